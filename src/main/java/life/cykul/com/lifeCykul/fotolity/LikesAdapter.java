/*
 * Binds each DataList row to a card_likes view with the name, a Glide-loaded avatar and a status
 * label, and sets a tap that may open FriendProfileActivity. The viewer's own riderID is read once
 * from preferences when the adapter is built, and it decides both the "You" label and whether a
 * tap does anything.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

/** The riders who liked a photo or video, each with the viewer's follow state; a tap opens the rider's profile. */
public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.MyHolder> {
    Context context;
    List<DataList> list;
    String riderID;
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder);

    public LikesAdapter(Context context, List<DataList> list) {
        this.context = context;
        this.list = list;
        // Loaded once with the default ""; a later change in preferences is not seen by this
        // adapter.
        this.riderID = PrefController.loadPreferences("riderID", "", context);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_likes, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final DataList dataList = list.get(position);
        holder.tv_name.setText(dataList.getName());
        Glide.with(context).load(dataList.getProfileURL()).apply(myOptions).into(holder.iv_profile);
        // Labels are chosen in a fixed order: own row, then following, then request sent. A row
        // with both following and requestsent set to "1" shows "Following".
        if (dataList.getRiderID().equals(riderID)) {
            holder.tv_status.setText("You");
        } else if ("1".equals(dataList.getFollowing())) {
            holder.tv_status.setText("Following");
        } else if ("1".equals(dataList.getRequestsent())) {
            holder.tv_status.setText("Requested");
        } else {
            // Views are recycled, so the label is cleared explicitly; otherwise the previous row's
            // text would stay.
            holder.tv_status.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when the mobile number is blank or the row is the viewer's
                // own. Otherwise the trimmed number goes to the profile screen.
                String num = dataList.getMobile().trim();
                if (!num.isEmpty() && !dataList.getRiderID().equals(riderID)) {
                    Intent intent = new Intent(context, FriendProfileActivity.class);
                    intent.putExtra("friendnum", num);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per inflated card, so binding does not search the layout
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_profile;
        TextView tv_name, tv_status;

        public MyHolder(View itemView) {
            super(itemView);
            iv_profile = itemView.findViewById(R.id.iv_profile);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
