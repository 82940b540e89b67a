/*
 * Binds ImportDetailModel entries into card_import_detail rows for a RecyclerView. The from string
 * given at construction picks one of two layouts for every card. The holder looks up each view
 * once, and onBindViewHolder fills the texts, toggles the hourly and start/end sections, and
 * places each card in a left or right container by position. The list is held by reference, so
 * changes to it appear only after the owner notifies the adapter.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.ImportDetailModel;

public class ImportDetailAdapter extends RecyclerView.Adapter<ImportDetailAdapter.Myholder> {

    private Context context;
    private List<ImportDetailModel> list;
    /**
     * Compared case-insensitively with "hourly" on every bind, so it must be non-null; any other
     * value selects the start/end layout.
     */
    String from;

    public ImportDetailAdapter(Context context, List<ImportDetailModel> list, String from) {
        this.context = context;
        this.list = list;
        this.from = from;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_import_detail, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        ImportDetailModel model = list.get(position);

        // Each value is trimmed before display, so these getters must return non-null strings.
        holder.tv_distance.setText(model.getDistance().trim());
        holder.tv_start_time.setText(model.getStart_time().trim());
        holder.tv_avg_speed.setText(model.getAvg_speed().trim());
        model.getId();

        // Hourly mode shows the distance in the hourly block and hides the separate distance and
        // start-time blocks. It puts the start time into the end-time view under the label "Time".
        if (from.equalsIgnoreCase("hourly")) {
            holder.ll_hourly_dist.setVisibility(View.VISIBLE);
            holder.tv_dist_hourly.setText(model.getDistance().trim());
            holder.tv_end_time.setText(model.getStart_time().trim());
            holder.ll_dist.setVisibility(View.GONE);
            holder.ll_starttime.setVisibility(View.GONE);
            holder.tv_endtext.setText("Time");
        } else {
            holder.ll_hourly_dist.setVisibility(View.GONE);
            holder.ll_dist.setVisibility(View.VISIBLE);
            holder.ll_starttime.setVisibility(View.VISIBLE);
            holder.tv_endtext.setText("End Time");
            holder.tv_end_time.setText(model.getEnd_time().trim());
        }

        // Uses the 1-based row number: position 0 is row 1 (odd) and takes the left container, and
        // position 1 is row 2 and takes the right one.
        if ((position + 1) % 2 == 0) {
            holder.rl_right.setVisibility(View.VISIBLE);
            holder.rl_left.setVisibility(View.GONE);
        } else {
            holder.rl_left.setVisibility(View.VISIBLE);
            holder.rl_right.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's views once per inflated row so that binding needs no lookups.
     */
    public class Myholder extends RecyclerView.ViewHolder {
        TextView tv_distance, tv_start_time, tv_end_time, tv_avg_speed, tv_dist_hourly, tv_endtext;
        RelativeLayout rl_left, rl_right;
        LinearLayout ll_hourly_dist, ll_dist, ll_starttime;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            tv_avg_speed = itemView.findViewById(R.id.tv_avg_speed);
            rl_left = itemView.findViewById(R.id.rl_left);
            rl_right = itemView.findViewById(R.id.rl_right);
            ll_hourly_dist = itemView.findViewById(R.id.ll_hourly_dist);
            tv_dist_hourly = itemView.findViewById(R.id.tv_dist_hourly);
            ll_dist = itemView.findViewById(R.id.ll_dist);
            ll_starttime = itemView.findViewById(R.id.ll_starttime);
            tv_endtext = itemView.findViewById(R.id.tv_endtext);

        }
    }
}
