/*
 * Binds AssignedDataModel items to rows that show the floor name and QR code, each row with an
 * edit icon and a remove icon. Both icons report through the single EditInterface.editClick
 * callback and pass the action string "edit" or "remove" to tell them apart. The adapter keeps the
 * list reference it was given, so the owner changes that list and then notifies the adapter.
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

public class QRCodeAdapter extends RecyclerView.Adapter<QRCodeAdapter.AviewHolder> {
    private Context context;
    private List<AssignedDataModel> list;
    EditInterface editInterface;

    /**
     * Stores the caller's list without copying it; the caller's later changes appear after a
     * notify call.
     */
    public QRCodeAdapter(Context context, List<AssignedDataModel> list, EditInterface editInterface) {
        this.context = context;
        this.list = list;
        this.editInterface = editInterface;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.qrcode_layout, parent, false);
        AviewHolder aviewHolder = new AviewHolder(view);
        return aviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder aviewHolder, int i) {
        // data is final so the listeners capture the item bound here. Listeners are set again on
        // every bind, so a recycled holder always reports its current item.
        final AssignedDataModel data = list.get(i);
        aviewHolder.tv_floor_no.setText(data.getFloorName());
        aviewHolder.tv_qr_code.setText(data.getQrCode());
        aviewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the QR code and floor name but no position, so the receiver has to
                // identify the item by those values.
                editInterface.editClick(data.getQrCode(), data.getFloorName(),"edit");
            }
        });
        aviewHolder.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editInterface.editClick(data.getQrCode(), data.getFloorName(),"remove");
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_qr_code, tv_floor_no;
        ImageView img_edit, img_close;
        CardView card_view;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_floor_no = (TextView) itemView.findViewById(R.id.tv_floor_no);
            tv_qr_code = (TextView) itemView.findViewById(R.id.tv_qrcode);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
            img_close = (ImageView) itemView.findViewById(R.id.img_close);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }


    /**
     * Implemented by the hosting screen; action is "edit" or "remove" when the call comes from
     * this adapter.
     */
    public interface EditInterface {
        void editClick(String qrCode, String floorName, String action);
    }
}
