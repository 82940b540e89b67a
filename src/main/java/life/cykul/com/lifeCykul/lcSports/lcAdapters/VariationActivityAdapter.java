/*
 * Builds a fixed eleven-row table that compares one cricket scoring entry from the official list
 * with the matching entry from the individual list. Each bind takes element 0 of both lists and
 * reads all their fields. It then fills the row for its position with a field label, the official
 * value and the individual value. The individual value is drawn gray when it matches the official
 * one ignoring case, and red and bold when it differs.
 */
package life.cykul.com.lifeCykul.lcSports.lcAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class VariationActivityAdapter extends RecyclerView.Adapter<VariationActivityAdapter.VariationActivityViewHolder> {

    /**
     * Only element 0 of each list is read. Both lists must hold at least one entry, or get(0)
     * throws IndexOutOfBoundsException on the first bind.
     */
    private Context context;
    private ArrayList<AllSportsModel> officialList, individualList;


    /**
     * Keeps the lists as given, with no copy, so later changes to them show on the next bind.
     */
    public VariationActivityAdapter(Context context, ArrayList<AllSportsModel> officialList, ArrayList<AllSportsModel> individualList) {
        this.context = context;
        this.officialList = officialList;
        this.individualList = individualList;
    }


    @NonNull
    @Override
    public VariationActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; onBindViewHolder alone decides what each of the eleven
        // rows shows.
        View view = LayoutInflater.from(context).inflate(R.layout.row_variation_activity, parent, false);
        return new VariationActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VariationActivityViewHolder holder, int position) {
        // Both models are read in full on every bind, whichever row is being filled. Only the pair
        // of values for this position is then used.
        AllSportsModel model = officialList.get(0);
        String offBattingName = model.getBattingTeamName();
        String offInnings = model.getInnings();
        String offOvers = model.getOvers();
        String offBallType = model.getBallType();
        String offRuns = model.getRuns();
        // The score's dot becomes a slash, so "45.2" is shown as "45/2".
        String offScores = model.getScore().replace(".", "/");
        String offStriker = model.getStrikerName();
        String offNonStriker = model.getNonStrikerName();
        String offBowler = model.getBowlerName();
        String offExtras = model.getExtras();
        String offWicketOption = model.getWicketOption();
        String offWicketText = model.getWicketText();

        // The same variable is reused for the individual entry, so every official value must be
        // copied out above before this reassignment.
        model = individualList.get(0);
        String indBattingName = model.getBattingTeamName();
        String indInnings = model.getInnings();
        String indOvers = model.getOvers();
        String indBallType = model.getBallType();
        String indRuns = model.getRuns();
        // The individual score gets the same dot-to-slash change, so the two sides are compared in
        // the same form.
        String indScores = model.getScore().replace(".", "/");
        String indStriker = model.getStrikerName();
        String indNonStriker = model.getNonStrikerName();
        String indBowler = model.getBowlerName();
        String indExtras = model.getExtras();
        String indWicketOption = model.getWicketOption();
        String indWicketText = model.getWicketText();

        // The row order is fixed: 0 batting team, 1 striker, 2 non striker, 3 bowler, 4 runs, 5
        // ball type, 6 total score, 7 wicket flag, 8 wicket type, 9 extras, 10 inning. The count
        // of 11 in getItemCount must match the last index here.
        if (position == 0) {
            holder.tv_official.setText(offBattingName);
            holder.tv_individual.setText(indBattingName);
            holder.tv_fields.setText("Batting Team");
            // equalsIgnoreCase makes "Team A" and "team a" count as a match. A null official value
            // throws here, while a null individual value just compares unequal and is shown red.
            if (offBattingName.equalsIgnoreCase(indBattingName)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 1) {
            // Striker names are compared the same way as the team name, so a difference in case
            // alone is not flagged.
            holder.tv_official.setText(offStriker);
            holder.tv_individual.setText(indStriker);
            holder.tv_fields.setText("Striker");
            if (offStriker.equalsIgnoreCase(indStriker)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 2) {
            holder.tv_official.setText(offNonStriker);
            holder.tv_individual.setText(indNonStriker);
            holder.tv_fields.setText("Non Striker");
            if (offNonStriker.equalsIgnoreCase(indNonStriker)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 3) {
            // Bowler names follow the same case-insensitive rule; any other spelling difference
            // turns the individual name red.
            holder.tv_official.setText(offBowler);
            holder.tv_individual.setText(indBowler);
            holder.tv_fields.setText("Bowler");
            if (offBowler.equalsIgnoreCase(indBowler)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 4) {
            // Runs are compared as text, not numbers, so "4" and "04" count as different.
            holder.tv_official.setText(offRuns);
            holder.tv_individual.setText(indRuns);
            holder.tv_fields.setText("Runs");
            if (offRuns.equalsIgnoreCase(indRuns)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 5) {
            // The ball type is compared as text too, so its stored spelling must match on both
            // sides apart from case.
            holder.tv_official.setText(offBallType);
            holder.tv_individual.setText(indBallType);
            holder.tv_fields.setText("Ball Type");
            if (offBallType.equalsIgnoreCase(indBallType)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 6) {
            // Both scores already have the slash form here. A pair like "45/2" and "45/3" is
            // marked red.
            holder.tv_official.setText(offScores);
            holder.tv_individual.setText(indScores);
            holder.tv_fields.setText("Total Score");
            if (offScores.equalsIgnoreCase(indScores)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 7) {
            // Shows each entry's raw wicket option text under the label Wicket (Y/N).
            holder.tv_official.setText(offWicketOption);
            holder.tv_individual.setText(indWicketOption);
            holder.tv_fields.setText("Wicket (Y/N)");
            if (offWicketOption.equalsIgnoreCase(indWicketOption)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 8) {
            // The wicket type text is compared ignoring case, like every other field.
            holder.tv_official.setText(offWicketText);
            holder.tv_individual.setText(indWicketText);
            holder.tv_fields.setText("Wicket Type");
            if (offWicketText.equalsIgnoreCase(indWicketText)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 9) {
            // Extras are compared as stored strings, so equal amounts written differently still
            // show as a mismatch.
            holder.tv_official.setText(offExtras);
            holder.tv_individual.setText(indExtras);
            holder.tv_fields.setText("Extras");
            if (offExtras.equalsIgnoreCase(indExtras)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        } else if (position == 10) {
            // Innings are compared as strings, so "1" against "2" marks the individual value red.
            holder.tv_official.setText(offInnings);
            holder.tv_individual.setText(indInnings);
            holder.tv_fields.setText("Inning");
            if (offInnings.equalsIgnoreCase(indInnings)) {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.tv_individual.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_individual.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed rather than taken from either list. Adding a row means adding a
        // branch above and raising this number.
        return 11;
    }

    /**
     * Holds the three text cells of row_variation_activity for one row.
     */
    public class VariationActivityViewHolder extends RecyclerView.ViewHolder {

        /**
         * tv_fields holds the label, tv_official the official value, and tv_individual the value
         * that gets the gray or red styling.
         */
        TextView tv_official, tv_individual, tv_fields;

        /**
         * Looks the cells up once per holder, so binding only sets text and colors.
         */
        public VariationActivityViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_official = itemView.findViewById(R.id.tv_official);
            tv_individual = itemView.findViewById(R.id.tv_individual);
            tv_fields = itemView.findViewById(R.id.tv_fields);
        }
    }
}
