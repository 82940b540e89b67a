/*
 * Lays out DataModel tiles, each showing an activity mode's name and an image loaded with Glide,
 * and hands the whole tapped DataModel to a TileInterface. Rows come from one layout and are
 * filled in onBindViewHolder, which sets a fresh click listener on the card each time. The list
 * reference given to the constructor is used directly, so callers must notify the adapter after
 * changing it.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class ActivityModesAdapter extends RecyclerView.Adapter<ActivityModesAdapter.RideViewHolder> {
    Context context;
    List<DataModel> list;
    /**
     * Highest position animated so far by setAnimation; starting at -1 makes the first animated
     * row count as moving down and slide in from the right.
     */
    int lastPosition = -1;

    TileInterface tileInterface;
    String category;

    public ActivityModesAdapter(Context context, ArrayList<DataModel> list, TileInterface tileInterface) {
        this.context = context;
        this.list = list;
        this.category = category;
        this.tileInterface = tileInterface;

    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mode_adapter, parent, false);
        return new ActivityModesAdapter.RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder holder, int position) {
        final DataModel item = list.get(position);
        // Sets the name size, in scaled pixels, on every bind before setting the text.
        holder.tv_name.setTextSize(15);
        holder.tv_name.setText(item.getActivitiesmode());
        Glide.with(context).load(item.getImage()).into(holder.img_icon);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tileInterface.TileClick(item);
            }
        });

    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position reports its own view type, so a holder is only handed back to the same
     * position; a list of 20 items uses 20 separate view types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface TileInterface {
        void TileClick(DataModel viewHolder);

    }

    public class RideViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        LinearLayout card;
        TextView tv_name;
        public View viewForeground;

        public RideViewHolder(View view) {
            super(view);
            img_icon = view.findViewById(R.id.img_icon);
            card = view.findViewById(R.id.card);
            // viewForeground is a public alias of the card layout, not a separate view.
            viewForeground = card;
            tv_name = view.findViewById(R.id.tv_name);

        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Slides in from the right when scrolling down, from the left otherwise
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        // Recorded after choosing the animation, so the next call compares its position with this
        // row to pick the slide direction.
        lastPosition = position;
    }


}
