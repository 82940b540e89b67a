/*
 * Lists CarromModel matches as cards with both team names, a formatted match date, the result text
 * and each team's score. Tapping a card's fixture layout hands that CarromModel to the
 * MatchInteface from the constructor. Filtering is delegated to a Carromfilter built lazily from
 * filterList, together with a reference to this adapter. Rows are always rendered from list.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.filter.Carromfilter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

public class ScrorematchAdapter extends RecyclerView.Adapter<ScrorematchAdapter.MyHolder> implements Filterable {

    public interface MatchInteface {
        void matchClick(CarromModel carromModel);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_team1, tv_team2, tv_match_date, tv_match_result, team1Score, team2Score;
        LinearLayout fixture_layout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_team1 = itemView.findViewById(R.id.tv_team1);
            tv_team2 = itemView.findViewById(R.id.tv_team2);
            tv_match_date = itemView.findViewById(R.id.tv_match_date);
            tv_match_result = itemView.findViewById(R.id.tv_match_result);
            team1Score = itemView.findViewById(R.id.team1Score);
            team2Score = itemView.findViewById(R.id.team2Score);
            fixture_layout = itemView.findViewById(R.id.fixture_layout);
        }
    }

    public List<CarromModel> list;
    /**
     * After construction this is the same List object as list, because the constructor assigns the
     * reference rather than copying it. The ArrayList created here is replaced.
     */
    List<CarromModel> filterList = new ArrayList<>();
    private Context context;
    private MatchInteface matchInteface;
    /**
     * Created on the first getFilter call and reused afterwards, so later calls get the same
     * instance, bound to the filterList reference held at that moment.
     */
    Carromfilter filter;

    public ScrorematchAdapter(Context context, List<CarromModel> list, MatchInteface matchInteface) {
        this.context = context;
        this.list = list;
        this.matchInteface = matchInteface;
        this.filterList = list;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Carromfilter(this, filterList);
        }
        return filter;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.card_carrom_match_new, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final CarromModel carromModel = list.get(position);
        holder.tv_team1.setText(carromModel.getTeamAName());
        holder.tv_team2.setText(carromModel.getTeamBName());

        // Parses the stored "yyyy-MM-dd HH:mm:ss" string and rebuilds it as "On <weekday>, <day>
        // <month name> <year> <time> ", including the trailing space from the pattern. Weekday and
        // month names follow the device's default locale, since no Locale is given.
        try {
            SimpleDateFormat curFormater1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat curFormater = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss ");
            Date dateObj = curFormater1.parse(carromModel.getMatchDate());
            String mDay = new SimpleDateFormat("EEEE").format(dateObj);
            String dayName = curFormater.format(dateObj);
            holder.tv_match_date.setText("On " + mDay + ", " + dayName);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_match_result.setText(carromModel.getResult());
        holder.team1Score.setText(carromModel.getTeamAScore());
        holder.team2Score.setText(carromModel.getTeamBScores());

        // The listener captures this row's CarromModel, so a tap reports the match that was shown
        // at bind time.
        holder.fixture_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchInteface.matchClick(carromModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }
}
