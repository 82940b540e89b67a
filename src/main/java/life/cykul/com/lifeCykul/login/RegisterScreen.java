/*
 * Sign-up form for a new rider. onCreate wires a country field that opens CountryListActivity for
 * a dialling code and a register button that validates the inputs before calling register.
 * register posts the name, number and code, and on a true resultStatus saves the details to
 * preferences and moves to OtpVerificationScreen, closing this screen. The chosen code is shared
 * state: onActivityResult sets it, and the button check, the request and the saved preferences all
 * read it.
 */
package life.cykul.com.lifeCykul.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * Sign-up form: asks the server to send an OTP for the new rider's number, saves the rider's details and opens
 * OtpVerificationScreen for type "register".
 */
public class RegisterScreen extends AppCompatActivity {
    EditText et_firstname, et_lastname, et_country, et_mobile, et_email;
    Button btn_register;
    /**
     * Dialling code picked in CountryListActivity; it stays empty until a successful result
     * arrives, and the button refuses to register while it is empty.
     */
    String code = "";
    /**
     * Request code for the country picker, matched in onActivityResult.
     */
    int rCode = 1;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        context = this;

        et_firstname = findViewById(R.id.et_firstname);
        et_lastname = findViewById(R.id.et_lastname);
        et_country = findViewById(R.id.et_country);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        btn_register = findViewById(R.id.btn_register);

        // The country field is tapped rather than typed into; the picker's result fills both the
        // code and this field.
        et_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RegisterScreen.this, CountryListActivity.class), rCode);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstName = et_firstname.getText().toString().trim();
                String lastName = et_lastname.getText().toString().trim();
                String mno = et_mobile.getText().toString().trim();
                // Checks run in order, name, then country code, then mobile, and only the first
                // failing one is shown. Email may be empty, and it is not part of the request; it
                // is only saved after success.
                if (firstName.length() == 0 || lastName.length() == 0) {
                    Toast.makeText(context, "Please enter your name", Toast.LENGTH_LONG).show();
                } else if (code.length() == 0) {
                    Toast.makeText(context, "Please select country code", Toast.LENGTH_LONG).show();
                } else if (mno.length() == 0) {
                    Toast.makeText(context, "Please enter your mobile number", Toast.LENGTH_LONG).show();
                } else {
                    register(firstName, lastName, mno, et_email.getText().toString().trim());
                }
            }
        });
    }

    private void register(final String firstName, final String lastName, final String mno, final String email) {
        // Offline: a dialog is shown and no progress dialog or request is started.
        if (!Utils.isNetConnected(context)) {
            Utils.showDialog(context);
            return;
        }
        // Dismissed in both the success and error callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/one50Login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject reader = new JSONObject(response);
                            // The status is compared as the text "true", so a boolean or any other
                            // value falls to the else branch and shows reportStatus.
                            if (reader.getString("resultStatus").equals("true")) {
                                // Details are saved only after the server accepts, so a rejected
                                // attempt leaves earlier preferences unchanged.
                                PrefController.savePrefs("firstName", firstName, context);
                                PrefController.savePrefs("lastName", lastName, context);
                                PrefController.savePrefs("mobileNumber", mno, context);
                                PrefController.savePrefs("country", code, context);
                                PrefController.savePrefs("emailId", email, context);
                                Intent intent = new Intent(context, OtpVerificationScreen.class);
                                intent.putExtra("type", "register");
                                // Code "91" sends an empty otpType; any other code, for example
                                // "44", sends "OTP via Email".
                                intent.putExtra("otpType", code.equals("91") ? "" : "OTP via Email");
                                startActivity(intent);
                                // The form is closed so Back from the OTP screen does not return
                                // to it.
                                finish();
                            } else {
                                Toast.makeText(context, reader.getString("reportStatus"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // A malformed response is only logged; the progress dialog is already
                            // gone and the form stays with no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobileNumber", mno);
                params.put("code", code);
                params.put("firstName", firstName);
                params.put("lastName", lastName);
                params.put("type", "register");
                return params;
            }
        };
        // Zero initial timeout and a retry limit of -1 mean a single attempt with no retries;
        // caching is off so every tap reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // Sent through the queue that MyRequest.getInstance returns, not a queue made here.
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for the picker's request code, with RESULT_OK and data, changes the code;
        // backing out of the picker keeps the previous choice.
        if (requestCode == rCode && resultCode == Activity.RESULT_OK && data != null) {
            code = data.getStringExtra("code");
            // Shown with a leading plus, so a returned "91" displays as "+91".
            et_country.setText("+" + code);
        }
    }
}
