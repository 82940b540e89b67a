/*
 * Shows a list of training videos: onCreate sets the toolbar title from the "ToolbarName" extra,
 * applies the app fonts, prepares a single-column RecyclerView and calls sendDatatoServer, which
 * posts to the server and fills the list from the reply. The activity and TraingAdapter share one
 * List instance, traininglist. The response handler therefore only appends TraingModel objects to
 * it and calls notifyDataSetChanged to make the rows appear. When no network is detected,
 * Utils.showDialog is shown instead and the list stays empty.
 */
package life.cykul.com.lifeCykul.events.training;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraingActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TraingAdapter adapter;
    Context context;
    Button button;
    /**
     * Starts empty and is passed by reference to TraingAdapter, so rows that the network callback
     * adds here become visible once the adapter is notified.
     */
    List<TraingModel> traininglist = new ArrayList<TraingModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traing);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent = getIntent();

        String toolbar_name = intent.getStringExtra("ToolbarName");
        String departmentID = intent.getStringExtra("departmentID");
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(toolbar_name);
        new overrideFonts().overrideFonts2(this, getWindow().getDecorView());
        recyclerView = findViewById(R.id.traing_recyclerView);
        // The request starts before the adapter exists. This works because Volley delivers
        // responses on the main thread, and that delivery cannot run until onCreate has returned
        // and the adapter below has been set.
        sendDatatoServer();
        int spanCount = 1;
        int spacing = getResources().getDimensionPixelOffset(R.dimen._6sdp);
        // One column with _6sdp spacing on every side, outer edges included, which matches the
        // single-column LinearLayoutManager set below.
        boolean includeEdge = true;
        GridSpacingItemDecoration decoration =
                new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
        adapter = new TraingAdapter(context, traininglist);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);

    }

    /**
     * Fetches the training videos from the server with Volley, stores them in traininglist
     * and refreshes the adapter.
     */
    private void sendDatatoServer() {
        // Without a connection nothing is requested; the else branch shows Utils.showDialog and
        // the screen keeps its empty list.
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            final String URL = "http://203.0.113.10/app/rideapp/webservice/V3.1.3/trainingVideos.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                // The dialog is closed first so that it disappears even when the
                                // reply fails to parse.
                                progressDialog.dismiss();
                                Log.e("Response from tempReg", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("resultStatus");
                                // Expects an object with a reportStatus array whose entries each
                                // carry id, youtubeID and name; an array of two entries adds two
                                // models in server order.
                                JSONArray reportstatus = jsonObject.getJSONArray("reportStatus");
                                for (int i = 0; i < reportstatus.length(); i++) {

                                    JSONObject statusObject = reportstatus.getJSONObject(i);
                                    String id = statusObject.getString("id");
                                    String youtubeID = statusObject.getString("youtubeID");
                                    String youtubename = statusObject.getString("name");
                                    TraingModel model = new TraingModel(id, youtubeID, youtubename);
                                    // Models are only appended, never cleared, so each successful
                                    // reply adds to whatever the list already holds.
                                    traininglist.add(model);
                                }
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                // A missing key or a malformed body lands here:
                                // notifyDataSetChanged is skipped, although entries appended
                                // before the bad one remain in the list.
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the user gets a toast and the dialog is closed;
                    // the list is left unchanged.
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(TraingActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }
            );
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);


        } else {
            Utils.showDialog(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes this activity, and the result of the default up handling is still
        // returned.
        finish();
        return super.onSupportNavigateUp();
    }
}
