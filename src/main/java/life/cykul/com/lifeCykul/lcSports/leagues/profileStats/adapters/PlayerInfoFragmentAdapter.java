/*
 * Shows a list of PlayerInfoModel entries as rows, each inflated from players_batting_layout with
 * one TextView for the name and one for the value. The constructor keeps the caller's list by
 * reference, and both binding and counting read it directly, so rows reflect whatever that list
 * holds when the RecyclerView asks.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.profileStats.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayerInfoModel;

public class PlayerInfoFragmentAdapter extends RecyclerView.Adapter<PlayerInfoFragmentAdapter.AllSportsViewHolder>{
    private List<PlayerInfoModel> imageList;
    private Context context;
    private int lastPosition = -1;

    public PlayerInfoFragmentAdapter(Context context, List<PlayerInfoModel> imageList) {
        this.context = context;
        this.imageList = imageList;
    }
    @NonNull
    @Override
    public PlayerInfoFragmentAdapter.AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself;
        // attaching here as well would make the view have two parents.
        View view = LayoutInflater.from(context).inflate(R.layout.players_batting_layout, parent, false);
        PlayerInfoFragmentAdapter.AllSportsViewHolder viewHolder = new PlayerInfoFragmentAdapter.AllSportsViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull PlayerInfoFragmentAdapter.AllSportsViewHolder holder, final int position) {
        // The RecyclerView only passes positions from 0 to getItemCount() - 1, so get(position)
        // stays in range while the list is not shrunk behind the adapter's back.
        PlayerInfoModel model = imageList.get(position);
        holder.tv_name.setText(model.getName());
        holder.tv_value.setText(model.getValue());
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Looks up the two TextViews once when the row is created, so each bind only sets text and
     * does not search the view tree again.
     */
    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name,tv_value;

        private AllSportsViewHolder(View view) {
            super(view);
           this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_value = (TextView) view.findViewById(R.id.tv_value);
        }
    }
}
