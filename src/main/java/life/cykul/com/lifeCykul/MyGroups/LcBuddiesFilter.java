/*
 * Narrows the buddies shown by an LCBuddiesAdapter. performFiltering matches each model's name
 * (ignoring case) or mobile number against the typed text, and publishResults swaps the matches
 * into the adapter's list and refreshes it. Each search scans filterList, the full list given at
 * construction, and not the adapter's current list, so clearing the box brings back every entry.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.widget.Filter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.Adapters.LCBuddiesAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;

public class LcBuddiesFilter extends Filter {

    LCBuddiesAdapter adapter;

    List<GroupModel> filterList; LinearLayout nodata;

    public LcBuddiesFilter(LCBuddiesAdapter adapter, List<GroupModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        //validate
        if (constraint != null && constraint.length() > 0) {

            //change to upper case, or lower case to avoid case sensitivity
            constraint = constraint.toString().toUpperCase();

            List<GroupModel> filteredPlayers = new ArrayList<>();
            // Example: typing "987" stays "987" after upper-casing, and it matches a model whose
            // mobile number is "9876543210" even if its name lacks those digits.
            for (int i = 0; i < filterList.size(); i++) {
                //validate
                if (filterList.get(i).getName().toUpperCase().contains(constraint) || filterList.get(i).getMobileNo().contains(constraint)) {
                    //add to filtered list

                    filteredPlayers.add(filterList.get(i));

                }
            }

            results.count = filteredPlayers.size();
            results.values = filteredPlayers;

        } else {

            // A null or empty constraint returns the whole original list unchanged.
            results.count = filterList.size();
            results.values = filterList;

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter's displayed list is replaced outright by the result, not filtered in place.
        adapter.list = (List<GroupModel>) results.values;

        //refresh
        adapter.notifyDataSetChanged();
    }

}
