/*
 * Shows match rounds as a row of tabs with one highlighted at a time, and reports the round name
 * of a tapped tab through GetRoundInterface. selectedItem holds the highlighted position. A tap
 * updates it and rebinds the old and new tabs so their backgrounds swap.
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

public class RoundTypeAdapter extends RecyclerView.Adapter<RoundTypeAdapter.Myholder>{

    private Context context;
    private List<MatchModel> list;
    GetRoundInterface getRoundInterface;
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is highlighted before any
     * tap, and no callback fires for that.
     */
    private int selectedItem;

    public RoundTypeAdapter(Context context, List<MatchModel> list, GetRoundInterface getRoundInterface) {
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
          myholder.tiletab.setText(round);
          myholder.tiletab.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                 // Example: tab 0 is highlighted and tab 2 is tapped. selectedItem becomes 2, then
                 // rows 0 and 2 rebind, with row 0 getting the white background and row 2 the
                 // filled one. Tapping the highlighted tab rebinds it twice and still reports its
                 // name.
                 int previousItem = selectedItem;
                  selectedItem=position;
                  notifyItemChanged(previousItem);
                  notifyItemChanged(position);
                  getRoundInterface.getRoundName(round);
              }
          });

          // The background is chosen on every bind from selectedItem, because recycled holders
          // keep whatever background was last set on them.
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
