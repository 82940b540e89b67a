/*
 * Lets the user pick a workout theme from a list fetched from a web service, then hands the chosen
 * theme back by broadcast and closes. onCreate binds the views and calls fetchDetails, which posts
 * to the server and, on reply, either fills the RecyclerView with one DataModel per result or
 * shows the server's message in the no-data panel. A swipe-to-refresh gesture repeats the same
 * fetch. When a row is tapped, the adapter calls itemClick, which packs the theme's fields into a
 * broadcast Intent and finishes the activity.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener and as the ThemeAdapter callback, so both the refresh gesture
 * and row taps come back into this activity.
 */
public class Themeselection extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,ThemeAdapter.ThemeInterface {
    String modetype;
    String [] items={"Plank","Squarts","Rubik's Cube"};
    ListView listview;
    ActivityModesAdapter adt;

    RecyclerView mRecyclerView;
    Context context;
    OfflineDatabaseHelper db;
    TextView tv_appname;
    SwipeRefreshLayout swipeRefresh;
    private int prevCenterPos;
    RelativeLayout rl_progress_center;
    TextView tv_nodata;
    LinearLayout ll_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_based_activities);
        listview = (ListView) findViewById(R.id.listview);
        context = Themeselection.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_appname.setText("Select Theme");

        swipeRefresh.setOnRefreshListener(this);
        rl_progress_center=(RelativeLayout)findViewById(R.id.rl_progress_center);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);

        // The centre spinner is shown before the first fetch, and every exit path of fetchDetails
        // hides it again.
        rl_progress_center.setVisibility(View.VISIBLE);

        fetchDetails();

    }

    /**
     * Only requests data when a connection is available; offline, it just stops the refresh
     * indicator and spinner and leaves whatever list is already on screen.
     */
    public void fetchDetails()
    {
        if (Utils.isNetConnected(Themeselection.this)) {
            final ProgressDialog progressDialog= new ProgressDialog(Themeselection.this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            // A non-cancellable dialog blocks input until the success or error listener dismisses
            // it.
            progressDialog.setCancelable(false);
            RequestQueue requestQueue = Volley.newRequestQueue(Themeselection.this);
            String url = "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/SNThemeValues.php";

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("card_claimed_response", response);
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // The server signals success with a "response" field equal to
                                // "true", compared without regard to case; any other value sends
                                // its "reportStatus" text to the no-data panel.
                                if (jsonObject.getString("response").equalsIgnoreCase("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);

                                    JSONArray result=jsonObject.getJSONArray("resultStatus");
                                    ArrayList<DataModel> datamodellist=new ArrayList<DataModel>();
                                    // Each element of "resultStatus" becomes one DataModel, so a
                                    // reply with three objects yields three rows. A missing key
                                    // throws JSONException and abandons the whole list, so no
                                    // adapter is set for that reply.
                                    for(int i=0;i<result.length();i++)
                                    {
                                        JSONObject jsonObject1=result.getJSONObject(i);
                                        DataModel model= new DataModel();
                                        model.setThemename(jsonObject1.getString("name"));
                                        model.setPace(jsonObject1.getString("pace"));
                                        model.setSet(jsonObject1.getString("sets"));
                                        model.setUrl(jsonObject1.getString("url"));
                                        model.setImage(jsonObject1.getString("imageUrl"));
                                        model.setDuration(jsonObject1.getString("duration"));
                                        model.setBanner(jsonObject1.getString("banner"));

                                        datamodellist.add(model);
                                    }
                                    // A fresh adapter and layout manager are attached on every
                                    // successful fetch, so a refresh replaces the list instead of
                                    // appending to it.
                                    ThemeAdapter adapter = new ThemeAdapter(context, datamodellist,Themeselection.this);
                                    // A span count of 1 makes the grid a single vertical column.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(Themeselection.this,1);
                                    mRecyclerView.setLayoutManager(gridLayoutManager);
                                    mRecyclerView.setAdapter(adapter);
                                    mRecyclerView.setNestedScrollingEnabled(false);
                                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.normalani);
                                    mRecyclerView.setLayoutAnimation(controller);
                                }
                                else {
                                    rl_progress_center.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(jsonObject.getString("reportStatus"));

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after the try block, so the dialog, refresh indicator and
                            // spinner are cleared even when parsing throws.
                            progressDialog.dismiss();
                            swipeRefresh.setRefreshing(false);
                            rl_progress_center.setVisibility(View.GONE);


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("param", "" + params);

                    return params;
                }

            };


            requestQueue.add(stringRequest);

            // With a maximum retry count of -1, Volley makes no further attempt after the first
            // one times out.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }
        else {
        swipeRefresh.setRefreshing(false);
        rl_progress_center.setVisibility(View.GONE);
    }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen rather than navigating to a parent activity.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        fetchDetails();
    }

    @Override
    public void itemClick(DataModel test) {

        String startaudio=test.getUrl();
        String duration=test.getDuration();
        String themename=test.getThemename();
        String pace=test.getPace();
        String sets=test.getSet();

     Intent intentAudioStart = new Intent();

        // Each theme field goes into a Bundle under its own key, and the Bundle travels as the
        // "audiodata" extra, so a receiver must unpack it by those exact keys.
        Bundle b=new Bundle();


        b.putSerializable("url",startaudio);
        b.putSerializable("duration",duration);
        b.putSerializable("themename",themename);
        b.putSerializable("pace",pace);
        b.putSerializable("sets",sets);
        b.putSerializable("banner",test.getBanner());

        intentAudioStart.putExtra("audiodata",b);
        // The Intent has an action but no target component, so it reaches any receiver registered
        // for "com.cykul.audio".
        intentAudioStart.setAction("com.cykul.audio");
        sendBroadcast(intentAudioStart);

        // Finishing right after the broadcast returns the user to the previous screen, which gets
        // the chosen theme through the broadcast rather than an activity result.
        finish();

    }
}
