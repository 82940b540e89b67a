/*
 * Lets the rider compare an activity's current map image with a new one and upload the new image
 * to replace it. onCreate reads three intent extras: the activity ID, the old image URL (or the
 * marker "noimage"), and the new image as encoded bytes. The new image is decoded into the shared
 * bitmap field. Tapping update calls sendImage, which posts the activity ID, the stored rider ID
 * and the bitmap re-encoded as PNG in one multipart request. The screen closes only on cancel or
 * when the server reports success.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshImageTimeline extends AppCompatActivity implements View.OnClickListener {

    Context context;
    ImageView iv_oldimg, iv_newimg;
    TextView tv_update, tv_cancel,tv_currentmap;
    /**
     * Shows the placeholder drawable in the old-image view when Glide cannot load the old URL.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);
    /**
     * Set once in onCreate and read later by getByteData when the request body is built; it is
     * null if the passed bytes could not be decoded.
     */
    Bitmap bitmap;
    String oldimageurl,rider_id;
    String activityID = "";
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_image_timeline);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        iv_oldimg = (ImageView) findViewById(R.id.iv_oldimg);
        iv_newimg = (ImageView) findViewById(R.id.iv_newimg);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_currentmap = (TextView) findViewById(R.id.tv_currentmap);

        // Falls back to an empty string when no rider ID has been saved, and that empty value is
        // then sent as riderID.
        rider_id = PrefController.loadPreferences("riderID","",this);

        Intent intent = getIntent();
        activityID = intent.getStringExtra("activityID");
        oldimageurl = intent.getStringExtra("oldimageurl");
        // The "noimage" marker, matched case-insensitively, hides both the old-image label and its
        // view, leaving only the new image on screen; the extra must be present.
        if(oldimageurl.equalsIgnoreCase("noimage")){
            tv_currentmap.setVisibility(View.GONE);
            iv_oldimg.setVisibility(View.GONE);
        }else{
            Glide.with(context)
                    .load(oldimageurl)
                    .apply(myOptions)
                    .into(iv_oldimg);
        }

        // The new image arrives as encoded bytes rather than a Bitmap; decodeByteArray returns
        // null for bytes it cannot decode, so the view stays empty and no image part is uploaded.
        byte[] byteArray = getIntent().getByteArrayExtra("newimage");
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        iv_newimg.setImageBitmap(bitmap);

        tv_cancel.setOnClickListener(this);
        tv_update.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Update starts the upload and leaves the screen open until the response arrives; cancel
        // closes the screen without sending anything.
        switch (view.getId()) {
            case R.id.tv_update:
                sendImage();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * Does nothing over the network when offline. Otherwise it shows a progress dialog that cannot
     * be dismissed by the user; the success and error listeners are the only places that close it.
     */
    public void sendImage() {
        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Updating..Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            VolleyMultipartRequest1 multipartRequest = new VolleyMultipartRequest1(Request.Method.POST, "https://203.0.113.10/app/example/webservice/Vfinal/mapImageRefresh.php",
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                // Success means resultStatus is exactly the string "true";
                                // reportStatus is toasted in both cases, but only success finishes
                                // the activity. A missing key throws JSONException, which is just
                                // printed, after the dialog is already gone.
                                String statusresp = response.getString("resultStatus");
                                String report = response.getString("reportStatus");
                                Log.e("responsemnkj", response.toString() + "," + report);
                                Log.e("repor", report);
                                if (statusresp.equals("true")) {
                                    Toast.makeText(context, report, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(context, report, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error the dialog closes and the message is
                            // only logged, so the rider stays on this screen with no toast.
                            progressDialog.dismiss();
                            Log.d("hugeresponse", String.valueOf(error.getMessage()));
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("activityID", activityID);
                    params.put("riderID", rider_id);
                    Log.d("newparams", "" + params);
                    return params;
                }

                @Override
                protected Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> getByteData() {
                    Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> params = new HashMap<>();
                    ArrayList<VolleyMultipartRequest1.DataPart> list = new ArrayList<>();
                    // add the new image, if any, to the request
                    if (bitmap != null) {
                        long imagename = System.currentTimeMillis();
                        list.add(new VolleyMultipartRequest1.DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                    }
                    params.put("activityImage", list);
                    Log.d("imagelength", list.size() + "," + params.size());
                    return params;
                }
            };

            // no timeout and no retries for the upload
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new request queue is created on every upload instead of reusing one.
            Volley.newRequestQueue(context).add(multipartRequest);

        } else {
            // Offline, Utils.showDialog is shown and no request is built.
            Utils.showDialog(context);
        }

    }

    /**
     * Re-encodes the bitmap as PNG. PNG is lossless, so Android ignores the quality value of 80
     * and the full image is sent.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
