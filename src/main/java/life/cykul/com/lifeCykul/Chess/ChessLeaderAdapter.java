/*
 * Backs the chess leaderboard list by holding CarromModel rows and showing each one as a ranked
 * row through MyViewHolder. It can also append a placeholder row, which FooterHolder shows as a
 * progress spinner while the next page loads. A caller adds a page with addAll and then calls
 * addLoading, which puts an empty model at the end and sets isLoaderVisible. It later calls
 * removeLoading to take that placeholder off before adding the next page. Row taps go back through
 * ListInterface1 with the tapped model. The list given to the constructor is shared, not copied,
 * so add and remove also change the caller's list.
 */
package life.cykul.com.lifeCykul.Chess;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.BaseViewHolder;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.leaderboard.CustomFilter;

public class ChessLeaderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<CarromModel> modelArrayList = new ArrayList<>();
    Context context;
    ListInterface1 listInterface;
    CustomFilter filter;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    List<CarromModel> filterList = new ArrayList<>();
    /**
     * When true, the last position in the list is the spinner placeholder rather than a real row;
     * addLoading sets it and removeLoading clears it.
     */
    private boolean isLoaderVisible = false;
    String myriderID = "";

    /**
     * modelArrayList and filterList both point at the same list object passed in here; myriderID
     * falls back to the given literal when no rider id is stored.
     */
    public ChessLeaderAdapter(Context context, List<CarromModel> stringArrayList, ListInterface1 listInterface) {
        this.context = context;
        this.modelArrayList = stringArrayList;
        this.filterList = stringArrayList;
        this.listInterface = listInterface;
        myriderID = PrefController.loadPreferences("riderID", "cykul", context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new MyViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.chessleaderboardadapter, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_layout, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("modelArrayList", ""+modelArrayList.size());
        if (isLoaderVisible) {
            return position == modelArrayList.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty instead of throwing.
        return modelArrayList == null ? 0 : modelArrayList.size();
    }

    public void add(CarromModel response) {
        modelArrayList.add(response);
        notifyItemInserted(modelArrayList.size() - 1);
    }

    public void addAll(List<CarromModel> movieResults) {
      modelArrayList.addAll(movieResults);
      // The inserted range starts where the old list ended: with 20 rows and 10 new ones the size
      // becomes 30, so the notification covers positions 20 to 29.
      notifyItemRangeInserted(modelArrayList.size() - movieResults.size(), movieResults.size());
    }

    private void remove(CarromModel city) {
        // Looks the row up by indexOf, which matches by equals, and does nothing when it is not
        // found (-1).
        int position = modelArrayList.indexOf(city);
        if (position > -1) {
           modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addLoading() {
        // The flag is set before the empty model is added, so getItemViewType already reports the
        // new last position as a loader when the view is created.
        isLoaderVisible = true;
        add(new CarromModel());
    }

    /**
     * Clears the flag and removes whatever is last in the list, so it relies on the placeholder
     * still being the final entry; call it before new rows are appended. An empty list is left
     * untouched.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = modelArrayList.size() - 1;
        if (position < 0) {
            return;
        }
        CarromModel item = getItem(position);
        if (item != null) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes rows one at a time from the front, sending a removal notification for each,
        // until getItemCount reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    CarromModel getItem(int position) {
        return modelArrayList.get(position);
    }

    public class MyViewHolder extends BaseViewHolder {
        TextView tv_name,tv_rank,tv_played,tv_won,tv_location;
        LinearLayout ll_main;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_rank=(TextView)itemView.findViewById(R.id.tv_rank);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_played=(TextView)itemView.findViewById(R.id.tv_played);
            tv_won=(TextView)itemView.findViewById(R.id.tv_won);
            tv_location=(TextView)itemView.findViewById(R.id.tv_location);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);


        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final CarromModel model = modelArrayList.get(position);
            tv_name.setText(model.getName());
            // Rank comes from the position, not from the data: the first row shows 1 and the tenth
            // shows 10, so the list must already be in rank order.
            tv_rank.setText(String.valueOf(position+1));
            tv_played.setText(model.getPlayed());
            tv_won.setText(model.getWon());
            tv_location.setText(model.getLocation());

            // Rows whose rider id matches the one stored in preferences get the ash background and
            // white text. Every other row is set back to white with black text, which also undoes
            // the highlight on a recycled view.
            if(model.getRiderID().equals(PrefController.loadPreferences("riderID", "",context))){
                ll_main.setBackgroundColor(context.getResources().getColor(R.color.ash));
                tv_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_rank.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_played.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_won.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_location.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }
            else{
                ll_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tv_rank.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tv_played.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tv_won.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tv_location.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }

            // The listener captures the model bound here, so a tap always reports the row
            // currently shown in this view.
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listInterface.listClick1(model);
                }
            });
        }

        @Override
        protected void clear() {

        }
    }
    /**
     * Holds the spinner row shown for the loading placeholder; it binds no data of its own.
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
     * Implemented by the screen that hosts the list, which receives the tapped row's model.
     */
    public interface ListInterface1 {
        void listClick1(final CarromModel model);

    }

}
