/*
 * Shows a live box-cricket score. When the view is created, and again two seconds after each tap
 * of the floating button, it POSTs event, match and rider IDs read from preferences and parses the
 * JSON reply. A successful reply fills and saves the match header. It turns the "individualScore"
 * and "reportStatus" ball-by-ball arrays into AllSportsModel lists tagged "individual" and
 * "official" and replaces the BoxCricketDatabase table contents with both. Only the individual
 * list is displayed, with the first-innings team's balls first and each team's balls sorted by
 * over text. Errors hide the progress bar; a network error also shows the no-data layout.
 */
package life.cykul.com.lifeCykul.lcSports.lcFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.lcAdapters.LiveScoreAdapter;
import life.cykul.com.lifeCykul.lcSports.lcDatabase.BoxCricketDatabase;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context context;
    private String mParam1;
    private String mParam2;
    String riderID, eventID, departmentID, matchID;
    ProgressBar progressBar;
    RecyclerView recycler_view;
    FloatingActionButton fab;
    LiveScoreAdapter adapter;
    /**
     * individualList and officialList collect the parsed balls of each reply; sort1 and sort2
     * split individualList by batting team, and after the merge sort1 holds the whole display
     * order given to the adapter.
     */
    ArrayList<AllSportsModel> individualList, officialList, sort1, sort2;
    TextView tv_date, tv_time, tv_vs_header;
    boolean isVisible = false;
    RequestQueue requestQueue;
    BoxCricketDatabase myDB;
    LinearLayout headd, ll_nodata;
    CardView card_view;

    public IndividualFragment() {

    }

    /**
     * Values go into the fragment's arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static IndividualFragment newInstance(String param1, String param2) {
        IndividualFragment fragment = new IndividualFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the no-argument constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mContentView = inflater.inflate(R.layout.fragment_live_score, container, false);

        // The context, lists, request queue and database helper are all created here, so each new
        // view gets fresh instances of them.
        context = getActivity();
        individualList = new ArrayList<>();
        sort1 = new ArrayList<>();
        sort2 = new ArrayList<>();
        officialList = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(context);
        myDB = new BoxCricketDatabase(context);

        headd = mContentView.findViewById(R.id.headd);
        headd.setVisibility(View.VISIBLE);
        tv_vs_header = mContentView.findViewById(R.id.tv_vs_header);
        tv_date = mContentView.findViewById(R.id.tv_date);
        tv_time = mContentView.findViewById(R.id.tv_time);
        progressBar = mContentView.findViewById(R.id.progressbar);
        ll_nodata = mContentView.findViewById(R.id.ll_nodata);
        recycler_view = mContentView.findViewById(R.id.recycler_view);
        // Missing preferences default to empty strings, and these empty values are still sent as
        // request parameters.
        riderID = PrefController.loadPreferences("riderID", "", context);
        fab = mContentView.findViewById(R.id.fab);
        card_view = mContentView.findViewById(R.id.card_view);
        // The score card stays hidden until a server reply arrives.
        card_view.setVisibility(View.GONE);

        eventID = PrefController.loadPreferences("bxEventID", "", context);
        departmentID = PrefController.loadPreferences("bxDepartmentID", "", context);
        matchID = PrefController.loadPreferences("bxMatchID", "", context);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Handler is created on the main thread inside onClick, so the delayed fetch
                // runs there; each tap schedules its own fetch, so several quick taps send several
                // requests.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getServerData();

                    }
                }, 2000);
            }
        });
        // First fetch as soon as the view is built, without the two-second delay used by the
        // button.
        getServerData();
        return mContentView;
    }

    /**
     * Without a network connection this returns without any request or UI change.
     */
    private void getServerData() {

        if (Utils.isNetConnected(context)) {

            // Form POST whose body comes from getParams when Volley sends it, so it uses the field
            // values current at that moment.
            StringRequest sr = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/liveScore",
                    new Response.Listener<String>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The progress bar is hidden and the card shown before parsing, so
                                // this happens even when resultStatus is not "true".
                                progressBar.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.GONE);
                                card_view.setVisibility(View.VISIBLE);
                                Log.e("Individual", response);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                String previousOver, currentOver, innings;
                                // getString turns a JSON boolean true into "true", and
                                // equalsIgnoreCase also accepts "TRUE".
                                if (resultStatus.equalsIgnoreCase("true")) {
                                    individualList.clear();
                                    sort1.clear();
                                    sort2.clear();
                                    officialList.clear();
                                    // Clearing the table before the two inserts below leaves it
                                    // holding only this reply's rows; if a later key is missing,
                                    // the JSONException lands in the catch block with the lists
                                    // and table already empty.
                                    myDB.deleteAllData();

                                    JSONObject reportStatus = jsonObject.getJSONObject("reportStatus");
                                    JSONObject headers = reportStatus.getJSONObject("headers");
                                    JSONArray ballByBall = reportStatus.getJSONArray("ballByBall");

                                    String verses = headers.getString("verses");
                                    String matchDay = headers.getString("matchDay");
                                    String matchTime = headers.getString("matchTime");
                                    tv_vs_header.setText(verses);
                                    tv_date.setText(matchDay);
                                    tv_time.setText(matchTime);

                                    // The header texts are also kept in preferences under the bx*
                                    // keys.
                                    PrefController.savePrefs("bxVerses", verses, context);
                                    PrefController.savePrefs("bxMatchDay", matchDay, context);
                                    PrefController.savePrefs("bxMatchTime", matchTime, context);

                                    JSONObject individualScore = jsonObject.getJSONObject("individualScore");
                                    JSONObject individualHeaders = individualScore.getJSONObject("headers");
                                    individualHeaders.getString("teamName");
                                    JSONArray individualBallByBall = individualScore.getJSONArray("ballByBall");

                                    // striker1/nonStriker1 and striker2/nonStriker2 hold the last
                                    // batting pair seen in innings 1 and 2; i1 and i2 record
                                    // whether the current over has already had a ball in that
                                    // innings.
                                    String striker1 = "", nonStriker1 = "", striker2 = "", nonStriker2 = "";
                                    int i1 = 0, i2 = 0, isStrikePresent, isRunsPresent, runsPresentFirst, runsPresentSecond;
                                    // Each loop tracks its own over changes: the value set here is
                                    // replaced by the first ball's overID before any comparison.
                                    previousOver = "0";
                                    for (int i = 0; i < individualBallByBall.length(); i++) {
                                        JSONObject object = individualBallByBall.getJSONObject(i);
                                        String individualStrikerName = object.getString("striker");
                                        String individualNonStrikerName = object.getString("nonStriker");
                                        String individualBowlerName = object.getString("bowler");
                                        String individualBattingTeamName = object.getString("teamName");
                                        object.getString("wicket");
                                        String individualScoreText = object.getString("currentScore");
                                        String individualRuns = object.getString("runs");
                                        String individualOver = object.getString("ballNum");
                                        currentOver = object.getString("overID");
                                        String individualBallType = object.getString("ballType");
                                        innings = object.getString("innings");
                                        String individualCategory = object.getString("category");

                                        // Taking the first ball's over as previous means no reset
                                        // fires on the first element.
                                        if (i == 0) {
                                            previousOver = currentOver;
                                        }

                                        // A new overID resets both innings counters, so the next
                                        // ball of each innings in this over is flagged as the
                                        // first of its over.
                                        if (!previousOver.equals(currentOver)) {
                                            i1 = 0;
                                            i2 = 0;
                                            previousOver = currentOver;
                                        }

                                        // isStrikePresent is 1 only for the first ball of an over
                                        // in its innings. For example, innings "1" balls with
                                        // overIDs 1, 1, 2 get 1, 0, 1. That first ball also stores
                                        // the pair used by the runs check below.
                                        if (innings.equals("1") && i1 == 0) {
                                            i1++;
                                            isStrikePresent = 1;
                                            striker1 = individualStrikerName;
                                            nonStriker1 = individualNonStrikerName;
                                        } else if (innings.equals("2") && i2 == 0) {
                                            i2++;
                                            isStrikePresent = 1;
                                            striker2 = individualStrikerName;
                                            nonStriker2 = individualNonStrikerName;
                                        } else {
                                            isStrikePresent = 0;
                                        }

                                        // runsPresentFirst is 1 when the innings-1 pair is
                                        // unchanged from the stored one; on a change the new pair
                                        // is stored. For balls (A,B), (A,B), (B,A) in one over
                                        // this gives 1, 1, 0, and the stored pair becomes (B,A).
                                        if (striker1.equals(individualStrikerName) && nonStriker1.equals(individualNonStrikerName) && innings.equals("1")) {
                                            runsPresentFirst = 1;
                                        } else {
                                            runsPresentFirst = 0;
                                            if (innings.equals("1")) {
                                                striker1 = individualStrikerName;
                                                nonStriker1 = individualNonStrikerName;
                                            }
                                        }

                                        // Same check for innings 2 with its own stored pair; for a
                                        // row of the other innings this value is 0 and is not
                                        // used.
                                        if (striker2.equals(individualStrikerName) && nonStriker2.equals(individualNonStrikerName) && innings.equals("2")) {
                                            runsPresentSecond = 1;
                                        } else {
                                            runsPresentSecond = 0;
                                            if (innings.equals("2")) {
                                                striker2 = individualStrikerName;
                                                nonStriker2 = individualNonStrikerName;
                                            }
                                        }
                                        // Any innings text other than "1" takes the innings-2
                                        // value, which is 0 for innings "3" and beyond because
                                        // neither branch matches.
                                        if (innings.equals("1")) {
                                            isRunsPresent = runsPresentFirst;
                                        } else {
                                            isRunsPresent = runsPresentSecond;
                                        }
                                        String individualWicketOption = object.getString("wicketOption");
                                        String individualWicket = object.getString("wicket");
                                        String individualExtras = object.getString("extras");
                                        // The over text becomes "overID.ballNum", for example "3"
                                        // and "2" give "3.2"; this string is what the Overs column
                                        // stores and what the sorting below compares.
                                        individualOver = currentOver + "." + individualOver;

                                        // The "individual" tag ends up in the ScorerType column,
                                        // which the database queries filter on.
                                        individualList.add(new AllSportsModel(individualBattingTeamName, individualBowlerName, individualStrikerName, individualNonStrikerName, individualOver, individualBallType, individualRuns, individualScoreText, innings, individualWicketOption, individualWicket, individualExtras, "individual", isStrikePresent, isRunsPresent, individualCategory));
                                    }

                                    // Individual rows go into the table before the official ones.
                                    myDB.insertData(individualList);

                                    // Same over, strike and pair tracking as the individual loop,
                                    // but with its own separate state, over the official
                                    // ballByBall array.
                                    String striker3 = "", nonStriker3 = "", striker4 = "", nonStriker4 = "";
                                    int i3 = 0, i4 = 0, isStrikePresent1, isRunsPresent1, runsPresentFirst1, runsPresentSecond1;
                                    previousOver = "0";
                                    for (int i = 0; i < ballByBall.length(); i++) {
                                        JSONObject object = ballByBall.getJSONObject(i);
                                        String officialStrikerName = object.getString("striker");
                                        String officialNonStrikerName = object.getString("nonStriker");
                                        String officialBowlerName = object.getString("bowler");
                                        String officialBattingTeamName = object.getString("teamName");
                                        object.getString("wicket");
                                        String officialScore = object.getString("currentScore");
                                        String officialRuns = object.getString("runs");
                                        String officialOver = object.getString("ballNum");
                                        currentOver = object.getString("overID");
                                        String officialBallType = object.getString("ballType");
                                        innings = object.getString("innings");
                                        String officialCategory = object.getString("category");

                                        if (i == 0) {
                                            previousOver = currentOver;
                                        }

                                        if (!previousOver.equals(currentOver)) {
                                            i3 = 0;
                                            i4 = 0;
                                            previousOver = currentOver;
                                        }

                                        if (innings.equals("1") && i3 == 0) {
                                            i3++;
                                            isStrikePresent1 = 1;
                                            striker3 = officialStrikerName;
                                            nonStriker3 = officialNonStrikerName;
                                        } else if (innings.equals("2") && i4 == 0) {
                                            i4++;
                                            isStrikePresent1 = 1;
                                            striker4 = officialStrikerName;
                                            nonStriker4 = officialNonStrikerName;
                                        } else {
                                            isStrikePresent1 = 0;
                                        }

                                        if (striker3.equals(officialStrikerName) && nonStriker3.equals(officialNonStrikerName) && innings.equals("1")) {
                                            runsPresentFirst1 = 1;
                                        } else {
                                            runsPresentFirst1 = 0;
                                            if (innings.equals("1")) {
                                                striker3 = officialStrikerName;
                                                nonStriker3 = officialNonStrikerName;
                                            }
                                        }

                                        if (striker4.equals(officialStrikerName) && nonStriker4.equals(officialNonStrikerName) && innings.equals("2")) {
                                            runsPresentSecond1 = 1;
                                        } else {
                                            runsPresentSecond1 = 0;
                                            if (innings.equals("2")) {
                                                striker4 = officialStrikerName;
                                                nonStriker4 = officialNonStrikerName;
                                            }
                                        }
                                        if (innings.equals("1")) {
                                            isRunsPresent1 = runsPresentFirst1;
                                        } else {
                                            isRunsPresent1 = runsPresentSecond1;
                                        }
                                        String officialWicketOption = object.getString("wicketOption");
                                        String officialWicket = object.getString("wicket");
                                        String officialExtras = object.getString("extras");
                                        // Same "overID.ballNum" format as the individual rows, so
                                        // both kinds of row can be queried by the same over text.
                                        officialOver = currentOver + "." + officialOver;

                                        // Official rows are stored but not displayed; only
                                        // individualList feeds the adapter.
                                        officialList.add(new AllSportsModel(officialBattingTeamName, officialBowlerName, officialStrikerName, officialNonStrikerName, officialOver, officialBallType, officialRuns, officialScore, innings, officialWicketOption, officialWicket, officialExtras, "official", isStrikePresent1, isRunsPresent1, officialCategory));
                                    }

                                    // After this insert the table holds every ball of this reply
                                    // under both tags.
                                    myDB.insertData(officialList);

                                    // The first-innings team is the batting team of the first
                                    // individual ball marked innings "1"; with no such ball it
                                    // stays "".
                                    String firstInningTeam = "";
                                    for (int i = 0; i < individualList.size(); i++) {

                                        if (individualList.get(i).getInnings().equals("1")) {
                                            String teamName1 = individualList.get(i).getBattingTeamName();
                                            firstInningTeam = teamName1;
                                            break;
                                        }
                                    }

                                    // The split goes by team name, not by the innings field; when
                                    // firstInningTeam is "", only rows with an empty team name go
                                    // to sort1, and the rest go to sort2.
                                    for (int i = 0; i < individualList.size(); i++) {

                                        String teamName1 = individualList.get(i).getBattingTeamName();
                                        if (teamName1.equals(firstInningTeam)) {
                                            sort1.add(individualList.get(i));

                                        } else {
                                            sort2.add(individualList.get(i));

                                        }
                                    }

                                    Log.d("sort1", sort1.toString());
                                    Log.d("sort2", String.valueOf(sort2));

                                    // Over strings are compared as text, so "10.1" sorts before
                                    // "9.6" because '1' comes before '9'; Collections.sort is
                                    // stable, so equal over texts keep their parsed order.
                                    Collections.sort(sort1, new Comparator<AllSportsModel>() {
                                        @Override
                                        public int compare(AllSportsModel zero1, AllSportsModel zero2) {
                                            return zero1.getOvers().compareToIgnoreCase(zero2.getOvers());
                                        }
                                    });

                                    Collections.sort(sort2, new Comparator<AllSportsModel>() {
                                        @Override
                                        public int compare(AllSportsModel zero3, AllSportsModel zero4) {
                                            return zero3.getOvers().compareToIgnoreCase(zero4.getOvers());
                                        }
                                    });

                                    // The other team's balls follow the first-innings team's
                                    // balls, and sort1 is now the full list handed to the adapter.
                                    sort1.addAll(sort2);

                                    // A new adapter and layout manager are attached on every
                                    // successful refresh.
                                    adapter = new LiveScoreAdapter(context, sort1);
                                    recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                    recycler_view.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    recycler_view.setNestedScrollingEnabled(false);

                                    // Scrolls toward the end of the combined list.
                                    recycler_view.smoothScrollToPosition(sort1.size());

                                } else {
                                    // On a false status the card remains visible and the lists
                                    // keep their earlier contents.
                                    progressBar.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // A parsing error only hides the progress bar and logs; the
                                // no-data layout is not shown here.
                                progressBar.setVisibility(View.GONE);
                                Log.e("indierror", "" + e);
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The fallback text gives the log call a non-null message when the
                            // error carries none.
                            String message = null;
                            if (error.getMessage() == null) {
                                message = "Volley Error";
                            } else {
                                message = error.getMessage();
                            }

                            Log.e("Volley Error:", message);
                            progressBar.setVisibility(View.GONE);
                            // The no-data layout is shown, but the card keeps whatever visibility
                            // it had.
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("riderID", riderID);
                    Log.d("indiparams", params.toString());
                    return params;
                }
            };

            requestQueue.add(sr);
            // Sets this request's timeout, retry count and backoff multiplier through
            // DefaultRetryPolicy.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(true);
        }
    }

}
