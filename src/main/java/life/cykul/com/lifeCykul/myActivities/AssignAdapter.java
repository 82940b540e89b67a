/*
 * Lists DataModel entries by ride name and reports a tapped row's name and challenge id through
 * AssignInterface. onCreateViewHolder inflates a row and applies overrideFonts2 to it once per
 * inflation. onBindViewHolder sets the name and calls bind, which installs a fresh click listener
 * on the whole row, so a recycled holder always reports the row it currently shows.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.overrideFonts;

public class AssignAdapter extends RecyclerView.Adapter<AssignAdapter.AviewHolder> {

    Context context;
    List<DataModel> lists;
    AssignInterface assignInterface;

    public AssignAdapter(Context context, List<DataModel> lists, AssignInterface assignInterface) {

        this.context = context;
        this.lists = lists;
        this.assignInterface = assignInterface;
    }

    @NonNull
    @Override
    public AssignAdapter.AviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.avendor_layout, viewGroup, false);
        new overrideFonts().overrideFonts2(context, view);

        return new AviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssignAdapter.AviewHolder aviewHolder, int i) {
        DataModel model = lists.get(i);
        final String name = model.getRideName();
        final String challengeId = model.getChallengeID();

        aviewHolder.tv_name.setText(name);

        aviewHolder.bind(name, challengeId);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public interface AssignInterface {
        /**
         * The second argument receives the row's challenge id.
         */
        public void AssignClick(String name, String type);
    }

    public class AviewHolder extends RecyclerView.ViewHolder {
        TextView tv_work, tv_name;

        public AviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }

        /**
         * The values are captured in final parameters for the listener. Because this runs on every
         * bind, the listener always matches the current row.
         */
        public void bind(final String workName, final String type) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assignInterface.AssignClick(workName, type);

                }
            });
        }


    }
}
