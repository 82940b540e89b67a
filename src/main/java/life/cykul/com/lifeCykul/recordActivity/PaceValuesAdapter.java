/*
 * Inflates pace_values_layout from the context it was given and fills one row per list entry. The
 * host receives the tapped DataModel itself, not its position.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

/**
 * List of the pace choices of a counted exercise: one row per DataModel showing its pace text.
 * A tap is passed back through TileInterface.
 */
public class PaceValuesAdapter extends RecyclerView.Adapter<PaceValuesAdapter.PaceViewHolder> {

    Context context;
    List<DataModel> list;
    /**
     * Called on every row tap without a null check, so it must be set.
     */
    TileInterface tileInterface;

    public PaceValuesAdapter(Context context, ArrayList<DataModel> list, TileInterface tileInterface) {
        this.context = context;
        this.list = list;
        this.tileInterface = tileInterface;
    }

    public interface TileInterface {
        void TileClick(DataModel model);
    }

    @NonNull
    @Override
    public PaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pace_values_layout, parent, false);
        return new PaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaceViewHolder holder, int position) {
        final DataModel model = list.get(position);
        holder.tv_name.setText(model.getPacetext());
        // The listener is set again on each bind and captures the model at this position, so a
        // recycled row reports the model it currently shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileInterface.TileClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in; an empty list shows no rows.
        return list.size();
    }

    public class PaceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout card;
        TextView tv_name;

        public PaceViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.card);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
