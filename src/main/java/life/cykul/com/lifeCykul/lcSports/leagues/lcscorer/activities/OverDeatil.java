/*
 * Shows and edits the balls of one innings. getData posts the pref match, event, game and scorer
 * IDs together with the extra battingTeamID, and fills list from reportStatus. The adapter draws
 * list and selected_ball and calls ballclick to open the ball editor for the game. A long press
 * opens an action mode that toggles balls in selected_ball. Its delete item sends their IDs to the
 * delete service, then closes the mode, broadcasts "com.cykul.update_Ball" and reloads. onRestart
 * reloads as well, so edits made in the editor show on return.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.RecyclerItemClickListener;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.URLs;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.OverAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.BallCountPojo;

/**
 * The balls of the batting side's innings, over by over. Tapping a ball number opens the ball
 * editor of the game (BOX or T20); a long press selects balls to delete.
 */
public class OverDeatil extends AppCompatActivity implements OverAdapter.BallclickInterface {

    Context context;
    RecyclerView recyclerView;
    TextView tv_nodata;
    LinearLayout ll_nodata;
    OverAdapter overAdapter;
    List<BallCountPojo> list = new ArrayList<>();
    /**
     * The same list object is given to the adapter at construction; it is changed in place here,
     * and then the adapter is notified.
     */
    ArrayList<BallCountPojo> selected_ball = new ArrayList<>();
    String battingTeamID, matchID, eventID, gameID, riderID;
    /**
     * Non-null only while selection mode is open; taps select balls only then, and
     * onDestroyActionMode sets it back to null.
     */
    ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_deatil);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView appName = toolbar.findViewById(R.id.tv_app_name);
        appName.setText("Overs");
        findViewById(R.id.header).setVisibility(View.GONE);
        tv_nodata = findViewById(R.id.tv_nodata);
        ll_nodata = findViewById(R.id.ll_nodata);

        battingTeamID = getIntent().getStringExtra("battingTeamID");
        matchID = PrefController.loadPreferences("matchID", "", context);
        eventID = PrefController.loadPreferences("eventID", "", context);
        gameID = PrefController.loadPreferences("gameID", "", context);
        riderID = PrefController.loadPreferences("riderID", "", context);

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        overAdapter = new OverAdapter(context, list, selected_ball, this);
        recyclerView.setAdapter(overAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside selection mode a tap does nothing here; opening the editor goes through
                // the adapter's ballclick.
                if (mActionMode != null)
                    selectBall(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press opens the mode and selects the ball; later long presses
                // toggle a ball just as taps do.
                if (mActionMode == null)
                    mActionMode = startActionMode(mActionModeCallback);
                selectBall(position);
            }
        }));
        getData();
    }

    public void selectBall(int position) {
        // getChildAdapterPosition returns -1 when the row has no adapter position, so such a touch
        // is ignored.
        if (position < 0)
            return;
        // Selecting a ball a second time removes it again; contains and remove match balls by
        // equals.
        if (selected_ball.contains(list.get(position)))
            selected_ball.remove(list.get(position));
        else
            selected_ball.add(list.get(position));
        // The title counts the selection, for example "2 Selected"; deselecting every ball leaves
        // the mode open with "0 Selected".
        mActionMode.setTitle(selected_ball.size() + " Selected");
        overAdapter.notifyDataSetChanged();
    }

    public void getData() {
        if (!Utils.isNetConnected(context)) {
            Utils.showDialog(context);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, URLs.OVER_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("overDetail", response);
                // The list is cleared before parsing, so a response that fails to parse or has a
                // false resultStatus leaves it empty and shows the no-data view.
                list.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    // On success, reportStatus holds the array of balls here, while the delete
                    // service uses it for message text.
                    if (object.getString("resultStatus").equalsIgnoreCase("true")) {
                        JSONArray balls = object.getJSONArray("reportStatus");
                        for (int i = 0; i < balls.length(); i++) {
                            JSONObject ball = balls.getJSONObject(i);
                            BallCountPojo pojo = new BallCountPojo();
                            pojo.setBallID(ball.getString("ballID"));
                            pojo.setBallNo(ball.getString("ballNo"));
                            pojo.setOverNo(ball.getString("overNo"));
                            pojo.setRuns(ball.getString("runs"));
                            pojo.setExtra(ball.getString("extras"));
                            pojo.setCategory(ball.getString("category"));
                            pojo.setBowlerName(ball.getString("bowler"));
                            pojo.setStrikerName(ball.getString("striker"));
                            pojo.setNonstrikerName(ball.getString("nonStriker"));
                            pojo.setWicketOption(ball.getString("wicketOption"));
                            list.add(pojo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ll_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                tv_nodata.setText("No balls bowled yet");
                overAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("matchID", matchID);
                params.put("battingTeamID", battingTeamID);
                // The scorer is the riderID pref, and gameType is the gameID pref, which also
                // chooses the editor and the delete service.
                params.put("scorerID", riderID);
                params.put("gameType", gameID);
                return params;
            }
        };
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    public void deleteBalls() {
        // The selected IDs are joined with commas in selection order: balls 11 then 14 give
        // "11,14".
        String ballIDs = "";
        for (BallCountPojo ball : selected_ball)
            ballIDs = ballIDs.equals("") ? ball.getBallID() : ballIDs + "," + ball.getBallID();
        final String deleteIDs = ballIDs;
        // gameID "t20" also picks the T20 service, because the match ignores case; every other
        // game uses BALL_DELETE.
        String url = gameID.equalsIgnoreCase("T20") ? URLs.T20_BALL_DELETE : URLs.BALL_DELETE;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Toast.makeText(context, object.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                    if (object.getString("resultStatus").equalsIgnoreCase("true")) {
                        // Finishing the mode runs onDestroyActionMode, which clears selected_ball
                        // and sets mActionMode to null before the list is reloaded.
                        mActionMode.finish();
                        // The broadcast tells other open screens that the ball data changed.
                        sendBroadcast(new Intent("com.cykul.update_Ball"));
                        getData();
                    }
                } catch (Exception e) {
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
                Map<String, String> params = new HashMap<>();
                params.put("ballID", deleteIDs);
                params.put("matchID", matchID);
                params.put("scorerID", riderID);
                return params;
            }
        };
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The menu holds the delete item that onActionItemClicked checks for.
            mode.getMenuInflater().inflate(R.menu.menu_ball_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Delete is ignored while nothing is selected, and any other item is left unhandled.
            if (item.getItemId() == R.id.balldelete && !selected_ball.isEmpty()) {
                deleteBalls();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            // The selection is cleared whenever the mode ends, whether through delete or because
            // the user closed it, and the adapter then redraws.
            selected_ball.clear();
            overAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void ballclick(String ballID, String ballNo) {
        // T20 games (in any case) are edited in TtwentyBallbyBalledit and every other game in
        // BallbyBalledit; both get the extras ballID and ballno.
        Class<?> editor = gameID.equalsIgnoreCase("T20") ? TtwentyBallbyBalledit.class : BallbyBalledit.class;
        Intent intent = new Intent(context, editor);
        intent.putExtra("ballID", ballID);
        intent.putExtra("ballno", ballNo);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the user comes back from another screen such as the editor, so the
        // list is fetched again with any change made there.
        super.onRestart();
        getData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
