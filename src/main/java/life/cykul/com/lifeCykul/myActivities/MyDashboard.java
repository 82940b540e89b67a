/*
 * Shows a rider's web dashboard in a WebView. onCreate reads the riderID and eventID extras and
 * uses "all" when eventID is empty. It URL-encodes both into the query string and loads the page.
 * A progress dialog is closed after three seconds, or sooner when a link inside the page is
 * followed.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.net.URLEncoder;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class MyDashboard extends AppCompatActivity {
    String url;
    ProgressDialog progressDialog;
    WebView wv2;
    String challengeID;
    StringBuffer buffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dashboard);
        overrideFonts ft = new overrideFonts();
        wv2 = findViewById(R.id.webview2);

        ft.overrideFonts(this, this.getWindow().getDecorView());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent = getIntent();
        String rider_id = intent.getStringExtra("riderID");

        String challengeIDDB = intent.getStringExtra("eventID");
        // The eventID extra must be present: getStringExtra returns null when it is missing, and
        // calling equalsIgnoreCase on null throws.
        if (challengeIDDB.equalsIgnoreCase("")) {
            challengeID = "all";
        } else {
            challengeID = challengeIDDB;
        }

        url = "https://203.0.113.10/app/One50/individualDashboard.php";

        buffer = new StringBuffer(url);
        // The one-argument encode uses the platform default charset. For example, a space becomes
        // "+".
        buffer.append("?rider_id=" + URLEncoder.encode(rider_id));
        buffer.append("&&challengeID=" + URLEncoder.encode(challengeID));
        wv2.getSettings().setLoadsImagesAutomatically(true);
        wv2.getSettings().setJavaScriptEnabled(true);
        wv2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Without this client, followed links would leave the app; WebViewController keeps them
        // inside this view.
        wv2.setWebViewClient(new WebViewController());

        Log.e("url",""+ buffer.toString());
        wv2.loadUrl(buffer.toString());

        progressDialog = new ProgressDialog(MyDashboard.this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
        // The dialog is closed on a fixed timer, not when the page finishes loading.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // cancel the Progress bar
                progressDialog.dismiss();
            }
        }, 3000); // 3000 is the delayed time in milliseconds.
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen when the toolbar's up arrow is pressed.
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
