/*
 * Shows leaderboard rows where each row is its own horizontal RecyclerView of cells.
 * onBindViewHolder turns the row's JSONArray into one DataList per cell and passes those to a
 * DynamiccolomAdapter, along with the 1-based row number, the column width list, the event,
 * department and activity values, and a flag saying whether the row belongs to the stored rider.
 * Search goes through a DynamicLbFilter that is created on first use; it replaces the public list
 * and calls notifyDataSetChanged. A tap on a row is passed to the RegInterface given to the
 * constructor.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.fotolity.DataList;

import org.json.JSONArray;
import org.json.JSONException;

public class DynamicLbAdapter extends RecyclerView.Adapter<DynamicLbAdapter.MyHolder> implements Filterable {

    Context context;
    /**
     * Rows currently shown; it is public so the filter can swap in a filtered list.
     */
    public List<DataList> list;
    RegInterface regInterface;
    /**
     * Created on the first getFilter call and reused after that.
     */
    DynamicLbFilter registrationsListFilter;
    String eventID = "", departmentID = "", activity = "";
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder);
    int mCurX = 0;
    /**
     * Passed unchanged to every row's cell adapter.
     */
    ArrayList<Integer> posarray;
    /**
     * The constructor points this at the same list object as list, so it keeps the unfiltered rows
     * after list is swapped.
     */
    List<DataList> filterList = new ArrayList<>();
    RecyclerView.OnScrollListener masterOnScrollListener; // listener
    RecyclerView masterRecyclerView = null;
    /**
     * Recomputed on every bind before it is passed to the row's cell adapter.
     */
    int ismine = 0;

    @Override
    public Filter getFilter() {

        if (registrationsListFilter == null) {
            // The filter keeps filterList as it is here, so later queries always search the full
            // rows, not the last filtered result.
            registrationsListFilter = new DynamicLbFilter(this, filterList);
        }
        return registrationsListFilter;
    }

    public interface RegInterface {
        void nameClick(DataList datalist);

    }

    public DynamicLbAdapter(Context context, List<DataList> list, RegInterface regInterface, ArrayList<Integer> posarray, String eventID, String departmentID, String activity) {
        this.list = list;
        filterList = list;
        this.context = context;
        this.regInterface = regInterface;
        this.posarray = posarray;
        this.eventID = eventID;
        this.departmentID = departmentID;
        this.activity = activity;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.registrationslist_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        // i indexes the current list, which may be a filtered subset.
        final DataList dataList = list.get(i);
        JSONArray jsonArray = dataList.getJsonArray();

        final List<DataList> timeList = new ArrayList<>();

        // Each array element becomes one cell whose first name is the cell text and whose mobile
        // is the row's. If getString throws, the cell is still added with its fields unset, so the
        // cell count always equals the array length.
        for (int k = 0; k < jsonArray.length(); k++) {

            DataList slot = new DataList();
            try {
                slot.setFirstname(jsonArray.getString(k));
                slot.setMobile(dataList.getMobile());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            timeList.add(slot);
        }

        // Five or fewer cells make the inner list fill the row; more than five make its width
        // follow its content, e.g. 4 columns give MATCH_PARENT and 7 give WRAP_CONTENT.
        if (timeList.size() <= 5) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            holder.recyclerview.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            holder.recyclerview.setLayoutParams(lp);
        }


        // Read from preferences again on every bind.
        String riderID = PrefController.loadPreferences("riderID", "", context);

        // Marks the row as the current rider's when its customer ID equals the stored rider ID.
        if (dataList.getCustomerID().equals(riderID)) {
            ismine = 1;
        } else {
            ismine = 0;
        }

        // Each bind builds a new horizontal layout manager and a new cell adapter for the recycled
        // holder.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerview.setLayoutManager(mLayoutManager);
        LayoutInflater.from(context);
        // i + 1 gives the row a 1-based position, and the cells get the row's customer ID, name
        // and mobile.
        DynamiccolomAdapter adapter = new DynamiccolomAdapter(context, timeList, i + 1, posarray, eventID, departmentID, activity, dataList.getCustomerID(), dataList.getFirstname(), dataList.getMobile(), ismine);
        holder.recyclerview.setHorizontalScrollBarEnabled(false);
        holder.recyclerview.setNestedScrollingEnabled(false);
        holder.recyclerview.setAdapter(adapter);
        // The listener captures this bind's dataList, so a tap reports the row shown at that
        // moment.
        holder.ll_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regInterface.nameClick(dataList);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only ll_row and recyclerview are looked up; the other fields stay null.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView name, lastname, rank;
        LinearLayout ll_row;
        RecyclerView recyclerview;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_row = itemView.findViewById(R.id.ll_row);
            recyclerview = itemView.findViewById(R.id.recyclerview);
        }
    }
}
