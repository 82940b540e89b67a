/*
 * Shows a live cricket ball-by-ball scoreboard: it fetches match data from a web service, stores
 * the parsed balls in BoxCricketDatabase, and renders the stored "official" rows in a
 * RecyclerView. onCreateView binds the views, loads the event, rider and header strings from
 * PrefController, and schedules a local read 3 s later. The refresh button schedules a server
 * fetch at 2 s and a local read at 3 s, and a parsed server response overwrites the header strings
 * and stored rows, then calls getLocalData itself. getServerData and getLocalData share the header
 * fields, officialList and the database, and both rely on onCreateView having created the lists,
 * queue, database and view references first.
 */
package life.cykul.com.lifeCykul.lcSports.lcFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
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

public class
OfficialFragment extends Fragment
{

    RecyclerView recycler_view;
    ProgressBar progressBar;
    FloatingActionButton fab;
    CardView card_view;
    Switch sw_reverse;
    Context context;
    /**
     * Request and header strings, loaded from preferences in onCreateView. verses, matchDay and
     * matchTime are also replaced by each successful server parse, and they are what getLocalData
     * writes into the header views.
     */
    String eventID, departmentID, verses, matchDay, matchTime, riderID;
    /**
     * Created on each onCreateView from the host context; getServerData adds its POST to this
     * queue.
     */
    RequestQueue requestQueue;
    TextView tv_vs_header, tv_date, tv_time;
    LinearLayout ll_nodata, headd;
    LiveScoreAdapter adapter;
    /**
     * Local store for parsed balls. getServerData empties it before each request and again on a
     * true result, then fills it, and getLocalData reads it back.
     */
    BoxCricketDatabase myDB;
    /**
     * officialList first holds rows parsed from reportStatus, then getLocalData replaces it with
     * the rows rebuilt from the store. In this class, individualList is only cleared, filled and
     * inserted into the store.
     */
    ArrayList<AllSportsModel> officialList, individualList;
    /**
     * Display buffers rebuilt on every getLocalData call: sort1 ends up holding the first-innings
     * batting side's balls followed by sort2's, and it is the list handed to the adapter.
     */
    ArrayList<AllSportsModel> sort1, sort2;

    // fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    boolean isVisible = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OfficialFragment.
     */
    public static OfficialFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle because the framework keeps a fragment's arguments
        // when it recreates the fragment through the empty constructor.
        OfficialFragment fragment = new OfficialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OfficialFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       final View view = inflater.inflate(R.layout.fragment_live_score, container, false);
        // The host activity serves as the Context for the database helper, the Volley queue, the
        // preference reads and the adapter built later.
        context = getActivity();
        // Each view creation builds fresh lists, a store helper and a queue, so list contents from
        // an earlier view are not carried over.
        myDB = new BoxCricketDatabase(context);
        officialList = new ArrayList<AllSportsModel>();
        individualList = new ArrayList<AllSportsModel>();
        sort1 = new ArrayList<>();
        sort2 = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(context);

        headd = (LinearLayout)view.findViewById(R.id.headd);
        headd.setVisibility(View.VISIBLE);
        tv_vs_header = (TextView)view.findViewById(R.id.tv_vs_header);
        tv_date = (TextView)view.findViewById(R.id.tv_date);
        tv_time = (TextView)view.findViewById(R.id.tv_time);
        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
        ll_nodata = (LinearLayout)view.findViewById(R.id.ll_nodata);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        card_view = (CardView)view.findViewById(R.id.card_view);
        // The score card stays hidden until getLocalData or a server response makes it visible.
        card_view.setVisibility(View.GONE);



        // Empty strings are passed as the fallback argument. eventID and riderID become request
        // parameters, and the other three fill the header until a server parse replaces them.
        riderID = PrefController.loadPreferences("riderID", "", context);
        eventID = PrefController.loadPreferences("bxEventID", "", context);
        departmentID = PrefController.loadPreferences("bxDepartmentID", "", context);
        verses = PrefController.loadPreferences("bxVerses", "", context);
        matchDay = PrefController.loadPreferences("bxMatchDay", "", context);
        matchTime = PrefController.loadPreferences("bxMatchTime", "", context);


        // The Handler is created on the thread running onCreateView, so the posted runnables run
        // on that same thread and can touch the views directly.
        final Handler handler = new Handler();

        //updating live score data manually when refresh button is pressed
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server fetch runs 2 s after the tap and the local read 3 s after. A parsed
                // response reads the store again once its rows are stored.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getServerData();

                    }
                }, 2000);

                // If no parsed response has arrived by 3 s, getServerData already emptied the
                // store at 2 s, so this read finds no rows and leaves the previous list on screen.
                // When offline, getServerData does nothing and this read simply redraws the stored
                // rows.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getLocalData();
                    }
                }, 3000);
            }
        });

        //loading the stored live score data after a short delay
        final Runnable r = new Runnable() {
            public void run() {
                getLocalData();
            }
        };
        // Opening the screen never contacts the server; it shows whatever rows the store holds
        // until the refresh button is tapped.
        handler.postDelayed(r, 3000);
        return  view;
    }



    /**
     * Posts the live-score request only when Utils.isNetConnected reports a connection. The lists
     * and the store are emptied before sending, so until the response is parsed a local read sees
     * no rows. Rows are built in two passes, individual then official, and each pass is inserted
     * as one batch before getLocalData redraws.
     */
    private void getServerData() {

        if (Utils.isNetConnected(context)) {
            individualList.clear();
            officialList.clear();
            myDB.deleteAllData();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/liveScore",
                    new Response.Listener<String>()
                    {
                        // Volley delivers responses on the main thread, so the views can be
                        // updated directly from here.
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response)
                        {
                            try
                            {
                                // Initializations
                                String striker, prevStriker1 = "", nonStriker, prevNonStriker1 = "";
                                String bowler, teamName, wicket, currentScore, runs, ballNum, ballId = "";
                                String overID = "0", prevOverID = "0", wicketOption, extras, ballType, innings;


                                String prevStriker2 = "" , prevNonStriker2="";
                                // The prevStriker/prevNonStriker pairs hold the last batting pair
                                // seen in innings 1 and 2. a and b record whether the current
                                // over's first ball has been seen for innings 1 and 2.
                                int StrikeNum1, a=0,b=0;
                                // Runs before parsing, so the progress bar is hidden and the card
                                // shown even when the body later fails to parse.
                                progressBar.setVisibility(View.GONE);
                                card_view.setVisibility(View.VISIBLE);
                                Log.e("Official", response);
                                JSONObject obj = new JSONObject(response);

                                String resultStatus = obj.getString("resultStatus");

                                // Any resultStatus other than "true" (case-insensitive) only hides
                                // the progress bar. The store stays as it was emptied before the
                                // request, and no redraw happens.
                                if (resultStatus.equalsIgnoreCase("true")) {
                                    individualList.clear();
                                    officialList.clear();
                                    myDB.deleteAllData();
                                    JSONObject reportStatus = obj.getJSONObject("reportStatus");
                                    JSONObject headers = reportStatus.getJSONObject("headers");
                                    final JSONArray ballbyball = reportStatus.getJSONArray("ballByBall");

                                    String headerVerses = headers.getString("verses");
                                    String headerMatchDay = headers.getString("matchDay");
                                    String headerMatchTime = headers.getString("matchTime");
                                    // The value is not kept, but getString still throws
                                    // JSONException if the key is absent, which ends the whole
                                    // parse.
                                    headers.getString("teamName");
                                    tv_vs_header.setText(headerVerses);
                                    tv_date.setText(headerMatchDay);
                                    tv_time.setText(headerMatchTime);

                                    // Saved so the next onCreateView can show this header before
                                    // any fetch, and mirrored into the fields that getLocalData
                                    // displays.
                                    PrefController.savePrefs("bxVerses", headerVerses, context);
                                    PrefController.savePrefs("bxMatchDay", headerMatchDay, context);
                                    PrefController.savePrefs("bxMatchTime", headerMatchTime, context);
                                    verses = headerVerses;
                                    matchDay = headerMatchDay;
                                    matchTime = headerMatchTime;


                                    JSONObject individualScore = obj.getJSONObject("individualScore");
                                    individualScore.getJSONObject("headers");
                                    JSONArray individualBallbyball = individualScore.getJSONArray("ballByBall");


                                    // Every entry must contain each key read below. A missing key
                                    // throws and ends the parse midway, after the store was
                                    // cleared and possibly after the individual rows were
                                    // inserted.
                                    for (int k = 0; k < individualBallbyball.length(); k++) {
                                        JSONObject iobj = individualBallbyball.getJSONObject(k);

                                        striker = iobj.getString("striker");
                                        nonStriker = iobj.getString("nonStriker");
                                        bowler = iobj.getString("bowler");
                                        teamName = iobj.getString("teamName");
                                        wicket = iobj.getString("wicket");
                                        currentScore = iobj.getString("currentScore");
                                        runs = iobj.getString("runs");

                                        ballNum = iobj.getString("ballNum");
                                        overID = iobj.getString("overID");
                                        ballType = iobj.getString("ballType");
                                        innings = iobj.getString("innings");
                                        wicketOption = iobj.getString("wicketOption");
                                        wicket = iobj.getString("wicket");
                                        extras = iobj.getString("extras");
                                        String category = iobj.getString("category");
                                        // ballId has the form "over.ball"; for example, overID 4
                                        // and ballNum 3 give "4.3". getLocalData splits at the
                                        // first '.' and compareBallIds splits on '.' to recover
                                        // the numbers.
                                        ballId = overID + "." + ballNum;

                                        //Strike Logic Section

                                        // Initial Capture
                                        if (k == 0) {
                                            prevOverID = overID;
                                        }

                                        // Resetting at the end of each over
                                        if (!prevOverID.equals(overID)) {
                                            // a and b are reset together, so in either innings the
                                            // first ball of the new over is flagged again.
                                            a = b = 0;
                                            prevOverID = overID;
                                        }

                                        // StrikeNum1 is 1 only for the first ball of an over
                                        // within innings "1" or "2" and 0 for the rest. Rows with
                                        // any other innings value get 0 for both StrikeNum1 and
                                        // status.
                                        StrikeNum1 = 0;

                                        // The first ball of the over in each innings sets the batting pair

                                        if(innings.equals("1") && a==0)
                                        {
                                            prevStriker1 = striker;
                                            prevNonStriker1 = nonStriker;
                                            a++;
                                            StrikeNum1 = 1;
                                        }
                                        else if(innings.equals("2") && b==0)
                                        {
                                            prevStriker2 = striker;
                                            prevNonStriker2 = nonStriker;
                                            b++;
                                            StrikeNum1 = 1;
                                        }

                                        // status is 1 when the striker and non-striker match the
                                        // previous ball of the same innings in the same order. It
                                        // is 0 when the pair changed, and the new pair is then
                                        // remembered. The first ball of an over always gets 1
                                        // because its pair was just stored. Example for one over:
                                        // A/B, A/B, B/A gives status 1, 1, 0 and StrikeNum1 1, 0,
                                        // 0.
                                        int status = 0;

                                        if (prevStriker1.equals(striker) && prevNonStriker1.equals(nonStriker) && innings.equals("1")){
                                            status = 1; }

                                        else if(innings.equals("1"))
                                        {
                                            prevStriker1 = striker;
                                            prevNonStriker1 = nonStriker;
                                        }

                                        // Only one of the two innings checks can apply to a row,
                                        // since each tests a different innings value.
                                        if (prevStriker2.equals(striker) && prevNonStriker2.equals(nonStriker) && innings.equals("2")){
                                            status = 1; }

                                        else if(innings.equals("2"))
                                        {
                                            prevStriker2 = striker;
                                            prevNonStriker2 = nonStriker;
                                        }


                                        // Rows are tagged "individual" here and "official" in the
                                        // second pass; getLocalData asks the store for "official".
                                        individualList.add(new AllSportsModel(teamName, bowler, striker, nonStriker, ballId, ballType, runs, currentScore, innings, wicketOption, wicket, extras, "individual", StrikeNum1, status, category));

                                    }
                                    // The whole individual list is stored before the official
                                    // array is read, so a parse error in the official array leaves
                                    // these rows in the store.
                                    myDB.insertData(individualList);

                                    int StrikeNum2;

                                    // The batting pairs and counters restart so the official pass
                                    // does not inherit the individual pass's last state; the i ==
                                    // 0 check reseeds prevOverID.
                                    prevStriker1 = prevNonStriker1 = prevStriker2 = prevNonStriker2 = "";
                                    a=0;b=0;
                                    // Applies the same strike and status logic as the individual
                                    // pass to reportStatus.ballByBall, so the worked example above
                                    // holds here too.
                                    for (int i = 0; i < ballbyball.length(); i++) {
                                        JSONObject obj2 = ballbyball.getJSONObject(i);

                                        striker = obj2.getString("striker");
                                        nonStriker = obj2.getString("nonStriker");
                                        bowler = obj2.getString("bowler");
                                        teamName = obj2.getString("teamName");
                                        wicket = obj2.getString("wicket");
                                        currentScore = obj2.getString("currentScore");
                                        runs = obj2.getString("runs");
                                        ballNum = obj2.getString("ballNum");
                                        overID = obj2.getString("overID");
                                        ballType = obj2.getString("ballType");
                                        innings = obj2.getString("innings");
                                        String category = obj2.getString("category");
                                        wicketOption = obj2.getString("wicketOption");
                                        wicket = obj2.getString("wicket");
                                        extras = obj2.getString("extras");
                                        ballId = overID + "." + ballNum;

                                        //Strike Logic Section

                                        // Initial Capture
                                        if (i == 0) {
                                            prevOverID = overID;
                                        }

                                        // Resetting at the end of each over
                                        if (!prevOverID.equals(overID)) {
                                            a = b = 0;
                                            prevOverID = overID;
                                        }

                                        StrikeNum2 = 0;

                                        // The first ball of the over in each innings sets the batting pair

                                        if(innings.equals("1") && a==0)
                                        {
                                            prevStriker1 = striker;
                                            prevNonStriker1 = nonStriker;
                                            a++;
                                            StrikeNum2 = 1;
                                        }
                                        else if(innings.equals("2") && b==0)
                                        {
                                            prevStriker2 = striker;
                                            prevNonStriker2 = nonStriker;
                                            b++;
                                            StrikeNum2 = 1;
                                        }

                                        int status = 0;

                                        if (prevStriker1.equals(striker) && prevNonStriker1.equals(nonStriker) && innings.equals("1") ){
                                            status = 1;}

                                        else if(innings.equals("1"))
                                        {
                                            prevStriker1 = striker;
                                            prevNonStriker1 = nonStriker;
                                        }

                                        if (prevStriker2.equals(striker) && prevNonStriker2.equals(nonStriker) && innings.equals("2") ){
                                            status = 1;}

                                        else if(innings.equals("2"))
                                        {
                                            prevStriker2 = striker;
                                            prevNonStriker2 = nonStriker;
                                        }

                                        officialList.add(new AllSportsModel(teamName, bowler, striker, nonStriker, ballId, ballType, runs, currentScore, innings, wicketOption, wicket, extras, "official",StrikeNum2, status, category));
                                    }

                                    myDB.insertData(officialList);
                                    // The screen is redrawn from the store, so the displayed rows
                                    // are the ones read back and reordered there, not officialList
                                    // as parsed.
                                    getLocalData();
                                }
                                else
                                {
                                    progressBar.setVisibility(View.GONE);
                                }
                            } catch (JSONException e)
                            {
                                // A malformed body leaves in the store whatever was inserted
                                // before the failing key, and no redraw happens.
                                progressBar.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // Network and HTTP failures are only logged; the progress bar and the
                            // emptied store are left as they are.
                            Log.e("Volley Error:", error.getMessage() == null ? "Volley Error" : error.getMessage());
                        }
                    })
            {
                @Override
                protected Map<String, String> getParams()
                {
                    // These are sent as the POST's form fields. matchID is fixed at "1", while
                    // eventID and riderID come from preferences.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("matchID", "1");
                    params.put("riderID", riderID);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The arguments are the initial timeout in milliseconds, the maximum retry count and
            // the backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(true);

        }

    }

    /**
     * Rebuilds the displayed list from the store's "official" rows. It recomputes the strike flags
     * in cursor order, splits rows by batting side, sorts each side by ball id and installs a new
     * adapter. With no rows it only refreshes the header and card, leaving any earlier adapter in
     * place, and it closes the cursor either way.
     */
    private void getLocalData()
    {
        card_view.setVisibility(View.VISIBLE);
        // The header texts come from the fields read in onCreateView and updated by each parsed
        // server response.
        tv_vs_header.setText(verses);
        tv_date.setText(matchDay);
        tv_time.setText(matchTime);
        progressBar.setVisibility(View.GONE);


        String striker, prevStriker1 = "", nonStriker, prevNonStriker1 = "";
        String bowler, teamName, wicket, currentScore, runs, ballNum, ballId, ballType, innings, overID = "0", prevOverID = "0";
        String wicketOption, extra, type;

        String prevStriker2 =  "", prevNonStriker2 =  "";
        int StrikeNum1, a=0, b=0;
        // Counts cursor rows so that only the first row seeds prevOverID.
        int row = 0;
        ArrayList<AllSportsModel> list = new ArrayList<>();
        // The column indexes 1 to 14 below follow the store's column order; index 0 is never read.
        Cursor c = myDB.getScorerData("official");
        if (c.getCount() > 0)
        {
            while (c.moveToNext())
            {
                teamName = c.getString(1);
                bowler = c.getString(2);
                striker = c.getString(3);
                nonStriker = c.getString(4);
                ballId = c.getString(5);
                ballType = c.getString(6);
                runs = c.getString(7);
                currentScore = c.getString(8);
                innings = c.getString(9);
                String cat = c.getString(14);


                //Strike Logic Section
                overID = ballId.substring(0, ballId.indexOf('.'));
                // overID is the text before the first '.', so "12.4" gives "12". The ballId must
                // contain a '.', as the "over.ball" ids built by getServerData do, or substring
                // throws. The flags below repeat the server-side logic, so they follow the order
                // in which the cursor returns rows.
                StrikeNum1 = 0;

                // Initial Capture
                if(row == 0)
                    prevOverID = overID;

                // Resetting at the end of each over
                if (!prevOverID.equals(overID)) {
                    a = b = 0;
                    prevOverID = overID;
                }

                // The first ball of the over in each innings sets the batting pair

                if(innings.equals("1") && a==0)
                {
                    prevStriker1 = striker;
                    prevNonStriker1 = nonStriker;
                    a++;
                    StrikeNum1 = 1;
                }
                else if(innings.equals("2") && b==0)
                {
                    prevStriker2 = striker;
                    prevNonStriker2 = nonStriker;
                    b++;
                    StrikeNum1 = 1;
                }

                int status = 0;

                if (prevStriker1.equals(striker) && prevNonStriker1.equals(nonStriker) && innings.equals("1")){
                    status = 1; }

                else if(innings.equals("1"))
                {
                    prevStriker1 = striker;
                    prevNonStriker1 = nonStriker;
                }

                if (prevStriker2.equals(striker) && prevNonStriker2.equals(nonStriker) && innings.equals("2")){
                    status = 1; }

                else if(innings.equals("2"))
                {
                    prevStriker2 = striker;
                    prevNonStriker2 = nonStriker;
                }

                // The remaining columns are read after the flag logic; the row's own type column
                // is passed through instead of being fixed to "official".
                wicketOption = c.getString(10);
                wicket = c.getString(11);
                extra = c.getString(12);
                type = c.getString(13);
                list.add(new AllSportsModel(teamName, bowler, striker, nonStriker, ballId, ballType, runs, currentScore, innings, wicketOption, wicket, extra, type, StrikeNum1, status, cat));

                row++;
                prevOverID = overID;
            }

            // The old list object is emptied and officialList now refers to the rows just read.
            officialList.clear();
            officialList = list;

            // The batting side for the top block is the team of the first innings-"1" row in
            // cursor order. With no such row it stays "", and each row goes to sort2 unless its
            // team name is also "".
            String battingTeam = "";
            for(int i=0;i<officialList.size() ; i++)
            {
                if (officialList.get(i).getInnings().equals("1"))
                {
                    battingTeam = officialList.get(i).getBattingTeamName();
                    break;
                }
            }

            // Both buffers are reused across calls, so they are cleared before refilling.
            sort1.clear();
            sort2.clear();
            for(int i=0 ; i<officialList.size() ; i++)
            {
                if(officialList.get(i).getBattingTeamName().equals(battingTeam))
                    sort1.add(officialList.get(i));
                else
                    sort2.add(officialList.get(i));
            }
            Log.d("sort1", sort1.toString());
            Log.d("sort2", String.valueOf(sort2));
            // Keys are compared by over number and then ball number, as integers. Collections.sort
            // is stable, so equal keys keep cursor order.
            Collections.sort(sort1, new Comparator<AllSportsModel>() {
                @Override
                public int compare(AllSportsModel allSportsModel, AllSportsModel t1) {
                    return compareBallIds(allSportsModel.getOvers(), t1.getOvers());
                }
            });
            Collections.sort(sort2, new Comparator<AllSportsModel>() {
                @Override
                public int compare(AllSportsModel allSportsModel, AllSportsModel t1) {
                    return compareBallIds(allSportsModel.getOvers(), t1.getOvers());
                }
            });
            // The first-innings side's balls come first, then the other side's, each in
            // over-then-ball order.
            sort1.addAll(sort2);

             // A new adapter wraps sort1 on each call, and a fresh layout manager is set with it.
             adapter = new LiveScoreAdapter(context, sort1);
            recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recycler_view.setAdapter(adapter);
            recycler_view.setHasFixedSize(true);
            adapter.notifyDataSetChanged();
            recycler_view.setNestedScrollingEnabled(false);


            // Scrolls toward the last ball. officialList and sort1 have the same size here because
            // every row went to exactly one of the two buffers.
            recycler_view.smoothScrollToPosition(officialList.size());


        }


        // The cursor is closed whether or not any rows were found.
        c.close();

    }

    /**
     * Orders "over.ball" strings numerically, so "9.5" sorts before "10.2" and "3.2" before
     * "3.10", unlike plain string order. Each string needs integer text on both sides of a '.',
     * otherwise the array indexing or parseInt throws.
     */
    private static int compareBallIds(String x, String y) {
        String[] p = x.split("\\.");
        String[] q = y.split("\\.");
        int cmp = Integer.compare(Integer.parseInt(p[0]), Integer.parseInt(q[0]));
        // Ball numbers are compared only when the overs tie; for example, "4.1" against "4.6"
        // gives a negative result.
        return cmp != 0 ? cmp : Integer.compare(Integer.parseInt(p[1]), Integer.parseInt(q[1]));
    }
}
