/*
 * Shows a fixed instructions web page inside a WebView, with JavaScript enabled and pinch zoom
 * without the on-screen zoom buttons. A progress dialog appears while the page loads and is
 * cancelled when the page finishes. The Client keeps link navigation inside the WebView, except
 * mail links, which go to an external app. The toolbar's up arrow closes the activity.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class AppInstructionActivity extends AppCompatActivity {

    WebView wv2;
    String url;
    String eventID;
    StringBuffer buffer;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_instruction);
        overrideFonts overrideFonts = new overrideFonts();
        wv2 = (WebView) findViewById(R.id.webview2);
        overrideFonts.overrideFonts(this, this.getWindow().getDecorView());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getIntent().getStringExtra("riderID");

        url = "https://instructions.example/appins.php";

        wv2.getSettings().setLoadsImagesAutomatically(true);
        wv2.getSettings().setJavaScriptEnabled(true);
        wv2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Without a WebViewClient, the WebView would hand clicked links to an external browser.
        // Client keeps them in-app.
        wv2.setWebViewClient(new Client());

        wv2.getSettings().setBuiltInZoomControls(true);
        wv2.getSettings().setDisplayZoomControls(false);

        wv2.getSettings().setAllowFileAccess(true);
        wv2.getSettings().setAllowContentAccess(true);
        // With overview mode, the page is zoomed out to fit the screen width on first load.
        wv2.getSettings().setLoadWithOverviewMode(true);

        wv2.loadUrl(url);

        // The dialog is shown after loadUrl, but WebView callbacks arrive on the main thread only
        // after onCreate returns. onPageFinished therefore always finds progressDialog set.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");

    }



    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes the activity before the superclass handles the up action.
        finish();
        return super.onSupportNavigateUp();


    }




    public class Client extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hand mail links to an external app, keep everything else in the WebView
            if (url.contains("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);

                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire more than once, for example after each in-page navigation.
            // The cancel call sits in a try so that a repeat or late call cannot crash the
            // activity.
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    public class WebViewController extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(buffer.toString());
            progressDialog.dismiss();
            return true;
        }


    }
}
