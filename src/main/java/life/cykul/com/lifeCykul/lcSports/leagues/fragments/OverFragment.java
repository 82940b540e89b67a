/*
 * Fetches a match's ball-by-ball data with a Volley POST and turns it into an over-by-over list
 * for a LiveoverAdapter. getData runs when the fragment is visible as its view is created, on
 * swipe-to-refresh, and whenever setUserVisibleHint reports visibility after the view exists. A
 * successful response fills the team and score headers and splits the balls by innings, putting
 * second-innings balls before first-innings ones. A second pass then writes each over's run total
 * and a "bowler to batsmen" line onto the first ball of that over. One request queue is created
 * lazily and stopped in onDestroy.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LiveoverAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverFragment extends Fragment {
    String matchID, eventID, gameType, riderID;
    Context context;
    LinearLayout rl_progress_center, ll_nodata, main_layout;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    LiveoverAdapter liveoverAdapter;
    RecyclerView recyclerview;
    TextView team1, team2, team1_score, team2_score, result, tv_nodata;
    /**
     * Replaced by new empty lists at the start of each online fetch; sort2 ends up as the merged
     * list handed to the adapter.
     */
    ArrayList<AllSportsModel> list, sort1, sort2;
    /**
     * Created on the first online fetch and reused by later fetches until onDestroy stops it and
     * clears it.
     */
    RequestQueue mRequestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.live_commentary, container, false);

        context = getActivity();
        recyclerview = view.findViewById(R.id.recyclerview);
        matchID = getArguments().getString("matchID");
        eventID = getArguments().getString("eventID");
        gameType = getArguments().getString("type");
        // The rider ID comes from PrefController and is sent as a POST parameter with the three
        // argument values.
        riderID = PrefController.loadPreferences("riderID", "cykul", getActivity());
        simpleSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.simpleSwipeRefreshLayout);
        simpleSwipeRefreshLayout.setDistanceToTriggerSync(500);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        team1 = view.findViewById(R.id.team1);
        team2 = view.findViewById(R.id.team2);
        team1_score = view.findViewById(R.id.team1_score);
        team2_score = view.findViewById(R.id.team2_score);
        result = view.findViewById(R.id.result);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        main_layout = view.findViewById(R.id.main_layout);
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only queues the request, which finishes asynchronously, so the spinner is
                // cleared right away rather than when the data arrives.
                getData();
                simpleSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // When the fragment is not visible at creation, the first load is left to
        // setUserVisibleHint, which waits until the view exists.
        if (getUserVisibleHint()) {
            getData();
        }
        return view;
    }

    private void getData() {
        // Offline path: no request is sent. The no-data text is shown only if the list field is
        // null or empty; otherwise the panel state is left as it was.
        if (!Utils.isNetConnected(context)) {
            Utils.showDialog(context);
            rl_progress_center.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            if (list == null || list.size() < 1) {
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.internet);
            }
        } else {
            rl_progress_center.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            // New lists on every fetch, so a refresh does not append to earlier results; the old
            // adapter keeps its list until it is replaced further down.
            list = new ArrayList<>();
            sort1 = new ArrayList<>();
            sort2 = new ArrayList<>();
            // Volley calls both listeners on the main thread, so they can touch the views
            // directly.
            StringRequest mStringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/liveScore/commentry", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("overdata", response);

                    try {
                        JSONObject object = new JSONObject(response);
                        // resultStatus is trimmed and compared case-insensitively with "true"; any
                        // other value shows the no-data panel. A missing key, or any other
                        // JSONException, lands in the catch block below.
                        if (object.getString("resultStatus").trim().equalsIgnoreCase("true")) {
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.GONE);
                            main_layout.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = object.getJSONObject("reportStatus");
                            JSONObject jsonObject_headers = jsonObject.getJSONObject("headers");
                            team1.setText(jsonObject_headers.getString("teamOne").trim());
                            team2.setText(jsonObject_headers.getString("teamTwo").trim());
                            team1_score.setText(jsonObject_headers.getString("team1score").trim());
                            team2_score.setText(jsonObject_headers.getString("team2score").trim());
                            result.setText(jsonObject_headers.getString("result").trim());
                            JSONArray jsonArray = jsonObject.getJSONArray("ballByBall");
                            // Inside the loop, team1 and team2 are these local Strings and hide
                            // the TextView fields of the same name, which were filled just above;
                            // team2 holds the bowler's name.
                            String team1, team2, striker, nonStriker, overID, innings, run, wicket, extras, wdbn;
                            // Each innings has its own last-seen overID. inning2 starts at "1", so
                            // it differs from inning1 only once a ball from another innings has
                            // been read.
                            boolean isNewOver = true;
                            String beforeover1 = "";
                            String inning1 = "";
                            String beforeover2 = "";
                            String inning2 = "1";
                            ArrayList<String> list = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                team1 = jsonObject1.getString("teamName").trim();
                                team2 = jsonObject1.getString("bowler").trim();
                                striker = jsonObject1.getString("striker").trim();
                                nonStriker = jsonObject1.getString("nonStriker").trim();
                                overID = jsonObject1.getString("overID").trim();
                                innings = jsonObject1.getString("innings").trim();
                                run = jsonObject1.getString("runs").trim();
                                wicket = jsonObject1.getString("wicketOption").trim();
                                extras = jsonObject1.getString("extras").trim();
                                wdbn = jsonObject1.getString("wdnbExtras").trim();
                                // overDescription is cast to JSONArray and converted to strings;
                                // each ball gets its own list.
                                list = convertJSonArrayToArray((JSONArray) (jsonObject1.get("overDescription")));
                                // Only the innings value "1" (case-insensitive) goes to sort1;
                                // every other value goes to sort2.
                                if (innings.equalsIgnoreCase("1")) {
                                    // A ball starts a new over when its overID differs from the
                                    // previous ball of the same innings. For example, overIDs "5",
                                    // "5", "6" give true, false, true.
                                    if (beforeover1.equalsIgnoreCase(overID)) {
                                        isNewOver = false;
                                    } else {
                                        beforeover1 = overID;
                                        isNewOver = true;
                                    }
                                    inning1 = innings;
                                    sort1.add(new AllSportsModel(team1, team2, striker, nonStriker, overID, innings, run, extras, wdbn, wicket, isNewOver, list, false));
                                } else {
                                    if (beforeover2.equalsIgnoreCase(overID)) {
                                        isNewOver = false;
                                    } else {
                                        beforeover2 = overID;
                                        isNewOver = true;
                                    }
                                    inning2 = innings;
                                    sort2.add(new AllSportsModel(team1, team2, striker, nonStriker, overID, innings, run, extras, wdbn, wicket, isNewOver, list, false));
                                }
                            }
                            // The flag is set only if a ball of another innings was seen. With
                            // innings "1" and "2", inning1 is "1" and inning2 is "2", so the first
                            // first-innings ball is flagged. With only innings "1", inning2 stays
                            // "1" and nothing is flagged.
                            if (sort1.size() > 0) {
                                if (!(inning1.equalsIgnoreCase(inning2)))
                                    sort1.get(0).setInningComplete(true);
                                // Second-innings balls come first in the merged list, followed by
                                // first-innings balls; the first innings-1 ball has its own
                                // new-over flag, so the two innings never share an over.
                                sort2.addAll(sort1);
                            }
                            // sort3 is a copy of the list that refers to the same ball objects.
                            // Index i therefore names the same ball in both lists, and writes
                            // through sort2.get(prev) reach the objects the adapter shows.
                            ArrayList<AllSportsModel> sort3 = new ArrayList<>();
                            sort3.addAll(sort2);

                            String currentScore = "";
                            String bowlerName = "";
                            ArrayList<String> strikerList = new ArrayList<>();
                            // total_run and strikerList build up the over in progress, prev is the
                            // index of that over's first ball, strikerCount becomes 1 at the first
                            // over-start, and skipStep equals i + 1 so the last entry can be
                            // detected.
                            int total_run = 0, skipStep = 0, prev = 0, strikerCount = 0;
                            String commentry = "";
                            // Runs and batsmen are accumulated across the balls of an over; the totals are
                            // written onto the first ball of the over when the next over starts or the list ends.
                            for (int i = 0; i < sort3.size(); i++) {
                                skipStep++;
                                if (sort3.get(i).isIsshow()) {
                                    // A non-zero strikerCount means an earlier over is still
                                    // pending, so its totals are written onto its first ball
                                    // (prev) before this ball starts a new over.
                                    if (strikerCount != 0) {
                                        Log.d("total_run", "" + total_run);
                                        sort2.get(prev).setCurrentScore(total_run + " runs");
                                        Log.d("total_run_list", strikerList.toString());
                                        bowlerName = sort2.get(prev).getBowlerName().trim();
                                        for (int j = 0; j < strikerList.size(); j++) {
                                            // Distinct batsmen are joined in first-seen order, so
                                            // ["X", "Y", "Z"] gives "X & Y & Z" and the line
                                            // "Bowler to X & Y & Z".
                                            if (currentScore.equalsIgnoreCase("")) {
                                                currentScore = strikerList.get(j);
                                            } else {
                                                currentScore = currentScore + " & " + strikerList.get(j);
                                            }
                                        }
                                        commentry = bowlerName + " to " + currentScore;
                                        sort2.get(prev).setCommentry(commentry);
                                        strikerList.clear();
                                        total_run = 0;
                                        // The total restarts from this ball. For example, runs
                                        // "4", extras "0" and wdnbExtras "1" add 5.
                                        total_run = total_run + Integer.parseInt(sort3.get(i).getRuns()) + Integer.parseInt(sort3.get(i).getExtras()) + Integer.parseInt(sort3.get(i).getWdnbExtras());
                                        striker = sort3.get(i).getStrikerName().trim();
                                        nonStriker = sort3.get(i).getNonStrikerName().trim();
                                        if (!strikerList.contains(striker)) {
                                            strikerList.add(striker);
                                        }
                                        if (!strikerList.contains(nonStriker)) {
                                            strikerList.add(nonStriker);
                                        }
                                        prev = i;
                                        currentScore = "";
                                        continue;
                                    } else {
                                        // The first over-start met: its batsmen and runs open the
                                        // first over, with nothing earlier to write out.
                                        striker = sort3.get(i).getStrikerName().trim();
                                        nonStriker = sort3.get(i).getNonStrikerName().trim();
                                        if (!strikerList.contains(striker)) {
                                            strikerList.add(striker);
                                        }
                                        if (!strikerList.contains(nonStriker)) {
                                            strikerList.add(nonStriker);
                                        }
                                        total_run = total_run + Integer.parseInt(sort3.get(i).getRuns()) + Integer.parseInt(sort3.get(i).getExtras()) + Integer.parseInt(sort3.get(i).getWdnbExtras());
                                        strikerCount++;
                                        // The first over-start is also the last entry, so the
                                        // one-ball over is written onto itself at index i.
                                        if (skipStep == sort3.size()) {
                                            sort2.get(i).setCurrentScore(total_run + " runs");
                                            bowlerName = sort2.get(i).getBowlerName().trim();
                                            for (int j = 0; j < strikerList.size(); j++) {
                                                if (currentScore.equalsIgnoreCase("")) {
                                                    currentScore = strikerList.get(j);
                                                } else {
                                                    currentScore = currentScore + " & " + strikerList.get(j);
                                                }
                                            }
                                            commentry = bowlerName + " to " + currentScore;
                                            sort2.get(i).setCommentry(commentry);
                                            strikerList.clear();
                                            prev = i;
                                        } else {
                                            // The over stays open; prev marks its first ball for
                                            // the next write-out.
                                            prev = i;
                                            continue;
                                        }
                                    }
                                } else {
                                    // A ball inside an over only adds its batsmen and runs to the
                                    // over in progress.
                                    striker = sort3.get(i).getStrikerName().trim();
                                    nonStriker = sort3.get(i).getNonStrikerName().trim();
                                    if (!strikerList.contains(striker)) {
                                        strikerList.add(striker);
                                    }
                                    if (!strikerList.contains(nonStriker)) {
                                        strikerList.add(nonStriker);
                                    }
                                    total_run = total_run + Integer.parseInt(sort3.get(i).getRuns()) + Integer.parseInt(sort3.get(i).getExtras()) + Integer.parseInt(sort3.get(i).getWdnbExtras());
                                    // On the last entry, the pending over is written onto its
                                    // first ball at prev. Trace [A new, B, C new, D]: A and B are
                                    // written onto A when C arrives, then C and D are written onto
                                    // C here.
                                    if (skipStep == sort3.size()) {
                                        sort2.get(prev).setCurrentScore(total_run + " runs");
                                        bowlerName = sort2.get(prev).getBowlerName().trim();
                                        for (int j = 0; j < strikerList.size(); j++) {
                                            if (currentScore.equalsIgnoreCase("")) {
                                                currentScore = strikerList.get(j);
                                            } else {
                                                currentScore = currentScore + " & " + strikerList.get(j);
                                            }
                                        }
                                        commentry = bowlerName + " to " + currentScore;
                                        sort2.get(prev).setCommentry(commentry);
                                        strikerList.clear();
                                    } else {
                                        continue;
                                    }
                                }
                                // Reached only on the final entry after its write-out, because
                                // every other path ends in continue.
                                currentScore = "";
                                total_run = 0;
                            }
                            Log.d("total_run_list", "" + sort2);
                            liveoverAdapter = new LiveoverAdapter(context, sort2);
                            recyclerview.setAdapter(liveoverAdapter);
                            // Drops view holders cached from the previous adapter, so none are
                            // reused for the new list.
                            recyclerview.getRecycledViewPool().clear();
                            liveoverAdapter.notifyDataSetChanged();
                        } else {
                            rl_progress_center.setVisibility(View.GONE);
                            main_layout.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure hides the partly filled list and shows the no-data
                        // panel, but any headers already set keep their new text.
                        rl_progress_center.setVisibility(View.GONE);
                        main_layout.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    rl_progress_center.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The four values are sent as form fields of the POST body; the argument
                    // values are null if their keys were absent.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("riderID", riderID);
                    params.put("gameType", gameType);
                    Log.d("Overliveparams", params.toString());
                    return params;
                }
            };
            // Built from the application context, so the queue is not tied to the hosting
            // activity.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            mRequestQueue.add(mStringRequest);
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            mStringRequest.setShouldCache(true);
        }
    }

    /**
     * Each entry is followed by a space, so ["a", "b"] becomes "a b "; an empty list gives "".
     */
    public static String convertArrayToString(ArrayList<String> arrayList) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            str.append(arrayList.get(i) + " "); //Separate the words by a space character so that the resulting string is readable
        }
        return str.toString();
    }

    /**
     * A null array gives an empty list. Elements whose getString throws are logged and left out,
     * so the result can be shorter than the input.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray arry) {
        ArrayList<String> stringarry = new ArrayList<>();
        if (arry != null) {
            for (int i = 0; i < arry.length(); i++) {
                try {
                    stringarry.add(arry.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringarry;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("Overfragment", "" + isVisibleToUser);
        // The getView() check keeps getData from running before onCreateView has assigned the
        // views; this is the load path when the fragment is not visible at creation.
        if (isVisibleToUser && getView() != null) {
            new LiveCommentaryFragment();
            // Logs the size of the static list that LiveCommentaryFragment sets up; the value is
            // not used further.
            Log.d("gggg", "" + LiveCommentaryFragment.sort2.size());
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue and clearing the field means a later getData call would build a new
        // queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

}
