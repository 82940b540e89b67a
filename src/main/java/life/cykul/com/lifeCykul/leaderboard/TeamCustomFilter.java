/*
 * Filters a team list by a case-insensitive substring match against each team's name, city or
 * distance. It then hands the matches to TeamOverallAdapter by replacing the adapter's displayed
 * list and refreshing it. A null or empty query returns the full list it was given.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.leaderboard.model.TeamModel;

public class TeamCustomFilter extends Filter {
    TeamOverallAdapter adapter;
    List<TeamModel> filterList;

    public TeamCustomFilter(TeamOverallAdapter adapter, List<TeamModel> filterList) {

        this.adapter=adapter;
        this.filterList=filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        //CHECK CONSTRAINT VALIDITY
        if (charSequence != null && charSequence.length() > 0)
        {
            //CHANGE TO UPPER
            charSequence = charSequence.toString().toUpperCase();
            //store our filtered list
            List<TeamModel> filteredPlayers = new ArrayList<>();

            // Both sides are upper-cased with the default locale, so the query "pun" matches a
            // city "Pune".
            for (int i = 0; i<filterList.size();i++){


                //CHECK,FILTER AND ADD TO FILTERED LIST
                if(filterList.get(i).getName().toUpperCase().contains(charSequence) || filterList.get(i).getCity().toUpperCase().contains(charSequence) || filterList.get(i).getDistance().toUpperCase().contains(charSequence ))
                {
                    filteredPlayers.add(filterList.get(i));

                }
            }

            results.count=filteredPlayers.size();
            results.values=filteredPlayers;

        }else
        {
            results.count=filterList.size();
            // The original list itself is returned, so clearing the query restores every team.
            results.values=filterList;
        }

        return results;

    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {
        // The adapter's filterList is left untouched, so its highlight position still counts from
        // the unfiltered list.
        adapter.modelArrayList = (List<TeamModel>) results.values;

        adapter.notifyDataSetChanged();
    }
}
