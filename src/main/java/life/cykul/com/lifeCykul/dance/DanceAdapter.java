/*
 * Feeds a RecyclerView with dance video cards, each bound from a DanceModel, plus an optional
 * loading footer row at the end of the list while more rows are fetched. Taps on the play button,
 * header and jury tag go back to the host through DanceInterface. Like and unlike taps update the
 * card at once, write a fresh model back into the list and start LikeService with the event,
 * department and rider ids given to the constructor. The model's isSame flag picks between share
 * and report; report opens a dialog whose chosen reason is POSTed with Volley. Callers pair
 * addLoading with removeLoading so the footer stays the last element.
 */
package life.cykul.com.lifeCykul.dance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.fotolity.LikeService;
import life.cykul.com.lifeCykul.fotolity.LikesViewActivity;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.BaseViewHolder;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DanceAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    Context context;
    /**
     * View type codes: 0 marks the loading footer and 1 a video card; getItemViewType returns them
     * and onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Holds the same list object the caller passes in, not a copy, so every add or remove here
     * also changes the caller's list.
     */
    public List<DanceModel> modelArrayList = new ArrayList<>();
    /**
     * Set by addLoading and cleared by removeLoading; while true, the last position is drawn as
     * the footer instead of a card.
     */
    private boolean isLoaderVisible = false;
    DanceInterface danceInterface;
    /**
     * Passed along unchanged to LikeService, LikesViewActivity and the report request; only
     * eventID also goes to CommentActivity, as challengeID.
     */
    String eventID, riderID, departmentID;
    /**
     * Cover image options: placeholder1 is shown while loading and again if loading fails, and the
     * load is queued at high priority.
     */
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder1)
            .placeholder(R.drawable.placeholder1)
            .priority(com.bumptech.glide.Priority.HIGH);

    public DanceAdapter(Context context, List<DanceModel> modelArrayList, DanceInterface danceInterface, String eventID, String departmentID, String riderID) {
        this.context = context;
        this.modelArrayList = modelArrayList;
        this.danceInterface = danceInterface;
        this.eventID = eventID;
        this.departmentID = departmentID;
        this.riderID = riderID;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 0 or 1, so the default branch is not reached from this
        // adapter.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_video, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_layout, parent, false));
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Filling the row is left to the holder's own onBind, so cards and the footer each handle
        // their own binding.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {

        Log.d("modelArrayList", "" + modelArrayList.size());
        // Example: with 5 cards and a footer added, the size is 6 and position 5 gets the loading
        // type while positions 0 to 4 stay normal.
        if (isLoaderVisible) {
            return (position == modelArrayList.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return modelArrayList == null ? 0 : modelArrayList.size();
    }

    public void add(DanceModel mc) {
        modelArrayList.add(mc);
        // Notifies a single insert at the new last index, so only that row is laid out and
        // animated.
        notifyItemInserted(modelArrayList.size() - 1);
    }

    /**
     * Raises no change notification, so the RecyclerView shows the new rows only after something
     * else notifies it.
     */
    public void addAll(List<DanceModel> mcList) {
        modelArrayList.addAll(mcList);
    }

    /**
     * Looks the item up by equals and removes the first match; an item not in the list is ignored
     * with no notification.
     */
    private void remove(DanceModel map) {
        int position = modelArrayList.indexOf(map);
        if (position > -1) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * The flag is set before the empty placeholder model is appended, so when the insert is laid
     * out the new last row already reports the loading type.
     */
    public void addLoading() {
        isLoaderVisible = true;
        add(new DanceModel());
    }

    /**
     * Must follow addLoading with the footer still last: it removes whatever element sits at the
     * end of a non-empty list.
     */
    public void removeLoading() {
        isLoaderVisible = false;

        int position = modelArrayList.size() - 1;
        DanceModel item = getItem(position);

        if (item != null) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes from the front one row at a time, sending a separate removal notification for
        // each row until the count reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Plain index access; an index outside the list throws IndexOutOfBoundsException.
     */
    DanceModel getItem(int position) {
        return modelArrayList.get(position);
    }

    /**
     * Footer row that only shows the progress layout; it has no per-row data, so its clear does
     * nothing.
     */
    public class FooterHolder extends BaseViewHolder {
        RelativeLayout mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = (RelativeLayout) itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Video card row; every listener is set again on each bind, so a recycled holder never keeps
     * handlers from an earlier item.
     */
    public class MyViewHolder extends BaseViewHolder {

        TextView tv_name, tv_date, tv_like_count, tv_imagetitle, tv_comment_count,tv_jury;
        CircleImageView iv_profile;
        ImageView imageView, img_like, img_unlike, playbutton,iv_cover;
        LinearLayout linear_like, ll_comment, ll_header,ll_share,ll_report;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_imagetitle = (TextView) itemView.findViewById(R.id.tv_imagetitle);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            playbutton = (ImageView) itemView.findViewById(R.id.playbutton);
            tv_jury = (TextView) itemView.findViewById(R.id.tv_jury);
            ll_share = (LinearLayout)itemView.findViewById(R.id.ll_share);
            iv_profile = (CircleImageView) itemView.findViewById(R.id.iv_profile);
            tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
            img_like = (ImageView) itemView.findViewById(R.id.img_like);
            img_unlike = (ImageView) itemView.findViewById(R.id.img_un_like);
            ll_report = (LinearLayout)itemView.findViewById(R.id.ll_report);
            linear_like = (LinearLayout) itemView.findViewById(R.id.linear_like);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            iv_cover = (ImageView)itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The position and model captured here are the ones the click handlers below use, so
            // the like handlers write back to the index this card had when it was bound.
            final DanceModel model = modelArrayList.get(position);
            tv_name.setText(model.getName());
            tv_imagetitle.setText(model.getVideotitle());
            tv_date.setText(model.getDate());
            Glide.with(context).load(model.getProfilePic()).apply(ProfileOptionglide.profile_myOptions).into(iv_profile);
            tv_like_count.setText(model.getLikesCount());
            tv_comment_count.setText(model.getCommentcount());
            // The trimmed id is the one used for likes, comments, jury taps, share links and
            // reports.
            final String videoId = model.getVideoID().trim();
            final boolean isSame = model.isSame();
            int likeCount = 0;
            // The liked string is parsed as an int, null counts as 0, and any non-zero value shows
            // the unlike icon; text that is not a number makes parseInt throw.
            if (model.getLiked()!=null)
            {
                likeCount = Integer.parseInt(model.getLiked());
            }else
            {
                likeCount = 0;
            }
            if (likeCount == 0) {
                img_like.setVisibility(View.VISIBLE);
                img_unlike.setVisibility(View.GONE);
            } else {
                img_unlike.setVisibility(View.VISIBLE);
                img_like.setVisibility(View.GONE);
            }
            playbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    danceInterface.videoclick(model,"Play");
                }
            });

            Glide.with(context).load(model.getCoverPhotoURL()).apply(myOptions2).into(iv_cover);

            // Only when riderEnable is "1" is the jury tag styled: it is hidden when isSame is
            // set, and voted == 1 gives white text on the dark card while any other value gives
            // primary-colored text on the button background. For any other riderEnable value its
            // visibility is left as the layout or the recycled row had it.
            if (model.getRiderEnable().equalsIgnoreCase("1"))
            {
                tv_jury.setVisibility(View.VISIBLE);
                if (isSame)
                {
                    tv_jury.setVisibility(View.GONE);
                }else
                {
                    tv_jury.setVisibility(View.VISIBLE);
                }

                if (model.getVoted() == 1)
                {
                    tv_jury.setTextColor(context.getResources().getColor(R.color.white));
                    tv_jury.setBackground(context.getResources().getDrawable(R.drawable.black_backcard_5sdp));
                }else
                {
                    tv_jury.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tv_jury.setBackground(context.getResources().getDrawable(R.drawable.my_button_bg));
                }
            }


            // The jury listener is attached whether or not the tag is visible.
            tv_jury.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    danceInterface.juryclick(videoId);
                }
            });

            // Exactly one of share and report is visible: share when isSame is set, report
            // otherwise.
            if (isSame)
            {
                ll_share.setVisibility(View.VISIBLE);
                ll_report.setVisibility(View.GONE);
            }else
            {
                ll_share.setVisibility(View.GONE);
                ll_report.setVisibility(View.VISIBLE);
            }


            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is the model's share prefix followed directly by the trimmed id,
                    // with nothing placed between them.
                    String shareurl = model.getShareURL().concat(videoId);
                    Log.d("sahreurl",shareurl);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareurl);
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            });

            img_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not isSame: the card flips to the unlike icon, the visible count goes up by
                    // one (for example "7" becomes "8"), the list entry is replaced and
                    // LikeService is started with likeValue "1". When isSame is set the tap opens
                    // the likes list instead.
                    if (!isSame)
                    {
                        img_like.setVisibility(View.GONE);
                        img_unlike.setVisibility(View.VISIBLE);
                        // The count is read back from the text on screen, so that text must hold a
                        // plain integer.
                        int likecount = Integer.parseInt(tv_like_count.getText().toString()) + 1;
                        tv_like_count.setText(String.valueOf(likecount));
                        updatedLikedDataToList(position,modelArrayList,model,String.valueOf(likecount),String.valueOf(1));
                        // Row position and "like" are handed to PrefController; the unlike handler
                        // makes no such call.
                        PrefController.savePrefs(String.valueOf(position),"like",context);
                        Intent intent = new Intent(context, LikeService.class);
                        intent.putExtra("imageID", videoId);
                        intent.putExtra("likeValue","1");
                        intent.putExtra("eventID", eventID);
                        intent.putExtra("departmentID", departmentID);
                        intent.putExtra("riderID", riderID);
                        intent.putExtra("type","dance");
                        context.startService(intent);
                    }else
                    {
                        context.startActivity(new Intent(context,LikesViewActivity.class).
                                putExtra("eventID", eventID).
                                putExtra("departmentID", departmentID).
                                putExtra("riderID", riderID).putExtra("imageID", videoId).putExtra("type","dance"));
                    }
                }
            });

            img_unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the like with no isSame check: the count goes down by one (for
                    // example "8" becomes "7"), the list entry gets liked "0" and LikeService
                    // receives likeValue "0".
                    img_like.setVisibility(View.VISIBLE);
                    img_unlike.setVisibility(View.GONE);
                    int likecount = Integer.parseInt(tv_like_count.getText().toString()) - 1;
                    tv_like_count.setText(String.valueOf(likecount));
                    updatedLikedDataToList(position,modelArrayList,model,String.valueOf(likecount),String.valueOf(0));
                    Intent intent = new Intent(context, LikeService.class);
                    intent.putExtra("imageID", videoId);
                    intent.putExtra("likeValue","0");
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("departmentID", departmentID);
                    intent.putExtra("riderID", riderID);
                    intent.putExtra("type","dance");
                    context.startService(intent);
                }
            });
            linear_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,LikesViewActivity.class).
                            putExtra("eventID", eventID).
                            putExtra("departmentID", departmentID).
                            putExtra("riderID", riderID).putExtra("imageID", videoId).putExtra("type","dance"));
                }
            });
            // The comment screen receives the video id as activityID and the event id as
            // challengeID.
            ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("activityID", videoId);
                    intent.putExtra("challengeID", eventID);
                    intent.putExtra("type","dance");
                    context.startActivity(intent);
                }
            });
            ll_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    danceInterface.videoclick(model,"Detial");
                }
            });

            ll_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated with a null parent because the dialog window, not a list row, hosts
                    // this view.
                    @SuppressLint("InflateParams") View dialogview = inflater.inflate(R.layout.report_dance, null);
                    dialogBuilder.setView(dialogview);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                    // From API 19 the window background is made transparent so only the layout's
                    // own drawn background shows.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    final EditText report_et = (EditText) dialogview.findViewById(R.id.et_report);
                    final RadioGroup radioGroup = (RadioGroup) dialogview.findViewById(R.id.r_report);
                    Button btn_submit = (Button) dialogview.findViewById(R.id.btn_submit);

                    RadioButton rb = (RadioButton) dialogview.findViewById(R.id.rb_five);
                    // Checking the fifth option shows the free-text box and unchecking it hides it
                    // again.
                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                report_et.setVisibility(View.VISIBLE);
                            } else {
                                report_et.setVisibility(View.GONE);
                            }
                        }
                    });
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With nothing checked the id is -1, which hits the default branch and
                            // gives "none" without ever using the null radio button.
                            int selectedId = radioGroup.getCheckedRadioButtonId();
                            RadioButton radioButton = (RadioButton) dialogview.findViewById(selectedId);
                            String temp = null;
                            // Options one to three send the radio button's own label as the
                            // message; option five stands for a free-text reason.
                            switch (selectedId) {
                                case R.id.rb_one: {
                                    temp = radioButton.getText().toString();
                                    break;
                                }
                                case R.id.rb_two: {
                                    temp = radioButton.getText().toString();
                                    break;
                                }

                                case R.id.rb_three: {
                                    temp = radioButton.getText().toString();
                                    break;
                                }
                                case R.id.rb_five: {
                                    temp = "other";
                                    break;
                                }
                                default:
                                    temp = "none";
                            }

                            // For "other" the typed text must not be empty; an empty box gets an
                            // error and focus and nothing is sent. "none" only shows a toast, and
                            // the dialog stays open in both cases.
                            if (temp.contentEquals("other"))
                            {
                                report_et.setVisibility(View.VISIBLE);
                                String reporttext = report_et.getText().toString();
                                if (reporttext.length() == 0)
                                {
                                    report_et.requestFocus();
                                    report_et.setError("Please enter report");
                                }else
                                {
                                    sendReportFotolity(riderID,videoId,eventID,"report",reporttext,alertDialog);
                                }
                            }else if(temp.contentEquals("none"))
                            {
                                Toast.makeText(context,"Please select report",Toast.LENGTH_LONG).show();
                            }else
                            {
                                report_et.setVisibility(View.GONE);
                                sendReportFotolity(riderID,videoId,eventID,"report",temp,alertDialog);
                            }
                        }
                    });
                }
            });
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Builds a new DanceModel from the listed fields of the old one, swapping in the new like
     * count and liked flag, and stores it at the given index. It sends no notification, because
     * the card's views were already changed by the caller; the listeners on that card still hold
     * the old model object.
     */
    public void updatedLikedDataToList(int position, List<DanceModel> list, DanceModel model, String likecount, String liked)
    {
        DanceModel danceModel = new DanceModel();
        danceModel.setVideoID(model.getVideoID());
        danceModel.setVideo_url(model.getVideo_url());
        danceModel.setRiderID(model.getRiderID());
        danceModel.setSame(model.isSame());
        danceModel.setName(model.getName());
        danceModel.setMobileNumber(model.getMobileNumber());
        danceModel.setProfilePic(model.getProfilePic());
        danceModel.setDate(model.getDate());
        danceModel.setVideotitle(model.getVideotitle());
        danceModel.setDuration(model.getDuration());
        danceModel.setLikesCount(likecount);
        danceModel.setLiked(liked);
        danceModel.setRiderEnable(model.getRiderEnable());
        danceModel.setCommentcount(model.getCommentcount());
        danceModel.setJurycount(model.getJurycount());
        danceModel.setDanceView(model.getDanceView());
        danceModel.setCoverPhotoURL(model.getCoverPhotoURL());
        danceModel.setShareURL(model.getShareURL());
        danceModel.setVoted(model.getVoted());

        list.set(position,danceModel);

    }


    /**
     * Shows a blocking progress dialog, then POSTs the ids, the issue label and the message as
     * form fields. A JSON reply whose "response" string equals "true" closes the report dialog;
     * the server's "message" is toasted either way. A reply that cannot be parsed is only logged
     * and leaves the report dialog open, while a network error shows the generic error toast.
     */
    @SuppressLint("StaticFieldLeak")
    public void sendReportFotolity(final String riderID, final String videoid, final String eventId,
                                   final String report, final String report_Text, final AlertDialog alertDialog) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/videoFeed/reportPostIssue.php",
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String success = object.getString("response");
                            String msg = object.getString("message");
                            if (success.equals("true")) {
                                alertDialog.dismiss();
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these values as form parameters when it sends the request, so the
                // method's final arguments become the posted body.
                Map<String, String> map = new HashMap<>();
                map.put("eventID", eventId);
                map.put("riderID", riderID);
                map.put("videoID", videoid);
                map.put("issue", report);
                map.put("message", report_Text);
                Log.e("map", "" + map);
                return map;
            }
        };
        // A new request queue is created on every call instead of reusing one.
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Callbacks to the host: videoclick carries the model with "Play" from the play button or
     * "Detial" from the header, and juryclick receives the trimmed video id.
     */
    public interface DanceInterface
    {
        void videoclick(DanceModel danceModel, String type);
        void juryclick(String content);
    }
}
