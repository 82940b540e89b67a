/*
 * Lists the people the signed-in user follows and lets the user search them. onCreateView loads
 * the user's mobile number from preferences and calls fetchDetails at once. fetchDetails posts
 * that number to the follow web service behind a blocking progress dialog, and a successful reply
 * refills list and installs a fresh LCBuddiesAdapter on the recycler view. Text typed into the
 * search box is then passed to that adapter's filter.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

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

public class LCBuddies extends Fragment implements LCBuddiesAdapter.ContsctsInterface {

    /**
     * Backing data for the adapter, cleared and refilled on each successful fetch.
     */
    ArrayList<GroupModel> list = new ArrayList<>();
    RecyclerView recycler_view;
    /**
     * mno holds the stored mobile number that is sent as the follower parameter; adapter stays
     * null until the first successful response.
     */
    LCBuddiesAdapter adapter; String mno;
    Context context;
    CardView card_view;
    EditText et_search;
    RelativeLayout rl_progress_center;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.activity_lcbuddies, container, false );
        context = getActivity();
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        card_view = (CardView) view.findViewById(R.id.card_view);
        et_search = (EditText) view.findViewById(R.id.et_search);
        rl_progress_center = (RelativeLayout) view.findViewById(R.id.rl_progress_center);
        mno = PrefController.loadPreferences("mobileNumber","cykul",context);
        fetchDetails();

        et_search.addTextChangedListener( new TextWatcher() {@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filled and the adapter created within the same response callback, so
                // a non-empty list means adapter is set; text typed before any data arrives is
                // ignored instead of reaching a null adapter.
                if(list.size() > 0){
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }
    public void fetchDetails() {

        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading Please wait...");
            // The user cannot cancel the dialog, so each outcome below (success, parse failure and
            // network error) dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/follow/followDataV2.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse (String response){
                            Log.e("card_claimed_response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Any resultStatus other than "true", compared ignoring case,
                                // leaves list and the recycler view unchanged.
                                if (jsonObject.getString("resultStatus").equalsIgnoreCase("true")) {
                                    JSONObject jsonArray = jsonObject.getJSONObject("reportStatus");
                                    JSONArray issue = jsonArray.getJSONArray("AllfollowNumbers");
                                    list.clear();
                                    for (int i=0;i<issue.length();i++) {

                                        // Search is enabled only when at least one entry arrives;
                                        // an empty array leaves et_search in the state the layout
                                        // gave it.
                                        et_search.setEnabled(true);
                                        JSONObject jsonObject1 = issue.getJSONObject(i);
                                        GroupModel model = new GroupModel();
                                        model.setFirstName(jsonObject1.getString("firstName"));
                                        model.setLastName(jsonObject1.getString("lastName"));
                                        // The display name joins the first and last name with one
                                        // space, and the search filter matches against this text;
                                        // every entry starts unselected as "0".
                                        model.setName(jsonObject1.getString("firstName")+" "+jsonObject1.getString("lastName"));
                                        model.setMobileNo(jsonObject1.getString("mobileNumber"));
                                        model.setSelected("0");
                                        list.add(model);


                                    }

                                    adapter = new LCBuddiesAdapter(list, context, LCBuddies.this);
                                    // A grid with a span count of 1 lays the entries out as a
                                    // single-column list.
                                    GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
                                    recycler_view.setLayoutManager(layoutManager);
                                    recycler_view.setAdapter(adapter);
                                    recycler_view.setNestedScrollingEnabled(false);

                                    adapter.notifyDataSetChanged();

                                }

                                progressDialog.dismiss();
                                // Reached whether or not the status was "true"; after a
                                // JSONException only the dialog is dismissed, and the centered
                                // progress layout keeps its visibility.
                                rl_progress_center.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse (VolleyError error){
                            progressDialog.dismiss();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams () {
                    Map<String, String> params = new HashMap<>();


                    params.put("follower", mno);
                    Log.e("param", "" + params);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1, 1.0f
            ));
        } else {
            // Without a connection no request is made, and Utils shows its dialog instead.
            Utils.showDialog(context);
        }
    }


    @Override
    public void Click(String id) {

    }
}
