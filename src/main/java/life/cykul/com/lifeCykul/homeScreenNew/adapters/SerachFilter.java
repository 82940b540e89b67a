/*
 * Narrows SearchAdapter's rows to challenges whose ride name contains the typed text, ignoring
 * case. performFiltering builds the result from the adapter's unfiltered filterList, and
 * publishResults puts that result in the adapter's list and refreshes the view.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class SerachFilter extends Filter {

    SearchAdapter adapter;
    List<DataModel> filterList;

    public SerachFilter(SearchAdapter adapter, List<DataModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty constraint returns the full filterList itself, not a copy, restoring
        // every row.
        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();
            List<DataModel> filteredPlayers = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                // Both sides are upper-cased in the default locale, so "del" matches "Delhi Ride".
                // A null ride name throws here.
                if (filterList.get(i).getRideName().toUpperCase().contains(constraint)) {
                    filteredPlayers.add(filterList.get(i));
                }

            }
            results.count = filteredPlayers.size();
            results.values = filteredPlayers;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }


        return results;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread after performFiltering finishes on a worker thread. It replaces
        // the adapter's list reference and redraws every row.
        adapter.list = (List<DataModel>) results.values;
        adapter.notifyDataSetChanged();
    }

}
