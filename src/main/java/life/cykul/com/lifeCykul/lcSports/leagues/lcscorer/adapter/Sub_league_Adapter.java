/*
 * Shows one card_league image per entry in imageList, where each entry is an Integer passed to
 * Glide as the image source. Every image opens the same Box_crick_Allmatches screen whichever
 * position is tapped, so the items act only as entry points to that screen.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.Box_crick_Allmatches;

public class Sub_league_Adapter extends RecyclerView.Adapter<Sub_league_Adapter.Holder> {
    Context context;
    ArrayList<Integer> imageList;

    public Sub_league_Adapter(Context context, ArrayList<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public Sub_league_Adapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_league, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Sub_league_Adapter.Holder holder, final int position) {
        // Glide treats the Integer as an Android resource ID and handles decoding and caching off
        // the main thread.
        Glide.with(context).load(imageList.get(position)).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Box_crick_Allmatches.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, such as an application context. Without it, Android throws when an
                // activity is started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null imageList counts as empty.
        return imageList != null ? imageList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_url);
        }
    }
}
