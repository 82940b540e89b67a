/*
 * Registers a rider for an event: it shows the server's fee and discount, takes payment through
 * the gateway SDK, and reports the result to the backend. onCreate prefills the form from saved
 * preferences and requests the fee. PayDetails checks the form and calls getCheckSumHash, which
 * gets a checksum for a new order and customer id and then starts the gateway transaction. The
 * gateway answers through the callback methods, and onTransactionResponse stores the result in
 * fields and shows a dialog whose OK button calls submitPaytmDetails. submitPaytmDetails posts the
 * payment and form fields, so it relies on PayDetails and onTransactionResponse having both run
 * first.
 */
package life.cykul.com.lifeCykul.search;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.PaymentSuccessActivity;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own gateway callback, so transaction results land in this instance's fields
 * and are later read back by submitPaytmDetails.
 */
public class EventRegistration extends AppCompatActivity implements PaytmPaymentTransactionCallback {
        /**
         * dob and gender are declared but not read by the code below. org_et is read into
         * orgnization, but the registration request sends a fixed organization value instead.
         */
        EditText firstName, lastName, mobilenumber, email, org_et,dob, gender;
        android.widget.Spinner Spinner;
        CheckBox checkBox;
        ProgressDialog progressDialog;
        String  orgnization, bankname, genders;
        /**
         * The transaction fields (status, order, txnamount and the others) are filled by
         * onTransactionResponse. fn, ln, mnumber and emailid are filled by PayDetails. Both sets
         * are sent by submitPaytmDetails.
         */
        String customerId,banktxnid, paymentmode, currency, gatewayname, is_checksum_valid, respmsg, status, order, txnamount, txndate, txnid, respcode, mnoValue, emailid, fnameValue, lnameValue, fn, ln, mnumber;
        private String spinnerValue;
        /**
         * T-shirt size selector. Its first entry is the placeholder that PayDetails rejects.
         */
        private Spinner spinner;
        /**
         * Used only for the fee request. The checksum and registration requests each build their
         * own queue.
         */
        RequestQueue requestQueue;
        Context context;
        /**
         * challeneID comes from the launching intent and is sent with both the fee request and the
         * registration request.
         */
        String   challeneID = "", amountValue, rideType =  "";
        TextView tv_amount, tv_discount, tv_total,tv_ride_type;
        /**
         * Display label derived from the intent's category and sent as rideCategory.
         */
        String ride;

@Override
protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_paytm);
    context= this;
    // Applies the app's font override to every view under the decor view.
    new overrideFonts().overrideFonts2(EventRegistration.this,getWindow().getDecorView());

    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Created before getAmountFromService runs, because that method adds its request to this
    // queue.
    requestQueue = Volley.newRequestQueue(this);
    checkBox = (CheckBox) findViewById(R.id.paycheck);
    firstName = (EditText) findViewById(R.id.et_firstname);
    lastName = (EditText) findViewById(R.id.et_lastname);

    dob = (EditText) findViewById(R.id.et_dob);
    org_et = (EditText) findViewById(R.id.org);

    email = (EditText) findViewById(R.id.et_email);
    mobilenumber = (EditText) findViewById(R.id.mobileNumber);

    tv_amount = findViewById(R.id.tv_amount);
    tv_discount = findViewById(R.id.tv_discount);
    tv_total = findViewById(R.id.tv_total);
    tv_ride_type = findViewById(R.id.tv_ride_type);
    spinner=(Spinner)findViewById(R.id.spinner_country1);

    // An empty string is the default, so fields with no saved value start blank.
    mnoValue = PrefController.loadPreferences("mobileNumber", "",EventRegistration.this);
    fnameValue = PrefController.loadPreferences("firstName", "",EventRegistration.this);
    lnameValue = PrefController.loadPreferences("lastName", "",EventRegistration.this);
    firstName.setText(fnameValue);
    lastName.setText(lnameValue);
    mobilenumber.setText(mnoValue);
    challeneID = getIntent().getStringExtra("challengeID");

    String category = getIntent().getStringExtra("category");
    // "signature" and "joy" are matched ignoring case. Any other category leaves ride null, and
    // null is what is later sent as rideCategory.
    if(category.equalsIgnoreCase("signature")){
        ride = "Signature Rider";
    }else if(category.equalsIgnoreCase("joy")){
        ride = "Joy Rider";
    }

    Log.e("challengeId==", challeneID);

    // The display name from the intent goes only to the ride type label.
    rideType = getIntent().getStringExtra("name");
    // The rider id defaults to an empty string here. The registration request uses a different
    // default.
    String rider = PrefController.loadPreferences("riderID", "", EventRegistration.this);

    tv_ride_type.setText(rideType);

    // Fills the amount, discount and total labels asynchronously. PayDetails later reads the total
    // label as the amount to charge.
    getAmountFromService(challeneID, rider, category);

}
    private int mYear, mMonth, mDay,mHour,mMinute;
    String dateofbirth;



    /**
     * Posts challenge, rider and category to the fee service and shows the amount, the discount
     * percentage and the discounted total.
     */
    private void getAmountFromService(final String challeneID, final String rider, final String category) {
        // This local dialog hides the progressDialog field. It is dismissed first in both the
        // success and the error listener.
        final ProgressDialog progressDialog = new ProgressDialog(EventRegistration.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/acme/webservice/V1.1.3/eventsAmount.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("response");
                            String message = jsonObject.getString("message");

                            // The server's response flag is a string compared to "true" ignoring
                            // case. Any other value shows the server's message and leaves the
                            // labels unchanged.
                            if (result.equalsIgnoreCase("true")) {
                                String amount = jsonObject.getString("amount");
                                String discount = jsonObject.getString("discount");

                                tv_amount.setText(amount);
                                tv_discount.setText(discount+" %");

                                // Computes total = amount × (100 − discount) / 100. For example,
                                // amount 99.99 with discount 5 gives 99.99 × 95 = 9499.05, divided
                                // by 100 is 94.9905, and rounding gives 94.99.
                                double d1 =  Double.parseDouble(amount);
                                double d2 =  Double.parseDouble(discount);
                                double sub =  100 - d2;
                                double mul =  d1*sub;
                                double div =  mul/100;

                                // Rounds half up to two places. String.valueOf then prints whole
                                // totals with one decimal, for example 450.0, and that text
                                // becomes TXN_AMOUNT.
                                double total =  round(div,2,BigDecimal.ROUND_HALF_UP);

                                tv_total.setText(String.valueOf(total));
                            }else {
                                Toast.makeText(EventRegistration.this, message, Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key is only logged. The labels keep
                            // whatever they held before.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // NoConnectionError is a subclass of NetworkError, so it is tested first to get
                // its own message. Errors of other types, such as parse or auth failures, close
                // the dialog without any message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, context.getString(R.string.error_message4), Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context,context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context,context.getString(R.string.error_message3), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("challengeID", challeneID);
                params.put("riderID", rider);
                params.put("category", category);

                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so rounding acts on that value. For
     * example, 2.675 is stored slightly below 2.675, so rounding half up to two places gives 2.67.
     * type must be one of BigDecimal's rounding-mode constants.
     */
    public double round(double value, int places,int type) {
        BigDecimal bd = new BigDecimal(value);
//noinspection deprecation
        bd = bd.setScale(places, type);
        return bd.doubleValue();
    }

    //On payment button click
    public void PayDetails(View v)
    {
        // Trimmed values are kept in fields because submitPaytmDetails sends them after the
        // payment completes.
        fn = firstName.getText().toString().trim();
        ln = lastName.getText().toString().trim();
        emailid=email.getText().toString().trim();
        mnumber = mobilenumber.getText().toString().trim();
        orgnization=org_et.getText().toString().trim();
        // The selected item's text is compared against the placeholder entry below.
        spinnerValue=spinner.getSelectedItem().toString().trim();

// Checks run in order, and only the first failing check shows a message. The checksum step starts
// only when every check passes.
if(fn.equals("")){
    Toast.makeText(EventRegistration.this,"Please enter First Name",Toast.LENGTH_SHORT).show();
}
else if(ln.equals("")){
Toast.makeText(EventRegistration.this,"Please enter Last Name",Toast.LENGTH_SHORT).show();
        }
else if(mnumber.equals("")){
Toast.makeText(EventRegistration.this,"Please enter Mobile Number",Toast.LENGTH_SHORT).show();
        }

else if(mnumber.length()<10){
Toast.makeText(EventRegistration.this,"Mobile Number should be 10 digits",Toast.LENGTH_SHORT).show();
        }


else if(spinnerValue.equalsIgnoreCase("Select your T-Shirt size")){
Toast.makeText(EventRegistration.this,"Please Select T-shirt size",Toast.LENGTH_SHORT).show();
        }
        else if(emailid.equalsIgnoreCase("")){
            Toast.makeText(EventRegistration.this,"Please enter EmailID",Toast.LENGTH_LONG).show();

        }
        else {
// The charge amount is the total label's text exactly as shown, for example "94.99" or "450.0".
getCheckSumHash(tv_total.getText().toString());
        }

        }
//Generating checksum from server
String orderId;
/**
 * Runs only when Utils reports a connection. Otherwise nothing happens and no message is shown.
 */
private void getCheckSumHash(final String amt) {

        Log.e("getchek", "called");
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Each pay attempt gets a new order id and customer id, so retrying after a failure
            // starts a new order.
            orderId = initOrderId();
            initCustomerId();
            RequestQueue requestQueue = Volley.newRequestQueue(EventRegistration.this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getResources().getString(R.string.generateCheckSumHash),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Response Found", "" + response);
                                // A response without CHECKSUMHASH throws JSONException. The catch
                                // below only logs it, and the dialog has already been dismissed.
                                String checksumHash = new JSONObject(response).getString("CHECKSUMHASH");
                                Log.e("CHECKSUMHASH", checksumHash);
                                PaytmPGService Service = PaytmPGService.getProductionService();

                                // The order carries the same values sent to the checksum request
                                // in getParams, plus the returned CHECKSUMHASH.
                                Map<String, String> paramMap = new HashMap<String, String>();
                                paramMap.put("ORDER_ID", orderId);
                                paramMap.put("CUST_ID", customerId);
                                paramMap.put("MID", context.getString(R.string.MID));
                                paramMap.put("CHANNEL_ID", context.getString(R.string.CHANNEL_ID));
                                paramMap.put("INDUSTRY_TYPE_ID", context.getString(R.string.INDUSTRY_TYPE_ID));
                                paramMap.put("WEBSITE", context.getString(R.string.WEBSITE));
                                paramMap.put("TXN_AMOUNT", amt);
                                paramMap.put("CALLBACK_URL", context.getString(R.string.callback));
                                paramMap.put("CHECKSUMHASH", checksumHash);
                                Log.e("CALLBACK_URL", context.getString(R.string.callback));

                                PaytmOrder Order = new PaytmOrder(paramMap);
                                // No certificate is passed, only the order parameters.
                                Service.initialize(Order, null);
                                Log.e("service", "initialiaztaion");

                                // Passing this activity as the callback routes the outcome to
                                // onTransactionResponse and the other callback methods.
                                Service.startPaymentTransaction(EventRegistration.this, true, true,
                                        EventRegistration.this);
                                Log.e("start", "payment");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(EventRegistration.this.context,EventRegistration.this.context.getString(R.string.error_message),Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The same values that go into the gateway order, without the checksum.
                    Map<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("ORDER_ID", orderId);
                    paramMap.put("CUST_ID", customerId);
                    paramMap.put("MID", context.getString(R.string.MID));
                    paramMap.put("CHANNEL_ID", context.getString(R.string.CHANNEL_ID));
                    paramMap.put("INDUSTRY_TYPE_ID", context.getString(R.string.INDUSTRY_TYPE_ID));
                    paramMap.put("WEBSITE", context.getString(R.string.WEBSITE));
                    paramMap.put("CALLBACK_URL", context.getString(R.string.callback));
                    paramMap.put("TXN_AMOUNT", amt);
                    Log.e("orderid", "" + orderId);
                    return paramMap;
                }
            };
            requestQueue.add(stringRequest);
            // A timeout of 0 ms is treated by HttpURLConnection as no timeout. With a maximum
            // retry count of -1, Volley makes no retry.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Response caching is switched off for this POST.
            stringRequest.setShouldCache(false);
        }
        }

/**
 * Builds "LC", then 1000 or 2000, then a number below 10,000,000, all joined as text. For example,
 * 2000 and 123456 give "LC2000123456". The Random is seeded from the current millisecond.
 */
private String initOrderId(){
        //Random number
        String orderId = "LC";
        Random r = new Random(System.currentTimeMillis());

        return orderId + (1 + r.nextInt(2)) * 1000 + r.nextInt(10000000);
        }

private void initCustomerId(){
        //Random number
        Random r = new Random(System.currentTimeMillis());
        // Same pattern with 100000 or 200000 as the middle part. For example, 100000 and 4567 give
        // "LC1000004567". The result is stored in customerId for both requests.
        customerId = "LC" + (1 + r.nextInt(2)) * 100000 + r.nextInt(10000000);
        }

@Override
public void onTransactionResponse(Bundle inResponse) {
    try {
        Log.e("response", inResponse.toString());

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

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.payment_dialog, null);
        new overrideFonts().overrideFonts(context,dialogView);
        dialogBuilder.setView(dialogView);
        // The dialog cannot be cancelled, so the user must press OK or Close.
        dialogBuilder.setCancelable(false);

        TextView tv_status = (TextView)dialogView.findViewById(R.id.tv_payment_status);
        TextView tv_response = (TextView)dialogView.findViewById(R.id.tv_payment_response);
        TextView tv_orderid = (TextView)dialogView.findViewById(R.id.tv_order_id);
        TextView tv_amount = (TextView)dialogView.findViewById(R.id.tv_amount);
        TextView tv_date = (TextView)dialogView.findViewById(R.id.tv_date);

        Button btn_ok = (Button)dialogView.findViewById(R.id.btn_ok);
        Button btn_close = (Button)dialogView.findViewById(R.id.btn_close);


        String title;
// Response code "01" takes the success branch, which shows only OK. Any other code shows only
// Close. A null code throws, and the catch below skips the dialog.
if(respcode.equalsIgnoreCase("01")){
        title = "Success";
            btn_close.setVisibility(View.GONE);
            btn_ok.setVisibility(View.VISIBLE);
        }else {
        title = "failed!";
            btn_close.setVisibility(View.VISIBLE);
            btn_ok.setVisibility(View.GONE);
        }
final String respMessage = "Payment of Rs." + txnamount + title;
        tv_status.setText(respMessage);
tv_response.setText(respmsg);
// Shows the locally generated orderId, not the ORDERID returned in the bundle.
tv_orderid.setText(orderId);
tv_amount.setText(txnamount);
tv_date.setText(txndate);

        final AlertDialog b = dialogBuilder.create();
// A transparent window background leaves only the payment_dialog layout's own background visible.
b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
b.show();

// OK sends the details to the backend. The dialog itself stays open.
btn_ok.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

//Submitpaytm details
        submitPaytmDetails(respcode, respMessage, txnamount, txndate, order);
        }
        });
btn_close.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        b.dismiss();
        }
        });

        } catch (NullPointerException e) {
e.printStackTrace();
        }

        // The analytics event is logged even when the dialog failed. In that case Status may be
        // null.
        HashMap<String, String> eventProperties = new HashMap<>();
        eventProperties.put("Status", status);
        eventProperties.put("PaymentSource", "Paytm");
        eventProperties.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("Payment", eventProperties);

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

/**
 * Posts the transaction and form details. On a "true" result it opens the success screen with the
 * given message, amount, date and order.
 */
private void submitPaytmDetails(final String respcode, final String message, final String txnAmount, final String txtDate,final String order) {

        if(Utils.isNetConnected(context)) {
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage("Please wait...");
            progress.show();

RequestQueue requestQueue;
            // Older Android versions need an explicit TLS v1.2 socket factory
            if(Build.VERSION.SDK_INT >=16 && Build.VERSION.SDK_INT <=19){
            HttpStack stack=null;
        try {
        stack = new HurlStack(null,new TLSSocketFactory());
        } catch (KeyManagementException e) {
        e.printStackTrace();
Log.d("Your Wrapper Class","Could not create new stack for TLS v1.2");
        stack = new HurlStack();
        } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
Log.d("Your Wrapper Class","Could not create new stack for TLS v1.2");
        stack = new HurlStack();
        }

        requestQueue = Volley.newRequestQueue(context,stack);
        }else {
        requestQueue = Volley.newRequestQueue(context);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/acme/webservice/republicRide/eventPayment.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progress.dismiss();
                                Log.e("Response paymentscreen", "" + response);
                                JSONObject jsonObject=new JSONObject(response);


                                // resultStatus is compared to "true" case-sensitively. Any other
                                // value shows the server's reportStatus as a toast.
                                String result=jsonObject.getString("resultStatus");
                                String reportStatus=jsonObject.getString("reportStatus");
                                Log.e("result ", "" + result);


                                if(result.equals("true")){
                                Intent intent = new Intent(context, PaymentSuccessActivity.class);
                                    intent.putExtra("resp",reportStatus);
                                    intent.putExtra("txtMsg",message);
                                    intent.putExtra("txtAmount",txnAmount);
                                    intent.putExtra("txtDate",txtDate);
                                    intent.putExtra("txtOrder",order);
                                    // The success screen opens on top, and this activity stays on
                                    // the back stack.
                                    context.startActivity(intent);
                                }else {
                                    Toast.makeText(context,reportStatus,Toast.LENGTH_SHORT).show();

                                }




                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context,R.string.error_message3,Toast.LENGTH_LONG).show();
                        Log.e("error", "" + error);
                        progress.dismiss();


                }
            }) {
            @Override
                protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                    // ORDERID and RESPCODE come from this method's arguments. All other values are
                    // the fields set earlier.
                    params.put("challengeID",challeneID);
                    params.put("STATUS",status);
                    params.put("ORDERID",order);
                    params.put("TXNAMOUNT",txnamount);
                    params.put("TXNDATE",txndate);
                    params.put("TXNID",txnid);
                    params.put("RESPCODE",respcode);
                    params.put("PAYMENTMODE", paymentmode);
                    params.put("BANKTXNID",banktxnid);
                    params.put("CURRENCY",currency);
                    params.put("GATEWAYNAME",gatewayname);
                    params.put("IS_CHECKSUM_VALID",is_checksum_valid);
                    params.put("RESPMSG", respmsg);
                    params.put("paymentType", "Registration");
                    // Unlike in onCreate, the rider id default here is "acme".
                    params.put("rider_id", PrefController.loadPreferences("riderID", "acme",context));
                    params.put("firstName",fn);
                    params.put("lastName",ln);
                    params.put("tshirt",spinnerValue);
                    params.put("organization","Acme");
                    params.put("rideCategory", ride);
                    params.put("mobileNumber",mnumber);
                    params.put("emailID",emailid);

                    Log.e("Server Params Data", params.toString());

                    return params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
//set cache false
            stringRequest.setShouldCache(false);
        }else {
            // When there is no connection, a dialog from Utils is shown instead of sending.
            Utils.showDialog(context);
        }
        }

/**
 * This callback and the other empty ones below take no action.
 */
@Override
public void networkNotAvailable() {

        }

@Override
public void onErrorLoadingWebPage(int iError, String strDescription, String strFailingUrl) {

        }

/**
 * Logs the message and a failed-payment analytics event. No message is shown to the user.
 */
@Override
public void clientAuthenticationFailed(String inErrorMessage) {
        Log.e("response",inErrorMessage);

        HashMap<String, String> eventProperties = new HashMap<>();
eventProperties.put("Payment", "Failed");
        IxtelinSDK.logAppEvent("PaymentStatus", eventProperties);

        }

@Override
public void someUIErrorOccurred(String inErrorMessage) {

        }

@Override
public void onBackPressedCancelTransaction() {

        HashMap<String, String> eventProperties = new HashMap<>();
//If cancellation window shows up
eventProperties.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("PaymentCancellationPrompt", eventProperties);
        }

@Override
public void onTransactionCancel(String s, Bundle bundle) {
        HashMap<String, String> eventProperties = new HashMap<>();
//If cancel select
eventProperties.put("PaymentType","Challenge");
eventProperties.put("CancellationSelection","Yes");
IxtelinSDK.logAppEvent("PaymentCancelleationSelection", eventProperties);
        }

@Override
public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
        }
        }
