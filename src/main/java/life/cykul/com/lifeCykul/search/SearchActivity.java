/*
 * Builds a search screen. On creation it posts to a web service and fills the challenge, key
 * people, cause, country, state and city lists from the JSON reply, each with a placeholder entry
 * appended last. HintAdapter hides that placeholder from the drop-downs. States and cities arrive
 * as flat lists with per-country and per-state counts, so choosing a country cuts out that
 * country's states and cities and puts fresh adapters on the state and city spinners. Spinner
 * choices, two picked dates, activity check boxes and gender are gathered into string fields and
 * handed to ResultSearchActivity as Intent extras. Spinners get their data adapters only after a
 * reply that parses.
 */
package life.cykul.com.lifeCykul.search;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.overrideFonts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    /**
     * Offers the challenge names as suggestions, but sendDataToServer reads whatever text it
     * holds, so the challenge filter can be free text.
     */
    AutoCompleteTextView ac_textview;
    String challangeCause[],challengeName[], keyPerson[], countryName[], stateNameForBrazil[], stateNameForChina[], stateNameForCanada[],
            stateNameForTelangana[], stateNameForIndia[], stateNameForKarnataka[], cityNameForTelangana[];
    ProgressDialog progressDialog;
    Spinner spinerChallengeCountry, spinnerChallengeState, spinnerChallengeCity,spinnerKeyPerson, spinnerCause;
    /**
     * Filled once from the response. newStateList and newCityList hold only the slice for the
     * currently chosen country and are rebuilt on each country choice.
     */
    ArrayList<String> challageNameList, cityList, keyPeopleNameList, countryList, stateList, stateCountList,causeNameList,cityCountList,
    newStateList, newCityList;
    /**
     * Raw JSON arrays from the most recent reply, copied entry by entry into the matching lists.
     */
    JSONArray challengeNameArray, keyPeopleNameArray, CauseNameArray, countryArray, stateArray, cityArray, stateCountArray, cityCountArray;
    /**
     * Each selection starts empty. The listeners overwrite a selection only when the chosen item
     * is not placeholder text, and the state, city and cause listeners set it to "Not Selected"
     * when nothing is selected.
     */
    String challengeSelected ="", countrySelected ="", stateSelected ="", citySelected ="",keyPersonSelected ="" ,causeSelected="";
    /**
     * Running totals used to slice the flat state and city lists. Several are built with +=, so
     * the country listener resets every one before it computes them again.
     */
    int newStatesum = 0,newCitySum=0,duplicatenewStatesum,finalDuplicate=0,totalCity=0, actualFirststate=0, actualFirstCity=0, previousCity=0,
            noOfPreviousStates=0,currentCity=0;
    EditText startDate, endDate;
    CheckBox runCheck, walkCheck, cycleCheck;
    String activity1="", activity2="", activity3="", endDateSelected,startDateSelected, gender;
    RadioButton male, female;
    /**
     * One calendar is shared by both date pickers, so either picker opens on whichever date was
     * set last, start or end.
     */
    Calendar myCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        overrideFonts overrideFonts = new overrideFonts();
        overrideFonts.overrideFonts2(SearchActivity.this,getWindow().getDecorView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        challageNameList = new ArrayList<String>();
        keyPeopleNameList = new ArrayList<String>();
        causeNameList = new ArrayList<>();
        countryList = new ArrayList<String>();
        stateList = new ArrayList<String>();
        cityList = new ArrayList<String>();
        stateCountList = new ArrayList<String>();
        cityCountList = new ArrayList<String>();
        newStateList = new ArrayList<>();
        newCityList = new ArrayList<>();
        spinerChallengeCountry = findViewById(R.id.spinnerChallegeCountry);
        spinnerChallengeState = findViewById(R.id.spinnerChallegeState);
        spinnerChallengeCity = findViewById(R.id.spinnerChallegeCity);
        spinnerCause = findViewById(R.id.spinnerCause);
        ac_textview = findViewById(R.id.ac_textview);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        runCheck = findViewById(R.id.runCheck);
        walkCheck = findViewById(R.id.walkCheck);
        cycleCheck = findViewById(R.id.cycleCheck);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);

        // The request is asynchronous, so the date pickers below are wired up before any reply
        // arrives. Until one arrives the spinners have no adapters.
        fetchStatusMessage();

        myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int Year, int month, int day) {
                // DatePicker reports the month zero-based, the same as Calendar.MONTH, so it is
                // stored without adjustment.
                myCalendar.set(Calendar.YEAR,Year);
                myCalendar.set(Calendar.MONTH,month);
                myCalendar.set(Calendar.DAY_OF_MONTH,day);

                // Writes the shared calendar into the start field only, leaving the end field's
                // text unchanged.
                updateLabelStart();
 
            }
        };
        DatePickerDialog.OnDateSetListener date2 =new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int Year, int month, int day) {
                myCalendar.set(Calendar.YEAR,Year);
                myCalendar.set(Calendar.MONTH,month);
                myCalendar.set(Calendar.DAY_OF_MONTH,day);

                updateLabelend();

            }
        };


        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens on the shared calendar's current values, which is today until some date
                // has been picked.
                new DatePickerDialog(SearchActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
 
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(SearchActivity.this, date2, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

    }

    /**
     * The pattern MM/dd/yy with Locale.US gives two-digit month, day and year, so Calendar month
     * index 0 shows as 01. This text is exactly what sendDataToServer later passes on as the start
     * date.
     */
    private void updateLabelStart() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        startDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Same format as the start label, written into the end field.
     */
    private void updateLabelend() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        endDate.setText(sdf.format(myCalendar.getTime()));
    }




    private void setSpinnerValues() {


        // The challenge field gets a HintAdapter too, so the trailing "Select Challange"
        // placeholder is never offered as a suggestion.
        HintAdapter tadapter = new HintAdapter(SearchActivity.this, challageNameList, R.layout.spinner_item_color);
        tadapter.setDropDownViewResource(R.layout.spinner_item_color);
        ac_textview.setAdapter(tadapter);
        ac_textview.setThreshold(0);

        HintAdapter countryAdapter = new HintAdapter(SearchActivity.this, countryList, R.layout.spinner_item_color);
        countryAdapter.setDropDownViewResource( R.layout.spinner_item_color);
        spinerChallengeCountry.setAdapter(countryAdapter);
        // Selecting index getCount() picks the hidden last item, the placeholder. For example,
        // countries A and B plus "Select Country" give a list of size 3, getCount() returns 2, and
        // index 2 is "Select Country".
        spinerChallengeCountry.setSelection(countryAdapter.getCount());
        spinerChallengeCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // This also fires for the initial placeholder selection, and that selection is
                // ignored by the check below.
                String country = spinerChallengeCountry.getSelectedItem().toString();

                if (!country.equals("Select Country")) {
                    countrySelected = country;

                    // The spinner position indexes both countryList and stateCountList, so the two
                    // must have the same order.
                    int positio = spinerChallengeCountry.getSelectedItemPosition();
                    Log.e("position", positio+"");

                    // Resetting here keeps sums from an earlier country choice from being added to
                    // this one.
                    newStatesum=0;
                    newCitySum=0;
                    totalCity=0;
                    duplicatenewStatesum=0;
                    finalDuplicate=0;
                    actualFirststate=0;
                    actualFirstCity=0;
                    previousCity=0;
                    noOfPreviousStates=0;
                    currentCity=0;

                    newStateList.clear();
                    newCityList.clear();
                    // The old state and city choices may not belong to the new country, so they
                    // are cleared before the new adapters go in.
                    stateSelected = "";
                    citySelected = "";

                    // The counts are strings, and Integer.parseInt throws on anything that is not
                    // a decimal integer.
                    int noStateFetchCount = Integer.parseInt(stateCountList.get(positio));
                    Log.e("noStateFetchCount", noStateFetchCount +"");

                    // States are stored flat; the first state of this country follows all states of earlier countries
                    if (positio == 0){

                        actualFirststate =0;
                    }else {

                        for (int i = positio - 1; i >=0; i--) {

                            Log.e("values", Integer.parseInt(stateCountList.get(i))+"");
                            actualFirststate += Integer.parseInt(stateCountList.get(i));


                        }
                    }
                    Log.e("actualFirststate", actualFirststate +"");

                    // Copies this country's states. With stateCount ["2","3"] and position 1,
                    // actualFirststate is 2 and indexes 2 to 4 are copied.
                    for (int j = actualFirststate; j < actualFirststate+noStateFetchCount; j++) {
                        newStateList.add(stateList.get(j));
                    }

                    Log.e("newStateListSize", newStateList.size() +"");


                    if (positio == 0){

                        previousCity =0;
                        Log.e("previousCity", "" + previousCity);

                    }
                    else {

                        noOfPreviousStates = Integer.parseInt(stateCountList.get(positio-1));
                        Log.e("noOfPreviousStates", noOfPreviousStates +"");

                        // Cities are also flat, grouped by state in state order. The cities before
                        // this country are therefore the city counts of every earlier state,
                        // indexes 0 to actualFirststate-1. With cityCount ["1","2","4","1","1"]
                        // and actualFirststate 2, previousCity is 1+2=3.
                        for (int k = 0; k < actualFirststate; k++) {

                            Log.e("cityValues", Integer.parseInt(cityCountList.get(k))+"");
                            previousCity += Integer.parseInt(cityCountList.get(k));
                        }
                        Log.e("previousCityCount", previousCity +"");

                    }

                    Log.e("noStateFetchCount", noStateFetchCount +"");
                    Log.e("noOfPreviousStates", noOfPreviousStates +"");

                    // Adds up the city counts of this country's own states. Continuing the
                    // example, 4+1+1 gives currentCity 6.
                    for (int l = actualFirststate; l <actualFirststate+noStateFetchCount; l++) {
                        currentCity += Integer.parseInt(cityCountList.get(l));
                    }


                    Log.e("currentCityCount", currentCity +"");

                    // Copies the country's cities. In the example this is cityList indexes 3 to 8.
                    for (int m = previousCity; m < currentCity+previousCity; m++) {
                        newCityList.add(cityList.get(m));
                    }

                    // The placeholders go last so that HintAdapter hides them and
                    // setSelection(getCount()) below shows them as the initial choice.
                    newCityList.add("Select City");
                    newStateList.add("Select State");

                    HintAdapter stateAdapter = new HintAdapter(SearchActivity.this, newStateList, R.layout.spinner_item_color);
                    stateAdapter.setDropDownViewResource( R.layout.spinner_item_color);
                    // Replacing the adapter leaves the state spinner's listener attached, so later
                    // state choices are still recorded in stateSelected.
                    spinnerChallengeState.setAdapter(stateAdapter);
                    spinnerChallengeState.setSelection(stateAdapter.getCount());

                    HintAdapter cityAdapter = new HintAdapter(SearchActivity.this, newCityList, R.layout.spinner_item_color);
                    cityAdapter.setDropDownViewResource( R.layout.spinner_item_color);
                    spinnerChallengeCity.setAdapter(cityAdapter);
                    spinnerChallengeCity.setSelection(cityAdapter.getCount());


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });





        //state
        HintAdapter stateAdapter = new HintAdapter(SearchActivity.this, stateList, R.layout.spinner_item_color);
        // Before any country is chosen, the state spinner offers the whole flat state list,
        // covering every country.
        stateAdapter.setDropDownViewResource(R.layout.spinner_item_color);
        spinnerChallengeState.setAdapter(stateAdapter);
        spinnerChallengeState.setSelection(stateAdapter.getCount());
        spinnerChallengeState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String state = spinnerChallengeState.getSelectedItem().toString();
                // Picking the placeholder keeps the earlier value of stateSelected, which is empty
                // right after a country change.
                if (!state.equals("Select State")) {
                    stateSelected = state;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Gives a non-empty marker instead of an empty string, and sendDataToServer passes
                // it through unchanged.
                stateSelected = "Not Selected";

            }
        });

        //city
        HintAdapter cityAdapter = new HintAdapter(SearchActivity.this, cityList, R.layout.spinner_item_color);
        cityAdapter.setDropDownViewResource( R.layout.spinner_item_color);
        spinnerChallengeCity.setAdapter(cityAdapter);
        spinnerChallengeCity.setSelection(cityAdapter.getCount());
        spinnerChallengeCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String city = spinnerChallengeCity.getSelectedItem().toString();
                // Same placeholder rule as the state spinner: only a real city name replaces
                // citySelected.
                if (!city.equals("Select City")) {
                    citySelected = city;
                }

            }
 

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // As with state, this marker survives the emptiness check in sendDataToServer.
                citySelected= "Not Selected";

            }
        });

        //cause

        HintAdapter causeAdapter = new HintAdapter(SearchActivity.this, causeNameList, R.layout.spinner_item_color);
        causeAdapter.setDropDownViewResource( R.layout.spinner_item_color);
        spinnerCause.setAdapter(causeAdapter);
        spinnerCause.setSelection(causeAdapter.getCount());
        spinnerCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String cause = spinnerCause.getSelectedItem().toString();
                // Same placeholder rule as state and city.
                if (!cause.equals("Select Cause")) {
                    causeSelected = cause;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Same marker, so cause can also reach the results screen as "Not Selected".
                causeSelected = "Not Selected";

            }
        });



    }


    /**
     * Gathers the current filter values and starts ResultSearchActivity with them as string
     * extras. Nothing is posted from here, and the View argument is not read. Each filter ends as
     * a chosen value or an empty string, except state, city and cause, which can carry "Not
     * Selected".
     */
    public void sendDataToServer(View view) {

        if(citySelected == null || citySelected.equals("")){
            citySelected = "";
        }
        if(stateSelected == null || stateSelected.equals("")){
            stateSelected = "";
        }
        if(keyPersonSelected.equals("Select Key People") || TextUtils.isEmpty(keyPersonSelected)){
            keyPersonSelected = "";
        }
        if(countrySelected == null || countrySelected.equals("")){
            countrySelected = "";
        }

        // Read at submit time rather than from a listener, so the challenge is whatever text is
        // typed in or picked in the field, trimmed.
        challengeSelected = ac_textview.getText().toString().trim();
        if(TextUtils.isEmpty(challengeSelected) ||  challengeSelected.equals("") ){
            challengeSelected = "";
        }

        if(causeSelected.equals("Select Cause") || causeSelected == null || causeSelected.equals("")){
            causeSelected = "";
        }
        // Each activity field is cleared first and set to its name only when its box is checked.
        activity1 = ""; activity2 = ""; activity3 = "";
        if ((runCheck.isChecked())) {
            activity1 = "Run";
        }
        if ((walkCheck.isChecked())) {
            activity2 = "Walk";
        }
        if ((cycleCheck.isChecked())) {
            activity3 = "Cycle";
        }

        // These are the MM/dd/yy labels from the date pickers, or empty if no date was ever
        // picked.
        endDateSelected = endDate.getText().toString().trim();
        startDateSelected = startDate.getText().toString().trim();
        if(endDateSelected.isEmpty()){
            endDateSelected = "";
        }
        if(startDateSelected.isEmpty()){
            startDateSelected = "";
        }
        // If both buttons report checked, male is chosen. If neither is checked, gender is sent as
        // an empty string.
        if(male.isChecked()){
            gender = "Male";
        }
        else if(female.isChecked()){
            gender = "Female";
        }
        else{
            gender = "";
        }

        Log.e("startDateSelected", startDateSelected + "");
        Log.e("endDateSelected", endDateSelected + "");
        Log.e("activity1", activity1 + "");
        Log.e("activity2", activity2 + "");
        Log.e("activity3", activity3 + "");
        Log.e("gender", gender + "");
        Log.e("causeSelected", causeSelected);
        Log.e("stateSelected", stateSelected + "");
        Log.e("keyPersonSelected", keyPersonSelected + "");
        Log.e("countrySelected", countrySelected + "");
        Log.e("citySelected", citySelected + "");
        Log.e("challengeSelected", challengeSelected + "");

        // Each value goes under a key named after its field, and all values are Strings.
        Intent intent= new Intent(SearchActivity.this, ResultSearchActivity.class);
        intent.putExtra("citySelected", citySelected);
        intent.putExtra("causeSelected", causeSelected);
        intent.putExtra("stateSelected", stateSelected);
        intent.putExtra("keyPersonSelected", keyPersonSelected);
        intent.putExtra("countrySelected", countrySelected);
        intent.putExtra("citySelected", citySelected);
        intent.putExtra("challengeSelected", challengeSelected);
        intent.putExtra("startDateSelected", startDateSelected);
        intent.putExtra("endDateSelected", endDateSelected);
        intent.putExtra("activity1", activity1);
        intent.putExtra("activity2", activity2);
        intent.putExtra("activity3", activity3);
        intent.putExtra("gender", gender);
        startActivity(intent);

    }

    // Fetches challenge, key people, cause and location lists for the search filters
    private void fetchStatusMessage() {
        // With no connection a dialog from Utils is shown and no request is made, so the lists
        // stay empty.
        if (Utils.isNetConnected(this)) {

            // The dialog is dismissed in both the success and error callbacks.
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            // Sent as a POST whose form parameters come from getParams below.
            Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/searchActivityDynamic.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                Log.e("Response==>", response);
                                // The dialog is dismissed before parsing, so a malformed reply
                                // does not leave it on screen.
                                progressDialog.dismiss();

                                JSONObject jsonObject = new JSONObject(response);
                                // The reply must hold a "data" object with challengeName,
                                // keyPeopleName and CauseName arrays. A missing key throws
                                // JSONException and skips everything after it.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                challengeNameArray = dataObject.getJSONArray("challengeName");
                                keyPeopleNameArray = dataObject.getJSONArray("keyPeopleName");
                                CauseNameArray = dataObject.getJSONArray("CauseName");

                                for (int i = 0; i < keyPeopleNameArray.length(); i++) {

                                    keyPeopleNameList.add(keyPeopleNameArray.getString(i));

                                }

                                for (int i = 0; i < CauseNameArray.length(); i++) {

                                    causeNameList.add(CauseNameArray.getString(i));

                                }
                                for (int i = 0; i < challengeNameArray.length(); i++) {

                                    challageNameList.add(challengeNameArray.getString(i));

                                }

                                // "location" must hold parallel arrays. stateCount has one entry
                                // per country in country order, and cityCount has one entry per
                                // state in state order. The country listener depends on this
                                // layout.
                                JSONObject locationObject = jsonObject.getJSONObject("location");
                                countryArray = locationObject.getJSONArray("country");
                                for (int i = 0; i < countryArray.length(); i++) {

                                    countryList.add(countryArray.getString(i));

                                }

                                stateArray = locationObject.getJSONArray("state");
                                for (int i = 0; i < stateArray.length(); i++) {

                                    stateList.add(stateArray.getString(i));
                                }

                                cityArray = locationObject.getJSONArray("city");
                                for (int i = 0; i < cityArray.length(); i++) {

                                    cityList.add(cityArray.getString(i));
                                }

                                stateCountArray = locationObject.getJSONArray("stateCount");
                                for (int i = 0; i < stateCountArray.length(); i++) {

                                    stateCountList.add(stateCountArray.getString(i));
                                }

                                cityCountArray = locationObject.getJSONArray("cityCount");
                                for (int i = 0; i < cityCountArray.length(); i++) {

                                    cityCountList.add(cityCountArray.getString(i));
                                }

                                // The placeholders are appended after all data so that each sits
                                // last, where HintAdapter hides it and setSelection(getCount())
                                // finds it.
                                challageNameList.add("Select Challange");
                                countryList.add("Select Country");
                                stateList.add("Select State");
                                cityList.add("Select City");
                                keyPeopleNameList.add("Select Key People");
                                causeNameList.add("Select Cause");
                                Log.e("cause", causeNameList.toString()+"");
                                Log.e("challangeName", challageNameList.size()+"");
                                Log.e("countryName", countryList.size()+"");
                                Log.e("state", stateList.size()+"");
                                Log.e("city", cityList.size()+"");
                                Log.e("key", keyPeopleNameList.size()+"");
                                // Must come after the placeholders are appended, because the
                                // adapters and initial selections assume each list already ends
                                // with its placeholder.
                                setSpinnerValues();

                            } catch (JSONException e) {
                                // On a malformed reply the exception is only printed.
                                // setSpinnerValues is not reached, and the lists may hold partly
                                // filled data.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.e("error", error.toString() + "");
                    // Timeouts and lost connections, as well as any other network error, all get
                    // the same network toast. A parse error shows nothing.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(SearchActivity.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(SearchActivity.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Returns an empty map, so the POST carries no form fields.
                    final Map<String, String> params = new HashMap<>();

                    return params;
                }

            });


        } else {
            Utils.showDialog(SearchActivity.this);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen when the toolbar's up arrow is pressed.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Wraps a list whose last entry is a placeholder. Reporting one fewer item hides that entry
     * from the drop-down, while it can still be selected by index.
     */
    class HintAdapter extends ArrayAdapter {
        public HintAdapter(Context context, ArrayList<String> values, int hintTextColor) {
            // The third argument is passed to ArrayAdapter as the item layout resource.
            super(context, hintTextColor, values);
        }

        @Override
        public int getCount() {
            // Don't display last item. It is used as hint.
            int count = super.getCount();
            // An empty list stays at 0 rather than becoming -1. A one-item list reports 0, so only
            // its placeholder exists.
            return count >0 ? count - 1 : count;
        }
    }

}
