/*
 * Shows a paged feed of one rider's images, fetched from a remote endpoint and displayed through
 * FeedAdapter in a RecyclerView inside a NestedScrollView. onCreate reads the event from shared
 * preferences, the current user's riderID from PrefController, and the rider and department from
 * the launching intent, then loads page 1 through getData. getData posts the page request on a
 * Volley queue and appends parsed rows to the list the adapter shares. The loading and lastPage
 * flags it sets decide whether the scroll listener asks for further pages. Pull-to-refresh cancels
 * pending requests and restarts from page 1, and item taps open the image viewer or the likes
 * list.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.fotolity.blurview.BlurringView;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndividualImageScreen extends AppCompatActivity implements FeedAdapter.FeedInterface, FeedAdapter.LikeInterface{

    RelativeLayout rl_loading;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared by reference with the adapter; getData appends to it and refresh clears
     * it, each followed by notifyDataSetChanged.
     */
    List<DataList> lists;
    /**
     * Static and public, so code holding no reference to this activity can reach the adapter; each
     * onCreate replaces it with a new instance.
     */
    public static FeedAdapter adapter;
    private String alertMessage;
    private static int firstVisibleInListview;
    TextView title;
    Intent intent;
    Context context;
    /**
     * True while a page request is in flight, and the scroll listener will not start another page
     * while it is set. It starts true, and getData sets it again before any response arrives.
     */
    private boolean loading = true;
    /**
     * Set once the server returns an empty page or a non-true status; only pull-to-refresh clears
     * it again.
     */
    private boolean lastPage = false;
    private RequestQueue requestQueue;
    /**
     * One-based page number sent as the "page" parameter; the scroll listener increments it and
     * refresh resets it to 1.
     */
    private int pageNo = 1;
    int userRank = 0;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    public RecyclerView list_feed;
    private BlurringView mBlurringView;
    LinearLayoutManager linearLayoutManager;
    NestedScrollView nestedscrollview;
    MyCustomLayoutManager layoutManager;
    /**
     * eventID comes from shared preferences and riderID is the current user's stored ID, while
     * customerRiderID and departmentID arrive as intent extras; getParams sends all four.
     */
    String eventID,riderID,customerRiderID,departmentID;
    ImageView img_fab;
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolity_home_screen);

        // Colouring the status bar needs API 21, so older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }
        context=this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title =(TextView)findViewById(R.id.title);
        title.setText("Lists");

        list_feed=(RecyclerView) findViewById(R.id.list_feed);
        linearLayoutManager=new LinearLayoutManager(this);
        nestedscrollview=(NestedScrollView)findViewById(R.id.nestedscrollview);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        nestedscrollview.setNestedScrollingEnabled(false);
        layoutManager = new MyCustomLayoutManager(this);
        rl_loading=(RelativeLayout)findViewById(R.id.rl_loading);

        list_feed.setLayoutManager(linearLayoutManager);
        list_feed.setNestedScrollingEnabled(false);
        list_feed.setHasFixedSize(true);
        list_feed.setItemViewCacheSize(20);
        list_feed.setDrawingCacheEnabled(true);
        list_feed.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // getString returns null when nothing is stored under "eventID", and that null is then
        // passed to the adapter and to the request parameters.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = pref.getString("eventID", null);
        riderID= PrefController.loadPreferences("riderID","",context);
        Intent intent=getIntent();
        customerRiderID=intent.getStringExtra("riderID");
        departmentID=intent.getStringExtra("departmentID");
        Log.e("eventIDnew",""+eventID);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);

        lists = new ArrayList<>();
        // This activity is passed as both the feed callback and the like callback, and the string
        // argument is fixed to "Individual" for this screen.
        adapter=new FeedAdapter(context, lists, this, this, eventID, riderID,"Individual",departmentID);
        list_feed.setAdapter(adapter);
        // Replaces the LinearLayoutManager set above. The scroll listener reads its item counts
        // from this layoutManager, so the two must remain the same instance.
        list_feed.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        list_feed.setNestedScrollingEnabled(false);
        // First page load; further pages are requested only by the scroll listener below.
        getData(pageNo);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getData makes rl_loading visible again straight away, so hiding it here only
                // clears a spinner left from an earlier load.
                rl_loading.setVisibility(View.GONE);
                // Cancelling by this activity's tag drops responses for older pages, so they
                // cannot append rows after the list is cleared.
                if (requestQueue != null) {
                    requestQueue.cancelAll(IndividualImageScreen.this);
                }
                lists.clear();
                adapter.notifyDataSetChanged();
                lastPage = false;
                pageNo=1;
                getData(pageNo);
                // The swipe indicator stops at once; progress for the new request is shown by
                // rl_loading instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Load the next page once the scroll view reaches its bottom while scrolling down
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content; an empty NestedScrollView has none, and
                // the check is then skipped.
                if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null) {
                    // Example: content 3000 px tall in a 1000 px viewport triggers once scrollY
                    // reaches 2000 while moving down; scrolling up never triggers.
                    if (scrollY >= (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY > oldScrollY) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // loading prevents overlapping requests and lastPage stops paging
                                // past the end. Both are read when the posted Runnable runs, not
                                // when the scroll event arrived.
                                if (loading || lastPage) {
                                    return;
                                }
                                pageNo++;
                                getData(pageNo);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Requests one page and appends its rows to lists. It sets loading before queueing, so scroll
     * events that arrive meanwhile cannot request another page. The success path and the error
     * path both clear loading and hide rl_loading.
     */
    public void getData(final int pageNumber) {
        rl_loading.setVisibility(View.VISIBLE);
        loading = true;
        Context mContext = IndividualImageScreen.this;
        // The queue is created on first use and reused for every later page; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mContext);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.47/app/lifeCykul/imageFeeds/imageFeedsByRider.php",
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        Log.d("indifotorespo",response);
                        try {
                            JSONObject Jobject = new JSONObject(response);

                            // The status is compared case-insensitively with "true", and any other
                            // value goes to the else branch.
                            if (Jobject.getString("resultStatus").equalsIgnoreCase("true")) {
                                JSONArray resultData = Jobject.getJSONArray("resultData");
                                // An empty array ends paging, yet the no-data view is still hidden
                                // just below.
                                if (resultData.length() == 0) {
                                    lastPage = true;
                                }
                                ll_nodata.setVisibility(View.GONE);

                                for (int i = 0; i < resultData.length(); i++) {

                                    JSONObject jsonObject = (JSONObject) resultData.get(i);
                                    String imageID = jsonObject.getString("imageID");
                                    String url = jsonObject.getString("imageURL");
                                    // likesCount arrives as a string and is parsed. A non-numeric
                                    // value throws and is caught below, and rows added earlier in
                                    // the loop stay in the list.
                                    int likes = Integer.parseInt(jsonObject.getString("likesCount"));
                                    String profileURL = jsonObject.getString("profilePic");
                                    String name = jsonObject.getString("fullName");
                                    int liked = jsonObject.getInt("liked");
                                    String customerID=jsonObject.getString("riderID");
                                    String date=jsonObject.getString("date");

                                    DataList dataList = new DataList();
                                    dataList.setUrl(url);
                                    dataList.setProfileURL(profileURL);
                                    dataList.setName(name);
                                    dataList.setLikes(likes);
                                    dataList.setLiked(liked);
                                    dataList.setImageID(imageID);
                                    dataList.setCustomerID(customerID);
                                    dataList.setDate(date);

                                    // Fields this response does not carry get fixed "0" or empty
                                    // values instead of being left unset.
                                    dataList.setJuryEnable("0");
                                    dataList.setRiderEnable("0");
                                    dataList.setMobile("0");
                                    dataList.setVoteEnable("0");
                                    dataList.setOriginalImage("");
                                    dataList.setImageTitle("");
                                    dataList.setVoted("");
                                    lists.add(dataList);
                                }
                            } else {
                                // A non-true status also ends paging. The server's resultData text
                                // is shown only when nothing has been loaded yet, so a failing
                                // later page keeps the existing rows visible.
                                lastPage = true;
                                if (lists.size() <= 0) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    String result = Jobject.getString("resultData");
                                    tv_nodata.setText(result);
                                }
                            }
                        } catch (Exception e) {
                            // The code after this catch still runs, so the adapter is refreshed
                            // and loading is cleared even after a parse error.
                            e.printStackTrace();
                            rl_loading.setVisibility(View.GONE);
                        }
                        // Runs after success and after a caught exception alike, which lets the
                        // next bottom scroll request again.
                        adapter.notifyDataSetChanged();
                        rl_loading.setVisibility(View.GONE);
                        loading = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure resets only the spinner and the loading flag;
                        // lists and pageNo stay unchanged.
                        rl_loading.setVisibility(View.GONE);
                        loading = false;
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                // "riderID" carries the rider whose images are shown, taken from the intent, while
                // "userID" carries the current user's stored ID.
                params.put("riderID", customerRiderID);
                params.put("userID", riderID);
                // The page number is sent as a decimal string, for example "3".
                params.put("page", "" + pageNumber);
                Log.e("map",""+params);
                return params;
            }
        };

        // The tag links this request to the cancelAll(this) calls made on refresh and in
        // onDestroy.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled requests deliver no callbacks, so pending responses cannot touch this
        // destroyed activity's views. The queue's threads are stopped afterwards.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    @Override
    public void menuoptionclick(String url, String type) {

    }

    @Override
    public void feedClick(String name,String profileURL,String url,int likes)
    {
        Intent intent=new Intent(context,ImageViewer.class);
        intent.putExtra("name",name);
        intent.putExtra("profile",profileURL);
        intent.putExtra("feed",url);
        intent.putExtra("likes",likes);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void LikeClick(String imageID,final int likes)
    {
        String riderID = PrefController.loadPreferences("riderID", "", context);
        startActivity(new Intent(context, LikesViewActivity.class).putExtra("eventID",eventID).putExtra("riderID",riderID).putExtra("imageID",imageID));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
