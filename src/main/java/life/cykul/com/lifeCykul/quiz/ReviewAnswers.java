/*
 * Fetches the stored question-and-answer review for one quiz from a web service and lists it;
 * pull-to-refresh repeats the fetch. onCreate reads the rider ID from preferences and the quiz
 * details from the launching Intent into fields, then calls getDataFromServer. That method's POST
 * body is built from those fields when Volley sends the request. The response either fills the
 * RecyclerView with a fresh ReviewAnswerAdapter or shows the server's message in the no-data text.
 * Every path through the response handlers stops the refresh spinner and closes the progress
 * dialog.
 */
package life.cykul.com.lifeCykul.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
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

public class ReviewAnswers extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    ImageView back;
    TextView tv_topicname,tv_quizid,tv_nodata;
    RecyclerView recycle;
    Context context;
    SwipeRefreshLayout swipeRefresh;
    String eventID="",departmentID="",topicname="",quizID="",id="",riderID ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_answers);
        context=this;
        // setStatusBarColor exists only from API 21. It takes effect only when the window draws
        // system bar backgrounds and the status bar is not translucent, which is why the flags
        // change first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.quizbg));
        }

        back = findViewById(R.id.back);
        tv_quizid = findViewById(R.id.tv_quizid);
        tv_topicname = findViewById(R.id.tv_topicname);
        recycle = findViewById(R.id.recycle);
        tv_nodata = findViewById(R.id.tv_nodata);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // This is an empty string when no rider ID was saved, and it is still sent as riderID.
        riderID = PrefController.loadPreferences("riderID", "", context);

        Intent intent = getIntent();
        // The topicname and quizID extras are required, since they are trimmed without a null
        // check. The quiz ID shown here comes from this extra, while the ID sent to the server
        // comes from the separate "id" extra.
        tv_topicname.setText(intent.getStringExtra("topicname").trim());
        tv_quizid.setText(intent.getStringExtra("quizID").trim());
        id = intent.getStringExtra("id");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // eventID and departmentID are optional; when absent they are sent as empty strings.
        if(intent.hasExtra("eventID"))
            eventID = intent.getStringExtra("eventID").trim();
        else
            eventID="";

        if(intent.hasExtra("departmentID"))
            departmentID = intent.getStringExtra("departmentID").trim();
        else
            departmentID="";

        getDataFromServer();

    }

    private void getDataFromServer() {
        if (Utils.isNetConnected(ReviewAnswers.this)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The user cannot dismiss the dialog, so it stays until one of the response callbacks
            // below closes it.
            progressDialog.setCancelable(false);

            StringRequest myReq = new StringRequest(Request.Method.POST, "https://quizapp.example/sanskritQuiz/webservices/questionAnswer.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response", "----->" + response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // result_status is compared as the string "true"; getString also
                                // turns a JSON boolean true into "true". Any other value goes to
                                // the message branch.
                                if (jsonObject.getString("result_status").equals("true")) {
                                    tv_nodata.setVisibility(View.GONE);
                                    recycle.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = jsonObject.getJSONArray("questionary");
                                    List<QuizModel> list = new ArrayList<>();
                                    // Each entry must have "question" and "answer" keys. A missing
                                    // key throws JSONException, which discards the whole response
                                    // and leaves the previous adapter in place.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        QuizModel model = new QuizModel();
                                        model.setQuestion(jobj.getString("question").trim());
                                        model.setQuestionAnswer(jobj.getString("answer").trim());
                                        list.add(model);
                                    }
                                    // A new adapter is built on every successful fetch, so a
                                    // refresh replaces the whole list rather than appending to it.
                                    // GridLayoutManager with a span count of 1 lays the rows out
                                    // as a single column.
                                    ReviewAnswerAdapter adapt = new ReviewAnswerAdapter( list,context);
                                    RecyclerView.LayoutManager recylerViewLayoutManager = new GridLayoutManager(context, 1);
                                    recycle.setLayoutManager(recylerViewLayoutManager);
                                    recycle.setAdapter(adapt);
                                    recycle.setNestedScrollingEnabled(false);
                                } else {
                                    recycle.setVisibility(View.GONE);
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    // A failed response must carry report_status; otherwise the
                                    // JSONException ends in the catch block.
                                    String message = jsonObject.getString("report_status");
                                    tv_nodata.setText(message);

                                }
                                swipeRefresh.setRefreshing(false);
                                progressDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                swipeRefresh.setRefreshing(false);
                                progressDialog.dismiss();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    progressDialog.dismiss();
                    tv_nodata.setVisibility(View.VISIBLE);
                    // Network or HTTP errors show the app's generic error text rather than any
                    // message from the server.
                    String message = getString(R.string.error_message);
                    tv_nodata.setText(message);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    final Map<String, String> params = new HashMap<>();
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("quizID", id);

                    Log.e("mcqParams==>", "" + params);
                    return params;
                }
            };
            MyRequest.getInstance(context).addToRequestQueue(myReq);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same POST, and the progress dialog also appears over the
        // refresh spinner.
        getDataFromServer();

    }
}
