/*
 * Runs a Fitbit sign-in inside a WebView and passes the resulting token to the app's server.
 * onCreate wipes WebView cache, history, form data and cookies, collects rider, event, department
 * and device details, then loads Fitbit's authorization page in implicit-grant mode, so the token
 * comes back in the redirect URL's fragment. Client intercepts that redirect, parses the fragment
 * and, if all four scopes were granted, calls sendauthcode. A successful reply there chains to
 * sendfitbitDate, which asks the server to import activity. onCreate and sendauthcode both assign
 * the progressDialog field, and onPageFinished dismisses whichever instance it holds at that
 * moment.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

import org.json.JSONException;
import org.json.JSONObject;

public class FitbitImportWebActivity extends AppCompatActivity {

    Context context;
    WebView wv1;
    /**
     * Holds the progress dialog that onCreate or sendauthcode created last; onPageFinished and the
     * sendauthcode callbacks dismiss whatever it holds when they run.
     */
    ProgressDialog progressDialog;

    String riderID, WebUrl;
    TextView tv_name;
    /**
     * Only departmentID has an initializer, so it stays empty when the intent lacks that extra,
     * while eventID is null if its extra is missing.
     */
    String deviceinfo, eventID, departmentID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_webview);
        context = this;

        wv1 = findViewById(R.id.webview_list);
        // Clearing cache, history, form data and every cookie keeps any earlier Fitbit session
        // from being reused, so the user signs in and grants scopes afresh.
        wv1.clearCache(true);
        wv1.clearHistory();
        wv1.clearFormData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // Sent to the server as deviceinfo, for example "Brand: X - Model: Y - Version: 30".
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;
        eventID = getIntent().getStringExtra("eventID");
        if (getIntent().hasExtra("departmentID"))
            departmentID = getIntent().getStringExtra("departmentID");
        // The saved rider ID is sent with both server requests, under riderID and rider_id.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        // response_type=token selects the OAuth 2.0 implicit grant, so Fitbit redirects with the
        // token in the URL fragment rather than a code. expires_in=604800 seconds asks for seven
        // days. The four scopes requested here are the ones Client checks for after the redirect.
        WebUrl = "https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fapp.example%2Fimport%2FauthorizeFitbit.php&scope=activity%20heartrate%20location%20profile&expires_in=604800";
        Log.d("Myabc",WebUrl);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // Stays up until Client.onPageFinished reports that a page has finished loading.
        progressDialog.show();

        webview();

    }

    /**
     * Configures the WebView and starts the load. The client is attached before loadUrl so that
     * Client sees the first page and every redirect after it.
     */
    private void webview() {
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.getSettings().setUserAgentString("Lifecykul");
        wv1.setWebViewClient(new Client());
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setDisplayZoomControls(false);
        wv1.getSettings().setAllowFileAccess(true);
        wv1.getSettings().setAllowContentAccess(true);
        wv1.getSettings().setLoadWithOverviewMode(true);

        wv1.loadUrl(WebUrl);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen before the default up-navigation runs.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Posts the parsed token fields, together with rider, event, department and device details, as
     * form parameters. On status "true" it stores the token under fitbit_access_code and moves on
     * to sendfitbitDate. On any other status it shows the server message in a toast, stores the
     * token as well and closes the activity. Without a network it only shows Utils.showDialog.
     */
    public void sendauthcode(final String accesstoken, final  String userId, final  String tokenType, final  String scope, final  String expires_in) {
        if (Utils.isNetConnected(context)) {
            // Replaces the shared field, so the listeners below dismiss this dialog, not the
            // loading dialog from onCreate.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            RequestQueue requestQueue;
            // Each call builds a new request queue from the application context.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    "https://203.0.113.10/app/service/webservice/import/fitbitAuthCode.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("respo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // status is trimmed and compared case-insensitively, so "TRUE "
                                // also counts as success. getString throws JSONException when a
                                // key is absent, and that lands in the catch below.
                                if (jsonObject.getString("status").trim().equalsIgnoreCase("true")) {
                                    PrefController.savePrefs("fitbit_access_code", accesstoken, context);
                                    // Only this success branch goes on to the import request.
                                    sendfitbitDate();
                                } else {
                                    Toast.makeText(context, jsonObject.getString("message").trim(), Toast.LENGTH_LONG).show();
                                    PrefController.savePrefs("fitbit_access_code", accesstoken, context);
                                    finish();
                                }

                            } catch (JSONException e) {
                                // Reached for a reply that is not JSON or that lacks status or
                                // message. The dialog's OK button returns to HomeScreenV2.
                                dialog("Authentication failed... Please try again");
                                PrefController.savePrefs("fitbit_access_code", accesstoken, context);
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("err", "" + volleyError.getMessage());
                            // Network or HTTP failures close the progress dialog and show the
                            // generic failure dialog, and nothing is stored.
                            progressDialog.dismiss();
                            dialog("Something went wrong...Please try again");
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("deviceinfo", deviceinfo);
                    params.put("accesstoken", accesstoken);
                    params.put("userId", userId);
                    params.put("tokenType", tokenType);
                    params.put("scope", scope);
                    params.put("expires_in", expires_in);
                    // only the keys are logged, the values carry the access token
                    Log.d("paaram", params.keySet().toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Asks the server to import Fitbit activity for the rider and event, with the event sent as
     * challengeID. Status "true" shows the message in the OK dialog. Status "false" with login "1"
     * starts a fresh instance of this activity. Anything else shows the message. A reply missing
     * status or login throws inside the try, so the only effect is that the progress dialog is
     * dismissed.
     */
    public void sendfitbitDate() {
        if (Utils.isNetConnected(context)) {
            // This local dialog shadows the field, so onPageFinished never dismisses it; only this
            // method's two listeners do.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Syncing your activity...");
            progressDialog.show();

            RequestQueue requestQueue;
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    "https://203.0.113.10/app/service/webservice/import/importFitbitbyWebAPI.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("sendrespo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status").trim();
                                // login has to be present even when status is "true", because
                                // getString throws before any branch is chosen.
                                String login = jsonObject.getString("login").trim();


                                if (status.equalsIgnoreCase("true")) {
                                    dialog(jsonObject.getString("message"));
                                } else if (status.equalsIgnoreCase("false") && login.equals("1"))
                                {
                                    Intent intent = new Intent(context,FitbitImportWebActivity.class);
                                    intent.putExtra("eventID",eventID);
                                    intent.putExtra("departmentID",departmentID);
                                    // The new instance runs the whole Fitbit login again with
                                    // cleared cookies, using the same eventID and departmentID.
                                    // This instance stays on the back stack beneath it.
                                    startActivity(intent);

                                }else {
                                    dialog(jsonObject.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("err", "" + volleyError.getMessage());
                            // Failures here only close the progress dialog and show no message.
                            progressDialog.dismiss();

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The key names differ from sendauthcode: rider_id and challengeID carry
                    // riderID and eventID.
                    params.put("rider_id", riderID);
                    params.put("challengeID", eventID);
                    params.put("departmentID",departmentID);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Shows a non-cancelable dialog built from alert_dialoganoth, with msg in tv_text set in the
     * app font. Its OK button opens HomeScreenV2 with FLAG_ACTIVITY_CLEAR_TOP, which reuses an
     * existing HomeScreenV2 in the task and removes the activities above it.
     */
    public void dialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.alert_dialoganoth, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        final TextView tv_text = (TextView) dialogView.findViewById(R.id.tv_text);
        tv_text.setText(msg);

        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        tv_text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FitbitImportWebActivity.this, HomeScreenV2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        final android.app.AlertDialog dialog = alertDialog.create();
        // A transparent window background lets the inflated layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Keeps every navigation inside the WebView and watches for the Fitbit redirect that carries
     * the token.
     */
    public class Client extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // the redirect carries the access token, so it is not logged in full
            Log.d("Myrespoweb", url.contains("access_token") ? "access_token redirect" : url);
            // Any URL containing access_token is treated as the token redirect and is never
            // loaded.
            if (url.contains("access_token")) {

                // Takes the text after '#' and splits it into key=value pairs. With no '#',
                // indexOf gives -1 and the whole URL is split. For example,
                // "...#access_token=t1&user_id=U1&scope=activity%20profile&token_type=Bearer"
                // yields four pairs.
                String[] facebookTokenSplitted = url.substring(url.indexOf("#") + 1).split("&");
                String accesstoken="",userId="", tokenType="", scope="", expires_in="";
                for (String splittedString : facebookTokenSplitted) {
                    try {
                        String[] splittedToken = splittedString.split("=");
                        String key = splittedToken[0];
                        // Only a pair with exactly one '=' and a non-empty value is decoded, so
                        // "scope=activity%20profile" becomes "activity profile". Keys match
                        // ignoring case, and unknown keys are skipped.
                        if(splittedToken.length == 2){
                            String value = URLDecoder.decode(splittedToken[1], "UTF-8");
                            System.out.println(key + " = " + (key.equalsIgnoreCase("access_token") ? "***" : value));
                            if(key.equalsIgnoreCase("access_token"))
                                accesstoken=value;
                            else if(key.equalsIgnoreCase("user_id"))
                                userId=value;
                            else if(key.equalsIgnoreCase("token_type"))
                                tokenType=value;
                            else if(key.equalsIgnoreCase("scope"))
                                scope=value;
                            else if(key.equalsIgnoreCase("expires_in"))
                                expires_in=value;
                        }else{
                            // Covers "key=" (split drops the trailing empty part, leaving length
                            // 1) and values that themselves contain '='. The stored flag becomes
                            // "0" and a failure dialog opens, but the loop moves on to the next
                            // pair and the scope check still runs afterwards.
                            System.out.println(key + " = ");
                            PrefController.savePrefs("fitbit_access_code","0",context);
                            dialog("Authentication failed... Please try again");
                        }

                    }catch (Exception e){
                        e.printStackTrace(System.err);
                        // URLDecoder.decode throws IllegalArgumentException on a malformed percent
                        // escape, and such a pair is handled like a bad pair above.
                        PrefController.savePrefs("fitbit_access_code","0",context);
                        dialog("Authentication failed... Please try again");
                    }
                }
                Log.d("datav",userId+"&"+tokenType);
                if (Utils.isNetConnected(context)) {
                    // All four scope words must appear in the decoded scope. With "activity
                    // profile" from the example, location and heartrate are missing, so the
                    // permission alert opens and no request is sent. contains matches substrings,
                    // so order and separators do not matter.
                    if(scope.contains("location") && scope.contains("heartrate") && scope.contains("activity") && scope.contains("profile")) {
                        sendauthcode(accesstoken, userId, tokenType, scope, expires_in);
                    }
                    else{
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setMessage("You need to allow all the permissions to access your Fitbit data.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Only closes the alert; the activity stays open and no
                                        // token is sent.
                                        dialog.cancel();
                                    }
                                });
                        androidx.appcompat.app.AlertDialog alert = builder.create();
                        alert.show();
                    }

                } else {
                    Toast.makeText(context, "Please check your network settings to access the Application", Toast.LENGTH_LONG).show();
                    finish();
                }

            } else {
                // Every other URL is loaded in this WebView, and returning true keeps the system
                // from handling it elsewhere.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {

                // Dismisses whichever dialog the field holds; the catch keeps a failure here from
                // escaping the page callback.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }


}
