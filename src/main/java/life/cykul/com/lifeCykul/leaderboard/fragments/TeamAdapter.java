/*
 * Feeds a RecyclerView with rows from a list of OverallModel entries, showing rank, first name and
 * distance on the same fragment_card layout that IndividualAdapter uses. Rows have no click
 * handling and no highlighting, so their colours stay as the layout defines them.
 */
package life.cykul.com.lifeCykul.leaderboard.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;
import life.cykul.com.lifeCykul.overrideFonts;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller's later edits show after the adapter is notified.
     */
    public List<OverallModel> modelArrayList;
    Context context;

    public TeamAdapter(Context context, List<OverallModel> modelArrayList) {
        this.context = context;
        this.modelArrayList = modelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_card, parent, false);
        // Applies font overrides once per created view, using the adapter's context.
        new overrideFonts().overrideFonts2(context,view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        OverallModel model = modelArrayList.get(position);

        // Concatenation makes the rank a String, since an int passed to setText would be taken as
        // a resource ID.
        holder.rank.setText("" + modelArrayList.get(position).getRank());

        String distance = model.getDistance();
        String name = model.getFname();
        holder.name.setText(name);
        holder.distance.setText(distance);
        modelArrayList.get(position).getName();
    }


    @Override
    public int getItemCount() {
        // Row count tracks the list size directly, with zero rows for an empty list.
        return modelArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rank, name, distance;

        /**
         * Caches the card's three TextViews so each bind only sets text.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.riderRank);
            name = (TextView) itemView.findViewById(R.id.nameValue);
            distance = (TextView) itemView.findViewById(R.id.distanceValue);
        }
    }
}
