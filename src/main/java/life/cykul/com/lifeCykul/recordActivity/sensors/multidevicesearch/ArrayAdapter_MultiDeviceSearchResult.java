/*
 * Binds each search result in the list given to the constructor to one row view. ArrayAdapter uses
 * that list as its backing data, so changes to it appear after notifyDataSetChanged. Rows are
 * reused when the list recycles them.
 */
package life.cykul.com.lifeCykul.recordActivity.sensors.multidevicesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/**
 * Rows of the ANT+ device search: the device's name, its type and number, and its signal strength
 * once an RSSI update has arrived.
 */
public class ArrayAdapter_MultiDeviceSearchResult extends ArrayAdapter<Activity_MultiDeviceSearchSampler.MultiDeviceSearchResultWithRSSI> {

    public ArrayAdapter_MultiDeviceSearchResult(Context context, ArrayList<Activity_MultiDeviceSearchSampler.MultiDeviceSearchResultWithRSSI> results) {
        super(context, R.layout.layout_multidevice_searchresult, results);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is; otherwise a new one is inflated with attachToRoot
        // false, because the list view attaches it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.layout_multidevice_searchresult, parent, false);
        Activity_MultiDeviceSearchSampler.MultiDeviceSearchResultWithRSSI result = getItem(position);
        TextView name = row.findViewById(R.id.textView_multiDeviceName);
        TextView type = row.findViewById(R.id.textView_multiDeviceType);
        TextView rssi = row.findViewById(R.id.textView_multiDeviceRSSI);
        name.setText(result.mDevice.getDeviceDisplayName());
        // Shows the type's text, then " #" and the ANT device number, so two sensors of the same
        // type can be told apart.
        type.setText(result.mDevice.getAntDeviceType().toString() + " #" + result.mDevice.getAntDeviceNumber());
        // Integer.MIN_VALUE marks that no RSSI has arrived yet, and the field is then blank; a
        // reading of -60 shows as "-60 dBm".
        rssi.setText(result.mRSSI == Integer.MIN_VALUE ? "" : result.mRSSI + " dBm");
        return row;
    }
}
