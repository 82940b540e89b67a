/*
 * Binds donor rows to a RecyclerView. Each row shows a name and a rupee amount, plus a heading
 * when the model's flag asks for one, and reports taps to the host through DonorInterface. The
 * list is held by reference, so the item count follows its current size.
 */
package life.cykul.com.lifeCykul.donation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/**
 * Donor list of the donation meter: the first row carries the heading, each row the donor's name and amount;
 * a tap hands the donor to the host.
 */
public class DonerAdapter extends RecyclerView.Adapter<DonerAdapter.MyHolder> {
    private Context context;
    private ArrayList<DonerModel> list;
    private DonorInterface donorInterface;

    public DonerAdapter(Context context, ArrayList<DonerModel> list, DonorInterface donorInterface) {
        this.context = context;
        this.list = list;
        this.donorInterface = donorInterface;
    }

    /**
     * Callback the host implements to receive the donor of a tapped row.
     */
    public interface DonorInterface {
        void donorclick(DonerModel model);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.doner_adapter_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final DonerModel model = list.get(position);
        // The heading shows only on rows whose model has showheading set; GONE, not INVISIBLE,
        // removes its space on every other row.
        holder.tv_heading.setVisibility(model.isShowheading() ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(model.getName());
        // The text is the rupee string resource, a space, then the int amount, so an amount of 500
        // renders as that symbol followed by " 500".
        holder.tv_amount.setText(context.getString(R.string.rupee) + " " + model.getAmount());
        // A new listener on every bind captures this row's model, so a recycled view reports the
        // donor it currently shows.
        holder.ll_donor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                donorInterface.donorclick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_heading, tv_name, tv_amount;
        LinearLayout ll_donor;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_heading = itemView.findViewById(R.id.tv_heading);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            ll_donor = itemView.findViewById(R.id.ll_donor);
        }
    }
}
