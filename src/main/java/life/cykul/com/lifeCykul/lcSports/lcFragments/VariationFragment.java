/*
 * Shows two ball-by-ball records of one box cricket match, an "official" one and an "individual"
 * one, and marks the balls that both record identically. At start and on each floating-button tap,
 * the fragment reloads both records from the BoxCricketDatabase after a delay. A tap first
 * refetches them from the server, which clears the database and refills it before the reload.
 * getIndividualLocalData has to run before getOfficialLocalData, because the official loader
 * splits and matches against individualList, which the individual loader rebuilds. Tapping a row
 * calls variationClick, which opens VariationActivity only for balls found in oversList.
 */
package life.cykul.com.lifeCykul.lcSports.lcFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import life.cykul.com.lifeCykul.lcSports.cricketScore.VariationActivity;
import life.cykul.com.lifeCykul.lcSports.lcAdapters.VariationFragmentAdapter;
import life.cykul.com.lifeCykul.lcSports.lcDatabase.BoxCricketDatabase;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that also serves as the adapter's row callback: each VariationFragmentAdapter built in
 * getOfficialLocalData receives this instance and calls variationClick on it.
 */
public class VariationFragment extends Fragment implements VariationFragmentAdapter.VariationInterface {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context context;

    RequestQueue requestQueue;
    /**
     * Both are read from preferences in onCreateView and sent as POST parameters by getServerData;
     * a missing preference gives "".
     */
    String eventID,riderID;

    /**
     * Filled from the server response and later replaced by lists rebuilt from the database; the
     * loaders assign new list objects, so the fields do not keep the same reference across
     * reloads.
     */
    ArrayList<AllSportsModel> officialList,individualList;
    BoxCricketDatabase myDB;

    LinearLayout headd,linearLayout;

    CardView card_view;

    TextView tv_vs_header,tv_date,tv_time;

    ProgressBar progressBar;
    RecyclerView recycler_view;

    LinearLayout ll_nodata;

    FloatingActionButton fab;

    VariationFragmentAdapter adapter;

    /**
     * sort1 holds the individual balls and sort3 the official balls, each ordered first-innings
     * team first; sort2 and sort4 hold the other team's balls until they are appended.
     */
    ArrayList<AllSportsModel> sort1,sort2,sort3,sort4;
    /**
     * Header texts loaded from preferences; getIndividualLocalData writes them to the header views
     * on every reload.
     */
    String verses,matchDay,matchTime;

    /**
     * One entry per stored individual ball, in the form overs plus "-" plus innings, for example
     * "4.3-1"; variationClick looks up clicked balls here.
     */
    ArrayList<String> oversList;

    private String mParam1;
    private String mParam2;


    public VariationFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the argument bundle so they survive fragment re-creation and reach
     * onCreate.
     */
    public static VariationFragment newInstance(String param1, String param2) {
        VariationFragment fragment = new VariationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created through the empty constructor, so the
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the live-score layout; the header row is hidden and the match card stays hidden
        // until one of the loaders shows it.
        View view= inflater.inflate(R.layout.fragment_live_score, container, false);
        // The host activity serves as context for the database, the Volley queue, preferences and
        // toasts.
        context = getActivity();

        officialList = new ArrayList<>();
        individualList = new ArrayList<>();
        sort1 = new ArrayList<>();
        sort2 = new ArrayList<>();
        sort3 = new ArrayList<>();
        sort4 = new ArrayList<>();
        oversList = new ArrayList<>();

        // Local store of ball rows; getServerData wipes and refills it, and both loaders read from
        // it by record type.
        myDB = new BoxCricketDatabase(context);

        // Each view creation builds its own Volley queue, used only by getServerData.
        requestQueue = Volley.newRequestQueue(context);

        headd = view.findViewById(R.id.headd);
        headd.setVisibility(View.GONE);

        tv_vs_header = view.findViewById(R.id.tv_vs_header);
        tv_date = view.findViewById(R.id.tv_date);
        tv_time = view.findViewById(R.id.tv_time);

        progressBar = view.findViewById(R.id.progressbar);

        ll_nodata = view.findViewById(R.id.ll_nodata);

        recycler_view = view.findViewById(R.id.recycler_view);

        fab = view.findViewById(R.id.fab);

        linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.VISIBLE);

        card_view = view.findViewById(R.id.card_view);
        card_view.setVisibility(View.GONE);

        // Preference lookups fall back to "" when a key is missing.
        riderID = PrefController.loadPreferences("riderID","",context);

        eventID = PrefController.loadPreferences("bxEventID","",context);
        verses = PrefController.loadPreferences("bxVerses","",context);
        matchDay = PrefController.loadPreferences("bxMatchDay","",context);
        matchTime = PrefController.loadPreferences("bxMatchTime","",context);

        // Created without a Looper, so the Handler binds to the thread running onCreateView, the
        // main thread, and every posted Runnable can touch views.
        final Handler handler = new Handler();

        // A tap schedules the fetch at 2 s and a reload from the database at 3 s. The fetch
        // deletes all rows as soon as it runs. If the response has not arrived by 3 s, the reload
        // sees an empty table. The response handler then reloads again once the new rows are
        // stored.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mTicker = new Runnable() {
                    public void run() {
                        getServerData();
                    }
                };
                // The 2 s delay happens before getServerData runs; its own network check runs only
                // then.
                handler.postDelayed(mTicker, 2000);

                Runnable mTicker1 = new Runnable() {
                    public void run() {

                        getIndividualLocalData();
                        getOfficialLocalData();
                    }
                };
                handler.postDelayed(mTicker1, 3000);
            }
        });

        // First load after the view is created, taken purely from the database, so rows stored by
        // an earlier fetch appear without network access.
        Runnable mTicker = new Runnable() {
            public void run() {

                getIndividualLocalData();
                getOfficialLocalData();
            }
        };
        handler.postDelayed(mTicker, 3000);
        return view;
    }

    /**
     * Fetches both records for the stored event, with matchID fixed to "1", stores them in the
     * database and redisplays them. Without a connection it returns without any visible change.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getServerData() {
        if(Utils.isNetConnected(context)) {
            // The lists and every database row are cleared before the request is even queued, so a
            // failing request leaves the table empty.
            officialList.clear();
            individualList.clear();
            oversList.clear();
            myDB.deleteAllData();

            String url = "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/liveScore";
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {
                    try {
                        progressBar.setVisibility(View.GONE);

                        card_view.setVisibility(View.VISIBLE);

                        Log.e("Variation",response);

                        // Expected shape: resultStatus, reportStatus with headers and ballByBall,
                        // and individualScore with headers and ballByBall. reportStatus feeds the
                        // official record and individualScore the individual one.
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");

                        // resultStatus is compared case-insensitively to "true". Any other value
                        // only hides the progress bar and leaves the database empty.
                        if (resultStatus.equalsIgnoreCase("true")) {

                            JSONObject reportStatus = jsonObject.getJSONObject("reportStatus");
                            JSONObject headers = reportStatus.getJSONObject("headers");
                            JSONArray ballByBall = reportStatus.getJSONArray("ballByBall");


                            // These locals share the names of the fields but hide them, so the
                            // fields keep their preference values and the next
                            // getIndividualLocalData writes those values over the texts set here.
                            String verses = headers.getString("verses");
                            String matchDay = headers.getString("matchDay");
                            String matchTime = headers.getString("matchTime");
                            String teamName = headers.getString("teamName");

                            tv_vs_header.setText(verses);
                            tv_date.setText(matchDay);
                            tv_time.setText(matchTime);

                            JSONObject individualScore = jsonObject.getJSONObject("individualScore");
                            JSONObject headers1 = individualScore.getJSONObject("headers");
                            JSONArray ballByBall1 = individualScore.getJSONArray("ballByBall");


                            // previous_over_id is shared by both loops and is reset at the first
                            // ball of each array.
                            String previous_over_id = "0";
                            String inning1striker = "";
                            String inning1nonstriker = "";
                            int inning1flag = 0;

                            String inning2striker = "";
                            String inning2nonstriker = "";
                            int inning2flag = 0;

                            // check becomes 1 only for the first ball seen in each over of an
                            // innings. Example in innings 1: overIDs 1, 1, 2 give check 1, 0, 1,
                            // because the change to over 2 resets both innings flags. A change of
                            // over in either innings resets the flags of both innings.
                            for (int j = 0; j < ballByBall1.length(); j++) {
                                JSONObject jsonObject1 = ballByBall1.getJSONObject(j);

                                String striker = jsonObject1.getString("striker");
                                String nonStriker = jsonObject1.getString("nonStriker");
                                String bowler = jsonObject1.getString("bowler");
                                String teamName1 = jsonObject1.getString("teamName");
                                String wicket = jsonObject1.getString("wicket");
                                String currentScore = jsonObject1.getString("currentScore");
                                String runs1 = jsonObject1.getString("runs");
                                String ballNum = jsonObject1.getString("ballNum");
                                String overID = jsonObject1.getString("overID");
                                String ballType1 = jsonObject1.getString("ballType");
                                String innings = jsonObject1.getString("innings");
                                String category = jsonObject1.getString("category");

                                if (j == 0) {
                                    previous_over_id = overID;
                                }
                                if (!previous_over_id.equals(overID)) {
                                    previous_over_id = overID;
                                    inning1flag = 0;
                                    inning2flag = 0;
                                }

                                // Marks the first ball of each over per innings
                                int check = 0;

                                if (innings.equals("1") && inning1flag == 0) {
                                    inning1flag = inning1flag + 1;
                                    inning1striker = striker;
                                    inning1nonstriker = nonStriker;
                                    check = 1;
                                } else if (innings.equals("2") && inning2flag == 0) {
                                    inning2flag = inning2flag + 1;
                                    inning2striker = striker;
                                    inning2nonstriker = nonStriker;
                                    check = 1;
                                }

                                if (inning1striker.equals(striker) && inning1nonstriker.equals(nonStriker) && innings.equals("1")) {

                                } else if (innings.equals("1")) {
                                    inning1striker = striker;
                                    inning1nonstriker = nonStriker;
                                }

                                if (inning2striker.equals(striker) && inning2nonstriker.equals(nonStriker) && innings.equals("2")) {

                                } else if (innings.equals("2")) {
                                    inning2striker = striker;
                                    inning2nonstriker = nonStriker;
                                }

                                if (innings.equals("1")) {

                                } else {

                                }

                                // wicketText reads the same "wicket" key that wicket reads above.
                                String wicketOption = jsonObject1.getString("wicketOption");
                                String wicketText = jsonObject1.getString("wicket");
                                String extras = jsonObject1.getString("extras");


                                // The over label joins overID and ballNum; for example overID "4"
                                // and ballNum "3" give "4.3". The loaders later split this label
                                // at the first '.' to recover the over.
                                String overs = overID + "." + ballNum;

                                // Only individual balls go into oversList, which makes it the set
                                // of balls variationClick accepts.
                                oversList.add(overs+"-"+innings);

                                // Type "individual" is stored with the row and later selects it in
                                // getScorerData; the last two numeric arguments are check and 0.
                                individualList.add(new AllSportsModel(teamName1, bowler, striker, nonStriker, overs, ballType1, runs1, currentScore, innings, wicketOption, wicketText, extras, "individual", check, 0, category));
                            }

                            // Persists the whole individual list at once, before the official
                            // array is parsed.
                            myDB.insertData(individualList);


                            String inning1striker1 = "";
                            String inning1nonstriker1 = "";
                            int inning1flag1 = 0;

                            String inning2striker1 = "";
                            int inning2flag1 = 0;

                            String inning2nonstriker1 = "";

                            // Same walk and check rule as the individual loop, with its own flags,
                            // but it adds nothing to oversList and tags rows "official".
                            for (int i = 0; i < ballByBall.length(); i++) {
                                JSONObject jsonObject1 = ballByBall.getJSONObject(i);

                                String striker = jsonObject1.getString("striker");
                                String nonStriker = jsonObject1.getString("nonStriker");
                                String bowler = jsonObject1.getString("bowler");
                                String teamName1 = jsonObject1.getString("teamName");
                                String wicket = jsonObject1.getString("wicket");
                                String currentScore = jsonObject1.getString("currentScore");
                                String runs1 = jsonObject1.getString("runs");
                                String ballNum = jsonObject1.getString("ballNum");
                                String overID = jsonObject1.getString("overID");
                                String ballType1 = jsonObject1.getString("ballType");
                                String innings = jsonObject1.getString("innings");
                                String category = jsonObject1.getString("category");


                                if (i == 0) {
                                    previous_over_id = overID;
                                }
                                if (!previous_over_id.equals(overID)) {
                                    previous_over_id = overID;
                                    inning1flag1 = 0;
                                    inning2flag1 = 0;
                                }

                                int check = 0;

                                if (innings.equals("1") && inning1flag1 == 0) {
                                    inning1flag1 = inning1flag1 + 1;
                                    inning1striker1 = striker;
                                    inning1nonstriker1 = nonStriker;
                                    check = 1;
                                } else if (innings.equals("2") && inning2flag1 == 0) {
                                    inning2flag1 = inning2flag1 + 1;
                                    inning2striker1 = striker;
                                    inning2nonstriker1 = nonStriker;
                                    check = 1;
                                }

                                if (inning1striker1.equals(striker) && inning1nonstriker1.equals(nonStriker) && innings.equals("1")) {

                                } else if (innings.equals("1")) {
                                    inning1striker1 = striker;
                                    inning1nonstriker1 = nonStriker;
                                }

                                if (inning2striker1.equals(striker) && inning2nonstriker1.equals(nonStriker) && innings.equals("2")) {

                                } else if (innings.equals("2")) {
                                    inning2striker1 = striker;
                                    inning2nonstriker1 = nonStriker;
                                }

                                if (innings.equals("1")) {

                                } else {

                                }

                                String wicketOption = jsonObject1.getString("wicketOption");
                                String wicketText = jsonObject1.getString("wicket");
                                String extras = jsonObject1.getString("extras");


                                String overs = overID + "." + ballNum;

                                officialList.add(new AllSportsModel(teamName1, bowler, striker, nonStriker, overs, ballType1, runs1, currentScore, innings, wicketOption, wicketText, extras, "official", check, 0,category));
                            }

                            // After both inserts the database holds both records, tagged by type.
                            myDB.insertData(officialList);

                            // Redisplays from the database rather than from the parsed lists; the
                            // individual loader runs first because the official loader uses
                            // individualList.
                            getIndividualLocalData();
                            getOfficialLocalData();

                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; no toast is shown and the database stays cleared.
                    String errorMsg = error.getMessage() == null ? "Volley Error" : error.getMessage();
                    Log.e("Volley Error:", errorMsg);
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", "1");
                    params.put("riderID", riderID);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // Zero initial timeout, a retry count of -1 and backoff multiplier 1.0. Volley's
            // DefaultRetryPolicy retries only while its attempt count is at most the maximum, so a
            // failed attempt is not repeated.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(true);

        }
    }

    /**
     * Rebuilds officialList from stored official rows, orders both records by team and over, flags
     * identical balls, and binds a new adapter. With no official rows it only closes the cursor,
     * leaving the list on screen unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getOfficialLocalData() {

        ArrayList<AllSportsModel> importantList = new ArrayList<>();
        Cursor data = myDB.getScorerData("official");
        if (data.getCount() > 0) {

            String inning1striker = "";
            String inning1nonstriker = "";
            int inning1flag = 0;

            String inning2striker = "";
            String inning2nonstriker = "";
            int inning2flag = 0;
            String previous_over_id = "";

            while (data.moveToNext()) {

                // Columns 1 to 14 are read by position and column 0 is not read, so a change to
                // the table's column order changes every field here.
                String teamName1 = data.getString(1);
                String bowler = data.getString(2);
                String striker = data.getString(3);
                String nonStriker = data.getString(4);
                String overs = data.getString(5);
                String ballType = data.getString(6);
                String runs = data.getString(7);
                String score = data.getString(8);
                String innings = data.getString(9);
                String category = data.getString(14);

                // Every stored overs value holds a '.', as written by getServerData; without one,
                // indexOf returns -1 and substring(0, -1) throws.
                int pos = overs.indexOf('.');
                String overID = overs.substring(0, pos);

                // previous_over_id starts as "", so the first row always opens a new over.
                if (!previous_over_id.equals(overID)) {
                    previous_over_id = overID;
                    inning1flag = 0;
                    inning2flag = 0;
                }

                // check1 is recomputed here from row order, with the same first-ball-of-over rule
                // as getServerData, rather than read from a column.
                int check1=0;

                if (innings.equals("1") && inning1flag == 0) {
                    inning1flag = inning1flag + 1;
                    inning1striker = striker;
                    inning1nonstriker = nonStriker;
                    check1 = 1;
                } else if (innings.equals("2") && inning2flag == 0) {
                    inning2flag = inning2flag + 1;
                    inning2striker = striker;
                    inning2nonstriker = nonStriker;
                    check1 = 1;
                }

                if (inning1striker.equals(striker) && inning1nonstriker.equals(nonStriker) && innings.equals("1")) {

                } else if (innings.equals("1")) {
                    inning1striker = striker;
                    inning1nonstriker = nonStriker;
                }

                if (inning2striker.equals(striker) && inning2nonstriker.equals(nonStriker) && innings.equals("2")) {

                } else if (innings.equals("2")) {
                    inning2striker = striker;
                    inning2nonstriker = nonStriker;
                }

                if (innings.equals("1")) {

                } else {

                }

                String wicketOption = data.getString(10);
                String wicketText = data.getString(11);
                String extras = data.getString(12);
                String type = data.getString(13);

                importantList.add(new AllSportsModel(teamName1, bowler, striker, nonStriker, overs, ballType, runs, score, innings, wicketOption, wicketText, extras, type,check1, 0,category));

            }

            officialList.clear();
            // The list object the field pointed to before is emptied and then replaced by the
            // freshly built list.
            officialList = importantList;

            sort1.clear();
            sort2.clear();
            sort3.clear();
            sort4.clear();

            // The batting team is taken from the first innings-1 ball of the individual record. If
            // there is none, the name stays "" and every row with a non-empty team name lands in
            // sort2.
            String battingTeamName11 = "";
            for (int i = 0; i < individualList.size(); i++) {
                if (individualList.get(i).getInnings().equals("1")) {
                    battingTeamName11 = individualList.get(i).getBattingTeamName();
                    break;
                }
            }

            // Splits the individual balls into the first-innings team (sort1) and everyone else
            // (sort2).
            for (int i = 0; i < individualList.size(); i++) {
                if (individualList.get(i).getBattingTeamName().equals(battingTeamName11)) {
                    sort1.add(individualList.get(i));
                } else {
                    sort2.add(individualList.get(i));
                }
            }

            Log.d("sort1", sort1.toString());
            Log.d("sort2", String.valueOf(sort2));

            // The sort compares the overs text alphabetically, not by value. For example "10.1"
            // comes before "2.1" because '1' < '2', and "1.10" before "1.2". Collections.sort is
            // stable, so equal labels keep their database order.
            Collections.sort(sort1, new Comparator<AllSportsModel>() {
                public int compare(AllSportsModel v1, AllSportsModel v2) {
                    return v1.getOvers().compareToIgnoreCase(v2.getOvers());
                }
            });

            Collections.sort(sort2, new Comparator<AllSportsModel>() {
                public int compare(AllSportsModel v1, AllSportsModel v2) {
                    return v1.getOvers().compareToIgnoreCase(v2.getOvers());
                }
            });

            // sort1 now lists the first team's balls, followed by the other team's balls.
            sort1.addAll(sort2);

            // Same team split and ordering for the official record, giving sort3 followed by
            // sort4.
            String battingTeamName1 = "";
            for (int i = 0; i < officialList.size(); i++) {
                if (officialList.get(i).getInnings().equals("1")) {
                    battingTeamName1 = officialList.get(i).getBattingTeamName();
                    break;
                }
            }

            for (int i = 0; i < officialList.size(); i++) {
                if (officialList.get(i).getBattingTeamName().equals(battingTeamName1)) {
                    sort3.add(officialList.get(i));
                } else {
                    sort4.add(officialList.get(i));
                }
            }

            Collections.sort(sort3, new Comparator<AllSportsModel>() {
                public int compare(AllSportsModel v1, AllSportsModel v2) {
                    return v1.getOvers().compareToIgnoreCase(v2.getOvers());
                }
            });

            Collections.sort(sort4, new Comparator<AllSportsModel>() {
                public int compare(AllSportsModel v1, AllSportsModel v2) {
                    return v1.getOvers().compareToIgnoreCase(v2.getOvers());
                }
            });

            sort3.addAll(sort4);

            // Flag balls recorded identically in both the official and the individual score
            for (int i = 0; i < sort3.size(); i++) {

                // Each official ball is compared with every individual ball on twelve fields,
                // ignoring case; category is not compared. Only individual rows with check 0 can
                // match. This means the first ball of each over, which the loader already set to
                // 1, never matches, and each individual row is matched at most once.
                for (int j = 0; j < sort1.size(); j++) {
                    if (sort3.get(i).getBattingTeamName().equalsIgnoreCase(sort1.get(j).getBattingTeamName()) &&
                            sort3.get(i).getBowlerName().equalsIgnoreCase(sort1.get(j).getBowlerName()) &&
                            sort3.get(i).getStrikerName().equalsIgnoreCase(sort1.get(j).getStrikerName()) &&
                            sort3.get(i).getNonStrikerName().equalsIgnoreCase(sort1.get(j).getNonStrikerName()) &&
                            sort3.get(i).getOvers().equalsIgnoreCase(sort1.get(j).getOvers()) &&
                            sort3.get(i).getBallType().equalsIgnoreCase(sort1.get(j).getBallType()) &&
                            sort3.get(i).getRuns().equalsIgnoreCase(sort1.get(j).getRuns()) &&
                            sort3.get(i).getScore().equalsIgnoreCase(sort1.get(j).getScore()) &&
                            sort3.get(i).getInnings().equalsIgnoreCase(sort1.get(j).getInnings()) &&
                            sort3.get(i).getWicketOption().equalsIgnoreCase(sort1.get(j).getWicketOption()) &&
                            sort3.get(i).getWicketText().equalsIgnoreCase(sort1.get(j).getWicketText()) &&
                            sort3.get(i).getExtras().equalsIgnoreCase(sort1.get(j).getExtras()) &&
                            sort1.get(j).getCheck()==0) {

                        // The sort lists hold the same model objects as individualList and
                        // officialList, so these flags also appear in the lists later passed to
                        // VariationActivity.
                        sort3.get(i).setCheck(1);
                        sort1.get(j).setCheck(1);
                    }
                }
            }


            // The official record is passed first and the individual record second; a new adapter
            // replaces the old one on every reload.
            adapter = new VariationFragmentAdapter(context, sort3,sort1,this);
            recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Turning off nested scrolling lets the outer layout scroll the list as a whole.
            recycler_view.setNestedScrollingEnabled(false);
            // The cursor is closed in both branches once its rows are copied.
            data.close();
        } else {
            data.close();

        }
    }


    /**
     * Shows the match card and preference-based header, hides the progress bar, and rebuilds
     * individualList and oversList from stored individual rows. It writes no adapter, so the
     * screen changes only when getOfficialLocalData runs next.
     */
    private void getIndividualLocalData() {
        card_view.setVisibility(View.VISIBLE);
        tv_vs_header.setText(verses);
        tv_date.setText(matchDay);
        tv_time.setText(matchTime);
        // Clearing first keeps oversList equal to what the database holds; with no individual rows
        // it stays empty, so every click then gets the toast.
        oversList.clear();
        progressBar.setVisibility(View.GONE);
        ArrayList<AllSportsModel> importantList = new ArrayList<>();
        Cursor data = myDB.getScorerData("individual");
        if (data.getCount() > 0) {

            String inning1striker = "";
            String inning1nonstriker = "";
            int inning1flag = 0;

            String inning2striker = "";
            String inning2nonstriker = "";
            int inning2flag = 0;
            String previous_over_id = "";
            while (data.moveToNext()) {

                String teamName1 = data.getString(1);
                String bowler = data.getString(2);
                String striker = data.getString(3);
                String nonStriker = data.getString(4);
                String overs = data.getString(5);
                String ballType = data.getString(6);
                String runs = data.getString(7);
                String score = data.getString(8);
                String innings = data.getString(9);

                // Same '.' precondition as in getOfficialLocalData; the check1 value computed
                // below follows the same first-ball-of-over rule.
                int pos = overs.indexOf('.');
                String overID = overs.substring(0, pos);

                if (!previous_over_id.equals(overID)) {
                    previous_over_id = overID;
                    inning1flag = 0;
                    inning2flag = 0;
                }

                int check1=0;

                if (innings.equals("1") && inning1flag == 0) {
                    inning1flag = inning1flag + 1;
                    inning1striker = striker;
                    inning1nonstriker = nonStriker;
                    check1 = 1;
                } else if (innings.equals("2") && inning2flag == 0) {
                    inning2flag = inning2flag + 1;
                    inning2striker = striker;
                    inning2nonstriker = nonStriker;
                    check1 = 1;
                }

                if (inning1striker.equals(striker) && inning1nonstriker.equals(nonStriker) && innings.equals("1")) {

                } else if (innings.equals("1")) {
                    inning1striker = striker;
                    inning1nonstriker = nonStriker;
                }

                if (inning2striker.equals(striker) && inning2nonstriker.equals(nonStriker) && innings.equals("2")) {

                } else if (innings.equals("2")) {
                    inning2striker = striker;
                    inning2nonstriker = nonStriker;
                }

                if (innings.equals("1")) {

                } else {

                }

                String wicketOption = data.getString(10);
                String wicketText = data.getString(11);
                String extras = data.getString(12);
                String type = data.getString(13);
                String category = data.getString(14);

                // Same "overs-innings" key form as in getServerData, for example "4.3-1".
                oversList.add(overs+"-"+innings);

                importantList.add(new AllSportsModel(teamName1, bowler, striker, nonStriker, overs, ballType, runs, score, innings, wicketOption, wicketText, extras, type,check1, 0,category));

            }

            individualList.clear();
            // Only replaced when rows exist; with no rows the previous list is kept while
            // oversList stays empty.
            individualList = importantList;

            data.close();
        } else {
            data.close();

        }
    }

    @Override
    public void variationClick(int position, String overs, String previousID, String inning) {
        if (oversList.contains(overs)){

            Intent i = new Intent(context, VariationActivity.class);
            // Both lists travel as Serializable extras, so AllSportsModel has to be serializable
            // for the activity to start.
            i.putExtra("officialList", officialList);
            i.putExtra("individualList", individualList);
            i.putExtra("position", position);
            i.putExtra("over", previousID);
            i.putExtra("inning", inning);
            startActivity(i);

        }else {
            Toast.makeText(context, "Sorry ! You have not scored this ball", Toast.LENGTH_SHORT).show();
        }
    }
}
