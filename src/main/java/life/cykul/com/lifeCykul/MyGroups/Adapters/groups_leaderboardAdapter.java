/*
 * Shows a group leaderboard: one row per member with name, rank, a primary value and sometimes a
 * secondary value, picked by activity name, plus an optional reward row. Ranks come straight from
 * list positions, so the host must pass the list already sorted. Tapping a row sends the member's
 * rider id, mobile number and name to the ListInterface. The stored context is only used to read
 * the saved rider id from preferences.
 */
package life.cykul.com.lifeCykul.MyGroups.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.CustomFilter;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;

public class groups_leaderboardAdapter extends RecyclerView.Adapter<groups_leaderboardAdapter.MyViewHolder> {
    Context context;
    public List<GroupModel> modelArrayList = new ArrayList<>();
    ListInterface listInterface;
    CustomFilter filter;
    int rank;
    List<OverallModel> filterList = new ArrayList<>();
    /**
     * modelList is kept by reference and replaces the empty list that the field starts with.
     */
    public groups_leaderboardAdapter(Context applicationContext, List<GroupModel> modelList, ListInterface listInterface) {
        this.context = applicationContext;
        this.modelArrayList = modelList;
        this.listInterface = listInterface;
        rank=rank;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.groupleaderboard_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GroupModel model = modelArrayList.get(position);
        holder.name.setText(model.getName());
        String act = model.getActivityName();
        // Sets distance as the default before the activity branches. Each branch below sets it
        // again.
        holder.distance.setText(model.getDistance());

        // The shown value depends on the kind of activity
        if (act.equalsIgnoreCase("Walk") || act.equalsIgnoreCase("Run") || act.equalsIgnoreCase("Cycle")) {
            holder.distance.setText(model.getDistance());
            holder.locationValue.setVisibility(View.GONE);

        } else if (act.equalsIgnoreCase("Plank") || act.equalsIgnoreCase("Rubik's Cube") || act.equalsIgnoreCase("Flat Foot Squat")) {
            holder.distance.setText(model.getDuration());
            holder.locationValue.setVisibility(View.GONE);
            if (act.contains("Cube")) {
                holder.locationValue.setText(model.getDuration());
                holder.locationValue.setVisibility(View.VISIBLE);
                holder.distance.setText(model.getAttempts());
            }
        } else if (act.equalsIgnoreCase("Push-Ups") || act.equalsIgnoreCase("Surya Namaskar")) {
            holder.distance.setText(model.getSets());
            holder.locationValue.setVisibility(View.GONE);
        }
        else {
            // Any other activity name is decided by activity base: "Mind" shows Wvalue with Mvalue
            // as the secondary value, and every other base falls back to distance.
            if(model.getActivityBase().equalsIgnoreCase("Mind"))
            {
                holder.distance.setText(model.getWvalue());
                holder.locationValue.setVisibility(View.VISIBLE);
                holder.locationValue.setText(model.getMvalue());
            }
            else
            {
                holder.distance.setText(model.getDistance());
                holder.locationValue.setVisibility(View.GONE);
            }

        }

        // The rank is the 1-based list position, so index 0 shows "1". It is shown only when
        // distance is non-empty.
        if (!model.getDistance().equals("")) {
            // The check reads distance even for rows whose shown value is duration, sets or
            // Wvalue, so those rows get a rank only when distance is also filled.
            holder.rank.setText(String.valueOf(position + 1));
        } else {
            holder.rank.setText("");
        }
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rider id, mobile number and member name are sent. The name and imagepath
                // slots get empty strings, and the member's name goes in the groupname slot.
                listInterface.listClick(model.getMriderId(), "", "", model.getMmobNo(), model.getName());
            }
        });

        // A reward of exactly "0" hides and clears the reward row. Any other string, even an empty
        // one, shows it. Both branches reset recycled holders.
        if (model.getReward().equals("0")) {
            holder.rewardValue.setVisibility(View.GONE);
            holder.ll_reward.setVisibility(View.GONE);
            holder.rewardValue.setText("");
        } else {
            holder.rewardValue.setVisibility(View.VISIBLE);
            holder.ll_reward.setVisibility(View.VISIBLE);
            holder.rewardValue.setText(model.getReward());
            if (model.getMriderId().equalsIgnoreCase(PrefController.loadPreferences("riderID", "", context))) {
                if (model.getReward().equals(" ")) {
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Only the fields assigned in this constructor point to views. The other declared fields stay
     * null, so binding code must not touch them without a lookup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, avgpace, location, playedValue, claimtext, setValue;
        TextView distance, attempts, rank, locationValue, maxValue, bestValue, avgValue, locValue;
        TextView cubename;
        RelativeLayout valueLayout, layout_cube, layout_countbase;
        TextView rewardValue, rankValue;
        LinearLayout card;
        TextView countname, countrankValue;
        LinearLayout ll_reward;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            valueLayout = itemView.findViewById(R.id.valueLayout);
            name = (TextView) itemView.findViewById(R.id.nameValue);
            distance = (TextView) itemView.findViewById(R.id.distanceValue);
            attempts = (TextView) itemView.findViewById(R.id.attemptsValue);
            rank = (TextView) itemView.findViewById(R.id.riderRank);
            rewardValue = (TextView) itemView.findViewById(R.id.rewardValue);
            locationValue = (TextView) itemView.findViewById(R.id.locationValue);
            ll_reward = itemView.findViewById(R.id.ll_reward);
        }
    }

    /**
     * listClick's arguments are rider id, name, image path, mobile number and group name, in that
     * order.
     */
    public interface ListInterface {
        void listClick(String mriderId, String name, String imagepath, String mobileNo, String groupname);
    }
}
