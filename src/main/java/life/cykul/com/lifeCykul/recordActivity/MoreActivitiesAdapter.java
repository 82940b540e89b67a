/*
 * Binds the activity tiles built by MoreActivities into rows that show a name and a Glide-loaded
 * image, and passes a tapped row's model back through TileInterface. MoreActivitiesFilter can swap
 * the shown list by writing the list field directly and then notifying the adapter. getFilter
 * creates that filter once, over whatever list is held at that moment.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class MoreActivitiesAdapter extends RecyclerView.Adapter<MoreActivitiesAdapter.RideViewHolder> implements Filterable {

    Context context;
    List<DataModel> list;
    TileInterface tileInterface;
    String category;

    /**
     * Position of the last row animated, starting at -1 so that the first animated row counts as
     * moving forward.
     */
    int lastPosition = -1;
    MoreActivitiesFilter moreActivitiesFilter;

    public MoreActivitiesAdapter(Context context, ArrayList<DataModel> list, TileInterface tileInterface) {
        this.context = context;
        this.list = list;
        this.category = category;
        this.tileInterface = tileInterface;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so later filtering always starts from the list held when
        // getFilter was first called, even after the filter has replaced list.
        if (moreActivitiesFilter == null)
        {
            moreActivitiesFilter = new MoreActivitiesFilter(MoreActivitiesAdapter.this,list);
        }
        return moreActivitiesFilter;
    }

    public interface TileInterface{
        void TileClick(DataModel model);
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(context);
        View view = inf.inflate(R.layout.moreactivities_layout, parent, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder holder, int position) {
        final DataModel model = list.get(position);
        // The size is in scaled pixels and is reset on every bind.
        holder.tv_name.setTextSize(15);
        holder.tv_name.setText(model.getActivitiesmode());

        Glide.with(context).load(model.getImage()).into(holder.img_icon);
        // The listener captures this row's model, so a recycled holder gets a new listener tied to
        // its current item.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileInterface.TileClick(model);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setAnimation (View viewtoAnimate,int position) {
        // Slides in from the right when the position is higher than the last animated one, and
        // from the left otherwise.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition ? R.anim.slide_from_right : R.anim.slide_from_left ));
        viewtoAnimate.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are never reused
        // across different positions.
        return position;
    }

    public class RideViewHolder extends RecyclerView.ViewHolder {
        public View viewForeground;
        ImageView img_icon;
        LinearLayout card;
        TextView tv_name;

        public RideViewHolder(View view) {
            super(view);

            img_icon = view.findViewById(R.id.img_icon);
            card = view.findViewById(R.id.card);
            viewForeground = card;
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
