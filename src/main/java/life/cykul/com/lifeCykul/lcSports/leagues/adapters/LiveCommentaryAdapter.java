/*
 * Binds a list of AllSportsModel entries into ball-by-ball cricket commentary rows inflated from
 * live_scorecard. Each row shows the ball number, the commentary text, a one-based over number and
 * the batting team. A summary header with the current score, both batsmen and the bowler appears
 * only for entries flagged by isIsshow, and an innings-complete banner appears only for entries
 * with isInningComplete. A coloured badge marks wickets, fours and sixes. The adapter reads the
 * caller's list by reference, so the caller must notify it after changing that list.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class LiveCommentaryAdapter extends RecyclerView.Adapter<LiveCommentaryAdapter.Myholder> {

    String runs = "";
    private ArrayList<AllSportsModel> arrayList;
    private Context context;

    public LiveCommentaryAdapter(Context context, ArrayList<AllSportsModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while still using
        // the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.live_scorecard, viewGroup, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, int i) {

        AllSportsModel allSportsModel = arrayList.get(i);
        String balls = allSportsModel.getOvers();
        myholder.ball_no.setText(balls);
        myholder.commentary.setText(allSportsModel.getCommentry());
        // getOvers must hold a number such as "12.4", since Double.parseDouble throws
        // NumberFormatException on any other text.
        String overs = allSportsModel.getOvers().trim();

        runs = runs + allSportsModel.getRuns().trim();
        double x = Double.parseDouble(overs);
        // Casting truncates the completed overs and adding one gives the over in progress: "12.4"
        // parses to 12.4, truncates to 12 and shows 13, and "0.1" shows 1.
        int ov = (int) x + 1;
        myholder.over.setText(ov + "");
        myholder.team_name.setText(allSportsModel.getBattingTeamName().trim());

        // Both branches set visibility because holders are recycled; without the else, a banner
        // from an earlier row would stay visible on a reused view.
        if (allSportsModel.isInningComplete()) {
            myholder.inncompltlayout.setVisibility(View.VISIBLE);
            myholder.tmname_inn.setText(allSportsModel.getBattingTeamName());
        } else {
            myholder.inncompltlayout.setVisibility(View.GONE);
        }

        if (allSportsModel.isIsshow()) {
            Log.d("currentScore", allSportsModel.getCurrentScore());
            // The score text has a dot where a slash is shown, so "120.3" is displayed as "120/3".
            String currentscore = allSportsModel.getCurrentScore().replace(".", "/");
            myholder.team_score.setText(currentscore);
            myholder.tv_striker.setText(allSportsModel.getStrikerName());
            myholder.tv_nonstriker.setText(allSportsModel.getNonStrikerName());
            myholder.tv_bowler.setText(allSportsModel.getBowlerName());
            // Batsman figures are shown as runs followed by balls in brackets, for example 34(21).
            myholder.tv_striker_score.setText(allSportsModel.getStrikerRun() + "(" + allSportsModel.getStrikerBall() + ")");
            myholder.tv_nonstriker_score.setText(allSportsModel.getNonstrikerRun() + "(" + allSportsModel.getNonstrikerBall() + ")");
            myholder.tv_bowler_score.setText(allSportsModel.getBowlerData());
            myholder.over_totalrun.setText(allSportsModel.getShowrun());
            myholder.header.setVisibility(View.VISIBLE);
        } else {
            myholder.header.setVisibility(View.GONE);
        }

        //////////// for runs update ////////
        if (allSportsModel.getWicketOption().equalsIgnoreCase("1")) {
            myholder.sptype.setVisibility(View.VISIBLE);
            myholder.sptype.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
            myholder.sptext.setText("W");
        } else if (allSportsModel.getRuns().trim().equalsIgnoreCase("4")) {
            myholder.sptype.setVisibility(View.VISIBLE);
            myholder.sptype.setBackground(context.getResources().getDrawable(R.drawable.circular_button_blue));
            myholder.sptext.setText("4");
        } else if (allSportsModel.getRuns().trim().equalsIgnoreCase("6")) {
            myholder.sptype.setVisibility(View.VISIBLE);
            myholder.sptype.setBackground(context.getResources().getDrawable(R.drawable.circular_button_violet));
            myholder.sptext.setText("6");
        } else {
            // Every other ball hides the badge, which also clears a badge left on a recycled
            // holder.
            myholder.sptype.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that each bind only sets text and
     * visibility.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        TextView ball_no, commentary, over, team_name, team_score, tmname_inn, tv_striker, tv_nonstriker, tv_bowler, tv_striker_score, tv_nonstriker_score, tv_bowler_score, over_totalrun, sptext;
        LinearLayout header, inncompltlayout;
        RelativeLayout sptype;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            ball_no = itemView.findViewById(R.id.ball_no);
            commentary = itemView.findViewById(R.id.commentary);
            header = itemView.findViewById(R.id.header);
            over = itemView.findViewById(R.id.over);
            team_name = itemView.findViewById(R.id.team_name);
            team_score = itemView.findViewById(R.id.team_score);
            tv_striker = itemView.findViewById(R.id.tv_striker);
            tv_nonstriker = itemView.findViewById(R.id.tv_nonstriker);
            tv_bowler = itemView.findViewById(R.id.tv_bowler);
            tv_striker_score = itemView.findViewById(R.id.tv_striker_score);
            tv_nonstriker_score = itemView.findViewById(R.id.tv_nonstriker_score);
            tv_bowler_score = itemView.findViewById(R.id.tv_bowler_score);
            over_totalrun = itemView.findViewById(R.id.over_totalrun);
            inncompltlayout = itemView.findViewById(R.id.inncompltlayout);
            tmname_inn = itemView.findViewById(R.id.tmname_inn);
            sptext = itemView.findViewById(R.id.sptext);
            sptype = itemView.findViewById(R.id.sptype);
        }
    }
}
