/*
 * Shows a rider's fitness goals for one event and lets them be added, edited and deleted. Every
 * action goes through send with a type ("list", "add", "edit" or "delete"), and each answer is
 * read for a goals array from which the whole list is rebuilt, so the screen refreshes after a
 * change without a separate list call. The adapter calls back into matchClick with "edit" or
 * "delete", and goalDialog serves both new and existing goals. The rider id comes from preferences
 * and the event id from the intent; send adds both to every request.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MyFitnessGoalsAdapter;
import life.cykul.com.lifeCykul.myActivities.MyRideModel;

/**
 * My fitness goals in a league (extra eventID): each goal's activity, target, what is achieved
 * and its dates; goals are set, edited and deleted here (fitnessGoals.php).
 */
public class MyFitnessGoals extends AppCompatActivity implements MyFitnessGoalsAdapter.MatchInteface {

    static final String URL = "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/fitnessGoals.php";
    Context context;
    String eventID, riderID;
    RecyclerView mRecyclerView;
    TextView tv_nodata, bt_setgoal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fitness_goals);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        eventID = getIntent().getStringExtra("eventID");
        // An unsaved rider id defaults to an empty string and is still sent.
        riderID = PrefController.loadPreferences("riderID", "", context);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tv_nodata = findViewById(R.id.tv_nodata);
        bt_setgoal = findViewById(R.id.bt_setgoal);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        bt_setgoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goalDialog(null);
            }
        });

        // The first call sends no extra fields, only the "list" type with the rider and event ids.
        send("list", new HashMap<String, String>());
    }

    @Override
    public void matchClick(MyRideModel myRideModel, String from) {
        // from is compared ignoring case; any value other than "edit" or "delete" does nothing.
        if (from.equalsIgnoreCase("edit")) {
            goalDialog(myRideModel);
        } else if (from.equalsIgnoreCase("delete")) {
            Map<String, String> params = new HashMap<>();
            // A goal's id is carried in the model's activityID field, filled from "goalID" when
            // the list is parsed.
            params.put("goalID", myRideModel.getActivityID());
            send("delete", params);
        }
    }

    /**
     * A null goal builds the "Set goal" dialog with empty fields and saves with type "add"; an
     * existing goal prefills the four fields from the model and saves with type "edit" plus its
     * goalID.
     */
    private void goalDialog(final MyRideModel goal) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText et_activity = field(layout, "Activity (e.g. Walk)", goal == null ? "" : goal.getActivity());
        final EditText et_target = field(layout, "Target", goal == null ? "" : goal.getTarget());
        final EditText et_start = field(layout, "Start date (yyyy-MM-dd)", goal == null ? "" : goal.getStartdate());
        final EditText et_end = field(layout, "End date (yyyy-MM-dd)", goal == null ? "" : goal.getEnddate());

        new AlertDialog.Builder(context)
                .setTitle(goal == null ? "Set goal" : "Edit goal")
                .setView(layout)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        // goalID is sent only for an edit; besides the type, it is the only
                        // difference between the two saves.
                        if (goal != null) {
                            params.put("goalID", goal.getActivityID());
                        }
                        // Values are trimmed but not checked here, so an empty target or a date in
                        // another format is sent as typed.
                        params.put("activity", et_activity.getText().toString().trim());
                        params.put("target", et_target.getText().toString().trim());
                        params.put("startDate", et_start.getText().toString().trim());
                        params.put("endDate", et_end.getText().toString().trim());
                        send(goal == null ? "add" : "edit", params);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Adds a hinted, prefilled EditText to the dialog's vertical layout in call order, so the
     * fields appear as activity, target, start, end.
     */
    private EditText field(LinearLayout layout, String hint, String value) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(value);
        layout.addView(editText);
        return editText;
    }

    private void send(final String type, final Map<String, String> extra) {
        // With no connection a toast is shown and nothing is sent, leaving the current list on
        // screen.
        if (!Utils.isNetConnected(context)) {
            Toast.makeText(context, R.string.internet, Toast.LENGTH_LONG).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // resultStatus is compared as the text "true"; on any other value the server's
                    // reportStatus is shown, but the goals array is still read and the list
                    // redrawn.
                    if (!object.getString("resultStatus").equals("true")) {
                        Toast.makeText(context, object.getString("reportStatus"), Toast.LENGTH_LONG).show();
                    }
                    // If goals is missing, the JSONException skips the rest, so the previous list
                    // stays on screen.
                    JSONArray array = object.getJSONArray("goals");
                    List<MyRideModel> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject g = array.getJSONObject(i);
                        MyRideModel model = new MyRideModel();
                        model.setActivityID(g.getString("goalID"));
                        model.setActivity(g.getString("activity"));
                        model.setActivityBase(g.getString("activityBase"));
                        model.setActivityIcon(g.getString("activityIcon"));
                        model.setTarget(g.getString("target"));
                        model.setArchivedtarget(g.getString("archivedTarget"));
                        model.setStartdate(g.getString("startDate"));
                        model.setEnddate(g.getString("endDate"));
                        list.add(model);
                    }
                    tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mRecyclerView.setAdapter(new MyFitnessGoalsAdapter(context, list, MyFitnessGoals.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The extra fields are copied first and type, rider_id and eventID are put after,
                // so those three override any same-named extra key. For example a delete sends
                // goalID, type "delete", rider_id and eventID.
                Map<String, String> params = new HashMap<>(extra);
                params.put("type", type);
                params.put("rider_id", riderID);
                params.put("eventID", eventID);
                return params;
            }
        };
        MyRequest.getInstance(context).addToRequestQueue(request);
    }
}
