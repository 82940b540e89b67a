/*
 * Shows a paged chess leaderboard for one event. onCreate reads the event name and ids from the
 * launching intent, connects a ChessLeaderAdapter to the RecyclerView and requests page one.
 * fetchDetails1 posts the rider id, event id and page number to the leaderboard service and turns
 * each returned entry into a CarromModel row; it also fills the header with the rider's own rank
 * and total matches. Scrolling near the end asks for the next page, and pull-to-refresh resets the
 * paging state and starts again from page one. Tapping a row stores that rider's details in
 * preferences and opens MyActivities.
 */
package life.cykul.com.lifeCykul.Chess;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.DataBaseHelperTwo;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.PaginationScrollListener;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.leaderboard.model.RiderModel;
import life.cykul.com.lifeCykul.myActivities.AssignAdapter;
import life.cykul.com.lifeCykul.myActivities.MyActivities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardChess extends AppCompatActivity implements  ChessLeaderAdapter.ListInterface1{
    public static  List<RiderModel> riderList=new ArrayList<>();
    public static final int PAGE_START = 1;
    AlertDialog alertDialog;
    AppBarLayout appBarLayout;
    AssignAdapter assignAdapter;
    Button btn_apply;
   CardView countbase_card;
    String cityValue;
    Context context;
    ArrayList<String> citys;

    String countryValue;
    ArrayList<String> countrys;
    CardView cube_card;
    String departmentID, eventID, firstNameValue;
    AlertDialog dialog;
    List<String> dummyList;
    String rid;
    String lastNameValue, leaderbspecify;
    ChessLeaderAdapter mAdapter;
    CardView main_card;
    MaterialSearchView searchView;
    SharedPreferences sharedPreferences;
    Spinner spinner_city, spinner_country, spinner_state;
    String stateValue;
    ArrayList<String> states;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ImageView back, share,iv_expand,img_search,img_activity;
    String name;
    TextView tv_nodata,tv_act_name,indirank,indi_totalmatch;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    DataBaseHelperTwo mydb;
    RelativeLayout relativeLayout,rl_rank;
    LinearLayout ll_nodata;
    int rank = 0;
    AlertDialog monthdialog;
    int rCode = 1;
    ArrayList<DataList> alist = new ArrayList<>();
    private boolean loading = true;
    /**
     * Page number sent to the server; it starts at 1 and grows by one for each extra page
     * requested.
     */
    private int pageNo = 1;
    String lcity = "";
    String lage = "";
    String lgender = "";
    String lorg = "";
    String lactivity = "";
    String llevel = "";
    String lbuilding = "";
    String lcommunity = "";
    String lmonth = "";
    String lmonthDate = "";
    String tabsOrder = "";
    String mode = "";
    String location = "";
    String strt_date = "";
    String end_date = "";
    int paginate;
    int userRank=0;
    int visibleItemCount;
    int pastVisiblesItems;
    int totalItemCount;
    TextView tv_name,tv_distance,t_rank,tv_speed,tv_rank,tv_dist,tv_km,tv_dist_text,tv_locaton_name;
    private RelativeLayout progress_bar;
    LinearLayout ll_filter,leader_month,leader_location,leader_act;
    NestedScrollView nestedscrollview;

    /**
     * isLoading marks a page request in progress, and isLastPage is set once a short or empty page
     * arrives. currentPage is used on response only to tell the first page apart from later ones.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chess_leaderboard);
        context=this;
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        tv_name=(TextView)findViewById(R.id.tv_app_name);
        indirank=(TextView)findViewById(R.id.indirank);
        indi_totalmatch=(TextView)findViewById(R.id.indi_totalmatch);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);

        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        eventID=intent.getStringExtra("eventID");
        departmentID=intent.getStringExtra("departmentID");
        tv_name.setText(name);
        layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; rows arrive only through fetchDetails1.
        mAdapter=new ChessLeaderAdapter(context,new ArrayList<CarromModel>(),this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        requestQueue = Volley.newRequestQueue(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Read once here and used by listClick1 to tell the signed-in rider's own row from other
        // riders' rows.
        rid = PrefController.loadPreferences("riderID", "", context);
        // The listener gets isLastPage and isLoading from this activity's flags. loadMoreItems
        // marks a load in progress, moves both page counters forward and fetches with "second" so
        // the rows already shown stay in place.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                pageNo = pageNo + 1;
                currentPage = currentPage + 1;
                fetchDetails1("second");
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // The first load clears the list and shows the blocking progress dialog.
        fetchDetails1("first");

        final SmartRefreshLayout smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new BezierCircleHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshly) {
                // Closes the refresh header after a 2000 ms delay, whenever the response arrives.
                // The page counters and isLastPage are reset so paging can run again from page
                // one.
                refreshly.finishRefresh(2000);
                pageNo=1;
                rank=0;
                currentPage=PAGE_START;
                isLastPage=false;
                fetchDetails1("first");
            }
        });
}

    /**
     * A calltime of "first" means a fresh list, so the adapter is cleared and a progress dialog is
     * shown; any other value adds to the rows already shown. Without a network connection no
     * request is sent, and the no-data panel shows the no-internet message.
     */
    private void fetchDetails1(final String calltime) {
        if (Utils.isNetConnected(LeaderboardChess.this)) {
            if(calltime.equalsIgnoreCase("first")){
                mAdapter.clear();
                progressDialog = createProgressDialog(LeaderboardChess.this);
                progressDialog.show();
            }
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/chessLeaderboard.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resultStatus = jsonObject.getString("resultStatus");
                        // paginate is the page size the server reports and decides below whether
                        // more pages remain. totalMatches and rank fill the header only when they
                        // are not empty, so an empty value keeps the previous text.
                        paginate=Integer.parseInt(jsonObject.getString("paginate"));
                        String totalMatches=jsonObject.getString("totalMatches");
                        String reportStatus=jsonObject.getString("rank");
                        if(!totalMatches.equals("")){
                            indi_totalmatch.setText(totalMatches);
                        }
                        if(!reportStatus.equals("")){
                            indirank.setText(reportStatus);
                        }
                        // On success reportStatus holds an array of entries; otherwise the same
                        // key holds a message that is shown in the no-data panel.
                        if (resultStatus.equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("reportStatus");
                            List<CarromModel> modelList=new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobject = jsonArray.getJSONObject(i);
                                CarromModel model=new CarromModel();
                                model.setRiderID(jobject.getString("riderID"));
                                model.setName(jobject.getString("name"));
                                model.setPlayed(jobject.getString("matches"));
                                model.setWon(jobject.getString("wins"));
                                model.setMobno(jobject.getString("mobileNumber"));
                                model.setActivity(jobject.getString("activityName"));
                                model.setLocation(jobject.getString("location"));
                                modelList.add(model);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                            // On later pages the placeholder left by the previous response is
                            // still last, so it is removed before the new rows are added.
                            if (currentPage != PAGE_START)mAdapter.removeLoading();
                            mAdapter.addAll(modelList);
                            // A placeholder is added after each page and kept only when the page
                            // is full. With paginate 20, a page of 20 keeps it and allows more
                            // loading, while a page of 7 marks the last page and removes it.
                            mAdapter.addLoading();
                            if (modelList.size() < paginate) {
                                isLastPage = true;
                                mAdapter.removeLoading();
                            } else {
                                isLoading = false;
                            }
                            if (calltime.equalsIgnoreCase("first")) {
                                progressDialog.dismiss();
                                // An empty first page hides the list, shows "No data found" and
                                // stops further paging.
                                if (modelList.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText("No data found");
                                    mAdapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;
                                }
                            }

                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(jsonObject.getString("reportStatus"));
                            progressDialog.dismiss();
                            isLastPage = true;
                            isLoading = false;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", "" + error);
                    recyclerView.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("No data found");
                    progressDialog.dismiss();
                    if (calltime.equalsIgnoreCase("first")) {
                        progressDialog.dismiss();
                    }
                    tv_nodata.setText(R.string.error_message);
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("riderID",PrefController.loadPreferences("riderID", "",context) );
                    params.put("eventID",eventID);
                    params.put("page",String.valueOf(pageNo));
                    Log.e("Params===", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // Volley allows a retry only while the attempt count is at most the maximum, and -1
            // fails that check on the first error, so a failed request is not retried. Caching is
            // turned off so each page is fetched fresh.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.no_internet);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        //Called when the up button is pressed; closes the activity.
        finish();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onBackPressed() {
        // Finishes the screen and replaces the default exit animation with a slide from the left.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


@Override
public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating any items, so the options menu stays empty.
        return true;
    }

    @Override
    public void listClick1(CarromModel model) {
        String type="Activities";
        if(model.getRiderID().equalsIgnoreCase(rid)){
            type="My Activities";
        }
        PrefController.savePrefs("meventID", eventID, context);
        PrefController.savePrefs("mriderID", model.getRiderID(), context);
        PrefController.savePrefs("type", "leader", context);
        PrefController.savePrefs("mname", type, context);
        PrefController.savePrefs("mactivity", model.getActivity(), context);
        PrefController.savePrefs("mmobno", model.getMobno(), context);
        PrefController.savePrefs("ridername", model.getName(), context);
        PrefController.savePrefs("key", "leaderBoard", context);
        PrefController.savePrefs("mdepartmentID", departmentID, context);
    Intent intent=new Intent(this,MyActivities.class);
    startActivity(intent);
    }
    /**
     * The dialog is shown before the custom layout is set, because ProgressDialog builds its
     * default view when first shown and the progressdialog layout set afterwards replaces it. A
     * BadTokenException, thrown when the window can no longer host a dialog, is caught so the
     * caller still gets a dialog object. It is not cancelable, so back presses and outside taps
     * leave it open, and the transparent background leaves only the custom layout visible.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);

        return dialog;
    }
}
