/*
 * Binds a list of BallCountPojo items to small circular views, one per delivery, each showing the
 * ball's count and its run text. onCreateViewHolder inflates the item layout, and MyHolder looks
 * up its two text views once. onBindViewHolder writes both texts and then picks a background
 * drawable by testing the run text against a fixed series of checks. The list reference passed in
 * is held and read directly, and a null list counts as empty.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.BallCountPojo;

/**
 * Shows the balls of an over as coloured circles.
 */
public class CircularBallAdapter extends RecyclerView.Adapter<CircularBallAdapter.MyHolder> {

    private Context context;
    /**
     * Read at each bind and at each count. It is held as passed, so changes to it appear only when
     * the RecyclerView is told to refresh.
     */
    private List<BallCountPojo> list;

    public CircularBallAdapter(Context context, List<BallCountPojo> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.circular_ball_item_layout, viewGroup, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        BallCountPojo ballObj = list.get(i);

        myHolder.ballCountTv.setText(String.valueOf(ballObj.getBallCount()));
        myHolder.ballTv.setText(ballObj.getRuns());
        // The tests below run in order and the first match wins. Exact tests (equalsIgnoreCase)
        // come first, then substring tests (contains, which is case-sensitive). Combined codes are
        // tested before their parts: "NB+W" also contains "NB", so moving the green test above it
        // would turn "NB+W" green instead of red. Example: "WD+W" fails every exact test, matches
        // contains("WD+W") and turns red. "2WD" reaches the green test through contains("WD"). "5"
        // matches nothing and falls through to blue.
        String runs = ballObj.getRuns();
        Log.d("runsLog", runs);
        /**
         * Blue: 1, 2, 3, 0 and all other plain deliveries
         * Yellow: 4
         * Violet: 6
         * Red: W, NB+W, WD+W, RH
         * Green: wides, no balls, byes, leg byes
         */

        if (runs.equalsIgnoreCase("1") || runs.equalsIgnoreCase("2") ||
                runs.equalsIgnoreCase("3") || runs.equalsIgnoreCase("0")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_blue));

        } else if (runs.equalsIgnoreCase("4")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_yellow));

        } else if (runs.equalsIgnoreCase("6")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_violet));
        } else if (runs.equalsIgnoreCase("W")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
        } else if (runs.contains("NB+W")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
        }
        else if (runs.contains("WD+W")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
        }
        else if (runs.contains("RH")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_red));
        }  else if (runs.contains("WD") || runs.contains("NB") || runs.contains("BYE") || runs.contains("LB")) {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_green));
        }
        else {
            myHolder.ballTv.setBackground(context.getResources().getDrawable(R.drawable.circular_button_blue));
        }

    }

    @Override
    public int getItemCount() {
        Log.d("countLog", ((list != null) ? list.size() : 0) + "");
        // A null list gives zero items, so nothing is bound. onBindViewHolder reads the list
        // without a null check and relies on this.
        return (list != null) ? list.size() : 0;
    }

    /**
     * Holds the two text views of one circle so each bind skips the id lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView ballTv;
        private TextView ballCountTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ballTv = itemView.findViewById(R.id.ball_tv);
            ballCountTv = itemView.findViewById(R.id.ball_count_tv);

        }
    }

}
