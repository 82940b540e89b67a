/*
 * Runs the login flow: the user picks a country code through CountryListActivity, types a mobile
 * number, and the pair is POSTed to the login endpoint with Volley. On success the number and
 * country go into preferences, email and name are blanked, and OtpVerificationScreen opens with
 * the login type, the OTP mode and the server's issue list. On failure a dialog shows the server's
 * reportStatus and offers a help path, where ticked issues are POSTed back to the same endpoint
 * with type "issueList". The login button reads the fields code and radioval, which only
 * onActivityResult sets, so a country must be chosen first.
 */
package life.cykul.com.lifeCykul.login;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen
 */
public class LoginScreen extends AppCompatActivity {
  EditText et_country, et_mobile;
  Button btn_login;
  /**
   * Request code given to startActivityForResult when opening the country list; onActivityResult
   * accepts a result only when it carries this same value.
   */
  int rCode = 1;
  /**
   * Empty until a country is returned; the login click refuses to send while it is empty.
   */
  String code ="";
  /**
   * OTP mode forwarded as the "otpType" extra; onActivityResult recomputes it whenever a country
   * is picked.
   */
  String radioval = "OTP via Email";
  public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
  /**
   * Set in onCreate; the network callbacks use it for preferences, dialogs and toasts.
   */
  Context context;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    setContentView(R.layout.activity_login_screen);

    // set statusBar color
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
    }

    et_country=(EditText)findViewById(R.id.et_country);
    et_mobile=(EditText)findViewById(R.id.et_mobile);

    btn_login=(Button)findViewById(R.id.btn_login);

    LinearLayout tv_signup=(LinearLayout)findViewById(R.id.tv_signup);

    // rotation animation to logo
    ImageView img_logo = (ImageView) findViewById(R.id.img_logo);
    // Spins the logo one full turn around its vertical axis every 2900 ms, repeating endlessly,
    // with easing at both ends of each turn.
    ObjectAnimator rotationY = ObjectAnimator.ofFloat(img_logo, "rotationY", 0f, 360f);
    rotationY.setDuration(2900);
    rotationY.setRepeatCount(ObjectAnimator.INFINITE);
    rotationY.setInterpolator(new AccelerateDecelerateInterpolator());
    rotationY.start();

    // Fetches the Firebase instance token asynchronously and stores it under "token" only on
    // success; a failure is just logged and does not block login.
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
          @Override
          public void onComplete(@NonNull Task<InstanceIdResult> task) {
            if (!task.isSuccessful()) {
              Log.w("LOGIN", "getInstanceId failed", task.getException());
              return;
            }
            // Get new Instance ID token
            String token = task.getResult().getToken();
            PrefController.savePrefs("token", token, LoginScreen.this);
          }
        });

    // navigate to RegisterScreen
    tv_signup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i=new Intent(LoginScreen.this,RegisterScreen.class);
        startActivity(i);
      }
    });

    //  navigate to CountryListActivity to select country
    et_country.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i=new Intent(LoginScreen.this,CountryListActivity.class);
        // The chosen country comes back through onActivityResult, matched by rCode.
        startActivityForResult(i,rCode);
        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
      }
    });

    btn_login.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String mno=et_mobile.getText().toString();

        // The country is checked before the number, so with both empty only the country toast
        // appears.
        if(code.length()==0)
        {
          Toast.makeText(LoginScreen.this, "Please select country code", Toast.LENGTH_LONG).show();
        }
        else if(mno.length()==0)
        {
          Toast.makeText(LoginScreen.this, "Please enter your mobile number", Toast.LENGTH_LONG).show();
        }
        else
        {
          // code holds the bare digits; the "+" is only added to the text shown in et_country.
          sendDatatoServer(mno,code);
        }
      }
    });
  }

  // send mobile number and country to server for login
  private void sendDatatoServer(final String mno, final String country)
  {
    // When offline no request is built; Utils.showDialog is shown instead.
    if(Utils.isNetConnected(this)){

      final ProgressDialog progressDialog = new ProgressDialog(LoginScreen.this);
      progressDialog.setMessage("Please wait...");
      progressDialog.show();

      RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

      StringRequest strreq = new StringRequest(Request.Method.POST,"https://203.0.113.10/app/service/login.php" ,
          new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
              try {
                progressDialog.dismiss();
                Log.e("Response_login", "" + response);

                // Any missing key, a non-JSON body or an issuesList that is not an array throws
                // into the catch below, which only prints the stack trace; the progress dialog is
                // already dismissed by then.
                JSONObject reader = new JSONObject(response);
                String result=reader.getString("resultStatus");
                String rstatus=reader.getString("reportStatus");

                JSONArray arr = (JSONArray)reader.get("issuesList");
                // The issues are parsed before the branch, so the success path forwards them and
                // the help dialog on the failure path reuses them.
                final ArrayList<String> issues = convertJSonArrayToArray(arr);
                Log.e("result", result);

               // navigate to OtpVerificationScreen
                if(result.equals("true"))
                {
                  // Finishing before starting the OTP screen removes this screen from the back
                  // stack; the rest of the callback still runs.
                  finish();
                  PrefController.savePrefs("mobileNumber", mno, LoginScreen.this);
                  PrefController.savePrefs("country", country, LoginScreen.this);
                  // Email and name are reset to empty so values from an earlier session are not
                  // carried into this login.
                  PrefController.savePrefs("emailId", "", context);
                  PrefController.savePrefs("name", "", context);

                  Intent intent = new Intent(LoginScreen.this, OtpVerificationScreen.class);
                  intent.putExtra("type","login");
                  // For example, picking code "44" sends "OTP via Email", while picking "91" sends
                  // an empty string.
                  intent.putExtra("otpType",radioval);
                  intent.putExtra("issueList", issues);
                  startActivity(intent);

                }
                else
                {
                  AlertDialog.Builder builder = new AlertDialog.Builder(LoginScreen.this);
                  View view = getLayoutInflater().inflate(R.layout.alert_dialog,null);
                  builder.setView(view);
                  builder.setCancelable(false);
                  TextView text=(TextView)view.findViewById(R.id.tv_text);
                  Button help=(Button)view.findViewById(R.id.tv_help);
                  // The help button is hidden in the layout by default and shown only for a failed
                  // login.
                  help.setVisibility(View.VISIBLE);
                  // The server's reportStatus text is shown as the failure message.
                  text.setText(rstatus);
                  final Button btn_ok=(Button)view.findViewById(R.id.btn_ok);
                  final AlertDialog resultDialog=builder.create();

                  // transparent background and animation
                  resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                  // Sets the dialog animation from the DialogTheme style before show(), so it
                  // takes effect when the dialog opens.
                  resultDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                  resultDialog.show();

                  btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      resultDialog.dismiss();
                    }
                  });

                  help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // Closes the failure dialog and replaces it with a multi-choice list of the
                      // issues returned in this response.
                      resultDialog.dismiss();
                      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoginScreen.this);
                      View view1 = getLayoutInflater().inflate(R.layout.dialog_login_help,null);
                      builder.setView(view1);
                      builder.setCancelable(false);

                      final TextView tv_close=(TextView)view1.findViewById(R.id.tv_close);
                      final ListView listview1=(ListView)view1.findViewById(R.id.listView);
                      final TextView submit=(TextView)view1.findViewById(R.id.submit);

                      ArrayAdapter adapter = new ArrayAdapter(LoginScreen.this, android.R.layout.simple_list_item_multiple_choice, issues);
                      // Multiple-choice mode lets getCheckedItemPositions report every ticked row
                      // on submit.
                      listview1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                      listview1.setAdapter(adapter);

                      final androidx.appcompat.app.AlertDialog issuedialog =builder.create();
                      issuedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                      issuedialog.show();

                      tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          issuedialog.dismiss();
                        }
                      });

                      submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          ArrayList issuearraylist= new ArrayList();
                          // Maps list positions to checked state; a position never touched reads
                          // as false.
                          final SparseBooleanArray booleanArray = listview1.getCheckedItemPositions();
                          for (int i = 0; i <= issues.size(); i++) {
                            if (booleanArray.get(i)) {
                              Object selected = issues.get(i);
                              issuearraylist.add(selected);
                            }

                          }
                          // The selection is sent as one string built by ArrayList.toString, e.g.
                          // ticking "A" and "C" gives "[A, C]".
                          sendissueList(mno,country,issuearraylist.toString(),issuedialog);

                          Log.d("issuelist", "" + issuearraylist.toString());
                        }
                      });
                    }
                  });
                }
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }

            }
          },

          new Response.ErrorListener()
          {
            @Override
            public void onErrorResponse(VolleyError error)
            {
              Log.e("err", "" + error.getMessage());
              // Any network or HTTP failure ends in the same generic message.
              Toast.makeText(LoginScreen.this, R.string.error_message, Toast.LENGTH_LONG).show();
              progressDialog.dismiss();
            }

          })
      {
        @Override
        protected Map<String, String> getParams()
        {
          Map<String, String>  params = new HashMap<String, String>();
          params.put("mobileNumber", mno);
          params.put("code",country);
          params.put("type","login");
          Log.e("mobileNumber", "" + mno);

          return params;
        }
      };

      queue.add(strreq);
      strreq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
      // With caching off, each login attempt reaches the server instead of reusing a stored
      // response.
      strreq.setShouldCache(false);
    }

    else{
      Utils.showDialog(LoginScreen.this);
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or other result leaves the previous code and radioval unchanged.
    if (requestCode == rCode && resultCode == RESULT_OK) {
      code = data.getStringExtra("code");

      // Every code except "91" selects "OTP via Email"; "91" clears the mode.
      if (!code.equalsIgnoreCase("91")) {
        radioval = "OTP via Email";
      } else {
        radioval="";
      }
      et_country.setText("+" + code);
    }
  }

  /**
   * Turns a JSON array into a list of its elements as strings; a null array gives an empty list,
   * and an element whose read fails is skipped, so the list can be shorter than the array.
   */
  public static ArrayList<String> convertJSonArrayToArray(JSONArray jArray) {

    ArrayList<String> data = new ArrayList<String>();
    if(jArray != null) {
      for (int i = 0; i < jArray.length(); i++) {
        try {
          data.add(jArray.getString(i));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return data;
  }

  // send selected issues to server
  public void sendissueList(final String mno, final String country, final String issuelist , final androidx.appcompat.app.AlertDialog alertDialog1)
  {
    // When offline no request is built; the issue dialog stays open so the user can submit again.
    if (Utils.isNetConnected(this)) {
      final ProgressDialog progressDialog = new ProgressDialog(LoginScreen.this);
      progressDialog.setMessage("Please wait...");
      progressDialog.show();

      RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

      StringRequest strreq = new StringRequest(Request.Method.POST,"https://203.0.113.10/app/service/login.php" ,
          new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

              Log.d("issuerespo", response);

              // The progress dialog is dismissed before parsing, so a malformed body still clears
              // it.
              progressDialog.dismiss();
              try {
                JSONObject reader = new JSONObject(response);
                // Both fields are trimmed and the status compared ignoring case, so " TRUE "
                // counts as success.
                String resultStatus = reader.getString("resultStatus").trim();
                String reportStats = reader.getString("reportStatus").trim();

                if (resultStatus.equalsIgnoreCase("true")) {
                  // The issue dialog closes only on success; on failure it stays open for another
                  // try.
                  alertDialog1.dismiss();
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                  builder.setMessage(reportStats);
                  builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
                  androidx.appcompat.app.AlertDialog dialog = builder.create();
                  dialog.show();
                } else {
                  // The toast shows the raw resultStatus value, not reportStatus.
                  Toast.makeText(context, resultStatus, Toast.LENGTH_SHORT).show();
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          },

          new Response.ErrorListener()
          {
            @Override
            public void onErrorResponse(VolleyError error)
            {
              Log.e("err", "" + error.getMessage());
              Toast.makeText(LoginScreen.this, R.string.error_message, Toast.LENGTH_LONG).show();
              // The issue dialog is left open after a network error, so the user can submit again.
              progressDialog.dismiss();
            }

          }
      )
      {
        @Override
        protected Map<String, String> getParams()
        {
          Map<String, String>  params = new HashMap<String, String>();
          params.put("mobileNumber", mno);
          params.put("code",country);
          params.put("type","issueList");
          params.put("issueList",issuelist);
          Log.e("issueparams", params.toString());
          return params;
        }
      };

      queue.add(strreq);
      strreq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
      strreq.setShouldCache(false);
    }

    else {
      Utils.showDialog(LoginScreen.this);
    }

  }

}
