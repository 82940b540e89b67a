/*
 * Shows a leaderboard filter screen whose spinner choices (city, age, gender, activity, level)
 * come from one POST request, and returns the chosen filters to the caller as string extras on a
 * RESULT_OK intent. onCreate binds the views and uses the stored organization to decide whether
 * the organization checkbox can be used. It then calls getSpinnerData and attaches the listeners;
 * the response handler later fills the five list fields and sets the spinner adapters. Apply reads
 * the spinners through selectedText, turns each "Select ..." placeholder into an empty string, and
 * finishes. The overall checkbox acts as a reset: when checked, every extra is sent empty, and
 * picking a real spinner value or toggling the organization box clears it.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.sidemenu.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderboardFilter extends AppCompatActivity {

    /**
     * cb_overall means no filters are sent; cb_org adds the stored organization name as a filter
     * and is hidden when no name is stored.
     */
    CheckBox cb_overall, cb_org;
    Spinner spinner_city, spinner_age, spinner_gender, spinner_level, spinner_activity;
    TextView tv_org_name, tv_update;
    Button btn_apply;

    /**
     * Backing lists for the spinner adapters; each gets its placeholder at index 0 followed by the
     * server's values, so a response with ages ["A","B"] gives list_age = ["Select Age","A","B"].
     */
    ArrayList<String> list_city, list_age, list_gender, list_level, list_activity;

    String leader, leaderKey;
    /**
     * Volley queue created in onCreate and used by getSpinnerData to send the filter-options
     * request.
     */
    RequestQueue requestQueue;
    Context context;
    EditText et_building, et_community;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_filter);
        context = LeaderboardFilter.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        cb_overall = findViewById(R.id.cb_overall);
        cb_org = findViewById(R.id.cb_org);
        spinner_city = findViewById(R.id.spinner_city);
        spinner_age = findViewById(R.id.spinner_age);
        spinner_gender = findViewById(R.id.spinner_gender);
        spinner_level = findViewById(R.id.spinner_level);
        spinner_activity = findViewById(R.id.spinner_activity);
        tv_org_name = findViewById(R.id.tv_org_name);
        tv_update = findViewById(R.id.tv_update);
        btn_apply = findViewById(R.id.btn_apply);
        et_building = findViewById(R.id.et_building);
        et_community = findViewById(R.id.et_community);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        leader = sharedPreferences.getString("leader", null);

        list_city = new ArrayList<>();
        list_age = new ArrayList<>();
        list_gender = new ArrayList<>();
        list_level = new ArrayList<>();
        leaderKey = PrefController.loadPreferences("lederKey", "", context);
        list_activity = new ArrayList<>();

        // The queue has to exist before getSpinnerData runs further down, since that method adds
        // its request to it.
        requestQueue = Volley.newRequestQueue(context);

        //if organization is blank, hide the organization check box and show tv_update for profile update
        String organization = PrefController.loadPreferences("organization", "",context);
        // With no stored organization the checkbox is hidden and can never be checked, so Apply
        // always sends lorg as an empty string.
        if(organization.equalsIgnoreCase("")){
            tv_org_name.setVisibility(View.GONE);
            tv_update.setVisibility(View.VISIBLE);
            cb_org.setVisibility(View.GONE);
        }else{
            tv_update.setVisibility(View.GONE);
            tv_org_name.setVisibility(View.VISIBLE);
            tv_org_name.setText(organization);
        }

        //go to profile if update clicked
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen opens on top of this one; the organization label is set only
                // in onCreate, so a profile change shows here only after this screen is created
                // again.
                Intent intent=new Intent(context, ProfileActivity.class);
                startActivity(intent);
            }
        });

        //only one check box can be checked
        cb_org.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // cb_overall has no listener of its own, so checking it leaves cb_org checked;
                // Apply still sends no organization because it tests the overall branch first.
                cb_overall.setChecked(false);
            }
        });

        // Apply reads the selection of all five spinners; a spinner this request left without an
        // adapter counts as no filter.
        getSpinnerData();

        // Each spinner listener clears cb_overall only when a real value is chosen. Setting an
        // adapter selects position 0, the placeholder, so filling the spinners after the response
        // does not uncheck overall, while choosing a city at position 2 does.
        spinner_activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String activity=spinner_activity.getSelectedItem().toString();
                if (list_activity.size() > 0) {
                    activity = spinner_activity.getSelectedItem().toString();
                }
                if(!activity.equalsIgnoreCase("Select Activity")){
                    cb_overall.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                list_activity.add(0,"Select Activity");

            }
        });

        // Same rule as the activity spinner, with "Select Gender" as the placeholder.
        spinner_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String gender=spinner_gender.getSelectedItem().toString();
                if (list_gender.size() > 0) {
                    gender = spinner_gender.getSelectedItem().toString();
                }
                if(!gender.equalsIgnoreCase("Select Gender")){
                    cb_overall.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                list_gender.add(0,"Select Gender");
            }
        });

        // Same rule, with "Select Age" as the placeholder.
        spinner_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String age=spinner_age.getSelectedItem().toString();
                if (list_age.size() > 0) {
                    age = spinner_age.getSelectedItem().toString();
                }
                if(!age.equalsIgnoreCase("Select Age")){
                    cb_overall.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                list_age.add(0,"Select Age");

            }
        });

        // Same rule, with "Select City" as the placeholder; this spinner may have no adapter at
        // all when the server reports no cities.
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String city=spinner_city.getSelectedItem().toString();
                if (list_city.size() > 0) {
                    city = spinner_city.getSelectedItem().toString();
                }
                if(!city.equalsIgnoreCase("Select City")){
                    cb_overall.setChecked(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                list_city.add(0,"Select City");

            }
        });

        // Same rule, with "Select Level" as the placeholder.
        spinner_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String level=spinner_level.getSelectedItem().toString();
                if (list_level.size() > 0) {
                    level = spinner_level.getSelectedItem().toString();
                }
                if(!level.equalsIgnoreCase("Select Level")){
                    cb_overall.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                list_level.add(0,"Select Level");

            }
        });




        //pass selected intent values to fragment for  filter query
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overall branch still sends all eight keys, so the receiver finds every key
                // whichever branch ran; an empty value stands for no filter on that field.
                if(cb_overall.isChecked()){
                    Intent intent=new Intent();
                    intent.putExtra("lcity","");
                    intent.putExtra("lage","");
                    intent.putExtra("lgender","");
                    intent.putExtra("lorg","");
                    intent.putExtra("lactivity","");
                    intent.putExtra("llevel","");
                    intent.putExtra("lbuilding","");
                    intent.putExtra("lcommunity","");
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    // selectedText turns a spinner without an adapter into an empty string, which
                    // ends up the same as a placeholder after the checks below.
                    String city=selectedText(spinner_city);
                    String activity=selectedText(spinner_activity);
                    String age=selectedText(spinner_age);
                    String gender=selectedText(spinner_gender);
                    String level=selectedText(spinner_level);
                    // Building and community are free text, trimmed so that input of only spaces
                    // is sent as an empty string.
                    String building = et_building.getText().toString().trim();
                    String community = et_community.getText().toString().trim();
                    String organization = "";

                    // The name is sent only when the box is checked, and it is read back from the
                    // label that onCreate filled from preferences.
                    if(cb_org.isChecked()){
                        organization = tv_org_name.getText().toString();
                    }
                    // Placeholders are matched case-insensitively against the same literals that
                    // getSpinnerData puts at index 0; if the two sides differ, the placeholder
                    // text itself is sent as a filter value.
                    if(city.equalsIgnoreCase("Select City")){
                        city = "";
                    }
                    if(activity.equalsIgnoreCase("Select Activity")){
                        activity = "";
                    }
                    if(age.equalsIgnoreCase("Select Age")){
                        age = "";
                    }
                    if(gender.equalsIgnoreCase("Select Gender")){
                        gender = "";
                    }
                    if(level.equalsIgnoreCase("Select Level")){
                        level = "";
                    }

                    Intent intent=new Intent();
                    intent.putExtra("lcity",city);
                    intent.putExtra("lage",age);
                    intent.putExtra("lgender",gender);
                    intent.putExtra("lorg",organization);
                    intent.putExtra("lactivity",activity);
                    intent.putExtra("llevel",level);
                    intent.putExtra("lbuilding",building);
                    intent.putExtra("lcommunity",community);
                    // The result goes back to the activity that started this screen for a result,
                    // which must read the extras under these exact key names.
                    setResult(RESULT_OK,intent);
                    finish();

                }


            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity finishes before the default Up handling runs; because no result is set on
        // this path, the caller gets RESULT_CANCELED with no extras.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Returns the spinner's current item as text, or an empty string when nothing is selected, as
     * happens for a spinner with no adapter or an empty one.
     */
    private String selectedText(Spinner spinner){
        Object item = spinner.getSelectedItem();
        return item == null ? "" : item.toString();
    }

    /**
     * Fetches the filter options with one POST and, when the response arrives, fills the five
     * lists and their adapters on the main thread. Without a connection it only shows a toast, so
     * every spinner stays without an adapter and Apply sends empty values for all but building,
     * community and organization.
     */
    private void getSpinnerData(){

        if(Utils.isNetConnected(this)) {
            // The dialog is dismissed in both the success and the error handler, so it stays up
            // only while the request is pending.
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
            dialog.show();
            final String URL = "http://203.0.113.47/app/lifeCykul/webservice/leaderFilter.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Response", response);
                    try {
                        // Dismissed before parsing, so a malformed response that lands in the
                        // catch block does not leave the dialog on screen.
                        dialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws if orgCount is missing or not numeric, which jumps to the
                        // catch before any spinner is filled, so the response must carry this key.
                        jsonObject.getInt("orgCount");
                        int city = jsonObject.getInt("cityCount");
                        // Cities are the only list guarded by a count. With cityCount 0 the cities
                        // array is not read, list_city stays empty, spinner_city gets no adapter,
                        // and Apply sends lcity as "". With cityCount 2 and cities ["A","B"],
                        // list_city becomes ["Select City","A","B"].
                        if(city>0){
                            JSONArray list = jsonObject.getJSONArray("cities");
                            list_city.add("Select City");
                            for(int i = 0; i<list.length(); i++){
                                String str = list.getString(i);
                                list_city.add(str);
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list_city);
                            spinner_city.setAdapter(arrayAdapter);
                        }



                        // The remaining arrays are read unconditionally, in the order age, gender,
                        // activity, levels. A missing key throws and stops the filling there:
                        // spinners set before it keep their adapters and later ones get none.
                        JSONArray listage =jsonObject.getJSONArray("age");
                        list_age.add("Select Age");
                        for(int i = 0; i<listage.length(); i++){
                            String str = listage.getString(i);
                            list_age.add(str);
                        }

                        ArrayAdapter arrayAdapterage = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list_age);
                        spinner_age.setAdapter(arrayAdapterage);

                        JSONArray listgender =jsonObject.getJSONArray("gender");
                        list_gender.add("Select Gender");
                        for(int i = 0; i<listgender.length(); i++){
                            String str = listgender.getString(i);
                            list_gender.add(str);
                        }

                        ArrayAdapter arrayAdaptergender = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list_gender);
                        spinner_gender.setAdapter(arrayAdaptergender);

                        JSONArray listactivity =jsonObject.getJSONArray("activity");
                        list_activity.add("Select Activity");
                        for(int i = 0; i<listactivity.length(); i++){
                            String str = listactivity.getString(i);
                            list_activity.add(str);
                        }

                        ArrayAdapter arrayAdapteractivity = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list_activity);
                        spinner_activity.setAdapter(arrayAdapteractivity);

                        JSONArray listlevels =jsonObject.getJSONArray("levels");
                        list_level.add("Select Level");
                        for(int i = 0; i<listlevels.length(); i++){
                            String str = listlevels.getString(i);
                            list_level.add(str);
                        }

                        ArrayAdapter arrayAdaptelevels = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list_level);
                        spinner_level.setAdapter(arrayAdaptelevels);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //This code is executed if there is an error.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", "" + error);
                    dialog.dismiss();
                }
            });

            // These values go to Volley's DefaultRetryPolicy; with a negative retry count a failed
            // attempt is not retried and goes straight to the error listener.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
            stringRequest.setRetryPolicy(policy);
            // Caching is off, so each opening of the screen asks the server again instead of
            // reusing an earlier response.
            stringRequest.setShouldCache(false);

            //making request
            requestQueue.add(stringRequest);
        }else{
            Toast.makeText(LeaderboardFilter.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
