/*
 * Lists saved sensors with a delete icon on each row, and removes a sensor from both the database
 * and the list once the user confirms. onBindViewHolder fills in the name and number, creates the
 * database helper and wires the icon to a Yes/No dialog. Yes deletes the stored sensor by its
 * device number, drops the entry from the list that AddSensorsActivity passed in, and redraws the
 * rows. The dialog is built on the adapter's context, which AddSensorsActivity supplies as the
 * activity itself.
 */
package life.cykul.com.lifeCykul.recordActivity.sensors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.SensorDataBaseHelper;
import life.cykul.com.lifeCykul.overrideFonts;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.MyViewHolder> {
    Context context;
    List<DataList> sensorsArrayList;
    SensorDataBaseHelper db;
    public SensorAdapter(Context context, List<DataList> sensorsArrayList) {
        this.context = context;
        this.sensorsArrayList = sensorsArrayList;
    }

    public SensorAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sensors_list, viewGroup, false);
        new overrideFonts().overrideFonts(this.context,inflate);
        return new MyViewHolder(inflate);
    }

    public void onBindViewHolder(@NonNull SensorAdapter.MyViewHolder myViewHolder, int i) {
        DataList sensorsList = sensorsArrayList.get(i);
        // Captured as final so that the click listener deletes the device number this row was
        // bound with.
        final int deviceNo=sensorsList.getDeviceNum();
        if (sensorsList.getDeviceType() != null) {
            myViewHolder.sensorName.setText(sensorsList.getDeviceType());
        }
        // A device number of 0 leaves the number text unchanged.
        if (sensorsList.getDeviceNum() != 0) {
            myViewHolder.sensorNo.setText(String.valueOf(sensorsList.getDeviceNum()));
        }
        // db is only set here, so it exists before any delete click can use it; a new helper is
        // made on every bind.
        db = new SensorDataBaseHelper(context);

        // The position is fixed at bind time. For example, with three rows, confirming on the row
        // bound at 1 removes element 1, and notifyDataSetChanged redraws the remaining two rows.
        final int position = i;
        myViewHolder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to Delete?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int count = db.getSensorCount();
                        // When the table is empty, nothing is deleted, the list is left alone and
                        // no toast is shown.
                        if (count > 0) {
                            db.deleteSensorPosition(deviceNo);
                            // remove(Object) drops the first entry equal to the one at position.
                            sensorsArrayList.remove(sensorsArrayList.get(position));
                            notifyDataSetChanged();
                            Toast.makeText(context,"Selected Sensor is deleted",Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }



    public int getItemCount() {
        Log.e("size", "" + 0 + sensorsArrayList.size());
        return sensorsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sensorName;
        TextView sensorNo;
        int speed = 0;
        int cadence = 0;
        ImageView imgView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            this.sensorName = view.findViewById(R.id.sensor_name);
            this.sensorNo = view.findViewById(R.id.sensor_no);
            this.imgView=view.findViewById(R.id.close);

        }
    }
}
