/*
 * Binds MatchModel fixtures into schedule cards that show both teams, optional logos, the date,
 * the result and the match name. For games whose gameOver is "1" or "3", the cards also show both
 * scores, with the bracketed part small and coloured. Taps send the match to MatchInteface, and
 * long presses send its ID and position. getFilter creates a ScheduleFilter once, with the
 * constructor's list and the nodata view; matchList is the list the adapter counts and binds.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.MyViewHolder> implements Filterable {

    /**
     * Shared Glide options are passed to both logo loads and are not changed in this class.
     */
    RequestOptions requestOptions = new RequestOptions();
    ScheduleFilter scheduleFilter;
    private MatchInteface matchInteface;
    private android.content.Context context;
    private int lastPosition = -1;
    /**
     * This view is supplied by the caller and used here only to hand to ScheduleFilter.
     */
    LinearLayout nodata;
    public List<MatchModel> matchList;
    List<MatchModel> filterList = new ArrayList<>();


    public ScheduleAdapter(Context context, List<MatchModel> matchList, MatchInteface matchInteface, LinearLayout nodata) {
        this.context = context;
        this.matchList = matchList;
        // Both fields start as the same list; matchList is public and may be reassigned from
        // outside.
        this.filterList = matchList;
        this.matchInteface = matchInteface;
        this.nodata = nodata;
    }

    @Override
    public Filter getFilter() {
        if (scheduleFilter == null) {
            scheduleFilter = new ScheduleFilter(ScheduleAdapter.this, filterList, nodata);
        }
        return scheduleFilter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.schedule_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Returns whatever matchList currently holds, which can differ from the constructor's list
     * once it has been reassigned.
     */
    public List<MatchModel> getList() {
        return matchList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        final MatchModel cricketModel = matchList.get(i);

        holder.tv_team1.setText(cricketModel.getTeamName1());
        holder.tv_team2.setText(cricketModel.getTeamName2());

        // An empty logo URL hides the image instead of loading it. isEmpty is called directly, so
        // the logo text must not be null.
        if (!cricketModel.getTeamLogo1().isEmpty()) {
            Glide
                    .with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(cricketModel.getTeamLogo1())
                    .into(holder.img_verses);
            holder.img_verses.setVisibility(View.VISIBLE);
        } else {
            holder.img_verses.setVisibility(View.GONE);
        }

        if (!cricketModel.getTeamLogo2().isEmpty()) {

            Glide
                    .with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(cricketModel.getTeamLogo2())
                    .into(holder.img_verses2);

            holder.img_verses2.setVisibility(View.VISIBLE);
        } else {
            holder.img_verses2.setVisibility(View.GONE);
        }

        holder.tv_match_date.setText(cricketModel.getMatchDate());
        holder.tv_match_result.setText(cricketModel.getMatchResult());
        holder.tv_match_name.setText(cricketModel.getMatchName());


        // A blank match name hides its view, so it takes no space in the card.
        if (cricketModel.getMatchName().isEmpty()) {

            holder.tv_match_name.setVisibility(View.GONE);
        } else {

            holder.tv_match_name.setVisibility(View.VISIBLE);
        }

        // Scores appear only when gameOver is "1" or "3", compared ignoring case. Any other value,
        // such as "2", hides both score views.
        if (cricketModel.getGameOver().equalsIgnoreCase("1") || cricketModel.getGameOver().equalsIgnoreCase("3")) {
            holder.team1Score.setVisibility(View.VISIBLE);
            holder.team2Score.setVisibility(View.VISIBLE);

            String team1score = cricketModel.getTeam1score();
            String team2score = cricketModel.getTeam2score();

            // A score without "(" is shown as it is. For
            // example, "145/3 (20.0)" splits into "145/3 " and "20.0)". The ")" is stripped and
            // "(20.0)" is shown small in the highlight colour.
            String split = "\\(";
            ///////////////////team1//////////
            String[] a = team1score.split(split);
            // Only a[0] and a[1] are used, so any text after a second "(" is dropped.
            if (a.length > 1) {
                String ninth = a[1].replaceAll("\\)", "");
                ninth = "<small> (" + ninth + ")</small>";
                String first = a[0] + "<font color=#ffd700>" + ninth + " </font>";
                // Html.fromHtml turns the small and font tags into styled text spans.
                holder.team1Score.setText(Html.fromHtml(first));
            } else {
                holder.team1Score.setText(team1score);
            }
            //////////////////team2//////////
            String[] b = team2score.split(split);
            // Team two goes through the same steps with its own score.
            if (b.length > 1) {
                String ninth2 = b[1].replaceAll("\\)", "");
                ninth2 = "<small> (" + ninth2 + ")</small>";
                String team2 = b[0] + "<font color=#ffd700>" + ninth2 + " </font>";
                holder.team2Score.setText(Html.fromHtml(team2));
            } else {
                holder.team2Score.setText(team2score);
            }

        } else {
            holder.team1Score.setVisibility(View.GONE);
            holder.team2Score.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this row's match, so a recycled holder
        // never reports the previously bound match.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchInteface.matchClick(cricketModel);
            }
        });

        // The position is read at bind time and handed to the listener, so it is the row's place
        // as of its last bind.
        holder.longClick(cricketModel.getMatchID(), holder.getAdapterPosition());

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return matchList != null ? matchList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, so holders are reused only for the same position.
        return position;
    }

    public interface MatchInteface {
        void matchClick(MatchModel cricketModel);

        void longClick(String matchID, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_team1, tv_team2, tv_match_date, tv_match_result, team1Score, team2Score, tv_match_name;
        ImageView img_verses, img_verses2;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_team1 = itemView.findViewById(R.id.tv_team1);
            tv_team2 = itemView.findViewById(R.id.tv_team2);
            tv_match_date = itemView.findViewById(R.id.tv_match_date);
            tv_match_result = itemView.findViewById(R.id.tv_match_result);
            team1Score = itemView.findViewById(R.id.team1Score);
            team2Score = itemView.findViewById(R.id.team2Score);
            tv_match_name = itemView.findViewById(R.id.tv_match_name);
            img_verses = itemView.findViewById(R.id.smallimg_url);
            img_verses2 = itemView.findViewById(R.id.smallimg_url2);

        }

        /**
         * Replaces any earlier long-press listener on the row. Returning true consumes the press,
         * so no normal click follows it.
         */
        public void longClick(final String matchID, final int position) {

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    matchInteface.longClick(matchID, position);
                    return true;
                }
            });

        }
    }
}
