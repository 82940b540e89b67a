/*
 * Feeds a RecyclerView with MyRideModel cards, using a loading footer or a full card holder for
 * each position. The card holder's onBind first resets the shared sections of one layout, because
 * holders are recycled. It then shapes that layout by category, activity name and timeline card
 * type. Like and unlike taps update the visible count, swap a copied model into the list and post
 * to the server; the shared clicked flag blocks further taps until that call ends. Share taps
 * either open ShareActivity or save a rendered section as a PNG and offer it to other apps.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.BarChart;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.myActivities.BulkActivitiesAdapter;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.myActivities.LikedNameActivity;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ShareActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivitiesFragmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type for real cards. getItemViewType returns it for every position except a trailing
     * loader row.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * View type for the progress footer. onCreateViewHolder inflates progressbar_layout into a
     * FooterHolder for it.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    Activity activity;
    public ViewInterface viewInterface;
    /**
     * True between addLoading and removeLoading. While it is set, getItemViewType treats the last
     * list entry as the footer and not as a card.
     */
    private boolean isLoaderVisible = false;
    String userid;
    String rider_id;
    EditText report_et;
    /**
     * Shared by every holder. A like or unlike tap proceeds only while this is true, and it sets
     * the flag to false. sendLikeDataToServer sets it back on a response, on an error, or when
     * there is no network. So one pending request blocks like taps on all cards, not only on the
     * card that was tapped.
     */
    public boolean clicked = true;
    /**
     * Backing list owned by the caller and held by reference. The loading placeholder lives in it
     * as an empty MyRideModel, and updatedLikedDataToList replaces entries in it in place.
     */
    List<MyRideModel> mPostItems;
    Context context;
    /**
     * Center-cropped Glide options with a placeholder image. They are used for activity icons,
     * multi-image rows, game backgrounds and the quiz background. onBind also calls override on
     * this shared instance with the screen width on every bind.
     */
    RequestOptions myOptions = new RequestOptions().centerCrop().error(R.drawable.placeholder).placeholder(R.drawable.placeholder).priority(Priority.HIGH);
    /**
     * Same placeholder setup but without center-crop. A single full-width image for a plank,
     * time-based, count-based, Steps or histogram card therefore keeps its aspect ratio, together
     * with setAdjustViewBounds.
     */
    RequestOptions myOptions2 = new RequestOptions().error(R.drawable.placeholder1).placeholder(R.drawable.placeholder1).priority(Priority.HIGH);

    List<DataList> pageList = new ArrayList<>();
    /**
     * Holds the most recent share capture from getBitmapFromView. Each capturing share tap
     * overwrites it before saveImage is called.
     */
    Bitmap myBitmap;
    /**
     * Font fields filled by every ViewHolder constructor and read by onBind. face and face1 style
     * Ashta Chamma and Chess cards, tf styles carrom cards and tfquiz styles Quiz cards.
     */
    Typeface face,face1;
    Typeface tf,tfquiz;
    static Integer[] drawableArray = {R.drawable.add1};

    /**
     * The context is later cast to Activity to read the screen width, to request permissions and
     * to check the rationale, so it must be an Activity. viewInterface receives card taps through
     * bind.
     */
    public MyActivitiesFragmentAdapter(List<MyRideModel> mPostItems, Context context, ViewInterface viewInterface) {
        this.mPostItems = mPostItems;
        this.context = context;
        this.viewInterface = viewInterface;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType produces only these two view types, so in practice the default null case
        // is never returned.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_layout, parent, false));
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.myactivities_fragment, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder does all the binding itself and uses the position to read mPostItems.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader on, only the final index is the footer. For example, ten cards plus the
        // placeholder give size 11, so position 10 is the loading row and positions 0 to 9 are
        // normal cards.
        if (isLoaderVisible) {
            return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    /**
     * Appends the model and signals an insert at the new last index, so only that row is laid out
     * and animated.
     */
    public void add(MyRideModel response) {
        mPostItems.add(response);
        notifyItemInserted(mPostItems.size() - 1);
    }

    /**
     * Appends the whole batch but sends no change notification. The caller must notify the
     * adapter, for example with notifyDataSetChanged, before the new rows appear.
     */
    public void addAll(List<MyRideModel> postItems) {
        mPostItems.addAll(postItems);
    }

    /**
     * Finds the first entry equal to the given model. When none matches, indexOf gives -1 and
     * nothing changes.
     */
    private void remove(MyRideModel postItems) {
        int position = mPostItems.indexOf(postItems);
        if (position > -1) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is set before the empty placeholder is appended. When the inserted row is bound,
     * its type is therefore already the loading type and it gets a FooterHolder.
     */
    public void addLoading() {
        isLoaderVisible = true;
        add(new MyRideModel());
    }

    /**
     * Clears the flag, then drops whatever sits at the last index, assuming it is the placeholder
     * that addLoading appended. With an empty list the index is -1, and getItem throws
     * IndexOutOfBoundsException.
     */
    public void removeLoading() {
        isLoaderVisible = false;

        int position = mPostItems.size() - 1;
        // The entry is removed only when it is non-null. A stored null entry stays in the list.
        MyRideModel item = getItem(position);
        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the first row one at a time, each with its own notifyItemRemoved, until getItemCount
     * reaches zero.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Plain list access. A position out of range throws.
     */
    MyRideModel getItem(int position) {
        return mPostItems.get(position);
    }

    /**
     * Forwards a tapped card's model to the host's ViewInterface. Both image rows and the whole
     * item view call it.
     */
    public void bind(MyRideModel model) {
        viewInterface.ViewClick(model);
    }

    /**
     * Holder for the full card layout. It keeps references to every section that any card type
     * needs, and onBind decides which of them are visible for the model at its position.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView tv_sno;
        TextView ridedate;
        TextView distance;
        TextView loop;
        CircleImageView img_activity;
        TextView timevalues;
        TextView elaptime;
        TextView tv_name;
        TextView at;
        TextView tv_more;
        TextView tv_chanllengename;
        ImageView img_like;
        ImageView img_unlike;
        TextView tv_like_count;
        ImageView comment_image;
        TextView tv_comment_count;
        TextView tv_report_count;
        String rider_id;
        TextView tv_activityName;
        TextView tv_likeandunlike, tv_likeandunlike2;
        TextView tvcopms;
        TextView tvmoves;
        TextView tvmatchresult;
        TextView tvgoals;
        LinearLayout cardView;
        LinearLayout linear_like, ll_comment, ll_report;
        LinearLayout ll_images, ll_images_plank;
        LinearLayout graphlayout;
        TextView import_app;
        LinearLayout ll_activityName, ll_view_clck, ll_data, img_layout;
        LinearLayout ll_distance, ll_avg_speed, ll_el_time;
        LinearLayout ll_plank;
        LinearLayout ll_astachamma;
        LinearLayout ll_day,ll_date;
        TextView tvchallengeName;
        TextView tv_disatnce, tv_avg_speed, tv_km, tv_kmh, tv_duration,tv_elapse_time;
        RecyclerView rv_data;
        LinearLayout ll_share;
        TextView textduration;
        TextView flag;
        LinearLayout flaglayout;
        ImageView flaginfo;
        BarChart severityBarChart;

        CircleImageView iv_carrom_player1, iv_carrom_player2;
        TextView tv_carrom_challenge_name, tv_carrom_matchdate, tv_carrom_player1name, tv_carrom_player2name, tv_carrom_result, tv_carrom_player1score, tv_carrom_player2score;
        TextView tv_carrom_round;
        ImageView iv_carrom_back,iv_graph_img;
        RelativeLayout carrom_layout,ll_quizcard;
        LinearLayout ll_carrom_upcoming;
        TextView tv_carrom_round_result,tv_upcoming;
        ImageView carrom_vs;
        RecyclerView rv_bulactivities;
        TextView histro_day,histro_date;
        TextView tv_leaguename,tv_tests,tv_percentage,tv_thistime,tv_lifetime,tv_maintext;
        ImageView iv_leagueicon,iv_quizback,iv_meter;

        /**
         * Runs once for each holder that is created. The four asset fonts are reloaded and written
         * to adapter fields that all holders share, and then every view is looked up. rider_id
         * here is the holder's own copy of the stored riderID preference, defaulting to an empty
         * string. It is the value that this holder's like events and like requests send.
         */
        ViewHolder(View v) {
            super(v);
            face = Typeface.createFromAsset(context.getAssets(), "fonts/AllerDisplay.ttf");
            face1 = Typeface.createFromAsset(context.getAssets(), "fonts/JosefinSans-Regular.ttf");
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
            tfquiz = Typeface.createFromAsset(context.getAssets(), "fonts/Cuprum_Regular.ttf");
            ridedate = (TextView) v.findViewById(R.id.ridedateValue);
            loop = (TextView) v.findViewById(R.id.locationValue);
            distance = (TextView) v.findViewById(R.id.distanceValue);
            tvchallengeName = (TextView) v.findViewById(R.id.tvchallengeName);

            cardView = (LinearLayout) v.findViewById(R.id.cardview);
            at = (TextView) v.findViewById(R.id.att);

            timevalues = (TextView) v.findViewById(R.id.timeValue);
            elaptime = (TextView) v.findViewById(R.id.eltime);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_more = (TextView) v.findViewById(R.id.tv_more);
            img_like = (ImageView) v.findViewById(R.id.img_like);
            img_unlike = (ImageView) v.findViewById(R.id.img_un_like);
            img_activity = (CircleImageView) v.findViewById(R.id.img_activity);
            tv_like_count = (TextView) v.findViewById(R.id.tv_like_count);
            tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
            comment_image = (ImageView) v.findViewById(R.id.comment_image);
            tv_report_count = (TextView) v.findViewById(R.id.tv_report_count);
            rider_id = PrefController.loadPreferences("riderID", "", context);
            ll_activityName = (LinearLayout) v.findViewById(R.id.ll_ActivityName);
            tv_activityName = (TextView) v.findViewById(R.id.tv_activityname);
            tv_likeandunlike = (TextView) v.findViewById(R.id.like_tv);
            tv_likeandunlike2 = (TextView) v.findViewById(R.id.likes_tv);
            linear_like = (LinearLayout) v.findViewById(R.id.linear_like);
            ll_view_clck = (LinearLayout) v.findViewById(R.id.ll_view_click);
            ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
            ll_report = (LinearLayout) v.findViewById(R.id.ll_report);
            ll_plank = (LinearLayout) v.findViewById(R.id.ll_plank);
            ll_distance = (LinearLayout) v.findViewById(R.id.ll_distance);
            ll_avg_speed = (LinearLayout) v.findViewById(R.id.ll_avg_speed);
            ll_el_time = (LinearLayout) v.findViewById(R.id.ll_el_time);
            tv_duration = (TextView) v.findViewById(R.id.tv_duration);
            tv_disatnce = (TextView) v.findViewById(R.id.tv_distance);
            tv_km = (TextView) v.findViewById(R.id.tv_km);
            tv_kmh = (TextView) v.findViewById(R.id.tv_kmh);
            tv_avg_speed = (TextView) v.findViewById(R.id.tv_avg_speed);
            ll_images = (LinearLayout) v.findViewById(R.id.ll_images);
            ll_images_plank = (LinearLayout) v.findViewById(R.id.ll_images_plank);
            img_layout  = (LinearLayout) v.findViewById(R.id.img_layout);
            ll_astachamma  = (LinearLayout) v.findViewById(R.id.ll_astachamma);
            ll_data  = (LinearLayout) v.findViewById(R.id.ll_data);
            tvcopms= (TextView) v.findViewById(R.id.tvcopms);
            tvmoves=(TextView)v.findViewById(R.id.tvmoves);
            tvmatchresult=(TextView)v.findViewById(R.id.tvmatchresult);
            tvgoals=(TextView)v.findViewById(R.id.tvgoals);
            ll_share = (LinearLayout) v.findViewById(R.id.ll_share);
            tv_chanllengename=v.findViewById(R.id.tv_chanllengename);
            textduration=(TextView)v.findViewById(R.id.textduration);
            flag=(TextView)v.findViewById(R.id.flag);
            flaglayout=(LinearLayout)v.findViewById(R.id.flaglayout);
            flaginfo=v.findViewById(R.id.flaginfo);
            tv_elapse_time=(TextView)v.findViewById(R.id.tv_elapse_time);

            severityBarChart = (BarChart) v.findViewById(R.id.severityBarChart);
            graphlayout = (LinearLayout) v.findViewById(R.id.graphlayout);
            import_app = (TextView) v.findViewById(R.id.import_app);

            ll_day = (LinearLayout) v.findViewById(R.id.ll_day);
            ll_date = (LinearLayout) v.findViewById(R.id.ll_date);
            histro_day = (TextView) v.findViewById(R.id.histro_day);
            histro_date = (TextView) v.findViewById(R.id.histro_date);

            iv_carrom_player1 = (CircleImageView) v.findViewById(R.id.iv_carrom_player1);
            iv_carrom_player2 = (CircleImageView) v.findViewById(R.id.iv_carrom_player2);
            tv_carrom_challenge_name = (TextView) v.findViewById(R.id.tv_carrom_challenge_name);
            tv_carrom_round = (TextView) v.findViewById(R.id.tv_carrom_round);
            tv_carrom_matchdate = (TextView) v.findViewById(R.id.tv_carrom_matchdate);
            tv_carrom_player1name = (TextView) v.findViewById(R.id.tv_carrom_player1name);
            tv_carrom_player2name = (TextView) v.findViewById(R.id.tv_carrom_player2name);
            carrom_layout = (RelativeLayout) v.findViewById(R.id.carrom_layout);
            ll_carrom_upcoming = (LinearLayout) v.findViewById(R.id.ll_carrom_upcoming);
            tv_carrom_round_result = (TextView) v.findViewById(R.id.tv_carrom_round_result);
            tv_carrom_player1score = (TextView) v.findViewById(R.id.tv_carrom_player1score);
            tv_carrom_player2score = (TextView) v.findViewById(R.id.tv_carrom_player2score);
            tv_carrom_result = (TextView) v.findViewById(R.id.tv_carrom_result);
            iv_carrom_back = (ImageView) v.findViewById(R.id.iv_carrom_back);
            iv_graph_img = (ImageView) v.findViewById(R.id.iv_graph_img);
            tv_upcoming = (TextView) v.findViewById(R.id.tv_upcoming);
            carrom_vs = (ImageView) v.findViewById(R.id.carrom_vs);

            rv_bulactivities = (RecyclerView) v.findViewById(R.id.rv_bulactivities);

            ll_quizcard = (RelativeLayout) v.findViewById(R.id.ll_quizcard);
            tv_leaguename = (TextView) v.findViewById(R.id.tv_leaguename);
            tv_tests = (TextView) v.findViewById(R.id.tv_tests);
            tv_percentage = (TextView) v.findViewById(R.id.tv_percentage);
            tv_thistime = (TextView) v.findViewById(R.id.tv_thistime);
            tv_lifetime = (TextView) v.findViewById(R.id.tv_lifetime);
            tv_maintext = (TextView) v.findViewById(R.id.tv_maintext);
            iv_leagueicon = (ImageView) v.findViewById(R.id.iv_leagueicon);
            iv_meter = (ImageView) v.findViewById(R.id.iv_meter);
            iv_quizback = (ImageView) v.findViewById(R.id.iv_quizback);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            Log.d("adapteritemsize",""+mPostItems.size());
            final MyRideModel response = mPostItems.get(position);
            // The category is trimmed and compared ignoring case, so " Carrom " selects the carrom
            // branch. A null category throws here.
            final String scategory = response.getCategory().trim();
            final String rideDate = response.getRideDate();
            final String rideTime = response.getRideTime();
            final String rideDate1 = response.getRideDate();
            final String avgspeed = response.getAvgSpeed();
            final String elapsedTime = response.getElapsedTime();
            final String activity = response.getActivity();
            final String activityicon = response.getActivityIcon();
            final String activityName = response.getActivityName();
            final String name = response.getName();
            final String commentCount = response.getCommentCount();
            final String reportCount = response.getReportCount();
            final String description = response.getDescription();
            final String mCalories = response.getCalories();
            // Width of the default display in pixels, read through the Activity window. It sizes
            // the activity images and is applied to myOptions.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // myOptions is one instance shared by every holder, so each bind sets its override
            // size again before any image loads.
            myOptions.override(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            final ArrayList<String> activityimages = response.getActivityimages();
            final String versus = response.getVersus();
            final String goals = response.getGoals();
            final String moves = response.getMoves();
            final String oppRiderID = response.getOppRiderID();

            // A recycled holder keeps the visibility that the previous card left behind. Sections
            // that only some branches show are therefore hidden again before any branch runs.
            graphlayout.setVisibility(View.GONE);
            import_app.setVisibility(View.GONE);
            ll_view_clck.setVisibility(View.VISIBLE);
            carrom_layout.setVisibility(View.GONE);
            ll_quizcard.setVisibility(View.GONE);
            ll_day.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);

            final String ActivityID, ChallengeID;
            ActivityID = response.getActivityID();
            ChallengeID = response.getChallengeID();
            final boolean isSame = response.isSame();
            final String liked = response.getLiked();
            final String likeCount = response.getLikeCount();
            final String commentcount = response.getCommentCount();
            ArrayList<MyRideModel> items;
            // By default the nested strip is hidden and the normal card is shown. Only the
            // aggregatecards branch reverses these two.
            rv_bulactivities.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            String activityBase = "";
            // Activity cards. The flag banner, icon, images, like state and stats row are filled
            // here, and then the activity name decides which stats layout follows.
            if (scategory.equalsIgnoreCase("activity")) {
                activityBase = response.getActivityBase();
                final String description1 = response.getDescription();
                // aiFlag "1" shows the banner with the stored flagtitle text and "2" shows it with
                // flagDuptitle. Any other value, or null, hides the banner.
                if(response.getAiFlag()!=null){
                    if(response.getAiFlag().equalsIgnoreCase("1")){
                        flag.setText(PrefController.loadPreferences("flagtitle","",context));
                        flaglayout.setVisibility(View.VISIBLE);
                    }else if(response.getAiFlag().equalsIgnoreCase("2")){
                        flag.setText(PrefController.loadPreferences("flagDuptitle","",context));
                        flaglayout.setVisibility(View.VISIBLE);
                    } else{
                        flaglayout.setVisibility(View.GONE);
                    }
                }else{
                    flaglayout.setVisibility(View.GONE);
                }
                // The info tap builds a dialog in a transparent-background window. It shows the
                // stored flagdescription text when aiFlag is "1" and flagDupdescription otherwise,
                // and its close icon dismisses it.
                flaginfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tetxdata="";
                        if(response.getAiFlag().equalsIgnoreCase("1")){
                            tetxdata=PrefController.loadPreferences("flagdescription","",context);
                        }else{
                            tetxdata=PrefController.loadPreferences("flagDupdescription","",context);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        final View promptsView = LayoutInflater.from(context).inflate(
                                R.layout.dialog_donation_info, null);
                        builder.setView(promptsView);
                        final TextView textData = (TextView) promptsView.findViewById(R.id.textdata);
                        ImageView close = (ImageView) promptsView.findViewById(R.id.close);
                        textData.setText(tetxdata);
                        final AlertDialog dialog1 = builder.create();
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setCancelable(true);
                        dialog1.show();

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                            }
                        });

                    }
                });

                Log.d("MyActICON",""+"sss"+activityicon);
                // A null or empty icon URL gets the placeholder drawable directly, without a Glide
                // request.
                if(activityicon!=null && !activityicon.equals("")){
                    Glide.with(context).load(activityicon).apply(myOptions).into(img_activity);
                }else{
                    img_activity.setImageResource(R.drawable.placeholder);
                }

                // Both image containers are cleared, so a recycled holder does not keep the
                // ImageViews that a previous card added.
                ll_images.removeAllViews();
                ll_images_plank.removeAllViews();
                graphlayout.setVisibility(View.GONE);
                import_app.setVisibility(View.GONE);

                // Images appear only when the activity name is non-empty and at least one URL
                // exists. Otherwise the whole image block is hidden.
                if (!activity.equals("") && activityimages.size() != 0) {
                    img_layout.setVisibility(View.VISIBLE);
                    ll_images.removeAllViews();
                    ll_images_plank.removeAllViews();
                    for (int i = 0; i < activityimages.size(); i++) {
                        // A plank, time-based, count-based, Steps or histogram card with exactly
                        // one image goes to the separate plank row at full screen width, with
                        // non-cropped options. Every other case uses the normal row, including
                        // those kinds when they have two or more images.
                        if ((activity.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") || activityBase.equalsIgnoreCase("CountBased")|| activity.equalsIgnoreCase("Steps")|| response.getTimelineCardType().equalsIgnoreCase("histogram")) && activityimages.size() == 1) {
                            ll_images_plank.setVisibility(View.VISIBLE);
                            ll_images.setVisibility(View.GONE);
                            final ImageView iv_plank = new ImageView(context);
                            ll_images_plank.addView(iv_plank);
                            iv_plank.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            params.setMargins(2,0,2,0);
                            iv_plank.setLayoutParams(params);
                            Glide.with(context).load(activityimages.get(i)).apply(myOptions2).into(iv_plank);
                        } else {
                            ll_images.setVisibility(View.VISIBLE);
                            ll_images_plank.setVisibility(View.GONE);
                            final ImageView iv_image = new ImageView(context);
                            ll_images.addView(iv_image);
                            iv_image.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams params;
                            // A single image spans the screen. With several images, each one is 30
                            // pixels narrower: on a 1080-pixel screen each image is 1050 pixels
                            // wide. Both cases get 2-pixel side margins.
                            if (activityimages.size() == 1) {
                                params = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            } else {
                                params = new LinearLayout.LayoutParams(screenWidth - 30, LinearLayout.LayoutParams.MATCH_PARENT);
                            }
                            params.setMargins(2, 0, 2, 0);
                            iv_image.setLayoutParams(params);

                            // In the normal row, only the first image of a plank, time, count,
                            // Steps or histogram card is loaded without crop. Every later image,
                            // and every image of other activities, is center-cropped. With a
                            // single image these kinds never reach this row.
                            if (!(activity.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") || activityBase.equalsIgnoreCase("CountBased")|| activity.equalsIgnoreCase("Steps")|| response.getTimelineCardType().equalsIgnoreCase("histogram")) || i != 0) {
                                Glide.with(context).load(activityimages.get(i)).apply(myOptions).into(iv_image);
                            } else {
                                Glide.with(context).load(activityimages.get(i)).apply(myOptions2).into(iv_image);
                            }
                        }
                    }
                }else{
                    ll_images.setVisibility(View.GONE);
                    ll_images_plank.setVisibility(View.GONE);
                    img_layout.setVisibility(View.GONE);
                }

                // A tap on either image row goes to the host through bind, the same as a tap on
                // the whole card.
                ll_images_plank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bind(response);
                    }
                });

                ll_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bind(response);
                    }
                });


                // Throws StringIndexOutOfBoundsException when the name is empty.
                final String first_str = name.substring(0, 1);
                final String first = first_str.toUpperCase();
                String calories = mCalories;

                // An empty average speed is shown as "0.00". The Stair Climbing, Steps and default
                // stats branches overwrite this text later.
                String average = avgspeed;
                if (average.length() == 0) {
                    average = "0.00";
                }

                img_like.setColorFilter(context.getResources().getColor(R.color.colorDarkLight));

                // The liked state is shown by swapping two icons. liked "1" shows img_unlike and
                // hides img_like; any other value shows img_like.
                if (liked.equals("1")) {
                    img_like.setVisibility(View.GONE);
                    img_unlike.setVisibility(View.VISIBLE);
                } else {
                    img_like.setVisibility(View.VISIBLE);
                    img_unlike.setVisibility(View.GONE);
                }

                // Sets the icon circle colour by activity. Walking, cycling and running match in
                // either form, ignoring case. "Plank" matches any name that contains it,
                // case-sensitive. Other time- or count-based activities get white. Activities that
                // match nothing share actColor4 with plank.
                if (activity.equalsIgnoreCase("Walking") || activity.equalsIgnoreCase("Walk")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor1));
                } else if (activity.equalsIgnoreCase("Cycling") || activity.equalsIgnoreCase("Cycle")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor2));
                } else if (activity.equalsIgnoreCase("Running") || activity.equalsIgnoreCase("Run")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor3));
                } else if (activity.contains("Plank")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor4));
                } else if (activity.equalsIgnoreCase("Stair Climbing")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor5));
                } else if (activity.equalsIgnoreCase("Ashta Chamma")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor5));
                } else if (activityBase.equalsIgnoreCase("TimeBased") || activityBase.equalsIgnoreCase("CountBased")) {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    img_activity.setCircleBackgroundColor(context.getResources().getColor(R.color.actColor4));
                }
                img_like.setColorFilter(context.getResources().getColor(R.color.colorDarkLight));

                // The text "null" in the data is treated as a missing date, and the "at" separator
                // is hidden with it.
                if (!rideDate1.equals("null")) {
                    ridedate.setText(rideDate1);
                    at.setVisibility(View.VISIBLE);
                } else {
                    ridedate.setText("");
                    at.setVisibility(View.GONE);
                }
                loop.setText(average);

                // A literal "null" time likewise shows no text.
                if (!rideTime.equals("null")) {
                    timevalues.setText(rideTime);
                } else {
                    timevalues.setText("");
                }
                elaptime.setText(elapsedTime);

                // Resets the label on a recycled holder. The default non-histogram branch relabels
                // it as "Moving Time".
                tv_elapse_time.setText("Elapsed Time");
                // Only a non-empty challenge name is written to the view.
                if(!response.getChallengeName().equalsIgnoreCase("")){
                    tv_chanllengename.setText(response.getChallengeName());
                }
                tv_activityName.setText(activityName);
                tv_like_count.setText(likeCount);
                tv_comment_count.setText(commentCount);
                final String distance = response.getDistance();
                this.distance.setText(distance);


                // The share control appears only when the activity card has at least one image.
                // Carrom and Chess cards always show it.
                if (activityimages.size() > 0) {
                    ll_share.setVisibility(View.VISIBLE);
                } else {
                    ll_share.setVisibility(View.GONE);
                }

                // Plank, time-based and count-based cards replace the distance, speed and time
                // blocks with a single duration block. Surya Namaskar and Push-Ups reach this
                // branch only when their activity base is TimeBased or CountBased, because neither
                // name contains "Plank".
                if (activity.contains("Plank") || activityBase.equalsIgnoreCase("TimeBased") || activityBase.equalsIgnoreCase("CountBased")) {
                    ll_plank.setVisibility(View.VISIBLE);
                    ll_distance.setVisibility(View.GONE);
                    ll_avg_speed.setVisibility(View.GONE);
                    ll_el_time.setVisibility(View.GONE);
                    tv_duration.setText(elapsedTime);
                    ll_astachamma.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    // For these two activities the distance slot is relabelled "Pace" and shows
                    // the pace with a per-set or per-push-up unit. The duration slot shows the set
                    // count instead of the elapsed time.
                    if(activity.equalsIgnoreCase("Surya Namaskar")){
                        textduration.setText("Sets");
                        ll_el_time.setVisibility(View.VISIBLE);
                        ll_distance.setVisibility(View.VISIBLE);
                        tv_disatnce.setText("Pace");
                        this.distance.setText(response.getPace());
                        tv_km.setText("SEC/SET");
                        tv_duration.setText(response.getSets());
                    }else if(activity.equalsIgnoreCase("Push-Ups")){
                        textduration.setText("Push-Ups");
                        ll_el_time.setVisibility(View.VISIBLE);
                        ll_distance.setVisibility(View.VISIBLE);
                        tv_disatnce.setText("Pace");
                        this.distance.setText(response.getPace());
                        tv_km.setText("SEC/PUSHUP");
                        tv_duration.setText(response.getSets());
                    }else {
                        textduration.setText("Duration");
                    }
                } else if (activity.equalsIgnoreCase("Stair Climbing")) {
                    ll_distance.setVisibility(View.VISIBLE);
                    ll_avg_speed.setVisibility(View.VISIBLE);
                    ll_el_time.setVisibility(View.VISIBLE);
                    ll_plank.setVisibility(View.GONE);
                    tv_km.setVisibility(View.GONE);
                    tv_disatnce.setText("Steps");
                    tv_avg_speed.setText("Step Rate");
                    loop.setText(avgspeed);
                    tv_kmh.setText(" Steps/Min");
                    ll_astachamma.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                } else if (activity.equalsIgnoreCase("Steps")) {
                    ll_distance.setVisibility(View.VISIBLE);
                    ll_avg_speed.setVisibility(View.VISIBLE);
                    ll_plank.setVisibility(View.GONE);
                    tv_km.setVisibility(View.VISIBLE);
                    tv_avg_speed.setText("Steps");
                    loop.setText(response.getSteps());
                    this.distance.setText(response.getDistance());
                    tv_disatnce.setText("Distance");
                    tv_km.setText("Kms");
                    tv_kmh.setVisibility(View.GONE);
                    ll_astachamma.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    if(response.getTimelineCardType().equalsIgnoreCase("histogram")) {
                        ll_date.setVisibility(View.VISIBLE);
                        ll_el_time.setVisibility(View.GONE);
                        histro_date.setText(rideDate1);
                        import_app.setVisibility(View.VISIBLE);
                        String p1SyncType = response.getSyncType();
                        // The source label capitalises only the first letter, so sync type "phone"
                        // becomes "from Phone". An empty sync type hides the label.
                        if(!p1SyncType.isEmpty()){
                            p1SyncType = p1SyncType.substring(0, 1).toUpperCase() + p1SyncType.substring(1);
                            import_app.setText("from " + p1SyncType);
                        }else{
                            import_app.setVisibility(View.GONE);
                        }
                    }else{
                        ll_date.setVisibility(View.GONE);
                        ll_el_time.setVisibility(View.VISIBLE);
                        import_app.setVisibility(View.GONE);
                    }
                } else if (activity.equalsIgnoreCase("Ashta Chamma")) {

                    ll_view_clck.setVisibility(View.GONE);
                    carrom_layout.setVisibility(View.VISIBLE);

                    Glide.with(context).load(response.getBackgroundImage().trim()).apply(myOptions).into(iv_carrom_back);

                    tv_carrom_challenge_name.setTypeface(face);
                    tv_carrom_matchdate.setTypeface(face1);
                    tv_carrom_player1name.setTypeface(face1);
                    tv_carrom_player2name.setTypeface(face1);
                    tv_carrom_result.setTypeface(face1);
                    tv_carrom_player1score.setTypeface(face1);
                    tv_carrom_player2score.setTypeface(face1);

                    tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.black));
                    tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));

                    tv_carrom_challenge_name.setText(response.getChallengeName());
                    tv_carrom_matchdate.setText(response.getRideDate() + ", " + response.getRideTime());
                    tv_carrom_player1name.setText(response.getName().trim());
                    tv_carrom_player2name.setText(response.getOpponenetname().trim());
                    ll_carrom_upcoming.setVisibility(View.GONE);

                    tv_carrom_round_result.setVisibility(View.VISIBLE);
                    tv_carrom_round_result.setText(response.getRounds().trim());
                    tv_carrom_player1score.setVisibility(View.VISIBLE);
                    tv_carrom_player2score.setVisibility(View.VISIBLE);

                    // Moves and goals are both "player1-player2" strings. Moves "12-9" and goals
                    // "3-2" show "(12-3)" for player one and "(9-2)" for player two. A string
                    // without "-" makes index 1 throw ArrayIndexOutOfBoundsException.
                    String[] separated = moves.split("-");
                    String p1moves = separated[0];
                    String p2moves = separated[1];

                    String[] separated2 = goals.split("-");
                    String p1goals = separated2[0];
                    String p2goals = separated2[1];

                    String scroe1 = "(" + p1moves + "-" + p1goals + ")";
                    if (scroe1.isEmpty()) {
                        scroe1 = "0";
                    }
                    String scroe2 = "(" + p2moves + "-" + p2goals + ")";
                    if (scroe2.isEmpty()) {
                        scroe2 = "0";
                    }
                    tv_carrom_player1score.setText(scroe1);
                    tv_carrom_player2score.setText(scroe2);

                    // An empty match result hides the result line. Otherwise the trimmed text is
                    // shown.
                    if (response.getMatchResult().equals("")) {
                        tv_carrom_result.setVisibility(View.GONE);
                    } else {
                        tv_carrom_result.setVisibility(View.VISIBLE);
                        tv_carrom_result.setText(response.getMatchResult().trim());
                    }
                    // An empty profile URL shows the default user icon. Any other URL is loaded
                    // with the shared profile options. The opponent's picture follows the same
                    // rule.
                    String p1profile = response.getProfileIcon().trim();
                    String p2profile = response.getOpponentprofile().trim();
                    if (p1profile != null) {
                        if (p1profile.equalsIgnoreCase("") && p1profile.isEmpty()) {
                            iv_carrom_player1.setImageResource(R.drawable.ic_user);
                        } else {
                            Glide.with(context).load(p1profile).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player1);
                        }
                    } else {
                        iv_carrom_player1.setImageResource(R.drawable.ic_user);
                    }
                    if (p2profile != null) {
                        if (p2profile.equalsIgnoreCase("") && p2profile.isEmpty()) {
                            iv_carrom_player2.setImageResource(R.drawable.ic_user);
                        } else {
                            Glide.with(context).load(p2profile).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player2);
                        }
                    } else {
                        iv_carrom_player2.setImageResource(R.drawable.ic_user);
                    }

                    tv_like_count.setText(likeCount);
                    if (liked.equals("1")) {
                        img_like.setVisibility(View.GONE);
                        img_unlike.setVisibility(View.VISIBLE);

                    } else {
                        img_like.setVisibility(View.VISIBLE);
                        img_unlike.setVisibility(View.GONE);
                    }
                    tv_comment_count.setText(commentcount);
                } else if (activity.equalsIgnoreCase("Quiz")) {
                    ll_quizcard.setVisibility(View.VISIBLE);
                    ll_data.setVisibility(View.GONE);
                    ll_view_clck.setVisibility(View.VISIBLE);
                    img_layout.setVisibility(View.GONE);
                    ll_astachamma.setVisibility(View.GONE);
                    carrom_layout.setVisibility(View.GONE);

                    tv_leaguename.setTypeface(tfquiz);
                    tv_tests.setTypeface(tfquiz);
                    tv_percentage.setTypeface(tfquiz);
                    tv_thistime.setTypeface(tfquiz);
                    tv_lifetime.setTypeface(tfquiz);
                    tv_maintext.setTypeface(tfquiz);

                    // activityImage holds comma-separated URLs by position. The first is the
                    // background (center-cropped), the second is the league icon and the third is
                    // the meter; any after the third are ignored. For example, "bg,icon" loads
                    // only the first two.
                    final String quizimageurl=response.getActivityImage().trim();
                    String[] strParts = quizimageurl.split(",");
                    List<String> quizurlList = new ArrayList<String>(Arrays.asList(strParts));
                    for (int i = 0; i < quizurlList.size(); i++) {
                        if(i==0){
                            Glide.with(context).load(quizurlList.get(i)).apply(myOptions).into(iv_quizback);
                        }else if(i==1){
                            Glide.with(context).load(quizurlList.get(i)).into(iv_leagueicon);
                        }else if(i==2){
                            Glide.with(context).load(quizurlList.get(i)).into(iv_meter);
                        }
                    }

                    // Quiz figures reuse generic fields. name is the league, matchResult the main
                    // message and myScore the tests taken. pace is the headline percentage,
                    // oppScore this test and sets the whole module. For example, pace "72" shows
                    // "72%".
                    tv_leaguename.setText(response.getName().trim());
                    tv_maintext.setText(response.getMatchResult().trim());
                    tv_tests.setText("Tests taken so far: "+response.getMyScore().trim());
                    tv_percentage.setText(response.getPace().trim()+"%");
                    tv_thistime.setText("This test: "+response.getOppScore().trim()+"%");
                    tv_lifetime.setText("Full Module: "+response.getSets().trim()+"%");

                } else {
                    // Histogram cards, chosen by card type or by activity name, show weekday and
                    // date rows instead of speed and time. Other cards show the average speed in
                    // KM/H and call the time "Moving Time".
                    if(response.getTimelineCardType().equalsIgnoreCase("histogram") || activity.equalsIgnoreCase("histogram")){
                        ll_day.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.VISIBLE);
                        ll_avg_speed.setVisibility(View.GONE);
                        ll_el_time.setVisibility(View.GONE);
                        histro_date.setText(rideDate1);
                        tv_disatnce.setText("Distance");
                        tv_km.setText("Kms");

                        // The ride date must match "dd-MMM-yy" for the weekday to be filled. The
                        // full weekday name comes from the "EEEE" pattern in the default locale. A
                        // parse failure is only logged, and the weekday text keeps its previous
                        // value.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
                        try {
                            Date date = sdf.parse(rideDate1);
                            String dayOfTheWeek = new SimpleDateFormat("EEEE").format(date);
                            histro_day.setText(dayOfTheWeek);
                        }catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else{
                        ll_day.setVisibility(View.GONE);
                        ll_date.setVisibility(View.GONE);
                        ll_avg_speed.setVisibility(View.VISIBLE);
                        ll_el_time.setVisibility(View.VISIBLE);

                        tv_disatnce.setText("Distance");
                        tv_avg_speed.setText("Avg Speed");
                        loop.setText(avgspeed);
                        tv_kmh.setText(" KM/H");
                        tv_elapse_time.setText("Moving Time");
                    }
                    // The trimmed sync type becomes a "from ..." label with its first letter
                    // capitalised. An empty value hides the label.
                    String p2SyncType = response.getSyncType().trim();
                    if(!p2SyncType.isEmpty()){
                        import_app.setVisibility(View.VISIBLE);
                        p2SyncType = p2SyncType.substring(0, 1).toUpperCase() + p2SyncType.substring(1);
                        import_app.setText("from "+p2SyncType);
                    }else{
                        import_app.setVisibility(View.GONE);
                    }

                    // Restores the unit text and its visibility, which the Stair Climbing and
                    // Steps branches may have changed on this recycled holder.
                    tv_km.setText("Kms");
                    tv_km.setVisibility(View.VISIBLE);
                    ll_plank.setVisibility(View.GONE);
                    ll_distance.setVisibility(View.VISIBLE);
                    ll_astachamma.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                }

                // The "more" link appears only for a non-empty description. Tapping it shows the
                // full description in a dialog with an OK button.
                if (description.isEmpty()) {
                    tv_more.setVisibility(View.GONE);
                } else {
                    tv_more.setVisibility(View.VISIBLE);
                }
                final String finalDescription = description;
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(finalDescription);
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();

                    }
                });
            } else if (scategory.equalsIgnoreCase("carrom")) {
                ll_view_clck.setVisibility(View.GONE);
                carrom_layout.setVisibility(View.VISIBLE);

                Glide.with(context).load(response.getBackgroundImage().trim()).apply(myOptions).into(iv_carrom_back);

                tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_result.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.white));
                tv_carrom_result.setTextColor(context.getResources().getColor(R.color.white));

                tv_carrom_challenge_name.setTypeface(tf);
                tv_carrom_matchdate.setTypeface(tf);
                tv_carrom_player1name.setTypeface(tf);
                tv_carrom_player2name.setTypeface(tf);
                tv_carrom_result.setTypeface(tf);
                tv_carrom_player1score.setTypeface(tf);
                tv_carrom_player2score.setTypeface(tf);
                tv_carrom_result.setTypeface(tf);

                tv_carrom_challenge_name.setText(response.getChallengeName());
                tv_carrom_matchdate.setText(response.getRideDate() + ", " + response.getRideTime());
                tv_carrom_player1name.setText(response.getName().trim());
                tv_carrom_player2name.setText(response.getOpponenetname().trim());
                if(response.getTimelineCardType().trim().equalsIgnoreCase("fixture")){
                    ll_carrom_upcoming.setVisibility(View.VISIBLE);
                    tv_carrom_round_result.setVisibility(View.GONE);
                    tv_carrom_round.setText(response.getRounds().trim());
                    tv_carrom_player1score.setVisibility(View.GONE);
                    tv_carrom_player2score.setVisibility(View.GONE);

                    tv_carrom_round_result.setVisibility(View.GONE);
                    tv_carrom_result.setText(response.getMatchResult().trim());
                    tv_carrom_result.setVisibility(View.VISIBLE);
                }else if(response.getTimelineCardType().trim().equalsIgnoreCase("result")){
                    ll_carrom_upcoming.setVisibility(View.GONE);

                    tv_carrom_round_result.setVisibility(View.VISIBLE);
                    tv_carrom_round_result.setText(response.getRounds().trim());
                    tv_carrom_player1score.setVisibility(View.VISIBLE);
                    tv_carrom_player2score.setVisibility(View.VISIBLE);

                    tv_carrom_result.setVisibility(View.VISIBLE);
                    // An empty score is shown as "0". For example, an empty myScore with oppScore
                    // "25" shows 0 and 25.
                    String p1score = response.getMyScore().trim();
                    if(p1score.isEmpty()){
                        p1score = "0";
                    }
                    String p2score = response.getOppScore().trim();
                    if(p2score.isEmpty()){
                        p2score = "0";
                    }

                    tv_carrom_player1score.setText(p1score);
                    tv_carrom_player2score.setText(p2score);
                    tv_carrom_result.setText(response.getMatchResult().trim());
                }

                String p1profile = response.getProfileIcon().trim();
                String p2profile = response.getOpponentprofile().trim();
                if (p1profile != null) {
                    if (p1profile.equalsIgnoreCase("") && p1profile.isEmpty()) {
                        iv_carrom_player1.setImageResource(R.drawable.ic_user);
                    } else {
                        Glide.with(context).load(p1profile).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player1);
                    }
                } else {
                    iv_carrom_player1.setImageResource(R.drawable.ic_user);
                }
                if (p2profile != null) {
                    if (p2profile.equalsIgnoreCase("") && p2profile.isEmpty()) {
                        iv_carrom_player2.setImageResource(R.drawable.ic_user);
                    } else {
                        Glide.with(context).load(p2profile).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player2);
                    }
                } else {
                    iv_carrom_player2.setImageResource(R.drawable.ic_user);
                }

                tv_like_count.setText(likeCount);
                if (liked.equals("1")) {
                    img_like.setVisibility(View.GONE);
                    img_unlike.setVisibility(View.VISIBLE);

                } else {
                    img_like.setVisibility(View.VISIBLE);
                    img_unlike.setVisibility(View.GONE);
                }
                ll_share.setVisibility(View.VISIBLE);
                tv_comment_count.setText(commentcount);
            } else if (scategory.equalsIgnoreCase("Chess")) {
                ll_view_clck.setVisibility(View.GONE);
                carrom_layout.setVisibility(View.VISIBLE);

                Glide.with(context).load(response.getBackgroundImage().trim()).apply(myOptions).into(iv_carrom_back);

                tv_carrom_challenge_name.setTypeface(face);
                tv_carrom_matchdate.setTypeface(face1);
                tv_carrom_player1name.setTypeface(face1);
                tv_carrom_player2name.setTypeface(face1);
                tv_carrom_result.setTypeface(face1);
                tv_carrom_player1score.setTypeface(face1);
                tv_carrom_player2score.setTypeface(face1);
                tv_upcoming.setTypeface(face1);

                tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.black));
                tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                tv_upcoming.setTextColor(context.getResources().getColor(R.color.black));
                carrom_vs.setImageDrawable(context.getResources().getDrawable(R.drawable.vslogo));

                tv_carrom_challenge_name.setText(response.getChallengeName());
                tv_carrom_matchdate.setText(response.getRideDate() + ", " + response.getRideTime());
                tv_carrom_player1name.setText(response.getName().trim());
                tv_carrom_player2name.setText(response.getOpponenetname().trim());
                ll_carrom_upcoming.setVisibility(View.GONE);

                tv_carrom_round.setVisibility(View.GONE);
                tv_carrom_player1score.setVisibility(View.VISIBLE);
                tv_carrom_player2score.setVisibility(View.VISIBLE);

                // Each score is coloured orange from its first "-" to the end. Failing that, it is
                // coloured in the primary colour from its first "+". Otherwise it is black
                // throughout. For example, "1500 -12" colours only "-12" orange.
                String p1resultscore = response.getMyScore();
                String p1score = p1resultscore;
                Spannable span1 = new SpannableString(p1score);
                if (p1score.contains("-")) {
                    span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), p1score.indexOf("-"), p1score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (p1score.contains("+")) {
                    span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), p1score.indexOf("+"), p1score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, p1score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_carrom_player1score.setText(span1, TextView.BufferType.SPANNABLE);

                String p2resultscore = response.getOppScore();
                String p2score = p2resultscore;
                Spannable span2 = new SpannableString(p2score);
                if (p2score.contains("-")) {
                    span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), p2score.indexOf("-"), p2score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (p2score.contains("+")) {
                    span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), p2score.indexOf("+"), p2score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, p2score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_carrom_player2score.setText(span2, TextView.BufferType.SPANNABLE);

                ll_carrom_upcoming.setVisibility(View.VISIBLE);

                // The first letter of the description is capitalised for display, so "draw by
                // agreement" becomes "Draw by agreement". An empty description is shown as it is.
                final String tetxdata = response.getDescription();
                String changeddata = tetxdata;
                if (!tetxdata.isEmpty()) {
                    String firstletter = tetxdata.substring(0, 1).toUpperCase();
                    String endletter = tetxdata.substring(1);
                    changeddata = firstletter + endletter;
                }
                tv_upcoming.setText(changeddata);

                if (response.getMatchResult().equals("")) {
                    tv_carrom_result.setVisibility(View.GONE);
                } else {
                    tv_carrom_result.setVisibility(View.VISIBLE);
                    tv_carrom_result.setText(response.getMatchResult().trim());
                }

                String p1profile = response.getProfileIcon().trim();
                String p2profile = response.getOpponentprofile().trim();
                if (p1profile != null) {
                    if (p1profile.equalsIgnoreCase("") && p1profile.isEmpty()) {
                        iv_carrom_player1.setImageResource(R.drawable.ic_user);
                    } else {
                        Glide.with(context).load(p1profile).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player1);
                    }
                } else {
                    iv_carrom_player1.setImageResource(R.drawable.ic_user);
                }
                if (p2profile != null) {
                    if (p2profile.equalsIgnoreCase("") && p2profile.isEmpty()) {
                        iv_carrom_player2.setImageResource(R.drawable.ic_user);
                    } else {
                        Glide.with(context).load(p2profile).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player2);
                    }
                } else {
                    iv_carrom_player2.setImageResource(R.drawable.ic_user);
                }

                tv_like_count.setText(likeCount);
                if (liked.equals("1")) {
                    img_like.setVisibility(View.GONE);
                    img_unlike.setVisibility(View.VISIBLE);

                } else {
                    img_like.setVisibility(View.VISIBLE);
                    img_unlike.setVisibility(View.GONE);
                }
                ll_share.setVisibility(View.VISIBLE);
                tv_comment_count.setText(commentcount);
            } else if (scategory.equalsIgnoreCase("aggregatecards")) {
                // Stays an empty object when the array is empty, so the strip adapter still
                // receives a non-null summary.
                JSONObject jobj = new JSONObject();
                items = new ArrayList<>();
                rv_bulactivities.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);

                try {
                    JSONArray jarray = response.getAggregatedArray();
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj2 = jarray.getJSONObject(i);

                        MyRideModel response1;
                        response1 = new MyRideModel();
                        // the first entry is the summary object passed to the adapter
                        if (i == 0) {
                            jobj = jobj2;
                        } else {
                            // Every key read with getString or getInt must exist, or a
                            // JSONException ends parsing in the outer catch. The adapter is
                            // attached only after the loop, so in that case no part of the strip
                            // is updated. Only aiFlag (default "0") and timelineCardType (default
                            // "") may be absent.
                            response1.setSteps(jobj2.getString("pedSteps"));
                            response1.setProfileIcon(jobj2.getString("profileUrl"));

                            response1.setAvgSpeed(jobj2.getString("avgspeed"));
                            response1.setDistance(jobj2.getString("distance"));
                            response1.setRideDate(jobj2.getString("rideDate"));
                            response1.setRideTime(jobj2.getString("rideTime"));
                            response1.setActivityID(jobj2.getString("activityID"));
                            response1.setChallengeID(jobj2.getString("challengeID"));
                            response1.setElapsedTime(jobj2.getString("elapsedTime"));
                            response1.setAcessType(jobj2.getString("accessType"));
                            response1.setErrorText(jobj2.getString("errorText"));
                            response1.setMapAccess(jobj2.getString("mapRestrict"));
                            response1.setDataAccess(jobj2.getString("dataRestrict"));
                            response1.setActivity(jobj2.getString("activityMode"));
                            response1.setName(jobj2.getString("name"));
                            response1.setLikeCount(jobj2.getString("likeCount"));
                            // likedbyme arrives as a number and is stored as text: 1 becomes "1",
                            // which is the form the liked check in binding expects.
                            response1.setLiked(String.valueOf(jobj2.getInt("likedbyme")));
                            response1.setCommentCount(jobj2.getString("commentCount"));
                            response1.setReportCount(jobj2.getString("reportCount"));
                            response1.setActivityName(jobj2.getString("activityName"));
                            response1.setDescription(jobj2.getString("description"));
                            response1.setChallengeName(jobj2.getString("ChallengeName"));
                            response1.setCalories(jobj2.getString("calories"));
                            response1.setMobilenumber(jobj2.getString("mobileNumber"));

                            // Marks the entry as the viewer's own when its rider_id equals the
                            // stored riderID, ignoring case.
                            String s3 = PrefController.loadPreferences("riderID", "", context);
                            String s4 = jobj2.getString("rider_id");
                            if (s3.equalsIgnoreCase(s4)) {
                                response1.setSame(true);
                            } else {
                                response1.setSame(false);
                            }

                            response1.setRiderID(jobj2.getString("rider_id"));
                            response1.setWebUrl(jobj2.getString("webUrl"));
                            response1.setMatchID(jobj2.getString("matchID"));
                            response1.setVersus(jobj2.getString("versus"));
                            response1.setOppRiderID(jobj2.getString("oppRiderID"));
                            response1.setGoals(jobj2.getString("goals"));
                            response1.setMoves(jobj2.getString("moves"));
                            response1.setMatchResult(jobj2.getString("matchResult"));
                            response1.setActivityBase(jobj2.getString("activityBased"));
                            response1.setPace(jobj2.getString("pace"));
                            response1.setSets(jobj2.getString("sets"));
                            if(jobj2.has("aiFlag")){
                                response1.setAiFlag(jobj2.getString("aiFlag"));
                            }else{
                                response1.setAiFlag("0");
                            }

                            // Image URLs are copied into a new list. An empty array gives an empty
                            // list, never null.
                            JSONArray jsonArray = jobj2.getJSONArray("activityImages");
                            ArrayList<String> arrImages = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                Log.d("myAct", "" + jsonArray.length());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    arrImages.add(jsonArray.getString(j));
                                }
                                response1.setActivityimages(arrImages);
                            } else {
                                response1.setActivityimages(arrImages);
                            }
                            if(jobj2.has("timelineCardType")){
                                response1.setTimelineCardType(jobj2.getString("timelineCardType"));
                            }else{
                                response1.setTimelineCardType("");
                            }

                            // Only entries after the first are added, so an array of five entries
                            // yields four cards in the strip.
                            items.add(response1);
                        }
                    }
                    // Horizontal list with nested scrolling switched off, so the strip does not
                    // pass its scrolling to a scrolling parent. A new adapter is built on every
                    // bind.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    // create an Object for Adapter
                    BulkActivitiesAdapter madapter = new BulkActivitiesAdapter(context, items, jobj, "myActivities");
                    // set the adapter object to the Recyclerview
                    rv_bulactivities.setLayoutManager(layoutManager);
                    rv_bulactivities.setAdapter(madapter);
                    rv_bulactivities.setNestedScrollingEnabled(false);
                    madapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A tap anywhere on the card forwards the bound model to the host.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bind(response);
                }
            });
            // Tapping the like area logs a "ViewShabash" event with the challenge ID under the key
            // "ChallengeName". It then stores the activity ID under the "activityID" preference
            // and opens the list of likers.
            linear_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> obj = new HashMap<>();
                    obj.put("ChallengeName", ChallengeID);
                    obj.put("RiderId", rider_id);
                    obj.put("ActivityId", ActivityID);

                    IxtelinSDK.logAppEvent("ViewShabash", obj);

                    PrefController.savePrefs("activityID", ActivityID, context);
                    Intent it = new Intent(context, LikedNameActivity.class);
                    context.startActivity(it);

                }
            });

            // Opens comments with the activity and challenge IDs passed as intent extras.
            ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(context, CommentActivity.class);
                    it.putExtra("activityID", ActivityID);
                    it.putExtra("challengeID", ChallengeID);
                    context.startActivity(it);
                }
            });
            // On the viewer's own card, the like icon acts like the like area. On other cards it
            // logs "Shabash". If no like request is pending, it also raises the shown count by one
            // (for example "4" to "5"), stores a copied model with that count and liked "1", swaps
            // the icons and posts the like. Count text that is not a number throws
            // NumberFormatException.
            img_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSame) {
                        HashMap<String, String> obj = new HashMap<>();
                        obj.put("ChallengeName", ChallengeID);
                        obj.put("RiderId", rider_id);
                        obj.put("ActivityId", ActivityID);

                        IxtelinSDK.logAppEvent("ViewShabash", obj);

                        PrefController.savePrefs("activityID", ActivityID, context);
                        Intent it = new Intent(context, LikedNameActivity.class);
                        context.startActivity(it);
                    } else {

                        HashMap<String, String> obj = new HashMap<>();
                        obj.put("ChallengeName", ChallengeID);
                        obj.put("RiderId", rider_id);
                        obj.put("ActivityId", ActivityID);

                        IxtelinSDK.logAppEvent("Shabash", obj);

                        if (clicked) {
                            clicked = false;
                            int c = Integer.parseInt(tv_like_count.getText().toString()) + 1;
                            Log.e("addlike", "" + c);
                            tv_like_count.setText("" + c);
                            // getAdapterPosition gives the holder's current list index. If the
                            // holder has been detached, it is -1 and the list set throws.
                            updatedLikedDataToList(getAdapterPosition(), mPostItems, response, String.valueOf(c), "1");
                            img_unlike.setVisibility(View.VISIBLE);
                            img_like.setVisibility(View.GONE);
                            sendLikeDataToServer(rider_id, ActivityID, "1", "0", "like", ChallengeID);
                        }
                    }
                }
            });
            // The reverse of a like. On own cards it opens the likers list without logging. On
            // other cards it lowers the count by one, stores the model with liked "0" and posts an
            // unlike with like "0".
            img_unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSame) {
                        PrefController.savePrefs("activityID", ActivityID, context);
                        Intent it = new Intent(context, LikedNameActivity.class);
                        context.startActivity(it);
                    } else {
                        if (clicked) {
                            clicked = false;
                            int c = Integer.parseInt(tv_like_count.getText().toString()) - 1;

                            updatedLikedDataToList(getAdapterPosition(), mPostItems, response, String.valueOf(c), "0");

                            Log.e("unlike", "" + c);
                            tv_like_count.setText("" + c);
                            img_unlike.setVisibility(View.GONE);
                            img_like.setVisibility(View.VISIBLE);
                            sendLikeDataToServer(rider_id, ActivityID, "0", "0", "unlike", ChallengeID);
                        }
                    }
                }
            });

            // Copied into a final local so the share listener can read it. Cards outside the
            // activity branch keep the empty string.
            final String finalActivityBase = activityBase;

            // The timestamp for saved share images is fixed at bind time in yyyyMMdd'T'HHmmss
            // form. Repeated shares from one binding therefore reuse the same file name and
            // replace that file.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            final String format = s.format(new Date());
            final String cate=scategory;
            // Without both storage permissions, a share tap only requests them. With them,
            // map-based and walk, run, cycle and stair cards open ShareActivity, except
            // histograms, which are captured instead. Every other kind is either captured as a
            // bitmap or sent to ShareActivity, depending on its type.
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPermissionAllowed()) {
                        // Uses contains, so any activity name that holds "Walk", "Run", "Cycle" or
                        // "Stair Climbing" takes this route, as does a "map" base. The name checks
                        // are case-sensitive.
                        if (finalActivityBase.equalsIgnoreCase("map") || activity.contains("Walk") || activity.contains("Run") || activity.contains("Cycle") || activity.contains("Walking") || activity.contains("Running") || activity.contains("Cycling")|| activity.contains("Stair Climbing")) {
                            if(response.getTimelineCardType().equalsIgnoreCase("histogram") || activity.equalsIgnoreCase("histogram")){
                                // Histogram cards are captured from the main card area and shared
                                // as a saved image.
                                myBitmap = getBitmapFromView(ll_view_clck);
                                String imgName = "share_" + format + ".png";
                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, imgName);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // ShareActivity receives the image URL list together with the
                                // card's distance, elapsed time, activity, average speed and base.
                                Intent it = new Intent(context, ShareActivity.class);
                                it.putExtra("imageurl", activityimages);
                                it.putExtra("distance", response.getDistance());
                                it.putExtra("eltime", response.getElapsedTime());
                                it.putExtra("activity", activity);
                                it.putExtra("avgSpeed", response.getAvgSpeed());
                                it.putExtra("activityBase", finalActivityBase);
                                context.startActivity(it);
                            }
                        } else {
                            // For plank, time-based and count-based activities the same extra
                            // names carry different values: "distance" holds the pace and
                            // "avgSpeed" holds the set count.
                            if (finalActivityBase.equalsIgnoreCase("CountBased") || finalActivityBase.equalsIgnoreCase("TimeBased") || activity.contains("Plank")) {
                                Intent it = new Intent(context, ShareActivity.class);
                                it.putExtra("imageurl", activityimages);
                                it.putExtra("distance", response.getPace());
                                it.putExtra("eltime", response.getElapsedTime());
                                it.putExtra("activity", activity);
                                it.putExtra("avgSpeed", response.getSets());
                                it.putExtra("activityBase", finalActivityBase);
                                context.startActivity(it);
                            } else if (activity.equalsIgnoreCase("Steps")) {
                                Intent it = new Intent(context, ShareActivity.class);
                                it.putExtra("imageurl", activityimages);
                                it.putExtra("distance", response.getDistance());
                                it.putExtra("eltime", response.getElapsedTime());
                                it.putExtra("activity", activity);
                                it.putExtra("avgSpeed", response.getSteps());
                                it.putExtra("activityBase", finalActivityBase);
                                context.startActivity(it);
                            } else if ( cate.equalsIgnoreCase("carrom") || activity.equalsIgnoreCase("Ashta Chamma")|| cate.equalsIgnoreCase("Chess")) {
                                myBitmap = getBitmapFromView(carrom_layout);
                                String imgName = "share_" + format + ".png";
                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, imgName);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (activity.equalsIgnoreCase("Quiz")) {
                                myBitmap = getBitmapFromView(ll_quizcard);
                                String imgName = "share_" + format + ".png";
                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, imgName);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                myBitmap = getBitmapFromView(ll_view_clck);
                                String imgName = "share_" + format + ".png";
                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, imgName);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        requestPermission();
                    }
                }
            });
        }

        /**
         * Nothing to reset here, because onBind sets all of the holder's state itself.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Footer row that shows a progress indicator while the next page loads. It binds no data.
     */
    public class FooterHolder extends BaseViewHolder {
        RelativeLayout mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = (RelativeLayout) itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Host callback that receives the model of a tapped card.
     */
    public interface ViewInterface {
        void ViewClick(MyRideModel model);
    }

    /**
     * Draws the view at its last measured size onto a new ARGB_8888 bitmap. It paints the view's
     * background first, or white when the view has none. The view must already have been measured:
     * a zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    /**
     * Encodes the bitmap as PNG in memory, writes it into /sdcard/LifeCykul/SharedImages under the
     * given name, and then passes the file to openScreenshot. The quality value 100 has no effect
     * on lossless PNG. A write failure is logged, and no chooser is shown.
     */
    public void saveImage(Bitmap bm, String imageName) throws IOException {

        File myDir = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");

        ByteArrayOutputStream outstudentstreamOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, outstudentstreamOutputStream);
        if (!myDir.exists()) {
            // mkdirs also creates any missing parent folders.
            new File("/sdcard/LifeCykul/SharedImages/").mkdirs();
        }

        File file1 = new File(new File("/sdcard/LifeCykul/SharedImages/"), imageName);
        try {
            FileOutputStream fout = new FileOutputStream(file1);
            // The whole encoded PNG is written from the in-memory buffer in one call.
            fout.write(outstudentstreamOutputStream.toByteArray());
            fout.close();
            openScreenshot(file1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shares one image through the system chooser. From Android N the URI comes from the
     * FileProvider, whose authority string must match the provider declared in the manifest.
     * Earlier versions use a plain file URI. The read-grant flag lets the receiving app open a
     * content URI.
     */
    private void openScreenshot(File imageFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        }else{
            uri = Uri.fromFile(imageFile);
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setDataAndType(uri, context.getContentResolver().getType(uri));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/png");
        // createChooser always shows the app picker with the given title, even when a default
        // handler exists.
        context.startActivity(Intent.createChooser(share, "Choose an app"));
    }

    /**
     * True only when both the read and the write external storage permissions are granted.
     */
    private boolean isPermissionAllowed() {
        int status_read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int status_write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return status_read == PackageManager.PERMISSION_GRANTED && status_write == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both storage permissions with request code 10. The answer goes to the hosting
     * Activity's onRequestPermissionsResult, and the user must tap share again afterwards.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    /**
     * Posts a like or unlike as the form fields rider_id, activityID, challengeID, like ("1" or
     * "0") and report. Every outcome sets clicked back to true. A reply whose resultStatus is not
     * "true" shows reportStatus as a toast.
     */
    private void sendLikeDataToServer(final String riderID, final String activityID, final String like, final String isReport, final String likeType, final String challangeID) {
        if (Utils.isNetConnected(context)) {
            // A new request queue is created on every call.
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    clicked = true;
                    try {
                        // The reply must be JSON with the string fields resultStatus and
                        // reportStatus. A malformed body or a missing field is only logged.
                        JSONObject jsonRootObject = new JSONObject(response);
                        String resultStatus = jsonRootObject.getString("resultStatus");
                        String reportStatus = jsonRootObject.getString("reportStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            clicked = true;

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
                    clicked = true;
                    // A network or server error shows the shared error string.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", riderID);
                    params.put("activityID", activityID);
                    params.put("challengeID", challangeID);
                    params.put("like", like);
                    params.put("report", isReport);
                    return params;
                }
            };
            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            sr.setShouldCache(false);
        } else {
            // Without a connection nothing is sent. clicked is set back so the user can tap again,
            // and Utils.showDialog is called instead.
            clicked = true;
            Utils.showDialog(context);
        }
    }

    /**
     * Report request. It reloads rider_id into the adapter field and shows a progress dialog while
     * it posts activityID, report and reportText. On a "true" result it closes both the progress
     * dialog and the caller's report dialog. Any parsed result shows reportStatus, and a network
     * error shows the generic error message.
     */
    private void sendLikeDataToServerReport(final String activityID, final String isReport, final String reportText, final AlertDialog alertDialog) {

        rider_id = PrefController.loadPreferences("riderID", "", context);

        if (Utils.isNetConnected(context)) {
            RequestQueue queue = Volley.newRequestQueue(context);
            final ProgressDialog pDia = new ProgressDialog(context);
            pDia.setMessage("Please wait...");
            pDia.show();
            StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pDia.dismiss();
                    try {
                        JSONObject jsonRootObject = new JSONObject(response);
                        String resultStatus = jsonRootObject.getString("resultStatus");
                        String reportStatus = jsonRootObject.getString("reportStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            pDia.dismiss();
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
                    pDia.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("report", isReport);
                    params.put("reportText", reportText);

                    return params;
                }
            };
            queue.add(sr);
            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            sr.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Loads one image from a URL off the main thread and sets it on the given ImageView when done.
     * Any failure is logged, and the view then receives a null bitmap.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // BitmapFactory.decodeStream returns null when the downloaded data is not a
                // decodable image.
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread after doInBackground, which is where the ImageView may be
            // changed.
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Replaces the entry at position with a new MyRideModel. It copies the shared fields of
     * postItem but carries the new like count and liked flag. Game fields are copied only for
     * carrom or Chess categories and for Ashta Chamma activities; Quiz cards get their image list
     * and scores. No change notification is sent, because the holder has already updated its views
     * and the next bind reads the stored values.
     */
    public void updatedLikedDataToList(int position, List<MyRideModel> postItems, MyRideModel postItem, String likecount, String liked) {
        MyRideModel response = new MyRideModel();

        response.setCategory(postItem.getCategory());
        response.setAvgSpeed(postItem.getAvgSpeed());
        response.setDistance(postItem.getDistance());
        response.setRideDate(postItem.getRideDate());
        response.setRideTime(postItem.getRideTime());
        response.setActivityID(postItem.getActivityID());
        response.setChallengeID(postItem.getChallengeID());
        response.setElapsedTime(postItem.getElapsedTime());
        response.setAcessType(postItem.getAcessType());
        response.setErrorText(postItem.getErrorText());
        response.setMapAccess(postItem.getMapAccess());
        response.setDataAccess(postItem.getDataAccess());
        response.setActivity(postItem.getActivity());
        response.setName(postItem.getName());
        response.setLikeCount(likecount);
        response.setLiked(liked);
        response.setCommentCount(postItem.getCommentCount());
        response.setReportCount(postItem.getReportCount());
        response.setActivityName(postItem.getActivityName());
        response.setDescription(postItem.getDescription());
        response.setChallengeName(postItem.getChallengeName());
        response.setCalories(postItem.getCalories());
        response.setActivityIcon(postItem.getActivityIcon());
        response.setActivityimages(postItem.getActivityimages());
        response.setSame(postItem.isSame());
        response.setVersus(postItem.getVersus());
        response.setOppRiderID(postItem.getOppRiderID());
        response.setMoves(postItem.getMoves());
        response.setMatchResult(postItem.getMatchResult());
        response.setGoals(postItem.getGoals());
        response.setWebUrl(postItem.getWebUrl());
        response.setMatchID(postItem.getMatchID());
        response.setActivityBase(postItem.getActivityBase());
        response.setPace(postItem.getPace());
        response.setSets(postItem.getSets());
        response.setLevelHide(postItem.getLevelHide());
        response.setAiFlag(postItem.getAiFlag());
        response.setSyncType(postItem.getSyncType());
        response.setTimelineCardType(postItem.getTimelineCardType());
        response.setSteps(postItem.getSteps());

        // Carrom and Chess cards also need their scores, opponent details, rounds and images for
        // the game layout.
        if (postItem.getCategory().equalsIgnoreCase("carrom")||postItem.getCategory().equalsIgnoreCase("Chess")) {
            response.setOppRiderID(postItem.getOppRiderID());
            response.setMyScore(postItem.getMyScore());
            response.setOppScore(postItem.getOppScore());
            response.setOpponentprofile(postItem.getOpponentprofile());
            response.setOpponenetname(postItem.getOpponenetname());
            response.setRounds(postItem.getRounds());
            response.setMatchResult(postItem.getMatchResult());
            response.setCoverImg(postItem.getCoverImg());
            response.setJoined(postItem.getJoined());
            response.setBackgroundImage(postItem.getBackgroundImage());
        }else if(postItem.getActivity().equalsIgnoreCase("Quiz")) {
            response.setActivityImage(postItem.getActivityImage());
            response.setMyScore(postItem.getMyScore());
            response.setOppScore(postItem.getOppScore());
        }

        // Ashta Chamma cards are activity cards drawn on the game layout, so their opponent,
        // round, result and background fields are copied here as well.
        if (postItem.getActivity().equalsIgnoreCase("Ashta Chamma")) {
            response.setOpponentprofile(postItem.getOpponentprofile());
            response.setOpponenetname(postItem.getOpponenetname());
            response.setRounds(postItem.getRounds());
            response.setMatchResult(postItem.getMatchResult());
            response.setBackgroundImage(postItem.getBackgroundImage());
        }
        postItems.set(position, response);
    }
}
