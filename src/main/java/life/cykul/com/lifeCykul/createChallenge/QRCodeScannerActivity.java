/*
 * Runs a full-screen camera QR scanner for one floor and checks each scanned code against the
 * local stair database for the current challenge and stairwell. If the code is unused, it stores
 * the code for this floor and returns it to the caller. Floor number and name come from intent
 * extras, while the challenge ID and stairwell number come from saved preferences. The caller gets
 * the extra "qrValue": the code with RESULT_OK, or an empty string with RESULT_CANCELED when the
 * code is already taken. sendQRCode instead posts the code to a server with Volley and re-arms the
 * scanner when that fails.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.StairDatabaseHelper;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONObject;

public class QRCodeScannerActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView mScannerView;
    Context context;
    RequestQueue requestQueue;
    /**
     * challengeID stays null until onCreate loads it from preferences, where it defaults to an
     * empty string.
     */
    String challengeID,keyName = "creator";
    ProgressDialog progressDialog;
    /**
     * qrCode holds the contents of the last scan, which both the database check and the request
     * parameters read. type is sent as a request parameter.
     */
    String qrCode, type;
    int floorNo;
    String floorName, selectedStairwellNo;
    StairDatabaseHelper myDb;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        context = this;
        final int version = Build.VERSION.SDK_INT;
        // The status bar color API exists only from API 21, so older devices keep the default bar.
        if (version >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));

        }
        myDb = new StairDatabaseHelper(context);
        progressDialog = new ProgressDialog(this);
        mScannerView = new ZBarScannerView(this);    // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
        requestQueue = Volley.newRequestQueue(this);
        challengeID = PrefController.loadPreferences("stairUpdate_chID", "", context);
        // If the caller passes no floorNo, it falls back to 0.
        floorNo = getIntent().getIntExtra("floorNo",0);
        floorName = getIntent().getStringExtra("floorName");
        selectedStairwellNo = PrefController.loadPreferences("selectedStairwellNo", "", context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered again on every resume because onPause stops the camera.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        qrCode = rawResult.getContents();
        Log.e("qrCode", qrCode + " " + challengeID);
        // A positive count is treated as the code being in use elsewhere. The scan then ends with
        // a dialog instead of an update.
        int count = myDb.getQRCodeCount(qrCode, challengeID, selectedStairwellNo);
        if (count > 0) {
            AlertDialog.Builder newDialog= new AlertDialog.Builder(context);
            newDialog.setMessage("This QRCode was already assigned to other floor");
            newDialog.setCancelable(false);
            newDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface Onclick,int which){
                    Onclick.dismiss();
                    // An empty qrValue together with RESULT_CANCELED tells the caller that no code
                    // was assigned.
                    Intent intent = new Intent();
                    intent.putExtra("qrValue", "");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            });
            AlertDialog alertDialog=newDialog.create();
            alertDialog.show();
        } else {
            // The code is stored against this floor before returning, so the next scan's count
            // check sees it.
            myDb.updateQRCode(floorNo, floorName, qrCode, selectedStairwellNo, challengeID);

            Intent intent = new Intent();
            intent.putExtra("qrValue", qrCode);
            setResult(RESULT_OK, intent);
            finish();
            // finish() only schedules the close, so this preference write still runs.
            PrefController.savePrefs("isQRScanned", true, context);
        }

    }


    private void sendQRCode() {
        // The camera is stopped so that no new scan arrives while the request is pending.
        mScannerView.stopCamera();
        if (Utils.isNetConnected(this)) {
            final ProgressDialog builder = new ProgressDialog(context);
            builder.setMessage("Please wait...");
            builder.show();
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/stairclimbing/assignqr.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                        Log.e("Response", response);
                    try {
                        // The progress dialog is dismissed before parsing, so it closes even if
                        // the JSON is malformed.
                        builder.dismiss();
                        JSONObject object = new JSONObject(response);
                        String resultStatus = object.getString("resultStatus");
                        String reportStatus = object.getString("reportStatus");
                        // Success requires resultStatus equal to "true", ignoring case. Any other
                        // value shows the server's reportStatus and restarts scanning once the
                        // dialog is confirmed.
                        if (resultStatus.equalsIgnoreCase("true")) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            AlertDialog.Builder newDialog = new AlertDialog.Builder(context);
                            newDialog.setMessage(reportStatus);
                            newDialog.setCancelable(false);
                            newDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface Onclick, int which) {
                                    Onclick.dismiss();
                                    mScannerView.startCamera();
                                    mScannerView.setResultHandler(QRCodeScannerActivity.this);
                                }
                            });
                            AlertDialog alertDialog = newDialog.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the user is told, the dialog is closed and the camera
                    // restarts.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                    builder.dismiss();
                    mScannerView.startCamera();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The form fields are sent as POST parameters, with the floor number turned
                    // into a string.
                    Map<String, String> params = new HashMap<>();
                    params.put("clickedChallengeID", challengeID);
                    params.put("qrcode", qrCode);
                    params.put("floor", "" + floorNo);
                    params.put("type", type);
                    Log.e("param", params.toString());
                    return params;
                }
            };
            requestQueue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            sr.setShouldCache(false);
        } else {
            // Offline, nothing is sent. The scanner is re-armed so that the user can try again.
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }

    }


}
