/*
 * Shows a server-hosted manual entry page for the current challenge in a WebView, with the URL
 * built from the "eventID" preference and the rider ID from PrefController. A progress dialog
 * covers loading. A Handler closes it after 3 seconds, or it closes earlier when the page follows
 * a link. onDestroy cancels that pending close and dismisses the dialog.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class ManualEntry extends AppCompatActivity {
    String eventID, url;
    ProgressDialog progressDialog;
    WebView wv1;
    /**
     * Holds the delayed dismiss so that onDestroy can remove it.
     */
    private final Handler dismissHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_entry);
        new overrideFonts().overrideFonts2(this, getWindow().getDecorView());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        wv1 = (WebView) findViewById(R.id.webview);
        // Managing the SharedPreference
        SharedPreferences sharedPreferences=getSharedPreferences("MyPref",MODE_PRIVATE);
        eventID = sharedPreferences.getString("eventID", null);
        String riderid=PrefController.loadPreferences("riderID","cykul",ManualEntry.this);
        url="https://203.0.113.10/app/One50/manualEntry.php?challengeID="+eventID+"&&rider_id="+riderid;
        Log.e("URL", url);
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The custom client keeps link navigation inside this WebView.
        wv1.setWebViewClient(new WebViewController());
        wv1.loadUrl(url);
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 3-second dismiss and closes the dialog, so it is not left attached to
        // a destroyed window.
        dismissHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public class WebViewController extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progressDialog.dismiss();
            return true;
        }

    }
}
