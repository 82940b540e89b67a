/*
 * Fills rows of a RecyclerView from a list of ShareLeaderbdModel entries and shows each row in one
 * of three sub-layouts, chosen by the entry's activity mode: a cube layout, a count-based layout
 * for Push-Ups or Surya Namaskar, and a value layout for every other mode. The row's color flag
 * picks either a gray highlight with white text or a white row with black text. The activity
 * string given at construction matters only in the value layout, where "Steps" turns long counts
 * into short suffixed figures. Tapping a row's linearlayout hands that row's model to the
 * RiderClickInterface.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.leaderboard.model.ShareLeaderbdModel;

public class ShareLeaderboardAdapter extends RecyclerView.Adapter<ShareLeaderboardAdapter.MyHolder> {
    Context context;
    List<ShareLeaderbdModel> list;
    /**
     * Compared case-insensitively with "Steps" in the value layout to decide whether the distance
     * text is abbreviated.
     */
    String activity;
    RiderClickInterface riderClickInterface;
    public ShareLeaderboardAdapter(Context context, List<ShareLeaderbdModel> list, RiderClickInterface riderClickInterface,String activity) {
        this.context=context;
        this.list=list;
        this.riderClickInterface=riderClickInterface;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ShareLeaderboardAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever its mode; the three sub-layouts inside it
        // are shown or hidden per row at bind time.
        View view= LayoutInflater.from(context).inflate(R.layout.leaderboard_layout,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareLeaderboardAdapter.MyHolder holder, int position) {
      final ShareLeaderbdModel model=list.get(position);

        String riderfName=model.getFirstName();
        String riderlName=model.getLastName();
        String rider_rank=model.getRank();
        int color=model.getColor();
        String fullName;
        // Shows the first name plus the first letter of the last name, so "Asha" and "Rao" become
        // "Asha R"; an empty last name leaves the first name on its own.
        if(!riderlName.isEmpty()){
            fullName=riderfName+" "+riderlName.substring(0,1);
        }else {
            fullName=riderfName;
        }

        String activityMode=model.getActivityMode();
        // The checks are case-sensitive substring matches and "Cube" is tested first, so any mode
        // containing it gets the cube layout. Each branch sets the visibility of all three
        // sub-layouts because a recycled holder still carries the visibility its previous row left
        // behind.
        if(activityMode.contains("Cube")){

            holder.layout_cube.setVisibility(View.VISIBLE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.layout_countbase.setVisibility(View.GONE);

            holder.rankValue.setText(model.getRank());
            holder.location.setText(model.getCity());
            holder.cubename.setText(fullName);
            holder.distance.setText(model.getDistance());


            // A color of 1 marks the highlighted row and any other value gives the white
            // background with black text; both branches set every color so a recycled view doesn't
            // keep an earlier row's highlight.
            if(color==1){

                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                holder.rankValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.bestValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.maxValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.avgValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.playedValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.cubename.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.rankValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.bestValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.maxValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.avgValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.playedValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.cubename.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }


        }else if(activityMode.contains("Push-Ups") || activityMode.contains("Surya Namaskar")){

            holder.layout_cube.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.layout_countbase.setVisibility(View.VISIBLE);

            holder.countrankValue.setText(rider_rank);
            holder.locValue.setText(model.getCity());
            holder.setValue.setText(model.getSets());
            holder.avgpace.setText(model.getPace());
            holder.countname.setText(fullName);


            // Same highlight rule as the cube branch, applied to the count-based views.
            if(color==1){

                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                holder.countname.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.locValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.setValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.avgpace.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.countrankValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.countname.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.locValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.setValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.avgpace.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.countrankValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        }else {
            holder.name.setText(fullName);
            holder.location.setText(model.getCity());
            // The abbreviation depends only on the character count of the trimmed distance text;
            // every other activity shows the distance unchanged.
            if (activity.equalsIgnoreCase("Steps")) {

                String distance = model.getDistance().trim();

                // Eight or more characters: the logarithm in base one million gives an exp of 1
                // for any value under 10^12, so the value is divided by one million and suffixed
                // with C, and "12345678" becomes "12.35 C". The %.2f format uses the default
                // locale, so the decimal separator follows the device settings.
                if (distance.trim().length() > 7) {

                    int exp = (int) (Math.log(Long.parseLong(distance)) / Math.log(1000 * 1000));
                    String distance_step = String.format("%.2f %c", Long.parseLong(distance) / Math.pow(1000 * 1000, exp), "C".charAt(exp - 1)).trim();
                    holder.distance.setText(distance_step);

                } else if (distance.trim().length() > 5) {

                    // Six or seven characters: the base is 100000, exp comes out as 1 for 100000
                    // through 9999999, and "250000" becomes "2.50 L".
                    int exp = (int) (Math.log(Long.parseLong(distance)) / Math.log(1000 * 100));
                    String distance_step = String.format("%.2f %c", Long.parseLong(distance) / Math.pow(1000 * 100, exp), "L".charAt(exp - 1)).trim();
                    holder.distance.setText(distance_step);

                } else if (distance.trim().length() > 4) {

                    // Exactly five characters: the base is 1000, exp is 1 for 10000 through 99999,
                    // so "45678" becomes "45.68 K".
                    int exp = (int) (Math.log(Long.parseLong(distance)) / Math.log(1000));
                    String distance_step = String.format("%.2f %c", Long.parseLong(distance) / Math.pow(1000, exp), "K".charAt(exp - 1)).trim();
                    holder.distance.setText(distance_step);

                } else if (distance.trim().length() <= 4) {

                    // Four characters or fewer are shown as the trimmed text.
                    String distance_step = distance.trim();
                    holder.distance.setText(distance_step);

                }

            } else {
                holder.distance.setText(model.getDistance());
            }
            holder.rank.setText(model.getRank());

            holder.layout_cube.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.VISIBLE);
            holder.layout_countbase.setVisibility(View.GONE);

            // In this layout the highlight colors valueLayout rather than the whole item view, and
            // the plain branch uses the white and black color resources.
            if(color==1){

                holder.valueLayout.setBackgroundColor(context.getResources().getColor(R.color.ash));
                holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.location.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.distance.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.rank.setTextColor(context.getResources().getColor(R.color.colorWhite));

            }else {
                holder.valueLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.name.setTextColor(context.getResources().getColor(R.color.black));
                holder.location.setTextColor(context.getResources().getColor(R.color.black));
                holder.distance.setTextColor(context.getResources().getColor(R.color.black));
                holder.rank.setTextColor(context.getResources().getColor(R.color.black));
            }
        }


        // The listener is replaced on every bind and captures this position's final model, so a
        // recycled row reports the entry it currently shows.
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                riderClickInterface.riderClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so changes a caller
        // makes to that list appear only after the adapter is notified.
        return list.size();
    }

    /**
     * Looks up the views of all three sub-layouts once per inflated row, so binding only toggles
     * visibility and sets text and colors.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView name,distance,rank,location;
        RelativeLayout valueLayout,layout_cube,layout_countbase;
        LinearLayout linearlayout;
        TextView cubename,bestValue,maxValue,avgValue,playedValue,rankValue;
        TextView countname,locValue,setValue,avgpace,countrankValue;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rank=itemView.findViewById(R.id.riderRank);
            name=itemView.findViewById(R.id.nameValue);
            location=itemView.findViewById(R.id.locationValue);
            distance=itemView.findViewById(R.id.distanceValue);

            cubename=itemView.findViewById(R.id.cubename);
            bestValue=itemView.findViewById(R.id.bestValue);
            maxValue=itemView.findViewById(R.id.maxValue);
            avgValue=itemView.findViewById(R.id.avgValue);
            playedValue=itemView.findViewById(R.id.playedValue);
            rankValue=itemView.findViewById(R.id.rankValue);
            valueLayout=itemView.findViewById(R.id.valueLayout);
            layout_cube=itemView.findViewById(R.id.layout_cube);

            layout_countbase=itemView.findViewById(R.id.layout_countbase);
            countname=itemView.findViewById(R.id.countname);
            locValue=itemView.findViewById(R.id.locValue);
            setValue=itemView.findViewById(R.id.setValue);
            avgpace=itemView.findViewById(R.id.avgpace);
            countrankValue=itemView.findViewById(R.id.countrankValue);

            linearlayout=itemView.findViewById(R.id.linearlayout);
        }
    }

    /**
     * Callback for row taps; it receives the tapped row's model.
     */
    public interface RiderClickInterface{
        void riderClick(ShareLeaderbdModel list);
    }
}
