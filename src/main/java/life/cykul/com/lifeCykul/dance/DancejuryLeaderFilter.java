/*
 * Name search for the dance leaderboard's adapter: matches are drawn from the list fixed at
 * construction, and the result replaces the adapter's list field before a refresh.
 */
package life.cykul.com.lifeCykul.dance;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** Filter for DanceJuryLeaderAdapter: keeps the rows whose name contains the query, ignoring case. */
public class DancejuryLeaderFilter extends Filter {
    DanceJuryLeaderAdapter adapter;
    List<DanceModel> filterList;

    public DancejuryLeaderFilter(DanceJuryLeaderAdapter adapter, List<DanceModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty query hands back the full original list, which restores every row.
        if (constraint != null && constraint.length() > 0) {
            // Both sides are uppercased, so "asha" matches "Asha Rao"; the test is a substring
            // match anywhere in the name.
            constraint = constraint.toString().toUpperCase();
            List<DanceModel> filtered = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                    filtered.add(filterList.get(i));
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Android's Filter calls this on the main thread after performFiltering, so the list swap
        // and the refresh happen there.
        adapter.list = (List<DanceModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
