/*
 * Shows a summary card for a finished activity, built from string extras for distance, elapsed
 * time and average speed, with an icon and unit labels chosen from the activity name and its base
 * type, and lets the user share that card as an image. The card's background comes from the first
 * entry of the "imageurl" list, which is then removed so the remaining URLs feed the Option 2
 * list, or else from a PNG byte array in "image". Sharing draws rl_image into a bitmap, writes it
 * as a PNG under external storage and opens an ACTION_SEND chooser through openScreenshot. Adding
 * a photo checks permissions, offers gallery or camera, sends either result through the cropper
 * with a fixed aspect ratio, then scales the crop to the image view's width and switches back to
 * Option 1. The radio group toggles between the single shareable card and a RecyclerView of the
 * remaining URLs backed by ShareAdapter.
 */
package life.cykul.com.lifeCykul.myActivities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.IOUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.fotolity.CommonUtils;
import life.cykul.com.lifeCykul.overrideFonts;

public class ShareActivity extends AppCompatActivity {
    /**
     * Raw strings from the launching intent; they are shown as given, with no parsing or unit
     * conversion.
     */
    String dist,eltime,avgSpeed,activity;
    RelativeLayout rl_share,rl_image,option2_layout;
    TextView distance;
    TextView tv_eltime;
    TextView tv_avgSpeed;
    ImageView img_back;
    String activityBase ="";
    Context context;
    TextView distance_unit,speed_unit;
    ImageView img_activity;
    LinearLayout ll_distance,ll_avg_speed,radio_layout;
    TextView addphoto;
    ImageView imageView;
    /**
     * Request codes for the two picker launches, checked in onActivityResult; permission requests
     * use 10 instead, so they never collide with these.
     */
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    /**
     * Set by createImageFile with a "file:" prefix and cleared to null at the start of every
     * onActivityResult.
     */
    String selectedImagePath="";
    /**
     * After onCreate this holds only the URLs not used as the card background; getrecycledata
     * hands this same list to ShareAdapter.
     */
    ArrayList<String> imagelist;
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);
    /**
     * Content URI of the camera output file, written by takePhotoFromCamera and read back as the
     * crop source when CAMERA_REQUEST returns.
     */
    Uri imagePath;
    private Uri imageUri;
    RadioButton option1,option2;
    RadioGroup radioGroup;
    RecyclerView recycle;
    TextView nodata;
    /**
     * Holds the decoded "image" extra at first, then is reset and reused for the cropped photo in
     * onActivityResult.
     */
    Bitmap bitmap;
    ShareAdapter shareAdapter;
    Bitmap myBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        context=ShareActivity.this;
        // Applied after setContentView so the decor view already contains the inflated layout
        // whose text views get the font.
        new overrideFonts().overrideFonts(ShareActivity.this,getWindow().getDecorView());

        distance= findViewById(R.id.tv_dist);
        tv_eltime=findViewById(R.id.tv_el_time);
        tv_avgSpeed=findViewById(R.id.tv_avgSpeed);
        rl_image=findViewById(R.id.rl_image);
        ll_distance=(LinearLayout)findViewById(R.id.ll_distance);
        ll_avg_speed=(LinearLayout)findViewById(R.id.ll_avg_speed);
        distance_unit=(TextView)findViewById(R.id.distance_unit);
        speed_unit=(TextView)findViewById(R.id.speed_unit);
        img_activity=(ImageView)findViewById(R.id.img_activity);
        addphoto=(TextView)findViewById(R.id.addphoto);
        imageView=(ImageView)findViewById(R.id.imageView);
        radio_layout=(LinearLayout)findViewById(R.id.radio_layout);
        option1=(RadioButton)findViewById(R.id.option1);
        option2=(RadioButton)findViewById(R.id.option2);
        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        option2_layout=(RelativeLayout)findViewById(R.id.option2_layout);
        nodata=(TextView)findViewById(R.id.nodata);
        recycle=(RecyclerView)findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));


        // Missing extras come back as null; activity and activityBase are dereferenced below, so
        // the caller must always supply both.
        dist=getIntent().getStringExtra("distance");
        eltime=getIntent().getStringExtra("eltime");
        avgSpeed=getIntent().getStringExtra("avgSpeed");
        activity=getIntent().getStringExtra("activity");
        activityBase=getIntent().getStringExtra("activityBase");

        // Name matching ignores case and accepts short and long forms, e.g. "Run" and "RUNNING"
        // both get the run icon; any unlisted name hides the icon entirely.
        if(activity.equalsIgnoreCase("Walking")||activity.equalsIgnoreCase("Walk")){
            img_activity.setImageResource(R.drawable.activity_walk_white);
        }else if(activity.equalsIgnoreCase("Cycling")||activity.equalsIgnoreCase("Cycle")){
            img_activity.setImageResource(R.drawable.activity_cycle_white);
        }else if(activity.equalsIgnoreCase("Running")||activity.equalsIgnoreCase("Run")){
            img_activity.setImageResource(R.drawable.activity_run_white);

        }else if(activity.equalsIgnoreCase("Plank")){
            img_activity.setImageResource(R.drawable.plank_icon_white);
        }else if(activity.equalsIgnoreCase("Wag&Walk")){
            img_activity.setImageResource(R.drawable.wag_dog_icon);
        } else{
            img_activity.setVisibility(View.GONE);
        }

        // Branch order matters: a time-based activity or "Plank" hides both numeric rows before
        // any label rule is tried, so "Plank" with base "CountBased" never gets count labels. Only
        // the final fallback changes the scale type, and only the other branches change the
        // labels.
        if (activityBase.equalsIgnoreCase("TimeBased") || activity.equalsIgnoreCase("Plank")) {
            ll_distance.setVisibility(View.GONE);
            ll_avg_speed.setVisibility(View.GONE);
        }

        else if(activity.equalsIgnoreCase("Steps")){
            speed_unit.setText("Steps");
        }
        else if(activityBase.equalsIgnoreCase("CountBased")){
            // Count-based activities other than these two keep the layout's default unit labels.
            if(activity.equalsIgnoreCase("Push-Ups")){
                distance_unit.setText("sec/pushup");
                speed_unit.setText("Ups");
            }else if(activity.equalsIgnoreCase("Surya Namaskar")){
                distance_unit.setText("sec/set");
                speed_unit.setText("Sets");
            }
        }

        else if(activity.equalsIgnoreCase("Stair Climbing")){
            distance_unit.setText("steps");
            speed_unit.setText("steps/min");

        }else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        // "imageurl" takes priority over "image". Example: a list of ["a","b","c"] loads "a" as
        // the background and leaves ["b","c"] for Option 2. An empty list makes get(0) throw.
        if(getIntent().hasExtra("imageurl")){
            imagelist=(ArrayList<String> ) getIntent().getSerializableExtra("imageurl");
            String image=imagelist.get(0);


            // Glide shows the placeholder drawable from myOptions if this URL fails to load.
            Glide.with(context)
                    .load( image)
                    .apply(myOptions)

                    .into(imageView);

            imagelist.remove(0);


        }

        else if(getIntent().hasExtra("image")){
            if(getIntent().hasExtra("imageurl")){
                imagelist=(ArrayList<String> ) getIntent().getSerializableExtra("imageurl");
                imagelist.get(0);

            }else {
                imagelist=new ArrayList<>();
            }
            // The byte array is decoded as a whole; the decoded bitmap is also kept in the bitmap
            // field.
            byte[] byteArray = getIntent().getByteArrayExtra("image");
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);

        }


        tv_avgSpeed.setText(avgSpeed);
        tv_eltime.setText(eltime);
        distance.setText(dist);

        // Computed once when the screen is created, so every share from this screen uses the same
        // file name and a later share overwrites the earlier PNG.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
        rl_share=findViewById(R.id.rl_share);
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // Without storage permission the first tap only raises the request; nothing is
                 // shared until the user taps again after granting.
                 if (!isPermissionAllowed()) {
                    requestPermission();

                } else {
                    // rl_image must already be laid out; captureScreen returns null for an
                    // unmeasured view and the null check below then skips saving.
                    myBitmap = captureScreen(rl_image);
                    String s="share_"+timeStamp+".png";

                    try {
                        if (myBitmap!=null)
                        saveImage(myBitmap,s);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        // Camera plus both storage permissions are needed before the gallery/camera choice is
        // offered; otherwise the tap only requests them.
        addphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPermissionAllowed1()) {
                    requestPermission1();

                } else {
                    showPictureDialog();
                }


            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The mode is chosen by the button's visible text, so renaming "Option 1" or
                // "Option 2" in the layout stops this listener from switching anything.
                RadioButton radioButton=(RadioButton)radioGroup.findViewById(i);
                if(radioButton.getText().toString().trim().equalsIgnoreCase("Option 1")){
                    rl_share.setVisibility(View.VISIBLE);

                    option2_layout.setVisibility(View.GONE);
                    rl_image.setVisibility(View.VISIBLE);
                }else if(radioButton.getText().toString().trim().equalsIgnoreCase("Option 2")){
                    rl_share.setVisibility(View.GONE);

                    rl_image.setVisibility(View.GONE);
                    option2_layout.setVisibility(View.VISIBLE);
                    // A new ShareAdapter is built every time Option 2 is selected.
                    getrecycledata();
                }

            }
        });
    }



    private boolean isPermissionAllowed() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return firstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                secondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE);
        }
        // Request code 10 is shared with requestPermission1, so onRequestPermissionsResult handles
        // both requests in one case.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first two results are checked; for this request they are read and write
                // storage, for requestPermission1 they are camera and read storage. Either way the
                // result is only logged or toasted, and the user's original action is not retried.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission Granted", "Permission granted now you can read the storage");
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; it just closes the
     * screen.
     */
    public void imgBack(View view) {
        finish();
    }

    /**
     * Draws the given view into a new bitmap; returns null if the view is
     * null or drawing fails.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap bitmap = null;
        try {
            if (v != null) {
                // A view measured at zero width or height makes createBitmap throw
                // IllegalArgumentException, which the catch below logs before null is returned.
                bitmap = Bitmap.createBitmap(
                        v.getMeasuredWidth(),
                        v.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                v.draw(canvas);
            }

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }


    /**
     * To save Screen shot into local device memory
     */
    public void saveImage(Bitmap finalBitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File myDir = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/Screenshots/");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(myDir);
        fos.write(bytes.toByteArray());
        fos.close();
        openScreenshot(myDir);
    }

    public void saveImage(Bitmap finalBitmap,String image_name) throws IOException {

        // Files go into a fixed LifeCykul/SharedImages folder at the external storage root; the
        // caller's image_name becomes the file name.
        String root = Environment.getExternalStorageDirectory() + "/LifeCykul/SharedImages";
        File myDir = new File(root);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (!myDir.exists()) {
            File file = myDir;
            file.mkdirs();
        }
        String fname = image_name;
        String dir=root;
        File file = new File (new File(dir), fname);

        // Write and share failures are printed only, and the user sees no message.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes.toByteArray());
            fos.close();

            openScreenshot(file);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void openScreenshot(File screenshotFile) {
        Uri uri;
        // From API 24 up, a content URI is used. The authority string must match the provider
        // declared for this app, and the file must lie under one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "life.cykul.com.lifeCykul.provider", screenshotFile);
        } else {
            uri = Uri.fromFile(screenshotFile);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without holding storage permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Intent.setType two lines below clears the data URI set here, so receivers get the image
        // through EXTRA_STREAM, typed image/png.
        shareIntent.setDataAndType(uri, this.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");
        this.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }

    private boolean isPermissionAllowed1() {
        // All three permissions must be granted for the add-photo dialog to open.
        int fourthPermissionResult = ContextCompat.checkSelfPermission(this, CAMERA);
        int firstPermissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return fourthPermissionResult == PackageManager.PERMISSION_GRANTED &&
                firstPermissionResult == PackageManager.PERMISSION_GRANTED&&secondPermissionResult ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission1() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE);
        }
        // Permissions are requested in the order camera, read storage, write storage, which fixes
        // the order of grantResults.
        ActivityCompat.requestPermissions(this, new String[]{CAMERA, READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE}, 10);
    }


    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        // The index of each item is the "which" value below: 0 opens the gallery, 1 the camera.
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The picked image's URI arrives in onActivityResult as data.getData() under
        // GALLERY_PICTURE.
        startActivityForResult(galleryIntent, GALLERY_PICTURE);
    }

    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            // If the output file cannot be created, a toast is shown and the camera is never
            // launched.
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.showToastMessage(ShareActivity.this, "Please try again");
            return;
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
        // Both branches build the same FileProvider content URI, and the putExtra after them
        // replaces the file URI put under EXTRA_OUTPUT above, so the camera always writes through
        // the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(ShareActivity.this,
                    "life.cykul.com.lifeCykul.provider", photoFile);
            Log.e("photo create iamge file",
                    "===" + photoFile.getAbsolutePath());
        } else {
            imageUri = FileProvider.getUriForFile(ShareActivity.this,
                    "life.cykul.com.lifeCykul.provider", photoFile);

        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        // The camera result carries no image data; the photo is read back from imageUri in
        // onActivityResult.
        startActivityForResult(cameraIntent, CAMERA_REQUEST);

    }
    private File createImageFile() throws IOException {
        // Create an image file name
        String  timeStamp= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts random digits between prefix and suffix, giving names like
        // JPEG_<timestamp>_<digits>.png, so two captures in the same second do not clash.
        String imageFileName = "JPEG_" + timeStamp + "_";

        File myDir = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/Images");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        File image = File.createTempFile(
                imageFileName,  // prefix
                ".png",         // suffix
                myDir      // directory
        );

        selectedImagePath= "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before every result so a stale bitmap from an earlier pick cannot be scaled if
        // this result fails.
        bitmap=null;
        selectedImagePath=null;
        if (resultCode == RESULT_OK) {

            if (requestCode == CAMERA_REQUEST) {


                // The cropper is started with this activity, so its result returns here under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled by the second block.
                CropImage.activity(imageUri)
                        .setFixAspectRatio(true)
                        .start(this);

            } else if (requestCode == GALLERY_PICTURE) {
                // A gallery result with RESULT_OK but no intent is shown as a cancellation.
                if(data!=null){
                    CropImage.activity(data.getData())
                            .setFixAspectRatio(true)
                            .start(this);


                }else {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                }
        }
        }

        // Checked separately from the first block because crop results use the cropper's own
        // request code rather than CAMERA_REQUEST or GALLERY_PICTURE.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                try {
                    // If loading fails, bitmap stays null and the getWidth call below throws a
                    // NullPointerException, which the catch turns into a printed trace with no
                    // change on screen.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            try {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight =  bitmap.getHeight();
                int parentWidth = imageView.getWidth();
                imageView.getHeight();

                // Scale to the view's width, keeping the bitmap's aspect ratio
                int heightInt = (int) Math.floor(bitmapHeight * ((double) parentWidth / bitmapWidth));


                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,parentWidth , heightInt, true);

                if (scaledBitmap != null)
                {

                    imageView.setImageBitmap(scaledBitmap);
                    rl_share.setVisibility(View.VISIBLE);

                    option2_layout.setVisibility(View.GONE);

                    rl_image.setVisibility(View.VISIBLE);
                    // Checking option1 also fires the radio group listener, which applies the same
                    // Option 1 visibility.
                    option1.setChecked(true);
                    option2.setChecked(false);

                }else {
                    CommonUtils.showToastMessage(ShareActivity.this, "Please try again");
                }
            } catch (NullPointerException e){
                e.printStackTrace();
            }
            }
                else if (resultCode ==  CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                {
                    result.getError();


                }
            }

        }


    /**
     * Copies the URI's content to the external storage root under the URI's last path segment and
     * returns that path, or null when no name can be taken. Example: a path ending "/media/42" is
     * copied to "<external root>/42".
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the text after the last '/' in the URI path. A path with no '/' gives null, and a path
     * ending in '/' gives an empty string, which the caller treats as no name.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            // A provider that returns no stream leaves the destination file uncreated and the
            // method returns quietly.
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty list shows the "nodata" message instead of replacing the adapter, so the previous
     * adapter, if any, stays attached.
     */
    public void getrecycledata(){
        if(imagelist.size()>0){
            nodata.setVisibility(View.GONE);
            shareAdapter=new ShareAdapter(context,imagelist);
            recycle.setAdapter(shareAdapter);
        }else {
           nodata.setVisibility(View.VISIBLE);
        }
    }

}
