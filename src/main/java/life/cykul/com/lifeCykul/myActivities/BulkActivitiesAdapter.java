/*
 * Fills the horizontal strip of an aggregated timeline card with one small card per MyRideModel in
 * the group. Each card shows its own activity, time and distance, but a tap sends the group's
 * identifiers from the shared summary object to BulkActivityDetails. A summary value falls back to
 * the tapped card's own value only when the summary lacks that key.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.BulkActivityDetails;
import life.cykul.com.lifeCykul.overrideFonts;

/**
 * Horizontal strip of an "aggregatecards" timeline card: one small card per activity of the
 * group. The group's summary object (the first entry of the aggregated array) names the rider,
 * the date and the total time; tapping a card opens the group's details (BulkActivityDetails).
 */
public class BulkActivitiesAdapter extends RecyclerView.Adapter<BulkActivitiesAdapter.MyViewHolder> {
    Context context;
    ArrayList<MyRideModel> list;
    /**
     * Shared by every card; its keys win over the tapped model's values when the details screen is
     * opened.
     */
    JSONObject summary;
    String from;

    /**
     * The caller's list is kept by reference, so later changes to it appear after the adapter is
     * notified.
     */
    public BulkActivitiesAdapter(Context context, ArrayList<MyRideModel> list, JSONObject summary, String from) {
        this.context = context;
        this.list = list;
        this.summary = summary;
        this.from = from;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulk_activity_card, parent, false);
        // Applies the app's regular font to every text view in the new card before it is bound.
        new overrideFonts().overrideFonts(context, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // final so the click listener can still read this row's model after binding ends.
        final MyRideModel model = list.get(position);
        holder.tv_actname.setText(model.getActivity());
        holder.tv_time.setText(model.getElapsedTime());
        holder.tv_distance.setText(model.getDistance());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BulkActivityDetails.class);
                // optString falls back to the model only when the key is absent: a summary without
                // rider_id sends the tapped card's rider id, while a summary that has it sends the
                // same id for every card.
                intent.putExtra("riderID", summary.optString("rider_id", model.getRiderID()));
                intent.putExtra("eventID", summary.optString("challengeID", model.getChallengeID()));
                intent.putExtra("activityID", summary.optString("activityID", model.getActivityID()));
                intent.putExtra("date", summary.optString("rideDate", model.getRideDate()));
                intent.putExtra("name", summary.optString("name", model.getName()));
                // Total time is the group's total when present, otherwise the tapped card's own
                // elapsed time.
                intent.putExtra("totaltime", summary.optString("totalTime", model.getElapsedTime()));
                // NEW_TASK lets the start work when the context passed in is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_actname, tv_time, tv_distance;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_actname = itemView.findViewById(R.id.tv_actname);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
