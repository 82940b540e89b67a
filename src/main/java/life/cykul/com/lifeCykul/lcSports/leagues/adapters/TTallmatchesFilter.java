/*
 * Filters the match list of TT_Allmatches_Adapter by a typed query, checked against each match's
 * date and its team A and team B ids, ignoring case. Every query scans filterList, which is left
 * untouched, so widening or clearing the query brings back earlier matches. An empty or null query
 * returns filterList itself. publishResults runs on the UI thread after performFiltering finishes
 * on a worker thread; it writes the result into the adapter's matchList, shows nodata when the
 * result is empty and refreshes the adapter.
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

import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.TT_Allmatches_Adapter;
import life.cykul.com.lifeCykul.lcSports.leagues.models.TTAllmatchesModel;

public class TTallmatchesFilter extends Filter {


    TT_Allmatches_Adapter adapter;
    List<TTAllmatchesModel> filterList;
    LinearLayout nodata;


    public TTallmatchesFilter(TT_Allmatches_Adapter adapter, List<TTAllmatchesModel> filterList,LinearLayout nodata) {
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
            // Uppercasing the query here and each compared field below makes the match
            // case-insensitive.
            constraint = constraint.toString().toUpperCase();
            List<TTAllmatchesModel> filteredModels= new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++){

                String Filterdate = filterList.get(i).getMatchDate();

                SimpleDateFormat initial = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    // Matches whose date is not in yyyy-MM-dd form throw, and the catch below
                    // drops them rather than keeping them.
                    date = initial.parse(Filterdate);

                    SimpleDateFormat date_format = new SimpleDateFormat("dd MMM yy");
                    // Gives the day, short month name in the default locale and two-digit year, so
                    // a query such as a month abbreviation matches every match in that month.
                    String Filterdate_converted = date_format.format(date);

                    Log.d("filterdate",Filterdate_converted);

                    // Team ids are searched, not team names, so the query has to appear within an
                    // id.
                    if (Filterdate_converted.toUpperCase().contains(constraint) || filterList.get(i).getTeam_A_ID().toUpperCase().contains(constraint) || filterList.get(i).getTeam_B_ID().toUpperCase().contains(constraint)) {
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
        // The cast is unchecked; both branches of performFiltering put a List of TTAllmatchesModel
        // into values.
        adapter.matchList = (List<TTAllmatchesModel>) results.values;

        if (adapter.matchList.size() ==0){
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
        }
        //REFRESH
        adapter.notifyDataSetChanged();

    }
}
