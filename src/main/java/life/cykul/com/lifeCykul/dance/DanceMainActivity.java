/*
 * Shows a paged feed of dance videos for the event and department stored in preferences and, when
 * opened from the leaderboard for another rider, that rider's follow controls. onCreate reads the
 * user and event ids, chooses the feed mode from the "type" extra, then wires the list, swipe
 * refresh, scroll pagination and a broadcast receiver before loading page 1 through getData.
 * getData posts the page request with Volley, turns each result into a DanceModel, appends the
 * models to DanceAdapter, and updates the currentPage, isLoading and isLastPage fields that the
 * scroll listener reads. The text on the follow button also serves as its state: onClick reads it
 * to pick the follow, unfollow/block, unblock or cancel-request call, and each of those calls
 * rewrites the text from the server reply.
 */
package life.cykul.com.lifeCykul.dance;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.fotolity.Juryquestions;
import life.cykul.com.lifeCykul.fotolity.MyCustomLayoutManager;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to DanceAdapter as the DanceInterface, so taps on a row come back through
 * videoclick and juryclick. As the View.OnClickListener it also handles the search icon, the
 * profile link and the follow button.
 */
public class DanceMainActivity extends AppCompatActivity implements DanceAdapter.DanceInterface, View.OnClickListener {
    /**
     * riderID and mno are the signed-in user's id and mobile number from PrefController. eventID,
     * departmentID, name and eventname come from the "MyPref" shared preferences. All of them are
     * read once in onCreate and go into every request.
     */
    String riderID, eventID, departmentID, name, eventname, mno;
    Context context;
    DanceAdapter danceAdapter;
    public RecyclerView recycle;
    MyCustomLayoutManager layoutManager;
    /**
     * The list handed to DanceAdapter at construction. Swipe refresh, the broadcast receiver and
     * onActivityResult work on this list directly.
     */
    List<DanceModel> list = new ArrayList<>();
    LinearLayout ll_nodata;
    /**
     * type picks the feed mode: "fromleaderboard", "myvideowall" or the default event feed.
     * mobileno is the mobile number of the rider being viewed, used only in leaderboard mode.
     */
    String type = "", mobileno = "";
    TextView request_Status, view_profile, tv_nodata, tv_title;
    ProgressDialog progressDialog;
    ImageView img_search;
    ProgressBar req_progressbar;
    RelativeLayout request_layout;
    /**
     * Request code for Juryquestions, checked in onActivityResult so that only that screen's
     * result marks a video as voted.
     */
    private static final int REQUEST_CODE = 102;
    BroadcastReceiver receiver;
    SwipeRefreshLayout swipeRefreshLayout;

    // Indicates if footer ProgressBar is shown (i.e. next page is loading)
    private boolean isLoading = false;
    // If current page is the last page (Pagination will stop after this page load)
    private boolean isLastPage = false;
    // indicates the current page which Pagination is fetching.
    private int currentPage = PAGE_START;

    // At the beginning we will fetch the first page (1st page)
    public static final int PAGE_START = 1;

    /**
     * The order matters here. The preference and intent values must be read before the views and
     * adapter are set up, because the adapter takes eventID, departmentID and riderID, and the
     * first getData call sends them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_main);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // If the key is missing, riderID falls back to the empty string and mno falls back to
        // "cykul". Both values go unchanged into request parameters.
        riderID = PrefController.loadPreferences("riderID", "", context);
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        departmentID = preferences.getString("departmentID", "");
        name = preferences.getString("name", "");
        eventname = preferences.getString("eventName", "");

        // Without a "type" extra, type stays "", and every equalsIgnoreCase check below then takes
        // the default event-feed branch.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        req_progressbar = (ProgressBar) findViewById(R.id.req_progressbar);
        request_Status = (TextView) findViewById(R.id.request_Status);
        request_layout = (RelativeLayout) findViewById(R.id.request_layout);
        view_profile = (TextView) findViewById(R.id.view_profile);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_title = (TextView) findViewById(R.id.tv_title);

        recycle = (RecyclerView) findViewById(R.id.recycle);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // In leaderboard mode the feed is filtered to one rider. The follow controls are hidden
        // when that rider is the signed-in user. If the "id" extra is missing, userID stays null,
        // and riderID.equalsIgnoreCase(null) is false, so the controls are shown.
        if (type.equalsIgnoreCase("fromleaderboard")) {
            if (getIntent().hasExtra("id")) {
                userID = getIntent().getStringExtra("id");
            }
            if (getIntent().hasExtra("mobile")) {
                mobileno = getIntent().getStringExtra("mobile");
            }
            tv_title.setText("Activities");
            img_search.setVisibility(View.GONE);
            if (riderID.equalsIgnoreCase(userID)) {
                view_profile.setVisibility(View.GONE);
                request_layout.setVisibility(View.GONE);
            } else {
                // Starts the follow-status lookup before the layout is made visible.
                // chkContactStatus sets request_layout visible again once its reply arrives.
                chkContactStatus(mobileno, request_Status);
                view_profile.setVisibility(View.VISIBLE);
                request_layout.setVisibility(View.VISIBLE);
            }
        } else if (type.equalsIgnoreCase("myvideowall")) {
            img_search.setVisibility(View.GONE);
            tv_title.setText(name);
        } else {
            img_search.setVisibility(View.VISIBLE);
            tv_title.setText(name);
            view_profile.setVisibility(View.GONE);
            request_layout.setVisibility(View.GONE);
        }
        // The same layoutManager instance is passed to PaginationScrollListener below, so the
        // listener measures scrolling on the manager that lays out the list.
        layoutManager = new MyCustomLayoutManager(context);

        recycle.setLayoutManager(layoutManager);
        danceAdapter = new DanceAdapter(context, list, this, eventID, departmentID, riderID);
        recycle.setAdapter(danceAdapter);
        // "first" tells getData to clear the adapter and show the blocking progress dialog. Page
        // loads triggered by scrolling pass "second" and skip both.
        getData(currentPage, "first");
        //it happen only after we pull to refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the pagination state to page 1 and clears isLastPage so
                // scrolling can load more pages again. The spinner is stopped right away, and
                // getData's own progress dialog covers the load.
                list.clear();
                currentPage = PAGE_START;
                isLastPage = false;
                getData(currentPage, "first");
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recycle.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the page number is increased. It is cleared again when a
                // full page of 20 arrives or when the request fails. For example, a page 2 with 20
                // items leaves isLoading false and the footer in place, ready for page 3.
                isLoading = true;
                currentPage += 1;

                getData(currentPage, "second");
            }

            // Reports the flag that getData sets when a page has fewer than 20 items or the server
            // returns a non-true status for a later page.
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Any broadcast with the "com.cykul.DanceFeed" action reloads the feed from page 1, with
        // the same reset steps as swipe refresh. The receiver is unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                list.clear();
                currentPage = PAGE_START;
                isLastPage = false;
                getData(currentPage, "first");
            }
        };
        registerReceiver(receiver, new IntentFilter("com.cykul.DanceFeed"));
        img_search.setOnClickListener(this);
        view_profile.setOnClickListener(this);
        request_layout.setOnClickListener(this);
    }

    /**
     * The toolbar's up arrow closes this screen and returns to the previous one, without starting
     * a new activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The rider whose videos are listed in leaderboard mode. getParams sends it as searchID, and
     * onCreate compares it with riderID.
     */
    String userID;

    /**
     * A click of "Play" records a view and opens VideoPlayer with the video URL. Any other click
     * value opens DanceActivityDetail, and every field shown there comes from the DanceModel,
     * except the event name, which comes from preferences.
     */
    @Override
    public void videoclick(DanceModel danceModel, String click) {
        if (click.equalsIgnoreCase("Play")) {
            // The view is reported through submitData with category "views" and an empty title.
            // Its reply is not used, so the player opens whatever the reply is.
            new SendViewdataAync().execute("views", danceModel.getVideoID(), "");
            Intent intent = new Intent(context, VideoPlayer.class);
            intent.putExtra("videourl", danceModel.getVideo_url());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, DanceActivityDetail.class);
            intent.putExtra("name", danceModel.getName());
            intent.putExtra("date", danceModel.getDate());
            intent.putExtra("description", danceModel.getVideotitle());
            intent.putExtra("eventName", eventname);
            intent.putExtra("videourl", danceModel.getVideo_url());
            intent.putExtra("duration", danceModel.getDuration());
            intent.putExtra("riderID", danceModel.getRiderID());
            intent.putExtra("likecount", danceModel.getLikesCount());
            intent.putExtra("id", danceModel.getVideoID());
            intent.putExtra("count", danceModel.getJurycount());
            intent.putExtra("viewcount", danceModel.getDanceView());
            intent.putExtra("image_url", danceModel.getCoverPhotoURL());
            intent.putExtra("shareurl", danceModel.getShareURL());


            startActivity(intent);
        }
    }

    /**
     * Opens the jury question screen for one video and waits for a result. When RESULT_OK comes
     * back with an "id" extra, onActivityResult marks that video as voted in the list.
     */
    @Override
    public void juryclick(String ID) {
        Intent intent = new Intent(context, Juryquestions.class);
        intent.putExtra("eventID", eventID);
        intent.putExtra("departmentID", departmentID);
        intent.putExtra("imageID", ID);
        intent.putExtra("orinalImage", "");
        intent.putExtra("type", "dance");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The follow button's action depends only on its current text. Only "Following", "Follow",
     * "Blocked" and "Requested" do anything, and any other text, such as the initial one before
     * chkContactStatus answers, is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(context, SearchDancePage.class);
                startActivity(intent);
                break;
            case R.id.view_profile:
                Intent friendProfile = new Intent(context, FriendProfileActivity.class);
                friendProfile.putExtra("friendnum", mobileno);
                startActivity(friendProfile);
                break;
            case R.id.request_layout:
                // The text is trimmed and compared without case, so it must match the labels
                // written by chkContactStatus and the follow calls.
                String status = request_Status.getText().toString().trim();

                if (status.equalsIgnoreCase("Following")) {
                    // "Following" does not ask for a yes/no confirmation first. It opens the
                    // option dialog, where the user picks unfollow or block, and each of those has
                    // its own confirmation.
                    blockDialog(mobileno, req_progressbar, request_Status);
                } else if (status.equalsIgnoreCase("Follow")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you Sure ! You want to Follow");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The label is hidden and the spinner shown before the request
                                    // starts. The response and error handlers of TileClick reverse
                                    // this.
                                    request_Status.setVisibility(View.GONE);
                                    req_progressbar.setVisibility(View.VISIBLE);
                                    TileClick(mobileno, req_progressbar, request_Status);
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if (status.equalsIgnoreCase("Blocked")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you Sure ! You want to UnBlock!");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    request_Status.setVisibility(View.GONE);
                                    req_progressbar.setVisibility(View.VISIBLE);
                                    TileClickunblock(mobileno, req_progressbar, request_Status);
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if (status.equalsIgnoreCase("Requested")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.request_cancel));
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    request_Status.setVisibility(View.GONE);
                                    req_progressbar.setVisibility(View.VISIBLE);
                                    cancelRequest(mobileno, req_progressbar, request_Status);
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
        }
    }


    /**
     * Loads one page of the feed. pageNumber is sent as "page". calltime "first" means a fresh
     * load: the adapter is cleared, the progress dialog is shown and an empty result shows the
     * no-data view. Any other calltime is treated as an appended page. Without a network, only
     * Utils.showDialog runs and no flags change.
     */
    public void getData(final int pageNumber, final String calltime) {
        if (Utils.isNetConnected(context)) {
            if (calltime.equalsIgnoreCase("first")) {
                danceAdapter.clear();
                progressDialog = createProgressDialog(this);
                progressDialog.show();
            }
            // Method 1 is Volley's POST constant. The body parameters come from getParams below,
            // which Volley calls when it sends the request.
            final StringRequest request = new StringRequest(1, "https://203.0.113.10/app/sampleapp/videoFeed/videosFeed.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("dancefeed_response", response);
                        JSONObject mainobj = new JSONObject(response);
                        String Status = mainobj.getString("resultStatus").trim();
                        String riderEnable;
                        // The leaderboard reply is not read for "riderEnable", and "0" is stored
                        // in its place. Every other mode requires the key, and if it is missing
                        // the JSONException branch runs and the whole page is discarded.
                        if (!type.equalsIgnoreCase("fromleaderboard")) {
                            riderEnable = mainobj.getString("riderEnable").trim();
                        } else {
                            riderEnable = "0";
                        }
                        Log.d("riderEnable", riderEnable);
                        if (Status.equalsIgnoreCase("true")) {
                            JSONArray jsonArray = mainobj.getJSONArray("resultData");
                            ArrayList<DanceModel> Mydata = new ArrayList<>();
                            if (jsonArray.length() > 0) {
                                ll_nodata.setVisibility(View.GONE);
                                // The keys read with getString here (videoID, videoURL, riderID,
                                // fullName, mobileNumber, profilePic, likesCount, liked, date,
                                // videoTitle) are required. If any one is missing, the whole page
                                // is dropped and a toast is shown. The keys handled below fall
                                // back to defaults.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DanceModel danceModel = new DanceModel();
                                    danceModel.setVideoID(jsonObject.getString("videoID").trim());
                                    danceModel.setVideo_url(jsonObject.getString("videoURL").trim());
                                    String id = jsonObject.getString("riderID").trim();
                                    danceModel.setRiderID(id);
                                    danceModel.setRiderEnable(riderEnable);
                                    // Marks the videos posted by the signed-in user. The adapter
                                    // receives this flag with the model.
                                    if (id.equalsIgnoreCase(riderID)) {
                                        danceModel.setSame(true);
                                    } else {
                                        danceModel.setSame(false);
                                    }
                                    danceModel.setName(jsonObject.getString("fullName").trim());
                                    danceModel.setMobileNumber(jsonObject.getString("mobileNumber").trim());
                                    danceModel.setProfilePic(jsonObject.getString("profilePic").trim());
                                    danceModel.setLikesCount(jsonObject.getString("likesCount").trim());
                                    danceModel.setLiked(jsonObject.getString("liked").trim());
                                    danceModel.setDate(jsonObject.getString("date").trim());
                                    danceModel.setVideotitle(jsonObject.getString("videoTitle").trim());
                                    // If "jury" is missing or null, voted is stored as 0.
                                    // Otherwise the int is stored, and getInt throws if the value
                                    // is not a number.
                                    if (jsonObject.has("jury")) {
                                        if (!jsonObject.isNull("jury")) {
                                            danceModel.setVoted((jsonObject.getInt("jury")));
                                        } else {
                                            danceModel.setVoted((0));
                                        }
                                    } else {
                                        danceModel.setVoted((0));
                                    }

                                    // A missing, null or empty duration becomes "0". A value made
                                    // only of spaces passes the isEmpty check and is stored
                                    // trimmed, which gives "".
                                    if (!jsonObject.isNull("duration")) {
                                        if (jsonObject.getString("duration").isEmpty()) {
                                            danceModel.setDuration("0");
                                        } else {
                                            danceModel.setDuration(jsonObject.getString("duration").trim());
                                        }
                                    } else {
                                        danceModel.setDuration("0");
                                    }

                                    if (!jsonObject.isNull("commentCount")) {
                                        danceModel.setCommentcount(jsonObject.getString("commentCount").trim());
                                    } else {
                                        danceModel.setCommentcount("0");
                                    }
                                    if (!jsonObject.isNull("juryPoints")) {
                                        danceModel.setJurycount(jsonObject.getString("juryPoints").trim());
                                    } else {
                                        danceModel.setJurycount("0");
                                    }
                                    if (!jsonObject.isNull("views")) {
                                        danceModel.setDanceView(jsonObject.getString("views").trim());
                                    } else {
                                        danceModel.setDanceView("0");
                                    }
                                    if (!jsonObject.isNull("coverPhotoURL")) {
                                        danceModel.setCoverPhotoURL(jsonObject.getString("coverPhotoURL").trim());
                                    } else {
                                        danceModel.setCoverPhotoURL("");
                                    }
                                    if (!jsonObject.isNull("shareURL")) {
                                        danceModel.setShareURL(jsonObject.getString("shareURL").trim());
                                    } else {
                                        danceModel.setShareURL("");
                                    }

                                    Mydata.add(danceModel);
                                }
                                Log.d("Mydatasize", Mydata.size() + "");
                                // On later pages the footer row added after the previous page is
                                // removed before the new items are appended, so only one footer
                                // exists. The check reads the currentPage field, not pageNumber.
                                if (currentPage != PAGE_START) danceAdapter.removeLoading();
                                danceAdapter.addAll(Mydata);
                                danceAdapter.addLoading();
                                Log.d("Mydatasize", Mydata.size() + "");
                                // 20 is taken as the full page size. For example, a page of 20
                                // keeps the footer and clears isLoading so the next scroll can ask
                                // for more. A page of 7 sets isLastPage and removes the footer,
                                // which stops pagination.
                                if (Mydata.size() < 20) {
                                    isLastPage = true;
                                    danceAdapter.removeLoading();
                                } else {
                                    isLoading = false;
                                }

                                danceAdapter.notifyDataSetChanged();
                                if (calltime.equalsIgnoreCase("first")) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                // An empty result array shows the no-data view only on a first
                                // load. On a later page, none of the flags or the footer change
                                // here.
                                if (calltime.equalsIgnoreCase("first")) {
                                    progressDialog.dismiss();
                                    if (Mydata.size() == 0) {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText(mainobj.getString("resultData").trim());
                                    }

                                }
                            }
                        } else {
                            // A non-true status on a first load shows the server's resultData text
                            // as the no-data message. On a later page it is taken as the end of
                            // the feed.
                            if (calltime.equalsIgnoreCase("first")) {
                                progressDialog.dismiss();
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText(mainobj.getString("resultData").trim());
                            } else {
                                isLastPage = true;
                                danceAdapter.removeLoading();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (calltime.equalsIgnoreCase("first")) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // When a later page fails, currentPage goes back by one so that the next
                    // scroll asks for the same page again. For example, if page 3 fails,
                    // currentPage becomes 2 and loadMoreItems raises it to 3 again.
                    if (calltime.equalsIgnoreCase("first")) {
                        progressDialog.dismiss();
                    } else {
                        currentPage = pageNumber - 1;
                    }
                    isLoading = false;
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap();
                    map.put("eventID", eventID);
                    map.put("departmentID", departmentID);
                    map.put("riderID", riderID);
                    map.put("page", String.valueOf(pageNumber));
                    if (type.equalsIgnoreCase("fromleaderboard")) {
                        map.put("key", "search");
                        map.put("searchID", userID);
                    } else {
                        if (type.equalsIgnoreCase("myvideowall")) {
                            map.put("key", "search");
                            map.put("searchID", riderID);
                        }
                    }
                    Log.e("map", map + "");
                    return map;
                }
            };
            // Volley's DefaultRetryPolicy takes the initial timeout in ms, the maximum retries and
            // the backoff multiplier, in that order.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
            MyRequest.getInstance(context).addToRequestQueue(request);
        } else {
            Utils.showDialog(context);
        }
    }


    /**
     * Posts one setting update for a video, sending its category, id and title with the event,
     * department and rider ids. The reply is parsed but not acted on, and a network error is
     * ignored. With no connection, nothing is sent and no dialog is shown.
     */
    public void submitData(final String extention, final String videoID, final String videoTitle) {
        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(1, "https://203.0.113.10/app/sampleapp/videoFeed/settings.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String resultStatus = object.getString("response");
                        final String msg = object.getString("message");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap();
                    map.put("eventID", eventID);
                    map.put("departmentID", departmentID);
                    map.put("riderID", riderID);
                    map.put("videoID", videoID);
                    map.put("category", extention);
                    map.put("videoTitle", videoTitle);
                    Log.e("viewmap", map + "");
                    return map;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(request);
        }
    }

    /**
     * Runs submitData from doInBackground with its three string arguments in order: category,
     * videoID, videoTitle. videoclick passes "views", the video id and "". The task returns null,
     * and its pre and post steps only call super.
     */
    public class SendViewdataAync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            submitData(strings[0], strings[1], strings[2]);
            return null;
        }
    }


    /**
     * onPause only calls super, so a request still pending keeps running and its handlers still
     * update the views.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver that onCreate registered, so the pair stays balanced for each
     * instance of the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    //friendrequest
    String following = "", requestsent = "", block = "", accessType = "", lcmember = "", leaderboardType = "";


    //ContactProfile
    public void chkContactStatus(final String mobileNumbers, final TextView view) {

        // Asks the server how the signed-in user (sent as "follower") relates to the given mobile
        // number, then writes one of four labels on the view. Blocked takes priority over
        // Following, and Following over Requested. If none of the three flags is "1", the label is
        // Follow. A network error is only logged, and the label stays unset.
        if (Utils.isNetConnected(this)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/sampleapp/webservice/follow/checkfollow.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("contactrespo", response);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        if (jobj.getString("resultStatus").equals("true")) {

                            JSONArray jarray = jobj.getJSONArray("reportStatus");
                            Log.d("contactsize1", jarray.length() + "");
                            // Each array entry overwrites the shared following, requestsent, block
                            // and lcmember fields, so when there are several entries the last one
                            // decides the label. With an empty array the fields keep their
                            // previous values, which start as "".
                            for (int j = 0; j < jarray.length(); j++) {
                                JSONObject jobj1 = jarray.getJSONObject(j);

                                following = jobj1.getString("following");
                                requestsent = jobj1.getString("requestsent");
                                block = jobj1.getString("block");
                                lcmember = jobj1.getString("lcmember");

                            }

                            if (block.equals("1")) {
                                view.setText("Blocked");
                                view.setBackgroundResource(R.drawable.mybgmk);
                                view.setTextColor(Color.parseColor("#FFB266"));
                                view.setVisibility(View.VISIBLE);
                            } else if (following.equals("1")) {
                                view.setText("Following");
                                view.setBackgroundResource(R.drawable.mybgm);
                                view.setTextColor(Color.parseColor("#CACFD2"));
                                view.setVisibility(View.VISIBLE);


                            } else if (requestsent.equals("1")) {
                                view.setText("Requested");
                                view.setTextColor(context.getResources().getColor(R.color.orange1));
                                view.setBackgroundResource(R.drawable.mybgmk);
                                view.setVisibility(View.VISIBLE);


                            } else {
                                view.setText("Follow");
                                view.setTextColor(context.getResources().getColor(R.color.white));
                                view.setBackgroundResource(R.drawable.mydash_bg);
                                view.setVisibility(View.VISIBLE);

                            }



                        } else {

                            // When the status is not true, reportStatus is shown as a toast. If it
                            // is an array, getString returns its JSON text.
                            Toast.makeText(context, jobj.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The button layout is made visible after any reply, including one that failed
                    // to parse, so the user can still tap it.
                    request_layout.setVisibility(View.VISIBLE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", error.getMessage() + "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    String arrayString = mobileNumbers;
                    params.put("mobileNumbers", arrayString);
                    params.put("follower", mno);
                    Log.d("ContactParams", params.toString());
                    return params;
                }
            };
            MyRequest.getInstance(this).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            request.setShouldCache(false);
        }
    }

    /**
     * Shows the option dialog opened from a "Following" button. btn2 leads to a block confirmation
     * and btn1 to an unfollow confirmation. Saying "Yes" closes both dialogs before the request
     * starts, and "No" closes only the confirmation, so the user returns to the options.
     */
    public void blockDialog(final String mobileno, final ProgressBar req_progressbar, final TextView request_Status1) {

        final Dialog optiondialog = new Dialog(context);
        optiondialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optiondialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        optiondialog.setContentView(R.layout.customdialogblock);
        Button btn2 = optiondialog.findViewById(R.id.btn2);
        Button btn1 = optiondialog.findViewById(R.id.btn1);
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you Sure ! You want to Block!");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                optiondialog.dismiss();
                                dialog.dismiss();
                                // This path does not hide the label or show the spinner first.
                                // TileClickblock's handlers only hide the spinner.
                                TileClickblock(mobileno, req_progressbar, request_Status1);

                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you Sure ! You want to UnFollow");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                optiondialog.dismiss();
                                dialog.dismiss();
                                TileClick1(mobileno, req_progressbar, request_Status1);

                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();


            }
        });
        optiondialog.show();
    }

    //blocknumber
    public void TileClickblock(final String ore, final ProgressBar req_progressbar, final TextView request_Status1) {
        // Blocks the number ore for the signed-in user, using the mno read in onCreate as
        // "follower". On success the label becomes "Blocked", so the next tap opens the unblock
        // confirmation. On a false status, reportStatus is shown in a dialog.
        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/sampleapp/webservice/follow/block.php", new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    req_progressbar.setVisibility(View.GONE);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        final String resultStatus = jobj.getString("resultStatus");
                        final String reportStatus = jobj.getString("reportStatus");
                        if (resultStatus.equals("true")) {

                            request_Status1.setBackgroundResource(R.drawable.mybgmk);
                            request_Status1.setTextColor(Color.parseColor("#FFB266"));
                            request_Status1.setText("Blocked");
                            request_Status1.setVisibility(View.VISIBLE);


                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    req_progressbar.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<>();

                    map.put("follower", mno);
                    map.put("following", ore);

                    Log.e("mm", map.toString());

                    return map;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            request.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Unfollows ore. On success the label goes back to "Follow" with the default styling. In every
     * outcome the spinner is hidden and the label shown again, including when there is no network,
     * because onClick hid it before calling.
     */
    private void TileClick1(final String ore, final ProgressBar req_progressbar, final TextView request_Status1) {

        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/sampleapp/webservice/follow/unfollow.php", new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    req_progressbar.setVisibility(View.GONE);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        final String resultStatus = jobj.getString("resultStatus");
                        final String reportStatus = jobj.getString("reportStatus");
                        if (resultStatus.equals("true")) {
                            request_Status1.setText("Follow");
                            request_Status1.setEnabled(true);
                            request_Status1.setClickable(true);
                            request_Status1.setTextColor(context.getResources().getColor(R.color.white));
                            request_Status1.setBackgroundResource(R.drawable.mydash_bg);



                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                        }
                                    });

                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request_Status1.setVisibility(View.VISIBLE);


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    req_progressbar.setVisibility(View.GONE);
                    request_Status1.setVisibility(View.VISIBLE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<>();

                    // Reads the user's mobile number from PrefController again with the same key
                    // and default as mno. If the preference has not changed since onCreate, this
                    // is the same value.
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", ore);

                    Log.e("mm", map.toString());
                    return map;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            request.setShouldCache(false);
        } else {
            req_progressbar.setVisibility(View.GONE);
            request_Status1.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }

    //follow
    private void TileClick(final String mobileNumbers, final ProgressBar req_progressbar, final TextView request_Status1) {

        // Sends a follow request. The reply's "following" field decides the label: "1" means
        // "Following", and any other value means "Requested". Both choices come after a true
        // resultStatus. The key is required, so if "following" is missing the catch branch runs,
        // and the label is shown again unchanged.
        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/sampleapp/webservice/follow/followRequest.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    req_progressbar.setVisibility(View.GONE);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        final String resultStatus = jobj.getString("resultStatus");
                        final String reportStatus = jobj.getString("reportStatus");
                        final String status = jobj.getString("following");
                        if (resultStatus.equals("true")) {
                            if (status.equalsIgnoreCase("1")) {
                                request_Status1.setText("Following");
                                request_Status1.setEnabled(true);
                                request_Status1.setClickable(true);
                                request_Status1.setBackgroundResource(R.drawable.mybgm);
                                request_Status1.setTextColor(Color.parseColor("#CACFD2"));
                                request_Status1.setVisibility(View.VISIBLE);

                            } else {
                                request_Status1.setText("Requested");
                                request_Status1.setEnabled(true);
                                request_Status1.setClickable(true);
                                request_Status1.setTextColor(context.getResources().getColor(R.color.orange1));
                                request_Status1.setBackgroundResource(R.drawable.mybgmk);
                                request_Status1.setVisibility(View.VISIBLE);

                            }
                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                        }
                                    });

                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request_Status1.setVisibility(View.VISIBLE);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    req_progressbar.setVisibility(View.GONE);
                    request_Status1.setVisibility(View.VISIBLE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<>();

                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", mobileNumbers);

                    Log.e("mm", map.toString());
                    return map;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            request.setShouldCache(false);
        } else {
            req_progressbar.setVisibility(View.GONE);
            request_Status1.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }

    /**
     * Unblocks ore. On success the label becomes "Following", not "Follow". On failure the
     * server's reportStatus is shown in a dialog. The spinner and label are restored on every
     * path.
     */
    private void TileClickunblock(final String ore, final ProgressBar req_progressbar, final TextView request_Status1) {

        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/sampleapp/webservice/follow/unblock.php", new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    req_progressbar.setVisibility(View.GONE);

                    try {
                        JSONObject jobj = new JSONObject(response);
                        final String resultStatus = jobj.getString("resultStatus");
                        final String reportStatus = jobj.getString("reportStatus");
                        if (resultStatus.equals("true")) {
                            request_Status1.setText("Following");
                            request_Status1.setEnabled(true);
                            request_Status1.setClickable(true);
                            request_Status1.setTextColor(Color.parseColor("#CACFD2"));
                            request_Status1.setBackgroundResource(R.drawable.mybgm);


                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request_Status1.setVisibility(View.VISIBLE);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    req_progressbar.setVisibility(View.GONE);
                    request_Status1.setVisibility(View.VISIBLE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<>();

                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", ore);

                    Log.e("mm", map.toString());
                    return map;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            request.setShouldCache(false);
        } else {
            req_progressbar.setVisibility(View.GONE);
            request_Status1.setVisibility(View.VISIBLE);
            Utils.showDialog(context);
        }
    }

    /**
     * Withdraws a pending follow request. On success the label returns to "Follow". As in the
     * other follow calls, the spinner that onClick showed is hidden and the label is shown again,
     * whether the reply is an error, an unreadable body or there is no network.
     */
    private void cancelRequest(final String mobileNumbers, final ProgressBar req_progressbar, final TextView request_Status) {
        if (Utils.isNetConnected(context)) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/sampleapp/webservice/follow/cancelrequest.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    req_progressbar.setVisibility(View.GONE);
                    Log.d("cancelreq", response);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        final String resultStatus = jobj.getString("resultStatus");
                        final String reportStatus = jobj.getString("reportStatus");
                        if (resultStatus.equals("true")) {
                            request_Status.setText("Follow");
                            request_Status.setEnabled(true);
                            request_Status.setClickable(true);
                            request_Status.setTextColor(context.getResources().getColor(R.color.white));
                            request_Status.setBackgroundResource(R.drawable.mydash_bg);

                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            builder.setMessage(reportStatus);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                        }
                                    });

                            android.app.AlertDialog alert1 = builder.create();
                            alert1.show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request_Status.setVisibility(View.VISIBLE);


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    req_progressbar.setVisibility(View.GONE);
                    request_Status.setVisibility(View.VISIBLE);


                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("follower", PrefController.loadPreferences("mobileNumber", "cykul", context));
                    map.put("following", mobileNumbers);

                    Log.e("mm", map.toString());

                    return map;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(request);
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
            request.setShouldCache(false);
        } else {
            req_progressbar.setVisibility(View.GONE);
            request_Status.setVisibility(View.VISIBLE);

            Utils.showDialog(context);
        }
    }

    /**
     * Handles the result from Juryquestions. The returned "id" is matched against videoID without
     * case, and only the first match has voted set to 1. The adapter is notified even when no
     * video matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("id")) {
                        String id = data.getStringExtra("id");
                        for (int i = 0; i < list.size(); i++) {
                            if (id.equalsIgnoreCase(list.get(i).getVideoID())) {
                                list.get(i).setVoted((1));
                                break;
                            }
                        }
                        danceAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    /**
     * Builds the modal loading dialog with a transparent background and the custom progressdialog
     * layout. show() runs before setContentView, inside a try, so a BadTokenException from a
     * window that cannot yet show dialogs is swallowed, and the dialog object is still returned
     * for getData to show and dismiss.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }


}
