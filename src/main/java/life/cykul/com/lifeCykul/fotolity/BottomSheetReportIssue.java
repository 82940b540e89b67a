/*
 * Bottom sheet for an image in an event feed that lets the user report the image, or delete it if
 * they uploaded it themselves, and posts that choice to the server. newInstance stores the
 * identifiers both in fields and in the argument Bundle, and onCreate reads them back from the
 * Bundle so they survive the fragment being recreated. Each path sets the shared fields issue and
 * message before calling getData, whose getParams reads them when Volley builds the request body.
 * On a true response, showAlert either reopens ImageHomeScreen after a delete or dismisses the
 * sheet after a report.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetReportIssue extends BottomSheetDialogFragment {
    RelativeLayout relativeLayoutReport;
    RelativeLayout relativeLayoutDelete;
    String issue;
    String message;
    String eventID;
    String riderID;
    String imageID;
    String departmentID;
    boolean selfuploaded;
    /**
     * Holds the instance most recently built by newInstance; the report branch of showAlert
     * dismisses the sheet through this field.
     */
    static BottomSheetReportIssue fragment;


    public static BottomSheetReportIssue newInstance(String imageID, boolean selfuploaded, final String eventID,
                                                     final String riderID, String departmentID) {

        fragment = new BottomSheetReportIssue();
        fragment.selfuploaded = selfuploaded;
        fragment.imageID = imageID;
        fragment.eventID = eventID;
        fragment.departmentID = departmentID;
        fragment.riderID = riderID;
        // Placeholder values; showDialog rejects the text "message", so a report cannot be sent
        // with this default.
        fragment.issue = "issue";
        fragment.message = "message";
        Bundle args = new Bundle();
        args.putString("imageID", imageID);
        args.putBoolean("selfuploaded", selfuploaded);
        args.putString("eventID", eventID);
        args.putString("riderID", riderID);
        args.putString("departmentID", departmentID);
        // The Bundle is what the framework keeps across recreation; the direct field assignments
        // above only apply to the first instance, and issue and message have no Bundle entry.
        fragment.setArguments(args);
        Log.e("save in pref",""+selfuploaded);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments override the fields, which gives the same values on first creation and the
        // restored ones after recreation.
        if (args != null) {
            imageID = args.getString("imageID");
            selfuploaded = args.getBoolean("selfuploaded");
            eventID = args.getString("eventID");
            riderID = args.getString("riderID");
            departmentID = args.getString("departmentID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.selectanissue, container, false);

        relativeLayoutDelete = v.findViewById(R.id.layoutdelete);
        relativeLayoutReport = v.findViewById(R.id.layoutissue);

        // Only the uploader may delete the image
        if (selfuploaded) {
            relativeLayoutDelete.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutDelete.setVisibility(View.GONE);
        }

        relativeLayoutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // issue is set before the dialog opens, since getParams later sends whatever issue
                // holds when the request body is built.
                issue = "report";
                showDialog(getContext());

            }
        });


        relativeLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // For a delete both fields are fixed to delete, so no text is asked for; the
                // request is sent only after the user confirms with yes.
                issue = "delete";
                message = "delete";

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View dialogView = inflater.inflate(R.layout.alertlogout, null, false);
                builder.setView(dialogView);
                // Not cancelable, so the confirmation closes only through yes or no.
                builder.setCancelable(false);
                TextView yes = dialogView.findViewById(R.id.tv_yes);
                TextView no = dialogView.findViewById(R.id.tv_no);
                TextView Alert = dialogView.findViewById(R.id.alert);
                Alert.setText(R.string.delete_image);

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Colour 0 is fully transparent, which lets the inflated layout's own background
                // show in place of the dialog's default frame.
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));


                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation closes before the request starts; getData shows its own
                        // progress dialog.
                        alertDialog.cancel();
                        getData();
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

            }
        });
        return v;
    }


    @SuppressLint("NewApi")
    public void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.reportissuedialog, null, false);
        builder.setView(dialogView);
        builder.setCancelable(true);
        Button submitIssue = dialogView.findViewById(R.id.submitissue);
        final EditText editText = dialogView.findViewById(R.id.reportET);
        editText.setHint(getResources().getString(R.string.report_image_text));

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));

        submitIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces becomes empty. Empty text and the
                // literal placeholder "message" both get a toast and leave the dialog open.
                message = editText.getText().toString().trim();
                if ("message".equals(message) || message.isEmpty()) {
                    CommonUtils.showToastMessage(context, "Please enter the issue");


                } else {
                    getData();
                    alertDialog.dismiss();


                }

            }
        });
    }

    public void getData() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // A new RequestQueue is built on each call from the fragment's context.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        final String URL = "https://203.0.113.10/app/rideapp/imageFeeds/reportPostIssue.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog closes before parsing, so a body that is not JSON
                        // only prints a stack trace and leaves no dialog behind.
                        progressDialog.dismiss();
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String responseStr = jsonObject.getString("response");
                            String message = jsonObject.getString("message");

                            // Only the string true counts as success; any other value shows the
                            // server's message through CommonUtils.alertDialog. On success the
                            // issue value picks the follow-up, and an issue other than delete or
                            // report shows nothing.
                            if (responseStr.equals("true")) {

                                if (issue.equals("delete")) {
                                    showAlert(message, "delete");
                                } else if (issue.equals("report")) {
                                    showAlert(message, "report");
                                }
                            } else {
                                CommonUtils.alertDialog(getContext(), message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the progress dialog; no message is shown.
                progressDialog.dismiss();
            }
        }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("eventID", eventID);
                param.put("departmentID", departmentID);
                param.put("riderID", PrefController.loadPreferences("riderID", "", getContext()));
                param.put("imageID", imageID);
                param.put("issue", issue);
                param.put("message", message);
                Log.e("map", "" + param);
                return param;
            }
        };
        requestQueue.add(stringRequest);

    }

    public void showAlert(String message, final String opeartion) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // After a delete, ImageHomeScreen is started with the event and rider ids
                        // and the host activity is finished; any other operation closes the alert
                        // and the sheet.
                        if (opeartion.equals("delete")) {
                            startActivity(new Intent(getContext(), ImageHomeScreen.class).putExtra("eventID", eventID)
                                    .putExtra("riderID", riderID));
                            getActivity().finish();

                        } else {
                            dialog.cancel();
                            fragment.dismiss();

                        }

                    }
                });
        android.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
