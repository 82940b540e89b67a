/*
 * Lists sports-challenge categories as rows, each showing the category name, a nested two-column
 * grid that previews its DataModel entries through MySportsChallengeAdapter, and a link to the
 * full list. onBindViewHolder reads the category's entries into dataList, picks the slice to
 * preview, and wires the link. The link starts MoreChallengesFragment with the category name and
 * the adapter's category string as extras.
 */
package life.cykul.com.lifeCykul.lcSports.lcAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SportsChallengeAdapter extends RecyclerView.Adapter<SportsChallengeAdapter.RideViewHolder> {
    Context context;
    /**
     * One CategoryModel per outer row; its size is the item count.
     */
    List<CategoryModel> list;
    /**
     * Holds the entries of the row bound most recently. Each bind replaces it, so it carries
     * nothing from one row to the next.
     */
    ArrayList<DataModel> dataList;
    /**
     * Passed unchanged as the "type" extra when any row's link is tapped.
     */
    String category;

    int lastPosition = -1;

    public SportsChallengeAdapter(Context context, List<CategoryModel> list, String category) {
        this.context = context;
        this.list = list;
        dataList = new ArrayList<>();
        this.category = category;
    }


    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates fitness_layout without attaching it to the parent; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fitness_layout, parent, false);

        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder holder, final int position) {
        final CategoryModel model = list.get(position);

        holder.tv_name.setText(model.getNames());

        // If getList returns null, the size check below throws NullPointerException. The catch
        // only prints the stack trace, and the row's grid is left without an adapter.
        dataList = model.getList();

        try {
            if (dataList.size() > 0) {
                // Categories whose name contains "Finished", and categories with no entries, get
                // no nested grid at all.
                if (!model.getNames().contains("Finished")) {
                    // One to six entries are shown whole. Seven or more are cut to the first six,
                    // so nine entries show indices 0 to 5.
                    if (dataList.size() < 7) {
                        MySportsChallengeAdapter adapter = new MySportsChallengeAdapter(context, dataList);
                        holder.rv_data.setAdapter(adapter);
                        // Each bind builds a fresh nested adapter and a two-column
                        // GridLayoutManager. Nested scrolling is turned off so the inner grid does
                        // not scroll on its own inside the outer list.
                        holder.rv_data.setLayoutManager(new GridLayoutManager(context, 2));
                        adapter.notifyDataSetChanged();
                        holder.rv_data.setNestedScrollingEnabled(false);

                    } else {
                        // Only the first six entries are previewed
                        ArrayList<DataModel> modelArrayList = new ArrayList<>(dataList.subList(0, 6));

                        // The six-entry slice is first copied into a new ArrayList, so the nested
                        // adapter gets its own list rather than a subList view of the model's
                        // list.
                        MySportsChallengeAdapter adapter = new MySportsChallengeAdapter(context, modelArrayList);
                        holder.rv_data.setAdapter(adapter);
                        holder.rv_data.setLayoutManager(new GridLayoutManager(context, 2));
                        adapter.notifyDataSetChanged();
                        holder.rv_data.setNestedScrollingEnabled(false);
                    }

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row's view link opens the full list for this category: "arrName"
                // carries the category name and "type" carries the adapter's category.
                Intent intent = new Intent(context, MoreChallengesFragment.class);
                intent.putExtra("arrName", model.getNames());
                intent.putExtra("type", category);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder, with its
        // nested grid, for the same position.
        return position;
    }

    public class RideViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_view;
        RecyclerView rv_data;


        public RideViewHolder(final View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_view = itemView.findViewById(R.id.tv_view);
            rv_data = itemView.findViewById(R.id.rv_data);


        }
    }
}
