/*
 * Shows a chess event's fixtures, grouped by round, and its finished results, loading both through
 * Volley POST requests keyed by the eventID passed in the launching intent. getData fetches one
 * round's fixtures. On its first successful reply it builds the horizontal round strip, and it
 * fills rv_leagues. A tap in that strip comes back through getRoundName, which reloads only when
 * the round differs from the last one requested. getResultsData fetches all results into the
 * shared list field, which the search box filters through the results adapter. The two toggle
 * buttons swap which list is visible, and swipe-to-refresh reloads whichever one is showing.
 */
package life.cykul.com.lifeCykul.Chess;

import android.content.Context;
import android.content.Intent;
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
 * Implements the three adapter callback interfaces so the round strip, fixtures list and results
 * list can report taps back; each of those adapters is handed this activity as its listener.
 */
public class ChessFixtures extends AppCompatActivity implements CarromRoundTypeAdapter.GetRoundInterface,CarromFixturesAdapter.MatchInteface, CarrommatchAdapter.ResultClick  {

    Context context;
    RecyclerView rv_leagues,rv_results,recycletile;
    /**
     * Results adapter; it is created only when a results reply has at least one row, so it stays
     * null until then.
     */
    CarrommatchAdapter adapter;
    TextView allmatches,mymatches;
    LinearLayout serachlayout;
    String rider_id,tab="myMatches";
    Toolbar toolbar;
    TextView bt_rounds, bt_results;
    View view, dateview;
    /**
     * True once the round strip has been built from a successful fixtures reply; getData skips
     * rebuilding while it is set, and the rounds button clears it so the strip is rebuilt and
     * shown again after the results view hid it.
     */
    boolean isload;

    int aftertime;
    CarromRoundTypeAdapter roundTypeAdapter;
    int beforetime ;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    /**
     * prev_roundtype holds the round last requested while online, empty for the initial request;
     * roundtype holds the round last tapped in the strip and is compared against prev_roundtype in
     * getRoundName.
     */
    String prev_roundtype="",departmentID,name,roundtype="",eventID;
    /**
     * Results rows from the latest results reply; it is cleared and refilled in place, and its
     * size decides whether the search box may call the results adapter's filter.
     */
    List<CarromModel> list=new ArrayList<>();
    EditText et_search;
    /**
     * Fixtures adapter, replaced on each successful fixtures reply that has at least one match.
     */
    CarromFixturesAdapter scrorematchAdapter;

    LinearLayout ll_rounds,ll_results,ll_nodata;
    TextView tv_nodata;
    /**
     * Centered loading overlay, shown while either request is in flight and hidden again in every
     * response, error and offline path.
     */
    RelativeLayout progressBar;
    TextView tv_appbar_name;
    ImageView choose_date;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chess_fixtures);
        context=this;

        toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);
        progressBar=findViewById(R.id.rl_progress_center);
        recycletile=findViewById(R.id.recycletile);
        rv_leagues=findViewById(R.id.rv_leagues);
        bt_rounds=findViewById(R.id.bt_rounds);
        bt_results=findViewById(R.id.bt_results);
        rv_results=findViewById(R.id.rv_results);
        view=findViewById(R.id.view);
        et_search=findViewById(R.id.et_search);
        serachlayout=findViewById(R.id.serachlayout);
        tv_appbar_name=findViewById(R.id.tv_toolbar_name);

        // Both vertical lists use the project's CustomLinearLayoutManger, while the round strip
        // below scrolls horizontally.
        rv_leagues.setLayoutManager(new CustomLinearLayoutManger(context));
        rv_results.setLayoutManager(new CustomLinearLayoutManger(context));

        recycletile.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

        // The launching intent supplies the toolbar title and the eventID that every request
        // sends; a missing extra leaves the field null.
        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        eventID=intent.getStringExtra("eventID");
        tv_appbar_name.setText(name);

        // Start with the rounds tab styled as selected and results as unselected, matching the
        // fixtures list that the first getData call loads.
        bt_rounds.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
        bt_rounds.setTextColor(getResources().getColor(R.color.white));

        bt_results.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
        bt_results.setTextColor(getResources().getColor(R.color.black));

        bt_rounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing isload and prev_roundtype makes the next fixtures reply rebuild the
                // round strip, which the results tab hid, and reload fixtures with no round, as on
                // first open.
                isload=false;
                prev_roundtype="";
                bt_rounds.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
                bt_rounds.setTextColor(getResources().getColor(R.color.white));
                bt_results.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_results.setTextColor(getResources().getColor(R.color.black));
                rv_results.setVisibility(View.GONE);
                rv_leagues.setVisibility(View.VISIBLE);
                serachlayout.setVisibility(View.GONE);
                getData(prev_roundtype);
            }
        });

        bt_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The results view hides the round strip and its divider; the divider field is
                // reached through ChessFixtures.this because the click parameter is also named
                // view.
                rv_results.setVisibility(View.VISIBLE);
                rv_leagues.setVisibility(View.GONE);
                recycletile.setVisibility(View.GONE);
                ChessFixtures.this.view.setVisibility(View.GONE);

                bt_results.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
                bt_results.setTextColor(getResources().getColor(R.color.white));
                bt_rounds.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_rounds.setTextColor(getResources().getColor(R.color.black));
                serachlayout.setVisibility(View.VISIBLE);
                // Results are fetched again on every tap of this button, and the search box
                // appears only in this mode.
                getResultsData();
            }
        });


        // Initial fixtures load with an empty round. getData never touches
        // simpleSwipeRefreshLayout, so it can run before that field is assigned below;
        // getResultsData does use it and must not be called earlier.
        getData(prev_roundtype);


        simpleSwipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);

        // implement setOnRefreshListener event on SwipeRefreshLayout
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The visible list decides which feed reloads; the fixtures reload reuses the
                // round last requested, so the selected round stays in place.
                if (rv_results.getVisibility() == View.VISIBLE) {
                    getResultsData();
                } else {
                    getData(prev_roundtype);
                }
                // The swipe spinner is stopped right away instead of waiting for the reply, and
                // the progress overlay covers the wait; getResultsData also stops it in its own
                // callbacks.
                simpleSwipeRefreshLayout.setRefreshing(false);

            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The results adapter exists only after a results reply with at least one row, and
                // checking the list size keeps the filter call off a null adapter before that;
                // once a later reply clears the list, typing no longer filters.
                if (list.size()>0)
                    adapter.getFilter().filter(charSequence);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button, and the event is reported as handled.
        onBackPressed();
        return true;
    }


    /**
     * Posts the event, rider and round to the fixtures endpoint and renders the reply into
     * rv_leagues. roundtype is final so the getParams override can read it when Volley builds the
     * body. Both lists are new on each call, so a reply never mixes rows with an earlier load.
     */
    private void getData(final String roundtype) {
        final List<CarromModel> datalist=new ArrayList<>();
        final List<MatchModel> roundlist=new ArrayList<>();

        if (Utils.isNetConnected(this)){
            progressBar.setVisibility(View.VISIBLE);
            // prev_roundtype is updated only when the request is actually sent; while offline it
            // keeps its old value, so tapping the same round again retries.
            prev_roundtype=roundtype;
            // A new request queue is created on each call rather than shared between requests.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest postRequest = new StringRequest(Request.Method.POST, "http://sportsapp.example/app/webservice/chess/chessFixtures.php",
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            // Clearing the adapter first means an empty, failed or unparsable
                            // reply never leaves the previous round's fixtures on screen.
                            rv_leagues.setAdapter(null);
                            try {
                                Log.e("Response_Schedule", ""+response);
                                JSONObject json = new JSONObject(response);
                                // success is read as text and compared without case, so "true" and
                                // "TRUE" both count; any other value shows the server's message
                                // instead.
                                String success = json.getString("success");
                                if (success.equalsIgnoreCase("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    JSONObject data = json.getJSONObject("chessMatches");

                                    // round tabs are built only once per load
                                    if(!isload) {
                                        // get throws if roundNames is absent, and the cast throws
                                        // if it is not an array; both land in the catch below and
                                        // show no matches found. Each name becomes one MatchModel
                                        // in the strip.
                                        ArrayList<String> sharedPreferencesArrayList = convertJSonArrayToArray((JSONArray) data.get("roundNames"));

                                        for (int i = 0; i < sharedPreferencesArrayList.size(); i++) {
                                            MatchModel model = new MatchModel();
                                            model.setRounds(sharedPreferencesArrayList.get(i));
                                            roundlist.add(model);
                                        }

                                        // The strip adapter receives this activity as its
                                        // GetRoundInterface, so taps on a round return through
                                        // getRoundName.
                                        roundTypeAdapter = new CarromRoundTypeAdapter(context, roundlist, ChessFixtures.this);
                                        recycletile.setAdapter(roundTypeAdapter);
                                        recycletile.setVisibility(View.VISIBLE);
                                        isload=true;
                                    }
                                    // optJSONArray returns null when matches is missing or not an
                                    // array; the length call then throws, and the catch shows no
                                    // matches found.
                                    JSONArray array = data.optJSONArray("matches");

                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            CarromModel model = new CarromModel();

                                            // The IDs, result, profile pictures and winnerID are
                                            // read with getString, so a row missing any of them
                                            // aborts the whole list through the catch; only the
                                            // three name fields fall back to "-" when null.
                                            model.setId(object.getString("id").trim());
                                            model.setTeam_A_ID(object.getString("player1ID").trim());
                                            model.setTeam_B_ID(object.getString("player2ID").trim());
                                            model.setResult(object.getString("result").trim());
                                            if (!object.isNull("player1Name")) {
                                                model.setTeamAName(object.getString("player1Name").trim());
                                            } else {
                                                model.setTeamAName("-");
                                            }

                                            if (!object.isNull("player2Name")) {
                                                model.setTeamBName(object.optString("player2Name").trim());
                                            } else {
                                                model.setTeamBName("-");
                                            }

                                            model.setP1profile(object.getString("p1ProfilePic").trim());
                                            model.setP2profile(object.getString("p2ProfilePic").trim());

                                            model.setWinTeamID(object.getString("winnerID").trim());
                                            if (!object.isNull("winnerName")) {
                                                model.setWinnerName(object.getString("winnerName").trim());
                                            } else {
                                                model.setWinnerName("-");
                                            }

                                            datalist.add(model);
                                        }

                                        scrorematchAdapter = new CarromFixturesAdapter(context, datalist, ChessFixtures.this,"chess");
                                        rv_leagues.setAdapter(scrorematchAdapter);
                                        scrorematchAdapter.notifyDataSetChanged();

                                        ll_nodata.setVisibility(View.GONE);
                                    } else {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText("no matches found");
                                    }
                                } else {
                                    // On a non-success reply the server's message is shown; if the
                                    // message key is missing, getString throws and the catch shows
                                    // no matches found instead.
                                    String message=json.getString("message");
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(message);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no matches found");
                            }

                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show the shared error string both as a toast and in
                    // the empty-state text.
                    Log.e("err", ""+error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // rider_id comes from saved preferences with an empty-string default; round is
                    // empty on the first load and after the rounds button, and holds a round name
                    // after a tap in the strip.
                    Map<String, String>  params = new HashMap<String, String>();

                    params.put("eventID", eventID);
                    params.put("rider_id", PrefController.loadPreferences("riderID","",context));
                    params.put("round", roundtype);

                    Log.e("Params", params.toString());
                    return params;
                }
            };
            queue.add(postRequest);
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1);
            postRequest.setRetryPolicy(policy);
            postRequest.setShouldCache(false);
        } else {
            // Offline: the connectivity dialog is shown and the loader hidden; datalist is new and
            // empty at this point, so the no-data panel with the internet message appears.
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            if(datalist.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        }

    }


    /**
     * Copies a JSON array into a string list in the same order. A null array yields an empty list,
     * and an element that getString rejects is logged and skipped, so the result can be shorter
     * than the input; for example ["Round 1","Round 2"] gives a two-item list.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jsonArray) {
        ArrayList<String> sharedPreferencesArrayList = new ArrayList<String>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i=0;i<len;i++){
                try {
                    sharedPreferencesArrayList.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return sharedPreferencesArrayList;
    }



    /**
     * Posts the event and rider with an empty round to the results endpoint, refills the shared
     * list field and attaches a new results adapter over it. Unlike getData, it stops the swipe
     * spinner in each callback and in the offline branch.
     */
    private void getResultsData() {
        if (Utils.isNetConnected(this)){
            progressBar.setVisibility(View.VISIBLE);

            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest postRequest = new StringRequest(Request.Method.POST, "http://sportsapp.example/app/webservice/chess/chessFixtureResults.php",
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                Log.e("Response_Schedule", ""+response);

                                JSONObject json = new JSONObject(response);
                                String success = json.getString("success");
                                if (success.equalsIgnoreCase("true")) {

                                    JSONObject data = json.getJSONObject("chessMatches");
                                    JSONArray array = data.optJSONArray("matches");

                                    // The shared list is cleared in place before parsing, so the
                                    // search filter never sees old rows; the search box is enabled
                                    // on every success reply.
                                    list.clear();
                                    et_search.setEnabled(true);

                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            CarromModel  model = new CarromModel();


                                            // A row missing the player IDs, matchDate, rated or
                                            // either profile picture throws and sends the whole
                                            // reply to the catch.
                                            model.setTeam_A_ID(object.getString("player1ID").trim());
                                            model.setTeam_B_ID(object.getString("player2ID").trim());

                                            model.setMatchDate(object.getString("matchDate").trim());

                                            // A null matchResult shows as "-"; unlike the names, a
                                            // present value is stored without trimming.
                                            if (!object.isNull("matchResult")) {
                                                model.setResult(object.getString("matchResult"));
                                            } else {
                                                model.setResult("-");
                                            }

                                            if (!object.isNull("description")) {
                                                String description =object.getString("description");
                                                // Capitalizes the first letter, so "won on time"
                                                // becomes "Won on time". An empty description makes
                                                // substring(0,1) throw, which lands in the catch and
                                                // replaces the list with no matches found.
                                                String finaltext = description.substring(0,1).toUpperCase() + description.substring(1);
                                                model.setMatch_type(finaltext);
                                            } else {
                                                model.setMatch_type("-");
                                            }

                                            if (!object.isNull("player1Name")) {
                                                model.setTeamAName(object.getString("player1Name").trim());
                                            } else {
                                                model.setTeamAName("-");
                                            }

                                            if (!object.isNull("player2Name")) {
                                                model.setTeamBName(object.getString("player2Name").trim());
                                            } else {
                                                model.setTeamBName("-");
                                            }

                                            // Rating cells start as "-" and take the raw rating
                                            // text when present; the diff strings stay empty
                                            // unless the game is rated and a diff is given.
                                            String diffastr="",diffbstr="";
                                            String scoreAstr = "-";
                                            String scoreBstr = "-";

                                            if (!object.isNull("player1Rating")) {
                                                scoreAstr = object.getString("player1Rating");
                                            }

                                            if (!object.isNull("player2Rating")) {
                                                scoreBstr = object.getString("player2Rating");
                                            }

                                            // rated games show the signed rating change next to the rating
                                            if (object.getString("rated").equals("1")) {
                                                if(!object.isNull("player1RatingDiff") && !object.getString("player1RatingDiff").equals("")){
                                                    // parseInt accepts only whole numbers; anything else
                                                    // throws NumberFormatException, which the outer
                                                    // catch treats as a failed load. Positive values get
                                                    // an explicit plus sign, while zero and negatives
                                                    // print as they are: 12 gives "+12", -8 gives "-8",
                                                    // 0 gives "0".
                                                    int diffa = Integer.parseInt(object.getString("player1RatingDiff"));
                                                    if(diffa>0)
                                                        diffastr = "+"+diffa;
                                                    else diffastr = String.valueOf(diffa);
                                                }

                                                if(!object.isNull("player2RatingDiff") && !object.getString("player2RatingDiff").equals("")){
                                                    int diffb = Integer.parseInt(object.getString("player2RatingDiff"));
                                                    if(diffb>0)
                                                        diffbstr = "+"+diffb;
                                                    else diffbstr = String.valueOf(diffb);
                                                }
                                                // For rated games the diff is appended after a space
                                                // even when it stayed empty: rating 1500 with diff
                                                // 12 shows "1500 +12", with no diff "1500 ", and a
                                                // null rating with diff 12 shows "- +12".
                                                scoreAstr+=" "+diffastr;
                                                scoreBstr+=" "+diffbstr;
                                            }

                                            model.setTeamAScore(scoreAstr);
                                            model.setTeamBScores(scoreBstr);

                                            model.setP1profile(object.getString("p1ProfilePic").trim());
                                            model.setP2profile(object.getString("p2ProfilePic").trim());

                                            model.setWinTeamID("5");
                                            list.add(model);
                                        }

                                        Log.d("listdata",list.toString());



                                        // The adapter wraps the shared list field, the same list
                                        // the text watcher checks before filtering.
                                        adapter = new CarrommatchAdapter(context, list, ChessFixtures.this, "Results");
                                        rv_results.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                        ll_nodata.setVisibility(View.GONE);
                                    } else {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        // An empty matches array shows the server's message, so a
                                        // missing message key here also ends in the catch.
                                        tv_nodata.setText(json.getString("message"));
                                    }
                                } else {
                                    String message=json.getString("message");
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(message);
                                }
                                simpleSwipeRefreshLayout.setRefreshing(false);

                            } catch (Exception e) {
                                e.printStackTrace();
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no matches found");
                                simpleSwipeRefreshLayout.setRefreshing(false);

                            }

                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", ""+error.getMessage());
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
                    Map<String, String>  params = new HashMap<String, String>();

                    params.put("eventID", eventID);
                    params.put("rider_id", PrefController.loadPreferences("riderID","",context));
                    // Results always request with an empty round, whereas getData sends the
                    // selected round.
                    params.put("round", "");

                    Log.e("Params", params.toString());
                    return params;
                }
            };
            queue.add(postRequest);
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1);
            postRequest.setRetryPolicy(policy);
            postRequest.setShouldCache(false);
        } else {
            // Offline: the connectivity dialog and internet message are shown; the list and any
            // results adapter already attached are left as they were.
            Utils.showDialog(this);
            progressBar.setVisibility(View.GONE);
            simpleSwipeRefreshLayout.setRefreshing(false);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);

        }

    }


    /**
     * Callback from the round strip adapter. The tapped round is compared without case against the
     * last one requested, so tapping the current round again does nothing. Example: after the
     * first load prev_roundtype is empty; tapping "Round 2" fetches it and sets prev_roundtype to
     * "Round 2", and a second tap on "Round 2" is ignored.
     */
    @Override
    public void getRoundName(String round) {

        roundtype=round;
        if(!roundtype.equalsIgnoreCase(prev_roundtype)){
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
