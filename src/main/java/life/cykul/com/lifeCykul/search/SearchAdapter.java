/*
 * Shows a searchable list of challenges as cards: each row shows a logo and name, and the join
 * button is hidden once the local database reports the event as joined. Tapping info or join first
 * copies the row's fields into the "MyPref" shared preferences, so the screen opened next can read
 * them from there. Info then opens a screen chosen by join state and category. Join hands the same
 * values to the hosting activity through ListClick. SerachFilter narrows the list by replacing the
 * adapter's list field and calling notifyDataSetChanged.
 */
package life.cykul.com.lifeCykul.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeDetailsScreen;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.events.home.EventsMainActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;

/**
 * The context passed in must be an Activity that implements ListClick, because the constructor
 * casts it. Otherwise construction fails with a ClassCastException.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements Filterable {

    /**
     * These are the rows currently shown. SerachFilter.publishResults swaps this reference for the
     * filtered result, so getItemCount and onBindViewHolder always read the filtered view.
     */
    List<DataList> list = new ArrayList<>();
    ListClick listClick;
    /**
     * This holds the full, unfiltered rows the filter searches. It starts as the same list object
     * as list, and keeps pointing at it after list is replaced.
     */
    List<DataList> filterList=new ArrayList<>();
    /**
     * The filter is created lazily in getFilter and then reused for the adapter's lifetime.
     */
    SerachFilter filter;
    Context context;
    /**
     * This is the highest position animated so far, starting at -1 so position 0 animates. It is
     * never reset, so after filtering shrinks the list, rows at indices already passed appear
     * without animation.
     */
    private int lastPosition = -1;

    public SearchAdapter(Context context, List<DataList> list){

        this.list=list;
        listClick=(ListClick)context;
        // filterList is assigned the same reference as list, not a copy. Filtering therefore
        // always starts from the list given to the constructor.
        this.filterList=list;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_layout, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        final DataList dataList=list.get(i);

        // Animate only items appearing below the furthest position shown so far
        if (i > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottem);
            myViewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }


        final String url=dataList.getRideLogo();
        final String eventID=dataList.getEvetID();
        final String rideName=dataList.getRideName();
        final String menuItems=dataList.getMenuItems();
        final String rides=dataList.getRides();
        final String about=dataList.getAbout();
        final String tabheader=dataList.getTabheader();
        final String header=dataList.getHeader();
        final String challengeInfo=dataList.getChallengeInfo();

        final String rewards=dataList.getRewards();
        final String banner=dataList.getBanner();
        final String invite=dataList.getInviteText();
        final String countdown=dataList.getCountDown();
        final String amount=dataList.getAmount();
        final String ciButtons=dataList.getChallengeInfoButtons();
        final String amountRised = dataList.getAmountRised();
        // If the logo URL fails to load, Picasso shows the placeholder drawable instead.
        Picasso.with(context).load(url)
                .error(R.drawable.placeholder)
                .into(myViewHolder.imageView);
        final String totalAmount=dataList.getTotalAmount();
        final String promo=dataList.getPromo();
        myViewHolder.tv_cname.setText(rideName);
        final String leader=dataList.getLeader();
        final String filter=dataList.getFilter();
        final String challengeType = dataList.getChallengeType();
        dataList.getAlert();
        final String tabsOrder = dataList.getTabsOrder();
        final String tip= dataList.getAlert();
        final String feed = dataList.getFeedUrl();
        final String regesterSucsess = dataList.getRegisterSuccess();
        final String category = dataList.getCategory();




        // A count above zero from checkJoinedOrNot counts as joined. That state decides whether
        // the join button is offered. This runs a database query on every bind.
        int result = myViewHolder.myDB.checkJoinedOrNot(eventID);
        if(result > 0){

            myViewHolder.btn_join.setVisibility(View.GONE);
        }
        else {

            myViewHolder.btn_join.setVisibility(View.VISIBLE);
        }

        myViewHolder.btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = rideName;
                HashMap<String,String> challengeName = new HashMap();
                challengeName.put("ChallengeName",name);
                IxtelinSDK.logAppEvent("InfoClicked",challengeName);

                // The preferences are written before any activity starts, because the target
                // screens read their data from "MyPref" rather than from intent extras (except url
                // or eventID).
                savePref(eventID,rideName,menuItems,rides,about,tabheader,header,url,
                        challengeInfo,rewards,"",banner,invite,countdown,amount,totalAmount,
                        amountRised,ciButtons,promo,leader,filter,challengeType,tip,tabsOrder,regesterSucsess,feed);


                // Join state is queried again at click time rather than reusing the value from
                // bind. A join made after the row was bound therefore routes correctly.
                int result = myViewHolder.myDB.checkJoinedOrNot(eventID);
                if(result > 0){

                    // Categories are compared case-insensitively. For example "Ride" opens
                    // EventsMainActivity with the logo url, "League" opens LeagueMainActivity with
                    // the eventID, and any unlisted category falls through to ChallengeInfo.
                    if (category.equalsIgnoreCase("ride")) {
                        Intent intent1 = new Intent(context, EventsMainActivity.class);
                        intent1.putExtra("url", url);
                        context.startActivity(intent1);
                    }
                    else if (category.equalsIgnoreCase("event")) {
                        Intent intent1 = new Intent(context, SportsMainActivity.class);
                        intent1.putExtra("url", url);
                        context.startActivity(intent1);
                    }
                    else if (category.equalsIgnoreCase("fotolity")) {

                        context.startActivity(new Intent(context, ImageHomeScreen.class).putExtra("eventID", eventID));
                    }

                    else if (category.equalsIgnoreCase("league")) {
                        context.startActivity(new Intent(context, LeagueMainActivity.class).putExtra("eventID", eventID));
                    }
                    else {
                        Intent intent1 = new Intent(context, ChallengeInfo.class);
                        context.startActivity(intent1);
                    }
                }
                else {

                    // A challenge that is not yet joined always opens the details screen, whatever
                    // its category.
                    Intent intent1 = new Intent(context, ChallengeDetailsScreen.class);
                    context.startActivity(intent1);

                }



            }
        });


        myViewHolder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savePref(eventID,rideName,menuItems,rides,about,tabheader,header,url,
                        challengeInfo,rewards,"",banner,invite,countdown,amount,totalAmount
                        ,amountRised,ciButtons,promo,leader,filter,challengeType,tip,tabsOrder,regesterSucsess,feed);

                // The join itself is left to the hosting activity. It receives the same values as
                // savePref plus the category, which savePref does not store.
                listClick.itemClick(eventID,rideName,menuItems,rides,about,tabheader,header,url,
                        challengeInfo,rewards,"",banner,invite,countdown,amount,totalAmount,amountRised,ciButtons,promo,leader,filter,challengeType,tip,tabsOrder,regesterSucsess,feed,dataList.getCategory());


            }
        });

    }

    @Override
    public int getItemCount() {
        // This returns the size of the current, possibly filtered, list, not the full source.
        return list.size();
    }


    @Override
    public Filter getFilter() {
        if (filter == null){
            filter=new SerachFilter(this,filterList);
        }

        return filter;
    }

    /**
     * Each call logs two analytics events, ChallengeClicked and SearchTyped, both carrying the
     * second argument (the ride name at both call sites). It then stores the values under fixed
     * keys. Keys follow argument position, not parameter names. For example, riderID receives the
     * ride name and is saved as eventName, and name receives menuItems and is saved as menuItems.
     */
    public void savePref(String eventID,String riderID,String name,String noOfRides,String description,String hashTag,String destinationName
            ,String logo,String share,String registrOn,String joinHash,String banner,String invite,String countdown,String amount,
                         String registerEveryone,String amountRised,String ciButtons,String promo,String leader,String filter,String challengeType, String tip,String tabsOrder,String registerSuccess,String feed){

        String name1 = riderID;
        HashMap<String,String> challengeName = new HashMap();
        challengeName.put("ChallengeName",name1);
        IxtelinSDK.logAppEvent("ChallengeClicked",challengeName);

        String searchTerm = riderID;
        HashMap<String,String> search = new HashMap();
        search.put("SearchTerm",searchTerm);
        IxtelinSDK.logAppEvent("SearchTyped",search);

        // apply() writes to disk in the background, and the in-memory
        // values change immediately.
        SharedPreferences preferences=context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("eventID",eventID);
        editor.putString("eventName",riderID);
        editor.putString("about",description);
        editor.putString("tabheader",hashTag);
        editor.putString("header",destinationName);
        editor.putString("challengeInfo",share);
        editor.putString("rewards",registrOn);
        editor.putString("menuItems",name);
        editor.putString("banner",banner);
        editor.putString("invite",invite);
        editor.putString("countdown",countdown);
        editor.putString("amount",amount);
        editor.putString("totalAmount",registerEveryone);
        editor.putString("amountRised",amountRised);
        editor.putString("cibuttons",ciButtons);
        editor.putString("promo",promo);
        editor.putString("leader",leader);
        editor.putString("filter",filter);
        editor.putString("tabsOrder",tabsOrder);
        editor.putString("registerSuccess",registerSuccess);
        editor.putString("feedbackURL",feed);

        editor.apply();
    }

    /**
     * The holder is an inner class so it can use the adapter's context. Each holder opens its own
     * HomeDatabaseHelper for the join check.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_cname;
        Button btn_info, btn_join;
        HomeDatabaseHelper myDB;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageForCard);
            tv_cname = (TextView) itemView.findViewById(R.id.tv_challenge_name);
            btn_info = (Button) itemView.findViewById(R.id.btn_info);
            btn_join = (Button) itemView.findViewById(R.id.btn_join);
            myDB = new HomeDatabaseHelper(context);



        }
    }



    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.bottom_to_top
                : R.anim.top_to_bottom);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }
}
