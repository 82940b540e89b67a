/*
 * Records one count-based exercise session, either Surya Namaskar or Push-Ups as chosen by the
 * "mode" intent extra, and hands the result to SaveActivity. onCreate wires the views,
 * preferences, speech engines and button listeners. The user picks a pace (fetchDetails, then
 * TileClick) or a theme (themefetchDetails, then itemClick). Start then either runs startRecord,
 * which plays a spoken cue and starts ContedTimer or ThemeTimer after a delay, or, for a
 * "withpace" theme, streams the theme audio alongside NewTimer. The fields selecttheme,
 * themecategory, started and d decide which timer the start, stop, pause, reset, finish and
 * lifecycle paths act on. Each change to the count label rewrites the offline database row keyed
 * by uid, and finishActivity checks the session before getRiderValues opens the save screen.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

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
 * Serves as the callback target for both pickers: PaceValuesAdapter calls TileClick with the
 * chosen pace and ThemeAdapter calls itemClick with the chosen theme.
 */
public class Suryanamaskar extends AppCompatActivity implements PaceValuesAdapter.TileInterface, ThemeAdapter.ThemeInterface {

    /**
     * t1 and t2 are handed to whichever count timer is built, while t3 speaks the start cue in
     * startingvoice and is shut down when the screen closes before a session has started.
     */
    TextToSpeech t1, t2, t3;
    TextView tv, tv_sets, tv_counts, reset, tv_appname, endtime, starttime, theme_pace, theme_sets, theme_rounds, pacevalue, tv_audioname,
            tv_time, tvpace, tvtheme, tvthemename;
    Button btnStart, btnPause, btnStop, btnFinish;
    /**
     * startTime is empty until a session really starts, and finishActivity relies on that to
     * refuse saving. uid is the key of this session's offline database row.
     */
    String startTime = "", endTime = "", eventID = "", mno = "", mode = "", leader = "", deviceinfo = "", uid = "";
    boolean first = true;
    SharedPreferences sharedPreferences;
    /**
     * Request code for SaveActivity; onActivityResult only acts on results that carry this code.
     */
    int rcode = 2;
    OfflineDatabaseHelper olDb;
    Animation animLeft, animRight, animLeftReverse, animRightReverse, fadeIn, fadeOut;
    Context context;
    LinearLayout ll_screen_on, ll_screen_off, ll_set, ll_bttheme, ll_buttons, ll_pace, ll_sub, ll_theme;
    ImageView plank_image, conut_image, iv_themebaner, iv_volumeoff, iv_volumeup;
    MediaPlayer themeplayer, mediaPlayer;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowerManager;
    /**
     * Starts as "CountBased" and is replaced by the "activtybase" extra whenever the intent
     * carries extras; it is passed through to the offline row, SaveActivity and the upload.
     */
    String modetype = "CountBased";
    String type;
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder);
    RadioGroup rgpace;
    RadioButton rb;
    RelativeLayout rl_close, rl_start, rl_stop, rl_pause, rl_save, rl_restart, card;
    /**
     * pace holds the chosen pace in milliseconds, and 0 means no pace was picked, which makes
     * startRecord refuse to start. pacesec holds the matching seconds as text for saving.
     */
    int pace = 0;
    String pacesec = "";
    String[] items = {"Select Pace", "12 sec", "18 sec", "24 sec", "30 sec", "36 sec", "48 sec", "60 sec"};
    String[] items2 = {"Select Pace", "1 sec", "2 sec", "3 sec", "4 sec"};


    /**
     * started turns true once a timer or the theme audio is actually running. d is set to 1 when
     * startRecord accepts a start, and the delayed start in startRecord only builds a timer while
     * d is still 1.
     */
    boolean started = false;
    int d = 0;

    String accessType = "public", dataAccess = "no", mapAccess = "no", uuid = "", activityName = "", appversion = "", activityDes = "";
    private NewTimer newTimer;
    private ContedTimer contedTimer;
    ThemeTimer themetimer;
    AudioManager audioManager;
    int currentVolume;
    int currentVolumePercentage;
    /**
     * Runs the UpdateSongTime loop on the main thread while theme audio plays.
     */
    private Handler hdlr = new Handler();
    SeekBar seekBar;
    float volume = 0;
    String fromkey = "";
    /**
     * sTime and eTime are the theme audio position and duration in milliseconds. oTime becomes 1
     * after the first prepare, so the seek bar maximum is set only once.
     */
    private int oTime = 0, sTime = 0, eTime = 0, fTime = 5000, bTime = 5000;
    /**
     * audiopos is the theme audio position saved on pause and restored by pauseact. set counts
     * finished playthroughs of the theme audio, themesets is the number of sets in one
     * playthrough, and themeduration is the theme length in seconds.
     */
    int audiopos, tanpurapos, set = 0, themesets = 0, themeduration = 0;
    /**
     * themeURL, themepace and themecategory are filled by itemClick. themecategory stays empty
     * when no theme was chosen, and it otherwise holds the theme's category, such as "withpace" or
     * "nopace".
     */
    String themeURL = "", themepace = "", riderID, themecategory = "";
    Boolean selecttheme = false;
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);
    /**
     * Shared speech parameters for t3; mute and unmute write the engine's "volume" key into it
     * before each utterance.
     */
    Bundle params;
    SharedPreferences.Editor editor2;
    SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;

    // Keeps the elapsed-time label and seek bar in step with the theme audio
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // The position is read in milliseconds, the same unit as the seek bar maximum set in
            // onPrepared.
            sTime = themeplayer.getCurrentPosition();
            // Formats the position as minutes:seconds without zero padding, so 65000 ms shows as
            // "1:5".
            starttime.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))));
            seekBar.setProgress(sTime);
            // Reposts itself every 100 ms, so the label and seek bar keep following playback.
            hdlr.postDelayed(this, 100);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suryanamaskar);
        context = this;
        sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // editor2 writes to the same "MyPref" file that sharedPreferences reads and listens on.
        editor2 = sharedPreferences.edit();

        params = new Bundle();

        // Each screen instance gets a random key from 0 to 9999. recreate() in the reset path runs
        // onCreate again, so a reset session gets a new key.
        uid = (String.valueOf(new Random().nextInt(10000)));
        Log.e("UID", uid);
        plank_image = findViewById(R.id.plank_image);
        olDb = new OfflineDatabaseHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        iv_volumeoff = findViewById(R.id.iv_volumeoff);
        iv_volumeup = findViewById(R.id.iv_volumeup);
        tv_sets = findViewById(R.id.tv_sets);
        tv_counts = findViewById(R.id.tv_counts);
        tv = findViewById(R.id.tv);
        reset = findViewById(R.id.reset);
        btnPause = findViewById(R.id.resumeButton);
        btnStart = findViewById(R.id.startButton);
        btnFinish = findViewById(R.id.finishButton);
        btnStop = findViewById(R.id.stopButton);
        ll_screen_on = findViewById(R.id.ll_screen_on);
        ll_screen_off = findViewById(R.id.ll_screen_off);
        conut_image = findViewById(R.id.conut_image);
        iv_themebaner = findViewById(R.id.iv_themebaner);
        starttime = findViewById(R.id.starttime);
        endtime = findViewById(R.id.endtime);
        theme_rounds = findViewById(R.id.theme_rounds);
        tvpace = findViewById(R.id.tvpace);

        pacevalue = findViewById(R.id.pacevalue);
        ll_set = findViewById(R.id.ll_set);
        tv_audioname = findViewById(R.id.tv_audioname);
        ll_bttheme = findViewById(R.id.ll_bttheme);
        theme_pace = findViewById(R.id.theme_pace);
        theme_sets = findViewById(R.id.theme_sets);
        tv_time = findViewById(R.id.tv_time);
        tv_appname = findViewById(R.id.tv_appname);
        tvtheme = findViewById(R.id.tvtheme);
        ll_buttons = findViewById(R.id.ll_buttons);
        ll_sub = findViewById(R.id.ll_sub);
        ll_theme = findViewById(R.id.ll_theme);
        card = findViewById(R.id.card);
        seekBar = findViewById(R.id.seekBar);
        tvthemename = findViewById(R.id.tvthemename);

        // Device description that is stored with the offline row and sent as deviceInfo on upload.
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + (android.os.Build.VERSION.SDK_INT);

        // Created before any timer, because ContedTimer and ThemeTimer are both given this
        // handler.
        timerhandler = new Handler();

        // If the package lookup fails, appversion stays the empty string it was given at
        // declaration.
        try {
            appversion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Log.d("appversion", appversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer math truncates the percentage: a volume of 5 out of a maximum of 15 gives 33.
        // Anything under 35 triggers the low-volume dialog below and the theme volume scaling in
        // the Start handler.
        currentVolumePercentage = (currentVolume * 100) / maxVolume;

        // The device's Android ID, sent as uuid on upload.
        uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        // After a YES, Reset stops whichever timer drives the current session, drops the offline
        // row and rebuilds the screen from scratch.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Suryanamaskar.this);
                builder.setMessage("Are you sure ! You want to Reset the count ");
                builder.setTitle("LifeCykul");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A "nopace" theme runs on ThemeTimer, while any other chosen theme runs
                        // on NewTimer plus the theme audio player. Without a theme, ContedTimer is
                        // the timer.
                        if(selecttheme){
                            if(themecategory.equalsIgnoreCase("nopace")){
                                themetimer.stopTimer();
                            }
                            else {
                                newTimer.stopTimer();
                                themeplayer.stop();
                                started = false;
                            }
                        }
                        else {
                            contedTimer.stopTimer();
                        }
                        // The row is deleted before recreate(), because the rebuilt screen uses a
                        // new uid and would never reach the old row.
                        olDb.deleteData(uid);
                        recreate();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();

                alertDialog.show();

            }
        });

        SharedPreferences sharedPrefs = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The stored event ID is the default, and the home-screen branch below may replace it.
        eventID = sharedPrefs.getString("eventID", "");
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        leader = sharedPrefs.getString("leader", "");
        Bundle arguments = this.getIntent().getExtras();
        if (arguments != null) {
            mode = arguments.getString("mode");
            modetype = arguments.getString("activtybase");
            tv_appname.setText(mode);

            String imageurl = arguments.getString("imageurl");
            // Push-Ups has no sets or theme, so the set row, count image and theme button are
            // hidden.
            if (mode.equalsIgnoreCase("Push-Ups")) {
                ll_set.setVisibility(View.GONE);
                conut_image.setVisibility(View.GONE);
                ll_bttheme.setVisibility(View.GONE);
            }
            // A non-empty image URL is loaded only when the network is up. The built-in drawables
            // are used only when the URL is empty.
            if (!imageurl.equals("")) {
                if (Utils.isNetConnected(context))
                    Glide.with(context).load(imageurl).into(plank_image);
            } else {
                if (mode.equalsIgnoreCase("Push-Ups")) {
                    plank_image.setImageDrawable(getResources().getDrawable(R.drawable.push_ups));
                } else if (mode.equalsIgnoreCase("Surya Namaskar")) {
                    plank_image.setImageDrawable(getResources().getDrawable(R.drawable.surya_namaskaara));
                }
            }

            // When opened from home, the latest ID stored under a key equal to the mode name
            // replaces eventID. It is written back to "MyPref" so later reads of "eventID" get it
            // too.
            if (getIntent().hasExtra("from")) {
                if (arguments.getString("from").equalsIgnoreCase("home")) {

                    String latestID = PrefController.loadPreferences(mode, "", context);
                    fromkey = "home";
                    if (!latestID.equals("")) {
                        eventID = latestID;
                        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                        editor.putString("eventID", eventID);
                        editor.apply();
                    }
                }
            }
        }

        // The message text can be overridden by the "lowvolume" preference, which
        // themefetchDetails saves from the server's messages.
        if (currentVolumePercentage < 35) {
            String lowvolumetext = "Your device volume is low. You can increase the volume for a better experience ";
            if (!PrefController.loadPreferences("lowvolume", "", context).equals(""))
                lowvolumetext = PrefController.loadPreferences("lowvolume", "", context);

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(lowvolumetext);
            builder1.setTitle("LifeCykul");
            builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder1.create().show();
        }

        // Surya Namaskar keeps its plain name, and other modes get a time-of-day prefix. For
        // example, hour 14 falls in 12 to 15 and gives "Afternoon Push-Ups". The five ranges
        // together cover every hour from 0 to 23.
        if (mode.equalsIgnoreCase("Surya Namaskar")) {
            activityName = mode;
        } else {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY); // gives hours from 00 to 23
            if (hour >= 3 && hour < 12)
                activityName = "Morning " + mode;
            else if (hour >= 12 && hour < 16)
                activityName = "Afternoon " + mode;
            else if (hour >= 16 && hour < 21)
                activityName = "Evening " + mode;
            else if (hour >= 21 && hour < 24)
                activityName = "Night " + mode;
            else if (hour >= 0 && hour < 3)
                activityName = "Midnight " + mode;
        }


        // One Voice object is applied to all three engines, and each engine switches to English
        // (India) once its init reports no error.
        Voice v = new Voice("it-it-x-kda#male_2-local", Locale.getDefault(), 1, 1, false, null);
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(new Locale("en", "IN"));
                }
            }
        });
        t1.setVoice(v);
        t2 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t2.setLanguage(new Locale("en", "IN"));
                }
            }
        });
        t2.setVoice(v);

        t3 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    t3.setLanguage(new Locale("en", "IN"));
                }
            }
        });
        t3.setVoice(v);

        // t3, which speaks the start cue, talks slightly faster than the two engines handed to the
        // timers.
        t2.setSpeechRate(0.8f);
        t1.setSpeechRate(0.8f);
        t3.setSpeechRate(0.9f);

        // The screen stays awake from the start; the two screen toggles below switch the flag off
        // and on.
        turnOnScreen();
        // These slide animations reveal and hide the Resume and Finish buttons during pause and
        // resume.
        animLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide);
        animRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide);
        animLeftReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slide_reverse);
        animRightReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slide_reverse);


        // Starting is refused while the phone is in a normal call or a VoIP call, and it otherwise
        // needs a network connection.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int phoneModeState = audioManager.getMode();
                if (AudioManager.MODE_IN_CALL == phoneModeState) {
                    Toast.makeText(context, "You can't start your activity ! you are in a call ", Toast.LENGTH_LONG).show();
                    Log.d("phonestate", "normal call" + phoneModeState);
                } else if (AudioManager.MODE_IN_COMMUNICATION == phoneModeState) {
                    Toast.makeText(context, "You can't start your activity ! you are in a call ", Toast.LENGTH_LONG).show();
                    Log.d("phonestate", "net call" + phoneModeState);
                } else {
                    if (Utils.isNetConnected(context)) {
                        // A "nopace" theme and the no-theme case both go through startRecord. Only
                        // a "withpace" theme streams its own audio here.
                        if(selecttheme){
                            if (themecategory.equalsIgnoreCase("nopace")){
                                startRecord();
                            }
                            else{
                                // Marks the session started straight away and swaps Start for
                                // Stop, before the audio is even prepared.
                                started = true;
                                btnStart.setVisibility(View.GONE);
                                btnStop.setVisibility(View.VISIBLE);
                                reset.setVisibility(View.VISIBLE);
                                // NewTimer is built with the theme duration in seconds, but it is
                                // started only in onPrepared, once the audio can play.
                                newTimer = new NewTimer(new android.os.Handler(), 1000, seekBar, context, tv_time, themeduration);
                                try {
                                    themeplayer = new MediaPlayer();

                                    // At low device volume the player's own volume is scaled by
                                    // log(60 - volume) / log(60). For example, a volume of 3 gives
                                    // log 57 / log 60, about 0.99.
                                    if (currentVolumePercentage < 35) {
                                        float volume = (float) (Math.log(60 - currentVolume) / Math.log(60));
                                        themeplayer.setVolume(volume, volume);
                                    }

                                    themeplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    themeplayer.setDataSource(themeURL);
                                    // Preparation runs asynchronously, and a non-cancelable
                                    // progress dialog blocks the screen until onPrepared or the
                                    // buffering listener dismisses it.
                                    themeplayer.prepareAsync();
                                    ProgressDialog progressDialog=new ProgressDialog(context);
                                    progressDialog.show();
                                    progressDialog.setMessage("Preparing audio Please Wait...");
                                    progressDialog.setCancelable(false);
                                    // onPrepared records the duration, sets the seek bar maximum
                                    // once, shows both times and starts the 100 ms update loop. It
                                    // then starts playback and NewTimer and stamps startTime, so
                                    // the session clock begins with the audio.
                                    themeplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            eTime = mp.getDuration();
                                            sTime = mp.getCurrentPosition();
                                            if (oTime == 0) {
                                                seekBar.setMax(eTime);
                                                oTime = 1;
                                            }
                                            endtime.setText(String.format("%d:%d",
                                                    TimeUnit.MILLISECONDS.toMinutes(eTime),
                                                    TimeUnit.MILLISECONDS.toSeconds(eTime) -
                                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(eTime))));
                                            starttime.setText(String.format("%d:%d",
                                                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                                                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))));

                                            seekBar.setProgress(sTime);
                                            hdlr.postDelayed(UpdateSongTime, 100);

                                            mp.start();
                                            progressDialog.dismiss();
                                            newTimer.startTimer();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            startTime = simpleDateFormat.format(new Date());
                                        }
                                    });
                                    // Once more than 5 percent is buffered, the dialog is
                                    // dismissed and playback is started even if onPrepared has not
                                    // run yet.
                                    themeplayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                        @Override
                                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                            Log.d("musicplayer", "" + percent);
                                            if (percent > 5) {
                                                progressDialog.dismiss();
                                                themeplayer.start();

                                            }
                                        }
                                    });
                                    // At the end of each non-looping playthrough, the timer is
                                    // paused and set goes up by one. The display shows set times
                                    // themesets, so with 12 sets per playthrough the second
                                    // completion shows 24.
                                    themeplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {

                                            if (!themeplayer.isLooping()) {
                                                newTimer.pause();
                                                set = set + 1;
                                                theme_rounds.setText(String.valueOf(set * themesets));
                                                tv_sets.setText(String.valueOf(set * themesets));
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Suryanamaskar.this);
                                                builder.setMessage("Audio completed do you want to continue");
                                                builder.setTitle("LifeCykul");

                                                // Repeat rewinds the seek bar and the audio to zero
                                                // and resumes NewTimer, keeping the count already
                                                // shown.
                                                builder.setPositiveButton("Repeat", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.cancel();
                                                        seekBar.setProgress(0);
                                                        btnStart.setVisibility(View.GONE);
                                                        btnStop.setVisibility(View.VISIBLE);
                                                        themeplayer.seekTo(0);
                                                        themeplayer.start();
                                                        newTimer.unPause();
                                                    }
                                                });
                                                // Finish sends the session through the same checks
                                                // as the Finish button.
                                                builder.setNegativeButton("Finish", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.cancel();
                                                        finishActivity();
                                                    }
                                                });
                                                AlertDialog alertDialog = builder.create();
                                                alertDialog.show();
                                            }

                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }else {
                            startRecord();
                        }

                    } else {
                        // Without a network connection nothing starts, and the shared offline
                        // dialog is shown instead.
                        Utils.showDialog(context);
                    }
                }
            }
        });

        // Stop does nothing until the session has started. A theme session pauses its timer, and a
        // "withpace" theme also saves the audio position for pauseact to restore.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started) {
                    Toast.makeText(context, "Activity is being paused!", Toast.LENGTH_SHORT).show();

                    if(selecttheme){
                        if(themecategory.equalsIgnoreCase("nopace")){
                            themetimer.pause();
                        }
                        else {
                            themeplayer.pause();
                            audiopos = themeplayer.getCurrentPosition();
                            newTimer.pause();
                        }
                        // The pause button is relabelled Resume, and Resume and Finish slide in
                        // while Stop is hidden.
                        btnPause.setText("Resume");
                        btnStart.setVisibility(View.VISIBLE);
                        btnStart.setText("");
                        btnStop.setVisibility(View.GONE);
                        btnPause.setVisibility(View.VISIBLE);
                        btnFinish.setVisibility(View.VISIBLE);
                        btnPause.startAnimation(animRight);
                        btnFinish.startAnimation(animLeft);

                    }
                    else {
                        // The no-theme case pauses ContedTimer and shows the same buttons through
                        // a shared helper.
                        StopRecordingActivity();
                    }
                }

            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The pause button is shown only after a stop, labelled Resume, so tapping it resumes
        // through pauseact.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseact();

            }
        });

        // The two layouts swap visibility, so the one shown always offers the opposite of the
        // current keep-screen-on state.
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
        tvtheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themefetchDetails();

            }
        });

        // When online, the intro audio is loaded 300 ms after creation with a blocking prepare.
        // Any failure is only printed, and startRecord builds a new player if mediaPlayer is still
        // null.
        if (Utils.isNetConnected(context)) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource("http://media.example/app/images/audio/Suryanamaskar.mp3");
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 300);
        }


        // Each change to the count label rewrites this session's offline row: the old row is
        // deleted, then a new row is inserted with the current time, so the latest progress
        // survives if the app stops.
        tv_counts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Log.d("mytextValue", s.toString());

                // endTime moves forward with every count change, so the saved row always ends at
                // the last counted repetition.
                endTime = simpleDateFormat.format(new Date());

                String momentTime = tv_time.getText().toString().trim();
                olDb.deleteData(uid);
                Log.e("Insertion_activityID", uid);
                // Push-Ups stores the count label as it is.
                if (!mode.equalsIgnoreCase("Surya Namaskar")) {
                    String cCounts = tv_counts.getText().toString().trim();
                    olDb.insertDatawithImage(uid, eventID, mno, "", "", "", mode, deviceinfo, momentTime, momentTime, startTime, endTime, "public", "no", "no", "", "", "", activityName, activityDes, String.valueOf(pacesec), cCounts, modetype, appversion, new byte[0], "false", "0", "");
                } else {
                    String cSet = tv_sets.getText().toString().trim();
                    // For Surya Namaskar the stored value depends on the new count text, which
                    // must be numeric. A count of exactly 12 stores the set label unchanged, and
                    // any other count stores the set label minus one, so sets "3" with count "5"
                    // stores 2.
                    if (Integer.parseInt(String.valueOf(s)) == 12) {
                        String newcSet = String.valueOf(Integer.parseInt(cSet));
                        olDb.insertDatawithImage(uid, eventID, mno, "", "", "", mode, deviceinfo, momentTime, momentTime, startTime, endTime, "public", "no", "no", "", "", "", activityName, activityDes, String.valueOf(pacesec), newcSet, modetype, appversion, new byte[0], "false", "0", "");
                    } else {
                        String newcSet = String.valueOf(Integer.parseInt(cSet) - 1);
                        olDb.insertDatawithImage(uid, eventID, mno, "", "", "", mode, deviceinfo, momentTime, momentTime, startTime, endTime, "public", "no", "no", "", "", "", activityName, activityDes, String.valueOf(pacesec), newcSet, modetype, appversion, new byte[0], "false", "0", "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A "volumecontrol" value of "0" means muted. The matching icon is shown here, and the
        // start cue and intro audio read the same value.
        String check = PrefController.loadPreferences("volumecontrol", "", context);
        if (check.equalsIgnoreCase("0")) {
            iv_volumeoff.setVisibility(View.VISIBLE);
            iv_volumeup.setVisibility(View.GONE);
        } else {
            iv_volumeoff.setVisibility(View.GONE);
            iv_volumeup.setVisibility(View.VISIBLE);
        }
        // Tapping the speaker mutes: "0" is saved through PrefController and also written to
        // "MyPref" through editor2.
        iv_volumeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefController.savePrefs("volumecontrol", "0", context);
                iv_volumeup.setVisibility(View.GONE);
                iv_volumeoff.setVisibility(View.VISIBLE);
                editor2.putString("volumecontrol", "0");
                editor2.apply();
            }
        });
        // Tapping the muted icon unmutes by storing "1" in both places.
        iv_volumeoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefController.savePrefs("volumecontrol", "1", context);
                iv_volumeup.setVisibility(View.VISIBLE);
                iv_volumeoff.setVisibility(View.GONE);
                editor2.putString("volumecontrol", "1");
                editor2.apply();
            }
        });

        // The listener body is empty, and it is unregistered in onDestroy.
        onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(
                onSharedPreferenceChangeListener);

    }

    /**
     * Shared handler given to ContedTimer and ThemeTimer, created in onCreate.
     */
    Handler timerhandler;


    public void turnOnScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void turnOffScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so the same in-session guard applies.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    BottomSheetDialog mBottomSheetDialog;

    /**
     * Shows the sheet with its progress view first, then POSTs with no parameters. The reply is
     * read as the "suryanamaskarPace" or "pushUpPace" array depending on mode, and each entry
     * becomes a DataModel with PaceTxt and Pace. A tap on a row comes back through TileClick.
     */
    public void fetchDetails() {
        mBottomSheetDialog = new BottomSheetDialog(context);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        RecyclerView mRecyclerView = sheetView.findViewById(R.id.mRecyclerView);
        RelativeLayout rl_progress_dilog = sheetView.findViewById(R.id.rl_progress_center);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);
        tv_name.setText("Select Pace");
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();


        if (Utils.isNetConnected(context)) {

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest putRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/getPaceValues.php",

                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("pace_response", response);
                            try {
                                JSONObject myresponse = new JSONObject(response);
                                JSONArray array;
                                if (mode.equalsIgnoreCase("Surya Namaskar")) {
                                    array = myresponse.getJSONArray("suryanamaskarPace");
                                } else {
                                    array = myresponse.getJSONArray("pushUpPace");
                                }
                                ArrayList<DataModel> data = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    DataModel model = new DataModel();
                                    model.setPacetext(jsonObject.getString("PaceTxt"));
                                    model.setPace(jsonObject.getString("Pace"));
                                    data.add(model);
                                }
                                PaceValuesAdapter mAdapter = new PaceValuesAdapter(context, data, Suryanamaskar.this);
                                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mRecyclerView.setAdapter(mAdapter);
                                mRecyclerView.setNestedScrollingEnabled(false);
                                rl_progress_dilog.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            rl_progress_dilog.setVisibility(View.GONE);

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    Log.e("param", "" + params);
                    return params;
                }
            };

            requestQueue.add(putRequest);
            // Five-second timeout with one retry.
            putRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        } else {
            rl_progress_dilog.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }
    BottomSheetDialog themeBottomDialog;

    /**
     * Works like fetchDetails but for themes, and the list is built only when the reply's
     * "response" field is "true". Each theme's name, pace, sets, audio URL, images, duration and
     * category are copied into a DataModel, and a tap comes back through itemClick.
     */
    public void themefetchDetails() {
        themeBottomDialog = new BottomSheetDialog(context);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        RecyclerView mRecyclerView = sheetView.findViewById(R.id.mRecyclerView);
        RelativeLayout rl_progress_dilog = sheetView.findViewById(R.id.rl_progress_center);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);
        tv_name.setText("Select Theme");
        themeBottomDialog.setContentView(sheetView);
        themeBottomDialog.show();


        if (Utils.isNetConnected(context)) {

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest putRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/SNThemeValues.php",

                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("pace_response", response);
                            try {
                                JSONObject myresponse = new JSONObject(response);
                                String isSuc = myresponse.getString("response");
                                if (isSuc.equalsIgnoreCase("true")) {

                                    JSONArray array;
                                    array = myresponse.getJSONArray("resultStatus");
                                   // When the reply has a messages object, its lowVolume text is
                                   // saved so the next low-volume dialog shows it.
                                   if(myresponse.has("messages")){
                                       JSONObject msgObj = myresponse.getJSONObject("messages");
                                       String lowVolmsg = msgObj.getString("lowVolume");
                                      PrefController.savePrefs("lowvolume",lowVolmsg,context);
                                   }
                                    ArrayList<DataModel> data = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        DataModel model = new DataModel();
                                        model.setThemename(jsonObject.getString("name"));
                                        model.setPace(jsonObject.getString("pace"));
                                        model.setSet(jsonObject.getString("sets"));
                                        model.setUrl(jsonObject.getString("url"));
                                        model.setImage(jsonObject.getString("imageUrl"));
                                        model.setDuration(jsonObject.getString("duration"));
                                        model.setBanner(jsonObject.getString("banner"));
                                        model.setCategory(jsonObject.getString("theme"));
                                        data.add(model);
                                    }
                                    ThemeAdapter mAdapter = new ThemeAdapter(context, data, Suryanamaskar.this);
                                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                                    mRecyclerView.setLayoutManager(mLayoutManager);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mRecyclerView.setNestedScrollingEnabled(false);
                                    rl_progress_dilog.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            rl_progress_dilog.setVisibility(View.GONE);

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    Log.e("param", "" + params);
                    return params;
                }
            };

            requestQueue.add(putRequest);
            putRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        } else {
            rl_progress_dilog.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    /**
     * Back is blocked while Stop or the Resume button is visible, which covers both running and
     * paused sessions.
     */
    @Override
    public void onBackPressed() {
        if (btnStop.getVisibility() == View.VISIBLE || btnPause.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please finish the activity to go back to home screen!", Toast.LENGTH_LONG).show();
        } else {
            finish();
        }
    }

    /**
     * Unpauses ContedTimer and, when the pause button reads Resume, swaps the buttons back to the
     * running layout. If the session has not started and d is 0, it also starts ContedTimer, shows
     * Reset and stamps startTime.
     */
    public void resumeActivity() {
        String btn_pause_text = btnPause.getText().toString().trim();
        contedTimer.unPause();
        if (btn_pause_text.equalsIgnoreCase("Resume")) {
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);
            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        }
        if (!started && d == 0) {
            started = true;
            contedTimer.startTimer();
            reset.setVisibility(View.VISIBLE);
            d = 0;
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdfs.format(new Date());
            startTime = currentTime;
        }
    }

    /**
     * Pauses ContedTimer and shows the Resume and Finish buttons with their slide animations.
     */
    private void StopRecordingActivity() {
        contedTimer.pause();
        btnPause.setText("Resume");
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("");
        btnStop.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        btnFinish.setVisibility(View.VISIBLE);
        btnPause.startAnimation(animRight);
        btnFinish.startAnimation(animLeft);

        // When no session has started, the start-cue engine is shut down and d goes back to 0.
        if (!started) {
            t3.shutdown();
            d = 0;
        }
    }

    /**
     * Works out the rounds done and saves only when the session has a start time and at least one
     * round. Otherwise it offers Continue, which resumes through pauseact, or Discard, which
     * deletes the offline row and closes.
     */
    public void finishActivity() {

        int rounds;
        // Surya Namaskar takes the set label minus one, so a set label of "1" gives 0 rounds and
        // the save is refused. Push-Ups uses the count label directly.
        if (mode.equalsIgnoreCase("Surya Namaskar")) {

            rounds = Integer.parseInt(tv_sets.getText().toString().trim()) - 1;
        } else {
            rounds = Integer.parseInt(tv_counts.getText().toString().trim());
        }


        if (startTime.equals("") || rounds < 1) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("LifeCykul needs a longer activity to upload.Please continue or start over.");
            builder.setTitle("LifeCykul");
            builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    pauseact();
                }
            });
            builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    olDb.deleteData(uid);
                    finish();
                }
            });
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            // Before saving, the active timer is paused. For a "withpace" theme the audio is
            // paused too and its position kept, so a later resume continues from the same place.
            if(selecttheme){
                if(themecategory.equalsIgnoreCase("nopace")){
                    themetimer.pause();
                }
                else {
                    newTimer.pause();
                    themeplayer.pause();
                    audiopos = themeplayer.getCurrentPosition();
                }
            }
            else {
                contedTimer.pause();
            }

            getRiderValues();
        }
    }

    /**
     * Acts only while the Start button text reads "START" (case-insensitive). It refuses without a
     * pace and plays a spoken reminder. It then plays the start cue and, 11.5 seconds later,
     * starts the count timer if d is still 1.
     */
    public void startRecord() {
        Log.e("startRecord", "called");
        String startbtn = btnStart.getText().toString().trim();
        if (startbtn.equalsIgnoreCase("START")) {
            d = 1;
            if (pace == 0) {
                Toast.makeText(context, "Please select Pace", Toast.LENGTH_LONG).show();
                MediaPlayer mp = MediaPlayer.create(this, R.raw.selectpace);
                mp.start();

            } else {
                btnStart.setVisibility(View.GONE);
                btnStop.setVisibility(View.VISIBLE);
                // With no theme chosen, the theme button is hidden once the session begins.
                if (themecategory.equalsIgnoreCase("")) {
                    ll_bttheme.setVisibility(View.GONE);
                }


                HashMap<String, String> myHash = new HashMap();
                myHash.put("networkTts", "true");
                // Surya Namaskar without a "withpace" theme first plays the intro audio, and the
                // spoken pace cue follows when it completes. Push-Ups and the other cases speak
                // the cue at once.
                if (mode.equalsIgnoreCase("Surya Namaskar") && !themecategory.equalsIgnoreCase("withpace")) {
                    String pacestring = "Your selected pace is" + pacesec + "seconds per set.";
                    String check = PrefController.loadPreferences("volumecontrol", "", context);
                    if (check.equalsIgnoreCase("0"))
                        mediaplayerMute(mediaPlayer);
                    else
                        mediaplayerUnmute(mediaPlayer);
                    // The preloaded player from onCreate is reused. If it is null, a new one is
                    // built, prepared and started here.
                    if (mediaPlayer != null)
                        mediaPlayer.start();
                    else {
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDataSource("http://media.example/app/images/audio/Suryanamaskar.mp3");
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every second while the intro plays, the mute preference is applied again, so
                    // a mute tapped mid-intro takes effect; the poll stops when playback ends.
                    android.os.Handler mediahandler = new android.os.Handler();
                    mediahandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer.isPlaying()) {
                                String check = PrefController.loadPreferences("volumecontrol", "", context);
                                if (check.equalsIgnoreCase("0"))
                                    mediaplayerMute(mediaPlayer);
                                else
                                    mediaplayerUnmute(mediaPlayer);
                                mediahandler.postDelayed(this, 1000);
                            } else {
                                mediahandler.removeCallbacksAndMessages(null);
                            }
                        }
                    }, 1000);

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            String pace_starttext = pacestring + "On position.READY.Set.Go!";
                            startingvoice(pace_starttext);

                        }
                    });

                } else {
                    // The cue is split on periods by startingvoice, so each sentence becomes its
                    // own utterance.
                    String starttext = "Let's start " + mode + ".";
                    String pace_starttext = starttext + "Your selected pace is" + pacesec + "seconds per push up.";
                    pace_starttext += "On position.READY.Set.Go!";
                    startingvoice(pace_starttext);
                }


                // The delay gives the cue time to finish. If d was reset to 0 in the meantime, no
                // timer is built.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                if (d == 1) {
                                    started = true;
                                    reset.setVisibility(View.VISIBLE);

                                    // A "nopace" theme counts with ThemeTimer, which also gets the
                                    // theme name label. Otherwise ContedTimer is used, the theme
                                    // button is hidden and d goes back to 0.
                                    if (themecategory.equalsIgnoreCase("nopace")) {
                                        themetimer = new ThemeTimer(timerhandler, tv_counts, tv_sets, tvthemename, 0, mode, t1, t2, pace, conut_image, context, tv_time);
                                        themetimer.startTimer();
                                    } else {
                                        ll_bttheme.setVisibility(View.GONE);
                                        contedTimer = new ContedTimer(timerhandler, tv_counts, tv_sets, 0, mode, t1, t2, pace, conut_image, context, tv_time);
                                        contedTimer.startTimer();
                                        d = 0;
                                    }
                                    SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String currentTime = sdfs.format(new Date());
                                    startTime = currentTime;
                                }
                            }
                        },
                 11500);
            }


        }
    }

    /**
     * Splits the text on periods and speaks each piece on t3 with 300 ms of silence after it. For
     * example, "On position.READY.Set.Go!" becomes four utterances: "On position", "READY", "Set"
     * and "Go!".
     */
    public void startingvoice(String starttext) {

        HashMap<String, String> myHash = new HashMap();
        myHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
        String separated[] = starttext.split("\\.");
        for (int i = 0; i < separated.length; i++) {
            // The first piece uses QUEUE_FLUSH, dropping anything still queued on t3, and later
            // pieces use QUEUE_ADD. The mute preference is read again before each piece and
            // written into params.
            if (i == 0) {
                String check = PrefController.loadPreferences("volumecontrol", "", context);
                if (check.equalsIgnoreCase("0"))
                    mute();
                else
                    unmute();
                t3.speak(separated[i].toString().trim(), TextToSpeech.QUEUE_FLUSH, params, null);
            } else {
                String check = PrefController.loadPreferences("volumecontrol", "", context);
                if (check.equalsIgnoreCase("0"))
                    mute();
                else
                    unmute();
                t3.speak(separated[i].toString().trim(), TextToSpeech.QUEUE_ADD, params, null);
            }
            t3.playSilence(300, TextToSpeech.QUEUE_ADD, null);
        }
        // Every 800 ms while t3 is speaking, the volume-up icon is greyed and disabled. Once
        // speech ends, the icon is restored and the poll stops.
        android.os.Handler speachHandle = new android.os.Handler();
        speachHandle.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (t3.isSpeaking()) {
                    iv_volumeup.setColorFilter(ContextCompat.getColor(context, R.color.ash), PorterDuff.Mode.MULTIPLY);
                    iv_volumeup.setEnabled(false);
                    iv_volumeup.setClickable(false);
                    Log.d("t3speaking", "t3speaking");
                    speachHandle.postDelayed(this, 800);
                } else {
                    iv_volumeup.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    iv_volumeup.setEnabled(true);
                    iv_volumeup.setClickable(true);
                    Log.d("t3speaking", "t3NOTspeaking");
                    speachHandle.removeCallbacksAndMessages(null);
                }

            }
        }, 800);

    }

    /**
     * Stamps endTime, works out the saved count, opens SaveActivity with the session values and
     * then rewrites the offline row with the same final values.
     */
    public void getRiderValues() {

        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdfs.format(new Date());
        endTime = currentTime;
        String mycount = "";
        // For Surya Namaskar, a count label of "12" or a set label of "1" saves the set label as
        // it is. A "withpace" theme also saves the set label as it is. Other cases save the set
        // label minus one, so sets "4" with count "7" and no theme saves 3.
        if (mode.equalsIgnoreCase("Surya Namaskar")) {
            if (tv_counts.getText().toString().trim().equalsIgnoreCase("12") || tv_sets.getText().toString().trim().equalsIgnoreCase("1")) {
                mycount = tv_sets.getText().toString().trim();
            } else {
                if (selecttheme && !themecategory.equalsIgnoreCase("nopace")) {
                    mycount = String.valueOf(Integer.parseInt(tv_sets.getText().toString().trim()));
                } else {
                    mycount = String.valueOf(Integer.parseInt(tv_sets.getText().toString().trim()) - 1);
                }
            }
        } else {
            mycount = tv_counts.getText().toString().trim();
        }

        String momentTime = tv_time.getText().toString().trim();

        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("time", momentTime);
        // Distance, speed and cadence extras are fixed placeholders, because this exercise records
        // no movement.
        intent.putExtra("dis", "0");
        intent.putExtra("speed", "speed");
        intent.putExtra("avg", "0.0");
        intent.putExtra("mode", mode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("movingTime", momentTime);
        intent.putExtra("cadence", "0");
        intent.putExtra("avgCadence", "0");
        intent.putExtra("uid", uid);
        intent.putExtra("modetype", modetype);
        intent.putExtra("pace", String.valueOf(pacesec));
        intent.putExtra("sets", mycount);
        intent.putExtra("from", fromkey);
        // The result comes back in onActivityResult under rcode.
        startActivityForResult(intent, rcode);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        // The row is replaced after launching the save screen, so it holds the final count and
        // endTime. The insert result is only logged.
        olDb.deleteData(uid);
        Log.e("Insertion activityID", uid);
        if (olDb.insertDatawithImage(uid, eventID, mno, "", "", "", mode, deviceinfo, momentTime, momentTime, startTime, endTime, "public", "no", "no", "", "", "", activityName, activityDes, String.valueOf(pacesec), mycount, modetype, appversion, new byte[0], "false", "0", "")) {
            Log.e("Insert_Method", "Data inserted successfully");
        } else {
            Log.e("Insert_Method", "Data insertion failed");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only a RESULT_OK from the save screen resumes the session; any other result leaves it
        // paused.
        if (requestCode == rcode) {
            if (resultCode == RESULT_OK) {
                pauseact();
            }
        }
    }

    /**
     * Resumes, despite its name, whichever timer drives the session, unless a call is active, in
     * which case it only shows a toast. A "withpace" theme also seeks the audio back to the saved
     * position before playing.
     */
    public void pauseact() {
        int phoneModeState = audioManager.getMode();
        if (AudioManager.MODE_IN_CALL == phoneModeState) {
            Toast.makeText(context, "Activity is being paused!", Toast.LENGTH_LONG).show();
            Log.d("phonestate", "normal call" + phoneModeState);
        } else if (AudioManager.MODE_IN_COMMUNICATION == phoneModeState) {
            Toast.makeText(context, "Activity is being paused!", Toast.LENGTH_LONG).show();
            Log.d("phonestate", "net call" + phoneModeState);
        } else {
            if(selecttheme){
                if(themecategory.equalsIgnoreCase("nopace")){
                    themetimer.unPause();
                }
                else {
                    newTimer.unPause();
                    themeplayer.seekTo(audiopos);
                    themeplayer.start();
                }
            }
            else {
                // contedTimer can still be null when Continue is tapped before any no-theme
                // session started.
                if (contedTimer != null) {
                    contedTimer.unPause();
                }
            }

            // Slides Resume and Finish out and returns to the running layout with only Stop
            // visible.
            btnPause.startAnimation(animRightReverse);
            btnFinish.startAnimation(animLeftReverse);
            btnPause.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            Log.d("phonestate", "" + phoneModeState);
        }

    }

    /**
     * Leaving the screen pauses a running session and shows the Resume and Finish buttons.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(selecttheme){
            if (started) {
                if(themecategory.equalsIgnoreCase("nopace")){
                    themetimer.pause();
                }
                else {
                    newTimer.pause();
                    themeplayer.pause();
                    audiopos = themeplayer.getCurrentPosition();
                }
                btnPause.setText("Resume");
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setText("");
                btnStop.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.VISIBLE);
                btnPause.startAnimation(animRight);
                btnFinish.startAnimation(animLeft);
            } else {
                if (themecategory.equalsIgnoreCase("nopace")) {
                    t3.shutdown();
                    d = 0;
                    Toast.makeText(context, "Activity closed!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
        else {
            // Without a theme, a session that never started shuts t3 down and closes the screen,
            // while a running one pauses ContedTimer.
            if (!started) {
                t3.shutdown();
                Toast.makeText(context, "Activity closed!", Toast.LENGTH_LONG).show();
                finish();
                d = 0;

            } else {
                contedTimer.pause();
                btnPause.setText("Resume");
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setText("");
                btnStop.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.VISIBLE);
                btnPause.startAnimation(animRight);
                btnFinish.startAnimation(animLeft);
            }
        }

        Log.d("datapause", "Sunny");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("resumedata", "resume");
    }

    /**
     * Uploads the session with fixed zero or empty movement fields. On a "true" resultStatus it
     * deletes the offline row and its location data, logs an analytics event and returns to the
     * home screen, clearing the screens above it. A false status shows the server's reportStatus.
     */
    public void datatoSeverWithoutImages(String sets, String pace, String time) {
        Log.e("dataSendtoServer()", "called");
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        if (Utils.isNetConnected(context)) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            StringRequest putRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/saveActivityV2.php",

                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("response", "" + response);
                                JSONObject myresponse = new JSONObject(response);
                                String resultStatus = myresponse.getString("resultStatus");
                                String reportStatus = myresponse.getString("reportStatus");
                                if (resultStatus.equals("true")) {
                                    olDb.deleteData(uid);
                                    olDb.deleteLocationData(uid);
                                    IxtelinSDK.logAppEvent("ActivityHomePromptClicked");
                                    Intent intent = new Intent(Suryanamaskar.this, HomeScreenV2.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                Log.d("saveactivity_excep", "" + e);
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Log.d("kurkure_exp", "" + error);
                            AlertDialog.Builder builder = new AlertDialog.Builder(Suryanamaskar.this);
                            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog, null);
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            TextView tv_text = dialogView.findViewById(R.id.tv_text);
                            tv_text.setText(R.string.save_offline);
                            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                            tv_text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));
                            AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Suryanamaskar.this, HomeScreenV2.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", eventID);
                    params.put("rider_id", riderID);
                    params.put("distance", "0.0");
                    params.put("speed", "0");
                    params.put("avgSpeed", "0");
                    params.put("rideMode", mode);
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
                    // Here pace is the method's String argument, not the millisecond field of the
                    // same name.
                    params.put("pace", pace);
                    params.put("sets", sets);
                    params.put("appVersion", appversion);
                    Log.e("Param_Data", "" + params.toString());
                    return params;
                }
            };

            requestQueue.add(putRequest);
            putRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            // Caching is turned off for this request.
            putRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener registered at the end of onCreate.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Shows the chosen pace, stores its seconds text and its millisecond value, updates a running
     * count timer and closes the sheet.
     */
    @Override
    public void TileClick(DataModel model) {

        String pacetext = model.getPacetext();
        // The server's Pace value is read as seconds and turned into milliseconds below, so "1.5"
        // gives 1500.
        double parseDouble = Double.parseDouble(model.getPace());
        pacevalue.setVisibility(View.VISIBLE);
        pacevalue.setText("Pace = "+pacetext);
        if (mode.equalsIgnoreCase("Surya Namaskar")) {

            // Surya Namaskar takes the first two characters of the pace text, so "12 sec" gives
            // "12". Push-Ups keeps the raw Pace value.
            pacesec = String.valueOf(Integer.parseInt(pacetext.substring(0, 2)));
        } else {
            pacesec = model.getPace();
        }
        pace = (int) (parseDouble * 1000);
        // A running ThemeTimer or ContedTimer gets the new pace at once. A "withpace" theme
        // session keeps the pace of its audio.
        if (started) {
            if (selecttheme) {
                if (themecategory.equalsIgnoreCase("nopace")) {
                    themetimer.updateTimer(pace);
                }
            } else {
                contedTimer.updateTimer(pace);
            }

        }
        mBottomSheetDialog.cancel();
    }

    /**
     * Marks a theme as chosen and records its category. A "withpace" theme fills the theme panel
     * and replaces the pace and sets panels; other themes only show their name.
     */
    @Override
    public void itemClick(DataModel model) {
        selecttheme = true;
        themecategory = model.getCategory();
        if (model.getCategory().equalsIgnoreCase("withpace")) {

            themeURL = String.valueOf(model.getUrl());

            themepace = String.valueOf(model.getPace());
            // Pace and sets are taken from the first space-separated word, so "24 sec" gives
            // pacesec "24" and "12 sets" gives themesets 12.
            pacesec = themepace.split(" ")[0];
            String themests = String.valueOf(model.getSet());
            themesets = Integer.parseInt(themests.split(" ")[0]);

            tv_audioname.setText(String.valueOf(model.getThemename()));
            theme_pace.setText(themepace);
            theme_sets.setText(themests);
            Glide.with(context).load(String.valueOf(model.getBanner())).apply(myOptions).into(iv_themebaner);
            String duration = String.valueOf(model.getDuration());
            String[] dur = duration.split(":");
            // The duration is read as h:m:s, so "00:15:30" gives 930 seconds for NewTimer.
            themeduration = Integer.parseInt(dur[0]) * 3600 + Integer.parseInt(dur[1]) * 60 + Integer.parseInt(dur[2]);
            ll_sub.setVisibility(View.GONE);
            ll_buttons.setVisibility(View.GONE);
            card.setVisibility(View.GONE);
            ll_theme.setVisibility(View.VISIBLE);
        } else {

            tvthemename.setVisibility(View.VISIBLE);
            // Once a session is running, the name label is not changed, though the category is
            // still replaced above.
            if(!started){
                tvthemename.setText("Theme : "+model.getThemename());
            }

        }


        themeBottomDialog.cancel();
    }



    /**
     * Null-tolerant helpers that silence the intro player or set it to full player volume.
     */
    public void mediaplayerMute(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    public void mediaplayerUnmute(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Sets the speech volume in params to 0 for the next t3 utterance; unmute sets it to 1.
     */
    public void mute() {
        params.putFloat("volume", 0);
    }

    public void unmute() {
        params.putFloat("volume", 1);
    }
}
