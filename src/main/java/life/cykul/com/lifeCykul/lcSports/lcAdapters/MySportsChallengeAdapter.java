/*
 * Lists the user's challenges as image cards, marks finished ones and animates each card as it is
 * bound. A tap calls myChallengesClick. That method writes the challenge's details to the "MyPref"
 * SharedPreferences and to PrefController, then, after a 300 ms delay, opens a screen chosen by
 * the challenge's category and whether the user has joined. The preference writes happen before
 * the delayed runnable is posted, so they are in place before any of these screens start.
 */
package life.cykul.com.lifeCykul.lcSports.lcAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.home.SportLeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueSubActivity;
import life.cykul.com.lifeCykul.search.EventRegistration;

public class MySportsChallengeAdapter extends RecyclerView.Adapter<MySportsChallengeAdapter.RideViewHolder> {
    Context context;
    ArrayList<DataModel> list;
    /**
     * Glide options shared by every card: fit-center scaling, a fixed 450x401 pixel target size,
     * and the placeholder drawable if loading fails.
     */
    RequestOptions myOptions = new RequestOptions()
            .fitCenter().error(R.drawable.placeholder)
            .override(450, 401);
    ListClick listClick;
    /**
     * Starts at -1 so the first bound card, at position 0, counts as moving forward and slides in
     * from the right.
     */
    int lastPosition = -1;

    public MySportsChallengeAdapter(Context context, ArrayList<DataModel> list) {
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
        DataModel dataList = list.get(position);
        String image = dataList.getRideLogo();

        Glide.with(context).load(image).apply(myOptions).into(holder.grid_image);

        // Status "0" shows the finished tag and any other value hides it; both branches are set
        // because a holder can be bound again.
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
     * Chooses the slide direction by comparing with the previously bound position. For example,
     * with lastPosition 5, binding 6 slides from the right and binding 4 slides from the left. It
     * then records the new position, so the order of binds drives the next choice.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition)
                ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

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
            // The ripple foreground is applied once per holder, not on every bind.
            cardView.setForeground(context.getResources().getDrawable(R.drawable.ripple_effect_new));
        }
    }

    /**
     * Copies the model's fields into "MyPref" and PrefController, then branches on category,
     * ignoring case: "ride", "event", "league" or anything else. Each branch posts its navigation
     * to a Handler created on the clicking thread and runs it after 300 ms.
     */
    private void myChallengesClick(final DataModel model) {

        String category = model.getCategory();
        final String logo = model.getBanner();
        final String eventID = model.getChallengeID();
        final String EventType = model.getEventType();
        final String sportType = model.getSportType();
        final SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        final SharedPreferences.Editor editor = pref.edit();

        editor.putString("eventID", model.getChallengeID());
        editor.putString("eventName", model.getRideName());
        editor.putString("about", model.getAbout());
        editor.putString("tabheader", model.getTabheader());//tab header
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
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads of "MyPref", such as the ones in the event branch, already see these values.
        editor.apply();

        // Category and event type are also stored through PrefController under their own keys.
        PrefController.savePrefs("rideCategory", category, context);
        PrefController.savePrefs("EventTypesearch", EventType, context);
        Log.d("mycategory", category + "," + model.getTabsOrder() + "," + sportType + "," + model.getHeader() + model.getTabheader());

        // Joined rides ("Yes", ignoring case) open EventsMainActivity with the banner URL.
        // Otherwise a registration dialog offers two ways to sign up.
        if (category.equalsIgnoreCase("ride")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        Intent intent = new Intent(context, EventsMainActivity.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        final View view = inflater.inflate(R.layout.event_registartion_layout, null, false);
                        builder.setView(view);
                        final AlertDialog alertDialog = builder.create();
                        // The window animation is set before show(); the background is made
                        // transparent after show(), so only the inflated layout is visible.
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        alertDialog.show();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        RelativeLayout rlJoy = view.findViewById(R.id.rl_joy);
                        RelativeLayout rlSign = view.findViewById(R.id.rl_sign);
                        ImageView imgBanner = view.findViewById(R.id.img_banner);
                        Picasso.with(context).load(model.getBanner())
                                .error(R.drawable.lc_logo_snap)
                                .into(imgBanner);
                        // Both choices dismiss the dialog first, then open EventRegistration with
                        // the challenge ID, a category of "joy" or "signature", and the matching
                        // display name.
                        rlJoy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                Intent intent = new Intent(context, EventRegistration.class);
                                intent.putExtra("challengeID", model.getChallengeID());
                                intent.putExtra("category", "joy");
                                intent.putExtra("name", context.getString(R.string.joy_rider));
                                context.startActivity(intent);
                            }
                        });
                        rlSign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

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
            // Joined events whose sport type is anything but "allSports" open SportsMainActivity.
            // "allSports" opens SportLeagueMainActivity with the challenge ID as department ID,
            // plus "name" and "category" read from "MyPref"; this method does not write those two
            // keys. Users who have not joined go to ChallengeInfo.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (model.getJoined().equalsIgnoreCase("Yes")) {

                        if (!sportType.equalsIgnoreCase("allSports")) {
                            Intent intent = new Intent(context, SportsMainActivity.class);
                            intent.putExtra("url", logo);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SportLeagueMainActivity.class);
                            intent.putExtra("departmentID", model.getChallengeID());
                            intent.putExtra("name", pref.getString("name", ""));
                            intent.putExtra("category", pref.getString("category", ""));
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, ChallengeInfo.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    }
                }
            }, 300);

        } else if (category.equalsIgnoreCase("league")) {
            // Joined leagues pick a screen by the trimmed sport type: "asthachamma" opens
            // LeagueSubActivity and any other type opens LeagueMainActivity. Both receive the
            // challenge ID as department ID and the ride name. Users who have not joined go to
            // ChallengeInfo.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        if (model.getSportType().trim().equalsIgnoreCase("asthachamma")) {
                            context.startActivity(new Intent(context, LeagueSubActivity.class)
                                    .putExtra("departmentID", eventID)
                                    .putExtra("name", model.getRideName()));
                        } else {
                            context.startActivity(new Intent(context, LeagueMainActivity.class)
                                    .putExtra("departmentID", eventID)
                                    .putExtra("name", model.getRideName()));
                        }
                    } else {
                        Intent intent = new Intent(context, ChallengeInfo.class);
                        intent.putExtra("url", logo);
                        context.startActivity(intent);
                    }
                }
            }, 300);

        } else {
            // Any other category logs a "ChallengeClicked" app event and always opens
            // ChallengeInfo, passing the joined value as the "join" extra instead of branching on
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   IxtelinSDK.logAppEvent("ChallengeClicked");
                    Intent intent = new Intent(context, ChallengeInfo.class);
                    intent.putExtra("url", logo);
                    intent.putExtra("join", model.getJoined());
                    context.startActivity(intent);
                }
            }, 300);

        }
    }

}
