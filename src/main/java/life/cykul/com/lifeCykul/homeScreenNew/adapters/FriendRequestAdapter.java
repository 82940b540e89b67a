/*
 * Lists incoming friend requests, each with a name, a profile picture and an accept control that
 * asks for confirmation first. Accepting sends a POST through Volley to a follow service, carrying
 * the mobile number stored in preferences and the requester's number with type accept, and shows a
 * progress dialog while the call runs. When the service answers with resultStatus true, the row is
 * removed from the shared list. Once the list is empty, the LinearLayout passed to the constructor
 * is hidden. Tapping a row's card opens FriendProfileActivity for that requester.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.sidemenu.ContactNumber;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONObject;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.RideViewHolder> {

    Context context;
    /**
     * Shared with the caller: accepted requests are removed from this same list object.
     */
    List<ContactNumber> list;
    int lastPosition = -1;
    /**
     * Glide options that show the ic_user drawable while loading and when a load fails, at high
     * priority.
     */
    RequestOptions profile_myOptions = new RequestOptions()
            .error(R.drawable.ic_user)
            .placeholder(R.drawable.ic_user)
            .priority(Priority.HIGH);
    String category;
    /**
     * Section that is hidden once no requests remain.
     */
    LinearLayout lays;
    Bitmap imageRounded;

    public FriendRequestAdapter(Context context, List<ContactNumber> list, LinearLayout lays) {
        this.context = context;
        this.list = list;
        this.lays = lays;

    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.friendrequestadapter, viewGroup, false);
        RideViewHolder viewHolder = new RideViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RideViewHolder rideViewHolder, final int i) {
        final ContactNumber model = list.get(i);
        // Both values are trimmed. mobno becomes the follower parameter of the accept request.
        final String name = model.getName().trim();
        final String mobno = model.getMobnumber().trim();
        rideViewHolder.tv_name.setText(name);

        // A null icon, or one that trims to an empty string, shows the default ic_user drawable.
        // Any other value is loaded by Glide with the options above.
        String image = model.getProfileicon() != null ? model.getProfileicon().trim() : null;

        if (image != null) {
            if (image.equalsIgnoreCase("") && image.isEmpty())
                rideViewHolder.iv_profile.setImageResource(R.drawable.ic_user);
            else
                Glide.with(context).load(image).apply(profile_myOptions).into(rideViewHolder.iv_profile);
        } else rideViewHolder.iv_profile.setImageResource(R.drawable.ic_user);


        rideViewHolder.bt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder myBuilder = new AlertDialog.Builder(context);
                myBuilder.setMessage("Are you sure you want to accept the request?");
                myBuilder.setCancelable(false);
                myBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a connection no request is made, and Utils.showDialog is shown
                        // instead.
                        if (Utils.isNetConnected(context)) {
                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.show();

                            RequestQueue requestQueue = Volley.newRequestQueue(context);
                            final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                    "https://203.0.113.10/app/lifeCykul/webservice/follow/following.php",
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                // Dismissed before parsing, so the dialog closes
                                                // even when the response is not valid JSON or lacks
                                                // resultStatus. Such errors are only printed, and
                                                // the row stays.
                                                progressDialog.dismiss();
                                                Log.e("ResponsefromtempReg", "" + response);

                                                JSONObject jsonObject = new JSONObject(response);
                                                String result = jsonObject.getString("resultStatus");
                                                Log.e("result", result);

                                                // Any value other than the string true leaves the
                                                // list unchanged.
                                                if (result.equals("true")) {
                                                    // i is the position captured when this row was
                                                    // bound. The size check avoids removing past the end
                                                    // if the list has shrunk since then.
                                                    if (list.size() > i) {
                                                        list.remove(i);
                                                        notifyItemRemoved(i);
                                                        // Rebinds the rows that moved up, so their listeners
                                                        // capture their new positions. For example, with
                                                        // three requests, accepting row 0 removes it and
                                                        // rebinds the remaining two as positions 0 and 1.
                                                        notifyItemRangeChanged(i, list.size());
                                                    }
                                                    // Checked outside the removal, so the section is
                                                    // also hidden when the list was already empty.
                                                    if (list.size() == 0) {
                                                        lays.setVisibility(View.GONE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network and server errors show a toast and leave the list
                                    // untouched.
                                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                }

                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("following", PrefController.loadPreferences("mobileNumber", "cykul", context));
                                    params.put("follower", mobno);
                                    params.put("type", "accept");
                                    Log.e("acceptreq", "" + params.toString());
                                    return params;
                                }
                            };
                            requestQueue.add(stringRequest);
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    0,
                                    -1,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // Volley does not cache this POST's response.
                            stringRequest.setShouldCache(false);
                        } else {
                            Utils.showDialog(context);
                        }
                    }
                });
                // No only closes the dialog. Because setCancelable(false) was set, back presses
                // and taps outside the dialog do not close it.
                myBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog myDialog = myBuilder.create();
                myDialog.show();
            }

        });
        // The whole card acts as the know-more button.
        rideViewHolder.bt_knowmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getMobnumber().trim() != null) {
                    String friendnumber = model.getMobnumber().trim();
                    // A blank number opens nothing.
                    if (friendnumber.isEmpty() || friendnumber.equals("")) {
                    } else {

                        // Passes the number, a from marker of knowmore, the trimmed name and the
                        // rider id.
                        Intent i = new Intent(context, FriendProfileActivity.class);
                        i.putExtra("friendnum", friendnumber);
                        i.putExtra("from", "knowmore");
                        i.putExtra("name", name);
                        i.putExtra("userId", model.getRiderID());
                        context.startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position. Item
     * ids are the positions as well.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }




    /**
     * Only the name, the accept text, the card, the profile image and the button row are looked
     * up. The other fields stay null.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        TextView declined, bt_accept,tv_name, accepted, text1, date3;
        CardView bt_knowmore;
        CircleImageView iv_profile;
        LinearLayout ll_accpted,ll_buttons;
        Button bt1, bt2;
        CardView ll_firstcard;
        RelativeLayout lay1, initial_layout;
        TextView initial_text;

        public RideViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            bt_accept = itemView.findViewById(R.id.bt_accept);
            bt_knowmore = itemView.findViewById(R.id.card);
            iv_profile = itemView.findViewById(R.id.iv_profile);
            ll_buttons=itemView.findViewById(R.id.ll_buttons);

        }
    }

}
