/*
 * Extends the shared web screen so that a file the page starts to download is handed to another
 * app through a view intent.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.widget.Toast;

import life.cykul.com.lifeCykul.lcSports.SportsWebViewActivity;

/** A "webdownload" tile's page: the web screen, where a file the page serves is handed to the phone to open or save. */
public class WebViewActivity1 extends SportsWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener takes over every download the page starts: the file's URL and the MIME type
        // the page reports go into an ACTION_VIEW intent.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                // startActivity throws ActivityNotFoundException when no installed app handles
                // that URL and type, so the user gets a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebViewActivity1.this, "No app found to open this file", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
