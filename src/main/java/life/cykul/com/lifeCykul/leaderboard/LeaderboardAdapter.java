/*
 * Feeds a RecyclerView with leaderboard rows built from OverallModel entries, plus an optional
 * trailing loading row used while more entries are fetched. The list handed to the constructor is
 * used directly, so add, addLoading, removeLoading and clear change the caller's list and send the
 * matching insert or remove notices. addLoading appends a blank placeholder and sets a flag, and
 * getItemViewType then reports the last position as the loading type, so removeLoading has to run
 * before real rows are appended. Each normal row picks one of three layouts from the entry's
 * activity mode, highlights the row whose name matches the stored rider id, and passes taps to the
 * ListInterface1 callback.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.BaseViewHolder;
import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;

public class LeaderboardAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Backing list for every position the adapter reports; the constructor replaces this default
     * with the caller's list.
     */
    public List<OverallModel> modelArrayList = new ArrayList<>();
    String myriderID = "", activity = "";
    Context context;
    /**
     * After construction this refers to the same list object as modelArrayList.
     */
    List<OverallModel> filterList = new ArrayList<>();
    CustomFilter filter;
    ListInterface1 listInterface;

    /**
     * Set by addLoading and cleared by removeLoading; while true, the last position is treated as
     * the loading placeholder.
     */
    private boolean isLoaderVisible = false;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;

    /**
     * Keeps the caller's list by reference for both list fields and reads the stored rider id only
     * here, so a later change to that stored value shows only in a new adapter.
     */
    public LeaderboardAdapter(Context context, List<OverallModel> modelArrayList, ListInterface1 listInterface1, String activity) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.filterList = modelArrayList;
        this.listInterface = listInterface1;
        myriderID = PrefController.loadPreferences("riderID", "cykul", context);
        this.activity = activity;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only produces these two types; any other type would yield null.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new LeaderboardAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_layout, parent, false));
            case VIEW_TYPE_LOADING:
                return new LeaderboardAdapter.FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_layout, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Each holder fills itself from its position, so all binding logic lives in the holder
        // classes.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("modelArrayList", modelArrayList.size() + "");
        // With the loader on and the placeholder appended last, a size of 11 makes position 10 the
        // spinner row and positions 0 to 9 normal rows.
        if (isLoaderVisible && position == modelArrayList.size() - 1) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than failing on size().
        if (modelArrayList == null) {
            return 0;
        } else {
            return modelArrayList.size();
        }
    }

    // Helper methods
    // Add
    public void add(OverallModel response) {
        modelArrayList.add(response);
        // The new entry sits at the end, so size minus one is its position.
        notifyItemInserted(modelArrayList.size() - 1);
    }

    public void addAll(List<OverallModel> moveResultList) {
        // Appends to the shared list; this method itself sends no notify call.
        modelArrayList.addAll(moveResultList);
    }

    // Remove
    private void remove(OverallModel response) {
        // indexOf matches by equals, and -1 means the entry is absent, in which case nothing is
        // removed or notified.
        int position = modelArrayList.indexOf(response);
        if (position > -1) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    // Loading
    public void addLoading() {
        isLoaderVisible = true;
        // The blank OverallModel carries no row data; it only occupies the last position so
        // getItemViewType maps it to the footer holder.
        add(new OverallModel());
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Relies on the placeholder being the last entry, where addLoading put it.
        int position = modelArrayList.size() - 1;
        OverallModel item = getItem(position);
        if (item != null) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes the head entry one at a time, sending a removal notice for each, until
        // getItemCount reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    OverallModel getItem(int position) {
        return modelArrayList.get(position);
    }


    /**
     * One inflated item holds the views for all three row layouts; onBind shows one group and
     * hides the other two.
     */
    public class MyViewHolder extends BaseViewHolder {
        TextView tvrank, tvname, location, distance, cubename, bestValue, maxValue, avgValue, playedValue, rankValue, countname, locValue, setValue, avgpace, countrankValue;
        RelativeLayout valueLayout, layout_cube, layout_countbase;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvrank = itemView.findViewById(R.id.riderRank);
            tvname = itemView.findViewById(R.id.nameValue);
            location = itemView.findViewById(R.id.locationValue);
            distance = itemView.findViewById(R.id.distanceValue);

            cubename = itemView.findViewById(R.id.cubename);
            bestValue = itemView.findViewById(R.id.bestValue);
            maxValue = itemView.findViewById(R.id.maxValue);
            avgValue = itemView.findViewById(R.id.avgValue);
            playedValue = itemView.findViewById(R.id.playedValue);
            rankValue = itemView.findViewById(R.id.rankValue);

            valueLayout = itemView.findViewById(R.id.valueLayout);
            layout_cube = itemView.findViewById(R.id.layout_cube);
            layout_countbase = itemView.findViewById(R.id.layout_countbase);

            countname = itemView.findViewById(R.id.countname);
            locValue = itemView.findViewById(R.id.locValue);
            setValue = itemView.findViewById(R.id.setValue);
            avgpace = itemView.findViewById(R.id.avgpace);
            countrankValue = itemView.findViewById(R.id.countrankValue);

        }
        /**
         * A new listener is set on every bind, replacing the one from the entry this recycled view
         * showed before, so a tap reports the current entry's values.
         */
        public void bind(final String riderID, final String accessType,final String activityMode,
                         final String mobno,final String ridername) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listInterface.listClick1(riderID, accessType, activityMode, mobno, ridername);
                }
            });
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // Reads the adapter's list directly, so the position must still be valid in it at bind
            // time.
            OverallModel profile = modelArrayList.get(position);
            // The rank is read here only for the log line in the count branch; the text views read
            // it from the list again.
            final int rank = profile.getRank();
            final String riderID;
            Log.d("leadermode", profile.getActivityMode() + " ," + activity);

            // The mode string picks the layout by substring: entries containing Cube come first,
            // then Push-Ups or Surya Namaskar count entries, and every other mode falls through to
            // the distance layout.
            if (profile.getActivityMode().contains("Cube")) {
                layout_cube.setVisibility(View.VISIBLE);
                valueLayout.setVisibility(View.GONE);
                layout_countbase.setVisibility(View.GONE);

                rankValue.setText("" + modelArrayList.get(position).getRank());
                location.setText(profile.getCity());
                maxValue.setText(profile.getMaxdur());
                bestValue.setText(profile.getBestdur());
                avgValue.setText(profile.getAvgduration());
                playedValue.setText(profile.getPlayedcount());

                String distance = modelArrayList.get(position).getDistance();
                String fname = profile.getFname();
                String lname = profile.getLname();
                String city = profile.getCity();
                String challengeID = profile.getChallengeID();
                String Access = profile.getAccessType();
                String Mode = profile.getActivityMode();
                String mobno = profile.getMobileno();


                // Short display name: fname plus the first letter of lname, so "A" and "Bcd" give
                // "A B"; with an empty fname the entry's name field is shown instead.
                if (fname.isEmpty()) {
                    String name = modelArrayList.get(position).getName();
                    cubename.setText(name);
                } else {
                    String name;
                    if(lname.equals("")) {
                        name = fname;
                    }
                    else
                    {
                        // The equals check above ensures lname has a first character for
                        // substring.
                        name = fname + " " + lname.substring(0,1);
                    }
                    cubename.setText(name);
                }

                this.distance.setText(distance);

                // The tap callback and the highlight check both use the entry's name field as the
                // rider id.
                riderID = modelArrayList.get(position).getName();

                String ridername;
                // Unlike the display name, the name passed to the callback keeps the full last
                // name, so "A" and "Bcd" give "A Bcd".
                if(lname.isEmpty()) {
                    ridername = fname;
                }
                 else
                {
                    ridername = fname + " " + lname;
                }
                bind(riderID, Access, Mode, mobno, ridername);


                // The id match ignores case, and both branches set every colour because a recycled
                // view would otherwise keep the colours of the entry it showed before.
                if (myriderID.equalsIgnoreCase(riderID)) {
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                    rankValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    bestValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    maxValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    avgValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    playedValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    cubename.setTextColor(context.getResources().getColor(R.color.colorWhite));

                } else {
                    itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    rankValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    bestValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    maxValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    avgValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    playedValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    cubename.setTextColor(context.getResources().getColor(R.color.colorBlack));

                }

            } else if ( profile.getActivityMode().contains("Push-Ups") ||  profile.getActivityMode().contains("Surya Namaskar")) {
                // Count-based modes apply the same naming, tap and highlight rules to their own
                // set of views.
                layout_cube.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                layout_countbase.setVisibility(View.VISIBLE);

                countrankValue.setText("" + modelArrayList.get(position).getRank());
                locValue.setText(profile.getCity());
                setValue.setText(profile.getSets());
                avgpace.setText(profile.getPace());

                String fname = profile.getFname();
                String lname = profile.getLname();
                String city = profile.getCity();
                String challengeID = profile.getChallengeID();
                String Access = profile.getAccessType();
                String Mode = profile.getActivityMode();
                String mobno = profile.getMobileno();

                if (fname.isEmpty()) {
                    String name = modelArrayList.get(position).getName();
                    countname.setText(name);
                } else {
                    String name;
                    if(lname.equals("")) {
                        name = fname;
                    }
                    else
                    {
                        name = fname + " " + lname.substring(0,1);
                    }
                    countname.setText(name);
                }
                riderID = modelArrayList.get(position).getName();
                String ridername;
                if(lname.isEmpty()) {
                    ridername = fname;
                }
                else
                {
                    ridername = fname + " " + lname;
                }

                bind(riderID, Access, Mode, mobno, ridername);

                Log.d("Myrankdata", rank + "," + position);
                // Same highlight rule as the Cube branch, applied to the count layout's views.
                if (myriderID.equalsIgnoreCase(riderID)) {
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                    countname.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    locValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    setValue.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    avgpace.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    countrankValue.setTextColor(context.getResources().getColor(R.color.colorWhite));

                } else {
                    itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    countname.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    locValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    setValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    avgpace.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    countrankValue.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }

            } else {
                // All remaining modes show rank, city and the distance field in the value layout.
                layout_cube.setVisibility(View.GONE);
                valueLayout.setVisibility(View.VISIBLE);
                layout_countbase.setVisibility(View.GONE);

                tvrank.setText("" + modelArrayList.get(position).getRank());
                location.setText(profile.getCity());
                String distance = modelArrayList.get(position).getDistance();
                String fname = profile.getFname();
                String lname = profile.getLname();
                String city = profile.getCity();
                String challengeID = profile.getChallengeID();
                String Access = profile.getAccessType();
                String Mode = profile.getActivityMode();
                String mobno = profile.getMobileno();

                if (fname.isEmpty()) {
                    String name = modelArrayList.get(position).getName();
                    tvname.setText(name);
                } else {
                    String name;
                    if(lname.equals("")) {
                        name = fname;
                    }
                    else
                    {
                        name = fname + " " + lname.substring(0,1);
                    }
                    tvname.setText(name);
                }
                // Step counts are shortened to crore (C), lakh (L) or thousand (K)
                if (activity.equalsIgnoreCase("Steps")) {
                    // For 8 or more digits, "12345678" gives log(n)/log(10^7) of about 1.01, so
                    // digitGroups is 1 and the text is "1.23 C"; digitGroups must be 1 because
                    // each single-letter string has only index 0.
                    if (distance.trim().length() > 7) {
                        int digitGroups = (int) (Math.log(Long.parseLong(distance)) / Math.log(10000000));
                        this.distance.setText(String.format("%.2f %c", Long.parseLong(distance) / Math.pow(10000000, digitGroups),
                                "C".charAt(digitGroups - 1)));

                    } else if (distance.trim().length() > 5) {
                        // For 6 or 7 digits, "250000" gives digitGroups 1 against 10^5 and is
                        // shown as "2.50 L".
                        int digitGroups = (int) (Math.log(Long.parseLong(distance)) / Math.log(100000));
                        this.distance.setText(String.format("%.2f %c", Long.parseLong(distance) / Math.pow(100000, digitGroups),
                                "L".charAt(digitGroups - 1)));
                    } else if (distance.trim().length() > 4) {
                        // For exactly 5 digits, "45600" gives a base-1000 log of about 1.55,
                        // truncated to 1, and is shown as "45.60 K".
                        int digitGroups = (int) (Math.log(Long.parseLong(distance)) / Math.log(1000));
                        this.distance.setText(String.format("%.2f %c", Long.parseLong(distance) / Math.pow(1000, digitGroups),
                                "K".charAt(digitGroups - 1)));
                    } else {
                        // Step counts of four or fewer digits are shown as given.
                        this.distance.setText(distance);
                    }
                } else {
                    this.distance.setText(distance);
                }
                riderID = modelArrayList.get(position).getName();
                String ridername;
                if(lname.isEmpty()) {
                    ridername = fname;
                }
                else
                {
                    ridername = fname + " " + lname;
                }

                bind(riderID, Access, Mode, mobno, ridername);

                // In this layout only rank, name, city and distance are recoloured for the
                // highlight.
                if (myriderID.equalsIgnoreCase(riderID)) {
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                    tvrank.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    tvname.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    location.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    this.distance.setTextColor(context.getResources().getColor(R.color.colorWhite));

                } else {
                    itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvrank.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    tvname.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    location.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    this.distance.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }
            }


        }

        /**
         * Nothing is released here; this holder keeps no state beyond its views.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Receives a row tap with the tapped entry's rider id, access type, activity mode, mobile
     * number and full name.
     */
    public interface ListInterface1 {
        void listClick1(String riderID, String accessType,String activityMode,
                        String mobno,String ridername);
    }

    /**
     * Holder for the loading row; it keeps a reference to the progress layout and binds no entry
     * data.
     */
    public class FooterHolder extends BaseViewHolder {
        RelativeLayout mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = (RelativeLayout) itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * exp is the number of whole thousands groups in count; "K" has only index 0, so count must
     * lie between 1000 and 999999, where 1500 gives exp 1 and "1.50 K".
     */
    public static String formatNumber(long count) {
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.2f %c",
                count / Math.pow(1000, exp),
                "K".charAt(exp - 1));
    }

}
