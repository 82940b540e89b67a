/*
 * Runs a guided, count-based exercise session (Surya Namaskar or Push-Ups, taken from the
 * launching intent) with a pace picker, a spoken countdown and a pausable timer, then hands the
 * results to a save screen. onCreate wires the views, the speech engines and the button listeners.
 * The start button goes through startRecord, which announces the pace and then starts the timer
 * after a fixed delay, unless the user stopped during that delay. Stop, resume, finish and the
 * save-screen result all switch between the same four buttons and call pause or unPause on the
 * timer. The shared flags started and pendingStart record whether a countdown is still waiting.
 * Finishing builds totals from the on-screen counters, opens SaveActivity and writes a local
 * record keyed by a random id, and a separate method posts the same fields to a server.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pace adapter's tile callback, so a tap on a pace row in the bottom sheet built by
 * fetchDetails arrives in TileClick on this activity.
 */
public class SNnew extends AppCompatActivity implements PaceValuesAdapter.TileInterface {
    /**
     * eventID starts from the shared preferences and is replaced by the stored challenge id when
     * the screen is opened from home. It is sent as challengeID and stored with the local record.
     */
    String eventID, mno, uid, riderID, leader;
    String type;
    Context context;
    boolean first = true;
    RelativeLayout card;
    String startTime = "";
    private PowerManager mPowerManager;
    String deviceinfo;
    Handler handler;
    TextView reset;
    String endTime;
    /**
     * Request code for SaveActivity; onActivityResult reacts only to results carrying this code.
     */
    int rcode = 2;
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder);
    TextView tv_set,tv, tv_appname, bt_theme, pacevalue, tvpace, tv_count, tv_sec, tv_time, tv_audioname;
    Button btnStart, btnPause, btnFinish, btnStop;
    RelativeLayout rl_save, rl_pause, rl_stop, rl_restart, rl_start, rl_close;
    Animation animLeft, animRight, animLeftReverse, animRightReverse, fadeIn, fadeOut;
    RadioButton rb;
    RadioGroup rgpace;
    MediaPlayer sn1, mediaPlayer,mpk;
    ImageView conut_image, plank_image;
    TextToSpeech t1, t2, t3;
    BroadcastReceiver receiver, broadcastReceiver;
    LinearLayout ll_screen_on, ll_screen_off, ll_sub, ll_theme, ll_pace, ll_buttontoselect,ll_set;
    SeekBar seekBar;
    /**
     * Driven only through startTimer, pause, unPause, stopTimer and updateTimer. The timer
     * broadcasts handled in onCreate also pause it.
     */
    private NewTimer timer;
    OfflineDatabaseHelper olDb;
    /**
     * Seconds value taken from the chosen pace tile. It is spoken in the countdown and stored in
     * the local record.
     */
    String pacesec;
    BottomSheetDialog mBottomSheetDialog;
    private PowerManager.WakeLock mWakeLock;

    String modetype = "CountBased";
    /**
     * pace is milliseconds per repetition, 1000 by default. TileClick sets it from the chosen
     * tile, and a value of 0 makes start play a "select pace" prompt instead of starting. set
     * counts the timer broadcasts received.
     */
    int pace = 1000,set;
    String[] items = {"Select Pace","12 sec", "18 sec", "24 sec", "30 sec", "36 sec","48 sec", "60 sec"};
    String[] items2 = {"Select Pace","1 sec", "2 sec","3 sec", "4 sec"};
    String mode;
    /**
     * started becomes true once the timer has really begun. pendingStart is 1 only while
     * startRecord's delayed start is still waiting, and stopping or pausing resets it to 0 so the
     * delayed start does nothing.
     */
    boolean started = false;
    int pendingStart = 0;
    /**
     * Sharing settings sent with the upload and stored with the local record. Nothing in this
     * class changes them from these defaults.
     */
    String accessType="public",dataAccess="no",mapAccess="no";
    /**
     * fromkey becomes "home" only when the intent's from extra says home, and it is passed on to
     * SaveActivity.
     */
    String uuid="",activityName = "",appversion="",activityDes="",fromkey="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surya);
        context = this;
        Random rand = new Random();
        // Random id from 0 to 9999 that keys this session's local record. getRiderValues deletes
        // any row with this id before inserting, so a second finish replaces the first row.
        uid = String.valueOf(rand.nextInt(10000));
        Log.e("UID",uid);
        plank_image = (ImageView) findViewById(R.id.plank_image);
        olDb = new OfflineDatabaseHelper(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_sec = (TextView) findViewById(R.id.tv_sec);
        tv = (TextView) findViewById(R.id.tv);
        reset = (TextView) findViewById(R.id.reset);
        btnPause = (Button) findViewById(R.id.resumeButton);
        btnStart = (Button) findViewById(R.id.startButton);
        btnFinish = (Button) findViewById(R.id.finishButton);
        btnStop = (Button) findViewById(R.id.stopButton);
        ll_screen_on = (LinearLayout) findViewById(R.id.ll_screen_on);
        ll_screen_off = (LinearLayout) findViewById(R.id.ll_screen_off);
        conut_image = (ImageView) findViewById(R.id.conut_image);
        tvpace = (TextView) findViewById(R.id.tvpace);
        pacevalue = (TextView) findViewById(R.id.pacevalue);
        ll_set = (LinearLayout) findViewById(R.id.ll_set);
        bt_theme = (TextView) findViewById(R.id.bt_theme);
        tv_set=(TextView)findViewById(R.id.tv_set);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        card = (RelativeLayout) findViewById(R.id.card);
        ll_sub = (LinearLayout) findViewById(R.id.ll_sub);
        ll_theme = (LinearLayout) findViewById(R.id.ll_theme);
        tv_audioname = (TextView) findViewById(R.id.tv_audioname);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        ll_buttontoselect = (LinearLayout) findViewById(R.id.ll_buttontoselect);


        // For example, "Brand: X - Model: Y - Version: 33". It is stored locally and sent as
        // deviceInfo.
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;
        handler = new Handler();

        try {
            appversion =context.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Log.d("appversion",appversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On the audio broadcast, hides the selection panels and the card and shows the theme
        // panel. The bundle it reads is not used further.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Bundle b = intent.getBundleExtra("audiodata");

                ll_sub.setVisibility(View.GONE);
                ll_buttontoselect.setVisibility(View.GONE);
                card.setVisibility(View.GONE);
                ll_theme.setVisibility(View.VISIBLE);

            }
        };

        // Each timer broadcast counts one more set and shows set times five, so the third
        // broadcast shows 15. It then pauses the timer and asks whether to repeat, which rewinds
        // the seek bar, shows Stop and resumes, or to finish.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                Bundle b = intent.getBundleExtra("timerdata");
                set++;
                timer.pause();
                tv_count.setText(String.valueOf(set*5));

                AlertDialog.Builder builder1 = new AlertDialog.Builder(SNnew.this);
                builder1.setMessage("Audio completed do you want to continue");
                builder1.setTitle("FitLife");
                builder1.setPositiveButton("Repeat", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        seekBar.setProgress(0);
                        btnStart.setVisibility(View.GONE);
                        btnStop.setVisibility(View.VISIBLE);
                        timer.unPause();

                    }
                });

                builder1.setNegativeButton("Finish", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        finishActivity();
                    }
                });
                AlertDialog gpsAlert = builder1.create();
                gpsAlert.show();


            }
        };
        // Device id sent as the uuid field of the upload.
        uuid = Settings.Secure.getString(SNnew.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        bt_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Themeselection.class);
                startActivity(intent);
            }
        });

        // After confirmation, stops the timer and recreates the activity. onCreate then runs
        // again, so the session gets a new random uid and freshly bound views.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(SNnew.this);
                builder1.setMessage("Are you sure ! You want to Reset the count ");
                builder1.setTitle("FitLife");
                builder1.setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                timer.stopTimer();
                                recreate();

                            }
                        });

                builder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                });
                AlertDialog gpsAlert = builder1.create();
                gpsAlert.show();


            }
        });
        SharedPreferences sharedPref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The challenge id and leader are read from the same "MyPref" file that the home-launch
        // branch below writes.
        eventID = sharedPref.getString("eventID", null);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        leader = sharedPref.getString("leader", null);

        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            mode = dataBundle.getString("mode");
            modetype = dataBundle.getString("activtybase");
            tv_appname.setText(mode);
            String img_url = dataBundle.getString("imageurl");

            // Push-Ups hides the set row and the count image, because that mode reports its count
            // through tv_sec rather than sets.
            if(mode.equalsIgnoreCase("Push-Ups")){
                ll_set.setVisibility(View.GONE);
                conut_image.setVisibility(View.GONE);
            }
            // A non-empty image URL is loaded with Glide. Otherwise a bundled drawable is picked
            // by mode, and any other mode keeps the layout's default image.
            if (!img_url.equals("")){
                Glide.with(context)
                        .load(img_url)
                        .into(plank_image);
            }else {
                if(mode.equalsIgnoreCase("Push-Ups"))
                {
                    plank_image.setImageDrawable(getResources().getDrawable(R.drawable.push_ups));
                }else if(mode.equalsIgnoreCase("Surya Namaskar")){
                    plank_image.setImageDrawable(getResources().getDrawable(R.drawable.surya_namaskaara));
                }

            }

            // When launched from the home screen, use the challenge stored for this mode
            if (getIntent().hasExtra("from")){
                String from = dataBundle.getString("from");
                if (from.equalsIgnoreCase("home")){
                    String challengeID = PrefController.loadPreferences(mode, "", context);
                    fromkey = "home";
                    if (!challengeID.equals("")){
                        eventID = challengeID;
                        SharedPreferences sharedPref1 = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref1.edit();
                        editor.putString("eventID", eventID);
                        editor.apply();
                    }
                }
            }

        }

        // Surya Namaskar keeps its plain name. Other modes get a part-of-day prefix from the
        // current hour: hour 14 with "Push-Ups" gives "Afternoon Push-Ups", and hour 2 gives
        // "Midnight Push-Ups". The five ranges together cover hours 0 to 23.
        if (mode.equalsIgnoreCase("Surya Namaskar")){
            activityName = mode;}
        else{
            Calendar c = Calendar.getInstance();
            int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
            if(timeOfDay >= 3 && timeOfDay < 12){
                activityName = "Morning "+ mode;
            }else if(timeOfDay >= 12 && timeOfDay < 16){
                activityName = "Afternoon " + mode;
            }else if(timeOfDay >= 16 && timeOfDay < 21){
                activityName = "Evening " + mode;
            }else if(timeOfDay >= 21 && timeOfDay < 24){
                activityName = "Night " + mode;
            }else if(timeOfDay >= 0 && timeOfDay < 3){
                activityName = "Midnight "+mode;
            }
        }

        // A single fixed voice is applied to all three speech engines straight after they are
        // constructed, before their init callbacks run.
        Voice voice = new Voice("it-it-x-kda#male_2-local", Locale.getDefault(), 1, 1, false, null);
        // Each engine switches to English (India) only when its init reports anything other than
        // ERROR. If init fails, the engine's default language is left in place.
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(new Locale("en", "IN"));
                }
            }
        });
        t1.setVoice(voice);

        t2 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t2.setLanguage(new Locale("en", "IN"));
                }
            }
        });
        t2.setVoice(voice);


        t3 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t3.setLanguage(new Locale("en", "IN"));
                }
            }
        });
        t3.setVoice(voice);
        // t3 speaks the countdown in startRecord at 0.9 speed. t1 and t2 are set to 0.8 but are
        // not spoken through anywhere in this class.
        t2.setSpeechRate((float) 0.80);
        t1.setSpeechRate((float) 0.80);
        t3.setSpeechRate((float) 0.90);



        // The screen is kept on from the start. The on/off toggles and finishActivity change this
        // later.
        turnOnScreen();

        animLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide);
        animRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide);
        animLeftReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide_reverse);
        animRightReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide_reverse);





        // When the audio label matches the fixed track title, the timer starts at once with no
        // spoken countdown, and startTime is stamped here. Any other label goes through
        // startRecord and its delayed start.
        btnStart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if(tv_audioname.getText().equals("Beeja mantra with Meera")) {
                    btnStart.setVisibility(View.GONE);
                    btnStop.setVisibility(View.VISIBLE);
                    timer.startTimer();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    startTime = sdf.format(new Date());
                }else {
                    startRecord();
                }
            }
        });

        // Both branches switch to the paused layout: Stop is hidden, Resume and Finish slide in,
        // and Start is shown with empty text. That empty text is what later stops startRecord from
        // running the countdown again.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_audioname.getText().equals("Beeja mantra with Meera")) {
                    sn1.pause();
                    timer.pause();
                    btnPause.setText("Resume");
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setText("");
                    btnStop.setVisibility(View.GONE);
                    btnPause.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    btnPause.startAnimation(animRight);
                    btnFinish.startAnimation(animLeft);
                }else {
                    StopRecordingActivity();
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The pause button acts as Resume. For the fixed track it restarts that player and the
        // timer directly. Otherwise resumeActivity decides whether the timer is resumed or started
        // for the first time.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_audioname.getText().equals("Beeja mantra with Meera")){

                    String ss = btnPause.getText().toString().trim();

                    sn1.start();
                    timer.unPause();


                    if (ss.equalsIgnoreCase("Resume")) {
                        btnPause.startAnimation(animRightReverse);
                        btnFinish.startAnimation(animLeftReverse);
                        btnPause.setVisibility(View.GONE);
                        btnFinish.setVisibility(View.GONE);
                        btnStop.setVisibility(View.VISIBLE);
                        btnStart.setVisibility(View.GONE);
                    }
                }else {
                    resumeActivity();
                }
            }
        });
        // Each toggle hides itself and shows its counterpart, so exactly one of the two screen
        // controls is visible at a time.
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
                fetchDetails();
            }
        });

        // Prepares the intro track 300 ms after creation. startRecord plays it for Surya Namaskar,
        // and the delayed speech step stops it. Any failure is only printed, which leaves
        // mediaPlayer created but unprepared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    String url = "http://media.example/app/images/audio/SNnew.mp3";
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepare(); // might take long! (for buffering, etc)
                }catch (Exception e){e.printStackTrace();}

            }
        }, 300);


    }

    /**
     * Called from onCreate and the screen-on toggle so the display stays lit during a session.
     */
    public void turnOnScreen() {
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Used by the screen-off toggle and by finishActivity once a session ends.
     */
    public void turnOffScreen() {
        // let the screen turn off again
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Routes the toolbar Up arrow through onBackPressed, so the same guard against leaving
     * mid-session applies.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a bottom sheet with a progress view, then POSTs for the pace list. The reply's
     * mode-specific array becomes DataModel rows in a one-column grid. A tap on a row reaches
     * TileClick, which cancels this same sheet through mBottomSheetDialog.
     */
    public void fetchDetails(){
        mBottomSheetDialog = new BottomSheetDialog(context);
        final View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        final RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        final RelativeLayout rl_progress_dilog = (RelativeLayout) view.findViewById(R.id.rl_progress_center);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("Select Pace");

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        // Without a connection, no request is made: the spinner is hidden and the shared
        // no-network dialog opens over the empty sheet.
        if (Utils.isNetConnected(context)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/Vfinal/getPaceValues.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("pace_response", response);
                            JSONArray jsonArray = null;
                            try {
                                JSONObject jObj = new JSONObject(response);

                                // Surya Namaskar reads the "SNnewPace" array and every other mode
                                // reads "pushUpPace". A missing key throws JSONException, which
                                // leaves the spinner showing.
                                if (mode.equalsIgnoreCase("Surya Namaskar")){
                                    jsonArray = jObj.getJSONArray("SNnewPace");
                                }else{
                                    jsonArray = jObj.getJSONArray("pushUpPace");
                                }

                                ArrayList<DataModel> dataModelsList = new ArrayList<>();
                                // Each element must carry "PaceTxt", the label that TileClick
                                // shows and parses, and "Pace", seconds as a decimal string.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    DataModel dataModel = new DataModel();

                                    dataModel.setPacetext(object.getString("PaceTxt"));
                                    dataModel.setPace(object.getString("Pace"));

                                    dataModelsList.add(dataModel);
                                }
                                // Passing this activity as the tile interface is what links row
                                // taps to TileClick.
                                PaceValuesAdapter objAdapter = new PaceValuesAdapter(context, dataModelsList, SNnew.this);
                                GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
                                mRecyclerView.setLayoutManager(layoutManager);
                                mRecyclerView.setAdapter(objAdapter);
                                mRecyclerView.setNestedScrollingEnabled(false);
                                rl_progress_dilog.setVisibility(View.GONE);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    rl_progress_dilog.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The request is posted with an empty form body.
                    Map<String, String> params = new HashMap<>();
                    Log.e("param", "" + params);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            // The retry policy uses a 5000 ms timeout with Volley's default retry count and
            // backoff multiplier.
            int socketTimeout = 5000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
        } else {
            rl_progress_dilog.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving is blocked while Stop or Resume is visible, meaning a session is running or
        // paused. The user has to finish, which opens the save screen, before going back.
        if (btnStop.getVisibility() == View.VISIBLE || btnPause.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please finish the activity to go back to home screen!", Toast.LENGTH_LONG).show();
        } else {
            finish();
        }

    }

    /**
     * Resumes the timer and, if Resume was showing, switches back to the running layout. If the
     * timer never started and no countdown is pending (for example, Stop was pressed during the
     * countdown), the timer starts here immediately and startTime is stamped.
     */
    public void resumeActivity() {
        String ss = btnPause.getText().toString().trim();
        timer.unPause();
        if (ss.equalsIgnoreCase("Resume")) {
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);
            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        }


        // pendingStart is always 0 when this block runs, so resetting it again only keeps both
        // flags consistent.
        if (!started) {
            if(pendingStart == 0) {
                started = true;
                timer.startTimer();
                reset.setVisibility(View.VISIBLE);
                pendingStart = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTime = sdf.format(new Date());
            }
        }

    }

    /**
     * Pauses the timer and shows Resume and Finish. If the timer never started, the countdown
     * speech engine is shut down and pendingStart is cleared, so the 11.5 s delayed start in
     * startRecord will not fire.
     */
    private void StopRecordingActivity() {
        timer.pause();

        btnPause.setText("Resume");
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("");
        btnStop.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnFinish.setVisibility(View.VISIBLE);
        btnPause.startAnimation(animRight);
        btnFinish.startAnimation(animLeft);

        if (!started) {
            t3.shutdown();
            pendingStart = 0;
        }

    }

    /**
     * Pauses the timer and player, lets the screen sleep, then collects the totals and opens the
     * save screen through getRiderValues.
     */
    public void finishActivity() {
        timer.pause();
        sn1.pause();
        turnOffScreen();
        getRiderValues();
    }

    /**
     * Runs only while the start button still reads "START". It marks a pending start, speaks the
     * pace announcement after a short delay, and schedules the real timer start 11.5 s later.
     */
    public void startRecord() {
        Log.e("startRecord", "called");

        String startvalue = btnStart.getText().toString().trim();
        if (startvalue.equalsIgnoreCase("START")) {
            pendingStart = 1;
            // pace is 0 only if a chosen tile had a Pace of 0. The user then hears a prompt to
            // pick a pace, but pendingStart is still left at 1.
            if (pace ==0){
                final MediaPlayer s1 = MediaPlayer.create(SNnew.this, R.raw.selectpace);
                s1.start();
            }else {
                btnStart.setVisibility(View.GONE);
                btnStop.setVisibility(View.VISIBLE);
                // time is how long to wait before speaking. It is 0 for Push-Ups and 2200 ms for
                // Surya Namaskar, which gives the intro track time to play before it is stopped.
                int time = 0;

                HashMap<String, String> params1 = new HashMap<>();
                params1.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");

                String pacestring;
                if (mode.equalsIgnoreCase("Surya Namaskar")) {
                    pacestring = "Your selected pace is" + pacesec + "seconds per set.";
                    mediaPlayer.start();
                    time = 2200;
                } else {
                    pacestring = "Let's start " + mode + ".";
                    pacestring = pacestring + "Your selected pace is" + pacesec + "seconds per push up.";
                }
                final String finalPacestring = pacestring;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.stop();
                        String speech = finalPacestring + "On position.READY.Set.Go!";

                        HashMap<String, String> myHashAlarm2 = new HashMap();
                        myHashAlarm2.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");


                        // speak each sentence with a short pause in between
                        String[] namesList = speech.split("\\.");
                        // The speech is split on full stops. For Surya Namaskar it gives five
                        // pieces: the pace sentence, "On position", "READY", "Set" and "Go!". The
                        // first piece flushes any earlier queue, and each piece is followed by 300
                        // ms of silence.
                        for (int i = 0; i < namesList.length; i++) {
                            if(i==0){
                                t3.speak(namesList[i].toString().trim(), TextToSpeech.QUEUE_FLUSH, myHashAlarm2);
                            }else t3.speak(namesList[i].toString().trim(), TextToSpeech.QUEUE_ADD, myHashAlarm2);
                            t3.playSilence(300, TextToSpeech.QUEUE_ADD, null);
                        }

                    }
                }, time);

                // The start is scheduled 11500 ms after the tap, whatever the speech delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Starts only if nothing cancelled the countdown in the meantime. Stop,
                        // resumeActivity and onPause all set pendingStart to 0 or start the timer
                        // themselves.
                        if (pendingStart == 1) {
                            started = true;
                            timer.startTimer();
                            reset.setVisibility(View.VISIBLE);
                            pendingStart = 0;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            startTime = sdf.format(new Date());
                        }
                    }
                }, 11500);
            }
        }
    }

    /**
     * Stamps endTime, derives the set count from the on-screen counters, then opens SaveActivity
     * with the totals. It also replaces this uid's local row with the same data, so the session
     * survives if it is never uploaded.
     */
    public void getRiderValues() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endTime = sdf1.format(new Date());

        String sets = "";

        // For Surya Namaskar, the count is used as shown when tv_sec reads "12" or "0" or the
        // count is "1". Otherwise one is subtracted, so a count of 5 with tv_sec at 7 reports 4
        // sets. tv_count must hold an integer here, or parseInt throws.
        if (this.mode.equalsIgnoreCase("Surya Namaskar")) {
            if (tv_sec.getText().toString().trim().equalsIgnoreCase("12") || tv_sec.getText().toString().trim().equalsIgnoreCase("0") || tv_count.getText().toString().trim().equalsIgnoreCase("1")) {
                sets = tv_count.getText().toString().trim();
            } else {
                int val = Integer.parseInt(tv_count.getText().toString().trim());
                val = val - 1;
                sets = String.valueOf(val);
            }
        } else {
            // Other modes report the value shown in tv_sec as their sets.
            sets = tv_sec.getText().toString().trim();
        }

        String ttime = tv_time.getText().toString().trim();
        String mttime = ttime;

        // Distance, speed and cadence extras are fixed zero or placeholder values, because this
        // activity measures only time and count.
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("time", ttime);
        intent.putExtra("dis", "0");
        intent.putExtra("speed", "speed");
        intent.putExtra("avg", "0.0");
        intent.putExtra("mode", mode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("movingTime", mttime);
        intent.putExtra("cadence", "0");
        intent.putExtra("avgCadence", "0");
        intent.putExtra("uid", uid);
        intent.putExtra("modetype", modetype);
        // The pace extra is always the literal "12". The chosen pace reaches storage only through
        // pacesec in the local insert below.
        intent.putExtra("pace", "12");
        intent.putExtra("sets", sets);
        intent.putExtra("from", fromkey);

        // Request code rcode lets onActivityResult recognise this save screen's result.
        startActivityForResult(intent, rcode);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // Deleting first makes the insert act as an upsert on uid.
        olDb.deleteData(uid);
        Log.e("Insertion activityID", uid);

        // Location, map and image fields are stored empty, with a zero-length image array and
        // "false" and "0" flags. pacesec is still null here if no pace was ever chosen.
        Boolean Insertion_status = olDb.insertDatawithImage(uid, eventID, mno, "", "", "", mode, deviceinfo,
                ttime, mttime, startTime, endTime, accessType, dataAccess, mapAccess, "", "", "", activityName, activityDes, String.valueOf(pacesec), sets,
                modetype, appversion, new byte[0], "false", "0", "");

        if (Insertion_status) {
            Log.e("Insert_Method", "Data inserted successfully");
        } else {
            Log.e("Insert_Method", "Data insertion failed");
        }

    }

    /**
     * A RESULT_OK return from the save screen resumes the session: the timer continues and the
     * running layout with only Stop visible comes back. Any other result leaves the paused layout
     * in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == rcode) {
            // Make sure the request was successful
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

    @Override
    public void onPause() {
        super.onPause();

        // If the timer never started, leaving the screen cancels any pending countdown and shuts
        // down the speech engine. Otherwise the session is paused with the same layout as a Stop
        // press.
        if (!started) {
            t3.shutdown();
            pendingStart = 0;
        } else {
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

        // Both receivers are registered for the audio and timer broadcast actions on every pause.
        IntentFilter filt = new IntentFilter("com.cykul.audio");
        IntentFilter filt1 = new IntentFilter("com.cykul.timer");

        registerReceiver(receiver, filt);
        registerReceiver(broadcastReceiver, filt1);


    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("resumedata", "resume");

    }

    /**
     * Uploads one session as a form POST and shows a non-cancellable progress dialog. On
     * resultStatus "true" it clears the local rows for uid and returns to the home screen,
     * clearing the back stack above it. Otherwise it shows the server's reportStatus. On a network
     * error it shows the offline-save dialog, whose OK button also goes home.
     */
    public void datatoSeverWithoutImages(final String sets, final String pace, final String time) {

        Log.e("dataSendtoServer()", "called");

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Without a connection, only the shared no-network dialog is shown and nothing is sent.
        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/Vfinal/saveActivityV2.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();

                                Log.e("response", "" + response);

                                JSONObject jobj = new JSONObject(response);
                                String resultStatus = jobj.getString("resultStatus");
                                String reportStatus = jobj.getString("reportStatus");

                                // Both keys must be present, or JSONException is thrown and only
                                // the progress dialog is dismissed. The local rows are kept unless
                                // the status is exactly "true".
                                if (resultStatus.equals("true")) {
                                    olDb.deleteData(uid);
                                    olDb.deleteLocationData(uid);
                                    IxtelinSDK.logAppEvent("ActivityHomePromptClicked");

                                    Intent i = new Intent(SNnew.this, HomeScreenV2.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else {
                                    Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                Log.d("saveactivity_excep", "" + e);
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The local row written by getRiderValues remains, so this message tells the
                    // user the session is kept offline.
                    progressDialog.dismiss();
                    Log.d("kurkure_exp", "" + error);

                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(SNnew.this);

                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.alert_dialog, null);
                    builder1.setView(dialogView);
                    builder1.setCancelable(false);
                    TextView text = (TextView) dialogView.findViewById(R.id.tv_text);
                    text.setText(R.string.save_offline);
                    Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
                    text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));
                    final AlertDialog gpsAlert = builder1.create();
                    gpsAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    gpsAlert.show();
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(SNnew.this, HomeScreenV2.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    });
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Location-style fields are sent empty and distance and speed as zeros.
                    // elapsedTime and movingTime both take the time argument, while startTime and
                    // endTime come from the fields stamped at start and finish.
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", eventID);
                    params.put("rider_id", riderID);
                    params.put("distance", "0.0");
                    params.put("speed", "0");
                    params.put("avgSpeed", "0");
                    params.put("rideMode",mode);
                    params.put("deviceInfo", deviceinfo);
                    params.put("elapsedTime", time);
                    params.put("movingTime", time);
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("accessType", accessType);
                    params.put("mapRestrict", mapAccess);
                    params.put("dataRestrict", dataAccess);
                    params.put("latitude", "");
                    params.put("longitude", "");
                    params.put("altitude", "");
                    params.put("speedArray", "");
                    params.put("locTime", "");
                    params.put("activityName", activityName);
                    params.put("description", activityDes);
                    params.put("cadence", "0");
                    params.put("avgCadence", "0");
                    params.put("calories", "0");
                    params.put("pedSteps", "");

                    params.put("activityBased", modetype);
                    params.put("uuid", uuid);
                    params.put("pace", pace);
                    params.put("sets",sets);
                    params.put("appVersion",appversion);

                    Log.e("Param_Data", "" + params.toString());

                    return params;

                }
            };


            requestQueue.add(stringRequest);
            // The retry policy is built with a 0 ms timeout and Volley's default retries and
            // backoff, and the response is not cached.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public void TileClick(DataModel dataModel) {
        String pacestring = dataModel.getPacetext();
        double d = Double.parseDouble(dataModel.getPace());
        pacevalue.setVisibility(View.VISIBLE);
        pacevalue.setText("Pace = "+pacestring);
        //Pace for post activity
        if (mode.equalsIgnoreCase("Surya Namaskar")){
            // Surya Namaskar labels must begin with two digits. A label such as "12 sec" gives
            // pacesec "12", while a one-digit label makes parseInt throw. Other modes keep the raw
            // Pace string.
            int pacen = Integer.parseInt(pacestring.substring(0,2));
            pacesec = String.valueOf(pacen);
        }else {
            pacesec = dataModel.getPace();
        }

        // Pace is seconds as a decimal, so "1.5" gives 1500 ms and "12" gives 12000 ms. The cast
        // drops any fraction of a millisecond.
        pace = (int) (d*1000);
        timer.updateTimer(pace);
        mBottomSheetDialog.cancel();
    }
}
