/*
 * Fills card_score_batting rows with bowling figures from ScoreCardPojo: name, overs, maidens,
 * runs conceded, wickets and economy. Because the layout is shared with the batting scorecard,
 * each bowling value is routed into a batting column and the dismissal column is hidden. The
 * BowlingScoreInterface passed to the constructor is stored in the field named
 * battingScoreInterface.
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

public class ScorecardBowlingAdapter extends RecyclerView.Adapter<ScorecardBowlingAdapter.MyHolder> {
    public List<ScoreCardPojo> list;
    Context context;
    ScorecardBowlingAdapter.BowlingScoreInterface battingScoreInterface;

    /**
     * Callback contract whose six string arguments match the bowling values a row displays.
     */
    public interface BowlingScoreInterface {
        void bowlcardclick(String name, String over, String maiden, String run, String wkt, String economy);
    }


    public ScorecardBowlingAdapter(Context context, List<ScoreCardPojo> list, ScorecardBowlingAdapter.BowlingScoreInterface battingScoreInterface) {
        this.list = list;
        this.context = context;
        this.battingScoreInterface = battingScoreInterface;
    }

    // Reuses the batting card layout; its columns hold the bowling figures
    public class MyHolder extends RecyclerView.ViewHolder{
        /**
         * Column mapping: bat_name shows the name, bat_run overs, bat_ball maidens, bat_four runs
         * conceded, bat_six wickets and bat_sr economy, while bat_out is hidden.
         */
        TextView bwl_name,bwl_over,bwl_maiden,bat_run,bat_wkt, bat_out,bat_eco;
        LinearLayout bat_card;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            bwl_name= itemView.findViewById(R.id.bat_name);
            bwl_over= itemView.findViewById(R.id.bat_run);
            bwl_maiden= itemView.findViewById(R.id.bat_ball);
            bat_run= itemView.findViewById(R.id.bat_four);
            bat_wkt= itemView.findViewById(R.id.bat_six);
            bat_eco= itemView.findViewById(R.id.bat_sr);
            bat_out= itemView.findViewById(R.id.bat_out);
            bat_card=itemView.findViewById(R.id.bat_card);


        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.card_score_batting,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        ScoreCardPojo scorePojo =list.get(position);
        holder.bwl_name.setText(scorePojo.getPlayerName());
        holder.bwl_over.setText( scorePojo.getPlayerOver());
        holder.bwl_maiden.setText( scorePojo.getPlayerMaiden());
        holder.bat_run.setText(   scorePojo.getPlayerbowlingRun());
        holder.bat_wkt.setText(scorePojo.getPlayerWicket());
        holder.bat_eco.setText( scorePojo.getEconomy());
        // The dismissal column has no bowling counterpart, so it is set to GONE and takes no space
        // in the row. This is applied on every bind, so recycled holders stay consistent.
        holder.bat_out.setVisibility(View.GONE);
        holder.bat_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
    @Override
    public int getItemCount() {
        // list must be non-null, because its size is read with no null check.
        return list.size();
    }
}
