/*
 * Scans a QR code with the camera and posts it to the server with the rider, event, department and
 * last known position, then shows the server's answer. The camera runs between onResume and
 * onPause, and a decoded code stops it so only one scan is sent at a time. After a network error,
 * or with no connection, the camera restarts for another try. A server answer or an unreadable
 * reply ends in a dialog whose OK closes the screen.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * A "scanqr" tile: scans a checkpoint's QR code and records the scan, with the rider's last known
 * position, on the server (Config.CHECKQR). Extras eventID, departmentID, name.
 */
public class ScanQr extends AppCompatActivity implements ZBarScannerView.ResultHandler {

    /**
     * The scanner view is the whole content view; there is no toolbar, so setTitle sets the window
     * title.
     */
    private ZBarScannerView mScannerView;
    Context context;
    String eventID, departmentID, name, riderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);
        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");
        name = getIntent().getStringExtra("name");
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        setTitle(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts here and stops in onPause, so it is not held while the screen is
        // hidden.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Stopping first freezes scanning, so no further codes are reported while this one is
        // being sent.
        mScannerView.stopCamera();
        sendScan(result.getContents());
    }

    private Location lastLocation() {
        // Without fine location permission no position is read, and blank coordinates are sent.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Tries the GPS fix first and then the network provider's; either can be null when that
        // provider has no cached fix, which gives blank coordinates.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    private void sendScan(final String qrCode) {
        if (Utils.isNetConnected(context)) {
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
            dialog.show();
            // Read once before the request so that getParams, which Volley calls later, sends this
            // same fix.
            final Location location = lastLocation();
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest request = new StringRequest(Request.Method.POST, Config.CHECKQR, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    Log.d("scanActivities", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // A missing message key lands in the catch and shows the generic error in
                        // the same closing dialog.
                        showResult(object.getString("message"));
                    } catch (JSONException e) {
                        showResult(getString(R.string.error_message));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    // Re-arms the scanner so the rider can scan again after a failed send.
                    mScannerView.setResultHandler(ScanQr.this);
                    mScannerView.startCamera();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("qrCode", qrCode);
                    // With no known location, for example when permission is denied, latitude and
                    // longitude are sent as empty strings.
                    params.put("latitude", location == null ? "" : String.valueOf(location.getLatitude()));
                    params.put("longitude", location == null ? "" : String.valueOf(location.getLongitude()));
                    return params;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(context);
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    private void showResult(String message) {
        // The dialog can't be dismissed by other means, so the rider must press OK, and OK closes
        // the screen.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
