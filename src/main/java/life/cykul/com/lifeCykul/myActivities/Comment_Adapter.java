/*
 * Binds a list of comment models to RecyclerView rows, colours tagged names inside each comment in
 * blue, and opens a friend's profile when the author name of someone else's comment is tapped.
 * Rows whose rider id matches the one stored in preferences get an edit/delete dialog. Both
 * actions post the comment id, text and an action type through Volley. A successful "delete"
 * removes the row, and any other successful action notifies the host through the callback
 * interface. removeItem also schedules a delayed "swipedelete" request, gated by the shared
 * deleted flag and a "delete" preference.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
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
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelper;
import life.cykul.com.lifeCykul.overrideFonts;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment_Adapter extends RecyclerView.Adapter<Comment_Adapter.SViewHolder> {

    /**
     * Host callback, invoked after any successful server response whose type is not "delete" (the
     * "update" and "swipedelete" paths) so the host can refresh the list.
     */
    interface CommentInteface {
        void CommentClick();
    }

    private Context context;
    private List<CommentModel> list;
    DataBaseHelper db;
    CommentInteface commentInteface;
    /**
     * Current user's rider id, read once in the constructor and compared case-insensitively with
     * each comment's rider id to decide whether tapping the author name opens a profile.
     */
    String myriderID;
    /**
     * Shared between removeItem and the server response: removeItem schedules its delayed request
     * only while this is true, and a successful delete sets it back to true.
     */
    boolean deleted = true ;

    public Comment_Adapter(Context context, List<CommentModel> list, CommentInteface commentInteface) {
        this.context = context;
        this.list = list;
        this.commentInteface = commentInteface;

        myriderID = PrefController.loadPreferences("riderID", "", context);
    }

    @NonNull
    @Override
    public SViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list, parent, false);
        return new SViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SViewHolder holder, int position) {

        CommentModel dataList = list.get(position);
        String name = dataList.getName();
        Log.e("name", name);
        String comment = dataList.getComment();
        String tagnames = dataList.getTaggedNames();
        if (tagnames.isEmpty()) {
            holder.comment_title.setText(comment);
        }else{

            SpannableString spannableString = new SpannableString(comment);
            // Tags are comma-separated and each one is coloured on its own, e.g. "Ann Lee,Bob"
            // gives two names to look for.
            String [] tagArray = tagnames.split(",");
            for (int i = 0; i < tagArray.length ; i++) {
                int color = Color.BLUE;
                // A fresh span per tag is needed because setting one span object again moves it
                // rather than adding a second range.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

                if (comment.contains(tagArray[i])) {
                    String newtagName = tagArray[i];
                    // Only the first occurrence is coloured, e.g. comment "hi Ann Lee" with tag
                    // "Ann Lee" gives index 3, end 3+7=10, span [3,10).
                    int index = comment.indexOf(newtagName);
                    if (index < 0){
                        index = index + 1;
                    }
                    int end = index + newtagName.length();
                    Log.d("dindex", index + "," + end);
                    spannableString.setSpan(foregroundColorSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // highlight only the first name when the full tagged name is not in the comment
                    String newtagName = tagArray[i];
                    // The tag is trimmed before splitting, so for tag " Bob Ray" and comment
                    // "thanks Bob" the first name is "Bob", index 7, end 10.
                    String[] fullname = newtagName.trim().split(" ");
                    String firstName = fullname[0];
                    int index = comment.indexOf(firstName);
                    // The tag is skipped entirely when neither the full name nor the first name
                    // appears.
                    if (index < 0){
                        continue;
                    }
                    int end = index + firstName.length();
                    spannableString.setSpan(foregroundColorSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.comment_title.setText(spannableString);
        }


        dataList.getActID();
        String id = dataList.getId();
        final String riderId = dataList.getRider_ID();

        // The avatar letter is the first character uppercased, so name must be non-empty or
        // substring throws.
        String profile_name = name.substring(0,1).toUpperCase();

        holder.tv_profile_name.setText(profile_name);
        holder.tv_name1.setText(name);
        // bind decides per row whether the edit/delete dialog is attached.
        holder.bind(id, riderId, comment, position);

        holder.tv_name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping your own name does nothing; other authors open a profile only when their
                // mobile number is non-empty after trimming, and the number is passed as the
                // "friendnum" extra.
                if (!riderId.equalsIgnoreCase(myriderID)) {
                    String num = dataList.getMobilenumber().trim();
                    if (!num.isEmpty()) {
                        Intent i = new Intent(context, FriendProfileActivity.class);
                        i.putExtra("friendnum", num);
                        context.startActivity(i);
                    }
                }
            }
        });

    }

    public class SViewHolder extends RecyclerView.ViewHolder {

        TextView tv_profile_name ,tv_name1 , comment_title;

        /**
         * Background and foreground layers from comment_list, public for use outside this class;
         * nothing in this adapter reads them.
         */
        public RelativeLayout viewBackground, viewForeground;

        public SViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_profile_name = itemView.findViewById(R.id.tv_profile_name2);
            tv_name1 = itemView.findViewById(R.id.tv_name2);
            comment_title = itemView.findViewById(R.id.comment_title);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.view_foreground);
        }

        /**
         * Re-reads the same "riderID" preference as the constructor on every bind; only the
         * comment's author gets the click handler.
         */
        public void bind(final String id, final String riderId, final String comment, final int position) {

            String firebaseriderID = PrefController.loadPreferences("riderID", "", context);
            if (firebaseriderID.equalsIgnoreCase(riderId)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.edit_comment, null, false);
                        overrideFonts overrideFonts = new overrideFonts();
                        overrideFonts.overrideFonts(context, dialogView);
                        builder.setView(dialogView);
                        builder.setCancelable(true);

                        TextView tv_edit = dialogView.findViewById(R.id.tv_edit);
                        TextView tv_delete = dialogView.findViewById(R.id.tv_delete);
                        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        // The dialog window exists only after show(), so the transparent
                        // background is set after it.
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                            }
                        });
                        tv_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The options dialog is closed before the update dialog is built,
                                // so only one is visible.
                                alertDialog.dismiss();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                View dialogView = LayoutInflater.from(context).inflate(R.layout.update_comment, null, false);
                                overrideFonts overrideFonts = new overrideFonts();
                                overrideFonts.overrideFonts(context, dialogView);
                                builder.setView(dialogView);
                                builder.setCancelable(true);

                                final EditText et_text = dialogView.findViewById(R.id.et_edit_comment);
                                Button btn_update = dialogView.findViewById(R.id.btn_update);
                                Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
                                // Prefills the current comment text so the user edits rather than
                                // retypes it.
                                et_text.setText(comment);
                                et_text.setSelection(et_text.getText().length());   //put cursor at end

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                               btn_cancel.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       alertDialog.dismiss();
                                   }
                               });

                                btn_update.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The dialog closes before validation, so empty input only
                                        // shows a toast and the user must reopen the editor.
                                        alertDialog.dismiss();
                                        String newComment = et_text.getText().toString();
                                        if (newComment.length() == 0) {
                                            Toast.makeText(context, "Please write a comment", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // getAdapterPosition is read at click time rather than
                                            // using the bound position, because rows may have
                                            // shifted since binding.
                                            sendCommentDataToServer(id, newComment, "update", getAdapterPosition());
                                        }
                                    }
                                });
                            }
                        });

                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Delete sends the literal text "deleted"; the response handler
                                // removes the row at this position.
                                sendCommentDataToServer(id, "deleted", "delete", getAdapterPosition());
                            }
                        });

                    }
                });
            } else {
                // Holders are recycled, so the listener must be cleared here or a reused row would
                // keep the previous author's edit dialog.
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Removes the row locally and notifies at once; the server is contacted later, if at all.
     * position must be a valid index.
     */
    public void removeItem(int position,String id) {
        list.remove(position);
        notifyItemRemoved(position);

        if (deleted) {
            // The Handler binds to the calling thread's looper, and the runnable fires after 5000
            // ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sends only while the "delete" preference reads 0; the delete response writes
                    // 1 before calling removeItem, so a row removed that way does not trigger a
                    // second request while the preference stays 1.
                    int getvalue = PrefController.loadPreferences("delete", 0, context);
                    if (getvalue == 0) {
                        // The flag is cleared only around the call; because the request is
                        // asynchronous, it is true again before any response arrives.
                        deleted = false;
                        sendCommentDataToServer(id, "deleted", "swipedelete",position);
                        deleted = true;
                    }
                }
            }, 5000);
        }

    }

    /**
     * Reinserts at the given index, which must lie between 0 and the current size.
     */
    public void restoreItem(CommentModel item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * type is one of "update", "delete" or "swipedelete". With no network, only the offline dialog
     * is shown and nothing is sent. A new request queue is created per call.
     */
    private void sendCommentDataToServer(final String id, final String text, final String type, final int pos) {
        if (Utils.isNetConnected(context)) {
            // The progress dialog is dismissed in both the success and error listeners.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/updateComment.php" , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys must be present; if either is missing, the JSONException is
                        // caught and logged and the UI stays unchanged.
                        String resultStatus = jsonObject.getString("resultStatus");
                        String reportStatus = jsonObject.getString("reportStatus");
                        if (resultStatus.equalsIgnoreCase("true")) {
                            // Only "delete" removes the row. "update" and "swipedelete" both end
                            // in the host callback on success.
                            if (type.equalsIgnoreCase("delete")) {
                                deleted = true;
                                PrefController.savePrefs("delete", 1, context);
                                // With deleted set to true, removeItem schedules the delayed check
                                // again, but the preference was just set to 1, so that check sends
                                // nothing.
                                removeItem(pos, id);
                            } else {
                                commentInteface.CommentClick();
                            }

                        } else {
                            // On failure, the server's reportStatus text is shown as is.
                            Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("Response", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it sends the request, so the form fields come
                    // from the captured final arguments.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("text", text);
                    map.put("type", type);
                    Log.e("Comment Data", map.toString());
                    return map;
                }
            };
            queue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        }
        else {
            // Offline path: the request is dropped rather than queued for later.
            Utils.showDialog(context);
        }
    }

}
