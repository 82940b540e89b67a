/*
 * Binds one card per group on a group leaderboard. Each AstaString row shows its group name and
 * trimmed rank, and the row's Astagrouplist entries appear in a nested vertical RecyclerView
 * driven by a fresh AstagroupItemAdapter.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class AstaGroupLeaderAdapter extends RecyclerView.Adapter<AstaGroupLeaderAdapter.MyHolder> {

    public List<AstaString> list;
    Context context;
    /**
     * Holds the entries of whichever row was bound last; it is overwritten on every bind and is
     * not kept per row.
     */
    ArrayList<Astagrouplist> dataList;


    public AstaGroupLeaderAdapter(Context context, List<AstaString> list) {
        this.list = list;
        this.context = context;
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.card_groupasta_leaderboard, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AstaString item = list.get(position);

        holder.groupname.setText(item.getGroupName());
        // getRank() must return non-null text here, since it is trimmed before display.
        holder.rank.setText(item.getRank().trim());
        dataList = item.getList();

        if (dataList.size() > 0) {
            // A new inner adapter and layout manager are created on every bind. Nested scrolling
            // is turned off so the inner list does not scroll separately from the outer list.
            AstagroupItemAdapter adapter = new AstagroupItemAdapter(context, dataList);
            holder.rv_data.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.rv_data.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            holder.rv_data.setNestedScrollingEnabled(false);
        } else {
            // Clearing the adapter for an empty group keeps a recycled card from still showing the
            // previous group's entries.
            holder.rv_data.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView rank, groupname;
        LinearLayout headerlayout;
        RecyclerView rv_data;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            rank = (TextView) itemView.findViewById(R.id.rank);
            groupname = (TextView) itemView.findViewById(R.id.groupname);
            headerlayout = (LinearLayout) itemView.findViewById(R.id.headerlayout);
            rv_data = (RecyclerView) itemView.findViewById(R.id.rv_data);

        }
    }
}
