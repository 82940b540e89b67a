/*
 * Feeds a RecyclerView of challenge cards, each showing a DataList item's ride logo loaded with
 * Picasso. onBindViewHolder reads the item's fields and hands them to the holder's bind method. It
 * also starts a slide-in animation whose direction depends on whether the bound position is past
 * the previously bound one. lastPosition is the only state kept between binds, and it is updated
 * on every bind.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;

public class SuggestedAdapter extends RecyclerView.Adapter<SuggestedAdapter.sViewHolder>{
    Context context;
    List<DataList> list;
    ListClick listClick;
    /**
     * Position of the last bound item. It starts at -1, so the very first bind, at position 0,
     * counts as moving forward.
     */
    int lastPosition = -1;
    public SuggestedAdapter(Context context, List<DataList> list) {
        this.context=context;
        this.list = list;

    }


    @NonNull
    @Override
    public sViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mychalleneges_layout,viewGroup,false);

        return new sViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sViewHolder sViewHolder, int i) {
        DataList dataList = list.get(i);


        String rideLogo=dataList.getRideLogo();
        String imageUrl=rideLogo;
        // The logo URL is passed to Picasso unchanged, and Picasso fills the card's imageForCard
        // view when the load finishes.
        Picasso.with(context).load(imageUrl).into(sViewHolder.grid_image);

        String eventId=dataList.getEvetID();
        String eventName=dataList.getRideName();
        String menuOrder=dataList.getMenuItems();
        String type=dataList.getRides();
        String about=dataList.getAbout();
        String tabHeader=dataList.getTabheader();

        String header=dataList.getHeader();
        String challengeInfo=dataList.getChallengeInfo();
        String rewards=dataList.getRewards();
        String eventType=dataList.getEventType();
        String banner=dataList.getBanner();
        String inviteText=dataList.getInviteText();
         String countdownDate=dataList.getCountDown();
         String amount=dataList.getAmount();
        String totalAmount=dataList.getTotalAmount();
        String collectedAmount=dataList.getAmountRised();
      final   String challengeInfoButton=dataList.getChallengeInfoButtons();
        String promo=dataList.getPromo();
        String feedUrl=dataList.getFeedUrl();
        String teamLeader=dataList.getLeader();
        String filter=dataList.getFilter();
        String challengeType=dataList.getChallengeType();
        String tabOrderStr=dataList.getTabsOrder();
        String alertMessage=dataList.getAlert();

        String registerSuccess=dataList.getRegisterSuccess();
        String category=dataList.getCategory();

        // The animation runs on every bind, including rebinds of recycled cards while scrolling.
        setAnimation(sViewHolder.itemView,i);
        sViewHolder.bind(eventId,eventName,menuOrder,type,about,tabHeader,header,rideLogo,challengeInfo,rewards,eventType,
                banner,inviteText,countdownDate,amount,totalAmount,collectedAmount,challengeInfoButton,promo,teamLeader,
                filter,challengeType,alertMessage,tabOrderStr,registerSuccess,feedUrl,category);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class sViewHolder extends RecyclerView.ViewHolder {
        ImageView grid_image;
        public sViewHolder(@NonNull View itemView) {
            super(itemView);
            // imageForCard is looked up once and reused whenever the holder is rebound.
            grid_image = (ImageView) itemView.findViewById(R.id.imageForCard);
        }

        public void bind(String eventId, String eventName, String menuOrder, String type, String about, String tabHeader,
                         String header, String rideLogo, String challengeInfo, String rewards, String eventType, String banner,
                         String inviteText, String countdownDate, String amount, String totalAmount, String collectedAmount,
                         String challengeInfoButton, String promo, String teamLeader, String filter, String challengeType,
                         String alertMessage, String tabOrderStr, String registerSuccess,String feedUrl,String category) {


        }
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // Slide in from the right when moving forward in the list, from the left otherwise
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        // For example, scrolling down binds 5 after 4, so the card slides from the right. Jumping
        // back to bind 1 after 5 makes it slide from the left. Rebinding the same position also
        // slides from the left, because the test is a strict greater-than.
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

}
