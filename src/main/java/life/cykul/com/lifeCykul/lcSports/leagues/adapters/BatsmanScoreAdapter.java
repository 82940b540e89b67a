/*
 * Fills a cricket box-score table with one row per batsman, showing the name, runs, balls, fours,
 * sixes and strike rate taken from each AllSportsModel. Rows alternate between two background
 * colours by position. The list given to the constructor is read directly on every bind and count,
 * so changes the caller makes to it show up after the next refresh.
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

public class BatsmanScoreAdapter extends RecyclerView.Adapter<BatsmanScoreAdapter.BatsmanScoreViewHolder> {

    private Context context;
    private ArrayList<AllSportsModel> batsmanScoreList;

    public BatsmanScoreAdapter(Context context, ArrayList<AllSportsModel> batsmanScoreList) {
        this.context = context;
        this.batsmanScoreList = batsmanScoreList;
    }

    @NonNull
    @Override
    public BatsmanScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.row_box_score,parent,false);
        return new BatsmanScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BatsmanScoreViewHolder holder, int position) {

        final AllSportsModel batsmanScoreModel=batsmanScoreList.get(position);
        Log.e("size",""+position);

        holder.tv_batsman_name.setText(batsmanScoreModel.getBatsmanName());
        holder.tv_runs.setText(batsmanScoreModel.getBatsmanRuns());
        holder.tv_balls.setText(batsmanScoreModel.getBatsmanBalls());
        holder.tv_4s.setText(batsmanScoreModel.getBatsman4s());
        holder.tv_6s.setText(batsmanScoreModel.getBatsman6s());
        holder.tv_strike_rate.setText(batsmanScoreModel.getBatsmanStrikeRate());

        // Even positions get white and odd ones the notify colour, so rows 0, 2 and 4 are white
        // and rows 1, 3 and 5 are tinted.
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
        return batsmanScoreList.size();

    }

    @Override
    public long getItemId(int position) {
        // The row's position also serves as its item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a recycled holder is reused only for the
        // same position.
        return position;
    }


    class BatsmanScoreViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_batsman_name,tv_runs,tv_balls,tv_4s,tv_6s,tv_strike_rate;
        FrameLayout frame_layout;
        LinearLayout linearLayout;



        BatsmanScoreViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's views are looked up once per holder, so each bind only sets text and
            // colour.
            tv_batsman_name = itemView.findViewById(R.id.tv_batsman_name);
            tv_runs = itemView.findViewById(R.id.tv_runs);
            tv_balls = itemView.findViewById(R.id.tv_balls);
            tv_4s = itemView.findViewById(R.id.tv_4s);
            tv_6s = itemView.findViewById(R.id.tv_6s);
            tv_strike_rate = itemView.findViewById(R.id.tv_strike_rate);
            frame_layout = itemView.findViewById(R.id.frame_layout);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

}
