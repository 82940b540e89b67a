/*
 * Lets the rider report an issue by picking one of the options the server supplies or by typing
 * free text, then sending it. onCreate reads the rider, event and department IDs, then loads the
 * options as radio buttons. A single onClick serves both the radio buttons and the submit view. A
 * radio click records its text in message, and submit reads that field back and sends it. Both
 * requests share one RequestQueue, and each reassigns the progressDialog field. A successful
 * submission shows a dialog that can't be dismissed except by its OK button, which closes the
 * screen.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickhelpActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    /**
     * eventID and departmentID default to empty when the launching intent lacks them, and both are
     * sent with every request.
     */
    String riderID, eventID = "";
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    RadioGroup radiogroup;
    TextView tv_submit;
    CardView cardview;
    RelativeLayout rl_others;
    EditText et_other;
    /**
     * message holds the trimmed label of the last radio button clicked; an empty value means
     * nothing has been chosen yet.
     */
    String message = "", departmentID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickhelp);
        context = this;


        // The preference is read with the literal key "riderID".
        riderID = PrefController.loadPreferences("riderID", "", context);


        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        rl_others = findViewById(R.id.rl_others);
        radiogroup = findViewById(R.id.radiogroup);
        tv_submit = findViewById(R.id.tv_submit);
        et_other = findViewById(R.id.et_other);
        cardview = findViewById(R.id.cardview);
        radiogroup.setOrientation(RadioGroup.VERTICAL);
        requestQueue = Volley.newRequestQueue(context);

        final Intent intent = getIntent();
        // Extras are trimmed, so surrounding spaces never reach the server.
        if (intent.hasExtra("eventID"))
            eventID = intent.getStringExtra("eventID").trim();
        else
            eventID = "";

        if (intent.hasExtra("departmentID"))
            departmentID = intent.getStringExtra("departmentID").trim();
        else
            departmentID = "";


        // The options are requested before the submit listener is attached; the radio buttons only
        // appear once the reply arrives.
        getHelpData();

        tv_submit.setOnClickListener(this);


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Expects "response" equal to "true", ignoring case and spaces, and a "result" array of plain
     * strings that become one radio button each.
     */
    public void getHelpData() {
        if (Utils.isNetConnected(context)) {
            progressDialog = createProgressDialog(context);
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://app-backend.example/app/lifeCykul/webservice/Vfinal/quickHelpDynamicValues.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("helprespo", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Any other value, such as "false", leaves the card's visibility
                                // untouched and adds no options.
                                if (jsonObject.getString("response").trim().equalsIgnoreCase("true")) {
                                    cardview.setVisibility(View.VISIBLE);
                                    // One LayoutParams object with an 18-pixel top margin is
                                    // shared by every button added in the loop.
                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getBaseContext(), null);
                                    params.setMargins(0, 18, 0, 0);
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        RadioButton radioButton = new RadioButton(context);
                                        // Generated IDs let the RadioGroup track the checked
                                        // button. Because they never equal R.id.tv_submit, onClick
                                        // can tell a radio click from a submit.
                                        radioButton.setId(View.generateViewId());
                                        radioButton.setText(jsonArray.getString(i));
                                        radioButton.setTextSize(14);
                                        // Routes radio clicks to onClick, which stores the
                                        // selection in message.
                                        radioButton.setOnClickListener(QuickhelpActivity.this);
                                        radiogroup.addView(radioButton, params);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Dismissal comes after the try/catch, so the dialog also closes when
                            // parsing fails.
                            progressDialog.dismiss();
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    param.put("rider_id", riderID);
                    param.put("eventID", eventID);
                    param.put("departmentID", departmentID);
                    Log.d("helpParams", param.toString());
                    return param;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Sends the chosen or typed text with the rider, event and department IDs. It reads
     * "resultStatus" and "reportStatus" from the reply.
     */
    public void submitData(final String messgae) {
        if (Utils.isNetConnected(context)) {
            progressDialog = createProgressDialog(context);
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://app-backend.example/app/lifeCykul/webservice/Vfinal/quickHelpService.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("helpresponse", response);
                            // Dismissed before parsing, so a malformed reply still closes the
                            // spinner.
                            progressDialog.dismiss();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultStatus = jsonObject.getString("resultStatus");
                                // Both keys are required. If either is missing, the JSONException
                                // is caught and the rider sees no message at all.
                                String reportStatus = jsonObject.getString("reportStatus");

                                if (resultStatus.equalsIgnoreCase("true")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage(reportStatus);
                                    // Back and outside taps can't dismiss it; only OK does, and OK
                                    // also finishes the activity.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    builder.create().show();
                                } else {
                                    // On failure the server's reportStatus is shown as a toast,
                                    // and the screen stays open so the rider can submit again.
                                    Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    param.put("rider_id", riderID);
                    param.put("message", messgae);
                    param.put("eventID", eventID);
                    param.put("departmentID", departmentID);
                    Log.d("helpParams", param.toString());
                    return param;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * The submit view is identified by its ID. Every other click is treated as coming from one of
     * the generated radio buttons, since those are the only other views given this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            if (!message.isEmpty()) {
                // The match ignores case, so an option labelled "others" also asks for free text.
                if (message.equalsIgnoreCase("Others")) {
                    // For "Others", the typed text is sent in place of the label itself. It is
                    // trimmed, so text made only of spaces counts as empty.
                    String otherMessage = et_other.getText().toString().trim();
                    if (otherMessage.isEmpty()) {
                        Toast.makeText(context, "Please mention your issue", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("finalmsg", otherMessage);
                        submitData(otherMessage);

                    }
                } else {
                    Log.d("finalmsg", message);
                    submitData(message);
                }
            } else {
                Toast.makeText(context, "Please select an issue", Toast.LENGTH_SHORT).show();
            }


        } else {
            // The cast holds only because the generated radio buttons are the other views
            // registered with this listener.
            RadioButton radioButton = (RadioButton) v;
            message = radioButton.getText().toString().trim();
            // Picking "Others" reveals the free-text row. Any other choice hides it and clears
            // what was typed, so the row starts empty if "Others" is picked again.
            if (message.equalsIgnoreCase("Others")) {
                rl_others.setVisibility(View.VISIBLE);
            } else {
                rl_others.setVisibility(View.GONE);
                et_other.getText().clear();
            }

        }
    }


    /**
     * Shows the dialog before calling setContentView. Showing runs the dialog's own onCreate,
     * which installs its standard progress content; the custom layout is set afterwards so it
     * replaces that content. Callers call show() again, which has no further effect while the
     * dialog is already showing.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // BadTokenException is thrown when the context's window can't host a dialog. It is
            // swallowed, and the dialog is still configured and returned.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // A transparent window background leaves only the custom layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }
}
