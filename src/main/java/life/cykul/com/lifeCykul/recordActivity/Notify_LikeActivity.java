/*
 * Shows the detail screen for one notified feed item: it reads the item id, a category and an
 * optional mode from the launching intent, posts them to a web service, and builds one of several
 * card layouts from the JSON reply. Two reply shapes are handled. Video and audio feed modes get a
 * flat "resultData" object with likes and comments at the top level. Every other mode gets a
 * "resultStatus" object that carries the card data, likes and comments together. The reply also
 * overwrites shared fields: activityID, challengeID and videoURL. The comment button and the play
 * button read these fields when tapped, so their values depend on whether the reply has arrived
 * yet. Playing a video reports a view through submitView, run from SendViewdataAync, before
 * opening the player.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.ProfileOptionglide;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.dance.VideoPlayer;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.myActivities.CommentActivity;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;
import life.cykul.com.lifeCykul.sidemenu.ContactNumber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are filled once in onCreate or by the single getData reply; none are reset, so each
 * instance shows exactly one item.
 */
public class Notify_LikeActivity extends AppCompatActivity {

    Context context;
    /**
     * activityMode and videoURL start as empty strings, so the equalsIgnoreCase checks and the
     * play-button guard work before, or without, a server reply. For video feeds, activityID
     * starts as the intent value and is replaced by the reply's videoID.
     */
    String activityID, category,riderID,activityMode="", videoURL="";
    /**
     * Stays empty until a reply supplies an eventID or challengeID; the comment button and
     * submitView send whatever value it holds at that moment.
     */
    String challengeID="";
    /**
     * Rebuilt from scratch each time a likes list is parsed; never reused.
     */
    NotifyLikeAdapter notifyLikeAdapter;
    /**
     * These views are shared by the activity card variants; each branch of the response handler
     * relabels and refills the same distance, speed and time slots.
     */
    TextView histro_day, histro_date, tv_eltime, tv_shab_count, tv_speedvalue, tv_league_name, tv_commnet_count, tv_date, tv_rider_name, tv_ride_date, tv_ride_distance, tv_act_name, tv_distance_tag, tv_distanceValue, tv_distnace_unit, tv_avgspd_tag, tv_avgspd_unit,tv_elapse_time;
    ImageView iv_histrogram;

    LinearLayout ll_el_time, ll_distance, ll_avg_speed, ll_images_plank, ll_image, ll_like, ll_middle_data, ll_cmnt, ll_videoLayout;
    RecyclerView recycle_like, cmnt_recycler;
    FloatingActionButton float_message;
    RequestQueue requestQueue;

    Typeface face;
    Typeface face1;
    Typeface tf, tfquiz;
    TextView tv_name, tv_videotitle, tv_videodate;
    CircleImageView iv_profile;
    ImageView iv_cover, playbutton;
    //carrom
    RelativeLayout carrom_layout;
    TextView tv_carrom_challenge_name, tv_carrom_round, tv_carrom_matchdate, tv_carrom_round_result, tv_carrom_player1name, tv_carrom_player1score, tv_carrom_player2name, tv_carrom_player2score, tv_carrom_result,tv_upcoming;
    ImageView iv_carrom_back, carrom_vs;
    CircleImageView iv_carrom_player1, iv_carrom_player2;
    //quiz
    RelativeLayout ll_quizcard;
    TextView tv_leaguename, tv_tests, tv_percentage, tv_thistime, tv_lifetime, tv_maintext;
    ImageView iv_quizback, iv_meter, iv_leagueicon,ivstarsmonth;
    LinearLayout ll_carrom_upcoming,ll_date,ll_day;
    CardView card_starsofmonth,cardview;
    /**
     * Set only from the activity-shaped reply; it picks the histogram layout and, separately,
     * which image source feeds the card.
     */
    String timelineCardType;

    /**
     * Centre-cropped options, used for the video cover and for the general activity image in
     * ll_image.
     */
    RequestOptions myOptions2 = new RequestOptions().centerCrop()
            .error(R.drawable.placeholder1)
            .placeholder(R.drawable.placeholder1)
            .priority(Priority.HIGH);


    /**
     * Uncropped options with the same placeholder, used for quiz and game backgrounds, the stars
     * image and exercise images in ll_images_plank.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder1)
            .placeholder(R.drawable.placeholder1)
            .priority(Priority.HIGH);

    /**
     * Order matters here: views are bound first, then the intent is read and the initial layout
     * chosen, then getData starts an asynchronous request. The two click listeners are attached
     * only after that, so they exist while the reply is still pending and must cope with fields
     * that have not been filled yet.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify__like);
        context = Notify_LikeActivity.this;

        // The up arrow shown here is handled by onSupportNavigateUp; the title is hidden so the
        // layout supplies its own heading.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        float_message = (FloatingActionButton) findViewById(R.id.float_message);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        cmnt_recycler = (RecyclerView) findViewById(R.id.cmnt_recycler);
        // Fonts are loaded once per screen. face and face1 style the two-player game cards, and
        // tfquiz styles every text view on the quiz card.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/AllerDisplay.ttf");
        face1 = Typeface.createFromAsset(context.getAssets(), "fonts/JosefinSans-Regular.ttf");
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
        tfquiz = Typeface.createFromAsset(context.getAssets(), "fonts/Cuprum_Regular.ttf");
        //videoFeed
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        playbutton = (ImageView) findViewById(R.id.playbutton);
        ll_videoLayout = (LinearLayout) findViewById(R.id.ll_videoLayout);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_videotitle = (TextView) findViewById(R.id.tv_videotitle);
        tv_videodate = (TextView) findViewById(R.id.tv_videodate);
        iv_profile = (CircleImageView) findViewById(R.id.iv_profile);
        //carrom
        carrom_layout = (RelativeLayout) findViewById(R.id.carrom_layout);
        iv_carrom_back = (ImageView) findViewById(R.id.iv_carrom_back);
        ll_carrom_upcoming = (LinearLayout) findViewById(R.id.ll_carrom_upcoming);
        tv_carrom_challenge_name = (TextView) findViewById(R.id.tv_carrom_challenge_name);
        tv_carrom_round = (TextView) findViewById(R.id.tv_carrom_round);
        tv_carrom_matchdate = (TextView) findViewById(R.id.tv_carrom_matchdate);
        tv_carrom_round_result = (TextView) findViewById(R.id.tv_carrom_round_result);
        tv_carrom_player1name = (TextView) findViewById(R.id.tv_carrom_player1name);
        tv_carrom_player1score = (TextView) findViewById(R.id.tv_carrom_player1score);
        tv_carrom_player2name = (TextView) findViewById(R.id.tv_carrom_player2name);
        tv_carrom_player2score = (TextView) findViewById(R.id.tv_carrom_player2score);
        tv_carrom_result = (TextView) findViewById(R.id.tv_carrom_result);
        iv_carrom_player1 = (CircleImageView) findViewById(R.id.iv_carrom_player1);
        iv_carrom_player2 = (CircleImageView) findViewById(R.id.iv_carrom_player2);
        tv_upcoming=(TextView)findViewById(R.id.tv_upcoming);
        carrom_vs=(ImageView)findViewById(R.id.carrom_vs);
        //show/unshow UI
        tv_act_name = (TextView) findViewById(R.id.tv_act_name);
        tv_league_name = (TextView) findViewById(R.id.tv_league_name);
        tv_rider_name = (TextView) findViewById(R.id.tv_rider_name);
        tv_ride_date = (TextView) findViewById(R.id.tv_ride_date);
        tv_ride_distance = (TextView) findViewById(R.id.tv_ride_distance);
        tv_shab_count = (TextView) findViewById(R.id.tv_shab_count);
        tv_distanceValue = (TextView) findViewById(R.id.distanceValue);
        tv_speedvalue = (TextView) findViewById(R.id.tv_speedvalue);
        tv_eltime = (TextView) findViewById(R.id.eltime);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_distance_tag = (TextView) findViewById(R.id.tv_distance_tag);
        tv_distnace_unit = (TextView) findViewById(R.id.tv_distnace_unit);
        tv_avgspd_tag = (TextView) findViewById(R.id.tv_avgspd_tag);
        tv_avgspd_unit = (TextView) findViewById(R.id.tv_avgspd_unit);
        ll_distance = findViewById(R.id.ll_distance);
        ll_avg_speed = findViewById(R.id.ll_avg_speed);
        ll_el_time = findViewById(R.id.ll_el_time);
        ll_images_plank = (LinearLayout) findViewById(R.id.ll_images_plank);
        //like/comment
        recycle_like = (RecyclerView) findViewById(R.id.recycle_like);
        tv_commnet_count = (TextView) findViewById(R.id.tv_commnet_count);
        ll_like = (LinearLayout) findViewById(R.id.ll_like);
        ll_cmnt = (LinearLayout) findViewById(R.id.ll_cmnt);
        tv_elapse_time=(TextView)findViewById(R.id.tv_elapse_time);
        //histogram
        iv_histrogram = (ImageView) findViewById(R.id.iv_histrogram);
        ll_middle_data = (LinearLayout) findViewById(R.id.ll_middle_data);
        ivstarsmonth=(ImageView)findViewById(R.id.ivstarsmonth);
        cardview=(CardView)findViewById(R.id.cardview);
        card_starsofmonth=(CardView)findViewById(R.id.card_starsofmonth);
        ll_day=(LinearLayout)findViewById(R.id.ll_day);
        ll_date=(LinearLayout)findViewById(R.id.ll_date);
        histro_day=(TextView)findViewById(R.id.histro_day);
        histro_date=(TextView)findViewById(R.id.histro_date);

        // Each RecyclerView needs its own LayoutManager instance; one manager cannot be attached
        // to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycle_like.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManagerCmnt = new LinearLayoutManager(context);
        cmnt_recycler.setLayoutManager(linearLayoutManagerCmnt);

        ll_quizcard=(RelativeLayout)findViewById(R.id.ll_quizcard);
        tv_leaguename=(TextView)findViewById(R.id.tv_leaguename);
        tv_tests=(TextView)findViewById(R.id.tv_tests);
        tv_percentage=(TextView)findViewById(R.id.tv_percentage);
        tv_thistime=(TextView)findViewById(R.id.tv_thistime);
        tv_lifetime=(TextView)findViewById(R.id.tv_lifetime);
        tv_maintext=(TextView)findViewById(R.id.tv_maintext);
        iv_quizback=(ImageView)findViewById(R.id.iv_quizback);
        iv_meter=(ImageView)findViewById(R.id.iv_meter);
        iv_leagueicon=(ImageView)findViewById(R.id.iv_leagueicon);

        // Defaults to an empty string when no rider is stored; it is then sent as is to both web
        // calls.
        riderID= PrefController.loadPreferences("riderID","",context);

        //Instantiate the RequestQueue.
        this.requestQueue = Volley.newRequestQueue(Notify_LikeActivity.this);

        Intent i = getIntent();
        // category is read without a null check and dereferenced a few lines below, so callers
        // must always supply it or onCreate throws.
        activityID = i.getStringExtra("activityID");
        category = i.getStringExtra("category");
        // activityMode is replaced only when the extra is present and non-null, so it otherwise
        // keeps its "" default.
        if (i.hasExtra("activityMode")) {
            if (i.getStringExtra("activityMode") != null) {
                activityMode = i.getStringExtra("activityMode");
            }
        }

        // Switches to the video layout before any data arrives. audioFeed has no layout change
        // here, so it keeps the default cards and only gets counts and lists later.
        if(activityMode.equalsIgnoreCase("videoFeed")){
            ll_videoLayout.setVisibility(View.VISIBLE);
            cardview.setVisibility(View.GONE);
            card_starsofmonth.setVisibility(View.GONE);
            card_starsofmonth.setVisibility(View.GONE);
            carrom_layout.setVisibility(View.GONE);
            ll_middle_data.setVisibility(View.GONE);
        }
        // "shabhash" items show the likes list and hide the comment button; every other category
        // shows the comment list and the button. The same test later decides which list the reply
        // fills.
        if (category.equalsIgnoreCase("shabhash")) {
            ll_like.setVisibility(View.VISIBLE);
            float_message.setVisibility(View.GONE);
        } else {
            ll_cmnt.setVisibility(View.VISIBLE);
            float_message.setVisibility(View.VISIBLE);
        }

        getData();

        // Reads activityID and challengeID at tap time, so a tap before the reply sends the intent
        // id and an empty challenge id. The type extra maps modes: "videoFeed" gives "dance",
        // "audioFeed" gives "music", and anything else gives "".
        float_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("activityID", activityID);
                intent.putExtra("challengeID", challengeID);
                intent.putExtra("type", activityMode.equalsIgnoreCase("videoFeed") ? "dance" : activityMode.equalsIgnoreCase("audioFeed") ? "music" : "");
                startActivity(intent);
            }
        });

        // Does nothing until a videoFeed reply has set videoURL. On a tap it first queues a
        // "views" report with the current activityID, which by then is the reply's videoID, and an
        // empty message, then opens VideoPlayer with the URL under "videourl".
        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoURL != null && !videoURL.isEmpty()){
                    new SendViewdataAync().execute("views",activityID,"");
                    Intent playintent=new Intent(context, VideoPlayer.class);
                    playintent.putExtra("videourl",videoURL);
                    startActivity(playintent);
                }
            }
        });
    }

    //get Data
    private void getData() {
        // Without a connection only the dialog is shown and no request is made, so the screen
        // keeps the layout chosen in onCreate with no data.
        if (!Utils.isNetConnected(Notify_LikeActivity.this)) {
            Utils.showDialog(Notify_LikeActivity.this);
        } else {
            // The progress dialog is dismissed in both the success and error listeners, so every
            // request path closes it.
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(Notify_LikeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Volley delivers this listener on the main thread, so the view updates below run
            // directly without posting to the UI thread.
            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.1/app/lifeCykul/webservice/Vfinal/notificationActivityDetailsV2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Any exception here, for example a missing key making getString throw, skips
                    // the rest of the block. Views already filled keep their values, and the
                    // dialog is still dismissed after the catch.
                    try {
                        Log.d("Responsefrom", "" + response);
                        String status;
                        JSONObject jsonObject = new JSONObject(response);


                        // The feed modes read the flag from "resultStatus" as a string and the
                        // data from "resultData". The other modes read the flag from "status" and
                        // the data from an object that is also called "resultStatus".
                        if (activityMode.equalsIgnoreCase("videoFeed") || activityMode.equalsIgnoreCase("audioFeed")) {
                            status = jsonObject.getString("resultStatus").trim();
                            // Any status other than "true", in any letter case, updates nothing;
                            // only the dialog is dismissed.
                            if (status.equalsIgnoreCase("true")) {
                                JSONObject resultData = jsonObject.getJSONObject("resultData");
                                String profileurl = resultData.getString("profilePic").trim();
                                String name = resultData.getString("fullName").trim();
                                String videotile = "";
                                // A null eventname leaves the title empty. A null eventID leaves
                                // challengeID at its previous value instead of clearing it.
                                if (!resultData.isNull("eventname")) {
                                    videotile = resultData.getString("eventname").trim();
                                }
                                String videodate = "";
                                if (!resultData.isNull("eventID")) {
                                    challengeID = resultData.getString("eventID").trim();
                                }
                                // date, likesCount and commentCount have no null guard; if any is
                                // missing, the catch below is reached before the lists are built.
                                videodate = resultData.getString("date").trim();
                                String likesCount = resultData.getString("likesCount").trim();
                                tv_shab_count.setText(likesCount);
                                String commentCount = resultData.getString("commentCount").trim();
                                tv_commnet_count.setText(commentCount);

                                // Only videoFeed fills the video card; audioFeed replies update
                                // just the counts and the list.
                                if (activityMode.equalsIgnoreCase("videoFeed")) {
                                    //videoUI
                                    Glide.with(context).load(profileurl).apply(ProfileOptionglide.profile_myOptions).into(iv_profile);
                                    tv_name.setText(name);
                                    tv_videotitle.setText(videotile);
                                    // Replacing activityID here changes what the comment button
                                    // and the play button send afterwards.
                                    activityID = resultData.getString("videoID").trim();
                                    tv_videodate.setText(videodate);
                                    Glide.with(context).load(resultData.getString("coverPhotoURL").trim()).apply(myOptions2).into(iv_cover);
                                    // Setting this is what enables the play button.
                                    videoURL = resultData.getString("videoURL").trim();
                                }

                                // In this shape each like carries its id under "riderID", unlike
                                // the activity shape's "rider_id". The built list is reversed, so
                                // likesData [A, B, C] is shown as C, B, A.
                                if (category.equalsIgnoreCase("shabhash")) {
                                    List<ContactNumber> contactNumbers = new ArrayList<ContactNumber>();
                                    JSONArray likesData = jsonObject.getJSONArray("likesData");
                                    for (int j = 0; j < likesData.length(); j++) {
                                        JSONObject likesObject = likesData.getJSONObject(j);

                                        ContactNumber contactNumber = new ContactNumber();
                                        contactNumber.setName(likesObject.getString("name").trim());
                                        contactNumber.setRiderID(likesObject.getString("riderID").trim());
                                        contactNumber.setMember(likesObject.getString("lcmember").trim());
                                        contactNumber.setFollow(likesObject.getString("following").trim());
                                        contactNumber.setRequestsent(likesObject.getString("requestsent").trim());
                                        if (likesObject.getString("mobileNumber") != null) {
                                            contactNumber.setMobnumber(likesObject.getString("mobileNumber").trim());
                                        } else {
                                            contactNumber.setMobnumber("");
                                        }
                                        contactNumber.setStatus(likesObject.getString("status").trim());

                                        contactNumbers.add(contactNumber);
                                    }
                                    Collections.reverse(contactNumbers);
                                    notifyLikeAdapter = new NotifyLikeAdapter(context, contactNumbers);
                                    recycle_like.setAdapter(notifyLikeAdapter);
                                } else {
                                    // The count shown is the array length, which overwrites the
                                    // commentCount text set just above; for example, commentCount
                                    // "5" with three entries displays 3. Comments keep server
                                    // order and are not reversed.
                                    List<MyRideModel> commentList = new ArrayList<>();
                                    JSONArray commentsData = jsonObject.getJSONArray("commentsData");

                                    tv_commnet_count.setText(String.valueOf(commentsData.length()));
                                    for (int i = 0; i < commentsData.length(); i++) {
                                        JSONObject cmntObj = commentsData.getJSONObject(i);
                                        MyRideModel myRideModel = new MyRideModel();
                                        myRideModel.setName(cmntObj.getString("name").trim());
                                        myRideModel.setRiderID(cmntObj.getString("rider_id").trim());
                                        myRideModel.setComment(cmntObj.getString("comment").trim());
                                        myRideModel.setMobilenumber(cmntObj.getString("mobileNumber").trim());
                                        myRideModel.setTaggedNames(cmntObj.getString("taggedNames").trim());
                                        commentList.add(myRideModel);
                                    }
                                    NotifyCommentAdapter cmntAdap = new NotifyCommentAdapter(context, commentList);
                                    cmnt_recycler.setAdapter(cmntAdap);

                                }
                            }
                        } else {
                            // The activity-shaped reply: the flag is a string under "status", and
                            // card data, likes and comments all sit inside the "resultStatus"
                            // object.
                            status = jsonObject.getString("status").trim();
                            //hit status
                            if (status.trim().equalsIgnoreCase("true")) {
                                JSONObject resultObj = jsonObject.getJSONObject("resultStatus");
                                //Data Piece
                                challengeID = resultObj.getString("challengeID").trim();
                                //SET impAct data
                                String activityName = resultObj.getString("activityName").trim();
                                tv_act_name.setText(activityName);
                                String challengename = resultObj.getString("challengeName").trim();
                                tv_league_name.setText(challengename);
                                String likeCount = resultObj.getString("likeCount").trim();
                                tv_shab_count.setText(likeCount);
                                // strActivityMode picks the card variant below. timelineCardType
                                // is checked both in the histogram branch and in the later image
                                // section, so the two can disagree.
                                String strActivityMode = resultObj.getString("activityMode").trim();
                                timelineCardType = resultObj.getString("timelineCardType").trim();
                                String strDate = resultObj.getString("rideDate").trim();
                                tv_date.setText(strDate);
                                Log.d("Mynotifydata", strActivityMode + "," + category);
                                //set textLabel on activity
                                if (strActivityMode.equalsIgnoreCase("Push-Ups") || strActivityMode.equalsIgnoreCase("Surya Namaskar")) {
                                    // For these two modes the distance slot shows pace and the
                                    // speed slot shows the set count. For example, Push-Ups gives
                                    // the labels "Pace", "SEC/PUSHUP" and "Push-Ups", while Surya
                                    // Namaskar gives "Pace", "SEC/SET" and "Sets".
                                    tv_distance_tag.setText("Pace");
                                    if (strActivityMode.equalsIgnoreCase("Push-Ups")) {
                                        tv_distnace_unit.setText("SEC/PUSHUP");
                                        tv_avgspd_tag.setText("Push-Ups");
                                    } else {
                                        tv_distnace_unit.setText("SEC/SET");
                                        tv_avgspd_tag.setText("Sets");
                                    }
                                    tv_avgspd_unit.setVisibility(View.GONE);
                                    tv_distanceValue.setText(resultObj.getString("pace").trim());
                                    tv_speedvalue.setText(resultObj.getString("sets").trim());
                                    tv_eltime.setText(resultObj.getString("elapsedTime").trim());
                                } else {
                                    // Steps keeps the layout's distance label and puts the
                                    // pedometer count from "pedSteps" in the speed slot, hiding
                                    // its unit.
                                    if(strActivityMode.equalsIgnoreCase("Steps")) {
                                        tv_avgspd_tag.setText("Steps");
                                        tv_avgspd_unit.setVisibility(View.GONE);
                                        tv_distanceValue.setText(resultObj.getString("distance").trim());
                                        tv_speedvalue.setText(resultObj.getString("pedSteps").trim());
                                        tv_eltime.setText(resultObj.getString("elapsedTime").trim());
                                    }
                                    else if(strActivityMode.equalsIgnoreCase("Stair Climbing")){
                                        // Stair Climbing swaps the main card for the stars card.
                                        // The value from "distance" is labelled as steps and the
                                        // value from "avgspeed" as step rate.
                                        card_starsofmonth.setVisibility(View.VISIBLE);
                                        cardview.setVisibility(View.GONE);
                                        tv_distance_tag.setText("Steps");
                                        tv_distnace_unit.setText("");
                                        tv_avgspd_tag.setText("Step Rate");
                                        tv_avgspd_unit.setText("Steps/Min");
                                        tv_distanceValue.setText(resultObj.getString("distance").trim());
                                        tv_speedvalue.setText(resultObj.getString("avgspeed").trim());
                                        tv_eltime.setText(resultObj.getString("elapsedTime").trim());
                                    } else if (strActivityMode.contains("Plank") ||
                                            strActivityMode.contains("Squat") ||
                                            strActivityMode.equalsIgnoreCase("Rubik's Cube")) {

                                        ll_distance.setVisibility(View.GONE);
                                        ll_avg_speed.setVisibility(View.GONE);
                                        tv_eltime.setText(resultObj.getString("elapsedTime").trim());
                                    }
                                    else if (strActivityMode.equalsIgnoreCase("Starsofmonth")) {
                                        cardview.setVisibility(View.GONE);
                                        card_starsofmonth.setVisibility(View.VISIBLE);
                                        ll_middle_data.setVisibility(View.GONE);
                                    }
                                    else if (timelineCardType.equalsIgnoreCase("histogram")) {
                                        ll_avg_speed.setVisibility(View.GONE);
                                        ll_el_time.setVisibility(View.GONE);
                                        ll_day.setVisibility(View.VISIBLE);
                                        ll_date.setVisibility(View.VISIBLE);
                                        histro_day.setVisibility(View.VISIBLE);
                                        histro_date.setVisibility(View.VISIBLE);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
                                        try {
                                            Date d = sdf.parse(strDate);
                                            String strday = new SimpleDateFormat("EEEE").format(d);
                                            histro_day.setText(strday);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        histro_date.setText(strDate);
                                        tv_distanceValue.setText(resultObj.getString("distance").trim());
                                    }
                                    else if(strActivityMode.equalsIgnoreCase("Quiz")) {
                                        ll_quizcard.setVisibility(View.VISIBLE);
                                        cardview.setVisibility(View.GONE);
                                        card_starsofmonth.setVisibility(View.GONE);
                                        ll_middle_data.setVisibility(View.GONE);
                                        tv_leaguename.setTypeface(tfquiz);
                                        tv_tests.setTypeface(tfquiz);
                                        tv_percentage.setTypeface(tfquiz);
                                        tv_thistime.setTypeface(tfquiz);
                                        tv_lifetime.setTypeface(tfquiz);
                                        tv_maintext.setTypeface(tfquiz);
                                        String activity_image = resultObj.getString("activityImage").trim();
                                        // activityImage is a comma-separated list. Index 0 is the
                                        // background, 1 the league icon and 2 the meter; extra
                                        // entries are ignored. A list like "a,b" sets the
                                        // background and icon and leaves the meter unchanged.
                                        String[] split = activity_image.split(",");
                                        final List<String> activityImageList = new ArrayList<String>(Arrays.asList(split));
                                        for (int i = 0; i < activityImageList.size(); i++) {
                                            if (i == 0) {
                                                Glide.with(context).load(activityImageList.get(i)).apply(myOptions).into(iv_quizback);
                                            } else if (i == 1) {
                                                Glide.with(context).load(activityImageList.get(i)).into(iv_leagueicon);
                                            } else if (i == 2) {
                                                Glide.with(context).load(activityImageList.get(i)).into(iv_meter);
                                            }

                                        }
                                        tv_leaguename.setText(resultObj.getString("challengeName").trim());
                                        tv_maintext.setText(resultObj.getString("matchResult").trim());
                                        tv_tests.setText("Tests taken so far: " + resultObj.getString("myScore").trim());
                                        tv_percentage.setText(resultObj.getString("pace").trim() + "%");
                                        tv_thistime.setText("This test: " + resultObj.getString("oppScore").trim() + "%");
                                        tv_lifetime.setText("Full Module: " + resultObj.getString("sets").trim() + "%");

                                    }
                                    else if (strActivityMode.equalsIgnoreCase("Ashta Chamma")) {
                                        carrom_layout.setVisibility(View.VISIBLE);
                                        cardview.setVisibility(View.GONE);
                                        card_starsofmonth.setVisibility(View.GONE);
                                        ll_middle_data.setVisibility(View.GONE);
                                        //set   backgroundlayout
                                        Glide.with(context).load(resultObj.getString("backgroundImage").trim()).apply(myOptions).into(iv_carrom_back);
                                        tv_carrom_matchdate.setText(resultObj.getString("rideDate").trim());
                                        tv_carrom_challenge_name.setText(resultObj.getString("challengeName").trim());

                                        //set   profile
                                        Glide.with(context).load(resultObj.getString("profileUrl").trim()).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player1);
                                        Glide.with(context).load(resultObj.getString("oppprofileUrl").trim()).apply(ProfileOptionglide.profile_myOptions).into(iv_carrom_player2);

                                        //settypeface
                                        tv_carrom_challenge_name.setTypeface(face);
                                        tv_carrom_matchdate.setTypeface(face1);
                                        tv_carrom_player1name.setTypeface(face1);
                                        tv_carrom_player2name.setTypeface(face1);
                                        tv_carrom_result.setTypeface(face1);
                                        tv_carrom_player1score.setTypeface(face1);
                                        tv_carrom_player2score.setTypeface(face1);
                                        //setTextColor
                                        tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.black));

                                        tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));


                                        // "moves" and "goals" each hold two values joined by "-",
                                        // one per player. moves "12-9" with goals "2-1" shows
                                        // player one as "(12-2)" and player two as "(9-1)". A
                                        // value with no "-" yields a single element, so reading
                                        // index 1 throws and the catch skips the rest, including
                                        // the likes or comment list.
                                        String score = resultObj.getString("moves").trim();
                                        String goal = resultObj.getString("goals").trim();

                                        String[] scoreArrayPlayer = score.split("-");
                                        String p1Score = scoreArrayPlayer[0];
                                        String P2Score = scoreArrayPlayer[1];

                                        String[] goalArrayPlayer = goal.split("-");
                                        String p1Goal = goalArrayPlayer[0];
                                        String P2Goal = goalArrayPlayer[1];

                                        String score1finalPlayer1 = "(" + p1Score + "-" + p1Goal + ")";
                                        String score1finalPlayer2 = "(" + P2Score + "-" + P2Goal + ")";
                                        if (score1finalPlayer1.isEmpty()) {
                                            score1finalPlayer1 = "0";
                                        }
                                        if (score1finalPlayer2.isEmpty()) {
                                            score1finalPlayer2 = "0";
                                        }

                                        //set   Score
                                        tv_carrom_player1score.setText(score1finalPlayer1);
                                        tv_carrom_player2score.setText(score1finalPlayer2);
                                        //set    PlayerName
                                        tv_carrom_player1name.setText(resultObj.getString("riderName").trim());
                                        tv_carrom_player2name.setText(resultObj.getString("oppname").trim());
                                        // Set   Result
                                        if (resultObj.getString("matchResult").trim().equals("")) {
                                            tv_carrom_result.setVisibility(View.GONE);
                                        } else {
                                            tv_carrom_result.setVisibility(View.VISIBLE);
                                            tv_carrom_result.setText(resultObj.getString("matchResult").trim());
                                        }
                                    }
                                    else if(strActivityMode.equalsIgnoreCase("Chess")) {
                                        cardview.setVisibility(View.GONE);
                                        carrom_layout.setVisibility(View.VISIBLE);
                                        ll_carrom_upcoming.setVisibility(View.GONE);
                                        card_starsofmonth.setVisibility(View.GONE);
                                        ll_middle_data.setVisibility(View.GONE);
                                        Glide.with(context).load(resultObj.getString("backgroundImage")).apply(myOptions).into(iv_carrom_back);
                                        tv_carrom_challenge_name.setTypeface(face);
                                        tv_carrom_matchdate.setTypeface(face1);
                                        tv_carrom_player1name.setTypeface(face1);
                                        tv_carrom_player2name.setTypeface(face1);
                                        tv_carrom_result.setTypeface(face1);
                                        tv_carrom_player1score.setTypeface(face1);
                                        tv_carrom_player2score.setTypeface(face1);
                                        tv_upcoming.setTypeface(face1);
                                        //setTextColor
                                        tv_carrom_challenge_name.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_matchdate.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player1name.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player2name.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player1score.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_player2score.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_carrom_result.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_upcoming.setTextColor(context.getResources().getColor(R.color.black));
                                        carrom_vs.setImageDrawable(context.getResources().getDrawable(R.drawable.vslogo));

                                        tv_carrom_challenge_name.setText(resultObj.getString("challengeName"));
                                        tv_carrom_matchdate.setText(resultObj.getString("rideDate")+", "+resultObj.getString("rideTime"));
                                        tv_carrom_player1name.setText(resultObj.getString("riderName").trim());
                                        tv_carrom_player2name.setText(resultObj.getString("oppname").trim());
                                        ll_carrom_upcoming.setVisibility(View.GONE);
                                        tv_carrom_round.setVisibility(View.GONE);
                                        tv_carrom_player1score.setVisibility(View.VISIBLE);
                                        tv_carrom_player2score.setVisibility(View.VISIBLE);
                                        // Scores are coloured from the first sign onward: from the
                                        // first "-" in orange, or otherwise from the first "+" in
                                        // the primary colour, or otherwise all in black. "1500
                                        // -12" colours "-12", and because "-" is tested first, a
                                        // score holding both signs is coloured from the "-".
                                        String player1Score =resultObj.getString("myScore").trim();
                                        Spannable wordtoSpan = new SpannableString(player1Score);
                                        if(player1Score.contains("-")) {
                                            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), player1Score.indexOf("-"), player1Score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        else if(player1Score.contains("+")) {
                                            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), player1Score.indexOf("+"), player1Score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        else{
                                            wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),0,player1Score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        tv_carrom_player1score.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
                                        String player2Score =resultObj.getString("oppScore").trim();
                                        Spannable wordtoSpan2 = new SpannableString(player2Score);
                                        if(player2Score.contains("-")) {
                                            wordtoSpan2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), player2Score.indexOf("-"), player2Score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        else if(player2Score.contains("+")) {
                                            wordtoSpan2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), player2Score.indexOf("+"), player2Score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        else{
                                            wordtoSpan2.setSpan(new ForegroundColorSpan(Color.BLACK),0,player2Score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        tv_carrom_player2score.setText(wordtoSpan2, TextView.BufferType.SPANNABLE);
                                        //set Status Upcoming
                                        ll_carrom_upcoming.setVisibility(View.VISIBLE);
                                        // Capitalises only the first character. An empty
                                        // description makes substring(0, 1) throw, which the outer
                                        // catch absorbs, leaving the result, photos and lists
                                        // unset.
                                        String description = resultObj.getString("description").trim();
                                        String capadd=description.substring(0, 1).toUpperCase() + description.substring(1);
                                        tv_upcoming.setText(capadd);
                                        if(resultObj.getString("matchResult").trim().equals("")){
                                            tv_carrom_result.setVisibility(View.GONE);
                                        }
                                        else{
                                            tv_carrom_result.setVisibility(View.VISIBLE);
                                            tv_carrom_result.setText(resultObj.getString("matchResult").trim().trim());
                                        }

                                        // An empty URL shows the ic_user drawable instead of
                                        // loading a photo; otherwise Glide loads it with the
                                        // profile options.
                                        String profileUrl=resultObj.getString("profileUrl").trim();
                                        String oppprofileUrl=resultObj.getString("oppprofileUrl").trim();
                                        if (profileUrl != null) {
                                            if (!profileUrl.equalsIgnoreCase("") && !profileUrl.isEmpty()) {
                                                Glide.with(context)
                                                        .load(profileUrl)
                                                        .apply(ProfileOptionglide.profile_myOptions)
                                                        .into(iv_carrom_player1);
                                            } else {
                                                iv_carrom_player1.setImageResource(R.drawable.ic_user);
                                            }
                                        }
                                        else {
                                            iv_carrom_player1.setImageResource(R.drawable.ic_user);
                                        }
                                        if (oppprofileUrl != null) {
                                            if (!oppprofileUrl.equalsIgnoreCase("") && !oppprofileUrl.isEmpty()) {
                                                Glide.with(context)
                                                        .load(oppprofileUrl)
                                                        .apply(ProfileOptionglide.profile_myOptions)
                                                        .into(iv_carrom_player2);
                                            } else {
                                                iv_carrom_player2.setImageResource(R.drawable.ic_user);
                                            }
                                        }
                                        else {
                                            iv_carrom_player2.setImageResource(R.drawable.ic_user);
                                        }
                                    }
                                    else {
                                        tv_elapse_time.setText("Moving Time");
                                        tv_distanceValue.setText(resultObj.getString("distance").trim());
                                        tv_speedvalue.setText(resultObj.getString("avgspeed").trim());
                                        tv_eltime.setText(resultObj.getString("movingTime").trim());
                                    }
                                }

                                //Getting Video Image URL
                                Log.d("Mynotifydata1",strActivityMode+","+category+","+timelineCardType);

                                // The two game cards load their own images above, so the activity
                                // image section is skipped for them.
                                if(strActivityMode.equalsIgnoreCase("Ashta Chamma") || strActivityMode.equalsIgnoreCase("Chess")){
                                }
                                else {
                                    // This chain is keyed on timelineCardType. Starsofmonth reads
                                    // a single string "activityImage", while Stair Climbing takes
                                    // the first entry of the "activityImages" array. An empty
                                    // array makes get(0) throw, and the catch then skips the
                                    // lists.
                                    if(timelineCardType.equalsIgnoreCase("Starsofmonth")){
                                        String image = resultObj.getString("activityImage").trim();
                                        Glide.with(context).load(image).apply(myOptions).into(ivstarsmonth);
                                    }
                                    else if(timelineCardType.equalsIgnoreCase("Stair Climbing")){
                                        JSONArray starclimbVideoArray = resultObj.getJSONArray("activityImages");
                                        Glide.with(context).load(starclimbVideoArray.get(0)).apply(myOptions).into(ivstarsmonth);
                                    }
                                    else if(timelineCardType.equalsIgnoreCase("histogram")) {
                                        iv_histrogram.setVisibility(View.VISIBLE);
                                        ll_image.setVisibility(View.GONE);
                                        ll_images_plank.setVisibility(View.GONE);

                                    }
                                    else {
                                        // Only the first entry of activityImages is used, however
                                        // many the array holds. The image view width is set to the
                                        // display width in pixels.
                                        JSONArray activityImages = resultObj.getJSONArray("activityImages");
                                        Log.d("notifylength","abcd"+activityImages.length());
                                        ArrayList<String> imageList = new ArrayList<>();
                                        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
                                        if (activityImages.length() > 0) {
                                            Log.d("myAct", "" + activityImages.length());
                                            if (activityImages.length() > 0) {
                                                imageList.add(activityImages.getString(0));
                                                // Exercise modes put the image in ll_images_plank,
                                                // uncropped. Every other mode uses ll_image with
                                                // centre crop. Each branch adds a new ImageView to
                                                // its container, and getData is called only from
                                                // onCreate, so one view is added per screen.
                                                if (strActivityMode.equalsIgnoreCase("Push-Ups") ||
                                                        strActivityMode.equalsIgnoreCase("Surya Namaskar")
                                                        || strActivityMode.contains("Plank")
                                                        || strActivityMode.contains("Squat")
                                                        || strActivityMode.equalsIgnoreCase("Rubik's Cube")
                                                        || strActivityMode.equalsIgnoreCase("Steps")) {
                                                    ll_images_plank.setVisibility(View.VISIBLE);
                                                    ll_image.setVisibility(View.GONE);

                                                    ImageView image = new ImageView(context);
                                                    ll_images_plank.addView(image);

                                                    image.setAdjustViewBounds(true);
                                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                                                    param.setMargins(2, 0, 2, 0);
                                                    image.setLayoutParams(param);
                                                    Glide.with(context).load(imageList.get(0)).apply(myOptions).into(image);
                                                } else {
                                                    ll_images_plank.setVisibility(View.GONE);
                                                    ll_image.setVisibility(View.VISIBLE);

                                                    ImageView image2 = new ImageView(context);
                                                    ll_image.addView(image2);
                                                    LinearLayout.LayoutParams param;
                                                    if (imageList.size() == 1) {
                                                        param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                                                    } else {
                                                        param = new LinearLayout.LayoutParams((width-25), LinearLayout.LayoutParams.MATCH_PARENT);
                                                    }
                                                    param.setMargins(2, 0, 2, 0);
                                                    image2.setLayoutParams(param);

                                                    Glide.with(context).load(imageList.get(0)).apply(myOptions2).into(image2);
                                                }
                                            }
                                        }
                                        else {
                                            cardview.setVisibility(View.GONE);
                                            card_starsofmonth.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                Log.d("notifycategory",category+","+timelineCardType);
                                // In this shape, likes with a null name are skipped, ids are read
                                // from "rider_id", and the list is reversed before display.
                                if (category.equalsIgnoreCase("shabhash")) {
                                    List<ContactNumber> contactNumbers = new ArrayList<ContactNumber>();
                                    JSONArray likesData = resultObj.getJSONArray("likesData");
                                    for (int j = 0; j < likesData.length(); j++) {
                                        JSONObject likesObject = likesData.getJSONObject(j);
                                        if (!likesObject.isNull("name")) {
                                            ContactNumber contactNumber = new ContactNumber();
                                            contactNumber.setName(likesObject.getString("name").trim());
                                            contactNumber.setRiderID(likesObject.getString("rider_id").trim());
                                            contactNumber.setMember(likesObject.getString("lcmember").trim());
                                            contactNumber.setFollow(likesObject.getString("following").trim());
                                            contactNumber.setRequestsent(likesObject.getString("requestsent").trim());
                                            if (likesObject.getString("mobileNumber") != null) {
                                                contactNumber.setMobnumber(likesObject.getString("mobileNumber").trim());
                                            } else {
                                                contactNumber.setMobnumber("");
                                            }
                                            contactNumber.setStatus(likesObject.getString("status").trim());
                                            contactNumbers.add(contactNumber);
                                        }
                                    }
                                    Collections.reverse(contactNumbers);

                                    notifyLikeAdapter = new NotifyLikeAdapter(context, contactNumbers);
                                    recycle_like.setAdapter(notifyLikeAdapter);
                                }
                                else {
                                    // The count is the raw array length, taken before entries with
                                    // a null name are dropped. Four entries with one null name
                                    // show "4" while listing three.
                                    List<MyRideModel> commentList = new ArrayList<>();
                                    JSONArray commentsData = resultObj.getJSONArray("commentsData");

                                    tv_commnet_count.setText(String.valueOf(commentsData.length()));
                                    for (int i = 0; i < commentsData.length(); i++) {
                                        JSONObject cmntObj = commentsData.getJSONObject(i);
                                        if (!cmntObj.isNull("name")) {
                                            MyRideModel myRideModel = new MyRideModel();
                                            myRideModel.setName(cmntObj.getString("name").trim());
                                            myRideModel.setRiderID(cmntObj.getString("rider_id").trim());
                                            myRideModel.setComment(cmntObj.getString("comment").trim());
                                            myRideModel.setMobilenumber(cmntObj.getString("mobileNumber").trim());
                                            myRideModel.setTaggedNames(cmntObj.getString("taggedNames").trim());
                                            commentList.add(myRideModel);
                                        }
                                    }
                                    NotifyCommentAdapter cmntAdap = new NotifyCommentAdapter(context, commentList);
                                    cmnt_recycler.setAdapter(cmntAdap);

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so that a parse failure still closes the dialog.
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error only a toast is shown; the screen keeps its
                    // initial layout with no data.
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put("rider_id", riderID);
                    params.put("activityID", activityID);

                    if (activityMode.equalsIgnoreCase("videoFeed") || activityMode.equalsIgnoreCase("audioFeed")) {
                        params.put("activityMode", activityMode);
                    }
                    Log.e("Totreq", "" + params.toString());

                    return params;
                }
            };

            // After queueing, the request gets a zero initial timeout and a negative retry count,
            // which allows no retries. Caching is turned off so each screen fetches fresh data.
            requestQueue.add(request);
            //request timeout
            request.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, HomeScreenV2.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    public boolean onSupportNavigateUp() {
        Notify_LikeActivity.this.finish();
        return super.onSupportNavigateUp();

    }

    //SENDING VIDEO DATA TO SERVER
    public void submitView(final String category, final String videoID, final String message) {
        if (!Utils.isNetConnected(context))
            return;


        StringRequest  sr =new StringRequest(Request.Method.POST, "http://203.0.113.1/app/lifeCykul/videoFeed/settings.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                JSONObject respObj = null;
                try {
                    respObj = new JSONObject(response);
                    String result = respObj.getString("response");
                    String msg = respObj.getString("message");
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
                // challengeID and riderID are read when Volley builds the body, so they reflect
                // the latest reply. departmentID is always sent empty.
                Map<String, String> params = new HashMap<String, String>();


                params.put("eventID", challengeID);
                params.put("departmentID", "");
                params.put("riderID", riderID);
                params.put("videoID", videoID);
                params.put("category", category);
                params.put("videoTitle", message);

                Log.e("viewmap", "" + params);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(sr);

    }

    /**
     * Runs submitView off the main thread. The task only queues a Volley request, and that
     * request's network work and callbacks are handled by Volley. Arguments are positional:
     * execute("views", id, "") becomes category "views", videoID id and videoTitle "".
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
            // Expects at least three arguments; fewer makes params[2] throw inside the background
            // task.
            submitView(params[0], params[1], params[2]);

            return null;
        }
    }
}
