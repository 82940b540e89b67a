/*
 * Shows the bowling figures of both teams in the current match and lets the scorer edit one
 * bowler's row. getData posts the eventID and matchID from preferences, parses the "team1Data" and
 * "team2Data" arrays into two lists, and binds each list to its own RecyclerView. A team whose
 * array is empty has its block hidden. Tapping a row calls back into cardclick, which opens an
 * edit dialog, posts the edited values with the row's id, and calls getData again on success so
 * both lists reload. The fetch and the update share the progressDialog field. The s_* fields carry
 * the edited values from the save handler to the update request's getParams.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.BowlingScorecardAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BowlingScoreCard extends AppCompatActivity implements View.OnClickListener, BowlingScorecardAdapter.BowlingScrUpdateInterface {
    /**
     * recycle1 shows the first team's bowlers and recycle2 the second team's, each with its own
     * layout manager.
     */
    RecyclerView recycle1, recycle2;
    LinearLayout battinghead, bowlinghead, team1layout, team2layout;
    LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    TextView header, team1name, team2name;
    /**
     * Backs recycle1 and is filled from "team1Data". list2 backs recycle2 and is filled from
     * "team2Data". getData clears both before each fetch.
     */
    List<ScoreCardPojo> list = new ArrayList<>();
    List<ScoreCardPojo> list2 = new ArrayList<>();
    /**
     * Reassigned for each team during a load. After a load where both teams have rows, it holds
     * the second team's adapter.
     */
    BowlingScorecardAdapter bowlingScorecardAdapter;
    ImageView back;
    /**
     * The s_* fields hold the latest values entered in the edit dialog, with blanks replaced by
     * "0". They are read when Volley asks the update request for its parameters.
     */
    String matchID, eventID, s_run, s_over, s_maiden, s_wicket, s_extra;
    /**
     * Shared by the fetch and the update. Each getData call or save replaces it with a new dialog,
     * and callbacks dismiss whichever dialog is current.
     */
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeToRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the batting scorecard layout. The batting header is hidden and the bowling header
        // shown so the columns match the bowling figures.
        setContentView(R.layout.activity_batting_score_card);
        header = (TextView) findViewById(R.id.header);
        header.setText("Bowling Scorecard");
        battinghead = (LinearLayout) findViewById(R.id.battinghead);
        bowlinghead = (LinearLayout) findViewById(R.id.bowlinghead);
        battinghead.setVisibility(View.GONE);
        bowlinghead.setVisibility(View.VISIBLE);
        matchID = PrefController.loadPreferences("matchID", "", getApplicationContext());
        eventID = PrefController.loadPreferences("eventID", "", getApplicationContext());
        recycle1 = (RecyclerView) findViewById(R.id.recycle1);
        recycle2 = (RecyclerView) findViewById(R.id.recycle2);
        team1name = (TextView) findViewById(R.id.team1name);
        team2name = (TextView) findViewById(R.id.team2name);
        team1layout = (LinearLayout) findViewById(R.id.team1layout);
        team2layout = (LinearLayout) findViewById(R.id.team2layout);
        back = (ImageView) findViewById(R.id.back);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycle1.setLayoutManager(linearLayoutManager);
        recycle2.setLayoutManager(linearLayoutManager2);
        // The first load starts as soon as the views and layout managers are ready.
        getData();
        back.setOnClickListener(this);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The swipe spinner stops right after the request starts, not when data arrives.
                // The progress dialog shown by getData covers the wait instead.
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Builds and shows a non-cancelable dialog with a transparent background and a custom layout.
     * show() is wrapped because it throws BadTokenException if the activity's window is no longer
     * valid.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // the activity window is no longer valid; nothing to show
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The layout is set after show() because an AlertDialog-based dialog installs its own
        // content when it is first shown, which would replace a layout set earlier.
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and it closes the activity.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    public void getData() {
        // Both lists are created at declaration, so these checks always pass. Clearing them keeps
        // a refresh or a post-update reload from adding rows a second time.
        if (list != null) {
            list.clear();
        }
        if (list2 != null) {
            list2.clear();
        }
        if (Utils.isNetConnected(this)) {
            progressDialog = createProgressDialog(this);
            progressDialog.show();

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/scoreCard/bowling", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("overdeatil_respo", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Whitespace around resultStatus is trimmed before the case-insensitive
                        // comparison with "true".
                        if (jsonObject.getString("resultStatus").trim().equalsIgnoreCase("true")) {

                            // "reportStatus" is one object holding both team arrays, even though
                            // the local variable is named after the first team.
                            JSONObject team1Data = jsonObject.getJSONObject("reportStatus");

                            JSONArray team1Array = team1Data.getJSONArray("team1Data");
                            Log.d("team1arraylength", "" + team1Array.length());
                            // An empty array hides this team's block and adds no rows, so its list
                            // stays empty after the clear.
                            if (team1Array.length() == 0) {
                                team1layout.setVisibility(View.GONE);

                            } else {
                                team1layout.setVisibility(View.VISIBLE);

                                // The team name is taken from the first row only, and every later
                                // row is shown under it.
                                JSONObject teamobj1 = team1Array.getJSONObject(0);
                                String teamname1 = teamobj1.getString("teamName");
                                team1name.setText(teamname1);

                                for (int i = 0; i < team1Array.length(); i++) {
                                    JSONObject playerobj = team1Array.getJSONObject(i);
                                    ScoreCardPojo scoreCardPojo = new ScoreCardPojo();
                                    String playername1 = playerobj.getString("firstName");
                                    String lastname = playerobj.getString("lastName");
                                    // A first name of "first" with last name "last" becomes "first
                                    // last". An empty last name leaves just the first name.
                                    if (!lastname.equals("")) {
                                        playername1 = playername1 + " " + lastname;

                                    }
                                    scoreCardPojo.setPlayerName(playername1);
                                    String player_bowling_run = playerobj.getString("runs");

                                    scoreCardPojo.setPlayerbowlingRun(player_bowling_run);
                                    String player_over = playerobj.getString("overs");
                                    scoreCardPojo.setPlayerBalled(player_over);
                                    String player_maiden = playerobj.getString("maiden");
                                    // Only a blank maiden value is replaced with "0". Runs, overs,
                                    // wickets and extras are stored exactly as the server sent
                                    // them.
                                    if (player_maiden.equals("")) {
                                        player_maiden = "0";
                                    }
                                    scoreCardPojo.setPlayerMaiden(player_maiden);
                                    String playersix = playerobj.getString("wickets");
                                    scoreCardPojo.setPlayerWicket(playersix);
                                    // This id identifies the row. It is passed to cardclick by the
                                    // adapter and sent back as "id" in the update request.
                                    String uniqueId = playerobj.getString("id");
                                    scoreCardPojo.setUniqueID(uniqueId);
                                    String player_extra = playerobj.getString("extras");
                                    scoreCardPojo.setPlayerExtra(player_extra);
                                    list.add(scoreCardPojo);
                                }
                                bowlingScorecardAdapter = new BowlingScorecardAdapter(BowlingScoreCard.this, list, BowlingScoreCard.this);
                                recycle1.setAdapter(bowlingScorecardAdapter);
                            }
                            // The second team is read from the same object. If anything in the
                            // first team's block throws, control goes to the catch and the second
                            // team is not loaded.
                            JSONArray team2Array = team1Data.getJSONArray("team2Data");
                            Log.d("team2arraylength", "" + team2Array.length());
                            if (team2Array.length() == 0) {
                                team2layout.setVisibility(View.GONE);

                            } else {
                                team2layout.setVisibility(View.VISIBLE);
                                JSONObject teamobj2 = team2Array.getJSONObject(0);
                                String teamname1 = teamobj2.getString("teamName");
                                team2name.setText(teamname1);
                                for (int i = 0; i < team2Array.length(); i++) {
                                    JSONObject playerobj = team2Array.getJSONObject(i);
                                    ScoreCardPojo scoreCardPojo = new ScoreCardPojo();
                                    String playername1 = playerobj.getString("firstName");
                                    String lastname = playerobj.getString("lastName");
                                    if (!lastname.equals("")) {
                                        playername1 = playername1 + " " + lastname;
                                    }
                                    scoreCardPojo.setPlayerName(playername1);
                                    String player_bowling_run = playerobj.getString("runs");

                                    scoreCardPojo.setPlayerbowlingRun(player_bowling_run);
                                    String player_over = playerobj.getString("overs");
                                    scoreCardPojo.setPlayerBalled(player_over);
                                    String player_maiden = playerobj.getString("maiden");
                                    if (player_maiden.equals("")) {
                                        player_maiden = "0";
                                    }
                                    scoreCardPojo.setPlayerMaiden(player_maiden);
                                    String playersix = playerobj.getString("wickets");
                                    scoreCardPojo.setPlayerWicket(playersix);
                                    String uniqueId = playerobj.getString("id");
                                    scoreCardPojo.setUniqueID(uniqueId);
                                    String player_extra = playerobj.getString("extras");
                                    scoreCardPojo.setPlayerExtra(player_extra);
                                    list2.add(scoreCardPojo);
                                }
                                bowlingScorecardAdapter = new BowlingScorecardAdapter(BowlingScoreCard.this, list2, BowlingScoreCard.this);
                                recycle2.setAdapter(bowlingScorecardAdapter);

                            }
                            progressDialog.dismiss();
                        } else {
                            Toast.makeText(BowlingScoreCard.this, "No data found", Toast.LENGTH_SHORT).show();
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
                    progressDialog.dismiss();
                    Log.d("overdetail_error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    // Both IDs come from preferences and default to empty strings if they were
                    // never saved.
                    map.put("eventID", eventID);
                    map.put("matchID", matchID);
                    Log.d("overSenddata", "" + map);
                    return map;
                }
            };
            // Each call creates a new request queue for this one request.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Uses a 5-second timeout with Volley's default retry count and backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Utils.showDialog(this);
        }
    }

    @Override
    public void cardclick(final String uniqueID, String name, String runs, String overs, String maiden, String wickets, String extras) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BowlingScoreCard.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ball_edit, null);
        builder.setView(view);
        ImageView cancel = view.findViewById(R.id.cancel);
        final EditText total_run = view.findViewById(R.id.total_run);
        final EditText total_over = view.findViewById(R.id.overs);
        final EditText maidenover = view.findViewById(R.id.maiden);
        final EditText total_wicket = view.findViewById(R.id.wickets);
        final EditText total_extra = view.findViewById(R.id.extras);
        TextView selectname = view.findViewById(R.id.name);
        final Button save = view.findViewById(R.id.save);
        selectname.setText(name);
        total_run.setText(runs);
        total_over.setText(overs);
        maidenover.setText(maiden);
        total_wicket.setText(wickets);
        total_extra.setText(extras);
        // The dialog must be created before its window exists, so the transparent background can
        // only be set after create().
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Tapping outside the dialog or pressing back closes it without sending anything.
        dialog.setCancelable(true);
        dialog.show();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked when Save is tapped, not when the dialog opens.
                if (Utils.isNetConnected(BowlingScoreCard.this)) {
                    s_run = total_run.getText().toString().trim();
                    s_over = total_over.getText().toString().trim();
                    s_maiden = maidenover.getText().toString().trim();
                    s_wicket = total_wicket.getText().toString().trim();
                    s_extra = total_extra.getText().toString().trim();
                    // Blank fields are sent as "0". For example, clearing extras and saving sends
                    // extras=0 rather than an empty value.
                    if (s_run.equals("")) {
                        s_run = "0";
                    }
                    if (s_over.equals("")) {
                        s_over = "0";
                    }
                    if (s_maiden.equals("")) {
                        s_maiden = "0";
                    }
                    if (s_wicket.equals("")) {
                        s_wicket = "0";
                    }
                    if (s_extra.equals("")) {
                        s_extra = "0";
                    }
                    // Replaces the shared progress dialog, so the update's callbacks dismiss this
                    // one.
                    progressDialog = createProgressDialog(BowlingScoreCard.this);
                    progressDialog.show();
                    StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/scoreCard/bowlingUpdate", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("overdeatil_respo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On success the server's message is read from "reportStatus" as a
                                // plain string, unlike the fetch, where it is an object. The edit
                                // dialog closes and getData reloads both teams so the change
                                // appears.
                                if (jsonObject.getString("resultStatus").trim().equalsIgnoreCase("true")) {
                                    progressDialog.dismiss();
                                    String updatemsg = jsonObject.getString("reportStatus");
                                    Toast.makeText(BowlingScoreCard.this, updatemsg, Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    getData();
                                } else {
                                    // On failure the edit dialog stays open, so the entered values
                                    // can be saved again.
                                    Toast.makeText(BowlingScoreCard.this, "No data found", Toast.LENGTH_SHORT).show();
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
                            // On a network error only the progress dialog closes, and the edit
                            // dialog keeps the entered values.
                            progressDialog.dismiss();
                            Log.d("overdetail_error", "" + error);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            // The row's id comes from the captured uniqueID. The figures come from
                            // the s_* fields as they are when Volley requests the parameters.
                            map.put("id", uniqueID);
                            map.put("runs", s_run);
                            map.put("overs", s_over);
                            map.put("maiden", s_maiden);
                            map.put("wickets", s_wicket);
                            map.put("extras", s_extra);
                            Log.d("editbowlscore", "" + map);
                            return map;
                        }
                    };
                    RequestQueue requestQueue = Volley.newRequestQueue(BowlingScoreCard.this);
                    request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                } else {
                    Utils.showDialog(BowlingScoreCard.this);
                }
            }
        });
        // Closes the edit dialog without sending a request or reloading.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
