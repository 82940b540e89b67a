/*
 * Filters challenges for MoreChallengesAdapter by a case-insensitive substring of the ride name or
 * the challenge ID. performFiltering builds its result from the full list given at construction,
 * and publishResults swaps that result into the adapter's displayed list and redraws it.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class MoreSearchFilter extends Filter {
    MoreChallengesAdapter adapter;
    List<DataModel> filterList;
    public MoreSearchFilter(MoreChallengesAdapter adapter, List<DataModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty query returns the whole source list. Otherwise the query and both fields
        // are upper-cased, so "tour" matches a ride named "City Tour".
        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();
            List<DataModel> filteredPlayers = new ArrayList<>();
            for (int i=0; i<filterList.size(); i++) {

                if (filterList.get(i).getRideName().toUpperCase().contains(constraint) || filterList.get(i).getChallengeID().toUpperCase().contains(constraint)) {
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
        // Android runs this on the UI thread after filtering finishes. Because it replaces the
        // adapter's list instead of changing it, the source list is left as it was.
        adapter.list = (List<DataModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
