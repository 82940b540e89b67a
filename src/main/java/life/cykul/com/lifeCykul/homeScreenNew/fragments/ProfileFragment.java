/*
 * Shows and edits the signed-in rider's profile, with location chosen through cascading country,
 * state and city spinners filled from a web service. onCreateView fills the form from
 * SharedPreferences through PrefController, passes those saved values to IxtelinSDK, and wires the
 * privacy switch, spinners and update button. fetchStatusMessage returns countries, states or
 * cities depending on which filters are non-empty, and each spinner's selection listener calls it
 * again for the next level down. The update button copies the form into the *Value fields and
 * calls SubmitDetails, which posts them and writes them back to preferences only after the server
 * reports success.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    int selected;
    /**
     * The *Value fields carry one profile between preferences, the form, the request parameters
     * and the saved preferences after success, so each must be set before SubmitDetails runs.
     */
    String categoryValue = "", dobValue, cityValue, heightValue, weightValue, organizationValue, stateValue,
            countryValue, firstNameValue, lastNameValue, emailValue, mno, emailID, riderID;
    EditText firsname, name, lastname, riderid, mobilenumber, organization, dob, height, email, weight, et_country, et_state, et_city;
    /**
     * country and state are the current spinner filters; an empty string means that level is not
     * yet chosen, which decides what fetchStatusMessage asks for.
     */
    String cityselected, stateselected, country = "", state = "", city = "";
    RequestQueue requestQueue;
    Button btn_update;
    Spinner category;
    /**
     * These lists back the spinner adapters and are cleared and refilled on each response for
     * their level.
     */
    ArrayList<String> countrys, states, citys;
    Context context;
    ProgressDialog progressDialog;
    Spinner spinner_country, spinner_state, spinner_city;
    LinearLayout ll_profile, linearLayout1, linearLayout2, linearLayout3;
    /**
     * Starts as "public" and is changed only by the switch listener; it is sent with the update
     * but not written to preferences.
     */
    String riderName, privacy = "public";
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    Switch switch_private;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_profile, container, false);
        context = getActivity();
        // This value is replaced further down by the reload that uses a fallback string.
        riderID = PrefController.loadPreferences(PrefController.riderID, "", getActivity());
        countrys = new ArrayList<String>();
        states = new ArrayList<String>();
        citys = new ArrayList<String>();
        Toolbar toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        switch_private = (Switch) rootview.findViewById(R.id.switch_private);
        et_country = (EditText) rootview.findViewById(R.id.et_country);
        et_state = (EditText) rootview.findViewById(R.id.et_state);
        et_city = (EditText) rootview.findViewById(R.id.et_city);
        firsname = (EditText) rootview.findViewById(R.id.et_name);
        lastname = (EditText) rootview.findViewById(R.id.et_name1);
        riderid = (EditText) rootview.findViewById(R.id.et_rider);
        mobilenumber = (EditText) rootview.findViewById(R.id.et_mno);
        organization = (EditText) rootview.findViewById(R.id.et_org);
        dob = (EditText) rootview.findViewById(R.id.et_dob);
        email = (EditText) rootview.findViewById(R.id.email);
        category = (Spinner) rootview.findViewById(R.id.spinner_gender);
        weight = (EditText) rootview.findViewById(R.id.weight);
        height = (EditText) rootview.findViewById(R.id.height);
        // One queue per created view serves both the location lookups and the profile update.
        requestQueue = Volley.newRequestQueue(getActivity());
        spinner_country = (Spinner) rootview.findViewById(R.id.spinner_country1);
        spinner_state = (Spinner) rootview.findViewById(R.id.spinner_state1);
        spinner_city = (Spinner) rootview.findViewById(R.id.spinner_city1);
        linearLayout1 = (LinearLayout) rootview.findViewById(R.id.linergone);
        linearLayout2 = (LinearLayout) rootview.findViewById(R.id.linear2);
        btn_update = (Button) rootview.findViewById(R.id.btn_update);
        //--------------------------- getting values from SharedPreferences---------------

        mno = PrefController.loadPreferences("mobileNumber", mno, context);
        PrefController.loadPreferences("riderID", riderID, context);
        // These loads pass the field's current value as the default, so a key that was never saved
        // keeps whatever the field already held.
        organizationValue = PrefController.loadPreferences("organization", organizationValue, context);
        categoryValue = PrefController.loadPreferences("category", categoryValue, context);
        dobValue = PrefController.loadPreferences("dob", dobValue, context);
        // City, state and country default to "" rather than null so the equalsIgnoreCase checks
        // below can run on a fresh install.
        cityValue = PrefController.loadPreferences("city", "", context);
        heightValue = PrefController.loadPreferences("height", heightValue, context);
        weightValue = PrefController.loadPreferences("weight", weightValue, context);

        firstNameValue = PrefController.loadPreferences("firstName", firstNameValue, context);
        lastNameValue = PrefController.loadPreferences("lastName", lastNameValue, context);
        emailValue = PrefController.loadPreferences("email", emailValue, context);
        Log.e("city", cityValue);
        stateValue = PrefController.loadPreferences("state", "", context);
        countryValue = PrefController.loadPreferences("country", "", context);
        String  privacy_switch = PrefController.loadPreferences("privacy", "", context);

        // The analytics SDK receives the saved values, not the form's, each time the view is
        // created.
        HashMap<String, String> customProps = new HashMap<>();
        customProps.put("City", cityValue);
        customProps.put("State", stateValue);
        customProps.put("Country", countryValue);
        customProps.put("DOB", dobValue);
        customProps.put("Height", heightValue);
        customProps.put("Weight", weightValue);
        customProps.put("UserGender", categoryValue);
        customProps.put("FirstName", firstNameValue);
        customProps.put("LastName", lastNameValue);
        IxtelinSDK.setUserCustomInfo(customProps);

        // The listener is attached before setChecked below, so restoring a saved "private" also
        // sets the privacy field.
        switch_private.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    privacy = "private";
                } else
                    privacy = "public";
            }
        });

        // Only a saved "private", in any letter case, checks the switch; anything else leaves
        // privacy as "public".
        if (privacy_switch.equalsIgnoreCase("private")) {
            switch_private.setChecked(true);
        }

        // No saved location at all opens edit mode with spinners and starts the cascade; if any
        // one of the three is saved, the read-only text fields show them instead.
        if (stateValue.equalsIgnoreCase("") && countryValue.equalsIgnoreCase("") && cityValue.equalsIgnoreCase("")) {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // Both filters are still "" here, so this call asks for the country list.
            fetchStatusMessage(country, state);
        } else {
            Log.e("city if", cityValue);
            et_country.setText(countryValue);
            et_state.setText(stateValue);
            et_city.setText(cityValue);
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        }
        firsname.setText(firstNameValue);
        lastname.setText(lastNameValue);
        dob.setText(dobValue);
        height.setText(heightValue);
        weight.setText(weightValue);
        email.setText(emailValue);
        Log.e("categoryValue", "if" + categoryValue);
        // Maps the saved gender to a spinner index, for example "Female" selects index 2; an empty
        // or unknown value selects index 0.
        if (categoryValue.equals("Male")) {
            category.setSelection(1);
        } else if (categoryValue.equals("Female")) {
            category.setSelection(2);
        } else
            category.setSelection(0);

        organization.setText(organizationValue);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading every field at click time means edits made after the view was built are
                // the ones submitted.
                firstNameValue = firsname.getText().toString().trim();
                lastNameValue = lastname.getText().toString().trim();
                riderID = riderid.getText().toString().trim();
                mno = mobilenumber.getText().toString().trim();
                organizationValue = organization.getText().toString().trim();
                emailID = email.getText().toString().trim();
                heightValue = height.getText().toString().trim();
                weightValue = weight.getText().toString().trim();
                dobValue = dob.getText().toString().trim();
                categoryValue = category.getSelectedItem().toString().trim();
                // Whichever location layout is visible decides the source: text fields in view
                // mode, spinner selections in edit mode.
                if (linearLayout2.getVisibility() == View.GONE) {
                    countryValue = et_country.getText().toString();
                    stateValue = et_state.getText().toString();
                    cityValue = et_city.getText().toString();
                } else {
                    // A spinner with no item, for example while its list is still loading, blocks
                    // the submit with an error toast.
                    if (spinner_country.getSelectedItem() == null || spinner_state.getSelectedItem() == null || spinner_city.getSelectedItem() == null) {
                        Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    countryValue = spinner_country.getSelectedItem().toString();
                    stateValue = spinner_state.getSelectedItem().toString();
                    // Only the city spinner value is trimmed; country and state are taken as the
                    // service returned them.
                    cityValue = spinner_city.getSelectedItem().toString().trim();
                }

                // The spinner entry text "Select Gender" is treated as no choice and stops the
                // submit.
                if (categoryValue.equalsIgnoreCase("Select Gender")) {
                    Toast.makeText(context, "Please choose your gender", Toast.LENGTH_LONG).show();
                } else
                    SubmitDetails();

            }
        });


        // Reloading with a fallback string ensures these two fields are never set to null text,
        // whatever the earlier loads produced.
        mno = PrefController.loadPreferences("mobileNumber", "acme", context);
        riderID = PrefController.loadPreferences("riderID", "acme", context);
        riderid.setText(riderID);

        mobilenumber.setText(mno);
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a country clears the state filter so the next request returns that
                // country's states, not cities.
                country = spinner_country.getSelectedItem().toString();
                state = "";
                fetchStatusMessage(country, state);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * Populates the city spinner for the selected state
         */
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With both filters non-empty, the response is read as a city list.
                country = spinner_country.getSelectedItem().toString();
                state = spinner_state.getSelectedItem().toString();
                fetchStatusMessage(country, state);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootview;
    }


    /***
     * Function to fetch filtered city,state,country list based on selection
     */
    private void fetchStatusMessage(final String country, final String state) {
        Log.e("Country.........", country);
        Log.e("State...........", state);
        // When offline no request is made, and Utils.showDialog is shown instead.
        if (Utils.isNetConnected(context)) {
            String filterURL = "https://203.0.113.10/app/example/webservice/countryFilters.php";
            // A POST whose form body holds the two filters; the response is read on the main
            // thread by Volley's listener.
            StringRequest sr = new StringRequest(Request.Method.POST, filterURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject jobject;
                    JSONArray jarray;
                    try {
                        Log.e("Response==>", response);
                        jobject = new JSONObject(response);
                        // The branch follows the filters captured at call time: for example
                        // country "X" with state "" reads "states", while both empty reads
                        // "countries".
                        if (country.length() > 0 && state.length() > 0) {
                            // Clearing before adding keeps one response's entries from mixing with
                            // an earlier level's list.
                            citys.clear();
                            jarray = jobject.getJSONArray("cities");
                            for (int i = 0; i < jarray.length(); i++) {
                                citys.add(jarray.getString(i));
                            }
                            // The city spinner has no selection listener, so the cascade ends
                            // here.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, citys);
                            spinner_city.setAdapter(adapter);
                        } else if (country.length() > 0) {
                            states.clear();
                            jarray = jobject.getJSONArray("states");
                            for (int i = 0; i < jarray.length(); i++) {
                                states.add(jarray.getString(i));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, states);
                            // A new adapter makes the state spinner select an item, which fires
                            // its listener and requests cities.
                            spinner_state.setAdapter(adapter);
                        } else {
                            countrys.clear();
                            jarray = jobject.getJSONArray("countries");
                            for (int i = 0; i < jarray.length(); i++) {
                                countrys.add(jarray.getString(i));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, countrys);
                            // Loading countries likewise triggers the country listener, which then
                            // requests states for the first country.
                            spinner_country.setAdapter(adapter);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show the same toast and leave the spinners
                    // unchanged.
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("country", country);
                    params.put("state", state);
                    return params;
                }
            };
            requestQueue.add(sr);
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Switches to spinner mode and requests data using the current filter fields; if both are
     * empty, this fetches the country list from the start.
     */
    public void ProfileEdit(View view) {
        fetchStatusMessage(country, state);
        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout1.setVisibility(View.GONE);

    }

    /**
     * Posts the collected form values and, only on a "true" result, persists them and tells the
     * user.
     */
    private void SubmitDetails() {
        if (Utils.isNetConnected(context)) {//check internet
            // The dialog is dismissed in both the success and error listeners, so each request
            // path closes it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            String Profile_URL = "https://203.0.113.10/app/example/webservice/updateProfile.php";

            StringRequest strRequest = new StringRequest(Request.Method.POST, Profile_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Dismissing before parsing closes the dialog even if the JSON
                                // below cannot be read.
                                progressDialog.dismiss();
                                Log.e("Response from tempReg", "" + response);
                                JSONObject json_obj = new JSONObject(response);
                                String result = json_obj.getString("resultStatus");
                                Log.e("result", result);
                                // getString turns a JSON boolean true into "true" as well, so
                                // either form counts as success; any other value takes the failure
                                // branch.
                                if (result.equals("true")) {
                                    // The mobile number saved here is the edited field, while the
                                    // request sent the previously saved one.
                                    PrefController.savePrefs("mobileNumber", mno, context);
                                    PrefController.savePrefs("riderID", riderID, context);
                                    PrefController.savePrefs("organization", organizationValue, context);
                                    PrefController.savePrefs("category", categoryValue, context);
                                    PrefController.savePrefs("dob", dobValue, context);
                                    PrefController.savePrefs("city", cityValue, context);
                                    PrefController.savePrefs("height", heightValue, context);
                                    PrefController.savePrefs("weight", weightValue, context);
                                    PrefController.savePrefs("firstName", firstNameValue, context);
                                    PrefController.savePrefs("lastName", lastNameValue, context);
                                    // Email is saved from emailID, the field read from the form at
                                    // click time.
                                    PrefController.savePrefs("email", emailID, context);
                                    PrefController.savePrefs("country", countryValue, context);
                                    PrefController.savePrefs("state", stateValue, context);
                                    // Broadcasts the update so receivers registered for this
                                    // action can refresh.
                                    context.sendBroadcast(new Intent("com.cykul.update_profile"));
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Your profile has been succesfully updated");
                                    HashMap<String, String> customparms = new HashMap<>();
                                    customparms.put("Succes", "Success");
                                    // Success and failure are logged to the analytics SDK under
                                    // the same event name with different values.
                                    IxtelinSDK.logAppEvent("Status", customparms);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                } else {
                                    // A false or unexpected resultStatus changes no preferences.
                                    HashMap<String, String> customparms = new HashMap<>();
                                    customparms.put("Succes", "Failure");
                                    IxtelinSDK.logAppEvent("Status", customparms);
                                    Toast.makeText(context, "Please Contact Acme", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {//error block
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error, no stored value changes and the progress
                    // dialog is closed.
                    Toast.makeText(context, "Something went wrong, Please Try again", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>(); //Create parameter list to be sent in request
                    // The mobile number is read back from preferences, not from the edited field,
                    // so the request uses the stored number.
                    params.put("mobileNumber", PrefController.loadPreferences("mobileNumber", "acme", context));
                    params.put("rider_id", riderID);
                    params.put("email", emailID);
                    params.put("organization", organizationValue);
                    params.put("gender", categoryValue);
                    params.put("dob", dobValue);
                    params.put("city", cityValue);
                    params.put("height", heightValue);
                    params.put("weight", weightValue);
                    params.put("firstName", firstNameValue);
                    params.put("lastName", lastNameValue);
                    params.put("country", countryValue);
                    params.put("state", stateValue);
                    // Privacy comes from the switch state at the time the request body is built.
                    params.put("privacy", privacy);

                    Log.e("riderID", riderID);
                    Log.e("organizationValue", organizationValue);
                    Log.e("categoryValue", categoryValue);
                    Log.e("dobValue", dobValue);
                    Log.e("cityValue", cityValue);
                    Log.e("heightValue", heightValue);
                    Log.e("weightValue", weightValue);
                    Log.e("firstNameValue", firstNameValue);
                    Log.e("lastNameValue", lastNameValue);
                    // This log carries the stored mobile number under the "riderID" tag.
                    Log.e("riderID", PrefController.loadPreferences("mobileNumber", "acme", context));
                    Log.e("param", "" + params.toString());
                    return params;
                }
            };
            // The retry policy and cache flag are set on the request object after it is queued.
            requestQueue.add(strRequest);
            // Arguments are initial timeout in milliseconds, maximum retries and backoff
            // multiplier for DefaultRetryPolicy.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Turns off response caching so a repeat submit does not reuse a cached reply.
            strRequest.setShouldCache(false);
        } else {
            // Offline submits show the connectivity dialog and send nothing.
            Utils.showDialog(context);
        }
    }

}
