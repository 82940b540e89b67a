/*
 * Shows challenge tiles as images with a finished badge, sends taps to MoreChallegesInterface, and
 * supports text search through MoreSearchFilter. The adapter keeps two references: list is what is
 * displayed and is replaced by the filter, while filterList stays the list given to the
 * constructor and is what the filter searches. Each search therefore runs over the full original
 * data, not over the previous result.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class MoreChallengesAdapter extends RecyclerView.Adapter<MoreChallengesAdapter.mViewHolder> implements Filterable {

    /**
     * The list currently displayed; it is public because MoreSearchFilter assigns a new list here
     * when it publishes results.
     */
    public List<DataModel> list = new ArrayList<>();
    Context context;
    ListClick listClick;
    MoreSearchFilter filter;
    private MoreChallegesInterface moreChallegesInterface;
    List<DataModel> filterList = new ArrayList<>();
    private int lastPosition = -1;
    /**
     * Shared Glide options: fit-centre, a size of 450×401, and the placeholder drawable on a load
     * error.
     */
    RequestOptions myOptions = new RequestOptions().fitCenter().error(R.drawable.placeholder).override(450, 401);


    public MoreChallengesAdapter(Context context, List<DataModel> list, MoreChallegesInterface moreChallegesInterface) {
        this.context = context;
        this.list = list;
        // Both fields start as the same list object. Only list is swapped later, so filterList
        // keeps the unfiltered data.
        filterList = list;
        this.moreChallegesInterface = moreChallegesInterface;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_challenges_layout, parent, false);
        return new MoreChallengesAdapter.mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int i) {
        final DataModel dataList = list.get(i);
        String rideLogo;
        rideLogo = dataList.getRideLogo();
        Glide.with(context).load(rideLogo).apply(myOptions).into(holder.grid_image);

        // A status of "0" shows the finished badge and any other value hides it; both branches run
        // so that recycled holders are reset.
        if (dataList.getStatus().equalsIgnoreCase("0")) {
            holder.finishedTag.setVisibility(View.VISIBLE);
        } else {
            holder.finishedTag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreChallegesInterface.itemClick(dataList);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily on the first request and reused afterwards, so the filter keeps searching
        // the filterList it captured then.
        if (filter == null) {
            filter = new MoreSearchFilter(this, filterList);
        }
        return filter;
    }

    public interface MoreChallegesInterface {
        void itemClick(DataModel dataList);
    }

    public class mViewHolder extends RecyclerView.ViewHolder {
        ImageView grid_image, finishedTag;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            grid_image = itemView.findViewById(R.id.imageForCard);
            finishedTag = itemView.findViewById(R.id.finishedTag);
        }
    }

}
