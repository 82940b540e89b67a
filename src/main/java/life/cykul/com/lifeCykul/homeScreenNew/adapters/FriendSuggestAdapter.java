/*
 * Shows a list of suggested people to follow, one card each with name, location and profile photo.
 * Tapping a card opens that person's profile by mobile number. Tapping the follow area or its
 * label posts a follow request through TileClick, but only while the model's following flag is
 * "0". On success the row is removed from the list passed to the constructor, which is held by
 * reference, so the caller's list shrinks too. Once that list is empty, the title layout is
 * hidden. TileClick1 posts an unfollow request instead, and both requests send the stored mobile
 * number as the follower.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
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
import life.cykul.com.lifeCykul.homeScreenNew.models.SuggestModel;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendSuggestAdapter extends RecyclerView.Adapter<FriendSuggestAdapter.RideViewHolder>{

    int lastPosition = -1;
    String category;
    Context context;
    List<SuggestModel> list;
    /**
     * Header layout for the suggestions section; TileClick hides it once the last suggestion is
     * removed.
     */
    LinearLayout tittle;
    Bitmap imageRounded;

    /**
     * Glide options shared by every row: the default user icon shows while loading and again if
     * the load fails, and the image is fetched at high priority.
     */
    RequestOptions profile_myOptions = new RequestOptions()
            .error(R.drawable.ic_user)
            .placeholder(R.drawable.ic_user)
            .priority(Priority.HIGH);

    /**
     * The list is kept by reference, not copied, so removals made in TileClick change the caller's
     * list as well.
     */
    public FriendSuggestAdapter(Context context, List<SuggestModel> list,LinearLayout tittle) {
        this.context = context;
        this.list = list;
        this.tittle=tittle;
    }

    @Override
    @NonNull
    public FriendSuggestAdapter.RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.suggestadapter, parent, false);
        return new FriendSuggestAdapter.RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FriendSuggestAdapter.RideViewHolder holder, final int position) {
        final SuggestModel model = list.get(position);


        // Rows are always reset to the visible card with the last-card layout hidden, so a reused
        // holder never keeps another state.
        holder.cardv.setVisibility(View.VISIBLE);
        holder.ll_firstcard.setVisibility(View.VISIBLE);
        holder.ll_lastcard.setVisibility(View.GONE);

        // Name and location are trimmed before they are shown.
        String name=model.getSuggfirstname().trim();
        String location=model.getSuggloc().trim();



        holder.tv_name.setText(name);
        holder.loc.setText(location);

        // A final copy lets the anonymous click listener below capture the trimmed name.
        final     String finalname = name;
        holder.ll_firstcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The profile screen opens only for a non-empty trimmed mobile number, which is
                // passed with the name and the source marker "home".
                if (model.getSuggmobno().trim() != null) {
                    String mobileNub=model.getSuggmobno().trim();
                    if (!mobileNub.isEmpty() || !mobileNub.equals("")) {
                        Intent intent = new Intent(context, FriendProfileActivity.class);
                        intent.putExtra("friendnum", mobileNub);
                        intent.putExtra("from", "home");
                        intent.putExtra("name", finalname);
                        context.startActivity(intent);
                    }
                }
            }
        });

            // An empty URL shows the bundled user icon directly; any other value is loaded by
            // Glide with the shared placeholder and error options.
            String profile=model.getSuggprof().trim();
            if (profile != null) {
                if (profile.equalsIgnoreCase("") && profile.isEmpty()) {
                    holder.iv_profile.setImageResource(R.drawable.ic_user);
                } else {
                    Glide.with(context).load(profile).apply(profile_myOptions).into(holder.iv_profile);
                }
            } else {
                holder.iv_profile.setImageResource(R.drawable.ic_user);
            }




        // Every bind resets the label to "Follow" with the plus icon, because a followed person is
        // removed from the list rather than shown as followed.
        holder.plus.setVisibility(View.VISIBLE);
        holder.text1.setText("Follow");

        // Acts only when the model's following flag is "0": it hides the label and plus, shows the
        // inline spinner, then calls TileClick. TileClick removes the row at the bound position,
        // not at getAdapterPosition.
        holder.ll_buttons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (model.getSuggrfollowing().equals("0")) {
                        holder.text1.setVisibility(View.GONE);
                        holder.plus.setVisibility(View.GONE);
                        holder.progressbar.setVisibility(View.VISIBLE);


                        TileClick(model.getSuggmobno(), holder.progressbar, holder.text1, holder.getAdapterPosition(), holder.plus,model.getSuggeventid(),position,holder.cardv);

                    }

                }
            }
        });


        // The label gets the same handler, so a tap that lands on the text itself also starts the
        // follow request.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (model.getSuggrfollowing().equals("0")) {
                        holder.text1.setVisibility(View.GONE);
                        holder.plus.setVisibility(View.GONE);
                        holder.progressbar.setVisibility(View.VISIBLE);
                        TileClick(model.getSuggmobno(), holder.progressbar, holder.text1, holder.getAdapterPosition(), holder.plus,model.getSuggeventid(),position,holder.cardv);

                    }

                }

            }
        });


    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // Tracks the live list, which shrinks each time a follow succeeds.
        return list.size();
    }




    /**
     * Posts an unfollow request for mobileNub. When resultStatus is "true", it restores the
     * "Follow" label and plus icon and sets the model's flag at adapterPosition back to "0", so
     * the follow handlers work again. Otherwise it shows reportStatus in a dialog the user must
     * dismiss with OK. The label is made visible again on every outcome, and with no connection it
     * only restores the label and shows the utility dialog.
     */
    private void TileClick1(final String mobileNub, final ProgressBar progressBar, final TextView bt1, final int adapterPosition, final ImageView plus) {
        if (Utils.isNetConnected(context)) {
            // A new Volley queue is created for each call.
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/follow/unfollow.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);


                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        if(resultStatus.equals("true")){
                            bt1.setText("Follow");
                            bt1.setEnabled(true);
                            bt1.setClickable(true);

                            // Writing "0" back is what lets the follow click handlers act on this
                            // row again.
                            list.get(adapterPosition).setSuggrfollowing("0");
                            plus.setVisibility(View.VISIBLE);
                        }else{

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();



                                }
                            });
                            AlertDialog alert11 = builder.create();

                            alert11.show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                  // Runs after both the success and the failure branch, and also after a JSON
                  // error, so the label never stays hidden.
                  bt1.setVisibility(View.VISIBLE);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);

                    bt1.setVisibility(View.VISIBLE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The follower is the user's own number, read from preferences under
                    // "mobileNumber"; following is the target person.
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("following", mobileNub);

                    Log.e("mm", params.toString());
                    return params;
                }
            };
            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Keeps this POST out of Volley's response cache.
            request.setShouldCache(false);
        } else {
            progressBar.setVisibility(View.GONE);
            bt1.setVisibility(View.VISIBLE);

            Utils.showDialog(context);

        }
    }



    /**
     * Posts a follow request while a non-cancelable "Please wait..." dialog blocks the screen. The
     * reply must contain resultStatus, reportStatus and following, and a missing key throws into
     * the catch, which only closes the dialog. On "true", following "1" labels the row "Following"
     * and any other value labels it "Requested". In both cases the row at listPosition is removed
     * and the adapter is notified. A false status shows reportStatus in a dialog, and a network
     * error shows a toast.
     */
    private void TileClick(final String mobileNub, final ProgressBar progressBar, final TextView bt1, final int adapterPosition, final ImageView plus, final String eventId, final int listPosition, final CardView card) {
        if (Utils.isNetConnected(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/follow/followRequest.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("followrespo",response);
                    progressBar.setVisibility(View.GONE);


                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        String following = jsonObject.getString("following");
                        if (resultStatus.equals("true")) {

                            if (following.equalsIgnoreCase("1")) {
                                bt1.setText("Following");
                                bt1.setEnabled(true);
                                bt1.setClickable(true);
                                bt1.setVisibility(View.VISIBLE);
                                plus.setVisibility(View.GONE);

                                // Guards against a stale position: with 2 items left and
                                // listPosition 2, the removal is skipped instead of throwing
                                // IndexOutOfBoundsException.
                                if(list.size()>listPosition) {
                                    list.remove(listPosition);

                                    notifyItemRemoved(listPosition);
                                    // Rebinds the rows after the removed one, because their click
                                    // listeners captured old positions. For example, with 3 items,
                                    // removing index 1 leaves 2, and rows from index 1 onward are
                                    // rebound so they refer to the shorter list.
                                    notifyItemRangeChanged(listPosition, list.size());
                                }


                                progressDialog.cancel();
                                // Once the last suggestion is gone, the whole section header is
                                // hidden.
                                if(list.size()==0){
                                    tittle.setVisibility(View.GONE);

                                }



                            } else {
                                // Any following value other than "1" is treated as a pending
                                // request.
                                plus.setVisibility(View.GONE);

                                bt1.setText("Requested");
                                bt1.setEnabled(true);
                                bt1.setClickable(true);

                                if(list.size()>listPosition) {
                                    list.remove(listPosition);

                                    notifyItemRemoved(listPosition);
                                    notifyItemRangeChanged(listPosition, list.size());
                                }

                                progressDialog.cancel();
                                if(list.size()==0){
                                    tittle.setVisibility(View.GONE);

                                }


                            }


                        } else {

                            // The blocking dialog is closed before the error dialog appears, so
                            // the two never stack.
                            progressDialog.cancel();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();


                                }
                            });
                            AlertDialog alert11 = builder.create();

                            alert11.show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Without this cancel, a malformed reply would leave the non-cancelable
                        // dialog on screen.
                        progressDialog.cancel();
                    }


                    bt1.setVisibility(View.VISIBLE);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.cancel();
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);

                    bt1.setVisibility(View.VISIBLE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    params.put("following", mobileNub);
                    // challengeID carries the model's event id alongside the follower and
                    // following numbers.
                    params.put("challengeID", eventId);

                    Log.e("mm", params.toString());
                    return params;
                }
            };
            queue.add(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        } else {
            progressBar.setVisibility(View.GONE);
            bt1.setVisibility(View.VISIBLE);

            Utils.showDialog(context);

        }
    }


    /**
     * Holds the row views that onBindViewHolder uses, looked up once per inflated row. ll_buttons
     * is the follow area, text1 its label, plus its icon and progressbar the inline spinner.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout lay1, initial_layout;
        TextView tv_name, text1, date3;
        ImageView plus;
        TextView loc;

        CircleImageView iv_profile;
        ProgressBar progressbar;
        TextView  declined, accepted, bt_knowmore;
        Button bt2,bt1;
        TextView initial_text;
        LinearLayout ll_firstcard,ll_lastcard,ll_buttons;
        CardView cardv;


        public RideViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            ll_firstcard = itemView.findViewById(R.id.showlay);

            cardv = itemView.findViewById(R.id.card);
            ll_lastcard = itemView.findViewById(R.id.hidelay);


            text1 = (TextView) itemView.findViewById(R.id.text);
            plus = (ImageView) itemView.findViewById(R.id.pluss);

            loc = (TextView) itemView.findViewById(R.id.loc);



            iv_profile = (CircleImageView) itemView.findViewById(R.id.prof);

            progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            ll_buttons = (LinearLayout) itemView.findViewById(R.id.follow);



        }
    }
}
