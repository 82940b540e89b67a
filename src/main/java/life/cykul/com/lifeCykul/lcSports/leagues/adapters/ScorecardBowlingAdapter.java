/*
 * Shows bowling figures for each ScoreCardPojo using the same card_score_batting layout as the
 * batting scorecard, so each bowling field is written into a view that carries a batting id. Overs
 * go into the run column, maidens into balls, runs conceded into fours, wickets into sixes and
 * economy into the strike-rate column. The dismissal column is hidden. Rows are created, bound by
 * position and counted from list, which callers may replace through the public field before
 * notifying the adapter.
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

public class ScorecardBowlingAdapter extends RecyclerView.Adapter<ScorecardBowlingAdapter.MyHolder> {

    public List<ScoreCardPojo> list;
    Context context;
    BowlingScoreInterface battingScoreInterface;

    public ScorecardBowlingAdapter(Context context, List<ScoreCardPojo> list, BowlingScoreInterface battingScoreInterface) {
        this.list = list;
        this.context = context;
        this.battingScoreInterface = battingScoreInterface;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Each name describes the bowling value the view shows, while the ids it is bound to below
         * are the batting layout's ids.
         */
        TextView bwl_name, bwl_over, bwl_maiden, bat_run, bat_wkt, bat_eco, bat_out;
        LinearLayout bat_card;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            bwl_name = itemView.findViewById(R.id.bat_name);
            bwl_over = itemView.findViewById(R.id.bat_run);
            bwl_maiden = itemView.findViewById(R.id.bat_ball);
            bat_run = itemView.findViewById(R.id.bat_four);
            bat_wkt = itemView.findViewById(R.id.bat_six);
            bat_eco = itemView.findViewById(R.id.bat_sr);
            bat_out = itemView.findViewById(R.id.bat_out);
            bat_card = itemView.findViewById(R.id.bat_card);

        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The batting layout is reused, which is why the holder maps bowling values onto views
        // with batting ids.
        View view = LayoutInflater.from(context).inflate(R.layout.card_score_batting, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final ScoreCardPojo pojo = list.get(position);

        holder.bwl_name.setText(pojo.getPlayerName());
        holder.bwl_over.setText(pojo.getPlayerOver());
        holder.bwl_maiden.setText(pojo.getPlayerMaiden());
        holder.bat_run.setText(pojo.getPlayerbowlingRun());
        holder.bat_wkt.setText(pojo.getPlayerWicket());
        holder.bat_eco.setText(pojo.getEconomy());
        // Hidden because a bowler row has no dismissal status; it is set on every bind, so every
        // row of this adapter keeps the column hidden.
        holder.bat_out.setVisibility(View.GONE);


        holder.bat_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the size of list, so list must be non-null when the RecyclerView
        // first measures.
        return list.size();
    }

    public interface BowlingScoreInterface {
        void bowlcardclick(String title, String ORDER, String unique_id, String type, String ballface, String run);
    }
}
