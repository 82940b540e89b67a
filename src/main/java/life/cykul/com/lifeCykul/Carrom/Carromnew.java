/*
 * Runs one rider's carrom match screen. It fetches the rider's next match, past results and menu
 * tiles from a web service, then walks the rider through check-in, room-code exchange and score
 * entry. Check-in status, the shared room code and chat live in the Firebase Realtime Database
 * under CheckInList and Chat, and listeners keep both players' screens in step. Countdown timers,
 * built from the match start and minute values sent by the server, control the ready button, the
 * grace period and an automatic walkover claim. Local preferences record the step reached, so a
 * reopened screen resumes there.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kofigyan.stateprogressbar.StateProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All button clicks land in onClick and all tile taps in matchClick, because this class is both
 * the click handler for every wired view and the callback for CarromScheduleAdapter. Most fields
 * are view handles bound once in onCreate. The rest is match state: getData refreshes it, and the
 * timers, listeners and dialogs read it later.
 */
public class Carromnew extends AppCompatActivity implements View.OnClickListener, CarromScheduleAdapter.MatchInteface {
    RecyclerView recycletile;
    Context context;
    /**
     * Four countdowns share the screen. timer counts to the match start. countDownTimer1 runs the
     * grace period or the delayed ready unlock. countDownTimer and countDownTimer2 wait for the
     * opponent after check-in. Every assignment cancels the previous instance first, and onDestroy
     * cancels all four.
     */
    CountDownTimer countDownTimer, countDownTimer1, countDownTimer2,timer;
    LinearLayout ll_edit, ll_nodata, ll_one, ll_two, ll_three, ll_four, ll_five, ll_iwon, ll_opponentwon, ll_six,
            ll_iwonfinal, ll_oppwonfinal, ll_iwonsub, ll_oppwonsub, ll_finishedmatch, ll_walkover, ll_timer, ll_fixturecard,
            progress_layout, ll_waiting, ll_fixtures;
    TextView tv_walkover, bt_walkover_done, tv_matchdate, bt_ready, bt_sharecode, tv_player1name,
            tv_player2name, ll3_text, ll4_text, tv_iwon, tv_opponentwon, tv_nodata, bt_proceed, bt_continue, text_continue, install_app,
            bt_edit, tv_scoreentryheader, bt_enterscore, bt_palyer2entered, iwonsub, oppsub, tv_winnertext, tv_oppwinnertext, tv_timer,
            tv_nomatch, tv_waiting, tv_yet_start, ll_two_text, bt_startmatch, grace_time_text, bt_submit;
    EditText et_enterroomid, et_myscore, et_opponentscore;
    RecyclerView rv_tiles, rv_leagues, recycle_finish;
    Toolbar toolbar;
    TextView tv_appbar_name;
    /**
     * matchID and the two profile picture URLs come from the first match in getData. The walkover
     * fields stay empty strings until a walkover claim succeeds; wondialog then displays them.
     */
    String name, departmentID, eventID, matchID, p1ProfilePic = "",
            p2ProfilePic = "", walkovername = "", walkoverurl = "", walkoverresult = "";
    String tab = "myMatches";
    RequestOptions requestOptions = new RequestOptions();
    StateProgressBar stateProgressBar;
    CircleImageView iv_player1, iv_player2;
    /**
     * riderID is this device's rider, read from preferences. Once getData works out which side the
     * rider plays, send_opp_riderID and oppRiderId both hold the opponent's ID. Until then
     * send_opp_riderID is empty, so the status listener registered from onCreate has no opponent
     * ID in its path.
     */
    String send_opp_riderID = "", riderID, player1ID = "", player2ID = "", player1Name, player2Name;
    ImageView iv_chat;
    FirebaseDatabase database;
    DatabaseReference shareCodeREf;
    /**
     * opponent_checkin mirrors the opponent's Firebase status and is 1 only while that reads "1".
     * noofmatches is the length of the current match array and gates score entry. checkin records
     * that this rider confirmed. click_share becomes 1 once this device sent the room code, which
     * stops the share-code listener from acting on the echoed value.
     */
    int opponent_checkin = 0, noofmatches=0, checkin = 0, click_share = 0;
    FinishmatchAdapter finishedAdapter;
    CardView fixture_layout,nomatch_card;
    DatabaseReference platerRef;
    Animation animZoomIn;
    RelativeLayout rl_progress_center;
    Date event_date;
    /**
     * schedule_timediff is match start minus now, in milliseconds, at the last fetch; it turns
     * negative once the start has passed. diff is a copy that the combined timer lowers by 1000 on
     * each tick to decide when the ready button unlocks.
     */
    long schedule_timediff,diff;
    String oppRiderId,matchdate="";
    BroadcastReceiver receiver;
    ChatlistAdapter adapterchat;
    String active = "";
    /**
     * Each listener is stored with its reference so it can be detached before a replacement is
     * added, and again in onDestroy. Without this, repeated getData calls would attach several
     * listeners to the same path.
     */
    private DatabaseReference statusRef, codeRef, chatRef;
    private ValueEventListener statusListener, codeListener, chatListener;
    // Chat

    ArrayList<ChatModel> chatlist = new ArrayList<>();
    /**
     * Keys of chat messages already added to chatlist. The message listener receives the whole
     * messages node on every change, so this list stops a message from being appended twice.
     */
    ArrayList<String> chatlistdummy = new ArrayList<>();

    /**
     * Minute counts read from the server with optInt, so a missing key gives 0. In getData,
     * whether the enable and timeout values are zero or positive picks one of four timer branches;
     * EnterScoreTime bounds the score-entry window in matchClick.
     */
    long matchEnableTime,matchTimeoutTime,EnterScoreTime;

    /**
     * Package name looked up with the package manager to decide whether to offer the install link.
     */
    String uri = "com.git.carromking";
    /**
     * One-shot latch. The combined countdown sets it to 1 the first time it enables the ready
     * button, so later ticks skip the threshold check.
     */
    int rdy_enable=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carrom_new);
        context = this;

        toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onSupportNavigateUp routes through the double-press back rule.
        // The title is drawn in tv_appbar_name instead of the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_appbar_name = findViewById(R.id.tv_toolbar_name);

        database = FirebaseDatabase.getInstance();
        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);
        bt_continue=findViewById(R.id.bt_continue);
        bt_ready = findViewById(R.id.bt_ready);
        bt_sharecode = findViewById(R.id.bt_sharecode);
        bt_startmatch=findViewById(R.id.bt_startmatch);
        fixture_layout=findViewById(R.id.fixture_layout);
        ll_fixtures=findViewById(R.id.ll_fixtures);

        iv_player1 = findViewById(R.id.iv_player1);
        iv_player2 = findViewById(R.id.iv_player2);
        tv_player1name = findViewById(R.id.tv_player1name);
        tv_player2name = findViewById(R.id.tv_player2name);
        tv_matchdate = findViewById(R.id.tv_matchdate);
        // Shared Glide options: a user icon as placeholder and on load error, at high priority.
        // The player avatars, the chat header and the walkover dialog all use them.
        requestOptions.error(R.drawable.ic_user);
        requestOptions.placeholder(R.drawable.ic_user);
        requestOptions.priority(Priority.HIGH);
        et_enterroomid = findViewById(R.id.et_enterroomid);
        et_myscore = findViewById(R.id.et_myscore);
        et_opponentscore = findViewById(R.id.et_opponentscore);

        ll3_text = findViewById(R.id.ll3_text);
        ll4_text = findViewById(R.id.ll4_text);

        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_three = findViewById(R.id.ll_three);
        ll_four = findViewById(R.id.ll_four);
        ll_five = findViewById(R.id.ll_five);
        ll_iwon = findViewById(R.id.ll_iwon);
        ll_opponentwon = findViewById(R.id.ll_opponentwon);
        ll_six = findViewById(R.id.ll_six);
        tv_iwon = findViewById(R.id.tv_iwon);
        tv_opponentwon = findViewById(R.id.tv_opponentwon);
        tv_scoreentryheader = findViewById(R.id.tv_scoreentryheader);
        tv_oppwinnertext = findViewById(R.id.tv_oppwinnertext);
        tv_winnertext = findViewById(R.id.tv_winnertext);
        bt_edit = findViewById(R.id.bt_edit);
        tv_timer = findViewById(R.id.tv_timer);
        ll_iwonfinal = findViewById(R.id.ll_iwonfinal);
        ll_oppwonfinal = findViewById(R.id.ll_oppwonfinal);
        ll_iwonsub = findViewById(R.id.ll_iwonsub);
        iwonsub = findViewById(R.id.iwonsub);
        ll_oppwonsub = findViewById(R.id.ll_oppwonsub);
        oppsub = findViewById(R.id.oppsub);

        ll_edit = findViewById(R.id.ll_edit);
        rv_tiles = findViewById(R.id.rv_tiles);
        rv_leagues = findViewById(R.id.rv_leagues);
        rl_progress_center = findViewById(R.id.rl_progress_center);

        bt_palyer2entered = findViewById(R.id.bt_palyer2entered);
        install_app = findViewById(R.id.install_app);
        text_continue = findViewById(R.id.text_continue);
        ll_two_text = findViewById(R.id.ll_two_text);
        grace_time_text = findViewById(R.id.grace_time_text);
        bt_enterscore = findViewById(R.id.bt_enterscore);
        progress_layout=findViewById(R.id.progress_layout);

        tv_nomatch=findViewById(R.id.tv_nomatch);
        nomatch_card=findViewById(R.id.nomatch_card);
        ll_waiting=findViewById(R.id.ll_waiting);
        bt_proceed=findViewById(R.id.bt_proceed);
        tv_waiting=findViewById(R.id.tv_waiting);
        recycle_finish=findViewById(R.id.recycle_finish);
        // recycle_finish gets its layout manager here, before getData attaches FinishmatchAdapter.
        recycle_finish.setLayoutManager(new LinearLayoutManager(context));
        ll_finishedmatch=findViewById(R.id.ll_finishedmatch);
        ll_walkover=findViewById(R.id.ll_walkover);
        tv_walkover=findViewById(R.id.tv_walkover);
        bt_walkover_done=findViewById(R.id.bt_walkover_done);
        ll_timer=findViewById(R.id.ll_timer);
        tv_yet_start=findViewById(R.id.tv_yet_start);

        iv_chat=findViewById(R.id.iv_chat);

        // If no rider is saved, riderID is empty, so the comparisons with player1ID and player2ID
        // match neither side when those IDs are non-empty.
        riderID = PrefController.loadPreferences("riderID", "", context);
        // The slide animation is reused on each step panel as it appears. Its duration is forced
        // to 500 ms whatever the resource says.
        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.left_slide);
        animZoomIn.setDuration(500);

        stateProgressBar = (StateProgressBar) findViewById(R.id.your_state_progress_bar_id);

        // name, eventID and departmentID come from the launching intent. They are passed on
        // unchanged to the fixtures, score-entry and web view screens and to the web service
        // calls.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");

        tv_appbar_name.setText(name);

        // Check app installes or not
        boolean isAppInstalled = appInstalledOrNot(uri);
        // If the external game is already installed, the install link is hidden and the continue
        // text changes. Otherwise install_app opens the game's store page.
        if (isAppInstalled) {
            text_continue.setText("Looks like you have installed Carrom King app..");
            install_app.setVisibility(View.GONE);
        }

        install_app.setOnClickListener(this);
        bt_continue.setOnClickListener(this);
        bt_ready.setOnClickListener(this);
        bt_sharecode.setOnClickListener(this);
        bt_startmatch.setOnClickListener(this);
        ll_iwon.setOnClickListener(this);
        ll_opponentwon.setOnClickListener(this);
        iwonsub.setOnClickListener(this);
        oppsub.setOnClickListener(this);
        bt_palyer2entered.setOnClickListener(this);
        bt_edit.setOnClickListener(this);
        bt_enterscore.setOnClickListener(this);
        bt_proceed.setOnClickListener(this);
        bt_walkover_done.setOnClickListener(this);
        iv_chat.setOnClickListener(this);

        // Registers the opponent status listener before the first fetch. Once getData knows the
        // opponent ID it registers the listener again, detaching this first one.
        addRoomsEventlistener();
        getData();

        // Refetches the match data whenever the broadcast arrives. The receiver is registered in
        // onPause and unregistered in onDestroy, so it reacts only after the screen has paused at
        // least once.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getData();
            }
        };
    }

    /**
     * Fetches the rider's current match, previous matches and menu tiles in one POST, then
     * rebuilds the screen from the JSON. Without a network it shows the utility dialog and hides
     * all match sections. onCreate, the broadcast receiver and the walkover dialog's close icon
     * all call it, so each branch sets the visibility of the views it manages instead of assuming
     * a fresh layout.
     */
    private void getData() {
        if (Utils.isNetConnected(this)) {
            rl_progress_center.setVisibility(View.VISIBLE);
            // Each call creates a new request queue; nothing is shared between fetches.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://carrom.example/app/webservice/carrom/myMatches.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String url) {
                            rl_progress_center.setVisibility(View.GONE);

                            try {
                                Log.e("Response_Schedule", "" + url);
                                JSONObject jsonObject = new JSONObject(url);

                                // The success value is read but not used. getString throws
                                // JSONException if the key is absent, so a reply without it stops
                                // parsing here and falls into the catch block.
                                jsonObject.getString("success");
                                // Server text shown in the no-match card when both match counts
                                // are zero.
                                String nomatchfound=jsonObject.getString("message");

                                matchEnableTime=jsonObject.optInt("matchEnableTime");
                                matchTimeoutTime=jsonObject.optInt("matchTimeoutTime");
                                EnterScoreTime=jsonObject.optInt("EnterScoreTime");

                                // chatButton 1 shows the chat icon. The timer branches below may
                                // show or hide it again.
                                int chatButton=jsonObject.getInt("chatButton");
                                if(chatButton==1){
                                    iv_chat.setVisibility(View.VISIBLE);
                                }else{
                                    iv_chat.setVisibility(View.GONE);
                                }

                                int myMatchesCount = jsonObject.getInt("myMatchesCount");
                                if(myMatchesCount>0){
                                    fixture_layout.setVisibility(View.VISIBLE);
                                    progress_layout.setVisibility(View.VISIBLE);
                                    // All four countdowns are cancelled before the match is
                                    // rebuilt, so a refetch never leaves a timer from the previous
                                    // data updating the views.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    if (countDownTimer1 != null) {
                                        countDownTimer1.cancel();
                                    }
                                    if (countDownTimer2 != null) {
                                        countDownTimer2.cancel();
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                    }

                                    JSONObject myMatchesObj = jsonObject.getJSONObject("myMatches");
                                    JSONArray jsonArray = myMatchesObj.optJSONArray("matches");
                                    // noofmatches holds the full array length even though only the
                                    // first match is shown. matchClick uses it to decide whether
                                    // score entry is possible.
                                    noofmatches=jsonArray.length();
                                    matchdate="";
                                    if (jsonArray.length() > 0) {
                                        // The loop runs once, with i = 0, so only the first match
                                        // in the array is displayed.
                                        for (int i = 0; i < 1; i++) {
                                            JSONObject data = jsonArray.getJSONObject(i);

                                            matchID = data.getString("id");
                                            p1ProfilePic = data.getString("p1ProfilePic").trim();
                                            p2ProfilePic = data.getString("p2ProfilePic").trim();
                                            Glide.with(context).setDefaultRequestOptions(requestOptions)
                                                    .load(p1ProfilePic)
                                                    .into(iv_player1);
                                            Glide.with(context).setDefaultRequestOptions(requestOptions)
                                                    .load(p2ProfilePic)
                                                    .into(iv_player2);

                                            player1ID = data.getString("player1ID");
                                            player2ID = data.getString("player2ID");
                                            player1Name = data.getString("player1Name");
                                            player2Name = data.getString("player2Name");


                                            // Player details are also written to preferences, so
                                            // they remain stored after this screen closes.
                                            PrefController.savePrefs("p1ProfilePic", p1ProfilePic, context);
                                            PrefController.savePrefs("p2ProfilePic", p2ProfilePic, context);
                                            PrefController.savePrefs("player1ID", player1ID, context);
                                            PrefController.savePrefs("player2ID", player2ID, context);
                                            PrefController.savePrefs("player1Name", player1Name, context);
                                            PrefController.savePrefs("player2Name", player2Name, context);

                                            // matchID_carrom remembers the last match this device
                                            // displayed. A preference keyed by the match ID
                                            // records the step reached; "3" is saved once the room
                                            // code is shared or copied.
                                            String matchID_1 = PrefController.loadPreferences("matchID_carrom", "", context);

                                            if (matchID_1.equalsIgnoreCase(matchID)) {
                                                String check_state = PrefController.loadPreferences(matchID, "", context);

                                                // No saved step for this match: start at state ONE
                                                // with only the check-in panel ll_two visible.
                                                if (check_state.isEmpty()) {
                                                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                                                    ll_two.setVisibility(View.VISIBLE);
                                                    ll_one.setVisibility(View.GONE);
                                                    ll_three.setVisibility(View.GONE);
                                                    ll_four.setVisibility(View.GONE);
                                                    ll_waiting.setVisibility(View.GONE);
                                                    ll_walkover.setVisibility(View.GONE);
                                                } else if (check_state.equalsIgnoreCase("3")) {
                                                    platerRef = database.getReference("CheckInList/" + riderID);
                                                    platerRef.child("status").setValue("1");

                                                    if (player1ID.equalsIgnoreCase(riderID)) {
                                                        iv_player1.setBorderColor(getResources().getColor(R.color.colorPrimary));
                                                    } else {
                                                        iv_player2.setBorderColor(getResources().getColor(R.color.colorPrimary));
                                                    }
                                                    ll_four.startAnimation(animZoomIn);
                                                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                                                    ll_one.setVisibility(View.GONE);
                                                    ll_two.setVisibility(View.GONE);
                                                    ll_three.setVisibility(View.GONE);
                                                    ll_waiting.setVisibility(View.GONE);
                                                    ll_walkover.setVisibility(View.GONE);
                                                    ll_four.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // A new or different match: overwrite matchID_carrom
                                                // with it and start at state ONE.
                                                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                                                PrefController.savePrefs("matchID_carrom", matchID, context);
                                                ll_two.setVisibility(View.VISIBLE);
                                                ll_one.setVisibility(View.GONE);
                                                ll_three.setVisibility(View.GONE);
                                                ll_four.setVisibility(View.GONE);
                                                ll_waiting.setVisibility(View.GONE);
                                                ll_walkover.setVisibility(View.GONE);
                                            }

                                            // Works out which side this rider plays. The rider's
                                            // own name shows as "You", and the opponent shows only
                                            // the first word, so "First Last" becomes "First". If
                                            // riderID matches neither player, no opponent ID is
                                            // set.
                                            if (player1ID.equalsIgnoreCase(riderID)) {
                                                oppRiderId = player2ID;
                                                tv_player1name.setText("You");

                                                if (player2Name.contains(" ")) {
                                                    String[] name = player2Name.split(" ");
                                                    tv_player2name.setText(name[0]);
                                                } else {
                                                    tv_player2name.setText(player2Name);
                                                }
                                                send_opp_riderID = data.getString("player2ID").trim();

                                            } else if (player2ID.equalsIgnoreCase(riderID)) {
                                                oppRiderId = player1ID;
                                                tv_player2name.setText("You");

                                                if (player1Name.contains(" ")) {
                                                    String[] name = player1Name.split(" ");
                                                    tv_player1name.setText(name[0]);
                                                } else {
                                                    tv_player1name.setText(player1Name);
                                                }
                                                send_opp_riderID = data.getString("player1ID").trim();
                                            }

                                            // Re-registers both listeners now that the opponent
                                            // and player1 IDs are known. Each call detaches its
                                            // previous listener first.
                                            addRoomsEventlistener();
                                            addRoomsEventlistener_Sharecode();
                                            // Match times are parsed as yyyy-MM-dd HH:mm:ss in the
                                            // device's default time zone. A value in another
                                            // format throws ParseException and stops parsing in
                                            // the catch block.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                            matchdate=data.getString("matchDate");
                                            event_date = simpleDateFormat.parse(matchdate);

                                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
                                            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");

                                            Log.d("mycarromdate", dateFormat.format(event_date) + "," + timeFormat.format(event_date));

                                            // Shows the time formatted as hh:mm aa on the first
                                            // line and the day as dd MMM on the second.
                                            tv_matchdate.setText(timeFormat.format(event_date) + "\n" + dateFormat.format(event_date));

                                            Date local = new Date();
                                            // Milliseconds until the start. A start 20 minutes
                                            // away gives about 1,200,000; the value is negative
                                            // once the start has passed.
                                            schedule_timediff = event_date.getTime() - local.getTime();
                                            Log.d("schedule_timediff", "" + schedule_timediff);

                                            // Both values 0: no countdown runs. The "yet to start"
                                            // text shows, and the ready button and chat are
                                            // available at once.
                                            if (matchEnableTime==0 && matchTimeoutTime==0){
                                                tv_yet_start.setVisibility(View.VISIBLE);
                                                ll_timer.setVisibility(View.GONE);
                                                bt_ready.setEnabled(true);
                                                bt_ready.setBackgroundResource(R.drawable.rectangle_button);
                                                iv_chat.setVisibility(View.VISIBLE);
                                            }
                                            else  if (matchEnableTime==0 && matchTimeoutTime>0){
                                                tv_yet_start.setVisibility(View.GONE);
                                                ll_timer.setVisibility(View.VISIBLE);
                                                grace_time_text.setVisibility(View.VISIBLE);
                                                grace_time_text.setText("+ You get a grace time of "+matchTimeoutTime+" minutes");

                                                if (timer != null) {
                                                    timer.cancel();
                                                }
                                                // A CountDownTimer with a duration of zero or less
                                                // calls onFinish immediately. A start that has
                                                // already passed therefore goes straight to the
                                                // grace countdown.
                                                timer = new CountDownTimer(schedule_timediff, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {

                                                        // Splits the remaining time into units. 93,784,000
                                                        // ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
                                                        // The larger units are dropped from the text once
                                                        // they reach 0.
                                                        long seconds = millisUntilFinished / 1000 % 60;
                                                        long minutes = millisUntilFinished / (60 * 1000) % 60;
                                                        long hours = millisUntilFinished / (60 * 60 * 1000) % 24;
                                                        long days = millisUntilFinished / (24 * 60 * 60 * 1000);

                                                        if (days > 0) {
                                                            tv_timer.setText(days + " day : " + hours + " hour : " + minutes + " mins : " + seconds + " sec");
                                                        } else if (hours > 0 && days == 0) {
                                                            tv_timer.setText(hours + " hour : " + minutes + " mins : " + seconds + " sec");
                                                        } else {
                                                            tv_timer.setText(minutes + " mins : " + seconds + " sec");
                                                        }

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        grace_time_text.setVisibility(View.GONE);
                                                        Date local = new Date();
                                                        // The grace length is recomputed from the clock as
                                                        // start minus now plus matchTimeoutTime minutes,
                                                        // rather than taken as the plain timeout. With a 10
                                                        // minute timeout and a finish right at the start it
                                                        // runs about 600,000 ms; it runs less if the start
                                                        // passed earlier.
                                                        long difference_time = event_date.getTime() - local.getTime();
                                                        long timer_millis = difference_time + ((60 * 1000) * matchTimeoutTime);

                                                        if (countDownTimer1 != null) {
                                                            countDownTimer1.cancel();
                                                        }
                                                        countDownTimer1 = new CountDownTimer(timer_millis, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {

                                                                long seconds = millisUntilFinished / 1000 % 60;
                                                                long minutes = millisUntilFinished / (60 * 1000) % 60;
                                                                tv_timer.setText(minutes + " mins : " + seconds + " sec");


                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                tv_timer.setText("Time Over");
                                                                iv_chat.setVisibility(View.GONE);
                                                                grace_time_text.setVisibility(View.GONE);
                                                                bt_ready.setEnabled(false);
                                                                bt_ready.setBackgroundResource(R.drawable.button_ash);
                                                            }
                                                        }.start();
                                                    }
                                                }.start();
                                            }
                                            else  if (matchEnableTime>0 && matchTimeoutTime==0){
                                                tv_yet_start.setVisibility(View.VISIBLE);
                                                ll_timer.setVisibility(View.GONE);
                                                bt_ready.setEnabled(false);
                                                bt_ready.setBackgroundResource(R.drawable.button_ash);
                                                if (countDownTimer1 != null) {
                                                    countDownTimer1.cancel();
                                                }
                                                countDownTimer1 = new CountDownTimer(schedule_timediff, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        Log.d("carromtimer","carromtimer");
                                                        bt_ready.setEnabled(true);
                                                        bt_ready.setBackgroundResource(R.drawable.rectangle_button);
                                                    }
                                                };
                                                countDownTimer1.start();
                                            }
                                            else if(matchEnableTime>0 && matchTimeoutTime>0){
                                                tv_yet_start.setVisibility(View.GONE);
                                                ll_timer.setVisibility(View.VISIBLE);

                                                // Start plus grace is already over. A start 12
                                                // minutes ago with a 10 minute grace gives -720,000
                                                // + 600,000 = -120,000 ms, so Time Over shows and no
                                                // timer starts.
                                                if ((schedule_timediff + (matchTimeoutTime * 60 * 1000))<0){
                                                    tv_timer.setText("Time Over");
                                                    iv_chat.setVisibility(View.GONE);
                                                    grace_time_text.setVisibility(View.GONE);
                                                    bt_ready.setEnabled(false);
                                                    bt_ready.setBackgroundResource(R.drawable.button_ash);
                                                }else{
                                                    diff=schedule_timediff;
                                                    grace_time_text.setVisibility(View.VISIBLE);
                                                    grace_time_text.setText("+ You get a grace time of "+matchTimeoutTime+" minutes");
                                                    if (timer != null) {
                                                        timer.cancel();
                                                    }
                                                    timer = new CountDownTimer(schedule_timediff, 1000) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {

                                                            long seconds = millisUntilFinished / 1000 % 60;
                                                            long minutes = millisUntilFinished / (60 * 1000) % 60;
                                                            long hours = millisUntilFinished / (60 * 60 * 1000) % 24;
                                                            long days = millisUntilFinished / (24 * 60 * 60 * 1000);

                                                            if (days > 0) {
                                                                tv_timer.setText(days + " day : " + hours + " hour : " + minutes + " mins : " + seconds + " sec");
                                                            } else if (hours > 0 && days == 0) {
                                                                tv_timer.setText(hours + " hour : " + minutes + " mins : " + seconds + " sec");
                                                            } else {
                                                                tv_timer.setText(minutes + " mins : " + seconds + " sec");
                                                            }

                                                            // diff drops by one second per tick, and the ready
                                                            // button unlocks once diff reaches the window. With
                                                            // matchEnableTime 15 the threshold is 900,000 ms, so
                                                            // a 20 minute countdown unlocks after about 300
                                                            // ticks. A countdown that starts inside the window
                                                            // unlocks on its first tick.
                                                            diff=diff-1000;
                                                            if (diff<=matchEnableTime*60*1000 && rdy_enable==0){
                                                                bt_ready.setEnabled(true);
                                                                bt_ready.setBackgroundResource(R.drawable.rectangle_button);
                                                                rdy_enable=1;
                                                            }
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            grace_time_text.setVisibility(View.GONE);
                                                            Date local = new Date();
                                                            long difference_time = event_date.getTime() - local.getTime();
                                                            long timer_millis = difference_time + ((60 * 1000) * matchTimeoutTime);

                                                            if (countDownTimer1 != null) {
                                                                countDownTimer1.cancel();
                                                            }
                                                            countDownTimer1 = new CountDownTimer(timer_millis, 1000) {
                                                                @Override
                                                                public void onTick(long millisUntilFinished) {

                                                                    long seconds = millisUntilFinished / 1000 % 60;
                                                                    long minutes = millisUntilFinished / (60 * 1000) % 60;
                                                                    tv_timer.setText(minutes + " mins : " + seconds + " sec");


                                                                }

                                                                @Override
                                                                public void onFinish() {
                                                                    tv_timer.setText("Time Over");
                                                                    iv_chat.setVisibility(View.GONE);
                                                                    grace_time_text.setVisibility(View.GONE);
                                                                    bt_ready.setEnabled(false);
                                                                    bt_ready.setBackgroundResource(R.drawable.button_ash);
                                                                }
                                                            }.start();
                                                        }
                                                    }.start();
                                                }
                                            }





                                        }
                                    } else {
                                        // The count is positive but the matches array is empty:
                                        // hide the fixture and progress sections.
                                        fixture_layout.setVisibility(View.GONE);
                                        progress_layout.setVisibility(View.GONE);
                                    }


                                }else{
                                    fixture_layout.setVisibility(View.GONE);
                                    progress_layout.setVisibility(View.GONE);
                                }




                                ///PREVIOUS MATCHES
                                int previousMatchesCount = jsonObject.getInt("previousMatchesCount");
                                if(previousMatchesCount>0){
                                    ll_finishedmatch.setVisibility(View.VISIBLE);

                                    JSONObject previousMatches = jsonObject.getJSONObject("previousMatches");
                                    JSONArray jsonArray_previousMatches = previousMatches.getJSONArray("matches");

                                    if (jsonArray_previousMatches.length() > 0) {
                                        List<CarromModel> player = new ArrayList<>();
                                        ll_finishedmatch.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < jsonArray_previousMatches.length(); i++) {
                                            JSONObject data = jsonArray_previousMatches.getJSONObject(i);

                                            CarromModel List_data = new CarromModel();

                                            List_data.setTeamAName(data.getString("player1Name").trim());
                                            List_data.setTeamBName(data.getString("player2Name").trim());
                                            List_data.setTeamAScore(data.getString("player1Score").trim());
                                            List_data.setTeamBScores(data.getString("player2Score").trim());
                                            List_data.setMatch_type(data.getString("match_type").trim());
                                            List_data.setP1profile(data.getString("p1ProfilePic").trim());
                                            List_data.setP2profile(data.getString("p2ProfilePic").trim());
                                            List_data.setResult(data.getString("result").trim());
                                            List_data.setMatchDate(data.getString("matchDate").trim());

                                            player.add(List_data);
                                        }

                                        finishedAdapter = new FinishmatchAdapter(context, player);
                                        recycle_finish.setAdapter(finishedAdapter);
                                        finishedAdapter.notifyDataSetChanged();
                                    }else{
                                        ll_finishedmatch.setVisibility(View.GONE);
                                    }
                                }else{
                                    ll_finishedmatch.setVisibility(View.GONE);
                                }


                                //// TILES LISTS
                                if(jsonObject.getString("tilesStatus").equals("true")){
                                    JSONArray jsonArray1 = jsonObject.optJSONArray("listofTiles");
                                    List<CarromModel> flist = new ArrayList<>();
                                    if (jsonArray1.length() > 0) {
                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            JSONObject data = jsonArray1.getJSONObject(i);

                                            CarromModel listData = new CarromModel();
                                            listData.setTilename(data.getString("name").trim());
                                            listData.setTileimage(data.getString("imageUrl").trim());
                                            listData.setCategory(data.getString("category").trim());
                                            listData.setWebUrl(data.getString("webUrl").trim());
                                            flist.add(listData);
                                        }

                                        CarromScheduleAdapter adapter = new CarromScheduleAdapter(context, flist, Carromnew.this);
                                        rv_tiles.setAdapter(adapter);
                                        // Four tiles per row.
                                        rv_tiles.setLayoutManager(new GridLayoutManager(context, 4));
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // With no current and no past match, only the card with the server
                                // message stays visible.
                                if(previousMatchesCount==0 && myMatchesCount==0){
                                    nomatch_card.setVisibility(View.VISIBLE);
                                    tv_nomatch.setText(nomatchfound);
                                    fixture_layout.setVisibility(View.GONE);
                                    progress_layout.setVisibility(View.GONE);
                                    ll_finishedmatch.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                // A parsing error is only logged. Views changed before the failing
                                // key keep their new state.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network or server error: the spinner and all match sections are hidden and a
                // generic error toast appears.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    rl_progress_center.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();

                    fixture_layout.setVisibility(View.GONE);
                    progress_layout.setVisibility(View.GONE);
                    ll_finishedmatch.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    String round="";

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("rider_id",  riderID);
                    params.put("round", round);


                    Log.e("Params", params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is switched off, so each refetch goes to the server instead of reusing an
            // earlier reply.
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(this);

            rl_progress_center.setVisibility(View.GONE);
            fixture_layout.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            ll_finishedmatch.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow follows the same double-press rule as the back key.
        onBackPressed();
        return true;
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and sets the flag. A second press within 2000 ms
        // leaves the screen; after 2000 ms the handler clears the flag.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Returns the time minus minut minutes, in yyyy-MM-dd HH:mm:ss. Parsing uses the default time
     * zone, while the output is formatted in Asia/Calcutta. On a device set to that zone, 18:30:00
     * with minut 10 gives 18:20:00. Returns null when the string does not parse.
     */
    public static String getTimeBefore10minutes(String time, int minut) {
        String preTime = "";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Calendar calendar =
                    new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            Date date = sdf.parse(time);
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, -minut);
            format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

            String time2 = dateFormat.format(calendar.getTime());
            preTime = time2;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return preTime;
    }

    /**
     * Works like getTimeBefore10minutes but adds minut minutes. On a device set to Asia/Calcutta,
     * 18:30:00 with minut 10 gives 18:40:00. Returns null on a parse failure.
     */
    public static String getTimeAfter10minutes(String time, int minut) {
        String preTime = "";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Calendar calendar =
                    new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            Date date = sdf.parse(time);
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minut);
            format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

            String time2 = dateFormat.format(calendar.getTime());
            preTime = time2;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return preTime;
    }

    /**
     * Dispatches every wired view by its ID. The match flow moves through the panels ll_two,
     * optionally ll_waiting, then ll_one, ll_three and ll_four, and each step also advances the
     * state progress bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Continue opens the first agreement dialog, which must be accepted before the
            // room-code step appears.
            case R.id.bt_continue:
                instruction_dialog();
                break;

            // Score entry goes through a second agreement dialog that opens CarromNewScoreEntry.
            // Unlike the score tile in matchClick, this path does not check the score time window.
            case R.id.bt_enterscore:
                instruction_dialog_two();
                break;

            // Only switches local panels; nothing is sent to the server.
            case R.id.bt_palyer2entered:
                ll_five.setVisibility(View.GONE);
                ll_six.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.VISIBLE);
                break;

            // Enabled once a waiting timer sees the opponent ready; moves to state TWO.
            case R.id.bt_proceed:
                ll_one.startAnimation(animZoomIn);
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_waiting.setVisibility(View.GONE);
                break;


            // Check-in asks for confirmation first; nothing changes if the rider taps No.
            case R.id.bt_ready:

                AlertDialog.Builder builder = new AlertDialog.Builder(Carromnew.this);
                builder.setMessage("Are you sure you want to Check-In ");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        // Writes "1" to this rider's CheckInList status, which the opponent's
                        // status listener reads as ready. If no rider is saved, the write goes
                        // under "guest".
                        platerRef = database.getReference("CheckInList/" + PrefController.loadPreferences("riderID", "guest", context));
                        platerRef.child("status").setValue("1");
                        checkin = 1;

                        if (player1ID.equalsIgnoreCase(riderID)) {
                            iv_player1.setBorderColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            iv_player2.setBorderColor(getResources().getColor(R.color.colorPrimary));
                        }


                        // If the opponent is already ready, the waiting step is skipped. Otherwise
                        // the opponent gets a notification, and two chained countdowns check
                        // opponent_checkin every second.
                        if (opponent_checkin == 1) {
                            ll_one.startAnimation(animZoomIn);
                            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                            ll_one.setVisibility(View.VISIBLE);
                            ll_two.setVisibility(View.GONE);
                            ll_waiting.setVisibility(View.GONE);
                        } else {

                            notifyopponent();
                            ll_waiting.setVisibility(View.VISIBLE);
                            ll_two.setVisibility(View.GONE);
                            Date local = new Date();
                            // Measured once at confirmation; the second timer reuses this same
                            // value.
                            long longtimediff = event_date.getTime() - local.getTime();

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // Runs until the match start. A tick that sees the opponent ready
                            // enables Proceed and cancels this timer, so onFinish never runs. If
                            // the start has already passed, the timer finishes at once.
                            countDownTimer = new CountDownTimer(longtimediff, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (opponent_checkin == 1) {
                                        tv_waiting.setText("Your opponent is ready now");
                                        bt_proceed.setEnabled(true);
                                        bt_proceed.setBackgroundResource(R.drawable.rectangle_button);
                                        cancel();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                    // The second wait lasts the check-in-to-start time plus the
                                    // grace minutes. Checking in 5 minutes early with a 10 minute
                                    // grace gives 300,000 + 600,000 = 900,000 ms.
                                    long difference_time = longtimediff + (matchTimeoutTime * 60 * 1000);


                                    if (countDownTimer2 != null) {
                                        countDownTimer2.cancel();
                                    }
                                    countDownTimer2 = new CountDownTimer(difference_time, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (opponent_checkin == 1) {
                                                tv_waiting.setText("Your opponent is ready now");
                                                bt_proceed.setEnabled(true);
                                                bt_proceed.setBackgroundResource(R.drawable.rectangle_button);
                                                cancel();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {

                                            // Opponent never checked in: claim the walkover
                                            if (player1ID.equalsIgnoreCase(riderID)) {
                                                // The rider's own ID, name and picture are sent as
                                                // the winner.
                                                sendwalkOver(player1ID, player1Name, p1ProfilePic);
                                            } else if (player2ID.equalsIgnoreCase(riderID)) {
                                                sendwalkOver(player2ID, player2Name, p2ProfilePic);
                                            }

                                            Log.d("carromserver", "server heating");


                                        }
                                    }.start();
                                }
                            }.start();

                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Button colours are set after show, because getButton returns the buttons only
                // once the dialog is shown.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            case R.id.bt_sharecode:

                // The button text decides the mode. The share-code listener relabels the button
                // "Copy Code" when the opponent has shared a code, so this device copies that code
                // instead of sending one.
                if (bt_sharecode.getText().toString().equalsIgnoreCase("Copy Code")) {
                    if (!et_enterroomid.getText().toString().isEmpty()) {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copy text", et_enterroomid.getText().toString().trim());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                        ll_four.startAnimation(animZoomIn);
                        stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                        ll_three.setVisibility(View.GONE);
                        ll_four.setVisibility(View.VISIBLE);

                        // Records step "3" for this match so getData reopens the screen at state
                        // FOUR.
                        PrefController.savePrefs(matchID, "3", context);
                    } else {
                        Toast.makeText(context, "Nothing to copy", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Sharing writes the code under player1's ShareCode node, whichever side this
                    // rider plays, where the opponent's listener picks it up. sendroomcode then
                    // asks the server to notify the opponent.
                    if (!et_enterroomid.getText().toString().isEmpty()) {
                        // Marks this device as the sender, so its own listener ignores the echoed
                        // value.
                        click_share=1;
                        shareCodeREf = database.getReference("CheckInList/" + player1ID + "/ShareCode");
                        shareCodeREf.child("codevalue").setValue(et_enterroomid.getText().toString());

                        sendroomcode();
                        ll_four.startAnimation(animZoomIn);
                        stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                        ll_three.setVisibility(View.GONE);
                        ll_four.setVisibility(View.VISIBLE);

                        PrefController.savePrefs(matchID, "3", context);
                    } else {
                        Toast.makeText(context, "Enter Rome code", Toast.LENGTH_SHORT).show();
                    }


                }

                break;


            case R.id.bt_walkover_done:
                // Shows the stored walkover result. The values are empty strings until
                // sendwalkOver succeeds.
                Log.d("walkover_result", walkovername + "," + walkoverurl + "," + walkoverresult);
                wondialog(walkovername, walkoverurl, walkoverresult);
                break;

            case R.id.install_app:
                // Opens the external game's store page.
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.git.carromking&hl=en_IN"));
                startActivity(installIntent);
                break;


            case R.id.iv_chat:
                // Each match's chat lives under Chat/<matchID>. It holds the messages, a chatCount
                // counter, and p1Active/p2Active flags that record whether each player has the
                // sheet open.
                final DatabaseReference MainPlatRef = database.getReference("Chat/" + matchID);
                View contentView = LayoutInflater.from(context).inflate(R.layout.layout, null);
                BottomSheetDialog dialogchat = new BottomSheetDialog(context, R.style.TransparentDialog);
                dialogchat.setCancelable(false);
                dialogchat.setContentView(contentView);
                // Dragging the sheet to hidden counts as closing. As with the close icon, the
                // rider's active flag is set to "false" before the dialog is cancelled.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogchat.findViewById(R.id.design_bottom_sheet));
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                            if (player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                MainPlatRef.child("p1Active").setValue("false");
                            } else if (player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                MainPlatRef.child("p2Active").setValue("false");
                            }
                            dialogchat.cancel();
                        }

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });



                //bottomsheet code
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                ImageView img1 = (ImageView) dialogchat.findViewById(R.id.img1);
                TextView tv_nodata = (TextView) dialogchat.findViewById(R.id.tv_nodata);
                ProgressBar chat_progress = (ProgressBar) dialogchat.findViewById(R.id.chat_progress);
                // The header shows the other player. A rider who is player1 fails the first test
                // and gets player2's picture and name; anyone else gets player1's. Either branch
                // starts the message listener through checkchat.
                if (!player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                    Glide.with(context).load(p1ProfilePic).apply(requestOptions).into(img1);
                    tv_nodata.setText(player1Name);
                    checkchat(matchID);
                } else if (!player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                    Glide.with(context).load(p2ProfilePic).apply(requestOptions).into(img1);
                    tv_nodata.setText(player2Name);
                    checkchat(matchID);
                }


                if (player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                    // Marks this rider as having the chat open, so the opponent's sends skip the
                    // push notification.
                    MainPlatRef.child("p1Active").setValue("true");
                } else if (player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                    MainPlatRef.child("p2Active").setValue("true");
                }

                ImageView close = (ImageView) dialogchat.findViewById(R.id.close);
                ImageView send = (ImageView) dialogchat.findViewById(R.id.send);
                EditText edit = (EditText) dialogchat.findViewById(R.id.edit);


                recycletile = (RecyclerView) dialogchat.findViewById(R.id.recy);
                // chatlist lives on between openings, so a reopened sheet shows earlier messages
                // at once. Each opening binds a new adapter to the same list.
                adapterchat = new ChatlistAdapter(context, chatlist);
                recycletile.setLayoutManager(new LinearLayoutManager(context));
                recycletile.scrollToPosition(chatlist.size() - 1);
                recycletile.setAdapter(adapterchat);
                adapterchat.notifyDataSetChanged();

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                            MainPlatRef.child("p1Active").setValue("false");
                        } else if (player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                            MainPlatRef.child("p2Active").setValue("false");
                        }



                        dialogchat.cancel();

                    }
                });

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Empty input is ignored. A send reads the opponent's active flag, then
                        // the counter, then writes the message. Player1 reads p2Active and player2
                        // reads p1Active.
                        if (!edit.getText().toString().isEmpty()) {
                            chat_progress.setVisibility(View.VISIBLE);
                            // Write a message to the database

                            String user = "";


                            if (player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                user = "p2Active";

                            } else if (player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                user = "p1Active";

                            }

                            MainPlatRef.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // A missing flag counts as "false", which means the opponent
                                    // gets notified.
                                    String data = snapshot.getValue(String.class); //true or false
                                    if (data != null) {

                                        active = data;
                                    } else {

                                        active = "false";
                                    }


                                    //SEt Chat
                                    MainPlatRef.child("chatCount").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            // Read, increment, write back. A stored "4" becomes
                                            // "5", and the message goes to messages/5 as
                                            // "<senderID>@<text>". A missing counter starts at
                                            // "1". A non-numeric value makes parseInt throw.
                                            String data = snapshot.getValue(String.class);
                                            if (data != null) {
                                                int intdata = Integer.parseInt(data) + 1;
                                                MainPlatRef.child("chatCount").setValue(String.valueOf(intdata));
                                                if (player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                                    MainPlatRef.child("messages").child(String.valueOf(intdata)).setValue(player1ID + "@" + edit.getText().toString());

                                                    if (active.equals("false")) {
                                                        // The opponent does not have the chat open, so the
                                                        // server is asked to notify them with the message
                                                        // text; the sender's ID is passed first.
                                                        waitoppano(player1ID, player2ID, "chat", matchID, edit.getText().toString());
                                                    }

                                                } else if (player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                                    MainPlatRef.child("messages").child(String.valueOf(intdata)).setValue(player2ID + "@" + edit.getText().toString());
                                                    if (active.equals("false")) {
                                                        waitoppano(player2ID, player1ID, "chat", matchID, edit.getText().toString());
                                                    }

                                                }

                                                chat_progress.setVisibility(View.GONE);

                                                edit.setText("");


                                            } else {
                                                MainPlatRef.child("chatCount").setValue("1");

                                                if (player1ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                                    MainPlatRef.child("messages").child("1").setValue(player1ID + "@" + edit.getText().toString());
                                                    if (active.equals("false")) {
                                                        waitoppano(player1ID, player2ID, "chat", matchID, edit.getText().toString());
                                                    }

                                                } else if (player2ID.equals(PrefController.loadPreferences("riderID", "guest", context))) {
                                                    MainPlatRef.child("messages").child("1").setValue(player2ID + "@" + edit.getText().toString());

                                                    if (active.equals("false")) {
                                                        waitoppano(player2ID, player1ID, "chat", matchID, edit.getText().toString());
                                                    }
                                                }

                                            }

                                            chat_progress.setVisibility(View.GONE);

                                            edit.setText("");



                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError error) {

                                        }
                                    });

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });


                        }
                    }
                });
                dialogchat.show();
                break;



            case R.id.ll_opponentwon:
                // The highlight appears at once; the opponent-won confirmation and score field
                // appear 200 ms later.
                tv_opponentwon.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder));
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_oppwonsub.setVisibility(View.VISIBLE);
                        tv_oppwinnertext.setVisibility(View.VISIBLE);
                        tv_scoreentryheader.setText("Enter your score");
                        tv_opponentwon.setVisibility(View.GONE);
                        et_opponentscore.setVisibility(View.VISIBLE);
                    }
                }, 200);
                break;

            case R.id.ll_iwon:
                // Same pattern for a win by this rider: highlight first, then after 200 ms the
                // winner text, score field and submit row.
                tv_iwon.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder));
                final Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tv_winnertext.setVisibility(View.VISIBLE);
                        tv_scoreentryheader.setText("Enter your score");
                        tv_iwon.setVisibility(View.GONE);
                        et_myscore.setVisibility(View.VISIBLE);
                        ll_iwonsub.setVisibility(View.VISIBLE);

                    }
                }, 200);
                break;

            case R.id.iwonsub:
                // After a win is submitted, the panels switch to the final view and the button for
                // the opponent's entry appears. Only views change here; nothing is sent.
                tv_oppwinnertext.setVisibility(View.VISIBLE);
                tv_oppwinnertext.setText("Waiting for Alex to submit their score");
                ll_iwon.setVisibility(View.GONE);
                ll_iwonfinal.setVisibility(View.VISIBLE);
                bt_palyer2entered.setVisibility(View.VISIBLE);
                ll_iwonsub.setVisibility(View.GONE);
                ll_oppwonsub.setVisibility(View.GONE);
                tv_opponentwon.setVisibility(View.GONE);
                break;

            case R.id.oppsub:
                // The same layout change after an opponent win is submitted, also revealing
                // bt_palyer2entered.
                ll_iwon.setVisibility(View.GONE);
                ll_oppwonfinal.setVisibility(View.VISIBLE);
                ll_iwonfinal.setVisibility(View.VISIBLE);
                ll_opponentwon.setVisibility(View.GONE);
                bt_palyer2entered.setVisibility(View.VISIBLE);
                ll_iwonsub.setVisibility(View.GONE);
                ll_oppwonsub.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void matchClick(CarromModel carromModel) {
        // Routes a tile tap by its category. An unrecognised category does nothing.
        if(carromModel.getCategory().equalsIgnoreCase("carromschedule")) {
            Intent intent=new Intent(context, CarromFixtures.class);
            intent.putExtra("name",name);
            intent.putExtra("eventID",eventID);
            startActivity(intent);
        }else if(carromModel.getCategory().equalsIgnoreCase("carromappscore")) {

            // Score entry needs a current match. Unless EnterScoreTime is 0, it must also fall
            // within EnterScoreTime minutes after the start. Integer division rounds toward zero:
            // with EnterScoreTime 30, -330,000 ms gives -5 and opens the screen, while -59,000 ms
            // gives 0 and shows Timer Over.
            if(noofmatches>0) {
                Date local = new Date();
                long longtimediff = event_date.getTime() - local.getTime();
                long difference_min = longtimediff / (60 * 1000);

                if ((difference_min<0 && difference_min>-EnterScoreTime) || EnterScoreTime==0){
                    Intent i=new Intent(context,CarromNewScoreEntry.class);
                    i.putExtra("eventID",eventID);
                    i.putExtra("matchID",matchID);
                    i.putExtra("name",name);
                    i.putExtra("departmentID",departmentID);
                    i.putExtra("matchdate",matchdate);
                    i.putExtra("enterscoretime",EnterScoreTime);
                    startActivity(i);
                }else{
                    Toast.makeText(context, "Timer Over", Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(context, "No matches found to enter/update a score", Toast.LENGTH_SHORT).show();
            }
        }else if(carromModel.getCategory().equalsIgnoreCase("webview")){
            // Web tiles pass the tile's URL on, with category "level".
            Intent web=new Intent(context,WebViewActivity.class);
            web.putExtra("name",name);
            web.putExtra("webUrl",carromModel.getWebUrl());
            web.putExtra("departmentID",departmentID);
            web.putExtra("eventID",eventID);
            web.putExtra("category","level");
            startActivity(web);
        }
    }

    ///////     send Room Code  /////////

    public void sendroomcode() {

        // Posts the room code from et_enterroomid so the server can notify the opponent. Code is
        // "yes" only when the whole text is digits, so "48213" gives yes and "AB12" gives no.
        String commentname = et_enterroomid.getText().toString();
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(commentname);

        // "yes" when the room code is purely numeric
        String code = matcher.matches() ? "yes" : "no";



        // An empty code never reaches the network. bt_sharecode also checks for it before calling.
        if (!commentname.equals("")) {
            if (Utils.isNetConnected(context)) {

                rl_progress_center.setVisibility(View.VISIBLE);
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/carrom/notifyRoomCode.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String url) {
                                try {
                                    Log.e("Response_", "" + url);
                                    JSONObject jsonObject_home = new JSONObject(url);
                                    String response = jsonObject_home.getString("response");
                                    // Any response other than "true" shows the server's message; a
                                    // success is silent.
                                    if (!response.equalsIgnoreCase("true")) {
                                        String message = jsonObject_home.getString("message");
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    }

                                    rl_progress_center.setVisibility(View.GONE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rl_progress_center.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("err", "" + error.getMessage());
                        rl_progress_center.setVisibility(View.GONE);
                        Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("matchID", matchID);
                        params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                        params.put("opprider_id", oppRiderId);
                        params.put("textMessage", commentname);
                        params.put("Code", code);
                        params.put("eventID", eventID);
                        // departmentID is always sent empty here, and type is league.
                        params.put("departmentID","");
                        params.put("type", "league");

                        Log.e("Params", params.toString());
                        return params;
                    }
                };

                requestQueue.add(stringRequest);

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);

            } else {
                Utils.showDialog(context);
            }
        } else {
            Toast.makeText(this, "Please enter share code", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Returns true if getPackageInfo returns and false if it throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Firebase Event listeners

    public void check() {
        // Runs from onDestroy. If this rider has a CheckInList node, it resets the status to "0",
        // which the opponent's listener shows as not ready. It also empties player1's shared code,
        // so the share-code listener finds nothing to fill in on a later visit.
        final DatabaseReference check = database.getReference("CheckInList/");
        check.child(riderID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Only the node's existence matters; the map's contents are not read.
                Map<String, Object> map = (Map<String, Object>) snapshot.getValue();

                if (map != null) {
                    platerRef = database.getReference("CheckInList/" + riderID);
                    platerRef.child("status").setValue("0");
                    if (!player1ID.isEmpty()) {
                        shareCodeREf = database.getReference("CheckInList/" + player1ID + "/ShareCode");
                        shareCodeREf.child("codevalue").setValue("");
                    }

                }
            }


            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    // Watches the opponent's check-in status

    private void addRoomsEventlistener() {

        Log.d("send_riderID", send_opp_riderID);

        // Detaches the previous status listener, so only one stays attached however often getData
        // runs.
        if (statusRef != null) {
            statusRef.removeEventListener(statusListener);
        }
        // Listens at CheckInList/<opponent>/status, where the opponent's check-in writes "1".
        DatabaseReference databaseReference = database.getReference("CheckInList/" + send_opp_riderID).child("status");
        statusRef = databaseReference;
        statusListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String checked = snapshot.getValue(String.class);

                // Status values: "0" gets the color3 border, "-1" a red border, "1" the ready
                // border, and anything else a neutral border. Only "1" sets opponent_checkin. It
                // also sets online_load, so onResume re-announces this rider's own ready status.
                if (checked != null) {
                    Log.d("rolevalue", checked + "," + player1ID + "," + player2ID);

                    // The border changes on the opponent's avatar: player2's when this rider is
                    // player1, and player1's otherwise.
                    if (player1ID.equalsIgnoreCase(riderID)) {
                        if (checked.equals("0")) {
                            opponent_checkin = 0;
                            iv_player2.setBorderColor(getResources().getColor(R.color.color3));

                        } else if (checked.equals("-1")) {
                            opponent_checkin=0;
                            iv_player2.setBorderColor(getResources().getColor(R.color.red600));

                        } else if (checked.equals("1")) {
                            opponent_checkin = 1;
                            online_load = 1;
                            iv_player2.setBorderColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            opponent_checkin = 0;
                            iv_player2.setBorderColor(getResources().getColor(R.color.shimmerBackground));
                        }
                    } else if (player2ID.equalsIgnoreCase(riderID)) {
                        if (checked.equals("0")) {
                            opponent_checkin = 0;
                            iv_player1.setBorderColor(getResources().getColor(R.color.color3));

                        } else if (checked.equals("-1")) {
                            opponent_checkin=0;
                            iv_player1.setBorderColor(getResources().getColor(R.color.red600));

                        } else if (checked.equals("1")) {
                            opponent_checkin = 1;
                            online_load = 1;
                            iv_player1.setBorderColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            opponent_checkin = 0;
                            iv_player1.setBorderColor(getResources().getColor(R.color.shimmerBackground));
                        }
                    }

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }


    /**
     * Listens to player1's ShareCode/codevalue, the one place both players write the room code. A
     * non-empty value fills and locks the code field and switches bt_sharecode to copy mode,
     * unless this device wrote the value (click_share 1).
     */
    private void addRoomsEventlistener_Sharecode() {
        if (codeRef != null) {
            codeRef.removeEventListener(codeListener);
        }
        DatabaseReference databaseReference = database.getReference("CheckInList/" + player1ID + "/ShareCode").child("codevalue");
        codeRef = databaseReference;
        codeListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String data = snapshot.getValue(String.class);
                if (data != null && !data.isEmpty() && click_share == 0) {

                    et_enterroomid.setText(data);
                    et_enterroomid.setEnabled(false);
                    et_enterroomid.setClickable(false);
                    bt_sharecode.setText("Copy Code");
                    ll3_text.setText("Your opponent shared room code.Please copy");

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Set to 1 when the opponent is first seen ready. Nothing in this screen sets it back to 0.
     */
    int online_load=0;

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the screen, writes this rider's status "1" again after 700 ms. This happens
        // only once the opponent has been seen ready.
        if (online_load == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    platerRef = database.getReference("CheckInList/" + riderID);
                    platerRef.child("status").setValue("1");
                }
            }, 700);
        }

        Log.d("CarromLifecycle","onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Registers the refresh receiver when the screen pauses; getData runs when the broadcast
        // action arrives.
        IntentFilter intentFilter = new IntentFilter("com.cykul.carrom_home");
        registerReceiver(receiver, intentFilter);

        Log.d("CarromLifecycle","onPause");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown: unregister the receiver, stop every countdown, reset this rider's check-in
        // through check(), then detach the three listeners.
        unregisterReceiver(receiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
        check();
        if (statusRef != null) {
            statusRef.removeEventListener(statusListener);
        }
        if (codeRef != null) {
            codeRef.removeEventListener(codeListener);
        }
        if (chatRef != null) {
            chatRef.removeEventListener(chatListener);
        }


        Log.d("CarromLifecycle","OnDestroy");
    }

    /**
     * Agreement gate for the room-code step. Agree with the box ticked closes the dialog and moves
     * to state THREE. With the box unticked it only shows a toast, and the dialog stays open.
     */
    public void instruction_dialog(){

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_carrom_intro_one, null);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog dialog = builder.create();


        CheckBox chk_agree=view.findViewById(R.id.chk_agree);
        TextView tv_agree=view.findViewById(R.id.tv_agree);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(chk_agree.isChecked()){
                    dialog.dismiss();
                    ll_three.startAnimation(animZoomIn);
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                    ll_one.setVisibility(View.GONE);
                    ll_three.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(Carromnew.this, "Please agree the above instruction", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }
    /**
     * Agreement gate for score entry. With the box ticked it opens CarromNewScoreEntry with the
     * match ID, match date and EnterScoreTime; otherwise it shows a toast.
     */
    public void instruction_dialog_two(){

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_carrom_intro_two, null);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog dialog = builder.create();


        CheckBox chk_agree=view.findViewById(R.id.chk_agree);
        TextView tv_continue=view.findViewById(R.id.tv_continue);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(chk_agree.isChecked()){
                    dialog.dismiss();


                    Intent i=new Intent(context,CarromNewScoreEntry.class);
                    i.putExtra("eventID",eventID);
                    i.putExtra("matchID",matchID);
                    i.putExtra("name",name);
                    i.putExtra("departmentID",departmentID);
                    i.putExtra("matchdate",matchdate);
                    i.putExtra("enterscoretime",EnterScoreTime);
                    startActivity(i);

                }else{
                    Toast.makeText(Carromnew.this, "Please agree the above instruction", Toast.LENGTH_LONG).show();
                }
            }
        });



    }


    /**
     * Claims the match for winner_id, using requestType walkOver and empty scores. On success it
     * shows the walkover panel, stores the name, picture and server result for bt_walkover_done,
     * and deletes the match's Chat node. On failure it toasts the server message. A network error
     * only closes the progress dialog.
     */
    public void sendwalkOver(final String winner_id, final String winner_name, final String winner_imageUrl) {

        if (Utils.isNetConnected(context)) {
            // The dialog cannot be cancelled, so it blocks taps until the server replies or the
            // request fails.
            final ProgressDialog progressDialog = createProgressDialog(context);
            progressDialog.show();

            StringRequest addRemove = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/webservice/carrom/carromScoreUpdate.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String url) {
                            Log.d("walkoverresponse", url);
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(url);
                                boolean success = jsonObject.getBoolean("success");
                                if (success) {

                                    ll_waiting.setVisibility(View.GONE);
                                    ll_walkover.setVisibility(View.VISIBLE);
                                    tv_walkover.setText("Looks like your opponent "+winner_name+" hasn't joined the game in the given time limit, you are the default winner of this round");
                                    String matchresult = jsonObject.getString("matchResult").trim();

                                    walkovername=winner_name;
                                    walkoverurl=winner_imageUrl;
                                    walkoverresult=matchresult;


                                    // Deleting Chat/<matchID> removes the messages, counter and
                                    // active flags together, since all of them sit under that
                                    // node.
                                    database.getReference("Chat/" + matchID).removeValue();

                                } else {
                                    String message = jsonObject.getString("message").trim();
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID.trim());
                    params.put("matchID", matchID.trim());
                    params.put("rider_id", riderID.trim());
                    // A walkover is sent with matchNumber 0 and empty scores.
                    params.put("matchNumber", "0");
                    params.put("myScore", "");
                    params.put("opponentScore", "");
                    params.put("winTeamID", winner_id.trim());
                    params.put("winnerName", winner_name.trim());
                    params.put("requestType", "walkOver");
                    params.put("image", "");

                    Log.e("walkoverParams", "" + params.toString());
                    return params;
                }
            };
            Volley.newRequestQueue(this).add(addRemove);
            addRemove.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            addRemove.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Builds a non-cancellable progress dialog with a custom layout. show() is wrapped in a try so
     * a BadTokenException is swallowed. setContentView comes after show, so the custom layout
     * replaces the one the dialog sets when it is first shown.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {

        ProgressDialog dialog = new ProgressDialog(mContext);

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }


    /**
     * Shows the walkover result with the player's picture, name and result text. The only way out
     * is the close icon, which also refetches so the screen reflects the finished match.
     */
    public void wondialog(String  walkovername,String walkoverurl,String walkoverresult){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_carromwon, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_result = view.findViewById(R.id.tv_result);
        ImageView close=view.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);

        CircleImageView imageView=view.findViewById(R.id.iv_dialog_player);

        Glide.with(context).setDefaultRequestOptions(requestOptions).load(walkoverurl).into(imageView);

        tv_name.setText(walkovername);
        tv_result.setText(walkoverresult);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.setCancelable(false);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getData();
            }
        });

    }

    /**
     * Asks the server to notify the opponent that this rider checked in, sending this rider's own
     * name. Responses are only logged, errors show a toast, and without a network nothing is sent.
     */
    public void notifyopponent() {

        if (Utils.isNetConnected(context)) {

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/carrom/notifyOpponent.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String url) {
                            try {
                                Log.e("Response_", "" + url);
                                JSONObject jsonObject_home = new JSONObject(url);

                                jsonObject_home.getString("response");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("matchID", matchID);
                    params.put("rider_id", riderID);
                    params.put("opprider_id", oppRiderId);
                    params.put("eventID", eventID);
                    params.put("departmentID","");
                    if (riderID.equalsIgnoreCase(player1ID)) {
                        params.put("name", player1Name);
                    } else {
                        params.put("name", player2Name);
                    }

                    Log.e("Params", params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        }
    }



    /**
     * Attaches one listener to Chat/<roomid>/messages, detaching the previous one first. Each
     * update delivers every message. Each "<senderID>@<text>" value is split on @, and the sender
     * ID picks the avatar and status. The key list in chatlistdummy keeps only new messages, and
     * the visible list scrolls to its last item.
     */
    public void checkchat(String roomid) {

        if (chatRef != null) {
            chatRef.removeEventListener(chatListener);
        }
        DatabaseReference databaseReference = database.getReference("Chat/" + roomid);

        chatRef = databaseReference.child("messages");
        chatListener = chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    String key = dataSnapshot.getKey().toString();
                    String value = dataSnapshot.getValue().toString();

                    if (value != null && !value.isEmpty()) {
                        ChatModel model = new ChatModel();
                        model.setRider(key);
                        String[] op = value.split("@");
                        // Values without an @ are skipped.
                        if (op.length > 1) {
                            model.setName(op[1]);
                            model.setStatus(op[0]);
                            if (op[0].equals(player1ID)) {
                                model.setImage(p1ProfilePic);
                            } else if (op[0].equals(player2ID)) {
                                model.setImage(p2ProfilePic);
                            }

                            if (!chatlistdummy.contains(key)) {
                                chatlistdummy.add(key);
                                chatlist.add(model);
                            }

                            if (adapterchat != null) {
                                adapterchat.notifyDataSetChanged();
                                recycletile.scrollToPosition(recycletile.getAdapter().getItemCount() - 1);
                            }

                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Sends a chat push notification to the same notify service used for room codes, with type
     * chat and Code "no". The parameters shadow the fields: player1ID here is the sender and
     * player2ID the recipient, whichever sides they play. Responses are only logged and errors are
     * ignored.
     */
    public void waitoppano(String player1ID, String player2ID, String chat, String matchID, String comments) {
        if (Utils.isNetConnected(context)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/carrom/notifyRoomCode.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String url) {
                            Log.e("noti", url);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("matchID", matchID);
                    param.put("rider_id", player1ID);
                    param.put("opprider_id", player2ID);
                    param.put("textMessage", comments);
                    param.put("type", "chat");
                    param.put("Code", "no");
                    param.put("eventID",eventID);
                    param.put("departmentID","");
                    Log.e("mmkl", param.toString());
                    return param;
                }
            };

            // add our request to the RequestQueue
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        }
    }




}
