/*
 * Shows one web page in a WebView under a toolbar that carries the passed name. onCreate reads the
 * intent extras into protected fields, sets up the WebView and loads webUrl. A WebViewClient keeps
 * navigation inside the view and drives the progress bar. Back walks the page history before
 * leaving the screen, while the toolbar's up arrow closes it at once.
 */
package life.cykul.com.lifeCykul.lcSports;

import android.annotation.SuppressLint;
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

/**
 * A tile's web page ("webview" tiles): the tile name in the toolbar and the page of "webUrl", links
 * staying in the screen. The other web screens of the sports part are this screen with small changes.
 * Extras: name, webUrl, departmentID, eventID, category.
 */
public class SportsWebViewActivity extends AppCompatActivity {

    protected WebView webView;
    protected ProgressBar progressBar;
    protected TextView tv_toolbar_name;
    /**
     * Filled once from the intent extras in onCreate; protected so that subclasses can read them
     * after super.onCreate returns.
     */
    protected String name, webUrl, departmentID, eventID, category;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_webview);
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);

        name = getIntent().getStringExtra("name");
        webUrl = getIntent().getStringExtra("webUrl");
        departmentID = getIntent().getStringExtra("departmentID");
        eventID = getIntent().getStringExtra("eventID");
        category = getIntent().getStringExtra("category");
        tv_toolbar_name.setText(name);

        WebSettings settings = webView.getSettings();
        // Script and DOM storage are on so pages that depend on them work; overview mode with a
        // wide viewport zooms the page out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Setting any WebViewClient makes link taps load inside this view instead of being handed
        // to a browser; the two overrides only show the spinner from page start to page finish.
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
        // A null or empty webUrl leaves the view blank, with no message shown.
        if (webUrl != null && !webUrl.isEmpty()) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in the view, and the screen closes only when
        // no history is left.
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
