/*
 * Shows a one-column list of activity tiles fetched from a web service and sends a tapped tile to
 * the screen that records that kind of activity. onCreateView and onRefresh both call fetchDetails
 * with the same category. fetchDetails posts to the service, keeps only the entries whose category
 * matches, and hands them to a new MoreActivitiesAdapter with this fragment as its click callback.
 * TileClick picks a target screen from the tile's activity base and mode. Map-based tiles store
 * their mode in a field and go through displayLocationSettingsRequest, which opens the map screen
 * at once when GPS is on and otherwise asks Play services to turn location on. onActivityResult
 * opens the map screen with that stored mode when an OK result for REQUEST_CHECK_SETTINGS arrives.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.homeScreenNew.models.MenuModel;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueSubActivity;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the pull-to-refresh listener and the adapter's tile callback, so taps on the
 * adapter's rows end up in TileClick below.
 */
public class MoreActivities extends Fragment implements SwipeRefreshLayout.OnRefreshListener,MoreActivitiesAdapter.TileInterface{
    Context context;
    ArrayList<MenuModel> menuList;
    RecyclerView recyclerView;
    MoreActivitiesAdapter moreActivitiesAdapter;
    OfflineDatabaseHelper db;
    SwipeRefreshLayout swipeRefresh;
    TextView tv_appname;
    RelativeLayout rl_progress_center;
    TextView tv_nodata;

    LinearLayout ll_nodata;
    /**
     * Request code given to startResolutionForResult; onActivityResult only acts on results that
     * carry this value.
     */
    private static final int REQUEST_CHECK_SETTINGS  = 1;
    /**
     * Mode of the last map-based tile tapped. It is kept in a field because the GPS dialog is
     * answered later, in onActivityResult, outside TileClick.
     */
    String mode = "";
    String modetype;
    private int prevCenterPos;

    public MoreActivities() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_more_activities, container, false);
        // The hosting activity serves as the context; the database helper, the request queue and
        // every intent below are built from it.
        context = getActivity();

        menuList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.mRecyclerView);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        tv_appname = view.findViewById(R.id.tv_appname);
        // Pulling down calls onRefresh, which reloads the same category.
        swipeRefresh.setOnRefreshListener(this);

        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_nodata = view.findViewById(R.id.ll_nodata);


        db = new OfflineDatabaseHelper(context);

        // Loads the tiles at once. The refresh indicator and the centre progress view are hidden
        // however the call ends: on success, on a parse error, on a network error, or with no
        // connection.
        fetchDetails("mind");

        return view;
    }

    /**
     * Fetches every activity from the service and shows only those whose category equals the given
     * one, ignoring case. The filtering happens here on the client, since the request carries no
     * parameters. With no network it stops the refresh indicator and shows the no-internet message
     * instead.
     */
    public void fetchDetails(final String category)  {
        if (Utils.isNetConnected(context)) {
            // Each call creates a new request queue, so every refresh builds its own.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://app.example/webservice/V1.1.3/getMoreActivities.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String reportStatus = jsonObject.getString("reportStatus");
                        // Only a reportStatus of "true", in any case, builds the list. Any other
                        // value just hides the progress view and leaves the current adapter in
                        // place.
                        if (reportStatus.equalsIgnoreCase("true")) {
                            JSONArray array = jsonObject.getJSONArray("resultStatus");
                            ArrayList<DataModel> result = new ArrayList<>();
                            // Example: given three entries with categories mind, body and Mind,
                            // and the category mind, the first and third become tiles, in the
                            // server's order.
                            for (int i=0; i<array.length();i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                DataModel post = new DataModel();

                                    // A missing key in any entry throws JSONException. That ends
                                    // the loop and skips the adapter setup below, so rows parsed
                                    // before it are not shown either.
                                    if (jsonObject1.getString("category").equalsIgnoreCase(category)) {
                                        post.setActivitiesmode(jsonObject1.getString("activityMode"));
                                        post.setImage(jsonObject1.getString("image"));
                                        post.setSportType(jsonObject1.getString("sportType"));
                                        post.setChallengeID(jsonObject1.getString("challengeID"));
                                        post.setSubImage(jsonObject1.getString("subImage"));
                                        post.setActivityBase(jsonObject1.getString("activityBased"));
                                        result.add(post);
                                    }

                            }

                            // A fresh adapter replaces the old one on each successful load, so a
                            // refresh never appends to earlier tiles.
                            moreActivitiesAdapter = new MoreActivitiesAdapter(context, result, MoreActivities.this);
                            // A span count of one makes the grid a single column.
                            GridLayoutManager layoutManager = new GridLayoutManager(context,
                                    1);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(moreActivitiesAdapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        } else{
                            rl_progress_center.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after both the success path and the parse-failure path, so the
                    // indicators stop either way.
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors leave any tiles already shown unchanged and only
                    // stop the indicators.
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // No form fields are added; the map is logged and sent empty.
                    Map<String, String> params = new HashMap<>();

                    Log.e("param", params + "");
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            int socketTimeout = 0;
            int MY_SOCKET_TIMEOUT_MS = -1;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
        } else {
            swipeRefresh.setRefreshing(false);
            // Shows the no-data panel with the no-internet string; the success path does not
            // change this panel's visibility.
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up item is consumed here with no further action; every other item goes to
            // the default handling.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Reloads the same mind category that onCreateView loads.
        fetchDetails("mind");
    }

    /**
     * Dispatches a tapped tile by its activity base, compared ignoring case. TimeBased goes to
     * TimeBasedActivities when the mode is Plank and to PlankActivity otherwise. CountBased goes
     * to Suryanamaskar, and Map goes through the location check. Any other base opens the league
     * screen only for the Chauka-Bara mode and shows a coming-soon toast for everything else.
     */
    @Override
    public void TileClick(DataModel model) {
        if (model.getActivityBase().equalsIgnoreCase("TimeBased")) {
            if (model.getActivitiesmode().equalsIgnoreCase("Plank")) {
                // Each target gets the mode under a different key (modetype, type or mode), and
                // only PlankActivity and Suryanamaskar also get the sub-image URL.
                Intent intent= new Intent(context, TimeBasedActivities.class);
                intent.putExtra("modetype", model.getActivitiesmode());
                intent.putExtra("activtybase", model.getActivityBase());
                intent.putExtra("from", "home");
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, PlankActivity.class);
                intent.putExtra("type", model.getActivitiesmode());
                intent.putExtra("imageurl", model.getSubImage());
                intent.putExtra("activtybase", model.getActivityBase());
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        } else if (model.getActivityBase().equalsIgnoreCase("CountBased")) {
            Intent intent = new Intent(context,Suryanamaskar.class);
            intent.putExtra("mode", model.getActivitiesmode());
            intent.putExtra("imageurl", model.getSubImage());
            intent.putExtra("activtybase", model.getActivityBase());
            intent.putExtra("from", "home");
            startActivity(intent);
        } else if (model.getActivityBase().equalsIgnoreCase("Map")) {
            // Stored in the field rather than passed along, because the map screen may be opened
            // later from onActivityResult.
            mode = model.getActivitiesmode();
            displayLocationSettingsRequest(context);
        } else if (model.getActivitiesmode().equalsIgnoreCase("Chauka-Bara")) {
            // The league screen gets the tile's challenge ID as the department ID and its mode as
            // the name.
            context.startActivity(new Intent(context,LeagueSubActivity.class).putExtra("departmentID",model.getChallengeID()).putExtra("name",model.getActivitiesmode()));

        }
        else {
            Toast.makeText(context, "Coming Soon...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the GPS provider is on, opens the map screen with the stored mode straight away.
     * Otherwise it asks the Play services settings client whether a high-accuracy location request
     * can be met. When the user can fix the settings, it shows the system dialog, whose answer is
     * delivered to the activity's onActivityResult with REQUEST_CHECK_SETTINGS.
     */
    private void displayLocationSettingsRequest(final Context context) {
        if (isGPSEnabled(context)) {
            Intent intent = new Intent(context, MapsActivityNew.class);
            intent.putExtra("mode", mode);
            intent.putExtra("from", "home");
            startActivity(intent);
        } else {
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
            googleApiClient.connect();
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The interval comes from Followactivity.STREAMING_INTERVAL, and the fastest interval
            // is half of it. They only shape the settings check, since no location updates are
            // requested here.
            mLocationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            mLocationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            // Marks location as required to continue, which changes how the system dialog is
            // presented.
            builder.setAlwaysShow(true);

            SettingsClient client = LocationServices.getSettingsClient(getActivity());

            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {

                        // A successful result means the settings already allow the request.
                        // Nothing more happens on this path, so the map screen is not opened from
                        // here.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                    } catch (ApiException ex) {
                        // Only RESOLUTION_REQUIRED is handled. Other status codes, and failures
                        // while launching the dialog, end without any message.
                        switch (ex.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvableApiException = (ResolvableApiException) ex;
                                    resolvableApiException.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                } catch (ClassCastException e) {
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks only the GPS provider, so network-only location counts as off and leads to the
     * settings check.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK opens the map screen with the mode stored by TileClick. RESULT_CANCELED shows
        // a toast and opens the system location settings. Other result codes are ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // gps enabled
                    Log.e("Result_Code", resultCode + "All location settings are satisfied.");
                    Intent intent = new Intent(context, MapsActivityNew.class);
                    intent.putExtra("mode", mode);
                    intent.putExtra("from", "home");
                    startActivity(intent);
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(context, R.string.allow_gps , Toast.LENGTH_LONG).show();
                    Log.e("Result_Code", resultCode + "Not");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
            }
        }

    }
}
