/*
 * RecyclerView adapter that shows DataList entries as city_layout rows, displaying each entry's
 * ride name and reporting taps through Monthinterface. onCreateViewHolder inflates a row and runs
 * it through overrideFonts before wrapping it in an AviewHolder. onBindViewHolder fills in the
 * name and calls bind, which sets the click listener for that row.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.AviewHolder> {
    Context context;
    ArrayList<DataList> lists;
    Monthinterface monthinterface;

    /**
     * The list is held by reference, so changes the caller makes to it appear after a notify call
     * on this adapter.
     */
    public MonthAdapter(Context context, ArrayList<DataList> lists, Monthinterface monthinterface) {
        this.context = context;
        this.lists = lists;
        this.monthinterface = monthinterface;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.city_layout, parent, false);
        overrideFonts typeface = new overrideFonts();

        typeface.overrideFonts2(context, view);

        AviewHolder aviewHolder = new AviewHolder(view);
        return aviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder holder, int position) {

        DataList list = lists.get(position);

        String name = list.getRideName();
        String date = list.getMonthDate();

        holder.tv_name.setText(name);

        // bind runs on every bind rather than once per holder, so a recycled holder reports the
        // current row's name and month date, not those of the row it showed before.
        holder.bind(name,date);


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_work;


        public AviewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_city_name);


        }

        /**
         * The second parameter receives the month date from onBindViewHolder and passes it on as
         * the date argument of MonthClick.
         */
        public void bind(final String name, final String id) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   monthinterface.MonthClick(name, id);
                }
            });
        }
    }

    /**
     * Implemented by the owner of the list, which receives the tapped row's ride name and month
     * date.
     */
    public interface Monthinterface {

        public void MonthClick(String name, String date);
    }
}
