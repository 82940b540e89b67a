/*
 * Fetches a claimed coupon's details from the server when the screen is created and fills in the
 * screen when the reply arrives. onCreate reads the extras, shows the title and logo straight
 * away, and wires two taps. getDetails then posts the coupon id and the stored rider id. On
 * success it writes the code and refills the details list that the terms sheet is given on tap. A
 * tap before the reply arrives passes that list while it is still empty. The address tap forwards
 * only the coupon id to PickAddress.
 */
package life.cykul.com.lifeCykul.reward.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.BottomCouponDetailDialog;
import life.cykul.com.lifeCykul.reward.model.CouponDetail_pojo;

/**
 * A claimed gift card (extras logo, id, subcategory): its logo and code, its terms in the coupon
 * details sheet, and the postal address it is sent to (PickAddress).
 */
public class CouponcardDetail extends AppCompatActivity {

    Context context;
    String id, logo, subcategory;
    TextView tv_title, tv_code, tv_details, tv_address;
    ImageView img_logo;
    /**
     * Filled only by getDetails, which clears it before refilling so a repeated load does not add
     * duplicate entries.
     */
    ArrayList<CouponDetail_pojo> details = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponcard_detail);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once; id is both the key sent to the server and the extra forwarded to PickAddress.
        id = getIntent().getStringExtra("id");
        logo = getIntent().getStringExtra("logo");
        subcategory = getIntent().getStringExtra("subcategory");

        img_logo = findViewById(R.id.img_logo);
        tv_title = findViewById(R.id.tv_title);
        tv_code = findViewById(R.id.tv_code);
        tv_details = findViewById(R.id.tv_details);
        tv_address = findViewById(R.id.tv_address);

        tv_title.setText(subcategory);
        // A missing or failing logo URL shows the placeholder image.
        Glide.with(context).load(logo).apply(new RequestOptions().error(R.drawable.placeholder)).into(img_logo);

        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomCouponDetailDialog.newInstance(context, details, subcategory)
                        .show(getSupportFragmentManager(), "coupon_detail");
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PickAddress.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        // Runs every time the activity is created, including after a rotation, so the code and
        // terms are fetched again.
        getDetails();
    }

    private void getDetails() {
        // When offline, only a toast is shown: no request goes out, the code stays blank and the
        // terms list stays empty.
        if (!Utils.isNetConnected(context)) {
            Toast.makeText(context, R.string.internet, Toast.LENGTH_LONG).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/webservice/Vfinal/couponDetails.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // resultStatus is compared as the string "true", not as a JSON boolean.
                    if (object.getString("resultStatus").equals("true")) {
                        // The code is set before the details array is read, so a reply without
                        // "details" still shows the code before the JSONException is caught.
                        tv_code.setText(object.getString("couponCode"));
                        JSONArray array = object.getJSONArray("details");
                        details.clear();
                        for (int i = 0; i < array.length(); i++) {
                            CouponDetail_pojo pojo = new CouponDetail_pojo();
                            // Only the description of each entry is read; any other fields are
                            // ignored.
                            pojo.setDecription(array.getJSONObject(i).getString("description"));
                            details.add(pojo);
                        }
                    } else {
                        // On failure, the server's reportStatus text is shown where the code would
                        // be.
                        tv_code.setText(object.getString("reportStatus"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only shows a toast; fields already filled stay as they
                // are.
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("riderID", PrefController.loadPreferences("riderID", "", context));
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        MyRequest.getInstance(context).addToRequestQueue(request);
    }
}
