/*
 * Lists extra activities grouped by category: onCreateView fetches the full catalogue once from a
 * web service into list, and the category labels and search button then work from that list
 * without fetching again. Tapping a category label builds a fresh bottom sheet in onClick, whose
 * recycler view and progress view fetchsub then fills with matching items, so fetchsub relies on
 * onClick having set those fields first. search opens a dialog over every item with live text
 * filtering. A tile tap in either view returns to TileClick, which starts the matching screen;
 * map-based modes go through a GPS check first, whose result comes back in onActivityResult with
 * the mode kept in a field.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.fragments.Followactivity;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueSubActivity;
import life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew;
import life.cykul.com.lifeCykul.recordActivity.stairClimbing.StairClimbingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the tile callback for every MoreActivitiesAdapter it builds, the click handler for the
 * seven category labels, and a refresh listener that refetches the catalogue.
 */
public class Body_fragment extends Fragment implements MoreActivitiesAdapter.TileInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView RecyclerView;
    TextView btsearch;
    Context context;
    RelativeLayout rl_progress_dilog, rl_progress_center;
    EditText et_search;
    AlertDialog.Builder builder;
    BottomSheetDialog mBottomSheetDialog;
    RecyclerView mRecyclerView;
    /**
     * Items from each successful "all" response are appended here; fetchsub and search read it but
     * never remove from it.
     */
    ArrayList<DataModel> list = new ArrayList<>();
    ArrayList<DataModel> catlist = new ArrayList<>();
    ArrayList<DataModel> templist = new ArrayList<>();
    TextView tvbalance, tvcardio, tvflexibility, tvstrength, tvstructure, tvendurance, tvsportskills, tv_nodata, heagonfooter;
    ImageView imagehexagon;
    LinearLayout ll_nodata;
    CardView cardview;
    /**
     * Replaced by both fetchsub and search; the search text watcher filters whichever adapter this
     * field holds when the text changes.
     */
    MoreActivitiesAdapter moreActivitiesAdapter;
    /**
     * A failed Glide load shows placeholder1; HIGH priority only orders this load ahead of
     * lower-priority ones.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder1)
            .priority(Priority.HIGH);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_body_fragment, container, false);
        // The host activity serves as the context for every later network, adapter, dialog and
        // intent call in this fragment.
        context = getActivity();

        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        tvcardio = view.findViewById(R.id.tvcardio);
        tvbalance = view.findViewById(R.id.tvbalance);
        tvstructure = view.findViewById(R.id.tvstructure);
        tvflexibility = view.findViewById(R.id.tvflexibility);
        tvsportskills = view.findViewById(R.id.tvsportskills);
        tvstrength = view.findViewById(R.id.tvstrength);
        tvendurance = view.findViewById(R.id.tvendurance);

        imagehexagon = view.findViewById(R.id.imagehexagon);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        btsearch = view.findViewById(R.id.btsearch);
        cardview = view.findViewById(R.id.cardview);
        heagonfooter = view.findViewById(R.id.heagonfooter);

        tvcardio.setOnClickListener(this);
        tvbalance.setOnClickListener(this);
        tvstructure.setOnClickListener(this);
        tvflexibility.setOnClickListener(this);
        tvsportskills.setOnClickListener(this);
        tvstrength.setOnClickListener(this);
        tvendurance.setOnClickListener(this);


        // Only the "all" argument makes fetchDetails keep the parsed items, so this is the call
        // that fills list.
        fetchDetails("all");

        btsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });


        return view;
    }

    public void fetchDetails(final String category) {
        // With no connection nothing is requested and the no-data panel shows the internet message
        // instead of the catalogue.
        if (Utils.isNetConnected(context)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/app/webservice/V1.1.3/getMoreActivities.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("card_claimed_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String substring = jsonObject.getString("reportStatus");
                        // reportStatus is compared as text, ignoring case; any other value is
                        // shown as-is in the no-data panel.
                        if (substring.equalsIgnoreCase("true")) {

                            String pentagon = jsonObject.getString("pentagon");
                            // Glide starts only while the fragment is resumed; the footer and card
                            // are made visible either way.
                            if (isResumed()) {
                                Glide.with(context).load(pentagon).apply(myOptions).into(imagehexagon);
                            }
                            heagonfooter.setVisibility(View.VISIBLE);
                            cardview.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                DataModel model = new DataModel();
                                // Reading category first means an entry without it throws
                                // JSONException, which ends parsing and keeps only the items added
                                // before it.
                                jsonObject1.getString("category");
                                // Items are kept only when the argument is "all"; for any other
                                // argument the response is parsed but nothing is added to list.
                                if (category.equalsIgnoreCase("all")) {
                                    model.setActivitiesmode(jsonObject1.getString("activityMode"));
                                    model.setImage(jsonObject1.getString("image"));
                                    model.setSportType(jsonObject1.getString("sportType"));
                                    model.setChallengeID(jsonObject1.getString("challengeID"));

                                    model.setSubImage(jsonObject1.getString("subImage"));

                                    model.setActivityBase(jsonObject1.getString("activityBased"));

                                    // This stored text is what fetchsub searches with contains, so
                                    // a value holding both "cardio" and "strength" lists the item
                                    // under both labels.
                                    model.setCategory(jsonObject1.getString("category"));
                                    list.add(model);
                                }

                            }

                        } else {
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(jsonObject.getString("reportStatus"));
                            cardview.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after either branch and after a parse failure, so the spinner is hidden
                    // for every response that arrives.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only hides the spinner; the no-data panel and card keep
                    // their current visibility.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The POST carries no form fields.
                    Map<String, String> params = new HashMap<>();

                    Log.e("param", "" + params);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the items whose stored category contains the argument, case-sensitively: "sports
     * skills" matches "cardio,sports skills" but not "Sports Skills". With "all" nothing happens
     * and the sheet is never shown.
     */
    public void fetchsub(String category) {
        ArrayList<DataModel> tempList = new ArrayList<>();
        Log.d("listdata", list.toString());

        if (!category.equalsIgnoreCase("all")) {
            for (int i = 0; i < list.size(); i++) {
                DataModel model = list.get(i);
                if (model.getCategory().contains(category)) {
                    String activityMode = model.getActivitiesmode();
                    String image = model.getImage();
                    String sportType = model.getSportType();
                    String challengeID = model.getChallengeID();
                    String subImage = model.getSubImage();
                    String activityBased = model.getActivityBase();
                    tempList.add(model);
                }

            }
            // On a match a one-column grid adapter is installed and the sheet shown; with no match
            // the unshown sheet is cancelled and the coming-soon toast appears instead.
            if (tempList.size() > 0) {
                moreActivitiesAdapter = new MoreActivitiesAdapter(context, tempList, Body_fragment.this);
                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(moreActivitiesAdapter);
                mRecyclerView.setNestedScrollingEnabled(false);
                rl_progress_dilog.setVisibility(View.GONE);
                mBottomSheetDialog.show();
            } else {
                mBottomSheetDialog.cancel();
                rl_progress_dilog.setVisibility(View.GONE);
                Toast.makeText(context, "Coming Soon...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a plain Dialog rather than a bottom sheet, listing every item of list in one column
     * with no network call; typing narrows it through the adapter's own filter.
     */
    public void search() {

        final Dialog mBottomSheetDialogsearch = new Dialog(getActivity());
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.moreactivities_search, null);

        RecyclerView searchRecyclerView = sheetView.findViewById(R.id.mRecyclerView);
        RelativeLayout searchProgress = sheetView.findViewById(R.id.rl_progress_center);
        mBottomSheetDialogsearch.setContentView(sheetView);

        ArrayList<DataModel> tempList = new ArrayList<>();
        Log.d("listdata", list.toString());
        // Copies references, so the adapter gets its own list while sharing the same DataModel
        // objects with list.
        for (int i = 0; i < list.size(); i++) {
            DataModel model = list.get(i);
            String activityMode = model.getActivitiesmode();
            String image = model.getImage();
            String sportType = model.getSportType();
            String challengeID = model.getChallengeID();
            String subImage = model.getSubImage();
            String activityBased = model.getActivityBase();
            tempList.add(model);
        }

        moreActivitiesAdapter = new MoreActivitiesAdapter(context, tempList, Body_fragment.this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        searchRecyclerView.setLayoutManager(mLayoutManager);
        searchRecyclerView.setAdapter(moreActivitiesAdapter);
        searchRecyclerView.setNestedScrollingEnabled(false);
        searchProgress.setVisibility(View.GONE);


        EditText et_search = (EditText) sheetView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty catalogue no filtering is attempted.
                if (list.size() > 0) {
                    // Filters the adapter currently held in the field, which is the one built
                    // above unless a category sheet has replaced it since.
                    moreActivitiesAdapter.getFilter().filter(s);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBottomSheetDialogsearch.show();
    }

    /**
     * Chooses the screen by activityBase first and by mode name only after that, so "Stair
     * Climbing" and "Chauka-Bara" are reached only when activityBase is none of TimeBased,
     * CountBased or Map. Comparisons ignore case, and anything unmatched shows the coming-soon
     * toast.
     */
    @Override
    public void TileClick(DataModel viewHolder) {
        if(viewHolder.getActivityBase().equalsIgnoreCase("TimeBased")){
            // The Plank mode goes to TimeBasedActivities with a "modetype" extra; every other
            // time-based mode goes to PlankActivity with "type" and the sub-image.
            if(viewHolder.getActivitiesmode().equalsIgnoreCase("Plank")){
                Intent intent = new Intent(context, TimeBasedActivities.class);
                intent.putExtra("modetype", viewHolder.getActivitiesmode());
                intent.putExtra("activtybase", viewHolder.getActivityBase());
                intent.putExtra("from", "home");
                startActivity(intent);
            }else {
                Intent intent = new Intent(context, PlankActivity.class);
                intent.putExtra("type", viewHolder.getActivitiesmode());
                intent.putExtra("imageurl", viewHolder.getSubImage());
                intent.putExtra("activtybase", viewHolder.getActivityBase());
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        }else if (viewHolder.getActivityBase().equalsIgnoreCase("CountBased")){
            // Both branches start Suryanamaskar with the same extras, so every count-based mode
            // opens that screen.
            if (viewHolder.getActivitiesmode().equalsIgnoreCase("Surya Namaskar")) {
                Intent intent = new Intent(context, Suryanamaskar.class);
                intent.putExtra("mode", viewHolder.getActivitiesmode());
                intent.putExtra("imageurl", viewHolder.getSubImage());
                intent.putExtra("activtybase", viewHolder.getActivityBase());
                intent.putExtra("from", "home");
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, Suryanamaskar.class);
                intent.putExtra("mode", viewHolder.getActivitiesmode());
                intent.putExtra("imageurl", viewHolder.getSubImage());
                intent.putExtra("activtybase", viewHolder.getActivityBase());
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        }else if(viewHolder.getActivityBase().equalsIgnoreCase("Map")){
            // The mode is kept in a field because the settings check can finish later, in
            // onActivityResult, which reads it from there.
            mode = viewHolder.getActivitiesmode();
            displayLocationSettingsRequest(context);
        }else if (viewHolder.getActivitiesmode().equalsIgnoreCase("Stair Climbing")) {
            Intent intent = new Intent(context, StairClimbingActivity.class);
            intent.putExtra("stairNav", "fromHome");
            startActivity(intent);
        } else if (viewHolder.getActivitiesmode().equalsIgnoreCase("Chauka-Bara")) {
            // challengeID is passed as the departmentID extra for the league screen.
            context.startActivity(new Intent(context, LeagueSubActivity.class).putExtra("departmentID", viewHolder.getChallengeID()).putExtra("name", viewHolder.getActivitiesmode()));
        }

        else {
            Toast.makeText(context, "Coming Soon...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each tap builds a new bottom sheet and rebinds mRecyclerView, rl_progress_dilog and the
     * title before filtering; fetchsub shows the sheet only when items match. Titles and filter
     * keys differ, e.g. the structure label is titled "Nutrition Consultation".
     */
    @Override
    public void onClick(View view) {
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        mRecyclerView = sheetView.findViewById(R.id.mRecyclerView);
        rl_progress_dilog = sheetView.findViewById(R.id.rl_progress_center);
        TextView tv_name = sheetView.findViewById(R.id.tv_name);
        mBottomSheetDialog.setContentView(sheetView);
        switch (view.getId()) {
            case R.id.tvcardio:
                tv_name.setText("Cardio");
                fetchsub("cardio");

                break;

            case R.id.tvsportskills:
                tv_name.setText("Skills");
                fetchsub("sports skills");

                break;

            case R.id.tvstructure:
                tv_name.setText("Nutrition Consultation");
                fetchsub("structure");
                break;

            case R.id.tvendurance:
                tv_name.setText("Endurance");
                fetchsub("endurance");

                break;

            case R.id.tvstrength:
                tv_name.setText("Strength");
                fetchsub("strength");

                break;

            case R.id.tvbalance:
                tv_name.setText("Balance");
                fetchsub("balance");

                break;

            case R.id.tvflexibility:
                tv_name.setText("Flexibility");
                fetchsub("flexibility");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Items from the new response are added to those already in list.
        fetchDetails("all");
    }


    //===========================GPS-Check
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Mode of the last map tile tapped; read when starting MapsActivityNew, either directly or
     * after the settings dialog returns.
     */
    String mode = "";

    /**
     * When the GPS provider is on, the map opens at once. Otherwise the Play services settings
     * client checks whether a high-accuracy request can be met, and if user action is needed the
     * system dialog is shown, its answer arriving under REQUEST_CHECK_SETTINGS.
     */
    private void displayLocationSettingsRequest(Context context) {

        if (isGPSEnabled(context)) {

            Intent intent = new Intent(context, MapsActivityNew.class);
            intent.putExtra("mode", mode);
            intent.putExtra("from", "home");
            startActivity(intent);

        } else {
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Uses Followactivity's streaming interval, with the fastest interval at half of it;
            // this request only describes the settings being checked.
            locationRequest.setInterval(Followactivity.STREAMING_INTERVAL);
            locationRequest.setFastestInterval(Followactivity.STREAMING_INTERVAL / 2);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            final Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());

            result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {
                        // getResult rethrows a failed check as ApiException, which sends control
                        // to the status switch below.
                        LocationSettingsResponse response = task.getResult(ApiException.class);

                    } catch (ApiException ex) {
                        switch (ex.getStatusCode()) {
                            // Only RESOLUTION_REQUIRED is handled; any other status code ends the
                            // check with no message.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvableApiException =
                                            (ResolvableApiException) ex;
                                    resolvableApiException.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                } catch (ClassCastException e) {
                                    // Ignore, should be an impossible error.
                                }
                                break;
                        }
                    }
                }
            });
        }
    }


    /**
     * Checks the GPS provider alone; network-based location being on does not count.
     */
    public boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Handles the answer to the settings dialog: OK opens the map with the saved mode, while
     * cancel shows the allow-GPS toast and opens the system location settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
// Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("Result_Code", resultCode + "All location settings are satisfied.");

                        Intent intent = new Intent(context, MapsActivityNew.class);
                        intent.putExtra("mode", mode);
                        intent.putExtra("from", "home");
                        startActivity(intent);


                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, R.string.allow_gps, Toast.LENGTH_LONG).show();
                        Log.e("Result_Code", resultCode + "Not");
                        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                        break;
                    default:
                        break;

                }
                break;
        }
    }
}
