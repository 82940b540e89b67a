/*
 * Shows a bottom sheet for choosing a month of the current challenge or a custom date range, and
 * reports the choice to the host activity through MonthData. setupDialog reads the challenge id
 * from "MyPref" and calls getLocationData, which posts it to the server and fills a MonthAdapter
 * whose taps come back to MonthClick. Picking "Select date", or tapping the calendar icon, opens
 * datedialog and closes the sheet. In that dialog two date pickers set strt_date and end_date, and
 * submit sends them to the host; those two fields are the state the pickers, the range check and
 * submit share.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetMonthActivity extends BottomSheetDialogFragment implements MonthAdapter.Monthinterface {
    Context context;
    String challengeID = "",tabsOrder="";
    MonthData dataPasser;
    String eventID;
    /**
     * Chosen range bounds in yyyy-MM-dd, empty until picked. They are fields rather than locals so
     * both pickers and the submit button read the same values, and they stay on this fragment if
     * the range dialog is opened again.
     */
    String strt_date="",end_date="";
    public static BottomSheetMonthActivity newInstance() {
        return new BottomSheetMonthActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement MonthData, or this cast throws ClassCastException; the
        // same host later receives both month picks and date ranges.
        dataPasser = (MonthData) context;
    }

    @Override
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setupDialog(Dialog dialog, int style)    {
        super.setupDialog(dialog, style);
        context =  getActivity();
        View contentView = View.inflate(getContext(), R.layout.bottem_activity, null);
        dialog.setContentView(contentView);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        tv_name.setText(R.string.select_month);
        ImageView img_down = contentView.findViewById(R.id.img_down);
        ImageView img_dates = contentView.findViewById(R.id.datepick);
        // Made visible here so the month sheet offers a direct route to the custom range dialog;
        // the list sheet is dismissed before that dialog opens.
        img_dates.setVisibility(View.VISIBLE);
        img_dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                datedialog();
            }
        });
        img_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_activity);
        ProgressBar progressBar = contentView.findViewById(R.id.progress_bar);
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        eventID = prefs.getString("eventID", null);
        Log.e("Bottom Sheet Fragment", ""+tabsOrder);
        getLocationData(eventID,progressBar,recyclerView);
    }
    /**
     * Loads the month rows. It posts the challenge id and builds the adapter in the response
     * callback, showing the progress bar until a reply, a parse failure or a network error
     * arrives.
     */
    public void getLocationData(final String eventID, final ProgressBar progressBar, final RecyclerView listView){

        final ArrayList<DataList> myList = new ArrayList<>();
        RequestQueue request = Volley.newRequestQueue(context);

        progressBar.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST,"http://203.0.113.10/app/webservice/Vfinal/leaderSelectDynamicValues.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int count = jsonObject.getInt("count");
                    // Two fixed rows always come first: "Select date", which MonthClick turns into
                    // the range dialog, then "All". Each of them carries the same text as both its
                    // ride name and its monthDate.
                    DataList mList = new DataList();
                    mList.setRideName("Select date");
                    mList.setMonthDate("Select date");
                    myList.add(mList);
                    DataList mylist = new DataList();
                    mylist.setRideName("All");
                    mylist.setMonthDate("All");
                    myList.add(mylist);
                    // Each server month adds a row whose display text comes from "month" and whose
                    // monthDate comes from "monthDate". With a count of zero only the two fixed
                    // rows appear, and the loop follows the array's length, not count.
                    if (count > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("monthData");
                        for (int i=0;i<jsonArray.length();i++ ){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String city = jsonObject1.getString("month");
                            String monthDate = jsonObject1.getString("monthDate");

                            DataList mList1 = new DataList();
                            mList1.setRideName(city);
                            mList1.setMonthDate(monthDate);
                            myList.add(mList1);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                    MonthAdapter monthAdapter = new MonthAdapter(getActivity(),myList,BottomSheetMonthActivity.this);
                    listView.setAdapter(monthAdapter);
                    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    monthAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Uses the same challengeID form field as the city sheet; eventID may be null when
                // nothing is stored.
                HashMap<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                return params;
            }
        };

        request.add(sr);

    }



    @Override
    public void MonthClick(String name, String strtDate) {

        // The "Select date" row opens the range dialog instead of reporting a month, and any other
        // row passes its name and date straight to the host. The sheet is dismissed in both cases,
        // after datedialog has already built and shown its own dialog from the stored context.
        if (name.equalsIgnoreCase("Select date")) {

            datedialog();
        } else {
            dataPasser.monthData(name,strtDate);
        }

        dismiss();
    }

    /**
     * Builds and shows the custom range dialog, then wires its controls. Attaching the listeners
     * after show works because clicks can only arrive later, on the same thread.
     */
    public void datedialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_date_filter, null);
        builder.setView(dialogLayout);

        ImageView close = dialogLayout.findViewById(R.id.close);

        EditText startdate = dialogLayout.findViewById(R.id.startdate);
        EditText enddate = dialogLayout.findViewById(R.id.enddate);
        TextView tv_submit = dialogLayout.findViewById(R.id.submit);

        final android.app.AlertDialog alertDialog = builder.create();
        // A transparent window background lets the dialog_date_filter layout supply its own
        // background instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();



        // A single Calendar taken when the dialog opens seeds both pickers, so each starts on that
        // day rather than on a previously picked date.
        final Calendar c = Calendar.getInstance();
        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String day = "", month = "";

                                if (dayOfMonth < 10) {
                                    day = "0" + dayOfMonth;
                                } else {
                                    day = "" + dayOfMonth;
                                }

                                // DatePicker months are zero-based, so the month is incremented
                                // before padding. Picking day 5 of the third month gives
                                // monthOfYear 2, which becomes "03", while the day becomes "05".
                                monthOfYear = monthOfYear + 1;

                                if (monthOfYear < 10) {
                                    month = "0" + monthOfYear;
                                } else {
                                    month = "" + monthOfYear;
                                }
                                // The range is kept as yyyy-MM-dd for isDateAfter and the host,
                                // while the field shows dd-MM-yyyy. If an end date is already
                                // chosen and the new start falls after it, the end is cleared so
                                // the pair never runs backwards.
                                strt_date = year + "-" + month + "-" + day;
                                startdate.setText(day + "-" + month + "-" + year);
                                if (!end_date.isEmpty() && !isDateAfter(strt_date, end_date)) {
                                    enddate.getText().clear();
                                    end_date = "";
                                }
                            }
                        }, mYear, mMonth, mDay);
                // Future days cannot be picked; the limit is the current time at the moment the
                // picker opens.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The end date is refused until the start field has text, because
                                // the order check below needs strt_date.
                                if (startdate.getText().toString().isEmpty()) {
                                    Toast.makeText(context, "Select start date first", Toast.LENGTH_SHORT).show();
                                } else {
                                    String day = "", month = "";

                                    if (dayOfMonth < 10) {
                                        day = "0" + dayOfMonth;
                                    } else {
                                        day = "" + dayOfMonth;
                                    }

                                    monthOfYear = monthOfYear + 1;

                                    if (monthOfYear < 10) {
                                        month = "0" + monthOfYear;
                                    } else {
                                        month = "" + monthOfYear;
                                    }
                                    end_date = year + "-" + month + "-" + day;
                                    // An end equal to the start is accepted, because isDateAfter
                                    // returns true for equal days, which gives a one-day range. An
                                    // earlier end clears both the field and end_date.
                                    if (isDateAfter(strt_date, end_date)) {
                                        enddate.setText(day + "-" + month + "-" + year);
                                    } else {
                                        enddate.getText().clear();
                                        end_date = "";
                                        Toast.makeText(context, "Select appropriate date", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit does nothing until both fields show a date. When both do, the host
                // receives the two yyyy-MM-dd strings, and both the range dialog and the sheet are
                // closed.
                if (!startdate.getText().toString().isEmpty() && !enddate.getText().toString().trim().isEmpty()) {

                    dataPasser.strt_endDate(strt_date,end_date);
                    alertDialog.dismiss();
                    dismiss();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close dismisses only the range dialog, leaving any chosen dates in strt_date and
                // end_date.
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Returns true when startDate is on or before endDate, comparing days parsed as yyyy-MM-dd in
     * the default locale and time zone. An unparsable string, including an empty one, is caught
     * and yields false. For example, the same day twice gives true, and a start one day after the
     * end gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "yyyy-MM-dd";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(startDate);
            Date date2 = df.parse(endDate);

            if (date1.before(date2) || date1.equals(date2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
