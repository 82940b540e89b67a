/*
 * Lets the signed-in user pick a rider from an autocomplete list and shows that rider's dance
 * videos, loaded page by page from a server. onCreate reads the user's riderID and the stored
 * event, department and event name, then getRiderList fills the search suggestions. Picking a
 * suggestion sets searchID, clears the shared list, resets pageNo and calls getData, which appends
 * parsed DanceModel entries and notifies DanceAdapter. Scrolling to the bottom requests the next
 * page, and a "com.cykul.DanceFeed" broadcast reloads from page one. Taps reported back by the
 * adapters open the player, detail or jury screens, and a jury result marks the matching video as
 * voted.
 */
package life.cykul.com.lifeCykul.dance;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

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
import life.cykul.com.lifeCykul.leaderboard.RiderAdapternew;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for both adapters: DanceAdapter.DanceInterface delivers video and
 * jury taps, and RiderAdapternew.Searchinterface reports how many suggestions matched the typed
 * text.
 */
public class SearchDancePage extends AppCompatActivity implements DanceAdapter.DanceInterface, RiderAdapternew.Searchinterface {
    ProgressDialog progressDialog;
    RiderAdapternew adapter;
    Context context;
    AutoCompleteTextView txtSearch;
    /**
     * Set from the tapped autocomplete suggestion; its rider id becomes searchID.
     */
    private RiderModel selectedPerson;
    /**
     * Rider suggestions for the search field, cleared and rebuilt on each successful getRiderList
     * response.
     */
    List<RiderModel> mList = new ArrayList<>();
    Toolbar toolbar;
    BroadcastReceiver receiver;
    /**
     * Feed entries passed to DanceAdapter; getData appends to it, while a new search, a broadcast
     * reload or a jury result changes it in place before the adapter is notified.
     */
    List<DanceModel> list = new ArrayList<>();
    public RecyclerView recycle;
    DanceAdapter danceAdapter;
    MyCustomLayoutManager layoutManager;
    /**
     * riderEnable is overwritten by every feed response and copied onto each model of that page.
     */
    String eventID, departmentID, riderID, name, riderEnable = "",eventname;
    RelativeLayout rl_loading;
    LinearLayout ll_nodata;
    TextView tv_nodata, tv_title, tv_search_noresult, tv_search_tofind;
    NestedScrollView nestedscrollview;
    private int visibleItemCount;
    private int pastVisiblesItems;
    private int totalItemCount;
    /**
     * Starts at 1, is incremented by the scroll listener before each extra page, and is reset to 1
     * on a new search or a broadcast reload.
     */
    private int pageNo = 1;
    /**
     * True from the start of getData until its response or error arrives, so the scroll listener
     * cannot issue overlapping page requests.
     */
    private boolean isLoading = false;
    /**
     * Empty until a rider is picked; scroll paging is skipped while it is empty, but the broadcast
     * receiver uses it as is.
     */
    String searchID = "";
    /**
     * Matches the jury screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dance_page);
        context = this;

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The search field lives inside the toolbar layout, so it is looked up through the
        // toolbar.
        txtSearch = toolbar.findViewById(R.id.autoCompleteTextView);


        // The ids read here are needed by getRiderList's request parameters and by the
        // DanceAdapter built below.
        riderID = PrefController.loadPreferences("riderID", "", context);

        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);

        eventID = preferences.getString("eventID", "");
        departmentID = preferences.getString("departmentID", "");
        eventname= preferences.getString("eventName", "");
        // Its response callback touches only txtSearch, which is already bound above, so the
        // remaining views can be found afterwards.
        getRiderList();

        tv_search_noresult = findViewById(R.id.tv_search_noresult);
        tv_search_tofind = findViewById(R.id.tv_search_tofind);
        tv_nodata = findViewById(R.id.tv_nodata);
        ll_nodata = findViewById(R.id.ll_nodata);
        nestedscrollview = findViewById(R.id.nestedscrollview);
        // Nested scrolling is turned off, and paging is driven by this scroll view's listener
        // rather than by the RecyclerView.
        nestedscrollview.setNestedScrollingEnabled(false);
        rl_loading = findViewById(R.id.rl_loading);
        recycle = findViewById(R.id.recycle);
        layoutManager = new MyCustomLayoutManager(context);
        recycle.setLayoutManager(layoutManager);
        danceAdapter = new DanceAdapter(context, list, this, eventID, departmentID, riderID);
        recycle.setAdapter(danceAdapter);


        // Load the next page once the user scrolls down to the bottom
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child holds the content; the bottom is reached when scrollY is at least
                // its height minus the viewport height, e.g. content 3000 and viewport 1200
                // trigger at scrollY 1800 or more. The scrollY > oldScrollY check limits loading
                // to downward scrolls.
                View view = (View) v.getChildAt(v.getChildCount() - 1);

                if ((view != null) && (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())) && (scrollY > oldScrollY) && !isLoading && !searchID.isEmpty()) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When called on the UI thread the runnable runs at once, so getData
                            // sets isLoading before the next scroll event can pass the guard.
                            pageNo = pageNo + 1;
                            getData(pageNo, searchID);

                        }
                    });

                }
            }
        });
        // Any "com.cykul.DanceFeed" broadcast drops the loaded entries and fetches page one again
        // for the current searchID.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                list.clear();
                pageNo = 1;
                getData(pageNo, searchID);
            }
        };
        // Registered for the activity's lifetime; onDestroy unregisters it.
        registerReceiver(receiver, new IntentFilter("com.cykul.DanceFeed"));
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions are RiderModel items supplied by the rider adapter.
                selectedPerson = (RiderModel) parent.getItemAtPosition(position);
                Log.d("mtridername",selectedPerson.getName());
                searchID = selectedPerson.getRiderID().trim();
                // Clearing and resetting to page one keeps the previous rider's videos from mixing
                // with the new results.
                list.clear();
                pageNo = 1;
                getData(pageNo, searchID);
                tv_search_tofind.setVisibility(View.GONE);
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the soft keyboard from whichever view currently has focus once a rider has
                // been chosen.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
    }

    /**
     * Runs only when Utils.isNetConnected reports a connection; otherwise no dialog appears and
     * the suggestions stay unchanged. It posts challengeID and rider_id. When reportStatus equals
     * "true" in any case, it rebuilds mList from resultStatus.allRiders, trimming each name and
     * rider_id, and attaches a new RiderAdapternew to the search field. Any other status leaves
     * the list and adapter as they were, and JSON errors are only printed. The progress dialog is
     * dismissed on both the success and error paths.
     */
    private void getRiderList() {
        if (Utils.isNetConnected(SearchDancePage.this)) {
            progressDialog = createProgressDialog(SearchDancePage.this);
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/webservice/Vfinal/leaderboardAllRidersList.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("reportStatus").trim().equalsIgnoreCase("true")) {
                            // Cleared before refilling so repeated calls do not duplicate riders.
                            mList.clear();
                            JSONArray array = object.getJSONObject("resultStatus").getJSONArray("allRiders");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                RiderModel riderModel = new RiderModel(object1.getString("name").trim(), object1.getString("rider_id").trim());
                                mList.add(riderModel);
                            }
                            // The activity is passed as the Searchinterface so the adapter can
                            // report match counts through searchresult.
                            adapter = new RiderAdapternew(context, R.layout.activity_share_leaderboard, R.id.name,mList,SearchDancePage.this);
                            txtSearch.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                            Log.d("RiderSize", String.valueOf(mList.size()));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("challengeID", eventID);
                    params.put("rider_id", riderID);
                    Log.e("RiderParams===", params.toString());
                    return params;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley response caching is turned off for this request.
            stringRequest.setShouldCache(false);
        }
    }


    /**
     * Builds a non-cancelable dialog with a transparent window and the app's progressdialog
     * layout. It is shown before setContentView so the custom layout replaces the default
     * ProgressDialog content created on first show. A BadTokenException, thrown when the window
     * cannot be attached, is swallowed and the dialog is still configured and returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // A transparent window background leaves only the custom layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);

        return dialog;
    }

    /**
     * A type of "Play" (any case) records a view and opens VideoPlayer with the video URL. Any
     * other type opens DanceActivityDetail, passing the model's fields plus the event name read in
     * onCreate as extras.
     */
    @Override
    public void videoclick(DanceModel model, String type) {
        if (type.equalsIgnoreCase("Play")) {
            // Arguments map to submitData's category ("views"), videoID and an empty title.
            new SendViewdataAync().execute("views", model.getVideoID(), "");
            Intent intent = new Intent(context, VideoPlayer.class);
            intent.putExtra("videourl", model.getVideo_url());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, DanceActivityDetail.class);
            intent.putExtra("name", model.getName());
            intent.putExtra("date", model.getDate());
            intent.putExtra("description", model.getVideotitle());
            intent.putExtra("eventName", eventname);
            intent.putExtra("videourl", model.getVideo_url());
            intent.putExtra("duration", model.getDuration());
            intent.putExtra("riderID", model.getRiderID());
            intent.putExtra("likecount", model.getLikesCount());
            intent.putExtra("id", model.getVideoID());
            intent.putExtra("count", model.getJurycount());
            intent.putExtra("viewcount", model.getDanceView());
            intent.putExtra("image_url", model.getCoverPhotoURL());
            startActivity(intent);

        }

    }

    /**
     * Opens Juryquestions for a result under REQUEST_CODE, passing the video id under the
     * "imageID" key with type "dance"; the reply is handled in onActivityResult.
     */
    @Override
    public void juryclick(String videoID) {
        Intent i = new Intent(context, Juryquestions.class);
        i.putExtra("eventID", eventID);
        i.putExtra("departmentID", departmentID);
        i.putExtra("imageID", videoID);
        i.putExtra("orinalImage", "");
        i.putExtra("type", "dance");
        startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * Posts eventID, departmentID, riderID, the page, key "search" and the search id. resultStatus
     * and riderEnable are read first, and if either is missing a JSONException is printed and no
     * entries are added. A "true" status with a non-empty resultData array appends one DanceModel
     * per item. An empty array shows the no-data view only when nothing is loaded yet. Any other
     * status always shows the no-data view.
     */
    public void getData(final int pageNumber, final String searchid) {

        // Set before the request is queued so the scroll guard blocks further pages until this one
        // finishes.
        isLoading = true;
        rl_loading.setVisibility(View.VISIBLE);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/videoFeed/videosFeed.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("dancefeed_response", response);
                            JSONObject object = new JSONObject(response);
                            String resultStatus = object.getString("resultStatus").trim();
                            riderEnable = object.getString("riderEnable").trim();
                            // Any parsed response hides the "no results" label.
                            tv_search_noresult.setVisibility(View.GONE);
                            if (resultStatus.equalsIgnoreCase("true")) {
                                JSONArray lists = object.getJSONArray("resultData");
                                if (lists.length() > 0) {
                                    ll_nodata.setVisibility(View.GONE);
                                    for (int i = 0; i < lists.length(); i++) {
                                        JSONObject listsobj = lists.getJSONObject(i);
                                        DanceModel model = new DanceModel();
                                        model.setVideoID(listsobj.getString("videoID").trim());
                                        model.setVideo_url(listsobj.getString("videoURL").trim());
                                        String rider = listsobj.getString("riderID").trim();
                                        model.setRiderID(rider);
                                        model.setRiderEnable(riderEnable);
                                        // Marks the signed-in rider's own videos using a
                                        // case-insensitive id comparison.
                                        if (rider.equalsIgnoreCase(riderID)) {
                                            model.setSame(true);
                                        } else {
                                            model.setSame(false);
                                        }
                                        model.setName(listsobj.getString("fullName").trim());
                                        model.setMobileNumber(listsobj.getString("mobileNumber").trim());
                                        model.setProfilePic(listsobj.getString("profilePic").trim());
                                        model.setLikesCount(listsobj.getString("likesCount").trim());
                                        model.setLiked(listsobj.getString("liked").trim());
                                        model.setDate(listsobj.getString("date").trim());
                                        model.setVideotitle(listsobj.getString("videoTitle").trim());

                                        // A missing or null "jury" field counts as not voted (0);
                                        // otherwise the integer value is stored.
                                        if (listsobj.has("jury")) {
                                            if (!listsobj.isNull("jury")) {
                                                model.setVoted(listsobj.getInt("jury"));
                                            } else {
                                                model.setVoted(0);
                                            }
                                        } else {
                                            model.setVoted(0);
                                        }


                                        // JSONObject.isNull is also true for a missing key, so an
                                        // absent duration becomes "0". Emptiness is checked before
                                        // trimming, so "  " passes the check and is stored as ""
                                        // after trim.
                                        if (!listsobj.isNull("duration")) {
                                            if (listsobj.getString("duration").isEmpty()) {
                                                model.setDuration("0");
                                            } else {
                                                model.setDuration(listsobj.getString("duration").trim());
                                            }
                                        } else {
                                            model.setDuration("0");
                                        }
                                        // Absent or null counts default to "0", and the cover
                                        // photo and share URL below default to "", so optional
                                        // fields never throw.
                                        if (!listsobj.isNull("commentCount")) {
                                            model.setCommentcount(listsobj.getString("commentCount").trim());
                                        } else {
                                            model.setCommentcount("0");
                                        }
                                        if (!listsobj.isNull("juryPoints")) {
                                            model.setJurycount(listsobj.getString("juryPoints").trim());
                                        } else {
                                            model.setJurycount("0");
                                        }
                                        if (!listsobj.isNull("views")) {
                                            model.setDanceView(listsobj.getString("views").trim());
                                        } else {
                                            model.setDanceView("0");
                                        }
                                        if (!listsobj.isNull("coverPhotoURL")) {
                                            model.setCoverPhotoURL(listsobj.getString("coverPhotoURL").trim());
                                        } else {
                                            model.setCoverPhotoURL("");
                                        }
                                        model.setShareURL(listsobj.isNull("shareURL") ? "" : listsobj.getString("shareURL").trim());
                                        list.add(model);

                                    }
                                    // Notified once after the whole page is added rather than for
                                    // each item.
                                    danceAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty later page keeps the entries already shown; the
                                    // no-data message appears only when the list is still empty.
                                    if (list.size() == 0) {
                                        ll_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText(object.getString("resultData").trim());
                                    }
                                }

                            } else {
                                ll_nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block so the loader is hidden and paging unlocked
                        // even when parsing fails.
                        rl_loading.setVisibility(View.GONE);
                        isLoading = false;

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network error the loader is hidden and the guard is cleared, so a
                        // later scroll can request again.
                        rl_loading.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                params.put("riderID", riderID);
                // Volley form parameters are strings, so the page number is converted.
                params.put("page", String.valueOf(pageNumber));
                params.put("key", "search");
                params.put("searchID", searchid);
                Log.e("map", "" + params);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Posts a settings action for a video, with type sent as category and message as videoTitle.
     * The response is logged and parsed, but nothing is shown to the user, and network errors are
     * ignored.
     */
    public void submitData(final String type, final String videoID, final String message) {

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/videoFeed/settings.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {

                            JSONObject object = new JSONObject(response);
                            object.getString("response");
                            object.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                params.put("riderID", riderID);
                params.put("videoID", videoID);
                params.put("category", type);
                params.put("videoTitle", message);
                Log.e("map", "" + params);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(jsonObjectRequest);

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Balances the registerReceiver call made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Expects exactly three strings: category, video id and title, in that order. Fewer arguments
     * make doInBackground throw ArrayIndexOutOfBoundsException. Its work is only queuing the
     * request through submitData.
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
        protected String doInBackground(String... params) {

            submitData(params[0], params[1], params[2]);
            return null;
        }

    }

    /**
     * When the jury screen returns RESULT_OK with an "id" extra, the first video with that id
     * (compared case-insensitively) is marked voted and the search stops there. The adapter is
     * refreshed even when no entry matched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && data.hasExtra("id")) {
            String id = data.getStringExtra("id");

            for (int i = 0; i < list.size(); i++) {
                if (id.equalsIgnoreCase(list.get(i).getVideoID())) {
                    list.get(i).setVoted(1);
                    break;
                }
            }

            danceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the number of suggestions matching the typed text. A positive count hides the
     * label; zero shows "No results found for" followed by the trimmed text. Both branches go
     * through runOnUiThread so the views are changed on the UI thread, whichever thread makes the
     * call.
     */
    @Override
    public void searchresult(final int searchCount) {
        if (searchCount > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_search_noresult.setVisibility(View.GONE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                tv_search_noresult.setText("No results found for "+txtSearch.getText().toString().trim());
                    tv_search_noresult.setVisibility(View.VISIBLE);
                }
            });
        }
        Log.d("searchresult", "abc " + searchCount);
    }
}
