/*
 * Runs a timed multiple-choice quiz with one question per page. onCreate reads eventID and
 * departmentID from the Intent and riderID from preferences, then calls loadQuiz, which posts them
 * to Config.LOADMCQ_QUIZ. The parsed questions, the timer view and the duration go to a
 * QuizQuestionsAdapter, which receives this activity both as its pendingInterface and as its
 * SubmitInterface. Click moves the list to a given question, and submitClick posts the answers to
 * Config.SUBMITMCQ_QUIZ, opening QuizSuccespage on a true result.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * League quiz tile "quizmcq": the event's multiple-choice questions one per page with prev/next, against a countdown
 * of the quiz's duration (seconds); submit, or the end of the time, sends the answers and opens the success page.
 */
public class QuizMcqActivity extends AppCompatActivity implements QuizQuestionsAdapter.pendingInterface, QuizQuestionsAdapter.SubmitInterface {
    Context context;
    RecyclerView rv_questions;
    RelativeLayout rl_progress_center;
    LinearLayout ll_nodata;
    TextView tv_nodata, tv_timer;
    CountDownTimer timer;
    String eventID, departmentID, riderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_mcq);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));

        rv_questions = findViewById(R.id.rv_questions);
        rl_progress_center = findViewById(R.id.rl_progress_center);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_timer = findViewById(R.id.tv_timer);
        // Questions are laid out side by side, and because canScrollHorizontally returns false,
        // swipes and flings do nothing; the page changes only through scrollToPosition in Click.
        rv_questions.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        eventID = getIntent().getStringExtra("eventID");
        departmentID = getIntent().getStringExtra("departmentID");
        riderID = PrefController.loadPreferences("riderID", "", context);
        loadQuiz();
    }

    private void loadQuiz() {
        // When offline, nothing is queued and no adapter is set, so the question list stays empty;
        // the showDialog prompt is the only feedback.
        if (!Utils.isNetConnected(context)) {
            Utils.showDialog(context);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Config.LOADMCQ_QUIZ, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("mcqResponse", response);
                rl_progress_center.setVisibility(View.GONE);
                try {
                    JSONObject root = new JSONObject(response);
                    // resultStatus must equal "true" ignoring case; any other value shows
                    // reportStatus in the no-data panel, and no adapter or timer text is set up.
                    if (root.getString("resultStatus").equalsIgnoreCase("true")) {
                        // Each question object maps to a QuizModel by key name; Arrays.asList
                        // returns a fixed-size list backed by the array.
                        List<QuizModel> questions = Arrays.asList(new Gson().fromJson(root.getJSONArray("questions").toString(), QuizModel[].class));
                        // duration arrives as a JSON string holding a plain decimal integer; for
                        // example "120" becomes 120L, which is passed unchanged to the adapter
                        // together with tv_timer.
                        long duration = Long.parseLong(root.getString("duration"));
                        rv_questions.setAdapter(new QuizQuestionsAdapter(questions, context, QuizMcqActivity.this, QuizMcqActivity.this, tv_timer, duration, timer));
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(root.getString("reportStatus"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error gets the same result: spinner hidden and the generic
                // error_message shown.
                rl_progress_center.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(R.string.error_message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                params.put("riderID", riderID);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void Click(QuizModel model, int position) {
        rv_questions.scrollToPosition(position);
    }

    @Override
    public void submitClick(final String answers) {
        if (isFinishing()) {
            return;
        }
        // There is no connectivity check here; a submit made offline ends in the network toast.
        StringRequest request = new StringRequest(Request.Method.POST, Config.SUBMITMCQ_QUIZ, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getString("resultStatus").equalsIgnoreCase("true")) {
                        // Finishing after starting the success page means Back skips the completed
                        // quiz.
                        startActivity(new Intent(context, QuizSuccespage.class));
                        finish();
                    } else {
                        // A refused submission toasts the server's reportStatus and leaves the
                        // page open for another try.
                        Toast.makeText(context, root.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Please check your Network", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                params.put("riderID", riderID);
                params.put("quiz", answers);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
