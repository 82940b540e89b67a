/*
 * Shows the authentication page for the saved rider in a web view and, when that page calls the
 * JavaScript bridge with a token, posts the rider, challenge and department IDs to the import
 * service. onCreate builds the page address from the saved rider ID and shows a progress dialog,
 * which Client dismisses when a page finishes. Client records in authPageShown whether the current
 * page is on the authentication host over https, and JavaScriptInterface drops calls while that
 * flag is false. A successful import stores the token and shows a dialog whose button opens the
 * home screen, while a failure closes the activity.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the authentication page in a web view and imports the activities once the page
 * reports a result through the JavaScript interface.
 * The web view's cache, history, form data and cookies are cleared before the page is loaded.
 */
public class ImportWebviewActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; the Volley callbacks, dialogs and preference calls all use
     * it.
     */
    Context context;
    WebView wv1;
    /**
     * WebUrl is read by isAuthPage to find the authentication host. departmentID defaults to "",
     * so the import form carries an empty value when the intent has no "departmentID" extra.
     */
    String WebUrl, eventID, riderID, departmentID = "";
    TextView tv_name;
    /**
     * sendRiderID replaces this field with a new dialog, and Client.onPageFinished dismisses
     * whichever instance the field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Client callbacks write this flag on the UI thread, and JavaScriptInterface reads it on the
     * bridge's own thread, hence volatile.
     */
    private volatile boolean authPageShown;

    /**
     * @param url address of a page in the web view
     * @return whether the page is served over https from the host of the authentication page
     */
    private boolean isAuthPage(String url) {
        // No page counts as the authentication page for a null address, or before onCreate has set
        // WebUrl.
        if (url == null || WebUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String authHost = Uri.parse(WebUrl).getHost();
        // Scheme and host compare ignoring case, and port and path are not checked. Any https page
        // on the authentication host returns true. An http page on that host returns false, and so
        // does an https page on another host. A URL with no host, such as a data URL, also gives
        // false because getHost is null.
        return "https".equalsIgnoreCase(page.getScheme())
                && page.getHost() != null
                && page.getHost().equalsIgnoreCase(authHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_webview);
        context = this;
        wv1 = (WebView) findViewById(R.id.webview_list);
        wv1.clearCache(true);
        wv1.clearHistory();
        wv1.clearFormData();
        // removeAllCookies takes no callback here and completes asynchronously; flush then
        // persists the cookie store.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // This value is null when the extra is missing, and it is posted as challengeID.
        eventID = getIntent().getStringExtra("eventID");
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        if (getIntent().hasExtra("departmentID")) {
            departmentID = getIntent().getStringExtra("departmentID");
        }
        // The rider ID is appended as the rider_id query parameter without encoding.
        WebUrl = "https://fitapp.example/strava/authentication.php" + "?" + "rider_id=" + riderID;
        Log.d("Myabc", WebUrl);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // This dialog stays up until Client.onPageFinished reports the first finished page.
        progressDialog.show();
        webview();
    }

    /**
     * configures the web view and loads the authentication page
     */
    private void webview() {
        wv1.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be on for the page to reach the bridge registered below under the name
        // "interface".
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page receives this fixed user agent string in place of the default one.
        wv1.getSettings().setUserAgentString("Lifecykul");
        wv1.setWebViewClient(new Client());
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setDisplayZoomControls(false);
        wv1.getSettings().setAllowFileAccess(true);
        wv1.getSettings().setAllowContentAccess(true);
        wv1.getSettings().setLoadWithOverviewMode(true);
        // The bridge object is exposed to every page loaded in this view. The authPageShown check
        // in onButtonClick decides which calls are acted upon.
        wv1.addJavascriptInterface(new JavaScriptInterface(this), "interface");
        wv1.loadUrl(WebUrl);
    }
    /**
     *  after going back button to finish the current screen
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     *
     * @param stravaID code received from the page through {@link JavaScriptInterface}
     */
    public void sendRiderID(final String stravaID) {
        // The progress dialog is only shown and the request only queued when a connection is
        // available.
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Syncing your activity...");
            progressDialog.show();
            // Each call builds its own Volley queue from the application context.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/fitapp/webservice/strava/importDatafromStrava.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("sendstravarespo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The status is trimmed and compared ignoring case, so both "true"
                                // and " TRUE " count as success. Any other value, including
                                // "false", takes the failure branch. A missing "status" or
                                // "message" key throws JSONException, which is caught below.
                                if (jsonObject.getString("status").trim().equalsIgnoreCase("true")) {
                                    // The token is stored only after the server reports success.
                                    PrefController.savePrefs("strava_access_code", stravaID, context);
                                    dialog(jsonObject.getString("message"));
                                } else {
                                    Toast.makeText(context, jsonObject.getString("message").trim(), Toast.LENGTH_LONG).show();
                                    // On failure, the server's message is shown and the activity
                                    // closes.
                                    finish();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged, and the activity
                                // stays open on the web view.
                                e.printStackTrace();
                            }
                            // This line is reached after either branch and after a JSON parse
                            // error.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    // On a network or server error, the dialog is dismissed and the activity stays
                    // open without any message to the user.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The posted form holds only these three keys. stravaID itself is not sent; it
                    // is only saved locally after a successful reply.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("rider_id", riderID);
                    map.put("challengeID", eventID);
                    map.put("departmentID", departmentID);
                    return map;
                }
            };
            requestQueue.add(request);
            // here i am setting the retry cycle time.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            request.setShouldCache(false);
        } else {
            // Without a connection, no request is made and Utils.showDialog informs the user.
            Utils.showDialog(context);
        }
    }

    /**
     * @param msg it display the message using dialog
     */
    public void dialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ImportWebviewActivity.this);
        View view = getLayoutInflater().inflate(R.layout.alert_dialoganoth, null);
        dialog.setView(view);
        // Back presses and outside touches do not close this dialog, so the OK button is the only
        // way on, through the home screen.
        dialog.setCancelable(false);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setText(msg);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        // The font file name comes from a string resource, and the typeface is loaded from assets
        // on each call.
        tv_text.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname)));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ImportWebviewActivity.this, HomeScreenV2.class);
                // With CLEAR_TOP, if HomeScreenV2 is already in the task, the activities above it,
                // this one included, are finished. The listener does not dismiss the dialog
                // itself.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
            }
        });
        final AlertDialog alterDialog = dialog.create();
        alterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alterDialog.show();
    }

    /**
     * keeps navigation inside the web view and dismisses the progress dialog once a page has loaded
     */
    public class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Myrespoweb", url);
            authPageShown = isAuthPage(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resetting the flag when a load starts means that a move to another host clears it
            // before that page can call the bridge.
            authPageShown = isAuthPage(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is set once more for the URL the load finished on.
            authPageShown = isAuthPage(url);
            try {
                // This runs for every finished page. Once the dialog is dismissed, isShowing is
                // false and later calls do nothing. Any exception from dismiss is only logged.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * receives the authentication result from the loaded page
     */
    public class JavaScriptInterface {

        /**
         * This is the activity passed in webview(), and it is used for the toast and preferences.
         */
        Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onButtonClick(String access_token, String refresh_token, String expires_at, String token_type) {
            Log.d("Myrespoweb", "calling");
            if (!authPageShown) {
                return;
            }
            if(access_token!=null){
                if(!(access_token.equals(""))){
                    if(access_token.equals("0")) {
                        Toast.makeText(context, "Authentication failed... Please try again", Toast.LENGTH_LONG).show();
                        PrefController.savePrefs("strava_access_code", access_token, context);
                        ImportWebviewActivity.this.finish();
                    }else{
                        sendRiderID(access_token);
                    }
                }
            }else{
                ImportWebviewActivity.this.finish();
            }
        }
    }
}
