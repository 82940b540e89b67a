/*
 * Binds leaderboard rows, each a DataList with a name, like count, rank and photo URL, into a card
 * that holds two alternative layouts. The `from` string given to the constructor sets the layout
 * for every row: "jury" shows the jury views, anything else the standard ones. Taps on a name go
 * to the host through PhotolityLbInterface, and taps on a photo open a full-size popup. Search
 * goes through a filter built on first request from the list passed in.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.sidemenu.PhotoFullPopupWindow;

public class PhotolityLbAdapter extends RecyclerView.Adapter<PhotolityLbAdapter.MyHolder> implements Filterable {
    Context context;
    PhotolityLbInterface photolityLbInterface;
    FotolityIndividualFilter fotolityIndividualFilter;
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);
    /**
     * The constructor points this at the same list object as `list`, so the filter is handed the
     * caller's list itself.
     */
    List<DataList> filterList = new ArrayList<DataList>();
    /**
     * Rows are read from whatever this references at bind and count time.
     */
    public List<DataList> list;
    /**
     * Compared with "jury" ignoring case; PhotolityLeaderboard passes an empty string, which
     * selects the standard layout.
     */
    String mfrom;

    public PhotolityLbAdapter(Context context, List<DataList> list, PhotolityLbInterface photolityLbInterface, String from) {
        this.list = list;
        this.filterList = list;
        this.context = context;
        this.photolityLbInterface = photolityLbInterface;
        this.mfrom = from;
    }

    /* Lazily creates the filter over the full list */
    @Override
    public Filter getFilter() {
        // Later calls return the first filter, so it keeps the list it was built with.
        if (fotolityIndividualFilter == null){
            fotolityIndividualFilter = new FotolityIndividualFilter(this, filterList);
        }
        return fotolityIndividualFilter;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.card_photolity_leader, parent,false);
        MyHolder myHolder = new MyHolder(view);

        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final DataList dataList = list.get(position);

        // Both layouts live in every card, so each bind sets both visibilities explicitly.
        if (mfrom.equalsIgnoreCase("jury")){
            holder.jury_Layout.setVisibility(View.VISIBLE);
            holder.relativeLayout.setVisibility(View.GONE);

            holder.juryname.setText(dataList.getName());
            // Concatenating with "" turns the int count into text; passing the int alone to
            // setText would be read as a string resource ID.
            holder.jurypoints.setText(""+dataList.getLikes());
            holder.juryrank.setText(dataList.getRank());

            // A null URL skips both loading and placeholder; an empty or all-space URL sets the
            // placeholder directly, and a failed load falls back to the same placeholder through
            // `myOptions`.
            if (dataList.getUrl() != null){
                String request = dataList.getUrl().trim();
                if (!request.equals("")){
                    Glide.with(context)
                            .load(request)
                            .apply(myOptions)
                            .into(holder.juryimg);
                }else{
                    holder.juryimg.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
                }
            }

            holder.juryname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole DataList is handed over, so the host decides what to open;
                    // PhotolityLeaderboard uses its mobile number and customer ID.
                    photolityLbInterface.nameClick(dataList);
                }
            });

            holder.juryimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.getUrl() != null){
                        String request = dataList.getUrl().trim();
                        // The trimmed URL is passed even when empty, and the popup is anchored to
                        // the tapped image view.
                        new PhotoFullPopupWindow(
                                context, R.layout.popup_photo_full, v, request, null);
                    }
                }
            });
        }else{
            // Standard mode mirrors the jury branch with the other set of views.
            holder.jury_Layout.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.VISIBLE);

            holder.name.setText(dataList.getName());
            holder.likes.setText(""+dataList.getLikes());
            holder.rank.setText(dataList.getRank());

            if (dataList.getUrl() != null){
                String request = dataList.getUrl().trim();
                if (!request.equals("")){
                    Glide.with(context)
                            .load(request)
                            .apply(myOptions)
                            .into(holder.circleImageView);
                }else{
                    holder.circleImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
                }
            }

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    photolityLbInterface.nameClick(dataList);
                }
            });

            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.getUrl() != null){
                        String request = dataList.getUrl().trim();
                        new PhotoFullPopupWindow(
                                context, R.layout.popup_photo_full, v, request, null);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds views for both layouts; the lookups run once per inflated card here rather than on
     * every bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView name, likes, rank;
        RelativeLayout relativeLayout, jury_Layout;
        CircleImageView juryimg;
        TextView juryname, jurypoints, juryrank;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            likes = (TextView) itemView.findViewById(R.id.likes);
            rank = (TextView) itemView.findViewById(R.id.rank);
            jury_Layout = (RelativeLayout) itemView.findViewById(R.id.jury_Layout);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);

            juryimg = (CircleImageView) itemView.findViewById(R.id.juryimg);
            juryname = (TextView) itemView.findViewById(R.id.juryname);
            jurypoints = (TextView) itemView.findViewById(R.id.jurypoints);
            juryrank  = (TextView) itemView.findViewById(R.id.juryrank);
        }
    }

    /**
     * Implemented by the hosting screen to react to a tap on a row's name.
     */
    public interface PhotolityLbInterface{
        void nameClick(DataList list);
    }
}
