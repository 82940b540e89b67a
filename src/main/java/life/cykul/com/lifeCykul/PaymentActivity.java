/*
 * Runs a Paytm checkout for a challenge entry and then reports the outcome to the app's backend.
 * onCreate reads the amount and event details from the launching intent and calls getCheckSumHash.
 * That method posts the order fields to a checksum endpoint and hands the signed order to the
 * Paytm production service. Paytm reports back through the PaytmPaymentTransactionCallback
 * methods, and onTransactionResponse stores each result field in instance fields. From its dialog,
 * submitPaytmDetails posts those stored fields to the payment-details service and opens
 * PaymentSuccessActivity when the backend accepts them.
 */
package life.cykul.com.lifeCykul;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.challengeInfo.PaymentSuccessActivity;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    /**
     * The first five are filled from the launching intent's extras, and riderID comes from the
     * "cykul" preferences; all stay null when the intent has no extras.
     */
    String amount,riderID,departmentID,cattype,eventID,departmentName;
    /**
     * orderId is generated once per checksum request and reused for the checksum call, the Paytm
     * order and the result dialog, so all three carry the same id.
     */
    private String status="",orderId;
    private String bankname="",order="";
    /**
     * Results of the Paytm response. Those without an initializer (txnid, txndate, respcode) stay
     * null until onTransactionResponse runs; paymentType stays "" when no extras arrive.
     */
    private String txnid,txndate,txnamount="",respcode,paymentmode="",banktxnid="",currency="",gatewayname="",is_checksum_valid="",respmsg="",customerId,paymentType="";
    Context context;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        context = PaymentActivity.this;
        riderID = PrefController.loadPreferences("riderID","cykul",context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            amount = bundle.getString("amount");
            cattype = bundle.getString("cattype");
            departmentID = bundle.getString("departmentID");
            eventID = bundle.getString("eventID");
            departmentName = bundle.getString("name");
            // Joins the department name and category with a dash, so name "Sales" and cattype
            // "Team" give "Sales-Team"; a missing extra appears as "null" in the text.
            paymentType = departmentName+"-"+cattype;
            Log.d("paymenttype",paymentType);
            // The payment only starts when extras are present; without them the screen just shows
            // its layout.
            getCheckSumHash(amount);
        }
        Log.d("completedata",eventID+" "+departmentID);

    }

    /**
     * Shows a progress dialog, creates fresh order and customer ids, and posts them to the
     * server's checksum URL. The success listener builds the Paytm order from the returned hash.
     * When there is no connection, the method returns without any message or dialog.
     */
    private void getCheckSumHash(final String amt)
    {
        Log.e("getchek","called");
        if(Utils.isNetConnected(context)){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Both ids must exist before the request is queued, because getParams reads the fields
            // when Volley sends the request.
            orderId = initOrderId();
            initCustomerId();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest requestt = new StringRequest(Request.Method.POST, context.getResources().getString(R.string.generateCheckSumHash), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response Found",""+response);
                        // A missing CHECKSUMHASH or a non-JSON body throws here and lands in the
                        // catch below; the progress dialog is already dismissed, so the user just
                        // stays on this screen.
                        JSONObject jo = new JSONObject(response);
                        String checksumhash = jo.getString("CHECKSUMHASH");
                        Log.e("CHECKSUMHASH",checksumhash);
                        PaytmPGService Service = PaytmPGService.getProductionService();
                        // Repeats the fields posted in getParams, with the same values, and adds
                        // the returned CHECKSUMHASH.
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put( "ORDER_ID" , orderId);
                        paramMap.put( "CUST_ID" , customerId);
                        paramMap.put( "MID" , context.getString(R.string.MID));
                        paramMap.put( "CHANNEL_ID" , context.getString(R.string.CHANNEL_ID));
                        paramMap.put( "INDUSTRY_TYPE_ID" , context.getString(R.string.INDUSTRY_TYPE_ID));
                        paramMap.put( "WEBSITE" , context.getString(R.string.WEBSITE));
                        paramMap.put( "TXN_AMOUNT" , amt);
                        paramMap.put( "CALLBACK_URL", context.getString(R.string.callback));
                        paramMap.put("CHECKSUMHASH", checksumhash);
                        Log.e("CALLBACK_URL", context.getString(R.string.callback));
                        PaytmOrder Order = new PaytmOrder(paramMap);
                        Service.initialize(Order, null);
                        Log.e("service","initialiaztaion");
                        // Opens the Paytm payment flow with this activity as the callback, so the
                        // outcome arrives in onTransactionResponse or in one of the cancel or
                        // error methods below.
                        Service.startPaymentTransaction(context, true, true,
                                PaymentActivity.this);
                        Log.e("start","payment");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    Log.e("error",""+error);
                    progressDialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put( "ORDER_ID" , orderId );
                    params.put( "CUST_ID" , customerId );
                    params.put( "MID" , context.getString(R.string.MID));
                    params.put( "CHANNEL_ID" , context.getString(R.string.CHANNEL_ID));
                    params.put( "INDUSTRY_TYPE_ID" , context.getString(R.string.INDUSTRY_TYPE_ID));
                    params.put( "WEBSITE" , context.getString(R.string.WEBSITE));
                    params.put( "CALLBACK_URL", context.getString(R.string.callback));
                    params.put( "TXN_AMOUNT" , amt);
                    Log.e("orderid",""+orderId);
                    return params;
                }
            };
            queue.add(requestt);
            requestt.setRetryPolicy(new DefaultRetryPolicy(0,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestt.setShouldCache(false);

        }
    }

    /**
     * Builds "LC" followed by 1000 or 2000 and then a number below 10,000,000, all as text. For
     * example, draws of 1 and 42 give "LC2000" plus "42", which is "LC200042". The generator is
     * seeded from the current time.
     */
    private String initOrderId() {
        Random r = new Random(System.currentTimeMillis());
        String order = "LC" + (1 + r.nextInt(2)) * 1000
                + r.nextInt(10000000);
        return order;
    }
    /**
     * Same scheme as initOrderId but with a 100000 or 200000 block, so draws of 0 and 7 give
     * "LC1000007". The result is stored in customerId instead of being returned.
     */
    private void initCustomerId() {
        Random r = new Random(System.currentTimeMillis());
        customerId = "LC" + (1 + r.nextInt(2)) * 100000
                + r.nextInt(10000000);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        try{
            Log.e("response",inResponse.toString());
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
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.payment_dialog, null);
            overrideFonts overrideFonts = new overrideFonts();
            overrideFonts.overrideFonts(context,dialogView);
            builder.setView(dialogView);
            builder.setCancelable(false);
            TextView tvstatus = (TextView) dialogView.findViewById(R.id.tv_payment_status);
            TextView tvRespMsg = (TextView) dialogView.findViewById(R.id.tv_payment_response);
            TextView tvOrder = (TextView) dialogView.findViewById(R.id.tv_order_id);
            TextView tvAmount = (TextView) dialogView.findViewById(R.id.tv_amount);
            TextView tvDate = (TextView) dialogView.findViewById(R.id.tv_date);
            Button btnok = (Button) dialogView.findViewById(R.id.btn_ok);
            Button btncancel = (Button) dialogView.findViewById(R.id.btn_close);
            final String respMessage;
            // Only response code "01" counts as success here. It shows just the OK button, which
            // goes on to report the payment. Every other code shows just the close button.
            if(respcode.equalsIgnoreCase("01")){
                respMessage = "Payment"+" Success";
                btncancel.setVisibility(View.GONE);
                btnok.setVisibility(View.VISIBLE);
            }else{
                respMessage = "Payment"+" failed!";
                btncancel.setVisibility(View.VISIBLE);
                btnok.setVisibility(View.GONE);
            }
            tvstatus.setText(respMessage);
            tvRespMsg.setText(respmsg);
            // The order shown is the locally generated orderId, not the ORDERID field returned by
            // Paytm.
            tvOrder.setText(orderId);
            tvAmount.setText(txnamount);
            tvDate.setText(txndate);
            final AlertDialog dialog = builder.create();
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is not dismissed here; it stays up while the backend call runs
                    // and a new activity may open on top of it.
                    submitPaytmDetails(respcode,respMessage,txnamount,txndate,order);
                }
            });
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Runs whether or not the dialog was built, so every transaction response records its
        // status (possibly null) under "Payment".
        HashMap<String,String> params = new HashMap<>();
        params.put("Status", status);
        params.put("PaymentSource", "Paytm");
        params.put("PaymentType", paymentType);
        IxtelinSDK.logAppEvent("Payment",params);

        Log.e("status","" + status);
        Log.e("order","" + order);
        Log.e("txnamount","==="+txnamount);
        Log.e("txndate", "==="+txndate);
        Log.e("txnid", "=="+txnid);
        Log.e("respcode","==="+respcode);
        Log.e("paymentmode",""+paymentmode);
        Log.e("banktxnid",""+banktxnid);
        Log.e("currency",""+currency);
        Log.e("gatewayname",""+gatewayname);
        Log.e("respmsg",""+respmsg);
        Log.e("is_checksum_valid",""+is_checksum_valid);
    }

    /**
     * The backend's getParams sends the instance fields set by onTransactionResponse. In
     * getParams, the respcode and order parameters shadow the fields of the same name, and they
     * carry the same values when called from the OK button. When offline, the method shows
     * Utils.showDialog instead.
     */
    private void submitPaytmDetails(final String respcode, final String respMessage, final String txnAmount, final String txtDate, final String order) {
        if(Utils.isNetConnected(context)){
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue queue;
            // API 16-19 need an explicit TLS v1.2 socket factory
            if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19){
                HttpStack stack = null;
                try {
                    // If the TLS factory can't be built, either exception falls back to a default
                    // HurlStack, so the request is still sent with the platform's default socket
                    // setup.
                    stack = new HurlStack(null, new TLSSocketFactory());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    stack = new HurlStack();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    stack = new HurlStack();
                }
                queue = Volley.newRequestQueue(context, stack);
            }else {
                queue = Volley.newRequestQueue(context);
            }
            StringRequest requestt = new StringRequest(Request.Method.POST,  "https://203.0.113.10/app/lifeCykul/webservice/paymentDetails.php",new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response paymentscreen",""+response);
                        JSONObject jo = new JSONObject(response);
                        String resultStatus = jo.getString("resultStatus");
                        String reportStatus = jo.getString("reportStatus");
                        Log.e("result ",""+resultStatus);
                        // resultStatus is compared as the text "true", not as a JSON boolean. The
                        // success path passes the receipt details to PaymentSuccessActivity, while
                        // any other value shows the server's reportStatus text as a toast. This
                        // activity stays open in both cases.
                        if(resultStatus.equals("true")){
                            Intent gotmedetail = new Intent(context, PaymentSuccessActivity.class);
                            gotmedetail.putExtra("resp", reportStatus);
                            gotmedetail.putExtra("txtMsg", respMessage);
                            gotmedetail.putExtra("txtAmount", txnAmount);
                            gotmedetail.putExtra("txtDate", txtDate);
                            gotmedetail.putExtra("txtOrder", order);
                            gotmedetail.putExtra("paymenttype", paymentType);
                            context.startActivity(gotmedetail);
                        }
                        else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error",""+error);
                    progressDialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put( "challengeID" , eventID );
                    params.put( "departmentID" , departmentID );
                    params.put( "STATUS" , status );
                    params.put( "ORDERID" , order );
                    params.put( "TXNAMOUNT", txnamount);
                    params.put( "TXNDATE" , txndate);
                    params.put( "TXNID" , txnid );
                    params.put( "RESPCODE" , respcode );
                    params.put( "PAYMENTMODE" , paymentmode );
                    params.put( "BANKTXNID" , banktxnid);
                    params.put( "CURRENCY" , currency);
                    params.put( "GATEWAYNAME" , gatewayname );
                    params.put( "IS_CHECKSUM_VALID" , is_checksum_valid );
                    params.put( "RESPMSG" , respmsg );
                    params.put( "paymentType" , paymentType );
                    // The rider id is read again from preferences at send time rather than taken
                    // from the riderID field loaded in onCreate.
                    params.put( "rider_id" , PrefController.loadPreferences("riderID","cykul",context));
                    Log.e("status","value"+status);
                    Log.e("txnamount","value"+txnamount);
                    Log.e("txndate","value"+txndate);
                    Log.e("txnid","value"+txnid);
                    Log.e("currency","value"+currency);
                    Log.e("gatewayname","value"+gatewayname);
                    Log.e("respmsg","value"+respmsg);
                    Log.e("respcode","value"+respcode);
                    Log.e("order","value"+order);
                    Log.e("is_checksum_valid","value"+is_checksum_valid);
                    return params;
                }
            };
            queue.add(requestt);
            requestt.setRetryPolicy(new DefaultRetryPolicy(0,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestt.setShouldCache(false);
        }
        else {
            Utils.showDialog(context);
        }
    }

    @Override
    public void networkNotAvailable() {

    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Log.e("response",inErrorMessage);
        HashMap<String,String> params = new HashMap<>();
        params.put("Payment","Failed");
       IxtelinSDK.logAppEvent("PaymentStatus", params);
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {

    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

    }

    @Override
    public void onBackPressedCancelTransaction() {
        HashMap<String,String> params = new HashMap<>();
        params.put("PaymentType", paymentType);
        IxtelinSDK.logAppEvent("PaymentCancellationPrompt",params);
        finish();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        HashMap<String,String> params = new HashMap<>();
        params.put("PaymentType", paymentType);
        params.put("CancellationSelection","Yes");
        IxtelinSDK.logAppEvent("PaymentCancelleationSelection",params);
        finish();
    }
}
