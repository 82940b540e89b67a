/*
 * Shows a list of matches as RecyclerView rows, each with the date and category, both team names
 * and scores, the result and a running "Match N" label. The adapter hands its filter the list it
 * was given at construction. AllScheduleFilter searches that list and writes its result back into
 * the public matchList field, which onBindViewHolder and getItemCount read, so after a search the
 * rows show only the matched subset. The nodata layout is passed through to the filter, which
 * shows it when a search leaves no rows.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class AllScheduleAdapter extends RecyclerView.Adapter<AllScheduleAdapter.MyViewHolder>implements Filterable {

    private Context context;
    /**
     * Every bind and getItemCount read this field. AllScheduleFilter.publishResults replaces it,
     * so it can point to a filtered subset instead of the caller's list.
     */
    public List<MatchModel> matchList;
    AllScheduleFilter scheduleFilter;
    LinearLayout nodata;
    private MatchInteface matchInteface;

    RequestOptions requestOptions = new RequestOptions();
    private int lastPosition = -1;
    List<MatchModel> filterList=new ArrayList<>();

    public interface MatchInteface
    {
         void matchClick(MatchModel clickedItem);

         void longClick(String matchId, int position);
    }

    public AllScheduleAdapter(Context context, List<MatchModel> matchList, MatchInteface matchClickInterface,LinearLayout nodata) {
        this.context = context;
        this.matchList = matchList;
        // The filter is later built from this reference, so searches run against the list given
        // here and not against the current filtered matchList.
        this.filterList=matchList;
        this.matchInteface=matchClickInterface;
        this.nodata=nodata;
    }



    @Override
    public Filter getFilter() {
        // The filter is created on first use and reused afterwards, so every later call returns
        // the same filter, tied to the constructor's list and nodata view.
        if (scheduleFilter==null)
        {
            scheduleFilter=new AllScheduleFilter(this,filterList,nodata);
        }

        return scheduleFilter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.activity_allmatches,parent,false);
        return new MyViewHolder(view);
    }

    public List<MatchModel> getList() {
        return matchList;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final MatchModel matchModel=matchList.get(position);
        holder.tv_match_date.setText(matchModel.getMatchDate()+"  "+matchModel.getCategory());

         holder.tv_team1.setText(matchModel.getTeamName1());
        holder.tv_team2.setText(matchModel.getTeamName2());
         holder.team1Score.setText(matchModel.getTeam1score());
         holder.team2Score.setText(matchModel.getTeam2score());
        holder.tv_match_result.setText(matchModel.getMatchResult());

        // The label counts from the row's current position, so after a search the first match
        // shown reads "Match 1", whatever its place in the full list.
        holder.tv_match.setText("Match  "+(position+1));



    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of an exception.
        if (matchList!=null)
        {
            return matchList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a recycled holder is reused only for the
        // same position.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_team1,tv_team2,tv_match_date,tv_match_result,team1Score,team2Score,tv_match;
        LinearLayout fixture_layout;



        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_team1 = itemView.findViewById(R.id.tv_team1);
            tv_team2 = itemView.findViewById(R.id.tv_team2);
            tv_match_date = itemView.findViewById(R.id.tv_match_date);
            tv_match_result = itemView.findViewById(R.id.tv_match_result);
            team1Score = itemView.findViewById(R.id.team1Score);
            team2Score = itemView.findViewById(R.id.team2Score);
            fixture_layout = itemView.findViewById(R.id.fixture_layout);
            tv_match = itemView.findViewById(R.id.tv_match);
        }
    }
}
