package life.cykul.com.lifeCykul.events.liveTrack;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import android.content.Intent;

/** Live tracking: the rider's checkpoint timings (liveTrackTimings.php), and the way to give contacts live-location access (Contact_List). */
public class LiveTrack_Activity extends AppCompatActivity {
    ListView list;
    TextView tv_name, tv_nodata;
    ProgressBar progressBar;
    String riderID, bibNumber, eventID, departmentID;
    List<String> rows = new ArrayList<>();
    List<JSONObject> items = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_track);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        list = findViewById(R.id.list);
        tv_name = findViewById(R.id.tv_name);
        tv_nodata = findViewById(R.id.tv_nodata);
        progressBar = findViewById(R.id.progressBar);

        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        departmentID = getIntent().hasExtra("departmentID") ? getIntent().getStringExtra("departmentID") : preferences.getString("departmentID", "");
        riderID = PrefController.loadPreferences("riderID", "", this);
        bibNumber = PrefController.loadPreferences("bibNumber", "", this);
        if (getIntent().hasExtra("ToolbarName")) {
            tv_name.setText(getIntent().getStringExtra("ToolbarName"));
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        findViewById(R.id.btn_give_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveTrack_Activity.this, Contact_List.class));
            }
        });

        if (Utils.isNetConnected(this)) {
            getData();
        } else {
            Utils.showDialog(this);
        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Config.LiveTrackActivity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                rows.clear();
                items.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = result.getJSONObject(i);
                            items.add(row);
                            rows.add(row.getString("checkpoint") + "\n" + row.getString("time"));
                        }
                    } else {
                        tv_nodata.setText(jsonObject.optString("message", "No data found"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tv_nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LiveTrack_Activity.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("bibNumber", bibNumber);
                params.put("riderID", riderID);
                return params;
            }
        };
        MyRequest.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
