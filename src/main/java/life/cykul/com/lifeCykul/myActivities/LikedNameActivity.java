/*
 * Shows who liked an activity. onCreate reads the signed-in rider and the rider being viewed from
 * preferences, then fetchDataLikesNames posts them with the stored activity ID to a web service.
 * Each complete entry of the JSON reply becomes a LikedNameModel in arrayList, which Like_Adapter
 * renders in the RecyclerView. When the service reports no result, its message text is shown in
 * place of the list. user_id and rider_id must be set before the request is queued, because
 * getParams reads those fields when Volley builds the request body.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class LikedNameActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Like_Adapter like_adapter;
    /**
     * Backing list shared with like_adapter. The response handler appends to this same instance
     * and then notifies the adapter, so it must not be replaced after the adapter is built.
     */
    ArrayList<LikedNameModel> arrayList;
    /**
     * user_id is the signed-in rider from the riderID preference. rider_id is the rider whose
     * likes are queried, taken from mriderID.
     */
    String user_id, rider_id;
    TextView no_likes_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_count);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.recyclerview_liked);
        no_likes_found=findViewById(R.id.no_comments);
        arrayList = new ArrayList<>();
        user_id = PrefController.loadPreferences("riderID", "", this);
        rider_id = PrefController.loadPreferences("mriderID", "", this);
        // An empty mriderID means no other rider is selected, so the query runs on behalf of the
        // signed-in user.
        if (rider_id.equalsIgnoreCase("")) {
            rider_id = user_id;
        }


        // The adapter is only created below, yet the listener can use it. Volley delivers the
        // reply on the main thread, which cannot run the listener until onCreate has returned, and
        // by then like_adapter exists.
        fetchDataLikesNames();

        like_adapter = new Like_Adapter(this, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(like_adapter);

    }

    private void fetchDataLikesNames() {
        Log.e("fetchdata","called");
        if (Utils.isNetConnected(this)) {
            // A new queue is made for each call, and both listeners stop it once this single
            // request has finished.
            final RequestQueue queue = Volley.newRequestQueue(this);

            // Both the success and error listeners dismiss this dialog, so it closes whatever the
            // outcome.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likedNames.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    queue.stop();
                    try {
                        Log.e("likeresponse", response);
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("responsejson==",response);
                        String status = jsonObject.getString("response");
                        Log.e("response==",status);
                        // The success flag comes as a string under the response key. Any value
                        // other than true (in any case) is treated as no likes, and resultStatus
                        // then holds a message string rather than an array.
                        if(status.equalsIgnoreCase("true")){
                            JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.getString("name").trim();
                                String mriderid = jsonObject1.getString("mobileNumber").trim();
                                String followingstatus = jsonObject1.getString("following").trim();
                                String requestsent = jsonObject1.getString("requestsent").trim();
                                String member = jsonObject1.getString("lcmember").trim();
                                String mNo = jsonObject1.getString("rider_id").trim();
                                // Entries with an empty rider_id, name or mobileNumber are
                                // dropped. mobileNumber is stored as mobileno, rider_id as
                                // mriderid, and the following flag goes into following rather than
                                // followingstatus.
                                if (!mNo.equals("") && !name.equals("") && !mriderid.equals("")) {
                                    LikedNameModel model = new LikedNameModel();
                                    model.setName(name);
                                    model.setMobileno(mriderid);
                                    model.setMriderid(mNo);
                                    model.setMember(member);
                                    model.setFollowing(followingstatus);
                                    model.setRequestsent(requestsent);

                                    arrayList.add(model);
                                }
                            }
                            like_adapter.notifyDataSetChanged();
                        }else{
                            String status1 = jsonObject.getString("resultStatus");
                            no_likes_found.setVisibility(View.VISIBLE);
                            no_likes_found.setText(status1);
                            recyclerView.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        // A malformed reply or a missing key lands here. The list keeps whatever
                        // it held before, and the dialog has already been dismissed.
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    queue.stop();
                    // Network and server failures show a generic error toast; the list stays
                    // empty.
                    Toast.makeText(LikedNameActivity.this,R.string.error_message,Toast.LENGTH_SHORT).show();
                    Log.e("error", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // This is read when Volley builds the body, so it reflects the activityID
                    // preference at that moment.
                    String challengeID = PrefController.loadPreferences("activityID","",LikedNameActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("user_id",user_id);
                    params.put("activityID",challengeID);
                    Log.e("parmsLike======", params.toString());
                    Log.e("params", params.toString());
                    return params;
                }
            };
            queue.add(request);
            // Sets a zero initial timeout and a negative retry limit, so a failed attempt is not
            // repeated. Caching is turned off so each request hits the service.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            // When offline, no request is made and the shared no-connection dialog is shown
            // instead.
            Utils.showDialog(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The screen is closed first, and super's result is what gets returned.
        finish();
        return super.onSupportNavigateUp();
    }
}
