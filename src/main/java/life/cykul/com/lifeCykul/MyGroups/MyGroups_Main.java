/*
 * Displays the user's groups and challenges as a single-column list. It fills the list by POSTing
 * the stored mobile number to a web service and turning the JSON reply into GroupModel objects for
 * an adapter. fetchDetails runs when the view is created, on swipe-to-refresh, and whenever a
 * "com.cykul.groups" broadcast arrives. The same reply sets the pending-request badge, the invite
 * text preference and the empty-state message. Tapping the header, the pending-request row or the
 * footer opens the create-group, pending-request or completed-challenges screen.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the swipe listener, so a pull-down gesture calls onRefresh, which runs the
 * same fetch as the first load.
 */
public class MyGroups_Main extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    LinearLayout newgroup, ll_nodata, footer;
    RecyclerView recycler_view;
    Context context;
    /**
     * Read from preferences once per view creation and sent as the only POST parameter, so a
     * number changed elsewhere is used only after the view is rebuilt.
     */
    String mno;
    RelativeLayout pendingrequest, rl_progress_center;
    TextView tv_pendingrequest, tv_nodata;
    /**
     * Kept as a field so that onDestroy can unregister the same instance that onCreateView
     * registered.
     */
    BroadcastReceiver receiver;
SwipeRefreshLayout swipeRefresh;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_my_groups_main, container, false);


        newgroup = v.findViewById(R.id.newgroup);
        pendingrequest = v.findViewById(R.id.pendingrequest);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
ll_nodata = v.findViewById(R.id.ll_nodata);
tv_nodata = v.findViewById(R.id.tv_nodata);
footer = v.findViewById(R.id.footer);
swipeRefresh.setOnRefreshListener(this);

        // context must be set before the preference read, the receiver registration and
        // fetchDetails, because all three use it.
        context = getActivity();
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        recycler_view=v.findViewById(R.id.recycler_view);
        rl_progress_center = v.findViewById(R.id.rl_progress_center);
    tv_pendingrequest =v.findViewById(R.id.tv_pendingrequest);

        newgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        startActivity(new Intent(context, Create_Group.class));
        }});

        // Any broadcast with this action reloads the list in place, using the same path as a
        // manual refresh.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchDetails();
            }
        };
        IntentFilter filter = new IntentFilter("com.cykul.groups");
        // Registered on the activity context stored above, and unregistered through that same
        // field in onDestroy.
        context.registerReceiver(receiver, filter);

        pendingrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,PendingRequest_screen.class));
            }
        });

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,Completed_challenges.class));
            }
        });

        // First load, done after all views are bound, because the response handlers touch the
        // badge, the list, the empty-state views and the swipe spinner.
        fetchDetails();

        Animation slide = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.left_slide);
        // Overrides the duration set in the animation resource, so the footer slides in over two
        // seconds.
        slide.setDuration(2000);
// start the animation
        footer.startAnimation(slide);

        return  v;
    }


    /**
     * Offline, it only stops the swipe spinner and shows the connectivity dialog. Online, it shows
     * a blocking progress dialog and builds a new request queue on each call. Every exit of the
     * network path dismisses the progress dialog and stops the spinner.
     */
    public void fetchDetails() {
        if(Utils.isNetConnected(context))
        {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            RequestQueue MyRequestQueue = Volley.newRequestQueue(context);
            String url = "https://203.0.113.10/app/lifeCykul/webservice/myGroup/myGroups.php";

            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("groups_response", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);

                        String status = object.getString("status");
                        String message = object.getString("message");
                       // optString yields "" when the key is absent, so a missing count takes the
                       // same path as "0".
                       final String pendCount = object.optString("pendingReq");


                        // The badge is shown for any other value, e.g. "3" shows 3. An empty or
                        // "0" count hides it entirely.
                        if (!pendCount.equals("") && !pendCount.equals("0") && !pendCount.isEmpty()) {
                            tv_pendingrequest.setText(pendCount);
                            tv_pendingrequest.setVisibility(View.VISIBLE);
                        }

                        else{
                            tv_pendingrequest.setVisibility(View.GONE);
                        }


                        // Saved before the status check, so the invite text is refreshed even when
                        // there are no groups; it is stored as "" if the field is absent.
                        PrefController.savePrefs("TeamInviteText",object.optString("inviteText"), context);
                        // status is compared as text, ignoring case, so "true" or "TRUE" shows the
                        // list. Any other value hides the list and shows the server's message
                        // instead.
                        if (status.equalsIgnoreCase("true")) {
                            ll_nodata.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // A missing "data" array throws JSONException. That skips to the catch
                            // block and leaves the previous list on screen.
                            JSONArray jobj = object.getJSONArray("data");

                            ArrayList<GroupModel> GroupList_array = new ArrayList<>();
                            for (int i = 0; i < jobj.length(); i++)
                            {

                                JSONObject obj = jobj.getJSONObject(i);

                                GroupModel Group = new GroupModel();

                                Group.setGroupID(obj.getString("id"));
                                Group.setChallengeName(obj.getString("challengeName"));
                                // Checked with isNull because getString on a JSON null returns the
                                // text "null", which would otherwise appear as the league name.
                                if(obj.isNull("leagueName")){
                                    Group.setLeaguename("");
                                }
                                else{
                                    Group.setLeaguename(obj.getString("leagueName"));
                                }
                                Group.setParticipantsCount(obj.getString("participantsCount"));
                                Group.setTarget(obj.getString("target"));
                                Group.setActivityBase(obj.getString("activityBased"));
                                Group.setIsFinished(obj.getString("isFinished"));
                                Group.setFinishedMsg(obj.getString("finishedMsg"));
                                Group.setCategory(obj.getString("category"));
                                // League items take their activity from "activity", all other
                                // categories from "activityName". For example, category "League"
                                // reads "activity". A missing or null value becomes "" in both
                                // cases.
                                if (obj.getString("category").equalsIgnoreCase("league")){
                                    if(obj.isNull("activity")){
                                        Group.setActivityName("");
                                    }
                                    else {
                                        Group.setActivityName(obj.getString("activity"));
                                    }
                                }
                                else{
                                    if(obj.isNull("activityName")){
                                        Group.setActivityName("");
                                    }
                                    else {
                                        Group.setActivityName(obj.getString("activityName"));
                                    }

                                }

                                GroupList_array.add(Group);

                            }

                            // A new adapter and layout manager replace the old ones on every
                            // successful fetch, so the whole list is rebuilt rather than updated.
                            Groups_list_Adapter adapter = new Groups_list_Adapter(GroupList_array,context,"");
                            // A span count of 1 makes the grid behave as a vertical single-column
                            // list.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);

                            recycler_view.setLayoutManager(mLayoutManager);
                            recycler_view.setAdapter(adapter);

                        }
                        else{
                            recycler_view.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                    // Reached after both a successful parse and a parse failure, so the swipe
                    // spinner stops either way.
                    swipeRefresh.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only stop the spinner and close the dialog. The user gets no
                    // message and the current list stays.
                    swipeRefresh.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobileNumber", mno);
                    Log.e("param", "" + params);
                    return params;
                }
            };
            MyRequestQueue.add(MyStringRequest);
            // With a maximum retry count of -1, a failed attempt is not retried.
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        else{
            swipeRefresh.setRefreshing(false);
            Utils.showDialog(context);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume", "true");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context captured in onCreateView; it must be the same context the receiver was
        // registered with.
        context.unregisterReceiver(receiver);
    }



    @Override
    public void onRefresh() {
        // Shares fetchDetails with the broadcast and the first load; the handlers there turn the
        // spinner off.
        fetchDetails();
    }

}
