/*
 * A leaderboard screen that lets a user search for any rider in a challenge and see where that
 * rider ranks. Filters arrive as intent extras and are normalised in onCreate, which also starts
 * loading the rider names that feed the search box. Picking a name calls data(), which posts the
 * filters and shows the top entries; a second list shows the rider's own entries only when the
 * rider is not already in the top list. Tapping a row saves the rider and challenge to preferences
 * and opens MyActivities. Helpers for drawing a view to a PNG, sharing it and asking for storage
 * permission sit alongside.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import java.io.OutputStream;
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

/**
 * Acts as the row-click callback for both lists, because each ShareLeaderboardAdapter is built
 * with this activity as its listener.
 */
public class TargetShareLeaderboard extends AppCompatActivity implements ShareLeaderboardAdapter.RiderClickInterface {

    /**
     * recycle lists the top entries; middlerecycle lists the searched rider's own entries from
     * "playerData".
     */
    RecyclerView recycle, middlerecycle;
    Context context;
    Toolbar toolbar;
    TextView tv_app_name, tv_name, tv_dist, tv_speed, tv_header_rank, nodata;
    /**
     * Top entries from the last response; it is cleared and refilled on each response, not
     * replaced.
     */
    List<ShareLeaderbdModel> toplist = new ArrayList<>();
    ShareLeaderboardAdapter shareLeaderboardAdapter, shareLeaderboardAdapter1;
    LinearLayout data_layout, bottomlay;
    TextView tv_rank, tv_distance;
    ProgressDialog progressDialog;
    RelativeLayout rl_loading, mainlayout, rl_loc;
    TextView tv_league_name;
    ImageView share;
    TextView tv_act_name, tv_location, tv_month;
    /**
     * Rows for the searched rider when that rider is missing from the top list; it is cleared
     * together with toplist.
     */
    List<ShareLeaderbdModel> bottomlist = new ArrayList<>();
    AutoCompleteTextView txtSearch;
    /**
     * Set to the static LeaderboardIndividual.riderList, so clearing or filling it here changes
     * the list that class holds as well.
     */
    List<RiderModel> mList;
    RiderAdapter adapter;
    private RiderModel selectedPerson;

    /**
     * location and monthdate are posted to the server as they stand after onCreate has normalised
     * them; departmentID stays empty unless the intent carries it.
     */
    String eventID, activtyType, location = "", month = "", monthdate = "", departmentID = "";

    /**
     * Default column titles, used when the "header" preference is empty; they must split into at
     * least four comma-separated parts.
     */
    String headers = "Name,Location,Dist(kms),Rank";
    ImageView img_activity;

    String activityBased = "";
    RelativeLayout valueLayout , countbase_card;
    TextView setValue;
    /**
     * True when the searched rider was found in the top list; it decides whether the bottom block
     * is shown.
     */
    boolean check;
    /**
     * ID of the signed-in rider from preferences; it is posted by getRiderList and compared in
     * riderClick to tell the user's own rows apart.
     */
    String riderid;
    /**
     * Reads the intent filters, sets the column titles and starts the rider-name request; the
     * leaderboard itself loads only once a name is picked in the search box.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_leaderboard);

        // Status bar colouring needs API 21, so it is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txtSearch = toolbar.findViewById(R.id.autoCompleteTextView);
        nodata = findViewById(R.id.nodata);
        data_layout = findViewById(R.id.data_layout);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText("Share");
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
        // An empty string comes back when no rider ID is saved, so the own-row checks in
        // riderClick then match no rider.
        riderid = PrefController.loadPreferences("riderID", "", context);
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        activtyType = intent.getStringExtra("activtyType");
        tv_act_name.setText(activtyType);
        location = intent.getStringExtra("location");
        month = intent.getStringExtra("month");
        monthdate = intent.getStringExtra("monthdate");
        // departmentID keeps its empty default when the extra is absent, so it is never null when
        // saved in riderClick.
        if (intent.hasExtra("departmentID")) {
            departmentID = intent.getStringExtra("departmentID");
        }
        activityBased = intent.getStringExtra("activityBased");
        tv_league_name.setText(intent.getStringExtra("name"));

        // A stored header such as "Name,Location,Dist(kms),Rank" splits into parts 0..3, which
        // become the name, second, third and rank column titles.
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        String header = preferences.getString("header", "");
        Log.d("MyHeader", header + "");

        if (header.isEmpty()) {
            header = headers;
        }
        String headerText = header;
        String[] headerParts = headerText.split(",");
        String h1 = headerParts[0];
        String h2 = headerParts[1];
        String h3 = headerParts[2];
        String h4 = headerParts[3];


        // The third part goes to the distance column and the second to tv_speed; both are
        // overwritten just below by the activityBased branch.
        tv_name.setText(h1);
        tv_dist.setText(h3);

        tv_header_rank.setText(h4);
        tv_speed.setText(h2);
        // The request completes after onCreate returns, so mList, assigned on the next line, is
        // already set when its response handler clears and fills it.
        getRiderList();
        mList = LeaderboardIndividual.riderList;
        Log.d("RiderList", mList.size() + "");
        countbase_card.setVisibility(View.GONE);
        valueLayout.setVisibility(View.VISIBLE);
        // The extras activityBased, location and month are dereferenced here and below, so the
        // intent must supply all three.
        if (activityBased.equals("TimeBased")) {
            tv_speed.setText("Target(Hrs)");
            tv_dist.setText("Duration(Hrs)");
        } else if (activityBased.equalsIgnoreCase("Stair Climbing")) {
            tv_speed.setText("Target(Steps)");
            tv_dist.setText("Steps Covered)");
        } else if (activityBased.equalsIgnoreCase("CountBased")) {
            tv_speed.setText("Target(Sets)");
            tv_dist.setText("Sets");
        } else {
            tv_speed.setText("Target(kms)");
            tv_dist.setText("Distance(kms)");

        }


        // "Location" and "All" are shown as the label but sent as an empty string, meaning no
        // location filter.
        if (location.equalsIgnoreCase("Location") || location.equalsIgnoreCase("All")) {
            tv_location.setText(location);
            location = "";
        } else {
            tv_location.setText(location);
        }

        // "This Month" is sent as an empty monthDate, while "All" or "This league" are sent as
        // "All"; any other label keeps the monthdate extra unchanged.
        if (month.equalsIgnoreCase("This Month")) {

            tv_month.setText(month);
            monthdate = "";
        } else if (month.equalsIgnoreCase("All") || month.equalsIgnoreCase("This league")) {
            monthdate = "All";
            tv_month.setText(month);
        } else {
            tv_month.setText(month);
        }
        recycle.setLayoutManager(new LinearLayoutManager(context));
        middlerecycle.setLayoutManager(new LinearLayoutManager(context));
        // Selecting a suggestion is the only trigger for data(), passing the picked rider and the
        // current activtyType.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPerson = (RiderModel) parent.getItemAtPosition(position);

                Log.d("mtridername", selectedPerson.getName());

                // activtyType may already have been cleared by an earlier data() call; for
                // example, with "All" the first search clears it, so the second search passes ""
                // and every row then reads "distance".
                data(selectedPerson.getRiderID(), activtyType);
                nodata.setVisibility(View.GONE);
                // Closes the keyboard so the results are visible; it relies on a view holding
                // focus after the pick.
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
    }

    /**
     * Posts the filters for riderID and fills both lists from the response; finalActivity chooses
     * which field becomes each row's value, while the activtyType field is what gets posted.
     */
    public void data(final String riderID, final String finalActivity) {

        if (Utils.isNetConnected(context)) {

            // Only the field is cleared, so finalActivity stays "All" or "Activity", still counts
            // as non-empty below, and rows fall to the "distance" branch.
            if (finalActivity.equalsIgnoreCase("All") || finalActivity.equalsIgnoreCase("Activity"))
                activtyType = "";
            rl_loading.setVisibility(View.VISIBLE);
            // Volley delivers this listener on the main thread, so views can be touched directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/filterByRiderIDLeaderboard.php", new com.android.volley.Response.Listener<String>() {
                // Parses rank, totals and the "individual" object; on a JSONException the lists
                // stay as they were cleared, but the loading overlay is still hidden after the
                // catch.
                @Override
                public void onResponse(String response) {
                    toplist.clear();
                    bottomlist.clear();
                    // Reset per response, so a rider found in one search does not hide the bottom
                    // block in the next.
                    check = false;
                    nodata.setVisibility(View.GONE);
                    data_layout.setVisibility(View.VISIBLE);
                    Log.d("indi_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // An empty rank shows as "0"; for example, rank "7" with totalRecords
                        // "120" displays "7 of 120".
                        String rank = jsonObject.getString("rank").trim();
                        if (rank.isEmpty())
                            rank = "0";
                        String totalRecords = jsonObject.getString("totalRecords").trim();
                        tv_rank.setText(rank + " of " + totalRecords);
                        String totalMatches = jsonObject.getString("totalMatches").trim();
                        if (totalMatches.isEmpty())
                            totalMatches = "0";
                        tv_distance.setText(totalMatches);

                        // A missing "individual" object or "top" array throws and skips the rest
                        // of the parsing.
                        JSONObject object = jsonObject.getJSONObject("individual");
                        JSONArray array = object.getJSONArray("top");
                        Log.d("indiSize", array.length() + "");

                        // The top rank is taken from the array position (index 0 becomes "1"), not
                        // from the server, so the list order is the ranking.
                        for (int i = 0; i < array.length(); i++) {
                            ShareLeaderbdModel model = new ShareLeaderbdModel();
                            JSONObject jsonObject1 = array.getJSONObject(i);
                            model.setRank(String.valueOf(i + 1));
                            String riderID1 = jsonObject1.getString("rider_id").trim();
                            // Colour 1 marks the searched rider's row, not the signed-in user's,
                            // and also records that the rider is in the top list.
                            if (riderID.equals(riderID1)) {
                                model.setColor(1);
                                check = true;
                            } else
                                model.setColor(0);
                            String distance = "", activity = "";
                            // Plank and Flat Foot Squat take "duration", Stair Climbing "steps",
                            // Push-Ups and Surya Namaskar "sets", and every other activity
                            // "distance"; whichever is chosen is stored as the row's distance.
                            if (!finalActivity.equals("")) {
                                activity = jsonObject1.getString("activityMode");
                                if (finalActivity.equalsIgnoreCase("Plank") || finalActivity.equalsIgnoreCase("Flat Foot Squat")) {

                                    distance = jsonObject1.getString("duration");
                                } else if (finalActivity.equalsIgnoreCase("Stair Climbing")) {
                                    distance = jsonObject1.getString("steps");
                                } else if (finalActivity.equalsIgnoreCase("Push-Ups") || finalActivity.equalsIgnoreCase("Surya Namaskar")) {
                                    distance = jsonObject1.getString("sets");
                                } else {

                                    distance = jsonObject1.getString("distance");
                                }
                            } else {
                                distance = jsonObject1.getString("distance");
                            }
                            // Kept on the model so riderClick can block private profiles.
                            String accessType = jsonObject1.getString("accessType");

                            model.setRiderID(riderID1);
                            model.setFirstName(jsonObject1.getString("firstName").trim());
                            model.setLastName(jsonObject1.getString("lastName").trim());
                            model.setCity(jsonObject1.getString("city").trim());
                            model.setDistance(distance);
                            model.setAccessType(accessType);
                            model.setActivityMode(activity);
                            model.setPace(jsonObject1.getString("pace").trim());
                            model.setSets(jsonObject1.getString("sets").trim());
                            model.setMobile(jsonObject1.getString("mobileNumber").trim());
                            toplist.add(model);

                        }
                        // A new adapter is built each time, and it gets the possibly cleared
                        // activtyType rather than finalActivity.
                        shareLeaderboardAdapter = new ShareLeaderboardAdapter(context, toplist, TargetShareLeaderboard.this, activtyType);
                        recycle.setAdapter(shareLeaderboardAdapter);
                        shareLeaderboardAdapter.notifyDataSetChanged();
                        recycle.setNestedScrollingEnabled(false);
                        // The bottom block shows only when the rider is absent from the top list
                        // and "playerData" holds at least one entry; every other case hides it.
                        if (!check) {
                            if (object.has("playerData")) {
                                JSONArray jsonArray = object.getJSONArray("playerData");

                                Log.d("MyboomSize",jsonArray.length()+"");
                                if (jsonArray.length()>0) {
                                    // Declared outside the loop but assigned on every pass, so no
                                    // value carries over from the row before.
                                    String distance1 = "", activity1 = "";
                                    for(int i =0; i<jsonArray.length();i++){
                                        ShareLeaderbdModel model = new ShareLeaderbdModel();
                                        JSONObject jObject = jsonArray.getJSONObject(i);
                                        // Unlike the top list, these rows keep the server's rank,
                                        // because the rider's position lies outside the top list.
                                        model.setRank(jObject.getString("rank").trim());
                                        String riderID1 = jObject.getString("rider_id").trim();
                                        if (riderID.equals(riderID1)){
                                            model.setColor(1);
                                        }
                                        else{
                                            model.setColor(0);
                                        }
                                        if (!finalActivity.equals("")) {
                                            activity1 = jObject.getString("activityMode");
                                            if (finalActivity.equalsIgnoreCase("Plank") || finalActivity.equalsIgnoreCase("Flat Foot Squat")) {

                                                distance1 = jObject.getString("duration");
                                            } else if (finalActivity.equalsIgnoreCase("Stair Climbing")) {
                                                distance1 = jObject.getString("steps");
                                            } else if (finalActivity.equalsIgnoreCase("Push-Ups") || finalActivity.equalsIgnoreCase("Surya Namaskar")) {
                                                distance1 = jObject.getString("sets");
                                            } else {

                                                distance1 = jObject.getString("distance");
                                            }
                                        } else {
                                            distance1 = jObject.getString("distance");
                                        }
                                        String accessType = jObject.getString("accessType");

                                        model.setRiderID(riderID1);
                                        model.setFirstName(jObject.getString("firstName").trim());
                                        model.setLastName(jObject.getString("lastName").trim());
                                        model.setCity(jObject.getString("city").trim());
                                        model.setDistance(distance1);
                                        model.setAccessType(accessType);
                                        model.setActivityMode(activity1);
                                        model.setPace(jObject.getString("pace").trim());
                                        model.setSets(jObject.getString("sets").trim());
                                        model.setMobile(jObject.getString("mobileNumber").trim());
                                        bottomlist.add(model);

                                    }
                                    // This second adapter also reports clicks to riderClick, so
                                    // bottom rows open the same profile flow.
                                    shareLeaderboardAdapter1 = new ShareLeaderboardAdapter(context, bottomlist, TargetShareLeaderboard.this, activtyType);
                                    middlerecycle.setAdapter(shareLeaderboardAdapter1);
                                    shareLeaderboardAdapter1.notifyDataSetChanged();
                                    middlerecycle.setNestedScrollingEnabled(false);
                                    bottomlay.setVisibility(View.VISIBLE);
                                }else{
                                    bottomlay.setVisibility(View.GONE);
                                }
                            } else {
                                bottomlay.setVisibility(View.GONE);
                            }
                        } else {
                            bottomlay.setVisibility(View.GONE);
                        }


                        // An empty top list replaces the whole data area with the "No result
                        // found" message, even if rank and totals were parsed.
                        if (toplist.size() == 0) {

                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("No result found");
                            data_layout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The share icon is hidden after every successful response.
                    rl_loading.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);

                }
            }, new com.android.volley.Response.ErrorListener() {
                // Failures only hide the overlay and log, so the lists keep whatever the last
                // successful search left.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("indierror", error + "");
                    rl_loading.setVisibility(View.GONE);
                    Log.d("group_error", error + "");

                }
            }) {
                // Volley calls this when it builds the body, so it reads the fields as they are
                // then, including an activtyType cleared above.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", riderID);
                    params.put("challengeID", eventID);
                    params.put("activity", activtyType);
                    params.put("location", location);
                    params.put("monthDate", monthdate);
                    Log.d("indiparams", params + "");

                    return params;
                }
            };

            // A new request queue is created for each search; the policy allows a 10000 ms
            // timeout, one retry and a backoff multiplier of 1.0.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } else
            Utils.showDialog(context);

    }
    /**
     * Loads every rider name in the challenge into mList and hands it to the search box adapter;
     * with no network it does nothing and shows no dialog.
     */
    private void getRiderList() {


        if (Utils.isNetConnected(this)) {
            // createProgressDialog already shows the dialog, so this show() call has no further
            // effect on a dialog that is open.
            progressDialog = createProgressDialog(TargetShareLeaderboard.this);
            progressDialog.show();
            StringRequest request = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/leaderboardAllRidersList.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before parsing, so a parse error cannot leave it on
                    // screen.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("reportStatus");
                        String status1 = status.trim();
                        // Only a trimmed, case-insensitive "true" replaces the list; any other
                        // status keeps the old names.
                        if (status1.equalsIgnoreCase("true")) {

                            // This clears the shared static list, so LeaderboardIndividual sees
                            // the new names too.
                            mList.clear();
                            JSONObject jsonObject1 = jsonObject.getJSONObject("resultStatus");
                            JSONArray array = jsonObject1.getJSONArray("allRiders");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                String name = object.getString("name").trim();
                                // This local riderid shadows the field only inside the loop;
                                // getParams below still posts the signed-in rider's ID.
                                String riderid = object.getString("rider_id").trim();

                                mList.add(new RiderModel(name, riderid));
                            }
                            // The activity's layout ID is passed as the row resource alongside
                            // R.id.name; how rows are drawn depends on RiderAdapter.
                            adapter = new RiderAdapter(context, R.layout.activity_share_leaderboard, R.id.name, mList);
                            txtSearch.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            Log.d("RiderSize", mList.size() + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            }) {
                // Sends the challenge and the signed-in rider; the reply lists every rider in that
                // challenge.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("challengeID", eventID);
                    map.put("rider_id", riderid);
                    Log.e("RiderParams===", map.toString());
                    return map;
                }
            };
            // The policy is attached after the request is queued, and caching is turned off so the
            // list is fetched fresh.
            RequestQueue mRequestQueue = Volley.newRequestQueue(this);
            mRequestQueue.add(request);
            request.setRetryPolicy(
                    new DefaultRetryPolicy(0, -1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            request.setShouldCache(false);
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its measured size, so the view must already be
     * measured with a non-zero width and height.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Encodes the bitmap as PNG, writes it into /sdcard/LifeCykul/SharedImages/ and then opens the
     * share chooser; the quality value 80 has no effect on lossless PNG.
     */
    public void saveImage(Bitmap getbitmap, String filename) throws IOException {
        File path = new File(Environment.getExternalStorageDirectory() + "LifeCykul" + "/" + "SharedImages");
        OutputStream fOut = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getbitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
        // mkdirs creates any missing parent folders as well, so the folder exists before the file
        // is opened.
        if (!path.exists()) {
            File dir = new File("/sdcard/LifeCykul/SharedImages/");
            dir.mkdirs();
        }


        File file = new File(new File("/sdcard/LifeCykul/SharedImages/"), filename);
        // Write errors are caught and printed, so openScreenshot runs only after the whole byte
        // array has been written and the stream closed.
        try {
            fOut = new FileOutputStream(file);
            fOut.write(out.toByteArray());

            fOut.close();
            openScreenshot(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the saved image to another app through the system chooser.
     */
    private void openScreenshot(File imageFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app takes the image from EXTRA_STREAM, and the type is fixed to PNG to
        // match what saveImage writes.
        intent.setType("image/png");
        context.startActivity(Intent.createChooser(intent, "Choose an app"));
    }

    /**
     * Returns true only when both READ and WRITE external storage are granted.
     */
    private boolean isPermissionAllowed() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asks for both storage permissions at once; the answer arrives in the activity's permission
     * callback with request code 10.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

    }

    /**
     * Builds a non-cancelable, transparent-background dialog that is already showing when
     * returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        // If the window cannot be attached, for example while the activity is finishing, the
        // BadTokenException is swallowed and the dialog is still returned.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after show(), so the layout ProgressDialog builds on first show is replaced by the
        // custom one.
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
    /**
     * Opens MyActivities for a tapped row by saving the rider, challenge and filters to
     * preferences, which MyActivities reads; private profiles open only for the signed-in rider.
     */
    @Override
    public void riderClick(ShareLeaderbdModel selected) {
        // Reads the activity from the label rather than activtyType, which may have been cleared;
        // the "Activity" placeholder is saved as "All".
        String mactivity = tv_act_name.getText().toString();
        if (mactivity.equalsIgnoreCase("Activity"))
            mactivity = "All";


        // The saved display name is the first name plus the first letter of the last name after a
        // space; an empty last name leaves the first name alone.
        String ridername = selected.getFirstName().trim();

        String rider_last_name = selected.getLastName().trim();

        if (!rider_last_name.isEmpty()) {
            ridername = ridername + " " + rider_last_name.substring(0, 1);
        }
        // A private row belonging to someone else shows only an alert and saves nothing.
        if (selected.getAccessType().equalsIgnoreCase("private")) {

            // Own private profile: the preferences match the public case with the title fixed to
            // "My Activities".
            if (riderid.equalsIgnoreCase(selected.getRiderID().trim())) {
                PrefController.savePrefs("meventID", eventID, context);
                PrefController.savePrefs("mriderID", selected.getRiderID().trim(), context);
                PrefController.savePrefs("type", "leader", context);
                PrefController.savePrefs("mactivity", mactivity, context);
                PrefController.savePrefs("mname", "My Activities", context);
                PrefController.savePrefs("mmobno", selected.getMobile(), context);
                PrefController.savePrefs("ridername", ridername, context);
                PrefController.savePrefs("key", "leaderBoard", context);
                PrefController.savePrefs("mdepartmentID", departmentID, context);
                context.startActivity(new Intent(context, MyActivities.class));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.private_text);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {

            // Public rows are titled "Activities", or "My Activities" when the row belongs to the
            // signed-in rider.
            String hName = "Activities";

            if (riderid.equalsIgnoreCase(selected.getRiderID().trim())) {
                hName = "My Activities";
            }
            // Every key is written again on each tap so no value from an earlier rider remains
            // when MyActivities starts.
            PrefController.savePrefs("meventID", eventID, context);
            PrefController.savePrefs("mriderID", selected.getRiderID().trim(), context);
            PrefController.savePrefs("type", "leader", context);
            PrefController.savePrefs("mname", hName, context);
            PrefController.savePrefs("mactivity", mactivity, context);
            PrefController.savePrefs("mmobno", selected.getMobile(), context);
            PrefController.savePrefs("ridername", ridername, context);
            PrefController.savePrefs("key", "leaderBoard", context);
            PrefController.savePrefs("mdepartmentID", departmentID, context);
            startActivity(new Intent(this, MyActivities.class));
        }
    }

}
