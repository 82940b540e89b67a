/*
 * Narrows the country list by a typed query, matching case-insensitively against each country's
 * name or code, and pushes the result into the adapter's displayed list. An empty or null query
 * restores the full list the filter was given.
 */
package life.cykul.com.lifeCykul.login;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class CountryFilter extends Filter {

    CountryAdapter adapter;
    List<CountryModel> filterList;

    public CountryFilter(CountryAdapter adapter, List<CountryModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        if(constraint != null && constraint.length() >0){

            // Upper-casing both the query and each value makes the contains test case-insensitive.
            // For the query 9, the codes 91 and 49 both match.
            constraint = constraint.toString().toUpperCase();

            List<CountryModel>  filteredPlayers = new ArrayList<>();

            for (int i=0;i<filterList.size();i++)
            {
                if(filterList.get(i).getName().toUpperCase().contains(constraint) || filterList.get(i).getCode().toUpperCase().contains(constraint))
                {
                    filteredPlayers.add(filterList.get(i));
                }

            }

            results.count = filteredPlayers.size();
            results.values = filteredPlayers;
        }
        else {

            results.count = filterList.size();
            results.values = filterList;

        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Replaces the list the adapter binds from and redraws. filterList is never changed, so
        // later queries still search every country.
        adapter.list = (List<CountryModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
