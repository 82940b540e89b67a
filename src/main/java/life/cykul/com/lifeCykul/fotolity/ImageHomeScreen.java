/*
 * Shows a paged photo feed for the event and department saved in the "MyPref" preferences. Pages
 * are fetched by POST with Volley, and each parsed item is appended to a list shared with a
 * FeedAdapter. Pages load on create, on pull-to-refresh (which clears the list and restarts at
 * page 1) and when the outer NestedScrollView reaches its bottom, with isFetching and lastPage
 * gating the scroll loads. Each response also sets the upload button's visibility and the flags
 * passed to UploadImages, which opens only after storage and camera permissions are granted.
 * Adapter callbacks open the image viewer, the likes list or the report sheet.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.fotolity.blurview.BlurringView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageHomeScreen extends AppCompatActivity implements FeedAdapter.FeedInterface, FeedAdapter.LikeInterface {
    public RecyclerView list_feed;
    SwipeRefreshLayout swipeRefreshLayout;
    String eventID;
    String departmentID = "";
    /**
     * The same list instance is given to the adapter, so getData appends to it and then calls
     * notifyDataSetChanged instead of handing over new data.
     */
    List<DataList> lists;
    public static FeedAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private static int firstVisibleInListview;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private boolean loading = true;
    /**
     * The page requested next: it starts at 1, rises by one for each bottom-reached scroll and is
     * reset to 1 on refresh.
     */
    private int pageNo = 1;
    /**
     * True from the start of a request until its response or error is handled; while it is set,
     * scroll events do not request another page.
     */
    private boolean isFetching = false;
    /**
     * Set once a page comes back empty or the server reports a non-true status, which stops scroll
     * paging until a refresh clears it.
     */
    private boolean lastPage = false;
    Context context;
    NestedScrollView nestedscrollview;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    TextView title;
    MyCustomLayoutManager layoutManager;
    RelativeLayout rl_loading;
    String riderID;
    /**
     * Message from the latest response, shown in the one-time alert dialog.
     */
    private String alertMessage;
    private BlurringView mBlurringView;
    /**
     * This flag and the next hold the latest response's values and are forwarded to UploadImages;
     * they stay empty strings until the first response is parsed.
     */
    String HighResEnable = "";
    String ImageTitleEnable = "";
    ImageView img_fab;
    Intent intent;
    int userRank = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolity_home_screen);
        // Setting the status bar colour needs Lollipop or later, and the bar background must be
        // drawn with translucency cleared for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorGray));
        }
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        list_feed = findViewById(R.id.list_feed);
        linearLayoutManager = new LinearLayoutManager(this);
        firstVisibleInListview = linearLayoutManager.findFirstVisibleItemPosition();
        nestedscrollview = findViewById(R.id.nestedscrollview);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        title = findViewById(R.id.title);
        // The list sits inside a NestedScrollView, so nested scrolling is turned off here and on
        // the list; the outer view does the scrolling that drives paging.
        nestedscrollview.setNestedScrollingEnabled(false);
        layoutManager = new MyCustomLayoutManager(this);
        rl_loading = findViewById(R.id.rl_loading);
        list_feed.setLayoutManager(linearLayoutManager);
        list_feed.setNestedScrollingEnabled(false);
        String name = eventID + "photo";
        String message = PrefController.loadPreferences(name, null, this.context);
        mBlurringView = (BlurringView) findViewById(R.id.blurring_view);
        if (message == null || message.length() == 0 || message.equalsIgnoreCase("false")) {
            mBlurringView.setVisibility(View.GONE);
        } else {
            mBlurringView.setVisibility(View.GONE);
        }

        // A fixed size and a 20-item view cache reduce rebinding of image rows while the feed
        // scrolls.
        list_feed.setHasFixedSize(true);
        list_feed.setItemViewCacheSize(20);
        list_feed.setDrawingCacheEnabled(true);
        list_feed.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Event, department and toolbar title come from the "MyPref" store, and the title falls
        // back to "Fotolity" when no name is saved.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = sharedPreferences.getString("eventID", null);
        departmentID = sharedPreferences.getString("departmentID", "");
        title.setText(sharedPreferences.getString("name", "Fotolity"));
        riderID = PrefController.loadPreferences("riderID", "", context);
        Log.e("eventIDnew", "" + eventID);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        lists = new ArrayList<>();
        img_fab = findViewById(R.id.fab);
        img_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions();
            }
        });



        // The first request is queued before the adapter exists. Volley delivers the response
        // later, once onCreate has set the adapter below, so the response can notify it.
        getData(pageNo);

        // The activity serves as both the feed callback and the like callback. The adapter is kept
        // in a static field and reads from lists.
        adapter = new FeedAdapter(this, lists, this, this, eventID, riderID, "", departmentID);
        list_feed.setAdapter(adapter);
        // The custom layout manager replaces the linear one set earlier.
        list_feed.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        list_feed.setNestedScrollingEnabled(false);
        // Refresh resets paging to page 1 and clears lastPage so scroll paging resumes. The swipe
        // spinner stops at once, and rl_loading, shown again by getData, marks the request
        // instead.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        rl_loading.setVisibility(View.GONE);
                        lists.clear();
                        pageNo = 1;
                        lastPage = false;
                        getData(pageNo);
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content, and its measured height minus the viewport
                // height is the largest scrollY. Example: content 3000 px tall in a 1000 px
                // viewport reaches the bottom at scrollY 2000, so a downward move to 2000 or
                // beyond loads the next page.
                View view = (View) v.getChildAt(v.getChildCount() - 1);

                // load the next page once the bottom is reached while scrolling down
                if (view != null && !isFetching && !lastPage && scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // The scroll listener already runs on the UI thread, so the increment and
                    // request happen right away; isFetching, set inside getData, blocks further
                    // loads until this page returns.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = pageNo + 1;
                            getData(pageNo);
                        }
                    });
                }
            }
        });

    }

    /**
     * Asks for storage read, storage write and camera together through Dexter, and onSameThread
     * makes the results arrive on the calling thread.
     */
    public void checkPermissions() {
        // check multiple permission for once
        Dexter.withActivity(ImageHomeScreen.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // open the upload screen if all permission are granted
                    Intent intent = new Intent(ImageHomeScreen.this, UploadImages.class);
                    // The forwarded flags are whatever the last feed response set, or empty
                    // strings if no response has been parsed yet.
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("HighResEnable", HighResEnable);
                    intent.putExtra("ImageTitleEnable", ImageTitleEnable);
                    intent.putExtra("departmentID", departmentID);
                    startActivity(intent);
                }
                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {

                    // open Settings Dialog box if any permission is denied permanently
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No rationale is shown; the permission request simply continues to the system
                // prompt.
                token.continuePermissionRequest();
            }
        }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Offered when a permission is permanently denied, because it can then only be granted from
     * the app's system settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage(getResources().getString(R.string.permission_text));
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI points the settings screen at this app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing first closes this screen instead of relying on the default up navigation.
        finish();
        return super.onSupportNavigateUp();

    }


    /**
     * Sends one POST for pageNumber and appends the parsed items to lists. It shows rl_loading and
     * sets isFetching while the request runs, and both are cleared on success, on parse failure
     * and on network error. A new Volley queue is created on every call.
     */
    public void getData(final int pageNumber) {
        final String APIname = "https://203.0.113.10/app/imageFeeds/imageFeedsPNV2.php";
        rl_loading.setVisibility(View.VISIBLE);
        isFetching = true;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIname,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any missing key from here on throws JSONException, which skips the
                            // rest of the parse and jumps to the catch.
                            String result = jsonObject.getString("resultStatus");
                            String juryEnable = jsonObject.getString("juryEnable");
                            String riderEnable = jsonObject.getString("riderEnable");
                            String voteEnable = jsonObject.getString("voteEnable");
                            HighResEnable = jsonObject.getString("HighResEnable");
                            // The numeric flag is stored as text for the upload screen extra, so 1
                            // becomes "1".
                            ImageTitleEnable = String.valueOf(jsonObject.getInt("imageTitleEnable"));
                            int enableImageUploadButton = jsonObject.getInt("enableImageUploadButton");
                            int enableLimitBasedUploadButton = jsonObject.getInt("enableLimitBasedUploadButton");
                            jsonObject.getInt("limit");
                            // The upload button is visible only when both flags equal 1; any other
                            // pair, such as 1 and 0, hides it.
                            if (enableImageUploadButton == 1 && enableLimitBasedUploadButton == 1) {
                                img_fab.setVisibility(View.VISIBLE);
                            } else {
                                img_fab.setVisibility(View.GONE);
                            }
                            alertMessage = jsonObject.getString("alertMessage");
                            if (result.equalsIgnoreCase("true")) {
                                JSONArray resultData = jsonObject.getJSONArray("resultData");
                                // An empty page marks the end of the feed, so scrolling stops
                                // requesting further pages.
                                if (resultData.length() == 0) {
                                    lastPage = true;
                                }
                                ll_nodata.setVisibility(View.GONE);
                                for (int i = 0; i < resultData.length(); i++) {
                                    // Items are appended one at a time, so a parse failure partway
                                    // through keeps the items already added.
                                    JSONObject resultOBJ = (JSONObject) resultData.get(i);
                                    String imageIDStr = resultOBJ.getString("imageID");
                                    String imageURLStr = resultOBJ.getString("imageURL");
                                    String originalImageStr = resultOBJ.getString("originalImage");


                                    // likesCount arrives as a string, and a non-numeric value
                                    // throws NumberFormatException, which the catch below also
                                    // handles.
                                    int likesCount = Integer.parseInt(resultOBJ.getString("likesCount"));
                                    String profilePic = resultOBJ.getString("profilePic");
                                    String fulName = resultOBJ.getString("fullName");
                                    int liked = resultOBJ.getInt("liked");

                                    String riderIDStr = resultOBJ.getString("riderID");
                                    String uploadMsg = resultOBJ.getString("uploadMsg");
                                    String voteUploadDate = resultOBJ.getString("date");
                                    String voteUploadMobile = resultOBJ.getString("mobileNumber");
                                    String voteParameter = resultOBJ.getString("voted");
                                    // A JSON null title becomes an empty string instead of being
                                    // read through getString.
                                    String imageTitle = resultOBJ.isNull("imageTitle")
                                            ? ""
                                            : resultOBJ.getString("imageTitle");
                                    // This is saved once per item, so the stored uploadMsg ends up
                                    // holding the last item's value.
                                    PrefController.savePrefs("uploadMsg", uploadMsg, ImageHomeScreen.this.context);
                                    DataList dataList = new DataList();
                                    dataList.setUrl(imageURLStr);
                                    dataList.setProfileURL(profilePic);
                                    dataList.setName(fulName);
                                    dataList.setLikes(likesCount);
                                    dataList.setLiked(liked);
                                    dataList.setImageID(imageIDStr);
                                    dataList.setCustomerID(riderIDStr);
                                    dataList.setDate(voteUploadDate);
                                    dataList.setJuryEnable(juryEnable);
                                    dataList.setRiderEnable(riderEnable);
                                    dataList.setMobile(voteUploadMobile);
                                    dataList.setVoteEnable(voteEnable);
                                    dataList.setOriginalImage(originalImageStr);
                                    dataList.setImageTitle(imageTitle);
                                    dataList.setVoted(voteParameter);
                                    lists.add(dataList);
                                }
                            } else {
                                // A non-true status ends paging. The message in resultData is
                                // shown only when nothing has been loaded yet, so items from
                                // earlier pages stay on screen.
                                lastPage = true;
                                if (lists.size() <= 0) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    String msgStr = jsonObject.getString("resultData");
                                    tv_nodata.setText(msgStr);
                                }
                            }
                            // The alert appears on every response until its OK button saves "true"
                            // under eventID + "photo"; after that it is skipped for that event.
                            String name = eventID + "photo";
                            String message = PrefController.loadPreferences(name, "", context);
                            if (message == null || message.length() == 0 || message.equalsIgnoreCase("false")) {
                                showAlertDialog(name, alertMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rl_loading.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        rl_loading.setVisibility(View.GONE);
                        isFetching = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rl_loading.setVisibility(View.GONE);
                isFetching = false;

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("eventID", eventID);
                map.put("departmentID", departmentID);
                map.put("riderID", PrefController.loadPreferences("riderID", "", context));

                map.put("page", pageNumber + "");
                Log.e("map", "" + map);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * Shows a non-cancelable dialog that only its OK button can close. OK hides the blur view and
     * saves "true" under name, so later responses skip the dialog.
     */
    private void showAlertDialog(final String name, final String alertMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(ImageHomeScreen.this).setTitle("Message").setMessage(alertMessage).setCancelable(false).
                        setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBlurringView.setVisibility(View.GONE);
                                PrefController.savePrefs(name, "true", ImageHomeScreen.this.context);
                                dialog.dismiss();
                            }
                        }).show();
                // Once show has run the dialog window exists, and its dim amount is raised so the
                // feed behind is darkened to 85%.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.dimAmount = 0.85f;
                dialog.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens the full-screen viewer with the tapped item's name, profile path, image path and like
     * count, sliding in from the right.
     */
    @Override
    public void feedClick(String name, String profilePath, String imagePath, int like) {
        Intent intent = new Intent(this, ImageViewer.class);
        intent.putExtra("name", name);
        intent.putExtra("profile", profilePath);
        intent.putExtra("feed", imagePath);
        intent.putExtra("likes", like);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Opens the report sheet for an image. The boolean argument says whether the uploader's ID
     * equals the current rider's saved ID, so uploadedPhotoCustomerID must not be null because
     * equals is called on it.
     */
    @Override
    public void menuoptionclick(String IMageID, String uploadedPhotoCustomerID) {
        Log.e("imageId", "" + IMageID);
        Log.e("uploadedPhotoCustomerID", uploadedPhotoCustomerID);
        Log.e("riderID", PrefController.loadPreferences("riderID", "", context));
        BottomSheetReportIssue customBottomSheetRegistrationValidationFragment = BottomSheetReportIssue.newInstance(
                IMageID,
                uploadedPhotoCustomerID.equals(PrefController.loadPreferences("riderID", "", context)),
                eventID,
                riderID,
                departmentID);
        customBottomSheetRegistrationValidationFragment.show(getSupportFragmentManager(), "CustomBottomSheetRegistrationValidationFragment");
    }

    /**
     * Finishes directly instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Opens the list of users who liked imageID, passing the event, the department and the current
     * rider ID read fresh from preferences.
     */
    @Override
    public void LikeClick(String imageID, int likes) {
        String riderID = PrefController.loadPreferences("riderID", "", context);
        startActivity(new Intent(context, LikesViewActivity.class)
                .putExtra("eventID", eventID)
                .putExtra("departmentID", departmentID)
                .putExtra("riderID", riderID)
                .putExtra("imageID", imageID));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
