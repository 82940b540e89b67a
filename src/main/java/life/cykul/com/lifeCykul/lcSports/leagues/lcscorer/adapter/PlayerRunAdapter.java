/*
 * Shows run options as tappable tiles and keeps a list of selected option names, reporting each
 * change to an ActivityInterface. Both taps and preselected names go through MyHolder.bind. bind
 * toggles a name in selectedItems, recolours the tile and calls addRuns or removeRuns. The four
 * extras WD, NB, LB and BYE are mutually exclusive: choosing one while another is held shows an
 * alert instead of adding it. onBindViewHolder repaints every tile from selectedItems, so the
 * background follows the list even on recycled holders.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.RunsModel;

public class PlayerRunAdapter extends RecyclerView.Adapter<PlayerRunAdapter.MyHolder> {

    /**
     * Rows to show, one tile per entry; getItemCount treats a null list as empty.
     */
    private List<RunsModel> list;
    private Context context;

    /**
     * Names currently selected, in the order they were added; it decides each tile's background
     * and which callback a toggle fires. Names are compared exactly, so case and spacing matter.
     */
    private final ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Names to select the first time their row is shown; the constructor replaces this default
     * with its preRun argument.
     */
    ArrayList<String> preSelected = new ArrayList<>();

    /** Row names whose preSelected entry has already been applied through bind. */
    private final ArrayList<String> appliedPreSelected = new ArrayList<>();

    private ActivityInterface activityInterface;

    public PlayerRunAdapter(List<RunsModel> list, Context context, ActivityInterface activityInterface, ArrayList<String> preRun) {
        this.list = list;
        this.context = context;
        this.activityInterface = activityInterface;

        this.preSelected = preRun;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.demo_card, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        final RunsModel runsModel = list.get(position);

        String runname = runsModel.getName();
        holder.tv_name.setText(runname);

        Log.d("preselectedSize", preSelected.size()+"");


        // Rows whose name equals a preSelected entry, ignoring case, go through bind once. bind toggles
        // the selection and notifies activityInterface, just as a tap does.
        for (int i=0; i<preSelected.size(); i++) {
            if (runname.equalsIgnoreCase(preSelected.get(i)) && !appliedPreSelected.contains(runname)) {
                appliedPreSelected.add(runname);
                holder.bind(runname, position);
            }
        }


        // This runs after any preselect bind above, so the colour reflects selectedItems as it now
        // stands, and a recycled holder does not keep the previous row's colour.
        if (!selectedItems.contains(runsModel.getName())) {
            holder.rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
        } else {
            holder.rlRun.setBackgroundColor(context.getResources().getColor(R.color.colorBoxAccent));
        }

        holder.rlRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap passes the trimmed name, while the preselect path passes it untrimmed, so
                // a model name "WD " is stored as "WD" when tapped.
                holder.bind(runsModel.getName().trim(), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Host callback; bind calls addRuns when it stores a name and removeRuns when it removes a
     * name or refuses a conflicting extra.
     */
    public interface ActivityInterface {
        void addRuns(String run);

        void removeRuns(String run);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        RelativeLayout rlRun;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rlRun = itemView.findViewById(R.id.rlRun);
        }

        /**
         * If name is already held, it is removed, the tile gets the border drawable and removeRuns
         * fires. Otherwise the name goes through the extras check below before being added.
         */
        public void bind(String name, int position) {

            if (selectedItems.contains(name)) {
                selectedItems.remove(name);
                rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                activityInterface.removeRuns(name);
            } else {
                // WD, NB, LB and BYE cannot be combined with one another
                switch (name) {
                    case "WD":
                        // Example: with NB held, tapping WD lands here, so WD is not added.
                        // Instead the tile is reset, removeRuns("WD") fires and the alert opens.
                        // With only "4" held, WD is added instead.
                        if (selectedItems.contains("NB") || selectedItems.contains("LB") || selectedItems.contains("BYE")) {
                            selectedItems.remove(name);
                            rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                            activityInterface.removeRuns(name);
                            alertUser("You can't select WD");
                        } else {
                            addSelectedItems(rlRun, tv_name, name);

                        }
                        break;
                    case "NB":
                        if (selectedItems.contains("WD") || selectedItems.contains("LB") || selectedItems.contains("BYE")) {
                            selectedItems.remove(name);
                            rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                            activityInterface.removeRuns(name);
                            alertUser("You can't select NB");
                        } else {
                            addSelectedItems(rlRun, tv_name, name);

                        }
                        break;

                    case "LB":
                        if (selectedItems.contains("BYE") || selectedItems.contains("WD") || selectedItems.contains("NB")) {
                            selectedItems.remove(name);
                            rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                            activityInterface.removeRuns(name);
                            alertUser("You can't select LB");
                        } else {
                            addSelectedItems(rlRun, tv_name, name);

                        }
                        break;

                    case "BYE":
                        if (selectedItems.contains("LB") || selectedItems.contains("WD") || selectedItems.contains("NB")) {
                            selectedItems.remove(name);
                            rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                            activityInterface.removeRuns(name);
                            alertUser("You can't select BYE");
                        } else {
                            addSelectedItems(rlRun, tv_name, name);

                        }
                        break;

                    // Any other name, including lowercase forms of the extras, is added with no
                    // conflict check, since the String switch is case-sensitive.
                    default:
                        addSelectedItems(rlRun, tv_name, name);


                }

            }

        }
    }

    /**
     * Adds name, paints the tile with the accent colour and reports addRuns. There is no duplicate
     * check here, but bind only reaches it when the name is absent.
     */
    public void addSelectedItems(RelativeLayout rlRun, TextView tv_name, String name) {
        {
            selectedItems.add(name);
            rlRun.setBackgroundColor(context.getResources().getColor(R.color.colorBoxAccent));
            activityInterface.addRuns(name);
        }
    }


    /**
     * The dialog cannot be cancelled with back or by touching outside it, so only the Ok button
     * closes it.
     */
    public void alertUser(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }

        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
