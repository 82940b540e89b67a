/*
 * Shows leaderboard rows in a RecyclerView and picks one of three row layouts for each entry from
 * its activity mode. A mode containing "Cube" gets the cube layout with max, best, average and
 * played values. Push-ups or surya namaskar get the count layout with sets and pace, and every
 * other mode gets the distance layout. onBindViewHolder fills the chosen layout, shortens the
 * display name, highlights the row whose 1-based position equals the rank given to the
 * constructor, and wires a tap that reports the row through ListInterface. getFilter hands the
 * backing list to a CustomFilter built on first use.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;

/**
 * Each row inflates one leaderboard_layout that holds all three layouts, and binding switches
 * which one is visible.
 */
public class OverallAdapter extends RecyclerView.Adapter<OverallAdapter.MyViewHolder> implements Filterable {

    /**
     * Fired when a row is tapped; bind passes the entry's getName value as riderID and the
     * shortened display name as ridername.
     */
    public interface ListInterface {
        void listClick(String riderID, String accessType, String activityMode, String mobno, String ridername);
    }

    /**
     * Rows are read from this list by position and its size is the item count, so whatever list is
     * assigned here is what the RecyclerView shows.
     */
    public List<OverallModel> modelArrayList = new ArrayList<>();
    List<OverallModel> filterList = new ArrayList<>();
    Context context;
    CustomFilter filter;
    ListInterface listInterface;
    /**
     * A 1-based rank: the row at position rank - 1 is drawn highlighted, so 3 highlights the third
     * row, and a value below 1 or above the item count highlights none.
     */
    int rank;

    public OverallAdapter(Context context, List<OverallModel> modelArrayList, ListInterface listInterface, int rank) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        // Both fields now refer to the same list object, not a copy, so a change made through one
        // is seen through the other.
        this.filterList = modelArrayList;
        this.listInterface = listInterface;
        this.rank = rank;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_layout, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OverallModel model = modelArrayList.get(position);
        // The tests run in this order and use contains, so a mode containing "Cube" gets the cube
        // layout even if it also names push-ups, and a mode matching neither test falls through to
        // the distance layout.
        if (model.getActivityMode().contains("Cube")) {
            // All three layouts are set on every bind because holders are recycled and may still
            // show the layout of the entry bound before.
            holder.layout_cube.setVisibility(View.VISIBLE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.layout_countbase.setVisibility(View.GONE);
            holder.rankValue.setText(modelArrayList.get(position).getRank() + "");
            holder.location.setText(model.getCity());

            holder.maxValue.setText(model.getMaxdur());
            holder.bestValue.setText(model.getBestdur());
            holder.avgValue.setText(model.getAvgduration());
            holder.playedValue.setText(model.getPlayedcount());

            String Distance = modelArrayList.get(position).getDistance();
            String Name = model.getFname();
            String lname = model.getLname();
            String City = model.getCity();
            String riderID = model.getChallengeID();
            String accessType = model.getAccessType();
            String activityMode = model.getActivityMode();
            String mobno = model.getMobileno();

            // An empty first name falls back to getName. Otherwise the last name is cut to its
            // initial, so "Ann" and "Lee" show as "Ann L", and an empty last name leaves "Ann".
            // getFname must not return null here, or isEmpty throws.
            if (Name.isEmpty()) {
                Name = modelArrayList.get(position).getName();
                holder.cubename.setText(Name);

            } else {
                if (!lname.equals("")) {
                    lname = lname.substring(0, 1);
                    Name = Name + " " + lname;
                }
                holder.cubename.setText(Name);
            }

            holder.distance.setText(Distance);
            // Binding again replaces the click listener of a recycled holder, so a tap reports the
            // entry now shown rather than one bound earlier.
            holder.bind(modelArrayList.get(position).getName(), accessType, activityMode, mobno, Name);

            // Both branches set the background and every text color, because a recycled holder
            // would otherwise keep the ash background and white text of a highlighted row.
            if (rank == position + 1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                holder.rankValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.bestValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.maxValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.avgValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.playedValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.cubename.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.rankValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.bestValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.maxValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.avgValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.playedValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.cubename.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        } else if(model.getActivityMode().contains("Push-Ups") || model.getActivityMode().contains("Surya Namaskar")){
            holder.layout_cube.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.layout_countbase.setVisibility(View.VISIBLE);
            holder.countrankValue.setText(modelArrayList.get(position).getRank() + "");
            holder.locValue.setText(model.getCity());
            holder.setValue.setText(model.getSets());
            holder.avgpace.setText(model.getPace());

            String Name = model.getFname();
            String lname = model.getLname();
            String City = model.getCity();
            String riderID = model.getChallengeID();
            String accessType = model.getAccessType();
            String activityMode = model.getActivityMode();
            String mobno = model.getMobileno();

            // The same name rule as the cube branch applies, but the result goes to countname.
            if (Name.isEmpty()) {
                Name = modelArrayList.get(position).getName();
                holder.countname.setText(Name);

            } else {
                if (!lname.equals("")) {
                    lname = lname.substring(0, 1);
                    Name = Name + " " + lname;
                }
                holder.countname.setText(Name);
            }

            holder.bind(modelArrayList.get(position).getName(), accessType, activityMode, mobno, Name);

            if (rank == position + 1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                holder.countname.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.locValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.setValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.avgpace.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.countrankValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.countname.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.locValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.setValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.avgpace.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.countrankValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }

        }else {
            // Distance rows use the rank, name, location and distance views of valueLayout, and
            // the other two layouts are hidden.
            holder.layout_cube.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.VISIBLE);
            holder.layout_countbase.setVisibility(View.GONE);
            holder.rank.setText(modelArrayList.get(position).getRank() + "");
            holder.location.setText(model.getCity());

            String Distance = modelArrayList.get(position).getDistance();
            String Name = model.getFname();
            String lname = model.getLname();
            String City = model.getCity();
            String riderID = model.getChallengeID();
            String accessType = model.getAccessType();
            String activityMode = model.getActivityMode();
            String mobno = model.getMobileno();

            if (Name.isEmpty()) {
                Name = modelArrayList.get(position).getName();
                holder.name.setText(Name);

            } else {
                if (!lname.equals("")) {
                    lname = lname.substring(0, 1);
                    Name = Name + " " + lname;
                }
                holder.name.setText(Name);
            }

            holder.distance.setText(Distance);
            holder.bind(modelArrayList.get(position).getName(), accessType, activityMode, mobno, Name);

            // Unlike the other branches, only the four distance-row texts are recolored here.
            if (rank == position + 1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                holder.rank.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.location.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.distance.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.rank.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.location.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.distance.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }

    /**
     * The count follows modelArrayList, not filterList.
     */
    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first call and reused afterwards, and it receives filterList
        // as it is at that moment.
        if (filter == null) {
            filter = new CustomFilter(this, filterList);
        }
        return filter;
    }

    /**
     * One holder keeps the views of all three layouts, looked up once per inflated row, so a bind
     * can switch layouts without further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rank, name, location, distance, cubename, bestValue, maxValue, avgValue, playedValue, rankValue,
                countname, locValue, setValue, avgpace, countrankValue;
        RelativeLayout valueLayout, layout_cube, layout_countbase;

        public MyViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.riderRank);
            name = itemView.findViewById(R.id.nameValue);
            location = itemView.findViewById(R.id.locationValue);
            distance = itemView.findViewById(R.id.distanceValue);
            cubename = itemView.findViewById(R.id.cubename);
            bestValue = itemView.findViewById(R.id.bestValue);
            maxValue = itemView.findViewById(R.id.maxValue);
            avgValue = itemView.findViewById(R.id.avgValue);
            playedValue = itemView.findViewById(R.id.playedValue);
            rankValue = itemView.findViewById(R.id.rankValue);
            valueLayout = itemView.findViewById(R.id.valueLayout);
            layout_cube = itemView.findViewById(R.id.layout_cube);
            layout_countbase = itemView.findViewById(R.id.layout_countbase);

            countname = itemView.findViewById(R.id.countname);
            locValue = itemView.findViewById(R.id.locValue);
            setValue = itemView.findViewById(R.id.setValue);
            avgpace = itemView.findViewById(R.id.avgpace);
            countrankValue = itemView.findViewById(R.id.countrankValue);
        }

        /**
         * Sets a new listener on the whole row on each call, capturing the passed values;
         * listInterface must be non-null when a tap happens.
         */
        public void bind(String riderID, String accessType, String activityMode, String mobno, String ridername) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listInterface.listClick(riderID, accessType, activityMode, mobno, ridername);
                }
            });
        }
    }
}
