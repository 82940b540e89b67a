/*
 * Renders one row per delivery of a live ball-by-ball score feed from AllSportsModel items. Each
 * bind first resets the row's colours and labels. It then applies the following in order, each
 * step able to overwrite the one before: a boundary label for 4 or 6 runs, a badge for the
 * delivery category, and a wicket marker. It also decides whether to show an innings header and a
 * player bar. The adapter shares state across binds through the teamid list and the "strikerName"
 * and "nonStrikerName" preferences, which are written on every bind.
 */
package life.cykul.com.lifeCykul.lcSports.lcAdapters;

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

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class LiveScoreAdapter extends RecyclerView.Adapter<LiveScoreAdapter.ScoreViewHolder> {

    private Context context;
    private ArrayList<AllSportsModel> arrayList;
    boolean barvisible;
    boolean barvisible1;
    boolean barvisible2;
    int mnk = 0;
    /**
     * Gets the batting team name appended each time a row that starts an over is bound; binds
     * repeat on scrolling, so the same name can be added more than once.
     */
    ArrayList<String> teamid = new ArrayList<>();

    public LiveScoreAdapter(Context context, ArrayList<AllSportsModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_score, parent, false);
        return new ScoreViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ScoreViewHolder holder, int position) {
        AllSportsModel model = arrayList.get(position);
        //---Api Fields---
        String battingTeamName = model.getBattingTeamName();
        String inning = model.getInnings();
        String overs = model.getOvers();
        model.getBallType();
        String delivery = model.getCategory();
        String runsPerBall = model.getRuns();
        // Turns the feed's dotted score into a slash form, e.g. "120.3" becomes "120/3".
        String score = model.getScore().replace(".", "/");
        String strikerName = model.getStrikerName();
        String nonStrikerName = model.getNonStrikerName();
        String bowlerName = model.getBowlerName();
        String extras = model.getExtras();
        String wicketType = model.getWicketOption();
        String wicket = model.getWicketText();

        holder.tv_overs_balls.setText(overs);
        holder.tv_runs_per_ball.setText(runsPerBall);
        holder.tv_score.setText(score);
        // Clears the ball-type label and its background before the branches below, so an ordinary
        // delivery with no boundary, extra or wicket shows an empty label.
        holder.tv_ball_type.setText("");
        holder.tv_ball_type.setBackgroundResource(0);

        // Restores the player bar's default colours; the check == 0 branch further down switches
        // them to a white background with black text.
        holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.color7));
        holder.tv_striker_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
        holder.tv_non_striker_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // Alternates row backgrounds by position: even rows get colorNotify and odd rows
        // colorWhiteLight3, so position 3 is colorWhiteLight3.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorNotify));
        } else {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhiteLight3));
        }
         // Runs are compared as strings, so only exactly "4" or "6" produce a boundary label, e.g.
         // "Four" followed by spaces and 4.
         if (runsPerBall.equalsIgnoreCase("4")) {
            holder.tv_ball_type.setText("Four         " + runsPerBall);
            holder.tv_ball_type.setBackground(context.getResources().getDrawable(R.drawable.ball_type_bg));
            holder.tv_ball_type.setTextSize(13f);
        } else if (runsPerBall.equalsIgnoreCase("6")) {
            holder.tv_ball_type.setText("Six            " + runsPerBall);
            holder.tv_ball_type.setBackground(context.getResources().getDrawable(R.drawable.ball_type_bg));
            holder.tv_ball_type.setTextSize(13f);

        }

        // The delivery category picks the badge. WD and NB replace any boundary label with the
        // category plus extras, e.g. category "NB" with extras "1" shows "NB" then spaces then
        // "1". Cancelled only changes the background. Any other category gets a green badge
        // showing the runs.
        if (delivery.equalsIgnoreCase("WD")) {
            holder.tv_special_delivery.setBackground(context.getResources().getDrawable(R.drawable.circular_button_dark));
            holder.tv_special_delivery.setText(delivery);
            holder.tv_ball_type.setTextSize(13f);
            holder.tv_ball_type.setText(delivery + "           " + extras);
            holder.tv_ball_type.setBackground(context.getResources().getDrawable(R.drawable.ball_type_bg));
        } else if (delivery.equalsIgnoreCase("NB")) {
            holder.tv_special_delivery.setBackground(context.getResources().getDrawable(R.drawable.circular_button_black));
            holder.tv_special_delivery.setText(delivery);
            holder.tv_ball_type.setText(delivery + "             " + extras);
            holder.tv_ball_type.setTextSize(13f);
            holder.tv_ball_type.setBackground(context.getResources().getDrawable(R.drawable.ball_type_bg));
        } else if (delivery.equalsIgnoreCase("Cancelled")) {
            holder.tv_special_delivery.setBackground(context.getResources().getDrawable(R.drawable.circular_button_white));
        } else {
            holder.tv_special_delivery.setBackground(context.getResources().getDrawable(R.drawable.circular_button_green));
            holder.tv_special_delivery.setText(runsPerBall);
        }

        // Runs after the category step, so a wicket (option "1") always ends with a red "W" badge
        // and the wicket text as the label. The label keeps whatever background the earlier steps
        // set.
        if (wicketType.equalsIgnoreCase("1")) {
            holder.tv_special_delivery.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
            holder.tv_special_delivery.setText("W");
            holder.tv_ball_type.setText(wicket);
            holder.tv_ball_type.setTextSize(13f);
        }


        // Shows the innings header only for rows with logic 1 whose overs text contains "0.1" or
        // "0.0" in innings "1" or "2". The test uses contains, so "10.1" also matches "0.1".
        if ((overs.contains("0.1") || overs.contains("0.0")) && inning.equalsIgnoreCase("1") && (model.getLogic() == 1)) {
            holder.rl_inning.setVisibility(View.VISIBLE);
            holder.tv_inning.setText(battingTeamName);
        } else if ((overs.contains("0.1") || overs.contains("0.0")) && inning.equalsIgnoreCase("2") && (model.getLogic() == 1)) {
            holder.rl_inning.setVisibility(View.VISIBLE);
            // The second-innings header height is set in raw pixels through its layout params.
            holder.rl_inning.getLayoutParams().height = 80;
            holder.tv_inning.setText(battingTeamName);
        } else {
            holder.rl_inning.setVisibility(View.GONE);
        }


        // A row whose overs text contains ".1" or ".0" with logic 1 marks the start of an over, so
        // it shows the full bar with bowler, striker and non-striker.
        if ((overs.contains(".1") || overs.contains(".0")) && model.getLogic() == 1) {
            barvisible = true;
            teamid.add(battingTeamName);
            if (barvisible) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.tv_bowler_name.setText(bowlerName);
                holder.tv_striker_name.setText(strikerName);
                holder.tv_non_striker_name.setText(nonStrikerName);
                holder.tv_bowler_name.setVisibility(View.VISIBLE);
                holder.text_view.setVisibility(View.VISIBLE);
            }
        } else {
            holder.relativeLayout.setVisibility(View.GONE);
            holder.tv_bowler_name.setVisibility(View.VISIBLE);
            holder.text_view.setVisibility(View.VISIBLE);

            // For other rows past the first, check == 0 shows a compact white bar with only the
            // two batters and hides the bowler. Any other check value hides the bar. Position 0 in
            // this branch always keeps it hidden.
            if (position > 0) {
                PrefController.loadPreferences("strikerName", "", context);
                PrefController.loadPreferences("nonStrikerName", "", context);

                if (model.getCheck() == 0) {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.tv_striker_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    holder.tv_non_striker_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    holder.tv_striker_name.setText(strikerName);
                    holder.tv_non_striker_name.setText(nonStrikerName);
                    holder.tv_bowler_name.setVisibility(View.GONE);
                    holder.text_view.setVisibility(View.GONE);
                } else {
                    holder.relativeLayout.setVisibility(View.GONE);
                }
            }
        }


        // Saved on every bind, so the stored names belong to whichever row was bound last, which
        // follows scrolling rather than list order.
        PrefController.savePrefs("strikerName", strikerName, context);
        PrefController.savePrefs("nonStrikerName", nonStrikerName, context);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ScoreViewHolder extends RecyclerView.ViewHolder {
        TextView tv_overs_balls, tv_special_delivery, tv_ball_type, tv_runs_per_ball, tv_score, tv_bowler_name, tv_striker_name, tv_non_striker_name;
        RelativeLayout relativeLayout, rl_inning;
        LinearLayout linearLayout;
        TextView text_view, tv_inning;

        ScoreViewHolder(View itemView) {
            super(itemView);
            tv_overs_balls = itemView.findViewById(R.id.tv_overs_balls);
            tv_special_delivery = itemView.findViewById(R.id.tv_special_delivery);
            tv_ball_type = itemView.findViewById(R.id.tv_ball_type);
            tv_runs_per_ball = itemView.findViewById(R.id.tv_runs_per_ball);
            tv_score = itemView.findViewById(R.id.tv_score);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            tv_bowler_name = itemView.findViewById(R.id.tv_bowler_name);
            tv_striker_name = itemView.findViewById(R.id.tv_striker_name);
            tv_non_striker_name = itemView.findViewById(R.id.tv_non_striker_name);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            text_view = itemView.findViewById(R.id.text_view);
            rl_inning = itemView.findViewById(R.id.rl_inning);
            tv_inning = itemView.findViewById(R.id.tv_inning);
        }
    }
}
