/*
 * Shows the summary of a just-recorded activity and lets the user name it, set the sharing
 * switches, pick a challenge and attach photos, then posts it to the server or keeps it in the
 * offline database. onCreate reads the recorded values from the launching intent and flags walks,
 * runs and rides whose average speed is over a stored limit. It also adapts the layout to the
 * activity mode and loads the stored location points for the activity's uid. Saving goes through
 * checksaving: a plain form request when there is no map snapshot and no photo, otherwise a
 * multipart request carrying the images. Both success paths delete the offline rows and open the
 * home screen, and both failure paths rewrite the offline row through lastTimeRefresh_db. Photos
 * arrive from a broadcast handled by the receiver or from the camera and crop flow in
 * onActivityResult, and compressImage turns each one into a scaled PNG.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.database.SensorDataBaseHelper;
import life.cykul.com.lifeCykul.fotolity.CommonUtils;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MoreChallengesAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.recordActivity.Gallery.FolderFragment;
import life.cykul.com.lifeCykul.recordActivity.maps.LocationUpdatesService;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the challenge grid's itemClick callback and the photo grid's galleryimgRemove
 * callback, so both adapters report user actions back to this screen.
 */
public class SaveActivity extends AppCompatActivity implements ChallengesAdapter.ChallegesInterface, GalleryAdapter.GalleryInterface {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Location samples for the current uid, replaced with empty lists in every onCreate and filled
     * by getLocalData; each list is sent as its toString text, for example [12.97, 12.98].
     */
    public static ArrayList<Double> latitude, longitude, altitude, speedArray;
    Button save, discard, btn_resume;
    TextView time, distance, display_avg, tv_dist, tv_avgspeed, tv_km, tv_kmph, tv_cadence, tv_avgCandence, tv_steps, tv_calories, elptimetext;
    EditText et_activity, et_desc;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SensorDataBaseHelper db;
    CardView flagedlayout;
    OfflineDatabaseHelper olDb;
    Context context;
    RequestQueue requestQueue;
    Switch switch_data, switch_map;
    /**
     * Activity values are kept as strings because they go out unchanged as form fields and offline
     * columns; dataAccess and mapAccess hold "yes" or "no" from the two switches.
     */
    String eventID = "", eventtype, leader, deviceinfo = "", mno = "", accessType = "public", dataAccess = "no", mapAccess = "no",
            mode = "", startTime = "", endTime = "", riderID = "", activityName = "", activityDes = "", activityBase = "", s_speed = "", s_distance = "", s_avgSpeed = "", move_time = "", uid = "",
            cadence = "", avgCadence = "",deviceNoCad = "Bike Cadence Sensors", stepsClimb = "", caloriesBurnt = "", pedSteps = "", url="";
    String eltime = "";
    Gson gson;
    List<DataModel> list;
    MoreChallengesAdapter adapter;
    RecyclerView rv_challenges;
    NestedScrollView nsv;
    /**
     * bitmap holds the decoded map snapshot for distance modes and becomes the first image part of
     * the multipart upload; bitmapcam holds the most recent cropped camera photo.
     */
    Bitmap bitmap = null, bitmapcam = null;
    TextView iv_upload, tv_mode, tv_select_challenge;
    String filename = "";
    ImageView img_showMap;
    GridView gvGallery;
    /**
     * Raw list taken from the picked-images broadcast; each entry is read as a file path.
     */
    ArrayList<Uri> object = new ArrayList<>();
    ArrayList<String> timeArray;
    LinearLayout ll_stair, ll_distance, ll_access, ll_avgspd, ll_cadence,ll_theme;
    TextView flagtitle,flagdescription;
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    List<String> imagesEncodedList;
    String imageEncoded;
    String activityType = "";
    private final int PICK_IMAGES = 1;
    Uri imagePath;
    private GalleryAdapter galleryAdapter;
    BroadcastReceiver receiver;
    ProgressDialog progressDialog;
    public static final int PICK_IMAGE = 1;
    /**
     * filepaths and mArrayUri are parallel lists: index i of filepaths is the compressed PNG made
     * from the Uri at index i of mArrayUri, and galleryimgRemove removes the same index from both.
     */
    ArrayList<String> filepaths = new ArrayList<>();
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    /**
     * Glide options for the challenge logo in showAlertDialog: fit-center, no disk cache, the
     * placeholder drawable on error, and a fixed 450 by 401 size.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.placeholder).override(450, 401);
    ArrayList<String> arraydist = new ArrayList<>();
    ArrayList<String> arraydura = new ArrayList<>();
    ArrayList<String> arraylapspd = new ArrayList<>();
    ArrayList<String> arraylaptime = new ArrayList<>();
    String[] newlist;
    String modetype = "";
    String uuid = "";
    String pace = "";
    String sets = "";
    String appversion = "";

    private Uri imageUri;
    String selectedImagePath="",path="";

    /**
     * Map snapshot bytes; starts as an empty array so that modes which skip the snapshot still
     * pass an empty array to the offline insert.
     */
    byte[] byteArray =  new byte[0];

    /**
     * Set to 1 when the average speed passed the mode's limit in onCreate, otherwise 0; sent as
     * aiFlag and also written to the offline row.
     */
    int aiFlag = 0 ;


    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        context = this;
        // The static location lists are replaced here, so points from an earlier screen are
        // dropped before getLocalData fills them for this uid.
        latitude = new ArrayList<>();
        longitude = new ArrayList<>();
        altitude = new ArrayList<>();
        speedArray = new ArrayList<>();
        timeArray = new ArrayList<>();
        db = new SensorDataBaseHelper(context);
        list = new ArrayList<>();
        gson = new GsonBuilder().create();
        nsv = findViewById(R.id.nsv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        requestQueue = Volley.newRequestQueue(this);
        switch_map = findViewById(R.id.switch_map);
        switch_data = findViewById(R.id.switch_data);
        tv_cadence = findViewById(R.id.tv_cadence);
        tv_avgCandence = findViewById(R.id.tv_avgCadence);
        tv_steps = findViewById(R.id.tv_steps);
        tv_calories = findViewById(R.id.tv_calories);
        ll_cadence = findViewById(R.id.ll_cadence);
        ll_distance = findViewById(R.id.ll_dist);
        ll_access = findViewById(R.id.ll_access);
        ll_stair = findViewById(R.id.ll_stair);
        img_showMap = findViewById(R.id.img_showMap);
        rv_challenges = findViewById(R.id.rv_challenges);
        tv_select_challenge = findViewById(R.id.tv_select_challenge);
        iv_upload = findViewById(R.id.iv_upload);
        gvGallery = findViewById(R.id.gv);
        elptimetext = findViewById(R.id.elptimetext);
        ll_avgspd = findViewById(R.id.ll_avgspd);
        tv_km = findViewById(R.id.tv_km);
        tv_dist = findViewById(R.id.tv_dist);
        tv_avgspeed = findViewById(R.id.tv_avgspeed);
        tv_kmph = findViewById(R.id.tv_kmph);
        ll_theme = findViewById(R.id.ll_theme);
        time  = findViewById(R.id.displayTimer);
        distance = findViewById(R.id.displayDist);
        display_avg = findViewById(R.id.avgSpeed);
        save = findViewById(R.id.save);
        discard = findViewById(R.id.discard);
        flagedlayout = findViewById(R.id.flagedlayout);
        flagtitle = findViewById(R.id.flagtitle);
        flagdescription = findViewById(R.id.flagdescription);
        // Flag card title and text come from preferences and fall back to the string resources
        // when unset.
        flagtitle.setText(PrefController.loadPreferences("flagtitle", context.getResources().getString(R.string.flagTitle), context));
        flagdescription.setText(PrefController.loadPreferences("flagdescription", context.getResources().getString(R.string.flagdescription), context));

        //This for upload images in gallery
        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read storage, write storage and camera must all be granted; otherwise only the
                // request is made, and the user has to tap again after granting because
                // onRequestPermissionsResult never opens the picture dialog.
                if(!isPermissionAllowed())
                    requestPermission();
                else
                    showPictureDialog();
            }
        });

        // ANDROID_ID, sent to the server as uuid.
        uuid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            appversion = pInfo.versionName;
            Log.d("appversion",appversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Rider id from preferences, "cykul" when nothing is stored.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        Intent intent = getIntent();
        // Recorded values arrive as string extras from the launching screen; the "speed" extra is
        // read but its value is not kept.
        String elapsedtime = intent.getStringExtra("time");
        String dist = intent.getStringExtra("dis");
        intent.getStringExtra("speed");
        String avgspeed = intent.getStringExtra("avg");
        mode = intent.getStringExtra("mode");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        move_time = intent.getStringExtra("movingTime");
        cadence = intent.getStringExtra("cadence");
        avgCadence = intent.getStringExtra("avgCadence");
        activityBase = intent.getStringExtra("modetype");
        // pedSteps stays empty unless the extra is present; the stair-climbing branch below reads
        // it again.
        if (intent.hasExtra("pedSteps")) {
            pedSteps = intent.getStringExtra("pedSteps");
            Log.d("mypedSteps", pedSteps);
        }
        et_activity = findViewById(R.id.et_activityName);
        time.setText(elapsedtime);
        distance.setText(dist);
        // Flag the activity when its average speed is above the allowed limit for the mode
       if(mode.equalsIgnoreCase("Walking")){
            // avgspeed must parse as a number in these three modes. Example: a walk averaging
            // "12.5" against the default limit "10.00" shows the flag card and sets aiFlag to 1.
            // Other modes leave aiFlag at 0 and the card as the layout defines it.
            if( Double.parseDouble(avgspeed)> Double.parseDouble(PrefController.loadPreferences("walkAvgSpeed", "10.00",context)) ) {
               flagedlayout.setVisibility(View.VISIBLE);
               aiFlag = 1;

           }else {
                flagedlayout.setVisibility(View.GONE);
                aiFlag = 0;
           }
        } else if (mode.equalsIgnoreCase("Running")) {

           if(Double.parseDouble(avgspeed)> Double.parseDouble(PrefController.loadPreferences("runAvgSpeed", "15.00",context))) {
               flagedlayout.setVisibility(View.VISIBLE);
               aiFlag = 1;
           }else {
               flagedlayout.setVisibility(View.GONE);
               aiFlag = 0;
           }
       } else if (mode.equalsIgnoreCase("Cycling")) {
           if(Double.parseDouble(avgspeed)>Double.parseDouble(PrefController.loadPreferences("cycleAvgSpeed", "35.00",context))) {
               flagedlayout.setVisibility(View.VISIBLE);
               aiFlag = 1;
           }else {
               flagedlayout.setVisibility(View.GONE);
               aiFlag = 0;
           }
       }
        // Default name from the hour of day: 3-11 Morning, 12-15 Afternoon, 16-20 Evening, 21-23
        // Night, 0-2 Midnight. A ride saved at 14:00 becomes "Afternoon Cycling"; several mode
        // branches below overwrite this name.
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 3 && timeOfDay < 12) {
            et_activity.setText("Morning "+mode);

        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            et_activity.setText("Afternoon "+mode);
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            et_activity.setText("Evening "+mode);
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            et_activity.setText("Night "+mode);

        } else if (timeOfDay >= 0 && timeOfDay < 3) {
            et_activity.setText("Midnight "+mode);
        }
        uid = intent.getStringExtra("uid");
        olDb = new OfflineDatabaseHelper(context);
        et_desc = findViewById(R.id.et_description);
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Selected challenge from the shared preferences file; "Myactivity" means no challenge was
        // chosen before this screen opened.
        eventID = sharedPreferences.getString("eventID", "Myactivity");
        leader = sharedPreferences.getString("leader", null);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        // Device description sent as deviceInfo, with the platform SDK level as its last number.
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;
        tv_mode = findViewById(R.id.tv_mode);
        tv_mode.setText(mode);
        display_avg.setText(avgspeed);

        // Step mode reuses the average-speed slot to show the pedometer count, hides the sharing
        // switches and always uses the name "Daily Steps".
        if (mode.equalsIgnoreCase("Steps")) {
            tv_avgspeed.setText("Steps");
            tv_km.setVisibility(View.VISIBLE);
            tv_kmph.setVisibility(View.GONE);
            display_avg.setText(pedSteps);
            ll_access.setVisibility(View.GONE);
            et_activity.setText("Daily Steps");
            modetype = intent.getStringExtra("modetype");

        } else if (mode.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased")) {
            // Plank and time-based activities have no distance, route or map, so those views are
            // hidden; Rubik's Cube uses the mode itself as the name.
            ll_distance.setVisibility(View.GONE);
            ll_access.setVisibility(View.GONE);
            img_showMap.setVisibility(View.GONE);
            modetype = intent.getStringExtra("modetype");
            if (mode.contains("Rubik's Cube")) {
                et_activity.setText(mode);
            }
        } else if (activityBase.equalsIgnoreCase("CountBased")) {
            // Count-based activities reuse the distance and speed slots. Surya Namaskar shows sets
            // and seconds per set, and Push-Ups shows the count and seconds per push-up; both read
            // the "sets" and "pace" extras. Other count-based modes leave pace and sets empty.
            ll_access.setVisibility(View.GONE);
            img_showMap.setVisibility(View.GONE);
            modetype = intent.getStringExtra("modetype");
            if (mode.equalsIgnoreCase("Surya Namaskar")) {
                // distance field shows the sets value
                pace = intent.getStringExtra("pace");
                sets = intent.getStringExtra("sets");
                tv_dist.setText("SETS");
                tv_avgspeed.setText("PACE");
                tv_km.setVisibility(View.GONE);
                distance.setText(sets);
                display_avg.setText(pace);
                tv_kmph.setText("SEC/SET");
                et_activity.setText(mode);
            } else if (mode.equalsIgnoreCase("Push-Ups")) {
                pace = intent.getStringExtra("pace");
                sets = intent.getStringExtra("sets");
                tv_dist.setText("COUNT");
                tv_avgspeed.setText("PACE");
                tv_km.setVisibility(View.GONE);
                tv_kmph.setText("SEC/PUSH-UP");
                distance.setText(sets);
                display_avg.setText(pace);
                et_activity.setText(mode);
            }
        } else if (mode.equalsIgnoreCase("Stair Climbing")) {
            // Stair climbing shows climbed steps and calories instead of distance; when saving,
            // the steps value is sent as the distance field.
            ll_distance.setVisibility(View.GONE);
            ll_access.setVisibility(View.GONE);
            img_showMap.setVisibility(View.GONE);
            ll_stair.setVisibility(View.VISIBLE);
            stepsClimb = intent.getStringExtra("steps");
            caloriesBurnt = intent.getStringExtra("calories");
            pedSteps = intent.getStringExtra("pedSteps");
            tv_steps.setText(stepsClimb);
            tv_calories.setText(caloriesBurnt);

        } else {
            modetype = intent.getStringExtra("modetype");
            // Distance modes take the map snapshot from MapsActivityNew's static field. A null or
            // empty array leaves bitmap null, which sends checksaving to the no-image request if
            // no photo is added.
            byteArray = MapsActivityNew.byteArraymkmn;
            if (byteArray != null && byteArray.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
            ll_distance.setVisibility(View.VISIBLE);
            ll_access.setVisibility(View.VISIBLE);
        }
        btn_resume = findViewById(R.id.resume);
        tv_cadence.setText(cadence);
        tv_avgCandence.setText(avgCadence);

        btn_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume closes this screen with RESULT_OK and an empty intent, leaving the
                // offline rows untouched.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        });
        img_showMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route preview receives only the uid.
                startActivity(new Intent(context,ShowMapActivity.class).putExtra("uid",uid));
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }
        });
        // Runs after uid and olDb are set above, because it queries the stored location rows for
        // that uid.
        getLocalData();

        switch_data.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both switches log the same event name whichever way they move; only the yes or
                // no value stored differs.
                if (isChecked) {
                    IxtelinSDK.logAppEvent("ActivityPrivate");
                    dataAccess = "yes";

                } else {
                    IxtelinSDK.logAppEvent("ActivityPrivate");
                    dataAccess = "no";
                }
            }
        });

        switch_map.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    IxtelinSDK.logAppEvent("ActivityPrivate");
                    mapAccess = "yes";
                } else {
                    IxtelinSDK.logAppEvent("ActivityPrivate");
                    mapAccess = "no";
                }
            }
        });
        // The cadence card appears only for cycling, and only when a stored sensor row has
        // deviceNoCad in its first column.
        if (mode.equalsIgnoreCase("Cycling")) {
            if (db.getSensorCount() > 0) {
                Cursor cursor = db.getSensorData();
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(0).equalsIgnoreCase(deviceNoCad)) {
                            ll_cadence.setVisibility(View.VISIBLE);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location service is stopped before anything is sent, whatever the server
                // later answers.
                if (isMyServiceRunning(LocationUpdatesService.class))
                    stopService(new Intent(SaveActivity.this, LocationUpdatesService.class));
                eltime = time.getText().toString();
                // Stair climbing sends the climbed steps as distance and steps per minute as
                // average speed; every other mode sends the two displayed values.
                if (mode.equalsIgnoreCase("Stair Climbing")) {
                    s_distance = tv_steps.getText().toString();
                    Log.e("s_avgSpeed", eltime + " " + s_distance);
                    s_avgSpeed = calculateStepsPerMin(eltime, s_distance);
                } else {
                    s_distance = distance.getText().toString();
                    s_avgSpeed = display_avg.getText().toString();
                }

                activityName = et_activity.getText().toString();
                activityDes = et_desc.getText().toString();
                Log.d("myredata", eventID + "," + list.size());

                // A non-empty challenge list with eventID "none" blocks the save and shows a
                // one-button dialog that scrolls to the bottom. Every other case reaches
                // checksaving, whatever eventID holds.
                if (list.size() > 0 && eventID.equalsIgnoreCase("none")) {
                    showAlertDialog("Please select any one challenge from listed below.", 0);
                } else {

                    if (eventID.equalsIgnoreCase("Myactivity")){
                        checksaving();
                    }
                    else
                        checksaving();
                }

            }
        });
        discard.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View v) {
                HashMap<String, Object> notifMap = new HashMap<>();
                AlertDialog alertDialog = new AlertDialog.Builder(SaveActivity.this).create();
                alertDialog.setMessage("Are you sure you want to discard?");
                alertDialog.setCancelable(false);
                // Confirming removes the activity and its location points from the offline
                // database, then clears the task stack back to the home screen.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isMyServiceRunning(LocationUpdatesService.class)) {
                            stopService(new Intent(SaveActivity.this, LocationUpdatesService.class));
                        }

                        olDb.deleteData(uid);
                        olDb.deleteLocationData(uid);
                        IxtelinSDK.logAppEvent("ActivityDiscarded");
                        notifMap.put("DiscardConfirmation", "YES");
                        Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        return;
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifMap.put("DiscardConfirmation", "NO");
                        dialog.dismiss();
                    }
                });
                IxtelinSDK.logAppEvent("ActivityDiscardSelection", notifMap);
                alertDialog.show();
            }
        });
        if (Utils.isNetConnected(context)) {

            // Challenges load only with a network connection: always when no challenge was
            // preselected, otherwise only when the "from" extra is "home". That extra must be
            // present whenever a challenge is preselected. Offline, the prompt is hidden.
            if (eventID.equalsIgnoreCase("Myactivity"))
                mychallengesData();
            else {
                tv_select_challenge.setVisibility(View.GONE);
                String strfromuri = intent.getStringExtra("from");
                if (strfromuri.equalsIgnoreCase("home")){
                    mychallengesData();
                    tv_select_challenge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_select_challenge.setVisibility(View.GONE);
        }


        // Handles the picked-images broadcast. It replaces the whole selection, so a camera photo
        // added earlier is dropped, then compresses each entry and rebuilds the grid adapter.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                filepaths.clear();
                mArrayUri.clear();
                Bundle b = intent.getBundleExtra("Imagedata");
                object = (ArrayList<Uri>) b.getSerializable("ARRAYLIST");
                Log.d("Myimagekuku", "" + object);
                for (int i = 0; i < object.size(); i++) {
                    Log.d("selectedImage", "" + String.valueOf(object.get(i)));
                    // Each entry is treated as a plain file path and turned into a file Uri before
                    // compression.
                    Uri uri = Uri.fromFile(new File(String.valueOf(object.get(i))));
                    mArrayUri.add(uri);
                    String path = compressImage(uri);
                    Log.d("imagepath", "" + path);
                    filepaths.add(path);
                }

                galleryAdapter = new GalleryAdapter(getApplicationContext(), mArrayUri, SaveActivity.this);
                gvGallery.setAdapter(galleryAdapter);
                // Vertical spacing and the top margin are set to the horizontal spacing, so row
                // gaps and the grid's top edge match the column gaps.
                gvGallery.setVerticalSpacing(gvGallery.getHorizontalSpacing());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gvGallery.getLayoutParams();
                mlp.setMargins(0, gvGallery.getHorizontalSpacing(), 0, 0);
                Log.v("LOG_TAG", "Selected Images" + mArrayUri.size());
            }
        };
    }
    /**
     * True only when read storage, write storage and camera are all granted.
     */
    private boolean isPermissionAllowed() {
        int readPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return readPermissionResult == PackageManager.PERMISSION_GRANTED
                && writePermissionResult == PackageManager.PERMISSION_GRANTED
                && permissionCAMERA == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

        }

        // Request code 10 is the one onRequestPermissionsResult handles; any other code is ignored
        // there.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                boolean isDialogOpen = false;

                // For each denied permission, no rationale means the user chose not to be asked
                // again, so the settings dialog opens at most once per result. Otherwise a toast
                // is shown for each denied permission among the three.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            if (!isDialogOpen) {
                                showSettingsDialog();
                                isDialogOpen = true;
                            }
                        } else {
                            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                                Toast.makeText(SaveActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();

                            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                                Toast.makeText(SaveActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                            } else if (Manifest.permission.CAMERA.equals(permission)) {
                                Toast.makeText(SaveActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                break;
        }
    }
    /**
     * Offers the app details settings screen, where the user can grant the permissions by hand.
     */
    private void showSettingsDialog() {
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
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }



    /**
     * Takes the trailing digits of the Uri as a media id, for example 1234 from a Uri ending in
     * "%3A1234", and looks up that row's DATA column in external images. Returns an empty string
     * when the Uri has no trailing number or no row matches.
     */
    public static String getRealPathFromDocumentUri(Context context, Uri uri) {
        String filePath = "";
        String wholeID = "";

        // The media id is the trailing number of the uri
        Pattern p = Pattern.compile("(\\d+)$");
        Matcher m = p.matcher(uri.toString());
        if (!m.find())
            return filePath;
        wholeID = m.group();

        String[] column = {MediaStore.Images.Media.DATA};
        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{wholeID}, null);
        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Copies the Uri's content to a file at the external storage root, named after the last path
     * segment, and returns that file's absolute path. Returns null when no name can be taken from
     * the Uri.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator +fileName);
            copy(context, uri, file);
            return file.getAbsolutePath();
        }
        return null;

    }

    /**
     * Returns the text after the last slash of the Uri path, for example "42" for
     * "/external/images/media/42". Returns null for a null Uri or for a path without a slash.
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
     * Streams the Uri's content into dstFile. A null input stream returns before the file is
     * created, and an IOException is only printed.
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
     * Type 0 shows a single Yes button that scrolls the page to the bottom. Any other type shows
     * the challenge logo and a No button, and Yes then saves through checksaving.
     */
    public void showAlertDialog(String message,int type) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.offline_layout, null, false);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        TextView tv_no = dialogView.findViewById(R.id.tv_no);
        TextView tv_yes = dialogView.findViewById(R.id.tv_yes);
        TextView tv_text = dialogView.findViewById(R.id.tv_text);
        ImageView img_logo = dialogView.findViewById(R.id.img_logo);
        if (type == 0) {
            tv_no.setVisibility(View.GONE);

        } else {
            img_logo.setVisibility(View.VISIBLE);
            // The logo is the last picked challenge's image, or the first listed challenge's logo
            // when none was picked, so the list must be non-empty whenever url is empty.
            if(url.isEmpty())
                url = list.get(0).getRideLogo();
            Glide.with(context).load(url).apply(myOptions).into(img_logo);
            tv_no.setVisibility(View.VISIBLE);
        }
        tv_yes.setText("Yes");
        tv_no.setText("No");

        tv_text.setText(message);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                if (type == 0) {
                    nsv.fullScroll(View.FOCUS_DOWN);
                } else
                    checksaving();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Compares the class name with each running service the platform reports; on recent Android
     * versions that list contains only this app's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the request by what there is to upload. No map snapshot and no photo path gives the
     * plain form request; otherwise the multipart request carries the image parts.
     */
    public void checksaving(){
        if (bitmap == null && filepaths.size() <= 0)
            datatoSeverWithoutImages(s_distance, s_speed, s_avgSpeed);
        else
            newSendData1(s_distance, s_speed, s_avgSpeed);

    }

    /**
     * Sends the activity as form fields. Both resultStatus and reportStatus must be in the reply:
     * a missing key lands in the catch, which only closes the progress dialog and leaves the user
     * on this screen.
     */
    public void datatoSeverWithoutImages(String distance, String speed, String avgspd) {
        Log.e("dataSendtoServer()", "called");
        if (Utils.isNetConnected(context)) {
            final ProgressDialog savingProgressdailog = new ProgressDialog(context);
            savingProgressdailog.setMessage("Activity is being saved.Please wait...");
            savingProgressdailog.show();
            savingProgressdailog.setCancelable(false);
            StringRequest str = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/saveActivityV2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        savingProgressdailog.dismiss();
                        Log.e("response", "" + response);
                        JSONObject json = new JSONObject(response);
                        String resultStatus = json.getString("resultStatus");
                        String repotStatus = json.getString("reportStatus");
                        // Only a resultStatus of exactly "true" counts as saved. The offline copy
                        // is then removed and the task returns home; any other value shows
                        // reportStatus as a toast.
                        if (resultStatus.equals("true")) {
                            olDb.deleteData(uid);
                            olDb.deleteLocationData(uid);
                            IxtelinSDK.logAppEvent("ActivityHomePromptClicked");
                            Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } else {
                            Toast.makeText(context, repotStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        savingProgressdailog.dismiss();
                        Log.d("saveactivity_excep", "" + e);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    savingProgressdailog.dismiss();
                    // On a network or server error the activity is rewritten offline before the
                    // dialog appears, so the data is kept even if the user leaves this screen.
                    lastTimeRefresh_db();
                    android.app.AlertDialog.Builder userNotExistsDialogBuilder = new android.app.AlertDialog.Builder(SaveActivity.this);

                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.alert_dialog, null);
                    userNotExistsDialogBuilder.setView(dialogView);
                    userNotExistsDialogBuilder.setCancelable(false);
                    TextView text_set = dialogView.findViewById(R.id.tv_text);
                    text_set.setText(R.string.save_offline);
                    Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                    Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname));
                    text_set.setTypeface(type);

                    final android.app.AlertDialog userNotExistsAlertDialog = userNotExistsDialogBuilder.create();
                    userNotExistsAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    userNotExistsAlertDialog.show();

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    });
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Field names are the server's. pace and sets are empty except for Surya
                    // Namaskar and Push-Ups, and calories is filled only for stair climbing.
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", eventID);
                    params.put("rider_id", riderID);
                    params.put("distance", distance);
                    params.put("speed", speed);
                    params.put("avgSpeed", avgspd);
                    params.put("rideMode", mode);
                    params.put("deviceInfo", deviceinfo);
                    // elapsedTime and movingTime both carry the displayed timer text.
                    params.put("elapsedTime", time.getText().toString());
                    params.put("movingTime", time.getText().toString());
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("accessType", accessType);
                    params.put("mapRestrict", mapAccess);
                    params.put("dataRestrict", dataAccess);
                    // List fields go as their toString text. timeArray entries carry their own
                    // quotes, so locTime reads like ["t1", "t2"].
                    params.put("latitude", latitude.toString());
                    params.put("longitude", longitude.toString());
                    params.put("altitude", altitude.toString());
                    params.put("speedArray", speedArray.toString());
                    params.put("locTime", timeArray.toString());
                    params.put("activityName", activityName);
                    params.put("description", activityDes);
                    params.put("cadence", cadence);
                    params.put("avgCadence", avgCadence);
                    params.put("calories", caloriesBurnt);
                    params.put("pedSteps", pedSteps);
                    params.put("activityBased", modetype);
                    params.put("uuid", uuid);
                    params.put("pace", pace);
                    params.put("sets", sets);
                    params.put("appVersion", appversion);
                    params.put("aiFlag", String.valueOf(aiFlag));

                    Log.e("Param_Data", "" + params.toString());
                    Log.e("timeArray1", timeArray.toString());
                    return params;
                }
            };
            // A zero timeout and a retry count of -1, so Volley makes one attempt and never
            // retries.
            str.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
            MyRequest.getInstance(context).addToRequestQueue(str);
        } else {
            // Without a network the activity is stored for later, and the dialog tells the user it
            // was not sent.
            lastTimeRefresh_db();
            android.app.AlertDialog.Builder userNotExistsDialogBuilder = new android.app.AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alert_dialog, null);
            userNotExistsDialogBuilder.setView(dialogView);
            userNotExistsDialogBuilder.setCancelable(false);
            TextView text_set = dialogView.findViewById(R.id.tv_text);
            text_set.setText(R.string.save_no_offline);
            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
            Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname));
            text_set.setTypeface(type);

            final android.app.AlertDialog userNotExistsAlertDialog = userNotExistsDialogBuilder.create();
            userNotExistsAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            userNotExistsAlertDialog.show();

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Starts the Play in-app review flow. The context must be an Activity, because it is cast for
     * launchReviewFlow; failures and completion are ignored.
     */
    public void RateApp(Context context) {
        ReviewManager manager;
        try {
            final Context finalMContext = context;
            manager = ReviewManagerFactory.create(finalMContext);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();

                        Task<Void> flow = manager.launchReviewFlow((Activity) finalMContext, reviewInfo);
                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        });
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
                    }
                }
            });
            request.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the mode label to the server's type word (Cycling to Cycle, Running to Run, Walking to
     * Walk; other labels pass unchanged) and loads the matching challenges into a three-column
     * grid.
     */
    public void mychallengesData() {
        activityType = tv_mode.getText().toString();
        if (activityType.equalsIgnoreCase("Cycling"))
            activityType = "Cycle";
        else if (activityType.equalsIgnoreCase("Running"))
            activityType = "Run";
        else if (activityType.equalsIgnoreCase("Walking"))
            activityType = "Walk";

        // "Myactivity" is sent as an empty event id, so the server and the adapter see no
        // preselected challenge.
        final String tempEventId = eventID.equalsIgnoreCase("Myactivity") ? "" : eventID;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/fetchLeagueDetails.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("response", "" + response);
                            JSONObject jObj = new JSONObject(response);
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            // list becomes the parsed array as a fixed-size list. The save check
                            // reads its size, and showAlertDialog reads its first entry for a
                            // fallback logo.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), DataModel[].class));
                            ChallengesAdapter adapter = new ChallengesAdapter(SaveActivity.this, list, SaveActivity.this, tempEventId);
                            rv_challenges.setAdapter(adapter);
                            rv_challenges.setLayoutManager(new GridLayoutManager(context, 3));

                            adapter.notifyDataSetChanged();
                            rv_challenges.setNestedScrollingEnabled(false);
                            rv_challenges.setVisibility(View.VISIBLE);
                            if (list.size() > 0)
                                tv_select_challenge.setVisibility(View.VISIBLE);
                            else
                                tv_select_challenge.setVisibility(View.GONE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("riderID", PrefController.loadPreferences("riderID", "", context));
                params.put("activityType", activityType);
                params.put("eventID", tempEventId);

                Log.d("SaveActivityParams", params.toString());
                return params;
            }
        };

        // The retry policy is applied to the request object after it is queued, with the same
        // single-attempt values as the save requests; response caching is turned off.
        requestQueue.add(stringRequest);
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setShouldCache(false);
    }


    /**
     * The gallery choice opens the folder picker for up to three items, and nothing here reads a
     * result from it; the grid is filled only by the receiver registered in onPause. The camera
     * choice goes through takePhotoFromCamera.
     */
    private void showPictureDialog() {
        android.app.AlertDialog.Builder pictureDialog = new android.app.AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(SaveActivity.this, FolderFragment.class);
                                intent.putExtra("title","Select media");
                                intent.putExtra("mode",2);
                                intent.putExtra("maxSelection",3);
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
     * Creates a uniquely named empty file under LifeCykul/UploadedImages on external storage,
     * named from the current date and time plus a random part, for the camera to write into.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/UploadedImages");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File image = File.createTempFile(imageFileName, ".png", mediaStorageDir);

        selectedImagePath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * The file is created first so the camera has a destination; if creation fails, a toast is
     * shown and no camera is started.
     */
    private void takePhotoFromCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File image = null;
        try {
            image = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(image));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri  = FileProvider.getUriForFile(this, "life.cykul.com.lifeCykul.provider", image);
            Log.e("photocreateiamgefile", "===" + image.getAbsolutePath());
        } else {
            imageUri = FileProvider.getUriForFile(this, "life.cykul.com.lifeCykul.provider", image);
        }
        // This put replaces the file Uri stored above under the same key, so the camera receives
        // the FileProvider content Uri; the authority must match the provider declared for the
        // app.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(takePictureIntent, CAMERA_REQUEST);

    }

    /**
     * Two steps chain here: a successful camera capture starts the cropper on imageUri, and the
     * cropper's result adds the cropped image to the gallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectedImagePath = null;

        if ((resultCode == RESULT_OK) && requestCode == CAMERA_REQUEST) {
            CropImage.activity(imageUri).setFixAspectRatio(true)
                    .start(this);

        }

        // Cropper result: the cropped image is loaded, compressed to a PNG and appended to both
        // parallel lists. A NullPointerException anywhere in this block is swallowed, and nothing
        // is added.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    bitmapcam = MediaStore.Images.Media.getBitmap(SaveActivity.this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {

                    // The scaled copy serves only as a null check; the PNG itself is built from
                    // resultUri by compressImage.
                    Bitmap bitmapnew = Bitmap.createScaledBitmap(bitmapcam, bitmapcam.getWidth(), bitmapcam.getHeight(), true);
                    if (bitmapnew != null) {
                        path = compressImage(resultUri);
                        mArrayUri.add(resultUri);
                        filepaths.add(path);

                        galleryAdapter = new GalleryAdapter(getApplicationContext(), mArrayUri, SaveActivity.this);
                        gvGallery.setAdapter(galleryAdapter);
                        gvGallery.setVerticalSpacing(gvGallery.getHorizontalSpacing());
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gvGallery.getLayoutParams();
                        mlp.setMargins(0, gvGallery.getHorizontalSpacing(), 0, 0);
                    } else {
                        CommonUtils.showToastMessage(this, "Please Upload an image");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("error", "" + result.getError().toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onPause registered.
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with an empty intent, the same as the resume button.
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Loads every stored location row for uid into the static lists, where columns 2 to 6 hold
     * latitude, longitude, altitude, speed and time. A row that fails to parse ends the loop, and
     * the points read before it are kept.
     */
    public void getLocalData() {
        try {
            Cursor locationCursor = olDb.getAllLocationData(uid);
            if (locationCursor.getCount() <= 0) {
                locationCursor.close();
            } else {
                // Rows are read in cursor order, so index i in all five lists belongs to the same
                // sample.
                while (locationCursor.moveToNext()) {
                    String tempLat = locationCursor.getString(2);
                    String tempLng = locationCursor.getString(3);
                    String tempAlt = locationCursor.getString(4);
                    String tempSpd = locationCursor.getString(5);
                    String tempTimee = locationCursor.getString(6);
                    latitude.add(Double.parseDouble(tempLat));
                    longitude.add(Double.parseDouble(tempLng));
                    altitude.add(Double.parseDouble(tempAlt));
                    speedArray.add(Double.parseDouble(tempSpd));
                    // Each time value is wrapped in quotes, so the list's toString reads as a JSON
                    // array of strings instead of bare text.
                    timeArray.add("\""+tempTimee+"\"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects a timer string whose characters 3-4 and 6-7 are two-digit numbers, read as minutes
     * and seconds. For "00:05:30" and "220" steps: 5*60+30 = 330 seconds, 220/330*60 = 40,
     * returned as "40". Both inputs must parse as integers.
     */
    private String calculateStepsPerMin(String time, String dist) {
        String timestring = time;
        StringBuilder stringBuilder = new StringBuilder(timestring);
        String secsstr = stringBuilder.substring(3, 5);
        String minutestr = stringBuilder.substring(6, 8);
        double minutes = Integer.parseInt(secsstr);
        double seconds = Integer.parseInt(minutestr);
        double aftersecond = minutes * 60 + seconds;
        double distennce = Integer.parseInt(dist);
        double steps = distennce / aftersecond;
        double stepsPerMin = steps * (double) 60;
        int intsteps = (int) stepsPerMin;
        String stepspermin = String.valueOf(intsteps);
        return stepspermin;
    }

    /**
     * Callback from the challenge grid. It keeps the chosen id in memory and in both preference
     * stores, so the save sends it as challengeID, and keeps the logo url for showAlertDialog.
     */
    @Override
    public void itemClick(String eventId, String eventName, String bannerHeader, String bannerContent, String imageDialog, String leaderBoard, String tabTitile) {
        url = imageDialog;
        leader  =leaderBoard;
        Log.d("saveactivitydata",eventName+"-"+bannerHeader+"-"+bannerContent+"-"+leader);
        PrefController.savePrefs("sEventID",eventId,context);
        editor.putString("eventID", eventId);
        editor.putString("eventName", eventName);
        editor.putString("header", bannerHeader);
        editor.putString("tabheader", bannerContent);
        editor.apply();
        eventID = eventId;
    }

    /**
     * Returns a new path LifeCykul/ActivityImage/<current milliseconds>.png on external storage,
     * creating the folder if needed; compressImage writes the file itself.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/ActivityImage");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
        return uriSting;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered when the activity pauses, so broadcasts with this action sent
        // while another screen is in front reach it; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("com.cykul.Imagelist");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Decodes the image at a reduced sample size, draws it into a bitmap no larger than 612 by
     * 816, applies the EXIF rotation and writes it as a PNG, returning the output path.
     */
    public String compressImage(Uri filepath) {
        Bitmap scaledBitmap = null;
        String actualImagePath = getRealPathFromURI(String.valueOf(filepath));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(actualImagePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        Log.d("height and width", "" + actualHeight + actualWidth);

        float imgRatio = actualWidth / actualHeight;
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;


        // Example: a photo 4000 wide and 3000 high gives imgRatio 1, which is above 0.75, so
        // height becomes 612/4000*3000 = 459 and width becomes 612. Images already inside 612 by
        // 816 keep their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < 0.75d) {
                actualWidth = (int) ((maxHeight / actualHeight) * actualWidth);
                actualHeight = (int) maxHeight;

            } else if (imgRatio > 0.75d) {
                actualHeight = (int) ((maxWidth / actualWidth) * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // With the 612 by 459 target above, round(3000/459) and round(4000/612) are both 7, and
        // 12,000,000/49 stays under 612*459*2, so a sample size of 7 is requested.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable have no effect on recent Android versions.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            //load the bitmap from its path
            bitmap = BitmapFactory.decodeFile(actualImagePath, options);

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();


        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the full decode, options.outWidth and outHeight hold the decoded bitmap's size, so
        // these ratios stretch the decoded image onto the target canvas around its centre.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new
                Paint(Paint.FILTER_BITMAP_FLAG));

        //check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(actualImagePath);
            // EXIF orientations 6, 3 and 8 mean rotations of 90, 180 and 270 degrees; any other
            // value leaves the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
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
            // The rotated copy makes the saved PNG upright; width and height swap for 90 and 270
            // degrees.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The output is PNG, which is lossless, so the quality value 80 passed below has no
        // effect.
        String filename = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filename);

//write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The path is returned even when the output file could not be opened.
        return filename;
    }


    /**
     * Turns the Uri text into a filesystem path. Empty input shows a toast and returns null. A Uri
     * with no content provider, such as a file Uri, gives a null cursor, and its own path is used;
     * otherwise the DATA column of the first row is returned.
     */
    private String getRealPathFromURI(String contentURI) {
        if (contentURI.isEmpty()) {
            Toast.makeText(context, "Please Select Image", Toast.LENGTH_LONG).show();
            return null;
        }
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();
        } else {

            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Starts from the smaller rounded ratio of actual to requested size, then raises it until the
     * sampled pixel count is at most twice the requested area. Returns 1 when the image already
     * fits.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {


        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {


            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);


            inSampleSize = Math.min(halfHeight, halfWidth);


            final float totalPixels = width * height;


            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Example: 4000 wide and 1000 high, asked for 1000 by 1000, starts at min(1, 4) = 1.
            // Since 4,000,000 exceeds the 2,000,000 cap it rises to 2, and 4,000,000/4 = 1,000,000
            // stops the loop.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }
        return inSampleSize;
    }

    /**
     * Removes the same index from both parallel lists, then tells the adapter built on mArrayUri
     * to redraw.
     */
    @Override
    public void galleryimgRemove(int pos) {
        mArrayUri.remove(pos);
        filepaths.remove(pos);
        Log.d("gallerypos",pos+","+mArrayUri.size()+","+filepaths.size());

        galleryAdapter.notifyDataSetChanged();

    }

    /**
     * Same flow as datatoSeverWithoutImages, but sent as a multipart request whose image parts
     * come from getByteData; the response arrives already parsed as a JSON object.
     */
    public void newSendData1(String distance, String speed, String avgspd) {
        if (Utils.isNetConnected(SaveActivity.this)) {
             progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Activity is being saved.Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);

            VolleyMultipartRequest1 volleyMultipartRequest = new VolleyMultipartRequest1(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/saveActivityV2.php",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {

                                String resultStatus = response.getString("resultStatus");
                                Log.e("responsemnkj", resultStatus);
                                String repotStatus = response.getString("reportStatus");
                                Log.e("repor", repotStatus);
                                if (resultStatus.equals("true")) {
                                // The compressed copies are deleted only after the server
                                // confirms, so a failed upload leaves them on disk.
                                for (int i = 0; i < filepaths.size(); i++)
                                {
                                    File file = new File(filepaths.get(i));
                                    file.delete();
                                }

                                    olDb.deleteData(uid);
                                    olDb.deleteLocationData(uid);

                                    IxtelinSDK.logAppEvent("ActivityHomePromptClicked");
                                    Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else {
                                    Toast.makeText(SaveActivity.this, repotStatus, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // The error path keeps the activity offline before the dialog, as the
                            // form request does.
                            lastTimeRefresh_db();
                            android.app.AlertDialog.Builder userNotExistsDialogBuilder = new android.app.AlertDialog.Builder(SaveActivity.this);

                            LayoutInflater inflater = getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.alert_dialog, null);
                            userNotExistsDialogBuilder.setView(dialogView);
                            userNotExistsDialogBuilder.setCancelable(false);
                            TextView text_set = dialogView.findViewById(R.id.tv_text);
                            text_set.setText(R.string.save_offline);
                            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                            Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname));
                            text_set.setTypeface(type);

                            final android.app.AlertDialog userNotExistsAlertDialog = userNotExistsDialogBuilder.create();
                            userNotExistsAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            userNotExistsAlertDialog.show();

                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                            });
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", eventID);
                    params.put("rider_id", riderID);
                    params.put("distance", distance);
                    params.put("speed", speed);
                    params.put("avgSpeed", avgspd);
                    params.put("rideMode", mode);
                    params.put("deviceInfo", deviceinfo);
                    params.put("elapsedTime", time.getText().toString());
                    params.put("movingTime", time.getText().toString());
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("accessType", accessType);
                    params.put("mapRestrict", mapAccess);
                    params.put("dataRestrict", dataAccess);
                    params.put("latitude", latitude.toString());
                    params.put("longitude", longitude.toString());
                    params.put("altitude", altitude.toString());
                    params.put("speedArray", speedArray.toString());
                    params.put("locTime", timeArray.toString());
                    params.put("activityName", activityName);
                    params.put("description", activityDes);
                    params.put("cadence", cadence);
                    params.put("avgCadence", avgCadence);
                    params.put("calories", caloriesBurnt);
                    params.put("pedSteps", pedSteps);
                    params.put("activityBased", modetype);
                    params.put("uuid", uuid);
                    params.put("pace", pace);
                    params.put("sets", sets);
                    params.put("appVersion", appversion);
                    params.put("aiFlag", String.valueOf(aiFlag));
                    Log.d("newparams",""+params);

                    return params;
                }


                @Override
                protected Map<String, ArrayList<DataPart>> getByteData() {
                    Map<String, ArrayList<DataPart>> params = new HashMap<>();

                    ArrayList<DataPart> dataPartList = new ArrayList<>();
                    // The map snapshot goes first when present. Each photo path is then decoded
                    // and re-encoded as PNG, and files that fail to decode are skipped. All parts
                    // share the activityImage[] field and are named by the current milliseconds.
                    if (bitmap !=null){
                        long imagename = System.currentTimeMillis();
                        dataPartList.add(new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                    }
                    for (int i = 0; i < filepaths.size(); i++) {
                        Bitmap bm = getBitmap(filepaths.get(i));
                        long imagename = System.currentTimeMillis();
                        if (bm !=null){
                            dataPartList.add(new DataPart(imagename + ".png", getFileDataFromDrawable(bm)));
                        }
                    }

                    params.put("activityImage[]", dataPartList);
                    Log.d("imagelength", dataPartList.size() + "," + params.size());

                    return params;
                }
            };
            // One attempt with no retry, as for the form request.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));

            MyRequest.getInstance(context).addToRequestQueue(volleyMultipartRequest);
        }else {
            lastTimeRefresh_db();
            android.app.AlertDialog.Builder userNotExistsDialogBuilder = new android.app.AlertDialog.Builder(SaveActivity.this);

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alert_dialog, null);
            userNotExistsDialogBuilder.setView(dialogView);
            userNotExistsDialogBuilder.setCancelable(false);
            TextView text_set = dialogView.findViewById(R.id.tv_text);
            text_set.setText(R.string.save_no_offline);
            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
            Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname));
            text_set.setTypeface(type);

            final android.app.AlertDialog userNotExistsAlertDialog = userNotExistsDialogBuilder.create();
            userNotExistsAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            userNotExistsAlertDialog.show();

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            });
        }

    }

    /**
     * Encodes the bitmap as PNG bytes; the quality value is ignored for PNG.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Decodes the file at full size in ARGB_8888; returns null when the file is missing or cannot
     * be decoded.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /**
     * Deletes the current uid's offline row and inserts a fresh one with the latest name,
     * description, values and aiFlag. The kind of row depends on activityBase and mode.
     */
    public void lastTimeRefresh_db(){
        olDb.deleteData(uid);

        // Keep the activity offline so it can be uploaded later
        if (activityBase.equalsIgnoreCase("CountBased") || activityBase.equalsIgnoreCase("TimeBased") || mode.contains("Plank")) {
            // Count-based, time-based and plank rows store no distance or speed, with access
            // "public" and both restrictions "no".
            olDb.insertDatawithImage(uid, eventID, mno, "", "", "", mode, deviceinfo, eltime, eltime, startTime, endTime,
                    "public", "no", "no", "", "", "", activityName, activityDes, pace, sets, modetype, appversion, new byte[0], "true",String.valueOf(aiFlag),"");
        }else if (activityBase.equalsIgnoreCase("Steps")) {
            // Rows whose base is "Steps" keep the step distance and pedometer count, with pace and
            // sets set to "0".
            olDb.insertDatawithImage(uid, eventID, mno, s_distance, "", "", mode, deviceinfo, eltime, eltime, startTime, endTime,
                    "public", "no", "no", "", "", "", activityName, activityDes, "0", "0", modetype, appversion, new byte[0], "true",String.valueOf(aiFlag),pedSteps);

        }else  {
            // All other rows keep distance, average speed, the sharing choices and the map
            // snapshot bytes.
            olDb.insertDatawithImage(uid, eventID, mno, s_distance, s_speed, s_avgSpeed, mode, deviceinfo, eltime, eltime, startTime, endTime, accessType, mapAccess, dataAccess, "0.0", "0.0", "0.0", activityName, activityDes, "0", "0", modetype, appversion, byteArray, "true",String.valueOf(aiFlag),pedSteps);

        }
    }
    /**
     * Fetches the first page of the rider's own activities. With a count above zero, more than
     * five entries start the review prompt and five or fewer go straight home. A zero count, a
     * parse failure or a network error leaves the screen unchanged.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(context)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/timelineActivitiesV16.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("responsem", response);

                    ArrayList<String> array = new ArrayList<>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int count = jsonObject.getInt("count");
                        String respText = jsonObject.getString("respText");
                        if (count > 0) {
                            JSONArray cameArray = jsonObject.getJSONArray("resultStatus");
                            if(cameArray.length() > 5) {
                                RateApp(context);
                            }
                            else {
                                IxtelinSDK.logAppEvent("ActivityHomePromptClicked");
                                Intent i = new Intent(SaveActivity.this, HomeScreenV2.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("page", "1");
                    params.put("rider_id", riderID);
                    params.put("challengeID", "");
                    params.put("user_id", riderID);
                    params.put("activity", "All");
                    params.put("key", "myActivities");
                    Log.e("Myparam", "" + params);
                    return params;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
        }
    }

}
