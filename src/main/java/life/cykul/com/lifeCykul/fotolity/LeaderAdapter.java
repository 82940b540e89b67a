/*
 * Fills a leaderboard list where each row shows a participant's name, profile picture and like
 * count, and reports a row tap to the LeaderInterface supplied by the owner. onBindViewHolder
 * copies one DataList entry into the row and calls bind with that entry's image URL, so the click
 * listener carries the URL of the row currently shown.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class LeaderAdapter extends RecyclerView.Adapter<LeaderAdapter.leaderViewHolder> {
    List<DataList> lists;
    Context context;
    LeaderInterface leaderInterface;
    public LeaderAdapter(Context context, List<DataList> lists, LeaderInterface leaderInterface) {
        this.context=context;
        this.lists=lists;
        this.leaderInterface=leaderInterface;
    }

    @NonNull
    @Override
    public leaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.leader_layout, parent, false);
        leaderViewHolder holder = new leaderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull leaderViewHolder holder, int position) {
        DataList dataList = lists.get(position);
        String profileurl=dataList.getProfileURL();
        String name=dataList.getName();
        int likes=dataList.getLikes();
        String imgurl = dataList.getUrl();
        holder.tv_name.setText(name);
        holder.tv_count.setText(String.valueOf(likes));
        // The logo placeholder fills the circle while the profile image loads.
        Glide.with(context).load(profileurl).apply(new RequestOptions().placeholder(R.drawable.life_cykul_logo)).into(holder.img_profile);

        // Only counts above 1 take the plural, so 0 reads as 0 Like and 1 as 1 Like.
        if (likes>1){
            holder.tv_like.setText("Likes");
        }
        else {
            holder.tv_like.setText("Like");
        }
        holder.bind(imgurl);

    }

    @Override
    public int getItemCount() {
        // lists must be non-null, since size is called on it directly.
        return lists.size();
    }
    public class leaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_count,tv_like;
        CircleImageView img_profile;
        public leaderViewHolder(View itemView) {
            super(itemView);
            tv_count=itemView.findViewById(R.id.tv_like_count);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_profile = itemView.findViewById(R.id.circularView);
            tv_like=itemView.findViewById(R.id.tv_like);




        }
        /**
         * A fresh listener is set on every bind because holders are recycled; without it a tap
         * would report the URL of an earlier row.
         */
        public void bind(final String imgURL) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaderInterface.ItemClick(imgURL);
                }
            });
        }
    }
    public interface LeaderInterface {
        /**
         * Receives the image URL of the tapped row.
         */
        void ItemClick(String dataList);

    }
}
