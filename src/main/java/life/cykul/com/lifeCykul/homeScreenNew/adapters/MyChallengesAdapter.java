/*
 * Shows the user's challenges as image tiles with a finished badge. On a tap, it stores the
 * challenge's details in shared preferences and then opens the screen that matches the challenge's
 * category and joined state. onBindViewHolder loads the tile, animates it by scroll direction, and
 * attaches a listener that calls myChallengesClick. That method first writes to the "MyPref" file
 * and through PrefController, then starts an activity, in most categories after a 300 ms delay.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.events.home.EventsMainActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueSubActivity;
import life.cykul.com.lifeCykul.search.EventRegistration;

public class MyChallengesAdapter extends RecyclerView.Adapter<MyChallengesAdapter.RideViewHolder> {

    Context context;
    ArrayList<DataModel> list;
    ListClick listClick;
    /**
     * Last bound position, which setAnimation uses to tell forward scrolling from backward; -1
     * makes the first bind count as forward.
     */
    int lastPosition = -1;
    /**
     * Glide options for the tiles: fit-centre, a size of 450×401, and the placeholder drawable on
     * a load error.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter().error(R.drawable.placeholder).override(450, 401);

    public MyChallengesAdapter(Context context, ArrayList<DataModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mychalleneges_layout, parent, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder holder, int position) {
        final DataModel dataList = list.get(position);
        String rideLogo;
        rideLogo = dataList.getRideLogo();
        Glide.with(context).load(rideLogo).apply(myOptions).into(holder.grid_image);

        // Status "0" marks a finished challenge; both branches run so that recycled holders do not
        // keep a stale badge.
        if (dataList.getStatus().equalsIgnoreCase("0")) {
            holder.img_finish.setVisibility(View.VISIBLE);
        } else {
            holder.img_finish.setVisibility(View.GONE);
        }
        setAnimation(holder.itemView, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myChallengesClick(dataList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each id equals its position, so an id names a slot in the list rather than a particular
     * challenge.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView reuses a holder only
     * for the same type, so each position gets its own holder and onCreateViewHolder runs once per
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RideViewHolder extends RecyclerView.ViewHolder {

        ImageView grid_image, img_finish;
        CardView cardView;


        public RideViewHolder(View itemView) {
            super(itemView);

            grid_image = itemView.findViewById(R.id.imageForCard);
            img_finish = itemView.findViewById(R.id.finishedTag);
            cardView = itemView.findViewById(R.id.cardview);
            // A foreground drawable is drawn above the card's content, so the ripple appears over
            // the image.
            cardView.setForeground(context.getResources().getDrawable(R.drawable.ripple_effect_new));
        }
    }


    /**
     * Every bind animates. A higher position than the last one slides in from the right and a
     * lower one from the left; for example, binding 8 after 7 slides from the right, then binding
     * 3 after 8 slides from the left.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }


    /**
     * Saves the tapped challenge's data, then routes on the category, compared case-insensitively:
     * ride, event, fotolity, league, parenttile, and a default for anything else. Only parenttile
     * starts its activity at once; the other branches post the start to a Handler with a 300 ms
     * delay. The values are copied into final locals so that the anonymous Runnables and listeners
     * can read them.
     */
    private void myChallengesClick(DataModel dataModel) {

        final DataModel model = dataModel;
        final String category, logo, eventID, eventType;
        category = model.getCategory();
        logo = model.getBanner();
        eventID = model.getChallengeID();
        eventType = model.getEventType();
        // All values go into the private "MyPref" file through one editor. apply updates the
        // in-memory preferences before it returns and writes to disk in the background, so
        // anything started later in this process reads the new values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eventID", model.getChallengeID());
        editor.putString("eventName", model.getRideName());
        editor.putString("about", model.getAbout());
        editor.putString("tabheader", model.getTabheader());
        editor.putString("header", model.getHeader());
        editor.putString("challengeInfo", model.getChallengeInfo());
        editor.putString("rewards", model.getRewards());
        editor.putString("menuItems", model.getMenuItems());
        editor.putString("banner", model.getBanner());
        editor.putString("invite", model.getInviteText());
        editor.putString("amount", model.getAmount());
        editor.putString("totalAmount", model.getTotalAmount());
        editor.putString("amountRised", model.getAmountRised());
        editor.putString("cibuttons", model.getChallengeInfoButtons());
        editor.putString("cibuttonsone", model.getChallengeInfoButtonsOne());
        editor.putString("promo", model.getPromo());
        editor.putString("leader", model.getLeader());
        editor.putString("filter", model.getFilter());
        editor.putString("tabsOrder", model.getTabsOrder());
        Log.d("MysportType", model.getSportType() + "," + category);
        editor.putString("sportType", model.getSportType());
        editor.apply();
        // Category and event type are also stored through PrefController under their own keys,
        // separately from the "MyPref" batch above.
        PrefController.savePrefs("rideCategory", category, context);
        PrefController.savePrefs("EventTypesearch", eventType, context);
        Log.d("mycategory", category + "," + model.getTabsOrder());
        if (category.equalsIgnoreCase("ride")) {
            // A Handler created without a Looper binds to the current thread's looper. This method
            // runs from a click on the main thread, so the delayed start runs there too.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A joined ride opens EventsMainActivity with the banner value; a ride not yet
                    // joined shows a registration dialog instead.
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        Intent intent = new Intent(context, EventsMainActivity.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    } else {
                        //registration dialog
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.event_registartion_layout, null, false);
                        builder.setView(view);
                        final AlertDialog eventsdialog = builder.create();
                        // The window animation is set before show so that it applies when the
                        // dialog opens. The background is then made transparent so that only the
                        // inflated layout is visible.
                        eventsdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        eventsdialog.show();
                        Objects.requireNonNull(eventsdialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        RelativeLayout rl_joy = view.findViewById(R.id.rl_joy);
                        RelativeLayout rl_sign = view.findViewById(R.id.rl_sign);
                        ImageView img_banner = view.findViewById(R.id.img_banner);

                        // Picasso loads the banner into the dialog and falls back to lc_logo_snap
                        // if loading fails.
                        Picasso.with(context).load(model.getBanner()).error(R.drawable.lc_logo_snap).into(img_banner);
                        // Both options close the dialog and open EventRegistration with the same
                        // challenge ID. They differ only in the category extra ("joy" or
                        // "signature") and the display-name string.
                        rl_joy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                eventsdialog.dismiss();
                                Intent intent = new Intent(context, EventRegistration.class);
                                intent.putExtra("challengeID", model.getChallengeID());
                                intent.putExtra("category", "joy");
                                intent.putExtra("name", context.getString(R.string.joy_rider));
                                context.startActivity(intent);
                            }
                        });

                        rl_sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                eventsdialog.dismiss();
                                Intent intent = new Intent(context, EventRegistration.class);
                                intent.putExtra("challengeID", model.getChallengeID());
                                intent.putExtra("category", "signature");
                                intent.putExtra("name", context.getString(R.string.signature_rider));
                                context.startActivity(intent);
                            }
                        });


                    }

                }
            }, 300);
        } else if (category.equalsIgnoreCase("event")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A joined event opens SportsMainActivity and any other opens ChallengeInfo,
                    // both with the banner value.
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        Intent intent = new Intent(context, SportsMainActivity.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ChallengeInfo.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    }

                }
            }, 300);
        } else if (category.equalsIgnoreCase("fotolity")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No extras are passed, so this screen receives nothing from the tap beyond
                    // the preferences saved above.
                    Intent intent = new Intent(context, ImageHomeScreen.class);

                    context.startActivity(intent);
                }
            }, 300);
        } else if (category.equalsIgnoreCase("league")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A joined league picks its screen by the trimmed sport type: "asthachamma"
                    // opens LeagueSubActivity and any other value opens LeagueMainActivity. Both
                    // get the challenge ID as departmentID along with the ride name.
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        if (model.getSportType().trim().equalsIgnoreCase("asthachamma")) {
                            context.startActivity(new Intent(context, LeagueSubActivity.class).putExtra("departmentID", eventID).putExtra("name",model.getRideName()));
                        } else {
                            context.startActivity(new Intent(context, LeagueMainActivity.class).putExtra("departmentID", eventID).putExtra("name",model.getRideName()));
                        }
                    } else {
                        Intent intent = new Intent(context, ChallengeInfo.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    }
                }
            }, 300);
        } else if (category.equalsIgnoreCase("parenttile")) {


            // Same routing as the event branch, but it starts at once instead of after the delay.
            if (model.getJoined().equalsIgnoreCase("Yes")) {
                Intent intent = new Intent(context, SportsMainActivity.class);
                intent.putExtra("url", logo);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ChallengeInfo.class);
                intent.putExtra("url", logo);
                context.startActivity(intent);
            }

        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Every other category records a "ChallengeClicked" app event. It then opens
                    // ChallengeInfo with the banner value and the joined value passed unchanged as
                    // the join extra.
                    IxtelinSDK.logAppEvent("ChallengeClicked");
                    Intent intent2 = new Intent(context, ChallengeInfo.class);
                    intent2.putExtra("url", logo);
                    intent2.putExtra("join", model.getJoined());
                    context.startActivity(intent2);

                }
            }, 300);
        }
    }
}
