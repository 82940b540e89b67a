/*
 * Binds AllSportsModel entries to rows that show a name and a checkbox, and reports each toggle to
 * a FinishedInterface as the entry's id with status 1 for checked or 0 for unchecked. Each bind
 * sets the checkbox from the model's status, and the adapter never writes that status back, so a
 * toggle lasts across rebinds only if the callback updates the model.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class PreferAdapter extends RecyclerView.Adapter<PreferAdapter.CviewHolder> {
    List<AllSportsModel> list;
    Context context;
    int lastPosition = -1;
    FinishedInterface finishedInterface;
    public PreferAdapter(List<AllSportsModel> list, Context context,FinishedInterface finishedInterface) {

        this.list = list;
        this.context = context;
        this.finishedInterface = finishedInterface;
    }
    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        View listItem= layoutinflater.inflate(R.layout.sporlay, parent, false);
        CviewHolder viewHolder = new CviewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {

        final AllSportsModel dataList = list.get(position);

        String name = dataList.getName();
        holder.tv_text.setText(name);
        // The old listener is detached first; without this, setChecked on a recycled holder would
        // fire the previous row's callback with the wrong id.
        holder.chk.setOnCheckedChangeListener(null);
        // Only status 1 counts as checked; any other value leaves the box unchecked.
        if (dataList.getStatus() == 1) {
            holder.chk.setChecked(true);
        } else {
            holder.chk.setChecked(false);
        }

        // buttonView.isChecked() matches the isChecked argument, so a check sends 1 and an uncheck
        // sends 0 for this row's id.
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    finishedInterface.FinishedClick(dataList.getId(),1);
                } else {
                    finishedInterface.FinishedClick(dataList.getId(),0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor; changes to it appear only after the caller
        // notifies the adapter.
        return list.size();
    }

    public class CviewHolder extends RecyclerView.ViewHolder {

        TextView tv_text;
        CheckBox chk;

        public CviewHolder(View itemView) {
            super(itemView);

            tv_text =(TextView) itemView.findViewById(R.id.tv_challenge_name);
            chk =(CheckBox) itemView.findViewById(R.id.chekk);


        }

    }
    /**
     * Receives the id and the new status, 1 or 0, from each checkbox toggle.
     */
    public interface FinishedInterface {
        void FinishedClick(String id, int status);
    }
}
