/*
 * Records a stair-climbing session that starts and ends with a QR scan, counts steps from the
 * accelerometer, and posts the result to a web service. Tapping Start checks the camera permission
 * and opens ScanQRCodeActivity with type "start". A successful start scan calls startRecord, which
 * registers the accelerometer, starts the TimerTwo clock and stamps startTime. Stop pauses the
 * timer and sensor and shows Resume and Finish. Finish runs an "end" scan, whose calories and step
 * count are kept until the user confirms. finishActivity then builds the request from the timer
 * text and both step counts.
 */
package life.cykul.com.lifeCykul.recordActivity.stairClimbing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.recordActivity.TimerTwo;
import life.cykul.com.lifeCykul.recordActivity.stepCounter.StepDetector;
import life.cykul.com.lifeCykul.recordActivity.stepCounter.StepListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StairClimbingActivity extends AppCompatActivity implements SensorEventListener, StepListener {
    /**
     * Session values shared across callbacks: riderID, mno and challengeID come from preferences,
     * startTime and endTime are set when recording starts and when data is sent, and activityName
     * is chosen from the hour of day in onCreate.
     */
    String mode, challengeID, riderID, mno, leader, startTime, endTime, uid, activityName, deviceinfo;
    Button btnPause, btnStart, btnFinish, btnStop;
    private TimerTwo timer;
    Switch sw_display;
    ImageView img_back;
    TextView TvSteps;
    boolean first = true;

    RelativeLayout rl_start, rl_pause, rl_stop, rl_save, rl_restart, rl_close;
    OfflineDatabaseHelper olDb;
    TextView tv_time;
    LinearLayout ll_timer;

    Animation animLeft, animRight, fadeIn, fadeOut, animLeftReverse, animRightReverse;
    Handler handler;
    Context context;
    String eventID = "";
    private StepDetector simpleStepDetector;
    private SensorManager sensorManager;

    /**
     * Steps counted by StepDetector through step(); reset to zero only in startRecord, so the
     * count carries across Stop and Resume and is sent as "pedSteps".
     */
    private int numSteps;
    /**
     * Step count returned by the end QR scan; sent as "distance" and used as the numerator for
     * steps per minute.
     */
    String stepsClimb = "";
    private static final String TEXT_NUM_STEPS = "Number of Steps: ";
    String caloriesBurnt = "";
    private Sensor accel;

    /**
     * Set from the "stairNav" intent extra when present; in this class it is only logged.
     */
    String stairNav = "";
    String accessType = "public";
    /**
     * Request codes for onActivityResult: startScanCode and endScanCode tell apart the two
     * ScanQRCodeActivity launches, and rcode selects a branch that resumes the timer.
     */
    int rcode = 2, startScanCode = 10, endScanCode = 11;

    String dis = "0.0", speed = "0", cadence="0", avgCadence = "0", uuid = "";

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stair_climbling);
        context = this;

        // Colours the status bar on API 21 and later, where setStatusBarColor exists and needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS with the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }

        // Rider id loaded with "cykul" as the fallback value; it is posted as "rider_id".
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        // The detector is wired to this activity as its listener, but the accelerometer is not
        // registered here, so no steps are counted until startRecord or resumeActivity registers
        // it.
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new StepDetector();
        simpleStepDetector.registerListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("stairNav")) {
                stairNav = extras.getString("stairNav");
                Log.d("stairNav", stairNav);
            }
        }

        //for database
        olDb = new OfflineDatabaseHelper(context);
        // Device ANDROID_ID, posted as "uuid" with the activity.
        uuid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        TvSteps = (TextView) findViewById(R.id.tv_steps);
        Toolbar toolbarMTL = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarMTL);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btnPause = (Button) findViewById(R.id.resumeButton);
        btnStart = (Button) findViewById(R.id.startButton);
        btnFinish = (Button) findViewById(R.id.finishButton);
        btnStop = (Button) findViewById(R.id.stopButton);
        sw_display = (Switch) findViewById(R.id.sw_display);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mode = "Stair Climbing";
        // Stores the mode in preferences under "mode"; the same string also goes to TimerTwo and
        // is posted as "rideMode".
        PrefController.savePrefs("mode", mode, context);
        TextView tv_appname = findViewById(R.id.tv_appname);
        tv_appname.setText(mode);
        // Brand, model and SDK level as one string, posted as "deviceInfo".
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;
        handler = new Handler();

        Calendar calendar = Calendar.getInstance();

        int hours = calendar.get(Calendar.HOUR_OF_DAY);


        // Picks a time-of-day prefix from the 24-hour clock. The ranges cover 0 to 23 with no
        // gaps, so activityName is always set. For example, hour 14 falls in 12 to 15 and gives
        // "Afternoon Stair Climbing", and hour 2 gives "Midnight Stair Climbing".
        if (hours >= 3 && hours < 12) {
            activityName = "Morning " + mode;
        } else if (hours >= 12 && hours < 16) {
            activityName = "Afternoon " + mode;
        } else if (hours >= 16 && hours < 21) {
            activityName = "Evening " + mode;
        } else if (hours >= 21 && hours < 24) {
            activityName = "Night " + mode;
        } else if (hours >= 0 && hours < 3) {
            activityName = "Midnight " + mode;
        }

        // The challenge id is read from the "eventID" key of the "MyPref" file, with "Myactivity"
        // as the default. It is passed to both scans and posted with the activity.
        SharedPreferences sp = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        challengeID = sp.getString("eventID", "Myactivity");
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        leader = sp.getString("leader", "");
        Log.d("leader", leader);
        // The timer writes into tv_time starting from 0; that text is read back later as the
        // elapsed time, so its format drives calculateStepsPerMin.
        timer = new TimerTwo(handler, tv_time, 0, mode);
        animLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide);
        animRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide);
        animLeftReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide_reverse);
        animRightReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide_reverse);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner needs the camera, so without permission the scan is not launched
                // here; onRequestPermissionsResult launches it once the permission is granted.
                if (isPermissionAllowed()) {
                    Intent intent = new Intent(context, ScanQRCodeActivity.class);
                    intent.putExtra("challengeID", challengeID);
                    intent.putExtra("type", "start");
                    startActivityForResult(intent, startScanCode);
                } else {
                    //If the app has not the permission then asking for the permission
                    requestPermission();
                }
            }
        });

        // Stop does not end the session; it pauses it and swaps in the Resume and Finish buttons.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopRecordingActivity();
            }
        });

        // Finish only launches the end scan; nothing is sent until that scan succeeds and the user
        // taps OK in the "end" dialog.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                intent.putExtra("challengeID", challengeID);
                intent.putExtra("type", "end");
                startActivityForResult(intent, endScanCode);
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeActivity();
            }
        });

        // Toggles FLAG_KEEP_SCREEN_ON on this window so the display can stay lit while recording.
        sw_display.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    turnOnScreen();
                } else {
                    turnOffScreen();
                }
            }
        });
    }

    /**
     * Passes the raw x, y and z values and the event timestamp in nanoseconds to StepDetector,
     * which calls step() when it detects a step.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            simpleStepDetector.updateAccel(
                    event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so the sensor stops delivering events to this activity
        // after it is gone.
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void step(long timeNs) {
        // Runs for each detected step and shows the running total with the "Number of Steps: "
        // prefix.
        numSteps++;
        TvSteps.setText(TEXT_NUM_STEPS + numSteps);
    }

    @Override
    public void onBackPressed() {
        // Stop is visible while recording and Resume while paused, so in either state Back asks
        // before discarding. Otherwise, before the start scan, the activity just finishes.
        if (btnStop.getVisibility() == View.VISIBLE || btnPause.getVisibility() == View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Are you sure want to discard the actvity?");
            builder.setTitle(R.string.app_name);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Returns to the home screen with FLAG_ACTIVITY_CLEAR_TOP instead of
                    // finishing, which removes activities above an existing home screen instance.
                    startActivity(new Intent(context, HomeScreenV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                }
            });

            AlertDialog alert = builder.create();
            alert.show();


        } else {
            finish();
        }
    }

    /**
     * Unpauses the timer on every call, but swaps the buttons and registers the accelerometer
     * again only when the button reads "Resume", the text set by StopRecordingActivity.
     */
    public void resumeActivity() {
        String buttonText = btnPause.getText().toString().trim();
        timer.unPause();
        if (buttonText.equalsIgnoreCase("Resume")) {
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);

            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);

            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);

        }
    }

    /**
     * Pauses the session: stops the timer, shows Resume and Finish with slide animations, and
     * unregisters the accelerometer so no steps are counted while paused. Start is shown disabled
     * with empty text, so startRecord's "START" check fails from here on.
     */
    private void StopRecordingActivity() {
        timer.pause();

        btnPause.setText("Resume");
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setEnabled(false);
        btnStart.setElevation(10);
        btnStart.setText("");
        btnStop.setVisibility(View.GONE);

        btnPause.setVisibility(View.VISIBLE);
        btnFinish.setVisibility(View.VISIBLE);
        btnPause.startAnimation(animRight);
        btnFinish.startAnimation(animLeft);
        sensorManager.unregisterListener(this);
    }

    /**
     * Stops the clock before sending, so the tv_time text read in datatoSeverWithoutImages stays
     * fixed.
     */
    public void finishActivity() {
        timer.pause();
        datatoSeverWithoutImages();
    }

    public void startRecord() {
        Log.e("startRecord", "called");
        // Acts only while Start still reads "START", which is true only before the first Stop. A
        // second start scan or dialog cannot reset numSteps or startTime mid-session.
        if (btnStart.getText().toString().trim().equalsIgnoreCase("START")) {
            btnStart.setEnabled(true);
            numSteps = 0;
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);

            btnStart.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            timer.startTimer();
            // Start stamp in "yyyy-MM-dd HH:mm:ss" using the device's default time zone, posted as
            // "startTime".
            startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    /**
     * Stamps endTime and sends the activity data; datatoSeverWithoutImages stamps endTime again
     * when it runs.
     */
    public void getRiderValues() {
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String elapsedTime = tv_time.getText().toString().trim();
        datatoSeverWithoutImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For rcode with RESULT_OK, shows the same button state as resumeActivity but does not
        // register the accelerometer again.
        if (requestCode == rcode) {
            if (resultCode == RESULT_OK) {
                timer.unPause();
                btnPause.startAnimation(animRightReverse);
                btnFinish.startAnimation(animLeftReverse);

                btnPause.setVisibility(View.GONE);
                btnFinish.setVisibility(View.GONE);

                btnStop.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
            }
        } else if (requestCode == startScanCode) {
            if (resultCode == RESULT_OK) {
                // The scanner returns "result", "message" and, for an end scan, "calories" and
                // "steps" as string extras. A successful start scan begins recording at once and
                // shows a message that closes by itself.
                if (data.getStringExtra("result").equalsIgnoreCase("success")) {
                    startRecord();
                    showSuccessDialog(data.getStringExtra("message"));
                } else {
                    showAlertDialog("failure", data.getStringExtra("message"));
                }
            }
        } else if (requestCode == endScanCode) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("result").equalsIgnoreCase("success")) {
                    // Kept in fields until the user confirms the "end" dialog, which calls
                    // finishActivity and sends them.
                    caloriesBurnt = data.getStringExtra("calories");
                    stepsClimb = data.getStringExtra("steps");
                    Log.d("Mysteps", stepsClimb);
                    showAlertDialog("end", data.getStringExtra("message"));
                } else {
                    showAlertDialog("failure", data.getStringExtra("message"));
                }
            }
        }
    }

    /**
     * Shows the message in the shared offline_layout with both buttons hidden and back-cancel
     * disabled. A Handler closes it after 2000 ms, so no user action is needed.
     */
    public void showSuccessDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View promptView = layoutInflater.inflate(R.layout.offline_layout, null, false);
        builder.setView(promptView);
        builder.setCancelable(false);
        TextView tv_no = ((TextView) promptView.findViewById(R.id.tv_no));
        TextView tv_yes = ((TextView) promptView.findViewById(R.id.tv_yes));
        final TextView tv_text = ((TextView) promptView.findViewById(R.id.tv_text));
        tv_yes.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);
        tv_text.setText(message);

        final AlertDialog alert = builder.create();
        alert.show();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(alert.getWindow()).setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alert.dismiss();
            }
        }, 2000);
    }

    /**
     * The result argument sets what OK does: "start" calls startRecord, "end" calls
     * finishActivity, and any other value such as "failure" only closes the dialog. Discard opens
     * a second confirmation that goes to the home screen.
     */
    public void showAlertDialog(final String result, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View promptView = layoutInflater.inflate(R.layout.offline_layout, null, false);
        builder.setView(promptView);
        builder.setCancelable(false);
        TextView tv_no = ((TextView) promptView.findViewById(R.id.tv_no));
        TextView tv_yes = ((TextView) promptView.findViewById(R.id.tv_yes));
        final TextView tv_text = ((TextView) promptView.findViewById(R.id.tv_text));
        tv_yes.setText("OK");
        tv_no.setText("Discard");
        tv_text.setText(message);


        final AlertDialog alert = builder.create();
        alert.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(alert.getWindow()).setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (result.equalsIgnoreCase("start")) {
                    startRecord();
                } else if (result.equalsIgnoreCase("end")) {
                    finishActivity();
                }

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure want to discard the actvity?");
                builder.setTitle(R.string.app_name);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startActivity(new Intent(context, HomeScreenV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    public void turnOnScreen() {
        // keep screen on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void turnOffScreen() {
        // allow screen to turn off
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Checks only the camera permission, which the QR scanner needs.
     */
    private boolean isPermissionAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        //If permission is granted returning true
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 20 here must match the check in onRequestPermissionsResult for the result to be
     * handled.
     */
    private void requestPermission() {

        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 20);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == 20) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                intent.putExtra("challengeID", challengeID);
                intent.putExtra("type", "start");
                startActivityForResult(intent, startScanCode);
                Log.e("Permission Granted", "Permission granted now you can scan qr code");
            } else {
                //Asking again and displaying a toast if permission is not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    requestPermission();
                }
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void datatoSeverWithoutImages() {
        // The timer text is given an "00:" prefix so it fits the hours:minutes:seconds layout
        // calculateStepsPerMin reads. For example, "05:30" becomes "00:05:30".
        String elapsedTime = tv_time.getText().toString().trim();
        String eltime = "00:" + elapsedTime;
        Log.d("s_avgSpeed", eltime + "," + stepsClimb);
        String s_avgSpeed = calculateStepsPerMin(eltime, stepsClimb);
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final RequestQueue queue = Volley.newRequestQueue(context);
        // When there is no network, Utils.showDialog is shown and no request is built, so the
        // session stays on this screen and can be sent again later.
        boolean isConnected = Utils.isNetConnected(context);
        if (isConnected) {
            // send the activity data to the server

            final ProgressDialog progressDialog1 = new ProgressDialog(context);
            // The progress dialog cannot be cancelled and is dismissed in every response,
            // parse-error and network-error path.
            progressDialog1.setMessage("Please wait...");
            progressDialog1.show();
            progressDialog1.setCancelable(false);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/saveActivityV2.php",

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog1.dismiss();
                                Log.e("response", "" + response);
                                JSONObject json = new JSONObject(response);
                                String resultStatus = json.getString("resultStatus");
                                String reportStatus = json.getString("reportStatus");
                                // The server reports success as the string "true" in resultStatus.
                                // On success the offline rows for uid are deleted, an app event is
                                // logged, and the home screen opens with CLEAR_TOP and NEW_TASK.
                                // Otherwise the server's reportStatus text is shown as a toast.
                                if (resultStatus.equals("true")) {
                                    olDb.deleteData(uid);
                                    olDb.deleteLocationData(uid);
                                    IxtelinSDK.logAppEvent("ActivityHomePromptClicked");
                                    Intent intent = new Intent(context, HomeScreenV2.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                progressDialog1.dismiss();
                                Log.d("saveactivity_excep", "" + e);
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors only close the progress dialog; the user stays on
                    // this screen with no message.
                    progressDialog1.dismiss();
                }

            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Form fields for the POST. "distance" carries the scanned step count,
                    // "pedSteps" the accelerometer count, and "avgSpeed" the steps per minute.
                    // Elapsed and moving time are the same timer value, and the location and speed
                    // fields are sent empty.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("challengeID", challengeID);
                    map.put("rider_id", riderID);
                    map.put("distance", stepsClimb);
                    map.put("speed", "");
                    map.put("avgSpeed", s_avgSpeed);
                    map.put("rideMode", mode);
                    map.put("deviceInfo", deviceinfo);
                    map.put("elapsedTime", eltime);
                    map.put("movingTime", eltime);
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                    map.put("accessType", accessType);
                    map.put("mapRestrict", "no");
                    map.put("dataRestrict", "no");
                    map.put("latitude", "");
                    map.put("longitude", "");
                    map.put("altitude", "");
                    map.put("speedArray", "");
                    map.put("locTime", "");
                    map.put("activityName", activityName);
                    map.put("description", "");
                    map.put("cadence", cadence);
                    map.put("avgCadence", avgCadence);
                    map.put("calories", caloriesBurnt);
                    map.put("pedSteps", numSteps + "");
                    map.put("uuid", uuid);
                    Log.e("Param_Data", "" + map.toString());
                    return map;
                }
            };
            queue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    // time is "HH:mm:ss"; returns the number of steps per minute
    private String calculateStepsPerMin(String time, String num) {
        // Reads minutes from characters 3 to 4 and seconds from 6 to 7; the hours field is not
        // used. For example, "00:05:30" with "110" steps gives 5 × 60 + 30 = 330 seconds, then 110
        // / 330 × 60 = 20 steps per minute.
        StringBuilder timeSub = new StringBuilder(time);
        String subbedMin = timeSub.substring(3, 5);
        String subbedSecond = timeSub.substring(6, 8);

        int min = Integer.parseInt(subbedMin);
        int sec = Integer.parseInt(subbedSecond);

        // Despite its name, this holds the total elapsed seconds, which is why the ratio is
        // multiplied by 60.
        double minute = ((double) min * 60) + sec;
        // A step string that is empty or not an integer makes Integer.parseInt throw
        // NumberFormatException.
        int num2 = Integer.parseInt(num);

        // The cast truncates toward zero. With zero seconds, a positive count gives Infinity,
        // which becomes Integer.MAX_VALUE, and a zero count gives NaN, which becomes 0.
        return String.valueOf((int) ((num2 / minute) * 60));
    }
}
