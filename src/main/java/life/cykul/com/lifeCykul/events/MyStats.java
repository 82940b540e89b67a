/*
 * Shows a rider's timing report for the stored event and offers the rider's certificate as a PDF.
 * Tapping the go button posts the bib number and event id; a successful reply fills the timing
 * fields, and InflateView turns them into a stats card with a certificate button. That button
 * checks storage permission, then asks the server for the certificate path. The PDF is either
 * downloaded with DownloadManager and opened in a local viewer, or opened as an HTML page in a web
 * viewer when no app on the device handles PDFs.
 */
package life.cykul.com.lifeCykul.events;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStats extends AppCompatActivity {

    /**
     * Holds the inflated stats card; it is cleared whenever a lookup fails or the bib field is
     * empty, so old results never stay next to an error.
     */
    LinearLayout linearLayout;
    EditText bibno;
    /**
     * bib starts as "0" but onCreate replaces it with the stored bib number, and sentRequest
     * replaces it again with the trimmed text from the field; the certificate request sends
     * whatever value was kept last.
     */
    String bib = "0", eventID,register_as;
    Button go;
    ProgressDialog progressDialog;
    TextView start, end, turnAround, breakfast, TET;
    /**
     * Filled from the timing reply in sentRequest and read later by InflateView and the
     * certificate click handler, so InflateView must run only after a successful reply.
     */
    private String startTime, turn_Around, endTime, breakfastTime, totalElapsedTime,certificateFlag, alertMessage;
    private View view;
    Button pdfForCertificate;
    String finalFilePath;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url=";
    private static final String PDF_MIME_TYPE = "application/pdf";
    private static final String HTML_MIME_TYPE = "text/html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_rewards);
        overrideFonts overrideFonts = new overrideFonts();
        overrideFonts.overrideFonts2(this, getWindow().getDecorView());

        // eventID is null if "MyPref" has no "eventID" entry; it is sent as a request parameter
        // and compared in InflateView.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        eventID = sharedPreferences.getString("eventID", null);
        bib = PrefController.loadPreferences("bibNumber", "", this);

        // Installs a VM policy built from an empty builder, so no VM-level StrictMode checks are
        // active in this process after this point.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        linearLayout = (LinearLayout) findViewById(R.id.linear);
        bibno = (EditText) findViewById(R.id.bibEdt);
        go = (Button) findViewById(R.id.goBtn);

        // Prefills the field with the saved bib number and puts the cursor at its end so the user
        // can edit it straight away.
        bibno.setText(bib.trim());
        bibno.setSelection(bibno.getText().length());

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The keyboard is hidden first so it doesn't cover the results or the toast that
                // the request produces.
                sentRequest();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Checks for a connection and a non-empty bib, then posts rider_id and eventID to the timing
     * service; the reply either fills the timing fields and calls InflateView, or clears the card
     * and shows the server's message.
     */
    private void sentRequest() {

        if (Utils.isNetConnected(this)) {

            bib = bibno.getText().toString().trim();
            // After trim() only the empty string can match here; trimming " " gives "", so the
            // other two tests add nothing.
            if (bib.equals("") || bib.equals(" ") || bib.length() == 0) {
                linearLayout.removeAllViews();
                Toast.makeText(this, "Bib/Smart card number can't be empty", Toast.LENGTH_SHORT).show();
            } else {

                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);

                // Each call builds its own Volley queue; the request runs off the main thread and
                // its listeners run on the main thread.
                RequestQueue queue = Volley.newRequestQueue(this);

                StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/rides/webservice/republicRide/TimingReport/getRidersTimingReport.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The dialog is dismissed before parsing, so a reply without
                                    // one of the expected keys (getString then throws
                                    // JSONException) only logs a stack trace and doesn't leave the
                                    // screen blocked.
                                    progressDialog.dismiss();
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("timing_report_status");
                                    String message = jsonObject.getString("timing_report_status_message");

                                    // Exact, case-sensitive match: only the string "true" counts
                                    // as success, and every other status shows
                                    // timing_report_status_message.
                                    if (status.equals("true")){
                                        startTime = jsonObject.getString("start_time");
                                        turn_Around = jsonObject.getString("turn_around_point");
                                        endTime = jsonObject.getString("finish_time");
                                        breakfastTime = jsonObject.getString("breakfast_point");
                                        totalElapsedTime = jsonObject.getString("elapsed_time");
                                        certificateFlag = jsonObject.getString("certificate_issuable_flag");
                                        register_as = jsonObject.getString("register_as");
                                        alertMessage = jsonObject.getString("message");
                                        InflateView();
                                    }
                                    else {
                                        linearLayout.removeAllViews();
                                        Toast.makeText(MyStats.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                            Toast.makeText(MyStats.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(MyStats.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ParseError) {
                        }
                    }
                }) {
                    // Volley sends these values as form fields in the POST body.
                    @Override
                    protected java.util.Map<String, String> getParams() {
                        java.util.Map<String, String> map = new HashMap<String, String>();
                        map.put("rider_id", bib);
                        map.put("eventID",eventID);
                        return map;
                    }
                };

                queue.add(request);
            }
        } else {
            Utils.showDialog(this);
        }
    }

    /**
     * Replaces any earlier card with a newly inflated one, so repeated lookups never stack cards.
     * Each timing field shows "N/A" when the server sends an empty string or the literal text
     * "null". For example, finish_time "null" with elapsed_time "02:10:05" shows End as N/A and
     * the total as 02:10:05.
     */
    private void InflateView() {
        linearLayout.removeAllViews();
        view = getLayoutInflater().inflate(R.layout.inflate_rewards, linearLayout, false);
        linearLayout.addView(view);

        start = (TextView) view.findViewById(R.id.startButton);
        end = (TextView) view.findViewById(R.id.end);
        turnAround = (TextView) view.findViewById(R.id.turnAround);
        breakfast = (TextView) view.findViewById(R.id.breakFast);
        TET = (TextView) view.findViewById(R.id.TETime);
        pdfForCertificate = (Button) view.findViewById(R.id.pdfForCertificate);

        // The certificate button is hidden only for event id "TGB"; every other event shows it.
        if (eventID.equals("TGB")){
            pdfForCertificate.setVisibility(View.GONE);
        }
        else {
            pdfForCertificate.setVisibility(View.VISIBLE);
        }

        if (!startTime.equals("") && !startTime.equals("null")){
            start.setText(startTime);
        }
        else {
            start.setText("N/A");
        }
        if (!endTime.equals("") && !endTime.equals("null")){
            end.setText(endTime);
        }
        else {
            end.setText("N/A");
        }
        if (!turn_Around.equals("") && !turn_Around.equals("null")){
            turnAround.setText(turn_Around);
        }
        else {
            turnAround.setText("N/A");
        }
        if (!breakfastTime.equals("") && !breakfastTime.equals("null")){
            breakfast.setText(breakfastTime);
        }
        else {
            breakfast.setText("N/A");
        }
        if (!totalElapsedTime.equals("") && !totalElapsedTime.equals("null")){
            TET.setText(totalElapsedTime);
        }
        else {
            TET.setText("N/A");
        }

        pdfForCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both storage permissions the tap only starts the permission request; the
                // user has to tap again after granting.
                if (isPermissionAllowed()) {
                    // Riders not registered as "Signature Rider" fetch the certificate at once.
                    // Signature Riders get it only if certificate_issuable_flag is not "false";
                    // otherwise the server-supplied message is shown in a dialog.
                    if (!register_as.trim().equals("Signature Rider")){
                        requestForCerificate();
                    }
                    else {
                        if (certificateFlag.equals("false")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyStats.this);
                            builder.setMessage(alertMessage).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        else {
                            requestForCerificate();
                        }
                    }
                } else {
                    requestPermission();
                }
            }
        });
    }

    //Requesting permission
    private void requestPermission() {
        // The rationale result is only tested and never shown to the user; the permission request
        // below runs in both cases.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this

                , Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Request code 10 is the value that onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    //This method will check the permissions
    private boolean isPermissionAllowed() {
        // Returns true only when both read and write external storage are granted.
        int firstPermissionResult = ContextCompat.checkSelfPermission(this

                , Manifest.permission.READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                secondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    //After requesting the permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code
        if (requestCode == 10) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Both results must be granted; indexes 0 and 1 follow the READ, then WRITE order
                // used in requestPermission.
                Log.e("Permission Granted", "Permission granted now you can read the storage");
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the same rider_id and eventID as the timing lookup to the certificate URL from string
     * resources. On success it stores certificate_issuable_path in finalFilePath and opens it with
     * showPDF.
     */
    private void requestForCerificate() {

        if (Utils.isNetConnected(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);

            RequestQueue queue = Volley.newRequestQueue(this);

            StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.CERTIFICATE_URL),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                Log.e("MyStats Response", response);

                                progressDialog.dismiss();

                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("timing_report_status");
                                String message = jsonObject.getString("timing_report_status_message");

                                // Unlike the timing lookup, this status check ignores case, so
                                // "TRUE" also counts as success.
                                if (status.equalsIgnoreCase("true")) {
                                    finalFilePath = jsonObject.getString("certificate_issuable_path");
                                    showPDF();
                                } else {
                                    Toast.makeText(MyStats.this, "" + message, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                        Toast.makeText(MyStats.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof NetworkError) {
                        Toast.makeText(MyStats.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof ParseError) {
                    }
                }
            }) {
                @Override
                protected java.util.Map<String, String> getParams() {
                    java.util.Map<String, String> map = new HashMap<String, String>();
                    map.put("rider_id", bib);
                    map.put("eventID", eventID);
                    return map;
                }
            };

            queue.add(request);
        } else {
            Utils.showDialog(this);
        }
    }

    private void showPDF() {
        showPDFUrl(this, finalFilePath);
    }

    /**
     * The choice depends on whether any installed activity can view a PDF: if one can, the file is
     * downloaded and opened locally, and if none can, the URL is handed to the web viewer.
     */
    public void showPDFUrl(Context context, String pdfUrl) {
        if (isPDFSupported(context)) {
            downloadAndOpenPDF(context, pdfUrl);
        } else {
            openPDFThroughGoogleDrive(context, pdfUrl);
        }
    }

    /**
     * The file name is the text after the last "/" of the URL; for example, ".../certs/123.pdf"
     * gives "123.pdf", saved under the app's own external Downloads folder.
     */
    public void downloadAndOpenPDF(Context context, String url) {
        // Get filename
        final String filename = url.substring(url.lastIndexOf("/") + 1);
        // The place where the downloaded PDF file will be put
        final File downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File tempFile = new File(downloadsDir, filename);
        // Rejects an empty file name (a URL ending in "/") and any name that resolves outside the
        // Downloads folder. For example, a name of ".." resolves to the folder's parent, which
        // fails isInsideFolder.
        if (filename.length() == 0 || (downloadsDir != null && !isInsideFolder(downloadsDir, tempFile))) {
            Toast.makeText(context, "Unable to download certificate", Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing copy with the same name is deleted first, so the download writes a new file
        // under the same name.
        if (tempFile.exists()) {
            // Remove any earlier copy so it is downloaded again.
            tempFile.delete();
        }

        // Show progress dialog while downloading
        final ProgressDialog progress = ProgressDialog.show(this, "Please Wait...", "Downloading Certificate", true);

        // Create the download request
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(url));
        r.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filename);
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Listens for download-complete broadcasts and handles only the first one that arrives
        // while the progress dialog is showing. It then unregisters itself and checks the status
        // of the download named in the broadcast.
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                // Once the dialog has been dismissed, later broadcasts are ignored, so the
                // receiver does its work at most once.
                if (!progress.isShowing()) {
                    return;
                }
                ctxt.unregisterReceiver(this);

                progress.dismiss();
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));

                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // The file is shared through the app's FileProvider authority, so the
                        // viewer gets a content URI instead of a raw file path.
                        openPDF(ctxt, FileProvider.getUriForFile(ctxt, "life.cykul.com.lifeCykul.provider", tempFile));
                    }
                }
                c.close();
            }
        };
        // The receiver is registered before enqueue so a download that finishes quickly still
        // reaches it.
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Enqueue the request
        dm.enqueue(r);
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
     * Adding the separator means the folder itself and sibling folders with a longer name, such as
     * "Downloads2", don't count as inside; any IOException also returns false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The remote URL is appended to the viewer prefix and sent as an HTML page, so a browser opens
     * it instead of a PDF app.
     */
    public void openPDFThroughGoogleDrive(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri myUri = Uri.parse(GOOGLE_DRIVE_PDF_READER_PREFIX + url);
        intent.setDataAndType(myUri, HTML_MIME_TYPE);
        startActivity(intent);
    }

    public final void openPDF(Context context, Uri localUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(localUri, PDF_MIME_TYPE);
        // Gives the receiving viewer temporary read access to the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Builds a VIEW intent for a made-up "x.pdf" in the public Downloads folder only to ask the
     * package manager whether any activity accepts PDF data. The file doesn't need to exist.
     */
    public static boolean isPDFSupported(Context context) {
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "x.pdf");
        Uri uri;
        // On API levels above N_MR1 the test URI is a FileProvider content URI; on older levels it
        // is a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        testIntent.setDataAndType(uri, PDF_MIME_TYPE);
        // True when at least one activity matches with MATCH_DEFAULT_ONLY.
        boolean result = context.getPackageManager().queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        return result;
    }
}
