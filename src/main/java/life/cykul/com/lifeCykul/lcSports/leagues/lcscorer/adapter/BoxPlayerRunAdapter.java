/*
 * Shows run options as tappable cards and keeps a shared set of selected names across all rows. A
 * tap on a card, or a preselected name the first time its row is bound, goes through
 * MyHolder.bind. bind adds or removes the name, repaints the card, and reports each change to the
 * ActivityInterface callback. The extras WD, NB, LB and BYE are checked against the names already
 * chosen, and a conflicting pick is refused with an alert. appliedPreSelected makes sure each
 * preselected name is applied only once for the life of this adapter.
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

public class BoxPlayerRunAdapter extends RecyclerView.Adapter<BoxPlayerRunAdapter.MyHolder>    {
    private Context context;
    private List<RunsModel> list;
    private ActivityInterface activityInterface;
    /**
     * Names currently chosen; lookups here are exact and case-sensitive, while matching against
     * preSelected ignores case.
     */
    private final ArrayList<String> selectedItems = new ArrayList<>();
    ArrayList<String> preSelected = new ArrayList<>();
    /**
     * Names whose preselection has already gone through bind; without this, every rebind while
     * scrolling would call bind again and toggle the selection back off.
     */
    private final ArrayList<String> appliedPreSelected = new ArrayList<>();
    /**
     * The caller's list replaces the empty default and is kept as the same reference.
     */
    public BoxPlayerRunAdapter(List<RunsModel> list, Context context, ActivityInterface activityInterface, ArrayList<String> preSelected){
        this.list=list;
        this.context=context;
        this.activityInterface = activityInterface;
        this.preSelected = preSelected;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.demo_card, parent,false);
        return new BoxPlayerRunAdapter.MyHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int pos) {
        RunsModel runs = list.get(pos);
        String runName = runs.getName();
        holder.tv_name.setText(runName);
        Log.d("preselectedSize", ""+preSelected.size());
        // A preselected entry that matches this row, ignoring case, goes through bind, the same
        // toggle a tap uses, only the first time the row is bound.
        for(int i = 0;i<preSelected.size();i++){
            if(runName.equalsIgnoreCase(preSelected.get(i)) && !appliedPreSelected.contains(runName)){
                appliedPreSelected.add(runName);
                holder.bind(runName, pos);
            }
        }
        // Both branches set the background on every bind because holders are recycled, so a holder
        // that last showed a selected row must be reset.
        if(!selectedItems.contains(runs.getName())){
            holder.rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
        }else{
            holder.rlRun.setBackgroundColor(context.getResources().getColor(R.color.colorBoxAccent));
        }
        holder.rlRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each bind so it captures this row's model rather
                // than a row the holder showed earlier.
                holder.bind(runs.getName().trim(), pos);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return list !=null ? list.size() : 0 ;
    }

    /**
     * Callback to the host: addRuns follows each accepted selection, and removeRuns follows each
     * deselection or refused pick.
     */
    public interface ActivityInterface{
         void addRuns(String works);
         void removeRuns(String works);

    }
    /**
     * Records the name, highlights its card with the accent colour and notifies the host, in that
     * order.
     */
    public void addSelectedItems(RelativeLayout rlRun,TextView tv_name, String run){
        selectedItems.add(run);
        rlRun.setBackgroundColor(context.getResources().getColor(R.color.colorBoxAccent));
        activityInterface.addRuns(run);
    }
    /**
     * The dialog cannot be cancelled by tapping outside or pressing back, so it closes only
     * through its Ok button.
     */
    public void alertUser(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRun;
        private TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name =itemView.findViewById(R.id.tv_name);
            rlRun = itemView.findViewById(R.id.rlRun);
        }
        /**
         * A name already selected is deselected; otherwise it is checked for conflicts. For
         * example, with NB selected, tapping WD leaves WD unselected, calls removeRuns("WD") and
         * shows "You can't select WD".
         */
        public void bind( final String name, final int pos) {
           if (selectedItems.contains(name)) {
               selectedItems.remove(name);
               rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
               activityInterface.removeRuns(name);
           }else {
               // Extras that cannot be combined are rejected with an alert
               switch (name){
                   case "WD":
                       if(selectedItems.contains("NB") || selectedItems.contains("BYE")){
                           selectedItems.remove(name);
                           rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                           activityInterface.removeRuns(name);
                           alertUser("You can't select WD");
                       }else{
                           addSelectedItems(rlRun,tv_name, name);
                       }
                       break;
                   case "NB":
                       if(selectedItems.contains("WD") || selectedItems.contains("BYE")){
                           selectedItems.remove(name);
                           rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                           activityInterface.removeRuns(name);
                           alertUser("You can't select NB");
                       }else{
                           addSelectedItems(rlRun,tv_name, name);
                       }

                       break;
                   case "LB":
                       if(selectedItems.contains("BYE")){
                           selectedItems.remove(name);
                           rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                           activityInterface.removeRuns(name);
                           alertUser("You selected BYE so you can not select LB");
                       }else{
                           addSelectedItems(rlRun,tv_name, name);
                       }
                       break;
                   case "BYE":
                       // BYE conflicts with LB, WD and NB. LB conflicts only with BYE, so LB can
                       // sit alongside WD or NB.
                       if(selectedItems.contains("LB") || selectedItems.contains("WD") ||selectedItems.contains("NB")){
                           selectedItems.remove(name);
                           rlRun.setBackground(context.getResources().getDrawable(R.drawable.border_edittext_rectangle));
                           activityInterface.removeRuns(name);
                           alertUser("You can't select BYE");
                       }else{
                           addSelectedItems(rlRun,tv_name, name);
                       }
                       break;
                   // Any other name, such as a run value, is added without checks.
                   default:
                       addSelectedItems(rlRun,tv_name, name);
               }



           }
        }
    }
}
