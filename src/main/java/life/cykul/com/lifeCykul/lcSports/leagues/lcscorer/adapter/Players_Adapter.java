/*
 * Shows player rows, each with the player id and name as text from a Player_list entry. Rows are
 * inflated from card_player_row and filled by position in onBindViewHolder. getItemCount treats a
 * null list as empty.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.Player_list;

public class Players_Adapter extends RecyclerView.Adapter<Players_Adapter.MyHolder> {

    Context context;
    /**
     * Public so callers can reach the shown list; rows are read from it by index at bind time, and
     * getItemCount reads its size on every call.
     */
    public List<Player_list> playerLists;
    CityInterface cityInterface;

    public Players_Adapter(Context context, List<Player_list> playerLists, CityInterface cityInterface) {
        this.context = context;
        this.playerLists = playerLists;
        this.cityInterface=cityInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_player_row, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
      final Player_list playerList = playerLists.get(i);

      final String playerID =playerList.getPlayerId();
      final String playerName= playerList.getPlayer_name();

        myHolder.playerID.setText(playerID);
        myHolder.playerName.setText(playerName);
        playerList.getType();

    }



    @Override
    public int getItemCount() {
        return playerLists!=null?playerLists.size():0;
    }
    /**
     * Callback carrying a player's id, name and type, for the host to implement.
     */
    public interface CityInterface {
     void  playerClick(String playerId,String playerName,String playerType);
    }

    /**
     * Holds the row's two text views and its linearlayout container, looked up once per inflated
     * view.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView playerName,playerID;
        LinearLayout linear;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            playerName=itemView.findViewById(R.id.playerName);
            playerID=itemView.findViewById(R.id.playerID);
            linear=itemView.findViewById(R.id.linearlayout);
        }
    }
}
