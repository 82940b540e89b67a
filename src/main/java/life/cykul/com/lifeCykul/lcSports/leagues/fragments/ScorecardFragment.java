/*
 * Shows a web page inside a WebView, taking its address from the fragment's "webUrl" argument,
 * with a centred progress layout while pages load and pull-to-refresh to reload. onCreateView
 * finds the views, reads the rider id preference and the URL, then calls webview(), which sets up
 * the WebView and starts the load. The inner Client keeps link navigation inside the same view,
 * hands mailto links to another app, and shows or hides progressDialog from the page start and
 * finish callbacks. wv1 and progressDialog must be assigned before webview() runs, because Client
 * uses progressDialog as soon as loading begins.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class ScorecardFragment extends Fragment {


    WebView wv1;
    RelativeLayout progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    String riderID, WebUrl;
    TextView tv_name;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_hysea_web_views, container, false);

        // setStatusBarColor exists only from API 21; on older devices the window is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar must not be translucent, and system bar backgrounds must be drawn,
            // for the colour set on the next line to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }

        wv1 = (WebView) view.findViewById(R.id.webview_list);
        progressDialog = (RelativeLayout) view.findViewById(R.id.rl_progress_center);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        //refresh the pages by swiping down and stop the repeat refreshing
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webview();
                // The swipe spinner is stopped right after the reload starts, so only
                // progressDialog shows loading progress.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //to get the shared preference of the rider id
        riderID = PrefController.loadPreferences("riderID", "cykul", getActivity());

        // The fragment must be created with arguments; otherwise getArguments() returns null and
        // this line throws.
        WebUrl = getArguments().getString("webUrl");
        Log.e("WebUrl", "" + WebUrl);
        webview();


        return view;
    }

    //web view settings to load html page
    private void webview() {

        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Each refresh calls this method again, installs a fresh Client and reloads WebUrl, the
        // starting address, not the page the user navigated to.
        wv1.setWebViewClient(new Client());
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setDisplayZoomControls(false);
        // With file and content access off, pages cannot read local files or content-provider
        // data.
        wv1.getSettings().setAllowFileAccess(false);
        wv1.getSettings().setAllowContentAccess(false);
        wv1.getSettings().setLoadWithOverviewMode(true);
        wv1.loadUrl(WebUrl);

    }

    //WebViewClient class
    public class Client extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL that contains "mailto:" goes to an ACTION_VIEW intent for another app, and
            // returning true stops the WebView from loading it.
            if (url.contains("mailto:")) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // Every other link is loaded here, so the user stays inside this WebView instead of
            // opening a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // The catch means a failure while hiding the progress layout is only logged and
                // does not interrupt the page callback.
                progressDialog.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
