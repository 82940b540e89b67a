/*
 * Filters the contact list behind a Groups_ContactsAdapter by a typed query. performFiltering
 * builds a new matching sublist from filterList without changing it. publishResults then installs
 * that sublist as the adapter's list and refreshes the adapter, so each new query searches the
 * full list given to the constructor.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.widget.Filter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.Adapters.Groups_ContactsAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;

public class ContactsFilter extends Filter {

    Groups_ContactsAdapter adapter;
    List<GroupModel> filterList;
    LinearLayout nodata;

    public ContactsFilter(Groups_ContactsAdapter adapter, List<GroupModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        //CHECK CONSTRAINT VALIDITY
        if (constraint != null && constraint.length() > 0) {
            //CHANGE TO UPPER
            constraint = constraint.toString().toUpperCase();
            //STORE THE MATCHING CONTACTS
            List<GroupModel> filteredPlayers = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                //MATCH BY NAME OR MOBILE NUMBER
                if (filterList.get(i).getName().toUpperCase().contains(constraint) || filterList.get(i).getMobileNo().contains(constraint)) {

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
        // Android's Filter calls this on the UI thread after performFiltering finishes, which is
        // why the adapter's list can be replaced and redrawn here.
        adapter.list = (List<GroupModel>) results.values;
        //REFRESH
        adapter.notifyDataSetChanged();
    }
}
