/*
 * Fills a bowling table with one row per bowler, showing the name, overs, maidens, runs, wickets
 * and economy from each AllSportsModel. It inflates the same row_box_score layout as the batting
 * table and fills that layout's batting-column views, so the two tables line up column for column.
 * Rows alternate between two background colours by position.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class BowlerScoreAdapter extends RecyclerView.Adapter<BowlerScoreAdapter.BowlerScoreViewHolder> {

    private Context context;
    private ArrayList<AllSportsModel> bowlerScoreList;

    public BowlerScoreAdapter(Context context, ArrayList<AllSportsModel> bowlerScoreList) {
        this.context = context;
        this.bowlerScoreList= bowlerScoreList;
    }

    @NonNull
    @Override
    public BowlerScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.row_box_score,parent,false);
        return new BowlerScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BowlerScoreViewHolder holder, int position) {

        final AllSportsModel bowlerScoreModel=bowlerScoreList.get(position);
        Log.e("size",""+position);

        holder.tv_bowler_name.setText(bowlerScoreModel.getBowlersName());
        holder.tv_overs.setText(bowlerScoreModel.getBowlerOvers());
        holder.tv_maiden.setText(bowlerScoreModel.getBowlerMaiden());
        holder.tv_runs.setText(bowlerScoreModel.getBowlerRuns());
        holder.tv_wickets.setText(bowlerScoreModel.getBowlerWickets());
        holder.tv_eco_rate.setText(bowlerScoreModel.getBowlerEconomy());

        // Even positions are white and odd ones tinted, so rows 0 and 2 are white and row 1 uses
        // the notify colour.
        if (position%2==0)//change color of alternate row
        {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        else
        {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorNotify));
        }


    }

    @Override
    public int getItemCount() {

        // An empty list gives zero rows.
        return bowlerScoreList.size();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a recycled holder is reused only for the
        // same position.
        return position;
    }


    class BowlerScoreViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_bowler_name,tv_overs,tv_maiden,tv_runs,tv_wickets,tv_eco_rate;
        FrameLayout frame_layout;
        LinearLayout linearLayout;



        BowlerScoreViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each bowler field takes a batsman column view of the shared layout: overs go in the
            // runs column, maidens in balls, runs in fours, wickets in sixes and economy in strike
            // rate.
            tv_bowler_name = itemView.findViewById(R.id.tv_batsman_name);
            tv_overs = itemView.findViewById(R.id.tv_runs);
            tv_maiden = itemView.findViewById(R.id.tv_balls);
            tv_runs = itemView.findViewById(R.id.tv_4s);
            tv_wickets = itemView.findViewById(R.id.tv_6s);
            tv_eco_rate = itemView.findViewById(R.id.tv_strike_rate);
            frame_layout = itemView.findViewById(R.id.frame_layout);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

}
