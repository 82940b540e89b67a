/*
 * Displays league tiles as images in a RecyclerView, loading each tile's new image URL through
 * Glide with shared request options that fall back to a logo on error. On API 21 and above, a tile
 * plays a scale-up animation the first time its position is reached. Tapping a tile passes its
 * HomeModel to the TileInterface callback given to the constructor.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.HomeModel;

public class AstachammLeagueAdapter extends RecyclerView.Adapter<AstachammLeagueAdapter.AllSportsViewHolder> {

    private Context context;
    private List<HomeModel> imageList;
    TileInterface tileInterface;
    /**
     * Every load in this adapter uses these options, and each view holder sets their error
     * drawable when it is created.
     */
    RequestOptions requestOptions = new RequestOptions();
    /**
     * Highest position animated so far. It starts at -1, so position 0 animates on the first bind.
     */
    private int lastPosition = -1;

    public AstachammLeagueAdapter(Context context, List<HomeModel> imageList,TileInterface tileInterface) {
        this.context = context;
        this.imageList = imageList;
        this.tileInterface = tileInterface;
    }

    @NonNull
    @Override
    public AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.astaleague_card,parent,false);
        return new AllSportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllSportsViewHolder holder, int position) {
        // Reads the item through the holder's adapter position instead of the position argument of
        // the bind.
        HomeModel listModel= imageList.get(holder.getAdapterPosition());
        if (Build.VERSION.SDK_INT>=21)
        {
            setAnimation(holder.itemView, position);
        }
        // An empty URL skips the load; any pending load and the recycled image are cleared.
        if (listModel.getNewImageUrl().length()>0) {
            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(listModel.getNewImageUrl())
                    .into(holder.img_url);
        } else {
            Glide.with(context).clear(holder.img_url);
        }

        //click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              tileInterface.TileClick(listModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    public class AllSportsViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_url;

        @SuppressLint("CheckResult")
        private AllSportsViewHolder(View itemView) {
            super(itemView);
            img_url = itemView.findViewById(R.id.img_url);

            //applying global request options
            requestOptions.error(R.drawable.lc_center_logo_1);
        }
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // The effect runs only for positions beyond the highest one already animated. After
        // binding 0, 1 and 2, scrolling back to 1 does not replay it, because 1 is not greater
        // than 2.
        if (position > lastPosition)
        {

            // Grows the tile from zero to full size around its centre.
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Random r = new Random();
            // The duration is picked at random from 0 to 500 ms inclusive, so tiles appear at
            // uneven speeds.
            int i1 = r.nextInt(501);
            anim.setDuration(i1);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    public interface TileInterface {
        void TileClick(HomeModel clickedItem);
    }

}
