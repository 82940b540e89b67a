/*
 * Lists ScoreCardPojo entries in rows of the card_falofwkt layout. Each row shows a player name
 * with the entry's current run and current over values. Rows are inflated per view holder and
 * filled by position from the public list, and the size of that list sets the row count.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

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

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView name, score, over;

        /**
         * Caches the three text views once per created row, so binding only sets their text.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            score = itemView.findViewById(R.id.score);
            over = itemView.findViewById(R.id.over);


        }
    }

    public ScorecardFocAdapter(Context context, List<ScoreCardPojo> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_falofwkt, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        ScoreCardPojo pojo = list.get(position);
        holder.name.setText(pojo.getPlayerName());
        // The current run and current over are shown exactly as stored in the pojo, with no
        // formatting.
        holder.score.setText(pojo.getCurrent_run());
        holder.over.setText(pojo.getCurrent_over());


    }

    @Override
    public int getItemCount() {
        // Callers that change list must notify the adapter, because the count is read straight
        // from it.
        return list.size();
    }
}
