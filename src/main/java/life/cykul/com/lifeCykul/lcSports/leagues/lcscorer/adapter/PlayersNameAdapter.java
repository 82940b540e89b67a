/*
 * Lists players by name with a 1-based serial number and reports a tapped row's id, team, name and
 * type through CityInterface. onBindViewHolder reads the row's DataList fields and passes them to
 * AviewHolder.bind, which installs the click listener with those values.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class PlayersNameAdapter extends RecyclerView.Adapter<PlayersNameAdapter.AviewHolder> {

    /**
     * Rows in display order; getItemCount reads its size with no null check, so it must be set.
     */
    ArrayList<DataList> lists;
    Context context;
    CityInterface cityInterface;

    public PlayersNameAdapter(Context context, ArrayList<DataList> lists , CityInterface cityInterface) {
        this.context = context;
        this.lists = lists;
        this.cityInterface=cityInterface;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_players_list, viewGroup, false);
        return new AviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder aviewHolder, int i) {

        final DataList list = lists.get(i);
        final String playerName = list.getName();
        final String playerId = list.getPlayerID();
        final String playerType = list.getPlayerType();

        Log.d("bottomname", playerName);

        // Adapter positions start at 0, so position 0 is labelled "1." and position 9 "10.".
        final String s = (i + 1) + "";

        aviewHolder.tvPlayerName.setText(playerName);
        aviewHolder.tvPlayerID.setText(s+".");

        // Each bind replaces the row's listener, so a recycled holder reports the player it now
        // shows rather than its earlier one.
        aviewHolder.bind(playerId, list.getTeam(), playerName,playerType);

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Host callback for a row tap; it gets the values captured when the row was last bound.
     */
    public interface CityInterface {
        void playerClick(String playerId, String team, String playerName,String playerType);
    }

    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tvPlayerName,tvPlayerID;

        public AviewHolder(View itemView) {
            super(itemView);
            tvPlayerName=itemView.findViewById(R.id.tvPlayerName);
            tvPlayerID=itemView.findViewById(R.id.tvPlayerID);
        }

        public void bind(final String playerId, final String team, final String playerName, final String playerType) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityInterface.playerClick(playerId, team, playerName,playerType);
                }
            });
        }
    }
}
