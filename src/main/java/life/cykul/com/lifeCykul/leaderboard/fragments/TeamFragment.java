/*
 * Shows a paged team leaderboard loaded from a web service and filtered by activity, city and
 * month or a custom date range. onCreateView restores the saved filter values from preferences,
 * sets the header labels, and wires the pickers, pull-to-refresh and scroll-to-bottom paging.
 * Every path ends in fetchDetails, which posts the filters with a page number and appends the
 * returned teams to the shared data list. The fields data, rank and pageNo belong together: a
 * filter change resets them to empty, 0 and 1, and paging leaves them alone so ranks keep counting
 * up. City, activity and month choices are saved under keys prefixed with the event ID, and the
 * first fetch runs from setUserVisibleHint once the view exists.
 */
package life.cykul.com.lifeCykul.leaderboard.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelperTwo;
import life.cykul.com.lifeCykul.leaderboard.CityAdapter;
import life.cykul.com.lifeCykul.leaderboard.LocationData;
import life.cykul.com.lifeCykul.leaderboard.MonthAdapter;
import life.cykul.com.lifeCykul.leaderboard.TeamOverallAdapter;
import life.cykul.com.lifeCykul.leaderboard.model.TeamModel;
import life.cykul.com.lifeCykul.myActivities.AssignAdapter;
import life.cykul.com.lifeCykul.recordActivity.ActivityAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the fragment receives clicks from the adapters it builds: team rows
 * call listClick, the city list CityClick, the activity list ActivityClick and the month list
 * MonthClick, while LocData has an empty body.
 */
public class TeamFragment extends Fragment implements TeamOverallAdapter.ListInterface, CityAdapter.CityInterface, ActivityAdapter.ActivityInterface, LocationData, MonthAdapter.Monthinterface {
    RecyclerView recyclerView;
    Spinner spinner_country, spinner_state, spinner_city;
    TeamOverallAdapter overallAdapter;
    /**
     * Teams from every page loaded so far, in server order; each response rebuilds the adapter
     * over this whole list, so it is cleared only when the filter changes.
     */
    List<TeamModel> data = new ArrayList<>();
    TextView tv_name, tv_rank, tv_dist, tv_speed;
    ImageView img_activity;
    ArrayList<String> countrys, states, citys;
    String countryValue, stateValue, cityValue, firstNameValue, lastNameValue;
    RelativeLayout relativeLayout;
    private RelativeLayout progress_bar;
    Context context;
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    LinearLayoutManager layoutManager;
    int pastVisiblesItems, totalItemCount, visibleItemCount;
    String eventID, departmentID;
    /**
     * Running row number given to each team as it is parsed; it stays put between pages so page 2
     * continues from where page 1 stopped.
     */
    int rank = 0;
    ImageView share, iv_expand;
    NestedScrollView nestedscrollview;
    LinearLayout ll_nodata, ll_filter;
    int rCode = 1;
    Button btn_apply;
    LinearLayout leader_act, leader_location, leader_month;
    TextView tv_nodata, tv_act_name, tv_locaton_name, tv_month, tv_rank_name;
    ArrayList<DataList> alist = new ArrayList<>();
    ArrayList<DataList> monthlist = new ArrayList<>();
    MaterialSearchView searchView;
    /**
     * Set true at the end of onCreateView so that setUserVisibleHint makes exactly one initial
     * fetch, and only after the views exist.
     */
    private boolean isOnFragment;
    private boolean loading = true;
    AlertDialog alertDialog, dialog,monthdialog;
    DataBaseHelperTwo mydb;
    /**
     * One-based page sent to the server; the scroll listener raises it and each filter change or
     * refresh sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Comma-separated activity names for the event, such as "Walk,Run"; it drives both the fixed
     * single-activity case and the picker list.
     */
    String tabsOrder = "";
    RelativeLayout rl_rank, rl_loc;
    TextView t_rank, tv_distance, tv_km, tv_dist_text;
    List<String> dummyList;
    /**
     * Current filter values; the city, activity and month ones are stored per event, while age,
     * gender, org and level use shared keys and are only read here.
     */
    String lcity = "", lage = "", lgender = "", lorg = "", lactivity = "", llevel = "", lmonth = "";
    /**
     * Month key sent as monthDate; it differs from lmonth, which is the label shown to the user.
     */
    String lmonthDate = "";
    /**
     * Custom range bounds in yyyy-MM-dd form, set by the date dialog and sent with every later
     * fetch until a month is picked.
     */
    String strt_date = "";
    String end_date = "";
    String rid;
    /**
     * Display name chosen in ActivityClick; the fetch itself reads the activity from tv_act_name,
     * not from this field.
     */
    String mode = "", location = "";
    String leaderbspecify, name;
    AppBarLayout appBarLayout;
    AssignAdapter assignAdapter;
    ProgressDialog progressDialog;
    /**
     * The caller's team rank from the last response, handed to each new TeamOverallAdapter.
     */
    int teamRank = 0;
    /**
     * Default column titles, used when no "header" preference exists; onCreateView needs four
     * comma-separated parts.
     */
    String headers = "Name,Location,Dist(kms),Rank";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_team_leaderboard, container, false);

        context = getActivity();
        ((AppBarLayout) view.findViewById(R.id.appbar)).setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Event ID is null when nothing was stored; it prefixes the per-event filter keys read
        // below.
        eventID = sharedPreferences.getString("eventID", null);
        departmentID = sharedPreferences.getString("departmentID", "");
        tabsOrder = sharedPreferences.getString("tabsOrder", "");
        leaderbspecify = sharedPreferences.getString("leaderbspecify", "");
        // Column titles for the list header as one comma-separated string; split further down.
        String header = sharedPreferences.getString("header", null);
        name = sharedPreferences.getString("eventName", null);
        sharedPreferences.getString("filter", null);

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
        tv_rank_name = view.findViewById(R.id.tv_rank_name);
        tv_month = view.findViewById(R.id.tv_month);
        rl_loc = view.findViewById(R.id.rl_loc);
        // The location row is hidden; the location picker is reached through leader_location
        // instead.
        rl_loc.setVisibility(View.GONE);
        // One queue per fragment view serves the month, location and leaderboard requests.
        requestQueue = Volley.newRequestQueue(context);
        recyclerView = view.findViewById(R.id.overallRecyclerView);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        img_activity = view.findViewById(R.id.img_activity);
        tv_act_name = view.findViewById(R.id.tv_act_name);
        tv_locaton_name = view.findViewById(R.id.tv_location);
        leader_act = view.findViewById(R.id.leader_act);
        leader_location = view.findViewById(R.id.leader_location);
        leader_month = view.findViewById(R.id.leader_month);
        iv_expand = view.findViewById(R.id.iv_expand);

        nestedscrollview = view.findViewById(R.id.nsv);
        nestedscrollview.setNestedScrollingEnabled(false);
        progress_bar = view.findViewById(R.id.rl_loading);
        share = view.findViewById(R.id.share);
        share.setVisibility(View.GONE);
        RelativeLayout rl_c=view.findViewById(R.id.rl_cname);
        rl_c.setVisibility(View.GONE);

        countrys = new ArrayList<>();
        states = new ArrayList<>();
        citys = new ArrayList<>();
        // getMonthData returns its list at once and fills it only when the response arrives, so
        // the month dialog shows whatever has loaded by the time it opens.
        monthlist = getMonthData(eventID);
        // Rider ID is sent with each leaderboard request; the literal is only the default used
        // when no ID is stored.
        rid = PrefController.loadPreferences("riderID", "cykul", context);
        // City, activity and month are read under event-prefixed keys, so each event keeps its own
        // filter.
        lcity = PrefController.loadPreferences(eventID + "lcity", "", context);
        lage = PrefController.loadPreferences("lage", "", context);
        lgender = PrefController.loadPreferences("lgender", "", context);
        lorg = PrefController.loadPreferences("lorg", "", context);
        lactivity = PrefController.loadPreferences(eventID + "lactivity", "", context);
        llevel = PrefController.loadPreferences("llevel", "", context);
        lmonth = PrefController.loadPreferences(eventID + "lmonth", "", context);
        lmonthDate = PrefController.loadPreferences(eventID + "lmonthdate", lmonthDate, context);
        // "Location" is a placeholder label that fetchDetails treats the same as no city filter.
        if (lcity.isEmpty()) {
            tv_locaton_name.setText("Location");
        } else {
            tv_locaton_name.setText(lcity);
        }

        // An empty tabsOrder still splits into one empty element, so the single-activity branch
        // runs with a1 = "" and ends with an empty activity and the generic icon.
        String tab[] = tabsOrder.split(",");
        dummyList = new ArrayList<String>(Arrays.asList(tab));
        // With one activity there is nothing to choose: the expand arrow is hidden, the activity
        // picker stays closed (see the size check in its listener), and the saved activity is
        // replaced by that tab's display name.
        if (dummyList.size() == 1) {
            iv_expand.setVisibility(View.GONE);

            String a1 = dummyList.get(0);
            // Short tab names map to the display names that fetchDetails and the row parser
            // compare against, e.g. "Walk" becomes "Walking".
            if (a1.equalsIgnoreCase("Walk")) {
                lactivity = "Walking";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_walk_white);
            } else if (a1.equalsIgnoreCase("Run")) {
                lactivity = "Running";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_run_white);
            } else if (a1.equalsIgnoreCase("Cycle")) {
                lactivity = "Cycling";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.activity_cycle_white);
            } else if (a1.equalsIgnoreCase("Plank")) {
                lactivity = "Plank";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.plank_icon_white);
            } else if (a1.equalsIgnoreCase("Stair Climbing")) {
                lactivity = "Stair Climbing";
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);

            } else {
                // Any other tab name, for instance "Push-Ups", is used as the activity unchanged,
                // with the generic icon.
                lactivity = a1;
                tv_act_name.setText(lactivity);
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }
            tv_act_name.setText(lactivity);
            // The month label keeps its layout default unless a month was saved for this event.
            if(!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }
        } else if (lactivity.isEmpty()) {
            tv_act_name.setText("Activity");
        } else {
            // A saved activity keeps its name, and only the icon is chosen from it here.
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
            if(!lmonth.equals("")) {
                tv_month.setText(lmonth);
            }
        }
        Log.d("leaderbspecifyt", lmonthDate+","+lmonth);
        // In league mode an empty month key becomes "All", and the label reads "This league" until
        // a month is chosen.
        if (leaderbspecify.equalsIgnoreCase("league")) {
            if(lmonthDate.isEmpty()){
                lmonthDate="All";
            }
            if(lmonth.equals("")) {
                tv_month.setText("This league");
            }else {
                tv_month.setText(lmonth);
            }
        }
        // The filter panel starts hidden; the three filter rows above it are the way to change
        // filters.
        ll_filter.setVisibility(View.GONE);
        // The city list comes from the cached JSON read by getOfflineLocData, not from the
        // network, so no progress is shown and the list may be empty.
        leader_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = LayoutInflater.from(context).inflate(R.layout.bottem_activity, null, false);
                builder.setView(view);

                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(R.string.select_city);
                ImageView img_down = view.findViewById(R.id.img_down);
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the location dialog kept in the dialog field; CityClick closes
                        // the same field once a city is picked.
                        dialog.dismiss();
                    }
                });
                img_down.setVisibility(View.GONE);
                RecyclerView rr = view.findViewById(R.id.rv_activity);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);

                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                // Re-reads the event ID on every open, so the field follows the current preference
                // value.
                eventID = sharedPreferences.getString("eventID", null);
                alist = getOfflineLocData();
                CityAdapter adapter = new CityAdapter(getActivity(), alist, TeamFragment.this);
                rr.setAdapter(adapter);
                rr.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter.notifyDataSetChanged();
                // The dialog is stored in a field before it is shown, since CityClick needs it to
                // dismiss the dialog.
                dialog = builder.create();
                dialog.show();
            }
        });

        // The month list was requested when the view was created; the date icon lets the user
        // choose a custom range instead of a month.
        leader_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = LayoutInflater.from(context).inflate(R.layout.bottem_activity, null, false);
                builder.setView(view);

                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(R.string.select_month);
                ImageView img_down = view.findViewById(R.id.img_down);
                ImageView datepick = view.findViewById(R.id.datepick);

                datepick.setVisibility(View.VISIBLE);
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reachable if img_down is visible, and it is hidden just below.
                        monthdialog.dismiss();
                    }
                });

                datepick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The month dialog is closed first so that the date range dialog is the
                        // only one on screen.
                        monthdialog.dismiss();

                        datedialog();

                    }
                });
                img_down.setVisibility(View.GONE);
                RecyclerView rr = view.findViewById(R.id.rv_activity);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);

                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                eventID = sharedPreferences.getString("eventID", null);

                // MonthAdapter reports the choice through MonthClick, which closes monthdialog, so
                // the field is set before show.
                MonthAdapter adapter = new MonthAdapter(getActivity(), monthlist, TeamFragment.this);
                rr.setAdapter(adapter);
                rr.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter.notifyDataSetChanged();
                monthdialog = builder.create();
                monthdialog.show();
            }
        });
        leader_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the event has more than one activity; with one
                // activity, taps do nothing.
                if (dummyList.size() > 1) {
                    ArrayList<DataList> alist = new ArrayList<DataList>();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View view = LayoutInflater.from(context).inflate(R.layout.bottem_activity, null, false);
                    builder.setView(view);

                    TextView tv_name = view.findViewById(R.id.tv_name);
                    tv_name.setText(R.string.select_activity);
                    ImageView img_down = view.findViewById(R.id.img_down);
                    img_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    img_down.setVisibility(View.GONE);
                    RecyclerView rr = view.findViewById(R.id.rv_activity);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    eventID = sharedPreferences.getString("eventID", null);
                    // The list starts with "All", followed by the event's activities in tabsOrder
                    // order.
                    alist = getActivityData(eventID);
                    ActivityAdapter adapter = new ActivityAdapter(alist, getActivity(), TeamFragment.this);
                    rr.setAdapter(adapter);
                    rr.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // ActivityClick dismisses alertDialog, so the dialog built here must be kept
                    // in that field.
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current labels are the filter values; placeholders such as "Activity" or
                // "Location" are saved as they are and emptied later in fetchDetails.
                lactivity = tv_act_name.getText().toString();
                lcity = tv_locaton_name.getText().toString();
                // Shows the saved month text, which can be blank if no month was ever chosen.
                tv_month.setText(lmonth);
                PrefController.savePrefs(eventID + "lactivity", lactivity, context);
                PrefController.savePrefs(eventID + "lcity", lcity, context);
                PrefController.savePrefs(eventID + "lmonth", lmonth, context);
                PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
                btn_apply.setVisibility(View.GONE);
                // Paging restarts at page 1 with rank 0 and an empty list, so the new results are
                // not added after the old ones.
                pageNo = 1;
                rank = 0;
                data.clear();
                fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
            }
        });

        // The saved names default to the fields' own values, which are null at this point.
        firstNameValue = PrefController.loadPreferences("firstName", firstNameValue, context);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, context);

        if (firstNameValue == null || firstNameValue.isEmpty()) {
            // Duration 10000 ms keeps the profile reminder on screen for ten seconds.
            Snackbar.make(relativeLayout, "Please update your profile", 10000).show();
        }
        if (header == null || header.isEmpty()) {
            header = headers;
        }
        // header must contain at least four comma-separated parts; with fewer, reading abc[3]
        // throws ArrayIndexOutOfBoundsException.
        String abc[] = header.split(",");
        String name = abc[0];
        String loc = abc[1];
        String dist = abc[2];
        String rank = abc[3];

        tv_name = view.findViewById(R.id.nameValue);
        tv_dist = view.findViewById(R.id.distanceValue);
        tv_rank = view.findViewById(R.id.riderRank);

        tv_name.setText(name);
        // This distance column title is only a start; fetchDetails replaces it to match the
        // activity, e.g. "Steps" or "Sets".
        tv_dist.setText(dist);
        tv_rank.setText(rank);

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.smartRefresh);
        refreshLayout.setRefreshHeader(new BezierCircleHeader(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after 2000 ms whether or not the request has finished.
                refreshLayout.finishRefresh(2000);
                // The qualified name is needed because the local String rank declared above hides
                // the int field inside this method.
                TeamFragment.this.rank = 0;
                data.clear();
                pageNo = 1;
                fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
            }
        });

        // Looks the same scroll view up again and re-applies the flag before attaching the paging
        // listener.
        nestedscrollview = view.findViewById(R.id.nsv);
        nestedscrollview.setNestedScrollingEnabled(false);

        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolling content, and its height is what the bottom test
                // compares against.
                View view = v.getChildAt(v.getChildCount() - 1);

                if (view != null) {
                    // load the next page when scrolled down to the bottom
                    if ((scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        // Each qualifying scroll event asks for one more page with the current
                        // filters, and the new rows are appended to data.
                        pageNo++;

                        fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
                    }
                }
            }
        });
        // Lets setUserVisibleHint do the first fetch now that the views it uses exist.
        isOnFragment = true;
        return view;
    }

    /**
     * Reads a JSON array stored under "Individual" in the "LocPrefs" file and parses it with Gson
     * into DataList items; if the key is missing, the result is an empty list.
     */
    public ArrayList<DataList> getOfflineLocData() {
        Gson gson = new Gson();
        SharedPreferences sh = context.getSharedPreferences("LocPrefs", Context.MODE_PRIVATE);
        if (sh.contains("Individual")) {
            String jsonString = sh.getString("Individual", null);
            DataList[] itemList = gson.fromJson(jsonString, DataList[].class);
            // Arrays.asList has a fixed size, so the items are copied into an ArrayList that
            // callers can grow or change.
            List<DataList> list = Arrays.asList(itemList);
            ArrayList<DataList> lst = new ArrayList<DataList>(list);
            return lst;
        }
        return new ArrayList<DataList>();
    }


    /**
     * Posts the filters and page to the leaderboard service, fills the summary row and appends
     * this page's teams to data; it needs a connection and sends nothing when offline.
     */
    private void fetchDetails(String eventID, int pageNo, String activity, String city, String monthdate, String strt_date, String end_date) {
        if (Utils.isNetConnected(getActivity())) {
            progress_bar.setVisibility(View.VISIBLE);
            // Placeholder and "All" labels mean no filter and are sent as empty strings, e.g.
            // "Location", "Activity" and "This Month" all become "".
            if(city.equalsIgnoreCase("All")||city.equalsIgnoreCase("Location")){
                city ="";
            }
            if(activity.equalsIgnoreCase("All")||activity.equalsIgnoreCase("Activity")){
                activity ="";
            }
            if(monthdate.equalsIgnoreCase("This Month")){
                monthdate ="";
            }
            // The parameters are reassigned above, so they are no longer effectively final; the
            // anonymous listener and getParams need final copies.
            String finalCity = city;
            String finalActivity = activity;
            String finalMonthdate = monthdate;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardAdvanced.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Every summary field is read before any rows, so one missing key throws into
                    // the catch below and this page adds no teams.
                    Log.e("Response_Team", response);
                    progress_bar.setVisibility(View.GONE);
                    String message = "";

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int responseCode = jsonObject.getInt("teaminfoCount");
                        message = jsonObject.getString("message");
                        String rank = jsonObject.getString("rank");
                        String km = jsonObject.getString("totalDistance");
                        String count = jsonObject.getString("totalRecords");
                        String time = jsonObject.getString("totalDuration");
                        String sets = jsonObject.getString("sets");
                        // A non-numeric rank throws NumberFormatException, which the catch-all
                        // below also catches, so no rows are added for this page.
                        teamRank = Integer.parseInt(rank);
                        // A rank of "3" with a count of "20" shows as "3 of 20".
                        t_rank.setText(rank + " of " + count);
                        tv_rank_name.setText("Team Rank: ");
                        // The summary figure depends on the kind of activity: duration for Plank,
                        // Flat Foot Squat and any name containing "Cube" (case-sensitive), sets
                        // for Push-Ups and Surya Namaskar, steps for Stair Climbing, and distance
                        // with a km unit for everything else.
                        if ((finalActivity.equalsIgnoreCase("Plank") || finalActivity.equalsIgnoreCase("Flat Foot Squat") || finalActivity.contains("Cube"))) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Duration: ");
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(time);
                            tv_dist.setText(R.string.duration);
                        } else if (finalActivity.equalsIgnoreCase("Push-Ups") || finalActivity.equalsIgnoreCase("Surya Namaskar")) {
                            ll_filter.setVisibility(View.GONE);
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.GONE);
                            tv_distance.setText(sets);
                            if (finalActivity.equalsIgnoreCase("Push-Ups")) {
                                tv_dist_text.setText("Push-Ups: ");
                                tv_dist.setText("Push-Ups");
                            } else if (finalActivity.equalsIgnoreCase("Surya Namaskar")) {
                                tv_dist_text.setText("Sets: ");
                                tv_dist.setText("Sets");
                            }
                        } else if (finalActivity.equalsIgnoreCase("Stair Climbing")) {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_dist_text.setText("Steps: ");
                            tv_km.setVisibility(View.GONE);
                            tv_dist.setText("Steps");
                            tv_distance.setText(km);
                        } else {
                            rl_rank.setVisibility(View.VISIBLE);
                            tv_km.setVisibility(View.VISIBLE);
                            tv_distance.setText(km);
                            tv_dist_text.setText("Distance: ");
                            tv_dist.setText(R.string.dist);
                        }

                        // teaminfo is read only when teaminfoCount is above zero, so a count of 0
                        // leaves data unchanged.
                        if (responseCode > 0) {
                            final JSONArray initialArray = jsonObject.getJSONArray("teaminfo");
                            for (int i = 0; i < initialArray.length(); i++) {
                                JSONObject que = initialArray.getJSONObject(i);
                                String name = que.getString("teamName");
                                String distance = que.getString("totalDistance");
                                String city = que.getString("city");
                                String id = que.getString("teamID");
                                String dist = "";
                                // The row value follows the lactivity field rather than
                                // finalActivity: steps for Stair Climbing, sets for Push-Ups or
                                // Surya Namaskar, and totalDistance in every other case, including
                                // Plank.
                                if (lactivity.equalsIgnoreCase("Plank") || lactivity.equalsIgnoreCase("Flat Foot Squat")) {
                                    dist = que.getString("totalDistance");
                                } else if (lactivity.equalsIgnoreCase("Stair Climbing")) {
                                    dist = que.getString("steps");
                                } else if (lactivity.equalsIgnoreCase("Push-Ups") || lactivity.equalsIgnoreCase("Surya Namaskar")) {
                                    dist = que.getString("sets");
                                } else {
                                    dist = que.getString("totalDistance");
                                }

                                // The counter runs on from earlier pages, so if page 1 held 10
                                // teams, the first team on page 2 gets rank 11.
                                TeamFragment.this.rank++;

                                TeamModel rankModel = new TeamModel(name, dist, TeamFragment.this.rank, city, id);
                                data.add(rankModel);
                            }
                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                    // An empty list shows the server message; if parsing failed before the message
                    // was read, the text is blank.
                    if (data.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(message);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    }

                    // A new adapter is built over the full accumulated list and the caller's team
                    // rank after every response.
                    overallAdapter = new TeamOverallAdapter(context, data, TeamFragment.this,teamRank);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(overallAdapter);
                    overallAdapter.notifyDataSetChanged();
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the list is hidden and a generic error message
                    // takes its place.
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Every value is sent as a string; page, for example, goes out as "2".
                    params.put("challengeID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("age", lage);
                    params.put("gender", lgender);
                    params.put("location", finalCity);
                    params.put("org", lorg);
                    params.put("page", pageNo + "");
                    params.put("activity", finalActivity);
                    params.put("level", llevel);
                    params.put("rider_id", rid);
                    params.put("monthDate", finalMonthdate);
                    params.put("startDate", strt_date);
                    params.put("endDate", end_date);
                    // Stair Climbing uses the "stepUP" key, and every other activity, including
                    // the empty all-activities value, uses "Team".
                    if (finalActivity.equalsIgnoreCase("Stair Climbing")) {
                        params.put("key", "stepUP");
                    } else {
                        params.put("key", "Team");
                    }
                    Log.e("Params_Data",params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            // Zero initial timeout and -1 retries, with the default backoff multiplier, as passed
            // to Volley's DefaultRetryPolicy.
            stringRequest.setRetryPolicy(new

                    DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            // Offline: the list is hidden and the no-internet text shown, and no request is sent.
            recyclerView.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.no_internet);
        }
    }

    /**
     * Builds the activity picker list: "All" first, then one entry for each name in tabsOrder,
     * with an icon matched case-insensitively after trimming; unknown names get the generic icon.
     */
    public ArrayList<DataList> getActivityData(String eventID) {
        ArrayList<DataList> myList = new ArrayList<DataList>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Also refreshes the tabsOrder field; an empty value falls back to the four base
        // activities.
        tabsOrder = sharedPreferences.getString("tabsOrder", "");
        Log.e("Bottom Sheet Fragment", tabsOrder + "");
        if (tabsOrder.equalsIgnoreCase("")) {
            tabsOrder = "Walk,Run,Cycle,Plank";
        }

        DataList obj = new DataList("All", R.drawable.all_list_data);
        myList.add(obj);
        String tab[] = tabsOrder.split(",");
        // The entry keeps the untrimmed name, so "Walk, Run" yields "Walk" and " Run" with its
        // leading space.
        for (String a : tab) {

            if (a.trim().equalsIgnoreCase("Walk")) {
                DataList objs = new DataList(a, R.drawable.lined_walk_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Run")) {
                DataList objs = new DataList(a, R.drawable.lined_run_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Cycle")) {
                DataList objs = new DataList(a, R.drawable.lined_cycle_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Plank")) {
                DataList objs = new DataList(a, R.drawable.plank_lined);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Stair Climbing")) {
                DataList objs = new DataList(a, R.drawable.stair_climb_lined);
                myList.add(objs);
            } else if (a.trim().contains("Cube")) {
                DataList objs = new DataList(a, R.drawable.rubiks_cube_lined_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Push-Ups")) {
                DataList objs = new DataList(a, R.drawable.push_ups_lined_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Surya Namaskar")) {
                DataList objs = new DataList(a, R.drawable.surya_namaskara_lined_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Flat Foot Squat")) {
                DataList objs = new DataList(a, R.drawable.squats_lined_icon);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("Steps")) {
                DataList objs = new DataList(a, R.drawable.footprints_light);
                myList.add(objs);
            } else if (a.trim().equalsIgnoreCase("More")) {
                DataList objs = new DataList(a, R.drawable.icon_more_);
                myList.add(objs);
            } else {
                DataList objs = new DataList(a, R.drawable.leader_activity_icon);
                myList.add(objs);
            }

        }
        return myList;
    }


    /**
     * Returns a list right away that starts empty; "All" followed by each city from locationData
     * is added later, when the response arrives on the main thread.
     */
    public ArrayList<DataList> getLocationData(String eventID, ProgressBar progressBar) {
        final ArrayList<DataList> myList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        final StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resp",response);
                try {

                    JSONObject que = new JSONObject(response);
                    int responseCode = que.getInt("count");
                    DataList objss = new DataList();
                    objss.setRideName("All");
                    myList.add(objss);
                    if (responseCode > 0) {
                        final JSONArray initialArray = que.getJSONArray("locationData");
                        for (int i = 0; i < initialArray.length(); i++) {
                            JSONObject que1 = initialArray.getJSONObject(i);
                            String city = que1.getString("city");
                            DataList objs = new DataList();
                            objs.setRideName(city);
                            myList.add(objs);
                        }
                    }
                    // The progress bar is hidden on every outcome: after parsing, on a JSON error
                    // and on a network error.
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                return params;
            }
        };
        requestQueue.add(request);
        return myList;
    }

    @Override
    public void listClick(TeamModel teamModel) {
        String acts=tv_act_name.getText().toString();
        // The "Activity" placeholder means no activity was chosen, so the detail screen is sent
        // "All".
        if(acts.equalsIgnoreCase("Activity")) {
            acts="All";
        }
        Intent intent = new Intent(getActivity(), TeamLeaderBoardActivity.class);
        intent.putExtra("teamId", teamModel.getTeamID());
        intent.putExtra("teamName", teamModel.getName());
        intent.putExtra("activity",acts);
        intent.putExtra("monthdate",lmonthDate);
        startActivity(intent);
    }

    @Override
    public void CityClick(String city) {
        tv_locaton_name.setText(city);
        dialog.dismiss();
        filterLeaderboard();
    }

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
        } else if (mode.equalsIgnoreCase("Plank")) {
            this.mode = "Plank";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.plank_icon_white);
        } else {
            this.mode = mode;
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);
        }
        alertDialog.dismiss();
        // Reapplies the filters at once, reading the updated activity label; no Apply tap is
        // needed.
        filterLeaderboard();
    }


    /**
     * Returns a list right away that fills when the response arrives: a "Select date" entry, then
     * "All", then each month with its monthDate key. On a network error only a log is written and
     * the list stays empty.
     */
    public ArrayList<DataList> getMonthData(String eventID) {
        final ArrayList<DataList> myList = new ArrayList<>();
        final StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject que = new JSONObject(response);
                    int responseCode = que.getInt("count");
                    DataList objss = new DataList();
                    // This first entry is a marker: MonthClick opens the custom date dialog for it
                    // instead of applying a month.
                    objss.setRideName("Select date");
                    objss.setMonthDate("Select date");
                    myList.add(objss);
                    DataList objsss = new DataList();
                    objsss.setRideName("All");
                    objsss.setMonthDate("All");
                    myList.add(objsss);
                    if (responseCode > 0) {
                        final JSONArray initialArray = que.getJSONArray("monthData");
                        for (int i = 0; i < initialArray.length(); i++) {
                            JSONObject que1 = initialArray.getJSONObject(i);
                            String month = que1.getString("month");
                            String monthDate = que1.getString("monthDate");
                            DataList objs = new DataList();
                            objs.setRideName(month);
                            objs.setMonthDate(monthDate);
                            myList.add(objs);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                return params;
            }
        };
        requestQueue.add(request);
        return myList;
    }

    /**
     * Copies the three labels into the filter fields, saves them and the current month key under
     * this event's keys, then reloads from page 1 with an empty list.
     */
    public void filterLeaderboard() {
        lactivity = tv_act_name.getText().toString();
        lcity = tv_locaton_name.getText().toString();
        // The month label is saved as lmonth, but the month key sent in the request is lmonthDate,
        // which this method leaves unchanged.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isOnFragment) {
            fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
            isOnFragment = false;
        }
    }

    @Override
    public void LocData(String location) {

    }

    @Override
    public void MonthClick(String month, String lmonthDate) {
        monthdialog.dismiss();
        if(month.equalsIgnoreCase("Select date")){
            datedialog();
        }else {
        tv_month.setText(month);
        lactivity = tv_act_name.getText().toString();
        lcity = tv_locaton_name.getText().toString();
        lmonth = tv_month.getText().toString();
        // The parameter hides the field, so this.lmonthDate is needed to store the new month key.
        this.lmonthDate=lmonthDate;
        // Picking a month drops any custom range, so later pages and refreshes send only the
        // month.
        strt_date="";
        end_date="";
            PrefController.savePrefs(eventID + "lactivity", lactivity, context);
            PrefController.savePrefs(eventID + "lcity", lcity, context);
            PrefController.savePrefs(eventID + "lmonth", lmonth, context);
            PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
            btn_apply.setVisibility(View.GONE);
            // Same reset as filterLeaderboard, so the new month's teams start at rank 1 on page 1.
            pageNo = 1;
            rank = 0;
            data.clear();
        fetchDetails(eventID, pageNo, lactivity, lcity, lmonthDate, strt_date, end_date);
        }
    }

    /**
     * Shows a start and end date dialog; the chosen range goes to strt_date and end_date, and
     * Submit fetches page 1 for that range with no month key.
     */
    public void datedialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_date_filter, null);

        dialogBuilder.setView(layoutView);
        ImageView close = layoutView.findViewById(R.id.close);
        EditText startdate = layoutView.findViewById(R.id.startdate);
        EditText enddate = layoutView.findViewById(R.id.enddate);
        TextView submit = layoutView.findViewById(R.id.submit);
        final AlertDialog dialog = dialogBuilder.create();
        // Color value 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().

                setBackgroundDrawable(new

                        ColorDrawable(0));
        dialog.setCancelable(true);

        dialog.show();
        // Both pickers open on the day this dialog was created.
        final Calendar c = Calendar.getInstance();

        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Day and month are zero-padded; a zero-based month of 2 with day
                                // 5 gives "03" and "05", stored as year-03-05 and shown as
                                // 05-03-year.
                                String day = "";
                                if (dayOfMonth < 10) {
                                    day = "0" + dayOfMonth;
                                } else {
                                    day = "" + dayOfMonth;
                                }
                                String month = "";
                                monthOfYear = monthOfYear + 1;
                                if (monthOfYear < 10) {
                                    month = "0" + (monthOfYear);
                                } else {
                                    month = "" + (monthOfYear);
                                }
                                strt_date = year + "-" + month + "-" + day;
                                startdate.setText(day + "-" + (month) + "-" + year);
                                // A new start date later than the chosen end date clears the end
                                // date, so the range stays in order.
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
            public void onClick(View arg0) {
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The end date can only be set once a start date exists, because
                                // it is checked against strt_date.
                                if (startdate.getText().toString().isEmpty()) {
                                    Toast.makeText(context, "Select start date first", Toast.LENGTH_SHORT).show();
                                } else {
                                    String day = "";
                                    if (dayOfMonth < 10) {
                                        day = "0" + dayOfMonth;
                                    } else {
                                        day = "" + dayOfMonth;
                                    }
                                    String month = "";
                                    monthOfYear = monthOfYear + 1;
                                    if (monthOfYear < 10) {
                                        month = "0" + (monthOfYear);
                                    } else {
                                        month = "" + (monthOfYear);
                                    }
                                    end_date = year + "-" + month + "-" + day;
                                    // The end date is kept when it is on or after the start date;
                                    // otherwise it is cleared and the user is told to pick again.
                                    if (isDateAfter(strt_date, end_date)) {
                                        enddate.setText(day + "-" + (month) + "-" + year);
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
        submit.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View arg0) {
                // Submit does nothing unless both dates are filled in.
                if (!startdate.getText().toString().isEmpty() && !enddate.getText().toString().trim().isEmpty()) {
                    pageNo = 1;
                    rank = 0;
                    data.clear();
                    // The month key is cleared and the month text set to "This Month", which
                    // fetchDetails would also turn into "", so the range alone filters; only these
                    // month values are saved, not the range.
                    lmonthDate="";
                    lmonth="This Month";
                    tv_month.setText("Custom dates");
                    dialog.dismiss();
                    PrefController.savePrefs(eventID + "lmonthdate", lmonthDate, context);
                    PrefController.savePrefs(eventID + "lmonth", lmonth, context);
                    // The month key is passed as "" directly, so the request uses the start and
                    // end dates.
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
     * Despite its name, returns true when startDate is before endDate or on the same day, so equal
     * dates pass; text that cannot be parsed as yyyy-MM-dd returns false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "yyyy-MM-dd";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            return df.parse(startDate).before(df.parse(endDate)) || df.parse(startDate).equals(df.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
