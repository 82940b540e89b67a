/*
 * Displays a list of DataList items as image cards and reports taps back through
 * ChallengeInterface. onCreateViewHolder inflates challenge_layout_two and applies the font
 * override to each new view. onBindViewHolder loads the item's image resource with Glide and
 * attaches a click listener that passes the item's name to ChallengeClick. The list, context and
 * callback are fixed at construction and shared by every row.
 */
package life.cykul.com.lifeCykul.events.eventFlow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class EventFlownNewAdapter  extends RecyclerView.Adapter<EventFlownNewAdapter.CviewHolder> {

    List<DataList> list;
    Context context;
    ChallengeInterface challengeInterface;


    public EventFlownNewAdapter(List<DataList> list, Context context, ChallengeInterface challengeInterface) {
        this.list = list;
        this.context = context;
        this.challengeInterface = challengeInterface;


    }


    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.challenge_layout_two, parent, false);
        CviewHolder eventHistoryVH = new CviewHolder(view);
        overrideFonts normalFonts = new overrideFonts();
        normalFonts.overrideFonts2(context,view);
        return eventHistoryVH;
    }



    @Override
    public void onBindViewHolder(@NonNull EventFlownNewAdapter.CviewHolder holder, int position) {


        DataList pojo = list.get(position);
        int image = pojo.getUrl();

        final String name = pojo.getName();
        Log.e("name======>",name);


        // Disk and memory caching are both turned off, so each bind decodes the image again
        // instead of reusing a cached copy.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);


        Glide.with(context)
                .load(image)
                .apply(options)

                .into(holder.img_url);
        // The listener is set again on every bind, replacing the one from the row's previous item,
        // so a recycled view reports the name it currently shows.
        holder.bind(name,challengeInterface);


    }



    @Override
    //how many items are in the list ?
    public int getItemCount() {
        return list.size();
    }



    //holds the image view of one list item
    public class CviewHolder extends RecyclerView.ViewHolder {
        ImageView img_url;



        public CviewHolder(View itemView) {
            super(itemView);
            img_url = (ImageView) itemView.findViewById(R.id.img_url);








        }
        public void bind (String name,ChallengeInterface challengeInterface){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    challengeInterface.ChallengeClick(name);
                }
            });
        }
    }

    /**
     * Receives the name of the tapped item; the implementation is supplied through the
     * constructor.
     */
    public interface  ChallengeInterface {


        void ChallengeClick(String name);

    }

}
