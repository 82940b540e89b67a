/*
 * Shows one row per challenge category, each with its name, a nested grid that previews some of
 * that category's challenges through MyChallengesAdapter, and a link that opens the whole
 * category. On each bind the category's items are capped, and the cap matches the grid's column
 * count. Tapping the link starts MoreChallengesFragment with the category name and this adapter's
 * category string as extras. The dataList field is replaced on every bind, so it holds the items
 * of the most recently bound row.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.MoreChallengesFragment;
import life.cykul.com.lifeCykul.homeScreenNew.models.CategoryModel;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class FitnessChallengesAdapter extends RecyclerView.Adapter<FitnessChallengesAdapter.RideViewHolder> {

    Context context;
    List<CategoryModel> list;
    ArrayList<DataModel> dataList;

    /**
     * Position of the last animated row; starting at -1 makes position 0 count as moving forward.
     */
    int lastPosition = -1;
    /**
     * Sent as the "type" extra when a row's link is tapped.
     */
    String category;

    public FitnessChallengesAdapter(Context context, List<CategoryModel> list, String category) {
        this.context = context;
        this.list = list;
        dataList = new ArrayList<>();
        this.category=category;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.fitness_layout, viewGroup, false);
        RideViewHolder viewHolder = new RideViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder rideViewHolder, final int i) {
        final CategoryModel model = list.get(i);
        rideViewHolder.tv_name.setText(model.getNames());
        dataList = model.getList();
        try {
            // Categories with no items, or whose name contains "Finished", get no preview grid. A
            // null item list or null name throws here and lands in the catch, which leaves the row
            // showing only its title.
            if (dataList.size() > 0 && !model.getNames().contains("Finished")) {
                // Names containing "Foundation" preview at most three items in three columns. All
                // other names preview at most four items in two columns, which is one row of three
                // or two rows of two.
                if (model.getNames().contains("Foundation")) {
                    // Fewer than four items are shown as they are. For example, three items fill
                    // the single row.
                    if (dataList.size() < 4) {
                        MyChallengesAdapter adapter = new MyChallengesAdapter(context, dataList);
                        rideViewHolder.rv_data.setAdapter(adapter);
                        rideViewHolder.rv_data.setLayoutManager(new GridLayoutManager(context, 3));
                        adapter.notifyDataSetChanged();
                        rideViewHolder.rv_data.setNestedScrollingEnabled(false);
                    } else {


                        // Copies the first three into a new list, so the preview holds its own
                        // list and not a view into the category's list. With seven items, indexes
                        // 0 to 2 are shown.
                        ArrayList<DataModel> dataModelArrayList = new ArrayList<>(dataList.subList(0, 3));
                        MyChallengesAdapter adapter = new MyChallengesAdapter(context, dataModelArrayList);
                        rideViewHolder.rv_data.setAdapter(adapter);
                        rideViewHolder.rv_data.setLayoutManager(new GridLayoutManager(context, 3));
                        adapter.notifyDataSetChanged();
                        rideViewHolder.rv_data.setNestedScrollingEnabled(false);
                    }
                } else {
                    // Up to four items fit the two-by-two grid. Five items go to the else branch
                    // and are cut to the first four.
                    if (dataList.size() < 5) {
                        MyChallengesAdapter adapter = new MyChallengesAdapter(context, dataList);
                        rideViewHolder.rv_data.setAdapter(adapter);
                        rideViewHolder.rv_data.setLayoutManager(new GridLayoutManager(context, 2));
                        adapter.notifyDataSetChanged();
                        rideViewHolder.rv_data.setNestedScrollingEnabled(false);
                    } else {
                        ArrayList<DataModel> dataModelArrayList = new ArrayList<>(dataList.subList(0, 4));
                        MyChallengesAdapter adapter = new MyChallengesAdapter(context, dataModelArrayList);
                        rideViewHolder.rv_data.setAdapter(adapter);
                        rideViewHolder.rv_data.setLayoutManager(new GridLayoutManager(context, 2));
                        adapter.notifyDataSetChanged();
                        rideViewHolder.rv_data.setNestedScrollingEnabled(false);
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        // The listener captures this row's model, so the extras name this row's category whatever
        // dataList holds later.
        rideViewHolder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MoreChallengesFragment.class);
                intent.putExtra("arrName",model.getNames());
                intent.putExtra("type",category);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Slides in from the right when moving forward, from the left otherwise
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_from_right : R.anim.slide_from_left);
        viewToAnimate.startAnimation(animation);
        // Stored after the animation starts, so the next call chooses its direction against this
        // position.
        lastPosition = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a recycled holder is only reused for the same
     * position. Its nested grid therefore never turns up in another category's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the title, the link text and the nested grid of one category row.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        TextView tv_view, tv_name;
        RecyclerView rv_data;

        public RideViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_view = itemView.findViewById(R.id.tv_view);
            rv_data = itemView.findViewById(R.id.rv_data);
        }
    }
}
