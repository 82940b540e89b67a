/*
 * Fetches every session of one imported activity for a rider and challenge and lists them from
 * longest to shortest distance. onCreate reads the three ids from the intent and calls getData
 * once; getData posts them, builds ImportDetailModel rows from the answer and hands them to
 * ImportDetailAdapter in its "activities" mode. The progress bar, the no-data text and the list
 * share the screen, and each outcome (no network, request error, empty or filled answer) hides the
 * progress bar and sets the no-data text.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImportDetailAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.ImportDetailModel;

/**
 * Every session of an imported activity (extras eventID, riderID, activityID), longest first: the
 * full list behind the detail screen's top ten.
 */
public class ImportActivityAllDetail extends AppCompatActivity {

    Context context;
    String eventID, riderID, activityID;
    RecyclerView recycle_activities;
    ProgressBar progressbar;
    TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_all_detail);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        eventID = getIntent().getStringExtra("eventID");
        riderID = getIntent().getStringExtra("riderID");
        activityID = getIntent().getStringExtra("activityID");

        recycle_activities = findViewById(R.id.recycle_activities);
        progressbar = findViewById(R.id.progressbar);
        tv_nodata = findViewById(R.id.tv_nodata);
        recycle_activities.setLayoutManager(new LinearLayoutManager(context));

        getData();
    }

    private void getData() {
        // Without a connection no request is sent, and the no-data text shows the internet message
        // in place of the list.
        if (!Utils.isNetConnected(context)) {
            progressbar.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/example/webservice/Vfinal/timelineActivityHistogramDetailsV2IOS.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.setVisibility(View.GONE);
                List<ImportDetailModel> list = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.getBoolean("status")) {
                        // Only the resultStatus.activityDetails array is read; a false status
                        // leaves the list empty, which shows "No data found".
                        JSONArray jsonArray = result.getJSONObject("resultStatus").getJSONArray("activityDetails");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);
                            ImportDetailModel model = new ImportDetailModel();
                            // The id is the 1-based position in the server's order, set before
                            // sorting, so after the sort the ids no longer run in sequence.
                            model.setId(i + 1);
                            model.setDistance(jb.getString("distance").trim());
                            model.setStart_time(jb.getString("startTime").trim());
                            model.setEnd_time(jb.getString("endTime").trim());
                            model.setAvg_speed("");
                            list.add(model);
                        }
                        // Sorts by distance parsed as a number, b before a for descending order:
                        // "2.5", "10", "7.1" become 10, 7.1, 2.5, whereas sorting the text the
                        // same way would give 7.1, 2.5, 10.
                        Collections.sort(list, new Comparator<ImportDetailModel>() {
                            @Override
                            public int compare(ImportDetailModel a, ImportDetailModel b) {
                                return Double.compare(Double.parseDouble(b.getDistance()), Double.parseDouble(a.getDistance()));
                            }
                        });
                    }
                } catch (JSONException e) {
                    // On a JSON error the rows read so far are still shown, in server order, since
                    // the sort runs only after the loop.
                    e.printStackTrace();
                }
                // The text is set to "No data found" in every case but is only visible when the
                // list is empty.
                tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                tv_nodata.setText("No data found");
                // A new adapter is set on each answer rather than updating an old one.
                recycle_activities.setAdapter(new ImportDetailAdapter(context, list, "activities"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.error_message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("rider_id", riderID);
                // The event id goes to the server under the key "challengeID".
                params.put("challengeID", eventID);
                params.put("activityID", activityID);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }
}
