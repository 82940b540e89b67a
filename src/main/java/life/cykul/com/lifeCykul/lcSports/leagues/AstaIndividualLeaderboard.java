/*
 * Shows an individual leaderboard screen. On creation it reads the signed-in rider from
 * preferences and the event from the launching intent, then requests one page of results by POST.
 * The response holds a rank summary and a JSON array of riders. Each rider becomes an AstaString
 * row appended to the shared list, and the list is bound to an AstaLeaderboardAdapter. Search text
 * is passed to the adapter's filter. Tapping a row calls back into listClick, which stores the
 * chosen rider in preferences and opens MyActivities.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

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
import life.cykul.com.lifeCykul.myActivities.MyActivities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AstaIndividualLeaderboard extends AppCompatActivity implements AstaLeaderboardAdapter.AstaleaderbrdInterface {
    RecyclerView recycle;
    Context context;
    private RelativeLayout progress_bar;
    String eventID,riderID;
    AstaLeaderboardAdapter astaLeaderboardAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Page number sent as the "page" request parameter; it starts at 1 and is what onCreate
     * requests.
     */
    private int pageNo = 1;
    TextView indirank,indi_totalmatch;
    /**
     * Holds every row parsed so far. Each response appends to it, and the adapter is given this
     * same list, so the adapter reads these rows directly.
     */
    List<AstaString> list = new ArrayList<>();
    MaterialSearchView searchView;
    Toolbar toolbar;
    TextView tv_app_name;
    RelativeLayout indi_ranklayout;
    /**
     * Running serial number used as each row's displayed id. It is not reset between responses, so
     * numbering carries on: a first page of 10 rows gets ids 1 to 10 and the next row gets 11.
     */
    int sn=0;
    String departmentID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asta_individual_leaderboard);
        // setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is
        // needed for the window to paint the status bar in that color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        context=this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Home-as-up was enabled just above, so the toolbar has a navigation icon to tint white
        // here.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Falls back to "" when no rider has been saved. This value marks the user's own row and
        // picks the label stored in listClick.
        riderID = PrefController.loadPreferences("riderID", "", context);
        Intent intent=getIntent();
        eventID=intent.getStringExtra("eventID");
        departmentID=intent.getStringExtra("departmentID");
        tv_app_name = (TextView) toolbar.findViewById(R.id.tv_app_name);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        tv_app_name.setText("Individual leaderboard");
        recycle=(RecyclerView)findViewById(R.id.recycle);
        progress_bar = (RelativeLayout) findViewById(R.id.rl_loading);
        indirank=(TextView)findViewById(R.id.indirank);
        indi_totalmatch=(TextView)findViewById(R.id.indi_totalmatch);
        indi_ranklayout=(RelativeLayout)findViewById(R.id.indi_ranklayout);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // onCreate already runs on the UI thread, so this Runnable runs at once and the first page
        // is requested during creation.
        AstaIndividualLeaderboard.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                data(pageNo);
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newTxt) {
                // Rows are only added in onResponse, which then creates the adapter. While the
                // list is empty the adapter field is still null, so this check avoids calling
                // getFilter on it.
                if (list.size() > 0) {
                    astaLeaderboardAdapter.getFilter().filter(newTxt);
                }
                return false;
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * Sends the page request only when Utils reports a connection; otherwise it shows Utils'
     * dialog. The loading overlay stays visible until either the success listener or the error
     * listener hides it.
     */
    public void data(final int pages) {
        if (Utils.isNetConnected(context)) {
            progress_bar.setVisibility(View.VISIBLE);
            String serverUrl = "http://203.0.113.10/app/lifeCykul/webservice/ashtachamma/familyLeaderboardPage.php";
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, serverUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("indipage_response", response);
                            try {
                                JSONObject object=new JSONObject(response);
                                String indirnk=object.getString("rank").trim();
                                String individualQW=object.getString("totalRecords").trim();
                                // Rank text is built as "<rank> of <totalRecords>", for example
                                // rank 3 of 25 records shows "3 of 25".
                                indirank.setText(indirnk+" of "+individualQW);
                                indi_totalmatch.setText(object.getString("totalMatches").trim());
                                JSONArray jsonArray=object.getJSONArray("individual");
                                Log.d("indiSize", jsonArray.length() + "");
                                for(int i=0;i<jsonArray.length();i++){
                                    sn++;
                                    AstaString as=new AstaString();
                                    JSONObject object1=jsonArray.getJSONObject(i);
                                    as.setId(""+sn);
                                    String riderIDchk=object1.getString("riderID").trim();
                                    // Color 1 flags the signed-in rider's own row, which the
                                    // adapter draws highlighted. The comparison is exact and
                                    // case-sensitive.
                                    if(riderID.equals(riderIDchk)){
                                        as.setColor(1);
                                    }else{
                                        as.setColor(0);
                                    }
                                    as.setRiderID(riderIDchk);
                                    as.setName(object1.getString("name").trim());
                                    as.setMatchplay(object1.getString("matches").trim());
                                    as.setMatchwin(object1.getString("wins").trim());
                                    as.setMatchloose(object1.getString("looses").trim());
                                    as.setMatchpoint(object1.getString("points").trim());
                                    as.setMobilenumber(object1.getString("mobileNumber").trim());
                                    list.add(as);
                                }
                                Log.d("MySize", list.size() + "");
                                // A new adapter is built over the whole accumulated list and
                                // attached with the vertical layout manager created in onCreate.
                                astaLeaderboardAdapter = new AstaLeaderboardAdapter(context, list, AstaIndividualLeaderboard.this);
                                recycle.setLayoutManager(linearLayoutManager);
                                recycle.setAdapter(astaLeaderboardAdapter);
                                astaLeaderboardAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // This sits outside the try block, so the overlay is hidden even when
                            // parsing throws a JSONException.
                            progress_bar.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress_bar.setVisibility(View.GONE);
                    Log.d("group_error", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("page", String.valueOf(pages));
                    Log.d("indiparams",params+"");
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Sets a 10-second socket timeout and keeps Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public void listClick(AstaString astaString) {
        Log.d("astadetail",eventID+","+astaString.getRiderID()+","+astaString.getName());
        PrefController.savePrefs("meventID", eventID, context);
        PrefController.savePrefs("mriderID", astaString.getRiderID(), context);
        PrefController.savePrefs("type", "leader", context);
        PrefController.savePrefs("mactivity", "Ashta Chamma", context);
        // The comparison ignores case here. When the tapped row is the signed-in rider, the label
        // is "My Activities"; otherwise it is "Activities".
        if(riderID.equalsIgnoreCase(astaString.getRiderID())){
            PrefController.savePrefs("mname", "My Activities", context);
        }else {
            PrefController.savePrefs("mname", "Activities", context);
        }
        PrefController.savePrefs("mmobno", "", context);
        PrefController.savePrefs("ridername", astaString.getName(), context);
        PrefController.savePrefs("mmobno", astaString.getMobilenumber(), context);
        PrefController.savePrefs("key","leaderBoard",context);
        PrefController.savePrefs("mdepartmentID",departmentID,context);
        Intent intent=new Intent(context,MyActivities.class);
        startActivity(intent);
    }
}
