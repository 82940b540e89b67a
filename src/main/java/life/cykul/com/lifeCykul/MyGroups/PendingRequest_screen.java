/*
 * Shows the signed-in rider's pending group invitations and lets them accept or decline each one
 * through a remote web service. onCreate binds the views, reads the stored mobile number and rider
 * ID, and then calls fetchDetails. fetchDetails posts the mobile number and turns the returned
 * JSON array into GroupModel rows for PendingRequestAdapter, and pulling to refresh repeats that
 * fetch. The adapter calls back into Click, which sends a choice either to acceptdecline or
 * straight to assignedtoGroup. acceptdecline can in turn open the payment screen or chain into
 * assignedtoGroup, and completed actions usually send the "com.cykul.groups" broadcast and close
 * the screen.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyGroups.Adapters.PendingRequestAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the pull-to-refresh listener and the adapter's click callback, so swipe gestures
 * and row buttons all end up in methods of this activity.
 */
public class PendingRequest_screen extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PendingRequestAdapter.pendingInterface {
    RecyclerView recyclerView;
    Context context;
    /**
     * Both values are read from preferences once in onCreate. When nothing is stored, mno falls
     * back to "cykul" and rider_id to an empty string, and those fallbacks are what get posted.
     */
    String mno, rider_id;
    LinearLayout ll_nodata;
    /**
     * Centered loading indicator. Every completion path of fetchDetails hides it: a loaded list, a
     * server "no data" reply, a network error, a parse failure, or being offline.
     */
    RelativeLayout rl_progress_center;
    SwipeRefreshLayout swipeRefresh;
    TextView tv_nodata, tv_appname;
    ImageView iv_nodata;

    /**
     * The views must be bound before fetchDetails runs, because its callbacks and its offline
     * branch touch swipeRefresh, rl_progress_center and the no-data views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_based_activities);
        context = PendingRequest_screen.this;
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        swipeRefresh.setOnRefreshListener(this);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        // The no-data area comes from a shared layout, and only its text is used here, so the
        // image is hidden.
        iv_nodata.setVisibility(View.GONE);
        tv_appname.setText("Pending Requests");
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        rider_id = PrefController.loadPreferences("riderID", "", PendingRequest_screen.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fetchDetails();
    }

    /**
     * Reloads the whole list on each call. A new adapter replaces the old one instead of updating
     * it, so after a refresh the list holds only the entries the server returned this time.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(PendingRequest_screen.this)) {
            // A fresh request queue is created on every call rather than shared between requests.
            RequestQueue queue = Volley.newRequestQueue(PendingRequest_screen.this);

            StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/fetGroupRequests.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("pending_response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");
                        String message = object.getString("message");
                        // status is compared as text, so "true" in any letter case counts as
                        // success. Any other value shows the server's message in the no-data area
                        // instead of the list.
                        if (status.equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = object.getJSONArray("data");
                            ArrayList<GroupModel> pendingl = new ArrayList<>();

                            // Every key is read with getString, which throws when the key is
                            // missing. One incomplete entry ends the loop and the adapter is not
                            // replaced; control falls to the catch and then to the spinner reset
                            // below.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                GroupModel model = new GroupModel();
                                model.setGroupID(jsonObject.getString("groupID"));
                                model.setChallengeName(jsonObject.getString("challengeName"));
                                model.setParticipationFee(jsonObject.getString("participationFee"));
                                model.setTarget(jsonObject.getString("target"));
                                model.setEndDate(jsonObject.getString("endDate"));
                                model.setActivityBase(jsonObject.getString("activityBased"));
                                model.setAdminName(jsonObject.getString("adminName"));
                                model.setCategory(jsonObject.getString("category"));
                                model.setTeamsize(jsonObject.getString("teamSize"));
                                model.setInvitemsg(jsonObject.getString("message"));
                                // League invitations use different field names: the activity comes
                                // from "activity", the start date from "lStartDate", and only
                                // leagues set a league name. For example, an entry with category
                                // "League" takes this branch, while "pay" takes the else branch.
                                if (jsonObject.getString("category").equalsIgnoreCase("league")) {
                                    model.setActivityName(jsonObject.getString("activity"));
                                    model.setStartDate(jsonObject.getString("lStartDate"));
                                    model.setMaxTeamSize(jsonObject.getString("maxTeamSize"));
                                    model.setLeaguename(jsonObject.getString("leagueName"));
                                } else {
                                    model.setActivityName(jsonObject.getString("activityName"));
                                    model.setStartDate(jsonObject.getString("startDate"));
                                    model.setMaxTeamSize(jsonObject.getString("maxTeamSize"));
                                }
                                pendingl.add(model);
                            }
                            PendingRequestAdapter adapter = new PendingRequestAdapter(pendingl, context, PendingRequest_screen.this);
                            // A grid with a span count of 1 lays the rows out as a single vertical
                            // list.
                            GridLayoutManager manager = new GridLayoutManager(PendingRequest_screen.this, 1);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);

                        } else {
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(message);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after both success and a parse failure, so neither the pull-to-refresh
                    // spinner nor the center loader stays visible once a response arrives.
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The only value sent is the mobile number cached in onCreate.
                    params.put("mobileNumber", mno);
                    Log.e("param", "" + params);
                    return params;
                }

            };

            queue.add(sr);
            // The retry count is negative, so under Volley's default retry policy the first
            // failure is not retried and goes straight to onErrorResponse.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        } else {
            // When offline, the spinners stop and the shared connectivity dialog appears; the
            // current list is left unchanged.
            swipeRefresh.setRefreshing(false);
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(PendingRequest_screen.this);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                PendingRequest_screen.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        fetchDetails();
    }

    /**
     * Accepting a "pay" or "nopay" group goes through the accept/decline service first. Accepting
     * any other category, such as a league, skips that service and assigns the rider directly. Any
     * non-accept type always goes through the service, whatever the category, and both type and
     * category comparisons ignore case.
     */
    @Override
    public void Click(GroupModel model, String type) {
        if (type.equalsIgnoreCase("accept")) {
            if (model.getCategory().equalsIgnoreCase("pay") || model.getCategory().equalsIgnoreCase("nopay")) {
                acceptdecline(type, model.getGroupID(), model.getCategory(), model.getParticipationFee());
            } else {
                assignedtoGroup(model.getGroupID(), model.getCategory());
            }
        } else {
            acceptdecline(type, model.getGroupID(), model.getCategory(), model.getParticipationFee());
        }
    }

    /**
     * Posts the rider's choice for one group. type is sent exactly as the adapter passed it, so
     * the server receives "accept" or whichever other value the adapter uses. The progress dialog
     * is cancelled on every response, parse failure and network error.
     */
    public void acceptdecline(final String type, final String gid, final String category, final String fee) {
        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Checking Please wait...");
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/acceptDecline.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("ac_response", response);
                    progressDialog.cancel();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String mgs = jsonObject.getString("message");
                        // On success, an accepted paid group opens Payment_Details_Screen with the
                        // fee and group ID and leaves this screen open. An accepted free group
                        // chains into assignedtoGroup, so two requests run one after the other. A
                        // decline closes the screen, sends the groups broadcast and shows the
                        // server's message.
                        if (status.equalsIgnoreCase("true")) {
                            if (type.equalsIgnoreCase("accept")) {
                                if (category.equalsIgnoreCase("pay")) {
                                    Intent intent = new Intent(context, Payment_Details_Screen.class);
                                    intent.putExtra("fee", fee);
                                    intent.putExtra("groupId", gid);
                                    context.startActivity(intent);
                                } else {
                                    assignedtoGroup(gid, category);
                                }
                            } else {
                                PendingRequest_screen.this.finish();
                                Intent intent = new Intent();
                                // The broadcast carries an empty bundle under "timerdata", and
                                // receivers pick it up only by the action string
                                // "com.cykul.groups".
                                intent.putExtra("timerdata", new Bundle());
                                intent.setAction("com.cykul.groups");
                                context.sendBroadcast(intent);
                                Toast.makeText(context, mgs, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // When the server refuses, an accept shows the message in a dialog and
                            // keeps the screen open. A decline still broadcasts and closes the
                            // screen, without showing the message.
                            if (type.equalsIgnoreCase("accept")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle("LifeCykul");
                                alertDialog.setMessage(mgs);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.show();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("timerdata", new Bundle());
                                intent.setAction("com.cykul.groups");
                                context.sendBroadcast(intent);
                                finish();

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.cancel();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("groupID", gid);
                    // The mobile number is read again from preferences here instead of using the
                    // cached mno; both reads use the same key and fallback.
                    params.put("mobileNumber", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("type", type);
                    Log.e("param", "" + params);
                    return params;
                }
            };
            queue.add(sr);
            // Uses the same no-retry policy as the list fetch.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        } else {

            Utils.showDialog(context);
        }
    }

    /**
     * Adds the rider to the group, identified by rider ID rather than mobile number. It is reached
     * from Click for categories other than pay and nopay, and from acceptdecline after a free
     * group is accepted.
     */
    public void assignedtoGroup(final String gId, final String category) {
        if (Utils.isNetConnected(PendingRequest_screen.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(PendingRequest_screen.this);
            StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/assignedtoGroup.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("res", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        // This service replies with resultStatus and reportStatus instead of
                        // status and message. reportStatus is shown as a toast in both outcomes.
                        String resultStatus = object.getString("resultStatus");
                        String reportStatus = object.getString("reportStatus");
                        // Only a success broadcasts and closes the screen; a failure leaves the
                        // pending list as it was.
                        if (resultStatus.equalsIgnoreCase("true")) {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("timerdata", new Bundle());
                            intent.setAction("com.cykul.groups");
                            context.sendBroadcast(intent);
                            finish();
                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only closes the dialog, with no message shown to the rider.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", rider_id);
                    params.put("groupID", gId);
                    params.put("category", category);
                    Log.e("assaignparam", "" + params);
                    return params;
                }
            };
            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        } else {

            // No progress dialog has been shown on this path, so only the connectivity prompt
            // appears.
            Utils.showDialog(context);
        }
    }
}
