/*
 * Shows one event's sections as a two-column grid of tiles and opens the matching screen when a
 * tile is tapped. onCreate reads the screen title, departmentID and eventID from the launching
 * Intent and calls sendDatatoServer, which POSTs both ids and fills a StallsAdapter from the
 * "resultStatus" array of the reply. Taps come back through itemClick, which saves the tile's data
 * to the "MyPref" preferences and then routes on the tile's category string. Recording tiles first
 * pick a mode, either directly or through dataPass from a bottom sheet, store it in the mode
 * field, and then call displayLocationSettingsRequest. That method opens the map screen at once
 * when GPS is on; otherwise it asks for location settings and finishes in onActivityResult.
 */
package life.cykul.com.lifeCykul.events.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.DonateScreen;
import life.cykul.com.lifeCykul.events.EventsWebViewActivity;
import life.cykul.com.lifeCykul.events.Feedback;
import life.cykul.com.lifeCykul.events.MyStats;
import life.cykul.com.lifeCykul.events.ProudPartners;
import life.cykul.com.lifeCykul.events.RepublicRideMyQRCode;
import life.cykul.com.lifeCykul.events.Support_Stations;
import life.cykul.com.lifeCykul.events.emergencyRequests.MechanicRequest;
import life.cykul.com.lifeCykul.events.emergencyRequests.MedicalRequest;
import life.cykul.com.lifeCykul.events.eventFlow.Event_Flow_Activity;
import life.cykul.com.lifeCykul.events.food.StallsAdapter;
import life.cykul.com.lifeCykul.events.food.StallsModel;
import life.cykul.com.lifeCykul.events.food.SubListStallsActivity;
import life.cykul.com.lifeCykul.events.food.WalletProfile;
import life.cykul.com.lifeCykul.events.liveTrack.LiveTrack_Activity;
import life.cykul.com.lifeCykul.events.riderKit.RiderKitActivity;
import life.cykul.com.lifeCykul.events.route.Route_Activity;
import life.cykul.com.lifeCykul.events.share.SharingActivity;
import life.cykul.com.lifeCykul.events.training.TraingActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.lcSports.WebViewClickActivity;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardIndividual;
import life.cykul.com.lifeCykul.leaderboard.LeaderboardTeam;
import life.cykul.com.lifeCykul.recordActivity.BottomSheetActivity;
import life.cykul.com.lifeCykul.recordActivity.OnDataPass;
import life.cykul.com.lifeCykul.recordActivity.PlankActivity;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own StallsAdapter and as the OnDataPass target for the
 * mode-picker bottom sheet.
 */
public class EventsSubMainActivity extends AppCompatActivity implements StallsAdapter.TailClick, OnDataPass {

    Context context;
    RecyclerView recyclerView;
    StallsAdapter adapter;
    String departmentID,eventID;
    TextView tv_name;
    Gson gson;
    /**
     * Replaced as a whole by each server reply; after that it holds the fixed-size list built by
     * Arrays.asList.
     */
    List<StallsModel> arrayList = new ArrayList<>();
    /**
     * Shared by most branches of itemClick; each branch overwrites it before starting an activity.
     */
    Intent intent;
    /**
     * Request code passed to startResolutionForResult; onActivityResult matches on it to know the
     * settings dialog has closed.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Map-screen mode ("Walking", "Running" or "Cycling"); it must be set before
     * displayLocationSettingsRequest, because both that method and onActivityResult read it when
     * starting MapsActivityNew.
     */
    String mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_stalls);
        context = EventsSubMainActivity.this;
        
        // This local shadows the intent field; only the extras are read here.
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        departmentID = intent.getStringExtra("departmentID");
        eventID = intent.getStringExtra("eventID");
        gson =new GsonBuilder().create();
         Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
         setSupportActionBar(toolbar);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowTitleEnabled(false);
         recyclerView = (RecyclerView)findViewById(R.id.recyclerView_List);

        /* staller 2 grid space*/
        int spanCount = 2;
        // The decoration's span count of 2 matches the GridLayoutManager of 2 columns set later in
        // onResponse, so the spacing lines up with the real columns.
        int spacing = getResources().getDimensionPixelOffset(R.dimen._12sdp);
        boolean includeEdge =true;
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_name.setText(name);
        // The tile list is fetched on every creation; nothing is restored from savedInstanceState.
        sendDatatoServer(departmentID,eventID);

    }

    /**
     * POSTs eventID and departmentID as form fields when the device is online, otherwise shows
     * Utils.showDialog and sends nothing. On success the adapter and layout manager are created
     * fresh from the reply, and on a network error a toast is shown. In both cases the progress
     * dialog is dismissed.
     */
    private void sendDatatoServer(final String departmentID, final String eventID) {

        if (Utils.isNetConnected(EventsSubMainActivity.this)){
            final ProgressDialog progressDialog = new ProgressDialog(EventsSubMainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            String url = "http://203.0.113.10/app/lifeCykul/webservice/republicRide/event.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        public void onResponse(String response) {
                            try {
                                // The dialog is dismissed before parsing, so a reply that is not
                                // valid JSON or has no "resultStatus" array only logs a stack
                                // trace and leaves the grid empty.
                                progressDialog.dismiss();
                                Log.e("Response_from_tempReg",""+response);
                                JSONObject ressponseJson = new JSONObject(response);
                                JSONArray mobNumArray = ressponseJson.getJSONArray("resultStatus");
                                // Gson maps each element of the "resultStatus" array to one
                                // StallsModel; a reply with three objects, for example, gives
                                // three tiles.
                                arrayList = Arrays.asList(gson.fromJson(mobNumArray.toString(),StallsModel[].class));
                                adapter =new StallsAdapter(EventsSubMainActivity.this,arrayList,EventsSubMainActivity.this);
                                recyclerView.setAdapter(adapter);
                                // Two columns, the same as spanCount in onCreate.
                                recyclerView.setLayoutManager(new GridLayoutManager(EventsSubMainActivity.this,2));

                                adapter.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A Volley failure leaves the previous adapter, if any, in place.
                            Log.e("err",""+error.getMessage());
                            Toast.makeText(EventsSubMainActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
            )  {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // Sent as form-encoded POST fields; the names must match what the server
                    // reads.
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("eventID",eventID);
                    params.put("departmentID",departmentID);

                    Log.e("Parms",params.toString());
                    return params;
                }
            };

            queue.add(postRequest);
            // Zero timeout and -1 retries; the policy is attached after the request is queued.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            postRequest.setShouldCache(false);

        }else
            Utils.showDialog(EventsSubMainActivity.this);

    }

    /**
     * finish() closes this screen, which returns to the activity underneath.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * First stores tabsOrder, eventID, tabheader, eventName and header from the tapped tile in
     * "MyPref", so the screen opened next can read them. If this screen was opened for the "FOOD"
     * department, every tile opens the stall list. Otherwise the tile's category picks the target
     * by exact, case-sensitive match, and a category with no matching case does nothing.
     */
    @Override
    public void itemClick(StallsModel item) {
        SharedPreferences settings = getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefs = settings.edit();

        myPrefs.putString("tabsOrder",item.getTabsOrder());
        myPrefs.putString("eventID",item.getEventID());
        myPrefs.putString("tabheader",item.getTabsHeader());
        myPrefs.putString("eventName",item.getDepartmentName());
        myPrefs.putString("header",item.getHeader());
        myPrefs.apply();
        String name = item.getDepartmentName();
        String deptmentID =item.getDepartmentid();
        String category =item.getCategorys();
        // Read for the "browser" case, where it becomes part of the query string; it is empty when
        // no riderID was saved.
        String riderID = PrefController.loadPreferences("riderID","",context);


        // Tests this screen's own departmentID from the launching Intent, not the tile's, so
        // "food" in any letter case sends every tile to SubListStallsActivity.
        if (departmentID.equalsIgnoreCase("FOOD")){
            Intent intent =new Intent(EventsSubMainActivity.this, SubListStallsActivity.class);
            intent.putExtra("departmentID",deptmentID);
            intent.putExtra("ToolbarName",name);
            startActivity(intent);
        }else {
            // The labels are compared as written, including spaces and capitals such as "Event
            // FLow", so a server category of "event flow" would match nothing.
            switch (category) {
                case "Sponsors":
                    intent = new Intent(EventsSubMainActivity.this, ProudPartners.class);
                    startActivity(intent);
                    break;

                // Opens another instance of this same screen for the tile's department, so
                // sections can nest to any depth.
                case "activity":
                    intent = new Intent(context, EventsSubMainActivity.class);
                    intent.putExtra("name", item.getDepartmentName());
                    intent.putExtra("departmentID", item.getDepartmentid());
                    intent.putExtra("eventID", item.getEventID());
                    startActivity(intent);

                    break;
                case "browser": {
                    // Passes the rider, this screen's eventID and the tile's department id as
                    // query parameters, joined with "&&", and opens the URL in an external
                    // browser.
                    String url = item.getWebUrl() + "?riderID=" + riderID + "&&eventID=" + eventID + "&&departmentID=" + item.getDepartmentid();
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    break;
                }
                // Unlike "browser", this uses the tile's own eventID and passes the category on to
                // the in-app web view.
                case "webview":
                    intent = new Intent(context, EventsWebViewActivity.class);
                    intent.putExtra("name", item.getDepartmentName());
                    intent.putExtra("webUrl", item.getWebUrl());
                    intent.putExtra("departmentID", item.getDepartmentid());
                    intent.putExtra("eventID", item.getEventID());
                    intent.putExtra("category", category);
                    startActivity(intent);
                    break;

                case "Wallet":
                    intent = new Intent(EventsSubMainActivity.this, WalletProfile.class);
                    startActivity(intent);
                    break;

                case "Training":
                    intent = new Intent(EventsSubMainActivity.this, TraingActivity.class);
                    intent.putExtra("departmentID", deptmentID);
                    intent.putExtra("ToolbarName", name);
                    startActivity(intent);
                    break;

                // Saves activityType "home" before opening the leaderboard; the
                // "leaderboardindividual" case does the same.
                case "leaderboardteam":
                    PrefController.savePrefs("activityType", "home", context);
                    intent = new Intent(context, LeaderboardTeam.class);
                    startActivity(intent);
                    break;


                case "Donate":
                    intent = new Intent(EventsSubMainActivity.this, DonateScreen.class);
                    startActivity(intent);
                    break;


                case "record":
                    // tabsOrder lists the allowed modes separated by commas, e.g. "Walk,Run,Cycle"
                    // gives three entries and opens the picker, while "Run" gives one entry and
                    // starts a run at once.
                    String[] modes = item.getTabsOrder().split(",");
                    // With more than one mode a bottom sheet is shown and the mode comes back
                    // through dataPass; commitAllowingStateLoss lets the transaction commit even
                    // after the state has been saved.
                    if(modes.length>1){
                        BottomSheetActivity bottomSheetActivity = new BottomSheetActivity();

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(bottomSheetActivity, "BottomSheetDialog");
                        transaction.commitAllowingStateLoss();


                        }else {
                       // A single mode is mapped like in dataPass; a value other than Walk, Run or
                       // Cycle, including an empty tabsOrder, does nothing.
                       String modeValue =  modes[0];
                       if(modeValue.equalsIgnoreCase("Walk")){
                           mode = "Walking";
                           displayLocationSettingsRequest(context);
                       }else if(modeValue.equalsIgnoreCase("Run")){
                           mode ="Running";
                           displayLocationSettingsRequest(context);

                       }else if(modeValue.equalsIgnoreCase("Cycle")){
                           mode = "Cycling";
                           displayLocationSettingsRequest(context);

                       }
                    }
                    break;

                case "leaderboardindividual":
                    PrefController.savePrefs("activityType", "home", context);
                    intent = new Intent(context, LeaderboardIndividual.class);
                    startActivity(intent);
                    break;

                case "registration":
                    intent = new Intent(context, WebViewClickActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("webUrl", "");
                    intent.putExtra("departmentID", item.getDepartmentid());
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("category", category);
                    startActivity(intent);
                    break;

                case "Feedback":
                    intent = new Intent(EventsSubMainActivity.this, Feedback.class);
                    intent.putExtra("departmentID", deptmentID);
                    intent.putExtra("ToolbarName", name);
                    startActivity(intent);
                    break;

                case "Rewards":
                    intent = new Intent(EventsSubMainActivity.this, MyStats.class);
                    startActivity(intent);
                    break;

                case "Rider Kit":
                    intent = new Intent(EventsSubMainActivity.this, RiderKitActivity.class);
                    intent.putExtra("departmentID", deptmentID);
                    intent.putExtra("ToolbarName", name);
                    startActivity(intent);
                    break;

                case "Live Track":
                    intent = new Intent(EventsSubMainActivity.this, LiveTrack_Activity.class);
                    startActivity(intent);
                    break;

                case "Route":
                    intent = new Intent(EventsSubMainActivity.this, Route_Activity.class);
                    startActivity(intent);
                    break;

                case "Mechanical Support":
                    intent = new Intent(EventsSubMainActivity.this, MechanicRequest.class);
                    startActivity(intent);
                    break;
                // Declares its own local Intent in a block and reopens this screen for the tile's
                // department.
                case "Food Festival": {
                    Intent intent = new Intent(EventsSubMainActivity.this, EventsSubMainActivity.class);
                    intent.putExtra("departmentID", deptmentID);
                    intent.putExtra("name", name);
                    intent.putExtra("eventID", item.getEventID());
                    startActivity(intent);
                    break;
                }

                case "Medical Support":
                    intent = new Intent(EventsSubMainActivity.this, MedicalRequest.class);
                    startActivity(intent);
                    break;

                case "Support Stations":
                    intent = new Intent(EventsSubMainActivity.this, Support_Stations.class);
                    startActivity(intent);
                    break;

                case "My QR Code":
                    intent = new Intent(EventsSubMainActivity.this, RepublicRideMyQRCode.class);
                    startActivity(intent);
                    break;

                case "Event FLow":
                    intent = new Intent(EventsSubMainActivity.this, Event_Flow_Activity.class);
                    startActivity(intent);
                    break;
                case "fotolity":
                    // Adds departmentID and name to the same "MyPref" editor that was already
                    // applied above, so ImageHomeScreen can read them from preferences rather than
                    // from extras.
                    myPrefs.putString("departmentID", deptmentID);
                    myPrefs.putString("name", name);
                    myPrefs.apply();
                    intent = new Intent(context, ImageHomeScreen.class);

                    startActivity(intent);
                    break;
                case "sharePhoto":
                    intent = new Intent(EventsSubMainActivity.this, SharingActivity.class);
                    intent.putExtra("departmentID", deptmentID);
                    intent.putExtra("ToolbarName", name);
                    startActivity(intent);
                    break;

                case "plank":
                    intent = new Intent(context, PlankActivity.class);
                    intent.putExtra("name", name);
                    startActivity(intent);
                    break;

            }

        }
    }

    /**
     * Receives the mode chosen in the bottom sheet, without regard to letter case. It maps Walk,
     * Run and Cycle to the map-screen names and ignores any other value.
     */
    @Override
    public void dataPass(String modeValue) {
        if(modeValue.equalsIgnoreCase("Walk")){
            mode = "Walking";
            displayLocationSettingsRequest(context);
        }else if(modeValue.equalsIgnoreCase("Run")){
            mode ="Running";
            displayLocationSettingsRequest(context);
        }else if(modeValue.equalsIgnoreCase("Cycle")){
            mode = "Cycling";
            displayLocationSettingsRequest(context);
        }
    }

    /**
     * If the GPS provider is on, it starts the map screen at once with the current mode. Otherwise
     * it asks the Play Services settings client whether a high-accuracy request is met, and if the
     * user can fix that, it shows the system dialog whose result comes to onActivityResult.
     */
    private void displayLocationSettingsRequest(Context context) {
        boolean isGPSEnabled = isGPSEnabled(context);
        // Only the GPS provider is checked, so a device using network location alone still goes
        // through the settings request.
        if(isGPSEnabled){
            Intent intent = new Intent(EventsSubMainActivity.this,MapsActivityNew.class);
            intent.putExtra("mode",mode);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else{
            // The client is built and connected here, but the settings check below goes through
            // getSettingsClient and does not use it.
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The request mirrors the streaming interval in Followactivity, with the fastest
            // interval at half of it; e.g. an interval of 10000 ms gives a fastest interval of
            // 5000 ms.
            locationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            locationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(EventsSubMainActivity.this).checkLocationSettings(builder.build());

            // If the check succeeds without an exception, nothing further happens here, and the
            // user must tap the tile again to open the map.
            result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    try {
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                    } catch (ApiException exception) {
                        switch (exception.getStatusCode()) {
                            // Only RESOLUTION_REQUIRED shows a dialog; other status codes and
                            // failures to send the intent end silently.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    resolvable.startResolutionForResult(EventsSubMainActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                } catch (ClassCastException e) {}
                                break;
                        }
                    }
                }
            });
        }
    }
    /**
     * Reads the GPS provider state from the system LocationManager; network location is not
     * considered.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            // Codes other than REQUEST_CHECK_SETTINGS are ignored, and super.onActivityResult is
            // not called.
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // The user accepted the dialog, so the map opens with the mode stored before
                    // the dialog was shown.
                    case Activity.RESULT_OK:
                        Log.e("Result_Code", resultCode + "All location settings are satisfied.");
                        Intent intent = new Intent(EventsSubMainActivity.this,MapsActivityNew.class);
                        intent.putExtra("mode",mode);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user declined to change the location settings; send them to the system settings.
                        Toast.makeText(context,R.string.allow_gps,Toast.LENGTH_LONG).show();
                        Log.e("Result_Code", resultCode + "Not");
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        break;
                }break;
        }
    }
}
