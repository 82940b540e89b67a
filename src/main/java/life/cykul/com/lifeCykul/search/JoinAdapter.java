/*
 * Supplies a RecyclerView with one row per DataList entry, and each row shows only the entry's
 * name in a title text view. Rows are inflated from the join alert layout, and the app's font
 * override is applied when each row view is created.
 */
package life.cykul.com.lifeCykul.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class JoinAdapter  extends RecyclerView.Adapter<JoinAdapter.leaderViewHolder>{
    Context context;
    List<DataList> lists;

    /**
     * Keeps the caller's list, not a copy. Later changes to it only appear after the adapter is
     * notified.
     */
    public JoinAdapter(Context context,  List<DataList> list) {
        this.context=context;
        this.lists=list;
    }

    @NonNull
    @Override
    public leaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view;
        inflater=  LayoutInflater.from(context);
        view = inflater.inflate(R.layout.join_alert_layout,parent,false);
        JoinAdapter.leaderViewHolder holder = new JoinAdapter.leaderViewHolder(view);
        // The font override runs only when a view is created, not again when it is rebound.
        new overrideFonts().overrideFonts2(context,view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull JoinAdapter.leaderViewHolder holder, int position) {
        // The name is bound on every bind call, so a recycled row always shows its current entry.
        String openTxt = lists.get(position).getName();
        holder.tv_title.setText(openTxt);

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class leaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        public leaderViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
