/*
 * Binds each ScoreCardPojo to a bowling row showing name, runs conceded, overs, maidens, wickets
 * and extras. Tapping a row passes the unique id and those six values to the host through
 * BowlingScrUpdateInterface. The adapter reads from the list it was given and does not change it.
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

public class BowlingScorecardAdapter extends RecyclerView.Adapter<BowlingScorecardAdapter.MyHolder> {
    /**
     * Public and the caller's own list; changes to it appear only after the host notifies the
     * adapter.
     */
    public List<ScoreCardPojo> list;
    Context context;
    BowlingScrUpdateInterface bowlingScrUpdateInterface;

    public BowlingScorecardAdapter(Context context, List<ScoreCardPojo> arrayList, BowlingScrUpdateInterface bowlingScrUpdateInterface) {
        this.list =arrayList;
        this.context =context;
        this.bowlingScrUpdateInterface=bowlingScrUpdateInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_bowlingscorecard, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
    ScoreCardPojo pojo=list.get(position);
    final String uniqueId=pojo.getUniqueID();
    final String playername=pojo.getPlayerName();
    // Runs come from getPlayerbowlingRun rather than getPlayerRun, and overs from getPlayerBalled.
    final String run=pojo.getPlayerbowlingRun();
    final String over=pojo.getPlayerBalled();
    final String maiden=pojo.getPlayerMaiden();
    final String wicket=pojo.getPlayerWicket();
    final String extra=pojo.getPlayerExtra();

    holder.ballerName.setText(playername);
    holder.ballerRun.setText(run);
    holder.ballerOver.setText(over);
    holder.ballerMaiden.setText(maiden);
    holder.ballerWicket.setText(wicket);
    holder.ballerextras.setText(extra);

    // Sends the values captured at this bind, so a row edited elsewhere sends stale values until
    // it is bound again.
    holder.bowlingdetail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bowlingScrUpdateInterface.cardclick(uniqueId,playername,run,over,maiden,wicket,extra);
        }
    });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView ballerName,ballerOver,ballerMaiden,ballerRun,ballerWicket,ballerextras;
        LinearLayout bowlingdetail;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ballerName = itemView.findViewById(R.id.ballerName);
            ballerOver = itemView.findViewById(R.id.ballerOver);
            ballerMaiden = itemView.findViewById(R.id.ballerMaiden);
            ballerRun=itemView.findViewById(R.id.ballerRun);
            ballerWicket = itemView.findViewById(R.id.ballerWicket);
            ballerextras = itemView.findViewById(R.id.ballerextras);
            // Looked up by the id R.id.battingdetail, so card_bowlingscorecard must give its
            // clickable layout that id.
            bowlingdetail = itemView.findViewById(R.id.battingdetail);
        }
    }
public interface BowlingScrUpdateInterface{
    /**
     * Argument order is unique id, name, runs, overs, maidens, wickets, extras, which matches the
     * captures in onBindViewHolder.
     */
    void cardclick(String unique,String playername,String run,String over,String maiden,String wicket,String extra);
}

}
