/*
 * Shows a group's leaderboard as a fragment: onCreateView reads the group id, category,
 * comma-separated activity list and league name from the arguments, sets the activity header and
 * starts fetchDetails("All"). fetchDetails posts the group, activity and rider id to the
 * leaderboard web service, then rebuilds the column headers and the ranked list from the JSON
 * reply. The fields activity, mode, tabsOrder and dummyList carry the chosen activity between the
 * header, the picker dialog and later requests. Pull-to-refresh reloads "All". Picking an activity
 * in the dialog calls ActivityClick, which reloads for that activity. Tapping a row calls
 * listClick, which stores the rider's details in preferences and opens GroupMyActivities.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.MyGroups.Adapters.groups_leaderboardAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.recordActivity.ActivityAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the refresh listener, the picker's ActivityInterface and the row click ListInterface, so
 * the adapters and the SwipeRefreshLayout call back into these methods.
 */
public class MyGroups_Leaderboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ActivityAdapter.ActivityInterface, groups_leaderboardAdapter.ListInterface {


    RecyclerView overallRecyclerView;
    SwipeRefreshLayout smartRefresh;
    LinearLayout groupinfo;
    LinearLayout ll_nodata, leader_act;
    RelativeLayout rl_progress_center;
    CardView main_card, asta_card;
    TextView tv_nodata, distanceValue, attemptsValue,
            actname, rewardValue, tv_act_name;
    Context context;
    ImageView img_activity;
    RelativeLayout valueLayout;
    /**
     * groupid comes from the "groupId" argument and is sent with every request. rider_id is the
     * signed-in rider read from preferences and is compared against tapped rows.
     */
    String groupid = "", rider_id;
    /**
     * activity starts empty and is overwritten by the "activityName" of each server reply.
     * category is the "category" argument and controls whether rewards show.
     */
    String activity = "", category = "";
    /**
     * Comma-separated activity names from the "activity" argument, e.g. "Walk,Run".
     * getActivityData replaces an empty value with a default list.
     */
    String tabsOrder = "";
    /**
     * Display name of the activity last picked in the dialog. It is also the value sent as
     * "activity" for that reload.
     */
    String mode = "";
    /**
     * tabsOrder split on commas. Its size decides whether the header shows one activity or "All",
     * and whether tapping it opens the picker.
     */
    List<String> dummyList;
    AlertDialog alertDialog, dialog;
    /**
     * Header title for the league. An empty string hides the title view.
     */
    String leagueName = "";

    /**
     * Views are looked up before the arguments are read, because the league name and activity
     * header are written straight into them.
     */
    public View onCreateView(LayoutInflater i, ViewGroup vg, Bundle b) {

        View v = i.inflate(R.layout.activity_my_groups_leaderboard, vg, false);

        // The host activity is used as the context for preferences, Volley, dialogs and intents
        // throughout the fragment.
        context = getActivity();
        rider_id = PrefController.loadPreferences("riderID", "", context);
        smartRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
        main_card = (CardView) v.findViewById(R.id.main_card);
        asta_card = (CardView) v.findViewById(R.id.asta_card);

        overallRecyclerView = (RecyclerView) v.findViewById(R.id.overallRecyclerView);
        rl_progress_center = (RelativeLayout) v.findViewById(R.id.rl_progress_center);
        ll_nodata = (LinearLayout) v.findViewById(R.id.ll_nodata);

        tv_nodata = (TextView) v.findViewById(R.id.tv_nodata);
        distanceValue = (TextView) v.findViewById(R.id.distanceValue);
        attemptsValue = (TextView) v.findViewById(R.id.attemptsValue);
        actname = (TextView) v.findViewById(R.id.actname);

        groupinfo = (LinearLayout) v.findViewById(R.id.groupinfo);
        rewardValue = (TextView) v.findViewById(R.id.rewardValue);

        img_activity = (ImageView) v.findViewById(R.id.img_activity);
        tv_act_name = (TextView) v.findViewById(R.id.tv_act_name);
        leader_act = (LinearLayout) v.findViewById(R.id.leader_act);
        valueLayout = (RelativeLayout) v.findViewById(R.id.valueLayout);

        // getArguments() must be set with these four keys before the fragment is shown.
        groupid = getArguments().getString("groupId");
        category = getArguments().getString("category");
        tabsOrder = getArguments().getString("activity");
        leagueName = getArguments().getString("leagueName");

        // equalsIgnoreCase on an empty literal is a plain emptiness test here.
        if(leagueName.equalsIgnoreCase(""))
        {
            actname.setVisibility(View.GONE);
        }
        else
        {
            actname.setVisibility(View.VISIBLE);
            actname.setText(leagueName);
        }

        smartRefresh.setOnRefreshListener(this);
        rider_id = PrefController.loadPreferences("riderID", "", context);
        // The first load always asks for all activities. The reply arrives later through Volley's
        // listener, after this method has returned.
        fetchDetails("All");

        // Opens the group's settings screen and passes only the group id.
        groupinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, GroupSettings.class);
                i.putExtra("groupId", groupid);
                context.startActivity(i);
            }
        });

        // Splitting "Walk,Run" gives ["Walk","Run"]. Splitting "" gives [""], a one-item list
        // whose entry is empty.
        String sep = ",";
        String[] order = tabsOrder.split(sep);
        dummyList = new ArrayList(Arrays.asList(order));

        // activity is filled only by the server reply, which cannot arrive while onCreateView
        // runs, so the first branch is the one taken here.
        if (activity.isEmpty()) {
            // With a single activity, e.g. "Run", the header reads "Running" with the run icon.
            // The setText(mode) calls inside the branches are overwritten by the setText(activity)
            // that follows them.
            if (dummyList.size() == 1) {
                String act = dummyList.get(0);
                if (act.equalsIgnoreCase("Walk")) {
                    activity = "Walking";
                    tv_act_name.setText(mode);
                    img_activity.setImageResource(R.drawable.activity_walk_white);
                } else if (act.equalsIgnoreCase("Run")) {
                    activity = "Running";
                    tv_act_name.setText(mode);
                    img_activity.setImageResource(R.drawable.activity_run_white);
                } else if (act.equalsIgnoreCase("Cycle")) {
                    activity = "Cycling";
                    tv_act_name.setText(mode);
                    img_activity.setImageResource(R.drawable.activity_cycle_white);
                } else if (act.equalsIgnoreCase("Plank")) {
                    activity = "Plank";
                    tv_act_name.setText(mode);
                    img_activity.setImageResource(R.drawable.plank_icon_white);
                } else if (act.equalsIgnoreCase("Stair Climbing")) {
                    activity = "Stair Climbing";
                    tv_act_name.setText(mode);
                    img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
                }  else if (act.contains("Cube")) {
                    activity = "Rubik's Cube";
                    tv_act_name.setText(mode);
                } else {
                    activity = act;
                    tv_act_name.setText(mode);
                    img_activity.setImageResource(R.drawable.leader_activity_icon_white);
                }
                tv_act_name.setText(activity);
            } else {
                // Several activities mean the board opens on the combined "All" view.
                tv_act_name.setText("All");
            }

        } else {
            // Maps the activity to its icon. The "Cube" case replaces the text and leaves the
            // image unchanged.
            tv_act_name.setText(activity);
            if (activity.equalsIgnoreCase("Walking")) {
                img_activity.setImageResource(R.drawable.activity_walk_white);
            } else if (activity.equalsIgnoreCase("Running")) {
                img_activity.setImageResource(R.drawable.activity_run_white);
            } else if (activity.equalsIgnoreCase("Cycling")) {
                img_activity.setImageResource(R.drawable.activity_cycle_white);
            } else if (activity.equalsIgnoreCase("Plank")) {
                img_activity.setImageResource(R.drawable.plank_icon_white);
            } else if (activity.equalsIgnoreCase("Stair Climbing")) {
                img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
            } else if (activity.contains("Cube")) {
                tv_act_name.setText("Rubik's Cube");
            } else {
                img_activity.setImageResource(R.drawable.leader_activity_icon_white);
            }
        }


        // The header opens the picker only when there is more than one activity to choose from.
        // With a single activity it does nothing.
        leader_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dummyList.size() > 1) {
                    final List<String> data = new ArrayList<String>();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    View view1 = LayoutInflater.from(context).inflate(R.layout.bottem_activity, null, false);
                    builder1.setView(view1);
                    TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                    tv_name.setText(R.string.select_activity);
                    ImageView img_down = (ImageView) view1.findViewById(R.id.img_down);
                    img_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    img_down.setVisibility(View.GONE);
                    RecyclerView rv_activity = (RecyclerView) view1.findViewById(R.id.rv_activity);
                    // The list is "All" followed by one entry per name in tabsOrder. Each row's
                    // tap reaches ActivityClick through this fragment.
                    ArrayList<DataList> lists = getActivityData();
                    rv_activity.setAdapter(new ActivityAdapter(lists, getActivity(), MyGroups_Leaderboard.this));
                    rv_activity.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // Kept in a field so that ActivityClick can dismiss it after a choice.
                    alertDialog = builder1.create();
                    alertDialog.show();
                }
            }
        });
        return v;
    }


    /**
     * Builds the picker rows. Comparisons use the trimmed name, but the untrimmed name is stored,
     * so "Walk, Run" yields "All", "Walk" and " Run" with the walk and run icons.
     */
    public ArrayList<DataList> getActivityData() {
        ArrayList<DataList> listData = new ArrayList<>();
        Log.e("Bottom_Sheet_Fragment", "" + tabsOrder);
        String name = "Walk,Run,Cycle,Plank";
        // An empty list of tabs falls back to the four default activities. This also permanently
        // replaces the field's value.
        if (tabsOrder.equalsIgnoreCase("")) {
            tabsOrder = name;
        }
        listData.add(new DataList("All", R.drawable.all_list_data));
        String sep = ",";
        String str = tabsOrder;
        String[] strp = str.split(sep);
        for (String s : strp) {
            if (s.trim().equalsIgnoreCase("Walk")) {
                listData.add(new DataList(s, R.drawable.lined_walk_icon));
            } else if (s.trim().equalsIgnoreCase("Run")) {
                listData.add(new DataList(s, R.drawable.lined_run_icon));
            } else if (s.trim().equalsIgnoreCase("Cycle")) {
                listData.add(new DataList(s, R.drawable.lined_cycle_icon));
            } else if (s.trim().equalsIgnoreCase("Plank")) {
                listData.add(new DataList(s, R.drawable.plank_lined));
            } else if (s.trim().equalsIgnoreCase("Stair Climbing")) {
                listData.add(new DataList(s, R.drawable.stair_climb_lined));
            } else if (s.trim().contains("Cube")) {
                listData.add(new DataList(s, R.drawable.rubiks_cube_lined_icon));
            } else if (s.trim().equalsIgnoreCase("Push-Ups")) {
                listData.add(new DataList(s, R.drawable.push_ups_lined_icon));
            } else if (s.trim().equalsIgnoreCase("Surya Namaskar")) {
                listData.add(new DataList(s, R.drawable.surya_namaskara_lined_icon));
            } else if (s.trim().equalsIgnoreCase("Flat Foot Squat")) {
                listData.add(new DataList(s, R.drawable.squats_lined_icon));
            } else if (s.trim().equalsIgnoreCase("More")) {
                listData.add(new DataList(s, R.drawable.icon_more_));
            } else {
                // Names not listed above get the generic activity icon.
                listData.add(new DataList(s, R.drawable.leader_activity_icon));
            }
        }

        return listData;

    }


    /**
     * Sends a form POST and fills the list on success. With no connection it shows the no-internet
     * message without sending a request. act is passed through unchanged as the "activity"
     * parameter.
     */
    private void fetchDetails(final String act) {
        if (Utils.isNetConnected(context)) {
            // A new request queue is created on every call, once per load or refresh.
            RequestQueue request = Volley.newRequestQueue(context);

            StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/webservice/myGroup/myLeaderboard.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("ResponseHome", "" + response);
                    try {

                        // Reads "status", "message", "activityName" and "isRewardsEnable" before
                        // checking the status, so a reply without any of them jumps to the catch
                        // block.
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");
                        String message = object.getString("message");
                        String activityName = object.getString("activityName");
                        // The server's activity name is kept and later stored by listClick, so a
                        // tap on a row refers to the activity last returned.
                        activity = activityName;
                        String gRewardEn = object.getString("isRewardsEnable");
                        if (status.equalsIgnoreCase("true")) {
                            JSONArray data = object.getJSONArray("data");
                            // "activityBased" is read only on success. A value of "Mind" switches
                            // the columns to Played/Won when the name matches none of the earlier
                            // cases.
                            String activitybase = object.getString("activityBased");
                            // Column headers depend on the kind of activity being ranked
                            if (activity.equalsIgnoreCase("Walk") || activity.equalsIgnoreCase("Run") || activity.equalsIgnoreCase("Cycle")) {
                                distanceValue.setText("Distance\n(KM)");
                                attemptsValue.setVisibility(View.GONE);
                            } else if (activity.equalsIgnoreCase("Plank") || activity.equalsIgnoreCase("Rubik's Cube") || activity.equalsIgnoreCase("Flat Foot Squat")) {
                                distanceValue.setText("Duration\n(Min)");
                                attemptsValue.setVisibility(View.GONE);

                                // Cube results show an "Attempts" column beside the duration.
                                if(activity.contains("Cube"))
                                {
                                    attemptsValue.setVisibility(View.VISIBLE);
                                    attemptsValue.setText("Attempts");
                                }

                            } else if (activity.equalsIgnoreCase("Push-Ups") || activity.equalsIgnoreCase("Surya Namaskar")) {
                                distanceValue.setText("Sets");
                                attemptsValue.setVisibility(View.GONE);

                                // Push-Ups relabels the single column to "Push-Ups". Surya
                                // Namaskar keeps "Sets".
                                if (activity.equalsIgnoreCase("Push-Ups")) {
                                    distanceValue.setText("Push-Ups");
                                } else if (activity.equalsIgnoreCase("Surya Namaskar")) {
                                    distanceValue.setText("Sets");
                                }

                            }else if(activity.equalsIgnoreCase("Stair Climbing"))
                            {
                                distanceValue.setText("Steps");
                                attemptsValue.setVisibility(View.GONE);
                            }
                            else if (activitybase.equalsIgnoreCase("Mind")) {
                                distanceValue.setText("Played");
                                attemptsValue.setVisibility(View.VISIBLE);
                                attemptsValue.setText("Won");
                            } else {
                                distanceValue.setText("Distance\n(KM)");
                                attemptsValue.setVisibility(View.GONE);
                            }
                            // Each entry of "data" becomes one GroupModel. A missing key in any
                            // entry stops parsing there, and the list is left as it was.
                            ArrayList<GroupModel> myleaderList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object1 = data.getJSONObject(i);
                                GroupModel model = new GroupModel();
                                // The display name joins first and last name with a space.
                                model.setName(object1.getString("firstName") + " " + object1.getString("lastName"));
                                model.setDistance(object1.getString("distance"));
                                model.setMriderId(object1.getString("rider_id"));
                                model.setMmobNo(object1.getString("mobileNumber"));
                                model.setMvalue(object1.getString("matches"));
                                model.setMlvalue(object1.getString("looses"));
                                model.setWvalue(object1.getString("wins"));
                                model.setPtsvalue(object1.getString("points"));
                                model.setAttempts(object1.getString("attempts"));
                                model.setDuration(object1.getString("duration"));
                                model.setSets(object1.getString("sets"));

                                // Every row carries the same activity, activity base and category,
                                // so the adapter can choose the columns per row.
                                model.setActivityName(activity);
                                model.setActivityBase(activitybase);
                                model.setCategory(category);

                                // The reward column shows only when rewards are enabled and the
                                // category is "pay". For example, isRewardsEnable "true" with
                                // category "free" gives a reward of "0" and a hidden column.
                                if (gRewardEn.equalsIgnoreCase("true")) {
                                    model.setReward(object1.getString("reward"));
                                    rewardValue.setVisibility(View.VISIBLE);
                                    rewardValue.setText("Reward\n" + getResources().getString(R.string.rupee));

                                    if (!category.equalsIgnoreCase("pay")) {
                                        model.setReward("0");
                                        rewardValue.setVisibility(View.GONE);
                                    }

                                } else {
                                    model.setReward("0");
                                    rewardValue.setVisibility(View.GONE);
                                }

                                myleaderList.add(model);

                            }

                            // The adapter is replaced on every load rather than updated. This
                            // fragment is passed as the ListInterface for row taps.
                            groups_leaderboardAdapter adapter = new groups_leaderboardAdapter(context, myleaderList, MyGroups_Leaderboard.this);
                            // A one-column grid lays the rows out like a vertical list.
                            GridLayoutManager manager1 = new GridLayoutManager(context, 1);
                            overallRecyclerView.setLayoutManager(manager1);
                            overallRecyclerView.setAdapter(adapter);
                            overallRecyclerView.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(message);
                        }
                        // These run for both status outcomes but are skipped when parsing throws.
                        smartRefresh.setRefreshing(false);
                        rl_progress_center.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network or server errors hide the list and show the generic error text. The
                // refresh indicator is not reset here.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    overallRecyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    rl_progress_center.setVisibility(View.GONE);
                    tv_nodata.setText(R.string.error_message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("groupID", groupid);
                    params.put("activity", act);
                    params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                    Log.e("Params===", params.toString());
                    return params;
                }
            };
            request.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            sr.setShouldCache(false);
        } else {
            // The offline branch shows the same empty-state layout as the error path, with the
            // no-internet text.
            overallRecyclerView.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            rl_progress_center.setVisibility(View.GONE);
            tv_nodata.setText(R.string.no_internet);
        }

    }

    /**
     * Pull-to-refresh always reloads "All", even if another activity was chosen in the picker.
     */
    @Override
    public void onRefresh() {
        fetchDetails("All");
    }


    /**
     * Called by the leaderboard adapter with the tapped rider's id, mobile number and name. The
     * other two parameters are not used here.
     */
    public void listClick(String data, String gMtype, String venueDate, String mobNo, String riderName) {
        String type = "Activities";
        // The tapped row is labelled "My Activities" when it belongs to the signed-in rider, and
        // "Activities" otherwise.
        if (data.equalsIgnoreCase(rider_id)) {
            type = "My Activities";
        }

        // These preference values are written before GroupMyActivities starts. They include the
        // group id, the tapped rider, the "leader" type and key, and the activity from the last
        // reply.
        PrefController.savePrefs("meventID", groupid, context);
        PrefController.savePrefs("mriderID", data, context);
        PrefController.savePrefs("type", "leader", context);
        PrefController.savePrefs("mname", type, context);
        PrefController.savePrefs("mactivity", activity, context);
        PrefController.savePrefs("mmobno", mobNo, context);
        PrefController.savePrefs("ridername", riderName, context);
        PrefController.savePrefs("key", "leaderBoard", context);
        Intent i = new Intent(context, GroupMyActivities.class);
        startActivity(i);
    }

    @Override
    public void ActivityClick(String mode) {
        if (mode.equalsIgnoreCase("Walk")) {
            this.mode = "Walking";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_walk_white);
        } else if (mode.equalsIgnoreCase("Run")) {
            this.mode = "Running";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_run_white);
        } else if (mode.equalsIgnoreCase("Cycle")) {
            this.mode = "Cycling";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.activity_cycle_white);
        } else if (mode.equalsIgnoreCase("Plank")) {
            this.mode = "Plank";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.plank_icon_white);
        } else if (mode.equalsIgnoreCase("Stair Climbing")) {
            this.mode = "Stair Climbing";
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.stair_climbing_icon_white);
        } else if (mode.equalsIgnoreCase("Rubik's Cube")) {
            this.mode = "Rubik's Cube";
            tv_act_name.setText(this.mode);
        } else {
            this.mode = mode;
            tv_act_name.setText(this.mode);
            img_activity.setImageResource(R.drawable.leader_activity_icon_white);
        }
        // alertDialog is set only when the picker is opened, which is the only path that shows
        // these rows.
        alertDialog.dismiss();
        rl_progress_center.setVisibility(View.VISIBLE);
        // The centre progress view is shown first and hidden again when the reply is handled.
        fetchDetails(this.mode);
    }

}
