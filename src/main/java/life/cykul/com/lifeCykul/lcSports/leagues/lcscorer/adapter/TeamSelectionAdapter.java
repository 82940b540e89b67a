/*
 * Shows a single-choice list of teams built from each MatchModel's first team name and id, reusing
 * the squad row layout. checkedPosition records the last tapped row; a tap reports that team's
 * name and id, together with the teamtype given at construction, to TeamSelectionInterface, and
 * then redraws every row so only the tapped one is ticked on light yellow. Teams that are in the
 * caller's selected_team list get an ash background, which overrides the yellow highlight.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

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
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class TeamSelectionAdapter extends RecyclerView.Adapter<TeamSelectionAdapter.MyViewHolder> {

    public  List<MatchModel> list;
    private Context context;
    /**
     * -1 means no row has been tapped yet, so every row starts unticked and white.
     */
    private int checkedPosition = -1;
    public ArrayList<MatchModel> selected_team=new ArrayList<>();
    String  teamtype;

    TeamSelectionInterface teamSelectionInterface;

    public TeamSelectionAdapter(Context context, List<MatchModel> list, String teamtype, TeamSelectionInterface teamSelectionInterface,ArrayList<MatchModel> selected_team) {
        this.context = context;
        this.list = list;
        this.teamSelectionInterface = teamSelectionInterface;
        this.teamtype=teamtype;
        this.selected_team=selected_team;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.row_select_squad, parent, false);
        return new TeamSelectionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamSelectionAdapter.MyViewHolder holder, int position) {

        MatchModel model = list.get(position);
        String teamName = model.getTeamName1();
        String team_id  =model.getTeamID1();

        holder.playerName.setText(teamName);
        holder.cardPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and notifyDataSetChanged rebinds
                // every row; tapping row 2 and then row 0 sets checkedPosition to 0, so row 2
                // redraws white with no tick.
                checkedPosition = position;
                teamSelectionInterface.tmselect(teamName, team_id, teamtype);
                notifyDataSetChanged();
            }
        });

        // Both branches set the background and the tick, so recycled rows never keep a highlight
        // from an earlier bind.
        if (checkedPosition == position) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.light_yellow));
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // contains relies on MatchModel.equals; a greyed team that is also checked keeps its tick
        // but loses the yellow.
        if (selected_team.contains(list.get(position))) {
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.ash));
        }else if (checkedPosition != position) {
            holder.cardPlayer.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null; its size is read without a check.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView playerName;
        ImageView imagePlus, imageView;
        RelativeLayout cardPlayer;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageForCard);
            playerName = itemView.findViewById(R.id.tvPlayerName);
            cardPlayer = itemView.findViewById(R.id.cardPlayer);
            imagePlus = itemView.findViewById(R.id.imagePlus);

        }
    }


    public interface TeamSelectionInterface {


        /**
         * Receives the tapped team's name and id along with the teamtype this adapter was built
         * with.
         */
        void tmselect(String teamName, String teamid,String teamtype);
    }
}
