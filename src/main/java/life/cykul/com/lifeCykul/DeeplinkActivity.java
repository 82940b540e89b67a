/*
 * Opens a shared feed post from a deep link. onCreate reads the post mode and id from the link's
 * "AM" and "AI" query parameters and picks the video or audio layout. getData then posts them with
 * the logged-in rider's id to fetch the post's details. The response fills the views and the
 * fields that onClick later reads to like or unlike, open the likes list, comments, player, detail
 * screen or owner's profile, share, or report. Likes, reports and view counts post to endpoints
 * chosen by type, which onCreate sets to "dance" or "music", and the click handlers need the
 * fields that only a successful getData response sets.
 */
package life.cykul.com.lifeCykul;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import life.cykul.com.lifeCykul.dance.DanceActivityDetail;
import life.cykul.com.lifeCykul.dance.VideoPlayer;
import life.cykul.com.lifeCykul.fotolity.LikesViewActivity;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.login.LoginScreen;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.sidemenu.FriendProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the context for dialogs, toasts, Glide loads
     * and Volley queues.
     */
    Context context;
    /**
     * category holds the link's "AM" value, where "videoFeed" or "audioFeed" selects a layout;
     * riderID is the logged-in rider from preferences; mobileNumber is the post owner's number,
     * used to open their profile.
     */
    String category = "", riderID, mobileNumber = "";
    /**
     * liked is the server's like flag for this rider, with "0" meaning not yet liked;
     * coverphotourl is the video cover image, also passed on to the detail screen.
     */
    String liked, coverphotourl = "";
    CircleImageView iv_profile, iv_music_profile;
    TextView tv_name, tv_music_name, tv_music_pname, tv_music_date, tv_league_name, timeValue, ridedateValue, tv_activityname, tv_at, tv_like_count, tv_comment_count;
    ImageView iv_videocover, iv_playbutton, iv_backprofile, iv_music_play, img_like, img_un_like;
    /**
     * Glide options for the video cover image, showing placeholder1 while loading and on error.
     */
    RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.placeholder1)
            .placeholder(R.drawable.placeholder1)
            .priority(Priority.HIGH);
    RelativeLayout rl_video_layout, rl_header, rl_music_layout;
    /**
     * activityID starts as the link's "AI" value and is replaced by the response's video or audio
     * id. type is "dance" for video posts and "music" for audio posts, stays empty otherwise, and
     * picks the endpoints used for likes and reports.
     */
    String eventID, activityID, type = "", contentURL, ridedate = "", title = "", name, eventname = "", duration = "", shareURL;
    LinearLayout ll_data_layout, linear_like, main_cmnt_layout, ll_comment, ll_report, ll_share, ll_datelayout;
    Typeface typeface, typeface1;
    /**
     * userId is the post owner's rider id from the response; comparing it with riderID decides
     * owner-only behaviour. jurycount and danceView are only passed through to the detail screen.
     */
    String userId, jurycount = "0", danceView = "";
    String profilePic = "";
    /**
     * Glide options for the audio post's background image, falling back to the music placeholder.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.music_placeholder)
            .placeholder(R.drawable.music_placeholder)
            .priority(Priority.HIGH);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink);
        context = this;
        // Anyone without a stored "success" login goes to the login screen. The return stops the
        // rest of onCreate, so no views are bound and no request is sent for a screen that is
        // finishing.
        String session = PrefController.loadPreferences("login", "", context);
        if (!session.equalsIgnoreCase("success") )
        {
            Intent login = new Intent(context, LoginScreen.class);
            startActivity(login);
            finish();
            return;
        }
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AllerDisplay.ttf");
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/JosefinSans-Regular.ttf");

        // The logged-in rider's id; it is sent with every request and compared with the post
        // owner's id.
        riderID = PrefController.loadPreferences("riderID", "", context);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        iv_videocover = (ImageView)findViewById(R.id.iv_videocover);
        iv_playbutton = (ImageView)findViewById(R.id.iv_playbutton);
        rl_video_layout = (RelativeLayout)findViewById(R.id.rl_video_layout);
        rl_header = (RelativeLayout)findViewById(R.id.rl_header);
        iv_profile = (CircleImageView)findViewById(R.id.iv_profile);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_activityname = (TextView)findViewById(R.id.tv_activityname);
        ridedateValue = (TextView)findViewById(R.id.ridedateValue);
        timeValue = (TextView)findViewById(R.id.timeValue);
        tv_at = (TextView)findViewById(R.id.tv_at);


        rl_music_layout=(RelativeLayout)findViewById(R.id.rl_music_layout);
        tv_music_pname=(TextView)findViewById(R.id.tv_music_pname);
        tv_league_name=(TextView)findViewById(R.id.tv_league_name);
        tv_music_date=(TextView)findViewById(R.id.tv_music_date);
        tv_music_name=(TextView)findViewById(R.id.tv_music_name);
        iv_music_profile = (CircleImageView)findViewById(R.id.iv_music_profile);
        iv_backprofile = (ImageView)findViewById(R.id.iv_backprofile);
        iv_music_play=(ImageView)findViewById(R.id.iv_music_play);
        ll_data_layout = (LinearLayout) findViewById(R.id.ll_data_layout);
        linear_like = (LinearLayout)findViewById(R.id.linear_like);
        main_cmnt_layout = (LinearLayout)findViewById(R.id.main_cmnt_layout);
        ll_comment = (LinearLayout)findViewById(R.id.ll_comment);
        ll_report = (LinearLayout)findViewById(R.id.ll_report);
        ll_share = (LinearLayout)findViewById(R.id.ll_share);
        img_like = (ImageView)findViewById(R.id.img_like);
        img_un_like=(ImageView)findViewById(R.id.img_un_like);
        tv_like_count=(TextView)findViewById(R.id.tv_like_count);
        tv_comment_count=(TextView)findViewById(R.id.tv_comment_count);
        ll_datelayout=(LinearLayout)findViewById(R.id.ll_datelayout);



        // getData() is null when the activity starts without a link; category then stays "" and
        // activityID stays null.
        Uri apiData = getIntent().getData();
        if(apiData!=null){
            apiData.getPathSegments();
            Set<String> params1 = apiData.getQueryParameterNames();
            String desc= params1+" ,"+ apiData.getQueryParameter("AI");
            Log.d("deeplink",desc);
            // "AM" carries the activity mode, "AI" the activity id
            category=apiData.getQueryParameter("AM");
            activityID=apiData.getQueryParameter("AI");
            // Defaulting to "" keeps the equalsIgnoreCase checks below working when the link has
            // no "AM" parameter.
            if (category == null) category = "";
        }



        // Any other mode keeps the layout visibility from the XML and leaves type as "", which
        // makes sendLikeFotolity use the image feed endpoint.
        if (category.equalsIgnoreCase("videoFeed"))
        {
            ll_data_layout.setVisibility(View.GONE);
            rl_video_layout.setVisibility(View.VISIBLE);
            type = "dance";
        }
        else if (category.equalsIgnoreCase("audioFeed"))
        {
            ll_data_layout.setVisibility(View.GONE);
            rl_video_layout.setVisibility(View.GONE);
            rl_music_layout.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.GONE);
            type = "music";
        }


        // This activity is the single listener for every clickable view, and onClick dispatches on
        // the view id.
        iv_playbutton.setOnClickListener(this);
        linear_like.setOnClickListener(this);
        img_like.setOnClickListener(this);
        img_un_like.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_report.setOnClickListener(this);
        iv_videocover.setOnClickListener(this);
        rl_header.setOnClickListener(this);
        rl_music_layout.setOnClickListener(this);
        iv_music_play.setOnClickListener(this);

        // Runs last so that the request carries the category and activityID read from the link.
        getData();

    }

    @Override
    public void onBackPressed()
    {
        // Back always returns to the home screen instead of the previous screen.
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing home instance and removes the activities
        // above it.
        Intent intent = new Intent(context,HomeScreenV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);

    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }



    /**
     * Fetches the post details when a network is available, showing a progress dialog until the
     * response or error arrives. Without a network it only shows the dialog from Utils, and
     * nothing is filled.
     */
    private void getData(){

        if(Utils.isNetConnected(DeeplinkActivity.this))
        {
            final ProgressDialog progressDialog = new ProgressDialog(DeeplinkActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/feedApp/webservice/Vfinal/notificationActivityDetailsV2.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                Log.d("Responsefrom","" +response);

                                JSONObject object = new JSONObject(response);
                                // Any status other than "true" leaves every view and field unset;
                                // the progress dialog is still dismissed below.
                                String status = object.getString("resultStatus").trim();

                                if (status.equalsIgnoreCase("true"))
                                {
                                    JSONObject jsonObject = object.getJSONObject("resultData");
                                    profilePic = jsonObject.getString("profilePic").trim();
                                    name = jsonObject.getString("fullName").trim();
                                    // eventname and eventID may be JSON null; in that case
                                    // eventname keeps "" and eventID stays null.
                                    if (!jsonObject.isNull("eventname"))
                                    eventname = jsonObject.getString("eventname").trim();
                                    if (!jsonObject.isNull("eventID"))
                                    eventID = jsonObject.getString("eventID").trim();
                                    ridedate = jsonObject.getString("date").trim();
                                    mobileNumber = jsonObject.getString("mobileNumber").trim();
                                    // These comparisons are case-sensitive while onCreate's are
                                    // not, so a link with "videofeed" shows the video layout but
                                    // fills neither branch.
                                    if (category.equals("audioFeed")){
                                        tv_music_pname.setText(name);
                                        Glide.with(context).load(profilePic).apply(ProfileOptionglide.profile_myOptions).into(iv_music_profile);
                                        Glide.with(context).load(profilePic).apply(myOptions).into(iv_backprofile);
                                        tv_music_date.setText(ridedate);
                                        // The server's id replaces the link's id. From here on it
                                        // is the id that likes, comments, reports and the share
                                        // link use.
                                        activityID = jsonObject.getString("audioID").trim();
                                        contentURL = jsonObject.getString("audioURL").trim();
                                        title = jsonObject.getString("audioTitle").trim();
                                        tv_league_name.setTypeface(typeface);
                                        tv_music_name.setTypeface(typeface1);
                                        tv_music_name.setText(title);
                                        tv_league_name.setText(eventname);

                                    }
                                    else  if (category.equals("videoFeed")){

                                        Glide.with(context).load(profilePic).apply(ProfileOptionglide.profile_myOptions).into(iv_profile);
                                        tv_name.setText(name);
                                        tv_activityname.setText(eventname);
                                        ridedateValue.setText(ridedate);
                                        coverphotourl = jsonObject.getString("coverPhotoURL").trim();
                                        Glide.with(context).load(coverphotourl).apply(myOptions2).into(iv_videocover);
                                        activityID = jsonObject.getString("videoID").trim();
                                        contentURL = jsonObject.getString("videoURL").trim();
                                        title = jsonObject.getString("videoTitle").trim();
                                        danceView = jsonObject.getString("views").trim();
                                    }

                                    // The time and "at" views are hidden in both modes; only the
                                    // date row shows.
                                    timeValue.setVisibility(View.GONE);
                                    tv_at.setVisibility(View.GONE);
                                    ll_datelayout.setVisibility(View.VISIBLE);
                                    // "0" means this rider has not liked the post, so the like
                                    // icon shows; any other value shows the unlike icon. onClick
                                    // toggles between the two.
                                    liked = jsonObject.getString("liked").trim();
                                    if (liked.equals("0"))
                                    {
                                        img_like.setVisibility(View.VISIBLE);
                                        img_un_like.setVisibility(View.GONE);
                                    }
                                    else {
                                        img_un_like.setVisibility(View.VISIBLE);
                                        img_like.setVisibility(View.GONE);
                                    }
                                    tv_like_count.setText(jsonObject.getString("likesCount").trim());
                                    tv_comment_count.setText(jsonObject.getString("commentCount").trim());


                                    userId = jsonObject.getString("riderID").trim();
                                    // The owner sees share and no report; other riders see report
                                    // and no share.
                                    if (userId.equalsIgnoreCase(riderID))
                                    {
                                        ll_report.setVisibility(View.GONE);
                                        ll_share.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        ll_report.setVisibility(View.VISIBLE);
                                        ll_share.setVisibility(View.GONE);
                                    }


                                    // The share link is the server's base link with the post id
                                    // appended; for example, base "S" and id "42" give "S42".
                                    shareURL = jsonObject.getString("shareURL").trim().concat(activityID);
                                    duration = jsonObject.getString("duration").trim();

                                    // jurycount keeps its "0" default when the points are null.
                                    if (!jsonObject.isNull("juryPoints"))
                                        jurycount = jsonObject.getString("juryPoints").trim();

                                }



                            } catch (Exception e) {
                                // A missing key or malformed body stops parsing at that point, so
                                // views and fields are filled only up to the failing key.
                                e.printStackTrace();
                            }

                            // Placed outside the try so the dialog closes whether or not parsing
                            // succeeded.
                            progressDialog.dismiss();
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Volley errors, timeouts included, only show a toast, and the screen stays
                    // unfilled.
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss(); }
            })
            {

                // Form fields for the POST body. Volley calls this when it sends the request, so
                // activityID and category are read at send time.
                protected Map<String, String> getParams()
                {

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("rider_id", riderID);
                    map.put("activityID", activityID);
                    map.put("activityMode", category);
                    Log.e("Totreq",""+ map.toString());
                    return map;
                }

            };




            // The detail request goes through the shared MyRequest queue.
            MyRequest.getInstance(context).addToRequestQueue(stringRequest);
            int socketTimeout = 0;
            // HttpURLConnection treats a timeout of 0 as no timeout. With a negative retry count,
            // Volley's retry check fails on the first failure, so the request is never retried.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0f);
            stringRequest.setRetryPolicy(policy);
            // Disables Volley's response cache for this request, so each visit fetches the current
            // like and comment counts.
            stringRequest.setShouldCache(false);
        }
        else
        {
            Utils.showDialog(DeeplinkActivity.this);
        }
    }



    @Override
    public void onClick(View v) {

        // Each case reads fields filled by getData; userId in particular is set only by a
        // successful response.
        switch (v.getId())
        {
            case R.id.img_like:
                // The owner cannot like their own post, so tapping the icon opens the list of who
                // liked it instead.
                if (userId.equalsIgnoreCase(riderID))
                {
                    Intent intent = new Intent(context, LikesViewActivity.class);
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("departmentID", "");
                    intent.putExtra("riderID", riderID);
                    intent.putExtra("imageID", activityID);
                    intent.putExtra("type",type);
                    context.startActivity(intent);

                }
                else
                {
                    // The screen updates before the server replies: the icon swaps to unlike and
                    // the count goes up, for example from "7" to "8". parseInt needs the count
                    // text to be a plain integer.
                    img_un_like.setVisibility(View.VISIBLE);
                    img_like.setVisibility(View.GONE);
                    tv_like_count.setText(String.valueOf(Integer.parseInt(tv_like_count.getText().toString())+1));
                    // A likeValue of "1" records a like.
                    sendLikeFotolity(riderID, activityID, "1", eventID, type);
                }
                break;

            case R.id.img_un_like:
                if (userId.equalsIgnoreCase(riderID))
                {
                    Intent intent = new Intent(context, LikesViewActivity.class);
                    intent.putExtra("eventID", eventID);
                    intent.putExtra("departmentID", "");
                    intent.putExtra("riderID", riderID);
                    intent.putExtra("imageID", activityID);
                    intent.putExtra("type",type);
                    context.startActivity(intent);

                }
                else
                {
                    // Mirrors the like case: the count goes, for example, from "8" to "7", and
                    // likeValue "0" removes the like.
                    img_un_like.setVisibility(View.GONE);
                    img_like.setVisibility(View.VISIBLE);
                    tv_like_count.setText(String.valueOf(Integer.parseInt(tv_like_count.getText().toString())-1));
                    sendLikeFotolity(riderID, activityID, "0", eventID, type);
                }
                break;

            case R.id.iv_playbutton:
                // Reports a view through the background task, then plays contentURL, which getData
                // set from the response's video or audio URL.
                new SendViewdataAync().execute("views",activityID,"");
                Intent i=new Intent(DeeplinkActivity.this, VideoPlayer.class);
                i.putExtra("videourl",contentURL.trim());
                startActivity(i);
                break;
            case R.id.iv_videocover:
                // Before the detail screen opens, the event id is also written to the "MyPref"
                // store with an empty department id.
                SharedPreferences pref = getSharedPreferences("MyPref",MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("eventID",eventID);
                editor.putString("departmentID","");
                editor.apply();
                // Passes everything getData collected, plus the current like count text, so likes
                // toggled on this screen carry over.
                Intent intent = new Intent(DeeplinkActivity.this, DanceActivityDetail.class);
                intent.putExtra("name",name);
                intent.putExtra("date",ridedate);
                intent.putExtra("description",title);
                intent.putExtra("eventName",eventname);
                intent.putExtra("videourl",contentURL);
                intent.putExtra("duration",duration);
                intent.putExtra("riderID",userId);
                intent.putExtra("likecount",tv_like_count.getText().toString().trim());
                intent.putExtra("id",activityID);
                intent.putExtra("count", jurycount);
                intent.putExtra("viewcount",danceView);
                intent.putExtra("image_url", coverphotourl);
                intent.putExtra("shareurl",shareURL);
                startActivity(intent);
                break;


            case R.id.linear_like:
                // Opens the likes list for any rider, owner or not.
                Intent intent1 = new Intent(context, LikesViewActivity.class);
                intent1.putExtra("eventID", eventID);
                intent1.putExtra("departmentID", "");
                intent1.putExtra("riderID", riderID);
                intent1.putExtra("imageID", activityID);
                intent1.putExtra("type",type);
                context.startActivity(intent1);

                break;

            case R.id.ll_comment:
                // The event id goes to the comment screen under the "challengeID" key.
                Intent intent2 = new Intent(context, CommentActivity.class);
                intent2.putExtra("activityID", activityID);
                intent2.putExtra("challengeID", eventID);
                intent2.putExtra("type",type);
                startActivity(intent2);
                break;

            case R.id.ll_report:

                // ll_report is visible only to riders who are not the owner, as set in getData.
                reportDialog();

                break;

            case R.id.ll_share:
                // Shares only the text link. ll_share is visible only to the owner.
                Intent intent21 = new Intent(Intent.ACTION_SEND);
                intent21.setType("text/plain");
                intent21.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent21.putExtra(Intent.EXTRA_TEXT, shareURL);
                startActivity(Intent.createChooser(intent21, "Share"));
                break;

            case R.id.rl_header:
                // Opens a profile only for someone else's post and only after a mobile number has
                // arrived; tapping your own header does nothing.
                if (!userId.equalsIgnoreCase(riderID) && !mobileNumber.isEmpty())
                {
                    Intent in = new Intent(context, FriendProfileActivity.class);
                    in.putExtra("friendnum", mobileNumber);
                    context.startActivity(in);
                }
                break;


        }

    }



    /**
     * Sends a like (likevalue "1") or an unlike ("0") for the post. type selects both the endpoint
     * and the id key: "dance" uses the video feed with videoID, "music" uses the music service
     * with audioID, and anything else uses the image feed with imageID. Each call creates a new
     * RequestQueue.
     */
    public void sendLikeFotolity(final String riderID, final String imageId, final String likevalue,final String eventId, final  String type) {

        String getdatabyurl = "";
        if (type.equalsIgnoreCase("dance")) {
            getdatabyurl = "http://203.0.113.10/app/feedApp/videoFeed/likeFeedOps.php";
        } else if (type.equalsIgnoreCase("music")){
            getdatabyurl = "http://music.example/music/webservices/likeFeedOps.php";
        }else {
            getdatabyurl = "http://203.0.113.10/app/feedApp/imageFeeds/likeFeedOps.php";
        }
        RequestQueue queue = Volley.newRequestQueue(context);
        final String finalGetdatabyurl = getdatabyurl;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                finalGetdatabyurl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The reply is only logged. The icon and count change made in onClick stays as it
                // is even if the server refuses or the request fails.
                Log.e("Response", response);
                try {
                    JSONObject jo=new JSONObject(response);
                    String result=jo.getString("response");
                    if(result.equals("true"))
                    {
                        Log.e("send", "likevalue");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> map = new HashMap<String, String>();
                map.put("eventID", eventId);
                // The key name must match the endpoint chosen above, so both branch on the same
                // type test.
                if (type.equalsIgnoreCase("dance")) {
                    map.put("videoID", imageId);
                }else if(type.equalsIgnoreCase("music")){
                    map.put("audioID", imageId);
                }else {
                    map.put("imageID", imageId);
                }
                map.put("riderID", riderID);
                map.put("likeValue", likevalue);
                Log.e("likemap",""+map);

                return map;
            }
        };
        queue.add(strReq);
        // Same settings as getData: no timeout, no retries and no cache.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0f);
        strReq.setRetryPolicy(policy);
        strReq.setShouldCache(false);

    }


    /**
     * Shows the report form and submits the chosen reason through sendReportFotolity. The dialog
     * stays open until the server confirms.
     */
    public void reportDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogview = inflater.inflate(R.layout.report_dance, null);
        alertDialog.setView(dialogview);

        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();

        // The transparent window background lets the layout's own background shape show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(alertDialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final EditText report_et = (EditText) dialogview.findViewById(R.id.et_report);
        final RadioGroup radioGroup = (RadioGroup) dialogview.findViewById(R.id.r_report);
        final RadioButton rb_threebutton = (RadioButton) dialogview.findViewById(R.id.rb_three);
        // The third reason is hidden for audio posts.
        if (type.equalsIgnoreCase("music")) {
            rb_threebutton.setVisibility(View.GONE);
        }
        Button btn_submit = (Button) dialogview.findViewById(R.id.btn_submit);


        RadioButton rb_fivebutton = (RadioButton) dialogview.findViewById(R.id.rb_five);

        // The free-text field shows only while the "other" option, rb_five, is checked.
        rb_fivebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    report_et.setVisibility(View.VISIBLE);
                } else {
                    report_et.setVisibility(View.GONE);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "none" marks that nothing is selected. It stays when getCheckedRadioButtonId
                // returns -1, which matches no case below.
                String message = "none";


                int selectedId = radioGroup.getCheckedRadioButtonId();
                // With no selection this lookup gives null, but the switch then matches no case,
                // so the button is never read.
                RadioButton radioButton = (RadioButton) dialogview.findViewById(selectedId);

                switch (selectedId) {
                    case R.id.rb_one:
                        message = radioButton.getText().toString();
                        break;
                    case R.id.rb_two:
                        message = radioButton.getText().toString();
                        break;
                    case R.id.rb_three:
                        message = radioButton.getText().toString();
                        break;
                    // rb_five's own label is not used; the typed text becomes the message instead.
                    case R.id.rb_five:
                        message = "other";
                        break;
                }


                // With "other", an empty field only shows an error and keeps the dialog open;
                // otherwise the typed text is sent.
                if (message.contentEquals("other")) {
                    report_et.setVisibility(View.VISIBLE);
                    String report_Text = report_et.getText().toString();
                    if (report_Text.length() == 0) {
                        report_et.requestFocus();
                        report_et.setError("Please enter report");
                    } else {

                        sendReportFotolity(riderID, activityID, eventID, "report", report_Text, alertDialog1);
                    }
                } else if (message.contentEquals("none")) {
                    Toast.makeText(context, "Please select report", Toast.LENGTH_LONG).show();

                } else {

                    // For the fixed reasons, the radio button's label itself is sent as the
                    // message.
                    report_et.setVisibility(View.GONE);
                    sendReportFotolity(riderID, activityID, eventID, "report", message, alertDialog1);
                }
            }
        });
    }


    /**
     * Posts a report with issue "report" and the reason text; the endpoint and id key depend on
     * type, for "dance" and "music". The passed dialog closes only when the server answers "true";
     * otherwise the server's message is shown and the form stays open for another try.
     */
    public void sendReportFotolity(final String riderID, final String imageId, final String eventId, final String report, final String report_Text, final AlertDialog alertDialog)
    {
        String getdatabyurl = "";
        if (type.equalsIgnoreCase("dance"))
        {
            getdatabyurl = "http://203.0.113.10/app/feedApp/videoFeed/reportPostIssue.php";
        } else if (type.equalsIgnoreCase("music"))
        {
            getdatabyurl = "http://music.example/music/webservices/reportPostIssue.php";
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(context);
        final String finalGetdatabyurl1 = getdatabyurl;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                finalGetdatabyurl1, new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                // Dismissed first so that a JSON error below still clears the progress dialog.
                progressDialog.dismiss();
                Log.e("Response", response);
                try {
                    JSONObject jo = new JSONObject(response);
                    String result = jo.getString("response");
                    String mesg = jo.getString("message");
                    if (result.equals("true")) {
                        alertDialog.dismiss();
                        Toast.makeText(context, mesg, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, mesg, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress dialog closes, but the report dialog stays open.
                progressDialog.dismiss();
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> map = new HashMap<String, String>();
                map.put("eventID", eventId);
                map.put("riderID", riderID);
                if (type.equalsIgnoreCase("dance")) {
                    map.put("videoID", imageId);
                } else if (type.equalsIgnoreCase("music")) {
                    map.put("audioID", imageId);
                }
                map.put("issue", report);
                map.put("message", report_Text);
                Log.e("map", "" + map);

                return map;
            }
        };
        queue.add(strReq);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Runs submitData off the main thread; the parameters are, in order, category, video id and
     * message. doInBackground only enqueues a Volley request, so the HTTP call itself runs on
     * Volley's threads and onPostExecute receives null.
     */
    public class SendViewdataAync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String data) {


            super.onPostExecute(data);
        }


        @Override
        protected String doInBackground(String... params) {

            // This local category shadows the activity's field; it is the settings category,
            // "views" when called from the play button.
            String category = params[0];
            String videoID = params[1];
            String message = params[2];
            submitData(category, videoID, message);

            return null;
        }
    }

    /**
     * Posts a settings action for a video, for example category "views" to count a play, with the
     * message sent as videoTitle, which is empty for views. eventID and riderID are read from the
     * fields at send time. Without a network nothing is sent.
     */
    public void submitData(final String category, final String videoID, final String message) {

        if(Utils.isNetConnected(context))
        {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/feedApp/videoFeed/settings.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("Response", response);
                            try
                            {
                                // The reply is parsed and logged, but neither value changes the
                                // screen.
                                JSONObject jo=new JSONObject(response);
                                String result=jo.getString("response");
                                String msg = jo.getString("message");
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {


                    Map<String, String> map = new HashMap<String, String>();
                    map.put("eventID", eventID);
                    map.put("departmentID", "");
                    map.put("riderID", riderID);
                    map.put("videoID", videoID);
                    map.put("category", category);
                    map.put("videoTitle", message);

                    Log.e("viewmap",""+ map);

                    return map;
                }
            };
            // Goes through the shared MyRequest queue with Volley's default retry policy, unlike
            // the detail and like requests.
            MyRequest.getInstance(context).addToRequestQueue(stringRequest);
        }

    }


}
