/*
 * Lets the scorer set up the second (bowling) team's squad for a match: it loads the squad, picks
 * a captain and, where the keeper row is shown, a wicket keeper, then posts the choice to the
 * scoring web service. Match, game, event, toss and team IDs come from saved preferences, and
 * player names and IDs are looked up in the local match database. Server replies arrive on Volley
 * callbacks, which rebuild the player grid or move on to the scoring screen for the game type. The
 * click handlers, dialog callbacks and request parameter builders all share the activity's fields,
 * so a handler must set those fields before the request that reads them is sent.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
 * Screen for team two's squad and roles. It is the callback target both for the captain and keeper
 * picker dialog and for the player grid's "Show all" and "Add Player" taps.
 */
public class TeamTwoRoleActivity extends AppCompatActivity implements DialogAdapter.AssignInterface, TeamRoleAdapter.AlertInterface {
    RecyclerView rcvT1Squad;
    TextView tvTeamName, tvSelectedPlayers, skip;
    Toolbar toolbar;
    String team2Name, skiping;
    /**
     * Rebuilt on every players response. The click handlers return early while it is still null,
     * so nothing can be chosen before the first load finishes.
     */
    private TeamRoleAdapter adapter;
    private ImageView ivCaptain, ivWC;
    TextView tvCaptainName, tvWCName;
    LinearLayout ll_captain, ll_WC, ll_bottom;
    Button btnSubmit, btnSave;
    /**
     * teamRole and playerRole are fixed to "bowling" and "bowler" and are passed to each new grid
     * adapter; team2ID is declared here but the squad post sends bowlingTeamID in its place.
     */
    String matchID, team2ID, battingTeamID, bowlingTeamID, toss, eventID, riderid, teamRole = "bowling", playerRole = "bowler";
    MatchDatabaseHelper myDB;
    String gameID,sportName;
    /**
     * Filled by the submit and save handlers just before sendDataToServer, whose getParams reads
     * them when the request is sent.
     */
    String team2CaptainID, team2PlayersIDs = "", team2WKID = "";
    String team1WKID, playerFName, playerLName = "", playerMobile, playerOrg, playerCity;
    /**
     * Replaced in onCreate by the "changeSquad" intent extra; "true" switches the bottom bar to
     * the single save button.
     */
    String changeSquad = "false";
    private AlertDialog dialog;
    private DialogAdapter dialogAdapter;
    /**
     * Record which row opened the picker dialog so AssignClick knows whether the chosen name is
     * the captain or the keeper; the captain and keeper handlers each set one flag true and the
     * other false.
     */
    private Boolean isCaptainSelected = false, isWCSelected = false;

    /**
     * IDs of the real squad players from the latest players response, handed to the show-all
     * screen so it can tell who is already listed.
     */
    ArrayList<String> squadplayerID = new ArrayList<>();
    Context context;
    /**
     * Request code for the show-all screen; onActivityResult only acts on results that carry this
     * code.
     */
    int rCode = 11;
    boolean isMultiSelect = false;
    ActionMode mActionMode;
    /**
     * Passed to every new grid adapter as its multi-select list; it is never cleared here, so its
     * contents carry over across reloads.
     */
    ArrayList<AllSportsModel> multiselect_list = new ArrayList<>();
    ArrayList<AllSportsModel> imageList;
    ArrayList<String> receivedList;
    ArrayList<String> newPlayersList;
    ArrayList<String> playerIDsList;

    /**
     * Wires the views, reads the saved match context, starts the first players load and attaches
     * every click handler. It expects the launching intent to carry the "changeSquad", "team2Name"
     * and "skiping" string extras, because changeSquad and skiping are compared with
     * equalsIgnoreCase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_role);

        toolbar = findViewById(R.id.toolbar);
        skip = findViewById(R.id.skip);
        context = this;

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myDB = new MatchDatabaseHelper(getApplicationContext());
        // All preference reads fall back to an empty string, so a missing key gives empty request
        // parameters rather than null.
        matchID = PrefController.loadPreferences("matchID", "", getApplicationContext());
        gameID = PrefController.loadPreferences("gameID", "", getApplicationContext());
        eventID = PrefController.loadPreferences("eventID", "", context);
        // The toss, batting and bowling team keys are scoped by gameID plus matchID, so they must
        // be read after both of those are loaded.
        toss = PrefController.loadPreferences(gameID + matchID + "tossWinnerID", "", getApplicationContext());
        riderid = PrefController.loadPreferences("riderID", "", context);
        Log.d("toss", toss);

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
        // Shows the squad as a fixed three-column grid.
        rcvT1Squad.setLayoutManager(new GridLayoutManager(this, 3));
        ll_captain = findViewById(R.id.ll_captain);
        ll_WC = findViewById(R.id.ll_WC);
        ivCaptain.setVisibility(View.VISIBLE);
        ivWC.setVisibility(View.VISIBLE);
        tvSelectedPlayers = findViewById(R.id.tvSelectedPlayers);
        ll_bottom = findViewById(R.id.ll_bottom);
        btnSave = findViewById(R.id.btnSaveScore);

        // Read before getAllPlayers is called, because that request's getParams sends both team
        // IDs.
        battingTeamID = PrefController.loadPreferences(gameID + matchID + "battingTeamID", "", getApplicationContext());
        bowlingTeamID = PrefController.loadPreferences(gameID + matchID + "bowlingTeamID", "", getApplicationContext());
        // A T20 game shows the keeper row and loads field players; every other game type loads the
        // plain players list and leaves the keeper row as the layout sets it.
        if (gameID.equalsIgnoreCase("T20")) {
            ll_WC.setVisibility(View.VISIBLE);
            getAllPlayers("https://203.0.113.10/app/webservice/scorer/index.php/fieldPlayersData");
        } else {
            getAllPlayers("https://203.0.113.10/app/webservice/scorer/index.php/playersData");
        }


        ll_bottom.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.GONE);

        Intent intent = getIntent();
        // These extras are read after the load has been queued, which is safe because the response
        // callback only runs later on the main thread, after onCreate returns.
        changeSquad = intent.getStringExtra("changeSquad");
        team2Name = intent.getStringExtra("team2Name");
        skiping = intent.getStringExtra("skiping");

        tvTeamName.setText(team2Name);
        // Both branches reset the count to "0". Only the change-squad path hides the bottom bar
        // and shows the save button, which runs the same checks as submit.
        if (changeSquad.equalsIgnoreCase("true")) {
            tvSelectedPlayers.setText("0");
            ll_bottom.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        } else {
            tvSelectedPlayers.setText("0");
        }

        // Starts with empty working lists; each handler refills them from the adapter's current
        // selection when it is clicked.
        receivedList.clear();
        newPlayersList.clear();
        tvSelectedPlayers.setText("0");

        if (skiping.equalsIgnoreCase("false")) {
            skip.setVisibility(View.GONE);
        } else {
            skip.setVisibility(View.VISIBLE);
        }

        // Builds the captain picker from the current grid selection. Each selected ID is trimmed
        // and turned into a name through the local database, and that name is turned back into an
        // ID using the gameID read fresh from preferences; only the names go to the dialog.
        ll_captain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return;
                // The adapter's selection list replaces the field, so receivedList now refers to
                // the adapter's own list.
                receivedList = adapter.getArrayList();

                newPlayersList.clear();
                playerIDsList.clear();

                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i);
                    playerID = playerID.trim();
                    String playerName = myDB.getPlayerName(playerID, matchID, gameID);
                    playerName = playerName.trim();
                    // Example: a selected " 42 " is trimmed to "42", looked up as, say, "Ravi",
                    // and "Ravi" is then looked up again for its ID under the stored gameID.
                    String newPlayerID = myDB.getPlayerID(playerName, matchID, PrefController.loadPreferences("gameID", "", context));
                    newPlayersList.add(playerName);
                    playerIDsList.add(newPlayerID);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                final View layout = LayoutInflater.from(context).inflate(R.layout.select_player_dialog, null, false);
                builder.setView(layout);
                RecyclerView listView = (RecyclerView) layout.findViewById(R.id.listview);

                // The activity is passed as the AssignInterface, so a tap in the list calls
                // AssignClick, which fills the captain or keeper name and dismisses this dialog.
                dialogAdapter = new DialogAdapter(context, newPlayersList, TeamTwoRoleActivity.this);
                listView.setAdapter(dialogAdapter);
                listView.setLayoutManager(new LinearLayoutManager(context));
                dialogAdapter.notifyDataSetChanged();
                dialog = builder.create();
                dialog.show();

                // Set after the dialog is shown but before any tap can reach AssignClick, since
                // both run on the main thread.
                isCaptainSelected = true;
                isWCSelected = false;
            }
        });

        // Builds the keeper picker the same way as the captain picker, but it only maps IDs to
        // names, without trimming and without collecting IDs.
        ll_WC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) return;
                receivedList = adapter.getArrayList();

                newPlayersList.clear();
                // Empty selection gives an empty picker; the dialog still opens.
                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i);
                    String playerName = myDB.getPlayerName(playerID, matchID, gameID);
                    newPlayersList.add(playerName);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                final View layout = LayoutInflater.from(context).inflate(R.layout.select_player_dialog, null, false);
                builder.setView(layout);
                RecyclerView listView = (RecyclerView) layout.findViewById(R.id.listview);
                dialogAdapter = new DialogAdapter(context, newPlayersList, TeamTwoRoleActivity.this);
                listView.setAdapter(dialogAdapter);
                listView.setLayoutManager(new LinearLayoutManager(context));
                dialogAdapter.notifyDataSetChanged();
                dialog = builder.create();
                dialog.show();

                // Marks the next AssignClick as a keeper choice.
                isCaptainSelected = false;
                isWCSelected = true;
            }
        });

        // Validates the roles, turns the chosen names back into IDs, joins the selected player IDs
        // and posts the squad. The captain check comes first, then the keeper check.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Team2Role", "" + newPlayersList.size());
                if (adapter == null) return;
                // The selection is re-read on every click, so the posted squad matches the grid at
                // the moment of submit.
                receivedList = adapter.getArrayList();
                newPlayersList.clear();
                playerIDsList.clear();

                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i);
                    playerID = playerID.trim();
                    String playerName = myDB.getPlayerName(playerID, matchID, gameID);
                    playerName = playerName.trim();
                    newPlayersList.add(playerName);
                    playerIDsList.add(playerID);
                }

                // An empty captain label blocks the post and shows a Snackbar naming the team.
                if (tvCaptainName.getText().toString().equalsIgnoreCase("")) {
                    Snackbar.make(view, "please choose captain for " + team2Name, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else if (!(ll_WC.getVisibility() == View.VISIBLE) || !(tvWCName.getText().toString().equalsIgnoreCase(""))) {
                    team2CaptainID = tvCaptainName.getText().toString();
                    // The captain and keeper are stored as display names, so their IDs come from a
                    // reverse lookup in the local database. When no keeper was picked, the lookup
                    // is made with the empty label.
                    team2CaptainID = myDB.getPlayerID(team2CaptainID, matchID, PrefController.loadPreferences("gameID", "", context));
                    team2WKID = tvWCName.getText().toString();
                    team2WKID = myDB.getPlayerID(team2WKID, matchID, PrefController.loadPreferences("gameID", "", context));
                    team2PlayersIDs = "";
                    // Joins the IDs with commas and no leading separator, for example
                    // ["12","15","20"] gives "12,15,20"; an empty selection leaves an empty
                    // string.
                    for (int i = 0; i < playerIDsList.size(); i++) {
                        if (team2PlayersIDs.equals("")) {
                            team2PlayersIDs = playerIDsList.get(i);
                        } else {
                            team2PlayersIDs = team2PlayersIDs + "," + playerIDsList.get(i);
                        }
                    }
                    // Strips any square brackets from the joined IDs, so "[12],15" becomes
                    // "12,15".
                    team2PlayersIDs = team2PlayersIDs.replaceAll("\\[", "").replaceAll("\\]", "");
                    Log.e("manual", team2PlayersIDs);
                    sendDataToServer();

                } else            {
                    Snackbar.make(view, "please choose wicket keeper for " + team2Name, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                }

            }
        });

        // Skips squad entry: it marks the innings as "1" and opens the scoring screen for BOX or
        // T20. For any other gameID it only saves the innings.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefController.savePrefs("innings", "1", context);
                if (gameID.equalsIgnoreCase("BOX")) {
                    Intent i = new Intent(getApplicationContext(), Box_Score_Activity.class);
                    // CLEAR_TOP reuses an existing instance of the target screen in the back stack
                    // and closes the screens above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                } else if (gameID.equalsIgnoreCase("T20")) {
                    Intent i = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });


        // Save button shown in change-squad mode. It runs the same checks as submit, but it uses
        // the selected IDs untrimmed and skips the name-to-ID round trip for squad members.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) return;
                receivedList = adapter.getArrayList();

                newPlayersList.clear();
                playerIDsList.clear();

                // Each ID is kept as the adapter returned it; only the name list goes through the
                // database.
                for (int i = 0; i < receivedList.size(); i++) {
                    String playerID = receivedList.get(i);
                    String playerName = myDB.getPlayerName(playerID, matchID, gameID);
                    newPlayersList.add(playerName);
                    playerIDsList.add(playerID);
                }
                // Same captain-then-keeper order as submit, so the messages and the post behave
                // the same in both modes.
                if (tvCaptainName.getText().toString().equalsIgnoreCase("")) {
                    Snackbar.make(view, "please choose captain for " + team2Name, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                } else if (!(ll_WC.getVisibility() == View.VISIBLE) || !(tvWCName.getText().toString().equalsIgnoreCase(""))) {


                    team2CaptainID = tvCaptainName.getText().toString();
                    team2CaptainID = myDB.getPlayerID(team2CaptainID, matchID, PrefController.loadPreferences("gameID", "", context));
                    team2WKID = tvWCName.getText().toString();
                    team2WKID = myDB.getPlayerID(team2WKID, matchID, PrefController.loadPreferences("gameID", "", context));
                    team2PlayersIDs = "";
                    for (int i = 0; i < playerIDsList.size(); i++) {
                        if (team2PlayersIDs.equals("")) {
                            team2PlayersIDs = playerIDsList.get(i);
                        } else {
                            team2PlayersIDs = team2PlayersIDs + "," + playerIDsList.get(i);
                        }


                    }

                    team2PlayersIDs = team2PlayersIDs.replaceAll("\\[", "").replaceAll("\\]", "");
                    Log.e("manual", team2PlayersIDs);

                    sendDataToServer();
                } else            {
                    Snackbar.make(view, "please choose wicket keeper for " + team2Name, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                }
            }
        });
    }

    /**
     * Posts the squad, captain and keeper for the bowling team. If the device is offline it only
     * shows the utility's dialog and sends nothing.
     */
    public void sendDataToServer() {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
            // The reply must be JSON with "resultStatus" and "reportStatus". A parse failure is
            // caught and printed, after the progress dialog has already been dismissed.
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/scorer/index.php/playersSquad", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response All Players", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");

                        // On success the innings is set to "1", the server's report is shown and
                        // the scoring screen for the game type opens; a "false" status only shows
                        // the report and stays here.
                        if (resultStatus.equalsIgnoreCase("true")) {
                            PrefController.savePrefs("innings", "1", context);
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                            if (gameID.equalsIgnoreCase("BOX")) {
                                Intent i = new Intent(getApplicationContext(), Box_Score_Activity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            } else if (gameID.equalsIgnoreCase("T20")) {
                                Intent i = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }

                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TeamTwoRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                // Volley calls this when it encodes the POST body, so the values are the field
                // contents at send time, not when the request was built.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    // The team2ID parameter carries the bowling team ID from preferences.
                    params.put("team2ID", bowlingTeamID);
                    params.put("team2Players", team2PlayersIDs);
                    params.put("team2Captain", team2CaptainID);
                    params.put("team2WK", team2WKID);
                    Log.e("Parms2AllData", params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            // Volley DefaultRetryPolicy arguments: a zero initial timeout, -1 as the retry count
            // and a backoff multiplier of 1.0; caching is also turned off for this POST.
            request.setRetryPolicy((new DefaultRetryPolicy(0, -1, 1.0F)));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Turns the screen width into a column count by rounding. Example: widthPixels 1080 at density
     * 2.75 is about 392.7 dp, and with 120 dp columns 392.7 / 120 + 0.5 is about 3.77, which
     * truncates to 3. A very narrow screen can give 0.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
        return noOfColumns;
    }


    /**
     * Loads the bowling side's players from the given endpoint and rebuilds the grid. It is called
     * on start and again after a player is added or assigned, so each call fully replaces the list
     * contents.
     */
    private void getAllPlayers(String url) {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Team_2_Role", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Both lists are cleared before the status check, so a failed status
                        // leaves only the four fixed entries.
                        imageList.clear();
                        squadplayerID.clear();
                        if (jsonObject.getString("resultStatus").trim().equalsIgnoreCase("true")) {


                            // Only the "Bowling" array is read; each entry gives a display name
                            // under "Names" and an ID under "id".
                            JSONArray jsonArray = jsonObject.getJSONArray("Bowling");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                String playerName = jObject.getString("Names");
                                String playerID = jObject.getString("id");
                                // Skips entries whose name or ID is the literal text "null", or
                                // whose name is empty; they go into neither the grid nor the
                                // show-all list.
                                if ((playerName.equalsIgnoreCase("null")) || (playerID.equalsIgnoreCase("null")) || (playerName.equalsIgnoreCase(""))) {

                                } else {
                                    squadplayerID.add(playerID);
                                    AllSportsModel model = new AllSportsModel(playerName, playerID);
                                    imageList.add(model);
                                }

                            }

                            // The grid always ends with two placeholder players and the "Add
                            // Player" and "Show all" tiles; tapping either tile reaches alertClick
                            // through the adapter.
                            imageList.add(new AllSportsModel("Player A", "T2PA"));
                            imageList.add(new AllSportsModel("Player B", "T2PB"));
                            imageList.add(new AllSportsModel("Add Player", "A"));
                            imageList.add(new AllSportsModel("Show all", "SA"));


                            ivCaptain.setVisibility(View.GONE);
                            // "captainID2" must be present whenever the status is true, or
                            // getString throws and the grid is not rebuilt. The captain label is
                            // filled from the local database name for that ID.
                            tvCaptainName.setText(myDB.getPlayerName(jsonObject.getString("captainID2").trim(), matchID, gameID));
                            // The keeper is optional in the reply; when present its icon is hidden
                            // and its name shown, as if the user had picked it.
                            if (jsonObject.has("WKID2")) {
                                ivWC.setVisibility(View.GONE);
                                tvWCName.setText(myDB.getPlayerName(jsonObject.getString("WKID2").trim(), matchID, gameID));
                            }


                        } else {
                            imageList.add(new AllSportsModel("Player A", "T2PA"));
                            imageList.add(new AllSportsModel("Player B", "T2PB"));
                            imageList.add(new AllSportsModel("Add Player", "A"));
                            imageList.add(new AllSportsModel("Show all", "SA"));

                        }

                        // A new adapter replaces any earlier one, taking the selected-count label
                        // so it can update the count, and this activity as the AlertInterface for
                        // tile taps.
                        adapter = new TeamRoleAdapter(getApplicationContext(), imageList, teamRole, playerRole, tvSelectedPlayers, bowlingTeamID, TeamTwoRoleActivity.this, multiselect_list);
                        rcvT1Squad.setAdapter(adapter);
                        rcvT1Squad.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TeamTwoRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                // Sends both team IDs and the scorer ID read from preferences in onCreate.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("battingTeamID", battingTeamID);
                    params.put("bowlingTeamID", bowlingTeamID);
                    params.put("scorerID", riderid);
                    Log.e("Parms", params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            request.setRetryPolicy((new DefaultRetryPolicy(0, -1, 1.0F)));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }


    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called by the picker list. The flags decide where the name goes; if neither is set the name
     * is dropped, but the dialog is still dismissed.
     */
    @Override
    public void AssignClick(String selectedItem) {
        if (isCaptainSelected) {
            ivCaptain.setVisibility(View.GONE);
            tvCaptainName.setText(selectedItem);
        } else if (isWCSelected) {
            ivWC.setVisibility(View.GONE);
            tvWCName.setText(selectedItem);
        }
        // Dismisses whatever dialog the field holds last, which is the picker that was just
        // opened.
        dialog.dismiss();
    }


    /**
     * Handles taps on the fixed grid tiles. The comparison ignores case, so the "Show all" tile
     * matches "Show All"; any other value, including "Add Player", opens the add-player form.
     */
    @Override
    public void alertClick(String selectedItem) {
        Log.e("Teame1", selectedItem);
        // Opens the full player list with the current squad IDs, expecting a result under rCode
        // that onActivityResult handles.
        if (selectedItem.equalsIgnoreCase("Show All")) {
            Intent intent = new Intent(context, ShowAllPlayesActivity.class);
            intent.putExtra("playerList", squadplayerID);
            startActivityForResult(intent, rCode);

        } else {
            // Not cancelable, so the form closes only through its add or cancel button; it is
            // stored in the shared dialog field so both buttons can dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_player, null, false);
            builder.setView(layout);

            Button btnAddPlayer = (Button) layout.findViewById(R.id.btnAddPlayer);
            Button btnCancelPlayer = (Button) layout.findViewById(R.id.btnCancelPlayer);
            final EditText etFirstName = (EditText) layout.findViewById(R.id.etFirstName);
            final EditText etLastName = (EditText) layout.findViewById(R.id.etLastName);
            final EditText etMobile = (EditText) layout.findViewById(R.id.etMobile);
            final EditText etOrg = (EditText) layout.findViewById(R.id.etOrg);
            final EditText etCity = (EditText) layout.findViewById(R.id.etCity);

            // Copies the form into fields before validating, because addPlayerToServer's getParams
            // reads those fields later.
            btnAddPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playerFName = etFirstName.getText().toString();
                    playerLName = etLastName.getText().toString();
                    playerMobile = etMobile.getText().toString();
                    playerOrg = etOrg.getText().toString();
                    playerCity = etCity.getText().toString();

                    // Checks run in order: first name, then that a mobile number is present, then
                    // its length. Last name, organisation and city may be empty.
                    if (playerFName.equalsIgnoreCase("")) {
                        etFirstName.requestFocus();
                        etFirstName.setError("first name can't be empty");
                    } else if (playerMobile.equalsIgnoreCase("")) {
                        etMobile.requestFocus();
                        etMobile.setError("mobile number is mandatory");
                    } else if (playerMobile.length() != 10) {
                        etMobile.requestFocus();
                        etMobile.setError("Mobile number is not valid");
                    } else {
                        addPlayerToServer();
                        dialog.dismiss();
                    }
                }
            });

            // Closes the form without sending anything.
            btnCancelPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * Registers a new player for the bowling team using the form fields, then reloads the squad on
     * success so the new player appears.
     */
    private void addPlayerToServer() {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/scorer/index.php/addPlayer", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response_All_Players", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");

                        // Reload uses the same endpoint choice as onCreate: field players for T20,
                        // the plain list otherwise.
                        if (resultStatus.equalsIgnoreCase("true")) {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                            if (gameID.equalsIgnoreCase("T20")) {
                                getAllPlayers("https://203.0.113.10/app/webservice/scorer/index.php/fieldPlayersData");
                            } else {
                                getAllPlayers("https://203.0.113.10/app/webservice/scorer/index.php/playersData");
                            }

                            // Runs at once on the old adapter; the grid only shows the new player
                            // when the queued reload replaces the adapter.
                            adapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(context, "Result Status: false", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TeamTwoRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                // Carries the game, match, event and bowling team IDs with the form fields as
                // captured when the add button was pressed.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("teamID", bowlingTeamID);
                    params.put("gameID", gameID);
                    params.put("name", playerFName);
                    params.put("lastName", playerLName);
                    params.put("mobileNumber", playerMobile);
                    params.put("organization", playerOrg);
                    params.put("city", playerCity);
                    Log.e("Parms2", params.toString());
                    return params;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy((new DefaultRetryPolicy(0, -1, 1.0F)));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }

    }

    /**
     * Receives the player picked on the show-all screen and asks for confirmation before assigning
     * that player to this team. It ignores other request codes and cancelled results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned intent is expected to hold "name" and "playerID"; the name is uppercased
        // for the prompt, so it must not be null.
        if (requestCode == rCode && resultCode == RESULT_OK) {
            final String playerName = data.getStringExtra("name");
            final String playerID = data.getStringExtra("playerID");
            // Example prompt for "ravi" and team "eagles": "Are you want to add RAVI to team
            // EAGLES".
            String msg = "Are you want to add " + playerName.toUpperCase() + " to team " + tvTeamName.getText().toString().trim().toUpperCase();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setCancelable(false);
            // Yes posts the team and player IDs to the assign endpoint; No only closes the prompt.
            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (Utils.isNetConnected(TeamTwoRoleActivity.this)) {
                                final ProgressDialog progressDialog = new ProgressDialog(TeamTwoRoleActivity.this);
                                progressDialog.setMessage("Please wait...");
                                progressDialog.show();
                                RequestQueue requestQueue = Volley.newRequestQueue(TeamTwoRoleActivity.this.getApplicationContext());
                                StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/scorer/index.php/addPlayer/assignToTeam", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            Log.e("Response_Add_Player", "" + response);
                                            JSONObject jsonObject = new JSONObject(response);
                                            String resultStatus = jsonObject.getString("resultStatus");
                                            String reportStatus = jsonObject.getString("reportStatus");
                                            progressDialog.dismiss();
                                            // On success the keeper row is shown again for T20 and
                                            // the squad is reloaded from the endpoint for the game
                                            // type; a false status shows a fixed message and keeps
                                            // the grid.
                                            if (resultStatus.equalsIgnoreCase("true")) {
                                                Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                                adapter.notifyDataSetChanged();
                                                if (gameID.equalsIgnoreCase("T20")) {
                                                    ll_WC.setVisibility(View.VISIBLE);
                                                    getAllPlayers("https://203.0.113.10/app/webservice/scorer/index.php/fieldPlayersData");
                                                } else {
                                                    getAllPlayers("https://203.0.113.10/app/webservice/scorer/index.php/playersData");
                                                }

                                            } else {
                                                Toast.makeText(context, "Result Status: false", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                        }
                                    }
                                }, new Response.ErrorListener()   {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.e("err", "" + error.getMessage());
                                        Toast.makeText(TeamTwoRoleActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                                        progressDialog.dismiss();
                                    }
                                }) {
                                    // Only the bowling team ID and the picked player ID are sent;
                                    // the player ID is captured when the result arrives.
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("teamID", bowlingTeamID);
                                        params.put("playerID", playerID);
                                        Log.e("ADD2Parms", params.toString());
                                        return params;
                                    }
                                };
                                requestQueue.add(request);
                                request.setRetryPolicy((new DefaultRetryPolicy(0, -1, 1.0F)));
                                request.setShouldCache(false);
                            } else {
                                Utils.showDialog(TeamTwoRoleActivity.this);
                            }
                        }
                    });

            // Declining leaves the squad unchanged and sends no request.
            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
