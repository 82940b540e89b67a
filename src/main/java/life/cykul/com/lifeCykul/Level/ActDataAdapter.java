/*
 * Shows one row per LevelModel with a title, a value and an icon chosen from the title. Rows are
 * built from actdata_layout, and each bind reads the list only by position.
 */
package life.cykul.com.lifeCykul.Level;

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

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.recordActivity.MoreActivitiesFilter;

public class ActDataAdapter extends RecyclerView.Adapter<ActDataAdapter.RideViewHolder> {

    Context context;
    int lastPosition = -1;
    /**
     * This is the list passed to the constructor, held by reference, and it is read on every bind
     * and count.
     */
    List<LevelModel> list;
    String category;
    MoreActivitiesFilter moreActivitiesFilter;

    public ActDataAdapter(Context context, ArrayList<LevelModel> lifestyleList) {
        this.context = context;
        this.list = lifestyleList;
        this.category = category;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.actdata_layout, parent, false);

        return new RideViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder holder, int position) {
        LevelModel levelModel = list.get(position);

        holder.tv_header.setText(levelModel.getTitle());

        String strval= levelModel.getValue();
        holder.tv_value.setText(strval);

        // For the two date titles only the text before the first space is shown, so "A B" shows
        // "A". An empty value splits into one empty string and stays blank rather than showing
        // "-".
        if(levelModel.getTitle().equalsIgnoreCase("Started on") || levelModel.getTitle().equalsIgnoreCase("Ends on")){
            // Show only the date part
            String[] sdata = strval.split(" ");
            holder.tv_value.setText(sdata[0]);
        }else {
            // Any other title with an empty value shows "-" instead of nothing.
            if(levelModel.getValue().equals("")){
                holder.tv_value.setText("-");
            }
        }

        // Icons are chosen by a case-insensitive title match. A title outside these five gets no
        // icon set here and keeps whatever the layout shows.
        if(levelModel.getTitle().equalsIgnoreCase("Started on") || levelModel.getTitle().equalsIgnoreCase("Ends on")){
            holder.img_icon.setImageDrawable(context.getDrawable(R.drawable.calendar_icon_02));
        }else  if(levelModel.getTitle().equalsIgnoreCase("Total Distance (KMs)")){
            holder.img_icon.setImageResource(R.drawable.totaldistance_icon_02);
        } else if(levelModel.getTitle().equalsIgnoreCase("Total Elevation")){
            holder.img_icon.setImageResource(R.drawable.elevation_icon_02);
        }else  if(levelModel.getTitle().equalsIgnoreCase("Calories Burned")){
            holder.img_icon.setImageResource(R.drawable.calories_icon_02);
        }else if(levelModel.getTitle().equalsIgnoreCase("Total Rides")){
            holder.img_icon.setImageResource(R.drawable.speed_icon_02);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three child views, found once per inflated row.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_header, tv_value;

        public RideViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_header = itemView.findViewById(R.id.tv_header);
            tv_value = itemView.findViewById(R.id.tv_value);

        }
    }


    /**
     * Slides a row in from the right when its position is past the last animated one, and from the
     * left otherwise, then records that position.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

    /**
     * Ids are simply the positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
