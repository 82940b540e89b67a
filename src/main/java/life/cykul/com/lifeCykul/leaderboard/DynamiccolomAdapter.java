/*
 * Shows a list of DataList entries as leaderboard rows, putting each entry's first name in either
 * a small or a big label block depending on whether its 1-based row number is in posarray. Row
 * styling comes from the constructor values pos and ismine. Tapping either block for an entry with
 * a non-blank mobile writes the adapter's event, rider, department, activity and name values, plus
 * that mobile, into preferences through PrefController, and then starts MyActivities. The Intent
 * carries no extras, so the values go along only through those preference writes made just before
 * the launch.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.fotolity.DataList;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

public class DynamiccolomAdapter extends RecyclerView.Adapter<DynamiccolomAdapter.Myholder> {

    private Context context;
    private List<DataList> list;
    private int selectedItem;
    /**
     * Only the value 1 matters here: it selects the primary-colour divider, raised elevation and
     * black text, while any other value gives the flat grey style.
     */
    int pos;
    /**
     * Holds 1-based row numbers that use the small block; for example, [1, 3] makes adapter
     * positions 0 and 2 small and all other rows big.
     */
    ArrayList<Integer> posarray;
    /**
     * These values are the same for every row and are copied into preferences on a tap; only the
     * mobile comes from the tapped entry.
     */
    String eventID="",departmentID="",activity="",mriderID="",ridername="";
    String mobno="";
/**
 * Checked only when pos is not 1: the value 1 gives a translucent theme background with white
 * text, and any other value gives a white background with the normal text colour.
 */
int ismine;
    /**
     * The list is kept by reference, not copied. Context is also used for startActivity, so it
     * should be an Activity context.
     */
    public DynamiccolomAdapter(Context context, List<DataList> stringList,int pos,ArrayList<Integer>posarray,String eventID,String departmentID,String activity,String mriderID,String ridername,String mobno,int ismine) {
        this.context = context;
        this.list = stringList;
        this.selectedItem = 0;
        this.pos=pos;
        this.posarray=posarray;
        this.eventID=eventID;
        this.departmentID=departmentID;
        this.activity=activity;
        this.mriderID=mriderID;
        this.ridername=ridername;
        this.mobno=mobno;
        this.ismine=ismine;
    }

    /**
     * Caches one row's views; ll_big and ll_small are two containers for the same name, and
     * exactly one of them is visible after binding.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        TextView tv_big,tv_small;
        LinearLayout ll_big ,ll_small,ll_text;
        View viewgray;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            tv_big=(TextView)itemView.findViewById(R.id.tv_big);
            tv_small=(TextView)itemView.findViewById(R.id.tv_small);
            ll_big=(LinearLayout)itemView.findViewById(R.id.ll_big);
            ll_small=(LinearLayout)itemView.findViewById(R.id.ll_small);
            ll_text=(LinearLayout)itemView.findViewById(R.id.ll_text);

            viewgray=(View)itemView.findViewById(R.id.viewgray);
        }
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.textview_participants, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, final int position) {
        final DataList matchModel = list.get(position);
        // The first name is shown in whichever block ends up visible.
        String startdate = matchModel.getFirstname();
        // posarray holds 1-based numbers, hence position+1. Both visibilities are set on every
        // bind because recycled holders keep the previous row's state.
        if(posarray.contains(position+1)){
            holder.tv_small.setText(startdate);
            holder.ll_small.setVisibility(View.VISIBLE);
            holder.ll_big.setVisibility(View.GONE);
        }else {
            holder.tv_big.setText(startdate);
            holder.ll_small.setVisibility(View.GONE);
            holder.ll_big.setVisibility(View.VISIBLE);

        }

        // Both branches reassign divider colour, elevation and text colour, so a recycled row
        // never keeps another row's style.
        if(pos==1){
            holder.viewgray.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ll_text.setElevation(context.getResources().getDimension(R.dimen._5sdp));
            holder.tv_big.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_small.setTextColor(context.getResources().getColor(R.color.black));

        }else {
            holder.viewgray.setBackgroundColor(context.getResources().getColor(R.color.shimmerBackground));
            holder.ll_text.setElevation(context.getResources().getDimension(R.dimen._minus1sdp));
            holder.tv_big.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.tv_small.setTextColor(context.getResources().getColor(R.color.textColor));

            // This choice overrides the text colours set just above, so ismine decides the final
            // text colour whenever pos is not 1.
            if(ismine==1){
                holder.ll_text.setBackgroundColor(context.getResources().getColor(R.color.theme_primary_trans));
                holder.tv_big.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_small.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                holder.ll_text.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tv_big.setTextColor(context.getResources().getColor(R.color.textColor));
                holder.tv_small.setTextColor(context.getResources().getColor(R.color.textColor));

            }

        }


        // The listener captures matchModel, so each tap uses the entry that was bound at this
        // position.
        holder.ll_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored rider id, compared below, decides which label is saved for the next
                // screen.
                String riderID=PrefController.loadPreferences("riderID","",context);

                String mobile = matchModel.getMobile();
                // A null mobile, or one that trims to empty, makes the tap do nothing.
                if (mobile != null) {
                    mobile = matchModel.getMobile().trim();


                    if (!mobile.isEmpty() || !mobile.equals("")) {

                        String name="Activities";
                        // The match ignores case, so for example "r12" and "R12" count as the same
                        // rider and select "My Activities".
                        if(mriderID.equalsIgnoreCase(riderID)){
                            name="My Activities";
                        }

                        // All nine values are written before the launch because the Intent itself
                        // carries no extras.
                        PrefController.savePrefs("meventID",eventID,context);
                        PrefController.savePrefs("mriderID",mriderID,context);
                        PrefController.savePrefs("type","leader",context);
                        PrefController.savePrefs("mname",name,context);
                        PrefController.savePrefs("mactivity",activity,context);
                        PrefController.savePrefs("mmobno",mobile.trim(),context);
                        PrefController.savePrefs("ridername",ridername,context);
                        PrefController.savePrefs("key","leaderBoard",context);
                        PrefController.savePrefs("mdepartmentID",departmentID,context);



                        Intent iv = new Intent(context, MyActivities.class);
                        context.startActivity(iv);
                    }


                }





            }
        });

        // Same handling as the big block, so a tap behaves the same in either layout.
        holder.ll_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String riderID=PrefController.loadPreferences("riderID","",context);

                String mobile = matchModel.getMobile();
                if (mobile != null) {
                    mobile = matchModel.getMobile().trim();


                    if (!mobile.isEmpty() || !mobile.equals("")) {

                        String name="Activities";
                        if(mriderID.equalsIgnoreCase(riderID)){
                            name="My Activities";
                        }

                        PrefController.savePrefs("meventID",eventID,context);
                        PrefController.savePrefs("mriderID",mriderID,context);
                        PrefController.savePrefs("type","leader",context);
                        PrefController.savePrefs("mname",name,context);
                        PrefController.savePrefs("mactivity",activity,context);
                        PrefController.savePrefs("mmobno",mobile.trim(),context);
                        PrefController.savePrefs("ridername",ridername,context);
                        PrefController.savePrefs("key","leaderBoard",context);
                        PrefController.savePrefs("mdepartmentID",departmentID,context);



                        Intent iv = new Intent(context, MyActivities.class);
                        context.startActivity(iv);
                    }


                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }
}
