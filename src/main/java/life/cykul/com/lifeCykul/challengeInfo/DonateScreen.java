/*
 * Shows a challenge's donation target and amount raised, both read from the "MyPref" shared
 * preferences, and lets the user donate or share an invite. Donating takes an amount from a dialog
 * and posts order details to a checksum endpoint with Volley. It then hands the same order and the
 * returned CHECKSUMHASH to the PaytmPGService production service, which reports back through the
 * PaytmPaymentTransactionCallback methods of this activity. onTransactionResponse copies the
 * gateway's fields into activity fields, and when RESPCODE is "01" submitPaytmDetails posts them
 * to the server. On success that leads to a confirmation dialog and then ThankyouScreen.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.ThankyouScreen;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONObject;

/**
 * The activity is its own payment callback, so gateway results arrive on the callback methods at
 * the bottom while this screen is still the one that started the transaction.
 */
public class DonateScreen extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    CardView btn_donate, btn_invite;
    TextView tv_rised, tv_total;
    public SharedPreferences sharedPreferences;
    String amountRised, totalAmount;
    String challengeID, eventID, firstNameValue, lastNameValue;

    /**
     * Set by getCheckSumHash just before its request is queued. Both that request's getParams and
     * its success listener read them, so the signed parameters and the PaytmOrder carry the same
     * pair.
     */
    String orderId, customerId;
    /**
     * Filled from the gateway's response bundle in onTransactionResponse and read later by
     * submitPaytmDetails' getParams; bankname is only logged.
     */
    String status, order, txnamount, txndate, txnid, respcode, paymentmode, banktxnid, currency, gatewayname,
            respmsg, is_checksum_valid, challenge, invitetext, name, bankname = "", eventName, challengeName;
    /**
     * Reassigned by each network call; each listener dismisses whichever instance the field holds
     * when it runs.
     */
    ProgressDialog progressDialog;
    Button button1, button2, cancel;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_screen);
        new overrideFonts().
                overrideFonts2(this, getWindow().getDecorView());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        firstNameValue = PrefController.loadPreferences("firstName", firstNameValue, DonateScreen.this);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, DonateScreen.this);
        // This local copy shadows the field of the same name; it is final because the Donate click
        // listener reads eventName from it.
        final SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        sharedPreferences.getString("invite", null);
        sharedPreferences.getString("countdown", null);
        // The "eventID" preference becomes the challenge ID sent with the payment details.
        challengeID = sharedPreferences.getString("eventID", null);
        name = sharedPreferences.getString("eventName", null);
        totalAmount = sharedPreferences.getString("totalAmount", null);
        amountRised = sharedPreferences.getString("amountRised", null);

        // Logs the target and raised amounts as the stored strings; either is null when its
        // preference is absent.
        HashMap<String, String> eventProperties = new HashMap<String, String>();
        eventProperties.put("TargetAmount", totalAmount);
        eventProperties.put("AmountRaised", amountRised);
        IxtelinSDK.logAppEvent("DonationClicked", eventProperties);
        btn_donate = (CardView) findViewById(R.id.btn_donate);
        btn_invite = (CardView) findViewById(R.id.btn_invite);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_rised = (TextView) findViewById(R.id.tv_rised);
        tv_total.setText(totalAmount);
        tv_rised.setText(amountRised);
        btn_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> eventProperties = new HashMap<String, String>();
                eventProperties.put("ChallengeName", eventName);
                IxtelinSDK.logAppEvent("DonateNow", eventProperties);
                eventName = sharedPreferences.getString("eventName", null);
                Log.e("eventName==", eventName);
                // A new amount dialog is built on each Donate tap. It is not cancelable, so only
                // its Donate and Cancel buttons close it.
                final AlertDialog alertDialog = new AlertDialog.Builder(DonateScreen.this).create();
                LayoutInflater inflater = LayoutInflater.from(DonateScreen.this);
                View subView = inflater.inflate(R.layout.donate_layout, null, false);
                new overrideFonts().overrideFonts(DonateScreen.this, subView);

                alertDialog.setView(subView);
                alertDialog.setCancelable(false);

                Button ok = (Button) subView.findViewById(R.id.btn_donate);

                Button cancel = (Button) subView.findViewById(R.id.btn_cancel);

                TextView tv_text = (TextView) subView.findViewById(R.id.tv_text);
                tv_text.setText("Enter the donation amount towards \n" + name);
                final EditText et_amount = (EditText) subView.findViewById(R.id.et_amount);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Only an empty trimmed string is rejected; any other text goes on
                        // unchanged as TXN_AMOUNT, e.g. " 50 " becomes "50".
                        String amount = et_amount.getText().toString().trim();
                        if (amount.equals("")) {
                            Toast.makeText(DonateScreen.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                        } else {

                            // Starts the checksum request, which shows its own progress dialog,
                            // then closes the amount dialog.
                            getCheckSumHash(amount);
                            alertDialog.dismiss();


                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }

        });

        // Shares a plain-text message naming the event through the system chooser, titled with the
        // app name.
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IxtelinSDK.logAppEvent("DonorInvite");
                String share = "As a part of " + name + ", we have tie up with NGO's. Please donate a small token amount to help out the NGO's for funding. Here is the link to download LifeCykul app: http://onelink.to/738bz7";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite Donors");
                sendIntent.putExtra(Intent.EXTRA_TEXT, share);
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
            }
        });

    }

    /**
     * Closes this screen when the toolbar's up arrow is tapped.
     */
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


    /**
     * First step of a payment, run only when Utils.isNetConnected is true. It creates fresh order
     * and customer IDs and asks the server to sign them together with the amount. On success the
     * same parameters plus the returned CHECKSUMHASH form the PaytmOrder, and the gateway UI is
     * started with this activity as the callback.
     */
    private void getCheckSumHash(final String amt) {
        Log.e("getchek", "called");
        if (Utils.isNetConnected(DonateScreen.this)) {
            progressDialog = new ProgressDialog(DonateScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Must run before the request is queued, because getParams and the success listener
            // both read orderId and customerId.
            orderId = initOrderId();
            initCustomerId();
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getResources().getString(R.string.generateCheckSumHash),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The dialog is dismissed before parsing, so the spinner closes
                                // even when the reply lacks CHECKSUMHASH and the catch below
                                // swallows the JSONException.
                                progressDialog.dismiss();
                                String checksumHash;
                                Log.e("Response Found", "" + response);
                                JSONObject obj = new JSONObject(response);
                                checksumHash = obj.getString("CHECKSUMHASH");
                                Log.e("CHECKSUMHASH", checksumHash);
                                PaytmPGService service = PaytmPGService.getProductionService();
                                // Same keys and values as getParams below, plus the CHECKSUMHASH
                                // the server returned for them.
                                Map<String, String> paramMap = new HashMap<String, String>();
                                paramMap.put("ORDER_ID", orderId);
                                paramMap.put("CUST_ID", customerId);
                                paramMap.put("MID", getString(R.string.MID));
                                paramMap.put("CHANNEL_ID", getString(R.string.CHANNEL_ID));
                                paramMap.put("INDUSTRY_TYPE_ID", getString(R.string.INDUSTRY_TYPE_ID));
                                paramMap.put("WEBSITE", getString(R.string.WEBSITE));
                                paramMap.put("TXN_AMOUNT", amt);
                                paramMap.put("CALLBACK_URL", getString(R.string.callback));
                                paramMap.put("CHECKSUMHASH", checksumHash);
                                Log.e("CALLBACK_URL", getString(R.string.callback));
                                PaytmOrder Order = new PaytmOrder(paramMap);
                                service.initialize(Order, null);
                                Log.e("service", "initialiaztaion");
                                // Hands control to the gateway; the outcome comes back through
                                // onTransactionResponse or one of the other callback methods.
                                service.startPaymentTransaction(DonateScreen.this, true, true, DonateScreen.this);
                                Log.e("start", "payment");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure shows a generic error toast and closes the spinner; no
                    // payment is started.
                    Toast.makeText(DonateScreen.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ORDER_ID", orderId);
                    params.put("CUST_ID", customerId);
                    params.put("MID", getString(R.string.MID));
                    params.put("CHANNEL_ID", getString(R.string.CHANNEL_ID));
                    params.put("INDUSTRY_TYPE_ID", getString(R.string.INDUSTRY_TYPE_ID));
                    params.put("WEBSITE", getString(R.string.WEBSITE));
                    params.put("CALLBACK_URL", getString(R.string.callback));
                    params.put("TXN_AMOUNT", amt);
                    Log.e("orderid", "" + orderId);

                    return params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            stringRequest.setShouldCache(false);
        }
    }

    /**
     * The ID is "LCD", then 100000 or 200000, then a number below 10000000, all concatenated as
     * text. For example, draws 1 and 4321 give "LCD2000004321". The generator is seeded with the
     * current time in milliseconds.
     */
    private String initOrderId() {
        Random r = new Random(System.currentTimeMillis());
        return "LCD" + (1 + r.nextInt(2)) * 100000 + r.nextInt(10000000);
    }

    /**
     * Uses the same scheme with 10000000 or 20000000 as the first part, e.g. draws 0 and 55 give
     * "LCD1000000055". The result is stored in the field rather than returned.
     */
    private void initCustomerId() {
        Random r = new Random(System.currentTimeMillis());
        customerId = "LCD" + (1 + r.nextInt(2)) * 10000000 + r.nextInt(10000000);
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
            if (respcode.equalsIgnoreCase("01")) {
                submitPaytmDetails();
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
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
     * Posts the stored gateway fields to the payment-details endpoint, together with the challenge
     * ID, paymentType "Donation" and the rider ID. When resultStatus is "true", the reportStatus
     * text appears in a confirmation dialog; any other value shows it as a toast.
     */
    private void submitPaytmDetails() {
        if (Utils.isNetConnected(DonateScreen.this)) {
            progressDialog = new ProgressDialog(DonateScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            RequestQueue requestQueue = Volley.newRequestQueue(DonateScreen.this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/paymentDetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Response paymentscreen", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                // Both keys must be present; a missing one throws a JSONException,
                                // which the catch swallows after the spinner is already closed.
                                String result = jsonObject.getString("resultStatus");
                                String msg = jsonObject.getString("reportStatus");
                                Log.e("result ", "" + result);
                                if (result.equals("true")) {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DonateScreen.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialog = inflater.inflate(R.layout.alert_dialog, null);
                                    builder.setView(dialog);
                                    builder.setCancelable(false);
                                    TextView tv_text = (TextView) dialog.findViewById(R.id.tv_text);

                                    tv_text.setText(msg);
                                    final Button ok_btn = (Button) dialog.findViewById(R.id.btn_ok);
                                    Typeface font = Typeface.createFromAsset(getAssets(), getResources()
                                            .getString(R.string.fontname));
                                    tv_text.setTypeface(font);
                                    final android.app.AlertDialog alertDialog = builder.create();
                                    // The transparent window background leaves only the inflated
                                    // layout's own background visible.
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    alertDialog.show();
                                    // OK starts ThankyouScreen on top of this activity.
                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(DonateScreen.this, ThankyouScreen.class));
                                        }
                                    });
                                } else {
                                    Toast.makeText(DonateScreen.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DonateScreen.this, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("challengeID", challengeID);
                    paramMap.put("STATUS", status);
                    paramMap.put("ORDERID", order);
                    paramMap.put("TXNAMOUNT", txnamount);
                    paramMap.put("TXNDATE", txndate);
                    paramMap.put("TXNID", txnid);
                    paramMap.put("RESPCODE", respcode);
                    paramMap.put("PAYMENTMODE", paymentmode);
                    paramMap.put("BANKTXNID", banktxnid);
                    paramMap.put("CURRENCY", currency);
                    paramMap.put("GATEWAYNAME", gatewayname);
                    paramMap.put("IS_CHECKSUM_VALID", is_checksum_valid);
                    paramMap.put("RESPMSG", respmsg);
                    paramMap.put("paymentType", "Donation");
                    // The rider ID is loaded through PrefController under the "riderID" key.
                    paramMap.put("rider_id", PrefController.loadPreferences("riderID", "cykul", DonateScreen.this));
                    Log.e("status", "value" + status);
                    Log.e("bankname", "value" + bankname);
                    Log.e("txnamount", "value" + txnamount);
                    Log.e("txndate", "value" + txndate);
                    Log.e("txnid", "value" + txnid);
                    Log.e("currency", "value" + currency);
                    Log.e("gatewayname", "value" + gatewayname);
                    Log.e("respmsg", "value" + respmsg);
                    Log.e("respcode", "value" + respcode);
                    Log.e("order", "value" + order);
                    Log.e("is_checksum_valid", "value" + is_checksum_valid);
                    return paramMap;
                }
            };

            requestQueue.add(stringRequest);

        } else {

            // Without a connection nothing is posted; Utils.showDialog is shown instead.
            Utils.showDialog(DonateScreen.this);
        }
    }

    /**
     * The gateway callbacks with empty bodies take no action on this screen; of these only
     * clientAuthenticationFailed logs its message.
     */
    @Override
    public void networkNotAvailable() {

    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Log.e("response", inErrorMessage);
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {


    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

    }

    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

    }


}
