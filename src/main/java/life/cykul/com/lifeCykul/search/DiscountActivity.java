/*
 * Shows the price of one challenge, lets the rider apply a promo code, and then either pays
 * through the Paytm SDK or joins directly. onCreate reads the challenge ID and amount from the
 * intent and loads coupons and features with getCouponsData. A code can come from three places:
 * typed in (checkPromoCode), the featured coupon, or the list adapter (couponApply). Each of these
 * ends in calculateDiscount, which reprices from the base amount and locks the promo controls.
 * Paying first fetches a checksum (getCheckSumHash) and then starts the SDK transaction; its
 * callback shows a result dialog whose OK button posts the transaction fields with
 * submitPaytmDetails.
 */
package life.cykul.com.lifeCykul.search;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.PaymentSuccessActivity;
import life.cykul.com.lifeCykul.challengeInfo.TLSSocketFactory;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the coupon list's apply callback and as the payment SDK's transaction callback, so the
 * adapter and the SDK both call back into this instance.
 */
public class DiscountActivity extends AppCompatActivity implements CouponsAdapter.CouponsInterface, PaytmPaymentTransactionCallback{
    Context context;
    Toolbar toolbar;
    TextView tv_app_name,tv_apply,tv_amount,tv_promo,tv_promotext,tv_avail_apply,tv_cname;
    ImageView img_back;
    RecyclerView rv_coupons,rv_join;
    CouponsAdapter couponsAdapter ;
    List<CouponModel> list;
    EditText et_promo;
    /**
     * Challenge being paid for, taken from the "challengeID" intent extra; every coupon's
     * challengeID is compared with it before a discount is allowed.
     */
    String pchallengeID="";
    String iamount= "";
    /**
     * Undiscounted price parsed once in onCreate; calculateDiscount always works from this value,
     * never from the text currently shown, so a percentage is never taken off an already
     * discounted price.
     */
    double amount= 0.0;
    RequestQueue requestQueue;
    String eventtype ="";
    private String riderID;
    LinearLayout lay1,ll_available,ll_features,ll_others;
    /**
     * Discount percentage of the featured coupon, filled by getCouponsData and used when that
     * coupon is tapped.
     */
    String rdiscount;
    List<DataList> joinList ;
    RelativeLayout btn_pay,rl_join;
    JoinAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Generated just before each checksum request; the checksum request body and the SDK order
     * both read this field, so they carry the same ID.
     */
    private String orderId;
    private String customerId;
    /**
     * The transaction fields below are copied from the SDK result bundle in onTransactionResponse
     * and later read by submitPaytmDetails when it builds its request body.
     */
    private String status = "";
    private String bankname = "";
    private String order = "";
    private String txnamount = "";
    private String txndate;
    private String txnid;
    private String respcode;
    private String paymentmode = "";
    private String banktxnid = "";
    private String currency = "";
    private String gatewayname = "";
    private String is_checksum_valid = "";
    private String respmsg = "";
    private String challengeName = "";
    private String challengeID;
    /**
     * Featured coupon data from getCouponsData; these stay null until that response arrives, so
     * the featured-coupon click handlers depend on it having loaded.
     */
    String rpromoCode, rchallengeID,promoType;

    /**
     * Builds the screen, decides which action button applies from the stored event type, wires the
     * click handlers, and starts the coupon download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorGray));
        }
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = toolbar.findViewById(R.id.tv_app_name);
        img_back = toolbar.findViewById(R.id.img_back);
        img_back.setVisibility(View.GONE);
        tv_app_name.setText("Search");
        requestQueue = Volley.newRequestQueue(this);
        rv_coupons = findViewById(R.id.rv_coupons);
        et_promo = findViewById(R.id.et_promo);
        tv_apply =findViewById(R.id.tv_apply);
        tv_amount = findViewById(R.id.tv_amount);
        btn_pay = findViewById(R.id.btn_pay);
        rl_join = findViewById(R.id.rl_Join);
        rv_join = findViewById(R.id.rv_join);
        tv_promo = findViewById(R.id.tv_promo);
        tv_promotext = findViewById(R.id.tv_promotext);
        tv_avail_apply = findViewById(R.id.tv_avail_apply);
        tv_cname = findViewById(R.id.tv_cname);
        list  = new ArrayList<>();
        joinList = new ArrayList<>();
        pchallengeID = getIntent().getStringExtra("challengeID");
        iamount = getIntent().getStringExtra("amount");
        // Event type saved by an earlier search screen; "private" shows the pay button and promo
        // section, any other value shows only the join button.
        eventtype = PrefController.loadPreferences("EventTypesearch","",context);
        lay1 = findViewById(R.id.lay1);
        if (eventtype.equalsIgnoreCase("private")){
            btn_pay.setVisibility(View.VISIBLE);
            rl_join.setVisibility(View.GONE);
            lay1.setVisibility(View.VISIBLE);
        }
        else{
            btn_pay.setVisibility(View.GONE);
            rl_join.setVisibility(View.VISIBLE);
            lay1.setVisibility(View.GONE);
        }
        // The amount is shown exactly as received, before any discount.
        tv_amount.setText(iamount);
        riderID = PrefController.loadPreferences("riderID","",context);
        // The "amount" extra must be a numeric string, because parseDouble throws for null or
        // non-numeric text.
        amount =Double.parseDouble(iamount);
        ll_available = findViewById(R.id.ll_available);
        ll_features = findViewById(R.id.ll_features);
        ll_others  = findViewById(R.id.ll_other);
        // Both lists start empty and are filled in place by getCouponsData, followed by
        // notifyDataSetChanged.
        couponsAdapter = new CouponsAdapter(this,list,this);
        rv_coupons.setLayoutManager(new LinearLayoutManager(context));
        rv_coupons.setAdapter(couponsAdapter);
        couponsAdapter.notifyDataSetChanged();
        rv_coupons.setNestedScrollingEnabled(false);
        adapter = new JoinAdapter(context, joinList);
        rv_join.setAdapter(adapter);
        rv_join.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();
        rv_join.setNestedScrollingEnabled(false);
        // Without a connection the coupons are never fetched, and the featured-coupon fields stay
        // null.
        if (Utils.isNetConnected(context)){
            getCouponsData(pchallengeID);
        }
        else{
            Utils.showDialog(context);
        }
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the applied flag: once any path sets it to "APPLIED",
                // every apply path only shows a toast, so only one code can be used per visit.
                if (tv_apply.getText().toString().equalsIgnoreCase("APPLY")){
                    String promocode = et_promo.getText().toString();
                    // An empty code is rejected locally without any request being sent.
                    if(promocode.isEmpty()){
                        et_promo.requestFocus();
                        et_promo.setError("Enter Promo Code");
                    }
                    else{
                        if (Utils.isNetConnected(context)){
                            checkPromoCode(promocode,pchallengeID);
                        }
                        else{
                            Utils.showDialog(context);
                        }
                    }
                }
                else{
                    Toast.makeText(context,R.string.applied,Toast.LENGTH_LONG).show();
                }

            }
        });
        tv_promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_apply.getText().toString().equalsIgnoreCase("APPLY")){
                    // The featured coupon only counts for the challenge it names; equalsIgnoreCase
                    // returns false when rchallengeID is still null.
                    if (pchallengeID.equalsIgnoreCase(rchallengeID)){
                        // A "free" promo skips repricing: it shows the join button, locks the
                        // field to the code, and submits it at once.
                        if (promoType.equalsIgnoreCase("free")){
                            btn_pay.setVisibility(View.GONE);
                            rl_join.setVisibility(View.VISIBLE);
                            tv_avail_apply.setText("APPLIED");
                            et_promo.setText(rpromoCode);
                            submitChallengeDetails(rpromoCode);
                            et_promo.setClickable(false);
                            et_promo.setFocusableInTouchMode(false);
                            et_promo.setEnabled(false);
                            tv_apply.setText("APPLIED");
                        }
                        else {
                            // Any other promo type takes the percentage off the base amount, for
                            // example "20" on 500 gives 400.0.
                            calculateDiscount(rpromoCode, rdiscount, tv_avail_apply, promoType);
                        }
                    }
                    else{
                        Toast.makeText(context, R.string.promocode_text, Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(context,R.string.applied,Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same logic as the promo-code label's handler, so tapping either the code or its apply
        // label has the same effect.
        tv_avail_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_apply.getText().toString().equalsIgnoreCase("APPLY")){
                    if (pchallengeID.equalsIgnoreCase(rchallengeID)){
                        if (promoType.equalsIgnoreCase("free")){
                            btn_pay.setVisibility(View.GONE);
                            rl_join.setVisibility(View.VISIBLE);
                            tv_avail_apply.setText("APPLIED");
                            et_promo.setText(rpromoCode);
                            submitChallengeDetails(rpromoCode);
                            et_promo.setClickable(false);
                            et_promo.setFocusableInTouchMode(false);
                            et_promo.setEnabled(false);
                            tv_apply.setText("APPLIED");
                        }
                        else {
                            calculateDiscount(rpromoCode, rdiscount, tv_avail_apply, promoType);
                        }
                    }
                    else{
                        Toast.makeText(context, R.string.promocode_text, Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(context,R.string.applied,Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charges whatever amount text is on screen, which after a discount is the value
                // calculateDiscount wrote, such as "400.0".
                String amount= tv_amount.getText().toString();
                getCheckSumHash(amount);
            }
        });
        rl_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining sends the code currently in the field; this may be an empty string when
                // no promo was applied.
                String promocode = et_promo.getText().toString().trim();
                submitChallengeDetails(promocode);
            }
        });
    }

    /**
     * Registers the rider for the challenge with a promo code. On a "true" resultStatus it returns
     * to the home screen; otherwise it shows the server's reportStatus text. The outcome is logged
     * as a PromoSubmit analytics event either way.
     */
    private void submitChallengeDetails(String promocode) {
        if (Utils.isNetConnected(DiscountActivity.this)) {
            // Stored in the field so the response and error listeners can dismiss it.
            progressDialog = new ProgressDialog(DiscountActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/cheackChallengeCodeDetails.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Response from tempReg", "" + response);

                        JSONObject json = new JSONObject(response);
                        // Both keys must be present, because a missing key throws and the generic
                        // catch below quietly drops the response.
                        final String Result = json.getString("resultStatus");
                        final String Tag = json.getString("reportStatus");
                        Log.e("result", Result);
                        HashMap<String,String> eventParams = new HashMap<>();
                        eventParams.put("PromoCode",promocode);
                        if (Result.equals("true")) {
                            eventParams.put("Status","success");
                            Intent intent=new Intent(context,HomeScreenV2.class);
                            // CLEAR_TOP removes screens above an existing home screen instance in
                            // the back stack, including this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            eventParams.put("Status","failure");
                            Toast.makeText(DiscountActivity.this, Tag, Toast.LENGTH_SHORT).show();
                        }
                        IxtelinSDK.logAppEvent("PromoSubmit",eventParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DiscountActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Rider ID is read from preferences again here rather than from the riderID
                    // field; the empty string is the default when nothing is stored.
                    params.put("rider_id", PrefController.loadPreferences("riderID","", context));
                    params.put("promoCode", promocode);
                    params.put("challengeID", pchallengeID);
                    params.put("eventType", eventtype);
                    HashMap<String,String> eventParams = new HashMap<>();
                    eventParams.put("eventID",pchallengeID);
                    Log.e("showme", String.valueOf(params));
                    // Volley calls getParams when it builds the request body, so this event is
                    // logged at send time, not when the method is entered.
                    IxtelinSDK.logAppEvent("PromoCode",eventParams);
                    return params;
                }
            };
            queue.add(sr);
            // A zero timeout and a negative retry count are given to Volley, so a failed attempt
            // goes to the error listener instead of being retried.
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        } else {
            Utils.showDialog(DiscountActivity.this);
        }
    }

    /**
     * Checks a typed promo code with the server for this challenge and rider, and applies it
     * through calculateDiscount when the server accepts it.
     */
    private void checkPromoCode(final String promoCode, final String challengeID) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/V1.1.3/checkPromoCode.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.e("Respose",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // "response" is the accept flag, and "resultStatus" is overloaded: it
                            // holds the discount percentage on success and the message shown to
                            // the rider on failure.
                            String presponse = jsonObject.getString("response");
                            String discounts = jsonObject.getString("resultStatus");
                            if (presponse.equalsIgnoreCase("true")){
                                String promoType  = jsonObject.getString("promoType");
                                // Passes tv_apply as the label to mark, so the typed-code button
                                // itself switches to "APPLIED".
                                calculateDiscount(promoCode,discounts,tv_apply,promoType);
                            }
                            else{
                                Toast.makeText(context,discounts,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only dismiss the dialog and show no message.
                        pd.dismiss();
                    }
                }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> map = new HashMap<>();
                map.put("challengeID",challengeID);
                map.put("riderID",riderID);
                map.put("promoCode",promoCode);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Takes discount as a percentage off the base amount and shows the result rounded to two
     * decimals. Example: amount 250 and discount "10" give discountA 90, then 90*250/100 = 225.0.
     * It then marks the given label and both apply controls "APPLIED", fills and disables the code
     * field, and picks the pay or join button by promo type.
     */
    public void calculateDiscount(String code,String discount,TextView textView,String promoType){
        // discount must parse as a number, or parseDouble throws NumberFormatException.
        double damount =Double.parseDouble(discount);
        double discountA = 100 -damount;
        double amt = (discountA*amount)/100;
        double fx = round(amt,2,4);
        tv_amount.setText(String.valueOf(fx));
        textView.setText("APPLIED");
        tv_avail_apply.setText("APPLIED");
        et_promo.setText(code);
        et_promo.setClickable(false);
        et_promo.setFocusableInTouchMode(false);
        et_promo.setEnabled(false);
        // Setting tv_apply is what blocks any further code from being applied, because every apply
        // handler checks its text.
        tv_apply.setText("APPLIED");
        // A "free" promo hides payment entirely; every other type keeps the pay button so the
        // reduced amount can be charged.
        if (promoType.equalsIgnoreCase("free")){
            btn_pay.setVisibility(View.GONE);
            rl_join.setVisibility(View.VISIBLE);
        }
        else{
            btn_pay.setVisibility(View.VISIBLE);
            rl_join.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a BigDecimal from the exact binary value of the double, then scales it to places
     * digits using BigDecimal's legacy int rounding-mode constant passed in modePosition.
     */
    public double round(double value, int places,int modePosition) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, modePosition);
        return bd.doubleValue();
    }

    /**
     * Loads three independent sections from one response: the featured coupon, other coupons, and
     * the challenge's feature list. Each section is shown only when its own "true" flag is set.
     */
    private void getCouponsData(final String challengeID){
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"http://203.0.113.10/app/lifeCykul/webservice/V1.1.3/coupons.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String availResponse = jsonObject.getString("availResponse");
                    final String otherResponse = jsonObject.getString("otherResponse");
                    final String featureResponse = jsonObject.getString("featureResponse");
                    // Only this branch fills rchallengeID, rpromoCode, rdiscount and promoType,
                    // which the featured-coupon handlers read later.
                    if (availResponse.equalsIgnoreCase("true")){
                        JSONObject availCoupons = jsonObject.getJSONObject("availCoupons");
                        rchallengeID = availCoupons.getString("challengeID");
                        rpromoCode = availCoupons.getString("promoCode");
                        String rpromoText = availCoupons.getString("promoText");
                        rdiscount = availCoupons.getString("discount");
                        String rchallengeName = availCoupons.getString("challengeName");
                        promoType = availCoupons.getString("promoType");
                        tv_promotext.setText(rpromoText);
                        tv_promo.setText(rpromoCode);
                        tv_cname.setText(rchallengeName);
                        // The featured coupon is kept in the fields even for non-private events;
                        // only its section is hidden.
                        if (eventtype.equalsIgnoreCase("private")) {
                            ll_available.setVisibility(View.VISIBLE);
                        }
                        else {
                            ll_available.setVisibility(View.GONE);
                        }
                    }
                    else{
                        ll_available.setVisibility(View.GONE);
                    }
                    if (otherResponse.equalsIgnoreCase("true")){
                        JSONArray otherCoupons = jsonObject.getJSONArray("otherCoupons");
                        // Each entry becomes a CouponModel appended to the list shared with
                        // couponsAdapter; the list is not cleared first, so each call adds to what
                        // is already there.
                        for (int i=0; i<otherCoupons.length();i++) {
                            JSONObject jsonObject1 = otherCoupons.getJSONObject(i);
                            String opchallengeID = jsonObject1.getString("challengeID");
                            String opromoCode = jsonObject1.getString("promoCode");
                            String opromoText = jsonObject1.getString("promoText");
                            String odiscount = jsonObject1.getString("discount");
                            String ochallengeName = jsonObject1.getString("challengeName");
                            String opromoType = jsonObject1.getString("promoType");
                            CouponModel couponModel = new CouponModel(opchallengeID,opromoCode,opromoText,odiscount,ochallengeName,opromoType);
                            list.add(couponModel);
                        }
                        couponsAdapter.notifyDataSetChanged();
                        ll_others.setVisibility(View.VISIBLE);
                    }
                    else{
                        ll_others.setVisibility(View.GONE);
                    }
                    // Feature texts fill joinList, which backs the join section's RecyclerView.
                    if (featureResponse.equalsIgnoreCase("true")){
                        JSONArray features = jsonObject.getJSONArray("features");
                        for (int i=0; i<features.length();i++) {
                            JSONObject jsonObject1 = features.getJSONObject(i);
                            final String fname = jsonObject1.getString("text");
                            DataList dataList = new DataList(fname);
                            joinList.add(dataList);
                        }
                        adapter.notifyDataSetChanged();
                        ll_features.setVisibility(View.VISIBLE);
                    }
                    else{
                        ll_features.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> map = new HashMap<>();
                map.put("challengeID",challengeID);
                map.put("riderID",riderID);
                return map;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Treats the toolbar's up arrow as the back button, so the previous screen is resumed instead
     * of a parent activity being started.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called by CouponsAdapter when a listed coupon is applied; it refuses coupons for another
     * challenge and otherwise reprices, marking the tapped row's label.
     */
    @Override
    public void couponApply(String promocode, String challengeID, String discount, TextView textView,String promoType) {
        if (pchallengeID.equalsIgnoreCase(challengeID)){
            calculateDiscount(promocode,discount,textView,promoType);
        }
        else{
            Toast.makeText(context,R.string.promocode_text,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Creates fresh order and customer IDs, asks the server for a checksum over the payment
     * fields, then builds a Paytm order with the same fields plus the checksum and starts the
     * production transaction. Results come back through this class's callback methods.
     */
    private void getCheckSumHash( final String amt) {
        Log.e("getchek", "called");
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Must run before the request is queued, because getParams and onResponse both read
            // orderId and customerId from the fields.
            orderId = initOrderId();
            initCustomerId();
            RequestQueue queue = Volley.newRequestQueue(context);
            // The endpoint comes from a string resource, while the other requests in this class
            // use fixed URLs.
            final StringRequest sr = new StringRequest(Request.Method.POST,context.getResources().getString(R.string.generateCheckSumHash), new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        progressDialog.dismiss();
                        Log.e("Response_Found",""+response);
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without CHECKSUMHASH throws, and the generic catch below stops
                        // the payment without telling the rider.
                        String CHECKSUMHASH = jsonObject.getString("CHECKSUMHASH");
                        Log.e("CHECKSUMHASH",CHECKSUMHASH);
                        PaytmPGService Service = PaytmPGService.getProductionService();
                        Map<String, String> paramMap1 = new HashMap<String, String>();
                        paramMap1.put("ORDER_ID", orderId);
                        paramMap1.put("CUST_ID",customerId);
                        paramMap1.put("MID", context.getString(R.string.MID));
                        paramMap1.put("CHANNEL_ID", context.getString(R.string.CHANNEL_ID));
                        paramMap1.put("INDUSTRY_TYPE_ID", context.getString(R.string.INDUSTRY_TYPE_ID));
                        paramMap1.put("WEBSITE", context.getString(R.string.WEBSITE));
                        // The amount sent to the SDK is the same string the checksum was requested
                        // for; if the two differed, the checksum would no longer cover the order.
                        paramMap1.put("TXN_AMOUNT",amt);
                        paramMap1.put("CALLBACK_URL",context.getString(R.string.callback));

                        paramMap1.put("CHECKSUMHASH",CHECKSUMHASH);
                        Log.e("CALLBACK_URL",context.getString(R.string.callback));

                        PaytmOrder order = new PaytmOrder(paramMap1);
                        // Passing null as the second argument to initialize means no client
                        // certificate is supplied.
                        Service.initialize(order, null);
                        Log.e("service", "initialiaztaion");
                        // Hands control to the SDK screen; its outcome is reported through
                        // onTransactionResponse or one of the error and cancel callbacks below.
                        Service.startPaymentTransaction(context, true, true, DiscountActivity.this);
                        Log.e("start","payment");




                    } catch (Exception e) {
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
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // These keys and values mirror paramMap1 without CHECKSUMHASH, so the server
                    // signs exactly the fields the order will carry.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ORDER_ID", orderId);
                    map.put("CUST_ID",customerId);
                    map.put("MID", context.getString(R.string.MID));
                    map.put("CHANNEL_ID", context.getString(R.string.CHANNEL_ID));
                    map.put("INDUSTRY_TYPE_ID", context.getString(R.string.INDUSTRY_TYPE_ID));
                    map.put("WEBSITE", context.getString(R.string.WEBSITE));
                    map.put("CALLBACK_URL",context.getString(R.string.callback));
                    map.put("TXN_AMOUNT",amt);
                    Log.e("orderid",""+orderId);
                    Log.d("params",""+map.toString());
                    return map;
                }
            };

            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            sr.setShouldCache(false);
        }

    }



    /**
     * Seeded with the current time, and string concatenation runs left to right, so the result is
     * "LC1000" or "LC2000" followed by a number below 10000000. For example, draws of 1 and 345
     * give "LC2000345".
     */
    private String initOrderId() {
        Random r = new Random( System.currentTimeMillis() );
        return "LC" + (1 + r.nextInt(2)) * 1000+ r.nextInt(10000000);
    }

    /**
     * Same scheme as initOrderId but with a 100000 multiplier, so the ID starts "LC100000" or
     * "LC200000", followed by a number below 10000000.
     */
    private void initCustomerId() {
        Random r = new Random( System.currentTimeMillis() );
        customerId = "LC" + (1 + r.nextInt(2)) * 100000+ r.nextInt(10000000);
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        String respMessage;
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

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View subview = inflater.inflate(R.layout.payment_dialog, null);

            /** Initialise font */
            overrideFonts fonts = new overrideFonts();
            fonts.overrideFonts(context,subview);

            alertDialog.setView(subview);
            alertDialog.setCancelable(false);

            final TextView paymentStatus = subview.findViewById(R.id.tv_payment_status);
            final TextView paymentResponse = subview.findViewById(R.id.tv_payment_response);
            // These locals shadow the orderId and amount fields, which is why the order ID text is
            // read through this.orderId below.
            final TextView orderId = subview.findViewById(R.id.tv_order_id);
            final TextView amount = subview.findViewById(R.id.tv_amount);
            final TextView dateTime = subview.findViewById(R.id.tv_date);

            Button ok_button = subview.findViewById(R.id.btn_ok);
            Button close_button = subview.findViewById(R.id.btn_close);

            // Only RESPCODE "01" is treated as success; any other code shows the failure text and
            // the Close button. A null RESPCODE throws here and is caught below, so no dialog
            // appears.
            if (respcode.equalsIgnoreCase("01")) {
                respMessage = "Payment of Rs." + txnamount + " Success";
                close_button.setVisibility(View.GONE);
                ok_button.setVisibility(View.VISIBLE);
            } else {
                respMessage = "Payment of Rs." + txnamount + " failed!";
                close_button.setVisibility(View.VISIBLE);
                ok_button.setVisibility(View.GONE);
            }

            paymentStatus.setText(respMessage);
            paymentResponse.setText(respmsg);
            orderId.setText(this.orderId);
            amount.setText(txnamount);
            dateTime.setText(txndate);

            final AlertDialog dialog = alertDialog.create();
            // The transparent window background lets the dialog layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open while the details are posted; on success
                    // PaymentSuccessActivity opens over it.
                    submitPaytmDetails(respcode,respMessage,txnamount,txndate,order);
                }
            });

            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });



        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Logs the SDK STATUS value, which may be null, for both successful and failed
        // transactions.
        HashMap<String,String> eventParams = new HashMap<>();
        eventParams.put("Status",status);
        eventParams.put("PaymentSource","Paytm");
        eventParams.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("Payment",eventParams);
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
     * Posts the full transaction record for this challenge to the server and, on a "true"
     * resultStatus, opens PaymentSuccessActivity with the message, amount, date and order shown in
     * the dialog; otherwise it toasts reportStatus.
     */
    private void submitPaytmDetails(final String respcode, final String s, final String txnamount, final String txndate, final String order) {

        if (Utils.isNetConnected(context)) {
            final ProgressDialog pd = new ProgressDialog(context);
            pd.setMessage("Please wait...");
            pd.show();
            RequestQueue queue;
            // On API 16 to 19 the queue uses a HurlStack built on TLSSocketFactory, and falls back
            // to a default HurlStack if that factory cannot be created; newer versions use
            // Volley's default queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
                queue = Volley.newRequestQueue(context, (HttpStack) hurlStack);
            } else {
                queue = Volley.newRequestQueue(context);
            }
            final StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/paymentDetails.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        pd.dismiss();
                        Log.e("Response paymentscreen", "" + response);

                        JSONObject json = new JSONObject(response);
                        final String Result = json.getString("resultStatus");
                        final String Tag = json.getString("reportStatus");
                        Log.e("result ", "" + Result);
                        // Only the exact string "true" counts as success, since equals is
                        // case-sensitive here.
                        if (Result.equals("true")) {
                            Intent i = new Intent(context, PaymentSuccessActivity.class);
                            i.putExtra("resp", Tag);
                            i.putExtra("txtMsg",s);
                            i.putExtra("txtAmount",txnamount);
                            i.putExtra("txtDate",txndate);
                            i.putExtra("txtOrder",order);
                            context.startActivity(i);
                        } else {
                            Toast.makeText(context, Tag, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, R.string.error_message3, Toast.LENGTH_LONG).show();
                    Log.e("error",""+error);
                    pd.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();

                    // Most values come from the activity fields set in onTransactionResponse;
                    // RESPCODE comes from the parameter, and the qualified this is used to read
                    // the txnamount and txndate fields rather than the parameters of the same
                    // name.
                    params.put("challengeID",pchallengeID);
                    params.put("STATUS", status);
                    params.put("ORDERID", order);
                    params.put("TXNAMOUNT", DiscountActivity.this.txnamount);
                    params.put("TXNDATE", DiscountActivity.this.txndate);
                    params.put("TXNID", txnid);
                    params.put("RESPCODE",respcode);
                    params.put("PAYMENTMODE", paymentmode);
                    params.put("BANKTXNID", banktxnid);
                    params.put("CURRENCY", currency);
                    params.put("GATEWAYNAME", gatewayname);
                    params.put("IS_CHECKSUM_VALID", is_checksum_valid);
                    params.put("RESPMSG", respmsg);
                    params.put("paymentType","Registration");
                    // Unlike the other requests in this class, the fallback rider ID when none is
                    // stored is "example".
                    params.put("rider_id", PrefController.loadPreferences("riderID", "example",context));



                    Log.e("Server Params Data", params.toString());
                    return params;
                }
            };

            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            sr.setShouldCache(false);

        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Left empty to satisfy the SDK callback interface; no message is shown for this case, or for
     * the two empty callbacks below.
     */
    @Override
    public void networkNotAvailable() {

    }

    /**
     * Client authentication failures are logged and recorded as a failed PaymentStatus event only;
     * the rider sees nothing.
     */
    @Override
    public void clientAuthenticationFailed(String s) {
        Log.e("response", s);
        HashMap<String,String> eventParams = new HashMap<>();
        eventParams.put("Payment","Failed");
        IxtelinSDK.logAppEvent("PaymentStatus",eventParams);
    }

    @Override
    public void someUIErrorOccurred(String s) {

    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {

    }

    /**
     * Fires when the rider presses back during the SDK flow; only the prompt is logged, and the
     * actual choice is reported by onTransactionCancel.
     */
    @Override
    public void onBackPressedCancelTransaction() {
        HashMap<String,String> eventParams = new HashMap<>();
        eventParams.put("PaymentType","Challenge");
        IxtelinSDK.logAppEvent("PaymentCancellationPrompt",eventParams);
    }

    /**
     * Records that the rider confirmed cancelling; the message and bundle the SDK passes in are
     * not used.
     */
    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        HashMap<String,String> eventParams = new HashMap<>();
        eventParams.put("PaymentType","Challenge");
        eventParams.put("CancellationSelection","Yes");
        IxtelinSDK.logAppEvent("PaymentCancelleationSelection",eventParams);
    }
}
