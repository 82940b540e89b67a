/*
 * Shows stairwell names with one highlighted row, and reports a tap as a 1-based position and the
 * tapped name. The field index holds the highlighted row and is shared by every row. It starts at
 * 0, so the first name is highlighted until a tap changes it. A tap updates index without
 * notifying the adapter, so highlights change only when the caller rebinds the rows.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

public class StairwellBottomAdapter extends RecyclerView.Adapter<StairwellBottomAdapter.StairViewHolder> {
    Context context;
    ArrayList<String> stairList;
    /**
     * Zero-based adapter position of the highlighted row.
     */
    private int index = 0;
    StairwellInterface stairwellInterface;

    public interface StairwellInterface {
        void bottomClick(int position, String stairName);
    }

    public StairwellBottomAdapter(Context context, ArrayList<String> stairList, StairwellInterface stairwellInterface) {
        this.context = context;
        this.stairList = stairList;
        this.stairwellInterface = stairwellInterface;
    }

    @NonNull
    @Override
    public StairViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_stairwell_main, viewGroup, false);
        return new StairViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final StairViewHolder holder, final int i) {
        holder.textView.setText(stairList.get(i));
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so that it reflects any moves made since
                // binding.
                index = holder.getAdapterPosition();
                // The callback gets a 1-based position. Tapping the third row gives adapter
                // position 2, so it reports 3 with stairList.get(2).
                stairwellInterface.bottomClick(holder.getAdapterPosition() + 1, stairList.get(holder.getAdapterPosition()));
            }
        });
        // The selected row gets a white background with black text, and every other row gets the
        // drawable background with white text. Both branches are set because recycled holders keep
        // old styling.
        if (index == i) {
            holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorBlack));

        } else {
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.bottom_list_bg));
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
    }


    @Override
    public int getItemCount() {
        return stairList.size();
    }

    public class StairViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout ll_item;

        public StairViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
