/*
 * Shows a spinning logo for about three seconds and then opens the login or home screen, based on
 * a stored login flag. Meanwhile, it syncs records that were saved while offline. On every resume,
 * a task starts a thread that checks the network; when the device is online, the thread waits five
 * seconds and posts fetchDetails and fetchScanData to the main thread. fetchDetails walks the
 * offline activity table and uploads a record through a multipart POST when the record has an
 * image, or a plain form POST when it does not. fetchScanData replays stored QR scans through
 * checkQrCode. The issend and iscandata_send flags let one upload of each kind be in flight at a
 * time, and the Volley response callbacks delete or mark the local rows.
 */
package life.cykul.com.lifeCykul;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixtelin.androidsdk.core.IxtelinSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.database.ScandataDatabase;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.login.LoginScreen;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    ImageView img_logo;
    /**
     * Created with the activity on the main thread, so runnables posted from the polling thread
     * run fetchDetails and fetchScanData on the main looper.
     */
    Handler mHandler = new Handler();
    int backcount=0;
    ScandataDatabase scandataDatabase;
    OfflineDatabaseHelper offmyDb;
    Cursor dataCursor;
    /**
     * Gate for activity uploads: cleared just before a send starts, and set back to true only when
     * the server answers resultStatus "true".
     */
    boolean issend = true;
    /**
     * Gate for QR scan replays: cleared before checkQrCode is called, and reopened by its success
     * listener on any HTTP response; a network error leaves it false.
     */
    boolean iscandata_send = true;
    Context context;
    /**
     * Static copy of the rider id loaded in onCreate, so it can be read without an instance of
     * this activity.
     */
    public static String rideridds;
    String rider_id;
    Cursor locationCursor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IxtelinSDK.logAppEvent("App Open");
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
        setContentView(R.layout.activity_splash_screen);
        context=this;

        img_logo=findViewById(R.id.img_logo);

        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(img_logo,
                "rotationY", 0.0f, 360f);
        // The 2900 ms spin finishes just before the 3000 ms navigation delay below, so the logo
        // completes a full turn before the next screen opens.
        imageViewObjectAnimator.setDuration(2900); // miliseconds
        imageViewObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        imageViewObjectAnimator.start();
        offmyDb = new OfflineDatabaseHelper(context);
        scandataDatabase=new ScandataDatabase(context);
        // The rider id comes from preferences, with a fixed fallback string when none is stored.
        rider_id=PrefController.loadPreferences(PrefController.riderID,"Wheelo",context);
        rideridds=rider_id;
        Log.d("myriderID",rideridds);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The default "fail" covers a first launch with no stored flag and sends the user
                // to login; any value other than "fail" or "success" leaves the splash screen
                // open.
                String value = PrefController.loadPreferences("login","fail", SplashScreen.this);
                if (value.equals("fail")) {
                    Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
                    startActivity(intent);
                    // finish() takes the splash off the back stack, so Back from the next screen
                    // does not return here; the transition call follows startActivity so the slide
                    // applies to this switch.
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else if (value.equals("success")){
                    Intent intent = new Intent(SplashScreen.this, HomeScreenV2.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        }, 3000);

    }
    /**
     * Returns true on the first running service whose class name equals the fully qualified
     * location-updates service name; returns false when none match, including when the list is
     * empty.
     */
    public boolean checkServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("life.cykul.com.lifeCykul.recordActivity.maps.LocationUpdatesService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is built on every resume, so its status is PENDING and execute runs each
        // time, starting another polling thread.
        Async async = new Async();
        if (async.getStatus() != AsyncTask.Status.RUNNING) {
            async.execute();
        }
    }

    public class Async extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("backgroundcalled","called2");

        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
        @Override
        protected String doInBackground(String... voids) {

            // The polling loop below has no exit, so it lives on its own thread; doInBackground
            // returns null at once and onPostExecute fires while polling carries on.
            Thread thread = new Thread( new Runnable()  {
                // Polls every 5 seconds while connected and uploads pending offline data
                @Override
                public void run() {
                    while (true) {
                        Log.d("MyConnection",""+checkNetworkConnection(context));
                        // When offline, the loop re-checks without sleeping. When online, it
                        // sleeps 5 s first, so the first upload attempt comes about five seconds
                        // after a connection is seen.
                        if(checkNetworkConnection(context)){

                            try{
                                Thread.sleep(5000);
                                // Posting to mHandler runs both sync methods on the main thread,
                                // which is also where Volley delivers its listeners, so the gate
                                // flags are read and written on one thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchDetails();
                                        fetchScanData();
                                    }
                                });
                            }catch (Exception e) { }}
                    }
                }
            });
            thread.start();
            return null;
        }
    }
    public boolean checkNetworkConnection(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Despite the variable name, any network type counts: the result is true only when an
        // active NetworkInfo exists, is available and is connected, and false when there is no
        // active network (null).
        boolean isWifiConn = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        return isWifiConn;
    }
    private void fetchDetails() {
        Log.d("backgroundcalled","called1");

        // Skips all cursor work when the offline table is empty.
        if (offmyDb.getCount() > 0) {
            try {
                dataCursor = offmyDb.getAllData();

                if (dataCursor.moveToFirst()) {
                    do {
                        // Only rows whose column 26 reads "true", ignoring case and surrounding
                        // spaces, go on to an upload; a null in that column skips the row.
                        if (dataCursor.getString(26) != null) {
                            if (dataCursor.getString(26).trim().equalsIgnoreCase("true")) {
                                ArrayList<String> locationlist = new ArrayList<>();
                                ArrayList<String> latList = new ArrayList<>();
                                ArrayList<String> longList = new ArrayList<>();
                                ArrayList<String> altList = new ArrayList<>();
                                ArrayList<String> timeList = new ArrayList<>();
                                String dist="",starttime="",endtime="",actmode="",rideridloc="",actName="",actDesc="";
                                String elapsedTime="",movTime="",activityType="";
                                String maxspeed="",elevationgain="",datarestrict="",maprestrict="";
                                String spdArray="",uuid="",activitybased="",appversion="",sweetName="";
                                String setCount="",pace="",alatlong="",aiFlag="";
                                byte[] imageData ;

                                // The rider id is re-read from preferences for each row; an empty
                                // id blocks both uploads below.
                                rideridloc=PrefController.loadPreferences(PrefController.riderID, "Wheelo", context);
                                // A null column becomes an empty string, so each field sent in the
                                // form is a string and never null.
                                dist =(!dataCursor.isNull(1) ? dataCursor.getString(1) : "") ;
                                starttime =(!dataCursor.isNull(2) ? dataCursor.getString(2) : "");
                                endtime = (!dataCursor.isNull(3) ? dataCursor.getString(3) : "");
                                actmode =(!dataCursor.isNull(4) ? dataCursor.getString(4) : "");
                                elapsedTime =(!dataCursor.isNull(6) ? dataCursor.getString(6) : "");
                                movTime =(!dataCursor.isNull(7) ? dataCursor.getString(7) : "");
                                activityType =(!dataCursor.isNull(8) ? dataCursor.getString(8) : "");
                                maxspeed =(!dataCursor.isNull(9) ? dataCursor.getString(9) : "");
                                spdArray =(!dataCursor.isNull(10) ? dataCursor.getString(10) : "");
                                elevationgain =(!dataCursor.isNull(11) ? dataCursor.getString(11) : "");
                                pace =(!dataCursor.isNull(12) ? dataCursor.getString(12) : "");
                                setCount =(!dataCursor.isNull(13) ? dataCursor.getString(13) : "");
                                datarestrict =(!dataCursor.isNull(14) ? dataCursor.getString(14) : "");
                                maprestrict =(!dataCursor.isNull(15) ? dataCursor.getString(15) : "");
                                actDesc =(!dataCursor.isNull(19) ? dataCursor.getString(19) : "");
                                actName =(!dataCursor.isNull(20) ? dataCursor.getString(20) : "");
                                sweetName =(!dataCursor.isNull(21) ? dataCursor.getString(21) : "");
                                appversion =(!dataCursor.isNull(22) ? dataCursor.getString(22) : "");
                                uuid =(!dataCursor.isNull(23) ? dataCursor.getString(23) : "");
                                activitybased =(!dataCursor.isNull(24) ? dataCursor.getString(24) : "");
                                alatlong = (!dataCursor.isNull(27) ? dataCursor.getString(27) : "");
                                aiFlag = (!dataCursor.isNull(28) ? dataCursor.getString(28) : "");
                                // Column 25 holds an optional image. A null blob becomes a
                                // zero-length array, which selects the form-only upload below
                                // instead of the multipart one.
                                if (dataCursor.getBlob(25) != null) {
                                    imageData = dataCursor.getBlob(25);
                                    Log.d("c",""+imageData.length);
                                } else {
                                    imageData = new byte[0];
                                }
                                // The value from column 1 selects this record's location rows.
                                // Passed twentieth to either upload method, it arrives there as
                                // actID and decides which offline and location rows get deleted or
                                // marked.
                                locationCursor = offmyDb.getAllLocationData(dist);
                                if (locationCursor.getCount() <= 0) {
                                    locationCursor.close();

                                } else {
                                    // Each location row appends to the parallel lists in the same
                                    // order. info is wrapped in double quotes, so the list's
                                    // toString yields quoted items: infos a and b give ["a", "b"].
                                    while (locationCursor.moveToNext()) {

                                        String latitude = locationCursor.getString(2);
                                        String longitude = locationCursor.getString(3);
                                        String altitude = locationCursor.getString(4);
                                        String time = locationCursor.getString(5);
                                        String info = locationCursor.getString(6);
                                        latList.add(latitude);
                                        longList.add(longitude);
                                        altList.add(altitude);
                                        timeList.add(time);
                                        locationlist.add("\"" + info + "\"");
                                    }
                                    locationCursor.close();
                                }
                                // Each list is sent as one string from ArrayList.toString; for
                                // example, latitudes 12.9 and 13.0 become "[12.9, 13.0]", and an
                                // empty list becomes "[]".
                                if (!rideridloc.isEmpty()) {
                                    if (imageData.length > 0) {
                                        if(Utils.isNetConnected(context)){
                                            // issend is cleared on the first send in a pass, so
                                            // later qualifying rows in the same pass are still
                                            // read but not sent; they wait for a poll after a
                                            // successful response.
                                            if (issend) {
                                                issend=false;
                                                newSendData(actmode, timeList.toString(), elapsedTime, starttime, rideridloc, pace, maxspeed, spdArray, datarestrict, maprestrict, movTime,
                                                        setCount, actDesc, actName, latList.toString(), longList.toString(), altList.toString(), activityType, elevationgain, dist, uuid, activitybased, sweetName, appversion, locationlist.toString(),
                                                        imageData, alatlong, aiFlag);
                                            }
                                        }
                                    } else {
                                        if(Utils.isNetConnected(context)){
                                            if (issend) {
                                                issend=false;
                                                dataSendtoServerForLoops(actmode, timeList.toString(), elapsedTime, starttime, rideridloc, pace, maxspeed, spdArray, datarestrict, maprestrict, movTime,
                                                        setCount, actDesc, actName, latList.toString(), longList.toString(), altList.toString(), activityType, elevationgain, dist, uuid, activitybased, sweetName, appversion, locationlist.toString(),
                                                        alatlong, aiFlag);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } while (dataCursor.moveToNext());
                }
                dataCursor.close();

            }
            catch (SQLiteException e)
            {
                // A database error ends this pass after printing the trace; the next poll starts
                // over from the first row.
                e.printStackTrace();
            }
        }
    }
    /**
     * Uploads one activity record with its image as a file part; fetchDetails calls it only when
     * the image array is non-empty. The listener receives parsed JSON, and both listeners update
     * offmyDb by actID.
     */
    public void newSendData(final String dist, final String speed, final String avgSpeed, final String challengeID, final String riderID,
                            final String endTime, final String eltime, final String movingTime, final String mapAccess, final String dataAccess, final String activity,
                            final String accessType, final String activityName, final String actDesc, final String latitude, final String longitude, final String altitude,
                            final String deviceinfo, final String startTime, final String actID,
                            final String activityBase, final String appVesion, final String pace, final String sets, final String locTime, final byte[] imagebyte,final String aiFlag,final String pedsteps) {
        // When offline, nothing is queued and the record stays in the table for a later poll.
        if (Utils.isNetConnected(context)) {

            VolleyMultipartRequest1 volleyMultipartRequest = new VolleyMultipartRequest1(Request.Method.POST, "https://203.0.113.10/app/fitness/webservice/Vfinal/saveActivityV2.php",
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("offlineresponse1", "" + response+","+challengeID);

                            try {
                                String responseResult2 = response.getString("resultStatus");

                                Log.e("responsemnkj", "" + responseResult2);
                                String responseReport = response.getString("reportStatus");
                                Log.e("repor", "" + responseReport);

                                // Only resultStatus "true" deletes the activity and its location
                                // rows and reopens issend; any other status marks the row "false".
                                // A missing resultStatus or reportStatus key throws JSONException,
                                // so the row is left as is and issend stays false.
                                if (responseResult2.equals("true")) {
                                    issend = true;
                                    offmyDb.deleteData(actID);
                                    offmyDb.deleteLocationData(actID);

                                    IxtelinSDK.logAppEvent("ActivityHomePromptClicked");

                                } else {
                                    offmyDb.updateDataStatus(actID, "false");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("hugeresponse", "" + error.getMessage());

                    // A network or server error marks the row "false" and keeps issend false.
                    issend = false;
                    offmyDb.updateDataStatus(actID, "false");

                }
            }) {


                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("challengeID", challengeID);
                    params.put("rider_id", riderID);
                    params.put("distance", dist);
                    // speed is always sent as "0.0"; the speed argument goes out under speedArray
                    // instead.
                    params.put("speed", "0.0");
                    params.put("avgSpeed", avgSpeed);
                    params.put("rideMode", activity);
                    params.put("deviceInfo", deviceinfo);
                    params.put("elapsedTime", eltime);
                    params.put("movingTime", movingTime);
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("accessType", accessType);
                    params.put("mapRestrict", mapAccess);
                    params.put("dataRestrict", dataAccess);
                    params.put("latitude", latitude);
                    params.put("longitude", longitude);
                    params.put("altitude", altitude);
                    params.put("speedArray", speed);
                    params.put("activityName", activityName);
                    params.put("description", actDesc);
                    // uuid is filled from the device's ANDROID_ID, not from any argument of this
                    // method.
                    params.put("uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                    params.put("activityBased", activityBase);
                    params.put("pace", pace);
                    params.put("sets", sets);
                    params.put("appVersion", appVesion);
                    params.put("locTime", locTime);
                    params.put("aiFlag", aiFlag);
                    params.put("pedSteps", pedsteps);
                    Log.d("newparams", "" + params);
                    return params;
                }

                @Override
                protected Map<String, ArrayList<DataPart>> getByteData() {
                    Map<String, ArrayList<DataPart>> params = new HashMap<>();
                    ArrayList<DataPart> imageList = new ArrayList<>();
                    // The file part is named with the current time in milliseconds plus ".png"
                    // (for example 123456789.png) and sent under the array-style key
                    // activityImage[].
                    long imagename = System.currentTimeMillis();
                    imageList.add(new DataPart(imagename + ".png", imagebyte));
                    params.put("activityImage[]", imageList);

                    Log.d("imagelength", imageList.size() + "," + params.size());
                    return params;
                }
            };
            // A zero initial timeout with a retry count of -1 leaves DefaultRetryPolicy no retry
            // attempts, so a failure goes straight to the error listener.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            MyRequest.getInstance(context).addToRequestQueue(volleyMultipartRequest);
        }
    }
    /**
     * Same upload as newSendData for records without an image, sent as a plain form POST whose
     * body is the map from getParams; the string response is parsed into JSON here.
     */
    public void dataSendtoServerForLoops(final String dist, final String speed, final String avgSpeed, final String challengeID, final String riderID,
                                         final String endTime, final String eltime, final String movingTime, final String mapAccess, final String dataAccess, final String activity,
                                         final String accessType, final String activityName, final String actDesc, final String latitude, final String longitude, final String altitude,
                                         final String deviceinfo, final String startTime, final String actID,
                                         final String activityBase, final String appVesion, final String pace, final String sets, final String locTime, final String aiFlag, final String pedsteps) {
        Log.e("dataSendtoServer()", "called");
        if (Utils.isNetConnected(context)) {

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/fitness/webservice/Vfinal/saveActivityV2.php",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {



                            try {
                                Log.e("offlineresponse", "" + response+","+challengeID);
                                // A non-JSON body or a missing key throws JSONException, which is
                                // only printed; the row is then neither deleted nor marked, and
                                // issend stays false.
                                JSONObject jsonObject = new JSONObject(response);
                                String responseResult2 = jsonObject.getString("resultStatus");
                                String responseReport = jsonObject.getString("reportStatus");

                                if (responseResult2.equals("true")) {
                                    issend = true;
                                    offmyDb.deleteData(actID);
                                    offmyDb.deleteLocationData(actID);

                                } else {
                                    offmyDb.updateDataStatus(actID, "false");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {



                            issend = false;
                            offmyDb.updateDataStatus(actID, "false");
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("challengeID", challengeID);
                    params.put("rider_id", riderID);
                    params.put("distance", dist);
                    params.put("speed", "0.0");
                    params.put("avgSpeed", avgSpeed);
                    params.put("rideMode", activity);
                    params.put("deviceInfo", deviceinfo);
                    params.put("elapsedTime", eltime);
                    params.put("movingTime", movingTime);
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("accessType", accessType);
                    params.put("mapRestrict", mapAccess);
                    params.put("dataRestrict", dataAccess);
                    params.put("latitude", latitude);
                    params.put("longitude", longitude);
                    params.put("altitude", altitude);
                    params.put("speedArray", speed);
                    params.put("activityName", activityName);
                    params.put("description", actDesc);
                    params.put("uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                    params.put("activityBased", activityBase);
                    params.put("pace", pace);
                    params.put("sets", sets);
                    params.put("appVersion", appVesion);
                    params.put("locTime", locTime);
                    params.put("aiFlag", aiFlag);
                    params.put("pedSteps", pedsteps);

                    Log.e("offlineparams", "" + params.toString());
                    return params;
                }
            };

            MyRequest.getInstance(context).addToRequestQueue(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            postRequest.setShouldCache(false);
        } else {
            // When offline, a dialog from Utils is shown and nothing is queued.
            Utils.showDialog(context);
        }

    }
    /**
     * Replays one stored QR scan to the validation endpoint. The riderid argument selects which
     * scan rows are deleted, while the riderID form field is read fresh from preferences and
     * trimmed.
     */
    private void checkQrCode(String riderid,String eventID,String departmentID, String qrCode, String Latitude, String Longitude, String scannedTime) {

        if(Utils.isNetConnected(this)) {
            StringRequest strreq = new StringRequest(Request.Method.POST, "http://app-server.example/app/fitness/webservice/Vfinal/validateScanQrCode.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // The gate is reopened before parsing, so even an unparsable body lets the
                    // next stored scan go out on a later poll.
                    iscandata_send = true;
                    try {
                        Log.e("Response_scan",""+response);
                        JSONObject json = new JSONObject(response);
                        String responseresult = json.getString("response");

                        // Both outcomes delete this rider's scan rows, so a rejection from the
                        // server does not leave the scan queued.
                        if(responseresult.equalsIgnoreCase("true")){
                            scandataDatabase.deleteData(riderid);

                        }else{
                            scandataDatabase.deleteData(riderid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e( "err", "" + error.getMessage() );
                    // On error, the gate stays closed and the scan rows are kept; only a toast
                    // tells the user.
                    Toast.makeText(context,R.string.error_message,Toast.LENGTH_LONG).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID",eventID);
                    params.put("departmentID",departmentID);
                    params.put("riderID", PrefController.loadPreferences(PrefController.riderID,"",context).trim());
                    params.put("qrcode",qrCode);
                    params.put("latitude",Latitude);
                    params.put("longitude",Longitude);
                    params.put("time",scannedTime);

                    Log.e("Params_scan",""+params.toString());
                    return params;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(strreq);
            strreq.setShouldCache(false);
            strreq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));

        }else{

            Utils.showDialog(this);
        }


    }

    /**
     * Reads every stored scan, but because iscandata_send is cleared on the first send, at most
     * one scan is submitted per poll.
     */
    private void fetchScanData(){
        if (scandataDatabase.getCount() > 0) {

            Cursor dataCursor = scandataDatabase.getAllData();

            if (dataCursor.moveToFirst()) {
                do {

                    // Columns 0 to 6 are read in order as rider, event, department, QR code,
                    // latitude, longitude and time; trim() means a null column throws here.
                    String riderid = dataCursor.getString(0).trim();
                    String eventID = dataCursor.getString(1).trim();
                    String department =  dataCursor.getString(2).trim();
                    String qrCode =  dataCursor.getString(3).trim();
                    String latitude =  dataCursor.getString(4).trim();
                    String longitude =  dataCursor.getString(5).trim();
                    String time =  dataCursor.getString(6).trim();

                    if(iscandata_send){
                        iscandata_send =false;
                        checkQrCode(riderid,eventID,department,qrCode,latitude,longitude,time);

                    }



                } while (dataCursor.moveToNext());
            }
            dataCursor.close();



        }


    }

}
