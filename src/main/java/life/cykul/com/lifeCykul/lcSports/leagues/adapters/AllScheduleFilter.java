/*
 * Narrows the schedule adapter's match list to entries whose date or team names contain the typed
 * text, ignoring case. performFiltering builds the result from the full list given at
 * construction. publishResults then puts that result into the adapter's matchList, shows or hides
 * the empty-state layout and refreshes the adapter.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class AllScheduleFilter extends Filter {

    AllScheduleAdapter adapter;
    List<MatchModel> filterList; //full match list the search is compared against

    LinearLayout nodata;

    public AllScheduleFilter(AllScheduleAdapter adapter,List<MatchModel> filterList,LinearLayout nodata)
    {
        this.adapter=adapter;
        this.filterList=filterList;
        this.nodata=nodata;

    }



    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        //validation
        if (constraint != null && constraint.length() > 0) {
            //changing to upper
            constraint = constraint.toString().toUpperCase();

            //store our filtered match list
            List<MatchModel> filteredPlayer = new ArrayList<>();

            // Dates are stored as yyyy-MM-dd but searched in their displayed dd MMM yy form. For
            // example, "2021-03-05" becomes "05 Mar 21" and then "05 MAR 21" in upper case, so
            // typing "MAR" or "05 MAR" matches it. Month names follow the device's default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String matchDate;
            Date changeDateValue;
            for (int i = 0; i < filterList.size(); i++) {
                //matches are filtered by formatted date and team names

                matchDate = filterList.get(i).getMatchDate();
                // If the date fails to parse, the exception skips the check, so that match is left
                // out even when a team name would have matched.
                try {
                    changeDateValue = dateFormat.parse(matchDate);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yy");
                    Log.d("filterdate", simpleDateFormat.format(changeDateValue));

                    if (simpleDateFormat.format(changeDateValue).toUpperCase().contains(constraint) ||
                            filterList.get(i).getTeamName1().toUpperCase().contains(constraint) ||
                            filterList.get(i).getTeamName2().toUpperCase().contains(constraint)) {
                        filteredPlayer.add(filterList.get(i));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            results.count = filteredPlayer.size();
            results.values = filteredPlayer;

        } else {

            // A null or empty constraint restores the whole list.
            results.count = filterList.size();
            results.values = filterList;

        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.matchList = (List<MatchModel>) results.values;
        if (adapter.matchList.size()==0)
        {
            // The empty-state layout is shown only when no match passes the search and is hidden
            // otherwise.
            nodata.setVisibility(View.VISIBLE);
        }
        else
            nodata.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }
}
