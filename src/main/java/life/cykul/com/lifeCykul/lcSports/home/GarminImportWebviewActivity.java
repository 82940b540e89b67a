/*
 * Shows the server's Garmin authorization page in a WebView and, once that page reports success
 * through a JavaScript bridge, asks the server to start an activity import. onCreate clears cached
 * WebView data and cookies, reads the event and department identifiers, and loads the page with
 * the saved rider ID in its query. The page calls onButtonClick on the object registered as
 * "interface", and "true" leads to sendRiderID, whose reply ends in the OK dialog or a toast. The
 * progressDialog field is shared by onCreate, sendRiderID and Client.onPageFinished.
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

import org.json.JSONException;
import org.json.JSONObject;

public class GarminImportWebviewActivity extends AppCompatActivity {

    Context context;
    WebView wv1;
    ProgressDialog progressDialog;

    String riderID,WebUrl;
    /**
     * Only departmentID is initialized, so it stays empty when the intent has no departmentID
     * extra.
     */
    String eventID, departmentID = "";
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_webview);
        context = this;

        wv1 = findViewById(R.id.webview_list);
        // Clearing cache, history, form data and cookies keeps an earlier Garmin session from
        // being reused.
        wv1.clearCache(true);
        wv1.clearHistory();
        wv1.clearFormData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();



        eventID = getIntent().getStringExtra("eventID");
        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        if (getIntent().hasExtra("departmentID"))
            departmentID = getIntent().getStringExtra("departmentID");

        // The saved rider ID goes to the page as the rider_id query parameter.
        WebUrl = "https://app.example/import/garminAuth.php?rider_id="+riderID;
        Log.d("Myabc",WebUrl);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        webview();

    }

    private void webview() {
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.getSettings().setUserAgentString("LifeCykul");
        wv1.setWebViewClient(new Client());
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setDisplayZoomControls(false);
        wv1.getSettings().setAllowFileAccess(true);
        wv1.getSettings().setAllowContentAccess(true);
        wv1.getSettings().setLoadWithOverviewMode(true);
        // The bridge is registered under the JavaScript name "interface" before loading, so the
        // page can call interface.onButtonClick(tick, message).
        wv1.addJavascriptInterface(new JavaScriptInterface(this), "interface");
        wv1.loadUrl(WebUrl);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * GETs the import-init endpoint with rider, event and department in the query string. Status
     * "true" shows the message in the OK dialog, and any other status shows it as a toast and
     * closes the screen. A missing status, message or login throws JSONException, which is only
     * printed before the progress dialog is dismissed. Without a network, only Utils.showDialog
     * appears.
     */
    public void sendRiderID() {
        if (Utils.isNetConnected(context)) {
            // Replaces the shared field, so the listeners below and onPageFinished dismiss this
            // dialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Syncing your activity...");
            progressDialog.show();

            RequestQueue requestQueue;
            String url = "https://app.example/import/garminActivityInit.php?rider_id=" + riderID + "&eventID=" + eventID + "&departmentID=" + departmentID;
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(
                    Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("respo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status").trim();
                                String message = jsonObject.getString("message").trim();
                                // a response without "login" counts as unparseable
                                jsonObject.getString("login").trim();

                                if (status.equalsIgnoreCase("true")) {
                                    dialog(message);
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    finish();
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
                            // Errors only close the progress dialog and show nothing.
                            progressDialog.dismiss();
                        }
                    }
            ) {
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * The same non-cancelable message dialog as the Fitbit screen, except that OK here also
     * finishes this activity after opening HomeScreenV2.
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
                Intent intent = new Intent(GarminImportWebviewActivity.this, HomeScreenV2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
        final android.app.AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    public class Client extends WebViewClient {

        /**
         * Every link opens inside this WebView. No URL is intercepted, because success is
         * signalled through JavaScriptInterface instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Myrespoweb", url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Dismisses whichever dialog the field currently points to.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Bridge object exposed to page script; it keeps its own context for the toast.
     */
    public class JavaScriptInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        public JavaScriptInterface(Context c) {
            context = c;
        }

        /**
         * Acts on tick: null closes the screen, "" is ignored so the page can call again, "true"
         * starts sendRiderID, and any other value shows message as a toast and closes the screen.
         */
        @JavascriptInterface
        public void onButtonClick(String tick,String message) {
            Log.d("Myrespowebddd", "calling," + tick+","+message);
            if (tick != null) {
                if (tick.equals("")) {
                    return;
                }
                if (tick.equals("true")) {
                    sendRiderID();
                }else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    finish();
                }
            }else {
                finish();
            }
        }
    }
}
