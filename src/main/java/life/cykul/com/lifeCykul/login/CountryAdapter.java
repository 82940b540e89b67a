/*
 * Shows country rows in a RecyclerView, each with the name and the dialling code in the form
 * (+code), and reports the tapped row's code through CountryInterface. It also hands out a
 * CountryFilter that narrows the rows shown. The filter replaces the list field, which binding and
 * counting read, while filterList keeps the full list that the filter searches.
 */
package life.cykul.com.lifeCykul.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CviewHolder> implements Filterable{

    Context context;
    List<CountryModel> list;
    CountryFilter countryFilter;
    /**
     * The constructor sets this to the same list object as list. It stays the full source while
     * list is swapped for filtered results.
     */
    List<CountryModel> filterList = new ArrayList<>();
    CountryInterface countryInterface;

    public CountryAdapter(Context context, List<CountryModel> list,CountryInterface countryInterface) {
        this.context = context;
        this.list = list;
        this.filterList = list;
        this.countryInterface  =countryInterface;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.country_layout,parent,false);

        overrideFonts overrideFonts = new overrideFonts();
        // Applies the app's font override to each new row once, at creation, and recycled rows
        // keep those views.
        overrideFonts.overrideFonts2(context,view);

        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, int position) {
        CountryModel model = list.get(position);

        String name = model.getName();
        String code = model.getCode();

        holder.tv_name.setText(name);
        // For code 91 this gives (+91); the code is shown without any checks.
        String codeText="("+"+"+code+")";


        holder.tv_code.setText(codeText);

        // Sets the click listener again on every bind, so a recycled row reports its current code
        // and not the one it showed before.
        holder.bind(code);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, so it always searches the filterList it was given on the
        // first call.
        if(countryFilter == null){

            countryFilter = new CountryFilter(this,filterList);

        }
        return countryFilter;
    }

    public class CviewHolder extends RecyclerView.ViewHolder {

        TextView tv_name,tv_code;

        public CviewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_code = (TextView)itemView.findViewById(R.id.tv_code);


        }

        public void bind(final String code)
        {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countryInterface.CountryClick(code);
                }
            });
        }

    }



    public interface CountryInterface
    {
        void CountryClick( String code);
    }
}
