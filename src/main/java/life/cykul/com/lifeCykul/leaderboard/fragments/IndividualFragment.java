/*
 * Shows one challenge's individual leaderboard, which is loaded page by page from a POST endpoint
 * into an OverallAdapter list. On creation it reads the event, tab order and saved filters from
 * shared preferences, then fills the activity, location and month labels. The filter fields
 * lactivity, lcity, lmonthDate, strt_date and end_date are shared by every handler. Each handler
 * that changes them (picker callbacks, Apply, pull-to-refresh, the filter-screen result and custom
 * dates) resets pageNo to 1, rank to 0 and clears data before calling fetchDetails. Scrolling to
 * the bottom only bumps pageNo, so its rows are appended. Most filter choices are saved per event
 * by putting eventID in front of the preference key.
 */
package life.cykul.com.lifeCykul.leaderboard.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelperTwo;
import life.cykul.com.lifeCykul.leaderboard.CityAdapter;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardSearchFilter;
import life.cykul.com.lifeCykul.leaderboard.MonthAdapter;
import life.cykul.com.lifeCykul.leaderboard.OverallAdapter;
import life.cykul.com.lifeCykul.leaderboard.ShareLeaderboard;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;
import life.cykul.com.lifeCykul.myActivities.AssignAdapter;
import life.cykul.com.lifeCykul.myActivities.MyActivities;
import life.cykul.com.lifeCykul.recordActivity.ActivityAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that also serves as the callback target for four adapters: row taps arrive in
 * listClick, city picks in CityClick, activity picks in ActivityClick and month picks in
 * MonthClick. Each pick callback dismisses the dialog field that its picker was shown in, so the
 * matching dialog must have been created first.
 */
public class IndividualFragment extends Fragment implements OverallAdapter.ListInterface, CityAdapter.CityInterface,
        ActivityAdapter.ActivityInterface, MonthAdapter.Monthinterface {
    DataBaseHelperTwo mydb;
    OverallAdapter overallAdapter;
    RecyclerView recyclerView;
    Context context;
    /**
     * Rows shown in the list across all loaded pages. Resets clear it and scroll paging appends to
     * it; each response hands the whole list to a fresh adapter.
     */
    List<OverallModel> data;
    ProgressDialog progressDialog;
    /**
     * dialog holds the city picker, alertDialog the activity picker and monthdialog the month
     * picker; CityClick, ActivityClick and MonthClick dismiss them by these references.
     */
    AlertDialog alertDialog, dialog, monthdialog;
    /**
     * Filter state. lcity and lactivity hold display labels, which fetchDetails maps to request
     * values. lmonth is the month label and lmonthDate the value sent as monthDate. strt_date and
     * end_date hold a custom range in yyyy-MM-dd form. mode is set only by ActivityClick.
     */
    String rid, lcity = "", lage = "", lgender = "", lorg = "", lactivity = "", llevel = "", lmonth = "", lmonthDate = "", tabsOrder = "", mode = "", leaderbspecify, location = "", strt_date = "", end_date = "";
    ArrayList<DataList> alist = new ArrayList<>(), monthlist = new ArrayList<>();
    TextView tv_name, tv_speed, tv_rank, tv_km, tv_distance, tv_dist, t_rank, tv_dist_text, tv_act_name, tv_locaton_name, tv_month, setValue, tv_duration;
    ImageView img_activity, iv_expand, img_search, share;
    MaterialSearchView searchView;
    ArrayList<String> states, citys, countrys;
    RelativeLayout progress_bar;
    /**
     * Running position given to each parsed row. It carries over between pages, so if page 1 ends
     * at rank 20 the first row of page 2 gets rank 21. It is reset to 0 together with data.
     */
    int rank = 0;
    Spinner spinner_state, spinner_city, spinner_country;
    String eventID, departmentID = "", countryValue, stateValue, cityValue;
    int pastVisiblesItems, visibleItemCount, totalItemCount, rCode = 1;
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    private boolean loading = true;
    AssignAdapter assignAdapter;
    /**
     * Page requested from the server, starting at 1; the scroll listener increments it and every
     * filter change sets it back to 1.
     */
    private int pageNo = 1;
    LinearLayout ll_nodata, ll_filter, leader_act, leader_location, leader_month;
    LinearLayoutManager layoutManager;
    Button btn_apply;
    NestedScrollView nestedscrollview;
    TextView tv_nodata;
    RelativeLayout relativeLayout, rl_rank;
    AppBarLayout appBarLayout;
    String name, firstNameValue, lastNameValue;
    CardView main_card, cube_card, countbase_card;
    /**
     * The tabsOrder preference split on commas. Exactly one entry puts the screen in
     * single-activity mode: the activity is fixed and the activity picker does not open.
     */
    List<String> dummyList;
    /**
     * Caller's own rank, parsed from the response's rank field and passed to each new
     * OverallAdapter.
     */
    int userRank = 0;

    /**
     * Inflates the leaderboard layout and restores saved filters into the labels and fields. It
     * wires the scroll paging, the three picker dialogs, Apply, pull-to-refresh and share, then
     * starts the first page load. getLocationData and getMonthData are started here so that their
     * lists fill in the background before the user opens a picker.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_leaderboard_fragment, container, false);

        context = getActivity();
        ((AppBarLayout) view.findViewById(R.id.appbar)).setVisibility(View.GONE);
        // One Volley queue per created view; the leaderboard, location and month requests of this
        // fragment all go through it.
        requestQueue = Volley.newRequestQueue(context);
        layoutManager = new LinearLayoutManager(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // eventID may be null when no event was stored; it is used both as a request parameter and
        // as a prefix for preference keys.
        eventID = sharedPreferences.getString("eventID", null);
        departmentID = sharedPreferences.getString("departmentID", "");
        tabsOrder = sharedPreferences.getString("tabsOrder", "");
        leaderbspecify = sharedPreferences.getString("leaderbspecify", "");
        String header = sharedPreferences.getString("header", null);
        name = sharedPreferences.getString("eventName", null);
        sharedPreferences.getString("filter", null);

        Log.e("==", name);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ll_filter = view.findViewById(R.id.ll_filter);
        relativeLayout = view.findViewById(R.id.relativeLayout);
        rl_rank = view.findViewById(R.id.rl_rank);
        rl_rank.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        searchView = view.findViewById(R.id.search_view);

        t_rank = view.findViewById(R.id.tv_rank);
        tv_distance = view.findViewById(R.id.tv_distance);
        btn_apply = view.findViewById(R.id.btn_apply);
        tv_dist_text = view.findViewById(R.id.tv_dist_text);
        tv_km = view.findViewById(R.id.tv_km);
        tv_duration = view.findViewById(R.id.tv_duration);
        setValue = view.findViewById(R.id.setValue);
        recyclerView = view.findViewById(R.id.overallRecyclerView);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        img_activity = view.findViewById(R.id.img_activity);
        tv_act_name = view.findViewById(R.id.tv_act_name);
        tv_locaton_name = view.findViewById(R.id.tv_location);
        leader_act = view.findViewById(R.id.leader_act);
        leader_location = view.findViewById(R.id.leader_location);
        leader_month = view.findViewById(R.id.leader_month);
        tv_month = view.findViewById(R.id.tv_month);
        iv_expand = view.findViewById(R.id.iv_expand);

        main_card = view.findViewById(R.id.main_card);
        cube_card = view.findViewById(R.id.cube_card);
        countbase_card = view.findViewById(R.id.countbase_card);

        nestedscrollview = view.findViewById(R.id.nsv);
        // Nested scrolling on the scroll view is turned off; together with the RecyclerView
        // setting applied after each response, the whole list lays out inside this
        // NestedScrollView, which is why paging listens to this view rather than to the
        // RecyclerView.
        nestedscrollview.setNestedScrollingEnabled(false);
        progress_bar = view.findViewById(R.id.rl_loading);
        share = view.findViewById(R.id.share);
        data = new ArrayList<>();

        countrys = new ArrayList<String>();
        states = new ArrayList<String>();
        citys = new ArrayList<String>();

        RelativeLayout rl_cname = view.findViewById(R.id.rl_cname);

        rl_cname.setVisibility(View.GONE);

        // Load the next page when the scroll view reaches its bottom
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        // data is not cleared here, so the next page's rows are appended after the
                        // current ones and rank keeps counting. Every scroll event that meets the
                        // condition increments pageNo again.
                        pageNo++;
                        fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);


                    }
                }
            }


        });

        // Rider ID falls back to "cykul" when unset. City, activity, month and month date are
        // stored under per-event keys: with eventID "42" the city is read from "42lcity". Age,
        // gender, organisation and level use plain keys shared by all events.
        rid = PrefController.loadPreferences("riderID", "cykul", context);
        lcity = PrefController.loadPreferences(eventID + "lcity", "", context);
        lage = PrefController.loadPreferences("lage", "", context);
        lgender = PrefController.loadPreferences("lgender", "", context);
        lorg = PrefController.loadPreferences("lorg", "", context);
        lactivity = PrefController.loadPreferences(eventID + "lactivity", "", context);
        llevel = PrefController.loadPreferences("llevel", "", context);
        lmonth = PrefController.loadPreferences(eventID + "lmonth", "", context);
        // Default is the field's current value, an empty string at this point.
        lmonthDate = PrefController.loadPreferences(eventID + "lmonthdate", lmonthDate, context);
        img_search = view.findViewById(R.id.img_search);

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the separate leaderboard search filter screen.
                startActivity(new Intent(context, LeaderboardSearchFilter.class));
            }
        });

        // With no saved city the label shows the placeholder "Location", which fetchDetails treats
        // as no location filter.
        if (lcity.isEmpty()) {

            tv_locaton_name.setText("Location");

        } else

            tv_locaton_name.setText(lcity);
        // An empty tabsOrder still splits into one empty entry. That selects single-activity mode,
        // sets lactivity to "" and shows the generic icon, so the request carries no activity
        // filter.
        String tabs[] = tabsOrder.split(",");
        Log.d("tabs", tabsOrder);

        dummyList = new ArrayList<String>(Arrays.asList(tabs));
        // Single-activity mode: the one tab overrides any saved activity. Short tab names map to
        // display names ("Walk" becomes "Walking", "Run" becomes "Running", "Cycle" becomes
        // "Cycling"), and any other name is kept as it is. The expand arrow is hidden because
        // there is nothing to choose.
        if (dummyList.size() == 1) {
            iv_expand.setVisibility(View.GONE);
            String str = dummyList.get(0);
            if (str.equalsIgnoreCase("Walk")) {
                lactivity = "Walking";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_walk_white);
            } else if (str.equalsIgnoreCase("Run")) {
                lactivity = "Running";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_run_white);
            } else if (str.equalsIgnoreCase("Cycle")) {
                lactivity = "Cycling";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_cycle_white);
            } else if (str.equalsIgnoreCase("Plank")) {
                lactivity = "Plank";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.plank_icon_white);
            } else if (str.equalsIgnoreCase("Stair Climbing")) {
                lactivity = "Stair Climbing";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
            } else {
                lactivity = str;
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }
            tv_act_name.setText(lactivity);

            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }
        } else
        if (lactivity.isEmpty()) {

            tv_act_name.setText("Activity");

        } else {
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
            } else {
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }
            tv_act_name.setText(lactivity);

            if (!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }
        }
        Log.d("leaderbspecify", lmonthDate + "," + lmonth);
        // In league mode an empty month date becomes "All". fetchDetails blanks only "This Month",
        // so "All" is sent as is. When no month label was saved, the label reads "This league".
        if (leaderbspecify.equalsIgnoreCase("league")) {
            if (lmonthDate.isEmpty())
                lmonthDate = "All";

            if (lmonth.equals(""))
                tv_month.setText("This league");
            else
                tv_month.setText(lmonth);
        }

        // The filter row stays hidden until a response shows it; the branches for Cube, Push-Ups
        // and Surya Namaskar keep it hidden.
        ll_filter.setVisibility(View.GONE);
        // Both calls return a list at once and fill it later from the network. monthlist keeps
        // that same list object, so the month dialog shows the months once the response has
        // arrived. The location dialog reads the cache written by getLocationData instead of
        // alist.
        alist = getLocationData(eventID);
        monthlist = getMonthData(eventID);


        // Location picker. Its list comes from the LocPrefs cache, so it is empty until a location
        // response with at least one city has been saved. Picking a row calls CityClick, which
        // dismisses the dialog field assigned below.
        leader_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.bottem_activity, null, false);
                builder.setView(view);

                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(R.string.select_city);

                ImageView img_down = view.findViewById(R.id.img_down);
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                img_down.setVisibility(View.GONE);

                RecyclerView recyclerView = view.findViewById(R.id.rv_activity);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);

                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                // eventID is re-read from preferences each time a picker opens, so later requests
                // use the stored event.
                eventID = sharedPreferences.getString("eventID", null);

                alist = getOfflineLocData();
                final CityAdapter cityAdapter = new CityAdapter(getActivity(), alist, IndividualFragment.this);
                recyclerView.setAdapter(cityAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                cityAdapter.notifyDataSetChanged();

                dialog = builder.create();
                dialog.show();
            }
        });


        leader_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity picker opens only in multi-activity mode; in single-activity mode a
                // tap does nothing.
                if (dummyList.size() > 1) {
                    ArrayList<DataList> arrayList = new ArrayList<>();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View view = LayoutInflater.from(context)
                            .inflate(R.layout.bottem_activity, null, false);
                    builder.setView(view);

                    TextView textView = view.findViewById(R.id.tv_name);
                    textView.setText(R.string.select_activity);

                    ImageView img_down = view.findViewById(R.id.img_down);
                    img_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    img_down.setVisibility(View.GONE);

                    RecyclerView recyclerView = view.findViewById(R.id.rv_activity);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    eventID = sharedPreferences.getString("eventID", null);
                    // The list starts with "All", followed by one entry for each configured tab;
                    // see getActivityData.
                    final ArrayList<DataList> templist = getActivityData(eventID);
                    ActivityAdapter leaderBoardList1 = new ActivityAdapter(templist, getActivity(), IndividualFragment.this);
                    recyclerView.setAdapter(leaderBoardList1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });


        leader_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.bottem_activity, null, false);
                builder.setView(view);

                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(R.string.select_month);


                ImageView img_down = view.findViewById(R.id.img_down);
                // The date icon closes the month dialog and opens the custom start/end range
                // dialog.
                ImageView datepick = view.findViewById(R.id.datepick);


                datepick.setVisibility(View.VISIBLE);
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        monthdialog.dismiss();
                    }
                });
                datepick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        monthdialog.dismiss();
                        datedialog();
                    }
                });

                img_down.setVisibility(View.GONE);

                RecyclerView recyclerView = view.findViewById(R.id.rv_activity);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);

                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                eventID = sharedPreferences.getString("eventID", null);

                // Entries are "Select date" and "All", followed by the server's months; choosing
                // one calls MonthClick.
                MonthAdapter cityAdapter = new MonthAdapter(getActivity(), monthlist, IndividualFragment.this);
                recyclerView.setAdapter(cityAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                cityAdapter.notifyDataSetChanged();

                monthdialog = builder.create();
                monthdialog.show();

            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply reads the labels back into the filters and saves the activity and city for
                // this event, then reloads from page 1. The month label is reset from lmonth.
                lactivity = tv_act_name.getText().toString();
                lcity = tv_locaton_name.getText().toString();
                tv_month.setText(lmonth);
                PrefController.savePrefs(eventID + "lactivity", lactivity, context);
                PrefController.savePrefs(eventID + "lcity", lcity, context);
                btn_apply.setVisibility(View.GONE);
                pageNo = 1;
                rank = 0;
                data.clear();
                fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
            }
        });

        // A snackbar asking for a profile update is shown for 10000 ms when no first name is
        // stored.
        firstNameValue = PrefController.loadPreferences("firstName", "", context);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, context);
        if (firstNameValue.isEmpty()) {
            Snackbar.make(relativeLayout, "Please update your profile", 10000).show();
        }


        // Column titles come from the header preference as a comma-separated list, with this
        // four-part default when it is empty. At least four parts are required, because all four
        // indexes are read.
        String headertext = "Name,Location,Dist(kms),Rank";
        if (header.isEmpty())
            header = headertext;
        String[] separated = header.split(",");
        String header1 = separated[0];
        String header2 = separated[1];
        String header3 = separated[2];
        String header4 = separated[3];
        tv_name = view.findViewById(R.id.nameValue);
        tv_speed = view.findViewById(R.id.locationValue);
        tv_dist = view.findViewById(R.id.distanceValue);
        tv_rank = view.findViewById(R.id.riderRank);

        tv_name.setText(header1);
        tv_dist.setText(header3);
        tv_rank.setText(header4);
        tv_speed.setText(header2);

        final SmartRefreshLayout smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new BezierCircleHeader(context));


        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 2000 ms, independent of the request outcome,
                // then reloads from page 1 with the current filters.
                refreshlayout.finishRefresh(2000);
                pageNo = 1;
                rank = 0;
                data.clear();
                fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
            }
        });

        // First load: page 1 with the filters restored above.
        fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share hands the trimmed display labels for activity, location and month, along
                // with the month date and department, to ShareLeaderboard. Placeholders such as
                // "Activity" are passed unchanged.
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


        return view;


    }

    /**
     * Serializes the location list to JSON with Gson under the key "Individual" in the "LocPrefs"
     * file. commit writes synchronously. getOfflineLocData reads this entry back for the location
     * picker.
     */
    public void saveLocationOffline(ArrayList<DataList> arrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString("Individual", json);
        prefsEditor.commit();
        Log.e("Individual: ", "Location saved...");
    }


    /**
     * Returns the cached location list, or a new empty list when nothing was ever cached. A cached
     * entry is turned from a JSON array back into a mutable ArrayList.
     */
    public ArrayList<DataList> getOfflineLocData() {
        ArrayList<DataList> locations;
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocPrefs", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("Individual")) {
            String jsonLocations = sharedPreferences.getString("Individual", null);
            Gson gson = new Gson();
            DataList[] menuItems = gson.fromJson(jsonLocations, DataList[].class);
            locations = new ArrayList<DataList>(Arrays.asList(menuItems));
            locations = new ArrayList<DataList>(locations);
        } else return new ArrayList<DataList>();


        return locations;
    }


    /**
     * Requests one leaderboard page and renders it. Display placeholders are first mapped to empty
     * parameters. On success the summary card is chosen by activity kind, the rows are appended to
     * data, and a new adapter is built over all rows. The caller must already have cleared data
     * and reset rank for a fresh load. Without a connection no request is made and the no-internet
     * message is shown.
     */
    private void fetchDetails(final String eventID, final int pageNo, final String activity, final String city,
                              final String monthDate, String strt_date, String end_date) {
        if (Utils.isNetConnected(context)) {

            progress_bar.setVisibility(View.VISIBLE);
            String FETCH_DETAILS = "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardAdvanced.php";
            String cityy = city;
            String actt = activity;
            String monthdate = monthDate;

            // Placeholder mapping. With city "Location", activity "Running" and monthDate "This
            // Month", the request sends location "", activity "Running" and monthDate "". City
            // "All" and activity "All" or "Activity" also become empty.
            if (city.equalsIgnoreCase("All")) {
                cityy = "";
            } else if (city.equalsIgnoreCase("Location")) {
                cityy = "";
            } else
                cityy = city;

            if (activity.equalsIgnoreCase("All")) {
                actt = "";
            } else if (activity.equalsIgnoreCase("Activity")) {
                actt = "";
            } else
                actt = activity;

            if (monthDate.equalsIgnoreCase("This Month")) {
                monthdate = "";
            } else
                monthdate = monthDate;


            // Effectively final copies so the anonymous listener and getParams can read the mapped
            // values.
            String tempcity = cityy;
            String tempactt = actt;
            String tempmonthdate = monthdate;

            StringRequest request = new StringRequest(Request.Method.POST, FETCH_DETAILS, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Response_Ind", response);
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // overalloopsCount, message, rank, totalDistance, totalRecords and
                        // totalDuration are read with getX and throw JSONException when missing;
                        // sets is optional. Any exception stops parsing, but the list visibility
                        // and adapter rebuild below still run.
                        int overalloops = jsonObject.getInt("overalloopsCount");
                        msg = jsonObject.getString("message");
                        String rankText = jsonObject.getString("rank");
                        String totalDistance = jsonObject.getString("totalDistance");
                        String totalRecords = jsonObject.getString("totalRecords");
                        String totalduration = jsonObject.getString("totalDuration");
                        String totalsets = jsonObject.optString("sets");


                        // A non-numeric rank throws NumberFormatException. The broad catch absorbs
                        // it, and no rows from this response are added.
                        userRank = Integer.parseInt(rankText);
                        // Shows the caller's rank over the total count, for example "3 of 120".
                        t_rank.setText(rankText + " of " + totalRecords);

                        // The summary card is chosen by the mapped activity. Empty (all
                        // activities) shows distance. Plank and Flat Foot Squat show
                        // totalDuration. Stair Climbing shows totalDistance as steps. Names
                        // containing "Cube" (case-sensitive) switch to the cube card. Push-Ups and
                        // Surya Namaskar switch to the count card showing sets. Any other activity
                        // shows distance.
                        if (tempactt.equals("")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(totalDistance);
                            tv_dist_text.setText("Distance: ");
                            tv_dist.setText(R.string.dist);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                            // The search icon is made visible only in the all-activities branch;
                            // the other branches leave its visibility unchanged.
                            img_search.setVisibility(View.VISIBLE);

                        } else if (tempactt.equalsIgnoreCase("Plank") || tempactt.equalsIgnoreCase("Flat Foot Squat")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Duration: ");
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(totalduration);
                            tv_dist.setText(R.string.duration);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                        } else if (tempactt.equalsIgnoreCase("Stair Climbing")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Steps: ");
                            tv_km.setVisibility(View.GONE);
                            tv_dist.setText("Steps");
                            tv_distance.setText(totalDistance);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                        } else if (tempactt.contains("Cube")) {
                            main_card.setVisibility(View.GONE);
                            cube_card.setVisibility(View.VISIBLE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.GONE);
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(totalduration);
                            tv_dist.setText(R.string.duration);
                            tv_dist_text.setText("Duration: ");
                        } else if (tempactt.equalsIgnoreCase("Push-Ups") || tempactt.equalsIgnoreCase("Surya Namaskar")) {
                            main_card.setVisibility(View.GONE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.VISIBLE);
                            ll_filter.setVisibility(View.GONE);
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(totalsets);
                            if (tempactt.equalsIgnoreCase("Push-Ups")) {
                                tv_dist_text.setText("Push-Ups: ");
                                setValue.setText("Push-Ups");
                            } else if (tempactt.equalsIgnoreCase("Surya Namaskar")) {
                                tv_dist_text.setText("Sets: ");
                                setValue.setText("Sets");
                            }

                        } else {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(totalDistance);
                            tv_dist_text.setText("Distance: ");
                            tv_dist.setText(R.string.dist);
                            main_card.setVisibility(View.VISIBLE);
                            cube_card.setVisibility(View.GONE);
                            countbase_card.setVisibility(View.GONE);
                            ll_filter.setVisibility(View.VISIBLE);
                        }


                        // Rows are parsed only when the count is positive; the loop itself runs
                        // over the array's actual length.
                        if (overalloops > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("overallloops");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String riderID = object.getString("rider_id");
                                String firstName = object.getString("firstName");
                                String lastName = object.getString("lastName");
                                String city = object.getString("city");
                                String chalangeID = object.getString("challengeID");
                                String avgspeed = object.getString("avgspeed");
                                String mobNum = object.getString("mobileNumber");
                                String bestduration = object.optString("bestDuration");
                                String maxduration = object.optString("maxDuration");
                                String avgduration = object.optString("avgDuration");
                                String count = object.optString("playedCount");
                                String sets = object.optString("sets");
                                String pace = object.optString("pace");
                                String actMode = "", distance = "";

                                // Each row's value is read from the field lactivity: duration for
                                // Plank and Flat Foot Squat, steps for Stair Climbing, sets for
                                // Push-Ups and Surya Namaskar, distance otherwise. With no
                                // activity filter, rows always use distance and actMode stays
                                // empty.
                                if (!tempactt.equals("")) {

                                    actMode = object.getString("activityMode");

                                    if (lactivity.equalsIgnoreCase("Plank") || lactivity.equalsIgnoreCase("Flat Foot Squat")) {
                                        distance = object.getString("duration");
                                    } else if (lactivity.equalsIgnoreCase("Stair Climbing")) {
                                        distance = object.getString("steps");
                                    } else if (lactivity.equalsIgnoreCase("Push-Ups") || lactivity.equalsIgnoreCase("Surya Namaskar")) {
                                        distance = object.getString("sets");
                                    } else {
                                        distance = object.getString("distance");
                                    }
                                } else {
                                    distance = object.getString("distance");
                                }
                                String defaultImage = object.getString("accessType");
                                // The rank is assigned here rather than read from the server, so
                                // it continues from the previous page.
                                rank = rank + 1;

                                OverallModel overallModel = new OverallModel(riderID, avgspeed, distance,
                                        rank, firstName, lastName, city, chalangeID, defaultImage, actMode, mobNum,
                                        bestduration, maxduration, avgduration, count, sets, pace);
                                data.add(overallModel);
                            }

                            // Notifies the adapter already attached before it is replaced below.
                            overallAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progress_bar.setVisibility(View.GONE);
                    // An empty list shows the server message. When parsing failed before the
                    // message was read, msg is still "".
                    if (data.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(msg);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    }

                    // Every response builds a new adapter over the whole accumulated list with the
                    // current userRank, and reattaches the shared layout manager.
                    overallAdapter = new OverallAdapter(context, data, IndividualFragment.this, userRank);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(overallAdapter);
                    overallAdapter.notifyDataSetChanged();
                    // With nested scrolling off, the RecyclerView moves with the enclosing
                    // NestedScrollView, whose bottom-reached listener drives paging.
                    recyclerView.setNestedScrollingEnabled(false);

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On a network or HTTP error the list is hidden and the generic error text is
                    // shown. data keeps its rows.
                    Log.e("error", "" + error);
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.GONE);
                    tv_nodata.setText(R.string.error_message);

                }
            }) {
                // POST form fields. The mapped city, activity and month date are sent with the raw
                // custom range and the page number as a string. The key field is "stepUP" for
                // Stair Climbing and "Individual" for every other activity.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("challengeID", eventID);
                    headers.put("departmentID", departmentID);
                    headers.put("age", lage);
                    headers.put("gender", lgender);
                    headers.put("location", tempcity);
                    headers.put("org", lorg);
                    headers.put("activity", tempactt);
                    headers.put("level", llevel);
                    headers.put("rider_id", rid);
                    headers.put("monthDate", tempmonthdate);
                    headers.put("startDate", strt_date);
                    headers.put("endDate", end_date);
                    if (tempactt.equalsIgnoreCase("Stair Climbing"))
                        headers.put("key", "stepUP");
                    else
                        headers.put("key", "Individual");

                    headers.put("page", String.valueOf(pageNo));

                    Log.e("Params===", headers.toString());
                    return headers;
                }
            };
            // The request is queued first; its retry policy and cache flag are set on the same
            // object right after.
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            // deactivate cache
            request.setShouldCache(false);
        } else {
            // Offline: shows the no-internet message in place of the list, and no request is sent.
            recyclerView.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            tv_nodata.setText(R.string.no_internet);
        }
    }


    /**
     * Row tap. It hands the tapped rider's details to MyActivities through shared preferences: the
     * m-prefixed keys, ridername, type "leader" and key "leaderBoard". The activity placeholder
     * "Activity" is sent as "All". A private profile opens only when it is the caller's own row;
     * any other private row gets an OK-only dialog. Public rows open with the title "My
     * Activities" for the caller and "Activities" for others.
     */
    @Override
    public void listClick(String riderID, String access, String name, String mobNum, String ridername) {
        String actName = tv_act_name.getText().toString();
        if (actName.equalsIgnoreCase("Activity"))
            actName = "All";

        if (access.equalsIgnoreCase("private")) {

            if (riderID.equalsIgnoreCase(rid)) {
                // All preferences are written before startActivity so that MyActivities finds them
                // when it starts.
                PrefController.savePrefs("meventID", eventID, context);
                PrefController.savePrefs("mriderID", riderID, context);
                PrefController.savePrefs("type", "leader", context);
                PrefController.savePrefs("mactivity", actName, context);
                PrefController.savePrefs("mname", "My Activities", context);
                PrefController.savePrefs("mmobno", mobNum, context);
                PrefController.savePrefs("ridername", ridername, context);
                PrefController.savePrefs("key", "leaderBoard", context);
                PrefController.savePrefs("mdepartmentID", departmentID, context);
                startActivity(new Intent(context, MyActivities.class));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.private_text);
                builder.setCancelable(false);

                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }

        } else {
            String title = "";

            if (riderID.equalsIgnoreCase(rid)) {
                title = "My Activities";
            } else {
                title = "Activities";
            }

            PrefController.savePrefs("meventID", eventID, context);
            PrefController.savePrefs("mriderID", riderID, context);
            PrefController.savePrefs("type", "leader", context);
            PrefController.savePrefs("mname", title, context);
            PrefController.savePrefs("mactivity", actName, context);
            PrefController.savePrefs("mmobno", mobNum, context);
            PrefController.savePrefs("ridername", ridername, context);
            PrefController.savePrefs("key", "leaderBoard", context);
            PrefController.savePrefs("mdepartmentID", departmentID, context);
            startActivity(new Intent(context, MyActivities.class));
        }
    }

    /**
     * Activity pick. "Walk", "Run" and "Cycle" become "Walking", "Running" and "Cycling" with
     * their icons and show the share button. "Plank" keeps its name and hides share. Anything
     * else, including "All", is shown as is with the generic icon and hides share. fetchDetails
     * later maps "All" to no filter. The picker is then closed and the board reloads.
     */
    @Override
    public void ActivityClick(String mode) {
        if (mode.equalsIgnoreCase("Walk")) {
            this.mode = "Walking";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_walk_white);
            share.setVisibility(View.VISIBLE);
        } else if (mode.equalsIgnoreCase("Run")) {
            this.mode = "Running";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_run_white);
            share.setVisibility(View.VISIBLE);
        } else if (mode.equalsIgnoreCase("Cycle")) {
            this.mode = "Cycling";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_cycle_white);
            share.setVisibility(View.VISIBLE);

        } else if (mode.equalsIgnoreCase("Plank")) {
            this.mode = "Plank";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.plank_icon_white);
            share.setVisibility(View.GONE);

        } else {
            this.mode = mode;
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            share.setVisibility(View.GONE);
        }
        alertDialog.dismiss();
        filterLeaderBoard();
    }

    /**
     * City pick. The label takes the chosen name ("All" is mapped to no filter in fetchDetails),
     * the picker closes, and the board reloads.
     */
    @Override
    public void CityClick(String mode) {
        tv_locaton_name.setText(mode);
        dialog.dismiss();
        filterLeaderBoard();
    }

    /**
     * Copies the three labels back into the filter fields, saves them and the month date under
     * per-event keys, and reloads from page 1. The month label is saved exactly as shown, so in
     * league mode "This league" is stored as lmonth and shown again on the next creation.
     */
    public void filterLeaderBoard() {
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

        fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);

    }

    /**
     * Builds the activity picker entries. It re-reads tabsOrder, overwriting the field, and falls
     * back to "Walk,Run,Cycle,Plank" when the stored value is empty. "All" always comes first.
     * Each tab is trimmed only for choosing its icon, and its original untrimmed text is stored;
     * unknown names get the generic icon.
     */
    public ArrayList<DataList> getActivityData(String eventID) {

        ArrayList<DataList> arrayList = new ArrayList<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        tabsOrder = sharedPreferences.getString("tabsOrder", "");

        Log.e("Bottom_Sheet_Fragment", "" + tabsOrder);

        if (tabsOrder.equalsIgnoreCase("")) {
            tabsOrder = "Walk,Run,Cycle,Plank";
        }

        arrayList.add(new DataList("All", R.drawable.all_list_data));
        String tabs[] = tabsOrder.split(",");
        for (String tab2 : tabs) {
            String tab = tab2.trim();
            if (tab.equalsIgnoreCase("Walk"))
                arrayList.add(new DataList(tab2, R.drawable.lined_walk_icon));
            else if (tab.equalsIgnoreCase("Run"))
                arrayList.add(new DataList(tab2, R.drawable.lined_run_icon));
            else if (tab.equalsIgnoreCase("Cycle"))
                arrayList.add(new DataList(tab2, R.drawable.lined_cycle_icon));
            else if (tab.equalsIgnoreCase("Plank"))
                arrayList.add(new DataList(tab2, R.drawable.plank_lined));
            else if (tab.equalsIgnoreCase("Stair Climbing"))
                arrayList.add(new DataList(tab2, R.drawable.stair_climb_lined));
            else if (tab.contains("Cube"))
                arrayList.add(new DataList(tab2, R.drawable.rubiks_cube_lined_icon));
            else if (tab.equalsIgnoreCase("Push-Ups"))
                arrayList.add(new DataList(tab2, R.drawable.push_ups_lined_icon));
            else if (tab.equalsIgnoreCase("Surya Namaskar"))
                arrayList.add(new DataList(tab2, R.drawable.surya_namaskara_lined_icon));
            else if (tab.equalsIgnoreCase("Flat Foot Squat"))
                arrayList.add(new DataList(tab2, R.drawable.squats_lined_icon));
            else if (tab.equalsIgnoreCase("Steps"))
                arrayList.add(new DataList(tab2, R.drawable.footprints_light));
            else if (tab.equalsIgnoreCase("More"))
                arrayList.add(new DataList(tab2, R.drawable.icon_more_));
            else
                arrayList.add(new DataList(tab2, R.drawable.leader_activity_icon));
        }


        return arrayList;

    }


    /**
     * Returns the location list at once, still empty; the response then fills it with "All"
     * followed by each city. The list is cached through saveLocationOffline only when the server
     * reports a positive count, so a response with no cities leaves any earlier cache in place. On
     * an error or a parse failure the list stays as filled so far.
     */
    public ArrayList<DataList> getLocationData(final String eventID) {
        final ArrayList<DataList> arrayList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    int count = jObject.getInt("count");
                    DataList dataList = new DataList();
                    dataList.setRideName("All");
                    arrayList.add(dataList);
                    if (count > 0) {
                        JSONArray jsonArray = jObject.getJSONArray("locationData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject items = jsonArray.getJSONObject(i);
                            String city = items.getString("city");
                            DataList myLists = new DataList();
                            myLists.setRideName(city);
                            arrayList.add(myLists);
                        }

                        saveLocationOffline(arrayList);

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
                Map<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                return params;
            }
        };

        requestQueue.add(stringRequest);
        return arrayList;


    }

    /**
     * Returns the month list at once and fills it from the same endpoint. Two fixed entries come
     * first, "Select date" and "All", each using its own text as the month date. The server months
     * follow, each pairing a display name with the monthDate value to send. Nothing is cached.
     */
    public ArrayList<DataList> getMonthData(final String eventID) {
        final ArrayList<DataList> arrayList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    int count = jObject.getInt("count");

                    DataList selectdate = new DataList();
                    selectdate.setRideName("Select date");
                    selectdate.setMonthDate("Select date");
                    arrayList.add(selectdate);

                    DataList dataList = new DataList();
                    dataList.setRideName("All");
                    dataList.setMonthDate("All");
                    arrayList.add(dataList);
                    if (count > 0) {
                        JSONArray jsonArray = jObject.getJSONArray("monthData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject items = jsonArray.getJSONObject(i);
                            String month = items.getString("month");
                            String monthDate = items.getString("monthDate");
                            DataList myLists = new DataList();
                            myLists.setRideName(month);
                            myLists.setMonthDate(monthDate);
                            arrayList.add(myLists);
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
                Map<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                return params;
            }
        };
        requestQueue.add(stringRequest);
        return arrayList;
    }

    /**
     * Month pick. "Select date" opens the custom range dialog instead. Any other entry sets the
     * label and month date, clears the custom range, saves activity, city, month and month date
     * for this event, and reloads page 1 with empty range parameters.
     */
    @Override
    public void MonthClick(String mode, String monthDate) {
        monthdialog.dismiss();
        if (mode.equalsIgnoreCase("Select date")) {
            datedialog();
        } else {
            tv_month.setText(mode);
            lactivity = tv_act_name.getText().toString();
            lcity = tv_locaton_name.getText().toString();
            lmonth = tv_month.getText().toString();
            lmonthDate = monthDate;
            strt_date = "";
            end_date = "";
            PrefController.savePrefs(eventID + "lactivity", lactivity, context);
            PrefController.savePrefs(eventID + "lcity", lcity, context);
            PrefController.savePrefs(eventID + "lmonth", lmonth, context);
            PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
            btn_apply.setVisibility(View.GONE);
            pageNo = 1;
            rank = 0;
            data.clear();

            fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, "", "");
        }

    }

    /**
     * Custom date range dialog. Chosen dates are kept in strt_date and end_date as yyyy-MM-dd,
     * while the text fields show dd-MM-yyyy. Submit needs both fields filled. It then reloads with
     * an empty month date and the range, and changes the month label to "Custom dates".
     */
    public void datedialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view2 = getLayoutInflater().inflate(R.layout.dialog_date_filter, null);
        builder.setView(view2);
        ImageView close = view2.findViewById(R.id.close);
        EditText startdate = (EditText) view2.findViewById(R.id.startdate);
        EditText enddate = (EditText) view2.findViewById(R.id.enddate);
        TextView submit = (TextView) view2.findViewById(R.id.submit);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        // The calendar is read once when the dialog opens, so both pickers start at today's date.
        Calendar calendar = Calendar.getInstance();
        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);



                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.ENGLISH);
                long strTime = 0, eddTime = 0;
                try {
                    strTime = myFormat.parse("2020-09-10").getTime();
                    eddTime = System.currentTimeMillis();
                    Log.d("datediff",strTime+","+eddTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String day = "";
                                String month = "";
                                // Zero-pads day and month so the stored string keeps a fixed
                                // width; dayOfMonth 5 and monthOfYear 0 become "05" and "01".
                                if (dayOfMonth < 10) {
                                    day = "0" + dayOfMonth;
                                } else
                                    day = "" + dayOfMonth;
                                if (monthOfYear + 1 < 10) {
                                    month = "0" + (monthOfYear + 1);
                                } else
                                    month = "" + (monthOfYear + 1);


                                strt_date = year + "-" + (month) + "-" + day;
                                startdate.setText(day+"-" + (month) +  "-" +year);
                                // If an end date is already set and the new start falls after it,
                                // the end date is cleared. isDateAfter returns true when start is
                                // on or before end.
                                if (!end_date.isEmpty() && !isDateAfter(strt_date, end_date)) {
                                    enddate.getText().clear();
                                    end_date = "";
                                }

                            }
                        }, mYear, mMonth, mDay);
                // Dates after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // An end date picked before any start date is rejected with a
                                // toast, and end_date is left unchanged.
                                if (startdate.getText().toString().isEmpty()) {
                                    Toast.makeText(context, "Select start date first", Toast.LENGTH_SHORT).show();
                                } else {
                                    String day = "";
                                    String month = "";
                                    if (dayOfMonth < 10) {
                                        day = "0" + dayOfMonth;
                                    } else
                                        day = "" + dayOfMonth;
                                    if (monthOfYear + 1 < 10) {
                                        month = "0" + (monthOfYear + 1);
                                    } else
                                        month = "" + (monthOfYear + 1);

                                    end_date = year + "-" +  (month)  + "-" + day;

                                    // Keeps the end date only when it is on or after the start;
                                    // the same day is accepted. Otherwise the field and end_date
                                    // are cleared.
                                    boolean valid = IndividualFragment.isDateAfter(strt_date, end_date);
                                    if (valid)
                                        enddate.setText(day+"-" + (month) + "-" +year);
                                    else {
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
            public void onClick(View v) {
                // With either field empty, submit does nothing and the dialog stays open.
                if (startdate.getText().toString().isEmpty() || enddate.getText().toString().trim().isEmpty()) {

                } else {
                    pageNo = 1;
                    rank = 0;
                    data.clear();
                    // The custom range clears the month date and saves lmonth as "This Month",
                    // while the label reads "Custom dates". The range itself is not saved, so on
                    // the next creation the month label shows "This Month".
                    lmonthDate = "";
                    lmonth = "This Month";
                    tv_month.setText("Custom dates");
                    dialog.dismiss();

                    PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
                    PrefController.savePrefs(eventID + "lmonth", lmonth, context);
                    // An empty monthDate is passed so that only the start and end dates limit the
                    // results.
                    fetchDetails(eventID, pageNo, lactivity, lcity, "", strt_date, end_date);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies filters returned by another screen on RESULT_OK. City, age, gender, organisation,
     * activity and level come from the intent extras, then the board reloads from page 1. An empty
     * activity shows the "Activity" placeholder, and these icons are the non-white variants. The
     * values are not written back to preferences.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            lcity = intent.getStringExtra("lcity");
            lage = intent.getStringExtra("lage");
            lgender = intent.getStringExtra("lgender");
            lorg = intent.getStringExtra("lorg");
            lactivity = intent.getStringExtra("lactivity");
            llevel = intent.getStringExtra("llevel");
            Log.d("myfilterdata", lcity + "," + lage + "," + lgender);

            pageNo = 1;
            rank = 0;
            data.clear();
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
                } else {
                    img_activity.setImageResource(R.drawable.leader_activity_icon);
                }
                tv_act_name.setText(lactivity);
            }

            fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
        }
    }

    /**
     * Returns true when startDate is before or on the same day as endDate, both parsed as
     * yyyy-MM-dd. A start one day after the end gives false, and so does any string that fails to
     * parse.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        boolean b = false;
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (formatter.parse(startDate).before(formatter.parse(endDate)) || formatter.parse(startDate).equals(formatter.parse(endDate)))
                b = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Returns true when the parsed start time is less than or equal to the end time, and false
     * when either string fails to parse as yyyy-MM-dd.
     */
    public boolean validDate(String stDate, String enDate) {
        boolean b = false;


        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = format.parse(stDate);
            Date date2 = format.parse(enDate);
            if (date1.getTime() <= date2.getTime()) {
                long endTime = date2.getTime();
                long startTime = date1.getTime();
                int compare = endTime < startTime ? -1 : endTime == startTime ? 0 : 1;
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

}
