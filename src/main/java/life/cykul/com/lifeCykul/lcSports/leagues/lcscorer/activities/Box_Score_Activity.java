package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.BoxPlayerRunAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.CircularBallAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.Players_Adapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RunAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces.PlayerData;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.BallCountPojo;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.Player_list;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.RunsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Box_Score_Activity extends AppCompatActivity implements View.OnClickListener, Players_Adapter.CityInterface, PlayerData, NavigationView.OnNavigationItemSelectedListener, RunAdapter.GetRunInterface, BoxPlayerRunAdapter.ActivityInterface {
    Button submit, completed, undo;
    LinearLayout ivSettings;
    List<Player_list> list = new ArrayList<Player_list>();
    List<RunsModel> runsKeyList = new ArrayList<>();
    /**
     * Keys for the extra-run picker, built once in onCreate from run_list without its last entry;
     * each new RunAdapter wraps this same list, so rebuilding the adapter only clears the visible
     * selection.
     */
    List<RunsModel> extraRunList = new ArrayList<>();
    /**
     * One RunsModel per label in item, shared by every BoxPlayerRunAdapter this class builds;
     * building a new adapter over it is how the key grid is cleared after a ball, an over reset or
     * an undo.
     */
    List<RunsModel> playerrunsKeyList = new ArrayList<>();
    /**
     * Keys toggled for the delivery being entered, in tap order, for example ["WD","BYE"] or
     * ["2","OUT"]; addRuns appends, removeRuns takes out the first match, and submit_data reads it
     * both before the post and inside the reply handlers, so it is only cleared after a successful
     * reply or an over reset.
     */
    ArrayList<String> runsArray = new ArrayList<>();
    RunAdapter runAdapter;
    BoxPlayerRunAdapter boxPlayerRunAdapter;
    CircularBallAdapter circularBallAdapter;
    BottomSheetDialog dialog;
    LinearLayout img_switch;
    DrawerLayout drawer;
    Context context;
    ArrayAdapter arrayAdapter;
    RecyclerView runrecycle, extraRunrecycle, recyclerun, ball_recyclerview;
    TextView total_run, total_overs, total_wkt, tv_striker_name, tv_non_striker_name, total_ball, tv_cur_bowler_name, tv_bowler_overs;
    TextView bowler_spin, striker_spin, nonstriker_spin;
    Spinner wik_type_spin, ball_spin, over_spin, slct_batsman;
    TextView p1_runs, p1_balls, total_remainder;
    TextView p2_runs, p2_balls, wd, nb, bye, wik_taker_spin, wik_taker_spin1, bowler, batTeamName;
    LinearLayout bowler_lay, wk_taker_lay1, striker_lay, nonstriker_lay, wk_taker_lay, wkt_type_lay, overlayout, fielderlayout, fielderlayout1, select_run_lay, select_extraRun_lay, top_lay, slct_batsman_layout;
    CardView overnballspinner, ball_status_card;
    NestedScrollView nestedscroll;
    Switch togglebutton;

    /**
     * Per-delivery request state: category joins the NB, WD and BYE keys with "+", extras holds
     * the value last reported by RunAdapter through getRuns, wicket holds the dismissal text from
     * the wicket spinner, and wicketOption is "1" when a dismissal is being sent and "0"
     * otherwise; these fields are read by getParams only when Volley builds the request body.
     */
    String eventID, matchID, gameID, bowlerID = "", strikerID = "", nonStrikerID = "",battingTeamID,bowlingTeamID, battingTeamName,bowlingTeamName, category = "", extras = "", wicket = "", runsOption = "0", runs = "0", wicketOption = "0", fielder1 = "", batsmanOutID = "", batsmanOutName = "", wicketKeeprID = "";
    /**
     * ballNum is the ball number inside the current over: submit_data raises it before posting a
     * counted delivery and then replaces it with the server's ballNum; sendOverID is the
     * whole-over part of overID, sent as overID with every ball.
     */
    int int_total_run = 0, ball_count = 0, ballNum = 0, sendOverID = 0;
    /**
     * Completed overs as the server reports them, parsed from text such as "3.2" into 3.2; the
     * submit button compares it with overlimit to stop scoring once the limit is reached.
     */
    double overID = 0;
    String  currentBowlerName, userType, riderid;
    String wicketTakerName = "", strikerName, nonStrikerName, wicketTakerID = "", wicketTakerID1 = "";
    /**
     * Result-dialog state: winTeam, winTeamID and looseTeamID are set by whichever team radio was
     * checked last, winby by the last checked run or wicket radio, and result_spintext by the
     * result-type spinner; matchResult is the sentence sent to the server.
     */
    String   matchResult = "", winTeam = "",winTeamID, looseTeamID, winby = "", result_spintext = "";
    boolean playerChanged = false;
    /**
     * iscompleted is raised when ballNum reaches 6 and stays true until the completed button
     * resets the over; while it is set, submit only shows the over-complete dialog.
     * doubleBackToExitPressedOnce holds for two seconds after the first back press.
     */
    boolean iscompleted = false, isdecrement = false, ballcount = false, doubleBackToExitPressedOnce = false, isBallcount = false;
    /**
     * Holds the change-squad dialog created in onNavigationItemSelected so its card and cancel
     * listeners can dismiss it; overCompleteDialog uses a local variable of the same name instead.
     */
    private AlertDialog dialog1;
    MatchDatabaseHelper myDB;
    String[] run_list, wk_type_list, over_list, result_type_list, wd_wk_type_list, nb_wk_type_list;

    ArrayList<String> selected = new ArrayList<>();
    ArrayList<String> batsmanList = new ArrayList<>();
    /**
     * Labels of the twelve scoring keys shown in a four-column grid, so three rows: runs 0 to 7,
     * then WD, NB, BYE and OUT.
     */
    String[] item = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "WD", "NB", "BYE", "OUT"};
    BroadcastReceiver receiver;
    /**
     * Circles for the deliveries of the current over; CircularBallAdapter is built over this same
     * list instance, so clearing or adding here and calling notifyDataSetChanged is what redraws
     * the strip.
     */
    List<BallCountPojo> ballList = new ArrayList<>();
    /**
     * Names picked in the retired dialog of retiredHurtCriteria; only that dialog writes them.
     */
    String rplayer1="",rplayer2="";
    private ProgressDialog progressDialog;
    /**
     * Set by the yes and no labels of the result dialog; decides whether a drawn match must name a
     * super-over winner.
     */
    boolean issuperOver;
    /**
     * totalrun is the sum of the numeric keys of the pending ball, totaldelivery numbers the
     * circles of this over, toggleBallcount is sent as ballConceded (1 when the ball counts toward
     * the over, 0 when it does not), and overlimit is the innings over limit from the server.
     */
    int totalrun = 0,totaldelivery=0,toggleBallcount=1,overlimit = 0;


    /**
     * Builds the screen: binds views, loads the match keys saved in PrefController, hides the
     * organiser menu items for individual users, starts getMatchData and registers the refresh
     * receiver, then fills both key grids. circle_ball runs before getMatchData so
     * circularBallAdapter already exists when the reply calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        context = this;

        // The toolbar is handed to ActionBarDrawerToggle below, which draws the drawer button on
        // it and keeps it in step with the drawer state.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // String arrays read once here; wkt_type indexes wk_type_list by spinner position and
        // submit_data relies on the keys built from run_list, so these must be loaded before the
        // grids and spinners are set up.
        wk_type_list = getResources().getStringArray(R.array.wkt_type);
        run_list = getResources().getStringArray(R.array.run_list);
        over_list = getResources().getStringArray(R.array.over_list);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The user type decides the menu below; an empty value leaves every drawer item visible.
        userType = PrefController.loadPreferences("userType", "", context);

        Log.d("usertype", userType);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // For individual users seven drawer items are hidden (toss, both scorecards, change squad,
        // overs, end match and change over); declaring the end of an innings stays available.
        if (userType.equalsIgnoreCase("individual")) {
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.toss).setVisible(false);
            menu.findItem(R.id.battingscore).setVisible(false);
            menu.findItem(R.id.bowlingscore).setVisible(false);
            menu.findItem(R.id.navChangeSquad).setVisible(false);
            menu.findItem(R.id.overs).setVisible(false);
            menu.findItem(R.id.navEndMatch).setVisible(false);
            menu.findItem(R.id.changeOver).setVisible(false);
        }
        navigationView.setNavigationItemSelectedListener(this);


        // Local player store; its rows are replaced by getMatchData and read whenever a displayed
        // name must become a player ID or an ID a name.
        myDB = new MatchDatabaseHelper(this);

        // Match keys saved by earlier screens; an empty default means the request parameters below
        // go out empty.
        matchID = PrefController.loadPreferences("matchID", "", context);
        gameID = PrefController.loadPreferences("gameID", "", context);
        eventID = PrefController.loadPreferences("eventID", "", context);
        riderid = PrefController.loadPreferences("riderID", "", context);
        // Team keys are composed as gameID + matchID + suffix, the same keys changeInning rewrites
        // with batting and bowling swapped before it restarts this screen.
        battingTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
        bowlingTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID","", context);
        Log.d("dataCount",myDB.getCount(matchID,gameID)+","+battingTeamID+","+bowlingTeamID);
        myDB.getCount(matchID,gameID);
        Log.d("Match_detail", matchID + "," + eventID + "," + battingTeamID + "," + bowlingTeamID);

        // Team names read under the same composed keys; battingTeamName labels the header and both
        // team choices in the result and squad dialogs.
        battingTeamName = PrefController.loadPreferences(gameID + matchID + "battingTeam", "", context);
        bowlingTeamName = PrefController.loadPreferences(gameID + matchID + "bowlingTeam", "", context);
        Log.d("Match_detail_teamName", matchID + "," + eventID + "," + battingTeamName + "," + bowlingTeamName);

        tv_cur_bowler_name = (TextView) findViewById(R.id.tvcurrentBowler_name);
        total_remainder = (TextView) findViewById(R.id.total_remainder);

        nestedscroll = (NestedScrollView) findViewById(R.id.nestedscroll);
        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        p1_runs = (TextView) findViewById(R.id.p1_runs);
        p1_balls = (TextView) findViewById(R.id.p1_balls);
        p2_runs = (TextView) findViewById(R.id.p2_runs);
        p2_balls = (TextView) findViewById(R.id.p2_balls);
        total_remainder = (TextView) findViewById(R.id.total_remainder);
        undo = (Button) findViewById(R.id.undo);
        // The undo button is made visible here and asks for confirmation through UndoAlert before
        // any request is sent.
        undo.setVisibility(View.VISIBLE);
        batTeamName = (TextView) findViewById(R.id.batTeamName);
        batTeamName.setText(battingTeamName);
        ivSettings = (LinearLayout) findViewById(R.id.ivSettings);
        ivSettings.setOnClickListener(this);

        select_extraRun_lay = (LinearLayout) findViewById(R.id.select_extraRun_lay);
        wkt_type_lay = (LinearLayout) findViewById(R.id.wkt_type_lay);
        wik_type_spin = (Spinner) findViewById(R.id.wik_type_spin);
        wik_taker_spin1 = (TextView) findViewById(R.id.wik_taker_spin1);
        overlayout = (LinearLayout) findViewById(R.id.overlayout);
        overnballspinner = (CardView) findViewById(R.id.overnballspinner);
        over_spin = (Spinner) findViewById(R.id.over_spin);
        ball_spin = (Spinner) findViewById(R.id.ball_spin);
        slct_batsman = (Spinner) findViewById(R.id.slct_batsman);

        bowler_lay = (LinearLayout) findViewById(R.id.bowler_lay);

        striker_lay = (LinearLayout) findViewById(R.id.striker_lay);
        nonstriker_lay = (LinearLayout) findViewById(R.id.nonstriker_lay);
        slct_batsman_layout = (LinearLayout) findViewById(R.id.slct_batsman_layout);
        fielderlayout = (LinearLayout) findViewById(R.id.fielderlayout);
        fielderlayout1 = (LinearLayout) findViewById(R.id.fielderlayout1);
        bowler_spin = (TextView) findViewById(R.id.bowler_spin);
        striker_spin = (TextView) findViewById(R.id.striker_spin);
        nonstriker_spin = (TextView) findViewById(R.id.nonstriker_spin);
        tv_striker_name = (TextView) findViewById(R.id.tv_striker_name);
        tv_non_striker_name = (TextView) findViewById(R.id.tv_non_striker_name);
        bowler = (TextView) findViewById(R.id.bowler);
        img_switch = (LinearLayout) findViewById(R.id.img_switch);
        total_run = (TextView) findViewById(R.id.total_run);
        total_wkt = (TextView) findViewById(R.id.total_wkt);
        total_overs = (TextView) findViewById(R.id.total_overs);
        total_ball = (TextView) findViewById(R.id.total_ball);
        submit = (Button) findViewById(R.id.submit);
        wk_taker_lay = (LinearLayout) findViewById(R.id.wk_taker_lay);
        wk_taker_lay1 = (LinearLayout) findViewById(R.id.wk_taker_lay1);
        wik_taker_spin = (TextView) findViewById(R.id.wik_taker_spin);


        completed = (Button) findViewById(R.id.completed);


        extraRunrecycle = (RecyclerView) findViewById(R.id.extraRunrecycle);
        recyclerun = (RecyclerView) findViewById(R.id.recyclerun);
        tv_bowler_overs = (TextView) findViewById(R.id.tv_bowler_overs);
        ball_recyclerview = (RecyclerView) findViewById(R.id.ball_recyclerview);
        // Horizontal so the ball circles of an over read left to right.
        ball_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ball_status_card = (CardView) findViewById(R.id.ball_status_card);
        togglebutton = (Switch) findViewById(R.id.togglebutton);

        // Each of these views routes to the single onClick dispatcher below, which tells them
        // apart by view ID.
        bowler_lay.setOnClickListener(this);
        striker_lay.setOnClickListener(this);
        nonstriker_lay.setOnClickListener(this);
        wk_taker_lay.setOnClickListener(this);
        wk_taker_lay1.setOnClickListener(this);
        tv_striker_name.setOnClickListener(this);
        tv_non_striker_name.setOnClickListener(this);
        img_switch.setOnClickListener(this);
        submit.setOnClickListener(this);
        completed.setOnClickListener(this);
        undo.setOnClickListener(this);

        dialog = new BottomSheetDialog(this);

        // Creates the circle adapter over the still empty ballList so getMatchData can fill the
        // list and redraw in place.
        circle_ball(ballList);
        // First load of squads, score and current players; until its reply arrives the name fields
        // keep their layout defaults.
        getMatchData();
        // Any broadcast with the action below triggers a full reload through getMatchData, which
        // clears ballList and rebuilds it from the server.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getMatchData();
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so each screen instance owns
        // exactly one registration.
        registerReceiver(receiver, new IntentFilter("com.cykul.update_Ball"));
        // Starts the wicket spinner with the plain list; addRuns switches it to the no-ball or
        // wide list when those keys are chosen with OUT.
        wkt_type("");
        // Four columns over the twelve item labels, giving three rows of keys.
        recyclerun.setLayoutManager(new GridLayoutManager(this, 4));
        for (int i = 0; i < item.length; i++) {
            RunsModel runs = new RunsModel(item[i]);
            playerrunsKeyList.add(runs);
        }
        // The selected list is passed to the adapter each time it is rebuilt; this class never
        // writes to it itself.
        boxPlayerRunAdapter = new BoxPlayerRunAdapter(playerrunsKeyList, this, this, selected);
        recyclerun.setAdapter(boxPlayerRunAdapter);

        // Stops one short of run_list.length, so the last entry of the run_list resource never
        // appears in the extra-run picker.
        for (int i = 0; i < run_list.length - 1; i++) {
            RunsModel runs = new RunsModel(run_list[i]);
            extraRunList.add(runs);
        }

        // Six columns for the extra-run values; the empty last argument is passed unchanged every
        // time the adapter is rebuilt.
        extraRunrecycle.setLayoutManager(new GridLayoutManager(context, 6));
        runAdapter = new RunAdapter(extraRunList, context, this, "");
        extraRunrecycle.setAdapter(runAdapter);

    }
    /**
     * The receiver must be unregistered here; leaving it registered would let broadcasts reach a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Creates a fresh CircularBallAdapter over the given list and attaches it; later updates in
     * this class only call notifyDataSetChanged on this adapter, so they must change the same list
     * instance that was passed here.
     */
    public void circle_ball(List<BallCountPojo> ballList) {
        circularBallAdapter = new CircularBallAdapter(this, ballList);
        ball_recyclerview.setAdapter(circularBallAdapter);
        circularBallAdapter.notifyDataSetChanged();
        // Scrolls toward the end of the strip so the latest delivery is in view.
        ball_recyclerview.smoothScrollToPosition(ballList.size());
    }

    /**
     * Loads the wicket-type spinner with the no-ball list for "NB", the wide list for "WD" and the
     * full list otherwise, then installs a listener that reads the chosen text from the same array
     * by position. Position 0 is treated as the prompt and sets nothing. Each dismissal family
     * decides which fielder pickers and batsman picker are shown and whether the striker is taken
     * as the batsman out.
     */
    public void wkt_type(final String balltype) {
        // Case-insensitive, so "nb" picks the same list; any other text, including the empty
        // string used by onCreate, falls to the full list.
        if (balltype.equalsIgnoreCase("NB")) {
            nb_wk_type_list = getResources().getStringArray(R.array.noball_wkt_type);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, nb_wk_type_list);
        } else if (balltype.equalsIgnoreCase("WD")) {
            wd_wk_type_list = getResources().getStringArray(R.array.wideball_wkt_type);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, wd_wk_type_list);
        } else {
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, wk_type_list);
        }

        // A new adapter replaces the previous one, so the spinner always shows the list matching
        // the latest ball type.
        wik_type_spin.setAdapter(arrayAdapter);
        wik_type_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The batsman picker is hidden on every selection and only the run-out and
                // no-fielder branches show it again, so switching away from those types also
                // removes the picker from the submit check.
                slct_batsman_layout.setVisibility(view.GONE);
                // Position 0 leaves wicket, batsmanOutID and the layouts exactly as they were.
                if (position > 0) {
                    if (balltype.equalsIgnoreCase("NB")) {
                        wicket = nb_wk_type_list[position];
                    } else if (balltype.equalsIgnoreCase("WD")) {
                        wicket = wd_wk_type_list[position];

                    } else {
                        wicket = wk_type_list[position];
                    }

                    // A run out can end either batsman and may involve two fielders, so both
                    // fielder pickers and the batsman picker are shown, and batsmanOutID is left
                    // for select_batsman's listener to set.
                    if (wicket.equalsIgnoreCase("Run Out")) {
                        fielderlayout.setVisibility(view.VISIBLE);
                        fielderlayout1.setVisibility(view.VISIBLE);
                        slct_batsman_layout.setVisibility(view.VISIBLE);
                        wik_taker_spin.setText("Select");
                        wik_taker_spin1.setText("Select");
                        select_batsman();
                    } else if (wicket.equalsIgnoreCase("Bowled") || wicket.equalsIgnoreCase("LBW") || wicket.equalsIgnoreCase("Caught & Bowled") || wicket.equalsIgnoreCase("Hit Ball Twice") || wicket.equalsIgnoreCase("Hit Wicket")) {
                        fielderlayout.setVisibility(view.VISIBLE);
                        fielderlayout1.setVisibility(view.GONE);
                        // Only the display text is set here; submit_data later turns this text
                        // back into wicketTakerID through myDB.getPlayerID.
                        wicketTakerName = bowler_spin.getText().toString().trim();
                        wik_taker_spin.setText(wicketTakerName);
                        batsmanOutName = striker_spin.getText().toString().trim();
                        batsmanOutID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);
                    } else if (wicket.equalsIgnoreCase("Retired Hurt") || wicket.equalsIgnoreCase("Retired Out") || wicket.equalsIgnoreCase("Timed Out") || wicket.equalsIgnoreCase("Obstruct Field") || wicket.equalsIgnoreCase("Absent") || wicket.equalsIgnoreCase("Mankaded")) {
                        fielderlayout.setVisibility(view.GONE);
                        fielderlayout1.setVisibility(view.GONE);
                        slct_batsman_layout.setVisibility(view.VISIBLE);
                        select_batsman();
                    } else {
                        fielderlayout.setVisibility(view.VISIBLE);
                        fielderlayout1.setVisibility(view.GONE);
                        batsmanOutName = striker_spin.getText().toString().trim();
                        batsmanOutID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);
                        wik_taker_spin.setText("Select");

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Rebuilds the batsman picker with a prompt followed by the striker and non-striker names as
     * currently displayed; choosing index 1 or 2 sets batsmanOutName and resolves batsmanOutID
     * through myDB. Example: striker "A", non-striker "B" gives ["Select Batsman","A","B"], and
     * choosing index 2 marks B.
     */
    public void select_batsman() {
        if (batsmanList != null) {
            batsmanList.clear();
        }

        String s_name = tv_striker_name.getText().toString().trim();
        String ns_name = tv_non_striker_name.getText().toString().trim();
        // The prompt sits at index 0 so the listener can ignore it with i > 0.
        batsmanList.add("Select Batsman");
        batsmanList.add(s_name);
        batsmanList.add(ns_name);

        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_item, batsmanList);
        slct_batsman.setAdapter(adapter);
        // A new listener replaces the previous one each time; it reads batsmanList by index, so
        // the list must not change while the picker is open.
        slct_batsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // Index 0 leaves any earlier batsmanOutID in place, and submit_data blocks sending
                // while the picker is shown and batsmanOutID is empty.
                if (i > 0) {
                    batsmanOutName = batsmanList.get(i);
                    batsmanOutID = myDB.getPlayerID(batsmanList.get(i), matchID, gameID);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Dispatches clicks by view ID: player slots open BottomSheetBatsmanActivity directly when
     * empty or after a confirmation when filled, submit and completed drive the over state, and
     * undo asks before posting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bowler_lay:
                String bowler_name = bowler_spin.getText().toString().trim();
                String npName = striker_spin.getText().toString().trim();
                String nsnpName = nonstriker_spin.getText().toString().trim();
                // A slot still showing "Select" is empty, so the picker opens at once; otherwise
                // alertDialog asks first and opens the same picker on Yes.
                if (!bowler_name.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the bowler in the middle?", "bowling", "bowler",npName,nsnpName);
                }
                else {
                    // "bowling" and "bowler" tell the bottom sheet which squad to list and come
                    // back as datatype in LocData.
                    String teamBat ="bowling",type="bowler",motchId = matchID;

                    BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context,teamBat,motchId,type,npName,nsnpName);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");

                }
                break;

            case R.id.ivSettings:
                drawer.openDrawer(GravityCompat.END);
                break;

            case R.id.img_switch:
                Change_player_position();
                break;

            // Submitting is refused in two states: a finished over, where the over-complete dialog
            // is shown again, and a finished innings.
            case R.id.submit:
                // iscompleted is raised when ballNum reaches 6 and cleared only by the completed
                // button, so a new over must be started before more balls are sent.
                if (iscompleted) {
                    overCompleteDialog();
                } else {
                    // overID is a double and overlimit an int, so the test holds only when the
                    // server reports whole overs equal to the limit: with overlimit 5, overs "5"
                    // gives 5.0 and blocks, while "4.5" does not.
                    if (overID == overlimit) {
                        alert("Inning completed");
                    } else {
                        submit_data();
                    }
                }

                break;
            // Starts the next over once the current one is finished: clears the pending ball's
            // keys, extras, wicket and circles, resets ballNum, totaldelivery and the wide switch,
            // empties the bowler slot so a new bowler must be picked, and swaps the batsmen;
            // before that point it only shows a toast.
            case R.id.completed:
                Log.d("kkkk", overID + "," + ballNum);
                if (iscompleted) {
                    // New adapters over the same key lists are the way the grids are cleared of
                    // the previous selection.
                    boxPlayerRunAdapter = new BoxPlayerRunAdapter(playerrunsKeyList, this, this, selected);
                    recyclerun.setAdapter(boxPlayerRunAdapter);
                    runAdapter = new RunAdapter(extraRunList, context, this, "");
                    extraRunrecycle.setAdapter(runAdapter);
                    select_extraRun_lay.setVisibility(View.GONE);
                    wkt_type_lay.setVisibility(View.GONE);
                    wik_type_spin.setSelection(0);
                    wicket = "";
                    wik_taker_spin.setText("Select");
                    wik_taker_spin1.setText("Select");
                    top_lay.requestFocus();
                    runsArray.clear();
                    category = "";
                    totalrun = 0;
                    extras = "";
                    nestedscroll.scrollTo(0, 0);
                    // ballNum goes back to 0 here; submit_data raises it to 1 on the first counted
                    // ball of the new over.
                    ballNum = 0;
                    toggleBallcount=1;
                    togglebutton.setChecked(false);
                    totaldelivery=0;
                    // The circle strip is emptied and hidden; getMatchData or the next successful
                    // ball shows it again.
                    ballList.clear();
                    ball_status_card.setVisibility(View.GONE);
                    ball_spin.setSelection(0);
                    // Resetting the bowler to "Select" makes submit_data refuse the next ball
                    // until a bowler is chosen.
                    bowler_spin.setText("Select");
                    // Ends change at the end of an over, so the striker and non-striker swap along
                    // with their runs and balls.
                    Change_player_position();
                    iscompleted = false;
                    runsArray.clear();
                    boxPlayerRunAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "Over is not complete yet", Toast.LENGTH_SHORT).show();

                }

                break;
            // Same flow as the bowler slot, for the non-striker, with the displayed striker and
            // non-striker names passed so the sheet knows who is already batting.
            case R.id.nonstriker_lay:
                String sName = striker_spin.getText().toString().trim();
                String nsName = nonstriker_spin.getText().toString().trim();
                // "Select" marks an empty slot; any other text means a batsman is set and a
                // confirmation is asked first.
                if (!nsName.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the non-striker in the middle?", "batting", "nonStriker",sName,nsName);
                } else {

                    String nsnapName = "batting",type = "nonStriker",motchId = matchID;

                    BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context,nsnapName,motchId,type,sName,nsName);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            // Same flow for the striker slot.
            case R.id.striker_lay:
                String njpName = striker_spin.getText().toString().trim();
                String nspName = nonstriker_spin.getText().toString().trim();
                if (!njpName.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the striker in the middle?", "batting", "striker",njpName,nspName);
                } else {

                    String strikerteam = "batting",type = "striker",motchId = matchID;

                    BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context,strikerteam,motchId,type,njpName,nspName);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");
                }

                break;

            // The header name views show "Player1" and "Player2" when empty, so those placeholders
            // are checked here instead of "Select".
            case R.id.tv_non_striker_name:

                String nonStrikername = tv_striker_name.getText().toString().trim();
                String nss = tv_non_striker_name.getText().toString().trim();

                // Any text other than "Player2" counts as a chosen non-striker and asks for
                // confirmation.
                if (!nss.equalsIgnoreCase("Player2")) {
                    alertDialog("Do you want to change the non-striker in the middle?", "batting", "nonStriker",nonStrikername,nss);
                } else {

                    String nnoss = "batting",type = "nonStriker",motchId = matchID;

                    BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context,nnoss,motchId,type,nonStrikername,nss);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            // Striker header: "Player1" marks it empty.
            case R.id.tv_striker_name:
                String strikerName = tv_striker_name.getText().toString().trim();
                String nnoss = tv_non_striker_name.getText().toString().trim();

                // Any other name asks for confirmation before the picker opens.
                if (!strikerName.equalsIgnoreCase("Player1")) {
                    alertDialog("Do you want to change the striker in the middle?", "batting", "striker",strikerName,nnoss);
                } else {

                    String motchName =  "batting";
                    String  strNonStr = "striker";
                    String matchSID = matchID;

                    BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context,motchName,matchSID,strNonStr,strikerName,nnoss);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            // The first fielder picker always opens straight away; "Fielder" comes back in LocData
            // and fills wik_taker_spin.
            case R.id.wk_taker_lay:
                String wickTaker = wik_taker_spin.getText().toString().trim();
                String nwstrikerpName = striker_spin.getText().toString().trim();
                String nwnonstrikerpName = nonstriker_spin.getText().toString().trim();

                String motchSkrickName = "bowling";
                String  Fielder = "Fielder";
                String matchSIDkr = matchID;

                BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context,motchSkrickName,matchSIDkr,Fielder,nwstrikerpName,nwnonstrikerpName);
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");

                break;
            // The second fielder picker, used for run outs; "Fielder1" fills wik_taker_spin1.
            case R.id.wk_taker_lay1:

                String wickTaker1 = wik_taker_spin1.getText().toString().trim();
                String nwstrikerpName1 = striker_spin.getText().toString().trim();
                String nwnonstrikerpName1 = nonstriker_spin.getText().toString().trim();

                String motchSkrickName1 = "bowling";
                String  Fielder1 = "Fielder1";
                String matchSIDkr1 = matchID;

                BottomSheetBatsmanActivity bottomSheetDialogFragment1 = BottomSheetBatsmanActivity.newInstance(context,motchSkrickName1,matchSIDkr1,Fielder1,nwstrikerpName1,nwnonstrikerpName1);
                bottomSheetDialogFragment1.show(getSupportFragmentManager(), "BottomSheetActivity");
                break;

            // Undo is only posted after the confirmation in UndoAlert.
            case R.id.undo:
                UndoAlert("Are you sure want to delete the last delivery");
                break;
        }
    }

    /**
     * Player_adapter callback; it only closes the bottom-sheet dialog field.
     */
    @Override
    public void playerClick(String position, String id, String bat_bwl) {
        dialog.dismiss();
    }

    /**
     * Swaps the two batsmen on screen, names in both the header and the selection fields plus
     * their runs and balls; all values are read before any is written so nothing is lost. Example:
     * striker A 12 off 8 and non-striker B 3 off 5 become striker B 3 off 5 and non-striker A 12
     * off 8.
     */
    public void Change_player_position() {

        String tv_striker_name1 = tv_striker_name.getText().toString().trim();
        String p1_runs1 = p1_runs.getText().toString().trim();
        String p1_balls1 = p1_balls.getText().toString().trim();
        String tv_non_striker_name1 = tv_non_striker_name.getText().toString().trim();
        String p2_runs1 = p2_runs.getText().toString().trim();
        String p2_balls1 = p2_balls.getText().toString().trim();

        // The header and selection fields are both updated because submit_data reads the selection
        // fields and select_batsman reads the header fields.
        tv_striker_name.setText(tv_non_striker_name1);
        striker_spin.setText(tv_non_striker_name1);
        tv_non_striker_name.setText(tv_striker_name1);
        nonstriker_spin.setText(tv_striker_name1);
        // Runs and balls are swapped with the names, so each count stays with its batsman.
        p1_runs.setText(p2_runs1);
        p1_balls.setText(p2_balls1);
        p2_runs.setText(p1_runs1);
        p2_balls.setText(p1_balls1);
    }

    /**
     * Builds a non-cancellable progress dialog with a transparent background and the custom
     * progress layout.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        try {
            // show() comes before setContentView so the dialog's window is created first; if the
            // window cannot be attached, BadTokenException is caught and the dialog is still
            // returned.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        // Not cancellable, so the scorer cannot dismiss it while a request is pending; each reply
        // handler dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Shows a Yes/No question; Yes opens BottomSheetBatsmanActivity with the given team, type and
     * current names, No only closes the dialog. LocData also uses it to reject a batsman already
     * in the other slot, so Yes there reopens the picker.
     */
    public void alertDialog(String stringMsg, String dialog_team_name, String datatype, String striker, String nonstriker) {
        final String team = dialog_team_name;
        final String type = datatype;
        final String s_name = striker;
        final String ns_name = nonstriker;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(stringMsg);
        alert.setCancelable(false);
        // The arguments are copied into final locals above so this anonymous listener can use them
        // after alertDialog returns.
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                BottomSheetBatsmanActivity bottomSheetDialogFragment = BottomSheetBatsmanActivity.newInstance(context ,team ,matchID , type ,s_name ,ns_name );
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetActivity");

            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Button colours can only be set after show(), because getButton returns the buttons once
        // the dialog is shown.
        final AlertDialog dialog1 = alert.create();
        dialog1.show();
        dialog1.getButton(dialog1.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
        dialog1.getButton(dialog1.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }

    /**
     * Plain message with one Ok button; used for the innings-complete notice and the strike
     * question after byes on a wide or no-ball.
     */
    public void alert(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }

    /**
     * Receives the bottom sheet's choice: position holds the chosen player's name and datatype
     * says which slot it fills. A batsman whose name is already in the other batting slot is
     * refused; an accepted batsman starts at 0 runs and 0 balls, the bowler updates two name
     * views, and the fielder types set the wicket-taker texts that submit_data later turns into
     * IDs.
     */
    @Override
    public void LocData(String teamID, String battingTeamID, String position, String datatype) {
        String clkStr = striker_spin.getText().toString();
        String clkNstr = nonstriker_spin.getText().toString();

      // Comparison is case-insensitive, matching the type strings passed to the bottom sheet from
      // onClick.
      if (datatype.equalsIgnoreCase("striker")) {
            // The same player cannot be striker and non-striker; the message dialog reopens the
            // picker on Yes.
            if (clkNstr.equalsIgnoreCase(position)) {
                alertDialog("Striker and No-Striker should not be same", battingTeamID, datatype,clkStr,clkNstr);
            } else {

                strikerName = position;
                striker_spin.setText(position);
                tv_striker_name.setText(position);

                // A new striker's counts start at zero on screen; the next server reply overwrites
                // them with real figures.
                p1_runs.setText("0");
                p1_balls.setText("0");
            }
        } else if (datatype.equalsIgnoreCase("nonStriker")) {
            if (clkStr.equalsIgnoreCase(position)) {
                alertDialog("Striker and No-Striker should not be same", battingTeamID, datatype,clkStr,clkNstr);
            } else {

                nonStrikerName = position;
                nonstriker_spin.setText(position);
                tv_non_striker_name.setText(position);

                p2_runs.setText("0");
                p2_balls.setText("0");
            }
        } else if (datatype.equalsIgnoreCase("bowler")) {
            currentBowlerName = position;
            bowler_spin.setText(position);
            tv_cur_bowler_name.setText(position);

        } else if (datatype.equalsIgnoreCase("Fielder")) {
            wicketTakerName = position;
            wik_taker_spin.setText(position);

        } else if (datatype.equalsIgnoreCase("Fielder1")) {
            wicketTakerName = position;
            wik_taker_spin1.setText(position);

        }
    }

    /**
     * Handles the drawer menu: toss, overs, change squad, declare, end match, both scorecards and
     * change over. Every choice closes the drawer and reports the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // Reopens the toss screen with both team names from PrefController; CLEAR_TOP lets an
        // existing instance be reused.
        if (id == R.id.toss) {
            Intent intent = new Intent(this,CricTossActivity.class);
            intent.putExtra("lattertoss", "lattertoss");
            String team1IDStr = PrefController.loadPreferences(gameID+matchID+"team1Name", "",context);
            String team2IDStr = PrefController.loadPreferences(gameID+matchID+"team2Name", "",context);
            intent.putExtra("team1Name", team1IDStr);
            intent.putExtra("team2Name", team2IDStr);
            // CLEAR_TOP reuses an existing toss screen in the back stack instead of stacking
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else if (id == R.id.overs) {
            Intent intent =new Intent(this,OverDeatil.class);
            intent.putExtra("battingTeamID",battingTeamID);
            startActivity(intent);
        }else if (id == R.id.navChangeSquad) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            View customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_change_squad, null, false);
            builder.setView(customLayout);

            CardView cardT1 = (CardView) customLayout.findViewById(R.id.cardT1);
            CardView cardT2 = (CardView) customLayout.findViewById(R.id.cardT2);
            ImageView cancelImage = (ImageView)customLayout.findViewById(R.id.ivCancel);
            TextView team1NameText = (TextView)customLayout.findViewById(R.id.tvTeam1Name);
            TextView team2NameText = (TextView)customLayout.findViewById(R.id.tvTeam2Name);
            team1NameText.setText(battingTeamName);
            team2NameText.setText(bowlingTeamName);
            // The listeners read the dialog1 field when clicked, which is only assigned after they
            // are set; a click cannot arrive before show, so they see the created dialog.
            cardT1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("changesquad","team1Name"+battingTeamName+",team2Name"+bowlingTeamName );
                    Intent intent = new Intent(getApplicationContext(),TeamOneRoleActivity.class);
                    intent.putExtra("changeSquad", "true");
                    intent.putExtra("team1Name", battingTeamName);
                    intent.putExtra("team2Name", bowlingTeamName);
                    intent.putExtra("skiping", "false");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    // Closes the squad dialog after starting the role screen so it is not left
                    // open behind it.
                    dialog1.dismiss();

                }
            });
            // Second team card; the extras name the teams in the same order as the first card,
            // only the target screen differs.
            cardT2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("changesquad","team1Name"+bowlingTeamName+",team2Name"+battingTeamName );
                    Intent intent = new Intent(getApplicationContext(),TeamTwoRoleActivity.class);
                    intent.putExtra("changeSquad", "true");
                    intent.putExtra("team1Name", battingTeamName);
                    intent.putExtra("team2Name", bowlingTeamName);
                    intent.putExtra("skiping", "false");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    dialog1.dismiss();

                }
            });
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();

                }
            });
            // Stored in the field so the card and cancel listeners above can close it.
            dialog1 = builder.create();
            dialog1.show();
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }else if (id == R.id.navEndDeclare) {
          changeInning();

        } else if (id == R.id.navEndMatch) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage("Are you sure to end the match");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    resultDialog();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorBoxAccent));
            dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorBoxAccent));

        }else if (id == R.id.battingscore) {
            Intent intent = new Intent(this,BattingScoreCard.class);
            startActivity(intent);
        }else if (id == R.id.bowlingscore) {
           Intent intent = new Intent(this,BowlingScoreCard.class);
            startActivity(intent);
        }else if (id == R.id.changeOver) {
           changeOverLimit();
        }
        // The drawer closes whatever was chosen, and true marks the item as handled.
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Confirms, then posts the innings change with the team roles swapped. On success it deletes
     * local match rows for "OUT", clears the circle state, swaps the four team preferences, sets
     * innings to "2", swaps the players' roles through interChangePlayers and restarts this
     * screen, so the new onCreate reads the swapped keys.
     */
    private void changeInning() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Inning / Match Finished.");
        // The positive button starts the request; the dialog closes only when the server accepts.
        builder.setPositiveButton("Score 2nd Inning", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Without a connection nothing is sent and Utils.showDialog is shown instead.
                if (Utils.isNetConnected(Box_Score_Activity.this)) {

                    progressDialog = createProgressDialog(Box_Score_Activity.this);
                    progressDialog.show();
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/ballByBall/changeInnings",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        Log.d("change_respo", response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resultStatus = jsonObject.getString("resultStatus");
                                        String reportStatus = jsonObject.getString("reportStatus");
                                        // Only the text "true" counts as success; any other status
                                        // shows reportStatus and keeps this innings on screen.
                                        if (resultStatus.equalsIgnoreCase("true") ) {

                                            // Local rows flagged "OUT" are removed before the
                                            // roles are swapped, so dismissals from the first
                                            // innings do not carry over.
                                            myDB.deleteMatchData(matchID,gameID,"OUT");
                                            dialog.dismiss();
                                            ballList.clear();
                                            overID = 0;
                                            ball_status_card.setVisibility(View.GONE);
                                            circularBallAdapter.notifyDataSetChanged();
                                            // Batting and bowling team IDs and names are written
                                            // crosswise, so the restarted screen loads the other
                                            // team as batting.
                                            PrefController.savePrefs(gameID+matchID+"battingTeamID",bowlingTeamID,context);
                                            PrefController.savePrefs(gameID+matchID+"bowlingTeamID",battingTeamID,context);
                                            PrefController.savePrefs(gameID+matchID+"battingTeam",bowlingTeamName,context);
                                            PrefController.savePrefs(gameID+matchID+"bowlingTeam",battingTeamName,context);
                                            // The innings marker is saved under a plain key, not
                                            // under the composed game and match key.
                                            PrefController.savePrefs("innings", "2", context);
                                           // Both role changes use the IDs as they were before
                                           // this reply: batting goes to the old bowling team and
                                           // bowling to the old batting team.
                                           myDB.interChangePlayers("batting",matchID,bowlingTeamID,gameID);
                                           myDB.interChangePlayers("bowling",matchID,battingTeamID,gameID);
                                            // Restarts this screen over itself and finish() closes
                                            // the current one, so onCreate and getMatchData run
                                            // again with the new roles.
                                            Intent intent = new Intent(getApplicationContext(), Box_Score_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            Toast.makeText(Box_Score_Activity.this, "Inning change", Toast.LENGTH_SHORT).show();
                                            // finish() is called after startActivity so the
                                            // current instance leaves only once the new one is
                                            // requested.
                                            finish();

                                        }else{
                                            Toast.makeText(Box_Score_Activity.this, reportStatus, Toast.LENGTH_SHORT).show();
                                        }
                                        // Reached for both the success and the rejection branches;
                                        // a JSON error dismisses the dialog in the catch.
                                        progressDialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("matchresult_error", "" + error.getMessage());
                            Toast.makeText(Box_Score_Activity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("eventID", eventID);
                            params.put("matchID", matchID);
                            // The request sends the new roles: the old bowling team as
                            // battingTeamID and the old batting team as bowlingTeamID.
                            params.put("battingTeamID", bowlingTeamID);
                            params.put("bowlingTeamID", battingTeamID);
                            params.put("scorerID", riderid);
                            Log.d("changeInnParams", "" + params);

                            return params;
                        }
                    };

                    // A new RequestQueue is created for each request in this class.
                    requestQueue.add(postRequest);
                    // maxNumRetries of -1 means Volley's first retry check already fails, so the
                    // request is not retried.
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
                    postRequest.setShouldCache(false);
                } else {
                    Utils.showDialog(Box_Score_Activity.this);
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorBoxAccent));
        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorBoxAccent));
    }


    /**
     * Sends the pending delivery. It checks that striker, non-striker and bowler are set, folds
     * runsArray into category, totalrun and wicketOption, checks the wicket and extras inputs,
     * decides whether the ball counts and raises ballNum, resolves player IDs from the displayed
     * names, then posts. The reply either redraws the scoreboard, circles and strike, or reverts
     * ballNum.
     */
    public void submit_data() {
        // Checked first so nothing, not even ballNum, changes while offline.
        if (Utils.isNetConnected(this)) {
            // Reset before summing so a previous ball's total cannot leak into this one.
            totalrun = 0;

            // A name containing "Player1" or "Player2" is a placeholder, so it counts as not
            // chosen, as does "Select".
            if (striker_spin.getText().toString().trim().equalsIgnoreCase("Select") || striker_spin.getText().toString().trim().contains("Player1")||striker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(context, "Enter Striker name", Toast.LENGTH_SHORT).show();
            } else if (nonstriker_spin.getText().toString().trim().equalsIgnoreCase("Select") || nonstriker_spin.getText().toString().trim().contains("Player1")||nonstriker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(context, "Enter NonStriker name", Toast.LENGTH_SHORT).show();
            } else if (bowler_spin.getText().toString().trim().equalsIgnoreCase("Select")) {
                Toast.makeText(context, "Enter Bowler name", Toast.LENGTH_SHORT).show();
            } else {
                // category is rebuilt in tap order, for example taps NB, 2 give category "NB" and
                // totalrun 2, and WD then BYE give "WD+BYE".
                category = "";
                // Each key is classed by text: NB, WD and BYE go to category, OUT sets
                // wicketOption, and anything else must be a number and is added to totalrun.
                for (int i = 0; i < runsArray.size(); i++) {
                    if (runsArray.get(i).trim().equalsIgnoreCase("NB")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category = category + "+" + runsArray.get(i).trim();
                        }
                    } else if (runsArray.get(i).trim().equalsIgnoreCase("WD")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category = category + "+" + runsArray.get(i).trim();
                        }
                    } else if (runsArray.get(i).trim().equalsIgnoreCase("BYE")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category = category + "+" + runsArray.get(i).trim();
                        }
                    } else if (runsArray.get(i).trim().equalsIgnoreCase("OUT")) {
                        if (!wicket.equalsIgnoreCase("Retired Hurt")) {
                            wicketOption = "1";
                        }else{
                            wicketOption = "0";
                        }
                    } else {
                        totalrun = totalrun + Integer.parseInt(runsArray.get(i).trim());
                    }
                }

                // When the batsman picker is showing, a batsman must be chosen; wicket is cleared
                // here, so the wicket type must be chosen again before resubmitting.
                if (wkt_type_lay.getVisibility() == View.VISIBLE && slct_batsman_layout.getVisibility() == View.VISIBLE && batsmanOutID.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Select player who is out", Toast.LENGTH_SHORT).show();
                    wicket="";
                } else if (!category.isEmpty() && extras.isEmpty()) {
                    Toast.makeText(context, "Enter extra run", Toast.LENGTH_SHORT).show();
                } else {
                    // No-balls never count as a delivery; wides count unless the switch is on
                    if (runsArray.size() == 0) {
                        // No key at all is a dot ball: it counts toward the over.
                        toggleBallcount=1;
                        ballNum++;
                    } else {
                        // Byes taken off a wide follow the wide rule: the switch decides whether
                        // the ball is counted.
                        if(runsArray.contains("WD") && runsArray.contains("BYE")){
                            if(togglebutton.isChecked()){
                                toggleBallcount=0;
                            }else{
                                toggleBallcount=1;
                                ballNum++;
                            }
                        }else if(runsArray.contains("NB") && runsArray.contains("BYE")){
                                // Byes off a no-ball are never counted as a delivery.
                                toggleBallcount=0;
                        } else if(runsArray.contains("WD")){
                            if(togglebutton.isChecked()){
                                toggleBallcount=0;
                            }else{
                                toggleBallcount=1;
                                ballNum++;
                            }
                        } else if(runsArray.contains("NB")){
                            toggleBallcount=0;
                        } else{
                            // Runs, byes alone and plain OUT are counted deliveries.
                            ballNum++;
                            toggleBallcount=1;
                        }

                    }
                    // These names are read before the post because the reply handler changes the
                    // fields; runOutCriteria compares the chosen batsman with this saved striker
                    // name.
                    String s_name = striker_spin.getText().toString().trim();
                    String nonStrikerText = nonstriker_spin.getText().toString().trim();
                    Log.d("striker_detail",striker_spin.getText().toString().trim()+","+nonstriker_spin.getText().toString().trim()+","+matchID+","+gameID);
                    // IDs are looked up from the displayed names at the moment of submitting, so
                    // renaming a slot in the picker changes the IDs sent.
                    strikerID = myDB.getPlayerID(s_name, matchID, gameID);
                    nonStrikerID = myDB.getPlayerID(nonStrikerText, matchID, gameID);
                    bowlerID = myDB.getPlayerID(bowler_spin.getText().toString().trim(), matchID, gameID);
                    wicketTakerID = myDB.getPlayerID(wik_taker_spin.getText().toString().trim(), matchID, gameID);

                    Log.d("strikerID",strikerID+","+nonStrikerID+","+bowlerID);
                    // The second fielder ID is only looked up when a real name was chosen;
                    // otherwise an empty ID is sent.
                    if (!wik_taker_spin1.getText().toString().trim().equalsIgnoreCase("") && !wik_taker_spin1.getText().toString().trim().equalsIgnoreCase("Select")) {
                        wicketTakerID1 = myDB.getPlayerID(wik_taker_spin1.getText().toString().trim(), matchID, gameID);
                    } else {
                        wicketTakerID1 = "";
                    }

                     Log.d("fullrundata", runsArray + "," + category );
                    Log.d("rrrr", overID + "," + ballNum);
                    Log.d("totalRun",totalrun+","+extras+","+category);

                        // The progress dialog stays up until one of the reply handlers below
                        // dismisses it.
                        progressDialog = createProgressDialog(this);
                        progressDialog.show();
                        StringRequest summaryrequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/ballByBall",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        Log.d("Score_respo", response);
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            String status = object.getString("resultStatus").trim();

                                            // Success path: add a circle, copy the server's ball
                                            // number, score and player figures to the screen,
                                            // handle dismissals, rotate the strike and reset the
                                            // inputs.
                                            if (status.equals("true")) {
                                                Log.d("ball_count",ball_count+","+category+","+totalrun+","+ballNum);
                                                ball_status_card.setVisibility(View.VISIBLE);
                                                // Circles are numbered by every posted delivery,
                                                // counted or not, so a wide and the ball after it
                                                // get separate numbers.
                                                totaldelivery++;
                                                // Circle label rules: extra plus wicket gives e.g.
                                                // "NB+W", extra alone gives "NB+2" or just "NB" when
                                                // totalrun is 0, a wicket alone gives "RH" for
                                                // Retired Hurt or "W", and a plain ball shows its
                                                // runs such as "4".
                                                if(!wicket.equals("") && !category.equals("")){
                                                    ballList.add(new BallCountPojo(totaldelivery, category+"+W"));
                                                }else if(!category.equals("")){
                                                  String runStr =  totalrun!=0 ? category+"+"+totalrun:category;
                                                    ballList.add(new BallCountPojo(totaldelivery, runStr));
                                                }else if(!wicket.equals("") ){
                                                    if(wicket.equalsIgnoreCase("Retired Hurt")){
                                                        ballList.add(new BallCountPojo(totaldelivery,"RH"));
                                                    }else{
                                                        ballList.add(new BallCountPojo(totaldelivery,"W"));
                                                    }
                                                }else{
                                                    ballList.add(new BallCountPojo(totaldelivery, totalrun+""));
                                                }
                                                circularBallAdapter.notifyDataSetChanged();
                                                JSONObject reportStatus1 = object.getJSONObject("reportStatus");
                                                // The server's ball number replaces the local one,
                                                // so the next submission counts on from the server's
                                                // view of the over.
                                                ballNum = Integer.parseInt(reportStatus1.getString("ballNum").trim());
                                                JSONObject dataObject = reportStatus1.getJSONObject("data");
                                                String runs = dataObject.getString("runs");
                                                String overs = dataObject.getString("overs");
                                               // An empty overs value is treated as 0 overs instead
                                               // of failing the parse.
                                               if(overs.equals("")){
                                                   overID = 0;
                                               }else{
                                                   overID = Double.parseDouble(overs);
                                               }

                                                // The cast keeps only whole overs: "2.4" gives
                                                // overID 2.4 and sendOverID 2.
                                                sendOverID = (int) overID;
                                                Log.d("BallsendOverID", "" + sendOverID);

                                                // Empty wickets and runs values are shown as "0".
                                                String wickets = dataObject.getString("wickets");

                                                if (wickets.equals("")) {
                                                    wickets = "0";
                                                }

                                                if (runs.equals("")) {
                                                    runs = "0";
                                                }

                                                total_run.setText(runs);
                                                total_wkt.setText(wickets);
                                                total_overs.setText(overID + "");

                                                // The chase line is shown only when the server sends
                                                // text for it and hidden otherwise.
                                                String yetToWin = reportStatus1.getString("yetToWin");
                                                if(yetToWin.equalsIgnoreCase("")){
                                                    total_remainder.setVisibility(View.GONE);
                                                }else{
                                                    total_remainder.setText(yetToWin);
                                                    total_remainder.setVisibility(View.VISIBLE);
                                                }
                                                // Current batsmen and bowler figures; the player IDs
                                                // here are local variables that shadow the fields of
                                                // the same name inside this handler.
                                                JSONObject jsonScore = reportStatus1.getJSONObject("score");
                                                String sRuns = jsonScore.getString("sruns");
                                                String sBalls = jsonScore.getString("sballs");
                                                String strikerID = jsonScore.getString("strplayerID");
                                                Log.d("xyzs",strikerID);
                                                String nonsRuns = jsonScore.getString("nonsruns");
                                                String nonsBalls = jsonScore.getString("nonsballs");
                                                String nonstrikerID = jsonScore.getString("nonstrplayerID");
                                                String bowlOver = jsonScore.getString("bowlOvers");
                                                String bowRuns = jsonScore.getString("bowlRuns");
                                                String bowWickets = jsonScore.getString("bowlWickets");
                                               // Bowler figures are shown as overs - runs -
                                               // wickets, for example "2.3 - 18 - 1".
                                               String allData =  bowlOver+" - "+bowRuns+" - "+bowWickets;
                                                Log.d("bowleroverdata1",bowlOver + " "+bowRuns + " "+bowWickets);
                                                tv_bowler_overs.setText(allData);

                                                // Empty figures are shown as "0", as with the team
                                                // totals.
                                                if (sRuns.equals("")) {
                                                    sRuns = "0";
                                                }

                                                if (sBalls.equals("")) {
                                                    sBalls = "0";
                                                }

                                                if (nonsRuns.equals("")) {
                                                    nonsRuns = "0";
                                                }

                                                if (nonsBalls.equals("")) {
                                                    nonsBalls = "0";
                                                }

                                                Log.d("wicketOption",wicketOption);

                                                // A dismissal was sent: the batsman out is stored as
                                                // "OUT" in the local player table, then the batting
                                                // slots are refilled.
                                                if (wicketOption.equalsIgnoreCase("1")) {
                                                    String id = battingTeamID;
                                                    String batType = "batting" ;
                                                    String type = "batsman" ;
                                                    String wicketStatus = "OUT" ;
                                                    // Written under the batting team ID with role
                                                    // "batsman", from the batsmanOutID and
                                                    // batsmanOutName set by the wicket and batsman
                                                    // pickers.
                                                    myDB.insertRoleData(matchID, batsmanOutID, batsmanOutName, batType, type,id,gameID,wicketStatus);
                                                    // A run out may end either batsman, so
                                                    // runOutCriteria uses the batsman picker choice to
                                                    // decide which slot empties.
                                                    if (wicket.equals("Run Out")) {
                                                        runOutCriteria(s_name, strikerID, nonstrikerID);
                                                    } else {
                                                        // For other dismissals only the striker is refreshed
                                                        // from the server's striker ID; when myDB has no
                                                        // name for it the slot is reset to placeholders,
                                                        // which forces a new striker before the next ball.
                                                        String pname = myDB.getPlayerName(strikerID, matchID,gameID);
                                                        if (!pname.equals("")) {
                                                            tv_striker_name.setText(pname);
                                                            striker_spin.setText(pname);
                                                            p1_runs.setText(sRuns);
                                                            p1_balls.setText(sBalls);
                                                        } else {
                                                            // The placeholders are the texts submit_data and the
                                                            // header click handler test for to detect an empty
                                                            // slot.
                                                            tv_striker_name.setText("Player1");
                                                            striker_spin.setText("Select");

                                                            p1_runs.setText("0");
                                                            p1_balls.setText("0");
                                                        }
                                                    }
                                                    // Cleared so the next delivery does not repeat the
                                                    // dismissal.
                                                    batsmanOutName = "";
                                                    batsmanOutID = "";
                                                    wicketOption = "0";
                                                } else {
                                                    // Retired Hurt reaches here with wicketOption "0";
                                                    // runOutCriteria empties the slot of the batsman
                                                    // chosen in the picker without the "OUT" row written
                                                    // above.
                                                    if (wicketOption.equalsIgnoreCase("0") && wicket.equalsIgnoreCase("Retired Hurt")) {
                                                        runOutCriteria(s_name, strikerID, nonstrikerID);
                                                    } else {
                                                        // Normal ball: both slots come from the server's
                                                        // striker and non-striker IDs, and an ID with no
                                                        // local name resets that slot to its placeholder.
                                                        String pname = myDB.getPlayerName(strikerID, matchID,gameID);
                                                        String npname = myDB.getPlayerName(nonstrikerID, matchID,gameID);
                                                        if (!pname.equals("")) {
                                                            tv_striker_name.setText(pname);
                                                            striker_spin.setText(pname);
                                                            p1_runs.setText(sRuns);
                                                            p1_balls.setText(sBalls);
                                                        } else {
                                                            tv_striker_name.setText("Player1");
                                                            striker_spin.setText("Select");
                                                            p1_runs.setText("0");
                                                            p1_balls.setText("0");
                                                        }
                                                        if (!npname.equals("")) {
                                                            tv_non_striker_name.setText(npname);
                                                            nonstriker_spin.setText(npname);
                                                            p2_runs.setText(nonsRuns);
                                                            p2_balls.setText(nonsBalls);
                                                        } else {
                                                            tv_non_striker_name.setText("Player2");
                                                            nonstriker_spin.setText("Select");
                                                            p2_runs.setText("0");
                                                            p2_balls.setText("0");
                                                        }
                                                    }
                                                    }
                                                // The wicket inputs are cleared before the strike
                                                // check, which only looks at runsArray, extras and
                                                // totalrun.
                                                wicket = "";
                                                wicketTakerID = "";
                                                wicketTakerID1 = "";

                                                // Byes off a wide or no-ball do not swap
                                                // automatically; the scorer is asked and can swap
                                                // with the switch control.
                                                if (runsArray.contains("BYE") && (runsArray.contains("WD") || runsArray.contains("NB"))) {
                                                    alert("Do you want to change the striker");
                                                } else {
                                                    // Reaching this point with BYE means neither WD nor
                                                    // NB was chosen, so the byes and the batted runs
                                                    // together decide the strike.
                                                    if (runsArray.contains("BYE") && (!runsArray.contains("WD") || !runsArray.contains("NB"))) {
                                                        // extras cannot be empty here because the check
                                                        // before posting refused any extra key without a
                                                        // value; example: byes 1 with no batted runs gives
                                                        // 1, odd, so the batsmen swap.
                                                        int run = Integer.parseInt(extras)+totalrun;
                                                        if (run%2!=0) {
                                                            Change_player_position();
                                                        }
                                                    }else{
                                                        // Without byes only batted runs count, including on
                                                        // a single wide or no-ball: 3 swaps, 4 does not.
                                                        if (totalrun%2!=0) {
                                                            Change_player_position();
                                                        }
                                                    }
                                                }

                                                // Rebuilding both grid adapters clears the key
                                                // selection shown for the ball just sent.
                                                boxPlayerRunAdapter = new BoxPlayerRunAdapter(playerrunsKeyList, Box_Score_Activity.this, Box_Score_Activity.this, selected);
                                                recyclerun.setAdapter(boxPlayerRunAdapter);
                                                runAdapter = new RunAdapter(extraRunList, context, Box_Score_Activity.this, "");
                                                extraRunrecycle.setAdapter(runAdapter);
                                                // The extra and wicket sections are hidden and the
                                                // wicket spinner put back to its prompt, ready for
                                                // the next ball.
                                                select_extraRun_lay.setVisibility(View.GONE);
                                                wkt_type_lay.setVisibility(View.GONE);
                                                wik_type_spin.setSelection(0);
                                                wicket = "";
                                                wik_taker_spin.setText("Select");
                                                wik_taker_spin1.setText("Select");
                                                top_lay.requestFocus();
                                                // Dismissed before any over-complete dialog so the
                                                // two dialogs do not overlap.
                                                progressDialog.dismiss();
                                                // A sixth ball finishes the over: ballNum is parked
                                                // at 1 and iscompleted raised, which blocks submit
                                                // until the completed button resets the over.
                                                if (ballNum == 6) {
                                                    ballNum = 1;
                                                    iscompleted = true;
                                                    overCompleteDialog();
                                                } else {
                                                    // Any other ball number keeps the over open.
                                                    iscompleted = false;
                                                    Toast.makeText(Box_Score_Activity.this, "Submitted", Toast.LENGTH_SHORT).show();
                                                }

                                                // These are cleared last because the strike and
                                                // circle code above still read them.
                                                runsArray.clear();
                                                category = "";
                                                totalrun = 0;
                                                extras = "";
                                                nestedscroll.scrollTo(0, 0);
                                            } else {
                                                progressDialog.dismiss();
                                                // Worked cases: [] or ["4"] has no WD and no NB and
                                                // is lowered; ["WD"] with the switch off is lowered;
                                                // ["NB","BYE"] is not, because no-balls were never
                                                // counted.
                                                if (runsArray.contains("WD") ? !togglebutton.isChecked() : !runsArray.contains("NB")) {
                                                    ballNum--;
                                                }
                                                Toast.makeText(Box_Score_Activity.this, "not Submited", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not valid JSON only closes the
                                            // progress dialog and leaves ballNum and the pending
                                            // keys as they were.
                                            progressDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The branches below mirror the counting before the post, so each
                                // increment made there is cancelled here.
                                progressDialog.dismiss();
                                Log.d("error_dued", "" + error);
                                // Undo the ball count taken before sending the request
                                if (runsArray.size() == 0) {
                                    ballNum--;
                                    toggleBallcount=1;
                                } else {
                                    if(runsArray.contains("WD") && runsArray.contains("BYE")){
                                        if(togglebutton.isChecked()){
                                            toggleBallcount=0;
                                        }else{
                                            toggleBallcount=1;
                                            ballNum--;
                                        }
                                    }else if(runsArray.contains("NB") && runsArray.contains("BYE")){
                                        toggleBallcount=0;
                                    } else if(runsArray.contains("WD")){
                                        if(togglebutton.isChecked()){
                                            toggleBallcount=0;
                                        }else{
                                            toggleBallcount=1;
                                            ballNum--;
                                        }
                                    } else if(runsArray.contains("NB")){
                                        toggleBallcount=0;
                                    } else{
                                        ballNum--;
                                        toggleBallcount=1;
                                    }
                                }
                                Log.d("tttt", "" + ballNum);
                            }
                        }) {
                            // Volley calls this when it builds the request body, so the values
                            // come from the fields at that moment, after the IDs above have been
                            // resolved.
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {

                                Map<String, String> paramsSingle = new HashMap<String, String>();
                                paramsSingle.put("bowlerID", bowlerID);
                                paramsSingle.put("strikerID", strikerID);
                                paramsSingle.put("nonStrikerID", nonStrikerID);

                                // Example: previous reply overs "2.3" and the next counted ball
                                // give overID "2" and ballNum "4".
                                paramsSingle.put("overID", String.valueOf(sendOverID));
                                // ballNum has already been raised for a counted ball, so it is the
                                // number of the ball being sent.
                                paramsSingle.put("ballNum", String.valueOf(ballNum));
                                paramsSingle.put("category", category);
                                paramsSingle.put("runsOption", runsOption);
                                // Only the batted runs go here; extra values travel separately in
                                // extras and their kind in category.
                                paramsSingle.put("runs", String.valueOf(totalrun));
                                paramsSingle.put("extras", extras);
                                paramsSingle.put("wicketOption", wicketOption);
                                paramsSingle.put("wicket", wicket);
                                // fielder1 and fielder2 are the IDs resolved from the two
                                // wicket-taker texts, empty when none was chosen.
                                paramsSingle.put("fielder1", wicketTakerID);
                                paramsSingle.put("fielder2", wicketTakerID1);
                                paramsSingle.put("eventID", eventID);
                                paramsSingle.put("matchID", matchID);
                                paramsSingle.put("battingTeamID", battingTeamID );
                                paramsSingle.put("bowlingTeamID",bowlingTeamID);
                                paramsSingle.put("scorerID", riderid);
                                // Empty unless a dismissal flow set it; the success handler clears
                                // it after a wicket.
                                paramsSingle.put("batsmanOutID", batsmanOutID);
                                // 1 when this ball counts toward the over and 0 for no-balls and
                                // switched wides, as decided before the post.
                                paramsSingle.put("ballConceded",toggleBallcount+"");

                                Log.d("Score_data", "" + paramsSingle);
                                return paramsSingle;
                            }
                        };

                        // A fresh queue for this request, as elsewhere in this class.
                        RequestQueue queue = Volley.newRequestQueue(this);
                        // One retry is allowed here, unlike the other requests in this class.
                        summaryrequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                        queue.add(summaryrequest);

                }
            }
        } else {
            // Offline: nothing is counted or sent.
            Utils.showDialog(this);
        }

    }



    /**
     * Reloads the whole innings state from the server: replaces the local squad rows, sets totals,
     * overs, ball number and over limit, restores both batsmen with their figures and the bowler,
     * rebuilds this over's circles and sets iscompleted. It runs at start, after a broadcast,
     * after an undo and after an over-limit change, so any counter changed locally is corrected
     * here.
     */
    private void getMatchData(){

        if (Utils.isNetConnected(this)) {

            // The progress dialog is dismissed in every reply path, including a rejected status.
            progressDialog = createProgressDialog(this);
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/playersData",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("matchData",response);
                            try {
                                // Circles are cleared before parsing, so even a rejected reply
                                // leaves an empty strip.
                                ballList.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("resultStatus").trim();
                                // Any status other than "true" skips the update and keeps the old
                                // screen values.
                                if (status.equals("true")) {
                                    // Local rows flagged "1" for this match are removed before the
                                    // squads are inserted again, so repeated reloads do not
                                    // duplicate players.
                                    myDB.deleteMatchData(matchID,gameID,"1");
                                    // Batting squad rows are stored under battingTeamID with role
                                    // "batsman" and status "1"; the name lookups in submit_data
                                    // and LocData depend on them.
                                    JSONArray batsmanSquad = jsonObject.getJSONArray("BattingSelectSquard");
                                    Log.d("battingcount",""+batsmanSquad.length());
                                    for (int i = 0; i < batsmanSquad.length(); i++) {
                                        JSONObject batsmanObj = batsmanSquad.getJSONObject(i);
                                        String playerName = batsmanObj.getString("Names").trim();
                                        String playerID = batsmanObj.getString("id").trim();
                                        // getString returns the text "null" for a JSON null, so
                                        // such entries are skipped.
                                        if(!playerID.equals("null")){
                                            String id = battingTeamID;
                                            String batType = "batting" ;
                                            String type = "batsman";
                                            String wicketStatus = "1" ;
                                            // The row links the player ID and name to the match
                                            // and game, which is what getPlayerID and
                                            // getPlayerName later use.
                                            myDB.insertRoleData(matchID,playerID,playerName,batType,type,id,gameID,wicketStatus);
                                            Log.d("battingData",matchID+","+playerID+","+playerName+","+battingTeamID+","+gameID);
                                        }
                                    }

                                    // Bowling squad rows are stored the same way under
                                    // bowlingTeamID with role "bowler".
                                    JSONArray bowlingSquard = jsonObject.getJSONArray("BowlingSelectSquard");
                                    for (int i = 0; i < bowlingSquard.length(); i++) {
                                        JSONObject batsmanObj = bowlingSquard.getJSONObject(i);
                                        String playerName = batsmanObj.getString("Names").trim();
                                        String playerID = batsmanObj.getString("id").trim();
                                        if(!playerID.equals("null")){
                                            String id = bowlingTeamID;
                                            String batType1 = "bowling" ;
                                            String type1 = "bowler" ;
                                            String wicketStatus1 = "1" ;
                                            // Stored under bowlingTeamID, which is how the bowling
                                            // picker can tell the two teams apart.
                                            myDB.insertRoleData(matchID,playerID,playerName,batType1,type1,id,gameID,wicketStatus1);
                                            Log.d("bowlingData",matchID+","+playerID+","+playerName+","+bowlingTeamID+","+gameID);
                                        }
                                    }

                                    // Team totals, overs and the ball number of the current over.
                                    JSONObject dataObject = jsonObject.getJSONObject("data");

                                    String runs = dataObject.getString("runs");
                                    String wickets = dataObject.getString("wickets");
                                    String overs = dataObject.getString("overs");
                                    // Empty overs mean no ball yet: 0, so sendOverID starts at 0.
                                    if(overs.equals("")){
                                        overID = 0;
                                    }else{
                                        overID = Double.parseDouble(overs);
                                    }
                                    // Whole overs only, as in the ball reply.
                                    sendOverID = (int) overID;

                                    // An empty ballNum becomes 0, so the first counted ball is
                                    // number 1.
                                    String ballNum1 = dataObject.getString("ballNum");
                                    if(ballNum1.equals("")){
                                        ballNum = 0;
                                    }else{
                                        ballNum = Integer.parseInt(ballNum1);
                                    }
                                    Log.d("match_ball",""+ballNum);


                                    if (wickets.equals("")) {
                                        wickets = "0";
                                    }

                                    if (runs.equals("")) {
                                        runs = "0";
                                    }

                                    total_run.setText(runs);
                                    total_wkt.setText(wickets);
                                    total_overs.setText(String.valueOf(overID));
                                    // overlimit is what the submit button compares overID with to
                                    // declare the innings complete.
                                    overlimit = Integer.parseInt(jsonObject.getString("overLimit"));
                                    Log.d("overLimit",""+overlimit);
                                    // Batsmen are restored from the server's player IDs through
                                    // the local rows inserted just above.
                                    JSONObject jsonScore = jsonObject.getJSONObject("score");
                                    String strplayerID = jsonScore.getString("strplayerID");
                                    String nonstrplayerID = jsonScore.getString("nonstrplayerID");
                                    // The rows are inserted before this lookup so IDs from this
                                    // reply resolve to names.
                                    String pname = myDB.getPlayerName(strplayerID, matchID,gameID);
                                    String npname = myDB.getPlayerName(nonstrplayerID, matchID,gameID);

                                    // An ID with no local name leaves the slot empty with its
                                    // placeholders.
                                    if (!pname.equals("")) {
                                        tv_striker_name.setText(pname);
                                        striker_spin.setText(pname);
                                    } else {
                                        tv_striker_name.setText("Player1");
                                        striker_spin.setText("Select");
                                    }
                                    if (!npname.equals("")) {
                                        tv_non_striker_name.setText(npname);
                                        nonstriker_spin.setText(npname);
                                    } else {
                                        tv_non_striker_name.setText("Player2");
                                        nonstriker_spin.setText("Select");
                                    }
                                    // Empty batsman figures are shown as "0".
                                    String sRuns = jsonScore.getString("sruns");
                                    String sBalls = jsonScore.getString("sballs");
                                    String nonsRuns = jsonScore.getString("nonsruns");
                                    String nonsballs = jsonScore.getString("nonsballs");

                                    if (sRuns.equals("")) {
                                        sRuns = "0";
                                    }

                                    if (sBalls.equals("")) {
                                        sBalls = "0";
                                    }

                                    if (nonsRuns.equals("")) {
                                        nonsRuns = "0";
                                    }

                                    if (nonsballs.equals("")) {
                                        nonsballs = "0";
                                    }
                                    // The figures are written before the strike swap below, so
                                    // they move with the names.
                                    p1_runs.setText(sRuns);
                                    p1_balls.setText(sBalls);
                                    p2_runs.setText(nonsRuns);
                                    p2_balls.setText(nonsballs);

                                    // The last ball's runs and extras decide whether the strike
                                    // changes: example lastRuns 1 and lastExtras 2 give toatl 3,
                                    // odd, so the batsmen swap; lastRuns 2 with no extras does
                                    // not.
                                    int le;
                                    if (jsonObject.getString("lastRuns").equalsIgnoreCase("")) {
                                        le = 0;
                                    } else {
                                        le = Integer.parseInt(jsonObject.getString("lastRuns"));
                                    }
                                    int letss;
                                    if (jsonObject.getString("lastExtras").equalsIgnoreCase("")) {
                                        letss = 0;
                                    } else {
                                        letss = Integer.parseInt(jsonObject.getString("lastExtras"));
                                    }
                                    int toatl;
                                    // When letss is above 0 the sum decides; otherwise only le
                                    // does.
                                    if(letss>0){
                                        toatl=le+letss;
                                        if(toatl%2!=0){
                                            Change_player_position();
                                        }
                                    }else if (le%2!=0){
                                        Change_player_position();
                                    }

                                    // An empty bowlerID means no bowler is on this over yet, so
                                    // the strip is hidden and the bowler fields keep their current
                                    // text.
                                    String bowlerID = jsonScore.getString("bowlerID");
                                    Log.d("abcBowlerId",bowlerID);
                                    // A set bowler brings back the bowler name, figures and this
                                    // over's circles.
                                    if (!bowlerID.equals("")) {
                                        ball_status_card.setVisibility(View.VISIBLE);
                                        // The name comes from the bowling rows inserted above.
                                        String bowlerName = myDB.getPlayerName(bowlerID, matchID,gameID);
                                        bowler_spin.setText(bowlerName);
                                        tv_cur_bowler_name.setText(bowlerName);
                                        String bowlerOver = jsonScore.getString("bowlOvers");
                                        String bowlerRuns = jsonScore.getString("bowlRuns");
                                        String bowlerWickets = jsonScore.getString("bowlWickets");
                                        Log.d("bowleroverdata", bowlerOver + " "+bowlerRuns + " "+bowlerWickets);
                                        String allOvers = bowlerOver + " - "+bowlerRuns + " - "+bowlerWickets;
                                        tv_bowler_overs.setText(allOvers);

                                        // Each element of "overs" is one delivery of this over;
                                        // its category text, or an empty label, becomes a circle
                                        // numbered from 1.
                                        JSONArray overs1 = jsonObject.getJSONArray("overs");
                                        Log.d("arrayLength", "" + overs1.length());
                                        // totaldelivery is set to the number of circles, so the
                                        // next ball added by submit_data follows on.
                                        totaldelivery= overs1.length();
                                        if (overs1.length() != 0) {
                                            for (int k = 0; k < overs1.length(); k++) {
                                                // category is cleared for each element; submit_data
                                                // rebuilds it before its own use.
                                                category="";
                                                JSONObject o = overs1.getJSONObject(k);
                                                // An element without a category gets an empty label
                                                // but keeps its place in the numbering.
                                                if(o.has("category")){
                                                    category = o.getString("category");
                                                    ballList.add(new BallCountPojo(k + 1, category));
                                                }else{
                                                    ballList.add(new BallCountPojo(k + 1, ""));
                                                }
                                            }
                                            circularBallAdapter.notifyDataSetChanged();
                                        }
                                        Log.d("sunnyballnum",""+ballNum);
                                    }else{
                                        ball_status_card.setVisibility(View.GONE);
                                    }

                                    // The same six-ball rule as submit_data: a full over reloads
                                    // as finished and waits for the completed button.
                                    if (ballNum == 6) {
                                        ballNum = 1;
                                        iscompleted = true;

                                    } else {
                                        iscompleted = false;
                                    }
                                }
                                // Dismissed for both accepted and rejected replies.
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                // A JSON error leaves squads, totals and circles partly updated,
                                // depending on where parsing stopped.
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //This code is executed if there is an error.
                    Log.e("err", "" + error.getMessage());

                    // A network error only shows a toast; the screen keeps its previous values.
                    Toast.makeText(Box_Score_Activity.this,  R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                // The same match and team keys loaded in onCreate.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("battingTeamID", battingTeamID );
                    params.put("bowlingTeamID",bowlingTeamID);
                    params.put("scorerID", riderid );
                    Log.d("ParmsData", params.toString());
                    return params;
                }
            };
            // As elsewhere here, a new queue for this single request.
            requestQueue.add(postRequest);
            // One retry is allowed for this load.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
            postRequest.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Collects the match result in a near full-screen dialog and posts it. The result-type spinner
     * shows or hides the win, draw, DLS and walkover sections; the team, margin type and
     * player-of-the-match fields feed matchResult, winTeamID and looseTeamID, which submit
     * validates by type before posting. On success it deletes local rows flagged "OUT", opens the
     * match list and finishes this screen.
     */
    public void resultDialog() {

        // The visible display frame, minus 10 px on each axis, sets the dialog layout's minimum
        // size.
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Cancelable, so tapping outside or back leaves the result fields as they were.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.full_screen_dialog);
        builder.setCancelable(true);
        View customLayout = getLayoutInflater().inflate(R.layout.t20_resultdialog, null);
        customLayout.setMinimumWidth((int) (displayRectangle.width() - 10f));
        customLayout.setMinimumHeight((int) (displayRectangle.height() - 10f));
        builder.setView(customLayout);

        LinearLayout layout = customLayout.findViewById(R.id.pom_layout);
        final TextView wintext = (TextView) customLayout.findViewById(R.id.wintext);
        final RadioButton team1 = (RadioButton) customLayout.findViewById(R.id.team1);
        final RadioButton team2 = (RadioButton) customLayout.findViewById(R.id.team2);
        RadioGroup tm_option = (RadioGroup) customLayout.findViewById(R.id.tm_option);
        RadioGroup wintype = (RadioGroup) customLayout.findViewById(R.id.wintype);
        final EditText rsultValue = (EditText) customLayout.findViewById(R.id.rsultValue);
        final RadioButton run = (RadioButton) customLayout.findViewById(R.id.run);
        final RadioButton wkt = (RadioButton) customLayout.findViewById(R.id.wkt);
        LinearLayout superlayout = (LinearLayout) customLayout.findViewById(R.id.superlayout);
        LinearLayout layout2 = (LinearLayout) customLayout.findViewById(R.id.superover_result);
        final TextView yesText = (TextView) customLayout.findViewById(R.id.yes);
        final TextView noText = (TextView) customLayout.findViewById(R.id.no);
        final RadioButton superteam1 = (RadioButton) customLayout.findViewById(R.id.superteam1);
        final RadioButton superteam2 = (RadioButton) customLayout.findViewById(R.id.superteam2);
        team1.setText(battingTeamName);
        team2.setText(bowlingTeamName);
        superteam1.setText(battingTeamName);
        superteam2.setText(bowlingTeamName);

        final LinearLayout sp_val_layout = (LinearLayout) customLayout.findViewById(R.id.sp_val_layout);
        final EditText sp_rsultValue = (EditText) customLayout.findViewById(R.id.sp_rsultValue);
        final TextView sp_wintext = (TextView) customLayout.findViewById(R.id.sp_wintext);
        final RadioGroup sp_type = (RadioGroup) customLayout.findViewById(R.id.sp_type);
        final RadioButton sp_run = (RadioButton) customLayout.findViewById(R.id.sp_run);
        final RadioButton sp_wkt = (RadioButton) customLayout.findViewById(R.id.sp_wkt);
        final RadioGroup sp_team = (RadioGroup) customLayout.findViewById(R.id.sp_team);
        final TextView qs_superover = customLayout.findViewById(R.id.qs_superover);
        final LinearLayout issuper_layout = customLayout.findViewById(R.id.issuper_layout);
        // Suggests any player stored locally for this match, starting from the first typed
        // character.
        AutoCompleteTextView pomName = (AutoCompleteTextView) customLayout.findViewById(R.id.pomName);

        // Column index 2 of the cursor is used as the player name; an empty cursor leaves the
        // suggestion list empty.
        Cursor data = myDB.getMatchPlayersData(matchID,gameID);
        final ArrayList<String> pomList = new ArrayList<>();
        if(data.getCount() <= 0){
            data.close();
        }else{
            while(data.moveToNext()){
                pomList.add(data.getString(2));
            }
            data.close();
        }
        ArrayAdapter pomNAdapter = new ArrayAdapter(context, R.layout.spinner_item1, pomList);
        // A threshold of 1 shows suggestions after one character.
        pomName.setThreshold(1);
        pomName.setAdapter(pomNAdapter);

        // The result type decides which sections are visible and which branch submit takes.
        Spinner resultType = (Spinner) customLayout.findViewById(R.id.resultType);
        result_type_list = getResources().getStringArray(R.array.result_type);
        resultType.setAdapter(new ArrayAdapter(this, R.layout.spinner_item1, result_type_list));

        // Every change away from position 0 clears the earlier team, margin and super-over choices
        // so a stale selection cannot carry into a different result type.
        resultType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // result_spintext is updated for every position, including 0, which submit
                // compares with "Select".
                result_spintext = result_type_list[position];
                // Position 0 hides the extra section and clears its choices.
                if(position > 0){
                    tm_option.clearCheck();
                    wintype.clearCheck();
                    rsultValue.getText().clear();
                    wintext.setVisibility(view.GONE);

                    sp_type.clearCheck();
                    sp_team.clearCheck();
                    // Draw: only the super-over question shows; the yes and no labels reveal or
                    // hide the super-over team choice.
                    if(result_spintext.equalsIgnoreCase("Match draw")){
                        superlayout.setVisibility(View.VISIBLE);
                        issuper_layout.setVisibility(View.VISIBLE);
                        qs_superover.setVisibility(View.GONE);
                        sp_team.setVisibility(view.GONE);
                        sp_type.setVisibility(view.GONE);
                        sp_val_layout.setVisibility(view.GONE);
                    }else if(result_spintext.equalsIgnoreCase("DLS")){
                        superlayout.setVisibility(View.VISIBLE);
                        sp_team.setVisibility(view.VISIBLE);
                        sp_type.setVisibility(view.VISIBLE);
                        sp_val_layout.setVisibility(view.VISIBLE);
                        issuper_layout.setVisibility(View.GONE);
                        qs_superover.setVisibility(view.GONE);
                    }else if(result_spintext.equalsIgnoreCase("Walkover")){
                        superlayout.setVisibility(View.VISIBLE);
                        sp_team.setVisibility(view.VISIBLE);
                        issuper_layout.setVisibility(View.GONE);
                        qs_superover.setVisibility(view.GONE);
                        sp_val_layout.setVisibility(view.GONE);
                        sp_type.setVisibility(view.GONE);
                    }else if (result_spintext.equalsIgnoreCase("Play stopped due to rain")){
                        superlayout.setVisibility(view.GONE);
                    }
                }else{
                    // Position 0 hides the extra section so the plain-win fields are the only ones
                    // used.
                    sp_type.clearCheck();
                    sp_team.clearCheck();
                    superlayout.setVisibility(view.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checking team1 unchecks team2 and records the batting team as winner, reading both IDs
        // from PrefController.
        team1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    // Each team radio clears the other, so only one winner is recorded.
                    team2.setChecked(false);
                    winTeam = team1.getText().toString().trim();
                    // winTeamID and looseTeamID are read from preferences at click time, so they
                    // follow any innings swap saved by changeInning.
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                }
            }
        });

        // Mirror of team1: the bowling team becomes the winner.
        team2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    team1.setChecked(false);
                    winTeam = team2.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                }

            }
        });

        // The run and wicket radios set winby to their own label and show it next to the margin
        // field; the last one checked wins.
        run.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    winby = run.getText().toString().trim();
                    wintext.setText(winby);
                    wintext.setVisibility(View.VISIBLE);
                }
            }
        });

        wkt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    winby = wkt.getText().toString().trim();
                    wintext.setText(winby);
                    wintext.setVisibility(View.VISIBLE);
                }
            }
        });

        // Buttons from the inflated layout get their listeners after show() below.
        Button cancelButton = (Button) customLayout.findViewById(R.id.btnCancel);
        Button submitButton = (Button) customLayout.findViewById(R.id.btnSubmit);
        // dialog is final so the cancel and submit listeners can close it.
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Cancel clears the result and team IDs so an abandoned attempt is not sent later.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchResult = "";
                winTeamID = "";
                looseTeamID = "";
                dialog.dismiss();
            }
        });

        // Yes marks a super over and shows its team choice; a drawn result then needs a super-over
        // winner.
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issuperOver = true;
                qs_superover.setVisibility(View.VISIBLE);
                sp_team.setVisibility(View.VISIBLE);
            }
        });

        // No hides the super-over choices and a draw is sent as a plain draw.
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issuperOver = false;
                qs_superover.setVisibility(View.GONE);
                sp_team.setVisibility(View.GONE);
                sp_type.setVisibility(View.GONE);
                sp_val_layout.setVisibility(View.GONE);
            }
        });

        // The super-over and DLS team radios share winTeam and the team IDs with the main team
        // radios, so the last team checked in any group is the one sent.
        superteam1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    superteam2.setChecked(false);
                    winTeam = superteam1.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                }
            }
        });

        superteam2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    superteam1.setChecked(false);
                    winTeam = superteam2.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                }

            }
        });

        // The DLS run and wicket radios share winby with the main ones.
        sp_run.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    winby = sp_run.getText().toString().trim();
                    sp_wintext.setVisibility(View.VISIBLE);
                    sp_wintext.setText(winby);
                }
            }
        });

        sp_wkt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if(value){
                    winby = sp_wkt.getText().toString().trim();
                    sp_wintext.setVisibility(View.VISIBLE);
                    sp_wintext.setText(winby);
                }
            }
        });

        // Builds matchResult according to the result type, then posts it if it is not empty; a
        // failed check shows a toast and leaves matchResult unchanged.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain win: team, run or wicket and margin are required; example winTeam "Lions",
                // margin "12" and winby "runs" give "Lions won by 12 runs".
                if(result_spintext.equalsIgnoreCase("Select")){
                    String marginval = rsultValue.getText().toString().trim();
                    if(!team1.isChecked() && !team2.isChecked()){
                        Toast.makeText(context, "Select DLS winning team", Toast.LENGTH_SHORT).show();
                    }else if(!run.isChecked() && !wkt.isChecked()){
                        Toast.makeText(context, "Select winning type", Toast.LENGTH_SHORT).show();
                    }else if(marginval.equalsIgnoreCase("")){
                        Toast.makeText(context, "Enter value", Toast.LENGTH_SHORT).show();
                    }else{
                        // Built from the margin text as typed; it is not parsed as a number.
                        matchResult = winTeam + " won by " + marginval + " " + winby;
                    }
                }else if(result_spintext.equalsIgnoreCase("Match draw")){
                    // A draw with a super over needs a super-over team; without one the draw is
                    // sent with empty team IDs.
                    if(issuperOver){
                        if(!superteam1.isChecked() && !superteam2.isChecked()){
                            Toast.makeText(context, "Select Super Over winning team", Toast.LENGTH_SHORT).show();
                        }else{
                            // Example: "Lions won the super over".
                            matchResult = winTeam + " won the super over";
                        }
                    } else {
                        // A plain draw sends the type text as the result and clears both team IDs.
                        matchResult = result_spintext;
                        winTeamID = "";
                        looseTeamID = "";
                    }
                }else if(result_spintext.equalsIgnoreCase("DLS")){
                    // DLS needs a team, a type and a margin; example "Lions won by 3
                    // wickets(DLS)".
                    if(!superteam1.isChecked() && !superteam2.isChecked()){
                        Toast.makeText(context, "Select DLS winning team", Toast.LENGTH_SHORT).show();
                    }else if(!sp_run.isChecked() && !sp_wkt.isChecked()){
                        Toast.makeText(context, "Select winning type", Toast.LENGTH_SHORT).show();
                    }else if(sp_rsultValue.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(context, "Enter value", Toast.LENGTH_SHORT).show();
                    }else{
                        // The type text is added in brackets with no space before them.
                        matchResult = winTeam + " won by " + sp_rsultValue.getText().toString().trim() + " " + winby + "(" + result_spintext + ")";
                    }
                }else if(result_spintext.equalsIgnoreCase("Walkover")){
                    // Walkover needs only a winner: "Lions won by walkover".
                    if(!superteam1.isChecked() && !superteam2.isChecked()){
                        Toast.makeText(context, "Select Walkover winning team", Toast.LENGTH_SHORT).show();
                    }else{
                        // The margin fields are not read for a walkover.
                        matchResult = winTeam + " won by walkover";
                    }
                }else{
                    // Any other type, such as rain, ends with points shared and no winner or loser
                    // ID.
                    matchResult = result_spintext + ", points shared";
                    winTeamID = "";
                    looseTeamID = "";
                }

                // Without a connection the result is kept in the fields and Utils.showDialog is
                // shown.
                if(Utils.isNetConnected(context)) {
                    // Nothing is sent when no branch produced a result; the toast asks again.
                    if (matchResult.equals("")) {
                        Toast.makeText(context, "Please enter the Match result", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    progressDialog = createProgressDialog(context);
                    progressDialog.show();
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    // Posts eventID, matchID, the result text, both team IDs and the typed
                    // player-of-the-match name.
                    StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/ballByBall/matchEnd",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("resultResponse",response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resultStatus = jsonObject.getString("resultStatus");
                                        String reportStatus = jsonObject.getString("reportStatus");
                                        if (resultStatus.equalsIgnoreCase("true") ) {
                                            // The local rows flagged "OUT" for this match are
                                            // removed once the result is accepted.
                                            myDB.deleteMatchData(matchID,gameID,"OUT");
                                            dialog.dismiss();
                                            Toast.makeText(context, "Result submitted", Toast.LENGTH_SHORT).show();
                                            // Goes back to the match list with the department,
                                            // event and name saved in PrefController; CLEAR_TOP
                                            // removes the screens above it.
                                            Intent intent = new Intent(context, Box_crick_Allmatches.class);
                                            intent.putExtra("departmentID", PrefController.loadPreferences("departmentID", "", context));
                                            intent.putExtra("eventID", eventID);
                                            intent.putExtra("name", PrefController.loadPreferences("nameT", "", context));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                            finish();
                                            // The saved note for this event and match is removed
                                            // after finish() is requested.
                                            PrefController.removePreferance(eventID + matchID + "note", context);
                                        }else{
                                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                        }
                                        progressDialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Parameters are read when Volley builds the body, so the values in
                            // the fields at that time are sent.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("eventID", eventID);
                            params.put("matchID", matchID);
                            params.put("result", matchResult);
                            params.put("winTeamID", winTeamID);
                            params.put("looseTeamID", looseTeamID);
                            // The player of the match is sent as the typed text, not as an ID.
                            params.put("manofthematch", pomName.getText().toString().trim());
                            Log.d("resultParams", "" + params);

                            return params;
                        }
                    };

                    // Queue created per request; the retry policy sets no retries.
                    requestQueue.add(postRequest);
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
                    postRequest.setShouldCache(false);
                }else{
                    Utils.showDialog(context);
                }
            }
        });
    }
   /**
    * Shows the current over limit for editing and posts the new value as maxOvers; success reloads
    * the match through getMatchData so overlimit and the screen take the server's value.
    */
   public void changeOverLimit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View layout= getLayoutInflater().inflate(R.layout.dialog_changeball_limit,null);
        builder.setView(layout);
        TextView team1 = (TextView)layout.findViewById(R.id.team1);
        TextView team2 = (TextView)layout.findViewById(R.id.team2);
        EditText over = (EditText)layout.findViewById(R.id.over);
        Button save = (Button)layout.findViewById(R.id.save);
        ImageView cancel = (ImageView)layout.findViewById(R.id.cancel);
        team1.setText(battingTeamName);
        team2.setText(bowlingTeamName);
        // Prefilled with the limit from the last getMatchData reply.
        over.setText(overlimit+"");
        // The background is made transparent before show so the dialog layout's own background is
        // what shows.
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         dialog.setCancelable(true);
        dialog.show();
       cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.dismiss();
           }
       });
       // An empty field is refused; any other text, numeric or not, is posted as it is.
       save.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Read at click time, so the last edit is sent.
               String overlimitstr=over.getText().toString().trim();
               if (Utils.isNetConnected(Box_Score_Activity.this)){
                   // Only an empty value is checked here; the server's reply decides whether the
                   // value is accepted.
                   if(overlimitstr.equalsIgnoreCase("")){
                       Toast.makeText(Box_Score_Activity.this,"Enter Over Limit",Toast.LENGTH_SHORT).show();
                   }else {
                       progressDialog = createProgressDialog(Box_Score_Activity.this);
                       progressDialog.show();
                       RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                       StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/ballByBall/updateOverLimit",
                               new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String response) {
                                       Log.d("UpdateOverResponse",response);
                                       try {
                                           JSONObject jsonObject = new JSONObject(response);
                                           String status = jsonObject.getString("resultStatus").trim();
                                           // Success closes both dialogs before getMatchData opens
                                           // its own progress dialog.
                                           if (status.equalsIgnoreCase("true")) {
                                               Toast.makeText(Box_Score_Activity.this,jsonObject.getString("reportStatus"),Toast.LENGTH_SHORT).show();
                                               progressDialog.dismiss();
                                               dialog.dismiss();
                                               // The reload is what changes overlimit locally; the
                                               // value typed here is never assigned to it directly.
                                               getMatchData();
                                           }else{
                                               Toast.makeText(Box_Score_Activity.this,jsonObject.getString("reportStatus"),Toast.LENGTH_SHORT).show();
                                               progressDialog.dismiss();
                                           }


                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                           progressDialog.dismiss();
                                       }
                                   }
                               }, new Response.ErrorListener() {
                           @Override
                           public void onErrorResponse(VolleyError error) {
                               Toast.makeText(Box_Score_Activity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                               progressDialog.dismiss();
                           }
                       }) {
                           @Override
                           protected Map<String, String> getParams() {
                               // Only the match ID and the new limit are sent.
                               Map<String, String> params = new HashMap<String, String>();
                               params.put("matchID", matchID);
                               // The limit is sent as the raw trimmed string.
                               params.put("maxOvers", overlimitstr);
                               Log.d("resultParams", "" + params);

                               return params;
                           }
                       };

                       requestQueue.add(postRequest);
                       postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
                       postRequest.setShouldCache(false);
                   }
               }else{
                   Utils.showDialog(Box_Score_Activity.this);
               }
           }
       });
   }
    /**
     * Leaving needs two back presses within two seconds; the second opens the match list with the
     * same extras used after the match ends and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Second press within the window: leave to the match list instead of the default back
        // behaviour.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(this, Box_crick_Allmatches.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("departmentID", PrefController.loadPreferences("departmentID", "", context));
            intent.putExtra("eventID", eventID);
            intent.putExtra("name", PrefController.loadPreferences("nameT", "", context));
            startActivity(intent);
            finish();
            return;
        }
        // First press only arms the flag and shows the hint.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The flag falls back after 2000 ms, so a later press starts over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }



    /**
     * Empties the slot of the batsman chosen as out and refills the other slot from the server's
     * IDs. It acts only while the batsman picker is shown. myTeamName receives the striker name
     * saved before the post; example striker "A", chosen "A": the striker slot becomes
     * Player1/Select and the non-striker comes from oppoPlayerID.
     */
    private void runOutCriteria(String myTeamName, String myPlayerID, String oppoPlayerID) {

        // With the picker hidden no batsman was chosen, so the slots are left as the reply handler
        // found them.
        if (slct_batsman_layout.getVisibility() == View.VISIBLE) {
            // The picker is visible, so its adapter was set by select_batsman and getSelectedItem
            // returns one of its entries.
            if (myTeamName.equalsIgnoreCase(slct_batsman.getSelectedItem().toString().trim())) {
                tv_striker_name.setText("Player1");
                striker_spin.setText("Select");
                p1_runs.setText("0");
                p1_balls.setText("0");

                String pname = myDB.getPlayerName(oppoPlayerID, matchID,gameID);
                if (!pname.equals("")) {
                    tv_non_striker_name.setText(pname);
                    nonstriker_spin.setText(pname);
                } else {
                    tv_non_striker_name.setText("Player2");
                    nonstriker_spin.setText("Select");
                    p2_runs.setText("0");
                    p2_balls.setText("0");
                }
            } else {
                // The chosen batsman was not the saved striker, so the non-striker slot empties
                // and the striker comes from myPlayerID.
                tv_non_striker_name.setText("Player2");
                nonstriker_spin.setText("Select");
                p2_runs.setText("0");
                p2_balls.setText("0");

                // When the striker ID has no local name both slots end up empty.
                String pname = myDB.getPlayerName(myPlayerID, matchID,gameID);
                if (!pname.equals("")) {
                    tv_striker_name.setText(pname);
                    striker_spin.setText(pname);
                } else {
                    tv_striker_name.setText("Player1");
                    striker_spin.setText("Select");
                    p1_runs.setText("0");
                    p1_balls.setText("0");
                }
            }
        }
    }

    /**
     * RunAdapter callback with the chosen extra-run value; submit_data needs it for any WD, NB or
     * BYE ball and adds it to byes when checking the strike.
     */
    @Override
    public void getRuns(String strBallDelivery) {
        Log.d("myrun","abc"+strBallDelivery);
        // Stored as text; the strike check parses it with Integer.parseInt.
        extras = strBallDelivery;
    }

    /**
     * Key grid callback for a key turned on: appends it to runsArray, shows or resets the
     * extra-run picker, and opens the wicket section with the list that fits the ball when OUT is
     * among the keys.
     */
    @Override
    public void addRuns(String runs) {
        // Keys are kept in tap order, which is the order category joins them in.
        runsArray.add(runs);
        Log.d("selectedRun", runsArray.toString() + "");
        // Any extra key shows the extra-run picker and scrolls it into view.
        if (runsArray.contains("WD") || runsArray.contains("NB") || runsArray.contains("BYE")) {
            select_extraRun_lay.setVisibility(View.VISIBLE);
            select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
        } else {
            // Without extra keys the picker is rebuilt and extras cleared, so a value from an
            // earlier choice is not sent.
            runAdapter = new RunAdapter(extraRunList, context, this,"");
            extraRunrecycle.setAdapter(runAdapter);
            extras = "";
            select_extraRun_lay.setVisibility(View.GONE);


        }

        // OUT picks the wicket list by ball type, no-ball first: ["NB","WD","OUT"] uses the
        // no-ball list.
        if (runsArray.contains("OUT")) {
            // The list is rebuilt on every key change while OUT is present, which also resets the
            // wicket type chosen so far.
            if(runsArray.contains("NB")){
                wkt_type("NB");
            }else if(runsArray.contains("WD")){

                wkt_type("WD");
            }else{

                wkt_type("");
            }
            fielderlayout.setVisibility(View.GONE);
            fielderlayout1.setVisibility(View.GONE);
            wkt_type_lay.setVisibility(View.VISIBLE);
            // Set to "1" here; submit_data changes it back to "0" for Retired Hurt.
            wicketOption = "1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay,wkt_type_lay);
            // The spinner goes back to its prompt so a type must be chosen for this ball.
            wik_type_spin.setSelection(0);
            wik_taker_spin.setText("Select");
        } else {
            // Without OUT the whole wicket state is cleared, including the fielder and batsman-out
            // IDs.
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wicket="";
            wicketTakerID = "";
            batsmanOutID = "";
        }
    }

    /**
     * Key grid callback for a key turned off: the same updates as addRuns after removing it,
     * except that the fielder and batsman-out IDs are left as they were when OUT is gone.
     */
    @Override
    public void removeRuns(String runs) {
        // Removes the first matching entry only, as List.remove(Object) does.
        runsArray.remove(runs);
        Log.d("selectedRun", "" + runsArray);
        // The extra-run picker stays while any extra key remains.
        if (runsArray.contains("WD") || runsArray.contains("NB") || runsArray.contains("BYE")) {
            select_extraRun_lay.setVisibility(View.VISIBLE);
            select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
        } else {
            runAdapter = new RunAdapter(extraRunList, context, this,"");
            extraRunrecycle.setAdapter(runAdapter);
            extras = "";
            select_extraRun_lay.setVisibility(View.GONE);


        }

        // With OUT still present the wicket list is rebuilt for the remaining keys, which resets
        // the chosen wicket type.
        if (runsArray.contains("OUT")) {
            if(runsArray.contains("NB")){
                wkt_type("NB");
            }else if(runsArray.contains("WD")){

                wkt_type("WD");
            }else{

                wkt_type("");
            }
            fielderlayout.setVisibility(View.GONE);
            fielderlayout1.setVisibility(View.GONE);
            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption = "1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay,wkt_type_lay);
            wik_type_spin.setSelection(0);
            wik_taker_spin.setText("Select");
        } else {
            // OUT gone: only the visibility, wicketOption and wicket text are reset.
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wicket="";

        }
    }

    /**
     * Requires both batsmen to be set, then shows a dialog with one checkbox per batsman; submit
     * copies the checked names into rplayer1 and rplayer2 and shows them in a toast.
     */
    private void retiredHurtCriteria() {
        String player1Name = tv_striker_name.getText().toString().trim();
        String player2Name = tv_non_striker_name.getText().toString().trim();

        // The header placeholders mean a batsman slot is empty, so the dialog does not open.
        if (player1Name.equalsIgnoreCase("Player1")) {
            Toast.makeText(context, "Enter Striker name", Toast.LENGTH_SHORT).show();
        } else if (player2Name.equalsIgnoreCase("Player2")) {
            Toast.makeText(context, "Enter NonStriker name", Toast.LENGTH_SHORT).show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            View layout = getLayoutInflater().inflate(R.layout.dialog_retiredout_layout,null);
            builder.setView(layout);
            ImageView cancel = (ImageView)layout.findViewById(R.id.cancel);
            // Each checkbox carries one batsman's name as its text, which submit copies when
            // checked.
            CheckBox player1 = (CheckBox)layout.findViewById(R.id.player1chk);
            CheckBox player2 = (CheckBox)layout.findViewById(R.id.player2chk);
            player1.setText(player1Name);
            player2.setText(player2Name);
            Button submit =(Button)layout.findViewById(R.id.submit);

            // Final so the cancel and submit listeners can close it.
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // An unchecked box leaves the earlier value of rplayer1 or rplayer2 in place.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both boxes may be checked; each name is stored separately.
                    if(player1.isChecked()){
                        rplayer1 = player1.getText().toString().trim();
                    }
                    if(player2.isChecked()){
                        rplayer2 = player2.getText().toString().trim();
                    }
                    // The toast shows both stored names, empty ones included.
                    Toast.makeText(Box_Score_Activity.this, rplayer1 + "," + rplayer2, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
        }

        }

    /**
     * Shows the over-complete dialog with its own layout and animation; its ok label only closes
     * it, so the scorer still uses the completed button to start the next over.
     */
    private void overCompleteDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setCancelable(true);
        View layout= getLayoutInflater().inflate(R.layout.over_complete_layout,null);
        builder.setView(layout);
        TextView ok = (TextView)layout.findViewById(R.id.ok);
        // A local dialog1 shadows the field of the same name; the ok listener closes this one.
        androidx.appcompat.app.AlertDialog dialog1 = builder.create();
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The animation style is set on the window attributes before show so it applies when the
        // dialog opens.
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
         dialog1.setCancelable(true);
         dialog1.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });


    }

    /**
     * Confirms, then posts undoBox for the batting team; on success the key grid is cleared and
     * getMatchData reloads score, ball number, players and circles from the server, so no local
     * counter is rolled back by hand.
     */
    public void UndoAlert(final String stringMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(stringMsg);
        builder.setCancelable(false);
        // The negative button, labelled Ok, runs the undo; the positive one, labelled Cancel, only
        // closes.
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Offline, nothing is sent and Utils.showDialog is shown.
                if(Utils.isNetConnected(context)){
                    progressDialog = createProgressDialog(context);
                    progressDialog.show();
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/BCScorer/index.php/ballByBall/undoBox",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Dismissed before parsing, so a reply that is not valid JSON
                                    // also closes it.
                                    progressDialog.dismiss();
                                    Log.d("UndoResponse",response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String status = jsonObject.getString("resultStatus").trim();
                                        // Only the text "true" reloads the screen; otherwise
                                        // reportStatus is shown and nothing changes.
                                        if(status.equalsIgnoreCase("true")){
                                            // Clears the keys toggled for the pending ball before
                                            // the reload.
                                            boxPlayerRunAdapter = new BoxPlayerRunAdapter(playerrunsKeyList, context, Box_Score_Activity.this, selected);
                                            recyclerun.setAdapter(boxPlayerRunAdapter);
                                             // The reload restores ballNum, overID, iscompleted
                                             // and the circles for the state after the removed
                                             // ball.
                                             getMatchData();
                                            Toast.makeText(context,jsonObject.getString("reportStatus"),Toast.LENGTH_SHORT).show();

                                        }else{
                                            Toast.makeText(context,jsonObject.getString("reportStatus"),Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context,R.string.error_message,Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("matchID",matchID);
                            params.put("eventID",eventID);
                            params.put("scorerID",riderid);
                            // The batting team ID is sent as teamID.
                            params.put("teamID",battingTeamID);

                            Log.d("chkParams",""+params);
                            return params;
                        }
                    };

                    requestQueue.add(postRequest);
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
                    postRequest.setShouldCache(false);
                }else{
                    Utils.showDialog(context);
                }

            }
        });
        // Cancel only closes the question.
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }
    /**
     * PlayerData callback; this screen takes no action on it.
     */
    @Override
    public void SinglePlayerData(String runs, String ballType) {



    }

}
