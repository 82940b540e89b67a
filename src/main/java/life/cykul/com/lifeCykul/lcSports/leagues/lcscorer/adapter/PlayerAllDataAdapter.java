/*
 * Shows a numbered list of players and reports a tapped player's ID and name through
 * PlayerDataInterface. Rows found in the caller's selected_player list are shaded. getFilter hands
 * out a single PlayerSearchTwo, built on first request from this adapter and the list held at that
 * point. lists and filterList start as the same list reference passed to the constructor, and
 * binds and the count read lists.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class PlayerAllDataAdapter extends RecyclerView.Adapter<PlayerAllDataAdapter.AviewHolder> implements Filterable {

    Context context;
    public List<DataList> lists;
    PlayerDataInterface playerDataInterface;
    PlayerSearchTwo playerSearch;
    List<DataList> filterList = new ArrayList<>();
    public ArrayList<DataList> selected_player = new ArrayList<>();

    public PlayerAllDataAdapter(Context context, ArrayList<DataList> lists, PlayerDataInterface playerDataInterface, ArrayList<DataList> selected_player) {
        this.context = context;
        this.lists = lists;
        this.filterList = lists;
        this.playerDataInterface = playerDataInterface;
        this.selected_player = selected_player;
    }

    @Override
    public Filter getFilter() {

        // Built once and reused, so later calls return the same filter. It stays tied to whatever
        // list filterList referred to when the filter was created.
        if(playerSearch == null) {
            playerSearch = new PlayerSearchTwo(this, filterList);
        }

        return playerSearch;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_players_list, viewGroup, false);
        return new AviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder aviewHolder, int i) {
        DataList DataList = lists.get(i);
        final String playerName = DataList.getName();
        final String playerID = DataList.getPlayerID();
        DataList.getPlayerType();

        // Selection uses List.contains, and so equals on DataList. Selected rows get the ash
        // colour and all others the default row colour. Both cases are set because holders are
        // recycled.
        if (selected_player.contains(lists.get(i))) {
            aviewHolder.playerlayout.setBackgroundColor(context.getResources().getColor(R.color.ash));

        } else {
            aviewHolder.playerlayout.setBackgroundColor(context.getResources().getColor(R.color.colorBoxPrimaryDark));
        }

        //putting position of player in list along with index
        String itemPosition = (i+1) + "";

        aviewHolder.tvPlayerName.setText(playerName);
        // The number view shows the row position, not the player ID: index 0 shows "1." and index
        // 9 shows "10.".
        aviewHolder.tvPlayerID.setText(itemPosition+".");

        aviewHolder.bind(playerID, playerName);

    }

    @Override
    public int getItemCount() {
        // Expects a non-null list.
        return lists.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {

        TextView tvPlayerName, tvPlayerID;
        LinearLayout playerlayout;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlayerName = (TextView) itemView.findViewById(R.id.tvPlayerName);
            tvPlayerID = (TextView)itemView.findViewById(R.id.tvPlayerID);
            playerlayout = (LinearLayout) itemView.findViewById(R.id.playerlayout);
        }

        /**
         * Replaces the row's listener on each bind so a recycled holder reports the player it now
         * shows.
         */
        public void bind(final String playerID, final String playerName) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playerDataInterface.playerClick(playerID, playerName);
                }
            });
        }
    }

    public interface PlayerDataInterface
    {
        public void playerClick(String playerID, String playerName);
    }
}
