/*
 * Shows a paginated list of OverallModel rows whose last position can hold a progress footer.
 * addLoading appends an empty placeholder model and sets isLoaderVisible, so getItemViewType maps
 * the final position to the footer layout; removeLoading clears the flag and drops that last
 * entry, so the two calls are meant to be paired around a page load. Each normal row shows rank,
 * name, target and distance. It highlights itself when its name value matches the rider id saved
 * in preferences and reports its details through ListInterface1 when tapped.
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

public class TargetLeaderboardAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    CustomFilter filter;
    public List<OverallModel> modelArrayList = new ArrayList<>();
    List<OverallModel> filterList = new ArrayList<>();
    Context context;
    ListInterface1 listInterface;
    /**
     * True only between addLoading and removeLoading; while it is set, the last list entry is the
     * placeholder, not real data.
     */
    private boolean isLoaderVisible = false;
    String myriderID="";
    public TargetLeaderboardAdapter(Context context, List<OverallModel> modelArrayList,ListInterface1 listInterface1) {
        this.context=context;
        this.modelArrayList=modelArrayList;
        this.filterList=modelArrayList;
        this.listInterface=listInterface1;
        // Read once at construction, so a rider id saved later isn't seen by this adapter.
        myriderID = PrefController.loadPreferences("riderID", "cykul",context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two view types returned by getItemViewType are expected here.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new MyViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.targetleaderboard_adpter, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_layout, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads its row from modelArrayList by position.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("modelArrayList",""+modelArrayList.size());
        // With the loader visible the last position is the footer: ten real rows plus the
        // placeholder make a size of 11, so position 10 gets VIEW_TYPE_LOADING and positions 0 to
        // 9 stay normal.
        return isLoaderVisible ? (position == (modelArrayList.size() ) -1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL) : VIEW_TYPE_NORMAL;

    }

    @Override
    public int getItemCount() {
        return modelArrayList == null ? 0 : modelArrayList.size();
    }

    public void add(OverallModel response) {
        modelArrayList.add(response);
        // The notified index is the new last position, which is where the item was appended.
        notifyItemInserted(modelArrayList.size() - 1);

    }

    public void addAll(List<OverallModel> mModelArrayList){
        // No notify call is made here, so the RecyclerView learns of the appended rows only when
        // the caller notifies it.
        modelArrayList.addAll(mModelArrayList);
    }

    private void remove(OverallModel response) {
        // indexOf relies on OverallModel's equals and only the first match is removed; an item not
        // in the list leaves the list unchanged.
        int position = modelArrayList.indexOf(response);
        if (position > -1) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }

    }

    public void addLoading() {

        isLoaderVisible = true;
        add(new OverallModel());

    }

    public void removeLoading() {

        isLoaderVisible = false;
        // Removes whatever sits last, so it expects addLoading to have put the placeholder there;
        // the flag is cleared first so the footer type no longer applies.
        int position = modelArrayList.size() - 1;
        OverallModel item = getItem(position);
        if (item != null) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }

    }

    public void clear() {
        // Removes entries from the front one at a time, sending a removal notice for each, until
        // the list is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));

        }

    }

    OverallModel getItem(int position) {
        return modelArrayList.get(position);
    }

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
    public class MyViewHolder extends BaseViewHolder {
        TextView tvrank;
        TextView tvname;
        TextView location,distance,cubename;
        TextView bestValue,maxValue,avgValue,playedValue,rankValue;
        RelativeLayout valueLayout;

        RelativeLayout layout_cube,layout_countbase;
        TextView countname,locValue,setValue,avgpace,countrankValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvrank=itemView.findViewById(R.id.riderRank);
            tvname=itemView.findViewById(R.id.nameValue);
            location = (TextView) itemView.findViewById(R.id.locationValue);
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


        }
        public void bind(  final String riderID, String accessType, String activitymode, String mobno,String ridername) {

            // A new listener is set on each bind so a recycled view reports the values of the row
            // it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listInterface.listClick1(riderID,accessType,activitymode,mobno,ridername);
                }
            });
        }
        @Override
        public void onBind(int position) {
            super.onBind(position);
            final OverallModel item= modelArrayList.get(position);
            // The concatenation turns the rank into text before it reaches setText.
            tvrank.setText(modelArrayList.get(position).getRank()+"");

            // The location view shows the row's target value here.
            location.setText(item.getTarget());
            Log.d("target",item.getTarget());
            String dist = modelArrayList.get(position).getDistance();

            String fname=item.getFname();
            String lname=item.getLname();
            String accessType=item.getAccessType();
            String activitymode=item.getActivityMode();
            String mobno=item.getMobileno();


            String name;
            // An empty first name falls back to the name field, the same value later used as the
            // rider id; otherwise the first name is shown with the last name's first letter, as in
            // "Asha R".
            if(fname.isEmpty()){
                name = modelArrayList.get(position).getName();
                tvname.setText(name);
            }else if(lname.equals("")){

                name=fname;
                tvname.setText(name);
            }
            else {
                name=fname+" "+lname.substring(0,1);
                tvname.setText(name);
            }
            distance.setText(dist);


            // The row's name field serves as the rider id for both the click callback and the
            // highlight check.
            String riderID = modelArrayList.get(position).getName();

            bind(riderID,accessType,activitymode,mobno,name);

            // A case-insensitive match with the saved rider id highlights the current user's row;
            // both branches set every color so recycled views don't keep another row's look.
            if(myriderID.equalsIgnoreCase(riderID)){
                itemView.setBackgroundColor(context.getResources().getColor(R.color.ash));
                tvrank.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tvname.setTextColor(context.getResources().getColor(R.color.colorWhite));
                location.setTextColor(context.getResources().getColor(R.color.colorWhite));
                distance.setTextColor(context.getResources().getColor(R.color.colorWhite));


            }else {
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvrank.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvname.setTextColor(context.getResources().getColor(R.color.colorBlack));
                location.setTextColor(context.getResources().getColor(R.color.colorBlack));
                distance.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }

        }

        @Override
        protected void clear() {

        }
    }
    public interface ListInterface1{
        void listClick1(String riderID, String accessType, String activitymode, String mobno,String ridername);
    }

}
