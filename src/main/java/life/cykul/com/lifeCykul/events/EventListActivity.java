/*
 * Base for event screens that fetch one JSON list from a server script and show each entry as a
 * single line of text. A subclass supplies url() and row(), and may override layout(), result(),
 * params() and readExtras() to change the view, where the rows sit in the answer, what is posted
 * and which extras are read. onCreate finds the views, loads ids from preferences and extras, then
 * calls getData, whose response handler refills the rows list and the parallel items list.
 */
package life.cykul.com.lifeCykul.events;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/** An event screen that lists, one text row each, what one script answers for the event (its id from the prefs). */
public abstract class EventListActivity extends AppCompatActivity {
    protected ListView list;
    protected TextView tv_name, tv_nodata;
    protected ProgressBar progressBar;
    protected String riderID, bibNumber, eventID, departmentID;
    /**
     * Text of each line and the ArrayAdapter's backing list; each index matches the same index in
     * items.
     */
    protected List<String> rows = new ArrayList<>();
    /**
     * Raw JSON of each row, kept next to its text so a subclass can look up the object behind a
     * line by its position.
     */
    protected List<JSONObject> items = new ArrayList<>();
    protected ArrayAdapter<String> adapter;

    /** The script the rows come from. */
    protected abstract String url();

    /** One row's text. */
    protected abstract String row(JSONObject row, int position) throws JSONException;

    protected int layout() {
        return R.layout.activity_event_list;
    }

    /** The answer's rows, or null when it says there are none. */
    protected JSONArray result(JSONObject answer) throws JSONException {
        // A status of "true" (case ignored) yields the "result" array; anything else returns null,
        // and getData then shows the answer's message.
        return answer.getString("status").equalsIgnoreCase("true") ? answer.getJSONArray("result") : null;
    }

    protected void params(Map<String, String> params) {
        // Only eventID is posted by default; an override can add departmentID, riderID or
        // bibNumber, which onCreate loads but this default does not send.
        params.put("eventID", eventID);
    }

    /** Reads what the screen's opener passed; by default the toolbar's name. */
    protected void readExtras() {
        // Runs after tv_name is found, so this default can set the title; without a ToolbarName
        // extra the layout's own text stays.
        if (getIntent().hasExtra("ToolbarName")) {
            tv_name.setText(getIntent().getStringExtra("ToolbarName"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is applied before any findViewById, so an overriding layout must still contain
        // the toolbar, list, tv_name, tv_nodata and progressBar ids.
        setContentView(layout());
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
        // A departmentID extra takes precedence over the stored value.
        departmentID = getIntent().hasExtra("departmentID") ? getIntent().getStringExtra("departmentID") : preferences.getString("departmentID", "");
        riderID = PrefController.loadPreferences("riderID", "", this);
        bibNumber = PrefController.loadPreferences("bibNumber", "", this);
        // Called after every id has been loaded, so an override sees them all and may replace them
        // before the request is built.
        readExtras();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);

        // Offline, only a dialog is shown and no request is queued.
        if (Utils.isNetConnected(this)) {
            getData();
        } else {
            Utils.showDialog(this);
        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // Both lists are cleared before parsing, so each answer replaces the previous rows
                // and the two stay in step.
                rows.clear();
                items.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = result(jsonObject);
                    if (result != null) {
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = result.getJSONObject(i);
                            items.add(row);
                            // A JSONException from result() or row() stops the loop; the lines
                            // built before it remain shown.
                            rows.add(row(row, i));
                        }
                    } else {
                        tv_nodata.setText(jsonObject.optString("message", "No data found"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shown whenever no lines survived, whether from an empty answer, a false status
                // or a parse error.
                tv_nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // On a network error the list keeps its earlier rows, and only a toast reports the
                // failure.
                Toast.makeText(EventListActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Fills the map through the params() hook, which Volley calls when it builds the
                // POST body.
                params(params);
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
