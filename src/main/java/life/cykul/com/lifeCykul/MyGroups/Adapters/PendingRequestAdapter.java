/*
 * Shows pending invitations as rows holding the invite message and decline, accept and info
 * buttons. Decline goes straight to the pendingInterface callback. Accept first checks team
 * capacity against the model's team size fields and shows an alert when the team is full, so the
 * host gets "accept" only when there is room. Info builds a detail dialog from the same
 * GroupModel, with labels and rows that differ for the "league" category. The host receives the
 * whole model and an action string, and handles the request itself.
 */
package life.cykul.com.lifeCykul.MyGroups.Adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.R;

public class PendingRequestAdapter extends RecyclerView.Adapter<PendingRequestAdapter.CviewHolder> {
    int lastPosition = -1;
    private int selectedPosition = -1;
    List<GroupModel>list;
    Context context;
    pendingInterface pendingInterface;
    String actName;
    /**
     * The list is kept by reference, and the context is used to inflate rows and to build the
     * dialogs.
     */
    public PendingRequestAdapter(List<GroupModel> list, Context context, pendingInterface pendingInterface) {
        this.list=list;
        this.context=context;
        this.pendingInterface=pendingInterface;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_pending_request_screen, viewGroup, false);
        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, int position) {
        final GroupModel dataList = list.get(position);
        final String challengeName=dataList.getChallengeName();
        final String groupid=dataList.getGroupID();
        String msg=dataList.getInvitemsg();
        holder.tv_text.setText(msg);
        // Hides the info button for exact-case "league" rows and shows it for every other
        // category. Both branches are needed because holders are recycled.
        if(dataList.getCategory().equals("league"))
        {
            holder.bt_info.setVisibility(View.GONE);
        }
        else
        {
            holder.bt_info.setVisibility(View.VISIBLE);
        }
        holder.bt_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingInterface.Click(dataList,"decline");
            }
        });
        holder.bt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max team size of "0" or "" means no limit. Otherwise the team is full when
                // teamsize >= max, e.g. teamsize "5" with max "5" shows the alert, while "4" with
                // max "5" sends "accept". The empty check comes before parseInt, so an empty max
                // is never parsed. Non-numeric values would throw NumberFormatException.
                if(!dataList.getMaxTeamSize().equals("0") && !dataList.getMaxTeamSize().equals("")  && Integer.parseInt(dataList.getTeamsize())>=Integer.parseInt(dataList.getMaxTeamSize()))
                {
                    String message = "Team is fully subscribed";
                    // The alert only tells the user. OK just dismisses it, and the callback is not
                    // called, so the host never hears of the refused accept.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(message);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {
                    pendingInterface.Click(dataList,"accept");
                }

            }
        });
        holder.bt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new full-screen dialog is inflated from request_info_dialog on each tap, so
               // nothing carries over from the last opening.
               final Dialog  dialog=new Dialog(context, android.R.style.Widget_Holo_Light);
                LayoutInflater inflater = LayoutInflater.from(context);
                View vv = inflater.inflate(R.layout.request_info_dialog, null);
                TextView tvactivity = (TextView) vv.findViewById(R.id.tv_activity);
                EditText tvtarget=(EditText)vv.findViewById(R.id.tv_target);
                EditText tvteamsize=(EditText)vv.findViewById(R.id.tv_teamsize);
                TextView tvfee=(TextView)vv.findViewById(R.id.tv_fee);
                EditText tvstartdate=(EditText)vv.findViewById(R.id.tv_startdate);
                EditText tv_enddate=(EditText)vv.findViewById(R.id.tv_enddate);
                EditText tv_elevation=(EditText)vv.findViewById(R.id.tv_elevation);
                TextView tvgroupname=(TextView)vv.findViewById(R.id.tvgroupname);
                TextView targettext=(TextView)vv.findViewById(R.id.targettext);
                TextView teamsizetext=(TextView)vv.findViewById(R.id.teamsizetext);
                LinearLayout ll_elevation=(LinearLayout)vv.findViewById(R.id.ll_elevation);
                LinearLayout ll_enddate=(LinearLayout)vv.findViewById(R.id.ll_enddate);
                LinearLayout ll_fee=(LinearLayout)vv.findViewById(R.id.ll_partfee);
                ImageView close=(ImageView)vv.findViewById(R.id.close);


                // Default values are filled first. The category branch below then overwrites the
                // target field and the team size label.
                tvgroupname.setText(dataList.getChallengeName());
                tvactivity.setText(dataList.getActivityName());
                tvtarget.setText(dataList.getTarget());
                tvteamsize.setText(dataList.getMaxTeamSize());
                tvfee.setText(context.getResources().getString(R.string.rupee)+" "+dataList.getParticipationFee());
                tvstartdate.setText(dataList.getStartDate());
                tv_enddate.setText(dataList.getEndDate());




                // For leagues the target field shows the league name, the team size row is
                // labelled as participants, and the end date and fee rows are hidden. Other
                // categories show the target, the team size and both rows.
                if (dataList.getCategory().equalsIgnoreCase("league")) {
                    targettext.setText("League Name");
                   tvtarget.setText(dataList.getLeaguename());
                    teamsizetext.setText("Participants  :  ");
                    tvteamsize.setText(dataList.getMaxTeamSize());
                    ll_enddate.setVisibility(View.GONE);
                    ll_fee.setVisibility(View.GONE);
                } else {
                    targettext.setText("Target");
                   tvtarget.setText(dataList.getTarget());
                    teamsizetext.setText("Team Size  :  ");
                    tvteamsize.setText(dataList.getMaxTeamSize());
                    ll_enddate.setVisibility(View.VISIBLE);
                    ll_fee.setVisibility(View.VISIBLE);
                }


                // There is no else branch, so for a non-"Map" activity base the elevation row
                // keeps whatever visibility the freshly inflated layout gives it.
                if(dataList.getActivityBase().equalsIgnoreCase("Map"))
                {
                    ll_elevation.setVisibility(View.VISIBLE);
                }

                // The view must be set as content before show() so the dialog opens with the
                // filled fields. The close icon cancels the dialog.
                dialog.setContentView(vv);
                dialog.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CviewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        TextView bt_decline,bt_accept,bt_info;
        public CviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text=itemView.findViewById(R.id.tv_text);
            bt_decline=itemView.findViewById(R.id.bt_decline);
            bt_accept=itemView.findViewById(R.id.bt_accept);
            bt_info=itemView.findViewById(R.id.bt_info);

        }
    }
    /**
     * The first argument is the whole row model, whatever its parameter name says. The second is
     * the action, "decline" or "accept".
     */
    public interface pendingInterface
    {
        void Click(GroupModel mobileNo, String modelList);

    }
}
