/*
 * Runs the one-time-password step that follows login or registration. It reads the phone number,
 * country code and names saved in preferences, shows a countdown ring for the code's lifetime, and
 * posts the entered code to a validation endpoint. The intent's "type" extra picks verifyotp for
 * "login" and verifyRegiserOtp for anything else; resend gets the same type, asks the server for a
 * new code and restarts the countdown. When resultStatus is "true", either verification path
 * cancels the timer, stores the returned riderData fields in preferences, finishes this screen and
 * opens HomeScreenV2. An optional "issueList" extra turns on a help dialog whose checked entries
 * are sent by sendissueList.
 */
package life.cykul.com.lifeCykul.login;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.SplashScreen;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.database.PushDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationScreen extends AppCompatActivity {
    Button btn_confirm;
    EditText et_otp;
    /**
     * Shared request inputs: mob, country, fn and ln are read from preferences in onCreate, uuid
     * holds the device's ANDROID_ID, and type comes from the launching intent and decides between
     * the login and register flows.
     */
    String mob, country, name, email, pass, fn, l_name, ln, uuid = "", mno, type, code = "", address, operation;

    Context context;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * Stays null until fn_countdown runs, and the email OTP path never calls it, so code that
     * touches it outside fn_countdown checks for null first.
     */
    CountDownTimer countDownTimer;
    TextView tv_time, tv_verifymsg;
    ProgressBar progressBarView;
    /**
     * progress counts timer ticks from 1 and is pushed to the ring on every tick, so the ring
     * fills as time runs out.
     */
    int progress, myProgress = 0;
    /**
     * The initial 150 is used only as the ring's secondary progress in onCreate; fn_countdown
     * replaces it with the parsed value of time.
     */
    int endTime = 150;
    /**
     * Code lifetime in seconds as a string; fn_countdown parses it, so "180" gives a 180000 ms
     * timer with 1000 ms ticks.
     */
    String time = "180";
    TextView btn_resend;
    public boolean resendValue = false;
    /**
     * Running count of welcome notifications, reloaded from and saved back to the "displayCount"
     * preference by createNotification.
     */
    public static int displayCount;
    private static final String PACKAGE_NAME = "life.cykul.com.lifeCykul";
    /**
     * Fixed id, so posting the welcome notification again replaces the earlier one rather than
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1234;
    /**
     * The same id is used by the builder and by the channel created on Android O and later, which
     * links the notification to that channel.
     */
    private static final String CHANNEL_ID = "channel_01";
    /**
     * Static, so it keeps its value across instances of this screen in the same process; resend
     * increments it on each successful response.
     */
    static int count = 1;
    PushDatabaseHelper pushDb;
    RelativeLayout rl_progress;
    SharedPreferences sharedpreferences;
    SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    SharedPreferences regPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    LinearLayout ll_otp;

    LinearLayout ll_help;
    TextView tv_help;
    /**
     * Filled only when the intent carries "issueList"; it backs the help dialog's checklist and
     * supplies the text of checked rows.
     */
    ArrayList<String> list;
    /**
     * Defaults to an empty string so the equalsIgnoreCase test in onCreate works when the intent
     * has no "otpType" extra.
     */
    String otpType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification_screen);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        // A custom status bar colour takes effect only when the window draws the system bar
        // backgrounds and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
        et_otp = findViewById(R.id.otp);
        pushDb = new PushDatabaseHelper(context);
        mob = PrefController.loadPreferences("mobileNumber", "cykul", context);

        Log.d("mobnumber1", mob);
        country = PrefController.loadPreferences("country", "cykul", context);
        operation = PrefController.loadPreferences("operation", "", context);
        fn = PrefController.loadPreferences("firstName", "cykul", context);
        ln = PrefController.loadPreferences("lastName", "cykul", context);
        btn_resend = findViewById(R.id.btn_resend);
        btn_confirm = findViewById(R.id.buttonConfirm);
        ll_otp = findViewById(R.id.ll_otp);

        tv_verifymsg = findViewById(R.id.tv_verifymsg);
        rl_progress = findViewById(R.id.rl_progress);

        ll_help = findViewById(R.id.ll_help);
        tv_help = findViewById(R.id.tv_help);

        // Read once and kept for the whole screen: the confirm button sends only a
        // case-insensitive "login" to verifyotp, and resend uses it to pick its request
        // parameters.
        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("otpType"))
            otpType = getIntent().getStringExtra("otpType");

        // The help section stays hidden unless the caller passes a list of issues to choose from.
        if (getIntent().hasExtra("issueList")) {
            ll_help.setVisibility(View.VISIBLE);
            list = (ArrayList<String>) getIntent().getSerializableExtra("issueList");

        }

        // Sent as "uuid" in both verification requests.
        uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        progressBarView = this.findViewById(R.id.view_progress_bar);

        tv_time = findViewById(R.id.tv_timer);

        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the running countdown and hides the ring before asking for a new code; a
                // successful resend shows the ring again and starts a fresh timer.
                countDownTimer.cancel();
                rl_progress.setVisibility(View.GONE);
                resend(mob, type);

            }
        });
        // Rotate the circular progress bar so it starts at the top
        RotateAnimation anim = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the -90 degree rotation after the animation ends, so the ring's progress arc keeps
        // starting at the top.
        anim.setFillAfter(true);
        progressBarView.startAnimation(anim);
        anim.setInterpolator(new LinearInterpolator());

        // At this point endTime still holds its initial 150; fn_countdown later sets max and
        // secondary progress to the parsed lifetime.
        progressBarView.setSecondaryProgress(endTime);
        progressBarView.setProgress(0);
        // Email OTPs get no timer: the ring and the ll_otp section are hidden and the message is
        // changed, so only entry and confirm are shown.
        if ( otpType.equalsIgnoreCase("OTP via Email") ) {
            rl_progress.setVisibility(View.GONE);
            tv_verifymsg.setText("Please enter the OTP sent to your registered email address to verify your account!");
            ll_otp.setVisibility(View.GONE);
        }else {
            // Phone OTPs start the lifetime countdown straight away.
            fn_countdown();
        }


        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String otp_entered = et_otp.getText().toString();
                // An empty field only shows a toast; any non-empty text is sent to the server
                // without local format checks.
                if (otp_entered.length() == 0) {
                    Toast.makeText(OtpVerificationScreen.this, "Please enter otp", Toast.LENGTH_LONG).show();
                } else {
                    // Exactly the two branches: "login" in any case validates a login, every other
                    // type value validates a registration.
                    if ( type.equalsIgnoreCase("login") )
                        verifyotp(otp_entered);
                    else
                        verifyRegiserOtp(otp_entered);

                }
            }
        });





        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the help dialog on each tap, so checkboxes start cleared every time it
                // opens.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_login_help, null);
                builder.setView(dialogView);
                builder.setCancelable(false);
                TextView tv_close = dialogView.findViewById(R.id.tv_close);
                ListView listview = dialogView.findViewById(R.id.listView);
                TextView submit = (TextView)dialogView.findViewById(R.id.submit);

                // Multiple-choice rows let the user tick several issues; the ListView's
                // CHOICE_MODE_MULTIPLE records which positions are checked.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice,list);
                listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listview.setAdapter(adapter);
                final AlertDialog dialog = builder.create();
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();


                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();


                    }
                });


                // Gathers the ticked issues and sends them; the help dialog is handed to
                // sendissueList, which closes it only after a successful response.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> selected=new ArrayList<String>();
                        // Maps list positions to checked state; SparseBooleanArray.get returns
                        // false for any position it holds no entry for.
                        SparseBooleanArray sparseArray = listview.getCheckedItemPositions();

                        // Collects the text of every checked position in list order. For items A,
                        // B, C with positions 0 and 2 ticked, selected becomes [A, C].
                        for(int i= 0; i <= list.size(); i++){
                            if(sparseArray.get(i) == true)
                                selected.add(list.get(i));
                        }
                        Log.d("mobnumber", mob);
                       // selected.toString() sends the issues as one string such as "[A, C]", not
                       // as separate parameters.
                       sendissueList(mob,country,selected.toString(),dialog);
                        Log.d("issuelist",""+selected.toString());



                    }
                });




            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Posts the entered code with type "login" to the validation endpoint and, on a "true"
     * resultStatus, stores the returned riderData fields and opens HomeScreenV2. Without a
     * connection it shows Utils.showDialog and sends nothing.
     */
    private void verifyotp(String otp) {


        Log.e("vivek", "called");
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(OtpVerificationScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The saved "token" preference is sent as "id", with an empty string as the default.
            final String id_local = PrefController.loadPreferences("token","",context);
            RequestQueue requestQueue = Volley.newRequestQueue(OtpVerificationScreen.this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/validateOTP.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            try {
                                // Dismissed first so the spinner closes even if parsing the
                                // response throws below.
                                progressDialog.dismiss();
                                Log.e("ResponsefromotpReader", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                String reportStatus = jsonObject.getString("reportStatus");
                                Log.e("result", resultStatus);
                                // Exact, case-sensitive match: only the string "true" counts as
                                // success; anything else shows reportStatus as a toast.
                                if (resultStatus.equals("true")) {
                                    rl_progress.setVisibility(View.GONE);
                                    // The timer is null when the email path skipped fn_countdown,
                                    // hence the check before cancelling.
                                    if(countDownTimer!=null)
                                        countDownTimer.cancel();
                                    // finish() only marks the activity to close once this callback
                                    // returns, so the preference writes and startActivity below
                                    // still run.
                                    finish();
                                    JSONObject riderData = jsonObject.getJSONObject("riderData");
                                    String rider_id = riderData.getString("rider_id");
                                    SplashScreen.rideridds = rider_id;
                                    String firstName = riderData.getString("firstName");
                                    String lastName = riderData.getString("lastName");
                                    String mobileNumber = riderData.getString("mobileNumber");
                                    String profileUrl = riderData.getString("profileUrl");
                                    // Login stores the profile picture URL under "Profilepic",
                                    // marks "login" as "success", and saves gender under
                                    // "category".
                                    PrefController.savePrefs(PrefController.riderID, rider_id, context);
                                    PrefController.savePrefs("mobileNumber", mobileNumber, context);
                                    PrefController.savePrefs("firstName", firstName, context);
                                    PrefController.savePrefs("lastName", lastName, context);
                                    PrefController.savePrefs("Profilepic", profileUrl, context);
                                    PrefController.savePrefs("login", "success", context);
                                    String gender = riderData.getString("gender");
                                    String height = riderData.getString("height");
                                    PrefController.savePrefs("category",gender,context);
                                    PrefController.savePrefs("height",height,context);

                                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
                                    // existing HomeScreenV2 instance in the task instead of
                                    // stacking a new one on top.
                                    Intent intent=new Intent(context, HomeScreenV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(OtpVerificationScreen.this, reportStatus, Toast.LENGTH_SHORT).show();

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show a generic toast and close the spinner; the
                    // entered code stays in the field for another try.
                    Toast.makeText(OtpVerificationScreen.this, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();

                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The mobile number comes from preferences, not from the response or the input
                    // field; "code" carries the country value.
                    Map<String, String> map = new HashMap();
                    map.put("mobileNumber", mob);
                    map.put("generatedOTP", otp);
                    map.put("code", country);
                    map.put("type", "login");
                    map.put("id", id_local);
                    map.put("os", "Android");
                    map.put("uuid", uuid);

                    return map;

                }
            };

            requestQueue.add(stringRequest);
            // A zero initial timeout with a negative retry count means Volley does not retry a
            // failed attempt, so a code is never submitted twice.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            stringRequest.setShouldCache(false);
        } else
            Utils.showDialog(context);

    }


    /**
     * Restarts the OTP countdown: it cancels any existing timer, resets the tick counter and
     * starts a timer lasting time seconds that updates the ring and the mm:ss label every second.
     * When it finishes it clears the input and offers a resend dialog.
     */
    private void fn_countdown() {

        // An empty time string would fail Integer.parseInt, so nothing starts in that case.
        if (time.length() > 0) {
            myProgress = 0;
            try {
                // On the first call countDownTimer is still null; the catch absorbs that
                // NullPointerException so the first start and later restarts share one path.
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progress = 1;
            endTime = Integer.parseInt(time);

            // Duration in milliseconds: 180 seconds times 1000 gives 180000 ms, with onTick about
            // once per second.
            countDownTimer = new CountDownTimer((endTime * 1000), 1000) {
                public void onTick(long millisUntilFinished) {


                    // Pushes the current tick count against the full lifetime, so after 90 ticks
                    // of a 180-second timer the ring is half filled.
                    setProgress(progress, endTime);

                    progress++;

                    // Breaks the remaining milliseconds into clock parts. For 125000 ms: seconds =
                    // 125 % 60 = 5, minutes = 2, hours = 0.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                    String setTime = hours + ":" + minutes + ":" + seconds;
                    if (setTime.equals("0:0")) {
                        tv_time.setText("00" + ":" + "00");
                    } else if (String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1) {
                        tv_time.setText("0" + minutes + ":" + "0" + seconds);
                    } else if (String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1) {
                        tv_time.setText("0" + minutes + ":" + seconds);
                    } else if (String.valueOf(hours).length() == 1 && String.valueOf(seconds).length() == 1) {
                        tv_time.setText(minutes + ":" + "0" + seconds);
                    } else if (String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1) {
                        tv_time.setText(minutes + ":" + "0" + seconds);
                    } else if (String.valueOf(hours).length() == 1) {
                        tv_time.setText(minutes + ":" + seconds);
                    } else if (String.valueOf(minutes).length() == 1) {
                        tv_time.setText(minutes + ":" + seconds);
                    } else if (String.valueOf(seconds).length() == 1) {
                        // With a lifetime under one hour, hours is always 0 and a one-digit value,
                        // so the earlier branches handle every tick; the ones below apply only to
                        // longer lifetimes.
                        tv_time.setText(minutes + ":" + "0" + seconds);
                    } else {
                        tv_time.setText(minutes + ":" + seconds);
                    }


                }
                // Called once when time runs out: the ring is drawn at its last value, the label
                // shows 00:00, the ring is hidden and the field is cleared.
                public void onFinish() {
                    setProgress(progress, endTime);
                    tv_time.setText("00" + ":" + "00");
                    rl_progress.setVisibility(View.GONE);

                    et_otp.setText("");
                    // Showing a dialog on an activity that is already finishing can fail, so the
                    // expiry prompt appears only while the screen is still active.
                    if ( !((Activity) context).isFinishing() ) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OtpVerificationScreen.this);
                        builder.setMessage("Your One-Time Password has expired.");
                        builder.setPositiveButton("Resend", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Asks for a new code with the same number and type used at
                                // start-up.
                                resend(mob, type);
                            }
                        });
                        AlertDialog alertDialog = builder.create();;
                        alertDialog.show();
                    }
                }
            };
            countDownTimer.start();



        }
    }

    /**
     * Sets max and secondary progress to the full lifetime, so the secondary layer draws the
     * complete track while the primary progress fills it.
     */
    public void setProgress(int i, int max) {

        progressBarView.setMax(max);
        progressBarView.setSecondaryProgress(max);
        progressBarView.setProgress(i);
    }


    /**
     * Asks the server to send a new code for mno2, sending first and last names as well when type2
     * is not "login". On success it increments count, hides ll_otp from the second successful
     * resend onward, shows the ring and restarts the countdown.
     */
    private void resend(final String mno2, final String type2) {
        if (Utils.isNetConnected(OtpVerificationScreen.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(OtpVerificationScreen.this);
            progressDialog.setMessage("Please wait...");

            progressDialog.show();

            // This queue uses the application context rather than the activity.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/one50Login.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                progressDialog.dismiss();
                                Log.e("Response from tempReg", "" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                String reportStatus = jsonObject.getString("reportStatus");
                                Log.e("result", resultStatus);
                                if (resultStatus.equals("true")) {

                                    count++;
                                    // count starts at 1: the first successful resend makes it 2
                                    // and keeps ll_otp, the second makes it 3 and hides it.
                                    if ( count > 2 )
                                        ll_otp.setVisibility(View.GONE);

                                    rl_progress.setVisibility(View.VISIBLE);
                                    // Called only after the server confirms a new code, so the
                                    // timer and ring do not restart on a failed resend.
                                    fn_countdown();

                                    Toast.makeText(OtpVerificationScreen.this, "OTP has been sent to your mobile number", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(OtpVerificationScreen.this, reportStatus, Toast.LENGTH_LONG).show();

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(OtpVerificationScreen.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobileNumber", mno2);
                    params.put("code", country);
                    // Mirrors the confirm button's branch: only "login" in any case sends type
                    // "login"; every other value is sent as "register" with fn and ln.
                    if ( type2.equalsIgnoreCase("login") )
                        params.put("type", "login");
                    else{
                        params.put("firstName", fn);
                        params.put("lastName", ln);
                        params.put("type","register");

                    }

                    Log.e("mobileNumber", "" + mno2);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(OtpVerificationScreen.this);
        }
    }


    /**
     * Same flow as verifyotp but with type "register" and additional name and email fields. On
     * success it also posts a welcome notification, saves "userType" instead of a profile picture
     * URL and marks "login" as "success" before the other fields.
     */
    private void verifyRegiserOtp(String otp) {


        Log.e("request", "otp");
        if (Utils.isNetConnected(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            final String id_local = PrefController.loadPreferences("token","",context);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/V3.1.2/validateOTP.php",
                    new Response.Listener<String>() {
                        // Required because this callback calls createNotification, which carries
                        // the same KITKAT requirement.
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onResponse(String response) {

                            try {
                                progressDialog.dismiss();
                                Log.e("ResponsefromotpReader", "" + response);
                                Log.e("operation", "" + operation);
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                String reportStatus = jsonObject.getString("reportStatus");
                                HashMap<String, String> event = new HashMap<>();
                                event.put("source", "register");
                                if (resultStatus.equals("true")) {
                                    finish();
                                    rl_progress.setVisibility(View.GONE);
                                    if(countDownTimer!=null)
                                        countDownTimer.cancel();

                                    // Runs before riderData is read, so the notification is posted
                                    // even if a later getString throws.
                                    createNotification();

                                    JSONObject riderData = jsonObject.getJSONObject("riderData");
                                    String rider_id = riderData.getString("rider_id");
                                    SplashScreen.rideridds = rider_id;
                                    String firstName = riderData.getString("firstName");
                                    String lastName = riderData.getString("lastName");
                                    String mobileNumber = riderData.getString("mobileNumber");
                                    // The value read from "userType" is saved under the "userType"
                                    // preference.
                                    String imageUrl = riderData.getString("userType");
                                    PrefController.savePrefs("login", "success", context);
                                    PrefController.savePrefs(PrefController.riderID, rider_id, context);
                                    PrefController.savePrefs("mobileNumber", mobileNumber, context);
                                    PrefController.savePrefs("firstName", firstName, context);
                                    PrefController.savePrefs("lastName", lastName, context);
                                    PrefController.savePrefs("userType", imageUrl, context);
                                    String gender = riderData.getString("gender");
                                    String height = riderData.getString("height");
                                    PrefController.savePrefs("category",gender,context);
                                    PrefController.savePrefs("height",height,context);

                                    Intent intent=new Intent(context, HomeScreenV2.class);
                                    // Same navigation as the login path: any activities above an
                                    // existing HomeScreenV2 are cleared.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
                                    String currentDateAndTime = sdf.format(new Date());

                                    event.put("status", "success");

                                } else {
                                    event.put("status", "failure");
                                    Toast.makeText(OtpVerificationScreen.this, reportStatus, Toast.LENGTH_SHORT).show();

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();

                    Log.e("error", "" + error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap();
                    map.put("mobileNumber", mob);
                    map.put("generatedOTP", otp);
                    map.put("firstName", fn);
                    map.put("lastName", ln);
                    map.put("code", country);
                    map.put("type", "register");
                    map.put("id", id_local);
                    map.put("os", "Android");
                    map.put("uuid", uuid);
                    // The email comes from the "emailId" preference and is an empty string when
                    // none was saved.
                    map.put("emailID",PrefController.loadPreferences("emailId","",OtpVerificationScreen.this.context));
                    return map;

                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            stringRequest.setShouldCache(false);

        } else
            Utils.showDialog(context);

    }




    /**
     * Posts a local welcome notification, records the same text with a timestamp through pushDb,
     * and increments the "displayCount" preference. Example: a stored count of 3 becomes 4 in both
     * displayCount and preferences.
     */
    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void createNotification() {

        // Second-level timestamp that is stored next to the message in pushDb.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());


        final NotificationManager mNotificationManager = (NotificationManager) Objects.requireNonNull(context).getSystemService(Context.NOTIFICATION_SERVICE);

        String title = getResources().getString(R.string.app_name);


        // The channel id is passed to the builder; on Android O and later the notification shows
        // only once that channel exists.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Notification notification = mBuilder.setSmallIcon(R.drawable.ic_app_notification_icon).setContentTitle(title)
                .setContentText("Welcome to LifeCykul. Please update your profile").build();

        // Channels exist only from Android O, so creation is skipped on older versions; the
        // channel name is the app name from resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, title, importance);
            notificationChannel.setDescription("Welcome to LifeCykul. Please update your profile");
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Posted only after the channel creation above, so the channel exists on O and later when
        // notify runs.
        mNotificationManager.notify(NOTIFICATION_ID, notification);

        pushDb.insertData("Welcome to LifeCykul. Please update your profile", date);
        // 0 is the default used when no count has been stored yet.
        displayCount = PrefController.loadPreferences("displayCount", 0, context);
        displayCount = displayCount + 1;
        PrefController.savePrefs("displayCount", displayCount, context);

    }


    /**
     * Posts the ticked help issues for a phone number and country code, along with the saved name
     * and email. On success it closes the help dialog and shows the server's reportStatus in an OK
     * dialog; otherwise it shows resultStatus as a toast.
     */
    public void sendissueList(final String mobile, final String country, final String issuelist, final AlertDialog issuedialog) {
        if (Utils.isNetConnected(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(OtpVerificationScreen.this);
            progressDialog.setMessage("Please wait...");

            progressDialog.show();

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/one50Login.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("issuerespo",response);

                            progressDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Both fields are trimmed and resultStatus is compared ignoring
                                // case, unlike the verification paths, which need an exact "true".
                                String resultStatus = jsonObject.getString("resultStatus").trim();
                                String reportStatus = jsonObject.getString("reportStatus").trim();
                                if (resultStatus.equalsIgnoreCase("true")) {
                                    issuedialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage(reportStatus);
                                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();

                                } else {
                                    // The toast shows resultStatus, not reportStatus, and the help
                                    // dialog stays open so the user can resubmit.
                                    Toast.makeText(context, resultStatus, Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();


                    params.put("mobileNumber",mobile);

                    params.put("code",country);

                    // Uses the same endpoint as resend; the "issueList" type separates this
                    // request from a resend.
                    params.put("type","issueList");
                    params.put("issueList",issuelist);
                    // The saved name is trimmed before sending; the email is sent as stored.
                    params.put("name",PrefController.loadPreferences("name","",context).trim());
                    params.put("emailID",PrefController.loadPreferences("emailId","",context));
                    Log.e("issueparams", params.toString());
                    return params;
                }
            };

            requestQueue.add(stringRequest);
            // Same no-retry policy as the other requests, so an issue report is not sent twice
            // after a timeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(this);
        }
    }




}
