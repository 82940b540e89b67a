/*
 * Lists each activity of one group as a row of mode, start and end, elapsed time, distance, pace
 * and sets. The adapter holds the caller's list and binds straight from each MyRideModel's
 * getters, with no formatting or filtering of its own.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

/**
 * Rows of one activity group in BulkActivitiesDetailsAdapter: mode, start and end, elapsed time,
 * distance, and pace and sets for counted exercises.
 */
public class Bulkdataadpter extends RecyclerView.Adapter<Bulkdataadpter.MyViewHolder> {
    Context context;
    ArrayList<MyRideModel> list;

    public Bulkdataadpter(Context context, ArrayList<MyRideModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulk_data_row, parent, false);
        // Applies the app's regular font to each new row once, before any binding.
        new overrideFonts().overrideFonts(context, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every row is bound in full, so a recycled row never keeps text from its previous item.
        MyRideModel model = list.get(position);
        holder.tv_actname.setText(model.getActivity());
        // Start and end are joined with " - ", so a start "06:10" and an end "06:40" show as
        // "06:10 - 06:40".
        holder.tv_date.setText(model.getStartdate() + " - " + model.getEnddate());
        holder.tv_time.setText(model.getElapsedTime());
        holder.tv_distance.setText(model.getDistance());
        // Pace and sets are set on every row whatever the activity, so rows without them show
        // whatever text the model returns.
        holder.tv_pace.setText(model.getPace());
        holder.tv_sets.setText(model.getSets());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_actname, tv_date, tv_time, tv_distance, tv_pace, tv_sets;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_actname = itemView.findViewById(R.id.tv_actname);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_pace = itemView.findViewById(R.id.tv_pace);
            tv_sets = itemView.findViewById(R.id.tv_sets);
        }
    }
}
