/*
 * Shows a list of DataList entries as rows, each holding a name and an optional image resource,
 * and reports a tapped row's name to the ActivityInterface passed in. onBindViewHolder fills a
 * row's views and then calls bind, which installs the listener that forwards the name. The list
 * reference from the constructor is used as given, so changes to it show only after the adapter is
 * notified.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.AviewHolder> {
    private List<DataList> list;
    ActivityInterface activityInterface;
    private Context context;


    public ActivityAdapter(List<DataList> android, Context applicationContext, ActivityInterface activityInterface) {

        this.list = android;
        this.context = applicationContext;
        this.activityInterface = activityInterface;
    }

    @NonNull
    @Override
    public ActivityAdapter.AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_activity, parent, false);
        return new AviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder holder, final int position) {
        DataList listItem = list.get(position);
        final String name = listItem.getName();
        // url is an int image resource id; 0 means no image, so the Picasso load is skipped and
        // the ImageView is left as it was.
        int url = listItem.getUrl();
        holder.tv_text.setText(name);
        if (url != 0) {
            Picasso.with(context).load(url).into(holder.img_url);
        }

        holder.bind(name, activityInterface);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView img_url;


        public AviewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            img_url = (ImageView) itemView.findViewById(R.id.img_url);

        }

        /**
         * Replaces the row's click listener on every bind, so a reused holder reports the name of
         * the item it currently shows.
         */
        public void bind(final String name, final ActivityInterface activityInterface) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityInterface.ActivityClick(name);

                }
            });
        }

    }

    /**
     * Callback for row taps; it receives only the name, so the receiver has to identify the item
     * by that text.
     */
    public interface ActivityInterface {
        void ActivityClick(String name);
    }


}
