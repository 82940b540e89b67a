/*
 * Binds each InvitePojo to a card showing its icon and label, and reports taps on the card to the
 * SocialiconInterfcae passed in. The list is kept by reference, so the owner must call the
 * adapter's notify methods after changing it.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/** The row of social apps on the invite screen; a tap hands the chosen app to the screen. */
public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.MyHolder> {

    private Context context;
    private ArrayList<InvitePojo> list;
    private SocialiconInterfcae socialiconInterfcae;

    public SocialAdapter(Context context, ArrayList<InvitePojo> list, SocialiconInterfcae socialiconInterfcae) {
        this.context = context;
        this.list = list;
        this.socialiconInterfcae = socialiconInterfcae;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_social_icon, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The pojo is captured per bind, so a recycled holder's new listener reports the item it
        // now shows, not the one it showed before.
        final InvitePojo pojo = list.get(position);
        // getIconimage is used as a drawable resource id, so it must hold a valid resource.
        holder.iv_icon.setImageResource(pojo.getIconimage());
        holder.tv_iconname.setText(pojo.getIconname());
        holder.ll_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialiconInterfcae.socialclick(pojo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_icon;
        ImageView iv_icon;
        TextView tv_iconname;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_icon = itemView.findViewById(R.id.ll_icon);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_iconname = itemView.findViewById(R.id.tv_iconname);
        }
    }

    /**
     * Implemented by the hosting screen; socialclick receives the tapped item.
     */
    public interface SocialiconInterfcae {
        void socialclick(InvitePojo pojo);
    }
}
