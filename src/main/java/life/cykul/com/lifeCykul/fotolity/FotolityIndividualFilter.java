/*
 * A Filter that rebuilds the PhotolityLbAdapter's visible rows from a fixed source list.
 * performFiltering collects the matching rows, then publishResults swaps them into the adapter's
 * list and refreshes it.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** Filter for PhotolityLbAdapter: keeps the rows whose name contains the query, ignoring case. */
public class FotolityIndividualFilter extends Filter {
    PhotolityLbAdapter adapter;
    /**
     * The full source list. Nothing here changes it, so clearing the query restores every row.
     */
    List<DataList> filterList;

    public FotolityIndividualFilter(PhotolityLbAdapter adapter, List<DataList> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            // Both sides are upper-cased before contains, so the query "ann" matches the name
            // "Joanne".
            constraint = constraint.toString().toUpperCase();
            List<DataList> filtered = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                    filtered.add(filterList.get(i));
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            // An empty or null query hands back the source list object itself, not a copy.
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.list = (List<DataList>) results.values;
        adapter.notifyDataSetChanged();
    }
}
