/*
 * Screen for correcting a carrom match result. onCreate reads the match fields from the launching
 * Intent and the rider id from preferences, then prefills both score boxes. bt_choose picks a
 * gallery image, whose Uri onActivityResult keeps. bt_submit validates the input and calls
 * submitScore, which sends a Volley multipart POST of the fields plus any chosen image. On success
 * it broadcasts the update action to this package and closes. The steps share the activity's
 * fields, so submitScore sends whatever onCreate and onActivityResult last stored.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.recordActivity.VolleyMultipartRequest1;

/**
 * Corrects a submitted carrom result: the two scores ("rectify") and/or the screenshot ("image", or
 * the edit-image button). The correction is submitted like the first entry (carromScoreUpdate.php,
 * requestType submitData, screenshot as the "image" part); the score screen is then told to reload.
 */
public class CarromUpdatescore extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties the gallery result in onActivityResult to the pick started from
     * onClick.
     */
    private static final int GALLERY_PICTURE = 1;

    Context context;
    /**
     * Copied from the launching Intent; any extra that was not sent stays null and reaches
     * getParams as null.
     */
    String eventID, matchID, departmentID, winteamName, winteamID, player1Score, player2Score, matchnumber,
            title, playername, playerpic_url, from, screenshot, matchdate, riderID;
    long enterScoreTime;
    EditText et_myscore, et_opponentscore;
    LinearLayout ll_scores;
    ImageView iv_screenshot;
    TextView tv_filename;
    /**
     * Null until a gallery pick succeeds; getByteData adds an image part only when it is set.
     */
    Uri imageUri;
    /**
     * Created anew for each submit and dismissed by both the success and the error listener.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrom_updatescore);
        context = this;
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        matchID = intent.getStringExtra("matchID");
        departmentID = intent.getStringExtra("departmentID");
        winteamName = intent.getStringExtra("winteamName");
        winteamID = intent.getStringExtra("winteamID");
        player1Score = intent.getStringExtra("player1Score");
        player2Score = intent.getStringExtra("player2Score");
        matchnumber = intent.getStringExtra("matchnumber");
        title = intent.getStringExtra("title");
        playername = intent.getStringExtra("playername");
        playerpic_url = intent.getStringExtra("playerpic_url");
        // Defaults to an empty string, so the equalsIgnoreCase checks in this class never run on
        // null.
        from = intent.hasExtra("from") ? intent.getStringExtra("from") : "";
        screenshot = intent.getStringExtra("screenshot");
        matchdate = intent.getStringExtra("matchdate");
        enterScoreTime = intent.getLongExtra("enterscoretime", 0);
        // Read from saved preferences and sent to the server as rider_id.
        riderID = PrefController.loadPreferences("riderID", "cykul", context);

        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(title);
        ((TextView) findViewById(R.id.tv_playername)).setText(playername);
        Glide.with(context).load(playerpic_url).into((ImageView) findViewById(R.id.iv_player));
        ll_scores = findViewById(R.id.ll_scores);
        et_myscore = findViewById(R.id.et_myscore);
        et_opponentscore = findViewById(R.id.et_opponentscore);
        iv_screenshot = findViewById(R.id.iv_screenshot);
        tv_filename = findViewById(R.id.tv_filename);
        // The boxes start with the submitted scores, so in image mode, where they are hidden, the
        // submit check still finds both filled unless those extras were missing.
        et_myscore.setText(player1Score);
        et_opponentscore.setText(player2Score);
        // Only the screenshot is corrected when the issue was about the image.
        ll_scores.setVisibility(from.equalsIgnoreCase("image") ? View.GONE : View.VISIBLE);
        // The existing screenshot is shown until the user picks a replacement.
        if (screenshot != null && !screenshot.isEmpty()) {
            Glide.with(context).load(screenshot).into(iv_screenshot);
        }
        Button bt_choose = findViewById(R.id.bt_choose);
        Button bt_submit = findViewById(R.id.bt_submit);
        bt_choose.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_choose:
                // Picks from the external image store; the chosen Uri comes back to
                // onActivityResult under GALLERY_PICTURE.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, GALLERY_PICTURE);
                break;
            case R.id.bt_submit:
                // Scores are trimmed and sent as text with no numeric check, so input such as "07"
                // passes as it stands.
                String myScore = et_myscore.getText().toString().trim();
                String oppScore = et_opponentscore.getText().toString().trim();
                // Empty scores are checked first, then the image, so only one toast shows per tap.
                if (myScore.isEmpty() || oppScore.isEmpty()) {
                    Toast.makeText(context, "Please enter both scores", Toast.LENGTH_LONG).show();
                } else if (from.equalsIgnoreCase("image") && imageUri == null) {
                    Toast.makeText(context, "Please choose the screenshot", Toast.LENGTH_LONG).show();
                } else {
                    submitScore(myScore, oppScore);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier choice in place.
        if (requestCode == GALLERY_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            // The last segment of the picked Uri is shown as the file name.
            tv_filename.setText(imageUri.getLastPathSegment());
            iv_screenshot.setImageURI(imageUri);
        }
    }

    /**
     * Reads the whole chosen image into memory in 8 KB chunks. An IOException, or a null stream
     * from the resolver that fails on read, gives null, so the request goes without an image.
     */
    private byte[] readImage() {
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    private void submitScore(final String myScore, final String opponentScore) {
        // Without a connection only the dialog is shown, and nothing is queued.
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            VolleyMultipartRequest1 request = new VolleyMultipartRequest1(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/carrom/carromScoreUpdate.php",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            Log.d("updatescore", response.toString());
                            try {
                                // getBoolean throws when success is missing or cannot be read as a
                                // boolean, which ends in the generic error toast.
                                if (response.getBoolean("success")) {
                                    Intent update = new Intent("com.cykul.update_carrom_result");
                                    // setPackage limits delivery of the broadcast to receivers
                                    // inside this app.
                                    update.setPackage(getPackageName());
                                    sendBroadcast(update);
                                    Toast.makeText(context, "Result updated", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    // Shows the server's message if it sent one, else the stock
                                    // error text.
                                    Toast.makeText(context, response.optString("message", getString(R.string.error_message)), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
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
                    params.put("matchID", matchID);
                    params.put("rider_id", riderID);
                    params.put("matchNumber", matchnumber);
                    params.put("myScore", myScore);
                    params.put("opponentScore", opponentScore);
                    params.put("winTeamID", winteamID);
                    params.put("winnerName", winteamName);
                    params.put("requestType", "submitData");
                    return params;
                }

                @Override
                protected Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> getByteData() {
                    Map<String, ArrayList<VolleyMultipartRequest1.DataPart>> params = new HashMap<>();
                    ArrayList<VolleyMultipartRequest1.DataPart> rows = new ArrayList<>();
                    byte[] image = imageUri == null ? null : readImage();
                    if (image != null) {
                        // The file name is the current time in milliseconds with a .png suffix,
                        // whatever format was picked.
                        rows.add(new VolleyMultipartRequest1.DataPart(System.currentTimeMillis() + ".png", image));
                    }
                    params.put("image", rows);
                    return params;
                }
            };
            // With -1 retries, DefaultRetryPolicy allows no second attempt, so Volley does not
            // resend the upload.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Each submit makes a new request queue.
            Volley.newRequestQueue(this).add(request);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes the screen; nothing is submitted or broadcast.
        finish();
        return true;
    }
}
