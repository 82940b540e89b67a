/*
 * Shows a rider's rewards in three tabs: cash gift tiles, coupon vouchers, and trophies with
 * downloadable certificates and medals. Each tab's list comes from a Volley POST keyed by the
 * rider ID read from preferences: fetchDetails serves the "amount" and "voucher" categories and
 * getcertificateData serves trophies. The fields tabtext, amountvalue, vouchervalue, isamountLoad
 * and isvoucherLoad record which tab is active and whether its list is loaded, so switching back
 * to a loaded cash or coupon tab sends no new request. Tapping a tile opens a detail screen and
 * sets isload; the receiver registered in onPause then reloads the active tab when the update
 * broadcast arrives. Certificate and medal files are fetched through DownloadManager once both
 * storage permissions are granted, then opened with a viewer intent.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.RewardVoucherAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.RewardsAdapterNew;
import life.cykul.com.lifeCykul.homeScreenNew.models.RewardsModel;
import life.cykul.com.lifeCykul.reward.activities.CouponcardDetail;
import life.cykul.com.lifeCykul.sidemenu.myRewards.FinishedModel;
import life.cykul.com.lifeCykul.sidemenu.myRewards.RewardsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three adapter callback interfaces so that RewardsAdapterNew, RewardVoucherAdapter
 * and RewardsAdapter report taps back here through TileClick, voucherClick and FinishedClick.
 * Implements OnClickListener so one onClick switch handles the three tabs and the UPI button.
 */
public class Individual_Rewards extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RewardsAdapterNew.TileInterface, RewardVoucherAdapter.VoucherInterface, RewardsAdapter.FinishedInterface {

    ImageView backarrow;
    TextView title, coupontab, certficatetab, amounttab,rupeeicon;
    LinearLayout ll_nodata, ll_allrewards, ll_cashrewards, ll_coupons;
    TextView tv_nodata, totalamount,totalvochers,bannertext;
    ProgressDialog progressDialog;
    /**
     * challengeName is set by FinishedClick before any download starts and becomes the prefix of
     * the saved file's name.
     */
    String rider_id, mno,challengeName,finalFilePath;
    public static final int PAGE_START = 1;
    TextView bt_upi,tvupiidtext;
    /**
     * An empty string means no UPI ID is on file. The value is replaced by each successful
     * fetchDetails response and by a confirmed save in upi_dialog, and it decides whether the
     * tvupiidtext prompt is visible on the cash tab.
     */
    String UPIid="";
    RelativeLayout rl_progress_center;
    CardView textbanner;
    /**
     * tabtext is one of "amount", "voucher" or "Trophies". onRefresh uses it to choose which
     * request to repeat, and it is sent as the category. amountvalue and vouchervalue cache the
     * last totals so a tab switch can show them without a request.
     */
    String tabtext="amount",category="",amountvalue="",vouchervalue="";
    Context context;
    RequestQueue requestQueue;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView, recyclerView_coupon, recyclerView_trophy;
    /**
     * isamountLoad and isvoucherLoad become true only after a successful response for that
     * category. isload is set when a detail screen is launched and cleared by the receiver once it
     * has reloaded.
     */
    boolean isamountLoad, isvoucherLoad, isload;
    BroadcastReceiver receiver;
    private RewardsAdapterNew rewardsAdapterNew;
    RewardVoucherAdapter rewardVoucherAdapter;
    private LinearLayoutManager mLayoutManager;
    View view_amount,view_certificates,view_coupon;

    private int currentPage = PAGE_START;
    private boolean isLastPage = false;
    private int totalPage = 50;
    private boolean isLoading = false;
    int itemCount = 0;
    RewardsAdapter adapter;
    /**
     * Kept across loads and cleared before each refill, so repeated trophy loads do not stack
     * duplicate rows.
     */
    List<FinishedModel> certificate_list = new ArrayList<>();
    private static final String PDF_MIME_TYPE = "application/pdf";
    private static final String HTML_MIME_TYPE = "text/html";
    private static final String IMAGE_MIME_TYPE="image/*";
    /**
     * Prepended to a remote PDF URL when no installed app can view PDFs, so the file is rendered
     * online instead of being downloaded.
     */
    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_rewards);
        context = Individual_Rewards.this;

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.rewards_bg));
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The "category" extra chooses the starting tab. When there are no extras it becomes "",
        // which falls through to the final else branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getString("category", "");
        } else {
            category = "";
        }

        rider_id = PrefController.loadPreferences("riderID", "", context);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        bt_upi=findViewById(R.id.bt_upi);
        bt_upi.setOnClickListener(this);
        recyclerView = findViewById(R.id.mRecyclerView);
        rl_progress_center = findViewById(R.id.rl_progress_center);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        tv_nodata = findViewById(R.id.tv_nodata);
        ll_nodata = findViewById(R.id.ll_nodata);
        bannertext=findViewById(R.id.bannertext);
        textbanner=findViewById(R.id.textbanner);
        tvupiidtext=findViewById(R.id.tvupiidtext);
        totalamount = findViewById(R.id.totalamount);
        amounttab = findViewById(R.id.amounttab);
        coupontab = findViewById(R.id.coupontab);
        certficatetab = findViewById(R.id.certficatetab);
        view_amount = findViewById(R.id.view_amount);
        view_coupon = findViewById(R.id.view_coupon);
        view_certificates = findViewById(R.id.view_certificates);
        recyclerView_coupon = findViewById(R.id.recyclerView_coupon);
        recyclerView_coupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_trophy = findViewById(R.id.recyclerView_trophy);
        recyclerView_trophy.setLayoutManager(new LinearLayoutManager(this));
        title = findViewById(R.id.title);
        rupeeicon=findViewById(R.id.rupeeicon);
        amounttab.setOnClickListener(this);
        coupontab.setOnClickListener(this);
        certficatetab.setOnClickListener(this);
        tvupiidtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upi_dialog();
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        rider_id = PrefController.loadPreferences("riderID", "", this);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        // Each branch repeats the matching tab setup in onClick. At this point amountvalue and
        // vouchervalue are still "", so the total stays blank until the first response fills it.
        if (category.equalsIgnoreCase("voucher")) {
            rupeeicon.setVisibility(View.VISIBLE);
            tabtext="voucher";
            title.setVisibility(View.VISIBLE);
            title.setText("Coupon Rewards");
            totalamount.setText(vouchervalue);
            ll_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_trophy.setVisibility(View.GONE);
            recyclerView_coupon.setVisibility(View.VISIBLE);
            tvupiidtext.setVisibility(View.GONE);
            view_coupon.setVisibility(View.VISIBLE);
            view_amount.setVisibility(View.GONE);
            view_certificates.setVisibility(View.GONE);
            fetchDetails(tabtext);
        } else if (category.equalsIgnoreCase("certificate")) {
            totalamount.setText("");
            tabtext="Trophies";
            title.setVisibility(View.GONE);
            rupeeicon.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.GONE);
            recyclerView_coupon.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_trophy.setVisibility(View.VISIBLE);
            view_certificates.setVisibility(View.VISIBLE);
            view_coupon.setVisibility(View.GONE);
            view_amount.setVisibility(View.GONE);
            tvupiidtext.setVisibility(View.GONE);
            getcertificateData(rider_id);
        } else if (category.equalsIgnoreCase("amount")) {
            rupeeicon.setVisibility(View.VISIBLE);
            tabtext="amount";
            title.setVisibility(View.VISIBLE);
            title.setText("Gift Rewards");
            totalamount.setText(amountvalue);
            ll_nodata.setVisibility(View.GONE);
            recyclerView_coupon.setVisibility(View.GONE);
            recyclerView_trophy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            view_amount.setVisibility(View.VISIBLE);
            view_coupon.setVisibility(View.GONE);
            view_certificates.setVisibility(View.GONE);
            if (!isamountLoad) {
                fetchDetails(tabtext);
            }
        } else {
            // Any other category, including "", requests the default "amount" data but leaves the
            // tab views as the layout defines them.
            fetchDetails(tabtext);
        }

        // Reloads the rewards after returning from a reward detail screen
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The isload gate limits reloads to broadcasts that arrive after this screen
                // launched a detail activity. It is cleared first, so a second broadcast for the
                // same visit does nothing.
                if(isload){
                    isload=false;
                    fetchDetails(tabtext);
                    Bundle bundle = intent.getExtras();
                    if (null != bundle) {
                        String upistring = bundle.getString("upi");
                        // An empty "upi" extra means the reward could not be claimed without a UPI
                        // ID, so the user is asked to enter one.
                        if(upistring.isEmpty()){
                            upialert();
                        }
                    }
                }

            }
        };
    }

    /**
     * Posts riderID and category. When resultStatus is "true", each element of the reportStatus
     * array becomes a RewardsModel. Voucher results go to the coupon list and anything else goes
     * to the two-column grid, and the total and loaded flag are stored for that category.
     * Otherwise reportStatus holds a message, which is shown as the empty state. For example,
     * "voucher" with three items saves couponcardrp = 3 and caches totalGift in vouchervalue.
     */
    public void fetchDetails(String reward_category) {
        if (Utils.isNetConnected(this)) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/Vfinal/fetchRewardData.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("card_claimed_response", response);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        if (resultStatus.equals("true")) {

                            ll_nodata.setVisibility(View.GONE);

                            String totalGift = jsonObject.getString("totalGift");
                            String bannerText = jsonObject.getString("bannerText");
                            UPIid = jsonObject.getString("UPIID");
                            // The prompt to add a UPI ID appears only on the cash tab and only
                            // while none is on file.
                            if(tabtext.equalsIgnoreCase("amount")&&UPIid.equals("")){
                                tvupiidtext.setVisibility(View.VISIBLE);
                            }
                            if(!bannerText.equals("")){
                                textbanner.setVisibility(View.VISIBLE);
                                bannertext.setText(bannerText);
                            }
                            // On success reportStatus is an array. On failure it is a plain
                            // string, which is read at the failure branch below.
                            JSONArray jsonArray = jsonObject.getJSONArray("reportStatus");
                            ArrayList<RewardsModel> allrewards = new ArrayList<>();

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                                RewardsModel rewardsModel = new RewardsModel();
                                rewardsModel.setId(jsonObject1.getString("id"));
                                rewardsModel.setCategory(jsonObject1.getString("category"));
                                rewardsModel.setGift(jsonObject1.getString("gift"));
                                rewardsModel.setClaimed(jsonObject1.getString("claimed"));
                                rewardsModel.setLogo(jsonObject1.getString("logo"));
                                rewardsModel.setEnable(jsonObject1.getString("enable"));
                                rewardsModel.setEnabledText(jsonObject1.getString("enabledText"));
                                rewardsModel.setCouponImage(jsonObject1.getString("couponImage"));
                                rewardsModel.setSubCategory(jsonObject1.getString("subCategory"));
                                rewardsModel.setMessage(jsonObject1.getString("message"));
                                rewardsModel.setBrandlogo(jsonObject1.getString("brandLogo"));
                                allrewards.add(rewardsModel);
                            }

                            // The branch follows the reward_category argument rather than tabtext,
                            // so each response fills the list it was requested for.
                            if (reward_category.equalsIgnoreCase("voucher")) {
                                // The item count is saved under a per-category preference key,
                                // here 3 for three vouchers, for use outside this screen.
                                PrefController.savePrefs("couponcardrp", allrewards.size(), context);
                                vouchervalue=totalGift;
                                isvoucherLoad=true;
                                totalamount.setText(totalGift);
                                rewardVoucherAdapter = new RewardVoucherAdapter(context, allrewards, Individual_Rewards.this);
                                recyclerView_coupon.setAdapter(rewardVoucherAdapter);
                                recyclerView_coupon.setVisibility(View.VISIBLE);
                            } else {
                                PrefController.savePrefs("amountcardrp", allrewards.size(), context);
                                amountvalue=totalGift;
                                isamountLoad=true;
                                totalamount.setText(totalGift);
                                rewardsAdapterNew = new RewardsAdapterNew(context, allrewards, Individual_Rewards.this);
                                // Replaces the linear layout manager set in onCreate with a
                                // two-column grid for cash tiles.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(Individual_Rewards.this,2);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(rewardsAdapterNew);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.setNestedScrollingEnabled(false);
                            }

                        } else {
                            totalamount.setText("0");
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(jsonObject.getString("reportStatus"));
                            if(tabtext.equalsIgnoreCase("amount")&&UPIid.equals("")){
                                tvupiidtext.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Both the success path and a JSON parse failure reach this point, so the
                    // spinners are always cleared after a response arrives.
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    swipeRefresh.setRefreshing(false);
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                    Log.d("error_dued", "" + error);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("riderID", rider_id);
                    params.put("category", reward_category);
                    Log.e("param", "" + params);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // A zero initial timeout and a negative retry count mean Volley makes a single
            // attempt. With its default HttpURLConnection stack, a zero timeout means no time
            // limit.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // When offline no request is made, and the no-internet message is shown in the
            // empty-state area.
            swipeRefresh.setRefreshing(false);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar up arrow closes this screen.
            case android.R.id.home:
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        // The trophy tab uses its own endpoint. Every other tab text is passed to fetchDetails as
        // the category.
        if(tabtext.equalsIgnoreCase("Trophies")){
            getcertificateData(rider_id);
        }else{
            fetchDetails(tabtext);
        }

        // Stops the swipe spinner at once. fetchDetails stops it again when its response arrives.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {

        // Each tab branch resets the same group of views: title, rupee icon, the three lists and
        // the three underline views. Cash and coupon request data only until they have loaded
        // once, while the trophy tab requests every time.
        switch (v.getId()) {
            case R.id.amounttab:
                rupeeicon.setVisibility(View.VISIBLE);
                tabtext="amount";
                title.setVisibility(View.VISIBLE);
                title.setText("Gift Rewards");
                totalamount.setText(amountvalue);
                ll_nodata.setVisibility(View.GONE);
                recyclerView_coupon.setVisibility(View.GONE);
                recyclerView_trophy.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                view_amount.setVisibility(View.VISIBLE);
                view_coupon.setVisibility(View.GONE);
                view_certificates.setVisibility(View.GONE);
                // UPIid may have been set by an earlier response or by a save, so the prompt is
                // re-evaluated on every switch to the cash tab.
                if(!UPIid.equals("")){
                    tvupiidtext.setVisibility(View.GONE);
                }else{
                    tvupiidtext.setVisibility(View.VISIBLE);
                }
                if (!isamountLoad) {
                    fetchDetails(tabtext);
                }
                break;

            case R.id.coupontab:
                rupeeicon.setVisibility(View.VISIBLE);
                tabtext="voucher";
                title.setVisibility(View.VISIBLE);
                title.setText("Coupon Rewards");
                totalamount.setText(vouchervalue);
                ll_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerView_trophy.setVisibility(View.GONE);
                recyclerView_coupon.setVisibility(View.VISIBLE);
                tvupiidtext.setVisibility(View.GONE);
                view_coupon.setVisibility(View.VISIBLE);
                view_amount.setVisibility(View.GONE);
                view_certificates.setVisibility(View.GONE);
                if (!isvoucherLoad) {
                    fetchDetails(tabtext);
                }

                break;
            case R.id.certficatetab:
                totalamount.setText("");
                tabtext="Trophies";
                title.setVisibility(View.GONE);
                rupeeicon.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.GONE);
                recyclerView_coupon.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerView_trophy.setVisibility(View.VISIBLE);
                view_certificates.setVisibility(View.VISIBLE);
                view_coupon.setVisibility(View.GONE);
                view_amount.setVisibility(View.GONE);
                tvupiidtext.setVisibility(View.GONE);
                getcertificateData(rider_id);
                break;
            // Opens the same UPI editor as the tvupiidtext prompt.
            case R.id.bt_upi:
                upi_dialog();
                break;
        }
    }


    /**
     * Builds a borderless dialog prefilled with the current UPIid. Save posts UPIID and rider_id.
     * On a true resultStatus it adopts the new ID, hides the prompt, shows "Updated" and closes
     * after 2000 ms. A false status only restores the button, and a network error also shows a
     * toast.
     */
    public void upi_dialog() {
        final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        View upidialog = getLayoutInflater().inflate(R.layout.upi_dialog, null);
        dialog.setView(upidialog);
        EditText et_upi = upidialog.findViewById(R.id.et_upi);
        et_upi.setText(UPIid);
        Button save = upidialog.findViewById(R.id.save);
        ProgressBar upiprogress = upidialog.findViewById(R.id.upiprogress);
        ImageView cancel = upidialog.findViewById(R.id.cancel);
        final androidx.appcompat.app.AlertDialog alertDialog = dialog.create();
        // Not cancelable, so only the cancel icon or a successful save closes it.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogTheme;
        // CENTER|CENTER is the same value as CENTER. The y value of 60 shifts the dialog down from
        // the centre.
        wmlp.gravity = Gravity.CENTER|Gravity.CENTER;
        wmlp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.y=60;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        wmlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        alertDialog.getWindow().setAttributes(wmlp);
        alertDialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed before the empty check, so an entry of only spaces counts as empty and
                // is rejected with a toast.
                String upiid = et_upi.getText().toString().trim();

                if (Utils.isNetConnected(context)) {
                    if (upiid.equalsIgnoreCase("")) {
                        Toast.makeText(context, "Enter your UPI ID", Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress bar replaces the save button so it cannot be tapped again
                        // while the request is in flight.
                        upiprogress.setVisibility(View.VISIBLE);
                        save.setVisibility(View.GONE);

                        RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/updateUPI.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("upi_respo",response);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    String resultStatus=jsonObject.getString("resultStatus");
                                    String reportStatus=jsonObject.getString("reportStatus");
                                    if(resultStatus.equalsIgnoreCase("true")){
                                        // The field takes the new ID only after the server
                                        // confirms it, so a failed save leaves the old value in
                                        // place.
                                        UPIid = upiid;
                                        tvupiidtext.setVisibility(View.GONE);
                                        upiprogress.setVisibility(View.GONE);
                                        save.setText("Updated");
                                        save.setVisibility(View.VISIBLE);
                                        // Handler() with no argument binds to the current thread's
                                        // looper. Here that is the main thread, because Volley
                                        // delivers responses there.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                alertDialog.dismiss();
                                            }
                                        },2000);
                                    }else{
                                        upiprogress.setVisibility(View.GONE);
                                        save.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context,R.string.error_message,Toast.LENGTH_LONG).show();
                                upiprogress.setVisibility(View.GONE);
                                save.setVisibility(View.VISIBLE);
                            }
                        }){
                            @Override
                            protected Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();
                                params.put("UPIID",upiid);
                                params.put("rider_id", rider_id);
                                Log.d("Upiparams", ""+params);

                                return params;
                            }
                        };

                        requestQueue.add(stringRequest);
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        stringRequest.setShouldCache(false);
                    }
                }else {
                    // When offline, the shared no-network dialog from Utils is shown instead of a
                    // request.
                    Utils.showDialog(context);
                }
            }
        });
    }



    /**
     * Shows the dialog first and then swaps in the custom progress layout on a transparent
     * background. A BadTokenException from a context whose window is gone is swallowed, so the
     * caller still receives the dialog object.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * When offline, shows a plain alert. Otherwise it passes every field of the tapped model, plus
     * the current UPIid, to ScratchCardActivityMain.
     */
    @Override
    public void TileClick(RewardsModel rewardsModel) {

        if (!Utils.isNetConnected(Individual_Rewards.this)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

            android.app.AlertDialog dialog = builder.create();
            dialog.setTitle("LifeCykul");
            dialog.setMessage("Please check your network settings to access the Application");
            dialog.setButton("OK", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(context, ScratchCardActivityMain.class);
            intent.putExtra("claimed", rewardsModel.getClaimed());
            intent.putExtra("amount", rewardsModel.getGift());
            intent.putExtra("category", rewardsModel.getCategory());
            intent.putExtra("id", rewardsModel.getId());
            intent.putExtra("enable", rewardsModel.getEnable());
            intent.putExtra("enabletext", rewardsModel.getEnabledText());
            intent.putExtra("logo", rewardsModel.getLogo());
            intent.putExtra("upiid", UPIid);
            intent.putExtra("couponImage", rewardsModel.getCouponImage());
            intent.putExtra("subcategory", rewardsModel.getSubCategory());
            intent.putExtra("message", rewardsModel.getMessage());
            intent.putExtra("banner",rewardsModel.getBrandlogo());
            context.startActivity(intent);
            // Set after launching the detail screen so that the next update broadcast reloads this
            // tab.
            isload=true;

        }
    }

    /**
     * The receiver is registered when the screen is paused, so broadcasts with this action sent
     * while another screen is in front still reach it.
     */
    @Override
    public void onPause() {
        super.onPause();
        IntentFilter filter = new IntentFilter("com.cykul.updatereward");
        registerReceiver(receiver, filter);
        Log.d("datapause","Robin");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the receiver that onPause registered.
        unregisterReceiver(receiver);

    }

    /**
     * Called when an update broadcast carries an empty UPI value. OK closes this alert and opens
     * the UPI editor, and Cancel just closes it.
     */
    private void upialert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please enter UPIID to claim this reward");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
            upi_dialog();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * The voucher detail screen receives only logo, id and subcategory. Like TileClick, it sets
     * isload so that a later update broadcast reloads the coupon list.
     */
    @Override
    public void voucherClick(RewardsModel rewardsModel) {

        if (!Utils.isNetConnected(Individual_Rewards.this)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

            android.app.AlertDialog dialog = builder.create();
            dialog.setTitle("LifeCykul");
            dialog.setMessage("Please check your network settings to access the Application");
            dialog.setButton("OK", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(context, CouponcardDetail.class);
            intent.putExtra("logo", rewardsModel.getLogo());
            intent.putExtra("id", rewardsModel.getId());
            intent.putExtra("subcategory", rewardsModel.getSubCategory());
            startActivity(intent);
            isload=true;
        }
    }


    /**
     * Posts rider_id to the trophy endpoint. The response's heading is shown in the total area
     * whatever the status. When resultStatus is "true", certificate_list is rebuilt from the
     * challenges array and given to a new RewardsAdapter. Otherwise the message is shown and the
     * list is hidden.
     */
    private void getcertificateData(final String rider_id) {
        if (Utils.isNetConnected(this)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/Vfinal/myTrophys.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    rl_progress_center.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.GONE);
                    recyclerView_trophy.setVisibility(View.VISIBLE);
                    try {

                        Log.e("response", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String heading=jsonObject.getString("heading");
                        String message=jsonObject.getString("message");
                        // The heading is read and shown before the status check, so a failed
                        // result still shows its heading.
                        totalamount.setText(heading);
                        if (resultStatus.equalsIgnoreCase("true")) {

                            // The list field outlives each call, so it must be emptied before
                            // refilling or rows would repeat.
                            certificate_list.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("challenges");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                String challengeID = jsonObject1.getString("challengeID");
                                String text = jsonObject1.getString("text");
                                String completed = jsonObject1.getString("completed");
                                String imageUrl = jsonObject1.getString("imageUrl");
                                String challengeName = jsonObject1.getString("challengeName");
                                String trophyImage = jsonObject1.getString("trophyImage");
                                String medalImage = jsonObject1.getString("medalImage");

                                FinishedModel challenges = new FinishedModel();
                                challenges.setChallengeID(challengeID);
                                challenges.setText(text);
                                challenges.setCompleted(completed);
                                challenges.setChallengeLogo(imageUrl);
                                challenges.setChallengeName(challengeName);
                                challenges.setTrophyImage(trophyImage);
                                challenges.setMedalImage(medalImage);
                                certificate_list.add(challenges);

                            }
                            // Saves the trophy count, for example 4 for four challenges.
                            PrefController.savePrefs("trophyrp",certificate_list.size(),context);
                            adapter = new RewardsAdapter(certificate_list, context,Individual_Rewards.this);
                            recyclerView_trophy.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(message);
                            tv_nodata.setVisibility(View.VISIBLE);
                            recyclerView_trophy.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                    tv_nodata.setVisibility(View.VISIBLE);
                    recyclerView_trophy.setVisibility(View.GONE);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {

            swipeRefresh.setRefreshing(false);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
        }
    }

    @Override
    public void FinishedClick(FinishedModel finishedModel, String type) {

        // challengeName is stored before the permission check because the download methods build
        // the file name from it.
        challengeName=finishedModel.getChallengeName();
        String path = finishedModel.getTrophyImage();
        Log.d("path", "" + path);
        // Without both permissions this only requests them and downloads nothing. The user has to
        // tap again after granting.
        if (!isPermissionAllowed()) {
            //If permission is not enabled
            requestPermission();
        }else{

            // The type "certificate" uses the trophy image path and any other type uses the medal
            // image path. An empty path does nothing.
            if(type.equals("certificate")){

                if(!path.equals("")){
                    // A path containing ".pdf" anywhere takes the PDF route. Anything else is
                    // saved and opened as a PNG image.
                    if(path.contains(".pdf")){
                        showPDFUrl(context,path,"Downloading Certificate");
                    }else{
                        try {
                            downloadAndOpenImage(context,path,"Downloading Certificate");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }else{
                String medalImage = finishedModel.getMedalImage();
                if(!medalImage.equals("")){
                    if(medalImage.contains(".pdf")){
                        showPDFUrl(context,medalImage,"Downloading Medal");
                    }else{
                        try {
                            downloadAndOpenImage(context,medalImage,"Downloading Medal");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

    }

    /**
     * Returns true only when both read and write external storage are granted.
     */
    private boolean isPermissionAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(Individual_Rewards.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Request code 10 is the code onRequestPermissionsResult checks. The array order puts read
        // at index 0 and write at index 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 10) {

            // Indexes 0 and 1 follow the order of the requested array. The result is only logged
            // or toasted, and no pending download is resumed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                Log.e("Permission Granted", "Permission granted now you can read the storage");
            } else {

                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Downloads and opens the PDF locally when some installed app can view PDFs. Otherwise it
     * opens the remote file through the online viewer.
     */
    public void showPDFUrl(Context context, String url, String title) {

        if (isPDFSupported(context)) {
            try {
                downloadAndOpenPDF(context, url,title);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            openPDFThroughGoogleDrive(context, url);
        }
    }


    /**
     * Queues the file into the public Downloads folder as challengeName followed by a
     * yyyyMMdd_hhmmss stamp and ".pdf". A blocking progress dialog stays up until a
     * download-complete broadcast arrives. The receiver then checks the download's status and
     * opens the saved file with a PDF viewer.
     */
    public void downloadAndOpenPDF(final Context context,String url, String title) throws IOException {
        //Create a DownloadManager.Request with all the information necessary to start the download
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
        final String pdfFileName = challengeName + timeStamp + ".pdf";

        // The indeterminate dialog also serves as the receiver's guard: once it has been
        // dismissed, later completion broadcasts return at once.
        final ProgressDialog progress = ProgressDialog.show(this, "Please Wait...", title, true);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfFileName);

        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                if(!progress.isShowing()){
                    return;
                }
                // The receiver unregisters itself on the first completion broadcast it handles, so
                // each download attaches to at most one handler.
                ctxt.unregisterReceiver(this);
                progress.dismiss();
                // The id comes from the broadcast extra. When it is absent, the -1 default matches
                // no row, moveToFirst fails and nothing is opened.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));

                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + pdfFileName);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            Intent intentw = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is set because ctxt, the receiver's context, need not be an
                            // Activity.
                            intentw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri PDF_URL = FileProvider.getUriForFile(ctxt, ctxt.getApplicationContext().getPackageName() + ".provider", pdfFile);
                            Log.e("PDF_URL",""+PDF_URL.toString());
                            intentw.setDataAndType(PDF_URL, PDF_MIME_TYPE);
                            intentw.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ctxt.startActivity(intentw);
                            Log.e("PDF_URL",""+PDF_URL.toString());
                        }else {
                            openPDF(ctxt, Uri.fromFile(pdfFile));

                        }

                    }else{
                        Log.d("downloaded","downloaded");
                    }

                }
                c.close();
            }
        };
        // The receiver is registered before enqueue so that a download finishing quickly cannot
        // complete before anything is listening.
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        dm.enqueue(request);


    }

    public void downloadAndOpenImage(final Context context,String url, String title) throws IOException {
        //Create a DownloadManager.Request with all the information necessary to start the download
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
        final String imageFileName = challengeName + timeStamp + ".png";

        final ProgressDialog progress = ProgressDialog.show(this, "Please Wait...", title, true);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, imageFileName);

        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                if(!progress.isShowing()){
                    return;
                }
                ctxt.unregisterReceiver(this);
                progress.dismiss();
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));

                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + imageFileName);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            // The content URI again comes from the package-name ".provider"
                            // authority and needs the read grant added below so the viewer app can
                            // open it.
                            Uri IMAGE_URL = FileProvider.getUriForFile(ctxt, ctxt.getApplicationContext().getPackageName() + ".provider", pdfFile);
                            Intent intentw = new Intent(Intent.ACTION_VIEW);
                            intentw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentw.setDataAndType(IMAGE_URL,IMAGE_MIME_TYPE);
                            intentw.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ctxt.startActivity(intentw);
                            Log.e("Image URL",""+IMAGE_URL.toString());
                        }else {
                            openImage(ctxt, Uri.fromFile(pdfFile));
                        }

                    }

                }
                c.close();
            }
        };
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        dm.enqueue(request);


    }

    /**
     * Opens the remote URL, appended to the viewer prefix, as an HTML page, so a browser renders
     * the PDF without a local download.
     */
    public void openPDFThroughGoogleDrive(Context context, String pdfUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(GOOGLE_DRIVE_PDF_READER_PREFIX + pdfUrl), HTML_MIME_TYPE);
        startActivity(intent);
    }


    /**
     * Used only on pre-API-24 devices, where a file URI may still be handed to another app. The
     * context parameter is not read; the activity starts the intent itself.
     */
    public final void openPDF(Context context, Uri localUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(localUri, PDF_MIME_TYPE);
        startActivity(intent);
    }

    public final void openImage(Context context, Uri localUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(localUri,IMAGE_MIME_TYPE);
        startActivity(intent);
    }


    /**
     * Probes with a placeholder Downloads file named x.pdf; the file does not need to exist. It
     * returns true when at least one activity resolves a view intent for the PDF type with the
     * default category.
     */
    public static boolean isPDFSupported(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "x.pdf")), PDF_MIME_TYPE);
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

}
