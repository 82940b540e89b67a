/*
 * Narrows the schedule adapter's match list to the matches whose date or either team name contains
 * the typed text, ignoring case. performFiltering searches filterList, which it never changes, so
 * each new query starts from every match. publishResults then swaps the result into the adapter's
 * matchList, shows or hides the nodata panel and refreshes the list. Under the Android Filter
 * contract, the first step runs on a worker thread and the second on the UI thread.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.adapters;

import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class ScheduleFilter extends Filter {


    ScheduleAdapter adapter;
    /**
     * Full, unfiltered list that every query searches; an empty or null query hands back this same
     * list instance.
     */
    List<MatchModel> filterList;
    LinearLayout nodata;


    public ScheduleFilter(ScheduleAdapter adapter, List<MatchModel> filterList,LinearLayout nodata) {
        this.adapter = adapter;
        this.filterList = filterList;
        this.nodata =nodata;
    }

    //FILTERING OCURS
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        //CHECK CONSTRAINT VALIDITY
        if (constraint != null && constraint.length() > 0) {
            // Uppercased once so it can be compared against the uppercased date and team text,
            // which makes the match case-insensitive.
            constraint = constraint.toString().toUpperCase();
            List<MatchModel> filteredModels= new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++){

                String Filterdate = filterList.get(i).getMatchDateSort();

                SimpleDateFormat initial = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    // A date that does not parse as yyyy-MM-dd throws, and the catch below skips
                    // that match, so it never appears in filtered results.
                    date = initial.parse(Filterdate);

                    SimpleDateFormat date_format = new SimpleDateFormat("dd MMM yy");
                    // Gives the day number, abbreviated month name in the default locale and
                    // two-digit year, so a query such as a month abbreviation matches every match
                    // in that month.
                    String Filterdate_converted = date_format.format(date);

                    if (Filterdate_converted.toUpperCase().contains(constraint) || filterList.get(i).getTeamName1().toUpperCase().contains(constraint) ||
                            filterList.get(i).getTeamName2().toUpperCase().contains(constraint)) {
                        filteredModels.add(filterList.get(i));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }





            }

            results.count =filteredModels.size();
            results.values = filteredModels;


        }else {
            results.count =filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.matchList = (List<MatchModel>) results.values;

        // An empty result shows the nodata panel, including when the source list itself is empty
        // and no query is typed.
        if (adapter.matchList.size() ==0){
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
        }
        //REFRESH
        adapter.notifyDataSetChanged();

    }
}
