/*
 * Binds each TraingModel in the shared list to a training_card row, showing its name and a YouTube
 * thumbnail loaded with Picasso, and makes the whole row open the video. onCreateViewHolder
 * inflates the row and applies the app fonts. onBindViewHolder fills the row and hands a
 * vnd.youtube URI to MyViewHolder.bind. getItemCount reads the list size on each call, so items
 * that TraingActivity appends show up once it notifies the adapter.
 */
package life.cykul.com.lifeCykul.events.training;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import life.cykul.com.lifeCykul.MainAdapter;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class TraingAdapter extends RecyclerView.Adapter<TraingAdapter.MyViewHolder> {
    public MainAdapter.TailClick tailClick;
    List<TraingModel> modelArrayList = new ArrayList<TraingModel>();
    Context context;
    String YoutubeID;

    public TraingAdapter(Context context, List<TraingModel> modelArrayList) {
        this.context = context;
        // Keeps the caller's list in place of the empty one from the field initializer, so the
        // activity and the adapter see the same items.
        this.modelArrayList = modelArrayList;
        tailClick = tailClick;
    }

    public interface TailClick {
        void tailClick(String url, int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_card, parent, false);
        new overrideFonts().overrideFonts2(context, inflatedView);
        return new MyViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        TraingModel model = modelArrayList.get(position);
        String id = model.getyID();
        String youtubeID = model.getYoutubeID();
        String youtubename = model.getYoutubename();
        holder.textView.setText(youtubename);
        // The thumbnail address is the YouTube image path for this video id, using the
        // sddefault.jpg size.
        Picasso.with(context)
                .load("https://img.youtube.com/vi/"+youtubeID+"/sddefault.jpg")
                .into(holder.imageView);
        holder.bind("vnd.youtube://" + youtubeID);

    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.traing_image);
            textView = itemView.findViewById(R.id.traing_text);

        }

        /**
         * Replaces the row's click listener on every bind, so a recycled holder opens the video
         * for its current position rather than an earlier one; the ACTION_VIEW intent is started
         * from the adapter's context.
         */
        public void bind(final String url) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoClient = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(videoClient);
                }
            });
        }
    }
}
