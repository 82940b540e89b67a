/*
 * Records a GPS activity on a map. Start passes permission checks and checkActivity to
 * startRecording, which names the activity, starts the Timer thread and asks the bound
 * LocationUpdatesService for fixes; MyReceiver turns each fix into a polyline segment, distance,
 * speed and offline rows keyed by uid. Stop and Resume pause and restart the timer, fixes and
 * cadence sampling through pauseService and resumeService. Finish stores a last row, reads the
 * stored trail back, snapshots the map and opens SaveActivity. Many values live in static fields,
 * and mService can be used only after the binding made in onStart connects.
 */
package life.cykul.com.lifeCykul.recordActivity.maps;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusBikeSpdCadCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.maps.android.SphericalUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.database.SensorDataBaseHelper;
import life.cykul.com.lifeCykul.events.liveTrack.Location_Checker;
import life.cykul.com.lifeCykul.events.route.DirectionsJSONParser;
import life.cykul.com.lifeCykul.events.route.MyMapActivity;
import life.cykul.com.lifeCykul.events.route.MyMapModal;
import life.cykul.com.lifeCykul.fotolity.SingleUploadBroadcastReceiver;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.overrideFonts;
import life.cykul.com.lifeCykul.recordActivity.BottomSheetActivity;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.Suryanamaskar;
import life.cykul.com.lifeCykul.recordActivity.SaveActivity;
import life.cykul.com.lifeCykul.recordActivity.Timer;
import life.cykul.com.lifeCykul.recordActivity.sensors.AddSensorsActivity;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairClimbingActivity;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivityNew extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnDataPass,
        SingleUploadBroadcastReceiver.Delegate {
    /**
     * Static views and lists belong to the class, not to one screen; onCreate replaces them each
     * time the screen is created, so the newest screen owns them.
     */
    public static TextView distanceValue;
    public static TextView speedvalue;
    public static ArrayList<String> arrDistance, arrDuration;
    /**
     * Filled from the offline location table in getLocalData and sent as list text by
     * dataSendtoServerForLoops.
     */
    public static ArrayList<Double> latitude, longitude, altitude, speedArray;
    public static TextView timerValue;
    /**
     * Location times from the offline table, each wrapped in double quotes by getLocalData.
     */
    ArrayList<String> timeArray;
    SimpleDateFormat sdf;
    public static TextView tv_avg;
    public static GoogleMap mMap;
    /**
     * Becomes true on the first fix; until then saveDataOffiline writes nothing and that first fix
     * only sets the polyline start. Being static, it keeps its value if the screen is created
     * again.
     */
    public static boolean locationCalled;
    /**
     * Kilometres, summed from the metres between consecutive fixes and reset to 0.0 at each new
     * Start.
     */
    public static double totalDistance;
    public static String speedValue;
    public static ArrayList<String> arrTime;
    ArrayList<Double> arrLat;
    ArrayList<Double> arrLng;
    ArrayList<Double> arrAlt;
    ArrayList<Double> arrSpeed;
    /**
     * PNG bytes of the last map snapshot, written by CaptureMapScreen's callback and decoded again
     * before upload.
     */
    public static byte[] byteArraymkmn;
    String riderID;
    String uid, tabsOrder, appversion = "";
    /**
     * Comma-split "lat,lng" texts of the event route, filled per result entry by
     * fetch_coordinates.
     */
    String startMyLatLong[];
    String endMYLatLong[];
    String wayMypoints[];
    String label[];
    private static final int NOTIF_ID = 1234;
    private static final String TAG = MapsActivityNew.class.getSimpleName();
    /**
     * Code used in requesting runtime permissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Request code of the location-settings resolution; onActivityResult closes the screen when
     * the user cancels it.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    LatLng startLatLng;
    LatLng flatlng;
    LatLng llatlng;
    LatLng endLatLng;
    LatLng breakfastLatLng;
    List<String> myList;
    ArrayList<MyMapModal> myMapModals = new ArrayList<>();
    Button btnStop, btnStart, btnResume, btFinish;
    String deviceinfo;
    SupportMapFragment mapFragment;
    ProgressDialog progressDialog;
    String startTime;
    String endTime;
    OfflineDatabaseHelper olDb;
    String activityName;
    Date activityDate;
    int gconfidence;
    String activityDes = "";
    String caloriesBurnt = "";
    String pedSteps = "";
    int segmentspd, segmentcad;
    double kmphSpeed;
    double currentSpeed;
    double sspeed;
    Runnable runnable;
    Runnable runnable3;
    /**
     * Set in onCreate from Followactivity.STREAMING_INTERVAL and then used as the interval of the
     * location settings check.
     */
    private static int UPDATE_INTERVAL_IN_MILLISECONDS;
    private static int FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private RemoteViews mRemoteViews;
    private NotificationCompat.Builder mBuilder;
    PendingIntent pendingIntent;
    PendingIntent servicePendingIntent;
    JobInfo jobInfo;
    NavigationView navigationView;
    Context context;
    /**
     * One Timer per screen; as a Thread it can be started only once, which startRecording respects
     * by checking for the NEW state.
     */
    private Timer timer;
    Handler handler;
    Handler handler3;
    /**
     * Latest fix from MyReceiver, kept so getRiderValues can store a final row with it at Finish.
     */
    double salt, slng, slat;
    private boolean mMapInitialized;
    private static final int ALARM_REQUEST_CODE = 133;
    private static final int IGNORE_BATTERY_OPTIMIZATION_REQUEST = 1002;

    /**
     * Opens the system dialog that asks to exempt this package from battery optimisation; API 23
     * and later only.
     */
    private void askIgnoreOptimization() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));

            startActivityForResult(intent, IGNORE_BATTERY_OPTIMIZATION_REQUEST);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        myReceiver = new MyReceiver();
        context = this;

        handler = new Handler();
        handler3 = new Handler();

        //creating arralists
        arrLat = new ArrayList<Double>();
        // New lists on every onCreate; the static ones replace those of any earlier instance of
        // this screen.
        arrLng = new ArrayList<Double>();
        arrAlt = new ArrayList<Double>();
        arrSpeed = new ArrayList<Double>();
        arrDistance = new ArrayList<String>();
        arrDuration = new ArrayList<String>();
        arrTime = new ArrayList<String>();
        latitude = new ArrayList<Double>();
        longitude = new ArrayList<Double>();
        altitude = new ArrayList<Double>();
        speedArray = new ArrayList<Double>();
        timeArray = new ArrayList<String>();

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Read once per creation, before displayLocationSettingsRequest uses it.
        UPDATE_INTERVAL_IN_MILLISECONDS = Followactivity.STREAMING_INTERVAL;
        Log.d("intervaltime", UPDATE_INTERVAL_IN_MILLISECONDS + "");


        // Check if the user revoked runtime permissions.
        if (!isPermissionAllowed()) {
            // The answer arrives in onRequestPermissionsResult under request code 10.
            requestPermission();
        }
        Intent intent = getIntent();

        // Without a "mode" extra the mode stays empty, and checkActivity later picks it from
        // tabsOrder or the bottom sheet.
        if (intent.hasExtra("mode")) {
            Bundle extras = getIntent().getExtras();
            mode = extras.getString("mode");
        } else {
            mode = "";
        }

        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = sp.getString("eventID", "Myactivity");
        mno = PrefController.loadPreferences("mobileNumber", "cykul", MapsActivityNew.this);
        tabsOrder = sp.getString("tabsOrder", "");
        ImageView sensor = (ImageView) findViewById(R.id.sensor);
        // The sensor shortcut shows only inside an event, that is, when eventID is not the default
        // "Myactivity".
        if (!eventID.equalsIgnoreCase("Myactivity")) {
            sensor.setVisibility(View.VISIBLE);
        } else {
            sensor.setVisibility(View.GONE);
        }

        sensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sensor = new Intent(MapsActivityNew.this, AddSensorsActivity.class);
                startActivity(sensor);
            }
        });
        // Coming from home, a preference keyed by the mode name can override the event id; an
        // empty stored value keeps the one from MyPref.
        if (getIntent().hasExtra("from")) {
            if (getIntent().getExtras().getString("from").equalsIgnoreCase("home")) {
                String frm = PrefController.loadPreferences(mode, "", context);
                if (!frm.equals("")) {
                    eventID = frm;
                }
            }
        }

        //Getting app version name

        try {
            appversion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.d("appversion", appversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        timerValue = (TextView) findViewById(R.id.timertv1);
        distanceValue = (TextView) findViewById(R.id.distancetv);
        speedvalue = (TextView) findViewById(R.id.speed);
        tv_avg = (TextView) findViewById(R.id.avgSpeed);
        btnResume = (Button) findViewById(R.id.resumeButton);
        btnStart = (Button) findViewById(R.id.startButton);
        btFinish = (Button) findViewById(R.id.finishButton);
        btnStop = (Button) findViewById(R.id.stopButton);
        tv_gps = (TextView) findViewById(R.id.tv_gps);
        myFadeInAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.blink);
        tv_gps.startAnimation(myFadeInAnimation);
        rl_gps = (RelativeLayout) findViewById(R.id.rl_gps);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geoFenceMap);
        // mMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked only while this package is not yet exempt.
            if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
                askIgnoreOptimization();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        olDb = new OfflineDatabaseHelper(context);
        uid = PrefController.loadPreferences("uid", "cykul", MapsActivityNew.this);
        cadence_TV = (TextView) findViewById(R.id.cadencetv);
        avgCadence_TV = (TextView) findViewById(R.id.avgcadencetv);
        cadence_LL = (LinearLayout) findViewById(R.id.cad_LL);
        avgCadence_LL = (LinearLayout) findViewById(R.id.avgcad_LL);

        rl_auto_paused = (RelativeLayout) findViewById(R.id.rl_auto_paused);
        tv_pause_text = (TextView) findViewById(R.id.tv_pause_text);

        db = new SensorDataBaseHelper(context);

        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;

        // Bound to timerValue; the HH:MM:SS text it writes there is what calculateAvgSpeed and
        // avgCadence later parse.
        timer = new Timer(handler, timerValue, 0);

        // Asks Play services whether the location settings fit a high-accuracy request; settings
        // that can be fixed open a system dialog answered under REQUEST_CHECK_SETTINGS.
        displayLocationSettingsRequest(this);
        riderID = PrefController.loadPreferences(PrefController.riderID, "", MapsActivityNew.this);

        // Built here; onStart connects it and onStop disconnects it.
        buildGoogleApiClient();

        animLeft = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide);
        animRight = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide);
        animLeftReverse = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide_reverse);
        animRightReverse = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide_reverse);
        animBlink = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);


        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked again on every Start, since they may have been revoked
                // while the screen was open.
                if (!isPermissionAllowed()) {
                    // Permission is not granted
                    requestPermission();
                } else {
                    checkActivity();
                }
            }
        });


        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();

            }
        });

        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeRecording();
            }
        });
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isfinished blocks double taps: the first tap clears it, and only the dialog's
                // Continue or an upload error in onError sets it again.
                if (isfinished) {
                    isfinished = false;
                    String dis = distanceValue.getText().toString().trim();
                    // A distance of "00.00" or "0.00" means no movement was recorded, so the user
                    // chooses between resuming and discarding.
                    if (dis.equals("00.00") || dis.equals("0.00")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MapsActivityNew.this);
                        builder.setMessage("Think,You didn't start your activity");
                        builder.setTitle("TrackApp");
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                isfinished = true;
                                resumeRecording();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Discarding stops the location service and deletes this uid's
                                // rows from both offline tables before going home.
                                if (isMyServiceRunning(LocationUpdatesService.class)) {
                                    stopService(new Intent(MapsActivityNew.this, LocationUpdatesService.class));
                                }
                                LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
                                olDb.deleteData(uid);
                                olDb.deleteLocationData(uid);
                                IxtelinSDK.logAppEvent("ActivityDiscarded");
                                Intent newIntent = new Intent(MapsActivityNew.this, HomeScreenV2.class);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(newIntent);
                            }
                        });
                        androidx.appcompat.app.AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        finishRecording();
                    }

                }
            }
        });

        // At 20% or less the user is warned; Discard closes this screen before anything is
        // recorded, Continue only closes the dialog.
        int batterypercentage = getBatteryPercentage(MapsActivityNew.this);

        if (batterypercentage <= 20) {
            androidx.appcompat.app.AlertDialog.Builder aB = new androidx.appcompat.app.AlertDialog.Builder(MapsActivityNew.this);
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.battery_alert, null, false);
            new overrideFonts().overrideFonts(MapsActivityNew.this, v);
            aB.setView(v);
            aB.setCancelable(false);

            TextView tv_continue = (TextView) v.findViewById(R.id.tv_continue);
            TextView tv_discard = (TextView) v.findViewById(R.id.tv_discard);

            final androidx.appcompat.app.AlertDialog als = aB.create();
            als.show();
            Objects.requireNonNull(als.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IxtelinSDK.logAppEvent("LowBatteryAlertContinue");
                    als.dismiss();
                }
            });

            tv_discard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IxtelinSDK.logAppEvent("LowBatteryAlertDiscard");
                    MapsActivityNew.this.finish();
                }
            });
        }

        // Only for the "ride" category: checks whether location is on and loads the event route
        // from the server.
        if (PrefController.loadPreferences("rideCategory", "", context).equalsIgnoreCase("ride")) {
            checkLocationStatus();
            fetch_coordinates();
        }
    }

    /**
     * Pauses without ending the record. Start is made visible again but with empty text, so a tap
     * on it reaches startRecording, which needs the text START and then does nothing.
     */
    private void stopRecording() {
        btnResume.setText("Resume");
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("");
        btnStop.setVisibility(View.GONE);
        pauseService();

        // The shown values go into the pause event as display text.
        String tme = timerValue.getText().toString().trim();
        String dis = distanceValue.getText().toString().trim();
        String spd = speedvalue.getText().toString().trim();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ElapsedTime", tme);
        params.put("Distance", dis);
        params.put("AverageSpeed", spd);
        params.put("ActivityType", mode);
        IxtelinSDK.logAppEvent("ActivityPause", params);

        btnResume.setVisibility(View.VISIBLE);
        btFinish.setVisibility(View.VISIBLE);

        // Start animations
        btnResume.startAnimation(animRight);
        btFinish.startAnimation(animLeft);
    }

    /**
     * Only the RESOLUTION_REQUIRED status acts; success and unresolvable failures leave the screen
     * as it is.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                resolvableApiException.startResolutionForResult(MapsActivityNew.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sendIntentException) {

                            } catch (ClassCastException exception) {
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs only while Start reads START, which keeps a second call from resetting a running
     * record.
     */
    public void startRecording() {
        if (btnStart.getText().toString().trim().equalsIgnoreCase("START")) {
            totalDistance = 0.0;
            kmphSpeed = 0.0;
            // A random id from 0 to 9999 that keys the offline summary and location rows of this
            // record.
            uid = String.valueOf(new Random().nextInt(10000));
            Log.e("UID", uid);
            final Calendar c = Calendar.getInstance();
            int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

            // The hour decides the prefix: 3 to 11 Morning, 12 to 15 Afternoon, 16 to 20 Evening,
            // 21 to 23 Night, 0 to 2 Midnight; a start at 17:30 while running gives "Evening
            // Running".
            if (timeOfDay >= 3 && timeOfDay < 12) {
                activityName = "Morning " + mode;
            } else if (timeOfDay >= 12 && timeOfDay < 16) {
                activityName = "Afternoon " + mode;
            } else if (timeOfDay >= 16 && timeOfDay < 21) {
                activityName = "Evening " + mode;
            } else if (timeOfDay >= 21 && timeOfDay < 24) {
                activityName = "Night " + mode;
            } else if (timeOfDay >= 0 && timeOfDay < 3) {
                activityName = "Midnight " + mode;
            }

            // Cadence sensors are only looked for when cycling.
            if (mode.equalsIgnoreCase("Cycling")) {
                sensorCount();
            }

            btnStart.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            Log.d("timerstart", timer.getState() + ",,," + Thread.State.NEW);
            // Only a NEW thread is started, since a second Thread.start throws
            // IllegalThreadStateException.
            if (timer.getState() == Thread.State.NEW) {
                timer.startTimer();
            }
            activityDate = Calendar.getInstance().getTime();
            startTime = sdf.format(activityDate);
            // Relies on mService, which is set only after onStart's binding has connected.
            startLocationUpdates();

        }
    }

    /**
     * Resolves the mode before recording: a known mode records at once; otherwise tabsOrder, a
     * comma-separated list of tab names, decides.
     */
    public void checkActivity() {
        Log.e("startRecord", "called");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ActivityType", mode);
        Log.d("MyMapActivitymode", mode + "," + tabsOrder);
        IxtelinSDK.logAppEvent("ActivityStart", params);

        if (mode.equalsIgnoreCase("")) {
            // An empty tabsOrder splits into one empty entry, which ends in the "Activity not
            // found" toast.
            String[] tabs = tabsOrder.split(",");
            List<String> mainList = new ArrayList<>(Arrays.asList(tabs));
            if (mainList.size() == 1) {
                String single = mainList.get(0);
                // Tab names map to mode names: Walk to Walking, Run to Running, Cycle to Cycling;
                // the comparison ignores case.
                if (single.equalsIgnoreCase("Walk")) {
                    mode = "Walking";
                    startRecording();
                } else if (single.equalsIgnoreCase("Run")) {
                    mode = "Running";
                    startRecording();
                } else if (single.equalsIgnoreCase("Cycle")) {
                    mode = "Cycling";
                    startRecording();
                } else {
                    Toast.makeText(context, "Activity not found", Toast.LENGTH_LONG).show();
                }
            } else {
                // With several tabs the user picks in BottomSheetActivity; dataPass, the
                // OnDataPass callback, maps the same tab names.
                if (tabs.length > 1) {
                    BottomSheetActivity ba = new BottomSheetActivity();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(ba, "BottomSheetDialog");
                    // commitAllowingStateLoss lets the sheet be added even after the state has
                    // been saved, at the cost of it not being restored.
                    ft.commitAllowingStateLoss();
                }
            }
        } else {
            startRecording();
        }
    }

    /**
     * Acts only while the button reads Resume; stopRecording and finishRecording set that label.
     */
    public void resumeRecording() {
        if (btnResume.getText().toString().trim().equalsIgnoreCase("Resume")) {

            rl_auto_paused.setVisibility(View.GONE);
            // Start animations

            btnResume.startAnimation(animRightReverse);
            btFinish.startAnimation(animLeftReverse);

            btnResume.setVisibility(View.GONE);
            btFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            // Restarts timer, cadence sampling and fixes in one call, the reverse of pauseService.
            resumeService();
            IxtelinSDK.logAppEvent("ActivityResume");

        }
    }

    /**
     * endTime is stamped before pausing, so the final row carries the moment Finish was tapped.
     */
    public void finishRecording() {
        activityDate = Calendar.getInstance().getTime();
        endTime = sdf.format(activityDate);
        pauseService();
        btnResume.setText("Resume");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Activity is being saved. Please wait...");
        progressDialog.show();
        // Not cancellable; openSaveActivity or the upload callbacks dismiss it.
        progressDialog.setCancelable(false);
        getRiderValues();
    }

    /**
     * The runnable and the service call share one try, so a missing mService does not stop the
     * receiver from being unregistered after it.
     */
    public void pauseService() {
        timer.pause();
        try {
            handler3.removeCallbacks(runnable3);
            mService.removeLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    public void resumeService() {
        timer.unPause();
        sensorCount();
        startLocationUpdates();
    }


    /**
     * Looks for a stored sensor whose name matches deviceNoCad; each match shows the cadence rows
     * and schedules a connection attempt one second later.
     */
    public void sensorCount() {
        if (db.getSensorCount() > 0) {
            Cursor res1 = db.getSensorData();
            Log.e("Get Sensor Method", "");
            if (res1.moveToFirst()) {
                do {
                    // Column 0 holds the sensor name; the match ignores case.
                    String sensorName = res1.getString(0);
                    if (sensorName.equalsIgnoreCase(deviceNoCad)) {
                        Log.e("Cadence Sensor", "");
                        cadence_LL.setVisibility(View.VISIBLE);
                        avgCadence_LL.setVisibility(View.VISIBLE);
                        sensorSampling();
                    }
                } while (res1.moveToNext());
            }
            res1.close();
        }
    }

    /**
     * Collects the displayed figures, logs the finish event, writes a final offline row from the
     * last fix and then loads the stored trail for saving.
     */
    public void getRiderValues() {
        String time = timerValue.getText().toString().trim();
        String distance = distanceValue.getText().toString().trim();
        String speed = speedvalue.getText().toString().trim();
        String cadence = cadence_TV.getText().toString().trim();
        String avgCadence = avgCadence_TV.getText().toString().trim();
        String avgSpeed = calculateAvgSpeed(distance, time);


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ElapsedTime", time);
        params.put("Distance", distance);
        params.put("Speed", speed);
        params.put("AverageSpeed", avgSpeed);
        params.put("ActivityType", mode);
        IxtelinSDK.logAppEvent("ActivityFinished", params);

        Log.d("mapstep", "mapstep1");
        // Uses the last fix kept by MyReceiver; the summary row is replaced, because
        // saveDataOffiline deletes by uid first, and one more location row is added.
        saveDataOffiline(slat, slng, salt, kmphSpeed);
        getLocalData(distance, speed, avgSpeed, time, avgCadence, cadence);

    }

    /**
     * Runs sensors once, a second later; runnable3 is kept so pauseService can cancel it if it has
     * not run yet.
     */
    public void sensorSampling() {
        handler3.postDelayed(runnable3 = new Runnable() {
            @Override
            public void run() {
                sensors();
            }
        }, 1000);

    }

    /**
     * Closes the earlier cadence handle first, so only one access request is open at a time;
     * results go to mResultReceivercad.
     */
    private void sensors() {
        //Closing Previous Cadence Sensor Release Handle
        if (bcReleaseHandle != null) {
            bcReleaseHandle.close();
        }
        Log.e("Reset  Cad", "called");
        Intent intent = getIntent();
        // With a multi-device search result in the Intent, its device type decides whether the
        // sensor is combined speed and cadence; otherwise it is treated as cadence only.
        if (intent.hasExtra("com.dsi.ant.antplus.pluginsampler.multidevicesearch.result")) {
            MultiDeviceSearch.MultiDeviceSearchResult result = intent.getParcelableExtra
                    ("com.dsi.ant.antplus.pluginsampler.multidevicesearch.result");
            boolean deviceIsSpeedAndCadence = result.getAntDeviceType().equals(DeviceType.BIKE_SPDCAD);
            bcReleaseHandle = AntPlusBikeCadencePcc.requestAccess(this, deviceNumberCAD, 0, deviceIsSpeedAndCadence, mResultReceivercad, mDeviceStateChangeReceivercad);

            Log.e("result  device cadence", result.getAntDeviceNumber() + "");
            Log.e("cadence device no.", deviceNumberCAD + "");

        } else {
            bcReleaseHandle = AntPlusBikeCadencePcc.requestAccess(this, deviceNumberCAD, 0, false, mResultReceivercad, mDeviceStateChangeReceivercad);
        }
    }


    /**
     * Registers MyReceiver for the service's broadcast action, then asks the service for fixes;
     * without permissions neither happens.
     */
    public void startLocationUpdates() {
        if (isPermissionAllowed()) {
            // The action text must equal LocationUpdatesService.ACTION_BROADCAST, or no fix
            // reaches MyReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver,
                    new IntentFilter("com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast"));
            mService.requestLocationUpdates();
        }
    }

    /**
     * With permissions granted but locationMethodCalled false, the user is shown the weak-GPS
     * message and chooses whether to start fixes anyway.
     */
    public void checkLocation() {

        if (!isPermissionAllowed()) {
            // Permission is not granted
            requestPermissions();
        } else if (locationMethodCalled) {
            startLocationUpdates();
        } else {
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.gps_signal_weak);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startLocationUpdates();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Note that getIntent still returns the original Intent. You can use
        // setIntent to update it to this new Intent.
        super.onNewIntent(intent);
        // Later reads of getIntent, such as the sensor search result in sensors, see the newest
        // Intent.
        setIntent(intent);
    }


    SensorDataBaseHelper db;
    private int deviceNumberSPD;
    private int deviceNumberCAD;
    LinearLayout avgCadence_LL;
    double totalSum = 0;
    double avgCad = 0;

    /**
     * Average cadence is the sum of all cadence readings divided by the elapsed seconds parsed
     * from the HH:MM:SS clock: readings summing 5400 at "00:01:30" give 5400 / 90 = 60.
     */
    private void avgCadence(BigDecimal value, String timer) {
        Log.e("avgcadence", "entered");
        double cad = value.doubleValue();
        totalSum = totalSum + cad;

        String[] units = timer.split(":"); //will break the string up into an array
        String hour = units[0]; //first element
        String minutes = units[1]; //second element
        String second = units[2]; //third element

        int hourInSec = Integer.parseInt(hour) * 3600;
        int minInSec = Integer.parseInt(minutes) * 60;
        int secondToInt = Integer.parseInt(second);

        // Forcing a zero seconds field to one keeps the divisor above zero at "00:00:00".
        if (secondToInt == 0) {
            secondToInt = 1;
        }

        int totalSum1 = hourInSec + minInSec + secondToInt;
        if (totalSum1 == 0) {
            totalSum1 = 1;
        }
        avgCad = totalSum / totalSum1;
        // The display shows the rounded whole number, while avgCad keeps the unrounded value.
        int avgCad1 = (int) Math.round(avgCad);
        avgCadence_TV.setText(avgCad1 + "");
        Log.e("Average Cadence", avgCad + "");
        Log.e("time", totalSum1 + "");
    }


    // Ant Code for Cadence Sensor

    AntPlusBikeCadencePcc bcPcc = null;
    PccReleaseHandle<AntPlusBikeCadencePcc> bcReleaseHandle = null;

    AntPlusBikeSpeedDistancePcc bsdPcc = null;
    PccReleaseHandle<AntPlusBikeSpeedDistancePcc> bsdReleaseHandle = null;

    boolean flagcad = false;
    boolean flagspd = false;
    /**
     * Latest cadence reading, set in the calculated cadence event.
     */
    BigDecimal calculatedCadence = new BigDecimal(0);

    /**
     * Sensor name as stored in the sensor table; sensorCount compares against it.
     */
    String deviceNoCad = "Bike Cadence Sensors";
    String deviceNoSpd = "Bike Speed Sensors";

    /**
     * Access result for the cadence sensor: success stores the pcc and subscribes to its events,
     * each listed failure kind shows its own message, and any other result retries through
     * sensorCount.
     */
    AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> mResultReceivercad = new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc>() {
        // Handles the result of the request access procedure, which tells you if you were successful or not.
        @Override
        public void onResultReceived(AntPlusBikeCadencePcc result, RequestAccessResult resultCode,
                                     DeviceState initialDeviceState) {
            switch (resultCode) {
                case SUCCESS:
                    // bcPcc must be set before subscribeToEventscad, which reads it.
                    bcPcc = result;
                    Log.e("Before Cadence Events", "");
                    subscribeToEventscad();
                    Log.e("After Cadence Events", "");
                    break;
                case CHANNEL_NOT_AVAILABLE:
                    Toast.makeText(MapsActivityNew.this, "Channel Not Available", Toast.LENGTH_SHORT).show();
                    break;
                case ADAPTER_NOT_DETECTED:
                    Toast.makeText(MapsActivityNew.this, "ANT Adapter Not Available. Built-in ANT hardware or external adapter required.", Toast.LENGTH_SHORT).show();
                    break;
                case BAD_PARAMS:
                    Toast.makeText(MapsActivityNew.this, "Bad request parameters.", Toast.LENGTH_SHORT).show();
                    break;
                case OTHER_FAILURE:
                    Toast.makeText(MapsActivityNew.this, "Request Access failed. See logcat for details.", Toast.LENGTH_SHORT).show();
                    break;
                case DEPENDENCY_NOT_INSTALLED:
                    // Offers to open the store page of the missing plugin package, whose name the
                    // library supplies.
                    android.app.AlertDialog.Builder adlgBldr = new AlertDialog.Builder(MapsActivityNew.this);
                    adlgBldr.setTitle("Missing Dependency");
                    adlgBldr.setMessage("The required service\n\"" + AntPlusBikeCadencePcc.getMissingDependencyName() + "\"\n was not found. You need to install the ANT+ Plugins service or you may need to update your existing version if you already have it. Do you want to launch the Play Store to get it?");
                    adlgBldr.setCancelable(true);
                    adlgBldr.setPositiveButton("Go to Store", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent startStore = null;
                            startStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AntPlusBikeCadencePcc.getMissingDependencyPackageName()));
                            startStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MapsActivityNew.this.startActivity(startStore);
                        }
                    });
                    adlgBldr.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    final android.app.AlertDialog waitDialog = adlgBldr.create();
                    waitDialog.show();
                    break;
                case USER_CANCELLED:
                    break;
                case UNRECOGNIZED:
                    Toast.makeText(MapsActivityNew.this,
                            "Failed: UNRECOGNIZED. PluginLib Upgrade Required?",
                            Toast.LENGTH_SHORT).show();
                    break;
                // Any result not listed above shows a hint and looks for the sensor again through
                // sensorCount, which schedules another attempt a second later.
                default:
                    Toast.makeText(MapsActivityNew.this, "Please use your cadence sensor once it is detected then restart record activity", Toast.LENGTH_LONG).show();
                    sensorCount();
                    break;
            }
        }

        // Subscribes to calculated cadence for the display and the average; a combined sensor also
        // gets a speed access request on the same device number, otherwise the cadence-only status
        // events are subscribed.
        public void subscribeToEventscad() {

            bcPcc.subscribeCalculatedCadenceEvent(new AntPlusBikeCadencePcc.ICalculatedCadenceReceiver() {
                @Override
                public void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, final BigDecimal calculatedCadence) {
                    // Plugin events arrive off the UI thread, so views are only touched inside
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String text = String.format("%.1f", calculatedCadence);
                            double value = calculatedCadence.doubleValue();
                            // Rounded to whole revolutions per minute for display: 87.6 shows as
                            // 88.
                            int speed = (int) Math.round(value);
                            cadence_TV.setText(String.valueOf(speed));
                            Log.e("cadence - BigDecimal", calculatedCadence + "");
                            Log.e("cadence - double ", value + "");
                            Log.e("cadence - String", text);
                            Log.e("cadence - int", speed + "");
                            cadence = cadence_TV.getText().toString();
                            // The clock text at this reading is what avgCadence divides by.
                            timeStamp = timerValue.getText().toString().trim();
                            Log.e("timer", timeStamp + "");
                            // The field has the same name as the parameter, so it is set through
                            // MapsActivityNew.this.
                            MapsActivityNew.this.calculatedCadence = calculatedCadence;
                            avgCadence(MapsActivityNew.this.calculatedCadence, timeStamp);

                            if (!flagcad) {
                                cadence.equals("0");
                            }
                        }
                    });
                }
            });

            bcPcc.subscribeRawCadenceDataEvent(new AntPlusBikeCadencePcc.IRawCadenceDataReceiver() {
                @Override
                public void onNewRawCadenceData(long estTimestamp, EnumSet<EventFlag> eventFlags, final BigDecimal rawCadence, long timestamp_us) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });


            //Speed and Cadence combined Sensor and Cadence Sensor
            if (bcPcc.isSpeedAndCadenceCombinedSensor()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Requested on the UI thread with the cadence sensor's device number,
                        // since a combined sensor reports both values.
                        bsdReleaseHandle = AntPlusBikeSpeedDistancePcc.requestAccess(MapsActivityNew.this, bcPcc.getAntDeviceNumber(), 0, true,
                                new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc>() {
                                    //Handle the result, connecting to events on success.
                                    @Override
                                    public void onResultReceived(AntPlusBikeSpeedDistancePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
                                        switch (resultCode) {
                                            case SUCCESS:
                                                bsdPcc = result;
                                                // Wheel circumference handed to the speed receiver,
                                                // which uses it to turn wheel revolutions into
                                                // speed.
                                                double wheelcircum = 2.095;
                                                BigDecimal bd = new BigDecimal(wheelcircum);
                                                bsdPcc.subscribeCalculatedSpeedEvent(new AntPlusBikeSpeedDistancePcc.CalculatedSpeedReceiver(bd) {
                                                    @Override
                                                    public void onNewCalculatedSpeed(final long estTimestamp, final EnumSet<EventFlag> eventFlags, final BigDecimal calculatedSpeed) {
                                                        MapsActivityNew.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                            }
                                                        });
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                },
                                //Receives state changed events
                                new AntPluginPcc.IDeviceStateChangeReceiver() {
                                    @Override
                                    public void onDeviceStateChange(final DeviceState newDeviceState) {
                                        MapsActivityNew.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (newDeviceState == DeviceState.TRACKING) {
                                                } else if (newDeviceState == DeviceState.DEAD) {
                                                    // A dead device drops the speed pcc.
                                                    bsdPcc = null;
                                                }
                                            }
                                        });
                                    }
                                });

                    }
                });
            } else {
                //Cadence Sensor Plugged in
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                bcPcc.subscribeCumulativeOperatingTimeEvent(new AntPlusLegacyCommonPcc.ICumulativeOperatingTimeReceiver() {
                    @Override
                    public void onNewCumulativeOperatingTime(long estTimestamp,
                                                             EnumSet<EventFlag> eventFlags, final long cumulativeOperatingTime) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
                bcPcc.subscribeManufacturerAndSerialEvent(new AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver() {
                    @Override
                    public void onNewManufacturerAndSerial(long estTimestamp,
                                                           EnumSet<EventFlag> eventFlags, final int manufacturerID, final int serialNumber) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
                bcPcc.subscribeVersionAndModelEvent(new AntPlusLegacyCommonPcc.IVersionAndModelReceiver() {
                    @Override
                    public void onNewVersionAndModel(long estTimestamp, EnumSet<EventFlag> eventFlags,
                                                     final int hardwareVersion, final int softwareVersion, final int modelNumber) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
                bcPcc.subscribeBatteryStatusEvent(new AntPlusBikeSpdCadCommonPcc.IBatteryStatusReceiver() {
                    @Override
                    public void onNewBatteryStatus(final long estTimestamp, EnumSet<EventFlag> eventFlags,
                                                   final BigDecimal cumulativeOperatingTime, final BatteryStatus batteryStatus) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
                bcPcc.subscribeMotionAndCadenceDataEvent(new AntPlusBikeCadencePcc.IMotionAndCadenceDataReceiver() {
                    @Override
                    public void onNewMotionAndCadenceData(final long estTimestamp, EnumSet<EventFlag> eventFlags, final boolean isStopped) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }

        }
    };

    AntPluginPcc.IDeviceStateChangeReceiver mDeviceStateChangeReceivercad = new AntPluginPcc.IDeviceStateChangeReceiver() {
        @Override
        public void onDeviceStateChange(final DeviceState newDeviceState) {
            MapsActivityNew.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newDeviceState == DeviceState.DEAD) {

                        bsdPcc = null;
                    }
                }
            });
        }
    };


    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast, which registering a null receiver only
     * returns, and scales level by scale: level 45 of scale 100 gives 45.
     */
    public static int getBatteryPercentage(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // With no broadcast both are -1, which gives 100, so no low-battery alert shows.
        return (int) ((float) level / scale * 100.0f);
    }


    GoogleApiClient googleApiClient;

    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private boolean mBound = false;
    /**
     * Empty until set from the Intent, checkActivity or dataPass; startRecording builds
     * activityName from it and it is sent as rideMode.
     */
    String mode = "";

    /**
     * Privacy values sent with every save from this screen, where they keep these defaults.
     */
    String accessType = "public";
    String mapAccess = "no";
    String dataAccess = "no";
    TextView tv_gps, cadence_TV, tv_pause_text, avgCadence_TV;
    TextView distance_TV, speed_TV;
    RelativeLayout rl_gps, rl_auto_paused;
    Animation myFadeInAnimation, animLeft, animRight, animBlink, animRightReverse, animLeftReverse;

    String cadence;
    String timeStamp;
    String address;
    String invitetext;
    String leader;
    Location firstLocation, secondLocation, lastLocation;
    DecimalFormat dec;
    /**
     * Request code of SaveActivity in openSaveActivity; onActivityResult matches on it.
     */
    int rcode = 2;
    LinearLayout cadence_LL;
    LinearLayout speedSensor_LL;
    String breakFast[];
    Polyline line;
    /**
     * TimeMethod's repeat delay: 60000 × 3 = 180000 ms, three minutes.
     */
    int delay = 60000 * 3;
    int delay2 = 1000;
    Handler timeHandler = new Handler();


    @Override
    public void onBackPressed() {
        // Back is blocked while Stop or Resume is visible, that is, while a record is running or
        // paused; it works again only before Start.
        if (btnStop.getVisibility() == View.VISIBLE || btnResume.getVisibility() == View.VISIBLE) {
            Toast.makeText(MapsActivityNew.this, "Please finish the activity to go back to home screen!", Toast.LENGTH_LONG).show();
            return;
        } else {
            super.onBackPressed();
        }
    }


    boolean mServiceBound = false;
    boolean recordingStarted = false;
    boolean locationMethodCalled = false;

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // BIND_AUTO_CREATE creates the service if needed; mService is set only when
        // onServiceConnected runs, after onStart has returned.
        bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        uploadReceiver.register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        uploadReceiver.unregister(this);

    }

    @Override
    protected void onStop() {
        // mBound keeps unbind from running when no connection was made; the service itself keeps
        // running if requestLocationUpdates started it.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
        googleApiClient.disconnect();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The recording state lives in this screen's views and fields; no preference changes it.
    }

    /**
     * All four must be granted: fine and coarse location, plus external storage read and write,
     * which getFilename's image path needs.
     */
    private boolean isPermissionAllowed() {
        int permissionAccessFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionAccessCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionReadStore = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStore = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionAccessFine == PackageManager.PERMISSION_GRANTED &&
                permissionAccessCoarse == PackageManager.PERMISSION_GRANTED &&
                permissionReadStore == PackageManager.PERMISSION_GRANTED &&
                permissionWriteStore == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all four permissions at once under request code 10, handled in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    /**
     * Requests the location permissions, unless a rationale should be shown, in which case
     * it only logs that.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat
                .shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Both codes walk the results one by one: a denial with no rationale opens the settings
        // dialog once per answer, and each grant asks for the map again so onMapReady can enable
        // the location layer.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            boolean isSettingsShown = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // A false rationale after a denial means the system will not ask again, so
                    // only the app settings page can grant it.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        // show the settings dialog only once
                        if (!isSettingsShown) {
                            showSettingsDialog();
                            isSettingsShown = true;
                        }
                    } else if (!Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && !Manifest.permission
                            .ACCESS_COARSE_LOCATION.equals(permission)) {
                        mService.requestLocationUpdates();
                    } else {
                        // Permission denied.
                        Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Runs once for each granted permission, so several grants give several
                    // onMapReady calls.
                    mapFragment.getMapAsync(this);
                }
            }
        } else if (requestCode == 10) {
            boolean isSettingsShown = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        // show the settings dialog only once
                        if (!isSettingsShown) {
                            showSettingsDialog();
                            isSettingsShown = true;
                        }
                    } else if (!Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && !Manifest.permission
                            .ACCESS_COARSE_LOCATION.equals(permission) && !Manifest.permission
                            .READ_EXTERNAL_STORAGE.equals(permission) && !Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        mService.requestLocationUpdates();
                    } else {
                        // Permission denied.
                        Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }
                } else {
                    mapFragment.getMapAsync(this);
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is set before the permission check, so later drawing has a map even when the
        // location layer stays off.
        mMap = googleMap;

        // Without either location permission, the my-location layer and the first camera move are
        // skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mMap.setMyLocationEnabled(true);
        mMapInitialized = true;

        LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setCostAllowed(true);
        // Best enabled provider for fine accuracy; its last known fix, if any, centres the camera
        // at zoom 14.5 before recording starts.
        String provider = locManager.getBestProvider(criteria, true);
        if (provider != null) {
            Location location = locManager.getLastKnownLocation(provider);
            // Getting initial Latitude and Longitude
            if (location != null) {
                double myLatt = location.getLatitude();
                double myLng = location.getLongitude();
                Log.d("LastKnownLatitude", myLatt + " , " + myLng);
                new LatLng(myLatt, myLng);
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(myLatt, myLng), 14.5f);
                mMap.animateCamera(update);
            }

        } else {
            // Check once more for a provider.
            boolean noProviderEnabled = true;
            // When no provider was enabled, asks once more and makes the same camera move if one
            // is found now.
            if (noProviderEnabled) {
                provider = locManager.getBestProvider(criteria, true);
                if (provider != null) {
                    Location location = locManager.getLastKnownLocation(provider);
                    if (location != null) {
                        double myLatt = location.getLatitude();
                        double myLng = location.getLongitude();
                        Log.d("LastKnownLatitude", myLatt + " , " + myLng);
                        new LatLng(myLatt, myLng);
                        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(myLatt, myLng), 14.5f);
                        mMap.animateCamera(update);
                    }
                    noProviderEnabled = false;
                }
            }
        }
    }

    @Override
    public void dataPass(String data) {
        // Maps a choice name to a mode or another screen: Walk, Run and Cycle record here; Plank,
        // Cube and Flat Foot Squat open the timed PlankActivity; Push-Ups and Surya Namaskar open
        // Suryanamaskar as CountBased; any name not listed becomes the mode as given and is
        // recorded here.
        if (data.equalsIgnoreCase("Walk")) {
            mode = "Walking";
            startRecording();
        } else if (data.equalsIgnoreCase("Run")) {
            mode = "Running";
            startRecording();
        } else if (data.equalsIgnoreCase("Cycle")) {
            mode = "Cycling";
            startRecording();
        } else if (data.equalsIgnoreCase("Plank")) {
            // No extras, so PlankActivity falls back to Plank and TimeBased.
            startActivity(new Intent(context, PlankActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (data.contains("Cube")) {
            Intent i = new Intent(MapsActivityNew.this, PlankActivity.class);
            i.putExtra("type", "Rubik's Cube");
            i.putExtra("imageurl", "");
            // These keys are the ones PlankActivity reads: type, imageurl and activtybase.
            i.putExtra("activtybase", "TimeBased");
            startActivity(i);
        } else if (data.equalsIgnoreCase("Push-Ups")) {
            Intent i = new Intent(MapsActivityNew.this, Suryanamaskar.class);
            i.putExtra("mode", data);
            i.putExtra("imageurl", "");
            i.putExtra("activtybase", "CountBased");
            startActivity(i);
        } else if (data.equalsIgnoreCase("Surya Namaskar")) {
            Intent i = new Intent(MapsActivityNew.this, Suryanamaskar.class);
            i.putExtra("mode", data);
            i.putExtra("imageurl", "");
            i.putExtra("activtybase", "CountBased");
            startActivity(i);
        } else if (data.equalsIgnoreCase("Flat Foot Squat")) {
            Intent i = new Intent(MapsActivityNew.this, PlankActivity.class);
            i.putExtra("type", data);
            i.putExtra("imageurl", "");
            i.putExtra("activtybase", "TimeBased");
            startActivity(i);
        } else if (data.equalsIgnoreCase("Stair Climbing")) {
            Intent i = new Intent(MapsActivityNew.this, StairClimbingActivity.class);
            i.putExtra("stairNav", "maps");
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (data.equalsIgnoreCase("Indoor Rowing")) {
            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
        } else if (data.equalsIgnoreCase("OutDoor Rowing")) {
            startActivity(new Intent(MapsActivityNew.this, RowingMapsActivity.class));
        } else {
            mode = data;
            startRecording();
        }
    }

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
    public void onProgress(int progress) {
        Log.d("myprogress", progress + "");

    }

    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {

    }

    /**
     * Upload failure: the progress dialog closes, isfinished is set so Finish works again, and a
     * dialog offers the way home; the offline rows stay stored.
     */
    @Override
    public void onError(Exception exception) {
        Log.d("kurkure_exp", exception + "");
        progressDialog.dismiss();
        isfinished = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivityNew.this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setText(R.string.save_offline);
        Button btn = (Button) view.findViewById(R.id.btn_ok);

        tv_text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));
        final AlertDialog als = builder.create();
        als.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        als.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapsActivityNew.this, HomeScreenV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * The reply is JSON with resultStatus and reportStatus; only the text "true" counts as
     * success, which deletes this uid's rows from both offline tables and the map image file
     * before going home.
     */
    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {

        try {
            JSONObject jObj = new JSONObject(new String(serverResponseBody, StandardCharsets.UTF_8));

            String result = jObj.getString("resultStatus");
            Log.e("responsemnkj", result);

            String description = jObj.getString("reportStatus");
            Log.e("repor", description);

            if (result.equals("true")) {
                olDb.deleteData(uid);
                olDb.deleteLocationData(uid);

                File filesDir = getFilesDir();
                File imageFile = new File(filesDir, filename);
                imageFile.delete();
                IxtelinSDK.logAppEvent("ActivityHomePromptClicked");

                Intent intent = new Intent(MapsActivityNew.this, HomeScreenV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } else {
                // Any other result shows reportStatus as a toast and keeps the offline rows.
                Toast.makeText(MapsActivityNew.this, description, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            // A reply that is not this JSON is only logged; the dialog is still dismissed below.
            ex.printStackTrace();
        }

        progressDialog.dismiss();

    }

    @Override
    public void onCancelled() {
    }

    /**
     * Recentres on loc at zoom 16 over one second, keeping the map's present tilt and bearing.
     */
    private void updateCameraBearing(GoogleMap googleMap, float bearing, LatLng loc) {
        CameraPosition camPos = new CameraPosition(
                loc,
                16.0f,
                googleMap.getCameraPosition().tilt,
                googleMap.getCameraPosition().bearing);
        CameraUpdate camUpdate = CameraUpdateFactory
                .newCameraPosition(camPos);
        googleMap.animateCamera(camUpdate, 1000, null);

    }


    /**
     * Rounds through BigDecimal with the given rounding mode: round(2.5, 0, ROUND_HALF_UP) gives
     * 3.0.
     */
    public double round(double value, int places, int tos) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, tos);
        return bd.doubleValue();
    }

    /**
     * Adds one two-point segment per call, so a route is drawn as many short polylines rather than
     * one growing line.
     */
    public void drawPolyline(LatLng startLatLng, LatLng llatlng) {
        PolylineOptions line = new PolylineOptions();
        line.width(8f).jointType(JointType.ROUND).color(getResources().getColor(R.color.blueColorTrans));
        line.startCap(new RoundCap());
        line.endCap(new RoundCap());
        line.geodesic(true);
        line.add(startLatLng, llatlng);
        mMap.addPolyline(line);
    }

    /**
     * km/h = distance in km × 3600 / elapsed seconds parsed from HH:MM:SS: "5.00" at "00:30:05"
     * gives 5 × 3600 / 1805 = 9.97.
     */
    public String calculateAvgSpeed(String dis, String timer) {

        // Only the text before the first space is parsed, so "5.25 km" reads as 5.25; text that is
        // not a number throws NumberFormatException to the caller.
        String distanceStr = dis.split(" ")[0];
        double distanceInDouble = Double.parseDouble(distanceStr);

        String hours = "00";
        String minutes = "00";
        String second = "01";

        // A null clock keeps the defaults, which count as one second.
        if (timer != null) {
            String[] units = timer.split(":"); //will break the string up into an array
            hours = units[0]; //first element
            minutes = units[1]; //second element
            second = units[2]; //third element
        }

        int hourInSec = Integer.parseInt(hours) * 3600;
        int minInSec = Integer.parseInt(minutes) * 60;
        int secondToInt = Integer.parseInt(second);

        if (secondToInt == 0) {
            secondToInt = 1;
        }

        int totalSum1 = hourInSec + minInSec + secondToInt;
        double speed = distanceInDouble * 1000.0 * 3600.0 / (totalSum1 * 1000);
        // Formatted with the default locale, so where that uses a decimal comma the text reads
        // like "9,97".
        return String.format("%.2f", speed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK replays resumeRecording's button and service steps, without its check on the
        // Resume label.
        if (requestCode == rcode) {
            if (resultCode == Activity.RESULT_OK) {
                btnResume.startAnimation(animRightReverse);
                btFinish.startAnimation(animLeftReverse);
                btnResume.setVisibility(View.GONE);
                btFinish.setVisibility(View.GONE);
                btnStop.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                resumeService();
                IxtelinSDK.logAppEvent("ActivityResume");

            }
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.e("Activities", "All location settings are satisfied.");
                    Log.e("Result Code", resultCode + "");
                    break;
                // Refusing the location settings dialog closes this screen and opens the system
                // location settings.
                case Activity.RESULT_CANCELED:
                    Toast.makeText(context, R.string.allow_gps, Toast.LENGTH_LONG).show();
                    Log.e("Result Code", resultCode + "");
                    finish();
                    Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(in);
                    break;

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the location service if it is running, then releases timer, sampling and receiver
        // through pauseService.
        super.onDestroy();
        if (isMyServiceRunning(LocationUpdatesService.class)) {
            stopService(new Intent(MapsActivityNew.this, LocationUpdatesService.class));
        }
        pauseService();
    }

    /**
     * myList holds flat lat,lng pairs, so i steps by two; each station gets a numbered marker,
     * zero-padded below ten, so station 1 shows "01" and station 12 shows "12".
     */
    private void addMyMarker() {
        int count = 1;
        for (int i = 0; i < myList.size(); i = i + 2) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_marker, null);
            TextView num_txt = (TextView) layout.findViewById(R.id.num_txt);
            if (count > 0 && count <= 9) {
                num_txt.setText("0" + String.valueOf(count));
            } else {
                num_txt.setText(String.valueOf(count));
            }
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng myLatLng = new LatLng(Double.parseDouble(myList.get(i)), Double.parseDouble(myList.get(i + 1)));
            String label = "Support Station:" + String.valueOf(count);
            markerOptions.position(myLatLng).title(label).icon(BitmapDescriptorFactory.fromBitmap(MyMapActivity.createDrawableFromView(this, layout)));
            mMap.addMarker(markerOptions);
            count++;
        }

    }

    /**
     * Reads the first two entries as latitude and longitude: {"10.5", "20.25"} gives LatLng(10.5,
     * 20.25).
     */
    public LatLng createLocationCoordinates(String[] coordinates) {
        LatLng myLatLng = null;
        double lat = Double.parseDouble(coordinates[0]);
        double lng = Double.parseDouble(coordinates[1]);
        myLatLng = new LatLng(lat, lng);
        return myLatLng;
    }

    /**
     * Builds a Directions API request: origin and destination as lat,lng, the waypoints text as
     * received, and JSON as output.
     */
    private String getDirectionsUrl1(LatLng origin, LatLng dest, String wayPoints) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String str_way = "waypoints=" + wayPoints;

        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + str_way;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";

        return url;
    }

    /**
     * Fetches the directions JSON off the UI thread, then hands it to ParserTask; a failed
     * download passes an empty string on.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MapsActivityNew.this);
            progressDialog.setMessage("Fetching route, Please wait...");
            progressDialog.show();
        }

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {
            // For storing data from web service
            String data = "";

            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // hide keeps the dialog object alive rather than dismissing it.
            progressDialog.hide();
            ParserTask parserTask = new ParserTask();
            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }
    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Joins the reply line by line into one string; line breaks are dropped, which JSON does
        // not need, and errors while reading are logged, leaving data empty.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();
            // Connecting to url
            urlConnection.connect();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            BufferedReader biStream = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = biStream.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();
            biStream.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * A class to parse the Directions API response in JSON format
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            Log.e("JSon===", jsonData.toString());
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                // DirectionsJSONParser turns the reply into routes, each a list of points whose
                // "lat" and "lng" are strings; on any error routes stays null.
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // With no routes nothing is drawn.
            if (result == null || result.isEmpty()) {
                return;
            }
            boolean hasPoints = false;

            // Traversing through all the routes
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<LatLng>();
                // Replaced for each route, so the polyline added below holds the last route's
                // points, while the bounds include the points of every route.
                lineOptions = new PolylineOptions();

                Log.e("points===", "" + points);

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    Log.e("", "" + lat + lng);

                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                    builder.include(position);
                    hasPoints = true;
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(7);
                lineOptions.color(getResources().getColor(R.color.colorPrimary));

            }

            if (!hasPoints) {
                return;
            }
            mMap.addPolyline(lineOptions);

            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
            // The camera move waits until the map has loaded, since fitting bounds needs the map's
            // size.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.animateCamera(cu);
                }
            });
        }
    }

    /**
     * Posts eventID to the route service and, for each result entry, places start, finish, an
     * optional breakfast marker and numbered station markers, then downloads directions from start
     * to finish through the given waypoints.
     */
    private void fetch_coordinates() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/routes/functions/routeMap.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("MAPS", response);
                            JSONArray myResult = jsonObject.getJSONArray("result");
                            if (myResult.length() != 0) {
                                for (int i = 0; i < myResult.length(); i++) {
                                    MyMapModal myMapModal = new MyMapModal();
                                    JSONObject obj = myResult.getJSONObject(i);
                                    String start = obj.getString("start");
                                    String finish = obj.getString("finish");
                                    String breakfast = obj.getString("breakfast");
                                    String waypoints = obj.getString("waypoints");
                                    String stations = obj.getString("stations");
                                    String label = obj.getString("label");

                                    // stations is a flat "lat,lng,lat,lng" list that addMyMarker
                                    // walks in pairs.
                                    myList = new ArrayList<String>(Arrays.asList(stations.split(",")));

                                    startMyLatLong = start.split(",");
                                    endMYLatLong = finish.split(",");
                                    breakFast = breakfast.split(",");
                                    // label is comma-separated: index 0 titles the start marker, 1
                                    // the finish, 2 the breakfast marker.
                                    MapsActivityNew.this.label = label.split(",");

                                    myMapModal.setEndPoint(finish);
                                    myMapModal.setStartPoint(start);
                                    myMapModal.setWayPoint(waypoints);
                                    myMapModals.add(myMapModal);

                                    startLatLng = createLocationCoordinates(startMyLatLong);
                                    endLatLng = createLocationCoordinates(endMYLatLong);
                                    // An empty breakfast text leaves breakfastLatLng null.
                                    breakfastLatLng = breakfast.equals("") ? null : createLocationCoordinates(breakFast);
                                    // Markers need the map; before onMapReady they are skipped,
                                    // while directions are still fetched below.
                                    if (mMap != null) {
                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(startLatLng));
                                        if (startLatLng != null) {
                                            mMap.addMarker(new MarkerOptions().position(startLatLng).title(MapsActivityNew.this.label[0].trim()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                                        }
                                        if (endLatLng != null) {
                                            mMap.addMarker(new MarkerOptions().position(endLatLng).title(MapsActivityNew.this.label[1].trim()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                                        }

                                        // The breakfast marker is drawn only when its text is
                                        // neither empty nor "0,0".
                                        if ((!breakfast.equals("0,0")) && (!breakfast.equals(""))) {
                                            mMap.addMarker(new MarkerOptions().position(breakfastLatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title(MapsActivityNew.this.label[2].trim())).showInfoWindow();
                                        }

                                        addMyMarker();
                                    }

                                    if (life.cykul.com.lifeCykul.Utils.isNetConnected(MapsActivityNew.this)) {
                                        String url = getDirectionsUrl1(startLatLng, endLatLng, waypoints);
                                        Log.e("URL===", url);
                                        DownloadTask downloadTask = new DownloadTask();
                                        downloadTask.execute(url);
                                    } else {
                                        life.cykul.com.lifeCykul.Utils.showDialog(MapsActivityNew.this);

                                    }
                                }
                            }

                        } catch (JSONException err) {
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                // No-connection, network and timeout errors all show the same toast; a ParseError
                // shows nothing.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(MapsActivityNew.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(MapsActivityNew.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(MapsActivityNew.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {

                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("eventID", eventID);
                return params;
            }

        };

        queue.add(stringRequest);
    }

    /**
     * Asks Location_Checker whether location is on and, if not, passes activityName to its
     * statusSetting.
     */
    private void checkLocationStatus() {
        if (!Location_Checker.checkLocationStatus(this)) {
            Location_Checker.statusSetting(activityName);
        }

    }

    String eventID;
    String mno;
    String distance;
    String speed;

    /**
     * Once started it reschedules itself on every run, every delay ms, and moves endTime to the
     * current time.
     */
    public void TimeMethod() {
        timeHandler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                Log.e("Timer Method", "Timer Method Called every 60 seconds");
                timeHandler.postDelayed(runnable, delay);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                endTime = sdf2.format(new Date());
                distanceValue.getText().toString();
                tv_avg.getText().toString();
                timerValue.getText().toString();
            }
        }, delay);
    }

    /**
     * Keeps one summary row per uid by deleting and reinserting it, then adds one location row for
     * the fix; nothing is written until locationCalled is true, and each call moves endTime to
     * now.
     */
    public void saveDataOffiline(double lat, double lng, double alt, double speed) {
        String distance = distanceValue.getText().toString();
        String avg_speed = tv_avg.getText().toString();
        String time = timerValue.getText().toString();
        activityDate = Calendar.getInstance().getTime();
        endTime = sdf.format(activityDate);

        Log.d("Moulat", locationCalled + "");
        try {
            if (locationCalled) {
                olDb.deleteData(uid);
                olDb.insertData(uid, eventID, mno, distance, String.valueOf(speed), avg_speed, mode, deviceinfo, time,
                        time, startTime, endTime, accessType, "no", "no", "0.0", "0.0", "0.0", activityName, activityDes, "0", "0",
                        modetype, appversion);
                // Location rows are only added, never replaced, so getLocalData later reads the
                // whole trail.
                olDb.insertLocationData(uid, String.valueOf(lat), String.valueOf(lng), String.valueOf(alt), String.valueOf(speed), endTime);
            }
        } catch (SQLiteException e1) {
            e1.printStackTrace();
        }
    }

    private MyReceiver myReceiver;
    private Timerdist timerdist;


    /**
     * Asynchronous: byteArraymkmn is filled only when the snapshot callback runs; getLocalData
     * leaves a second between this call and opening SaveActivity.
     */
    public void CaptureMapScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                mapscreenshot = snapshot;
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 80 does not change the output.
                mapscreenshot.compress(Bitmap.CompressFormat.PNG, 80, bs);
                byteArraymkmn = bs.toByteArray();
            }
        };
        mMap.snapshot(callback);
    }

    Bitmap mapscreenshot;

    BroadcastReceiver broadcastReceiver;

    /**
     * Per fix: refresh the average speed, keep the fix as the latest, store it, and from the
     * second fix on draw a segment from the previous point, add its length to totalDistance and
     * show the speed.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The key must match LocationUpdatesService.EXTRA_LOCATION.
            Location location = intent.getParcelableExtra("com.google.android.gms.location.sample.locationupdatesforegroundservice.location");
            String timer = timerValue.getText().toString();
            String dis = distanceValue.getText().toString().trim();
            // Recomputed on every broadcast from the displayed distance and clock, even for a
            // broadcast without a location.
            String avg = calculateAvgSpeed(dis, timer);
            tv_avg.setText(avg);
            if (location != null) {

                double myLatt = location.getLatitude();
                double lngg = location.getLongitude();
                double myAlt = location.getAltitude();
                Log.d("myLattitude", myLatt + "," + lngg + "," + timer);
                LatLng sydney = new LatLng(myLatt, lngg);
                slat = myLatt;
                slng = lngg;
                salt = myAlt;
                // Saved before locationCalled is set, so the first fix is not written.
                saveDataOffiline(myLatt, lngg, myAlt, kmphSpeed);

                if (locationCalled == false) {
                    flatlng = new LatLng(myLatt, lngg);
                    locationCalled = true;
                } else {
                    llatlng = new LatLng(myLatt, lngg);
                    try {
                        drawPolyline(flatlng, llatlng);
                        double distanceInMeters = SphericalUtil.computeDistanceBetween(flatlng, llatlng);
                        // SphericalUtil returns metres and /1000 keeps totalDistance in km: two
                        // fixes 250 m apart add 0.25, so "1.00" becomes "1.25".
                        totalDistance = totalDistance + distanceInMeters / 1000;
                        String dis1 = String.format("%.2f", totalDistance);
                        distanceValue.setText(dis1);

                        if (location.hasSpeed()) {
                            float speed = location.getSpeed();
                            Log.d("Myspeed", speed + "");
                            if (speed >= 0 || speed >= 0.0) {
                                // m/s to km/h truncated to an int: 4.9 m/s is 17.64 km/h, stored
                                // as 17 and shown as "17.0".
                                int temp = (int) (speed * 3600 / 1000);
                                kmphSpeed = round(temp, 2, BigDecimal.ROUND_HALF_UP);
                            }
                        }
                        // A fix without speed shows the previous kmphSpeed again.
                        speedvalue.setText(String.valueOf(kmphSpeed));
                        updateCameraBearing(mMap, location.getBearing(), sydney);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The current point becomes the start of the next segment, even when drawing
                    // above threw.
                    flatlng = llatlng;
                }
            }

        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    // Monitors the state of the connection to the service.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Sets mService once the bind completes; startLocationUpdates and pauseService use it from
        // then on.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    // A reference to the service used to get location updates.
    private LocationUpdatesService mService = null;


    /**
     * Uploads the finished record as multipart: the map snapshot as a PNG file under
     * activityImage[], the figures, privacy values and route lists as parameters; progress,
     * success and failure come back through uploadReceiver to onProgress, onCompleted and onError.
     */
    public void dataSendtoServerForLoops(String distance, String speed, String avgspeed, String elapsedTime, String avgCadence, String cadence) {
        Log.e("dataSendtoServer()", "called");
        if (life.cykul.com.lifeCykul.Utils.isNetConnected(this)) {

            bitmap = BitmapFactory.decodeByteArray(byteArraymkmn, 0, byteArraymkmn.length);

            Log.d("mapstep", "mapstep4");

            try {
                String uploadId = UUID.randomUUID().toString();
                //Creating a multi part request
                uploadReceiver.setDelegate(this);
                // The same id ties the receiver to this upload, so only its events reach the
                // delegate.
                uploadReceiver.setUploadID(uploadId);

                MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(this, uploadId, "http://203.0.113.10/app/webservice/Vfinal/saveActivityV2.php");

                if (bitmap != null) {
                    filename = getFilename();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(filename);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.e("mapfilepath", filename);
                    multipartUploadRequest.addFileToUpload(filename, "activityImage[]");
                }
                Log.e("timeArray1", speedArray.size() + "," + timeArray.size() + "," + speedArray.toString());
                multipartUploadRequest.addParameter("challengeID", eventID);
                multipartUploadRequest.addParameter("rider_id", riderID);
                multipartUploadRequest.addParameter("distance", distance);
                multipartUploadRequest.addParameter("speed", speed);
                multipartUploadRequest.addParameter("avgSpeed", avgspeed);
                multipartUploadRequest.addParameter("rideMode", mode);
                multipartUploadRequest.addParameter("deviceInfo", deviceinfo);
                multipartUploadRequest.addParameter("elapsedTime", elapsedTime);
                multipartUploadRequest.addParameter("movingTime", elapsedTime);
                multipartUploadRequest.addParameter("startTime", startTime);
                multipartUploadRequest.addParameter("endTime", endTime);
                multipartUploadRequest.addParameter("accessType", accessType);
                multipartUploadRequest.addParameter("mapRestrict", mapAccess);
                multipartUploadRequest.addParameter("dataRestrict", dataAccess);
                // Each list is sent as its toString text, for example "[10.5, 10.6]".
                multipartUploadRequest.addParameter("latitude", latitude.toString());
                multipartUploadRequest.addParameter("longitude", longitude.toString());
                multipartUploadRequest.addParameter("altitude", altitude.toString());
                multipartUploadRequest.addParameter("speedArray", speedArray.toString());
                multipartUploadRequest.addParameter("locTime", timeArray.toString());

                multipartUploadRequest.addParameter("activityName", activityName);
                multipartUploadRequest.addParameter("description", activityDes);

                multipartUploadRequest.addParameter("cadence", cadence);
                multipartUploadRequest.addParameter("avgCadence", avgCadence);
                multipartUploadRequest.addParameter("calories", caloriesBurnt);
                multipartUploadRequest.addParameter("pedSteps", pedSteps);
                multipartUploadRequest.addParameter("activityBased", modetype);

                multipartUploadRequest.addParameter("uuid", uuid);
                multipartUploadRequest.addParameter("pace", pace);
                multipartUploadRequest.addParameter("sets", sets);
                multipartUploadRequest.addParameter("appVersion", appversion);

                // No automatic retry; a failure goes straight to onError.
                multipartUploadRequest.setMaxRetries(0);
                multipartUploadRequest.setUsesFixedLengthStreamingMode(true);
                multipartUploadRequest.startUpload();
            } catch (Exception exc) {
                Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {

            // Offline: the record stays in the offline tables and the dialog only offers the way
            // home.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_dialog, null);
            builder.setView(view);
            builder.setCancelable(false);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_text.setText(R.string.save_no_offline);
            Button btn = (Button) view.findViewById(R.id.btn_ok);
            tv_text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));
            final AlertDialog als = builder.create();
            als.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            als.show();

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MapsActivityNew.this, HomeScreenV2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            });
        }
    }

    String filename = "";
    Bitmap bitmap = null;
    /**
     * Fixed at "map" here; it is sent as activityBased and passed to SaveActivity as modetype.
     */
    String modetype = "map";
    String uuid = "";
    String pace = "";
    String sets = "";
    boolean isrecord = false;
    boolean iscall = true;
    /**
     * Starts true so the first Finish tap is accepted.
     */
    boolean isfinished = true;
    Handler recoghandler = new Handler();

    // Pauses the recording when the start button is hidden
    Runnable recog_runnable = new Runnable() {
        @Override
        public void run() {
            // isrecord and iscall note that this runnable paused the record.
            if (!btnStart.isShown()) {
                stopRecording();
                isrecord = true;
                iscall = true;
            }
        }
    };

    /**
     * Reads every location row of uid into the static lists and fits the camera to them; after 3 s
     * the map is captured and after 4 s the service stops and SaveActivity opens. With no rows the
     * cursor is closed and nothing further is scheduled.
     */
    public void getLocalData(String distance, String speed, String avgspeed, String elapsedTime, String avgCadence, String cadence) {

        try {
            Cursor res1 = olDb.getAllLocationData(uid);
            if (res1.getCount() <= 0) {
                res1.close();
            } else {
                while (res1.moveToNext()) {
                    String lat = res1.getString(2);
                    String lng = res1.getString(3);
                    String alt = res1.getString(4);
                    String speedAlt = res1.getString(5);
                    String time = res1.getString(6);
                    // Each time is wrapped in double quotes so the list text reads as a list of
                    // strings.
                    String maxChrg = "\"" + time + "\"";

                    // Rows are appended, in cursor order, to the lists onCreate created.
                    latitude.add(Double.parseDouble(lat));
                    longitude.add(Double.parseDouble(lng));
                    altitude.add(Double.parseDouble(alt));
                    speedArray.add(Double.parseDouble(speedAlt));
                    timeArray.add(maxChrg);

                }

                //moving camera to route

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int z = 0; z < latitude.size(); z++) {
                    builder.include(new LatLng(latitude.get(z), longitude.get(z)));
                }
                // 150 px of padding around the recorded route.
                final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.animateCamera(cu);
                    }
                });


                // The 3 s wait lets the camera move run before the snapshot; the 4 s one leaves a
                // second for the snapshot callback before SaveActivity opens.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Log.d("mapstep", "mapstep2");

                        CaptureMapScreen();


                    }
                }, 3000);


                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Log.d("mapstep", "mapstep3");
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
                        if (isMyServiceRunning(LocationUpdatesService.class)) {
                            stopService(new Intent(MapsActivityNew.this, LocationUpdatesService.class));
                        }

                        openSaveActivity(distance, speed, avgspeed, elapsedTime, avgCadence, cadence);

                    }
                }, 4000);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Hands the finished record to SaveActivity (the map snapshot stays in byteArraymkmn); coming
     * back from it with RESULT_OK resumes the recording (onActivityResult, rcode).
     */
    public void openSaveActivity(String distance, String speed, String avgspeed, String elapsedTime, String avgCadence, String cadence) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(context, SaveActivity.class);
        intent.putExtra("time", elapsedTime);
        intent.putExtra("dis", distance);
        intent.putExtra("speed", speed);
        intent.putExtra("avg", avgspeed);
        intent.putExtra("mode", mode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("movingTime", elapsedTime);
        intent.putExtra("cadence", cadence);
        intent.putExtra("avgCadence", avgCadence);
        intent.putExtra("uid", uid);
        intent.putExtra("modetype", modetype);
        // The caller's "from" is passed on, with "maps" when there is none.
        intent.putExtra("from", getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "maps");
        intent.putExtra("pedSteps", "0");
        startActivityForResult(intent, rcode);
    }

    /**
     * A new path per call under TrackApp/ActivityImage on external storage, named by
     * System.currentTimeMillis() plus ".png"; the folder is created on first use.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "TrackApp/ActivityImage");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
        return uriSting;
    }

    /**
     * GO TO SETTINGS opens this app's settings page and closes the recording screen; Cancel only
     * closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivityNew.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("To Record activity and to store activity map screenshots you need to give permissions. You can grant them in app settings.");
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
                finish();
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

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Starts or stops BackgroundDetectedActivitiesService by Intent; its results arrive as local
     * "activity_intent" broadcasts.
     */
    private void startRecognize() {
        Intent i = new Intent(context, BackgroundDetectedActivitiesService.class);
        startService(i);
    }

    private void stopRecognize() {
        Intent i = new Intent(context, BackgroundDetectedActivitiesService.class);
        stopService(i);
    }
}
