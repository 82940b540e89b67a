/*
 * Shows quiz thumbnails as a list of cards; each card loads its image from the model's image link
 * with Glide and opens the model's link in another app when tapped. The adapter only reads the
 * list and context passed to its constructor. onCreateViewHolder inflates one card layout per
 * holder, and onBindViewHolder fills that card from the list entry at the bound position.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;

public class QuizThubnailAdapter extends RecyclerView.Adapter<QuizThubnailAdapter.CviewHolder> {
    List<QuizModel> list;
    Context context;
    Typeface face1;
    int lastPosition = -1;
    private int selectedPosition = -1;
    int pos;
    String actName;

    public QuizThubnailAdapter(List<QuizModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.quiz_thubnail_adapter, parent, false);

        CviewHolder holder = new CviewHolder(v);

        return holder;
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        CardView ll_card;
        ImageView iv_cover;

        public CviewHolder(View view) {
            super(view);

            ll_card = view.findViewById(R.id.cardview);

            iv_cover = view.findViewById(R.id.iv_cover);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {

        // The model is captured on each bind, so the click listener opens the link of the item
        // this recycled holder now shows. Rebinding replaces the earlier listener.
        final QuizModel dataList = list.get(position);

        // Glide cancels any earlier load into this same ImageView, so a recycled card does not
        // keep showing the previous item's image.
        Glide.with(context).load(dataList.getLinkimage()).apply(ProfileOptionglide.profile_myOptions).into(holder.iv_cover);


        holder.ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed link lets the system choose an app to handle it,
                // such as a browser for a web address.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(dataList.getLink()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
