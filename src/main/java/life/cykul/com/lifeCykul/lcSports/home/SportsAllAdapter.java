/*
 * Binds a list of AllSportsModel entries to tappable card tiles, loading each image with Glide and
 * scaling each tile in the first time it appears. A tap reports the tile's category and name to
 * the TileInterface given in the constructor, after a 300 ms delay.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

/**
 * this class contains main tiles adapter
 */

public class SportsAllAdapter extends RecyclerView.Adapter<SportsAllAdapter.AllSportsViewHolder> {
    private Context context;
    private List<AllSportsModel> imageList;
    /**
     * The highest position animated so far. It starts at -1 so that position 0 animates, and
     * scrolling back to earlier rows does not replay their animation.
     */
    private int lastPosition = -1;
    TileInterface tileInterface;

    public SportsAllAdapter(Context context, List<AllSportsModel> imageList, TileInterface tileInterface) {
        this.context = context;
        this.imageList = imageList;
        this.tileInterface = tileInterface;
    }

    @NonNull
    @Override
    public AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.challenge_layout, parent, false);
        return new AllSportsViewHolder(view);
    }
    /**
     * this is main Interface for All Sports Activity tiles
     */

    public interface TileInterface {
        /**
         * Receives the tapped tile's category as activity and its name as title.
         */
        void TileClick(String activity, String title);
    }

    @Override
    public void onBindViewHolder(@NonNull final AllSportsViewHolder holder, int position) {
        // The model is read by the holder's adapter position, while setAnimation uses the position
        // argument.
        final AllSportsModel model = imageList.get(holder.getAdapterPosition());
        if (Build.VERSION.SDK_INT >= 21) {
            setAnimation(holder.itemView, position);
        }
        final String activity = model.getCategory();
        final String title = model.getName();
        Glide.with(context).load(imageList.get(holder.getAdapterPosition()).getImage()).into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs 300 ms after the tap, posted to the looper of the thread
                // binding the view. Taps repeated within that time each post their own callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tileInterface.TileClick(activity, title);
                    }
                }, 300);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        CardView cardView;

        private AllSportsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_url);
            cardView = itemView.findViewById(R.id.cardview);
            if (Build.VERSION.SDK_INT >= 21) {
                // The ripple foreground is set only on API 21 and up, the same check that gates
                // the scale animation in onBindViewHolder.
                cardView.setForeground(context.getResources().getDrawable(R.drawable.ripple_effect_new));
            }
        }
    }

    // scales in each tile the first time it is shown, with a random duration
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Random rn = new Random();
            // The duration ranges from 0 to 500 ms inclusive; a value of 0 makes the tile appear
            // at full size at once.
            int answer = rn.nextInt(501);
            scaleAnimation.setDuration(answer);
            viewToAnimate.startAnimation(scaleAnimation);
            lastPosition = position;
        }
    }
}
