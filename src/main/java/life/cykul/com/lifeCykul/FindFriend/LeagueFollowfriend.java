/*
 * Lists riders returned by a follow-request web service for one event and department, sorted by
 * name, with a search bar and a tap that opens the rider's profile. onCreate reads the intent
 * extras and the stored rider ID and mobile number, then getdata posts them; the response handler
 * builds MyContactmodel entries, sorts them and creates LeagueFollowfrndAdapter. Search text is
 * forwarded to that adapter's filter once it exists, and contactClick starts FriendProfileActivity
 * with the tapped rider's number.
 */
package life.cykul.com.lifeCykul.FindFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueFollowfriend extends AppCompatActivity implements LeagueFollowfrndAdapter.ContactclickInterface {
    RecyclerView recyclerview;
    MaterialSearchView search_view;
    TextView tv_name, tv_nodata;
    RelativeLayout rl_progress_center;
    LinearLayout ll_nodata;

    /**
     * mno is the current user's stored mobile number; it is sent as the follower and used to drop
     * the user's own entry from the results.
     */
    String mno, riderID, eventID, title, departmentID;
    /**
     * Appended to by each successful response in getdata; nothing here clears it.
     */
    ArrayList<MyContactmodel> contactlist = new ArrayList<>();
    LeagueFollowfrndAdapter leagueFollowfrndAdapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_followfriend);
        context = this;
        Toolbar toolbars = findViewById(R.id.toolbar);
        setSupportActionBar(toolbars);
        // The toolbar's up arrow is handled by onSupportNavigateUp, and the title is hidden
        // because tv_name shows the title extra instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerview = findViewById(R.id.recyclerview);
        search_view = findViewById(R.id.search_view);
        tv_name = findViewById(R.id.tv_name);
        rl_progress_center = findViewById(R.id.rl_progress_center);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);

        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");
        title = getIntent().getStringExtra("name");
        // Both values come from the "cykul" preferences and are only used as request parameters
        // and for the self-entry check.
        riderID = PrefController.loadPreferences("riderID", "cykul", LeagueFollowfriend.this);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        tv_name.setText(title);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The request starts at once; the adapter stays null until a successful response, which is
        // why the search listener checks for it.
        getdata();

        search_view.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (leagueFollowfrndAdapter != null) {
                    // Text typed before the data arrives is ignored, since no adapter exists yet
                    // to filter.
                    leagueFollowfrndAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the toolbar's search action to the MaterialSearchView so tapping it opens the
        // search bar.
        search_view.setMenuItem(item);
        return true;
    }

    public void getdata() {
        // A fresh request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(context);
        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/followRequestTile.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                // The status string is compared ignoring case, so "true" and
                                // "TRUE" both load the list; any other value shows the no-data
                                // layout.
                                if (resultStatus.equalsIgnoreCase("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    JSONArray reportStatusarray = jsonObject.getJSONArray("reportStatus");
                                    for (int i = 0; i < reportStatusarray.length(); i++) {
                                        JSONObject statusobject = reportStatusarray.getJSONObject(i);
                                        MyContactmodel myContactmodel = new MyContactmodel();
                                        String name1 = statusobject.getString("firstName");
                                        String name1trim = name1.trim();
                                        String name2 = statusobject.getString("lastName");
                                        String name2trim = name2.trim();
                                        String num = statusobject.getString("mobileNumber").trim();

                                        // skip the current user's own entry
                                        if (!num.equalsIgnoreCase(mno)) {
                                            // Joins the names with one space when both exist:
                                            // "Ann" and "Lee" give "Ann Lee", "" and "Lee" give
                                            // "Lee", and "Ann" with "" stays "Ann".
                                            if (!name2trim.equals("")) {
                                                if (name1trim.equals("")) {
                                                    name1trim = name2trim;
                                                } else {
                                                    name1trim = name1trim + " " + name2trim;
                                                }
                                            }

                                            // Spaces are removed inside the number, so "98765
                                            // 43210" becomes "9876543210".
                                            String number = num.replace(" ", "");
                                            if (number != null && name1trim != null) {
                                                if (!number.equals("") && !name1trim.equals("")) {
                                                    // Only entries with a non-empty name and a number of
                                                    // at least ten characters after space removal are
                                                    // kept; "12345" is dropped.
                                                    if (number.length() > 9) {
                                                        myContactmodel.setName(name1trim);
                                                        myContactmodel.setMobile(number);
                                                        // The remaining fields are read as trimmed strings;
                                                        // a missing key throws JSONException and ends the
                                                        // loop.
                                                        myContactmodel.setRiderID(statusobject.getString("rider_id").trim());
                                                        myContactmodel.setFollowing(statusobject.getString("following").trim());
                                                        myContactmodel.setRequestsent(statusobject.getString("requestsent").trim());
                                                        myContactmodel.setBlock(statusobject.getString("block").trim());
                                                        myContactmodel.setLcmember(statusobject.getString("lcmember").trim());

                                                        contactlist.add(myContactmodel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Sorts alphabetically by display name ignoring case, so "bob"
                                    // comes before "Carl".
                                    Collections.sort(contactlist, new Comparator<MyContactmodel>() {
                                        @Override
                                        public int compare(MyContactmodel myContactmodel1, MyContactmodel myContactmodel2) {
                                            return myContactmodel1.getName().compareToIgnoreCase(myContactmodel2.getName());
                                        }
                                    });
                                    // A new adapter is built on each successful response, and the
                                    // search listener uses it from then on.
                                    leagueFollowfrndAdapter = new LeagueFollowfrndAdapter(context, contactlist, LeagueFollowfriend.this);
                                    recyclerview.setAdapter(leagueFollowfrndAdapter);
                                    leagueFollowfrndAdapter.notifyDataSetChanged();

                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // On a parse error, entries added so far remain in contactlist,
                                // but no sort or adapter setup happens for this response.
                                e.printStackTrace();
                            }
                            // Runs after success, the no-data case and a parse error alike, so the
                            // spinner is hidden once any response arrives.
                            rl_progress_center.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error only hides the spinner; the list and no-data views
                            // are left as they were.
                            rl_progress_center.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // follower is the user's mobile number, rider_id the stored rider ID, and
                    // challengeID carries the eventID extra.
                    params.put("follower", mno);
                    params.put("rider_id", riderID);
                    params.put("challengeID", eventID);
                    params.put("departmentID", departmentID);
                    Log.e("followparam", params.toString());
                    return params;
                }
            };
            queue.add(request);
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
            request.setRetryPolicy(policy);
            // Disables Volley's response cache, so each call fetches fresh data from the server.
            request.setShouldCache(false);
        } else {
            recyclerview.setVisibility(View.GONE);
            rl_progress_center.setVisibility(View.GONE);
            // With no connection, no request is sent: the list and spinner are hidden and the
            // no-data layout is shown.
            ll_nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen when the toolbar's up arrow is pressed.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void contactClick(MyContactmodel myContactmodel) {
        String number = myContactmodel.getMobile().trim();

        // A blank or whitespace-only number opens nothing; otherwise the trimmed number is passed
        // to the profile screen as "friendnum".
        if (!number.isEmpty()) {
            Intent intent=new Intent(context, FriendProfileActivity.class);
            intent.putExtra("friendnum",number);
            context.startActivity(intent);
        }

    }
}
