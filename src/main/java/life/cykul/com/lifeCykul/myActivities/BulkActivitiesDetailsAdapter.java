/*
 * Shows one card per activity with its name and image, plus a nested vertical list of that
 * activity's individual entries. On every bind, onBindViewHolder parses the model's JSONArray into
 * new MyRideModel objects. It then builds a fresh Bulkdataadpter and a one-column
 * GridLayoutManager and attaches both to the card's inner RecyclerView. Glide loads the image,
 * showing placeholder1 while loading and on error.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulkActivitiesDetailsAdapter extends RecyclerView.Adapter<BulkActivitiesDetailsAdapter.MyViewHolder> {


    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    Context context;

    ArrayList<MyRideModel> modelArrayList;
    Bitmap myBitmap;
    //RequestOptions for image
    RequestOptions myOptions2 = new RequestOptions()
            .placeholder(R.drawable.placeholder1)
            .error(R.drawable.placeholder1);

    public BulkActivitiesDetailsAdapter(Context context, ArrayList<MyRideModel> modelArrayList) {
        this.context = context;
        this.modelArrayList = modelArrayList;


    }

    @NonNull
    @Override
    public BulkActivitiesDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulkactivitiesdetailsadpater_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BulkActivitiesDetailsAdapter.MyViewHolder holder, int position) {
        final MyRideModel model = modelArrayList.get(position);

        holder.tv_actname.setText(model.getActivity());
        // Every row reuses the one RequestOptions, so all cards share the same placeholder and
        // error image.
        Glide.with(context).load(model.getActivityImage()).apply(myOptions2).into(holder.image);
        // getJsonArray must return non-null, since length() is called on it directly.
        JSONArray jsonArray=model.getJsonArray();
        try {
            // Each key is read with getString, which throws JSONException when the key is missing.
            // The catch below then skips attaching the inner list for this card.
            ArrayList <MyRideModel> arrayList=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                MyRideModel model1=new MyRideModel();
                JSONObject object=jsonArray.getJSONObject(i);
                model1.setRiderID(object.getString("rider_id"));
                model1.setActivityID(object.getString("activityID"));
                model1.setChallengeID(object.getString("challengeID"));
                model1.setActivity(object.getString("activityMode"));
                model1.setElapsedTime(object.getString("elapsedTime"));
                model1.setPace(object.getString("pace"));
                model1.setSets(object.getString("sets"));
                model1.setStartdate(object.getString("startedDate"));
                model1.setEnddate(object.getString("endDate"));
                model1.setDistance(object.getString("distance"));
                arrayList.add(model1);
            }
            Bulkdataadpter bulkdataadpter=new Bulkdataadpter(context,arrayList);
            // A span count of 1 makes the grid a single column, so entries stack vertically.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1);
            holder.rv_data.setLayoutManager(gridLayoutManager);
            holder.rv_data.setAdapter(bulkdataadpter);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer one.
            holder.rv_data.setNestedScrollingEnabled(false);

        } catch (JSONException e) {
            // Parse failures are only logged; the card still shows its name and image.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }


    /**
     * Looks up the name, image and inner RecyclerView once per inflated card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_actname;
        ImageView image;
        RecyclerView rv_data;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_actname = (TextView) itemView.findViewById(R.id.tv_actname);
            image = (ImageView) itemView.findViewById(R.id.image);
            rv_data = (RecyclerView) itemView.findViewById(R.id.rv_data);
        }


    }

}
