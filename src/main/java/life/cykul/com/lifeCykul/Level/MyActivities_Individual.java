/*
 * Shows the signed-in rider's activity timeline for one activity type, with a header of profile
 * name, level and per-activity stats. fetchProfiledata fills the header and a two-column stats
 * grid. fetchDetails loads timeline pages into the shared data list, which MyActivitiesAdapter
 * draws in recyclerView. A "first" load clears the list and restarts paging, and it also replaces
 * the SQLite week cache that getOfflineData reads back when there is no network. The
 * NestedScrollView listener asks for later pages, using the shared pageNo and serviceCalled fields
 * so that only one page request is in flight at a time. Tapping a row opens a score screen or a
 * detail screen, depending on the activity name.
 */
package life.cykul.com.lifeCykul.Level;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.ViewInterface;
import life.cykul.com.lifeCykul.database.MyActivityDatabaseHelper;
import life.cykul.com.lifeCykul.fotolity.MyCustomLayoutManager;
import life.cykul.com.lifeCykul.homeScreenNew.ChaukabaraScoreMatch;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.myActivities.ActivityAdapter;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;
import life.cykul.com.lifeCykul.myActivities.Like_Adapter;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MyActivitiesAdapter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the rider's own activity list; the adapter calls back into it through ViewClick and
 * JoinClick, and it also takes the ViewInterface contract of the app.
 */
public class MyActivities_Individual extends AppCompatActivity implements ViewInterface,MyActivitiesAdapter.JoinInterface2,MyActivitiesAdapter.ViewInterface{

    Context context;
    MyActivityDatabaseHelper mydb;

    TextView level_value,tv_name;

    /**
     * Filled from the "activityData" array on each "first" load; it is cleared and rebuilt there
     * and never appended to by later pages.
     */
    List<ActivityModel> actList;
    ActivityAdapter activityAdapter;
    Spinner spact;
    LinearLayout ll_spinner;
    String mno,mobileno;
    int scrollOutItems, currentItems, pastVisiblesItems, totalItems;
    TextView tvname;
    int ipos=2;
    String activitymode;
    Button btn_retry;
    ImageView profilepic;
    boolean check;
    TextView filter;
    RelativeLayout rl_loading;
    RequestQueue requestQueue;
    GridSpacingItemDecoration itemDecoration;
    GridSpacingItemDecoration itemDecoration2;
    ArrayList<String> StoreContacts1;
    String activity;
    /**
     * Backing list shared with myActivitiesAdapter; fetchDetails, getOfflineData and MyReceiver
     * all add to it, so each change must be followed by notifyDataSetChanged on the adapter.
     */
    ArrayList<MyRideModel> data;
    RecyclerView rv_activity;
    RecyclerView recyclerView;
    TextView tv_nodata;
    int totalItemCount, visibleItemCount;
    private Boolean isScrolling = false;
    MyActivitiesAdapter myActivitiesAdapter;
    ArrayList<LikedNameModel> arrayList;
    /**
     * eventID stays empty here and is sent as the "challengeID" parameter, so the timeline request
     * is not narrowed to a challenge.
     */
    String user_id,rider_id,eventID="";
    Like_Adapter like_adapter;
    TextView request_Status;
    /**
     * One calendar shared by both date pickers in the filter dialog, so each picker opens on
     * whichever date was picked last, for start or end.
     */
    Calendar myCalendar;
    ProgressBar req_progressbar;
    RelativeLayout request_layout;
    /**
     * Picks how "activityData" rows are read in fetchDetails: "leader" keeps only the row that
     * matches the saved activity, and any other value keeps every row with a nonzero count.
     */
    String type = "leader";
    /**
     * Kept as a field because the scroll listener asks it for child count, item count and first
     * visible position when it decides whether to load another page.
     */
    MyCustomLayoutManager layoutManager;
    NestedScrollView nsv;

    /**
     * One-based page number sent as "page"; every full reload sets it back to 1, and the scroll
     * listener adds one before each "second" request.
     */
    private int pageNo=1;
    /**
     * Guard against overlapping page loads: set true before a scroll-triggered request and cleared
     * only when a page arrives with a positive count, so an empty or failed page stops further
     * scroll paging.
     */
    private boolean serviceCalled=false;
    MyReceiver myReceiver;
    /**
     * Sent as the "key" parameter with every timeline request.
     */
    String key="leaderBoard";
    RecyclerView datarecyclerview;
    ProgressDialog progressDialog;
    TextView view_profile, no_likes_found;
    String following = "";
    String requestsent = "";
    String block = "";
    String accessType = "";
    String lcmember = "";
    String Profile = "http://203.0.113.10/app/lifeCykul/images/profiles/124442147371599284611456.png";


    /**
     * Broadcast action and the extra name under which MyReceiver expects a JSON timeline response.
     */
    static final String ACTION_BROADCAST = "life.cykul.com.lifeCykul.myActivities.broadcast";
    public static final String RESP = "resp";




    List<Entry> sinEntries = new ArrayList<>();
    LineChart lineChart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides_individual);
        context = this;

        // Colouring the status bar needs API 21; the translucent flag is cleared and the
        // bar-background flag set, otherwise setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        arrayList = new ArrayList<>();
        // Logs an app event through IxtelinSDK each time this screen is created.
        IxtelinSDK.logAppEvent("ViewActivitiesClicked");
        requestQueue = Volley.newRequestQueue(context);
        myCalendar = Calendar.getInstance();
        mydb = new MyActivityDatabaseHelper(context);

        // Activity type saved under "mactivity", for example a walking or cycling mode; it is sent
        // with both requests and matched against "activityData" rows.
        activity= PrefController.loadPreferences("mactivity","",MyActivities_Individual.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.rideRecyclerView);
        datarecyclerview = findViewById(R.id.recyclerView);
        nsv = findViewById(R.id.nsv);

        rl_loading = findViewById(R.id.rl_loading);
        tv_nodata = findViewById(R.id.tv_nodata);
        data = new ArrayList<>();
        actList = new ArrayList<>();
        btn_retry = findViewById(R.id.btn_retry);
        filter = findViewById(R.id.filter);
        profilepic = findViewById(R.id.profilepic);
        tvname = findViewById(R.id.tvname);
        level_value = findViewById(R.id.level_value);
        tv_name = findViewById(R.id.tv_name);

        TextView appName = findViewById(R.id.app_name);
        // The rider shown is the signed-in rider, so user_id and rider_id hold the same saved
        // "riderID".
        user_id = PrefController.loadPreferences("riderID", "", MyActivities_Individual.this);
        rider_id = user_id;
        // Spacing decorations for one and two columns, built from dimension resources.
        int largePadding = getResources().getDimensionPixelOffset(R.dimen._6sdp);
        itemDecoration = new GridSpacingItemDecoration(1, largePadding, true);

        int largePadding2 = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        itemDecoration2 = new GridSpacingItemDecoration(2, largePadding2, true);

        String profile = PrefController.loadPreferences("mname", "", context);
        activity= PrefController.loadPreferences("mactivity","",context);

        appName.setText(profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Opens a full-screen dialog with start and end date fields; picking dates only fills the
        // fields, and Submit reloads the list.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);
            View view = LayoutInflater.from(context).inflate(R.layout.act_datepicker_layout,null);

                ImageView close = view.findViewById(R.id.close);
                final EditText et_startdate = view.findViewById(R.id.et_startdate);
                final EditText et_enddate = view.findViewById(R.id.et_enddate);
                Button btsubmit = view.findViewById(R.id.btsubmit);

                dialog.setContentView(view);
                dialog.show();

                // Dates are written as dd-MM-yyyy with the US locale so the digits do not change
                // with the device locale.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                // DatePickerDialog and Calendar both count months from zero, so monthOfYear goes
                // straight into Calendar.MONTH; month index 2 comes out as "03" in the text.
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        et_startdate.setText(sdf.format(myCalendar.getTime()));
                    }

                };

                // Same as the start listener, but it writes to the end-date field; both update the
                // shared myCalendar.
                final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        et_enddate.setText(sdf.format(myCalendar.getTime()));
                    }

                };

                // The picker opens on the date held in myCalendar, which is today until a date has
                // been picked.
                et_startdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(context, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                    }
                });

                et_enddate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(context, date1, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                    }
                });

                // Closes the dialog and restarts from page 1 with ftype "first", which clears the
                // lists before new rows go in.
                btsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        rl_loading.setVisibility(View.VISIBLE);
                        pageNo=1;
                        fetchDetails(String.valueOf(pageNo),"first");
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

            }
        });



        // Full reload from page 1, the same path the Submit button and btnRetry take.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_loading.setVisibility(View.VISIBLE);
                pageNo=1;
                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                fetchDetails(String.valueOf(pageNo),"first");
            }
        });

        final SmartRefreshLayout refreshLayout = findViewById(R.id.smartRefresh);
        refreshLayout.setRefreshHeader(new BezierCircleHeader(this));
        // Pull to refresh restarts paging at page 1 and reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 2000 ms, whether or not the request has finished
                // by then.
                refreshlayout.finishRefresh(2000);

                // The overlay is hidden here, but fetchDetails shows it again as soon as it sends
                // a request.
                rl_loading.setVisibility(View.GONE);
                pageNo=1;
                if(Utils.isNetConnected(context)){
                    if(Utils.isNetConnected(context)){
                        fetchDetails(String.valueOf(pageNo),"first");
                    }else {
                        Utils.showDialog(context);

                    }
                }
            }
        });

        // The list sits inside nsv with its own nested scrolling turned off, so the outer
        // NestedScrollView does the scrolling and paging is detected from nsv, not from the
        // RecyclerView.
        layoutManager = new MyCustomLayoutManager(this);
        myActivitiesAdapter = new MyActivitiesAdapter(this, data, this,this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myActivitiesAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myActivitiesAdapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The first page and the profile header load in parallel on start; with no network only a
        // dialog is shown, and the cached week data is not read here.
        if(Utils.isNetConnected(context)){
            fetchDetails(String.valueOf(pageNo),"first");
            fetchProfiledata();
        }else {
            Utils.showDialog(context);

        }

        // Endless scrolling: fires when nsv reaches the bottom while moving down and the last item
        // of the list is on screen.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of nsv is its content; its measured height minus the viewport
                // height is the largest scrollY possible.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Example: content 3000 px tall in a 1200 px viewport gives a limit of 1800,
                    // so scrollY 1800 or more while scrolling down counts as the bottom.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        // Example: 5 visible items starting at position 15 give 20, which is at
                        // least a total of 20, so the next page is requested unless one is already
                        // pending.
                        if (!serviceCalled && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // The page number goes up and the guard is set before the request, so
                            // further scroll events cannot ask for the same page again.
                            pageNo = pageNo + 1;
                            serviceCalled = true;
                            // Scroll callbacks already run on the main thread; the Runnable only
                            // queues the network check and request there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(Utils.isNetConnected(context)){
                                        fetchDetails(String.valueOf(pageNo),"second");
                                    }else {
                                        Utils.showDialog(context);

                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        String type = PrefController.loadPreferences("activityType","",context);
        if(type.equalsIgnoreCase("save")) {
            Intent i = new Intent(this, HomeScreenV2.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }else {
            finish();
        }
    }

    /**
     * Fills the header (level, full name, profile picture) and the two-column stats grid from one
     * POST carrying rider_id and activity.
     */
    public void fetchProfiledata(){
        if(Utils.isNetConnected(context)){
            // A new local queue is made for this request; it shadows the requestQueue field.
            RequestQueue requestQueue = Volley.newRequestQueue(context);

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineLevelDetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("groups_response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "success" is read as a string and compared without case, so
                                // "true" and "TRUE" both pass; any other value leaves the header
                                // unchanged.
                                String sCode = jsonObject.getString("success");
                                if (sCode.equalsIgnoreCase("true")) {
                                    JSONObject profilejson = jsonObject.getJSONObject("profile");
                                    JSONArray activityArray = jsonObject.getJSONArray("activityData");
                                    String FirstName = profilejson.getString("firstName");
                                    String LastName = profilejson.getString("lastName");
                                    String AthleteProfile = profilejson.getString("profileUrl");
                                    String level=jsonObject.getString("level");

                                    level_value.setText(level);
                                    tv_name.setText(FirstName+" "+LastName);

                                    // Glide loads the picture only when the URL is non-empty;
                                    // otherwise the ImageView keeps what it already shows.
                                    if(AthleteProfile!=null && !AthleteProfile.equals("")){
                                        Glide.with(context)
                                                .load(AthleteProfile)
                                                .into(profilepic);

                                    }


                                    // Each "activityData" object becomes one grid cell of title,
                                    // icon and value; a missing key throws, and the grid is then
                                    // not built at all.
                                    ArrayList<LevelModel> activityList = new ArrayList<>();
                                    for(int i=0;i<activityArray.length();i++){
                                        JSONObject object = activityArray.getJSONObject(i);
                                        LevelModel model = new LevelModel();

                                        model.setTitle(object.getString("title"));
                                        model.setIcon(object.getString("icon"));
                                        model.setValue(object.getString("value"));
                                        activityList.add(model);

                                    }

                                    ActDataAdapter adapter =
                                            new ActDataAdapter(context,activityList);
                                    // Two columns, so, for example, five stats take three rows
                                    // with the last row half filled.
                                    GridLayoutManager gridLayoutManager =
                                            new GridLayoutManager(MyActivities_Individual.this, 2);
                                    datarecyclerview.setLayoutManager(gridLayoutManager);
                                    datarecyclerview.setAdapter(adapter);
                                    datarecyclerview.setNestedScrollingEnabled(false);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

            }) {
                // Volley calls this when it builds the POST body, so it reads rider_id and
                // activity as they are at send time.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("activity", activity);
                    Log.e("param", ""+params);
                    return params;
                }


            };
            requestQueue.add(request);
            // Zero initial timeout and a negative retry count; a negative count leaves Volley no
            // retry attempts, so a failed request is reported on the first error.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        }else {

            Utils.showDialog(context);
        }
    }

    /**
     * Loads one page of the timeline. ftype "first" clears the lists, rebuilds actList and
     * refreshes the offline week cache; any other value, "second" from the scroll listener,
     * appends rows to data. With no network it shows the cached rows in place of a request.
     */
    public void fetchDetails(final String page, final String ftype){
        if(Utils.isNetConnected(this)){

            // The loading overlay stays up until the response or error listener hides it.
            rl_loading.setVisibility(View.VISIBLE);
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivitiesV16.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("response",response);
                            try {
                                // Hidden before parsing starts, so an exception in parsing still
                                // leaves the overlay hidden.
                                rl_loading.setVisibility(View.GONE);
                                JSONObject jsonObject = new JSONObject(response);

                                // "count" decides whether "resultStatus" is read; "count2" decides
                                // whether "weekData" is read on a first load; all five keys are
                                // required, and a missing one throws before any list is changed.
                                int totalCount = jsonObject.getInt("count");
                                int weekcount = jsonObject.getInt("count2");
                                int walking = jsonObject.getInt("walkingCount");
                                int running = jsonObject.getInt("runCount");
                                int cycling = jsonObject.getInt("cyclingCount");

                                // Each total is logged as its own event with a single-entry map of
                                // the number as text.
                                HashMap<String,String> map = new HashMap<>();
                                HashMap<String,String> cycle = new HashMap<>();
                                HashMap<String,String> rumap = new HashMap<>();
                                HashMap<String,String> total = new HashMap<>();
                                map.put("UserWalking",String.valueOf(walking));
                                cycle.put("UserCycling",String.valueOf(cycling));
                                rumap.put("UserRunning",String.valueOf(running));
                                total.put("UserTotal",String.valueOf(totalCount));
                                IxtelinSDK.logAppEvent("UserWalkingActivity",map);
                                IxtelinSDK.logAppEvent("UserCyclingAcitvity",cycle);
                                IxtelinSDK.logAppEvent("UserRunningActivity",rumap);
                                IxtelinSDK.logAppEvent("UserActivityTotal",total);
                                // Server text shown when a page has no rows, though the
                                // data.isEmpty check at the end may replace it.
                                String filter = jsonObject.getString("respText");


                                // Only a first load resets the lists, so pages added later through
                                // scrolling stay in place until the next full reload.
                                if(ftype.equalsIgnoreCase("first")){
                                    actList.clear();
                                    data.clear();

                                    JSONArray jsonArray1 = jsonObject.getJSONArray("activityData");
                                    List<String> activitylist = new ArrayList<>();
                                    for(int m=0;m<jsonArray1.length();m++){
                                        JSONObject object = jsonArray1.getJSONObject(m);

                                        String count = object.getString("count");
                                        String activityType1 = object.getString("activity");
                                        String distance = object.getString("distance");
                                        String loose = object.getString("loose");
                                        String points = object.getString("points");

                                        ActivityModel model = new ActivityModel(activityType1, distance, count,loose,points);
                                        // In leader mode the loop looks for the row whose
                                        // "activity" equals the saved activity, ignoring case.
                                        if(type.equalsIgnoreCase("leader")){
                                            if(activityType1.equalsIgnoreCase(activity)){
                                                // Counts are compared as text, so a row whose count
                                                // is the string "0" is dropped and all others are
                                                // kept.
                                                if (!count.equalsIgnoreCase("0")) {
                                                    actList.add(model);
                                                }
                                                // Stops at the first matching row, so at most one
                                                // model is added in leader mode even if several rows
                                                // match.
                                                break;
                                            }

                                        }else {

                                            if (!count.equalsIgnoreCase("0")) {
                                                actList.add(model);
                                            }



                                            // Other modes also collect every activity name into a
                                            // local list.
                                            activitylist.add(activityType1);
                                        }

                                    }

                                }


                                Log.d("datacount",totalCount +","+jsonObject.getInt("count"));

                                // A positive total means "resultStatus" holds rows for this page;
                                // each becomes a MyRideModel added to the end of data.
                                if(totalCount>0){


                                    JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");
                                    for(int j=0;j<jsonArray.length();j++){
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        MyRideModel m = new MyRideModel();
                                        String avgspeed = jsonObject1.getString("avgspeed");
                                        String distance = jsonObject1.getString("distance");
                                        String rideTime = jsonObject1.getString("rideTime");
                                        String rideDate = jsonObject1.getString("rideDate");
                                        String ridetitle = jsonObject1.getString("activityID");
                                        String actid = jsonObject1.getString("challengeID");
                                        String elapsedTime = jsonObject1.getString("elapsedTime");
                                        String accesstype = jsonObject1.getString("accessType");
                                        String errorText = jsonObject1.getString("errorText");
                                        String mapRestrict = jsonObject1.getString("mapRestrict");
                                        String dataRestrict = jsonObject1.getString("dataRestrict");
                                        String activityMode = jsonObject1.getString("activityMode");
                                        String name = jsonObject1.getString("name");
                                        String likeCount = jsonObject1.getString("likeCount");
                                        // "likedbyme" must be an integer; it is stored as text, so
                                        // 1 becomes "1".
                                        int liked = jsonObject1.getInt("likedbyme");
                                        String commentCount = jsonObject1.getString("commentCount");
                                        String reportCount = jsonObject1.getString("reportCount");
                                        String activityName = jsonObject1.getString("activityName");
                                        String description = jsonObject1.getString("description");
                                        String challengeName = jsonObject1.getString("ChallengeName");
                                        String calories = jsonObject1.getString("calories");
                                        m.setAvgSpeed(avgspeed);
                                        m.setDistance(distance);
                                        m.setRideDate(rideDate);
                                        m.setRideTime(rideTime);
                                        m.setActivityID(ridetitle);
                                        m.setChallengeID(actid);
                                        m.setElapsedTime(elapsedTime);
                                        m.setAcessType(accesstype);
                                        m.setErrorText(errorText);
                                        m.setMapAccess(mapRestrict);
                                        m.setDataAccess(dataRestrict);
                                        m.setActivity(activityMode);
                                        m.setName(name);
                                        m.setLikeCount(likeCount);
                                        m.setLiked(String.valueOf(liked));
                                        m.setCommentCount(commentCount);
                                        m.setReportCount(reportCount);
                                        m.setActivityName(activityName);
                                        m.setDescription(description);
                                        m.setChallengeName(challengeName);
                                        m.setCalories(calories);
                                        // The "same" flag takes the value of the check field,
                                        // which nothing in this class assigns, so it stays false.
                                        m.setSame(check);
                                        m.setRiderID(jsonObject1.getString("rider_id"));
                                        m.setWebUrl(jsonObject1.getString("webUrl"));
                                        m.setMatchID(jsonObject1.getString("matchID"));
                                        m.setVersus(jsonObject1.getString("versus"));
                                        m.setOppRiderID(jsonObject1.getString("oppRiderID"));
                                        m.setGoals(jsonObject1.getString("goals"));
                                        m.setMoves(jsonObject1.getString("moves"));
                                        m.setActivityBase(jsonObject1.getString("activityBased"));
                                        m.setPace(jsonObject1.getString("pace"));
                                        m.setSets(jsonObject1.getString("sets"));


                                        // "activityImages" is required but may be empty; either
                                        // way the model gets a list, empty or filled, never null.
                                        JSONArray imageArray = jsonObject1.getJSONArray("activityImages");

                                        ArrayList<String> imagelist = new ArrayList<>();
                                        if(imageArray.length()>0) {
                                            Log.d("myAct", ""+imageArray.length());
                                            for (int x = 0; x < imageArray.length(); x++) {
                                                String act_image = imageArray.getString(x);

                                                imagelist.add(act_image);
                                            }

                                            m.setActivityimages(imagelist);
                                        }else {
                                            m.setActivityimages(imagelist);
                                        }



                                        data.add(m);
                                    }

                                    // The adapter is refreshed and the paging guard released only
                                    // after a page with rows, which lets the next scroll load
                                    // another page.
                                    myActivitiesAdapter.notifyDataSetChanged();
                                    serviceCalled = false;
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tv_nodata.setVisibility(View.GONE);
                                    btn_retry.setVisibility(View.GONE);
                                }else{
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    btn_retry.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    tv_nodata.setText(filter);
                                }


                                // The week cache is rebuilt only on first loads, so scrolling
                                // through later pages does not touch it.
                                if(ftype.equalsIgnoreCase("first")) {
                                    if (weekcount > 0) {
                                        // The table is emptied before inserting, so the cache
                                        // holds only the latest "weekData" and never duplicates
                                        // from earlier loads.
                                        mydb.deleteAllData();

                                        JSONArray jsonArray = jsonObject.getJSONArray("weekData");
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            // Week rows are read with fewer fields than timeline
                                            // rows; calories, web URL, match data and images are
                                            // not stored, so offline rows lack them.
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                                            MyRideModel m = new MyRideModel();
                                            String avgspeed = jsonObject1.getString("avgspeed");
                                            String distance = jsonObject1.getString("distance");
                                            String rideTime = jsonObject1.getString("rideTime");
                                            String rideDate = jsonObject1.getString("rideDate");
                                            String ridetitle = jsonObject1.getString("activityID");
                                            String actid = jsonObject1.getString("challengeID");
                                            String elapsedTime = jsonObject1.getString("elapsedTime");
                                            String accesstype = jsonObject1.getString("accessType");
                                            String errorText = jsonObject1.getString("errorText");
                                            String mapRestrict = jsonObject1.getString("mapRestrict");
                                            String dataRestrict = jsonObject1.getString("dataRestrict");
                                            String activityMode = jsonObject1.getString("activityMode");
                                            String name = jsonObject1.getString("name");
                                            String likeCount = jsonObject1.getString("likeCount");
                                            int liked = jsonObject1.getInt("likedbyme");
                                            String commentCount = jsonObject1.getString("commentCount");
                                            String reportCount = jsonObject1.getString("reportCount");
                                            String activityName = jsonObject1.getString("activityName");
                                            String description = jsonObject1.getString("description");
                                            String challengeName = jsonObject1.getString("ChallengeName");
                                            m.setAvgSpeed(avgspeed);
                                            m.setDistance(distance);
                                            m.setRideDate(rideDate);
                                            m.setRideTime(rideTime);
                                            m.setActivityID(ridetitle);
                                            m.setChallengeID(actid);
                                            m.setElapsedTime(elapsedTime);
                                            m.setAcessType(accesstype);
                                            m.setErrorText(errorText);
                                            m.setMapAccess(mapRestrict);
                                            m.setDataAccess(dataRestrict);
                                            m.setActivity(activityMode);
                                            m.setName(name);
                                            m.setLikeCount(likeCount);
                                            m.setLiked(String.valueOf(liked));
                                            m.setCommentCount(commentCount);
                                            m.setReportCount(reportCount);
                                            m.setActivityName(activityName);
                                            m.setDescription(description);
                                            m.setChallengeName(challengeName);

                                            // One database row per week entry; getOfflineData
                                            // reads these rows back by column position.
                                            mydb.insertData(m);


                                        }
                                    } else {
                                        // A zero week count shows the generic no-data message, but
                                        // the data.isEmpty check below then decides what is really
                                        // shown.
                                        tv_nodata.setVisibility(View.VISIBLE);
                                        btn_retry.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        tv_nodata.setText(R.string.opps_no_data_found);
                                    }

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs after parsing whether it succeeded or threw, and has the final
                            // say on visibility. Example: a first load with count 0 leaves data
                            // empty, so the respText message is replaced by the resource text; a
                            // "second" page with count 0 leaves data non-empty, so the list stays
                            // visible.
                            if(data.isEmpty()){
                                tv_nodata.setVisibility(View.VISIBLE);
                                btn_retry.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                tv_nodata.setText(R.string.opps_no_data_found);
                            }else {
                                tv_nodata.setVisibility(View.GONE);
                                btn_retry.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                // Network or HTTP failure: the list is hidden, an error message and the retry
                // button are shown, and serviceCalled is left unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", ""+error);
                    rl_loading.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Every request sends the page number, the same rider id as both rider_id and
                    // user_id, the empty challenge id, the saved activity and the key.
                    Map<String, String> params = new HashMap<>();
                    params.put("page", page);
                    params.put("rider_id", rider_id);
                    params.put("challengeID",eventID);
                    params.put("user_id",user_id);
                    params.put("activity",activity);
                    params.put("key",key);

                    Log.e("MyActivitiesparam", ""+params);

                    return params;
                }


            };
            requestQueue.add(request);
            // Same retry policy as the profile request; a failure is not retried.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Volley will not store this response in its cache, so each page is fetched from the
            // server.
            request.setShouldCache(false);

        }else {
            // Offline: the list is shown with the cached week rows appended to whatever data
            // already holds, since data is not cleared on this path.
            rl_loading.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
            btn_retry.setVisibility(View.GONE);
            getOfflineData();
        }
    }

    @Override
    public void ViewClick(MyRideModel m) {
        // Rows named "Ashta Chamma" (any case) open the score-match screen with the match id and
        // "which" set to "1".
        if(m.getActivityName().equalsIgnoreCase("Ashta Chamma")){
            String link = m.getWebUrl()+"?matchID="+m.getMatchID();

            try {
                Intent i = new Intent(context, ChaukabaraScoreMatch.class);
                i.putExtra("matchID",m.getMatchID());
                i.putExtra("riderID",rider_id);
                i.putExtra("which","1");
                startActivity(i);
            }catch (ActivityNotFoundException e){
                e.printStackTrace();
            }

        }else {
            // The name, description and key "myactivity" go to preferences before the detail
            // screen starts, so that screen can read them from there as well as from the extras.
            PrefController.savePrefs("activityName", m.getActivityName(), context);
            PrefController.savePrefs("activityDesc", m.getDescription(), context);
            PrefController.savePrefs("key", "myactivity", context);

            Intent intent = new Intent(context, ViewActivityDetails.class);
            intent.putExtra("riderID", rider_id);
            intent.putExtra("eventID", m.getChallengeID());
            intent.putExtra("dist", m.getDistance());
            intent.putExtra("date", m.getRideDate());
            intent.putExtra("time", m.getRideTime());
            intent.putExtra("activityID", m.getActivityID());
            intent.putExtra("error", m.getErrorText());
            intent.putExtra("accessType", m.getAcessType());
            intent.putExtra("mapAccess", m.getMapAccess());
            intent.putExtra("dataAccess", m.getDataAccess());
            intent.putExtra("avgSpeed", m.getAvgSpeed());
            intent.putExtra("activity", m.getActivity());
            intent.putExtra("elTime", m.getElapsedTime());
            intent.putExtra("calories", m.getCalories());
            intent.putExtra("actName", m.getActivityName());
            intent.putExtra("likeCount", m.getLikeCount());
            intent.putExtra("liked", m.getLiked());
            intent.putExtra("commentCount", m.getCommentCount());
            intent.putExtra("riderName", m.getName());
            intent.putExtra("activityBase", m.getActivityBase());
            intent.putExtra("sets", m.getSets());
            intent.putExtra("pace", m.getPace());
            // Rows built from the offline cache have no image list set, so this extra may be empty
            // or missing for them.
            intent.putExtra("images", m.getActivityimages());

            startActivity(intent);

        }

    }

    @Override
    public void JoinClick() {

    }

    /**
     * Rebuilds rows from the SQLite week cache and appends them to data; an empty cursor leaves
     * the list and adapter as they were.
     */
    public void getOfflineData(){

        try{
            // moveToFirst returns false on an empty table, so the loop body and adapter refresh
            // are skipped.
            Cursor cursor = mydb.getAllData();
            if(cursor.moveToFirst()){
                do {

                    // Columns are read by position from 1 to 17, in the order insertData wrote
                    // them; column 0 is not read, and changing the table layout means changing
                    // these indexes.
                    String avgspeed = cursor.getString(1);
                    String distance = cursor.getString(2);
                    String rideDate = cursor.getString(3);
                    String rideTime = cursor.getString(4);
                    String ridetitle = cursor.getString(5);
                    String elapsedTime = cursor.getString(6);
                    String errorText = cursor.getString(7);
                    String activityMode = cursor.getString(8);
                    String name = cursor.getString(9);
                    String likeCount = cursor.getString(10);
                    String liked =cursor.getString(11);
                    String commentCount = cursor.getString(12);
                    String reportCount = cursor.getString(13);
                    String mapRestrict = cursor.getString(14);
                    String dataRestrict = cursor.getString(15);
                    String activityName = cursor.getString(16);
                    String description = cursor.getString(17);

                    MyRideModel m = new MyRideModel();
                    m.setAvgSpeed(avgspeed);
                    m.setDistance(distance);
                    m.setRideDate(rideDate);
                    m.setRideTime(rideTime);
                    m.setActivityID(ridetitle);
                    // The cache has no challenge id or access type, so both are set to empty
                    // strings.
                    m.setChallengeID("");
                    m.setElapsedTime(elapsedTime);
                    m.setAcessType("");
                    m.setErrorText(errorText);
                    m.setMapAccess(mapRestrict);
                    m.setDataAccess(dataRestrict);
                    m.setActivity(activityMode);
                    m.setName(name);
                    m.setLikeCount(likeCount);
                    m.setLiked(liked);
                    m.setCommentCount(commentCount);
                    m.setReportCount(reportCount);
                    m.setActivityName(activityName);
                    m.setDescription(description);

                    // Rows are added one at a time, and the adapter is refreshed once after the
                    // loop.
                    data.add(m);

                }while (cursor.moveToNext());
                myActivitiesAdapter.notifyDataSetChanged();
            }
            // Closed after the loop; a SQLiteException thrown before this line skips the close.
            cursor.close();

        }catch (SQLiteException e){
            e.printStackTrace();
        }
    }
    /**
     * Has the (View) signature a layout android:onClick handler needs; it reloads from page 1 like
     * the retry button's listener.
     */
    public void btnRetry(View view) {

        rl_loading.setVisibility(View.VISIBLE);
        pageNo=1;
        fetchDetails(String.valueOf(pageNo),"first");
    }

    /**
     * shouldShowRequestPermissionRationale on Activity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Makes sure the settings dialog is shown at most once per callback, even when several
        // permissions are denied.
        boolean setting = false;
        switch (requestCode) {
            // Only request code 10 is handled; results for other codes are ignored.
            case 10:
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int res = grantResults[i];
                    //permission denied even after prompt
                    if (res == PackageManager.PERMISSION_DENIED) {
                        //check whether user checked Do not show again or denied for the first time
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            if(!setting) {
                                showSettingsDialog();
                                setting = true;
                            }
                        }else{
                            // A plain denial gets a toast only for the storage read or write
                            // permission; other denied permissions pass silently.
                            if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) ||
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {

                                Toast.makeText(context,"Oops you just denied the permission",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                break;
        }

    }

    /**
     * Explains why the permissions are needed and offers a way to app settings; Cancel just closes
     * the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
        // Opens the system app-details page for this package, where the user can grant permissions
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Started with request code 101 and no result handling in this class.
        startActivityForResult(intent, 101);
    }

    /**
     * Reads a timeline response delivered as the RESP extra and appends its rows to data,
     * following the same parsing as fetchDetails with fewer fields.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String resp = intent.getStringExtra(RESP);
            try {
                JSONObject jsonObject = new JSONObject(resp);
                // A positive "count" means "resultStatus" rows follow; a missing key throws
                // JSONException and nothing is added.
                if(jsonObject.getInt("count")>0){
                    JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");
                    for(int j=0;j<jsonArray.length();j++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        MyRideModel m = new MyRideModel();
                        String avgspeed = jsonObject1.getString("avgspeed");
                        String distance = jsonObject1.getString("distance");
                        String rideTime = jsonObject1.getString("rideTime");
                        String rideDate = jsonObject1.getString("rideDate");
                        String ridetitle = jsonObject1.getString("activityID");
                        String actid = jsonObject1.getString("challengeID");
                        String elapsedTime = jsonObject1.getString("elapsedTime");
                        String accesstype = jsonObject1.getString("accessType");
                        String errorText = jsonObject1.getString("errorText");
                        String mapRestrict = jsonObject1.getString("mapRestrict");
                        String dataRestrict = jsonObject1.getString("dataRestrict");
                        String activityMode = jsonObject1.getString("activityMode");
                        String name = jsonObject1.getString("name");
                        String likeCount = jsonObject1.getString("likeCount");
                        // As in fetchDetails, "likedbyme" must be an integer and is stored as
                        // text.
                        int liked = jsonObject1.getInt("likedbyme");
                        String commentCount = jsonObject1.getString("commentCount");
                        String reportCount = jsonObject1.getString("reportCount");
                        String activityName = jsonObject1.getString("activityName");
                        String description = jsonObject1.getString("description");
                        String challengeName = jsonObject1.getString("ChallengeName");
                        m.setAvgSpeed(avgspeed);
                        m.setDistance(distance);
                        m.setRideDate(rideDate);
                        m.setRideTime(rideTime);
                        m.setActivityID(ridetitle);
                        m.setChallengeID(actid);
                        m.setElapsedTime(elapsedTime);
                        m.setAcessType(accesstype);
                        m.setErrorText(errorText);
                        m.setMapAccess(mapRestrict);
                        m.setDataAccess(dataRestrict);
                        m.setActivity(activityMode);
                        m.setName(name);
                        m.setLikeCount(likeCount);
                        m.setLiked(String.valueOf(liked));
                        m.setCommentCount(commentCount);
                        m.setReportCount(reportCount);
                        m.setActivityName(activityName);
                        m.setDescription(description);
                        m.setChallengeName(challengeName);
                        m.setSame(check);

                        // Rows are appended, never replacing existing ones, so calling this twice
                        // for the same response adds duplicates.
                        data.add(m);
                    }

                    // Releases the paging guard, as a successful fetchDetails page does, so
                    // scrolling can ask for the next page.
                    myActivitiesAdapter.notifyDataSetChanged();
                    serviceCalled=false;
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

}
