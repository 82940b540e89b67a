/*
 * Shows star rider cards in a RecyclerView from a list of StarModel, filling each card in
 * onBindViewHolder with text, a profile image and a cover image loaded through Glide. Cards whose
 * activity mode is "Starsofmonth" show only a cover image, and the others show the details layout.
 * Like and unlike taps change the count on screen, replace the list entry through updateStarlike
 * and post the change with Volley in sendLikeDataToServer. The shared clicked flag blocks further
 * like taps until that request ends. The share button checks storage permissions, draws the
 * visible view into a bitmap, writes it as a PNG and opens a share chooser.
 */
package life.cykul.com.lifeCykul.starofday;

import android.Manifest;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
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

import org.json.JSONException;
import org.json.JSONObject;

public class StarlistAdapter extends RecyclerView.Adapter<StarlistAdapter.Myholder> {

    /**
     * Used for inflating, Glide loads, toasts, preferences and starting activities. It is cast to
     * Activity when permissions are requested, so the share path needs an Activity here.
     */
    private Context context;
    private List<StarModel> list;
    /**
     * Holds the bitmap captured by the latest share tap. The field is shared by every row, not
     * kept per card.
     */
    Bitmap myBitmap;
    /**
     * Reloaded from preferences on every bind. The like handlers read this field when tapped, so
     * they send whatever value the last bind stored.
     */
    String rider_id;
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.ic_user1);
    /**
     * One flag for the whole adapter. A like or unlike tap sets it false, and sendLikeDataToServer
     * sets it back to true on response, on error or when there is no network. While it is false,
     * like and unlike taps on every row are ignored.
     */
    public boolean clicked = true;
    /**
     * Static and created lazily on the first send, so all instances of this adapter share one
     * queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Used only for the Starsofmonth image: placeholder1 shows while loading, on error and when
     * the source is null.
     */
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder1)
            .placeholder(R.drawable.placeholder1)
            .fallback(R.drawable.placeholder1)
            .priority(Priority.HIGH);

    /**
     * The list is kept by reference, and updateStarlike writes replacement entries straight into
     * it.
     */
    public StarlistAdapter(Context context, List<StarModel> list)
    {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.card_starlist, parent, false);
        return new Myholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myholder holder, final int position) {

        // Declared final so every click listener below works on the model captured at this bind.
        final StarModel model = list.get(position);
        holder.date.setText(model.getDate());
        holder.firstname.setText(model.getFirstname());
        holder.lastname.setText(model.getLastname());
        holder.leaguename.setText(model.getLeaguename());
        holder.stardistance.setText(model.getDistance());
        holder.star_avgspeed.setText(model.getAvgspeed());
        holder.stareltime.setText(model.getTime());
        Glide.with(context).load(model.getProfile_image()).apply(myOptions).into(holder.winner_img);
        // Trimmed once and reused for both cover loads; a null cover image throws here.
        final String coverImage = model.getCover_imgae().trim();

        // A custom target makes the loaded drawable the background of main_view instead of an
        // image. onLoadCleared removes that background, so a recycled row does not keep the
        // previous card's cover.
        Glide.with(context).load(coverImage).into(new ViewTarget<LinearLayout, Drawable>(holder.main_view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                holder.main_view.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                holder.main_view.setBackground(null);
            }
        });

        holder.tv_like_count.setText(model.getLikeCount());
        holder.tv_comment_count.setText(model.getCommentCount());
        // These values are captured at bind time for the click listeners below.
        final String activityID = model.getId();
        final String activityMode = model.getActivityMode();
        final boolean issame = model.isShareshow();

        // The match ignores case, so "starsofmonth" also selects the image-only layout.
        if (model.getActivityMode().equalsIgnoreCase("Starsofmonth")){
            holder.ll_starsofmonth.setVisibility(View.VISIBLE);
            holder.relativeLayout.setVisibility(View.GONE);
            Glide.with(context).load(coverImage).apply(myOptions2).into(holder.ivstarsmonth);
        }else {
            holder.ll_starsofmonth.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.VISIBLE);
        }

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stamp has one-second resolution, so two shares within the same second
                // produce the same file name. FileOutputStream then overwrites the earlier file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                String currentDateandTime = sdf.format(new Date());

                // When either permission is missing, this tap only asks for it, and nothing is
                // saved; the user must tap again after granting.
                if (!isPermissionAllowed()){
                    requestPermission();
                }else {
                    // Captures whichever view this card mode shows, so the shared image matches
                    // what is on screen.
                    if (activityMode.equalsIgnoreCase("Starsofmonth")) {
                        myBitmap = getBitmapFromView(holder.ivstarsmonth);
                    }else {
                        myBitmap = getBitmapFromView(holder.relativeLayout);
                    }

                    String fileName = "share_" + currentDateandTime + ".png";


                    try {
                        // saveImage catches its own write errors; this catch covers the
                        // IOException in its signature.
                        if (myBitmap !=null){
                            saveImage(myBitmap, fileName);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            }
        });

        holder.img_like.setColorFilter(context.getResources().getColor(R.color.colorDarkLight));
        // A liked card shows img_unlike, so the next tap undoes the like; otherwise img_like is
        // shown.
        if (model.getLikedbyme().trim().equals("1"))
        {
            holder.img_like.setVisibility(View.GONE);
            holder.img_unlike.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_like.setVisibility(View.VISIBLE);
            holder.img_unlike.setVisibility(View.GONE);
        }

        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("activityID",activityID);
                // The comment screen receives an empty challengeID for star cards.
                intent.putExtra("challengeID","");
                context.startActivity(intent);
            }
        });



        rider_id = PrefController.loadPreferences("riderID", "", context);

        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For cards with the share flag set, both icons only open the liked-names list and
                // never change the like.
                if(issame==true)
                {
                    PrefController.savePrefs("activityID", activityID,context);
                    Intent intent = new Intent(context, LikedNameActivity.class);
                    context.startActivity(intent);
                }
                else
                {
                    if (clicked) {
                        clicked = false;
                        // The count is parsed from the text view, not from the model, so text that
                        // is not an integer throws NumberFormatException. For example, "4" becomes
                        // "5".
                        int count = Integer.parseInt(holder.tv_like_count.getText().toString());
                        count = count + 1;
                        holder.tv_like_count.setText("" + count);
                        // Replaces the list entry with count and likedbyme "1" but does not notify
                        // the adapter; the row keeps the views changed here until it is rebound.
                        updateStarlike(position, list, model, String.valueOf(count), "1");

                        holder.img_unlike.setVisibility(View.VISIBLE);
                        holder.img_like.setVisibility(View.GONE);
                        // Sends like "1" and report "0". The "like" action and the empty challenge
                        // id are passed in but never added to the request.
                        sendLikeDataToServer(rider_id, activityID, "1", "0", "like", "");

                    }
                }
            }
        });

        holder.img_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(issame==true)
                {
                    PrefController.savePrefs("activityID", activityID,context);
                    Intent intent = new Intent(context, LikedNameActivity.class);
                    context.startActivity(intent);
                }
                else
                {
                    if (clicked) {
                        clicked = false;
                        // The count is not bounded below, so "0" becomes "-1".
                        int count = Integer.parseInt(holder.tv_like_count.getText().toString());
                        count = count - 1;
                        updateStarlike(position, list, model, String.valueOf(count), "0");
                        holder.tv_like_count.setText("" + count);
                        holder.img_unlike.setVisibility(View.GONE);
                        holder.img_like.setVisibility(View.VISIBLE);
                        // Sends like "0" to withdraw the like; the on-screen count and icons are
                        // already changed before the server answers.
                        sendLikeDataToServer(rider_id, activityID, "0", "0", "unlike", "");

                    }
                }
            }
        });


        // Unlike the icons, this area always opens the liked-names list, whatever the share flag
        // is.
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked-names screen gets the activity id through preferences rather than an
                // intent extra.
                PrefController.savePrefs("activityID", activityID,context);
                Intent intent = new Intent(context, LikedNameActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every view once per inflated card, so binding only sets content and listeners.
     */
    public class Myholder extends RecyclerView.ViewHolder {
        TextView date,firstname,lastname,leaguename,stardistance,star_avgspeed,stareltime,tv_like_count,tv_comment_count;
        ImageView winner_img,img_like,img_unlike,ivstarsmonth;
        LinearLayout main_view,ll_share,linear_like,ll_comment,ll_starsofmonth;
        RelativeLayout relativeLayout;


        public Myholder(@NonNull View itemView) {
            super(itemView);

            this.date = (TextView) itemView.findViewById(R.id.date);
            this.firstname = (TextView) itemView.findViewById(R.id.firstname);
            this.lastname = (TextView) itemView.findViewById(R.id.lastname);
            this.leaguename = (TextView) itemView.findViewById(R.id.leaguename);
            this.stardistance = (TextView) itemView.findViewById(R.id.stardistance);
            this.star_avgspeed = (TextView) itemView.findViewById(R.id.star_avgspeed);
            this.stareltime = (TextView) itemView.findViewById(R.id.stareltime);
            this.winner_img = (ImageView) itemView.findViewById(R.id.winner_img);
            this.ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            this.main_view = (LinearLayout) itemView.findViewById(R.id.main_view);
            this.img_like = (ImageView) itemView.findViewById(R.id.img_like);
            // The unlike icon uses the view id img_un_like.
            this.img_unlike = (ImageView) itemView.findViewById(R.id.img_un_like);
            this.linear_like = (LinearLayout) itemView.findViewById(R.id.linear_like);
            this.tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
            this.ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            this.tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            this.relativeLayout = itemView.findViewById(R.id.relativeLayout);
            this.ivstarsmonth = itemView.findViewById(R.id.ivstarsmonth);
            this.ll_starsofmonth = itemView.findViewById(R.id.ll_starsofmonth);
        }
    }

    /**
     * Returns true only when both the read and the write storage permissions are granted.
     */
    private boolean isPermissionAllowed(){
        int firstPermissionResult = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)){
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Asks for both permissions together with request code 10; the result goes to the hosting
        // Activity's onRequestPermissionsResult. A context that is not an Activity throws
        // ClassCastException here.
        ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},10);
    }

    /**
     * Sizes the bitmap from the view's measured size, so the view must already be laid out; a
     * width or height of 0 makes createBitmap throw. It paints the view's background, or white
     * when there is none, and then the view on top.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Compresses to PNG, which ignores the quality value of 80. It writes the bytes to the named
     * file under /sdcard/LifeCykul/SharedImages and hands that file to openScreenshot.
     */
    public void saveImage(Bitmap myBitmap,String filename) throws IOException {
        File dr = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.PNG, 80, bytes);
        if (!dr.exists())
        {
            // mkdirs also creates any missing parent folders.
            new File("/sdcard/LifeCykul/SharedImages/").mkdirs();
        }
        File f = new File(new File("/sdcard/LifeCykul/SharedImages/"), filename);

        try {

            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            openScreenshot(f);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Uri uri;
        // From API 24 on, a content URI comes from FileProvider, whose authority must match the
        // provider declared in the manifest; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        }
        else {
            uri = Uri.fromFile(imageFile);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Grants the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        // The image reaches the chosen app through EXTRA_STREAM, typed as image/png.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/png");
        context.startActivity(Intent.createChooser(intent, "Choose an app"));
    }



    /**
     * Only rider_id, activityID, like and report go into the POST body; action and challegeID are
     * accepted but never sent.
     */
    private void sendLikeDataToServer(final String rider_id, final String activityID, final String like, final String report, final String action, final String challegeID) {
        if(Utils.isNetConnected(context)) {
            if (requestQueue == null) {
                // Built from the application context, so the static queue holds no reference to an
                // Activity.
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/webservice/V3.1.2/likeandComment.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The flag is reset before parsing, so taps unblock even when the response is
                    // not valid JSON.
                    clicked = true;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys are required; if either is missing, a JSONException is printed
                        // and no toast is shown.
                        String result = jsonObject.getString("resultStatus");
                        String resultStatus = jsonObject.getString("reportStatus");

                        if (result.equalsIgnoreCase("true")) {
                            clicked = true;
                        } else {
                            // Any result other than "true" shows the server's reportStatus text;
                            // the count already changed on screen stays as it is.
                            Toast.makeText(context, resultStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the flag is reset and a generic message is
                    // shown; the on-screen change is not rolled back.
                    clicked = true;
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    java.util.Map<String, String> map = new HashMap<>();
                    map.put("rider_id", rider_id);
                    map.put("activityID", activityID);
                    map.put("like", like);
                    map.put("report", report);
                    Log.d("likeparams", "" + map);
                    return map;
                }
            };
            requestQueue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            request.setShouldCache(false);
        }else{
            // With no connection the request is skipped, taps are unblocked and a dialog is shown;
            // the on-screen count change remains.
            clicked = true;
            Utils.showDialog(context);
        }
    }

    /**
     * Builds a fresh StarModel from the old one with the new count and liked value, then replaces
     * the entry at position in orglist without notifying the adapter. Fields it does not copy
     * (position, back_image, stardate, name, tabtext) keep their defaults in the new entry.
     */
    public void updateStarlike(int position, List<StarModel> orglist, StarModel model, String count,String likebyme) {

        StarModel starModel = new StarModel();
        starModel.setCover_imgae(model.getCover_imgae());
        starModel.setDate(model.getDate());
        starModel.setProfile_image(model.getProfile_image());
        starModel.setFirstname(model.getFirstname());
        starModel.setLastname(model.getLastname());
        starModel.setLeaguename(model.getLeaguename());
        starModel.setDistance(model.getDistance());
        starModel.setAvgspeed(model.getAvgspeed());
        starModel.setTime(model.getTime());
        starModel.setLikedbyme(likebyme);
        starModel.setLikeCount(count);
        starModel.setCommentCount(model.getCommentCount());
        starModel.setId(model.getId());
        starModel.setRiderId(model.getRiderId());
        starModel.setShareshow(model.isShareshow());
        starModel.setActivityMode(model.getActivityMode());
        orglist.set(position, starModel);
    }
}
