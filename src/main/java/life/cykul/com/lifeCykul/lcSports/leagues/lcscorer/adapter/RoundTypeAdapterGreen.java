/*
 * Shows one tab per MatchModel, labelled with its round name, and keeps one tab highlighted at a
 * time. The index of the highlighted tab lives in selectedItem. A tap moves that index, asks
 * RecyclerView to rebind the old and new rows so their colours update, and passes the tapped round
 * name to the GetRoundInterface given to the constructor.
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

public class RoundTypeAdapterGreen extends RecyclerView.Adapter<RoundTypeAdapterGreen.Myholder> {
    private List<MatchModel> list;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first tab shows the green style before
     * any tap.
     */
    private int selectedItem;
    GetRoundInterface getRoundInterface;

    public RoundTypeAdapterGreen(Context context, List<MatchModel> list, GetRoundInterface getRoundInterface) {
        this.context = context;
        this.list = list;
        this.getRoundInterface = getRoundInterface;
        selectedItem = 0;
    }

    public interface GetRoundInterface {
        void getRoundName(String roundName);
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView tiletab;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            tiletab = itemView.findViewById(R.id.tiletab);
        }
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_cricket_tab, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, final int position) {
        String tabtitle = list.get(position).getRounds();

        holder.tiletab.setText(tabtitle);
        holder.tiletab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with tab 0 highlighted, tapping tab 2 saves 0, sets selectedItem to 2
                // and rebinds rows 0 and 2, which then take the white and green styles below. The
                // position used is the one captured when this row was bound.
                int previousItem = selectedItem;
                selectedItem = position;
                notifyItemChanged(previousItem);
                notifyItemChanged(position);
                getRoundInterface.getRoundName(tabtitle);

            }
        });
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the other tab's style.
        if (selectedItem == position) {
            holder.tiletab.setBackground(context.getDrawable(R.drawable.cricket_tab_curve_back_green));
            holder.tiletab.setTextColor(context.getColor(R.color.white));
        } else {
            holder.tiletab.setBackground(context.getDrawable(R.drawable.cricket_tab_white_curveback));
            holder.tiletab.setTextColor(context.getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }
}
