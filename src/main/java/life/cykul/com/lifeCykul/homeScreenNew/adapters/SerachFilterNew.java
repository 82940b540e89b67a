/*
 * Filters SearchAdapterNew's rows to challenges whose ride name contains the search text,
 * case-insensitively. performFiltering always searches the unfiltered filterList handed over by
 * the adapter, and publishResults installs the result as the adapter's list and calls
 * notifyDataSetChanged, so each search starts from the full set.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

/**
 * Filter Class for the search functionality.
 */
public class SerachFilterNew extends Filter {

    SearchAdapterNew adapter;
    List<DataModel> filterList;

    public SerachFilterNew(SearchAdapterNew adapter, List<DataModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // Null or empty text yields the whole filterList object, so clearing the search shows
        // every challenge again.
        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();
            List<DataModel> filteredPlayers = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                // Upper-casing both sides in the default locale makes "run" match "Night Run".
                // Every ride name must be non-null.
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
        // Called on the main thread with the worker thread's result. It replaces the adapter's
        // list and redraws all rows.
        adapter.list = (List<DataModel>) results.values;
        adapter.notifyDataSetChanged();
    }

}
