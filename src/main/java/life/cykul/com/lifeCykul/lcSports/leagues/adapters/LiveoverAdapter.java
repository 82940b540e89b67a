/*
 * Renders one card per over from a list of AllSportsModel entries, inflated from card_liveover.
 * Every card shows a one-based over number and, when isInningComplete is set, an innings-complete
 * banner. Entries flagged by isIsshow also show the score, the description and a row of small
 * coloured circles built in code, one for each ball-by-ball entry. Unflagged entries hide that
 * main block.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.views.CustomBoldTextView;

public class LiveoverAdapter extends RecyclerView.Adapter<LiveoverAdapter.Myholder> {

    private ArrayList<AllSportsModel> arrayList;
    private Context context;

    public LiveoverAdapter(Context context, ArrayList<AllSportsModel> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.card_liveover, viewGroup, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, int i) {

        AllSportsModel allSportsModel = arrayList.get(i);

        String overs = allSportsModel.getOvers().trim();

        // getOvers must parse as a number or parseDouble throws NumberFormatException.
        double x = Double.parseDouble(overs);
        // Truncating and adding one turns completed overs into the current over: "3.6" becomes 3
        // and shows 4.
        int ov = (int) x + 1;


        myholder.over.setText(ov + "");

        if (allSportsModel.isInningComplete()) {
            myholder.inncompltlayout.setVisibility(View.VISIBLE);
            myholder.tmname_inn.setText(allSportsModel.getBattingTeamName());
        } else {
            myholder.inncompltlayout.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because holders are recycled, so a hidden block
        // cannot stay visible from an earlier bind.
        if (allSportsModel.isIsshow()) {
            myholder.mainlayout.setVisibility(View.VISIBLE);
            myholder.totalrun.setText(allSportsModel.getCurrentScore().trim());
            Log.d("currentScore_data", "sun" + allSportsModel.isIsshow() + "," + (allSportsModel.getCurrentScore()));
            myholder.descrip.setText(allSportsModel.getCommentry().trim());
            ArrayList<String> arrayList = allSportsModel.getDescBallbyBall();
            // The ball row is cleared before it is filled because holders are reused; without
            // this, circles from a previously bound over would pile up ahead of this over's balls.
            myholder.ballbyball.removeAllViews();
            for (int k = 0; k < arrayList.size(); k++) {

                String str = arrayList.get(k).trim();
                LinearLayout linearLayout = new LinearLayout(context);
                // Each circle is 46 by 46 with 10 on each side, in raw pixels, because
                // LinearLayout.LayoutParams and setMargins take pixels rather than dp.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(46, 46);
                layoutParams.setMargins(10, 0, 10, 0);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                // Order matters. Text containing NB or WD turns green, exactly "4" turns blue and
                // exactly "6" turns violet. Any other text containing W, such as "W", turns red,
                // and everything else, such as "1" or "0", is dark.
                if (str.contains("NB") || str.contains("WD")) {
                    linearLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_button_green));
                } else if (str.equalsIgnoreCase("4")) {
                    linearLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_button_blue));
                } else if (str.equalsIgnoreCase("6")) {
                    linearLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_button_violet));
                } else if (str.contains("W") && !str.equalsIgnoreCase("WD")) {
                    linearLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
                } else {
                    linearLayout.setBackground(context.getResources().getDrawable(R.drawable.circular_button_dark));
                }

                CustomBoldTextView textView = new CustomBoldTextView(context);
                textView.setText(str);
                textView.setTextColor(Color.WHITE);
                // setTextSize defaults to scaled pixels, so this is 7sp, small enough to fit
                // inside the circle.
                textView.setTextSize(7);
                textView.setPadding(2, 2, 2, 2);
                linearLayout.addView(textView);
                myholder.ballbyball.addView(linearLayout);

            }

        } else {
            myholder.mainlayout.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the card's views, found once per inflated card.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        TextView over, totalrun, descrip, tmname_inn;
        LinearLayout ballbyball, mainlayout, inncompltlayout;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            over = itemView.findViewById(R.id.over);
            descrip = itemView.findViewById(R.id.descrip);
            totalrun = itemView.findViewById(R.id.totalrun);
            mainlayout = itemView.findViewById(R.id.mainlayout);
            ballbyball = itemView.findViewById(R.id.ballbyball);
            inncompltlayout = itemView.findViewById(R.id.inncompltlayout);
            tmname_inn = itemView.findViewById(R.id.tmname_inn);
        }
    }
}
