/*
 * Shows a set of fitness-category labels; tapping one opens a bottom sheet of activity tiles in
 * that category, and tapping a tile opens a dialog listing the leagues for that activity so the
 * user can pick one. onCreateView starts two POST requests. fetchDetails fills list with activity
 * tiles and loads a summary image, and leagueDetails fills leaguelist with each activity's league
 * array for the stored rider ID. Both lists are read later on the UI thread by fetchsub and
 * fetchleague, so a tap before a response arrives sees fewer entries or none. onClick must build
 * the bottom sheet before it calls fetchsub, because fetchsub uses the sheet's recycler view,
 * progress view and dialog fields.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.recordActivity.MoreActivitiesAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pref_league_body extends Fragment implements MoreActivitiesAdapter.TileInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Endpoint for the activity tiles; the request built in fetchDetails sends an empty parameter
     * map.
     */
    private static final String Url = "http://app-server.example/app/lifeCykul/webservice/V1.1.3/getMoreActivities.php";
    /**
     * Each category label is routed to onClick, which maps its view ID to a filter word for
     * fetchsub.
     */
    TextView tvbalance, tvcardio, tvstructure, tvflexibility, tvsportskills, tvstrength, tvendurance;
    MoreActivitiesAdapter moreActivitiesAdapter;
    BottomSheetDialog mBottomSheetDialog;
    RecyclerView mRecyclerView;
    RecyclerView RecyclerView;
    TextView heagonfooter;
    ImageView imagehexagon;
    Context context;
    /**
     * rl_progress_center belongs to the fragment layout, while rl_progress_dilog belongs to the
     * bottom sheet and is only assigned in onClick.
     */
    RelativeLayout rl_progress_center, rl_progress_dilog;
    LinearLayout ll_nodata;
    TextView tv_nodata, btsearch;
    EditText et_search;
    CardView cardview;

    /**
     * list holds every tile parsed by fetchDetails, and leaguelist holds one entry per activity
     * with its raw leagues JSONArray, parsed later in fetchleague.
     */
    ArrayList<DataModel> list = new ArrayList();
    ArrayList<DataModel> leaguelist = new ArrayList();
    ArrayList<DataModel> catlist = new ArrayList();
    ArrayList<DataModel> templist = new ArrayList();

    /**
     * Read from preferences in onCreateView, with a fallback default when nothing is stored, and
     * sent as rider_id by leagueDetails.
     */
    String riderID;

    public Pref_league_body() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_body_fragment, container, false);

        // The host activity is kept for the requests, Glide and the dialogs built later.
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

        // Must be loaded before leagueDetails, because that request's getParams reads riderID when
        // Volley builds the body.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        fetchDetails("all");
        leagueDetails();

        return view;
    }


    /**
     * Parses the response the same way for any category, but only the value "all" (in any letter
     * case) adds tiles to list; any other value leaves list unchanged.
     */
    public void fetchDetails(final String category) {

        if (Utils.isNetConnected(context)) {
            // A new request queue is created on each call rather than shared between calls.
            final RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("card_claimed_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("reportStatus");
                        // Success is the text "true" in any letter case; any other value is also
                        // shown as the no-data message below.
                        if (status.equalsIgnoreCase("true")) {
                            // The pentagon value is loaded as an image source into imagehexagon;
                            // the load is skipped when context is null.
                            String pentagon = jsonObject.getString("pentagon");
                            if (context != null) {
                                Glide.with(context)
                                        .load(pentagon)
                                        .into(imagehexagon);
                            }
                            heagonfooter.setVisibility(View.VISIBLE);
                            cardview.setVisibility(View.VISIBLE);
                            JSONArray resultStatus = jsonObject.getJSONArray("resultStatus");
                            for (int i = 0; i < resultStatus.length(); i++) {
                                JSONObject objects = resultStatus.getJSONObject(i);
                                DataModel dataModel = new DataModel();
                                // The item's own category is stored on the tile so that fetchsub
                                // can filter by it later without another request.
                                String catgory = objects.getString("category");

                                // This tests the method argument, not the item's category, so with
                                // "all" every item in resultStatus is kept.
                                if (category.equalsIgnoreCase("all")) {

                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop; tiles already added stay in list.
                                    String activityMode = objects.getString("activityMode");
                                    String image = objects.getString("image");
                                    String sportType = objects.getString("sportType");
                                    String challangeID = objects.getString("challengeID");
                                    String subImage = objects.getString("subImage");
                                    String activityBased = objects.getString("activityBased");

                                    dataModel.setActivitiesmode(activityMode);
                                    dataModel.setImage(image);
                                    dataModel.setSportType(sportType);
                                    dataModel.setChallengeID(challangeID);
                                    dataModel.setSubImage(subImage);
                                    dataModel.setActivityBase(activityBased);
                                    dataModel.setCategory(catgory);

                                    list.add(dataModel);
                                }
                            }

                        } else {
                            // Failure branch: hides the card and shows the server's status text in
                            // the no-data panel.
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(jsonObject.getString("reportStatus"));
                            cardview.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success, failure and parse errors alike, so the spinner is always
                    // hidden once a response arrives.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only hide the spinner; no message is shown and list stays as
                    // it was.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();

                    Log.e("param", "" + param);
                    return param;
                }
            };
            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));

        } else {
            // Offline, the no-data panel shows the internet string and the card is hidden; no
            // request is sent.
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
        }
    }

    private static final String url = "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/myJoinedLeagues.php";

    /**
     * Fetches the rider's joined leagues. Each resultStatus entry becomes one DataModel holding
     * the activity name and its leagues array unparsed, which fetchleague reads when a tile is
     * tapped.
     */
    public void leagueDetails() {

        if (Utils.isNetConnected(context)) {
            final RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("prefleague_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success is read from the "response" key, while the failure message is
                        // read from "reportStatus"; a missing key throws JSONException, which is
                        // caught below.
                        String status = jsonObject.getString("response");
                        if (status.equalsIgnoreCase("true")) {

                            JSONArray objects = jsonObject.getJSONArray("resultStatus");
                            for (int k = 0; k < objects.length(); k++) {
                                JSONObject objects1 = objects.getJSONObject(k);
                                DataModel dataModel = new DataModel();

                                // The leagues array is stored as is; its ride fields are read only
                                // in fetchleague.
                                JSONArray jsonArray = objects1.getJSONArray("leagues");
                                String actname = objects1.getString("activity");
                                dataModel.setActname(actname);
                                dataModel.setJsonarray(jsonArray);
                                leaguelist.add(dataModel);


                            }
                            Log.d("listppdata", leaguelist.toString());
                        } else {
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(jsonObject.getString("reportStatus"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    // riderID is the only form field this request sends.
                    param.put("rider_id", riderID);

                    Log.e("param", "" + param);
                    return param;
                }
            };
            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        } else {
            // Offline, only the spinner is hidden, unlike fetchDetails, which also shows the
            // no-data panel.
            rl_progress_center.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a dialog titled ActName and fills it from the cached leaguelist, with no network call.
     * Every cached activity whose name (with "Cycle" renamed as noted) appears inside ActName
     * contributes all its leagues to the list.
     */
    public void fetchleague(String ActName) {

        Dialog mDialog = new Dialog(context);
        LayoutInflater inf = LayoutInflater.from(context);
        View view1 = inf.inflate(R.layout.pref_act_dialog, null);


        RecyclerView recyclerView = view1.findViewById(R.id.mRecyclerView);
        RelativeLayout rlProgressCenter = view1.findViewById(R.id.rl_progress_center);
        TextView tvName = view1.findViewById(R.id.tv_name);
        tvName.setText(ActName);

        mDialog.setContentView(view1);
        // The spinner is hidden at once because the rows are built synchronously from leaguelist.
        rlProgressCenter.setVisibility(View.GONE);

        Button bt_submit = view1.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only closes the dialog; the chosen league is already saved by
                // PreferActAdapter when its radio button is tapped.
                mDialog.cancel();
            }
        });
        // The dialog is shown before its adapter is set, but both happen in this same call, so the
        // rows appear together.
        mDialog.show();


        ArrayList<DataModel> preflist = new ArrayList();
        DataModel innerdataModel;

        Log.d("listdata", leaguelist.toString());
        for (int z = 0; z < leaguelist.size(); z++) {
            DataModel jsoncat = leaguelist.get(z);
            // leagues name the activity "Cycle" while the tiles call it "Cycling"

            String catgory = jsoncat.getActname();

            if (catgory.equalsIgnoreCase("Cycle")) {
                catgory = "Cycling";
            }

            // contains is case-sensitive and tests ActName against the activity name. For example,
            // ActName "Indoor Cycling" matches a league entry named "Cycle" after the rename, but
            // not one named "cycling".
            if (ActName.contains(catgory)) {
                try {
                    JSONArray ride = jsoncat.getJsonarray();
                    Log.d("listdata", ride.toString());

                    // Each league yields rideName, challengeID and rideLogo; a missing key stops
                    // the rest of this activity's leagues, but rows already added are kept.
                    for (int w = 0; w < ride.length(); w++) {
                        JSONObject rideobj = ride.getJSONObject(w);
                        innerdataModel = new DataModel();
                        String rideName = rideobj.getString("rideName");
                        String challengeID = rideobj.getString("challengeID");
                        String rideLogo = rideobj.getString("rideLogo");

                        innerdataModel.setPrefrideName(rideName);
                        innerdataModel.setPrefchallengeID(challengeID);
                        innerdataModel.setPrefrideLogo(rideLogo);

                        preflist.add(innerdataModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


        // ActName is passed as the preference key, so the saved choice is kept separately for each
        // activity name.
        PreferActAdapter adapt = new PreferActAdapter(preflist, context, ActName);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapt);
        recyclerView.setNestedScrollingEnabled(false);
        rlProgressCenter.setVisibility(View.GONE);
    }

    /**
     * Filters the cached tiles by category and shows them in the bottom sheet made by onClick;
     * passing "all" does nothing. A tile matches when its category text contains the argument,
     * case-sensitively. For example, a tile with category "cardio,strength" would appear under
     * both the Cardio and the Strength labels.
     */
    public void fetchsub(String category) {

        ArrayList<DataModel> arrayList = new ArrayList<>();
        Log.d("listdata", list.toString());

        if (!category.equalsIgnoreCase("all")) {
            for (int z = 0; z < list.size(); z++) {
                DataModel jsoncategory = list.get(z);
                jsoncategory.getCategory();
                if (jsoncategory.getCategory().contains(category)) {
                    jsoncategory.getActivitiesmode();
                    jsoncategory.getImage();
                    jsoncategory.getSportType();
                    jsoncategory.getChallengeID();
                    jsoncategory.getSubImage();
                    jsoncategory.getActivityBase();

                    arrayList.add(jsoncategory);
                }
            }

            if (arrayList.size() > 0) {

                // Passing this as the TileInterface sends tile taps back to TileClick.
                moreActivitiesAdapter = new MoreActivitiesAdapter(context, arrayList, this);

                GridLayoutManager recylerViewLayoutManager = new GridLayoutManager(context, 1);
                mRecyclerView.setLayoutManager(recylerViewLayoutManager);
                mRecyclerView.setAdapter(moreActivitiesAdapter);
                mRecyclerView.setNestedScrollingEnabled(false);

                rl_progress_dilog.setVisibility(View.GONE);
                mBottomSheetDialog.show();

            } else {
                // With no matching tile, the sheet is cancelled before it is ever shown and a
                // toast is shown instead.
                mBottomSheetDialog.cancel();
                rl_progress_dilog.setVisibility(View.GONE);
                Toast.makeText(context, "Coming Soon...", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void TileClick(DataModel dataModel) {
        // The tile's activity mode becomes the dialog title, the text matched against league
        // names, and the preference key for the saved choice.
        fetchleague(dataModel.getActivitiesmode());
    }

    @Override
    public void onClick(View view) {

        // Each tap builds a new sheet and reassigns mRecyclerView and rl_progress_dilog, which
        // fetchsub then uses.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetview = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);

        mRecyclerView = sheetview.findViewById(R.id.mRecyclerView);
        rl_progress_dilog = sheetview.findViewById(R.id.rl_progress_center);
        TextView tv_name = sheetview.findViewById(R.id.tv_name);

        mBottomSheetDialog.setContentView(sheetview);


        // The filter word does not always match the label: tvstructure shows "Nutrition
        // Consultation" but filters on "structure", and tvsportskills filters on "sports skills"
        // with a space.
        switch (view.getId()) {

            case R.id.tvcardio:
                tv_name.setText("Cardio");
                fetchsub("cardio");
                break;

            case R.id.tvbalance:
                tv_name.setText("Balance");
                fetchsub("balance");

                break;
            case R.id.tvstructure:
                tv_name.setText("Nutrition Consultation");
                fetchsub("structure");
                break;

            case R.id.tvflexibility:
                tv_name.setText("Flexibility");
                fetchsub("flexibility");
                break;

            case R.id.tvsportskills:
                tv_name.setText("Skills");
                fetchsub("sports skills");
                break;
            case R.id.tvstrength:
                tv_name.setText("Strength");
                fetchsub("strength");
                break;
            case R.id.tvendurance:
                tv_name.setText("Endurance");
                fetchsub("endurance");
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Reloads only the tiles; leaguelist is not fetched again.
        fetchDetails("all");

    }
}
