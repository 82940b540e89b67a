/*
 * Reads the user's Google Fit history from the start date given in the launching intent up to now,
 * turns it into one record per qualifying activity segment plus one summary per calendar day, and
 * posts both sets to a web service in a single form request; launched with the gfit_logout extra,
 * it instead clears the chosen Google account and finishes. onCreate builds the GoogleApiClient,
 * onStart connects it, and the connect callback either clears the account or starts
 * ReadHistoricalDataTask. The task's doInBackground blocks on History API reads and fills newlist
 * and summerylist. onPostExecute, back on the UI thread, turns them into jsonArray and jsonArray1,
 * then picks a result dialog or calls sendfirdata. Those four collections are reset before each
 * new task, so a read must finish before its results are touched.
 */
package life.cykul.com.lifeCykul.lcSports;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.lcSports.lcDatabase.DataQueries;
import life.cykul.com.lifeCykul.lcSports.lcModel.GooglefitModel;
import life.cykul.com.lifeCykul.lcSports.lcModel.WorkoutTypes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class-level connection callbacks below only toast and log; the client built in
 * buildFitnessClient registers its own anonymous listeners, and those drive the sync and logout
 * flows.
 */
public class Googlefit1 extends AppCompatActivity implements
        ConnectionCallbacks,
        OnConnectionFailedListener,
        View.OnClickListener {

    /**
     * Request code handed to startResolutionForResult and matched again in onActivityResult to
     * recognise the Google account consent result.
     */
    private static final int REQUEST_OAUTH = 1;
    /**
     * Bundle key under which onCreate looks for the pending-authorization flag when the activity
     * is recreated.
     */
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * startingdate must be in "yyyy-MM-dd HH:mm:ss" form, because doInBackground parses it with
     * that pattern; eventID is sent as challengeID. Neither is read from the intent in logout
     * mode.
     */
    String startingdate, eventID;
    /**
     * Starts as the empty string, so requests still carry a departmentID field when the intent has
     * no such extra.
     */
    String departmentID = "";
    /**
     * Shown in onCreate and dismissed by whichever callback ends the flow: a result dialog, a
     * connection failure or a server response.
     */
    ProgressDialog progressDialog;
    String riderID;
    /**
     * Built once in onCreate and copied into every record and summary sent to the server.
     */
    String deviceinfo;
    /**
     * One entry per qualifying activity segment, appended by writeDataSetToCache on the worker
     * thread and read by onPostExecute.
     */
    ArrayList<GooglefitModel> newlist = new ArrayList<>();
    /**
     * One entry per calendar day whose distance does not round to zero, filled in doInBackground.
     */
    ArrayList<GooglefitModel> summerylist = new ArrayList<>();
    /**
     * Stops a second consent screen being launched while one is open; set before
     * startResolutionForResult and cleared in onActivityResult.
     */
    private boolean authInProgress = false;
    private int retryCount = 0;
    int nocrct = 0;
    /**
     * Kept so a later onConnected can tell whether a history read is still running and avoid
     * starting a second one.
     */
    private ReadHistoricalDataTask historyTask;
    /**
     * Holds the intent extra; only the value "gfit_logout" selects the disconnect path in
     * onConnected, and the empty default means sync mode.
     */
    String gfit_logout = "";
    /**
     * Daily summaries as JSON, sent as the summaryGroup field.
     */
    JSONArray jsonArray1 = new JSONArray();
    /**
     * Per-activity records as JSON, sent as the activityGroup field. Both arrays are replaced with
     * new ones before each task, so a rerun never appends to old output.
     */
    JSONArray jsonArray = new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        progressDialog = new ProgressDialog(this);
        // The presence of the logout extra alone picks the mode, whatever its value, and also
        // picks the progress message shown.
        if (getIntent().hasExtra("gfit_logout")) {
            progressDialog.setMessage("Disconnecting...");
            gfit_logout = getIntent().getStringExtra("gfit_logout");
        }else {
            progressDialog.setMessage("Syncing your activity...");
            eventID=getIntent().getStringExtra("eventID");
            startingdate=getIntent().getStringExtra("Startdatee");
        }
        // Shown before any connection attempt and left up across the whole read; only the
        // callbacks dismiss it.
        progressDialog.show();
        // Produces text like "Brand: X - Model: Y - Version: 30", with the integer API level at
        // the end.
        deviceinfo="Brand: "+Build.BRAND+" - Model: "+Build.MODEL+" - Version: "+Build.VERSION.SDK_INT;
        if (getIntent().hasExtra("departmentID")) {
            departmentID = getIntent().getStringExtra("departmentID");
        }
        riderID = PrefController.loadPreferences("riderID", "cykul", this);
        // Restoring the flag after recreation keeps onConnectionFailed from opening the consent
        // screen a second time while the first is still showing.
        if (savedInstanceState != null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);

        }

            // The client is only built here; onStart, which runs after onCreate, is what connects
            // it.
            buildFitnessClient();
    }

    /**
     * Not registered with mClient in this class, so the suspension handling that takes effect is
     * the anonymous one in buildFitnessClient.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this,"ConnectionSuspended try after some time..",Toast.LENGTH_SHORT).show();
        Log.e("HistoryAPI", "onConnectionSuspended");

    }

    /**
     * Likewise not registered with mClient; real failures go to the anonymous listener, which can
     * launch the consent screen.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this,"ConnectionFailed try after some time..",Toast.LENGTH_SHORT).show();
        Log.e("HistoryAPI", "onConnectionFailed");

    }
    /**
     * Posts both JSON arrays in one form request. On a "true" status it shows a success dialog
     * whose OK returns to the home screen. On any other status it shows the server's message,
     * broadcasts the update action and finishes.
     */
    public void sendfirdata(final JSONArray myjsonArray, final JSONArray summeryarray) {
        // When offline nothing is queued and only the Utils dialog is shown.
        if (Utils.isNetConnected(Googlefit1.this)) {
            // A new RequestQueue is created for each call rather than shared with sendRiderID.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/import/importGoogleFitGroupV2.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("sendsgooglefitrespo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The status is trimmed and compared ignoring case, so " TRUE "
                                // counts as success. A missing status key throws JSONException and
                                // ends in the toast below.
                                String status = jsonObject.getString("status").trim();
                                if (status.equalsIgnoreCase("true")) {
                                    // The progress dialog must go before the result dialog, or
                                    // both would stay on screen.
                                    progressDialog.dismiss();
                                    AlertDialog alertDialog1;
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Googlefit1.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.alert_dialoganoth, null);
                                    builder1.setView(dialogLayout);
                                    builder1.setCancelable(false);
                                    TextView textView = dialogLayout.findViewById(R.id.tv_text);
                                    textView.setText("Synced Successfully");
                                    Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                                    Typeface typeface=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.fontname));
                                    textView.setTypeface(typeface);
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // finish runs before the home screen starts; CLEAR_TOP
                                            // removes any activities above an existing home
                                            // instance in the task.
                                            finish();
                                            Intent intent=new Intent(Googlefit1.this,HomeScreenV2.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    alertDialog1 = builder1.create();
                                    // A transparent window background lets only the custom
                                    // layout's own shape show.
                                    alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // Showing a dialog on an activity that is finishing or
                                    // destroyed throws a window token error, so the dialog is
                                    // skipped in that case.
                                    if (!Googlefit1.this.isFinishing() && !Googlefit1.this.isDestroyed())
                                    alertDialog1.show();


                                } else {
                                    // A response whose status is not true must also carry a
                                    // message; without one, JSONException leads to the generic
                                    // toast.
                                    String message = jsonObject.getString("message");
                                    String mess = message.trim();
                                    progressDialog.dismiss();
                                    AlertDialog alertDialog1;
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Googlefit1.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.alert_dialoganoth, null);
                                    builder1.setView(dialogLayout);
                                    builder1.setCancelable(false);
                                    TextView textView = dialogLayout.findViewById(R.id.tv_text);
                                    textView.setText(mess);
                                    Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                                    Typeface typeface=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.fontname));
                                    textView.setTypeface(typeface);
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the custom action so any registered receiver
                                            // can react before this activity closes.
                                            Intent importer=new Intent();
                                            importer.setAction("com.cykul.update_importActivity");
                                            sendBroadcast(importer);
                                            finish();

                                        }
                                    });
                                    alertDialog1 = builder1.create();
                                    alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    if (!Googlefit1.this.isFinishing() && !Googlefit1.this.isDestroyed())
                                    alertDialog1.show();
                                }

                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                Toast.makeText(Googlefit1.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error.getMessage() can be null, and Android's Log rejects a null message;
                    // appending "" turns it into the text "null".
                    Log.e("err", error.getMessage() + "");
                    Toast.makeText(Googlefit1.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Each array is sent as its JSON text in an ordinary form field, not as a JSON
                    // request body.
                    Map<String, String> params = new HashMap<>();
                    params.put("activityGroup", myjsonArray.toString());
                    params.put("summaryGroup", summeryarray.toString());
                    Log.e("paramgooglefit", String.valueOf(params));
                    return params;

                }
            };
            requestQueue.add(stringRequest);
            // A zero initial timeout reaches HttpURLConnection as no time limit, and with a
            // negative retry count Volley's retry check fails on the first failure, so it goes
            // straight to the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            // Keeps Volley from storing this response in its disk cache.
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(Googlefit1.this);
        }
    }

    /**
     * Posts one activity as separate form fields to a different endpoint; the field names match
     * those onPostExecute puts into each activity JSON object.
     */
    public void sendRiderID(final String distancee, final String name, final String startdatee, final String enddatee, final String duraton,
                            final String stepcount, final String speed, final String activityidd, final String activityName) {

        if (Utils.isNetConnected(Googlefit1.this)) {

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/import/importGoogleFit.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response is logged; a body that is not JSON, or has no status,
                            // only prints a stack trace, and success brings no dialog.
                            Log.d("sendsgooglefitrespo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status").trim();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(Googlefit1.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    Log.e("err", error.getMessage() + "");
                    // Only the error path dismisses the progress dialog here.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // riderID comes from preferences, while eventID and departmentID come from the
                    // intent in onCreate.
                    params.put("rider_id", riderID);
                    params.put("challengeID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("distance", distancee);
                    params.put("activity", name);
                    params.put("startdate", startdatee);
                    params.put("deviceInfo", deviceinfo);
                    params.put("enddate", enddatee);
                    params.put("duration", duraton);
                    params.put("avgspeed", speed);
                    params.put("stepCount", stepcount);
                    params.put("activityId", activityidd);
                    params.put("activityName", activityName);
                    Log.e("paramgooglefit", String.valueOf(params));
                    return params;

                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(Googlefit1.this);
        }

    }

    /**
     * Adds up parseDataSet over all buckets when the read was bucketed, otherwise over its plain
     * data sets, and returns 0 when both are empty. Example: two daily buckets of 1200 and 800
     * steps give 2000.
     */
    private int countStepData(DataReadResult dataReadResult) {
        int total = 0;

        if (dataReadResult.getBuckets().size() > 0) {
            // Used for aggregated data
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    total += parseDataSet(dataSet);
                }
            }
        } else if (dataReadResult.getDataSets().size() > 0) {
            // Used for non-aggregated data
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                total += parseDataSet(dataSet);
            }
        }

        return total;
    }

    /**
     * Same walk as countStepData but summing parseDataSet1 as a float. Example: buckets of 3200.5
     * and 1799.5 give 5000.0, in metres for distance.delta data.
     */
    private float distance(DataReadResult dataReadResult) {
        float tot = 0;

        if (dataReadResult.getBuckets().size() > 0) {
            // Used for aggregated data
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    tot += parseDataSet1(dataSet);
                }
            }
        } else if (dataReadResult.getDataSets().size() > 0) {
            // Used for non-aggregated data
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                tot += parseDataSet1(dataSet);
            }
        }


        return tot;
    }

    /**
     * For each point of either listed type, adds every field value above zero as an int; zero and
     * negative values are skipped. Example: a step_count.delta point holding 540 adds 540.
     */
    private int parseDataSet(DataSet dataSet) {
        int step = 0;
        for (DataPoint dataPoint : dataSet.getDataPoints()) {

            // Points of any other type in the data set add nothing.
            if (dataPoint.getDataType().getName().equals("com.google.step_count.delta") || dataPoint.getDataType().getName().equals("com.google.distance.delta")) {
                for (Field field : dataPoint.getDataType().getFields()) {
                    if (dataPoint.getValue(field).asInt() > 0) {
                        step = step + dataPoint.getValue(field).asInt();
                    }
                }

            }
        }
        return step;
    }

    /**
     * For each point of either listed type, adds every field value above zero as a float. Example:
     * a distance.delta point of 1523.4 adds 1523.4.
     */
    private float parseDataSet1(DataSet dataSet) {
        float dis = 0;
        for (DataPoint dataPoint : dataSet.getDataPoints()) {
            if (dataPoint.getDataType().getName().equals("com.google.speed.summary") || dataPoint.getDataType().getName().equals("com.google.distance.delta")) {
                for (Field field : dataPoint.getDataType().getFields()) {
                    if (dataPoint.getValue(field).asFloat() > 0) {
                        dis = dis + dataPoint.getValue(field).asFloat();

                    }
                }

            }
        }
        return dis;
    }

    /**
     * Turns activity-segment points into GooglefitModel rows in newlist. A segment is kept only if
     * it is not user-entered, the network is up, its activity id is in the list below and its
     * start is before its end. It then runs two blocking reads for the segment's steps and
     * distance and adds a row unless the distance formats to 0.00 km.
     */
    private void writeDataSetToCache(DataSet dataSet, String startcool, String endcool) {
        for (DataPoint dataPoint : dataSet.getDataPoints()) {
            for (Field field : dataPoint.getDataType().getFields()) {
                // Only the field named "activity" holds the segment's activity id; other fields of
                // the point are passed over.
                if (field.getName().equals("activity")) {
                    if (dataPoint.getDataType().getName().equals("com.google.activity.segment")) {
                        // Stream name of the source that first recorded the point, compared with
                        // "user_input" below.
                        String tyep = dataPoint.getOriginalDataSource().getStreamName();
                        String typez = dataPoint.getOriginalDataSource().getAppPackageName();

                        // Manually entered segments are skipped
                        if (!tyep.equals("user_input")) {

                            // The start time in milliseconds is also used later as the record id.
                            long startedColor = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
                            int activityWayCollor = dataPoint.getValue(field).asInt();

                            // The network check is repeated for each segment; a segment met while
                            // offline is dropped, not kept for later.
                            if (getApplicationContext() != null && Utils.isNetConnected(this)) {
                                // Only these activity ids are imported; segments with any other id
                                // never reach newlist.
                                if (activityWayCollor==7|| activityWayCollor==8||activityWayCollor == 1 || activityWayCollor == 3||activityWayCollor == 58||activityWayCollor == 95||activityWayCollor == 15||activityWayCollor == 16) {
                                    long endedColor = dataPoint.getEndTime(TimeUnit.MILLISECONDS);

                                    // Zero-length and inverted segments are skipped before any
                                    // read is built for their window.
                                    if (startedColor < endedColor) {
                                        // Daily buckets over the segment window; countStepData
                                        // sums every bucket, so a segment that crosses midnight
                                        // still gets one total.
                                        DataReadRequest readRequests = new DataReadRequest.Builder()
                                                .aggregate(DataType.TYPE_STEP_COUNT_DELTA,
                                                        DataType.AGGREGATE_STEP_COUNT_DELTA)
                                                .bucketByTime(1, TimeUnit.DAYS)
                                                .setTimeRange(startedColor, endedColor, TimeUnit.MILLISECONDS)
                                                .build();

                                        com.google.android.gms.common.api.PendingResult<com.google.android.gms.fitness.result.DataReadResult> pendingResultz =
                                                Fitness.HistoryApi.readData(mClient, readRequests);

                                        // await blocks the calling thread for up to two minutes,
                                        // and PendingResult.await may not be called on the main
                                        // thread, which is why this only runs from doInBackground.
                                        com.google.android.gms.fitness.result.DataReadResult readDataResultz =
                                                pendingResultz.await(2, TimeUnit.MINUTES);

                                        int stepCountz = countStepData(readDataResultz);

                                        // Example: a segment from 10:00:00.000 to 10:30:45.500
                                        // lasts 1,845,500 ms, and secondCol truncates that to 1845
                                        // s.
                                        long duration = endedColor - startedColor;
                                        Log.e("durre", String.valueOf(duration));

                                        long secondCol = TimeUnit.MILLISECONDS.toSeconds(duration);

                                        // Sub-types are folded into three base names, and "still"
                                        // is counted as walking; any other name passes through
                                        // unchanged.
                                        String activity = WorkoutTypes.getActivityTextById(activityWayCollor);
                                        if (activity.equalsIgnoreCase("still") || activity.equalsIgnoreCase("walking.treadmill")) {
                                            activity = "walking";
                                        } else if (activity.equalsIgnoreCase("running.treadmill")) {
                                            activity = "running";
                                        } else if (activity.equalsIgnoreCase("biking.mountain") || activity.equalsIgnoreCase("biking.road")) {
                                            activity = "biking";
                                        }

                                        Log.d("activitytype", activity + "");
                                        Calendar calendar = Calendar.getInstance();
                                        // The start time goes through "yyyy-MM-dd HH:mm:ss" text
                                        // to feed the Calendar; only its hour of day is used
                                        // below.
                                        String startDatez = Utilities.getDateString(startedColor);

                                        Date cool = null;
                                        SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            cool = simpleDateFormats.parse(startDatez);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        calendar.setTime(cool);
                                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                        String cykzname = null;
                                        // The hour bands cover 0 to 23 with no gaps, so a name is
                                        // always set. Example: a run starting at 14:30 becomes
                                        // "Afternoon running".
                                        if (hour >= 3 && hour < 12) {
                                            cykzname = "Morning " + activity;
                                        } else if (hour >= 12 && hour < 16) {
                                            cykzname = "Afternoon " + activity;
                                        } else if (hour >= 16 && hour < 21) {
                                            cykzname = "Evening " + activity;
                                        } else if (hour >= 21 && hour < 24) {
                                            cykzname = "Night " + activity;
                                        } else if (hour >= 0 && hour < 3) {
                                            cykzname = "Midnight " + activity;
                                        }


                                        // A second aggregated read over the same window gives the
                                        // segment's distance, which the speed and the
                                        // kept-or-dropped test both rely on.
                                        DataReadRequest dayTotalRequestz = new DataReadRequest.Builder()
                                                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                                                .bucketByTime(1, TimeUnit.DAYS)
                                                .setTimeRange(startedColor, endedColor, TimeUnit.MILLISECONDS)
                                                .build();
                                        PendingResult<DataReadResult> rcoool = Fitness.HistoryApi.readData(mClient, dayTotalRequestz);

                                        com.google.android.gms.fitness.result.DataReadResult readDistanceResultcol =
                                                rcoool.await(2, TimeUnit.MINUTES);

                                        Float distanceCool = distance(readDistanceResultcol);
                                        Float value = 0.0f;

                                        // Average speed in metres per second
                                        if (distanceCool > 0) {
                                            // Example: 5000 m over 1800 s gives about 2.78 m/s.
                                            value = (float) distanceCool / secondCol;
                                        } else {
                                            value = 0f;
                                        }

                                        // Metres to kilometres: 5000 m becomes 5.0.
                                        float distanceredCoolin = distanceCool / 1000;
                                        double DisanceC = Math.round(distanceredCoolin * 100D);

                                        // m/s times 3.6 is km/h: 2.78 m/s becomes about 10.0 km/h.
                                        Double average = value * 3.6;
                                        // String.format uses the default locale, which may write a
                                        // decimal comma, so commas are replaced to always send
                                        // forms like "10.00".
                                        String averageSpeed = String.format("%.2f", Float.parseFloat(String.valueOf(average).replace(",", ".")));

                                        // Same two-decimal, dot-separated form for the distance,
                                        // e.g. "5.00".
                                        String ddistance = String.format("%.2f", Float.parseFloat(String.valueOf(distanceredCoolin).replace(",", "."))).replace(",", ".");
                                        String avergare = averageSpeed.replace(",", ".");
                                        Log.e("ccchhhhh", ddistance);

                                        String startDate = Utilities.getDateString(startedColor);
                                        String endDate = Utilities.getDateString(endedColor);

                                        // Builds HH:MM:SS from the duration. For 1,845,500 ms: 0
                                        // hours, 30 minutes and 1845 - 1800 = 45 seconds give
                                        // "00:30:45".
                                        String days = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                                                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                                                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                                        // Segments whose distance formats to zero, i.e. under
                                        // about 5 m, are dropped even if they hold steps.
                                        if (!ddistance.equals("0.00") && !ddistance.equals("0.0")) {
                                            Log.e("ccchhhhhkkkkkkkk", String.valueOf(distanceCool));
                                            GooglefitModel resList = new GooglefitModel();
                                            resList.setDistance(String.valueOf(ddistance));
                                            resList.setStart(startDate);
                                            resList.setMode(activity);
                                            resList.setEnd(endDate);
                                            resList.setDuration(days);
                                            resList.setStepcount(String.valueOf(stepCountz));
                                            resList.setSpeed(avergare);
                                            // The start time as an id means the same segment read
                                            // again yields the same activityId.
                                            resList.setId(String.valueOf(startedColor));
                                            resList.setName(cykzname);
                                            newlist.add(resList);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }


        }

    }


    /**
     * Sets the date's own time to 00:00:00 in the default time zone; it builds each day's read
     * window in doInBackground.
     */
    private Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        return calendar.getTime();
    }

    /**
     * Same as getStartOfDay but 23:59:59, so each daily read spans one local calendar day.
     */
    private Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        return calendar.getTime();
    }

    /**
     * Only getDataSets is walked, so any buckets in the segment read are not visited here.
     */
    private void writeActivityDataToCache(DataReadResult dataReadResult,String startcool,String endcool) {

        for (DataSet dataSet : dataReadResult.getDataSets()) {
            writeDataSetToCache(dataSet,startcool,endcool);

        }
    }

    /**
     * Only logs; the anonymous callback in buildFitnessClient is the one that starts the read or
     * the logout.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("HistoryAPI", "onConnected");
    }

    /**
     * Builds the History API client with location and activity read scopes. Success, suspension
     * and failure all go to the anonymous listeners below, which share progressDialog,
     * authInProgress and the result collections with the rest of the activity.
     */
    private void buildFitnessClient() {
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.HISTORY_API)
                .addScope(Fitness.SCOPE_LOCATION_READ)
                .addScope(Fitness.SCOPE_ACTIVITY_READ)
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {
                                // Logout mode: clearDefaultAccountAndReconnect is only tried while
                                // connected, and its callback disconnects, stores "0", broadcasts
                                // and finishes.
                                if (gfit_logout.equalsIgnoreCase("gfit_logout")) {
                                    if (mClient.isConnected()) {
                                        mClient.clearDefaultAccountAndReconnect().setResultCallback(new ResultCallback<Status>() {
                                            @Override
                                            public void onResult(@NonNull Status status) {
                                                mClient.disconnect();
                                                progressDialog.dismiss();
                                                // "0" is stored as the opposite of the "1" stored on
                                                // a successful sync connect.
                                                PrefController.savePrefs("gfit_access_code", "0", Googlefit1.this);
                                                Intent importer=new Intent();
                                                importer.setAction("com.cykul.update_importActivity");
                                                sendBroadcast(importer);
                                                finish();
                                            }
                                        });
                                    }
                                }else {
                                    // This runs on every successful connect, and onStart connects
                                    // each time the activity comes back to the foreground. Storing
                                    // "1" marks Google Fit as linked.
                                    // A reconnect while a read is still running keeps that read. Otherwise the same history is read again, so the earlier results are dropped.
                                    if (historyTask == null || historyTask.getStatus() == AsyncTask.Status.FINISHED) {
                                        // Lists and arrays are reset before each new read so it
                                        // does not append to earlier output; the arrays are
                                        // replaced, not cleared.
                                        newlist.clear();
                                        summerylist.clear();
                                        jsonArray = new JSONArray();
                                        jsonArray1 = new JSONArray();
                                        historyTask = new ReadHistoricalDataTask();
                                        historyTask.execute();
                                    }
                                    PrefController.savePrefs("gfit_access_code", "1", Googlefit1.this);
                                }

                            }
                            @Override
                            public void onConnectionSuspended (int i){
                                // Any suspension closes the progress dialog; only these two causes
                                // also show a toast.
                                progressDialog.dismiss();
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    Toast.makeText(Googlefit1.this, "Network Lost", Toast.LENGTH_SHORT).show();
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    Toast.makeText(Googlefit1.this, "Service Disconnected", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                // With no resolution there is nothing to launch, so the platform
                                // error dialog is shown with request code 0 and the flow ends.
                                if (!result.hasResolution()) {
                                    progressDialog.dismiss();
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), Googlefit1.this, 0).show();
                                    return;
                                }
                                if (!authInProgress) {
                                    try {
                                        // The flag is set before launching so a second failure
                                        // arriving meanwhile does not open another consent screen.
                                        authInProgress = true;
                                        progressDialog.dismiss();
                                        // The consent result comes back to onActivityResult under
                                        // REQUEST_OAUTH.
                                        result.startResolutionForResult(Googlefit1.this, REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                }
                            }
                        }
                )
                .build();
    }

    /**
     * Adds up the "activity" field values equal to the given id, so a match adds the id itself.
     * Example: one matching field with id 7 returns 7.
     */
    private int getBucketData(DataPoint dp, int activity) {
        int total = 0;
        for (Field field : dp.getDataType().getFields()) {
            int val = dp.getValue(field).asInt();
            if ("activity".equals(field.getName()) && activity == val) {
                total += dp.getValue(field).asInt();
            }
        }
        return total;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects on every return to the foreground; the connect callback then starts a read only
        // when none is running.
        mClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting is skipped when the client is not connected.
        if(mClient.isConnected())
            mClient.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined consent increments nocrct and an accepted one resets it. onPostExecute shows "Connection Failed" only when
        // nocrct is exactly 1.
        if (requestCode == REQUEST_OAUTH) {
            // Cleared on both outcomes so a later connection failure can show the consent screen
            // again.
            authInProgress = false;
            if (resultCode == Activity.RESULT_OK) {
                nocrct = 0;
                // Make sure the app is not already connected or attempting to connect
                if (!mClient.isConnecting() && !mClient.isConnected()) {
                    mClient.connect();
                }
            }else {
                nocrct=nocrct+1;

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Assigned once in buildFitnessClient from onCreate; onStart, onStop and the task all use it,
     * relying on onCreate having run first.
     */
    private GoogleApiClient mClient = null;

    @Override
    public void onClick(View v) {
    }


    /**
     * doInBackground returns "" on success or the exception's message on failure, and
     * onPostExecute picks its dialog from that string and the filled lists.
     */
    private class ReadHistoricalDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                Calendar cal = Calendar.getInstance();
                Date now = new Date();
                cal.setTime(now);


                if (getApplicationContext() != null) {
                    cal.setTime(now);


                    // End of the read window: the moment the task began.
                    long endTime = cal.getTimeInMillis();

                    SimpleDateFormat startdateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date evendateStart = null;
                    try {
                        evendateStart = startdateformat.parse(startingdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Milliseconds of the intent's start date in the default time zone.
                    long startTime = evendateStart.getTime();
                    // A start date at or after now skips all reads, leaving both lists empty,
                    // which shows "Activities are up to date".
                    if (startTime < endTime) {

                        DataReadRequest readRequest = DataQueries.queryActivitySegment(startTime, endTime,Utils.isNetConnected(Googlefit1.this));
                        DataReadResult activitiesResult
                                = Fitness.HistoryApi.readData(mClient, readRequest).await(15, TimeUnit.MINUTES);
                        // Both times are cut to the text before the first whitespace, their date
                        // part, to set the range of days for the summaries.
                        String startcool = Utilities.getDateString(startTime);
                        String endcool = Utilities.getDateString(endTime);

                        // Keep only the date part of both timestamps
                        endcool = endcool.replaceAll("\\s+", " ");

                        String[] tpscol = endcool.split("\\s");
                        endcool = tpscol[0];

                        startcool = startcool.replaceAll("\\s+", " ");

                        String[] tyep = startcool.split("\\s");
                        startcool = tyep[0];
                        // Segments are turned into records first; the daily summaries come after,
                        // in the same background call.
                        writeActivityDataToCache(activitiesResult,startcool,endcool);

                        try {
                            List<Date> totalcool = new ArrayList<>();

                            SimpleDateFormat simpleNewDate =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            Date startDatecol = simpleNewDate.parse(startcool);
                            Date endDateCooll = simpleNewDate.parse(endcool);
                            long startTimecol = startDatecol.getTime();
                            long endTimecol = endDateCooll.getTime();

                            // Steps one day of milliseconds from the start date's midnight to the
                            // end date's midnight, both included; a start and end two days apart
                            // give 3 dates.
                            for (long i = startTimecol; i <= endTimecol; i += (1000 * 60 * 60 * 24)) {
                                totalcool.add(new Date(i));

                            }
                            for (int i = 0; i <totalcool.size() ; i++) {

                                Date lsstss = totalcool.get(i);
                                // Each date becomes a 00:00:00 to 23:59:59 window, and its date
                                // text fills both the start and end of the summary.
                                Date startOfDay = getStartOfDay(lsstss);
                                Date endOfDay = getEndOfDay(lsstss);

                                long startcolx = startOfDay.getTime();
                                long endcolx = endOfDay.getTime();
                                String startDatecooll = simpleNewDate.format(startOfDay);
                                String endDateCoolll = simpleNewDate.format(endOfDay);
                                DataReadRequest readRequests = new DataReadRequest.Builder()
                                        .aggregate(DataType.TYPE_STEP_COUNT_DELTA,
                                                DataType.AGGREGATE_STEP_COUNT_DELTA)
                                        .bucketByTime(1, TimeUnit.DAYS)
                                        .setTimeRange(startcolx, endcolx, TimeUnit.MILLISECONDS)
                                        .build();

                                com.google.android.gms.common.api.PendingResult<com.google.android.gms.fitness.result.DataReadResult> pendingResultz =
                                        Fitness.HistoryApi.readData(mClient, readRequests);

                                com.google.android.gms.fitness.result.DataReadResult readDataResultz =
                                        pendingResultz.await(2, TimeUnit.MINUTES);

                                // Steps for that day from a daily aggregated read, blocking up to
                                // two minutes.
                                int stepCountz = countStepData(readDataResultz);

                                DataReadRequest readRequestx = new DataReadRequest.Builder()
                                        .aggregate(DataType.TYPE_DISTANCE_DELTA,
                                                DataType.AGGREGATE_DISTANCE_DELTA)
                                        .bucketByTime(1, TimeUnit.DAYS)
                                        .setTimeRange(startcolx, endcolx, TimeUnit.MILLISECONDS)
                                        .build();

                                com.google.android.gms.common.api.PendingResult<com.google.android.gms.fitness.result.DataReadResult> pendingResultcol =
                                        Fitness.HistoryApi.readData(mClient, readRequestx);

                                com.google.android.gms.fitness.result.DataReadResult readDistanceResultcol =
                                        pendingResultcol.await(2, TimeUnit.MINUTES);

                                // Distance for that day in metres, from the second aggregated
                                // read.
                                Float distanceCool = distance(readDistanceResultcol);

                                float distanceredCoolin = distanceCool / 1000;
                                double DisanceC = Math.round(distanceredCoolin * 100D);

                                String col;
                                // When the kilometre value's text uses E notation, which
                                // Float.toString does below 0.001, the metre value is formatted
                                // instead.
                                if (String.valueOf(distanceredCoolin).contains("E")) {
                                    col = String.format("%.2f", Float.parseFloat(String.valueOf(distanceCool).replace(",", "."))).replace(",", ".");

                                } else {
                                    col = String.format("%.2f", Float.parseFloat(String.valueOf(String.valueOf(distanceredCoolin).replace(",", "."))))
                                            .replace(",", ".");
                                }

                                // Days whose distance text is zero are not sent, even if they have
                                // steps.
                                if (!col.equals("0.00") && !col.equals("0.0")) {


                                    GooglefitModel summery = new GooglefitModel();

                                    summery.setDistance(String.valueOf(col));
                                    summery.setStepcount(String.valueOf(stepCountz));
                                    summery.setStart(startDatecooll);
                                    summery.setEnd(endDateCoolll);


                                    summerylist.add(summery);
                                }
                            }

                        } catch (ParseException e) {
                        }
                    }
                }


                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage().toString();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so the lists filled on the worker thread
            // are complete here.
            super.onPostExecute(result);

            // Each summary becomes one JSON object; a failed put only prints a trace and the
            // object is still added.
            for (int i = 0; i < summerylist.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("rider_id", riderID);
                    jsonObject1.put("challengeID", eventID);
                    jsonObject1.put("departmentID", departmentID);
                    jsonObject1.put("distance", String.valueOf(summerylist.get(i).getDistance()));
                    jsonObject1.put("stepCount", String.valueOf(summerylist.get(i).getStepcount()));
                    jsonObject1.put("startdate", summerylist.get(i).getStart());
                    jsonObject1.put("deviceInfo", deviceinfo);
                    jsonObject1.put("enddate", summerylist.get(i).getEnd());



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray1.put(jsonObject1);
            }
            // Each activity record becomes one JSON object with the same fields sendRiderID posts.
            for (int i = 0; i < newlist.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("rider_id", riderID);
                    jsonObject1.put("challengeID", eventID);
                    jsonObject1.put("departmentID", departmentID);
                    if (newlist.size() > 0)
                        jsonObject1.put("distance", String.valueOf(newlist.get(i).getDistance()));
                    if (newlist.size() > 0)
                        jsonObject1.put("activity", newlist.get(i).getMode());
                    if (newlist.size() > 0)
                        jsonObject1.put("startdate", newlist.get(i).getStart());
                    jsonObject1.put("deviceInfo", deviceinfo);
                    if (newlist.size() > 0)
                    jsonObject1.put("enddate", newlist.get(i).getEnd());
                    if (newlist.size() > 0)
                    jsonObject1.put("duration", newlist.get(i).getDuration());
                    if (newlist.size() > 0)
                    jsonObject1.put("avgspeed", newlist.get(i).getSpeed());
                    if (newlist.size() > 0)
                    jsonObject1.put("stepCount", String.valueOf(newlist.get(i).getStepcount()));
                    if (newlist.size() > 0)
                    jsonObject1.put("activityId", String.valueOf(newlist.get(i).getId()));
                    if (newlist.size() > 0)
                    jsonObject1.put("activityName", newlist.get(i).getName());



                } catch (JSONException e) {
                    e.printStackTrace();
                }


                jsonArray.put(jsonObject1);


            }



            // A non-empty result holds the exception message from doInBackground; it is toasted
            // and an import-failed dialog follows.
            if (!result.isEmpty()) {
                progressDialog.dismiss();
                Toast.makeText(Googlefit1.this,result,Toast.LENGTH_LONG).show();
                AlertDialog alertDialog1;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Googlefit1.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_dialoganoth, null);
                builder1.setView(dialogLayout);
                builder1.setCancelable(false);
                TextView textView = dialogLayout.findViewById(R.id.tv_text);
                textView.setText("Import failed.Please try again");
                Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                Typeface typeface=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.fontname));
                textView.setTypeface(typeface);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent importer=new Intent();
                        importer.setAction("com.cykul.update_importActivity");
                        sendBroadcast(importer);
                        finish();

                    }
                });
                alertDialog1 = builder1.create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (!Googlefit1.this.isFinishing() && !Googlefit1.this.isDestroyed())
                alertDialog1.show();

            } else if (newlist.size() == 0 && summerylist.size() == 0) {
                progressDialog.dismiss();
                AlertDialog alertDialog1;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Googlefit1.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_dialoganoth, null);
                builder1.setView(dialogLayout);
                builder1.setCancelable(false);
                TextView textView = dialogLayout.findViewById(R.id.tv_text);
                textView.setText("Activities are up to date");
                Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                Typeface typeface=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.fontname));
                textView.setTypeface(typeface);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent importer=new Intent();
                        importer.setAction("com.cykul.update_importActivity");
                        sendBroadcast(importer);
                        finish();
                    }
                });
                alertDialog1 = builder1.create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (!Googlefit1.this.isFinishing() && !Googlefit1.this.isDestroyed())
                alertDialog1.show();


            }else if(nocrct==1){
                progressDialog.dismiss();
                AlertDialog alertDialog1;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Googlefit1.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_dialoganoth, null);
                builder1.setView(dialogLayout);
                builder1.setCancelable(false);
                TextView textView = dialogLayout.findViewById(R.id.tv_text);
                textView.setText("Connection Failed");
                Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                Typeface typeface=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.fontname));
                textView.setTypeface(typeface);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                alertDialog1 = builder1.create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (!Googlefit1.this.isFinishing() && !Googlefit1.this.isDestroyed())
                alertDialog1.show();
            } else if (mClient.isConnected()) {


                sendfirdata(jsonArray, jsonArray1);
                Log.d("jsonarray", jsonArray.toString());

            } else {
                progressDialog.dismiss();
                AlertDialog alertDialog1;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Googlefit1.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_dialoganoth, null);
                builder1.setView(dialogLayout);
                builder1.setCancelable(false);
                TextView textView = dialogLayout.findViewById(R.id.tv_text);
                textView.setText("Synced Failed");
                Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                Typeface typeface=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.fontname));
                textView.setTypeface(typeface);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent importer=new Intent();
                        importer.setAction("com.cykul.update_importActivity");
                        sendBroadcast(importer);
                        finish();

                    }
                });
                alertDialog1 = builder1.create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (!Googlefit1.this.isFinishing() && !Googlefit1.this.isDestroyed())
                alertDialog1.show();

            }
        }

    }

}
