/*
 * Shows the names picked for a new group. The first row gets a green border and no cancel icon, so
 * it cannot be removed here; the other rows get a gray border and a cancel icon. Cancel removes
 * the contact's mobile number from Create_Group.names and its name/mobno map from
 * Create_Group.namesmobno. It then deletes the row from the adapter's list and notifies the
 * RecyclerView.
 */
package life.cykul.com.lifeCykul.MyGroups.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.Create_Group;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.R;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.CviewHolder> {
     List<GroupModel> list;
    Context context;
    String actName;
    int lastPosition = -1;
    ContsctsInterface contsctsInterface;
    private int selectedPosition = -1;



    public NameAdapter(List<GroupModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.contsctsInterface=contsctsInterface;
    }
    public interface ContsctsInterface {
        void Click(String strActivity);
    }

    @Override
    @NonNull
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.names_layout,parent,false);
        return new CviewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {
        final GroupModel dataList = list.get(position);
        String name = dataList.getName();
        holder.tvname.setText(name);

        holder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap that arrives while the row has no adapter position, for example
                // after it has already been removed.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // Built with the same keys as the maps added elsewhere, so HashMap equality
                // matches the stored entry for this contact.
                HashMap<String,String> map=new HashMap<>();
                map.put("name",dataList.getName());
                map.put("mobno",dataList.getMobileNo());
                Create_Group.names.remove(dataList.getMobileNo());
                Create_Group.namesmobno.remove(map);

                // Uses the current adapter position, not the bound one. After earlier removals
                // rows shift, so the bound position could point at another row.
                int removeAt = holder.getAdapterPosition();
                list.remove(removeAt);
                notifyItemRemoved(removeAt);
                // Rebinds the rows from the removed index onward so their bindings and cancel
                // targets match the shifted list.
                notifyItemRangeChanged(removeAt, list.size());

            }
        });

        // Position 0 gets the green border and no cancel icon. Every other row gets the gray
        // border and a visible cancel icon, which also resets a reused holder.
        if (position==0){
            holder.iv_cancel.setVisibility(View.GONE);
            holder.ll_maincard.setBackground(context.getResources().getDrawable(R.drawable.green_rectangular_boder));
        }else {
            holder.iv_cancel.setVisibility(View.VISIBLE);
            holder.ll_maincard.setBackground(context.getResources().getDrawable(R.drawable.gray_rectangular_boder));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    // ViewHolder class
    public class CviewHolder extends RecyclerView.ViewHolder {
        TextView tvname;
        LinearLayout ll_maincard;
        ImageView iv_cancel;

        public CviewHolder(View itemView) {
            super(itemView);
            this.tvname = (TextView) itemView.findViewById(R.id.tvname);
            this.ll_maincard = (LinearLayout) itemView.findViewById(R.id.ll_maincard);
            this.iv_cancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
        }
    }
}
