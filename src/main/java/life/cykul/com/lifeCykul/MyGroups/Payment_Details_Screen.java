/*
 * Shows a fee breakdown for joining a group, takes payment through the Paytm SDK and reports the
 * outcome to the app's server. onCreate reads the fee and group ID from the launching intent, adds
 * a 5% charge and 18% GST on the base fee, and the proceed button hands the total to
 * getCheckSumHash. That method makes random order and customer IDs, asks a server for a checksum
 * over the order parameters, then starts a production Paytm transaction with this activity as the
 * callback. onTransactionResponse copies the gateway's reply into instance fields and shows a
 * result dialog, whose OK button calls submitPaytmDetails to post those stored fields with the
 * group ID and the saved rider ID. The remaining Paytm callbacks only log, send analytics events
 * or do nothing.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONObject;

/**
 * Implementing the Paytm callback interface lets the activity pass itself to
 * startPaymentTransaction and receive the result, cancel and error events directly.
 */
public class Payment_Details_Screen extends AppCompatActivity implements PaytmPaymentTransactionCallback {


    /**
     * Set by initCustomerId on each proceed tap and read later by the checksum request's getParams
     * and the SDK parameter map, so both see the same value.
     */
    private String customerId;
    /**
     * Regenerated on every proceed tap; the checksum request, the Paytm order and the result
     * dialog all read this field rather than a local copy.
     */
    private String orderId;
    Button btproceed;
    private String challengeName = "";
    /**
     * These gateway fields start empty but are overwritten in onTransactionResponse with whatever
     * the reply bundle holds, which may be null, and submitPaytmDetails reads them back when
     * building its POST body.
     */
    private String status = "";
    private String bankname = "";
    private String order = "";
    private String challengeID;
    private String txnid;
    private String txndate;
    private String txnamount = "";
    private String respcode;
    private String riderID;
    String groupID;

    private String paymentmode = "";
    private String banktxnid = "";
    private String currency = "";
    private String gatewayname = "";
    private String is_checksum_valid = "";
    private String respmsg = "";

    ProgressDialog progressDialog;
    Context context;

    TextView tvfee,tvlccharge,tvgst,tvtotalpayment;

    /**
     * Stays 1 only when the activity is started with no extras at all; otherwise it is replaced by
     * the parsed "fee" extra.
     */
    double participationFee=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details_screen);
        context=Payment_Details_Screen.this;

        tvfee=(TextView)findViewById(R.id.tvfee);
        tvlccharge=(TextView)findViewById(R.id.tvlccharge);
        tvgst=(TextView)findViewById(R.id.tvgst);
        tvtotalpayment=(TextView)findViewById(R.id.tvtotalpayment);
        btproceed=(Button) findViewById(R.id.btproceed);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//enable home button
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // When extras are present, "fee" must hold a numeric string, since parseDouble throws
            // on null or non-numeric text.
            participationFee = Double.parseDouble(bundle.getString("fee"));
            groupID = bundle.getString("groupId");
        }

        tvfee.setText(getResources().getString(R.string.rupee)+participationFee);
        // The platform charge is 5% of the base fee, for example a fee of 100 gives 5.0.
        double totalfee= (participationFee*5/100);
        // Formatting with "##.##" rounds to at most two decimals and parsing turns it back into a
        // double, so 199 gives 9.95 rather than a long binary fraction.
        totalfee= Double.parseDouble(new DecimalFormat("##.##").format(totalfee));

        tvlccharge.setText(getResources().getString(R.string.rupee)+String.valueOf(totalfee));

        // GST is taken on the base fee alone, not on the fee plus the charge: a fee of 100 gives
        // 18.0.
        double gstfee= (participationFee*18/100);
        gstfee= Double.parseDouble(new DecimalFormat("##.##").format(gstfee));

        tvgst.setText(getResources().getString(R.string.rupee)+String.valueOf(gstfee));

        // The total is not rounded again; a fee of 100 gives 100 + 5.0 + 18.0 = 123.0, and
        // String.valueOf turns it into the "123.0" sent as TXN_AMOUNT.
        final Double total=participationFee+totalfee+gstfee;
        tvtotalpayment.setText(getResources().getString(R.string.rupee)+total);

        // Each tap starts a fresh checksum request with new order and customer IDs, so repeated
        // taps create separate orders.
        btproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generate CheckSum Hash
                getCheckSumHash(String.valueOf(total));
            }
        });
    }


    /**
     * Two-step start of a payment: the server computes CHECKSUMHASH from the order parameters, and
     * only after it replies is the same set of values, plus the hash, handed to the Paytm SDK.
     */
    private void getCheckSumHash(final String amt) {
        Log.e("getchek","called");

        // There is no offline branch, so a tap without a connection shows nothing and starts no
        // request.
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // The IDs are stored in fields before the request is queued because getParams runs
            // later on Volley's side and onResponse runs after the reply, and both need the values
            // from this tap.
            orderId = initOrderId();
            initCustomerId();

            RequestQueue requestMgr = Volley.newRequestQueue(context);
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                    context.getResources().getString(R.string.generateCheckSumHash), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The dialog is dismissed first so that it closes even if parsing fails
                        // below.
                        progressDialog.dismiss();
                        Log.e("Response_Found", "" + response);
                        JSONObject object = new JSONObject(response);
                        // A reply without CHECKSUMHASH or one that is not JSON throws here; the
                        // catch only prints the trace, so no payment screen opens and no message
                        // is shown.
                        String CHECKSUMHASH = object.getString("CHECKSUMHASH");
                        Log.e("CHECKSUMHASH", CHECKSUMHASH);

                        // The production service is used, so transactions go to the live gateway.
                        PaytmPGService service = PaytmPGService.getProductionService();
                        // These entries mirror the ones in getParams, so the SDK receives exactly
                        // the values the checksum was computed over, plus the hash itself.
                        Map<String, String> paramMap = new HashMap<>();
                        //these are mandatory parameters
                        paramMap.put("ORDER_ID", orderId);
                        paramMap.put("CUST_ID", customerId);//any random number
                        paramMap.put("MID", context.getString(R.string.MID));//Provided by Paytm
                        paramMap.put("CHANNEL_ID", context.getString(R.string.CHANNEL_ID));//Provided by Paytm
                        paramMap.put("INDUSTRY_TYPE_ID", context.getString(R.string.INDUSTRY_TYPE_ID));//Provided by Paytm
                        paramMap.put("WEBSITE", context.getString(R.string.WEBSITE));//Provided by Paytm
                        paramMap.put("TXN_AMOUNT", amt);// transaction amount
                        paramMap.put("CALLBACK_URL", context.getString(R.string.callback) );

                        // Generated CheckSum Hash
                        paramMap.put("CHECKSUMHASH", CHECKSUMHASH );


                        Log.e("CALLBACK_URL", context.getString(R.string.callback) );
                        PaytmOrder paytmOrder = new PaytmOrder(paramMap);
                        service.initialize(paytmOrder, null);
                        Log.e("service","initialiaztaion");

                        // Passing this activity as the callback routes the gateway's outcome to
                        // onTransactionResponse or one of the cancel and error methods below.
                        service.startPaymentTransaction(context, true, true, Payment_Details_Screen.this);

                        Log.e("start","payment");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show a generic message and clear the progress
                    // dialog; the generated order ID is simply replaced on the next tap.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();

                }
            })
            {

                // Volley calls this when it builds the POST body, so it reads orderId and
                // customerId from the fields set just before the request was queued.
                @Override
                protected Map<String, String> getParams() {
                    // Set Params
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("ORDER_ID", orderId);
                    parameters.put("CUST_ID", customerId);//any random number
                    parameters.put("MID", context.getString(R.string.MID));//Provided by Paytm
                    parameters.put("CHANNEL_ID", context.getString(R.string.CHANNEL_ID));//Provided by Paytm
                    parameters.put("INDUSTRY_TYPE_ID", context.getString(R.string.INDUSTRY_TYPE_ID));//Provided by Paytm
                    parameters.put("WEBSITE", context.getString(R.string.WEBSITE));//Provided by Paytm
                    parameters.put("CALLBACK_URL", context.getString(R.string.callback) );
                    parameters.put("TXN_AMOUNT", amt);// transaction amount

                    Log.e("orderid", "" + orderId);
                    Log.d("params", "" + parameters.toString());
                    return parameters;
                }
            };
            requestMgr.add(jsonObjectRequest);
            // A zero timeout with a negative retry count means Volley makes the single initial
            // attempt and never retries the checksum call.
            jsonObjectRequest.setRetryPolicy( new DefaultRetryPolicy(0,
                    -1, 1.0f));
            jsonObjectRequest.setShouldCache(false);
        }
    }

    // Generate Order ID
    private String initOrderId() {
        Random r = new Random(System.currentTimeMillis());
        // Multiplication binds before string concatenation, so the prefix becomes "LC1000" or
        // "LC2000" and the second random number is appended as text, for example draws 1 and 345
        // give "LC2000345".
        return "LC" + (1 + r.nextInt(2)) * 1000 + r.nextInt(10000000);
    }

    // Generate Customer ID
    private void initCustomerId() {
        Random r = new Random(System.currentTimeMillis());
        // Built like the order ID but with a 100000 multiplier, so draws 0 and 42 give
        // "LC10000042".
        customerId = "LC" + (1 + r.nextInt(2)) * 100000 + r.nextInt(10000000);
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        try {
            Log.e("response", bundle.toString());
            status = bundle.getString("STATUS");
            order = bundle.getString("ORDERID");
            txnamount = bundle.getString("TXNAMOUNT");
            txndate = bundle.getString("TXNDATE");
            txnid = bundle.getString("TXNID");
            respcode = bundle.getString("RESPCODE");
            paymentmode = bundle.getString("PAYMENTMODE");
            banktxnid = bundle.getString("BANKTXNID");
            currency = bundle.getString("CURRENCY");
            gatewayname = bundle.getString("GATEWAYNAME");
            is_checksum_valid = bundle.getString("IS_CHECKSUM_VALID");
            respmsg = bundle.getString("RESPMSG");

            // Creating AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.payment_dialog, null);
            new overrideFonts().overrideFonts(context, dialogView);
            builder.setView(dialogView);
            builder.setCancelable(false);
            TextView status_payment = (TextView) dialogView.findViewById(R.id.tv_payment_status);
            TextView message_payment = (TextView) dialogView.findViewById(R.id.tv_payment_response);
            TextView order_payment = (TextView) dialogView.findViewById(R.id.tv_order_id);
            TextView amount_payment = (TextView) dialogView.findViewById(R.id.tv_amount);
            TextView date_payment = (TextView) dialogView.findViewById(R.id.tv_date);
            Button ok_payment = (Button) dialogView.findViewById(R.id.btn_ok);
            Button close_payment = (Button) dialogView.findViewById(R.id.btn_close);

            String statusPayment = "";
            // Only response code "01" counts as success and shows the OK button; any other code
            // shows only Close. A reply without RESPCODE throws a NullPointerException, caught
            // below, so no dialog appears but the analytics event is still logged.
            if (respcode.equalsIgnoreCase("01")) {
                statusPayment = " Success";
                close_payment.setVisibility(View.GONE);
                ok_payment.setVisibility(View.VISIBLE);
            } else {
                statusPayment = " failed!";
                close_payment.setVisibility(View.VISIBLE);
                ok_payment.setVisibility(View.GONE);
            }
            final String status_payment_text = "Payment of Rs." + txnamount + statusPayment;
            status_payment.setText(status_payment_text);
            message_payment.setText(respmsg);
            // The dialog shows the order ID generated on this device, while the upload sends the
            // ORDERID returned in the reply.
            order_payment.setText(orderId);
            amount_payment.setText(txnamount);
            date_payment.setText(txndate);
            final AlertDialog dialog = builder.create();
            // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            // OK starts the upload without closing the dialog; on a successful upload the activity
            // finishes and the dialog goes with it.
            ok_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit Paytm Details to Server
                    submitPaytmDetails(respcode, status_payment_text, txnamount, txndate,order);
                }
            });
            close_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Set Event For Ixtelin
        HashMap<String, String> eventProps = new HashMap<>();
        // Runs whether or not the dialog was built, so a payment event is sent even for incomplete
        // replies, with Status possibly null.
        eventProps.put("Status", status);
        eventProps.put("PaymentSource", "Paytm");
        eventProps.put("PaymentType", "Challenge");
        IxtelinSDK.logAppEvent("Payment", eventProps);

        Log.e("status", "" + status);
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

    // Submit Paytm Details to Server
    private void submitPaytmDetails(final String RESPCODEss, final String status_message_payment, final String txnamount, final String txndate, final String orderId) {
        // Posts the stored gateway reply and group details to the server. On success it returns to
        // the home screen and closes this activity; on failure it shows the server's reportStatus.
        // Offline it shows the shared no-network dialog instead.
        if(Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            RequestQueue mRequestQueue;
            // Only on API 16 to 19 is the queue built on a HurlStack with the custom socket
            // factory; if that factory cannot be created, the code falls back to a default
            // HurlStack.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                HurlStack hurlStack = null;
                try {
                    hurlStack = new HurlStack(null, new TLSSocketFactory());
                } catch (KeyManagementException e1) {
                    e1.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    hurlStack = new HurlStack();
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    hurlStack = new HurlStack();
                }
                mRequestQueue = Volley.newRequestQueue(context, (HttpStack) hurlStack);
            } else
                mRequestQueue = Volley.newRequestQueue(context);

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/myGroup/paymentDetails.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response_paymentscreen", "" + response);
                        JSONObject object = new JSONObject(response);
                        String resultStatus = object.getString("resultStatus");
                        String reportStatus = object.getString("reportStatus");
                        Log.e("result", "" + resultStatus);
                        // Android's getString turns a JSON boolean into text, so both true and
                        // "true" pass this check; any other value takes the failure branch.
                        if (resultStatus.equals("true")) {

                            Intent intent = new Intent(context, HomeScreenV2.class);
                            // CLEAR_TOP removes activities above an existing home screen in the
                            // task, and finish closes this screen so Back does not return to a
                            // completed payment.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            finish();
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<>();

                    // The rider ID comes from shared preferences saved elsewhere under "riderID"
                    // in the "cykul" file.
                    parameters.put("rider_id", PrefController.loadPreferences("riderID","cykul", context));
                    parameters.put("challengeID", "");
                    parameters.put("ORDERID", orderId);
                    // The enclosing class is named here because the method parameter of the same
                    // name hides the field; both hold the same value since OK passes the field in.
                    parameters.put("TXNAMOUNT", Payment_Details_Screen.this.txnamount);
                    parameters.put("TXNDATE", txndate);
                    // TXNID, PAYMENTMODE, BANKTXNID and the other unqualified names are fields
                    // filled in by onTransactionResponse, so this upload must follow that
                    // callback.
                    parameters.put("TXNID", txnid);
                    parameters.put("RESPCODE", RESPCODEss);
                    parameters.put("PAYMENTMODE", paymentmode);
                    parameters.put("paymentType", "GroupChallenges");
                    parameters.put("BANKTXNID", banktxnid);
                    // Currency is sent as the fixed "INR" rather than the CURRENCY value from the
                    // reply.
                    parameters.put("CURRENCY", "INR");
                    parameters.put("GATEWAYNAME", gatewayname);
                    parameters.put("RESPMSG", respmsg);
                    parameters.put("STATUS", status);
                    parameters.put("departmentID", "");
                    parameters.put("groupID", groupID);
                    parameters.put("IS_CHECKSUM_VALID", is_checksum_valid);
                    parameters.put("bibNumber", "");
                    parameters.put("time", "");


                    Log.e("Server_Params_Data", parameters.toString());
                    return parameters;
                }
            };
            mRequestQueue.add(stringRequest);
            // A zero timeout with zero retries means a single attempt; on error the user sees the
            // message and can tap OK again.
            stringRequest.setRetryPolicy( new DefaultRetryPolicy(0,
                    0, 1.0f));
            stringRequest.setShouldCache(false);
        } else {Utils.showDialog(context);}
    }

    /**
     * No action is taken when the SDK reports that the network is unavailable.
     */
    @Override
    public void networkNotAvailable() {
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        // Authentication failures are logged and reported as a failed payment event; the user sees
        // no message from this method.
        Log.e("response", inErrorMessage);
        HashMap<String,String> eventProps = new HashMap<>();
        eventProps.put("Payment","Failed");
        IxtelinSDK.logAppEvent("PaymentStatus",eventProps);

    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage,
                                      String inFailingUrl) {

    }

    @Override
    public void onBackPressedCancelTransaction() {
        // Sent when the user presses Back inside the payment flow, before choosing whether to
        // cancel.
        HashMap<String,String> eventProps = new HashMap<>();
        eventProps.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("PaymentCancellationPrompt",eventProps);

    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        // Sent when the user confirms cancellation; no server call is made and this screen stays
        // open.
        HashMap<String,String> eventProps = new HashMap<>();
        eventProps.put("PaymentType","Challenge");
        eventProps.put("CancellationSelection","Yes");
        IxtelinSDK.logAppEvent("PaymentCancelleationSelection",eventProps);

    }

    // Set the Toolbar Back Button
    @Override
    public boolean onSupportNavigateUp() {
        // Routing the toolbar's up arrow through onBackPressed makes it behave exactly like the
        // system Back key, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {

    }


}
