/*
 * Shows a list of match summaries, one row per match with its date, both team fields, both scores,
 * result and match name, and hands a tapped match to the caller's MatchInteface. Filtering is
 * handed to a TTallmatchesFilter, built the first time getFilter is called from this adapter, the
 * current list and the nodata layout. Binding and the item count both read the public matchList
 * field at call time, so whichever list it points to then is what gets shown.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.TTallmatchesFilter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.TTAllmatchesModel;

public class TT_Allmatches_Adapter extends RecyclerView.Adapter<TT_Allmatches_Adapter.MyHolder> implements Filterable {
    private Context context;
    public List<TTAllmatchesModel> matchList;
    private MatchInteface matchInteface;
    TTallmatchesFilter ttallmatchesFilter;
    LinearLayout nodata;
    public ArrayList<TTAllmatchesModel> selected_fixture=new ArrayList<>();

    public TT_Allmatches_Adapter(Context context, List<TTAllmatchesModel> matchList, MatchInteface matchInteface, LinearLayout nodata) {
        this.context = context;
        this.matchList = matchList;
        this.matchInteface = matchInteface;
        this.selected_fixture=selected_fixture;
        this.nodata =nodata;
    }

    @Override
    public Filter getFilter() {
        // The filter is built only once and the same instance is returned afterwards, so it keeps
        // the list reference that matchList held at that first call, even if the field is
        // reassigned later.
        if (ttallmatchesFilter == null) {
            ttallmatchesFilter = new TTallmatchesFilter(this, matchList,nodata);
        }
        return ttallmatchesFilter;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_allmatches, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The model is final so the click listener below can capture the match bound at this
        // position.
        final TTAllmatchesModel ttAllmatchesModel = matchList.get(position);
        holder.tv_match_date.setText(ttAllmatchesModel.getMatchDate());
        holder.tv_team1.setText(ttAllmatchesModel.getTeam_A_ID());
        holder.tv_team2.setText(ttAllmatchesModel.getTeam_B_ID());
        holder.team1Score.setText(ttAllmatchesModel.getTeamAScore());
        holder.team2Score.setText(ttAllmatchesModel.getTeamBScores());
        holder.tv_match_result.setText(ttAllmatchesModel.getResult());
        holder.tv_match.setText(ttAllmatchesModel.getMatchname());

        // A fresh listener is attached on every bind, so a recycled row always reports the match
        // it was most recently bound to, never an older one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchInteface.matchClick(ttAllmatchesModel);
            }
        });

        // Every row gets the same background drawable, reapplied on each bind.
        Drawable drawable = context.getDrawable(R.drawable.schedule_bottom_bg);
        holder.fixture_layout.setBackground(drawable);

    }

    @Override
    public int getItemCount() {

        // A null list shows zero rows instead of throwing when the item count is read.
        return matchList != null ? matchList.size() : 0;
    }

    /**
     * Callback for row events; the adapter calls matchClick with the tapped row's model.
     */
    public interface MatchInteface {
        void matchClick(TTAllmatchesModel match);
        void longClick(String matchId,int size);
    }

    /**
     * Caches the row's child views from activity_allmatches once, so binding only sets values and
     * does no view lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_team1, tv_team2, tv_match_date, tv_match_result, team1Score, team2Score,tv_match;
        LinearLayout fixture_layout;
        public MyHolder(@NonNull View view) {
            super(view);
            tv_team1 = view.findViewById(R.id.tv_team1);
            tv_team2 = view.findViewById(R.id.tv_team2);
            tv_match_date = view.findViewById(R.id.tv_match_date);
            tv_match_result = view.findViewById(R.id.tv_match_result);
            team1Score = view.findViewById(R.id.team1Score);
            team2Score = view.findViewById(R.id.team2Score);
            fixture_layout = view.findViewById(R.id.fixture_layout);
            tv_match = view.findViewById(R.id.tv_match);
        }
    }
}
