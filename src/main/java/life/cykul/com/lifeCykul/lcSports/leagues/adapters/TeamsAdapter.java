/*
 * Shows teams as tiles, each holding either a logo loaded with Glide or, when the logo value is
 * shorter than five characters, the team name in a text panel. A tile scales in from its centre
 * the first time a position lower than any animated before is bound, so scrolling back up does not
 * replay the animation. A tap on a tile passes its TeamModel to the TileInterface supplied at
 * construction. Each position is reported as its own view type, so the RecyclerView never reuses a
 * holder from one position for another.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.TeamModel;

public class TeamsAdapter extends RecyclerView.Adapter<TeamsAdapter.AllSportsViewHolder> {


    private Context context;
    private List<TeamModel> imageList;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    /**
     * Shared by every Glide load from this adapter; its error drawable is set when holders are
     * created.
     */
    RequestOptions requestOptions = new RequestOptions();





    public TeamsAdapter(Context context, List<TeamModel> imageList, TileInterface tileInterface) {
        this.context = context;
        this.imageList = imageList;
        this.tileInterface = tileInterface;
    }

    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_name;

        private TextView tv_league_name;
        ImageView img_url;


        @SuppressLint("CheckResult")
        private AllSportsViewHolder(View itemView) {
            super(itemView);

            tv_league_name = itemView.findViewById(R.id.tv_league_name);
            ll_name = itemView.findViewById(R.id.ll_name);
            img_url = itemView.findViewById(R.id.img_url);
            // Sets the fallback image shown when a logo fails to load; each new holder sets the
            // same drawable again on the shared options.
            requestOptions.error(R.drawable.lc_center_logo_1);
        }
    }


    @NonNull
    @Override
    public AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.home_league_layout, parent, false);

        return new AllSportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AllSportsViewHolder allSportsViewHolder, final int i) {

        // The model and the animation both use the bound position i.
        final TeamModel catModel = imageList.get(i);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimation(allSportsViewHolder.itemView, i);
        }



            // A logo value under five characters is treated as no logo, and the team name shows
            // instead; a null getTeamLogo would throw here.
            if (catModel.getTeamLogo().length() < 5){
                allSportsViewHolder.ll_name.setVisibility(View.VISIBLE);
                allSportsViewHolder.tv_league_name.setText(catModel.getTeamName());
            }else{
                // Visibility is set in both branches, so a re-bound tile shows only one of name or
                // logo.
                allSportsViewHolder.ll_name.setVisibility(View.GONE);
                Glide.with(context).setDefaultRequestOptions(requestOptions).load(catModel.getTeamLogo()).into(allSportsViewHolder.img_url);
            }
            allSportsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the final catModel captured at bind time, so the click reports the team
                    // bound to this tile.
                    tileInterface.TileClick(catModel);
                }
            });




    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are not shared
        // between positions, at the cost of inflating a row for each one.
        return position;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            // Scales from zero to full size on both axes, pivoting at the view's centre.
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // A random duration from 0 to 500 ms inclusive, so tiles appear at staggered times.
            anim.setDuration(new Random().nextInt(501));
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    public interface TileInterface {
        void TileClick(TeamModel gamesetgetset);
    }
    TileInterface tileInterface;
}
