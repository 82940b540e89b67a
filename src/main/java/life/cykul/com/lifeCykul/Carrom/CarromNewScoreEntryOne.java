/*
 * Runs one player's side of a two-player carrom match: the rider enters their own score and the
 * opponent's score, attaches a screenshot, submits them, then sees the opponent's entry and
 * accepts or disputes the result. onCreate reads the player identities from preferences and the
 * match details from the launching intent. It then starts an optional entry-window countdown and
 * calls fetchData, whose server reply decides which panels are shown. The submit button passes
 * both scores and the compressed image path from onActivityResult to submitScore. Accepting posts
 * to a second endpoint and ends in a result dialog that broadcasts and finishes the activity. The
 * fields timer_over, path, matchnumber, issueobject and the two screenshot URLs are shared state:
 * the callbacks write them and the click handlers read them.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.google.android.gms.common.util.IOUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;
import life.cykul.com.lifeCykul.sidemenu.PhotoFullPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every tappable view of the screen in onClick, switching on the view id; the picture
 * dialog and the network callbacks are the other entry points.
 */
public class CarromNewScoreEntryOne extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult uses to treat a result as a camera capture written to
     * imageUri.
     */
    protected static final int CAMERA_REQUEST = 0;
    /**
     * Request code that onActivityResult uses to treat a result as a gallery pick whose Uri comes
     * back in the result intent.
     */
    protected static final int GALLERY_PICTURE = 1;

    /**
     * Each network call replaces this with a fresh dialog, and that call's success or error
     * callback dismisses it.
     */
    ProgressDialog progressDialog;
    Context context;
    Toolbar toolbar;
    TextView tv_toolbar_name;
    RequestQueue requestQueue;
    RequestOptions requestOptions;
    SwipeRefreshLayout swipe_refresh_layout;
    CircleImageView iv_player1, iv_player2;

    EditText enter_score_player1, enter_score_player2;
    LinearLayout score_entrylayout, score_enterd_layout;
    RelativeLayout rl_edit_image, rl_editscore, rl_view_image, rl_view_image_opp;
    TextView tv_player1score, tv_player2score, tv_p1_timer, tv_p2_timer;
    RelativeLayout upload_layout;
    LinearLayout ll_timer_p1, ll_timer_p2;
    TextView submit, bt_refresh;

    TextView tv_player1name, tv_player2name;

    /**
     * riderID is the signed-in user. Comparing it with player1ID and player2ID decides which
     * stored name and picture are shown as "You". All of these default to empty strings when the
     * preference is absent.
     */
    String riderID, player1ID, player2ID, player1Name, player2Name, p1ProfilePic, p2ProfilePic;

    String  eventID, matchID, departmentID, name;
    String winteamName, winteamID;

    /**
     * Holds the server's issueList object from the last fetch; the decline button reads its first
     * issues array to decide whether to open the rectify screen.
     */
    JSONObject issueobject;
    TextView upload_docname;
    TextView changed_docname;

    /**
     * createImageFile sets this to a "file:"-prefixed path, and a camera result then overwrites it
     * with the path of the copied file.
     */
    String selectedImagePath = "";
    /**
     * Path of the compressed PNG produced by compressImage, which submitScore uploads. A
     * successful submit resets it to "", so a later submit carries no image unless a new picture
     * is chosen.
     */
    String path = "";

    /**
     * Content Uri that takePhotoFromCamera hands to the camera and that onActivityResult reads
     * back when the capture returns.
     */
    private Uri imageUri;

    /**
     * Round number sent with submit and accept requests. It starts at "0", and fetchData replaces
     * it with the server's matchNumber, or "0" when that value is JSON null.
     */
    String matchnumber = "0";

    LinearLayout ll_player2_waiting, ll_player2_score;
    LinearLayout accpt_dec_layout;
    TextView tv_decline, tv_accept;
    /**
     * Screenshot URLs reported by the server for each side. While empty, tapping the matching view
     * opens nothing.
     */
    String p1Screenshot = "";
    String p2Screenshot = "";

    TextView tv_opp_player2_tile, tv_opp_player2_score;
    TextView tv_opp_player1_tile, tv_opp_player1_score;

    /**
     * Written only inside accept_decline, which points it at the first player's share-code node
     * before clearing it.
     */
    DatabaseReference shareCodeREf;
    FirebaseDatabase database;

    String matchdate = "";
    /**
     * Number of minutes after the scheduled match time during which scores may be entered. The
     * default of 0 hides both timer rows and skips the countdown.
     */
    long enterScoreTime = 0;

    Date event_date;
    /**
     * Milliseconds from now until the scheduled match time; the value is negative once that time
     * has passed.
     */
    long schedule_timediff=0;
    /**
     * Pattern the matchdate extra must follow, for example a value of the form 2000-01-31
     * 18:30:00, so that parse can read it.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    CountDownTimer countDownTimer;

    /**
     * Stays 0 while the entry window is open and becomes 1 once it closes. The text watchers and
     * onActivityResult re-enable submit only while it is 0.
     */
    int timer_over=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views, loads the player data, sets up the entry countdown and requests the
        // current match state. The broadcast receiver is only created here; onPause registers it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrom_new_score_entry_one);
        context=this;
        toolbar=findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        database=FirebaseDatabase.getInstance();
        tv_toolbar_name=toolbar.findViewById(R.id.tv_toolbar_name);
        iv_player1=findViewById(R.id.iv_player1);
        iv_player2=findViewById(R.id.iv_player2);
        submit=findViewById(R.id.submit);
        upload_docname=findViewById(R.id.upload_docname);
        upload_layout=findViewById(R.id.upload_layout);
        swipe_refresh_layout=findViewById(R.id.swipe_refresh_layout);
        enter_score_player1=findViewById(R.id.enter_score_player1);
        tv_player1name=findViewById(R.id.tv_player1name);
        tv_player2name=findViewById(R.id.tv_player2name);
        score_entrylayout=findViewById(R.id.score_entrylayout);
        score_enterd_layout=findViewById(R.id.score_enterd_layout);
        rl_edit_image=findViewById(R.id.rl_edit_image);
        rl_editscore=findViewById(R.id.rl_editscore);
        tv_player1score=findViewById(R.id.tv_player1score);
        changed_docname=findViewById(R.id.changed_docname);

        ll_player2_waiting=findViewById(R.id.ll_player2_waiting);
        ll_player2_score=findViewById(R.id.ll_player2_score);

        tv_opp_player2_tile=findViewById(R.id.tv_opp_player2_tile);
        tv_opp_player2_score=findViewById(R.id.tv_opp_player2_score);

        accpt_dec_layout=findViewById(R.id.accpt_dec_layout);
        tv_decline=findViewById(R.id.tv_decline);
        tv_accept=findViewById(R.id.tv_accept);

        rl_view_image=findViewById(R.id.rl_view_image);
        rl_view_image_opp=findViewById(R.id.rl_view_image_opp);

        tv_opp_player1_tile=findViewById(R.id.tv_opp_player1_tile);
        tv_opp_player1_score=findViewById(R.id.tv_opp_player1_score);

        enter_score_player2=findViewById(R.id.enter_score_player2);
        tv_player2score=findViewById(R.id.tv_player2score);

        tv_p1_timer=findViewById(R.id.tv_p1_timer);
        tv_p2_timer=findViewById(R.id.tv_p2_timer);

        ll_timer_p1=findViewById(R.id.ll_timer_p1);
        ll_timer_p2=findViewById(R.id.ll_timer_p2);
        bt_refresh=findViewById(R.id.bt_refresh);

        // Shared Glide defaults for every avatar on the screen, including the result dialog: the
        // user icon is shown while loading and when a load fails.
        requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.ic_user);
        requestOptions.placeholder(R.drawable.ic_user);
        requestOptions.priority(Priority.HIGH);

        upload_layout.setOnClickListener(this);
        submit.setOnClickListener(this);
        bt_refresh.setOnClickListener(this);

        rl_edit_image.setOnClickListener(this);
        rl_editscore.setOnClickListener(this);
        tv_decline.setOnClickListener(this);
        tv_accept.setOnClickListener(this);
        rl_view_image.setOnClickListener(this);
        rl_view_image_opp.setOnClickListener(this);

        requestQueue = Volley.newRequestQueue(this);

        // Preference values default to empty strings, so an unknown rider matches neither player
        // ID below and the layout's default names and images stay in place.
        riderID=PrefController.loadPreferences("riderID","",context);
        player1ID=PrefController.loadPreferences("player1ID","",context);
        player2ID=PrefController.loadPreferences("player2ID","",context);
        player1Name=PrefController.loadPreferences("player1Name","",context);
        player2Name=PrefController.loadPreferences("player2Name","",context);
        p1ProfilePic=PrefController.loadPreferences("p1ProfilePic","",context);
        p2ProfilePic=PrefController.loadPreferences("p2ProfilePic","",context);

        // The match identifiers come from the launching intent; the eventID, matchID and matchdate
        // extras feed the requests and the timer below.
        Intent intent=getIntent();
        eventID=intent.getStringExtra("eventID");
        matchID=intent.getStringExtra("matchID");

        departmentID=intent.getStringExtra("departmentID");
        name=intent.getStringExtra("name");
        winteamName=intent.getStringExtra("winteamName");
        winteamID=intent.getStringExtra("winteamID");

        matchdate=intent.getStringExtra("matchdate");

        enterScoreTime=intent.getLongExtra("enterscoretime",0);


        tv_toolbar_name.setText(name);

        try {
            // event_date is used unconditionally on the next lines, so matchdate has to be present
            // and in the format's form.
            event_date = format.parse(matchdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date=new Date();


        // For example, a match at 18:00 opened at 17:50 gives 600000 ms, and the same match opened
        // at 18:10 gives -600000 ms.
        schedule_timediff=event_date.getTime()-date.getTime();

        Log.d("schedule_timediff",schedule_timediff+","+event_date.getTime()+event_date+","+enterScoreTime);

        // Without an entry window, no countdown is created and timer_over stays 0, so submit is
        // limited only by the scores and the screenshot.
        if(enterScoreTime==0){
            ll_timer_p1.setVisibility(View.GONE);
            ll_timer_p2.setVisibility(View.GONE);
        }else{
            ll_timer_p1.setVisibility(View.VISIBLE);
            ll_timer_p2.setVisibility(View.VISIBLE);

            // The window closes enterScoreTime minutes after the match time. With 15 minutes and a
            // match that started 10 minutes ago: -600000 + 900000 = 300000 ms, so the countdown
            // starts. At 20 minutes past: -1200000 + 900000 = -300000 ms, so the window is shown
            // as over at once.
            if(schedule_timediff+(enterScoreTime*60*1000)<0) {
                tv_p1_timer.setText("Time Over");
                tv_p2_timer.setText("Time Over");
                timer_over=1;
                submit.setEnabled(false);
            }else{

                // Remaining window length in milliseconds; it is strictly positive here because
                // the negative case was handled above.
                long carromtimer=schedule_timediff+(enterScoreTime*60*1000);

                Log.d("timertime",carromtimer+"");

                // Cancels any earlier timer, so only one countdown ever writes to the two timer
                // labels.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Ticks once a second and mirrors the same text onto both players' timer labels.
                countDownTimer = new CountDownTimer(carromtimer, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into whole units. For example,
                        // 90061000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and
                        // 90061 % 60 = 1 second.
                        long days = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hours = (millisUntilFinished / (60 * 60 * 1000)) % 24;
                        long minutes = (millisUntilFinished / (60 * 1000)) % 60;
                        long seconds = (millisUntilFinished / 1000) % 60;
                        Log.d("carromtime", days + "," + hours + "," + minutes + "," + seconds);
                        // Leading zero units are dropped: days appear only when non-zero, hours
                        // only when non-zero, and minutes and seconds are always shown.
                        if (days > 0) {
                            tv_p1_timer.setText(days + "day : " + hours + " hour : " + minutes + " mins : " + seconds + " sec");
                            tv_p2_timer.setText(days + "day : " + hours + " hour : " + minutes + " mins : " + seconds + " sec");
                        } else if(hours>0 && days==0){
                            tv_p1_timer.setText(hours + " hour : " + minutes + " mins : " + seconds + " sec");
                            tv_p2_timer.setText(hours + " hour : " + minutes + " mins : " + seconds + " sec");
                        }else{
                            tv_p1_timer.setText(minutes + " mins : " + seconds + " sec");
                            tv_p2_timer.setText(minutes + " mins : " + seconds + " sec");
                        }

                    }

                    public void onFinish() {
                        // Setting timer_over here keeps the text watchers and the image-pick path
                        // from enabling submit again after the window closes.
                        timer_over=1;
                        Log.d("carromtimer","carromtimer");
                        tv_p1_timer.setText("Time Over");
                        tv_p2_timer.setText("Time Over");
                        submit.setEnabled(false);
                        submit.setBackgroundResource(R.drawable.rectangle_button);
                    }
                };
                countDownTimer.start();
            }
        }

        // The rider's own picture always goes on the left image. When the rider is player 2, the
        // pictures are swapped so the opponent's picture lands on the right.
        if(player1ID.equalsIgnoreCase(riderID)) {
            tv_player1name.setText("You");
            tv_player2name.setText(player2Name);
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(p1ProfilePic).into(iv_player1);
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(p2ProfilePic).into(iv_player2);
        }else if(player2ID.equalsIgnoreCase(riderID)){
            tv_player1name.setText("You");
            tv_player2name.setText(player1Name);
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(p2ProfilePic).into(iv_player1);
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(p1ProfilePic).into(iv_player2);
        }

        // Submit is enabled only when a screenshot has been picked, the other score field is
        // non-empty and the window is still open. The upload label stops reading "Upload
        // screenshot" once a picture is picked. These watchers only ever enable the button and
        // never disable it.
        enter_score_player1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!upload_docname.getText().toString().trim().equalsIgnoreCase("Upload screenshot") && !enter_score_player2.getText().toString().trim().isEmpty() && timer_over==0) {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.rectangle_button);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the first watcher: it checks that the first score field is filled.
        enter_score_player2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!upload_docname.getText().toString().trim().equalsIgnoreCase("Upload screenshot") && !enter_score_player1.getText().toString().trim().isEmpty() && timer_over==0) {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.rectangle_button);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loads the current match state so that a returning player sees their already-entered
        // score instead of the entry form.
        fetchData();

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped straight after the request is queued, so the
                // progress dialog from fetchData shows the actual loading.
                fetchData();
                swipe_refresh_layout.setRefreshing(false);
            }
        });

        // Reloads the match data when a result update is broadcast
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchData();
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the system back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * Shows the match result: a status of "win" shows the congratulation line and "You Won", and
     * any other status shows "Opponent Won". The dialog cannot be cancelled; its close icon
     * broadcasts the home action and finishes this screen.
     */
    public void infodialog(String status,String Name,String url) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_carromwon, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        final ImageView close = dialogLayout.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);

        TextView cong=dialogLayout.findViewById(R.id.cong);
        TextView tv_name=dialogLayout.findViewById(R.id.tv_name);
        TextView tv_result=dialogLayout.findViewById(R.id.tv_result);

        tv_name.setText(Name);

        if(status.equalsIgnoreCase("win")){
            cong.setVisibility(View.VISIBLE);
            tv_result.setText("You Won");
        }else{
            tv_result.setText("Opponent Won");
            cong.setVisibility(View.GONE);
        }

        CircleImageView iv_dialog_player = dialogLayout.findViewById(R.id.iv_dialog_player);
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(url).into(iv_dialog_player);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        // The only way out is the close icon, so the broadcast and finish in its handler always
        // run before the user leaves this dialog.
        dialog.setCancelable(false);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("com.cykul.carrom_home");
                sendBroadcast(intent);

                finish();

            }
        });
    }
    /**
     * Shows the server's message text when accepting does not produce a winner. It closes the same
     * way as infodialog: broadcast the home action, then finish.
     */
    public void conflictDialog(String status) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_carrom_conflict, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        final ImageView close = dialogLayout.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);

        TextView tv_msg=dialogLayout.findViewById(R.id.tv_msg);
        tv_msg.setText(status);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        dialog.setCancelable(false);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("com.cykul.carrom_home");
                sendBroadcast(intent);

                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes every click registered in onCreate by view id.
        switch (view.getId())
        {
            case R.id.bt_refresh:
                fetchData();
                break;
            // Opens the score update screen with the scores currently displayed and the round
            // number. The player name and picture come from whichever side matches riderID; if
            // neither matches, those extras are not added.
            case R.id.rl_edit_image:
                Intent intent=new Intent(context,CarromUpdatescore.class);
                intent.putExtra("eventID",eventID);
                intent.putExtra("matchID",matchID);
                intent.putExtra("departmentID",departmentID);
                intent.putExtra("winteamName",winteamName);
                intent.putExtra("winteamID",winteamID);
                intent.putExtra("player1Score",tv_player1score.getText().toString().trim());
                intent.putExtra("player2Score",tv_player2score.getText().toString().trim());
                intent.putExtra("matchnumber",matchnumber);
                intent.putExtra("title",name);
                if(player1ID.equalsIgnoreCase(riderID)) {
                    intent.putExtra("playername",player1Name);
                    intent.putExtra("playerpic_url",p1ProfilePic);
                }else if(player2ID.equalsIgnoreCase(riderID)){
                    intent.putExtra("playername",player2Name);
                    intent.putExtra("playerpic_url",p2ProfilePic);
                }
                startActivity(intent);
                break;
            // Asks for confirmation before editing. As written, both buttons only dismiss the
            // dialog.
            case R.id.rl_editscore:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage("Are you sure you want to Edit your Score");
                builder.setCancelable(false);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                // Buttons exist only after show(), so their colours are set after the dialog is
                // shown.
                Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));

                Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            // Opens the rider's screenshot full screen, anchored to the tapped view, only once a
            // URL has been received.
            case R.id.rl_view_image:
                Log.d("p1Screenshot",p1Screenshot);
                if(p1Screenshot!=null && !p1Screenshot.isEmpty()){
                    new PhotoFullPopupWindow(context,R.layout.popup_photo_full,rl_view_image,p1Screenshot,null);
                }
                break;
            // Same as above for the opponent's screenshot.
            case R.id.rl_view_image_opp:
                Log.d("p2Screenshot",p2Screenshot);
                if(p2Screenshot!=null && !p2Screenshot.isEmpty()){
                    new PhotoFullPopupWindow(context,R.layout.popup_photo_full,rl_view_image_opp,p2Screenshot,null);
                }
                break;
            // Submits only when both score fields are non-empty after trimming. path may be "",
            // and then the request carries no image part.
            case R.id.submit:
                String p1Score=enter_score_player1.getText().toString().trim();
                String p2Score=enter_score_player2.getText().toString().trim();

                if(!p1Score.isEmpty() && !p2Score.isEmpty()){
                    submitScore(p1Score,p2Score,path);
                }
                break;
            // Sends "1" as the accepted value; this class never sends any other value.
            case R.id.tv_accept:
                accept_decline("1");
                break;
            // Decline does not post a rejection. It opens the rectify screen only when the server
            // supplied at least one issue.
            case R.id.tv_decline:

                JSONArray issues=null;

                try {
                    if(issueobject!=null) {
                        // Takes the first element of the issues array, which is itself an array. A
                        // missing key or a non-array element throws, issues stays null and nothing
                        // opens.
                        issues=issueobject.getJSONArray("issues").getJSONArray(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(issues!=null && issues.length()>0) {
                    Intent intent1 = new Intent(context, Carrom_rectify.class);
                    intent1.putExtra("eventID", eventID);
                    intent1.putExtra("matchID", matchID);
                    intent1.putExtra("departmentID", departmentID);
                    intent1.putExtra("winteamName",winteamName);
                    intent1.putExtra("winteamID", winteamID);
                    intent1.putExtra("player1Score",tv_player1score.getText().toString().trim());
                    intent1.putExtra("player2Score", tv_player2score.getText().toString().trim());
                    intent1.putExtra("matchnumber", matchnumber);
                    intent1.putExtra("title", name);
                    intent1.putExtra("screenshot", p1Screenshot);
                    // Passes the whole issue object as JSON text so that the rectify screen can
                    // rebuild it.
                    intent1.putExtra("issueslist", issueobject.toString());
                    intent1.putExtra("matchdate",matchdate);
                    intent1.putExtra("enterscoretime",enterScoreTime);
                    if (player1ID.equalsIgnoreCase(riderID)) {
                        intent1.putExtra("playername", player1Name);
                        intent1.putExtra("playerpic_url", p1ProfilePic);
                    } else if (player2ID.equalsIgnoreCase(riderID)) {
                        intent1.putExtra("playername", player2Name);
                        intent1.putExtra("playerpic_url", p2ProfilePic);
                    }

                    startActivity(intent1);
                }
                break;
            // The picker opens only when all three permissions are already granted; otherwise this
            // tap only requests them.
            case R.id.upload_layout:
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    showPictureDialog();
                }
                break;
        }
    }

    /**
     * True only when camera, storage read and storage write are all granted.
     */
    private boolean isPermissionAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the three permissions together under request code 10.
     */
    private void requestPermission()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
    }

    /**
     * Item 0 opens the gallery and item 1 opens the camera, matching the order of the item array.
     */
    private void showPictureDialog() {
        android.app.AlertDialog.Builder pictureDialog = new android.app.AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {"Select photo from gallery", "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    public void choosePhotoFromGallary() {
        // Picks from the media store's external images, so the result is a content Uri that
        // getPath and compressImage can query.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY_PICTURE);
    }

    /**
     * Creates the target file first and stops without launching the camera if that fails. The
     * camera then writes the photo to the FileProvider Uri that onActivityResult reads back.
     */
    private void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;

        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The second putExtra below uses the same key and replaces this value, so the camera
        // receives the content Uri.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", photoFile);
            Log.e("photo create iamge file", "===" + photoFile.getAbsolutePath());
        } else
            imageUri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", photoFile);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST);
    }

    /**
     * Names the file with a timestamp prefix; createTempFile appends a unique number and the
     * ".png" suffix. Missing folders are created first.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/UploadedImages");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File image = File.createTempFile(imageFileName, ".png", storageDir);
        // Stores the new file's path with a "file:" prefix; a camera result later replaces it.
        selectedImagePath = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored without a message.
        if (resultCode == RESULT_OK) {
            // A camera result copies the captured content into a file, compresses that file, and
            // shows the file name as the upload label. Changing the label satisfies the screenshot
            // check in the text watchers.
            if (requestCode == CAMERA_REQUEST) {
                Log.e("imageUri", "==" + imageUri + "          ");
                // The copy lands at the root of external storage under the last segment of
                // imageUri's path.
                selectedImagePath = getFilePathFromURI(CarromNewScoreEntryOne.this, imageUri);

                File afile = new File(selectedImagePath);
                String docname=afile.getName();

                Uri uri = Uri.fromFile(afile);
                path = compressImage(uri);

                upload_docname.setText(docname);

                // Repeats the watchers' rule here, because picking a picture after typing both
                // scores fires no text change.
                if (!(enter_score_player1.getText().toString().isEmpty()) && !(enter_score_player2.getText().toString().isEmpty()) && timer_over==0) {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.rectangle_button);
                }

            } else if (requestCode == GALLERY_PICTURE) {
                // For a gallery pick, the looked-up path only provides the label. compressImage
                // receives the Uri itself.
                if (data != null) {
                    Uri uri = data.getData();
                    String path1 = getPath(context, uri);
                    // When the media store has no path, getPath returns "Not found", and the label
                    // then reads "Not found".
                    File file=new File(path1);
                    String docname=file.getName();

                    path = compressImage(uri);

                    upload_docname.setText(docname);

                    if (!(enter_score_player1.getText().toString().isEmpty()) && !(enter_score_player2.getText().toString().isEmpty()) && timer_over==0) {
                        submit.setEnabled(true);
                        submit.setBackgroundResource(R.drawable.rectangle_button);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Cancelled",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the content behind contentUri into the external storage root under the Uri's last
     * path segment and returns that file's path. It returns null when no name can be taken from
     * the Uri.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        File rootDataDir = Environment.getExternalStorageDirectory();
        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(rootDataDir + File.separator + fileName);
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the text after the last '/'. For example, "/photos/a.png" gives "a.png" and
     * "/photos/" gives "". It returns null for a null Uri or a path with no '/'.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        final String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Streams the resolver's content into dstFile. When the resolver returns no stream, nothing is
     * written; IO failures are only logged.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the image to fit 612x816, applies the EXIF rotation and writes it as a new PNG. It
     * returns the path of the new file even if writing it failed, or "" if the image could not
     * be decoded.
     */
    public String compressImage(Uri imageuri) {
        // For a content Uri this is the media store's file path; for a file Uri it is the Uri's
        // own path.
        String filePath = getRealPathFromURI(imageuri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth and outHeight are filled without allocating pixels;
        // bmp stays null at this point.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // For example, a 4000x3000 photo has a ratio of 1.333 and the limit is 0.75, so the width
        // branch below applies.
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = 612.0f / 816.0f;

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;

        // Fit the image into at most 612x816, keeping its aspect ratio
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Continuing the example: 4000x3000 gives imgRatio = 612/4000 = 0.153, so the target
            // is 612x459. A 3000x4000 photo has exactly the limit ratio and becomes 612x816. A
            // tall 1000x2000 image becomes 408x816.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // Subsamples during decoding so that a large photo never has to be loaded at full size
        // before scaling.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KB scratch buffer.
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // An unreadable file or an out-of-memory decode gives up here with "".
        if (bmp == null) {
            return "";
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, outWidth and outHeight describe the subsampled bitmap. In the
        // example, a 1000x750 decode gives ratioX = 612/1000 and ratioY = 459/750, both 0.612.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scales about the centre, and the bitmap is drawn centred below, so it exactly fills the
        // target canvas.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The orientation is read from the original file because the scaled bitmap carries no EXIF
        // data. Values 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value keeps the
        // identity matrix.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // With the identity matrix, this still returns a bitmap of the same size and content.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each call produces a fresh millisecond-named file, so earlier compressed images are not
        // overwritten.
        String filename = getFilename();
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(filename);
            // PNG is lossless, so the quality value 80 has no effect on the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Returns the Uri's own path when the resolver gives no cursor, as for file Uris. Otherwise it
     * reads the media store's data column from the first row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Picks the smaller of the rounded height and width ratios, then raises it until the
     * subsampled pixel count is at most twice the target's. For 4000x3000 against 612x459, both
     * ratios round to 7, and 12000000/49 = 244898 is under the cap of 561816, so it returns 7;
     * BitmapFactory rounds that down to 4, giving a 1000x750 decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the target keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            final float totalPixels = width * height;

            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Builds a millisecond-named PNG path in the upload folder under external storage, creating
     * the folder if needed; the file itself is created later by the caller's write.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "LifeCykul/Upload");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
        return uriSting;
    }

    /**
     * Looks up the media store's data column for the Uri. It returns "Not found" when there is no
     * cursor, no row or a null value.
     */
    public static String getPath(Context context, Uri uri) {
        String imgPath = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imgPath = cursor.getString(cursor.getColumnIndexOrThrow(proj[0]));
            }
            cursor.close();
        }
        return imgPath == null ? "Not found" : imgPath;
    }


    /**
     * Posts the match IDs with requestType fetchData and updates the screen from the reply.
     * Without a connection, it only shows the utility's dialog.
     */
    public void fetchData(){
        if(Utils.isNetConnected(this)){
            progressDialog=createProgressDialog(this);
            progressDialog.show();

            final StringRequest volleyMultipartRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/carrom/carromScoreUpdate.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("fetcgresponse",response);
                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // When matchNumber is absent, the previous round number is kept;
                                // when it is JSON null, the round number is reset to "0".
                                if (jsonObject.has("matchNumber")) {
                                    if (!jsonObject.isNull("matchNumber")) {
                                        matchnumber = jsonObject.getString("matchNumber").trim();
                                    }else{
                                        matchnumber="0";
                                    }
                                    Log.d("matchnumber", matchnumber);
                                }
                                String scoreentered1="";
                                String scoreentered2="";
                                String opponent1="";

                                // Once player1Data reports the score as entered, the form is
                                // swapped for the read-only panel, submit gives way to refresh,
                                // and the stored scores and screenshot are shown. getString throws
                                // on a missing key, which abandons the rest of this parse,
                                // including player2Data and issueList.
                                if (jsonObject.has("player1Data")) {
                                    JSONObject player1Data = jsonObject.getJSONObject("player1Data");
                                    opponent1 = player1Data.getString("player1Name").trim();
                                    scoreentered1 = player1Data.getString("scoreEntered").trim();
                                    if (scoreentered1.equalsIgnoreCase("true")) {
                                        submit.setVisibility(View.GONE);
                                        bt_refresh.setVisibility(View.VISIBLE);

                                        score_entrylayout.setVisibility(View.GONE);
                                        score_enterd_layout.setVisibility(View.VISIBLE);

                                        if (player1Data.getString("player1Score") != null) {
                                            tv_player1score.setText(player1Data.getString("player1Score").trim());
                                        }
                                        if (player1Data.getString("player1OppoScore") != null) {
                                            tv_player2score.setText(player1Data.getString("player1OppoScore").trim());
                                        }
                                        if (player1Data.getString("p1Screenshot") != null) {
                                            p1Screenshot = player1Data.getString("p1Screenshot").trim();
                                        }
                                    }
                                }

                                // player2Data fills the opponent panel. The opponent's name titles
                                // their own score, and opponent1 from player1Data titles the score
                                // they gave the other side.
                                if (jsonObject.has("player2Data")) {
                                    JSONObject player2Data = jsonObject.getJSONObject("player2Data");
                                    scoreentered2 = player2Data.getString("scoreEntered").trim();
                                    if (scoreentered2.equalsIgnoreCase("true")) {
                                        ll_player2_waiting.setVisibility(View.GONE);
                                        ll_player2_score.setVisibility(View.VISIBLE);

                                        tv_opp_player1_tile.setText(player2Data.getString("player2Name")+" scored :");
                                        if(player2Data.getString("player2Score") != null) {
                                            tv_opp_player1_score.setText(player2Data.getString("player2Score").trim()+ " pts");
                                        }
                                        tv_opp_player2_tile.setText(opponent1+" scored :");
                                        if (player2Data.getString("player2OppoScore") != null) {
                                            tv_opp_player2_score.setText(player2Data.getString("player2OppoScore").trim()+" pts");
                                        }
                                        if (player2Data.getString("p2Screenshot") != null) {
                                            p2Screenshot = player2Data.getString("p2Screenshot").trim();
                                        }
                                    }
                                }
                                // Accept and decline appear only when both sides have entered
                                // scores; in every other case they are hidden again.
                                if(scoreentered1.equalsIgnoreCase("true") && scoreentered2.equalsIgnoreCase("true")){
                                    accpt_dec_layout.setVisibility(View.VISIBLE);
                                }else{
                                    accpt_dec_layout.setVisibility(View.GONE);
                                }

                                // When the reply has no issueList, the previous issue object is
                                // kept.
                                if (jsonObject.has("issueList")) {
                                    issueobject = jsonObject.getJSONObject("issueList");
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
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("rider_id", riderID);
                    params.put("requestType", "fetchData");

                    Log.e("Totreq", "" + params.toString());
                    return params;
                }
            };

            requestQueue.add(volleyMultipartRequest);

            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyMultipartRequest.setShouldCache(false);
        }else{
            Utils.showDialog(CarromNewScoreEntryOne.this);
        }
    }

    /**
     * The dialog is shown before setContentView, so the custom layout replaces the content the
     * dialog builds when it is first shown. A BadTokenException, raised when the window cannot be
     * attached, is ignored. Callers call show() again, which has no extra effect on a dialog that
     * is already showing.
     */
    public static ProgressDialog createProgressDialog(Context mContext){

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

    /**
     * Sends both scores, the round number and the win-team extras as a multipart post, with the
     * image at imagepath as an optional part. On success it applies the same panel switching as
     * fetchData; an unsuccessful reply leaves the form as it was.
     */
    public void submitScore(final String p1score, final String p2score, String imagepath){
        if(Utils.isNetConnected(this)){
            progressDialog=createProgressDialog(this);
            progressDialog.show();

            final VolleyMultipartRequest1 volleyMultipartRequest = new VolleyMultipartRequest1(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/carrom/carromScoreUpdate.php",
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            Log.d("response",response+"");

                            try {
                                if(response.getBoolean("success")){
                                    score_entrylayout.setVisibility(View.GONE);
                                    score_enterd_layout.setVisibility(View.VISIBLE);

                                    // Clears the uploaded path so that a later submission does not
                                    // resend this image.
                                    path="";

                                    String opponent1="";
                                    String scoreentered1="";
                                    String scoreentered2="";

                                    submit.setVisibility(View.GONE);
                                    bt_refresh.setVisibility(View.VISIBLE);

                                    if (response.has("player1Data")) {
                                        JSONObject player1Data = response.getJSONObject("player1Data");
                                        scoreentered1 = player1Data.getString("scoreEntered").trim();
                                        if (player1Data.getString("p1Screenshot") != null) {
                                            p1Screenshot = player1Data.getString("p1Screenshot").trim();
                                        }

                                        if (scoreentered1.equalsIgnoreCase("true")) {
                                            opponent1 = player1Data.getString("player1Name").trim();
                                            if (player1Data.getString("player1Score") != null) {
                                                if (player1Data.getString("player1OppoScore") != null) {
                                                    // An empty stored score is shown as "0" rather than
                                                    // as a blank field.
                                                    String cubscore=player1Data.getString("player1Score").trim();
                                                    if(cubscore.isEmpty()){
                                                        cubscore="0";
                                                    }
                                                    tv_player1score.setText(cubscore);
                                                }
                                                if (player1Data.getString("player1OppoScore") != null) {
                                                    String oppscore=player1Data.getString("player1OppoScore").trim();
                                                    if(oppscore.isEmpty()){
                                                        oppscore="0";
                                                    }
                                                    tv_player2score.setText(oppscore);
                                                }
                                            }
                                        }
                                    }

                                    if (response.has("player2Data")) {
                                        JSONObject player2Data = response.getJSONObject("player2Data");
                                        scoreentered2 = player2Data.getString("scoreEntered").trim();
                                        if (player2Data.getString("p2Screenshot") != null) {
                                            p2Screenshot = player2Data.getString("p2Screenshot").trim();
                                        }
                                        if (scoreentered2.equalsIgnoreCase("true")) {
                                            ll_player2_waiting.setVisibility(View.GONE);
                                            ll_player2_score.setVisibility(View.VISIBLE);

                                            tv_opp_player1_tile.setText(player2Data.getString("player2Name")+" scored :");
                                            if(player2Data.getString("player2Score") != null) {
                                                tv_opp_player1_score.setText(player2Data.getString("player2Score").trim()+ " pts");
                                            }
                                            tv_opp_player2_tile.setText(opponent1+" scored :");
                                            if (player2Data.getString("player2OppoScore") != null) {
                                                tv_opp_player2_score.setText(player2Data.getString("player2OppoScore").trim()+" pts");
                                            }
                                        }
                                    }
                                    // Same rule as in fetchData: the accept and decline row needs
                                    // both entries.
                                    if(scoreentered1.equalsIgnoreCase("true") && scoreentered2.equalsIgnoreCase("true")){
                                        accpt_dec_layout.setVisibility(View.VISIBLE);
                                    }else{
                                        accpt_dec_layout.setVisibility(View.GONE);
                                    }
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
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("rider_id", riderID);
                    params.put("matchNumber", matchnumber);
                    params.put("myScore", p1score);
                    params.put("opponentScore", p2score);
                    params.put("winTeamID", winteamID);
                    params.put("winnerName", winteamName);
                    params.put("requestType", "submitData");
                    Log.d("newparams","" + params);
                    return params;
                }

                @Override
                protected Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> getByteData() {
                    // Rebuilds the image part when the request is sent, by decoding the compressed
                    // file and encoding it again. A missing or unreadable file adds no part, but
                    // the "image" key is still sent with an empty list.
                    Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> params = new HashMap<>();
                    ArrayList<VolleyMultipartRequest1.DataPart> rows = new ArrayList<>();
                    Bitmap immagex1=getBitmap(imagepath);
                    long tsLong = System.currentTimeMillis();
                    if (immagex1 != null) {
                        rows.add(new VolleyMultipartRequest1.DataPart(tsLong+".png", getFileDataFromDrawable(immagex1)));
                    }
                    params.put("image", rows);
                    Log.d("imagelength",rows.size()+","+params.size());

                    return params;
                }
            };

            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Uses a new queue for this request instead of the activity's requestQueue.
            Volley.newRequestQueue(this).add(volleyMultipartRequest);
        }else{
            Utils.showDialog(CarromNewScoreEntryOne.this);
        }
    }
    /**
     * Encodes the bitmap as PNG bytes; the quality value is ignored because PNG is lossless.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null on any failure, such as an empty path or a missing file, so callers must check
     * for null.
     */
    public Bitmap getBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            File f = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Created in onCreate. When the update-result broadcast arrives, it reloads the match state
     * through fetchData.
     */
    BroadcastReceiver receiver;

    @Override
    public void onPause() {
        super.onPause();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registration happens
        // on every pause.
        IntentFilter intentFilter = new IntentFilter("com.cykul.update_carrom_result");
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled as well, so that its callbacks stop writing to the views of a
        // destroyed screen.
        unregisterReceiver(receiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Posts the accept or decline choice with the round number. Any response clears the first
     * player's share code in Firebase. For "1", a successful reply shows the winner dialog and a
     * failed one shows the server message; both remove the match chat.
     */
    public void accept_decline(final String type){
        if(Utils.isNetConnected(context)){
            progressDialog=createProgressDialog(context);
            progressDialog.show();

            final StringRequest volleyMultipartRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/carrom/carromAcceptResult.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("acceptdata",response);
                            progressDialog.dismiss();

                            // This runs before the response is parsed, so the share code is
                            // cleared even when the reply is not valid JSON.
                            shareCodeREf=database.getReference( "CheckInList/"+player1ID+"/ShareCode");
                            shareCodeREf.child("codevalue").setValue("");

                            if(type.equals("1")){
                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    if(jsonObject.getBoolean("success")){
                                        // Reads the first winner entry. Its team ID is compared
                                        // with riderID to choose the "win" or "lose" dialog, as in
                                        // the example where winTeamID equals riderID gives "You
                                        // Won".
                                        JSONObject winner=jsonObject.getJSONObject("winnerDetails").getJSONArray("winner").getJSONObject(0);
                                        String status="";
                                        String name=winner.getString("winnerName").trim();
                                        String winnerid=winner.getString("winTeamID").trim();
                                        String winnerpic=winner.getString("profilePic").trim();

                                        database.getReference("Chat/"+matchID).removeValue();

                                        if(winnerid.equalsIgnoreCase(riderID)){
                                            status="win";
                                        }else{
                                            status="lose";
                                        }

                                        infodialog(status,name,winnerpic);
                                    }else{
                                        database.getReference("Chat/"+matchID).removeValue();
                                        String status=jsonObject.getString("message").trim();
                                        conflictDialog(status);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // Reached only for a type other than "1", which this class never
                                // passes.
                                Toast.makeText(context,"Declined",Toast.LENGTH_SHORT).show();
                            }
                            Log.d("fetcgresponse",response);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("matchID", matchID);
                    params.put("rider_id", riderID);
                    params.put("matchNumber", matchnumber);
                    params.put("accepted", type);
                    Log.e("accptparams", "" + params.toString());
                    return params;
                }
            };

            requestQueue.add(volleyMultipartRequest);

            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyMultipartRequest.setShouldCache(false);
        }else{
            Utils.showDialog(context);
        }
    }
}
