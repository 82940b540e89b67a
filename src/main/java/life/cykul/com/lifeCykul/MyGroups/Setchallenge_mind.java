/*
 * Fills the mind-games tab with tiles. It fetches every activity from the server, keeps those
 * whose activityBased is "Mind", and shows them in a three-column grid. The views and context are
 * stored in fields inherited from SetChallenge_Body_fragment. This fragment is registered as the
 * tile click listener, so the inherited handler runs on a tap. When there are no tiles, the same
 * empty panel shows one of four messages: no internet, a server error, the server's own status, or
 * "Coming Soon...".
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.recordActivity.MoreActivitiesAdapter;

/**
 * "Mind games" tab of the challenge activity picker: the activities whose activityBased is "Mind", as tiles. A tile
 * opens the same target/date dialog as the body tab (inherited TileClick), which fills Create_Group's fields.
 */
public class Setchallenge_mind extends SetChallenge_Body_fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mind_fragment, container, false);
        // Set before fetchMindGames runs, because the network check, the queue and the adapter all
        // read it.
        context = getActivity();
        // Set here for the inherited target/date dialog, which a tile opens.
        myCalendar = Calendar.getInstance();
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        fetchMindGames();
        return view;
    }

    /**
     * Posts to the activities endpoint with no form parameters, through a new queue of its own
     * rather than the shared MyRequest queue.
     */
    private void fetchMindGames() {
        if (Utils.isNetConnected(context)) {
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/app/webservice/V1.1.3/getMoreActivities.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("mind_response", response);
                            // The spinner is hidden first, so it goes away even if parsing fails
                            // below.
                            rl_progress_center.setVisibility(View.GONE);
                            try {
                                JSONObject root = new JSONObject(response);
                                // Any value other than "true" (case-insensitive) skips the list.
                                // That value is shown as the empty-panel text.
                                if (root.getString("reportStatus").equalsIgnoreCase("true")) {
                                    JSONArray array = root.getJSONArray("resultStatus");
                                    ArrayList<DataModel> mindList = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        // Example: items whose activityBased is "Body", "Mind" and
                                        // "mind" give two tiles. If a matching item lacks any of
                                        // the keys read below, a JSONException abandons the whole
                                        // list.
                                        if (object.getString("activityBased").equalsIgnoreCase("Mind")) {
                                            DataModel model = new DataModel();
                                            model.setActivitiesmode(object.getString("activityMode"));
                                            model.setImage(object.getString("image"));
                                            model.setSportType(object.getString("sportType"));
                                            model.setChallengeID(object.getString("challengeID"));
                                            model.setSubImage(object.getString("subImage"));
                                            model.setActivityBase(object.getString("activityBased"));
                                            model.setCategory(object.getString("category"));
                                            mindList.add(model);
                                        }
                                    }
                                    // The server can answer "true" and still have no mind
                                    // activities. That case shows "Coming Soon..." instead of an
                                    // empty grid.
                                    if (mindList.isEmpty()) {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText("Coming Soon...");
                                    } else {
                                        // Passing this fragment makes tile taps reach the
                                        // inherited TileClick.
                                        moreActivitiesAdapter = new MoreActivitiesAdapter(context, mindList, Setchallenge_mind.this);
                                        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                                        mRecyclerView.setAdapter(moreActivitiesAdapter);
                                    }
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(root.getString("reportStatus"));
                                }
                            } catch (JSONException e) {
                                // After a parse error the spinner is already gone, but no message
                                // or grid is shown.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server failures show the generic error text in the empty
                            // panel.
                            rl_progress_center.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(R.string.error_message);
                        }
                    });
            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // Offline: no request is made, and the internet message is shown right away.
            rl_progress_center.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }
}
