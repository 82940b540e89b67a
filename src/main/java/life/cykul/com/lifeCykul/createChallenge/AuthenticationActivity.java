/*
 * Screen that asks the user for an authentication code and checks it with a server before letting
 * them into the challenge list. onCreate loads the rider ID from preferences and wires two
 * controls: submit validates the field and calls checkAuthCode, and the forgot link opens
 * ForgotCodeActivity. checkAuthCode posts the code and rider ID as form fields through Volley. On
 * a "true" response it records a challengeLogin flag in preferences, closes this screen and opens
 * ListOfChallenges. Any other answer, a parse failure or a network error leaves the user on this
 * screen.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;

import org.json.JSONObject;

public class AuthenticationActivity extends AppCompatActivity {
    EditText et_code;
    Button btn_submit;
    TextView tv_forgot;
    RelativeLayout rl_floors;
    StairDatabaseHelper myDB;
    String authCode,riderID;
    Context context;
    Button btn_create;
    TextView tv_toolbar_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        myDB = new StairDatabaseHelper(this);
        context = this;
        // riderID is read once at creation, so a value stored later is not seen until the screen
        // is created again.
        riderID = PrefController.loadPreferences("riderID","cykul",context);

        // setStatusBarColor exists only from API 21, hence the version guard; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color7));
        }


        btn_submit=(Button)findViewById(R.id.btn_submit);
        tv_forgot = (TextView)findViewById(R.id.tv_forgot);
        et_code = (EditText)findViewById(R.id.et_code);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows an inline error and sends nothing; input made only of
                // spaces is not treated as empty and is sent as is.
                if(et_code.getText().toString().isEmpty()){
                    et_code.setError("please enter authentication code");
                }else{
                    // The code is stored in a field because getParams reads authCode later, when
                    // Volley builds the request body.
                    authCode=et_code.getText().toString();
                    checkAuthCode();
                }
            }
        });
        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent in=new Intent(getApplicationContext(), ForgotCodeActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    private void checkAuthCode() {
        // Without a connection no request is made, and Utils.showDialog is shown instead.
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            // The dialog is dismissed on every path: success, rejection, JSON failure and network
            // error.
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/stairclimbing/login.php", new Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Authentication",""+response);
                        JSONObject object=new JSONObject(response);
                        // getString throws if the key is missing, which lands in the catch below;
                        // the dialog closes but the user sees no message.
                        String resp=object.getString("response");
                        // The comparison ignores case, so "TRUE" or "True" also logs the user in.
                        if(resp.equalsIgnoreCase("true")){
                            // finish() removes this screen from the back stack, so pressing back
                            // from ListOfChallenges does not return here; the calls after it still
                            // run.
                            finish();
                            PrefController.putBoolean("challengeLogin",true,context);
                            startActivity(new Intent(context, ListOfChallenges.class));
                        }else{
                            Toast.makeText(context,"wrong authentication code",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", ""+ error.getMessage());
                    // Volley sends timeouts, HTTP error codes and connection failures here alike,
                    // and all of them show the same generic message.
                    Toast.makeText(getApplicationContext(), R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("authorizationcode", authCode);
                    params.put("riderID", riderID);
                    // Only the key names are logged, not the code itself.
                    Log.e("Params",params.keySet().toString());
                    return params;
                }
            };
            queue.add(jsonObjectRequest);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
        } else {
            Utils.showDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
