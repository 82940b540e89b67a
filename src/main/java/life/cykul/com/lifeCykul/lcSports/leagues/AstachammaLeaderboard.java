/*
 * Shows an Ashta Chamma leaderboard for one event in two tabs: a group view, which opens first,
 * and an individual view. onCreate reads the logged-in rider from preferences and the event and
 * department from the intent, then loads the group tab. Each tab's loader posts riderID and
 * eventID to its endpoint with Volley, parses the JSON reply into AstaString rows and attaches new
 * adapters. The isgroupload and isindiload flags let a loaded tab be shown again without a
 * request, until a swipe refresh clears the flag of the tab named in button_text. Tapping a rider
 * row stores that rider's details in preferences and opens MyActivities.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the two tab buttons and the load-more link through onClick, and receives row
 * taps from both individual adapters through listClick, because each adapter is built with this
 * activity as its callback.
 */
public class AstachammaLeaderboard extends AppCompatActivity implements View.OnClickListener,AstaLeaderboardAdapter.AstaleaderbrdInterface{
    RecyclerView recycle,middlerecycle,group_recycle;
    Context context;
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * riderID is the logged-in rider. It is sent with every request and compared with each
     * returned row to highlight the user's own entry. eventID and departmentID come from the
     * launching intent.
     */
    String riderID,eventID;
    Toolbar toolbar;
    /**
     * list holds one AstaString per group, each carrying its own member list. toplist holds the
     * top individual rows. middlelist holds the rows from playerData, which are shown only when
     * the user is not in toplist.
     */
    List<AstaString> list=new ArrayList<>();
    List<AstaString> toplist=new ArrayList<>();
    List<AstaString> middlelist=new ArrayList<>();
    TextView loadmore;
    /**
     * Names the tab that a swipe refresh reloads. onClick sets it to "Group" or "Individual", and
     * it starts as "Group" to match the groupdata call at the end of onCreate.
     */
    String button_text="Group";
    AstaGroupLeaderAdapter astaGroupLeaderAdapter;
    LinearLayout indilay;
    RelativeLayout indi_ranklayout;
    private RelativeLayout progress_bar;
    String departmentID="";
    LinearLayout bottomlay;
    TextView family_leder,league_leder,indirank,indi_totalmatch;
    TextView tv_app_name;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private int pageNo = 1;
    AstaLeaderboardAdapter astaLeaderboardAdapter,astaLeaderboardAdapter1;
    int sn=0;
    /**
     * Set to true when the logged-in rider is found among the top rows, and reset at every
     * individual response. It decides whether the separate bottom section is shown.
     */
    boolean check=false;
    /**
     * When one of these flags is true, the matching loader only re-shows and reselects its tab
     * instead of sending a request.
     */
    boolean isindiload=false,isgroupload=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astachamma_leaderboard);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        context = this;
        riderID = PrefController.loadPreferences("riderID", "", context);
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");

        // These are stored under the meventID and mdepartmentID keys, so AstagroupItemAdapter can
        // read meventID back when a group member is tapped.
        PrefController.savePrefs("meventID", eventID, context);
        PrefController.savePrefs("mdepartmentID", departmentID, context);

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadmore=(TextView)findViewById(R.id.loadmore);
        loadmore.setOnClickListener(this);

        indilay=(LinearLayout)findViewById(R.id.indilay);
        bottomlay=(LinearLayout)findViewById(R.id.bottomlay);

        progress_bar=(RelativeLayout)findViewById(R.id.rl_loading);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        tv_app_name=(TextView)toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText("Leaderboard");

        recycle=(RecyclerView)findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));

        middlerecycle=(RecyclerView)findViewById(R.id.middlerecycle);
        middlerecycle.setLayoutManager(new LinearLayoutManager(context));

        group_recycle=(RecyclerView)findViewById(R.id.group_recycle);
        group_recycle.setLayoutManager(new LinearLayoutManager(context));

        family_leder=(TextView)findViewById(R.id.family_leder);
        league_leder=(TextView)findViewById(R.id.league_leder);
        indirank=(TextView)findViewById(R.id.indirank);
        indi_totalmatch=(TextView)findViewById(R.id.indi_totalmatch);
        indi_ranklayout=(RelativeLayout)findViewById(R.id.indi_ranklayout);
        // The group tab starts selected. onClick acts only on a tab that is not selected, so
        // tapping Group again does nothing.
        family_leder.setSelected(true);
        league_leder.setSelected(false);

        family_leder.setOnClickListener(this);
        league_leder.setOnClickListener(this);
        linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The user must pull 400 pixels before a refresh fires.
        swipe_refresh_layout.setDistanceToTriggerSync(400);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag forces the loader past its cached branch, so it sends a fresh
                // request for the current tab.
                if(button_text.equalsIgnoreCase("Group")){
                    isgroupload=false;
                    groupdata();
                }else if(button_text.equalsIgnoreCase("Individual")){
                    isindiload=false;
                    data();
                }
                // The swipe spinner is stopped at once; the rl_loading overlay shows progress
                // while the request runs.
                swipe_refresh_layout.setRefreshing(false);
            }
        });

        groupdata();
    }


    /**
     * Loads the individual tab. The tab's selection flips only here, either in the cached branch
     * or when a response arrives, and the onClick guard depends on that selection.
     */
    public void data(){
        // Cached branch: the lists and adapters from an earlier successful load are still
        // attached, so only the layout and the tab selection are restored.
        if(isindiload){
            indilay.setVisibility(View.VISIBLE);
            league_leder.setSelected(true);
            family_leder.setSelected(false);
        }else if (Utils.isNetConnected(context)) {
            progress_bar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/ashtachamma/familyLeaderboardIndividual.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The lists are cleared only when a response arrives. Earlier rows
                            // stay attached while the request is running.
                            toplist.clear();
                            middlelist.clear();
                            check = false;
                            league_leder.setSelected(true);
                            family_leder.setSelected(false);
                            Log.d("indi_response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String ranking = jsonObject.getString("rank").trim();
                                String totalplayer = jsonObject.getString("totalRecords").trim();
                                // For example, a rank of "4" and totalRecords of "120" display as
                                // "4 of 120".
                                indirank.setText(ranking + " of " + totalplayer);
                                indi_totalmatch.setText(jsonObject.getString("totalMatches").trim());
                                JSONObject jsonObject1 = jsonObject.getJSONObject("individual");

                                JSONArray jsonArray1 = jsonObject1.getJSONArray("top");
                                Log.d("indiSize",""+jsonArray1.length());
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    AstaString astaString = new AstaString();
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                                    // The shown position is the 1-based index in the top array, so
                                    // the third entry reads "3". This relies on the server
                                    // returning the rows in ranking order.
                                    astaString.setId(i + 1 + "");
                                    String ridid = jsonObject2.getString("riderID").trim();
                                    // A match gives the row color value 1, which the adapter
                                    // receives, and sets check so the separate playerData section
                                    // is skipped.
                                    if (riderID.equals(ridid)) {
                                        astaString.setColor(1);
                                        check=true;
                                    } else {
                                        astaString.setColor(0);
                                    }
                                    astaString.setRiderID(ridid);
                                    astaString.setName(jsonObject2.getString("name").trim());
                                    astaString.setMatchplay(jsonObject2.getString("matches").trim());
                                    astaString.setMatchwin(jsonObject2.getString("wins").trim());
                                    astaString.setMatchloose(jsonObject2.getString("looses").trim());
                                    astaString.setMatchpoint(jsonObject2.getString("points").trim());
                                    astaString.setMobilenumber(jsonObject2.getString("mobileNumber").trim());
                                    toplist.add(astaString);
                                }

                                astaLeaderboardAdapter = new AstaLeaderboardAdapter(context, toplist,AstachammaLeaderboard.this);
                                recycle.setAdapter(astaLeaderboardAdapter);
                                astaLeaderboardAdapter.notifyDataSetChanged();
                                recycle.setNestedScrollingEnabled(false);

                                // The rider's own row is shown separately only when it is not already in the top list
                                if (!check) {
                                    if (jsonObject1.has("playerData")) {
                                        JSONArray jsonArray = jsonObject1.getJSONArray("playerData");
                                        Log.d("MyboomSize", "" + jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AstaString astaString = new AstaString();
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                            // Unlike the top rows, these rows take their rank from
                                            // the server. A rider outside the top list can
                                            // therefore show a position such as "37".
                                            astaString.setId(jsonObject2.getString("rank").trim());
                                            String ridid1 = jsonObject2.getString("riderID").trim();
                                            if (riderID.equals(ridid1)) {
                                                astaString.setColor(1);
                                            } else {
                                                astaString.setColor(0);
                                            }
                                            astaString.setRiderID(ridid1);
                                            astaString.setName(jsonObject2.getString("name").trim());
                                            astaString.setMatchplay(jsonObject2.getString("matches").trim());
                                            astaString.setMatchwin(jsonObject2.getString("wins").trim());
                                            astaString.setMatchloose(jsonObject2.getString("looses").trim());
                                            astaString.setMatchpoint(jsonObject2.getString("points").trim());
                                            astaString.setMobilenumber(jsonObject2.getString("mobileNumber").trim());
                                            middlelist.add(astaString);
                                        }

                                        astaLeaderboardAdapter1 = new AstaLeaderboardAdapter(context, middlelist,AstachammaLeaderboard.this);
                                        middlerecycle.setAdapter(astaLeaderboardAdapter1);
                                        astaLeaderboardAdapter1.notifyDataSetChanged();
                                        middlerecycle.setNestedScrollingEnabled(false);
                                        bottomlay.setVisibility(View.VISIBLE);
                                    } else {
                                        bottomlay.setVisibility(View.GONE);
                                    }
                                }else{
                                    bottomlay.setVisibility(View.GONE);
                                }
                                indilay.setVisibility(View.VISIBLE);
                                // The flag is set only after the whole reply parses. After a
                                // JSONException it stays false, so the next switch to this tab
                                // sends the request again.
                                isindiload=true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The overlay is hidden after both a successful parse and a failed
                            // one.
                            progress_bar.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("indierror",""+error);
                                progress_bar.setVisibility(View.GONE);
                            Log.d("group_error", "" + error);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("riderID",riderID);
                    params.put("eventID",eventID);
                    Log.d("indiparams",""+params);
                    return params;
                }


            };

            // A new request queue is created for each call.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // The first attempt times out after 10000 ms. Retry count and backoff use Volley's
            // defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }else{
            // When offline, the app shows Utils' dialog and leaves isindiload unchanged, so a
            // later tap or refresh tries again.
            Utils.showDialog(context);
        }
    }



    /**
     * Loads the group tab with the same flow as data(): a cached branch when the flag is set,
     * otherwise a POST whose response rebuilds list and its adapter.
     */
    public void groupdata() {
        if(isgroupload){
            family_leder.setSelected(true);
            league_leder.setSelected(false);
        }else if (Utils.isNetConnected(context)) {
            // Unlike data(), the group list is cleared before the request is sent.
            list.clear();
            progress_bar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/ashtachamma/familyLeaderboard.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            family_leder.setSelected(true);
                            league_leder.setSelected(false);
                            Log.d("Group_response",response);
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("groups");
                                Log.d("groupSize",""+jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AstaString astaString=new AstaString();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    astaString.setGroupName(jsonObject1.getString("name").trim());
                                    // A group's rank comes from its position in the reply, so the
                                    // second group reads "#2".
                                    astaString.setRank("#" + (i + 1));

                                    JSONArray jsonArray1 = jsonObject1.getJSONArray("data");
                                    ArrayList<Astagrouplist> grouplists=new ArrayList<>();
                                    for(int j=0;j<jsonArray1.length();j++){
                                        JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                        Astagrouplist astagrouplist=new Astagrouplist();
                                        // Member positions restart at 1 inside each group.
                                        astagrouplist.setId((j + 1) + "");
                                        // These values are stored as received, without the trim
                                        // applied to the individual rows.
                                        astagrouplist.setRiderID(jsonObject2.getString("riderID"));
                                        astagrouplist.setName(jsonObject2.getString("name"));
                                        astagrouplist.setMatchplay(jsonObject2.getString("matches"));
                                        astagrouplist.setMatchwin(jsonObject2.getString("wins"));
                                        astagrouplist.setMatchloose(jsonObject2.getString("looses"));
                                        astagrouplist.setMatchpoint(jsonObject2.getString("points"));
                                        astagrouplist.setMobilenumber(jsonObject2.getString("mobileNumber"));
                                        grouplists.add(astagrouplist);
                                    }
                                    astaString.setList(grouplists);
                                    list.add(astaString);
                                }

                                Log.d("MySize",""+list.size());
                                // Each AstaString passed here already holds its members through
                                // setList. The nested rows come from that per-group list.
                                astaGroupLeaderAdapter = new AstaGroupLeaderAdapter(context, list);
                                group_recycle.setAdapter(astaGroupLeaderAdapter);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            progress_bar.setVisibility(View.GONE);
                            // The flag is set after the try/catch. Once set, later calls to
                            // groupdata skip the request until a swipe refresh clears it.
                            isgroupload=true;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                                progress_bar.setVisibility(View.GONE);
                            Log.d("group_error",""+error);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("riderID",riderID);
                    params.put("eventID",eventID);
                    return params;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Group requests time out after 5000 ms, half the individual timeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }else{
            Utils.showDialog(context);
        }

    }



    /**
     * Builds a non-cancelable progress dialog with a transparent window background and the
     * progressdialog layout.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // show() can throw BadTokenException when the context's window is not valid. The
            // exception is caught, and the dialog is still configured and returned.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // ColorDrawable(0) is fully transparent, so only the custom layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The content view is set after show(). The window exists by then, and this call replaces
        // the default ProgressDialog content.
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.family_leder:
                // The group tab is handled only when it is not already selected. Its selection
                // flips inside groupdata, not here.
                if(!family_leder.isSelected()){
                    button_text="Group";
                    // The individual sections are hidden and the group list is shown before
                    // loading. In the cached case, groupdata only reselects the tab.
                    indilay.setVisibility(View.GONE);
                    group_recycle.setVisibility(View.VISIBLE);
                    family_leder.setTextColor(getResources().getColor(R.color.white));
                    family_leder.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                    league_leder.setTextColor(getResources().getColor(R.color.colorPrimary));
                    league_leder.setBackground(getResources().getDrawable(R.drawable.white_progress));
                    indi_ranklayout.setVisibility(View.GONE);
                    groupdata();
                }
                break;
            case R.id.league_leder:
                if(!league_leder.isSelected()){
                    button_text="Individual";
                    group_recycle.setVisibility(View.GONE);
                    league_leder.setTextColor(getResources().getColor(R.color.white));
                    league_leder.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                    family_leder.setTextColor(getResources().getColor(R.color.colorPrimary));
                    family_leder.setBackground(getResources().getDrawable(R.drawable.white_progress));
                    // data() either re-shows the cached individual view or starts the request. The
                    // rank header is made visible right away in both cases.
                    data();
                    indi_ranklayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.loadmore:
                Intent intent=new Intent(context,AstaIndividualLeaderboard.class);
                intent.putExtra("eventID",eventID);
                intent.putExtra("departmentID",departmentID);
                // With CLEAR_TOP, if AstaIndividualLeaderboard is already in the back stack, the
                // activities above it are closed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void listClick(AstaString astaString) {
        Log.d("astadetail",eventID+","+astaString.getRiderID()+","+astaString.getName());
        PrefController.savePrefs("meventID", eventID, context);
        PrefController.savePrefs("mriderID", astaString.getRiderID(), context);
        PrefController.savePrefs("type", "leader", context);
        PrefController.savePrefs("mactivity", "Ashta Chamma", context);
        PrefController.savePrefs("key", "leaderBoard", context);

        // The comparison ignores case. If the tapped rider is the logged-in user, the title is "My
        // Activities"; for anyone else it is "Activities".
        if (riderID.equalsIgnoreCase(astaString.getRiderID())) {
            PrefController.savePrefs("mname", "My Activities", context);
        } else {
            PrefController.savePrefs("mname", "Activities", context);
        }
        // mmobno is written twice. The later write wins, leaving the tapped rider's mobile number.
        PrefController.savePrefs("mmobno", "", context);
        PrefController.savePrefs("ridername", astaString.getName(), context);
        PrefController.savePrefs("mmobno", astaString.getMobilenumber(), context);
        PrefController.savePrefs("mdepartmentID", departmentID, context);
        startActivity(new Intent(this, MyActivities.class));
    }
}
