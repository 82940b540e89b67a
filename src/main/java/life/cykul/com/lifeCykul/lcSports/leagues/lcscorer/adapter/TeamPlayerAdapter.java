/*
 * Lists squad entries using the shared row_select_squad layout, where two entries are recognised
 * by name instead of by id. An "Add Player" entry shows only the plus icon, a "Show all" entry
 * shows its name on a cream background, and every other entry shows just the name with the tick
 * image hidden. A tap is forwarded to TeamPlayerSelectionInterface only for those two special
 * entries; taps on ordinary players do nothing in this adapter.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.AllSportsModel;

public class TeamPlayerAdapter extends RecyclerView.Adapter<TeamPlayerAdapter.MyViewHolder> {

    private Context context;
    private String playerRole, teamRole, matchID, gameID, teamID;
    private ArrayList<String> selectedItems = new ArrayList<>();
    private ArrayList<AllSportsModel> playersList;
    private TextView tvSelectedPlayers;
    private MatchDatabaseHelper myDB;
    TeamPlayerSelectionInterface teamPlayerSelectionInterface;

    public TeamPlayerAdapter(Context context, ArrayList<AllSportsModel> playersList,  TeamPlayerSelectionInterface teamPlayerSelectionInterface) {
        this.context = context;
        this.playersList = playersList;
        this.tvSelectedPlayers=tvSelectedPlayers;
        this.teamPlayerSelectionInterface=teamPlayerSelectionInterface;
    }

    @NonNull
    @Override
    public TeamPlayerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.row_select_squad, parent, false);

        return new TeamPlayerAdapter.MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TeamPlayerAdapter.MyViewHolder holder, int position) {

        AllSportsModel model = playersList.get(position);
        // Names are trimmed so surrounding whitespace cannot stop the special-entry checks below
        // from matching; getPlayerName and getPlayerID must not return null or this line throws.
        String playerName= model.getPlayerName().trim();
        String playerId = model.getPlayerID().trim();

        holder.playerName.setText(playerName);

        // The comparison ignores case, so "add player" and "ADD PLAYER" both take this branch.
        if (playerName.equalsIgnoreCase("Add Player")){
            holder.playerName.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.imagePlus.setVisibility(View.VISIBLE);
        }else if (playerName.equalsIgnoreCase("Show all")){
            // The cream background is the only thing marking the "Show all" entry apart from an
            // ordinary player.
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.cream));
            holder.playerName.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.imagePlus.setVisibility(View.GONE);
        }else {
            // Ordinary players keep the tick hidden because this adapter tracks no selection.
            holder.playerName.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.imagePlus.setVisibility(View.GONE);
        }
        holder.cardPlayer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Only the "Add Player" and "Show All" entries are passed on
                boolean flag=playerName.equalsIgnoreCase("Add Player")||playerName.equalsIgnoreCase("Show All");
                // Because the check ignores case, "Show all" from the row text and "Show All" in
                // the test both match, and the listener passes on the trimmed name.
                if (flag) {
                    teamPlayerSelectionInterface.selectionClick(playerName);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // playersList must be non-null, because the size is read without a check.
        return playersList.size();
    }

    /**
     * Returns the adapter's own list object, so changes made by the caller show up in the adapter.
     */
    public ArrayList<String> getArrayList() {
        return selectedItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView playerName;
        ImageView imageView,imagePlus;
        RelativeLayout cardPlayer;

        public MyViewHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageForCard);
            playerName = (TextView) view.findViewById(R.id.tvPlayerName);
            cardPlayer = view.findViewById(R.id.cardPlayer);
            imagePlus = view.findViewById(R.id.imagePlus);


        }
    }

    /**
     * Receives the trimmed name of the tapped special entry.
     */
    public interface TeamPlayerSelectionInterface {
        void selectionClick(String team_name);
    }
}
