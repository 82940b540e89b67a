/*
 * Feeds a grid or list from a list of image Uris. Each getView inflates gv_item, decodes the image
 * scaled down toward about 1024×1024, turns it upright from its EXIF orientation, and wires the
 * cell's delete icon to the GalleryInterface callback. The adapter reads mArrayUri but never
 * changes it, so removing an item is up to the callback's implementer, who shares the same list.
 * Decoding opens the content stream three times: once for the bounds, once for the pixels and once
 * for the EXIF tag.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

public class GalleryAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater inflater;
    private ImageView ivGallery, delete;
    ArrayList<Uri> mArrayUri ;
    private int pos;
    GalleryInterface galleryInterface;

   /**
    * The implementer receives the adapter position of the tapped delete icon.
    */
   public interface GalleryInterface{
        public void galleryimgRemove(int position);
    }
    /**
     * The list is held by reference, so items the caller adds or removes are seen by getCount and
     * getView.
     */
    public GalleryAdapter(Context context, ArrayList<Uri> mArrayUri, GalleryInterface galleryInterface) {
        this.ctx = context;
        this.mArrayUri = mArrayUri;
        this.galleryInterface = galleryInterface;
    }

    @Override
    public int getCount() {
        return mArrayUri.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayUri.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        pos = position;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored. A new view is inflated and the image decoded on every call, on
        // the calling thread.
        convertView = inflater.inflate(R.layout.gv_item, parent, false);
        ivGallery = (ImageView) convertView.findViewById(R.id.ivGallery);
        delete = (ImageView)convertView.findViewById(R.id.delete);

        final Uri uri = mArrayUri.get(position);
        Bitmap bitmap = null;

        // On an IOException the bitmap stays null, so the cell shows no image instead of the
        // adapter failing.
        try{
            bitmap = handleSamplingAndRotationBitmap(ctx,uri);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        ivGallery.setImageBitmap(bitmap);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per cell, so each delete icon reports its own index.
                galleryInterface.galleryimgRemove(position);
            }
        });
        return convertView;
    }

    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        // The stream is opened again because the bounds pass consumed and closed the first one.
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        if (imageStream != null) {
            imageStream.close();
        }
        // Rotation runs on the already downsampled bitmap, so the rotated copy is small too.
        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei ;
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        // Above API 23 the EXIF data is read from a fresh stream; older versions read it from the
        // Uri's path.
        if (Build.VERSION.SDK_INT > 23) {
            ei = new ExifInterface(input);
        } else {
            ei = new ExifInterface(selectedImage.getPath());
        }
        // A missing tag defaults to ORIENTATION_NORMAL. That value, and any flip or transpose
        // value, falls to the default branch and returns the image unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (input != null) {
            input.close();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The original is recycled after copying, so callers must use only the returned bitmap.
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * The sample size is the rounded ratio on the smaller of the two sides, then raised until the
     * pixel count is within twice the requested area. For 4000×3000 against 1024×1024, height
     * gives round(2.93) = 3 and width gives round(3.91) = 4, so 3 is kept. Images within both
     * limits get 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int inSampleSize2 = Math.round((float) width / (float) reqWidth);

            if (inSampleSize >= inSampleSize2) {
                inSampleSize = inSampleSize2;
            }

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Continuing the example, 12,000,000 / 9 = 1,333,333 is below the cap of 2,097,152, so
            // the loop leaves 3.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }
}
