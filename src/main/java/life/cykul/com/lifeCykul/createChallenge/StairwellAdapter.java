/*
 * Lists stairwells as cards whose EditTexts show name, number and floor count, and reports a
 * delete tap with those values to DeleteInterface. The holder tints the delete icon and sets the
 * card background once at creation. Binding fills the text and sets the delete listener. The
 * delete icon appears only while the list has more than one stairwell, so the last remaining one
 * cannot be deleted from here.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class StairwellAdapter extends RecyclerView.Adapter<StairwellAdapter.StairwellViewHolder> {
    Context context;
    EditText et_stair;
    private List<AssignedDataModel> stairwellList;
    DeleteInterface deleteInterface;


    public interface DeleteInterface {
        /**
         * The floor count is passed as a String, converted from the model's int.
         */
        void deleteClick(String stairwellName, String floorCount, String stairwellNo);
    }

    public StairwellAdapter(Context context, List<AssignedDataModel> stairwellList, DeleteInterface deleteInterface) {
        this.context = context;
        this.stairwellList = stairwellList;
        this.deleteInterface = deleteInterface;
    }

    @NonNull
    @Override
    public StairwellViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_stairwell, viewGroup, false);
        return new StairwellViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final StairwellViewHolder holder, int i) {
        final AssignedDataModel model = stairwellList.get(i);
        final String stairwellName = model.getStairwellName();
        final String stairwellNo = model.getStairwellNo();
        // floors is an int shown as text, so 5 becomes "5".
        final int floors = model.getFloorCount();
        holder.et_stairwell_name.setText(stairwellName);
        holder.et_stairwellNo.setText(stairwellNo);
        holder.et_floor_count.setText("" + floors);
        // Both branches set visibility because holders are recycled. The size is checked at bind
        // time, so rows bound earlier keep their icon state until they are rebound.
        if (stairwellList.size() > 1) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
        }

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are the ones captured when the row was bound, not re-read from the
                // list at click time.
                deleteInterface.deleteClick(stairwellName, String.valueOf(floors), stairwellNo);
            }
        });
    }


    @Override
    public int getItemCount() {
        return stairwellList.size();
    }

    public class StairwellViewHolder extends RecyclerView.ViewHolder {
        EditText et_stairwell_name, et_stairwellNo, et_floor_count;
        ImageView img_delete;
        CardView cardView;

        @SuppressLint("UseCompatLoadingForDrawables")
        public StairwellViewHolder(@NonNull View itemView) {
            super(itemView);
            et_stairwell_name = itemView.findViewById(R.id.et_stairwell_name);
            et_stairwellNo = itemView.findViewById(R.id.et_stairwell_no);
            et_floor_count = itemView.findViewById(R.id.et_floor_count);
            img_delete = itemView.findViewById(R.id.iv_img_delete);
            // Tinting and background are applied once per holder, not on every bind.
            img_delete.setColorFilter(context.getResources().getColor(R.color.colorWhite));
            cardView = itemView.findViewById(R.id.ll_stair);
            cardView.setBackground(context.getResources().getDrawable(R.drawable.qr_code_button_bg));
        }


    }
}
