/*
 * Shows the rider's per-activity totals in a two-column grid, loaded from the server each time the
 * fragment is reported visible. onCreateView inflates the layout, binds the views and reads the
 * rider ID once; fetchDetails later uses those same fields, so it depends on the view having been
 * created first. The response's "myActivity" array becomes a list of Profife_ActivityPojo items in
 * a fresh ProfileActivityAdapter. An empty array shows the server's "message" text in the no-data
 * panel instead.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilemyActivity extends Fragment {
    Context context;
    String riderID;
    RecyclerView recycle;
    LinearLayout ll_nodata;
    RelativeLayout rl_progress_center;
    TextView tv_nodata;
    /**
     * Replaced by a new list on each successful response, so results replace earlier ones rather
     * than piling up.
     */
    ArrayList<Profife_ActivityPojo> list;
    ProfileActivityAdapter profileActivityAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profilemy_activity, container, false);
        context = getActivity();
        riderID = PrefController.loadPreferences(PrefController.riderID, "", context);

        recycle = v.findViewById(R.id.recycle);
        rl_progress_center = v.findViewById(R.id.rl_progress_center);
        ll_nodata = v.findViewById(R.id.ll_nodata);
        tv_nodata = v.findViewById(R.id.tv_nodata);
        // Items fill the grid row by row, two per row; for example five activities take three
        // rows, with the last row half filled.
        recycle.setLayoutManager(new GridLayoutManager(context, 2));


        return v;
    }

    /**
     * Each time the host reports the fragment as visible, a new request is sent. Nothing guards
     * against this running before onCreateView has set context and the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            fetchDetails();


        }
    }

    /**
     * Posts rider_id and fills the grid from the reply. The centred progress panel is shown before
     * sending and hidden first thing in both the success and error callbacks.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(context)) {

            rl_progress_center.setVisibility(View.VISIBLE);
            // Builds a new RequestQueue on every call instead of reusing one.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/myTotalActivitiesNew.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            rl_progress_center.setVisibility(View.GONE);
                            list = new ArrayList<>();
                            Log.d("pactivity", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // getJSONArray throws JSONException when the key is absent. The
                                // catch below then leaves the grid and the no-data panel as they
                                // were.
                                JSONArray jsonArray = jsonObject.getJSONArray("myActivity");

                                if (jsonArray.length() > 0) {
                                    ll_nodata.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        Profife_ActivityPojo pojo = new Profife_ActivityPojo();

                                        // Each getString throws if its key is missing, which
                                        // abandons the whole loop. Any items already added are
                                        // then dropped, because the adapter is only built after
                                        // the loop.
                                        pojo.setRank(object.getString("rank"));
                                        pojo.setActivity(object.getString("activity"));
                                        pojo.setTotalDuration(object.getString("totalDuration"));
                                        pojo.setTotalDistance(object.getString("totalDistance"));
                                        pojo.setTotalSets(object.getString("totalSets"));
                                        pojo.setTotalMatches(object.getString("totalMatches"));
                                        pojo.setTotalWins(object.getString("totalWins"));
                                        pojo.setLevel(object.getString("level"));
                                        // The pojo's steps value comes from the "totalSteps" key.
                                        pojo.setSteps(object.getString("totalSteps"));

                                        list.add(pojo);


                                    }
                                    // A new adapter is built on every load rather than the old one
                                    // being updated.
                                    profileActivityAdapter = new ProfileActivityAdapter(context, list,riderID);
                                    recycle.setAdapter(profileActivityAdapter);
                                    profileActivityAdapter.notifyDataSetChanged();
                                } else {
                                    // "message" is only read when the array is empty. If it is
                                    // missing too, the JSONException skips showing the no-data
                                    // panel.
                                    String message = jsonObject.getString("message");
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error only the spinner is hidden; the grid and the
                    // no-data panel keep their previous state.
                    rl_progress_center.setVisibility(View.GONE);

                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    param.put("rider_id", riderID);

                    Log.e("MyActivitiesparam", "" + param);

                    return param;
                }
            };
            requestQueue.add(stringRequest);
            // A zero initial timeout and a negative retry count mean a failed attempt is not
            // retried.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Responses are never stored in or served from Volley's cache, so each visit reaches
            // the server.
            stringRequest.setShouldCache(false);

        } else {
            // When offline, no request is made and only the shared no-connection dialog appears.
            Utils.showDialog(context);
        }
    }
}
