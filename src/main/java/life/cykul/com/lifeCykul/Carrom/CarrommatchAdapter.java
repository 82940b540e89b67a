/*
 * Binds carrom match rows into cb_matchresult cards for a RecyclerView. Each row shows both
 * players' photos or a default icon, their names and the match time in a readable form. The
 * signed-in rider's name is replaced by "You" and other names are cut to their first word. The
 * fromscreen value decides the rest: "Results" shows the stored result and round, while any other
 * value starts a per-row countdown to the match time and colours the score texts. Filtering is
 * handed to a ChessResultFilter built on first use over the same list, and static helpers shift a
 * timestamp string by a number of minutes.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import life.cykul.com.lifeCykul.Chess.ChessResultFilter;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

/**
 * Filterable so a search can narrow the rows through the filter returned by getFilter.
 */
public class CarrommatchAdapter extends RecyclerView.Adapter<CarrommatchAdapter.MyHolder> implements  Filterable{
    RequestOptions requestOptions = new RequestOptions().error(R.drawable.placeholder);
    public ResultClick matchInteface;
    CountDownTimer timer;
    /**
     * Compared case-insensitively with "Results" in onBindViewHolder; any other value selects the
     * countdown layout.
     */
    String fromscreen;
    /**
     * Created lazily by getFilter and reused afterwards, so every caller shares one filter over
     * the list given at construction.
     */
    ChessResultFilter chessResultFilter;

    public CarrommatchAdapter(Context context, List<CarromModel> list, ResultClick matchInteface, String fromscreen) {
        this.context = context;
        this.list = list;
        this.matchInteface = matchInteface;
        this.fromscreen = fromscreen;
    }

    private Context context;
    /**
     * Public and read directly on each bind and in getItemCount; getFilter passes this same list
     * reference to the filter.
     */
    public List<CarromModel> list;

    @Override
    public Filter getFilter() {
        if ( chessResultFilter == null) {
            chessResultFilter = new ChessResultFilter( this,list);
        }

        return  chessResultFilter;
    }

    @NonNull
    @Override
    public CarrommatchAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cb_matchresult, parent, false);
        return new CarrommatchAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        final CarromModel chessModel=list.get(position);

        // A null or blank profile URL falls back to the ic_user icon; setting the icon explicitly
        // also replaces an image left from a recycled row.
        if (chessModel.getP1profile()!=null){
            if (!chessModel.getP1profile().trim().isEmpty()){
                Glide.with(context).load(chessModel.getP1profile()).apply(ProfileOptionglide.profile_myOptions).into(holder.iv_player1);
            }else {
                holder.iv_player1.setImageResource(R.drawable.ic_user);
            }
        }else {
            holder.iv_player1.setImageResource(R.drawable.ic_user);
        }

        if (chessModel.getP2profile()!=null){
            if (!chessModel.getP2profile().trim().isEmpty()){
                Glide.with(context).load(chessModel.getP2profile()).apply(ProfileOptionglide.profile_myOptions).into(holder.iv_player2);
            }else {
                holder.iv_player2.setImageResource(R.drawable.ic_user);
            }
        } else {
            holder.iv_player2.setImageResource(R.drawable.ic_user);
        }

        String[] parts = null;
        // The rider ID is read from preferences on every bind. When it matches team A the left
        // name becomes You, when it matches team B the right one does, and otherwise both names
        // are shown. Team A is tested first, so if both IDs match only the left side shows You.
        if (chessModel.getTeam_A_ID().equals(PrefController.loadPreferences("riderID", "", context))) {
            holder.tv_player1name.setText("You");
            String teamBName = chessModel.getTeamBName();
            // Only the text before the first space is shown, so "First Last" displays as "First".
            if (teamBName.contains(" ")) {
                parts = teamBName.split(" ");
                holder.tv_player2name.setText(parts[0]);
            } else {
                holder.tv_player2name.setText(teamBName);
            }
        } else if (chessModel.getTeam_B_ID().equals(PrefController.loadPreferences("riderID", "", context))) {
            holder.tv_player2name.setText("You");
            String teamAName = chessModel.getTeamAName();
            if (teamAName.contains(" ")) {
                parts = teamAName.split(" ");
                holder.tv_player1name.setText(parts[0]);
            } else {
                holder.tv_player1name.setText(teamAName);
            }
        } else {
            String teamAName = chessModel.getTeamAName();
            if (teamAName.contains(" ")) {
                parts = teamAName.split(" ");
                holder.tv_player1name.setText(parts[0]);
            } else {
                holder.tv_player1name.setText(teamAName);
            }
            String teamBName = chessModel.getTeamBName();
            if (teamBName.contains(" ")) {
                parts = teamBName.split(" ");
                holder.tv_player2name.setText(parts[0]);
            } else {
                holder.tv_player2name.setText(teamBName);
            }
        }

        String dateString = chessModel.getMatchDate();

        Date date = null;
        // Match dates arrive as yyyy-MM-dd HH:mm:ss in 24-hour time and are shown as month name,
        // day and 12-hour time with an AM/PM marker, so an hour of 14 prints as 02 PM.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM dd hh:mm aa");
        try {
            date = sdf1.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("matchdate","======currentData======" +sdf2.format(date));

        holder.tv_matchdate.setText(String.valueOf(sdf2.format(date)));
        if (fromscreen.equalsIgnoreCase("Results")){
            holder.tv_header.setText("");

            // winTeamID must parse as an integer; any value above 0 shows the finished label.
            if (Integer.parseInt(chessModel.getWinTeamID()) > 0){
                holder.tv_finishedtext.setVisibility(View.VISIBLE);
            }else {
                holder.tv_finishedtext.setVisibility(View.GONE);
            }
            holder.tv_result.setVisibility(View.VISIBLE);
            holder.ll_matchtstarts.setVisibility(View.GONE);
            holder.tv_result.setText(chessModel.getResult());
            holder.tv_round.setText(chessModel.getMatch_type());

        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMMM yyyy hh:mm:ss a");

            // Shifts the match time back by the row's beforetime minutes through
            // getTimeBefore10minutes.
            String dateString10MinAgo = getTimeBefore10minutes(chessModel.getMatchDate(),Integer.parseInt(String.valueOf(chessModel.getBeforetime())));
                try {

                    Date dateBefore10;
                    dateBefore10 = sdf.parse(dateString10MinAgo);
                    Date dateCurrent = sdf.parse(chessModel.getMatchDate());

                    Date currentDate =new Date();

                    // Milliseconds from now until the match starts; the value is negative once the
                    // match time has passed.
                    long difference = dateCurrent.getTime() - currentDate.getTime();

                    long days = difference / (24 * 60 * 60 * 1000);



                    // Holders are recycled, so the countdown left from the row this holder showed
                    // before is cancelled; otherwise it would keep writing into tv_timer for the
                    // new row.
                    if (holder.timer!=null){
                        holder.timer.cancel();
                    }

                    // The sign is tested through the text of the number, which is the same test as
                    // difference < 0.
                    if (String.valueOf(difference).contains("-")){
                        holder.tv_timer.setText("Results not found");
                    }

                    // A duration of zero or less makes CountDownTimer call onFinish at once
                    // without ticking, and onFinish is empty, so a past match keeps the Results
                    // not found text.
                    holder.timer = new CountDownTimer(difference, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Splits the remaining time into whole units: 93,784,000 ms is 93,784
                            // s, giving 1 day, (26 % 24) = 2 hours, (1563 % 60) = 3 minutes and 4
                            // seconds.
                            long longDays = (millisUntilFinished / 1000) / 86400;
                            long hours = ((millisUntilFinished / 1000) / 3600) % 24;
                            long minutes = ((millisUntilFinished / 1000) / 60) % 60;
                            long seconds = (millisUntilFinished / 1000) % 60;

                            // Leading zero units are dropped: days only appear when at least one
                            // full day is left, and hours only when days are 0 but hours are not.
                            if (longDays > 0) {
                                String strDays = String.valueOf(longDays);
                                holder.tv_timer.setText(strDays + "day : " + hours + " hour : " + minutes + " mins : " + seconds + " sec");
                            } else if (hours > 0) {
                                holder.tv_timer.setText(hours + " hour : " + minutes + " mins : " + seconds + " sec");
                            } else {
                                holder.tv_timer.setText(minutes + " mins : " + seconds + " sec");
                            }

                        }

                        @Override
                        public void onFinish() {
                        }
                    }.start();


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Scores are only updated when present; a null score leaves the view's visibility and
            // text as they were.
            if (chessModel.getTeamAScore() != null) {
                holder.tv_player1score.setVisibility(View.VISIBLE);
                String matchscore = chessModel.getTeamAScore();
                Spannable spannable = new SpannableString(matchscore);
                // The text from the first '-' to the end is orange; failing that, the text from
                // the first '+' is colorPrimary; failing both, the whole text is black. For "8 +2"
                // the span covers "+2".
                if (matchscore.contains("-")){
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), matchscore.indexOf("-"), matchscore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (matchscore.contains("+")){
                    Log.d("ggggg",matchscore+"/"+matchscore.indexOf("+")+"/"+matchscore.length());
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),  matchscore.indexOf("+"), matchscore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, matchscore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tv_player1score.setText(spannable, TextView.BufferType.SPANNABLE);
            }

            // Same colouring rule as team A's score.
            if (chessModel.getTeamBScores() != null) {
                holder.tv_player2score.setVisibility(View.VISIBLE);

                String matchscore = chessModel.getTeamBScores();
                Spannable spannable = new SpannableString(matchscore);
                if (matchscore.contains("-")){
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), matchscore.indexOf("-"), matchscore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (matchscore.contains("+")){
                    Log.d("ggggg",matchscore+"/"+matchscore.indexOf("+")+"/"+matchscore.length());
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),  matchscore.indexOf("+"), matchscore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, matchscore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tv_player2score.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }


    /**
     * Returns currentTime moved back by time minutes, in the same yyyy-MM-dd HH:mm:ss pattern, or
     * null if the input does not parse. The input is read in the device's default zone and the
     * output written in Asia/Calcutta time, so the text is only shifted by exactly time minutes
     * when the device runs in that zone.
     */
    public static String getTimeBefore10minutes(String currentTime, int time) {
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";

        String timeBefore10mins = "";
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        try {
            Calendar c = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            c.setTime(sdf.parse(currentTime));
            // Calendar carries across hour and day boundaries, so 00:05:00 minus 10 gives 23:55:00
            // of the previous day.
            c.add(Calendar.MINUTE, -time);

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            timeBefore10mins = formatter.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return timeBefore10mins;
    }

    /**
     * Mirror of getTimeBefore10minutes that adds time minutes instead; the zone handling and the
     * null on a parse failure are the same.
     */
    public static String getTimeAfter10minutes(String currentTime, int time) {
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";

        String timeAfter10mins = "";
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        try {
            Calendar c = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            c.setTime(sdf.parse(currentTime));
            c.add(Calendar.MINUTE, time);

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            timeAfter10mins = formatter.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return timeAfter10mins;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's views and its own countdown, so each holder runs at most one timer at a
     * time.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_player1,iv_player2;
        TextView tv_player1name, tv_player2name, tv_timer, tv_matchdate,tv_finishedtext, tv_player1score, tv_player2score,tv_header,tv_round;
        LinearLayout ll_matchtstarts;
        TextView tv_result;
        CountDownTimer timer;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            iv_player1 = itemView.findViewById(R.id.iv_player1);
            iv_player2 = itemView.findViewById(R.id.iv_player2);
            tv_player1name = itemView.findViewById(R.id.tv_player1name);
            tv_player2name = itemView.findViewById(R.id.tv_player2name);
            tv_timer = itemView.findViewById(R.id.tv_timer);
            tv_matchdate = itemView.findViewById(R.id.tv_matchdate);
            tv_finishedtext = itemView.findViewById(R.id.tv_finishedtext);
            tv_header = itemView.findViewById(R.id.tv_header);
            ll_matchtstarts = itemView.findViewById(R.id.ll_matchtstarts);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_round = itemView.findViewById(R.id.tv_round);
            tv_player1score = itemView.findViewById(R.id.tv_player1score);
            tv_player2score = itemView.findViewById(R.id.tv_player2score);

        }
    }



    /**
     * Callback for passing a match's CarromModel to the host; the adapter keeps it in
     * matchInteface.
     */
    public interface ResultClick {
        public void resultClick(CarromModel chessModel);
    }

}
