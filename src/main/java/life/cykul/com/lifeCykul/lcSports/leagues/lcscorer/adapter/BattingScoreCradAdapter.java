/*
 * Binds each ScoreCardPojo to a scorecard row showing name, runs, balls faced, fours and sixes.
 * Tapping a row passes that row's unique id and the same five values to the host through
 * ScoreupdateInterface, so the host can edit that batsman. The adapter reads from the list it was
 * given and does not change it.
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

public class BattingScoreCradAdapter extends RecyclerView.Adapter<BattingScoreCradAdapter.MyHolder> {
    /**
     * Public and the caller's own list; changes to it appear only after the host notifies the
     * adapter.
     */
    public List<ScoreCardPojo> list;
    Context context;
    ScoreupdateInterface scoreupdateInterface;
    public BattingScoreCradAdapter(Context context, List<ScoreCardPojo> arrayList, ScoreupdateInterface scoreupdateInterface) {
        this.list =arrayList;
        this.context =context;
        this.scoreupdateInterface=scoreupdateInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_scorecard, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ScoreCardPojo scoreCardPojo =list.get(position);
        // Copied into finals at bind time, so a click sends the values as they were when the row
        // was last bound.
        final String uniqueId=scoreCardPojo.getUniqueID();
        final String playername=scoreCardPojo.getPlayerName();
        final String run=scoreCardPojo.getPlayerRun();
        final String ballface=scoreCardPojo.getPlayerBallface();
        final String four=scoreCardPojo.getPlayerFour();
        final String six=scoreCardPojo.getPlayerSix();
        holder.batsmanname.setText(playername);
        holder.batsmanrun.setText(run);
        holder.batsmanballfaced.setText(ballface);
        holder.batsmanfour.setText(four);
        holder.batsmansix.setText(six);
        // Listens on the whole detail layout, not on a single field.
        holder.battingdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scoreupdateInterface.cardclick(uniqueId,playername,run,ballface,four,six);
            }
        });

}

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView batsmanname,batsmanrun,batsmanballfaced,batsmanfour,batsmansix;
        LinearLayout battingdetail;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            batsmanname = itemView.findViewById(R.id.batsmanname);
            batsmanrun = itemView.findViewById(R.id.batsmanrun);
            batsmanballfaced = itemView.findViewById(R.id.batsmanballfaced);
            batsmanfour = itemView.findViewById(R.id.batsmanfour);
            batsmansix = itemView.findViewById(R.id.batsmansix);
            battingdetail = itemView.findViewById(R.id.battingdetail);
        }
    }

    public interface ScoreupdateInterface
    {
        /**
         * Arguments follow the row's order: unique id, name, runs, balls faced, fours, sixes.
         */
        void cardclick(String uniqueId,String name,String run,String ball,String four,String six);
    }
}
