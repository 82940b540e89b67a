/*
 * Shows a paged feed of timeline cards from people the user follows, fetched by POST from a web
 * service. onCreateView sets up the list, pull-to-refresh and a scroll listener, then asks
 * fetchDetails for page 1. fetchDetails parses each response: it stores server-sent settings and
 * counts in preferences and static fields, may show a one-time announcement dialog on page 1,
 * turns each feed entry into a MyRideModel card and appends the cards to FollowFragmentAdapter.
 * The paging fields currentPage, isLoading and isLastPage are shared by the scroll listener, the
 * response and error handlers and onRefresh. Card taps come back through ViewClick, which opens a
 * screen chosen by the card's category and type.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.dance.DanceActivityDetail;
import life.cykul.com.lifeCykul.database.MyActivityDatabaseHelper;
import life.cykul.com.lifeCykul.fotolity.ImageViewer;
import life.cykul.com.lifeCykul.homeScreenNew.ChaukabaraScoreMatch;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.homeScreenNew.ImportActivityDetail;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.CustomAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.FollowFragmentAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MyActivitiesFragmentAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.homeScreenNew.models.SuggestModel;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueSubActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivitypopup;
import life.cykul.com.lifeCykul.myActivities.ActivityModel;
import life.cykul.com.lifeCykul.myActivities.LikedNameModel;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.myActivities.ViewActivityDetails;
import life.cykul.com.lifeCykul.recordActivity.BottomSheetActivity;
import life.cykul.com.lifeCykul.sidemenu.NewProfile;
import life.cykul.com.lifeCykul.starofday.StarModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the adapter's ViewInterface, so card taps arrive in ViewClick. It is also the
 * refresh listener, so a pull-down gesture calls onRefresh.
 */
public class Followactivity extends Fragment implements FollowFragmentAdapter.ViewInterface, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    private FollowFragmentAdapter mAdapter;
    private CustomAdapter adapp;

    private LinearLayoutManager mLayoutManager;
    RelativeLayout rl_progress_center;
    private int totalPage = 50;
    /**
     * Page sent by the first load in onCreateView. Nothing changes it, so that load always asks
     * for page 1 and leaves currentPage at its start value.
     */
    private int pageNo=1;
    /**
     * Number of the last page asked for by the scroll listener or onRefresh. It starts at
     * PAGE_START, which is 1, so the first scroll-triggered request asks for page 2.
     */
    private int currentPage = PAGE_START;
    public static final int PAGE_START = 1;

    /**
     * Tuning values that every successful response in fetchDetails overwrites. The initial values
     * apply until the first response is parsed. Because they are public and static, all instances
     * share them and they can be read outside this class.
     */
    public static int STREAMING_INTERVAL=3000;
    public static Float ACCURACY=18f;
    public static Float STEP_SENSITIVITY=20f;
    /**
     * Once isLastPage is set, the scroll listener asks for no more pages, and within this class
     * only onRefresh clears it. isLoading is set while a scroll-triggered page is in flight, so a
     * second request is not started.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    int itemCount = 0;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    ShimmerFrameLayout shimmerFrameLayout;
    Context context;
    LinearLayoutManager layoutManager;
    String type;
    /**
     * rider_id is read once in onCreateView. It is sent as both rider_id and user_id, and each
     * entry's rider_id is compared with it, ignoring case, to mark the user's own cards.
     */
    String rider_id, user_id;
    /**
     * eventID and activity are sent unchanged as the challengeID and activity request parameters,
     * and nothing in this class reassigns them.
     */
    String eventID = "";
    String activity = "All";
    ProgressDialog progressDialog;
    MyActivitiesFragmentAdapter myActivitiesAdapter;
    Spannable WordtoSpan;
    boolean check;
    Gson gson;
    ArrayList<LikedNameModel> arrayList;
    List<ActivityModel> actList;
    List<MyRideModel> data;
    MyActivityDatabaseHelper mydb;
    private Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int ipos=2;

    /**
     * Inflates the feed layout, wires the views and listeners, and starts the first page request
     * before the adapter exists. This order is safe because the response can only be handled after
     * this method returns.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_following_activity_layout, container, false);
        // The hosting activity. The response handler, the span click and ViewClick all build
        // intents and preference lookups with it, so it must be set before any request goes out.
        context = getActivity();
        arrayList = new ArrayList<>();
        // Logs an app event through the SDK each time the view is created, not once per fragment.
        IxtelinSDK.logAppEvent("ViewActivitiesClicked");
        recyclerView = v.findViewById(R.id.mRecyclerView);
        rl_progress_center=(RelativeLayout)v.findViewById(R.id.rl_progress_center);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        // Sets how far the list must be pulled, in pixels, before onRefresh fires.
        swipeRefresh.setDistanceToTriggerSync(700);
        tv_nodata =v.findViewById(R.id.tv_nodata);
        ll_nodata = v.findViewById(R.id.ll_nodata);
        shimmerFrameLayout=v.findViewById(R.id.shimmer_view_container);

        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        gson = new GsonBuilder().create();
        // If no rider ID was saved this is an empty string, and requests still go out with empty
        // rider_id and user_id values.
        rider_id = PrefController.loadPreferences("riderID", "", getActivity());
        user_id = rider_id;
        check = true;
        Log.e("Pref RiderID", rider_id);
        // The "first" type makes fetchDetails show the shimmer placeholder. The adapter is created
        // further down but still exists when the response is handled, because Volley delivers
        // responses on the main thread, which is busy running this method until it returns.
        fetchDetails(String.valueOf(pageNo),"first");
        // Characters 6 to 9, the word "Here", get blue colour, underline, bold and a click
        // handler. The ranges end at index 10 because span ends are exclusive.
        WordtoSpan = new SpannableString("Click Here To Start Following");

        WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new UnderlineSpan(), 6, 10, 0);
        StyleSpan boldstyle = new StyleSpan(Typeface.BOLD);
        WordtoSpan.setSpan(boldstyle, 6, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Tapping the span logs a profile event and opens NewProfile through the fragment's
        // startActivity.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                IxtelinSDK.logAppEvent("ProfileClicked");
                Intent send = new Intent(context, NewProfile.class);
                startActivity(send);
            }

            // Keeps the default ClickableSpan drawing, which applies the paint's link colour and
            // an underline on top of the spans set above.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

            }
        };
        WordtoSpan.setSpan(clickableSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what lets ClickableSpan regions in tv_nodata receive taps. Without
        // it the text would not react to touches.
        tv_nodata.setMovementMethod(LinkMovementMethod.getInstance());
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with an empty list. Each parsed page is appended with addAll, and
        // onRefresh empties it with clear before page 1 is fetched again.
        mAdapter = new FollowFragmentAdapter(new ArrayList<MyRideModel>(),context,this,"followpage");

        recyclerView.setAdapter(mAdapter);
        // The listener reads the two paging fields through the overrides below. Since these return
        // the fragment's own fields, the response and error handlers decide when another page may
        // be asked for.
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // This flag is what the listener reads through isLoading(), and a parsed response
                // or a failed request clears it. currentPage is raised before the call, so the request
                // carries the new number, for example 2 after the first load.
                isLoading = true;
                currentPage += 1;
                fetchDetails(String.valueOf(currentPage),"second");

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
        return v;
    }

    /**
     * Asks the in-app review API for review info and, only when that succeeds, launches the review
     * flow with it. mContext is cast to Activity, so callers must pass an activity. Failures and
     * completion of either task are ignored. The try only catches ActivityNotFoundException.
     */
    public void RateApp(final Context mContext) {
        try {
            final ReviewManager reviewManager = ReviewManagerFactory.create(mContext);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        // launchReviewFlow needs the ReviewInfo returned by the first task, which
                        // is why it runs inside the success callback and not right after
                        // requestReviewFlow.
                        Task<Void> flow = reviewManager.launchReviewFlow((Activity) mContext, reviewInfo);
                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Requests one page of the feed. position is the page number as text: it is sent as the page
     * parameter and also used to spot page 1, which is the only page that can show the
     * announcement popup or the no-follow cards. type "first" shows the shimmer, and any other
     * value leaves it hidden. Without a connection no request is made.
     */
    public void fetchDetails(final String position, final String type) {
        if (Utils.isNetConnected(getActivity())) {
            if(type.equalsIgnoreCase("first")) {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();

            }
            // A new request queue is created on every call, so each page request uses its own
            // queue.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            // The raw response body is passed as a string to onResponse on the main thread. The
            // POST parameters come from getParams below.
            StringRequest postReq = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/webservice/Vfinal/timelineActivitiesV16.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String result) {
                            Log.e("response", result);
                            // The error handler hides the list, so every response makes it visible
                            // again before anything is parsed.
                            recyclerView.setVisibility(View.VISIBLE);
                            ArrayList<MyRideModel> item = new ArrayList<>();
                            try {
                                // Every key read with getInt, getString or getJSONArray is
                                // required. If one is missing or has the wrong type, JSONException
                                // jumps to the catch at the end of the handler, and nothing after
                                // the failing read runs, including the shimmer, spinner and paging
                                // updates.
                                JSONObject jsonObject =new JSONObject(result);
                                // followcount chooses how the entries are read. A value above zero
                                // builds full cards on every page. Zero or less shows plain cards
                                // on page 1 only and ends paging.
                                int followcount =jsonObject.getInt("followcount");
                                // The value is discarded, but reading it still makes the key
                                // required.
                                jsonObject.getString("followrespText");
                                // These overwrite the static tuning fields on every successful
                                // response, so the last page parsed wins.
                                STREAMING_INTERVAL=jsonObject.getInt("streamInterval");
                                ACCURACY=(float) jsonObject.getInt("accuracy");
                                STEP_SENSITIVITY=(float) jsonObject.getInt("stepSensitivity");
                                String walkspeed=jsonObject.getString("walkAvgSpeed");
                                String runspeed=jsonObject.getString("runAvgSpeed");
                                String cyclespeed=jsonObject.getString("cycleAvgSpeed");
                                // The average speeds are saved as the strings received. The four
                                // flag texts below are trimmed before saving.
                                PrefController.savePrefs("walkAvgSpeed",walkspeed,context);
                                PrefController.savePrefs("runAvgSpeed",runspeed,context);
                                PrefController.savePrefs("cycleAvgSpeed",cyclespeed,context);
                                PrefController.savePrefs("flagtitle",jsonObject.getString("Flagtitle").trim(),context);
                                PrefController.savePrefs("flagdescription",jsonObject.getString("Flagdescription").trim(),context);
                                PrefController.savePrefs("flagDuptitle",jsonObject.getString("FlagDuptitle").trim(),context);
                                PrefController.savePrefs("flagDupdescription",jsonObject.getString("FlagDupdescription").trim(),context);
                                // Reward counts are read as integers and saved under keys ending
                                // in "tl". A non-numeric value throws and abandons the page.
                                int couponcard=jsonObject.getInt("rewardVoucherCount");
                                int Amountcard=jsonObject.getInt("rewardAmountCount");
                                int trophy=jsonObject.getInt("rewardTrophyCount");
                                PrefController.savePrefs("couponcardtl",couponcard,context);
                                PrefController.savePrefs("amountcardtl",Amountcard,context);
                                PrefController.savePrefs("trophytl",trophy,context);
                                // upcomingCount is a field, so its last value stays available
                                // after the response. A count above zero shows the static
                                // announcement item of HomeScreenV2, and anything else hides it.
                                // That item must already exist when the response arrives.
                                upcomingCount =jsonObject.getInt("upcomingCount");
                                if(upcomingCount > 0)
                                {
                                    HomeScreenV2.announcement.setVisible(true);
                                }
                                else {
                                    HomeScreenV2.announcement.setVisible(false);

                                }
                                JSONArray jsonArray;
                                // Read before the follow check because both branches below loop
                                // over this array, so it is required even when followcount is
                                // zero.
                                jsonArray = jsonObject.getJSONArray("followresultStatus");

                                // getString returns the value's text form even when upcoming is an
                                // object. The popup block therefore runs on page 1 whenever
                                // upcoming is anything but an empty string, and then it must be an
                                // object or getJSONObject throws. onRefresh also asks for page 1,
                                // so the check runs again after each pull-down.
                                if (position.equals("1")&&!jsonObject.getString("upcoming").equals("")) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("upcoming");
                                    String v = jsonObject1.getString("popup");
                                    final String popupID = jsonObject1.getString("popupID");
                                    // The stored value is "1" only after the user has pressed
                                    // either dialog button for this popupID. So a popup with popup
                                    // equal to "1" keeps appearing on each page-1 response until
                                    // it has been dismissed or followed once.
                                    String status = PrefController.loadPreferences("popup" + popupID, "", context);
                                    if (v.equals("1") && !status.equals("1")) {
                                        final String img = jsonObject1.getString("popupImage");
                                        final String desc = jsonObject1.getString("popupText");
                                        final String category = jsonObject1.getString("category");
                                        final String challengeID = jsonObject1.getString("challengeID");
                                        final String challengeName =jsonObject1.getString("challengeName");
                                        // optString returns an empty string for a missing key, so
                                        // webUrl and screenCategory are optional while the five
                                        // keys above are required.
                                        final String webUrl = jsonObject1.optString("webUrl");
                                        final String screenCategory =jsonObject1.optString("screenCategory");

                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        LayoutInflater inflater = getLayoutInflater();
                                        final View dialognew = inflater.inflate(R.layout.homescreen_popup, null);
                                        builder.setView(dialognew);
                                        final TextView desnew = (TextView) dialognew.findViewById(R.id.poptext);
                                        final TextView learn = (TextView) dialognew.findViewById(R.id.bt_learnmore);
                                        final ImageView close = (ImageView) dialognew.findViewById(R.id.close);
                                        final ImageView imgnew = (ImageView) dialognew.findViewById(R.id.pop_image);
                                        // A "dontknow" or empty category hides the learn button.
                                        // Since the dialog cannot be cancelled, the close icon is
                                        // then the only way out.
                                        if(category.equalsIgnoreCase("dontknow")||category.equalsIgnoreCase("")){
                                            learn.setVisibility(View.GONE);
                                        }
                                        // An empty description hides the text view. setText still
                                        // runs, with the empty string.
                                        if(desc.equals("")) {
                                            desnew.setVisibility(View.GONE);
                                        }
                                        desnew.setText(desc);
                                        // Glide shows placeholder1 while the image loads and also
                                        // when loading fails, including for an empty image URL.
                                        RequestOptions options = new RequestOptions().error(R.drawable.placeholder1).placeholder(R.drawable.placeholder1).priority(Priority.HIGH);
                                        Glide.with(context).load(img).apply(options).into( imgnew);
                                        final AlertDialog dialog = builder.create();
                                        // Not cancelable, so back presses and outside taps do not
                                        // close it. Only the learn and close handlers below
                                        // dismiss it and record the popup as seen.
                                        dialog.setCancelable(false);
                                        Window window = dialog.getWindow();

                                        // A transparent window background lets the inflated layout
                                        // draw its own shape. Below, the window is centred, wraps
                                        // its width, moves 60 pixels along the vertical axis, and
                                        // stops dimming the screen behind it.
                                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        WindowManager.LayoutParams wlp = window.getAttributes();
                                        wlp.windowAnimations = R.style.DialogTheme;
                                        wlp.gravity = Gravity.CENTER;
                                        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        wlp.y = 60;
                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                        window.setAttributes(wlp);
                                        dialog.show();
                                        // Routes the learn button by the popup's category.
                                        // Whatever happens, the dialog is closed and the popup is
                                        // marked as seen at the end.
                                        View.OnClickListener clickListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A webview popup opens the in-app web screen only
                                                // when webUrl is non-empty. Otherwise the tap just
                                                // closes the dialog.
                                                if(category.equalsIgnoreCase("webview")){
                                                    if(!webUrl.equals("")){
                                                        Intent send = new Intent(context, WebViewActivitypopup.class);
                                                        send.putExtra("webUrl", webUrl);
                                                        startActivity(send);
                                                    }

                                                }
                                                else if (category.equalsIgnoreCase("appview")){
                                                    // An appview popup first stores the challenge ID,
                                                    // image, name and an empty leader value in MyPref,
                                                    // and only then opens a screen. If screenCategory is
                                                    // neither "event" nor "league", nothing opens, but
                                                    // those keys are still overwritten.
                                                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    editor.putString("eventID", challengeID);
                                                    editor.putString("banner", img);
                                                    editor.putString("eventName", challengeName);
                                                    editor.putString("leader", "");
                                                    editor.apply();
                                                    if (screenCategory.equalsIgnoreCase("event")) {
                                                        Intent it1 = new Intent(context, SportsMainActivity.class);
                                                        context.startActivity(it1);
                                                    } else if (screenCategory.equalsIgnoreCase("league")) {

                                                        startActivity(new Intent(context, LeagueMainActivity.class)
                                                                .putExtra("departmentID", challengeID)
                                                                .putExtra("name", challengeName));
                                                    }
                                                }
                                                // Runs for every category, so a popup counts as seen
                                                // even when its tap opened nothing.
                                                dialog.cancel();
                                                PrefController.savePrefs("popup" + popupID, "1", context);

                                            }
                                        };
                                        learn.setOnClickListener(clickListener);
                                        // The close icon dismisses the dialog and records the same
                                        // seen flag as the learn button, so either button stops
                                        // the popup from showing again.
                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                PrefController.savePrefs("popup" + popupID, "1", context);
                                            }
                                        });

                                    }
                                }
                                if(followcount>0) {
                                    ll_nodata.setVisibility(View.GONE);
                                    Log.e("Followresponse", jsonArray.toString());

                                    Log.d("foloowersize", "" + jsonArray.length());
                                    // len counts feed entries for the last-page test near the end.
                                    // It is kept apart from item because not every entry becomes a
                                    // card.
                                    int len = 0;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsnobject = jsonArray.getJSONObject(i);
                                        MyRideModel mm = new MyRideModel();
                                        // An entry without a category gets an empty string, which
                                        // matches no branch below, so it is counted but not shown.
                                        String category = "";
                                        if (jsnobject.has("category")) {
                                            category = jsnobject.getString("category").trim();
                                        }

                                        // All category checks ignore case, and the trimmed
                                        // category is stored on the model as received, so
                                        // ViewClick compares it ignoring case too.
                                        boolean isVideo = category.equalsIgnoreCase("videoPosts");
                                        if (isVideo) {
                                            mm.setCategory(category);
                                            // mobileNumber is optional and defaults to an empty
                                            // string. name, rider_id, counts, challenge fields,
                                            // videoTitle and shareURL are required.
                                            if (jsnobject.has("mobileNumber")) {
                                                mm.setMobilenumber(jsnobject.getString("mobileNumber"));
                                            } else {
                                                mm.setMobilenumber("");
                                            }
                                            mm.setName(jsnobject.getString("name"));
                                            String riderid = jsnobject.getString("rider_id");
                                            mm.setRiderID(riderid);
                                            mm.setCommentCount(jsnobject.getString("commentCount"));
                                            mm.setLikeCount(jsnobject.getString("likeCount"));
                                            // likedbyme must be a number here. It is stored as its
                                            // decimal text, for example 1 becomes "1".
                                            mm.setLiked(String.valueOf(jsnobject.getInt("likedbyme")));
                                            mm.setChallengeName(jsnobject.getString("challengeName"));
                                            mm.setActivityID(jsnobject.getString("activityID"));
                                            mm.setCreatedDate(jsnobject.getString("activityDate"));
                                            mm.setChallengeID(jsnobject.getString("challengeID"));
                                            if (riderid.equalsIgnoreCase(rider_id)) {
                                                mm.setSame(true);

                                            } else {
                                                mm.setSame(false);


                                            }
                                            if (jsnobject.getString("profileUrl") != null) {
                                                mm.setProfileIcon(jsnobject.getString("profileUrl"));
                                            } else {
                                                mm.setProfileIcon("");

                                            }


                                            // isNull is true for a missing key as well as for JSON
                                            // null, so these optional video fields fall back to ""
                                            // or "0" instead of throwing.
                                            if (!jsnobject.isNull("videoURL")) {
                                                mm.setVideo_url(jsnobject.getString("videoURL"));
                                            }
                                            else {
                                                mm.setVideo_url("");
                                            }

                                            if (!jsnobject.isNull("coverPhotoURL")) {
                                                mm.setCoverPhotoURL(jsnobject.getString("coverPhotoURL"));
                                            }
                                            else {
                                                mm.setCoverPhotoURL("");
                                            }

                                            // A missing or null duration leaves the model's
                                            // duration unset, and an empty one becomes "0". A
                                            // value made only of spaces is not empty, so it passes
                                            // the check and is stored trimmed, as an empty string.
                                            if (!jsnobject.isNull("duration")) {
                                                String duration = jsnobject.getString("duration");
                                                if (duration.isEmpty()) {
                                                    mm.setDuration("0");
                                                }
                                                else {
                                                    mm.setDuration(jsnobject.getString("duration").trim());
                                                }
                                            }


                                            if (!jsnobject.isNull("juryPoints")) {
                                                mm.setJurycount(jsnobject.getString("juryPoints").trim());
                                            }
                                            else {
                                                mm.setJurycount("0");
                                            }
                                            if (!jsnobject.isNull("views")) {
                                                mm.setDanceView(jsnobject.getString("views").trim());
                                            }
                                            else {
                                                mm.setDanceView("0");
                                            }
                                            mm.setVideotitle(jsnobject.getString("videoTitle").trim());
                                            mm.setShareURL(jsnobject.getString("shareURL").trim());

                                            item.add(mm);
                                            len++;
                                        } else if
                                        (category.equalsIgnoreCase("Starlist")) {

                                            mm.setCategory(category);

                                            // One Starlist entry becomes a single card that holds
                                            // a list of StarModels. len grows once per star, not
                                            // once per card. An entry without a stars key adds
                                            // neither a card nor a count.
                                            ArrayList<StarModel> items = new ArrayList<>();

                                            if (jsnobject.has("stars")) {
                                                JSONArray array = jsnobject.getJSONArray("stars");
                                                for (int j = 0; j < array.length();j++){
                                                    len++;
                                                    JSONObject jsonObject2 = array.getJSONObject(j);
                                                    StarModel starModel = new StarModel();
                                                    starModel.setCover_imgae(jsonObject2.getString("coverImg"));
                                                    String date = jsonObject2.getString("rideDate");
                                                    // The incoming date is day, abbreviated month and
                                                    // two-digit year. It is shown as day and full month
                                                    // name, without the year. Month names are parsed in
                                                    // English and printed in the device's default locale.
                                                    // A date that does not
                                                    // match throws ParseException, which drops the page.
                                                    Date mydate = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH).parse(date);
                                                    // The output pattern uses the device's default
                                                    // locale, so the full month name follows the device
                                                    // language.
                                                    String newdate = new SimpleDateFormat("dd MMMM").format(mydate);
                                                    Log.d("Mydate", newdate + "  " + date);
                                                    starModel.setDate(newdate);
                                                    if (jsonObject2.getString("profileUrl") != null) {
                                                        starModel.setProfile_image(jsonObject2.getString("profileUrl"));
                                                    } else {
                                                        starModel.setProfile_image("");

                                                    }
                                                    starModel.setFirstname(jsonObject2.getString("firstName"));
                                                    starModel.setLastname(jsonObject2.getString("lastName"));
                                                    starModel.setLeaguename(jsonObject2.getString("challengeName"));
                                                    starModel.setDistance(jsonObject2.getString("distance"));
                                                    starModel.setAvgspeed(jsonObject2.getString("avgspeed"));
                                                    starModel.setTime(jsonObject2.getString("elapsedTime"));
                                                    starModel.setId(jsonObject2.getString("activityID"));
                                                    starModel.setLikedbyme(jsonObject2.getString("likedbyme"));
                                                    starModel.setLikeCount(jsonObject2.getString("likeCount"));
                                                    starModel.setCommentCount(jsonObject2.getString("commentCount"));
                                                    String myride = jsonObject2.getString("rider_id").trim();
                                                    starModel.setRiderId(myride);
                                                    // Share is offered only on star cards that belong to
                                                    // the user, matched on the trimmed rider ID ignoring
                                                    // case.
                                                    if (rider_id.equalsIgnoreCase(myride)) {
                                                        starModel.setShareshow(true);
                                                    } else {
                                                        starModel.setShareshow(false);
                                                    }

                                                    items.add(starModel);

                                                }
                                                mm.setList(items);
                                                item.add(mm);
                                                Log.d("starlistSize", "" + items.size());
                                            }
                                        } else if
                                        (category.equalsIgnoreCase("followsuggestions")) {

                                            // The title and followlist are required, and each
                                            // suggestion needs all eight fields read below, or the
                                            // whole page is dropped. The suggestions become one
                                            // card, counted once in len.
                                            mm.setCategory(category);
                                            mm.setTitle(jsnobject.getString("title").trim());
                                            JSONArray jsonArray1 = jsnobject.getJSONArray("followlist");
                                            ArrayList<SuggestModel> models = new ArrayList<>();
                                            for (int n = 0; n < jsonArray1.length();n++){
                                                JSONObject jsnobj1 = jsonArray1.getJSONObject(n);
                                                SuggestModel sugM = new SuggestModel();
                                                sugM.setSuggfirstname(jsnobj1.getString("firstName"));
                                                sugM.setSugglastname(jsnobj1.getString("lastName"));
                                                sugM.setSuggloc(jsnobj1.getString("city"));
                                                sugM.setSuggrider(jsnobj1.getString("rider_id"));
                                                sugM.setSuggmobno(jsnobj1.getString("mobileNumber"));
                                                sugM.setSuggprof(jsnobj1.getString("profileUrl"));
                                                sugM.setSuggrfollowing(jsnobj1.getString("following"));
                                                sugM.setSuggeventid(jsnobj1.getString("challengeID"));
                                                models.add(sugM);
                                            }
                                            mm.setSugglist(models);
                                            item.add(mm);
                                            len++;
                                        } else if
                                        (category.equalsIgnoreCase("activity")) {

                                            // For activity cards most fields are required. Only
                                            // mobileNumber, aiFlag, syncType and timelineCardType
                                            // are optional, with defaults of "", "0", "" and "".
                                            Log.d("FollowingName",jsnobject.getString("name"));
                                            mm.setCategory(category);
                                            if (jsnobject.has("mobileNumber")) {
                                                mm.setMobilenumber(jsnobject.getString("mobileNumber"));
                                            }
                                            else {
                                                mm.setMobilenumber("");
                                            }
                                            mm.setSteps(jsnobject.getString("pedSteps"));
                                            mm.setActivity(jsnobject.getString("activityMode"));
                                            mm.setAvgSpeed(jsnobject.getString("avgspeed"));
                                            mm.setDistance(jsnobject.getString("distance"));
                                            mm.setRideDate(jsnobject.getString("rideDate"));
                                            mm.setRideTime(jsnobject.getString("rideTime"));
                                            mm.setActivityID(jsnobject.getString("activityID"));
                                            mm.setChallengeID(jsnobject.getString("challengeID"));
                                            mm.setElapsedTime(jsnobject.getString("elapsedTime"));
                                            mm.setAcessType(jsnobject.getString("accessType"));
                                            mm.setErrorText(jsnobject.getString("errorText"));
                                            mm.setMapAccess(jsnobject.getString("mapRestrict"));
                                            mm.setDataAccess(jsnobject.getString("dataRestrict"));
                                            mm.setName(jsnobject.getString("name"));
                                            mm.setLikeCount(jsnobject.getString("likeCount"));
                                            mm.setLiked(String.valueOf(jsnobject.getInt("likedbyme")));
                                            mm.setCommentCount(jsnobject.getString("commentCount"));
                                            mm.setReportCount(jsnobject.getString("reportCount"));
                                            mm.setActivityName(jsnobject.getString("activityName"));
                                            mm.setDescription(jsnobject.getString("description"));
                                            mm.setChallengeName(jsnobject.getString("ChallengeName"));
                                            mm.setCalories(jsnobject.getString("calories"));
                                            mm.setProfileIcon(jsnobject.getString("profileUrl"));
                                            mm.setRiderID(jsnobject.getString("rider_id"));
                                            mm.setWebUrl(jsnobject.getString("webUrl"));
                                            mm.setMatchID(jsnobject.getString("matchID"));
                                            mm.setActivityBase(jsnobject.getString("activityBased"));
                                            mm.setPace(jsnobject.getString("pace"));
                                            mm.setSets(jsnobject.getString("sets"));
                                            mm.setLevelHide(jsnobject.getString("levelHide"));
                                            mm.setLevel(jsnobject.getString("level"));
                                            if (jsnobject.getString("profileUrl") != null) {
                                                mm.setProfileIcon(jsnobject.getString("profileUrl"));
                                            } else {
                                                mm.setProfileIcon("");

                                            }
                                            mm.setVersus(jsnobject.getString("versus"));
                                            mm.setOppRiderID(jsnobject.getString("oppRiderID"));
                                            mm.setGoals(jsnobject.getString("goals"));
                                            mm.setMoves(jsnobject.getString("moves"));
                                            mm.setMatchResult(jsnobject.getString("matchResult"));
                                            if (jsnobject.has("aiFlag")) {
                                                mm.setAiFlag(jsnobject.getString("aiFlag"));
                                            } else {
                                                mm.setAiFlag("0");
                                            }
                                            // A syncType of healthkit, in any case, is replaced by
                                            // a display name. Other values are stored as received.
                                            if (jsnobject.has("syncType")) {
                                                String sync = jsnobject.getString("syncType");
                                                if (sync.equalsIgnoreCase("healthkit")) {
                                                    sync = "Apple Health";
                                                }
                                                mm.setSyncType(sync);
                                            } else {
                                                mm.setSyncType("");
                                            }
                                            // activityImages is required. The model always
                                            // receives a list, which is empty when the array is
                                            // empty, so later size checks never meet a null list.
                                            JSONArray array = jsnobject.getJSONArray("activityImages");
                                            ArrayList<String> arrayList1 = new ArrayList<>();
                                            if (array.length() > 0) {
                                                Log.d("myAct", "" + array.length());
                                                for (int a = 0; a < array.length();a++){
                                                    arrayList1.add(array.getString(a));
                                                }
                                                mm.setActivityimages(arrayList1);
                                            } else {
                                                mm.setActivityimages(arrayList1);
                                            }
                                            // Marks the card as the user's own when the entry's
                                            // rider ID matches the saved one, ignoring case.
                                            if (jsnobject.getString("rider_id").equalsIgnoreCase(rider_id)) {
                                                mm.setSame(true);
                                            } else {
                                                mm.setSame(false);
                                            }
                                            if (jsnobject.has("timelineCardType")) {
                                                mm.setTimelineCardType(jsnobject.getString("timelineCardType"));
                                            } else {
                                                mm.setTimelineCardType("");
                                            }
                                            // The activity name is tested before the activity
                                            // mode. An Ashta Chamma card reads its background,
                                            // rounds and opponent fields, and only otherwise does
                                            // a Quiz mode read its image and scores, with empty
                                            // scores stored as "0".
                                            if (jsnobject.getString("activityName").equalsIgnoreCase("Ashta Chamma")) {
                                                mm.setBackgroundImage(jsnobject.getString("backgroundImage"));
                                                mm.setRounds(jsnobject.getString("rounds"));
                                                if (jsnobject.getString("profileUrl") != null) {
                                                    mm.setProfileIcon(jsnobject.getString("profileUrl"));
                                                } else {
                                                    mm.setProfileIcon("");

                                                }
                                                mm.setOpponenetname(jsnobject.getString("oppname"));
                                                if (jsnobject.getString("oppprofileUrl") != null) {
                                                    mm.setOpponentprofile(jsnobject.getString("oppprofileUrl"));
                                                } else {
                                                    mm.setOpponentprofile("");
                                                }
                                            } else if
                                            (jsnobject.getString("activityMode").equalsIgnoreCase("Quiz")) {
                                                mm.setActivityImage(jsnobject.getString("activityImage"));
                                                String myscore = jsnobject.getString("myScore");
                                                if (myscore.isEmpty()) {
                                                    mm.setMyScore("0");
                                                }
                                                else       {
                                                    mm.setMyScore(jsnobject.getString("myScore"));
                                                }

                                                String oppscore = jsnobject.getString("oppScore");
                                                if (oppscore.isEmpty()) {
                                                    mm.setOppScore("0");
                                                }
                                                else      {
                                                    mm.setOppScore(jsnobject.getString("oppScore"));
                                                }
                                            }


                                            item.add(mm);
                                            len++;

                                        } else if
                                        (category.equalsIgnoreCase("carrom") || category.equalsIgnoreCase("Chess")) {
                                            // Carrom and chess cards require timelineCardType,
                                            // Joined, coverImg and backgroundImage. A missing or
                                            // null name or opponent name shows "-", an empty
                                            // matchResult is replaced by a fixed message, and
                                            // chess cards also require description.
                                            mm.setCategory(category);
                                            mm.setActivityID(jsnobject.getString("activityID"));
                                            mm.setRideDate(jsnobject.getString("rideDate"));
                                            mm.setRideTime(jsnobject.getString("rideTime"));
                                            mm.setChallengeID(jsnobject.getString("challengeID"));
                                            mm.setChallengeName(jsnobject.getString("ChallengeName"));
                                            String riderid = jsnobject.getString("rider_id");
                                            if (riderid.equalsIgnoreCase(rider_id)) {
                                                mm.setSame(true);
                                            } else {
                                                mm.setSame(false);
                                            }
                                            mm.setRiderID(riderid);
                                            mm.setActivity(jsnobject.getString("activityMode"));
                                            mm.setOppRiderID(jsnobject.getString("oppRiderID"));
                                            mm.setLikeCount(jsnobject.getString("likeCount"));
                                            mm.setLiked(String.valueOf(jsnobject.getInt("likedbyme")));
                                            mm.setCommentCount(jsnobject.getString("commentCount"));
                                            mm.setReportCount(jsnobject.getString("reportCount"));
                                            mm.setRounds(jsnobject.getString("rounds"));
                                            mm.setTimelineCardType(jsnobject.getString("timelineCardType"));
                                            String myscore = jsnobject.getString("myScore");
                                            if (myscore.isEmpty()) {
                                                mm.setMyScore("0");
                                            }
                                            else       {
                                                mm.setMyScore(jsnobject.getString("myScore"));
                                            }

                                            String oppscore = jsnobject.getString("oppScore");
                                            if (oppscore.isEmpty()) {
                                                mm.setOppScore("0");
                                            }
                                            else      {
                                                mm.setOppScore(jsnobject.getString("oppScore"));
                                            }
                                            // An empty match result is swapped for a fixed text,
                                            // so the card always has a result line to show.
                                            String matchresult = jsnobject.getString("matchResult");
                                            if (matchresult.isEmpty()) {
                                                mm.setMatchResult("Yet to be declare");
                                            } else {
                                                mm.setMatchResult(jsnobject.getString("matchResult"));
                                            }
                                            mm.setCoverImg(jsnobject.getString("coverImg"));
                                            mm.setJoined(jsnobject.getString("Joined"));
                                            mm.setBackgroundImage(jsnobject.getString("backgroundImage"));
                                            if (jsnobject.getString("profileUrl") != null) {
                                                mm.setProfileIcon(jsnobject.getString("profileUrl"));

                                            } else {
                                                mm.setProfileIcon("");

                                            }
                                            if (!jsnobject.isNull("oppname")) {
                                                mm.setOpponenetname(jsnobject.getString("oppname"));
                                            } else {
                                                mm.setOpponenetname("-");

                                            }
                                            if (!jsnobject.isNull("name")) {
                                                mm.setName(jsnobject.getString("name"));
                                            } else {
                                                mm.setName("-");

                                            }
                                            if (jsnobject.isNull("oppprofileUrl")) {
                                                mm.setOpponentprofile("");
                                            } else {
                                                mm.setOpponentprofile(jsnobject.getString("oppprofileUrl"));
                                            }
                                            if (jsnobject.has("mobileNumber")) {
                                                mm.setMobilenumber( jsnobject.getString("mobileNumber"));
                                            } else {
                                                mm.setMobilenumber("");
                                            }
                                            if (category.equalsIgnoreCase("Chess")) {
                                                mm.setDescription( jsnobject.getString("description"));
                                            }

                                            item.add(mm);
                                            len++;

                                        } else if
                                        (category.equalsIgnoreCase("advertisement")) {
                                            // Advertisement cards keep only what ViewClick needs
                                            // to build the browser URL, plus the name, image and
                                            // date for display.
                                            mm.setCategory(category);
                                            mm.setWebUrl(jsnobject.getString("webUrl"));
                                            mm.setChallengeName(jsnobject.getString("challengeName"));
                                            mm.setCoverImg(jsnobject.getString("coverImg"));
                                            mm.setCreatedDate(jsnobject.getString("activityDate"));
                                            mm.setChallengeID(jsnobject.getString("challengeID"));
                                            item.add(mm);
                                            len++;
                                        } else if
                                        (category.equalsIgnoreCase("event") || category.equalsIgnoreCase("league")) {
                                            // Event and league cards share one parser. webUrl is
                                            // optional and left unset when missing. banners is
                                            // optional and defaults to an empty string.
                                            // leaderboard and Joined are required because
                                            // ViewClick reads them.
                                            mm.setCategory(category);
                                            mm.setChallengeName(jsnobject.getString("challengeName"));

                                            if (jsnobject.has("webUrl")) {
                                                mm.setWebUrl(jsnobject.getString("webUrl"));
                                            }

                                            mm.setCoverImg(jsnobject.getString("coverImg"));
                                            mm.setCreatedDate(jsnobject.getString("activityDate"));
                                            mm.setChallengeID(jsnobject.getString("challengeID"));
                                            mm.setLeaderboard(jsnobject.getString("leaderboard"));
                                            mm.setJoined(jsnobject.getString("Joined"));
                                            if (jsnobject.has("banners")) {
                                                mm.setBanner(jsnobject.getString("banners"));
                                            } else {
                                                mm.setBanner("");

                                            }
                                            item.add(mm);
                                            len++;
                                        } else if
                                        (category.equalsIgnoreCase("voucher") || category.equalsIgnoreCase("amount") || category.equalsIgnoreCase("certificate")) {
                                            // Reward cards carry only their category and cover
                                            // image. ViewClick passes the category on to the
                                            // rewards screen.
                                            mm.setCategory(category);
                                            mm.setCoverImg(jsnobject.getString("coverImg"));
                                            item.add(mm);
                                            len++;
                                        } else if
                                        (category.equalsIgnoreCase("Starsofmonth")||category.equalsIgnoreCase("promotion")) {
                                            // Here likedbyme is stored as received text, not read
                                            // as a number. Promotion cards also need the four
                                            // fields read below, which ViewClick uses to route by
                                            // timelineCardType.
                                            mm.setCategory(category);
                                            mm.setChallengeName(jsnobject.getString("challengeName"));
                                            mm.setCoverImg(jsnobject.getString("coverImg"));
                                            mm.setRiderID(jsnobject.getString("rider_id"));
                                            mm.setActivityID(jsnobject.getString("activityID"));
                                            mm.setLiked(jsnobject.getString("likedbyme"));
                                            mm.setLikeCount(jsnobject.getString("likeCount"));
                                            mm.setCommentCount(jsnobject.getString("commentCount"));
                                            mm.setCreatedDate(jsnobject.getString("activityDate"));
                                            String riderid = jsnobject.getString("rider_id");
                                            if (riderid.equalsIgnoreCase(rider_id)) {
                                                mm.setSame(true);
                                            } else {
                                                mm.setSame(false);
                                            }
                                            if (category.equalsIgnoreCase("promotion")) {
                                                mm.setTimelineCardType(jsnobject.getString("timelineCardType"));
                                                mm.setChallengeID(jsnobject.getString("challengeID"));
                                                mm.setWebUrl(jsnobject.getString("webUrl"));
                                                mm.setJoined(jsnobject.getString("Joined"));
                                            }
                                            item.add(mm);
                                            len++;

                                        } else if
                                        (category.equalsIgnoreCase("Dailysummarycard")) {
                                            // Daily summary cards hold display data only, and
                                            // ViewClick opens nothing for them.
                                            mm.setCategory(category);
                                            mm.setChallengeName(jsnobject.getString("challengeName"));
                                            mm.setCoverImg(jsnobject.getString("coverImg"));
                                            mm.setRiderID(jsnobject.getString("rider_id"));
                                            mm.setCreatedDate(jsnobject.getString("activityDate"));
                                            item.add(mm);
                                            len++;
                                        }
                                        else if(category.equalsIgnoreCase("fotolity")){
                                            // The single imageURL is wrapped in a one-element
                                            // list, so ViewClick can pass its first element to the
                                            // image viewer.
                                            mm.setCategory(category);
                                            if (jsnobject.has("mobileNumber")) {
                                                mm.setMobilenumber( jsnobject.getString("mobileNumber"));
                                            } else {
                                                mm.setMobilenumber("");
                                            }
                                            mm.setName(jsnobject.getString("name"));
                                            String riderid = jsnobject.getString("rider_id");
                                            mm.setRiderID(riderid);
                                            mm.setLikeCount(jsnobject.getString("likeCount"));
                                            mm.setLiked(String.valueOf(jsnobject.getInt("likedbyme")));
                                            mm.setChallengeName(jsnobject.getString("challengeName"));
                                            mm.setActivityID(jsnobject.getString("activityID"));
                                            mm.setCreatedDate(jsnobject.getString("activityDate"));
                                            mm.setChallengeID(jsnobject.getString("challengeID"));
                                            if (riderid.equalsIgnoreCase(rider_id)) {
                                                mm.setSame(true);
                                            } else {
                                                mm.setSame(false);
                                            }

                                            // ViewClick opens the viewer only when this list is
                                            // non-empty, and here it always holds exactly one URL.
                                            ArrayList<String> arr = new ArrayList<>();
                                            arr.add(jsnobject.getString("imageURL"));
                                            mm.setActivityimages(arr);
                                            if(jsnobject.getString("profileUrl")!=null) {
                                                mm.setProfileIcon(jsnobject.getString("profileUrl"));
                                            }
                                            else {
                                                mm.setProfileIcon("");

                                            }
                                            item.add(mm);
                                            len++;

                                        }
                                        else if(category.equalsIgnoreCase("aggregatecards")){
                                            // The aggregated list is stored as a raw JSONArray on
                                            // the model for the adapter to read.
                                            mm.setCategory(category);
                                            mm.setAggregatedArray(jsnobject.getJSONArray("aggregatecardslist"));
                                            item.add(mm);
                                            len++;
                                        }
                                        else {
                                            // Unknown categories are not shown but still counted
                                            len++;
                                        }

                                    }
                                    // The placeholder stops only after every entry has been
                                    // parsed, so a parse failure earlier leaves it running.
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    shimmerFrameLayout.setVisibility(View.GONE);

                                    // Takes off the loading footer added after the previous page
                                    // before new cards are appended. Page 1 has no footer to take
                                    // off: the first load starts with an empty adapter, and
                                    // onRefresh clears it.
                                    if(currentPage != PAGE_START)mAdapter.removeLoading();
                                    // Moves a trailing suggestions card to the third position. For
                                    // example, cards [a, b, c, d, s] become [a, b, s, c, d]. With
                                    // three cards or fewer, the order is left as it is.
                                    if (item.size()>3){
                                        MyRideModel model2=item.get(item.size()-1);
                                        if(model2.getCategory() != null && model2.getCategory().equals("followsuggestions")){
                                            item.remove(item.size()-1);
                                            item.add(2,model2);
                                        }
                                    }

                                    // addAll appends after the cards already shown, so pages build
                                    // up until onRefresh clears the adapter.
                                    mAdapter.addAll(item);

                                    swipeRefresh.setRefreshing(false);
                                    // A footer is added after every page in this branch. The test
                                    // below takes it off again when this page turns out to be the
                                    // last.
                                    mAdapter.addLoading();
                                    Log.d("itemsSize", item.size() + "," + len);
                                    // PAGE_SIZE is a static field of the listener class, so this
                                    // page's card count is visible to every listener instance, not
                                    // just this fragment's.
                                    PaginationScrollListener.PAGE_SIZE = item.size();


                                    // len gains one for each array entry except a Starlist entry,
                                    // which adds one per star instead, while item gains one card
                                    // per shown entry. So len drops below item.size() only when a
                                    // Starlist entry carries an empty stars array. For example,
                                    // entries [activity, Starlist with 0 stars] give len 1 and 2
                                    // cards, and that ends paging. In every other case isLoading
                                    // is cleared, so the scroll listener may ask for the next
                                    // page.
                                    // A page with no entries also ends paging.
                                    if (len < item.size() || jsonArray.length() == 0) {
                                        isLastPage = true;
                                        mAdapter.removeLoading();
                                    }
                                    else isLoading = false;
                                }
                                 else {
                                    swipeRefresh.setRefreshing(false);
                                    // With no follows, entries are shown as plain cards only for
                                    // page 1 or lower. Each entry must have webUrl, challengeName,
                                    // coverImg and activityDate, or the page is dropped. A later
                                    // page adds nothing. Either way paging ends here: a later page's
                                    // footer is removed and isLastPage is set.
                                    if(Integer.parseInt(position)<=1) {
                                        // Every entry here needs webUrl, challengeName, coverImg
                                        // and activityDate, whatever its category. Other keys are
                                        // not read.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            MyRideModel mm = new MyRideModel();
                                            String category = "";
                                            if (jsonObject1.has("category")) {
                                                category = jsonObject1.getString("category").trim();
                                            }
                                            mm.setCategory(category);
                                            mm.setWebUrl(jsonObject1.getString("webUrl"));
                                            mm.setChallengeName(jsonObject1.getString("challengeName"));
                                            mm.setCoverImg(jsonObject1.getString("coverImg"));
                                            mm.setCreatedDate(jsonObject1.getString("activityDate"));
                                            item.add(mm);

                                        }
                                        Log.d("farray", jsonArray.length() + "," + item.size());


                                        shimmerFrameLayout.stopShimmerAnimation();
                                        shimmerFrameLayout.setVisibility(View.GONE);
                                        // Unlike the branch above, the suggestions card is put
                                        // back only if more than three cards remain after removing
                                        // it. For example, five cards with the suggestion last
                                        // become [a, b, s, c, d]. With four cards, the suggestion
                                        // is removed and the page shows three.
                                        if (item.size()>3){
                                            MyRideModel model2=item.get(item.size()-1);
                                            if(model2.getCategory() != null && model2.getCategory().equals("followsuggestions")){
                                                item.remove(item.size()-1);
                                                if(item.size()>3) {
                                                    item.add(2, model2);
                                                }
                                            }
                                        }

                                        mAdapter.addAll(item);
                                        // notifyDataSetChanged redraws the whole list after the
                                        // cards are appended.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    if (Integer.parseInt(position) > 1) mAdapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;

                                     // The no-data area is hidden even when no cards were added,
                                     // such as page 1 with an empty array, so the list is simply
                                     // empty.
                                     ll_nodata.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any exception thrown while parsing ends here. Everything done
                                // before the failing read stays in place, and everything after it
                                // is skipped.
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    // On a network or server error the list is hidden until the next response
                    // arrives. The shimmer and refresh spinner stop, and a failed page request is
                    // released so it can be asked for again.
                    recyclerView.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    shimmerFrameLayout.stopShimmerAnimation();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    // Only a failed scroll-triggered request is rolled back. For example, if page
                    // 3 fails, currentPage goes back to 2, and the next scroll asks for page 3
                    // again. A failed first load or refresh leaves currentPage at 1.
                    if (isLoading && currentPage > PAGE_START) {
                        currentPage -= 1;
                        isLoading = false;
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it encodes the request body, so every call sends
                    // the position and the current field values.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("page", position);
                    params.put("rider_id", rider_id);
                    // challengeID and activity come from fields that nothing here reassigns, so
                    // they are always "" and "All". key "following" picks the followed-feed
                    // variant on the server side.
                    params.put("challengeID", eventID);
                    params.put("user_id", rider_id);
                    params.put("activity", activity);
                    params.put("key", "following");
                    Log.e("param", "" + params);
                    return params;
                }
            };
            requestQueue.add(postReq);
            int socketTimeout = 0;//0 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            postReq.setRetryPolicy(policy);
            // Responses are not cached, so every page, including page 1 after a pull-down, is
            // fetched from the server.
            postReq.setShouldCache(false);

        }
        else {
            // With no connection, no request is made and the paging fields stay as they are. The
            // placeholder and spinner stop, and the no-data area shows the internet message in
            // place of the span text.
            swipeRefresh.setRefreshing(false);
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
        }
    }

    /**
     * Set from each response and used right away to show or hide the announcement item.
     */
    int upcomingCount;

    /**
     * Opens a screen for a tapped card. Categories are tested in order, ignoring case. Only when
     * none matches does it fall through to the activity tests on activityName, timelineCardType
     * and activity, which apply to activity cards. Several branches write MyPref keys before
     * starting a screen, and some categories open nothing.
     */
    @Override
    public void ViewClick(final MyRideModel item) {

        // A video card stores its challenge as eventID and clears departmentID, then opens the
        // dance detail screen with the video, counts and cover image as extras.
        if (item.getCategory().equalsIgnoreCase("videoPosts")) {

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("eventID", item.getChallengeID());
            editor.putString("departmentID", "");
            editor.apply();
            Intent send = new Intent(context,DanceActivityDetail.class);
            send.putExtra("name", item.getName());
            send.putExtra("date",item.getCreatedDate() );
            send.putExtra("description", item.getVideotitle());
            send.putExtra("eventName", item.getChallengeName());
            send.putExtra("videourl", item.getVideo_url());
            send.putExtra("duration", item.getDuration());
            send.putExtra("riderID", item.getRiderID());
            send.putExtra("likecount",item.getLikeCount());
            send.putExtra("id",item.getActivityID());
            send.putExtra("count",item.getJurycount());
            send.putExtra("viewcount",item.getDanceView());
            send.putExtra("image_url",item.getCoverPhotoURL());
            startActivity(send);


        }
        else if (item.getCategory().equalsIgnoreCase("record")) {
            // A record card sets eventID to "Myactivity" and a fixed tab order, then shows the
            // record bottom sheet. commitAllowingStateLoss lets the transaction commit even after
            // the activity has saved its state.
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("eventID", "Myactivity");
            editor.putString("tabsOrder", "Walk,Run,Cycle,More");
            editor.apply();
            BottomSheetActivity bottomSheetDialogFragment = new BottomSheetActivity();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(bottomSheetDialogFragment, "BottomSheetDialog");
            fragmentTransaction.commitAllowingStateLoss();
        }
        else if (item.getCategory().equalsIgnoreCase("carrom")) {
            // A carrom card reacts only when its type is "fixture". Joined users go to the sports
            // screen with the challenge stored in MyPref, and others go to ChallengeInfo with the
            // join value. Other carrom types open nothing.
            if (item.getTimelineCardType().equalsIgnoreCase("fixture")){
                if (item.getJoined().equalsIgnoreCase("Yes")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("eventID", item.getChallengeID());
                    editor.putString("banner", item.getCoverImg());
                    editor.putString("eventName", item.getChallengeName());
                    editor.apply();
                    Intent explore = new Intent(context, SportsMainActivity.class);
                    context.startActivity(explore);
                } else {
                    Intent card = new Intent(context, ChallengeInfo.class);
                    card.putExtra("join", item.getJoined());
                    context.startActivity(card);
                }
            }
        }
        else if (item.getCategory().equalsIgnoreCase("Starsofmonth") || item.getCategory().equalsIgnoreCase("Dailysummarycard") || item.getCategory().equalsIgnoreCase("Chess")) {
            // These cards open nothing on click
        }
        else if (item.getCategory().equalsIgnoreCase("follow")) {
            // A follow card opens the user's profile screen.
            startActivity(new Intent(context, NewProfile.class));
        }

        else if (item.getCategory().equalsIgnoreCase("advertisement")) {
            // The query is appended straight to webUrl. For example, webUrl W, challenge 7 and
            // rider 9 give "W?eventID=7&&riderID=9".
            String url = item.getWebUrl() +"?eventID"+"="+item.getChallengeID()+"&"+"&"+"riderID"+"="+rider_id;
            Log.d("weburl",url);
            // If no installed app can open the URL, ActivityNotFoundException is caught and
            // nothing else happens.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
            }

        }
        else if (item.getCategory().equalsIgnoreCase("event")) {
            // An event card stores its challenge, banner, name and leaderboard in MyPref. A Joined
            // value of "Yes", in any case, opens the sports screen. Anything else opens the card's
            // webUrl in an external viewer, or a fixed home page when webUrl is empty.
            Log.d("joined",item.getJoined());
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("eventID", item.getChallengeID());
            editor.putString("banner", item.getBanner());
            editor.putString("eventName", item.getChallengeName());
            editor.putString("leader", item.getLeaderboard());
            editor.apply();
            if (item.getJoined().equalsIgnoreCase("Yes")) {
                Intent explore = new Intent(context, SportsMainActivity.class);
                context.startActivity(explore);
            } else {
                String weburl="";
                if(item.getWebUrl().isEmpty()){
                    weburl="https://home.example/home/";
                }else {
                    weburl=item.getWebUrl();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(weburl));
                startActivity(intent);
            }
        }
        else if (item.getCategory().equalsIgnoreCase("league")) {

            // The league name is trimmed before it is compared, so stray spaces still match the
            // two game leagues or "cube".
            String chauka=item.getChallengeName().trim();
            Log.d("joined",item.getJoined());
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("eventID", item.getChallengeID());
            editor.putString("banner", item.getBanner());
            editor.putString("eventName", item.getChallengeName());
            editor.apply();
            // Joined users of the two named game leagues go to LeagueSubActivity, cube opens
            // nothing, and all other leagues go to LeagueMainActivity. Users who have not joined
            // go to ChallengeInfo with no extras.
            if (item.getJoined().equalsIgnoreCase("Yes")) {
                if (chauka.equalsIgnoreCase("Chauka-Bara") || chauka.equalsIgnoreCase("Ashta Chamma")) {
                    context.startActivity(new Intent(context, LeagueSubActivity.class)
                            .putExtra("departmentID", item.getChallengeID())
                            .putExtra("name", item.getChallengeName()));
                } else if (chauka.equalsIgnoreCase("cube")) {
                    // Cube league opens nothing here
                } else {
                    context.startActivity(new Intent(context, LeagueMainActivity.class)
                            .putExtra("departmentID", item.getChallengeID())
                            .putExtra("name", item.getChallengeName()));
                }
            }
            else {
                Intent card = new Intent(context, ChallengeInfo.class);
                context.startActivity(card);
            }


        }


        else if (item.getCategory().equalsIgnoreCase("promotion")) {
            // Promotion cards route on timelineCardType. "league" behaves like a league card but
            // stores the cover image as banner. "webview" opens the in-app browser. "browser"
            // opens an external viewer. "event" behaves like a carrom fixture. Any other type
            // opens nothing.
            String chauka;
            if (item.getTimelineCardType().equalsIgnoreCase("league")) {

                chauka=item.getChallengeName().trim();
                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("eventID", item.getChallengeID());
                editor.putString("banner", item.getCoverImg());
                editor.putString("eventName", item.getChallengeName());
                editor.apply();
                if (item.getJoined().equalsIgnoreCase("Yes")) {
                    if (chauka.equalsIgnoreCase("Chauka-Bara") || chauka.equalsIgnoreCase("Ashta Chamma")) {
                        context.startActivity(new Intent(context, LeagueSubActivity.class)
                                .putExtra("departmentID", item.getChallengeID())
                                .putExtra("name", item.getChallengeName()));
                    } else if (chauka.equalsIgnoreCase("cube")) {
                        // Cube league opens nothing here
                    } else {
                        context.startActivity(new Intent(context, LeagueMainActivity.class)
                                .putExtra("departmentID", item.getChallengeID())
                                .putExtra("name", item.getChallengeName()));
                    }
                } else {
                    Intent card = new Intent(context, ChallengeInfo.class);
                    context.startActivity(card);
                }

            }
            else if (item.getTimelineCardType().equalsIgnoreCase("webview")) {

                // Same query form as the advertisement URL. The in-app web screen also gets the
                // challenge as departmentID and eventID, with category "level".
                String url = item.getWebUrl() + "?eventID" + "=" + item.getChallengeID() + "&" + "&" + "riderID" + "=" + rider_id;
                Intent send = new Intent(context, WebViewActivity.class);
                send.putExtra("name", item.getChallengeName());
                send.putExtra("webUrl", url);
                send.putExtra("departmentID", item.getChallengeID());
                send.putExtra("eventID", item.getChallengeID());
                send.putExtra("category", "level");
                startActivity(send);

            } else if (item.getTimelineCardType().equalsIgnoreCase("browser")) {
                String url = item.getWebUrl() + "?eventID" + "=" + item.getChallengeID() + "&" + "&" + "riderID" + "=" + rider_id;
                Log.d("weburl", url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            else if (item.getTimelineCardType().equalsIgnoreCase("event")) {

                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("eventID", item.getChallengeID());
                editor.putString("banner", item.getCoverImg());
                editor.putString("eventName", item.getChallengeName());
                editor.apply();
                if (item.getJoined().equalsIgnoreCase("Yes")) {
                    Intent explore = new Intent(context, SportsMainActivity.class);
                    context.startActivity(explore);
                } else {
                    Intent card = new Intent(context, ChallengeInfo.class);
                    card.putExtra("join", item.getJoined());
                    context.startActivity(card);
                }

            }
        }
        else if (item.getCategory().equalsIgnoreCase("voucher") || item.getCategory().equalsIgnoreCase("amount") || item.getCategory().equalsIgnoreCase("certificate")) {
                // Voucher, amount and certificate cards all open the rewards screen, with their
                // category as the only extra.
                Intent indi = new Intent(context, Individual_Rewards.class);
                indi.putExtra("category", item.getCategory());
                startActivity(indi);

        }
        else if(item.getCategory().equalsIgnoreCase("fotolity")){
            // The image viewer gets only the first image plus the poster's name, profile and like
            // count, and it opens only when the list holds an image.
            ArrayList<String> array = item.getActivityimages();
            if(array.size()>0) {
                Intent show = new Intent(context, ImageViewer.class);
                show.putExtra("name", item.getName());
                show.putExtra("profile", item.getProfileIcon());
                show.putExtra("feed", array.get(0));
                show.putExtra("likes", item.getLikeCount());
                startActivity(show);
            }
        }
        else if (item.getActivityName().equalsIgnoreCase("Ashta Chamma")) {
            // Ashta Chamma activity cards open the match score screen with the match and rider IDs
            // and which set to "1".
            String url = item.getWebUrl() +"?matchID"+"="+item.getMatchID();
            try {
                Intent send = new Intent(context, ChaukabaraScoreMatch.class);
                send.putExtra("matchID",item.getMatchID());
                send.putExtra("riderID",item.getRiderID());
                send.putExtra("which","1");
                startActivity(send);
            }
            catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
            }

        }
        else if (item.getTimelineCardType().equalsIgnoreCase("histogram") || item.getActivity().equalsIgnoreCase("histogram") ) {
            // A histogram card, by timelineCardType or by activity mode, opens the
            // imported-activity detail screen with the trimmed challenge name and the sync type.
            Intent send = new Intent(context, ImportActivityDetail.class);
            send.putExtra("riderName", item.getName());
            send.putExtra("ChallengeName", item.getChallengeName().trim());
            send.putExtra("syncType", item.getSyncType());
            send.putExtra("eventID", item.getChallengeID());
            send.putExtra("riderID", item.getRiderID());
            send.putExtra("date", item.getRideDate());
            send.putExtra("activityID", item.getActivityID());
            send.putExtra("activityName", item.getActivityName());
            send.putExtra("activity", item.getActivity());
            startActivity(send);
        } else if (!item.getActivity().equalsIgnoreCase("Quiz")) {
            // Every remaining activity card except Quiz opens the full detail screen after saving
            // its name, description and key "home" in preferences. Quiz cards open nothing.
            PrefController.savePrefs("activityName", item.getActivityName(), context);
            PrefController.savePrefs("activityDesc", item.getDescription(), context);
            PrefController.savePrefs("key", "home", context);
            Log.d("MyimagesSize", "" + item.getActivityimages().size());
            Intent send = new Intent(context, ViewActivityDetails.class);
            send.putExtra("riderID", item.getRiderID());
            send.putExtra("eventID", item.getChallengeID());
            send.putExtra("dist",item.getDistance());
            send.putExtra("date",item.getRideDate());
            send.putExtra("time",item.getRideTime());
            send.putExtra("activityID",item.getActivityID());
            send.putExtra("error",item.getErrorText());
            send.putExtra("accessType",item.getAcessType());
            send.putExtra("mapAccess",item.getMapAccess());
            send.putExtra("dataAccess",item.getDataAccess());
            send.putExtra("avgSpeed",item.getAvgSpeed());
            send.putExtra("activity",item.getActivity());
            send.putExtra("elTime",item.getElapsedTime());
            send.putExtra("calories",item.getCalories());
            send.putExtra("actName",item.getActivityName());
            send.putExtra("likeCount",item.getLikeCount());
            send.putExtra("liked",item.getLiked());
            send.putExtra("commentCount",item.getCommentCount());
            send.putExtra("riderName",item.getName());
            send.putExtra("activityBase",item.getActivityBase());
            send.putExtra("sets",item.getSets());
            send.putExtra("pace",item.getPace());
            send.putExtra("images",item.getActivityimages());
            startActivity(send);
        }


    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1, clears the last-page flag and empties the adapter before asking
        // again, so the new page 1 replaces the list. Type "second" keeps the shimmer hidden,
        // because the refresh spinner is already showing.
        itemCount = 0;
        currentPage = PAGE_START;
        isLastPage = false;
        mAdapter.clear();
        fetchDetails(String.valueOf(currentPage),"second");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shimmer animation whenever the fragment resumes. This does not change the
        // placeholder's visibility, which fetchDetails controls.
        shimmerFrameLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer animation while the fragment is not in the foreground.
        shimmerFrameLayout.stopShimmerAnimation();
    }

}
