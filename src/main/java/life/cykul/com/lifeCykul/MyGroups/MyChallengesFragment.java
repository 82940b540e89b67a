/*
 * Shows the user's challenges screen with two entry points: the create_challenge label opens
 * Create_Challenges and the ll_layout area opens ChallangeDetails. fetchDetails posts the stored
 * mobile number to the follow web service, and on a successful reply it appends the followed
 * people to list and installs an LCBuddiesAdapter on the recycler view. Unlike LCBuddies, it shows
 * no progress dialog, does not clear list first and stays silent when offline.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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

import life.cykul.com.lifeCykul.MyGroups.Adapters.LCBuddiesAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChallengesFragment extends Fragment implements LCBuddiesAdapter.ContsctsInterface {

    /**
     * The response handler adds to this list without clearing it, so entries build up across
     * fetches; two successful fetches of 3 people leave 6 entries.
     */
    ArrayList<GroupModel> list = new ArrayList<>();
    RecyclerView recycler_view;
    /**
     * mno must be set before fetchDetails runs, because getParams sends it as the follower value.
     */
    LCBuddiesAdapter adapter; String mno;
    Context context;
    CardView card_view;
    EditText et_search;
    LinearLayout ll_layout;
    RelativeLayout rl_progress_center;TextView create_challenge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.mychallenges_layout, container, false );
        context = getActivity();
        ll_layout=view.findViewById(R.id.ll_layout);
        create_challenge = view.findViewById(R.id.create_challenge);
        et_search = view.findViewById(R.id.et_search);
        recycler_view = view.findViewById(R.id.recycler_view);
        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        // Loaded here so that fetchDetails has the follower value ready whenever it runs.
        mno = PrefController.loadPreferences("mobileNumber","cykul",context);
        create_challenge.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both click handlers start their activity with a bare intent, so the target
                // screen receives no group or challenge identifiers.
                Intent challangeDetails = new Intent(context, Create_Challenges.class);
                startActivity(challangeDetails);
            }
        } );

        ll_layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent challangeDetails = new Intent(context, ChallangeDetails.class);
                startActivity(challangeDetails);
            }
        } );

        return view;
    }
    public void fetchDetails() {

        // Without a connection the method returns with no request and no message to the user.
        if (Utils.isNetConnected(context)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/follow/followDataV2.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse (String response){
                            Log.e("card_claimed_response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A resultStatus other than "true" leaves list and the recycler
                                // view as they were, but the centered progress layout is still
                                // hidden below.
                                if (jsonObject.getString("resultStatus").equalsIgnoreCase("true")) {
                                    JSONObject jsonArray = jsonObject.getJSONObject("reportStatus");
                                    JSONArray issue = jsonArray.getJSONArray("AllfollowNumbers");
                                    for (int i=0;i<issue.length();i++) {

                                        // The search box is enabled only once at least one entry
                                        // arrives; this fragment attaches no text watcher, so
                                        // typing does not filter the list.
                                        et_search.setEnabled(true);
                                        JSONObject jsonObject1 = issue.getJSONObject(i);
                                        GroupModel model = new GroupModel();
                                        model.setFirstName(jsonObject1.getString("firstName"));
                                        model.setLastName(jsonObject1.getString("lastName"));
                                        // Each model's display name is the first and last name
                                        // joined by a space; selected keeps whatever value
                                        // GroupModel gives it by default.
                                        model.setName(jsonObject1.getString("firstName")+" "+jsonObject1.getString("lastName"));
                                        model.setMobileNo(jsonObject1.getString("mobileNumber"));
                                        list.add(model);


                                    }

                                    // Each successful reply replaces any earlier adapter with a
                                    // new one over the shared list; a span count of 1 gives a
                                    // single-column list.
                                    adapter = new LCBuddiesAdapter(list, context, MyChallengesFragment.this);
                                    GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
                                    recycler_view.setLayoutManager(layoutManager);
                                    recycler_view.setAdapter(adapter);
                                    recycler_view.setNestedScrollingEnabled(false);

                                }

                                // A JSONException skips this line, so the progress layout stays
                                // visible.
                                rl_progress_center.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Network errors are ignored, and the progress layout is left as it was.
                        @Override
                        public void onErrorResponse (VolleyError error){
                        }
                    }
            ) {
                // Volley reads this when it builds the POST body; the log records only the key
                // names, not the mobile number.
                @Override
                protected Map<String, String> getParams () {
                    Map<String, String> params = new HashMap<>();


                    params.put("follower", mno);
                    Log.e("param", "" + params.keySet());
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1, 1.0f
            ));
        }
    }


    /**
     * Required by LCBuddiesAdapter.ContsctsInterface; the id passed in is not used.
     */
    @Override
    public void Click(String id) {

    }
}
