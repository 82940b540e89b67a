/*
 * Shows the jury view of an event's photos as two horizontal lists fed from one paged feed: a
 * full-size image list (rv_images) and a thumbnail strip (rv_home). The event and department come
 * from the "MyPref" preferences. fetchDetails POSTs them together with the rider ID and a page
 * number, parses resultData into DataList items and appends each page to both adapters in the same
 * order. A pagination listener on the image list asks for later pages, and it works with
 * fetchDetails through the shared currentPage, isLoading and isLastPage fields. Tapping a
 * thumbnail scrolls the image list to the same index.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.MyActivityDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuryViewer extends AppCompatActivity implements Thubnail_Adapter.Thubnail {


    Context context;

    /**
     * Number of the first page requested; fetchDetails also compares currentPage against it to
     * tell the first reply from later ones.
     */
    public static final int PAGE_START = 1;
    RecyclerView rv_images,rv_home;
    ProgressDialog progressDialog;

    RelativeLayout relativeLayout,rl_progress_center;
    LinearLayout image_count,ll_nodata,l2_nodata;
    TextView tv_nodata,title;

    String user_id,rider_id;
    ArrayList<LikedNameModel> arrayList;
    Button btn_record;
    boolean check;
    MyActivityDatabaseHelper mydb;
    int totalItems, scrollOutItems, visibleItemCount, pastVisiblesItems, totalItemCount, currentItems;
    List<MyRideModel> data;
    Gson gson;

    String eventID = "", activity = "All", departmentID="", name = "", type;
    List<ActivityModel> actList;
    RecyclerView recyclerView;

    private JuryViewer_Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Boolean isScrolling = false;
    int ipos = 2;
    LinearLayoutManager layoutManager;

    /**
     * pageNo is used only for the first request, while currentPage is the page the pagination
     * listener last asked for and the one that responses are judged against.
     */
    private int pageNo = PAGE_START;
    private int currentPage = PAGE_START;
    /**
     * Once true, the scroll listener stops requesting pages; it is set by a short page or a
     * non-true result.
     */
    private boolean isLastPage = false;
    private int totalPage = 50;
   /**
    * Set when a page is requested. It is cleared only by a full page or a non-true result, so a
    * short page or a network error leaves it set.
    */
   private boolean isLoading = false;
    int itemCount = 0;
    Thubnail_Adapter thubnailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_jury);
        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor takes effect only with system bar backgrounds drawn and
            // translucent status cleared, which the two flag calls above arrange.
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        rider_id = PrefController.loadPreferences("riderID", "", context);
        // Both IDs come from the same preference and start out equal.
        user_id = rider_id;

        relativeLayout = findViewById(R.id.relativeLayout);
        rl_progress_center = findViewById(R.id.rl_progress_center);

        rv_images =  findViewById(R.id.rv_images);

        rv_home= findViewById(R.id.rv_home);
        image_count=findViewById(R.id.image_count);

        tv_nodata = findViewById(R.id.tv_nodata);
        ll_nodata = findViewById(R.id.ll_nodata);

        title = findViewById(R.id.title);

        rv_images.setHasFixedSize(true);
        rv_home.setHasFixedSize(true);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // eventID is null when nothing is saved, while departmentID falls back to an empty string.
        eventID = sharedPreferences.getString("eventID", null);
        departmentID = sharedPreferences.getString("departmentID", "");

        title.setText(sharedPreferences.getString("name", "Fotolity"));
        Log.e("eventIDnew",eventID+name);


        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_images.setLayoutManager(mLayoutManager);
        rv_images.getRecycledViewPool().clear();
        // Starts empty; fetchDetails appends each page with addAll and manages a loading footer at
        // the end.
        mAdapter = new JuryViewer_Adapter(new ArrayList<DataList>(),context,eventID,rider_id,"",departmentID);
        rv_images.setNestedScrollingEnabled(false);
        rv_images.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();



        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_home.setLayoutManager(layoutManager);
        rv_home.getRecycledViewPool().clear();

        // This activity is passed as the Thubnail callback, so thumbnail taps arrive in
        // thubnailclick.
        thubnailAdapter = new Thubnail_Adapter(context,new ArrayList<DataList>(),this,"");
        rv_home.setNestedScrollingEnabled(false);
        rv_home.setAdapter(thubnailAdapter);
        thubnailAdapter.notifyDataSetChanged();

// Adding scroll listener to get call when reached last position
        rv_images.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            // Sets isLoading before sending the request so the listener does not fire again for
            // the same scroll; page 1 is followed by a request for page 2, and so on.
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                // Call api service to fetch data
                fetchDetails(String.valueOf(currentPage), "second");
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Loads page 1 when the screen is created; later pages come only through the scroll
        // listener.
        fetchDetails(String.valueOf(pageNo), "first");

    }




    public void fetchDetails(final String position,final String page_type) {
        if (Utils.isNetConnected(context)) {

                // A new request queue is created on each call.
                RequestQueue queue = Volley.newRequestQueue(context);
                StringRequest DoneSendingMyActivity = new StringRequest(Request.Method.POST, "http://203.0.113.47/app/lifeCykul/imageFeeds/imageFeedsPNV2.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Log.e("responsem", response);

                                    // Every reply that gets this far hides the no-data view first,
                                    // and the branches below may show it again.
                                    ll_nodata.setVisibility(View.GONE);
                                    ArrayList<DataList> lazylist_final = new ArrayList<DataList>();
                                    JSONObject jsonObject = new JSONObject(response);
                                    String resultStatus = jsonObject.getString("resultStatus");
                                    String juryEnable = jsonObject.getString("juryEnable");
                                    String riderEnable = jsonObject.getString("riderEnable");
                                    String voteEnable = jsonObject.getString("voteEnable");
                                    String HighResEnable = jsonObject.getString("HighResEnable");
                                    int enableImageUploadButton=jsonObject.getInt("enableImageUploadButton");
                                    int enableLimitBasedUploadButton=jsonObject.getInt("enableLimitBasedUploadButton");
                                    int limit=jsonObject.getInt("limit");
                                    // PAGE_SIZE is a static field on the listener class, so the
                                    // server's limit becomes the page size for every instance of
                                    // that listener. A missing key in this block throws, which
                                    // skips the rest of the handler and leaves the centre spinner
                                    // visible.
                                    PaginationScrollListener.PAGE_SIZE = limit;

                                    if (resultStatus.equalsIgnoreCase("true")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                                        image_count.setVisibility(View.VISIBLE);
                                        rv_home.setVisibility(View.VISIBLE);
                                        rv_images.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = (JSONObject) jsonArray.get(i);
                                            String imageID = obj.getString("imageID");
                                            String url = obj.getString("imageURL");
                                            String originalImage = obj.getString("originalImage");
                                            // likesCount is sent as a string and parsed here,
                                            // while liked is read directly as an int.
                                            int likes = Integer.parseInt(obj.getString("likesCount"));
                                            String profileURL = obj.getString("profilePic");
                                            String mName = obj.getString("fullName");
                                            int like = obj.getInt("liked");
                                            String customerID = obj.getString("riderID");

                                            String uploadMsg = obj.getString("uploadMsg");
                                            String date = obj.getString("date");
                                            String mobile = obj.getString("mobileNumber");

                                            String voted =  obj.getString("voted");
                                            String photoTitle="";
                                            // A JSON null title is stored as an empty string.
                                            if(obj.isNull("imageTitle")){
                                                photoTitle="";
                                            }else photoTitle = obj.getString("imageTitle");
                                            // This preference is written once per item, so the
                                            // last item on each page leaves its message behind.
                                            PrefController.savePrefs("uploadMsg", uploadMsg, context);
                                            DataList lazylist = new DataList();
                                            lazylist.setUrl(url);
                                            lazylist.setProfileURL(profileURL);
                                            lazylist.setName(mName);
                                            lazylist.setLikes(likes);
                                            lazylist.setLiked(like);
                                            lazylist.setImageID(imageID);
                                            lazylist.setCustomerID(customerID);
                                            lazylist.setDate(date);
                                            // The event-wide flags from the top level of the reply
                                            // are copied onto every item.
                                            lazylist.setJuryEnable(juryEnable);
                                            lazylist.setRiderEnable(riderEnable);
                                            lazylist.setMobile(mobile);
                                            lazylist.setVoteEnable(voteEnable);
                                            lazylist.setOriginalImage(originalImage);
                                            lazylist.setImageTitle(photoTitle);
                                            lazylist.setVoted(voted);
                                            lazylist_final.add(lazylist);

                                        }
                                        Log.d("listsize",lazylist_final.size()+lazylist_final.toString()+"");

                                        // Only removeLoading depends on this check. Every page's
                                        // items are added to both adapters, and then a loading
                                        // footer is appended to the image adapter alone. Because
                                        // both adapters get the same items in the same order, data
                                        // positions line up, which thubnailclick relies on.
                                        if (currentPage != PAGE_START)
                                            mAdapter.removeLoading();
                                            mAdapter.addAll(lazylist_final);
                                            thubnailAdapter.addAll(lazylist_final);
                                            mAdapter.addLoading();


                                            Log.d("imagessize",lazylist_final.size() + "");
                                            // A page shorter than limit ends paging: with a limit
                                            // of 10, 7 items set isLastPage and drop the footer,
                                            // while 10 items clear isLoading so the next page can
                                            // be requested.
                                            if (lazylist_final.size() < limit)

                                                 {

                                                     isLastPage = true;
                                                     mAdapter.removeLoading();
                                            }
                                             else
                                                isLoading = false;



                                    } else {
                                        // Only an empty first page means no photos; a later one only ends the list.
                                        if (currentPage == PAGE_START) {
                                            image_count.setVisibility(View.GONE);
                                            rv_home.setVisibility(View.GONE);
                                            rv_images.setVisibility(View.GONE);
                                            ll_nodata.setVisibility(View.VISIBLE);
                                            // On a non-true result, resultData holds a message
                                            // string rather than an array, and that message is
                                            // shown as the no-data text.
                                            String resultData = jsonObject.getString("resultData");
                                            tv_nodata.setText(resultData);
                                        } else
                                            mAdapter.removeLoading();
                                        // Any non-true result also stops further paging.
                                        isLastPage = true;
                                        isLoading = false;
                                    }

                                    // The centre spinner is hidden only after parsing succeeds; an
                                    // exception above skips this line.
                                    rl_progress_center.setVisibility(View.GONE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", "" + error);
                        // On a failed request for any page, all lists are hidden, including images
                        // already loaded, and a retry message is shown.
                        ll_nodata.setVisibility(View.VISIBLE);
                        image_count.setVisibility(View.GONE);
                        rv_home.setVisibility(View.GONE);
                        rv_images.setVisibility(View.GONE);
                        tv_nodata.setText("Please try again...");
                        rl_progress_center.setVisibility(View.GONE);
                    }
                }

                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> map = new HashMap<>();
                        map.put("eventID", eventID);
                        map.put("departmentID", departmentID);
                        // The rider ID is read from preferences again when the request is built,
                        // not taken from the rider_id field.
                        map.put("riderID", PrefController.loadPreferences("riderID", "", context));
                        map.put("page", position + "");
                        Log.e("map", "" + map);


                        return map;

                    }
                };
                queue.add(DoneSendingMyActivity);
                DoneSendingMyActivity.setRetryPolicy(
                        new DefaultRetryPolicy(
                                0,
                                -1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // When offline, the lists are hidden and the no-internet string is shown instead of
            // sending a request.
            ll_nodata.setVisibility(View.VISIBLE);
            image_count.setVisibility(View.GONE);
            rv_home.setVisibility(View.GONE);
            rv_images.setVisibility(View.GONE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closes the activity before delegating to the default up-navigation handling.
        finish();
        return super.onSupportNavigateUp();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void thubnailclick(DataList dataList, int pos) {
        // The thumbnail index can be used directly because both adapters hold the same items at
        // the same positions.
        rv_images.scrollToPosition(pos);
    }
}
