/*
 * Binds a list of photo feed entries to RecyclerView rows and wires each row's controls to
 * actions. Each row shows the uploader's name, avatar and date, an optional title, the photo and a
 * like count. Taps on the photo, the menu icon or the like area go to the FeedInterface or
 * LikeInterface callbacks through small fViewHolder methods. Toggling like or unlike updates the
 * shown count at once, replaces the row's DataList in the shared list through
 * updatedLikedDataToList, and starts LikeService with the event, department and rider IDs. The
 * vote button opens a rating dialog that POSTs the rating with Volley and hides itself once the
 * server answers "true".
 */
package life.cykul.com.lifeCykul.fotolity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.fViewHolder> {
    int pos = 0;
    Context context;
    /**
     * Backing data held by reference, not copied; like toggles replace entries in this same list
     * object, so whoever passed it in sees the change.
     */
    List<DataList> lists;
    FeedInterface feedInterface;
    LikeInterface likeInterface;
    /**
     * Passed unchanged, together with riderID and departmentID, to LikeService, Juryquestions and
     * the vote POST.
     */
    String eventID;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Compared case-insensitively with "Individual" to hide the per-row menu icon, so it must be
     * non-null by the time rows bind.
     */
    String type;
    String riderID, departmentID;

    /**
     * Argument order matters: riderlID comes before Type, and departmentID comes last. All values
     * are stored as given, without checks.
     */
    public FeedAdapter(Context context, List<DataList> lists, FeedInterface feedInterface, LikeInterface likeInterface, String eventID, String riderlID, String Type, String departmentID) {
        this.context = context;
        this.lists = lists;
        this.feedInterface = feedInterface;
        this.likeInterface = likeInterface;
        this.eventID = eventID;
        this.departmentID = departmentID;
        this.riderID = riderlID;
        this.type = Type;
    }

    @NonNull
    @Override
    public fViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, while leaving it to the RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(
                R.layout.feed_layout, parent, false);
        fViewHolder viewHolder = new fViewHolder(view);

        return viewHolder;
    }

    // Every position is its own view type, so holders are never shared between items
    @Override
    public int getItemViewType(int position) {
        // For example, rows 0 and 1 report types 0 and 1, so a recycled holder is offered back
        // only to the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final fViewHolder holder, final int position) {
        // The listeners below capture this entry, the position and the values derived from them,
        // all fixed at the time of binding.
        final DataList list = lists.get(position);

        final String name = list.getName();
        final String uploadedPhotoCustomerID = list.getCustomerID();

        final int likes = list.getLikes();
        final String profile = list.getProfileURL();
        final String url = list.getUrl();
        final String imageID = list.getImageID();
        String juryEnable = list.getJuryEnable();
        String riderEnable = list.getRiderEnable();

        // The jury button shows only when both flags equal "1"; any other value, including an
        // empty string, hides it. Both flags must be non-null because equals is called on them.
        if (juryEnable.equals("1") && riderEnable.equals("1")) {
            holder.juryvote.setVisibility(View.VISIBLE);
        } else {
            holder.juryvote.setVisibility(View.GONE);
        }
        final int likedCount = list.getLiked();
        Log.e("Position", "Pos:" + position);
        // A liked value of 0 shows the like icon and any other value shows the unlike icon, so
        // exactly one of the two is visible.
        if (likedCount == 0) {
            holder.img_like.setVisibility(View.VISIBLE);
            holder.img_unlike.setVisibility(View.GONE);
        } else {
            holder.img_unlike.setVisibility(View.VISIBLE);
            holder.img_like.setVisibility(View.GONE);
        }

        // The title row appears only for a non-empty title. The title must be non-null.
        if (!list.getImageTitle().equals("") && !list.getImageTitle().isEmpty()) {
            holder.tv_imagetitle.setVisibility(View.VISIBLE);
            holder.tv_imagetitle.setText(list.getImageTitle());

        } else {
            holder.tv_imagetitle.setVisibility(View.GONE);

        }

        if (likes == 0) {
            holder.tv_likes_count.setText(String.valueOf(likes));
            holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
        } else if (likes == 1) {
            holder.tv_likes_count.setText(String.valueOf(likes));
            holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
        } else {
            holder.tv_likes_count.setText(String.valueOf(likes));
            holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
        }
        holder.tv_name.setText(name);
        holder.tv_likes_count.setText(String.valueOf(likes));
        holder.tv_date.setText(list.getDate());

        // Glide loads the avatar into the circular view and falls back to ic_user on failure; no
        // placeholder is set for the loading phase.
        Glide.with(context)
                .load(profile)
                .apply(new RequestOptions().
                        error(R.drawable.ic_user))
                .into(holder.img_profile);

        // The photo shows the placeholder drawable both while it loads and when loading fails.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().
                        error(R.drawable.placeholder).placeholder(R.drawable.placeholder))
                .into(holder.imageView);
        // Photo taps pass the name, avatar, photo URL and the liked flag to
        // FeedInterface.feedClick. The flag goes into the parameter named likes, not the like
        // count.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.bind(name, profile, url, likedCount);
            }
        });
        if (type.equalsIgnoreCase("Individual")) {
            holder.menuitem.setVisibility(View.GONE);
        } else {
            holder.menuitem.setVisibility(View.VISIBLE);
        }

        // Menu taps pass the image ID and the uploader's ID to FeedInterface.menuoptionclick.
        holder.menuitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("uploadedPhotoCustomerID", uploadedPhotoCustomerID);
                Log.e("imageID", imageID);
                holder.bindmenu(imageID, uploadedPhotoCustomerID);
            }
        });

        // The count is read back from the TextView rather than from the list, so it must parse as
        // an int. A row showing 4 shows 5 after the tap, and the replacement DataList stores likes
        // 5 with liked 1.
        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img_like.setVisibility(View.GONE);
                holder.img_unlike.setVisibility(View.VISIBLE);
                int count = Integer.parseInt(holder.tv_likes_count.getText().toString());
                count = count + 1;
                holder.tv_likes_count.setText(String.valueOf(count));
                // Replacing the entry keeps a later rebind of this position consistent with the
                // icons just toggled. No notify call follows, so the row is not redrawn from the
                // list.
                updatedLikedDataToList(position, lists, list, count, 1);
                // The key is the position as text, for example "3" for the fourth row.
                PrefController.savePrefs(String.valueOf(position), "like", context);
                // The server update runs through LikeService. Here likeValue "1" marks a like; the
                // unlike handler sends "0".
                Intent intent = new Intent(context, LikeService.class);
                intent.putExtra("imageID", imageID);
                intent.putExtra("likeValue", "1");
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("riderID", riderID);
                context.startService(intent);
                if (count == 0) {
                    holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
                } else if (count == 1) {
                    holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
                } else {
                    holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
                }
            }
        });

        // Sets the want-to-read flag on whatever entry currently sits at this position. It then
        // forwards the image ID and the like count captured at bind time to
        // LikeInterface.LikeClick, and after a toggle that count may differ from the one shown.
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataList list = lists.get(position);
                list.setWantToReadFlag(true);
                holder.likeView(imageID, likes);
            }
        });
        // Mirrors the like handler: the shown count drops by one, for example from 5 to 4, and the
        // entry is replaced with liked 0.
        holder.img_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img_like.setVisibility(View.VISIBLE);
                holder.img_unlike.setVisibility(View.GONE);
                int count = Integer.parseInt(holder.tv_likes_count.getText().toString());
                count = count - 1;
                holder.tv_likes_count.setText(String.valueOf(count));
                updatedLikedDataToList(position, lists, list, count, 0);
                Intent intent = new Intent(context, LikeService.class);
                intent.putExtra("imageID", imageID);
                intent.putExtra("likeValue", "0");
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("riderID", riderID);
                context.startService(intent);
                if (count == 0) {
                    holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
                } else if (count == 1) {
                    holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
                } else {
                    holder.tv_like_name.setText(context.getResources().getString(R.string.shab));
                }
            }
        });

        // Opens Juryquestions with the image, event and department IDs. The original image value
        // goes under the key "orinalImage", so the receiver must read that exact spelling.
        holder.juryvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Juryquestions.class);
                intent.putExtra("imageID", imageID);
                intent.putExtra("eventID", eventID);
                intent.putExtra("departmentID", departmentID);
                intent.putExtra("orinalImage", list.getOriginalImage());
                context.startActivity(intent);
            }
        });


        // A name tap opens FriendProfileActivity, passing the trimmed mobile number as friendnum.
        // This happens only when the rider ID differs from the uploader's ID, ignoring case, and
        // that number is non-empty.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!riderID.equalsIgnoreCase(uploadedPhotoCustomerID)) {
                    String mobNum = list.getMobile().trim();
                    if (!mobNum.isEmpty()) {
                        Intent intent = new Intent(context, FriendProfileActivity.class);
                        intent.putExtra("friendnum", mobNum);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Builds a non-cancelable rating dialog whose window background is transparent, so the
        // custom layout's own shape shows. Only the close icon or a successful submit dismisses
        // it.
        holder.bt_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);// set the custom layout
                final View customLayout = LayoutInflater.from(context).inflate(R.layout.appuserreview_dialog_, null);
                builder.setView(customLayout);
                builder.setCancelable(false);
                final ImageView closeView = (ImageView) customLayout.findViewById(R.id.close);
                final Button button = (Button) customLayout.findViewById(R.id.bt_submit);
                final RatingBar ratingBar = (RatingBar) customLayout.findViewById(R.id.ratingBar);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The RatingBar value is boxed and captured for getParams. A rating of 0
                        // stops at the toast below, and no request is made.
                        final Float rating = ratingBar.getRating();
                        if (rating > 0) {
                            // Each submit creates a new Volley request queue.
                            RequestQueue queue = Volley.newRequestQueue(context);

                            // When offline, Utils.showDialog is shown instead and no request is
                            // sent.
                            if (Utils.isNetConnected(context)) {
                                final ProgressDialog progressDialog = new ProgressDialog(context);
                                progressDialog.setMessage("Please wait...");
                                progressDialog.show();
                                progressDialog.setCancelable(false);

                                // The body is parsed as JSON with required "response" and
                                // "message" keys. A missing key or a non-JSON body lands in the
                                // catch, which only dismisses the progress dialog and logs the
                                // exception.
                                StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/imageFeeds/imageFeedVotes.php", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            progressDialog.dismiss();
                                            Log.e("response", "" + response);
                                            JSONObject jsonObject = new JSONObject(response);
                                            String responsee = jsonObject.getString("response");
                                            String message = jsonObject.getString("message");
                                            // Only the string "true" counts as success: the vote
                                            // button is hidden and the rating dialog closes. Any
                                            // other value toasts the raw response body and leaves
                                            // the dialog open for another try.
                                            if (responsee.equals("true")) {
                                                holder.bt_vote.setVisibility(View.GONE);
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            } else {
                                                Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            progressDialog.dismiss();
                                            Log.d("saveactivity_excep", "" + e);
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    // A network error only dismisses the progress dialog. The
                                    // rating dialog stays open and no message is shown.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        progressDialog.dismiss();
                                    }

                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("riderID", riderID);
                                        params.put("eventID", eventID);
                                        params.put("imageID", imageID);
                                        params.put("rating", String.valueOf(rating));
                                        Log.e("Param_Data", "" + params.toString());
                                        return params;
                                    }
                                };
                                // The values go straight into DefaultRetryPolicy: an initial
                                // timeout of 0 ms, -1 as max retries and the default backoff
                                // multiplier. Caching is turned off for this POST.
                                int socketTimeout = 0;
                                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                request.setRetryPolicy(policy);
                                request.setShouldCache(false);
                                queue.add(request);
                            } else {
                                Utils.showDialog(context);
                            }

                        } else {
                            Toast.makeText(context, "Please enter rating", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                closeView.setOnClickListener(new View.OnClickListener() {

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
        // The row count follows the shared list's current size.
        return lists.size();
    }


    /**
     * Holds the row's views, looked up once when the holder is created. As an inner class it can
     * reach the adapter's two callback interfaces.
     */
    public class fViewHolder extends RecyclerView.ViewHolder {
        TextView tv_likes_count;
        TextView tv_name, tv_imagetitle;
        TextView tv_like_name;
        CircleImageView img_profile;
        ImageView img_like;
        ImageView img_unlike;
        ImageView imageView;
        ImageView menuitem;
        LinearLayout linear_like;
        TextView tv_date;
        TextView juryvote, bt_vote;

        public fViewHolder(View itemView) {
            super(itemView);


            tv_likes_count = itemView.findViewById(R.id.tv_like_count);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_like_name = itemView.findViewById(R.id.tv_like_name);
            img_profile = itemView.findViewById(R.id.circularView);
            img_like = itemView.findViewById(R.id.img_like);
            img_unlike = itemView.findViewById(R.id.img_unlike);
            imageView = itemView.findViewById(R.id.imageView);
            menuitem = itemView.findViewById(R.id.menuitem);
            linear_like = itemView.findViewById(R.id.linear_like);
            tv_date = itemView.findViewById(R.id.tv_date);
            juryvote = itemView.findViewById(R.id.juryvote);
            bt_vote = itemView.findViewById(R.id.bt_vote);
            tv_imagetitle = itemView.findViewById(R.id.tv_imagetitle);
        }

        /**
         * This and the next two methods only forward to the adapter's callbacks, which must be
         * non-null whenever a row is tapped.
         */
        public void bind(String useName, String userImage, String imgUrl, int likes) {
            feedInterface.feedClick(useName, userImage, imgUrl, likes);
        }

        public void bindmenu(String imageID, String uploadedPhotoCustomerID) {
            feedInterface.menuoptionclick(imageID, uploadedPhotoCustomerID);
        }

        public void likeView(String imageID, int lIkes) {
            likeInterface.LikeClick(imageID, lIkes);
        }

    }

    /**
     * Receives photo taps and menu taps forwarded by fViewHolder.
     */
    public interface FeedInterface {
        void feedClick(String useName, String userImage, String imgUrl, int likes);

        void menuoptionclick(String imageID, String uploadedPhotoCustomerID);
    }

    /**
     * Receives like-area taps with the image ID and the like count captured at bind time.
     */
    public interface LikeInterface {
        void LikeClick(String imageID, int lIkes);
    }

    /**
     * Builds a fresh DataList that copies each field listed here from previousList, except likes
     * and liked, which take the new values. Here like is the count and likedCount is the 0 or 1
     * flag. Fields not listed, such as the want-to-read flag, are not carried over to the
     * replacement. previousList is the entry captured at bind time, so repeated toggles copy from
     * that same object.
     */
    public void updatedLikedDataToList(int position, List<DataList> list, DataList previousList, int like, int likedCount) {

        DataList list1 = new DataList();
        list1.setUrl(previousList.getUrl());
        list1.setProfileURL(previousList.getProfileURL());
        list1.setName(previousList.getName());
        list1.setLikes(like);
        list1.setLiked(likedCount);
        list1.setImageID(previousList.getImageID());
        list1.setCustomerID(previousList.getCustomerID());
        list1.setDate(previousList.getDate());
        list1.setJuryEnable(previousList.getJuryEnable());
        list1.setRiderEnable(previousList.getRiderEnable());
        list1.setMobile(previousList.getMobile());
        list1.setVoteEnable(previousList.getVoteEnable());
        list1.setOriginalImage(previousList.getOriginalImage());
        list1.setImageTitle(previousList.getImageTitle());
        list1.setVoted(previousList.getVoted());

        // The position must still lie within the list, and the list must support set.
        list.set(position, list1);

    }


}
