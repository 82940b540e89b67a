/*
 * Binds contacts to rows that work in one of two modes, chosen by the static
 * ContactsTabFragment.fromsetting. Each contact is a GroupModel with a name, a mobile number and a
 * "0"/"1" selected flag. In settings mode, a row shows Joined, Invite/Invite again or Invited, and
 * Invite posts the group ID, the stored rider ID and the contact's number to an invite endpoint.
 * In contacts mode, a row shows an add button or an image. Add first checks the league team size,
 * then posts to a duplicate-check endpoint and, on success, appends a name/mobno map to
 * Create_Group.namesmobno; tapping the image undoes this locally. State is shared through these
 * static fields and each row's selected flag, and filtering goes through an LcBuddiesFilter built
 * over the same list.
 */
package life.cykul.com.lifeCykul.MyGroups.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment;
import life.cykul.com.lifeCykul.MyGroups.Create_Group;
import life.cykul.com.lifeCykul.MyGroups.GroupSettings;
import life.cykul.com.lifeCykul.MyGroups.LcBuddiesFilter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONObject;

public class LCBuddiesAdapter extends RecyclerView.Adapter<LCBuddiesAdapter.CviewHolder> implements Filterable {
     /**
      * Public and shared with the filter, which receives this same reference. The selected flag of
      * each element is the row state that survives rebinds.
      */
     public  List<GroupModel> list;
    LcBuddiesFilter lcBuddiesFilter;
    Context context;
    String actName;
    int lastPosition = -1;
    ContsctsInterface contsctsInterface;
    private int selectedPosition = -1;



    public LCBuddiesAdapter(List<GroupModel> list, Context context,ContsctsInterface contsctsInterface) {
        this.list = list;
        this.context = context;
        this.contsctsInterface=contsctsInterface;
    }
    public interface ContsctsInterface {
        void Click(String strActivity);
    }
    @Override
    public Filter getFilter() {
        // The filter is created on the first call and reused on later calls, so it always holds
        // the list reference this adapter had at that moment.
        if(lcBuddiesFilter==null) {
            lcBuddiesFilter = new LcBuddiesFilter(this,list);
        }
        return lcBuddiesFilter;
    }


    @Override
    @NonNull
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcbuddies_adapter_layout,parent,false);
        return new CviewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {
        final GroupModel dataList = list.get(position);

        // The mobile number is the key for every membership check below: joined, invited, and
        // already added.
        String name = dataList.getName();
        final String contacts =  dataList.getMobileNo();

        holder.tvname.setText(name);
        // This static flag is read on every bind, so it must be set before rows are bound.
        // Changing it later affects only rows bound afterwards.
        if (ContactsTabFragment.fromsetting){
            holder.ll_fromsetting.setVisibility(View.VISIBLE);
            holder.ll_fromcontacts.setVisibility(View.GONE);
            // A number already in GroupSettings.mobilenumbers shows only the joined label,
            // whatever its selected flag says.
            if (GroupSettings.mobilenumbers.contains(contacts)){
                holder.bt_invite.setVisibility(View.GONE);
                holder.bt_invited.setVisibility(View.GONE);
                holder.tv_joined.setVisibility(View.VISIBLE);
            }else {
                // "0" shows the invite button. Any other value shows the invited state. A number
                // found in GroupSettings.invitedarray keeps the button but labels it "Invite
                // again".
                if (dataList.getSelected().equalsIgnoreCase("0")){
                    holder.bt_invite.setVisibility(View.VISIBLE);
                    holder.bt_invited.setVisibility(View.GONE);
                    holder.tv_joined.setVisibility(View.GONE);
                    holder.bt_invite.setText("Invite");
                    if (GroupSettings.invitedarray.contains(contacts)){
                        holder.bt_invite.setText("Invite again");

                    }

                }else {
                    holder.bt_invite.setVisibility(View.GONE);
                    holder.bt_invited.setVisibility(View.VISIBLE);
                    holder.tv_joined.setVisibility(View.GONE);
                }
            }


            holder.bt_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When there is no connection, only Utils.showDialog runs and no request is
                    // sent.
                    if (Utils.isNetConnected(context)) {
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Checking Please wait...");
                        progressDialog.show();
                        // A new request queue is created on every tap. The dialog stays up until
                        // one of the callbacks below dismisses it.
                        RequestQueue rq_createchallenge = Volley.newRequestQueue(context);
                        StringRequest sr_createchallenge = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/myGroup/inviteMember.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("ResponseHome", "" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String stratus = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");
                                    // Status "true", in any case, switches the row to Invited and
                                    // stores "1" in the model so the state survives a rebind. Any
                                    // other status only shows the server's message.
                                    if (stratus.equalsIgnoreCase("true")) {
                                        holder.bt_invite.setVisibility(View.GONE);
                                        holder.bt_invited.setVisibility(View.VISIBLE);
                                        holder.tv_joined.setVisibility(View.GONE);

                                        // Uses the position captured when the row was bound, not
                                        // the holder's current adapter position.
                                        list.get(position).setSelected("1");
                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                    }
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Log.e("error", "" + error);
                                Toast.makeText(context, "" + error, Toast.LENGTH_LONG).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("groupID", ContactsTabFragment.groupId);
                                params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                                params.put("participant",dataList.getMobileNo());
                                Log.e("Params===", params.toString());
                                return params;
                            }
                        };
                        rq_createchallenge.add(sr_createchallenge);
                        // The request uses a timeout of 0 and a maximum retry count of -1, so a
                        // failed attempt is not retried. Caching is turned off on the next line.
                        sr_createchallenge.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        sr_createchallenge.setShouldCache(false);
                    } else {
                        Utils.showDialog(context);
                    }
                }
            });

        }else {
            holder.ll_fromsetting.setVisibility(View.GONE);
            holder.ll_fromcontacts.setVisibility(View.VISIBLE);
            // A number already in Create_Group.names shows the image and hides add, whatever its
            // selected flag says.
            if (Create_Group.names.contains(contacts)){
                holder.btadd.setVisibility(View.GONE);
                holder.ivimageview.setVisibility(View.VISIBLE);
            }else {
                if (dataList.getSelected().equalsIgnoreCase("0")){
                    holder.btadd.setVisibility(View.VISIBLE);
                    holder.ivimageview.setVisibility(View.GONE);
                }else {
                    holder.btadd.setVisibility(View.GONE);
                    holder.ivimageview.setVisibility(View.VISIBLE);
                }
            }

            holder.btadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A team size of 0 skips the limit. Otherwise, adding is blocked when the
                    // picked list holds one fewer than the team size. For example, with a team
                    // size of 5 and 4 maps already in namesmobno, the alert shows and no request
                    // is sent.
                    if (ContactsTabFragment.teamsize != 0 && ContactsTabFragment.teamsize - 1  == Create_Group.namesmobno.size()) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setMessage("Please note: The maximum size of a team in this league is " + ContactsTabFragment.teamsize + " members");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {


                    if (Utils.isNetConnected(context)) {
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Checking Please wait...");
                        progressDialog.show();
                        RequestQueue rq_createchallenge = Volley.newRequestQueue(context);
                        StringRequest sr_createchallenge = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/myGroup/checkDuplicateMember.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("duplicate", "" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String stratus = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");
                                    // On status "true", the row flips to the image, the model flag
                                    // becomes "1", and a name/mobno map is appended to
                                    // Create_Group.namesmobno. Any other status shows the server's
                                    // message and changes nothing.
                                    if (stratus.equalsIgnoreCase("true")) {
                                        holder.btadd.setVisibility(View.GONE);
                                        holder.ivimageview.setVisibility(View.VISIBLE);
                                        list.get(position).setSelected("1");
                                        // The keys "name" and "mobno" must match those used when
                                        // removing. HashMap equality compares entries, so a
                                        // removal finds this map only if both values are
                                        // identical.
                                        HashMap<String,String> map=new HashMap<>();
                                        map.put("name",dataList.getName());
                                        map.put("mobno",dataList.getMobileNo());
                                        Create_Group.namesmobno.add(map);
                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                    }
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("error", "" + error);
                                progressDialog.dismiss();
                                Toast.makeText(context, "" + error, Toast.LENGTH_LONG).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                // Unlike the invite request, this one sends the league ID as
                                // "leagueID" together with the contact's number.
                                params.put("leagueID", ContactsTabFragment.leagueID);
                                params.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                                params.put("participant",dataList.getMobileNo());
                                Log.e("Params===", params.toString());
                                return params;
                            }
                        };
                        rq_createchallenge.add(sr_createchallenge);
                        sr_createchallenge.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        sr_createchallenge.setShouldCache(false);
                    } else {
                        Utils.showDialog(context);
                    }
                     }
                }
            });
            // Undoes an add locally, with no server call. It restores the add button, sets the
            // flag back to "0", and removes the first map in namesmobno whose name and mobno are
            // equal to this contact's.
            holder.ivimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.btadd.setVisibility(View.VISIBLE);
                    holder.ivimageview.setVisibility(View.GONE);
                    list.get(position).setSelected("0");
                    HashMap<String,String> map=new HashMap<>();
                    map.put("name",dataList.getName());
                    map.put("mobno",dataList.getMobileNo());
                    Create_Group.namesmobno.remove(map);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the row position.
        return position;
    }

    // Each row gets its own view type so holders are not recycled between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // ViewHolder class
    public class CviewHolder extends RecyclerView.ViewHolder {
        /**
         * Only one of the two row layouts is visible at a time. ll_fromsetting holds the invite
         * controls and ll_fromcontacts holds the add controls.
         */
        TextView tvname,btadd,bt_invited,bt_invite,tv_joined;
        ImageView ivimageview;
        LinearLayout ll_fromcontacts,ll_fromsetting;
        public CviewHolder(View itemView) {
            super(itemView);
            this.tvname = (TextView) itemView.findViewById(R.id.tvname);
            this.btadd = (TextView) itemView.findViewById(R.id.btadd);
            this.ivimageview = (ImageView) itemView.findViewById(R.id.ivimageview);
            this.ll_fromcontacts = (LinearLayout) itemView.findViewById(R.id.ll_fromcontacts);
            this.ll_fromsetting = (LinearLayout) itemView.findViewById(R.id.ll_fromsetting);
            this.bt_invited = (TextView) itemView.findViewById(R.id.bt_invited);
            this.bt_invite = (TextView) itemView.findViewById(R.id.bt_invite);
            this.tv_joined = (TextView) itemView.findViewById(R.id.tv_joined);
        }
    }

    /**
     * Replaces the element at `position` in the given list with a new GroupModel. It copies only
     * the name and mobile number and uses `status` as the selected flag, so other fields of the
     * old element are not carried over. The adapter is not notified here.
     */
    public void updateList(int position, List<GroupModel> arrgrouplist, GroupModel ActList,String status) {
        GroupModel geDt = new GroupModel();
        geDt.setName(ActList.getName());
        geDt.setMobileNo(ActList.getMobileNo());
        geDt.setSelected(status);
        arrgrouplist.set(position, geDt);
    }
}
