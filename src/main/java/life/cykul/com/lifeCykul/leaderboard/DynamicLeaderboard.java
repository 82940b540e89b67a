/*
 * Screen that loads a leaderboard table from a POST request and shows it with DynamicLbAdapter.
 * data() sends riderID, eventID and departmentID, and on success it fills the shared list: first a
 * header row that holds the column titles, then one row for each entry in tabledataarray. The same
 * call fills posarray with column widths and sets activity, and both are handed to the adapter
 * when it is built. Typing in the search view filters that adapter, and a swipe to refresh calls
 * data() again.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.fotolity.DataList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLeaderboard extends AppCompatActivity implements DynamicLbAdapter.RegInterface, SwipeRefreshLayout.OnRefreshListener {

    LinearLayout ll_nodata, headerlayout;
    TextView tv_nodata, tv_app_name, tv_rank, tv_score, tv_tabletitle;
    Context context;
    RecyclerView recyclerview;
    RelativeLayout rl_loading;
    SwipeRefreshLayout swipeRefresh;

    DynamicLbAdapter registrationslistAdapter;
    /**
     * Shared with the adapter as the same object, so clearing it on refresh also clears the
     * adapter's unfiltered rows.
     */
    List<DataList> list = new ArrayList<>();
    Toolbar toolbar;
    MaterialSearchView searchView;
    /**
     * eventID, departmentID and name come from intent extras; activity is set from each response.
     */
    String riderID, eventID = "", name = "", departmentID = "", activity = "";
    int mCurX = 0;
    /**
     * Column widths from the response's tablelenght array, handed to every row.
     */
    ArrayList<Integer> posarray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrations_list);
        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        recyclerview = findViewById(R.id.recyclerview);
        rl_loading = findViewById(R.id.rl_loading);
        toolbar = findViewById(R.id.toolbar);
        tv_rank = findViewById(R.id.tv_rank);
        tv_score = findViewById(R.id.tv_score);
        setSupportActionBar(toolbar);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        headerlayout = findViewById(R.id.headerlayout);
        tv_tabletitle = findViewById(R.id.tv_tabletitle);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Read once here and sent with every request.
        riderID = PrefController.loadPreferences("riderID", "", context);
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");
        name = intent.getStringExtra("name");

        // The intent must carry a "name" extra, because a missing one is null and equals would
        // throw. An empty name leaves the toolbar title as the layout sets it.
        if (!name.equals("")) {
            tv_app_name.setText(name);
        }

        searchView = (MaterialSearchView) findViewById(R.id.search_view);

        // The request is asynchronous, so the search listener below is in place before any result
        // arrives.
        data();

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the list holds the header row even when no adapter was created
                if (list.size() > 0 && registrationslistAdapter != null) {
                    // The filter always keeps row 0, so the header stays while rows are matched by
                    // name.
                    registrationslistAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    /**
     * Online, it shows a blocking dialog and queues the POST; offline, it shows Utils' dialog and
     * stops both loading indicators.
     */
    public void data() {
        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);

            StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/sanskritQuiz/webservices/leaderboard.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("res", response);
                        JSONObject obj = new JSONObject(response);

                        // getString throws for a missing key, and the catch below then ends the
                        // dialog and the refresh.
                        String resp = obj.getString("response").trim();
                        String report_status = obj.getString("report_status").trim();

                        // Only a response value of "true", in any case, rebuilds the table;
                        // anything else shows report_status in the no-data view.
                        if (resp.equalsIgnoreCase("true")) {
                            // Cleared so a refresh does not add the rows a second time.
                            list.clear();

                            String tabletitle = obj.getString("tabletitle").trim();
                            // optString gives "" for missing keys; e.g. Rank 3 and total_people 40
                            // show "Your Rank: 3 of 40".
                            tv_rank.setText("Your Rank: " + obj.optString("Rank").trim()+ " of " + obj.optString("total_people").trim());
                            tv_score.setText(obj.optString("tablekey").trim() + " : " + obj.optString("points").trim());
                            // Set before the adapter is built, which receives it.
                            activity = obj.optString("activityMode").trim();
                            tv_tabletitle.setText(tabletitle);

                            JSONArray tableheader = obj.getJSONArray("tableheader");

                            // Header row with empty IDs, drawn through the same cell path as data
                            // rows; its array holds the column titles.
                            DataList dataList = new DataList();
                            dataList.setCustomerID("");
                            dataList.setMobile("");
                            dataList.setFirstname("");
                            dataList.setJsonArray(tableheader);
                            list.add(dataList);

                            // Optional key; each element goes through String.valueOf before
                            // parseInt, so 120 and "120" both give 120.
                            if (obj.has("tablelenght")) {
                                JSONArray tablelenght = obj.getJSONArray("tablelenght");

                                for (int l = 0; l < tablelenght.length(); l++) {
                                    posarray.add(Integer.parseInt(String.valueOf(tablelenght.get(l))));
                                }

                                Log.d("posarray", posarray + "");
                            }

                            JSONArray dataarray = obj.getJSONArray("tabledataarray");
                            // The adapter is built only when there is at least one data row;
                            // otherwise the list holds just the header row.
                            if (dataarray.length() > 0) {
                                ll_nodata.setVisibility(View.GONE);
                                for (int k = 0; k < dataarray.length(); k++) {
                                    JSONObject jsonobj = dataarray.getJSONObject(k);
                                    DataList detdataList = new DataList();
                                    detdataList.setJsonArray(jsonobj.getJSONArray("tabledata"));
                                    detdataList.setCustomerID(jsonobj.getString("rider_id").trim());
                                    detdataList.setMobile(jsonobj.getString("mobileNumber").trim());
                                    // optString gives "" when Fullname is missing, and such a row
                                    // never matches a non-empty search.
                                    detdataList.setFirstname(jsonobj.optString("Fullname").trim());
                                    list.add(detdataList);
                                }

                                // A new adapter on each successful load drops any filter the old
                                // one had applied.
                                registrationslistAdapter = new DynamicLbAdapter(context, list, DynamicLeaderboard.this, posarray, eventID, departmentID, activity);
                                recyclerview.setAdapter(registrationslistAdapter);
                                recyclerview.setNestedScrollingEnabled(false);
                                Log.d("listsize", list.size() + "");
                            } else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText(report_status);
                            }
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(report_status);
                        }
                    } catch (JSONException e) {
                        // Dismissal and the refresh stop also run after the catch, so every path
                        // through onResponse ends both.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    progressDialog.dismiss();
                    swipeRefresh.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the list and the adapter stay as they were.
                    progressDialog.dismiss();
                    swipeRefresh.setRefreshing(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    Log.d("indiparams", params + "");
                    return params;
                }
            };
            // Queued on the shared MyRequest queue; Volley delivers the callbacks on the main
            // thread, where they update the views.
            MyRequest.getInstance(context).addToRequestQueue(sr);
        } else {
            Utils.showDialog(context);
            // No request is made, so the loading view and the refresh spinner are cleared here.
            rl_loading.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void nameClick(DataList datalist) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the menu's search item; searchView was set in onCreate, which
        // runs first.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onRefresh() {
        data();
    }
}
