/*
 * Lets a rider top up a wallet. The screen shows the total passed in the "AddMoney" extra and
 * takes an amount, either typed or built up with quick-add buttons. AddMoney checks the amount and
 * calls getCheckSumHash, which posts the order fields to a server for a CHECKSUMHASH and then
 * starts a PaytmPGService transaction with this activity as the callback. onTransactionResponse
 * stores the returned transaction fields in instance fields and shows a result dialog. Its OK
 * button calls submitPaytmDetails, which posts those stored fields with the event, bib number and
 * rider ID to the top-up web service, so these steps must run in this order.
 */
package life.cykul.com.lifeCykul.events.food;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONObject;

/**
 * Acts as the SDK's transaction callback, so results come back into the same instance whose fields
 * hold the order being paid.
 */
public class AddMoneyActivity extends AppCompatActivity implements PaytmPaymentTransactionCallback{
    ProgressDialog progressDialog;
    TextView Amount_total;
    EditText et1;
    /**
     * Rupee amounts that the four quick-add buttons add to the entered value.
     */
    int linear1=50,linear2=100,linear3=150,linear4=200;
    /**
     * The transaction fields are filled by onTransactionResponse and read later by
     * submitPaytmDetails. orderId and customerId are set in getCheckSumHash before the checksum
     * request, and time is stamped once in onCreate.
     */
    String status,order,customerId,txnamount,txndate,txnid,bankname,respcode,
            paymentmode, banktxnid, currency, gatewayname, respmsg, is_checksum_valid,eventID,fnameValue,lnameValue,mnoValue,orderId, orgnization,bibNo
            ,time="";
    TextView text1,text2,text3,text4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        overrideFonts overrideFonts=new overrideFonts();
        overrideFonts.overrideFonts2(this,getWindow().getDecorView());
        Intent intent=getIntent();
        // The displayed total is the intent extra as it was passed; if the extra is missing, the
        // TextView shows empty text.
        String amount=intent.getStringExtra("AddMoney");
        Amount_total=(TextView)findViewById(R.id.total_amount);
        et1=(EditText)findViewById(R.id.add_amount);
        Amount_total.setText(amount);
        // The event ID is later posted as challengeID and defaults to an empty string when it was
        // never saved.
        SharedPreferences sharedPreferences= getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        eventID=sharedPreferences.getString("eventID","");
        // Wall-clock time when the screen opens, for example "14:05:09". It is sent as the "time"
        // parameter and is not refreshed for later payments on the same screen.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        time=  df.format(new Date());
        Log.e("Add Money",""+time);
        bibNo=PrefController.loadPreferences("bibNumber","",AddMoneyActivity.this);
    }

    /**
     * Takes a View parameter so it matches the signature Android requires for a layout onClick
     * handler.
     */
    public void AddMoney(View view) {

        String value =et1.getText().toString().trim();
        // Empty input is turned away before parsing, because Integer.parseInt("") would throw
        // NumberFormatException.
        if (value.equalsIgnoreCase("")){
            Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
        }
        else {

            // Amounts below 50 are refused: "30" shows a toast and "50" passes. The trimmed text,
            // not the parsed int, goes on and becomes TXN_AMOUNT, so "050" is sent exactly as
            // typed.
            int val=Integer.parseInt(value);
            if (val<50){
                Toast.makeText(this, "Amount should be minimum 50 rupees", Toast.LENGTH_SHORT).show();

            }
            else {
                getCheckSumHash(value);
            }
        }
    }

    /**
     * Adds linear1 (50) to the current amount. An empty field counts as 0 and gives "50", and
     * "120" becomes "170". The next three methods do the same with 100, 150 and 200.
     */
    public void amountfirst(View view) {
        int editval;
        String emptycheck = et1.getText().toString().trim();
        if (emptycheck.isEmpty()) {
            editval = 0;
        } else {
            editval = Integer.parseInt(emptycheck);
        }
        editval = editval + linear1;
        String strval = String.valueOf(editval);
        et1.setText(strval);
        // Moves the cursor to the end of the new text, so further typing extends the number.
        et1.setSelection(et1.getText().length());
    }

    /**
     * Same as amountfirst but adds linear2 (100), so "50" becomes "150".
     */
    public void amountsecond(View view) {
        int editval;
        String emptycheck = et1.getText().toString().trim();
        if (emptycheck.isEmpty()) {
            editval = 0;
        } else {
            editval = Integer.parseInt(emptycheck);
        }
        editval = editval + linear2;
        String strval = String.valueOf(editval);
        et1.setText(strval);
        et1.setSelection(et1.getText().length());
    }

    /**
     * Same as amountfirst but adds linear3 (150).
     */
    public void amountthird(View view) {
        int editval;
        String emptycheck = et1.getText().toString().trim();
        if (emptycheck.isEmpty()) {
            editval = 0;
        } else {
            editval = Integer.parseInt(emptycheck);
        }
        editval = editval + linear3;
        String strval = String.valueOf(editval);
        et1.setText(strval);
        et1.setSelection(et1.getText().length());
    }

    /**
     * Same as amountfirst but adds linear4 (200).
     */
    public void amountfourth(View view) {
        int editval;
        String emptycheck = et1.getText().toString().trim();
        if (emptycheck.isEmpty()) {
            editval = 0;
        } else {
            editval = Integer.parseInt(emptycheck);
        }
        editval = editval + linear4;
        String strval = String.valueOf(editval);
        et1.setText(strval);
        et1.setSelection(et1.getText().length());
    }
    /**
     * Runs only when Utils.isNetConnected reports a connection and does nothing otherwise. The
     * order and customer IDs are created before the request, so getParams and the response
     * handler, which both read those fields, use the same values.
     */
    private void getCheckSumHash(final String value1) {
        Log.e("getchek","called");
        if (Utils.isNetConnected(this))
        {

            progressDialog = new ProgressDialog(AddMoneyActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            orderId = initOrderId();
            initCustomerId();
            RequestQueue requestQueue = Volley.newRequestQueue(AddMoneyActivity.this);
            String url = getResources().getString(R.string.generateCheckSumHash);
            // The server replies with JSON holding CHECKSUMHASH. The fields posted in getParams
            // are repeated in paramMap together with that hash, so a field changed in one place
            // must be changed in the other. Any exception, such as bad JSON or a missing key, is
            // only printed after the progress dialog is dismissed, and the user stays on this
            // screen.
            StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response Found", "" + response);

                        JSONObject jsonObject = new JSONObject(response);
                        String CHECKSUMHASH = jsonObject.getString("CHECKSUMHASH");
                        Log.e("CHECKSUMHASH", CHECKSUMHASH);

                        PaytmPGService Service = PaytmPGService.getProductionService();
                        Map paramMap = new HashMap();
                        paramMap.put("ORDER_ID", orderId);
                        paramMap.put("CUST_ID", customerId);
                        paramMap.put("MID", getString(R.string.MID));
                        paramMap.put("CHANNEL_ID", getString(R.string.CHANNEL_ID));
                        paramMap.put("INDUSTRY_TYPE_ID",getString(R.string.INDUSTRY_TYPE_ID));
                        paramMap.put("WEBSITE", getString(R.string.WEBSITE));
                        paramMap.put("TXN_AMOUNT", value1);
                        paramMap.put("CALLBACK_URL", getString(R.string.callback));
                        paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
                        Log.e("CALLBACK_URL", getString(R.string.callback));
                        PaytmOrder Order = new PaytmOrder(paramMap);
                        Service.initialize(Order, null);
                        Log.e("service", "initialiaztaion");
                        // Hands control to the SDK. The outcome comes back through
                        // onTransactionResponse or one of the other callback methods below.
                        Service.startPaymentTransaction(AddMoneyActivity.this, true, true,
                                AddMoneyActivity.this);
                        Log.e("start", "payment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(AddMoneyActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();

                }
            })
            {
                // Volley calls getParams when it sends the request and form-encodes the map as the
                // POST body. By then initOrderId and initCustomerId have already filled the fields
                // it reads.
                @Override
                protected Map<String,String> getParams(){
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("ORDER_ID", orderId);
                    params.put("CUST_ID",customerId);
                    params.put("MID", getString(R.string.MID));
                    params.put("CHANNEL_ID", getString(R.string.CHANNEL_ID));
                    params.put("INDUSTRY_TYPE_ID",getString( R.string.INDUSTRY_TYPE_ID));
                    params.put("WEBSITE", getString(R.string.WEBSITE));
                    params.put("CALLBACK_URL", getString(R.string.callback));
                    params.put("TXN_AMOUNT",value1);
                    Log.e("orderid",""+orderId);
                    return params;
                }
            };
            requestQueue.add(sr);
            // With a max retry count of -1, DefaultRetryPolicy gives up after the first failure
            // instead of sending again. Caching is turned off so each call reaches the server.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(false);

        }

    }
    /**
     * Builds the ID by string concatenation. (1 + nextInt(2)) * 1000 is 1000 or 2000 and is
     * followed by a number below 10,000,000, so 2000 and 4821937 give "LC20004821937". The
     * generator is seeded from the current time in milliseconds.
     */
    private String initOrderId() {
        Random r = new Random(System.currentTimeMillis());
        return "LC" + (1 + r.nextInt(2)) * 1000 + r.nextInt(10000000);
    }
    /**
     * Uses the same scheme with 100000 or 200000, for example "LC1000004821937". The result is
     * stored in customerId instead of being returned.
     */
    private void initCustomerId()
    {
        Random r = new Random(System.currentTimeMillis());
        customerId= "LC" + (1 + r.nextInt(2)) * 100000 + r.nextInt(10000000);
    }
    /**
     * Reports a finished payment to the top-up web service. The progress dialog cannot be
     * cancelled, so the screen waits for a reply or an error. Transaction values come from the
     * fields stored by onTransactionResponse, while respCode and order come from the arguments.
     * When offline, Utils.showDialog is shown instead.
     */
    private void submitPaytmDetails(final String respCode, final String respMessage, final String amount, final String tx, final String order) {
        if (Utils.isNetConnected(AddMoneyActivity.this))

        {
            final ProgressDialog progressDialog1 = new ProgressDialog(AddMoneyActivity.this);
            progressDialog1.setMessage("Please wait...");
            progressDialog1.setCancelable(false);
            progressDialog1.show();

            RequestQueue requestQueue;

            // On API 16 to 19 the HTTP stack is built on TLSSocketFactory, which the log text ties
            // to TLS 1.2. If that factory cannot be created, a default HurlStack is used so the
            // request still goes out. Other versions use Volley's default stack.
            if (Build.VERSION.SDK_INT>=16 && Build.VERSION.SDK_INT<=19) {
                HurlStack hurlStack= null;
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
                requestQueue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
            }else {
                requestQueue= Volley.newRequestQueue(this);
            }

            String url = "http://203.0.113.10/app/lifeCykul/webservice/republicRide/walletTopup.php";
            StringRequest sr = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // resultStatus is compared with the string "true". A match saves the payment
                    // flag and opens WalletProfile with FLAG_ACTIVITY_CLEAR_TOP, which removes
                    // activities above an existing WalletProfile in the task. Any other value
                    // shows the reportStatus text, and parse errors are only printed.
                    try {
                        progressDialog1.dismiss();
                        Log.e("Response paymentscreen", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String result_status = jsonObject.getString("resultStatus");
                        String reportstatus = jsonObject.getString("reportStatus");
                        Log.e("result ", "" + result_status);
                        if (result_status.equals("true")) {
                            PrefController.savePrefs("PaymentDetails","paymentsucess",AddMoneyActivity.this);
                            Intent i=new Intent(AddMoneyActivity.this, WalletProfile.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        } else {
                            Toast.makeText(AddMoneyActivity.this, reportstatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(AddMoneyActivity.this, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog1.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("challengeID",eventID);
                    params.put("STATUS", status);
                    params.put("ORDERID", order);
                    params.put("TXNAMOUNT", txnamount);
                    params.put("TXNDATE", txndate);
                    params.put("TXNID", txnid);
                    params.put("RESPCODE", respCode);
                    params.put("PAYMENTMODE", paymentmode);
                    params.put("BANKTXNID", banktxnid);
                    params.put("CURRENCY", currency);
                    params.put("GATEWAYNAME", gatewayname);
                    params.put("IS_CHECKSUM_VALID", is_checksum_valid);
                    params.put("RESPMSG", respmsg);
                    // paymentType is always "topUp" for this screen.
                    params.put("paymentType","topUp");
                    params.put("bibNumber",bibNo);
                    params.put("time",time);
                    params.put("rider_id",PrefController.loadPreferences("riderID","cykul",AddMoneyActivity.this));

                    Log.e("bibNumber==",bibNo);
                    Log.e("ParamVAlues==",params.toString());
                    Log.e("status", "value" + status);
                    Log.e("txnamount", "value" + txnamount);
                    Log.e("txndate", "value" + txndate);
                    Log.e("txnid", "value" + txnid);
                    Log.e("currency", "value" + currency);
                    Log.e("gatewayname", "value" + gatewayname);
                    Log.e("respmsg", "value" + respmsg);
                    Log.e("respcode", "value" + respCode);
                    Log.e("order", "value" + order);
                    Log.e("is_checksum_valid", "value" + is_checksum_valid);


                    return params;
                }

            };
            requestQueue.add(sr);
            // Same single-attempt, uncached settings as the checksum request.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Called by the SDK with the gateway result. Each key is copied into a field first, because
     * getParams in submitPaytmDetails reads these fields later, when OK is pressed. RESPCODE "01"
     * counts as success: the payment flag is saved and only OK is shown. Any other code shows only
     * Close. The dialog cannot be cancelled, so one of the two buttons must be used.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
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
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddMoneyActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.payment_dialog, null);
        overrideFonts overrideFonts=new overrideFonts();
        overrideFonts.overrideFonts(this,mView);
        mBuilder.setView(mView);
        mBuilder.setCancelable(false);

        TextView tv_ps,tv_resp,tv_order_id,tv_amount,tv_date;
        Button btn_ok,btn_close;


        tv_ps = mView.findViewById(R.id.tv_payment_status);
        tv_resp = (TextView)mView.findViewById(R.id.tv_payment_response);
        tv_order_id = mView.findViewById(R.id.tv_order_id);
        tv_amount = mView.findViewById(R.id.tv_amount);
        tv_date = mView.findViewById(R.id.tv_date);
        btn_ok = mView.findViewById(R.id.btn_ok);
        btn_close = mView.findViewById(R.id.btn_close);
        String respMessage;
        if(respcode.equalsIgnoreCase("01"))
        {
            PrefController.savePrefs("PaymentDetails","paymentsucess",AddMoneyActivity.this);
            btn_close.setVisibility(View.GONE);
            btn_ok.setVisibility(View.VISIBLE);
            respMessage = "Payment of Rs."+ txnamount +" Success";
        }
        else{
            respMessage = "Payment of Rs."+ txnamount +" failed!";
            btn_close.setVisibility(View.VISIBLE);
            btn_ok.setVisibility(View.GONE);
        }
        tv_ps.setText(respMessage);
        tv_resp.setText(respmsg);
        // Shows the locally generated orderId, not the ORDERID the bundle returned into order.
        tv_order_id.setText(orderId);
        tv_amount.setText(txnamount);
        tv_date.setText(txndate);
        final AlertDialog alertDialog = mBuilder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        final String finalRespMessage = respMessage;

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Does not dismiss the dialog itself. A successful server reply moves on to
                // WalletProfile.
                submitPaytmDetails(respcode, finalRespMessage,txnamount,txndate,order);

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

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

    /**
     * The remaining SDK callbacks take no action, so network loss, UI errors, page-load errors and
     * cancellations leave the screen as it is. Only an authentication failure is logged.
     */
    @Override
    public void networkNotAvailable() {

    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Log.e("response", s);
    }

    @Override
    public void someUIErrorOccurred(String s) {

    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {

    }

    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and then lets the superclass handle the up navigation.
        finish();
        return super.onSupportNavigateUp();
    }
}
