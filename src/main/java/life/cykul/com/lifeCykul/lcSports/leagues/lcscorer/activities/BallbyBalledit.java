/*
 * Lets a scorer reopen one delivery that is already recorded, named by the ballID extra, and
 * change it. The scorer can change who batted and bowled, the run keys, the extras and the
 * dismissal, and the result is posted back. onCreate reads the match identifiers from preferences,
 * picks the box or T20 endpoints and calls getBalldata. Its response fills the player labels from
 * the local match database and sets the starting selection of the two run grids. After that the
 * grids, the player picker and the wicket spinners write the shared fields, and Submit turns the
 * tapped keys into a category, a run total and a wicket flag, posts them, moves the local OUT
 * record and broadcasts an update before closing.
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
 * Acts as click listener for its own views and as the callback target for the player picker and
 * both run grids. Every callback writes fields of this activity, so a submit sends whatever the
 * most recent callbacks left in those fields.
 */
public class BallbyBalledit extends AppCompatActivity implements View.OnClickListener, PlayerData,RunAdapter.GetRunInterface, PlayerRunAdapter.ActivityInterface {

    Context context;
    BottomSheetDialog dialog;
    LinearLayout striker_lay,bowler_lay,nonstriker_lay,slct_batsman_layout,wk_taker_lay,wkt_type_lay,select_extraRun_lay,fielderlayout;
    LinearLayout img_switch,top_lay;
    NestedScrollView nestedscroll;
    TextView striker_spin,nonstriker_spin,bowler_spin,tv_striker_name,tv_non_striker_name,total_overs,bowler,p1_runs, p1_balls, p2_runs, p2_balls,batTeamName;
    TextView wik_taker_spin;
    Button submit,cancel;
    private ProgressDialog progressDialog;
    RecyclerView extraRunrecycle,recyclerun;
    Spinner wik_type_spin,slct_batsman;
    String[] wk_type_list;
    RunAdapter runAdapter;
    PlayerRunAdapter playerRunAdapter;
    String[] run_list,over_list;
    /**
     * ballID identifies the delivery in both the fetch and the update request; ballno is used only
     * as the text of the overs label.
     */
    String ballID,ballno;

    List<RunsModel> runsKeyList = new ArrayList<>();
    /**
     * Keys for the extras grid. The list is filled once in onCreate and handed to every RunAdapter
     * that is rebuilt later.
     */
    List<RunsModel> extraRunList = new ArrayList<>();
    /**
     * Values the update request sends. overID, category and runsOption are overwritten from the
     * fetched ball. The three player IDs are looked up from the displayed names only at the moment
     * of sending, so they always match the labels.
     */
    String bowlerID = "",strikerID = "",nonStrikerID = "",overID="",category = "LD",runsOption = "0",
            runs = "0",extras = "",wicketOption = "0";
    String url,updateUrl;

    //current data
    String currentBowlerName,strikerName,nonStrikerName,gameID,riderid,eventID,battingTeamID,bowlingTeamID,matchID,battingTeamName = "",bowlingTeamName = "",matchResult = "",winTeam = "",winby = "",inningsNo;
   //casualty
    String wicket = "",fielder1 = "",batsmanOutID = "",tally_batsmanOutID="",batsmanOutName="", wicketTakerName = "",outBatsmanName="",wicketTakerID = "",toggleBallcount;
   BroadcastReceiver broadcastReceiver;
    MatchDatabaseHelper myDB;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Options for the run-out batsman spinner, rebuilt on every select_batsman call: a prompt at
     * index 0, then the striker and the non-striker labels.
     */
    ArrayList<String> batsmanList = new ArrayList<>();
    /**
     * Flag sent only by T20 submissions. It becomes "1" when WD or NB was tapped; otherwise it
     * keeps its previous value, which Change_player_position resets to empty.
     */
    String wnextra="";
    /**
     * Labels of the twelve run keys, shown four per row in recyclerun. The submit loops treat WD,
     * NB, BYE and OUT specially and parse every other label as an integer run count.
     */
    String[] item = {"0", "1", "2", "3", "4", "5", "6", "7", "WD", "NB", "BYE", "OUT"};
    TextView tv_cur_bowler_name;
    private AlertDialog dialog1;

    /**
     * Models built from item in onCreate. The same list backs every PlayerRunAdapter created
     * afterwards.
     */
    List<RunsModel> playerrunsKeyList = new ArrayList<>();
    /**
     * Keys tapped in this session, in tap order. It starts empty after loading and is not filled
     * from the fetched ball, so a submit counts only keys reported through addRuns since the
     * screen opened or since the last swap.
     */
    ArrayList<String> runsArray = new ArrayList<>();
    /**
     * totalrun is recomputed from zero on each submit. ballNum is parsed from the fetched ball and
     * sent back unchanged.
     */
    int totalrun = 0,ballNum = 0;
    /**
     * Keys that the player-run grid starts with highlighted. It is filled from the fetched
     * category, runs and wicket flag, and cleared by Change_player_position.
     */
    ArrayList<String> selecteditem = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballby_balledit);
        context = this;
        // Expects the launching intent to carry extras holding ballID and ballno. A launch without
        // extras leaves bundle null, and the next line then fails.
        Bundle bundle = getIntent().getExtras();
        ballID = bundle.getString("ballID");
        ballno = bundle.getString("ballno");
        Log.d("balldata",ballID + "," + ballno);
        myDB = new MatchDatabaseHelper(this);
        matchID = PrefController.loadPreferences("matchID","",getApplicationContext());
        gameID = PrefController.loadPreferences("gameID","",context);
        eventID = PrefController.loadPreferences("eventID","",context);
        riderid = PrefController.loadPreferences("riderID","",context);
        // Team IDs and team names are stored under keys prefixed with gameID and matchID, so each
        // game and match keeps its own pair. The innings number is read from a key without that
        // prefix.
        battingTeamID = PrefController.loadPreferences(gameID +matchID+ "battingTeamID","",getApplicationContext());
        bowlingTeamID = PrefController.loadPreferences(gameID +matchID+ "bowlingTeamID","",getApplicationContext());

        Log.d("dataCount", myDB.getCount(matchID,gameID)+","+ battingTeamID + "," + bowlingTeamID + "," + gameID);
        //teamname
        battingTeamName =  PrefController.loadPreferences(gameID +matchID + "battingTeam", "", context);
        bowlingTeamName =   PrefController.loadPreferences(gameID +matchID + "bowlingTeam", "", context);
        Log.d("Match_teamName", matchID +"," + eventID + "," + battingTeamName + "," + bowlingTeamName);

        inningsNo =  PrefController.loadPreferences( "innings", "", context);
        Log.d("inningsNo", inningsNo );


        // Chooses the fetch and update endpoints for box or T20 scoring, compared ignoring case.
        // Any other gameID leaves both endpoints unset.
        if(gameID.equalsIgnoreCase("BOX")){
            url = "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/ballByBall/fetchBallDataByID";
            updateUrl = "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/ballByBall/updateBallByID";
        }
        else if(gameID.equalsIgnoreCase("T20")){
            url = "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/fetchBallDataByID";
            updateUrl = "http://203.0.113.10/app/scorer/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldBallByBall/updateBallByID";
        }
        nestedscroll =(NestedScrollView) findViewById(R.id.nestedscroll);
        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        p1_runs = (TextView) findViewById(R.id.p1_runs);
        p1_balls = (TextView) findViewById(R.id.p1_balls);
        p2_runs = (TextView) findViewById(R.id.p2_runs);
        p2_balls = (TextView) findViewById(R.id.p2_balls);
        batTeamName = (TextView)findViewById(R.id.batTeamName);
        batTeamName.setText(battingTeamName);
        //select_extra_run_layout
        select_extraRun_lay = (LinearLayout) findViewById(R.id.select_extraRun_lay);
        wkt_type_lay = (LinearLayout) findViewById(R.id.wkt_type_lay);
        wik_type_spin = (Spinner) findViewById(R.id.wik_type_spin);
        fielderlayout = (LinearLayout) findViewById(R.id.fielderlayout);
        //slct_Batsman_layout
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
        // The ball number passed in by the caller is shown as-is in the overs label and is not
        // recomputed here.
        total_overs.setText(ballno);
        submit = (Button) findViewById(R.id.submit);
        wk_taker_lay = (LinearLayout) findViewById(R.id.wk_taker_lay);
        wik_taker_spin = (TextView) findViewById(R.id.wik_taker_spin);

        cancel = (Button) findViewById(R.id.cancel);
        extraRunrecycle = (RecyclerView) findViewById(R.id.extraRunrecycle);
        recyclerun = (RecyclerView) findViewById(R.id.recyclerun);

        wk_type_list = getResources().getStringArray(R.array.wkt_type);
        run_list = getResources().getStringArray(R.array.run_list);
        over_list = getResources().getStringArray(R.array.over_list);


        bowler_lay.setOnClickListener(this);
        striker_lay.setOnClickListener(this);
        nonstriker_lay.setOnClickListener(this);
        wk_taker_lay.setOnClickListener(this);
        tv_striker_name.setOnClickListener(this);
        tv_non_striker_name.setOnClickListener(this);
        img_switch.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);


        dialog = new BottomSheetDialog(this);
        // The twelve keys in a four-column grid give three rows.
        recyclerun.setLayoutManager(new GridLayoutManager(this, 4));
        for (int i = 0; i < item.length; i++) {
            playerrunsKeyList.add(new RunsModel(item[i]));
        }
        // Takes every entry of the run_list resource except the last as a key of the extras grid.
        for (int i = 0; i < run_list.length-1; i++) {
            extraRunList.add(new RunsModel(run_list[i]));
        }
        extraRunrecycle.setLayoutManager(new GridLayoutManager(context, 6));

        // The fetch runs last, so every view and both key lists exist before the response handler
        // uses them.
        getBalldata();

    }

    @Override
    public void onClick(View view) {
        String currstriker,currnonstriker;
        // A player slot that already shows a name asks for confirmation before the picker reopens;
        // a slot still showing Select opens the picker at once. The current striker and
        // non-striker names are passed to the picker in every case.
        switch (view.getId()){
            case R.id.bowler_lay:
                String bowlertxt = bowler_spin.getText().toString().trim();
                currstriker = striker_spin.getText().toString().trim();
                currnonstriker = nonstriker_spin.getText().toString().trim();
                if(!bowlertxt.equalsIgnoreCase("Select")){
                    alertDialog("Do you want to change the bowler in the middle?","bowling","bowler",currstriker, currnonstriker);
                }
                else {
                    BottomSheetBatsmanActivity.newInstance(context, "bowling",matchID ,"bowler", currstriker, currnonstriker).show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            case R.id.striker_lay:
                 currstriker = striker_spin.getText().toString().trim();
                 currnonstriker = nonstriker_spin.getText().toString().trim();
                 if(!currstriker.equalsIgnoreCase("Select")){
                     alertDialog("Do you want to change the striker in the middle?","batting", "striker",currstriker, currnonstriker);
                 }
                 else {
                    BottomSheetBatsmanActivity.newInstance(context, "batting", matchID ,"striker", currstriker, currnonstriker).show(getSupportFragmentManager(), "BottomSheetActivity");
                }
                break;
            case R.id.nonstriker_lay:
                currstriker = striker_spin.getText().toString().trim();
                currnonstriker = nonstriker_spin.getText().toString().trim();
                if(!currnonstriker.equalsIgnoreCase("Select")){
                    alertDialog("Do you want to change the non-striker in the middle?","batting","nonStriker",  currstriker, currnonstriker);
                }
                else {
                    BottomSheetBatsmanActivity.newInstance(context, "batting", matchID ,"nonStriker", currstriker, currnonstriker).show(getSupportFragmentManager(), "BottomSheetActivity");
                }

                break;
            case R.id.wk_taker_lay:
                currstriker = striker_spin.getText().toString().trim();
                currnonstriker = nonstriker_spin.getText().toString().trim();
                // The wicket-taker slot always opens the bowling-side picker at once, without
                // confirmation, because replacing the taker does not change who is batting.
                BottomSheetBatsmanActivity.newInstance(context, "bowling", matchID,"wicketTaker", currstriker, currnonstriker).show(getSupportFragmentManager(), "BottomSheetActivity");
                break;
            case R.id.img_switch:
                String tmp = tv_striker_name.getText().toString().trim();
                String r1 = p1_runs.getText().toString().trim();
                String b1 = p1_balls.getText().toString().trim();
                String tmp1 = tv_non_striker_name.getText().toString().trim();
                String r2 = p2_runs.getText().toString().trim();
                String b2 = p2_balls.getText().toString().trim();
                // Passes the current striker name, runs and balls first, then the non-striker's,
                // so Change_player_position can write each triple to the opposite side.
                Change_player_position(tmp,r1,b1,tmp1,r2,b2);
                break;
            case R.id.submit:
                // Only BOX and T20 have a submit path; for any other gameID the Submit button does
                // nothing.
                if(gameID.equalsIgnoreCase("BOX")){
                    submitData();
                }
                else if(gameID.equalsIgnoreCase("T20")){
                    T20submitData();
                }
                break;
            case R.id.cancel:
                // Closes without sending or broadcasting, so the stored ball stays as it was.
                finish();
                break;
        }
    }

    /**
     * Fills the wicket-type spinner from the wkt_type resource and selects the entry that matches
     * the stored wicket, ignoring case. An empty or unmatched value leaves the default first
     * entry. It then installs the listener that derives the out batsman and the wicket taker from
     * the chosen type.
     */
    public void wkt_type(String wickettype) {
        ArrayAdapter spinadapter = new ArrayAdapter(this, R.layout.spinner_item, wk_type_list);
        wik_type_spin.setAdapter(spinadapter);

        //wicket type
        for (int wkt = 0; wkt < wk_type_list.length; wkt++) {
            if (wickettype.equalsIgnoreCase(wk_type_list[wkt])) {
                wik_type_spin.setSelection(wkt);
            }
        }
        wik_type_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The run-out batsman chooser is hidden first and shown again only for Run Out or
                // Retired Hurt, so it is visible only for those two types.
                slct_batsman_layout.setVisibility(View.GONE);
                // Index 0 counts as no choice: the listener leaves wicket and the out batsman as
                // they were.
                if (position > 0) {
                    wicket = wk_type_list[position];
                    //slct_batsman_layout
                    if (wicket.equalsIgnoreCase("Run Out")) {
                        slct_batsman_layout.setVisibility(View.VISIBLE);
                        select_batsman(outBatsmanName);
                    }
                    else if(wicket.equalsIgnoreCase("Bowled") || wicket.equalsIgnoreCase("LBW") ||
                            wicket.equalsIgnoreCase("Caught & Bowled") || wicket.equalsIgnoreCase("Mankaded")|| wicket.equalsIgnoreCase("Hit Ball Twice") ){
                            wicketTakerName = bowler_spin.getText().toString().trim();
                            wik_taker_spin.setText(wicketTakerName);
                            batsmanOutID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);
                            Log.d("newbatsmanOutID", batsmanOutID);
                            batsmanOutName = striker_spin.getText().toString().trim();
                    }
                     else if (wicket.equalsIgnoreCase("Retired Hurt")) {
                        fielderlayout.setVisibility(View.GONE);
                        slct_batsman_layout.setVisibility(View.VISIBLE);
                        select_batsman(outBatsmanName);

                    } else {
                        batsmanOutID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);
                        batsmanOutName = striker_spin.getText().toString().trim();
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
     * Rebuilds the chooser with a prompt and the two batsmen currently shown, preselects the entry
     * equal to outBatsmanName, and updates batsmanOutID and batsmanOutName when a real batsman is
     * picked.
     */
    public void select_batsman(String outBatsmanName) {
        if (batsmanList != null) {
            batsmanList.clear();
        }
        String batsman1 = tv_striker_name.getText().toString().trim();
        String batsman2 = tv_non_striker_name.getText().toString().trim();

        batsmanList.add("Select Batsman");
        batsmanList.add(batsman1);
        batsmanList.add(batsman2);

        ArrayAdapter spinadapter = new ArrayAdapter(this, R.layout.spinner_item, batsmanList);
        slct_batsman.setAdapter(spinadapter);
        // The match is case-sensitive. If the name equals neither batsman, for example after the
        // labels changed, the prompt at index 0 stays selected.
        for(int a = 0; a < batsmanList.size(); a++){
            if(batsmanList.get(a).equals(outBatsmanName)){
                slct_batsman.setSelection(a);
            }
        }

        slct_batsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the prompt, so choosing it leaves the previously chosen out batsman
                // in place.
                if (position > 0) {
                    batsmanOutID = myDB.getPlayerID(batsmanList.get(position),matchID, gameID);
                    batsmanOutName = batsmanList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Swaps the two batsmen's names and their run and ball labels; for example, striker A 12(8)
     * and non-striker B 3(5) become striker B 3(5) and non-striker A 12(8). It then discards every
     * tapped key, extra and dismissal choice and rebuilds the grid with nothing highlighted, so
     * the scorer enters the delivery again after a swap.
     */
    public void Change_player_position(String tmp, String r1, String b1, String tmp1, String r2, String b2) {
        tv_striker_name.setText(tmp1);
        striker_spin.setText(tmp1);

        tv_non_striker_name.setText(tmp);
        nonstriker_spin.setText(tmp);

        p1_runs.setText(r2);
        p1_balls.setText(b2);

        p2_runs.setText(r1);
        p2_balls.setText(b1);


        selecteditem.clear();
        runsArray.clear();
        // A new adapter with the now empty selecteditem clears every highlight, including the keys
        // loaded from the server.
        playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, context, this, selecteditem);
        recyclerun.setAdapter(playerRunAdapter);
        batsmanOutName = "";
        batsmanOutID = "";
        wicketOption = "0";
        runsOption = "0";
        category = "";
        extras = "";
        wnextra ="";
        wicket = "";
        wicketTakerID = "";
        // Setting index 0 makes the wicket listener treat the type as unchosen, and hiding both
        // sections matches the now empty runsArray.
        wik_type_spin.setSelection(0);
        wkt_type_lay.setVisibility(View.GONE);
        select_extraRun_lay.setVisibility(View.GONE);

    }
    /**
     * Shows the dialog before styling it. If the window token is no longer valid,
     * BadTokenException is swallowed and the styling still runs. The dialog cannot be cancelled by
     * the user, and callers call show() again on the returned dialog.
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
     * Yes/no prompt that cannot be cancelled. Yes opens the player picker for the given side and
     * slot with the names passed in; No only closes the prompt. LocData reuses it for the
     * duplicate-batsman warning, so Yes there reopens the picker for the same slot.
     */
    public void alertDialog(String message, final String team, final String type, final String striker_name, final String nonstriker_name){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                BottomSheetBatsmanActivity.newInstance(context, team, matchID,type,  striker_name, nonstriker_name).show(getSupportFragmentManager(), "BottomSheetActivity");


            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });

        builder.create().show();
    }


    @Override
    public void LocData(String name, String team, String playername, String type) {

        // The old labels are read before any change so the clash test and the warning use the pair
        // that was on screen when the picker closed.
        String oldstriker = striker_spin.getText().toString();
        String oldnonstriker = nonstriker_spin.getText().toString();
            Log.d("bowlerName", playername);
            if (type.equalsIgnoreCase("striker")) {
              if (oldnonstriker.equalsIgnoreCase(playername)){
                 alertDialog("Striker and No-Striker should not be same", team, type, oldstriker,oldnonstriker);
              }
              else {
                  strikerName = playername;
                  striker_spin.setText(playername);
                  tv_striker_name.setText(playername);
                  p1_runs.setText("0");
                  p1_balls.setText("0");
              }
            } else if (type.equalsIgnoreCase("nonStriker")) {
                if(oldstriker.equalsIgnoreCase(playername)){
                    alertDialog("Striker and No-Striker should not be same", team, type, oldstriker,oldnonstriker);
                }
                else{
                    nonStrikerName = playername;
                    nonstriker_spin.setText(playername);
                    tv_non_striker_name.setText(playername);
                    p2_runs.setText("0");
                    p2_balls.setText("0");
                }
            }
            else if (type.equalsIgnoreCase("bowler")) {
                currentBowlerName = playername;
                bowler_spin.setText(playername);
            }
            else if (type.equalsIgnoreCase("wicketTaker")) {
                wicketTakerName = playername;
                wik_taker_spin.setText(playername);
            }

    }
    private void runOutCriteria(String dismissed_striker, String strikerID, String nonstrikerID) {

        if( slct_batsman_layout.getVisibility() == View.VISIBLE){
        if (dismissed_striker.equalsIgnoreCase(slct_batsman.getSelectedItem().toString().trim())) {

            tv_striker_name.setText("Player1");
            striker_spin.setText("Select");
            p1_runs.setText("0");
            p1_balls.setText("0");

            String n_striker_name = myDB.getPlayerName(nonstrikerID, matchID, gameID);
            if (!n_striker_name.equals("")) {
                tv_non_striker_name.setText(n_striker_name);
                nonstriker_spin.setText(n_striker_name);
            } else {
                tv_non_striker_name.setText("Player2");
                nonstriker_spin.setText("Select");
                p2_runs.setText("0");
                p2_balls.setText("0");
            }
        }

        else {
                tv_non_striker_name.setText("Player2");
                nonstriker_spin.setText("Select");
                p2_runs.setText("0");
                p2_balls.setText("0");
                String n_striker_name = myDB.getPlayerName(strikerID, matchID, gameID);
                if (!n_striker_name.equals("")) {
                    tv_striker_name.setText(n_striker_name);
                    striker_spin.setText(n_striker_name);
                } else {
                    tv_striker_name.setText("Player2");
                    striker_spin.setText("Select");
                    p1_runs.setText("0");
                    p1_balls.setText("0");
                }
            }

        }


    }

    @Override
    public void getRuns(String data) {
        Log.d("myrun", "xyz" + data);
        extras = data;

    }

    /**
     * Posts ballID and scorerID to the fetch endpoint. When resultStatus is true, it copies the
     * stored ball into the views and fields; any other status shows "No data". Without a
     * connection it only shows the Utils dialog.
     */
    public void getBalldata() {
        if (Utils.isNetConnected(BallbyBalledit.this)) {
            progressDialog = createProgressDialog(BallbyBalledit.this);
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("ballrespo", response);

                    JSONObject object_obj;
                    try {
                        object_obj = new JSONObject(response);

                        if (object_obj.getString("resultStatus").trim().equalsIgnoreCase("true")) {
                            JSONObject reportStatus = object_obj.getJSONObject("reportStatus");
                            String strikerID = reportStatus.getString("strikerID");
                            String nonstrikerID = reportStatus.getString("nonStrikerID");
                            overID = reportStatus.getString("overID");
                            // ballNum must come back as an integer string. Integer.parseInt throws
                            // NumberFormatException otherwise, and the JSONException handler below
                            // does not catch that.
                            ballNum = Integer.parseInt(reportStatus.getString("ballNum"));
                            category = reportStatus.getString("category").trim();
                           if(!category.equalsIgnoreCase("")){
                               // A combined category is split at each plus sign. For example,
                               // WD+BYE with runs 2 and wicketOption 1 leaves selecteditem as WD,
                               // BYE, 2, OUT, and those keys start highlighted.
                               if (category.contains("+")){
                                   List<String> items = Arrays.asList(category.split("\\+"));
                                   selecteditem.addAll(items);
                               }
                               else {
                                   selecteditem.add(category);
                               }
                           }
                            // Names come from the local match database by ID. An empty result
                            // shows the Player1/Player2 placeholder with Select, and submit
                            // refuses that until a real player is picked.
                            String sname = myDB.getPlayerName(strikerID, matchID, gameID);
                            String nsname = myDB.getPlayerName(nonstrikerID, matchID, gameID);

                            if (!sname.equals("")) {
                                tv_striker_name.setText(sname);
                                striker_spin.setText(sname);

                            } else {
                                tv_striker_name.setText("Player1");
                                striker_spin.setText("Select");

                            }
                            if (!nsname.equals("")) {
                                tv_non_striker_name.setText(nsname);
                                nonstriker_spin.setText(nsname);
                            } else {
                                tv_non_striker_name.setText("Player2");
                                nonstriker_spin.setText("Select");

                            }

                            String bowlerID = reportStatus.getString("bowlerID");
                            // An empty bowlerID shows Select. Otherwise the name is looked up
                            // locally and shown as returned.
                            if (!bowlerID.equals("")) {
                                String bowlname = myDB.getPlayerName(bowlerID, matchID, gameID);
                                bowler_spin.setText(bowlname);

                            } else {
                                bowler_spin.setText("Select");

                            }

                            runsOption = reportStatus.getString("runsOption");

                            // ballConceded is not shown on screen; it is kept only to be sent back
                            // in box submissions.
                            toggleBallcount = reportStatus.getString("ballConceded");
                            runs = reportStatus.getString("runs").trim();
                            selecteditem.add(runs);
                            wicketOption = reportStatus.getString("wicketOption");

                            wicket = reportStatus.getString("wicket").trim();
                            // Only a flag of "1" highlights OUT and opens the wicket section. The
                            // wicket type string is still read, and the spinner below selects it
                            // either way.
                            if(wicketOption.equalsIgnoreCase("1")) {
                                selecteditem.add("OUT");
                                wkt_type_lay.setVisibility(View.VISIBLE);
                                wkt_type_lay.getParent().requestChildFocus(wkt_type_lay, wkt_type_lay);
                            }

                            // Remembers the batsman who was out when the ball was loaded, whatever
                            // the wicket type, so submit can compare it with the edited choice.
                            tally_batsmanOutID = reportStatus.getString("batsmanOutID");
                            Log.d("tally_batsmanOutID", tally_batsmanOutID);
                            // Only a run out reads the out batsman from the response. The name is
                            // looked up so select_batsman can preselect that batsman.
                            if (wicket.equalsIgnoreCase("Run Out")) {
                                batsmanOutID = reportStatus.getString("batsmanOutID");
                                 slct_batsman_layout.setVisibility(View.VISIBLE);
                                 outBatsmanName = myDB.getPlayerName(batsmanOutID,matchID, gameID).trim();

                                 Log.d("outBatsmanName", outBatsmanName);
                            }

                            // Called only after outBatsmanName is set, because choosing Run Out
                            // makes the listener pass that name to select_batsman.
                            wkt_type(wicket);

                            String fielder1 = reportStatus.getString("fielder1").trim();
                            // An empty fielder1 leaves the taker label as the layout or the
                            // spinner listener set it.
                            if (!fielder1.equalsIgnoreCase("")) {
                                wik_taker_spin.setText(myDB.getPlayerName(fielder1, matchID, gameID));
                            }

                            extras = reportStatus.getString("extras").trim();

                            Log.d("selectedItem", "" +selecteditem);
                            // The player grid is built only now, once selecteditem is complete, so
                            // it starts with the stored keys highlighted.
                            playerRunAdapter = new PlayerRunAdapter(playerrunsKeyList, BallbyBalledit.this, BallbyBalledit.this, selecteditem);
                            recyclerun.setAdapter(playerRunAdapter);
                            playerRunAdapter.notifyDataSetChanged();

                            // The extras grid starts highlighted on the stored extras value, or on
                            // nothing when that value is empty.
                            if (extras.equalsIgnoreCase("")) {
                                runAdapter = new RunAdapter(extraRunList, BallbyBalledit.this.context, BallbyBalledit.this, "");

                            } else {
                                Log.d("ssextras", extras);
                                runAdapter = new RunAdapter(extraRunList, BallbyBalledit.this, BallbyBalledit.this, extras);
                            }
                            extraRunrecycle.setAdapter(runAdapter);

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
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or server errors show the shared error text and leave the form as
                    // laid out in onCreate.
                    Log.e("err", volleyError.getMessage() + "");
                    Toast.makeText(BallbyBalledit.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ballID", ballID);
                    params.put("scorerID",riderid);
                    Log.d("ballparams", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The policy is set on the request object after it is queued. The fetch uses a zero
            // initial timeout and a retry count of -1, while both update requests use 1.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0 ,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(BallbyBalledit.this);
        }
    }


    /**
     * Box cricket submit. All three player slots must hold real names; a label containing Player1
     * or Player2 counts as empty. The tapped keys are then folded into the posted fields, and the
     * request is sent together with ballConceded.
     */
    public void submitData() {
        if (Utils.isNetConnected(BallbyBalledit.this)) {
            totalrun=0;
            if (striker_spin.getText().toString().trim().equalsIgnoreCase("Select") || striker_spin.getText().toString().trim().contains("Player1") || striker_spin.getText().toString().trim().contains("Player2") ) {
                Toast.makeText(context, "Enter Striker name", Toast.LENGTH_SHORT).show();
            }
            else if (nonstriker_spin.getText().toString().trim().equalsIgnoreCase("Select") || nonstriker_spin.getText().toString().trim().contains("Player1") || nonstriker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(context, "Enter NonStriker name", Toast.LENGTH_SHORT).show();
            }
            else if (bowler_spin.getText().toString().trim().equalsIgnoreCase("Select")) {
                Toast.makeText(context, "Enter Bowler name", Toast.LENGTH_SHORT).show();
            }
            else {
                category = "";
                // Sorts each tapped key into one of three cases. NB, WD and BYE are joined into
                // category with plus signs in tap order. OUT sets the wicket flag unless the type
                // is Retired Hurt. Every other key is added to totalrun. For example, the taps NB,
                // 1, BYE, 2 give category NB+BYE and runs 3.
                for(int i = 0; i < runsArray.size();i++){
                    if(runsArray.get(i).trim().equalsIgnoreCase("NB")){
                        if(category.equals("")){
                            category = runsArray.get(i).trim();
                        }
                        else {
                            category += "+"+runsArray.get(i).trim();
                        }
                    }
                   else if(runsArray.get(i).trim().equalsIgnoreCase("WD")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category += "+" + runsArray.get(i).trim();
                        }
                    }

                  else if(runsArray.get(i).trim().equalsIgnoreCase("BYE")){
                        if(category.equals("")){
                            category = runsArray.get(i).trim();
                        }
                        else {
                            category += "+"+runsArray.get(i).trim();
                        }
                    }

                    else if( runsArray.get(i).trim().equalsIgnoreCase("OUT")){
                         if(!wicket.equalsIgnoreCase("Retired Hurt")){
                             wicketOption = "1";
                         }
                         else {
                             wicketOption = "0";
                         }
                    }
                    else {
                        // Every key that reaches this branch must be numeric; a non-numeric label
                        // would throw NumberFormatException here.
                        totalrun +=Integer.parseInt(runsArray.get(i).trim());

                    }

                }



                 // In box cricket an extra-run value is required whenever NB, WD or BYE was
                 // tapped.
                 if(!category.isEmpty() && extras.isEmpty()){
                     Toast.makeText(context, "Enter extra run", Toast.LENGTH_SHORT).show();
                 }
                 else {



                    progressDialog = createProgressDialog(BallbyBalledit.this);
                    progressDialog.show();


                    // IDs are resolved from the labels at sending time. The wicket taker is looked
                    // up even when its label reads Select or the wicket has no taker.
                    strikerID = myDB.getPlayerID( striker_spin.getText().toString().trim(), matchID, gameID);
                    nonStrikerID = myDB.getPlayerID(nonstriker_spin.getText().toString().trim(), matchID, gameID);
                    bowlerID = myDB.getPlayerID(bowler_spin.getText().toString().trim(), matchID, gameID);
                    wicketTakerID = myDB.getPlayerID(wik_taker_spin.getText().toString().trim(), matchID, gameID);
                    Log.d("strikerID",  strikerID +","+ nonStrikerID +","+ bowlerID);
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, updateUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("balledit_respo", response);
                            JSONObject object_obj;
                            try {
                                object_obj = new JSONObject(response);

                                if (object_obj.getString("resultStatus").equalsIgnoreCase("true")) {
                                    // Keeps the local OUT record in step with the edit. If the out
                                    // batsman changed, the one stored at load time is removed and
                                    // the new one, if any, is added as OUT for the batting team.
                                    // For example, loaded ID 7 edited to 9 removes 7 and inserts
                                    // 9; edited to no wicket, 7 is only removed.
                                    if(!tally_batsmanOutID.equalsIgnoreCase(batsmanOutID)) {
                                        myDB.removePlayer(tally_batsmanOutID, matchID, gameID, "OUT");
                                        if (!batsmanOutID.isEmpty()) {
                                            myDB.insertRoleData(matchID, batsmanOutID, batsmanOutName, "batting", "batsman", battingTeamID, gameID, "OUT");
                                        }
                                    }

                                    Toast.makeText(context, object_obj.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                    batsmanOutName = "";

                                    // The broadcast tells receivers of this action that a ball
                                    // changed. finish runs only on success, so after a rejected
                                    // update the scorer stays on the form with the server's
                                    // message.
                                    Intent i = new Intent();
                                    i.setAction("com.cykul.update_Ball");
                                    sendBroadcast(i);
                                    finish();
                                }
                                else {
                                    Toast.makeText(context, object_obj.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after both outcomes and after a JSON error, so the dialog
                            // closes even though finish has already been requested.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("err", volleyError.getMessage() + "");
                            Toast.makeText(BallbyBalledit.this, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("ballID", ballID);
                            params.put("bowlerID", bowlerID);
                            params.put("strikerID", strikerID);
                            params.put("nonStrikerID", nonStrikerID);
                            params.put("overID", overID);
                            params.put("ballNum", ballNum+"");
                            params.put("category",category);
                            params.put("runsOption", runsOption);
                            params.put("runs",totalrun+"");
                            params.put("extras", extras);
                            params.put("wicketOption", wicketOption);
                            params.put("wicket",wicket);
                            params.put("fielder1",wicketTakerID);
                            params.put("eventID", eventID);
                            params.put("matchID", matchID);
                            params.put("teamID", battingTeamID);
                            params.put("bowlingTeamID", bowlingTeamID);
                            params.put("scorerID", riderid);
                            params.put("innings", inningsNo);
                            // Empty when no wicket is chosen. The server receives it together with
                            // wicketOption, which the key loop decides.
                            params.put("batsmanOutID", batsmanOutID);

                            // Only the box request sends ballConceded; the T20 request sends
                            // wdnbExtras in its place.
                            params.put("ballConceded", toggleBallcount);

                            Log.d("ballparams", params.toString());
                            return params;
                        }
                    };
                    // Adding request to request queue
                    requestQueue.add(stringRequest);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    stringRequest.setShouldCache(false);
                }
            }
        } else {
            Utils.showDialog(BallbyBalledit.this);
        }
    }

    // -------------- T20 ------------------
    public void T20submitData() {
        // T20 submit. It uses the same player checks and key folding as submitData, but an
        // extra-run value is required only when BYE was tapped, and the wdnbExtras flag reports
        // wides and no-balls instead of sending ballConceded.
        if (Utils.isNetConnected(BallbyBalledit.this)) {
            totalrun=0;
            if (striker_spin.getText().toString().trim().equalsIgnoreCase("Select") || striker_spin.getText().toString().trim().contains("Player1") || striker_spin.getText().toString().trim().contains("Player2")) {
                Toast.makeText(context, "Enter Striker name", Toast.LENGTH_SHORT).show();
            }
            else if (nonstriker_spin.getText().toString().trim().equalsIgnoreCase("Select") || nonstriker_spin.getText().toString().trim().contains("Player1") || nonstriker_spin.getText().toString().trim().contains("Player2") ) {
                Toast.makeText(context, "Enter NonStriker name", Toast.LENGTH_SHORT).show();
            }
            else if (bowler_spin.getText().toString().trim().equalsIgnoreCase("Select")) {
                Toast.makeText(context, "Enter Bowler name", Toast.LENGTH_SHORT).show();
            }
            else {
                category = "";
                for(int i = 0; i < runsArray.size();i++){
                    if(runsArray.get(i).trim().equalsIgnoreCase("NB")){
                        if(category.equals("")){
                            category = runsArray.get(i).trim();
                        }
                        else {
                            category += "+"+runsArray.get(i).trim();
                        }
                    }
                    else if(runsArray.get(i).trim().equalsIgnoreCase("WD")) {
                        if (category.equals("")) {
                            category = runsArray.get(i).trim();
                        } else {
                            category += "+" + runsArray.get(i).trim();
                        }
                    }

                    else if(runsArray.get(i).trim().equalsIgnoreCase("BYE")){
                        if(category.equals("")){
                            category = runsArray.get(i).trim();
                        }
                        else {
                            category += "+"+runsArray.get(i).trim();
                        }
                    }
                    else if( runsArray.get(i).trim().equalsIgnoreCase("OUT")){
                        if(!wicket.equalsIgnoreCase("Retired Hurt")){
                            wicketOption = "1";
                        }
                        else {
                            wicketOption = "0";
                        }
                    }
                    else {
                        totalrun +=Integer.parseInt(runsArray.get(i).trim());
                    }

                }



                // Unlike box cricket, T20 needs an extra-run value only for BYE; wides and
                // no-balls are sent without one and reported through the wnextra flag.
                if(category.contains("BYE") && extras.isEmpty()){
                    Toast.makeText(context, "Enter extra run", Toast.LENGTH_SHORT).show();
                }

                else {
                    // Either WD or NB sets the flag to "1". When neither was tapped, the flag is
                    // not reset here.
                    if(runsArray.contains("WD")){
                        wnextra = "1";
                    }
                    else if(runsArray.contains("NB")){
                        wnextra = "1";
                    }


                    progressDialog = createProgressDialog(BallbyBalledit.this);
                    progressDialog.show();
                    strikerID = myDB.getPlayerID(striker_spin.getText().toString().trim(), matchID, gameID);
                    nonStrikerID = myDB.getPlayerID(nonstriker_spin.getText().toString().trim(), matchID, gameID);
                    bowlerID = myDB.getPlayerID(bowler_spin.getText().toString().trim(), matchID, gameID);
                    wicketTakerID = myDB.getPlayerID(wik_taker_spin.getText().toString().trim(), matchID, gameID);
                    Log.d("strikerID",  strikerID +","+ nonStrikerID +","+ bowlerID);
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, updateUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("balledit_respo", response);
                            JSONObject object_obj;
                            try {
                                object_obj = new JSONObject(response);

                                if (object_obj.getString("resultStatus").equalsIgnoreCase("true")) {
                                    Log.d("outData",tally_batsmanOutID + "," + batsmanOutID);
                                    // Same handling of the local OUT record as in the box submit:
                                    // drop the batsman who was out at load time and insert the
                                    // newly chosen one when they differ.
                                    if(!tally_batsmanOutID.equalsIgnoreCase(batsmanOutID)) {
                                        myDB.removePlayer(tally_batsmanOutID, matchID, gameID,"OUT");
                                        if (!batsmanOutID.isEmpty()) {
                                            myDB.insertRoleData(matchID, batsmanOutID, batsmanOutName, "batting", "batsman",battingTeamID, gameID,"OUT");
                                        }
                                    }
                                    batsmanOutName = "";

                                    Toast.makeText(context, object_obj.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent();
                                    i.setAction("com.cykul.update_Ball");
                                    sendBroadcast(i);
                                    finish();
                                }
                                else {
                                    Toast.makeText(context, object_obj.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("err", volleyError.getMessage() + "");
                            Toast.makeText(BallbyBalledit.this, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("ballID", ballID);
                            params.put("bowlerID", bowlerID);
                            params.put("strikerID", strikerID);
                            params.put("nonStrikerID", nonStrikerID);
                            params.put("overID", overID);
                            params.put("ballNum", ballNum+"");
                            params.put("category",category);
                            params.put("runsOption", runsOption);
                            params.put("runs",totalrun+"");
                            params.put("extras", extras);
                            params.put("wicketOption", wicketOption);
                            params.put("wicket",wicket);
                            params.put("fielder1",wicketTakerID);
                            params.put("eventID", eventID);
                            params.put("matchID", matchID);
                            params.put("teamID", battingTeamID);
                            params.put("bowlingTeamID", bowlingTeamID);
                            params.put("scorerID", riderid);
                            params.put("innings", inningsNo);
                            params.put("batsmanOutID", batsmanOutID);

                            // Replaces ballConceded from the box request; the server receives "1"
                            // for a wide or no-ball, or the prior flag value otherwise.
                            params.put("wdnbExtras", wnextra);
                            Log.d("ballparams", params.toString());
                            return params;
                        }
                    };
                    // Adding request to request queue
                    requestQueue.add(stringRequest);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    stringRequest.setShouldCache(false);
                }
            }
        }
        else {
            Utils.showDialog(BallbyBalledit.this);
        }
    }



    @Override
    public void addRuns(String run) {
        // Grid callback for a newly tapped key. The extras panel is shown while a key that needs
        // an extra-run value is present: WD, NB or BYE in box cricket, only BYE in T20. Otherwise
        // the extras grid is rebuilt, extras is cleared and the panel is hidden.
        runsArray.add(run);
        if(gameID.equalsIgnoreCase("BOX")){
            if(runsArray.contains("WD") || runsArray.contains("NB") || runsArray.contains("BYE"))  {
                select_extraRun_lay.setVisibility(View.VISIBLE);
                select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
            } else {
                // The grid is rebuilt with the current extras value, and the value is cleared
                // right after, so submit sees an empty extras field.
                runAdapter = new RunAdapter(extraRunList, context, this, extras);
                extraRunrecycle.setAdapter(runAdapter);
                extras = "";
                select_extraRun_lay.setVisibility(View.GONE);
            }
        }
        else{
            if(runsArray.contains("BYE")) {
                select_extraRun_lay.setVisibility(View.VISIBLE);
                select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
            }
            else {
                runAdapter = new RunAdapter(extraRunList, context, this, extras);
                extraRunrecycle.setAdapter(runAdapter);
                extras = "";
                select_extraRun_lay.setVisibility(View.GONE);
            }
        }

        // When OUT is present, the wicket section is shown and the flag is set. Otherwise every
        // dismissal field is cleared, so a wicket that was un-tapped is not sent.
        if(runsArray.contains("OUT")){
            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption = "1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay, wkt_type_lay);
        }
        else {
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wicket = "";
            wicketTakerID = "";
            batsmanOutID = "";
            batsmanOutName = "";
        }

    }

    @Override
    public void removeRuns(String run) {
        // Removes the first entry equal to the key, then re-checks the two panels as addRuns does.
        // Here the extras grid is rebuilt with nothing selected.
        runsArray.remove(run);
        Log.d("remove_boxx",runsArray+"");
        if(gameID.equalsIgnoreCase("BOX")){
            if(runsArray.contains("WD") || runsArray.contains("NB") || runsArray.contains("BYE"))  {
                select_extraRun_lay.setVisibility(View.VISIBLE);
                select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
            } else {
                runAdapter = new RunAdapter(extraRunList, context, this, "");
                extraRunrecycle.setAdapter(runAdapter);
                extras = "";
                select_extraRun_lay.setVisibility(View.GONE);
            }
        }
        else{
            if(runsArray.contains("BYE"))  {
                select_extraRun_lay.setVisibility(View.VISIBLE);
                select_extraRun_lay.getParent().requestChildFocus(select_extraRun_lay, select_extraRun_lay);
            }
            else {
                runAdapter = new RunAdapter(extraRunList, context, this, "");
                extraRunrecycle.setAdapter(runAdapter);
                extras = "";
                select_extraRun_lay.setVisibility(View.GONE);
            }
        }

        if(runsArray.contains("OUT")){
            wkt_type_lay.setVisibility(View.VISIBLE);
            wicketOption = "1";
            wkt_type_lay.getParent().requestChildFocus(wkt_type_lay, wkt_type_lay);
        }
        else {
            // Without OUT, the spinner returns to its first entry and the out batsman is cleared.
            // The wicket type string and the taker ID keep their values, but wicketOption 0 is
            // what submit sends unless OUT is tapped again.
            wkt_type_lay.setVisibility(View.GONE);
            wicketOption = "0";
            wik_type_spin.setSelection(0);
            batsmanOutID = "";
            batsmanOutName = "";
        }
    }

    @Override
    public void SinglePlayerData(String playername,String type) {

    }
}
