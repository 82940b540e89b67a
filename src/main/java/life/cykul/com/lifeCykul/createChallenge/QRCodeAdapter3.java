/*
 * Shows a list of AssignedDataModel entries as cards with the floor name, a step count and the QR
 * code, and passes taps back to the caller through EditInterface. onCreateViewHolder inflates a
 * row and AviewHolder looks up its views once. onBindViewHolder then fills those views for each
 * position and wires two click listeners. The adapter reads the caller's list directly, so the
 * caller must notify it after changing that list.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class QRCodeAdapter3 extends RecyclerView.Adapter<QRCodeAdapter3.AviewHolder> {
    private Context context;
    private List<AssignedDataModel> list;
    EditInterface editInterface;

    /**
     * Both callbacks take the same arguments. editClick fires from the edit icon and qrAssignClick
     * from the QR code text.
     */
    public interface EditInterface {
        void editClick(int position, int floorNo, String floorName, String stepsBelow, String stepsAbove, String qrCode);

        void qrAssignClick(int position, int floorNo, String floorName, String stepsBelow, String stepsAbove, String qrCode);
    }

    public QRCodeAdapter3(Context context, List<AssignedDataModel> list, EditInterface editInterface) {

        this.context = context;
        this.list = list;
        this.editInterface = editInterface;
    }


    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.qrcode_layout_3, parent, false);
        return new AviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AviewHolder holder, final int position) {
        final AssignedDataModel data = list.get(position);
        holder.tv_floor_Name.setText(data.getFloorName());
        // The displayed count prefers the above value and falls back to the below value only when
        // above is null. For example, above null and below "12" shows "12".
        String  steps = data.getStepsAbove();
        if (steps == null) {
            steps = data.getStepsBelow();
        }
        holder.tv_steps.setText(steps);


        holder.tv_qr_code.setText(data.getQrCode());


        // Even rows get color1 and odd rows get color3, so row 3 gives 3 % 2 = 1 and uses color3.
        // Both cases set a color because a recycled holder would otherwise keep the color of its
        // previous row.
        switch (position % 2) {
            case 0: {
                holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.color1));
                break;
            }
            case 1: {
                holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.color3));
                break;
            }
        }
        // A final copy is needed for the anonymous listeners. It is passed in the stepsAbove slot,
        // so when above was null that argument carries the below value.
        final String finalSteps = steps;
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so it reflects moves made after
                // binding. It can be NO_POSITION (-1) if the item was removed.
                editInterface.editClick(holder.getAdapterPosition(), data.getFloorNo(), data.getFloorName(), data.getStepsBelow(), finalSteps,data.getQrCode());
            }
        });

        holder.tv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editInterface.qrAssignClick(holder.getAdapterPosition(), data.getFloorNo(), data.getFloorName(), data.getStepsBelow(), finalSteps,data.getQrCode());
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_floor_Name, tv_qr_code, tv_steps;
        ImageView img_edit;
        CardView cardview;

        public AviewHolder(View itemView) {
            super(itemView);

            tv_floor_Name = itemView.findViewById(R.id.tv_floor_Name);
            tv_steps = itemView.findViewById(R.id.tv_steps);
            tv_qr_code = itemView.findViewById(R.id.tv_qr_code);
            cardview = itemView.findViewById(R.id.card_view);
            img_edit = itemView.findViewById(R.id.img_edit);

        }
    }
}
