/*
 * Shows one card_falofwkt row per ScoreCardPojo with the player's name and the current run and
 * over values stored on that entry. It has no click handling or callback; the caller only supplies
 * a context and a list.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

public class ScorecardFocAdapter extends RecyclerView.Adapter<ScorecardFocAdapter.MyHolder> {
    public List<ScoreCardPojo> list;
    Context context;

    public class MyHolder extends RecyclerView.ViewHolder{
        TextView name,score,over ;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            name= itemView.findViewById(R.id.name);
            score= itemView.findViewById(R.id.score);
            over= itemView.findViewById(R.id.over);

        }
    }

    public ScorecardFocAdapter(Context context, List<ScoreCardPojo> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.card_falofwkt,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // All three text views are rewritten on each bind, so recycled rows carry no stale
            // values. The getters' strings are shown as they are.
            ScoreCardPojo scorePojo =list.get(position);
            holder.name.setText(scorePojo.getPlayerName());
            holder.score.setText( scorePojo.getCurrent_run());
            holder.over.setText( scorePojo.getCurrent_over());
    }
    @Override
    public int getItemCount() {
        // There is no null guard, so list must be non-null.
        return list.size();
    }
}
