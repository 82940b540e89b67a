/*
 * Opens the page given in the webUrl extra inside a WebView and shows the name extra as a heading.
 * A WebViewClient shows the progress bar while each page loads and hides it when the page
 * finishes. Back steps through the WebView's own history before it leaves the screen, while the
 * toolbar's up arrow closes the screen at once.
 */
package life.cykul.com.lifeCykul.events;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.R;

/** Shows an event tile's web page (extra webUrl) under the tile's name (extra name). */
public class EventsWebViewActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_name = findViewById(R.id.tv_name);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        String name = getIntent().getStringExtra("name");
        String webUrl = getIntent().getStringExtra("webUrl");
        tv_name.setText(name);

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are switched on so that pages relying on JavaScript or
        // localStorage work; both are off by default in a WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // With a missing or empty URL nothing loads, so no onPageFinished call would ever hide the
        // bar; it is hidden here instead.
        if (webUrl != null && !webUrl.isEmpty()) {
            webView.loadUrl(webUrl);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
