/*
 * Shows a paged leaderboard of donors for one event, fetched page by page from a web service with
 * Volley POST requests. Each response's rows are appended to the shared list, ranked by a running
 * counter, and shown through a new DonerLeaderboardAdapter. Scrolling to the bottom of the
 * NestedScrollView loads the next page while isLoading and isLastPage allow it. Typing in the
 * search view filters the loaded rows through the adapter's filter. Picking a location in the
 * bottom sheet arrives through LocData, which resets paging and reloads from page 1.
 */
package life.cykul.com.lifeCykul.donation;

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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import life.cykul.com.lifeCykul.leaderboard.BottomSheetLocationActivity;
import life.cykul.com.lifeCykul.leaderboard.LocationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonationLeaderboard extends AppCompatActivity implements LocationData {

    Context context;
    TextView tv_nodata,tv_locaton_name,tv_app_name;
    LinearLayout ll_nodata,ll_filter,locationlayout;
    RecyclerView recyclerview;
    RelativeLayout rl_loading;
    MaterialSearchView searchView;
    /**
     * Holds every row loaded so far across all pages; LocData clears it and each response appends
     * to it.
     */
    List<DonerModel> list = new ArrayList<>();
    /**
     * location and departmentID start empty so the request sends them even when no location has
     * been picked or the extra is absent.
     */
    String riderID,location="",eventID,name,departmentID="";
    Toolbar toolbar;
    /**
     * rank keeps counting across pages, so if page 1 returns 10 rows ranked 1 to 10, the first row
     * of page 2 gets rank 11.
     */
    int rCode=2,page=1,rank=0;
    /**
     * isLoading blocks a second scroll-triggered request while one is in flight; isLastPage stops
     * further loads once the server returns an empty page.
     */
    boolean isLoading=false,isLastPage=false;
    DonerLeaderboardAdapter donerLeaderboardAdapter;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    NestedScrollView nestedscrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_leaderboard);
        context=this;

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        ll_nodata =(LinearLayout)findViewById(R.id.ll_nodata);
        tv_nodata =(TextView)findViewById(R.id.tv_nodata);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        rl_loading=(RelativeLayout)findViewById(R.id.rl_loading);
        locationlayout=(LinearLayout)findViewById(R.id.locationlayout);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        nestedscrollview=(NestedScrollView)findViewById(R.id.nestedscrollview);
        nestedscrollview.setNestedScrollingEnabled(false);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just above.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon exists only after home-as-up is enabled on the line above, so this
        // tint must stay after that call.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        Intent intentTabs = getIntent();
        eventID = intentTabs.getStringExtra("eventID");

        if(getIntent().hasExtra("departmentID")){
            departmentID= getIntent().getStringExtra("departmentID");
        }
        name = intentTabs.getStringExtra("name");
        tv_app_name=(TextView) toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText(name);
        searchView=(MaterialSearchView)findViewById(R.id.search_view);
        ll_filter=(LinearLayout)findViewById(R.id.ll_filter);
        tv_locaton_name=(TextView)findViewById(R.id.tv_locaton_name);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The rider ID falls back to an empty string when no preference is stored.
        riderID   = PrefController.loadPreferences("riderID", "", context);
        // The first page is requested before the adapter exists; it is created only when a
        // response arrives.
        getData(page);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // donerLeaderboardAdapter is still null until the first response has been parsed,
                // and the list is empty until then, so this check keeps the filter call from
                // running on a null adapter.
                if (list.size() > 0) {
                    donerLeaderboardAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        locationlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetLocationActivity bottomSheetDialog=new BottomSheetLocationActivity();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(bottomSheetDialog, "BottomSheetDialog");
                // commitAllowingStateLoss lets the sheet be added even if the activity state has
                // already been saved, where commit would throw.
                transaction.commitAllowingStateLoss();
            }
        });

        // Load the next page when scrolled down to the bottom
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scroll view's content, and its measured height minus the
                // viewport height is the largest possible scrollY; with content of 3000 px and a
                // viewport of 1200 px, the next page loads once scrollY reaches 1800 while
                // scrolling down.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY && !isLoading && !isLastPage) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        (DonationLeaderboard.this).runOnUiThread(new Runnable() {
                            public void run() {
                                // The page field is advanced before the call, so getParams sends
                                // the new page number.
                                page=page+1;
                                getData(page);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Requests one page and appends its rows to list. The page parameter shadows the field, and
     * getParams reads this parameter.
     */
    public void getData(int page){
        if (Utils.isNetConnected(context)) {
            rl_loading.setVisibility(View.VISIBLE);
            // Set before the request is queued, so scroll events arriving during the request
            // cannot start another one.
            isLoading=true;
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/Vfinal/leaderboardDonation.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            rl_loading.setVisibility(View.GONE);
                            // The loader and the loading flag are reset before parsing, so a
                            // malformed response still lets a later scroll try again.
                            isLoading=false;
                            try {
                                JSONObject jObj = new JSONObject(response);
                                JSONArray jFriendListArray = jObj.getJSONArray("overallloops");
                                // An empty page marks the end, and the scroll listener then stops
                                // requesting more.
                                if (jFriendListArray.length() == 0) {
                                    isLastPage=true;
                                }
                                for (int i = 0; i < jFriendListArray.length(); i++) {
                                    DonerModel model=new DonerModel();
                                    JSONObject jFriendListObject = jFriendListArray.getJSONObject(i);
                                    rank=rank+1;
                                    model.setRank(""+rank);
                                    model.setRiderID(jFriendListObject.getString("rider_id").trim());
                                    String name=jFriendListObject.getString("firstName").trim();
                                    String lastname=jFriendListObject.getString("lastName").trim();
                                    // The last name is appended with a space only when present:
                                    // firstName "X" with lastName "Y" gives "X Y", and with an
                                    // empty lastName gives "X".
                                    if (!lastname.isEmpty()){
                                        name= name+" "+lastname;
                                    }

                                    model.setName(name);
                                    model.setMobile(jFriendListObject.getString("mobileNumber").trim());
                                    model.setLocation(jFriendListObject.getString("location").trim());
                                    model.setAmountstring(jFriendListObject.getString("amount").trim());
                                    // Each row is added as soon as it is parsed, so if a later row
                                    // throws JSONException, the earlier rows stay in list and
                                    // their ranks stay counted.
                                    list.add(model);
                                }
                                // A new adapter over the whole accumulated list is set on every
                                // page, so the view always shows every row loaded so far.
                                donerLeaderboardAdapter=new DonerLeaderboardAdapter(context,list);
                                recyclerview.setAdapter(donerLeaderboardAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                   rl_loading.setVisibility(View.GONE);
                   // Clearing isLoading on failure lets the next scroll to the bottom issue
                   // another request.
                   isLoading=false;
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends these values form-encoded in the POST body.
                    Map<String,String> params=new HashMap<>(
                    );
                    params.put("rider_id",riderID);
                    params.put("challengeID",eventID);
                    params.put("departmentID",departmentID);
                    params.put("location",location);
                    params.put("page", String.valueOf(page));
                    Log.d("donationParams",params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            // The response is not cached, so each request goes to the server.
            stringRequest.setShouldCache(false);

        }else {
            // Without a connection, isLoading is never set, so a later scroll can call again once
            // the network is back.
            rl_loading.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binding the search view to the action_search item lets the toolbar icon open it.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void LocData(String location) {
        tv_locaton_name.setText(location);
        this.location=location;
        page=1;
        rank=0;
        isLastPage=false;
        list.clear();
        getData(page);
    }
}
