/*
 * Shows one event's individual leaderboard as a paged list, filtered by activity, location and
 * month or a custom date range. Filter choices come from bottom sheets, the filter screen or the
 * date callbacks. Each choice is saved to preferences under a key prefixed with the event ID,
 * resets the paging state and calls fetchDetails1 with the "first" tag. fetchDetails1 posts the
 * filters to the leaderboard service and updates the summary card for the chosen activity. It then
 * turns each returned row into an OverallModel with a rank counted on the client and adds the rows
 * to the adapter. Scrolling near the end requests the next page with the "second" tag, until a
 * page comes back with fewer than 50 rows.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.appcompat.app.ActionBar;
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
 * Activity that implements the adapter row-click callback and the activity, location and month
 * callbacks, so bottom sheets and the adapter can report choices straight back to it.
 */
public class LeaderboardIndividual extends AppCompatActivity implements LeaderboardAdapter.ListInterface1, OnDataPass, LocationData, MonthData {
    TextView tv_speed, rankValue, tv_month, tv_rank, tv_toolbarname, bestValue, maxValue, avgValue, playedValue, t_rank, setValue;
    TextView tv_distance, tv_act_name, tv_name, tvname, tv_locaton_name, tv_nodata, tv_dist, tv_dist_text, tv_km;
    LinearLayout ll_filter, ll_nodata, leader_act, leader_location, leader_month;
    ImageView img_activity, iv_expand, back, share, img_search;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    AlertDialog alertDialog, dialog, monthdialog;
    RequestQueue requestQueue;
    List<OverallModel> data;
    LeaderboardAdapter mAdapter;
    RelativeLayout progress_bar, rl_rank, rl_datefilter;
    Context context;
    /**
     * Running rank given to rows as they are parsed. It carries on across pages and is set back to
     * 0 before every fresh first-page load, so row N of page 2 with 50-row pages gets rank 50 + N.
     */
    int rank = 0;
    String eventID, departmentID, datefilter = "";
    SharedPreferences sharedPreferences;
    Button btn_apply;
    ProgressDialog progressDialog;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Request code for the LeaderboardFilter screen. onActivityResult only acts on results that
     * carry this code.
     */
    int rCode = 1;
    DataBaseHelperTwo mydb;
    ArrayList<DataList> alist = new ArrayList<>();
    private boolean loading = true;
    /**
     * Number of the first page, used both as the starting value for paging and to tell the first
     * page apart from later ones when the loading footer is handled.
     */
    public static final int PAGE_START = 1;
    public static List<RiderModel> riderList = new ArrayList<>();
    AppBarLayout appBarLayout;
    NestedScrollView nestedscrollview;
    /**
     * Page number used for fresh loads. Every reset sets it to 1; later pages are counted in
     * currentPage instead.
     */
    private int pageNo = PAGE_START;
    /**
     * Filter values sent with each request. The city and activity values are kept per event in
     * preferences, while age, gender, org and level use shared keys.
     */
    String lcity = "", lage = "", lgender = "", lorg = "";
    String lactivity = "", llevel = "", lbuilding = "", lcommunity = "", rid;
    CardView cube_card, countbase_card, main_card;
    /**
     * lmonth is the label shown for the month filter and lmonthDate is the value sent as
     * monthDate. strt_date and end_date are only set by a custom date range and are sent as
     * startDate and endDate.
     */
    String lmonth = "", lmonthDate = "", tabsOrder = "", mode = "", location = "", strt_date = "", end_date = "";
    RelativeLayout relativeLayout;
    String firstNameValue, lastNameValue, cityValue, countryValue, stateValue;
    Spinner spinner_country, spinner_state, spinner_city;
    ArrayList<String> countrys, states, citys;
    MaterialSearchView searchView;
    /**
     * Signed-in rider's own rank as parsed from the latest response; a rank that is not an integer
     * makes parsing stop there.
     */
    int userRank = 0;
    String name, leaderbspecify;
    AssignAdapter assignAdapter;
    /**
     * Paging flags read by PaginationScrollListener. isLoading is set when a next page is
     * requested and cleared only after a full page arrives. isLastPage is set once a page returns
     * fewer than 50 rows.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page counter used while scrolling: increased by one for each next-page request and set back
     * to PAGE_START whenever the filters change.
     */
    private int currentPage = PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_new);
        context = LeaderboardIndividual.this;
        // Event context (event ID, department, date filter setting, tabs, headers and name) is
        // read from the "MyPref" preferences, which must be filled before this screen opens.
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        rl_datefilter = findViewById(R.id.rl_datefilter);
        eventID = sharedPreferences.getString("eventID", "");
        departmentID = sharedPreferences.getString("departmentID", "");
        datefilter = sharedPreferences.getString("dateFilter", "");
        // A dateFilter of "0" turns month filtering off for this event: the saved month label and
        // value are wiped and the date filter row is hidden, so requests go out with an empty
        // monthDate.
        if (datefilter.equalsIgnoreCase("0")) {
            PrefController.savePrefs(eventID + "lmonth", "", context);
            PrefController.savePrefs(eventID + "lmonthdate", "", context);
            rl_datefilter.setVisibility(View.GONE);
        }
        tabsOrder = sharedPreferences.getString("tabsOrder", "");
        leaderbspecify = sharedPreferences.getString("leaderbspecify", "");
        String headers = sharedPreferences.getString("header", "");
        name = sharedPreferences.getString("eventName", "");
        String lfilter = sharedPreferences.getString("filter", "");
        Log.d("myLeaderdata", headers + "," + lfilter + "," + name + "," + eventID + "," + headers);
        TextView tv_title = findViewById(R.id.tv_name);
        tv_title.setText(name);
        Log.e("==", name);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        ll_filter = findViewById(R.id.ll_filter);
        relativeLayout = findViewById(R.id.relativeLayout);
        rl_rank = findViewById(R.id.rl_rank);
        searchView = findViewById(R.id.search_view);
        img_search = findViewById(R.id.img_search);
        leader_month = findViewById(R.id.leader_month);
        tv_toolbarname = findViewById(R.id.tv_toolbarname);
        tv_toolbarname.setText(name);
        t_rank = findViewById(R.id.tv_rank);
        tv_distance = findViewById(R.id.tv_distance);
        btn_apply = findViewById(R.id.btn_apply);
        tv_dist_text = findViewById(R.id.tv_dist_text);
        tv_km = findViewById(R.id.tv_km);
        main_card = findViewById(R.id.main_card);
        cube_card = findViewById(R.id.cube_card);
        countbase_card = findViewById(R.id.countbase_card);
        setValue = findViewById(R.id.setValue);
        tv_month = findViewById(R.id.tv_month);
        appBarLayout = findViewById(R.id.appbar);
        // One request queue for this screen, shared by the leaderboard, country filter and
        // location requests.
        requestQueue = Volley.newRequestQueue(this);
        recyclerView = findViewById(R.id.overallRecyclerView);
        tv_nodata = findViewById(R.id.tv_nodata);
        ll_nodata = findViewById(R.id.ll_nodata);
        img_activity = findViewById(R.id.img_activity);
        iv_expand = findViewById(R.id.iv_expand);
        tv_act_name = findViewById(R.id.tv_act_name);
        tv_locaton_name = findViewById(R.id.tv_location);
        leader_act = findViewById(R.id.leader_act);
        leader_location = findViewById(R.id.leader_location);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        data = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        progress_bar = findViewById(R.id.rl_loading);
        share = findViewById(R.id.share);
        data = new ArrayList<>();
        countrys = new ArrayList<>();
        states = new ArrayList<>();
        citys = new ArrayList<>();
        // Infinite scroll. When the listener asks for more rows, the flag is raised and the page
        // counter is advanced before the request goes out, so a second trigger cannot ask for the
        // same page. The request uses the current filter fields with the "second" tag, so the
        // existing rows stay and no blocking dialog is shown.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                fetchDetails1(eventID, currentPage, lactivity, lcity, lmonthDate, strt_date, end_date, second);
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
        // The rider ID is sent with each request and compared with row rider IDs in listClick1 to
        // recognise the signed-in user's own row.
        rid = PrefController.loadPreferences("riderID", "cykul", context);
        // Saved per-event filters are restored so reopening the screen repeats the last query, for
        // example "Pune" under the key eventID + "lcity".
        lcity = PrefController.loadPreferences(eventID + "lcity", "", context);
        lage = PrefController.loadPreferences("lage", "", context);
        lgender = PrefController.loadPreferences("lgender", "", context);
        lorg = PrefController.loadPreferences("lorg", "", context);
        lactivity = PrefController.loadPreferences(eventID + "lactivity", "", context);
        llevel = PrefController.loadPreferences("llevel", "", context);
        lmonth = PrefController.loadPreferences(eventID + "lmonth", "", context);
        lmonthDate = PrefController.loadPreferences(eventID + "lmonthdate", lmonthDate, context);
        // An empty city shows the placeholder "Location". fetchDetails1 turns that placeholder
        // back into an empty filter.
        if (lcity.isEmpty()) {
            tv_locaton_name.setText("Location");
        } else {
            tv_locaton_name.setText(lcity);
        }
        // The comma-separated tab list decides whether the activity can be changed. An empty
        // tabsOrder still splits into one empty entry, so it counts as a single tab and falls
        // through to the default branch with an empty activity, which the server treats as all
        // activities.
        String[] tabs = tabsOrder.split(",");
        Log.d("tabs", tabsOrder);
        dummyList = new ArrayList<>(Arrays.asList(tabs));
        // With exactly one tab the activity is fixed: the expand arrow is hidden and lactivity is
        // set from the tab name, overriding any saved activity. For example, "Run" becomes
        // "Running" with the run icon.
        if (dummyList.size() == 1) {
            iv_expand.setVisibility(View.GONE);
            String tabAq = dummyList.get(0);
            if (tabAq.equalsIgnoreCase("Walk")) {
                lactivity = "Walking";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_walk_white);
            } else if (tabAq.equalsIgnoreCase("Run")) {
                lactivity = "Running";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_run_white);
            } else if (tabAq.equalsIgnoreCase("Cycle")) {
                lactivity = "Cycling";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_cycle_white);
            } else if (tabAq.equalsIgnoreCase("Plank")) {
                lactivity = "Plank";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.plank_icon_white);
            } else if (tabAq.equalsIgnoreCase("Stair Climbing")) {
                lactivity = "Stair Climbing";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
            } else if (tabAq.contains("Cube")) {
                lactivity = "Rubik's Cube";
                tv_act_name.setText(lactivity);
                main_card.setVisibility(View.GONE);
                ll_filter.setVisibility(View.GONE);
                img_search.setVisibility(View.GONE);
                cube_card.setVisibility(View.VISIBLE);
                img_activity.setImageResource(R.drawable.rubiks_cube_lined_icon);
            } else if (tabAq.equalsIgnoreCase("Steps")) {
                lactivity = tabAq;
                tv_act_name.setText(lactivity);
                img_activity.setVisibility(View.GONE);
            } else if (tabAq.equalsIgnoreCase("Surya Namaskar")) {
                lactivity = tabAq;
                tv_act_name.setText(lactivity);
                img_activity.setVisibility(View.GONE);
            } else {
                lactivity = tabAq;
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }
            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }
        } else {
            // With several tabs the saved activity is kept. Only its label and icon are restored
            // here, and a missing value shows the "Activity" placeholder.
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
                } else if (lactivity.contains("Steps")) {
                    img_activity.setVisibility(View.GONE);
                } else if (lactivity.equalsIgnoreCase("Surya Namaskar")) {
                    img_activity.setVisibility(View.GONE);
                } else {
                    img_activity.setImageResource(R.drawable.leader_activity_icon_white);
                }
            }
            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }
        }
        // The adapter is given the activity chosen above, so it must be built after the tab logic
        // has run.
        mAdapter = new LeaderboardAdapter(LeaderboardIndividual.this, data, LeaderboardIndividual.this, lactivity);
        recyclerView.setAdapter(mAdapter);
        // In league mode an empty month value becomes "All" and the label defaults to "This
        // league". fetchDetails1 only blanks "This Month", so "All" is sent to the server as it
        // is.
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
        // Opens the full filter screen and waits for a result under rCode; onActivityResult
        // applies the returned filters.
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LeaderboardFilter.class);
                startActivityForResult(intent, rCode);
            }
        });
        // Location and month choices are shown as bottom sheets. Committing with state loss
        // allowed avoids an exception if the tap lands after the activity state has been saved.
        // The sheets report back through LocData and monthData.
        leader_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetLocationActivity bottomSheetDialog = new BottomSheetLocationActivity();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(bottomSheetDialog, "BottomSheetDialog");
                transaction.commitAllowingStateLoss();
            }
        });
        leader_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetMonthActivity bottomSheetDialog = new BottomSheetMonthActivity();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(bottomSheetDialog, "BottomSheetDialog");
                transaction.commitAllowingStateLoss();
            }
        });
        // The activity picker only opens when the event has more than one tab, so a fixed
        // single-activity event cannot be changed.
        leader_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dummyList.size() > 1) {
                    BottomSheetLeaderActivity bottomSheetDialog = new BottomSheetLeaderActivity();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(bottomSheetDialog, "BottomSheetDialog");
                    transaction.commitAllowingStateLoss();
                }
            }
        });
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply takes the filter values from the visible labels, so placeholder texts such
                // as "Activity" can end up as the filter and are blanked later in fetchDetails1.
                lactivity = tv_act_name.getText().toString();
                lcity = tv_locaton_name.getText().toString();
                tv_month.setText(lmonth);
                PrefController.savePrefs(eventID + "lactivity", lactivity, context);
                PrefController.savePrefs(eventID + "lcity", lcity, context);
                btn_apply.setVisibility(View.GONE);
                // Same reset as every other filter change: page, rank, rows, scroll page and
                // last-page flag all go back to the start before a first-page fetch.
                pageNo = 1;
                rank = 0;
                data.clear();
                currentPage = PAGE_START;
                isLastPage = false;
                fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, first);
            }
        });
        // An empty first name only triggers a ten-second snackbar reminder; the leaderboard still
        // loads.
        firstNameValue = PrefController.loadPreferences("firstName", "", this);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, this);
        if (firstNameValue.isEmpty()) {
            Snackbar.make(relativeLayout, "Please update your profile", 10000).show();
        }
        // Column headers come from preferences as four comma-separated labels, with a built-in
        // default. At least four entries are needed, because indices 0 to 3 are read directly;
        // fewer would throw.
        if (headers.isEmpty()) {
            headers = "Name,Location,Dist(kms),Rank";
        }
        String[] headersArray = headers.split(",");
        String header1 = headersArray[0];
        String header2 = headersArray[1];
        String header3 = headersArray[2];
        String header4 = headersArray[3];
        tv_name = findViewById(R.id.nameValue);
        tv_speed = findViewById(R.id.locationValue);
        tv_dist = findViewById(R.id.distanceValue);
        tv_rank = findViewById(R.id.riderRank);
        tv_name.setText(header1);
        tv_dist.setText(header3);
        tv_rank.setText(header4);
        tv_speed.setText(header2);
        // Pull to refresh reloads page 1 with the current filters. finishRefresh(2000) hides the
        // header after two seconds, whatever the state of the request.
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setRefreshHeader(new BezierCircleHeader(LeaderboardIndividual.this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                pageNo = 1;
                rank = 0;
                data.clear();
                currentPage = PAGE_START;
                isLastPage = false;
                fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, first);
            }
        });
        // Initial load with the restored filters; it uses the "first" tag so the blocking dialog
        // shows and an empty result displays the server's message.
        fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, first);
        // The search icon opens ShareLeaderboard with the trimmed labels currently on screen, plus
        // the raw month value and department.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareLeaderboard.class);
                intent.putExtra("eventID", eventID);
                intent.putExtra("name", name);
                intent.putExtra("activtyType", tv_act_name.getText().toString().trim());
                intent.putExtra("location", tv_locaton_name.getText().toString().trim());
                intent.putExtra("month", tv_month.getText().toString().trim());
                intent.putExtra("monthdate", lmonthDate);
                intent.putExtra("departmentID", departmentID);
                startActivity(intent);
            }
        });

    }

    /**
     * Call tags for fetchDetails1: "first" marks a fresh load that clears the adapter and shows a
     * blocking dialog, and "second" marks a next-page load from scrolling.
     */
    final String second = "second";
    final String first = "first";

    /**
     * Posts one page request and rebuilds the summary card and rows from the response. The pageNo
     * argument, not the field, goes into the "page" parameter, so scroll loads send currentPage.
     * The filter arguments are cleaned up first and copied into final locals, because the
     * anonymous request classes can only read effectively final values.
     */
    private void fetchDetails1(final String eventID, final int pageNo, String dummyactivity, String location, String lmonthDate, String strt_date, String end_date, String calltime) {
        String oopsUrl = "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardAdvanced.php";

        // Without a network connection no request is made; the list is hidden and the no-internet
        // text is shown instead.
        if (Utils.isNetConnected(LeaderboardIndividual.this)) {
            // Only fresh loads clear the adapter and block the screen; next-page loads add below
            // the rows already there.
            if (calltime.equalsIgnoreCase(first)) {
                mAdapter.clear();
                progressDialog = createProgressDialog(LeaderboardIndividual.this);
                progressDialog.show();
            }
            // "All" and the placeholder labels mean no filter
            if (location.equalsIgnoreCase("All") || location.equalsIgnoreCase("Location")) {
                location = "";
            }
            if (dummyactivity.equalsIgnoreCase("All") || dummyactivity.equalsIgnoreCase("Activity")) {
                dummyactivity = "";
            }
            // "This Month" is a label rather than a value, so it becomes an empty monthDate,
            // leaving the server to pick its default period.
            if (lmonthDate.equalsIgnoreCase("This Month")) {
                lmonthDate = "";
            }
            final String finalCity = location;
            final String finalActivity = dummyactivity;
            final String finalMonthdate = lmonthDate;
            // The response is parsed on the main thread by Volley's listener, so views can be
            // updated directly here.
            StringRequest myReq = new StringRequest(Request.Method.POST, oopsUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    int overallloopcnt;
                    Log.d("ResponseHome", "" + response);
                    List<OverallModel> newData = new ArrayList<>();
                    String activityMode = "";
                    String rider_id;
                    String accessType;
                    String lmessage = "";
                    String distance;
                    String pace = "";
                    String lrank;
                    String ltotalDistance;
                    String ltotalRecords;
                    String ltotalDuration;
                    String firstName;
                    String lastName;
                    String city;
                    String challengeID;
                    String avgSpeed;
                    String mobileNo;
                    String lsets;
                    String bestDuration;
                    String maxDuration;
                    String avgDuration;
                    String playedCount;
                    try {
                        // The top-level fields must all be present. A missing key or a non-integer
                        // rank jumps to the catch block before any rows are parsed, so that
                        // response adds no rows.
                        JSONObject jsonObject = new JSONObject(response);
                        overallloopcnt = jsonObject.getInt("overalloopsCount");
                        lmessage = jsonObject.getString("message");
                        lrank = jsonObject.getString("rank");
                        ltotalDistance = jsonObject.getString("totalDistance");
                        ltotalRecords = jsonObject.getString("totalRecords");
                        ltotalDuration = jsonObject.getString("totalDuration");
                        lsets = jsonObject.optString("sets");
                        userRank = Integer.parseInt(lrank);
                        // Rank line in the form "rank of total", e.g. "12 of 340".
                        t_rank.setText(lrank + " of " + ltotalRecords);
                        // An empty activity means all activities. The summary then shows total
                        // distance in km with the distance column header, and the filter button
                        // stays available.
                        if (finalActivity.equals("")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(ltotalDistance);
                            tv_dist_text.setText("Distance: ");
                            tv_dist.setText(R.string.dist);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                            img_search.setVisibility(View.VISIBLE);
                        } else if (finalActivity.equalsIgnoreCase("Plank") || finalActivity.equalsIgnoreCase("Flat Foot Squat")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Duration: ");
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(ltotalDuration);
                            tv_dist.setText(R.string.duration);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.GONE);
                            img_search.setVisibility(View.VISIBLE);
                        } else if (finalActivity.equalsIgnoreCase("Stair Climbing")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Steps: ");
                            tv_km.setVisibility(View.GONE);
                            tv_dist.setText("Steps");
                            tv_distance.setText(ltotalDistance);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                            img_search.setVisibility(View.VISIBLE);
                        } else if (finalActivity.equalsIgnoreCase("Steps")) {
                            String lpedometer = jsonObject.getString("pedSteps");
                            if (lpedometer.isEmpty()) {
                                lpedometer = "0";
                            }
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Steps: ");
                            tv_km.setVisibility(View.GONE);
                            tv_dist.setText("Steps");
                            tv_distance.setText(lpedometer);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                            img_search.setVisibility(View.VISIBLE);
                        } else if (finalActivity.contains("Cube")) {
                            main_card.setVisibility(View.GONE);
                            cube_card.setVisibility(View.VISIBLE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.GONE);
                            img_search.setVisibility(View.VISIBLE);
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(ltotalDuration);
                            tv_dist.setText(R.string.duration);
                            tv_dist_text.setText("Duration: ");
                        } else if (finalActivity.equalsIgnoreCase("Push-Ups") || finalActivity.equalsIgnoreCase("Surya Namaskar")) {
                            main_card.setVisibility(View.GONE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.VISIBLE);
                            ll_filter.setVisibility(View.GONE);
                            img_search.setVisibility(View.VISIBLE);
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(lsets);
                            if (finalActivity.equalsIgnoreCase("Push-Ups")) {
                                tv_dist_text.setText("Push-Ups: ");
                                setValue.setText("Push-Ups");
                            } else if (finalActivity.equalsIgnoreCase("Surya Namaskar")) {
                                tv_dist_text.setText("Sets: ");
                                setValue.setText("Sets");
                            }
                        } else {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(ltotalDistance);
                            tv_dist_text.setText("Distance: ");
                            tv_dist.setText(R.string.dist);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                            img_search.setVisibility(View.VISIBLE);
                        }
                        // Rows are only read when the server's loop count is positive; otherwise
                        // newData stays empty and the page counts as the last one.
                        if (overallloopcnt > 0) {
                            JSONArray jsonArray1 = jsonObject.getJSONArray("overallloops");
                            // Each row needs the fields read with getString, while the
                            // per-activity extras use optString and default to empty. If a
                            // required key is missing, parsing stops at that row, but the rows
                            // already added to newData are still shown.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                                rider_id = jsonObject2.getString("rider_id");
                                firstName = jsonObject2.getString("firstName");
                                lastName = jsonObject2.getString("lastName");
                                city = jsonObject2.getString("city");
                                challengeID = jsonObject2.getString("challengeID");
                                avgSpeed = jsonObject2.getString("avgspeed");
                                mobileNo = jsonObject2.getString("mobileNumber");
                                bestDuration = jsonObject2.optString("bestDuration");
                                maxDuration = jsonObject2.optString("maxDuration");
                                avgDuration = jsonObject2.optString("avgDuration");
                                playedCount = jsonObject2.optString("playedCount");
                                lsets = jsonObject2.optString("sets");
                                pace = jsonObject2.optString("pace");
                                // The value shown in the metric column depends on the activity.
                                // Distance is used for all activities. Otherwise the key is chosen
                                // by the lactivity field: "Plank" reads "duration", "Stair
                                // Climbing" reads "steps", "Steps" reads "pedSteps", and anything
                                // else reads "distance".
                                if (finalActivity.equals("")) {
                                    distance = jsonObject2.getString("distance");
                                } else {
                                    activityMode = jsonObject2.getString("activityMode");
                                    if (lactivity.equalsIgnoreCase("Plank") || lactivity.equalsIgnoreCase("Flat Foot Squat")) {
                                        distance = jsonObject2.getString("duration");
                                    } else if (lactivity.equalsIgnoreCase("Stair Climbing")) {
                                        distance = jsonObject2.getString("steps");
                                    } else if (lactivity.equalsIgnoreCase("Push-Ups") || lactivity.equalsIgnoreCase("Surya Namaskar")) {
                                        distance = jsonObject2.getString("sets");
                                    } else if (lactivity.equalsIgnoreCase("Steps")) {
                                        distance = jsonObject2.getString("pedSteps");
                                    } else {
                                        distance = jsonObject2.getString("distance");
                                    }
                                }
                                accessType = jsonObject2.getString("accessType");
                                // Rank is counted on the client in response order, so the server
                                // must return rows already sorted; the counter goes up before the
                                // row is built, so the first row gets rank 1.
                                rank++;
                                OverallModel overallModel = new OverallModel(rider_id, avgSpeed, distance, rank, firstName, lastName, city, challengeID, accessType, activityMode, mobileNo, bestDuration, maxDuration, avgDuration, playedCount, lsets, pace);
                                newData.add(overallModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After page 1 the loading footer left by the previous page is removed before
                    // new rows go in, so only one footer is ever at the end of the list.
                    if (currentPage != PAGE_START)
                        mAdapter.removeLoading();
                    mAdapter.addAll(newData);
                    mAdapter.notifyDataSetChanged();
                    //check weather is last page or not
                    mAdapter.addLoading();
                    Log.d("Mydatasize",""+newData.size());
                    // A page with fewer than 50 rows is treated as the last one: the footer just
                    // added is taken off again and scrolling stops asking for more. With exactly
                    // 50 rows isLoading is cleared and the footer stays until the next page
                    // arrives. For example, page 1 with 50 rows shows ranks 1 to 50 plus a footer,
                    // and page 2 with 20 rows shows ranks 51 to 70 with no footer.
                    if (newData.size() < 50) {
                        isLastPage = true;
                        mAdapter.removeLoading();
                    } else {
                        isLoading = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    // The empty state is only used for fresh loads: a first page with no rows
                    // hides the list and shows the server's "message" text. An empty later page
                    // just ends paging.
                    if (calltime.equalsIgnoreCase(first)) {
                        progressDialog.dismiss();
                        if (newData.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            final String finalLmessage = lmessage;
                            tv_nodata.setText(finalLmessage);
                        }
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    // Any failed request hides the list, even if earlier pages had loaded rows,
                    // and shows the generic error text.
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.GONE);
                    // Only fresh loads created the blocking dialog, so it is dismissed only for
                    // them.
                    if (calltime.equalsIgnoreCase(first)) {
                        progressDialog.dismiss();
                    }
                    tv_nodata.setText(R.string.error_message);

                }
            }) {
                // Form parameters are built when Volley sends the request, from the final locals
                // and from the field values at that time.
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("challengeID", eventID);
                    map.put("departmentID", departmentID);
                    map.put("age", lage);
                    map.put("gender", lgender);
                    map.put("location", finalCity);
                    map.put("org", lorg);
                    map.put("activity", finalActivity);
                    map.put("level", llevel);
                    map.put("rider_id", rid);
                    map.put("building", lbuilding);
                    map.put("community", lcommunity);
                    // Stair climbing is requested under its own "key" value; every other activity
                    // uses "Individual".
                    if (finalActivity.equalsIgnoreCase("Stair Climbing")) {
                        map.put("key", "stepUP");
                    } else {
                        map.put("key", "Individual");
                    }
                    map.put("page", String.valueOf(pageNo));
                    map.put("monthDate", finalMonthdate);
                    map.put("startDate", strt_date);
                    map.put("endDate", end_date);
                    Log.e("Params===", map.toString());
                    return map;
                }
            };
            requestQueue.add(myReq);
            // Retry policy and caching are set on the request object after it has been queued.
            myReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            myReq.setShouldCache(false);
        } else {
            // Offline state: the list is hidden and the no-internet message shown. No request is
            // made and the paging flags are left unchanged.
            recyclerView.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            tv_nodata.setText(R.string.no_internet);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // If the saved activityType is "save", going up goes to the home screen and clears the
        // activities above it instead of just closing this one. The superclass result is returned
        // in both cases.
        if (PrefController.loadPreferences("activityType", "", context).equalsIgnoreCase("save")) {
            Intent intent = new Intent(LeaderboardIndividual.this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            this.finish();
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as up: "save" goes to HomeScreenV2, anything else closes this
        // screen with a slide-out animation.
        if (PrefController.loadPreferences("activityType", "", context).equalsIgnoreCase("save")) {
            Intent intent = new Intent(LeaderboardIndividual.this, HomeScreenV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    /**
     * Loads one level of location options, depending on which arguments are filled. Country and
     * state give cities, country alone gives states, and neither gives countries. The matching
     * list is refilled and bound to its spinner.
     */
    private void fetchFilterData(final String country, final String state) {
        Log.e("Country.........", country);
        Log.e("State...........", state);
        if (Utils.isNetConnected(LeaderboardIndividual.this)) {
            StringRequest myReq = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/countryFilters.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Response==>", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Checking both first, then only country, picks the deepest level the
                        // caller has chosen; an empty string means that level is not chosen yet.
                        if (country.length() > 0 && state.length() > 0) {
                            citys.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("cities");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                citys.add(jsonArray.getString(i));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, citys);
                            spinner_city.setAdapter(adapter);
                        } else if (country.length() > 0) {
                            states.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("states");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                states.add(jsonArray.getString(i));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, states);
                            spinner_state.setAdapter(adapter);
                        } else {
                            countrys.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("countries");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                countrys.add(jsonArray.getString(i));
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
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("country", country);
                    map.put("state", state);
                    return map;
                }
            };
            requestQueue.add(myReq);
        } else {
            // Offline calls show the shared dialog from Utils instead of sending a request.
            Utils.showDialog(LeaderboardIndividual.this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Starts an asynchronous request for the event's distinct cities and returns the list right
     * away. The list is empty at return time and is filled on the main thread when the response
     * arrives, so callers must read it later or watch for changes.
     */
    public ArrayList<DataList> getLocationData() {
        final ArrayList<DataList> list = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The wait dialog is dismissed in both the success and the error listener, so it
                // never stays on screen after a reply or a failure.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A zero count leaves the list empty; otherwise each "locationData" entry adds
                    // one DataList holding only its city.
                    int cnt = jsonObject.getInt("count");
                    if (cnt > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("locationData");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            String city = jsonObject1.getString("city");
                            DataList dl = new DataList();
                            dl.setCity(city);
                            list.add(dl);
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
                HashMap<String, String> map = new HashMap<>();
                map.put("challengeID", eventID);
                return map;
            }
        };
        requestQueue.add(stringRequest);
        return list;
    }


    /**
     * Called by the activity bottom sheet with a short tab name. It maps the name to the display
     * label and icon, for example "Cycle" to "Cycling", then reloads through
     * filterLerderBoardData. That method reads the label back as the filter, so the label text is
     * what reaches the server.
     */
    @Override
    public void dataPass(String lactivity) {
        if (lactivity.equalsIgnoreCase("Walk")) {
            mode = "Walking";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.activity_walk_white);
        } else if (lactivity.equalsIgnoreCase("Run")) {
            mode = "Running";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.activity_run_white);
        } else if (lactivity.equalsIgnoreCase("Cycle")) {
            mode = "Cycling";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.activity_cycle_white);
        } else if (lactivity.equalsIgnoreCase("Plank")) {
            mode = "Plank";
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.plank_icon_white);
        } else if (lactivity.equalsIgnoreCase("Stair Climbing")) {
            mode = "Stair Climbing";
            tv_act_name.setText(mode);
            // Stair climbing here uses the small stair icon, not the white one set in onCreate.
            img_activity.setImageResource(R.drawable.ic_stair_mini);
        } else if (lactivity.equalsIgnoreCase("Rubik's Cube")) {
            mode = "Rubik's Cube";
            tv_act_name.setText(mode);
        } else if (lactivity.contains("Steps")) {
            mode = lactivity;
            tv_act_name.setText(mode);
            img_activity.setVisibility(View.GONE);
        } else if (lactivity.equalsIgnoreCase("Surya Namaskar")) {
            mode = lactivity;
            tv_act_name.setText(mode);
            img_activity.setVisibility(View.GONE);
        } else {
            mode = lactivity;
            tv_act_name.setText(mode);
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);
        }
        // The reload reads all three filter labels, so choosing an activity also re-applies the
        // current location and month.
        filterLerderBoardData();
    }

    /**
     * Called by the location bottom sheet. Only the label is set here, and filterLerderBoardData
     * turns it into lcity, saves it and reloads from page 1.
     */
    @Override
    public void LocData(String locationData) {
        tv_locaton_name.setText(locationData);
        filterLerderBoardData();
    }

    /**
     * Applies every filter returned by LeaderboardFilter, when the request code matches and the
     * result is OK, then reloads page 1. Unlike the bottom-sheet paths, these values are not
     * written to preferences here. This path uses the non-white icon variants.
     */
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
                // An empty activity shows the "Activity" placeholder, which fetchDetails1 turns
                // back into an empty filter.
                if (lactivity.isEmpty()) {
                    tv_act_name.setText("Activity");
                } else {
                    if (lactivity.equalsIgnoreCase("Walking")) {
                        img_activity.setImageResource(R.drawable.activity_walk);
                    } else if (lactivity.equalsIgnoreCase("Running")) {
                        img_activity.setImageResource(R.drawable.activity_run);
                    } else if (lactivity.equalsIgnoreCase("Cycling")) {
                        img_activity.setImageResource(R.drawable.activity_cycle);
                    } else if (lactivity.equalsIgnoreCase("Plank")) {
                        img_activity.setImageResource(R.drawable.plank_icon);
                    } else if (lactivity.contains("Steps")) {
                        img_activity.setVisibility(View.GONE);
                    } else if (lactivity.equalsIgnoreCase("Surya Namaskar")) {
                        img_activity.setVisibility(View.GONE);
                    } else {
                        img_activity.setImageResource(R.drawable.leader_activity_icon);
                    }
                    tv_act_name.setText(lactivity);
                }
                // The scroll paging state is reset as well, so the next scroll after this reload
                // asks for page 2 again.
                currentPage = PAGE_START;
                isLastPage = false;
                fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, first);
            }
        }
    }

    /**
     * Shared reload for the bottom-sheet choices. The visible labels become the filter fields, all
     * four are saved under event-prefixed keys so they are restored on the next launch, and paging
     * restarts from page 1.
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
        fetchDetails1(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date, first);
    }

    /**
     * Called by the month bottom sheet with a label and the value to send. Picking a month clears
     * any custom date range, so the two kinds of date filter are never sent together.
     */
    @Override
    public void monthData(String month, String lmonthDate) {
        tv_month.setText(month);
        lactivity = tv_act_name.getText().toString();
        lcity = tv_locaton_name.getText().toString();
        lmonth = tv_month.getText().toString();
        // The parameter shadows the field, so the field is set through this; the request below
        // also uses the field.
        this.lmonthDate = lmonthDate;
        PrefController.savePrefs(eventID + "lactivity", lactivity, context);
        PrefController.savePrefs(eventID + "lcity", lcity, context);
        PrefController.savePrefs(eventID + "lmonth", lmonth, context);
        PrefController.savePrefs(eventID + "lmonthdate", this.lmonthDate, context);
        btn_apply.setVisibility(View.GONE);
        pageNo = 1;
        rank = 0;
        data.clear();
        strt_date = "";
        end_date = "";
        currentPage = PAGE_START;
        isLastPage = false;
        fetchDetails1(eventID, pageNo, lactivity, lcity, this.lmonthDate, strt_date, end_date, first);
    }

    /**
     * Called with a custom date range. The month value is cleared and the saved label is set to
     * "This Month" while the screen shows "Custom dates". The range itself is not saved, so a
     * later launch falls back to the default period.
     */
    @Override
    public void strt_endDate(String strt_date, String end_date) {
        pageNo = 1;
        rank = 0;
        data.clear();
        lmonthDate = "";
        lmonth = "This Month";
        tv_month.setText("Custom dates");
        this.strt_date = strt_date;
        this.end_date = end_date;
        Log.d("mysrtdate", strt_date + "," + end_date);
        PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
        PrefController.savePrefs(eventID + "lmonth", lmonth, context);
        currentPage = PAGE_START;
        isLastPage = false;
        // An empty monthDate is passed directly, so only startDate and endDate limit this request.
        fetchDetails1(eventID, pageNo, lactivity, lcity, "", this.strt_date, this.end_date, first);
    }

    /**
     * Row tap from the adapter. Before opening MyActivities for the tapped rider, it saves that
     * rider's context (event, rider, activity, name, mobile number, department and a "leaderBoard"
     * key) to preferences.
     */
    @Override
    public void listClick1(String rider_id, String access, String challengeID, String mobileNo, String riderName) {
        // The "Activity" placeholder is saved as "All" so the next screen gets a real filter
        // value.
        String activityq = tv_act_name.getText().toString();
        if (activityq.equalsIgnoreCase("Activity")) {
            activityq = "All";
        }
        // Private entries can only be opened by their owner; anyone else gets a dialog with the
        // private-profile text and nothing else happens.
        if (access.equalsIgnoreCase("private")) {
            if (rider_id.equalsIgnoreCase(rid)) {
                PrefController.savePrefs("meventID", eventID, context);
                PrefController.savePrefs("mriderID", rider_id, context);
                PrefController.savePrefs("type", "leader", context);
                PrefController.savePrefs("mactivity", activityq, context);
                PrefController.savePrefs("mname", "My Activities", context);
                PrefController.savePrefs("mmobno", mobileNo, context);
                PrefController.savePrefs("ridername", riderName, context);
                PrefController.savePrefs("key", "leaderBoard", context);
                PrefController.savePrefs("mdepartmentID", departmentID, context);
                Intent intent = new Intent(LeaderboardIndividual.this, MyActivities.class);
                startActivity(intent);
            } else {
                AlertDialog.Builder myAlert = new AlertDialog.Builder(context);
                myAlert.setMessage(R.string.private_text);
                myAlert.setCancelable(false);
                myAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = myAlert.create();
                alertDialog.show();
            }
        } else {
            // Public entries open for everyone. The title is "My Activities" for the signed-in
            // rider's own row and "Activities" for others.
            String name = "Activities";
            if (rider_id.equalsIgnoreCase(rid)) {
                name = "My Activities";
            }
            PrefController.savePrefs("meventID", eventID, context);
            PrefController.savePrefs("mriderID", rider_id, context);
            PrefController.savePrefs("type", "leader", context);
            PrefController.savePrefs("mname", name, context);
            PrefController.savePrefs("mactivity", activityq, context);
            PrefController.savePrefs("mmobno", mobileNo, context);
            PrefController.savePrefs("ridername", riderName, context);
            PrefController.savePrefs("key", "leaderBoard", context);
            PrefController.savePrefs("mdepartmentID", departmentID, context);
            Intent intent = new Intent(LeaderboardIndividual.this, MyActivities.class);
            startActivity(intent);
        }
    }

    /**
     * Builds a non-cancelable progress dialog with a transparent window and a custom layout. It is
     * shown before setContentView so the dialog's own content is already created and then replaced
     * by the custom layout. If the window token is invalid, for example because the activity is
     * finishing, the exception is ignored and the dialog is still returned, not shown.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Tab names split from tabsOrder in onCreate. Its size decides whether the activity is fixed
     * or can be picked, and it must be set before any activity tap reads it.
     */
    List<String> dummyList;

}
