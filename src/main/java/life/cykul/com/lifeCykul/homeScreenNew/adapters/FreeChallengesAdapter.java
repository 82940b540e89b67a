/*
 * Shows a list of challenge cards. Each card displays the challenge logo, which Picasso loads from
 * the model's logo URL, and slides in as it is bound. Every newly inflated view gets the app's
 * font override once. On bind, the model's fields are read into locals and passed, together with
 * its registration result and category, to the holder's bind method.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.overrideFonts;

public class FreeChallengesAdapter extends RecyclerView.Adapter<FreeChallengesAdapter.RideViewHolder> {
    Context context;
    List<DataList> list ;
    ListClick listClick;
    /**
     * Position of the last animated row. It starts at -1, so the first row bound slides in from
     * the right.
     */
    int lastPosition = -1;
    public FreeChallengesAdapter(Context context, List<DataList> list) {
        this.context=context;
        this.list=list;

    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =LayoutInflater.from(context).inflate(R.layout.home_layout,viewGroup,false);
        RideViewHolder viewHolder = new RideViewHolder(view);
        // Fonts are applied when the view is created and not on every bind, since a recycled view
        // keeps the fonts it was given.
        new overrideFonts().overrideFonts2(context,view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder rideViewHolder, int i) {

        final DataList model = list.get(i);
        final String rideLogo = model.getRideLogo();
        // Starts an asynchronous Picasso load of the logo URL into the card image.
        Picasso.with(context).load(rideLogo).into(rideViewHolder.grid_image);
        final String evetID = model.getEvetID();
        final String rideName = model.getRideName();
        final String menuItems = model.getMenuItems();
        final String rides = model.getRides();
        final String about = model.getAbout();
        final String tabheader = model.getTabheader();
        final String header = model.getHeader();
        final String challengeInfo = model.getChallengeInfo();
        final String rewards = model.getRewards();
        final String eventType = model.getEventType();
        final String banner = model.getBanner();
        final String inviteText = model.getInviteText();
        final String countDown = model.getCountDown();
        final String amount = model.getAmount();
        final String totalAmount = model.getTotalAmount();
        final String amountRised = model.getAmountRised();
        final String challengeInfoButtons = model.getChallengeInfoButtons();
        final String promo = model.getPromo();
        final String leader = model.getLeader();
        final String filter = model.getFilter();
        final String challengeType=model.getChallengeType();
        final String tabsOrder=model.getTabsOrder();
        final String alert = model.getAlert();
        // Runs on every bind, including rows bound again while scrolling back. For example, after
        // positions 5 and 6 are bound, binding position 2 slides in from the left and sets
        // lastPosition to 2, so position 3 then slides in from the right.
        setAnimation(rideViewHolder.itemView, i);
        // The arguments follow bind's parameter order, which is not the order they were read
        // above: tabsOrder comes after alert, and the appicon slot receives an empty string.
        rideViewHolder.bind(evetID,rideName,menuItems,rides,about,tabheader,header,rideLogo,challengeInfo,rewards,
                eventType,banner,inviteText,countDown,amount,totalAmount,amountRised,challengeInfoButtons,promo,leader, filter,
                challengeType,alert,tabsOrder,model.getRegisterSuccess(),"",model.getCategory());



    }

    @Override

    public int getItemCount() {
        return list.size();
    }

    /**
     * Chooses the direction by comparing with the position from the previous call.
     */
    private void setAnimation(View viewToAnimate, int position){
        // Slides in from the right when moving forward, from the left otherwise
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

    /**
     * Holds the card image, found by the id imageForCard.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        ImageView grid_image;
        public RideViewHolder(@NonNull View itemView) {
            super(itemView);

            grid_image = itemView.findViewById(R.id.imageForCard);



        }
        public void bind(final String eveneID, String rideName, String menuItems, String rides,
                         String about, String tabheder,
                         String header, String rideLogo, String challengeInfo, String rewards,
                         String eventType, String banner, String inviteText, String countDown, String amount, String totalAmount,
                         String amountRised, String challengeInfoButtons, String promo, String leader, String filter,
                         String challengeType, String alert, String tabsOrder, String registerSuccess, String appicon, String category) {


}
        }
}
