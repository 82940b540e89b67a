/*
 * Narrows the adapter's contacts to those matching a search string and pushes the result back into
 * FindContactAdapter. performFiltering checks each entry of the full list it was given, and
 * publishResults swaps the adapter's list and redraws all rows.
 */
package life.cykul.com.lifeCykul.FindFriend;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class FindContactFilter extends Filter {
    FindContactAdapter adapter;
    ArrayList<MyContactmodel> filterList;

    public FindContactFilter(FindContactAdapter adapter, ArrayList<MyContactmodel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // match name or mobile number, case-insensitively
        if (constraint != null && constraint.length() > 0){
            // Both sides are uppercased, so the match ignores case: "ann" finds "Joanna", and a
            // digit query such as "987" matches any mobile containing it.
            constraint = constraint.toString().toUpperCase();
            List<MyContactmodel> filterModels = new ArrayList<>();
            for(MyContactmodel myContactModel : filterList){
                if(myContactModel.getName().toUpperCase().contains(constraint) || myContactModel.getMobile().toUpperCase().contains(constraint)) {
                    filterModels.add(myContactModel);
                }
            }
            filterResults.count = filterModels.size();
            filterResults.values = filterModels;
        }
        else {
            // A null or empty query restores the full list, clearing any earlier search.
            filterResults.count = filterList.size();
            filterResults.values = filterList;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Assigns the result list itself rather than a copy; for an empty query that is the same
        // object as filterList.
        adapter.list = (ArrayList<MyContactmodel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
