/*
 * Shows each AllSportsModel as a tappable image tile in a RecyclerView and hands the tapped model
 * back to the caller through the TileInterface passed to the constructor. Glide loads each item's
 * image into the img_url view of challenge_layout. The list is stored by reference, not copied.
 */
package life.cykul.com.lifeCykul.lcSports.lcAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.AllSportsViewHolder> {
    private List<AllSportsModel> imageList;
    private Context context;
    /**
     * Callback that receives every tile tap; it is set only in the constructor.
     */
    TileInterface tileInterface;

    public CheckInAdapter(Context context,List<AllSportsModel> imageList, TileInterface tileInterface) {
        this.context = context;
        this.imageList = imageList;
        this.tileInterface = tileInterface;
    }

    @NonNull
    @Override
    public AllSportsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.challenge_layout,viewGroup,false);
        return new AllSportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllSportsViewHolder holder, int i) {
        // The listener below captures this model, so a tap reports the item that was bound to the
        // holder, e.g. the tile bound at position 2 reports imageList.get(2).
        AllSportsModel model = imageList.get(holder.getAdapterPosition());
        Glide.with(context).load(imageList.get(holder.getAdapterPosition()).getImage()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileInterface.TileClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public interface TileInterface{
        void TileClick(AllSportsModel allSportsModel);
    }

    public class AllSportsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private AllSportsViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.img_url);
        }
    }
}
