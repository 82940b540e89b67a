/*
 * Shows location names taken from DataList items (via getRideName) as rows of city_layout and
 * reports the tapped name to a CityInterface. Each bind sets the row text and attaches a fresh
 * click listener that captures that row's name, so a recycled row reports its current value. The
 * list is held by reference, and its size gives the row count.
 */
package life.cykul.com.lifeCykul.sidemenu.userLocation;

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

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.AviewHolder> {
    Context context;
    CityInterface cityInterface;
    ArrayList<DataList> lists;

    public LocationAdapter(Context context, ArrayList<DataList> lists, CityInterface cityInterface) {
        this.context = context;
        this.lists = lists;
        this.cityInterface = cityInterface;
    }

    @NonNull
    @Override
    public LocationAdapter.AviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View myView = null;
        myView = LayoutInflater.from(context).inflate(R.layout.city_layout, parent, false);
        return new AviewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationAdapter.AviewHolder holder, final int position) {
        final String data = lists.get(position).getRideName();
        holder.tv_name.setText(data);
        holder.bind(data);

    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class AviewHolder extends RecyclerView.ViewHolder {

        TextView tv_work,tv_name;

        public AviewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_city_name);


        }

        public void bind(final String locationName) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityInterface.CityClick(locationName);
                }
            });
        }
    }

    /**
     * Receives the tapped row's name; the bottom sheet implements it to fill or free its target
     * field.
     */
    public interface CityInterface {
        void CityClick(String city);
    }
}
