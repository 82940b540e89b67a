/*
 * Runs a count-based exercise screen: a spoken countdown starts a ContedTimer, Stop pauses it into
 * a Resume/Finish choice, and Finish hands the count read from tv_count, plus start and end times,
 * to SaveActivity. The visible buttons act as the screen's state. Before recording only Start
 * shows, while running Stop shows, and while paused Resume and Finish show next to a blank Start.
 * The back handler and the button handlers read that visibility or button text to decide what to
 * do. onCreate must wire the timer, the speech engines and the animations before any click, and an
 * OK result from SaveActivity puts the screen back into the running state.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;

public class CountBasedActivities extends AppCompatActivity {

    Context context;
    Button btnStart, btnStop, btnFinish, btnPause;
    String eventID, leader, mode, mno;
    TextView tv_count, tv_sec, tv, reset;
    String uid, deviceinfo, startTime, endTime, activityName, type;
    TextToSpeech t1, t2;
    Animation animLeft, animLeftReverse, animRight, animRightReverse, fadeIn, fadeOut;
    ImageView plank_image;
    RelativeLayout rl_start, rl_pause, rl_restart, rl_stop, rl_save, rl_close;
    OfflineDatabaseHelper olDb;
    boolean first = true;
    LinearLayout ll_screen_off, ll_screen_on, ll_pace;
    private ContedTimer timer;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowerManager;
    Handler handler;
    /**
     * Request code for the SaveActivity launch; onActivityResult only reacts to results carrying
     * this code.
     */
    int rcode=2;
    /**
     * Default type label sent to SaveActivity as "modetype"; onCreate replaces it with the
     * "activtybase" extra whenever the intent has extras.
     */
    String modetype="CountBased";
    /**
     * Pace in milliseconds; the default 2000 equals what the pace sheet yields for "24 sec" (24 /
     * 12 * 1000).
     */
    int pace = 2000;
    RadioButton rb;
    RadioGroup rgpace;
    TextView tvpace, tv_appname;
    /**
     * The first entry is a header the pace listener ignores; every other entry starts with a
     * two-digit number of seconds, which the listener parses.
     */
    String items[] = {"Select Pace","24 sec","36 sec","48 sec","60 sec"};
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_based_activities);
        context = this;

        // The id is a random number from 0 to 9999, sent to SaveActivity as "uid", so two sessions
        // can get the same value.
        Random rand = new Random();
        int rand_int1 = rand.nextInt(10000);
        uid = String.valueOf(rand_int1);
        Log.e("UID",uid);
        plank_image = findViewById(R.id.plank_image);
        olDb = new OfflineDatabaseHelper(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tv_count = findViewById(R.id.tv_count);
        tv_sec = findViewById(R.id.tv_sec);
        tv = findViewById(R.id.tv);
        reset = findViewById(R.id.reset);

        btnPause = findViewById(R.id.resumeButton);
        btnStart = findViewById(R.id.startButton);
        btnFinish = findViewById(R.id.finishButton);
        btnStop = findViewById(R.id.stopButton);

        ll_screen_on = findViewById(R.id.ll_screen_on);
        ll_screen_off = findViewById(R.id.ll_screen_off);
        ll_pace = findViewById(R.id.ll_pace);
        tvpace = findViewById(R.id.tvpace);
        tv_appname = findViewById(R.id.tv_appname);

        deviceinfo = "Brand: " + Build.BRAND + " - " + "Model: " + Build.MODEL + " - " + "Version: " + Build.VERSION.SDK_INT;
        handler = new Handler();

        final Calendar c = Calendar.getInstance();
        int timeofday = c.get(Calendar.HOUR_OF_DAY);

        // On YES the timer is stopped and recreate() rebuilds the activity, so the count, the uid
        // and the button layout all start over.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(CountBasedActivities.this);
                builder1.setMessage("Are you sure ! You wnat to Reset the count ");
                builder1.setTitle("LifeCykul");

                builder1.setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                timer.stopTimer();
                                recreate();
                            }
                        });

                builder1.setNegativeButton(
                        "NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });

        // "mode" labels the toolbar and is passed on to SaveActivity; "imageurl" is loaded into
        // plank_image by Glide.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mode = bundle.getString("mode");
            modetype = bundle.getString("activtybase");
            tv_appname.setText(mode);
            String url=bundle.getString("imageurl");

            Glide.with(context).load(url).into(plank_image);

            // For Push-Ups the seconds display and the pace picker are hidden, leaving only the
            // count.
            if(mode.equalsIgnoreCase("Push-Ups")){
                tv.setVisibility(View.GONE);
                tv_sec.setVisibility(View.GONE);
                ll_pace.setVisibility(View.GONE);
            }
        }


        // The language is set only when initialisation does not report ERROR; in this class only
        // t2 speaks.
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(new Locale("en", "IN"));
                }
            }
        });

        t2 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t2.setLanguage(new Locale("en", "IN"));
                }
            }
        });

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = pref.getString("eventID", null);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        leader = pref.getString("leader", null);

        // Stop slides the pause and finish buttons in with the plain animations; resume and an OK
        // save slide them out with the reverse ones.
        animLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide);
        animRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide);
        animLeftReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide_reverse);
        animRightReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide_reverse);


        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startRecord();
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopRecordingActivity();
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeActivity();
            }
        });

        // The two toggles swap visibility, so the one shown always offers the opposite of the
        // current keep-screen-on setting.
        ll_screen_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_screen_on.setVisibility(View.GONE);
                ll_screen_off.setVisibility(View.VISIBLE);
                turnOnScreen();
            }
        });

        ll_screen_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_screen_off.setVisibility(View.GONE);
                ll_screen_on.setVisibility(View.VISIBLE);
                turnOffScreen();
            }
        });
        tvpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
                View sheetView = CountBasedActivities.this.getLayoutInflater()
                        .inflate(R.layout.activities_list, null);
                final ListView listview = sheetView.findViewById(R.id.listview);
                mBottomSheetDialog.setContentView(sheetView);

                final ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, list);
                listview.setAdapter(arrayAdapter);
                // Position 0 is the header and does nothing. For "48 sec" the first two characters
                // give 48, 48 / 12 = 4, so pace becomes 4000 ms and the label reads "Pace = 48".
                // Each listed value divides by 12 exactly, so integer division loses nothing.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                        if(position==0){

                        }else {
                            final String item = (String) listview.getItemAtPosition(position);
                            String s_temp = item.substring(0,2);
                            int temp = Integer.parseInt(s_temp);
                            pace = temp/12;
                            tvpace.setText("Pace = "+temp);
                            pace = pace*1000;
                            timer.stopTimer();
                            mBottomSheetDialog.cancel();
                        }
                    }
                });
                mBottomSheetDialog.show();
            }
        });
    }

    /**
     * FLAG_KEEP_SCREEN_ON only stops the display from timing out while this window is visible; it
     * does not wake a screen that is already off.
     */
    public void turnOnScreen(){
        // turn on screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void turnOffScreen(){
        // turn off screen
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Up from the toolbar goes through onBackPressed, so the same guard against leaving
     * mid-recording applies.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {

        // Stop or Resume being visible means a recording is running or paused. Neither button is
        // hidden by Finish, so in the shown handlers going back is only allowed before Start.
        if(btnStop.getVisibility() == View.VISIBLE || btnPause.getVisibility() == View.VISIBLE){
            Toast toast = Toast.makeText(this, "Please finish the activity to go back to home screen!", Toast.LENGTH_LONG);
            toast.show();
        }
        else {
            finish();
        }
    }

    /**
     * unPause is called whatever the button says. The layout only swaps back to the running state
     * when the text is "Resume", which StopRecordingActivity sets.
     */
    public void resumeActivity(){

        String btnText = btnPause.getText().toString().trim();

        timer.unPause();

        if(btnText.equalsIgnoreCase("Resume")){
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);
            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        }

    }

    /**
     * Start is shown again with empty text. A click on it then fails startRecord's START check and
     * does nothing, while Resume and Finish slide in.
     */
    private void StopRecordingActivity(){

        timer.pause();
        btnPause.setText("Resume");
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("");

        btnStop.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnFinish.setVisibility(View.VISIBLE);

        btnPause.startAnimation(animRight);
        btnFinish.startAnimation(animLeft);
    }

    /**
     * The buttons keep their paused layout. If SaveActivity returns without RESULT_OK, the user
     * can still Resume or Finish again.
     */
    public void finishActivity(){

        timer.pause();

        turnOffScreen();

            getRiderValues();
    }

    public void startRecord(){

        Log.e("startRecord","called");
        // Recording starts only while the button text, trimmed and compared case-insensitively, is
        // START.
        String s1 = btnStart.getText().toString().trim();
        if(s1.equalsIgnoreCase("START")) {

            // A rate of 0.8 slows the countdown phrase, and QUEUE_FLUSH drops anything still
            // queued on t2.
            t2.setSpeechRate(0.8f);
            t2.speak("On Your Position three two one go", TextToSpeech.QUEUE_FLUSH, null);

            btnStart.setVisibility(View.GONE);
            ll_pace.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            // The 4000 ms delay lets the spoken countdown play before the timer runs. startTime is
            // taken at that moment, so it marks the timer's real start rather than the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    timer.startTimer();
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    startTime = dateFormatter.format(new Date());
                }
            }, 4000);
        }
    }

    /**
     * The count text is sent as both "time" and "movingTime". Distance, speed and cadence are
     * fixed zeros because nothing is measured but the count.
     */
    public void getRiderValues() {

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endTime = dateFormatter.format(new Date());

            String tempCount = tv_count.getText().toString().trim();

            Intent intent = new Intent(this,SaveActivity.class);
            intent.putExtra("time",tempCount);
            intent.putExtra("dis","0.0");
            intent.putExtra("speed","0");
            intent.putExtra("avg","0.0");
            intent.putExtra("mode",mode);
            intent.putExtra("startTime",startTime);
            intent.putExtra("endTime",endTime);
            intent.putExtra("movingTime",tempCount);
            intent.putExtra("cadence","0");
            intent.putExtra("avgCadence","0");
            intent.putExtra("uid",uid);
           intent.putExtra("modetype",modetype);
           startActivityForResult(intent,rcode);
            // This runs right after startActivityForResult, so the slide transition applies to
            // this launch.
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

       // Only RESULT_OK for this request resumes the timer and restores the running layout,
       // exactly as Resume does. Any other result leaves the screen paused.
       if(requestCode == rcode){

            if (resultCode == RESULT_OK) {

                timer.unPause();

                btnPause.startAnimation(animRightReverse);
                btnFinish.startAnimation(animLeftReverse);
                btnPause.setVisibility(View.GONE);
                btnFinish.setVisibility(View.GONE);
                btnStop.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

            }
        }
    }
}
