/*
 * Shows a paged timeline of activity and game cards for either the signed-in rider or another
 * group member, fetched by POST from a web service and shown in a RecyclerView inside a
 * NestedScrollView. onCreate reads the viewer, the timeline owner, the group ID and the activity
 * filter from preferences into fields, and getParams and the card builders later read those
 * fields. fetchDetails turns each page's resultStatus array into MyRideModel objects appended to
 * the shared data list. Pull-to-refresh restarts at page 1, and reaching the bottom of the scroll
 * view asks for the next page, with serviceCalled guarding against repeat requests. When
 * fetchDetails finds no connection it loads cards from the local activity database, and tapping a
 * card opens a detail screen chosen by the card's category and type.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.ViewInterface;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.database.MyActivityDatabaseHelper;
import life.cykul.com.lifeCykul.fotolity.MyCustomLayoutManager;
import life.cykul.com.lifeCykul.homeScreenNew.ChaukabaraScoreMatch;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.ImportActivityDetail;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.myActivities.ActivityAdapter;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;
import life.cykul.com.lifeCykul.myActivities.Like_Adapter;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MoveActivty;
import life.cykul.com.lifeCykul.myActivities.MyActivitiesAdapter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both adapters. Only ViewClick(MyRideModel) does any work here;
 * JoinClick and ViewClick(ActivityModel) have empty bodies.
 */
public class GroupMyActivities extends AppCompatActivity implements ViewInterface, MyActivitiesAdapter.JoinInterface2, MyActivitiesAdapter.ViewInterface, ActivityAdapter.ViewInterface {
    TextView tv_nodata;
    Button btn_retry;
    RelativeLayout rl_loading;

    RequestQueue requestQueue;
    RecyclerView recyclerView;
    ArrayList<LikedNameModel> arrayList;
    Like_Adapter like_adapter;
    NestedScrollView nsv;
    /**
     * type selects one of three branches in onCreate: "leader", "activities", or any other value
     * for the rider's own timeline. eventID holds the group ID, which is sent as groupID and
     * passed to MoveActivty as challengeID.
     */
    String type,activitymode, user_id, rider_id, mno, eventID = "";
    MyActivityDatabaseHelper mydb;
    String mobileno;
    GridSpacingItemDecoration itemDecoration;
    /**
     * Written by the bottom-of-scroll listener each time it checks whether the last loaded card is
     * on screen.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private Boolean isScrolling = false;
    static final String ACTION_BROADCAST = "life.cykul.com.lifeCykul.myActivities.broadcast";
    /**
     * Extra key under which MyReceiver expects the JSON response string.
     */
    public static final String RESP = "resp";
    GridSpacingItemDecoration itemDecoration2;
    /**
     * Backing list shared with myActivitiesAdapter. fetchDetails, getOfflineData and MyReceiver
     * append to it, and only pull-to-refresh clears it.
     */
    ArrayList<MyRideModel> data;
    MyActivitiesAdapter myActivitiesAdapter;
    TextView tvfollow,no_likes_found,tvname;
    MyCustomLayoutManager layoutManager;
    ProgressDialog progressDialog;
    int ipos = 2, currentItems, totalItems, scrollOutItems;
    ArrayList<String> StoreContacts1;
    /**
     * True when the viewer is the owner of the timeline. Each activity card copies it into its
     * "same" flag.
     */
    boolean check;
    RecyclerView rv_activity;
    ActivityAdapter activityAdapter;
    List<ActivityModel> actList;
    Context context;

    /**
     * Sent as the "page" parameter. It starts at 1, goes back to 1 on refresh or retry, and goes
     * up by one at each bottom-of-list fetch.
     */
    private int pageNo = 1;
    /**
     * Set to true before a next-page request and set back to false only after a page with count >
     * 0 has been parsed (or by MyReceiver). After an empty page or a failed request it stays true,
     * so no further pages are requested.
     */
    private boolean serviceCalled = false;
    MyReceiver myReceiver;
    LineChart lineChart;
    List<Entry> sinEntries = new ArrayList<>();
    String key = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);
        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw the status bar in the primary colour
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        arrayList = new ArrayList<>();
        IxtelinSDK.logAppEvent("ViewActivitiesClicked");

        requestQueue = Volley.newRequestQueue(context);
        lineChart = findViewById(R.id.lineChart);

        // Both Y axes of the chart are pinned to start at zero.
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setStartAtZero(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setStartAtZero(true);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.rideRecyclerView);
        nsv = findViewById(R.id.nsv);
        rv_activity = findViewById(R.id.rv_activity);
        rl_loading = findViewById(R.id.rl_loading);
        tv_nodata = findViewById(R.id.tv_nodata);
        data = new ArrayList<>();
        actList = new ArrayList<>();
        btn_retry = findViewById(R.id.btn_retry);
        tvname = findViewById(R.id.tvname);
        mydb = new MyActivityDatabaseHelper(this);
        TextView toolbarTxt = findViewById(R.id.app_name);

        StoreContacts1 = new ArrayList<String>();
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._6sdp);
        int spacingInPixels2 = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        itemDecoration = new GridSpacingItemDecoration(1, spacingInPixels, true);
        itemDecoration2 = new GridSpacingItemDecoration(2, spacingInPixels2, true);
        // Group ID from the "meventID" preference. It goes into every request as groupID.
        eventID = PrefController.loadPreferences("meventID", "", context);
        type = PrefController.loadPreferences("type", "", context);
        String mname = PrefController.loadPreferences("mname", "", context);
        // Activity filter from the "mactivity" preference, read before the branch below. It is
        // sent as the "activity" parameter and forwarded to MoveActivty.
        activity = PrefController.loadPreferences("mactivity", "", context);
        toolbarTxt.setText(mname);
        // "leader" and "activities" show another member's timeline: user_id is the signed-in
        // rider, rider_id is the member being viewed, and that member's name is shown. The leader
        // branch also loads key and the member's mobile number.
        if (type.equalsIgnoreCase("leader")) {
            user_id = PrefController.loadPreferences("riderID", "", this);
            rider_id = PrefController.loadPreferences("mriderID", "", context);
            activitymode = PrefController.loadPreferences("mactivity", "", context);
            key = PrefController.loadPreferences("key","",context);

            // check is an ID comparison that ignores case. For example, user_id "15" and rider_id
            // "15" give true, so that member's cards count as the viewer's own.
            check = user_id.equalsIgnoreCase(rider_id);
            Log.e("Leader RiderID", rider_id);
            tvname.setVisibility(View.VISIBLE);
            String text = PrefController.loadPreferences("ridername","",context);
            tvname.setText(text);
            mobileno = PrefController.loadPreferences("mmobno","",this);
            Log.d("mobileno",""+mobileno);
        }
        else if(type.equalsIgnoreCase("activities")){
            user_id = PrefController.loadPreferences("riderID", "", this);
            rider_id = PrefController.loadPreferences("mriderID", "", context);
            activitymode = PrefController.loadPreferences("mactivity", "", context);
            check = user_id.equalsIgnoreCase(rider_id);
            Log.e("Leader RiderID", rider_id);
            tvname.setVisibility(View.VISIBLE);
            String text = PrefController.loadPreferences("ridername","",context);
            tvname.setText(text);


        }
        else {

            // Any other type means the rider's own timeline. Viewer and owner are the same ID, so
            // check is forced to true, and activitymode is taken from the "type" preference
            // itself.
            rider_id = PrefController.loadPreferences("riderID", "", this);
            activitymode = PrefController.loadPreferences("type","",context);
            key = PrefController.loadPreferences("key","",context);
            user_id = rider_id;
            check = true;
            Log.e("Pref RiderID", rider_id);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SmartRefreshLayout smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        BezierCircleHeader bezierCircleHeader = new BezierCircleHeader(this);

        smartRefresh.setRefreshHeader(bezierCircleHeader);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                rl_loading.setVisibility(View.GONE);
                pageNo = 1;
                if (Utils.isNetConnected(context)) {
                    if (Utils.isNetConnected(context)) {
                        // data is emptied before page 1 is requested, because fetchDetails only
                        // appends. Without the clear, refreshed cards would be added after the old
                        // ones.
                        data.clear();
                        myActivitiesAdapter.notifyDataSetChanged();
                        fetchDetails(String.valueOf(pageNo), "first");
                    }else{
                        Utils.showDialog(context);
                    }
                }
            }
        });


        // Kept in a field because the scroll listener queries it for child count, item count and
        // first visible position.
        layoutManager = new MyCustomLayoutManager(this);

        // The activity is passed twice, once for each callback interface the adapter needs.
        myActivitiesAdapter = new MyActivitiesAdapter(this, data, this, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myActivitiesAdapter);
        // With nested scrolling off, the outer NestedScrollView scrolls the list. Paging is
        // therefore detected from nsv's scroll position in the listener below, not from the
        // RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        myActivitiesAdapter.notifyDataSetChanged();

        activityAdapter = new ActivityAdapter(this, actList, this);
        rv_activity.setAdapter(activityAdapter);
        rv_activity.setNestedScrollingEnabled(false);
        activityAdapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The first load asks for page 1. When offline, this path only shows a dialog and does not
        // load the local database.
        if (Utils.isNetConnected(context)) {
            fetchDetails(String.valueOf(pageNo), "first");
        }else{
            Utils.showDialog(context);
        }


        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            public void onScrollChange(NestedScrollView v, int x, final int y, int oldX, int oldY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires only when scrolling down and the viewport has reached the end of the
                    // last child. Example: content 3000 px tall in a 1200 px viewport triggers at
                    // y ≥ 1800 with y greater than oldY.
                    if ((y >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && y > oldY) {

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        if (!serviceCalled) {
                            // Next page is requested once the visible count plus the first visible
                            // position covers every loaded item. Example: 5 visible from position
                            // 15 with 20 items gives 20 ≥ 20.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                //code to fetch more data for endless scrolling
                                pageNo++;
                                serviceCalled = true;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (Utils.isNetConnected(context)) {
                                        fetchDetails(String.valueOf(pageNo), "second");
                                        }else{
                                            Utils.showDialog(context);
                                        }
                                    }
                                });

                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same "save" rule as
        // the hardware back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // When the "activityType" preference is "save", this starts HomeScreenV2 with CLEAR_TOP
        // instead of finishing. CLEAR_TOP removes any activities above an existing HomeScreenV2 in
        // the task.
        if(PrefController.loadPreferences("activityType","",context).equalsIgnoreCase("save")){
            Intent intent = new Intent(this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            finish();
        }
    }

    /**
     * Requests page "position" and appends its cards to data; callers clear data first if page 1
     * should replace the list. Success hides the loading view, error shows the error text, and
     * with no connection the local database is used instead.
     */
    public void fetchDetails(final String position, String status) {

        if (Utils.isNetConnected(GroupMyActivities.this)) {

            rl_loading.setVisibility(View.VISIBLE);
            RequestQueue queue = Volley.newRequestQueue(GroupMyActivities.this);
            String url = "https://203.0.113.10/app/webservice/myGroup/timelineAct.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("response", response);
                            try {
                                // The loading view is hidden before parsing, so it is hidden even
                                // when parsing throws.
                                rl_loading.setVisibility(View.GONE);
                                JSONObject obj3 = new JSONObject(response);
                                // Expected response shape: an int "count", a "respText" string
                                // and, when count > 0, a "resultStatus" array of card objects.
                                int c = obj3.getInt("count");
                                String respText = obj3.getString("respText");
                                if (c > 0) {
                                    JSONArray resultstat = obj3.getJSONArray("resultStatus");


                                    // Each entry's category picks which keys are read. An empty or
                                    // "activity" category builds an activity card; "carrom" or
                                    // "Chess", ignoring case, builds a game card; any other
                                    // category, such as "quiz", adds nothing.
                                    for (int i = 0; i < resultstat.length(); i++) {

                                        final JSONObject res = resultstat.getJSONObject(i);
                                        MyRideModel srm = new MyRideModel();
                                        String category;
                                        // A missing category is treated as "", which the next
                                        // check handles as an activity card.
                                        if(res.has("category")){
                                            category = res.getString("category").trim();
                                        }else {
                                            category = "";
                                        }
                                        // Most keys below are read with getString, which throws
                                        // JSONException when a key is missing. The catch below
                                        // then drops the rest of the page, and
                                        // notifyDataSetChanged and the serviceCalled reset are
                                        // skipped, although cards already added stay in data.
                                        if(category.equalsIgnoreCase("activity")||category.equalsIgnoreCase("")){

                                            srm.setCategory(category);
                                            // optString is used for the step count, so a missing
                                            // pedSteps becomes "" rather than ending the page.
                                            srm.setSteps(res.optString("pedSteps"));
                                            srm.setAvgSpeed(res.getString("avgspeed"));
                                            srm.setDistance(res.getString("distance"));
                                            srm.setRideDate(res.getString("rideDate"));
                                            srm.setRideTime(res.getString("rideTime"));
                                            srm.setActivityID(res.getString("activityID"));
                                            srm.setChallengeID(res.getString("challengeID"));
                                            srm.setElapsedTime(res.getString("elapsedTime"));
                                            srm.setAcessType(res.getString("accessType"));
                                            srm.setErrorText(res.getString("errorText"));
                                            srm.setMapAccess(res.getString("mapRestrict"));
                                            srm.setDataAccess(res.getString("dataRestrict"));
                                            srm.setActivity(res.getString("activityMode"));
                                            srm.setName(res.getString("name"));
                                            srm.setLikeCount(res.getString("likeCount"));
                                            // likedbyme must be an integer and is stored as its
                                            // text, so 1 becomes "1".
                                            srm.setLiked(String.valueOf(res.getInt("likedbyme")));
                                            srm.setCommentCount(res.getString("commentCount"));
                                            srm.setReportCount(res.getString("reportCount"));
                                            srm.setActivityName(res.getString("activityName"));
                                            srm.setDescription(res.getString("description"));
                                            srm.setChallengeName(res.getString("ChallengeName"));
                                            srm.setCalories(res.getString("calories"));
                                            // Activity cards use the page-level check. Game cards
                                            // below instead compare each entry's own rider_id.
                                            srm.setSame(check);
                                            srm.setRiderID(res.getString("rider_id"));
                                            srm.setWebUrl(res.getString("webUrl"));
                                            srm.setMatchID(res.getString("matchID"));
                                            srm.setVersus(res.getString("versus"));
                                            srm.setOppRiderID(res.getString("oppRiderID"));
                                            srm.setGoals(res.getString("goals"));
                                            srm.setMoves(res.getString("moves"));
                                            srm.setMatchResult("");
                                            srm.setActivityBase(res.getString("activityBased"));
                                            srm.setPace(res.getString("pace"));
                                            srm.setSets(res.getString("sets"));
                                            // aiFlag is optional and defaults to "0".
                                            if(res.has("aiFlag"))
                                                srm.setAiFlag(res.getString("aiFlag"));
                                            else
                                                srm.setAiFlag("0");

                                            // activityImages is required, even if empty. Its URLs
                                            // are copied into a new list, and an empty array gives
                                            // an empty list rather than null.
                                            JSONArray images = res.getJSONArray("activityImages");
                                            ArrayList<String> images2 = new ArrayList<>();
                                            if(images.length()>0){
                                                Log.d("myAct",""+images.length());
                                                for(int j=0;j<images.length();j++){
                                                    String url = images.getString(j);
                                                    images2.add(url);
                                                }
                                                srm.setActivityimages(images2);
                                            }else {
                                                srm.setActivityimages(images2);
                                            }



                                            // syncType is optional. The value "healthkit",
                                            // ignoring case, is replaced by a display label, and a
                                            // missing key gives "".
                                            if(res.has("syncType")){
                                                String syncType = res.getString("syncType");
                                                if(syncType.equalsIgnoreCase("healthkit")) {
                                                    syncType = "Apple Health";
                                                }
                                                srm.setSyncType(syncType);
                                            }else {
                                                srm.setSyncType("");
                                            }
                                            // A missing timelineCardType becomes "". ViewClick
                                            // compares this value with "histogram" and "fixture",
                                            // so it is never left null here.
                                            if(res.has("timelineCardType")){
                                                srm.setTimelineCardType(res.getString("timelineCardType"));
                                            }else {
                                                srm.setTimelineCardType("");
                                            }
                                            // For this one activity name, backgroundImage, rounds,
                                            // profileUrl, oppname and oppprofileUrl are also
                                            // required keys.
                                            if(res.getString("activityName").equalsIgnoreCase("Ashta Chamma")){
                                                srm.setBackgroundImage(res.getString("backgroundImage"));
                                                srm.setRounds(res.getString("rounds"));
                                                if(res.getString("profileUrl") != null){
                                                    srm.setProfileIcon(res.getString("profileUrl"));
                                                }else {
                                                    srm.setProfileIcon("");
                                                }

                                                srm.setOpponenetname(res.getString("oppname"));
                                                if(res.getString("oppprofileUrl")!=null){
                                                    srm.setOpponentprofile(res.getString("oppprofileUrl"));
                                                }else{
                                                    srm.setOpponentprofile("");
                                                }
                                            }

                                            data.add(srm);
                                        }
                                        // The game-card branch shares the same srm object only
                                        // when category matches. Because the two conditions cannot
                                        // both be true, each entry adds at most one card.
                                        if (category.equalsIgnoreCase("carrom") || category.equalsIgnoreCase("Chess")) {
                                            srm.setCategory(category);
                                            srm.setActivityID(res.getString("activityID"));
                                            srm.setRideDate(res.getString("rideDate"));
                                            srm.setRideTime(res.getString("rideTime"));
                                            srm.setChallengeID(res.getString("challengeID"));
                                            srm.setChallengeName(res.getString("ChallengeName"));
                                            String rider_id = res.getString("rider_id");
                                            // The entry's rider is compared with the timeline
                                            // owner field, which is reached through
                                            // GroupMyActivities.this because the local rider_id
                                            // hides it. "same" is true when the game was recorded
                                            // by the owner.
                                            if(rider_id.equalsIgnoreCase(GroupMyActivities.this.rider_id)){
                                                srm.setSame(true);
                                            }else{
                                                srm.setSame(false);
                                            }
                                            srm.setRiderID(rider_id);
                                            srm.setActivity(res.getString("activityMode"));
                                            srm.setOppRiderID(res.getString("oppRiderID"));
                                            srm.setLikeCount(res.getString("likeCount"));
                                            srm.setLiked(String.valueOf(res.getInt("likedbyme")));
                                            srm.setCommentCount(res.getString("commentCount"));
                                            srm.setReportCount(res.getString("reportCount"));
                                            srm.setRounds(res.getString("rounds"));
                                            srm.setTimelineCardType(res.getString("timelineCardType"));

                                            // Empty scores are shown as "0", and an empty
                                            // matchResult is replaced by a pending-result text.
                                            if(res.getString("myScore").isEmpty()){
                                                srm.setMyScore("0");
                                            }else{
                                                srm.setMyScore(res.getString("myScore"));
                                            }
                                            if(res.getString("oppScore").isEmpty()){
                                                srm.setOppScore("0");
                                            }else{
                                                srm.setOppScore(res.getString("oppScore"));
                                            }
                                            if(res.getString("matchResult").isEmpty()){
                                                srm.setMatchResult("Yet to be declare");
                                            }else{
                                                srm.setMatchResult(res.getString("matchResult"));
                                            }
                                            srm.setCoverImg(res.getString("coverImg"));
                                            srm.setJoined(res.getString("Joined"));
                                            srm.setBackgroundImage(res.getString("backgroundImage"));

                                            if(res.getString("profileUrl") != null){
                                                srm.setProfileIcon(res.getString("profileUrl"));
                                            }else {
                                                srm.setProfileIcon("");
                                            }
                                            // isNull is true both for a missing key and for JSON
                                            // null. Either case gives "-" for names and "" for the
                                            // opponent profile.
                                            if(!res.isNull("oppname"))
                                            srm.setOpponenetname(res.getString("oppname"));
                                            else
                                                srm.setOpponenetname("-");

                                            if(!res.isNull("name"))
                                            srm.setName(res.getString("name"));
                                            else
                                                srm.setName("-");

                                            if(res.isNull("oppprofileUrl")){
                                                srm.setOpponentprofile("");
                                            }else {
                                                srm.setOpponentprofile(res.getString("oppprofileUrl"));
                                            }

                                            // mobileNumber is optional and defaults to "".
                                            if(res.has("mobileNumber")){
                                                srm.setMobilenumber(res.getString("mobileNumber"));
                                            }else{
                                                srm.setMobilenumber("");
                                            }
                                            // Only chess cards carry a description; carrom cards
                                            // leave it unset.
                                            if(category.equalsIgnoreCase("Chess")){
                                                srm.setDescription(res.getString("description"));
                                            }

                                            data.add(srm);
                                        }
                                    }

                                    // The adapter is notified once, after the whole page, rather
                                    // than once for each card.
                                    myActivitiesAdapter.notifyDataSetChanged();

                                    // Clearing the flag lets the next bottom scroll request pageNo
                                    // + 1.
                                    serviceCalled = false;
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_nodata.setVisibility(View.GONE);
                                    btn_retry.setVisibility(View.GONE);

                                } else {
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    btn_retry.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    tv_nodata.setText(respText);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Runs after every response, including one that failed to parse.
                            // Visibility is decided from the whole list, so earlier pages keep the
                            // list visible even when this page added nothing.
                            if (data.isEmpty()) {
                                tv_nodata.setVisibility(View.VISIBLE);
                                btn_retry.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                tv_nodata.setText(R.string.opps_no_data_found);
                            } else {

                                tv_nodata.setVisibility(View.GONE);
                                btn_retry.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    rl_loading.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // rider_id is the timeline owner, user_id is the viewer, groupID is eventID,
                    // and activity comes from the "mactivity" preference.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("page", position);
                    params.put("rider_id", rider_id);
                    params.put("groupID", eventID);
                    params.put("user_id", user_id);
                    params.put("activity", activity);
                    Log.e("MyActivitiesparam", "" + params);
                    return params;
                }
            };
            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            postRequest.setShouldCache(false);
        } else {
            // With no connection, the list view is shown and filled from the local database. Those
            // rows are appended, so any cards already in data stay.
            rl_loading.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
            btn_retry.setVisibility(View.GONE);
            getOfflineData();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        MenuItem item = menu.findItem(R.id.move);
        // The move item is offered only to the timeline owner. On another member's timeline it is
        // visible only when the two IDs match; on the rider's own timeline it is always visible.
        if (type.equalsIgnoreCase("leader") || type.equalsIgnoreCase("activities")) {
            if (user_id.equalsIgnoreCase(rider_id)) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } else {
            item.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.move:
                // MoveActivty receives the owner ID, the group ID under "challengeID", the viewer
                // ID and the activity filter.
                Intent i = new Intent(getApplicationContext(), MoveActivty.class);
                i.putExtra("riderID", rider_id);
                i.putExtra("challengeID", eventID);
                i.putExtra("user_id",user_id);
                i.putExtra("activity",activity);
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void JoinClick() {

    }


    /**
     * Assigned in onCreate from the "mactivity" preference and read by getParams and the move menu
     * action.
     */
    String activity;
    @Override
    public void ViewClick(MyRideModel model) {
        // Chess cards do nothing when tapped. Carrom cards act only when their timelineCardType is
        // "fixture". Every other card goes to one of three detail screens chosen by activity name
        // and card type.
        if (!model.getCategory().equalsIgnoreCase("Chess")) {

            if (model.getCategory().equalsIgnoreCase("carrom")) {
                if (model.getTimelineCardType().equalsIgnoreCase("fixture")) {
                    // If the viewer has joined ("Yes", ignoring case), the event ID, banner and
                    // name are written to the "MyPref" preferences before SportsMainActivity
                    // starts. Otherwise ChallengeInfo opens with the joined value.
                    if (model.getJoined().equalsIgnoreCase("Yes")) {

                        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                        editor.putString("eventID", model.getChallengeID());
                        editor.putString("banner", model.getCoverImg());
                        editor.putString("eventName", model.getChallengeName());
                        editor.apply();

                        Intent intent = new Intent(context, SportsMainActivity.class);
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, ChallengeInfo.class);
                        intent.putExtra("join",model.getJoined());
                        context.startActivity(intent);
                    }

                }
            } else {
                // This named activity opens the match score screen with its matchID and the
                // owner's ID, with "which" set to "1". An ActivityNotFoundException is only
                // logged.
                if(model.getActivityName().equalsIgnoreCase("Ashta Chamma")){
                    String url = model.getWebUrl()+"?matchID="+model.getMatchID();

                    try {
                        Intent intent = new Intent(context, ChaukabaraScoreMatch.class);
                        intent.putExtra("matchID",model.getMatchID());
                        intent.putExtra("riderID",rider_id);
                        intent.putExtra("which","1");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else  if (!model.getTimelineCardType().equalsIgnoreCase("histogram") && !model.getActivity().equalsIgnoreCase("histogram")) {
                    PrefController.savePrefs("activityName",model.getActivityName(),context);
                    PrefController.savePrefs("activityDesc",model.getDescription(),context);
                    PrefController.savePrefs("key","myactivity",context);
                    Intent intent = new Intent(context, ViewActivityDetails.class);
                    intent.putExtra("riderID", rider_id);
                    intent.putExtra("eventID", model.getChallengeID());
                    intent.putExtra("dist", model.getDistance());
                    intent.putExtra("date", model.getRideDate());
                    intent.putExtra("time", model.getRideTime());
                    intent.putExtra("activityID", model.getActivityID());
                    intent.putExtra("error", model.getErrorText());
                    intent.putExtra("accessType", model.getAcessType());
                    intent.putExtra("mapAccess", model.getMapAccess());
                    intent.putExtra("dataAccess", model.getDataAccess());
                    intent.putExtra("avgSpeed",model.getAvgSpeed());
                    intent.putExtra("activity",model.getActivity());
                    intent.putExtra("elTime",model.getElapsedTime());
                    intent.putExtra("calories",model.getCalories());
                    intent.putExtra("actName",model.getActivityName());
                    intent.putExtra("likeCount",model.getLikeCount());
                    intent.putExtra("liked",model.getLiked());
                    intent.putExtra("commentCount",model.getCommentCount());
                    intent.putExtra("riderName",model.getName());
                    intent.putExtra("activityBase",model.getActivityBase());
                    intent.putExtra("sets",model.getSets());
                    intent.putExtra("pace",model.getPace());
                    intent.putExtra("images",model.getActivityimages());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, ImportActivityDetail.class);
                    intent.putExtra("riderName",model.getName());
                    intent.putExtra("ChallengeName",model.getChallengeName().trim());
                    intent.putExtra("syncType",model.getSyncType());
                    intent.putExtra("eventID", model.getChallengeID());
                    intent.putExtra("riderID", rider_id);
                    intent.putExtra("date", model.getRideDate());
                    intent.putExtra("activityID", model.getActivityID());
                    intent.putExtra("activityName", model.getActivityName());
                    intent.putExtra("activity", model.getActivity());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Builds one card per row of mydb.getAllData(), reading columns 1 to 17 by position. Column 0
     * is not read, so the column order must match the database helper's table.
     */
    public void getOfflineData() {
        try {
            Cursor c = mydb.getAllData();
            if (c.moveToFirst()) {
                do {
                    String avgSpeed = (c.getString(1));
                    String distance = (c.getString(2));
                    String date = (c.getString(3));
                    String time = (c.getString(4));
                    String activityID = (c.getString(5));
                    String elTime = (c.getString(6));
                    String error = (c.getString(7));
                    // This local variable hides the activity field only inside the loop.
                    String activity = (c.getString(8));
                    String name = (c.getString(9));
                    String likeCount = (c.getString(10));
                    String liked = (c.getString(11));
                    String comments = (c.getString(12));
                    String report = (c.getString(13));
                    String mapAccess = (c.getString(14));
                    String dataAccess = (c.getString(15));
                    String activityName = (c.getString(16));
                    String desc = (c.getString(17));


                    // Values the database does not store are set to "" or defaults so that
                    // ViewClick's string comparisons have values to compare. Category "activity"
                    // with an empty card type sends these cards to ViewActivityDetails unless the
                    // activity mode is "histogram".
                    MyRideModel srm1 = new MyRideModel();
                    srm1.setAvgSpeed(avgSpeed);
                    srm1.setDistance(distance);
                    srm1.setRideDate(date);
                    srm1.setRideTime(time);
                    srm1.setActivityID(activityID);
                    srm1.setChallengeID("");
                    srm1.setElapsedTime(elTime);
                    srm1.setAcessType("");
                    srm1.setErrorText(error);
                    srm1.setMapAccess(mapAccess);
                    srm1.setDataAccess(dataAccess);
                    srm1.setActivity(activity);
                    srm1.setName(name);
                    srm1.setLikeCount(likeCount);
                    srm1.setLiked(liked);
                    srm1.setCommentCount(comments);
                    srm1.setReportCount(report);
                    srm1.setActivityName(activityName);
                    srm1.setDescription(desc);
                    srm1.setCategory("activity");
                    srm1.setChallengeName("");
                    srm1.setAiFlag("0");
                    srm1.setSyncType("");
                    srm1.setTimelineCardType("");
                    srm1.setActivityBase("");
                    srm1.setActivityimages(new ArrayList<String>());
                    data.add(srm1);

                } while (c.moveToNext());
                // The adapter is notified only when the cursor had at least one row. With an empty
                // cursor, data and the adapter are left as they were.
                myActivitiesAdapter.notifyDataSetChanged();
            }
            c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void ViewClick(ActivityModel model) {

    }

    /**
     * Restarts paging at page 1 and shows the loading view. fetchDetails then either requests page
     * 1 or falls back to the local database.
     */
    public void btnRetry(View view) {
        rl_loading.setVisibility(View.VISIBLE);
        pageNo = 1;
        fetchDetails(String.valueOf(pageNo), "first");
    }

    /**
     * Parses a JSON response delivered in a broadcast under the RESP extra. It expects the same
     * count and resultStatus shape as fetchDetails but reads only the basic activity keys.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String resp = intent.getStringExtra(RESP);
            try {
                JSONObject obj3 = new JSONObject(resp);
                int c = obj3.getInt("count");
                // With count > 0, the parsed cards are appended to data and serviceCalled is
                // cleared so paging can continue. Count 0 shows the no-data text and the retry
                // button.
                if (c > 0) {
                    JSONArray resultstat = obj3.getJSONArray("resultStatus");


                    for (int i = 0; i < resultstat.length(); i++) {


                        final JSONObject res = resultstat.getJSONObject(i);

                        MyRideModel srm = new MyRideModel();
                        srm.setAvgSpeed(res.getString("avgspeed"));
                        srm.setDistance(res.getString("distance"));
                        srm.setRideDate(res.getString("rideDate"));
                        srm.setRideTime(res.getString("rideTime"));
                        srm.setActivityID(res.getString("activityID"));
                        srm.setChallengeID(res.getString("challengeID"));
                        srm.setElapsedTime(res.getString("elapsedTime"));
                        srm.setAcessType(res.getString("accessType"));
                        srm.setErrorText(res.getString("errorText"));
                        srm.setMapAccess(res.getString("mapRestrict"));
                        srm.setDataAccess(res.getString("dataRestrict"));
                        srm.setActivity(res.getString("activityMode"));
                        srm.setName(res.getString("name"));
                        srm.setLikeCount(res.getString("likeCount"));
                        srm.setLiked(String.valueOf(res.getInt("likedbyme")));
                        srm.setCommentCount(res.getString("commentCount"));
                        srm.setReportCount(res.getString("reportCount"));
                        srm.setActivityName(res.getString("activityName"));
                        srm.setDescription(res.getString("description"));
                        srm.setChallengeName(res.getString("ChallengeName"));
                        // Category, card type and images are not set on these cards. Only the
                        // page-level owner flag is copied, the same way fetchDetails does for
                        // activity cards.
                        srm.setSame(check);
                        data.add(srm);
                    }
                    myActivitiesAdapter.notifyDataSetChanged();
                    serviceCalled = false;
                } else {
                    tv_nodata.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tv_nodata.setText(R.string.opps_no_data_found);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
