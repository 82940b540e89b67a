/*
 * Bottom sheet that asks for the one-time password sent to the user's phone and checks it with the
 * server to finish login. setupDialog inflates the sheet, loads the stored mobile number and
 * country code into fields, and wires up the buttons. Submit posts the OTP together with those
 * values, the stored token and fixed type and os values. When resultStatus is true, the rider's
 * ID, name and mobile number are stored, login is marked as success, the SDK gets the rider ID as
 * its user identifier, and the home screen opens. Otherwise the server's reportStatus is shown.
 */
package life.cykul.com.lifeCykul.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

import org.json.JSONObject;

public class LoginBottomSheetDialogFragment extends BottomSheetDialogFragment {
    static String operation ;
    /**
     * Takes no arguments; everything the sheet needs is read from preferences when the dialog is
     * set up.
     */
    public static LoginBottomSheetDialogFragment newInstance() {
        LoginBottomSheetDialogFragment f = new LoginBottomSheetDialogFragment();
        Log.d("custom","custom");
        return f;
    }

    EditText et_otp;
    String pass;
    String otp_value;
    String fn,ln,mob,email,category,rider_id,org, country,station_name;
    SharedPreferences editor;
    Context context;
    ProgressDialog progressDialog ;

    Button submitBtn;
    String otp;
    Button btn_cancel;
    TextView text;
    LinearLayout layout1;

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_otp, null);
        dialog.setContentView(contentView);
        // A tap outside the sheet does nothing, so only the cancel button or back closes it.
        dialog.setCanceledOnTouchOutside(false);
        et_otp = contentView.findViewById(R.id.et_otp);
        text = contentView.findViewById(R.id.text);
        layout1 = contentView.findViewById(R.id.layout1);
        submitBtn=contentView.findViewById(R.id.submit);
        btn_cancel=contentView.findViewById(R.id.btn_cancel);

        editor=getActivity().getSharedPreferences("rider_details",Context.MODE_PRIVATE);

        // Must run before any submit, because getParams sends mob and country, which are only set
        // here.
        getRiderDetails();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String  OTP = et_otp.getText().toString();

                // Only an empty field is rejected; spaces or an input of any length go to the
                // server as typed.
                if(OTP.equals("")){
                    Toast.makeText(getActivity(),"Please enter OTP",Toast.LENGTH_SHORT).show();

                }
                else
                {
                    submitriderDetails(OTP);
                }

            }
        });

    }

    /**
     * Both values come from the cykul preferences, and whatever loadPreferences returns is later
     * sent unchanged by getParams.
     */
    private void getRiderDetails() {

            Log.e("loading mobile number ","sp");
            mob = PrefController.loadPreferences("mobileNumber","cykul", getActivity().getApplication());
            country = PrefController.loadPreferences("country","cykul", getActivity().getApplication());
        Log.e("mobile","value"+mob);

    }

    /**
     * Writes the profile fields to preferences under fixed keys, using each field's value at the
     * time of the call.
     */
    public void saveProfile() {

        PrefController.savePrefs("firstName",fn, getContext());
        PrefController.savePrefs("lastName",ln, getContext());
        PrefController.savePrefs("organization",org, getContext());
        PrefController.savePrefs("mobileNumber",mob, getContext());
        PrefController.savePrefs("rider_id",rider_id, getContext());
        PrefController.savePrefs("category",category, getContext());


        Log.e("firstName","==="+rider_id);
        Log.e("firstName","==="+ln);

    }

    private void submitriderDetails(final String otp) {

        // Each submit creates a new dialog, and both the success and the error callbacks dismiss
        // it.
        Log.e("tester", "called");    if(Utils.isNetConnected(getActivity())){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Sent to the server as the id parameter.
            final String token = PrefController.loadPreferences("token","",getActivity());
            RequestQueue queue = Volley.newRequestQueue(getActivity());

            StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/validateOTP.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismissed first so the dialog closes even when parsing below throws.
                        progressDialog.dismiss();
                        Log.e("Response from otpReader",""+response);
                        JSONObject json = new JSONObject(response);
                        String resultStatus = json.getString("resultStatus");
                        String reportStatus = json.getString("reportStatus");
                        // Throws into the catch when the riderData key is absent, which skips the
                        // status handling below.
                        rider_id = json.getString("riderData");
                        Log.e("result",resultStatus);

                        // Compared as text; a JSON boolean true also passes, because getString
                        // turns it into the text true.
                        if(resultStatus.equals("true")){

                            JSONObject riderData = json.getJSONObject("riderData");

                            String riderIdApi = riderData.getString("rider_id");
                            final String fname = riderData.getString("firstName");
                            String lanme = riderData.getString("lastName");;
                            String mobileNumber = riderData.getString("mobileNumber");

                            // Stored before the SDK call because the identifier is read back from
                            // preferences rather than taken from riderIdApi.
                            PrefController.savePrefs(PrefController.riderID,riderIdApi, getContext());

                            IxtelinSDK.setUserIdentifier(PrefController.loadPreferences(PrefController.riderID, PrefController.riderID,getContext()));

                            PrefController.savePrefs("mobileNumber",mobileNumber, getContext());
                            PrefController.savePrefs("firstName",fname, getContext());
                            PrefController.savePrefs("lastName",lanme, getContext());

                            PrefController.savePrefs("login","success", getContext());
                            PrefController.savePrefs(PrefController.riderID,riderIdApi, getContext());

                            // CLEAR_TOP removes the activities above a home screen already in the
                            // task, if one is there, instead of stacking another copy on top.
                            startActivity(new Intent(getContext(), HomeScreenV2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        else{
                            // Shows the server's reportStatus text exactly as received.
                            Toast.makeText(getContext(),reportStatus,Toast.LENGTH_SHORT).show();
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(),"Something went wrong, Please Try again",Toast.LENGTH_LONG).show();
                    Log.e("error",""+error);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> paramV = new HashMap<>();
                    paramV.put("mobileNumber", mob);
                    paramV.put("generatedOTP",otp);
                    paramV.put("code", country);
                    // type and os are fixed values sent with every request.
                    paramV.put("type","login");
                    paramV.put("id", token);
                    paramV.put("os", "Android");

                    return paramV;
                }

            };

            queue.add(request);
            // As with the country fetch, this asks for no socket time limit and no retries, and
            // caching is off, so each OTP check reaches the server.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1);
            request.setRetryPolicy(policy);
            request.setShouldCache(false);
        }
        else{
            // Without a connection no request is made, and Utils shows its dialog instead.
            Utils.showDialog(getActivity());

        }



    }





}
