/*
 * Shows menu entries as icon-and-label rows and reports taps back through MenuInterface. Each bind
 * loads the icon with Glide, colours the "Quick Help" label apart from the rest, shows or hides a
 * badge by the entry's count, and slides in rows that have not been shown before. lastPosition is
 * the only state carried between binds.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.MenuModel;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.RideViewHolder> {

    Context context;
    ArrayList<MenuModel> list;
    /**
     * Highest position animated so far; -1 means none yet, so position 0 animates on its first
     * bind.
     */
    int lastPosition = -1;
    MenuInterface menuInterface;

    public interface MenuInterface {
        void menuClick(MenuModel model);
    }

    public MenuAdapter(Context context, ArrayList<MenuModel> list, MenuInterface menuInterface) {
        this.context = context;
        this.list = list;
        this.menuInterface = menuInterface;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_layout, parent, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder holder, int position) {
        final MenuModel model = list.get(position);
        // Only positions beyond the furthest one already animated slide in. For example, after
        // rows 0 to 6 have shown, binding row 3 again plays no animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }
        // Glide treats an Integer model as an Android resource id, so the entry's url value must
        // hold a drawable resource id, not a web address.
        Glide.with(context).load(Integer.valueOf(model.getUrl())).into(holder.img_icon);
        // The colour is set in both branches because a recycled holder keeps the colour of the row
        // it last showed.
        if (model.getName().equalsIgnoreCase("Quick Help"))
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.quick_help));
        else
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
        holder.tv_name.setText(model.getName());

        // The listener captures this row's model, and each bind replaces the listener, so a
        // recycled holder reports its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuInterface.menuClick(model);
            }
        });

        // The badge shows for any non-zero count, including a negative one.
        if (model.getCount() == 0) {
            holder.indication.setVisibility(View.GONE);
        } else {
            holder.indication.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RideViewHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_name;
        ImageView indication;

        public RideViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            indication = itemView.findViewById(R.id.indication);
        }
    }


}
