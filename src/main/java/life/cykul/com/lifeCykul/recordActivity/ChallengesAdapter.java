/*
 * Shows challenges as images in a RecyclerView and marks one of them as selected. The selected
 * challenge is held in challengeID. Binding the selected row both highlights it and sends its
 * details to ChallegesInterface.itemClick. A tap only replaces challengeID and rebinds every row,
 * so the callback fires while the newly selected row is rebound.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.ListClick;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class ChallengesAdapter extends RecyclerView.Adapter<ChallengesAdapter.mViewHolder> {

    ListClick listClick;
    boolean first = true;
    private final ArrayList<String> selectedItems;
    /**
     * Each image is fitted centrally, sized to 450x401 pixels, and replaced by the placeholder
     * drawable if loading fails.
     */
    RequestOptions myOptions = new RequestOptions()
            .fitCenter()
            .error(R.drawable.placeholder)
            .override(450, 401);
    Context context;
    public List<DataModel> list;
    int pos = -1;
    String challengeID;
    private ChallegesInterface challegesInterface;


    /**
     * challengeID must be non-null because isEmpty is called on it. An empty ID means no challenge
     * has been chosen yet.
     */
    public ChallengesAdapter(Context acontext, List<DataModel> alist, ChallegesInterface challegesInterface, String challengeID) {
        this.selectedItems = new ArrayList<>();
        this.context = acontext;
        this.list = alist;
        this.challegesInterface = challegesInterface;
        this.challengeID = challengeID;
        if (!challengeID.isEmpty())
            this.selectedItems.add(challengeID);

    }


    public class mViewHolder extends RecyclerView.ViewHolder {
        ImageView img_selected;
        ImageView grid_image;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            grid_image = itemView.findViewById(R.id.imageForCard);
            img_selected = itemView.findViewById(R.id.img_selected);
            // The check mark starts hidden; onBindViewHolder decides its visibility for each row.
            img_selected.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ChallengesAdapter.mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.challenges_layout_2, parent, false);
        return new ChallengesAdapter.mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengesAdapter.mViewHolder holder, int position) {

        DataModel dataList = list.get(position);
        String mImage = dataList.getRideLogo();
        Glide.with(context).load(mImage)
                .apply(myOptions).into(holder.grid_image);

        Log.d("challengeID",challengeID+","+dataList.getChallengeID());

        // With no challenge chosen, row 0 counts as selected. For IDs A, B and C with an empty
        // challengeID, binding row 0 highlights A and calls itemClick with A's details.
        if(challengeID.equalsIgnoreCase("") && position == 0) {
            holder.img_selected.setVisibility(View.VISIBLE);
            holder.img_selected.setColorFilter(context.getResources().getColor(R.color.colorBlack));
            // Dimming the image to 10% opacity makes the black check mark stand out over it.
            holder.grid_image.setAlpha(0.1f);
            // itemClick runs on every bind of the selected row, including rebinds after scrolling
            // or notifyDataSetChanged, so the listener can be called repeatedly for the same
            // challenge.
            challegesInterface.itemClick(dataList.getChallengeID(), dataList.getRideName(), dataList.getHeader(), dataList.getTabsOrder(), mImage, dataList.getLeader(), dataList.getEventType());
        }else if(challengeID.equalsIgnoreCase(dataList.getChallengeID())) {
            holder.img_selected.setVisibility(View.VISIBLE);
            holder.img_selected.setColorFilter(context.getResources().getColor(R.color.colorBlack));
            holder.grid_image.setAlpha(0.1f);
            challegesInterface.itemClick(dataList.getChallengeID(), dataList.getRideName(), dataList.getHeader(), dataList.getTabsOrder(), mImage, dataList.getLeader(), dataList.getEventType());
        } else {
            // Rows are recycled, so a row that is not selected must have its check mark and
            // opacity reset here.
            holder.img_selected.setVisibility(View.GONE);
            holder.grid_image.setAlpha(0.9f);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping C sets challengeID to "C". The full rebind then highlights C and calls
                // itemClick with C's details.
                challengeID = dataList.getChallengeID();
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ChallegesInterface {
        void itemClick(String challengeID, String rideName, String header, String tabsOrder, String ridelogo, String leader, String eventType);
    }

}
