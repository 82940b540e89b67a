/*
 * Shows a filtered leaderboard for one event and activity. The user searches for a rider by name,
 * then sees the top entries and, when that rider is not among them, the rider's own row below.
 * onCreate reads the event, activity, location and month filters from the launching Intent and the
 * column titles from the MyPref preferences, sets the header labels and icon, and starts
 * getRiderList, which fills the search box's suggestions from the server. Picking a suggestion
 * calls data, which posts the filters with that rider's ID and rebuilds both RecyclerViews from
 * the reply. A tap on a row comes back through riderClick, which stores the rider's details with
 * PrefController and opens MyActivities; the bitmap, file and share helpers turn a view into a PNG
 * and offer it to other apps.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;
import life.cykul.com.lifeCykul.leaderboard.model.ShareLeaderbdModel;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Both ShareLeaderboardAdapter instances are given this activity as their RiderClickInterface, so
 * a tap on a row in either list ends in riderClick.
 */
public class ShareLeaderboard extends AppCompatActivity implements ShareLeaderboardAdapter.RiderClickInterface{
    Toolbar toolbar;
    String eventID;
    /**
     * Set by data when the searched rider appears in the top array; it decides whether the
     * playerData rows are parsed and shown underneath.
     */
    boolean check;
    Context context;
    TextView tv_app_name,tv_speed,tv_rank,tv_dist,tv_distance,tv_league_name,tv_header_rank,
            tv_act_name,tv_location,tv_month,tv_name,nodata,setValue;
    RecyclerView recycle,middlerecycle;
    RiderAdapter adapter;
    RelativeLayout rl_datefilter,mainlayout,rl_loc,rl_loading,valueLayout,
            countbase_card;
    LinearLayout bottomlay,data_layout;
    ImageView img_activity;
    ProgressDialog progressDialog;
    ShareLeaderboardAdapter shareLeaderboardAdapter,shareLeaderboardAdapter1;
    /**
     * toplist feeds recycle and bottomlist feeds middlerecycle; both are cleared at the start of
     * every successful response, so a new search replaces the rows instead of appending to them.
     */
    List<ShareLeaderbdModel> toplist = new ArrayList<>();
    List<ShareLeaderbdModel> bottomlist = new ArrayList<>();
    /**
     * activtyType, location and monthdate are both display state and the values posted by data's
     * getParams, so onCreate's rewrites (for example location "All" becoming empty) change what
     * the server receives.
     */
    String activtyType = "",location = "",month = "",monthdate = "",departmentID = "",
            dateFilter = "";
    ImageView share;
    AutoCompleteTextView txtSearch;
    /**
     * Points at LeaderboardIndividual.riderList itself rather than a copy, so getRiderList's
     * clear() and add() also change that shared static list.
     */
    List<RiderModel> mList;
    private RiderModel selectedPerson;
    /**
     * riderid is the logged-in user's ID from PrefController, unlike the riderID parameter of
     * data, which is the searched rider; headers is the fallback for the four column titles in the
     * order name, location, value, rank.
     */
    String riderid,headers = "Name,Location,Dist(kms),Rank";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_leaderboard);

        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        context = this;
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtSearch = toolbar.findViewById(R.id.autoCompleteTextView);
        // Suggestions appear only after at least two characters are typed.
        txtSearch.setThreshold(2);

        nodata = findViewById(R.id.nodata);
        data_layout = findViewById(R.id.data_layout);

        tv_app_name  = toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText("Share");

        rl_datefilter = findViewById(R.id.rl_datefilter);
        recycle = findViewById(R.id.recycle);
        middlerecycle = findViewById(R.id.middlerecycle);
        bottomlay = findViewById(R.id.bottomlay);
        tv_rank = findViewById(R.id.tv_rank);
        tv_distance = findViewById(R.id.tv_distance);
        rl_loading = findViewById(R.id.rl_loading);
        mainlayout = findViewById(R.id.mainlayout);
        tv_league_name = findViewById(R.id.tv_league_name);
        share = findViewById(R.id.share);
        tv_act_name = findViewById(R.id.tv_act_name);
        tv_location = findViewById(R.id.tv_location);
        tv_month = findViewById(R.id.tv_month);
        rl_loc = findViewById(R.id.rl_loc);
        tv_name = findViewById(R.id.nameValue);
        tv_speed = findViewById(R.id.locationValue);
        tv_dist = findViewById(R.id.distanceValue);
        tv_header_rank = findViewById(R.id.riderRank);
        img_activity = findViewById(R.id.img_activity);
        valueLayout = findViewById(R.id.valueLayout);
        countbase_card = findViewById(R.id.countbase_card);
        setValue = findViewById(R.id.setValue);
        riderid = PrefController.loadPreferences("riderID","",context);

        // activtyType, location and month must be present in the Intent: each is compared with
        // equalsIgnoreCase below, which throws a NullPointerException on null.
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        activtyType = intent.getStringExtra("activtyType");
        location = intent.getStringExtra("location");
        month = intent.getStringExtra("month");
        monthdate = intent.getStringExtra("monthdate");

        // When the extra is absent, departmentID keeps its empty default, and that empty string is
        // what both requests send.
        if(intent.hasExtra("departmentID"))
        {
            departmentID = intent.getStringExtra("departmentID");
        }

        tv_league_name.setText(intent.getStringExtra("name"));

        // A stored dateFilter of "0" hides the date filter row below; any other value, including
        // the empty default, leaves it visible.
        SharedPreferences pref = getSharedPreferences("MyPref",MODE_PRIVATE);
        dateFilter = pref.getString("dateFilter","");
        String header = pref.getString("header","");

        Log.d("MyHeader",header);

        if(header.isEmpty())
        {
            header = headers;
        }

        // The header string must split into at least four parts, or allheaders[3] throws
        // ArrayIndexOutOfBoundsException; the default gives "Name", "Location", "Dist(kms)" and
        // "Rank". The second title goes into tv_speed, whose view ID is locationValue.
        String[] allheaders = header.split(",");
        String t_name = allheaders[0];
        String t_location = allheaders[1];
        String t_dist = allheaders[2];
        String t_rank = allheaders[3];

        tv_name.setText(t_name);
        tv_dist.setText(t_dist);
        tv_header_rank.setText(t_rank);
        tv_speed.setText(t_location);

        // The rider request is only queued here. Volley delivers its response on the main thread
        // after onCreate returns, and by then mList below has been assigned, so the handler's
        // mList.clear() has a list to work on.
        getRiderList();
        mList = LeaderboardIndividual.riderList;
        Log.d("RiderList",mList.size()+" ,"+activtyType);

        if(dateFilter.equalsIgnoreCase("0"))
        {
            rl_datefilter.setVisibility(View.GONE);
        }

        // The activity type chooses the icon and which header card is shown. Push-Ups and Surya
        // Namaskar show countbase_card with a unit label and hide the icon; every other type shows
        // valueLayout. Steps and Stair Climbing retitle the value column "Steps", and Plank and
        // Flat Foot Squat use the duration string.
        if(activtyType.equalsIgnoreCase("Rubik's Cube"))
        {
            tv_act_name.setText("Rubik's Cube");
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);
        }
        else
        {
            tv_act_name.setText(activtyType);

            if(activtyType.equalsIgnoreCase("Steps"))
            {
                tv_dist.setText("Steps");
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
            else if(activtyType.equalsIgnoreCase("Walking"))
            {
                img_activity.setImageResource(R.drawable.activity_walk_white);
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
            else if(activtyType.equalsIgnoreCase("Running"))
            {
                img_activity.setImageResource(R.drawable.activity_run_white);
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
            else if(activtyType.equalsIgnoreCase("Cycling"))
            {
                img_activity.setImageResource(R.drawable.activity_cycle_white);
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
            else if(activtyType.equalsIgnoreCase("Plank") || activtyType.equalsIgnoreCase("Flat Foot Squat"))
            {
                img_activity.setImageResource(R.drawable.plank_icon_white);
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);
                tv_dist.setText(R.string.duration);
            }
            else if(activtyType.equalsIgnoreCase("Stair Climbing"))
            {
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
                tv_dist.setText("Steps");
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
            else if(activtyType.equalsIgnoreCase("Push-Ups"))
            {
                img_activity.setVisibility(View.GONE);

                countbase_card.setVisibility(View.VISIBLE);
                valueLayout.setVisibility(View.GONE);
                setValue.setText("Push-Ups");
            }
            else if(activtyType.equalsIgnoreCase("Surya Namaskar"))
            {
                img_activity.setVisibility(View.GONE);

                countbase_card.setVisibility(View.VISIBLE);
                valueLayout.setVisibility(View.GONE);
                setValue.setText("Sets");
            }
            else if(activtyType.equalsIgnoreCase("All"))
            {
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
            else
                {
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
                countbase_card.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);

            }
        }

        // A location of "Location" or "All" is still shown as the label but is sent to the server
        // as an empty string.
        if(location.equalsIgnoreCase("Location") || location.equalsIgnoreCase("All"))
        {
            tv_location.setText(location);
            location = "";

        }
        else
            {
            tv_location.setText(location);

        }

        // Sets the monthdate that data sends: "This Month" becomes empty, "All" and "This league"
        // become "All", and any other month keeps the monthdate extra unchanged.
        if(month.equalsIgnoreCase("This Month"))
        {
            tv_month.setText(month);
            monthdate = "";
        }
        else if(month.equalsIgnoreCase("All") || month.equalsIgnoreCase("This league"))
        {
            monthdate = "All";
            tv_month.setText(month);
        }
        else
            {
            tv_month.setText(month);

        }


        // Each list needs its own layout manager before data gives it an adapter.
        recycle.setLayoutManager(new LinearLayoutManager(context));
        middlerecycle.setLayoutManager(new LinearLayoutManager(context));

        // Choosing a suggestion is what fills the leaderboard. data runs for the chosen rider, so
        // that rider, not necessarily the logged-in user, is the one highlighted.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPerson = (RiderModel) parent.getItemAtPosition(position);
                Log.d("mtridername",selectedPerson.getName());
                data(selectedPerson.getRiderID(),activtyType);
                nodata.setVisibility(View.GONE);
                // Hides the keyboard from the focused window so the lists below are not covered.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            }
        });

    }

    /**
     * Posts the filters with riderID and rebuilds both lists from the reply. finalActivity keeps
     * the caller's activity string for choosing JSON fields, even after the activtyType field is
     * emptied. Without a connection, Utils.showDialog is shown instead and nothing is sent.
     */
    public void data(final String riderID, final String finalActivity)
    {
        if (Utils.isNetConnected(context)) {
            // For "All" or "Activity", the field posted as activity becomes empty while
            // finalActivity stays "All". Because finalActivity is not empty, the parser still
            // reads activityMode and falls through to the "distance" key.
            if(finalActivity.equalsIgnoreCase("All") || finalActivity.equalsIgnoreCase("Activity"))
            {
                activtyType = "";
            }

            // The loader stays visible until the response or error handler hides it.
            rl_loading.setVisibility(View.VISIBLE);

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/filterByRiderIDLeaderboard.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Resets the previous result before parsing, so a reply with no top
                            // rows ends in the "No result found" state and does not keep stale
                            // rows.
                            toplist.clear();
                            bottomlist.clear();
                            check = false;
                            nodata.setVisibility(View.GONE);
                            data_layout.setVisibility(View.VISIBLE);


                            Log.d("indi_response",response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String rank = jsonObject.getString("rank").trim();
                                String totalRecords = jsonObject.getString("totalRecords").trim();

                                // An empty rank is shown as 0, so a rider with no rank among 25
                                // records reads "0 of 25".
                                if(rank.isEmpty())
                                {
                                    rank = "0";
                                }

                                tv_rank.setText(rank+" of "+totalRecords);

                                // The totalMatches value is shown in tv_distance, with an empty
                                // value shown as "0".
                                String totalDist = jsonObject.getString("totalMatches").trim();

                                if(totalDist.isEmpty())
                                {
                                    totalDist = "0";
                                }

                                tv_distance.setText(totalDist);

                                JSONObject jsonObject1 = jsonObject.getJSONObject("individual");
                                JSONArray topArray = jsonObject1.getJSONArray("top");

                                Log.d("indiSize",""+topArray.length());

                                // Top rows are ranked by their position in the array, not by a
                                // server field: the third object becomes rank "3".
                                for(int i =0;i<topArray.length();i++)
                                {
                                    ShareLeaderbdModel model = new ShareLeaderbdModel();
                                    JSONObject top = topArray.getJSONObject(i);

                                    model.setRank((i+1)+"");

                                    String mrider = top.getString("rider_id").trim();

                                    // Colour 1 marks the searched rider's row, and check records
                                    // that this rider is among the top rows.
                                    if(riderID.equals(mrider))
                                    {
                                        model.setColor(1);
                                        check = true;
                                    }
                                    else
                                        {
                                        model.setColor(0);
                                    }

                                    String distance = "";
                                    String activityMode = "";

                                    // Chooses which JSON key becomes the displayed value: duration
                                    // for Plank and Flat Foot Squat, steps for Stair Climbing and
                                    // Steps, sets for Push-Ups and Surya Namaskar, and distance
                                    // otherwise. activityMode is only read when finalActivity is
                                    // not empty.
                                    if(!finalActivity.equals(""))
                                    {
                                        activityMode = top.getString("activityMode");

                                        if(finalActivity.equalsIgnoreCase("Plank") || finalActivity.equalsIgnoreCase("Flat Foot Squat") )
                                        {
                                            distance = top.getString("duration");
                                        }
                                        else if(finalActivity.equalsIgnoreCase("Stair Climbing"))
                                        {
                                            distance = top.getString("steps");

                                        }
                                        else if(finalActivity.equalsIgnoreCase("Push-Ups") || finalActivity.equalsIgnoreCase("Surya Namaskar"))
                                        {
                                            distance = top.getString("sets");

                                        }
                                        else if(finalActivity.equalsIgnoreCase("Steps"))
                                        {
                                            distance = top.getString("steps");
                                        }
                                        else
                                            {
                                            distance = top.getString("distance");
                                        }
                                    }
                                    else
                                        {
                                        distance = top.getString("distance");
                                    }

                                    // Every row must carry accessType, firstName, lastName, city,
                                    // pace, sets and mobileNumber. A missing key throws
                                    // JSONException, which skips the rest of parsing, so later
                                    // rows are dropped and the adapters are not replaced.
                                    String accessType = top.getString("accessType");

                                    model.setRiderID(mrider);
                                    model.setFirstName(top.getString("firstName").trim());
                                    model.setLastName(top.getString("lastName").trim());
                                    model.setCity(top.getString("city").trim());
                                    model.setDistance(distance);
                                    model.setAccessType(accessType);
                                    model.setActivityMode(activityMode);
                                    model.setPace(top.getString("pace").trim());
                                    model.setSets(top.getString("sets").trim());
                                    model.setMobile(top.getString("mobileNumber").trim());

                                    toplist.add(model);

                                }

                                // A new adapter is built for each response to bind the freshly
                                // filled toplist. The activtyType given to it is the field, which
                                // may have been emptied above.
                                shareLeaderboardAdapter = new ShareLeaderboardAdapter(context,toplist,ShareLeaderboard.this,activtyType);
                                recycle.setAdapter(shareLeaderboardAdapter);
                                shareLeaderboardAdapter.notifyDataSetChanged();
                                recycle.setNestedScrollingEnabled(false);

                                // The player's own row is listed separately only when it is not in the top list
                                if(!check)
                                {
                                    if(jsonObject1.has("playerData"))
                                    {
                                        JSONArray middleArray = jsonObject1.getJSONArray("playerData");
                                        Log.d("MyboomSize",""+middleArray.length());

                                        if (middleArray.length() > 0)
                                        {
                                            for (int i = 0; i < middleArray.length(); i++)
                                            {
                                                ShareLeaderbdModel model = new ShareLeaderbdModel();

                                                JSONObject middle = middleArray.getJSONObject(i);

                                                // Unlike the top rows, playerData rows take their
                                                // rank from the server, since the rider may sit far
                                                // below the top list.
                                                model.setRank(middle.getString("rank").trim());

                                                String mrider = middle.getString("rider_id").trim();

                                                if(riderID.equals(mrider))
                                                {
                                                    model.setColor(1);
                                                }
                                                else
                                                {
                                                    model.setColor(0);
                                                }

                                                String distance = "";
                                                String activityMode = "";

                                                if(!finalActivity.equals(""))
                                                {
                                                    activityMode = middle.getString("activityMode");

                                                    if(finalActivity.equalsIgnoreCase("Plank") || finalActivity.equalsIgnoreCase("Flat Foot Squat") )
                                                    {
                                                        distance = middle.getString("duration");
                                                    }
                                                    else if(finalActivity.equalsIgnoreCase("Stair Climbing"))
                                                    {
                                                        distance = middle.getString("steps");

                                                    }
                                                    else if(finalActivity.equalsIgnoreCase("Push-Ups") || finalActivity.equalsIgnoreCase("Surya Namaskar"))
                                                    {
                                                        distance = middle.getString("sets");
                                                    }
                                                    else if(finalActivity.equalsIgnoreCase("Steps"))
                                                    {
                                                        distance = middle.getString("steps");
                                                    }
                                                    else
                                                        {
                                                        distance = middle.getString("distance");
                                                    }
                                                }
                                                else
                                                {
                                                    distance = middle.getString("distance");
                                                }

                                                String accessType = middle.getString("accessType");

                                                model.setRiderID(mrider);
                                                model.setFirstName(middle.getString("firstName").trim());
                                                model.setLastName(middle.getString("lastName").trim());
                                                model.setCity(middle.getString("city").trim());
                                                model.setDistance(distance);
                                                model.setAccessType(accessType);
                                                model.setActivityMode(activityMode);
                                                model.setPace(middle.getString("pace").trim());
                                                model.setSets(middle.getString("sets").trim());
                                                model.setMobile(middle.getString("mobileNumber").trim());

                                                bottomlist.add(model);

                                            }

                                            // bottomlay is shown only when playerData exists and
                                            // holds at least one entry. Otherwise it is hidden, as
                                            // it also is when the rider is already in the top
                                            // list.
                                            shareLeaderboardAdapter1 = new ShareLeaderboardAdapter(context,bottomlist,ShareLeaderboard.this,activtyType);
                                            middlerecycle.setAdapter(shareLeaderboardAdapter1);
                                            shareLeaderboardAdapter1.notifyDataSetChanged();
                                            middlerecycle.setNestedScrollingEnabled(false);

                                            bottomlay.setVisibility(View.VISIBLE);
                                    }
                                        else {
                                        bottomlay.setVisibility(View.GONE);
                                    }
                                }
                                else {
                                    bottomlay.setVisibility(View.GONE);
                                }
                            }

                                else {
                                    bottomlay.setVisibility(View.GONE);

                                }

                                // An empty top array replaces the whole data layout with the "No
                                // result found" message.
                                if(toplist.size() == 0)
                                {
                                    nodata.setVisibility(View.VISIBLE);
                                    nodata.setText("No result found");
                                    data_layout.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                // A parse failure keeps whatever was built so far. The loader and
                                // share button are still hidden below, because those steps come
                                // after the catch.
                                e.printStackTrace();
                            }


                            rl_loading.setVisibility(View.GONE);

                            // The share button is hidden after every successful response, whatever
                            // the result.
                            share.setVisibility(View.GONE);


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error only the loader is hidden, and the lists from any earlier
                    // response stay on screen.
                    Log.d("indierror",""+error);
                    rl_loading.setVisibility(View.GONE);


                    Log.d("group_error",""+error);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id",riderID);
                    params.put("challengeID",eventID);
                    params.put("departmentID",departmentID);
                    params.put("activity",activtyType);
                    params.put("location",location);
                    params.put("monthDate",monthdate);

                    Log.d("indiparams",""+params);
                    return params;
                }
            };

            // A new RequestQueue is created for each call. The policy gives a 10-second timeout
            // and one retry, and the multiplier of 1 doubles the retry's timeout to 20 seconds.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            request.setRetryPolicy(new DefaultRetryPolicy(10*1000,1,1));
            requestQueue.add(request);

        } else {

            Utils.showDialog(context);

        }

    }

    /**
     * Loads every rider name and ID for the event and department into mList and attaches it to the
     * search box. Without a connection nothing is requested and, unlike data, no dialog is shown.
     */
    private void getRiderList() {

        if (Utils.isNetConnected(this)) {
            // createProgressDialog has already tried to show the dialog, so this second show()
            // only makes sure it is displayed.
            progressDialog = createProgressDialog(this);
            progressDialog.show();

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardAllRidersList.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("reportStatus").trim();

                        // Only a reportStatus of "true" replaces the list; any other status leaves
                        // the suggestions as they were.
                        if (status.equalsIgnoreCase("true")) {
                            mList.clear();
                            JSONObject jsonObject1 = jsonObject.getJSONObject("resultStatus");
                            JSONArray jsonArray = jsonObject1.getJSONArray("allRiders");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object2 = jsonArray.getJSONObject(i);

                                String name = object2.getString("name").trim();
                                String riderId = object2.getString("rider_id").trim();

                                mList.add(new RiderModel(name,riderId));

                            }

                            // RiderAdapter gets R.id.name as the text view for each suggestion row
                            // and binds mList, so the search matches against these riders.
                            adapter = new RiderAdapter(context,R.layout.activity_share_leaderboard,R.id.name,mList);
                            txtSearch.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            Log.d("RiderSize",""+mList.size());

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the dialog is dismissed and the suggestion list is left unchanged.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("challengeID", eventID);
                    map.put("departmentID", departmentID);
                    map.put("rider_id",riderid);
                    Log.e("RiderParams===", map.toString());

                    return map;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(this);

            requestQueue.add(request);

            // The policy is set with a timeout of 0, a maximum retry count of -1 and the default
            // backoff multiplier. Caching is turned off, so each call asks the server again.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up button behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Draws the view's background, or white when it has none, and then the view itself into a new
     * ARGB_8888 bitmap of its measured size. The view must already be measured, because
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }   else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Encodes the bitmap as PNG in memory, writes it under the given name in
     * /sdcard/LifeCykul/SharedImages, and hands the file to openScreenshot. PNG is lossless, so
     * the quality value of 80 has no effect.
     */
    public void saveImage(Bitmap finalBitmap,String imagename)  throws IOException {

        File dir=new File(Environment.getExternalStorageDirectory() +"LifeCykul/SharedImages");

        ByteArrayOutputStream bytes1 = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 80, bytes1);

        // When the checked dir is missing, mkdirs creates the whole folder path that the file is
        // written into.
        if(!dir.exists())
        {
            File wallpaperDirectory = new File("/sdcard/LifeCykul/SharedImages/");
            wallpaperDirectory.mkdirs();
        }

        File file = new File(new File("/sdcard/LifeCykul/SharedImages/"),imagename );
        // Failures while writing the file or starting the chooser are printed here and are not
        // passed on to the caller.
        try{
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes1.toByteArray());
            fo.close();

            openScreenshot(file);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    private void openScreenshot(File imageFile) {
        Uri uri;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(context,"life.cykul.com.lifeCykul.provider",imageFile);
        }
        else
        {
            uri = Uri.fromFile(imageFile);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // setType clears the data URI set above, so receivers get the image through EXTRA_STREAM,
        // with FLAG_GRANT_READ_URI_PERMISSION set.
        intent.setType("image/png");
        context.startActivity(Intent.createChooser(intent,"Choose an app"));
    }

    /**
     * Returns true only when both storage permissions are granted; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    private boolean isPermissionAllowed()
    {
        int ExtStorePerm1 = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
        int ExtStorePerm2 = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);

        if (ExtStorePerm1 == 0 && ExtStorePerm2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {

        if ((ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, READ_EXTERNAL_STORAGE))&&
                (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE))) {

        }

        // Asks for both storage permissions in one system request; request code 10 identifies it
        // in the result callback.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                10);
    }

    /**
     * Builds the blocking spinner used by getRiderList. show() runs first because ProgressDialog
     * builds its own layout when first shown, which would replace content set earlier. A
     * BadTokenException, thrown when the window can't be attached, is swallowed so a dialog is
     * still returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext)
    {
        ProgressDialog dialog=new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // Not cancelable, so the back key can't close it; only the request handlers dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);


        return dialog;
    }

    @Override
    public void riderClick(ShareLeaderbdModel object)
    {
        // The activity is read from the header label that onCreate set, and "Activity" is passed
        // on as "All".
        String ractivity = tv_act_name.getText().toString();

        if(ractivity.equalsIgnoreCase("Activity"))
        {
            ractivity = "All";
        }

        // First and last names are joined with one space, or the first name is used alone when the
        // last name is empty.
        String rname = object.getFirstName().trim();

        String lastname = object.getLastName().trim();

        if(!lastname.isEmpty())
        {
            rname +=" "+lastname;
        }

        if(object.getAccessType().equalsIgnoreCase("private"))
        {
            if(riderid.equalsIgnoreCase(object.getRiderID().trim()))
            {
                // For the user's own private row the title is always "My Activities". All keys are
                // written before startActivity, so they are already stored when MyActivities
                // starts.
                PrefController.savePrefs("meventID",eventID,context);
                PrefController.savePrefs("mriderID",object.getRiderID().trim(),context);
                PrefController.savePrefs("type","leader",context);
                PrefController.savePrefs("mactivity",ractivity,context);
                PrefController.savePrefs("mname","My Activities",context);
                PrefController.savePrefs("mmobno",object.getMobile(),context);
                PrefController.savePrefs("ridername",rname,context);
                PrefController.savePrefs("key","leaderBoard",context);
                PrefController.savePrefs("mdepartmentID",departmentID,context);

                Intent intent = new Intent(context, MyActivities.class);
                startActivity(intent);
            }
            else {

                // The dialog can only be closed with its OK button, which just dismisses it and
                // opens nothing.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage(R.string.private_text);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });


                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
        else
            {
            // For a public row the title is "My Activities" when the row belongs to the logged-in
            // user and "Activities" for anyone else. The stored keys are the same as in the
            // private branch.
            String name = "Activities";

            if(riderid.equalsIgnoreCase(object.getRiderID().trim()))
            {
                name = "My Activities";
            }
            else
                {
                name = "Activities";

            }

            PrefController.savePrefs("meventID",eventID,context);
            PrefController.savePrefs("mriderID",object.getRiderID().trim(),context);
            PrefController.savePrefs("type","leader",context);
            PrefController.savePrefs("mname",name,context);
            PrefController.savePrefs("mactivity",ractivity,context);
            PrefController.savePrefs("mmobno",object.getMobile(),context);
            PrefController.savePrefs("ridername",rname,context);
            PrefController.savePrefs("key","leaderBoard",context);
            PrefController.savePrefs("mdepartmentID",departmentID,context);

            Intent intent = new Intent(this, MyActivities.class);
            startActivity(intent);
        }
    }
}
