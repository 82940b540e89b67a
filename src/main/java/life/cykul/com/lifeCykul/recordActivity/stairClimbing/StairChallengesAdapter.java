/*
 * Turns a list of ChallengeData into RecyclerView cards that show each building name, with the
 * card colour alternating by row parity. Taps are forwarded to a StairInterface callback along
 * with the challenge's identifier and location fields: country, state, city, locality, building,
 * block, stairwell and floors. getItemCount and onBindViewHolder read the list given to the
 * constructor directly.
 */
package life.cykul.com.lifeCykul.recordActivity.stairClimbing;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.createChallenge.ChallengeData;

public class StairChallengesAdapter extends RecyclerView.Adapter<StairChallengesAdapter.StairViewHolder> {

    private Context context;
    /**
     * Must not be null, because its size is the item count.
     */
    private List<ChallengeData> arrayList;
    private StairInterface stairInterface;

    public StairChallengesAdapter(Context context, List<ChallengeData> arrayList, StairInterface stairInterface) {
        this.context = context;
        this.arrayList = arrayList;
        this.stairInterface = stairInterface;
    }

    @NonNull
    @Override
    public StairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_stair_challenges, parent, false);
        return new StairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StairViewHolder holder, int position) {

        ChallengeData data = arrayList.get(position);
        holder.textView.setText(data.getBuilding());


        // Even rows use color1 and odd rows use color3, so row 0 gets color1, row 1 color3 and row
        // 2 color1. The card and the image tint are both set on every bind, so a recycled holder
        // never keeps the previous row's colour.
        switch (position % 2) {
            case 0:
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.color1));
                holder.imageView.setColorFilter(context.getResources().getColor(R.color.color1), PorterDuff.Mode.OVERLAY);
                break;
            case 1:
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.color3));
                holder.imageView.setColorFilter(context.getResources().getColor(R.color.color3), PorterDuff.Mode.OVERLAY);
                break;

        }

        // Rebinding replaces the click listener, so a recycled row always reports the challenge it
        // currently shows.
        holder.bind(data.getChallengeID(),data.getCountry(),data.getState(),data.getCity(),data.getLocality(),data.getBuilding(),data.getBlock(),data.getStairwell(),data.getFloors());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class StairViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView card_view;
        ImageView imageView;
        public StairViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_challenge_name);
            card_view = view.findViewById(R.id.cardview);
            imageView = view.findViewById(R.id.image_view);


        }

        /**
         * The values are captured when the row is bound, and the listener passes them on unchanged
         * in the same order.
         */
        public void bind(final String challengeID,final String country,final String state,final String city,final String locality,final String building,final String block,final String stairwell,final String floors) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stairInterface.itemClick(challengeID,country,state,city,locality,building,block,stairwell,floors);

                }
            });
        }
    }

    /**
     * Implemented by the host screen to react to a tapped challenge, which arrives as nine strings
     * with challengeID first.
     */
    public interface StairInterface {
       void itemClick(final String challengeID,final String country,final String state,final String city,final String locality,final String building,final String block,final String stairwell,final String floors  );

    }
}
