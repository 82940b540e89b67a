/*
 * Shows player cards with name, role, team and a photo loaded by Glide, and lets a search narrow
 * them through PlayersFilter. imageList is the list currently displayed, and the filter's results
 * replace it. filterList keeps the constructor's full list, so each search starts from every
 * player. Taps go to TileInterface with the tapped player and its image view.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayersModel;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.AllSportsViewHolder> implements Filterable {

    PlayersFilter playersFilter;
    TileInterface tileInterface;
    private android.content.Context context;
    /**
     * The highest position animated so far starts at -1, so position 0 animates on its first bind.
     */
    private int lastPosition = -1;
    private RequestOptions requestOptions = new RequestOptions();
    public List<PlayersModel> imageList;
    List<PlayersModel> filterList = new ArrayList<>();

    public PlayersAdapter(Context context, List<PlayersModel> imageList, TileInterface tileInterface) {
        this.context = context;
        this.imageList = imageList;
        // Both lists begin as the same list. Only imageList is reassigned later, by
        // PlayersFilter.publishResults.
        this.filterList = imageList;
        this.tileInterface = tileInterface;

    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so it keeps searching the list captured here even
        // after imageList is swapped.
        if (playersFilter == null) {
            playersFilter = new PlayersFilter(PlayersAdapter.this, filterList);
        }
        return playersFilter;
    }

    @NonNull
    @Override
    public PlayersAdapter.AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.player_layout, parent, false);
        return new PlayersAdapter.AllSportsViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final AllSportsViewHolder allSportsViewHolder, int i) {
        final PlayersModel lcPlayersModel = imageList.get(allSportsViewHolder.getAdapterPosition());

        // Only positions beyond any bound before slide in. Scrolling down binds positions 0 to 5
        // and animates each one; scrolling back up and rebinding position 2 does not animate it.
        if (i > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
            allSportsViewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }

        // First and last names are joined with a single space.
        allSportsViewHolder.tv_p_name.setText(String.format("%s %s", lcPlayersModel.getFirstName(), lcPlayersModel.getLastName()));
        allSportsViewHolder.tv_p_org.setText(lcPlayersModel.getRole());
        allSportsViewHolder.tv_p_city.setText(lcPlayersModel.getTeamName());

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(lcPlayersModel.getPic())
                .into(allSportsViewHolder.img_profile);

        allSportsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The holder's ImageView is passed along with the player, so the receiver gets the
                // view that shows the loaded photo.
                tileInterface.TileClick(lcPlayersModel, allSportsViewHolder.img_profile);
            }
        });

    }


    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position reports its own view type, so RecyclerView reuses a holder only for the same
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public interface TileInterface {

        void TileClick(PlayersModel tile, ImageView imageView);
    }

    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_p_name, tv_p_org, tv_p_city;
        ImageView img_profile;

        /**
         * Runs once per created holder and adjusts the adapter-wide requestOptions that every bind
         * hands to Glide: fit-centre scaling, with the placeholder drawable shown on load errors.
         */
        @SuppressLint("CheckResult")
        private AllSportsViewHolder(View view) {
            super(view);

            tv_p_name = view.findViewById(R.id.tv_p_name);
            tv_p_org = view.findViewById(R.id.tv_p_org);
            tv_p_city = view.findViewById(R.id.tv_p_city);
            img_profile = view.findViewById(R.id.img_profile);

            requestOptions.fitCenter().error(R.drawable.placeholder);
        }

    }


}
