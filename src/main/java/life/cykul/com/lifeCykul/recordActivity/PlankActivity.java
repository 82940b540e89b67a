/*
 * Runs a timed exercise screen around a Timer thread that writes the elapsed clock into tv_timer.
 * onCreate reads the exercise name, base type and origin from the launching Intent, then wires
 * four buttons whose visibility forms a small state machine: Start, then Stop, then Resume or
 * Finish. Stop pauses the thread, stamps endTime and rewrites the offline row for the current uid;
 * Finish passes the displayed clock to SaveActivity with distance, speed and cadence set to zero.
 * A RESULT_OK from SaveActivity resumes the clock, and onDestroy ends the thread.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;

/**
 * Timed exercise (Plank, Rubik's Cube, Flat Foot Squat...): "type" names it (Plank when absent),
 * "imageurl" shows it. Start runs the clock, Stop pauses it with Resume and Finish; the elapsed
 * time is kept in the offline table like the other recorders, and Finish opens SaveActivity for a
 * time-based activity (no distance, no map).
 */
public class PlankActivity extends AppCompatActivity {
    TextView tv_mode, tv_timer;
    ImageView iv_image;
    Button btn_start, btn_stop, btn_resume, btn_finish;
    Timer timer;
    /**
     * uid is drawn at Start and keys both the offline row and the SaveActivity hand-off; startTime
     * and endTime stay empty strings until Start and Stop set them.
     */
    String mode, modetype, fromkey, uid, startTime = "", endTime = "", eventID, mno, deviceinfo, activityName, appversion = "";
    OfflineDatabaseHelper olDb;
    /**
     * One formatter for start and end stamps; it is only used from click handlers, which run on
     * the UI thread.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Request code for SaveActivity; onActivityResult reacts only to this code.
     */
    static final int rcode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plank);
        tv_mode = findViewById(R.id.tv_mode);
        tv_timer = findViewById(R.id.tv_timer);
        iv_image = findViewById(R.id.iv_image);
        btn_start = findViewById(R.id.btn_start);
        btn_stop = findViewById(R.id.btn_stop);
        btn_resume = findViewById(R.id.btn_resume);
        btn_finish = findViewById(R.id.btn_finish);

        Intent intent = getIntent();
        // A "type" extra wins even when it holds null; "modetype" is read only when the "type" key
        // is absent, and a null or empty result from either falls back to Plank below.
        mode = intent.hasExtra("type") ? intent.getStringExtra("type") : intent.getStringExtra("modetype");
        if (mode == null || mode.equals("")) {
            mode = "Plank";
        }
        // Defaults to TimeBased; it is passed to SaveActivity as modetype and stored in the
        // offline row.
        modetype = intent.hasExtra("activtybase") ? intent.getStringExtra("activtybase") : "TimeBased";
        fromkey = intent.hasExtra("from") ? intent.getStringExtra("from") : "plank";
        String imageurl = intent.getStringExtra("imageurl");
        if (imageurl != null && !imageurl.equals("")) {
            Glide.with(this).load(imageurl).into(iv_image);
        }
        tv_mode.setText(mode);
        tv_timer.setText("00:00:00");

        // eventID falls back to "Myactivity" when none is stored.
        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = sp.getString("eventID", "Myactivity");
        mno = PrefController.loadPreferences("mobileNumber", "cykul", this);
        deviceinfo = "Brand: " + Build.BRAND + " - Model: " + Build.MODEL + " - Version: " + Build.VERSION.SDK_INT;
        olDb = new OfflineDatabaseHelper(this);
        try {
            appversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created with no remembered time; the thread only begins when Start calls startTimer.
        timer = new Timer(new Handler(), tv_timer, 0);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A random id from 0 to 9999; saveOffline deletes and rewrites the row under it,
                // so each Start begins a new record.
                uid = String.valueOf(new Random().nextInt(10000));
                startTime = sdf.format(new Date());
                activityName = mode;
                timer.startTimer();
                btn_start.setVisibility(View.GONE);
                btn_stop.setVisibility(View.VISIBLE);
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.pause();
                // endTime is taken at every Stop, so after Resume and another Stop the latest
                // pause wins.
                endTime = sdf.format(new Date());
                saveOffline();
                btn_stop.setVisibility(View.GONE);
                btn_resume.setVisibility(View.VISIBLE);
                btn_finish.setVisibility(View.VISIBLE);
            }
        });
        btn_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.unPause();
                btn_resume.setVisibility(View.GONE);
                btn_finish.setVisibility(View.GONE);
                btn_stop.setVisibility(View.VISIBLE);
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    void saveOffline() {
        String time = tv_timer.getText().toString().trim();
        // Deleting first keeps one row per uid: each Stop replaces the earlier snapshot instead of
        // adding another.
        olDb.deleteData(uid);
        // Distance and speeds are "0" or empty; the displayed clock is stored twice, as elapsed
        // and moving time, and an empty byte array takes the image slot.
        olDb.insertDatawithImage(uid, eventID, mno, "0", "", "", mode, deviceinfo, time, time, startTime, endTime, "public", "no", "no",
                "", "", "", activityName, "", "0", "0", modetype, appversion, new byte[0], "false", "0", "");
    }

    void finishActivity() {
        String time = tv_timer.getText().toString().trim();
        // The clock text goes over exactly as shown, for example "00:12:34".
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("dis", "0");
        intent.putExtra("speed", "0");
        intent.putExtra("avg", "0.0");
        intent.putExtra("mode", mode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("movingTime", time);
        intent.putExtra("cadence", "0");
        intent.putExtra("avgCadence", "0");
        intent.putExtra("uid", uid);
        intent.putExtra("modetype", modetype);
        intent.putExtra("from", fromkey);
        intent.putExtra("pedSteps", "0");
        startActivityForResult(intent, rcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // performClick reuses the Resume handler, so the clock restarts and the buttons return to
        // the Stop state.
        if (requestCode == rcode && resultCode == RESULT_OK) {
            btn_resume.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the timer thread so it stops posting into views of a destroyed screen.
        timer.stopTimer();
        super.onDestroy();
    }
}
