/*
 * Binds AssignedDataModel floors to cards showing a floor number label, floor name, QR code and a
 * step count, with the card colour alternating between two colours by position. Three different
 * taps go out through EditInterface. The QR code text calls qrAssignClick, the edit button calls
 * editClick1, and the row layout calls editClick. Each passes the holder's current adapter
 * position together with the item's fields. The list is kept by reference, so the owner edits it
 * and then notifies the adapter.
 */
package life.cykul.com.lifeCykul.createChallenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class QRCodeAdapter2 extends RecyclerView.Adapter<QRCodeAdapter2.AviewHolder> {
    private Context context;
    private List<AssignedDataModel> list;
    EditInterface editInterface;
    int pos;

    public QRCodeAdapter2(Context context, List<AssignedDataModel> list, EditInterface editInterface) {
        this.context = context;
        this.list = list;
        this.editInterface = editInterface;
    }


    @NonNull
    @Override
    public QRCodeAdapter2.AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.qrcode_layout_2, parent, false);
        QRCodeAdapter2.AviewHolder aviewHolder = new QRCodeAdapter2.AviewHolder(view);
        return aviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AviewHolder holder, int position) {
        final AssignedDataModel data = list.get(position);
        holder.tv_floor_no.setText(data.getFloorName());
        // The floor number is an int, so String.valueOf is needed; setText(int) would treat it as
        // a string resource id.
        holder.tv_label.setText(String.valueOf(data.getFloorNo()));
        holder.tv_qr_code.setText(data.getQrCode());

        // Shows stepsAbove and falls back to stepsBelow only when stepsAbove is null. For example,
        // above null and below "12" shows "12". An empty string is not null, so it is shown as it
        // is.
        String steps_above = data.getStepsAbove();
        if (steps_above == null) {
            steps_above = data.getStepsBelow();
        }
        holder.tv_steps_above.setText(steps_above);
        // Even positions get color1 and odd positions color3. Adapter positions are never
        // negative, so one of the two branches always applies.
        if (position % 2 == 0) {
            holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.color1));
        } else if (position % 2 == 1) {
            holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.color3));
        }
        // A final copy lets the click listeners capture the value after the fallback has been
        // applied.
        final String finalSteps_above = steps_above;

        holder.tv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so it follows later inserts and
                // removals. It returns RecyclerView.NO_POSITION (-1) if the item is gone before
                // the next layout.
                editInterface.qrAssignClick(holder.getAdapterPosition(), data.getFloorNo(), data.getFloorName(), data.getStepsBelow(), finalSteps_above, data.getQrCode());
            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editInterface.editClick1(holder.getAdapterPosition(), data.getFloorNo(), data.getFloorName(), data.getStepsBelow(), finalSteps_above, data.getQrCode());
            }
        });
        holder.lays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two callbacks, this one passes the raw getStepsAbove value,
                // which can be null, rather than the value after fallback.
                editInterface.editClick(holder.getAdapterPosition(), data.getFloorNo(), data.getFloorName(), data.getStepsBelow(), data.getStepsAbove(), data.getQrCode());
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_qr_code, tv_floor_no, tv_steps_above, tv_steps_below, tv_label;
        Button img_edit;
        CardView cardview;
        LinearLayout lays;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_floor_no = (TextView) itemView.findViewById(R.id.tv_floor_no);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_qr_code = (TextView) itemView.findViewById(R.id.tv_qr_code);
            tv_steps_above = (TextView) itemView.findViewById(R.id.tv_steps_above);
            cardview = (CardView) itemView.findViewById(R.id.card_view);
            lays = (LinearLayout) itemView.findViewById(R.id.layoutt);
            img_edit = (Button) itemView.findViewById(R.id.img_edit);

        }
    }


    /**
     * Implemented by the screen that hosts the list. All three methods take the same arguments in
     * the same order: position, floorNo, floorName, stepsBelow, stepsAbove, qrCode.
     */
    public interface EditInterface {
        void editClick(int position, int floorNo, String floorName, String stepsBelow, String stepsAbove, String qrCode);

        void qrAssignClick(int position, int floorNo, String floorName, String stepsBelow, String stepsAbove, String qrCode);

        void editClick1(int position, int floorNo, String floorName, String stepsBelow, String stepsAbove, String qrCode);
    }
}
