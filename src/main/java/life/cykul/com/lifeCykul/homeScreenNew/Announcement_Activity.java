/*
 * Shows a server-supplied list of announcements and acts on taps on them. onCreate binds the
 * views, reads the rider id from preferences and calls fetchDetails. fetchDetails posts that id,
 * turns each entry of the reply into a CategoryModel and gives the list to AnnouncementAdapter;
 * pull-to-refresh runs it again. Click(CategoryModel) opens a popup whose button leads to a web
 * page, an event screen or a league screen. Click(GroupModel, String) posts an accept or decline
 * for a group, then opens payment, calls assignedtoGroup or closes the screen, depending on the
 * category and the reply.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.MyGroups.Adapters.PendingRequestAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.MyGroups.Payment_Details_Screen;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.AnnouncementAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.CategoryModel;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivitypopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapter callback interfaces, so taps from AnnouncementAdapter.ViewClick and
 * PendingRequestAdapter.pendingInterface each arrive in one of the two overloaded Click methods.
 */
public class Announcement_Activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PendingRequestAdapter.pendingInterface, AnnouncementAdapter.ViewClick{
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * rider_id is read from preferences in onCreate and later sent by the getParams overrides of
     * fetchDetails and assignedtoGroup, so it has to be loaded before either request is queued.
     */
    String rider_id,mno;
    Context context;
    TextView tv_appname;
    /**
     * Centre spinner, hidden once a fetch finishes; ll_nodata and tv_nodata are shown only when
     * the server reports no announcements.
     */
    RelativeLayout rl_progress_center;
    LinearLayout ll_nodata;
    TextView tv_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_based_activities);
        context=this;
        recyclerView=findViewById(R.id.mRecyclerView);
        swipeRefresh=findViewById(R.id.swipeRefresh);
        tv_appname=findViewById(R.id.tv_appname);
        swipeRefresh.setOnRefreshListener(this);
        rl_progress_center=findViewById(R.id.rl_progress_center);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);

        tv_appname.setText("Announcements");



        // If no riderID is stored, the default empty string is what gets posted.
        rider_id=PrefController.loadPreferences("riderID","",this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Initial load; onRefresh calls the same method for pull-to-refresh.
        fetchDetails();




    }

    /**
     * Posts rider_id and rebuilds the list from the reply. Five paths end the load: success,
     * server flag false, JSON error, network error and no connection. Each of them stops the swipe
     * spinner and hides the centre progress, so the screen does not stay in a loading state.
     */
    public void fetchDetails(){
        if (Utils.isNetConnected(this)) {

            // A new request queue is created on every call rather than kept in a field.
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/popupList.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("popuplist_response",response);

                            try {
                                JSONObject jsonObject=new JSONObject(response);

                                // The "response" key carries the success flag as a string,
                                // compared ignoring case. If the key is missing, getString throws
                                // and control jumps to the catch, so the list shown before is left
                                // unchanged.
                                String status=jsonObject.getString("response");
                                if (status.equalsIgnoreCase("true")){

                                    // Every record must carry all seven keys read below. A single
                                    // missing key throws JSONException, which drops the whole
                                    // list, not just that entry.
                                    JSONArray jsonArray=jsonObject.getJSONArray("resultStatus");

                                    ArrayList<CategoryModel> categoryModelArrayList=new ArrayList<>();

                                    // Keeps server order: a resultStatus array of 3 objects gives
                                    // 3 models in the same order.
                                    for (int i=0;i<jsonArray.length();i++){

                                        JSONObject jsonObject1=jsonArray.getJSONObject(i);

                                        CategoryModel categoryModel=new CategoryModel();
                                        categoryModel.setChallengeID(jsonObject1.getString("challengeID"));
                                        categoryModel.setChallengeName(jsonObject1.getString("challengeName"));
                                        categoryModel.setCategory(jsonObject1.getString("category"));
                                        categoryModel.setPopupImage(jsonObject1.getString("popupImage"));
                                        categoryModel.setPopupText(jsonObject1.getString("popupText"));
                                        categoryModel.setWebUrl(jsonObject1.getString("webUrl"));
                                        categoryModel.setScreenCategory(jsonObject1.getString("screenCategory"));


                                        categoryModelArrayList.add(categoryModel);

                                    }

                                    // A new adapter replaces the old one on each fetch, so a
                                    // refresh shows only the latest data. The activity, which
                                    // implements AnnouncementAdapter.ViewClick, is passed as the
                                    // third argument.
                                    AnnouncementAdapter pendingRequestAdapter = new AnnouncementAdapter(categoryModelArrayList, context, Announcement_Activity.this);
                                    // A span count of 1 gives a single-column list.
                                    GridLayoutManager groupLayoutManager = new GridLayoutManager(Announcement_Activity.this, 1);
                                    recyclerView.setLayoutManager(groupLayoutManager);
                                    recyclerView.setAdapter(pendingRequestAdapter);
                                    recyclerView.setNestedScrollingEnabled(false);


                                }else {
                                    // The server reported failure, so the "No Announcements Found"
                                    // view is shown in place of the list.
                                    rl_progress_center.setVisibility(View.GONE);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText("No Announcements Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try/catch so the spinners also stop when parsing
                            // throws.
                            swipeRefresh.setRefreshing(false);
                            rl_progress_center.setVisibility(View.GONE);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            swipeRefresh.setRefreshing(false);
                            rl_progress_center.setVisibility(View.GONE);

                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {

                    // Volley calls this while building the POST body, so rider_id is read when the
                    // request is sent, not when it is created.
                    Map<String, String> params = new HashMap<>();

                    params.put("rider_id",rider_id);
                    Log.e("param",""+params);
                    return params;
                }

            };

            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }else {
            // Offline branch: clears both progress indicators before showing the connectivity
            // dialog from Utils.
            swipeRefresh.setRefreshing(false);
            rl_progress_center.setVisibility(View.GONE);
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply finishes this screen.
        switch (item.getItemId()){
            case android.R.id.home:{
                finish();
                return true;
            }

            default:{
                return super.onOptionsItemSelected(item);
            }
        }
    }



    @Override
    public void onRefresh() {
        // Runs the same fetch as onCreate; fetchDetails stops the swipe spinner on every path.
        fetchDetails();
    }


    /**
     * Groups in category "pay" or "nopay" are first checked with the server through acceptDecline;
     * any other category goes straight to assignedtoGroup. type is sent unchanged and also
     * decides, ignoring case, which branch handles the reply.
     */
    @Override
    public void Click (final GroupModel groupModel, final String type){

        if (groupModel.getCategory().equalsIgnoreCase("pay")||groupModel.getCategory().equalsIgnoreCase("nopay")){
            if (Utils.isNetConnected(context)) {

                // The blocking progress dialog is cancelled on each outcome: after the reply
                // branches, in the JSON catch, and in the error listener.
                final ProgressDialog progressDialog=new ProgressDialog(context);
                progressDialog.setMessage("Checking Please wait...");
                progressDialog.show();
                RequestQueue requestQueue = Volley.newRequestQueue(context);

                StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/myGroup/acceptDecline.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("ac_response",response);

                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    // This endpoint replies with "status" and "message", unlike
                                    // the "response" key that fetchDetails reads.
                                    String status=jsonObject.getString("status");
                                    String message=jsonObject.getString("message");

                                    if (status.equalsIgnoreCase("true")){

                                        // Outcomes: true with accept and "pay" opens
                                        // Payment_Details_Screen with the fee and group id; true
                                        // with accept and "nopay" calls assignedtoGroup; true with
                                        // any other type finishes and toasts the message; false
                                        // with accept shows the message in an alert; false with
                                        // any other type finishes silently.
                                        if (type.equalsIgnoreCase("accept")) {

                                            if (groupModel.getCategory().equalsIgnoreCase("pay")){
                                                Intent intent=new Intent(context,Payment_Details_Screen.class);
                                                intent.putExtra("fee",groupModel.getParticipationFee());
                                                intent.putExtra("groupId",groupModel.getGroupID());

                                                context.startActivity(intent);
                                            }else {
                                                assignedtoGroup(groupModel.getGroupID(), groupModel.getCategory());
                                            }

                                        }else {

                                            finish();
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                                            }
                                    }else {
                                        if (type.equalsIgnoreCase("accept")) {

                                            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
// Setting Dialog Title
                                            alertDialog.setTitle("LifeCykul");
// Setting Dialog Message
                                            alertDialog.setMessage(message);
// Setting "OK" Button
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();

                                                }
                                            });
                                            alertDialog.show();


                                        }else {
                                            finish();

                                        }
                                    }
                                    progressDialog.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressDialog.cancel();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.cancel();
                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        params.put("groupID",groupModel.getGroupID());
                        // Sends the stored mobile number, or "cykul" if none is stored.
                        params.put("mobileNumber", PrefController.loadPreferences("mobileNumber", "cykul", context));
                        params.put("type",type);

                        Log.e("param",""+params);

                        return params;
                    }

                };

                requestQueue.add(stringRequest);

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            }else {
                // Offline: no request is made and no progress dialog is created, because that
                // dialog is built only in the online branch.
                Utils.showDialog(context);
            }

        }else {

            assignedtoGroup(groupModel.getGroupID(),groupModel.getCategory());
        }
    }




    /**
     * Posts rider_id, the group id and the category. The reply's "resultStatus" flag decides the
     * result, and "reportStatus" is shown as a toast either way. On success the user goes back to
     * HomeScreenV2 and this activity finishes. A network error gets no UI response, because the
     * error listener is empty.
     */
    public void assignedtoGroup(String groupid,String category){
        if (Utils.isNetConnected(this)) {

            RequestQueue requestQueue = Volley.newRequestQueue(this);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/myGroup/assignedtoGroup.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("pending_response",response);

                            try {
                                JSONObject jsonObject=new JSONObject(response);

                                String resultstatus=jsonObject.getString("resultStatus");
                                String reportstatus=jsonObject.getString("reportStatus");

                                if (resultstatus.equalsIgnoreCase("true")){

                                    Toast.makeText(context, reportstatus, Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent(context,HomeScreenV2.class);
                                    // CLEAR_TOP removes any activities above an existing
                                    // HomeScreenV2 in the task, and finish() then closes this
                                    // screen as well.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    finish();

                                }else {
                                    Toast.makeText(context, reportstatus, Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {}
                    }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put("rider_id",rider_id);
                    params.put("groupID",groupid);
                    params.put("category",category);

                    Log.e("assaignparam",""+params);

                    return params;
                }

            };

            requestQueue.add(stringRequest);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }else {
            Utils.showDialog(context);
        }
    }

    /**
     * Builds a popup for the tapped announcement. The fields are copied into final locals so the
     * click listeners below can read them after this method returns.
     */
    @Override
    public void Click(final CategoryModel categoryModel) {
        final String im,text,cat,challengeid,challengname,webURL,screencat;
        im=categoryModel.getPopupImage();
        text=categoryModel.getPopupText();
        cat=categoryModel.getCategory();
        challengeid=categoryModel.getChallengeID();
        challengname=categoryModel.getChallengeName();
        webURL=categoryModel.getWebUrl();
        screencat=categoryModel.getScreenCategory();

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.homescreen_popup, null);
        builder.setView(dialoglayout);

        TextView textView = (TextView) dialoglayout.findViewById(R.id.poptext);
        TextView learnmore = (TextView) dialoglayout.findViewById(R.id.bt_learnmore);
        ImageView close = (ImageView) dialoglayout.findViewById(R.id.close);
        ImageView imageView = (ImageView) dialoglayout.findViewById(R.id.pop_image);

        // The learn-more button is hidden when the category is "dontknow" or empty, because those
        // values match no route in its click handler.
        if (cat.equalsIgnoreCase("dontknow")||cat.equalsIgnoreCase("")){
            learnmore.setVisibility(View.GONE);
        }


        // Empty text hides the view; setText still runs, but nothing is shown.
        if (text.equals("")){
            textView.setVisibility(View.GONE);
        }
        textView.setText(text);
        // Glide loads popupImage asynchronously, so the dialog can appear before the image does.
        Glide.with(context).load(im).into(imageView);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // Back and outside taps do not close the popup; only the close icon or learn-more does.
        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.windowAnimations = R.style.DialogTheme;


        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Moves the centred dialog 60 pixels along y from the centre position.
        wlp.y = 60;
        // Clears the dim flag so the list behind the popup is not darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The attributes are applied before show() so the popup opens with this size, position and
        // animation.
        window.setAttributes(wlp);
        alertDialog.show();

        learnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "webview" opens WebViewActivitypopup, but only when a URL is present. "appview"
                // saves the event fields, then opens the sports or league screen according to
                // screenCategory. Any other category, or an unmatched screenCategory, just closes
                // the dialog.
                if (cat.equalsIgnoreCase("webview")){

                    if (!webURL.equals("")){

                        Intent webIntent=new Intent(context, WebViewActivitypopup.class);
                        webIntent.putExtra("webUrl",webURL);
                        startActivity(webIntent);
                    }

                }else if (cat.equalsIgnoreCase("appview")){

                    // The event screen is started without extras, so the values saved here are the
                    // only event data this method gives it; "leader" is reset to empty.
                    SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                    editor.putString("eventID", challengeid);
                    editor.putString("banner", im);
                    editor.putString("eventName", challengname);
                    editor.putString("leader", "");
                    editor.apply();


                    if (screencat.equalsIgnoreCase("event")){
                        Intent intent=new Intent(context, SportsMainActivity.class);
                        context.startActivity(intent);
                    }else if (screencat.equalsIgnoreCase("league")){

                        startActivity(new Intent(context,LeagueMainActivity.class)
                                .putExtra("departmentID",challengeid)
                                .putExtra("name",challengname));
                    }

                }
                // Runs after every branch, so the popup closes even when no screen is opened.
                alertDialog.cancel();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
}
