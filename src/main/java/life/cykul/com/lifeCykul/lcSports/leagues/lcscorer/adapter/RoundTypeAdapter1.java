/*
 * Round tabs with one highlighted at a time, as in RoundTypeAdapter, except that the round codes
 * "R" and "F" are shown as "Round1" and "Final". The tapped tab's raw round code, not its label,
 * goes to GetRoundInterface, so the host receives codes such as "R". A tap moves selectedItem and
 * rebinds the old and new tabs to swap their backgrounds.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class RoundTypeAdapter1 extends RecyclerView.Adapter<RoundTypeAdapter1.Myholder>{

    private Context context;
    private List<MatchModel> list;
    GetRoundInterface getRoundInterface;
    /**
     * Highlighted tab index, 0 at start, so the first tab shows as chosen without any callback.
     */
    private int selectedItem;

    public RoundTypeAdapter1(Context context, List<MatchModel> list, GetRoundInterface getRoundInterface) {
        this.context = context;
        this.list=list;
        this.getRoundInterface=getRoundInterface;
       this.selectedItem=0;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_cricket_tab,viewGroup,false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myholder myholder, final int position) {
        final String round =list.get(position).getRounds();
        // Only the exact codes "R" and "F" get new labels; any other value, including lowercase
        // forms, is shown as stored.
        if(round.equals("R"))
        {
            myholder.tiletab.setText("Round1");
        }
       else if(round.equals("F"))
        {
            myholder.tiletab.setText("Final");
        }
       else {
            myholder.tiletab.setText(round);
        }
          myholder.tiletab.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                 // Example: tab 1 is highlighted and tab 0 is tapped. Rows 1 and 0 rebind, and
                 // their backgrounds swap on the next bind.
                 int previousItem = selectedItem;
                  selectedItem=position;
                  notifyItemChanged(previousItem);
                  notifyItemChanged(position);
                  // This passes round, the raw code, so a tap on the "Final" tab reports "F".
                  getRoundInterface.getRoundName(round);
              }
          });

          // The background is chosen on each bind from selectedItem, because recycled holders keep
          // the last background set on them.
          if (selectedItem==position)
          {
              myholder.tiletab.setBackground(context.getDrawable(R.drawable.cricket_tab_curve_back));
          }
          else
          {
              myholder.tiletab.setBackground(context.getDrawable(R.drawable.cricket_tab_white_curveback));
          }

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView tiletab;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            tiletab=itemView.findViewById(R.id.tiletab);
        }
    }
    public interface  GetRoundInterface{
        void getRoundName(String roundName);
    }
}
