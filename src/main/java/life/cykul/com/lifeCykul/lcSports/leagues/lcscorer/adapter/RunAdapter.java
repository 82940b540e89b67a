/*
 * Lists RunsModel names as tappable boxes where at most one name is selected, tracked by name in
 * selectedItems rather than by position. Tapping calls MyHolder.bind, which toggles that name in
 * or out of the selection, reports the new value through GetRunInterface and rebinds every row so
 * each background matches selectedItems. A preselected name passed to the constructor starts as
 * the selection.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.RunsModel;

public class RunAdapter extends RecyclerView.Adapter<RunAdapter.MyHolder> {
    private List<RunsModel> list;
    private Context context;
    private GetRunInterface getRunInterface;
    private String preselectedItem;
    private int checkedPosition = -1;
    /**
     * Current selection; an empty string means nothing is selected. It is compared with equals, so
     * two rows with the same name are highlighted together.
     */
    private String selectedItems = "";
    private String type;

    public RunAdapter(List<RunsModel> list, Context context, GetRunInterface getRunInterface, String preselectedItem) {
        this.list = list;
        this.context = context;
        this.getRunInterface = getRunInterface;
        this.preselectedItem = preselectedItem;
        this.selectedItems = preselectedItem;
    }

    public interface GetRunInterface {
        void getRuns(String runName);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        RelativeLayout rlRun;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            rlRun = itemView.findViewById(R.id.rlRun);
        }

        /**
         * Toggle: tapping a different name selects it, and tapping the selected name clears it to
         * an empty string. Example: with "4" selected, tapping "6" reports "6", and tapping "6"
         * again reports "". The direct background change colours the tapped row at once, and
         * notifyDataSetChanged brings the other rows in line when they rebind.
         */
        public void bind(String s) {
            if (!selectedItems.equals(s)) {
                selectedItems = s;
                getRunInterface.getRuns(selectedItems);
                notifyDataSetChanged();
                rlRun.setBackgroundColor(context.getResources().getColor(R.color.colorBoxAccent));
            } else {
                selectedItems = "";
                getRunInterface.getRuns(selectedItems);
                notifyDataSetChanged();
                rlRun.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.runs_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final RunsModel runs = list.get(position);
        String name = runs.getName();
        holder.tv_name.setText(name);
        Log.d("preselectedItem", preselectedItem);

        // Each bind of the selected row also calls getRuns, so the listener hears the selection on
        // first display and on every later rebind, not only on taps.
        if (!selectedItems.equals(runs.getName())) {
            holder.rlRun.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.rlRun.setBackgroundColor(context.getResources().getColor(R.color.colorBoxAccent));
            getRunInterface.getRuns(selectedItems);
        }

        holder.rlRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.bind(runs.getName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
