/*
 * Shows jury leaderboard rows (rank, name, jury points, location) from DanceModel items and passes
 * taps on a name back to the host through DancejuryLeaderInterface. Binding and the row count read
 * list, while the filter is built once from filterList. Both fields start as the same list object
 * passed in by the caller.
 */
package life.cykul.com.lifeCykul.dance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class DanceJuryLeaderAdapter extends RecyclerView.Adapter<DanceJuryLeaderAdapter.MyHolder> implements Filterable {

    Context context;
    List<DanceModel> list;
    List<DanceModel> filterList = new ArrayList<>();
    DancejuryLeaderFilter danceLeaderboardFilter;
    DancejuryLeaderInterface dancejuryLeaderInterface;

    public DanceJuryLeaderAdapter(Context context, List<DanceModel> list,DancejuryLeaderInterface dancejuryLeaderInterface)
    {
        this.context = context;
        this.list = list;
        // filterList is the same list object as list here, not a copy.
        this.filterList = list;
        this.dancejuryLeaderInterface = dancejuryLeaderInterface;
    }

    @Override
    public Filter getFilter() {
        // The filter is built on first request and reused afterwards, so it keeps the filterList
        // it was given at that moment.
        if (danceLeaderboardFilter == null)
        {
            danceLeaderboardFilter = new DancejuryLeaderFilter(this, filterList);
        }
        return danceLeaderboardFilter;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_dance_leaderboard,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Rows are always read from list, so a filter changes what is shown only if it changes
        // list.
        final DanceModel model = list.get(position);

        holder.tv_name.setText(model.getName());
        holder.tv_rank.setText(model.getRank());
        holder.tv_jurypoints.setText(model.getJurycount());
        holder.tv_location.setText(model.getLocation());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model and the fixed tag "name" are handed to the host.
                dancejuryLeaderInterface.textclick(model,"name");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView tv_rank,tv_name,tv_jurypoints,tv_location;
        public MyHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView)itemView.findViewById(R.id.tv_rank);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_jurypoints = (TextView)itemView.findViewById(R.id.tv_count);
            tv_location = (TextView)itemView.findViewById(R.id.tv_location);
        }
    }

    public interface DancejuryLeaderInterface
    {
        void textclick(DanceModel model, String type);
    }
}
