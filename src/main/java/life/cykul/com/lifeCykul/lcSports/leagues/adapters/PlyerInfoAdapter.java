/*
 * Lists a player's details as name and value text pairs, with one player_info_layout row per
 * PlayerInfoModel, in list order. The adapter holds the caller's list by reference and handles no
 * clicks.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayerInfoModel;

public class PlyerInfoAdapter extends RecyclerView.Adapter<PlyerInfoAdapter.AllSportsViewHolder>  {

    private android.content.Context context;
    private int lastPosition = -1;
    private List<PlayerInfoModel> imageList;


    public PlyerInfoAdapter(Context context, List<PlayerInfoModel> imageList) {
        this.context = context;
        this.imageList = imageList;

    }



    @NonNull
    @Override
    public PlyerInfoAdapter.AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.player_info_layout, parent, false);
        return new PlyerInfoAdapter.AllSportsViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final AllSportsViewHolder allSportsViewHolder, int i) {
        // Position i indexes the caller's list directly, so the list must not shrink without the
        // adapter being notified, or get throws IndexOutOfBoundsException.
        final PlayerInfoModel lcPlayersModel = imageList.get(i);

        allSportsViewHolder.tv_name.setText(lcPlayersModel.getName());
        allSportsViewHolder.tv_value.setText(lcPlayersModel.getValue());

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
     * Each position is its own view type, so a holder is reused only for the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Caches the name and value views so a bind only sets their text.
     */
    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_value;

        private AllSportsViewHolder(View view) {
            super(view);
            tv_name  = view.findViewById(R.id.tv_name);
            tv_value =  view.findViewById(R.id.tv_value);
        }

    }
}
