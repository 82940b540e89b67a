/*
 * Shows StallsModel items in a RecyclerView. Each row is inflated from challenge_layout and gets
 * its picture from the model's image URL through Picasso. Tapping a row passes that row's model to
 * the TailClick listener given to the constructor.
 */
package life.cykul.com.lifeCykul.events.food;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;

public class StallsAdapter extends RecyclerView.Adapter<StallsAdapter.MyViewHolder> {

    Context context;

    List<StallsModel> modelArrayList = new ArrayList<>();
    public StallsAdapter.TailClick tailClick;
    String YoutubeID;


    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list appear once the adapter is notified. The listener must be non-null, because every row
     * click calls it without a check.
     */
    public StallsAdapter(Context context, List<StallsModel> modelArrayList,StallsAdapter.TailClick listener) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.tailClick = listener;

    }
    /**
     * Implemented by the screen hosting the list to receive the StallsModel of the tapped row.
     */
    public interface TailClick {
        public void itemClick(StallsModel model);


    }

    @Override
    @NonNull
    public StallsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_layout, parent, false);
        return new StallsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StallsAdapter.MyViewHolder holder, final int position) {
        final StallsModel modelGetProfile = modelArrayList.get(position);

        Log.e("getDepartmentName",String.valueOf(modelGetProfile.getDepartmentName()));

        String departmentid = modelGetProfile.getDepartmentid();
        String image = modelGetProfile.getImage();
        String category = modelGetProfile.getCategorys();
        String weburl = modelGetProfile.getWebUrl();
        String tabsOrder = modelGetProfile.getTabsOrder();

        // Setting the click listener on every bind means a recycled row reports the model it now
        // shows, not the one it showed before.
        holder.bind(modelGetProfile);

        // Picasso loads the image asynchronously and replaces any pending load into the same
        // reused ImageView.
        Picasso.with(context).load(image).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Holds the row's ImageView, found once here so binding avoids repeated view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_url);
        }

        public void bind(final StallsModel model){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tailClick.itemClick(model);
                }
            });

        }
    }
}
