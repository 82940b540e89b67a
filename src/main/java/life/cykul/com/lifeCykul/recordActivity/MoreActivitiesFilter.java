/*
 * Filters the adapter's tiles by activity mode, ignoring case, over the list given at
 * construction. performFiltering builds the matching subset, and publishResults installs it as the
 * adapter's list and refreshes the view.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.widget.Filter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class MoreActivitiesFilter extends Filter {

    MoreActivitiesAdapter adapter;
    List<DataModel> filterList;

    public MoreActivitiesFilter(MoreActivitiesAdapter adapter, List<DataModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty constraint returns the full source list itself. Otherwise, for example,
        // "pla" becomes PLA and keeps a tile whose mode is Plank, since PLANK contains PLA.
        if (constraint != null && constraint.length() > 0)
        {
            constraint = constraint.toString().toUpperCase();
            ArrayList<DataModel> filteredPlayer = new ArrayList<>();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < filterList.size(); i++)
            {
                if (filterList.get(i).getActivitiesmode().toUpperCase().contains(constraint)) {
                    filteredPlayer.add(filterList.get(i));
                }
            }
            results.count = filteredPlayer.size();
            results.values = filteredPlayer;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Replaces the adapter's list reference rather than copying it, so the adapter ends up
        // sharing either the filter's source list or the new subset.
        adapter.list = (List<DataModel>) filterResults.values;
        adapter.list.size();
        adapter.notifyDataSetChanged();
    }
}
