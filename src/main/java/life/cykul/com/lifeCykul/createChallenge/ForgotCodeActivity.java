/*
 * Lets a user ask the server to resend a forgotten code, keyed by mobile number. The submit button
 * reads the number into the mobileNo field and checks it with isValidMobile. If it passes,
 * getForgottenCode posts the number, and getParams reads it from that same shared field. On a
 * "true" reply the server's message is toasted and the user goes to AuthenticationActivity. On any
 * other reply only the message is shown. Back closes the screen with a slide animation.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONObject;

public class ForgotCodeActivity extends AppCompatActivity {

    LinearLayout ll_mobile, ll_scan;
    Button btnSubmit;
    EditText etMobile;
    String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_code);

        // The window calls below exist only from API 21, so older devices skip the status bar
        // colouring.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color7));
        }

        ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
        ll_scan = (LinearLayout) findViewById(R.id.ll_scan);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        etMobile = (EditText) findViewById(R.id.et_mobile);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mobileNo has to be set before getForgottenCode, because Volley calls getParams
                // later and reads this field when it builds the request body.
                mobileNo = etMobile.getText().toString();
                if (isValidMobile(mobileNo)) {
                    mobileNo = etMobile.getText().toString();
                    getForgottenCode();
                }
            }
        });
    }

    /**
     * Posts only when Utils.isNetConnected reports a connection; otherwise Utils.showDialog is
     * shown and nothing is sent. The ProgressDialog stays up until one of the two listeners
     * dismisses it.
     */
    private void getForgottenCode() {
        if (Utils.isNetConnected(ForgotCodeActivity.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(ForgotCodeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/stairclimbing/forgotAuthenticationcode.php", new Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Forgot Code", "" + response);
                        // The local names cross the keys. resultStatus holds the "response" key,
                        // the flag compared to "true" ignoring case. reportStatus holds the
                        // "resultStatus" key, the message text shown in both branches.
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("response");
                        String reportStatus = jsonObject.getString("resultStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            Toast.makeText(ForgotCodeActivity.this, reportStatus, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if AuthenticationActivity is already
                            // in the task, the activities above it, this one included, are
                            // finished instead of a new copy stacking on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                        } else {
                            Toast.makeText(getApplicationContext(), reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures show the generic error string for longer than the
                    // server messages, then close the dialog.
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(getApplicationContext(), R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map_data = new HashMap<String, String>();
                    map_data.put("mobileNumber", mobileNo);
                    Log.e("Params", map_data.toString());
                    return map_data;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off, so a repeated submit always goes to the server instead of being
            // answered from Volley's cache.
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(ForgotCodeActivity.this);
        }

    }

    /**
     * Returns true only for input that is at least 10 characters long and not made only of
     * letters. For example, "98765" fails the length check, sets the field error and returns
     * false. "abcdefghij" is all letters, so it returns false without setting an error. Only the
     * length is counted, so "+91 98765 43210" passes.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        // Pattern.matches must match the whole string, so a single non-letter character anywhere
        // makes this condition true. An empty string does not match "+", so it goes on to the
        // length check and fails there.
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() < 10) {
                etMobile.setError("please enter a valid mobile no");
                check = false;
            } else {
                check = true;
            }
        }
        return check;
    }


    @Override
    public void onBackPressed() {
        // Calls finish directly so the reverse slide animation can be applied right after it.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
