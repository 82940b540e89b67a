/*
 * Lets a jury member answer rating questions about one submitted image, video or audio item and
 * post the answers. onCreate reads the item and event identifiers from the launching Intent, picks
 * a question endpoint and a submit endpoint by the optional type extra (dance, music, or anything
 * else), colours the bars, then calls getData. getData fills lists with one DataList per question
 * and hands that same list to JuryAdapter; the submit button later reads answers back out of those
 * entries and passes them to submitdata. On a successful submit the activity finishes, returning
 * the item ID as a result for the music and dance types.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import androidx.appcompat.widget.Toolbar;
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
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.sidemenu.PhotoFullPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Juryquestions extends AppCompatActivity {
    Context context;
    AppBarLayout appbar;
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tv_nodata,submit,iv_image;
    RelativeLayout rl_loading;
    LinearLayout ll_nodata;
    JuryAdapter juryAdapter;
    /**
     * originalImage starts empty so the View Image link stays hidden unless the Intent supplies a
     * non-empty value.
     */
    String eventID,imageID,departmentID,rider_id,dataurl,submiturl,originalImage="";
    ProgressDialog progressDialog;
    List <DataList> lists=new ArrayList<>();
/**
 * Empty by default, which selects the fallback endpoints and parameter names below.
 */
String type="";
    ImageView iv_dum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juryquestions);
        context=this;
        appbar=findViewById(R.id.appbar);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView=findViewById(R.id.recycle);
        rl_loading=findViewById(R.id.rl_loading);
        ll_nodata=findViewById(R.id.ll_nodata);
        tv_nodata=findViewById(R.id.tv_nodata);
        submit=findViewById(R.id.submit);
        iv_image=findViewById(R.id.iv_image);
        iv_dum=findViewById(R.id.iv_dum);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rider ID comes from saved preferences with an empty default, so it is sent as an empty
        // string when nothing is stored.
        rider_id= PrefController.loadPreferences("riderID", "", context);
        Intent intent=getIntent();
        // These four extras are required: getStringExtra returns null for a missing key and trim
        // would then throw NullPointerException. The key orinalImage must match the sender's
        // spelling.
        eventID=intent.getStringExtra("eventID").trim();
        departmentID=intent.getStringExtra("departmentID").trim();
        imageID=intent.getStringExtra("imageID").trim();
        originalImage=intent.getStringExtra("orinalImage").trim();
        // type is optional and read only when present, keeping the empty default otherwise.
        if (intent.hasExtra("type")) {
            type=intent.getStringExtra("type").trim();
        }
        // The comparison ignores case, so Dance or DANCE behaves the same as dance.
        if (type.equalsIgnoreCase("dance")){
            dataurl="http://203.0.113.10/app/sampleapp/videoFeed/juryQuestions.php";
            submiturl="http://203.0.113.10/app/sampleapp/videoFeed/juryResultSubmit.php";
            appbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // setStatusBarColor exists only from Lollipop on; drawing system bar backgrounds and
            // clearing translucent status are needed for the colour to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window= getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            }
        }
        else if (type.equalsIgnoreCase("music")){
            dataurl="http://media.example/music/webservices/juryQuestions.php";
            submiturl="http://media.example/music/webservices/juryResultSubmit.php";
            appbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window= getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            }
        }
        else {
            dataurl="http://203.0.113.10/app/sampleapp/webservice/Vfinal/juryQuestions.php";
            submiturl="http://203.0.113.10/app/sampleapp/webservice/Vfinal/juryResultSubmit.php";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window= getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorGray));

            }
        }
        // Runs after the endpoints are chosen, since the request is built with dataurl.
        getData();
        if (!originalImage.equals("")){
            iv_image.setVisibility(View.VISIBLE);
            SpannableString content = new SpannableString("View Image");
            // Underlines characters 0 to 10, which is the whole 10-character text View Image.
            content.setSpan(new UnderlineSpan(), 0, 10, 0);
            iv_image.setText(content);
        }
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!originalImage.isEmpty() && !iv_dum.getDrawable().equals(context.getResources().getDrawable(R.drawable.placeholder))){
                    PhotoFullPopupWindow pw = new PhotoFullPopupWindow(context, R.layout.popup_photo_full,iv_dum, originalImage, null);
                }

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a flat object keyed by question ID; for example answers 3 and 1 to
                // questions 5 and 7 give {"5":3,"7":1}, and questions still at "0" are left out.
                JSONObject jsonObject=new JSONObject();
                for (int i = 0; i < lists.size(); i++) {
                    // "0" marks an unanswered question
                    if (!lists.get(i).getAnswer().equals("0")){
                        Log.d("jurryanswer",lists.get(i).getqId()+" "+lists.get(i).getAnswer());
                        try {
                            // Answers must be integer strings: parseInt throws
                            // NumberFormatException, which this catch for JSONException does not
                            // handle.
                            jsonObject.put(lists.get(i).getqId(),Integer.parseInt(lists.get(i).getAnswer()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Submits even when no question is answered, sending {} in that case.
                submitdata(jsonObject);
                Log.d("jsonrating",""+jsonObject);
            }
        });


    }

    /**
     * Shows the loading overlay, posts the identifiers to dataurl and expects a JSON reply whose
     * response field reads true and whose resultStatus array holds one object per question.
     */
    public void getData() {

        rl_loading.setVisibility(View.VISIBLE);
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(Juryquestions.this);
        StringRequest request = new StringRequest(Request.Method.POST, dataurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObj = new JSONObject(response);
                            if (mainObj.getString("response").trim().equalsIgnoreCase("true")) {
                                JSONArray jsonArray = mainObj.getJSONArray("resultStatus");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject list = jsonArray.getJSONObject(i);
                                        DataList dataList = new DataList();
                                        dataList.setqId(list.getString("questionID").trim());
                                        dataList.setQuestion(list.getString("question").trim());
                                        // A missing answer key and a JSON null both become "0",
                                        // the marker the submit handler skips, so only answers
                                        // present in the reply start out filled in.
                                        if (list.has("answer")){
                                            if (!list.isNull("answer")){
                                                dataList.setAnswer(list.getString("answer").trim());
                                            }
                                            else {
                                                dataList.setAnswer("0");
                                            }
                                        }
                                        else {
                                            dataList.setAnswer("0");
                                        }
                                        // Appends to lists without clearing it, so each call of
                                        // getData adds its questions after any already held; in
                                        // this file getData runs once, from onCreate.
                                        lists.add(dataList);


                                    }
                                    // The adapter is created only after parsing finishes, with the
                                    // same list object the submit handler reads, and the submit
                                    // button appears only when at least one question arrived.
                                    juryAdapter = new JuryAdapter(context, lists,type);
                                    recyclerView.setAdapter(juryAdapter);
                                    submit.setVisibility(View.VISIBLE);
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText("No questions found");
                                }
                            } else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("No questions found");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rl_loading.setVisibility(View.GONE);
                        }
                        // Runs after both success and a caught parse error, so the overlay is
                        // hidden either way; a reply that is not true or has an empty array shows
                        // No questions found.
                        rl_loading.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only hides the overlay; no message or empty-state view
                        // is shown.
                        rl_loading.setVisibility(View.GONE);
                    }
                }) {

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("eventID",eventID);
                params.put("departmentID",departmentID);
                params.put("rider_id",rider_id);
                // The item ID is sent as audioID or videoID for those types; for any other type
                // this request carries no item ID, while submitdata then sends it as imageID.
                if (type.equalsIgnoreCase("music")){
                    params.put("audioID",imageID);
                }
                else if (type.equalsIgnoreCase("dance")){
                    params.put("videoID",imageID);
                }

                Log.e("juryparams",""+params);
                return params;
            }
        };
        requestQueue.add(request);
        // Timeout of 10000 ms with one retry and multiplier 1.0: Volley grows the timeout by
        // timeout times multiplier, so the retry waits up to 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen when the up arrow is pressed, without setting a result.
        finish();
        return super.onSupportNavigateUp();
    }
    /**
     * Posts the answers to submiturl behind a non-cancelable progress dialog that both listeners
     * dismiss.
     */
    public void submitdata(final JSONObject ansobject) {
        progressDialog=createProgressDialog(context);
        // The dialog returned by createProgressDialog is already showing, so this second show has
        // no further visible effect.
        progressDialog.show();
        StringRequest rateUsRequest = new StringRequest(Request.Method.POST, submiturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("jury_respo",response);
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's resultStatus text is shown as a toast on success and on
                    // rejection alike.
                    if (object.getString("response").trim().equalsIgnoreCase("true")) {
                        Toast.makeText(context, object.getString("resultStatus").trim(), Toast.LENGTH_SHORT).show();

                        // Music and dance callers get RESULT_OK with the item ID under id; other
                        // types just finish, so their caller sees RESULT_CANCELED.
                        if (type.equalsIgnoreCase("music")||type.equalsIgnoreCase("dance")){
                            Intent intent=new Intent();
                            intent.putExtra("id",imageID);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        else {
                            finish();
                        }

                    }
                    else {
                        // On rejection the screen stays open so the answers can be changed and
                        // sent again.
                        Toast.makeText(context, object.getString("resultStatus").trim(), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves the dialog dismissed and the screen
                    // open with no message.
                    e.printStackTrace();
                }
                Log.d("juryrespo",response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("eventID",eventID);
                params.put("departmentID",departmentID);
                params.put("rider_id",rider_id);
                // The answers object travels as its JSON text in a single form field.
                params.put("answers", String.valueOf(ansobject));
                if (type.equalsIgnoreCase("dance")){
                    params.put("videoID",imageID);
                }
                else if (type.equalsIgnoreCase("music")){
                    params.put("audioID",imageID);
                }
                else {
                    params.put("imageID",imageID);

                }
                Log.e("jurysubmitparams",""+params);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        rateUsRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        requestQueue.add(rateUsRequest);
    }
    /**
     * show is called before setContentView so the custom layout replaces the content the dialog
     * installs on first show; BadTokenException, raised when the window token is no longer valid,
     * is swallowed so a closing activity does not crash here.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // A transparent window background leaves only the progressdialog layout's own content
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
}
