/*
 * Lists the official scoring entries one per row, showing overs and score, an alternating
 * background, a +1 or -1 badge from the entry's check flag, and an inning header above the opening
 * ball of each inning. Tapping a row passes its position, overs and innings to the
 * VariationInterface given to the constructor, and that listener decides what happens next.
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

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcDatabase.BoxCricketDatabase;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class VariationFragmentAdapter extends RecyclerView.Adapter<VariationFragmentAdapter.VariationFragmentViewHolder> {

    private Context context;
    /**
     * The rows come from officialList, whose size is the item count.
     */
    private ArrayList<AllSportsModel> officialList, individualList;
    /**
     * Receives row taps; the hosting screen supplies it through the constructor.
     */
    private VariationInterface variationInterface;
    private boolean isSameData;
    private BoxCricketDatabase myDB;

    public VariationFragmentAdapter(Context context, ArrayList<AllSportsModel> officialList, ArrayList<AllSportsModel> individualList, VariationInterface variationInterface) {
        this.context = context;
        this.officialList = officialList;
        this.variationInterface = variationInterface;
        this.individualList = individualList;
        myDB = new BoxCricketDatabase(context);
    }

    @NonNull
    @Override
    public VariationFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_variation_fragment, parent, false);
        return new VariationFragmentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VariationFragmentViewHolder holder, final int position) {
        final AllSportsModel model = officialList.get(position);
        String offBattingName = model.getBattingTeamName();
        final String offInnings = model.getInnings();
        final String offOvers = model.getOvers();
        String offBallType = model.getBallType();
        String offRuns = model.getRuns();
        // The dot in the score becomes a slash, so "32.1" shows as "32/1".
        String offScores = model.getScore().replace(".", "/");
        String offStriker = model.getStrikerName();
        String offNonStriker = model.getNonStrikerName();
        String offBowler = model.getBowlerName();
        String offExtras = model.getExtras();
        String offWicketOption = model.getWicketOption();
        String offWicketText = model.getWicketText();

        // Even positions get colorNotify and odd ones colorWhiteLight3, so rows alternate.
        // Positions are never negative, so one of the two branches always runs.
        if (position % 2 == 0) {
            holder.linear_parent.setBackgroundColor(context.getResources().getColor(R.color.colorNotify));
        } else if (position % 2 == 1) {
            holder.linear_parent.setBackgroundColor(context.getResources().getColor(R.color.colorWhiteLight3));
        }

        // A check value of 1 shows a green +1 badge; any other value, including 0, shows a red -1.
        if (model.getCheck() == 1) {
            holder.tv_complaints.setBackground(context.getResources().getDrawable(R.drawable.circular_button_green));
            holder.tv_complaints.setText("+1");
        } else {
            holder.tv_complaints.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
            holder.tv_complaints.setText("-1");
        }

        // Show an inning header on the first ball of each inning
        if (offOvers.contains("0.1") || offOvers.contains("0.0")) {
            // The header needs an opening-ball overs value and a logic flag of 1. Innings other
            // than "1" or "2" hide it even then.
            if (offInnings.equalsIgnoreCase("1") && model.getLogic() == 1) {
                holder.rl_inning.setVisibility(View.VISIBLE);
                // The height is set in pixels on the existing layout params: 60 for the
                // first-inning header and 80 for the second.
                holder.rl_inning.getLayoutParams().height = 60;
                holder.tv_inning.setText("1st Inning: " + offBattingName);
            } else if (offInnings.equalsIgnoreCase("2") && model.getLogic() == 1) {
                holder.rl_inning.setVisibility(View.VISIBLE);
                holder.rl_inning.getLayoutParams().height = 80;
                holder.tv_inning.setText("2nd Inning: " + offBattingName);
            } else {
                // Every other case hides the header explicitly because holders are recycled, and a
                // header shown for an earlier row would otherwise stay visible.
                holder.rl_inning.setVisibility(View.GONE);
            }
        } else {
            holder.rl_inning.setVisibility(View.GONE);
        }

        holder.tv_overs.setText(offOvers);
        holder.tv_score.setText(offScores);

        holder.linear_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument joins overs and innings with a dash, so overs "2.3" in
                // inning "1" gives "2.3-1".
                variationInterface.variationClick(position, offOvers + "-" + offInnings, offOvers, offInnings);
            }
        });
    }

    @Override
    public int getItemCount() {
        return officialList.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets their values.
     */
    class VariationFragmentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_overs, tv_score, tv_complaints, tv_inning;
        LinearLayout linear_parent;
        RelativeLayout rl_inning;

        VariationFragmentViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_overs = itemView.findViewById(R.id.tv_overs_balls);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_complaints = itemView.findViewById(R.id.tv_complaints);
            linear_parent = itemView.findViewById(R.id.linear_parent);
            rl_inning = itemView.findViewById(R.id.rl_inning);
            tv_inning = itemView.findViewById(R.id.tv_inning);
        }
    }

    /**
     * Implemented by the screen that owns the list, to react to a tapped row with its position and
     * its over and inning values.
     */
    public interface VariationInterface {
        void variationClick(int position, String overPosition, String offOvers, String offInnings);
    }
}
