/*
 * Shows the comments on one feed activity, lets the rider post a new one with @-tags of riders
 * they follow, and lets them swipe away their own comments. onCreate reads the activity and
 * challenge IDs from the launching intent, loads followed riders from the local FollowingDatabase
 * into a hidden suggestion list, and calls fetchData to fill the RecyclerView. Typing '@' shows
 * the suggestions, filtered by the text after the first '@'; picking one appends the rider to the
 * parallel namelist and idlist. sendLikeDataToServerforcomment keeps only the tags whose names are
 * still in the text and posts them with the comment. A successful post, or a CommentClick callback
 * from the adapter, reloads the list, and a background task refreshes the following table from the
 * server.
 */
package life.cykul.com.lifeCykul.myActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.FollowingDatabase;
import life.cykul.com.lifeCykul.leaderboard.RiderAdapter;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends AppCompatActivity
        implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, Comment_Adapter.CommentInteface {
    /**
     * type picks the activityMode request parameter: "dance" sends videoFeed, "music" sends
     * audioFeed, and anything else, including the default "", sends none; mno is the stored mobile
     * number posted as follower by getFollowdata.
     */
    String type = "", mno;
    /**
     * Backing list of comment_adapter; fetchData clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    ArrayList<CommentModel> arrayList;
    /**
     * activityID and challengeID come from intent extras; rider_id is the logged-in rider from
     * preferences, compared with each comment's author when a comment is swiped.
     */
    String activityID, rider_id, challengeID;
    RecyclerView recyclerView_comment;
    Context context;
    RiderAdapter riderAdapter;
    ListView lv;
    EditText comment_et;
    LinearLayout linearLayout;
    Comment_Adapter comment_adapter;
    ProgressDialog progressDialog;
    TextView no_comments;
    FollowingDatabase followingDatabase;
    /**
     * Read once from FollowingDatabase in onCreate and shown through riderAdapter; later database
     * refreshes by getFollowdata do not reload it.
     */
    ArrayList<RiderModel> riderlist;
    boolean isenter = false;
    /**
     * namelist and idlist are parallel: index k of each describes the same tagged rider, so every
     * add, remove or clear must touch both lists together.
     */
    ArrayList<String> namelist = new ArrayList<>();
    ArrayList<String> idlist = new ArrayList<>();
    SpannableStringBuilder builder = new SpannableStringBuilder();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        context = this;

        lv = (ListView) findViewById(R.id.listView);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);

        followingDatabase = new FollowingDatabase(context);
        riderlist = followingDatabase.getData();


        riderAdapter = new RiderAdapter(context, R.layout.activity_comment, R.id.name, riderlist);
        lv.setAdapter(riderAdapter);
        // Picking a suggestion records the rider as tagged and rewrites the input so the chosen
        // name replaces the '@' and whatever was typed after it.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = ((RiderModel) adapterView.getItemAtPosition(i)).getName();
                String riderID = ((RiderModel) adapterView.getItemAtPosition(i)).getRiderID();
                namelist.add(name);
                idlist.add(riderID);

                // The text before the first '@' is kept and the rest is replaced; for input "Nice
                // ride @ra" and the rider "Ravi Kumar", commetName becomes "Nice ride Ravi Kumar
                // ".
                String input = comment_et.getText().toString().trim();
                String input_temp = input.substring(0, input.indexOf('@'));
                String commetName = input_temp + " " + name + " ";
                SpannableString spannable = new SpannableString(commetName);

                Log.d("indexname", input_temp + "," + commetName);
                // highlight every tagged name (or its first word) in the comment text
                for (int k = 0; k < namelist.size(); k++) {
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.BLUE);
                    // When the full name is present, the blue span starts at its first occurrence
                    // and runs for the name's length; "Ravi Kumar" found at index 10 is coloured
                    // over 10 to 20.
                    if (commetName.contains(namelist.get(k))) {
                        int jj = commetName.indexOf(namelist.get(k));
                        if (jj < 0) {
                            jj++;
                        }

                        int kk = namelist.get(k).length();
                        kk = kk + jj;
                        Log.d("dindex", jj + "," + kk);
                        spannable.setSpan(color, jj, kk, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Otherwise only the first word of the name is searched and coloured, so a
                        // name whose later words were edited away still keeps its first word
                        // highlighted.
                        String word = namelist.get(k).trim();
                        String word1[] = word.split(" ");
                        word = word1[0];
                        int jj = commetName.indexOf(word);
                        if (jj < 0) {
                            jj++;
                        }
                        int kk = word.length();
                        kk = kk + jj;
                        spannable.setSpan(color, jj, kk, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Setting the text fires the TextWatcher again; moving the cursor to the end lets
                // typing continue after the inserted name.
                comment_et.setText(spannable);
                comment_et.setSelection(comment_et.getText().length());
            }
        });

        Log.d("followingsize", followingDatabase.getData().size() + "");


        overrideFonts of = new overrideFonts();
        of.overrideFonts(this, getWindow().getDecorView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // comment_et is assigned here, after the list click handler above, which is fine because
        // that handler reads it only when a suggestion is clicked.
        comment_et = (EditText) findViewById(R.id.comment_et);
        no_comments = (TextView) findViewById(R.id.no_comments);
        ImageView send_imageview = (ImageView) findViewById(R.id.send_image);
        recyclerView_comment = (RecyclerView) findViewById(R.id.Recycler_comment);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        Intent intent = getIntent();
        activityID = intent.getStringExtra("activityID");
        challengeID = intent.getStringExtra("challengeID");


        // Without a "type" extra, type stays "" and no activityMode is sent with either request.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        rider_id = PrefController.loadPreferences("riderID", "", CommentActivity.this);
        // fetchData is called before arrayList is created; this works because the list is only
        // touched in the Volley response callback, which runs on the main thread after onCreate
        // returns.
        fetchData();
        arrayList = new ArrayList<CommentModel>();

        send_imageview.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {

                // Text is trimmed only for the emptiness check and the posted comment; a blank
                // comment shows a toast instead of being sent.
                String commentname = comment_et.getText().toString().trim();
                if (!commentname.isEmpty()) {
                    sendLikeDataToServerforcomment(commentname, "0");
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ChallengeName", challengeID);
                    params.put("RiderId", rider_id);
                    params.put("ActivityId", activityID);
                    Toast.makeText(CommentActivity.this, "Please enter a comment", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The activity is passed as the adapter's CommentInteface so the adapter can call
        // CommentClick to reload the comments.
        comment_adapter = new Comment_Adapter(this, arrayList, this);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView_comment.setLayoutManager(mLayoutManager);
        recyclerView_comment.setAdapter(comment_adapter);
        comment_adapter.notifyDataSetChanged();

        // Swiping left is enabled and dragging is disabled; swipes are delivered to onSwiped
        // below.
        RecyclerItemTouchHelper it = new RecyclerItemTouchHelper(
                0,
                ItemTouchHelper.LEFT,
                this);
        new ItemTouchHelper(it)
                .attachToRecyclerView(recyclerView_comment);
        edittextlistener();
        // getFollowdata runs from the task's doInBackground; it only queues a Volley request, so
        // the response is handled by Volley's listener rather than by the task.
        new Thread(new Runnable() {

            public void run() {
                Async atask1 = new Async();

                if (atask1.getStatus() != AsyncTask.Status.RUNNING) {
                    atask1.execute();
                }


            }
        }).start();
    }

    /**
     * Posts the comment with its still-present tags, blocking input with a progress dialog until
     * the server answers; on success it clears the input and tag lists and reloads the comments.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void sendLikeDataToServerforcomment(final String comment_name, String status) {
        // createProgressDialog has already shown the dialog; the extra show keeps it on screen if
        // that first attempt was skipped.
        progressDialog = createProgressDialog(context);
        progressDialog.show();


        // Tags are matched against the untrimmed text, while the posted comment is the trimmed
        // comment_name.
        final String input = comment_et.getText().toString();
        ArrayList<String> n_list = new ArrayList();
        ArrayList<String> id_list = new ArrayList();
        // keep only the tagged riders whose name (or first word of it) is still in the comment
        for (int j = 0; j < namelist.size(); j++) {
            Log.d("nameremove", namelist.get(j) + " ," + j);

            String word = namelist.get(j).trim();
            String word1[] = word.split(" ");
            word = word1[0];
            // A tag survives if its full name or its first word is still in the text; "Ravi Kumar"
            // stays tagged while "Ravi" appears, and kept names and IDs are added in the same
            // order so the two lists stay paired.
            if (input.contains(namelist.get(j)) || input.contains(word)) {
                n_list.add(namelist.get(j));
                id_list.add(idlist.get(j));
            }

        }


        // Offline, the dialog is closed at once and Utils shows its own notice; nothing is sent.
        if (Utils.isNetConnected(this)) {
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/likeandComment.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String resultStatus = "false";
                            String reportStatus = "";
                            Log.d("commentrespo", response);
                            try {
                                JSONObject jObj = new JSONObject(response);
                                resultStatus = jObj.getString("resultStatus");
                                reportStatus = jObj.getString("reportStatus");


                                // On success the input is emptied, which also makes the
                                // TextWatcher clear the tag state, the lists are cleared
                                // explicitly as well, and fetchData shows the new comment.
                                if (resultStatus.equalsIgnoreCase("true")) {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("ChallengeName", challengeID);
                                    params.put("RiderId", rider_id);
                                    params.put("ActivityId", activityID);
                                    comment_et.setText("");
                                    idlist.clear();
                                    namelist.clear();
                                    builder.clear();
                                    fetchData();
                                } else {
                                    // A server-side refusal shows the server's reportStatus
                                    // message and leaves the typed comment in place.
                                    Toast.makeText(CommentActivity.this, reportStatus, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The dismiss sits outside the try, so the dialog closes for a true
                            // answer, a false answer and unparsable JSON alike.
                            progressDialog.dismiss();
                            Log.e("Response", response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(CommentActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                            Log.e("error", "" + error);

                        }
                    }
            ) {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", PrefController.loadPreferences("riderID", "", CommentActivity.this));
                    params.put("activityID", activityID);
                    params.put("comment", comment_name);
                    params.put("eventID", challengeID);
                    if (type.equalsIgnoreCase("dance")) {
                        params.put("activityMode", "videoFeed");
                    } else if (type.equalsIgnoreCase("music")) {
                        params.put("activityMode", "audioFeed");
                    }
                    if (id_list.size() > 0) {

                        // IDs are sent comma-joined, so ["12", "45"] becomes "12,45"; String.join
                        // needs API 26, which is why these methods carry @RequiresApi O.
                        params.put("taggedIDS", String.join(",", id_list));

                    } else {
                        params.put("taggedIDS", "");
                    }
                    if (n_list.size() > 0) {

                        params.put("taggedNames", String.join(",", n_list));
                    } else {
                        params.put("taggedNames", "");
                    }

                    Log.e("params11", params.toString());
                    return params;
                }
            };

            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            postRequest.setShouldCache(false);
        } else {
            progressDialog.dismiss();
            Utils.showDialog(CommentActivity.this);
        }


    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Loads all comments for activityID into arrayList, showing either the list or the no_comments
     * text, and refreshes the adapter; offline it only shows the Utils notice.
     */
    private void fetchData() {
        Log.e("fetchdata", "called");
        if (Utils.isNetConnected(CommentActivity.this)) {

            RequestQueue queue = Volley.newRequestQueue(CommentActivity.this);
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/comments.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String activityID, comment, rider_ID, id, taggednames;
                            try {
                                JSONObject jObj = new JSONObject(response);
                                Log.e("responsejson==", response);
                                String responsevaluefromserver = jObj.getString("response");
                                // The list is cleared before the response flag is checked, so a
                                // false answer also empties it while the recycler is hidden.
                                arrayList.clear();
                                Log.e("response==", responsevaluefromserver);
                                // When "response" is "true", "resultStatus" is an array of comment
                                // objects; otherwise it is a message string shown in no_comments.
                                if (responsevaluefromserver.equalsIgnoreCase("true")) {
                                    JSONArray jsonArray = jObj.getJSONArray("resultStatus");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        id = jsonObject.getString("id");
                                        rider_ID = jsonObject.getString("rider_id");
                                        activityID = jsonObject.getString("activity_id");
                                        comment = jsonObject.getString("comment");
                                        // These values are read and discarded, but getString
                                        // throws when a key is missing, so each row must carry
                                        // them; any JSONException jumps to the catch and ends the
                                        // loop.
                                        jsonObject.getString("createdDate");
                                        jsonObject.getString("status");
                                        String name = jsonObject.getString("name");
                                        String mobilenumber = jsonObject.getString("mobileNumber");
                                        taggednames = "";
                                        // taggedNames is optional per row: a missing key or JSON
                                        // null both become "".
                                        if (jsonObject.has("taggedNames") && (!jsonObject.isNull("taggedNames"))) {
                                            taggednames = jsonObject.getString("taggedNames");

                                        }
                                        CommentModel commentModel = new CommentModel();
                                        commentModel.setId(id);
                                        commentModel.setComment(comment);
                                        commentModel.setName(name);
                                        commentModel.setActID(activityID);
                                        commentModel.setRider_ID(rider_ID);
                                        commentModel.setMobilenumber(mobilenumber);
                                        commentModel.setTaggedNames(taggednames);
                                        arrayList.add(commentModel);

                                    }
                                    no_comments.setVisibility(View.GONE);
                                    recyclerView_comment.setVisibility(View.VISIBLE);
                                    comment_adapter.notifyDataSetChanged();

                                } else {
                                    String resultstatus = jObj.getString("resultStatus");
                                    no_comments.setVisibility(View.VISIBLE);
                                    no_comments.setText(resultstatus);
                                    recyclerView_comment.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.e("Response", response);
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed request only shows a toast; the current list and its visibility
                        // stay as they were.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Toast.makeText(CommentActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                            Log.e("error", "" + error);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rider_id", PrefController.loadPreferences("riderID", "", CommentActivity.this));
                    params.put("activityID", activityID);
                    if (type.equalsIgnoreCase("dance")) {
                        params.put("activityMode", "videoFeed");
                    } else if (type.equalsIgnoreCase("music")) {
                        params.put("activityMode", "audioFeed");
                    }

                    Log.e("params", params.toString());
                    return params;
                }
            };
            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            postRequest.setShouldCache(false);
        } else {
            Utils.showDialog(CommentActivity.this);
        }
    }

    /**
     * Every swipe first removes the row from the adapter; only a comment written by the logged-in
     * rider stays removed, and any other comment is put back straight away.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        if (viewHolder instanceof Comment_Adapter.SViewHolder) {
            // Name, id and author are read before removeItem, while the adapter position still
            // points at the swiped comment.
            final String name = arrayList.get(viewHolder.getAdapterPosition()).getName();
            String id = arrayList.get(viewHolder.getAdapterPosition()).getId();
            String rider_ID = arrayList.get(viewHolder.getAdapterPosition()).getRider_ID();

            final CommentModel deleteitem = arrayList.get(viewHolder.getAdapterPosition());
            final int deleteindex = viewHolder.getAdapterPosition();

            comment_adapter.removeItem(viewHolder.getAdapterPosition(), id);
            // For the rider's own comment, "delete" is stored as 0 and a snackbar offers UNDO,
            // which stores 1 and restores the comment at its old index.
            if (rider_ID.equalsIgnoreCase(rider_id)) {
                PrefController.savePrefs("delete", 0, context);
                Snackbar snackbar1 = Snackbar
                        .make(linearLayout, name + " removed from comment!", Snackbar.LENGTH_LONG);
                snackbar1.setAction("UNDO", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PrefController.savePrefs("delete", 1, context);
                        comment_adapter.restoreItem(deleteitem, deleteindex);
                    }
                });
                snackbar1.setActionTextColor(Color.YELLOW);
                snackbar1.show();
            } else {
                // Someone else's comment is restored immediately, with "delete" stored as 1, and
                // the rider is told they cannot delete it.
                PrefController.savePrefs("delete", 1, context);
                comment_adapter.restoreItem(deleteitem, deleteindex);
                Snackbar.make(linearLayout, "You can not delete others comment", Snackbar.LENGTH_LONG).show();
            }


        }
    }

    @Override
    public void CommentClick() {
        Log.e("CommentActivity", "Comment Interface called");
        fetchData();
    }

    /**
     * Drives the suggestion list and tag pruning from every edit of comment_et; must be attached
     * after comment_et has been looked up.
     */
    public void edittextlistener() {
        comment_et.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }


                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                  Log.d("Mydata", s + "");
                                                  String input = comment_et.getText().toString();
                                                  if (input.length() > 0) {
                                                      char lastChar = input.charAt(input.length() - 1);
                                                      // A trailing '@' opens the suggestions and drops
                                                      // tags whose full name and first word are both gone
                                                      // from the text, removing the same index from both
                                                      // parallel lists.
                                                      if (Character.valueOf(lastChar).equals('@')) {
                                                          lv.setVisibility(View.VISIBLE);
                                                          String input1 = comment_et.getText().toString();
                                                          // drop tagged riders whose name is no longer in the text
                                                          for (int k = 0; k < namelist.size(); k++) {
                                                              String word = namelist.get(k).trim();
                                                              String word1[] = word.split(" ");
                                                              if (!(input1.contains(namelist.get(k)) || input1.contains(word1[0]))) {

                                                                  namelist.remove(k);
                                                                  idlist.remove(k);

                                                              }
                                                          }
                                                      } else {
                                                          // With '@' elsewhere, the filter uses the text after
                                                          // the first '@'; "hi @ra" filters suggestions by
                                                          // "ra", and a bare trailing '@' leaves the filter
                                                          // unchanged.
                                                          if (input.contains("@")) {
                                                              lv.setVisibility(View.VISIBLE);
                                                              int lastChar_index = input.indexOf("@");

                                                              String mylastdigit = input.substring(lastChar_index + 1, input.length());
                                                              Log.d("mylastdigit", "xx" + mylastdigit);
                                                              if (mylastdigit.length() > 0) {
                                                                  riderAdapter.getFilter().filter(mylastdigit);
                                                              }
                                                          } else {
                                                              // Once no '@' remains, as after a name has been
                                                              // inserted, the suggestions are hidden.
                                                              lv.setVisibility(View.GONE);
                                                          }

                                                      }
                                                  } else {
                                                      // Empty text resets all tag state, so a cleared box
                                                      // starts with no tagged riders.
                                                      lv.setVisibility(View.GONE);
                                                      isenter = false;
                                                      builder.clear();
                                                      namelist.clear();
                                                      idlist.clear();
                                                  }
                                              }


                                              @Override
                                              public void afterTextChanged(Editable s) {

                                              }
                                          }

        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        lv.setVisibility(View.GONE);
    }

    /**
     * Builds a non-cancelable dialog with a transparent window and a custom layout and returns it
     * already shown; the layout is set after show() because a ProgressDialog builds its own
     * content when first shown.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // BadTokenException, thrown when the context's window cannot host a dialog, is
            // swallowed so the caller still gets a dialog object.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Fetches the riders the user follows, keyed by mobile number, and rebuilds the local
     * following table when the server's count differs from the stored row count; errors are
     * ignored.
     */
    public void getFollowdata() {

        if (Utils.isNetConnected(context)) {
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/follow/followData.php",
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("followrespo", response);
                            JSONObject jsonObj;
                            try {
                                jsonObj = new JSONObject(response);

                                String result = jsonObj.getString("resultStatus");
                                if (result.trim().equalsIgnoreCase("true")) {
                                    JSONObject jsonObject = jsonObj.getJSONObject("reportStatus");
                                    JSONArray jsonArray = jsonObject.getJSONArray("following");
                                    // Only the row count is compared, so the table is rebuilt only
                                    // when the number of followed riders differs from the stored
                                    // count.
                                    if (!(followingDatabase.getCount() == jsonArray.length())) {
                                        followingDatabase.deleteData();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            String fName = jsonObject1.getString("firstName");
                                            String lastName = jsonObject1.getString("lastName");
                                            lastName = lastName.trim();
                                            fName = fName.trim();
                                            String riderid = jsonObject1.getString("rider_id");
                                            riderid = riderid.trim();

                                            // The stored name is "first last" when a last name
                                            // exists, so "Ravi" and "Kumar" become "Ravi Kumar",
                                            // and a blank last name leaves just "Ravi".
                                            if (!lastName.isEmpty()) {
                                                fName = fName + " " + lastName;
                                            }
                                            boolean ll = followingDatabase.insertData(riderid, fName);
                                            Log.d("myfollowdata", fName + "," + riderid + ll);
                                        }
                                    }
                                    Log.d("followcount", followingDatabase.getCount() + "," + jsonArray.length());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    , new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }

            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", mno);
                    params.put("key", "commentTag");
                    Log.e("mmkl", params.toString());
                    return params;
                }
            };
            // Adding request to request queue
            MyRequest.getInstance(context)
                    .addToRequestQueue(myReq);
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            myReq.setShouldCache(false);
        }
    }

    /**
     * Background task whose only work is to call getFollowdata; the pre- and post-execute hooks
     * only log or do nothing.
     */
    public class Async extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("backgroundcalled", "called2");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        @Override
        protected String doInBackground(String... args) {
            getFollowdata();

            return null;
        }
    }
}
