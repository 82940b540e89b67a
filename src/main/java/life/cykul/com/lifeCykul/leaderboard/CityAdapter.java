/*
 * Adapts a list of DataList entries into rows showing each entry's ride name, and reports a tapped
 * row's name to the CityInterface given to the constructor. BottomSheetLocationActivity uses it
 * for city choices, and the leading "All" row is treated like any other row.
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

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.AviewHolder> {

    Context context;
    ArrayList<DataList> lists;
    CityInterface cityInterface;

    public CityAdapter(Context context, ArrayList<DataList> lists,CityInterface  cityInterface) {
        this.context = context;
        this.lists = lists;
        this.cityInterface = cityInterface;
    }

    @NonNull
    @Override
    public AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.city_layout, parent, false);

        // Fonts are overridden once per inflated row; recycled rows keep them, so binding does not
        // repeat this.
        new overrideFonts().overrideFonts2(context,view);

        AviewHolder aviewHolder = new AviewHolder(view);
        return aviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AviewHolder holder, int position) {

        String ride = lists.get(position).getRideName();
        holder.tv_name.setText(ride);
        // The click listener is replaced on each bind, so a recycled row reports the name it now
        // shows rather than the one from its earlier position.
        holder.bind(ride);

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {

        TextView tv_name,tv_work;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_city_name);
        }
        public void bind(final String name) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityInterface.CityClick(name );

                }
            });
        }

    }

    public interface CityInterface {
        void CityClick(String aname);
    }
}
