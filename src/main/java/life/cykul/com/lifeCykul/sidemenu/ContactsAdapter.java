/*
 * Binds ContactNumber rows and sets each row's button from three string flags: member, requestsent
 * and follow. Two lists are kept. list is the caller's own ArrayList, shown by the RecyclerView
 * and rewritten in place by the filter. allList is a copy taken in the constructor that every
 * search runs against, so clearing the query brings back every row. Taps change the ContactNumber
 * objects that both lists share, so a new state survives filtering. Invite is handled locally and
 * handed to the host. Following goes through a confirmation dialog and a server request, and only
 * a success reply changes the row.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * Follow list of riders or phone contacts (name and a Follow / Following / Requested / Invite
 * button), filterable by name or number. A name opens the rider's profile; Follow sends a follow
 * request; Invite is handed to the host (number and contact id).
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> implements Filterable {

    /**
     * Not copied: publishResults clears and refills it, so filtering also changes the caller's
     * list.
     */
    ArrayList<ContactNumber> list;
    /**
     * A copy taken once; contacts added to the caller's list after construction are not searched.
     */
    ArrayList<ContactNumber> allList;
    Context context;
    TileInterface tileInterface;

    public interface TileInterface {
        /**
         * Its second argument receives getIdmk(), not the contact's name.
         */
        void Sendsms(String number, String name);
    }

    public ContactsAdapter(ArrayList<ContactNumber> list, Context context, TileInterface tileInterface) {
        this.list = list;
        this.allList = new ArrayList<>(list);
        this.context = context;
        this.tileInterface = tileInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ContactNumber contact = list.get(position);
        holder.tv_label.setText(contact.getName());

        // The order decides the button. member "0" shows Invite and "2" shows Invited. Otherwise a
        // sent request wins over following. For example, member "1", requestsent "0", follow "1"
        // gives Following, and member "1" with neither flag gives Follow.
        if ("0".equals(contact.getMember())) {
            setButton(holder.but1, R.drawable.my_button_bginv, "Invite", "#90FF0000");
        } else if ("2".equals(contact.getMember())) {
            setButton(holder.but1, R.drawable.mybgmk, "Invited", "#FFB266");
        } else if ("1".equals(contact.getRequestsent())) {
            setButton(holder.but1, R.drawable.mybgmk, "Requested", "#FFB266");
        } else if ("1".equals(contact.getFollow())) {
            setButton(holder.but1, R.drawable.mybgm, "Following", "#717D7E");
        } else {
            setButton(holder.but1, R.drawable.my_button_bg, "Follow", "#049C38");
        }

        holder.tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only members open a profile, identified by the mobile number; tapping an Invite
                // or Invited row's name does nothing.
                if (!"0".equals(contact.getMember()) && !"2".equals(contact.getMember())) {
                    Intent i = new Intent(context, FriendProfileActivity.class);
                    i.putExtra("friendnum", contact.getMobnumber());
                    context.startActivity(i);
                }
            }
        });

        holder.but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(contact.getMember())) {
                    // Marked "2" before Sendsms so the row shows Invited at once; the change stays
                    // in memory and is not saved here.
                    contact.setMember("2");
                    // Redraws every row, not just this one.
                    notifyDataSetChanged();
                    tileInterface.Sendsms(contact.getMobnumber(), contact.getIdmk());
                } else if ("1".equals(contact.getMember()) && !"1".equals(contact.getRequestsent()) && !"1".equals(contact.getFollow())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you Sure ! You want to Follow");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request goes out only after the rider answers Yes.
                            followRequest(contact);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    private void setButton(TextView but, int background, String text, String color) {
        but.setBackgroundResource(background);
        but.setText(text);
        // parseColor takes #RRGGBB or #AARRGGBB; the 8-digit forms carry an alpha byte first.
        but.setTextColor(Color.parseColor(color));
    }

    private void followRequest(final ContactNumber contact) {
        if (!Utils.isNetConnected(context)) {
            // When offline, nothing happens and the row keeps showing Follow.
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/example/webservice/follow/followRequest.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("resultStatus").equals("true")) {
                        // On success, "1" and the number go to ContactsDatabase.updateefollow, and
                        // requestsent is set so the row shows Requested.
                        new ContactsDatabase(context).updateefollow("1", contact.getMobnumber());
                        contact.setRequestsent("1");
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // follower is the rider's own stored mobile number; following is the contact's
                // number.
                params.put("follower", PrefController.loadPreferences("mobileNumber", "", context));
                params.put("following", contact.getMobnumber());
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not allList.
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is lowercased and trimmed, so " Ann " searches "ann"; a null or blank
                // query keeps every contact.
                String text = constraint == null ? "" : constraint.toString().toLowerCase().trim();
                ArrayList<ContactNumber> filtered = new ArrayList<>();
                for (ContactNumber contact : allList) {
                    // Names are matched case-insensitively, and numbers as plain substrings, so
                    // "98" matches any number containing 98. A null name or number counts as empty
                    // and matches only an empty query.
                    String name = contact.getName() == null ? "" : contact.getName().toLowerCase();
                    String number = contact.getMobnumber() == null ? "" : contact.getMobnumber();
                    if (text.isEmpty() || name.contains(text) || number.contains(text)) {
                        filtered.add(contact);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; the visible list is replaced by the filter result
                // before the redraw.
                list.clear();
                list.addAll((ArrayList<ContactNumber>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label, but1;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            but1 = itemView.findViewById(R.id.but1);
        }
    }
}
