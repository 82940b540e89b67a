/*
 * Shows a ranked list of dancers fetched from a server script and lets the user narrow it by name.
 * onCreate wires the views, reads the rider, event and department ids from preferences and, when
 * online, calls getData, which posts those ids to url() and rebuilds the shared list from the JSON
 * answer. Each row's count is read under countKey(), so a subclass changes the script and the
 * counted field by overriding just those two methods. The search box filters through the adapter,
 * and tapping a name goes through textclick to DanceMainActivity.
 */
package life.cykul.com.lifeCykul.dance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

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

/**
 * Video-wall leaderboard by likes (leaderboardVideowall.php), with a name filter; a dancer's name opens their videos
 * (DanceMainActivity in "fromleaderboard" mode).
 */
public class DanceLeaderboard extends AppCompatActivity implements DanceJuryLeaderAdapter.DancejuryLeaderInterface {
    Context context;
    RecyclerView recycle;
    LinearLayout ll_nodata;
    TextView tv_nodata, tv_app_name;
    RelativeLayout rl_loading;
    MaterialSearchView searchView;
    /**
     * Backing rows: this same instance is given to the adapter, cleared and refilled in place by
     * each response, and checked before any filtering.
     */
    List<DanceModel> list = new ArrayList<>();
    DanceJuryLeaderAdapter adapter;
    String riderID, eventID, departmentID, name;

    /**
     * Script the ids are posted to; subclasses such as DanceJuryLeaderboard override it together
     * with countKey().
     */
    protected String url() {
        return Config.DANCE_LEADERBOARD;
    }

    /** The JSON key of the count shown in each row. */
    protected String countKey() {
        return "likes";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_leaderboard);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        recycle = findViewById(R.id.recycle);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        rl_loading = findViewById(R.id.rl_loading);
        searchView = findViewById(R.id.search_view);

        // riderID comes from PrefController, while the event, department and display name come
        // from the MyPref file; missing values default to empty strings and are still sent as
        // parameters.
        riderID = PrefController.loadPreferences("riderID", "", context);
        android.content.SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        departmentID = preferences.getString("departmentID", "");
        name = preferences.getString("name", "");
        tv_app_name.setText(name);

        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DanceJuryLeaderAdapter(context, list, this);
        recycle.setAdapter(adapter);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is skipped until at least one row has arrived, so typing before the
                // answer leaves the empty list untouched.
                if (list.size() > 0) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        // Offline, the loader is hidden and a dialog shown; no request is queued, so the screen
        // stays empty.
        if (Utils.isNetConnected(context)) {
            getData();
        } else {
            rl_loading.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    private void getData() {
        rl_loading.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                rl_loading.setVisibility(View.GONE);
                // Clearing first makes each answer replace the rows instead of appending to them.
                list.clear();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any reportStatus other than "true" (case ignored) puts the server's message,
                    // or "No data found", into the empty-state text.
                    if (obj.getString("reportStatus").equalsIgnoreCase("true")) {
                        JSONArray rows = obj.getJSONArray("resultStatus");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            DanceModel model = new DanceModel();
                            // Names are the trimmed parts joined by one space, with the space
                            // dropped when lastName is blank: " Asha " and "Rao" give "Asha Rao",
                            // while "Asha" and "" give "Asha".
                            String fullName = row.getString("firstName").trim();
                            String last = row.getString("lastName").trim();
                            if (!last.isEmpty()) {
                                fullName += " " + last;
                            }
                            model.setName(fullName);
                            model.setRiderID(row.getString("riderID"));
                            model.setMobileNumber(row.getString("mobileNumber"));
                            // getString throws when a row lacks this key or any other key read
                            // with getString, which ends the loop; rows parsed before that row
                            // stay in the list.
                            model.setJurycount(row.getString(countKey()));
                            // optString yields an empty string when location is absent, so a
                            // missing location never stops parsing.
                            model.setLocation(row.optString("location"));
                            // Rank is the 1-based position in the server's order, not computed
                            // from the count: the third row gets "3".
                            model.setRank(String.valueOf(i + 1));
                            list.add(model);
                        }
                    } else {
                        tv_nodata.setText(obj.optString("message", "No data found"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a success, a failure status and a parse error alike, so the empty
                // view reflects whatever rows survived.
                ll_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the loader; earlier rows and the empty view are left
                // as they were.
                rl_loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("riderID", riderID);
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void textclick(DanceModel model, String type) {
        // The type argument is not used; every tap opens the dancer's videos by riderID and mobile
        // number.
        Intent intent = new Intent(context, DanceMainActivity.class);
        intent.putExtra("type", "fromleaderboard");
        intent.putExtra("id", model.getRiderID());
        intent.putExtra("mobile", model.getMobileNumber());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar's search item so it opens from that icon.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
