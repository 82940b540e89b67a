/*
 * Loads and saves the set scores of one carrom match for the player whose riderID is in prefs.
 * onCreate reads the match extras and calls getData, which rebuilds one placeholder row per set
 * and fills the rows the server returns by set number. The adapter calls back into uploadimage to
 * pick a screenshot, and onActivityResult files the picked Uri under the row's position in
 * screenshots. The adapter also calls submitclick, which checks the entry and posts it as a
 * multipart request. These steps share list, screenshots and pickPosition, and a successful submit
 * broadcasts and then reloads everything through getData.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.CarromScoreEntryAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;

/**
 * Score entry for the sets of one carrom match (best of "bestof" sets). Each player enters both
 * scores of a set with a screenshot; the row then shows the scores the opponent entered. A saved
 * set is announced with the broadcast "com.cykul.carrom" so the match list reloads.
 */
public class CarromScoreEntry extends AppCompatActivity implements CarromScoreEntryAdapter.CarromDataInterface {

    /**
     * The same address serves both the fetch and the submit, and the requestType parameter tells
     * them apart.
     */
    static final String URL = "http://203.0.113.10/app/sports/webservice/carrom/carromSetScore.php";
    Context context;
    String eventID, departmentID, matchID, team1ID, team2ID, teamA, teamB, riderID;
    int bestof;
    List<CarromModel> list = new ArrayList<>();
    CarromScoreEntryAdapter adapter;
    /**
     * Holds the screenshots picked in this session, keyed by the row's index in list; a row loaded
     * with an image already saved on the server has no entry here.
     */
    Map<Integer, Uri> screenshots = new HashMap<>();
    /**
     * Holds the row whose picker is open; it has to live in a field because the chosen image only
     * comes back later, in onActivityResult.
     */
    int pickPosition;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrom_score_entry);
        context = this;
        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        departmentID = intent.getStringExtra("departmentID");
        matchID = intent.getStringExtra("matchID");
        team1ID = intent.getStringExtra("team1ID");
        team2ID = intent.getStringExtra("team2ID");
        teamA = intent.getStringExtra("teamA");
        teamB = intent.getStringExtra("teamB");
        // A missing extra throws NullPointerException and text such as "three" throws
        // NumberFormatException, and both fall back to one set. "0" parses without error, so it
        // gives no rows at all.
        try {
            bestof = Integer.parseInt(intent.getStringExtra("bestof").trim());
        } catch (Exception e) {
            bestof = 1;
        }
        // Sent as rider_id with both requests; it is empty when the pref is not stored.
        riderID = PrefController.loadPreferences("riderID", "", context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView appName = toolbar.findViewById(R.id.tv_app_name);
        appName.setText(teamA + " vs " + teamB);
        TextView tv_match = findViewById(R.id.tv_match);
        tv_match.setText("Best of " + bestof + " sets");

        RecyclerView rv_sets = findViewById(R.id.rv_sets);
        rv_sets.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarromScoreEntryAdapter(context, list, this);
        rv_sets.setAdapter(adapter);
        getData();
    }

    public void getData() {
        // When offline, the dialog is shown and the list keeps whatever rows it already had.
        if (!Utils.isNetConnected(context)) {
            Utils.showDialog(context);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("carromSets", response);
                // Rows are rebuilt from scratch before parsing, so a response that fails to parse
                // or reports a false success still leaves bestof blank rows with show set to true.
                list.clear();
                // Picked screenshots are dropped together with the rows, because the rows they
                // were keyed to are being replaced.
                screenshots.clear();
                for (int i = 1; i <= bestof; i++) {
                    CarromModel set = new CarromModel();
                    set.setSetno("Set " + i);
                    set.setId(String.valueOf(i));
                    set.setTeam_A_ID(team1ID);
                    set.setTeam_B_ID(team2ID);
                    set.setTeamAName(teamA);
                    set.setTeamBName(teamB);
                    set.setShow(true);
                    list.add(set);
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("success").equalsIgnoreCase("true")) {
                        JSONArray sets = object.getJSONArray("data");
                        for (int i = 0; i < sets.length(); i++) {
                            JSONObject s = sets.getJSONObject(i);
                            // Set numbers are 1-based: with bestof 3, setNo "2" fills list index
                            // 1, while setNo 0 or 4 is skipped instead of indexing outside the
                            // list.
                            int setNo = Integer.parseInt(s.getString("setNo"));
                            if (setNo < 1 || setNo > bestof)
                                continue;
                            CarromModel set = list.get(setNo - 1);
                            set.setTeamAScore(s.getString("teamAScore"));
                            set.setTeamBScores(s.getString("teamBScores"));
                            set.setImagename(s.getString("image"));
                            set.setOppTeamAscrore(s.getString("oppTeamAScore"));
                            set.setOppTeamBscrore(s.getString("oppTeamBScore"));
                            set.setImage(s.getString("oppImage"));
                            set.setOppName(s.getString("oppName"));
                            // show stays true only while this player's saved teamAScore is empty;
                            // once a score has been saved, show becomes false.
                            set.setShow(set.getTeamAScore().equals(""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the catch, so the rows appear even when the response could not
                // be parsed.
                adapter.notifyDataSetChanged();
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
                params.put("rider_id", riderID);
                params.put("requestType", "fetchData");
                return params;
            }
        };
        // Caching is off so that each reload fetches the current scores.
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    @Override
    public void uploadimage(CarromModel data, int position, String p1, String p2, String oppAscore, String oppBscore, String image) {
        // The typed scores are kept so the row shows them again after the picture is chosen.
        data.setTeamAScore(p1);
        data.setTeamBScores(p2);
        pickPosition = position;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        // Request code 1 is what onActivityResult checks to recognise this pick.
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            screenshots.put(pickPosition, data.getData());
            // Storing the Uri text as the image name lets submitclick's screenshot check pass for
            // this row.
            list.get(pickPosition).setImagename(data.getData().toString());
            list.get(pickPosition).setImagepath(data.getData().toString());
            adapter.notifyItemChanged(pickPosition);
        }
    }

    @Override
    public void submitclick(final CarromModel data, final String p1, final String p2, String oppAscore, String oppBscore, String image, final String winnerName, final String winnerId) {
        // The row's index is its set number minus one: the third row, at index 2, is sent as setNo
        // "3".
        final int position = list.indexOf(data);
        // The checks run in order (scores, then winner, then screenshot, then network), so only
        // the first missing item is reported.
        if (p1.equals("") || p2.equals("")) {
            Toast.makeText(context, "Enter both scores", Toast.LENGTH_SHORT).show();
            return;
        }
        if (winnerName.equals("")) {
            Toast.makeText(context, "Select the winner", Toast.LENGTH_SHORT).show();
            return;
        }
        // A screenshot picked now or one already on the server (the fetched image) satisfies this
        // check.
        if (!screenshots.containsKey(position) && data.getImagename().equals("")) {
            Toast.makeText(context, "Upload the screenshot", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isNetConnected(context)) {
            Utils.showDialog(context);
            return;
        }
        // Both the success listener and the error listener dismiss this dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        VolleyMultipartRequest1 request = new VolleyMultipartRequest1(Request.Method.POST, URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    // The server's message is shown whether or not it reports success.
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    if (response.getString("success").equalsIgnoreCase("true")) {
                        // The broadcast goes out before the reload, so the match list can refresh
                        // while this screen fetches again.
                        sendBroadcast(new Intent("com.cykul.carrom"));
                        getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                params.put("departmentID", departmentID);
                params.put("matchID", matchID);
                params.put("rider_id", riderID);
                params.put("setNo", String.valueOf(position + 1));
                params.put("teamAScore", p1);
                params.put("teamBScores", p2);
                params.put("winTeamID", winnerId);
                params.put("winnerName", winnerName);
                params.put("requestType", "submitData");
                return params;
            }

            @Override
            protected Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> getByteData() {
                Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> params = new HashMap<>();
                ArrayList<VolleyMultipartRequest1.DataPart> rows = new ArrayList<>();
                // When the row's screenshot is already on the server there is no Uri, so
                // readScreenshot returns null and the image part is sent as an empty list along
                // with the scores.
                byte[] picture = readScreenshot(screenshots.get(position));
                // The part is named from the current time with a .png ending, whatever the picked
                // file's actual format is.
                if (picture != null)
                    rows.add(new VolleyMultipartRequest1.DataPart(System.currentTimeMillis() + ".png", picture));
                params.put("image", rows);
                return params;
            }
        };
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Reads the whole image into memory in 8 KB chunks. A null Uri, or any failure while opening
     * or reading, yields null, which submitclick treats as no picture.
     */
    byte[] readScreenshot(Uri uri) {
        if (uri == null)
            return null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; the loop also stops on a read of 0 bytes.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
