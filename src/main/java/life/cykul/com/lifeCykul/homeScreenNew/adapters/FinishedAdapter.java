/*
 * Shows each DataList entry as a card with its ride logo loaded by Picasso and a finished tag.
 * onBindViewHolder reads many fields of the entry and passes them to the holder's bind, whose body
 * is empty, so per row only the image and the animation change. setAnimation shares lastPosition
 * across binds to choose the slide direction.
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

public class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.fViewHolder> {
    Context context;
    List<DataList> list;
    ListClick listClick;
    /**
     * Position of the last bound row; it is -1 before the first bind, so row 0 slides in from the
     * right.
     */
    int lastPosition = -1;

    public FinishedAdapter(Context context, List<DataList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public fViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mychalleneges_layout, parent, false);
        return new fViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull fViewHolder holder, int position) {
        DataList data = list.get(position);
        String rid = data.getRideLogo();
        // Picasso loads the logo URL into the card image asynchronously, replacing what the
        // recycled view showed.
        Picasso.with(context).load(rid).into(holder.grid_image);
        String evId = data.getEvetID();
        String rName = data.getRideName();
        String menu = data.getMenuItems();
        String rides = data.getRides();
        String abt = data.getAbout();
        String tH = data.getTabheader();
        String hdr = data.getHeader();
        String ci = data.getChallengeInfo();
        String rewds = data.getRewards();
        String event = data.getEventType();
        String bnr = data.getBanner();
        String inText = data.getInviteText();
        String cntDwn = data.getCountDown();
        String amt = data.getAmount();
        String totAmt = data.getTotalAmount();
        String aisd = data.getAmountRised();
        String cib = data.getChallengeInfoButtons();
        String promo = data.getPromo();
        String leader = data.getLeader();
        String filter = data.getFilter();
        String cType = data.getChallengeType();
        String tOr = data.getTabsOrder();
        String alert = data.getAlert();
        // nDays is taken from getFeedUrl and passed on as it stands.
        String nDays = data.getFeedUrl();

        setAnimation(holder.itemView, position);
        holder.bind(evId, rName, menu, rides, abt, tH, hdr, rid, ci, rewds, event, bnr,
                inText, cntDwn, amt, totAmt, aisd, cib, promo, leader, filter, cType, alert, tOr, data.getRegisterSuccess(), nDays, data.getCategory());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class fViewHolder extends RecyclerView.ViewHolder {
        ImageView grid_image, finishedTag;

        public fViewHolder(View view) {
            super(view);

            grid_image = view.findViewById(R.id.imageForCard);
            finishedTag = view.findViewById(R.id.finishedTag);

            // Set once per inflated view; nothing in this adapter hides the tag, so every card
            // shows it.
            finishedTag.setVisibility(View.VISIBLE);
        }

        public void bind(final String evId, final String rName, final String menu, final String rides, final String abt, final String tH, final String hdr, final String rid, final String ci, final String rewds, final String event, final String bnr, final String inText, final String cntDwn, final String amt, final String totAmt, final String aisd, final String cib, final String promo, final String leader, final String filter, final String cType, final String alert, final String tOr, final String succMsg, final String nDays, final String category) {
        }
    }

    /**
     * Runs on every bind. A position above lastPosition slides in from the right and anything else
     * from the left; lastPosition then becomes this position. Example: binding 8 after 5 slides
     * from the right, and binding 5 after 8 slides from the left and sets lastPosition to 5.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }


}
