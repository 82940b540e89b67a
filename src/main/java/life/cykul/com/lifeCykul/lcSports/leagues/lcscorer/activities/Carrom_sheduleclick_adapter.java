/*
 * Renders chat entries as rows that show the sender's capitalised initial and the message text,
 * with a green background for the saved rider's own messages and blue for all others. The list is
 * held by reference, so the owning activity changes it and then notifies the adapter. restoreItem
 * is the only method in this class that changes the list itself.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.DataBaseHelper;
import life.cykul.com.lifeCykul.myActivities.CommentModel;

public class Carrom_sheduleclick_adapter extends RecyclerView.Adapter<Carrom_sheduleclick_adapter.SViewHolder> {

    private Context context;
    private List<CommentModel> list;
    boolean deleted = true;
    DataBaseHelper db;

    public Carrom_sheduleclick_adapter(Context context, List<CommentModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.roomid_share_list,parent,false);
        return new SViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Carrom_sheduleclick_adapter.SViewHolder holder, int position)
    {
        CommentModel departmentModel = list.get(position);
        String name = departmentModel.getName();
        String msg = departmentModel.getMsg();



        // The condition holds for any non-empty name, so a name of "ravi" shows "R". An empty name
        // skips setting the initial.
        if (!name.equals("") || !name.isEmpty())
        {
            String firstname = name.substring(0,1);
            firstname = firstname.toUpperCase();
            holder.tv_profile_name.setText(firstname);
        }

        holder.comment_title.setText(msg);
        // The sender ID is compared with the saved rider ID ignoring case; a match marks the row
        // as the rider's own message.
        if (departmentModel.getRider_ID().equalsIgnoreCase(PrefController.loadPreferences("riderID","",context)))
        {
            holder.rl_name.setBackground(context.getDrawable(R.drawable.curve_square_green));
        }
        else
        {
            holder.rl_name.setBackground(context.getDrawable(R.drawable.curve_square_blue));
        }
    }

    /**
     * Inserts at the given index and animates only that row. The index must lie from 0 to the
     * current size, or List.add throws.
     */
    public void restoreItem(CommentModel item, int position) {

        list.add(position, item);
        notifyItemInserted(position);
    }
    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Caches the initial, message and background views that onBindViewHolder fills for each row.
     */
    public class SViewHolder extends RecyclerView.ViewHolder {
        TextView tv_profile_name,comment_title,tv_name1;
        public RelativeLayout viewBackground,viewForeground,rl_name;
        public SViewHolder(View view) {
            super(view);
            tv_profile_name = (TextView)view.findViewById(R.id.tv_profile_name2);
            comment_title = (TextView)view.findViewById(R.id.comment_title);
            rl_name = (RelativeLayout)view.findViewById(R.id.rl_name);
        }
    }
}
