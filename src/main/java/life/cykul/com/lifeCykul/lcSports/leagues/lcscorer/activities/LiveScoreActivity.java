/*
 * Shows one cricket match in four views (ball-by-ball commentary, per-over summaries, a two-team
 * scorecard and a wagon-wheel plot), each filled from a POST request sent through one lazily
 * created Volley queue. The tab handlers in onClick swap which layouts are visible, store the
 * active tab's label in button_text and call the matching loader, and swipe-to-refresh reads
 * button_text to pick the loader again. getData parses the commentary into the static lists sort1
 * and sort2 and merges them into sort2, which getLivedata shows directly and getoverdata condenses
 * into per-over rows on a copy. scorecardData and scorecardData1 fill the shared scorecard widgets
 * with team A or team B figures, and wagonData rebuilds the WagonLine view inside r_ground for the
 * team held in wagonPref. Each of the four network loaders shows rl_progress_center while its
 * request runs, and when the device is offline shows a dialog and the no-data panel instead.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LiveCommentaryAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LiveoverAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.ScorecardBattingAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.ScorecardBowlingAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.ScorecardFocAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tab and team-toggle views and as the row callback for
 * both scorecard adapters, which receive LiveScoreActivity.this when they are built.
 */
public class LiveScoreActivity extends AppCompatActivity implements View.OnClickListener,ScorecardBattingAdapter.BattingScoreInterface,ScorecardBowlingAdapter.BowlingScoreInterface{
    @Override
    public void cardclick(String s, String btype, String strommenamtatus, String status, String balface, String four) {

    }

    @Override
    public void bowlcardclick(String s, String bname, String name, String over, String runs, String worket) {

    }


    LiveCommentaryAdapter liveCommentaryAdapter;
    /**
     * Rows for the batting, bowling and fall-of-wickets lists; both scorecard loaders clear and
     * refill them, so after a successful response they hold one team's card only.
     */
    ArrayList<ScoreCardPojo>score_list;
    ArrayList<ScoreCardPojo>bowlscore_list;
    ArrayList<ScoreCardPojo>foc_list;
    ScorecardBattingAdapter scorecardBattingAdapter;
    ScorecardBowlingAdapter scorecardBowlingAdapter;
    ScorecardFocAdapter scorecardFocAdapter;

    /**
     * The offline branches of the loaders show the no-data panel only while this list is empty.
     */
    ArrayList<AllSportsModel> list;
    /**
     * Holds the most recent delay thread started by getLivedata or getoverdata; each call replaces
     * the reference without waiting for the earlier thread to finish.
     */
    Thread thread;
    /**
     * Static, so these lists outlive any one activity instance; onCreate replaces both with new
     * empty lists. sort1 collects first-innings balls and sort2 the rest, after which getData
     * appends sort1 to sort2, making sort2 the merged list that the Live and Overs views read.
     */
    public static ArrayList<AllSportsModel>sort1;
    public static ArrayList<AllSportsModel>sort2;
    LiveoverAdapter liveoverAdapter;
    Context context;
    /**
     * Request keys read in onCreate: riderID from saved preferences, the others from the launching
     * intent's extras. The getParams overrides copy them into the POST bodies, the commentary
     * request sending all four ids and the scorecard and wagon requests only the event and match
     * ids.
     */
    String name,riderID,deptID,eventID,matchID,gameType;
    TextView live,scorecard,overs,team1,team2,team1_score,team2_score,result,wagon,de_team1,de_team2,de_tmscore1,de_tmscore2,de_result
            ,total_run,extras,notout_bat,didntbat,match_date,mom_player,tv_nodata,tabtm1,tabtm2;
    RecyclerView liverecyclerview,overrecyclerview,recycle_batingcard,recycle_bowlingcard,recycle_foc;
    View view_scorecard,view_live,view_overs,view_wagon;
    LinearLayout main_layout,rl_progress_center,ll_nodata,wktfall_layout,scorecard_layout,bowling_layout,wagon_layout;
    /**
     * button_text names the active tab by copying that tab's label text, and the refresh listener
     * and getData compare it case-insensitively with fixed labels; its initial value sends a
     * refresh to scorecardData before any tab is tapped. wagonPref is "1" or "2" and selects which
     * team's wagon data wagonData draws.
     */
    String WebUrl="", button_text="Scorecard",wagonPref="1";
    WebView wv1;
    RelativeLayout r_ground;
    /**
     * The plot currently added to r_ground; wagonData removes it before building a replacement, so
     * a successful reload leaves one plot attached.
     */
    WagonLine wagonLine;
    TextView st_team1,st_team2;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView vsicon;
    LinearLayout header,mom_layout;
    /**
     * Created on first use by getQueue and stopped in onDestroy; every request in this class goes
     * through it.
     */
    RequestQueue volleyQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar, binds the views, reads the match identifiers and then starts the
        // scorecard and commentary loads; the lists are created before the loaders run because
        // their response handlers clear and fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score);
        context=LiveScoreActivity.this;

        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.blackColorTrans), PorterDuff.Mode.SRC_ATOP);

        list=new ArrayList<>();
        sort1=new ArrayList<>();
        sort2=new ArrayList<>();
        score_list=new ArrayList<>();
        bowlscore_list=new ArrayList<>();
        foc_list=new ArrayList<>();

        scorecard=findViewById(R.id.scorecard);
        r_ground=findViewById(R.id.r_ground);
        view_scorecard=findViewById(R.id.view_scorecard);
        live=findViewById(R.id.live);
        view_live=findViewById(R.id.view_live);
        overs=findViewById(R.id.overs);
        view_overs=findViewById(R.id.view_overs);
        wagon=findViewById(R.id.wagon);
        view_wagon=findViewById(R.id.view_wagon);
        wv1=findViewById(R.id.webview_list);
        main_layout=findViewById(R.id.main_layout);
        rl_progress_center=findViewById(R.id.rl_progress_center);
        // The spinner starts hidden; each loader shows it and hides it again in its response and
        // error handlers.
        rl_progress_center.setVisibility(View.GONE);
        team1=findViewById(R.id.team1);
        team2=findViewById(R.id.team2);
        team1_score=findViewById(R.id.team1_score);
        team2_score=findViewById(R.id.team2_score);

        swipeRefreshLayout=findViewById(R.id.swipe_refresh_layout);

        match_date=findViewById(R.id.match_date);
        de_team1=findViewById(R.id.de_team1);
        de_team2=findViewById(R.id.de_team2);
        de_tmscore1=findViewById(R.id.de_tmscore1);
        de_tmscore2=findViewById(R.id.de_tmscore2);
        vsicon=findViewById(R.id.vsicon);
        de_result=findViewById(R.id.de_result);
        total_run=findViewById(R.id.total_run);
        extras=findViewById(R.id.extras);
        notout_bat=findViewById(R.id.notout_bat);
        didntbat=findViewById(R.id.didntbat);
        wktfall_layout=findViewById(R.id.wktfall_layout);
        bowling_layout=findViewById(R.id.bowling_layout);
        tabtm1=findViewById(R.id.tabtm1);
        tabtm2=findViewById(R.id.tabtm2);
        scorecard_layout=findViewById(R.id.scorecard_layout);
        mom_layout=findViewById(R.id.mom_layout);
        mom_player=findViewById(R.id.mom_player);
        wagon_layout=findViewById(R.id.wagon_layout);
        // The two scorecard team tabs, the four view tabs and the two wagon team toggles all route
        // to onClick, which tells them apart by view id.
        tabtm1.setOnClickListener(this);
        tabtm2.setOnClickListener(this);
        header=findViewById(R.id.header);
        result=findViewById(R.id.result);
        scorecard.setOnClickListener(this);
        live.setOnClickListener(this);
        overs.setOnClickListener(this);
        wagon.setOnClickListener(this);
        st_team1=findViewById(R.id.stteam1);
        st_team2=findViewById(R.id.stteam2);
        st_team1.setOnClickListener(this);
        st_team2.setOnClickListener(this);
        // An empty string is the fallback when no rider is stored, and that empty value is what
        // gets posted and appended to the page address.
        riderID= PrefController.loadPreferences("riderID","",context);
        Intent intent=getIntent();
        deptID=intent.getStringExtra("departmentID");
        name=intent.getStringExtra("name");
        eventID=intent.getStringExtra("eventID");
        matchID=intent.getStringExtra("matchID");
        gameType=intent.getStringExtra("type");
        // The rider id is appended to the given page address as an extra query pair; if the intent
        // has no webUrl extra, Java string concatenation turns the null into the text "null" at
        // the start of the result. Only webview loads this address.
        WebUrl=getIntent().getStringExtra("webUrl");
        WebUrl=WebUrl+"&&riderID="+riderID;

        Log.d("livedata",eventID+","+riderID);
        TextView tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        tv_toolbar_name.setText(name);
        liverecyclerview=findViewById(R.id.liverecyclerview);
        liverecyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        overrecyclerview=findViewById(R.id.overrecyclerview);
        // Hidden at start; only the Overs tab makes this list visible.
        overrecyclerview.setVisibility(View.GONE);
        overrecyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        recycle_batingcard=findViewById(R.id.recycle_batingcard);
        recycle_batingcard.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        recycle_bowlingcard=findViewById(R.id.recycle_bowlingcard);
        recycle_bowlingcard.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        recycle_foc=findViewById(R.id.recycle_foc);
        recycle_foc.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);

        // Activity.runOnUiThread runs the action at once when called from the main thread, as
        // onCreate is, so the scorecard request is queued before the commentary request; the two
        // responses then arrive independently.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scorecardData();
            }
        });
        // Loads commentary up front even though no commentary tab is open yet, so sort2 is already
        // filled when the user opens Live or Overs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
        // Raises the pull distance needed to trigger a refresh to 400 pixels.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Scorecard reloads team A even when the team B tab is highlighted, Live and Overs
                // both refetch commentary, and the wagon view refreshes only when its tab label
                // reads "Stats" in any case. The layout's own indicator is turned off right away,
                // while each loader shows its own progress view until its response arrives.
                if(button_text.equalsIgnoreCase("Scorecard")){
                    scorecardData();

                }else if(button_text.equalsIgnoreCase("Live")||button_text.equalsIgnoreCase("Overs")){
                    getData();
                }
                else if(button_text.equalsIgnoreCase("Stats")){
                    wagonData(wagonPref);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }
    /**
     * Handles the toolbar's up arrow the same way as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed; the field is still null if
        // no request was ever made.
        if(volleyQueue!=null){ volleyQueue.stop(); }
        super.onDestroy();
    }
    /**
     * Builds the queue from the application context on the first call and returns that same
     * instance afterwards, so all loaders share one queue.
     */
    private RequestQueue getQueue(){
        if(volleyQueue==null){ volleyQueue=Volley.newRequestQueue(getApplicationContext()); }
        return volleyQueue;
    }
    /**
     * Joins the items with a space after each, so ["1", "4", "0"] becomes "1 4 0 " with a trailing
     * space and an empty list becomes an empty string; getData uses it to turn an over description
     * into one line of text.
     */
    public static String convertArrayToString(ArrayList<String> array) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            str.append(array.get(i)).append(" ");

        }
        return str.toString();
    }
    /**
     * Copies each element as a string into a new list; a null array gives an empty list, and an
     * element that getString rejects is logged and left out, so the result can be shorter than the
     * input.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray jsonArray) {

        ArrayList<String> stringArray = new ArrayList<String>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    stringArray.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringArray;
    }
    /**
     * Each view-tab case hides the other content panels and underline views, shows its own, stores
     * the tab's label in button_text and then calls its loader. The scorecard and wagon cases also
     * reset their team selection to the first team.
     */
    @Override
    public void onClick(View v) {
        Log.d("tabnumber", "" + v.getId());
        switch (v.getId()) {
            // Renders whatever sort2 already holds through getLivedata without a new request;
            // fresh commentary comes from getData on refresh.
            case R.id.live:
                ll_nodata.setVisibility(View.GONE);
                overrecyclerview.setVisibility(View.GONE);
                liverecyclerview.setVisibility(View.VISIBLE);
                wagon_layout.setVisibility(View.GONE);
                button_text = live.getText().toString();
                scorecard_layout.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
                view_scorecard.setVisibility(View.GONE);
                view_overs.setVisibility(View.GONE);
                view_live.setVisibility(View.VISIBLE);
                view_wagon.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                getLivedata();
                break;

            // Same layout switch as the Live case but for the over list; getoverdata rebuilds the
            // per-over rows from sort2 on each visit.
            case R.id.overs:
                ll_nodata.setVisibility(View.GONE);
                scorecard_layout.setVisibility(View.GONE);
                liverecyclerview.setVisibility(View.GONE);
                wagon_layout.setVisibility(View.GONE);
                overrecyclerview.setVisibility(View.VISIBLE);
                button_text=overs.getText().toString();
                main_layout.setVisibility(View.VISIBLE);
                view_scorecard.setVisibility(View.GONE);
                view_overs.setVisibility(View.VISIBLE);
                view_live.setVisibility(View.GONE);
                view_wagon.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                getoverdata();
                break;

            // Hides the header and main layout, re-highlights the first team tab and reloads team
            // A's card, so opening the scorecard starts on team A whichever team was shown before.
            case R.id.scorecard:
                main_layout.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                scorecard_layout.setVisibility(View.VISIBLE);
                overrecyclerview.setVisibility(View.GONE);
                liverecyclerview.setVisibility(View.GONE);
                wagon_layout.setVisibility(View.GONE);
                button_text=scorecard.getText().toString();
                view_live.setVisibility(View.GONE);
                view_overs.setVisibility(View.GONE);
                view_scorecard.setVisibility(View.VISIBLE);
                view_wagon.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.GONE);
                tabtm1.setBackground(getResources().getDrawable(R.drawable.topcurve));
                tabtm1.setTextColor(getResources().getColor(R.color.white));
                tabtm2.setBackgroundColor(getResources().getColor(R.color.white));
                tabtm2.setTextColor(getResources().getColor(R.color.blackColorTrans));
                scorecardData();
                break;
            // The team toggles refetch only when the selection actually changes; tapping the team
            // already selected does nothing.
            case R.id.stteam1:
                Log.d("Mywagon","1");
                if(wagonPref.equalsIgnoreCase("2")){
                    wagonPref="1";
                    st_team1.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                    st_team1.setTextColor(getResources().getColor(R.color.white));
                    st_team2.setBackground(getResources().getDrawable(R.drawable.white_progress));
                    st_team2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    wagonData(wagonPref);
                }
                break;
            case R.id.stteam2:
                if(wagonPref.equalsIgnoreCase("1")){
                    wagonPref="2";
                    st_team2.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                    st_team2.setTextColor(getResources().getColor(R.color.white));
                    st_team1.setBackground(getResources().getDrawable(R.drawable.white_progress));
                    st_team1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    wagonData(wagonPref);
                }
                break;
            // The scorecard team tabs restyle themselves and reload on every tap, even when that
            // team is already shown; tabtm1 loads team A through scorecardData and tabtm2 loads
            // team B through scorecardData1.
            case R.id.tabtm1:
                tabtm1.setBackground(getResources().getDrawable(R.drawable.topcurve));
                tabtm1.setTextColor(getResources().getColor(R.color.white));
                tabtm2.setBackgroundColor(getResources().getColor(R.color.white));
                tabtm2.setTextColor(getResources().getColor(R.color.blackColorTrans));
                scorecardData();
                break;
            case R.id.tabtm2:
                tabtm2.setBackground(getResources().getDrawable(R.drawable.topcurve));
                tabtm2.setTextColor(getResources().getColor(R.color.white));
                tabtm1.setBackgroundColor(getResources().getColor(R.color.white));
                tabtm1.setTextColor(getResources().getColor(R.color.blackColorTrans));
                scorecardData1();
                break;
            // Opening the wagon view resets the selection to the first team and restyles both
            // toggles to match before loading.
            case R.id.wagon:
                wagonPref="1";
                st_team1.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                st_team1.setTextColor(getResources().getColor(R.color.white));
                st_team2.setBackground(getResources().getDrawable(R.drawable.white_progress));
                st_team2.setTextColor(getResources().getColor(R.color.colorPrimary));
                scorecard_layout.setVisibility(View.GONE);
                liverecyclerview.setVisibility(View.GONE);
                overrecyclerview.setVisibility(View.GONE);
                wagon_layout.setVisibility(View.VISIBLE);
                button_text=wagon.getText().toString();
                main_layout.setVisibility(View.GONE);
                view_scorecard.setVisibility(View.GONE);
                view_overs.setVisibility(View.GONE);
                view_live.setVisibility(View.GONE);
                view_wagon.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
                wagonData(wagonPref);
                break;


        }
    }
    /**
     * WebView client used by webview: mail links are handed to another app, any other link loads
     * in the same WebView, and the page start and finish callbacks drive the spinner and the
     * enabled state of the Scorecard, Live and Overs tabs.
     */
    public class Client extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // Matches the scheme text anywhere in the URL, not only as a prefix; startActivity
            // throws ActivityNotFoundException when no app can handle the view intent.
            if (url.contains("mailto:")) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                // Returning true tells the WebView the URL was handled here, so navigation happens
                // only through this loadUrl call.
                view.loadUrl(url);
                return true;
            }
        }

        /**
         * Shows the spinner and disables the Scorecard, Live and Overs tabs while a page loads;
         * the wagon tab stays enabled.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!rl_progress_center.isShown()) {
                rl_progress_center.setVisibility(View.VISIBLE);
                scorecard.setEnabled(false);live.setEnabled(false);overs.setEnabled(false);
            }
        }
        /**
         * Undoes onPageStarted only while the spinner is still on screen; the try block logs any
         * exception instead of letting it escape the callback.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            try {
                if (rl_progress_center.isShown()) {
                    rl_progress_center.setVisibility(View.GONE);
                    scorecard.setEnabled(true);
                    live.setEnabled(true);overs.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Configures the WebView with JavaScript, file and content access, zoom gestures without
     * on-screen buttons and overview-mode scaling, then loads WebUrl; offline it shows the dialog
     * and the internet message instead.
     */
    private void webview() {
        if (Utils.isNetConnected(context)) {
            main_layout.setVisibility(View.GONE);
            wv1.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            wv1.getSettings().setLoadsImagesAutomatically(true);
            wv1.getSettings().setJavaScriptEnabled(true);
            wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            wv1.setWebViewClient(new Client());
            wv1.getSettings().setBuiltInZoomControls(true);
            wv1.getSettings().setDisplayZoomControls(false);
            wv1.getSettings().setAllowFileAccess(true);
            wv1.getSettings().setAllowContentAccess(true);
            wv1.getSettings().setLoadWithOverviewMode(true);
            wv1.loadUrl(WebUrl);
        } else {
            Utils.showDialog(context);
            rl_progress_center.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            wv1.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }
    /**
     * Fetches ball-by-ball commentary, fills the header with team names, scores and result, splits
     * the balls by innings into sort1 and sort2, and merges them into sort2. It then notifies any
     * existing adapters and, if Live or Overs is the active tab, renders that view again.
     */
    private void getData(){
        if(Utils.isNetConnected(context)){
            rl_progress_center.setVisibility(View.VISIBLE);
            // Volley delivers listener callbacks on the main thread, so the response handler can
            // set views directly.
            StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/boxCricketLeagues/scorer/index.php/liveScore/commentry", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("commentarydata",response);
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // Any value other than "true" (ignoring case and surrounding spaces)
                        // leaves every list and view as it was; only the spinner is hidden below.
                        String responseStatus=jsonObject.getString("resultStatus").trim();
                        if(responseStatus.equalsIgnoreCase("true")){
                            // The lists are emptied before parsing starts, so a JSONException part
                            // way through leaves them holding only the balls read up to that
                            // point.
                            list.clear();
                            sort1.clear();
                            sort2.clear();
                            JSONObject reportStatus=jsonObject.getJSONObject("reportStatus");
                            JSONObject headers=reportStatus.getJSONObject("headers");
                            team1.setText(headers.getString("teamOne").trim());
                            team2.setText(headers.getString("teamTwo").trim());
                            team1_score.setText(headers.getString("team1score").trim());
                            team2_score.setText(headers.getString("team2score").trim());
                            result.setText(headers.getString("result").trim());
                            // Each element must carry every key read below; a missing key throws
                            // JSONException and stops parsing at that ball.
                            JSONArray jsonArray=reportStatus.getJSONArray("ballByBall");
                            String teamName,bowlerName,strikerName,nonStrikerName,overId,ballNum,innings,commentary,score,strikerRun,strikerBallFaced,category,wicketOption,extras,wNBExtras,nonStrikerRun,nonStrikerBallFaced,bowlerData,overDescription,runs,oversAndBalls;
                            // secondInnings keeps its "1" default until a ball from another
                            // innings is read, so the two values differ only when both innings
                            // appear in the response.
                            String firstInnings="",secondInnings="1";
                            ArrayList<String>selected=new ArrayList<>();
                            JSONArray jsonArray1;
                            boolean isInningComplete=false,isInningComplete1=false;
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                teamName=jsonObject1.getString("teamName").trim();
                                bowlerName=jsonObject1.getString("bowler").trim();
                                strikerName=jsonObject1.getString("striker").trim();
                                nonStrikerName=jsonObject1.getString("nonStriker").trim();
                                overId=jsonObject1.getString("overID").trim();
                                ballNum=jsonObject1.getString("ballNum").trim();
                                innings=jsonObject1.getString("innings").trim();
                                commentary=jsonObject1.getString("commentry").trim();
                                score=jsonObject1.getString("currentScore").trim();
                                strikerRun=jsonObject1.getString("srunscored").trim();
                                strikerBallFaced=jsonObject1.getString("sballfaced").trim();
                                runs=jsonObject1.getString("runs").trim();
                                category=jsonObject1.getString("category").trim();
                                wicketOption=jsonObject1.getString("wicketOption").trim();
                                extras=jsonObject1.getString("extras").trim();
                                wNBExtras=jsonObject1.getString("wdnbExtras").trim();
                                nonStrikerRun=jsonObject1.getString("nonsrunscored").trim();
                                nonStrikerBallFaced=jsonObject1.getString("nonsballfaced").trim();
                                bowlerData=jsonObject1.getString("bowlerData").trim();

                                // overDescription must be a JSON array; any other type throws
                                // ClassCastException, which the JSONException handler below does
                                // not catch. The same array is converted twice, once into a spaced
                                // string and once into the list passed as the last constructor
                                // argument.
                                jsonArray1=(JSONArray)jsonObject1.get("overDescription");
                                overDescription=convertArrayToString(convertJSonArrayToArray(jsonArray1));
                                selected= convertJSonArrayToArray(jsonArray1);

                                // Builds the over.ball label, so overID "4" and ballNum "6" give
                                // "4.6". The ninth constructor argument is whether this label
                                // contains ".6" ("4.6" true, "4.5" false), and getoverdata reads
                                // it back through isIsshow to start a new over group.
                                oversAndBalls=overId+"."+ballNum;
                                // Balls whose innings is "1" (ignoring case) go to sort1; every
                                // other value, an empty one included, goes to sort2. Both
                                // constructors pass false as the twentieth argument, which
                                // getoverdata reads back through isInningComplete.
                                if(innings.equalsIgnoreCase("1")){
                                    firstInnings=innings;isInningComplete1=oversAndBalls.contains(".6");
                                    sort1.add(new AllSportsModel(teamName,bowlerName,strikerName,nonStrikerName,oversAndBalls,innings,commentary,score,isInningComplete1,strikerRun,strikerBallFaced,nonStrikerRun,nonStrikerBallFaced,bowlerData,runs,overDescription,category,wicketOption,extras,false,wNBExtras,"",selected));

                                }
                                else{
                                    secondInnings=innings;
                                    isInningComplete=oversAndBalls.contains(".6");
                                    sort2.add(new AllSportsModel(teamName,bowlerName,strikerName,nonStrikerName,oversAndBalls,innings,commentary,score,isInningComplete,strikerRun,strikerBallFaced,nonStrikerRun,nonStrikerBallFaced,bowlerData,runs,overDescription,category,wicketOption,extras,false,wNBExtras,"",selected));
                                }
                            }
                            // When both innings are present, the first ball in sort1 is marked as
                            // innings-complete, and then all of sort1 is appended after sort2.
                            // Example: balls with innings 2, 1, 2, 1 in that order end up as 2, 2,
                            // 1, 1, with the first innings-1 ball marked.
                            if(sort1.size()>0){
                                if(!firstInnings.equalsIgnoreCase(secondInnings)){
                                    sort1.get(0).setInningComplete(true);
                                }
                                sort2.addAll(sort1);
                            }
                            Log.d("hhhh",sort2.size()+","+button_text);
                            // LiveCommentaryAdapter was built on sort2 itself, so notifying it is
                            // enough; the over adapter holds a copy, so the Overs branch below
                            // rebuilds it through getoverdata.
                            if(liveCommentaryAdapter!=null){ liveCommentaryAdapter.notifyDataSetChanged(); }
                            if(liveoverAdapter!=null){ liveoverAdapter.notifyDataSetChanged(); }
                            // Renders only the visible tab; on the first load button_text is
                            // Scorecard, so neither commentary view is built until the user opens
                            // its tab.
                            if(button_text.equalsIgnoreCase("Live")){
                                getLivedata();
                            }else if(button_text.equalsIgnoreCase("Overs")){
                                getoverdata();
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success, a non-true status and a parse failure alike, so the
                    // spinner is hidden whatever the response held.
                    rl_progress_center.setVisibility(View.GONE);

                }
            }, new Response.ErrorListener() {
                // A network error or timeout leaves the existing lists and views unchanged apart
                // from the spinner.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("commentaryError",""+error);
                    rl_progress_center.setVisibility(View.GONE);
                }


            }) {
                // Volley calls this when it encodes the POST body, sending the event, match, rider
                // and game type as form fields.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("eventID",eventID);
                    params.put("matchID",matchID);
                    params.put("riderID",riderID);
                    params.put("gameType",gameType);
                    Log.d("liveparams",params.toString());
                    return params;
                }
            };
            RequestQueue queue  = getQueue();
            queue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(true);
        }
        else{
            Utils.showDialog(context);
            rl_progress_center.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            wv1.setVisibility(View.GONE);
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }

        }
    }

    /**
     * Shows sort2 in the Live list after a half-second pause on a background thread; nothing is
     * fetched, so it shows whatever getData last stored.
     */
    public void getLivedata(){
       // Disables the Scorecard, Live and Overs tabs while the spinner is up, so no other view can
       // be opened during the pause.
       if(!rl_progress_center.isShown()){
           rl_progress_center.setVisibility(View.VISIBLE);
           scorecard.setEnabled(false);live.setEnabled(false);overs.setEnabled(false);
       }
        thread=new Thread()
        {
            @Override
            public void run() {
                super.run();
                try {
                    // If the thread is interrupted during the 500 ms sleep, the UI update is never
                    // posted and only the stack trace is logged.
                    sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Livedatalength",""+sort2.size());
                            // A fresh adapter is built over sort2 on each call; with an empty
                            // sort2 the list is hidden and the no-data panel shown, with whatever
                            // text it last held.
                            if(sort2.size()>0){
                                ll_nodata.setVisibility(View.GONE);
                                main_layout.setVisibility(View.VISIBLE);
                                if(rl_progress_center.isShown()){ rl_progress_center.setVisibility(View.GONE);}
                                scorecard.setEnabled(true);live.setEnabled(true);overs.setEnabled(true);
                                liveCommentaryAdapter=new LiveCommentaryAdapter(context,sort2);
                                liverecyclerview.setAdapter(liveCommentaryAdapter);
                                liveCommentaryAdapter.notifyDataSetChanged();
                            }
                            else{  if(rl_progress_center.isShown()){ rl_progress_center.setVisibility(View.GONE);
                                scorecard.setEnabled(true);live.setEnabled(true);overs.setEnabled(true);}
                                main_layout.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);}
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }};
        thread.start();
    }

    /**
     * Condenses sort2 into one summary row per over for the Overs list after the same half-second
     * pause as getLivedata. Each group's run total replaces the current score, and a "bowler to
     * batter & batter" line replaces the commentary, on the row that opened the group.
     */
    public void getoverdata(){
        if(!rl_progress_center.isShown()){
            rl_progress_center.setVisibility(View.VISIBLE);
            scorecard.setEnabled(false);live.setEnabled(false);overs.setEnabled(false);
        }
        thread=new Thread()
        {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no commentary the over list is not rebuilt; the content is
                            // hidden and the no-data panel shown.
                            if(sort2.size()>0){
                                ll_nodata.setVisibility(View.GONE);
                                main_layout.setVisibility(View.VISIBLE);
                                // Rows flagged by isIsshow() open a group; the group's runs and batters are written onto that row
                                int j = 0, score = 0, overCount = 0, lastIndex = 0;
                                int k ;
                                String over = "";
                                ArrayList<AllSportsModel>newList=new ArrayList<>();
                                // The over summaries go on copies, so the Live tab keeps each ball's own commentary and score.
                                for (AllSportsModel m : sort2) {
                                    newList.add(new AllSportsModel(m.getBattingTeamName(), m.getBowlerName(), m.getStrikerName(), m.getNonStrikerName(), m.getOvers(), m.getInnings(), m.getCommentry(), m.getCurrentScore(), m.isIsshow(), m.getStrikerRun(), m.getStrikerBall(), m.getNonstrikerRun(), m.getNonstrikerBall(), m.getBowlerData(), m.getRuns(), m.getShowrun(), m.getCategory(), m.getWicketOption(), m.getExtras(), m.isInningComplete(), m.getWdnbExtras(), m.getOvercommentry(), m.getDescBallbyBall()));
                                }
                                // Collects the distinct striker and non-striker names of the
                                // current group in first-seen order; the contains checks keep each
                                // name once.
                                ArrayList<String> strikerArray = new ArrayList<>();
                                String strikername,nonstrikername,bowlername = "",tempString1="";
                                // Worked example with all extras zero except one: rows A (flagged,
                                // 1 run), B (4), C (0 runs, 1 extra), D (flagged, 6), E (2). A
                                // starts score at 1, B and C raise it to 6, D writes "6 runs" onto
                                // A and restarts at 6, and E, the last row, raises it to 8, which
                                // is written onto D.
                                for (k = 0; k < newList.size(); k++) {
                                    // j equals k + 1 at each test below, so j != newList.size()
                                    // holds for every row except the last, and the open group is
                                    // flushed at the end only when the final row is reached.
                                    j++;
                                    if(newList.get(k).isIsshow()){
                                        // A flagged row after the first closes the group held at
                                        // lastIndex, then begins a new group seeded with this
                                        // row's runs and batters. If row 0 was not flagged,
                                        // lastIndex is still 0, so the leading unflagged rows are
                                        // summarised onto row 0.
                                        if(k!=0){
                                            Log.d("total_run", "" + score);
                                            newList.get(lastIndex).setCurrentScore(score + " runs");
                                            Log.d("total_run_list", strikerArray.toString());
                                            // The bowler is read from sort2 at the same index;
                                            // this matches the copy because newList was built from
                                            // sort2 in order and only newList rows are edited.
                                            bowlername = sort2.get(lastIndex).getBowlerName().trim();
                                            // Joins the names with " & ", so ["P1", "P2"] becomes
                                            // "P1 & P2"; tempString1 must be empty at the start of
                                            // each group for the first name to stand alone.
                                            for(int s=0;s<strikerArray.size();s++){
                                                if(tempString1.equalsIgnoreCase("")){
                                                    tempString1 = strikerArray.get(s);
                                                }else {
                                                    tempString1 = tempString1 + " & " + strikerArray.get(s);
                                                }
                                            }
                                            over = bowlername + " to " + tempString1;
                                            newList.get(lastIndex).setCommentry(over);
                                            strikerArray.clear();
                                            // score is set here rather than added to, and the
                                            // continue below skips the reset at the loop's end, so
                                            // the new group's total carries into the rows that
                                            // follow. Every runs, extras and wdnbExtras value must
                                            // parse as an int; a non-numeric or empty value throws
                                            // NumberFormatException on the main thread, where
                                            // nothing here catches it.
                                            score = Integer.parseInt(newList.get(k).getRuns()) + 0 + Integer.parseInt(newList.get(k).getExtras()) + Integer.parseInt(newList.get(k).getWdnbExtras());
                                            strikername = newList.get(k).getStrikerName().trim();
                                            nonstrikername = newList.get(k).getNonStrikerName().trim();
                                            if(!strikerArray.contains(strikername)){
                                                strikerArray.add(strikername);
                                            }
                                            if(!strikerArray.contains(nonstrikername)){
                                                strikerArray.add(nonstrikername);
                                            }
                                            tempString1="";
                                            lastIndex = k;
                                            // If the final row is itself flagged, it ends the loop
                                            // through this branch, so that row keeps its own score
                                            // and commentary.
                                            continue;
                                        }
                                        // Among flagged rows only row 0 reaches this point: it
                                        // starts the first group, and unless it is also the last
                                        // row the loop moves on with lastIndex at 0.
                                        strikername = newList.get(k).getStrikerName().trim();
                                        nonstrikername = newList.get(k).getNonStrikerName().trim();
                                        if (!strikerArray.contains(strikername)) {
                                            strikerArray.add(strikername);
                                        }
                                        if (!strikerArray.contains(nonstrikername)) {
                                            strikerArray.add(nonstrikername);
                                        }
                                        score = score + Integer.parseInt(newList.get(k).getRuns()) + Integer.parseInt(newList.get(k).getExtras()) + Integer.parseInt(newList.get(k).getWdnbExtras());
                                        overCount++;
                                        if(j != newList.size()){
                                            lastIndex = k;
                                            continue;
                                        }
                                        // Reached only when the whole list is a single flagged
                                        // row, which then summarises itself.
                                        newList.get(k).setCurrentScore(score + " runs");
                                        bowlername = sort2.get(k).getBowlerName().trim();
                                        for(int s=0;s<strikerArray.size();s++){
                                            if(tempString1.equalsIgnoreCase("")){
                                                tempString1 = strikerArray.get(s);
                                            }else {
                                                tempString1 = tempString1 + " & " + strikerArray.get(s);
                                            }
                                        }
                                        over = bowlername + " to " + tempString1;
                                        newList.get(k).setCommentry(over);
                                        strikerArray.clear();
                                        tempString1="";
                                        lastIndex = k;
                                    }else{
                                        // Unflagged rows add to the open group; only the last row,
                                        // when unflagged, writes the final group's total and
                                        // batters onto the row at lastIndex.
                                        score = score + Integer.parseInt(newList.get(k).getRuns()) + Integer.parseInt(newList.get(k).getExtras()) + Integer.parseInt(newList.get(k).getWdnbExtras());
                                        strikername = newList.get(k).getStrikerName().trim();
                                        nonstrikername = newList.get(k).getNonStrikerName().trim();
                                        if (!strikerArray.contains(strikername)) {
                                            strikerArray.add(strikername);
                                        }
                                        if (!strikerArray.contains(nonstrikername)) {
                                            strikerArray.add(nonstrikername);
                                        }
                                        if(j != newList.size()){
                                            continue;
                                        }
                                        newList.get(lastIndex).setCurrentScore(score + " runs");
                                        for(int s=0;s<strikerArray.size();s++){
                                            if(tempString1.equalsIgnoreCase("")){
                                                tempString1 = strikerArray.get(s);
                                            }else {
                                                tempString1 = tempString1 + " & " + strikerArray.get(s);
                                            }
                                        }
                                        over = sort2.get(lastIndex).getBowlerName().trim() + " to " + tempString1;
                                        newList.get(lastIndex).setCommentry(over);
                                        strikerArray.clear();
                                        tempString1="";
                                    }
                                    // Reached only after the last row, or after row 0 when it is
                                    // the only row, since every other path continues; score
                                    // therefore carries from row to row within a group.
                                    score = 0;
                                }
                                Log.d("total_run_list",""+sort2);
                                if(rl_progress_center.isShown()){ rl_progress_center.setVisibility(View.GONE);}
                                scorecard.setEnabled(true);live.setEnabled(true);overs.setEnabled(true);
                                // The adapter is rebuilt over the new copy each time, which is why
                                // getData calls this method again rather than relying on
                                // notifyDataSetChanged.
                                liveoverAdapter=new LiveoverAdapter(context,newList);
                                overrecyclerview.setAdapter(liveoverAdapter);
                                liveoverAdapter.notifyDataSetChanged();
                            }
                            else{ if(rl_progress_center.isShown()){ rl_progress_center.setVisibility(View.GONE);
                                scorecard.setEnabled(true);live.setEnabled(true);overs.setEnabled(true);}
                                main_layout.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);}
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }};
        thread.start();
    }

    /**
     * Loads the team A scorecard: match header, man of the match, did-not-bat and extras text,
     * then the batting, bowling and fall-of-wickets lists, each shown through a new adapter. Empty
     * bowling or fall-of-wickets arrays hide their layouts instead.
     */
    public void scorecardData(){
        if(Utils.isNetConnected(context)){
            rl_progress_center.setVisibility(View.VISIBLE);
            StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/boxCricketLeagues/scoreCardCricAPI.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // The status is read from the "response" key, not the "resultStatus" key
                        // getData uses; any value other than "true" leaves the current card on
                        // screen.
                        String status=jsonObject.getString("response");
                        if(status.equalsIgnoreCase("true")){
                            // Clearing score_list empties the list the previous batting adapter
                            // was given, and a new list then replaces the field, so the new
                            // adapter below gets a list of its own.
                            score_list.clear();
                            bowlscore_list.clear();
                            foc_list.clear();
                            score_list=new ArrayList<>();
                            scorecard_layout.setVisibility(View.VISIBLE);
                            JSONObject result=jsonObject.getJSONObject("result");
                            JSONObject matchDetails=result.getJSONObject("matchDetails");
                            // Only this team A loader writes the team names onto the two scorecard
                            // tabs.
                            de_team1.setText(matchDetails.getString("teamNameA").trim());
                            tabtm1.setText(matchDetails.getString("teamNameA").trim());
                            de_team2.setText(matchDetails.getString("teamNameB").trim());
                            tabtm2.setText(matchDetails.getString("teamNameB").trim());
                            de_tmscore1.setText(matchDetails.getString("teamScoreA").trim());
                            de_tmscore2.setText(matchDetails.getString("teamScoreB").trim());
                            de_result.setText(matchDetails.getString("result").trim());
                            total_run.setText(matchDetails.getString("teamScoreAData").trim());
                            match_date.setText(matchDetails.getString("date").trim());
                            // An empty man-of-the-match value hides that row; trimming first means
                            // a value made only of spaces also counts as empty.
                            String mom=matchDetails.getString("manofthematch").trim();
                            if(mom.equalsIgnoreCase("")){
                                mom_layout.setVisibility(View.GONE);
                            }else{ mom_layout.setVisibility(View.VISIBLE);
                                mom_player.setText(mom);
                            }

                            // didNotBatA supplies both the heading and the names; scorecardData1
                            // replaces these and the extras text with team B's versions.
                            JSONObject didNotBat=result.getJSONObject("didNotBatA");
                            notout_bat.setText(didNotBat.getString("data").trim());
                            didntbat.setText(didNotBat.getString("heading").trim());
                            extras.setText(result.getString("extrasDataA").trim());
                            // Batting rows are rebuilt on every success, so an empty array leaves
                            // an empty batting list rather than hiding it.
                            JSONArray jsonArray=result.getJSONArray("batScoreResA");
                            Log.d("scoredata",""+jsonArray.length());
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                ScoreCardPojo pojo=new ScoreCardPojo();
                                pojo.setPlayerName(jsonObject1.getString("name").trim());
                                pojo.setPlayerRun(jsonObject1.getString("runScored").trim());
                                pojo.setPlayerBallface(jsonObject1.getString("ballFaced").trim());
                                pojo.setPlayerFour(jsonObject1.getString("fours").trim());
                                pojo.setPlayerSix(jsonObject1.getString("sixes").trim());
                                pojo.setStrikeRate(jsonObject1.getString("sr").trim());
                                pojo.setWktStatus(jsonObject1.getString("wktStatus").trim());
                                score_list.add(pojo);
                            }
                            // The activity is passed as the BattingScoreInterface callback for
                            // rows in this list.
                            scorecardBattingAdapter=new ScorecardBattingAdapter(context,score_list,LiveScoreActivity.this);
                            recycle_batingcard.setAdapter(scorecardBattingAdapter);
                            scorecardBattingAdapter.notifyDataSetChanged();

                            JSONArray jsonArray1=result.getJSONArray("bowlingScoreA");

                            if(jsonArray1.length()>0){
                                bowling_layout.setVisibility(View.VISIBLE);
                                for(int j=0;j<jsonArray1.length();j++){
                                    JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                    ScoreCardPojo pojo1=new ScoreCardPojo();
                                    pojo1.setPlayerName(jsonObject2.getString("name").trim());
                                    pojo1.setPlayerOver(jsonObject2.getString("overs").trim());
                                    pojo1.setPlayerMaiden(jsonObject2.getString("maiden").trim());
                                    pojo1.setPlayerbowlingRun(jsonObject2.getString("runs").trim());
                                    pojo1.setPlayerWicket(jsonObject2.getString("wickets").trim());
                                    pojo1.setEconomy(jsonObject2.getString("eco").trim());
                                    bowlscore_list.add(pojo1);
                                }
                                scorecardBowlingAdapter=new ScorecardBowlingAdapter(context,bowlscore_list,LiveScoreActivity.this);
                                recycle_bowlingcard.setAdapter(scorecardBowlingAdapter);
                                scorecardBattingAdapter.notifyDataSetChanged();

                            }else{
                                bowling_layout.setVisibility(View.GONE);
                            }

                            // Each fall-of-wicket entry supplies a name, an over and a runs value,
                            // stored in the current-over and current-run fields.
                            JSONArray jsonArray2=result.getJSONArray("fallOfWktsA");

                            if(jsonArray2.length()>0){
                                wktfall_layout.setVisibility(View.VISIBLE);
                                for(int k=0;k<jsonArray2.length();k++){
                                    JSONObject jsonObject3=jsonArray2.getJSONObject(k);
                                    ScoreCardPojo pojo2=new ScoreCardPojo();
                                    pojo2.setPlayerName(jsonObject3.getString("name").trim());
                                    pojo2.setCurrent_over(jsonObject3.getString("overs").trim());
                                    pojo2.setCurrent_run(jsonObject3.getString("runs").trim());
                                    foc_list.add(pojo2);
                                }
                                scorecardFocAdapter=new ScorecardFocAdapter(context,foc_list);
                                recycle_foc.setAdapter(scorecardFocAdapter);
                                scorecardFocAdapter.notifyDataSetChanged();
                            }else {
                                wktfall_layout.setVisibility(View.GONE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The spinner is hidden after success, a non-true status or a parse failure
                    // alike.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("commentaryError",""+error);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                // Only the event and match ids are posted; the response carries both teams, and
                // this method reads the A keys.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("eventID",eventID);
                    params.put("matchID",matchID);
                    Log.d("ScorePramas",params.toString());
                    return params;
                }
            };

            RequestQueue queue  = getQueue();
            queue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(true);
        }
        else{
            Utils.showDialog(context);
            rl_progress_center.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            wv1.setVisibility(View.GONE);
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }

        }
    }
    /**
     * Loads the team B scorecard from the same address and parameters as scorecardData, reading
     * the B keys into the same views and lists. Unlike the team A loader it leaves the tab labels
     * alone and clears score_list in place instead of replacing it.
     */
    public void scorecardData1(){
        if(Utils.isNetConnected(context)){
            rl_progress_center.setVisibility(View.VISIBLE);
            StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/boxCricketLeagues/scoreCardCricAPI.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        String status=jsonObject.getString("response");
                        if(status.equalsIgnoreCase("true")){
                            score_list.clear();
                            bowlscore_list.clear();
                            foc_list.clear();
                            scorecard_layout.setVisibility(View.VISIBLE);
                            JSONObject result=jsonObject.getJSONObject("result");
                            JSONObject matchDetails=result.getJSONObject("matchDetails");
                            de_team1.setText(matchDetails.getString("teamNameA").trim());
                            de_team2.setText(matchDetails.getString("teamNameB").trim());
                            de_tmscore1.setText(matchDetails.getString("teamScoreA").trim());
                            de_tmscore2.setText(matchDetails.getString("teamScoreB").trim());
                            de_result.setText(matchDetails.getString("result").trim());
                            total_run.setText(matchDetails.getString("teamScoreAData").trim());
                            match_date.setText(matchDetails.getString("date").trim());
                            String mom=matchDetails.getString("manofthematch").trim();
                            if(mom.equalsIgnoreCase("")){
                                mom_layout.setVisibility(View.GONE);
                            }else{ mom_layout.setVisibility(View.VISIBLE);
                                mom_player.setText(mom);
                            }
                            JSONObject didNotBat=result.getJSONObject("didNotBatB");
                            notout_bat.setText(didNotBat.getString("data").trim());
                            didntbat.setText(didNotBat.getString("heading").trim());

                            extras.setText(result.getString("extrasDataB").trim());
                            JSONArray jsonArray=result.getJSONArray("batScoreResB");
                            Log.d("scoredata",""+jsonArray.length());
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                ScoreCardPojo pojo=new ScoreCardPojo();
                                pojo.setPlayerName(jsonObject1.getString("name").trim());
                                pojo.setPlayerRun(jsonObject1.getString("runScored").trim());
                                pojo.setPlayerBallface(jsonObject1.getString("ballFaced").trim());
                                pojo.setPlayerFour(jsonObject1.getString("fours").trim());
                                pojo.setPlayerSix(jsonObject1.getString("sixes").trim());
                                pojo.setStrikeRate(jsonObject1.getString("sr").trim());
                                pojo.setWktStatus(jsonObject1.getString("wktStatus").trim());
                                score_list.add(pojo);
                            }
                            scorecardBattingAdapter=new ScorecardBattingAdapter(context,score_list,LiveScoreActivity.this);
                            recycle_batingcard.setAdapter(scorecardBattingAdapter);
                            scorecardBattingAdapter.notifyDataSetChanged();

                            JSONArray jsonArray1=result.getJSONArray("bowlingScoreB");

                            if(jsonArray1.length()>0){
                                bowling_layout.setVisibility(View.VISIBLE);

                                for(int j=0;j<jsonArray1.length();j++){
                                    JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                    ScoreCardPojo pojo1=new ScoreCardPojo();
                                    pojo1.setPlayerName(jsonObject2.getString("name").trim());
                                    pojo1.setPlayerOver(jsonObject2.getString("overs").trim());
                                    pojo1.setPlayerMaiden(jsonObject2.getString("maiden").trim());
                                    pojo1.setPlayerbowlingRun(jsonObject2.getString("runs").trim());
                                    pojo1.setPlayerWicket(jsonObject2.getString("wickets").trim());
                                    pojo1.setEconomy(jsonObject2.getString("eco").trim());
                                    bowlscore_list.add(pojo1);
                                }
                                scorecardBowlingAdapter=new ScorecardBowlingAdapter(context,bowlscore_list,LiveScoreActivity.this);
                                recycle_bowlingcard.setAdapter(scorecardBowlingAdapter);
                                scorecardBattingAdapter.notifyDataSetChanged();
                            }else {
                                bowling_layout.setVisibility(View.GONE);
                            }

                            JSONArray jsonArray2=result.getJSONArray("fallOfWktsB");

                            if(jsonArray2.length()>0){
                                wktfall_layout.setVisibility(View.VISIBLE);
                                for(int k=0;k<jsonArray2.length();k++){
                                    JSONObject jsonObject3=jsonArray2.getJSONObject(k);
                                    ScoreCardPojo pojo2=new ScoreCardPojo();
                                    pojo2.setPlayerName(jsonObject3.getString("name").trim());
                                    pojo2.setCurrent_over(jsonObject3.getString("overs").trim());
                                    pojo2.setCurrent_run(jsonObject3.getString("runs").trim());
                                    foc_list.add(pojo2);
                                }
                                scorecardFocAdapter=new ScorecardFocAdapter(context,foc_list);
                                recycle_foc.setAdapter(scorecardFocAdapter);
                                scorecardFocAdapter.notifyDataSetChanged();
                            }
                            else {
                                wktfall_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("commentaryError",""+error);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("eventID",eventID);
                    params.put("matchID",matchID);
                    Log.d("ScorePramas",params.toString());
                    return params;
                }
            };

            RequestQueue queue  = getQueue();
            queue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(true);
        }
        else{
            Utils.showDialog(context);
            rl_progress_center.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            wv1.setVisibility(View.GONE);
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }

        }
    }
    /**
     * Fetches wagon data for both teams, sets the two toggle labels and replaces the plot in
     * r_ground with a WagonLine built from the chosen team's run and degree pairs. teamPref must
     * be "1" or "2"; the callers here pass only those values.
     */
    public void wagonData(final String teamPref){
        if(Utils.isNetConnected(context)){
            rl_progress_center.setVisibility(View.VISIBLE);

            // Shares the same queue as the other loaders, so onDestroy stops this request's
            // dispatchers as well.
            RequestQueue requestQueue = getQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/boxCricketLeagues/scoreCardWagon.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Myrespo",response);
                    try {
                        // A fresh list for each response, so the new plot never holds the previous
                        // team's entries.
                        ArrayList<ScoreCardPojo>pojo=new ArrayList<>();
                        JSONObject jsonObject=new JSONObject(response);
                        String status=jsonObject.getString("response");
                        if(status.equalsIgnoreCase("true")) {
                            // The old plot is removed before the arrays are parsed, so a
                            // JSONException below leaves r_ground without a plot.
                            r_ground.removeView(wagonLine);
                            JSONObject result=jsonObject.getJSONObject("result");
                            JSONObject matchDetails=result.getJSONObject("matchDetails");
                            st_team1.setText(matchDetails.getString("teamNameA").trim());
                            st_team2.setText(matchDetails.getString("teamNameB").trim());
                            if(teamPref.equalsIgnoreCase("1")){
                                JSONArray jsonArray=result.getJSONArray("teamAwagon");

                                for(int i=0;i<jsonArray.length();i++){
                                    ScoreCardPojo scoreCardPojo=new ScoreCardPojo();
                                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                    // runs and degrees are kept as untrimmed strings and handed to
                                    // WagonLine as they are.
                                    scoreCardPojo.setPlayerRun(jsonObject1.getString("runs"));
                                    scoreCardPojo.setDegree(jsonObject1.getString("degrees"));
                                    pojo.add(scoreCardPojo);
                                }
                                wagonLine=new WagonLine(context,pojo);
                            }else if(teamPref.equalsIgnoreCase("2")){
                                JSONArray jsonArray1=result.getJSONArray("teamBwagon");
                                for(int j=0;j<jsonArray1.length();j++){
                                    ScoreCardPojo scoreCardPojo=new ScoreCardPojo();
                                    JSONObject jsonObject1=jsonArray1.getJSONObject(j);
                                    scoreCardPojo.setPlayerRun(jsonObject1.getString("runs"));
                                    scoreCardPojo.setDegree(jsonObject1.getString("degrees"));
                                    pojo.add(scoreCardPojo);
                                }
                                wagonLine=new WagonLine(context,pojo);
                            }
                            // The plot is sized to fill r_ground, and draw is called on it before
                            // it is attached.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            wagonLine.setLayoutParams(layoutParams);
                            wagonLine.draw();

                            // addView appends the plot as the last child, so it is drawn over the
                            // ground's existing children.
                            r_ground.addView(wagonLine);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // The spinner is hidden after success, a non-true status or a parse failure
                    // alike.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("myerror",""+error);
                    rl_progress_center.setVisibility(View.GONE);

                }
            }){
                // Both teams come back in every response, so switching teams repeats the same
                // request and only the array that is read differs.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    Log.e("Parms", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        }
        else{
            // Same offline handling as the other loaders; whatever plot is already in r_ground
            // stays there.
            Utils.showDialog(context);
            rl_progress_center.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            wv1.setVisibility(View.GONE);
            if(list.size()<1){
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }

        }
    }
}
