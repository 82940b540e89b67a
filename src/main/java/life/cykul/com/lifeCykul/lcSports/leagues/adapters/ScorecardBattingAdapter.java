/*
 * Binds each ScoreCardPojo in list to one row of the card_score_batting layout, showing a batter's
 * name, runs, balls faced, fours, sixes, strike rate and dismissal status. The RecyclerView asks
 * onCreateViewHolder for rows, and onBindViewHolder fills them from list by position. getItemCount
 * reports the size of list, so list must be set before the view lays out. Callers that change it
 * need to notify the adapter.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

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
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

public class ScorecardBattingAdapter extends RecyclerView.Adapter<ScorecardBattingAdapter.MyHolder> {

    /**
     * Public so callers can replace or edit the rows; the adapter reads it again on every bind and
     * every count.
     */
    public List<ScoreCardPojo> list;
    Context context;
    BattingScoreInterface battingScoreInterface;

    public ScorecardBattingAdapter(Context context, List<ScoreCardPojo> list, BattingScoreInterface battingScoreInterface) {
        this.list = list;
        this.context = context;
        this.battingScoreInterface = battingScoreInterface;
    }

    /**
     * Looks up each text view once, when the row is created, so that binding only has to set text.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView bat_name, bat_run, bat_ball, bat_four, bat_six, bat_sr, bat_out;
        LinearLayout bat_card;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            bat_name = itemView.findViewById(R.id.bat_name);
            bat_run = itemView.findViewById(R.id.bat_run);
            bat_ball = itemView.findViewById(R.id.bat_ball);
            bat_four = itemView.findViewById(R.id.bat_four);
            bat_six = itemView.findViewById(R.id.bat_six);
            bat_sr = itemView.findViewById(R.id.bat_sr);
            bat_out = itemView.findViewById(R.id.bat_out);
            bat_card = itemView.findViewById(R.id.bat_card);

        }
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent applies the layout's params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_score_batting, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ScoreCardPojo pojo = list.get(position);

        String playerid = pojo.getUniqueID();

        holder.bat_name.setText(pojo.getPlayerName());
        // Each value goes straight to setText exactly as the pojo returns it, with no formatting
        // and no default for a missing stat.
        holder.bat_run.setText(pojo.getPlayerRun());
        holder.bat_ball.setText(pojo.getPlayerBallface());
        holder.bat_four.setText(pojo.getPlayerFour());
        holder.bat_six.setText(pojo.getPlayerSix());
        holder.bat_sr.setText(pojo.getStrikeRate());
        holder.bat_out.setText(pojo.getWktStatus());

        holder.bat_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the size of list, so list must be non-null by the time the
        // RecyclerView first measures.
        return list.size();
    }

    public interface BattingScoreInterface {
        void cardclick(String title, String ORDER, String unique_id, String type, String ballface, String run);
    }
}
