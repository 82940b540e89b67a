/*
 * Lists challenges as rows with a logo, a name and at most one visible button, narrowed by name
 * through SerachFilterNew. The filter searches filterList, which keeps the constructor's list,
 * while rows bind from list, which each filter result replaces. Joined challenges show only the
 * info button, which logs analytics, stores the challenge with savePref and opens a screen chosen
 * by category. Other challenges show a join button only when they have a non-empty website URL; it
 * stores the challenge and passes it to ListClick.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen;
import life.cykul.com.lifeCykul.events.home.EventsMainActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;

/**
 * Adapter for the search functionality.
 */
public class SearchAdapterNew extends RecyclerView.Adapter<SearchAdapterNew.MyViewHolder> implements Filterable {

    /**
     * Rows shown now. SerachFilterNew.publishResults replaces this reference, so bind positions
     * and getItemCount follow the filtered list.
     */
    List<DataModel> list = new ArrayList<>();
    /**
     * Full list searched by the filter. It starts as the same object as list and stays unchanged
     * when filter results replace list.
     */
    List<DataModel> filterList = new ArrayList<>();
    SerachFilterNew filter;
    ListClick listClick;
    private int lastPosition = -1;
    /**
     * Logos are decoded to 450 by 401 pixels with fitCenter, and the placeholder drawable is shown
     * on a failed load.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter()
            .error(R.drawable.placeholder)
            .override(450, 401);
    Context context;


    public SearchAdapterNew(Context context, List<DataModel> list, ListClick listClick) {
        this.list = list;
        this.listClick = listClick;
        this.filterList = list;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates search_layoutnew with the parent's context and attachToRoot false, so
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_layoutnew, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        final DataModel dataList = list.get(pos);

        final String url = dataList.getRideLogo();
        final String eventID = dataList.getChallengeID();
        final String rideName = dataList.getRideName();


        // Each bind starts a fresh Glide load into the holder's image view, taking the place of
        // any load pending from an earlier bind.
        Glide.with(context).load(url).apply(myOptions).into(holder.imageView);
        holder.tv_cname.setText(rideName);


        // Both buttons are set on every branch, so a recycled holder never keeps the other row's
        // button state. Joined ("yes" in any case) shows only info.
        if (dataList.getJoined().equalsIgnoreCase("yes")) {
            holder.btn_join.setVisibility(View.GONE);
            holder.btn_info.setVisibility(View.VISIBLE);
        } else {
            holder.btn_info.setVisibility(View.GONE);
            // For other challenges join appears only when getWebsiteURL is non-null and non-empty.
            // For example, null and "" hide it, while any non-empty text, even a single space,
            // shows it.
            if (dataList.getWebsiteURL() != null) {
                if (!dataList.getWebsiteURL().isEmpty()) {
                    holder.btn_join.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_join.setVisibility(View.GONE);
                }
            } else {
                holder.btn_join.setVisibility(View.GONE);
            }

        }


        // One info tap logs InfoClicked here and two more events inside savePref.
        holder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> eparam = new HashMap<String, String>();
                eparam.put("ChallengeName", rideName); // properties, you want to associate with your event
                IxtelinSDK.logAppEvent("InfoClicked", eparam); //logging the event
                savePref(dataList);

                final String category = dataList.getCategory();
                // The category is saved under rideCategory first. On the joined path a null
                // category throws at the first equalsIgnoreCase below.
                PrefController.savePrefs("rideCategory", category, context);

                //joined users are taken to the screen matching the challenge category
                if (dataList.getJoined().equalsIgnoreCase("yes")) {
                    // Ride and event screens get the logo URL as the url extra.
                    if (category.equalsIgnoreCase("ride")) {

                        Intent intent = new Intent(context, EventsMainActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);

                    } else if (category.equalsIgnoreCase("event")) {

                        Intent intent = new Intent(context, SportsMainActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);

                    } else if (category.equalsIgnoreCase("fotolity")) {

                        // The photo screen gets the challenge ID as eventID.
                        context.startActivity(new Intent(context, ImageHomeScreen.class).putExtra("eventID", eventID));
                    } else if (category.equalsIgnoreCase("league")) {

                        // League screens get the challenge ID as departmentID plus the challenge
                        // name. A joined challenge with any other category opens no screen, though
                        // its data is already saved.
                        context.startActivity(new Intent(context, LeagueMainActivity.class)
                                .putExtra("departmentID", eventID)
                                .putExtra("name", dataList.getRideName()));
                    }

                } else {
                    // Challenges not yet joined open ChallengeDetailsScreen with no extras; the
                    // challenge fields were just written to MyPref.
                    Intent intent = new Intent(context, ChallengeDetailsScreen.class);
                    context.startActivity(intent);
                }
            }
        });


        // Stores the challenge in MyPref before handing it to the callback.
        holder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePref(dataList);
                listClick.itemClick(dataList);
            }
        });

    }

    @Override
    public int getItemCount() {


        // Counts the current list, which is the filtered one after a search.
        return list.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once on first request, bound to the filterList object current at
        // that time.
        if (filter == null) {
            filter = new SerachFilterNew(this, filterList);
        }

        return filter;
    }

    /**
     * Caches the row's logo, name and two buttons from search_layoutnew.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_cname;

        Button btn_info;
        Button btn_join;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageForCard);
            tv_cname = itemView.findViewById(R.id.tv_challenge_name);

            btn_info = itemView.findViewById(R.id.btn_info);
            btn_join = itemView.findViewById(R.id.btn_join);
        }
    }

    /**
     * Logs ChallengeClicked and SearchTyped with the ride name, then copies the challenge's fields
     * into the private MyPref file under fixed keys, overwriting the previous challenge. apply
     * makes the values visible in memory at once and writes to disk in the background. A null
     * getter result removes its key rather than storing a value.
     */
    public void savePref(DataModel dataList) {
        Map<String, String> eparam = new HashMap<String, String>();
        eparam.put("ChallengeName", dataList.getRideName()); // properties, you want to associate with your event
        IxtelinSDK.logAppEvent("ChallengeClicked", eparam); //logging the event

        Map<String, String> eData = new HashMap<String, String>();
        eData.put("SearchTerm", dataList.getRideName()); // properties, you want to associate with your event
        IxtelinSDK.logAppEvent("SearchTyped", eData); //logging the event

        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("eventID", dataList.getChallengeID());
        editor.putString("eventName", dataList.getRideName());
        editor.putString("about", dataList.getAbout());
        editor.putString("tabheader", dataList.getTabheader());
        editor.putString("header", dataList.getHeader());
        editor.putString("challengeInfo", dataList.getChallengeInfo());
        editor.putString("rewards", dataList.getRewards());
        editor.putString("menuItems", dataList.getMenuItems());
        editor.putString("banner", dataList.getBanner());
        editor.putString("invite", dataList.getInviteText());
        editor.putString("amount", dataList.getAmount());
        editor.putString("totalAmount", dataList.getTotalAmount());
        editor.putString("amountRised", dataList.getAmountRised());
        editor.putString("cibuttons", dataList.getChallengeInfoButtons());
        editor.putString("promo", dataList.getPromo());
        editor.putString("leader", dataList.getLeader());
        editor.putString("filter", dataList.getFilter());
        editor.putString("tabsOrder", dataList.getTabsOrder());
        editor.apply();
    }

    //function to determine the animation
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition)
            viewToAnimate.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_to_top));
        else
            viewToAnimate.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_to_bottom));
        lastPosition = position;
    }

    /**
     * Called with the challenge whose join button was tapped, after savePref has run.
     */
    public interface ListClick {
        void itemClick(DataModel data);
    }

}
