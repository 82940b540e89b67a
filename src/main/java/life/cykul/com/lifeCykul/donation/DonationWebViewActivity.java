/*
 * Opens the web page named by the "webUrl" extra in a WebView, under a toolbar whose up button
 * closes the screen.
 */
package life.cykul.com.lifeCykul.donation;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.R;

/** The event's donation page (extra "webUrl") in a WebView; links open inside it. */
public class DonationWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        WebView webview = findViewById(R.id.webview);
        // JavaScript is turned on so that script-driven pages work.
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
