/*
 * Loads a quiz's topic list for an event and department from a web service and opens a chosen
 * topic in QuizQuestions. onCreate binds the views, reads riderID from preferences and eventID and
 * departmentID from the launching intent, and then calls getDataFromServer, which pull-to-refresh
 * calls again. That method POSTs the three IDs and, on a "true" result_status, fills the heading
 * texts, the optional horizontal thumbnail row and the topic list. The fields mode and eventBanner
 * are written when a response arrives and read later in Click. The radio group's listener can also
 * change mode before a topic is tapped.
 */
package life.cykul.com.lifeCykul.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to QuizTopicsAdapter as the pendingInterface, so taps on a topic row arrive in
 * Click, and listens to the SwipeRefreshLayout so a pull reloads the list.
 */
public class WalkQuiz extends AppCompatActivity implements QuizTopicsAdapter.pendingInterface
        ,SwipeRefreshLayout.OnRefreshListener {
    TextView tv_topic, tv_nodata,tv_link,tv_linkhead;
    Context context;
    RecyclerView rv_topics,rv_thubnails;
    ImageView back;
    CardView ll_card;
    LinearLayout ll_hyperlink;
    TextView textview, tv_toolbar_name, btstartquiz;
    Animation animLeft;
    RadioButton ans_one, ans_two;
    RadioGroup radiogroup;
    private RadioButton radioButton;
    /**
     * mode holds the label sent to QuizQuestions. eventBanner stays "" until a successful response
     * sets it.
     */
    String mode = "", riderID,eventID="",departmentID="",eventBanner="";
    SwipeRefreshLayout swipeRefresh;
    Typeface face, face1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_quiz);

        context = this;
        tv_topic = findViewById(R.id.tv_topic);
        back = findViewById(R.id.back);
        textview = findViewById(R.id.textview);
        rv_topics = findViewById(R.id.rv_topics);
        tv_nodata = findViewById(R.id.tv_nodata);
        radiogroup = findViewById(R.id.radiogroup);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        tv_link = findViewById(R.id.tv_link);
        ll_hyperlink = findViewById(R.id.ll_hyperlink);
        tv_linkhead = findViewById(R.id.tv_linkhead);
        rv_thubnails = findViewById(R.id.rv_thubnails);

        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/AllerDisplay.ttf");
        face1 = Typeface.createFromAsset(context.getAssets(),
                "fonts/Exo-Light.ttf");

        textview.setTypeface(face1);
        tv_topic.setTypeface(face1);


        // An empty riderID is still sent as rider_id when no ID is stored.
        riderID = PrefController.loadPreferences("riderID","",context);


        Intent intent = getIntent();
        // A missing extra leaves the ID as "", and that empty value is still posted to the server.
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setStatusBarColor exists only from Lollipop on. The two flag changes let the window draw
        // the bar background in the quiz colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.quizbg));
        }
        // Each change of the checked button replaces mode with that button's label. The label
        // text, not the button ID, is what Click forwards.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                int selectedId = radiogroup.getCheckedRadioButtonId();
                // The selected button's label becomes the quiz mode
                radioButton = findViewById(selectedId);
                mode = String.valueOf(radioButton.getText());

            }
        });
        animLeft = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.left_slide);


        // The first load runs once the views, IDs and listeners are ready, because the response
        // callbacks write into those views.
        getDataFromServer();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }


    private void getDataFromServer() {

        // With no connection no request is made and the current list stays as it is.
        if (Utils.isNetConnected(this)) {
            final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Once the dialog can't be cancelled it stays up until one of the response callbacks
            // dismisses it.
            progressDialog.setCancelable(false);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizservice.example/sanskritQuiz/webservices/topic.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response", "----->" + response);
                            JSONObject jsonObject = null;

                            try {
                                jsonObject = new JSONObject(response);
                                // result_status is compared as text, so only the exact string
                                // "true" fills the list. A missing key throws JSONException and
                                // ends up in the catch below.
                                if (jsonObject.getString("result_status").equals("true")) {

                                    rv_topics.setVisibility(View.VISIBLE);
                                    tv_nodata.setVisibility(View.GONE);
                                    textview.setText(jsonObject.getString("maintext"));
                                    tv_topic.setText(jsonObject.getString("quizTitle"));

                                    // optString gives "" for a missing key, so without
                                    // practicemodeenable the mode is "Test Mode". A fresh response
                                    // resets any earlier radio choice.
                                    if(jsonObject.optString("practicemodeenable").equals("1")) {
                                        radiogroup.setVisibility(View.VISIBLE);
                                        mode = "Practice Mode";
                                    }else{
                                        mode = "Test Mode";
                                    }
                                    eventBanner = jsonObject.getString("eventBanner");
                                    // The channel value is first read as text to test that it is
                                    // non-empty, then read again as an array.
                                    String channel = jsonObject.getString("channel").trim();

                                    ArrayList<QuizModel> Itemlist = new ArrayList<>();


                                    if(!channel.equals("")
                                            && !channel.equals(null)
                                            && !jsonObject.isNull("channel")){
                                        JSONArray jsonArray1 = jsonObject.getJSONArray("channel");
                                        // An empty array such as [] passes the text test above, so
                                        // the length check is what hides the link row in that
                                        // case.
                                        if(jsonArray1.length()>0){

                                            for(int i=0;i < jsonArray1.length();i++){
                                                JSONObject j = jsonArray1.getJSONObject(i);
                                                QuizModel qm = new QuizModel();
                                                qm.setLink(j.getString("channelLink").trim());
                                                qm.setLinkimage(j.getString("tileImage").trim());
                                                Itemlist.add(qm);
                                            }

                                            QuizThubnailAdapter thubnailadapter = new QuizThubnailAdapter(Itemlist, context);
                                            // The thumbnails scroll sideways in a single row.
                                            LinearLayoutManager layoutManger = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                            rv_thubnails.setLayoutManager(layoutManger);
                                            rv_thubnails.setNestedScrollingEnabled(false);
                                            rv_thubnails.setAdapter(thubnailadapter);
                                            ll_hyperlink.setVisibility(View.VISIBLE);

                                        }else{
                                            ll_hyperlink.setVisibility(View.GONE);
                                        }

                                    }else{
                                        ll_hyperlink.setVisibility(View.GONE);
                                    }


                                    // topics is required. Without it the JSONException skips the
                                    // list update, although the header texts and thumbnails may
                                    // already have changed.
                                    JSONArray jsonArray = jsonObject.getJSONArray("topics");

                                    ArrayList<QuizModel> Itemlist1 = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject arrayObject = jsonArray.getJSONObject(i);
                                        QuizModel quizModel = new QuizModel();
                                        quizModel.setTcount(arrayObject.getString("count"));
                                        quizModel.setId(arrayObject.getString("id"));
                                        quizModel.setQuizID(arrayObject.getString("quizID"));
                                        quizModel.setQuizName(arrayObject.getString("quizName"));
                                        quizModel.setDate(arrayObject.getString("date"));
                                        quizModel.setTotal_attempt(arrayObject.getString("total_attempt"));
                                        quizModel.setTotalScore(arrayObject.getString("totalScore"));


                                        String dur = arrayObject.getString("duration");
                                        // duration is a count of seconds, scaled to milliseconds
                                        // for Date.
                                        long milliSeconds = Long.parseLong(dur)*1000;
                                        // With UTC the elapsed milliseconds format as minutes and
                                        // seconds, not shifted by the device's zone offset.
                                        TimeZone tz = TimeZone.getTimeZone("UTC");
                                        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                                        sdf.setTimeZone(tz);
                                        String hms = sdf.format(new Date((milliSeconds)));
                                        // h holds the minutes field and m the seconds. For
                                        // example, duration "75" gives 75000 ms and "01:15", so
                                        // dur1 becomes "01 m 15 s". Duration "45" gives "00:45",
                                        // so dur1 becomes "45 s".
                                        String h = hms.split(":")[0];
                                        String m = hms.split(":")[1];
                                        String dur1 = m;
                                        if(h.equals("00")){
                                            dur1 = dur1 + " s";
                                        }else{
                                            dur1 = h + " m " + dur1 + " s";
                                        }


                                        quizModel.setDuration(dur1);
                                        // The raw seconds are kept next to the display text, and
                                        // Click passes them on as dursec.
                                        quizModel.setDursec(arrayObject.getString("duration"));


                                        Itemlist1.add(quizModel);
                                    }

                                    // Passing WalkQuiz.this is what routes item taps back to
                                    // Click.
                                    QuizTopicsAdapter  topicsAdapter= new QuizTopicsAdapter(Itemlist1, context,WalkQuiz.this);
                                    // A span count of 1 lays the topics out as a single column.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                                    rv_topics.setLayoutManager(gridLayoutManager);
                                    rv_topics.setAdapter(topicsAdapter);
                                    rv_topics.setNestedScrollingEnabled(false);
                                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.normalani);
                                    rv_topics.setLayoutAnimation(controller);

                                } else {

                                    rv_topics.setVisibility(View.GONE);
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    String errormsg = jsonObject.getString("report_status");
                                    tv_nodata.setText(errormsg);

                                }
                                // The refresh spinner and the dialog are stopped in both the
                                // success branch and the no-data branch. The catch below repeats
                                // this so a bad response doesn't leave them showing.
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
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network or server error the previous topic list stays visible and the
                    // error text appears over it.
                    swipeRefresh.setRefreshing(false);
                    progressDialog.dismiss();
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(getString(R.string.error_message));

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("departmentID", departmentID);
                    params.put("rider_id", riderID);
                    Log.e("mcqParams==>", "" + params);
                    return params;
                }
            };
            // The library's default initial timeout limits each attempt. Up to 2
            // retries follow, with the default backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes onto the shared queue from MyRequest. Volley delivers the listeners
            // above later on the main thread, which is why they can touch views directly.
            MyRequest.getInstance(context).addToRequestQueue(stringRequest);
        } else {
            Utils.showDialog(context);
        }

    }

    @Override
    public void Click(QuizModel quizModel) {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        Intent intent = new Intent(WalkQuiz.this,QuizQuestions.class);
        intent.putExtra("id",quizModel.getId());
        intent.putExtra("quizID",quizModel.getQuizID());
        intent.putExtra("dursec",quizModel.getDursec());
        intent.putExtra("date",quizModel.getDate());
        intent.putExtra("quizname",quizModel.getQuizName());
        // mode is whatever was set last, either by the server response or by the radio group.
        intent.putExtra("mode",mode);
        intent.putExtra("eventID",eventID);
        intent.putExtra("departmentID",departmentID);
        intent.putExtra("banner",eventBanner);

        Log.d("mode",mode);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRefresh() {
        getDataFromServer();
    }
}
