/*
 * A chosen photo lands in the bitmap field through onActivityResult. The upload button checks the
 * photo, the title and the network before calling upload(). upload() writes the photo to the cache
 * directory as a JPEG, points the shared receiver at a fresh upload id and this screen, and starts
 * a multipart request. The receiver calls the Delegate methods here, which drive the progress bar
 * and turn the button back on when the upload ends.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * Uploads a contest photo (imageUpload.php), picked from the gallery or taken with the camera. The title field shows
 * only when the contest asks for titles (ImageTitleEnable "1"); without HighResEnable "1" the photo is scaled down
 * to at most 1280 px before it is sent.
 */
public class UploadImages extends AppCompatActivity implements SingleUploadBroadcastReceiver.Delegate {
    private static final int PICK_IMAGE = 401, TAKE_PHOTO = 402;
    private static final int MAX_SIDE = 1280;
    /**
     * Created once with the screen and reused for each upload. It is registered only between
     * onResume and onPause, so events sent while the screen is paused are not delivered here.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    ImageView iv_photo;
    EditText et_title;
    Button btn_gallery, btn_camera, btn_upload;
    ProgressBar progressBar;
    String eventID, departmentID, riderID, highResEnable, imageTitleEnable, imagePath;
    /**
     * The last photo read. It is null until one is read, or after a picked file fails to load, and
     * upload refuses to run while it is null.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_images);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        iv_photo = findViewById(R.id.iv_photo);
        et_title = findViewById(R.id.et_title);
        btn_gallery = findViewById(R.id.btn_gallery);
        btn_camera = findViewById(R.id.btn_camera);
        btn_upload = findViewById(R.id.btn_upload);
        progressBar = findViewById(R.id.progressBar);

        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");
        highResEnable = getIntent().getStringExtra("HighResEnable");
        imageTitleEnable = getIntent().getStringExtra("ImageTitleEnable");
        riderID = PrefController.loadPreferences("riderID", "", this);
        // The title box appears only when the value is "1"; any other value, null included, hides
        // it.
        et_title.setVisibility("1".equals(imageTitleEnable) ? View.VISIBLE : View.GONE);

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Starting the intent with no app to handle it would throw
                // ActivityNotFoundException, so a toast is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    Toast.makeText(UploadImages.this, "No camera found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a photo must exist, a title is needed only when the field
                // is shown, and the network must be up; if it is not, a dialog is shown instead of
                // uploading.
                if (bitmap == null) {
                    Toast.makeText(UploadImages.this, "Please choose a photo", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(imageTitleEnable) && et_title.getText().toString().trim().isEmpty()) {
                    et_title.setError("Please enter a title");
                } else if (Utils.isNetConnected(UploadImages.this)) {
                    upload();
                } else {
                    Utils.showDialog(UploadImages.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current photo unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == PICK_IMAGE && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode, and that case falls through
                // to the toast below.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                bitmap = null;
            }
        } else if (requestCode == TAKE_PHOTO && data.getExtras() != null) {
            // Without an output file, the capture app returns only a small bitmap in the "data"
            // extra, and that bitmap is what gets uploaded.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            iv_photo.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales the photo so its longer side becomes MAX_SIDE and keeps the aspect ratio. For
     * example, 4000 by 3000 gives a factor of 0.32 and a size of 1280 by 960. When HighResEnable
     * is "1", or the longer side is at most 1280, the source is returned as is.
     */
    private Bitmap scaled(Bitmap source) {
        int side = Math.max(source.getWidth(), source.getHeight());
        if ("1".equals(highResEnable) || side <= MAX_SIDE) return source;
        float f = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * f), Math.round(source.getHeight() * f), true);
    }

    private void upload() {
        try {
            // A timestamp in the name gives each attempt its own cache file. If writing fails, the
            // method returns before any upload state is touched.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // Every photo is encoded as a JPEG at quality 90, including a high-resolution one.
            scaled(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            imagePath = file.getAbsolutePath();
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The delegate and the id are set before startUpload, so the receiver already recognises
        // the first events of this upload.
        String uploadId = UUID.randomUUID().toString();
        uploadReceiver.setDelegate(this);
        uploadReceiver.setUploadID(uploadId);
        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until onError, onCompleted or onCancelled turns it back on, so
        // a second tap cannot start another upload in the meantime.
        btn_upload.setEnabled(false);
        // A missing eventID or departmentID is sent as an empty string. The title is sent even
        // when its field is hidden, and a failed upload is retried at most once.
        new MultipartUploadRequest(this, uploadId, Constants.UPLOAD_URL)
                .addFileToUpload(imagePath, "image")
                .addParameter("eventID", eventID == null ? "" : eventID)
                .addParameter("departmentID", departmentID == null ? "" : departmentID)
                .addParameter("riderID", riderID)
                .addParameter("imageTitle", et_title.getText().toString().trim())
                .setMaxRetries(1)
                .startUpload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadReceiver.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uploadReceiver.unregister(this);
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Byte counts are ignored; the bar shows only the percent.
     */
    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {
    }

    @Override
    public void onError(Exception exception) {
        progressBar.setVisibility(View.GONE);
        btn_upload.setEnabled(true);
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {
        progressBar.setVisibility(View.GONE);
        btn_upload.setEnabled(true);
        try {
            // The reply must be JSON with "message", which is shown, and "response". The screen
            // closes only when response is "true" in any letter case. A reply that is not such
            // JSON is printed to the log and the screen stays open.
            JSONObject jsonObject = new JSONObject(new String(serverResponseBody));
            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            if (jsonObject.getString("response").equalsIgnoreCase("true")) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled() {
        progressBar.setVisibility(View.GONE);
        btn_upload.setEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
