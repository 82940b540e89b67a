/*
 * Shows the rider's saved postal addresses and lets them confirm one as the delivery address for a
 * reward. onCreate loads the rider ID from preferences and the reward `id` from the launching
 * intent, then calls fetchDetails. fetchDetails posts the rider ID with key "fetch". The reply
 * gives a URL for adding a new address, which the add-address row opens in WebViewActivity, and an
 * optional address array that is turned into DataModel rows for PickAddressAdapter. When a row's
 * confirm button is tapped, the adapter calls back into Click, which posts the reward id, rider ID
 * and chosen address text; on success it returns to Individual_Rewards. Swipe-to-refresh and the
 * "com.cykul.updateaddress" broadcast both re-run fetchDetails.
 */
package life.cykul.com.lifeCykul.reward.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;
import life.cykul.com.lifeCykul.reward.adapter.PickAddressAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickAddress extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PickAddressAdapter.cofirmaddress {

    Context context;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView rv_addresses;
    /**
     * Filled from preferences in onCreate with "" as the default, then sent in both the fetch and
     * confirm requests.
     */
    String riderID = "";
    /**
     * Stays empty until a fetch reply is parsed, so taps on the add-address row do nothing before
     * that.
     */
    String addressurl = "";
    EditText et_address;
    LinearLayout ll_addadress;
    TextView bt_confirmaddress;
    /**
     * Reward identifier taken from the "id" intent extra; it is null if the launching intent lacks
     * that extra, and it is posted unchanged on confirmation.
     */
    String id = "";
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_address);
        context = this;
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        rv_addresses = findViewById(R.id.rv_addresses);
        ll_addadress = findViewById(R.id.ll_addadress);
        et_address = findViewById(R.id.et_address);
        bt_confirmaddress = findViewById(R.id.bt_confirmaddress);
        Toolbar toolbar1 = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must run before fetchDetails below, because getParams reads riderID when the request is
        // sent.
        riderID = PrefController.loadPreferences(PrefController.riderID, "", this);
        id = getIntent().getStringExtra("id");
        fetchDetails();


        // Reloads the address list when an address update is broadcast
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchDetails();
            }
        };

        ll_addadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard relies on addressurl being set by a previous fetch reply; until then
                // the page would have no URL to open.
                if (!addressurl.equals("")) {
                    // Only webUrl and category carry data here; the other extras are passed as
                    // empty strings.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("name", "");
                    intent.putExtra("webUrl", addressurl);
                    intent.putExtra("departmentID", "");
                    intent.putExtra("eventID", "");
                    intent.putExtra("category", "reward");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the address list and the add-address URL with a POST request; the response listener
     * rebuilds the RecyclerView adapter, and both listeners clear the refresh spinner and close
     * the progress dialog. When offline it only shows Utils.showDialog and sends no request.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(this)) {
            // The dialog cannot be cancelled, so the screen is blocked until the response or error
            // listener closes it.
            final ProgressDialog pd = new ProgressDialog(this);
            pd.show();
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);

            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest sr = new StringRequest(Request.Method.POST, "http://rewards-api.example/app/rewards/webservice/updatePostalAddress.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("pending_response", response);
                    try {
                        JSONObject obj_fetch = new JSONObject(response);
                        // getString throws if "newAddressService" is absent, which skips the list
                        // rebuild and goes straight to the catch block.
                        addressurl = obj_fetch.getString("newAddressService");

                        // With no "addresses" key the previously shown adapter, if any, stays in
                        // place.
                        if (obj_fetch.has("addresses")) {
                            JSONArray addressArray = obj_fetch.getJSONArray("addresses");
                            List<DataModel> list = new ArrayList<>();
                            for (int i = 0; i < addressArray.length(); i++) {
                                JSONObject objpick = addressArray.getJSONObject(i);

                                DataModel dm_pick = new DataModel();
                                // Builds one multi-line block from six fields, for example city
                                // "Pune" and state "MH" give the line "Pune , MH". If any field is
                                // missing, getString throws and the whole list is left unrendered.
                                dm_pick.setAddress(objpick.getString("address") + "\n" + objpick.getString("streetLine1") + "\n" + objpick.getString("streetLine2") + "\n" + objpick.getString("city") + " , " + objpick.getString("state_province") + "\n" + objpick.getString("zipcode"));
                                dm_pick.setRideName(objpick.getString("firstName") + " " + objpick.getString("lastName"));
                                list.add(dm_pick);
                            }
                            // A new adapter is created on every fetch, so a radio selection made
                            // before a refresh is lost.
                            PickAddressAdapter hvu_opt = new PickAddressAdapter(list, context, PickAddress.this);
                            // A one-column grid lays the cards out as a plain vertical list.
                            GridLayoutManager grid_opt = new GridLayoutManager(context, 1);
                            rv_addresses.setLayoutManager(grid_opt);
                            rv_addresses.setAdapter(hvu_opt);
                            rv_addresses.setNestedScrollingEnabled(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Placed after the try/catch so the spinner and dialog are cleared whether
                    // parsing succeeded or threw.
                    swipeRefresh.setRefreshing(false);
                    pd.cancel();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    pd.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("riderID", riderID);
                    param.put("key", "fetch");
                    Log.e("param", param + "");
                    return param;
                }
            };
            queue.add(sr);
            int socketTimeout = 0;
            // Zero initial timeout with a maximum of -1 retries: DefaultRetryPolicy counts the
            // first retry as 1, which already exceeds -1, so a failed request goes straight to the
            // error listener.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sr.setRetryPolicy(policy);
        } else {
            Utils.showDialog(context);
        }
    }


    @Override
    public void onRefresh() {
        fetchDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Toolbar up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void Click(final String address) {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog pd = new ProgressDialog(this);
            pd.show();
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);

            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/rewards/webservice/Vfinal/confirmRewardAddress.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("confirmaddress", response);
                    try {
                        JSONObject obj_fetch = new JSONObject(response);
                        // Status is trimmed and compared ignoring case, so "TRUE" and "true " both
                        // count; any other value shows the server message as a toast instead.
                        if (obj_fetch.getString("status").trim().equalsIgnoreCase("true")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            builder.setMessage(obj_fetch.getString("message").trim());
                            // Not cancellable, so the user leaves only through OK, which moves on
                            // to the rewards screen.
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(PickAddress.this, Individual_Rewards.class);
                                            // CLEAR_TOP finishes every activity above an existing
                                            // Individual_Rewards instance in the task, including
                                            // this one.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.show();

                        } else {
                            Toast.makeText(context, obj_fetch.getString("message").trim(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after parsing, even when a missing "status" or "message" key threw into
                    // the catch, which gives the user no feedback.
                    pd.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failure only closes the dialog and logs; nothing is shown to the
                    // user.
                    pd.dismiss();
                    Log.d("error_dued", error + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("id", id);
                    param.put("riderID", riderID);
                    param.put("address", address);
                    Log.e("param", param + "");
                    return param;
                }
            };
            queue.add(sr);
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sr.setRetryPolicy(policy);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public void onResume() {
        // Only logs; the receiver is not touched here.
        super.onResume();
        Log.d("resume", "true");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering on pause lets the broadcast reload the list while another screen, such as
        // the add-address web page, is in front.
        IntentFilter intentFilter = new IntentFilter("com.cykul.updateaddress");
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onPause.
        context.unregisterReceiver(receiver);
    }

}
