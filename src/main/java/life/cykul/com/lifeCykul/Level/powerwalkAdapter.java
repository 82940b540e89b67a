/*
 * Shows walk figures as rows of distance, number of rides, speed and pace, with one row per
 * LevelModel built from powerwalk_layout. Level_screen creates one of these for each of its two
 * tables.
 */
package life.cykul.com.lifeCykul.Level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.recordActivity.MoreActivitiesFilter;

public class powerwalkAdapter extends RecyclerView.Adapter<powerwalkAdapter.RideViewHolder> {

    Context context;
    int lastPosition = -1;
    /**
     * Held by reference from the constructor; getItemCount and each bind read it directly.
     */
    List<LevelModel> list;
    String category;
    MoreActivitiesFilter moreActivitiesFilter;

    public powerwalkAdapter(Context context, ArrayList<LevelModel> lifestyleList) {
        this.context = context;
        this.list = lifestyleList;
        this.category = category;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.powerwalk_layout, parent, false);

        return new RideViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder holder, int position) {
        // Values go in as the text received, with no units or formatting added here.
        LevelModel levelModel = list.get(position);

        holder.distvalue.setText(levelModel.getDistance());
        holder.countvalue.setText(levelModel.getTotRides());
        holder.speedvalue.setText(levelModel.getSpeed());
        holder.pacevalue.setText(levelModel.getPace());




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four value views, looked up once per inflated row.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {

        TextView distvalue, countvalue, speedvalue, pacevalue;

        public RideViewHolder(View itemView) {
            super(itemView);

            distvalue = itemView.findViewById(R.id.distvalue);
            countvalue = itemView.findViewById(R.id.countvalue);
            speedvalue = itemView.findViewById(R.id.speedvalue);
            pacevalue = itemView.findViewById(R.id.pacevalue);



        }
    }


    /**
     * Picks a slide from the right for a position beyond the last one animated, and from the left
     * otherwise, then remembers that position.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
