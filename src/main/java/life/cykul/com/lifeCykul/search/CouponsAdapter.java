/*
 * Shows a list of CouponModel entries as rows built from discount_layout, each showing the promo
 * text, promo code and challenge name. Tapping a row's tv_use label hands that coupon's code,
 * challenge ID, discount and promo type, plus the label itself, to the CouponsInterface given to
 * the constructor. The tap goes through only while the label reads "Apply", so the receiver can
 * stop further applies by changing the label's text. The list is held by reference, and the row
 * count follows its size.
 */
package life.cykul.com.lifeCykul.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.leaderViewHolder>{
    Context  context;
    List<CouponModel> lists;
    private CouponsInterface couponsInterface;


    public CouponsAdapter(Context context, List<CouponModel> lists, CouponsInterface couponsInterface) {
        this.context = context;
        this.lists = lists;
        this.couponsInterface = couponsInterface;
    }
    @NonNull
    @Override
    public leaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The last argument is false because the RecyclerView attaches the row itself; the parent
        // is passed only so the layout params are resolved.
        View itemview=LayoutInflater.from(context).inflate(R.layout.discount_layout,parent,false);

        return new leaderViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull final leaderViewHolder holder, int position) {

        // The position must lie within lists, since getItemCount reports lists.size().
        CouponModel couponModel = lists.get(position);
        final String challengeID=couponModel.getChallengeID();
        final String promoCode=couponModel.getPromoCode();
        final String challengeName=couponModel.getChallengeName();
        final String promoText=couponModel.getPromoText();
        // The discount and promo type are not shown in the row; they are captured only so the
        // click handler can pass them on.
        final String discount=couponModel.getDiscount();
        final String promoType=couponModel.getPromoType();

        holder.tv_promotext.setText(promoText);
        holder.tv_promo.setText(promoCode);
        holder.tv_cname.setText(challengeName);

        // Holders are reused, so a new listener is set on each bind, replacing the one that
        // captured the previous coupon's values.
        holder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // The comparison ignores case, so "apply" also triggers the callback; any other text,
             // such as one the receiver sets after applying, makes taps do nothing.
             if (holder.tv_use.getText().toString().equalsIgnoreCase("Apply")){
                 couponsInterface
                         .couponApply(promoCode,challengeID,discount,holder.tv_use,promoType);
             }


            }
        });




    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class leaderViewHolder extends RecyclerView.ViewHolder{
        TextView tv_promotext,tv_use,tv_promo,tv_cname;
        public leaderViewHolder(View itemview){
            super(itemview);
            tv_promo = itemview.findViewById(R.id.tv_promo);
            tv_promotext = itemview.findViewById(R.id.tv_promotext);
            tv_use = itemview.findViewById(R.id.tv_use);
            tv_cname = itemview.findViewById(R.id.tv_cname);
            // Every new holder starts with the apply button shown, so each coupon can be applied.
            tv_use.setVisibility(View.VISIBLE);
        }
    }

  /**
   * The implementer receives the tapped TextView so that it can update that row's label after
   * handling the coupon.
   */
  public interface CouponsInterface{
        void  couponApply(String promoCode, String challengeID, String discount, TextView tv_check, String promoType);
  }
}
