/*
 * Shows reward vouchers in a RecyclerView. Each row loads the reward's logo with Glide and shows
 * the seen marker only when getClaimed() equals "0". Tapping the card passes that RewardsModel to
 * the VoucherInterface supplied at construction. The adapter changes no voucher state itself; what
 * a tap does is decided by the callback.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.RewardsModel;

public class RewardVoucherAdapter extends RecyclerView.Adapter<RewardVoucherAdapter.RideViewHolder> {
    Context context;
    List<RewardsModel> list;
    String category;
    int lastPosition = -1;
    VoucherInterface voucherInterface;
    /**
     * A logo that fails to load shows the placeholder drawable. No placeholder is set for the
     * loading phase.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);

    /**
     * Keeps the caller's list by reference. It must be non-null, since getItemCount calls size()
     * on it without a check.
     */
    public RewardVoucherAdapter(Context context, ArrayList<RewardsModel> list, VoucherInterface voucherInterface) {
        this.context = context;
        this.list = list;
        this.category = category;
        this.voucherInterface = voucherInterface;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.reward_voucher_layout, parent, false);
        return new RideViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder holder, int position) {

        final RewardsModel model = list.get(position);


        Glide.with(context).load(model.getLogo()).apply(myOptions).into(holder.coupn_img);
        // Captures the model rather than the position, so the callback receives the voucher this
        // row was bound to.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voucherInterface.voucherClick(model);
            }
        });


        // Both branches set visibility because holders are recycled. For example, claimed "0"
        // shows the marker and "1" hides it. getClaimed() must be non-null.
        if (model.getClaimed().equalsIgnoreCase("0")) {
            holder.seen.setVisibility(View.VISIBLE);
        } else {
            holder.seen.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return list.size();
    }


    /**
     * Looks up the row's views once per inflated layout. coupon_layout and couponcode are found
     * but not changed by onBindViewHolder.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        LinearLayout coupon_layout;
        ImageView coupn_img, seen;
        TextView couponcode;

        public RideViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            coupn_img = itemView.findViewById(R.id.coupn_img);
            coupon_layout = itemView.findViewById(R.id.coupon_layout);
            couponcode = itemView.findViewById(R.id.couponcode);
            seen = itemView.findViewById(R.id.seen);
        }
    }

    /**
     * Lets the host receive the tapped voucher's model.
     */
    public interface VoucherInterface {
        void voucherClick(RewardsModel model);
    }
}
