/*
 * Loads the points table for the event ID saved in preferences, shows it as a list, and lets the
 * user correct one team's row in a dialog and post it back. getdata sends the event ID, turns each
 * entry of the response's reportStatus array into a PointTableModel, and installs a fresh
 * PointTableAdapter over the shared list. The adapter receives this activity as its TeamInterface,
 * and teamclick is that callback: it fills an edit dialog from the tapped row. On save, the edited
 * text is copied into the s_ fields that the update request's getParams reads, and a successful
 * update calls getdata again so the list shows the server's data.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.PointTableAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.PointTableModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PointTableAdapter.TeamInterface so the adapter can hand the chosen row back through
 * teamclick.
 */
public class EditPointTableActivity extends AppCompatActivity implements PointTableAdapter.TeamInterface {
    Context context;
    Toolbar toolbar;
    TextView tv_app_name, tv_nodata;
    private ProgressDialog progressDialog;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeToRefresh;
    LinearLayoutManager linearLayoutManager;
    LinearLayout header, ll_nodata;
    /**
     * One list object is reused for every load: getdata clears it, the response listener refills
     * it, and each new adapter is given this same instance.
     */
    List<PointTableModel> list = new ArrayList<>();
    PointTableAdapter pointTableAdapter;
    /**
     * The s_ fields carry the edited values from the save click to getParams, which Volley calls
     * later when it builds the request body. They start as empty strings.
     */
    String eventID, s_match = "", s_won = "", s_lost = "", s_point = "", s_nrr = "", s_group = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcricket_allmatch);
        context = EditPointTableActivity.this;
        header = (LinearLayout) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The event ID comes from preferences, with "" as the fallback when nothing was saved, and
        // is sent as the only parameter of getdata.
        eventID = PrefController.loadPreferences("eventID", "", context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_app_name = (TextView) toolbar.findViewById(R.id.tv_app_name);
        tv_app_name.setText("Point Table");
        recyclerView = (RecyclerView) findViewById(R.id.rcvAllEvents);
        swipeToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorPrimary);
        linearLayoutManager = new LinearLayoutManager(EditPointTableActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The swipe spinner is stopped at once because getdata returns before the response
        // arrives; the progress dialog shows loading instead.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
                swipeToRefresh.setRefreshing(false);
            }
        });

        getdata();
    }

    /**
     * When there is no connection, this only shows the Utils dialog and leaves the list and
     * adapter untouched. Otherwise it clears the list before the request so the rows are rebuilt
     * and not appended to the old ones.
     */
    public void getdata() {
        if (Utils.isNetConnected(EditPointTableActivity.this)) {
            if (list != null) {
                list.clear();
            }
            progressDialog = createProgressDialog(context);
            progressDialog.show();
            StringRequest stringRequest_Reg = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/sportsapp/webservice/boxCricketLeagues/LCBCScorer/index.php/scoreCard/pointsTable",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("point_respo", response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // This is an exact, case-sensitive match on "true", unlike the
                                // update response, which is trimmed and compared ignoring case.
                                // Any other value takes the else branch, where reportStatus is
                                // read as a message string instead of an array.
                                if (obj.getString("resultStatus").equals("true")) {
                                    ll_nodata.setVisibility(View.GONE);
                                    // Every field below is read with getString, so a row missing
                                    // any key throws JSONException. The catch then stops the loop,
                                    // keeps the rows added so far, and sets no new adapter.
                                    JSONArray array = obj.getJSONArray("reportStatus");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        PointTableModel model = new PointTableModel();
                                        model.setTeamID(object.getString("teamID").trim());
                                        model.setTeamName(object.getString("teamName").trim());
                                        model.setMatches(object.getString("matches").trim());
                                        model.setWins(object.getString("wins").trim());
                                        model.setLosses(object.getString("losses").trim());
                                        model.setPoints(object.getString("points").trim());
                                        model.setNrr(object.getString("nrr").trim());
                                        model.setGroupName(object.getString("groupName").trim());
                                        // id is kept apart from teamID; teamclick sends this id,
                                        // not teamID, as the "id" of the update.
                                        model.setId(object.getString("id").trim());
                                        list.add(model);
                                    }
                                    // Setting adapter
                                    pointTableAdapter = new PointTableAdapter(context, list, EditPointTableActivity.this);
                                    // A new adapter is built on each successful load instead of
                                    // notifying the old one, so the RecyclerView rebinds from the
                                    // refilled list.
                                    recyclerView.setAdapter(pointTableAdapter);
                                    progressDialog.dismiss();
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata.setText(obj.getString("reportStatus"));
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(R.string.error_message);
                    Log.d("errorponit", "" + error);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eventID", eventID);
                    return params;
                }
            };


            // Each call builds its own RequestQueue.
            RequestQueue requestQueue = Volley.newRequestQueue(EditPointTableActivity.this);
            // The first attempt times out after 5000 ms. With Volley's default of one retry and a
            // backoff multiplier of 1, the retry waits 5000 + 5000 × 1 = 10000 ms.
            stringRequest_Reg.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest_Reg);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the dialog before setting its content, so the dialog's own creation has already run
     * and the progress layout set afterwards replaces the standard one. If the window token is no
     * longer valid, the BadTokenException is swallowed and the dialog is still configured and
     * returned. Not cancelable, so only the response and error handlers close it.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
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

    @Override
    public void teamclick(PointTableModel model) {
        final String teamname = model.getTeamName();
        // The row's id, not its teamID, is what the update request identifies the row by.
        final String teamID = model.getId();
        final String match = model.getMatches();
        final String won = model.getWins();
        final String lost = model.getLosses();
        final String point = model.getPoints();
        final String nrr = model.getNrr();
        final String group = model.getGroupName();

        AlertDialog.Builder builder = new AlertDialog.Builder(EditPointTableActivity.this);
        // Get layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        //Inflate and set the layout for the dialog    
        //Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_pointedit, null);
        builder.setView(view);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.cancel);
        final EditText et_match = (EditText) view.findViewById(R.id.matches);
        final EditText et_won = (EditText) view.findViewById(R.id.won);
        final EditText et_lost = (EditText) view.findViewById(R.id.lost);
        final EditText et_point = (EditText) view.findViewById(R.id.point);
        final EditText et_nrr = (EditText) view.findViewById(R.id.nrr);
        final EditText et_group = (EditText) view.findViewById(R.id.group);
        TextView tv_name = (TextView) view.findViewById(R.id.teamname);
        Button submit = (Button) view.findViewById(R.id.save);
        tv_name.setText(teamname);
        et_match.setText(match);
        et_won.setText(won);
        et_lost.setText(lost);
        et_point.setText(point);
        et_nrr.setText(nrr);
        et_group.setText(group);
        // The window exists once create() has run, so the transparent background is set here,
        // letting the layout's own background show.
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can be closed by back or by an outside touch, as well as by the cancel icon.
        dialog.setCancelable(true);
        dialog.show();
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the edit dialog stays open with the user's text so the save can be
                // retried.
                if (Utils.isNetConnected(context)) {
                    // Values are trimmed but not validated; an empty field is sent as "".
                    s_match = et_match.getText().toString().trim();
                    s_won = et_won.getText().toString().trim();
                    s_lost = et_lost.getText().toString().trim();
                    s_point = et_point.getText().toString().trim();
                    s_nrr = et_nrr.getText().toString().trim();
                    s_group = et_group.getText().toString().trim();
                    // This replaces the progress dialog held in the shared field, and the handlers
                    // below dismiss whichever one the field holds when they run.
                    progressDialog = createProgressDialog(context);
                    progressDialog.show();
                    StringRequest stringRequest_Reg = new StringRequest(Request.Method.POST,
                            "http://203.0.113.10/app/sportsapp/webservice/boxCricketLeagues/LCBCScorer/index.php/scoreCard/pointsUpdate",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("editpoint_respo", response);
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        // The result is trimmed and compared ignoring case, so "
                                        // TRUE " also counts as success.
                                        if (obj.getString("resultStatus").trim().equalsIgnoreCase("true")) {
                                            progressDialog.dismiss();
                                            Toast.makeText(EditPointTableActivity.this, obj.getString("reportStatus").trim(), Toast.LENGTH_SHORT).show();
                                            // Closing the edit dialog and then calling getdata
                                            // reloads the whole table from the server, so the list
                                            // shows the stored values rather than the local edit.
                                            dialog.dismiss();
                                            getdata();
                                        } else {
                                            progressDialog.dismiss();
                                            Toast.makeText(EditPointTableActivity.this, obj.getString("reportStatus").trim(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Log.d("editpoint_error", "" + error);
                        }
                    }
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("matches", s_match);
                            params.put("wins", s_won);
                            params.put("losses", s_lost);
                            params.put("points", s_point);
                            params.put("nrr", s_nrr);
                            params.put("groupName", s_group);
                            // teamID holds model.getId(), captured when the dialog was opened.
                            params.put("id", teamID);


                            Log.d("editpoint", "" + params);
                            return params;
                        }
                    };


                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    stringRequest_Reg.setRetryPolicy(new DefaultRetryPolicy(5000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest_Reg);
                } else {
                    Utils.showDialog(context);
                }
            }
        });
    }
}
