/*
 * Acts as the Paytm SDK's transaction callback for a challenge payment. The SDK hands a result
 * bundle to onTransactionResponse, which copies each gateway field into instance fields, shows a
 * result dialog and logs an analytics event. Pressing OK on a success dialog calls
 * submitPaytmDetails, which posts those same fields through Volley to the app's payment web
 * service. When the service replies with resultStatus "true", it opens PaymentSuccessActivity. The
 * posted form is read from the instance fields, so the upload only carries gateway values after
 * onTransactionResponse has run, and the cancel-related callbacks only log analytics events.
 */
package life.cykul.com.lifeCykul;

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
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.challengeInfo.PaymentSuccessActivity;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;

import org.json.JSONObject;

public class PaymentScreen implements  PaytmPaymentTransactionCallback{

    /**
     * Gateway response fields are filled from the result bundle in onTransactionResponse and read
     * again by getParams when the upload request is built; Bundle.getString returns null for a
     * missing key, so any of them may become null after the callback.
     */
    private String status = "";
    private String bankname = "";
    private String txnamount = "";
    private String paymentmode = "";
    private String banktxnid = "";
    private String currency = "";
    private String gatewayname = "";
    private String is_checksum_valid = "";
    private String respmsg = "";
    /**
     * These start as null rather than an empty string, so they stay null until a transaction
     * response has been read.
     */
    private String txnid;
    private String txndate, customerId;
    /**
     * orderId comes from the constructor and is what the dialog shows, while order below holds the
     * ORDERID the gateway returned and is what the upload sends.
     */
    private String orderId;
    private String respcode;
    private String order = "";
    ProgressDialog progressDialog;
    private  String rider_id;
    private String challengeID;
    Context context;

    /**
     * context is used both to build the result dialog and to start PaymentSuccessActivity, so it
     * must be able to do both.
     */
    public PaymentScreen(String rider_id, String challengeID, Context context, String orderId) {
        this.rider_id = rider_id;
        this.challengeID = challengeID;
        this.context = context;
        this.orderId = orderId;
    }

    /**
     * Builds "LC" followed by 1000 or 2000 and then up to seven random digits; multiplication
     * binds before string concatenation, so draws of 1 and 42 give "LC200042". Seeding with the
     * current millisecond means two calls in the same millisecond yield the same id.
     */
    private String initOrderId() {
        Random r = new Random(System.currentTimeMillis());
        return "LC" + (1 + r.nextInt(2)) * 1000 + r.nextInt(10000000);
    }

    /**
     * Same scheme with a 100000 or 200000 prefix, stored in customerId instead of returned; draws
     * of 0 and 7 give "LC1000007".
     */
    private void initCustomerId() {
        Random r = new Random(System.currentTimeMillis());
        customerId = "LC" + (1 + r.nextInt(2)) * 100000 + r.nextInt(10000000);
    }

    /**
     * Every field is copied before any view work, so the later upload sends the same values the
     * dialog shows.
     */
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

            // The dialog is non-cancelable, so it can only be left through its own buttons.
            final AlertDialog.Builder dialog=new AlertDialog.Builder(context);
            View promptsView =LayoutInflater.from(context).inflate(R.layout.payment_dialog, null);
            // Applies the app's custom fonts to the inflated layout before it is attached to the
            // dialog.
            new overrideFonts().overrideFonts(context,promptsView);

            dialog.setView(promptsView);
            dialog.setCancelable(false);

            TextView txt_status = (TextView)promptsView.findViewById(R.id.tv_payment_status);
            TextView txt_Msg = (TextView)promptsView.findViewById(R.id.tv_payment_response);
            TextView txt_order_id = (TextView)promptsView.findViewById(R.id.tv_order_id);
            TextView txt_amount = (TextView)promptsView.findViewById(R.id.tv_amount);
            TextView txt_date = (TextView)promptsView.findViewById(R.id.tv_date);

            Button ok=(Button)promptsView.findViewById(R.id.btn_ok);
            Button cancel = (Button)promptsView.findViewById(R.id.btn_close);

            // RESPCODE "01" is the only value treated as success; any other code shows the failure
            // text and hides OK, so the upload cannot start from a failed payment. A missing
            // RESPCODE leaves respcode null, equalsIgnoreCase then throws, and the catch below
            // skips the dialog entirely.
            final String respMessage;
            if (respcode.equalsIgnoreCase("01"))
            {
                respMessage = "Payment of Rs." + txnamount + " Success";
                cancel.setVisibility(View.GONE);
                ok.setVisibility(View.VISIBLE);
            }
            else
            {
                respMessage = "Payment of Rs." + txnamount + " failed!";
                cancel.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);
            }

            txt_status.setText(respMessage);
            txt_Msg.setText(respmsg);
            txt_order_id.setText(orderId);
            txt_amount.setText(txnamount);
            txt_date.setText(txndate);

            final AlertDialog alert = dialog.create();
            // Colour 0 is fully transparent, so the layout's own background defines how the dialog
            // looks.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alert.show();

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the locally built message and the gateway ORDERID; the remaining form
                    // values are read from the fields when Volley builds the request.
                    submitPaytmDetails(respcode,respMessage, txnamount, txndate,order);
                }
            });

           cancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   alert.dismiss();
               }
           });
        }catch(NullPointerException e)
        {
            // Only a NullPointerException is absorbed; execution then continues to the analytics
            // event and logging below, which run whether or not the dialog appeared.
            e.printStackTrace();
        }
        // The event records the raw STATUS value, which is still the empty string if the bundle
        // could not be read, or null if it lacked that key.
        HashMap<String,String> eventMap = new HashMap<String,String>();
        eventMap.put("Status",status);
        eventMap.put("PaymentSource","Paytm");
        eventMap.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("Payment",eventMap);


        Log.e("status", "" + status);
        Log.e("order", "" + order);
        Log.e("txnamount", "===" + txnamount);
        Log.e("txndate", "===" + txndate);
        Log.e("txnid", "==" + txnid);
        Log.e("respcode", "===" + respcode);
        Log.e("paymentmode", "" + paymentmode );
        Log.e("banktxnid", "" + banktxnid);
        Log.e("currency", "" + currency);
        Log.e("gatewayname", "" + gatewayname);
        Log.e("respmsg", "" + respmsg);
        Log.e("is_checksum_valid", "" + is_checksum_valid);
    }

    //upload in server db
    private void submitPaytmDetails(final String respcode, final String message, final String txtAmount, final String txtDate, final String txtOrder) {
        // Without a connection nothing is sent and Utils shows its own dialog instead.
        if(Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            final RequestQueue requestQueue;
            // Android 4.1 to 4.4 get an HTTP stack built on TLSSocketFactory, as the log text
            // describes for TLS v1.2; if that factory cannot be created, a default HurlStack is
            // used so the request is still sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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

                requestQueue = Volley.newRequestQueue(context, (HttpStack) hurlStack);

                // Normal newRequestQueue call
            } else {
                requestQueue = Volley.newRequestQueue(context);
            }
            // The response listener dismisses the progress dialog first, so it closes even when
            // parsing the reply then fails.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/paymentDetails.php",
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Response paymentscreen", "" + response);
                                // Expects a JSON object with string fields resultStatus and
                                // reportStatus; a missing field or a non-JSON body throws and is
                                // caught below, and the user sees no further message.
                                JSONObject json = new JSONObject(response);
                                String result = json.getString("resultStatus");
                                String res_status = json.getString("reportStatus");

                                Log.e("result ", "" + result);

                                // Only the exact string "true" counts as success; any other value
                                // is shown to the user as the server's reportStatus in a toast.
                                if (result.equals("true")) {

                                    // PaymentSuccessActivity receives the server's reportStatus
                                    // plus the message, amount, date and ORDERID passed in from
                                    // the dialog.
                                    Intent intent = new Intent(context, PaymentSuccessActivity.class);
                                    intent.putExtra("resp", res_status);
                                    intent.putExtra("txtMsg", message);
                                    intent.putExtra("txtAmount", txtAmount);
                                    intent.putExtra("txtDate", txtDate);
                                    intent.putExtra("txtOrder", txtOrder);
                                    context.startActivity(intent);

                                } else {
                                    Toast.makeText(context, res_status, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                // A network or HTTP failure shows a generic message and closes the progress
                // dialog.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {

                // Volley calls this when encoding the POST body. Most values come from the
                // instance fields set in onTransactionResponse, while ORDERID and RESPCODE use the
                // method arguments and rider_id is read from the "cykul" preferences rather than
                // the constructor field.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("challengeID", challengeID);
                    params.put("STATUS", status);
                    params.put("ORDERID", txtOrder);
                    params.put("TXNAMOUNT", txnamount);
                    params.put("TXNDATE", txndate);
                    params.put("TXNID", txnid);
                    params.put("RESPCODE", respcode);
                    params.put("PAYMENTMODE", paymentmode);
                    params.put("BANKTXNID", banktxnid);
                    params.put("CURRENCY", currency);
                    params.put("GATEWAYNAME", gatewayname);
                    params.put("IS_CHECKSUM_VALID", is_checksum_valid);
                    params.put("RESPMSG", respmsg);
                    params.put("paymentType", "Registration");
                    params.put("rider_id",PrefController.loadPreferences("riderID","cykul",context));
                    Log.e("status", "value" + status);
                    Log.e("txnamount", "value" + txnamount);
                    Log.e("txndate", "value" + txndate);
                    Log.e("txnid", "value" + txnid);
                    Log.e("currency", "value" + currency);
                    Log.e("gatewayname", "value" + gatewayname);
                    Log.e("respmsg", "value" + respmsg);
                    Log.e("respcode", "value" + respcode);
                    Log.e("order", "value" + txtOrder);
                    Log.e("is_checksum_valid", "value" + is_checksum_valid);

                    return params;
                }

            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );
            stringRequest.setShouldCache(false);
        }else{
            Utils.showDialog(context);
        }


    }


    /**
     * Returns without showing a message or logging an event.
     */
    @Override
    public void networkNotAvailable() {

    }

    /**
     * Only logs the message and records a failed PaymentStatus event; no dialog is shown and
     * nothing is uploaded.
     */
    @Override
    public void clientAuthenticationFailed(String s) {
        Log.e("response", s);
        HashMap<String,String> eventMap = new HashMap<String,String>();
        eventMap.put("Payment","Failed");
        IxtelinSDK.logAppEvent("PaymentStatus",eventMap);
    }

    @Override
    public void someUIErrorOccurred(String s) {

    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {

    }

    /**
     * Only analytics here; the transaction fields and dialog are untouched, so no upload can
     * follow.
     */
    @Override
    public void onBackPressedCancelTransaction() {
        HashMap<String,String> eventMap = new HashMap<String,String>();
        eventMap.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("PaymentCancellationPrompt",eventMap);

    }

    /**
     * Logs the cancellation with CancellationSelection set to Yes; the message and bundle the SDK
     * passes in are not read.
     */
    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        HashMap<String,String> eventMap = new HashMap<String,String>();
        eventMap.put("PaymentType","Challenge");
        eventMap.put("CancellationSelection","Yes");
        IxtelinSDK.logAppEvent("PaymentCancelleationSelection",eventMap);
    }
}
