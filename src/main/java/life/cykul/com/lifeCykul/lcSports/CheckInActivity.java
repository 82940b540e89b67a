/*
 * Loads an event's check-in points and shows them in a two-column grid; tapping one opens ScanQr
 * for that point. onCreate reads name, eventID and departmentID from the intent and the rider id
 * from preferences, then calls getData once, which posts all three ids to Config.CHECKIN. A true
 * response is turned into AllSportsModel rows with Gson, and CheckInAdapter reports taps back
 * through TileClick.
 */
package life.cykul.com.lifeCykul.lcSports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.home.ScanQr;
import life.cykul.com.lifeCykul.lcSports.lcAdapters.CheckInAdapter;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

/**
 * A "qrcode" tile: the event's check-in points (Config.CHECKIN) as image tiles; a tap opens the QR
 * scanner for that point. Extras name, eventID, departmentID.
 */
public class CheckInActivity extends AppCompatActivity implements CheckInAdapter.TileInterface {

    Context context;
    String name, eventID, departmentID, riderID;
    RecyclerView rv_leagues;
    RelativeLayout progressBar;
    LinearLayout ll_nodata;
    TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_main);
        context = this;
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is hidden; tv_name shows the passed name in its place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_name = findViewById(R.id.tv_toolbar_name);
        rv_leagues = findViewById(R.id.rv_leagues);
        progressBar = findViewById(R.id.rl_progress_center);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);

        name = getIntent().getStringExtra("name");
        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");
        // An unsaved rider id falls back to "cykul", which is then sent as riderID.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        tv_name.setText(name);
        getData();
    }

    private void getData() {
        if (Utils.isNetConnected(context)) {
            progressBar.setVisibility(View.VISIBLE);
            // A new request queue is made on each call, bound to the application context rather
            // than the activity.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, Config.CHECKIN, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    Log.d("loadCheckinActivity", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // response is compared as text ignoring case; on true, resultStatus is
                        // read as an array of points, otherwise it is read as a message string and
                        // shown as the no-data text.
                        if (object.getString("response").equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            // Gson maps each JSON object onto AllSportsModel fields; Arrays.asList
                            // gives a fixed-size list backed by that array.
                            List<AllSportsModel> list = Arrays.asList(new Gson().fromJson(
                                    object.getJSONArray("resultStatus").toString(), AllSportsModel[].class));
                            rv_leagues.setLayoutManager(new GridLayoutManager(context, 2));
                            rv_leagues.setAdapter(new CheckInAdapter(context, list, CheckInActivity.this));
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(object.getString("resultStatus"));
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, from JSON or Gson, ends in the generic
                        // error toast; the progress bar is already hidden by then.
                        Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("riderID", riderID);
                    return params;
                }
            };
            requestQueue.add(request);
            // With DefaultRetryPolicy, -1 retries means a single attempt, since zero retries done
            // is already more than -1, and a 0 ms timeout given to HttpURLConnection means no time
            // limit.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            request.setShouldCache(false);
        } else {
            // Without a connection Utils.showDialog runs instead and nothing is sent.
            Utils.showDialog(context);
        }
    }

    @Override
    public void TileClick(AllSportsModel allSportsModel) {
        Intent intent = new Intent(context, ScanQr.class);
        intent.putExtra("eventID", eventID);
        intent.putExtra("departmentID", allSportsModel.getDepartmentID());
        intent.putExtra("name", allSportsModel.getName());
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
