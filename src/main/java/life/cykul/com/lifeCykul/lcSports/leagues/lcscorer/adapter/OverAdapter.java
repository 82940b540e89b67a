/*
 * Shows the ball-by-ball rows of an innings. Each row holds the ball number, bowler, runs, extras,
 * striker, non-striker and a wicket mark, and some rows also show an over heading.
 * onBindViewHolder decides the heading from the current and previous ball numbers. It shades rows
 * found in the caller's selected_ball list, stripes the rest, and reports taps on the ball number
 * through BallclickInterface. The selection list is the caller's own reference, so changes the
 * caller makes to it show on the next bind.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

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
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.BallCountPojo;

public class OverAdapter extends RecyclerView.Adapter<OverAdapter.MyHolder> {

    Context context;

    /**
     * Set from the previous row before each bind, so the result depends on position, not bind
     * order. The first .0 or .1 ball after any other ball shows the header. A further .0 or .1
     * right after it hides the header.
     */
    boolean checkvisibility = false;
    public List<BallCountPojo> list;
    BallclickInterface ballclickInterface;
    /**
     * The empty list created here is replaced by the one passed to the constructor.
     */
    public ArrayList<BallCountPojo> selected_ball = new ArrayList<>();

    public OverAdapter(Context context, List<BallCountPojo> list, ArrayList<BallCountPojo> selected_ball, BallclickInterface ballclickInterface) {
        this.list = list;
        this.context = context;
        this.selected_ball = selected_ball;
        this.ballclickInterface = ballclickInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_ballbyball, viewGroup, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        BallCountPojo model = list.get(i);
        final String ballID = model.getBallID();
        String overno = model.getOverNo();
        myHolder.overNo.setText(overno + " Over");
        final String ballno = model.getBallNo();
        model.getCategory();

        // Worked through for balls "1.6", "2.0", "2.1", "2.2": "2.0" follows "1.6", which contains
        // neither ".0" nor ".1", so its heading shows. "2.1" follows "2.0" and its heading is
        // hidden. "2.2" takes the last branch and is hidden. The tests are substring checks, so a
        // number such as "2.10" also counts as containing ".1". The first row shows a heading
        // whenever its number has ".0" or ".1".
        if (i > 0) {
            String prevno = list.get(i - 1).getBallNo();
            checkvisibility = prevno.contains(".0") || prevno.contains(".1");
        } else {
            checkvisibility = false;
        }
        if (ballno.contains(".0")) {

            if (checkvisibility == true) {

                myHolder.over_lay.setVisibility(View.GONE);
                // The value set in these branches is recomputed from the previous row at the start
                // of the next bind.
                checkvisibility = true;
            } else {
                myHolder.over_lay.setVisibility(View.VISIBLE);
                checkvisibility = true;
            }
        } else if (ballno.contains(".1")) {

            if (checkvisibility == true) {

                myHolder.over_lay.setVisibility(View.GONE);
                checkvisibility = true;
            } else {
                myHolder.over_lay.setVisibility(View.VISIBLE);
                checkvisibility = true;
            }
        } else {
            myHolder.over_lay.setVisibility(View.GONE);
            checkvisibility = false;
        }
        myHolder.ballNo.setText(ballno);
        myHolder.bowlerName.setText(model.getBowlerName());
        myHolder.runs.setText(model.getRuns());
        // A blank or whitespace-only extra shows as "0".
        String extra = model.getExtra().trim();
        if (extra.equals(""))
            extra = "0";
        myHolder.extras.setText(extra);
        myHolder.striker.setText(model.getStrikerName());
        myHolder.nonstriker.setText(model.getNonstrikerName());

        String wicket = model.getWicketOption();
        // Only the exact string "1" marks a wicket, shown as a red "w"; any other value shows a
        // black dash.
        if (wicket.equals("1")) {
            myHolder.wkt.setText("w");
            myHolder.wkt.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            myHolder.wkt.setText("-");
            myHolder.wkt.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The listener is on the ball-number view only, not the whole row. It is replaced on each
        // bind so a recycled holder reports the ball it now shows.
        myHolder.ballNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ballclickInterface.ballclick(ballID, ballno);
            }
        });

        // Membership uses List.contains, which compares with equals on BallCountPojo. Selected
        // rows are shaded; the others alternate by position, so index 3 is cream and index 4
        // white.
        if (selected_ball.contains(list.get(i))) {
            myHolder.balldetail_layout.setBackgroundColor(context.getResources().getColor(R.color.ash));

        } else {
            if (i % 2 != 0) {
                myHolder.balldetail_layout.setBackgroundColor(context.getResources().getColor(R.color.cream));
            } else {
                myHolder.balldetail_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (list != null) ? list.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView ballNo, runs, extras, striker, nonstriker, bowlerName, overNo, wkt;

        LinearLayout longselect_layout, balldetail_layout;
        RelativeLayout over_lay;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ballNo = (TextView) itemView.findViewById(R.id.ballNo);
            runs = (TextView) itemView.findViewById(R.id.runs);
            extras = (TextView) itemView.findViewById(R.id.extras);
            striker = (TextView) itemView.findViewById(R.id.striker);
            nonstriker = (TextView) itemView.findViewById(R.id.nonstriker);
            bowlerName = (TextView) itemView.findViewById(R.id.bowlerName);
            overNo = (TextView) itemView.findViewById(R.id.overNo);
            balldetail_layout = (LinearLayout) itemView.findViewById(R.id.balldetail_layout);
            over_lay = (RelativeLayout) itemView.findViewById(R.id.over_lay);
            wkt = (TextView)itemView.findViewById(R.id.wkt);
        }
    }

    public interface BallclickInterface {
        public void ballclick(String ballID, String ballNo);
    }
}
