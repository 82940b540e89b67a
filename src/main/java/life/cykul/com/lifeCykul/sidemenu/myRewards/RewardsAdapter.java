/*
 * Binds a list of FinishedModel entries to rows built from finished_layout, loading each row's
 * logo with Glide and showing its challenge name and text. Rows whose completed value is "yes"
 * (any case) show a download button, plus a medal button when the medal image string is non-empty.
 * Taps on either button go to the FinishedInterface given at construction, with the row's model
 * and a type string. The list is kept by reference, so counts and bindings follow its contents
 * whenever RecyclerView asks.
 */
package life.cykul.com.lifeCykul.sidemenu.myRewards;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import life.cykul.com.lifeCykul.R;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.CviewHolder> {
    Context context;
    int lastPosition = -1;
    /**
     * One options object is shared by every row; Glide shows the placeholder drawable in the logo
     * view when a load fails.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);

    List<FinishedModel> list;

    FinishedInterface finishedInterface;


    public RewardsAdapter(List<FinishedModel> list, Context context, FinishedInterface finishedInterface) {
        this.list = list;
        this.context = context;
        this.finishedInterface = finishedInterface;

    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(context).inflate(R.layout.finished_layout, parent, false);
        return new CviewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, int position) {

        final FinishedModel dataList = list.get(position);

        String challengeName = dataList.getChallengeName();
        String text = dataList.getText();
        String completed = dataList.getCompleted();
        String challengeLogo = dataList.getChallengeLogo();
        dataList.getChallengeID();

        Log.d("challengeLogo", challengeLogo);

        Glide.with(context)
                .load(challengeLogo)
                .apply(myOptions)
                .into(holder.img_logo);

        holder.tv_text.setText(text);
        holder.tv_challenge_name.setText(challengeName);

        // Both branches set both buttons because holders are recycled and would otherwise keep an
        // earlier row's visibility. Example: completed "YES" with an empty medal image shows
        // download and hides medal, while completed "no" hides both. completed must not be null,
        // nor the medal image on completed rows.
        if (completed.equalsIgnoreCase("yes")) {
            holder.btn_download.setVisibility(View.VISIBLE);
            if (!dataList.getMedalImage().isEmpty()) {

                holder.btn_medal.setVisibility(View.VISIBLE);
            }else{
                holder.btn_medal.setVisibility(View.GONE);
            }


        } else {

            holder.btn_download.setVisibility(View.GONE);
            holder.btn_medal.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a reused holder reports the model captured for
        // its current position, not one from an earlier row.
        holder.btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String download = "certificate";
                finishedInterface.FinishedClick(dataList, download);
            }
        });

        holder.btn_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String medal = "medal";
                finishedInterface.FinishedClick(dataList, medal);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        ImageView img_logo;
        TextView tv_challenge_name, tv_text, btn_download, btn_medal;


        public CviewHolder(View itemView) {
            super(itemView);

            img_logo = itemView.findViewById(R.id.img_logo);
            tv_challenge_name = itemView.findViewById(R.id.tv_challenge_name);
            tv_text = itemView.findViewById(R.id.tv_text);
            btn_download = itemView.findViewById(R.id.btn_download);

            btn_medal = itemView.findViewById(R.id.btn_medal);

        }
    }

    /**
     * Row button callback: type is "certificate" from the download button and "medal" from the
     * medal button.
     */
    public interface FinishedInterface {
        void FinishedClick(FinishedModel model, String type);
    }
}
