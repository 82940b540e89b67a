/*
 * Shows the carrom matches of one event, round by round, and opens score entry for a tapped match.
 * onCreate reads the event name, event id and optional department id from the launching intent,
 * wires the views and calls getData with an empty round. Each reply from the server fills the
 * round tiles once and then the match list, and stores bestof for later use. Tapping a round tile
 * reloads through getRoundName, and tapping a match starts CarromScoreEntry. A swipe refresh or a
 * broadcast reloads the round last requested, and text typed in the search box filters the loaded
 * matches.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import life.cykul.com.lifeCykul.lcSports.leagues.CustomLinearLayoutManger;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RoundTypeAdapterGreen;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.ScrorematchAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for both adapters: the round tile adapter reports a chosen round and the
 * match adapter reports a tapped match.
 */
public class CarromScoreMatch extends AppCompatActivity implements RoundTypeAdapterGreen.GetRoundInterface, ScrorematchAdapter.MatchInteface {

    Context context;
    /**
     * prev_roundtype is the round sent with the latest request and starts empty, so the first load
     * asks for an empty round. bestof is copied from each successful reply and passed on to score
     * entry. departmentID stays empty unless the intent carries it.
     */
    String eventID, name, prev_roundtype = "", roundtype = "", bestof = "",departmentID="";
    TextView tv_appbar_name, tv_nodata;
    Toolbar toolbar;
    RelativeLayout progressBar;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    /**
     * Turns true after the first successful reply builds the round tiles, and is never reset, so
     * later loads keep that tile list.
     */
    boolean isload;
    RecyclerView rv_leagues, recycletile;
    LinearLayout ll_nodata,serachlayout;
    View dateview;
    EditText et_search;
    ImageView choose_date;
    ScrorematchAdapter scrorematchAdapter;
    BroadcastReceiver receiver;

    List<MatchModel> roundlist = new ArrayList<>();
    RoundTypeAdapterGreen roundTypeAdapter;
    /**
     * Holds the matches of the current round. getData replaces it with an empty list at the start
     * of every call.
     */
    List<CarromModel> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_whitebg);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ll_nodata=(LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata=(TextView) findViewById(R.id.tv_nodata);
        rv_leagues = (RecyclerView) findViewById(R.id.rv_leagues);
        recycletile=(RecyclerView) findViewById(R.id.recycletile);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progress_center);
        tv_appbar_name = (TextView) findViewById(R.id.tv_toolbar_name);
        serachlayout=(LinearLayout)findViewById(R.id.serachlayout);
        simpleSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);

        et_search = (EditText) findViewById(R.id.et_search);
        // Search stays disabled until a successful reply, because filtering needs the match
        // adapter that the reply creates.
        et_search.setEnabled(false);
        dateview = (View) findViewById(R.id.dateview);
        choose_date = (ImageView) findViewById(R.id.choose_date);
        choose_date.setVisibility(View.GONE);
        dateview.setVisibility(View.GONE);
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the text fires onTextChanged, which filters the old adapter with an
                // empty string while the old list is still in place. getData then reloads the same
                // round.
                et_search.getText().clear();
                getData(eventID,prev_roundtype);
                // The refresh spinner is stopped at once, and the centre progress bar shows the
                // load instead.
                simpleSwipeRefreshLayout.setRefreshing(false);
            }
        });


        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");

        if (getIntent().hasExtra("departmentID")) {
            departmentID = getIntent().getStringExtra("departmentID");
        }

        tv_appbar_name.setText(name);
        rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
        recycletile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // First load, with prev_roundtype still empty.
        getData(eventID,prev_roundtype);

        // Reloads the last requested round whenever an intent with action "com.cykul.carrom"
        // arrives. The receiver is registered in onPause and unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getData(eventID,prev_roundtype);

            }
        };
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty list means a reply has already created scrorematchAdapter. While a
                // request is pending the list is empty, so typing does nothing.
                if (list.size() > 0) {
                    scrorematchAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Loads rounds and matches for one event and round through a Volley POST. On success the match
     * list and adapter are rebuilt, and on failure a message shows in the no-data view. A new
     * request queue is created on every call.
     */
    private void getData(final String eventID,final String roundtype) {
        list = new ArrayList<>();
        if (Utils.isNetConnected(CarromScoreMatch.this)) {
            progressBar.setVisibility(View.VISIBLE);
            // Records the round before the reply arrives, so getRoundName compares tapped rounds
            // with the round requested, not with one already shown.
            prev_roundtype=roundtype;
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/sports/webservice/carrom/scoreamatch.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        Log.e("Response_Schedule", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString also turns a JSON boolean into text, so both true and "true"
                        // count as success.
                        boolean isSuccess = jsonObject.getString("success").equalsIgnoreCase("true");

                        if (isSuccess) {
                            et_search.setEnabled(true);
                            ll_nodata.setVisibility(View.GONE);
                            JSONObject jobObj = jsonObject.getJSONObject("data");
                                    bestof=jobObj.getString("bestof");
                                    // Round tiles are built only on the first successful reply.
                                    if (!isload) {
                                        roundlist.clear();
                                        ArrayList<String> listdata2 = convertJSonArrayToArray((JSONArray) jobObj.get("rounds"));
                                        for (int i = 0; i < listdata2.size(); i++) {
                                            MatchModel model = new MatchModel();
                                            model.setRounds(listdata2.get(i));
                                            roundlist.add(model);
                                        }
                                        roundTypeAdapter = new RoundTypeAdapterGreen(context, roundlist,CarromScoreMatch.this);
                                        recycletile.setAdapter(roundTypeAdapter);
                                        recycletile.setVisibility(View.VISIBLE);
                                        isload = true;
                                    }


                                    // Every listed key is required: a missing one throws, the
                                    // catch below only logs it, and the previous adapter stays on
                                    // screen.
                                    JSONArray jsonArray = jobObj.getJSONArray("matches");

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonMatchObject = jsonArray.getJSONObject(j);
                                        CarromModel match = new CarromModel();

                                        match.setId(jsonMatchObject.getString("id").trim());
                                        match.setTeam_A_ID(jsonMatchObject.getString("team_A_ID").trim());
                                        match.setTeamAScore(jsonMatchObject.getString("teamAScore").trim());
                                        match.setTeam_B_ID(jsonMatchObject.getString("team_B_ID").trim());
                                        match.setTeamBScores(jsonMatchObject.getString("teamBScores").trim());
                                        match.setMatchDate(jsonMatchObject.getString("matchDate").trim());
                                        match.setVenue(jsonMatchObject.getString("venue").trim());
                                        match.setResult(jsonMatchObject.getString("result").trim());
                                        match.setTeamAName(jsonMatchObject.getString("teamAName").trim());
                                        match.setTeamBName(jsonMatchObject.getString("teamBName").trim());

                                        list.add(match);
                                    }

                                    // A new adapter is attached on each reply, which also drops
                                    // any earlier filter state.
                                    scrorematchAdapter = new ScrorematchAdapter(context, list,CarromScoreMatch.this);
                                    rv_leagues.setAdapter(scrorematchAdapter);
                                    scrorematchAdapter.notifyDataSetChanged();

                        } else {
                            // The server's message goes into the no-data view, and the previous
                            // match adapter stays attached.
                            String message = jsonObject.getString("message");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    // Network or server errors show the same text as a toast and in the no-data
                    // view.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();

                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // round is the value passed to getData, not the roundtype field. rider_id
                    // falls back to an empty string when no rider id is stored in preferences.
                    Map<String, String> params = new HashMap<>();

                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    params.put("round", roundtype);
                    Log.e("Params", params.toString());
                    return params;
                }
            };
            queue.add(request);
            int socketTimeout = 0;
            int maxRetry = -1;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, maxRetry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            request.setShouldCache(false);

        } else {
            // Offline path: list was just reset to empty, so the no-internet message is always
            // shown here.
            Utils.showDialog(CarromScoreMatch.this);
            progressBar.setVisibility(View.GONE);
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    /**
     * Returns each element of the array as a string, in order. A null array gives an empty list,
     * and an element that getString cannot read is logged and skipped.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jArray) {
        ArrayList<String> list = new ArrayList<>();
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    list.add(jArray.getString(i));
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void getRoundName(String roundtype) {
        // Reloads only when the tapped round differs from the last requested one, ignoring case.
        // For example, after loading "Final", tapping "final" does nothing, while tapping "Semi"
        // sends round "Semi".
        this.roundtype=roundtype;
        if(!this.roundtype.equalsIgnoreCase(prev_roundtype))
        {
            getData(eventID,this.roundtype);
        }
    }

    @Override
    public void matchClick(CarromModel match) {
        // Passes the match ids, team ids and names, and the bestof value from the latest
        // successful reply to the score entry screen.
        Intent intent=new Intent(context, CarromScoreEntry.class);
        intent.putExtra("eventID",eventID);
        intent.putExtra("departmentID",departmentID);
        intent.putExtra("matchID",match.getId());
        intent.putExtra("team1ID",match.getTeam_A_ID());
        intent.putExtra("team2ID",match.getTeam_B_ID());
        intent.putExtra("teamA",match.getTeamAName());
        intent.putExtra("teamB",match.getTeamBName());
        intent.putExtra("bestof",bestof);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered on every pause, so the reload also runs while this screen is not in front.
        IntentFilter intentFilter=new IntentFilter("com.cykul.carrom");
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onPause.
        this.unregisterReceiver(receiver);
    }

}
