/*
 * Binds StarModel entries to star-timeline cards in a RecyclerView, showing the rider's name,
 * league, date, distance, average speed, time, like and comment counts, a cover image as the card
 * background and a profile picture. The adapter does not change like state itself: like and unlike
 * taps go to the StarTimelineInterface the host supplies, together with the card's views and
 * position. A share tap first checks the storage permissions. It then renders the card's
 * RelativeLayout to a bitmap, writes it as a PNG file and opens the system share chooser. Comment
 * and liked-by taps start other activities, keyed by the item's id.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.myActivities.LikedNameActivity;
import life.cykul.com.lifeCykul.starofday.StarModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Star_timeline_Adapter extends RecyclerView.Adapter<Star_timeline_Adapter.Myholder> {
    /**
     * Used for inflating, Glide loads, permission checks and starting activities.
     * requestPermission casts it to Activity, so it must be an Activity whenever share is tapped.
     */
    private Context context;
    /**
     * Items are read by adapter position. This is the caller's list, so changes to it need the
     * matching notify call before the cards update.
     */
    private List<StarModel> list;
    /**
     * Host callback that handles like and unlike taps for every card.
     */
    StarTimelineInterface starTimelineInterface;
     /**
      * Snapshot from the most recent share tap. One field serves all cards and is overwritten on
      * each share.
      */
     Bitmap myBitmap;
    /**
     * Only the profile image gets this fallback; a failed cover load clears the card background.
     */
    RequestOptions myOptions1 = new RequestOptions().error(R.drawable.ic_user1);
public  Star_timeline_Adapter(Context context, List<StarModel> list, StarTimelineInterface starTimelineInterface)
{
    this.context=context;
    this.list=list;
    this.starTimelineInterface=starTimelineInterface;
}
    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.card_star_timeline,parent,false);

        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position)
    {
        final StarModel starModel=list.get(position);
        holder.date.setText(starModel.getDate());
        holder.firstname.setText(starModel.getFirstname());
        holder.lastname.setText(starModel.getLastname());
        holder.leaguename.setText(starModel.getLeaguename());
        holder.stardistance.setText(starModel.getDistance());
        holder.star_avgspeed.setText(starModel.getAvgspeed());
        holder.stareltime.setText(starModel.getTime());
        // trim() is called on the model's value, so a null cover URL throws NullPointerException
        // here. The same holds for the profile URL and the liked flag further down.
        final String coverImage=starModel.getCover_imgae().trim();

        // A ViewTarget is used because the cover goes into a LinearLayout background, not an
        // ImageView. Each Glide lifecycle callback below sets that background directly.
        Glide.with(context)
                .load(coverImage)
                .into(new ViewTarget<LinearLayout, Drawable>(holder.main_view)   {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // This request configures no placeholder, so Glide passes null and the
                        // background is cleared while loading.
                        holder.main_view.setBackground(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        holder.main_view.setBackground(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Called when Glide clears the target, for example when a recycled card
                        // starts a new load. Resetting the background here stops a reused card
                        // from keeping the previous rider's cover.
                        holder.main_view.setBackground(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.main_view.setBackground(resource);
                    }
                });

        final String profileImage=starModel.getProfile_image().trim();

        Glide.with(context)
                .load(profileImage)
                .apply(myOptions1)
                .into(holder.winner_img);
        holder.tv_like_count.setText(starModel.getLikeCount());
        holder.tv_comment_count.setText(starModel.getCommentCount());
        // This id is what the comment screen and the liked-by list use to find the item.
        final String activityID = starModel.getId();
        starModel.isShareshow();

        holder.ll_share.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The pattern gives an eight-digit date, a literal T and a six-digit time.
                        // Two shares within the same second therefore produce the same file name,
                        // and the second write replaces the first file.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        final  String currentDateAndTime = sdf.format(new Date());
                        // Without both permissions the tap only asks for them and does nothing
                        // else. The user has to tap share again after granting.
                        if (!isPermissionAllowed()) {
                            requestPermission();
                        } else {

                            // Captures the card as it is drawn right now, including any cover and
                            // profile images that have already loaded.
                            myBitmap=Star_timeline_Adapter.getBitmapFromView(holder.relativeLayout);
                            String fileName = "share_" + currentDateAndTime + ".png";
                            try {

                                if (myBitmap != null) {

                                    // saveImage writes the file and opens the chooser. An
                                    // IOException thrown from it is only logged.
                                    saveImage(myBitmap, fileName);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
        holder.img_like.setColorFilter(context.getResources().getColor(R.color.colorDarkLight));
        // "1" means the current rider has already liked this item, so only the unlike icon is
        // shown. Any other value, including "0" or a blank, shows the like icon.
        if (starModel.getLikedbyme().trim().equals("1"))
        {
            holder.img_like.setVisibility(View.GONE);
            holder.img_unlike.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_like.setVisibility(View.VISIBLE);
            holder.img_unlike.setVisibility(View.GONE);
        }
        holder. img_like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
              // The icons, the count view and the position are handed over so the host can swap
              // icons and change the count without a rebind. The position is the one captured when
              // this card was bound.
              starTimelineInterface.StralikeClick(starModel,"like",holder.img_like,holder.img_unlike,holder.tv_like_count,position);
             }
       });
        holder.img_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starTimelineInterface.StralikeClick(starModel,"unlike",holder.img_like,holder.img_unlike,holder.tv_like_count,position);
            }
        });

        // comment listener
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The challengeID extra is sent as an empty string, so only activityID identifies
                // the item.
                Intent commnetIntent = new Intent(context,CommentActivity.class);
                commnetIntent.putExtra("activityID",activityID);
                commnetIntent.putExtra("challengeID","");
                context.startActivity(commnetIntent);
            }
        });

        // linear like listener
        holder.linear_like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // LikedNameActivity is started with no extras, so the activity id is handed over
                // through shared preferences under the key "activityID", written just before the
                // start.
                PrefController.savePrefs("activityID", activityID, context);
                Intent likeIntent = new Intent(context, LikedNameActivity.class);
                context.startActivity(likeIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Myholder extends RecyclerView.ViewHolder
    {
        /**
         * Views are looked up once per holder and reused on every rebind of a recycled card.
         */
        TextView date,firstname,lastname,leaguename,stareltime,stardistance,star_avgspeed,tv_like_count,tv_comment_count ;
        ImageView winner_img;
        LinearLayout ll_share,main_view;
        ImageView img_like,img_unlike;
        RelativeLayout relativeLayout;
        LinearLayout linear_like,ll_comment;
         String rider_id;
        public Myholder(@NonNull View itemView)
        {
            super(itemView);
            date=itemView.findViewById(R.id.date);
            firstname=itemView.findViewById(R.id.firstname);
            lastname=itemView.findViewById(R.id.lastname);
            leaguename=itemView.findViewById(R.id.leaguename);
            stardistance=itemView.findViewById(R.id.stardistance);
            star_avgspeed=itemView.findViewById(R.id.star_avgspeed);
            stareltime=itemView.findViewById(R.id.stareltime);
            winner_img=itemView.findViewById(R.id.winner_img);
            ll_share=itemView.findViewById(R.id.ll_share);
            main_view=itemView.findViewById(R.id.main_view);
            img_like=itemView.findViewById(R.id.img_like);
            img_unlike=itemView.findViewById(R.id.img_un_like);
            linear_like=itemView.findViewById(R.id.linear_like);
            tv_like_count=itemView.findViewById(R.id.tv_like_count);
            ll_comment=itemView.findViewById(R.id.ll_comment);
            tv_comment_count=itemView.findViewById(R.id.tv_comment_count);
            relativeLayout=itemView.findViewById(R.id.relativeLayout);
            // Read once for each new holder from preferences. It defaults to an empty string when
            // no rider id is stored.
            rider_id= PrefController.loadPreferences("riderID", "", context);
        }
    }




    private boolean isPermissionAllowed()
    {

      int result = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
       int result1 =ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
      // Sharing needs both read and write storage permissions, and the method is true only when
      // both are granted.
      return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
   }

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE);
        }
        // Both permissions are asked for in one request with code 10. The outcome is delivered to
        // the hosting Activity's permission-result callback, not to this adapter.
        ActivityCompat.requestPermissions((Activity) context, new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},10);

    }

    public static  Bitmap getBitmapFromView(View view)
    {
        // The bitmap uses the view's measured size. A view that has not been measured, or that has
        // a zero width or height, makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is drawn first. When the view has none, the canvas is filled with white
        // so the PNG has a solid backdrop instead of transparency.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        // Draws the view and its children on top of the backdrop.
        view.draw(canvas);

        return returnedBitmap;
    }


    public void saveImage(Bitmap myBitmap, String fileName) throws IOException {
        File pictureFileDir = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
         File folder;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 80 does not change the output. The whole
        // encoded image is held in memory before it is written.
        myBitmap.compress(Bitmap.CompressFormat.PNG, 80, bytes);
        if (!pictureFileDir.exists()) {
            // mkdirs also creates any missing parent folders.
            new File("/sdcard/LifeCykul/SharedImages/").mkdirs();
        }
        folder = new File("/sdcard/LifeCykul/SharedImages/");
        File f = new File(folder, fileName);

        try {
            // Any failure while writing is caught and logged, and the chooser is then not opened.
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            openScreenshot(f);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Uri uri;
        // From API 24 the file is shared as a content URI. The authority string must match the
        // FileProvider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri= FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        }
        else
        {
            uri = Uri.fromFile(imageFile);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The read grant lets the app the user picks open the content URI without holding storage
        // permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = context.getContentResolver().getType(uri);
        shareIntent.setDataAndType(uri,type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");
        // The user chooses the target app from the system chooser.
        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }

    /**
     * Implemented by the host. likeFlag is "like" from the like icon and "unlike" from the unlike
     * icon.
     */
    public interface StarTimelineInterface
    {
        void StralikeClick(StarModel starModel,String likeFlag,ImageView img_like,ImageView img_unlike,TextView tv_like_count,int position);
    }


    public  boolean clicked=true;

    private  void sendLikeDataToServer(final  String rider_id, final  String activityID,
                                       final  String like, final  String report)
    {

        if(Utils.isNetConnected(context)) {
            RequestQueue requestQueue = Volley.newRequestQueue(context);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject obj = new JSONObject(response);
                                String success = obj.getString("resultStatus");
                                String messageStatus = obj.getString("reportStatus");

                                if (success.equalsIgnoreCase("true")) {

                                    clicked = true;

                                } else {
                                    Toast.makeText(context, messageStatus, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.e("Response", response);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error

                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();

                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("like", like);
                    params.put("report", report);
                    return params;
                }

            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));

            stringRequest.setShouldCache(false);
        }
        else
        {
            Utils.showDialog(context);

        }
    }

}
