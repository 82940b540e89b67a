/*
 * Shows each AllSportsModel as an image in the challenge layout, with the custom fonts applied
 * when a row is inflated, and forwards image taps to SportsInterface.tailClick. Rows slide in with
 * the up_from_bottem animation only the first time their position is reached, as tracked by
 * lastPosition.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.overrideFonts;

/**
 * Get the sports category list which are adjusted in the cardView.
 */
public class SportsSubAdapter extends RecyclerView.Adapter<SportsSubAdapter.AllSportsViewHolder> {
    private Context context;
    private List<AllSportsModel> imageList;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate, and rows seen
     * before are not animated again.
     */
    private int lastPosition = -1;
    SportsInterface sportsInterface;

    public SportsSubAdapter(Context context, List<AllSportsModel> imageList, SportsInterface sportsInterface) {
        this.context = context;
        this.imageList = imageList;
        this.sportsInterface = sportsInterface;
    }

    @NonNull
    @Override
    public AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.challenge_layout, parent, false);
        AllSportsViewHolder allSportsViewHolder;
        // Fonts are applied once per inflated view, so recycled holders keep them without work in
        // onBindViewHolder.
        overrideFonts overrideFonts = new overrideFonts();
        overrideFonts.overrideFonts2(context, view);
        allSportsViewHolder = new AllSportsViewHolder(view);
        return allSportsViewHolder;


    }

    @Override
    public void onBindViewHolder(@NonNull AllSportsViewHolder holder, int position) {
        // The model is read by the holder's adapter position and captured for the click listener.
        final AllSportsModel model = imageList.get(holder.getAdapterPosition());

        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottem);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        model.getName();
        model.getWebUrl();
        model.getDepartmentID();
        model.getCategory();

        Glide.with(context).load(imageList.get(holder.getAdapterPosition()).getImage()).into(holder.imageView);

        // Only the image is clickable, and the callback runs immediately with the model bound at
        // that time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sportsInterface.tailClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;


        private AllSportsViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_url);


        }


    }

    /**
     * Package-private, so only types in this package can implement it and receive the tapped
     * model.
     */
    interface SportsInterface {
        void tailClick(AllSportsModel allSportsModel);
    }
}
