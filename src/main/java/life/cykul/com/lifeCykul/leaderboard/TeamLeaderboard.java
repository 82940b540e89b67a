/*
 * Shows a paged team leaderboard for one event, filtered by activity, city, month or a custom date
 * range, and lets the user open a team's own board. onCreate reads the event and the saved filters
 * from shared preferences, sets up the filter labels and dialogs, and makes the first fetchDetails
 * call. Each filter dialog reports back through a callback (CityClick, ActivityClick, MonthClick
 * or the date dialog's submit), which copies the on-screen labels into the l* fields, saves them
 * per event, resets paging and fetches page one again. fetchDetails posts the filters with Volley
 * and appends the returned teams to the shared data list, so rank and pageNo must be reset
 * together with data.clear() before any fresh search. Scrolling to the end loads the next page
 * into the same list.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.leaderboard.fragments.TeamLeaderBoardActivity;
import life.cykul.com.lifeCykul.leaderboard.model.TeamModel;
import life.cykul.com.lifeCykul.recordActivity.ActivityAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click target for four adapters: team rows call listClick, city rows CityClick,
 * activity rows ActivityClick and month rows MonthClick, each of which closes its dialog before it
 * reloads or navigates.
 */
public class TeamLeaderboard extends AppCompatActivity implements TeamOverallAdapter.ListInterface,CityAdapter.CityInterface,ActivityAdapter.ActivityInterface,MonthAdapter.Monthinterface {

    RecyclerView recyclerView;
    /**
     * Every team loaded so far, across all fetched pages; each response appends to it and rebuilds
     * the adapter from it, so it must be cleared whenever page one is fetched again.
     */
    List<TeamModel> data = new ArrayList<>();
    TeamOverallAdapter overallAdapter;
    LinearLayoutManager layoutManager;
    RequestQueue requestQueue;
    LinearLayout ll_filter;
    TextView tv_name,tv_rank_name,tv_dist_text, tv_dist, tv_rank, tv_nodata,tv_leaguename,t_rank,tv_km,tv_month;
    TextView tv_locaton_name,tv_act_name;;
    LinearLayout ll_nodata,leader_act,leader_location,leader_month;
    ImageView img_activity,iv_expand;
    RelativeLayout relativeLayout,rl_loc,rl_rank;
    String name, firstNameValue, lastNameValue;
    Button btn_apply;
    Context context;
    ImageView img_search;
    Toolbar toolbar;
    TextView tv_distance;
    NestedScrollView nestedscrollview;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private boolean isOnFragment;
    private RelativeLayout progress_bar;
    ImageView back;
    /**
     * dialog holds the city picker, alertDialog the activity picker and monthdialog the month
     * picker; the callbacks dismiss them through these fields, so each is only valid after its
     * picker has been shown.
     */
    AlertDialog dialog,alertDialog,monthdialog;
    TextView title;
    /**
     * Running position given to the next team row; it keeps counting across pages, so page two
     * starts where page one stopped, and is reset to 0 with pageNo and data.
     */
    int rank = 0;
    String departmentID = "";
    /**
     * Filled asynchronously by getLocationData and getMonthData; the city and month dialogs hand
     * these same list objects to their adapters, so they show whatever entries have arrived by the
     * time the dialog opens.
     */
    ArrayList<DataList> alist = new ArrayList<>();
    ArrayList<DataList> monthlist = new ArrayList<>();
    /**
     * Page requested from the server, starting at 1 and raised by one each time the scroll view
     * reaches its end.
     */
    private int pageNo = 1;
    /**
     * Current filter values; lcity, lactivity, lmonth and lmonthDate are stored per event under
     * keys prefixed with eventID, while age, gender, org and level use fixed keys.
     */
    String lcity = "", lage = "", lgender = "", lorg = "", lactivity = "", llevel = "", lmonth="",lmonthDate="";
    /**
     * Custom range in yyyy-MM-dd form set by the date dialog; empty means no range, and it is sent
     * with every fetch until a month is picked.
     */
    String strt_date = "",end_date = "";
    MaterialSearchView searchView;
    String eventID,rid,tabsOrder = "",mode = "", location = "";
    String leaderbspecify;

    /**
     * The user's own team rank from the last response, passed to the adapter; 0 when the server
     * sends an empty rank.
     */
    int teamRank = 0;
    ArrayList<String> countrys, states, citys;
    /**
     * The comma-separated tabsOrder split into its tabs; with one entry the activity is fixed,
     * with more the activity picker is enabled.
     */
    List<String> dummyList;


    /**
     * Default column titles used when the saved header is missing or empty; split on commas into
     * four titles.
     */
    String headers = "Name,Location,Dist(kms),Rank";

    /**
     * Builds the screen from saved preferences, starts the city and month lookups, restores the
     * saved filters into the labels, wires the three filter dialogs, pull-to-refresh and
     * end-of-scroll paging, then loads page one.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_leaderboard);
        context = TeamLeaderboard.this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) toolbar.findViewById(R.id.title);
        layoutManager = new LinearLayoutManager(context);

        // eventID here decides the per-event keys used for every saved filter below, so it must be
        // read before those loads.
        SharedPreferences pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = pref.getString("eventID", "");
        departmentID = pref.getString("departmentID", "");
        tabsOrder = pref.getString("tabsOrder","");
        leaderbspecify = pref.getString("leaderbspecify","");
        String header = pref.getString("header", "");
        name = pref.getString("eventName", "");
        ll_filter = findViewById(R.id.ll_filter);
        ll_filter.setVisibility(View.GONE);
        relativeLayout=findViewById(R.id.relativeLayout);
        rl_rank=findViewById(R.id.rl_rank);
        searchView = findViewById(R.id.search_view);
        t_rank=findViewById(R.id.tv_rank);
        tv_distance=findViewById(R.id.tv_distance);
        btn_apply=findViewById(R.id.btn_apply);
        tv_dist_text=findViewById(R.id.tv_dist_text);
        tv_km=findViewById(R.id.tv_km);
        tv_rank_name=findViewById(R.id.tv_rank_name);
        tv_month=findViewById(R.id.tv_month);
        rl_loc=findViewById(R.id.rl_loc);
        rl_loc.setVisibility(View.GONE);
        requestQueue = Volley.newRequestQueue(context);
        recyclerView = findViewById(R.id.overallRecyclerView);
        tv_nodata = findViewById(R.id.tv_nodata);
        ll_nodata = findViewById(R.id.ll_nodata);
        img_activity=findViewById(R.id.img_activity);
        tv_act_name=findViewById(R.id.tv_act_name);
        tv_locaton_name=findViewById(R.id.tv_location);
        leader_act=findViewById(R.id.leader_act);
        leader_location=findViewById(R.id.leader_location);
        leader_month=findViewById(R.id.leader_month);
        iv_expand=findViewById(R.id.iv_expand);
        img_search=findViewById(R.id.img_search);
        img_search.setVisibility(View.GONE);
        back=findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
             }
        });

        nestedscrollview = (NestedScrollView) findViewById(R.id.nsv);
        nestedscrollview.setNestedScrollingEnabled(false);


        progress_bar = (RelativeLayout) findViewById(R.id.rl_loading);
        RelativeLayout rl_cname=findViewById(R.id.rl_cname);
        tv_leaguename=findViewById(R.id.tv_name);
        tv_leaguename.setText(name);
        title.setText(name);

        countrys = new ArrayList<>();
        states = new ArrayList<>();
        citys = new ArrayList<>();

        // Both calls return at once with lists that Volley fills later when each response arrives.
        monthlist= getMonthData(eventID);
        alist = getLocationData(eventID);

        rid = PrefController.loadPreferences("riderID", "cykul", context);
        lcity = PrefController.loadPreferences(eventID+"lcity", "", context);
        lage = PrefController.loadPreferences("lage", "", context);
        lgender = PrefController.loadPreferences("lgender", "", context);
        lorg = PrefController.loadPreferences("lorg", "", context);
        lactivity = PrefController.loadPreferences(eventID+"lactivity", "", context);
        llevel = PrefController.loadPreferences("llevel", "", context);
        lmonth = PrefController.loadPreferences(eventID+"lmonth", "", context);
        // The default is the field itself, which is still the empty string at this point.
        lmonthDate = PrefController.loadPreferences(eventID+"lmonthdate", lmonthDate, context);



        // An empty saved city shows the placeholder "Location", which fetchDetails later treats
        // like "All" and sends as an empty location.
        if (lcity.isEmpty()) {
            tv_locaton_name.setText("Location");
        } else {
            tv_locaton_name.setText(lcity);
        }

        // An empty tabsOrder still splits into one empty element, so it takes the single-tab
        // branch and the activity becomes an empty string.
        String[] tabs = tabsOrder.split(",");
        dummyList = new ArrayList<String>(Arrays.asList(tabs));
        // With a single tab the activity cannot be changed: the expand arrow is hidden and the
        // activity click listener only opens its dialog when there is more than one tab.
        if(dummyList.size()==1) {
            iv_expand.setVisibility(View.GONE);

            String tab = dummyList.get(0);

            // Tab names are mapped to the labels used by the leaderboard, for example "Run"
            // becomes "Running"; an unknown tab keeps its own name and a generic icon.
            if (tab.equalsIgnoreCase("Walk")) {
                lactivity = "Walking";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_walk_white);
            } else if (tab.equalsIgnoreCase("Run")) {
                lactivity = "Running";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_run_white);
            } else if (tab.equalsIgnoreCase("Cycle")) {
                lactivity = "Cycling";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_cycle_white);
            }else if (tab.equalsIgnoreCase("Plank")) {
                lactivity = "Plank";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.plank_icon_white);
            }else if (tab.equalsIgnoreCase("Stair Climbing")) {
                lactivity = "Stair Climbing";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
            }else {
                lactivity = tab;
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }

            tv_act_name.setText(lactivity);
            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }

        } else {
            // With several tabs the saved activity is restored instead; an empty value leaves the
            // placeholder "Activity", which fetchDetails sends as no activity filter.
            if (lactivity.isEmpty()) {
                tv_act_name.setText("Activity");
            } else {
                if (lactivity.equalsIgnoreCase("Walking")) {
                    img_activity.setImageResource(R.drawable.activity_walk_white);
                } else if (lactivity.equalsIgnoreCase("Running")) {
                    img_activity.setImageResource(R.drawable.activity_run_white);
                } else if (lactivity.equalsIgnoreCase("Cycling")) {
                    img_activity.setImageResource(R.drawable.activity_cycle_white);
                }else if (lactivity.equalsIgnoreCase("Plank")) {
                    img_activity.setImageResource(R.drawable.plank_icon_white);
                }else if (lactivity.equalsIgnoreCase("Stair Climbing")) {
                    img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
                }else {
                    img_activity.setImageResource(R.drawable.leader_activity_icon_white);
                }
                tv_act_name.setText(lactivity);
                if (!lmonth.equals("")) {
                    tv_month.setText(lmonth);
                }
            }
        }





        Log.d("leaderbspecifyt",lmonthDate+","+lmonth);
        // In league mode an empty month date is replaced with "All", and with no saved month the
        // label reads "This league".
        if(leaderbspecify.equalsIgnoreCase("league")){
            if (lmonthDate.isEmpty()) {
                lmonthDate = "All";
            }
            if (lmonth.equals("")) {
                tv_month.setText("This league");
            } else {
                tv_month.setText(lmonth);
            }
        }




        // Opens a picker over the cities from getLocationData; choosing a row calls CityClick,
        // which dismisses this dialog through the dialog field.
        leader_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.bottem_activity, null, false);
                dialogBuilder.setView(dialogView);
                TextView tv_title=dialogView.findViewById(R.id.tv_name);

                tv_title.setText(R.string.select_city);

                ImageView img_down=dialogView.findViewById(R.id.img_down);
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                img_down.setVisibility(View.GONE);

                final RecyclerView list = (RecyclerView) dialogView.findViewById(R.id.rv_activity);
                final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);

                SharedPreferences pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
                // Re-reads eventID with a null default, so a missing key would leave eventID null
                // for later fetches.
                eventID = pref.getString("eventID", null);

                CityAdapter adapter = new CityAdapter(context, alist,TeamLeaderboard.this);
                list.setAdapter(adapter);
                list.setLayoutManager(new LinearLayoutManager(context));
                adapter.notifyDataSetChanged();

                dialog = dialogBuilder.create();
                dialog.show();


            }
        });




        // Opens the month picker over monthlist; its first entries are "Select date" and "All",
        // followed by the months from the server.
        leader_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.bottem_activity, null, false);
                dialogBuilder.setView(dialogView);
                TextView tv_name=dialogView.findViewById(R.id.tv_name);

                tv_name.setText(R.string.select_month);

                ImageView img_down=dialogView.findViewById(R.id.img_down);
                ImageView datepick=dialogView.findViewById(R.id.datepick);
                datepick.setVisibility(View.VISIBLE);
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        monthdialog.dismiss();
                    }
                });
                // The calendar icon swaps the month list for the custom range dialog.
                datepick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        monthdialog.dismiss();
                         datedialog();
                    }
                });
                img_down.setVisibility(View.GONE);

                final RecyclerView list = (RecyclerView) dialogView.findViewById(R.id.rv_activity);
                final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);

                SharedPreferences pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
                eventID = pref.getString("eventID", null);

                MonthAdapter adapter = new MonthAdapter(context, monthlist,TeamLeaderboard.this);
                list.setAdapter(adapter);
                list.setLayoutManager(new LinearLayoutManager(context));
                adapter.notifyDataSetChanged();

                monthdialog = dialogBuilder.create();
                monthdialog.show();


            }
        });

        // Shows the activity list only when the event has more than one tab; a single-tab event
        // ignores the click.
        leader_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dummyList.size()>1) {
                    final ArrayList<DataList> listdata = new ArrayList<DataList>();
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View dialogView = inflater.inflate(R.layout.bottem_activity, null, false);
                    dialogBuilder.setView(dialogView);

                    TextView tv_title = dialogView.findViewById(R.id.tv_name);
                    tv_title.setText(R.string.select_activity);

                    ImageView img_down = dialogView.findViewById(R.id.img_down);
                    img_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    img_down.setVisibility(View.GONE);

                    final RecyclerView list = (RecyclerView) dialogView.findViewById(R.id.rv_activity);


                    SharedPreferences pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
                    eventID = pref.getString("eventID", null);

                    // The list is rebuilt from tabsOrder on each open, with "All" first; a
                    // selection calls ActivityClick.
                    ActivityAdapter adapter = new ActivityAdapter(getActivityData(eventID), context, TeamLeaderboard.this);
                    list.setAdapter(adapter);
                    list.setLayoutManager(new LinearLayoutManager(context));

                    alertDialog = dialogBuilder.create();
                    alertDialog.show();


                }
            }
        });




        firstNameValue = PrefController.loadPreferences("firstName", "", context);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, context);

        // An empty first name shows a reminder for 10000 ms.
        if (firstNameValue.isEmpty()) {
            Snackbar.make(relativeLayout, "Please update your profile", 10000).show();
        }

        // Falls back to the default titles for both a null and an empty saved header.
        if (header != null) {
            if (header.isEmpty()) {
                header = headers;
            }
        } else {
            header = headers;
        }

        // The header must have at least four comma-separated titles or indexing fails; with the
        // default, col1 is "Name", col3 "Dist(kms)" and col4 "Rank".
        String[] headerString = header.split(",");
        String col1 = headerString[0];
        String col2 = headerString[1];
        String col3 = headerString[2];
        String col4 = headerString[3];


        tv_name = (TextView) findViewById(R.id.nameValue);
        tv_dist = (TextView) findViewById(R.id.distanceValue);
        tv_rank = (TextView) findViewById(R.id.riderRank);

        tv_name.setText(col1);
        tv_dist.setText(col3);
        tv_rank.setText(col4);

        SmartRefreshLayout smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new BezierCircleHeader(context));
        // A pull resets rank, data and paging and fetches page one with the current filters; the
        // refresh animation is closed after 2000 ms whatever the request does.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                rank = 0;
                data.clear();
                pageNo = 1;
                fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate,strt_date,end_date);
            }
        });


        nestedscrollview = (NestedScrollView) findViewById(R.id.nsv);
        nestedscrollview.setNestedScrollingEnabled(false);
        // Loads the next page once the list is scrolled down to its end
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = (View) v.getChildAt(v.getChildCount() - 1);

                // Fires only when scrolling downward and the bottom of the last child is reached,
                // for example a 3000 px child in a 1000 px view triggers once scrollY reaches
                // 2000; each trigger asks for the next page.
                if (view != null && scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    pageNo = pageNo + 1;
                    fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate,strt_date,end_date);

                }
            }
        });

        // First load uses the filters restored above.
        fetchDetails(eventID, pageNo, lactivity, lcity,  lmonthDate,strt_date,end_date);

    }



    /**
     * Posts one leaderboard page with the given filters, updates the summary row for the
     * activity's metric, and appends the returned teams to data with running ranks; without a
     * connection it only shows the no-internet message.
     */
    private void fetchDetails(final String eventID, final int pageNo, final String activity, final String city, final String monthDate, final String strt_date, final String end_date) {
        String Url = "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardAdvanced.php";
        if (Utils.isNetConnected(context)) {
            progress_bar.setVisibility(View.VISIBLE);

            // Placeholder and "All" values mean no filter, so "Location" and "All" cities are both
            // sent as an empty string; the activity and month date are treated the same way.
            String lcity1 = city;
            if (lcity1.equalsIgnoreCase("All") || lcity1.equalsIgnoreCase("Location")) {
                lcity1 = "";
            }
            String activity1=activity;
            if(activity.equalsIgnoreCase("All") || activity.equalsIgnoreCase("Activity")){
                activity1="";
            }

            String monthDate1 = monthDate;
            if(monthDate1.equalsIgnoreCase("This Month")){
                monthDate1="";
            }

            // Final copies are needed because getParams runs later inside the anonymous request.
            final String finalLcity = lcity1;
            final String finalActivity = activity1;
            final String finalMonthdate = monthDate1;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Response_Team", response);
                    progress_bar.setVisibility(View.GONE);
                    String message="";
                    try {
                        JSONObject object = new JSONObject(response);
                        // Any missing key or bad number from here on jumps to the catch; rows
                        // added before the failure stay in data and the list is still redrawn
                        // below.
                        int teaminfoCout = object.getInt("teaminfoCount");
                         message=object.getString("message");
                        String myRank=object.getString("rank");
                        String totalDistance="";
                        if (!object.isNull("totalDistance")){
                            totalDistance = object.getString("totalDistance");
                        }

                        String totalRecords = object.getString("totalRecords");
                        String duration = object.getString("totalDuration");
                        String sets =  object.getString("sets");

                        // An empty rank string gives teamRank 0; otherwise the text must be a
                        // whole number.
                        if(!myRank.equals("") && !myRank.isEmpty()) {
                            teamRank = Integer.parseInt(myRank);
                        }else {
                            teamRank =0;
                        }
                        // Shows the team rank as "rank of totalRecords", for example "3 of 20".
                        t_rank.setText(myRank+" of "+totalRecords);
                        tv_rank_name.setText("Team Rank: ");
                        // The summary metric depends on the activity: duration for plank, squat
                        // and cube activities, sets or push-ups for the count activities, steps
                        // for stair climbing, and distance in km for everything else.
                        if(finalActivity.equalsIgnoreCase("Plank")   || finalActivity.equalsIgnoreCase("Flat Foot Squat") || finalActivity.contains("Cube")){
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Duration: ");
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(duration);
                            tv_dist.setText(R.string.duration);
                        }else  if(finalActivity.equalsIgnoreCase("Push-Ups")   || finalActivity.equalsIgnoreCase("Surya Namaskar")){
                            ll_filter.setVisibility(View.GONE);
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(sets);
                            if(finalActivity.equalsIgnoreCase("Push-Ups")){
                                tv_dist_text.setText("Push-Ups: ");
                                tv_dist.setText("Push-Ups");
                            }else  if(finalActivity.equalsIgnoreCase("Surya Namaskar")){
                                tv_dist_text.setText("Sets: ");
                                tv_dist.setText("Sets");
                            }

                        }else if(finalActivity.equalsIgnoreCase("Stair Climbing")){
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Steps: ");
                            tv_km.setVisibility(View.GONE);
                            tv_dist.setText("Steps");
                            tv_distance.setText(totalDistance);
                        } else{
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(totalDistance);
                            tv_dist_text.setText("Distance: ");
                            tv_dist.setText(R.string.dist);
                        }



                        // Rows are only read when the server reports at least one team.
                        if (teaminfoCout > 0) {
                            JSONArray contacts = object.getJSONArray("teaminfo");
                            for (int i = 0; i < contacts.length(); i++) {
                                JSONObject c = contacts.getJSONObject(i);
                                String name = c.getString("teamName");
                                String distance="";
                                if (!object.isNull("totalDistance")){
                                     distance = object.getString("totalDistance");
                                }
                                String city = c.getString("city");
                                String teamid=c.getString("teamID");
                                String dist="";

                                // The row value is picked by the lactivity field rather than the
                                // normalized parameter: stair climbing uses steps, push-ups and
                                // sun salutation use sets, all others totalDistance.
                                if(lactivity.equalsIgnoreCase("Plank")   || lactivity.equalsIgnoreCase("Flat Foot Squat")){
                                    dist = c.getString("totalDistance");
                                }else   if(lactivity.equalsIgnoreCase("Stair Climbing")){
                                    dist = c.getString("steps");
                                }else   if(lactivity.equalsIgnoreCase("Push-Ups")   || lactivity.equalsIgnoreCase("Surya Namaskar")){
                                    dist = c.getString("sets");
                                }else{
                                    dist = c.getString("totalDistance");

                                } rank = rank + 1;
                                TeamModel individualData = new TeamModel(name, dist, rank, city,teamid);
                                data.add(individualData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty list after the response shows the server message in the no-data
                    // panel.
                    if (data.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(message);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    }
                    // The adapter is recreated from the whole accumulated list on every page, with
                    // teamRank passed along.
                    overallAdapter = new TeamOverallAdapter(context, data, TeamLeaderboard.this,teamRank);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(overallAdapter);
                    overallAdapter.notifyDataSetChanged();
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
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
                    params.put("location", finalLcity);
                    params.put("org", lorg);
                    params.put("page", "" + pageNo);
                    params.put("activity", finalActivity);
                    params.put("level", llevel);
                    params.put("rider_id", rid);
                    params.put("monthDate", finalMonthdate);
                    params.put("startDate", strt_date);
                    params.put("endDate", end_date);
                    // Stair climbing uses the key "stepUP", every other activity the key "Team".
                    if(finalActivity.equalsIgnoreCase("Stair Climbing")){
                        params.put("key", "stepUP");
                    }else {
                        params.put("key", "Team");
                    }
                    Log.e("Params_Data", "" + params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            // A negative retry count leaves no retry attempts, and caching is turned off so each
            // page is fetched fresh.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            // No connection shows the no-internet text instead of making a request.
            recyclerView.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.no_internet);
        }
    }

    /**
     * Opens the selected team's own board, passing its id, name, the shown activity and the
     * current month date; the placeholder "Activity" is sent as "All".
     */
    @Override
    public void listClick(TeamModel individualData) {
        String lactivity=tv_act_name.getText().toString();
        if(lactivity.equalsIgnoreCase("Activity")) {
            lactivity = "All";
        }
        Intent intent = new Intent(context, TeamLeaderBoardActivity.class);
        intent.putExtra("teamId", individualData.getTeamID());
        intent.putExtra("teamName", individualData.getName());
        intent.putExtra("activity", lactivity);
        intent.putExtra("monthdate", lmonthDate);
        startActivity(intent);

    }

    /**
     * Posts the event id and returns a list at once; when the response arrives it fills that list
     * with "Select date", "All" and then one entry per month with its display name and month date.
     */
    public ArrayList<DataList> getMonthData(final String event_id) {
        final ArrayList<DataList> myList = new ArrayList<DataList>();
        String JsonURL = "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JsonURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing count or bad JSON lands in the catch, leaving only the entries
                    // added so far.
                    int totalRecords = object.getInt("count");
                    DataList dataList=new DataList();
                    dataList.setRideName("Select date");
                    dataList.setMonthDate("Select date");
                    myList.add(dataList);

                    DataList dataL=new DataList();
                    dataL.setRideName("All");
                    dataL.setMonthDate("All");
                    myList.add(dataL);
                    if (totalRecords > 0) {
                        JSONArray arrayObject = object.getJSONArray("monthData");
                        for (int i = 0; i < arrayObject.length(); i++) {
                            JSONObject obj = arrayObject.getJSONObject(i);
                            String month = obj.getString("month");
                            String monthDate=obj.getString("monthDate");

                            DataList list = new DataList();
                            list.setRideName(month);
                            list.setMonthDate(monthDate);
                            myList.add(list);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    Log.e("Error", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> signupData = new HashMap<String, String>();
                signupData.put("challengeID", event_id);
                return signupData;
            }
        };

        requestQueue.add(stringRequest);
        return myList;
    }


    /**
     * Reads a Gson-encoded location array stored under "Individual" in LocPrefs; returns null when
     * nothing is stored under that key.
     */
    public ArrayList<DataList> getOfflineLocData() {
        SharedPreferences pref = context.getSharedPreferences("LocPrefs", Context.MODE_PRIVATE);
        if (pref.contains("Individual")) {
            Gson gson = new Gson();
            String json = pref.getString("Individual", null);
            DataList[] arrayLocation = gson.fromJson(json, DataList[].class);
            return new ArrayList<DataList>(Arrays.asList(arrayLocation));
        } else {
            return null;
        }

    }

    /**
     * Shows the picked city, closes the city dialog and reloads with all current label values;
     * picking "All" is later sent as no location.
     */
    @Override
    public void CityClick(String  city) {
        tv_locaton_name.setText(city);
        dialog.dismiss();
        filterLeaderboard();
    }

    /**
     * "Select date" switches to the custom range dialog; any other month clears the custom range,
     * saves the month and its date for this event, and reloads from page one.
     */
    @Override
    public void MonthClick(String month,  String monthDate) {
        monthdialog.dismiss();
        if(month.equalsIgnoreCase("Select date")){
           datedialog();
        }else {
            tv_month.setText(month);
            lactivity=tv_act_name.getText().toString();
            lcity=tv_locaton_name.getText().toString();
            lmonth=tv_month.getText().toString();
            lmonthDate=monthDate;

            strt_date="";
            end_date="";
            PrefController.savePrefs(eventID + "lactivity", lactivity, context);
            PrefController.savePrefs(eventID + "lcity", lcity, context);
            PrefController.savePrefs(eventID + "lmonth", lmonth, context);
            PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
            btn_apply.setVisibility(View.GONE);
            pageNo = 1;
            rank = 0;
            data.clear();
            fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate,strt_date,end_date);
        }
    }


    /**
     * Maps the picked tab to its label and icon, for example "Cycle" becomes "Cycling"; other
     * names such as "All" or "Stair Climbing" are shown unchanged with the generic icon, then the
     * board reloads through filterLeaderboard.
     */
    @Override
    public void ActivityClick(String mode) {
        if (mode.equalsIgnoreCase("Walk")) {
            this.mode = "Walking";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_walk_white);
        } else if (mode.equalsIgnoreCase("Run")) {
            this.mode = "Running";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_run_white);
        } else if (mode.equalsIgnoreCase("Cycle")) {
            this.mode = "Cycling";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_cycle_white);
        }else if (mode.equalsIgnoreCase("Plank")) {
            this.mode = "Plank";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.plank_icon_white);
        }else {
            this.mode=mode;
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);
        }

        alertDialog.dismiss();
        filterLeaderboard();
    }

    /**
     * Lets the user pick a start and end day and, on submit, reloads the board for that range in
     * place of a month.
     */
    public void datedialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_date_filter, null);
        // Set above view in alert dialog.
        builder.setView(view);

        final ImageView img_close=(ImageView) view.findViewById(R.id.close);
        final EditText startdate=(EditText) view.findViewById(R.id.startdate);
        final EditText enddate=(EditText) view.findViewById(R.id.enddate);

        final TextView submit=(TextView) view.findViewById(R.id.submit);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);
        dialog.show();

        // Captured once when the dialog opens, so both pickers start on that day.
        final Calendar c = Calendar.getInstance();

        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, final int monthOfYear, final int dayOfMonth) {

                                // Day and month are zero-padded to two digits; day 7 of the first
                                // month (monthOfYear 0) gives "07" and "01".
                                String dayString="";
                                if(dayOfMonth < 10){
                                    dayString="0"+dayOfMonth;
                                }else {
                                    dayString=""+dayOfMonth;
                                }

                                int dayInt=monthOfYear + 1;
                                String month="";

                                if(dayInt < 10){
                                    month="0"+dayInt;
                                }else {
                                    month=""+dayInt;
                                }

                                // Stored as yyyy-MM-dd for the request and isDateAfter, but shown
                                // as dd-MM-yyyy in the field.
                                strt_date=year+"-"+month+"-"+dayString;

                                startdate.setText(dayString + "-"  + month + "-"+year);
                                // An earlier chosen end day that now lies before the new start is
                                // cleared.
                                if (!end_date.isEmpty() && !isDateAfter(strt_date, end_date)) {
                                    enddate.getText().clear();
                                    end_date = "";
                                }

                            }
                        }, mYear, mMonth, mDay);
                // Future days cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                datePickerDialog.show();
            }
        });

        enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, final int monthOfYear, final int dayOfMonth) {
                                // The end day is only accepted once a start day is shown.
                                if(startdate.getText().toString().isEmpty()){
                                    Toast.makeText(context, "Select start date first", Toast.LENGTH_SHORT).show();
                                }else {

                                    String dayString="";
                                    if(dayOfMonth < 10){
                                        dayString="0"+dayOfMonth;
                                    }else {
                                        dayString=""+dayOfMonth;
                                    }

                                    int dayInt=monthOfYear + 1;
                                    String month="";

                                    if(dayInt < 10){
                                        month="0"+dayInt;
                                    }else {
                                        month=""+dayInt;
                                    }

                                    end_date =year+"-"+month+"-"+dayString;


                                    // An end day on or after the start is kept; an earlier one is
                                    // rejected and cleared with a toast.
                                    if (isDateAfter(strt_date, end_date)) {
                                        enddate.setText(dayString + "-"  + month + "-"+year);
                                    } else {
                                        enddate.getText().clear();
                                        end_date = "";
                                        Toast.makeText(context, "Select appropriate date", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                datePickerDialog.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submit does nothing unless both fields are filled.
                if((!startdate.getText().toString().isEmpty()) && (!enddate.getText().toString().trim().isEmpty())) {
                    pageNo=1;
                    rank = 0;
                    data.clear();

                    // The saved month becomes "This Month", which fetchDetails treats as no month,
                    // while the label reads "Custom dates"; the fetch itself passes an empty month
                    // date with the range.
                    lmonthDate="";
                    lmonth="This Month";
                    tv_month.setText("Custom dates");
                    dialog.dismiss();


                    PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
                    PrefController.savePrefs(eventID + "lmonth", lmonth, context);
                    fetchDetails(eventID,pageNo,lactivity,lcity,"",strt_date,end_date);
                }
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Returns true when the start day is before or equal to the end day, for example a start on
     * the 3rd and an end on the 3rd or 5th of the same month; an unparsable string makes it return
     * false.
     */
    public static boolean isDateAfter(String strtDate, String endDate) {
        boolean isAfter = false;
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            isAfter = sdf.parse(strtDate).before(sdf.parse(endDate)) || sdf.parse(strtDate).equals(sdf.parse(endDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return isAfter;

    }

    /**
     * Builds the activity choices from tabsOrder, falling back to Walk, Run, Cycle and Plank when
     * none is saved; "All" always comes first.
     */
    public ArrayList<DataList> getActivityData(String event_id) {
        ArrayList<DataList> data = new ArrayList<>();

        SharedPreferences tabOrder = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        // Also overwrites the tabsOrder field with the saved value.
        tabsOrder = tabOrder.getString("tabsOrder", "");

        Log.e("Bottom Sheet Fragment",""+tabsOrder);
        if (tabsOrder.equalsIgnoreCase("")) {
            tabsOrder = "Walk,Run,Cycle,Plank";
        }
        data.add(new DataList("All", R.drawable.all_list_data));

        String[] tabs = tabsOrder.split(",");
        // Tabs are matched after trimming but added with their original text, so "Walk, Run" gives
        // a second entry " Run" with the run icon; names containing "Cube" share one icon and
        // unknown names get the generic one.
        for (String has : tabs) {
            if (has.trim().equalsIgnoreCase("Walk")) {
                data.add(new DataList(has, R.drawable.lined_walk_icon));
            } else if (has.trim().equalsIgnoreCase("Run")) {
                data.add(new DataList(has, R.drawable.lined_run_icon));

            } else if (has.trim().equalsIgnoreCase("Cycle")) {
                data.add(new DataList(has, R.drawable.lined_cycle_icon));

            }  else if (has.trim().equalsIgnoreCase("Plank")) {
                data.add(new DataList(has, R.drawable.plank_lined));

            } else if (has.trim().equalsIgnoreCase("Stair Climbing")) {
                data.add(new DataList(has, R.drawable.stair_climb_lined));

            }else if (has.trim().contains("Cube")) {
                data.add(new DataList(has, R.drawable.rubiks_cube_lined_icon));

            }else if (has.trim().equalsIgnoreCase("Push-Ups")) {
                data.add(new DataList(has, R.drawable.push_ups_lined_icon));

            } else if (has.trim().equalsIgnoreCase("Surya Namaskar")) {
                data.add(new DataList(has, R.drawable.surya_namaskara_lined_icon));

            } else if (has.trim().equalsIgnoreCase("Flat Foot Squat")) {
                data.add(new DataList(has, R.drawable.squats_lined_icon));

            }else if (has.trim().equalsIgnoreCase("Steps")) {
                data.add(new DataList(has, R.drawable.footprints_light));

            } else if (has.trim().equalsIgnoreCase("More")) {
                data.add(new DataList(has, R.drawable.icon_more_));

            }else {
                data.add(new DataList(has, R.drawable.leader_activity_icon));
            }
        }
        return data;
    }

    /**
     * Takes activity, city and month from the labels rather than from the callers, saves them with
     * the month date for this event, and reloads from page one; the custom range fields are passed
     * on unchanged.
     */
    public void filterLeaderboard() {

        lactivity=tv_act_name.getText().toString();
        lcity=tv_locaton_name.getText().toString();
        lmonth=tv_month.getText().toString();

        PrefController.savePrefs(eventID + "lactivity", lactivity, context);
        PrefController.savePrefs(eventID + "lcity", lcity, context);
        PrefController.savePrefs(eventID + "lmonth", lmonth, context);
        PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
        btn_apply.setVisibility(View.GONE);
        pageNo = 1;
        rank = 0;
        data.clear();
        fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate,strt_date,end_date);
            }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * Closes the screen with a slide to the right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }


    /**
     * Posts the event id and returns a list at once; when the response arrives it adds "All" and
     * then one entry per city from locationData.
     */
    public ArrayList<DataList> getLocationData(final String event_id) {
        final ArrayList<DataList> myList = new ArrayList<DataList>();
        String JsonURL = "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JsonURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("locationresoponse",response);
                try {
                    JSONObject object = new JSONObject(response);
                    int totalRecords = object.getInt("count");
                    DataList stateList = new DataList();
                    stateList.setRideName("All");
                    myList.add(stateList);
                    if (totalRecords > 0) {
                        JSONArray arrayObject = object.getJSONArray("locationData");
                        for (int i = 0; i < arrayObject.length(); i++) {
                            JSONObject obj = arrayObject.getJSONObject(i);
                            String location = obj.getString("city");
                            DataList list = new DataList();
                            list.setRideName(location);
                            myList.add(list);
                           }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> signupData = new HashMap<String, String>();
                signupData.put("challengeID", event_id);
                Log.d("locationparams",signupData.toString());
                return signupData;
            }
        };

        requestQueue.add(stringRequest);
        return myList;
    }


    /**
     * Stores the given list as Gson JSON under "Team" in LocPrefs; commit writes it before
     * returning.
     */
    public void saveLocationOffline(ArrayList<DataList> locatoin) {
        SharedPreferences pref = context.getSharedPreferences("LocPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(locatoin);
        editor.putString("Team", json);
        editor.commit();
        Log.e("Individual: ", "Location saved...");
    }


}
