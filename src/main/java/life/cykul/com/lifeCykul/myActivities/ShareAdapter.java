/*
 * Feeds a RecyclerView with one card per image URL, loading each into the card's image view with
 * Glide. A tap on a card's share icon renders that image view into a bitmap, writes it as a
 * timestamped PNG and opens an ACTION_SEND chooser through a FileProvider URI on API 24 and up.
 * The adapter holds the list it is given rather than a copy, so changes to that list need a notify
 * call to show up.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import life.cykul.com.lifeCykul.R;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Myholder> {

    ArrayList<String> list;
    Context context;
    /**
     * One field shared by all rows and overwritten on every share tap.
     */
    Bitmap myBitmap;

    public ShareAdapter(Context context, ArrayList<String> images) {
        this.list = images;
        this.context = context;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_share, viewGroup, false);
        return new Myholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myholder holder, int position) {
        // No error placeholder is set here, so a failed load leaves the card's image view empty.
        String url = list.get(position);

        Glide.with(context)
                .load( url)

                .into(holder.imageview);


        // The listener reads holder.imageview at click time, so a recycled holder shares whatever
        // image its view currently shows.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken per tap to the second; two taps within one second produce the same name,
                // and the second file overwrites the first.
                final String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());

                myBitmap = getBitmapFromView(holder.imageview);
                String s="share_"+timeStamp+".png";

                try {
                    if (myBitmap!=null)
                        saveImage(myBitmap,s);


                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The background is drawn first, or plain white when the view has none, so transparent areas
     * of the image come out opaque in the PNG.
     */
    public static Bitmap getBitmapFromView(View view) {

//        Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
//        Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
//        Get the view's background
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }   else{
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
//return the bitmap
        return returnedBitmap;
    }

    /**
     * Compresses to PNG in memory, makes sure the target folder exists, writes the file and then
     * opens the share chooser for it.
     */
    public void saveImage(Bitmap finalBitmap,String image_name) throws IOException {

        String root = Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages";
        File myDir = new File(root);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (!myDir.exists()) {
            File file = new File("/sdcard/LifeCykul/SharedImages/");
            file.mkdirs();
        }
        String fname = image_name;
        String dir="/sdcard/LifeCykul/SharedImages/";
        File file = new File (new File(dir), fname);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes.toByteArray());
            fos.close();

            // Only reached after a successful write; any failure is caught below and printed.
            openScreenshot(file);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void openScreenshot(File screenshotFile) {
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", screenshotFile);
        } else {
            uri = Uri.fromFile(screenshotFile);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");
        // context is the ShareActivity passed to the constructor, so the chooser can start without
        // a new-task flag.
        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }
    /**
     * Looks up both child views once per inflated card so onBindViewHolder can reuse them.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        ImageView imageview,share;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            imageview=itemView.findViewById(R.id.imageview);
            share=itemView.findViewById(R.id.share);
        }
    }
}
