/*
 * Shows a grid of name/value tiles from a list of DataList items. Tiles named Distance or Average
 * Speed get a unit label, and League name gets larger value text. A tap on a tile hands its
 * DataList back through ViewInterface.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

public class CustomGridAdapter extends RecyclerView.Adapter<CustomGridAdapter.CviewHolder> {

    private Context context;
    private List<DataList> list;
    String dist;
    ViewInterface viewInterface;

    /**
     * Callback the host supplies to learn which tile was tapped.
     */
    public interface ViewInterface{
        void onClick(DataList dataList);
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_value,tv_dist_value;
        LinearLayout ll_main;

        public CviewHolder(View v) {
            super(v);
            tv_name=v.findViewById(R.id.tv_name);
            tv_value=v.findViewById(R.id.tv_value);
            tv_dist_value = v.findViewById(R.id.tv_dist_value);
            ll_main=v.findViewById(R.id.ll_main);
        }
    }


    /**
     * Keeps the caller's list as given; changes to it show only after the adapter is notified.
     */
    public CustomGridAdapter(Context context, List<DataList> TyreList, ViewInterface viewInterface) {
        this.context = context;
        this.list = TyreList;
        this.viewInterface=viewInterface;
    }

    @NonNull
    @Override
    public CustomGridAdapter.CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_grid,parent,false);

        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int i) {

        // Final so the click listener below reports the item bound at this position.
        final DataList dataList=list.get(i);

        dataList.getName();

        holder.tv_name.setText(dataList.getName());
        holder.tv_value.setText(dataList.getValue());
        // Names are matched ignoring case, so "distance" also gets the kms unit.
        if (dataList.getName().equalsIgnoreCase("Distance")) {
            holder.tv_dist_value.setVisibility(View.VISIBLE);
            // Remembers the most recently bound Distance value.
            dist = dataList.getValue();
            holder.tv_dist_value.setText(R.string.kms);
        }
        else if (dataList.getName().equalsIgnoreCase("Average Speed")) {
            holder.tv_dist_value.setVisibility(View.VISIBLE);
            holder.tv_dist_value.setText(R.string.kmph);
        }
        else if (dataList.getName().equalsIgnoreCase("League name")) {
            // Sets the size in scaled pixels, the TextView default unit.
            holder.tv_value.setTextSize(20);
        }


        // The whole tile is the touch target, not just its text.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewInterface.onClick(dataList);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per list entry.
        return list.size();
    }


}
