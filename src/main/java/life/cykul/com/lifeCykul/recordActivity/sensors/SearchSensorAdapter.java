/*
 * Turns a list of DataList entries into rows of the serach_sensors_layout view, each showing a
 * device type and its number. Each row is inflated with its fonts overridden through the context
 * given at construction, and its two text views are looked up once in MyViewHolder. The list is
 * held by reference, so changes made by its owner show up after a notify call.
 */
package life.cykul.com.lifeCykul.recordActivity.sensors;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class SearchSensorAdapter extends RecyclerView.Adapter<SearchSensorAdapter.MyViewHolder> {
    Context context;
    List<DataList> searchSensorsArrayList;

    public SearchSensorAdapter(Context context, List<DataList> searchSensorsArrayList) {
        this.context = context;
        this.searchSensorsArrayList = searchSensorsArrayList;
    }

    public SearchSensorAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.serach_sensors_layout, viewGroup, false);
        new overrideFonts().overrideFonts(this.context,inflate);
        return new MyViewHolder(inflate);
    }


    public void onBindViewHolder(@NonNull SearchSensorAdapter.MyViewHolder myViewHolder, int i) {
        DataList searchList = searchSensorsArrayList.get(i);
        // With no device type the row is left as it was, so a recycled holder keeps the previous
        // item's text.
        if (searchList.getDeviceType() != null) {
            myViewHolder.sensorName.setText(searchList.getDeviceType());
            myViewHolder.sensorNo.setText(String.valueOf(searchList.getDeviceNum()));

        }
    }

    public int getItemCount() {
        // The leading 0 is joined as text, so a size of 3 logs as "03".
        Log.e("size", "" + 0 + searchSensorsArrayList.size());
        return searchSensorsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sensorName;
        TextView sensorNo;

        public MyViewHolder(@NonNull View view) {
            super(view);
            this.sensorName = view.findViewById(R.id.sensor_name1);
            this.sensorNo = view.findViewById(R.id.sensor_num1);
        }
    }
}
