/*
 * Shows donation leaderboard rows in a RecyclerView and offers name search through Filterable.
 * getFilter builds one DonationFilter over the list current at its first call. Each bind reads
 * from the public list field, so whichever list that field holds decides what is drawn.
 */
package life.cykul.com.lifeCykul.donation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

/** Donation leaderboard rows (rank, name, location, amount), searchable by name through DonationFilter. */
public class DonerLeaderboardAdapter extends RecyclerView.Adapter<DonerLeaderboardAdapter.MyHolder> implements Filterable {
    private Context context;
    /**
     * Public so that code outside the adapter, such as a filter, can assign a different list
     * before a refresh.
     */
    public List<DonerModel> list;
    private DonationFilter filter;

    public DonerLeaderboardAdapter(Context context, List<DonerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused; the DonationFilter keeps the list reference passed on that
        // first call.
        if (filter == null) {
            filter = new DonationFilter(this, list);
        }
        return filter;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.doner_leaderboard_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        DonerModel model = list.get(position);
        holder.tv_rank.setText(model.getRank());
        holder.tv_name.setText(model.getName());
        holder.tv_location.setText(model.getLocation());
        // Uses the preformatted amountstring, not the int amount, so the text appears exactly as
        // it was set.
        holder.tv_amount.setText(model.getAmountstring());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_rank, tv_name, tv_location, tv_amount;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
