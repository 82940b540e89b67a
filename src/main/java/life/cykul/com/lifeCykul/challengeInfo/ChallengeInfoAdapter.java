/*
 * Fills a RecyclerView with one image card per DataList entry. The entry's value is the image
 * address that Glide loads, and its name is what the ChallengeInterface callback receives when the
 * card is tapped. Holders are inflated from challenge_layout with fonts overridden. Each bind
 * reattaches the click listener, so a recycled holder reports its current item.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class ChallengeInfoAdapter  extends RecyclerView.Adapter<ChallengeInfoAdapter.CviewHolder> {
    List<DataList> list;
    ChallengeInterface challengeInterface;
    Context context;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    int lastPosition = -1;

    public ChallengeInfoAdapter(List<DataList> list, Context context, ChallengeInterface challengeInterface) {
        this.list = list;
        this.context = context;
        this.challengeInterface = challengeInterface;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.challenge_layout, viewGroup, false);
        CviewHolder holder = new CviewHolder(view);
        new overrideFonts().overrideFonts2(context,view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder cviewHolder, int i) {
        DataList dataList = list.get(i);
        final String url1 = dataList.getValue();
        final String eventName = dataList.getName();

        // Both the disk and memory caches are turned off, so every bind fetches the image again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);


        // Only new, higher positions animate. Binding 0, 1 and 2 animates each one, but scrolling
        // back to 1 does not, since 1 is not above 2.
        if (i > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottem);
            cviewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }

        Glide.with(context).load(url1).apply(options).into(cviewHolder.img_url);

        cviewHolder.bind(eventName,challengeInterface);


    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface ChallengeInterface{
        /**
         * Receives the tapped item's name, as returned by DataList.getName.
         */
        void ChallengeClick(String name);
    }

    public class CviewHolder extends RecyclerView.ViewHolder{

        ImageView img_url;
        public CviewHolder(@NonNull View itemView) {
            super(itemView);
            img_url = itemView.findViewById(R.id.img_url);
        }

        /**
         * setOnClickListener replaces the holder's earlier listener, so only the most recently
         * bound name is reported.
         */
        public void bind(final String name, final ChallengeInterface challengeInterface){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    challengeInterface.ChallengeClick(name);
                }
            });
        }

    }
}
