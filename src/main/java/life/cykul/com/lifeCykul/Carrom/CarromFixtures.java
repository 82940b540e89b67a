/*
 * Shows an event's carrom matches in two tabs: fixtures, optionally filtered by a round chosen
 * from a horizontal strip, and completed results. Each tab loads through its own Volley POST
 * carrying the event id from the starting intent, the rider id from preferences and a round name.
 * The JSON reply is parsed into CarromModel rows for a RecyclerView. The round strip is built from
 * a fixtures reply while isload is false and then reused, and prev_roundtype remembers the last
 * round requested so a repeated tap skips the network. Pull-to-refresh reloads whichever list is
 * visible, and one lazily created request queue serves both calls until onDestroy stops it.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the round strip through getRoundName, and as the tap callback for both
 * the fixtures adapter and the results adapter.
 */
public class CarromFixtures extends AppCompatActivity implements CarromRoundTypeAdapter.GetRoundInterface,
        CarromFixturesAdapter.MatchInteface,
        CarrommatchAdapter.ResultClick {

    Context context;
    Toolbar toolbar;
    TextView tv_appbar_name;
    /**
     * name is the event title shown in the toolbar. roundtype holds the round last picked in the
     * strip.
     */
    String name, roundtype = "";
    ImageView choose_date;
    String departmentID, eventID, rider_id;

    RelativeLayout progressBar;

    RecyclerView rv_leagues, recycletile, rv_results;

    TextView tv_nodata, mymatches, allmatches, bt_rounds, bt_results;
    EditText et_search;
    LinearLayout ll_nodata, serachlayout, ll_rounds, ll_results;
    View dateview, view;
    /**
     * Round sent with the last fixtures request made while online; an empty string asks for all
     * rounds. getRoundName compares against it case-insensitively to avoid reloading the same
     * round.
     */
    String prev_roundtype = "";
    int beforetime, aftertime;
    CarromRoundTypeAdapter roundTypeAdapter;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    /**
     * False until a successful fixtures reply builds the round strip. The rounds tab resets it to
     * false, so its next reply rebuilds the strip.
     */
    boolean isload;
    String tab = "myMatches";
    List<MatchModel> roundlist = new ArrayList<>();
    /**
     * Fixture rows for the rounds tab. Every getData call replaces this with a new list.
     */
    List<CarromModel> list = new ArrayList<>();
    CarromFixturesAdapter scrorematchAdapter;
    /**
     * Created on first use by getRequestQueue, then stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fixtures);
        context = this;

        toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        progressBar = findViewById(R.id.rl_progress_center);
        recycletile = findViewById(R.id.recycletile);
        rv_leagues = findViewById(R.id.rv_leagues);
        bt_rounds = findViewById(R.id.bt_rounds);
        bt_results = findViewById(R.id.bt_results);
        rv_results = findViewById(R.id.rv_results);
        view = findViewById(R.id.view);
        tv_appbar_name = findViewById(R.id.tv_toolbar_name);

        rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
        rv_results.setLayoutManager(new CustomLinearLayoutManger(context));
        recycletile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        Intent intent = getIntent();

        // Both extras come from the starting intent. The title goes to the toolbar, and eventID is
        // sent with every request.
        name = intent.getStringExtra("name");
        eventID = intent.getStringExtra("eventID");

        tv_appbar_name.setText(name);

        // Initial styling marks the rounds tab as selected, matching the fixtures list loaded
        // below.
        bt_rounds.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
        bt_rounds.setTextColor(getResources().getColor(R.color.white));

        bt_results.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
        bt_results.setTextColor(getResources().getColor(R.color.black));

        bt_rounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing isload and prev_roundtype makes the following request ask for all
                // rounds and rebuild the round strip from its reply.
                isload = false;
                prev_roundtype = "";
                bt_rounds.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
                bt_rounds.setTextColor(getResources().getColor(R.color.white));
                bt_results.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_results.setTextColor(getResources().getColor(R.color.black));

                rv_results.setVisibility(View.GONE);
                rv_leagues.setVisibility(View.VISIBLE);
                getData(prev_roundtype);
            }
        });
        bt_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The round strip and its divider are hidden here. In the rounds tab, the strip
                // becomes visible again only when a reply rebuilds it.
                rv_results.setVisibility(View.VISIBLE);
                rv_leagues.setVisibility(View.GONE);
                recycletile.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                bt_results.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
                bt_results.setTextColor(getResources().getColor(R.color.white));
                bt_rounds.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_rounds.setTextColor(getResources().getColor(R.color.black));
                getResultsData();
            }
        });

        // The first load asks for all rounds, because prev_roundtype starts empty.
        getData(prev_roundtype);

        //setup refresh listener which triggers new data loading
        simpleSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The list that is currently visible decides which endpoint is refreshed.
                if (rv_results.getVisibility() == View.VISIBLE) {
                    getResultsData();
                } else {
                    getData(prev_roundtype);
                }

                // The pull indicator is cleared as soon as the request is queued; the centre
                // progress overlay covers the wait.
                simpleSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on the application context, so the queue holds no reference to this activity.
            // One queue serves both endpoints.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // After the queue is stopped and cleared, any later getRequestQueue call builds a new
            // queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void getData(final String roundtype) {

        // The list is replaced before the connectivity check. As a result, the offline branch
        // below always finds it empty and shows the no-internet text on every offline call.
        list = new ArrayList<>();

        if (Utils.isNetConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // Recorded only when a request is actually sent. A round picked while offline is
            // therefore fetched when it is picked again online.
            prev_roundtype = roundtype;
            RequestQueue queue = getRequestQueue();
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sports.example/webservice/carrom/carromFixtures.php",
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter is cleared first, so a reply that fails to parse leaves
                            // an empty list instead of the previous round's matches.
                            rv_leagues.setAdapter(null);
                            try {

                                Log.e("Response_Schedule", "" + response);
                                JSONObject jsonObj = new JSONObject(response);

                                // getString coerces its value, so both a JSON boolean true and the
                                // string "true" pass. Any other value shows the server's message.
                                if (jsonObj.getString("success").equalsIgnoreCase("true")) {

                                    ll_nodata.setVisibility(View.GONE);

                                    JSONObject cricketMatches = jsonObj.getJSONObject("carromMatches");

                                    // Round names are read only from the first reply after isload
                                    // is cleared. Later round-filtered replies leave the strip
                                    // untouched.
                                    if (!isload) {
                                        roundlist.clear();

                                        // The cast throws if roundNames is not an array, and the
                                        // outer catch then shows "no matches found".
                                        ArrayList<String> roundNames = convertJSonArrayToArray((JSONArray) cricketMatches.get("roundNames"));

                                        //Rounds
                                        for (int i = 0; i < roundNames.size(); i++) {
                                            MatchModel matchModel = new MatchModel();
                                            matchModel.setRounds(roundNames.get(i));
                                            roundlist.add(matchModel);

                                        }
                                        // The activity passes itself as the round callback, so a
                                        // tap on a round reaches getRoundName.
                                        roundTypeAdapter = new CarromRoundTypeAdapter(context, roundlist, CarromFixtures.this);
                                        recycletile.setAdapter(roundTypeAdapter);
                                        recycletile.setVisibility(View.VISIBLE);

                                        isload = true;

                                    }

                                    // optJSONArray returns null when matches is missing or not an
                                    // array. The length() call then throws, and the catch shows
                                    // "no matches found".
                                    JSONArray jsonArray = cricketMatches.optJSONArray("matches");

                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            CarromModel match = new CarromModel();

                                            // Every key is read with getString, so one missing
                                            // field in any entry sends the whole reply to the
                                            // catch. Rows parsed before that entry are not shown.
                                            match.setId(jsonObject.getString("id").trim());
                                            match.setTeam_A_ID(jsonObject.getString("player1ID").trim());
                                            match.setTeamAScore(jsonObject.getString("player1Score").trim());
                                            match.setTeam_B_ID(jsonObject.getString("player2ID").trim());
                                            match.setTeamBScores(jsonObject.getString("player2Score").trim());
                                            match.setMatchDate(jsonObject.getString("matchDate").trim());
                                            match.setVenue(jsonObject.getString("venue").trim());
                                            match.setResult(jsonObject.getString("result").trim());
                                            match.setTeamAName(jsonObject.getString("player1Name").trim());
                                            match.setTeamBName(jsonObject.getString("player2Name").trim());
                                            match.setP1profile(jsonObject.getString("p1ProfilePic").trim());
                                            match.setP2profile(jsonObject.getString("p2ProfilePic").trim());
                                            match.setWinTeamID(jsonObject.getString("winTeamID").trim());
                                            match.setWinnerName(jsonObject.getString("winnerName").trim());

                                            list.add(match);

                                        }

                                        // A new adapter is built for each reply instead of the old
                                        // one being updated.
                                        scrorematchAdapter = new CarromFixturesAdapter(context, list, CarromFixtures.this, "");
                                        rv_leagues.setAdapter(scrorematchAdapter);
                                        scrorematchAdapter.notifyDataSetChanged();
                                        ll_nodata.setVisibility(View.GONE);
                                    } else {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText("no matches found");
                                    }
                                } else {
                                    String error = jsonObj.getString("message");

                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(error);
                                }
                            } catch (Exception e) {
                                // Any parse failure ends here, including a bad cast or a null
                                // matches array.
                                e.printStackTrace();
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no matches found");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Covers timeouts, connection failures and error status codes. The adapter has
                    // not been cleared on this path, so the previous list stays under the message.
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();

                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {

                    // Volley calls getParams when it builds the request body. The rider id is
                    // therefore read from preferences at send time, and it defaults to empty.
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    // roundtype here is the method argument captured by this anonymous class. An
                    // empty value means all rounds.
                    params.put("round", roundtype);

                    Log.e("Params", params.toString());
                    return params;
                }
            };
            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            postRequest.setShouldCache(false);
        } else {
            Utils.showDialog(CarromFixtures.this);
            progressBar.setVisibility(View.GONE);
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }

    /**
     * Converts a JSONArray to strings, coercing each element, so ["Round 1", 2] gives ["Round 1",
     * "2"]. A null array gives an empty list, and an element that fails getString is skipped.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jArray) {
        ArrayList<String> listData = new ArrayList<>();
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    listData.add(jArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return listData;
    }

    /**
     * Loads completed matches for the results tab, always with an empty round. It fills a local
     * list, so fixture rows are never touched. Unlike getData, it clears the pull-to-refresh
     * indicator on every outcome.
     */
    private void getResultsData() {

        if (Utils.isNetConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue queue = getRequestQueue();
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sports.example/webservice/carrom/carromFixtureResults.php",
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            try {

                                Log.e("Response_Schedule", "" + response);
                                JSONObject jsonObj = new JSONObject(response);

                                if (jsonObj.getString("success").equalsIgnoreCase("true")) {

                                    JSONObject cricketMatches = jsonObj.getJSONObject("carromMatches");

                                    JSONArray jsonArray = cricketMatches.optJSONArray("matches");

                                    // This local list shadows the field, so results never mix with
                                    // the fixture rows.
                                    List<CarromModel> list = new ArrayList<>();

                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            CarromModel match = new CarromModel();


                                            // Results read fewer keys than fixtures and add
                                            // match_type. Each key still uses getString, so a
                                            // missing key sends the reply to the catch.
                                            match.setTeam_A_ID(jsonObject.getString("player1ID").trim());

                                            match.setTeam_B_ID(jsonObject.getString("player2ID").trim());
                                            match.setMatchDate(jsonObject.getString("matchDate").trim());
                                            match.setResult(jsonObject.getString("result").trim());
                                            match.setTeamAName(jsonObject.getString("player1Name").trim());
                                            match.setTeamBName(jsonObject.getString("player2Name").trim());
                                            match.setP1profile(jsonObject.getString("p1ProfilePic").trim());
                                            match.setP2profile(jsonObject.getString("p2ProfilePic").trim());
                                            match.setWinTeamID(jsonObject.getString("winTeamID").trim());

                                            match.setMatch_type(jsonObject.getString("match_type").trim());

                                            list.add(match);
                                        }


                                        Log.d("listdata", list.toString());
                                        // The adapter receives the "Results" label and this
                                        // activity as its ResultClick callback.
                                        CarrommatchAdapter adapter = new CarrommatchAdapter(context, list, CarromFixtures.this, "Results");
                                        rv_results.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        ll_nodata.setVisibility(View.GONE);
                                    } else {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        // An empty matches array shows the server's message. If
                                        // message is absent, getString throws and the catch shows
                                        // "no matches found" instead.
                                        tv_nodata.setText(jsonObj.getString("message"));
                                    }
                                } else {
                                    String error = jsonObj.getString("message");

                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(error);
                                }
                                simpleSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no matches found");
                                simpleSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();

                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                    simpleSwipeRefreshLayout.setRefreshing(false);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    // Results are always requested across all rounds.
                    params.put("round", "");

                    Log.e("Params", params.toString());
                    return params;
                }
            };
            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            postRequest.setShouldCache(false);
        } else {
            // Offline: no request is sent, and any results adapter already set stays beneath the
            // no-internet text.
            Utils.showDialog(CarromFixtures.this);
            progressBar.setVisibility(View.GONE);
            simpleSwipeRefreshLayout.setRefreshing(false);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }

    @Override
    public void getRoundName(String title) {

        roundtype = title;
        if (!roundtype.equalsIgnoreCase(prev_roundtype)) {
            getData(roundtype);
        }
    }

    @Override
    public void matchClick(CarromModel match) {
    }

    @Override
    public void resultClick(CarromModel match) {
    }
}
