/*
 * Shows league tiles, each with an image loaded through Glide and the league's name, and reports a
 * tapped tile's HomeModel through the TileInterface callback given to the constructor. All images
 * share one RequestOptions object, whose error drawable is set as each holder is created. On API
 * 21 and above, each tile scales in with a random duration the first time its position is reached.
 * Item ids and view types both equal the position.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.HomeModel;

public class HomeLeaguesAdapter extends RecyclerView.Adapter<HomeLeaguesAdapter.AllSportsViewHolder> {

    private Context context;
    private List<HomeModel> imageList;
    TileInterface tileInterface;
    RequestOptions requestOptions = new RequestOptions();
    private int lastPosition = -1;

    public HomeLeaguesAdapter(Context context, List<HomeModel> imageList,TileInterface tileInterface) {
        this.context = context;
        this.imageList = imageList;
        this.tileInterface = tileInterface;
    }

    @NonNull
    @Override
    public AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.home_league_layout_2,parent,false);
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
        // A URL shorter than five characters still goes to Glide, but the image is dimmed to 40%
        // opacity. An empty string, for example, has length 0 and gives a faded tile.
        if (listModel.getImageUrl().length()<5) {
            holder.img_url.setAlpha(.4f);
            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(listModel.getImageUrl())
                    .into(holder.img_url);
        }else
        {
            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(listModel.getImageUrl())
                    .into(holder.img_url);
        }
        holder.tv_league_name.setText(listModel.getName());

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
        private TextView tv_league_name;
        ImageView img_url;
        LinearLayout ll_parent;

        @SuppressLint("CheckResult")
        private AllSportsViewHolder(View itemView) {
            super(itemView);

            tv_league_name = itemView.findViewById(R.id.tv_league_name);
            img_url = itemView.findViewById(R.id.img_url);

            //applying global request options
            requestOptions.error(R.drawable.lc_center_logo_1);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // The animation runs only for positions past lastPosition, so new tiles animate while
        // scrolling down and not while scrolling back up. After positions 0 to 4 have been bound,
        // rebinding 3 skips the effect because 3 is not greater than 4.
        if (position > lastPosition)
        {

            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Random r = new Random();
            // The duration is picked at random from 0 to 500 ms inclusive.
            int i1 = r.nextInt(501);
            anim.setDuration(i1);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a recycled holder is reused only for the
        // same position.
        return position;
    }
    public interface TileInterface {
        void TileClick(HomeModel clickedItem);
    }

}
