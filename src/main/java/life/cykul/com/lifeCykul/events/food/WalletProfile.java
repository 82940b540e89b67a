/*
 * Shows the signed-in rider's wallet: it posts the stored bib number to an order-history service,
 * puts the returned balance in the header and fills a RecyclerView with past orders, and it
 * re-fetches on swipe-to-refresh. It also has a payment-gateway flow. getCheckSumHash makes order
 * and customer ids, asks a server for a checksum and starts the gateway transaction. The gateway
 * then calls onTransactionResponse, which stores every result field in instance fields and shows a
 * result dialog. The Done button then calls submitPaytmDetails, which posts those same fields to a
 * payment-details service. So the fields act as shared state, and each step must run after the one
 * before it.
 */
package life.cykul.com.lifeCykul.events.food;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletProfile extends AppCompatActivity implements PaytmPaymentTransactionCallback{
    /**
     * Backing list owned by the activity and handed by reference to the adapter, so clearing or
     * appending here and then calling notifyDataSetChanged is how the displayed rows change.
     */
    ArrayList<WalletModel> arrayList = new ArrayList<>();
    EditText gender, dob,email,mobilenumber,firstName,lastName,org_et;
    WalletAdapter adapter;
    String genders,dateofbirth,emailid,mnumber,fn,ln,orgnization,eventID,customerId,mnoValue,fnameValue,lnameValue;
    TextView gone_text,addmoney;
    RecyclerView recyclerView;
    TextView price,profile_name,wallet_profile_name;
    String bibNo;
    /**
     * Balance string from the last successful history response; it stays null until the first
     * response arrives and is passed to the add-money screen as is.
     */
    String totalAmount;
    /**
     * orderId is set locally by getCheckSumHash and shown in the result dialog, while order holds
     * the ORDERID the gateway returned and is what submitPaytmDetails receives.
     */
    String orderId, order, amountValue;

    /**
     * Filled from the gateway's result bundle in onTransactionResponse and read later by
     * submitPaytmDetails when it builds its POST body, so they must be set before Done is pressed.
     */
    String status,bankname,txnamount,txndate,txnid,
            respcode,paymentmode,banktxnid,
            currency,gatewayname,is_checksum_valid,respmsg;

    /**
     * Kept as a field rather than a local because getCheckSumHash's response and error listeners
     * dismiss it after the method has returned.
     */
    ProgressDialog progressDialog;
    CheckBox checkBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        price=(TextView)findViewById(R.id.total_price);
        profile_name=(TextView)findViewById(R.id.profile_name);
        gone_text=(TextView)findViewById(R.id.gone_text);
        wallet_profile_name=(TextView)findViewById(R.id.wallet_profile_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_wallet);
        // The view is cast to Button but stored in a TextView field, which works because Button
        // extends TextView and only a click listener is attached.
        addmoney=(Button)findViewById(R.id.add_money);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Elevation and the app bar's state-list animator only exist from API 21, so older devices
        // keep the default toolbar shadow.
        if (Build.VERSION.SDK_INT >= 21)
        {
            getSupportActionBar().setElevation(0);
            AppBarLayout appbar = findViewById(R.id.appbar);
            appbar.setElevation(0);
            appbar.setStateListAnimator(null);
        }

        overrideFonts over=new overrideFonts();
        over.overrideFonts2(this,getWindow().getDecorView());


        String profileName = PrefController.loadPreferences("firstName", "", WalletProfile.this);
        String lastName=PrefController.loadPreferences("lastName", "", WalletProfile.this);
        Log.e("name==",profileName);
        // Only the first character of the stored first name is used as an avatar initial, for
        // example "Max" gives "M". The isEmpty guard avoids the StringIndexOutOfBoundsException
        // substring(0, 1) would throw on the empty default.
        String name=profileName.isEmpty() ? "" : profileName.substring(0, 1);
        profile_name.setText(profileName+" "+lastName);
        wallet_profile_name.setText(name);

        // Read once here; the history request sends this value, so an empty preference means the
        // server is queried with an empty bib number.
        bibNo = PrefController.loadPreferences("bibNumber", "", WalletProfile.this);

        addmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletProfile.this,AddMoneyActivity.class);
                // Passes the balance as last loaded, which is null if the history request has not
                // yet succeeded.
                intent.putExtra("AddMoney", totalAmount);
                startActivity(intent);
            }
        });


        // The adapter must be attached before sendDatatoServer runs, because the response listener
        // calls adapter.notifyDataSetChanged.
        adapter = new WalletAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        sendDatatoServer();

        final SwipeRefreshLayout swipeview = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeview.setColorSchemeResources(R.color.red, R.color.colorAccent, R.color.green);

        swipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //this method runs when we swipe the layout
                swipeview.setRefreshing(true);
                ( new Handler()).postDelayed(new Runnable() {
                    @Override public void run() {
                        sendDatatoServer();
                        swipeview.setRefreshing(false);
                        //we stop refreshing it after two seconds.

                    }
                }, 2000);
            }
        });
    }

    /**
     * Posts bibNumber to the order-history endpoint and rebuilds the wallet list from the JSON
     * reply. Without a connection it only shows the shared no-network dialog and sends nothing.
     */
    private void sendDatatoServer() {
        if (Utils.isNetConnected(WalletProfile.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(WalletProfile.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // A new Volley queue is created on every call, and the application context is used for
            // it so the queue does not hold the activity.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/republicRide/orderHistory.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        progressDialog.dismiss();
                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates of orders already shown.
                        arrayList.clear();
                        Log.e("Response from tempReg", "" + s);
                        JSONObject jsonObject = new JSONObject(s);

                         // getString throws if "balance" is missing; the catch below then swallows
                         // it, leaving the list cleared and the old balance on screen.
                         totalAmount = jsonObject.getString("balance");
                        price.setText(totalAmount);

                        String response = jsonObject.getString("response");
                        // The "response" flag alone picks between the empty-state text and the
                        // list; rows from "resultStatus" are still parsed and added either way.
                        if (response.equalsIgnoreCase("false")) {
                            gone_text.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            gone_text.setVisibility(View.GONE);
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");
                        // Each array element must have itemName, amount, orderTime and stallName.
                        // A missing key throws, so the rows added before it stay in the list, and
                        // notifyDataSetChanged below is skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String itemName = object.getString("itemName");
                            String amount = object.getString("amount");
                            String orderTime = object.getString("orderTime");
                            String stallName = object.getString("stallName");

                            WalletModel model = new WalletModel(itemName, amount,orderTime,stallName);
                            arrayList.add(model);

                        }


                        adapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("err", "" + volleyError.getMessage());
                    Toast.makeText(WalletProfile.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("bibNumber", bibNo);
                    Log.e("bibNumber==", bibNo);
                    return map;
                }
            };
            requestQueue.add(request);
            // A max-retries value of -1 means Volley makes no retry after the first failure, so
            // one timeout or error goes straight to the error listener.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(WalletProfile.this);
        }
    }



    /**
     * Starts a gateway payment for amt. It creates fresh order and customer ids, asks the checksum
     * endpoint to sign them with the merchant settings from string resources, and on success hands
     * the same parameters plus the checksum to the production gateway service. Without a
     * connection nothing happens and no dialog is shown.
     */
    private void getCheckSumHash(final String amt) {
        Log.e("getchek", "called");
        if (Utils.isNetConnected(WalletProfile.this)) {
            progressDialog = new ProgressDialog(WalletProfile.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The ids are generated before the request so that getParams and the success listener
            // read the same orderId and customerId values; the checksum is only valid for that
            // exact set.
            orderId = initOrderId();
            initCustomerId();
            RequestQueue requestQueue = Volley.newRequestQueue(WalletProfile.this);
            StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.generateCheckSumHash), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response Found", "" + s);
                        JSONObject mainObject = new JSONObject(s);
                        final String checkSum = mainObject.getString("CHECKSUMHASH");
                        Log.e("CHECKSUMHASH", checkSum);

                        // The parameter map must match the one sent for signing, with CHECKSUMHASH
                        // added, or the gateway will reject the checksum.
                        PaytmPGService Service = PaytmPGService.getProductionService();
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("ORDER_ID", orderId);
                        paramMap.put("CUST_ID", customerId);
                        paramMap.put("MID", getString(R.string.MID));
                        paramMap.put("CHANNEL_ID", getString(R.string.CHANNEL_ID));
                        paramMap.put("INDUSTRY_TYPE_ID", getString(R.string.INDUSTRY_TYPE_ID));
                        paramMap.put("WEBSITE", getString(R.string.WEBSITE));
                        paramMap.put("TXN_AMOUNT", amt);
                        paramMap.put("CALLBACK_URL", getString(R.string.callback));
                        paramMap.put("CHECKSUMHASH", checkSum);
                        Log.e("CALLBACK_URL", getString(R.string.callback));
                        PaytmOrder Order = new PaytmOrder(paramMap);
                        Service.initialize(Order, null);
                        Log.e("service", "initialiaztaion");
                        // Passes this activity as the callback, so the gateway's result arrives in
                        // onTransactionResponse or one of the other interface methods below.
                        Service.startPaymentTransaction(WalletProfile.this, true, true, WalletProfile.this);
                        Log.e("start", "payment");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(WalletProfile.this, R.string.error_message, Toast.LENGTH_LONG).show();

                    Log.e("error", "" + volleyError);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("ORDER_ID", orderId);
                    map.put("CUST_ID", customerId);
                    map.put("MID", getString(R.string.MID));
                    map.put("CHANNEL_ID", getString(R.string.CHANNEL_ID));
                    map.put("INDUSTRY_TYPE_ID", getString(R.string.INDUSTRY_TYPE_ID));
                    map.put("WEBSITE", getString(R.string.WEBSITE));
                    map.put("CALLBACK_URL", getString(R.string.callback));
                    map.put("TXN_AMOUNT", amt);
                    Log.e("orderid", "" + orderId);

                    return map;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
            request.setShouldCache(false);

        }
    }

    /**
     * String concatenation runs left to right after the multiplication, so the id is "LC", then
     * 1000 or 2000, then up to seven random digits appended as text. For example, draws of 1 and
     * 4567 give "LC2000" + "4567" = "LC20004567".
     */
    private String initOrderId() {
        Random r = new Random(System.currentTimeMillis());
        return "LC" + (1 + r.nextInt(2)) * 1000 + r.nextInt(10000000);
    }

    /**
     * Same scheme with a 100000 or 200000 prefix: draws of 0 and 89 give "LC100000" + "89" =
     * "LC10000089". The result is stored in customerId, not returned.
     */
    private void initCustomerId() {
        Random r = new Random(System.currentTimeMillis());
        customerId = "LC" + (1 + r.nextInt(2)) * 100000 + r.nextInt(10000000);

    }

    /**
     * Reports a finished gateway transaction to the payment-details service. On resultStatus
     * "true" it marks the payment in preferences and returns to the home screen; otherwise it
     * toasts the server's reportStatus. The dialog cannot be cancelled, so the user waits for the
     * reply.
     */
    private void submitPaytmDetails(final String respcode, final String respmesg, final String txnamount, final String txndate, final String orderid) {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            RequestQueue requestQueue;

            // On API 16 to 19 the queue is built on a HurlStack with the project's
            // TLSSocketFactory. If that factory cannot be created, a plain HurlStack is used
            // instead, so the request still goes out with the platform defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= 19) {
                HurlStack hurlStack = null;
                try {
                    hurlStack = new HurlStack(null, new TLSSocketFactory());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    hurlStack = new HurlStack();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    hurlStack = new HurlStack();
                }
                // The cast selects the newRequestQueue overload that takes an HttpStack rather
                // than the BaseHttpStack one.
                requestQueue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
            } else {
                requestQueue = Volley.newRequestQueue(this);
            }

            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/paymentDetails.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response paymentscreen", "" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        Log.e("result ", "" + resultStatus);

                        // Exact, case-sensitive comparison, so a reply of "True" counts as failure
                        // and shows reportStatus.
                        if (resultStatus.equals("true")) {
                            PrefController.savePrefs("PaymentDetails", "paymentsucess", WalletProfile.this);

                            Intent intent = new Intent(WalletProfile.this, HomeScreenV2.class);
                            // CLEAR_TOP removes the activities above an existing home screen in
                            // the back stack, so back does not return to this payment flow.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } else {
                            Toast.makeText(WalletProfile.this, reportStatus, Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(WalletProfile.this, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + volleyError);
                    progressDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Most values come from the fields set in onTransactionResponse. Only respcode
                    // and orderid come from this method's parameters, and TXNAMOUNT and TXNDATE
                    // are read through WalletProfile.this, so they use the fields rather than the
                    // parameters of the same name.
                    Map<String, String> map = new HashMap<>();
                    map.put("challengeID", eventID);
                    map.put("STATUS", status);
                    map.put("ORDERID", orderid);
                    map.put("TXNAMOUNT", WalletProfile.this.txnamount);
                    map.put("TXNDATE", WalletProfile.this.txndate);
                    map.put("TXNID", txnid);
                    map.put("RESPCODE", respcode);
                    map.put("PAYMENTMODE", paymentmode);
                    map.put("BANKTXNID", banktxnid);
                    map.put("CURRENCY", currency);
                    map.put("GATEWAYNAME", gatewayname);
                    map.put("IS_CHECKSUM_VALID", is_checksum_valid);
                    map.put("RESPMSG", respmsg);
                    map.put("paymentType", "event");
                    // Falls back to the literal "cykul" when no rider id is stored, so the server
                    // always receives some value for rider_id.
                    map.put("rider_id", PrefController.loadPreferences("riderID", "cykul", WalletProfile.this));


                    Log.e("status", "value" + status);

                    Log.e("txnamount", "value" + WalletProfile.this.txnamount);
                    Log.e("txndate", "value" + WalletProfile.this.txndate);
                    Log.e("txnid", "value" + txnid);
                    Log.e("currency", "value" + currency);
                    Log.e("gatewayname", "value" + gatewayname);
                    Log.e("respmsg", "value" + respmsg);
                    Log.e("respcode", "value" + respcode);
                    Log.e("order", "value" + orderid);
                    Log.e("is_checksum_valid", "value" + is_checksum_valid);
                    return map;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
            request.setShouldCache(false);
        } else
            Utils.showDialog(this);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {

        status = inResponse.getString("STATUS");
        order = inResponse.getString("ORDERID");
        txnamount = inResponse.getString("TXNAMOUNT");
        txndate = inResponse.getString("TXNDATE");
        txnid = inResponse.getString("TXNID");
        respcode = inResponse.getString("RESPCODE");
        paymentmode = inResponse.getString("PAYMENTMODE");
        banktxnid = inResponse.getString("BANKTXNID");
        currency = inResponse.getString("CURRENCY");
        gatewayname = inResponse.getString("GATEWAYNAME");
        is_checksum_valid = inResponse.getString("IS_CHECKSUM_VALID");
        respmsg = inResponse.getString("RESPMSG");
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(WalletProfile.this);
        View dialogView = getLayoutInflater().inflate(R.layout.payment_dialog, null);
        overrideFonts over = new overrideFonts();
        over.overrideFonts(WalletProfile.this, dialogView);

        confirmDialog.setView(dialogView);
        confirmDialog.setCancelable(false);
        TextView tvPaymentStatus = (TextView) dialogView.findViewById(R.id.tv_payment_status);
        TextView tvPaymentResponse = (TextView) dialogView.findViewById(R.id.tv_payment_response);
        TextView tvOrderId = (TextView) dialogView.findViewById(R.id.tv_order_id);
        TextView tvAmount = (TextView) dialogView.findViewById(R.id.tv_amount);
        TextView tvDate = (TextView) dialogView.findViewById(R.id.tv_date);
        Button btnDone = (Button) dialogView.findViewById(R.id.btn_ok);
        Button btnClose = (Button) dialogView.findViewById(R.id.btn_close);

        // Decides the dialog text and which single button is shown, depending on the response
        // code.
        String status1;

        // Only response code "01" counts as success; here the success flag is saved at once,
        // before the server is told, and only the Done button is offered. Any other code shows
        // just Close, so failed payments are never reported to the server from this dialog.
        if (respcode.equalsIgnoreCase("01")) {
            PrefController.savePrefs("PaymentDetails", "paymentsucess", WalletProfile.this);
            btnClose.setVisibility(View.GONE);
            btnDone.setVisibility(View.VISIBLE);
            status1 = " Success";
        }
        else {
            status1 = " failed!";
            btnClose.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
        }
        // For example, TXNAMOUNT "100.00" with a success code gives "Payment of Rs.100.00
        // Success".
        final String status2 = "Payment of Rs." + txnamount + status1;
        tvPaymentStatus.setText(status2);
        tvPaymentResponse.setText(respmsg);
        // Shows the locally generated orderId rather than the ORDERID returned in the bundle.
        tvOrderId.setText(orderId);
        tvAmount.setText(txnamount);
        tvDate.setText(txndate);

        // The dialog is not cancellable, so it closes only through Close, or by leaving through
        // the home-screen navigation that Done can lead to.
        final AlertDialog alertDialog = confirmDialog.create();

        // A transparent window background lets the rounded or custom background of payment_dialog
        // show without the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done only submits; it does not dismiss the dialog, so on a server failure the
                // toast appears over it and Done can be pressed again.
                submitPaytmDetails(respcode, status2, txnamount, txndate, order);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Log.e("status", "" + status);
        Log.e("bankname", "" + bankname);
        Log.e("order", "" + order);
        Log.e("txnamount", "===" + txnamount);
        Log.e("txndate", "===" + txndate);
        Log.e("txnid", "==" + txnid);
        Log.e("respcode", "===" + respcode);
        Log.e("paymentmode", "" + paymentmode);
        Log.e("banktxnid", "" + banktxnid);
        Log.e("currency", "" + currency);
        Log.e("gatewayname", "" + gatewayname);
        Log.e("respmsg", "" + respmsg);
        Log.e("is_checksum_valid", "" + is_checksum_valid);
    }

    @Override
    public void networkNotAvailable() {

    }


    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void clientAuthenticationFailed(String response) {
        Log.e("response", response);
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {

    }


    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

    }
}
