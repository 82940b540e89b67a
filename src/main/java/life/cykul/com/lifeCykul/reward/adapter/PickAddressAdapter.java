/*
 * Lists addresses with a name, the address text and a radio button, keeping at most one row
 * selected through selectedPosition. Only the selected row shows its confirm button, and tapping
 * it passes that row's trimmed address to the cofirmaddress callback, which PickAddress
 * implements.
 */
package life.cykul.com.lifeCykul.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class PickAddressAdapter extends RecyclerView.Adapter<PickAddressAdapter.CviewHolder> {

    Context context;
    List<DataModel> list;
    String actName;
    int lastPosition = -1;
    /**
     * -1 means no row is selected, so every confirm button starts hidden.
     */
    private int selectedPosition = -1;
    cofirmaddress cofirmaddress;

    public PickAddressAdapter(List<DataModel> mlist, Context context, cofirmaddress cofirmadress) {
        list = mlist;
        this.context = context;
        this.cofirmaddress = cofirmadress;
    }

    @Override
    @NonNull
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pickaddress_adapter, parent, false);
        return new CviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, int position) {
        DataModel mDataModel = list.get(position);

        String name = mDataModel.getRideName();
        final String address = mDataModel.getAddress().trim();
        holder.tv_name.setText(name);
        holder.tv_adress.setText(address);

        // Both branches set the check state and the button visibility, because a recycled holder
        // may still show a previous row's selection.
        if (selectedPosition == position) {
            holder.rg_select.setChecked(true);
            holder.bt_confirmaddress.setVisibility(View.VISIBLE);

        } else {
            holder.rg_select.setChecked(false);
            holder.bt_confirmaddress.setVisibility(View.GONE);
        }
        holder.rg_select.setChecked(selectedPosition == position);
        holder.rg_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at click time instead of the bound
                // position. notifyDataSetChanged then rebinds every row so the previously selected
                // one clears.
                selectedPosition = holder.getAdapterPosition();
                holder.bt_confirmaddress.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        holder.bt_confirmaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // address is the trimmed text captured at bind time, so the callback gets the text
                // of the row this holder was last bound to.
                cofirmaddress.Click(address);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CviewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_adress;
        RadioButton rg_select;
        TextView bt_confirmaddress;

        public CviewHolder(View itemView) {
            super(itemView);

            rg_select = itemView.findViewById(R.id.rg_select);
            bt_confirmaddress = itemView.findViewById(R.id.bt_confirmaddress);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_adress = itemView.findViewById(R.id.tv_adress);
        }
    }

    /**
     * Single-method callback that PickAddress implements as Click to post the chosen address.
     */
    public interface cofirmaddress {
        void Click(String address);
    }

}
