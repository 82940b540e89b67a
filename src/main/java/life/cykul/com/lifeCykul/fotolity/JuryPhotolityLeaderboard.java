/*
 * Shows a jury-scored photo leaderboard for one event and department, both passed in through the
 * launching Intent. onCreate sets up the toolbar and list, reads the signed-in rider's ID from
 * preferences, and then calls data(). data() POSTs the rider, challenge and department IDs and
 * turns each entry of the reply's resultStatus array into a ranked DataList row in the shared list
 * field. The search box filters that list through the adapter, and tapping a name opens that
 * entrant's profile unless the row is the viewer's own.
 */
package life.cykul.com.lifeCykul.fotolity;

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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's callback interface so that name taps in a row come back to nameClick.
 */
public class JuryPhotolityLeaderboard extends AppCompatActivity implements PhotolityLbAdapter.PhotolityLbInterface {

    Context context;
    String eventID, departmentID, name, riderID;
    RecyclerView recyclerview;
    RelativeLayout rl_loading;
    /**
     * Filled by data() in server order and handed to the adapter as is; each row's rank is its
     * 1-based position here.
     */
    List<DataList> list = new ArrayList<>();
    PhotolityLbAdapter photolityLbAdapter;
    Toolbar toolbar;
    TextView tv_app_name, tv_nodata;
    MaterialSearchView searchView;
    LinearLayout ll_nodata, headerlayout, jury_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photolity_leaderboard);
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
        jury_layout = findViewById(R.id.jury_layout);
        headerlayout = findViewById(R.id.headerlayout);

        // The layout holds both a general header and a jury section, and only the jury section is
        // shown here.
        headerlayout.setVisibility(View.GONE);
        jury_layout.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));

        // Empty string when no rider is saved; nameClick compares each row's ID against this value
        // to skip the viewer's own entry.
        riderID = PrefController.loadPreferences("riderID", "", context);
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");
        name = intent.getStringExtra("name");
        tv_app_name.setText(name);

        searchView = findViewById(R.id.search_view);

        data();

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // photolityLbAdapter is created only after a non-empty reply arrives, so filtering
                // is skipped while the field may still be null.
                if (list.size() > 0) {
                    photolityLbAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    public void data() {
        if (Utils.isNetConnected(context)) {
            // Method 1 is POST in Volley's Request.Method constants.
            StringRequest stringRequest = new StringRequest(1, "http://203.0.113.47/app/lifeCykul/webservice/Vfinal/leaderboardFotolityJury.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            rl_loading.setVisibility(View.GONE);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Any status other than "true" (ignoring case and surrounding
                                // spaces) shows the no-data view.
                                if (object.getString("reportStatus").trim().equalsIgnoreCase("true")) {
                                    JSONArray ja = object.getJSONArray("resultStatus");
                                    if (ja.length() > 0) {
                                        ll_nodata.setVisibility(View.GONE);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);
                                            DataList dataList = new DataList();
                                            String name = jo.getString("firstName").trim();
                                            String lastName = jo.getString("lastName").trim();
                                            // The last name is joined with a space only when it is
                                            // non-empty, so "A" and "" gives "A", while "A" and
                                            // "B" gives "A B".
                                            if (!lastName.equals(""))
                                                name = name + " " + lastName;
                                            dataList.setName(name);
                                            // juryPoints arrives as a string; a non-numeric value
                                            // throws NumberFormatException, which the
                                            // JSONException handler below does not catch.
                                            dataList.setLikes(Integer.parseInt(jo.getString("juryPoints").trim()));
                                            dataList.setUrl(jo.getString("imageURL").trim());
                                            dataList.setMobile(jo.getString("mobileNumber").trim());
                                            dataList.setCustomerID(jo.getString("riderID").trim());
                                            // Rank comes from the array index, so the server's
                                            // order is the ranking: index 0 becomes "1" and index
                                            // 4 becomes "5".
                                            dataList.setRank(String.valueOf(i + 1));
                                            list.add(dataList);

                                            // The adapter is rebuilt over the same list and
                                            // reattached on every pass, so after the loop the
                                            // attached adapter sees all rows.
                                            photolityLbAdapter = new PhotolityLbAdapter(context, list, JuryPhotolityLeaderboard.this, "jury");
                                            recyclerview.setAdapter(photolityLbAdapter);
                                        }
                                    } else
                                        ll_nodata.setVisibility(View.VISIBLE);

                                } else
                                    ll_nodata.setVisibility(View.VISIBLE);

                            } catch (JSONException e) {
                                // The spinner is already hidden by this point, and any rows added
                                // before a malformed entry stay in the list.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only hides the spinner; the no-data view keeps its current
                            // visibility.
                            rl_loading.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    // The server receives the event ID under the key challengeID.
                    map.put("riderID", riderID);
                    map.put("challengeID", eventID);
                    map.put("departmentID", departmentID);
                    Log.d("indiparams", map + "");

                    return map;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Allows 10 seconds per attempt, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // When offline, no request is sent; a dialog is shown and the spinner is cleared.
            Utils.showDialog(context);
            rl_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void nameClick(DataList dataList) {
        String mobile = dataList.getMobile().trim();
        String customerID = dataList.getCustomerID().trim();
        // Opens a profile only when the row has a mobile number and its ID differs from the
        // viewer's, compared ignoring case.
        if (!mobile.isEmpty() && !customerID.equalsIgnoreCase(riderID)) {
            Intent intent = new Intent(context, FriendProfileActivity.class);
            intent.putExtra("friendnum", mobile);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar's search action, so tapping that icon opens the
        // search box.
        searchView.setMenuItem(item);

        return true;
    }
}
