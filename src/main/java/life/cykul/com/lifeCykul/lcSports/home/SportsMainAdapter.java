/*
 * Shows each AllSportsModel as an image card and reports taps through TileInterface.
 * onBindViewHolder loads the image with Glide, scales in rows whose position is higher than any
 * seen before, and sets a card click that calls TileClick with the bound model 300 ms later.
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
 * Get the sports list which are adjusted in the cardView.
 */
public class SportsMainAdapter extends RecyclerView.Adapter<SportsMainAdapter.AllSportsViewHolder> {
    private Context context;
    private List<AllSportsModel> imageList;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate, and rows scrolled
     * back into view stay below it and don't animate again.
     */
    private int lastPosition = -1;
    TileInterface tileInterface;

    public SportsMainAdapter(Context context, List<AllSportsModel> imageList, TileInterface tileInterface) {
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

    @Override
    public void onBindViewHolder(@NonNull AllSportsViewHolder holder, int position) {
        // The model is read by the holder's adapter position and captured by the click listener
        // below.
        final AllSportsModel model = imageList.get(holder.getAdapterPosition());
        // The scale animation runs only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimation(holder.itemView, position);
        }
        model.getName();
        model.getWebUrl();
        model.getDepartmentID();
        model.getCategory();

        Glide.with(context).load(imageList.get(holder.getAdapterPosition()).getImage()).into(holder.imageView);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a Handler on the current thread's looper and calls the tile
                // callback 300 ms later with the model bound at that time.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tileInterface.TileClick(model);
                    }
                }, 300L);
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Ripple drawable set as the card foreground, only on API 21 and above.
                cardView.setForeground(context.getResources().getDrawable(R.drawable.ripple_effect_new));
            }
        }
    }

    /// to set animation
    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {

            // Scales from zero to full size about the view's centre.
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // nextInt(501) gives a duration from 0 to 500 ms inclusive, so rows pop in at uneven
            // speeds.
            animation.setDuration(new Random().nextInt(500 - 0 + 1) + 0);

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Implemented by the owner of this adapter to handle a tapped tile.
     */
    public interface TileInterface {
        void TileClick(AllSportsModel allSportsModel);
    }
}
