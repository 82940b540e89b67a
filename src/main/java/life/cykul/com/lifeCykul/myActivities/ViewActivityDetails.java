/*
 * Shows one recorded activity and lets its owner attach photos to it. onCreate reads the activity
 * summary from intent extras and fills the header. fetchLatLng then posts activityID and
 * challengeID through Volley, and its JSON reply decides which panel is shown: map, timer, stair
 * or step. The reply also stores the route in static JSONArrays, writes a name/value summary into
 * the DataBaseHelper table, and addGridData reads that table back into a two-column grid. Photos
 * come from the camera (via crop) or from a picker broadcast. Each is compressed to a PNG by
 * compressImage, listed in a GridView, and sent in one multipart upload whose result arrives
 * through onCompleted or onError. drawPolyline, snapShot and the refresh dialog all use the
 * googleMap field that onMapReady sets.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelper;
import life.cykul.com.lifeCykul.fotolity.CommonUtils;
import life.cykul.com.lifeCykul.fotolity.SingleUploadBroadcastReceiver;
import life.cykul.com.lifeCykul.homeScreenNew.Activities_Images;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.recordActivity.Gallery.FolderFragment;
import life.cykul.com.lifeCykul.recordActivity.GalleryAdapter;
import life.cykul.com.lifeCykul.sidemenu.CustomGridAdapter;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewActivityDetails extends AppCompatActivity implements CustomGridAdapter.ViewInterface, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SingleUploadBroadcastReceiver.Delegate,GalleryAdapter.GalleryInterface {

    RecyclerView recyclerView;
    RelativeLayout relativeLayout;
    TextView txt_data, tv_map_text;
    Context context;
    String riderID;
    Button btn_back;
    /**
     * finished and challengeName stay unassigned until a successful fetchLatLng reply fills them.
     * The settings click copies whatever they hold at that moment.
     */
    String eventID, challengeName, finished, txt_error, activity, ridername = "";
    String challengeID = "";
    /**
     * Request code used when opening SettingsActivity from img_settings; onActivityResult has no
     * branch keyed on it.
     */
    int rCode = 1;
    TextView allactivities;
    AlertDialog dialog;
    DataBaseHelper db;
    ImageView img_steps, img_cal, img_time;
    ImageView img_like, img_comments, img_report, img_unlike, img_back;
    TextView tv_steps, tv_value, tv_cal, tv_el_time, tv_avg_steps;
    /**
     * All of these except activityMode, elapsedTime, movingTime, pace and pedSteps come from
     * intent extras in onCreate; those five are parsed from the server reply in fetchLatLng.
     */
    String rider_id, activityID, dist, date, time, avgSpeed, pace, pedSteps, eltime, elapsedTime, movingTime, activityMode = "";
    /**
     * likeCount, liked and commentCount are read from the intent in onCreate but never written to
     * a view.
     */
    String calories = "", stairCount = "", likeCount, liked, commentCount;
    RelativeLayout rl_map, rl_map_private, rl_timer, rl_stair,rl_step;
    Uri imagePath;
    String sets;
    private int pStatus = 0;
    private Handler handler = new Handler();
    String mapAccess, dataAccess, activityBase;
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    RequestQueue requestQueue;
    GridSpacingItemDecoration spaceDecorator;
    LineChart graphlineChart;
    int spanCount = 2;
    boolean includeEdge = true;
    double[] lat, lng;
    Button save;

    ScrollView scrollView;
    /**
     * CAMERA_REQUEST is the only request code that onActivityResult compares directly; crop
     * results are matched by the cropping library's own request code.
     */
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;

    RelativeLayout profiledata,uploadimages;
    ProgressBar progressBar;
    private Uri imageUri;
    LinearLayout tv_nodata;
    LinearLayout rl_activities;
    ProgressDialog progressDialog;
    private GridView gvGallery;

    /**
     * Static, so these hold the route of the last activity any instance loaded. fetchLatLng
     * assigns them only when mapStatus is "true", and the analytics button serialises them into
     * preferences.
     */
    public static JSONArray arrayLat;
    public static JSONArray arrayLng;
    public static JSONArray arrarAlt;
    public static JSONArray arraySpd;
    public static JSONArray arrayDuration;
    public static JSONArray arrayDistance;
    public static JSONArray arraylapspeed;
    /**
     * analysisdata holds the reply's "analyticsData" array and is passed to the graphs screen as a
     * string.
     */
    public static JSONArray analysisdata;
    String eventName;

    /**
     * Parsed latitude and longitude values, recreated empty on each reply and filled only for
     * map-type activities with more than one point.
     */
    ArrayList<Double> arrLat, arrLng;
    Polyline line;
    Button activityimges;
    CircleImageView img_activity;
    TextView tv_name, tv_activityname, tv_activitydate, tv_time, tv_stepcount;
    private GalleryAdapter galleryAdapter;
    String city = "";
    ImageView btn_share;
    Button btviewanalytics, bt_refreshimg;
    TextView tv_like_count, tv_comment_count;
    static final int OPEN_MEDIA_PICKER = 1;  // The request code
    ImageView img_settings;
    ImageView transparent_image;
    /**
     * Raw list of selected paths delivered by the picker broadcast; each element is turned into a
     * file Uri with String.valueOf.
     */
    ArrayList<Object> object = new ArrayList<>();
    /**
     * filepaths and mArrayUri are kept index-aligned: position i in mArrayUri, which the gallery
     * shows, matches the compressed PNG path at position i in filepaths. galleryimgRemove removes
     * the same index from both.
     */
    ArrayList<String> filepaths = new ArrayList<>();
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    /**
     * Registered in onResume and unregistered in onPause. Before each upload it is given this
     * activity as delegate and the upload ID, so onCompleted and onError fire for that upload.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    Bitmap bitmap = null;
    String filename = "";
    GoogleApiClient googleApiClient;
    Button ll_upload;
    String path;
    /**
     * Glide request options, centre-cropped with a placeholder drawable on error.
     */
    RequestOptions myOptions = new RequestOptions().centerCrop().error(R.drawable.placeholder);


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_details);
        context = this;
        // Status-bar colouring needs API 21. The flags let the window draw the bar background and
        // turn off translucency so the black colour shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
        // Local table that caches the name/value summary of the current activity and the list of
        // field names the grid may show.
        db = new DataBaseHelper(this);
        recyclerView = findViewById(R.id.recyclerview);
        relativeLayout = findViewById(R.id.relativeLayout);

        txt_data = findViewById(R.id.txt_data);
        tv_time = findViewById(R.id.tv_time);

        btn_back = findViewById(R.id.btn_back);
        img_settings = findViewById(R.id.img_settings);
        img_back = findViewById(R.id.img_back);
        rl_map_private = findViewById(R.id.rl_map_privite);
        rl_timer = findViewById(R.id.rl_timer);
        rl_map = findViewById(R.id.rl_map);
        rl_stair = findViewById(R.id.rl_stair);
        tv_cal = findViewById(R.id.tv_cal);
        tv_el_time = findViewById(R.id.tv_el_time);
        tv_avg_steps = findViewById(R.id.tv_avg_steps);
        Intent intent = getIntent();
        requestQueue = Volley.newRequestQueue(this);
        // riderID is the owner of the viewed activity, taken from the intent. rider_id (read below
        // from preferences) is the signed-in user. Wherever the two are compared, a match unlocks
        // owner-only controls such as settings, upload, share and map refresh.
        riderID = intent.getStringExtra("riderID");
        eventID = intent.getStringExtra("eventID");
        // Saved city, sent as Location in the analytics event built in fetchLatLng.
        city = PrefController.loadPreferences("city", "", ViewActivityDetails.this);
        btn_share=findViewById(R.id.btn_share);
        tv_map_text = findViewById(R.id.tv_map_text);
        tv_steps = findViewById(R.id.tvsteps);
        tv_value = findViewById(R.id.tv_value);
        img_cal = findViewById(R.id.img_cal);
        img_time = findViewById(R.id.img_time);
        img_steps = findViewById(R.id.img_steps);
        img_report = findViewById(R.id.img_report);
        img_comments = findViewById(R.id.img_comment);
        img_like = findViewById(R.id.img_like);
        img_unlike = findViewById(R.id.img_un_like);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        allactivities = findViewById(R.id.allactivities);
        activityimges = findViewById(R.id.activityimges);
        btviewanalytics = findViewById(R.id.btviewanalytics);
        scrollView = findViewById(R.id.scrollView);
        transparent_image = findViewById(R.id.transparent_image);
        tv_name = findViewById(R.id.tv_name);
        tv_activityname = findViewById(R.id.tv_activityname);

        tv_activitydate = findViewById(R.id.tv_activitydate);
        profiledata = findViewById(R.id.profiledata);
        graphlineChart = findViewById(R.id.graphlineChart);
        ll_upload = findViewById(R.id.ll_upload);
        save =  findViewById(R.id.save);
        gvGallery = findViewById(R.id.gv);
        uploadimages=findViewById(R.id.uploadimages);

        tv_stepcount=findViewById(R.id.tv_stepcount);
        rl_step=findViewById(R.id.rl_step);
        bt_refreshimg=findViewById(R.id.bt_refreshimg);
        // The upload chooser opens only when storage and camera permissions are all granted;
        // otherwise the permission request runs and the user must tap again.
        ll_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    showPictureDialog();
                }
            }
        });
        // Uploads only when at least one compressed image path is queued; an empty list just shows
        // a toast.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filepaths.size() != 0) {
                    dataSendtoServerForLoops();
                } else {
                    Toast.makeText(context, "Please select atleast one image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Built here but registered only in onPause for the "com.cykul.Imagelist" action, and
        // unregistered in onDestroy. Each broadcast replaces the whole selection: both lists are
        // cleared, then every path in the bundle's "ARRAYLIST" becomes a file Uri plus a
        // compressed PNG copy. A broadcast without the "Imagedata" bundle would fail at
        // getSerializable.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                filepaths.clear();
                mArrayUri.clear();
                Bundle bundle = intent.getBundleExtra("Imagedata");
                object = (ArrayList<Object>) bundle.getSerializable("ARRAYLIST");
                Log.d("Myimagekuku", "" + object);
                for (int i = 0; i < object.size(); i++) {
                    // Set inside the loop, so the save button appears only when the broadcast
                    // carries at least one image.
                    save.setVisibility(View.VISIBLE);
                    Log.d("priya", "" + object.get(i));
                    Uri uri = Uri.fromFile(new File(String.valueOf(object.get(i))));
                    mArrayUri.add(uri);

                    String imagepath = compressImage(uri);
                    Log.d("imagepath", "" + imagepath);
                    filepaths.add(imagepath);
                }

                // A fresh adapter is built over mArrayUri with this activity as GalleryInterface,
                // so a remove tap in the grid reaches galleryimgRemove.
                galleryAdapter = new GalleryAdapter(getApplicationContext(), mArrayUri,ViewActivityDetails.this);
                gvGallery.setAdapter(galleryAdapter);
                // Vertical spacing is matched to the horizontal spacing, and the same gap is used
                // as the grid's top margin so thumbnails are evenly spaced.
                gvGallery.setVerticalSpacing(gvGallery.getHorizontalSpacing());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gvGallery.getLayoutParams();
                mlp.setMargins(0, gvGallery.getHorizontalSpacing(), 0, 0);

                Log.v("LOG_TAG", "Selected Images" + mArrayUri.size());
            }
        };

        // Calories, time and steps each get their own accent colour, applied to both the icon tint
        // and its text.
        img_cal.setColorFilter(getResources().getColor(R.color.actColor1));
        tv_cal.setTextColor(getResources().getColor(R.color.actColor1));

        img_time.setColorFilter(getResources().getColor(R.color.actColor2));
        tv_el_time.setTextColor(getResources().getColor(R.color.actColor2));

        img_steps.setColorFilter(getResources().getColor(R.color.actColor3));
        tv_avg_steps.setTextColor(getResources().getColor(R.color.actColor3));
        tv_value.setTextColor(getResources().getColor(R.color.actColor3));


        img_back.setColorFilter(getResources().getColor(R.color.colorBlack));
        btn_share.setColorFilter(getResources().getColor(R.color.colorBlack));
        img_settings.setColorFilter(getResources().getColor(R.color.colorBlack));

        // These extras are null when absent. activityID, activity, activityBase, dataAccess and
        // mapAccess have methods called on them later, so callers are expected to pass them.
        txt_error = intent.getStringExtra("error");
        rider_id = PrefController.loadPreferences("riderID", "", this);
        date = intent.getStringExtra("date");
        time = intent.getStringExtra("time");
        dist = intent.getStringExtra("dist");
        activityID = intent.getStringExtra("activityID");
        mapAccess = intent.getStringExtra("mapAccess");
        dataAccess = intent.getStringExtra("dataAccess");
        avgSpeed = intent.getStringExtra("avgSpeed");
        activity = intent.getStringExtra("activity");
        eltime = intent.getStringExtra("elTime");
        calories = intent.getStringExtra("calories");
        likeCount = intent.getStringExtra("likeCount");
        liked = intent.getStringExtra("liked");
        commentCount = intent.getStringExtra("commentCount");
        ridername=intent.getStringExtra("riderName");
        activityBase = intent.getStringExtra("activityBase");
        sets=intent.getStringExtra("sets");
        progressBar = findViewById(R.id.progressbar);
        tv_nodata = findViewById(R.id.ll_nodata);
        rl_activities = findViewById(R.id.rl_activities);
        tv_name.setText(ridername);
        // challengeName is not assigned yet at this point. fetchLatLng later replaces this text
        // with the activity mode and the challenge name.
        tv_activityname.setText(challengeName);
        tv_activitydate.setText(date);

        final String actName = intent.getStringExtra("actName");
        tv_el_time.setText(eltime);
        // Appends the unit to the raw extra; for example, "250" shows as "250 Cal".
        tv_cal.setText(calories + " Cal");
        tv_avg_steps.setText(avgSpeed);
        tv_value.setText("Steps/Min");


        TextView textViewName = (TextView) findViewById(R.id.tv_activity_name);
        TextView textViewDate = (TextView) findViewById(R.id.tv_stair_date);
        textViewDate.setText(date);
        textViewName.setText(actName);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen after a 500 ms delay posted on a new Handler, instead of
                // immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });
        // list, the field initialised with an empty ArrayList, is replaced by the "images" extra:
        // URLs of images already attached to the activity. The image viewer, share, snapshot and
        // map-refresh code all read it.
        lists = new ArrayList<>();
        list = (ArrayList<String>) getIntent().getSerializableExtra("images");

        activityimges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no uploaded images only a toast is shown; otherwise the viewer gets the
                // URLs, names and both IDs.
                if(list.size() <1){
                    Toast.makeText(context, "No images are uploaded", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent1 = new Intent(context, Activities_Images.class);
                    intent1.putExtra("images", list);
                    intent1.putExtra("riderName", ridername);

                    intent1.putExtra("actvityname", actName);
                    intent1.putExtra("riderId", riderID);
                    intent1.putExtra("actId", activityID);
                    context.startActivity(intent1);
                }
            }
        });

        // The owner always gets settings and the upload panel. Share appears here only if images
        // exist, though fetchLatLng may show it later for a drawn route. Other viewers lose
        // settings, share and the upload button.
        if (rider_id.equalsIgnoreCase(riderID)) {
            img_settings.setVisibility(View.VISIBLE);

            uploadimages.setVisibility(View.VISIBLE);
            if(list.size()>0) {
                btn_share.setVisibility(View.VISIBLE);
            }

        } else {
            img_settings.setVisibility(View.GONE);
            btn_share.setVisibility(View.GONE);
            ll_upload.setVisibility(View.GONE);
            if(ridername.equals("")) {

            }



        }

        // Two columns, spacing 1, with edges. It is created once so addGridData can remove and
        // re-add the same instance.
        spaceDecorator = new GridSpacingItemDecoration(spanCount, 1, includeEdge);

        // Stores list-filter preferences (this rider, type "activities", mode "All", no event or
        // department) before opening MyActivities.
        allactivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrefController.savePrefs("meventID", "", context);
                PrefController.savePrefs("mriderID", riderID, context);
                PrefController.savePrefs("type", "activities", context);
                PrefController.savePrefs("mname", "Activities", context);
                PrefController.savePrefs("mactivity", "All", context);
                PrefController.savePrefs("ridername", ridername, context);
                PrefController.savePrefs("mdepartmentID", "", context);
                Intent intent = new Intent(ViewActivityDetails.this, MyActivities.class);
                startActivity(intent);
            }


        });


        // Seeds the field-name table on first use with eight names ordered 1 to 8. The loop also
        // sets check0 to check5, six keys, to true in the "Settings" preferences.
        if (db.getCount() <= 0) {
            db.insertData("Distance", 1);
            db.insertData("Average Speed", 2);
            db.insertData("Date", 3);
            db.insertData("Moving Time", 4);
            db.insertData("Elapsed Time", 5);
            db.insertData("Start Time", 6);
            db.insertData("End Time", 7);
            db.insertData("Steps", 8);

            for (int i = 0; i <= 5; i++) {
                saveInSp("check" + i, true);
            }
        }

        // Log.e with a null message throws, so this line also depends on the activityID extra
        // being present.
        Log.e("Activity ID....", activityID);
        // The settings screen gets this activity's values through PrefController preferences, not
        // extras. Values parsed from the reply (finished, challengeName, activityMode) are only
        // set once fetchLatLng has succeeded.
        img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxtelinSDK.logAppEvent("ActivitySettingsClicked");
                Intent intent = new Intent(context, life.cykul.com.lifeCykul.myActivities.SettingsActivity.class);
                PrefController.savePrefs("eventID", eventID, context);
                PrefController.savePrefs("dist", dist, context);
                PrefController.savePrefs("activityID", activityID, context);
                PrefController.savePrefs("chname", challengeName, context);
                PrefController.savePrefs("mapAccess", mapAccess, context);
                PrefController.savePrefs("dataAccess", dataAccess, context);
                PrefController.savePrefs("finished", finished, context);
                PrefController.savePrefs("dist", dist, context);
                PrefController.savePrefs("avgSpeed", avgSpeed, context);
                PrefController.savePrefs("activityMode", activityMode, context);
                PrefController.savePrefs("activityBase", activityBase, context);
                PrefController.savePrefs("from","",context);

                startActivityForResult(intent, rCode);
            }
        });
        // An activityID of "0" marks a missing activity: the passed error text is shown and
        // nothing is fetched.
        if (activityID.equalsIgnoreCase("0")) {
            progressBar.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            txt_data.setText(txt_error);
            rl_activities.setVisibility(View.GONE);
        } else {
            // Every branch fetches the same data. For another rider's activity, the branches
            // differ only in hiding the grid when dataAccess is "yes", and fetchLatLng applies
            // that rule again after the reply.
            if (rider_id.equalsIgnoreCase(riderID)) {
                fetchLatLng(activityID);
            } else {
                // check for access
                if (dataAccess.equalsIgnoreCase("yes")) {
                    recyclerView.setVisibility(View.GONE);
                    fetchLatLng(activityID);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    fetchLatLng(activityID);
                }
            }
        }
        // The map loads asynchronously; until onMapReady runs, googleMap is null.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geoMap);
        mapFragment.getMapAsync(this);

        // Built here, connected in onStart and disconnected in onStop.
        buildGoogleApiClient();

        // Copies the static route arrays and the summary strings into the "Analysisdata"
        // preferences for Activity_Graphs. The button is made visible only in fetchLatLng after
        // those arrays are assigned.
        btviewanalytics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(View.VISIBLE);
                Log.d("spdarray", arraySpd.toString());
                SharedPreferences preferences = getSharedPreferences("Analysisdata", MODE_PRIVATE); // 0 - for private mode
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("analysisdata", analysisdata.toString());
                editor.putString("distance", dist);
                editor.putString("eltime", elapsedTime);
                editor.putString("time", movingTime);
                editor.putString("avgSpeed", avgSpeed);
                editor.putString("speedarray", arraySpd.toString());
                editor.putString("latarray", arrayLat.toString());
                editor.putString("lngarray", arrayLng.toString());
                editor.putString("altarray", arrarAlt.toString());
                editor.putString("activityMode", activityMode);
                editor.apply();
                Intent intent = new Intent(context, Activity_Graphs.class);
                context.startActivity(intent);
                // startActivity returns at once, so the progress bar is visible only for the few
                // statements above.
                progressBar.setVisibility(View.GONE);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The transparent view lies over the map inside the ScrollView. On down and move it stops
        // the ScrollView from taking the gesture and returns false so the touch reaches the map
        // for panning; on up it gives scrolling back.
        transparent_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        return true;
                }
            }
        });

        // Asks for confirmation, then snapshots the current map and sends it as PNG bytes to
        // RefreshImageTimeline. The first existing image URL goes with it, or "noimage" when there
        // is none.
        bt_refreshimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    View view1 = getLayoutInflater().inflate(R.layout.dialog_resetmap, null);
                    alertDialog.setView(view1);
                    final ImageView imageCancel = view1.findViewById(R.id.iv_close);
                    TextView tvno = view1.findViewById(R.id.tv_no);
                    TextView tvyes = view1.findViewById(R.id.tv_yes);
                    final AlertDialog dialog = alertDialog.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    imageCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tvno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tvyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {

                                Bitmap bitmap;
                                @Override
                                public void onSnapshotReady(Bitmap snapshot) {
                                    dialog.dismiss();
                                    bitmap=snapshot;
                                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality argument 80 does not change
                                    // the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, bs);
                                    Intent intent = new Intent(context, RefreshImageTimeline.class);
                                    byte[] byteArray = bs.toByteArray();
                                    if (list.size() != 0) {
                                        intent.putExtra("oldimageurl", list.get(0).trim());
                                    } else{
                                        intent.putExtra("oldimageurl","noimage");
                                    }
                                    intent.putExtra("newimage", byteArray);
                                    intent.putExtra("activityID", activityID);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
            }
        });
    }

    /**
     * Registers this activity for both connection callbacks with the location API; those callbacks
     * have empty bodies.
     */
    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Keeps the map for later drawing and snapshots, and turns off the map toolbar.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);

    }

    /**
     * Option 0 opens FolderFragment with mode 2 and at most 3 selections through startActivity. No
     * result is awaited; selections reach this screen only through the broadcast handled by
     * receiver. Option 1 starts the camera flow.
     */
    private void showPictureDialog() {
        android.app.AlertDialog.Builder pictureDialog = new android.app.AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                Intent intent=new Intent(ViewActivityDetails.this, FolderFragment.class);
                                intent.putExtra("title", "Select media");
                                intent.putExtra("mode", 2);
                                intent.putExtra("maxSelection", 3);
                                startActivity(intent);
                                break;

                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Set by createImageFile to a "file:" path and reset to null at the start of every
     * onActivityResult.
     */
    String selectedImagePath = "";

    /**
     * Creates an empty file in the LifeCykul/UploadedImages folder on external storage, creating
     * the folder if needed. The name is "JPEG_", a second-resolution timestamp, an underscore and
     * a unique part added by createTempFile, with a ".png" suffix.
     */
    private File createImageFile() throws IOException {
        String imageFileName = ("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_");

        File storageDir = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/UploadedImages");
        if (!storageDir.exists())
            storageDir.mkdirs();
        File storagePath = storageDir;
        File image = File.createTempFile(imageFileName, ".png", storagePath);
        selectedImagePath = "file:" + image.getAbsolutePath();

        return image;
    }

    /**
     * Bitmap decoded from the latest crop result; it is only read to check its size.
     */
    Bitmap bitmapcam = null;

    /**
     * Creates the target file first; if that fails a toast is shown and the camera is not started.
     */
    private void takePhotoFromCamera() {

        // Determine Uri of camera image to  save.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = null;
        try {
            photo = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to create image file", Toast.LENGTH_SHORT).show();
            return;
        }
        // This file Uri is overwritten by the putExtra call below with the same key, so the camera
        // receives the FileProvider content Uri. imageUri keeps that Uri for the crop step.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(photo));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this,
                    "life.cykul.com.lifeCykul.provider", photo);
            Log.e("photocreateiamgefile","==="+photo.getAbsolutePath());
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    "life.cykul.com.lifeCykul.provider", photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Two stages share this callback. A successful camera result starts a fixed-aspect crop of
     * imageUri, and the crop result, under the library's request code, is then compressed and
     * appended to the queued images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever the request code.
        bitmap = null;
        selectedImagePath = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                CropImage.activity(imageUri)
                        .setFixAspectRatio(true)
                        .start(this);

            }
        }
        // A crop result is matched whatever resultCode the camera stage had, because the crop is a
        // separate activity with its own request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    // If decoding fails only the IOException is logged, and bitmapcam can still be
                    // null. getWidth below then throws a NullPointerException, which the catch
                    // logs, and nothing is added.
                    bitmapcam = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {

                    int width = bitmapcam.getWidth();
                    int height = bitmapcam.getHeight();

                    // Rescales to the same width and height; here it serves as a non-null check
                    // before the compressed copy is queued.
                    Bitmap processedBitmap = Bitmap.createScaledBitmap(bitmapcam, width, height, true);
                    if (processedBitmap != null) {
                        path = compressImage(resultUri);
                        // Camera images are appended to the current selection, unlike the picker
                        // broadcast, which replaces it.
                        mArrayUri.add(resultUri);
                        filepaths.add(path);
                        save.setVisibility(View.VISIBLE);

                        galleryAdapter = new GalleryAdapter(getApplicationContext(), mArrayUri,ViewActivityDetails.this);
                        gvGallery.setAdapter(galleryAdapter);
                        gvGallery.setVerticalSpacing(gvGallery.getHorizontalSpacing());
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gvGallery.getLayoutParams();
                        mlp.setMargins(0, gvGallery.getHorizontalSpacing(), 0, 0);
                    } else {
                        CommonUtils.showToastMessage(ViewActivityDetails.this, "Please Upload an image");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop error is logged only; the queued images are unchanged.
                Exception error = result.getError();
                Log.d("error", "" + error.toString());
            }
        }


    }

    /**
     * Copies the content behind a Uri to the external storage root under its last path segment and
     * returns the new absolute path, or null when no file name can be taken from the Uri.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        //copy file and send new file path
        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the text after the last '/', so "/a/b/pic.png" gives "pic.png". A null Uri, or a
     * path with no '/', gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Streams the Uri's content into dstFile. A null input stream returns without creating the
     * file, and an IOException is only logged.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts activityID and challengeID and rebuilds the screen from the JSON reply. Volley runs
     * the listeners on the main thread, so views are changed directly. Without a network
     * connection, the grid and progress bar are hidden and the helper's dialog is shown.
     */
    private void fetchLatLng(final String actID) {
        if (Utils.isNetConnected(this)) {
            String url = "https://203.0.113.10/app/webservice/Vfinal/timelineActivityDetails.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response...", response);
                            try {
                                // Clears the local summary table before parsing, so a reply that
                                // fails leaves no stale rows from an earlier activity.
                                db.deleteActivityData();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String mapStatus = jsonObject.getString("mapStatus");
                                String message = jsonObject.getString("message");
                                arrLat = new ArrayList<>();
                                arrLng = new ArrayList<>();

                                // status "true" carries a resultStatus object; any other status
                                // carries a resultStatus string that is shown as the no-data text.
                                if (status.equalsIgnoreCase("true")) {
                                    JSONObject result = jsonObject.getJSONObject("resultStatus");
                                    String userID = result.getString("rider_id");
                                    result.getString("activityID");
                                    activityMode = result.getString("activityMode");
                                    elapsedTime = result.getString("elapsedTime");
                                    movingTime = result.getString("movingTime");
                                    String averageSpeed = result.getString("avgspeed");
                                    String startDate = result.getString("startedDate");
                                    String endDate = result.getString("endDate");
                                    challengeName = result.getString("challengeName");
                                    String maxBpm = result.getString("avgCadence");
                                    finished = result.getString("finished");
                                    pace = result.getString("pace");
                                    // enableAnalysis, together with a route of more than one
                                    // point, decides whether the analytics button appears.
                                    String enableAnalysis = result.getString("enableAnalysis");

                                    // pedSteps becomes an empty string when the key is absent or
                                    // JSON null. For walking and running, addGridData then leaves
                                    // out the Steps row.
                                    pedSteps = "";
                                    if(result.has("pedSteps") && !result.isNull("pedSteps")){
                                        pedSteps = result.getString("pedSteps");
                                    }


                                    tv_activityname.setText(activityMode + " , " + challengeName);


                                    // Sends an "ActivitySelected" app event with the activity's
                                    // identity, metrics and saved city.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("RiderId", rider_id);
                                    params.put("ChallengeName", challengeName);
                                    params.put("Distance", dist);
                                    params.put("Date", date);
                                    params.put("Time", time);
                                    params.put("AverageSpeed", averageSpeed);
                                    params.put("Activity", activityMode);
                                    params.put("Location", city);
                                    IxtelinSDK.logAppEvent("ActivitySelected", params);

                                    // Route and analysis arrays are read only when mapStatus is
                                    // "true". Otherwise the statics keep whatever an earlier load
                                    // put there, and the message overlay is shown.
                                    if (mapStatus.equalsIgnoreCase("true")) {
                                        arrayLat = result.getJSONArray("lat");
                                        arrayLng = result.getJSONArray("lng");
                                        arrarAlt = result.getJSONArray("alt");
                                        arraySpd = result.getJSONArray("spd");
                                        arrayDuration = result.getJSONArray("analysisDuration2");
                                        arrayDistance = result.getJSONArray("analysisDistance2");
                                        arraylapspeed = result.getJSONArray("analysisDistance2");
                                        analysisdata = result.getJSONArray("analyticsData");

                                        int arrayLength = arrayLat.length();
                                        Log.e("ArrayLength", String.valueOf(arrayLength));

                                        // The first matching test wins: a Plank name or TimeBased
                                        // base, then CountBased, Stair Climbing, Steps, and
                                        // finally the map layout. For example, an activity whose
                                        // name contains "Plank" uses the timer panel even if its
                                        // base is something else.
                                        if (activity.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased")) {
                                            rl_map.setVisibility(View.GONE);
                                            rl_timer.setVisibility(View.VISIBLE);
                                            rl_stair.setVisibility(View.GONE);
                                            tv_time.setText(elapsedTime);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            rl_step.setVisibility(View.GONE);
                                        } else if (activityBase.equalsIgnoreCase("CountBased")) {
                                            rl_map.setVisibility(View.GONE);
                                            rl_timer.setVisibility(View.VISIBLE);
                                            rl_stair.setVisibility(View.GONE);
                                            rl_step.setVisibility(View.GONE);
                                            if(activity.equalsIgnoreCase("Push-Ups")){
                                                // With sets "20" and pace "3" the timer text reads
                                                // "20 push ups" and, on the next line, "3
                                                // sec/pushup", in a 40 sp font.
                                                String timegap=sets+" push ups\n"+pace+" sec/pushup".toLowerCase();
                                                tv_time.setTextSize(40);
                                                tv_time.setText(timegap);
                                            }
                                            else if(activity.equalsIgnoreCase("Surya Namaskar")) {
                                                String timegap=sets+" sets\n"+pace+" sec/set".toLowerCase();
                                                tv_time.setTextSize(40);
                                                tv_time.setText(timegap);
                                            }
                                            else{
                                                tv_time.setText(sets);
                                            }
                                            recyclerView.setVisibility(View.VISIBLE);

                                        } else if (activity.equalsIgnoreCase("Stair Climbing")) {
                                            rl_map.setVisibility(View.GONE);
                                            rl_stair.setVisibility(View.VISIBLE);
                                            // For stair climbing the dist extra is shown as the
                                            // step count, and both the grid and the profile block
                                            // are hidden.
                                            tv_steps.setText(dist);
                                            recyclerView.setVisibility(View.GONE);
                                            profiledata.setVisibility(View.GONE);
                                            rl_step.setVisibility(View.GONE);
                                        }else if(activity.equalsIgnoreCase("Steps")){
                                            rl_map.setVisibility(View.GONE);
                                            rl_timer.setVisibility(View.GONE);
                                            rl_stair.setVisibility(View.GONE);
                                            rl_step.setVisibility(View.VISIBLE);
                                            // tv_time is set here even though rl_timer is hidden;
                                            // the step panel shows pedSteps.
                                            tv_time.setText(elapsedTime);
                                            tv_stepcount.setText(pedSteps);
                                            recyclerView.setVisibility(View.VISIBLE);

                                        }else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            rl_stair.setVisibility(View.GONE);
                                            rl_timer.setVisibility(View.GONE);
                                            rl_step.setVisibility(View.GONE);
                                            // Points are parsed only when there are at least two.
                                            // A single point leaves arrLat empty, so the else
                                            // branch below shows the server message instead of a
                                            // map.
                                            if (arrayLength > 1) {
                                                for (int i = 0; i < arrayLat.length(); i++) {
                                                    String s = arrayLat.getString(i);
                                                    double d = Double.parseDouble(s);
                                                    arrLat.add(d);
                                                }

                                                for (int i = 0; i < arrayLng.length(); i++) {
                                                    String s = arrayLng.getString(i);
                                                    double d = Double.parseDouble(s);
                                                    arrLng.add(d);
                                                }
                                                if (enableAnalysis.equals("1")) {
                                                    btviewanalytics.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            if (!arrLat.isEmpty()) {
                                                try {

                                                    rl_map.setVisibility(View.VISIBLE);
                                                    // Clearing first keeps an earlier route's line and
                                                    // markers from staying on the map.
                                                    googleMap.clear();

                                                    // The owner always sees the route, plus the refresh
                                                    // and share buttons. For others, mapAccess "yes"
                                                    // shows the private-map cover and draws nothing; any
                                                    // other value draws the route.
                                                    if (rider_id.equalsIgnoreCase(riderID)) {
                                                        drawPolyline(arrLat, arrLng);
                                                        bt_refreshimg.setVisibility(View.VISIBLE);
                                                        btn_share.setVisibility(View.VISIBLE);
                                                    } else {
                                                        if (mapAccess.equalsIgnoreCase("yes")) {
                                                            rl_map_private.setVisibility(View.VISIBLE);
                                                        } else {
                                                            rl_map_private.setVisibility(View.GONE);
                                                            drawPolyline(arrLat, arrLng);

                                                        }
                                                    }
                                                } catch (IllegalStateException e) {
                                                    e.printStackTrace();

                                                }

                                            } else {
                                                rl_map_private.setVisibility(View.VISIBLE);
                                                tv_map_text.setText(message);
                                                btn_share.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        rl_map_private.setVisibility(View.VISIBLE);
                                        tv_map_text.setText(message);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // Applied after every branch: for another rider with
                                    // dataAccess "yes" the grid stays hidden, even where a branch
                                    // above made it visible.
                                    if (!rider_id.equalsIgnoreCase(riderID) && dataAccess.equalsIgnoreCase("yes")) {
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    tv_nodata.setVisibility(View.GONE);
                                    rl_activities.setVisibility(View.VISIBLE);
                                    // The dates are expected as a date and a time separated by a
                                    // space; "<date> 07:15:30" yields "07:15:30". A value with no
                                    // space makes index 1 throw, the outer catch swallows it, and
                                    // the grid is not built.
                                    if (startDate != null && endDate != null) {
                                        String startTime = startDate.split(" ")[1];
                                        String endTime = endDate.split(" ")[1];

                                        // With both dates present the summary includes Moving Time
                                        // and real start and end times. Heart rate and power are
                                        // always "NA", and avgCadence is stored as Cadence.
                                        insertLocalData1(userID, elapsedTime, pedSteps, movingTime, averageSpeed, startTime, endTime, "NA", "NA", maxBpm);
                                        addGridData();
                                    } else {
                                        // This branch stores "NA" for start and end times and has
                                        // no Moving Time row.
                                        insertLocalData(userID, elapsedTime, pedSteps, averageSpeed, "NA", "NA", "NA", "NA", maxBpm);
                                        addGridData();
                                    }
                                }else{
                                        String resultstatus=jsonObject.getString("resultStatus");
                                    progressBar.setVisibility(View.GONE);
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    txt_data.setText(resultstatus);
                                    rl_activities.setVisibility(View.GONE);
                                    rl_map_private.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.GONE);
                    rl_activities.setVisibility(View.VISIBLE);
                    rl_map_private.setVisibility(View.VISIBLE);
                    txt_data.setText(txt_error);
                    android.util.Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("activityID", actID);
                    params.put("challengeID", eventID);
                    Log.d("params", params.toString());
                    return params;

                }
            };
            requestQueue.add(stringRequest);
            //disabling retry to avoid sending multiple duplicate requests when the response is slow
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Caching is off so each visit fetches the current state of the activity.
            stringRequest.setShouldCache(false);
        } else {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            Utils.showDialog(ViewActivityDetails.this);
        }
    }


    /**
     * Replaces the whole summary table with one row per field, in the order written here. userID
     * is accepted but not stored.
     */
    public void insertLocalData(String userID, String el, String steps, String ag, String startTime, String endTime, String heartRate, String power, String cad) {
        db.deleteActivityData();
        db.insertActivityData("Activity",activityMode);

        // Distance and Date come from intent extras, not from the server reply.
        db.insertActivityData("Distance", dist);

        db.insertActivityData("Average Speed", ag);

        db.insertActivityData("Date", date);
        db.insertActivityData("Steps", steps);
        db.insertActivityData("Elapsed Time", el);
        db.insertActivityData("Start Time", startTime);
        db.insertActivityData("End Time", endTime);
        db.insertActivityData("Cadence", cad);
        db.insertActivityData("Heart Rate", heartRate);
        db.insertActivityData("Power", power);
    }

    /**
     * Same as insertLocalData with one extra Moving Time row; fetchLatLng picks this version when
     * start and end dates are present.
     */
    public void insertLocalData1(String userID, String el, String steps, String movingTime, String ag, String startTime, String endTime, String heartRate, String power, String cad) {
        db.deleteActivityData();
        db.insertActivityData("Activity",activityMode);

        db.insertActivityData("Distance", dist);

        db.insertActivityData("Average Speed", ag);

        db.insertActivityData("Date", date);
        db.insertActivityData("Moving Time", movingTime);
        db.insertActivityData("Steps", steps);
        db.insertActivityData("Elapsed Time", el);
        db.insertActivityData("Start Time", startTime);
        db.insertActivityData("End Time", endTime);
        db.insertActivityData("Cadence", cad);
        db.insertActivityData("Heart Rate", heartRate);
        db.insertActivityData("Power", power);
    }

    /**
     * Needs non-empty lists of equal length, since index 0 and the last index are read straight
     * away; fetchLatLng calls it only when arrLat is not empty. A green marker goes on the first
     * point, a red marker on the last, and every point goes into both the line and the bounds.
     */
    public void drawPolyline(ArrayList<Double> lat, ArrayList<Double> lng) {
        Log.e("drawPolyline", "called");
        PolylineOptions options = new PolylineOptions()
                .width(6)
                .jointType(JointType.ROUND)
                .color(getResources().getColor(R.color.blueColorTrans))
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .geodesic(true);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng start = new LatLng(lat.get(0), lng.get(0));
        // The end point uses lat.size() - 1 as the index for both lists, so they must be the same
        // length.
        LatLng end = new LatLng(lat.get(lat.size() - 1), lng.get(lat.size() - 1));


        googleMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("Start Point"));
        googleMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title("End Point"));
        for (int z = 0; z < lat.size(); z++) {
            LatLng point = new LatLng(lat.get(z), lng.get(z));
            options.add(point);
            builder.include(point);
        }
        line = googleMap.addPolyline(options);

        // 190 px of padding keeps the route away from the map edges. The camera moves only after
        // the map has loaded, because bounds-based updates need the map to have its size.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 190);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.animateCamera(cu);
            }
        });

    }

    /**
     * Writes one boolean into the "Settings" preferences, which onCreate seeds with keys check0 to
     * check5.
     */
    private void saveInSp(String key, boolean value) {
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The connection callbacks are required by the interfaces but do nothing with the connection.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }



    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connected while the screen is visible and disconnected in onStop.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    BroadcastReceiver receiver;
    /**
     * Replaced in onCreate by the "images" extra.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onPause.
        unregisterReceiver(receiver);
    }

    /**
     * Set to an empty list in onCreate; the grid is built from a local list in addGridData
     * instead.
     */
    ArrayList<DataList> lists;

        /**
         * Reads every cached summary row (name in column 1, value in column 2). A row is kept only
         * when db.getCount(name) is positive, and then filtered by activity type. The grid adapter
         * is rebuilt from what remains; if the query throws a SQLException the grid is built
         * empty.
         */
        private void addGridData () {

            List<DataList> gridlist = new ArrayList<>();

            try {
                if (db.getDataCount() > 0) {
                    Cursor cursor = db.getAllData2();
                    if (cursor.moveToFirst()) {
                        do {
                            String name = cursor.getString(1);
                            String value = cursor.getString(2);
                            Log.e("Data", name + " - " + value);

                            Log.d("MYCount", String.valueOf(db.getCount()) + activity);

                            if (db.getCount(name) > 0) {
                                // Time- and count-based activities and any Plank activity drop
                                // Distance, Average Speed, Moving Time and Steps.
                                if (activity.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") ||  activityBase.equalsIgnoreCase("CountBased")){
                                    if (name.equalsIgnoreCase("Distance") ||  name.equalsIgnoreCase("Average Speed") || name.equalsIgnoreCase("Moving Time") || name.equalsIgnoreCase("Steps")) {
                                        Log.e("Plank", "Not require for Plank activity");
                                    }
                                    else {
                                        gridlist.add(new DataList(name, value));
                                    }
                                }
                                else if (activity.equalsIgnoreCase("Steps")) {
                                // Steps activities drop Average Speed and Moving Time and keep the
                                // rest.
                                if (name.equalsIgnoreCase("Average Speed") || name.equalsIgnoreCase("Moving Time")) {

                                }

                                else {
                                    gridlist.add(new DataList(name, value));
                                }
                            }

                                else if (activity.equalsIgnoreCase("Stair Climbing")) {
                            // Stair climbing drops Distance, Moving Time, Activity, Elapsed Time
                            // and Athlete ID, and shows Average Speed under the label "Average
                            // Steps".
                            if (name.equalsIgnoreCase(("Distance")) || name.equalsIgnoreCase("Moving Time")) {
                            }  else if (name.equalsIgnoreCase("Activity")) {
                                Log.e("Stair","Not require for Stair activity");
                            } else if (name.equalsIgnoreCase("Elapsed Time")) {
                                Log.e("Stair","Not require for Stair activity");
                            }
                           else if (name.equalsIgnoreCase("Athlete ID")) {
                                Log.e("Stair","Not require for Stair activity");
                            }
                           else if (name.equalsIgnoreCase("Average Speed")){
                                gridlist.add(new DataList("Average Steps", value));
                            }
                           else{
                                gridlist.add(new DataList(name, value));
                            }
                            }

                            else if (activity.equalsIgnoreCase("Walking") || activity.equalsIgnoreCase("Running")) {
                                // Walking and running drop Date and Elapsed Time, and keep Steps
                                // only when it has a value; the empty pedSteps default leaves that
                                // row out.
                                if ( name.equals("Date") || name.equals("Elapsed Time")) {
                                } else if(name.equals("Steps")) {
                                    if(!value.isEmpty()) {
                                        gridlist.add(new DataList(name, value));
                                    }
                                }
                                else {
                                    gridlist.add(new DataList(name, value));
                                }
                            }

                                else if (activity.equalsIgnoreCase("Cycling")) {
                                // Cycling drops Date and Steps; any other activity keeps every
                                // row.
                                if (!name.equals("Date") && !name.equalsIgnoreCase("Steps")) {
                                    gridlist.add(new DataList(name, value));
                                }
                            }
                            else {
                                gridlist.add(new DataList(name, value));
                            }

                        }
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed only when the table had rows; if getDataCount is zero
                    // no cursor is opened.
                    cursor.close();
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }

            // This activity is the adapter's ViewInterface, and its onClick is empty, so grid taps
            // have no effect.
            CustomGridAdapter adapter = new CustomGridAdapter(this, gridlist,this);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The decoration is removed before it is added, so repeated calls do not stack the
            // spacing.
            recyclerView.removeItemDecoration(spaceDecorator);
            recyclerView.addItemDecoration(spaceDecorator);

            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onResume () {
            super.onResume();
            // Upload callbacks are received only while the screen is in the foreground.
            uploadReceiver.register(this);

        }

        @Override
        protected void onPause () {
            super.onPause();
            uploadReceiver.unregister(this);

            // The image-list receiver is registered each time the screen pauses, which is when the
            // picker opened from showPictureDialog comes to the front.
            IntentFilter filter = new IntentFilter("com.cykul.Imagelist");
            registerReceiver(receiver, filter);
        }

        /**
         * Upload progress and cancellation callbacks are required by the delegate but ignored; the
         * progress dialog stays until onCompleted or onError.
         */
        @Override
        public void onProgress(long uploadedBytes, long totalBytes) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onClick (DataList dataList){

        }

        /**
         * Shares only when storage and camera permissions are all granted. Time-, count- and
         * Plank-based activities send pace under the "distance" key and sets under "avgSpeed".
         * Steps sends pedSteps under "avgSpeed". Stair climbing sends the intent values. Map-based
         * walking, running and cycling go through snapShot. Any other activity does nothing.
         */
        public void btnShare (View view)
        {
            if (!isPermissionAllowed()) {
                requestPermission();
            } else {
                if (activityBase.equalsIgnoreCase("TimeBased")  || activityBase.equalsIgnoreCase("CountBased") || activity.contains("Plank")){
                    Intent intent1 = new Intent(context, ShareActivity.class);
                    intent1.putExtra("imageurl",list);
                    intent1.putExtra("distance",pace);
                    intent1.putExtra("eltime", eltime);
                    intent1.putExtra("activity", activity);
                    intent1.putExtra("avgSpeed", sets);
                    intent1.putExtra("activityBase", activityBase);
                    context.startActivity(intent1);
                }
                else if(activity.equalsIgnoreCase("Steps")){
                    Intent intent1 = new Intent(context, ShareActivity.class);
                    intent1.putExtra("imageurl",list);
                    intent1.putExtra("distance", dist);
                    intent1.putExtra("eltime", eltime);
                    intent1.putExtra("activity", activity);
                    intent1.putExtra("avgSpeed", pedSteps);
                    intent1.putExtra("activityBase", activityBase);
                    context.startActivity(intent1);
                }

                else if (activity.contains("Stair Climbing")) {
                    Intent intent1 = new Intent(context, ShareActivity.class);
                    intent1.putExtra("imageurl",list);
                    intent1.putExtra("distance", dist);
                    intent1.putExtra("eltime", eltime);
                    intent1.putExtra("activity", activity);
                    intent1.putExtra("avgSpeed", avgSpeed);
                    intent1.putExtra("activityBase", activityBase);
                    context.startActivity(intent1);
                } else if (activityBase.equalsIgnoreCase("map") || activity.contains("Walking") || activity.contains("Running")|| activity.contains("Cycling")) {
                    snapShot();
                }

            }

        }


    /**
     * True only when read storage, write storage and camera are all granted.
     */
    private boolean isPermissionAllowed() {
        int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);

        if (readExternalStorage == PackageManager.PERMISSION_GRANTED && writeExternalStorage == PackageManager.PERMISSION_GRANTED
                && camera==PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        }
        // Request code 10 is the one onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                10);
    }

    /**
     * For each denied permission: if the system will no longer show a rationale, the settings
     * dialog opens, at most once per result thanks to flag; otherwise a toast is shown for that
     * permission. For example, if read and write storage are both permanently denied, one dialog
     * appears.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case 10:
                boolean flag=false;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
                            if(!flag) {
                                showSettingsDialog();
                                flag=true;
                            }
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                                || Manifest.permission.CAMERA.equals(permission)) {
                            Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                        }

                    }

                }
                break;
        }
    }
    /**
     * Snapshots the map and sends its PNG bytes, with the metrics and activity type, to
     * ShareActivity. The image URL list is added only when it has entries.
     */
    public void snapShot(){
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap=snapshot;
                ByteArrayOutputStream stream=new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Intent intent1 = new Intent(context, ShareActivity.class);
                if (list.size() != 0) {
                    intent1.putExtra("imageurl",list);
                }
                intent1.putExtra("image", byteArray);
                intent1.putExtra("distance", dist);
                intent1.putExtra("eltime", eltime);
                intent1.putExtra("activity", activity);
                intent1.putExtra("avgSpeed",avgSpeed);
                intent1.putExtra("activityBase", activityBase);
                startActivity(intent1);

            }

        };
        googleMap.snapshot(callback);
    }
    /**
     * Produces a resized, rotation-corrected PNG copy of an image and returns the path of that
     * copy. Bounds are read first without decoding pixels, a target size within 612 x 816 is
     * chosen keeping the aspect ratio, a sampled bitmap is decoded, scaled onto a canvas of the
     * target size, rotated by its EXIF orientation, and written to a new file from getFilename.
     */
    public String compressImage(Uri uri) {

        String filePath = getRealPathFromURI(String.valueOf(uri));
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: outWidth and outHeight are filled, and no pixel data is loaded.
        options.inJustDecodeBounds = true;

        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        Log.d("height and width", "" + actualHeight + actualWidth);
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A ratio below 0.75 (612/816) means the image is taller than 3:4, so the height is
            // fixed at 816 and the width scaled. For example, 3000 x 4000 has ratio 0.75 and falls
            // to the last branch, giving exactly 612 x 816. A 4000 x 3000 image has ratio 1.33, so
            // the width becomes 612 and the height becomes (int)(0.153 x 3000) = 459.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }
        // setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KiB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
            //load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the full decode, options.outWidth and outHeight hold the sampled bitmap's size, so
        // these ratios stretch that bitmap to exactly actualWidth x actualHeight.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The scale matrix pivots on the canvas centre, so drawing the bitmap centred on that
        // point makes it fill the target canvas after scaling.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        //check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientation 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value
            // leaves the identity matrix and the bitmap is only copied.
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);
            // write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        return filename;

    }

    /**
     * Returns a path in the LifeCykul/ActivityImage folder on external storage named with the
     * current time in milliseconds plus ".png", creating the folder if needed; the file itself is
     * written by the caller.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/ActivityImage");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
        return uriSting;

    }

    /**
     * An empty string gives a toast and null. When the resolver has no cursor for the Uri, its
     * path part is returned; otherwise the MediaStore DATA column of the first row is returned.
     */
    private String getRealPathFromURI(String contentURI) {

        if (contentURI.isEmpty()) {
            Toast.makeText(context, "Please Select Image", Toast.LENGTH_LONG).show();
            return null;
        } else {
            Uri contentUri = Uri.parse(contentURI);
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return cursor.getString(index);
            }
        }

    }

    /**
     * Starts from the rounded smaller of the height and width ratios, then grows the factor until
     * the sampled pixel count is no more than twice the target's. For a 4000 x 3000 image aimed at
     * 612 x 459, both ratios round to 7, and 12,000,000 / 49 = 244,898 is under the cap of
     * 561,816, so 7 is returned. An image already within the target gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }

        return inSampleSize;
    }


    /**
     * Sends every queued compressed file under the "activityImage[]" field in a single multipart
     * request, with the activity ID and the owner's riderID. The non-cancelable progress dialog is
     * closed in onCompleted or onError. Without a network connection an alert is shown instead.
     */
    public void dataSendtoServerForLoops() {

        Log.e("dataSendtoServer()", "called");
        if (Utils.isNetConnected(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            try {
                final String uploadId =
                        UUID.randomUUID().toString();

                //Creating a multi part request
                uploadReceiver.setDelegate(this);
                uploadReceiver.setUploadID(uploadId);
                MultipartUploadRequest mp =  new MultipartUploadRequest(this, uploadId, "https://203.0.113.10/app/webservice/V1.1.5/updateActivityWithMultiImage.php");
                for (int i = 0; i <filepaths.size() ; i++) {
                    //Adding image

                    mp.addFileToUpload( filepaths.get(i), "activityImage[]");



                }
                Log.e("filepaths", String.valueOf(filepaths));


                mp.addParameter("activityid", activityID);
                mp.addParameter("rider_id", riderID);
                // With zero retries a failed upload goes straight to onError.
                mp.setMaxRetries(0);



                mp.startUpload();


            } catch (Exception exc) {
                // Only exceptions thrown while building or starting the request land here; the
                // toast shows the exception message.
                Toast.makeText(ViewActivityDetails.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage(getResources().getString(R.string.no_internet));
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            android.app.AlertDialog alert11 = builder.create();
            alert11.show();

        }
    }




    /**
     * Closes the progress dialog, deletes the compressed copies (the picked or captured originals
     * are not touched), and shows a blocking alert whose OK button returns to HomeScreenV2 with
     * CLEAR_TOP and NEW_TASK.
     */
    @Override
    public void onError(Exception e) {

        Log.d("kurkure_exp", "" + e);
        progressDialog.dismiss();
        for (int i = 0; i < filepaths.size(); i++) {
            File fdelete = new File(filepaths.get(i));
            fdelete.delete();
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        builder.setView(view1);
        builder.setCancelable(false);

        TextView tv_Text = view1.findViewById(R.id.tv_text);
        tv_Text.setText(R.string.imagesnotsaved);
        Button btnOK = view1.findViewById(R.id.btn_ok);
        tv_Text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));

        android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ViewActivityDetails.this, HomeScreenV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
        /**
         * Decodes the reply body as UTF-8 JSON. When resultStatus is "true", the compressed copies
         * are deleted and a blocking alert shows reportStatus with a Home button; any other value
         * shows reportStatus in a toast. A body that is not JSON, or lacks either key, is only
         * logged.
         */
        @Override
        public void onCompleted (int i, byte[] bytes){
        try {
            progressDialog.dismiss();



            JSONObject jsonResponse = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            String resultStatus=jsonResponse.getString("resultStatus");
            Log.e("responsemnkj",resultStatus);
            String resultreport=jsonResponse.getString("reportStatus");
            Log.e("repor",resultreport);
            if(resultStatus.equals("true")){





                for (int i1 = 0; i1 < filepaths.size(); i1++) {
                    File fdelete = new File(filepaths.get(i1));
                    fdelete.delete();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(ViewActivityDetails.this).create();
                alertDialog.setMessage(resultreport);
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Home",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                IxtelinSDK.logAppEvent("ActivityHomePromptClicked");
                                Intent intent = new Intent(ViewActivityDetails.this, HomeScreenV2.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                alertDialog.show();



            }else{

                Toast.makeText(ViewActivityDetails.this, resultreport, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        }

        /**
         * Called by the gallery adapter with the index of the removed thumbnail. The same index is
         * removed from both lists to keep them aligned.
         */
        @Override
        public void galleryimgRemove(int list) {
            mArrayUri.remove(list);
            filepaths.remove(list);

            galleryAdapter.notifyDataSetChanged();
        }


    /**
     * Explains why permissions are needed and offers the app's system settings page, since a
     * permanently denied permission can no longer be requested from here.
     */
    private void showSettingsDialog () {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(getResources().getString(R.string.permission_text));
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Opens this package's details page in system settings; request code 101 has no matching
     * branch in onActivityResult.
     */
    private void openSettings () {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

}
