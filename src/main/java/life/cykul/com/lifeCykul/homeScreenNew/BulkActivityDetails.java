/*
 * Shows the details of one grouped activity: the name, date and total time come straight from the
 * launching intent, and fetchDetails posts the rider, challenge, activity and date to a web
 * service. It turns the reply into one row model per inner array for a vertical list. Image URLs
 * are split two ways: the first image of each activity object becomes that row's picture, and the
 * rest collect in the imageslist field and feed a horizontal thumbnail strip. The thumbnail
 * adapter is built empty in onCreate before the request is sent, so the response callback only has
 * to add to it.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.fotolity.DataList;
import life.cykul.com.lifeCykul.fotolity.Thubnail_Adapter;
import life.cykul.com.lifeCykul.myActivities.BulkActivitiesDetailsAdapter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the thumbnail callback so the activity can pass itself to Thubnail_Adapter as the
 * click listener.
 */
public class BulkActivityDetails extends AppCompatActivity implements Thubnail_Adapter.Thubnail {
    TextView tv_name, tv_activitydate, tv_totaltime;
    ImageView back;
    RelativeLayout rl_progress_center;
    RecyclerView rv_details, rv_home;
    /**
     * Filled from the launching intent in onCreate and read again by getParams when the request
     * body is built.
     */
    String riderid, challengeID, activityID, activityDate, name, totaltime;
    /**
     * Receives every image after the first one of each activity object, across the whole reply;
     * being a field, it is shared with the request callback.
     */
    ArrayList<DataList> imageslist = new ArrayList<>();
    Context context;
    Thubnail_Adapter thubnailAdapter;
    LinearLayout ll_activityimages;
    ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_details);
        context = this;
        tv_name = findViewById(R.id.tv_name);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        back = findViewById(R.id.back);
        rl_progress_center = findViewById(R.id.rl_progress_center);
        rv_details = findViewById(R.id.rv_details);
        tv_totaltime = findViewById(R.id.tv_totaltime);
        rv_home = findViewById(R.id.rv_home);
        ll_activityimages = findViewById(R.id.ll_activityimages);
        iv_image = findViewById(R.id.iv_image);
        Intent intent = getIntent();
        riderid = intent.getStringExtra("riderID");
        // The "eventID" extra is kept as challengeID and posted under that name.
        challengeID = intent.getStringExtra("eventID");
        activityID = intent.getStringExtra("activityID");
        activityDate = intent.getStringExtra("date");
        name = intent.getStringExtra("name");
        totaltime = intent.getStringExtra("totaltime");
        tv_name.setText(name);
        tv_activitydate.setText(activityDate);
        tv_totaltime.setText(totaltime);

        // Horizontal and not reversed, so thumbnails run left to right in one row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_home.setLayoutManager(mLayoutManager);
        rv_home.getRecycledViewPool().clear();
        // Starts with an empty list; the response later fills it through addAll once the extra
        // images are known.
        thubnailAdapter = new Thubnail_Adapter(context, new ArrayList<>(), this, "bulk");
        rv_home.setNestedScrollingEnabled(false);
        rv_home.setAdapter(thubnailAdapter);
        thubnailAdapter.notifyDataSetChanged();
        // Runs after the strip's adapter is attached, because the response callback adds to
        // thubnailAdapter.
        fetchDetails();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void fetchDetails() {
        // The offline branch below only hides the progress view and shows the Utils dialog, so
        // nothing is fetched.
        if (Utils.isNetConnected(this)) {
            RequestQueue rq = Volley.newRequestQueue(this);
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/timelineActivityAggrDetails.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("response", response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        // The status is compared as a string, ignoring case, so "true" and "TRUE"
                        // both pass; any other value leaves both lists empty but still hides the
                        // progress view.
                        if (jo.getString("status").equalsIgnoreCase("true")) {
                            JSONArray ja_status = jo.getJSONArray("resultStatus");
                            ArrayList<MyRideModel> myRideModelArrayList = new ArrayList<>();
                            // resultStatus is an array of arrays: each inner array becomes one
                            // MyRideModel, and the whole inner array is stored on it.
                            for (int j = 0; j < ja_status.length(); j++) {
                                MyRideModel myRideModel = new MyRideModel();
                                JSONArray ja = ja_status.getJSONArray(j);
                                myRideModel.setJsonArray(ja);
                                // Each object overwrites the model's activity, so the last one
                                // wins; for example, an inner array with modes "run" then "walk"
                                // ends as "walk".
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject activitymodel = ja.getJSONObject(i);
                                    myRideModel.setActivity(activitymodel.getString("activityMode"));

                                    JSONArray activityImages = activitymodel.getJSONArray("activityImages");
                                    ArrayList<String> images = new ArrayList<>();
                                    // An empty activityImages array leaves the model's image as it
                                    // was.
                                    if (activityImages.length() > 0) {
                                        // first image goes on the model, the rest into the thumbnail strip
                                        for (int k = 0; k < activityImages.length(); k++) {
                                            // This runs once per object, so when two objects both
                                            // have images, the second one's first URL replaces the
                                            // first one's; ["a","b","c"] puts "a" on the model and
                                            // "b","c" in the strip.
                                            if (k == 0) {
                                                Log.d("myAct", "" + activityImages.getString(k));
                                                myRideModel.setActivityImage(activityImages.getString(k));
                                            } else {
                                                DataList dataList = new DataList();
                                                dataList.setUrl(activityImages.getString(k));
                                                imageslist.add(dataList);
                                            }

                                        }
                                    }

                                }

                                myRideModelArrayList.add(myRideModel);
                            }

                            Log.d("fsdg", imageslist.size() + "///" + myRideModelArrayList.size());

                            BulkActivitiesDetailsAdapter bulkActivitiesDetailsAdapter = new BulkActivitiesDetailsAdapter(context, myRideModelArrayList);
                            // A span count of 1 makes the grid a single column, one row per model.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(BulkActivityDetails.this, 1);
                            rv_details.setLayoutManager(gridLayoutManager);
                            rv_details.setAdapter(bulkActivitiesDetailsAdapter);
                            rv_details.setNestedScrollingEnabled(false);

                            Log.d("images", imageslist.size() + "");
                            // The strip is shown and filled only when some object had more than
                            // one image; first images never reach it.
                            if (imageslist.size() > 0) {
                                ll_activityimages.setVisibility(View.VISIBLE);
                                thubnailAdapter.addAll(imageslist);
                            }
                        }
                        // The progress view is hidden whatever the status is, and the JSON failure
                        // path below hides it too.
                        rl_progress_center.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        rl_progress_center.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                // Volley calls this when it builds the form body, so the fields are read at send
                // time, not when the request is created.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("rider_id", riderid);
                    map.put("challengeID", challengeID);
                    map.put("activityID", activityID);
                    map.put("activityDate", activityDate);
                    Log.e("param", "" + map);
                    return map;

                }
            };
            // A zero timeout is passed to the HTTP stack as its connect and read timeout, where
            // zero means no limit; a negative retry count means a failed attempt is not retried.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sr.setRetryPolicy(policy);
            rq.add(sr);


        } else {
            // Offline, the progress view is cleared at once so the screen does not wait on a
            // request that was never sent.
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    @Override
    public void thubnailclick(DataList url, int position) {

    }
}
