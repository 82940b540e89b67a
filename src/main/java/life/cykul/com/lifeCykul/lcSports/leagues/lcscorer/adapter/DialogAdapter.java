/*
 * Shows a list of strings as tappable rows and reports the tapped string through AssignInterface.
 * Each bind sets the row text and, through MyViewHolder.bind, a new click listener that captures
 * that row's string. Holders are recycled, so setting the listener at bind time rather than in the
 * constructor keeps the reported name matched to the row currently shown.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> lists;
    AssignInterface assignInterface;
    public DialogAdapter(Context context, ArrayList<String> lists, AssignInterface assignInterface) {
        this.context = context;
        this.lists = lists;
        this.assignInterface = assignInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.avendor_layout, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        String name = lists.get(i);
        myViewHolder.tv_name.setText(name);
        myViewHolder.bind(name);
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list, since the count is taken directly from it.
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        public void bind(final String name) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    assignInterface.AssignClick(name);
                }
            });
        }
    }

    /**
     * Callback supplied by whoever creates the adapter; it receives the text of the tapped row.
     */
    public interface AssignInterface{
        public void AssignClick(String name);
    }
}
