/*
 * Shows each batsman's name with a switch. Any change to a switch asks for confirmation in a
 * dialog. Choosing "Yes" makes MatchDatabaseHelper delete the player with status "OUT" for the
 * match id kept in preferences, then reports "success" to the host through SwitchclickInterface.
 * "No" only closes the dialog and leaves the switch checked.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.databases.MatchDatabaseHelper;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

public class BatsmanoutAdapter extends RecyclerView.Adapter<BatsmanoutAdapter.MyHolder> {
    private ArrayList<DataList> batsmanList;
    private Context context;
    SwitchclickInterface switchclickInterface;

    public BatsmanoutAdapter(Context context, ArrayList<DataList> batsmanList, SwitchclickInterface switchclickInterface) {
        this.batsmanList =batsmanList;
        this.context =context;
        this.switchclickInterface =switchclickInterface;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.card_battingout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        // Fetches the row by position; the id and name are final so the listeners below can use
        // them after binding.
        final DataList list =batsmanList.get(position);
        final String playerId=list.getPlayerID();
        final String name=list.getName();
        holder.playername.setText(name);

        // Setting a new listener on each bind replaces the one from the row this holder showed
        // before, so a recycled switch acts only on its current player.
        holder.switch_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Puts the switch back to checked whatever the user chose; only the dialog decides
                // the outcome.
                holder.switch_status.setChecked(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you want him to make NOTOUT");
                builder.setCancelable(false);
                // "Yes" is placed on the negative button, so the delete path runs from
                // BUTTON_NEGATIVE.
                builder.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads the match id when the button is clicked rather than at bind time;
                        // an empty string comes back if no id is stored.
                        String matchId = PrefController.loadPreferences("matchID", "", context);
                        new MatchDatabaseHelper(context).deletePlayer(matchId, playerId, "OUT");
                        // Tells the host that the delete call finished, so it can reload the list.
                        switchclickInterface.switchclick("success");
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        holder.switch_status.setChecked(true);
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns a button only after show(), so this must stay after
                // dialog.show(); it colours the "Yes" button.
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(context.getResources().getColor(R.color.colorBoxAccent));

            }
        });


    }

    @Override
    public int getItemCount() {
        return batsmanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView playername;
        SwitchCompat switch_status;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            playername =itemView.findViewById(R.id.playername);
            switch_status=itemView.findViewById(R.id.switch_status);
        }
    }

    /**
     * Implemented by the host, which receives "success" after a player is deleted.
     */
    public interface SwitchclickInterface
    {
        void switchclick(String str);
    }
}
