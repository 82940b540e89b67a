/*
 * Lists the user's finished challenges and groups fetched from a web service, and also handles
 * accept and decline actions raised through PendingRequestAdapter.pendingInterface. onCreate wires
 * the views, reads the stored mobile number into mno and calls fetchDetails; swipe-to-refresh
 * repeats that call through onRefresh. fetchDetails posts the number, turns each entry of the
 * returned data array into a GroupModel and hands the list to a single-column Groups_list_Adapter,
 * or shows the server's message in the no-data panel. Click posts a group id, the mobile number
 * and an action type. Depending on the action and the returned status, it then opens payment
 * details, shows the server's message or closes the screen.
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

import life.cykul.com.lifeCykul.MyGroups.Adapters.Groups_list_Adapter;
import life.cykul.com.lifeCykul.MyGroups.Adapters.PendingRequestAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so a pull-to-refresh reruns fetchDetails, and pendingInterface so
 * Click receives a group together with an action type.
 */
public class Completed_challenges extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PendingRequestAdapter.pendingInterface {
Context context;
/**
 * Mobile number loaded once in onCreate and posted by every fetchDetails call.
 */
String mno;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView tv_appname;
    RelativeLayout rl_progress_center;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_based_activities);
        context=this;
        recyclerView=findViewById(R.id.mRecyclerView);
        swipeRefresh=findViewById(R.id.swipeRefresh);
        tv_appname=findViewById(R.id.tv_appname);
        swipeRefresh.setOnRefreshListener(this);
        rl_progress_center=findViewById(R.id.rl_progress_center);
        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);
        tv_appname.setText("Completed Challenges");
        // Must be loaded before fetchDetails runs, because the request's getParams puts mno into
        // the form body.
        mno= PrefController.loadPreferences("mobileNumber","cykul",context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fetchDetails();
    }

    /**
     * Without a connection, it clears both progress indicators and calls Utils.showDialog.
     * Otherwise it builds a new RequestQueue for this one POST. The success path, the JSON-error
     * path and the network-error path each end by stopping the swipe spinner and hiding the centre
     * progress view.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(this)) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/finishedGroups.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("pending_response", response);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // getString throws JSONException when status or message is missing, which
                        // jumps to the catch; the spinners below are still cleared after it.
                        String res_status = jobj.getString("status");
                        String res_message = jobj.getString("message");
                        // Status is compared as text and case-insensitively, so "true" and "TRUE"
                        // both count as success.
                        if (res_status.equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jobj.getJSONArray("data");
                            ArrayList<GroupModel> lis = new ArrayList<>();
                            // A missing key in any one entry throws and abandons the whole loop,
                            // so no adapter is set for that response.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                GroupModel groupModel = new GroupModel();
                                groupModel.setGroupID(obj.getString("id"));
                                groupModel.setChallengeName(obj.getString("challengeName"));
                                groupModel.setParticipantsCount(obj.getString("participantsCount"));
                                groupModel.setActivityName(obj.getString("activityName"));
                                groupModel.setTarget(obj.getString("target"));
                                groupModel.setActivityBase(obj.getString("activityBased"));
                                groupModel.setIsFinished(obj.getString("isFinished"));
                                groupModel.setFinishedMsg(obj.getString("finishedMsg"));
                                groupModel.setCategory(obj.getString("category"));
                                // Overwrites the activity name set a few lines above. When
                                // category is league in any case, the name comes from the activity
                                // key; otherwise it comes from activityName again. Example:
                                // category "League" with activity "Cycling" gives the activity
                                // name Cycling.
                                if (obj.getString("category").equalsIgnoreCase("league")){
                                    groupModel.setActivityName(obj.getString("activity"));
                                }else {
                                    groupModel.setActivityName(obj.getString("activityName"));
                                }
                                lis.add(groupModel);
                            }
                            // Each successful response builds a new adapter, which receives the
                            // mode string completed, and a one-column GridLayoutManager, replacing
                            // what the previous fetch showed.
                            Groups_list_Adapter adapter=new Groups_list_Adapter(lis,context,"completed");
                            GridLayoutManager lLayout = new GridLayoutManager(context, 1);
                            recyclerView.setLayoutManager(lLayout);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }else {
                            // On a non-true status, the server's message text is shown in the
                            // no-data panel.
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(res_message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                    Map<String, String> params = new HashMap<>();
                    params.put("mobileNumber", mno);
                    Log.e("param",""+params);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // Under DefaultRetryPolicy, a max retry count of -1 leaves no retry attempt, so a
            // single failure goes straight to the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        } else {
            // Offline: both progress indicators are cleared before the dialog, so a
            // pull-to-refresh does not leave the spinner running.
            swipeRefresh.setRefreshing(false);
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        fetchDetails();
    }

    @Override
    public void Click(GroupModel groupModel, String type) {
        if (Utils.isNetConnected(context)) {
            // Held final so both listeners can cancel it; it is cancelled after a parsed response,
            // after a JSON parse error and after a network error.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Checking Please wait...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/acceptDecline.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("ac_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String res_status = jsonObject.getString("status");
                        String res_message = jsonObject.getString("message");
                        if (res_status.equalsIgnoreCase("true")) {
                            // A successful accept leads to payment, passing the group's
                            // participation fee and id as the fee and groupId extras; any other
                            // type closes this activity instead.
                            if (type.equalsIgnoreCase("accept")){
                                Intent intent = new Intent(context, Payment_Details_Screen.class);
                                intent.putExtra("fee",groupModel.getParticipationFee());
                                intent.putExtra("groupId",groupModel.getGroupID());
                                context.startActivity(intent);
                            }else {
                                finish();
                            }
                            // The server's message is toasted on both success paths, after the
                            // next screen is started or this one is finished.
                            Toast.makeText(context, res_message, Toast.LENGTH_SHORT).show();
                        }else {
                            // On a non-true status, accept shows the server's message in a dialog
                            // and keeps the screen open, while any other type still closes it.
                            if (type.equalsIgnoreCase("accept")){
                                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle("LifeCykul");
                                alertDialog.setMessage(res_message);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }else {
                                finish();
                            }
                        }
                        progressDialog.cancel();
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
                    Map<String, String> params = new HashMap<>();
                    params.put("groupID", groupModel.getGroupID());
                    // The mobile number is read from preferences again here rather than taken from
                    // mno.
                    params.put("mobileNumber", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("type", type);
                    Log.e("param", "" + params);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The same no-retry policy as in fetchDetails: one failed attempt goes to the error
            // listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        } else {
            // Offline: no progress dialog is opened, and only Utils.showDialog is called.
            Utils.showDialog(context);
        }
    }
}
