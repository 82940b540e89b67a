/*
 * Shows the fixtures and results of one event, fetched by POST from two web services, with the
 * event name and ID taken from the launching intent. On start and on the rounds button it loads
 * fixtures: the first response of each load cycle builds a horizontal strip of round names
 * (guarded by isload), and every response refills the match list in rv_leagues. Tapping a round
 * tile calls back into getRoundName, which reloads fixtures only when that round differs from the
 * one last requested (prev_roundtype). The results button hides the strip and fixture list and
 * loads results into rv_results, and swipe-to-refresh reloads whichever list is visible. Both
 * loads share the centre progress view and the no-data panel, which carries the empty, error or
 * offline message.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import life.cykul.com.lifeCykul.Carrom.CarromFixturesAdapter;
import life.cykul.com.lifeCykul.Carrom.CarromRoundTypeAdapter;
import life.cykul.com.lifeCykul.Carrom.CarrommatchAdapter;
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
 * Registers itself as the listener for the round tile adapter, whose tap reaches getRoundName, and
 * for the fixture and result adapters, whose click callbacks have empty bodies here.
 */
public class CbFixture extends AppCompatActivity implements CarromRoundTypeAdapter.GetRoundInterface,CarromFixturesAdapter.MatchInteface, CarrommatchAdapter.ResultClick {


    Context context;
    TextView tv_appbar_name, tv_nodata, bt_rounds, bt_results;
    View view;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    RecyclerView rv_leagues, rv_results,recycletile;
    /**
     * Set to true once the round strip is built from a fixture response, so later responses only
     * refresh the match list. The rounds button clears it so that the next response rebuilds the
     * strip.
     */
    boolean isload;
    /**
     * Holds one MatchModel per round name, with only the round set. It is cleared and refilled
     * whenever isload is false, and the tile adapter is built on this same list.
     */
    List<MatchModel> roundlist = new ArrayList<>();
    CarromRoundTypeAdapter roundTypeAdapter;
    TextView allmatches, mymatches;
    CarromFixturesAdapter scrorematchAdapter;
    /**
     * prev_roundtype is the round sent by the latest fixture request made while online, where ""
     * means no round was named. roundtype is the tile most recently chosen.
     */
    String prev_roundtype = "", roundtype = "";

    LinearLayout ll_nodata, serachlayout;
    RelativeLayout progressBar;
    Toolbar toolbar;
    String name, eventID, rider_id, departmentID;
    /**
     * Holds the fixtures parsed by the latest getData. Each call replaces it with a new list, so
     * the adapter built on the old list keeps showing it until a response installs a new adapter
     * or clears it.
     */
    List<CarromModel> list = new ArrayList<>();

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
        recycletile= findViewById(R.id.recycletile);
        rv_leagues = findViewById(R.id.rv_leagues);
        bt_rounds = findViewById(R.id.bt_rounds);
        bt_results = findViewById(R.id.bt_results);
        rv_results = findViewById(R.id.rv_results);
        view = (View) findViewById(R.id.view);
        tv_appbar_name = findViewById(R.id.tv_toolbar_name);
        rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
        rv_results.setLayoutManager(new CustomLinearLayoutManger(context));
        // Round tiles scroll sideways in a single row above the fixture list.
        recycletile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // eventID is sent in the params of every fixture and results request.
        eventID = intent.getStringExtra("eventID");
        tv_appbar_name.setText(name);

        // The rounds tab starts in the selected style because the first load below fetches
        // fixtures, not results.
        bt_rounds.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
        bt_rounds.setTextColor(getResources().getColor(R.color.white));
        bt_results.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
        bt_results.setTextColor(getResources().getColor(R.color.black));


        bt_rounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing both flags makes this reload behave like the first open: the round
                // strip is rebuilt and no round is named in the request.
                isload=false;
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

                // Hiding the strip and divider here means they come back only when a fixture
                // response rebuilds them with isload false. That is why the rounds button clears
                // isload before it reloads.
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

        // Initial fetch names no round, so prev_roundtype is "" for the first request.
        getData(prev_roundtype);

        simpleSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the results when shown, else the fixtures for the last requested
                // round. The spinner is stopped at once rather than when the response arrives,
                // because the centre progress view already shows that loading is in progress.
                if (rv_results.getVisibility() == View.VISIBLE) {
                    getResultsData();
                } else {
                    getData(prev_roundtype);
                }
                simpleSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts like back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Sends a POST for the fixtures of the given round and fills rv_leagues from the reply. Only
     * the first reply after isload is cleared also rebuilds the round strip. Offline, it sends
     * nothing and shows the internet message.
     */
    private void getData(final String roundtype) {
        // Dropped before the network check, so a fresh reply never appends to fixtures from an
        // earlier round.
        list = new ArrayList<>();

        if (Utils.isNetConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            final String url = "https://sports.example/app/webservice/ashtachamma/cbNewFixtures.php";
            // Recorded when the request is sent, not when it succeeds, so a second tap on the same
            // round is ignored even while the first request is still pending. Offline this line is
            // skipped and the value stays as it was.
            prev_roundtype = roundtype;
            // A new queue is created for every call rather than shared across requests.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            final StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                Log.e("Response_Schedule", "" + response);

                                JSONObject jsonObject = new JSONObject(response);
                                // The panel is hidden as soon as the body parses as JSON, before
                                // the fields are read. It is shown again below if no matches are
                                // found.
                                ll_nodata.setVisibility(View.GONE);

                                JSONObject cbMatches = jsonObject.getJSONObject("cbMatches");

                                if (isload==false) {
                                    roundlist.clear();
                                    // If "roundNames" is missing, get throws and control jumps to
                                    // the catch below. isload then stays false, so the next reply
                                    // tries again to build the strip.
                                    ArrayList<String> roundNames = convertJSonArrayToArray((JSONArray) cbMatches.get("roundNames"));
                                    for (int i = 0; i < roundNames.size(); i++) {
                                        MatchModel matchModel = new MatchModel();
                                        matchModel.setRounds(roundNames.get(i));
                                        roundlist.add(matchModel);
                                    }

                                    // A new tile adapter is built on roundlist. The strip and
                                    // divider become visible only here, after a reply with round
                                    // names.
                                    roundTypeAdapter = new CarromRoundTypeAdapter(context, roundlist, CbFixture.this);
                                    recycletile.setAdapter(roundTypeAdapter);
                                    recycletile.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.VISIBLE);
                                    isload=true;
                                }

                                // optJSONArray gives null when "matches" is absent or not an
                                // array. The length call then throws, and the catch shows "no
                                // matches found".
                                JSONArray matchesArray = cbMatches.optJSONArray("matches");

                                if (matchesArray.length() > 0) {

                                    for (int i = 0; i < matchesArray.length(); i++) {
                                        JSONObject dataObject = matchesArray.getJSONObject(i);

                                        CarromModel model = new CarromModel();
                                        model.setId(dataObject.getString("matchID").trim());
                                        model.setTeam_A_ID(dataObject.getString("player1ID").trim());
                                        String p1MovesScore = dataObject.getString("player1Score").trim();
                                        // An empty score becomes "0" so the fixture row never
                                        // shows a blank. For example "" gives "0", while " 7 " is
                                        // trimmed to "7".
                                        if (p1MovesScore.isEmpty()){
                                            model.setTeamAScore("0");
                                        }else{
                                            model.setTeamAScore(p1MovesScore);
                                        }
                                        String p2Score = dataObject.getString("player2Score").trim();
                                        if (p2Score.isEmpty()) {
                                            model.setTeamBScores("0");
                                        }else{
                                            model.setTeamBScores(p2Score);
                                        }
                                        model.setTeam_B_ID(dataObject.getString("player2ID").trim());
                                        model.setMatchDate(dataObject.getString("matchDate").trim());
                                        model.setVenue(dataObject.getString("venue").trim());
                                        model.setResult(dataObject.getString("result").trim());
                                        model.setTeamAName(dataObject.getString("player1Name").trim());
                                        model.setTeamBName(dataObject.getString("player2Name").trim());
                                        model.setP1profile(dataObject.getString("p1ProfilePic").trim());
                                        model.setP2profile(dataObject.getString("p2ProfilePic").trim());
                                        // Same defaulting as the scores: an empty winner ID is
                                        // stored as "0".
                                        String winTeamID  = dataObject.getString("winTeamID").trim();
                                        if(winTeamID.isEmpty()){
                                            model.setWinTeamID("0");
                                        }else{
                                            model.setWinTeamID(winTeamID);
                                        }
                                        model.setWinnerName(dataObject.getString("winnerName").trim());

                                        // Any getString on a missing key throws, which aborts the
                                        // whole loop. Then no fixtures are shown at all, not just
                                        // the faulty one.
                                        list.add(model);
                                    }

                                    // A new adapter is installed for every reply rather than
                                    // updating the old one, so the list always matches the latest
                                    // round fetched.
                                    scrorematchAdapter = new CarromFixturesAdapter(context, list, CbFixture.this, "");
                                    rv_leagues.setAdapter(scrorematchAdapter);
                                    scrorematchAdapter.notifyDataSetChanged();
                                    ll_nodata.setVisibility(View.GONE);

                                }else {
                                    // Removing the adapter clears the previous round's fixtures,
                                    // so they do not stay on screen under the empty message.
                                    rv_leagues.setAdapter(null);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText("no matches found");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parse failure lands here, such as a non-JSON body, a missing
                                // "cbMatches" object or a missing match field. The list is cleared
                                // exactly as in the empty case.
                                rv_leagues.setAdapter(null);
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no matches found");

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("err", "" + error.getMessage());
                            // On a network or server error the fixture list is left as it was.
                            // Only the progress view is hidden and the panel shows the error text.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(R.string.error_message);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("eventID", eventID);
                    // The rider ID is read from preferences on every request, and is "" if none
                    // has been saved.
                    map.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    map.put("round", roundtype);

                    Log.e("Params", map.toString());
                    return map;
                }
            };
            queue.add(request);
            int socketTimeout = 0;
            // The timeout of zero is handed to the HTTP stack, and a negative retry count means a
            // failed attempt is not retried.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            // Caching is turned off so that refreshes and round switches always reach the server.
            request.setShouldCache(false);
        } else {
            // Offline path: a dialog is shown and the progress view is hidden. prev_roundtype is
            // left unchanged, so tapping the same round again will retry.
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            // list was reset at the start of this method, so the no-internet message is what the
            // panel shows here.
            if (list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }
    }
    /**
     * Turns a JSON array into a list of strings in the same order. A null array yields an empty
     * list.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jsonArray) {
        ArrayList<String> arraylist = new ArrayList<String>();


        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    arraylist.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        return arraylist;
    }
    /**
     * Sends a POST for the event's results and fills rv_results. Each row's score shows moves and
     * points together. Unlike getData, it checks a "success" flag and shows the server's "message"
     * when there is nothing to list.
     */
    private void getResultsData() {

        if (Utils.isNetConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            String url = "https://sports.example/app/webservice/ashtachamma/cbNewFixtureResults.php";
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                Log.e("Response_Schedule", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a "success" value equal to "true", ignoring case, is
                                // parsed. Any other value shows the server's message instead.
                                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                                    JSONObject cbMatches = jsonObject.getJSONObject("cbMatches");

                                    JSONArray matchesArray = cbMatches.optJSONArray("matches");
                                    // This local list shadows the field, so loading results never
                                    // touches the fixture list or its adapter.
                                    List<CarromModel> list = new ArrayList<>();
                                    if (matchesArray.length() > 0) {

                                        for (int i = 0; i < matchesArray.length(); i++) {


                                            JSONObject dataObject = matchesArray.getJSONObject(i);

                                            CarromModel model = new CarromModel();

                                            model.setId(dataObject.getString("matchID").trim());
                                            model.setTeam_A_ID(dataObject.getString("player1ID").trim());
                                            model.setTeam_B_ID(dataObject.getString("player2ID").trim());
                                            model.setMatchDate(dataObject.getString("matchDate").trim());
                                            model.setResult(dataObject.getString("result").trim());
                                            model.setTeamAName(dataObject.getString("player1Name").trim());
                                            model.setTeamBName(dataObject.getString("player2Name").trim());
                                            model.setP1profile(dataObject.getString("p1ProfilePic").trim());
                                            model.setP2profile(dataObject.getString("p2ProfilePic").trim());
                                            // Unlike the fixture parsing, empty winner IDs and
                                            // scores are stored as they come, with no "0" default.
                                            model.setWinTeamID(dataObject.getString("winTeamID").trim());
                                            model.setMatch_type(dataObject.getString("type").trim());

                                            String p1Score = dataObject.getString("player1Score").trim();
                                            String p2Score = dataObject.getString("player2Score").trim();
                                            String p1Moves = dataObject.getString("player1Moves").trim();
                                            String p2Moves = dataObject.getString("player2Moves").trim();

                                            // Moves and score are joined in brackets. For example
                                            // moves "12" and score "25" give "(12-25)", and empty
                                            // values give "(-)".
                                            String p1MovesScore = "(" + p1Moves + "-" + p1Score + ")";
                                            String p2MovesScore = "(" + p2Moves + "-" + p2Score + ")";


                                            model.setTeamAScore(p1MovesScore);
                                            model.setTeamBScores(p2MovesScore);
                                            list.add(model);
                                        }
                                        Log.d("listdata",list.toString());

                                        // Results use a different adapter type from fixtures and
                                        // report row taps through resultClick.
                                        CarrommatchAdapter scrorematchAdapter = new CarrommatchAdapter(context, list, CbFixture.this,"Results");
                                        rv_results.setAdapter(scrorematchAdapter);
                                        scrorematchAdapter.notifyDataSetChanged();
                                        ll_nodata.setVisibility(View.GONE);
                                    } else {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        // With success but no matches, the panel shows the message
                                        // text from the reply.
                                        tv_nodata.setText(jsonObject.getString("message"));
                                    }
                                } else {
                                    String msg = jsonObject.getString("message");
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(msg);
                                }
                                // Also stops the swipe spinner on every handled reply, though the
                                // refresh listener has already stopped it.
                                simpleSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();

                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no matches found");
                                // A missing "success", "cbMatches" or match field, or a non-JSON
                                // body, ends up here with the generic empty text.
                                simpleSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("err", "" + error.getMessage());
                            // Errors leave the last results adapter in place and only show the
                            // error text and a toast.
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
                    Map<String, String> map = new HashMap<>();
                    map.put("eventID", eventID);
                    map.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    // The round is always sent empty, so the results request never filters by
                    // round.
                    map.put("round", "");

                    Log.e("Params", map.toString());
                    return map;
                }
            };
            queue.add(request);
            // Same policy as the fixture request: a zero timeout and no retries on failure.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            request.setShouldCache(false);
        } else {
            // Offline, results are not requested, and the panel shows the internet message over
            // whatever list is visible.
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            simpleSwipeRefreshLayout.setRefreshing(false);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }

    @Override
    public void getRoundName(String roundType) {
        roundtype = roundType;
        if (!roundtype.equalsIgnoreCase(prev_roundtype)) {
            getData(roundtype);
        }
    }
    @Override
    public void matchClick(CarromModel model) {
    }


    @Override
    public void resultClick(CarromModel model) {

    }
}
