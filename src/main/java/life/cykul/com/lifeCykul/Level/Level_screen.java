/*
 * Shows a rider's level summary for one activity, plus two tables of walk figures fetched from a
 * web service. onCreate binds the views, reads the activity, level and rider id from the launching
 * intent, wires the levels button and then calls fetchDetails; onRefresh calls it again.
 * fetchDetails posts the rider id and activity, fills the header texts from the JSON reply and
 * hands one list per table to a powerwalkAdapter. The centre progress view is hidden on every
 * handled outcome: a reply, a parse failure, a network error or no connection.
 */
package life.cykul.com.lifeCykul.Level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Level_screen extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    Context context;
    RecyclerView powerwalkRecyclerView, speedwalkRecyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView tv_appname, tv_nodata;
    RelativeLayout rl_progress_center;
    LinearLayout ll_nodata, bt_levels;
    TextView level_value, tv_act, tv_totalwalks, tv_totaldist, tv_bestact;
    /**
     * activity and userRiderId come from the intent extras and are sent with the request; level,
     * mno and rider_id are read in onCreate but are not sent.
     */
    String activity,level, rider_id, mno, userRiderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_screen);

        context = this;
        powerwalkRecyclerView = (RecyclerView)findViewById(R.id.powerwalkRecyclerView);
        speedwalkRecyclerView = (RecyclerView)findViewById(R.id.speedwalkRecyclerView);
        tv_appname = (TextView)findViewById(R.id.tv_appname);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        bt_levels = (LinearLayout) findViewById(R.id.bt_levels);

        level_value = (TextView) findViewById(R.id.level_value);
        tv_act = (TextView) findViewById(R.id.tv_act);
        tv_totalwalks = (TextView) findViewById(R.id.tv_totalwalks);
        tv_totaldist = (TextView) findViewById(R.id.tv_totaldist);
        tv_bestact = (TextView) findViewById(R.id.tv_bestact);




        tv_appname.setText("Level");

        // These preference values are loaded here, but the request below uses userRiderId from the
        // intent instead.
        mno= PrefController.loadPreferences("mobileNumber", "fitapp", context);
        rider_id= PrefController.loadPreferences("riderID", "", Level_screen.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home arrow is enabled so that onOptionsItemSelected receives android.R.id.home. The
        // title is hidden because tv_appname shows "Level".
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Bundle extras = getIntent().getExtras();
        // Without extras, activity and userRiderId stay null and are still put into the request
        // parameters.
        if (extras != null) {
            activity = extras.getString("act");
            level = extras.getString("level");
            userRiderId = extras.getString("userriderId");
        }

        bt_levels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page that lists fitness levels, passing empty extras and the category
                // "level" to WebViewActivity.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("webUrl", "https://fitapp.example/fitnessLevels/");
                intent.putExtra("departmentID", "");
                intent.putExtra("eventID", "");
                intent.putExtra("category", "level");
                startActivity(intent);
            }
        });

        // Runs once on creation; later loads come only through onRefresh.
        fetchDetails();



    }

    /**
     * Sends one POST when a connection exists, and otherwise hides the progress view and shows
     * Utils' dialog. Each call builds its own RequestQueue, and on success new adapters replace
     * the ones on both lists.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(Level_screen.this)) {
            RequestQueue queue = Volley.newRequestQueue(Level_screen.this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineLevelProfileDetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("pending_response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // success is read as a string and compared ignoring case, so
                                // "true" or "TRUE" passes and anything else, such as "false", goes
                                // to the no-data branch.
                                String success = jsonObject.getString("success");
                                ArrayList<LevelModel>powerlist = new ArrayList<>();
                                ArrayList<LevelModel>speedlist = new ArrayList<>();
                                if (success.equalsIgnoreCase("true")) {
                                    // activityDetails holds the totals, while level and activity
                                    // sit at the top of the reply. A missing key throws
                                    // JSONException part-way through, and any texts already set
                                    // stay in place.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("activityDetails");
                                    level_value.setText(jsonObject.getString("level"));
                                    tv_act.setText(jsonObject.getString("activity"));
                                    tv_totaldist.setText(jsonObject1.getString("totDistance") +" kms");
                                    tv_bestact.setText(jsonObject1.getString("best")+" KM");
                                    tv_totalwalks.setText(jsonObject1.getString("totRides"));


                                    // Each powerwalk element becomes one LevelModel row, so a
                                    // three-element array gives three rows.
                                    JSONArray jsonArray = jsonObject.getJSONArray("powerwalk");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        LevelModel levelModel = new LevelModel();
                                        levelModel.setDistance(jsonObject2.getString("distance"));
                                        levelModel.setTotRides(jsonObject2.getString("totRides"));
                                        levelModel.setSpeed(jsonObject2.getString("speed"));
                                        levelModel.setPace(jsonObject2.getString("pace"));

                                        powerlist.add(levelModel);
                                    }

                                    // speedwalk is a single object rather than an array, so its
                                    // table always has exactly one row.
                                    JSONObject jsonObject3 = jsonObject.getJSONObject("speedwalk");

                                    LevelModel levelModel2 = new LevelModel();
                                    levelModel2.setDistance(jsonObject3.getString("distance"));
                                    levelModel2.setTotRides(jsonObject3.getString("totRides"));
                                    levelModel2.setSpeed(jsonObject3.getString("speed"));
                                    levelModel2.setPace(jsonObject3.getString("pace"));

                                    speedlist.add(levelModel2);

                                    powerwalkAdapter powerwalkAdapter = new powerwalkAdapter(context,powerlist);
                                    // A one-column grid lays the rows out like a vertical list,
                                    // and nested scrolling is turned off so the list does not
                                    // scroll on its own inside its parent.
                                    GridLayoutManager mLayoutManager = new GridLayoutManager(Level_screen.this, 1);
                                    powerwalkRecyclerView.setLayoutManager(mLayoutManager);
                                    powerwalkRecyclerView.setAdapter(powerwalkAdapter);
                                    powerwalkRecyclerView.setNestedScrollingEnabled(false);

                                    powerwalkAdapter powerwalkAdapter2 = new powerwalkAdapter(context,speedlist);
                                    GridLayoutManager mLayoutManager2 = new GridLayoutManager(Level_screen.this, 1);
                                    speedwalkRecyclerView.setLayoutManager(mLayoutManager2);
                                    speedwalkRecyclerView.setAdapter(powerwalkAdapter2);
                                    speedwalkRecyclerView.setNestedScrollingEnabled(false);


                                } else {
                                    rl_progress_center.setVisibility(View.GONE);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    // The success value itself is shown as the no-data text.
                                    tv_nodata.setText(success);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This runs after both branches and after a caught JSONException, so a
                            // reply that fails to parse also hides the progress view.
                            rl_progress_center.setVisibility(View.GONE);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only hides the progress view; nothing else is shown.
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", userRiderId);
                    params.put("activity", activity);
                    Log.e("param", params + "");
                    return params;
                }
            };
            queue.add(postRequest);
            int socketTimeout = 0;
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(retryPolicy);
        }
        else {
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(context);
        }

    }

    /**
     * Closes the screen when the toolbar's home arrow is pressed; other items fall through to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        fetchDetails();
    }
}
