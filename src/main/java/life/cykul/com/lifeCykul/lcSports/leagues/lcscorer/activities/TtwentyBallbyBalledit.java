/*
 * Lets a scorer edit one ball that was already recorded in a cricket innings. onCreate reads the
 * ball's ID and label from the launching intent and the match, game and team IDs from preferences.
 * It picks the fetch and update endpoints by game type, and getBalldata then loads the stored ball
 * and rebuilds the screen: the players, the highlighted run keys, the extras and the wicket type.
 * While the user edits, PlayerRunAdapter calls addRuns and removeRuns, RunAdapter calls getRuns,
 * and the player bottom sheet calls LocData, all writing into shared fields. T20submitData turns
 * those fields into form parameters, posts the update, fixes the local out record, broadcasts the
 * change and closes the screen.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.PlayerRunAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RunAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces.PlayerData;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.RunsModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click handler and as the callback target for the player picker (LocData), the
 * extra-run grid (getRuns) and the run-key grid (addRuns and removeRuns).
 */
public class TtwentyBallbyBalledit extends AppCompatActivity implements View.OnClickListener, PlayerData
        , RunAdapter.GetRunInterface, PlayerRunAdapter.ActivityInterface {

    NestedScrollView nestedscroll;
    TextView p1_runs, p2_runs, p1_balls, p2_balls, batTeamName;
    LinearLayout top_lay, striker_lay, nonstriker_lay, bowler_lay, slct_batsman_layout,
            img_switch, wk_taker_lay, wk_taker_lay1, select_extraRun_lay, fielderlayout, fielderlayout1, wkt_type_lay;
    TextView bowler_spin, striker_spin, nonstriker_spin, wik_taker_spin, wik_taker_spin1, tv_striker_name,
            tv_non_striker_name, tv_cur_bowler_name, bowler, total_overs;
    Spinner slct_batsman;
    Spinner wik_type_spin;
    BroadcastReceiver broadcastReceiver;
    RecyclerView recyclerun, extraRunrecycle;
    Button submit, cancel;
    Context context;
    ArrayAdapter arrayAdapter;

    MatchDatabaseHelper myDB;

    /**
     * ballID and ballno come from the intent, riderid is sent as scorerID, and the other IDs and
     * team names come from preferences in onCreate.
     */
    String matchID, gameID, eventID, inningsNo, battingTeamID, bowlingTeamID, battingTeamName = "", riderid,
            bowlingTeamName = "", toggleBallcount, ballID, ballno;
    BottomSheetDialog dialog;
    /**
     * Key labels the user has toggled on in this session, in tap order. T20submitData builds the
     * category and run total from this list, and in this file only addRuns, removeRuns and
     * Change_player_position change it.
     */
    ArrayList<String> runsArray = new ArrayList<>();
    RunAdapter runAdapter;
    private ProgressDialog progressDialog;
    String url, updateUrl;
    String[] wk_type_list, run_list, over_list, nb_wk_type_list, wd_wk_type_list;
    List<RunsModel> runsKeyList = new ArrayList<>();
    String strikerName, nonStrikerName, currentBowlerName;
    /**
     * Empty until submit, when they are resolved from the displayed player names through the local
     * database.
     */
    String bowlerID = "", strikerID = "", nonStrikerID = "", overID = "";
    int ballNum;
    /**
     * Working state of the ball being edited. getBalldata overwrites most of it from the server,
     * the key callbacks change it, and the update request sends it. category is always rebuilt
     * from runsArray at submit, so its initial value is not sent.
     */
    String category = "LD", runsOption = "0", runs = "0", extras = "0", wicketOption = "0"
            , wicket = "", fielder1 = "", batsmanOutID = "", tally_batsmanOutID = "", batsmanOutName = "", boundry="0",
            wicketTakerName = "", outBatsmanName = "", ballconceded = "1", wicketTakerID = "", wicketTakerID1 = "";
    String matchResult = "", winTeam = "", winby = "";

    List<RunsModel> extraRunList = new ArrayList<>();

    boolean doubleBackToExitPressedOnce = false;
    private AlertDialog dialog1;

    ArrayList<String> batsmanList = new ArrayList<>();


    /**
     * Becomes "1" when the ball includes a wide or no-ball, otherwise "0", and is sent as
     * wdnbExtras.
     */
    String wnextra = "0";

    /**
     * Run-key labels in grid order. "4's" and "6's" become runs "4" and "6" in addRuns and
     * removeRuns, "UNDO" never enters runsArray, and "#" is ignored by the run total because it is
     * not numeric.
     */
    String[] item = {"0", "1", "2", "3", "UNDO", "5", "7", "4's", "6's", "OUT", "WD", "NB", "BYE", "LB", "#"};

    /**
     * One RunsModel per label in item, shown by the run-key grid.
     */
    List<RunsModel> playerrunsKeyList;
    PlayerRunAdapter playerRunAdapter;
    /**
     * Labels that PlayerRunAdapter shows as selected when it is built. getBalldata fills it from
     * the stored ball, and Change_player_position empties it.
     */
    ArrayList<String> selecteditem;
    /**
     * Sum of the numeric labels in runsArray, reset to zero at the start of each submit.
     */
    int totalrun;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballby_balledit);
        context = this;
        playerrunsKeyList = new ArrayList<>();
        selecteditem=new ArrayList<>();
        totalrun = 0;

        // The launching intent must carry the "ballID" and "ballno" extras. ballno is shown as-is
        // in the overs label.
        Bundle data = getIntent().getExtras();
        ballID = data.getString("ballID");
        ballno = data.getString("ballno");

        Log.d("balldata", ballID + "," + ballno);

        myDB = new MatchDatabaseHelper(this);

        matchID = PrefController.loadPreferences("matchID", "", getApplicationContext());

        gameID = PrefController.loadPreferences("gameID", "", context);
        eventID = PrefController.loadPreferences("eventID", "", context);
        riderid = PrefController.loadPreferences("riderID", "", context);

        // Team keys are scoped by joining gameID and matchID, so gameID "T20" with matchID "55"
        // reads the key "T2055battingTeamID".
        battingTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "",
                getApplicationContext());
        bowlingTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "",
                getApplicationContext());

        Log.d("dataCount", myDB.getCount(matchID, gameID) + "," + battingTeamID + "," +
                bowlingTeamID + "," + gameID);

        battingTeamName = PrefController.loadPreferences(gameID + matchID + "battingTeam", "", context);
        bowlingTeamName = PrefController.loadPreferences(gameID + matchID + "bowlingTeam", "", context);


        Log.d("Match_teamName", matchID + "," + eventID + "," + battingTeamName + "," + bowlingTeamName);


        inningsNo = PrefController.loadPreferences("innings", "", context);

        Log.d("inningsNo", inningsNo);

        // Only the game types "BOX" and "T20", in any letter case, assign url and updateUrl; any
        // other gameID leaves both null.
        if (gameID.equalsIgnoreCase("BOX")) {
            url = "https://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/ballByBall/fetchBallDataByID";
            updateUrl = "https://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/ballByBall/updateBallByID";
        } else if (gameID.equalsIgnoreCase("T20")) {
            url = "https://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/fieldBallByBall/fetchBallDataByID";
            updateUrl = "https://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/fieldBallByBall/updateBallByID";
        }

        nestedscroll = (NestedScrollView) findViewById(R.id.nestedscroll);
        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        p1_runs = (TextView) findViewById(R.id.p1_runs);
        p1_balls = (TextView) findViewById(R.id.p1_balls);
        p2_runs = (TextView) findViewById(R.id.p2_runs);
        p2_balls = (TextView) findViewById(R.id.p2_balls);
        batTeamName = (TextView) findViewById(R.id.batTeamName);
        batTeamName.setText(battingTeamName);
        select_extraRun_lay = (LinearLayout) findViewById(R.id.select_extraRun_lay);
        wkt_type_lay = (LinearLayout) findViewById(R.id.wkt_type_lay);
        wk_taker_lay1 = (LinearLayout) findViewById(R.id.wk_taker_lay1);


        wik_type_spin = (Spinner) findViewById(R.id.wik_type_spin);
        wik_taker_spin1 = (TextView) findViewById(R.id.wik_taker_spin1);
        fielderlayout = (LinearLayout) findViewById(R.id.fielderlayout);
        fielderlayout1 = (LinearLayout) findViewById(R.id.fielderlayout1);

        slct_batsman = (Spinner) findViewById(R.id.slct_batsman);
        bowler_lay = (LinearLayout) findViewById(R.id.bowler_lay);
        striker_lay = (LinearLayout) findViewById(R.id.striker_lay);
        nonstriker_lay = (LinearLayout) findViewById(R.id.nonstriker_lay);
        slct_batsman_layout = (LinearLayout) findViewById(R.id.slct_batsman_layout);

        bowler_spin = (TextView) findViewById(R.id.bowler_spin);
        striker_spin = (TextView) findViewById(R.id.striker_spin);
        nonstriker_spin = (TextView) findViewById(R.id.nonstriker_spin);

        tv_striker_name = (TextView) findViewById(R.id.tv_striker_name);
        tv_non_striker_name = (TextView) findViewById(R.id.tv_non_striker_name);
        bowler = (TextView) findViewById(R.id.bowler);
        img_switch = (LinearLayout) findViewById(R.id.img_switch);
        total_overs = (TextView) findViewById(R.id.total_overs);
        total_overs.setText(ballno);
        submit = (Button) findViewById(R.id.submit);

        wk_taker_lay = (LinearLayout) findViewById(R.id.wk_taker_lay);
        wik_taker_spin = (TextView) findViewById(R.id.wik_taker_spin);


        cancel = (Button) findViewById(R.id.cancel);

        extraRunrecycle = (RecyclerView) findViewById(R.id.extraRunrecycle);


        recyclerun = (RecyclerView) findViewById(R.id.recyclerun);
        // Source of the wicket-type choices for a normal delivery; wkt_type loads the no-ball and
        // wide lists on demand.
        wk_type_list = getResources().getStringArray(R.array.wkt_type);
        run_list = getResources().getStringArray(R.array.run_list);
        over_list = getResources().getStringArray(R.array.over_list);


        bowler_lay.setOnClickListener(this);
        striker_lay.setOnClickListener(this);
        nonstriker_lay.setOnClickListener(this);
        wk_taker_lay.setOnClickListener(this);
        wk_taker_lay1.setOnClickListener(this);
        tv_striker_name.setOnClickListener(this);
        tv_non_striker_name.setOnClickListener(this);

        img_switch.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);


        dialog = new BottomSheetDialog(this);


        // Five columns, so the 15 labels in item fill three rows.
        recyclerun.setLayoutManager(new GridLayoutManager(this, 5));


        // Builds the run-key models in item order, which must match the labels addRuns and
        // removeRuns compare against.
        for (int i = 0; i < item.length; i++) {
            playerrunsKeyList.add(new RunsModel(item[i]));
        }

        // the last entry of run_list is left out
        for (int i = 0; i < run_list.length - 1; i++) {
            extraRunList.add(new RunsModel(run_list[i]));
        }

        // The extra-run grid has six columns; its adapter is attached only once getBalldata
        // succeeds or a key callback runs.
        extraRunrecycle.setLayoutManager(new GridLayoutManager(context, 6));


        // Both grids stay without an adapter until this fetch returns successfully, because the
        // adapters need selecteditem and extras from the response.
        getBalldata();


    }

    @Override
    public void onClick(View view) {
        // Every picker opened here reports its choice back through LocData, with the role string
        // passed to newInstance.
        switch (view.getId()) {

            case R.id.bowler_lay:

                String bowler_name = bowler_spin.getText().toString().trim();
                String striker_name = striker_spin.getText().toString().trim();
                String non_strike_name = nonstriker_spin.getText().toString().trim();
                // When a bowler is already shown (the label is not "Select"), the user must
                // confirm before the picker opens; otherwise the picker opens at once.
                if (!bowler_name.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the bowler in the middle?",
                            "bowling", "bowler", striker_name, non_strike_name);
                } else {
                    BottomSheetBatsmanActivity.newInstance(context, "bowling", matchID,
                            "bowler", striker_name, non_strike_name)
                            .show(getSupportFragmentManager(), "BottomSheetActivity");

                }


                break;

            case R.id.striker_lay:

                String s_strike_name = striker_spin.getText().toString().trim();
                String nonstrike_name = nonstriker_spin.getText().toString().trim();
                // Same confirm-then-pick flow for the striker, with the result routed to the
                // "striker" role.
                if (!s_strike_name.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the striker in the middle?", "batting", "striker", s_strike_name, nonstrike_name);
                } else {
                    BottomSheetBatsmanActivity.newInstance(context, "batting", matchID, "striker", s_strike_name, nonstrike_name)
                            .show(getSupportFragmentManager(), "BottomSheetActivity");

                }
                break;

            case R.id.nonstriker_lay:


                // The check is on the non-striker label, and the picker gets both current names so
                // LocData can later reject a duplicate.
                String ns_strike_name = striker_spin.getText().toString().trim();
                String n_nonstrike_name = nonstriker_spin.getText().toString().trim();
                if (!n_nonstrike_name.equalsIgnoreCase("Select")) {
                    alertDialog("Do you want to change the non-striker in the middle?", "batting", "nonStriker", ns_strike_name, n_nonstrike_name);
                } else {
                    BottomSheetBatsmanActivity.newInstance(context, "batting", matchID, "nonStriker", ns_strike_name, n_nonstrike_name)
                            .show(getSupportFragmentManager(), "BottomSheetActivity");

                }

                break;


            // Picks the first fielder; LocData writes the choice into wik_taker_spin, which submit
            // turns into fielder1.
            case R.id.wk_taker_lay:
                String str_strike_name = striker_spin.getText().toString().trim();
                String str_nonstrike_name = nonstriker_spin.getText().toString().trim();
                BottomSheetBatsmanActivity.newInstance(context, "bowling", matchID, "Fielder", str_strike_name, str_nonstrike_name)
                        .show(getSupportFragmentManager(), "BottomSheetActivity");

                break;


            // Picks the second fielder, used for run outs; LocData writes it into wik_taker_spin1,
            // which submit sends as fielder2.
            case R.id.wk_taker_lay1:
                String invalue = wik_taker_spin1.getText().toString().trim();
                String str_strike_name1 = striker_spin.getText().toString().trim();
                String str_nonstrike_name1 = nonstriker_spin.getText().toString().trim();
                BottomSheetBatsmanActivity.newInstance(context, "bowling", matchID, "Fielder1", str_strike_name1, str_nonstrike_name1)
                        .show(getSupportFragmentManager(), "BottomSheetActivity");

                break;

            case R.id.img_switch:

                // Reads the displayed names and scores of both batsmen so Change_player_position
                // can exchange them.
                String strikername = tv_striker_name.getText().toString().trim();
                String strike_run = p1_runs.getText().toString().trim();
                String strike_ball = p1_balls.getText().toString().trim();


                String Non_strikername = tv_non_striker_name.getText().toString().trim();
                String non_strike_run = p2_runs.getText().toString().trim();
                String non_strike_ball = p2_balls.getText().toString().trim();

                Change_player_position(strikername, strike_run, strike_ball, Non_strikername, non_strike_run, non_strike_ball);


                break;


            case R.id.submit:

                T20submitData();
                break;

            // Closes without sending anything and without the update broadcast.
            case R.id.cancel:
                finish();
                break;

        }
    }

    //select wkt type
    public void wkt_type(String wkt_type, final String balltype) {

        // Chooses the list by balltype: "NB" uses the no-ball list, "WD" the wide list, and
        // anything else, including "", the general list. The entry equal to wkt_type, ignoring
        // case, is preselected; if several match, the last one wins, and if none match the spinner
        // keeps its first entry. getBalldata passes the stored wicket, and addRuns and removeRuns
        // pass "" to reset.
        if (balltype.equalsIgnoreCase("NB")){

            nb_wk_type_list = getResources().getStringArray(R.array.noball_wkt_type);
            arrayAdapter = new ArrayAdapter(this,
                    R.layout.spinner_item, nb_wk_type_list);
            wik_type_spin.setAdapter(arrayAdapter);

            for (int i = 0; i <nb_wk_type_list.length; i++) {
                if (wkt_type.equalsIgnoreCase(nb_wk_type_list[i])) {

                    wik_type_spin.setSelection(i);
                }
            }
        }else if (balltype.equalsIgnoreCase("WD")){

            wd_wk_type_list = getResources().getStringArray(R.array.wideball_wkt_type);
            arrayAdapter = new ArrayAdapter(this,
                    R.layout.spinner_item, wd_wk_type_list);
            wik_type_spin.setAdapter(arrayAdapter);

            for (int i = 0; i <wd_wk_type_list.length; i++) {
                if (wkt_type.equalsIgnoreCase(wd_wk_type_list[i])) {

                    wik_type_spin.setSelection(i);
                }
            }
        }else {
            arrayAdapter = new ArrayAdapter(this,
                    R.layout.spinner_item, wk_type_list);
            wik_type_spin.setAdapter(arrayAdapter);

            for (int i = 0; i < wk_type_list.length; i++) {
                if (wkt_type.equalsIgnoreCase(wk_type_list[i])) {

                    wik_type_spin.setSelection(i);
                }
            }
        }



        // A new listener replaces the old one on each call. It indexes the same array that was
        // just set on the spinner, because balltype is captured, so position and label stay in
        // step.
        wik_type_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The out-batsman chooser is hidden first and shown again only for Run Out and the
                // retirement-style group.
                slct_batsman_layout.setVisibility(View.GONE);

                // Position 0 is treated as a placeholder: choosing it leaves wicket and the out
                // batsman as they were.
                if (position > 0) {

                    if (balltype.equalsIgnoreCase("NB")) {
                        wicket = nb_wk_type_list[position];
                    }else if (balltype.equalsIgnoreCase("WD")) {
                        wicket = wd_wk_type_list[position];
                    }else{
                        wicket = wk_type_list[position];
                    }

                    // Run Out shows both fielder rows and lets the user choose which batsman is
                    // out, preselecting outBatsmanName, which getBalldata restores from the
                    // server. Both fielder labels go back to "Select".
                    if (wicket.equalsIgnoreCase("Run Out")) {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.VISIBLE);
                        slct_batsman_layout.setVisibility(View.VISIBLE);
                        select_batsman(outBatsmanName);

                        wik_taker_spin.setText("Select");
                        wik_taker_spin1.setText("Select");
                        ballconceded = "1";
                    } else if (wicket.equalsIgnoreCase("Bowled") ||
                            wicket.equalsIgnoreCase("LBW") ||
                            wicket.equalsIgnoreCase("Caught & Bowled") ||
                            wicket.equalsIgnoreCase("Hit Ball Twice") ||
                            wicket.equalsIgnoreCase("Hit Wicket")) {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.GONE);

                        wicketTakerName = bowler_spin.getText().toString().trim();

                        wik_taker_spin.setText(wicketTakerName);


                        batsmanOutID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);

                        Log.d("newbatsmanOutID", batsmanOutID);
                        batsmanOutName = striker_spin.getText().toString().trim();
                        ballconceded = "1";
                    } else if (wicket.equalsIgnoreCase("Retired Hurt") ||
                            wicket.equalsIgnoreCase("Retired Out") ||
                            wicket.equalsIgnoreCase("Timed Out") ||
                            wicket.equalsIgnoreCase("Obstruct Field") ||
                            wicket.equalsIgnoreCase("Absent")||
                    wicket.equalsIgnoreCase("Mankaded")) {
                        fielderlayout.setVisibility(View.GONE);
                        fielderlayout1.setVisibility(View.GONE);

                        slct_batsman_layout.setVisibility(View.VISIBLE);
                        select_batsman(outBatsmanName);
                        ballconceded = "0";
                    } else {
                        fielderlayout.setVisibility(View.VISIBLE);
                        fielderlayout1.setVisibility(View.GONE);

                        batsmanOutID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);
                        batsmanOutName = striker_spin.getText().toString().trim();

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


    //select the batsman who is out
    public void select_batsman(String selected_batsman) {
        // Rebuilds the chooser with three entries: a placeholder, then the striker and non-striker
        // as shown on the score card. The entry exactly equal to selected_batsman (case-sensitive)
        // is preselected; with no match the placeholder stays.
        if (batsmanList != null) {
            batsmanList.clear();
        }
        String striker_name = tv_striker_name.getText().toString().trim();
        String non_strike_name = tv_non_striker_name.getText().toString().trim();

        batsmanList.add("Select Batsman");
        batsmanList.add(striker_name);
        batsmanList.add(non_strike_name);

        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.spinner_item, batsmanList);
        slct_batsman.setAdapter(adapter);

        for (int i = 0; i < batsmanList.size(); i++) {
            if (batsmanList.get(i).equals(selected_batsman)) {
                slct_batsman.setSelection(i);
            }
        }


        // Choosing entry 1 or 2 resolves that name to a player ID in the local database and stores
        // both the ID and the name as the out batsman. Entry 0 changes nothing.
        slct_batsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    batsmanOutID = myDB.getPlayerID(batsmanList.get(position), matchID, gameID);
                    batsmanOutName = batsmanList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Swaps the two batsmen in both the score card and the picker labels, together with their
     * figures: a striker on 12 runs from 8 balls and a non-striker on 3 from 5 become striker 3
     * from 5 and non-striker 12 from 8. It then discards every key chosen for this ball.
     */
    public void Change_player_position(String striker_name, String s_strike_run, String s_strike_ball,
                                       String nonstriker_name, String n_strike_run, String n_strike_ball) {
        String strikername = striker_name;
        String nonstrikername = nonstriker_name;

        tv_striker_name.setText(nonstrikername);
        striker_spin.setText(nonstrikername);


        tv_non_striker_name.setText(strikername);
        nonstriker_spin.setText(strikername);


        p1_runs.setText(n_strike_run);
        p1_balls.setText(n_strike_ball);
        p2_runs.setText(s_strike_run);
        p2_balls.setText(s_strike_ball);


        //reset to default data
        selecteditem.clear();
        runsArray.clear();
        // A new adapter is built over the now-empty selecteditem so that no key stays highlighted
        // after the swap.
        playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context, this,selecteditem);
        recyclerun.setAdapter(playerRunAdapter);
        batsmanOutName = "";
        batsmanOutID = "";
        wicketOption = "0";
        runsOption = "0";
        // category is cleared here but rebuilt from runsArray on submit in any case.
        category = "";
        extras = "0";
        wnextra="0";
        wicket = "";
        wicketTakerID="";

        // Returns the wicket spinner to its placeholder, which the listener ignores, before the
        // wicket panel is hidden.
        wik_type_spin.setSelection(0);

        wkt_type_lay.setVisibility(View.GONE);

        select_extraRun_lay.setVisibility(View.GONE);
    }


    //Progress for API call

    public static ProgressDialog createProgressDialog(Context mContext) {
        // Shows a non-cancellable dialog with a transparent window and the custom progress layout.
        // A BadTokenException from show, which Android raises when the window can no longer be
        // attached, is swallowed, and the dialog is still configured and returned.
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
     * Non-cancellable yes/no prompt. "Yes" opens the player picker for the given team and role,
     * passing the current striker and non-striker names; "No" only closes it. LocData also uses it
     * to offer a new pick after a duplicate choice.
     */
    public void alertDialog(String alertmessage, final String team, final String type, final String s_name, final String ns_name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(alertmessage);
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        BottomSheetBatsmanActivity.newInstance(context, team, matchID,
                                type, s_name, ns_name)
                                .show(getSupportFragmentManager(), "BottomSheetActivity");

                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    //receives the player picked in the bottom sheet

    @Override
    public void LocData(String currentplayer, String team, String playerName, String role) {

        // The names are read before any label changes, so a pick is compared with the batsman at
        // the other end. A striker equal to the current non-striker, or the reverse (ignoring
        // case), is refused and the picker is offered again. An accepted batsman starts at 0 runs
        // and 0 balls on the card.
        String s_name = striker_spin.getText().toString();
        String ns_name = nonstriker_spin.getText().toString();
        Log.d("bowlerName",playerName);
        //fill the view that matches the role

        if (role.equalsIgnoreCase("striker")) {
            if (ns_name.equalsIgnoreCase(playerName)) {
                String s_alert_message = "Striker and No-Striker should not be same";
                alertDialog(s_alert_message, team, role, s_name, ns_name);
            } else {
                strikerName = playerName;
                striker_spin.setText(playerName);
                tv_striker_name.setText(playerName);
                p1_runs.setText("0");
                p1_balls.setText("0");
            }

        } else if (role.equalsIgnoreCase("nonStriker")) {
            if (s_name.equalsIgnoreCase(playerName)) {
                String ns_alert_message = "Striker and No-Striker should not be same";
                alertDialog(ns_alert_message, team, role, s_name, ns_name);
            } else {
                nonStrikerName = playerName;
                nonstriker_spin.setText(playerName);
                tv_non_striker_name.setText(playerName);
                p2_runs.setText("0");
                p2_balls.setText("0");
            }

        } else if (role.equalsIgnoreCase("bowler")) {
            // The bowler pick is not compared with the batsmen.
            currentBowlerName = playerName;
            bowler_spin.setText(playerName);
        } else if (role.equalsIgnoreCase("Fielder")) {
            // Both fielder roles write wicketTakerName, so it holds whichever fielder was picked
            // last. Submit reads the fielder IDs from the two labels, not from this field.
            wicketTakerName = playerName;
            wik_taker_spin.setText(playerName);
        }else if (role.equalsIgnoreCase("Fielder1")) {
            wicketTakerName = playerName;
            wik_taker_spin1.setText(playerName);
        }
    }

    //getting runs from extra runs
    @Override
    public void getRuns(String Run) {
        // Called by RunAdapter with the chosen extra-run label, which is kept as-is and sent as
        // "extras". The BYE check in T20submitData only tests that it is not empty.
        Log.d("myrun", "xyz" + Run);
        extras = Run;
    }

    /**
     * Loads the stored ball by POSTing ballID and scorerID and expects JSON holding a resultStatus
     * and a reportStatus object. On success it fills the players, the highlighted keys, the
     * extras, the wicket panel and the fielders, then attaches both grid adapters.
     */
    public void getBalldata() {
        // Offline, no request is made and Utils.showDialog is shown instead.
        if (Utils.isNetConnected(this)) {
            progressDialog = createProgressDialog(this);
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("ballrespo", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus").trim();
                        if (resultStatus.equalsIgnoreCase("true")) {

                            JSONObject reportStatus = jsonObject.getJSONObject("reportStatus");

                            // These local IDs are used only to look up names; the fields of the
                            // same name are filled at submit from whatever names are shown then.
                            String strikerID = reportStatus.getString("strikerID");
                            String nonStrikerID = reportStatus.getString("nonStrikerID");
                            // overID and ballNum are kept so the update is sent back for the same
                            // over and ball position.
                            overID = reportStatus.getString("overID");
                            ballNum = Integer.parseInt(reportStatus.getString("ballNum"));
                            category = reportStatus.getString("category").trim();
                            wnextra = reportStatus.getString("wdnbExtras").trim();
                            boundry = reportStatus.getString("boundary").trim();

                            // A compound category is split on "+": "NB+LB" preselects the keys
                            // "NB" and "LB", and "" preselects nothing.
                            if (!category.equalsIgnoreCase("")) {
                                if (category.contains("+")) {
                                    List<String> myList = new ArrayList<String>(Arrays.asList(category.split("\\+")));
                                    selecteditem.addAll(myList);
                                } else {
                                    selecteditem.add(category);
                                }
                            }

                            String s_name = myDB.getPlayerName(strikerID, matchID, gameID);
                            String ns_name = myDB.getPlayerName(nonStrikerID, matchID, gameID);

                            // A name that is not found falls back to the placeholders
                            // "Player1"/"Player2" on the card and "Select" in the picker label,
                            // which submit refuses until a real player is chosen.
                            if (!s_name.equals("")) {
                                tv_striker_name.setText(s_name);
                                striker_spin.setText(s_name);
                            } else {
                                tv_striker_name.setText("Player1");
                                striker_spin.setText("Select");
                            }
                            if (!ns_name.equals("")) {
                                tv_non_striker_name.setText(ns_name);
                                nonstriker_spin.setText(ns_name);
                            } else {
                                tv_non_striker_name.setText("Player2");
                                nonstriker_spin.setText("Select");
                            }

                            // An empty bowlerID leaves "Select", so the bowler must be picked
                            // again before submitting.
                            String bowlerID = reportStatus.getString("bowlerID");
                            if (!bowlerID.equals("")) {
                                String bowler_name = myDB.getPlayerName(bowlerID, matchID, gameID);
                                bowler_spin.setText(bowler_name);
                            } else {
                                bowler_spin.setText("Select");
                            }

                            runsOption = reportStatus.getString("runsOption");
                            toggleBallcount = reportStatus.getString("ballConceded");
                            runs = reportStatus.getString("runs").trim();
                            // The grid labels fours and sixes as "4's" and "6's", so a stored "4"
                            // or "6" is renamed to match. Any other value, such as "2", is added
                            // as-is and matches the key of the same label.
                            if(runs.equalsIgnoreCase("4")) {
                                selecteditem.add("4's");
                            }else if(runs.equalsIgnoreCase("6")){
                                selecteditem.add("6's");
                            }else {
                                selecteditem.add(runs);
                            }

                            wicketOption = reportStatus.getString("wicketOption");
                            wicket = reportStatus.getString("wicket").trim();

                            // A wicket on the stored ball preselects the "OUT" key, shows the
                            // wicket panel and scrolls it into view.
                            if (wicketOption.equalsIgnoreCase("1")) {
                                selecteditem.add("OUT");

                                wkt_type_lay.setVisibility(View.VISIBLE);
                                wkt_type_lay.getParent().requestChildFocus(wkt_type_lay, wkt_type_lay);
                            }
                            // Holds the server's out batsman so that, after a successful update,
                            // submit can tell whether the dismissed player changed.
                            tally_batsmanOutID = reportStatus.getString("batsmanOutID");
                            Log.d("tally_batsmanOutID",tally_batsmanOutID);

                            // Only a run out restores the out batsman here, so select_batsman can
                            // preselect that player; for other types the wicket listener sets it
                            // from the striker.
                            if (wicket.equalsIgnoreCase("Run Out")) {
                                batsmanOutID = reportStatus.getString("batsmanOutID");
                                slct_batsman_layout.setVisibility(View.VISIBLE);
                                outBatsmanName = myDB.getPlayerName(batsmanOutID, matchID, gameID).trim();
                                Log.d("outBatsmanName",outBatsmanName);
                            }

                            // The stored wicket is always matched against the general list,
                            // whatever category the ball had.
                            wkt_type(wicket,"");

                            // Stored fielder IDs are shown as names; an empty ID leaves the label
                            // as it was.
                            String fielder1 = reportStatus.getString("fielder1").trim();
                            if(!fielder1.equalsIgnoreCase("")){
                                String f1 = myDB.getPlayerName(fielder1,matchID,gameID);
                                wik_taker_spin.setText(f1);
                            }
                            String fielder2 = reportStatus.getString("fielder2").trim();
                            if(!fielder2.equalsIgnoreCase("")) {
                                String f2 = myDB.getPlayerName(fielder2, matchID, gameID);
                                wik_taker_spin1.setText(f2);
                            }
                            extras = reportStatus.getString("extras").trim();

                            Log.d("selectedItem",""+ selecteditem);
                            // The adapter is built only after selecteditem is complete, so it
                            // starts with the stored keys highlighted.
                            playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context,TtwentyBallbyBalledit.this,selecteditem);
                            recyclerun.setAdapter(playerRunAdapter);
                            playerRunAdapter.notifyDataSetChanged();

                            // RunAdapter receives the stored extras so it can mark the matching
                            // extra-run key.
                            if (extras.equalsIgnoreCase("")) {
                                runAdapter = new RunAdapter(extraRunList, context, TtwentyBallbyBalledit.this, "");
                            }else {
                                runAdapter = new RunAdapter(extraRunList, context, TtwentyBallbyBalledit.this,extras);
                            }
                            extraRunrecycle.setAdapter(runAdapter);



                            // The progress dialog is dismissed on every outcome: success,
                            // resultStatus not "true", JSONException, and the network error
                            // listener.
                            progressDialog.dismiss();


                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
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
                @Override
                protected Map<String, String> getParams() {
                    // Although named headers, this map is returned from getParams, so Volley sends
                    // it as the POST form body.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("ballID", ballID);
                    headers.put("scorerID", riderid);
                    Log.d("ballparams", headers.toString());
                    return headers;
                }
            };
            requestQueue.add(jsonObjectRequest);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            // Caching is turned off so each fetch reaches the server.
            jsonObjectRequest.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }



    //update data to server for t20
    public void T20submitData() {
        // Checks, in order, the striker, the non-striker, the bowler and the wicket type; the
        // first failure shows a toast and sends nothing. It then builds the category, the run
        // total and the flags from runsArray, resolves the displayed names to IDs, and posts the
        // update. Offline, only Utils.showDialog is shown.
        if (Utils.isNetConnected(this)) {
            // Reset on each attempt so that pressing submit again does not add to the previous
            // total.
            totalrun=0;

            //striker validation
            if (striker_spin.getText().toString().trim().equalsIgnoreCase("Select") ||
                    striker_spin.getText().toString().trim().contains("Player1") ||
                    striker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(context, "Enter Striker name", Toast.LENGTH_SHORT).show();
            }
            //Non-striker validation
            else if (nonstriker_spin.getText().toString().trim().equalsIgnoreCase("Select") ||
                    nonstriker_spin.getText().toString().trim().contains("Player1") ||
                    nonstriker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(context, "Enter NonStriker name", Toast.LENGTH_SHORT).show();
            }
            //bowler name validation
            else if (bowler_spin.getText().toString().trim().equalsIgnoreCase("Select")) {
                Toast.makeText(context, "Enter Bowler name", Toast.LENGTH_SHORT).show();
            } else if (wicketOption.equals("1") && wicket.equals("")) {
                Toast.makeText(context, "Select wicket type", Toast.LENGTH_SHORT).show();
            } else {
                // Rebuilds the category from runsArray in tap order, joining labels with "+", and
                // adds up the numeric labels: ["NB","2","LB"] gives category "NB+LB" and totalrun
                // 2, and ["4"] gives category "" and totalrun 4.
                category = "";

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

                    } else if (runsArray.get(i).trim().equalsIgnoreCase("BYE") ||
                            runsArray.get(i).trim().equalsIgnoreCase("LB")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();

                        } else {
                            category = category + "+" + runsArray.get(i).trim();

                        }

                    } else if (runsArray.get(i).trim().equalsIgnoreCase("OUT")) {
                        if (!wicket.equalsIgnoreCase("Retired Hurt")) {

                            wicketOption = "1";
                        } else {
                            wicketOption = "0";
                        }
                    } else if (runsArray.get(i).trim().matches("\\d+")) {
                        totalrun += Integer.parseInt(runsArray.get(i).trim());
                    }

                }

                // A BYE cannot be sent without an extra-run value; addRuns sets extras to "0" only
                // when none of BYE, LB or WD is selected.
                if (category.contains("BYE") && extras.isEmpty()) {
                    Toast.makeText(context, "Enter extra run", Toast.LENGTH_SHORT).show();
                } else {
                    // Either a wide or a no-ball tapped during this edit marks the ball for
                    // wdnbExtras.
                    if (runsArray.contains("WD") || runsArray.contains("NB")) {
                        wnextra = "1";
                    } else {
                        wnextra = "0";
                    }

                    // The boundary flag is "1" for a four and "2" for a six. The four is tested
                    // first, so runsArray holding both gives "1".
                    if (runsArray.contains("4")) {
                        boundry = "1";
                    }else if (runsArray.contains("6")) {
                        boundry = "2";
                    }else {
                        boundry = "0";
                    }

                    progressDialog = createProgressDialog(this);
                    progressDialog.show();
                    // Names are turned into IDs only now, so any player changed through the
                    // pickers is included.
                    strikerID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);

                    nonStrikerID = myDB.getPlayerID(nonstriker_spin.getText().toString().trim(), matchID, gameID);

                    bowlerID = myDB.getPlayerID(bowler_spin.getText().toString().trim(), matchID, gameID);

                    wicketTakerID = myDB.getPlayerID(wik_taker_spin.getText().toString().trim(), matchID, gameID);

                    // The second fielder is sent empty when its label is blank or still "Select".
                    // The first fielder is looked up whatever its label says.
                    if(wik_taker_spin1.getText().toString().trim().equalsIgnoreCase("") ||
                            wik_taker_spin1.getText().toString().trim().equalsIgnoreCase("Select")){

                        wicketTakerID1 = "";

                    }else {
                        wicketTakerID1 = myDB.getPlayerID(wik_taker_spin1.getText().toString().trim(), matchID, gameID);
                    }

                    Log.d("strikerID", strikerID + "," + nonStrikerID + "," + bowlerID);

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, updateUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("balledit_respo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only when resultStatus is "true" is the local out record updated
                                // and the screen closed.
                                if (jsonObject.getString("resultStatus").equalsIgnoreCase("true")) {


                                    Log.d("outData",tally_batsmanOutID+","+batsmanOutID);
                                    // When the server's out batsman differs from the one now
                                    // chosen, the old player loses the OUT mark in the local
                                    // database and the new one is inserted as OUT for the batting
                                    // team. With server "P7" and a chosen non-striker "P9", P7 is
                                    // cleared and P9 is added; equal IDs leave the database
                                    // untouched.
                                    if(!tally_batsmanOutID.equalsIgnoreCase(batsmanOutID)){
                                        //remove out status from the previous batsman
                                        myDB.removePlayer(tally_batsmanOutID,matchID,gameID,"OUT");
                                        //insert the new out batsman
                                        myDB.insertRoleData(matchID, batsmanOutID, batsmanOutName, "batting",
                                                "batsman", battingTeamID, gameID, "OUT");

                                    }

                                    batsmanOutName = "";

                                    Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();


                                    // Broadcasts the update-ball action so that listening screens
                                    // can reload, then closes this one.
                                    Intent intent = new Intent();
                                    intent.setAction("com.cykul.update_Ball");
                                    sendBroadcast(intent);

                                    finish();
                                } else {
                                    Toast.makeText(context, jsonObject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Dismissed after success, rejection or a JSONException; the error
                            // listener dismisses it on network failure.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("err", "" + error.getMessage());
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Form body of the update. runs carries totalrun, and fielder1 and
                            // fielder2 carry the IDs resolved from the two fielder labels.
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("ballID", ballID);
                            headers.put("bowlerID", bowlerID);
                            headers.put("strikerID", strikerID);
                            headers.put("nonStrikerID", nonStrikerID);

                            headers.put("overID", overID);
                            headers.put("ballNum", ballNum + "");

                            headers.put("category", category);
                            headers.put("runsOption", runsOption);
                            headers.put("runs", totalrun + "");
                            headers.put("extras", extras);

                            headers.put("wicketOption", wicketOption);
                            headers.put("wicket", wicket);
                            headers.put("fielder1",wicketTakerID);
                            headers.put("fielder2",wicketTakerID1);

                            headers.put("eventID", eventID);
                            headers.put("matchID", matchID);
                            headers.put("teamID", battingTeamID);
                            headers.put("bowlingTeamID", bowlingTeamID);

                            headers.put("scorerID", riderid);
                            headers.put("innings", inningsNo);

                            headers.put("batsmanOutID", batsmanOutID);
                            headers.put("wdnbExtras", wnextra);

                            Log.d("ballparams", headers.toString());

                            return headers;
                        }
                    };
                    requestQueue.add(jsonObjectRequest);
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                    // Caching is turned off so the update is always sent to the server.
                    jsonObjectRequest.setShouldCache(false);

                }
            }

        } else {
            Utils.showDialog(this);
        }

    }

    /**
     * Called by PlayerRunAdapter when a key is selected. Each call appends one label, so tapping
     * "1" twice gives ["1","1"] and a total of 2. "4's" and "6's" are stored as "4" and "6" so
     * they count as numbers, and "UNDO" adds nothing.
     */
    @Override
    public void addRuns(String recyclerPos) {
        if (recyclerPos.equalsIgnoreCase("4's")) {
            runsArray.add("4");
        }else if (recyclerPos.equalsIgnoreCase("6's")) {
            runsArray.add("6");
        }else if (recyclerPos.equalsIgnoreCase("WD")) {
            ballconceded = "0";
            runsArray.add(recyclerPos);
        } else if (recyclerPos.equalsIgnoreCase("NB")) {
            ballconceded = "0";
            runsArray.add(recyclerPos);
        } else if (recyclerPos.equalsIgnoreCase("UNDO")) {

        } else {
            runsArray.add(recyclerPos);
        }
        // The extra-run panel is shown while BYE, LB or WD is selected; a no-ball alone does not
        // show it. Otherwise the extra grid is rebuilt with the current extras and extras then
        // drops to "0".
        if (runsArray.contains("BYE") || runsArray.contains("LB") || runsArray.contains("WD")) {
            select_extraRun_lay.setVisibility(View.VISIBLE);
            select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
        }else {
            runAdapter = new RunAdapter(extraRunList, context, this, extras);
            extraRunrecycle.setAdapter(runAdapter);
            extras = "0";

            select_extraRun_lay.setVisibility(View.GONE);
        }

        // When OUT is present, the wicket list follows the delivery type, with NB taking
        // precedence over WD. The fielder rows stay hidden and the spinner goes back to its
        // placeholder until a type is chosen.
        if (runsArray.contains("OUT")) {

            if(runsArray.contains("NB")){
                wkt_type("","NB");
            }else if(runsArray.contains("WD")){
                wkt_type("","WD");
            }else {
                wkt_type("","");
            }
            fielderlayout.setVisibility(View.GONE);
            fielderlayout1.setVisibility(View.GONE);
            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption ="1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay, wkt_type_lay);
            wik_type_spin.setSelection(0);
            wik_taker_spin.setText("Select");
        }else {
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wicket = "";
            wicketTakerID = "";
            batsmanOutID = "";
            batsmanOutName = "";
        }
    }

    /**
     * Called by PlayerRunAdapter when a key is deselected. ArrayList.remove drops only the first
     * equal label, so ["1","2","1"] minus "1" becomes ["2","1"]. The same "4's"/"6's" mapping as
     * addRuns is applied so the stored form is found.
     */
    @Override
    public void removeRuns(String recyclerPos) {
        Log.d("remove_boxx", "" + runsArray);
        if (recyclerPos.equalsIgnoreCase("4's")) {
            runsArray.remove("4");
        } else if (recyclerPos.equalsIgnoreCase("6's")) {
            runsArray.remove("6");
        }else if (recyclerPos.equalsIgnoreCase("WD")) {
            ballconceded = "0";
            runsArray.remove(recyclerPos);

        } else if (recyclerPos.equalsIgnoreCase("NB")) {
            ballconceded = "0";
            runsArray.remove(recyclerPos);
        } else {
            runsArray.remove(recyclerPos);
        }
        if (runsArray.contains("BYE") || runsArray.contains("LB") || runsArray.contains("WD")) {
            select_extraRun_lay.setVisibility(View.VISIBLE);
            select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
        }else {
            // Unlike addRuns, the extra grid is rebuilt with no preselected value, so any
            // highlighted extra is cleared along with extras.
            runAdapter = new RunAdapter(extraRunList, context, this,"");
            extraRunrecycle.setAdapter(runAdapter);
            extras = "0";
            select_extraRun_lay.setVisibility(View.GONE);

        }

        // The wicket panel is rebuilt whenever OUT is still selected, because removing NB or WD
        // changes which wicket list applies.
        if (runsArray.contains("OUT")) {

            if(runsArray.contains("NB")){
                wkt_type("","NB");
            }else if(runsArray.contains("WD")){
                wkt_type("","WD");
            }else {
                wkt_type("","");
            }
            fielderlayout.setVisibility(View.GONE);
            fielderlayout1.setVisibility(View.GONE);
            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption ="1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay, wkt_type_lay);
            wik_type_spin.setSelection(0);
            wik_taker_spin.setText("Select");
        }else {
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wik_type_spin.setSelection(0);
            batsmanOutID = "";
            batsmanOutName = "";
        }
    }

    /**
     * Required by PlayerData; this screen does nothing with single-player callbacks.
     */
    @Override
    public void SinglePlayerData(String currentplayer, String batting_team) {

    }

}
