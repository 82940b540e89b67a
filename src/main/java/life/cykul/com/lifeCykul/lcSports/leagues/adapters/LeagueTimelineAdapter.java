/*
 * Binds a list of MyRideModel posts to RecyclerView rows, and the model's category string picks
 * each card's layout: an activity post, a stars-of-the-month post, a horizontal star list, or a
 * plain cover image. After addLoading, the last list entry is an empty placeholder that
 * getItemViewType turns into a progress row, and removeLoading takes it away again. Like, unlike
 * and report taps first update the visible row and the stored model, then post form data to a web
 * service through Volley. The adapter-wide clicked flag blocks a second like until the first
 * request finishes. Sharing either opens ShareActivity with the post's figures or renders a view
 * to a PNG file and hands it to the system share chooser.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.viewpager.widget.ViewPager;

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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.BaseViewHolder;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdaptermain;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.Star_timeline_Adapter;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.myActivities.LikedNameActivity;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ShareActivity;
import life.cykul.com.lifeCykul.sidemenu.PhotoFullPopupWindow;
import life.cykul.com.lifeCykul.starofday.StarModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each position is bound through BaseViewHolder.onBind, so each holder type does its own drawing;
 * the adapter only routes positions and holds the shared list, flags and network helpers.
 */
public class LeagueTimelineAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 0 marks the loading footer and 1 a content card. onCreateViewHolder inflates
     * progressbar_layout or leaguetimeline_adapter for them and returns null for any other value,
     * which getItemViewType never produces.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * The adapter keeps the caller's list by reference, not a copy, so it and the caller's list
     * change together; add, remove and the like handlers all write straight into it.
     */
    List<MyRideModel> mPostItems;
    ViewInterface viewInterface;
    String rider_id, pagetype;
    /**
     * Reassigned each time a report dialog opens; the radio-button and submit listeners of the
     * newest dialog reach its text box through this field.
     */
    EditText report_et;
    Bitmap myBitmap;   //for share screen View
    Context context;
    List<StarModel> starlist;
    /**
     * True between addLoading and removeLoading; while set, only the last position is rendered as
     * the progress footer instead of a card.
     */
    private boolean isLoaderVisible = false;
    /**
     * Shows the placeholder when a load fails and does not crop. It is used for cover images and
     * for the single or first image of timed, counted, step and histogram posts, so those keep
     * their full frame.
     */
    RequestOptions myOptions2 = new RequestOptions().error(R.drawable.placeholder);
    /**
     * Guards like and unlike taps across every row: a handler clears it before its optimistic
     * update, and sendLikeDataToServer sets it back on any reply, on a network error, or at once
     * when offline. Only one like or unlike request is therefore in flight for the whole list.
     */
    public boolean clicked = true;
    List<DataList> pageList = new ArrayList<>();
    /**
     * Center-crops and falls back to the placeholder. onBind calls override(w, -1) on this shared
     * field with the screen width before the avatar and multi-image loads use it.
     */
    RequestOptions myOptions = new RequestOptions().centerCrop().error(R.drawable.placeholder);



    /**
     * pagetype is compared with "friendpage" in onBind to hide the avatar. The context must be an
     * Activity: onBind casts it to read the screen width, and the permission code casts it to
     * request permissions.
     */
    public LeagueTimelineAdapter(List<MyRideModel> postItems, Context context, ViewInterface viewInterface, String pagetype) {
        mPostItems = postItems;
        this.context = context;
        this.viewInterface = viewInterface;
        this.pagetype = pagetype;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new FooterHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progressbar_layout, parent, false));
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.leaguetimeline_adapter, parent, false));
            default:
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer. For example, with 11 entries after addLoading,
        // position 10 is VIEW_TYPE_LOADING and positions 0 to 9 are cards.
        if (isLoaderVisible) {
            return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, but add, remove and the bind code call methods on
        // mPostItems directly.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    /**
     * Appends one entry and notifies only that inserted position, so existing rows are not
     * rebound.
     */
    public void add(MyRideModel response) {
        mPostItems.add(response);
        notifyItemInserted(mPostItems.size() - 1);
    }


    /**
     * Appends without any notify call, so the RecyclerView shows the new entries only after the
     * caller notifies it. The parameter shadows the field, which is why the field is written as
     * this.mPostItems.
     */
    public void addAll(List<MyRideModel> mPostItems) {

        this.mPostItems.addAll(mPostItems);

    }

    /**
     * indexOf matches by equals and removes the first hit; an item not in the list is ignored and
     * nothing is notified.
     */
    private void remove(MyRideModel postItems) {
        int position = mPostItems.indexOf(postItems);
        if (position > -1) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is set before add so that, when the new last row is bound, getItemViewType already
     * reports it as the loader. The empty MyRideModel is only a placeholder and is never drawn as
     * a card.
     */
    public void addLoading() {
        isLoaderVisible = true;
        add(new MyRideModel());
    }

    /**
     * Clears the flag first so the remaining rows are typed as cards, then drops the last entry,
     * assuming addLoading put it there. It must not be called on an empty list, because position
     * would be -1 and getItem would throw.
     */
    public void removeLoading() {
        isLoaderVisible = false;

        int position = mPostItems.size() - 1;
        MyRideModel item = getItem(position);

        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the front item one at a time, each with its own notifyItemRemoved, until
     * getItemCount reaches zero.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    MyRideModel getItem(int position) {
        return mPostItems.get(position);
    }

    /**
     * Forwards the row's model to the ViewInterface given to the constructor. Taps on a card, on
     * its image containers and on the whole item view all end here.
     */
    public void bind(MyRideModel current) {
        viewInterface.ViewClick(current);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }


    /**
     * Holds every view a content card can show. onBind decides per category which groups are
     * visible, so a reused holder relies on each branch setting the visibility of whatever an
     * earlier bind may have changed.
     */
    public class ViewHolder extends BaseViewHolder implements ViewPager.OnPageChangeListener {

        TextView ridedate, loop, distance, timevalues, elaptime, tvchallengeName, at, tv_name, tv_like_count, tv_more, tv_comment_count,
                tv_report_count, tv_activityName, tv_likeandunlike, tv_likeandunlike2, tv_duration, tv_disatnce, tv_km, tv_kmh,
                tv_avg_speed, tv_match_date, tv_match_result, team2Score, team1name, team2name, oversvalue, mvalues, runvalues, wicketvalues
                , ervalues, rvalues, bollsvaule, foursvalue, sixesvalue, srvalues, tvcopms, tvmoves, tvgoals, textduration, tv_elapse_time,tv_levelvalue;
        LinearLayout cardview, cardview1, cardview2, ll_activityName, linear_like, ll_view_clck, ll_comment, ll_share, ll_el_time,
                ll_plank, ll_distance, ll_avg_speed, ll_following,ll_teams,ll_bowlingtrigger,ll_centuarytrigger,ll_cricketdatatriggers,
                ll_inningstart,ll_inningovertrigger,
                ll_topplayes, ll_images, ll_images_plank, img_layout, ll_header, winnercard, ll_astachamma, ll_report, ll_view_click;
        ImageView img_like, img_unlike, comment_image;
        String rider_id;

        Animation blink = AnimationUtils.loadAnimation(context, R.anim.blink);
        CircleImageView img_activity;
        RecyclerView myrv, adv, star_recycle;
        ViewPager mPager;
        ImageView ivgift, ivstarsmonth,flaginfo;

        //For Star of the Month
        CardView starsofmonth;

        //  For Gift Layout
        CardView rewardscard;

        RelativeLayout ll_badges;

        TextView flag;
        LinearLayout flaglayout;

        // Histogram card
        BarChart severityBarChart;
        LinearLayout graphlayout, ll_day, ll_date;
        TextView import_app, histro_day, histro_date;
        ImageView iv_graph_img;

        ViewHolder(View itemView) {
            super(itemView);
            ridedate = itemView.findViewById(R.id.ridedateValue);
            loop = itemView.findViewById(R.id.locationValue);
            distance = itemView.findViewById(R.id.distanceValue);
            tvchallengeName = itemView.findViewById(R.id.tvchallengeName);
            cardview = itemView.findViewById(R.id.cardview);
            cardview1 = itemView.findViewById(R.id.cardview1);
            cardview2 = itemView.findViewById(R.id.cardview2);
            at = itemView.findViewById(R.id.att);
            timevalues = itemView.findViewById(R.id.timeValue);
            elaptime = itemView.findViewById(R.id.eltime);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_more = itemView.findViewById(R.id.tv_more);
            img_like = itemView.findViewById(R.id.img_like);
            img_unlike = itemView.findViewById(R.id.img_un_like);
            img_activity = itemView.findViewById(R.id.img_activity);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
            comment_image = itemView.findViewById(R.id.comment_image);
            tv_report_count = itemView.findViewById(R.id.tv_report_count);
            // Read from the "riderID" preference once, when the holder is created. Like and unlike
            // requests from this holder send this value.
            rider_id = PrefController.loadPreferences("riderID", "", context);
            ll_activityName = itemView.findViewById(R.id.ll_ActivityName);
            tv_activityName = itemView.findViewById(R.id.tv_activityname);
            tv_likeandunlike = itemView.findViewById(R.id.like_tv);
            tv_likeandunlike2 = itemView.findViewById(R.id.likes_tv);
            linear_like = itemView.findViewById(R.id.linear_like);
            // ll_view_clck and ll_view_click look up the same id, so both names refer to one view.
            // That view is rendered to a bitmap when a histogram or generic card is shared.
            ll_view_clck = itemView.findViewById(R.id.ll_view_click);
            ll_view_clck.setDrawingCacheEnabled(true);
            ll_comment = itemView.findViewById(R.id.ll_comment);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_plank = itemView.findViewById(R.id.ll_plank);
            ll_distance = itemView.findViewById(R.id.ll_distance);
            ll_avg_speed = itemView.findViewById(R.id.ll_avg_speed);
            ll_el_time = itemView.findViewById(R.id.ll_el_time);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_disatnce = itemView.findViewById(R.id.tv_distance);
            tv_km = itemView.findViewById(R.id.tv_km);
            tv_kmh = itemView.findViewById(R.id.tv_kmh);
            tv_avg_speed = itemView.findViewById(R.id.tv_avg_speed);
            myrv = itemView.findViewById(R.id.rv_data);
            adv = itemView.findViewById(R.id.adv);
            ll_following = itemView.findViewById(R.id.ll_following);
            ll_teams = itemView.findViewById(R.id.ll_teams);
            ll_bowlingtrigger = itemView.findViewById(R.id.ll_bowlingtrigger);
            ll_centuarytrigger = itemView.findViewById(R.id.ll_centuarytrigger);
            ll_cricketdatatriggers = itemView.findViewById(R.id.ll_cricketdatatriggers);
            ll_inningstart = itemView.findViewById(R.id.ll_inningstart);
            ll_inningovertrigger = itemView.findViewById(R.id.ll_inningovertrigger);
            tv_match_date = itemView.findViewById(R.id.tv_match_date);
            tv_match_result = itemView.findViewById(R.id.tv_match_result);
            team2Score = itemView.findViewById(R.id.team2Score);
            ll_topplayes = itemView.findViewById(R.id.ll_topplayes);
            ll_images = itemView.findViewById(R.id.ll_images);
            ll_images_plank = itemView.findViewById(R.id.ll_images_plank);
            img_layout = itemView.findViewById(R.id.img_layout);
            ll_header = itemView.findViewById(R.id.ll_header);
            starsofmonth = itemView.findViewById(R.id.starsofmonth);
            team1name = itemView.findViewById(R.id.team1name);
            team2name = itemView.findViewById(R.id.team2name);
            oversvalue = itemView.findViewById(R.id.oversvalue);
            mvalues = itemView.findViewById(R.id.mvalues);
            runvalues = itemView.findViewById(R.id.runvalues);
            wicketvalues = itemView.findViewById(R.id.wicketvalues);
            ervalues = itemView.findViewById(R.id.ervalues);
            rvalues = itemView.findViewById(R.id.rvalues);
            bollsvaule = itemView.findViewById(R.id.bollsvaule);
            foursvalue = itemView.findViewById(R.id.foursvalue);
            sixesvalue = itemView.findViewById(R.id.sixesvalue);
            srvalues = itemView.findViewById(R.id.srvalues);
            rewardscard = itemView.findViewById(R.id.rewardscard);
            ivgift = itemView.findViewById(R.id.ivgift);
            tvcopms = itemView.findViewById(R.id.tvcopms);
            tvmoves = itemView.findViewById(R.id.tvmoves);
            tvgoals = itemView.findViewById(R.id.tvgoals);
            ll_astachamma = itemView.findViewById(R.id.ll_astachamma);
            ll_report = itemView.findViewById(R.id.ll_report);
            textduration = itemView.findViewById(R.id.textduration);
            tv_elapse_time = itemView.findViewById(R.id.tv_elapse_time);
            winnercard = itemView.findViewById(R.id.winnercard);
            star_recycle = itemView.findViewById(R.id.star_recycle);
            ivstarsmonth = itemView.findViewById(R.id.ivstarsmonth);
            ll_view_click = itemView.findViewById(R.id.ll_view_click);
            ll_badges = itemView.findViewById(R.id.ll_badges);
            tv_levelvalue = itemView.findViewById(R.id.tv_levelvalue);
            flag = itemView.findViewById(R.id.flag);
            flaglayout = itemView.findViewById(R.id.flaglayout);
            flaginfo = itemView.findViewById(R.id.flaginfo);
            severityBarChart = itemView.findViewById(R.id.severityBarChart);
            graphlayout = itemView.findViewById(R.id.graphlayout);
            import_app = itemView.findViewById(R.id.import_app);
            ll_day = itemView.findViewById(R.id.ll_day);
            ll_date = itemView.findViewById(R.id.ll_date);
            histro_day = itemView.findViewById(R.id.histro_day);
            histro_date = itemView.findViewById(R.id.histro_date);
            iv_graph_img = itemView.findViewById(R.id.iv_graph_img);
        }

        @Override
        protected void clear() {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            MyRideModel current = mPostItems.get(position);
            // The category is trimmed and matched without regard to case. A model whose category
            // is null would throw here.
            String category = current.getCategory().trim();
            Log.d("myposition", "" + position);
            // These groups are hidden first because holders are reused; only the branches below
            // that need the flag, graph, import label, day or date turn them back on.
            flaglayout.setVisibility(View.GONE);
            graphlayout.setVisibility(View.GONE);
            import_app.setVisibility(View.GONE);
            ll_day.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            // Activity posts and stars-of-the-month posts share the like, comment, share and
            // report wiring that follows the inner if/else; the other categories skip it.
            if (category.equalsIgnoreCase("activity") || category.equalsIgnoreCase("Starsofmonth")) {

                String activityID = current.getActivityID();
                String challengeID = current.getChallengeID();
                boolean same = current.isSame();
                // For stars of the month these locals stay empty and urlList stays null. In the
                // share listener every type test then fails on the empty strings, so it falls
                // through to snapshotting ivstarsmonth.
                String activtyType = "", activityBase = "", coverImg = "";
                String service_id = "";
                ArrayList<String> urlList = null;
                if (category.equalsIgnoreCase("activity")) {
                    winnercard.setVisibility(View.GONE);
                    cardview.setVisibility(View.VISIBLE);
                    rewardscard.setVisibility(View.GONE);
                    ll_view_click.setVisibility(View.VISIBLE);
                    starsofmonth.setVisibility(View.GONE);

                    // An empty or "0" aiFlag hides the flag strip; any other value shows it with
                    // the title stored under the "flagtitle" preference.
                    if (current.getAiFlag().isEmpty() || current.getAiFlag().equalsIgnoreCase("0")) {
                        flaglayout.setVisibility(View.GONE);
                    } else {
                        flag.setText(PrefController.loadPreferences("flagtitle", "", context));
                        flaglayout.setVisibility(View.VISIBLE);
                    }


                    // Opens a dialog with a transparent window whose text is the "flagdescription"
                    // preference, which defaults to "Cykul". The close icon dismisses it, and
                    // setCancelable(true) also lets the back button close it.
                    flaginfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_donation_info, null);
                            alert.setView(dialogLayout);
                            TextView textdata = dialogLayout.findViewById(R.id.textdata);
                            ImageView ivclose = dialogLayout.findViewById(R.id.close);
                            String donationtext = PrefController.loadPreferences("flagdescription", "Cykul", context);
                            textdata.setText(donationtext);
                            final AlertDialog dialog;
                            dialog = alert.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.show();


                            ivclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                }
                            });


                        }
                    });

                    String riderDate = current.getRideDate();
                    String ridetime = current.getRideTime();
                    String avgSpeed = current.getAvgSpeed();
                    String elapsedTime = current.getElapsedTime();

                    activtyType = current.getActivity();
                    String activityName = current.getActivityName();
                    service_id = current.getServiceid();

                    // Screen width in pixels, read from the host Activity's display. It sizes the
                    // post images and is passed to myOptions.override, so this line fails if the
                    // context is not an Activity.
                    int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
                    myOptions.override(w, -1);
                    // Must be non-null for activity posts, because its size is read below without
                    // a null check.
                    urlList = current.getActivityimages();

                    String versus = current.getVersus();
                    String goals = current.getGoals();
                    String moves = current.getMoves();
                    String oppRider = current.getOppRiderID();
                    activityBase = current.getActivityBase();

                    String profileURL = current.getProfileIcon();
                    String levelhide = current.getLevelHide();
                    String level = current.getLevel();
                    tv_levelvalue.setText(level);


                    ll_badges.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });


                    // Both image containers are emptied before new images are added, so a reused
                    // holder does not keep the previous post's pictures.
                    ll_images.removeAllViews();
                    ll_images_plank.removeAllViews();

                    // On the friend page the avatar is hidden; elsewhere a null or empty URL shows
                    // the placeholder instead of a Glide load.
                    if (pagetype.equalsIgnoreCase("friendpage")) {
                        img_activity.setVisibility(View.GONE);
                    } else {

                        if (profileURL != null) {
                            // Both tests hold only for the empty string, so every non-empty URL
                            // goes to Glide.
                            if (profileURL.equalsIgnoreCase("") && profileURL.isEmpty()) {
                                img_activity.setImageResource(R.drawable.placeholder);
                            } else {
                                Glide.with(context).load(profileURL).apply(myOptions).into(img_activity);
                            }
                        } else {


                            img_activity.setImageResource(R.drawable.placeholder);
                        }

                    }

                    Log.d("profileurl", "muku" + profileURL + riderDate + ridetime);

                    // Images show only when the activity type is non-empty and at least one URL
                    // exists; otherwise all three image containers are hidden.
                    if (!activtyType.equals("") && urlList.size() != 0) {
                        ll_images.setVisibility(View.VISIBLE);
                        img_layout.setVisibility(View.VISIBLE);
                        ll_images.removeAllViews();

                        for (int i = 0; i < urlList.size(); i++) {
                            // A single image of a plank, time-based, count-based, steps or
                            // histogram post goes into the separate plank container, at full width
                            // and uncropped. The test requires urlList.size() == 1, so with two or
                            // more images every pass takes the else path.
                            if ((activtyType.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") ||
                                    activityBase.equalsIgnoreCase("CountBased") || activtyType.equalsIgnoreCase("Steps") || current.getTimelineCardType().equalsIgnoreCase("histogram")) && urlList.size() == 1) {
                                ll_images_plank.setVisibility(View.VISIBLE);
                                ll_images.setVisibility(View.GONE);

                                ll_images_plank.removeAllViews();
                                ImageView img_post = new ImageView(context);
                                ll_images_plank.addView(img_post);
                                img_post.setAdjustViewBounds(true);
                                LinearLayout.LayoutParams lp;

                                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the image is w
                                // pixels wide and fills the parent's height.
                                lp = new LinearLayout.LayoutParams(w, -1);
                                lp.setMargins(2, 0, 2, 0);
                                img_post.setLayoutParams(lp);

                                String imageUrl = urlList.get(i);

                                Glide.with(context).load(imageUrl).apply(myOptions2).into(img_post);

                            } else {

                                ll_report.setVisibility(View.GONE);


                                ll_images.setVisibility(View.VISIBLE);
                                ll_images_plank.setVisibility(View.GONE);
                                ImageView img_post = new ImageView(context);
                                ll_images.addView(img_post);
                                img_post.setAdjustViewBounds(true);
                                LinearLayout.LayoutParams lp;
                                // A lone image takes the full screen width. When there are
                                // several, each is 20 px narrower, for example 1060 px on a 1080
                                // px screen.
                                if (urlList.size() == 1) {
                                    lp = new LinearLayout.LayoutParams(w, -1);
                                } else {
                                    lp = new LinearLayout.LayoutParams(w - 20, -1);
                                }
                                lp.setMargins(2, 0, 2, 0);
                                img_post.setLayoutParams(lp);
                                String imageUrl = urlList.get(i);

                                // For those same post types, the first image keeps its full frame
                                // through myOptions2 and later images are center-cropped through
                                // myOptions.
                                if ((activtyType.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") ||
                                        activityBase.equalsIgnoreCase("CountBased") || activtyType.equalsIgnoreCase("Steps") || current.getTimelineCardType().equalsIgnoreCase("histogram")) && i == 0) {

                                    Glide.with(context).load(imageUrl).apply(myOptions2).into(img_post);
                                } else {

                                    Glide.with(context).load(imageUrl).apply(myOptions).into(img_post);
                                }
                            }
                        }
                    } else {
                        ll_images.setVisibility(View.GONE);

                        ll_images_plank.setVisibility(View.GONE);
                        img_layout.setVisibility(View.GONE);
                    }


                    // Tapping either image container opens the post through the ViewInterface, the
                    // same as tapping the whole card.
                    ll_images_plank.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bind(current);
                        }
                    });


                    ll_images.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            bind(current);
                        }
                    });

                    // The URL is copied to a local that is never reassigned, so the anonymous
                    // listener can capture it.
                    String finalProfileURL = profileURL;
                    img_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!img_activity.getDrawable().equals(context.getResources().getDrawable(R.drawable.placeholder))) {
                                PhotoFullPopupWindow pfpw = new PhotoFullPopupWindow(context, R.layout.popup_photo_full, img_activity, finalProfileURL, null);

                            }
                        }
                    });


                    String name = current.getName();
                    String description = current.getDescription();
                    String isliked = current.getLiked();
                    String likecount = current.getLikeCount();
                    String commentCount = current.getCommentCount();
                    String reportCount = current.getReportCount();
                    // Requires a non-empty name, because substring(0, 1) throws on an empty
                    // string.
                    String actID = name.substring(0, 1).toUpperCase();
                    String caolories = current.getCalories();


                    // An empty speed string is shown as "0.00"; the type branches below may write
                    // a different figure into loop.
                    String shownSpeed = avgSpeed.length() == 0 ? "0.00" : avgSpeed;

                    img_like.setColorFilter(context.getResources().getColor(R.color.colorDarkLight));

                    // A liked value of "1" shows the unlike icon and anything else shows the like
                    // icon. Every handler in this adapter swaps the two icons together.
                    if (isliked.equals("1")) {
                        img_like.setVisibility(View.GONE);
                        img_unlike.setVisibility(View.VISIBLE);

                    } else {
                        img_like.setVisibility(View.VISIBLE);
                        img_unlike.setVisibility(View.GONE);

                    }

                    // A missing date arrives as the literal text "null"; the date is then blanked
                    // and the "at" label hidden. The ride time below gets the same test.
                    if (!riderDate.equals("null")) {
                        ridedate.setText(riderDate);
                        at.setVisibility(View.VISIBLE);
                    } else {
                        ridedate.setText("");
                        at.setVisibility(View.GONE);

                    }

                    loop.setText(shownSpeed);
                    if (!ridetime.equals("null")) {
                        timevalues.setText(ridetime);
                    } else {
                        timevalues.setText("");

                    }

                    elaptime.setText(elapsedTime);

                    tv_elapse_time.setText("Elapsed Time");

                    tv_name.setText(name);
                    // The title joins the challenge and activity names; for example, "Spring Ride"
                    // and "Evening Loop" give "Spring Ride - Evening Loop". With no challenge
                    // name, only the activity name is shown.
                    if (!current.getChallengeName().equalsIgnoreCase("")) {
                        if (!activityName.equals("")) {
                            tv_activityName.setText(current.getChallengeName() + " - " + activityName);
                        } else {
                            tv_activityName.setText(current.getChallengeName());
                        }

                    } else {
                        tv_activityName.setText(activityName);
                    }
                    tv_like_count.setText(likecount);
                    tv_comment_count.setText(commentCount);

                    String dist = current.getDistance();
                    distance.setText(dist);

                    // For rows flagged same, share shows only when the post has images and report
                    // shows otherwise. For other rows report is shown and share hidden, and the
                    // report listener refuses same rows with a toast.
                    if (same) {
                        if (urlList.size() > 0) {

                            ll_share.setVisibility(View.VISIBLE);
                            ll_report.setVisibility(View.GONE);
                        } else {
                            ll_share.setVisibility(View.GONE);
                            ll_report.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_report.setVisibility(View.VISIBLE);
                        ll_share.setVisibility(View.GONE);
                    }


                    // Plank, time-based and count-based posts replace the distance, speed and
                    // elapsed-time blocks with the duration block. Two named activities bring the
                    // distance slot back to show pace.
                    if (activtyType.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") ||
                            activityBase.equalsIgnoreCase("CountBased")) {

                        // Display duration,score card...
                        ll_plank.setVisibility(View.VISIBLE);
                        ll_distance.setVisibility(View.GONE);
                        ll_avg_speed.setVisibility(View.GONE);
                        ll_el_time.setVisibility(View.GONE);
                        tv_duration.setText(elapsedTime);
                        ll_astachamma.setVisibility(View.GONE);
                        ll_following.setVisibility(View.VISIBLE);

                        // For these two activities, tv_duration ends up with the sets count,
                        // replacing the elapsed time written just above, and the distance slot is
                        // relabeled as pace.
                        if (activtyType.equalsIgnoreCase("Surya Namaskar")) {
                            textduration.setText("Sets");
                            ll_el_time.setVisibility(View.VISIBLE);
                            ll_distance.setVisibility(View.VISIBLE);
                            tv_disatnce.setText("Pace");
                            distance.setText(current.getPace());
                            tv_km.setText("SEC/SET");
                            tv_duration.setText(current.getSets());
                        } else if (activtyType.equalsIgnoreCase("Push-Ups")) {
                            textduration.setText("Push-Ups");
                            ll_el_time.setVisibility(View.VISIBLE);
                            ll_distance.setVisibility(View.VISIBLE);
                            tv_disatnce.setText("Pace");
                            distance.setText(current.getPace());
                            tv_km.setText("SEC/PUSHUP");
                            tv_duration.setText(current.getSets());
                        } else {
                            textduration.setText("Duration");
                        }

                    } else if (activtyType.equalsIgnoreCase("Stair Climbing")) {

                        ll_distance.setVisibility(View.VISIBLE);
                        ll_avg_speed.setVisibility(View.VISIBLE);
                        ll_el_time.setVisibility(View.VISIBLE);

                        ll_plank.setVisibility(View.GONE);
                        tv_km.setVisibility(View.GONE);
                        tv_disatnce.setText("Steps");
                        tv_avg_speed.setText("Step Rate");
                        loop.setText(avgSpeed);
                        tv_kmh.setText(" Steps/Min");
                        ll_astachamma.setVisibility(View.GONE);
                        ll_following.setVisibility(View.VISIBLE);
                    } else if (activtyType.equalsIgnoreCase("Steps")) {

                        ll_distance.setVisibility(View.VISIBLE);
                        ll_avg_speed.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.GONE);
                        ll_el_time.setVisibility(View.VISIBLE);
                        ll_plank.setVisibility(View.GONE);
                        tv_km.setVisibility(View.VISIBLE);
                        tv_avg_speed.setText("Steps");
                        loop.setText(current.getSteps());
                        distance.setText(current.getDistance());
                        tv_kmh.setVisibility(View.GONE);

                    } else if (activtyType.equalsIgnoreCase("Ashta Chamma")) {

                        ll_astachamma.setVisibility(View.VISIBLE);
                        ll_following.setVisibility(View.GONE);

                        tvcopms.setText(versus);
                        tvgoals.setText("[" + goals + "]");
                        tvmoves.setText("[" + moves + "]");

                    } else {
                        // Histogram cards are chosen by either the card type or the activity type.
                        // They show the date and weekday in place of speed and elapsed time.
                        if (current.getTimelineCardType().equalsIgnoreCase("histogram") || activtyType.equalsIgnoreCase("histogram")) {


                            ll_day.setVisibility(View.VISIBLE);
                            ll_date.setVisibility(View.VISIBLE);
                            ll_avg_speed.setVisibility(View.GONE);
                            ll_el_time.setVisibility(View.GONE);
                            histro_date.setText(riderDate);
                            // Parses dd-MMM-yy in the default locale; for example, "05-Mar-24"
                            // gives the weekday "Tuesday". A parse failure is only logged and
                            // leaves the day text as it was.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");

                            try {
                                Date date = formatter.parse(riderDate);
                                SimpleDateFormat formatternew = new SimpleDateFormat("EEEE");
                                String newFormat = formatternew.format(date);
                                histro_day.setText(newFormat);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            String syncType = current.getSyncType().trim();

                            if (!syncType.isEmpty()) {
                                import_app.setVisibility(View.VISIBLE);
                                // Capitalizes only the first letter, so "watch" becomes "from
                                // Watch". The isEmpty check above guarantees substring has a
                                // character to take.
                                syncType = syncType.substring(0, 1).toUpperCase() + syncType.substring(1);
                                import_app.setText("from " + syncType);

                            } else {
                                import_app.setVisibility(View.GONE);
                            }

                        } else {
                            // Distance-based posts restore the labels and units that the other
                            // branches may have changed on a reused holder.
                            ll_day.setVisibility(View.GONE);
                            ll_date.setVisibility(View.GONE);
                            ll_avg_speed.setVisibility(View.VISIBLE);
                            ll_el_time.setVisibility(View.VISIBLE);
                            tv_disatnce.setText("Distance");
                            tv_avg_speed.setText("Avg Speed");
                            loop.setText(avgSpeed);
                            tv_kmh.setText(" KM/H");
                            tv_elapse_time.setText("Moving Time");

                        }


                        // Runs for both histogram and distance cards. It restores the km unit,
                        // which stair climbing hides, and shows the distance block.
                        tv_km.setText("Kms");
                        tv_km.setVisibility(View.VISIBLE);
                        ll_plank.setVisibility(View.GONE);
                        ll_distance.setVisibility(View.VISIBLE);
                        ll_astachamma.setVisibility(View.GONE);
                        ll_following.setVisibility(View.VISIBLE);
                    }

                    String finalDescription = description;
                    // Shows the full description in a plain dialog whose OK button dismisses it.
                    tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(finalDescription);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();


                                }
                            });
                            builder.create().show();

                        }
                    });

                } else if (category.equalsIgnoreCase("Starsofmonth")) {
                    winnercard.setVisibility(View.GONE);
                    cardview.setVisibility(View.VISIBLE);
                    rewardscard.setVisibility(View.GONE);
                    ll_view_click.setVisibility(View.GONE);
                    starsofmonth.setVisibility(View.VISIBLE);
                    coverImg = current.getCoverImg();
                    String isliked = current.getLiked();
                    String likecount = current.getLikeCount();
                    String commentCount = current.getCommentCount();
                    tv_like_count.setText(likecount);
                    tv_comment_count.setText(commentCount);
                    img_like.setColorFilter(context.getResources().getColor(R.color.colorDarkLight));

                    ll_share.setVisibility(View.VISIBLE);
                    ll_report.setVisibility(View.GONE);


                    if (isliked.equals("1")) {
                        img_like.setVisibility(View.GONE);
                        img_unlike.setVisibility(View.VISIBLE);

                    } else {
                        img_like.setVisibility(View.VISIBLE);
                        img_unlike.setVisibility(View.GONE);

                    }
                    ll_view_click.setVisibility(View.GONE);
                    starsofmonth.setVisibility(View.VISIBLE);

                    Glide.with(context).load(coverImg).apply(myOptions2).into(ivstarsmonth);
                }

                // Logs a ViewShabash event through IxtelinSDK with the challenge, rider and
                // activity ids, then opens LikedNameActivity. The activity id is passed through
                // the "activityID" preference, not as an intent extra.
                linear_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        HashMap<String, String> m = new HashMap<>();
                        m.put("ChallengeName", challengeID);
                        m.put("RiderId", rider_id);
                        m.put("ActivityId", activityID);
                        IxtelinSDK.logAppEvent("ViewShabash", m);


                        PrefController.savePrefs("activityID", activityID, context);
                        Intent intent = new Intent(context, LikedNameActivity.class);
                        context.startActivity(intent);
                    }
                });

                // Captured by the listeners below; CommentActivity gets both ids as intent extras.
                String finalActivityID = activityID;
                String finalChallengeID = challengeID;
                ll_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, CommentActivity.class);
                        intent.putExtra("activityID", finalActivityID);
                        intent.putExtra("challengeID", finalChallengeID);
                        context.startActivity(intent);
                    }
                });


                // For rows flagged same, tapping like only opens the likers list. Otherwise, while
                // clicked is true, the shown count rises by one ("12" becomes "13"), the stored
                // model is replaced with liked "1", and the request is sent. The count text must
                // parse as an integer.
                img_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (same) {

                            HashMap<String, String> m = new HashMap<>();
                            m.put("ChallengeName", finalChallengeID);
                            m.put("RiderId", rider_id);
                            m.put("ActivityId", finalActivityID);
                            IxtelinSDK.logAppEvent("ViewShabash", m);

                            PrefController.savePrefs("activityID", finalActivityID, context);
                            Intent intent = new Intent(context, LikedNameActivity.class);
                            context.startActivity(intent);
                        } else {

                            HashMap<String, String> m = new HashMap<>();
                            m.put("ChallengeName", finalChallengeID);
                            m.put("RiderId", rider_id);
                            m.put("ActivityId", finalActivityID);
                            IxtelinSDK.logAppEvent("Shabash", m);
                            if (clicked) {
                                clicked = false;
                                int newLikeCount = Integer.parseInt(tv_like_count.getText().toString()) + 1;
                                Log.e("addlike", "" + newLikeCount);
                                tv_like_count.setText("" + newLikeCount);
                                // getAdapterPosition gives the row's current position in the
                                // adapter, which can differ from the position passed to onBind
                                // after inserts or removals.
                                updatedLikedDataToList(getAdapterPosition(), mPostItems, current, String.valueOf(newLikeCount), "1");
                                img_unlike.setVisibility(View.VISIBLE);
                                img_like.setVisibility(View.GONE);
                                sendLikeDataToServer(rider_id, finalActivityID, "1", "0", "like", finalChallengeID);

                            }

                        }

                    }
                });

                // Mirrors the like handler: it lowers the shown count by one, stores liked "0" and
                // sends an unlike, under the same clicked guard.
                img_unlike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (same) {
                            PrefController.savePrefs("activityID", finalActivityID, context);
                            Intent intent = new Intent(context, LikedNameActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (clicked) {
                                clicked = false;
                                int newLikeCount = Integer.parseInt(tv_like_count.getText().toString()) - 1;
                                updatedLikedDataToList(getAdapterPosition(), mPostItems, current, String.valueOf(newLikeCount), "0");
                                Log.e("unlike", "" + newLikeCount);
                                tv_like_count.setText("" + newLikeCount);
                                img_unlike.setVisibility(View.GONE);
                                img_like.setVisibility(View.VISIBLE);
                                sendLikeDataToServer(rider_id, finalActivityID, "0", "0", "unlike", finalChallengeID);
                            }
                        }
                    }
                });

                // Stamped when the row is bound, not when share is tapped. For example,
                // "20240305T141500" gives the file name "share_20240305T141500.png", and every
                // snapshot share from this binding reuses that name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                String finalActivtyType = activtyType;
                ArrayList<String> finalUrlList = urlList;
                String finalActivityBase = activityBase;
                String finalCategory = category;
                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without both storage permissions the tap only requests them; nothing is
                        // shared, so the user has to tap share again after granting.
                        if (!isPermissionAllowed()) {
                            requestPermission();
                        } else {

                            // Map-based posts and walking, running, cycling or stair-climbing
                            // posts: histogram cards are shared as a snapshot of the card, the
                            // rest go to ShareActivity with distance, elapsed time and average
                            // speed. Because contains is used, "Walk" already matches "Walking".
                            if (finalActivityBase.equalsIgnoreCase("map") || finalActivtyType.contains("Walk") || finalActivtyType.contains("Run")
                                    || finalActivtyType.contains("Cycle") || finalActivtyType.contains("Walking") || finalActivtyType.contains("Running")
                                    || finalActivtyType.contains("Cycling") || finalActivtyType.contains("Stair Climbing")) {


                                if (current.getTimelineCardType().equalsIgnoreCase("histogram") || finalActivtyType.equalsIgnoreCase("histogram")) {
                                    myBitmap = getBitmapFromView(ll_view_clck);

                                    String fnmaecurrentimage = "share_" + timeStamp + ".png";

                                    try {
                                        if (myBitmap != null) {
                                            saveImage(myBitmap, fnmaecurrentimage);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    //To Share Activtity Name , Ele Time, Distance , Avg Speed


                                    Intent intent = new Intent(context, ShareActivity.class);
                                    intent.putExtra("imageurl", finalUrlList);
                                    intent.putExtra("distance", current.getDistance());
                                    intent.putExtra("eltime", current.getElapsedTime());
                                    intent.putExtra("activity", finalActivtyType);
                                    intent.putExtra("avgSpeed", current.getAvgSpeed());
                                    intent.putExtra("activityBase", finalActivityBase);
                                    context.startActivity(intent);
                                }

                            } else if (finalActivityBase.equalsIgnoreCase("CountBased") || finalActivityBase.equalsIgnoreCase("TimeBased")
                                    || finalActivtyType.contains("Plank")) {
                                //To Share Activtity Name , Ele Time, Pace and Sets with activity Image...
                                Intent intent = new Intent(context, ShareActivity.class);
                                intent.putExtra("imageurl", finalUrlList);
                                intent.putExtra("distance", current.getPace());
                                intent.putExtra("eltime", current.getElapsedTime());
                                intent.putExtra("activity", finalActivtyType);
                                intent.putExtra("avgSpeed", current.getSets());
                                intent.putExtra("activityBase", finalActivityBase);
                                context.startActivity(intent);
                            } else if (finalActivtyType.equalsIgnoreCase("Steps")) {

                                Intent intent = new Intent(context, ShareActivity.class);
                                intent.putExtra("imageurl", finalUrlList);
                                intent.putExtra("distance", current.getDistance());
                                intent.putExtra("eltime", current.getElapsedTime());
                                intent.putExtra("activity", finalActivtyType);
                                intent.putExtra("avgSpeed", current.getSteps());
                                intent.putExtra("activityBase", finalActivityBase);
                                context.startActivity(intent);
                            } else {
                                if (finalCategory.equalsIgnoreCase("Starsofmonth")) {
                                    myBitmap = getBitmapFromView(ivstarsmonth);

                                } else {

                                    myBitmap = getBitmapFromView(ll_view_clck);

                                }

                                String fnmaecurrentimage = "share_" + timeStamp + ".png";

                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, fnmaecurrentimage);
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                });

                boolean finalSame = same;
                // Rows flagged same cannot be reported. For other rows a Report event is logged
                // and a report dialog opens.
                ll_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalSame) {
                            Toast.makeText(context, "You can't report your activity", Toast.LENGTH_SHORT).show();
                        } else {

                            HashMap<String, String> m = new HashMap<>();
                            m.put("ChallengeName", finalChallengeID);
                            m.put("RiderId", rider_id);
                            m.put("ActivityId", finalActivityID);
                            IxtelinSDK.logAppEvent("Report", m);

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            final View dialogview = LayoutInflater.from(context).inflate(R.layout.report_alert, null);
                            builder.setView(dialogview);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // From API 19 the dialog window gets a transparent background, so only
                            // the inflated layout is drawn.
                            if (Build.VERSION.SDK_INT >= 19) {
                                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }

                            report_et = dialogview.findViewById(R.id.et_report);
                            final RadioGroup rGroup = dialogview.findViewById(R.id.r_report);
                            Button submit = dialogview.findViewById(R.id.btn_submit);
                            RadioButton rb_five = dialogview.findViewById(R.id.rb_five);
                            // The free-text box is visible only while rb_five is checked.
                            rb_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        report_et.setVisibility(View.VISIBLE);
                                    } else {
                                        report_et.setVisibility(View.GONE);
                                    }
                                }
                            });


                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With nothing checked the id is -1 and findViewById returns
                                    // null; the default case then sets "none" without touching rb.
                                    // The four fixed options send their own label text.
                                    int checkedId = rGroup.getCheckedRadioButtonId();
                                    RadioButton rb = dialogview.findViewById(checkedId);
                                    String text;
                                    switch (checkedId) {
                                        case R.id.rb_five:
                                            text = "other";
                                            break;
                                        case R.id.rb_four:
                                        case R.id.rb_one:
                                        case R.id.rb_three:
                                        case R.id.rb_two:
                                            text = rb.getText().toString();
                                            break;
                                        default:
                                            text = "none";
                                    }
                                    // The free-text option needs non-empty text; otherwise the
                                    // field gets focus and an error. The dialog is closed only by
                                    // a successful server reply inside sendLikeDataToServerReport.
                                    if (text.contentEquals("other")) {
                                        report_et.setVisibility(View.VISIBLE);
                                        String report_text = report_et.getText().toString();
                                        if (report_text.length() == 0) {
                                            report_et.requestFocus();
                                            report_et.setError("Please enter report");
                                        } else {
                                            sendLikeDataToServerReport(finalActivityID, "1", report_text, alertDialog);
                                        }
                                    } else if (text.contentEquals("none")) {
                                        Toast.makeText(context, "Please select report", Toast.LENGTH_LONG).show();
                                    } else {
                                        report_et.setVisibility(View.GONE);
                                        sendLikeDataToServerReport(finalActivityID, "1", text, alertDialog);

                                    }
                                }

                            });
                        }
                    }
                });


            } else if (category.equalsIgnoreCase("Starlist")) {

                // Star lists replace the activity card with the winner card, which holds a
                // horizontal list. A new Star_timeline_Adapter is created on every bind.
                winnercard.setVisibility(View.VISIBLE);
                cardview.setVisibility(View.GONE);

                star_recycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                ArrayList<StarModel> starlist = current.getList();

                Star_timeline_Adapter starAdapter = new Star_timeline_Adapter(context, starlist, new Star_timeline_Adapter.StarTimelineInterface() {
                    @Override
                    public void StralikeClick(StarModel starModel, String type, ImageView img_like, ImageView img_unlike, TextView starLikeCount, int rideposition) {
                        // shareshow acts for a star the way same acts for a post: when it is true,
                        // like and unlike taps open the likers list instead of changing the count.
                        boolean shareshow = starModel.isShareshow();
                        String activityID = starModel.getId();
                        Log.d("mycardposition", rideposition + " " + getAdapterPosition());


                        if (type.equalsIgnoreCase("like")) {
                            //Starcard Like
                            if (shareshow) {

                                PrefController.savePrefs("activityID", activityID, context);
                                Intent intent = new Intent(context, LikedNameActivity.class);
                                context.startActivity(intent);
                            } else {
                                // Uses the same clicked guard and optimistic update as post likes.
                                // updateStarlike replaces both the star entry and this row's
                                // model, and the request carries an empty challenge id.
                                if (clicked) {
                                    clicked = false;
                                    int newLikeCount = Integer.parseInt(starLikeCount.getText().toString()) + 1;
                                    Log.e("addlike", "" + newLikeCount);
                                    starLikeCount.setText("" + newLikeCount);
                                    updateStarlike(rideposition, starlist, starModel, String.valueOf(newLikeCount), "1", getAdapterPosition(), mPostItems, current);
                                    img_unlike.setVisibility(View.VISIBLE);
                                    img_like.setVisibility(View.GONE);
                                    sendLikeDataToServer(rider_id, activityID, "1", "0", "like", "");
                                }

                            }
                        } else {
                            //Starcard UnLike
                            if (shareshow) {

                                PrefController.savePrefs("activityID", activityID, context);
                                Intent intent = new Intent(context, LikedNameActivity.class);
                                context.startActivity(intent);
                            } else {
                                if (clicked) {
                                    clicked = false;
                                    int newLikeCount = Integer.parseInt(starLikeCount.getText().toString()) - 1;
                                    Log.e("unlike", "" + newLikeCount);
                                    starLikeCount.setText("" + newLikeCount);
                                    updateStarlike(rideposition, starlist, starModel, String.valueOf(newLikeCount), "0", getAdapterPosition(), mPostItems, current);
                                    img_unlike.setVisibility(View.GONE);
                                    img_like.setVisibility(View.VISIBLE);
                                    sendLikeDataToServer(rider_id, activityID, "0", "0", "unlike", "");
                                }
                            }
                        }
                    }
                });
                star_recycle.setAdapter(starAdapter);

            } else if (category.equalsIgnoreCase("event") || category.equalsIgnoreCase("league")) {
                // Only the cover image is shown

                cardview.setVisibility(View.GONE);
                String coverImg = current.getCoverImg();
                Glide.with(context).load(coverImg).apply(myOptions2).into(ivgift);

                rewardscard.setVisibility(View.VISIBLE);

            } else {

                cardview.setVisibility(View.GONE);
                String coverImg = current.getCoverImg();
                Glide.with(context).load(coverImg).apply(myOptions2).into(ivgift);

                rewardscard.setVisibility(View.VISIBLE);
            }


            // Every content row, whatever its category, forwards a tap on the whole card to bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    bind(current);


                }
            });


        }

        /**
         * Gives the chart a fixed look: no description, legend, zoom or touch, a left axis from 0
         * with grid lines, the right axis off, and x labels at the bottom.
         */
        private void initializeBarChart() {
            severityBarChart.getDescription().setEnabled(false);
            severityBarChart.setPinchZoom(false);
            severityBarChart.setDrawBarShadow(false);
            severityBarChart.setDrawGridBackground(false);

            severityBarChart.getXAxis().setDrawGridLines(false);
            severityBarChart.getAxisLeft().setDrawGridLines(true);
            severityBarChart.getAxisRight().setDrawGridLines(false);
            severityBarChart.getAxisRight().setEnabled(false);
            severityBarChart.getAxisLeft().setEnabled(true);

            XAxis xAxis = severityBarChart.getXAxis();
            xAxis.setDrawGridLines(false);
            severityBarChart.getAxisLeft().setAxisMinimum(0f);
            severityBarChart.getAxisRight().setAxisMinimum(0f);
            severityBarChart.getLegend().setEnabled(false);
            severityBarChart.getAxisRight().setDrawLabels(false);
            severityBarChart.getAxisLeft().setDrawLabels(true);


            severityBarChart.setTouchEnabled(false);
            severityBarChart.setDoubleTapToZoomEnabled(false);

            severityBarChart.getXAxis().setEnabled(true);
            severityBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

            severityBarChart.invalidate();

        }


        /**
         * Builds the x labels "0" to "23" and passes them with the values; istrue is the string
         * flag that createBarChart uses to pick the y-axis maximum.
         */
        public void graphdata(ArrayList<String> xaxisvalues, String istrue) {

            ArrayList<String> riderlist = new ArrayList<>();
            for (int i = 0; i < 24; i++) {

                riderlist.add(String.valueOf(i));
            }
            createBarChart(xaxisvalues, riderlist, istrue);

        }

        /**
         * data must be non-empty, since its first value seeds the maximum, and every entry must
         * parse as a float. Each value becomes a bar at its index; for example, ["3","7","2"]
         * gives bars at 0, 1 and 2 and a maximum of 7.
         */
        private void createBarChart(ArrayList<String> data, ArrayList<String> labels, String s) {

            ArrayList<BarEntry> valueSet1 = new ArrayList<>();
            float max = Float.parseFloat(data.get(0));


            for (int i = 0; i < data.size(); i++) {
                if (Float.parseFloat(data.get(i)) > max) {
                    max = Float.parseFloat(data.get(i));
                }

                BarEntry v1e1 = new BarEntry(i, Float.parseFloat((data.get(i))));
                valueSet1.add(v1e1);


            }

            // The string "false" fixes the left axis at 2; any other value uses the largest bar,
            // so the tallest bar reaches the top.
            if (s.equals("false")) {
                severityBarChart.getAxisLeft().setAxisMaximum(2f);
            } else {
                severityBarChart.getAxisLeft().setAxisMaximum(max);
            }

            BarDataSet barDataSet1;
            // If the chart already has a data set, it is refilled in place and the chart is told
            // its data changed. Only the first setup sets the bar width, granularity and hour
            // labels.
            if ((severityBarChart.getData() != null) &&
                    (severityBarChart.getData().getDataSetCount() > 0)) {
                barDataSet1 = (BarDataSet) severityBarChart.getData().getDataSetByIndex(0);
                barDataSet1.setValues(valueSet1);

                barDataSet1.setColors(context.getResources().getColor(R.color.colorPrimary));


                severityBarChart.getData().notifyDataChanged();
                severityBarChart.notifyDataSetChanged();


            } else {

                barDataSet1 = new BarDataSet(valueSet1, "");
                barDataSet1.setColors(context.getResources().getColor(R.color.colorPrimary));
                barDataSet1.setDrawValues(true);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet1);


                BarData data1 = new BarData(dataSets);

                data1.setBarWidth(0.30f);
                severityBarChart.setData(data1);
                severityBarChart.setFitBars(true);

                XAxis xAxis = severityBarChart.getXAxis();
                xAxis.setGranularity(1f);
                xAxis.setGranularityEnabled(true);
                xAxis.setLabelCount(labels.size());
                // 24 labels, only three of them non-blank: "12AM" at 0 and 23, and "12noon" at 12.
                ArrayList<String> hours = new ArrayList<>();
                for (int i = 0; i < 24; i++) {

                    if (i == 0) {
                        hours.add("12AM");

                    } else if (i == 12) {
                        hours.add("12noon");

                    } else if (i == 23) {
                        hours.add("12AM");

                    } else {
                        hours.add("");
                    }
                }


                xAxis.setValueFormatter(new IndexAxisValueFormatter(hours));


                // The set was created with drawValues true, so this flip turns the value labels
                // off.
                for (IDataSet set : severityBarChart.getData().getDataSets())
                    set.setDrawValues(!set.isDrawValuesEnabled());

                severityBarChart.notifyDataSetChanged();
                severityBarChart.invalidate();
            }

        }

    }




    /**
     * Row for the loading placeholder; it only looks up the progress layout, and clear does
     * nothing.
     */
    public class FooterHolder extends BaseViewHolder {

        RelativeLayout mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }


    /**
     * Receives the model of a tapped card; the adapter calls it only through bind.
     */
    public interface ViewInterface {

        void ViewClick(MyRideModel myRideModel);
    }

    ImageAdaptermain mCustomPagerAdapter;


    /**
     * Compresses the bitmap to PNG at quality 100 in memory, creates the SharedImages folder if
     * needed, writes the bytes under image_name and opens the share chooser. Errors from opening,
     * writing and sharing are caught and logged here, so callers do not see them.
     */
    public void saveImage(Bitmap finalBitmap, String image_name) throws IOException {

        File myDir = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (!myDir.exists()) {
            new File("/sdcard/LifeCykul/SharedImages/").mkdirs();
        }

        File file = new File(new File("/sdcard/LifeCykul/SharedImages/"), image_name);
        try {
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
            openScreenshot(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openScreenshot(File imageFile) {
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The read grant lets the receiving app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // setType clears the data URI set just above, so the image reaches the receiver through
        // EXTRA_STREAM.
        shareIntent.setType("image/png");
        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }

    /**
     * Draws the view at its measured size with no background fill. Returns null for a null view or
     * when drawing fails, and logs the reason.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        try {
            if (v != null) {
                screenshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                v.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }


    /**
     * The view must already be measured: a zero measured width or height makes createBitmap throw.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Posts rider_id, activityID, like ("1" or "0") and report as form fields on a new request
     * queue. Every outcome resets clicked. A resultStatus other than "true" shows the reportStatus
     * text, a network error shows the generic error message, and when offline Utils shows its
     * dialog.
     */
    private void sendLikeDataToServer(final String rider_id, final String activityID, final String like, final String report, final String type, final String challengeid) {

        if (Utils.isNetConnected(context)) {

            final RequestQueue requestQueue = Volley.newRequestQueue(context);

            String url = "http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Reset before parsing, so a malformed reply does not leave likes
                            // blocked.
                            clicked = true;
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject userData = jsonObject;
                                String status = userData.getString("resultStatus");
                                String message = userData.getString("reportStatus");

                                if (status.equalsIgnoreCase("true")) {
                                    clicked = true;
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.e("Response", response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            clicked = true;
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                            Log.e("error", "" + error);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("like", like);
                    params.put("report", report);
                    Log.d("likeparams", "" + params);
                    return params;
                }
            };

            requestQueue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            postRequest.setShouldCache(false);
        } else {

            clicked = true;
            Utils.showDialog(context);
        }
    }

    /**
     * Reloads the rider id into the adapter's own rider_id field, which is separate from each
     * ViewHolder's copy. A progress dialog stays up until a reply or error arrives, and the
     * request posts rider_id, activityID, report and reportText.
     */
    private void sendLikeDataToServerReport(final String activityID, final String report, final String reportText, final AlertDialog alertDialog) {

        rider_id = PrefController.loadPreferences("riderID", "", context);
        if (Utils.isNetConnected(context)) {

            final ProgressDialog progressDialog;
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            String url = "http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            progressDialog.dismiss();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject userData = jsonObject;
                                String status = userData.getString("resultStatus");
                                String message = userData.getString("reportStatus");
                                // Only a "true" status closes the report dialog; otherwise it
                                // stays open so the user can change the choice, with the server's
                                // message shown.
                                if (status.equalsIgnoreCase("true")) {
                                    progressDialog.dismiss();
                                    alertDialog.dismiss();
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("Response", response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                            Log.e("error", "" + error);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("report", report);
                    params.put("reportText", reportText);

                    return params;
                }
            };

            requestQueue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            postRequest.setShouldCache(false);
        } else {

            Utils.showDialog(context);
        }
    }


    /**
     * Replaces the entry at pos with a new MyRideModel copied field by field, carrying the new
     * like count and liked flag. No notify call is made: the click handler has already updated the
     * visible row, and the copy serves later binds.
     */
    public void updatedLikedDataToList(int pos, List<MyRideModel> list, MyRideModel obj, String newLikeCount, String modifiedLiked) {

        MyRideModel model = new MyRideModel();

        model.setCategory(obj.getCategory());
        model.setActivity(obj.getActivity());
        model.setAvgSpeed(obj.getAvgSpeed());
        model.setDistance(obj.getDistance());
        model.setRideDate(obj.getRideDate());
        model.setRideTime(obj.getRideTime());
        model.setActivityID(obj.getActivityID());
        model.setChallengeID(obj.getChallengeID());
        model.setElapsedTime(obj.getElapsedTime());
        model.setAcessType(obj.getAcessType());
        model.setErrorText(obj.getErrorText());
        model.setMapAccess(obj.getMapAccess());
        model.setDataAccess(obj.getDataAccess());
        model.setName(obj.getName());
        model.setLikeCount(newLikeCount);
        model.setLiked(modifiedLiked);
        model.setCommentCount(obj.getCommentCount());
        model.setReportCount(obj.getReportCount());
        model.setActivityName(obj.getActivityName());
        model.setDescription(obj.getDescription());
        model.setChallengeName(obj.getChallengeName());
        model.setCalories(obj.getCalories());
        model.setProfileIcon(obj.getProfileIcon());
        model.setRiderID(obj.getRiderID());
        model.setSame(obj.isChecked());
        model.setActivityimages(obj.getActivityimages());
        model.setVersus(obj.getVersus());
        model.setOppRiderID(obj.getOppRiderID());
        model.setMoves(obj.getMoves());
        model.setGoals(obj.getGoals());
        model.setWebUrl(obj.getWebUrl());
        model.setMatchID(obj.getMatchID());
        model.setActivityBase(obj.getActivityBase());
        model.setPace(obj.getPace());
        model.setSets(obj.getSets());
        model.setLevelHide(obj.getLevelHide());
        model.setAiFlag(obj.getAiFlag());
        model.setSyncType(obj.getSyncType());
        model.setTimelineCardType(obj.getTimelineCardType());
        model.setSteps(obj.getSteps());

        String category = obj.getCategory();

        // Cover image and created date are copied only for stars of the month, the one category
        // among those handled here whose card reads them.
        if (category.equalsIgnoreCase("Starsofmonth")) {
            model.setCoverImg(obj.getCoverImg());
            model.setCreatedDate(obj.getCreatedDate());
        }
        list.set(pos, model);


    }

    /**
     * Sharing goes ahead only when both read and write external storage permissions are granted.
     */
    private boolean isPermissionAllowed() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both storage permissions with request code 10; the result is delivered to the host
     * Activity's onRequestPermissionsResult.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    /**
     * Copies the star with the new like count and liked flag into starlist at rideposition. It
     * then replaces the outer row at cardposition with a new MyRideModel that holds only the
     * category and that list. No notify call follows, because the caller has already changed the
     * star card's views.
     */
    public void updateStarlike(int rideposition, ArrayList<StarModel> starlist, StarModel starModel, String newLikeCount, String modifiedLiked, int cardposition, List<MyRideModel> list, MyRideModel obj) {

        StarModel starmodel = new StarModel();
        starmodel.setCover_imgae(starModel.getCover_imgae());
        starmodel.setDate(starModel.getDate());
        starmodel.setProfile_image(starModel.getProfile_image());
        starmodel.setFirstname(starModel.getFirstname());
        starmodel.setLastname(starModel.getLastname());
        starmodel.setLeaguename(starModel.getLeaguename());
        starmodel.setDistance(starModel.getDistance());
        starmodel.setAvgspeed(starModel.getAvgspeed());
        starmodel.setTime(starModel.getTime());
        starmodel.setLikedbyme(modifiedLiked);
        starmodel.setLikeCount(newLikeCount);
        starmodel.setCommentCount(starModel.getCommentCount());
        starmodel.setId(starModel.getId());
        starmodel.setRiderId(starModel.getRiderId());
        starmodel.setShareshow(starModel.isShareshow());

        starlist.set(rideposition, starmodel);
        MyRideModel ride = new MyRideModel();
        ride.setCategory(obj.getCategory());
        ride.setList(starlist);

        list.set(cardposition, ride);


    }


}
