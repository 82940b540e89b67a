/*
 * Shows a rider's activity timeline, loaded page by page from a web service, with per-activity
 * summary tiles above it and follow, unfollow, block and unblock controls when the timeline
 * belongs to someone else. onCreate reads the viewing mode and rider ids from saved preferences
 * into fields, and fetchDetails later sends them as POST parameters. Responses fill the shared
 * data and actList lists that the two adapters render. A first-page response replaces both lists
 * and rewrites the local week cache, while later pages append; fetchDetails falls back to that
 * cache when there is no network. The status button's current text decides which follow-related
 * request a tap sends, and each response rewrites that text.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.github.mikephil.charting.charts.LineChart;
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
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself as the callback target to both adapters, so taps on timeline rows
 * come back to ViewClick(MyRideModel) here.
 */
public class MyActivities extends AppCompatActivity implements ViewInterface, MyActivitiesAdapter.JoinInterface2,MyActivitiesAdapter.ViewInterface, ActivityAdapter.ViewInterface{

    /**
     * One Volley queue, created in onCreate and shared by the timeline request and every
     * follow-related request in this class.
     */
    RequestQueue requestQueue;

    Context context;
    Like_Adapter like_adapter;
    RecyclerView recyclerView;
    MyActivitiesAdapter myActivitiesAdapter;
    ActivityAdapter activityAdapter;
    /**
     * Timeline rows for myActivitiesAdapter. The adapter holds this same list instance, so it is
     * only cleared or appended in place and then followed by notifyDataSetChanged.
     */
    ArrayList<MyRideModel> data;
    /**
     * Summary tiles for activityAdapter in rv_activity. The list is rebuilt only when a first-page
     * response arrives.
     */
    List<ActivityModel> actList;
    /**
     * user_id comes from the riderID preference and rider_id is the rider whose timeline is shown;
     * outside the leader and activities modes both take the same value. eventID and departmentID
     * start empty and are overwritten from preferences in onCreate.
     */
    String user_id,rider_id,activitymode,activity,eventID="", departmentID="";
    NestedScrollView nsv;
    TextView tv_nodata,no_likes_found,tvname,view_profile,request_Status;
    Button btn_retry;
    RecyclerView rv_activity;
    MyReceiver myReceiver;
    RelativeLayout rl_loading;
    ProgressDialog progressDialog;
    /**
     * Local SQLite store for the weekData rows of the latest first-page response, read back by
     * getOfflineData when there is no network.
     */
    MyActivityDatabaseHelper mydb;
    LinearLayout ll_spinner;
    Spinner spact;
    RelativeLayout request_layout;
    ProgressBar req_progressbar;
    /**
     * mno is the signed-in user's number (preference mobileNumber, or "cykul" when none is saved)
     * and is sent as the follower; mobileno is the viewed rider's number from the mmobno
     * preference.
     */
    String mno,mobileno;
    ArrayList<String> StoreContacts1;
    GridSpacingItemDecoration itemDecoration, itemDecoration2;
    ArrayList<LikedNameModel> arrayList;
    int currentItems, totalItems, scrollOutItems;
    MyCustomLayoutManager layoutManager;
    /**
     * Filled from layoutManager inside the scroll listener to decide whether the last loaded row
     * is on screen before the next page is requested.
     */
    int visibleItemCount, pastVisiblesItems, totalItemCount;
    private Boolean isScrolling = false;
    String type;
    int ipos = 2;
    static final String ACTION_BROADCAST = "life.cykul.com.lifeCykul.myActivities.broadcast";
    /**
     * Extra key under which MyReceiver expects the raw JSON response string.
     */
    public static final String RESP = "resp";
    /**
     * 1-based page index sent as "page". Refresh and retry reset it to 1, the scroll listener
     * increments it before each next-page request, and a failed next-page request decrements it
     * again.
     */
    private int pageNo = 1;
    /**
     * Guards the scroll listener so only one next-page request is in flight. It is set before the
     * request and cleared on a parsed success with rows or on any error.
     */
    private boolean serviceCalled = false;
    /**
     * True when the viewer is the rider whose timeline is shown; copied onto each row with
     * setSame.
     */
    boolean check;
    LineChart lineChart;
    /**
     * Sent as the "key" parameter; when it equals leaderBoard (ignoring case), leaderboardType is
     * sent as well.
     */
    String key = "";
    List<Entry> sinEntries = new ArrayList<>();
    /**
     * Follow state from the last chkContactStatus response; only the last entry of its
     * reportStatus array survives in these fields.
     */
    String following="",requestsent="",block="",accessType="",lcmember="";
    String leaderboardType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);
        context = this;


        // setStatusBarColor exists only from Lollipop on, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set with the translucent flag cleared for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        arrayList = new ArrayList<LikedNameModel>();
        // An analytics event is logged each time this screen is created.
        IxtelinSDK.logAppEvent("ViewActivitiesClicked");

        requestQueue = Volley.newRequestQueue(context);
        Intent myintent=getIntent();
        // An intent extra overrides the leaderboard type, defaulting to "Individual"; the value
        // only reaches the server when key is leaderBoard.
        if(myintent.hasExtra("leaderboardType")){
            leaderboardType = myintent.getStringExtra("leaderboardType");
        }else{
            leaderboardType = "Individual";
        }
        lineChart = (LineChart) findViewById(R.id.lineChart);
        // Both chart axes are pinned to start at zero.
        lineChart.getAxisLeft().setStartAtZero(true);
        lineChart.getAxisRight().setStartAtZero(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        request_layout=(RelativeLayout)findViewById(R.id.request_layout);
        req_progressbar=findViewById(R.id.req_progressbar);
        recyclerView = findViewById(R.id.rideRecyclerView);
        nsv = findViewById(R.id.nsv);
        rv_activity = findViewById(R.id.rv_activity);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        data = new ArrayList<>();
        actList = new ArrayList<>();
        btn_retry = findViewById(R.id.btn_retry);
        view_profile = findViewById(R.id.view_profile);
        request_Status = findViewById(R.id.request_Status);
        spact = findViewById(R.id.spact);
        ll_spinner = findViewById(R.id.ll_spinner);
        tvname = findViewById(R.id.tvname);
        mydb = new MyActivityDatabaseHelper(this);
        TextView tv_SpinnerHeader = findViewById(R.id.app_name);
        StoreContacts1 = new ArrayList<>();
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._6sdp);
        // Spacing for one-column layouts uses the smaller dimension, and spacing for two-column
        // grids uses the larger one.
        itemDecoration = new GridSpacingItemDecoration(1, spacingInPixels, true);
        int spacingInPixels1 = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        itemDecoration2 = new GridSpacingItemDecoration(2, spacingInPixels1, true);

        /*Select activities type from preference */

        eventID = PrefController.loadPreferences("meventID", "", context);
        // The type preference picks one of three modes: "leader", "activities", or any other value
        // for the signed-in user's own timeline.
        type = PrefController.loadPreferences("type", "", context);
        String mname = PrefController.loadPreferences("mname", "", context);
        activity = PrefController.loadPreferences("mactivity", "", context);
        departmentID = PrefController.loadPreferences("mdepartmentID", "", context);
        tv_SpinnerHeader.setText(mname);

        // Leader mode shows the timeline of the rider stored in mriderID. This is the only mode
        // besides the default one that loads key, so only these two modes can send
        // leaderboardType.
        if(type.equalsIgnoreCase("leader")){

            user_id = PrefController.loadPreferences("riderID","",this);
            rider_id = PrefController.loadPreferences("mriderID", "", context);
            activitymode = PrefController.loadPreferences("mactivity", "", context);
            key = PrefController.loadPreferences("key", "", context);

            // For example, user_id "42" and rider_id "42" give true, which hides the profile link
            // and the follow button further down.
            check = user_id.equalsIgnoreCase(rider_id);
            Log.e("Leader RiderID", rider_id);

            // The name view is only made visible when a name is saved, but its text is set in
            // either case.
            if(!PrefController.loadPreferences("ridername", "", context).equals("")){
                tvname.setVisibility(View.VISIBLE);
            }
            tvname.setText(PrefController.loadPreferences("ridername", "", context));

            mobileno = PrefController.loadPreferences("mmobno", "", this);
            Log.d("mobileno", mobileno + "," + mno);
            // For another rider, an empty saved number hides both the profile link and the follow
            // area. Otherwise the link is shown and the follow status is fetched; request_layout
            // stays hidden until that response arrives.
            if(!user_id.equalsIgnoreCase(rider_id)) {
                        if (mobileno.equalsIgnoreCase("")){
                            view_profile.setVisibility(View.GONE);
                            request_layout.setVisibility(View.GONE);
                        } else {
                            view_profile.setVisibility(View.VISIBLE);
                            // onCreate already runs on the main thread, so runOnUiThread runs
                            // chkContactStatus at once rather than queuing it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chkContactStatus(mobileno, request_Status);
                                }
                            });
                        }
            }else {
                view_profile.setVisibility(View.GONE);
                request_Status.setVisibility(View.GONE);
            }
        }else if (type.equalsIgnoreCase("activities")){
            user_id = PrefController.loadPreferences("riderID","",this);
            rider_id = PrefController.loadPreferences("mriderID", "", context);
            activitymode = PrefController.loadPreferences("mactivity", "", context);
            check = user_id.equalsIgnoreCase(rider_id);
            Log.e("Leader RiderID", rider_id);
            tvname.setVisibility(View.VISIBLE);
            tvname.setText(PrefController.loadPreferences("ridername", "", context));
        }
        else {
            rider_id = PrefController.loadPreferences("riderID", "", this);
            activitymode = PrefController.loadPreferences("type", "", context);
            key = PrefController.loadPreferences("key", "", context);
            user_id = rider_id;
            check = true;
            Log.e("Pref RiderID", rider_id);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The profile screen receives the viewed rider's number as friendnum.
        view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendProfileActivity.class);
                intent.putExtra("friendnum",mobileno);
                startActivity(intent);

            }
        });


       // Pull-to-refresh lets the header animation end on its own after 2000 ms, independent of
       // the request, and reloads page 1 as a first-page request that replaces both lists. With no
       // network, only the animation runs.
       SmartRefreshLayout smartRefresh = findViewById(R.id.smartRefresh);
       smartRefresh.setRefreshHeader(new BezierCircleHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                rl_loading.setVisibility(View.GONE);
                pageNo = 1;
                if (Utils.isNetConnected(context)) {
                    if (Utils.isNetConnected(context)) {
                        fetchDetails(String.valueOf(pageNo), "first");
                    } else {
                        Utils.showDialog(context);
                    }
                }
            }
        });

        /*recyclerview */
        layoutManager = new MyCustomLayoutManager(this);
        // Both adapters receive the same list instances this class fills later, which is why every
        // load ends with notifyDataSetChanged instead of a new list.
        myActivitiesAdapter = new MyActivitiesAdapter(this, data, this, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myActivitiesAdapter);
        // Nested scrolling is turned off on both lists, and page loading is triggered from nsv's
        // scroll position rather than from the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        myActivitiesAdapter.notifyDataSetChanged();


        activityAdapter = new ActivityAdapter(this, actList,this);
        rv_activity.setAdapter(activityAdapter);
        rv_activity.setNestedScrollingEnabled(false);
        activityAdapter.notifyDataSetChanged();

        // Ten off-screen row views are kept in the cache, and the list is told its size does not
        // depend on its contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        /*call service*/

        if (Utils.isNetConnected(context)) {
            fetchDetails(String.valueOf(pageNo),"first");
        } else {
            Utils.showDialog(context);
        }


        /*scroll listners*/

            nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A scroll view with no children returns null here, and this check skips the
                    // paging logic in that case.
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                                scrollY > oldScrollY) {
                            //code to fetch more data for endless scrolling

                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                            // The list must also show its last row: for example, 5 visible rows
                            // starting at position 15 of 20 give 20 >= 20, so page 2 becomes page
                            // 3.
                            if (!serviceCalled) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    pageNo++;

                                    serviceCalled = true;
                                    // Scroll callbacks arrive on the main thread, so this runs
                                    // immediately. An offline user gets a dialog, but pageNo stays
                                    // incremented and serviceCalled stays true.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            if (Utils.isNetConnected(context)) {
                                                fetchDetails(String.valueOf(pageNo), "second");
                                            } else {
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





        /*onclick listners*/



        request_Status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the exact label that chkContactStatus or an earlier
                // response put on the button (compared ignoring case): Following opens the
                // unfollow/block options, Follow confirms a follow, Blocked confirms an unblock,
                // and Requested confirms cancelling the request.
                String currentstatus=request_Status.getText().toString().trim();
                if(currentstatus.equalsIgnoreCase("Following")){
                    blockDialog(mobileno,req_progressbar, request_Status);
                }else if(currentstatus.equalsIgnoreCase("Follow")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you Sure ! You want to Follow");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The button is hidden and the spinner shown before the
                                    // request; the request's response and error handlers show the
                                    // button again and hide the spinner.
                                    request_Status.setVisibility(View.GONE);
                                    req_progressbar.setVisibility(View.VISIBLE);
                                    TileClick(mobileno,req_progressbar, request_Status);
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else if(currentstatus.equalsIgnoreCase("Blocked")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you Sure ! You want to UnBlock!");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    request_Status.setVisibility(View.GONE);
                                    req_progressbar.setVisibility(View.VISIBLE);
                                    TileClickunblock(mobileno,req_progressbar, request_Status);
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else if(currentstatus.equalsIgnoreCase("Requested")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.request_cancel));
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    request_Status.setVisibility(View.GONE);
                                    req_progressbar.setVisibility(View.VISIBLE);
                                    cancelRequest(mobileno,req_progressbar, request_Status);
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed so it follows the same rule as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // When the activityType preference is "save", back opens the home screen with CLEAR_TOP
        // and NEW_TASK instead of just finishing this screen.
        if(PrefController.loadPreferences("activityType", "", context).equalsIgnoreCase("save")){
            Intent intent = new Intent(this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            finish();
        }
    }

    /**
     * Requests one timeline page. A time of "first" replaces both lists and rewrites the week
     * cache, and any other value, such as "second", only appends rows. Without a network
     * connection no request is made and cached rows are appended instead.
     */
    public void fetchDetails(final String page,final String time)
    {
        if (Utils.isNetConnected(this)) {
            rl_loading.setVisibility(View.VISIBLE);
            final RequestQueue queue = requestQueue;
            String url = "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php";

            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                public void onResponse(String response) {

                    // Volley delivers responses on the main thread, so the views below can be
                    // updated directly.
                    Log.e("response", response);


                    try {
                        rl_loading.setVisibility(View.GONE);
                        JSONObject obj = new JSONObject(response);
                        // count gates parsing of resultStatus and count2 gates the week cache. The
                        // three per-activity counts are only sent to analytics. A missing key
                        // throws here and skips the rest of the parsing.
                        int count = obj.getInt("count");
                        int count2 = obj.getInt("count2");
                        int WalkingCount=obj.getInt("walkingCount");
                        int RunCount=obj.getInt("runCount");
                        int CyclingCount=obj.getInt("cyclingCount");

                        HashMap<String, String> Userwalking=new HashMap<String,String>();
                        HashMap<String, String> UserCycling=new HashMap<String,String>();
                        HashMap<String, String> UserRunning=new HashMap<String,String>();
                        HashMap<String, String> UserActivityTotal=new HashMap<String,String>();

                         Userwalking.put("UserWalking", String.valueOf(WalkingCount));
                         UserCycling.put("UserCycling", String.valueOf(CyclingCount));
                         UserRunning.put("UserRunning", String.valueOf(RunCount));
                        UserActivityTotal.put("UserTotal", String.valueOf(count));

                        IxtelinSDK.logAppEvent("UserWalkingActivity",Userwalking);
                        IxtelinSDK.logAppEvent("UserCyclingAcitvity",UserCycling);
                        IxtelinSDK.logAppEvent("UserRunningActivity",UserRunning);
                        IxtelinSDK.logAppEvent("UserActivityTotal",UserActivityTotal);

                        // respText is shown as the empty-state message when count is 0, unless the
                        // final check after the catch replaces it.
                        String respText = obj.getString("respText");
                        //If user has come for first page, it should clear all data previously
                        if (time.equalsIgnoreCase("first")) {
                            actList.clear();
                            data.clear();
                            JSONArray activit = obj.getJSONArray("activityData");
                            List<String> activ = new ArrayList<>();
                            // Leader mode keeps only the tile whose activity matches the saved
                            // activity and stops at the first match; other modes keep every tile.
                            // Either way a tile whose count is "0" is dropped, so Walking "3" and
                            // Cycling "0" yield a single Walking tile.
                            for (int i = 0; i < activit.length(); i++) {
                                JSONObject jsonObject = activit.getJSONObject(i);
                                String countS = jsonObject.getString("count");
                                String activityName = jsonObject.getString("activity");
                                String dist = jsonObject.getString("distance");
                                // This local time holds the tile's loose value and exists only
                                // inside the loop; the page-kind parameter of the same name is
                                // what later checks read.
                                String time = jsonObject.getString("loose");
                                String points = jsonObject.getString("points");
                                ActivityModel model = new ActivityModel(activityName, dist, countS, time, points);
                                if (type.equalsIgnoreCase("leader")){
                                    if(activityName.equalsIgnoreCase(activity)){
                                        if(!countS.equalsIgnoreCase("0")) {
                                            actList.add(model);
                                        }
                                        break;
                                    }
                                }else{
                                    if(!countS.equalsIgnoreCase("0")) {
                                        actList.add(model);
                                    }
                                    activ.add(activityName);
                                }

                            }

                            // Leader mode shows its single tile in a one-column list; the other
                            // modes use a two-column grid.
                            if (type.equalsIgnoreCase("leader")){
                                rv_activity.setLayoutManager(new LinearLayoutManager(context));
                            }else{
                                rv_activity.setLayoutManager(new GridLayoutManager(context, 2));
                            }
                            activityAdapter.notifyDataSetChanged();
                        }

                        Log.d("datacount", count + "," + obj.getInt("count"));

                        if (count > 0) {



                            JSONArray activities = obj.getJSONArray("resultStatus");

                            //Looping JSONArray activities using FOR LOOP
                            for (int i = 0; i < activities.length(); i++) {
                                //Creating JSONObject from JSONArray
                                JSONObject jsonObject = activities.getJSONObject(i);

                                //model class to store all data using setter method
                                MyRideModel model = new MyRideModel();
                                // A row without a category gets an empty string, matches none of
                                // the branches below and is skipped.
                                String category = "";
                                if (jsonObject.has("category")) {
                                    category = jsonObject.getString("category").trim();
                                }
                                // Activity rows need every key read with getString or getInt; one
                                // missing key throws, ends parsing of the whole page, and leaves
                                // earlier rows of that page in data.
                                if(category.equalsIgnoreCase("activity")){
                                model.setCategory(category);
                                model.setSteps(jsonObject.getString("pedSteps"));
                                model.setAvgSpeed(jsonObject.getString("avgspeed"));
                                model.setDistance(jsonObject.getString("distance"));
                                model.setRideDate(jsonObject.getString("rideDate"));
                                model.setRideTime(jsonObject.getString("rideTime"));
                                model.setActivityID(jsonObject.getString("activityID"));
                                model.setChallengeID(jsonObject.getString("challengeID"));
                                model.setElapsedTime(jsonObject.getString("elapsedTime"));
                                model.setAcessType(jsonObject.getString("accessType"));
                                model.setErrorText(jsonObject.getString("errorText"));
                                model.setMapAccess(jsonObject.getString("mapRestrict"));
                                model.setDataAccess(jsonObject.getString("dataRestrict"));
                                model.setActivity(jsonObject.getString("activityMode"));
                                model.setName(jsonObject.getString("name"));
                                model.setLikeCount(jsonObject.getString("likeCount"));
                                // likedbyme is read as a number and stored as text, so 1 becomes
                                // "1".
                                model.setLiked(String.valueOf(jsonObject.getInt("likedbyme")));
                                model.setCommentCount(jsonObject.getString("commentCount"));
                                model.setReportCount(jsonObject.getString("reportCount"));
                                model.setActivityName(jsonObject.getString("activityName"));
                                model.setDescription(jsonObject.getString("description"));
                                model.setChallengeName(jsonObject.getString("ChallengeName"));
                                model.setCalories(jsonObject.getString("calories"));
                                model.setSame(check);
                                model.setRiderID(jsonObject.getString("rider_id"));
                                    model.setWebUrl(jsonObject.getString("webUrl"));
                                    model.setMatchID(jsonObject.getString("matchID"));
                                    model.setVersus(jsonObject.getString("versus"));
                                    model.setOppRiderID(jsonObject.getString("oppRiderID"));
                                    model.setGoals(jsonObject.getString("goals"));
                                    model.setMoves(jsonObject.getString("moves"));
                                    model.setMatchResult(jsonObject.getString("matchResult"));
                                    model.setActivityBase(jsonObject.getString("activityBased"));
                                    model.setPace(jsonObject.getString("pace"));
                                    model.setSets(jsonObject.getString("sets"));
                                // Rows without aiFlag get "0".
                                if (jsonObject.has("aiFlag")) {
                                    model.setAiFlag(jsonObject.getString("aiFlag"));
                                } else {
                                    model.setAiFlag("0");
                                }
                                // Every activity row gets an image list, empty when the server
                                // sends none.
                                JSONArray array=jsonObject.getJSONArray("activityImages");
                                    ArrayList<String>activityimages=new ArrayList<>();
                                    if(array.length()>0){
                                        Log.d("myAct",""+array.length());
                                        for(int j=0;j<array.length();j++){
                                            String image=array.getString(j);
                                            activityimages.add(image);
                                        }
                                        model.setActivityimages(activityimages);
                                    }else {
                                        model.setActivityimages(activityimages);
                                    }

                                    if (jsonObject.has("syncType")) {
                                        // This local type hides the mode field inside the block. A
                                        // healthkit sync type is replaced by a readable label
                                        // before it is stored.
                                        String type = jsonObject.getString("syncType");
                                        if(type.equalsIgnoreCase("healthkit")){
                                            type="Apple Health";
                                        }
                                        model.setSyncType(type);
                                    } else {
                                        model.setSyncType("");
                                    }
                                    if (jsonObject.has("timelineCardType")) {
                                        model.setTimelineCardType(jsonObject.getString("timelineCardType"));
                                    } else {
                                        model.setTimelineCardType("");
                                    }
                                // Ashta Chamma rows also carry match visuals and the opponent, and
                                // Quiz rows carry scores where an empty score is stored as "0",
                                // for example "" becomes "0" and "7" stays "7".
                                if (jsonObject.getString("activityName").equalsIgnoreCase("Ashta Chamma")) {
                                    model.setBackgroundImage(jsonObject.getString("backgroundImage"));
                                    model.setRounds(jsonObject.getString("rounds"));
                                    if(jsonObject.getString("profileUrl")!=null){
                                        model.setProfileIcon(jsonObject.getString("profileUrl"));
                                    }else{
                                        model.setProfileIcon("");
                                    }
                                    model.setOpponenetname(jsonObject.getString("oppname"));
                                    if(jsonObject.getString("oppprofileUrl")!=null){
                                        model.setOpponentprofile(jsonObject.getString("oppprofileUrl"));
                                    }else{
                                        model.setOpponentprofile("");
                                    }
                                }else if (jsonObject.getString("activityMode").equalsIgnoreCase("Quiz")) {
                                    model.setActivityImage(jsonObject.getString("activityImage"));
                                    if(jsonObject.getString("myScore").isEmpty()){
                                        model.setMyScore("0");
                                    }else{
                                        model.setMyScore(jsonObject.getString("myScore"));
                                    }
                                    if(jsonObject.getString("oppScore").isEmpty()){
                                        model.setOppScore("0");
                                    }else{
                                        model.setOppScore(jsonObject.getString("oppScore"));
                                    }
                                }
                                //Adding model to data for passing it in Display Method
                                data.add(model);
                            }else if (category.equalsIgnoreCase("carrom") || category.equalsIgnoreCase("Chess")){
                                    model.setCategory(category);
                                model.setActivityID(jsonObject.getString("activityID"));
                                model.setRideDate(jsonObject.getString("rideDate"));
                                model.setRideTime(jsonObject.getString("rideTime"));
                                model.setChallengeID(jsonObject.getString("challengeID"));
                                model.setChallengeName(jsonObject.getString("ChallengeName"));
                                    String rider_id=jsonObject.getString("rider_id");
                                    model.setSame(check);
                                    model.setRiderID(rider_id);
                                    model.setActivity(jsonObject.getString("activityMode"));
                                    model.setOppRiderID(jsonObject.getString("oppRiderID"));
                                    model.setLikeCount(jsonObject.getString("likeCount"));
                                    model.setLiked(String.valueOf(jsonObject.getInt("likedbyme")));
                                    model.setCommentCount(jsonObject.getString("commentCount"));
                                    model.setReportCount(jsonObject.getString("reportCount"));
                                    model.setRounds(jsonObject.getString("rounds"));
                                    model.setTimelineCardType(jsonObject.getString("timelineCardType"));
                            if(jsonObject.getString("myScore").isEmpty()){
                                        model.setMyScore("0");
                                    }else{
                                        model.setMyScore(jsonObject.getString("myScore"));
                                    }
                                    if(jsonObject.getString("oppScore").isEmpty()){
                                        model.setOppScore("0");
                                    }else{
                                        model.setOppScore(jsonObject.getString("oppScore"));
                                    }
                                    if(jsonObject.getString("matchResult").isEmpty()){
                                        model.setMatchResult("Yet to be declare");
                                    }else{
                                        model.setMatchResult(jsonObject.getString("matchResult"));
                                    }
                                    model.setCoverImg(jsonObject.getString("coverImg"));
                                    model.setJoined(jsonObject.getString("Joined"));
                                    model.setBackgroundImage(jsonObject.getString("backgroundImage"));
                                    if(jsonObject.getString("profileUrl")!=null){
                                        model.setProfileIcon(jsonObject.getString("profileUrl"));
                                    }else{
                                        model.setProfileIcon("");
                                    }

                                    // isNull is true for both an absent key and a JSON null, so
                                    // both cases take the fallback.
                                    if (!jsonObject.isNull("oppname")) {
                                        model.setOpponenetname(jsonObject.getString("oppname"));
                                    } else {
                                        model.setOpponenetname("-");
                                    }
                                    if (!jsonObject.isNull("name")) {
                                        model.setName(jsonObject.getString("name"));
                                    } else {
                                        model.setName("-");
                                    }
                                    if (!jsonObject.isNull("oppprofileUrl")) {
                                        model.setOpponentprofile(jsonObject.getString("oppprofileUrl"));
                                    } else {
                                        model.setOpponentprofile("");
                                    }
                                    if (jsonObject.has("mobileNumber")) {
                                        model.setMobilenumber(jsonObject.getString("mobileNumber"));
                                    } else {
                                        model.setMobilenumber("");
                                    }

                                    // Only Chess cards carry a description.
                                    if(category.equalsIgnoreCase("Chess")){
                                        model.setDescription(jsonObject.getString("description"));
                                    }

                                    data.add(model);
                            }else if (category.equalsIgnoreCase("aggregatecards")){
                                    model.setCategory(category);
                            model.setAggregatedArray(jsonObject.getJSONArray("aggregatecardslist"));
                                    data.add(model);}

                            }

                            // Clearing serviceCalled here lets the scroll listener request the
                            // next page.
                            myActivitiesAdapter.notifyDataSetChanged();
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

                        //insert into db
                        if (time.equalsIgnoreCase("first")) {
                            if (count2 > 0) {
                                mydb.deleteAllData();
                                JSONArray jsonArray = obj.getJSONArray("weekData");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    MyRideModel model = new MyRideModel();
                                    // Cached rows store only the timeline fields that
                                    // getOfflineData reads back; category and game fields are not
                                    // kept.
                                    model.setAvgSpeed(jsonObject.getString("avgspeed"));
                                    model.setDistance(jsonObject.getString("distance"));
                                    model.setRideDate(jsonObject.getString("rideDate"));
                                    model.setRideTime(jsonObject.getString("rideTime"));
                                    model.setActivityID(jsonObject.getString("activityID"));
                                    model.setChallengeID(jsonObject.getString("challengeID"));
                                    model.setElapsedTime(jsonObject.getString("elapsedTime"));
                                    model.setAcessType(jsonObject.getString("accessType"));
                                    model.setErrorText(jsonObject.getString("errorText"));
                                    model.setMapAccess(jsonObject.getString("mapRestrict"));
                                    model.setDataAccess(jsonObject.getString("dataRestrict"));
                                    model.setActivity(jsonObject.getString("activityMode"));
                                    model.setName(jsonObject.getString("name"));
                                    model.setLikeCount(jsonObject.getString("likeCount"));
                                    model.setLiked(String.valueOf(jsonObject.getInt("likedbyme")));
                                    model.setCommentCount(jsonObject.getString("commentCount"));
                                    model.setReportCount(jsonObject.getString("reportCount"));
                                    model.setActivityName(jsonObject.getString("activityName"));
                                    model.setDescription(jsonObject.getString("description"));
                                    model.setChallengeName(jsonObject.getString("ChallengeName"));

                                    //To store ride details for Offline availablity
                                    mydb.insertData(model);
                                }
                            } else {
                                // These empty-state settings are overridden by the final check
                                // below whenever data holds rows.
                                tv_nodata.setVisibility(View.VISIBLE);
                                btn_retry.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                tv_nodata.setText(R.string.opps_no_data_found);
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    /*Hide and set texts*/

                    if (!data.isEmpty()) {
                        tv_nodata.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                        btn_retry.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        tv_nodata.setText(R.string.opps_no_data_found);
                    }

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    rl_loading.setVisibility(View.GONE);
                    serviceCalled = false;
                    if (time.equalsIgnoreCase("second")) {
                        pageNo--;
                        return;
                    }
                    recyclerView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // Volley calls getParams when it builds the request body, so the fields are
                    // read at that moment rather than when fetchDetails was called.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("page", page);

                    params.put("rider_id", rider_id);
                    params.put("challengeID", eventID);
                    params.put("user_id", user_id);
                    params.put("activity", activity);
                    params.put("key", key);
                    params.put("departmentID",departmentID);
                    // The leaderboard type is only added for the leaderBoard key, compared
                    // ignoring case.
                    if(key.equalsIgnoreCase("leaderBoard")) {
                        params.put("leaderboardType", leaderboardType);
                    }

                    Log.e("MyActivitiesparam",""+params);
                    return params;
                }
            };

            //Adding StringRequest to Request Queue
            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            // Offline, the list stays visible and cached rows are appended to whatever data
            // already holds.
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
        // The move option is always shown on the user's own timeline; in leader and activities
        // modes it is shown only when the viewer is that rider.
        if(type.equalsIgnoreCase("leader") || type.equalsIgnoreCase("activities")){

            if(user_id.equalsIgnoreCase(rider_id)){
                item.setVisible(true);
            }else{
                item.setVisible(false);
            }
        }else {
            item.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if(item.getItemId() == R.id.move){
            // The move screen receives the same rider, challenge, user and activity values the
            // timeline request sends.
            Intent i = new Intent(getApplicationContext(), MoveActivty.class);
            i.putExtra("riderID",rider_id);
            i.putExtra("challengeID",eventID);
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

    @Override
    public void ViewClick(MyRideModel model) {
        // Routes a tapped row by its kind. Chess rows do nothing; carrom rows act only for fixture
        // cards; Ashta Chamma opens the score screen; histogram cards open the import detail;
        // every other non-Quiz row opens the activity details; Quiz rows do nothing.
        if(!model.getCategory().equalsIgnoreCase("Chess")) {
            if (model.getCategory().equalsIgnoreCase("carrom")){
                if (model.getTimelineCardType().equalsIgnoreCase("fixture")){
                    // A joined fixture passes its event to the sports screen through the MyPref
                    // preferences file rather than through intent extras; a fixture not yet joined
                    // opens the challenge info screen with the join value.
                    if(model.getJoined().equalsIgnoreCase("Yes")) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("eventID", model.getChallengeID());
                        editor.putString("banner", model.getCoverImg());
                        editor.putString("eventName", model.getChallengeName());
                        editor.apply();
                        Intent intent = new Intent(context, SportsMainActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent i = new Intent(context, ChallengeInfo.class);
                        i.putExtra("join", model.getJoined());
                        context.startActivity(i);
                    }
                }
            } else if (model.getActivityName().equalsIgnoreCase("Ashta Chamma")){
                String url = model.getWebUrl()+"?matchID="+model.getMatchID();
                try {
                    Intent webIntent = new Intent(context,ChaukabaraScoreMatch.class);
                    webIntent.putExtra("matchID",model.getMatchID());
                    webIntent.putExtra("riderID",model.getRiderID());
                    // The score screen receives the match and the rider of this row, with which
                    // set to "1".
                    webIntent.putExtra("which","1");
                    startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if(model.getTimelineCardType().equalsIgnoreCase("histogram") || model.getActivity().equalsIgnoreCase("histogram")){
                Intent intent = new Intent(context, ImportActivityDetail.class);
                intent.putExtra("riderName", model.getName());
                intent.putExtra("ChallengeName", model.getChallengeName().trim());
                intent.putExtra("syncType", model.getSyncType());
                intent.putExtra("eventID", model.getChallengeID());
                intent.putExtra("riderID", rider_id);
                intent.putExtra("date", model.getRideDate());
                intent.putExtra("activityID", model.getActivityID());
                intent.putExtra("activityName", model.getActivityName());
                intent.putExtra("activity", model.getActivity());
                startActivity(intent);
            }else if(!model.getActivity().equalsIgnoreCase("Quiz")) {
                // Storing key as myactivity overwrites the same preference onCreate reads into
                // key, so the next time this screen opens in leader or default mode it sends
                // myactivity.
                PrefController.savePrefs("activityName", model.getActivityName(), context);
                PrefController.savePrefs("activityDesc", model.getDescription(), context);
                PrefController.savePrefs("key", "myactivity", context);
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
                intent.putExtra("avgSpeed", model.getAvgSpeed());
                intent.putExtra("activity", model.getActivity());
                intent.putExtra("elTime", model.getElapsedTime());
                intent.putExtra("calories", model.getCalories());
                intent.putExtra("actName", model.getActivityName());
                intent.putExtra("likeCount", model.getLikeCount());
                intent.putExtra("liked", model.getLiked());
                intent.putExtra("commentCount", model.getCommentCount());
                intent.putExtra("riderName", model.getName());
                    intent.putExtra("activityBase", model.getActivityBase());
                    intent.putExtra("sets",model.getSets());
                    intent.putExtra("pace",model.getPace());
                    // The image list is passed as a serializable extra.
                    intent.putExtra("images",model.getActivityimages());
                startActivity(intent);
            }
        }
    }

    @Override
    public void ViewClick(ActivityModel model) {

    }

    /**
     * Appends every cached row to data. Columns are read by position, 1 to 17, so they follow the
     * cache table's column order. Fields the cache lacks get empty or default values, and the
     * category is set to activity so ViewClick can handle the row.
     */
    public void getOfflineData() {
        try {
            Cursor cursor = mydb.getAllData();

            // With an empty cache nothing is added and the adapter is not notified.
            if (cursor.moveToFirst()) {
                do {
                    String avgSpeed = cursor.getString(1);
                    String Distance = cursor.getString(2);
                    String rideDate = cursor.getString(3);
                    String rideTime = cursor.getString(4);
                    String activityID = cursor.getString(5);
                    String elapsedTime = cursor.getString(6);
                    String errorText = cursor.getString(7);
                    String activityMode = cursor.getString(8);
                    String name = cursor.getString(9);
                    String likeCount = cursor.getString(10);
                    String liked = cursor.getString(11);
                    String commentCount = cursor.getString(12);
                    String reportCount = cursor.getString(13);
                    String mapAccess = cursor.getString(14);
                    String dataAccess = cursor.getString(15);
                    String activityName = cursor.getString(16);
                    String description = cursor.getString(17);

                    //Model Class for storing data getting form cursor
                    MyRideModel model = new MyRideModel();
                    model.setAvgSpeed(avgSpeed);
                    model.setDistance(Distance);
                    model.setRideDate(rideDate);
                    model.setRideTime(rideTime);
                    model.setActivityID(activityID);
                    model.setChallengeID("");
                    model.setElapsedTime(elapsedTime);
                    model.setAcessType("");
                    model.setErrorText(errorText);
                    model.setMapAccess(mapAccess);
                    model.setDataAccess(dataAccess);
                    model.setActivity(activityMode);
                    model.setName(name);
                    model.setLikeCount(likeCount);
                    model.setLiked(liked);
                    model.setCommentCount(commentCount);
                    model.setReportCount(reportCount);
                    model.setActivityName(activityName);
                    model.setDescription(description);
                    model.setCategory("activity");
                    model.setChallengeName("");
                    model.setAiFlag("0");
                    model.setSyncType("");
                    model.setTimelineCardType("");
                    model.setActivityBase("");
                    model.setActivityimages(new ArrayList<String>());

                    //adding model class to arraylist for passing it to display method
                    data.add(model);
                } while (cursor.moveToNext());

                myActivitiesAdapter.notifyDataSetChanged();


            }
            cursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    public void btnRetry(View view) {
        // Reloads page 1 as a first-page request. fetchDetails checks the network itself and falls
        // back to the cache when offline.
        rl_loading.setVisibility(View.VISIBLE);
        pageNo = 1;
        fetchDetails(String.valueOf(pageNo),"first");
    }

    /**
     * Parses a full response passed as a string extra under RESP and appends its resultStatus rows
     * the same way the timeline request does, but with the basic activity fields only and no
     * category.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String resp = intent.getStringExtra(RESP);

            try {
                JSONObject object = new JSONObject(resp);
                int count = object.getInt("count");

                // A response with count 0 switches to the no-data view even when data already
                // holds rows.
                if(count > 0){

                    JSONArray activities = object.getJSONArray("resultStatus");

                    //Looping JSONArray activities using FOR LOOP
                    for(int i=0; i < activities.length(); i++){
                        //Creating JSONObject from JSONArray
                        JSONObject jsonObject = activities.getJSONObject(i);

                        //model class to store all data using setter method
                        MyRideModel model = new MyRideModel();
                        model.setAvgSpeed(jsonObject.getString("avgspeed"));
                        model.setDistance(jsonObject.getString("distance"));
                        model.setRideDate(jsonObject.getString("rideDate"));
                        model.setRideTime(jsonObject.getString("rideTime"));
                        model.setActivityID(jsonObject.getString("activityID"));
                        model.setChallengeID(jsonObject.getString("challengeID"));
                        model.setElapsedTime(jsonObject.getString("elapsedTime"));
                        model.setAcessType(jsonObject.getString("accessType"));
                        model.setErrorText(jsonObject.getString("errorText"));
                        model.setMapAccess(jsonObject.getString("mapRestrict"));
                        model.setDataAccess(jsonObject.getString("dataRestrict"));
                        model.setActivity(jsonObject.getString("activityMode"));
                        model.setName(jsonObject.getString("name"));
                        model.setLikeCount(jsonObject.getString("likeCount"));
                        model.setLiked(String.valueOf(jsonObject.getInt("likedbyme")));
                        model.setCommentCount(jsonObject.getString("commentCount"));
                        model.setReportCount(jsonObject.getString("reportCount"));
                        model.setActivityName(jsonObject.getString("activityName"));
                        model.setDescription(jsonObject.getString("description"));
                        model.setChallengeName(jsonObject.getString("ChallengeName"));
                        model.setSame(check);
                        //Adding model to data for passing it in Display Method
                        data.add(model);
                    }
                    myActivitiesAdapter.notifyDataSetChanged();
                    serviceCalled = false;


                }else{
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
    //Checks the follow status of the given number and updates the status button
    public void chkContactStatus(final String mobile, final TextView button){
        // Offline, nothing is sent and the follow area stays hidden. The request sends the viewed
        // number as mobileNumbers and the signed-in number as follower.
        if (Utils.isNetConnected(context)) {

            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/checkfollow.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("contactrespo",response);
                    try {
                        JSONObject object=new JSONObject(response);
                        // The server reports success as the text "true".
                        if(object.getString("resultStatus").equals("true")){

                            JSONArray jsonArray=object.getJSONArray("reportStatus");
                            Log.d("contactsize1", ""+jsonArray.length());
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonobj=jsonArray.getJSONObject(i);
                                following=jsonobj.getString("following");
                                requestsent=jsonobj.getString("requestsent");
                                block=jsonobj.getString("block");
                                lcmember=jsonobj.getString("lcmember");
                            }
                            // Labels take precedence in this order: block, following, request
                            // sent, then Follow. For example, block "0", following "1" and
                            // requestsent "1" show Following.
                            if(block.equals("1")){
                                button.setText("Blocked");
                                button.setBackgroundResource(R.drawable.mybgmk);
                                button.setTextColor(Color.parseColor("#FFB266"));
                                button.setVisibility(View.VISIBLE);
                            }else if(following.equals("1")){
                                button.setText("Following");
                                button.setBackgroundResource(R.drawable.mybgm);
                                button.setTextColor(Color.parseColor("#CACFD2"));
                                button.setVisibility(View.VISIBLE);
                            }else if(requestsent.equals("1")){
                                button.setText("Requested");
                                button.setTextColor(context.getResources().getColor(R.color.orange1));
                                button.setBackgroundResource(R.drawable.mybgmk);
                                button.setVisibility(View.VISIBLE);

                            }else
                            {

                                button.setText("Follow");
                                button.setTextColor(context.getResources().getColor(R.color.white));
                                button.setBackgroundResource(R.drawable.mydash_bg);
                                button.setVisibility(View.VISIBLE);

                            }

                        }else{
                            // On failure, reportStatus holds a message rather than an array and is
                            // shown as a toast.
                            Toast.makeText(context,object.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The follow area is shown after any response, even one that failed to parse;
                    // a network error leaves it hidden.
                    request_layout.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", error.getMessage()+"");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobileNumbers",mobile);
                    params.put("follower",mno);
                    Log.d("ContactParams", params.toString());
                    return params;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        }
    }
    /**
     * Sends an unfollow. Success turns the button back into Follow; a server refusal shows its
     * reportStatus in a dialog. Every path ends with the spinner hidden and the button visible
     * again.
     */
    private void TileClick1(final String mobile,  final ProgressBar prog, final TextView button) {
        if (Utils.isNetConnected(context)) {


            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/unfollow.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    prog.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(response);
                        String resultStatus=object.getString("resultStatus");
                        String reportStatus=object.getString("reportStatus");
                        if(resultStatus.equals("true")){
                            button.setText("Follow");
                            button.setEnabled(true);
                            button.setClickable(true);
                            button.setTextColor(context.getResources().getColor(R.color.white));
                            button.setBackgroundResource(R.drawable.mydash_bg);
                        }else{
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    button.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    prog.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The follower number is read from preferences when the request is sent, with
                    // the same "cykul" default used for mno.
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("following", mobile);
                    Log.e("mm",params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            request.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            prog.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }
    /**
     * Sends a follow request. The response's following flag chooses the label: "1" shows
     * Following, any other value shows Requested.
     */
    private void TileClick(final String mobile,  final ProgressBar prog, final TextView button) {
        if (Utils.isNetConnected(context)) {


            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/followRequest.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    prog.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(response);
                        String resultStatus=object.getString("resultStatus");
                        String reportStatus=object.getString("reportStatus");
                        // following is read before resultStatus is checked, so a response without
                        // it throws and neither label is applied; the button is still shown again
                        // below.
                        String following=object.getString("following");
                        if(resultStatus.equals("true")){
                            if(following.equalsIgnoreCase("1")){
                                button.setText("Following");
                                button.setEnabled(true);
                                button.setClickable(true);
                                button.setBackgroundResource(R.drawable.mybgm);
                                button.setTextColor(Color.parseColor("#CACFD2"));
                                button.setVisibility(View.VISIBLE);
                        }else{
                                button.setText("Requested");
                                button.setEnabled(true);
                                button.setClickable(true);
                                button.setTextColor(context.getResources().getColor(R.color.orange1));
                                button.setBackgroundResource(R.drawable.mybgmk);
                                button.setVisibility(View.VISIBLE);
                            }
                        }else{
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    button.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    prog.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("following", mobile);
                    Log.e("mm",params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            request.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            prog.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }
    /**
     * Sends an unblock. On success the button is relabelled Following with the following style; a
     * server refusal shows its message in a dialog.
     */
    private void TileClickunblock(final String mobile,  final ProgressBar prog, final TextView button) {
        if (Utils.isNetConnected(context)) {


            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/unblock.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    prog.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(response);
                        String resultStatus=object.getString("resultStatus");
                        String reportStatus=object.getString("reportStatus");
                        if(resultStatus.equals("true")){
                            button.setText("Following");
                            button.setEnabled(true);
                            button.setClickable(true);
                            button.setTextColor(Color.parseColor("#CACFD2"));
                            button.setBackgroundResource(R.drawable.mybgm);

                        }else{
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    button.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    prog.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("following", mobile);
                    Log.e("mm",params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            request.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            prog.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }
    /**
     * Sends the saved invite text to a number after stripping all whitespace, so "98 765 43210"
     * becomes "9876543210".
     */
    public void sendSms(String phno, String contactId) {
        String inviteText;
        String phoneNumber = phno;
        phoneNumber = phoneNumber.replaceAll("\\s+","");
        inviteText=PrefController.loadPreferences("Invitetext","",this);

        boolean isWhatsappInstalled = false;
        // The contact counts as reachable on the chat app when it has a raw contact under the
        // com.whatsapp account type; the query matches both the contact id and that type.
        final String projection[] = new String[] {ContactsContract.RawContacts._ID};
        final String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? AND "
                + ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)";

        final String selectionArgs[] = new String[] {
                contactId, "com.whatsapp"};

        Cursor rawContact = getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, projection,
                selection, selectionArgs, null);

        isWhatsappInstalled = rawContact != null && rawContact.moveToNext();

        if (rawContact != null) {
            rawContact.close();
        }
        // A reachable contact gets a send link with the number and invite text; a failure to start
        // it is ignored. Other contacts get the SMS composer with address and body, and a toast
        // when no app handles it.
        if (isWhatsappInstalled){

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+phoneNumber+"&text="+inviteText));
                startActivity(intent);

            } catch(Exception e) {
            }

        }else{
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address"  , new String (phoneNumber));
            smsIntent.putExtra("sms_body", inviteText);
            try {
                startActivity(smsIntent);
                Log.i("Finished sending SMS...", "");
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Withdraws a follow request. On success the button returns to Follow; a refusal shows the
     * server's message.
     */
    private void cancelRequest(final String mobile,  final ProgressBar prog, final TextView button) {
        if (Utils.isNetConnected(context)) {


            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/cancelrequest.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    prog.setVisibility(View.GONE);
                    Log.d("cancelreq",response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String resultStatus=object.getString("resultStatus");
                        String reportStatus=object.getString("reportStatus");
                        if(resultStatus.equals("true")){
                            button.setText("Follow");
                            button.setEnabled(true);
                            button.setClickable(true);
                            button.setTextColor(context.getResources().getColor(R.color.white));
                            button.setBackgroundResource(R.drawable.mydash_bg);
                        }else{
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    button.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    prog.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("following", mobile);
                    Log.e("mm",params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            request.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            prog.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }
    /**
     * Shows the options offered for a followed rider: one button blocks and the other unfollows.
     * Each asks for confirmation, and Yes closes both dialogs before sending the request with the
     * given spinner and button.
     */
    public void blockDialog(final String mobile, final ProgressBar req_progressbar, final TextView request_Status) {
        final Dialog optiondialog = new Dialog(context);
        optiondialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optiondialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        optiondialog.setContentView(R.layout.customdialogblock);
        final Button btn2 = (Button) optiondialog.findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you Sure ! You want to Block!");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                optiondialog.dismiss();
                                dialog.dismiss();
                                TileClickblock(mobile, req_progressbar, request_Status);
                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        final Button btn1 = (Button) optiondialog.findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you Sure ! You want to UnFollow");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                optiondialog.dismiss();
                                dialog.dismiss();
                                TileClick1(mobile, req_progressbar, request_Status);
                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        optiondialog.show();
    }
    /**
     * Sends a block using the mno number loaded in onCreate as follower. On success the button
     * shows Blocked; on a refusal or network error only the spinner is hidden.
     */
    public void TileClickblock(final String mobile, final ProgressBar prog, final TextView button) {
        if (Utils.isNetConnected(context)) {


            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/block.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    prog.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(response);
                        String resultStatus = object.getString("resultStatus");
                        String reportStatus = object.getString("reportStatus");

                        if (resultStatus.equals("true")) {
                            button.setBackgroundResource(R.drawable.mybgmk);
                            button.setTextColor(Color.parseColor("#FFB266"));
                            button.setText("Blocked");
                            button.setVisibility(View.VISIBLE);

                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    prog.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", mno);
                    params.put("following", mobile);
                    Log.e("mm", params.toString());
                    return params;
                }
            };

            requestQueue.add(request);
            request.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            // Offline, only the no-network dialog is shown and the spinner and button are left as
            // they are.
            Utils.showDialog(context);
        }
    }

    /**
     * shouldShowRequestPermissionRationale on an Activity needs API 23, hence the annotation. Only
     * results for request code 10 are handled.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /*Runtime permission results*/
        if (requestCode == 10) {
            boolean settingsShown = false;
            // grantResults is index-aligned with permissions. A denied permission whose rationale
            // should no longer be shown leads to the settings dialog, at most once per callback; a
            // denied storage permission that can still be asked again gets a toast.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        // settings dialog is shown only once per result
                        if (!settingsShown) {
                            showSettingsDialog();
                            settingsShown = true;
                        }
                    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        Toast.makeText(context, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void showSettingsDialog() {
        // The explanation text comes from a string resource. Go to settings closes the dialog and
        // opens this app's settings page, and Cancel only closes it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(context.getResources().getString(R.string.permission_text));
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // The app details screen is opened for this package, identified by a package URI, with
        // request code 101.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
}
