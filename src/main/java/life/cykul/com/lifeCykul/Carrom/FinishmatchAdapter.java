/*
 * Shows finished carrom matches, one card per CarromModel, with both players' names, scores and
 * avatars, the result, the match type and a formatted match time. Avatars load through Glide with
 * a shared placeholder and error option set, and an empty profile string falls back to the
 * placeholder drawable. The match date is parsed with a fixed timestamp pattern and shown as the
 * time above the day and month. A null list yields zero items.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

public class FinishmatchAdapter extends RecyclerView.Adapter<FinishmatchAdapter.MyHolder> {

private Context context;
public List<CarromModel> list;
/**
 * Parses the incoming timestamp; sd1 and sd2 then render the parsed Date as day with abbreviated
 * month and as 12-hour time with an AM/PM marker. All three use the default locale and time zone
 * and are reused across binds.
 */
SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
SimpleDateFormat sd1 = new SimpleDateFormat("dd MMM");
SimpleDateFormat sd2 = new SimpleDateFormat("hh:mm aa");
/**
 * Set as the default options so both remote avatars show the placeholder while loading and when a
 * load fails.
 */
RequestOptions requestOptions = new RequestOptions()
        .error(R.drawable.placeholder)
        .placeholder(R.drawable.placeholder);


public FinishmatchAdapter(Context context, List<CarromModel> list) {
        this.context = context;
        this.list = list;
        }

@NonNull
@Override
public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_carrom_finishedmatch, parent, false);
        return new MyHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull MyHolder holder, int position) {
final CarromModel model = list.get(position);

        holder.tv_player1name.setText(model.getTeamAName());
        holder.tv_player2name.setText(model.getTeamBName());

        holder.tv_player1score.setText(model.getTeamAScore());
        holder.tv_player2score.setText(model.getTeamBScores());

        holder.tv_result.setText(model.getResult());
        holder.tv_round.setText(model.getMatch_type());

    // Profiles are trimmed before the emptiness check, so a whitespace-only URL counts as empty;
    // getP1profile and getP2profile must not return null.
    String p1Profile = model.getP1profile().trim();
    String p2Profile = model.getP2profile().trim();


    if( !p1Profile.isEmpty() ) {
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(p1Profile).into(holder.iv_player1);

    } else {
        // Clearing cancels any load still pending from this recycled holder's previous item, which
        // could otherwise finish later and replace the placeholder set on the next line.
        Glide.with(context).clear(holder.iv_player1);
        holder.iv_player1.setImageResource(R.drawable.placeholder);
    }

    if( !p2Profile.isEmpty() ){
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(p2Profile).into(holder.iv_player2);
    } else {
        Glide.with(context).clear(holder.iv_player2);
        holder.iv_player2.setImageResource(R.drawable.placeholder);
    }


    // Trimmed so surrounding spaces neither defeat the emptiness check nor make parsing against
    // the pattern fail.
    String matchDate = model.getMatchDate().trim();

    // An empty date leaves tv_matchdate blank. A string that fails to parse is only logged, so
    // the text also stays blank.
    holder.tv_matchdate.setText("");
    if( !matchDate.isEmpty() ) {

        Date date = null;
        try {
            date = format.parse(matchDate);
            // The time goes on the first line and the day with abbreviated month on the second, so
            // a value whose time part is 18:30:00 shows 06:30 PM above the day.
            holder.tv_matchdate.setText(sd2.format(date)+"\n"+sd1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


}

    @Override
    public int getItemCount() {
        return list!=null ? list.size(): 0;
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_player1,iv_player2;
        TextView tv_player1name,tv_player2name, tv_round, tv_matchdate,
                tv_player1score, tv_player2score, tv_result;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_player1 = itemView.findViewById(R.id.iv_player1);
            iv_player2 = itemView.findViewById(R.id.iv_player2);

            tv_player1name = itemView.findViewById(R.id.tv_player1name);
            tv_player2name = itemView.findViewById(R.id.tv_player2name);
            tv_round = itemView.findViewById(R.id.tv_round);
            tv_matchdate = itemView.findViewById(R.id.tv_matchdate);
            tv_player1score = itemView.findViewById(R.id.tv_player1score);
            tv_player2score = itemView.findViewById(R.id.tv_player2score);
            tv_result = itemView.findViewById(R.id.tv_result);

        }
    }
}
