/*
 * Shows a challenge's web page. The base address and event id are read from the MyPref shared
 * preferences, joined with a challengeID query parameter, and loaded in a WebView with JavaScript
 * enabled. A progress dialog stays up until the inner WebViewController dismisses it.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.R;

public class ChallengeDetailsScreen extends AppCompatActivity {
    WebView wv1;
    String url,eventID;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_info_screen);

        /*ToolBar Description*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        wv1 = (WebView) findViewById(R.id.webview);
        SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
        url = settings.getString("challengeInfo",null);
        eventID = settings.getString("eventID",null);
        // A missing preference comes back as null, and the concatenation turns it into the text
        // null. For example, a missing eventID gives the base address followed by
        // ?challengeID=null.
        url = url +"?challengeID="+eventID;
        Log.e("URL",url);

        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);

        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv1.setWebViewClient(new WebViewController());
        wv1.loadUrl(url);


        progressDialog = new ProgressDialog(this);
        // The dialog is shown after loading has started, and its message is set once it is already
        // showing.
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        Log.e("Challenge","called");

        return super.onSupportNavigateUp();
    }

    /**
     * An inner class, so its callbacks can reach the activity's progressDialog.
     */
    public class WebViewController extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String challenge_url) {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(challenge_url);
            progressDialog.dismiss();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }

    }


}
