/*
 * Lists matches as cards showing the two teams, the date and the result. Both scores appear only
 * when the game status is "1" or "3". Tapping a card hands its model to MatchInteface.matchClick.
 * A card whose model is in selected_fixture gets a highlighted background; every other card gets
 * the default background.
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

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.Box_crick_list;

public class Box_crick_allmatch_Adapter extends RecyclerView.Adapter<Box_crick_allmatch_Adapter.MyHolder> {
    public List<Box_crick_list> matchList;
    private Context context;
    private MatchInteface matchInteface;
    /**
     * The constructor replaces this default with the caller's list. Membership is tested with
     * contains, so it depends on Box_crick_list's equals.
     */
    public ArrayList<Box_crick_list> selected_fixture = new ArrayList<>();
    public Box_crick_allmatch_Adapter(Context context, List<Box_crick_list> matchList, MatchInteface matchInteface, ArrayList<Box_crick_list> fixture){
        this.context = context;
        this.matchList = matchList;
        this.matchInteface = matchInteface;
        this.selected_fixture = fixture;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.card_box_match, parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Box_crick_list cricketModel = matchList.get(position);
        holder.tv_team1.setText(cricketModel.getTeamName1());
        holder.tv_team2.setText(cricketModel.getTeamName2());
        holder.tv_match_date.setText(cricketModel.getMatchDate());
        holder.tv_match_result.setText(cricketModel.getMatchResult());
        holder.team1Score.setText(cricketModel.getTeam1score());
        holder.team2Score.setText(cricketModel.getTeam2score());
        // Status "1" or "3", matched ignoring case, shows both scores. Any other value hides them
        // with GONE so they take no space. Visibility is set on every bind because a recycled
        // holder may still carry the previous row's state.
        if(cricketModel.getGameOver().equalsIgnoreCase("1")){
            holder.team1Score.setVisibility(View.VISIBLE);
            holder.team2Score.setVisibility(View.VISIBLE);
            holder.team1Score.setText(cricketModel.getTeam1score());
            holder.team2Score.setText(cricketModel.getTeam2score());
        } else if(cricketModel.getGameOver().equalsIgnoreCase("3")){
            holder.team1Score.setVisibility(View.VISIBLE);
            holder.team2Score.setVisibility(View.VISIBLE);
            holder.team1Score.setText(cricketModel.getTeam1score());
            holder.team2Score.setText(cricketModel.getTeam2score());
        } else {
            holder.team1Score.setVisibility(View.GONE);
            holder.team2Score.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so the click reports the model for this position,
        // not one from an earlier binding of the same holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchInteface.matchClick(cricketModel);
            }
        });
        // The background is set in both branches so a recycled card never keeps the highlight from
        // another match.
        if(selected_fixture.contains(matchList.get(position))){
            holder.fixture_layout.setBackground(context.getDrawable(R.drawable.selected_fixture));
        }else{
            holder.fixture_layout.setBackground(context.getDrawable(R.drawable.schedule_bottom_bg));
        }
    }

    @Override
    public int getItemCount() {
        // A null match list yields zero rows.
        return matchList !=null ? matchList.size() : 0 ;
    }

    /**
     * Looks up the card's views once, when the holder is created, so binding only sets their
     * contents.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_team1,tv_team2,tv_match_date,tv_match_result,team1Score,team2Score;
        LinearLayout fixture_layout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_team1 = itemView.findViewById(R.id.tv_team1);
            tv_team2 = itemView.findViewById(R.id.tv_team2);
            tv_match_date = itemView.findViewById(R.id.tv_match_date);
            tv_match_result = itemView.findViewById(R.id.tv_match_result);
            team1Score = itemView.findViewById(R.id.team1Score);
            team2Score = itemView.findViewById(R.id.team2Score);
            fixture_layout = itemView.findViewById(R.id.fixture_layout);
        }
    }
    /**
     * Callback to the host. Only matchClick is called from this adapter; longClick takes a match
     * id and a position.
     */
    public interface MatchInteface{
        void matchClick(Box_crick_list cricketModel);
        void longClick(String match_id, int pos);
    }
}
