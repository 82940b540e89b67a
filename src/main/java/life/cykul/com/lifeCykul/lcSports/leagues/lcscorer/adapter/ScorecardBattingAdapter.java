/*
 * Fills one card_score_batting row per ScoreCardPojo with a batter's name, runs, balls faced,
 * fours, sixes, strike rate and dismissal status. Values go to setText exactly as the getters
 * return them, with no formatting here. The BattingScoreInterface from the constructor is kept in
 * a field. Its cardclick signature carries the same six figures a row shows, leaving out the
 * dismissal text.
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
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

public class ScorecardBattingAdapter extends RecyclerView.Adapter<ScorecardBattingAdapter.MyHolder> {
    public List<ScoreCardPojo> list;
    Context context;
    BattingScoreInterface battingScoreInterface;

    /**
     * Callback contract whose six string arguments mirror the batting columns of a row.
     */
    public interface BattingScoreInterface {
        void cardclick(String name, String run, String ball, String four, String six, String strike_rate);
    }


    public ScorecardBattingAdapter(Context context, List<ScoreCardPojo> list, BattingScoreInterface battingScoreInterface) {
        this.list = list;
        this.context = context;
        this.battingScoreInterface = battingScoreInterface;
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        /**
         * One view per column of card_score_batting, plus the whole card as bat_card. All are
         * looked up once per holder and reused on every rebind.
         */
        TextView bat_name,bat_run,bat_ball,bat_four,bat_six, bat_out,bat_sr;
        LinearLayout bat_card;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            bat_name= itemView.findViewById(R.id.bat_name);
            bat_run= itemView.findViewById(R.id.bat_run);
            bat_ball= itemView.findViewById(R.id.bat_ball);
            bat_four= itemView.findViewById(R.id.bat_four);
            bat_six= itemView.findViewById(R.id.bat_six);
            bat_sr= itemView.findViewById(R.id.bat_sr);
            bat_out= itemView.findViewById(R.id.bat_out);
            bat_card=itemView.findViewById(R.id.bat_card);


        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.card_score_batting,parent,false);
        return new ScorecardBattingAdapter.MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Every column is rewritten on each bind, so a recycled holder never shows the previous
        // batter's numbers.
        ScoreCardPojo scorePojo =list.get(position);
        scorePojo.getUniqueID();
        holder.bat_name.setText(scorePojo.getPlayerName());
        holder.bat_run.setText( scorePojo.getPlayerRun());
        holder.bat_ball.setText(scorePojo.getPlayerBallface());
        holder.bat_four.setText(scorePojo.getPlayerFour());
        holder.bat_six.setText( scorePojo.getPlayerSix());
        holder.bat_sr.setText(  scorePojo.getStrikeRate());
        holder.bat_out.setText( scorePojo.getWktStatus());
        holder.bat_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
    @Override
    public int getItemCount() {
       // There is no null check here, so list must be non-null or this throws a
       // NullPointerException.
       return list.size();
    }
}
