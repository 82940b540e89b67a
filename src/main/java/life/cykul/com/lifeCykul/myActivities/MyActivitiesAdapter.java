/*
 * Shows a feed of MyRideModel entries as cards in a RecyclerView. Depending on each entry it shows
 * a fitness activity card, a board-game match card (carrom, chess or Ashta Chamma), a quiz card,
 * or a horizontal strip of aggregated activities run by BulkActivitiesAdapter. onBindViewHolder
 * resets the recycled holder's sections, fills the one it chose, then wires the like, comment,
 * report, share and open actions. A like changes the row at once, replaces the list entry through
 * updatedLikedDataToList and is posted to the server. The adapter-wide clicked flag blocks further
 * like or unlike taps until that request settles. Sharing either starts ShareActivity with the
 * ride's figures or renders the visible card to a PNG for the system share chooser.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.BarChart;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context is cast to Activity in onBindViewHolder and requestPermission, so the adapter has to
 * be built with an Activity context rather than an application context. Card and image taps go
 * back to the host through ViewInterface, and the join action through JoinInterface2.
 */
public class MyActivitiesAdapter extends RecyclerView.Adapter<MyActivitiesAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's own list reference, not a copy. updatedLikedDataToList replaces
     * elements in it in place, so the caller sees the new like state of a row after a tap.
     */
    ArrayList<MyRideModel> modelArrayList;
    int count=0;
    private int lastPosition = -1;
    /**
     * rider_id is filled from preferences by sendLikeDataToServerReport and read by that request's
     * parameters. Like requests use the holder's own rider_id field instead.
     */
    String rider_id,userid;
    /**
     * Guard shared by every row. A like or unlike tap goes ahead only while this is true and sets
     * it false before posting. sendLikeDataToServer sets it back to true on a response, on an
     * error and when offline, so only one like request runs at a time across the whole list.
     */
    public boolean clicked=true;
    /**
     * Set by every MyViewHolder constructor. A holder is always built before it is bound, so these
     * are ready when onBindViewHolder reads them. face and face1 style the Ashta Chamma and chess
     * cards, tf the carrom card and tfquiz the quiz card.
     */
    Typeface face,face1,tf,tfquiz;
    public JoinInterface2 joinInterface;
    /**
     * Crops images to fill their view and shows the placeholder drawable while loading and on
     * error. Most feed images, game backgrounds and the quiz background use it.
     */
    RequestOptions myOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder);
    /**
     * Same placeholder handling without centerCrop, so the image keeps its proportions inside the
     * view. It is used for a lone plank-style image and for the first image of a multi-image
     * plank-style set.
     */
    RequestOptions myOptions2 = new RequestOptions()
            .placeholder(R.drawable.placeholder1)
            .error(R.drawable.placeholder1);
    /**
     * Reassigned each time a report dialog opens. The radio listener and the submit handler read
     * it through this field, so they act on the text box of the dialog opened most recently.
     */
    EditText report_et;
    ViewInterface viewInterface;
    /**
     * Holds the card most recently rendered for sharing. Each share tap overwrites it before
     * saveImage writes it to a file.
     */
    Bitmap myBitmap;

    /**
     * Keeps the list and both callbacks. viewInterface gets card and image taps through
     * MyViewHolder.bind, and joinInterface is reached only through bind2.
     */
    public MyActivitiesAdapter(Context context, ArrayList<MyRideModel> modelArrayList, final JoinInterface2 joinInterface,ViewInterface viewInterface) {
        this.context = context;
        this.modelArrayList=modelArrayList;
        this.joinInterface = joinInterface;
        this.viewInterface=viewInterface;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates one layout that holds all card variants at once. onBindViewHolder
        // only toggles which sections show, which is why it has to reset them on every bind.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_activities_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(layoutView);
        return  myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Display width in pixels, used below to size each image view. One image gets the full
        // width and several images get the width minus 30 each.
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        myOptions.override(width, -1);
        // listeners created below capture this model and its values. A later like replaces the
        // list entry with a new object rather than changing this one, so these captured values
        // stay as they were at bind time.
        final MyRideModel myRideModel=modelArrayList.get(position);
        // Category picks the card family: activity (or blank), carrom, Chess or aggregatecards.
        // Any other value keeps the defaults set just below and only wires the shared listeners at
        // the end.
        final String category=myRideModel.getCategory().trim();
        final String ridedate=myRideModel.getRideDate();
        final String ridetime=myRideModel.getRideTime();
        final String activityID=myRideModel.getActivityID();
        final String access_type=myRideModel.getErrorText();
        final String avgspeed=myRideModel.getAvgSpeed();
        final String elapsetime=myRideModel.getElapsedTime();
        final String challengeID=myRideModel.getChallengeID();
        final String challengeName=myRideModel.getChallengeName();
        final String acessType=myRideModel.getAcessType();
        final String mapaccess=myRideModel.getMapAccess();
        final String dataaccess=myRideModel.getDataAccess();
        final String activity=myRideModel.getActivity();
        String tvnametext=myRideModel.getName();
        String activityName=myRideModel.getActivityName();
        String description=myRideModel.getDescription();
        String liked=myRideModel.getLiked();
        String likedcount=myRideModel.getLikeCount();
        String versus=myRideModel.getVersus();
        String goals=myRideModel.getGoals();
        String moves=myRideModel.getMoves();
        String oppriderid=myRideModel.getOppRiderID();
        String commentcount=myRideModel.getCommentCount();
        String reportcount=myRideModel.getReportCount();
        final boolean issame=myRideModel.isSame();
        // Starts empty, so categories other than activity pass an empty list to the share handler
        // through finalList.
        ArrayList<String> imgList=new ArrayList<>();

        // Activity base such as map, TimeBased or CountBased. It stays empty outside the activity
        // category, and the share handler tests it to pick a branch.
        String img_activity = "";

        // Defaults for a recycled holder: standalone card and its stats area shown, aggregated
        // strip and quiz card hidden. Each category branch then changes only the views it needs.
        holder.rv_bulactivities.setVisibility(View.GONE);
        holder.cardView.setVisibility(View.VISIBLE);
        holder.ll_view_clck.setVisibility(View.VISIBLE);
        holder.ll_quizcard.setVisibility(View.GONE);
        holder.ll_following.setVisibility(View.VISIBLE);

        if(category.equalsIgnoreCase("activity")||category.equalsIgnoreCase("")){
            // Upper-cased first letter of the rider name, shown as the avatar initial. The name
            // must not be empty here, or substring throws.
            String tvname=tvnametext.substring(0, 1).toUpperCase();
            img_activity=myRideModel.getActivityBase();

            // An empty challenge name leaves the view with whatever text it already had.
            if(!myRideModel.getChallengeName().equals("")){
                holder.tvchallengeName.setText(myRideModel.getChallengeName());
            }

            String calories=myRideModel.getCalories();
            imgList =myRideModel.getActivityimages();
            // An empty average speed is shown as 0.00. avgspeed itself is passed unchanged to the
            // stair-climbing and map branches, so an empty value shows as empty there.
            String avg_value = avgspeed;
            if (avg_value.length() == 0) {
                avg_value = "0.00";
            }

            // A recycled holder keeps the ImageViews added for its previous model, so both image
            // strips are emptied before new ones are added. The graph, source-app label, day and
            // date rows also start hidden, and the branches below turn them on.
            holder.ll_images.removeAllViews();
            holder.ll_images_plank.removeAllViews();
            holder.graphlayout.setVisibility(View.GONE);
            holder.import_app.setVisibility(View.GONE);
            holder.ll_day.setVisibility(View.GONE);
            holder.ll_date.setVisibility(View.GONE);
            // With no activity name or no image URLs, the whole image area is hidden and the loop
            // is skipped.
            if (activity.equals("")||imgList.size()==0){
                holder.ll_images.setVisibility(View.GONE);
                holder.ll_images_plank.setVisibility(View.GONE);
                holder.img_layout.setVisibility(View.GONE);
            }else {
                holder.img_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < imgList.size(); i++) {

                    // Plank, TimeBased, CountBased, Steps and histogram entries place a lone image
                    // in a separate container. On a 1080-pixel display, one image gets a 1080-wide
                    // view in ll_images_plank. Three images get three 1050-wide views in
                    // ll_images, the first loaded with myOptions2 and the others with myOptions.
                    if (activity.contains("Plank")||img_activity.equalsIgnoreCase("TimeBased")||img_activity.equalsIgnoreCase("CountBased")||activity.equalsIgnoreCase("Steps")||myRideModel.getTimelineCardType().equalsIgnoreCase("histogram")) {
                        if (imgList.size() == 1) {
                            holder.ll_images_plank.setVisibility(View.VISIBLE);
                            holder.ll_images.setVisibility(View.GONE);
                            // A single image means the loop runs once, so clearing here only
                            // repeats the reset above.
                            holder.ll_images_plank.removeAllViews();
                            ImageView imageView = new ImageView(context);
                            holder.ll_images_plank.addView(imageView);
                            imageView.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                            lp.setMargins(2, 0, 2, 0);
                            imageView.setLayoutParams(lp);
                            Glide.with(context).load(imgList.get(i)).apply(myOptions2).into(imageView);
                        } else {
                            holder.ll_images.setVisibility(View.VISIBLE);
                            holder.ll_images_plank.setVisibility(View.GONE);
                            ImageView imageView = new ImageView(context);
                            holder.ll_images.addView(imageView);
                            imageView.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width-30, LinearLayout.LayoutParams.MATCH_PARENT);
                            lp.setMargins(2, 0, 2, 0);
                            imageView.setLayoutParams(lp);

                            if (i == 0) {
                                Glide.with(context).load(imgList.get(i)).apply(myOptions2).into(imageView);
                            } else {
                                Glide.with(context).load(imgList.get(i)).apply(myOptions).into(imageView);
                            }
                        }
                    } else {
                            // All other activities put every image in ll_images: full width when
                            // there is one, width minus 30 when there are several, each cropped
                            // with myOptions.
                            holder.ll_images.setVisibility(View.VISIBLE);
                            holder.ll_images_plank.setVisibility(View.GONE);
                            ImageView imageView = new ImageView(context);
                            holder.ll_images.addView(imageView);
                            imageView.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams lp;
                            if (imgList.size() == 1) {
                                lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                            } else {
                                lp = new LinearLayout.LayoutParams(width-30, LinearLayout.LayoutParams.MATCH_PARENT);
                            }
                            lp.setMargins(2, 0, 2, 0);
                            imageView.setLayoutParams(lp);

                            Glide.with(context).load(imgList.get(i)).apply(myOptions).into(imageView);
                    }
                }
            }

            // A tap on either image strip forwards the model to the host through ViewInterface,
            // the same path a card tap takes.
            holder.ll_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.bind(myRideModel);
                }
            });
            holder.ll_images_plank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.bind(myRideModel);
                }
            });
            // liked is a string flag. 0 shows the like icon so a tap can like; any other value
            // shows the unlike icon so a tap can take the like back.
            if(liked.equalsIgnoreCase("0")){
                holder.img_unlike.setVisibility(View.GONE);
                holder.img_like.setVisibility(View.VISIBLE);
            }else {
                holder.img_unlike.setVisibility(View.VISIBLE);
                holder.img_like.setVisibility(View.GONE);
            }
            // An empty activity name hides the name and the More link. Otherwise More appears only
            // when there is a description to show.
            if(activityName.isEmpty()){
                holder.tv_activityName.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
            }else {
                holder.ll_activityName.setVisibility(View.VISIBLE);
                holder.tv_activityName.setVisibility(View.VISIBLE);
                holder.tv_activityName.setText(activityName);
                if(description.isEmpty()){
                    holder.tv_more.setVisibility(View.GONE);
                }else {
                    holder.tv_more.setVisibility(View.VISIBLE);
                }
            }
            // Activity names are matched case-insensitively in both short and long forms, such as
            // Walk and Walking. Other activities leave the icon view unchanged.
            if (activity.equalsIgnoreCase("Walking")||activity.equalsIgnoreCase("Walk")){
                holder.img_activity.setImageResource(R.drawable.activity_walk);
            }else if(activity.equalsIgnoreCase("Cycling")||activity.equalsIgnoreCase("Cycle")){
                holder.img_activity.setImageResource(R.drawable.activity_cycle);
            }else if(activity.equalsIgnoreCase("Running")||activity.equalsIgnoreCase("Run")){
                holder.img_activity.setImageResource(R.drawable.activity_run);
            }else if (activity.contains("Plank")||img_activity.equalsIgnoreCase("TimeBased")){
                holder.img_activity.setImageResource(R.drawable.plank_icon);
            }else if (activity.equalsIgnoreCase("Stair Climbing")){
                holder.img_activity.setImageResource(R.drawable.stair_climbing_icon);
            }

            // More shows the full description text in a plain dialog that has a single OK button.
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(description);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            });

            // aiFlag 1 and 2 take different banner titles from stored preferences. Any other
            // non-null value hides the banner, and a null flag leaves the banner as it was.
            if(myRideModel.getAiFlag()!= null) {
                if (myRideModel.getAiFlag().equalsIgnoreCase("1")) {
                    holder.flag.setText(PrefController.loadPreferences("flagtitle", "", context));
                    holder.flaglayout.setVisibility(View.VISIBLE);
                } else if (myRideModel.getAiFlag().equalsIgnoreCase("2")) {
                    holder.flag.setText(PrefController.loadPreferences("flagDuptitle", "", context));
                    holder.flaglayout.setVisibility(View.VISIBLE);
                } else {
                    holder.flaglayout.setVisibility(View.GONE);
                }
            }
            holder.flaginfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flag 1 shows the stored flag description. Every other value, including 2,
                    // shows the duplicate description. The dialog's own close icon dismisses it,
                    // and a tap outside also cancels it.
                    String descriptionText="";
                    if(myRideModel.getAiFlag().equalsIgnoreCase("1")) {
                        descriptionText = PrefController.loadPreferences("flagdescription", "", context);
                    }else {
                        descriptionText = PrefController.loadPreferences("flagDupdescription", "", context);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_donation_info, null);
                    builder.setView(dialogView);
                    TextView description = (TextView) dialogView.findViewById(R.id.textdata);
                    ImageView ok = (ImageView) dialogView.findViewById(R.id.close);
                    description.setText(descriptionText);
                    final AlertDialog dialog = builder.create();
                    // Transparent window background, so only what the inflated dialog layout draws
                    // is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    dialog.show();
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

            holder.ridedate.setText(ridedate);

            holder.tv_avgValue.setText(avg_value);
            holder.timevalues.setText(ridetime);
            holder.eltime.setText(elapsetime);
            // Default label. The map-style branch below replaces it with Moving Time.
            holder.tv_elapse_time.setText("Elapsed Time");

            holder.tv_name.setText(tvnametext);
            holder.tv_profile_name.setText(tvname);

            holder.tv_like_count.setText(likedcount);
            holder.tv_comment_count.setText(commentcount);
            holder.carrom_layout.setVisibility(View.GONE);


            String dist = myRideModel.getDistance();
            holder.distance.setText(dist);


            // On the user's own entries, share appears when there are images and report appears
            // when there are none. Other riders' entries always offer report.
            if (issame) {
                if(imgList.size()>0){
                    holder.ll_share.setVisibility(View.VISIBLE);
                    holder.ll_report.setVisibility(View.GONE);
                }else {
                        holder.ll_share.setVisibility(View.GONE);
                        holder.ll_report.setVisibility(View.VISIBLE);
                    }
            } else {
                holder.ll_report.setVisibility(View.VISIBLE);
                holder.ll_share.setVisibility(View.GONE);
            }
            // Time- and count-based entries hide distance, speed and elapsed time and show a
            // duration. Surya Namaskar and Push-Ups reach this branch only through a TimeBased or
            // CountBased base. They reuse the distance slot for pace with a per-set or per-push-up
            // unit, and the duration slot for the set count.
            if (activity.contains("Plank")||img_activity.equalsIgnoreCase("TimeBased")||img_activity.equalsIgnoreCase("CountBased")) {
                holder.ll_plank.setVisibility(View.VISIBLE);
                holder.ll_distance.setVisibility(View.GONE);
                holder.ll_avg_speed.setVisibility(View.GONE);
                holder.ll_el_time.setVisibility(View.GONE);
                holder.tv_duration.setText(elapsetime);
                holder.ll_astachamma.setVisibility(View.GONE);
                if (activity.equalsIgnoreCase("Surya Namaskar")) {
                    holder.textduration.setText("Sets");
                    holder.ll_el_time.setVisibility(View.VISIBLE);
                    holder.ll_distance.setVisibility(View.VISIBLE);
                    holder.tv_disatnce.setText("Pace");
                    holder.distance.setText(myRideModel.getPace());
                    holder.tv_km.setText("SEC/SET");
                    holder.tv_duration.setText(myRideModel.getSets());
                } else if (activity.equalsIgnoreCase("Push-Ups")) {
                    holder.textduration.setText("Push-Ups");
                    holder.ll_el_time.setVisibility(View.VISIBLE);
                    holder.ll_distance.setVisibility(View.VISIBLE);
                    holder.tv_disatnce.setText("Pace");
                    holder.distance.setText(myRideModel.getPace());
                    holder.tv_km.setText("SEC/PUSHUP");
                    holder.tv_duration.setText(myRideModel.getSets());
                } else {
                    holder.textduration.setText("Duration");
                }

            } else if (activity.equalsIgnoreCase("Stair Climbing")){
                // Stair climbing reuses the distance slot for step count without the km unit, and
                // the speed slot for step rate per minute.
                holder.ll_distance.setVisibility(View.VISIBLE);
                holder.ll_avg_speed.setVisibility(View.VISIBLE);
                holder.ll_el_time.setVisibility(View.VISIBLE);
                holder.tv_km.setVisibility(View.GONE);
                holder.tv_disatnce.setText("Steps");
                holder.tv_avg_speed.setText("Step Rate");
                holder.tv_avgValue.setText(avgspeed);
                holder.tv_kmh.setText(" Steps/Min");
                holder.ll_astachamma.setVisibility(View.GONE);

            } else if (activity.equalsIgnoreCase("Steps")){
                // Steps puts the step count in the speed slot and hides the speed unit. Histogram
                // cards replace elapsed time with the date and name the source app.
                holder.ll_distance.setVisibility(View.VISIBLE);
                holder.ll_avg_speed.setVisibility(View.VISIBLE);
                holder.ll_plank.setVisibility(View.GONE);
                holder.tv_km.setVisibility(View.VISIBLE);
                holder.tv_avg_speed.setText("Steps");
                holder.tv_avgValue.setText(myRideModel.getSteps());
                holder.distance.setText(myRideModel.getDistance());
                holder.tv_disatnce.setText("Distance");
                holder.tv_km.setText("Kms");
                holder.tv_kmh.setVisibility(View.GONE);
                if (myRideModel.getTimelineCardType().equalsIgnoreCase("histogram")){
                    holder.ll_date.setVisibility(View.VISIBLE);
                    holder.ll_el_time.setVisibility(View.GONE);
                    holder.histro_date.setText(ridedate);
                    holder.import_app.setVisibility(View.VISIBLE);
                    // syncType is trimmed and its first letter upper-cased, so phone becomes from
                    // Phone. An empty value hides the label.
                    String syncType=myRideModel.getSyncType().trim();
                    if (!syncType.isEmpty()){
                        syncType=syncType.substring(0, 1).toUpperCase() + syncType.substring(1);
                        holder.import_app.setText("from "+syncType);
                    }else {
                        holder.import_app.setVisibility(View.GONE);
                    }
                }else {
                    holder.ll_date.setVisibility(View.GONE);
                    holder.ll_el_time.setVisibility(View.VISIBLE);
                    holder.import_app.setVisibility(View.GONE);
                }
            }else if (activity.equalsIgnoreCase("Ashta Chamma")) {
                // Ashta Chamma reuses the carrom section in place of the standalone stats, with
                // black text and the face and face1 fonts.
                holder.ll_view_clck.setVisibility(View.GONE);
                holder.carrom_layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(myRideModel.getBackgroundImage().trim()).apply(myOptions).into(holder.iv_carrom_back);
                holder.tv_carrom_challenge_name.setTypeface(face);
                holder.tv_carrom_matchdate.setTypeface(face1);
                holder.tv_carrom_player1name.setTypeface(face1);
                holder.tv_carrom_player2name.setTypeface(face1);
                holder.tv_carrom_result.setTypeface(face1);
                holder.tv_carrom_player1score.setTypeface(face1);
                holder.tv_carrom_player2score.setTypeface(face1);
                holder.tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_carrom_challenge_name.setText(myRideModel.getChallengeName());
                holder.tv_carrom_matchdate.setText(myRideModel.getRideDate() + ", " + myRideModel.getRideTime());
                holder.tv_carrom_player1name.setText(myRideModel.getName().trim());
                holder.tv_carrom_player2name.setText(myRideModel.getOpponenetname().trim());
                holder.ll_carrom_upcoming.setVisibility(View.GONE);
                holder.tv_carrom_round_result.setVisibility(View.VISIBLE);
                holder.tv_carrom_round_result.setText(myRideModel.getRounds().trim());
                holder.tv_carrom_player1score.setVisibility(View.VISIBLE);
                holder.tv_carrom_player2score.setVisibility(View.VISIBLE);
                String my_moves = "";
                String opp_moves = "";
                // moves and goals are each two numbers joined by a dash, the user's first. A value
                // with no dash throws at index 1. With moves 12-9 and goals 3-2, player one shows
                // (12-3) and player two shows (9-2).
                String[] split_moves = moves.split("-");
                my_moves = split_moves[0];
                opp_moves = split_moves[1];
                String my_goalPoints = "";
                String opp_goalPoints = "";
                String[] goals_split = goals.split("-");
                my_goalPoints = goals_split[0];
                opp_goalPoints = goals_split[1];
                String player1_ashta = "";
                player1_ashta = "(" + my_moves + "-" + my_goalPoints + ")";
                if (player1_ashta.isEmpty()) {
                    player1_ashta = "0";
                }
                String player2_ashta = "";
                player2_ashta = "(" + opp_moves + "-" + opp_goalPoints + ")";
                if (player2_ashta.isEmpty()) {
                    player2_ashta = "0";
                }
                holder.tv_carrom_player1score.setText(player1_ashta);
                holder.tv_carrom_player2score.setText(player2_ashta);
                holder.tv_carrom_result.setText(myRideModel.getMatchResult().trim());

                // A blank profile URL shows the default user icon. Otherwise Glide loads it with
                // the shared profile options from ProfileOptionglide.
                String iv_player1profile_pic = myRideModel.getProfileIcon().trim();
                String iv_player2profile_pic = myRideModel.getOpponentprofile().trim();
                if (iv_player1profile_pic != null) {
                    if (iv_player1profile_pic.equalsIgnoreCase("") && iv_player1profile_pic.isEmpty()) {
                        holder.iv_carrom_player1.setImageResource(R.drawable.ic_user);
                    } else {
                        Glide.with(context).load(iv_player1profile_pic).
                                apply(ProfileOptionglide.profile_myOptions).into(holder.iv_carrom_player1);
                    }
                } else {
                    holder.iv_carrom_player1.setImageResource(R.drawable.ic_user);
                }

                if (iv_player2profile_pic != null) {
                    if (iv_player2profile_pic.equalsIgnoreCase("") && iv_player2profile_pic.isEmpty()) {
                        holder.iv_carrom_player2.setImageResource(R.drawable.ic_user);
                    } else {
                        Glide.with(context).load(iv_player2profile_pic).
                                apply(ProfileOptionglide.profile_myOptions).into(holder.iv_carrom_player2);
                    }
                } else {
                    holder.iv_carrom_player2.setImageResource(R.drawable.ic_user);
                }

                holder.tv_like_count.setText(likedcount);
                // Game cards test for liked equal to 1, while the activity card above tests for 0.
                // The two agree only while the flag is 0 or 1.
                if (liked.equals("1")){
                    holder.img_like.setVisibility(View.GONE);
                    holder.img_unlike.setVisibility(View.VISIBLE);
                }else{
                    holder.img_like.setVisibility(View.VISIBLE);
                    holder.img_unlike.setVisibility(View.GONE);
                }
                holder.tv_comment_count.setText(commentcount);

                // On game cards the owner can share and other riders can report, whether or not
                // images exist.
                if (issame){
                    holder.ll_share.setVisibility(View.VISIBLE);
                    holder.ll_report.setVisibility(View.GONE);
                }else {
                    holder.ll_report.setVisibility(View.VISIBLE);
                    holder.ll_share.setVisibility(View.GONE);
                }

            }else if (activity.equalsIgnoreCase("Quiz")) {
                // The quiz card replaces the follow section and the image strip but keeps the
                // stats area visible beneath it.
                holder.ll_quizcard.setVisibility(View.VISIBLE);
                holder.ll_following.setVisibility(View.GONE);
                holder.ll_view_clck.setVisibility(View.VISIBLE);
                holder.img_layout.setVisibility(View.GONE);
                holder.ll_astachamma.setVisibility(View.GONE);
                holder.carrom_layout.setVisibility(View.GONE);
                holder.tv_leaguename.setTypeface(tfquiz);
                holder.tv_tests.setTypeface(tfquiz);
                holder.tv_percentage.setTypeface(tfquiz);
                holder.tv_thistime.setTypeface(tfquiz);
                holder.tv_lifetime.setTypeface(tfquiz);
                holder.tv_maintext.setTypeface(tfquiz);

                List<String> imgArrayList=new ArrayList<String>();
                // activityImage is a comma-separated list of URLs: background first, then league
                // icon, then meter. Entries past the third are ignored. Views with no entry keep
                // their previous image, so a,b loads only the background and the league icon.
                String imgurl=myRideModel.getActivityImage().trim();
                String[] splitarray=imgurl.split(",");
                imgArrayList=new ArrayList<String>(Arrays.asList(splitarray));
                for(int imgCount=0;imgCount<imgArrayList.size();imgCount++){
                    if(imgCount==0){
                        Glide.with(context).load(imgArrayList.get(imgCount)).apply(myOptions).into(holder.iv_quizback);
                    }else if(imgCount==1) {
                        Glide.with(context).load(imgArrayList.get(imgCount)).into(holder.iv_leagueicon);
                    }else if(imgCount==2) {
                        Glide.with(context).load(imgArrayList.get(imgCount)).into(holder.iv_meter);
                    }
                }

                // The quiz reuses generic model fields. name holds the league, matchResult the
                // headline, myScore the number of tests taken, pace the overall percentage,
                // oppScore this test's percentage and sets the full-module percentage.
                holder.tv_leaguename.setText(myRideModel.getName().trim());
                holder.tv_maintext.setText(myRideModel.getMatchResult().trim());
                holder.tv_tests.setText("Tests taken so far: "+myRideModel.getMyScore().trim());
                holder.tv_percentage.setText(myRideModel.getPace().trim()+"%");
                holder.tv_thistime.setText("This test: "+myRideModel.getOppScore().trim()+"%");
                holder.tv_lifetime.setText("Full Module: "+myRideModel.getSets().trim()+"%");

            }else {
                // All remaining activities, such as map-based walks, runs and rides. Histogram
                // cards show weekday and date in place of speed and time. Other cards show average
                // speed in km/h and label the time Moving Time.
                if (myRideModel.getTimelineCardType().equalsIgnoreCase("histogram") || activity.equalsIgnoreCase("histogram")) {
                    holder.ll_day.setVisibility(View.VISIBLE);
                    holder.ll_date.setVisibility(View.VISIBLE);
                    holder.ll_avg_speed.setVisibility(View.GONE);
                    holder.ll_el_time.setVisibility(View.GONE);
                    String date = ridedate;
                    holder.histro_date.setText(ridedate);

                    holder.tv_disatnce.setText("Distance");
                    holder.tv_km.setText("Kms");

                    // The ride date has to match dd-MMM-yy. It is formatted with EEEE into the
                    // full weekday name in the default locale. A date that fails to parse leaves
                    // histro_day with its earlier text.
                    DateFormat format = new SimpleDateFormat("dd-MMM-yy");
                    Date dates = null;
                    try {
                        dates = format.parse(date);
                        DateFormat dateFormat = new SimpleDateFormat("EEEE");
                        String dayofWeekName = dateFormat.format(dates);
                        holder.histro_day.setText(dayofWeekName);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                } else {
                    holder.ll_day.setVisibility(View.GONE);
                    holder.ll_date.setVisibility(View.GONE);
                    holder.ll_avg_speed.setVisibility(View.VISIBLE);
                    holder.ll_el_time.setVisibility(View.VISIBLE);
                    holder.tv_disatnce.setText("Distance");
                    holder.tv_avg_speed.setText("Avg Speed");
                    holder.tv_avgValue.setText(avgspeed);
                    holder.tv_kmh.setText(" KM/H");
                    holder.tv_elapse_time.setText("Moving Time");
                }

                // Same source-app label as the Steps branch: first letter upper-cased, hidden when
                // empty.
                String syncType=myRideModel.getSyncType().trim();
                if (!syncType.isEmpty()){
                    holder.import_app.setVisibility(View.VISIBLE);
                    syncType=syncType.substring(0, 1).toUpperCase() + syncType.substring(1);
                    holder.import_app.setText("from "+syncType);
                }else {
                    holder.import_app.setVisibility(View.GONE);
                }
                // Set after the branch above, so Kms and a visible distance row apply to histogram
                // and normal cards alike.
                holder.tv_km.setText("Kms");
                holder.tv_km.setVisibility(View.VISIBLE);
                holder.ll_plank.setVisibility(View.GONE);
                holder.ll_distance.setVisibility(View.VISIBLE);
                holder.ll_astachamma.setVisibility(View.GONE);
            }

        } else if(category.equalsIgnoreCase("carrom")){
            // Carrom cards use white text and the tf font. Fixture cards show the round and result
            // text without scores. Result cards show both scores and the result.
            holder.ll_view_clck.setVisibility(View.GONE);
            holder.carrom_layout.setVisibility(View.VISIBLE);
            Glide.with(context).load(myRideModel.getBackgroundImage().trim()).apply(myOptions).into(holder.iv_carrom_back);
            holder.tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_result.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_carrom_result.setTextColor(context.getResources().getColor(R.color.white));

            holder.tv_carrom_challenge_name.setTypeface(tf);
            holder.tv_carrom_matchdate.setTypeface(tf);
            holder.tv_carrom_player1name.setTypeface(tf);
            holder.tv_carrom_player2name.setTypeface(tf);
            holder.tv_carrom_result.setTypeface(tf);
            holder.tv_carrom_player1score.setTypeface(tf);
            holder.tv_carrom_player2score.setTypeface(tf);
            holder.tv_carrom_result.setTypeface(tf);

            holder.tv_carrom_challenge_name.setText(myRideModel.getChallengeName());
            holder.tv_carrom_matchdate.setText(myRideModel.getRideDate()+", "+myRideModel.getRideTime());
            holder.tv_carrom_player1name.setText(myRideModel.getName().trim());
            holder.tv_carrom_player2name.setText(myRideModel.getOpponenetname().trim());
            if (myRideModel.getTimelineCardType().trim().equalsIgnoreCase("fixture")) {
                holder.ll_carrom_upcoming.setVisibility(View.VISIBLE);
                holder.tv_carrom_round_result.setVisibility(View.GONE);
                holder.tv_carrom_round.setText(myRideModel.getRounds().trim());
                holder.tv_carrom_player1score.setVisibility(View.GONE);
                holder.tv_carrom_player2score.setVisibility(View.GONE);
                holder.tv_carrom_round_result.setVisibility(View.GONE);
                holder.tv_carrom_result.setText(myRideModel.getMatchResult().trim());
                holder.tv_carrom_result.setVisibility(View.VISIBLE);

            } else if (myRideModel.getTimelineCardType().trim().equalsIgnoreCase("result")) {

                holder.ll_carrom_upcoming.setVisibility(View.GONE);
                holder.tv_carrom_round_result.setVisibility(View.VISIBLE);
                holder.tv_carrom_round_result.setText(myRideModel.getRounds().trim());
                holder.tv_carrom_player1score.setVisibility(View.VISIBLE);
                holder.tv_carrom_player2score.setVisibility(View.VISIBLE);
                holder.tv_carrom_result.setVisibility(View.VISIBLE);
                // A blank score from the server shows as 0 instead of an empty view.
                String carrom_myscore = myRideModel.getMyScore().trim();
                if (carrom_myscore.isEmpty()) {
                    carrom_myscore = "0";
                }
                String carrom_opscore = myRideModel.getOppScore().trim();
                if (carrom_opscore.isEmpty()) {
                    carrom_opscore = "0";
                }
                holder.tv_carrom_player1score.setText(carrom_myscore);
                holder.tv_carrom_player2score.setText(carrom_opscore);
                holder.tv_carrom_result.setText(myRideModel.getMatchResult().trim());
            }

            String iv_player1profile_pic = myRideModel.getProfileIcon().trim();
            String iv_player2profile_pic = myRideModel.getOpponentprofile().trim();
            if (iv_player1profile_pic != null) {
                if (iv_player1profile_pic.equalsIgnoreCase("") && iv_player1profile_pic.isEmpty()) {
                    holder.iv_carrom_player1.setImageResource(R.drawable.ic_user);
                }else {
                    Glide.with(context).load(iv_player1profile_pic).
                            apply(ProfileOptionglide.profile_myOptions).into(holder.iv_carrom_player1);                }
            } else {
                holder.iv_carrom_player1.setImageResource(R.drawable.ic_user);
            }

            if (iv_player2profile_pic != null) {
                if (iv_player2profile_pic.equalsIgnoreCase("") && iv_player2profile_pic.isEmpty()) {
                    holder.iv_carrom_player2.setImageResource(R.drawable.ic_user);
                }else {
                    Glide.with(context).load(iv_player2profile_pic).
                            apply(ProfileOptionglide.profile_myOptions).into(holder.iv_carrom_player2);                }
            } else {
                holder.iv_carrom_player2.setImageResource(R.drawable.ic_user);
            }

            holder.tv_like_count.setText(likedcount);
            if (liked.equals("1")){
                holder.img_like.setVisibility(View.GONE);
                holder.img_unlike.setVisibility(View.VISIBLE);
            }else{
                holder.img_like.setVisibility(View.VISIBLE);
                holder.img_unlike.setVisibility(View.GONE);
            }
            holder.tv_comment_count.setText(commentcount);

            if (issame){
                holder.ll_share.setVisibility(View.VISIBLE);
                holder.ll_report.setVisibility(View.GONE);
            }else {
                holder.ll_report.setVisibility(View.VISIBLE);
                holder.ll_share.setVisibility(View.GONE);
            }
        }else if(category.equalsIgnoreCase("Chess")){
            // Chess cards share the carrom section but use black text, the face and face1 fonts
            // and the vs logo, with colour-coded scores and an upcoming line taken from the
            // description.
            holder.ll_view_clck.setVisibility(View.GONE);
            holder.carrom_layout.setVisibility(View.VISIBLE);
            Glide.with(context).load(myRideModel.getBackgroundImage().trim()).apply(myOptions).into(holder.iv_carrom_back);
            holder.tv_carrom_challenge_name.setTypeface(face);
            holder.tv_carrom_matchdate.setTypeface(face1);
            holder.tv_carrom_player1name.setTypeface(face1);
            holder.tv_carrom_player2name.setTypeface(face1);
            holder.tv_carrom_result.setTypeface(face1);
            holder.tv_carrom_player1score.setTypeface(face1);
            holder.tv_carrom_player2score.setTypeface(face1);
            holder.tv_upcoming.setTypeface(face1);
            holder.tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_upcoming.setTextColor(context.getResources().getColor(R.color.black));
            holder.carrom_vs.setImageDrawable(context.getResources().getDrawable(R.drawable.vslogo));

            holder.tv_carrom_challenge_name.setText(myRideModel.getChallengeName());
            holder.tv_carrom_matchdate.setText(myRideModel.getRideDate()+", "+myRideModel.getRideTime());
            holder.tv_carrom_player1name.setText(myRideModel.getName().trim());
            holder.tv_carrom_player2name.setText(myRideModel.getOpponenetname().trim());
            holder.ll_carrom_upcoming.setVisibility(View.GONE);
            holder.tv_carrom_round.setVisibility(View.GONE);
            holder.tv_carrom_player1score.setVisibility(View.VISIBLE);
            holder.tv_carrom_player2score.setVisibility(View.VISIBLE);

            // Each score is coloured from its sign to the end: orange from a minus sign, the
            // primary colour from a plus sign, all black when neither is present. For example,
            // 1200+8 colours +8 and 1185-7 colours -7. The minus test runs first, so a score
            // holding both signs is coloured from its minus.
            String my_score=myRideModel.getMyScore();
            Spannable wordtoSpan = new SpannableString(my_score);
            if(my_score.contains("-")){
                wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),my_score.indexOf("-"),my_score.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if(my_score.contains("+")) {
                wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), my_score.indexOf("+"), my_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                //draw
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, my_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tv_carrom_player1score.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

            String opp_score=myRideModel.getOppScore();
            Spannable wordtoSpan2 = new SpannableString(opp_score);
            if(opp_score.contains("-")){
                wordtoSpan2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),opp_score.indexOf("-"),opp_score.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if(opp_score.contains("+")) {
                wordtoSpan2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), opp_score.indexOf("+"), opp_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                //draw
                wordtoSpan2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, opp_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tv_carrom_player2score.setText(wordtoSpan2, TextView.BufferType.SPANNABLE);
            holder.ll_carrom_upcoming.setVisibility(View.VISIBLE);
            String upcoming_text = myRideModel.getDescription();
            // The description is shown with its first letter upper-cased, so it must be non-empty
            // for substring.
            String capitalizedupcomingtext = upcoming_text.substring(0, 1).toUpperCase() + upcoming_text.substring(1);
            holder.tv_upcoming.setText(capitalizedupcomingtext);

            // An empty match result hides the result line. Otherwise it is shown trimmed.
            if(myRideModel.getMatchResult().equals("")){
                holder.tv_carrom_result.setVisibility(View.GONE);
            }else {
                holder.tv_carrom_result.setVisibility(View.VISIBLE);
                holder.tv_carrom_result.setText(myRideModel.getMatchResult().trim());
            }

            String iv_player1profile_pic = myRideModel.getProfileIcon().trim();
            String  iv_player2profile_pic = myRideModel.getOpponentprofile().trim();
            if (iv_player1profile_pic != null) {
                if (iv_player1profile_pic.equalsIgnoreCase("") && iv_player1profile_pic.isEmpty()) {
                    holder.iv_carrom_player1.setImageResource(R.drawable.ic_user);
                }else {
                    Glide.with(context).load(iv_player1profile_pic).
                            apply(ProfileOptionglide.profile_myOptions).into(holder.iv_carrom_player1);                }
            } else {
                holder.iv_carrom_player1.setImageResource(R.drawable.ic_user);
            }

            if (iv_player2profile_pic != null) {
                if (iv_player2profile_pic.equalsIgnoreCase("") && iv_player2profile_pic.isEmpty()) {
                    holder.iv_carrom_player2.setImageResource(R.drawable.ic_user);
                }else {
                    Glide.with(context).load(iv_player2profile_pic).
                            apply(ProfileOptionglide.profile_myOptions).into(holder.iv_carrom_player2);                }
            } else {
                holder.iv_carrom_player2.setImageResource(R.drawable.ic_user);
            }

            holder.tv_like_count.setText(likedcount);
            if (liked.equals("1")){
                holder.img_like.setVisibility(View.GONE);
                holder.img_unlike.setVisibility(View.VISIBLE);
            }else{
                holder.img_like.setVisibility(View.VISIBLE);
                holder.img_unlike.setVisibility(View.GONE);
            }
            holder.tv_comment_count.setText(commentcount);

            if (issame){
                holder.ll_share.setVisibility(View.VISIBLE);
                holder.ll_report.setVisibility(View.GONE);
            }else {
                holder.ll_report.setVisibility(View.VISIBLE);
                holder.ll_share.setVisibility(View.GONE);
            }
        }else if(category.equalsIgnoreCase("aggregatecards")){
            // This local list shadows the adapter's field only inside this branch. The first JSON
            // element is not turned into a row: it is handed to BulkActivitiesAdapter as
            // previousObj. Each later element becomes one MyRideModel in the horizontal strip.
            ArrayList<MyRideModel> modelArrayList=new ArrayList<>();
            holder.rv_bulactivities.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.GONE);
            try {
                JSONObject previousObj = new JSONObject();
                JSONArray objs = myRideModel.getAggregatedArray();
                // Every key read with getString, getInt or getJSONArray has to be present. A
                // missing key throws JSONException, the catch below logs it, and the strip gets no
                // new adapter on this bind.
                for (int j = 0; j < objs.length(); j++) {
                    JSONObject activityObj = objs.getJSONObject(j);
                    MyRideModel myRideModel1 = new MyRideModel();
                    if (j==0){
                        previousObj=activityObj;
                    }else {
                        myRideModel1.setSteps(activityObj.getString("pedSteps"));
                        myRideModel1.setProfileIcon(activityObj.getString("profileUrl"));
                        myRideModel1.setAvgSpeed(activityObj.getString("avgspeed"));
                        myRideModel1.setDistance(activityObj.getString("distance"));
                        myRideModel1.setRideDate(activityObj.getString("rideDate"));
                        myRideModel1.setRideTime(activityObj.getString("rideTime"));
                        myRideModel1.setActivityID(activityObj.getString("activityID"));
                        myRideModel1.setChallengeID(activityObj.getString("challengeID"));
                        myRideModel1.setElapsedTime(activityObj.getString("elapsedTime"));
                        myRideModel1.setAcessType(activityObj.getString("accessType"));
                        myRideModel1.setErrorText(activityObj.getString("errorText"));
                        myRideModel1.setMapAccess(activityObj.getString("mapRestrict"));
                        myRideModel1.setDataAccess(activityObj.getString("dataRestrict"));
                        myRideModel1.setActivity(activityObj.getString("activityMode"));
                        myRideModel1.setName(activityObj.getString("name"));
                        myRideModel1.setLikeCount(activityObj.getString("likeCount"));
                        myRideModel1.setLiked(String.valueOf(activityObj.getInt("likedbyme")));
                        myRideModel1.setCommentCount(activityObj.getString("commentCount"));
                        myRideModel1.setReportCount(activityObj.getString("reportCount"));
                        myRideModel1.setActivityName(activityObj.getString("activityName"));
                        myRideModel1.setDescription(activityObj.getString("description"));
                        myRideModel1.setChallengeName(activityObj.getString("ChallengeName"));
                        myRideModel1.setCalories(activityObj.getString("calories"));
                        myRideModel1.setMobilenumber(activityObj.getString("mobileNumber"));
                        // An entry counts as the user's own when its rider_id equals the stored
                        // riderID. The nested card uses this to choose share or report.
                        if (PrefController.loadPreferences("riderID", "", context).equalsIgnoreCase(activityObj.getString("rider_id"))) {
                            myRideModel1.setSame(true);
                        } else {
                            myRideModel1.setSame(false);
                        }
                        myRideModel1.setRiderID(activityObj.getString("rider_id"));
                        myRideModel1.setWebUrl(activityObj.getString("webUrl"));
                        myRideModel1.setMatchID(activityObj.getString("matchID"));

                        myRideModel1.setVersus(activityObj.getString("versus"));
                        myRideModel1.setOppRiderID(activityObj.getString("oppRiderID"));
                        myRideModel1.setGoals(activityObj.getString("goals"));
                        myRideModel1.setMoves(activityObj.getString("moves"));
                        myRideModel1.setMatchResult(activityObj.getString("matchResult"));
                        myRideModel1.setActivityBase(activityObj.getString("activityBased"));
                        myRideModel1.setPace(activityObj.getString("pace"));
                        myRideModel1.setSets(activityObj.getString("sets"));
                        // aiFlag and timelineCardType are optional and default to 0 and an empty
                        // string, so the nested card never reads a null flag or card type.
                        if (activityObj.has("aiFlag")) {
                            myRideModel1.setAiFlag(activityObj.getString("aiFlag"));
                        } else {
                            myRideModel1.setAiFlag("0");
                        }
                        // An empty image array still gives an empty list, so every nested model
                        // carries a non-null image list.
                        JSONArray images = activityObj.getJSONArray("activityImages");
                        ArrayList<String> imgUrls = new ArrayList<>();
                        if (images.length() > 0) {
                            Log.d("myAct", "" + images.length());
                            for (int i = 0; i < images.length(); i++) {
                                imgUrls.add(images.getString(i));
                            }
                            myRideModel1.setActivityimages(imgUrls);
                        }else {
                            myRideModel1.setActivityimages(imgUrls);
                        }

                        if (activityObj.has("timelineCardType")){
                            myRideModel1.setTimelineCardType(activityObj.getString("timelineCardType"));
                        }else {
                            myRideModel1.setTimelineCardType("");
                        }
                        modelArrayList.add(myRideModel1);
                    }
                }
                LinearLayoutManager linearLayoutManager;
                // The strip scrolls horizontally, one nested card per aggregated entry.
                linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                BulkActivitiesAdapter bulkActivitiesAdapter=new BulkActivitiesAdapter(context,modelArrayList,previousObj,"myActivities");
                holder.rv_bulactivities.setLayoutManager(linearLayoutManager);
                holder.rv_bulactivities.setAdapter(bulkActivitiesAdapter);
                holder.rv_bulactivities.setNestedScrollingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tapping the like area logs a ViewShabash event and opens the list of likers. activityID
        // is passed through preferences, not the intent.
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> eventPro = new HashMap<>();
                eventPro.put("ChallengeName", challengeID);
                eventPro.put("RiderId", holder.rider_id);
                eventPro.put("ActivityId", activityID);
                IxtelinSDK.logAppEvent("ViewShabash", eventPro);
                PrefController.savePrefs("activityID", activityID, context);
                Intent intent = new Intent(context, LikedNameActivity.class);
                context.startActivity(intent);
            }
        });
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen receives both IDs as intent extras.
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("activityID", activityID);
                intent.putExtra("challengeID", challengeID);
                context.startActivity(intent);
            }
        });

        // On the user's own entry the like icon opens the likers list. Otherwise it logs a Shabash
        // event and, when no like request is pending, likes at once: the count text is parsed and
        // incremented (4 becomes 5), the list entry is replaced, the icons are swapped, and then
        // the request is posted. The count text has to be a plain integer.
        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issame) {
                    HashMap<String, String> eventPro = new HashMap<>();
                    eventPro.put("ChallengeName", challengeID);
                    eventPro.put("RiderId", holder.rider_id);
                    eventPro.put("ActivityId", activityID);
                    IxtelinSDK.logAppEvent("ViewShabash", eventPro);
                    PrefController.savePrefs("activityID", activityID, context);
                    Intent intent = new Intent(context, LikedNameActivity.class);
                    context.startActivity(intent);
                } else {
                    HashMap<String, String> eventPro = new HashMap<>();
                    eventPro.put("ChallengeName", challengeID);
                    eventPro.put("RiderId", holder.rider_id);
                    eventPro.put("ActivityId", activityID);
                    IxtelinSDK.logAppEvent("Shabash", eventPro);

                    if (clicked){
                        clicked=false;
                        // This is the number currently on screen, not the model value captured at
                        // bind, so it reflects any earlier tap on this row.
                        int totalcount =Integer.parseInt(holder.tv_like_count.getText().toString())+1;
                        Log.e("addlike", "" + totalcount);
                        holder.tv_like_count.setText(totalcount+"");
                        // getAdapterPosition is read at tap time, so the replaced entry is the
                        // row's current position rather than the position it was bound at.
                        updatedLikedDataToList(holder.getAdapterPosition(), modelArrayList, myRideModel,String.valueOf(totalcount), "1");
                        holder.img_unlike.setVisibility(View.VISIBLE);
                        holder.img_like.setVisibility(View.GONE);
                        sendLikeDataToServer(holder.rider_id, activityID, "1", "0","like",holder,challengeID);

                    }

                }
            }
        });

        // Mirrors the like handler. The own entry opens the likers list without logging. Otherwise
        // the count drops by one (5 becomes 4), the entry is replaced with liked 0, and a like
        // value of 0 is posted.
        holder.img_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issame) {
                    PrefController.savePrefs("activityID", activityID, context);
                    Intent intent = new Intent(context, LikedNameActivity.class);
                    context.startActivity(intent);
                } else {
                    if(clicked){
                        clicked=false;
                        int totalcount =Integer.parseInt(holder.tv_like_count.getText().toString())-1;
                        updatedLikedDataToList(holder.getAdapterPosition(), modelArrayList, myRideModel,String.valueOf(totalcount), "0");
                        Log.e("unlike",""+totalcount);

                        holder.tv_like_count.setText(""+totalcount);
                        holder.img_unlike.setVisibility(View.GONE);
                        holder.img_like.setVisibility(View.VISIBLE);

                        sendLikeDataToServer(holder.rider_id, activityID, "0", "0","unlike",holder,challengeID);
                    }

                }
            }
        });

        // Formatted when the row is bound, not when share is tapped. It names the PNG that
        // saveImage writes.
        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
        // Final copies so the share listener can read the activity base and image list chosen
        // above.
        final String finalActivityBase = img_activity;
        final ArrayList<String> finalList = imgList;

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both storage permissions a tap only requests them. The user has to tap
                // share again after granting.
                if (!isPermissionAllowed()) {
                    // If permission is not enabled
                    requestPermission();
                } else {
                    // Branches are tested in order. Map-based entries and walks, runs, rides or
                    // stair climbs go to ShareActivity with distance, time and speed. Histogram
                    // cards are the exception and are rendered from the standalone card. contains
                    // matches short and long names alike, so Walk already covers Walking.
                    if (finalActivityBase.equalsIgnoreCase("map")||activity.contains("Walk")||activity.contains("Run")||activity.contains("Cycle")||activity.contains("Walking")||activity.contains("Running")||activity.contains("Cycling")||activity.contains("Stair Climbing")){
                        if (myRideModel.getTimelineCardType().equalsIgnoreCase("histogram") || activity.equalsIgnoreCase("histogram")){
                            // Renders the stats section as shown on screen, so the row must have
                            // been laid out and measured, or getBitmapFromView throws.
                            myBitmap = getBitmapFromView(holder.ll_view_clck);
                            String imgName = "share_" + timeStamp + ".png";
                            try {
                                if(myBitmap!=null){
                                    saveImage(myBitmap, imgName);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            Intent intent = new Intent(context, ShareActivity.class);
                            intent.putExtra("imageurl", finalList);
                            intent.putExtra("distance", myRideModel.getDistance());
                            intent.putExtra("eltime", myRideModel.getElapsedTime());
                            intent.putExtra("activity", activity);
                            intent.putExtra("avgSpeed", myRideModel.getAvgSpeed());
                            intent.putExtra("activityBase", finalActivityBase);
                            context.startActivity(intent);
                        }

                    } else if (finalActivityBase.equalsIgnoreCase("CountBased") || finalActivityBase.equalsIgnoreCase("TimeBased") || activity.contains("Plank")) {
                        // Time- and count-based entries reuse ShareActivity's distance extra for
                        // pace and its avgSpeed extra for sets.
                        Intent intent = new Intent(context, ShareActivity.class);
                        intent.putExtra("imageurl", finalList);
                        intent.putExtra("distance", myRideModel.getPace());
                        intent.putExtra("eltime", myRideModel.getElapsedTime());
                        intent.putExtra("activity", activity);
                        intent.putExtra("avgSpeed", myRideModel.getSets());
                        intent.putExtra("activityBase", finalActivityBase);
                        context.startActivity(intent);
                    } else if (activity.equalsIgnoreCase("Steps")) {
                        // Steps entries send the step count in the avgSpeed extra.
                        Intent intent = new Intent(context, ShareActivity.class);
                        intent.putExtra("imageurl", finalList);
                        intent.putExtra("distance", myRideModel.getDistance());
                        intent.putExtra("eltime", myRideModel.getElapsedTime());
                        intent.putExtra("activity", activity);
                        intent.putExtra("avgSpeed", myRideModel.getSteps());
                        intent.putExtra("activityBase", finalActivityBase);
                        context.startActivity(intent);
                    } else if (category.equalsIgnoreCase("carrom") || activity.equalsIgnoreCase("Ashta Chamma")||category.equalsIgnoreCase("Chess")) {
                        // Game entries render the match section that their card shows, instead of
                        // the standalone stats.
                        myBitmap = getBitmapFromView(holder.carrom_layout);
                        String imgName = "share_" + timeStamp + ".png";
                        try {
                            if(myBitmap!=null){
                                saveImage(myBitmap, imgName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if(activity.equalsIgnoreCase("Quiz")){
                        // Quiz entries render the quiz card section.
                        myBitmap = getBitmapFromView(holder.ll_quizcard);
                        String imgName = "share_" + timeStamp + ".png";
                        try {
                            if(myBitmap!=null){
                                saveImage(myBitmap, imgName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Anything not matched above renders the standalone stats section.
                        myBitmap = getBitmapFromView(holder.ll_view_clck);
                        String imgName = "share_" + timeStamp + ".png";
                        try {
                            if(myBitmap!=null){
                                saveImage(myBitmap, imgName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        holder.ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own entries only get a message. Other riders' entries log a Report event and
                // open a dialog with a list of reasons.
                if (issame) {
                    Toast.makeText(context, "you can't report your activity", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> eventPro = new HashMap<>();
                    eventPro.put("ChallengeName", challengeID);
                    eventPro.put("RiderId", holder.rider_id);
                    eventPro.put("ActivityId", activityID);
                    IxtelinSDK.logAppEvent("Report", eventPro);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogview = LayoutInflater.from(context).inflate(R.layout.report_alert, null);
                    builder.setView(dialogview);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Transparent window background, so only the report layout's own drawing
                        // shows.
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    report_et = dialogview.findViewById(R.id.et_report);
                    final RadioGroup radioGroup = dialogview.findViewById(R.id.r_report);
                    Button btn_submit = dialogview.findViewById(R.id.btn_submit);
                    RadioButton rb_other = dialogview.findViewById(R.id.rb_five);

                    // Choosing the fifth option shows the free-text box, and choosing any other
                    // option hides it.
                    rb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                report_et.setVisibility(View.VISIBLE);
                            } else {
                                report_et.setVisibility(View.GONE);
                            }
                        }
                    });

                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checked button decides the reason. The first four send their own
                            // label text and the fifth needs typed text. With nothing checked the
                            // id is -1, which matches no case, so the user is asked to choose.
                            int selectedID = radioGroup.getCheckedRadioButtonId();
                            String rBtn="";
                            RadioButton radioButton = (RadioButton) dialogview.findViewById(selectedID);
                            switch (selectedID) {
                                case R.id.rb_one:
                                    rBtn = radioButton.getText().toString();
                                    break;

                                case R.id.rb_two:
                                    rBtn = radioButton.getText().toString();
                                    break;

                                case R.id.rb_three:
                                    rBtn = radioButton.getText().toString();
                                    break;

                                case R.id.rb_four:
                                    rBtn = radioButton.getText().toString();
                                    break;

                                case R.id.rb_five:
                                    rBtn = "other";
                                    break;

                                default:
                                    rBtn = "none";
                            }
                            // Other with an empty text box puts focus and an error on the box and
                            // sends nothing. The dialog stays open.
                            if (rBtn.contentEquals("other")){
                                report_et.setVisibility(View.VISIBLE);
                                String report_text= report_et.getText().toString();
                                if (report_text.length() == 0) {
                                    report_et.requestFocus();
                                    report_et.setError("Please enter report");
                                }else {
                                    sendLikeDataToServerReport(activityID, "1",report_text,holder,alertDialog);
                                }
                            }else if (rBtn.contentEquals("none")){
                                Toast.makeText(context,"Please select report",Toast.LENGTH_LONG).show();
                            }else {
                                report_et.setVisibility(View.GONE);
                                sendLikeDataToServerReport(activityID, "1",rBtn,holder,alertDialog);
                            }
                        }
                    });


                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Waits 500 ms before forwarding the tapped card's model to the host through
                // ViewInterface. The Handler is created on the thread that delivers clicks, so the
                // call runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.bind(myRideModel);
                    }
                }, 500);
            }
        });


    }

    /**
     * Sharing goes ahead only when both read and write external-storage permissions are granted.
     */
    private boolean isPermissionAllowed() {
        int resultRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int resultWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (resultRead == PackageManager.PERMISSION_GRANTED && resultWrite == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // Requesting permission
    private void requestPermission() {
        // Request code 10 is what the host Activity's onRequestPermissionsResult receives for this
        // request.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    /**
     * Encodes the bitmap as PNG, makes sure the SharedImages folder exists, writes the file and
     * then opens the share chooser for it. PNG is lossless, so the quality of 100 does not change
     * the output. Write failures are caught and logged here, and the chooser opens only after a
     * successful write.
     */
    public void saveImage(Bitmap myBitmap, String imgName) throws IOException {

        File rootSdDirectory = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (!rootSdDirectory.exists()) {
            File new_folder = new File("/sdcard/LifeCykul/SharedImages/");
            new_folder.mkdirs();
        }
        File imdDirectory = new File(new File("/sdcard/LifeCykul/SharedImages/"), imgName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imdDirectory);
            fileOutputStream.write(bytes.toByteArray());
            fileOutputStream.close();
            openScreenshot(imdDirectory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Above Android 7.1 (N_MR1) the file is exposed through the FileProvider authority, which must
     * match a provider declared for the app. Older versions pass a plain file URI.
     */
    private void openScreenshot(File imdDirectory) {
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imdDirectory);
        }else{
            uri = Uri.fromFile(imdDirectory);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Lets the app picked in the chooser read the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        // The image reaches the receiving app through EXTRA_STREAM, and the type is set to
        // image/png.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/png");
        context.startActivity(Intent.createChooser(intent, "Choose an app"));
    }

    /**
     * Draws a view into a new ARGB bitmap at its measured size, with no background fill. Returns
     * null for a null view or when drawing throws, for example when the view is not yet measured
     * and a dimension is zero.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        try {
            if (v != null) {
                screenshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                v.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }

    /**
     * Unlike captureScreen, nothing is caught here, so an unmeasured view with zero width or
     * height makes createBitmap throw. The view's background is painted first, or white when it
     * has none, so transparent parts of the card come out opaque.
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
     * Posts a like value of 1 or 0, with report 0, for the activity and challenge as the given
     * rider. Each call builds its own Volley queue. clicked is set back to true on a response, on
     * an error and when offline, which releases the guard taken by the tap handlers. The row was
     * already changed before this call, and this method leaves it as it is whatever the result.
     */
    private void sendLikeDataToServer(final String rider_id, final String activityID, final String like, final String report, final String action, final MyViewHolder holder,final String challengeID) {
        if(Utils.isNetConnected(context)){
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    clicked=true;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys have to be present, or JSONException is thrown and only
                        // logged. A resultStatus other than true shows the server's reportStatus
                        // text as a toast.
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            clicked=true;

                        } else {

                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    clicked=true;
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends this map as form fields in the POST body.
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("challengeID", challengeID);
                    params.put("like", like);
                    params.put("report", report);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // A negative retry count means Volley makes no retry attempts, so a failed like is
            // reported once through the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        }else{
            // Offline, the guard is released at once and the shared no-network dialog from Utils
            // is shown.
            clicked=true;
            Utils.showDialog(context);
        }
    }

    /**
     * Sends report 1 with the chosen reason text as the stored rider, and shows a progress dialog
     * while the request runs. When resultStatus is true, the progress and report dialogs both
     * close and the server's message is shown. Otherwise only the message appears and the report
     * dialog stays open for another try.
     */
    private void sendLikeDataToServerReport(final String activityID, final String report, final String report_Text, final MyViewHolder holder, final AlertDialog alertDialog) {
        // Read into the adapter field just before the request, because getParams reads it through
        // that field.
        rider_id = PrefController.loadPreferences("riderID", "", context);
        if(Utils.isNetConnected(context)){
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            progressDialog.dismiss();
                            alertDialog.dismiss();
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("report", report);
                    params.put("reportText", report_Text);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // No retries, as with like requests, so a failed report shows the error toast once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        }else{
            // Offline, nothing is sent and the report dialog stays open behind the no-network
            // dialog.
            Utils.showDialog(context);
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry. An aggregatecards entry is a single row even though it shows
        // several nested cards.
        return modelArrayList.size();
    }

    /**
     * Holds every view of every card variant in the shared row layout, so onBindViewHolder can
     * show or hide sections without inflating again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ridedate,tv_avgValue,distance,tvchallengeName,timevalues,eltime,tv_profile_name,tv_name,tv_more,tv_like_count,tv_comment_count,
                tv_report_count,tv_activityName,tv_duration,  tv_disatnce,tv_km,tv_kmh,tv_avg_speed,tvcopms,
                tvmoves,tvgoals,tvmatchresult,textduration,tv_elapse_time,flag,import_app,histro_day,histro_date,tv_carrom_challenge_name,tv_carrom_round,
                tv_carrom_matchdate,tv_carrom_player1name,tv_carrom_player2name,tv_carrom_round_result,tv_carrom_player1score,tv_carrom_player2score,
                tv_carrom_result,tv_upcoming,tv_sno,tv_likeandunlike,tv_likeandunlike2,tv_leaguename,tv_tests,tv_percentage,tv_thistime,tv_lifetime,tv_maintext;
        CardView cardView;
        ImageView img_like,img_unlike, img_activity,comment_image,flaginfo,iv_graph_img,carrom_vs,iv_quizback,iv_leagueicon,iv_meter;
        String rider_id;
        CircleImageView iv_carrom_player1,iv_carrom_player2;
        LinearLayout ll_comment,ll_report,ll_plank,ll_distance,ll_avg_speed,ll_el_time, ll_images,
                ll_images_plank, img_layout,ll_share,ll_astachamma,linear_like,ll_activityName,
                ll_view_clck,flaglayout,ll_day,ll_date;
        RelativeLayout ll_following,carrom_layout;
        BarChart severityBarChart;
        RecyclerView rv_bulactivities;
        LinearLayout graphlayout,ll_carrom_upcoming;
        ImageView iv_carrom_back;
        RelativeLayout ll_quizcard;

        public MyViewHolder(View view) {
            super(view);
            // Loading the fonts here writes the adapter-level fields, so each new holder reloads
            // all four from assets.
            face = Typeface.createFromAsset(context.getAssets(), "fonts/AllerDisplay.ttf");
            face1 = Typeface.createFromAsset(context.getAssets(), "fonts/JosefinSans-Regular.ttf");
            tf=Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
            tfquiz=Typeface.createFromAsset(context.getAssets(), "fonts/Cuprum_Regular.ttf");

            ridedate=(TextView)view.findViewById(R.id.ridedateValue);
            tv_avgValue=(TextView)view.findViewById(R.id.avgValue);
            distance=(TextView)view.findViewById(R.id.distanceValue);
            tvchallengeName=(TextView) view.findViewById(R.id.tvchallengeName);
            cardView=(CardView)view.findViewById(R.id.cardview);
            timevalues=(TextView)view.findViewById(R.id.timeValue);
            eltime=(TextView)view.findViewById(R.id.eltime);
            tv_profile_name=(TextView)view.findViewById(R.id.tv_profile_name);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_more=(TextView)view.findViewById(R.id.tv_more);
            img_like=(ImageView)view.findViewById(R.id.img_like);
            img_unlike=(ImageView)view.findViewById(R.id.img_un_like);
            img_activity=(ImageView)view.findViewById(R.id.img_activity);
            tv_like_count=(TextView)view.findViewById(R.id.tv_like_count);
            tv_comment_count=(TextView)view.findViewById(R.id.tv_comment_count);
            comment_image=(ImageView)view.findViewById(R.id.comment_image);
            tv_report_count=(TextView)view.findViewById(R.id.tv_report_count);

            // The signed-in rider from preferences, captured when the holder is created. It is
            // used as the rider in event logs and like requests.
            rider_id=PrefController.loadPreferences("riderID", "", context);
            ll_activityName=(LinearLayout)view.findViewById(R.id.ll_ActivityName);
            tv_activityName=(TextView)view.findViewById(R.id.tv_activityname);
            tv_likeandunlike=(TextView)view.findViewById(R.id.like_tv);
            tv_likeandunlike2=(TextView)view.findViewById(R.id.likes_tv);
            linear_like=(LinearLayout)view.findViewById(R.id.linear_like);
            ll_view_clck=(LinearLayout) view.findViewById(R.id.ll_view_click);
            ll_comment=(LinearLayout)view.findViewById(R.id.ll_comment);
            ll_report=(LinearLayout)view.findViewById(R.id.ll_report);
            ll_plank=(LinearLayout)view.findViewById(R.id.ll_plank);
            ll_distance=(LinearLayout)view.findViewById(R.id.ll_distance);
            ll_avg_speed=(LinearLayout)view.findViewById(R.id.ll_avg_speed);
            ll_el_time=(LinearLayout)view.findViewById(R.id.ll_el_time);
            tv_duration=(TextView)view.findViewById(R.id.tv_duration);
            tv_disatnce=(TextView)view.findViewById(R.id.tv_distance);
            tv_km=(TextView)view.findViewById(R.id.tv_km);
            tv_kmh=(TextView)view.findViewById(R.id.tv_kmh);
            tv_avg_speed=(TextView)view.findViewById(R.id.tv_avg_speed);
            ll_images=(LinearLayout)view.findViewById(R.id.ll_images);
            ll_images_plank=(LinearLayout)view.findViewById(R.id.ll_images_plank);
            img_layout=(LinearLayout)view.findViewById(R.id.img_layout);
            ll_share=(LinearLayout)view.findViewById(R.id.ll_share);
            tvcopms=(TextView)view.findViewById(R.id.tvcopms);
            tvmoves=(TextView)view.findViewById(R.id.tvmoves);
            tvgoals=(TextView)view.findViewById(R.id.tvgoals);
            tvmatchresult=(TextView)view.findViewById(R.id.tvmatchresult);
            ll_astachamma=(LinearLayout)view.findViewById(R.id.ll_astachamma);
            ll_following=(RelativeLayout)view.findViewById(R.id.ll_following);
            textduration=(TextView)view.findViewById(R.id.textduration);
            tv_elapse_time=(TextView)view.findViewById(R.id.tv_elapse_time);
            flag=(TextView)view.findViewById(R.id.flag);
            flaglayout=(LinearLayout)view.findViewById(R.id.flaglayout);
            flaginfo=(ImageView)view.findViewById(R.id.flaginfo);
            severityBarChart=(BarChart)view.findViewById(R.id.severityBarChart);
            graphlayout=(LinearLayout)view.findViewById(R.id.graphlayout);
            import_app=(TextView)view.findViewById(R.id.import_app);
            ll_day=(LinearLayout)view.findViewById(R.id.ll_day);
            ll_date=(LinearLayout)view.findViewById(R.id.ll_date);
            histro_day=(TextView)view.findViewById(R.id.histro_day);
            histro_date=(TextView)view.findViewById(R.id.histro_date);
            iv_carrom_player1 = (CircleImageView) view.findViewById(R.id.iv_carrom_player1);
            iv_carrom_player2 = (CircleImageView) view.findViewById(R.id.iv_carrom_player2);
            tv_carrom_challenge_name = (TextView) view.findViewById(R.id.tv_carrom_challenge_name);
            tv_carrom_round = (TextView) view.findViewById(R.id.tv_carrom_round);
            tv_carrom_matchdate = (TextView) view.findViewById(R.id.tv_carrom_matchdate);
            tv_carrom_player1name = (TextView) view.findViewById(R.id.tv_carrom_player1name);
            tv_carrom_player2name = (TextView) view.findViewById(R.id.tv_carrom_player2name);
            carrom_layout = (RelativeLayout) view.findViewById(R.id.carrom_layout);
            ll_carrom_upcoming = (LinearLayout) view.findViewById(R.id.ll_carrom_upcoming);
            tv_carrom_round_result = (TextView) view.findViewById(R.id.tv_carrom_round_result);
            tv_carrom_player1score = (TextView) view.findViewById(R.id.tv_carrom_player1score);
            tv_carrom_player2score = (TextView) view.findViewById(R.id.tv_carrom_player2score);
            tv_carrom_result = (TextView) view.findViewById(R.id.tv_carrom_result);
            iv_carrom_back = (ImageView) view.findViewById(R.id.iv_carrom_back);
            iv_graph_img=(ImageView)view.findViewById(R.id.iv_graph_img);
            tv_upcoming = (TextView) view.findViewById(R.id.tv_upcoming);
            carrom_vs = (ImageView) view.findViewById(R.id.carrom_vs);
            rv_bulactivities = (RecyclerView) view.findViewById(R.id.rv_bulactivities);
            ll_quizcard=(RelativeLayout) view.findViewById(R.id.ll_quizcard);
            tv_leaguename = (TextView) view.findViewById(R.id.tv_leaguename);
            tv_tests = (TextView) view.findViewById(R.id.tv_tests);
            tv_percentage = (TextView) view.findViewById(R.id.tv_percentage);
            tv_thistime = (TextView) view.findViewById(R.id.tv_thistime);
            tv_lifetime = (TextView) view.findViewById(R.id.tv_lifetime);
            tv_maintext = (TextView) view.findViewById(R.id.tv_maintext);
            iv_quizback = (ImageView) view.findViewById(R.id.iv_quizback);
            iv_meter=(ImageView)view.findViewById(R.id.iv_meter);
            iv_leagueicon=(ImageView)view.findViewById(R.id.iv_leagueicon);
        }

        /**
         * Hands the tapped model to the host through ViewInterface. It is called for card and
         * image-strip taps.
         */
        public void bind(MyRideModel myRideModel) {
            viewInterface.ViewClick(myRideModel);
        }

        /**
         * Triggers the host's join callback. It carries no model.
         */
        public void bind2() {
            joinInterface.JoinClick();
        }

    }

    /**
     * Builds a new model from temp with the new like count and liked flag, copying the common
     * fields and then the fields each card family reads. Only fields copied here carry into the
     * new entry, so a field added to MyRideModel must be copied here to survive a like. The result
     * replaces the element at position, and the adapter is not notified because the caller already
     * updated the row's views.
     */
    public void updatedLikedDataToList(int position, List<MyRideModel> model, MyRideModel temp, String likedcount, String liked) {

        MyRideModel groupedList = new MyRideModel();

        groupedList.setCategory(temp.getCategory());
        groupedList.setAvgSpeed(temp.getAvgSpeed());
        groupedList.setDistance(temp.getDistance());
        groupedList.setRideDate(temp.getRideDate());
        groupedList.setRideTime(temp.getRideTime());

        groupedList.setActivityID(temp.getActivityID());
        groupedList.setChallengeID(temp.getChallengeID());
        groupedList.setElapsedTime(temp.getElapsedTime());
        groupedList.setAcessType(temp.getAcessType());
        groupedList.setErrorText(temp.getErrorText());
        groupedList.setMapAccess(temp.getMapAccess());
        groupedList.setDataAccess(temp.getDataAccess());
        groupedList.setActivity(temp.getActivity());
        groupedList.setName(temp.getName());

        groupedList.setLikeCount(likedcount);
        groupedList.setLiked(liked);
        groupedList.setCommentCount(temp.getCommentCount());
        groupedList.setReportCount(temp.getReportCount());
        groupedList.setActivityName(temp.getActivityName());
        groupedList.setDescription(temp.getDescription());
        groupedList.setChallengeName(temp.getChallengeName());
        groupedList.setSame(temp.isChecked());
        groupedList.setCalories(temp.getCalories());
        groupedList.setRiderID(temp.getRiderID());
        groupedList.setProfileIcon(temp.getProfileIcon());

        groupedList.setActivityimages(temp.getActivityimages());
        groupedList.setVersus(temp.getVersus());
        groupedList.setOppRiderID(temp.getOppRiderID());
        groupedList.setMoves(temp.getMoves());
        groupedList.setMatchResult(temp.getMatchResult());
        groupedList.setGoals(temp.getGoals());
        groupedList.setWebUrl(temp.getWebUrl());
        groupedList.setMatchID(temp.getMatchID());
        groupedList.setActivityBase(temp.getActivityBase());
        groupedList.setPace(temp.getPace());
        groupedList.setSets(temp.getSets());
        groupedList.setLevelHide(temp.getLevelHide());
        groupedList.setAiFlag(temp.getAiFlag());
        groupedList.setSyncType(temp.getSyncType());
        groupedList.setTimelineCardType(temp.getTimelineCardType());
        groupedList.setSteps(temp.getSteps());

        // Carrom and chess cards also need scores, opponent details, rounds, result, cover and
        // background images and join state.
        if (temp.getCategory().equalsIgnoreCase("carrom") || temp.getCategory().equalsIgnoreCase("Chess")) {
            groupedList.setOppRiderID(temp.getOppRiderID());
            groupedList.setMyScore(temp.getMyScore());
            groupedList.setOppScore(temp.getOppScore());
            groupedList.setOpponentprofile(temp.getOpponentprofile());
            groupedList.setOpponenetname(temp.getOpponenetname());
            groupedList.setRounds(temp.getRounds());
            groupedList.setMatchResult(temp.getMatchResult());
            groupedList.setCoverImg(temp.getCoverImg());
            groupedList.setJoined(temp.getJoined());
            groupedList.setBackgroundImage(temp.getBackgroundImage());

        } else if (temp.getActivity().equalsIgnoreCase("Quiz")) {
            groupedList.setActivityImage(temp.getActivityImage());
            groupedList.setMyScore(temp.getMyScore());
            groupedList.setOppScore(temp.getOppScore());
        }

        // Ashta Chamma is tested on its own, after the chain above, and copies the opponent,
        // rounds, result and background its card reads.
        if (temp.getActivity().equalsIgnoreCase("Ashta Chamma")) {
            groupedList.setOpponentprofile(temp.getOpponentprofile());
            groupedList.setOpponenetname(temp.getOpponenetname());
            groupedList.setRounds(temp.getRounds());
            groupedList.setMatchResult(temp.getMatchResult());
            groupedList.setBackgroundImage(temp.getBackgroundImage());
        }

        // position has to be a valid index. getAdapterPosition returns -1 while a row is being
        // removed, and set throws for that.
        model.set(position, groupedList);
    }

    /**
     * No-argument callback that the host implements, reached through MyViewHolder.bind2.
     */
    public interface JoinInterface2{
        void JoinClick();
    }
    /**
     * Receives the model of a tapped card or image strip, after a 500 ms delay for a card tap.
     */
    public interface ViewInterface {
        void ViewClick(MyRideModel myRideModel);
    }
}
