/*
 * Shows the box cricket matches of one event that the current scorer may score, and routes a
 * tapped match to the screen that fits its status. onCreate stores the launch extras in
 * preferences, reads gameID, riderID and userType back, and calls getData, which posts to the
 * match-list endpoint and rebuilds the RecyclerView adapter from the reply. A long press starts an
 * ActionMode for picking several fixtures; confirming the delete posts their joined IDs and
 * reloads the list. matchClick reads the gameOver code, userType and gameID, writes per-match keys
 * into PrefController, and starts the toss screen or a scoring screen, or shows a dialog. The
 * list, the selection list and the adapter are shared by these paths, and the adapter exists only
 * after a successful load.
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
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import life.cykul.com.lifeCykul.lcSports.leagues.PlayersActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.RecyclerItemClickListener;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.Box_crick_allmatch_Adapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.Box_crick_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that lists matches, manages multi-select deletion and receives the adapter's
 * MatchInteface callbacks; it passes itself as that interface when getData builds the adapter.
 */
public class Box_crick_Allmatches extends AppCompatActivity implements Box_crick_allmatch_Adapter.MatchInteface {


    LinearLayoutManager linearLayoutManager;
    Context context;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; getData clears and refills this same instance, and
     * multi_select reads it by adapter position, so its order must match the rows on screen.
     */
    List<Box_crick_list> list = new ArrayList<>();
    /**
     * Only userType starts as an empty string; the others are set in onCreate from intent extras
     * or from preferences loaded with "" as the default.
     */
    String name, eventID, departmentID, gameID, riderid, userType = "";
    Toolbar toolbar;
    TextView tv_app_name, tv_nodata;
    LinearLayout ll_nodata;
    MatchDatabaseHelper myDb;
    RelativeLayout res;
    ImageView img_no_access;
    SwipeRefreshLayout swipeToRefresh;
    private ProgressDialog progressDialog;
    /**
     * Comma-joined match IDs for the delete request; getParams reads this field when Volley sends
     * the request, so it must keep its value until then and is reset only after a successful
     * reply.
     */
    String delete_matchID = "";
    Box_crick_allmatch_Adapter box_crick_allmatch_adapter;
    /**
     * True while fixtures are being picked; item taps toggle a selection only in this state.
     */
    boolean isMultiSelect = false;
    /**
     * Selected matches, also handed to the adapter as its selected_fixture list;
     * onDestroyActionMode swaps in a new instance and refreshAdapter hands that one over again.
     */
    ArrayList<Box_crick_list> multiselect_list = new ArrayList<>();
    /**
     * Active selection ActionMode, or null when none is showing; multi_select does nothing while
     * it is null.
     */
    ActionMode mActionMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcricket_allmatch);

        context = this;
        // name, eventID and departmentID come only from the launching intent; any of them is null
        // if the caller left it out.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");

        img_no_access = (ImageView) findViewById(R.id.img_no_Access);
        res = (RelativeLayout) findViewById(R.id.rl_progress_center);
        img_no_access.setColorFilter(getResources().getColor(R.color.colorWhite));
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        // Writes the extras to preferences so screens started later can read the current event and
        // department there.
        PrefController.savePrefs("nameT", name, context);
        PrefController.savePrefs("eventID", eventID, context);
        PrefController.savePrefs("departmentID", departmentID, context);

        // gameID picks the scoring flow in matchClick ("Box" or "T20"), riderID is sent as
        // scorerID, and userType decides which actions are allowed.
        gameID = PrefController.loadPreferences("gameID", "", context);
        riderid = PrefController.loadPreferences("riderID", "", context);
        userType = PrefController.loadPreferences("userType", "", context);

        // Logs the launch context for debugging.
        Log.d("league_data", departmentID + "," + name + "," + eventID + "," + riderid + "," + userType);

        // getData runs before the toolbar, RecyclerView and SwipeRefreshLayout are looked up;
        // Volley delivers its callbacks on the main thread after onCreate returns, so those views
        // are set by the time the reply arrives.
        getData();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText(name);
        // Local match database; here it is only used to log a player count in matchClick.
        myDb = new MatchDatabaseHelper(this);
        recyclerView = findViewById(R.id.rcvAllEvents);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Vertical, not reversed, so rows appear in the server's order.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh reloads only when a userType is stored; with an empty userType it shows
        // a toast and leaves the current list untouched.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!userType.equalsIgnoreCase("")) {
                    getData();
                } else {
                    Toast.makeText(context, "You don't have a access to score a match", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner is cleared at once because getData shows its own centered
                // progress view (res) while loading.
                swipeToRefresh.setRefreshing(false);
            }
        });

        // Touch handling for rows: a plain tap counts only during multi-select, and a long press
        // enters it.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                //select multiple fixtures
                if (isMultiSelect) {
                    // Outside multi-select a tap does nothing here.
                    multi_select(position);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press starts a fresh selection and the ActionMode; later long
                // presses only toggle items.
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;

                    // Guarded so a second ActionMode is never stacked on the one already showing.
                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }
                // Runs after the ActionMode is started, because multi_select ignores the tap while
                // mActionMode is null.
                multi_select(position);

            }
        }));
    }

    /**
     * Toggles the match at position in or out of the selection and updates the ActionMode title;
     * for example, selecting two rows titles it "2 Selected", and clearing them leaves an empty
     * title.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // contains and remove use the model's equals, so a match counts as selected when an
            // equal object is in the list.
            if (multiselect_list.contains(list.get(position))) {
                multiselect_list.remove(list.get(position));
            } else {
                multiselect_list.add(list.get(position));
            }
            if (multiselect_list.size() > 0) {
                mActionMode.setTitle("" + multiselect_list.size() + " Selected");
            } else {
                mActionMode.setTitle("");
            }
            // Pushes the changed selection to the adapter so the rows redraw their selected look.
            refreshAdapter();
        }
    }

    /**
     * Hands the current list and selection instances to the adapter and redraws every row;
     * box_crick_allmatch_adapter is null until getData has loaded at least once, so this must only
     * run after that.
     */
    public void refreshAdapter() {
        box_crick_allmatch_adapter.selected_fixture = multiselect_list;
        box_crick_allmatch_adapter.matchList = list;
        box_crick_allmatch_adapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for the selection ActionMode; creating it hides the toolbar and stops
     * pull-to-refresh, and destroying it restores both and resets the selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // Inflates the delete menu whose balldelete item is handled in onActionItemClicked.
            mode.getMenuInflater().inflate(R.menu.menu_ball_delete, menu);
            toolbar.setVisibility(View.GONE);
            // Refresh is turned off while selecting, since getData would clear list while the
            // selection still holds positions read from it.
            swipeToRefresh.setEnabled(false);
            swipeToRefresh.setRefreshing(false);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // Only the delete item is handled; any other id returns false so the framework handles
            // it.
            switch (item.getItemId()) {
                case R.id.balldelete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you want to delete the selected Fixture");
                    builder.setCancelable(false);
                    // The confirming "Ok" sits on the negative button and "Cancel" on the positive
                    // one; both are recoloured after the dialog is shown.
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Joins the selected IDs in selection order; IDs "12" then "15"
                            // produce "12,15", and with nothing selected the string stays empty.
                            delete_matchID = "";
                            for (int i = 0; i < multiselect_list.size(); i++) {
                                if (delete_matchID.equalsIgnoreCase("")) {
                                    delete_matchID = multiselect_list.get(i).getMatchID();
                                } else {
                                    delete_matchID = delete_matchID + "," + multiselect_list.get(i).getMatchID();
                                }
                                Log.d("seletedFixture", multiselect_list.get(i).getMatchID());
                            }
                            // Without a network connection no request is sent, a dialog from Utils
                            // is shown, and the selection stays as it was.
                            if (Utils.isNetConnected(context)) {
                                // createProgressDialog already shows the dialog; the extra show
                                // does no harm because it is already showing.
                                progressDialog = createProgressDialog(Box_crick_Allmatches.this);
                                progressDialog.show();
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/addPlayer/deleteFixture", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("fixturedeleterespo", response);
                                        progressDialog.dismiss();
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            // The delete counts as done only when resultStatus,
                                            // trimmed and ignoring case, is "true"; otherwise
                                            // reportStatus is shown and the selection is kept so
                                            // the user can try again.
                                            if (object.getString("resultStatus").trim().equalsIgnoreCase("true")) {
                                                // finish triggers onDestroyActionMode at once, which
                                                // nulls mActionMode, swaps in a new selection list,
                                                // shows the toolbar and re-enables refresh; the
                                                // lines after it then clear and redraw that state.
                                                mActionMode.finish();
                                                delete_matchID = "";
                                                dialog.dismiss();
                                                isMultiSelect = false;
                                                multiselect_list.clear();
                                                toolbar.setVisibility(View.VISIBLE);
                                                refreshAdapter();
                                                // Reloads from the server so the deleted fixtures
                                                // disappear from the list.
                                                getData();
                                            } else {
                                                Toast.makeText(context, object.getString("reportStatus").trim(), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not valid JSON is only logged; the
                                            // progress dialog is already dismissed and the
                                            // selection stays.
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On a network or server error only the progress dialog is
                                        // closed; no message is shown and the selection stays.
                                        progressDialog.dismiss();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        // Sends the event and the comma-joined IDs as form fields
                                        // of the POST.
                                        Map<String, String> params = new HashMap<>();
                                        params.put("eventID", eventID);
                                        params.put("matchMultiple", delete_matchID);
                                        Log.d("fixtureparams", "" + params);
                                        return params;
                                    }
                                };
                                RequestQueue requestQueue = Volley.newRequestQueue(context);
                                // Volley's DefaultRetryPolicy takes timeout in ms, retry count and
                                // backoff multiplier; here the timeout is 0, one retry is allowed
                                // and the timeout grows by 0 times 1.0, so it stays 0.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                                // A new RequestQueue is created for each request.
                                requestQueue.add(stringRequest);
                            } else {
                                Utils.showDialog(context);
                            }
                        }
                    });
                    // Cancel only closes the confirmation; the ActionMode and the selection stay.
                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // getButton returns the buttons only after show, so the recolouring has to
                    // come after it.
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Box_crick_Allmatches.this.getResources().getColor(R.color.colorBoxAccent));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Box_crick_Allmatches.this.getResources().getColor(R.color.colorBoxAccent));
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs both when the user leaves the mode and when the delete succeeds; it puts
            // selection state back so the next long press starts clean.
            mActionMode = null;
            isMultiSelect = false;
            // A new list instance instead of clear; refreshAdapter then points the adapter at it.
            multiselect_list = new ArrayList<>();
            toolbar.setVisibility(View.VISIBLE);
            swipeToRefresh.setEnabled(true);
            swipeToRefresh.setRefreshing(false);
            refreshAdapter();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only admins get the management menu
        if (userType.equalsIgnoreCase("admin")) {
            // Only an admin gets the menu with add player, point table, create match and fixtures;
            // other users get no items, yet true is still returned.
            getMenuInflater().inflate(R.menu.menu_events_main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true at the end; unknown ids go to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.add_player:
                // The players and point-table screens start with no extras.
                startActivity(new Intent(getApplicationContext(), PlayersActivity.class));
                break;

            case R.id.point_table:
                startActivity(new Intent(getApplicationContext(), EditPointTableActivity.class));
                break;


            case R.id.createMatch:
                // Match creation gets the event and department of this list as extras.
                Intent intent1 = new Intent(getApplicationContext(), CreateBoxCricketMatch.class);
                intent1.putExtra("eventID", eventID);
                intent1.putExtra("departmentID", departmentID);
                startActivity(intent1);
                break;


            case R.id.myFixtures:
                // The fixtures item only shows a toast.
                Toast.makeText(this, "Under process", Toast.LENGTH_SHORT).show();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    /**
     * Loads the match list for eventID, riderID (sent as scorerID) and gameID, and on success
     * replaces the adapter; the whole list is rebuilt on every call, there is no paging or
     * merging.
     */
    public void getData() {
        // Clears the old rows first and tells any existing adapter, so stale matches vanish while
        // the request runs.
        if (list != null) {
            list.clear();
            if (box_crick_allmatch_adapter != null) {
                box_crick_allmatch_adapter.notifyDataSetChanged();
            }
        }

        // Shows the centered progress view; both the success and the error callback hide it again.
        res.setVisibility(View.VISIBLE);
        StringRequest stringrequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/listofMatches/scoring", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                res.setVisibility(View.GONE);
                Log.d("BoxAll_respo", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Exact, case-sensitive match on "true"; any other status shows the no-data
                    // panel with the server's reportStatus.
                    if ((jsonObject.getString("resultStatus").equals("true"))) {
                        ll_nodata.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("teamData");
                        // Every field is read with getString, so a missing key throws
                        // JSONException and stops the loop; rows already added stay in list, but
                        // no new adapter is set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Box_crick_list matchList = new Box_crick_list();
                            matchList.setMatchDate(object.getString("matchDate"));
                            matchList.setTeamName1(object.getString("teamName1"));
                            matchList.setTeamName2(object.getString("teamName2"));
                            matchList.setTeam1score(object.getString("team1score"));
                            matchList.setTeam2score(object.getString("team2score"));
                            matchList.setMatchResult(object.getString("matchResult"));
                            String gameOverStatus = object.getString("gameOver");
                            Log.d("gameOverStatus", gameOverStatus);
                            Log.d("xxxx", object.getString("currBatTeamID") + "," + object.getString("currBowlTeamID"));
                            matchList.setBattingTeamID(object.getString("currBatTeamID"));
                            matchList.setBowlingTeamID(object.getString("currBowlTeamID"));
                            matchList.setGameOver(gameOverStatus);
                            matchList.setMatchID(object.getString("matchID"));
                            matchList.setTeamID1(object.getString("teamID1"));
                            matchList.setTeamID2(object.getString("teamID2"));
                            matchList.setEventID(object.getString("eventID"));
                            matchList.setToss(object.getString("toss"));
                            // A JSON null is stored as "" instead of getString's text "null", so
                            // matchClick's empty check skips the elect-to-bat lookup.
                            if (object.isNull("electToBatTeamID")) {
                                matchList.setElectToBatTeamID("");
                            } else {
                                matchList.setElectToBatTeamID(object.getString("electToBatTeamID"));
                            }

                            list.add(matchList);
                        }
                        // A new adapter is built on each load, sharing list and the current
                        // selection list by reference; this is the point where
                        // box_crick_allmatch_adapter first becomes non-null.
                        box_crick_allmatch_adapter = new Box_crick_allmatch_Adapter(Box_crick_Allmatches.this, list, Box_crick_Allmatches.this, multiselect_list);
                        recyclerView.setAdapter(box_crick_allmatch_adapter);
                    } else {
                        // The panel shows the server's text, which can explain an empty result.
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(jsonObject.getString("reportStatus"));
                    }

                } catch (JSONException e) {
                    // On a parse error the progress view is already hidden, but neither the list
                    // nor the no-data panel is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as a timeout or HTTP failure, shows the generic error
                // string in the no-data panel.
                res.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.error_message);
                Log.d("error_dued", error + "");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields of the POST; the values are read when the request is sent, so they
                // reflect the fields at that time.
                Map<String, String> map = new HashMap<>();
                map.put("eventID", eventID);
                map.put("scorerID", riderid);
                map.put("gameType", gameID);
                Log.e("boxallparams", map.toString());
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A 5000 ms timeout with one retry; with backoff 1.0 the retry's timeout grows by 5000
        // times 1, to 10000 ms.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        requestQueue.add(stringrequest);
    }

    /**
     * Builds a non-cancelable, transparent progress dialog with a custom layout and returns it
     * already showing.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // show is wrapped so a BadTokenException, thrown when the activity's window is no
            // longer valid, is swallowed instead of crashing the delete flow.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        // Non-cancelable, so back cannot close it while the request runs; the response or error
        // callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after show because ProgressDialog installs its default layout when it is first
        // shown, which would replace a view set earlier.
        dialog.setContentView(R.layout.progressdialog);

        return dialog;
    }


    /**
     * Left empty; long-press selection is handled by the RecyclerItemClickListener set up in
     * onCreate.
     */
    @Override
    public void longClick(String team2Name, int position) {
    }

    /**
     * MatchInteface callback for a tapped match: stores team names and toss details under keys
     * prefixed by gameID plus matchID, then routes on the gameOver code, userType and gameID.
     */
    @Override
    public void matchClick(Box_crick_list modelMatch) {
        // These getters are trimmed before comparison, so stray spaces from the server do not
        // break the ID checks; ElectToBatTeamID is not trimmed.
        String matchID = modelMatch.getMatchID().trim();
        String team1ID = modelMatch.getTeamID1().trim();
        String team2ID = modelMatch.getTeamID2().trim();
        String team1Name = modelMatch.getTeamName1().trim();
        String team2Name = modelMatch.getTeamName2().trim();
        String gameOver = modelMatch.getGameOver().trim();
        String instantScoring = modelMatch.getInstantScoring();
        String eventID = modelMatch.getEventID().trim();
        String TossWinnerID = modelMatch.getToss().trim();
        String ElectToBatTeamID = modelMatch.getElectToBatTeamID();

        // The toss winner's name is resolved by ID; any non-empty ID other than team1ID is taken
        // as team 2. With gameID "Box", matchID "42" and toss "7" equal to team1ID, team1Name goes
        // under "Box42selectedTossName".
        if (!TossWinnerID.equalsIgnoreCase("")) {
            if (TossWinnerID.equalsIgnoreCase(team1ID)) {
                PrefController.savePrefs(gameID + matchID + "selectedTossName", team1Name, context);
            } else {
                PrefController.savePrefs(gameID + matchID + "selectedTossName", team2Name, context);
            }
        }

        // Same resolution for the team that chose to bat; an empty value, which getData uses for
        // JSON null, leaves the key untouched.
        if (!ElectToBatTeamID.equalsIgnoreCase("")) {
            if (ElectToBatTeamID.equalsIgnoreCase(team1ID)) {
                PrefController.savePrefs(gameID + matchID + "selectedBatName", team1Name, context);
            } else {
                PrefController.savePrefs(gameID + matchID + "selectedBatName", team2Name, context);
            }
        }

        // Team names are stored for every tap, even when a dialog below blocks scoring.
        PrefController.savePrefs(gameID + matchID + "team1Name", team1Name, context);
        PrefController.savePrefs(gameID + matchID + "team2Name", team2Name, context);
        Log.d("teamName", team1Name + "," + team2Name + "," + matchID + "," + team1ID + "," + team2ID);
        Log.d("gameStatus", gameOver);

        // Codes "1" and "2" block scoring for admin and individual users with a completed or
        // postponed message; other user types fall through to the later branches.
        if (gameOver.equalsIgnoreCase("1") && (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("individual"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Match Completed. You can not score this match");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (gameOver.equalsIgnoreCase("2") && (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("individual"))) {
            // Postponed matches get the same kind of OK-only dialog as completed ones.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Match was postponed. You can not score this match");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (gameOver.equalsIgnoreCase("3") && userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("Box")) {
            // Code "3" with gameID "Box" opens the box scoring screen for admin and individual
            // users alike; both branches store the same keys.
            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            // These global keys point the next screens at this match; the keys after it are
            // prefixed per match so several matches keep separate state.
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            // The batting side is chosen by comparing team1ID with the current batting team; if
            // team1ID is "7" and battingTeamID is "9", team 2 is stored as batting and team 1 as
            // bowling.
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }

            // The list activity finishes after starting the scoring screen, so back from scoring
            // does not return here.
            Intent intent = new Intent(getApplicationContext(), Box_Score_Activity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("3") && (userType.equalsIgnoreCase("individual") && gameID.equalsIgnoreCase("Box"))) {

            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }

            Intent intent = new Intent(getApplicationContext(), Box_Score_Activity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("0") && (userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("Box"))) {
            // Code "0" for an admin with gameID "Box" opens the toss screen; here the list stays
            // open on the back stack.
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            // The database count is only logged; it does not affect the routing.
            Log.d("count_player", "" + myDb.getCount(matchID, gameID));
            // An empty lattertoss extra is passed together with both team names.
            startActivity(new Intent(context, CricTossActivity.class).putExtra("team1Name", team1Name)
                    .putExtra("team2Name", team2Name).putExtra("lattertoss", ""));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            Log.e("Team Main", matchID + " " + team1Name + " " + team1ID + " " + team2Name + " " + team2ID);
        } else if (gameOver.equalsIgnoreCase("0") && userType.equalsIgnoreCase("individual")) {
            // An individual user cannot set up a match with code "0" and gets an OK-only message
            // instead, whatever the gameID.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Match not configure yet");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (gameOver.equalsIgnoreCase("3") && (userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("T20"))) {
            // Same steps as the "Box" scoring branch, but gameID "T20" opens TtwentyScoreActivity;
            // any gameID other than "Box" or "T20", or a user type other than admin or individual,
            // matches no branch and the tap only saves the names above.
            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }

            // Finishes this list after starting T20 scoring, as the box branch does.
            Intent intent = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("3") && (userType.equalsIgnoreCase("individual") && gameID.equalsIgnoreCase("T20"))) {

            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }
            Intent intent = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("0") && (userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("T20"))) {
            // An admin with code "0" under "T20" goes to the same toss screen as for "Box",
            // without finishing this list.
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            Log.d("count_player", "" + myDb.getCount(matchID, gameID));
            startActivity(new Intent(context, CricTossActivity.class).putExtra("team1Name", team1Name)
                    .putExtra("team2Name", team2Name).putExtra("lattertoss", ""));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            Log.e("Team Main", matchID + " " + team1Name + " " + team1ID + " " + team2Name + " " + team2ID);
        }
    }

    /**
     * Shows a custom verification dialog for one match; its submit button hands the match to
     * matchclick, and its close button dismisses it.
     */
    private void scorer_Verification_dialog(Box_crick_list team_mcr_recycler) {

        // Uses the AndroidX AlertDialog, unlike the framework AlertDialog used elsewhere in this
        // activity.
        final androidx.appcompat.app.AlertDialog.Builder myBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        myBuilder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_scorer_verification, null);
        myBuilder.setView(view);

        Button submit = (Button) view.findViewById(R.id.submit);
        Button close = (Button) view.findViewById(R.id.close);

        // The transparent background and the DialogAnimation_2 style are set before show, so they
        // apply when the window appears.
        final androidx.appcompat.app.AlertDialog dialog = myBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        // This overrides the builder's setCancelable(false), so the back button can dismiss the
        // dialog.
        dialog.setCancelable(true);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is not dismissed here; matchclick decides what happens next.
                matchclick(team_mcr_recycler);

            }
        });


    }

    /**
     * Routes a match with the same preference writes and the same branch order as matchClick:
     * gameOver code, userType and gameID pick a dialog, the toss screen or a scoring screen.
     */
    public void matchclick(Box_crick_list modelMatch) {
        String matchID = modelMatch.getMatchID().trim();
        final String team1ID = modelMatch.getTeamID1().trim();
        final String team2ID = modelMatch.getTeamID2().trim();
        String team1Name = modelMatch.getTeamName1().trim();
        String team2Name = modelMatch.getTeamName2().trim();
        String gameOver = modelMatch.getGameOver().trim();
        String instantScoring = modelMatch.getInstantScoring();
        String eventID = modelMatch.getEventID().trim();
        String TossWinnerID = modelMatch.getToss().trim();
        String ElectToBatTeamID = modelMatch.getElectToBatTeamID();

        // Toss winner's name is stored under gameID plus matchID plus "selectedTossName"; a
        // non-empty ID that is not team1ID resolves to team 2.
        if (!TossWinnerID.equalsIgnoreCase("")) {
            if (TossWinnerID.equalsIgnoreCase(team1ID)) {
                PrefController.savePrefs(gameID + matchID + "selectedTossName", team1Name, context);
            } else {
                PrefController.savePrefs(gameID + matchID + "selectedTossName", team2Name, context);
            }

        }

        if (!ElectToBatTeamID.equalsIgnoreCase("")) {
            if (ElectToBatTeamID.equalsIgnoreCase(team1ID)) {
                PrefController.savePrefs(gameID + matchID + "selectedBatName", team1Name, context);
            } else {
                PrefController.savePrefs(gameID + matchID + "selectedBatName", team2Name, context);
            }

        }


        PrefController.savePrefs(gameID + matchID + "team1Name", team1Name, context);
        PrefController.savePrefs(gameID + matchID + "team2Name", team2Name, context);
        Log.d("teamName", team1Name + "," + team2Name + "," + matchID + "," + team1ID + "," + team2ID);
        Log.d("gameStatus", gameOver);

        // Completed ("1") or postponed ("2") matches only show a message to admin or individual
        // users.
        if (gameOver.equalsIgnoreCase("1") && (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("individual"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Match Completed. You can not score this match");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (gameOver.equalsIgnoreCase("2") && (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("individual"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Match was postponed. You can not score this match");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (gameOver.equalsIgnoreCase("3") && userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("Box")) {
            // Code "3" under "Box" opens box scoring, stores batting and bowling sides by
            // comparing team1ID with battingTeamID, then finishes this list.
            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }

            Intent intent = new Intent(getApplicationContext(), Box_Score_Activity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("3") && (userType.equalsIgnoreCase("individual") && gameID.equalsIgnoreCase("Box"))) {

            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }

            Intent intent = new Intent(getApplicationContext(), Box_Score_Activity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("0") && (userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("Box"))) {
            // Code "0" for an admin opens the toss screen and keeps the list open; an individual
            // gets the not-configured message in the next branch.
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            Log.d("count_player", "" + myDb.getCount(matchID, gameID));
            startActivity(new Intent(context, CricTossActivity.class).putExtra("team1Name", team1Name)
                    .putExtra("team2Name", team2Name).putExtra("lattertoss", ""));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            Log.e("Team Main", matchID + " " + team1Name + " " + team1ID + " " + team2Name + " " + team2ID);
        } else if (gameOver.equalsIgnoreCase("0") && userType.equalsIgnoreCase("individual")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Match not configure yet");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (gameOver.equalsIgnoreCase("3") && (userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("T20"))) {
            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }

            // Code "3" under "T20" opens TtwentyScoreActivity with both team names and finishes
            // this list.
            Intent intent = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("3") && (userType.equalsIgnoreCase("individual") && gameID.equalsIgnoreCase("T20"))) {

            String battingTeamID = modelMatch.getBattingTeamID().trim();
            String bowlingTeamID = modelMatch.getBowlingTeamID().trim();
            Log.d("ssss", battingTeamID + "," + bowlingTeamID);
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            PrefController.savePrefs(gameID + matchID + "battingTeamID", battingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "bowlingTeamID", bowlingTeamID, context);
            PrefController.savePrefs(gameID + matchID + "tossWinnerID", TossWinnerID, context);
            if (team1ID.equalsIgnoreCase(battingTeamID)) {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team1Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team2Name, context);
                Log.d("battingTeams", "abc" + team1Name + "," + team2Name);
            } else {
                PrefController.savePrefs(gameID + matchID + "battingTeam", team2Name, context);
                PrefController.savePrefs(gameID + matchID + "bowlingTeam", team1Name, context);
                Log.d("battingTeams1", "xyz" + team2Name + "," + team1Name);
            }
            Intent intent = new Intent(getApplicationContext(), TtwentyScoreActivity.class);
            intent.putExtra("team1Name", team1Name);
            intent.putExtra("team2Name", team2Name);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else if (gameOver.equalsIgnoreCase("0") && (userType.equalsIgnoreCase("admin") && gameID.equalsIgnoreCase("T20"))) {
            // Last branch: an admin with code "0" under "T20" goes to the toss screen; any
            // combination not matched above does nothing after saving the names.
            PrefController.savePrefs("matchID", matchID, context);
            PrefController.savePrefs("eventID", eventID, context);
            PrefController.savePrefs("gameID", gameID, context);
            PrefController.savePrefs(gameID + matchID + "team1ID", team1ID, context);
            PrefController.savePrefs(gameID + matchID + "team2ID", team2ID, context);
            Log.d("count_player", "" + myDb.getCount(matchID, gameID));
            startActivity(new Intent(context, CricTossActivity.class).putExtra("team1Name", team1Name)
                    .putExtra("team2Name", team2Name).putExtra("lattertoss", ""));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            Log.e("Team Main", matchID + " " + team1Name + " " + team1ID + " " + team2Name + " " + team2ID);
        }
    }
}
