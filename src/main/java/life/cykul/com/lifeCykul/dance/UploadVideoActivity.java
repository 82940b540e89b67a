/*
 * Lets a rider pick a gallery video, checks it against upload limits fetched from the server, and
 * uploads it with a description and a generated thumbnail. onCreate loads the rider, event and
 * department IDs from preferences and calls getVideoLimit, whose response either shows the upload
 * form or a limit message. Browse checks storage permissions and opens the picker;
 * onActivityResult checks duration and size, then either keeps the original file or compresses it
 * to destPath. Submit starts a multipart upload whose progress and outcome come back through the
 * registered broadcast receiver's delegate callbacks.
 */
package life.cykul.com.lifeCykul.dance;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.fotolity.SingleUploadBroadcastReceiver;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as click listener for the browse and submit buttons and as delegate for upload events,
 * so all state lives in these fields and is shared between callbacks.
 */
public class UploadVideoActivity extends AppCompatActivity implements View.OnClickListener, SingleUploadBroadcastReceiver.Delegate {
    Context context;
    /**
     * riderID comes from PrefController and the other three from the "MyPref" preferences; an
     * absent key gives an empty string, which is then sent as is in both server requests.
     */
    String riderID,eventID,departmentID,name;
    File direct;
    TextView tv_browse, tv_title,tv_music_name,tv_submit,tv_note_video,tv_limit_exhaust;
    LinearLayout ll_upload,ll_main;
    ImageView iv_videothumb;
    RelativeLayout rl_limit;
    EditText et_descrption;
     /**
      * selectedvideppath is the picked file's path from MediaStore, destPath the compressed copy
      * and thumbpath the PNG thumbnail; the last two are written under the Compress directory and
      * deleted after a successful upload.
      */
     String selectedvideppath,thumbpath,destPath;
     /**
      * True when the original file is within uploadlimit and is uploaded unchanged; false when the
      * compressed copy at destPath is uploaded instead and later deleted.
      */
     boolean isfivemb;
    int PICK_FROM_GALLERY = 101;
    private final SingleUploadBroadcastReceiver uploadReceiver =
            new SingleUploadBroadcastReceiver();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
    byte[] inputData;
int video_duration=0;
  /**
   * progressDialog covers the settings request; dialog is recreated first for compression and then
   * for the upload, so onProgress updates whichever one was created last.
   */
  ProgressDialog progressDialog,dialog;
    long timeInMillisec = 0;
    /**
     * Sizes are in KB and the duration in seconds; these defaults apply until a successful
     * settings response overwrites them, for example when the device is offline or the request
     * fails.
     */
    int uploadlimit=1900,durationlimit=90,uploadlimitMideum=40000,uploadCountlimit=0,uploadedCount=0;
    protected static final int GALLERY_VIDEO = 3;
/**
 * Cleared when an upload starts and set again on error or server rejection, so repeated taps on
 * submit cannot start a second upload.
 */
boolean issubmit=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_video);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context=UploadVideoActivity.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        riderID = PrefController.loadPreferences("riderID", "", context);
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID =pref.getString("eventID","");
        departmentID =pref.getString("departmentID","");
        name =pref.getString("name","");



        tv_note_video=findViewById(R.id.tv_note_video);
        ll_main=findViewById(R.id.ll_main);
        tv_limit_exhaust=findViewById(R.id.tv_limit_exhaust);
        rl_limit=findViewById(R.id.rl_limit);
        tv_title=findViewById(R.id.tv_title);
        et_descrption=findViewById(R.id.et_descrption);
        ll_upload=findViewById(R.id.ll_upload);
        tv_browse=findViewById(R.id.tv_browse);
        iv_videothumb=findViewById(R.id.iv_videothumb);
        tv_music_name=findViewById(R.id.tv_music_name);
        tv_submit=findViewById(R.id.tv_submit);
        tv_browse.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_title.setText(name);
        // Registers for upload broadcasts for the activity's lifetime; onDestroy unregisters it.
        uploadReceiver.register(this);
        getVideoLimit();
    }

    public void getVideoLimit() {
        // When offline no request is made, the default limits stay, and the form keeps whatever
        // visibility the layout gives it.
        if (Utils.isNetConnected(UploadVideoActivity.this)) {

                progressDialog=createProgressDialog(UploadVideoActivity.this);
                progressDialog.show();

            StringRequest strRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/videoFeed/videoUploadSettings.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("vidrespo",response);

                    // Dismissed before parsing so a malformed body cannot leave the spinner on
                    // screen.
                    progressDialog.dismiss();

                        try {
                            JSONObject obj_main = new JSONObject(response);
                            String responseStr = obj_main.getString("upload").trim();
                            if (responseStr.equalsIgnoreCase("true")) {
                                // The server sends every limit as a string, so each is parsed to
                                // int and replaces the default.
                                uploadlimit = Integer.parseInt(obj_main.getString("uploadlimit"));
                                durationlimit = Integer.parseInt(obj_main.getString("durationlimit"));
                                uploadlimitMideum = Integer.parseInt(obj_main.getString("uploadlimitMideum"));
                                uploadCountlimit = Integer.parseInt(obj_main.getString("uploadCountlimit"));
                                uploadedCount = Integer.parseInt(obj_main.getString("uploadedCount"));
                                String duration = "Video should not be longer than "+durationlimit +" seconds";
                                tv_note_video.setText(duration);
                                // The form stays available only while the count is below the
                                // limit: with uploadCountlimit 3 and uploadedCount 3 the form is
                                // hidden and warningMSG is shown.
                                if (uploadedCount<uploadCountlimit){
                                    ll_main.setVisibility(View.VISIBLE);
                                    rl_limit.setVisibility(View.GONE);
                                }else {
                                    ll_main.setVisibility(View.GONE);
                                    rl_limit.setVisibility(View.VISIBLE);
                                    tv_limit_exhaust.setText(obj_main.getString("warningMSG").trim());
                                }

                            } else {
                                // Any "upload" value other than "true" hides the form and shows
                                // the server's message instead.
                                ll_main.setVisibility(View.GONE);
                                rl_limit.setVisibility(View.VISIBLE);
                                tv_limit_exhaust.setText(obj_main.getString("message").trim());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the limits keep their defaults and the form visibility is
                    // left unchanged.
                    progressDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("eventID", eventID);
                    stringMap.put("departmentID", departmentID);
                    stringMap.put("riderID", riderID);
                        Log.e("RiderParams===", stringMap.toString());
                    return stringMap;
                }
            };

            // A timeout of 0 and a retry count of -1 mean Volley makes a single attempt and never
            // retries it.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off so the uploaded count is read fresh on every visit.
            strRequest.setShouldCache(false);
            MyRequest.getInstance(context).addToRequestQueue(strRequest);

        }
    }





 @Override
 public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only a successful pick from the gallery request is handled; cancelling the picker leaves
        // the previous selection in place.
        if (resultCode == RESULT_OK) {

            if (requestCode == GALLERY_VIDEO && null != data) {
                // This directory holds both thumbnails and compressed videos, and saveImage relies
                // on it having been set here.
                direct = new File(Environment.getExternalStorageDirectory() + "/LifeCykul/Compress");

                if (!direct.exists()) {
                    direct.mkdirs();
                }

                Uri selectedImage = data.getData();
                 // The file path comes from the MediaStore DATA column, while duration is read
                 // from the content URI below.
                 selectedvideppath = getVideoPath(selectedImage);
                File video = new File(selectedvideppath);

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(context, selectedImage);
                String time = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is a millisecond count stored as a string.
                timeInMillisec = Long.parseLong(time);
                try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }

                // Truncates to whole seconds: 90999 ms becomes 90 s, which still passes the
                // default limit of 90.
                video_duration= (int)( timeInMillisec * 0.001 );
                Log.d("myvideoduration","  "+timeInMillisec+" "+durationlimit +"--"+video_duration);
                if (video_duration <= durationlimit) {
                    // Integer division gives whole KB: 1,950,000 bytes is 1904 KB, above the
                    // default 1900, so it takes the compression branch.
                    long mediasize = video.length() / 1024;  // in kb
                    // One timestamp names both the thumbnail and the compressed file; with second
                    // resolution, two picks in the same second share names and overwrite each
                    // other.
                    String currentTimeStamp = dateFormat.format(new Date());

                    if (mediasize <= uploadlimit) {
                        isfivemb=true;

                        // If no thumbnail can be made, the bitmap is null, no file is written and
                        // thumbpath keeps any earlier value.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectedvideppath, MediaStore.Images.Thumbnails.MINI_KIND);

                        String imgname = "thumb_"+currentTimeStamp+".png";

                        if (bitmap != null) {
                            try {
                                thumbpath = saveImage(bitmap, imgname);
                                Log.d("imagepath", "abcd   ," + thumbpath);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        iv_videothumb.setImageBitmap(bitmap);
                        ll_upload.setVisibility(View.VISIBLE);
                        tv_music_name.setText(video.getName());

                    } else {

                        VideoQuality quality;
                        // Files between the two limits get MEDIUM and everything else LOW: with
                        // defaults, 2000 KB gives MEDIUM and 40000 KB or more gives LOW.
                        if(mediasize>uploadlimit && mediasize<uploadlimitMideum){
                            quality=VideoQuality.MEDIUM;
                        }else{
                            quality=VideoQuality.LOW;
                        }
                        isfivemb=false;

                        destPath = direct.getPath()+ File.separator + "VID_" + currentTimeStamp + ".mp4";

                        // Compression runs asynchronously; the preview and form appear only in
                        // onSuccess, so destPath is not ready to upload before then.
                        VideoCompressor.start(context,data.getData()
                                   , selectedvideppath, destPath, new CompressionListener() {
                                @Override
                                public void onStart() {
                                    // Compression start
                                    Log.e("compressvideo","start");

                                    // The dialog is created here, and the other callbacks assume
                                    // onStart has already run.
                                    dialog = new ProgressDialog(context);
                                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    dialog.setMessage("Processing , please wait.");
                                    dialog.setMax(100);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }

                                @Override
                                public void onSuccess() {
                                    // On Compression success
                                    dialog.dismiss();

                                    Log.e("compressvideo","success");

                                    // The thumbnail is taken from the original source file, not
                                    // the compressed output.
                                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectedvideppath, MediaStore.Images.Thumbnails.MINI_KIND);

                                    String imgname = "thumb_"+currentTimeStamp+".png";

                                    if (bitmap != null) {
                                        try {
                                            thumbpath = saveImage(bitmap, imgname);
                                            Log.d("imagepath", "abcd   ," + thumbpath);

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    iv_videothumb.setImageBitmap(bitmap);
                                    ll_upload.setVisibility(View.VISIBLE);
                                    tv_music_name.setText(video.getName());

                                }

                                @Override
                                public void onFailure(String failureMessage) {
                                    // On Failure
                                    dialog.dismiss();
                                    Log.e("compressvideo","fail");
                                }

                                @Override
                                public void onProgress(float v) {
                                    // Update UI with progress value
                                    Log.e("compressvideo",""+v);
                                    // Progress arrives as a float percentage and is truncated to
                                    // fit the dialog's 0–100 range.
                                    dialog.setProgress((int) v);
                                }

                                @Override
                                public void onCancelled() {
                                    dialog.dismiss();
                                    Log.e("compressvideo","cancel");
                                    // On Cancelled
                                }
                            }, quality,false,false);

                    }

                } else {
                    // Hides any earlier preview so an over-long video cannot be submitted.
                    ll_upload.setVisibility(View.GONE);
                    Toast.makeText(context,"Video should not be more then 90 second",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


    public void choosevideo() {

        // The chosen video comes back to onActivityResult under GALLERY_VIDEO.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, GALLERY_VIDEO);

    }

    /**
     * Reads the DATA column of the first result row; managedQuery hands the cursor to the activity
     * to manage, so it is not closed here.
     */
    private String getVideoPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        cursor.moveToFirst();
        String vPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        System.out.println("path: " + vPath);
        return vPath;

    }


    /**
     * Shows the dialog straight away and ignores BadTokenException if the window cannot be
     * attached yet; the transparent background and custom layout are applied after show.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_browse:
                // Browsing needs both read and write access, because the thumbnail and compressed
                // files are written to external storage.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {

                            choosevideo();
                }
                break;

            case R.id.tv_submit:
                if (issubmit) {
                    String description = et_descrption.getText().toString().trim();
                    if (description.isEmpty()) {
                        Toast.makeText(context, "Please Enter description", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Utils.isNetConnected(context)) {
                            issubmit = false;
                            // Uploads the original when it fit the size limit, otherwise the
                            // compressed copy.
                            if (isfivemb) {
                                uploadvideoMultipart(selectedvideppath, description,thumbpath);
                            } else {
                                uploadvideoMultipart(destPath, description,thumbpath);
                            }
                        } else {
                            Utils.showDialog(context);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {

    }
    @Override
    public void onProgress(int progress) {
        // dialog here is the upload dialog created in uploadvideoMultipart.
        dialog.setProgress(progress);
    }
    @Override
    public void onError(Exception exception) {
        Log.d("serverResponseCode", exception+"  ,"+exception.getMessage());
        dialog.dismiss();
        // Re-enables submit so the user can retry with the same selection.
        issubmit=true;


    }

    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {
        dialog.dismiss();
        try {
            // The body is decoded as UTF-8 JSON carrying an "upload" flag and a "response"
            // message.
            String str=new String(serverResponseBody,StandardCharsets.UTF_8);
            JSONObject obj_main = new JSONObject(str);
            Log.d("serverResponseCode", obj_main+"");
            String responseStr = obj_main.getString("upload").trim();
            if (responseStr.equalsIgnoreCase("true")) {
                // Only the compressed copy is deleted; the original gallery file is never touched,
                // while the thumbnail is always removed.
                if (!isfivemb){
                    File obj=new File(destPath);
                    obj.delete();
                }
                File obj1=new File(thumbpath);
                obj1.delete();
                Toast.makeText(context,obj_main.getString("response").trim(),Toast.LENGTH_SHORT).show();
                // Closes the screen only on success; a rejection keeps it open with submit enabled
                // again.
                finish();
            }else {
                Toast.makeText(context,obj_main.getString("response").trim(),Toast.LENGTH_SHORT).show();
                issubmit=true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancelled() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        uploadReceiver.unregister(this);
        super.onDestroy();
    }

    /**
     * Shows a progress dialog, then tags the receiver with a fresh UUID that is also passed to the
     * request, so the delegate receives only this upload's events. It sends the video as "vfile",
     * the thumbnail as "coverPhoto" and the IDs, title and duration in seconds as parameters. It
     * always returns true, even when starting fails.
     */
    public boolean uploadvideoMultipart(String videoPath, String title,String thumbpath) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("Uploading ,please wait...");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        try {
            String uploadId = UUID.randomUUID().toString();

            // starting the upload
            uploadReceiver.setDelegate(this);
            uploadReceiver.setUploadID(uploadId);
            new MultipartUploadRequest(context, uploadId, "http://203.0.113.10/app/lifeCykul/videoFeed/videoUpload.php")
                    .addFileToUpload(videoPath, "vfile")
                    .addFileToUpload(thumbpath, "coverPhoto")
                    .addParameter("eventID", eventID)
                    .addParameter("departmentID", departmentID)
                    .addParameter("riderID", riderID)
                    .addParameter("videoTitle", title)
                    .addParameter("duration", String.valueOf(video_duration))

                    .setMaxRetries(1)
                    .startUpload();

        } catch (Exception exc) {
            // If the request cannot be built or started, the dialog closes, submit is re-enabled
            // and the exception message is shown.
            dialog.dismiss();
            issubmit=true;
            Toast.makeText(context,exc.getMessage(),Toast.LENGTH_SHORT).show();
            Log.d("videoexcep", exc.getMessage());
        }

        return true;
    }


    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Asks for both storage permissions together under request code 10.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);


    }

    private boolean isPermissionAllowed() {
        int rpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int wpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (rpermission == PackageManager.PERMISSION_GRANTED && wpermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }


    }


    /**
     * Encodes the bitmap as PNG, where the quality argument has no effect, and writes it into
     * direct. A write failure is only logged, so the returned path may point to a missing file.
     */
    public String saveImage(Bitmap bmp, String filename) throws IOException {

        File dir= direct;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        File file = new File(dir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


}
