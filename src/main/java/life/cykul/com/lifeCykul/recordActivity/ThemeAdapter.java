/*
 * Shows a list of themes as cards, each bound from one DataModel with its name, pace, sets,
 * duration and an image loaded through Glide. Tapping a card passes that card's model to the
 * ThemeInterface given to the constructor. Holders are inflated from one layout, and binding reads
 * the list by position.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.mViewHolder> {
    Context context;
    boolean first = true;
    public List<DataModel> list;
    String challengeID;
    /**
     * One set of request options is shared by every image load: the same placeholder is shown
     * while loading and on error, and loads get high priority.
     */
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder1)
            .placeholder(R.drawable.placeholder1)
            .priority(Priority.HIGH);
    ListClick listClick;
    private final ArrayList<String> selectedItems = new ArrayList<>();
    private ThemeInterface themeInterface;



    /**
     * The list is kept by reference, so changes made to it elsewhere show up in getItemCount and
     * onBindViewHolder.
     */
    public ThemeAdapter(Context context, List<DataModel> list, ThemeInterface themeInterface) {
        this.context = context;
        this.list = list;
        this.themeInterface=themeInterface;
        this.challengeID = challengeID;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.themeadapter,parent,false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        // Declared final so the click listener captures this position's model. A new listener is
        // set on every bind, so a recycled card reports the item it currently shows.
        final DataModel dataList=list.get(position);


        holder.tv_themename.setText(dataList.getThemename());
        holder.tv_pace.setText(dataList.getPace());
        holder.tv_sets.setText(dataList.getSet());
        holder.tv_duration.setText(dataList.getDuration());

        Glide.with(context).load(dataList.getImage()).apply(myOptions).into(holder.iv_image);


        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeInterface.itemClick(dataList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Lets the screen that owns the adapter handle a card tap with the tapped model.
     */
    public interface ThemeInterface{
        public void itemClick(DataModel dataModel);
    }

    /**
     * Looks up the card's views once, when it is inflated, so binding only sets their values.
     */
    public class mViewHolder extends RecyclerView.ViewHolder {
        TextView tv_themename,tv_pace,tv_sets,tv_duration;
        ImageView iv_image;
        CardView cardview;
        public mViewHolder(View itemview){
            super(itemview);
            cardview=itemview.findViewById(R.id.cardview);
            tv_themename=itemview.findViewById(R.id.tv_themename);
            tv_pace=itemview.findViewById(R.id.tv_pace);
            tv_sets=itemview.findViewById(R.id.tv_sets);
            iv_image=itemview.findViewById(R.id.iv_image);
            tv_duration=itemview.findViewById(R.id.tv_duration);

        }
    }
}
