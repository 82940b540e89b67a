/*
 * Scans a QR code with the camera, posts it with the challenge and rider identifiers to a remote
 * script, and finishes with a result intent for the caller. The "type" extra selects the mode. On
 * "start" the scanned code is saved to preferences as startqrCode. On "end" that saved code is
 * read back in onCreate and sent beside the new code as endqrCode, so a start scan has to come
 * before an end scan. The camera runs between onResume and onPause, stops while a request is
 * pending, and restarts whenever the scan can't be submitted or the reply can't be parsed.
 */
package life.cykul.com.lifeCykul.recordActivity.stairClimbing;

import android.app.ProgressDialog;
import android.content.Context;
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

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONObject;

/**
 * Receives decoded codes from the scanner view through the ResultHandler callback, handleResult.
 */
public class ScanQRCodeActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView mScannerView;
    ProgressDialog progressDialog;

    Context context;
    RequestQueue requestQueue;
    /**
     * qrCode holds the latest scan; startqrCode is loaded only in end mode and is read only in the
     * non-start branch of getParams.
     */
    String challengeID, type, qrCode, riderID, startqrCode, floorNo;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        context = ScanQRCodeActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
        progressDialog = new ProgressDialog(this);
        mScannerView = new ZBarScannerView(this);

        setContentView(mScannerView);
        requestQueue = Volley.newRequestQueue(this);
        challengeID = getIntent().getStringExtra("challengeID");

        Log.e("Scan ChallenegeID",challengeID);
        type = getIntent().getStringExtra("type");
        // The rider identifier falls back to a fixed default when no preference has been stored.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        // Only end mode needs the start code, which an earlier start-mode scan wrote in
        // handleResult.
        if (type.equalsIgnoreCase("end")) {
            startqrCode = PrefController.loadPreferences("startqrCode", "", context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler must be attached before startCamera so decoded results reach handleResult
        // after each resume.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        qrCode = result.getContents();
        if (type.equalsIgnoreCase("start")) {
            PrefController.savePrefs("startqrCode", qrCode, context);
        }

        sendQRCode();
    }

    private void sendQRCode() {
        // The preview stops while the request is pending, and each failure path below starts it
        // again so the user can rescan.
        mScannerView.stopCamera();
        if (Utils.isNetConnected(ScanQRCodeActivity.this)) {
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
            dialog.show();


            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/stairclimbing/userScan.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("QRResponse", response);
                            try {
                                dialog.dismiss();
                                // A missing key makes getString throw, which lands in the catch
                                // below and reopens the scanner instead of finishing.
                                JSONObject jObj = new JSONObject(response);
                                String resultStatus= jObj.getString("resultStatus");
                                String reportStatus= jObj.getString("reportStatus");
                               // The server flag arrives as a string and is compared
                               // case-insensitively to "true".
                               if(resultStatus.equalsIgnoreCase("true")){
                                   Intent intent = new Intent();
                                   intent.putExtra("result", "success");
                                   intent.putExtra("message", reportStatus);
                                   // Only end mode reads steps and the capitalised "Calories" key,
                                   // which is passed on as the lowercase extra "calories".
                                   if (type.equalsIgnoreCase("end")) {
                                        String steps= jObj.getString("steps");
                                       String calories= jObj.getString("Calories");
                                       intent.putExtra("steps", steps);
                                       intent.putExtra("calories", calories);
                                   }
                                   setResult(RESULT_OK, intent);
                                   finish();
                               }else{
                                   Intent intent = new Intent();
                                   intent.putExtra("result", "failure");
                                   intent.putExtra("message", reportStatus);
                                   setResult(RESULT_OK, intent);
                                   finish();
                               }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                                mScannerView.setResultHandler(ScanQRCodeActivity.this);
                                mScannerView.startCamera();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                            Log.e("error", error + "");
                            dialog.dismiss();
                            mScannerView.startCamera();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("challengeID", challengeID);
                    if (type.equalsIgnoreCase("start")) {
                        params.put("startqrCode", qrCode);
                    } else {
                        params.put("startqrCode", startqrCode);

                    }
                    if (type.equalsIgnoreCase("end")) {
                        params.put("endqrCode", qrCode);
                    }
                    params.put("type", type);
                    params.put("riderID", riderID);

                    Log.e("param", params.toString());
                    return params;
                }
            };
            requestQueue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With caching turned off, Volley won't store this reply in its cache.
            postRequest.setShouldCache(false);
        } else {
            // When offline no request is made and the scanner is re-armed right away.
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }
}
