/*
 * Runs one timed quiz screen. It reads the topic, duration, mode and optional event and department
 * ids from the launching intent, posts them to the question service, and hands the parsed
 * questions to a ChooseAnsAdapter that shows one question per row. The adapter calls back through
 * Click to move to another question, and through submitClick with the answers as a JSON string.
 * Submission turns the remaining time shown in tv_timervale into seconds taken and posts it with
 * the answers; on success it opens NewQuizResult with the whole server reply. Pressing back with
 * any recorded answers submits them too, and the screen closes once the server replies.
 */
package life.cykul.com.lifeCykul.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapter callbacks, so the same instance is passed twice to ChooseAnsAdapter:
 * once for navigation and once for submission.
 */
public class QuizQuestions extends AppCompatActivity implements
        ChooseAnsAdapter.pendingInterface, ChooseAnsAdapter.SubmitInterface {

    Context context;
    TextView tv_topicname, tv_noofcorrects, tv_noofwrongs;
    RecyclerView rv_details;
    /**
     * id is sent as topicID. eventID and departmentID stay empty strings when the intent lacks
     * them. mode decides both the quiz_mode parameter and whether the top bar is shown.
     */
    String id = "", quizname = "", riderID = "",mode="",eventID="",departmentID="",QuizID="";
    String eventBanner="";
    LinearLayout ll_nodata, ll_header, ll_topbar;
    TextView tv_nodata, tv_quizid;
    ImageView back;
    ProgressBar progressBarView;
    TextView tv_timervale;
    RelativeLayout profiledata;
    /**
     * On a successful load this is replaced by the fixed-size list from Arrays.asList, so items
     * can't be added to it or removed from it afterwards.
     */
    List<QuizModel> questionList = new ArrayList<>();

    CountDownTimer timer;
    Typeface face1;
    BroadcastReceiver receiver;
    RelativeLayout rl_timer;
    /**
     * Total allowed time in seconds, from the dursec extra; each submitted duration is dur minus
     * the seconds still showing on the timer.
     */
    long dur;
    String date;
    /**
     * Passed to the adapter and read here on back press; its size decides whether leaving the
     * screen submits answers or just closes it.
     */
    List<QuizAnswersModel> answersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_questions);
        context = this;
        face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Exo-Light.ttf");

        tv_timervale = findViewById(R.id.tv_timervale);
        rl_timer = findViewById(R.id.rl_timer);
        back = findViewById(R.id.back);
        progressBarView = findViewById(R.id.view_progress_bar);

        tv_topicname = findViewById(R.id.tv_topicname);
        tv_quizid = findViewById(R.id.tv_quizid);
        ll_topbar = findViewById(R.id.ll_topbar);
        tv_noofwrongs = findViewById(R.id.tv_noofwrongs);
        tv_noofcorrects = findViewById(R.id.tv_noofcorrects);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        ll_header = findViewById(R.id.ll_header);

        // The status bar colour can only be set from Lollipop on; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.quizbg));
        }

        rv_details = findViewById(R.id.rv_details);
        // Empty string when no rider id has been saved; it is still sent as riderID.
        riderID = PrefController.loadPreferences("riderID", "", context);

        id = getIntent().getStringExtra("id");
        // dursec must be present and numeric; a missing or non-numeric extra makes Long.parseLong
        // throw here, and the activity fails to start.
        dur = Long.parseLong((getIntent().getStringExtra("dursec")));
        date = getIntent().getStringExtra("date");
        quizname = getIntent().getStringExtra("quizname");
        mode = getIntent().getStringExtra("mode");
        QuizID = getIntent().getStringExtra("quizID");
        eventBanner = getIntent().getStringExtra("banner");

        tv_quizid.setText(QuizID);
        tv_topicname.setText(quizname);


        Intent receivedIntent = getIntent();
        // The event and department extras are optional; when present they are trimmed before being
        // posted.
        if(receivedIntent.hasExtra("eventID")) {
            eventID = receivedIntent.getStringExtra("eventID").trim();
        }else{
            eventID = "";
        }

        if(receivedIntent.hasExtra("departmentID")) {
            departmentID = receivedIntent.getStringExtra("departmentID").trim();
        }else{
            departmentID = "";
        }

        Log.d("mode2", mode);
        // Questions are requested only once, at creation.
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Without a connection no request is made, and a dialog from Utils is shown instead.
        if (Utils.isNetConnected(QuizQuestions.this)) {

            // Not cancelable, so the screen stays blocked until a response, a parse failure or a
            // Volley error dismisses the dialog.
            final ProgressDialog progressDialog = new ProgressDialog(QuizQuestions.this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            // request type is Post
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/sanskritQuiz/webservices/question2.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Response", "----->" + response);

                    try {
                        rv_details.setVisibility(View.VISIBLE);
                        JSONObject rootJsonObject = new JSONObject(response);
                        // result_status is compared as the string true; any other value takes the
                        // no-data branch, which shows report_status.
                        if (rootJsonObject.getString("result_status").equals("true")) {

                            rl_timer.setVisibility(View.VISIBLE);
                            ll_header.setVisibility(View.VISIBLE);
                            // Test Mode, compared case-insensitively, hides the top bar; every
                            // other mode shows it.
                            if(mode.equalsIgnoreCase("Test Mode")){
                                ll_topbar.setVisibility(View.GONE);
                            }
                            else {
                                ll_topbar.setVisibility(View.VISIBLE);
                            }
                            Gson gson = new GsonBuilder().create();
                            JSONArray addressesJsonArray = rootJsonObject.getJSONArray("questions");
                            // Gson maps each element of the questions array onto QuizModel fields
                            // by name.
                            questionList = Arrays.asList(gson.fromJson(addressesJsonArray.toString(), QuizModel[].class));

                            // The adapter gets the timer text view, the duration, the mode, both
                            // count views and the shared answersList, so the countdown and answer
                            // recording happen inside it.
                            ChooseAnsAdapter adapter = new ChooseAnsAdapter(context, questionList, profiledata, rv_details, QuizQuestions.this, QuizQuestions.this, tv_timervale, dur, timer, progressBarView, mode, tv_noofcorrects, tv_noofwrongs, answersList);
                            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                            // Vertical drags are disabled, so the visible question changes only
                            // when Click scrolls to a position.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
                                @Override
                                public boolean canScrollVertically() {
                                    // Disable Y scrolling
                                    return false;
                                }
                            };

                            rv_details.setLayoutManager(mLayoutManager);
                            rv_details.setAdapter(adapter);
                            rv_details.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();

                        } else {
                            // On a non-true status the list is hidden and the server's
                            // report_status text is shown in its place.
                            rv_details.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            String resultState = rootJsonObject.getString("report_status");
                            tv_nodata.setText(resultState);

                        }

                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        // A malformed reply or a missing key lands here. The dialog is dismissed,
                        // but the no-data view is not shown.
                        e.printStackTrace();
                        progressDialog.dismiss();


                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error shows the generic error_message text; only connection,
                    // network and timeout errors also show a toast.
                    progressDialog.dismiss();
                    ll_nodata.setVisibility(View.VISIBLE);
                    String str_Message = getString(R.string.error_message);
                    tv_nodata.setText(str_Message);
                    Log.e("Error", "" + error.toString());
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(QuizQuestions.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(QuizQuestions.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(QuizQuestions.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("topicID", id);
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    String q_mode = "";
                    q_mode = mode.equalsIgnoreCase("Test Mode")?"test":"practice";
                    params.put("quiz_mode", q_mode);
                    Log.e("mcqParams==>", "" + params);
                    return params;
                }
            };
            MyRequest.getInstance(QuizQuestions.this).addToRequestQueue(stringRequest);
        } else {
            Utils.showDialog(QuizQuestions.this);
        }
    }


    @Override
    public void Click(QuizModel questionsDetails, int position) {
        // Called by the adapter's previous and next controls with the target position;
        // scrollToPosition jumps there without animation.
        rv_details.scrollToPosition(position);
    }

    @Override
    public void submitClick(String a) {
        // The timer text is expected as minutes and seconds split by a colon with spaces, such as
        // 4 : 30; only the first two fields are read.
        String timetaken = tv_timervale.getText().toString();

        String[] output = timetaken.split(":");
        // Despite its name, minutes holds the remaining seconds: 4 : 30 gives 4 * 60 + 30 = 270.
        int minutes = Integer.parseInt(output[0].replace(" ", "")) * 60 + Integer.parseInt(output[1].replace(" ", ""));

        // Seconds taken are the allowed total minus what remains: with dur 600 and 270 left, t is
        // 330. dur goes through its decimal string, so a value outside int range throws
        // NumberFormatException.
        int t = Integer.parseInt(String.valueOf(dur)) - minutes;

        // An empty from value means the result screen opens on success.
        sendDataToServerSample(a, t,"");
        Log.d("aannnnn", a + "-" + t);
    }

    /**
     * from selects what follows the server's answer. With back, the activity just finishes; with
     * anything else, it opens the result screen on success or shows report_status in a dialog.
     */
    private void sendDataToServerSample(final String a, final int t,final String from) {
        // Skips the request once the activity is finishing or destroyed, so no progress dialog is
        // attached to a closing window.
        if(!(isFinishing() || isDestroyed())) {
            if (Utils.isNetConnected(QuizQuestions.this)) {
                final ProgressDialog progressDialog = new ProgressDialog(QuizQuestions.this);
                progressDialog.show();
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                // request type is Post
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.example/sanskritQuiz/webservices/submitQuiz.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("mcqstbmit","response----->" + response);
                        try {
                            // Dismissed before parsing, so a JSON error leaves no dialog on
                            // screen.
                            progressDialog.dismiss();
                            JSONObject rootJsonObject = new JSONObject(response);
                            String resultStatus = rootJsonObject.getString("result_status");
                            // A back-press submission finishes regardless of result_status, so the
                            // user leaves even when the server rejects the answers.
                            if (from.equalsIgnoreCase("back")) {
                                finish();
                            }else {
                                if (resultStatus.equals("true")) {
                                    QuizQuestions.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    Intent i = new Intent(QuizQuestions.this, NewQuizResult.class);
                                    // The whole reply is passed as a JSON string under msg,
                                    // together with the ids, topic name, banner and mode.
                                    i.putExtra("msg", rootJsonObject.toString());
                                    i.putExtra("eventID", eventID);
                                    i.putExtra("departmentID", departmentID);
                                    i.putExtra("topicanme", quizname);
                                    i.putExtra("quizID", QuizID);
                                    i.putExtra("id", id);
                                    i.putExtra("banner",eventBanner);
                                    i.putExtra("mode",mode);
                                    startActivity(i);
                                    // Finishing removes this screen, so going back from the result
                                    // does not return to the completed quiz.
                                    finish();
                                } else {
                                    alertDialog(context, rootJsonObject.getString("report_status"), false);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the activity stays open, even for a back-press submission;
                        // pressing back again with answers recorded sends them again.
                        progressDialog.dismiss();
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(QuizQuestions.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(QuizQuestions.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(QuizQuestions.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The answers JSON goes under quiz and the seconds taken under
                        // quizduration, next to the same ids and quiz_mode used when loading.
                        Map<String, String> params = new HashMap<>();
                        params.put("eventID", eventID);
                        params.put("departmentID", departmentID);
                        params.put("riderID", riderID);
                        params.put("topicID", id);
                        params.put("quizduration", String.valueOf(t));
                        params.put("quiz", a);
                        String q_mode = "";
                        q_mode = mode.equalsIgnoreCase("Test Mode")?"test":"practice";
                        params.put("quiz_mode", q_mode);
                        Log.d("mcqparams","---->" + params);
                        return params;
                    }
                };
                // With a zero initial timeout and a retry limit of -1, Volley's retry check fails
                // after the first attempt, so the answers are posted once and never resent
                // automatically.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        0,
                        -1,
                        1.0f));
                MyRequest.getInstance(QuizQuestions.this).addToRequestQueue(stringRequest);
            } else {
                Utils.showDialog(QuizQuestions.this);
            }
        }
    }

    /**
     * Shows message in a dialog titled with the app name that only its OK button can close.
     */
    public void alertDialog(Context context, String message, boolean win) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Message
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.setTitle(getString(R.string.app_name));

        // Showing Alert Message
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Any countdown held here is stopped before leaving.
        if (timer != null) {
            timer.cancel();
        }

        // With answers recorded, leaving submits them, and the screen closes only after the server
        // replies; with none, back behaves as usual.
        if(answersList.size()>0) {
            Gson gson = new GsonBuilder().create();
            String s = gson.toJson(answersList);
            Log.e("JSONdata", s);

            String timetaken = tv_timervale.getText().toString();

            String[] output = timetaken.split(":");
            // Same conversion as submitClick: remaining seconds from the timer text, subtracted
            // from dur.
            int minutes = Integer.parseInt(output[0].replace(" ", "")) * 60 + Integer.parseInt(output[1].replace(" ", ""));

            int t = Integer.parseInt(String.valueOf(dur)) - minutes;

            // The back tag makes the response handler finish the activity instead of opening the
            // results.
            sendDataToServerSample(s, t,"back");

        }else{
            super.onBackPressed();

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {

        Log.d("closed", "tree");
        super.onDestroy();


    }

}
