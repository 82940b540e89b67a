/*
 * Renders the rows of a contact list for a group screen in one of two modes, chosen at bind time
 * by the static ContactsTabFragment.fromsetting flag. In settings mode a row shows a joined label,
 * an invited label or an invite button. Tapping invite posts the number to a follow-check service,
 * then either posts a group invite for each member entry it returns or asks the host, through
 * ContsctsInterface, to invite a non-member. In contacts mode a row shows an add button or a
 * selected icon. Add checks the team-size limit, the follow service and a duplicate-member service
 * before it marks the row selected; tapping the icon deselects it. Selection lives in each
 * GroupModel's selected flag and in the shared static Create_Group.namesmobno list of name/mobno
 * maps, which this adapter adds to and removes from.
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

import life.cykul.com.lifeCykul.MyGroups.ContactsFilter;
import life.cykul.com.lifeCykul.MyGroups.ContactsTabFragment;
import life.cykul.com.lifeCykul.MyGroups.Create_Group;
import life.cykul.com.lifeCykul.MyGroups.GroupSettings;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter over GroupModel rows. It is also Filterable, through a ContactsFilter that
 * is built lazily and handed this adapter together with the current list.
 */
public class Groups_ContactsAdapter extends RecyclerView.Adapter<Groups_ContactsAdapter.CviewHolder> implements Filterable {
    Context context;
    /**
     * The rows that are bound, looked up by adapter position. Click callbacks also write each
     * row's selected flag back into this list, so a later rebind shows the same state.
     */
    public List<GroupModel> list;
    ContsctsInterface contsctsInterface;
    ContactsFilter contactsFilter;
    String actName;
    int lastPosition = -1;
    private int selectedPosition = -1;

    /**
     * The caller's list is stored by reference, not copied. Changes the caller makes to it show up
     * here only after the adapter is notified.
     */
    public Groups_ContactsAdapter(List<GroupModel> list, Context context,ContsctsInterface contsctsInterface) {
        this.list = list;
        this.context = context;
        this.contsctsInterface = contsctsInterface;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first call with the list held at that moment. Every later
        // call returns that same instance.
        if (contactsFilter == null){
            contactsFilter = new ContactsFilter(this,list);
        }
        return contactsFilter;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds the containers for both modes. onBindViewHolder shows one of them and
        // hides the other for each row.
        View view = LayoutInflater.from(context).inflate(R.layout.lcbuddies_adapter_layout, parent, false);
        CviewHolder cViewHolder = new CviewHolder(view);
        return cViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CviewHolder holder, final int position) {
        // position and dataList are final so the click listeners and network callbacks below can
        // use them. Those callbacks later call list.get(position), so they act on whatever item
        // sits at that index when the response arrives.
        final GroupModel dataList = list.get(position);
        final String actName = dataList.getName();
        final String mobileNumber = dataList.getMobileNo();
        holder.tvname.setText(actName);

        // Settings mode. Every visibility is set explicitly in each branch because row views are
        // recycled and would otherwise keep the state of the row bound before them.
        if(ContactsTabFragment.fromsetting) {
            holder.ll_fromsetting.setVisibility(View.VISIBLE);
            holder.ll_fromcontacts.setVisibility(View.GONE);

            // Order of precedence: a number found in GroupSettings.mobilenumbers shows joined.
            // Otherwise selected "0" shows the invite button, and any other selected value shows
            // invited. The lookup uses the raw model number, with no prefix or spaces removed.
            if(GroupSettings.mobilenumbers.contains(mobileNumber)){
                holder.bt_invite.setVisibility(View.GONE);
                holder.bt_invited.setVisibility(View.GONE);
                holder.tv_joined.setVisibility(View.VISIBLE);
            }else {
                String selected = dataList.getSelected();
                // getSelected() must not return null here; calling equalsIgnoreCase on null would
                // throw while binding.
                if (selected.equalsIgnoreCase("0")) {
                    holder.bt_invite.setVisibility(View.VISIBLE);
                    holder.bt_invited.setVisibility(View.GONE);
                    holder.tv_joined.setVisibility(View.GONE);
                    // The text is reset on every bind so that "Invite again" from a recycled row
                    // does not carry over. Numbers already in GroupSettings.invitedarray get that
                    // text again.
                    holder.bt_invite.setText("Invite");

                    if(GroupSettings.invitedarray.contains(mobileNumber)){
                        holder.bt_invite.setText("Invite again");

                    }
                } else {
                    holder.bt_invite.setVisibility(View.GONE);
                    holder.bt_invited.setVisibility(View.VISIBLE);
                    holder.tv_joined.setVisibility(View.GONE);
                }
            }

            // A new listener replaces the previous one on each bind, so the handler always
            // captures this row's dataList and position.
            holder.bt_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The number is normalised before it is compared and sent: the "+91" prefix is
                    // removed, then every space. For example, "+91 12345 67890" becomes
                    // "1234567890".
                    String field_mobno = dataList.getMobileNo().replace("+91", "");
                    String mobileNumber = field_mobno.replace(" ", "");
                    Log.d("mmmmm",mobileNumber+"-"+ PrefController.loadPreferences("mobileNumber", "",context));
                    // A tap on the user's own number, read from preferences with default "", does
                    // nothing and gives no feedback.
                    if(!PrefController.loadPreferences("mobileNumber", "",context).equals(mobileNumber)){
                        if (Utils.isNetConnected(context)) {
                            // The progress dialog stays up until the follow-check response has
                            // been handled or the request fails.
                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Checking Please wait...");
                            progressDialog.show();
                            RequestQueue queue;
                            queue = Volley.newRequestQueue(context);
                            // Follow check. The response must be a JSON object with a
                            // "reportStatus" array. Each element must be an object with string
                            // fields mobileNumber, following, requestsent and lcmember.
                            StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/checkfollow.php", new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.e("card_claimed_response", response);
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        JSONArray reportStatus = (object).getJSONArray("reportStatus");

                                        // Each returned entry is handled on its own. If several
                                        // come back, each one starts its own invite request or
                                        // opens its own dialog.
                                        for (int i = 0; i < reportStatus.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) reportStatus.get(i);
                                            final String mn = jsonObject1.getString("mobileNumber");
                                            // These values are not used further, but getString
                                            // still requires the keys. A missing key throws
                                            // JSONException, which ends the loop at the catch
                                            // below.
                                            String following = jsonObject1.getString("following");
                                            String requestsent = jsonObject1.getString("requestsent");
                                            String lcmember = jsonObject1.getString("lcmember");
                                            // When lcmember is "1", the number goes straight to
                                            // the invite request. Any other value opens the
                                            // confirmation dialog that hands the contact to the
                                            // host.
                                            if(lcmember.equalsIgnoreCase("1")){
                                                if (Utils.isNetConnected(context)) {
                                                    RequestQueue queue;
                                                    queue = Volley.newRequestQueue(context);
                                                    // The invite request sends the participant as mn,
                                                    // the number as the server returned it, not the
                                                    // locally normalised string.
                                                    StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/inviteMember.php", new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            Log.d("ResponseHome", "" + response);
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                String status = jsonObject.getString("status");
                                                                String message = jsonObject.getString("message");

                                                                // On status "true" the row switches to invited, the
                                                                // model is flagged "1" so rebinds agree, and the
                                                                // contact is recorded in the shared selection list.
                                                                // The server message is shown as a toast in both
                                                                // branches.
                                                                if (status.equalsIgnoreCase("true")) {
                                                                    holder.bt_invite.setVisibility(View.GONE);
                                                                    holder.bt_invited.setVisibility(View.VISIBLE);
                                                                    holder.tv_joined.setVisibility(View.GONE);
                                                                    Map<String, String> selectDataset = new HashMap<>();
                                                                    list.get(position).setSelected("1");

                                                                    selectDataset.put("name", dataList.getName());
                                                                    selectDataset.put("mobno", mn);
                                                                    // The entries are HashMaps, so a later List.remove
                                                                    // with a map holding equal name and mobno values
                                                                    // finds this entry.
                                                                    Create_Group.namesmobno.add(selectDataset);
                                                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            Log.e("error", "" + error);
                                                            Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }) {
                                                        @Override
                                                        protected Map<String, String> getParams() {
                                                            Map<String, String> postMap = new HashMap<>();

                                                            // Volley calls getParams when it builds the request
                                                            // body, so the static groupId and the stored rider
                                                            // ID are read at send time, not when the tap
                                                            // happens.
                                                            postMap.put("groupID", ContactsTabFragment.groupId);
                                                            postMap.put("rider_id", PrefController.loadPreferences("riderID", "",context));
                                                            postMap.put("participant", mn);

                                                            Log.e("Params===",postMap.toString());
                                                            return postMap;

                                                        }

                                                    };
                                                    // The retry policy and no-cache flag are applied to
                                                    // the request object right after it is queued.
                                                    queue.add(sr);
                                                    sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
                                                    sr.setShouldCache(false);
                                                } else {
                                                    // With no connection the invite is not sent, and the
                                                    // offline case is passed to Utils.showDialog.
                                                    Utils.showDialog(context);
                                                }

                                            }else {

                                                // Non-member path: after confirmation the raw model
                                                // number, still with prefix and spaces, and the
                                                // contact ID go to the host's Click callback. The
                                                // row's visible state and selected flag are left
                                                // unchanged here.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setMessage("You want to invite " + dataList.getName() + " to LifeCykul and team challenge.");
                                                builder.setPositiveButton("Invite", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        contsctsInterface.Click(dataList.getMobileNo(),dataList.getContactID());

                                                    }
                                                });
                                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                                AlertDialog alertDialog = builder.create();
                                                alertDialog.show();
                                            }
                                        }

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    // This runs after the try block whether or not parsing threw,
                                    // because the catch only prints the stack trace. The dialog
                                    // therefore closes on malformed responses too.
                                    progressDialog.cancel();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A failed follow check only closes the progress dialog; the
                                    // user sees no message.
                                    progressDialog.cancel();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> postMap = new HashMap<>();
                                    // The normalised number is sent as "mobileNumbers" and the
                                    // user's own number as "follower". The follower falls back to
                                    // "cykul" when none is stored, unlike the "" default used in
                                    // the self-check.
                                    postMap.put("mobileNumbers", mobileNumber);
                                    postMap.put("follower", PrefController.loadPreferences("mobileNumber", "cykul",context));
                                    Log.e("param", "" + postMap);
                                    return postMap;
                                }

                            };
                            queue.add(sr);
                            sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
                        } else {
                            Utils.showDialog(context);
                        }
                    }
                }
            });

        }else {
            // Contacts mode: only the add button and the selected icon are used, and the settings
            // container is hidden.
            holder.ll_fromsetting.setVisibility(View.GONE);
            holder.ll_fromcontacts.setVisibility(View.VISIBLE);

            // A number already in Create_Group.names shows as selected whatever its flag says.
            // Only "+91" is removed for this lookup; spaces are kept.
            if (Create_Group.names.contains(mobileNumber.replace("+91", ""))) {
                holder.btadd.setVisibility(View.GONE);
                holder.ivimageview.setVisibility(View.VISIBLE);
            } else {
                String selected = dataList.getSelected();
                // The model flag decides when the number is not in Create_Group.names: "0" shows
                // add, any other value shows the selected icon.
                if (selected.equalsIgnoreCase("0")) {
                    holder.btadd.setVisibility(View.VISIBLE);
                    holder.ivimageview.setVisibility(View.GONE);
                } else {
                    holder.btadd.setVisibility(View.GONE);
                    holder.ivimageview.setVisibility(View.VISIBLE);
                }
            }

            holder.btadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String field_mobno = dataList.getMobileNo().replace("+91", "");
                    String mobileNumber = field_mobno.replaceAll(" ", "");
                    Log.d("mmmmm",mobileNumber+"-"+ PrefController.loadPreferences("mobileNumber", "",context));
                    // The user's own number is skipped silently. The size check below lets the add
                    // proceed when teamsize is 0 or namesmobno.size() differs from teamsize - 1.
                    // With teamsize 4, three stored entries open the limit dialog instead.
                    if(!PrefController.loadPreferences("mobileNumber", "",context).equals(mobileNumber)) {

                        // The team is full once the selected members plus the user reach the league's team size
                        if (ContactsTabFragment.teamsize == 0 || (ContactsTabFragment.teamsize - 1) != Create_Group.namesmobno.size()) {
                            if (Utils.isNetConnected(context)) {
                                final ProgressDialog progressDialog = new ProgressDialog(context);
                                progressDialog.setMessage("Checking Please wait...");
                                progressDialog.show();
                                RequestQueue queue;
                                queue = Volley.newRequestQueue(context);
                                // The same follow check as in settings mode, with the same
                                // response format and the same dialog handling.
                                StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/follow/checkfollow.php", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("card_claimed_response", response);
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            JSONArray reportStatus = (object).getJSONArray("reportStatus");

                                            for (int i = 0; i < reportStatus.length(); i++) {
                                                JSONObject jsonObject1 = (JSONObject) reportStatus.get(i);
                                                final String mn = jsonObject1.getString("mobileNumber");
                                                String following = jsonObject1.getString("following");
                                                String requestsent = jsonObject1.getString("requestsent");
                                                String lcmember = jsonObject1.getString("lcmember");
                                                // For members, a league-level duplicate check runs
                                                // before the contact is added to the selection.
                                                if (lcmember.equalsIgnoreCase("1")) {

                                                    if (Utils.isNetConnected(context)) {
                                                        RequestQueue queue;
                                                        queue = Volley.newRequestQueue(context);
                                                        // This request posts leagueID rather than groupID. A
                                                        // status of "true" is the only outcome that adds the
                                                        // contact.
                                                        StringRequest sr = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/checkDuplicateMember.php", new Response.Listener<String>() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                Log.d("duplicate", "" + response);
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject(response);
                                                                    String status = jsonObject.getString("status");
                                                                    String message = jsonObject.getString("message");

                                                                    // On success the row shows the selected icon, its
                                                                    // flag becomes "1" and the name/mobno map goes into
                                                                    // the shared list. On any other status only the
                                                                    // server message appears.
                                                                    if (status.equalsIgnoreCase("true")) {
                                                                        holder.btadd.setVisibility(View.GONE);
                                                                        holder.ivimageview.setVisibility(View.VISIBLE);
                                                                        list.get(position).setSelected("1");
                                                                        Map<String, String> selectDataset = new HashMap<>();
                                                                        selectDataset.put("name", dataList.getName());
                                                                        selectDataset.put("mobno", mn);
                                                                        Create_Group.namesmobno.add(selectDataset);
                                                                        progressDialog.dismiss();
                                                                    } else {
                                                                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                                                    }
                                                                } catch (Exception e) {
                                                                    progressDialog.dismiss();
                                                                    e.printStackTrace();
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
                                                                Map<String, String> postMap = new HashMap<>();
                                                                // The static ContactsTabFragment.leagueID is read
                                                                // when the body is built, as with groupId above.
                                                                postMap.put("leagueID", ContactsTabFragment.leagueID);
                                                                postMap.put("rider_id", PrefController.loadPreferences("riderID", "", context));
                                                                postMap.put("participant", mn);

                                                                Log.e("Params===", postMap.toString());
                                                                return postMap;

                                                            }

                                                        };
                                                        queue.add(sr);
                                                        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
                                                        sr.setShouldCache(false);
                                                    } else {
                                                        Utils.showDialog(context);
                                                    }


                                                } else {
                                                    // As in settings mode, confirming hands the raw
                                                    // number and contact ID to the host. This path also
                                                    // dismisses the progress dialog from the follow
                                                    // check.
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                    builder.setMessage("You want to invite " + dataList.getName() + " to LifeCykul and team challenge.");
                                                    builder.setPositiveButton("Invite", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                            progressDialog.dismiss();
                                                            contsctsInterface.Click(dataList.getMobileNo(), dataList.getContactID());

                                                        }
                                                    });
                                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    AlertDialog alertDialog = builder.create();
                                                    alertDialog.show();
                                                }

                                            }

                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        progressDialog.cancel();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        progressDialog.cancel();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> postMap = new HashMap<>();
                                        postMap.put("mobileNumbers", mobileNumber);
                                        postMap.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                                        Log.e("param", "" + postMap);
                                        return postMap;
                                    }

                                };
                                queue.add(sr);
                                sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
                            } else {
                                Utils.showDialog(context);
                            }
                        } else {
                            // Limit reached: an informational dialog shows teamsize, and no
                            // request is sent.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Please note: The maximum size of a team in this league is " + ContactsTabFragment.teamsize + " members");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                        }
                    }
                }
            });

            // Deselect: the row returns to the add button, its flag becomes "0", and the matching
            // map is removed from the shared list.
            holder.ivimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String field_mobno = dataList.getMobileNo().replace("+91", "");
                    String mbno = field_mobno.replaceAll(" ", "");
                    holder.btadd.setVisibility(View.VISIBLE);
                    holder.ivimageview.setVisibility(View.GONE);

                    list.get(position).setSelected("0");

                    // The map is rebuilt from the model name and the locally normalised number.
                    // List.remove(Object) deletes the first entry whose name and mobno both match,
                    // and changes nothing when no entry matches.
                    Map<String, String> selectDataset = new HashMap<>();
                    selectDataset.put("name", dataList.getName());
                    selectDataset.put("mobno", mbno);
                    Create_Group.namesmobno.remove(selectDataset);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The count comes from the current list, so the list must be replaced or changed before
        // the adapter is notified.
        return list.size();
    }

    /**
     * Replaces index id of x with a new GroupModel that copies only the name and mobile number and
     * takes the given selected value. Other fields keep GroupModel's defaults, and the adapter is
     * not notified here.
     */
    public void updateList(int id, List<GroupModel> x, GroupModel dataList, String selected) {
        GroupModel data = new GroupModel();
        data.setName(dataList.getName());
        data.setMobileNo(dataList.getMobileNo());
        data.setSelected(selected);
        x.set(id, data);
    }


    /**
     * Caches every view that binding touches. Each of these IDs must exist in the row layout,
     * since the casts and visibility calls assume they do.
     */
    public class CviewHolder extends RecyclerView.ViewHolder {
        TextView tvname,btadd,bt_invited,bt_invite,tv_joined;
        ImageView ivimageview;
        LinearLayout ll_fromcontacts,ll_fromsetting;


        public CviewHolder(View itemView) {
            super(itemView);
            tvname = (TextView) itemView.findViewById(R.id.tvname);
            btadd = (TextView) itemView.findViewById(R.id.btadd);
            ivimageview = (ImageView) itemView.findViewById(R.id.ivimageview);
            ll_fromcontacts = (LinearLayout) itemView.findViewById(R.id.ll_fromcontacts);
            ll_fromsetting = (LinearLayout) itemView.findViewById(R.id.ll_fromsetting);
            bt_invited = (TextView) itemView.findViewById(R.id.bt_invited);
            bt_invite = (TextView) itemView.findViewById(R.id.bt_invite);
            tv_joined = (TextView) itemView.findViewById(R.id.tv_joined);
        }


    }

    /**
     * Implemented by the host to handle inviting a contact who is not a member. It receives the
     * raw mobile number and the contact ID from the row.
     */
    public interface ContsctsInterface {
        void Click(String mobileno,String contactid);
    }


}
