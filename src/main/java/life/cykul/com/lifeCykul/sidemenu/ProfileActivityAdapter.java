/*
 * Binds a list of Profife_ActivityPojo to profile_activity_item rows, one row per entry in list
 * order. Each row shows the activity name, rank and level labels, plus one text block of totals
 * built by append, which drops values that carry nothing. The adapter keeps the caller's list
 * itself, not a copy, so a caller that changes the list must notify the adapter.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/**
 * A rider's totals per activity (profile stats grid): activity, rank, level and the totals that
 * the activity has (distance and duration, sets, matches and wins, steps).
 */
public class ProfileActivityAdapter extends RecyclerView.Adapter<ProfileActivityAdapter.ViewHolder> {

    Context context;
    ArrayList<Profife_ActivityPojo> list;
    String riderID;

    public ProfileActivityAdapter(Context context, ArrayList<Profife_ActivityPojo> list, String riderID) {
        this.context = context;
        this.list = list;
        this.riderID = riderID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_activity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rank and level are joined with no check, so a null value shows as the word null, unlike
        // the filtered totals below.
        Profife_ActivityPojo pojo = list.get(position);
        holder.tv_activity.setText(pojo.getActivity());
        holder.tv_rank.setText("Rank: " + pojo.getRank());
        holder.tv_level.setText("Level: " + pojo.getLevel());

        // The order of totals is fixed; for example distance "12.5 km", duration "01:10", sets "0"
        // and the rest null give "Distance: 12.5 km\nDuration: 01:10", with sets dropped because
        // it is "0".
        StringBuilder totals = new StringBuilder();
        append(totals, "Distance", pojo.getTotalDistance());
        append(totals, "Duration", pojo.getTotalDuration());
        append(totals, "Sets", pojo.getTotalSets());
        append(totals, "Matches", pojo.getTotalMatches());
        append(totals, "Wins", pojo.getTotalWins());
        append(totals, "Steps", pojo.getSteps());
        holder.tv_totals.setText(totals.toString());
    }

    /**
     * Skips null, empty, "0" and "null" in any case; other zero forms such as "0.0" still show.
     * The newline goes only between entries, so the block never starts or ends with a blank line.
     */
    private void append(StringBuilder totals, String name, String value) {
        if (value != null && !value.isEmpty() && !value.equals("0") && !value.equalsIgnoreCase("null")) {
            if (totals.length() > 0) {
                totals.append("\n");
            }
            totals.append(name).append(": ").append(value);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this call throws.
        return list.size();
    }

    /**
     * Caches the four text views once per inflated row so each bind sets text without looking them
     * up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_activity, tv_rank, tv_level, tv_totals;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_activity = itemView.findViewById(R.id.tv_activity);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_totals = itemView.findViewById(R.id.tv_totals);
        }
    }
}
