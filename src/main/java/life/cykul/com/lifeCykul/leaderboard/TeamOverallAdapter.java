/*
 * Shows team leaderboard rows with rank, name and distance, and each tapped row hands its
 * TeamModel to ListInterface. filterList keeps the list given at construction, while
 * modelArrayList holds what the adapter displays. TeamCustomFilter swaps modelArrayList for the
 * matching subset, and filterList stays the source for both filtering and the highlight, which
 * marks the row whose position in the full list equals teamRank.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.model.TeamModel;
import life.cykul.com.lifeCykul.overrideFonts;

public class TeamOverallAdapter extends RecyclerView.Adapter<TeamOverallAdapter.MyViewHolder> implements Filterable {

    TeamCustomFilter filter;
    public List<TeamModel> modelArrayList = new ArrayList<>();
    /**
     * Starts as the same list object as modelArrayList; the filter later replaces only
     * modelArrayList, so this one keeps every team.
     */
    List<TeamModel> filterList = new ArrayList<>();
    Context context;
    ListInterface listInterface;
    /**
     * 1-based position, in the full list, of the team to highlight.
     */
    int teamRank;
    public TeamOverallAdapter(Context context, List<TeamModel> modelArrayList,ListInterface listInterface,int teamRank) {

        this.context=context;
        this.modelArrayList=modelArrayList;
        this.filterList=modelArrayList;
        this.listInterface=listInterface;
        this.teamRank = teamRank;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.teamleaderboard_layout,parent,false);
        // Fonts are overridden once per inflated row, not on each bind.
        overrideFonts fonts=new overrideFonts();
        fonts.overrideFonts2(context,view);
        return new MyViewHolder(view);

    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {


        // The concatenation turns the rank into a string before it reaches setText.
        holder.rank.setText(modelArrayList.get(position).getRank()+"");


        String dist = modelArrayList.get(position).getDistance();

        holder.name.setText(modelArrayList.get(position).getName());

        holder.distance.setText(dist);


        // Rebinds the click listener to this position's team, which matters when a view is
        // recycled after filtering.
        holder.bind(modelArrayList.get(position));

        // The highlight follows the row's 1-based position in the full, unfiltered list, not the
        // row's rank value. A teamRank of 3 colors the third team of the full list wherever it shows.
        if (teamRank==filterList.indexOf(modelArrayList.get(position))+1) {

            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
            holder.rank.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.distance.setTextColor(context.getResources().getColor(R.color.colorWhite));


        }else {
            // Both branches set every color so a recycled view doesn't keep another row's
            // highlight.
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rank.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.distance.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

    }


    @Override
    public int getItemCount() {
        // Counts the currently shown list, which is the filtered subset after a query.
        return modelArrayList.size();
    }


    @Override
    public Filter getFilter() {
        // Created once and reused; it holds a reference to filterList, so every query searches the
        // full list.
        if (filter==null)
        {
            filter=new TeamCustomFilter(this,filterList);
        }
        return filter;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        TextView name;
        TextView location,distance;

        public MyViewHolder(View itemView) {
            super(itemView);
            rank=itemView.findViewById(R.id.riderRank);
            name=itemView.findViewById(R.id.nameValue);
            distance=itemView.findViewById(R.id.distanceValue);

        }
        /**
         * A fresh listener per bind carries the team now shown in this view.
         */
        public void bind(  final  TeamModel teamModel) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listInterface.listClick(teamModel);
                }
            });
        }
    }

    public interface ListInterface{
        void listClick(TeamModel teamModel);
    }
}
