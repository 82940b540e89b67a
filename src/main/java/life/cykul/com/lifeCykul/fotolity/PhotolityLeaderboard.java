/*
 * Fetches a challenge's likes leaderboard and shows it in a searchable list. onCreate reads the
 * challenge, department and display name from the Intent and the user's rider ID from preferences,
 * then calls data(), which posts them to the leaderboard service and turns each returned entry
 * into a ranked DataList in the shared `list`. The adapter built in that callback backs both the
 * list and the MaterialSearchView filter, so search only runs once rows exist. Tapping a name
 * opens that person's profile unless the row is the user's own.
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
import com.android.volley.Request;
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

public class PhotolityLeaderboard extends AppCompatActivity implements PhotolityLbAdapter.PhotolityLbInterface {
    Context context;
    RecyclerView recyclerview;
    RelativeLayout rl_loading;
    Toolbar toolbar;
    TextView tv_app_name;
    LinearLayout ll_nodata, jury_layout, headerlayout;
    TextView tv_nodata;
    MaterialSearchView searchView;
    String eventID, riderID, name, departmentID;
    /**
     * Filled only by the response callback; the search listener checks its size before filtering.
     */
    List<DataList> list = new ArrayList<>();
    /**
     * Null until the first row is parsed, which is why the query listener checks `list` before
     * touching it.
     */
    PhotolityLbAdapter photolityLbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolity_leaderboard);
        context = this;
        // Status bar colouring uses API 21 calls, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP);

        tv_app_name = (TextView) toolbar.findViewById(R.id.tv_app_name);
        jury_layout = (LinearLayout) findViewById(R.id.jury_layout);
        headerlayout = (LinearLayout) findViewById(R.id.headerlayout);
        // This screen always shows the standard header and hides the jury header, matching the
        // empty `from` passed to the adapter.
        headerlayout.setVisibility(View.VISIBLE);
        jury_layout.setVisibility(View.GONE);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));

        // Defaults to an empty string when no rider ID is stored; nameClick compares each row's ID
        // against this value.
        riderID = PrefController.loadPreferences("riderID", "", context);
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");
        name = intent.getStringExtra("name");
        tv_app_name.setText(name);

        searchView = (MaterialSearchView) findViewById(R.id.search_view);

        data();

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty list means no adapter exists yet, so text typed before the response
                // arrives is not filtered.
                if (list.size() > 0){
                    photolityLbAdapter.getFilter().filter(newText);
                }
                // Returning false leaves the default handling to MaterialSearchView.
                return false;
            }
        });
    }

    public void data(){
        // Offline, no request is sent: a dialog from Utils is shown and the loading overlay is
        // hidden so the screen is not left behind it.
        if (Utils.isNetConnected(context)){
            StringRequest request = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/service/webservice/Vfinal/leaderboardFotolity.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Hidden before parsing so the overlay goes away even when the JSON cannot be
                    // read.
                    rl_loading.setVisibility(View.GONE);
                    try {
                        //converting response to json object
                        JSONObject obj = new JSONObject(response);

                        //if no error in response
                        String Status = obj.getString("reportStatus").trim();
                        if (Status.equalsIgnoreCase("true")) {
                            JSONArray packageArray = obj.getJSONArray("resultStatus");

                            if (packageArray.length()>0){
                                ll_nodata.setVisibility(View.GONE);
                                // Ranks follow the order the server returns: the third entry gets
                                // rank "3", with no sorting by likes here.
                                int k=0;
                                for (int i = 0; i < packageArray.length(); i++) {
                                    JSONObject jsonObject = packageArray.getJSONObject(i);

                                    DataList dataList = new DataList();
                                    String name = jsonObject.getString("firstName").trim();
                                    String last = jsonObject.getString("lastName").trim();
                                    // A blank last name adds no trailing space: "first" with ""
                                    // gives "first", while "first" with "last" gives "first last".
                                    if (!last.equals("")){
                                        name += " "+last;
                                    }
                                    dataList.setName(name);
                                    // The count arrives as a string and is trimmed and parsed to
                                    // an int for display.
                                    dataList.setLikes(Integer.parseInt(jsonObject.getString("likes").trim()));
                                    dataList.setUrl(jsonObject.getString("imageURL").trim());
                                    dataList.setMobile(jsonObject.getString("mobileNumber").trim());
                                    // The row's rider ID is kept as the customer ID so nameClick
                                    // can recognise the user's own row.
                                    dataList.setCustomerID(jsonObject.getString("riderID").trim());
                                    k=k+1;
                                    dataList.setRank(String.valueOf(k));
                                    list.add(dataList);
                                    // Each pass attaches a fresh adapter over the shared list; the
                                    // one from the last pass stays attached, shows every row and
                                    // is the one the search listener filters.
                                    photolityLbAdapter = new PhotolityLbAdapter(context, list, PhotolityLeaderboard.this,"");
                                    recyclerview.setAdapter(photolityLbAdapter);
                                }
                            }else{
                                // An empty array and a non-true status both show the no-data
                                // panel; `tv_nodata` keeps whatever text the layout gives it.
                                ll_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only remove the loading overlay; the list stays empty and no
                    // message appears.
                    rl_loading.setVisibility(View.GONE);
                }
            }){
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                    Map<String, String> indiparams = new HashMap<String, String>();
                    indiparams.put("riderID",riderID);
                    // The event ID from the Intent is sent under the key "challengeID".
                    indiparams.put("challengeID",eventID);
                    indiparams.put("departmentID",departmentID);
                    Log.d("indiparams",""+indiparams);
                    return indiparams;
                }
            };
            RequestQueue queue = Volley.newRequestQueue(this);
            // The timeout is raised to 10000 ms per attempt, while retry count and backoff stay at
            // Volley's defaults.
            request.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }else{
            Utils.showDialog(context);
            rl_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void nameClick(DataList list) {
        String num = list.getMobile().trim();
        // Opens the profile only when the row has a mobile number and its rider ID differs from
        // the stored one, so tapping your own name does nothing.
        if (!(num.isEmpty()) && !list.getCustomerID().trim().equalsIgnoreCase(riderID)){
            Intent intent = new Intent(context, FriendProfileActivity.class);
            intent.putExtra("friendnum", num);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the toolbar's search action to MaterialSearchView so tapping it opens the search
        // bar.
        searchView.setMenuItem(item);

        return true;
    }
}
