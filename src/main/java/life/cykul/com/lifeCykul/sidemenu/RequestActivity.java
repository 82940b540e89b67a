/*
 * Lists pending follow requests for the user, who is identified by the stored mobile number, and
 * lets each one be accepted or declined. onCreate starts two requests on one queue. unreadDetails
 * resets the "ProfileBadge" preference to "0" on success, and SubmitDetails fetches, filters and
 * displays the requests. Accept and decline both go through accept with a different type, and a
 * successful reply reloads the list through SubmitDetails. The progressDialog field is reassigned
 * by each request that shows one.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reqadaptet reports row actions through TileInterface: TileClick leads to an accept and Sendsms
 * leads to a decline.
 */
public class RequestActivity extends AppCompatActivity implements Reqadaptet.TileInterface {
    Context context;
    RecyclerView rv_home;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    LinearLayout li;
    RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reqlayout);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is cleared, hence the two flag changes first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }

        context = this;
        // Callers must pass a "Notification" string extra. Without any extras getExtras() returns
        // null, and without the key exe is null; either way a NullPointerException follows.
        String exe = getIntent().getExtras().getString("Notification");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // When opened from a notification, this listener replaces the toolbar's default navigation
        // handling, so the arrow opens HomeScreenV2 and finishes this screen instead of calling
        // onSupportNavigateUp.
        if (exe.equalsIgnoreCase("yes")) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exe.equalsIgnoreCase("yes")) {
                        Intent i = new Intent(RequestActivity.this, HomeScreenV2.class);
                        startActivity(i);

                        finish();

                    }
                }
            });
        }

        rv_home = findViewById(R.id.reqrecy);
        li = findViewById(R.id.ll_nodata);
        // A centred progress panel hidden by the response callbacks; the separate ProgressDialog
        // is shown on top of it.
        progressBar = (RelativeLayout) findViewById(R.id.rl_progress_center);
        requestQueue = Volley.newRequestQueue(this);
        // Both requests are queued on the same queue, and their replies can arrive in either
        // order.
        unreadDetails();
        SubmitDetails();

    }

    /**
     * Posts the stored mobile number as "following"; the literal "cykul" is sent if none is saved.
     * It expects "resultStatus" and, when that is "true", a "reportStatus" array of request
     * objects.
     */
    private void SubmitDetails() {

        if (Utils.isNetConnected(RequestActivity.this)) {
            progressDialog = new ProgressDialog(RequestActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/follow/fetchFollowRequestsNew.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {

                                progressDialog.dismiss();
                                progressBar.setVisibility(View.GONE);
                                Log.e("Response from tempReg", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultstatus = jsonObject.getString("resultStatus");
                                Log.e("result", resultstatus);

                                // Built fresh on every call, so a reload after accept or decline
                                // replaces the rows instead of adding to them.
                                ArrayList<ContactNumber> Rel = new ArrayList<>();
                                if (resultstatus.equals("true")) {

                                    JSONArray j = jsonObject.getJSONArray("reportStatus");
                                    for (int i = 0; i < j.length(); i++) {
                                        JSONObject bj = (JSONObject) j.get(i);
                                        ContactNumber cont = new ContactNumber();
                                        cont.setMobnumber(bj.getString("mobileNumber"));
                                        cont.setDate(bj.getString("date"));
                                        cont.setStatus(bj.getString("status"));
                                        cont.setName(bj.getString("name"));
                                        // Entries whose status is "4" or "8" are dropped. For
                                        // example, statuses "1", "4" and "8" leave a single row.
                                        if (!bj.getString("status").equals("4") && !bj.getString("status").equals("8")) {
                                            Rel.add(cont);
                                        }
                                    }

                                    // The no-data view is shown both when every entry was filtered
                                    // out and when resultStatus isn't "true".
                                    if (Rel.size() == 0) {
                                        li.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    li.setVisibility(View.VISIBLE);

                                }
                                // The adapter is rebuilt even for an empty list, which clears any
                                // rows shown before. The activity is passed as the TileInterface
                                // for row actions.
                                Reqadaptet adaptet = new Reqadaptet(RequestActivity.this, Rel, RequestActivity.this);
                                rv_home.setAdapter(adaptet);
                                rv_home.setLayoutManager(new LinearLayoutManager(RequestActivity.this));
                                rv_home.setNestedScrollingEnabled(false);
                                adaptet.notifyDataSetChanged();


                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(RequestActivity.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            progressBar.setVisibility(View.GONE);

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parm = new HashMap<String, String>();



                    // Read when Volley builds the body, so a number saved after the call was
                    // queued is still used.
                    String myNUnmber = PrefController.loadPreferences("mobileNumber", "cykul", RequestActivity.this);
                    parm.put("following", myNUnmber);
                    Log.e("Totreq", "" + parm.toString());
                    return parm;
                }
            };


            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);


        } else {
            Utils.showDialog(RequestActivity.this);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {


        // finish() runs before super, so the screen closes whatever super returns.
        finish();

        return super.onSupportNavigateUp();
    }

    @Override
    public void TileClick(String mobnumber) {
        accept(mobnumber, "accept");

    }

    /**
     * state is sent as "type", either "accept" or "decline". The user's own number goes as
     * "following" and the requester's as "follower". Only a "true" resultStatus reloads the list;
     * any other reply changes nothing on screen.
     */
    private void accept(String mobnumber, String state) {

        if (Utils.isNetConnected(RequestActivity.this)) {
            progressDialog = new ProgressDialog(RequestActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/follow/following.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {


                                progressDialog.dismiss();
                                progressBar.setVisibility(View.GONE);
                                Log.e("Response from tempReg", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultstatus = jsonObject.getString("resultStatus");
                                Log.e("result", resultstatus);
                                if (resultstatus.equals("true")) {

                                    // The reload opens its own progress dialog and rebuilds the
                                    // adapter, so the handled request disappears if the server no
                                    // longer returns it.
                                    SubmitDetails();

                                }


                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(RequestActivity.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            progressBar.setVisibility(View.GONE);

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parm = new HashMap<String, String>();
                    String myNUnmber = PrefController.loadPreferences("mobileNumber", "cykul", RequestActivity.this);
                    parm.put("following", myNUnmber);
                    parm.put("follower", mobnumber);
                    parm.put("type", state);

                    Log.e("acceptreq", "" + parm.toString());
                    return parm;
                }
            };


            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);


        } else {
            Utils.showDialog(RequestActivity.this);
        }

    }

    /**
     * Marks the profile notifications as read without showing a progress dialog. A "true" reply
     * resets the locally stored badge count to "0".
     */
    private void unreadDetails() {

        if (Utils.isNetConnected(RequestActivity.this)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/follow/updateProfileReadStatus.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            try {

                                Log.e("Responsefrom", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultstatus = jsonObject.getString("resultStatus");
                                Log.e("result", resultstatus);
                                if (resultstatus.equals("true")) {

                                    PrefController.savePrefs("ProfileBadge", "0", RequestActivity.this);


                                }


                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(RequestActivity.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                            // Callbacks run on the main thread after onCreate returns, by which
                            // time SubmitDetails has already assigned progressDialog, so this
                            // closes that dialog.
                            progressDialog.dismiss();


                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parm = new HashMap<String, String>();

                    String myNUnmber = PrefController.loadPreferences("mobileNumber", "cykul", RequestActivity.this);
                    // This endpoint takes the number under "myNumber", unlike the "following" key
                    // used by the other two requests.
                    parm.put("myNumber", myNUnmber);
                    Log.e("Totreq", "" + parm.toString());
                    return parm;
                }
            };


            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);


        } else {
            Utils.showDialog(RequestActivity.this);
        }

    }

    @Override
    public void Sendsms(String mobnumber) {
        accept(mobnumber, "decline");


    }
}
