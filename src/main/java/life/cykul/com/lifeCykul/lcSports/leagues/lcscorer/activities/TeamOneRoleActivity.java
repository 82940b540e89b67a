/*
 * Lets a scorer confirm the batting team's squad for the current match. It loads the players from
 * the server into a three-column grid, lets the user choose a captain and, for T20 games, a wicket
 * keeper from the players the grid's adapter reports as chosen, and posts the squad with those two
 * roles. Taps on the special tiles open either a screen for picking an existing player, whose
 * result is assigned to the team, or a form that creates a new player; both reload the squad
 * afterwards. Match context comes from shared preferences and team names and mode flags come from
 * the intent, while names and IDs are mapped to each other through the local match database.
 * Finish posts and moves on to the second team, Save (shown in change-squad mode) posts and
 * returns to the scoring screen, and Skip moves on without posting.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.DialogAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.TeamRoleAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.AllSportsModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the callback target for both adapters it creates: the picker dialog's adapter reports
 * a chosen name through AssignClick, and the squad grid's adapter reports tile taps through
 * alertClick. Nearly all state is kept in fields so that the many anonymous listeners and Volley
 * callbacks can read and write it.
 */
public class TeamOneRoleActivity extends AppCompatActivity implements DialogAdapter.AssignInterface , TeamRoleAdapter.AlertInterface {

    /**
     * Together with isWCSelected, records which slot the open picker fills. The captain row sets
     * this true and changeKeeper sets it false, and AssignClick reads both flags when a name is
     * tapped.
     */
    private Boolean isCaptainSelected = false;
    private Boolean isWCSelected = false;
    private ProgressDialog progressDialog;
    Toolbar toolbar;
    TextView skip;
    Button btnSubmit,btnSave;
    LinearLayout ll_captain,ll_WC;
    private ImageView ivCaptain, ivWC;
    TextView tvCaptainName, tvWCName, tvTeamName, tvSelectedPlayers;
    RecyclerView rcvT1Squad;
    TeamRoleAdapter adapter;
    MatchDatabaseHelper myDB;
    private DialogAdapter dialogAdapter;
    ArrayList<AllSportsModel> imageList;
    Context context;
    String team1Name = "";
    String team2Name = "";
    /**
     * Holds whichever dialog was opened most recently, either the player picker or the add-player
     * form. AssignClick and the form's buttons dismiss through this field, so opening a new dialog
     * replaces the reference to the previous one.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * receivedList is the adapter's list of chosen player IDs. newPlayersList and playerIDsList
     * are rebuilt from it in the same order before every picker or submit, so index i of each
     * refers to the same player.
     */
    ArrayList<String> receivedList;
    ArrayList<String> newPlayersList;
    ArrayList<String> playerIDsList;
    /**
     * Captain ID, keeper ID and the comma-joined squad IDs are computed just before a squad post
     * and read later by the request's getParams, so they must be set before the request is queued.
     */
    String team1CaptainID = "";
    String team1WKID = "";
    String team1PlayersIDs = "";
    String matchID,gameID,battingTeamID,bowlingTeamID;
    /**
     * teamRole and playerRole are passed unchanged to TeamRoleAdapter's constructor. battingTeamID
     * is the team used by every request here, so this screen always edits the batting side.
     */
    String eventID,teamRole = "batting",playerRole = "batsman";
    LinearLayout ll_bottom;
    String sportName;
    String skiping;
    String toss;
    /**
     * Holds only the real player IDs from the last squad load, without the four placeholder tiles.
     * It is sent to the Show All screen under the extra name playerList.
     */
    ArrayList<String> squadplayerID = new ArrayList<>();
    /**
     * Add-player form values, copied from the dialog's fields on a valid Add click.
     * addPlayerToServer's getParams reads them, so they must still hold the form values when that
     * request body is built.
     */
    String playerFName; String playerLName ="";String playerMobile; String playerOrg; String playerCity;
    String changeSquad = "false";
    String riderid;
    String delete_playerID = "";
    /**
     * Request code for the Show All screen. onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    int rCode = 11;
    boolean isMultiSelect = false;
    /**
     * Tiles picked while the contextual action mode is active. The adapter receives this same list
     * in its constructor and again through refreshAdapter, so both sides see one selection.
     */
    ArrayList<AllSportsModel> multiselect_list = new ArrayList<>();
    ActionMode mActionMode;

    /**
     * Contextual action bar for multi-select deletion. The regular toolbar is hidden while it is
     * shown and restored when the mode ends.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // inflate contextual menu
            mode.getMenuInflater().inflate(R.menu.menu_ball_delete, menu);
            toolbar.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here, since it is fully
            // built in onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {


                case R.id.balldelete:

                    // Asks for confirmation before acting on the selected tiles. Touch-outside
                    // cancelling is disabled, so the dialog stays up until one of its two buttons
                    // is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you want to delete the selected Player from Team");
                    builder.setCancelable(false);
                    builder.setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Appends each selected tile's ID to delete_playerID,
                                    // separated by commas. For example, selections 12 then 15 give
                                    // "12,15"; while the field is empty, the first ID is stored
                                    // without a leading comma.
                                    for (int j = 0; j < multiselect_list.size(); j++) {
                                        if (delete_playerID.equalsIgnoreCase("")) {
                                            delete_playerID = multiselect_list.get(j).getPlayerID();
                                        } else {
                                            delete_playerID = delete_playerID + "," + multiselect_list.get(j).getPlayerID();
                                        }
                                        Log.d("selectedPlayer", multiselect_list.get(j).getPlayerID());
                                    }
                                }
                            });

                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    final android.app.AlertDialog alert = builder.create();
                    alert.show();
                    // Button colours are set after show() because AlertDialog creates its buttons
                    // only when it is shown, and getButton returns null before that.
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorBoxAccent));

                    return true;

                default:
                    return false;

            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            isMultiSelect = false;
            // Starts a fresh list instead of clearing the old one. refreshAdapter then hands the
            // new list to the adapter, so the grid drops all selection highlights.
            multiselect_list = new ArrayList<>();
            toolbar.setVisibility(View.VISIBLE);
            refreshAdapter();
        }
    };

    /**
     * Wires up the views, reads the current match from preferences and intent extras, starts the
     * squad load and registers the click handlers. The intent must carry changeSquad and skiping,
     * because both are compared with equalsIgnoreCase directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_role);
        context = TeamOneRoleActivity.this;
        toolbar = findViewById(R.id.toolbar);
        skip = findViewById(R.id.skip);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        myDB = new MatchDatabaseHelper(getApplicationContext());
        imageList = new ArrayList<>();
        receivedList = new ArrayList<>();
        newPlayersList = new ArrayList<>();
        playerIDsList = new ArrayList<>();
        btnSubmit = findViewById(R.id.btnFinish);
        tvCaptainName = findViewById(R.id.tvCaptainName);
        tvWCName = findViewById(R.id.tvWCName);
        ivCaptain = findViewById(R.id.ivCaptain);
        ivWC = findViewById(R.id.ivWC);
        tvTeamName = findViewById(R.id.tvTeam1Name);
        rcvT1Squad = findViewById(R.id.rcvT1Squad);
        // The squad grid always has three columns; the count does not come from
        // calculateNoOfColumns.
        rcvT1Squad.setLayoutManager(new GridLayoutManager(this,3));
        ll_captain = findViewById(R.id.ll_captain);
        ll_WC = findViewById(R.id.ll_WC);
        ivCaptain.setVisibility(View.VISIBLE);
        ivWC.setVisibility(View.VISIBLE);
        tvSelectedPlayers = findViewById(R.id.tvSelectedPlayers);
        // Match, game and event IDs come from shared preferences, not the intent; an absent key
        // yields an empty string.
        matchID = PrefController.loadPreferences("matchID","",context);
        gameID = PrefController.loadPreferences("gameID","",context);
        eventID = PrefController.loadPreferences("eventID","",context);
        // Team IDs are stored per game and match. For gameID "T20" and matchID "57", the key is
        // "T2057battingTeamID".
        battingTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID","",context);
        bowlingTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID","",context);
        riderid = PrefController.loadPreferences("riderID", "", context);
        ll_bottom = findViewById(R.id.ll_bottom);
        btnSave = findViewById(R.id.btnSaveScore);
        // Only T20 shows the wicket-keeper row and loads from the field-players endpoint; every
        // other game ID uses the plain players endpoint. The submit checks require a keeper only
        // when this row is visible.
        if(gameID.equalsIgnoreCase("T20")){
            ll_WC.setVisibility(View.VISIBLE);
            getAllPlayers("https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldPlayersData");
        }else {
            getAllPlayers("https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/playersData");
        }

        Log.d("matchData",matchID +","+ battingTeamID +","+bowlingTeamID +","+gameID);
        ll_bottom.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.GONE);

        // The load above is asynchronous, so these extras are read and the header is set before
        // any players arrive.
        Intent mainIntent = getIntent();
        changeSquad = mainIntent.getStringExtra("changeSquad");
        team1Name = mainIntent.getStringExtra("team1Name");
        team2Name = mainIntent.getStringExtra("team2Name");
        skiping = mainIntent.getStringExtra("skiping");
        Log.d("skipping",skiping);
        // A skiping value of "false" hides the Skip link; any other value shows it.
        if(skiping.equalsIgnoreCase("false")){
            skip.setVisibility(View.GONE);
        }else {
            skip.setVisibility(View.VISIBLE);
        }
        tvTeamName.setText(team1Name);
        // In change-squad mode, the bottom bar with Finish is hidden and Save is shown instead, so
        // the squad post returns to scoring rather than moving on to the second team.
        if(changeSquad.equalsIgnoreCase("true")){
            tvSelectedPlayers.setText("0");
            ll_bottom.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        }else {
            tvSelectedPlayers.setText("0");
        }


        ll_captain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is nothing to pick from until the squad load has created the adapter.
                if (adapter == null) return;
                // Converts each chosen player ID to a display name through the local match
                // database. The picker lists names, while playerIDsList keeps the IDs at matching
                // positions.
                receivedList = adapter.getArrayList();
                newPlayersList.clear();
                playerIDsList.clear();
                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i).trim();
                    String playerName = myDB.getPlayerName(playerID, matchID,gameID);
                    newPlayersList.add(playerName);
                    playerIDsList.add(playerID);
                }
                androidx.appcompat.app.AlertDialog.Builder teamOne11Builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                teamOne11Builder.setCancelable(true);
                View team1dialogLayout = LayoutInflater.from(context).inflate(R.layout.select_player_dialog,null,false);
                teamOne11Builder.setView(team1dialogLayout);
                RecyclerView teamPlayers = team1dialogLayout.findViewById(R.id.listview);
                // The picker shows names only. DialogAdapter reports the tapped name back through
                // AssignClick, which fills the captain slot because of the flags set below.
                dialogAdapter = new DialogAdapter(context,newPlayersList,TeamOneRoleActivity.this);
                teamPlayers.setAdapter(dialogAdapter);
                teamPlayers.setLayoutManager(new LinearLayoutManager(context));
                dialogAdapter.notifyDataSetChanged();
                dialog = teamOne11Builder.create();
                dialog.show();
                // These flags are set after show() but before any tap can reach AssignClick, so
                // the chosen name goes to the captain slot.
                isCaptainSelected = true;
                isWCSelected = false;
            }
        });
        ll_WC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeKeeper(view);
            }
        });

        // Validates the choices and posts the squad through sendDataToServer, which moves on to
        // the second team's screen on success.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) return;
                receivedList = adapter.getArrayList();
                newPlayersList.clear();
                playerIDsList.clear();
                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i).trim();
                    String playerName = myDB.getPlayerName(playerID, matchID,gameID);
                    newPlayersList.add(playerName);
                    playerIDsList.add(playerID);
                }

                // A captain is always required. A keeper is required only when the keeper row is
                // visible, which onCreate arranges for T20.
                if(tvCaptainName.getText().toString().equalsIgnoreCase("")){
                    Snackbar.make(view, "please choose captain for " + team1Name, Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }else if(ll_WC.getVisibility() == View.VISIBLE && tvWCName.getText().toString().equalsIgnoreCase("")){
                    Snackbar.make(view, "please choose wicket keeper for " + team1Name, Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }else {
                    String team1Captain = tvCaptainName.getText().toString();
                    // Captain and keeper are held as names in the TextViews, so they are turned
                    // back into IDs through the local database before posting. The keeper text is
                    // looked up even when it is empty.
                    team1CaptainID = myDB.getPlayerID(team1Captain,matchID,gameID);
                    String team1WK = tvWCName.getText().toString();
                    team1WKID = myDB.getPlayerID(team1WK,matchID,gameID);
                    team1PlayersIDs = "";
                    // Joins the IDs with commas in adapter order; for example, ["12", "15", "20"]
                    // becomes "12,15,20". With no IDs the string stays empty.
                    for(int j = 0;j<playerIDsList.size();j++){
                        if(team1PlayersIDs.equals("")){
                            team1PlayersIDs = playerIDsList.get(j);
                        }else {
                            team1PlayersIDs = team1PlayersIDs + ","+ playerIDsList.get(j);
                        }
                    }
                    Log.d("tm1player",team1PlayersIDs + ","+ team1Name + ","+team1CaptainID);

                    // Strips any square-bracket characters from the joined string before it is
                    // posted.
                    team1PlayersIDs = team1PlayersIDs.replaceAll("\\[", "").replaceAll("\\]","");
                    sendDataToServer();
                }

            }
        });
        // Change-squad version of Finish: same validation and payload, but it posts inline and
        // returns to the scoring screen instead of moving on to the second team. Unlike Finish, it
        // does not trim the IDs taken from the adapter.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) return;
                receivedList = adapter.getArrayList();
                newPlayersList.clear();
                playerIDsList.clear();
                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i);
                    String playerName = myDB.getPlayerName(playerID, matchID,gameID);
                    newPlayersList.add(playerName);
                    playerIDsList.add(playerID);
                }

                if(tvCaptainName.getText().toString().equalsIgnoreCase("")){
                    Snackbar.make(view, "please choose captain for " + team1Name, Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }else if(ll_WC.getVisibility() == View.VISIBLE && tvWCName.getText().toString().equalsIgnoreCase("")){
                    Snackbar.make(view, "please choose wicket keeper for " + team1Name, Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }else {
                    String team1Captain = tvCaptainName.getText().toString();
                    team1CaptainID = myDB.getPlayerID(team1Captain,matchID,gameID);
                    String team1WK = tvWCName.getText().toString();
                    team1WKID = myDB.getPlayerID(team1WK,matchID,gameID);
                    team1PlayersIDs = "";
                    for(int j = 0;j<playerIDsList.size();j++){
                        if(team1PlayersIDs.equals("")){
                            team1PlayersIDs = playerIDsList.get(j);
                        }else {
                            team1PlayersIDs = team1PlayersIDs + ","+ playerIDsList.get(j);
                        }
                    }
                    Log.d("tm1player",team1PlayersIDs + ","+ team1Name + ","+team1CaptainID);

                    team1PlayersIDs = team1PlayersIDs.replaceAll("\\[", "").replaceAll("\\]","");

                    // Posts to the same squad endpoint as sendDataToServer, with identical fields.
                    if (Utils.isNetConnected(TeamOneRoleActivity.this)) {
                        ProgressDialog progressDoalog;
                        progressDoalog = new ProgressDialog(TeamOneRoleActivity.this);
                        progressDoalog.setMessage("Please wait...");
                        progressDoalog.show();

                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/playersSquad", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    progressDoalog.dismiss();
                                    Log.e("ResponseAllPlayers", "" + response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    String resultStatus = jsonObject.getString("resultStatus");
                                    String reportStatus = jsonObject.getString("reportStatus");
                                    if (resultStatus.equalsIgnoreCase("true")) {

                                        // BOX and T20 each reopen their scoring activity with
                                        // FLAG_ACTIVITY_CLEAR_TOP, which removes screens stacked
                                        // above an existing instance. For any other game ID, only
                                        // the toast is shown.
                                        if(gameID.equalsIgnoreCase("BOX")){
                                            Intent i = new Intent(context, Box_Score_Activity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                                        }else if(gameID.equalsIgnoreCase("T20")){
                                            Intent i = new Intent(context, TtwentyScoreActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        }
                                        Toast.makeText(TeamOneRoleActivity.this, "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On a false result the server's reportStatus text is
                                        // shown and the user stays on this screen.
                                        Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // Reached when the response is not JSON or lacks either status
                                    // key; the progress dialog has already been dismissed by then.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("err", "" + error.getMessage());
                                Toast.makeText(TeamOneRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                                progressDoalog.dismiss();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> parms = new HashMap<>();
                                parms.put("eventID", eventID);
                                parms.put("matchID", matchID);
                                parms.put("team1ID", battingTeamID);
                                parms.put("team1Players", team1PlayersIDs);
                                parms.put("team1Captain", team1CaptainID);
                                parms.put("team1WK", team1WKID);
                                Log.e("Parms1AllData", parms.toString());
                                return parms;
                            }
                        };

                        queue.add(sr);
                        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                        sr.setShouldCache(false);
                    } else {
                        Utils.showDialog(TeamOneRoleActivity.this);
                    }
                }

            }
        });
        // Skip opens the second team's screen without posting anything. This activity is not
        // finished, so Back returns here.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, TeamTwoRoleActivity.class);
                i.putExtra("team2Name",team2Name);
                i.putExtra("changeSquad","false");
                i.putExtra("skiping","true");
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    /**
     * Toggles the tile at position in the selection, but only while the action mode is active;
     * otherwise the call does nothing. The four placeholder tiles are never added, so tapping
     * "Show All" leaves the list unchanged. The action bar title shows the count, such as "3
     * Selected", or is blank when nothing is selected.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(imageList.get(position)))
                multiselect_list.remove(imageList.get(position));
            else {
                String selectedplayer = imageList.get(position).getPlayerName().trim();
                if(!selectedplayer.equalsIgnoreCase("Player A") && !selectedplayer.equalsIgnoreCase("Player B")
                        && !selectedplayer.equalsIgnoreCase("Add Player") && !selectedplayer.equalsIgnoreCase("Show All"))
                multiselect_list.add(imageList.get(position));
            }


            if (multiselect_list.size() > 0 ) {
                mActionMode.setTitle("" + multiselect_list.size() + " Selected");}
            else
                mActionMode.setTitle("");

            refreshAdapter();

        }
    }

    /**
     * Pushes the current selection and squad lists into the adapter's public fields and redraws
     * the grid. The adapter must already exist, so this only works after a squad load has
     * finished.
     */
    public void refreshAdapter()
    {
        adapter.selected_player=multiselect_list;
        adapter.playersList=imageList;

        adapter.notifyDataSetChanged();
    }

    /**
     * Keeper version of the captain row's handler: it rebuilds the name and ID lists from the
     * adapter's chosen IDs, opens the same picker and sets the flags so AssignClick fills the
     * keeper slot. The view argument is not read.
     */
    public void changeKeeper(View view){
        if (adapter == null) return;
        receivedList = adapter.getArrayList();
        newPlayersList.clear();
        playerIDsList.clear();
        for (int i = 0; i < receivedList.size(); i++) {
            String playerID = receivedList.get(i).trim();
            String playerName = myDB.getPlayerName(playerID, matchID,gameID);
            newPlayersList.add(playerName);
            playerIDsList.add(playerID);
        }
        androidx.appcompat.app.AlertDialog.Builder teamOne11Builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        teamOne11Builder.setCancelable(true);
        View team1dialogLayout = LayoutInflater.from(context).inflate(R.layout.select_player_dialog,null,false);
        teamOne11Builder.setView(team1dialogLayout);
        RecyclerView teamPlayers = team1dialogLayout.findViewById(R.id.listview);
        dialogAdapter = new DialogAdapter(context,newPlayersList,TeamOneRoleActivity.this);
        teamPlayers.setAdapter(dialogAdapter);
        teamPlayers.setLayoutManager(new LinearLayoutManager(context));
        dialogAdapter.notifyDataSetChanged();
        dialog = teamOne11Builder.create();
        dialog.show();
        isCaptainSelected = false;
        isWCSelected = true;
    }

    /**
     * Loads the batting team's players from the given endpoint, rebuilds imageList and
     * squadplayerID, restores any saved captain and keeper, and recreates the grid adapter. It
     * runs at start-up and again after a player is added or assigned.
     */
    private void getAllPlayers(String uriString) {
        if (Utils.isNetConnected(this)) {
            ProgressDialog progressDoalog;
            progressDoalog = new ProgressDialog(this);
            progressDoalog.setMessage("Please wait...");
            progressDoalog.show();
            // Each call builds its own Volley request queue for this one request.
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest sr = new StringRequest(Request.Method.POST, uriString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDoalog.dismiss();
                        Log.d("Response_One_Role", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Both lists are cleared before parsing, so repeated loads do not
                        // duplicate players.
                        imageList.clear();
                        squadplayerID.clear();
                        if (jsonObject.getString("resultStatus").trim().equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Batting");
                            for(int i = 0; i<jsonArray.length(); i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                String img = object.getString("Names");
                                String playerID = object.getString("id");
                                // Skips entries whose name or ID is the literal text "null", or
                                // whose name is empty, so both lists hold only usable players with
                                // matching entries.
                                if(!img.equalsIgnoreCase("null") && !playerID.equalsIgnoreCase("null") && !img.equalsIgnoreCase("")){
                                    squadplayerID.add(playerID);
                                    AllSportsModel allSportsModel = new AllSportsModel(img,playerID);
                                    imageList.add(allSportsModel);
                                }
                            }

                            // Four placeholder tiles always follow the real players: two generic
                            // players, Add Player and Show All. Their names are the ones
                            // multi_select excludes, and "Show All" is the name alertClick checks.
                            AllSportsModel allSportsModel1 = new AllSportsModel("Player A", "T1PA");
                            AllSportsModel allSportsModel2 = new AllSportsModel("Player B", "T1PB");
                            AllSportsModel allSportsModel3 = new AllSportsModel("Add Player", "A");
                            AllSportsModel allSportsModel4 = new AllSportsModel("Show All", "SA");

                            imageList.add(allSportsModel1);
                            imageList.add(allSportsModel2);
                            imageList.add(allSportsModel3);
                            imageList.add(allSportsModel4);

                            // A successful response must carry captainID1; its ID is turned into a
                            // name through the local database and shown in the captain slot. If it
                            // is missing, getString throws and the grid is not rebuilt. WKID1 is
                            // optional and fills the keeper slot only when present.
                            ivCaptain.setVisibility(View.GONE);
                            String playerID = jsonObject.getString("captainID1").trim();
                            String playerName = myDB.getPlayerName(playerID,matchID,gameID);
                            tvCaptainName.setText(playerName);
                            if(jsonObject.has("WKID1")){
                                ivWC.setVisibility(View.GONE);
                                String WKplayerID = jsonObject.getString("WKID1").trim();
                                String WKplayerName = myDB.getPlayerName(WKplayerID,matchID,gameID);
                                tvWCName.setText(WKplayerName);
                            }


                        } else {

                                // On a false result, the grid still gets the four placeholder
                                // tiles, so the user can add or pick players for an empty squad.
                                AllSportsModel allSportsModel1 = new AllSportsModel("Player A", "T1PA");
                                AllSportsModel allSportsModel2 = new AllSportsModel("Player B", "T1PB");
                                AllSportsModel allSportsModel3 = new AllSportsModel("Add Player", "A");
                                AllSportsModel allSportsModel4 = new AllSportsModel("Show All", "SA");

                                imageList.add(allSportsModel1);
                                imageList.add(allSportsModel2);
                                imageList.add(allSportsModel3);
                                imageList.add(allSportsModel4);

                        }
                        // A new adapter is built on every successful load. It receives
                        // tvSelectedPlayers so it can update the count, plus the batting team ID,
                        // this activity for tile taps and the shared multiselect_list.
                        adapter = new TeamRoleAdapter(context,imageList,teamRole,
                                playerRole,tvSelectedPlayers,battingTeamID,TeamOneRoleActivity.this,multiselect_list);
                        rcvT1Squad.setAdapter(adapter);
                        rcvT1Squad.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();
                        progressDoalog.dismiss();
                    } catch (Exception e) {
                        // A parse failure leaves any previous adapter in place and only closes the
                        // progress dialog.
                        e.printStackTrace();
                        progressDoalog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TeamOneRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDoalog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("eventID",eventID);
                    parms.put("matchID",matchID);
                    parms.put("battingTeamID",battingTeamID);
                    parms.put("bowlingTeamID",bowlingTeamID);
                    // scorerID comes from the riderID preference read in onCreate.
                    parms.put("scorerID", riderid);
                    Log.d("Parms_Team_Role", parms.toString());
                    return parms;
                }
            };

            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(false);
        } else {
            // Without a connection no request is made, and Utils.showDialog is shown instead.
            Utils.showDialog(this);
        }
    }
    /**
     * Returns how many columns of columnWidthDp fit across the screen, rounded to the nearest
     * whole number. For example, 1080 px at density 2.75 is about 392.7 dp; with 120 dp columns,
     * 3.27 + 0.5 = 3.77, which truncates to 3.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
        return noOfColumns;
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's Up arrow as Back.
        this.onBackPressed();
        return true;
    }
    @Override
    public void AssignClick(String PlayerName) {
        if (isCaptainSelected) {
            ivCaptain.setVisibility(View.GONE);
            tvCaptainName.setText(PlayerName);

        } else if (isWCSelected) {
            ivWC.setVisibility(View.GONE);
            tvWCName.setText(PlayerName);
        }
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a player picked on the Show All screen: asks for confirmation, assigns that
        // player to the batting team on the server and reloads the squad on success. Other request
        // codes and cancelled results are ignored. The result must carry a name extra, since it is
        // upper-cased directly.
        if (requestCode == rCode) {
            if(resultCode == RESULT_OK){
                String name = data.getStringExtra("name");
                final String playerID = data.getStringExtra("playerID");
                // The team name for the prompt is read from the header text.
                String team1Name = tvTeamName.getText().toString().trim();
                String alertMessage = "Are you want to add "+ name.toUpperCase()+" to team "+ team1Name.toUpperCase();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage(alertMessage);
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Utils.isNetConnected(TeamOneRoleActivity.this)) {
                            ProgressDialog progressDoalog;
                            progressDoalog = new ProgressDialog(TeamOneRoleActivity.this);
                            progressDoalog.setMessage("Please wait...");
                            progressDoalog.show();
                            com.android.volley.RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                            // Only the team and player IDs are sent with this assignment.
                            StringRequest sr = new StringRequest(com.android.volley.Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/addPlayer/assignToTeam", new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        Log.e("Response_Add_Player", "" + response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resultStatus = jsonObject.getString("resultStatus");
                                        String reportStatus = jsonObject.getString("reportStatus");
                                        progressDoalog.dismiss();
                                        if (resultStatus.equalsIgnoreCase("true")) {
                                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                            // Reloads the squad with the same endpoint choice as
                                            // onCreate, so the newly assigned player appears in
                                            // the grid.
                                            if(gameID.equalsIgnoreCase("T20")){
                                                getAllPlayers("https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldPlayersData");
                                            }else {
                                                getAllPlayers("https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/playersData");
                                            }
                                        } else {

                                            Toast.makeText(context, "Result Status: false", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        progressDoalog.dismiss();
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("err", "" + error.getMessage());
                                    Toast.makeText(TeamOneRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                                    progressDoalog.dismiss();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> parms = new HashMap<>();
                                parms.put("teamID",battingTeamID);
                                parms.put("playerID",playerID);
                                Log.e("ADDParms", parms.toString());
                                return parms;
                            }
                            };

                            queue.add(sr);
                            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                            sr.setShouldCache(false);
                        } else {
                            Utils.showDialog(TeamOneRoleActivity.this);
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                androidx.appcompat.app.AlertDialog alert = builder.create();
                alert.show();
            }
        }

    }
    @Override
    public void alertClick(final String alertName) {
        Log.e("Teame1",alertName);
        if(alertName.equalsIgnoreCase("Show All")){
            Intent i = new Intent(context, ShowAllPlayesActivity.class);
            i.putExtra("playerList", squadplayerID);
            startActivityForResult(i, rCode);
        }else {
            androidx.appcompat.app.AlertDialog.Builder teamOneAlertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
            teamOneAlertBuilder.setCancelable(false);
            View teamOnedialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_add_player,null,false);
            teamOneAlertBuilder.setView(teamOnedialogLayout);
            Button btnAdd = teamOnedialogLayout.findViewById(R.id.btnAddPlayer);
            Button btnCancel = teamOnedialogLayout.findViewById(R.id.btnCancelPlayer);
            final EditText etFirstName =  teamOnedialogLayout.findViewById(R.id.etFirstName);
            final EditText etLastName =  teamOnedialogLayout.findViewById(R.id.etLastName);
            final EditText etMobile =  teamOnedialogLayout.findViewById(R.id.etMobile);
            final EditText etOrg =  teamOnedialogLayout.findViewById(R.id.etOrg);
            final EditText etCity =  teamOnedialogLayout.findViewById(R.id.etCity);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playerFName = etFirstName.getText().toString().trim();
                    playerLName = etLastName.getText().toString().trim();
                    playerMobile = etMobile.getText().toString().trim();
                    playerOrg = etOrg.getText().toString().trim();
                    playerCity = etCity.getText().toString().trim();

                    // Checks run in order and stop at the first failure: a first name is required,
                    // a mobile number is required, and the mobile number must be exactly 10
                    // characters, so "98765" fails the last check. Last name, organisation and
                    // city may be empty.
                    if(playerFName.equalsIgnoreCase("")){
                        etFirstName.requestFocus();
                        etFirstName.setError("first name can't be empty");
                    }else if(playerMobile.equalsIgnoreCase("")){
                        etMobile.requestFocus();
                        etMobile.setError("mobile number is mandatory");
                    }else if(playerMobile.length() != 10){
                        etMobile.requestFocus();
                        etMobile.setError("Mobile number is not valid");
                    }else {
                        // The form values were copied into fields above, so addPlayerToServer's
                        // request reads them. The dialog closes right away while the request runs.
                        addPlayerToServer();
                        dialog.dismiss();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            // Stored in the shared dialog field so the Add and Cancel handlers, which run later,
            // dismiss this form.
            dialog = teamOneAlertBuilder.create();
            dialog.show();
        }
    }

    /**
     * Creates a new player for the batting team in this event, match and game from the form
     * fields, then reloads the squad so the new tile appears.
     */
    private void addPlayerToServer() {
        if (Utils.isNetConnected(this)) {
            ProgressDialog progressDoalog;
            progressDoalog = new ProgressDialog(this);
            progressDoalog.setMessage("Please wait...");
            progressDoalog.show();
            com.android.volley.RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest sr = new StringRequest(com.android.volley.Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/addPlayer", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Response_Add_Player", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        progressDoalog.dismiss();
                        if (resultStatus.equalsIgnoreCase("true")) {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                            // The reload that follows replaces the adapter, so this call only
                            // redraws the current grid until that response arrives.
                            adapter.notifyDataSetChanged();
                            if(gameID.equalsIgnoreCase("T20")){
                                getAllPlayers("https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/fieldPlayersData");
                            }else {
                                getAllPlayers("https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/playersData");
                            }

                        } else {

                            Toast.makeText(context, "Result Status: false", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TeamOneRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDoalog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("eventID", eventID);
                    parms.put("matchID", matchID);
                    parms.put("teamID", battingTeamID);
                    parms.put("gameID", gameID);
                    parms.put("name", playerFName);
                    parms.put("lastName", playerLName);
                    parms.put("mobileNumber", playerMobile);
                    parms.put("organization", playerOrg);
                    parms.put("city", playerCity);
                    Log.e("Parms", parms.toString());
                    return parms;
                }
            };

            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }
    /**
     * Posts the squad, captain and keeper for the batting team. On success it finishes this screen
     * and opens the second team's role screen, so Back from there does not return here.
     */
    public void sendDataToServer(){
        if (Utils.isNetConnected(this)) {
            ProgressDialog progressDoalog;
            progressDoalog = new ProgressDialog(this);
            progressDoalog.setMessage("Please wait...");
            progressDoalog.show();
            com.android.volley.RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest sr = new StringRequest(com.android.volley.Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/playersSquad", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDoalog.dismiss();
                        Log.e("Response All Players", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            // finish() only schedules the close, so the intent and transition
                            // below still run from this activity.
                            finish();
                            Intent i = new Intent(getApplicationContext(), TeamTwoRoleActivity.class);
                            i.putExtra("team2Name",team2Name);
                            i.putExtra("changeSquad","false");
                            i.putExtra("skiping","true");
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TeamOneRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDoalog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("eventID", eventID);
                    parms.put("matchID", matchID);
                    parms.put("team1ID", battingTeamID);
                    parms.put("team1Players", team1PlayersIDs);
                    parms.put("team1Captain", team1CaptainID);
                    parms.put("team1WK", team1WKID);
                    Log.e("Parms1AllData", parms.toString());
                    return parms;
                }
            };

            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }
    /**
     * Builds a non-cancellable progress dialog with a transparent window and the custom
     * progressdialog layout. It is shown before setContentView because AlertDialog installs its
     * own content when first shown, which would replace a layout set earlier. If the window token
     * is no longer valid, show() throws BadTokenException, which is caught so the dialog is still
     * returned.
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
}
