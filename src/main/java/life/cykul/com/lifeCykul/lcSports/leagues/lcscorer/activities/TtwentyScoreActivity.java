/*
 * Scores one innings of a cricket match ball by ball: the scorer picks the striker, non-striker
 * and bowler, taps run, extra and wicket keys, and posts each delivery to a remote scoring service
 * whose reply redraws the scoreboard. The keypad callbacks addRuns, removeRuns and getRuns gather
 * tokens into runsArray and extras. submit_data turns those tokens into a category, a run total,
 * wicket details and a commentary line, may route through the wagon-wheel picker, and then xyz
 * sends the request and resets the input state. getMatchData rebuilds everything from the server
 * on start, on the ball-update broadcast and after undo, limit and note changes; it also refills
 * the local player table that every name-to-ID lookup depends on. Fields such as ballNum, overID,
 * wicket, category and extras are shared by these steps, so they are cleared after each accepted
 * ball to keep the next delivery from inheriting stale values.
 */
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
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.CircularBallAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.PlayerRunAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.Players_Adapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RunAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces.PlayerData;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.BallCountPojo;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.RunsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of the keypad and extras adapters, the player chooser, the player-list
 * adapter and the wagon-line view. Those components report back by calling methods here, which
 * only write into the shared fields below rather than return values, so every later request reads
 * whatever those callbacks last stored.
 */
public class TtwentyScoreActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, Players_Adapter.CityInterface,PlayerData, RunAdapter.GetRunInterface, PlayerRunAdapter.ActivityInterface,WagonlineDialog.WagonlineInterface {
    Switch  togglebutton;
    LinearLayout overlayout;
    LinearLayout top_lay;
    TextView p1_runs, p1_balls, p2_runs, p2_balls, patnership, nb, wd, bye;
    CardView overnballspinner,ball_status_card;
    Context context;
    LinearLayout fielderlayout,ballcountlayout, fielderlayout1;
    LinearLayout striker_lay, nonstriker_lay, wk_taker_lay, wk_taker_lay1, slct_batsman_layout;
    Button submit, completed;
    TextView wik_taker_spin, wik_taker_spin1, striker_spin, nonstriker_spin, bowler, bowler_spin, tv_cur_bowler_name, tv_bowler_overs, batTeamName, tv_non_striker_name, tv_striker_name, total_run, total_wkt, total_overs, total_ball, total_remainder;
    Spinner wik_type_spin, ball_spin, slct_batsman, over_spin;
    NestedScrollView nestedscroll;
    ArrayAdapter arrayAdapter;
    LinearLayout img_switch, wkt_type_lay, select_extraRun_lay, select_run_lay, ivSettings;
    LinearLayout  bowler_lay;
    DrawerLayout drawer;
    /**
     * matchID, gameID, eventID and riderid come from plain preference keys in onCreate. The two
     * team IDs are stored under keys prefixed with gameID + matchID, so each match keeps its own
     * pair, and changeInning swaps that pair when the innings changes.
     */
    String matchID, riderid, eventID, gameID, battingTeamID, bowlingTeamID, userType;
    /**
     * Bottom sheet created in onCreate; playerClick is the only shown code that touches it, and it
     * only dismisses it.
     */
    BottomSheetDialog dialog;
    /**
     * inningsNo is not assigned in the shown code; the team names are loaded from the same
     * match-scoped preference keys as the team IDs, and currentBowlerName is set by LocData when a
     * bowler is picked.
     */
    String inningsNo, battingTeamName, bowlingTeamName, currentBowlerName;
    /**
     * Set by LocData whenever a new striker or non-striker is chosen, alongside the labels that
     * the request code actually reads.
     */
    String strikerName, nonStrikerName;
    MatchDatabaseHelper myDB;
    RecyclerView recyclerun, extraRunrecycle, ball_recyclerview;
    RunAdapter runAdapter;
    /**
     * Overs bowled, parsed from the server's overs text. onClick compares it directly with
     * overlimit, so overs "6.0" against an overlimit of 6 compares equal and blocks further
     * submissions; requests send the truncated copy held in sendOverID.
     */
    double overID = 0.0;
    /**
     * wicketOption is "1" when the delivery carries a dismissal counted as a wicket and "0"
     * otherwise (Retired Hurt stays "0"). category is rebuilt by submit_data from the extra
     * tokens, and wicketTakerID1 is the second fielder's ID, filled only for dismissals where a
     * second fielder was picked.
     */
    String wicketOption = "0", category = "",wicketTakerID1="";
    /**
     * extras holds the number picked on the extras grid as text, "0" when none; wnextra turns "1"
     * when the delivery is a wide or no-ball and is posted as wdnbExtras. The three player IDs are
     * looked up from the displayed names just before each send.
     */
    String strikerID = "", nonStrikerID = "", extras = "0", wnextra = "0", runs = "0", bowlerID = "";
    /**
     * boundry becomes "1" when the tokens include a four and "2" when they include a six.
     * runsOption is not changed anywhere in the shown code, so every ball and penalty request
     * carries its initial "0". wicket holds the chosen dismissal text and stays empty when no
     * dismissal was chosen.
     */
    String runsOption = "0", wicket = "", fielder1 = "", boundry = "0";
    /**
     * Shared by every request in this class: each request start replaces it and its callbacks
     * dismiss it, so two overlapping requests share one reference.
     */
    private ProgressDialog progressDialog;
    String s_name;
    /**
     * winby receives the label of whichever run/wicket radio was checked last in the result
     * dialog; s_winby is not read in the shown code.
     */
    String winby = "", s_winby = "";
    /**
     * Keys for the extras grid, built once in onCreate from run_list.
     */
    List<RunsModel> extraRunList = new ArrayList<>();
    /**
     * Keys for the main run keypad, built once in onCreate from item.
     */
    List<RunsModel> playerrunsKeyList = new ArrayList<>();
    /**
     * Tokens tapped on the keypad for the current delivery, in tap order: numbers as text plus
     * markers such as "WD", "NB", "BYE", "LB" and "OUT". It is cleared after every accepted ball
     * or penalty.
     */
    ArrayList<String> runsArray = new ArrayList<>();
    /**
     * Handed to every PlayerRunAdapter that gets built; the activity itself never adds to it in
     * the shown code.
     */
    ArrayList<String> selected = new ArrayList<>();
    /**
     * Refreshes the match from the server whenever the ball-update broadcast arrives; registered
     * in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;
    PlayerRunAdapter playerRunAdapter;
    /**
     * The line view added to the wagon-wheel dialog for the latest touch; it is replaced on every
     * touch so only one line shows.
     */
    WagonlineDialog wagonlineDialog;
    String striker_name="", non_striker_name="";

    /**
     * Builds the screen, loads match identity from preferences, wires the drawer and keypads, and
     * starts the first server fetch. The string arrays, the views and the ball strip adapter must
     * all be in place before getMatchData returns, because its response writes into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_t20);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Loaded before wkt_type("") and the extras-grid loop further down, which both read these
        // arrays.
        wk_type_list = getResources().getStringArray(R.array.wkt_type);
        run_list = getResources().getStringArray(R.array.run_list);
        over_list = getResources().getStringArray(R.array.over_list);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The user type decides which drawer entries stay visible below.
        userType = PrefController.loadPreferences("userType","",context);
        Log.d("usertype", userType);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        // Individual users lose the scoring-management entries such as toss, scorecards, squad
        // change, end match, revise target, over limit, notes and match status. The drawer
        // listener is still attached, so the remaining entries keep working.
        if (userType.equalsIgnoreCase("individual")) {
            nav_Menu.findItem(R.id.toss).setVisible(false);
            nav_Menu.findItem(R.id.battingscore).setVisible(false);
            nav_Menu.findItem(R.id.bowlingscore).setVisible(false);
            nav_Menu.findItem(R.id.navChangeSquad).setVisible(false);
            nav_Menu.findItem(R.id.overs).setVisible(false);
            nav_Menu.findItem(R.id.navEndMatch).setVisible(false);
            nav_Menu.findItem(R.id.navRevise).setVisible(false);
            nav_Menu.findItem(R.id.changeOver).setVisible(false);
            nav_Menu.findItem(R.id.notes).setVisible(false);
            nav_Menu.findItem(R.id.matchstatus).setVisible(false);
            nav_Menu.findItem(R.id.matchstatus).setVisible(false);
        }
        navigationView.setNavigationItemSelectedListener(this);

        myDB = new MatchDatabaseHelper(this);
        matchID = PrefController.loadPreferences("matchID", "", context);
        gameID = PrefController.loadPreferences("gameID", "", context);
        eventID = PrefController.loadPreferences("eventID", "", context);
        riderid = PrefController.loadPreferences("riderID", "", context);
        // Team IDs and names are read under match-scoped keys, e.g. gameID "7" and matchID "42"
        // give the key "742battingTeamID". changeInning writes the swapped values back under the
        // same keys.
        battingTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
        bowlingTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
        Log.d("dataCount",myDB.getCount(matchID,gameID)+","+battingTeamID+","+bowlingTeamID);
        // getCount is called a second time here with its result unused; the logging call on the
        // line before already shows its value.
        myDB.getCount(matchID,gameID);
        Log.d("Match_detail", matchID + "," + eventID + "," + battingTeamID + "," + bowlingTeamID);


        battingTeamName = PrefController.loadPreferences(gameID + matchID + "battingTeam", "", context);
        bowlingTeamName = PrefController.loadPreferences(gameID + matchID + "bowlingTeam", "", context);
        Log.d("Match_detail_teamName", matchID + "," + eventID + "," + battingTeamName + "," + bowlingTeamName);

        tv_cur_bowler_name = findViewById(R.id.tvcurrentBowler_name);
        total_remainder = findViewById(R.id.total_remainder);

        nestedscroll = findViewById(R.id.nestedscroll);
        top_lay = findViewById(R.id.top_lay);
        p1_runs = findViewById(R.id.p1_runs);

        p1_balls = findViewById(R.id.p1_balls);
        p2_runs = findViewById(R.id.p2_runs);
        p2_balls = findViewById(R.id.p2_balls);
        patnership = findViewById(R.id.patnership);

        batTeamName = findViewById(R.id.batTeamName);
        // The batting team label is set only here, so after an innings change the activity is
        // restarted to show the new batting side.
        batTeamName.setText(battingTeamName);

        ivSettings = findViewById(R.id.ivSettings);
        ivSettings.setOnClickListener(this);
        select_extraRun_lay = findViewById(R.id.select_extraRun_lay);
        ballcountlayout=findViewById(R.id.ballcountlayout);
        // The ball-count block starts hidden and is not shown again anywhere in the shown code.
        ballcountlayout.setVisibility(View.GONE);
        wkt_type_lay = findViewById(R.id.wkt_type_lay);
        wik_type_spin = findViewById(R.id.wik_type_spin);
        overlayout = findViewById(R.id.overlayout);
        overnballspinner = findViewById(R.id.overnballspinner);
        over_spin = findViewById(R.id.over_spin);
        ball_spin = findViewById(R.id.ball_spin);
        slct_batsman = findViewById(R.id.slct_batsman);


        bowler_lay = findViewById(R.id.bowler_lay);
        striker_lay = findViewById(R.id.striker_lay);
        nonstriker_lay = findViewById(R.id.nonstriker_lay);
        slct_batsman_layout = findViewById(R.id.slct_batsman_layout);

        fielderlayout = findViewById(R.id.fielderlayout);
        fielderlayout1 = findViewById(R.id.fielderlayout1);

        bowler_spin = findViewById(R.id.bowler_spin);
        striker_spin = findViewById(R.id.striker_spin);
        nonstriker_spin = findViewById(R.id.nonstriker_spin);

        tv_striker_name = findViewById(R.id.tv_striker_name);
        tv_non_striker_name = findViewById(R.id.tv_non_striker_name);
        bowler = findViewById(R.id.bowler);

        img_switch = findViewById(R.id.img_switch);
        total_run = findViewById(R.id.total_run);
        total_wkt = findViewById(R.id.total_wkt);

        total_overs = findViewById(R.id.total_overs);
        total_ball = findViewById(R.id.total_ball);

        submit = findViewById(R.id.submit);
        wk_taker_lay = findViewById(R.id.wk_taker_lay);
        wk_taker_lay1 = findViewById(R.id.wk_taker_lay1);
        wik_taker_spin = findViewById(R.id.wik_taker_spin);
        wik_taker_spin1 = findViewById(R.id.wik_taker_spin1);

        completed = findViewById(R.id.completed);
        extraRunrecycle = findViewById(R.id.extraRunrecycle);
        recyclerun = findViewById(R.id.recyclerun);
        tv_bowler_overs = findViewById(R.id.tv_bowler_overs);

        ball_recyclerview = findViewById(R.id.ball_recyclerview);
        // Horizontal strip of chips, one per delivery of the current over, fed by ballList through
        // circularBallAdapter.
        ball_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ball_status_card=findViewById(R.id.ball_status_card);
        togglebutton = (Switch) findViewById(R.id.togglebutton);
        // The switch stays hidden; the only other place it is touched is the Completed handler,
        // which unchecks it.
        togglebutton.setVisibility(View.GONE);


        // All these views share the one onClick switch in this activity, which dispatches on the
        // view ID.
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

        // Bottom sheet instance that playerClick dismisses.
        dialog = new BottomSheetDialog(this);

        // The strip adapter must exist before getMatchData answers, because its response calls
        // circularBallAdapter.notifyDataSetChanged on the list it fills.
        circle_ball(ballList);
        // The first server fetch fills the local player table, the score and the current over;
        // submit_data's name-to-ID lookups depend on it having succeeded.
        getMatchData();

        // Any sender of the ball-update broadcast triggers a full refresh from the server, which
        // rebuilds the players, the score and the chips.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getMatchData();
            }
        };
        registerReceiver(receiver, new IntentFilter("com.cykul.update_Ball"));

        // Starts the dismissal spinner with the full dismissal list; addRuns switches it to the
        // no-ball or wide list when those tokens are present.
        wkt_type("");

        // Fifteen keys in a five-column grid give three rows of keys.
        recyclerun.setLayoutManager(new GridLayoutManager(this, 5));
        for (int i = 0; i < item.length; i++) {
            playerrunsKeyList.add(new RunsModel(item[i]));
        }
        playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, this,this,selected);
        recyclerun.setAdapter(playerRunAdapter);

        // The loop stops one short of the end, so the last run_list entry never becomes an extras
        // key; a seven-entry array, for example, gives six keys, one full row of the six-column
        // grid.
        for (int i = 0; i < run_list.length - 1; i++) {
            extraRunList.add(new RunsModel(run_list[i]));
        }
        extraRunrecycle.setLayoutManager(new GridLayoutManager(context, 6));
        runAdapter = new RunAdapter(extraRunList, context, this,"");
        extraRunrecycle.setAdapter(runAdapter);



    }
    /**
     * Must pair with the registerReceiver in onCreate; without this the activity would keep
     * receiving refresh broadcasts after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * The no-ball and wide dismissal lists are loaded only when wkt_type is asked for those ball
     * types.
     */
    String[] wk_type_list, run_list, over_list,nb_wk_type_list,wd_wk_type_list;
    /**
     * The wicket taker's name, taken from the bowler label, the keeper lookup or a fielder pick.
     */
    String wicketTakerName = "";
    /**
     * One entry per delivery of the current over. The list object is never reassigned in the shown
     * code, only cleared and refilled, which lets the single adapter built in circle_ball keep
     * showing it.
     */
    List<BallCountPojo> ballList = new ArrayList<>();
    CircularBallAdapter circularBallAdapter;

    /**
     * Binds a fresh CircularBallAdapter to the strip and scrolls toward its end so the newest
     * delivery is visible. Later updates call notifyDataSetChanged on this same adapter instead of
     * calling this method again.
     */
    public void circle_ball(List<BallCountPojo> ballcountList) {
        circularBallAdapter = new CircularBallAdapter(context, ballcountList);
        ball_recyclerview.setAdapter(circularBallAdapter);
        circularBallAdapter.notifyDataSetChanged();
        ball_recyclerview.smoothScrollToPosition(ballcountList.size());
    }

    /**
     * Fills the dismissal spinner with the list that fits the ball type: "NB" uses the no-ball
     * list, "WD" the wide list and anything else the full list. The listener reads the name back
     * from the same list by position, so the list picked here and the positions the listener sees
     * stay in step. Each dismissal then decides which fielder pickers show, whether the out
     * batsman must be chosen, and the ballconceded flag that is sent with the delivery.
     */
    public void wkt_type(String balltype) {
        if (balltype.equalsIgnoreCase("NB")) {
            nb_wk_type_list = getResources().getStringArray(R.array.noball_wkt_type);
            arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, nb_wk_type_list);
        }else if (balltype.equalsIgnoreCase("WD")) {
            wd_wk_type_list = getResources().getStringArray(R.array.wideball_wkt_type);
            arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, wd_wk_type_list);
        }
        else {
            arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, wk_type_list);
        }
        // The listener is replaced on every call and captures balltype, so each call rebinds both
        // the list and the way the chosen name is read.
        wik_type_spin.setAdapter(arrayAdapter);
        wik_type_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The out-batsman chooser is hidden on every selection and shown again only by the
                // run-out and retired-style branches, so a change of dismissal drops any earlier
                // chooser.
                slct_batsman_layout.setVisibility(View.GONE);
                // Position 0 is treated as the prompt entry and leaves wicket unchanged.
                if (position > 0) {
                    if (balltype.equalsIgnoreCase("NB")) {
                        wicket = nb_wk_type_list[position];
                        // temp_wicket outlives wicket, which is cleared after submission; LocData
                        // reads it to warn about strike when the next batsman is picked after a
                        // catch or run out.
                        temp_wicket = wicket;
                    }else if (balltype.equalsIgnoreCase("WD")) {
                        wicket = wd_wk_type_list[position];
                        temp_wicket = wicket;
                    } else {
                        wicket = wk_type_list[position];
                        temp_wicket = wicket;
                    }
                    // A run out needs both fielder pickers and a choice of which batsman was out,
                    // because either end can be dismissed.
                    if (wicket.equalsIgnoreCase("Run Out")) {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.VISIBLE);
                        slct_batsman_layout.setVisibility(View.VISIBLE);
                        wik_taker_spin.setText("Select");
                        wik_taker_spin1.setText("Select");
                        select_batsman();
                        ballconceded = "1";
                    } else if (wicket.equalsIgnoreCase("Bowled") || wicket.equalsIgnoreCase("LBW") || wicket.equalsIgnoreCase("Caught & Bowled")|| wicket.equalsIgnoreCase("Hit Ball Twice")|| wicket.equalsIgnoreCase("Hit Wicket")) {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.GONE);
                        wicketTakerName = bowler_spin.getText().toString().trim();
                        wik_taker_spin.setText(wicketTakerName);
                        ballconceded = "1";
                    }else if (wicket.equalsIgnoreCase("Stumped") || wicket.equalsIgnoreCase("Caught Behind")) {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.GONE);
                        wicketTakerName = myDB.getPlayerName(wicketKeeprID, matchID, gameID);
                        wik_taker_spin.setText(wicketTakerName);
                        ballconceded = "1";
                    }
                    else if (wicket.equalsIgnoreCase("Retired Hurt") || wicket.equalsIgnoreCase("Retired Out") || wicket.equalsIgnoreCase("Timed Out") || wicket.equalsIgnoreCase("Obstruct Field") || wicket.equalsIgnoreCase("Absent") || wicket.equalsIgnoreCase("Mankaded")) {
                        fielderlayout.setVisibility(View.GONE);
                        fielderlayout1.setVisibility(View.GONE);
                        slct_batsman_layout.setVisibility(View.VISIBLE);
                        select_batsman();
                        ballconceded = "0";
                    }else {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.GONE);
                        wik_taker_spin.setText("Select");
                        ballconceded = "1";
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the out-batsman spinner from the names shown at call time: a prompt entry followed
     * by the striker and the non-striker. Choosing position 1 or 2 stores that name in
     * batsmanOutName and looks its ID up in the local player table; with labels "A" and "B",
     * position 2 gives batsmanOutName "B". submit_data refuses a run-out-style submission while
     * batsmanOutID is still empty.
     */
    public void select_batsman() {
        if (batsmanList != null) {
            batsmanList.clear();
        }

        String striker_name = tv_striker_name.getText().toString().trim();
        String nonStriker_name = tv_non_striker_name.getText().toString().trim();

        batsmanList.add("Select Batsman");
        batsmanList.add(striker_name);
        batsmanList.add(nonStriker_name);

        ArrayAdapter<String> batsmanAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, batsmanList);
        slct_batsman.setAdapter(batsmanAdapter);
        slct_batsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    batsmanOutName = batsmanList.get(position);
                    batsmanOutID = myDB.getPlayerID(batsmanList.get(position), matchID, gameID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Not read in the shown code.
     */
    String rplayer1 = "", rplayer2 = "";

    /**
     * Swaps the two batsmen between the striker and non-striker slots, both labels and their run
     * and ball counts. Only text moves; submit_data resolves player IDs from these labels at send
     * time, so swapping the text is enough to change who is on strike in the next request.
     */
    public void Change_player_position() {
        String pl1 = tv_striker_name.getText().toString().trim();
        String p1runs = p1_runs.getText().toString().trim();
        String p1balls = p1_balls.getText().toString().trim();

        String pl2 = tv_non_striker_name.getText().toString().trim();
        String p2runs = p2_runs.getText().toString().trim();
        String p2balls = p2_balls.getText().toString().trim();

        tv_striker_name.setText(pl2);
        striker_spin.setText(pl2);

        tv_non_striker_name.setText(pl1);
        nonstriker_spin.setText(pl1);

        p1_runs.setText(p2runs);
        p1_balls.setText(p2balls);

        p2_runs.setText(p1runs);
        p2_balls.setText(p1balls);


    }

    /**
     * Shows a non-cancellable dialog with a transparent background and the app's progress layout.
     * It is shown before setContentView because an AlertDialog-based dialog installs its own
     * content when it is first created during show(), which would replace a layout set earlier. A
     * BadTokenException, raised when the window can no longer host a dialog, is swallowed so the
     * caller still gets a dialog object; callers call show() again, which does nothing if it is
     * already showing.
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
     * Asks for confirmation before reopening the player chooser in the middle of play. team picks
     * the squad ("batting" or "bowling") and type is the role string, one of those LocData
     * branches on ("striker", "nonStriker", "bowler"). The two names are passed through so the
     * chooser receives the current pair.
     */
    public void alertDialog(String message,final String team,final String type,final String striker_name,final String na_striker_name){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BottomSheetBatsmanActivity batDialog = BottomSheetBatsmanActivity.newInstance(context,team,matchID,type,striker_name,na_striker_name);
                batDialog.show(getSupportFragmentManager(), "BottomSheetActivity");
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert1 = alertDialog.create();
        alert1.show();
        alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
        alert1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }

    /**
     * Single-button information dialog; the button sits in the negative slot, which is why that
     * slot is the one recoloured.
     */
    public void alert(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert1 = alertDialog.create();
        alert1.show();
        alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }


    /**
     * Offers to start the second innings. On confirmation it posts the change-innings request with
     * the team IDs swapped, so batting ID X and bowling ID Y go out as batting Y and bowling X. A
     * success reply clears the over state, swaps the stored team IDs and names, swaps the player
     * roles in the local table and restarts this activity so it loads as the new batting side.
     */
    private void changeInning() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("Inning / Match Finished.");
        alertDialog.setPositiveButton("Score 2nd Inning", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a connection the shared offline dialog is shown and nothing is sent.
                if (Utils.isNetConnected(context)) {
                    progressDialog = createProgressDialog(context);
                    progressDialog.show();

                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/changeInnings",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        Log.d("change_respo", response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resultStatus = jsonObject.getString("resultStatus");
                                        String reportStatus = jsonObject.getString("reportStatus");
                                        if (resultStatus.equalsIgnoreCase("true")) {
                                            // Removes the local rows marked "OUT" so batsmen
                                            // dismissed in the finished innings are not carried
                                            // into the next one.
                                            myDB.deleteMatchData(matchID,gameID,"OUT");
                                            dialog.dismiss();
                                            ballList.clear();
                                            // Resets the over position and the chip strip, since
                                            // the new innings starts from no balls bowled.
                                            overID=0.0;
                                            ball_status_card.setVisibility(View.GONE);
                                            circularBallAdapter.notifyDataSetChanged();

                                            // The four saves read the old fields on both sides and
                                            // none of them changes a field, so their order does
                                            // not matter: the old bowling ID becomes the batting
                                            // ID and the reverse.
                                            PrefController.savePrefs(gameID + matchID + "battingTeamID",bowlingTeamID,context);
                                            PrefController.savePrefs(gameID + matchID + "bowlingTeamID",battingTeamID,context);
                                            PrefController.savePrefs(gameID+ matchID + "battingTeam",bowlingTeamName, context);
                                            PrefController.savePrefs(gameID + matchID + "bowlingTeam",battingTeamName, context);
                                            // Global innings marker, not scoped by match.
                                            PrefController.savePrefs("innings", "2", context);

                                            // Called with the new batting team ID for "batting"
                                            // and the new bowling team ID for "bowling", matching
                                            // the swapped preferences above.
                                            myDB.interChangePlayers("batting",matchID,bowlingTeamID,gameID);
                                            myDB.interChangePlayers("bowling",matchID,battingTeamID,gameID);

                                             // Restarting makes onCreate run again, which reloads
                                             // the swapped team names and IDs and fetches the new
                                             // innings from the server.
                                             Intent intent = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            Toast.makeText(context, "Inning changed", Toast.LENGTH_SHORT).show();
                                        } else {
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
                            Log.e("matchresult_error", "" + error.getMessage());
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> paramsValue = new HashMap<String, String>();
                            paramsValue.put("eventID", eventID);
                            paramsValue.put("matchID", matchID);
                            // Sent already swapped, matching the preferences that the success path
                            // writes.
                            paramsValue.put("battingTeamID", bowlingTeamID);
                            paramsValue.put("bowlingTeamID", battingTeamID);
                            paramsValue.put("scorerID", riderid);
                            Log.d("changeInnParams", "" + paramsValue);
                            return paramsValue;
                        }
                    };
                    queue.add(sendDataRequest);
                    sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            -1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    sendDataRequest.setShouldCache(false);

                } else {
                    Utils.showDialog(context);
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert1 = alertDialog.create();
        alert1.show();
        alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
        alert1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }

    /**
     * Sum of the numeric keypad tokens of the current delivery only; extras picked on the extras
     * grid are kept apart in extras.
     */
    int totalrun = 0;

    /**
     * Validates the current delivery and prepares every field that xyz sends. It checks that real
     * players fill all three slots, folds runsArray into category, totalrun and wicketOption,
     * enforces the out-batsman and extras rules, advances ballNum for legal deliveries, builds the
     * commentary text and resolves names to IDs from the local player table. Deliveries with runs
     * off the bat go through the wagon-wheel picker, which calls xyz after confirmation; others go
     * to xyz directly.
     */
    public void submit_data() {
        if (Utils.isNetConnected(this)) {
            totalrun = 0;

            // "Select", "Player1" and "Player2" are the placeholders the slots show when empty, so
            // a name containing either placeholder counts as no player chosen.
            if (striker_spin.getText().toString().trim().equalsIgnoreCase("Select") || striker_spin.getText().toString().trim().contains("Player1") || striker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(TtwentyScoreActivity.this, "Enter Striker name", Toast.LENGTH_SHORT).show();
            } else if (nonstriker_spin.getText().toString().trim().equalsIgnoreCase("Select") || nonstriker_spin.getText().toString().trim().contains("Player1") || nonstriker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(TtwentyScoreActivity.this, "Enter NonStriker name", Toast.LENGTH_SHORT).show();
            } else if (bowler_spin.getText().toString().trim().equalsIgnoreCase("Select")) {
                Toast.makeText(TtwentyScoreActivity.this, "Enter Bowler name", Toast.LENGTH_SHORT).show();
            } else {
                s_name = striker_spin.getText().toString().trim();
                String ns_name = nonstriker_spin.getText().toString().trim();
                String bowl_name = bowler_spin.getText().toString().trim();
                String wik_spin = wik_taker_spin.getText().toString().trim();
                // Built fresh from the tokens: the extra markers join with "+" in tap order, so
                // tapping NB then BYE gives "NB+BYE", and ["NB", "2"] gives category "NB" with
                // totalrun 2.
                category = "";
                for (int i = 0; i < runsArray.size(); i++) {
                    if (runsArray.get(i).trim().equalsIgnoreCase("NB")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category = category + "+" + runsArray.get(i).trim();
                        }
                    }
                    else if (runsArray.get(i).trim().equalsIgnoreCase("WD")) {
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
                    } else if (runsArray.get(i).trim().equalsIgnoreCase("LB")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category = category + "+" + runsArray.get(i).trim();
                        }
                    } else if (runsArray.get(i).trim().equalsIgnoreCase("UNDO")) {
                        // carries no runs

                    } else if (runsArray.get(i).trim().equalsIgnoreCase("#")) {
                        // carries no runs
                    } else if (runsArray.get(i).trim().equalsIgnoreCase("OUT")) {
                        // The OUT token sets wicketOption here from the dismissal chosen on the
                        // spinner; a Retired Hurt does not count as a wicket.
                        if (!wicket.equalsIgnoreCase("Retired Hurt")) {
                            wicketOption = "1";
                        }else {
                            wicketOption = "0";
                        }
                    } else {
                        // Remaining tokens are numbers: 0, 1, 2, 3, 5 and 7 come straight from the
                        // keypad, and the four and six keys were stored as "4" and "6" by addRuns,
                        // so for example ["1", "4"] adds up to 5.
                        totalrun = totalrun + Integer.parseInt(runsArray.get(i).trim());
                    }
                }

                // isShown is true only when the view and all its ancestors are visible, so this
                // applies only while the wicket panel and the out-batsman chooser are both on
                // screen and no batsman has been chosen.
                if (wkt_type_lay.isShown() && slct_batsman_layout.isShown() && batsmanOutID.equalsIgnoreCase("")) {
                    Toast.makeText(TtwentyScoreActivity.this, "Select player who is out", Toast.LENGTH_SHORT).show();
                    wicket = "";
                } else if ((category.contains("BYE") || category.contains("LB")) && extras.equalsIgnoreCase("0")) {
                    Toast.makeText(TtwentyScoreActivity.this, "Enter extra run", Toast.LENGTH_SHORT).show();

                } else {

                    // ballNum counts legal deliveries in the over. A dot ball (no tokens) or any
                    // delivery without WD or NB advances it, e.g. 3 becomes 4 for ["1"], while
                    // ["WD"] leaves it at 3 and sets wnextra instead. xyz takes the increment back
                    // when the server rejects the ball or the request fails.
                    if (runsArray.size() == 0) {
                        ballNum++;
                    } else {
                        if (runsArray.contains("WD") || runsArray.contains("NB")) {
                            wnextra = "1";
                        } else {
                            ballNum++;
                        }
                        // The four is checked first, so a delivery holding both "4" and "6" is
                        // flagged "1".
                        if (runsArray.contains("4")) {
                            boundry = "1";
                        } else if (runsArray.contains("6")) {
                            boundry = "2";
                        }
                        else {
                            boundry = "0";
                        }
                    }

                    // Every commentary line starts as "<bowler> to <striker>", built from the
                    // labels.
                    b_to_s = bowl_name + " to " + s_name;
                    // Extras without runs off the bat. Category "WD" with extras "2" gives "<b> to
                    // <s>, WIDE ,2 run", "NB" gives ", NO BALL", and "LB" with extras "1" gives ",
                    // 1LEG BYE"; each later check overwrites the text set by an earlier one.
                    if (!category.equalsIgnoreCase("") && totalrun<=0) {
                        if (category.equalsIgnoreCase("WD") && Integer.parseInt(extras)>0) {
                            commentaryText = b_to_s + ", WIDE" +" ,"+ extras+ " run";
                        }else {
                            commentaryText = b_to_s + ", WIDE";
                        }
                        if (category.equalsIgnoreCase("NB")) {
                            commentaryText = b_to_s + ", NO BALL";
                        }
                        if (category.equalsIgnoreCase("LB") && Integer.parseInt(extras)>0) {
                            commentaryText =  b_to_s + ", " +extras+ "LEG BYE";
                        }
                        if (category.equalsIgnoreCase("BYE") && Integer.parseInt(extras)>0) {
                            commentaryText =  b_to_s+ ", " +extras+ "BYE";
                        }

                    } else if (!category.equalsIgnoreCase("") && totalrun>0) {

                        if (category.equalsIgnoreCase("NB")) {
                            commentaryText = b_to_s + ", NO BAll" +" ,"+ totalrun+ " run";
                        }else {
                            commentaryText = b_to_s + ", NO BALL";
                        }
                        if (category.equalsIgnoreCase("LB") && Integer.parseInt(extras)>0) {
                            commentaryText =  b_to_s + "," +extras+ "LEG BYE" + " & " +totalrun+ " run";
                        }
                        if (category.equalsIgnoreCase("BYE") && Integer.parseInt(extras)>0) {
                            commentaryText =  b_to_s + "," +extras+ "BYE" + " & " +totalrun+ " run";
                        }

                    } else if (totalrun>=0 && wicket.equalsIgnoreCase("")) {
                        if (totalrun == 0) {
                            commentaryText = b_to_s + " ,no run";
                        } else {
                            commentaryText = b_to_s + "," + totalrun + " run";
                        }

                    } else if (!wicket.equalsIgnoreCase("")) {
                        if (wicket.equalsIgnoreCase("Bowled") || wicket.equalsIgnoreCase("LBW") || wicket.equalsIgnoreCase("Caught & Bowled")||wicket.equalsIgnoreCase("Hit Ball Twice")|| wicket.equalsIgnoreCase("Hit Wicket")) {
                            commentaryText = b_to_s + ",OUT " + wicket;
                        } else if (wicket.equalsIgnoreCase("Stumped")) {
                            commentaryText = b_to_s + " ,OUT " + wicket + " by " + wik_spin;
                        } else if (wicket.equalsIgnoreCase("Caught Behind") || wicket.equalsIgnoreCase("Catch Out")) {
                            commentaryText = b_to_s + ",OUT caught by " + wik_spin;
                        } else if (wicket.equalsIgnoreCase("Run Out")) {
                            commentaryText = b_to_s + ",OUT " + batsmanOutName + " " + wicket + " by " + wik_spin;
                        }
                    }
                    Log.d("commentary",commentaryText);

                    Log.d("striker_detail", striker_spin.getText().toString().trim() + "," + nonstriker_spin.getText().toString().trim() + "," + matchID + "," + gameID);
                    // Names are turned into IDs through the local player table that getMatchData
                    // filled; the fielder ID comes from whatever the taker label shows, even when
                    // it still reads "Select".
                    strikerID = myDB.getPlayerID(s_name, matchID, gameID);
                    nonStrikerID = myDB.getPlayerID(ns_name, matchID, gameID);
                    bowlerID=myDB.getPlayerID(bowl_name, matchID, gameID);
                    wicketTakerID=myDB.getPlayerID(wik_spin, matchID, gameID);



                    // Dismissals whose batsman was not chosen from the list always remove the
                    // striker, so the out batsman is taken from the striker label.
                    if (!wicket.equalsIgnoreCase("")) {
                        if (wicket.equalsIgnoreCase("Retired Hurt") || wicket.equalsIgnoreCase("Retired Out") || wicket.equalsIgnoreCase("Timed Out") || wicket.equalsIgnoreCase("Obstruct Field") || wicket.equalsIgnoreCase("Absent") || wicket.equalsIgnoreCase("Mankaded") || wicket.equalsIgnoreCase("Run Out"))
                        {
                            // out batsman was already picked from the batsman list
                        }else {
                            batsmanOutName=striker_spin.getText().toString().trim();
                            batsmanOutID=myDB.getPlayerID(striker_spin.getText().toString().trim(),matchID,gameID);
                        }
                    }else {
                        batsmanOutID="";
                    }

                    // The second fielder is sent only when a real name was picked; "Select" or an
                    // empty label sends "".
                    if (!wik_taker_spin1.getText().toString().trim().equalsIgnoreCase("") && !wik_taker_spin1.getText().toString().trim().equalsIgnoreCase("Select")) {
                        wicketTakerID1=myDB.getPlayerID(wik_taker_spin1.getText().toString().trim(),matchID,gameID);
                    }else {
                        wicketTakerID1="";
                    }


                    Log.d("strikerID", strikerID + "," + nonStrikerID+","+bowlerID);

                    Log.d("fullrundata", runsArray + "," + category);
                    Log.d("rrrr", overID + "," + ballNum);
                    Log.d("totalRun", totalrun + "," + extras + "," + category);
                    // Runs off the bat open the wagon-wheel picker, which sets angle through
                    // wagonlinedata and calls xyz once the scorer confirms; otherwise xyz runs at
                    // once with angle still 0.0.
                    if (totalrun>0) {
                        wagondialog();
                    }else {
                        xyz();
                    }
                }
            }
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Sent as commentry with the delivery and cleared after each accepted ball.
     */
    String commentaryText = "";
    /**
     * Only logged; no shown code changes it.
     */
    int ball_count = 0;
    /**
     * Position within the current over: advanced locally before a send, replaced by the server's
     * ballNum after acceptance, and reset to 1 (by xyz and getMatchData) or 0 (by Completed) when
     * an over ends.
     */
    int ballNum = 0;
    /**
     * Whole overs completed, the integer part of overID, sent as overID with deliveries and with
     * the bowler check.
     */
    int sendOverID = 0;
    String wicketTakerID = "";
    /**
     * Change-squad dialog, kept as a field so the card and cancel listeners can dismiss it.
     */
    private AlertDialog dialog1;
    //Result type
    String result_spintext = "";
    /**
     * Result types loaded from resources each time the result dialog opens.
     */
    String[] result_type_list;
    //Winner dtl
    String matchResult = "", winTeam = "", winTeamID = "", looseTeamID = "";
    /**
     * iscompleted is true once the server reports the sixth ball of an over and blocks submission
     * until Completed is tapped; issuperOver is set by the super-over yes/no buttons.
     */
    boolean iscompleted = false, issuperOver = false;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    boolean isBallcount = false;
    /**
     * Backing list of the out-batsman spinner, rebuilt by select_batsman.
     */
    ArrayList<String> batsmanList = new ArrayList<String>();
    String batsmanOutID = "", batsmanOutName = "";
    /**
     * Keeper ID from the server's WKID2 field, used for stumpings and catches behind.
     */
    String wicketKeeprID = "";
    /**
     * "1" when the delivery counts against the bowler's balls; set to "0" for wides, no-balls,
     * penalties and the retired-style dismissals, and back to "1" after each accepted ball.
     */
    String ballconceded="1";
    String b_to_s="";




    /**
     * Posts the prepared delivery and applies the server's reply. The parameters are built in
     * getParams when Volley dispatches the request, so every field they read must keep its value
     * until then; the resets happen only in the response handler. On success it adds a chip,
     * reloads the totals, partnership, batsmen and bowler figures, handles the wicket, rotates
     * strike on odd runs, clears the input and checks for the end of the over. On rejection or a
     * network error it takes back the local ballNum increment.
     */
    public void xyz() {

        progressDialog = createProgressDialog(context);
        progressDialog.show();
        StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("T20Score_respo", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultStatus = jsonObject.getString("resultStatus").trim();
                            if (resultStatus.equals("true")) {
                                Log.d("ball_count",ball_count+","+category+","+totalrun+","+ballNum);


                                ball_status_card.setVisibility(View.VISIBLE);
                                // Chip numbers run on from the count of deliveries already in the
                                // over, which getMatchData sets from the server's list.
                                totaldelivery++;
                                // A wicket on an extra: totalrun 1 with category "NB" gives the
                                // chip "1+NB+W", and totalrun 0 gives "NB+W".
                                if (! wicket.equals("") && !category.equals("")) {

                                   if (totalrun > 0) {
                                       ballList.add(new BallCountPojo(totaldelivery, totalrun + "+" + category + "+W"));
                                   }else {
                                       ballList.add(new BallCountPojo(totaldelivery, category + "+W"));
                                   }
                                    Log.d("ballWkShow",totalrun + "+" + category + "+W");

                                }else if (! category.equals("")) {
                                    // A wide's chip shows all the runs from it: extras "2" plus
                                    // wnextra "1" gives "3WD", and with no extras picked the chip
                                    // is just "WD".
                                    if (category.equalsIgnoreCase("WD")) {
                                        String btext=category;
                                        if (Integer.parseInt(extras)>0) {
                                            int ex =Integer.parseInt(extras)+Integer.parseInt(wnextra);
                                            btext = String.valueOf(ex) + category;
                                        }

                                        ballList.add(new BallCountPojo(totaldelivery, btext));
                                    }else if (category.equalsIgnoreCase("NB")) {
                                        String btext=category;
                                        if (totalrun > 0) {
                                            btext = category + "+" + totalrun;
                                        }

                                        ballList.add(new BallCountPojo(totaldelivery, btext));
                                    }
                                    else if (category.equalsIgnoreCase("BYE") || category.equalsIgnoreCase("LB")) {
                                        String btext="";

                                        if (totalrun > 0 && Integer.parseInt(extras)>0) {
                                            btext = totalrun + "+" + extras + category;
                                        }else {
                                            btext = extras + category;
                                        }
                                        Log.d("ByeBall",btext);
                                        ballList.add(new BallCountPojo(totaldelivery, btext));
                                    }
                                } else if (! wicket.equals("")) {
                                    // Retired Hurt gets its own "RH" chip, and every other
                                    // dismissal shows "W".
                                    if (wicket.equalsIgnoreCase("Retired Hurt")) {
                                        ballList.add(new BallCountPojo(totaldelivery, "RH"));
                                    }
                                    else {
                                        ballList.add(new BallCountPojo(totaldelivery, "W"));
                                    }
                                }else {
                                    // Plain deliveries show the run total, "0" for a dot ball.
                                    ballList.add(new BallCountPojo(totaldelivery,""+totalrun));
                                }

                                circularBallAdapter.notifyDataSetChanged();
                                JSONObject reportStatusObj = jsonObject.getJSONObject("reportStatus");

                                // The server's ball number replaces the local count, so any local
                                // drift is corrected after each accepted ball.
                                ballNum = Integer.parseInt(reportStatusObj.getString("ballNum").trim());

                                JSONObject dataObject = reportStatusObj.getJSONObject("data");
                                String runs = dataObject.getString("runs");
                                String overs = dataObject.getString("overs");
                                // An empty overs value means no balls yet; sendOverID keeps the
                                // integer part, e.g. 3.4 becomes 3.
                                if (overs.equals("")){
                                    overID = 0.0;
                                }else {
                                    overID = Double.parseDouble(overs);
                                }
                                sendOverID=(int)overID;
                                Log.d("BallsendOverID","" + sendOverID);
                                String wickets = dataObject.getString("wickets");
                                if (wickets.equals("")){
                                    wickets="0";
                                }
                                if (runs.equals("")){
                                    runs="0";
                                }
                                 total_run.setText(runs);
                                 total_wkt.setText(wickets);
                                 total_overs.setText("" +overID);

                                // The runs-to-win text appears only when the server sends one, for
                                // example while chasing.
                                String remainder = reportStatusObj.getString("yetToWin");
                                if (remainder.equalsIgnoreCase("")) {
                                    total_remainder.setVisibility(View.GONE);
                                } else {
                                    total_remainder.setText(remainder);
                                    total_remainder.setVisibility(View.VISIBLE);
                                }

                                JSONObject partnershipObj = reportStatusObj.getJSONObject("partnership");
                                String partnership = partnershipObj.getString("runs").trim();
                                String balls = partnershipObj.getString("balls").trim();
                                 // Shown as "P'ship 24(15)" for 24 runs off 15 balls.
                                 patnership.setText("P'ship " +partnership + "(" + balls + ")");


                                JSONObject scorecardObj = reportStatusObj.getJSONObject("score");
                                String strikerRuns = scorecardObj.getString("sruns");
                                String strikerBalls = scorecardObj.getString("sballs");
                                // These locals shadow the fields of the same name; they hold the
                                // server's player IDs for the two ends after this ball, while the
                                // fields keep the IDs that were just sent.
                                String strikerID=scorecardObj.getString("strplayerID");
                                Log.d("xyzs",strikerID);

                                String nonStrikerRuns = scorecardObj.getString("nonsruns");
                                String nonStrikerBalls = scorecardObj.getString("nonsballs");
                                String nonStrikerID=scorecardObj.getString("nonstrplayerID");

                                String boverID = scorecardObj.getString("bowlOvers");
                                String bowlRuns = scorecardObj.getString("bowlRuns");
                                String bowlWickets = scorecardObj.getString("bowlWickets");
                                String bowl_maiden = scorecardObj.getString("maidens");
                                // Bowler figures read overs - maidens - runs - wickets, e.g. "2 -
                                // 0 - 14 - 1".
                                String bowl_score = boverID + " - " + bowl_maiden + " - " + bowlRuns + " - " + bowlWickets;
                                tv_bowler_overs.setText(bowl_score);

                                if (strikerRuns.equals("")){
                                    strikerRuns="0";
                                }
                                if (strikerBalls.equals("")){
                                    strikerBalls="0";
                                }
                                if (nonStrikerRuns.equals("")){
                                    nonStrikerRuns="0";
                                }
                                if (nonStrikerBalls.equals("")){
                                    nonStrikerBalls="0";
                                }

                                Log.d("wicketOption", wicketOption);


                                    // A wicket marks the out batsman with status "OUT" in the
                                    // local table. Run-out-style dismissals may remove either
                                    // batsman, so runOutCriteria decides which slot becomes empty;
                                    // for the others the striker slot takes the server's new
                                    // striker or falls back to the placeholder. The non-striker
                                    // slot is left as it was in this branch.
                                    if (wicketOption.equalsIgnoreCase("1")) {
                                        patnership.setVisibility(View.GONE);
                                        myDB.insertRoleData(matchID, batsmanOutID, batsmanOutName, "batting", "batsman", battingTeamID, gameID, "OUT");
                                        if (wicket.equals("Run Out") || wicket.equals("Timed Out") || wicket.equals("Obstruct Field") || wicket.equals("Retired Out") || wicket.equals("Absent") || wicket.equals("Mankaded")){
                                            // s_name is the striker name captured when the ball
                                            // was submitted; runOutCriteria compares it with the
                                            // batsman picked as out.
                                            runOutCriteria(s_name,strikerID,nonStrikerID);
                                        }else {
                                            String playerName = myDB.getPlayerName(strikerID, matchID, gameID);
                                            if (!playerName.equals("")) {
                                                tv_striker_name.setText(playerName);
                                                striker_spin.setText(playerName);
                                                p1_runs.setText(strikerRuns);
                                                p1_balls.setText(strikerBalls);
                                            }else {
                                                tv_striker_name.setText("Player1");
                                                striker_spin.setText("Select");
                                                p1_runs.setText("0");
                                                p1_balls.setText("0");
                                            }
                                        }

                                        // Cleared here so the next delivery does not inherit the
                                        // dismissal.
                                        batsmanOutName = "";
                                        batsmanOutID = "";
                                        wicketOption = "0";
                                    }else if (wicketOption.equalsIgnoreCase("0") && wicket.equalsIgnoreCase("Retired Hurt")) {
                                        patnership.setVisibility(View.GONE);
                                        runOutCriteria(s_name,strikerID,nonStrikerID);
                                    } else {
                                        patnership.setVisibility(View.VISIBLE);
                                        String playerName = myDB.getPlayerName(strikerID, matchID, gameID);
                                        String na_playerName = myDB.getPlayerName(nonStrikerID, matchID, gameID);
                                        if (!playerName.equals("")) {
                                            tv_striker_name.setText(playerName);
                                            striker_spin.setText(playerName);
                                            p1_runs.setText(strikerRuns);
                                            p1_balls.setText(strikerBalls);
                                        }else {
                                            tv_striker_name.setText("Player1");
                                            striker_spin.setText("Select");
                                            p1_runs.setText("0");
                                            p1_balls.setText("0");
                                        }
                                        if (!na_playerName.equals("")) {
                                            tv_non_striker_name.setText(na_playerName);
                                            nonstriker_spin.setText(na_playerName);
                                            p2_runs.setText(nonStrikerRuns);
                                            p2_balls.setText(nonStrikerBalls);
                                        }else {
                                            tv_non_striker_name.setText("Player2");
                                            nonstriker_spin.setText("Select");
                                            p2_runs.setText("0");
                                            p2_balls.setText("0");
                                        }
                                    }

                                wicket = "";
                                wicketTakerID="";
                                wicketTakerID1="";


                                // Strike changes on an odd total: extras "2" with totalrun 1 makes
                                // 3 and swaps the batsmen, while extras "0" with totalrun 2 keeps
                                // them. The swap runs after the labels were refreshed from the
                                // server.
                                if (!extras.equals("0")) {
                                    if ((totalrun+Integer.parseInt(extras)) % 2 != 0) {
                                        Change_player_position();
                                    }
                                } else if (totalrun % 2 != 0) {
                                    Change_player_position();
                                }


                                // New adapters are built rather than notified, which drops the
                                // highlighted keys of the ball just sent.
                                playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context,TtwentyScoreActivity.this,selected);
                                recyclerun.setAdapter(playerRunAdapter);
                                runAdapter = new RunAdapter(extraRunList, context, TtwentyScoreActivity.this,"");
                                extraRunrecycle.setAdapter(runAdapter);
                                select_extraRun_lay.setVisibility(View.GONE);
                                wkt_type_lay.setVisibility(View.GONE);
                                wik_type_spin.setSelection(0);
                                wicket = "";
                                wik_taker_spin.setText("Select");
                                wik_taker_spin1.setText("Select");
                                top_lay.requestFocus();

                                progressDialog.dismiss();

                                // After the sixth legal ball the over is over: ballNum becomes 1,
                                // iscompleted blocks the submit button, and the dialog tells the
                                // scorer to tap Completed and pick a new bowler.
                                if (ballNum==6) {
                                    ballNum=1;
                                    iscompleted = true;
                                    overCompleteDialog();

                                }else {
                                    iscompleted = false;
                                    Toast.makeText(context, "Submitted", Toast.LENGTH_SHORT).show();
                                }

                                // Clears every per-delivery field so the next ball starts clean;
                                // angle goes back to 0.0 so a ball without a wagon-wheel pick does
                                // not reuse the last angle.
                                runsArray.clear();
                                category = "";
                                totalrun = 0;
                                ballconceded="1";
                                boundry = "0";
                                extras = "0";
                                nestedscroll.scrollTo(0, 0);
                                wnextra = "0";
                                commentaryText = "";
                                s_name="";
                                angle=0.0;

                            } else {
                                progressDialog.dismiss();
                                // A rejected legal delivery takes back the increment from
                                // submit_data; wides and no-balls never added one.
                                if (!runsArray.contains("WD") && !runsArray.contains("NB")) {
                                    ballNum--;
                                }
                                Toast.makeText(context, "not Submited", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.d("error_dued", error+"");
                // A network error takes back the increment on the same rule: a dot ball (no
                // tokens) or any delivery without WD or NB.
                if (runsArray.size() == 0) {
                    ballNum--;
                } else if (!runsArray.contains("WD") && !runsArray.contains("NB")) {
                    ballNum--;
                }
                Log.d("tttt",""+ballNum);
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // All values come from fields filled by submit_data; fielder1 and fielder2 carry
                // the two fielder IDs and angle the wagon-wheel value.
                Map<String, String> paramsValue = new HashMap<String, String>();
                paramsValue.put("bowlerID", bowlerID);
                paramsValue.put("strikerID", strikerID);
                paramsValue.put("nonStrikerID", nonStrikerID);
                paramsValue.put("overID", String.valueOf(sendOverID));
                paramsValue.put("ballNum", String.valueOf(ballNum));

                paramsValue.put("category", category);
                paramsValue.put("runsOption", runsOption);
                paramsValue.put("runs", String.valueOf(totalrun));
                paramsValue.put("extras", extras);

                paramsValue.put("wicketOption", wicketOption);
                paramsValue.put("wicket", wicket);
                paramsValue.put("fielder1", wicketTakerID);
                paramsValue.put("fielder2", wicketTakerID1);
                paramsValue.put("eventID", eventID);
                paramsValue.put("matchID", matchID);
                paramsValue.put("battingTeamID", battingTeamID);
                paramsValue.put("bowlingTeamID", bowlingTeamID);
                paramsValue.put("scorerID", riderid);

                paramsValue.put("batsmanOutID", batsmanOutID);
                paramsValue.put("wdnbExtras", wnextra);
                paramsValue.put("boundary", boundry);
                paramsValue.put("ballConceded", ballconceded);
                paramsValue.put("commentry", commentaryText);
                paramsValue.put("angle", String.valueOf(angle));


                Log.d("T20Score_data", paramsValue + ", "+s_name);
                return paramsValue;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sendDataRequest);


    }


    /**
     * Keypad labels in grid order. "4's" and "6's" are stored as "4" and "6", while "UNDO" and "P"
     * open the undo and penalty dialogs instead of adding a token.
     */
    String[] item = {"0", "1", "2", "3", "UNDO", "5", "7", "4's", "6's", "OUT", "WD", "NB", "BYE", "LB", "P"};

    /**
     * Fetches the full match state and rebuilds the screen from it. A success reply replaces the
     * local squad rows, then sets totals, the over limit, the keeper, the partnership, both
     * batsmen, the strike for the last ball, the bowler and the chips of the current over. The
     * squad insert must come before the name lookups below, otherwise getPlayerName finds nothing
     * and both ends fall back to placeholders.
     */
    private void getMatchData() {
        if (Utils.isNetConnected(this)) {
            progressDialog = createProgressDialog(this);
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldPlayersData",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("matchData", response);
                            try {
                                // The chips are cleared for any reply that parses, before the
                                // status check, and refilled from the server's list further down.
                                ballList.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("resultStatus").trim();
                                if (status.equals("true")) {
                                    // Only rows with status "1" are replaced; rows marked "OUT" by
                                    // xyz survive the refresh.
                                    myDB.deleteMatchData(matchID,gameID,"1");
                                    JSONArray battingSquard = jsonObject.getJSONArray("BattingSelectSquard");
                                    Log.d("battingcount",battingSquard.length()+"");
                                    for (int i = 0; i < battingSquard.length(); i++) {
                                        JSONObject tempObject = battingSquard.getJSONObject(i);
                                        String name = tempObject.getString("Names").trim();
                                        String playerID = tempObject.getString("id").trim();
                                        // JSONObject.getString returns the text "null" for a JSON
                                        // null, so squad entries without an ID are skipped.
                                        if (!playerID.equals("null")) {

                                            myDB.insertRoleData(matchID,playerID,name,"batting","batsman",battingTeamID,gameID,"1");
                                            Log.d("battingData", matchID+"," +playerID+","+name +","+ battingTeamID +","+gameID);
                                        }
                                    }

                                    JSONArray playingSquard = jsonObject.getJSONArray("BowlingSelectSquard");
                                    for (int i = 0; i < playingSquard.length(); i++) {
                                        JSONObject tempObject = playingSquard.getJSONObject(i);
                                        String name = tempObject.getString("Names").trim();
                                        String playerID = tempObject.getString("id").trim();
                                        if (!playerID.equals("null")) {

                                            myDB.insertRoleData(matchID,playerID,name,"bowling","bowler",bowlingTeamID,gameID,"1");
                                            Log.d("bowlingData", matchID+"," +playerID+","+name +","+ bowlingTeamID +","+gameID);
                                        }
                                    }

                                    JSONObject dataArray = jsonObject.getJSONObject("data");
                                    String total_runs = dataArray.getString("runs");
                                    String total_wickets = dataArray.getString("wickets");
                                    String overs = dataArray.getString("overs");
                                    // Same rule as in xyz: an empty overs value means 0.0, and
                                    // sendOverID keeps the integer part.
                                    if (overs.equals("")){
                                        overID = 0.0;
                                    }else {
                                        overID = Double.parseDouble(overs);
                                    }
                                    sendOverID=(int)overID;
                                    String ballnum = dataArray.getString("ballNum");

                                       // An empty ball number means no ball of the over has been
                                       // bowled yet.
                                       if (ballnum.equals("")) {

                                           ballNum = 0;
                                       }else {
                                           ballNum = Integer.parseInt(ballnum);

                                       }
                                    Log.d("match_ball",""+ballNum);
                                    if (total_wickets.equals("")){
                                        total_wickets="0";
                                    }
                                    if (total_runs.equals("")){
                                        total_runs="0";
                                    }
                                   total_run.setText(total_runs);
                                    total_wkt.setText(total_wickets);
                                    total_overs.setText(String.valueOf(overID));

                                    // Parsed with parseInt, so the server must send a whole
                                    // number; onClick compares it with overID to stop scoring at
                                    // the limit.
                                    overlimit =Integer.parseInt(jsonObject.getString("overLimit"));
                                    Log.d("overLimit",""+overlimit);
                                    // Kept for keeper dismissals in wkt_type.
                                    wicketKeeprID = jsonObject.getString("WKID2");
                                    JSONObject partnershipObj = jsonObject.getJSONObject("partnership");
                                    String partnership = partnershipObj.getString("runs").trim();
                                    String balls = partnershipObj.getString("balls").trim();
                                    // A partnership of 0 runs off 0 balls, as at the start of the
                                    // innings or right after a wicket, is hidden.
                                    if (partnership.equalsIgnoreCase("0") && balls.equalsIgnoreCase("0")){
                                        patnership.setVisibility(View.GONE);
                                    }else {
                                        patnership.setVisibility(View.VISIBLE);
                                        patnership.setText("P'ship "+partnership + "(" + balls + ")");
                                    }


                                    JSONObject scorecardObj = jsonObject.getJSONObject("score");
                                    String strplayerID = scorecardObj.getString("strplayerID");
                                    String nonstrplayerID = scorecardObj.getString("nonstrplayerID");


                                    // These lookups work only because the squad rows were inserted
                                    // just above.
                                    String playerName = myDB.getPlayerName(strplayerID, matchID, gameID);
                                    String playerNonName = myDB.getPlayerName(nonstrplayerID, matchID, gameID);
                                    if (!playerName.equals("")) {
                                        tv_striker_name.setText(playerName);
                                        striker_spin.setText(playerName);
                                    }else {
                                        tv_striker_name.setText("Player1");
                                        striker_spin.setText("Select");
                                    }
                                    if (!playerNonName.equals("")) {
                                        tv_non_striker_name.setText(playerNonName);
                                        nonstriker_spin.setText(playerNonName);
                                    }else {
                                        tv_non_striker_name.setText("Player2");
                                        nonstriker_spin.setText("Select");
                                    }
                                    String strikerRuns = scorecardObj.getString("sruns");
                                    String strikerBalls = scorecardObj.getString("sballs");
                                    String nonStrikerRuns = scorecardObj.getString("nonsruns");
                                    String nonStrikerBalls = scorecardObj.getString("nonsballs");
                                    if (strikerRuns.equals("")){
                                        strikerRuns="0";
                                    }
                                    if (strikerBalls.equals("")){
                                        strikerBalls="0";
                                    }
                                    if (nonStrikerRuns.equals("")){
                                        nonStrikerRuns="0";
                                    }
                                    if (nonStrikerBalls.equals("")){
                                        nonStrikerBalls="0";
                                    }
                                    p1_runs.setText(strikerRuns);
                                    p1_balls.setText(strikerBalls);
                                    p2_runs.setText(nonStrikerRuns);
                                    p2_balls.setText(nonStrikerBalls);


                                    // Applies the strike change for the last recorded ball on top
                                    // of the server's ends, with the same parity rule as xyz:
                                    // lastRuns 1 and lastExtras 0 swap, lastRuns 1 and lastExtras
                                    // 1 make 2 and do not.
                                    int lastRuns =  Integer.parseInt(jsonObject.getString("lastRuns"));
                                    int lastExtras =  Integer.parseInt(jsonObject.getString("lastExtras"));

                                    if (lastExtras>0) {
                                        if ((lastRuns+lastExtras) % 2 != 0) {
                                            Change_player_position();
                                        }
                                    }else {
                                        if (lastRuns % 2 != 0) {
                                            Change_player_position();
                                        }
                                    }



                                    String currentBowlerID = scorecardObj.getString("bowlerID");
                                    Log.d("abcBowlerId",currentBowlerID);
                                    // The bowler block and the chips are rebuilt only when the
                                    // server names a current bowler; otherwise the status card is
                                    // hidden.
                                    if (!currentBowlerID.equals("")){
                                        ball_status_card.setVisibility(View.VISIBLE);
                                    String bowlPlayerName = myDB.getPlayerName(currentBowlerID, matchID, gameID);
                                    bowler_spin.setText(bowlPlayerName);
                                    tv_cur_bowler_name.setText(bowlPlayerName);
                                    String boverID = scorecardObj.getString("bowlOvers");
                                    String bowlRuns = scorecardObj.getString("bowlRuns");

                                    String bowlWickets = scorecardObj.getString("bowlWickets");
                                    String bowl_maiden = scorecardObj.getString("maidens");
                                    String bowl_score = boverID + " - " + bowl_maiden + " - " + bowlRuns + " - " + bowlWickets;
                                    tv_bowler_overs.setText(bowl_score);




                                    JSONArray ballcountarray = jsonObject.getJSONArray("overs");
                                    Log.d("arrayLength",""+ballcountarray.length());
                                    // totaldelivery continues from the server's count, so the next
                                    // chip xyz adds is numbered after these.
                                    totaldelivery=ballcountarray.length();
                                    if (ballcountarray.length()!=0) {
                                        for (int i = 0; i < ballcountarray.length(); i++) {
                                            // The loop reuses the category field, leaving the last
                                            // ball's category in it; submit_data resets category
                                            // before it builds the next delivery.
                                            category = "";
                                            JSONObject ballcountobj = ballcountarray.getJSONObject(i);
                                            if (ballcountobj.has("category")) {
                                                category = ballcountobj.getString("category");
                                                // Chips rebuilt from the server show its category
                                                // text, or a blank label when the entry has none.
                                                ballList.add(new BallCountPojo(i + 1, category));
                                            } else {
                                                ballList.add(new BallCountPojo(i + 1, ""));
                                            }

                                        }
                                        circularBallAdapter.notifyDataSetChanged();
                                    }
                                        Log.d("lastballnum",""+ballNum);

                                    }else {
                                        ball_status_card.setVisibility(View.GONE);
                                    }
                                    // A reload after the sixth ball gives the same end-of-over
                                    // state as xyz: ballNum 1 and submission blocked until
                                    // Completed is tapped.
                                    if (ballNum==6) {
                                        ballNum=1;
                                        iscompleted = true;
                                    }else {
                                        iscompleted = false;
                                    }


                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }) {
                // Identifies the match, both teams and the scorer; the response is keyed to these
                // team IDs.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> paramsValue = new HashMap<String, String>();

                    paramsValue.put("eventID", eventID);
                    paramsValue.put("matchID", matchID);
                    paramsValue.put("battingTeamID", battingTeamID);
                    paramsValue.put("bowlingTeamID", bowlingTeamID);
                    paramsValue.put("scorerID", riderid);
                    Log.d("ParmsData", paramsValue.toString());
                    return paramsValue;
                }
            };
            queue.add(sendDataRequest);
            sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            sendDataRequest.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Full-screen dialog that records the match result and player of the match, then posts the
     * match-end request. The result-type spinner decides which panels show, the radio listeners
     * fill winTeam, winTeamID, looseTeamID and winby, and the submit handler composes matchResult
     * from them. A success reply clears the local "OUT" rows and returns to the all-matches
     * screen.
     */
    public void resultDialog() {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.full_screen_dialog);
        alertDialog.setCancelable(true);

        LayoutInflater layoutInflater = getLayoutInflater();
        View alertView = layoutInflater.inflate(R.layout.t20_resultdialog, null);
        // The dialog view is sized to the visible window frame less 10 pixels each way.
        alertView.setMinimumWidth((int)(displayRectangle.width() - 10f));
        alertView.setMinimumHeight((int)(displayRectangle.height() - 10f));
        alertDialog.setView(alertView);


        Spinner resultType = alertView.findViewById(R.id.resultType);
        TextView yes =  alertView.findViewById(R.id.yes);
        TextView no =  alertView.findViewById(R.id.no);
        RadioButton team1 =  alertView.findViewById(R.id.team1);
        RadioButton team2 =  alertView.findViewById(R.id.team2);
        RadioButton superteam1 =  alertView.findViewById(R.id.superteam1);
        RadioButton superteam2 =  alertView.findViewById(R.id.superteam2);
        RadioButton run =  alertView.findViewById(R.id.run);
        RadioButton wkt =  alertView.findViewById(R.id.wkt);
        final EditText rsultValue=alertView.findViewById(R.id.rsultValue);

        TextView wintext =  alertView.findViewById(R.id.wintext);
        Button btnCancel =  alertView.findViewById(R.id.btnCancel);
        Button btnSubmit =  alertView.findViewById(R.id.btnSubmit);
        RadioGroup tm_option =  alertView.findViewById(R.id.tm_option);
        RadioGroup rg_wintype =  alertView.findViewById(R.id.wintype);
        LinearLayout superlayout =  alertView.findViewById(R.id.superlayout);
        LinearLayout superover_result =  alertView.findViewById(R.id.superover_result);

        team1.setText(battingTeamName);
        team2.setText(bowlingTeamName);
        superteam1.setText(battingTeamName);
        superteam2.setText(bowlingTeamName);

        //Result dialog
        LinearLayout sp_val_layout =  alertView.findViewById(R.id.sp_val_layout);
        final EditText sp_rsultValue=alertView.findViewById(R.id.sp_rsultValue);
        TextView sp_wintext =  alertView.findViewById(R.id.sp_wintext);
        RadioGroup sptype =  alertView.findViewById(R.id.sp_type);
        RadioButton sp_run =  alertView.findViewById(R.id.sp_run);
        RadioButton sp_wkt =  alertView.findViewById(R.id.sp_wkt);
        RadioGroup sp_team =  alertView.findViewById(R.id.sp_team);
        TextView qs_superover =  alertView.findViewById(R.id.qs_superover);
        LinearLayout issuper_layout =  alertView.findViewById(R.id.issuper_layout);

        AutoCompleteTextView pomName = alertView.findViewById(R.id.pomName);


        // Player-of-the-match suggestions come from column 2 of the match player rows; the cursor
        // is closed on both paths.
        Cursor playerData = myDB.getMatchPlayersData(matchID,gameID);
        ArrayList<String> strPlayerList = new ArrayList<>();
        if (playerData.getCount() <= 0) {
            playerData.close();
        } else {
            while (playerData.moveToNext()) {
                String tmPName = playerData.getString(2);
                strPlayerList.add(tmPName);
            }
            playerData.close();
        }
        ArrayAdapter strAdapter = new ArrayAdapter(context, R.layout.spinner_item1,strPlayerList);
        // Suggestions start after one typed character.
        pomName.setThreshold(1);
        pomName.setAdapter(strAdapter);



        result_type_list = getResources().getStringArray(R.array.result_type);
        resultType.setAdapter(new ArrayAdapter(this, R.layout.spinner_item1, result_type_list));
        resultType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each change of result type clears the team, win-type and value inputs before the
                // matching panels are shown, so choices from an earlier type do not carry over.
                result_spintext = result_type_list[position];
                if (position > 0) {
                    tm_option.clearCheck();
                    rg_wintype.clearCheck();
                    wintext.setVisibility(View.GONE);
                    rsultValue.getText().clear();

                    sptype.clearCheck();
                    sp_team.clearCheck();



                    // A draw shows the super-over question; its team picker appears only after the
                    // yes button.
                    if (result_spintext.equalsIgnoreCase("Match draw")) {
                        superlayout.setVisibility(View.VISIBLE);
                            issuper_layout.setVisibility(View.VISIBLE);
                        qs_superover.setVisibility(View.GONE);
                        sp_team.setVisibility(View.GONE);
                        sptype.setVisibility(View.GONE);
                        sp_val_layout.setVisibility(View.GONE);
                    } else if (result_spintext.equalsIgnoreCase("DLS")) {
                        superlayout.setVisibility(View.VISIBLE);
                        sp_team.setVisibility(View.VISIBLE);
                        sptype.setVisibility(View.VISIBLE);
                        sp_val_layout.setVisibility(View.VISIBLE);
                        issuper_layout.setVisibility(View.GONE);
                        qs_superover.setVisibility(View.GONE);
                    } else if (result_spintext.equalsIgnoreCase("Walkover")) {
                        superlayout.setVisibility(View.VISIBLE);
                        sp_team.setVisibility(View.VISIBLE);
                        issuper_layout.setVisibility(View.GONE);
                        qs_superover.setVisibility(View.GONE);
                        sp_val_layout.setVisibility(View.GONE);
                        sptype.setVisibility(View.GONE);


                    } else if (result_spintext.equalsIgnoreCase("Play stopped due to rain")) {
                        superlayout.setVisibility(View.GONE);
                    }
                } else {
                    sptype.clearCheck();
                    sp_team.clearCheck();
                    superlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // CHoose winning team
        team1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    team2.setChecked(false);
                    winTeam = team1.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                }
            }
        });
        // Mirror of team1: the bowling side wins and the batting side loses.
        team2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    team1.setChecked(false);
                    winTeam = team2.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                }
            }
        });

        // winby takes the radio's label text and the chosen label is echoed below it; it is used
        // in the result sentence.
        run.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    winby = run.getText().toString().trim();
                    wintext.setText(winby);
                    wintext.setVisibility(View.VISIBLE);
                }
            }
        });
        wkt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    winby = wkt.getText().toString().trim();
                    wintext.setText(winby);
                    wintext.setVisibility(View.VISIBLE);
                }
            }
        });

        final AlertDialog alert = alertDialog.create();
        alert.show();
        //Cancel dialog

        btnCancel.setOnClickListener(new View.OnClickListener() {
            // Cancelling clears the result and team IDs so a later attempt starts empty.
            @Override
            public void onClick(View view) {
                matchResult = "";
                winTeamID = "";
                looseTeamID = "";
                alert.dismiss();
            }
        });
        // Yes shows the super-over winner picker; no hides it and its inputs.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issuperOver = true;
                qs_superover.setVisibility(View.VISIBLE);
                sp_team.setVisibility(View.VISIBLE);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issuperOver = false;
                qs_superover.setVisibility(View.GONE);
                sp_team.setVisibility(View.GONE);
                sptype.setVisibility(View.GONE);
                sp_val_layout.setVisibility(View.GONE);

            }

        });

        // The super-over pair sets the same winTeam and team-ID fields as the main pair, so
        // whichever pair was picked last decides them.
        superteam1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    superteam2.setChecked(false);
                    winTeam = superteam1.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);

                }
            }
        });
        superteam2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    superteam1.setChecked(false);
                    winTeam = superteam2.getText().toString().trim();
                    winTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", context);
                    looseTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", context);
                }
            }
        });

        sp_run.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    winby = sp_run.getText().toString().trim();
                    sp_wintext.setVisibility(View.VISIBLE);
                    sp_wintext.setText(winby);
                }
            }
        });

        sp_wkt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    winby = sp_wkt.getText().toString().trim();
                    sp_wintext.setVisibility(View.VISIBLE);
                    sp_wintext.setText(winby);
                }
            }
        });


        // Composes matchResult from the chosen type, then sends it only when a result exists and a
        // player of the match was entered.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // With the spinner left on "Select" the main team, win type and value are
                // required; team A, value 20 and the run radio give "A won by 20 " followed by
                // that radio's label.
                if (result_spintext.equalsIgnoreCase("Select")) {
                    String team_val=rsultValue.getText().toString().trim();

                    if (!team1.isChecked() && !team2.isChecked()) {
                        Toast.makeText(context, "Select DLS winning team", Toast.LENGTH_SHORT).show();
                    }else if (!run.isChecked() && !wkt.isChecked()) {
                        Toast.makeText(context, "Select winning type", Toast.LENGTH_SHORT).show();
                    }else if (team_val.equalsIgnoreCase("")) {
                        Toast.makeText(context, "Enter value", Toast.LENGTH_SHORT).show();
                    }else {
                        matchResult = winTeam + " won by " + team_val +" "+ winby;
                    }

                } else if (result_spintext.equalsIgnoreCase("Match draw")){
                    // A draw with a super over needs its winner and reads "<team> won the super
                    // over"; without one the result is the type text and no winner or loser is
                    // sent.
                    if(issuperOver){
                        if (!superteam1.isChecked() && !superteam2.isChecked()) {
                            Toast.makeText(context, "Select Super Over winning team", Toast.LENGTH_SHORT).show();
                        }else {
                            matchResult = winTeam + " won the super over";
                        }
                    }else {
                        matchResult =result_spintext;
                        winTeamID = "";
                        looseTeamID = "";
                    }

                }else if (result_spintext.equalsIgnoreCase("DLS")){
                    if (!superteam1.isChecked() && !superteam2.isChecked()) {
                        Toast.makeText(context, "Select DLS winning team", Toast.LENGTH_SHORT).show();
                    }else if (!sp_run.isChecked() && !sp_wkt.isChecked()) {
                        Toast.makeText(context, "Select winning type", Toast.LENGTH_SHORT).show();
                    }else if (sp_rsultValue.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(context, "Enter value", Toast.LENGTH_SHORT).show();
                    }else {
                        // DLS results append the type in brackets, e.g. "A won by 15
                        // <label>(DLS)".
                        matchResult = winTeam + " won by " + sp_rsultValue.getText().toString().trim() +" "+ winby +"("+result_spintext+")";
                    }
                }else if (result_spintext.equalsIgnoreCase("Walkover")){
                    if (!superteam1.isChecked() && !superteam2.isChecked()) {
                        Toast.makeText(context, "Select Walkover winning team", Toast.LENGTH_SHORT).show();
                    }else {
                        matchResult = winTeam + " won by walkover";
                    }
                }else {
                    // Any other type, such as rain stopping play, gives "<type>, points shared"
                    // with no winner or loser.
                    matchResult =result_spintext+", points shared";
                    winTeamID = "";
                    looseTeamID = "";
                }


                if (Utils.isNetConnected(context)) {
                    // An empty matchResult or player-of-the-match name keeps the request from
                    // being sent.
                    if (matchResult.equals("")) {
                        Toast.makeText(context, "Please enter the Match result", Toast.LENGTH_SHORT).show();
                    }else if (pomName.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Please enter Player of the match", Toast.LENGTH_SHORT).show();
                    }else {
                        // Notes saved earlier under a key built from eventID + matchID are sent
                        // with the result and removed once it is accepted.
                        final String allnotes = PrefController.loadPreferences(eventID + matchID + "note", "", context);
                        progressDialog = createProgressDialog(context);
                        progressDialog.show();
                        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                        StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/matchEnd",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("resultResponse", response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String resultStatus = jsonObject.getString("resultStatus");
                                            String reportStatus = jsonObject.getString("reportStatus");
                                            if (resultStatus.equalsIgnoreCase("true")) {
                                                // A finished match clears the local "OUT" rows
                                                // before leaving for the all-matches screen.
                                                myDB.deleteMatchData(matchID,gameID,"OUT");
                                                alert.dismiss();
                                                Toast.makeText(context, "Result submitted", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(context, Box_crick_Allmatches.class);
                                                intent.putExtra("departmentID", PrefController.loadPreferences("departmentID","", context));
                                                intent.putExtra("eventID", eventID);
                                                intent.putExtra("name", PrefController.loadPreferences("nameT", "", context));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                                finish();
                                                PrefController.removePreferance(eventID + matchID + "note", context);
                                            } else {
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
                                Map<String, String> paramsValue = new HashMap<String, String>();
                                paramsValue.put("eventID", eventID);
                                paramsValue.put("matchID", matchID);
                                paramsValue.put("result", matchResult);
                                paramsValue.put("winTeamID", winTeamID);
                                paramsValue.put("looseTeamID", looseTeamID);
                                paramsValue.put("matchNotes", allnotes);
                                paramsValue.put("manofthematch",pomName.getText().toString().trim());
                                Log.d("resultParams", "" + paramsValue);
                                return paramsValue;
                            }
                        };
                        queue.add(sendDataRequest);
                        sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                                0,
                                -1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        sendDataRequest.setShouldCache(false);
                    }
                } else {
                    Utils.showDialog(context);
                }
            }
        });
    }

    /**
     * Shared numeric dialog for the over limit, the revised target and penalty runs. The hint
     * labels the field and a hint of "over" in any case pre-fills the current overlimit; type
     * picks the request on save. The progress dialog started here is dismissed by the callbacks of
     * the chosen request.
     */
    public void changeOverLimit(String title, String hint, int inputType, final String type) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(true);

        LayoutInflater layoutInflater = getLayoutInflater();
        View alertView = layoutInflater.inflate(R.layout.dialog_changeball_limit, null);
        alert.setView(alertView);

        TextView tv_title = alertView.findViewById(R.id.et_title);
        tv_title.setText(title);

        TextView team1 = alertView.findViewById(R.id.team1);
        TextView team2 = alertView.findViewById(R.id.team2);
        final EditText over = alertView.findViewById(R.id.over);
        TextInputLayout overLayout=alertView.findViewById(R.id.overinputlayout);
        overLayout.setHint(hint);
        over.setInputType(inputType);

        Button Save = alertView.findViewById(R.id.save);
        ImageView cancel = alertView.findViewById(R.id.cancel);
        team1.setText(battingTeamName);
        team2.setText(bowlingTeamName);
        // The drawer passes hint "Over", which matches here without regard to case.
        if (hint.equalsIgnoreCase("over"))
            over.setText(""+overlimit);

        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String limit = over.getText().toString().trim();
                if (Utils.isNetConnected(context)) {
                    if (limit.equalsIgnoreCase("")) {
                        Toast.makeText(context, "Enter Over Limit", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog = createProgressDialog(context);
                        progressDialog.show();
                        // "over" updates the limit, "reviseTarget" the target, and any other type,
                        // such as "penalty" from addRuns, posts penalty runs.
                        if (type.equalsIgnoreCase("over")) {
                            updateOverLimit(limit, dialog);
                        } else if (type.equalsIgnoreCase("reviseTarget")) {
                            reviseTarget(limit, dialog);
                        } else {
                            submitPenalty(limit, dialog);
                        }
                    }
                } else {
                    Utils.showDialog(context);
                }
            }
        });
    }

    /**
     * Text-entry dialog that posts matchID plus the entered text under the given key to the given
     * service; a success reply closes it and reloads the match. The layout is shared with
     * changeOverLimit, with the number field hidden and the note card shown.
     */
    public void notes(String title, String hint, final String serviceUrl, final String key) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(true);

        LayoutInflater layoutInflater = getLayoutInflater();
        View alertView = layoutInflater.inflate(R.layout.dialog_changeball_limit, null);
        alert.setView(alertView);

        TextView tv_title = alertView.findViewById(R.id.et_title);
        tv_title.setText(title);

        TextView team1 = alertView.findViewById(R.id.team1);
        TextView team2 = alertView.findViewById(R.id.team2);

        TextInputLayout overLayout=alertView.findViewById(R.id.overinputlayout);
        overLayout.setVisibility(View.GONE);

        CardView noteCard = alertView.findViewById(R.id.notecard);
        noteCard.setVisibility(View.VISIBLE);

        final EditText note =  alertView.findViewById(R.id.note);
        note.setHint(hint);

        Button Save =  alertView.findViewById(R.id.save);
        ImageView cancel =  alertView.findViewById(R.id.cancel);
        Save.setText("Submit");

        team1.setText(battingTeamName);
        team2.setText(bowlingTeamName);


        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String stausnote=note.getText().toString().trim();
                if (Utils.isNetConnected(context)) {
                    // An empty note is marked on the field and nothing is sent.
                    if (stausnote.equalsIgnoreCase("")) {
                        note.setError("Should not empty");
                    } else {
                        progressDialog = createProgressDialog(context);
                        progressDialog.show();
                        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                        StringRequest sendDataRequest = new StringRequest(Request.Method.POST, serviceUrl,new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("statusResponse", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String resultStatus=jsonObject.getString("resultStatus").trim();
                                    if (resultStatus.equalsIgnoreCase("true")) {
                                        Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        dialog.dismiss();
                                        getMatchData();
                                    }else {
                                        Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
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

                                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> paramsValue = new HashMap<String, String>();

                                paramsValue.put("matchID", matchID);
                                paramsValue.put(key,stausnote);
                                Log.d("statusParams",""+paramsValue);
                                return paramsValue;
                            }

                        };
                        queue.add(sendDataRequest);
                        sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                                0,
                                -1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        sendDataRequest.setShouldCache(false);
                    }
                } else {
                    Utils.showDialog(context);
                }

            }
        });

    }

    /**
     * The first press arms exit for two seconds; a second press inside that window opens the
     * all-matches screen with the saved department, event and name, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(this, Box_crick_Allmatches.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("departmentID", PrefController.loadPreferences("departmentID","", context));
            intent.putExtra("eventID", eventID);
            intent.putExtra("name", PrefController.loadPreferences("nameT", "", context));
            startActivity(intent);
            finish();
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
     * Dismissal chosen on the spinner, kept after wicket is cleared so LocData can warn about
     * strike when the next batsman arrives.
     */
    String temp_wicket = "";
    /**
     * After a dismissal that can remove either batsman, empties the slot of the one chosen as out
     * and fills the other from the server's IDs. It acts only while the out-batsman chooser is
     * visible. s_name is the striker name captured at submit time: if it matches the chosen name
     * the striker slot empties, otherwise the non-striker slot does. The surviving slot gets its
     * name from the server ID, or the placeholder with zeroed counts when the ID is not in the
     * local table.
     */
    private void runOutCriteria(String  s_name, String strplayerID, String nonstrplayerID) {
        if (slct_batsman_layout.getVisibility()==View.VISIBLE) {
            String outPlayerName=slct_batsman.getSelectedItem().toString().trim();
            if (s_name.equalsIgnoreCase(outPlayerName)) {
                // striker is out
                tv_striker_name.setText("Player1");
                striker_spin.setText("Select");
                p1_runs.setText("0");
                p1_balls.setText("0");
                String playerName = myDB.getPlayerName(nonstrplayerID, matchID, gameID);
                if (!playerName.equals("")) {
                    tv_non_striker_name.setText(playerName);
                    nonstriker_spin.setText(playerName);
                }else {
                    tv_non_striker_name.setText("Player2");
                    nonstriker_spin.setText("Select");
                    p2_runs.setText("0");
                    p2_balls.setText("0");
                }
            }else {
                // non-striker is out
                tv_non_striker_name.setText("Player2");
                nonstriker_spin.setText("Select");
                p2_runs.setText("0");
                p2_balls.setText("0");

                String playerName = myDB.getPlayerName(strplayerID, matchID, gameID);
                if (!playerName.equals("")) {
                    tv_striker_name.setText(playerName);
                    striker_spin.setText(playerName);
                }
                else {
                    tv_striker_name.setText("Player1");
                    striker_spin.setText("Select");
                    p1_runs.setText("0");
                    p1_balls.setText("0");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completed:
                // Completed only works after the server reported the sixth ball. It clears the
                // input state and the chips, sets ballNum to 0, resets the bowler to "Select" so a
                // new bowler must be chosen, and swaps the batsmen for the change of ends.
                if (iscompleted) {
                    playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context,TtwentyScoreActivity.this,selected);
                    recyclerun.setAdapter(playerRunAdapter);
                    runAdapter = new RunAdapter(extraRunList, context, TtwentyScoreActivity.this,"");
                    extraRunrecycle.setAdapter(runAdapter);
                    select_extraRun_lay.setVisibility(View.GONE);
                    wkt_type_lay.setVisibility(View.GONE);
                    wik_type_spin.setSelection(0);
                    wicket = "";
                    wik_taker_spin.setText("Select");
                    wik_taker_spin1.setText("Select");
                    top_lay.requestFocus();

                    category = "";
                    totalrun = 0;

                    ballconceded="1";
                    boundry = "0";
                    extras = "0";
                    nestedscroll.scrollTo(0, 0);
                    wnextra = "0";
                    commentaryText = "";

                    ballNum=0;
                    togglebutton.setChecked(false);
                    totaldelivery=0;
                    ballList.clear();
                    ball_status_card.setVisibility(View.GONE);
                    ball_spin.setSelection(0);
                    bowler_spin.setText("Select");
                    Change_player_position();

                    iscompleted = false;
                    runsArray.clear();
                    playerRunAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(context, "Over is not complete yet", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivSettings:
                drawer.openDrawer(GravityCompat.END);
                break;

            case R.id.img_switch:
                Change_player_position();
                break;

            case R.id.submit:
                // While an over is complete, submit only repeats the over-complete dialog; once
                // overID equals overlimit, e.g. 6.0 against 6, the innings is reported as
                // complete.
                if (iscompleted) {
                    overCompleteDialog();
                }else {
                    if (overID==overlimit){
                        alert("Inning completed");
                    }else {
                        submit_data();
                    }

                }
                break;

            // Changing an already chosen bowler asks for confirmation first; an empty slot opens
            // the bowler chooser at once.
            case R.id.bowler_lay:
                String s_bowling_name = bowler_spin.getText().toString().trim();
                String s_batting_striker = striker_spin.getText().toString().trim();
                String s_batting_nstriker = nonstriker_spin.getText().toString().trim();
                if (! s_bowling_name.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the bowler in the middle?","bowling","bowler",s_batting_striker,s_batting_nstriker);
                }else {
                    BottomSheetBatsmanActivity batDialog = BottomSheetBatsmanActivity.newInstance(context,"bowling",matchID,"bowler",s_batting_striker,s_batting_nstriker);
                    batDialog.show(getSupportFragmentManager(), "BottomSheetActivity");
                }

                break;
            // The name labels and the slot rows open the same chooser; the labels test for the
            // "Player1"/"Player2" placeholders, the rows for "Select".
            case R.id.tv_striker_name:

                String batting_striker = tv_striker_name.getText().toString().trim();
                String batting_nstriker = tv_non_striker_name.getText().toString().trim();
                if (! batting_striker.equalsIgnoreCase("Player1")) {
                    alertDialog("Do you want to change the striker in the middle?","batting","striker",batting_striker,batting_nstriker);
                }else {
                    BottomSheetBatsmanActivity batDialog = BottomSheetBatsmanActivity.newInstance(context,"batting",matchID,"striker",batting_striker,batting_nstriker);
                    batDialog.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;

            case R.id.striker_lay:

                String batting_striker1 = striker_spin.getText().toString().trim();
                String batting_nstriker1 = nonstriker_spin.getText().toString().trim();
                if (!batting_striker1.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the striker in the middle?","batting","striker",batting_striker1,batting_nstriker1);
                }else {
                    BottomSheetBatsmanActivity batDialog = BottomSheetBatsmanActivity.newInstance(context,"batting",matchID,"striker",batting_striker1,batting_nstriker1);
                    batDialog.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            case R.id.nonstriker_lay:

                String batting_nstriker2 = nonstriker_spin.getText().toString().trim();
                String batting_striker2 = striker_spin.getText().toString().trim();
                if (! batting_nstriker2.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the non-striker in the middle?","batting","nonStriker",batting_striker2,batting_nstriker2);
                }else {
                    BottomSheetBatsmanActivity batDialog = BottomSheetBatsmanActivity.newInstance(context,"batting",matchID,"nonStriker",batting_striker2,batting_nstriker2);
                    batDialog.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            case R.id.tv_non_striker_name:

                String batting_nstriker3 = tv_non_striker_name.getText().toString().trim();
                String batting_striker3 = tv_striker_name.getText().toString().trim();
                if (! batting_nstriker3.equalsIgnoreCase("Player2")) {
                    alertDialog("Do you want to change the non-striker in the middle?","batting","nonStriker",batting_striker3,batting_nstriker3);
                }else {
                    BottomSheetBatsmanActivity batDialog = BottomSheetBatsmanActivity.newInstance(context,"batting",matchID,"nonStriker",batting_striker3,batting_nstriker3 );
                    batDialog.show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;

            // Both fielder rows open the bowling-side chooser, with role "Fielder" for the first
            // picker and "Fielder1" for the second; LocData writes the pick into the matching
            // label.
            case R.id.wk_taker_lay:

                String fielder_name = wik_taker_spin.getText().toString().trim();
                String f_batting_striker = striker_spin.getText().toString().trim();
                String f_batting_nstriker = nonstriker_spin.getText().toString().trim();
                    BottomSheetBatsmanActivity fielderDialog = BottomSheetBatsmanActivity.newInstance(context,"bowling",matchID,"Fielder",f_batting_striker,f_batting_nstriker);
                    fielderDialog.show(getSupportFragmentManager(), "BottomSheetActivity");

                break;
            case R.id.wk_taker_lay1:

                fielder_name = wik_taker_spin1.getText().toString().trim();
                f_batting_striker = striker_spin.getText().toString().trim();
                f_batting_nstriker = nonstriker_spin.getText().toString().trim();
                    BottomSheetBatsmanActivity fielder1Dialog = BottomSheetBatsmanActivity.newInstance(context,"bowling",matchID,"Fielder1",f_batting_striker,f_batting_nstriker);
                    fielder1Dialog.show(getSupportFragmentManager(), "BottomSheetActivity");

                break;
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        // Opens the toss screen with both team names saved for this match.
        if (id == R.id.toss) {

            Intent intent = new Intent(this, CricTossActivity.class);
            intent.putExtra("lattertoss", "lattertoss");
            intent.putExtra("team1Name", PrefController.loadPreferences(gameID + matchID + "team1Name", "", context));
            intent.putExtra("team2Name", PrefController.loadPreferences(gameID + matchID + "team2Name", "", context));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        } else if (id==R.id.overs){
            Intent intent = new Intent(this, OverDeatil.class);
            intent.putExtra("battingTeamID", battingTeamID);
            startActivity(intent);
        }
        else if (id == R.id.navChangeSquad) {

            // Lets the scorer edit either squad; each card opens its team's role screen in
            // change-squad mode and closes this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View alertView = layoutInflater.inflate(R.layout.dialog_change_squad, null, false);
            builder.setView(alertView);

            CardView cardT1 = (CardView)alertView.findViewById(R.id.cardT1);
            CardView cardT2 = (CardView)alertView.findViewById(R.id.cardT2);
            ImageView ivCancel = (ImageView)alertView.findViewById(R.id.ivCancel);
            TextView tvTeam1Name = (TextView)alertView.findViewById(R.id.tvTeam1Name);
            TextView tvTeam2Name = (TextView)alertView.findViewById(R.id.tvTeam2Name);

            tvTeam1Name.setText(battingTeamName);
            tvTeam2Name.setText(bowlingTeamName);

            cardT1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("changesquad","team1Name"+battingTeamName+",team2Name"+bowlingTeamName);
                    Intent intent = new Intent(getApplicationContext(), TeamOneRoleActivity.class);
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

            cardT2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("changesquad","team1Name"+bowlingTeamName+",team2Name"+battingTeamName);
                    Intent intent = new Intent(getApplicationContext(), TeamTwoRoleActivity.class);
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

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });

            dialog1  = builder.create();
            dialog1 .show();
            dialog1 .getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else if (id == R.id.navEndDeclare) {
            changeInning();

        } else if (id == R.id.navEndMatch) {
            // Ending the match asks for confirmation before opening the result dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Are you sure to end the match");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    resultDialog();
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert1 = alertDialog.create();
            alert1.show();
            alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
            alert1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));

        } else if (id == R.id.battingscore) {
            Intent battingScore_intent = new Intent(this, BattingScoreCard.class);
            startActivity(battingScore_intent);
        } else if (id == R.id.bowlingscore) {
            Intent bowlingScore_intent = new Intent(this, BowlingScoreCard.class);
            startActivity(bowlingScore_intent);
        }else if (id == R.id.changeOver){
            // The over limit accepts decimals, while the revised target accepts whole numbers
            // only.
            changeOverLimit("Set Over Limit", "Over",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL, "over");
        }else if (id == R.id.navRevise) {
            changeOverLimit("Revise Target", "Runs", InputType.TYPE_CLASS_NUMBER, "reviseTarget");
        }else if (id==R.id.matchstatus){
            // Match status text is posted under the key "matchStatus".
            notes("Match Status", "Enter text","http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/addFixture/matchStatus","matchStatus");
        }else if (id == R.id.notes) {
            Intent intent=new Intent(this,NoteActivity.class);
            startActivity(intent);
        }
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Count of chips in the current over, used to number the next one; reset to 0 by Completed.
     */
    int totaldelivery=0;

    /**
     * Over limit used until getMatchData reads the server's value.
     */
    int overlimit = 6;


    /**
     * Keypad tap callback. It adds a token to runsArray, or opens the undo or penalty dialog, then
     * shows or hides the extras and wicket panels to fit the tokens now held. Wides, no-balls and
     * penalties set ballconceded to "0". The wicket spinner gets the no-ball list when NB is
     * present, else the wide list when WD is, else the full list.
     */
    @Override
    public void addRuns(String run) {
        if (run.equalsIgnoreCase("4's")){
            runsArray.add("4");
        }else if (run.equalsIgnoreCase("6's")){
            runsArray.add("6");
        }else if (run.equalsIgnoreCase("UNDO")){
            // UNDO adds no token; it asks for confirmation and the undo request reloads the match.
            UndoAlert("Are you sure want to delete the last delivery");
            playerRunAdapter.notifyDataSetChanged();

        }
        else if (run.equalsIgnoreCase("P")){
            // P adds no token; it opens the penalty dialog, whose save calls submitPenalty.
            changeOverLimit("Penalty Runs", "Run", InputType.TYPE_CLASS_NUMBER, "penalty");
            ballconceded="0";
            playerRunAdapter.notifyDataSetChanged();
        }
        else if (run.equalsIgnoreCase("WD")){
            ballconceded="0";
            runsArray.add(run);
        }else if (run.equalsIgnoreCase("NB")){
            ballconceded="0";
            runsArray.add(run);
        }
        else {
            runsArray.add(run);
        }
        Log.d("selectedRun", runsArray.toString());
        // Byes, leg byes and wides need a count from the extras grid. When none of them is present
        // the grid is rebuilt and extras goes back to "0", so a count picked for an extra that was
        // later removed is not sent.
        if (runsArray.contains("BYE") || runsArray.contains("LB") || runsArray.contains("WD")){
            select_extraRun_lay.setVisibility(View.VISIBLE);
            select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
        }else {
            runAdapter = new RunAdapter(extraRunList , context, this,"");
            extraRunrecycle.setAdapter(runAdapter);
            extras = "0";
            select_extraRun_lay.setVisibility(View.GONE);
        }


        // An OUT token opens the dismissal panel with the fielder pickers hidden until a dismissal
        // is chosen, and sets wicketOption "1"; submit_data may change that to "0" for Retired
        // Hurt.
        if (runsArray.contains("OUT")){
            if (runsArray.contains("NB")){
                wkt_type("NB");
            }else if (runsArray.contains("WD")){
                wkt_type("WD");
            }else {
                wkt_type("");
            }
            fielderlayout.setVisibility(View.GONE);
            fielderlayout1.setVisibility(View.GONE);


            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption = "1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay,wkt_type_lay);

            wik_type_spin.setSelection(0);
            wik_taker_spin.setText("Select");
        }else {
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wicket = "";
            wicketTakerID = "";
            batsmanOutID = "";
        }
    }

    /**
     * Keypad untap callback mirroring addRuns. ArrayList.remove removes only the first matching
     * token, so a delivery with two "1" taps keeps one after a single untap. The panels are then
     * recomputed exactly as in addRuns, except that the no-wicket branch does not clear
     * wicketTakerID or batsmanOutID.
     */
    @Override
    public void removeRuns(String run) {
        if (run.equalsIgnoreCase("4's")){
            runsArray.remove("4");
        }else if (run.equalsIgnoreCase("6's")){
            runsArray.remove("6");
        }

        else if (run.equalsIgnoreCase("WD")){
            ballconceded="0";
            runsArray.remove(run);
        }else if (run.equalsIgnoreCase("NB")){
            ballconceded="0";
            runsArray.remove(run);
        }
        else {
            runsArray.remove(run);
        }
        Log.d("selectedRun", "" + runsArray);

        if (runsArray.contains("BYE") ||runsArray.contains("LB") ||runsArray.contains("WD")){
            select_extraRun_lay.setVisibility(View.VISIBLE);
            select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
        }else {
            runAdapter = new RunAdapter(extraRunList , context, this,"");
            extraRunrecycle.setAdapter(runAdapter);
            extras = "0";
            select_extraRun_lay.setVisibility(View.GONE);
        }



        if (runsArray.contains("OUT")){
            if (runsArray.contains("NB")){
                wkt_type("NB");
            }else if (runsArray.contains("WD")){
                wkt_type("WD");
            }else {
                wkt_type("");
            }
            fielderlayout.setVisibility(View.GONE);
            fielderlayout1.setVisibility(View.GONE);

            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption = "1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay,wkt_type_lay);
            wik_type_spin.setSelection(0);
            wik_taker_spin.setText("Select");
        }else {
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wicket = "";
        }

    }

    /**
     * Player-list callback; it only closes the bottom sheet.
     */
    @Override
    public void playerClick(String title, String position, String outBatsmanID) {

        dialog.dismiss();

    }

    /**
     * Extras-grid callback; a null or empty pick means no extras, e.g. "2" sets extras to "2" and
     * "" sets "0".
     */
    @Override
    public void getRuns(String extraRun) {

        Log.d("extraRun",extraRun);

        if (extraRun != null && !extraRun.isEmpty()) {
            extras = extraRun;
        } else {
            extras = "0";
        }
    }

    /**
     * Chooser callback. stri_nstri is the role and strikerName the chosen player's name, whatever
     * the role. A batsman equal to the one at the other end is refused and the confirmation to
     * choose again is shown. A new batsman starts at zero runs and balls. A bowler is first
     * checked with the server by checkBowler, and fielder picks fill the matching taker label.
     */
    @Override
    public void LocData(final String data, final String position, final String strikerName, final String stri_nstri) {
        final String s_mane = striker_spin.getText().toString();
        final String n_s_mane = nonstriker_spin.getText().toString();
        if (stri_nstri.equalsIgnoreCase("striker")) {
            if (n_s_mane.equalsIgnoreCase(strikerName)) {
                alertDialog("Striker and No-Striker should not be same",position,stri_nstri,s_mane,n_s_mane);
            }else {
                // After a catch or run out the scorer is reminded to check who is on strike, once,
                // since temp_wicket is then cleared.
                if (temp_wicket.equalsIgnoreCase("Catch Out") || temp_wicket.equalsIgnoreCase("Run Out")) {
                    alert("Make sure who is in strike");
                    temp_wicket="";
                }
                this.strikerName = strikerName;
                striker_spin.setText(strikerName);
                tv_striker_name.setText(strikerName);
                p1_runs.setText("0");
                p1_balls.setText("0");
            }
        }else if (stri_nstri.equalsIgnoreCase("nonStriker")) {
            if (s_mane.equalsIgnoreCase(strikerName)) {
                alertDialog("Striker and No-Striker should not be same",position,stri_nstri,s_mane,n_s_mane);
            }else {
                if (temp_wicket.equalsIgnoreCase("Catch Out") || temp_wicket.equalsIgnoreCase("Run Out")) {
                    alert("Make sure who is in strike");
                    temp_wicket="";
                }
                this.nonStrikerName = strikerName;
                nonstriker_spin.setText(strikerName);
                tv_non_striker_name.setText(strikerName);
                p2_runs.setText("0");
                p2_balls.setText("0");
            }
        }else if (stri_nstri.equalsIgnoreCase("bowler")) {
            currentBowlerName = strikerName;
            // data carries the chosen bowler's ID; the bowler labels change only if the server
            // accepts the bowling order for sendOverID.
            checkBowler(matchID,battingTeamID,data,strikerName,sendOverID);
            Log.d("bowlwerdata",data+","+stri_nstri+","+sendOverID+","+battingTeamID+","+matchID);
        }
        else if (stri_nstri.equalsIgnoreCase("Fielder")) {
            wicketTakerName = strikerName;
            wik_taker_spin.setText(strikerName);
        }
        else if (stri_nstri.equalsIgnoreCase("Fielder1")) {
            wicketTakerName = strikerName;
            wik_taker_spin1.setText(strikerName);
        }
    }

    /**
     * Notice shown when an over ends; it closes with its own button or by cancelling.
     */
    private void overCompleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = getLayoutInflater();
        View alertView = layoutInflater.inflate(R.layout.over_complete_layout, null);
        alert.setView(alertView);

        TextView tv_ok = alertView.findViewById(R.id.ok);

        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.setCancelable(true);
        dialog.show();

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the new maximum overs; a success reply closes the limit dialog and reloads the match,
     * which reads the new limit into overlimit.
     */
    private void updateOverLimit(final String limit, final AlertDialog dialog) {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/updateOverLimit",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("UpdateOverResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultStatus=jsonObject.getString("resultStatus").trim();
                            if (resultStatus.equalsIgnoreCase("true")) {
                                Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                dialog.dismiss();
                                getMatchData();
                            }else {
                                Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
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

                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramsValue = new HashMap<String, String>();

                paramsValue.put("matchID", matchID);
                paramsValue.put("maxOvers", limit);
                Log.d("resultParams", ""+paramsValue);
                return paramsValue;
            }

        };
        queue.add(sendDataRequest);
        sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sendDataRequest.setShouldCache(false);
    }

    /**
     * Posts the revised target; a success reply closes the dialog and reloads the match so the
     * runs-to-win text updates.
     */
    private void reviseTarget(final String limit, final AlertDialog dialog) {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/updateTargetLimit",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("reviseResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultStatus=jsonObject.getString("resultStatus").trim();
                            if (resultStatus.equalsIgnoreCase("true")) {
                                Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                dialog.dismiss();
                                getMatchData();
                            }else {
                                Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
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

                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramsValue = new HashMap<String, String>();

                paramsValue.put("matchID", matchID);
                paramsValue.put("revTarget", limit);
                Log.d("resultParams", ""+paramsValue);
                return paramsValue;
            }

        };
        queue.add(sendDataRequest);
        sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sendDataRequest.setShouldCache(false);
    }

    /**
     * Posts penalty runs as a delivery of category "P" with the entered number as extras. The
     * player IDs are resolved from the current labels, and ballconceded is "0" because addRuns set
     * it before opening the dialog. The reply updates the score and both ends as xyz does, but
     * adds no chip and leaves ballNum's over-end check alone; the penalty dialog closes only on
     * success.
     */
    private void submitPenalty(final String limit, final AlertDialog dialog) {

        String s_mane = striker_spin.getText().toString().trim();
        String sn_mane = nonstriker_spin.getText().toString().trim();
        strikerID = myDB.getPlayerID(s_mane, matchID, gameID);
        nonStrikerID = myDB.getPlayerID(sn_mane, matchID, gameID);
        bowlerID=myDB.getPlayerID(bowler_spin.getText().toString().trim(), matchID, gameID);



        StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is dismissed as soon as any response arrives, before
                        // parsing.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultStatus = jsonObject.getString("resultStatus").trim();
                            if (resultStatus.equals("true")) {
                                Log.d("ball_count",ball_count+","+category+","+totalrun+","+ballNum);
                                ball_status_card.setVisibility(View.VISIBLE);

                                JSONObject reportStatusObj = jsonObject.getJSONObject("reportStatus");

                                ballNum = Integer.parseInt(reportStatusObj.getString("ballNum").trim());

                                JSONObject dataObject = reportStatusObj.getJSONObject("data");
                                String runs = dataObject.getString("runs");
                                String overs = dataObject.getString("overs");
                                if (overs.equals("")){
                                    overID = 0.0;
                                }else {
                                    overID = Double.parseDouble(overs);
                                }
                                sendOverID=(int)overID;
                                Log.d("BallsendOverID","" + sendOverID);
                                String wickets = dataObject.getString("wickets");
                                if (wickets.equals("")){
                                    wickets="0";
                                }
                                if (runs.equals("")){
                                    runs="0";
                                }
                                total_run.setText(runs);
                                total_wkt.setText(wickets);
                                total_overs.setText("" +overID);

                                String remainder = reportStatusObj.getString("yetToWin");
                                if (remainder.equalsIgnoreCase("")) {
                                    total_remainder.setVisibility(View.GONE);
                                } else {
                                    total_remainder.setText(remainder);
                                    total_remainder.setVisibility(View.VISIBLE);
                                }

                                JSONObject partnershipObj = reportStatusObj.getJSONObject("partnership");
                                String partnership = partnershipObj.getString("runs").trim();
                                String balls = partnershipObj.getString("balls").trim();
                                patnership.setText("P'ship " +partnership + "(" + balls + ")");


                                JSONObject scorecardObj = reportStatusObj.getJSONObject("score");
                                String strikerRuns = scorecardObj.getString("sruns");
                                String strikerBalls = scorecardObj.getString("sballs");
                                String strikerID=scorecardObj.getString("strplayerID");
                                Log.d("xyzs",strikerID);

                                String nonStrikerRuns = scorecardObj.getString("nonsruns");
                                String nonStrikerBalls = scorecardObj.getString("nonsballs");
                                String nonStrikerID=scorecardObj.getString("nonstrplayerID");

                                String boverID = scorecardObj.getString("bowlOvers");
                                String bowlRuns = scorecardObj.getString("bowlRuns");
                                String bowlWickets = scorecardObj.getString("bowlWickets");
                                String bowl_maiden = scorecardObj.getString("maidens");
                                String bowl_score = boverID + " - " + bowl_maiden + " - " + bowlRuns + " - " + bowlWickets;
                                tv_bowler_overs.setText(bowl_score);

                                if (strikerRuns.equals("")){
                                    strikerRuns="0";
                                }
                                if (strikerBalls.equals("")){
                                    strikerBalls="0";
                                }
                                if (nonStrikerRuns.equals("")){
                                    nonStrikerRuns="0";
                                }
                                if (nonStrikerBalls.equals("")){
                                    nonStrikerBalls="0";
                                }

                                Log.d("wicketOption", wicketOption);

                                // A penalty carries no wicket, so both ends are refreshed straight
                                // from the server's IDs.
                                patnership.setVisibility(View.VISIBLE);
                                String playerName = myDB.getPlayerName(strikerID, matchID, gameID);
                                String playerNonName = myDB.getPlayerName(nonStrikerID, matchID, gameID);
                                if (!playerName.equals("")) {
                                    tv_striker_name.setText(playerName);
                                    striker_spin.setText(playerName);
                                    p1_runs.setText(strikerRuns);
                                    p1_balls.setText(strikerBalls);
                                } else {
                                    tv_striker_name.setText("Player1");
                                    striker_spin.setText("Select");
                                    p1_runs.setText("0");
                                    p1_balls.setText("0");
                                }
                                if (!playerNonName.equals("")) {
                                    tv_non_striker_name.setText(playerNonName);
                                    nonstriker_spin.setText(playerNonName);
                                    p2_runs.setText(nonStrikerRuns);
                                    p2_balls.setText(nonStrikerBalls);
                                } else {
                                    tv_non_striker_name.setText("Player2");
                                    nonstriker_spin.setText("Select");
                                    p2_runs.setText("0");
                                    p2_balls.setText("0");
                                }

                                wicket = "";
                                wicketTakerID="";
                                wicketTakerID1="";



                                playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context,TtwentyScoreActivity.this, selected);
                                recyclerun.setAdapter(playerRunAdapter);
                                runAdapter = new RunAdapter(extraRunList, context, TtwentyScoreActivity.this,"");
                                extraRunrecycle.setAdapter(runAdapter);
                                select_extraRun_lay.setVisibility(View.GONE);
                                wkt_type_lay.setVisibility(View.GONE);
                                wik_type_spin.setSelection(0);
                                wicket = "";
                                wik_taker_spin.setText("Select");
                                wik_taker_spin1.setText("Select");
                                top_lay.requestFocus();
                                Toast.makeText(context, "Submitted", Toast.LENGTH_SHORT).show();

                                runsArray.clear();
                                category = "";
                                totalrun = 0;
                                ballconceded="1";
                                boundry = "0";
                                extras = "0";
                                nestedscroll.scrollTo(0, 0);
                                wnextra = "0";

                                dialog.dismiss();

                            } else {
                                Toast.makeText(context, "Not submitted", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                Log.e("penalty_error", ""+error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramsValue = new HashMap<String, String>();
                paramsValue.put("bowlerID", bowlerID);
                paramsValue.put("strikerID", strikerID);
                paramsValue.put("nonStrikerID", nonStrikerID);
                paramsValue.put("overID", String.valueOf(sendOverID));
                paramsValue.put("ballNum", String.valueOf(ballNum));

                // Category "P" marks the penalty; the runs field carries the current totalrun and
                // the entered number goes in extras.
                paramsValue.put("category", "P");
                paramsValue.put("runsOption", runsOption);
                paramsValue.put("runs", String.valueOf(totalrun));
                paramsValue.put("extras", limit);

                paramsValue.put("wicketOption", wicketOption);
                paramsValue.put("wicket", wicket);
                paramsValue.put("fielder1", wicketTakerID);
                paramsValue.put("fielder2", wicketTakerID1);
                paramsValue.put("eventID", eventID);
                paramsValue.put("matchID", matchID);
                paramsValue.put("battingTeamID", battingTeamID);
                paramsValue.put("bowlingTeamID", bowlingTeamID);
                paramsValue.put("scorerID", riderid);

                paramsValue.put("batsmanOutID", batsmanOutID);
                paramsValue.put("wdnbExtras", wnextra);
                paramsValue.put("boundary", boundry);
                paramsValue.put("ballConceded", ballconceded);


                Log.d("T20Penalty_data", paramsValue+"");
                return paramsValue;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sendDataRequest);
    }

    /**
     * Asks the server whether the chosen bowler may bowl over ov for this batting side. Only an
     * accepted reply sets the bowler labels; a refusal shows the server's message and leaves the
     * previous bowler displayed.
     */
    private void checkBowler(final String ma, final String bI, final String bow, final String bowName, final int ov) {
        if (Utils.isNetConnected(this)) {
            progressDialog = createProgressDialog(this);
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/checkBowlOrder",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            Log.d("chkBowlerResponse", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                if (resultStatus.trim().equalsIgnoreCase("true")) {
                                    bowler_spin.setText(bowName);
                                    tv_cur_bowler_name.setText(bowName);
                                }
                                else {
                                    Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
                    Map<String, String> paramsValue = new HashMap<String, String>();
                    paramsValue.put("matchID", ma);
                    paramsValue.put("battingTeamID", bI);
                    paramsValue.put("bowlerID", bow);
                    paramsValue.put("overID", ""+ov);
                    Log.d("chkParams", ""+paramsValue);
                    return paramsValue;
                }

            };
            queue.add(sendDataRequest);
            sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            sendDataRequest.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Confirms and then asks the server to delete the last delivery of the batting side. A success
     * reply rebuilds the keypad and reloads the whole match, so the score, batsmen and chips are
     * read back from the server instead of being reversed locally. "Ok" sits in the negative slot
     * and "Cancel" in the positive one, which is why only the negative button is recoloured.
     */
    public void UndoAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (Utils.isNetConnected(TtwentyScoreActivity.this)) {

                    progressDialog = createProgressDialog(TtwentyScoreActivity.this);
                    progressDialog.show();

                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest sendDataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/undoField",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    progressDialog.dismiss();
                                    Log.d("UndoResponse", response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resultStatus=jsonObject.getString("resultStatus").trim();

                                        if (resultStatus.equalsIgnoreCase("true")){
                                            playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context,TtwentyScoreActivity.this, selected);
                                            recyclerun.setAdapter(playerRunAdapter);
                                            getMatchData();
                                            Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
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
                            Map<String, String> paramsValue = new HashMap<String, String>();
                            paramsValue.put("matchID", matchID);
                            paramsValue.put("eventID", eventID);
                            paramsValue.put("scorerID", riderid);
                            paramsValue.put("teamID", battingTeamID);
                            Log.d("chkParams", ""+paramsValue);
                            return paramsValue;
                        }

                    };
                    queue.add(sendDataRequest);
                    sendDataRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            -1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    sendDataRequest.setShouldCache(false);
                } else {
                    Utils.showDialog(TtwentyScoreActivity.this);
                }
            }
        });

        alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert1 = alertDialog.create();
        alert1.show();
        alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }
    
     /**
      * Wagon-wheel picker shown when the ball has runs off the bat. Each touch replaces the line
      * view with one drawn from the touch point, and the angle reaches this activity through
      * wagonlinedata. A touch with both coordinates positive asks for confirmation, and "Ok"
      * closes both dialogs and sends the ball through xyz. The close button dismisses the picker
      * without sending.
      */
     public void wagondialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.wagon_dialog, null);

        alertDialog.setView(view);
         RelativeLayout rl = view.findViewById(R.id.rl) ;
        ImageView close = view.findViewById(R.id.close) ;


        final AlertDialog alert = alertDialog.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(false);
        alert.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Removing the previous line first keeps exactly one line on the field; on the
                // first touch there is nothing to remove.
                rl.removeView(wagonlineDialog);
                double x = event.getX();
                double y = event.getY();
                wagonlineDialog = new WagonlineDialog(context,x,y,TtwentyScoreActivity.this);
                LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                wagonlineDialog.setLayoutParams(layoutParams);
                wagonlineDialog.draw();
                rl.addView(wagonlineDialog);
                if (x > 0 && y>0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage("Are you sure want to proceed");
                    alertDialog.setCancelable(false);

                    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            alert.dismiss();
                            xyz();

                        }
                    });

                    alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert1 = alertDialog.create();
                    alert1.show();
                    alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
                }
                String Mycoordinate=x+","+y;
                Log.d("Mycoordinate",Mycoordinate);
                return false;
            }
        });
    }

    /**
     * One-button confirmation whose "Ok" sends the prepared delivery through xyz.
     */
    public void confirm_wagon( String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                xyz();
            }
        });
        AlertDialog alert1 = alertDialog.create();
        alert1.show();
        alert1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
    }

    /**
     * Part of the PlayerData contract; this screen takes no action on it.
     */
    @Override
    public void SinglePlayerData(String data, String position) {

    }

    /**
     * Wagon-wheel angle sent with the next delivery; xyz resets it to 0.0 after an accepted ball.
     */
    double angle;
    /**
     * Stores the angle reported by the wagon-line view so getParams in xyz can send it.
     */
    @Override
    public void wagonlinedata(double wagonAngle) {
        angle=wagonAngle;
    }
}
