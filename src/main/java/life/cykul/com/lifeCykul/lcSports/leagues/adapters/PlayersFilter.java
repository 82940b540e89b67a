/*
 * Narrows PlayersAdapter's players by a search text matched against first and last names, then
 * swaps the adapter's displayed list and redraws it. Android's Filter runs performFiltering off
 * the main thread and then publishResults on it, so the list swap and notifyDataSetChanged happen
 * on the UI thread.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.lcSports.leagues.models.PlayersModel;

public class PlayersFilter extends Filter {

    PlayersAdapter adapter;

    List<PlayersModel> filterList;

    public PlayersFilter(PlayersAdapter adapter, List<PlayersModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Both sides are upper-cased, so "ro" matches a first or last name containing "Ro" or
            // "RO". A match in either name is enough, and the original order is kept.
            constraint = constraint.toString().toUpperCase();

            List<PlayersModel> filteredPlayers = new ArrayList<>();

            for (int i = 0; i < filterList.size(); i++) {

                if (filterList.get(i).getFirstName().toUpperCase().contains(constraint) || filterList.get(i).getLastName().toUpperCase().contains(constraint)) {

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
        // The displayed list is replaced, not edited, so the full list held in filterList stays
        // intact for the next search.
        adapter.imageList = (List<PlayersModel>) results.values;

        adapter.notifyDataSetChanged();
    }
}
