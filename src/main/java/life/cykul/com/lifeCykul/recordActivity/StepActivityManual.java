/*
 * Runs a manual step-recording screen: it asks for gender and height when they are missing, then
 * starts and binds StepManualUpdateService and listens on a local broadcast for timer ticks and
 * step and distance updates. Each step update is written to the offline database under a random
 * uid, as an insert the first time and an update afterwards. Stop sends a stop action to the
 * service and unregisters the receiver, Resume restarts both, and Finish either offers to discard
 * a zero-step session or hands the displayed values to SaveActivity, whose OK result resumes
 * recording. Elapsed time carries across stops because the last stored total is added back as an
 * offset after each resume.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.recordActivity.stepCounter.StepManualUpdateService;

import org.json.JSONObject;

//Activity to calculate step count , distance covered,  time spent using step count service(StepManualUpdateService.java)
public class StepActivityManual extends AppCompatActivity {

    LinearLayout ll_bottom, ll_endlayout;
    Button  btnPause, btnStop, btnStart,btnFinish;
    TextView tv_timer, tv_date, tv_enddate, tv_endtime, tv_step, tv_distance;
    Date currentTime;
    String startTime = "", riderID, eventID, fromkey = "", mno,
            mode, deviceinfo, endTime, challengeID, accessType = "public",appversion;
    /**
     * pasuetime is the time offset added to every incoming timer value; it is loaded from the
     * "pausetime" preference in resumeActivity and stays 0 until the first resume.
     */
    long elapsedtime = 0, pasuetime = 0;
    /**
     * Passed unchanged as the image argument of every offline insert and update in
     * saveDataOffiline; it starts as an empty array.
     */
    public static byte[] byteArraymkmn = new byte[0];
    Handler handler;
    /**
     * Millisecond divisors used by the time formatting helpers to split a duration into hours,
     * minutes and seconds.
     */
    private static final int SECOND_FACTOR = 1000;
    private static final int MINUTE_FACTOR = 60000;
    private static final int HOUR_FACTOR = 3600000;
    Context context;
    Animation animLeft, animRight, animLeftReverse, animRightReverse;
    /**
     * Request code for SaveActivity; onActivityResult only reacts to this code.
     */
    private int rcode = 2;
    /**
     * Shared format for startTime and endTime, giving a sortable "year-month-day
     * hour:minute:second" string.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private MyReceiver myReceiver;
    String uid;
    OfflineDatabaseHelper olDb;
    /**
     * Set to 1 only by the Skip action of the body-details dialog; once set, the Start button
     * records without asking for height again.
     */
    int skipval = 0;
    private int numSteps;
    private TimerTwo timer;
    String gender = "", heightvalue = "", gendervalue = "";
    double d_height = 0;
    boolean doubleBackToExitPressedOnce = false;
    PowerManager pm;
    private static final int IGNORE_BATTERY_OPTIMIZATION_REQUEST = 1002;
    /**
     * Filled by boundServiceConnection when the bind succeeds and cleared on disconnect; isBound
     * guards the unbind in StopRecordingActivity.
     */
    StepManualUpdateService stepManualUpdateService;
    boolean isBound = false;
    String modetype = "Steps";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepsmanual);
        context = this;
        // The receiver is created once and reused, so every register and unregister call refers to
        // the same instance.
        if (myReceiver == null)
            myReceiver = new MyReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //fetching riderid ,gender and height
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        // "category" holds the gender; both values are trimmed so that a blank entry counts as
        // missing in the Start check.
        gendervalue = PrefController.loadPreferences("category", "", context).trim();
        heightvalue = PrefController.loadPreferences("height", "", context).trim();
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;
        try {
            appversion = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.d("appversion", appversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        olDb = new OfflineDatabaseHelper(context);
        SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = settings.getString("eventID", "");

        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Battery optimisation exemption only exists from API 23, so older devices skip the
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(pm!=null){
                if (!pm.isIgnoringBatteryOptimizations(getPackageName()))
                    askIgnoreOptimization();
            }
        }

        btnPause = (Button) findViewById(R.id.resumeButton);
        btnStart = (Button) findViewById(R.id.startButton);
        btnFinish = (Button) findViewById(R.id.finishButton);
        btnStop = (Button) findViewById(R.id.stopButton);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_distance = (TextView) findViewById(R.id.tv_distance);

        ll_bottom =  findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);

        handler = new Handler();
        mode = "Steps";
        animLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide);
        animRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide);
        animLeftReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide_reverse);
        animRightReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide_reverse);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text check matters because StopRecordingActivity clears this button's text,
                // so a later tap on it does nothing until the layout is reset.
                if(btnStart.getText().toString().trim().equalsIgnoreCase("START")) {
                    // Resets the stored elapsed total so a new session's timer starts from zero
                    // rather than from a previous session.
                    PrefController.savePrefs("pausetime", "0", context);
                    if (skipval == 1) {
                        startRecord();
                    } else if (gendervalue.isEmpty() || heightvalue.isEmpty() || Double.parseDouble(heightvalue) < 1) {
                        PrefController.savePrefs("skipval", "0", context);
                        bodydetailDialog();
                    } else {
                        PrefController.savePrefs("skipval", "0", context);
                        d_height = Double.parseDouble(heightvalue);
                        startRecord();
                    }
                }
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float speed = 0;
                speed = 0;
                // Speed is always 0 here, so this logs
                // 0.0 and the click only resumes.
                int type = BigDecimal.ROUND_HALF_UP;
                int scale = 2;
                Log.d("speedval", round(speed, scale, type) + " ," + speed);
                resumeActivity();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopRecordingActivity();
            }
        });
    }

    public static String currentDate() {
        String pattern = "dd-MMM-yyyy";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String date = format.format(new Date());
        return date;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("StepCalled", "onStart");

    }


    /**
     * Bridges the bound service into this activity; it runs after bindService in startRecord or
     * resumeActivity and may fire after the service has already been started.
     */
    private ServiceConnection boundServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            StepManualUpdateService.MyBinder myBinder = (StepManualUpdateService.MyBinder) boundService;
            stepManualUpdateService = myBinder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
            stepManualUpdateService = null;
        }
    };

    //checking whether the given service is running or not
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //handling step service and broadcast
    public void startRecord() {

        Log.e("startRecord", "called");
        // Repeats the START guard so that calls other than the button click cannot start a second
        // session.
        if(btnStart.getText().toString().trim().equalsIgnoreCase("START")) {
            Random rn = new Random();
            // uid is a random number from 0 to 9999; it keys the offline database row, is passed
            // to SaveActivity and is used by the discard action to delete that row.
            uid = String.valueOf(rn.nextInt(10000));
            PrefController.savePrefs("uid", uid, this);
            btnStart.setEnabled(true);
            // numSteps is reset here but the displayed count comes from the service broadcasts.
            numSteps = 0;
            btnStart.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);

            Date currentTime = Calendar.getInstance().getTime();
            startTime = sdf.format(currentTime);
            PrefController.savePrefs("ManualstartTime", startTime, context);
            Intent i1 = new Intent(this, StepManualUpdateService.class);
            i1.setAction("StartserviceManual");
            // The current displayed step count is sent to the service with the start action.
            i1.putExtra("stepcount", tv_step.getText().toString().trim());
            startService(i1);
            // The service is both started and bound: starting it lets it keep running on its own,
            // while binding gives this activity a direct reference to it.
            bindService(i1, boundServiceConnection, BIND_AUTO_CREATE);
            // The receiver is registered after the service is started, so only broadcasts on
            // "packageNamestepmanual.broadcast" sent after this point update the screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, new IntentFilter("packageNamestepmanual.broadcast"));
        }
    }

    //handling resume button actions
    public void resumeActivity() {
        String playPause = btnPause.getText().toString().trim();
        // Loads the last elapsed total saved by the receiver; new timer values are added to it so
        // the display continues from where it stopped.
        pasuetime = Long.parseLong(PrefController.loadPreferences("pausetime", "0", context));
        // Only acts when the pause button reads "Resume", which StopRecordingActivity sets; with
        // any other text the offset is loaded but nothing restarts.
        if (playPause.equalsIgnoreCase("Resume")) {
            // The reverse slide animations hide Resume and Finish and bring back the Stop button,
            // mirroring the layout StopRecordingActivity builds.
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);
            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);

            Intent i1 = new Intent(this, StepManualUpdateService.class);
            i1.setAction("StartserviceManual");
            // The step count shown on screen is handed back to the service so it can resume from
            // that value.
            i1.putExtra("stepcount", tv_step.getText().toString().trim());
            startService(i1);
            bindService(i1, boundServiceConnection, BIND_AUTO_CREATE);
            LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, new IntentFilter("packageNamestepmanual.broadcast"));

        }
    }


    //ON STOP BUTTON CLICK
    private void StopRecordingActivity() {

        // Sets the text that resumeActivity checks before it restarts recording.
        btnPause.setText("Resume");
        btnStart.setVisibility(View.VISIBLE);
        // Start stays visible but disabled and blank, so it cannot be used to begin a new session
        // while Resume and Finish are offered.
        btnStart.setEnabled(false);
        btnStart.setElevation(10f);
        btnStart.setText("");
        btnStop.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnFinish.setVisibility(View.VISIBLE);
        btnPause.startAnimation(animRight);
        btnFinish.startAnimation(animLeft);
        Intent i1 = new Intent(this, StepManualUpdateService.class);
        i1.setAction("StopserviceManual");
        // The stop request goes through startService with an action rather than stopService, so
        // the service itself handles the "StopserviceManual" action.
        context.startService(i1);
        // Unbinding only when isBound is true avoids calling unbindService for a connection that
        // was never established or has already been released.
        if (isBound) {
            unbindService(boundServiceConnection);
            isBound = false;
        }
        // After this no more step or timer broadcasts reach the screen until resumeActivity
        // registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    public void finishActivity() {

        // A displayed count of exactly "0" blocks saving; any other text, including a non-numeric
        // one, goes straight to senddataForsaving.
        if (tv_step.getText().toString().trim().equalsIgnoreCase("0")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("LifeCykul needs a longer activity to upload.Please continue or start over.");
            builder.setTitle("Not moving yet?");
            builder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    resumeActivity();
                }
            });
            builder.setNegativeButton("DISCARD", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Discard removes the offline row written under the current uid, then returns
                    // to the home screen with CLEAR_TOP and NEW_TASK so this activity is cleared
                    // from the back stack.
                    olDb.deleteData(uid);
                    Intent i = new Intent(StepActivityManual.this, HomeScreenV2.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            senddataForsaving();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is blocked both while recording (Stop visible) and while stopped (Resume visible),
        // so the screen can only be left through Finish or Discard.
        if (btnStop.getVisibility() == View.VISIBLE || btnPause.getVisibility()==View.VISIBLE) {
            Toast.makeText(this, "Please finish the activity to go back to home screen!", Toast.LENGTH_LONG).show();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ondestroycalled", "called");

        // Sends the stop action again so the service does not keep counting once the screen is
        // gone, whether or not the user pressed Stop.
        Intent i1 = new Intent(this, StepManualUpdateService.class);
        i1.setAction("StopserviceManual");
        context.startService(i1);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        // Resets the stored session uid to "cykul" and clears the start time for the next session.
        PrefController.savePrefs("uid", "cykul", this);
        PrefController.savePrefs("ManualstartTime", "", this);
    }

    //receiver used to receive broadcast messages from Service class
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent intent) {

            // Two kinds of broadcast arrive on the same action: timer ticks carry "MyTime", and
            // all others are treated as step updates carrying "Mysteps" and "MyDistance".
            if(intent.hasExtra("MyTime")){
                long comingTime = intent.getLongExtra("MyTime", 0);
                // Non-positive tick values are ignored, so the display never goes back to zero
                // mid-session.
                if (comingTime > 0) {
                    // Example: with pasuetime 65,000 ms saved before a stop and an incoming 10,000
                    // ms after the resume, 75,000 ms is stored and shown as 00:01:15.
                    long totalTime = comingTime + pasuetime;
                    // The running total is saved on every tick so the next resumeActivity can load
                    // it as the new offset.
                    PrefController.savePrefs("pausetime", String.valueOf(totalTime), mContext);
                    tv_timer.setText("" + getActualTimeInFormatWithoutMillis(totalTime));
                }
            } else {

                String countval = intent.getStringExtra("Mysteps");
                Log.d("serviceSteps", countval);
                tv_step.setText(countval);
                tv_distance.setText(intent.getStringExtra("MyDistance"));
                // Every step update also saves the session to the offline database, so the stored
                // row follows the screen.
                saveDataOffiline(countval);

            }

        }
    }


    //dialog to get details
    public void bodydetailDialog() {
        // Collects gender and height; heights are entered either as feet and inches or as
        // centimetres, and switching units clears the other unit's fields so only one input is
        // ever used.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_userheight, null);
        alert.setView(dialogView);
        TextView tv_skip = (TextView) dialogView.findViewById(R.id.skip);
        TextView tv_sub = (TextView) dialogView.findViewById(R.id.submit);
        RadioGroup genderradiogroup = (RadioGroup) dialogView.findViewById(R.id.radiogroup);
        final TextView bt_feet = (TextView) dialogView.findViewById(R.id.bt_feet);
        final TextView bt_cm = (TextView) dialogView.findViewById(R.id.bt_cm);
        final EditText et_feet = (EditText) dialogView.findViewById(R.id.et_feet);
        final EditText et_inch = (EditText) dialogView.findViewById(R.id.et_inch);
        final EditText et_cm = (EditText) dialogView.findViewById(R.id.et_cm);

        final LinearLayout ll_feet = (LinearLayout) dialogView.findViewById(R.id.ll_feet);
        final LinearLayout ll_cm = (LinearLayout) dialogView.findViewById(R.id.ll_cm);

        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
        genderradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioSexButton = (RadioButton) group.findViewById(checkedId);
                // gender takes the visible text of the chosen radio button and is sent as is by
                // submitDetails.
                gender = radioSexButton.getText().toString().trim();
            }
        });

        bt_feet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_feet.setTextColor(getResources().getColor(R.color.blue));
                bt_cm.setTextColor(getResources().getColor(R.color.white));
                ll_feet.setVisibility(View.VISIBLE);
                ll_cm.setVisibility(View.GONE);
                et_cm.getText().clear();
            }
        });

        bt_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_feet.setTextColor(getResources().getColor(R.color.white));
                bt_cm.setTextColor(getResources().getColor(R.color.blue));
                ll_feet.setVisibility(View.GONE);
                ll_cm.setVisibility(View.VISIBLE);
                et_feet.getText().clear();
                et_inch.getText().clear();
            }
        });

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipval = 1;
                PrefController.savePrefs("skipval", String.valueOf(skipval), context);
                dialog.dismiss();
            }
        });

        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                double finalValue = 0;
                String inchval = "", cmval = "", feetval = "";
                int feetin = 0, inchin = 0;
                double feetCmcal = 0, inchCmcal = 0;
                // The visible layout decides which unit is read: feet and inches when ll_feet is
                // shown, centimetres otherwise.
                if (ll_feet.getVisibility() == View.VISIBLE) {

                    feetval = et_feet.getText().toString().trim();
                    inchval = et_inch.getText().toString().trim();

                    double feetFinal1;
                    if (!feetval.isEmpty()) {
                        feetin = Integer.parseInt(feetval);
                        // Each foot is 30.48 cm and each inch 2.54 cm; an empty field counts as 0.
                        feetCmcal = feetin * 30.48;
                        feetFinal1 = feetCmcal;
                    } else {
                        feetFinal1 = 0;
                    }

                    double inchFinal1 = 0;
                    if (!inchval.isEmpty()) {
                        inchin = Integer.parseInt(inchval);
                        inchCmcal = inchin * 2.54;
                        inchFinal1 = inchCmcal;
                    }

                    double finalCm = (feetFinal1 + inchFinal1);
                    double finalFull = (finalCm);
                    double finalCalued = finalFull;
                    // Rounds to two decimals by scaling by 100: 5 ft 7 in gives 152.4 + 17.78 =
                    // 170.18, then round(17018.0) / 100.0 = 170.18.
                    long finalvalu = Math.round(finalCalued * 100);
                    finalValue = finalvalu / 100.0;

                } else {
                    cmval = et_cm.getText().toString().trim();
                    if (!cmval.isEmpty()) {
                        double cmtofeet = Double.parseDouble(cmval);
                        double cmcalval = cmtofeet;
                        // Same two-decimal rounding for centimetres: an entry of 172.456 gives
                        // round(17245.6) = 17246, so 172.46.
                        long cmfinal = Math.round(cmcalval * 100);
                        finalValue = cmfinal / 100.0;
                    }
                }

                Log.d("MyGdata", gender + "," + finalValue + "," + gender);
                // Gender is checked first; a height below 1, including both fields empty, is then
                // rejected before any network call.
                if (gender.isEmpty()) {
                    Toast.makeText(context, "Please choose your gender", Toast.LENGTH_SHORT).show();
                } else if (finalValue < 1) {
                    Toast.makeText(context, "Please enter your height", Toast.LENGTH_SHORT).show();
                } else {
                    submitDetails(gender, String.valueOf(finalValue), dialog);
                }
            }
        });
    }


    //save data and moving to save screen
    public void senddataForsaving() {
        String dis = tv_distance.getText().toString().trim();
        String stepCount = tv_step.getText().toString().trim();
        String movTime = tv_timer.getText().toString().trim();
        // Pace, cadence and speed are sent as empty strings because this mode only tracks steps,
        // distance and time.
        String avgpace = "";
        String avgcadance = "";
        String cadance = "";
        String speed = "";
        // endTime is taken at the moment Finish is confirmed, not at the last Stop.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Intent finishIntent = new Intent(context, SaveActivity.class);
        finishIntent.putExtra("time", movTime);
        finishIntent.putExtra("dis", dis);
        finishIntent.putExtra("speed", speed);
        finishIntent.putExtra("avg", avgpace);
        finishIntent.putExtra("mode", mode);
        finishIntent.putExtra("startTime", startTime);
        finishIntent.putExtra("endTime", endTime);
        finishIntent.putExtra("movingTime", movTime);
        finishIntent.putExtra("cadence", cadance);
        finishIntent.putExtra("avgCadence", avgcadance);
        finishIntent.putExtra("uid", uid);
        finishIntent.putExtra("modetype", modetype);
        finishIntent.putExtra("from", fromkey);
        finishIntent.putExtra("pedSteps", stepCount);

        // SaveActivity's result is handled in onActivityResult under rcode.
        startActivityForResult(finishIntent, rcode);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds, dropping any remainder
     * below one second; for example 3,725,000 ms gives 1 h, 125,000 ms left, then 2 min, 5,000 ms
     * left, then 5 s, so "01:02:05".
     */
    public static String getActualTimeInFormatWithoutMillis(long otherDif) {
        String hourStamp = getHours(otherDif);
        otherDif %= HOUR_FACTOR;

        String minuteStamp = getMinutes(otherDif);
        otherDif %= MINUTE_FACTOR;

        String secondStamp = getSeconds(otherDif);

        String elapsedTimeFormat = hourStamp + ":" + minuteStamp + ":" + secondStamp;
        return elapsedTimeFormat;
    }

    private static String getHours(long otherDif) {
        // The cast applies to otherDif before the division; hours of 10 or more are written
        // without padding.
        int stamp = (int) otherDif / HOUR_FACTOR;
        if (stamp < 10) {
            return "0" + stamp;
        }
        return Integer.toString(stamp);
    }

    private static String getMinutes(long otherDif) {
        int stamp = (int) otherDif / MINUTE_FACTOR;
        if (stamp < 10) {
            return "0" + stamp;
        }
        return Integer.toString(stamp);
    }

    private static String getSeconds(long otherDif) {
        int stamp = (int) otherDif / SECOND_FACTOR;
        if (stamp < 10) {
            return "0" + stamp;
        }
        return Integer.toString(stamp);
    }

    private static String getMillis(long otherDif) {
        // Counts whole 100 ms units, for example 1,234 ms gives "12".
        int stamp = (int) otherDif / 100;
        return Integer.toString(stamp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful save returns to the running layout and resumes recording; pause still reads
        // "Resume" from the earlier Stop, so resumeActivity restarts the service.
        if (requestCode == rcode && resultCode == RESULT_OK) {
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);
            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            resumeActivity();
        }

    }

    //api call to save gender and height if user not filled earlier
    private void submitDetails(final String gender, final String height, final AlertDialog dialog) {
        // Without a connection only the app's no-network dialog is shown and the details dialog
        // stays open.
        if (Utils.isNetConnected(StepActivityManual.this)) {
            final ProgressDialog progressDialog = createProgressDialog(context);
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(StepActivityManual.this);

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/stepProfileReqs.php",


                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // response
                            progressDialog.dismiss();

                            try {
                                Log.e("detail_response", "" + response);
                                JSONObject object = new JSONObject(response);
                                String result = object.getString("resultStatus");
                                Log.e("result", result);

                                // Only a resultStatus of "true" stores the new values locally and
                                // closes the dialog; otherwise the server's reportStatus is shown
                                // and the dialog stays open for another try.
                                if (result.equals("true")) {
                                    heightvalue = height;
                                    gendervalue = gender;
                                    PrefController.savePrefs("height", height, context);
                                    PrefController.savePrefs("category", gender, context);
                                    dialog.dismiss();
                                    Toast.makeText(StepActivityManual.this.context, "Thank you! You can always update these values in your Profile section..", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "" + object.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Toast.makeText(StepActivityManual.this.context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", riderID);
                    params.put("gender", gender);
                    params.put("height", height);

                    Log.e("param", "" + params.toString());

                    return params;
                }
            };

            requestQueue.add(postRequest);
            // The retry policy keeps Volley's default timeout and backoff but changes the retry
            // count, and caching is turned off for this request.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            postRequest.setShouldCache(false);
        } else {
            Utils.showDialog(StepActivityManual.this);
        }

    }


    public static ProgressDialog createProgressDialog(Context mContext) {
        // The dialog is shown before its layout is set; a BadTokenException from show, which
        // happens when the context has no valid window, is swallowed so the caller still gets a
        // dialog.
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    //rounds a double to the given scale with the given rounding mode
    public double round(double value, int decimalPlace, int roundingMode) {
        // The double is converted to BigDecimal from its exact binary value before rounding, so
        // the mode applies to that value; the only call passes 0, which returns 0.0.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimalPlace, roundingMode);
        double d = bd.doubleValue();
        return d;
    }


    public void saveDataOffiline(String slidingStepsCount ) {

        String dis = tv_distance.getText().toString();
        String movTime = tv_timer.getText().toString();
        // Each save moves endTime to now, so the stored row's end time is always the time of the
        // latest step update.
        currentTime = Calendar.getInstance().getTime();
        Log.d("stepStarttime", "my " + startTime);
        endTime = sdf.format(currentTime);
        try {
            // Upsert by uid: an existing row for this session is updated, otherwise a new one is
            // inserted, so repeated step broadcasts do not create duplicate rows.
            if (olDb.getCount(uid)>0) {
                // Distance, moving time and the step count come from the screen or broadcast,
                // while the access type, "Daily Steps" label, mode type, app version and zero or
                // "no" flags are fixed per session.
                int isupdate = olDb.updateDatawithImage(uid, eventID, mno, dis, "0", "", mode, deviceinfo, movTime, movTime,
                        startTime, endTime, accessType, "no", "no", "0.0", "0.0", "0.0", "Daily Steps", "", "0", "0",
                        modetype, appversion, byteArraymkmn, "false","0",slidingStepsCount);

                Log.d("insertdata", "" + isupdate + " ," + startTime + " ," + uid);
            } else {
                boolean inserted = olDb.insertDatawithImage(uid, eventID, mno, dis, "0", "", mode, deviceinfo, movTime, movTime,
                        startTime, endTime, accessType, "no", "no", "0.0", "0.0", "0.0", "Daily Steps", "", "0", "0",
                        modetype, appversion, byteArraymkmn, "false","0",slidingStepsCount);
                Log.d("insertdata", "" + inserted + " ," + startTime + " ," + uid);
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        }

    }


    //ignore optimization dialog to exempt our app from battery optimization
    private void askIgnoreOptimization(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Opens the system prompt asking the user to exempt this package from battery
            // optimisation; its result is not checked, since onActivityResult only reacts to
            // rcode.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent,IGNORE_BATTERY_OPTIMIZATION_REQUEST);
        }
    }


}
