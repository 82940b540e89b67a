/*
 * Filters a list of match results for a CarrommatchAdapter by team name, keeping each model whose
 * team A or team B name contains the query. Case is ignored by upper-casing both the query and the
 * names. The adapter's list is then replaced with the result and redrawn.
 */
package life.cykul.com.lifeCykul.Chess;

import android.widget.Filter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.Carrom.CarrommatchAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;

public class ChessResultFilter extends Filter {
    CarrommatchAdapter adapter;
    List<CarromModel> filterList;
    LinearLayout nodata;


    public ChessResultFilter(CarrommatchAdapter adapter, List<CarromModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    //FILTERING OCCURS
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null or empty query returns the whole filterList, so clearing the search restores
        // every match. A query such as "ab" becomes "AB" and matches any team name containing
        // those letters in any case.
        FilterResults results = new FilterResults();
        //CHECK CONSTRAINT VALIDITY
        if (constraint != null && constraint.length() > 0) {
            //CHANGE TO UPPER
            constraint = constraint.toString().toUpperCase();
            //STORE THE MATCHING MODELS
            List<CarromModel> filteredCountry = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getTeamAName().toUpperCase().contains(constraint) || filterList.get(i).getTeamBName().toUpperCase().contains(constraint) ) {
                    filteredCountry.add(filterList.get(i));
                }
            }
            results.count = filteredCountry.size();
            results.values = filteredCountry;
        } else {
            results.count = filterList.size();
            results.values = filterList;

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Android's Filter runs performFiltering off the main thread and this method on it.
        // filterList itself is never changed, so each new query searches the full set again.
        adapter.list = (List<CarromModel>) results.values;
        //REFRESH
        adapter.notifyDataSetChanged();

    }
}
