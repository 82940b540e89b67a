/*
 * Shows a server-rendered filter page for the current event inside a WebView, passing the stored
 * event ID and rider ID as query parameters. onCreate reads both values from preferences, turns
 * JavaScript on, loads the page and shows a progress dialog. The dialog closes after three seconds
 * or when the page first follows a link, whichever comes first. onDestroy clears the pending timer
 * and the dialog so neither outlives the activity.
 */
package life.cykul.com.lifeCykul.leaderboard.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class FilterWebVIew extends AppCompatActivity {

    WebView wv1;
    String url,eventID;
    ProgressDialog progressDialog ;
    /**
     * Created with the activity, so it is tied to the main thread's looper and the delayed dismiss
     * runs on the UI thread.
     */
    private final Handler dismissHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_web_view);
        wv1 = (WebView)findViewById(R.id.webview);

        SharedPreferences eventsharedCurrentPref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Null when no event has been stored, and string concatenation then puts the text null
        // into the query.
        eventID = eventsharedCurrentPref.getString("eventID", null);

        String rider_id=PrefController.loadPreferences("riderID","cykul",this);
        Log.e("Data.....", "RiderID : "+rider_id+", ChallengeID: " +eventID );
        url="https://203.0.113.10/app/One50/filter.php?challengeID="+eventID+"&&rider_id="+rider_id;
        wv1.getSettings().setLoadsImagesAutomatically(true);

        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Without a client, tapped links would be handed to another app; the controller keeps
        // navigation inside this view.
        wv1.setWebViewClient(new WebViewController());
        wv1.loadUrl(url);
        progressDialog = new ProgressDialog(FilterWebVIew.this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");


        // To dismiss the dialog
        dismissHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending three-second dismiss so it cannot fire against a finished activity.
        dismissHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }



    public class WebViewController extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            progressDialog.dismiss();

            return true;
        }
    }
}
