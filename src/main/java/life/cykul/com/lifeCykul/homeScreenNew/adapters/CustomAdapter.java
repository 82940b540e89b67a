/*
 * Shows a grid of image cards from DataList items and lets the user replace the picture on a
 * triggers card through a full-screen dialog. Tapping a triggers card stores its ImageView in the
 * static imgg and opens the dialog; the dialog's change button leads to a gallery pick or a camera
 * capture. The camera path stores its target in the static imageUri. Results come back through
 * onActivityResult, which starts a crop on the chosen image and then sets the cropped image on
 * imgg. The adapter is not an Activity, so results reach onActivityResult only when a caller
 * passes them in.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.IOUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {


    private List<DataList> dataSet;
    private Context mContext;
    /**
     * Holds the most recently opened full-screen dialog; showPictureDialog dismisses whatever is
     * stored here.
     */
    Dialog dialogmpq;

    /**
     * Computed from the display width in the constructor: for example, 1080 px wide gives 1080 /
     * 1.3 ≈ 830.77, truncated to 830.
     */
    int height;
    int deviceWidth;

    /**
     * Reassigned on every bind to the holder being bound, so it refers only to the last bound row.
     */
    ImageView imageView;
    /**
     * Static so it survives until onActivityResult sets the cropped image on it; every instance of
     * the adapter shares it.
     */
    public static ImageView imgg;

    /**
     * Glide options for remote logos: scale to fit inside 450 by 401 pixels and show the
     * placeholder drawable if loading fails.
     */
    RequestOptions myOptions = new RequestOptions()
            .fitCenter()
            .error(R.drawable.placeholder)
            .override(450, 401);

    public static class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView imageViewIcon;
        LinearLayout l1,l2;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }

    public CustomAdapter(Context context, List<DataList> data) {
        this.dataSet = data;
        this.mContext = context;

         deviceWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        height = (int) (deviceWidth / 1.3);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
         imageView = holder.imageViewIcon;
        final DataList dataList = dataSet.get(listPosition);


        // An empty name or "triggers" means getDeviceNum holds a drawable resource id; any other
        // name means the getRideLogo address is loaded by Glide.
        if (dataList.getName().equals("")){
            int id = dataList.getDeviceNum();
            imageView.setImageResource(id);
        } else if ( dataList.getName().equals("triggers")) {
            int id = dataList.getDeviceNum();
            imageView.setImageResource(id);
        }
        else {
            String image = dataList.getRideLogo();
            Glide.with(mContext).setDefaultRequestOptions(myOptions).load(image).into(imageView);
        }


        // Every card gets this listener, but only triggers cards open the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dataList.getName().equals("triggers")) {

                    imgg= holder.imageViewIcon;
                    int id=dataList.getDeviceNum();
                    // Translucent theme without a title bar, so the picture covers the screen
                    // above the list.
                    dialogmpq = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    dialogmpq.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogmpq.setContentView(R.layout.popup_photo_full1);
                    ImageView full = (ImageView)  dialogmpq.findViewById(R.id.imageView);
                    full.setImageResource(id);


                    ImageButton close = (ImageButton)  dialogmpq.findViewById(R.id.ib_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialogmpq.dismiss();
                        }
                    });
                    Button chg= (Button)  dialogmpq.findViewById(R.id.changg);
                    chg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            showPictureDialog();

                        }
                    });

                    dialogmpq.show();


                }
            }
        });


    }

    /**
     * Offers two choices: index 0 starts the gallery pick and index 1 the camera. Either way, the
     * full-screen dialog is closed after the intent is launched.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(mContext);
        pictureDialog.setTitle("Select Action");
        String[] dialogItem = {"Select photo from gallery", "Capture photo from camera"};
        pictureDialog.setItems(dialogItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        choosePhotoFromGallary();
                        dialogmpq.dismiss();
                        break;

                    case 1:
                        takePhotoFromCamera();
                        dialogmpq.dismiss();
                        break;
                }
            }
        });
        pictureDialog.show();


    }

    /**
     * Request codes that tell results apart in onActivityResult: 0 for camera and 1 for gallery.
     */
    protected static final int GALLERY_PICTURE = 1;
    protected static final int CAMERA_REQUEST = 0;
    /**
     * Content URI the camera writes to; takePhotoFromCamera sets it and the CAMERA_REQUEST branch
     * reads it. It is static so it outlives the dialog and the holder.
     */
    public static Uri imageUri;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Copies the content behind contentUri to a file in the external storage root, named after the
     * URI's last path segment, and returns that file's path. Returns null when no name can be
     * taken from the URI.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        //copy file and send new file path
        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the text after the last slash of the URI path, so /a/b/pic.png gives pic.png. A null
     * URI or a path with no slash gives null.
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

    /**
     * Streams srcUri into dstFile. If the resolver gives no stream, nothing is written; an
     * IOException is only printed, so the method returns normally either way.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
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
    * Handles the steps of a photo change. Camera and gallery results start a fixed-aspect-ratio
    * crop from the Activity held as mContext, and the crop result is set on imgg. mContext must be
    * an Activity for the casts to succeed.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {

                // The camera wrote into imageUri, so the photo is copied out to a plain file and
                // cropped from that file's Uri.
                String Path = getFilePathFromURI(mContext,imageUri);

                CropImage.activity(Uri.fromFile(new File(Path)))
                        .setFixAspectRatio(true)
                        .start((Activity) mContext);

            } else if (requestCode == GALLERY_PICTURE) {

                // A gallery result carries the picked image's URI in the intent data; without
                // data, no crop starts.
                if (data != null) {
                    CropImage.activity(data.getData())
                            .setFixAspectRatio(true)
                            .start((Activity) mContext);

                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == Activity.RESULT_OK) {

                    Uri resultUri = result.getUri();

                    try {
                        // imgg is the card tapped last; if setting the image throws, the exception
                        // is printed and the card keeps its old picture.
                        imgg.setImageURI(resultUri);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    Toast.makeText(mContext, error + "", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Starts the system picker for images in external media; the result arrives with
     * GALLERY_PICTURE.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        ((Activity) mContext).startActivityForResult(galleryIntent, GALLERY_PICTURE);
    }

    /**
     * Creates an empty .png file in LifeCykul/Images under external storage, making the folder
     * first if needed. The name is JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore;
     * createTempFile adds digits so names stay unique.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/Images");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }
    private void takePhotoFromCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo1 = null;
        // If the file cannot be created, the camera is not started.
        try {
            photo1 = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException unless this authority and the file's
            // folder are declared for a FileProvider.
            imageUri = FileProvider.getUriForFile(mContext, "life.cykul.com.lifeCykul.provider", photo1);
            Log.e("photo create iamge file", "===" + photo1.getAbsolutePath());
        } else {
            imageUri = FileProvider.getUriForFile(mContext, "life.cykul.com.lifeCykul.provider", photo1);

        }
        // This content URI is what the camera app receives as EXTRA_OUTPUT, since it replaces the
        // file Uri put in earlier.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        ((Activity) mContext).startActivityForResult(intent, CAMERA_REQUEST);

    }



    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
