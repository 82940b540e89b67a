/*
 * Adapts a list of DataList entries into RecyclerView rows, each showing the entry's name and an
 * image that Picasso loads from the entry's integer value. Tapping a row hands that row's name to
 * the ActivityInterface given to the constructor, so the adapter only displays and forwards
 * choices and leaves acting on them to its owner.
 */
package life.cykul.com.lifeCykul.leaderboard;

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
import life.cykul.com.lifeCykul.overrideFonts;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.AviewHolder> {

    private List<DataList> list;
    private Context context;
    ActivityInterface activityInterface;

    public ActivityAdapter(List<DataList> list, Context context,ActivityInterface  activityInterface) {
        this.list = list;
        this.context = context;
        this.activityInterface = activityInterface;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, because RecyclerView attaches
        // rows itself. Fonts are overridden here once per created row rather than on every bind,
        // since recycled rows keep the fonts already applied.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_activity, parent, false);
        AviewHolder aviewHolder = new AviewHolder(view);
        new overrideFonts().overrideFonts2(context,view);
        return aviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder holder, int position) {

        DataList dataList = list.get(position);
        String text = dataList.getName();
        int img = dataList.getUrl();

        holder.tv_text.setText(text);

        // getUrl returns an int, so this goes through Picasso's resource-id overload rather than a
        // URL load.
        Picasso.with(context).load(img).into(holder.img_url);
        holder.bind(text, activityInterface);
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

            tv_text = itemView.findViewById(R.id.tv_text);
            img_url = itemView.findViewById(R.id.img_url);
        }

        public void bind(String text, ActivityInterface activityInterface1) {

            // Setting the listener on each bind replaces the one from the row's previous position,
            // so a recycled row always reports the name it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityInterface1.ActivityClick(text );

                }
            });
        }
    }

    public  interface ActivityInterface {
        void ActivityClick(String aname);
    }


}
