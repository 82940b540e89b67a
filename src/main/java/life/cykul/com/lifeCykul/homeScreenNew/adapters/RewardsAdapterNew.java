/*
 * Renders a list of RewardsModel entries as cards. For each item it picks one of four views from
 * the item's claimed, enable, category and subcategory strings: an unclaimed sample, a voucher
 * coupon, a gift pack brand image or an amount with a brand logo. onBindViewHolder sets the
 * visibility of the widgets in the branch it takes. A tap on the card is passed unchanged to the
 * TileInterface given to the constructor. getItemViewType returns the position, so each row is its
 * own view type and a holder is only rebound to the position it was created for.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Adapter for gift pages.
 */
public class RewardsAdapterNew extends RecyclerView.Adapter<RewardsAdapterNew.RideViewHolder> {

    /**
     * Backing list, read by index in onBindViewHolder and sized in getItemCount; the constructor
     * keeps the caller's list reference rather than a copy.
     */
    List<RewardsModel> list;
    Context context;
    /**
     * Receives every card tap; must be non-null before the first click.
     */
    TileInterface tileInterface;
    String category;

    int lastPosition = -1;

    /**
     * Shared Glide options used only by the voucher logo load, so only that load falls back to the
     * placeholder drawable when it fails.
     */
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder);


    public RewardsAdapterNew(Context context, ArrayList<RewardsModel> list, TileInterface tileInterface) {
        this.context = context;
        this.list = list;
        this.category = category;
        this.tileInterface = tileInterface;
    }


    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates rewards_adapter with the stored context and attachToRoot false, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rewards_adapter, parent, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder holder, int position) {
        final RewardsModel model = list.get(position);

        // Prefixes the gift value with the R.string.rupee resource and a space, so a gift of "50"
        // becomes that resource, a space and "50". The text is set on every bind, even when
        // tv_amount is hidden later.
        String amount = context.getResources().getString(R.string.rupee) + " " + model.getGift();
        holder.tv_amount.setText(amount);

        // Hidden up front because only the giftpack branch shows it. If claimed is neither "0" nor
        // "1", this is the only visibility change made on the bind.
        holder.giftpackimage.setVisibility(View.GONE);

        // Claimed "0" shows the sample image and hides the amount views. getClaimed, getEnable,
        // getCategory and getSubCategory are compared with equals, so each must be non-null on the
        // paths that reach it.
        if (model.getClaimed().equals("0")) {

            holder.swipe_message.setVisibility(View.GONE);
            holder.sample_image.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.tv_amount.setVisibility(View.GONE);

            // An unclaimed reward that is not enabled shows its enabledText in swipe_message,
            // overriding the GONE set just above.
            if (model.getEnable().equals("0")) {
                holder.swipe_message.setVisibility(View.VISIBLE);
                holder.swipe_message.setText(model.getEnabledText());
            }
        } else if (model.getClaimed().equals("1")) {
            // The category is checked before the subcategory, so a voucher shows as a coupon even
            // if its subcategory is giftpack.
            if (model.getCategory().equalsIgnoreCase("voucher")) {

                holder.swipe_message.setVisibility(View.GONE);
                holder.sample_image.setVisibility(View.GONE);
                holder.coupon_layout.setVisibility(View.VISIBLE);
                holder.amount_layout.setVisibility(View.GONE);

                // For vouchers the gift field is shown as the coupon code, and the logo, not the
                // brand logo, goes into coupn_img.
                holder.couponcode.setText(model.getGift());
                Glide.with(context).load(model.getLogo())
                        .apply(myOptions).into(holder.coupn_img);
            } else if (model.getSubCategory().equalsIgnoreCase("giftpack")) {

                // Gift packs use the amount layout but show only the large brand image, hiding the
                // small image, the label and the amount.
                holder.coupon_layout.setVisibility(View.GONE);
                holder.amount_layout.setVisibility(View.VISIBLE);

                holder.swipe_message.setVisibility(View.GONE);
                holder.sample_image.setVisibility(View.GONE);

                holder.giftpackimage.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                holder.tv_amount.setVisibility(View.GONE);

                // Loaded without myOptions, so a failed load leaves no placeholder.
                Glide.with(context).load(model.getBrandlogo())
                        .into(holder.giftpackimage);
            } else {

                // Any other claimed reward shows the brand logo beside the label and the amount.
                holder.coupon_layout.setVisibility(View.GONE);
                holder.amount_layout.setVisibility(View.VISIBLE);
                holder.swipe_message.setVisibility(View.GONE);
                holder.sample_image.setVisibility(View.GONE);

                Glide.with(context).load(model.getBrandlogo())
                        .into(holder.image);

                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.VISIBLE);
                holder.tv_amount.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Click listener for the tiles.
         */
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model captured at bind time, which is the item this holder last
                // bound.
                tileInterface.TileClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType and inflates the same layout for every value
        // returned here.
        return position;
    }

    /**
     * Looks up the card's widgets in rewards_adapter once per holder, so binding does no view
     * lookups.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {

        // Widgets
        TextView tv_amount;
        CardView card;
        TextView swipe_message;
        ImageView sample_image;
        ImageView image, giftpackimage;
        RelativeLayout amount_layout;
        LinearLayout coupon_layout;
        ImageView coupn_img;
        TextView text, couponcode;

        public RideViewHolder(View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            card = itemView.findViewById(R.id.card);
            swipe_message = itemView.findViewById(R.id.swipe_message);
            sample_image = itemView.findViewById(R.id.sample_image);
            image = itemView.findViewById(R.id.image);
            amount_layout = itemView.findViewById(R.id.amount_layout);
            coupn_img = itemView.findViewById(R.id.coupn_img);
            coupon_layout = itemView.findViewById(R.id.coupon_layout);
            couponcode = itemView.findViewById(R.id.couponcode);
            text = itemView.findViewById(R.id.text);
            giftpackimage = itemView.findViewById(R.id.giftpackimage);
        }
    }

    /**
     * Listener for clicks on the items in the list.
     */
    public interface TileInterface {
        /**
         * Called with the bound RewardsModel when its card is tapped.
         */
        void TileClick(RewardsModel model);
    }
}
