/*
 * Feeds a RecyclerView with leaderboard rows built from a list of OverallModel entries, one
 * fragment_card view per entry showing rank, first name and distance. The constructor keeps the
 * caller's list by reference, so later changes to it appear once the adapter is notified. Each
 * bound row passes its rider ID and access type to the ListInterface callback when tapped. The row
 * whose rider ID equals the stored "riderID" preference is drawn green with white text, and every
 * other row is drawn white with black text.
 */
package life.cykul.com.lifeCykul.leaderboard.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;
import life.cykul.com.lifeCykul.overrideFonts;

public class IndividualAdapter extends RecyclerView.Adapter<IndividualAdapter.MyViewHolder> {

    public List<OverallModel> modelArrayList = new ArrayList<>();
    /**
     * The constructor points this at the same list object as modelArrayList, so after construction
     * both fields share one list.
     */
    List<OverallModel> filterList = new ArrayList<>();
    Context context;
    ListInterface listInterface;

    public IndividualAdapter(Context context, List<OverallModel> modelArrayList, ListInterface listInterface) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.filterList = modelArrayList;
        this.listInterface = listInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_card, parent, false);
        // Fonts are overridden once per created view, not on every bind, using the adapter's
        // context rather than the parent's.
        new overrideFonts().overrideFonts2(context,view);
        return new MyViewHolder(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        OverallModel model = modelArrayList.get(position);

        // String concatenation turns the rank into text, because setText with a bare int would be
        // read as a string resource ID.
        holder.rank.setText("" + modelArrayList.get(position).getRank());

        String distance = modelArrayList.get(position).getDistance();
        String name = model.getFname();
        model.getChallengeID();
        String accessType = model.getAccessType();
        holder.name.setText(name);
        holder.distance.setText(distance);
        // The rider ID comes from getName and must be non-null, since the highlight check below
        // calls equals on it.
        String riderID = modelArrayList.get(position).getName();
        // Each bind replaces the click listener, so a recycled holder reports the rider of its
        // current row and not one from an earlier position.
        holder.bind(riderID, accessType, listInterface);
        // Highlight the row of the signed-in rider
        if (riderID.equals(PrefController.loadPreferences("riderID", "cykul", context))) {
            holder.rank.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.distance.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            // Every colour is reset here because a recycled holder may still carry the green
            // highlight and white text from a previously bound row.
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rank.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.distance.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows modelArrayList, so an empty list shows no rows.
        return modelArrayList.size();
    }
    /**
     * Implemented by the host to react to a row tap, receiving that row's rider ID and access
     * type.
     */
    public interface ListInterface {

        void listClick(String riderID, String accessType);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rank, name, distance;


        /**
         * Looks up the three TextViews once per holder so binding can reuse them without further
         * findViewById calls.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.riderRank);
            name = (TextView) itemView.findViewById(R.id.nameValue);
            distance = (TextView) itemView.findViewById(R.id.distanceValue);
        }

        public void bind(final String riderID, final String accessType, final ListInterface listInterface) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the values captured when bind ran, not the holder's position at click
                    // time.
                    listInterface.listClick(riderID, accessType);
                }
            });
        }
    }

}
