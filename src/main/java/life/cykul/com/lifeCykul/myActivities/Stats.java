/*
 * Loads one rider's statistics for one activity type and shows them on a single screen. onCreate
 * binds the views, reads the "activity" and "riderID" extras and calls getData, which sends them
 * in a Volley POST. The JSON response is turned into overall and this-week rows for a
 * RecyclerView, a personal-best card and a six-month line chart. While parsing it fills the shared
 * fields datearray and distarray, then hands the matched month lists to Graph. The "activityType"
 * value picks the fields read and the units shown: sets for "CountBased", elapsed time for
 * "TimeBased", and distance and speed for anything else. The two bar-chart helpers set up and fill
 * a BarChart from parallel lists of values and labels.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.CustomLinearLayoutManger;
import life.cykul.com.lifeCykul.sidemenu.Profife_ActivityPojo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs "activity" and "riderID" string extras on the launching intent; onCreate reads both, and
 * the request, the titles and the activities shortcut all reuse them.
 */
public class Stats extends AppCompatActivity {
    View runview,cycleview,walkview;
    Context context;
    /**
     * Activity name from the intent; it is also the key looked up in activityIcons and the
     * activityMode value posted to the server.
     */
    String activity="";
    String riderID="";
    RecyclerView rv_data;
    TextView bt_week,bt_month,bt_year,tv_bestdate,tv_dist,tv_avgspeed,tv_duration,tv_bestdist;
    TextView tv_bestavgspd,tv_bestduration,tv_totalrides,tv_actmode,tv_toolbar_name,tv_yaxismax,tv_km,tv_kmh;
    TextView best_distkey,best_avgspdkey;
    LinearLayout ll_runing,ll_walking,ll_cycle,ll_activities,ll_bestdist,ll_bestavgspd,ll_nodata;
    RelativeLayout rl_progress_center;
    BarChart monthsstats ;
    CardView graph,personalbest;
    LineChart graphlineChart;
    ImageView iv_dur,iv_avg,iv_dist;
    /**
     * Monthly totals built while parsing activityData12WD, formatted with df, in the order the
     * months first appear in the response; Graph reads it for the maximum label.
     */
    ArrayList<String> distarray=new ArrayList<>();
    /**
     * Names of the six months before the current one, filled by the response handler and then
     * reversed so the oldest comes first.
     */
    ArrayList<String> datearray=new ArrayList<>();
    /**
     * Always two decimals, so a total of 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");


    BarChart severityBarChart;
    ImageView iv_acticon;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
         context = Stats.this;

        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);



        // getStringExtra returns null when an extra is absent, and riderID is later used with
        // equalsIgnoreCase in the click handler, so this screen relies on both extras being
        // present.
        Intent intent=getIntent();
        activity=intent.getStringExtra("activity");
        riderID=intent.getStringExtra("riderID");

        rv_data=findViewById(R.id.rv_data);
        monthsstats = findViewById(R.id.monthsstats);
        graphlineChart = findViewById(R.id.graphlineChart);
        severityBarChart = findViewById(R.id.severityBarChart);
        ll_cycle = findViewById(R.id.ll_cycle);
        ll_walking = findViewById(R.id.ll_walking);
        ll_runing = findViewById(R.id.ll_runing);
        tv_actmode = findViewById(R.id.tv_actmode);
        cycleview = findViewById(R.id.cycleview);
        runview = findViewById(R.id.runview);
        walkview = findViewById(R.id.walkview);

        bt_week = findViewById(R.id.bt_week);
        bt_month = findViewById(R.id.bt_month);
        bt_year = findViewById(R.id.bt_year);
        rl_progress_center = findViewById(R.id.rl_progress_center);

        tv_bestdate=findViewById(R.id.tv_bestdate);
        ll_activities=findViewById(R.id.ll_activities);

        best_distkey=findViewById(R.id.best_distkey);
        best_avgspdkey=findViewById(R.id.best_avgspdkey);
        iv_acticon=findViewById(R.id.iv_acticon);
        ll_bestdist=findViewById(R.id.ll_bestdist);
        ll_bestavgspd=findViewById(R.id.ll_bestavgspd);

        graph=findViewById(R.id.graph);
        personalbest=findViewById(R.id.personalbest);
        ll_nodata=findViewById(R.id.ll_nodata);
        iv_dur=findViewById(R.id.iv_dur);
        iv_avg=findViewById(R.id.iv_avg);
        iv_dist=findViewById(R.id.iv_dist);
        tv_dist=findViewById(R.id.tv_dist);
        tv_avgspeed=findViewById(R.id.tv_avgspeed);
        tv_duration=findViewById(R.id.tv_duration);
        tv_bestdist=findViewById(R.id.tv_bestdist);
        tv_bestavgspd=findViewById(R.id.tv_bestavgspd);
        tv_bestduration=findViewById(R.id.tv_bestduration);
        tv_totalrides=findViewById(R.id.tv_totalrides);
        tv_yaxismax=findViewById(R.id.tv_yaxismax);
        tv_km=findViewById(R.id.tv_km);
        tv_kmh=findViewById(R.id.tv_kmh);
        tv_toolbar_name=findViewById(R.id.tv_toolbar_name);
        // Titles are built by appending text to the raw activity name, e.g. an activity of
        // "Running" gives "Running Stats".
        tv_toolbar_name.setText(activity+" Stats");
        tv_actmode.setText(activity+" - Personal Best");

        // Stores the rider and activity filters in PrefController and starts MyActivities; the
        // event, mobile, rider name and department keys are overwritten with empty strings.
        ll_activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefController.savePrefs("meventID","",context);
                PrefController.savePrefs("mriderID",riderID,context);
                PrefController.savePrefs("type","leader",context);
                // The label "My Activities" is chosen only when the viewed rider matches the
                // "riderID" saved in preferences; any other rider gets "Activities".
                if(riderID.equalsIgnoreCase(PrefController.loadPreferences("riderID","",context))){
                    PrefController.savePrefs("mname","My Activities",context);
                }else{
                    PrefController.savePrefs("mname","Activities",context);
                }
                PrefController.savePrefs("mactivity",activity,context);
                PrefController.savePrefs("mmobno","",context);
                PrefController.savePrefs("ridername","",context);
                PrefController.savePrefs("key","leaderBoard",context);
                PrefController.savePrefs("mdepartmentID","",context);
                Intent intent = new Intent(Stats.this, MyActivities.class);
                startActivity(intent);
            }
        });

        // The three period buttons only swap backgrounds so that the tapped one gets
        // save_button_bg; none of them requests new data.
        bt_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bt_week.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
                bt_month.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_year.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));

            }
        });
        bt_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bt_week.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_month.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
                bt_year.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
            }
        });
        bt_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bt_week.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_month.setBackground(getResources().getDrawable(R.drawable.green_rectangular_boder_curve));
                bt_year.setBackground(getResources().getDrawable(R.drawable.save_button_bg));
            }
        });

        // Stats load once per creation; the views are filled later, when the asynchronous response
        // arrives.
        getData();
    }

    /**
     * Posts activityMode and rider_id and fills every card from the reply; when Utils reports no
     * connection a dialog is shown instead and no request is made.
     */
    private void getData() {
        if (Utils.isNetConnected(Stats.this)) {
            // Both lists are appended to by the response handler, so clearing them first stops
            // values from an earlier call mixing in.
            datearray.clear();
            distarray.clear();
            rl_progress_center.setVisibility(View.VISIBLE);
            // A new RequestQueue is created on each call, using the application context.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/departments/statsByActivityTypes.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("Response_goalslist",""+response);
                        // A parse failure or a missing required key anywhere below jumps to the
                        // catch, which only hides the progress view; rows and cards already set
                        // stay as they are.
                        JSONObject jsonObj = new JSONObject(response);
                        List<Profife_ActivityPojo> profife_activityPojos=new ArrayList<Profife_ActivityPojo>();

                        //Overall, this week

                        String activityLogType=jsonObj.getString("activityType");


                        if(jsonObj.has("activityIcons")){
                            JSONObject icons=jsonObj.getJSONObject("activityIcons");
                            // getString throws when the icons object has no key for this activity,
                            // and that aborts the rest of the parsing.
                            String icon=icons.getString(activity);
                            Glide.with(context).load(icon).into(iv_acticon);
                        }

                        // The cards are shown before their sections are parsed, so they stay
                        // visible even if a later key is missing.
                        graph.setVisibility(View.VISIBLE);
                        personalbest.setVisibility(View.VISIBLE);
                        ll_activities.setVisibility(View.VISIBLE);


                        // Each summary section becomes one row for StatsAdapter; a missing section
                        // just leaves its row out.
                        if(jsonObj.has("totalActivityData")){
                            JSONObject totalActivityData=jsonObj.getJSONObject("totalActivityData");
                            String days="";
                            String hours="";
                            String mins="";
                            String duration=totalActivityData.getString("duration");
                            // The duration needs three colon-separated fields; with fewer, arr[1]
                            // or arr[2] throws and parsing ends.
                            String arr[]=duration.split(":");
                            days=arr[0];
                            hours=arr[1];
                            mins=arr[2];

                                tv_totalrides.setText(totalActivityData.getString("totalActivities")+" "+activity);


                            Profife_ActivityPojo profife_activityPojo=new Profife_ActivityPojo();

                            if(activityLogType.equals("CountBased")){
                                // When the first two fields are both "0" the third is kept, so
                                // "0:0:45" shows "0h 0m 45s "; otherwise only two are shown, so
                                // "2:15:30" shows "2h 15m".
                                if(days.equals("0")&&hours.equals("0"))
                                    profife_activityPojo.setDuration(days +"h "+hours+"m "+mins+"s ");
                                else
                                profife_activityPojo.setDuration(days +"h "+hours+"m");

                                // Null or empty sets and pace fall back to "0", so the row always
                                // has text to show.
                                if(totalActivityData.isNull("sets")||totalActivityData.getString("sets").equals(""))
                                    profife_activityPojo.setSets("0");
                                else
                                profife_activityPojo.setSets(totalActivityData.getString("sets"));

                                if(totalActivityData.isNull("avgPace")||totalActivityData.getString("avgPace").equals(""))
                                    profife_activityPojo.setPace("0");
                                else
                                profife_activityPojo.setPace(totalActivityData.getString("avgPace"));

                            }else if(activityLogType.equals("TimeBased")){
                                // TimeBased rows carry zeros for pace and sets and keep the raw
                                // colon-separated duration without formatting.
                                profife_activityPojo.setPace("0");
                                profife_activityPojo.setSets("0");
                                profife_activityPojo.setDuration(totalActivityData.getString("duration"));

                            }else{
                                if(days.equals("0")&&hours.equals("0"))
                                    profife_activityPojo.setDuration(days +"h "+hours+"m "+mins+"s ");
                                else
                                    profife_activityPojo.setDuration(days +"h "+hours+"m");

                                // Null or empty distance and average speed fall back to "0", as
                                // sets and pace do for CountBased.
                                if(totalActivityData.isNull("distance")||totalActivityData.getString("distance").equals(""))
                                    profife_activityPojo.setDistance("0");
                                else
                                    profife_activityPojo.setDistance(totalActivityData.getString("distance"));

                                if(totalActivityData.isNull("avgspeed")||totalActivityData.getString("avgspeed").equals(""))
                                    profife_activityPojo.setAvgspeed("0");
                                else
                                profife_activityPojo.setAvgspeed(totalActivityData.getString("avgspeed"));
                            }

                            // The header labels the row in StatsAdapter; the overall row is added
                            // before the weekly one, so the list shows them in that order.
                            profife_activityPojo.setHeader("Overall data");
                            profife_activityPojo.setActivityType(activityLogType);

                            profife_activityPojos.add(profife_activityPojo);
                        }
                        // Same parsing as totalActivityData, applied to the current week's
                        // figures.
                        if(jsonObj.has("thisWeekData")){
                            JSONObject thisWeekData=jsonObj.getJSONObject("thisWeekData");
                            String days="";
                            String hours="";
                            String mins="";
                            String duration=thisWeekData.getString("duration");
                            String arr[]=duration.split(":");
                            days=arr[0];
                            hours=arr[1];
                            mins=arr[2];

                            Profife_ActivityPojo profife_activityPojo=new Profife_ActivityPojo();
                            if(activityLogType.equals("CountBased")){
                                if(days.equals("0")&&hours.equals("0"))
                                    profife_activityPojo.setDuration(days +"h "+hours+"m "+mins+"s ");
                                else
                                profife_activityPojo.setDuration(days +"h "+hours+"m");

                                if(thisWeekData.isNull("sets")||thisWeekData.getString("sets").equals(""))
                                    profife_activityPojo.setSets("0");
                                else
                                profife_activityPojo.setSets(thisWeekData.getString("sets"));

                                if(thisWeekData.isNull("avgPace")||thisWeekData.getString("avgPace").equals(""))
                                    profife_activityPojo.setPace("0");
                                else
                                profife_activityPojo.setPace(thisWeekData.getString("avgPace"));

                            }else if(activityLogType.equals("TimeBased")){
                                profife_activityPojo.setPace("0");
                                profife_activityPojo.setSets("0");
                                profife_activityPojo.setDuration(thisWeekData.getString("duration"));

                            }else{
                                if(days.equals("0")&&hours.equals("0"))
                                    profife_activityPojo.setDuration(days +"h "+hours+"m "+mins+"s ");
                                else
                                    profife_activityPojo.setDuration(days +"h "+hours+"m");

                                if(thisWeekData.isNull("distance")||thisWeekData.getString("distance").equals(""))
                                    profife_activityPojo.setDistance("0");
                                else
                                profife_activityPojo.setDistance(thisWeekData.getString("distance"));

                                if(thisWeekData.isNull("avgspeed")||thisWeekData.getString("avgspeed").equals(""))
                                    profife_activityPojo.setAvgspeed("0");
                                else
                                profife_activityPojo.setAvgspeed(thisWeekData.getString("avgspeed"));
                            }

                            profife_activityPojo.setHeader("This week");
                            profife_activityPojo.setActivityType(activityLogType);
                            profife_activityPojos.add(profife_activityPojo);
                        }


                        Log.d("roundlist", profife_activityPojos.toString());

                        // A new adapter and layout manager are set on every response instead of
                        // updating an existing adapter.
                        StatsAdapter statsAdapter = new StatsAdapter(context,profife_activityPojos);
                        rv_data.setLayoutManager(new CustomLinearLayoutManger(context));
                        rv_data.setAdapter(statsAdapter);
                        statsAdapter.notifyDataSetChanged();

                        //PERSONAL BEST
                        if(jsonObj.has("activityDataMyBest")){
                            JSONArray activityDataMyBestarray=jsonObj.getJSONArray("activityDataMyBest");
                            // Only the first element is used; an empty array makes
                            // getJSONObject(0) throw.
                            JSONObject activityDataMyBest=activityDataMyBestarray.getJSONObject(0);

                            // For CountBased the distance and speed slots are reused for sets and
                            // seconds per set: their icons are hidden and the unit labels are
                            // replaced.
                            if(activityLogType.equals("CountBased")){
                                iv_dur.setVisibility(View.GONE);
                                iv_avg.setVisibility(View.GONE);
                                iv_dist.setVisibility(View.GONE);

                                tv_bestduration.setText(activityDataMyBest.getString("movingTime"));
                                if(activityDataMyBest.isNull("sets"))
                                    tv_bestdist.setText("0");
                                else
                                    tv_bestdist.setText(activityDataMyBest.getString("sets"));

                                if(activityDataMyBest.isNull("pace"))
                                    tv_bestavgspd.setText("0");
                                else
                                    tv_bestavgspd.setText(activityDataMyBest.getString("pace"));
                                best_distkey.setText("sets");
                                best_avgspdkey.setText("sec/set");

                            }else if(activityLogType.equals("TimeBased")){
                                // TimeBased shows only the elapsed time; the distance and speed
                                // rows are hidden.
                                ll_bestavgspd.setVisibility(View.GONE);
                                ll_bestdist.setVisibility(View.GONE);
                                tv_bestduration.setText(activityDataMyBest.getString("elapsedTime"));
                            }else{

                                tv_bestduration.setText(activityDataMyBest.getString("movingTime"));
                                tv_bestdist.setText(activityDataMyBest.getString("distance"));
                                // The speed text is changed only when the value is non-empty;
                                // otherwise it keeps its layout text.
                                if(!activityDataMyBest.getString("avgspeed").equals("")||!activityDataMyBest.getString("avgspeed").isEmpty()){
                                    tv_bestavgspd.setText(activityDataMyBest.getString("avgspeed"));
                                }

                            }

                            // The date is shown only when it is neither blank nor "0". It is
                            // parsed as yyyy-MM-dd and shown as day, short month and year after
                            // "On,".
                            if(!activityDataMyBest.getString("activityDate").trim().equals("")) {
                                if (!activityDataMyBest.getString("activityDate").trim().equals("0") && !activityDataMyBest.isNull("activityDate")) {
                                    Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(activityDataMyBest.getString("activityDate"));
                                    SimpleDateFormat df2 = new SimpleDateFormat("dd MMM yyyy");
                                    tv_bestdate.setText("On," + df2.format(date1));
                                }
                            }
                        }


                        //GRAPH 1
                        if(jsonObj.has("activityData12WD")){
                            JSONArray activityData12WD=jsonObj.getJSONArray("activityData12WD");
                            // Starting from the current time, each loop step moves back one month,
                            // so the current month is never included.
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date());
                            SimpleDateFormat monthinString = new SimpleDateFormat("MMM");
                            Log.d("presentmonth",""+monthinString.format(cal.getTime()));
                            ArrayList<String> mnth_chartlist=new ArrayList<>();
                            ArrayList<String> mnth_distlist=new ArrayList<>();

                            //get last six months
                            for (int am=1; am<7; am++) {
                                cal.add(Calendar.MONTH, -1);
                                Log.d("month", monthinString.format(cal.getTime())+""+am);
                                datearray.add(monthinString.format(cal.getTime()));
                            }
                            Log.d("last6months",""+datearray);
                            // An empty array hides the chart card and the line chart and puts a
                            // message in the max label instead.
                            if(activityData12WD.length()>0){

                                Float totaldistlist = 0.0f;
                                ArrayList<String> monthsofjsonarray=new ArrayList<>();
                                String monthcheck="",compareDate="0";
                                // Groups consecutive entries by month number, sums each month and
                                // emits a total whenever the month changes and once more at the
                                // last entry. Trace: months 03, 03, 04 with values 2, 3, 5 give
                                // before 0, 2, 5 and running totals 2, 5, 10. At the third entry
                                // "5.00" and Mar are added and the total drops to 5; at the end
                                // "5.00" and Apr are added. A month that shows up again after
                                // another month gets a second total.
                                for (int i = 0; i<activityData12WD.length(); i++) {

                                    JSONObject obj = activityData12WD.getJSONObject(i);
                                    // The key is the literal "date(activityDate)", and its value
                                    // must split into at least three dash-separated parts.
                                    String date= obj.getString("date(activityDate)");
                                    String[] splitDate = date.split("-");
                                    String year = splitDate[0];
                                    String month = splitDate[1];
                                    String day = splitDate[2];

                                    SimpleDateFormat simpledf = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM");

                                    // The first entry sets the month being summed and the date
                                    // later used for its label.
                                    if(i==0) {
                                        monthcheck = obj.getString("date(activityDate)");
                                        compareDate = month;
                                    }

                                    //Get distance from each month
                                    Float before=totaldistlist;
                                    if(activityLogType.equals("CountBased")){
                                        String setsnumber=obj.getString("sets");
                                        totaldistlist=totaldistlist+Float.valueOf(setsnumber);

                                    }else if(activityLogType.equals("TimeBased")){
                                        // Only the minutes and seconds fields are added, so
                                        // "0:12:30" counts as 12*60+30 = 750 seconds; the first
                                        // field adds nothing.
                                        String duration=obj.getString("elapsedTime");
                                        String arr[]=duration.split(":");
                                        String mintues=arr[1];
                                        String seconads=arr[2];
                                        int m=Integer.parseInt(mintues);
                                        int s=Integer.parseInt(seconads);
                                        int inseconads=(m*60)+s;
                                        totaldistlist=totaldistlist+Float.valueOf(inseconads);
                                    }else{
                                        String dist=obj.getString("distance");
                                        totaldistlist=totaldistlist+Float.valueOf(dist);

                                    }

                                    // On a month change the previous month's sum is recorded with
                                    // a label taken from monthcheck; subtracting before leaves
                                    // only this entry's value as the new month's start.
                                    if(!month.equalsIgnoreCase(compareDate)){
                                        distarray.add(String.valueOf(df.format(before)));

                                        Date date1 = simpledf.parse(monthcheck);
                                        monthsofjsonarray.add(simpleDateformat.format(date1));

                                        totaldistlist=totaldistlist-before;
                                        monthcheck= obj.getString("date(activityDate)");
                                        compareDate=month;

                                    }

                                       // The last entry always closes the month in progress,
                                       // including when it started a new month in this same pass.
                                       if(i==activityData12WD.length()-1){
                                            distarray.add(String.valueOf(df.format(totaldistlist)));

                                            Date date1 = simpledf.parse(monthcheck);
                                            monthsofjsonarray.add(simpleDateformat.format(date1));
                                        }
                                }

                                // Reversing puts the oldest month first, so the chart reads left
                                // to right in time.
                                Collections.reverse(datearray);
                                //Compare data here
                                int m=0;
                                // Each of the six months gets a value. A month named in
                                // monthsofjsonarray takes the next distarray entry through counter
                                // m; the others get "0". With datearray Jan..Jun and response
                                // months Mar and Apr holding "5.00" and "7.50", the values are 0,
                                // 0, 5.00, 7.50, 0, 0. Matching uses the month name only, not the
                                // year.
                                for (int i = 0; i<datearray.size(); i++) {
                                    if (monthsofjsonarray.contains(datearray.get(i))) {
                                        mnth_chartlist.add(datearray.get(i));
                                        mnth_distlist.add(distarray.get(m));
                                        m++;
                                    } else{
                                        mnth_chartlist.add(datearray.get(i));
                                        mnth_distlist.add("0");
                                    }
                                }
                                Log.d("datearray",mnth_chartlist.toString());
                                Log.d("distarray",mnth_distlist.toString());
                                Graph(activityLogType,mnth_chartlist,mnth_distlist);

                            }else{
                                // With no chart data the max label is reused as a message.
                                tv_yaxismax.setText("Not done an activity in past few months");
                                graph.setVisibility(View.GONE);
                                graphlineChart.setVisibility(View.GONE);

                            }

                        }else{
                            graph.setVisibility(View.GONE);
                            tv_yaxismax.setText("Not done an activity in past few months");
                            graphlineChart.setVisibility(View.GONE);
                        }

                        // The progress view is hidden here on success, and also in the catch and
                        // in the error handler.
                        rl_progress_center.setVisibility(View.GONE);

                    } catch (Exception e) {

                        e.printStackTrace();
                        rl_progress_center.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the progress view is hidden and the no-data
                    // layout is shown; the cards keep their previous visibility.
                    Log.e("err",""+error.getMessage());
                    rl_progress_center.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> postparm = new HashMap<>();
                    postparm.put("activityMode", activity);
                    postparm.put("rider_id", riderID);
                    Log.e("Params",""+postparm.toString());
                    return postparm;
                }
            };
            queue.add(jsObjRequest);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            jsObjRequest.setShouldCache(false);
        } else
            Utils.showDialog(Stats.this);
    }

    /**
     * Sets up a bar chart as a fixed display: no description, legend, touch, zoom or highlight,
     * only the left axis with labels starting at 0, and the x axis at the bottom.
     */
    private void initializeBarChart(BarChart monthsstats) {

        monthsstats.getDescription().setEnabled(false);

        monthsstats.setPinchZoom(false);
        monthsstats.setDrawBarShadow(false);
        monthsstats.setDrawGridBackground(false);

        XAxis barchartxAxis = monthsstats.getXAxis();
        barchartxAxis.setDrawGridLines(false);
        barchartxAxis.setTextSize(8f);

        monthsstats.getAxisLeft().setDrawGridLines(true);
        monthsstats.getAxisRight().setDrawGridLines(false);
        monthsstats.getAxisRight().setEnabled(false);
        monthsstats.getAxisLeft().setEnabled(true);

        monthsstats.getXAxis().setDrawGridLines(false);

        monthsstats. getAxisLeft().

                setAxisMinimum(0f);

        monthsstats.getAxisRight().setAxisMinimum(0f);
        monthsstats.getLegend().setEnabled(false);
        monthsstats.getAxisRight().setDrawLabels(false);
        monthsstats.getAxisLeft().setDrawLabels(true);
        monthsstats.setTouchEnabled(false);

        monthsstats.setHighlightPerTapEnabled(false);
        monthsstats.setDoubleTapToZoomEnabled(false);

        monthsstats.getXAxis().setEnabled(true);

        monthsstats.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        monthsstats.invalidate();

    }
    /**
     * Plots the yAxis values as bars at x = 0, 1, 2, … with labels from the xAxis strings. yAxis
     * must be non-empty and numeric, because its first element is the starting maximum.
     */
    private void createBarChart(ArrayList<String> yAxis,ArrayList<String> xAxis, BarChart timebargraph,String chartTitle) {

        ArrayList<BarEntry> barChartEntries = new ArrayList<>();
        float maxValueofchart=Float.parseFloat(yAxis.get(0));
        for(int i=0; i<yAxis.size(); i++)
        {
            if(Float.parseFloat(yAxis.get(i))>maxValueofchart){
                maxValueofchart=Float.parseFloat(yAxis.get(i));
            }
            BarEntry barEntry = new BarEntry((float) i, Float.parseFloat(yAxis.get(i)));
            barChartEntries.add(barEntry);
        }
        // The left axis top is the largest value, so the tallest bar reaches the top; values 3, 8,
        // 5 give a maximum of 8.
        timebargraph.getAxisLeft().setAxisMaximum(maxValueofchart);
        // When the chart already has data, only the first set's values and colour are replaced and
        // the axis setup is left as it was.
        if (timebargraph.getData() != null &&
                timebargraph.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) timebargraph.getData().getDataSetByIndex(0);
            set1.setValues(barChartEntries);
            set1.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});
            timebargraph.getData().notifyDataChanged();
            timebargraph.notifyDataSetChanged();

        } else {

            BarDataSet set1 = new BarDataSet(barChartEntries, "");
            // Bar colour follows chartTitle: each of the two 5km titles has its own colour, and
            // any other title uses colorPrimary.
            if(chartTitle.equalsIgnoreCase("Time taken for every 5km")){
                set1.setColors(new int[]{getResources().getColor(R.color.theme_primary_dark)});
            }else if(chartTitle.equalsIgnoreCase("Speed for every 5km")){
                set1.setColors(new int[]{getResources().getColor(R.color.violet)});
            }else{
                set1.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});
            }

            set1.setDrawValues(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Bar width is in x-axis units, and bars are one unit apart, so 0.30 leaves wide gaps
            // between them.
            data.setBarWidth(0.30f);

            timebargraph.setData(data);
            timebargraph.setFitBars(true);
            XAxis xAxis1 = timebargraph.getXAxis();
            xAxis1.setGranularity(1f);
            xAxis1.setGranularityEnabled(true);
            // Granularity 1 and one label per entry give one label per bar;
            // IndexAxisValueFormatter maps index 0 to xAxis.get(0), and so on.
            xAxis1.setLabelCount(xAxis.size());
            xAxis1.setAxisMinimum(0f);
            xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxis));

            // Each set's flag is flipped, and set1 was just set to draw values, so the values end
            // up hidden.
            for (IDataSet set : timebargraph.getData().getDataSets())
                set.setDrawValues(!set.isDrawValuesEnabled());

            timebargraph.invalidate();
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


    /**
     * Draws the six-month line chart from parallel lists of month labels and values, then writes
     * the largest monthly total with its unit into tv_yaxismax. distLists must be at least as long
     * as chartlist, and any exception is caught and only logged.
     */
    private void Graph(String activitytype,ArrayList<String> chartlist, ArrayList<String> distLists) {
        try {

            ArrayList<Float> data_lineY = new ArrayList<>();
            ArrayList<String> dataX = new ArrayList<>();
            for (int i = 0; i < chartlist.size(); i++) {
                dataX.add(chartlist.get(i));
                // Float.valueOf throws on a non-numeric entry, which sends control to the catch
                // before the chart is set.
                data_lineY.add(Float.valueOf(distLists.get(i)));
            }

            ArrayList<Entry> dataY = new ArrayList<>();
            ArrayList<String> xEntrys = new ArrayList<>();
            for (int p = 0; p < data_lineY.size(); p++) {
                // Points sit at x = 0, 1, 2, …, so the formatter can turn an x value back into a
                // list index.
                dataY.add(new Entry(p, Float.valueOf(data_lineY.get(p))));
            }
            for (int j = 0; j < dataX.size(); j++) {
                xEntrys.add(dataX.get(j));
            }

            Log.d("asa","data Y 1"+dataY);
            Log.d("asa","data X 1"+xEntrys);



            LineDataSet lineDataSet = new LineDataSet(dataY, "Past 6 months");

            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
            lineDataSet.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            lineDataSet.setColor(getResources().getColor(R.color.btn_color));
            lineDataSet.setFillColor(getResources().getColor(R.color.theme_primary_light) );
            XAxis xAxis1 = graphlineChart.getXAxis();
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setGranularityEnabled(true);
            xAxis1.setDrawGridLines(false);
            // Asks for one label per month; passing false means the count is not forced.
            xAxis1.setLabelCount(chartlist.size(),false);
            xAxis1.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    Log.d("asa","data X"+xEntrys);
                    // The modulo keeps the index inside the list, so an axis value of 7 with six
                    // labels maps to the label at index 1.
                    return xEntrys.get((int) value % xEntrys.size());
                }
            });

            graphlineChart.getAxisLeft().setDrawGridLines(true);
            graphlineChart.getXAxis().setDrawGridLines(true);
            graphlineChart.getAxisRight().setDrawGridLines(true);

            YAxis rightAxis = graphlineChart.getAxisRight();
            // Both y axes are hidden, so the only scale shown is the text set in tv_yaxismax
            // below.
            graphlineChart.getAxisLeft().setEnabled(false);
            rightAxis.setEnabled(false);

            //Hide the chart description
            graphlineChart.getDescription().setEnabled(false);

//Animate the drawing of the chart to show the data in more pleasant way
            graphlineChart.animateX(1000);

//enable touch gestures
            graphlineChart.setTouchEnabled(true);
            // Touch stays on for dragging and pinching, but double-tap zoom is off.
            graphlineChart.setDoubleTapToZoomEnabled(false);

            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);

            //To hide dashed line from the chart
            lineDataSet.disableDashedLine();

            LineData lineData = new LineData(lineDataSet);

            graphlineChart.setData(lineData);

            //To redraw chart, it is useful when you update line data after
            graphlineChart.invalidate();


            // compare the formatted totals by numeric value, not as text
            String maxValue = Collections.max(distarray, new Comparator<String>() {
                @Override
                public int compare(String first, String second) {
                    return Float.compare(Float.parseFloat(first), Float.parseFloat(second));
                }
            });
            // maxValue is one of the formatted monthly totals in distarray, such as "7.50"; the
            // unit is sets for CountBased, seconds for TimeBased and km otherwise.
            if(activitytype.equals("CountBased")){
                tv_yaxismax.setText(maxValue+" sets");
            }else if(activitytype.equals("TimeBased")){
                tv_yaxismax.setText(maxValue+" secs");
            }else{
                tv_yaxismax.setText(maxValue+" km");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
