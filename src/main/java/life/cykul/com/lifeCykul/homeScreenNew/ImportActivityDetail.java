/*
 * Shows one imported ride activity: header text from the launching Intent, a 24-bar hour-of-day
 * distance chart, and two lists switched by tabs. onCreate reads the extras, wires the tabs and
 * buttons, and calls getData("all"). getData POSTs the rider, challenge and activity ids, fills
 * the per-activity list, and turns the histogram array into the 24-entry distlist. From distlist
 * it sets up the chart through initializeBarChart, graphdata and createBarChart, and builds the
 * hourly list in getHourlyData. The hourly tab later reuses the stored distlist without a new
 * request, while the activity tab calls getData("activities") again.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImportDetailAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.GraphModel;
import life.cykul.com.lifeCykul.homeScreenNew.models.ImportDetailModel;
import life.cykul.com.lifeCykul.myActivities.SettingsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportActivityDetail extends AppCompatActivity {

    ImageView img_back,img_settings;
    Context context;
    String riderId,challengeID,activityID;
    TextView tv_name,tv_activitydate,tv_activityname,tv_synctype,tv_nodata,more,hourlytab,activitybasedtab;
    RecyclerView recyclerView,recycle_activities;
    ProgressBar progressbar;
    LinearLayout ll_nodata,tabs;
    /**
     * Header strings start empty so the emptiness checks in onCreate work before any extra is
     * copied in; isless_one is never assigned in the code shown.
     */
    String name="",challengename="",syctype="",ridedate="",activityName="",full_activityname="",isless_one="";
    ImportDetailAdapter importDetailAdapter;
    View view_hourly,view_activity;
    String rider_id,activity;
    BarChart severityBarChart;
    /**
     * Shared state between getData and getHourlyData: after a successful response with histogram
     * data it holds exactly 24 distance strings, one per hour from 0 to 23; until then it is
     * empty.
     */
    ArrayList<String> distlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_detail);

        context=this;
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setColorFilter(getResources().getColor(R.color.colorBlack));
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_activitydate=(TextView)findViewById(R.id.tv_activitydate);
        tv_activityname=(TextView)findViewById(R.id.tv_activityname);
        tv_synctype=(TextView)findViewById(R.id.tv_synctype);
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        recycle_activities=(RecyclerView)findViewById(R.id.recycle_activities);
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        hourlytab=(TextView)findViewById(R.id.hourlytab);
        activitybasedtab=(TextView)findViewById(R.id.activitybasedtab);
        view_hourly=(View)findViewById(R.id.view_hourly);
        view_activity=(View)findViewById(R.id.view_activity);
        img_settings=(ImageView)findViewById(R.id.img_settings);
        more=(TextView)findViewById(R.id.more);
        severityBarChart=findViewById(R.id.severityBarChart);
        tabs=findViewById(R.id.tabs);

        img_settings.setColorFilter(getResources().getColor(R.color.colorBlack));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recycle_activities.setLayoutManager(new LinearLayoutManager(context));

        // Every extra read below must be present in the Intent, because trim is called directly on
        // each getStringExtra result.
        Intent intent = getIntent();
        name=intent.getStringExtra("riderName").trim();
        challengename=intent.getStringExtra("ChallengeName").trim();
        syctype=intent.getStringExtra("syncType").trim();
        ridedate=intent.getStringExtra("date").trim();
        riderId=intent.getStringExtra("riderID").trim();
        challengeID=intent.getStringExtra("eventID").trim();
        activityID=intent.getStringExtra("activityID").trim();
        activityName=intent.getStringExtra("activityName").trim();
        activity=intent.getStringExtra("activity").trim();

        // The rider id saved in preferences is compared case-insensitively with the riderID extra,
        // so the settings icon shows only when the viewer owns this activity.
        rider_id=PrefController.loadPreferences("riderID","",ImportActivityDetail.this);

        if(rider_id.equalsIgnoreCase(riderId)){
            img_settings.setVisibility(View.VISIBLE);
        }else{
            img_settings.setVisibility(View.GONE);
        }


        // Switches to the hourly view by restyling both tabs and swapping which RecyclerView is
        // visible. The list is rebuilt from the distlist already in memory, so before the first
        // histogram arrives it shows an empty adapter.
        hourlytab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressbar.setVisibility(View.VISIBLE);
                hourlytab.setBackgroundColor(getResources().getColor(R.color.white));
                view_hourly.setVisibility(View.VISIBLE);
                activitybasedtab.setBackgroundColor(getResources().getColor(R.color.shimmerBackground));
                view_activity.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recycle_activities.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                getHourlyData();
            }
        });

        // Switches to the per-activity view and fetches again with "activities". That mode caps
        // the list at ten rows and may show the more link.
        activitybasedtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressbar.setVisibility(View.VISIBLE);
                hourlytab.setBackgroundColor(getResources().getColor(R.color.shimmerBackground));
                view_hourly.setVisibility(View.GONE);
                activitybasedtab.setBackgroundColor(getResources().getColor(R.color.white));
                view_activity.setVisibility(View.VISIBLE);
                recycle_activities.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                getData("activities");
            }
        });

        // The first load uses "all", which is not "activities", so the full sorted activity list
        // is shown and the more link is left as the layout set it.
        getData("all");

        // Upper-cases only the first character, e.g. "manual" becomes "Manual". The isEmpty guard
        // keeps substring(0, 1) from running on an empty string.
        if(!syctype.isEmpty()){
            String mCapitalized = syctype.substring(0, 1).toUpperCase() + syctype.substring(1);
            tv_synctype.setText(mCapitalized);
        }
        tv_name.setText(name);

        tv_activitydate.setText(ridedate);
        // Joins challenge and activity names with a comma when both are set, e.g. "Winter Ride,
        // Morning Loop". If only one is set, that one is used alone. If both are empty, the second
        // branch assigns the empty activityName.
        if(!challengename.isEmpty()&&!activityName.isEmpty()){
            full_activityname=challengename+", "+activityName;
        }else if(challengename.isEmpty()){
            full_activityname=activityName;
        }else if(activityName.isEmpty()){
            full_activityname=challengename;
        }
        tv_activityname.setText(full_activityname);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Before opening settings, the ids, challenge name and activity mode for this activity are
        // written to preferences, and several other keys are reset to empty. "from" is set to
        // "importpage". The settings screen is started with request code 1.
        img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IxtelinSDK.logAppEvent("ActivitySettingsClicked");
                Intent intent = new Intent(context,SettingsActivity.class);
                PrefController.savePrefs("eventID",challengeID,context);
                PrefController.savePrefs("dist","",context);
                PrefController.savePrefs("activityID",activityID,context);
                PrefController.savePrefs("chname",challengename,context);
                PrefController.savePrefs("mapAccess","",context);
                PrefController.savePrefs("dataAccess","",context);
                PrefController.savePrefs("finished","",context);
                PrefController.savePrefs("dist","",context);
                PrefController.savePrefs("avgSpeed","",context);
                PrefController.savePrefs("activityMode",activity,context);
                PrefController.savePrefs("activityBase","",context);
                PrefController.savePrefs("from","importpage",context);
                startActivityForResult(intent,1);

            }
        });


        // Opens the full activity detail screen, passing the same event, rider and activity ids
        // that were used for the request.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context, ImportActivityAllDetail.class);
                i.putExtra("eventID",challengeID);
                i.putExtra("riderID",riderId);
                i.putExtra("activityID",activityID);
                startActivity(i);
            }
        });


    }

    /**
     * Sets the shared chart's static look: no description or legend, no touch or zoom, a bottom X
     * axis, and only the left Y axis enabled with grid lines and labels. Both Y axes start at 0.
     * getData calls this before each graphdata call.
     */
    private void initializeBarChart() {

        severityBarChart.getDescription().setEnabled(false);
        severityBarChart.setPinchZoom(false);
        severityBarChart.setDrawBarShadow(false);
        severityBarChart.setDrawGridBackground(false);
        XAxis xaxis = severityBarChart.getXAxis();
        xaxis.setDrawGridLines(false);
        severityBarChart.getAxisLeft().setDrawGridLines(true);
        severityBarChart.getAxisRight().setDrawGridLines(false);
        severityBarChart.getAxisRight().setEnabled(false);
        severityBarChart.getAxisLeft().setEnabled(true);
        severityBarChart.getXAxis().setDrawGridLines(false);
        severityBarChart.getAxisLeft().setAxisMinimum(0f);
        severityBarChart.getAxisRight().setAxisMinimum(0f);
        severityBarChart.getLegend().setEnabled(false);
        severityBarChart.getAxisRight().setDrawLabels(false);
        severityBarChart.getAxisLeft().setDrawLabels(true);
        severityBarChart.setTouchEnabled(false);
        severityBarChart.setDoubleTapToZoomEnabled(false);

        severityBarChart.getXAxis().setEnabled(true);
        severityBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        severityBarChart.invalidate();

    }


    /**
     * Builds 24 placeholder hour labels, "0" to "23", and hands them to createBarChart with the
     * distances. createBarChart uses only the label count, not the label text.
     */
    public void graphdata(ArrayList<String> dist,String isless_one){

        ArrayList<String> date_lbl = new ArrayList<>();
        for (int i = 0; i <24; i++) {
            date_lbl.add(String.valueOf(i));
        }
        createBarChart(dist,date_lbl,isless_one);

    }


    /**
     * Turns each distance string into a bar at index i, so index h is hour h. The first time, it
     * builds the data set, bar width and hour-axis formatter. On later calls the chart already has
     * a data set, so only the values are swapped and the axis setup from the first call stays.
     * values must not be empty, because element 0 seeds yMax.
     */
    private void createBarChart(ArrayList<String> values, ArrayList<String> labels,String islessone) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        float yMax = Float.parseFloat(String.valueOf(values.get(0)));

        for(int i = 0; i < values.size(); i++) {
            float yValue = Float.parseFloat(String.valueOf(values.get(i)));
            if(yValue>yMax){
                yMax=yValue;
            }
            entries.add(new BarEntry(i, yValue));
        }

        YAxis left = severityBarChart.getAxisLeft();
        // Forces exactly six evenly spaced labels on the left axis, whatever the largest bar is.
        left.setLabelCount(6, true);

        if (severityBarChart.getData() != null && severityBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set = (BarDataSet) severityBarChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            set.setColors(new int[]{context.getResources().getColor(R.color.colorPrimary)});
            severityBarChart.getData().notifyDataChanged();
            severityBarChart.notifyDataSetChanged();

        } else {

            BarDataSet set = new BarDataSet(entries, "");
            set.setColors(new int[]{context.getResources().getColor(R.color.colorPrimary)});
                // Values are enabled here, but the loop below flips the flag for every data set,
                // so bar value labels end up hidden.
                set.setDrawValues(true);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                BarData data = new BarData(dataSets);
                data.setBarWidth(0.3f);
                severityBarChart.setData(data);
                severityBarChart.setFitBars(true);
                XAxis xAxis = severityBarChart.getXAxis();


                xAxis.setGranularity(1f); // only intervals of 1
                xAxis.setGranularityEnabled(true);
                // Gives the X axis 24 label slots, one per hour, because granularity 1 allows only
                // whole indexes.
                xAxis.setLabelCount(labels.size());
                List<String> mLabel = new ArrayList<String>();

                // only midnight and noon get a label on the hour axis
                for (int j = 0; j < 24; j++) {
                    // IndexAxisValueFormatter maps bar index j to mLabel[j], so only bars 0, 12
                    // and 23 show text and the rest show blanks.
                    if (j == 0) {
                        mLabel.add("12AM");
                    } else if (j == 12) {
                        mLabel.add("12noon");
                    } else if (j == 23) {
                        mLabel.add("12AM");
                    } else {
                        mLabel.add("");
                    }
                }


                xAxis.setValueFormatter(new IndexAxisValueFormatter(mLabel));

                // Toggles the value flag of each data set; with the single set created above, true
                // becomes false.
                for (IDataSet<?> set1 : severityBarChart.getData().getDataSets())
                    set1.setDrawValues(!set1.isDrawValuesEnabled());

                severityBarChart.invalidate();

        }
    }


    /**
     * Builds hourly rows from distlist, with the index as the hour. Each distance is shown with
     * two decimals, e.g. 3.456 becomes "3.46". Hours whose distance is exactly 0 get no row. It
     * runs without a network call, so it reflects the last histogram received.
     */
    public void getHourlyData(){

        List<ImportDetailModel> importDetailList = new ArrayList<>();

        for (int i = 0; i < distlist.size(); i++) {
            ImportDetailModel importDetailModel=new ImportDetailModel();
            double dist=Double.parseDouble(distlist.get(i));
            importDetailModel.setDistance(String.format("%.2f",dist));
            if(dist!=0&&dist!=0&&dist!=0) {
                // Builds the hour range from the index. For example, 0 gives "12am - 1am", 5 gives
                // "5am - 6am", 11 gives "11am - 12pm", 12 gives "12pm - 1pm", 15 gives 15-12=3 and
                // so "3pm - 4pm", and 23 gives "11pm - 12am". Index 23 is caught before the i>=13
                // branch.
                if(i==0){
                    importDetailModel.setStart_time("12am - 1am");
                }else if(i==12){
                    importDetailModel.setStart_time("12pm - 1pm");
                }else  if(i==23){
                    importDetailModel.setStart_time("11pm - 12am");
                }else  if(i>=13){
                    int minusthimrt=i-12;
                    importDetailModel.setStart_time(minusthimrt+"pm - "+(minusthimrt+1)+"pm");
                }else{
                    importDetailModel.setStart_time(i+"am - "+(i+1)+(i==11?"pm":"am"));
                }
                importDetailModel.setEnd_time("");
                importDetailModel.setAvg_speed("");
                importDetailList.add(importDetailModel);
            }

        }

        // The hourly adapter is rebuilt from scratch on each call, so rows for hours that are now
        // zero disappear.
        progressbar.setVisibility(View.GONE);
        importDetailAdapter=new ImportDetailAdapter(context,importDetailList,"hourly");
        recyclerView.setAdapter(importDetailAdapter);
    }



    /**
     * Does nothing but show the Utils dialog when there is no connection. Otherwise it POSTs the
     * three ids and, on success, fills the activity list and the hourly chart and list. from
     * selects whether the activity list is capped at ten, "activities", or shown in full, any
     * other value.
     */
    public void getData(final String from) {
        if (Utils.isNetConnected(context)) {
            RequestQueue rq = Volley.newRequestQueue(getApplicationContext());
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/webservice/Vfinal/timelineActivityHistogramDetailsV2IOS.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("importresponse",response);
                            // The spinner and the no-data panel are hidden before parsing, so a
                            // response that fails JSON parsing leaves both hidden and only prints
                            // the stack trace.
                            progressbar.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.GONE);
                            try {
                                JSONObject result = new JSONObject(response);
                                // A false status, or a true status with an empty activityDetails
                                // array, shows the server's message in the no-data panel. In those
                                // cases the chart and tabs keep their previous visibility.
                                if (result.getBoolean("status")) {
                                    severityBarChart.setVisibility(View.VISIBLE);
                                    tabs.setVisibility(View.VISIBLE);
                                    List<ImportDetailModel> importDetailList = new ArrayList<>();
                                    JSONObject jsonObject = result.getJSONObject("resultStatus");
                                    JSONArray jsonArray = jsonObject.getJSONArray("activityDetails");
                                    JSONArray detailjsonarray=jsonObject.getJSONArray("histogramActivityDetails");
                                    if (jsonArray.length() > 0) {
                                        Log.d("imlength",jsonArray.length()+"");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jb = jsonArray.getJSONObject(i);
                                            ImportDetailModel importDetailModel=new ImportDetailModel();
                                            // Ids are numbered 1, 2, 3, … in response order,
                                            // before the list is re-sorted, so the id does not
                                            // follow the displayed order.
                                            importDetailModel.setId(i+1);
                                            importDetailModel.setDistance(jb.getString("distance").trim());
                                            importDetailModel.setStart_time(jb.getString("startTime").trim());
                                            importDetailModel.setEnd_time(jb.getString("endTime").trim());
                                            importDetailModel.setAvg_speed("");
                                            importDetailList.add(importDetailModel);
                                        }

                                        // Sorts by distance ascending and then reverses, so the
                                        // longest activity comes first. For example, 2.5, 10.1 and
                                        // 0.8 become 10.1, 2.5, 0.8. Each distance string must
                                        // parse as a double, or the comparator throws.
                                        Collections.sort(importDetailList, new Comparator<ImportDetailModel>() {
                                            @Override
                                            public int compare(ImportDetailModel listData, ImportDetailModel t1) {
                                                double dis1=Double.parseDouble(listData.getDistance());
                                                double dis2=Double.parseDouble(t1.getDistance());
                                                return Double.compare(dis1,dis2);

                                            }
                                        });

                                        Collections.reverse(importDetailList);

                                        System.out.println("Aftersorting:" + importDetailList);

                                        // In "activities" mode only the ten longest activities are
                                        // kept, and the more link opens the full list. subList
                                        // returns a view backed by the sorted list.
                                        if(from.equalsIgnoreCase("activities")){
                                            if(importDetailList.size()>10){
                                                List<ImportDetailModel> list=importDetailList.subList(0,10);
                                                importDetailList=list;
                                                more.setVisibility(View.VISIBLE);
                                            }else{
                                                more.setVisibility(View.GONE);
                                            }
                                        }


                                        progressbar.setVisibility(View.GONE);
                                        importDetailAdapter=new ImportDetailAdapter(context,importDetailList,"activities");
                                        recycle_activities.setAdapter(importDetailAdapter);


                                        // Nothing in the chart or hourly list changes when
                                        // histogramActivityDetails is empty, so the values from an
                                        // earlier load stay on screen.
                                        if(detailjsonarray.length()>0){

                                            ArrayList<GraphModel> graphlist= new ArrayList<>();
                                            Log.d("detailjsonarray",""+detailjsonarray.length());
                                            for (int l=0; l<detailjsonarray.length(); l++) {
                                                JSONObject detailobject = detailjsonarray.getJSONObject(l);
                                                // The hour is the part of endTime before the first
                                                // colon, e.g. "14:35:00" gives 14, so each entry is
                                                // counted in the hour it ends.
                                                String endtime=detailobject.getString("endTime").trim();
                                                Log.d("sstime",""+endtime);
                                                String thirstring = null;
                                                String parts[] = endtime.split(":");
                                                thirstring = parts[0];
                                                Log.d("sahatime", thirstring + "," + endtime);
                                                GraphModel graphModel=new GraphModel();
                                                graphModel.setDistance(Float.parseFloat(detailobject.getString("distance")));
                                                graphModel.setTime(Integer.parseInt(thirstring));
                                                graphlist.add(graphModel);
                                            }


                                            // one distance per hour of the day, 0 where no entry ends in that hour
                                            ArrayList<String> dist = new ArrayList<>();
                                            String booleanString = "false";
                                            int founded = 0;
                                            // For each hour 0 to 23, the first matching entry at
                                            // or after the previous match's index supplies the
                                            // distance; otherwise the hour gets 0. founded is set
                                            // to s, not s+1, so the matched entry is checked again
                                            // for the next hour but cannot match a different hour.
                                            // Entries that sit before founded are not revisited.
                                            for(int h=0;h<=23;h++){
                                                float match_dist=0f;
                                                for(int s=founded;s<graphlist.size();s++){
                                                    Log.d("suntime",h+","+graphlist.get(s).getTime());
                                                    if(h==graphlist.get(s).getTime()){
                                                        match_dist=graphlist.get(s).getDistance();
                                                        // The flag becomes "true" once any matched hour
                                                        // exceeds 1, e.g. 1.4, and stays "true" for the rest
                                                        // of the loop.
                                                        if(match_dist>1){
                                                            booleanString = "true";
                                                        }
                                                        founded=s;
                                                        break;
                                                    }
                                                }
                                                dist.add(String.valueOf(match_dist));

                                            }



                                            Log.d("importdistance",dist.toString());
                                            // distlist is stored before getHourlyData runs,
                                            // because that method reads the field rather than
                                            // taking a parameter.
                                            distlist=dist;
                                            initializeBarChart();
                                            getHourlyData();
                                            // dist always holds 24 values after the hour loop, so
                                            // the chart is drawn whenever histogram entries exist.
                                            if(dist.size()>0){
                                                graphdata(dist,booleanString);
                                            }
                                        }

                                    }else{
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText(result.getString("message").trim());
                                    }
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(result.getString("message").trim());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressbar.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", riderId);
                    params.put("challengeID", challengeID);
                    params.put("activityID", activityID);
                    Log.d("HistoParams", params.toString());
                    return params;
                }
            };
            rq.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is turned off, so every tab switch to activities asks the server again
            // instead of reusing a stored response.
            postRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }
}
