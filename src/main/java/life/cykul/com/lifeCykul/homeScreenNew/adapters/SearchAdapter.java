/*
 * Shows challenges as rows with a logo, a name and info and join buttons, and filters them by name
 * through SerachFilter. Filtering uses two fields: the filter searches filterList, which keeps the
 * list given to the constructor, while rows are bound from list, which each filter result
 * replaces. The info button logs an analytics event, stores the challenge through savePref and
 * opens a screen chosen from the challenge category. The join button stores the challenge and
 * hands it to the ListClick callback.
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
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.events.home.EventsMainActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements Filterable {

    /**
     * Rows shown now. SerachFilter.publishResults swaps this reference for each result, so binding
     * positions index into the filtered list.
     */
    List<DataModel> list = new ArrayList<>();
    /**
     * Unfiltered source for searches. The constructor points this field and list at the same
     * caller-owned list until the first non-empty search replaces list.
     */
    List<DataModel> filterList = new ArrayList<>();
    SerachFilter filter;
    ListClick listClick;
    private int lastPosition = -1;
    /**
     * Logos are decoded to a 450 by 401 pixel target, scaled with fitCenter, and replaced by the
     * placeholder drawable if the load fails.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter()
            .error(R.drawable.placeholder)
            .override(450, 401);
    Context context;


    public SearchAdapter(Context context, List<DataModel> list, ListClick listClick) {
        this.list = list;
        this.listClick = listClick;
        this.filterList = list;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, since RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_layout, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        final DataModel dataList = list.get(pos);

        final String url = dataList.getRideLogo();
        final String eventID = dataList.getChallengeID();
        final String rideName = dataList.getRideName();


        // Each bind starts a new Glide load into the holder's image view, and that load takes the
        // place of one still pending from an earlier bind of a recycled holder.
        Glide.with(context).load(url).apply(myOptions).into(holder.imageView);
        holder.tv_cname.setText(rideName);


        // Join is hidden for joined challenges ("yes" in any case). Otherwise it is hidden only
        // when enableJoinButton, after trimming, is exactly "0": " 0 " hides it, while "", "1" or
        // "false" show it. getJoined and getEnableJoinButton must not return null here.
        if (dataList.getJoined().equalsIgnoreCase("yes")) {
            holder.btn_join.setVisibility(View.GONE);
        } else {
            if (dataList.getEnableJoinButton().trim().equals("0")) {

                holder.btn_join.setVisibility(View.GONE);
            } else {
                holder.btn_join.setVisibility(View.VISIBLE);
            }

        }


        // An info tap logs InfoClicked, and savePref then logs ChallengeClicked and SearchTyped,
        // so one tap sends three events.
        holder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> eparam = new HashMap<String, String>();
                eparam.put("ChallengeName", rideName); // properties, you want to associate with your event
                IxtelinSDK.logAppEvent("InfoClicked", eparam); //logging the event
                savePref(dataList);

                final String category = dataList.getCategory();
                // The category is stored under rideCategory before any screen starts. On the
                // joined path a null category throws at the first equalsIgnoreCase below.
                PrefController.savePrefs("rideCategory", category, context);

                //joined users are taken to the screen matching the challenge category
                if (dataList.getJoined().equalsIgnoreCase("yes")) {
                    // Ride and event screens receive the logo URL as the url extra.
                    if (category.equalsIgnoreCase("ride")) {
                        Intent intent = new Intent(context, EventsMainActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } else if (category.equalsIgnoreCase("event")) {

                        Intent intent = new Intent(context, SportsMainActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } else if (category.equalsIgnoreCase("fotolity")) {
                        // The photo screen gets the challenge ID as its eventID extra.
                        context.startActivity(new Intent(context, ImageHomeScreen.class).putExtra("eventID", eventID));
                    }
                    else if(category.equalsIgnoreCase("league")){
                        // League screens take the challenge ID as departmentID, together with the
                        // challenge name.
                        context.startActivity(new Intent(context, LeagueMainActivity.class)
                                .putExtra("departmentID",eventID)
                                .putExtra("name",dataList.getRideName()));
                    }

                    else{
                        // Any other category opens ChallengeInfo with no extras; the challenge
                        // fields are in MyPref, written by savePref above.
                        Intent intent = new Intent(context, ChallengeInfo.class);
                        context.startActivity(intent);
                    }
                }
                //non joiners open the challenge details.
                else {
                    // Challenges not yet joined open ChallengeDetailsScreen with no extras, again
                    // after savePref has stored the challenge.
                    Intent intent = new Intent(context, ChallengeDetailsScreen.class);
                    context.startActivity(intent);
                }
            }
        });


        // Join stores the challenge before calling back, so MyPref already holds it when itemClick
        // runs.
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
        // The filter is created on first use and then reused. It keeps the filterList reference
        // current at that moment, so later reassigning the field does not change what it searches.
        if (filter == null) {
            filter = new SerachFilter(this, filterList);
        }

        return filter;
    }

    /**
     * Holds the row's logo, name and both buttons, looked up once from search_layout.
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
     * Logs ChallengeClicked and SearchTyped, both carrying the ride name, then writes the
     * challenge's fields to the private MyPref file under fixed keys. apply updates the in-memory
     * preferences at once and writes to disk in the background, so a screen started right after
     * this call reads the new values. Each call overwrites the same keys. A null getter result
     * removes its key, as putString does with null.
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
     * Receives the challenge whose join button was tapped, after savePref has stored it.
     */
    public interface ListClick {
        void itemClick(DataModel data);
    }

}
