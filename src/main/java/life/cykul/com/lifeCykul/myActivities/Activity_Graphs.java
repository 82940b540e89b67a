/*
 * Shows charts and summary figures for one recorded activity, read as JSON-array strings and plain
 * values from the "Analysisdata" shared preferences. onCreate parses the stored values once,
 * styles the bar charts, and then calls graph builders chosen by total distance and by whether the
 * activity mode contains "Run". The builders walk the per-point analysis array in index order and
 * cut it into laps, either by cumulative distance or by matching clock-time strings; most then
 * pass string lists of values and labels to one of three bar-chart helpers. Elevation is
 * asynchronous: newelevation batches coordinates into web requests, fetchDetails files each
 * response by request order in shared fields, and the elevation line chart is drawn once the
 * response count equals the request count.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.models.GraphModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Graphs extends AppCompatActivity {
    LineChart lineChart, graphlineChart,speedlaplineChart,elegainlineChart, distgraph, lineChartspeed;

    TextView avgpace, tv_maxspeed,tv_avgspeed,tv_dist,tv_elapsedtime,tv_mvgtime,tv_maxelevation,tv_maxelevationgain;
    BarChart pacebar, splitsbar,speedlapbar;
    String activityMode = "";

    BarChart distlapbar,km5lapbar;
    String time;
    CardView ll_pace, ll_splits,ll_5speedlap,ll_15kmdistlap,ll_15mindistlap;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LineChart kmlapgraph;
    RequestQueue requestQueue;
    /**
     * Set to each elevation parsed from a response; the per-response lists in elvParts are what
     * the chart uses.
     */
    double elevation=0.0;

    /**
     * Two-decimal formatter used for distance axis labels, the climb total and the average pace.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Collects the index of every point that newelevation puts into an elevation request.
     */
    ArrayList<String> locationsarray = new ArrayList<>();
    /**
     * Raw JSON-array strings from shared preferences; ArrayAnalysis holds one object per point
     * with distance, createdtime and locationtime, and spd, ArrayLat and ArrayLng are indexed the
     * same way.
     */
    String ArrayAnalysis, spd, ArrayLat, ArrayLng, ArrayAlt, mvgtime;
    Float avgSpeed;
    float distance;

    /**
     * Created in newelevation and shown by fetchDetails, so newelevation must run before any
     * request is made.
     */
    ProgressDialog progressDialog1;
    /**
     * Flat list of elevations, rebuilt from elvParts after every response so that it always
     * follows request order.
     */
    ArrayList<Double> elv = new ArrayList<Double>();
    /**
     * Elevations per request, keyed by the order number captured in fetchDetails; the TreeMap
     * iterates keys in ascending order, so responses that arrive out of order still join in the
     * order the requests were sent.
     */
    private TreeMap<Integer, ArrayList<Double>> elvParts = new TreeMap<>();
    /**
     * Incremented just before each fetchDetails call, so it ends up equal to the number of
     * requests sent.
     */
    int d = 0;
    /**
     * Counts successful responses; fetchDetails draws the elevation chart when this equals d.
     */
    int showelevation=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graph);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        lineChart = (LineChart) findViewById(R.id.lineChart);
        graphlineChart = (LineChart) findViewById(R.id.graphlineChart);
        speedlaplineChart = (LineChart) findViewById(R.id.speedlaplineChart);
        elegainlineChart = (LineChart) findViewById(R.id.elegainlineChart);
        tv_maxelevationgain = (TextView) findViewById(R.id.tv_maxelevationgain);

        pacebar = findViewById(R.id.pacebar);
        ll_pace  = findViewById(R.id.ll_pace);
        ll_splits  = findViewById(R.id.ll_splits);
        splitsbar = findViewById(R.id.splitsbar);

        tv_maxelevation = (TextView) findViewById(R.id.tv_maxelevation);
        tv_avgspeed = (TextView) findViewById(R.id.tv_avgspeed);
        tv_dist = (TextView) findViewById(R.id.tv_dist);
        tv_elapsedtime = (TextView) findViewById(R.id.tv_elapsedtime);
        tv_mvgtime = (TextView) findViewById(R.id.tv_mvgtime);
        tv_maxspeed = (TextView) findViewById(R.id.tv_maxspeed);

        distlapbar = findViewById(R.id.distlapbar);
        km5lapbar = findViewById(R.id.km5lapbar);

        speedlapbar = findViewById(R.id.speedlapbar);
        ll_5speedlap = findViewById(R.id.ll_5speedlap);
        ll_15kmdistlap = findViewById(R.id.ll_15kmdistlap);
        ll_15mindistlap = findViewById(R.id.ll_15mindistlap);
        avgpace= (TextView) findViewById(R.id.avgpace);

        // Every stored value is read up front; the JSON strings are parsed again inside each graph
        // builder.
        sharedPreferences = getSharedPreferences("Analysisdata", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ArrayAnalysis = sharedPreferences.getString("analysisdata", "");
        spd = sharedPreferences.getString("speedarray", "");
        ArrayLat = sharedPreferences.getString("latarray", "");
        ArrayLng = sharedPreferences.getString("lngarray", "");
        ArrayAlt = sharedPreferences.getString("altarray", "");
        time = sharedPreferences.getString("eltime", "");
        mvgtime = sharedPreferences.getString("time", "");
        activityMode = sharedPreferences.getString("activityMode", "");

        // avgSpeed and distance must be stored as numeric strings, because the empty default would
        // make both parse calls throw before any chart is set up.
        avgSpeed = Float.valueOf(sharedPreferences.getString("avgSpeed", ""));
        distance = Float.parseFloat(sharedPreferences.getString("distance", ""));

        tv_avgspeed.setText(avgSpeed+ " km/h");
        tv_mvgtime.setText(mvgtime);
        tv_elapsedtime.setText(time);
        tv_dist.setText(String.valueOf(distance)+ " km");
        Log.d("arraydata",avgSpeed+"--"+distance);
        // Styles the five bar charts before any data is set; createBarChart depends on getData()
        // still being null so that it takes its build branch.
        initializeBarChart(distlapbar);
        initializeBarChart(km5lapbar);
        initializeBarChart(speedlapbar);
        initializeBarChart(pacebar);
        initializeBarChart(splitsbar);

        requestQueue = Volley.newRequestQueue(this);

        // 5km lap graphs only for non-running activities
        if (distance >= 5 && !activityMode.contains("Run") && !activityMode.contains("Running")) {
            // Both 5 km lap charts need at least one full 5 km lap to show anything beyond the
            // start and end bars.
            km15distLapGraph();
            speedLapGraph();
            ll_5speedlap.setVisibility(View.VISIBLE);
            ll_15kmdistlap.setVisibility(View.VISIBLE);
        }
        // Running activities of at least 1 km get the pace and splits charts, and the 15-minute
        // card is hidden, although its chart is still built below.
        if (distance >= 1 && (activityMode.contains("Run") || activityMode.contains("Running"))) {
            paceGraph();
            ll_15mindistlap.setVisibility(View.GONE);
        }

        // These three run for every activity; newelevation only starts network requests, and its
        // chart appears later from a response callback.
        SpeedGraph();
        mins15distLapGraph();
        newelevation();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen and returns to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the elevation profile on lineChart and fills the highest-elevation and total-climb
     * text views; called from the response callback only once every elevation batch has arrived.
     */
    private void ElevationGraph(ArrayList<Double> eledata) {
        try {
            // Total climb: the sum of only the positive steps between consecutive elevations, so a
            // path that goes 100, 120, 110, 130 gives 20 + 20 = 40 m.
            Double re = 0.0;
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            Log.d("elesize", analysisarray.length()+"---"+eledata.size());
            ArrayList<Double> yarray = new ArrayList<>();
            ArrayList<String> xarray = new ArrayList<>();
            // X labels are evenly spaced shares of the total distance rather than measured
            // distances. With distance 10 and four elevations the step is 2.5, which gives the
            // labels "0", "5.00" and "7.50".
            Float avgkm = 0.0f;
            for (int j = 0; j < eledata.size(); j++) {
                // The analysis array must have at least as many entries as there are elevations,
                // or getJSONObject throws and the catch below skips the whole chart.
                JSONObject myanalysisobj = analysisarray.getJSONObject(j);
                avgkm = avgkm + distance/eledata.size();
                // Only the first size-1 elevations are plotted; the last one still counts toward
                // the climb and the maximum.
                if (j < eledata.size()-1) {
                    double altitude1 = eledata.get(j);
                    double altitude2 = eledata.get(j + 1);
                    double altituteDiff = altitude2 - altitude1;
                    if (altituteDiff > 0) {
                        Log.d("altituee", String.valueOf(altituteDiff));
                        re = re + altituteDiff;
                    }

                    if (j==0){
                        xarray.add("0");
                    }else {
                        xarray.add(df.format(avgkm));
                    }
                    yarray.add(eledata.get(j));
                }
            }
            Log.d("elvear", eledata.toString());
            // Collections.max throws on an empty list, which would end up in the catch below with
            // no chart drawn.
            Double max = Collections.max(eledata);
            // Rounding through the formatter and back keeps at most two decimals in the climb
            // text.
            Double formattedre = Double.parseDouble(df.format(re));
            tv_maxelevationgain.setText(formattedre + " m");
            tv_maxelevation.setText(max + " m");
            ArrayList<Entry> data_y = new ArrayList<>();
            ArrayList<String> data_x = new ArrayList<>();
            for (int k = 0; k < yarray.size(); k++) {
                // Converts the Double to the float that Entry needs by going through its string
                // form.
                float myyval = Float.valueOf(String.valueOf(yarray.get(k)));
                data_y.add(new Entry(k, myyval));
            }
            for (int z = 0; z < xarray.size(); z++) {
                data_x.add(xarray.get(z));
            }
            Log.d("asa", "data Y 1" + data_y);
            Log.d("speed", "data X 1" + data_x);

            LineDataSet lineDataSet = new LineDataSet(data_y, "Elevation");
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setColor(getResources().getColor(R.color.btn_color));
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shade_dist));


            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            // Looks up the label by the entry's index, taken modulo the label count so that any
            // axis value gives a valid position.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    Log.d("asa", "data X" + String.valueOf(data_x));
                    return data_x.get((int) value % data_x.size());
                }
            });

            lineChart.getAxisLeft().setDrawGridLines(true);
            lineChart.getXAxis().setDrawGridLines(true);
            lineChart.getAxisRight().setDrawGridLines(true);

            YAxis rightAxis = lineChart.getAxisRight();
            lineChart.getAxisLeft().setEnabled(true);
            rightAxis.setEnabled(false);


            lineChart.getDescription().setEnabled(false);
            lineChart.animateX(1000);
            // The chart is display-only, with no touch highlighting or zooming.
            lineChart.setTouchEnabled(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            lineDataSet.disableDashedLine();

            LineData lineData = new LineData(lineDataSet);
            lineChart.setData(lineData);
            lineChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds pipe-separated "lat,lng" lists for the elevation service and sends them through
     * fetchDetails. Short activities go in one request, and longer ones are thinned to roughly one
     * point per clock minute and split into batches.
     */
    public void newelevation() {
        progressDialog1 = new ProgressDialog(Activity_Graphs.this);
        try {
            // The latitude and longitude arrays must be at least as long as the analysis array,
            // since all three are read with the same index.
            JSONArray latarray = new JSONArray(ArrayLat);
            JSONArray lngArray = new JSONArray(ArrayLng);
            ArrayList<String> locationtimeArray = new ArrayList<>();
            new JSONObject().put("locations", new JSONArray());
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            for (int j = 0; j < analysisarray.length(); j++) {
                JSONObject myanalysisobj = analysisarray.getJSONObject(j);
                String CT = myanalysisobj.getString("locationtime");
                locationtimeArray.add(CT);
            }
            String arra = "";
            // Under 100 points, every point is sent in one request. For example, three points
            // produce "lat0,lng0|lat1,lng1|lat2,lng2", with no pipe after the last pair.
            if (locationtimeArray.size()<100) {
                for (int i = 0; i < locationtimeArray.size(); i++) {
                    if (i == locationtimeArray.size() - 1) {
                        arra = arra + latarray.getDouble(i) + "," + lngArray.getDouble(i);
                    } else {
                        arra = arra + latarray.getDouble(i) + "," + lngArray.getDouble(i) + "|";
                    }
                    locationsarray.add(String.valueOf(i));
                }
                // d is raised before the call so that fetchDetails captures this request's order
                // number.
                d++;
                fetchDetails(arra, locationtimeArray.size());
            }else {
                    // jup counts the points appended so far across all batches and is passed only
                    // with the final request.
                    int jup=0;
                    // points in the current request batch, sent once it reaches 90
                    int batchcount=0;
                    // The next clock time to sample, one minute after the last sampled point; the
                    // comparisons below depend on locationtime strings being in the "HH:mm" form
                    // that getTimeAfter15minutes returns.
                    String initlocationtime = "";
                for (int i = 0; i < locationtimeArray.size(); i++) {
                    // The first and last points are always included. The first opens the list, and
                    // the last closes it without a pipe and sends whatever batch is still open.
                    if (i == 0 || i == locationtimeArray.size()-1){
                        locationsarray.add(String.valueOf(i));
                        if (i == 0) {
                            jup++;
                            arra = arra + latarray.getDouble(i) + "," + lngArray.getDouble(i) + "|";
                        }else {
                            jup++;
                            arra = arra + latarray.getDouble(i) + "," + lngArray.getDouble(i);
                            d++;
                            fetchDetails(arra, jup);
                        }
                        batchcount++;
                        // Setting the target to one minute past the point just taken means that
                        // later points with the same minute never match it.
                        initlocationtime = getTimeAfter15minutes(locationtimeArray.get(i),1);
                    }
                    // Equality is checked on strings, ignoring case, so a point is sampled only if
                    // its time is exactly the target minute.
                    if (initlocationtime.equalsIgnoreCase(locationtimeArray.get(i))){
                        locationsarray.add(String.valueOf(i));
                        // The ninetieth point in a batch ends it without a trailing pipe and is
                        // sent at once, then the string starts again empty.
                        if (batchcount == 90){
                                jup++;
                                arra = arra + latarray.getDouble(i) + "," + lngArray.getDouble(i);
                            d++;
                            fetchDetails(arra, 0);
                                arra ="";
                                batchcount = 0;
                        }else {
                            jup++;
                            arra = arra + latarray.getDouble(i) + "," + lngArray.getDouble(i) + "|";
                        }
                        // Runs after the reset too, so each batch after the first sends one point
                        // fewer before reaching 90.
                        batchcount++;
                        initlocationtime = getTimeAfter15minutes(locationtimeArray.get(i),1);
                    }
                    // When no point has the target minute, the target moves forward one minute;
                    // this happens once per point visited, so gaps in recording are crossed
                    // gradually as the loop goes on.
                    if (!locationtimeArray.contains(initlocationtime)){
                    initlocationtime= getTimeAfter15minutes(initlocationtime,1);
                    }
                }
            }
            Log.d("arra",arra+"--"+arra.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one elevation request for a pipe-separated coordinate list. islast is only written to
     * the log.
     */
    public void fetchDetails(String latlngarray,int islast) {
        // Captures d at call time so that the callback files its results under this request's
        // position, even though d has changed by the time the response arrives.
        final int order = d;

        // Without a connection, nothing is sent and no count changes, so the elevation chart is
        // never drawn.
        if (Utils.isNetConnected(Activity_Graphs.this)) {

        progressDialog1.setMessage("Loading...Please wait...");
        progressDialog1.show();
        // The dialog cannot be dismissed by the user; it closes on an error or when the last
        // response has been processed.
        progressDialog1.setCancelable(false);
            String url = "https://api.opentopodata.org/v1/srtm30m?locations=" + latlngarray;
            Log.d("url"+d,islast+"--"+ url);
            // Volley delivers both listeners on the main thread, so the shared counters and maps
            // are updated from a single thread.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("ele_response"+d, response);
                    // The count rises before parsing, so a response that fails to parse still
                    // counts as received.
                    showelevation++;
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray arr = obj.getJSONArray("results");
                        ArrayList<Double> part = new ArrayList<Double>();
                        for (int z = 0; z < arr.length(); z++) {
                            JSONObject elevobject = arr.getJSONObject(z);
                            elevation = elevobject.getDouble("elevation");
                            part.add(elevation);
                        }
                        // A response replaces any earlier part stored under the same order number.
                        elvParts.put(order, part);
                        // elv is rebuilt from all parts in key order rather than appended to,
                        // which keeps it in request order.
                        elv.clear();
                        for (ArrayList<Double> p : elvParts.values()) {
                            elv.addAll(p);
                        }
                        Log.d("elvearray", d+"--"+showelevation+"--"+elv.size()+"--"+islast+"--"+elv.toString());
                            // The chart is drawn only after every request has answered. An error
                            // response is never counted, so one failed batch means the chart is
                            // never drawn.
                            if (d==showelevation){
                                progressDialog1.dismiss();
                                ElevationGraph(elv);
                            }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error_response"+d, error + "");
                    // Only the dialog is closed; nothing is stored for this batch.
                    progressDialog1.dismiss();
                }
            }) {
            };
            requestQueue.add(stringRequest);
            // Set on the request after it has been queued, with an initial timeout of 0, -1
            // retries and a backoff multiplier of 1.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0, //time out
                    -1, // retries
                    1));
        } else {
            //Show dialog if internet not connected
            Utils.showDialog(Activity_Graphs.this);
        }
    }


    /**
     * Draws speed against cumulative distance on speedlaplineChart, adds a limit line at the
     * stored average speed, and fills the maximum-speed text view.
     */
    private void SpeedGraph() {
        Float maxspeed = 0.0f;
        ArrayList<Float> speedarr = new ArrayList<>();
        ArrayList<Float> distlist = new ArrayList<Float>();
        ArrayList<String> locationtimeArray = new ArrayList<String>();
        try {
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            // The speed array decides how many points are read, so the analysis array must have at
            // least that many entries.
            JSONArray arrdata = new JSONArray(spd);

            Log.d("arraysizes", analysisarray.length()+"---"+arrdata.length());
            ArrayList<Double> yarray = new ArrayList<>();
            ArrayList<String> xarray = new ArrayList<>();
            Float avgkm = 0.0f;

        for (int i = 0; i < arrdata.length(); i++) {
            JSONObject myanalysisobj = analysisarray.getJSONObject(i);
            String dist = myanalysisobj.getString("distance");
            float _discons = Float.valueOf(dist);
            double speedd = Float.parseFloat(arrdata.getString(i));
            // Despite its name, maxspeed holds only the current point's speed; the maximum comes
            // from Collections.max below.
            maxspeed = Float.valueOf(String.valueOf(speedd));
            speedarr.add(maxspeed);
            // Labels are running sums of the per-point distances; per-point distances of 0.2 and
            // 0.3 give the labels "0.20" and "0.50".
            avgkm = avgkm + _discons;
            xarray.add(df.format(avgkm));
            yarray.add(speedd);
        }
        // Throws on an empty speed array, which is caught below and leaves the chart empty.
        Float max = Collections.max(speedarr);
        Log.d("speedarray",speedarr.toString());
        tv_maxspeed.setText(max + " km/h");
        ArrayList<Entry> data_y = new ArrayList<>();
        ArrayList<String> data_x = new ArrayList<>();
        for (int k = 0; k < yarray.size(); k++) {
            float myyval = Float.valueOf(String.valueOf(yarray.get(k)));
            data_y.add(new Entry(k, myyval));
        }
        for (int z = 0; z < xarray.size(); z++) {
            data_x.add(xarray.get(z));
        }
        Log.d("asa", "data Y 1" + data_y);
        Log.d("speed", "data X 1" + data_x);

        LineDataSet lineDataSet = new LineDataSet(data_y, "Speed");
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setColor(getResources().getColor(R.color.btn_color));
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shade_dist));


        XAxis xAxis = speedlaplineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        // Maps each entry index to its cumulative-distance label, taken modulo the label count.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.d("asa", "data X" + String.valueOf(data_x));
                return data_x.get((int) value % data_x.size());
            }
        });

        speedlaplineChart.getAxisLeft().setDrawGridLines(true);
        speedlaplineChart.getXAxis().setDrawGridLines(true);
        speedlaplineChart.getAxisRight().setDrawGridLines(true);

        YAxis rightAxis = speedlaplineChart.getAxisRight();
        speedlaplineChart.getAxisLeft().setEnabled(true);
        rightAxis.setEnabled(false);

        // A horizontal reference line on the left axis at the stored average speed.
        LimitLine ll1 = new LimitLine(avgSpeed, "Average Speed");
        speedlaplineChart.getAxisLeft().addLimitLine(ll1);

        speedlaplineChart.getDescription().setEnabled(false);
        speedlaplineChart.animateX(1000);
        speedlaplineChart.setTouchEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineDataSet.disableDashedLine();

        LineData lineData = new LineData(lineDataSet);
        speedlaplineChart.setData(lineData);
        speedlaplineChart.invalidate();
    } catch (
    Exception e) {
        e.printStackTrace();
    }
}

    /**
     * Charts the distance covered in each 15-minute window, with boundaries found by matching
     * locationtime strings against a target 15 minutes ahead.
     */
    private void mins15distLapGraph() {
        ArrayList<String> ct = new ArrayList<String>();
        ArrayList<String> lt = new ArrayList<String>();
        ArrayList<Float> distlist = new ArrayList<Float>();
        try {
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            for (int i = 0; i < analysisarray.length(); i++) {
                JSONObject myanalysisobj = analysisarray.getJSONObject(i);
                String dist = myanalysisobj.getString("distance");
                float _discons = Float.valueOf(dist);
                String CT = myanalysisobj.getString("createdtime");
                String LT = myanalysisobj.getString("locationtime");
                ct.add(CT);
                distlist.add(_discons);
                lt.add(LT);
            }
            ArrayList<String> totalkms = new ArrayList<>();
            ArrayList<String> Xlabel = new ArrayList<>();
            Float firstdist = 0.0f;
            String initialtime="";
            Log.d("ppppppp", firstdist+"");
            ArrayList<String> list =  new ArrayList<>();
            ArrayList<GraphModel> graTimeList = new ArrayList<>();
            Float totalkm = 0.0f;

            graTimeList.equals(null);
            // Windows close only on a point whose time equals the target exactly; if no point has
            // that time, the running total keeps growing until the last point is reached.
            for (int i = 0; i < distlist.size(); i++) {
                GraphModel graTimelPojo = new GraphModel();
                // The first point always adds a zero bar labelled with its time. The last point
                // adds a bar holding the total so far, which does not include the last point's own
                // distance.
                if (i==0 || i==distlist.size()-1) {
                    if (i==0) {
                        totalkm = firstdist;
                    }
                    totalkms.add(String.valueOf(totalkm));
                    Xlabel.add(lt.get(i));
                    initialtime = getTimeAfter15minutes(lt.get(i),15);
                }
                // A boundary point closes the window, and its own distance goes into neither
                // window. Example: 10:00 (0.1 km), 10:07 (0.5), 10:15 (0.4), 10:20 (0.3) gives the
                // bars 0.0, 0.6 and 0.0, labelled 10:00, 10:15 and 10:20.
                if (initialtime.equalsIgnoreCase(lt.get(i))){
                    totalkms.add(String.valueOf(totalkm));
                    Xlabel.add(lt.get(i));
                    totalkm = 0.0f;
                    initialtime = getTimeAfter15minutes(lt.get(i),15);
                }else {
                    totalkm = totalkm+distlist.get(i);
                }
                graTimeList.add(graTimelPojo);
            }
            Log.d("ppppppp",Xlabel+"--"+totalkms);
                createBarChart(totalkms, Xlabel, distlapbar,"Distance covered every 15min.(km)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Charts the whole minutes taken for each 5 km of cumulative distance, measured between
     * createdtime stamps; the bar for the final part lap is labelled with the total distance.
     */
    private void km15distLapGraph() {
        String dis;
        Float _discons;
        ArrayList<String> ct = new ArrayList<String>();
        ArrayList<String> lt = new ArrayList<String>();
        ArrayList<Float> distlist = new ArrayList<Float>();
        try {
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            for (int i = 0; i < analysisarray.length(); i++) {
                JSONObject myanalysisobj = analysisarray.getJSONObject(i);
                dis = myanalysisobj.getString("distance");
                _discons = Float.valueOf(dis);
                String CT = myanalysisobj.getString("createdtime");
                String LT = myanalysisobj.getString("locationtime");
                ct.add(CT);
                distlist.add(_discons);
                lt.add(LT);
            }
            ArrayList<String> totalkms = new ArrayList<>();
            ArrayList<String> Xlabel = new ArrayList<>();
            String initialtime="";
            Log.d("ppppppp", distance+"");
            Float totalkm = 0.0f;
            int count=0;
            for (int i = 0; i < distlist.size(); i++) {
                long diffminute = 0;
                long diffhr = 0;
                long lapstimevalue = 0;
                String endTime = ct.get(i);

                // Twelve-hour clock with an AM/PM marker and no date, so every time difference is
                // measured within a single day.
                SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss aa");

                // The running distance includes the current point before the 5 km check.
                totalkm = totalkm + distlist.get(i);
                // When a lap completes, the minutes are measured from the previous lap's end, or
                // from the first point for the first lap.
                if (totalkm>=5){
                    count= count+1;
                    Date d1 = format.parse(endTime);
                    Date d2 = format.parse(initialtime);
                    long diff = d1.getTime() - d2.getTime();
                    Log.v("Data1", "" + d1.getTime());
                    Log.v("Data2", "" + d2.getTime());

                    // Despite the names, diffminute holds whole hours and diffhr holds the
                    // leftover minutes; lapstimevalue joins them into total minutes and drops the
                    // seconds.
                    diffminute = (diff / (60 * 60 * 1000));
                    diffhr = (diff / (60 * 1000)) % 60;

                    if (diffminute > 0) {
                        long diffhrval = diffminute * 60;
                        lapstimevalue = diffhrval + diffhr;
                    } else {
                        lapstimevalue = diffhr;
                    }

                    // Example: a start at 07:00:00 AM and a crossing at 07:25:30 AM differ by
                    // 1,530,000 ms, which gives 0 hours and 25 minutes, so the bar is 25 and is
                    // labelled "5".
                    String kmtaken = String.valueOf(lapstimevalue);
                    int z = 5*count;
                    totalkms.add(kmtaken);
                    Xlabel.add(String.valueOf(z));
                    totalkm = 0.0f;
                    initialtime= ct.get(i);
                }
                // The first point adds a zero bar because it is measured against itself. The last
                // point adds the minutes since the previous lap ended: from 07:25:30 AM to
                // 07:40:00 AM gives 14, labelled with the total distance, such as "8.2".
                if (i==0 || i==distlist.size()-1) {
                    if (i==0) {
                        initialtime = ct.get(i);
                    }
                    Date d1 = format.parse(ct.get(i));
                    Date d2 = format.parse(initialtime);
                    long diff = d1.getTime() - d2.getTime();
                    Log.v("Data1", "" + d1.getTime());
                    Log.v("Data2", "" + d2.getTime());

                    diffminute = (diff / (60 * 60 * 1000));
                    diffhr = (diff / (60 * 1000)) % 60;

                    if (diffminute > 0) {
                        long diffhrval = diffminute * 60;
                        lapstimevalue = diffhrval + diffhr;
                    } else {
                        lapstimevalue = diffhr;
                    }

                    String kmtaken = String.valueOf(lapstimevalue);
                    totalkms.add(kmtaken);
                    int z = 5*count;
                    if (i==distlist.size()-1) {
                        Xlabel.add(String.valueOf(distance));
                    }else {
                        Xlabel.add(String.valueOf(z));
                    }
                    // Resets the running distance to this point's own distance; at the first point
                    // this is the value it already has.
                    totalkm = distlist.get(i);
                }
            }
            Log.d("15kmpppp",Xlabel+"--"+totalkms);
            createBarChart(totalkms, Xlabel, km5lapbar,"Time taken for every 5km");
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds per-kilometre pace values in decimal minutes and draws them twice, as a pace chart
     * with an average line on pacebar and as a reversed list of splits on splitsbar.
     */
    private void paceGraph () {
        ll_pace.setVisibility(View.VISIBLE);
        ll_splits.setVisibility(View.VISIBLE);
        String dis;
        Float _discons;
        ArrayList<String> ct = new ArrayList<String>();
        ArrayList<String> lt = new ArrayList<String>();
        ArrayList<Float> distlist = new ArrayList<Float>();
        try {
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            for (int i = 0; i < analysisarray.length(); i++) {
                JSONObject myanalysisobj = analysisarray.getJSONObject(i);
                dis = myanalysisobj.getString("distance");
                _discons = Float.valueOf(dis);
                String CT = myanalysisobj.getString("createdtime");
                String LT = myanalysisobj.getString("locationtime");
                ct.add(CT);
                distlist.add(_discons);
                lt.add(LT);
            }
            ArrayList<String> pace = new ArrayList<>();
            ArrayList<String> Xlabel = new ArrayList<>();
            String initialtime="";
            Log.d("ppppppp", distance+"");
            Float totalkm = 0.0f;
            for (int i = 0; i < distlist.size(); i++) {
                long diffminute = 0;
                long diffhr = 0;
                long diffsecond = 0;
                String endTime = ct.get(i);

                // Same date-less twelve-hour format as the 5 km chart, applied to createdtime.
                SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss aa");

                totalkm = totalkm + distlist.get(i);
                // Each kilometre of cumulative distance completes a split, timed from the previous
                // split's end.
                if (totalkm>=1){
                    Date d1 = format.parse(endTime);
                    Date d2 = format.parse(initialtime);
                    long diff = d1.getTime() - d2.getTime();
                    Log.v("Data1", "" + d1.getTime());
                    Log.v("Data2", "" + d2.getTime());

                    // diffminute is hours, diffhr is minutes within the hour and diffsecond is
                    // seconds within the minute.
                    diffminute = (diff / (60 * 60 * 1000));
                    diffhr = (diff / (60 * 1000)) % 60;
                    diffsecond = (diff / (1000)) % 60;

                    // A split of an hour or more is stored as "h:m:s", a form that the Float
                    // parsing in the chart helpers cannot read.
                    if (diffminute > 0) {
                        pace.add(diffminute+":"+diffhr+":"+diffsecond);
                    } else if (diffhr> 0) {
                        String hours = String.valueOf((diffhr*60)+diffsecond);
                        Float f = Float.valueOf(hours)/60;
                        pace.add(String.valueOf(f));
                    }else if (diffhr< 0) {
                        pace.add(String.valueOf(0.1));
                    } else {
                        Float f = Float.valueOf(diffsecond)/60;
                        pace.add(String.valueOf(f));
                    }
                    // Bars have empty labels; the splits chart writes its own labels through a
                    // formatter.
                    Xlabel.add("");
                    totalkm = 0.0f;
                    initialtime= ct.get(i);
                }
                // At the first point this only sets the start time, because the computed pace is
                // discarded. At the last point, the time since the previous split is added as a
                // final part split.
                if (i==0 || i==distlist.size()-1) {
                    if (i==0) {
                        initialtime = ct.get(i);
                    }
                    Date d1 = format.parse(ct.get(i));
                    Date d2 = format.parse(initialtime);
                    long diff = d1.getTime() - d2.getTime();
                    Log.v("Data1", "" + d1.getTime());
                    Log.v("Data2", "" + d2.getTime());
                    String paceString = "";
                    diffminute = (diff / (60 * 60 * 1000));
                    diffhr = (diff / (60 * 1000)) % 60;
                    diffsecond = (diff / (1000)) % 60;


                    if (diffminute > 0) {
                        paceString = diffminute+":"+diffhr+":"+diffsecond;
                    } else if (diffhr> 0) {
                        String hours = String.valueOf((diffhr*60)+diffsecond);
                        Float f = Float.valueOf(hours)/60;
                        paceString=String.valueOf(f);
                    }else if (diffhr< 0) {
                        paceString=String.valueOf(0.1);
                    } else {
                        Float f = Float.valueOf(diffsecond)/60;
                        paceString=String.valueOf(f);
                    }
                    if (i==distlist.size()-1) {
                        Xlabel.add("");
                        pace.add(paceString);
                    }
                    totalkm = distlist.get(i);
                }
            }
            Log.d("pppace",Xlabel+"--"+pace);
        // BarChart must run first: pacecreateBarChart reverses this same list in place for the
        // splits view, and BarChart needs it in recorded order for its average.
        BarChart(pace, Xlabel, pacebar,"");
        pacecreateBarChart(pace, Xlabel, splitsbar,"splits");
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Charts the plain mean of the per-point speed samples within each 5 km of cumulative
     * distance, weighted by sample rather than by distance.
     */
    private void speedLapGraph() {
        ArrayList<String> ct = new ArrayList<String>();
        ArrayList<String> lt = new ArrayList<String>();
        ArrayList<Float> distlist = new ArrayList<Float>();
        ArrayList<Float> speedlist = new ArrayList<Float>();
        try {
            JSONArray analysisarray = new JSONArray(ArrayAnalysis);
            JSONArray speedarray = new JSONArray(spd);
            for (int i = 0; i < speedarray.length(); i++) {
                JSONObject myanalysisobj = analysisarray.getJSONObject(i);
                String dist = myanalysisobj.getString("distance");
                float _discons = Float.valueOf(dist);
                String CT = myanalysisobj.getString("createdtime");
                String LT = myanalysisobj.getString("locationtime");
                double speedd = Float.parseFloat(speedarray.getString(i));
                Float speedf = Float.valueOf(String.valueOf(speedd));
                speedlist.add(speedf);
                ct.add(CT);
                distlist.add(_discons);
                lt.add(LT);
            }
            ArrayList<String> avgspeed = new ArrayList<>();
            ArrayList<String> Xlabel = new ArrayList<>();
            String initialtime="";
            Log.d("ppppppp", distance+"");
            Float totalkm = 0.0f;
            double totalspeed = 0.0f;
            int count=0;
            int countavg=0;
            // Distance, speed sum and sample count all grow together before the 5 km check.
            for (int i = 0; i < speedlist.size(); i++) {
                totalkm = totalkm + distlist.get(i);
                totalspeed = totalspeed+speedlist.get(i);
                countavg=countavg+1;
                if (totalkm>=5){
                    count= count+1;
                    int z = 5*count;
                    // Example: if the samples in a lap are 12 and 14 km/h, the bar is 13.0,
                    // labelled "5" for the first lap.
                    Double doubleval = totalspeed/countavg;
                    avgspeed.add(String.valueOf(doubleval));
                    Xlabel.add(String.valueOf(z));
                    totalkm = 0.0f;
                    initialtime= ct.get(i);
                    totalspeed=0.0;
                    countavg=0;
                }
                // The first point adds a zero bar labelled "0", and its speed is then cleared from
                // the sums while its distance stays counted. The last point adds the mean of the
                // samples since the last lap, labelled with the total distance.
                if (i==0 || i==speedlist.size()-1) {
                    int z = 5*count;
                    Double doubleval = totalspeed/countavg;
                    if (i==speedlist.size()-1) {
                        Xlabel.add(String.valueOf(distance));
                        avgspeed.add(String.valueOf(doubleval));
                    }else {
                        Xlabel.add(String.valueOf(z));
                        avgspeed.add(String.valueOf(0));
                    }
                    totalspeed=0.0;
                    countavg=0;
                }
            }
            Log.d("speedpppp",Xlabel+"--"+avgspeed);
            createBarChart(avgspeed, Xlabel, speedlapbar,"Speed for every 5km");
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an "HH:mm" time, adds min minutes and formats it back as "HH:mm", so "09:59" plus 1
     * gives "10:00". Any date is dropped, so "23:55" plus 15 wraps to "00:10". Returns null if the
     * text cannot be parsed.
     */
    public static String getTimeAfter15minutes(String oldTime,int min) {
        String dateTimeBefore = oldTime;
        // Input and output use the same fixed time zone, so the round trip does not shift the hour
        // whatever the device zone is.
        DateFormat inputFormatter = new SimpleDateFormat("HH:mm");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        try {
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            calendar.setTime(inputFormatter.parse(dateTimeBefore));
            // Calendar.add carries minutes into hours, which makes the string comparisons in the
            // callers work across hour boundaries.
            calendar.add(Calendar.MINUTE, min);
            DateFormat outputFormatter = new SimpleDateFormat("HH:mm");
            outputFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String dateTimeAfter = outputFormatter.format(calendar.getTime());
            return dateTimeAfter;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared display settings for every bar chart: no legend, no description and no touch, with
     * only the left axis shown and starting at zero.
     */
    private void initializeBarChart(BarChart mBarChart) {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawGridBackground(false);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(8f);
        mBarChart.getAxisLeft().setDrawGridLines(true);
        mBarChart.getAxisRight().setDrawGridLines(false);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getAxisLeft().setEnabled(true);
        mBarChart.getXAxis().setDrawGridLines(false);
        // A floor of zero keeps bars growing upward from the baseline even when every value is
        // small.
        mBarChart.getAxisLeft().setAxisMinimum(0);
        mBarChart.getAxisRight().setAxisMinimum(0);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.getAxisRight().setDrawLabels(false);
        mBarChart.getAxisLeft().setDrawLabels(true);
        // Touch is off here; BarChart turns it back on for the pace chart so that its limited
        // visible range can be scrolled.
        mBarChart.setTouchEnabled(false);
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        mBarChart.getXAxis().setEnabled(true);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.invalidate();
    }

    /**
     * Draws a string list of numbers as bars with index-based labels. list must contain at least
     * one entry, because its first value seeds the maximum.
     */
    private void createBarChart(ArrayList<String> list, ArrayList<String> statusListDate, BarChart chart,String pace) {
        ArrayList<BarEntry> values = new ArrayList<>();
        // The largest value becomes the left axis maximum, so the tallest bar reaches the top;
        // values 0, 25 and 14 give an axis from 0 to 25.
        float maxlimitvalue =  Float.parseFloat(list.get(0));
        for (int i = 0; i < list.size(); i++) {
            if (Float.parseFloat(list.get(i)) > maxlimitvalue){
                maxlimitvalue=Float.parseFloat(list.get(i));
            }
            values.add(new BarEntry(i, Float.parseFloat(list.get(i))));
        }
        Log.d("value", values.toString());
        chart.getAxisLeft().setAxisMaximum(maxlimitvalue);

        // If the chart already holds data, only the values and colour are swapped in place; labels
        // and width stay as set when it was first built.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColors(getResources().getColor(R.color.colorPrimary));
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(values, "");
            // The colour is chosen by matching the title text, so changing a title passed by a
            // caller also changes its colour.
            if (pace.equalsIgnoreCase("Time taken for every 5km")){
                set1.setColors(getResources().getColor(R.color.theme_primary_dark));
            }else if (pace.equalsIgnoreCase("Speed for every 5km")){
                set1.setColors(getResources().getColor(R.color.violet));
            }else {
                set1.setColors(getResources().getColor(R.color.colorPrimary));
            }
            set1.setDrawValues(true);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.40f);
            // Sets the same width as the line above, so fewer than 10 labels makes no difference.
            if (statusListDate.size()<10) {
                data.setBarWidth(0.40f);
            }
            chart.setData(data);
            chart.setFitBars(true);
            XAxis xAxis = chart.getXAxis();
            xAxis.setGranularity(1f);
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            chart.animateX(1000);
            // Under 15 labels the count is fixed at 15. With 15 or more, there is one label per
            // bar, tilted so that the labels fit.
            if (statusListDate.size() < 15) {
                xAxis.setLabelCount(15);
            } else {
                xAxis.setLabelCount(statusListDate.size());
                xAxis.setLabelRotationAngle(-70);
            }
            xAxis.setAxisMinimum(0f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(statusListDate));
            // This flips the setting from the true set above to false, so bar values are not
            // drawn.
            for (IBarDataSet set : chart.getData().getDataSets())
                set.setDrawValues(!set.isDrawValuesEnabled());
            chart.invalidate();
        }
    }

    /**
     * Draws pace bars, and for "splits" shows them newest first, with each axis label combining
     * the split number and the time.
     */
    private void pacecreateBarChart(ArrayList<String> list, ArrayList<String> statusListDate, BarChart chart, String pace) {
        ArrayList<BarEntry> values = new ArrayList<>();
        // Reverses the caller's list in place, so the caller's list is in reversed order after
        // this call.
        if (pace.equals("splits")) {
            Collections.reverse(list);
            Log.d("severityListServer", list.toString());
        }
        for (int i = 0; i < list.size(); i++) {
            values.add(new BarEntry(i, Float.parseFloat(list.get(i))));
        }
        Log.d("values", values.toString());
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(10);
        leftAxis.setDrawGridLines(false);
        BarDataSet set1;
        // Whichever branch runs, a new BarData is built and set below.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColors(getResources().getColor(R.color.rewards_bg));
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "");
        }
        if (pace.equalsIgnoreCase("splits")) {
            set1.setColors(getResources().getColor(R.color.rewards_bg));
        } else {
            set1.setColors(getResources().getColor(R.color.rewards_bg));
        }
        set1.setDrawValues(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.70f);
        chart.setData(data);
        chart.animateX(500);
        chart.setFitBars(true);

        // Format Axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(10f);
        xAxis.setLabelCount(statusListDate.size());
        xAxis.setDrawGridLines(false);
        set1.setDrawValues(true);
        if (pace.equals("splits")) {
            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisLeft().setDrawLabels(false);
            // Builds labels such as "3         05:50" by reading x and y out of each entry's
            // toString text, which must contain "x: " and "y: ".
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Reversing values means position p holds the entry originally at size-1-p,
                    // whose x is size-1-p, so index becomes size-p; with three splits, bar 0 is
                    // numbered 3.
                    Collections.reverse(values);
                    String component2S = String.valueOf(values.get((int) value % values.size())).split("x: ")[1];
                    int index = Integer.valueOf(component2S.substring(0, component2S.indexOf("."))) + 1;

                    // values is reversed back before the value is read, so the time shown is the
                    // bar's own value and the list is left as it was for the next call.
                    Collections.reverse(values);
                    String component3S = String.valueOf(values.get((int) value % values.size())).split("y: ")[1];

                    // Two decimals, padded to five characters, then "." replaced by ":"; 5.5
                    // becomes "5.50", then "05.50", then "05:50".
                    String formatted = String.format("%.2f", Double.valueOf(component3S));

                    String replace = formatted;
                    if (formatted.length() == 4) {
                        String s = "0" + formatted;
                        replace = s;
                    }

                    return index + "         " + replace.replace(".", ":");
                }
            });
        } else {
            xAxis.setValueFormatter(new IndexAxisValueFormatter(statusListDate));
        }
        // As in createBarChart, this flips the drawing of values from true to false.
        for (IBarDataSet set : chart.getData().getDataSets())
            set.setDrawValues(!set.isDrawValuesEnabled());
        chart.invalidate();
    }

    /**
     * Draws the pace bars on the given chart, with no axis labels and at most 15 bars visible at a
     * time. For any title other than "splits", it also adds a limit line at the average pace and
     * writes that average to the text view.
     */
    private void BarChart(ArrayList<String> list, ArrayList<String> statusListDate, BarChart barChart,String pace) {
        List<BarEntry> pacelist = new ArrayList<>();
        if (pace.equals("splits")) {
            Collections.reverse(list);
            Log.d("severityListServer", list.toString());
        }
        float totalavgpace = 0;
        for (int i = 0; i < list.size(); i++) {
            pacelist.add(new BarEntry(i, Float.parseFloat(list.get(i))));
            totalavgpace = totalavgpace + Float.parseFloat(list.get(i));
        }
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawLabels(false);
        BarDataSet bardataset = new BarDataSet(pacelist, "Pace");
        if (pace.equalsIgnoreCase("splits")) {
            bardataset.setColors(getResources().getColor(R.color.theme_primary_dark));
        } else {
            // The average is the plain mean of the split values rounded to two decimals, so 5.5
            // and 6.0 give 5.75. list must not be empty, since its size is the divisor.
            float avgpaceval = Float.parseFloat(df.format(totalavgpace/list.size()));


            LimitLine ll1 = new LimitLine(avgpaceval, "");
            barChart.getAxisLeft().addLimitLine(ll1);

            bardataset.setColors(getResources().getColor(R.color.theme_primary_dark));
            // Only the decimal point is replaced, so 5.75 is shown as "5:75 mins.", with the
            // decimal part unchanged rather than converted to seconds.
            avgpace.setText(String.valueOf(avgpaceval).replace(".", ":") + " mins.");
        }
        BarData barData = new BarData(bardataset);
        barData.setBarWidth(0.70f);
        barChart.setData(barData);
        barChart.setTouchEnabled(true);
        // Works together with the touch setting above, so longer activities scroll sideways
        // instead of squeezing every bar in.
        barChart.setVisibleXRangeMaximum(15);
        barChart.animateX(500);
        barChart.invalidate();
    }

}
