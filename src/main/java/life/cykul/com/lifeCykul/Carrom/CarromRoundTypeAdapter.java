/*
 * Draws a row of round tabs, one per MatchModel, labelled with getRounds, and keeps exactly one
 * selected index, starting at 0. Tapping a tab moves the selection, redraws only the old and new
 * tabs, and passes that round's name to GetRoundInterface. On redraw the selected tab shows black
 * text and its indicator view, while the others show the devider colour with the indicator hidden.
 */
package life.cykul.com.lifeCykul.Carrom;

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

public class CarromRoundTypeAdapter extends RecyclerView.Adapter<CarromRoundTypeAdapter.Myholder> {

    private List<MatchModel> list;

    private Context context;
    /**
     * An adapter position. Starting at 0 highlights the first tab before any tap, though no
     * getRoundName call is made for it.
     */
    private int selectedItem;
    GetRoundInterface getRoundInterface;

    public CarromRoundTypeAdapter(Context context, List<MatchModel> list, GetRoundInterface getRoundInterface) {
        this.context = context;
        this.list = list;
        this.getRoundInterface = getRoundInterface;
        selectedItem = 0;
    }


    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_carrom_roud,
                parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, final int position) {

        String round = list.get(position).getRounds();
        holder.tiletab.setText(round);
        holder.tiletab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tab 0 selected and tab 2 tapped. selectedItem becomes 2 and only rows 0
                // and 2 are rebound, which moves the highlight without redrawing the whole row.
                int previousItem = selectedItem;
                selectedItem = position;

                notifyItemChanged(previousItem);
                notifyItemChanged(position);


                // Reports the label of the tapped tab, captured when this row was bound.
                getRoundInterface.getRoundName(round);
            }
        });

        // Both branches set colour and visibility, so a recycled holder never keeps the previous
        // tab's look.
        if (selectedItem == position) {
            holder.tiletab.setTextColor(context.getResources().getColor(R.color.black));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.tiletab.setTextColor(context.getResources().getColor(R.color.devider));
            holder.view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tabs.
        return list != null ? list.size() : 0;
    }

    public class Myholder extends RecyclerView.ViewHolder {

        TextView tiletab;
        View view;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            tiletab = itemView.findViewById(R.id.tiletab);
            view = itemView.findViewById(R.id.view);
        }
    }

    public interface GetRoundInterface {
        void getRoundName(String roundname);
    }
}
