/*
 * Narrows the donor leaderboard by name for the search box: performFiltering builds the matching
 * subset of filterList on Filter's worker thread, and publishResults swaps that result into the
 * adapter and redraws it on the UI thread.
 */
package life.cykul.com.lifeCykul.donation;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class DonationFilter extends Filter {

    DonerLeaderboardAdapter adapter;
    List<DonerModel> filterList;

    public DonationFilter(DonerLeaderboardAdapter adapter, List<DonerModel> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;

    }

    //FILTERING OCURS
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        //CHECK CONSTRAINT VALIDITY
        if (constraint != null && constraint.length() > 0){


            //CHANGE TO UPPER
            String c = constraint.toString().toUpperCase();

            List<DonerModel> filteredPlayers = new ArrayList<>();
            for (int i = 0; i <filterList.size(); i++){


                // Both sides are upper-cased, so this is a case-insensitive substring test: the
                // query "an" becomes "AN" and matches any name containing "an", "An" or "AN"
                // anywhere.
                if (filterList.get(i).getName().toUpperCase().contains(c)){
                        filteredPlayers.add(filterList.get(i));



                }
             }

            //STORE THE FILTERED DONORS
            results.count = filteredPlayers.size();
            results.values = filteredPlayers;

        }else {
            results.count = filterList.size();
            results.values = filterList;

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // The adapter's list becomes the result list itself, either the new filtered list or
        // filterList.
        adapter.list = (List<DonerModel>) results.values;
        //REFRESH
        adapter.notifyDataSetChanged();
    }


}
