/*
 * Shows quiz cards in a RecyclerView. Only the first row shows the ll_firstcard view, and tapping
 * any row's main_card opens QuizDetailsActivity with no extras. Binding depends on the row
 * position alone, and modelArrayList supplies only the row count. The class also has two methods
 * that POST like or report data with Volley, reading a JSON reply with resultStatus and
 * reportStatus. A third method replaces a list entry with a copy that carries new like values.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.QuizDetailsActivity;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizCardAdapter extends RecyclerView.Adapter<QuizCardAdapter.MyViewHolder> {

    Context context;
    ArrayList<MyRideModel> modelArrayList;
    EditText report_et;
    String rider_id, userid;

    /**
     * Set to true by sendLikeDataToServer when a reply has resultStatus "true". Nothing in this
     * class sets it to false.
     */
    public boolean clicked = true;
    /**
     * Centre-cropped images that show the placeholder both while loading and on error. myOptions2
     * uses placeholder1 without cropping.
     */
    RequestOptions myOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder);
    RequestOptions myOptions2 = new RequestOptions()
            .placeholder(R.drawable.placeholder1)
            .error(R.drawable.placeholder1);


    JSONObject firstobject = new JSONObject();
    String totaldur = "", from = "";


    /**
     * Keeps the caller's list by reference. It must be non-null, since getItemCount calls size()
     * on it without a check.
     */
    public QuizCardAdapter(Context context,ArrayList<life.cykul.com.lifeCykul.myActivities.MyRideModel> modelArrayList) {
        this.context = context;
        this.modelArrayList = modelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, so the row uses the
        // parent's theme.
        View myView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quizcard_adapter_layout, parent, false);
        return new MyViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Only position 0 shows ll_firstcard. Every other position, including the branches for 1
        // to 5, hides it. Setting GONE explicitly matters because holders are recycled: a holder
        // that showed the first card must hide it when rebound further down.
        if (position == 0) {
            holder.ll_firstcard.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.ll_firstcard.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.ll_firstcard.setVisibility(View.GONE);
        } else if (position == 3) {
            holder.ll_firstcard.setVisibility(View.GONE);
        } else if (position == 4) {
            holder.ll_firstcard.setVisibility(View.GONE);
        } else if (position == 5) {
            holder.ll_firstcard.setVisibility(View.GONE);
        } else {
            holder.ll_firstcard.setVisibility(View.GONE);
        }

        // A new listener is set on each bind. It ignores the position and always starts the same
        // activity. No NEW_TASK flag is added, so context must be an Activity for startActivity to
        // work.
        holder.main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, QuizDetailsActivity.class));
            }
        });


    }

    /**
     * Sends rider_id, activityID, challengeID, like and report as POST form fields, but only when
     * Utils.isNetConnected reports a connection; otherwise it calls Utils.showDialog. A
     * resultStatus of "true" in any case sets clicked. Any other value shows reportStatus in a
     * toast.
     */
    private void sendLikeDataToServer(final String rider_id, final String activityID, final String like, final String report, final String from, final MyViewHolder holder, final String challengeID) {
        if (Utils.isNetConnected(context)) {
            // Builds a new RequestQueue from context on every call.
            RequestQueue vol = Volley.newRequestQueue(context);
            String url = "http://203.0.113.10/app/example/webservice/V3.1.2/likeandComment.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when a key is missing. A reply without
                        // reportStatus therefore goes to the catch block, and clicked stays as it
                        // was even if resultStatus is "true".
                        String status = jsonObject.getString("resultStatus");
                        String statusText = jsonObject.getString("reportStatus");

                        if (status.equalsIgnoreCase("true")) {
                            clicked = true;
                        } else {
                            Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Logs the raw reply at error level every time, whether or not parsing
                    // succeeded.
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures only show the shared error string. clicked is left
                    // unchanged.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("challengeID", challengeID);
                    params.put("like", like);
                    params.put("report", report);

                    return params;
                }
            };
            vol.add(stringRequest);
            // Sets an initial timeout of 0 ms, a maximum retry count of -1 and the default backoff
            // multiplier on the request already added to the queue.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Tells Volley not to cache this request's response.
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Sends a report with free text. It loads riderID from preferences (empty string if absent),
     * shows a progress dialog, and POSTs rider_id, activityID, report and reportText. When
     * resultStatus is "true" it closes both the progress dialog and the caller's alertDialog.
     * Otherwise alertDialog stays open. In both cases reportStatus is shown in a toast.
     */
    private void sendLikeDataToServerReport(final String activityID, final String report, final String report_Text, final MyViewHolder holder, final AlertDialog alertDialog) {
        // Stored in the rider_id field rather than a local, so getParams reads whichever value was
        // loaded most recently when the body is built.
        rider_id = PrefController.loadPreferences("riderID", "", context);
        if (Utils.isNetConnected(context)) {
            RequestQueue vol = Volley.newRequestQueue(context);
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            String url = "http://203.0.113.10/app/example/webservice/V3.1.2/likeandComment.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed first on every reply, so a body that is not valid JSON still
                    // clears the progress dialog. The dismiss on success then repeats it.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("resultStatus");
                        String statusText = jsonObject.getString("reportStatus");
                        if (status.equalsIgnoreCase("true")) {
                            progressDialog.dismiss();
                            alertDialog.dismiss();
                            Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request also dismisses the progress dialog, so the screen is not
                    // left blocked.
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("rider_id", rider_id);
                    params.put("activityID", activityID);
                    params.put("report", report);
                    params.put("reportText", report_Text);
                    return params;
                }
            };
            vol.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Replaces the entry at position in list with a new MyRideModel, copying myRideModel field by
     * field except likeCount and liked, which take the given strings. The entry becomes a
     * different object. position must exist in list or set throws. The adapter is not notified
     * here, so the caller must refresh the row.
     */
    public void updatedLikedDataToList(int position, List<MyRideModel> list, MyRideModel myRideModel, String likeCount, String liked) {
        MyRideModel myRideModel1 = new MyRideModel();
        myRideModel1.setAvgSpeed(myRideModel.getAvgSpeed());
        myRideModel1.setDistance(myRideModel.getDistance());
        myRideModel1.setRideDate(myRideModel.getRideDate());
        myRideModel1.setRideTime(myRideModel.getRideTime());
        myRideModel1.setActivityID(myRideModel.getActivityID());
        myRideModel1.setChallengeID(myRideModel.getChallengeID());
        myRideModel1.setElapsedTime(myRideModel.getElapsedTime());
        myRideModel1.setAcessType(myRideModel.getAcessType());
        myRideModel1.setErrorText(myRideModel.getErrorText());
        myRideModel1.setMapAccess(myRideModel.getMapAccess());
        myRideModel1.setDataAccess(myRideModel.getDataAccess());
        myRideModel1.setActivity(myRideModel.getActivity());
        myRideModel1.setName(myRideModel.getName());
        myRideModel1.setLikeCount(likeCount);
        myRideModel1.setLiked(liked);
        myRideModel1.setCommentCount(myRideModel.getCommentCount());
        myRideModel1.setReportCount(myRideModel.getReportCount());
        myRideModel1.setActivityName(myRideModel.getActivityName());
        myRideModel1.setDescription(myRideModel.getDescription());
        myRideModel1.setChallengeName(myRideModel.getChallengeName());
        myRideModel1.setSame(myRideModel.isChecked());
        myRideModel1.setCalories(myRideModel.getCalories());
        myRideModel1.setRiderID(myRideModel.getRiderID());
        myRideModel1.setActivityimages(myRideModel.getActivityimages());

        myRideModel1.setVersus(myRideModel.getVersus());
        myRideModel1.setOppRiderID(myRideModel.getOppRiderID());
        myRideModel1.setMoves(myRideModel.getMoves());
        myRideModel1.setMatchResult(myRideModel.getMatchResult());
        myRideModel1.setGoals(myRideModel.getGoals());
        myRideModel1.setWebUrl(myRideModel.getWebUrl());
        myRideModel1.setMatchID(myRideModel.getMatchID());
        myRideModel1.setActivityBase(myRideModel.getActivityBase());
        myRideModel1.setPace(myRideModel.getPace());
        myRideModel1.setSets(myRideModel.getSets());
        myRideModel1.setLevelHide(myRideModel.getLevelHide());
        myRideModel1.setAiFlag(myRideModel.getAiFlag());
        myRideModel1.setSyncType(myRideModel.getSyncType());
        myRideModel1.setTimelineCardType(myRideModel.getTimelineCardType());
        myRideModel1.setSteps(myRideModel.getSteps());

        // The opponent profile, opponent name, rounds and background image are copied only when
        // the activity equals "Ashta Chamma", ignoring case. For other activities they keep the
        // new object's defaults. getActivity must be non-null.
        if (myRideModel.getActivity().equalsIgnoreCase("Ashta Chamma")) {
            myRideModel1.setOpponentprofile(myRideModel.getOpponentprofile());
            myRideModel1.setOpponenetname(myRideModel.getOpponenetname());
            myRideModel1.setRounds(myRideModel.getRounds());
            myRideModel1.setMatchResult(myRideModel.getMatchResult());
            myRideModel1.setBackgroundImage(myRideModel.getBackgroundImage());
        }

        list.set(position, myRideModel1);
    }

    /**
     * Declares many view fields but looks up only iv_quizback, main_card and ll_firstcard. The
     * other views stay null, so any use of them throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_like, img_unlike, comment_image, img_activity,iv_hexagon,iv_quizback;

        TextView tv_duration, tv_activityName, tv_disatnce, tv_avgValue, tv_like_count, tv_comment_count, tv_name, tv_avg_speed, tv_elapse_time, ridedateValueh,
                timeValueh, ridedate, tv_likeandunlike, tv_likeandunlike2, tv_km, eltime, tv_kmh, distance, textduration,
                tv_activitynameh, tv_report_count, tv_nameh, tv_profile_name, timevalues, pushupvalue, plankvalue, squatsvalue, totalvalue;

        CircleImageView img_profile;
        String rider_id;
        LinearLayout ll_pushlayout, ll_planklayout, ll_squatlayout, ll_card, ll_report, ll_distance, ll_avg_speed, ll_view_clck, ll_header, ll_el_time, ll_share, ll_comment, fisrtcard_header, img_layout, ll_plank, linear_like,ll_images_plank;
        RelativeLayout ll_following;
        CardView cardView,ll_firstcard;
        LinearLayout main_card;
        public MyViewHolder(View view) {
            super(view);
            iv_quizback=view.findViewById(R.id.iv_quizback);
            main_card=view.findViewById(R.id.main_card);
            ll_firstcard=view.findViewById(R.id.ll_firstcard);
        }
    }
}
