/*
 * Uploads one activity that was recorded and stored offline, identified by the uid extra. onCreate
 * loads the route points and the activity summary from OfflineDatabaseHelper into fields, and
 * requests the map asynchronously. When the map is ready and points exist, the route is drawn with
 * start and end markers. After a delay the map is snapshotted to PNG bytes, which are sent with
 * the summary and the point arrays in one multipart POST. The offline rows for uid are deleted and
 * the home screen opened only when the server reports success; any other outcome leaves the rows
 * in the database.
 */
package life.cykul.com.lifeCykul.offlineSavedActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMapSaveActivity extends AppCompatActivity
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    GoogleMap googleMap;
    Context context;
    GoogleApiClient googleApiClient;
    Polyline line;
    /**
     * Static, so these lists are shared by every instance of this activity. onCreate replaces both
     * with new empty lists before they are filled.
     */
    public static ArrayList<Double> latitude;
    public static ArrayList<Double> longitude;
    /**
     * These lists are filled in the same order as the points, so index i in each list describes
     * one stored location row.
     */
    private ArrayList <String> latitudestring = new ArrayList<>();
    private ArrayList <String> longitudestring = new ArrayList<>();
    private ArrayList <String> altitude = new ArrayList<>();
    private ArrayList <String> speedArray = new ArrayList<>();
    ArrayList<String> timeArray=new ArrayList<String>();
    /**
     * Summary fields default to empty strings, and aiFlag to "0". They keep these values if
     * getAlldata finds no row, and are sent as they are.
     */
    String uid,filename="",eventID="",riderID="", dist = "", avgSpeed = "", rideMode = "",
            deviceinfo = "", elapsedTime = "", movingTime = "", startTime = "", endTime = "",
            accessType = "", mapRestrict = "", dataRestrict = "",
            activityName = "", activityDes = "",pace = "", sets = "", activityBase = "", appVersion = "",
            aiFlag = "0",pedsteps = "";
    Bitmap bitmap;
    /**
     * Starts empty, so getByteData attaches no image until snapShot has stored the compressed map.
     */
    byte[] byteArray = new byte[0];
    OfflineDatabaseHelper oldb;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_map_save);
        context = this;
        latitude= new ArrayList<>();
        longitude= new ArrayList<>();
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        // The rider id comes from stored preferences, not from the intent.
        riderID = PrefController.loadPreferences(PrefController.riderID,"",this);
        oldb=new OfflineDatabaseHelper(this);
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager()
                .findFragmentById(R.id.geoMap);
        // onMapReady reads the point lists that getLocalData fills below. If they are empty there,
        // no snapshot or upload happens.
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();
        getLocalData();
        getAlldata();
    }
    public void buildGoogleApiClient() {
        // The client only registers this activity for connection events, whose handlers are empty.
        // It is connected in onStart and disconnected in onStop.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap=map;
        Log.e("onMap", "Ready");
        Log.d("latlongSize",latitude.size()+","+longitude.size());
        try {
            // With no stored points nothing is drawn and the save flow never starts, so the
            // activity stays open and no progress dialog is shown.
            if(latitude.size()>0&&longitude.size()>0){
                drawPolyline(latitude,longitude);

                // Give the map time to render the route before taking the snapshot
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Activity is being saved.Please wait...");
                        // The delayed task can run after the user has left. This check keeps
                        // show() from being called on a finishing or destroyed activity, where the
                        // dialog window could not be attached.
                        if (!isFinishing() && !isDestroyed()){
                            progressDialog.show();
                            // The dialog cannot be cancelled, so the user cannot dismiss it while
                            // the snapshot and upload run.
                            progressDialog.setCancelable(false);
                            snapShot();
                        }

                    }
                },3800);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    /**
     * Both lists must be non-empty and of equal length. An empty list throws
     * IndexOutOfBoundsException at the first get. The end marker uses the last index of the
     * latitude list in both lists.
     */
    public void drawPolyline(ArrayList<Double> latitude1, ArrayList<Double> longitudes){
        Log.e("drawPolyline", "called");
        final PolylineOptions options = new PolylineOptions().width(7).jointType(JointType.ROUND)
                .color(getResources().getColor(R.color.blueColorTrans)).startCap(new
                        RoundCap()).endCap(new RoundCap()).geodesic(true);
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng latLngstart = new LatLng(latitude1.get(0), longitudes.get(0));
        googleMap.addMarker(new MarkerOptions().position(latLngstart).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("Start Point"));
        LatLng laLatLngStop = new LatLng(latitude1.get(latitude1.size()-1), longitudes.get(latitude1.size()-1));
        googleMap.addMarker(new MarkerOptions().position(laLatLngStop).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title("End Point"));
        // Each point is added both to the line and to the bounds, so the final camera fits the
        // whole route.
        for (int i = 0; i < latitude1.size(); i++) {
            LatLng point = new LatLng(latitude1.get(i),longitudes.get(i));
            options.add(point);
            builder.include(point);
        }
        line = googleMap.addPolyline(options);
        // 170 is the padding in pixels kept around the route bounds.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 170);
        // A bounds-based camera update needs the map's laid-out size, so it is applied only once
        // the map has loaded, not right away.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.animateCamera(cu);

            }
        });
    }

  /**
   * Reads every location row for uid, taking latitude, longitude, altitude, speed and time from
   * columns 2 to 6. Latitude and longitude are parsed to doubles, so a value that is not a number
   * throws NumberFormatException and a null throws NullPointerException.
   */
  public  void getLocalData(){
        Cursor cursor=oldb.getAllLocationData(uid);
        // An empty cursor is just closed, leaving all the lists empty.
        if(cursor.getCount()<=0){
            cursor.close();
        }else{
            while(cursor.moveToNext()){
                String lat=cursor.getString(2);
                String lon=cursor.getString(3);
                String alt=cursor.getString(4);
                String spe=cursor.getString(5);
                String tim=cursor.getString(6);
                latitudestring.add(lat);
                longitudestring.add(lon);
                latitude.add(Double.parseDouble(lat));
                longitude.add(Double.parseDouble(lon));
                altitude.add(alt);
                speedArray.add(spe);
                // Each time is wrapped in quotes, so the list's toString gives a quoted array:
                // times 10:00 and 10:05 become ["10:00", "10:05"], while a numeric list prints as
                // [12.9, 12.91].
                timeArray.add( "\"" +tim+ "\"");

            }
            cursor.close();
        }
    }

    /**
     * Reads only the first summary row for uid. Columns that are not read, such as 3, 5 and 16 to
     * 18, are skipped. With no row, the fields keep their defaults.
     */
    public  void getAlldata(){
        Log.d("getAlldata", "called");
        Cursor cursor= oldb.getMapData(uid);
        if(cursor.moveToFirst()){
         eventID=cursor.getString(2);

         dist=cursor.getString(4);
         avgSpeed=cursor.getString(6);
         rideMode=cursor.getString(7);
         deviceinfo=cursor.getString(8);
         elapsedTime=cursor.getString(9);
         movingTime=cursor.getString(10);
         startTime=cursor.getString(11);
         endTime=cursor.getString(12);
         accessType=cursor.getString(13);
         mapRestrict=cursor.getString(14);
         dataRestrict=cursor.getString(15);

         activityName=cursor.getString(19);
         activityDes=cursor.getString(20);
         pace=cursor.getString(21);
         sets=cursor.getString(22);
         activityBase=cursor.getString(23);
         appVersion=cursor.getString(24);
        aiFlag=cursor.getString(27);
        pedsteps=cursor.getString(28);


         cursor.close();
        }
    }

    /**
     * Captures the map as drawn, route included. The result goes to the upload only when encoding
     * produced bytes. Otherwise the method shows an error, closes the activity and leaves the
     * offline rows in place.
     */
    public  void snapShot(){
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {

                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect.
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
                byteArray = bytearrayoutputstream.toByteArray();
                Log.d("imagelength",""+ byteArray.length );
                if(byteArray.length>0){
                      newSendData1();
                }else {
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                        finish();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Builds a path named after the current time in milliseconds, ending in .png, under the
     * LifeCykul/ActivityImage folder on external storage. It creates the folder first if it is
     * missing, but does not create the file itself.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/ActivityImage");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/"+ System.currentTimeMillis() + ".png");
        return uriSting;
    }


    public void newSendData1(){
          // Closes the snapshot dialog first. A new dialog is shown only when there is a
          // connection; otherwise Utils.showDialog runs and the activity stays open with the data
          // still stored.
          progressDialog.dismiss();
          final String url = "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/saveActivityV2.php";

        if(Utils.isNetConnected(OfflineMapSaveActivity.this))

        {
            progressDialog = new ProgressDialog(OfflineMapSaveActivity.this);
            progressDialog.setMessage("Activity is being saved.Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);

            VolleyMultipartRequest1 volleyMultipartRequest = new VolleyMultipartRequest1(Request.Method.POST,url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                    try {

                        String rslt = response.getString("resultStatus");
                        Log.e("responsemnkj", rslt);
                        String msg = response.getString("reportStatus");
                        Log.e("repor", msg);


                        // Success means resultStatus is exactly the string "true". Only then are
                        // both offline tables cleared for uid, so a failed upload keeps its data.
                        if(rslt.equals("true")) {
                            oldb.deleteData(uid);
                            oldb.deleteLocationData(uid);
                            Intent intent=new Intent(context, HomeScreenV2.class);
                            // CLEAR_TOP together with NEW_TASK brings the home screen to the front
                            // and closes the activities above it in its task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);


                        }else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors only dismiss the dialog and log the message. The
                    // user sees no text, and the stored data remains.
                    progressDialog.dismiss();
                    Log.d("hugeresponse", String.valueOf(error.getMessage()));
                      }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("challengeID", eventID);
                    params.put("rider_id", riderID);
                    params.put("distance", dist);
                    params.put("speed","0.0");
                    params.put("avgSpeed", avgSpeed);
                    params.put("rideMode", rideMode);
                    params.put("deviceInfo", deviceinfo);
                    params.put("elapsedTime", elapsedTime);
                    params.put("movingTime", movingTime);
                    params.put("startTime", startTime);
                    params.put("endTime", endTime);
                    params.put("accessType", accessType);
                    params.put("mapRestrict", mapRestrict);
                    params.put("dataRestrict", dataRestrict);
                    params.put("latitude",latitude.toString());
                    params.put("longitude",longitude.toString());
                    params.put("altitude",altitude.toString());
                    params.put("speedArray",speedArray.toString());
                    params.put("locTime",timeArray.toString());
                    params.put("activityName", activityName);
                    params.put("description", activityDes);
                    params.put("cadence", "");
                    params.put("avgCadence", "");
                    params.put("calories", "");
                    // This empty pedSteps entry is replaced by the later put of the same key, so
                    // the stored step value is what gets sent.
                    params.put("pedSteps", "");
                    params.put("activityBased", activityBase);
                    // uuid carries the device's ANDROID_ID from secure settings.
                    params.put("uuid",Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    params.put("pace", pace);
                    params.put("sets", sets);
                    params.put("appVersion", appVersion);
                    params.put("aiFlag", aiFlag);
                    params.put("pedSteps", pedsteps);


                    Log.d("newparams",""+params);
                    return params;


                }


                @Override
                protected Map<String, ArrayList<DataPart>> getByteData() {
                    Map<String, ArrayList<DataPart>> param = new HashMap<>();
                    ArrayList<DataPart> datapart = new ArrayList<>();
                    if(byteArray.length>0){
                        long imagename = System.currentTimeMillis();
                        datapart.add(new DataPart(imagename + ".png", byteArray));
                    }
                    param.put("activityImage[]", datapart);
                    Log.d("imagelength",(datapart.size())+","+(param.size()) );
                    return param;
                }


            };

            // A 0 ms initial timeout and a retry count of -1. The negative count leaves no retry
            // attempts, so a request that times out is not sent again.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // A new request queue is created for each upload.
            RequestQueue requestQueue = Volley.newRequestQueue(OfflineMapSaveActivity.this);
            requestQueue.add(volleyMultipartRequest);

        }
        else {
            Utils.showDialog(context);
        }

    }

}
