/*
 * Shows DataList entries as rows inflated from quick_layout, each displaying the ride name. The
 * hosting context also acts as the click listener: tapping a row passes that row's ride name and
 * event ID to its itemClick method.
 */
package life.cykul.com.lifeCykul.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;

public class QuickSearchAdapter extends RecyclerView.Adapter<QuickSearchAdapter.qViewHolder> {


    List<DataList> list;
    List<DataList> filterList = new ArrayList<>();
    Context context;
    ListClick listClick;
    SerachFilter filter;

    public QuickSearchAdapter(Context context, List<DataList> list) {
        this.list = list;
        // filterList now refers to the same list object as list, not a copy, so changes through
        // either are seen by both.
        filterList = list;
        this.context = context;
        // The context must implement ListClick, or this cast throws ClassCastException during
        // construction.
        listClick = (ListClick) context;
    }


    @NonNull
    @Override
    public QuickSearchAdapter.qViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quick_layout, parent, false);
        return new qViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickSearchAdapter.qViewHolder holder, int position) {
        // Rows come from list, which also sets getItemCount, so position stays within its bounds.
        DataList item = list.get(position);
        String evetID = item.getEvetID();
        String ridename = item.getRideName();
        holder.tv_name.setText(ridename);
        holder.bind(evetID, ridename);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class qViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public qViewHolder(View v) {
            super(v);
            tv_name = (TextView) v.findViewById(R.id.tv_name);

        }

        public void bind(String eventID, String rideName) {
            // Each bind replaces the previous listener, so a recycled row reports its current
            // item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ride name goes first, then event ID.
                    listClick.itemClick(rideName, eventID);

                }
            });
        }
    }


}
