/*
 * Shows the result of a finished quiz, reading the score summary from a JSON string passed in the
 * launching intent, and sends each of six action tiles to the leaderboard, league home, a replay,
 * answer review, sharing or the home timeline. Sharing posts the rider, event, department and
 * topic ids to a web service with Volley. When the reply's result_status is "true" it builds a
 * card dialog from the reply, and the card's share button renders the card into a bitmap, writes
 * it as a PNG under external storage and hands it to a chooser through ACTION_SEND. The fields
 * filled in onCreate (eventID, departmentID, id, riderID, enableAnswer, mode) are the state that
 * onClick and the request parameters read later. Storage permission is checked on every share tap,
 * and when it is missing the tap only requests it.
 */
package life.cykul.com.lifeCykul.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.leaderboard.DynamicLeaderboard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the click listener for its own tiles, so every tile leads to one onClick
 * that switches on the view id.
 */
public class NewQuizResult extends AppCompatActivity implements View.OnClickListener {
    Context context;
    TextView tv_points, tv_completion, tv_totalquestions, tv_corrects, tv_wrongs, tv_quizid, tv_category, tv_attempts;
    LinearLayout ll_leaderboard, ll_leaguehome, ll_reviewans, ll_playagain, ll_timeline, ll_share;
    /**
     * Ids taken from the intent and preferences, kept for the next screens and the share request;
     * the optional ones start as "" so they stay usable when their extra is absent.
     */
    String eventBanner="", quizID="", id="",eventID = "", riderID, topicname = "", departmentID = "",enableAnswer="";
    /**
     * Launch mode of the quiz; onClick compares it with "Test Mode", ignoring case, to decide
     * whether sharing is allowed.
     */
    String mode = "";
    /**
     * Parsed result summary from the "msg" extra; only onCreate reads it, and the share callback
     * declares its own local with the same name.
     */
    JSONObject jsonObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_quiz_result);
        context = this;
        // On API 21 and later the status bar takes the quizbg colour; setStatusBarColor only has
        // an effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag
        // cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.quizbg));
        }
        tv_points = findViewById(R.id.tv_points);
        tv_completion = findViewById(R.id.tv_completion);
        tv_totalquestions = findViewById(R.id.tv_totalquestions);
        tv_corrects = findViewById(R.id.tv_corrects);
        tv_wrongs = findViewById(R.id.tv_wrongs);
        tv_quizid = findViewById(R.id.tv_quizid);
        tv_category = findViewById(R.id.tv_category);
        tv_attempts = findViewById(R.id.tv_attempts);

        ll_playagain = findViewById(R.id.ll_playagain);
        ll_timeline = findViewById(R.id.ll_timeline);
        ll_leaguehome = findViewById(R.id.ll_leaguehome);
        ll_reviewans = findViewById(R.id.ll_reviewans);
        ll_leaderboard = findViewById(R.id.ll_leaderboard);
        ll_share =  findViewById(R.id.ll_share);

        // All six tiles share this activity as listener, so a new tile also needs a case in
        // onClick.
        ll_playagain.setOnClickListener(this);
        ll_timeline.setOnClickListener(this);
        ll_leaguehome.setOnClickListener(this);
        ll_reviewans.setOnClickListener(this);
        ll_leaderboard.setOnClickListener(this);
        ll_share.setOnClickListener(this);


        Intent intent = getIntent();

        // The extra key is spelled "topicanme" here, and the caller has to use the same spelling;
        // these three extras are trimmed directly, so they are expected to be present.
        topicname = intent.getStringExtra("topicanme").trim();
        quizID = intent.getStringExtra("quizID").trim();
        tv_category.setText(topicname);
        tv_quizid.setText(quizID);

        id = intent.getStringExtra("id").trim();
        // Banner and mode are stored untrimmed; the banner is only written to preferences when the
        // user goes to league home.
        eventBanner = intent.getStringExtra("banner");
        mode = getIntent().getStringExtra("mode");

        // Rider id from stored preferences, defaulting to "", and sent as riderID in the share
        // request.
        riderID = PrefController.loadPreferences("riderID", "", context);
        // eventID and departmentID are optional extras and fall back to "", and they are passed on
        // to the leaderboard, replay, review and share request.
        if (intent.hasExtra("eventID")) {
            eventID = intent.getStringExtra("eventID").trim();
        } else {
            eventID = "";
        }
        if (intent.hasExtra("departmentID")) {
            departmentID = intent.getStringExtra("departmentID").trim();
        } else {
            departmentID = "";
        }
        // The msg extra carries the result summary as JSON text with the keys read below.
        String msg = getIntent().getStringExtra("msg");

        // Fields are read in order with getString, so a missing key throws and skips every later
        // view; for example, if "wrongAnswers" is absent, enableAnswer stays "" and the review
        // tile only shows the locked dialog.
        try {
            jsonObject = new JSONObject(msg);
            tv_points.setText(jsonObject.getString("scored").trim());
            tv_completion.setText(jsonObject.getString("completionPercentages").trim()+"%");
            tv_totalquestions.setText(jsonObject.getString("totalQuestions").trim());
            tv_corrects.setText(jsonObject.getString("correctAnswers").trim());
            tv_wrongs.setText(jsonObject.getString("wrongAnswers").trim());
            enableAnswer = jsonObject.getString("enableAnswer").trim();
            // The attempts note is shown only when the value is non-empty after trimming;
            // otherwise tv_attempts keeps its layout text.
            if (!jsonObject.getString("attempts").trim().equals("")) {
                tv_attempts.setText("*Note : " + jsonObject.getString("attempts").trim());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Leaderboard is opened for the same event and department with an empty name.
            case R.id.ll_leaderboard:
                intent = new Intent(this, DynamicLeaderboard.class);
                intent.putExtra("eventID",eventID);
                intent.putExtra("departmentID",departmentID);
                intent.putExtra("name","");
                startActivity(intent);
                break;

            case R.id.ll_leaguehome:
                // Before leaving for league home, the event id and banner go into the "MyPref"
                // preferences and eventName and leader are blanked; apply writes to disk in the
                // background, but the in-memory values are visible at once to the next screen.
                SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putString("eventID",eventID);
                editor.putString("banner",eventBanner);
                editor.putString("eventName","");
                editor.putString("leader","");
                editor.apply();
                intent = new Intent(this, SportsMainActivity.class);
                // With CLEAR_TOP, if the target is already in the back stack, the activities above
                // it, including this result screen, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            case R.id.ll_playagain:
                // Replay starts the walking quiz again with the same event and department and
                // clears the stack above it in the same way.
                intent = new Intent(this, WalkQuiz.class);
                intent.putExtra("eventID",eventID);
                intent.putExtra("departmentID",departmentID);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_reviewans:
                Log.d("xxx",topicname+" "+quizID+"      "+id+" ");
                // Review opens only when the server's enableAnswer is exactly "1", ignoring case;
                // any other value, including the "" left by a parse failure, shows the locked
                // dialog instead.
                if (enableAnswer.equalsIgnoreCase("1")) {
                intent = new Intent(this, ReviewAnswers.class);
                intent.putExtra("eventID",eventID);
                intent.putExtra("departmentID",departmentID);
                intent.putExtra("topicname",topicname);
                intent.putExtra("quizID",quizID);
                intent.putExtra("id",id);
                startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Few more attempts has to complete to see answers")
                            .setCancelable(false)
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getString(R.string.app_name));
                    alert.show();
                }

                break;

            case R.id.ll_share:

                // Sharing is offered only for "Test Mode" results; practice results get an
                // explanation dialog instead of a request.
                if (mode.equalsIgnoreCase("Test Mode")) {
                SahreData();
                } else {
                    alertDialog(context,"Tests taken in \"Practice Mode\" cannot be shared.  Take it again in \"TEST MODE\" to be able to share.",false);
                }

                break;
            case R.id.ll_timeline:
                // The timeline tile returns to the home screen, clearing whatever sits above it.
                intent = new Intent(this, HomeScreenV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks connectivity first and shows the Utils dialog when offline; otherwise it posts the
     * share request and builds the card dialog from a successful reply.
     */
    private void SahreData() {
        if (Utils.isNetConnected(NewQuizResult.this)) {

            // The progress dialog cannot be cancelled and is dismissed on each exit path: success,
            // non-true status, JSON failure and the error listener.
            final ProgressDialog progressDialog = new ProgressDialog(NewQuizResult.this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            StringRequest request = new StringRequest(Request.Method.POST, "https://quizhost.example/quiz/webservices/sharedCard.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.d("mcqstbmit", "response----->" + response);
                                // result_status is compared as the string "true"; any other value
                                // is shown to the user as the alert's message text.
                                if (jsonObject.getString("result_status").equals("true")) {
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                                    View view = getLayoutInflater().inflate(R.layout.dialog_sharequiz, null);
                                    builder.setView(view);
                                    // One-element array so the anonymous click listener can assign
                                    // the rendered bitmap, since captured locals have to be
                                    // effectively final.
                                    Bitmap[] myBitmap = new Bitmap[1];
                                    // The timestamp is fixed when the dialog is built, so every
                                    // share tap in the same dialog writes "share_" plus the
                                    // yyyyMMdd'T'HHmmss stamp plus ".png" again, overwriting the
                                    // same file.
                                    String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                                    androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                                    TextView m_name = view.findViewById(R.id.tv_leaguename);
                                    TextView maintext = view.findViewById(R.id.tv_maintext);
                                    TextView tests = view.findViewById(R.id.tv_tests);
                                    TextView thistime = view.findViewById(R.id.tv_thistime);
                                    TextView lifetime = view.findViewById(R.id.tv_lifetime);

                                    TextView percentage = view.findViewById(R.id.tv_percentage);

                                    // The Cuprum font is loaded from assets each time a card is
                                    // built and applied to all six text views.
                                    Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Cuprum_Regular.ttf");
                                    m_name.setTypeface(myFont);
                                    tests.setTypeface(myFont);
                                    percentage.setTypeface(myFont);
                                    thistime.setTypeface(myFont);
                                    lifetime.setTypeface(myFont);
                                    maintext.setTypeface(myFont);

                                    LinearLayout bt_share = view.findViewById(R.id.bt_share);
                                    RelativeLayout ll_card = view.findViewById(R.id.ll_card);
                                    ImageView iv_meter = view.findViewById(R.id.iv_meter);
                                    ImageView iv_image = view.findViewById(R.id.iv_image);
                                    ImageView iv_back = view.findViewById(R.id.iv_back);

                                    // Each getString throws JSONException on a missing key, which
                                    // stops the dialog from being shown; the catch below still
                                    // dismisses the progress dialog.
                                    m_name.setText(jsonObject.getString("name").trim());
                                    maintext.setText(jsonObject.getString("maintext").trim());
                                    tests.setText("Tests taken so far: "+jsonObject.getString("test_taken").trim());
                                    thistime.setText("This test: "+jsonObject.getString("this_test").trim());
                                    lifetime.setText("Full Module: "+jsonObject.getString("Lifetime").trim());
                                    percentage.setText("" + jsonObject.getString("Vocab_meter").trim());


                                    // Glide loads the three image URLs from the reply
                                    // asynchronously into the card background, speech bubble and
                                    // meter views.
                                    Glide.with(context).load(jsonObject.getString("bg_timeline_card").trim()).into(iv_back);
                                    Glide.with(context).load(jsonObject.getString("speak_bubble").trim()).into(iv_image);
                                    Glide.with(context).load(jsonObject.getString("speedometer").trim()).into(iv_meter);


                                    bt_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Permission is checked on every tap; when it is
                                            // missing, the tap only asks for it and saves nothing,
                                            // so the user taps again after granting.
                                            if (!isPermissionAllowed()) {
                                                requestPermission();
                                            } else {
                                                // Render the card to an image and share it
                                                myBitmap[0] = getBitmapFromView(ll_card);
                                                // Only a file name; saveImage chooses the folder.
                                                String path = "share_" + timeStamp + ".png";
                                                try {
                                                    // The file is saved and shared only when rendering
                                                    // produced a bitmap, and IOException is logged
                                                    // without telling the user.
                                                    if (myBitmap[0] != null) {
                                                        saveImage(myBitmap[0], path);
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    });


                                    // A transparent window background lets the card layout's own
                                    // shape show, and the DialogAnimation_2 style animates its
                                    // entry.
                                    alertDialog.getWindow().setBackgroundDrawable(
                                            new ColorDrawable(Color.TRANSPARENT));
                                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                    alertDialog.setCancelable(true);
                                    alertDialog.show();
                                } else {
                                    alertDialog(context, jsonObject.getString("result_status"), false);
                                }

                                progressDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is dismissed first; only connection, network and timeout
                    // errors produce a toast, and other Volley errors close it silently.
                    progressDialog.dismiss();
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Form fields for the POST; the topic id sent is the "id" extra, not quizID.
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("riderID", riderID);

                    params.put("topicID", id);


                    Log.d("mcqparams", "---->" + params);
                    return params;
                }
            };
            // The request goes on the app's shared MyRequest queue, and Volley delivers both
            // callbacks on the main thread.
            MyRequest.getInstance(context).addToRequestQueue(request);

        } else {
            Utils.showDialog(context);
        }

    }
    /**
     * Shows a non-cancellable alert titled with the app name whose OK button just dismisses it;
     * the boolean argument is not read.
     */
    public void alertDialog(Context context, String msg, final boolean b) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.app_name));
        alert.show();
    }
    /**
     * Returns true only when both read and write external storage are granted; one missing
     * permission is enough to trigger a request.
     */
    private boolean isPermissionAllowed() {
        int iResult1 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int iResult2 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (iResult1 == PackageManager.PERMISSION_GRANTED && iResult2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The rationale check leads to no action, so both permissions are always requested together
     * with request code 10.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

    }
    /**
     * Uses the measured size, so the view must already be laid out, as the card is once its dialog
     * is shown; a zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is drawn first, or white when there is none, so transparent areas of the
        // card come out white and not clear in the PNG.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Encodes the bitmap to PNG in memory, where the quality value 100 has no effect because PNG
     * is lossless, then makes sure the target folder exists, writes the file and opens the share
     * chooser.
     */
    public void saveImage(Bitmap bitmap, String path) throws IOException {

        File folder = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (folder.exists()) {


        } else {
            // mkdirs also creates missing parent folders; its result is not checked.
            File wallpaperDirectory = new File("/sdcard/LifeCykul/SharedImages/");
            wallpaperDirectory.mkdirs();

        }
        // The file always goes into /sdcard/LifeCykul/SharedImages/ under the given name,
        // replacing any earlier file with the same name.
        File mainfile = new File(new File("/sdcard/LifeCykul/SharedImages/"), path);
        try {
            // Any write failure is caught and logged, so the chooser only opens after the bytes
            // are written.
            FileOutputStream fo = new FileOutputStream(mainfile);
            fo.write(bytes.toByteArray());
            fo.close();

            openScreenshot(mainfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the URI to share: from Android N on, a FileProvider content URI whose authority has
     * to match a provider declared for the app, and on older versions a plain file URI.
     */
    private void openScreenshot(File imageFile) {
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The read-URI grant lets the receiving app open the content URI without storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // setType clears the data URI set just above, so the image reaches the receiver only
        // through EXTRA_STREAM, typed image/png.
        intent.setType("image/png");
        context.startActivity(Intent.createChooser(intent, "Choose an app"));
    }


}
