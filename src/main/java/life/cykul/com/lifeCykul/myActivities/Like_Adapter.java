/*
 * Binds each liked-by entry to a row showing the rider's name and a status label. The label comes
 * only from the model's following and request flags, each compared with the text "1", and the
 * adapter shows the caller's list as it stands.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

/**
 * Rows of the riders who liked an activity: the name, and whether the viewer follows the rider
 * ("1") or has a follow request pending.
 */
public class Like_Adapter extends RecyclerView.Adapter<Like_Adapter.MyViewHolder> {
    Context context;
    ArrayList<LikedNameModel> list;

    public Like_Adapter(Context context, ArrayList<LikedNameModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.like_name_row, parent, false);
        new overrideFonts().overrideFonts(context, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LikedNameModel model = list.get(position);
        holder.tv_name.setText(model.getName());
        // "1" is checked first on following, so a rider both followed and requested shows
        // "Following"; comparing from the constant means a null flag simply counts as not set.
        if ("1".equals(model.getFollowing())) {
            holder.tv_status.setText("Following");
        } else if ("1".equals(model.getRequestsent())) {
            holder.tv_status.setText("Requested");
        } else {
            // Cleared explicitly because holders are reused, otherwise a recycled row would keep
            // the previous rider's status.
            holder.tv_status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
