/*
 * Shows the leagues for one activity as single-choice rows, each with a name, a logo and a radio
 * button. The chosen challenge ID is saved in preferences under the activity name. When the same
 * activity's list is shown again, the row whose ID matches the saved value is checked.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

public class PreferActAdapter extends RecyclerView.Adapter<PreferActAdapter.CviewHolder> {

    List<DataModel> list;
    Context context;
    int lastPosition = -1;
    ActNameInterface actNameInterface;
    /**
     * Adapter position of the checked row; -1 means no row is checked. Each row is checked only
     * when its position equals this value.
     */
    private int selectedPosition = -1;
    /**
     * Used as the preference key for both loading and saving the chosen challenge ID.
     */
    String actName;



    public PreferActAdapter(List<DataModel> list, Context context, String actName) {
        this.list = list;
        this.context = context;
        this.actNameInterface = actNameInterface;
        this.actName = actName;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.pref_league_layout, parent, false);

        return new CviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {
        final DataModel cdata = this.list.get(position);
        final String check = cdata.getPrefCheck();
        final String prefchallengeID = cdata.getPrefchallengeID();
        final String prefrideLogo = cdata.getPrefrideLogo();


        holder.tv_challenge_name.setText(cdata.getPrefrideName());
        Glide.with(context).load(prefrideLogo).into(holder.img_icon);

        // When nothing is saved, the empty default is compared. The row whose ID equals the saved
        // value takes selectedPosition as it is bound, so a saved choice is checked when its row
        // is first shown.
        if (prefchallengeID.equals(PrefController.loadPreferences(actName,"",context))){
            selectedPosition =  holder.getAdapterPosition();
        }

        // The checked state is set on every bind, because recycled holders keep the state of the
        // row they showed before.
        holder.rg_select.setChecked(selectedPosition == position);
        holder.rg_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position rather than the captured position,
                // which may be out of date by the time of the click.
                selectedPosition = holder.getAdapterPosition();
                // Rebinding every row unchecks the previous choice, so only one radio button stays
                // checked.
                notifyDataSetChanged();
                //save on preferences
                PrefController.savePrefs(actName,cdata.getPrefchallengeID(),context);
            }
        });

        ArrayList<String> challengeid = new ArrayList<>();


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class CviewHolder extends RecyclerView.ViewHolder {

        TextView tv_activities, tv_challenge_name;
        CheckBox chk;
        RadioButton rg_select;
        ImageView img_icon;

        Button bt_submit;

        public CviewHolder(View v) {
            super(v);
            tv_challenge_name = v.findViewById(R.id.tv_challenge_name);
            rg_select = v.findViewById(R.id.rg_select);
            img_icon = v.findViewById(R.id.img_icon);

        }
    }

    /**
     * Callback that takes a list of challenge ID strings; the adapter shown here never calls it.
     */
    public interface ActNameInterface {
        void Click(ArrayList<String> challengeid);
    }

}
