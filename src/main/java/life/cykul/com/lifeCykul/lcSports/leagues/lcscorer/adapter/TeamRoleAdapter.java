/*
 * Lets the user build a squad: tapping an ordinary player toggles their id in selectedItems,
 * stores or removes that player in MatchDatabaseHelper, and writes the new count into
 * tvSelectedPlayers. Match and game ids come from PrefController at construction, with an
 * empty-string default when none is saved. On each bind, a player already stored for the match is
 * added to selectedItems, so earlier picks show ticked again. Players in the caller's
 * selected_player list are drawn on an ash background with no tick, while "Add Player" and "Show
 * all" entries are passed to AlertInterface.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.AllSportsModel;

public class TeamRoleAdapter extends RecyclerView.Adapter<TeamRoleAdapter.MyViewHolder> {

    private Context context;
    /**
     * teamRole, playerRole and teamID are written into every row this adapter inserts into the
     * database.
     */
    private String playerRole, teamRole, matchID, gameID, teamID;
    private ArrayList<String> selectedItems = new ArrayList<>();
    public  ArrayList<AllSportsModel> playersList;
    /**
     * Entries the caller lists here are drawn greyed out; the reference passed to the constructor
     * replaces this empty default.
     */
    public  ArrayList<AllSportsModel> selected_player=new ArrayList<>();
    private TextView tvSelectedPlayers;
    private MatchDatabaseHelper myDB;
    AlertInterface alertInterface;

    public TeamRoleAdapter(Context context, ArrayList<AllSportsModel> playersList, String teamRole, String playerRole, TextView tvSelectedPlayers, String teamID, AlertInterface alertInterface, ArrayList<AllSportsModel> selected_player) {
        this.context = context;
        this.playersList = playersList;
        this.teamRole = teamRole;
        this.playerRole = playerRole;
        this.tvSelectedPlayers = tvSelectedPlayers;
        this.alertInterface = alertInterface;
        this.teamID = teamID;
        this.selected_player=selected_player;
        // Each adapter opens its own database helper, which is used both while binding and on
        // taps.
        myDB = new MatchDatabaseHelper(context);
        matchID = PrefController.loadPreferences("matchID", "", context);
        gameID = PrefController.loadPreferences("gameID", "", context);
        matchID = PrefController.loadPreferences("matchID", "", context);
    }

    @NonNull
    @Override
    public TeamRoleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.row_select_squad, parent, false);
        return new TeamRoleAdapter.MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TeamRoleAdapter.MyViewHolder holder, int position) {

        AllSportsModel model = playersList.get(position);
        // Trimmed so the special-entry name checks and the database lookups work on clean values.
        String playerName = model.getPlayerName().trim();
        String playerId = model.getPlayerID().trim();

        holder.playername.setText(playerName);

        if (playerName.equalsIgnoreCase("Add Player")){
            holder.playername.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.imagePlus.setVisibility(View.VISIBLE);
        }else if (playerName.equalsIgnoreCase("Show all")){
            holder.playername.setVisibility(View.VISIBLE);
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.cream));
            holder.imageView.setVisibility(View.GONE);
            holder.imagePlus.setVisibility(View.GONE);
        }else {
            holder.playername.setVisibility(View.VISIBLE);
            // Ordinary rows start with the tick visible; the selection checks below then hide it
            // where needed.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imagePlus.setVisibility(View.GONE);
        }

        // Players already stored for this match count as selected
        int count = myDB.checkPlayerID(matchID, gameID,playerId);
        // The contains check keeps each id in the list only once, so rebinding a stored player
        // while scrolling does not push the count up.
        if (count > 0 && !selectedItems.contains(playerId)) selectedItems.add(playerId);
        if (!selectedItems.contains(playerId)){
            holder.imageView.setVisibility(View.GONE);
        }else {
            // The count label is refreshed only when the bound row is a selected one.
            tvSelectedPlayers.setText("" + selectedItems.size());
            holder.imageView.setVisibility(View.VISIBLE);
        }
        // contains relies on AllSportsModel.equals, so the caller's entries must be equal to the
        // objects in playersList, or be the very same objects, to be greyed.
        if (selected_player.contains(playersList.get(position))) {
            Log.d("selectedItems_length",""+selectedItems.size());
            // Greyed rows hide the tick even when the player is also in selectedItems.
            holder.imageView.setVisibility(View.GONE);
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.ash));
        }else {
            // Resets the background explicitly so a recycled row that was ash or cream before does
            // not keep that colour.
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        holder.cardPlayer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                boolean flag=playerName.equalsIgnoreCase("Add Player")||playerName.equalsIgnoreCase("Show All");
                // The tap toggles selection, for example: with ["p1"] selected, tapping p2 gives
                // ["p1","p2"], shows "2" and inserts p2; tapping p1 then gives ["p2"], shows "1"
                // and removes p1.
                if (!flag) {
                    if (selectedItems.contains(playerId)) {
                        selectedItems.remove(playerId);
                        holder.imageView.setVisibility(View.GONE);
                        // The game id is read again from preferences at tap time, hiding the field
                        // of the same name, so the delete uses whatever id is saved at that
                        // moment.
                        String gameID = PrefController.loadPreferences("gameID", "", context);
                        // Passes the same trailing "1" that insertRoleData receives, so the delete
                        // targets the kind of row the insert writes.
                        myDB.removePlayer(playerId, matchID, gameID,"1");
                        Log.d("selectedItems_length1",""+selectedItems.size());
                        tvSelectedPlayers.setText("" + selectedItems.size());

                    } else {
                        holder.imageView.setVisibility(View.VISIBLE);
                        selectedItems.add(playerId);
                        Log.d("selectedItems_length",""+selectedItems.size());
                        tvSelectedPlayers.setText("" + selectedItems.size());
                        // The stored row combines the match id loaded at construction, this
                        // player, the roles and team given to the constructor, and the game id
                        // read fresh from preferences.
                        myDB.insertRoleData(matchID, playerId, playerName, teamRole, playerRole, teamID, PrefController.loadPreferences("gameID", "", context),"1");
                    }
                }else {
                    // Special entries do not change the selection; the caller decides what a tap
                    // on them means.
                    alertInterface.alertClick(playerName);
                }
            }
        });

    }
    /**
     * Returns the adapter's own list of selected ids, including ones restored from the database
     * during binding.
     */
    public ArrayList<String> getArrayList() {
        return selectedItems;
    }
    @Override
    public int getItemCount() {
        // playersList must be non-null; its size is read without a check.
        return playersList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView playername;
        ImageView imageView,imagePlus;
        CardView card;
        RelativeLayout cardPlayer;

        public MyViewHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageForCard);
            playername = (TextView) view.findViewById(R.id.tvPlayerName);
            cardPlayer = view.findViewById(R.id.cardPlayer);
            imagePlus = view.findViewById(R.id.imagePlus);
            card=view.findViewById(R.id.card);
        }
    }
    /**
     * Receives the trimmed name of a tapped "Add Player" or "Show all" entry.
     */
    public interface AlertInterface {
        void alertClick(String playerName);
    }
}
