/*
 * Shows a paged target leaderboard for one event. onCreate restores the event and its per-event
 * filter choices from preferences, binds the views and requests page one through fetchDetails1.
 * New activity, location or month choices arrive through the selection callbacks or the filter
 * screen's result. Each of those paths resets the rank counter, currentPage, isLastPage and the
 * row list before refetching page one. Scrolling near the end requests the next page, and each
 * response relabels the columns from the server's activityBased value and appends rows ranked by a
 * running counter.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelperTwo;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;
import life.cykul.com.lifeCykul.myActivities.AssignAdapter;
import life.cykul.com.lifeCykul.myActivities.MyActivities;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapter click interfaces are implemented with identical handlers, listClick and listClick1.
 * The other three interfaces deliver activity, location, month and custom-date choices, and each
 * of these ends in a page-one refetch.
 */
public class TargetLeaderboard extends AppCompatActivity implements OverallAdapter.ListInterface, TargetLeaderboardAdapter.ListInterface1,
        OnDataPass, LocationData, MonthData {
    /**
     * Value that currentPage returns to on every reset; the response handler separately compares
     * currentPage against the literal 1 to decide whether a loading footer is already present.
     */
    public static final int PAGE_START = 1;
    public static List<RiderModel> riderList = new ArrayList<>();
    OverallAdapter overallAdapter;
    RequestQueue requestQueue;
    List<OverallModel> data;
    LinearLayout ll_filter, ll_nodata;

    String eventID;
    SharedPreferences sharedPreferences;
    TextView tv_name, tv_speed, tv_dist, tv_distance, t_rank, tv_rank, tv_nodata, tv_km, tv_dist_text, setValue;
    TextView playedValue, bestValue, avgValue, rankValue, maxValue, tv_act_name, tv_locaton_name, tv_month;
    TextView tvname;
    RelativeLayout relativeLayout, rl_rank;
    CardView main_card;
    String rid, activityBased = "";
    TextView title;
    ImageView img_activity, iv_expand, back, share, img_search;
    MaterialSearchView searchView;
    List<String> dummyList;
    /**
     * Running rank given to each parsed row, incremented once per row and carried across pages.
     * After a first page of 50 rows, the next page's rows are ranked 51 onward. Every page-one
     * reset sets it back to 0.
     */
    int rank = 0;
    TargetLeaderboardAdapter mAdapter;
    RecyclerView recyclerView;
    Context context;
    String leaderbspecify;
    String departmentID = "";
    ProgressDialog progressDialog;
    AssignAdapter assignAdapter;
    private RelativeLayout progress_bar;
    AlertDialog alertDialog, monthdialog;

    LinearLayout leader_act, leader_location, leader_month;
    /**
     * Request code for the filter screen; onActivityResult ignores results carrying any other
     * code.
     */
    int rCode = 1;
    NestedScrollView nestedscrollview;

    LinearLayoutManager layoutManager;
    DataBaseHelperTwo mydb;
    String countryValue, stateValue, cityValue, firstNameValue, lastNameValue;

    AlertDialog dialog;

    Spinner spinner_country, spinner_state, spinner_city;
    Button btn_apply;
    AppBarLayout appBarLayout;
    ArrayList<String> countrys;
    ArrayList<String> states;
    ArrayList<String> citys;

    ArrayList<DataList> alist = new ArrayList<>();

    /**
     * Every assignment sets this to 1, so page-one requests use it while later pages are requested
     * with currentPage from the scroll listener.
     */
    private int pageNo = 1;

    /**
     * Filter values sent with each request; an empty string means no filter. lcity and lactivity
     * may hold placeholder label text such as "Location" or "Activity", which fetchDetails1 turns
     * back into empty values.
     */
    String lcity = "", lage = "", lgender = "", lorg = "", lactivity = "", llevel = "",
            lbuilding = "", lcommunity = "", lmonth = "", lmonthDate = "",
            tabsOrder = "", mode = "", location = "", strt_date = "", end_date = "";
    /**
     * Four comma-separated column titles split by index in onCreate; its entry order must stay
     * name, target, distance, rank.
     */
    String headers = "Name,Target(kms),Distance(kms),Rank";

    String name;
    int userRank = 0;

    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private boolean loading = true;
    /**
     * Set when a next-page request starts and cleared only when a response returns a full page of
     * 50, so a short or failed page leaves further loading blocked.
     */
    private boolean isLoading = false;
    /**
     * Set once a page returns fewer than 50 rows; cleared by every page-one reset so scrolling can
     * page again.
     */
    private boolean isLastPage = false;
    /**
     * Page number sent by scroll-triggered requests, incremented before each one and reset to
     * PAGE_START with the other paging state.
     */
    private int currentPage = PAGE_START;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_target);
        context = this;
        // Event identity, department, tab list, leaderboard type and event name all come from the
        // "MyPref" store. Missing keys yield empty strings, which then flow into labels and
        // request parameters.
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        eventID = sharedPreferences.getString("eventID", "");
        departmentID = sharedPreferences.getString("departmentID", "");
        tabsOrder = sharedPreferences.getString("tabsOrder", "");
        String leaderboardFilter = sharedPreferences.getString("filter", "");
        leaderbspecify = sharedPreferences.getString("leaderbspecify", "");
        String leaderboardHeaders = sharedPreferences.getString("header", "");
        name = sharedPreferences.getString("eventName", "");

        Log.d("myLeaderdata", leaderboardHeaders + "," + leaderboardFilter + "," + name + "," + eventID + "," + leaderboardHeaders);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        title = (TextView) findViewById(R.id.title);
        tv_name.setText(name);
        title.setText(name);
        Log.e("==", name);

        //---------------- Toolbar Setup-------------------------------------------

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        rl_rank = (RelativeLayout) findViewById(R.id.rl_rank);

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        img_search = (ImageView) findViewById(R.id.img_search);

        leader_month = (LinearLayout) findViewById(R.id.leader_month);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        t_rank = (TextView) findViewById(R.id.tv_rank);
        tv_distance = (TextView) findViewById(R.id.tv_distance);

        btn_apply = (Button) findViewById(R.id.btn_apply);
        tv_dist_text = (TextView) findViewById(R.id.tv_dist_text);
        tv_km = (TextView) findViewById(R.id.tv_km);
        main_card = (CardView) findViewById(R.id.main_card);
        setValue = (TextView) findViewById(R.id.setValue);
        tv_month = (TextView) findViewById(R.id.tv_month);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // One Volley queue serves every request this screen makes: leaderboard pages, filter lists
        // and location data.
        requestQueue = Volley.newRequestQueue(this);
        recyclerView = (RecyclerView) findViewById(R.id.overallRecyclerView);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        img_activity = (ImageView) findViewById(R.id.img_activity);
        iv_expand = (ImageView) findViewById(R.id.iv_expand);
        tv_act_name = (TextView) findViewById(R.id.tv_act_name);
        tv_locaton_name = (TextView) findViewById(R.id.tv_location);
        leader_act = (LinearLayout) findViewById(R.id.leader_act);
        leader_location = (LinearLayout) findViewById(R.id.leader_location);


        data = new ArrayList<>();

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives this activity twice, as context and as the click listener that ends
        // in listClick1.
        mAdapter = new TargetLeaderboardAdapter(this, data, this);
        recyclerView.setAdapter(mAdapter);
        progress_bar = (RelativeLayout) findViewById(R.id.rl_loading);
        share = (ImageView) findViewById(R.id.share);


        data = new ArrayList<>();
        countrys = new ArrayList<String>();
        states = new ArrayList<String>();
        citys = new ArrayList<String>();


        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a load in progress and advances the page before requesting it, so a page
                // of 50 moves currentPage from 1 to 2.
                isLoading = true;
                currentPage += 1;

                // "second" tells fetchDetails1 to keep existing rows and skip the blocking dialog,
                // appending the new page below.
                fetchDetails1(eventID, currentPage, lactivity, lcity, lmonthDate, strt_date, end_date, "second");
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {

                return isLoading;
            }
        });



        // ------fetching saved details from shared preference-----
        rid = PrefController.loadPreferences("riderID", "cykul", context);

        // Activity, city, month and month-date keys are prefixed with the event ID, so each event
        // keeps its own choices; for event "42" the city lives under "42lcity". Age, gender, org
        // and level use shared keys.
        lcity = PrefController.loadPreferences(eventID + "lcity", "", context);
        lage = PrefController.loadPreferences("lage", "", context);
        lgender = PrefController.loadPreferences("lgender", "", context);
        lorg = PrefController.loadPreferences("lorg", "", context);
        lactivity = PrefController.loadPreferences(eventID + "lactivity", "", context);
        llevel = PrefController.loadPreferences("llevel", "", context);
        lmonth = PrefController.loadPreferences(eventID + "lmonth", "", context);
        lmonthDate = PrefController.loadPreferences(eventID + "lmonthdate", lmonthDate, context);

        //--------seting locatiom if selected----
        if (lcity.isEmpty()) {
            tv_locaton_name.setText("Location");
        } else {
            tv_locaton_name.setText(lcity);
        }

        // An empty tabsOrder still splits into one empty entry. It therefore takes the single-tab
        // branch below and falls to the generic icon with an empty activity.
        final String[] parts = tabsOrder.split(",");
        Log.d("tabs", tabsOrder);
        dummyList = new ArrayList<>(Arrays.asList(parts));

        //---------------- if only one tab then show it by default(No switch btw tabs)-------------------
        if (dummyList.size() == 1) {
            iv_expand.setVisibility(View.GONE);
            String tabText = dummyList.get(0);
            if (tabText.equalsIgnoreCase("Walk")) {
                lactivity = "Walking";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_walk_white);

            } else if (tabText.equalsIgnoreCase("Run")) {
                lactivity = "Running";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_run_white);

            } else if (tabText.equalsIgnoreCase("Cycle")) {
                lactivity = "Cycling";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_cycle_white);

            } else if (tabText.equalsIgnoreCase("Plank")) {
                lactivity = "Plank";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.plank_icon_white);

            } else if (tabText.equalsIgnoreCase("Stair Climbing")) {
                lactivity = "Stair Climbing";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
            } else if (tabText.contains("Cube")) {
                lactivity = "Rubik's Cube";
                tv_act_name.setText(lactivity);
                main_card.setVisibility(View.GONE);
                ll_filter.setVisibility(View.GONE);
                img_search.setVisibility(View.GONE);
                img_activity.setImageResource(R.drawable.rubiks_cube_lined_icon);

            } else {
                lactivity = tabText;
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }
            // A saved month label replaces the layout's default month text; an empty one leaves it
            // untouched.
            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }

        } else //-------------activity setup-------------------
        {
            // With several tabs, the saved per-event activity decides the label and icon, and an
            // empty value shows the "Activity" placeholder.
            if (lactivity.isEmpty()) {
                tv_act_name.setText("Activity");
            } else {

                tv_act_name.setText(lactivity);
                if (lactivity.equalsIgnoreCase("Walking")) {
                    img_activity.setImageResource(R.drawable.activity_walk_white);

                } else if (lactivity.equalsIgnoreCase("Running")) {
                    img_activity.setImageResource(R.drawable.activity_run_white);

                } else if (lactivity.equalsIgnoreCase("Cycling")) {
                    img_activity.setImageResource(R.drawable.activity_cycle_white);


                } else if (lactivity.equalsIgnoreCase("Plank")) {
                    img_activity.setImageResource(R.drawable.plank_icon_white);

                } else if (lactivity.equalsIgnoreCase("Stair Climbing")) {
                    img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
                } else if (lactivity.contains("Cube")) {
                    tv_act_name.setText("Rubik's Cube");
                    img_activity.setImageResource(R.drawable.rubiks_cube_lined_icon);

                } else {
                    img_activity.setImageResource(R.drawable.leader_activity_icon_white);
                }
            }
            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }

        }

        //--for open league-
        if (leaderbspecify.equalsIgnoreCase("league")) {
            if (lmonthDate.isEmpty()) {
                lmonthDate = "All";
            }
            if (lmonth.isEmpty()) {
                tv_month.setText("This league");
            } else {
                tv_month.setText(lmonth);
            }

        }



        //-------on click opens the filter screen-----
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                Intent intent = new Intent(context, LeaderboardFilter.class);
                startActivityForResult(intent, rCode);
            }
        });
        //----------------Location Bottom Sheet Open

        leader_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetLocationActivity bottomSheetFragment = new BottomSheetLocationActivity();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(bottomSheetFragment, "BottomSheetDialog");
                fragmentTransaction.commitAllowingStateLoss();
            }
        });



        leader_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetMonthActivity bottomSheetFragment = new BottomSheetMonthActivity();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(bottomSheetFragment, "BottomSheetDialog");
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        // ------Bottom Sheet Open For tabs selction
        leader_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The activity picker opens only when there is more than one tab to choose from.
                if (dummyList.size() > 1) {
                    BottomSheetLeaderActivity bottomSheetFragment = new BottomSheetLeaderActivity();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(bottomSheetFragment, "BottomSheetDialog");
                    fragmentTransaction.commitAllowingStateLoss();
                }


            }
        });

        //-----------When user selects any option from location or Activites then we take those values and set those values to the textviews-----------
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The apply button trusts the visible labels as the current choice, persists
                // activity and city per event, and then restarts paging from page one.
                lactivity = tv_act_name.getText().toString();
                lcity = tv_locaton_name.getText().toString();
                tv_month.setText(lmonth);

                PrefController.savePrefs(eventID + "lactivity", lactivity, context);
                PrefController.savePrefs(eventID + "lcity", lcity, context);
                btn_apply.setVisibility(View.GONE);
                pageNo = 1;
                rank = 0;
                // Rows, rank counter and page state must all be reset together; otherwise ranks
                // would continue from the old list or paging would stay stopped.
                data.clear();
                currentPage = PAGE_START;
                isLastPage = false;

                fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, "first");

            }
        });

        firstNameValue = PrefController.loadPreferences("firstName", "", this);
        // The fallback here is the field's current value, which is still null at this point in
        // onCreate.
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, this);

        // Shown for 10000 ms when no first name is stored.
        if (firstNameValue.isEmpty()) {
            Snackbar.make(relativeLayout, "Please update your profile", 10000).show();
        }

        if (leaderboardHeaders.isEmpty()) {

            String defaultHeaders = headers;
        }

        // the column titles always come from the default headers
        String[] lHeaders = headers.split(",");

        // Indices 0 to 3 rely on headers holding exactly four titles.
        final String nameHeader = lHeaders[0];
        final String targetHeader = lHeaders[1];
        final String distanceHeader = lHeaders[2];
        final String rankHeader = lHeaders[3];

        tv_name = (TextView) findViewById(R.id.nameValue);
        tv_speed = (TextView) findViewById(R.id.locationValue);
        tv_dist = (TextView) findViewById(R.id.distanceValue);
        tv_rank = (TextView) findViewById(R.id.riderRank);

        // These are only the starting titles; each response overwrites the target and distance
        // titles to match the activity type.
        tv_name.setText(nameHeader);
        tv_dist.setText(distanceHeader);
        tv_rank.setText(rankHeader);
        tv_speed.setText(targetHeader);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        refreshLayout.setRefreshHeader(new BezierCircleHeader(this));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the pull animation after 2000 ms whether or not the request has finished,
                // then reloads page one with the current filters.
                refreshLayout.finishRefresh(2000);
                pageNo = 1;
                rank = 0;
                data.clear();
                currentPage = PAGE_START;
                isLastPage = false;
                fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, "first");

            }
        });

        // Initial load with the restored filters; pageNo is 1 here.
        fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, "first");

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the visible labels rather than the raw filter fields, plus activityBased
                // from the latest response (empty before any response), to the share screen.
                Intent intent = new Intent(context, TargetShareLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                intent.putExtra("activtyType", tv_act_name.getText().toString().trim());
                intent.putExtra("location", tv_locaton_name.getText().toString().trim());
                intent.putExtra("month", tv_month.getText().toString().trim());
                intent.putExtra("monthdate", lmonthDate);
                intent.putExtra("activityBased", activityBased);
                intent.putExtra("departmentID", departmentID);

                startActivity(intent);
            }
        });

    }

    // fetching the leaderboard data for the selected activity, location and month
    private void fetchDetails1(final String eventID, final int pageNo, final String activity, final String city, final String monthDate, final String strt_date, final String end_date, final String calltime) {

        // Without a connection no request is made; the list is hidden and the no-internet message
        // is shown instead.
        if (Utils.isNetConnected(this)) {
            final String finalCity, finalAccity, finalMonthdate;
            // Only page-one calls clear the adapter and block the screen with a progress dialog;
            // next-page calls keep both the rows and the screen interactive.
            if (calltime.equalsIgnoreCase("first")) {
                mAdapter.clear();
                progressDialog = createProgressDialog(this);
                progressDialog.show();
            }
            // Placeholder labels become empty filters, so a city label of "Location" or "All"
            // sends location "", while "Pune" is sent unchanged.
            if (city.equalsIgnoreCase("All") || city.equalsIgnoreCase("Location")) {
                finalCity = "";
            } else {
                finalCity = city;
            }
            if (activity.equalsIgnoreCase("All") || activity.equalsIgnoreCase("Activity")) {
                finalAccity = "";
            } else {
                finalAccity = activity;
            }
            // "This Month" is sent as an empty month date. Other values, including the league
            // default "All", pass through as they are.
            if (monthDate.equalsIgnoreCase("This Month")) {
                finalMonthdate = "";
            } else {
                finalMonthdate = monthDate;
            }



            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardTarget.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("ResponseHome", "" + response);

                    final ArrayList<OverallModel> arrayList = new ArrayList<>();
                    String message = "";
                    try {
                        JSONObject object = new JSONObject(response);

                        // Each of these keys is required; getInt or getString throws on a missing
                        // key, jumping to the catch with no rows added for this page.
                        int overalloopsCount = object.getInt("overalloopsCount");
                        message = object.getString("message");
                        String myRank = object.getString("rank");
                        String myTargetReached = object.getString("myTargetReached");
                        final String totalRecords = object.getString("totalRecords");
                        activityBased = object.getString("activityBased");

                        // A rank that is not a plain integer throws before the rank text is set,
                        // so the header keeps its previous value.
                        userRank = Integer.parseInt(myRank);
                        t_rank.setText(myRank + " of " + totalRecords);
                        // An empty activity filter always uses the distance layout; only a chosen
                        // activity lets the server's activityBased value pick time, step or count
                        // labels.
                        if (!finalAccity.equals("")) {
                            // Time-based boards show duration in hours, hide the km unit and hide
                            // the filter button.
                            if (activityBased.equalsIgnoreCase("TimeBased")) {
                                rl_rank.setVisibility(View.VISIBLE);
                                tv_dist_text.setText("Duration: ");
                                tv_km.setVisibility(View.GONE);
                                tv_distance.setText(myTargetReached);
                                tv_speed.setText("Target(Hrs)");
                                tv_dist.setText("Duration(Hrs)");
                                ll_filter.setVisibility(View.GONE);
                                img_search.setVisibility(View.VISIBLE);

                            } else if (activityBased.equalsIgnoreCase("Stair Climbing")) {
                                tv_speed.setText("Target(Steps)");
                                tv_dist.setText("Steps Covered)");
                                rl_rank.setVisibility(View.VISIBLE);
                                tv_dist_text.setText("Steps: ");
                                tv_km.setVisibility(View.GONE);
                                tv_distance.setText(myTargetReached);
                                ll_filter.setVisibility(View.VISIBLE);
                                img_search.setVisibility(View.VISIBLE);
                            } else if (activityBased.equalsIgnoreCase("CountBased")) {
                                ll_filter.setVisibility(View.GONE);
                                img_search.setVisibility(View.VISIBLE);
                                rl_rank.setVisibility(View.VISIBLE);
                                tv_km.setVisibility(View.GONE);
                                tv_distance.setText(myTargetReached);
                                tv_speed.setText("Target(Sets)");
                                tv_dist.setText("Sets");
                                if (finalAccity.equalsIgnoreCase("Push-Ups")) {
                                    tv_dist_text.setText("Push-Ups: ");
                                    setValue.setText("Push-Ups");
                                } else if (finalAccity.equalsIgnoreCase("Surya Namaskar")) {
                                    tv_dist_text.setText("Sets: ");
                                    setValue.setText("Sets");
                                } else {
                                    tv_dist_text.setText("Count: ");
                                    setValue.setText("Count");
                                }
                            } else {
                                tv_speed.setText("Target(kms)");
                                tv_dist.setText("Distance(kms)");
                                rl_rank.setVisibility(View.VISIBLE);
                                tv_km.setVisibility(View.VISIBLE);
                                tv_distance.setText(myTargetReached);
                                tv_dist_text.setText("Distance: ");
                                ll_filter.setVisibility(View.VISIBLE);
                                img_search.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_speed.setText("Target(kms)");
                            tv_dist.setText("Distance(kms)");
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(myTargetReached);
                            tv_dist_text.setText("Distance: ");
                            ll_filter.setVisibility(View.VISIBLE);
                            img_search.setVisibility(View.VISIBLE);
                        }


                        // The row array is read only when the count is positive, so a zero count
                        // yields an empty page without touching "overallloops".
                        if (overalloopsCount > 0) {
                            JSONArray overallloops = object.getJSONArray("overallloops");
                            for (int j = 0; j < overallloops.length(); j++) {
                                JSONObject jsonObject = overallloops.getJSONObject(j);
                                String rid = jsonObject.getString("rider_id");
                                String eventID = jsonObject.getString("challengeID");
                                String firstName = jsonObject.getString("firstName");
                                String lastName = jsonObject.getString("lastName");
                                String mobno = jsonObject.getString("mobileNumber");
                                String achived = jsonObject.getString("achived");
                                String target = jsonObject.getString("target");
                                String activityMode = jsonObject.getString("activityMode");
                                String accessType = jsonObject.getString("accessType");

                                // Rank follows the server's row order plus all rows from earlier
                                // pages, not any rank field in the row.
                                rank = ++rank;

                                arrayList.add(new OverallModel(rid, achived, rank, firstName, lastName, eventID, accessType, activityMode, mobno, target));

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Removes the loading footer added by the previous response before appending.
                    // Page-one calls skip this because their rows were already cleared.
                    if (currentPage != 1)
                        mAdapter.removeLoading();

                    mAdapter.addAll(arrayList);

                    mAdapter.notifyDataSetChanged();

                    // A footer is added after every page and removed again below when the page is
                    // the last.
                    mAdapter.addLoading();

                    Log.d("Mydatasize", "" + arrayList.size());

                    // Exactly 50 rows means more may follow: the footer stays and isLoading is
                    // released. For example, 37 rows marks the last page and drops the footer.
                    if (arrayList.size() < 50) {
                        isLastPage = true;
                        mAdapter.removeLoading();
                    } else {
                        isLoading = false;
                    }

                    mAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);

                    ll_nodata.setVisibility(View.GONE);
                    // Only page-one calls own the progress dialog, and only they switch to the
                    // empty view; an empty later page keeps the existing list visible.
                    if (calltime.equalsIgnoreCase("first")) {
                        progressDialog.dismiss();
                        if (arrayList.size() == 0) {

                            recyclerView.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            // The server's message, or an empty string if parsing failed early,
                            // becomes the empty-list text.
                            tv_nodata.setText(message);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.GONE);


                    if (calltime.equalsIgnoreCase("first"))
                        progressDialog.dismiss();

                    tv_nodata.setText(R.string.error_message);
                }
            }) {


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("challengeID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("age", lage);
                    params.put("gender", lgender);
                    params.put("location", finalCity);
                    params.put("org", lorg);
                    params.put("activity", finalAccity);
                    params.put("level", llevel);
                    params.put("rider_id", rid);
                    params.put("building", lbuilding);
                    params.put("community", lcommunity);
                    // Stair climbing uses the "stepUP" key; every other activity, including no
                    // activity, uses "Individual".
                    if (finalAccity.equalsIgnoreCase("Stair Climbing")) {
                        params.put("key", "stepUP");
                    } else {
                        params.put("key", "Individual");
                    }
                    // The page sent is the pageNo argument of this call: 1 for resets, or
                    // currentPage for scroll loads.
                    params.put("page", String.valueOf(pageNo));
                    params.put("monthDate", finalMonthdate);
                    params.put("startDate", strt_date);
                    params.put("endDate", end_date);
                    Log.e("Params===", params.toString());
                    return params;
                }
            };

            requestQueue.add(jsonObjectRequest);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);

        } else {

            recyclerView.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            tv_nodata.setText(R.string.no_internet);

        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        String activityType = PrefController.loadPreferences("activityType", "", context);
        if (activityType.equalsIgnoreCase("save")) {
            Intent intent = new Intent(this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        String activityType = PrefController.loadPreferences("activityType", "", context);
        if (activityType.equalsIgnoreCase("save")) {
            Intent intent = new Intent(this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    @Override
    public void listClick(String rid, String accessType, String date, String mobno, String ridName) {

        String eActivity = tv_act_name.getText().toString();
        if (eActivity.equalsIgnoreCase("Activity"))
            eActivity = "All";


        // Private profiles open only for the current rider's own row, compared case-insensitively
        // by rider ID; any other private row gets a dialog that can be closed only with OK.
        if (accessType.equalsIgnoreCase("private")) {
            if (rid.equalsIgnoreCase(this.rid)) {

                PrefController.savePrefs("meventID", eventID, context);
                PrefController.savePrefs("mriderID", rid, context);
                PrefController.savePrefs("type", "leader", context);
                PrefController.savePrefs("mactivity", eActivity, context);
                PrefController.savePrefs("mname", "My Activities", context);
                PrefController.savePrefs("mmobno", mobno, context);
                PrefController.savePrefs("ridername", ridName, context);
                PrefController.savePrefs("key", "leaderBoard", context);
                PrefController.savePrefs("mdepartmentID", departmentID, context);
                startActivity(new Intent(this, MyActivities.class));
            } else {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.private_text);
                builder.setCancelable(false);


                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

        } else {

            // Public profiles always open, titled "My Activities" for the current rider's own row
            // and "Activities" for anyone else.
            String name = rid.equalsIgnoreCase(this.rid) ? "My Activities" : "Activities";
            PrefController.savePrefs("meventID", eventID, context);
            PrefController.savePrefs("mriderID", rid, context);
            PrefController.savePrefs("type", "leader", context);
            PrefController.savePrefs("mname", name, context);
            PrefController.savePrefs("mactivity", eActivity, context);
            PrefController.savePrefs("mmobno", mobno, context);
            PrefController.savePrefs("ridername", ridName, context);
            PrefController.savePrefs("key", "leaderBoard", context);
            PrefController.savePrefs("mdepartmentID", departmentID, context);
            startActivity(new Intent(this, MyActivities.class));
        }

    }


    /**
     * Loads one level of the location hierarchy into the matching spinner. The spinner fields must
     * refer to views before the response arrives.
     */
    private void fetchFilterData(final String country, final String state) {

        Log.e("Country.........", country);
        Log.e("State...........", state);

        if (Utils.isNetConnected(this)) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/countryFilters.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        Log.e("Response==>", response);
                        JSONObject jsonObject = new JSONObject(response);

                        // The arguments choose the level: country and state both non-empty loads
                        // cities, only country loads states, and neither loads countries.
                        if (country.length() > 0 && state.length() > 0) {
                            // Each level replaces its list contents and sets a new adapter rather
                            // than appending.
                            citys.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("cities");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                citys.add(jsonArray.getString(i));
                            }

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, citys);
                            spinner_city.setAdapter(arrayAdapter);
                        } else if (country.length() > 0) {
                            states.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("states");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                states.add(jsonArray.getString(i));
                            }

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, states);
                            spinner_state.setAdapter(arrayAdapter);


                        } else {


                            countrys.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("countries");

                            for (int j = 0; j < jsonArray.length(); j++) {

                                String countryArray = jsonArray.getString(j);
                                countrys.add(countryArray);

                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, countrys);

                            spinner_country.setAdapter(adapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors only raise a toast, leaving the spinners as they were.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("country", country);
                    map.put("state", state);
                    return map;
                }
            };

            requestQueue.add(stringRequest);
        } else {
            // Offline calls make no request and show the shared no-connection dialog.
            Utils.showDialog(TargetLeaderboard.this);
        }
    }

    /**
     * Returns the list straight away, while city entries are appended only when the response
     * arrives, so callers see it empty at first. A blocking progress dialog stays up until the
     * response or the error.
     */
    public ArrayList<DataList> getLocationData() {

        final ArrayList<DataList> myList = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int count = jsonObject.getInt("count");
                    // A count of zero or less leaves the list empty without reading
                    // "locationData".
                    if (count > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("locationData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj =  jsonArray.getJSONObject(i);
                            String city = obj.getString("city");
                            DataList dataList = new DataList();
                            dataList.setCity(city);
                            myList.add(dataList);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("challengeID", eventID);
                return map;
            }
        };
        requestQueue.add(stringRequest);
        return myList;
    }

    @Override
    public void dataPass(String Mod) {
        if (Mod.equalsIgnoreCase("Walk")) {
            mode = "Walking";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.activity_walk_white);

        } else if (Mod.equalsIgnoreCase("Run")) {
            mode = "Running";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.activity_run_white);

        } else if (Mod.equalsIgnoreCase("Cycle")) {
            mode = "Cycling";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.activity_cycle_white);

        }  else if (Mod.equalsIgnoreCase("Plank")) {
            mode = "Plank";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.plank_icon_white);

        } else if(Mod.equalsIgnoreCase("Stair Climbing")) {
            mode = "Stair Climbing";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.ic_stair_mini);
        }
        else if(Mod.equalsIgnoreCase("Rubik's Cube")) {
            mode = "Rubik's Cube";
            tv_act_name.setText(mode);
        }
        else {
            mode = Mod;
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);

        }
        filterLerderBoardData();
    }
    @Override
    public void LocData(String Lod) {
        tv_locaton_name.setText(Lod);
        filterLerderBoardData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (requestCode == rCode) {
            if (resultCode == RESULT_OK) {
                lcity = intent.getStringExtra("lcity");
                lage = intent.getStringExtra("lage");
                lgender = intent.getStringExtra("lgender");
                lorg = intent.getStringExtra("lorg");
                lactivity = intent.getStringExtra("lactivity");
                llevel = intent.getStringExtra("llevel");
                lbuilding = intent.getStringExtra("lbuilding");
                lcommunity = intent.getStringExtra("lcommunity");

                pageNo = 1;
                rank = 0;
                data.clear();
                if (lactivity.isEmpty()) {
                    tv_act_name.setText("Activity");
                } else {

                    // This path uses the non-white icon set, unlike onCreate and dataPass, and has
                    // no Stair Climbing or Cube case.
                    if (lactivity.equalsIgnoreCase("Walking")) {
                        img_activity.setImageResource(R.drawable.activity_walk);

                    } else if (lactivity.equalsIgnoreCase("Running")) {
                        img_activity.setImageResource(R.drawable.activity_run);

                    } else if (lactivity.equalsIgnoreCase("Cycling")) {
                        img_activity.setImageResource(R.drawable.activity_cycle);

                    } else if (lactivity.equalsIgnoreCase("Plank")) {
                        img_activity.setImageResource(R.drawable.plank_icon);

                    } else {
                        img_activity.setImageResource(R.drawable.leader_activity_icon);
                    }
                    tv_act_name.setText(lactivity);
                }
                currentPage = PAGE_START;
                isLastPage = false;

                fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, "first");
            }
        }
    }

    /**
     * Copies the three visible labels into the filter fields, persists them together with the
     * unchanged month date per event, and reloads page one. Any custom start and end dates stay in
     * effect.
     */
    public void filterLerderBoardData() {
        lactivity = tv_act_name.getText().toString();
        lcity = tv_locaton_name.getText().toString();
        lmonth = tv_month.getText().toString();

        PrefController.savePrefs(eventID + "lactivity", lactivity, context);
        PrefController.savePrefs(eventID + "lcity", lcity, context);
        PrefController.savePrefs(eventID + "lmonth", lmonth, context);
        PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
        btn_apply.setVisibility(View.GONE);
        pageNo = 1;
        rank = 0;
        data.clear();
        currentPage = PAGE_START;
        isLastPage = false;

        fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, "first");
    }
    @Override
    public void monthData(String mnth,String mnthDate) {
        tv_month.setText(mnth);
        lactivity = tv_act_name.getText().toString();
        lcity = tv_locaton_name.getText().toString();
        lmonth = tv_month.getText().toString();
        lmonthDate = mnthDate;
        PrefController.savePrefs(eventID + "lactivity", lactivity, context);
        PrefController.savePrefs(eventID + "lcity", lcity, context);
        PrefController.savePrefs(eventID + "lmonth", lmonth, context);
        PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
        btn_apply.setVisibility(View.GONE);
        pageNo = 1;
        rank = 0;
        data.clear();
        strt_date = "";
        end_date = "";
        currentPage = PAGE_START;
        isLastPage = false;
        fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, "first");
    }

    @Override
    public void strt_endDate(String strt_date, String end_date) {
        pageNo = 1;
        rank = 0;
        data.clear();
        lmonthDate = "";
        // The saved month label is "This Month" while the screen shows "Custom dates". The dates
        // themselves are not saved, so a later launch restores "This Month" with an empty month
        // date.
        lmonth = "This Month";
        tv_month.setText("Custom dates");
        this.strt_date = strt_date;
        this.end_date = end_date;
        Log.d("mysrtdate", strt_date + "," + end_date);
        PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
        PrefController.savePrefs(eventID + "lmonth", lmonth, context);
        currentPage = PAGE_START;
        isLastPage = false;
        fetchDetails1(eventID, pageNo, lactivity, lcity, "", strt_date, end_date, "first");
    }

    @Override
    public void listClick1(String rid, String accessType, String date, String mobno, String ridName) {


        String eActivity = tv_act_name.getText().toString();
        if (eActivity.equalsIgnoreCase("Activity"))
            eActivity = "All";

        if (accessType.equalsIgnoreCase("private")) {
            if (rid.equalsIgnoreCase(this.rid)) {

                PrefController.savePrefs("meventID", eventID, context);
                PrefController.savePrefs("mriderID", rid, context);
                PrefController.savePrefs("type", "leader", context);
                PrefController.savePrefs("mactivity", eActivity, context);
                PrefController.savePrefs("mname", "My Activities", context);
                PrefController.savePrefs("mmobno", mobno, context);
                PrefController.savePrefs("ridername", ridName, context);
                PrefController.savePrefs("key", "leaderBoard", context);
                PrefController.savePrefs("mdepartmentID", departmentID, context);
                startActivity(new Intent(this, MyActivities.class));
            } else {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.private_text);
                builder.setCancelable(false);


                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

        } else {

            String name = rid.equalsIgnoreCase(this.rid) ? "My Activities" : "Activities";
            PrefController.savePrefs("meventID", eventID, context);
            PrefController.savePrefs("mriderID", rid, context);
            PrefController.savePrefs("type", "leader", context);
            PrefController.savePrefs("mname", name, context);
            PrefController.savePrefs("mactivity", eActivity, context);
            PrefController.savePrefs("mmobno", mobno, context);
            PrefController.savePrefs("ridername", ridName, context);
            PrefController.savePrefs("key", "leaderBoard", context);
            PrefController.savePrefs("mdepartmentID", departmentID, context);
            startActivity(new Intent(this, MyActivities.class));
        }

    }
    /**
     * Shows the dialog first because ProgressDialog only accepts a custom content view after it is
     * shown. A BadTokenException from a window that is already gone is swallowed, then the
     * transparent background and custom layout are applied.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();

        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
