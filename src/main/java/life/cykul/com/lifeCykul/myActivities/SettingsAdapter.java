/*
 * Shows a list of DataList entries, each with a name, an image resource and a checkbox. Each
 * checkbox's state is kept in the "Settings" shared preferences under the key "check" plus the row
 * position. Checking a row also inserts its name and position through DataBaseHelper, and
 * unchecking deletes it by name, so the preference and the database row change together on every
 * click.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.DataBaseHelper;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SViewHolder>

{
    /**
     * Assigned in every SViewHolder constructor, so it is null until the first holder is created
     * and then shared by all rows.
     */
    DataBaseHelper db;
    private Context context;
    private List<DataList> list;


    public SettingsAdapter(Context context, List<DataList> list){
        this.context=context;
        this.list=list;
    }


    @NonNull
    @Override
    public SViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View Settings_Lay = LayoutInflater.from(context).inflate(R.layout.settings,parent,false);
        final SViewHolder holder = new SViewHolder(Settings_Lay);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SViewHolder holder, int position) {
        final int pos = position;
        DataList dataList = list.get(position);
        final String name = dataList.getName();
        // The "url" is an int resource ID, which Picasso loads like any other image source.
        int url = dataList.getUrl();
        holder.tv_text.setText(name);
        Picasso.with(context).load(url).into(holder.img_url);
        // The state is keyed by position, not by name, so reordering the list makes a stored flag
        // apply to whichever entry is now at that position.
        holder.checkBox.setChecked(getFromSP("check" + pos));
        // A click listener is used rather than a change listener, so the setChecked call above,
        // made while rebinding a recycled row, writes nothing to the database or preferences.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox  checkBox = (CheckBox) v;
                // By the time onClick runs the checkbox has already toggled, so isChecked is the
                // new state.
                if (checkBox.isChecked()) {
                        db.insertData(name,pos);
                        saveInSp("check" + pos,true);
                        Log.i("pos","" + pos);
                } else {
                        db.daleteData(name);
                        saveInSp("check" + pos,false);
                    }
            }
        });
        }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_text;
        ImageView img_url;
        CheckBox checkBox;
        public SViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            checkBox = itemView.findViewById(R.id.check);
            img_url = itemView.findViewById(R.id.img_url);

            db = new DataBaseHelper(context);

        }
    }
    /**
     * Returns false for any position never saved, so rows start unchecked.
     */
    public boolean getFromSP(String key) {
        SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        boolean isChecked = sp.getBoolean(key, false);
        return isChecked;

    }
    /**
     * apply writes in the background, so the new value can be read back at once but may not be on
     * disk yet.
     */
    private void saveInSp(String key, boolean isChecked) {
        SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,isChecked);
        editor.apply();
    }
}
