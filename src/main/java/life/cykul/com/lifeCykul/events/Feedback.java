/*
 * Collects a written note about the event and posts it as a form to Config.userRequest, tagged
 * with the rider, the event and an optional department. The submit listener checks the text and
 * the network before sendFeedback queues a Volley request. The server's message is shown as a
 * toast, and the text box is cleared only when the reply's status is true. A blocking progress
 * dialog covers the screen from sending until either listener fires.
 */
package life.cykul.com.lifeCykul.events;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/** Sends the rider's feedback about the event (userRequest.php, requestType feedback). */
public class Feedback extends AppCompatActivity {
    EditText et_feedback;
    Button btn_submit;
    TextView tv_name;
    String riderID, eventID, departmentID;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_name = findViewById(R.id.tv_name);
        et_feedback = findViewById(R.id.et_feedback);
        btn_submit = findViewById(R.id.btn_submit);
        tv_name.setText(getIntent().getStringExtra("ToolbarName"));

        // eventID comes straight from the MyPref preferences file and riderID comes through
        // PrefController; both fall back to an empty string when unset. departmentID stays null
        // when the intent carries no such extra.
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        departmentID = getIntent().getStringExtra("departmentID");
        riderID = PrefController.loadPreferences("riderID", "", this);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a note of only spaces or newlines count as empty, so it is
                // refused with an error on the field instead of being sent.
                String message = et_feedback.getText().toString().trim();
                if (message.isEmpty()) {
                    et_feedback.setError("Please write your feedback");
                } else if (Utils.isNetConnected(Feedback.this)) {
                    sendFeedback(message);
                } else {
                    Utils.showDialog(Feedback.this);
                }
            }
        });
    }

    private void sendFeedback(final String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Config.userRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first on both paths, because the dialog is not cancelable and would
                // otherwise stay up for good.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(Feedback.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // The toast above is shown whatever the status. A reply without a message key
                    // jumps to the catch with nothing shown, and one without status shows the
                    // toast but keeps the text. Status is matched ignoring case, so True or TRUE
                    // also clear the box.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        et_feedback.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Feedback.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("riderID", riderID);
                params.put("eventID", eventID);
                // A null value would make Volley's form encoding fail, so a missing department is
                // sent as an empty string.
                params.put("departmentID", departmentID == null ? "" : departmentID);
                params.put("requestType", "feedback");
                params.put("message", message);
                return params;
            }
        };
        MyRequest.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
