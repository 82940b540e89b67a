/*
 * Shows a bottom sheet from which the user picks a country, state or city from a server list, then
 * writes the choice into an EditText owned by the caller. The caller supplies the list key, the
 * target field and the current country and state through the four-argument newInstance.
 * setupDialog inflates the sheet, chooses the title and endpoint, and loads either the country
 * list or a state or city list. Rows are shown through LocationAdapter, and row taps come back to
 * CityClick, which fills or frees the field and closes the sheet. An empty or unparsable state or
 * city list also closes the sheet and leaves the field open for typing.
 */
package life.cykul.com.lifeCykul.sidemenu.userLocation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetUserLocationActivity extends BottomSheetDialogFragment implements LocationAdapter.CityInterface {

    String challengeID = "";
    String tabsOrder = "";
    Context context;
    EditText editText;
    /**
     * Chooses both the title and the JSON array read from the location response: "countries",
     * "states", or any other value, which is treated as cities.
     */
    String keyValue;
    String country;
    String state;
    TextView tv_name;

    /**
     * Set in setupDialog from a stored preference and read by getLocationData, so no location
     * request may be made before setupDialog has run.
     */
    private String locationURL;


    public static BottomSheetUserLocationActivity newInstance() {
        BottomSheetUserLocationActivity fragment = new BottomSheetUserLocationActivity();
        return fragment;

    }

    /**
     * setupDialog and the callbacks read these fields without null checks, so the sheet has to be
     * built through this overload; the no-argument newInstance leaves them null.
     */
    public static BottomSheetUserLocationActivity newInstance(String keyValue, EditText editText, String country, String state) {
        BottomSheetUserLocationActivity fragment = new BottomSheetUserLocationActivity();
        fragment.editText = editText;
        fragment.keyValue = keyValue;
        fragment.country = country;
        fragment.state = state;
        return fragment;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        // Stored so the network callbacks and CityClick have a Context for toasts and for the
        // input method service.
        context = getActivity();

        View view = View.inflate(getContext(), R.layout.bottem_activity, null);
        dialog.setContentView(view);
        tv_name = view.findViewById(R.id.tv_name);



        if (keyValue.equalsIgnoreCase("countries")) {
            tv_name.setText("Select Country");
        } else if (keyValue.equalsIgnoreCase("states")) {
            tv_name.setText("Select State");
        } else {
            tv_name.setText("Select City");
        }

        // A preference flag that is false when unset picks one of two location endpoints; both
        // receive the same country and state parameters.
        if (PrefController.loadPreferences("isStepUpLocation",false,context)){
            locationURL = "http://203.0.113.10/app/service/stairclimbing/countryFilter.php";
        }else {
            locationURL = "http://203.0.113.10/app/service/webservice/countryFilters.php";
        }
        Log.e("url", locationURL);

        ImageView img_down = view.findViewById(R.id.img_down);

        img_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView rv_filter = view.findViewById(R.id.rv_activity);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        // Both values empty means nothing has been chosen yet, so the country list is fetched.
        // Otherwise states or cities for the given pair are fetched; for example, a set country
        // with an empty state and key "states" goes to getLocationData.
        if (country.isEmpty() && state.isEmpty()) {
            getCountry(progressBar, rv_filter);
        } else {
            getLocationData(country, state, progressBar, rv_filter, keyValue);
        }


    }

    /**
     * Called by LocationAdapter when a row is tapped. Every path ends by dismissing the sheet.
     */
    @Override
    public void CityClick(String city) {

        // "Other" is the extra row appended to city lists. Choosing it clears the field, unlocks
        // it, focuses it and forces the keyboard open so a custom city can be typed at once.
        if (city.equalsIgnoreCase("Other")) {
            editText.setText("");
            editText.setFocusable(true);
            editText.setClickable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        } else {
            editText.setText(city);
        }
        dismiss();
    }


    /**
     * Posts with no parameters through the shared MyRequest queue and expects a "countries" array
     * of objects, each with a "name"; each name becomes one row. An empty array closes the sheet
     * and unlocks the field. Any parse failure is only printed, which leaves the sheet open with
     * its progress bar hidden.
     */
    public void getCountry(final ProgressBar progressBar, final RecyclerView listView) {
        final ArrayList<DataList> myList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/service/webservice/V3.1.2/countryCodes.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject json = new JSONObject(response);

                    JSONArray jsonArray = json.getJSONArray("countries");

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            String arrayName = jsonArray.getJSONObject(i).getString("name");
                            DataList dataList = new DataList();
                            dataList.setRideName(arrayName);
                            myList.add(dataList);
                        }

                        LocationAdapter adapter = new LocationAdapter(getActivity(), myList, BottomSheetUserLocationActivity.this);
                        listView.setAdapter(adapter);
                        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter.notifyDataSetChanged();

                    } else {
                        BottomSheetUserLocationActivity.this.dismiss();
                        editText.setFocusable(true);
                        editText.setClickable(true);
                        editText.setCursorVisible(true);
                        editText.setFocusableInTouchMode(true);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Network failures only hide the spinner and show the generic error message; the
                // sheet stays open.
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                Log.e("error", "" + error);


            }
        });
        MyRequest.getInstance(context).addToRequestQueue(stringRequest);
        // DefaultRetryPolicy is given a zero initial timeout and a retry count of -1, and response
        // caching is turned off for this request.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setShouldCache(false);
    }


    /**
     * Posts country and state to locationURL and lists the plain strings found under keyValue. No
     * answer (network error) only hides the spinner; every other outcome either shows the list or
     * closes the sheet and unlocks the field.
     */
    public void getLocationData(final String country, final String state, final ProgressBar progressBar, final RecyclerView listView, final String keyValue) {

        final ArrayList<DataList> myList = new ArrayList<>();
        // A new Volley queue is made on each call, separate from the shared MyRequest queue used
        // for countries.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);

        progressBar.setVisibility(View.VISIBLE);

        Log.e("Key Value", keyValue);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, locationURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Log.e("Response==>", response);
                    JSONObject json = new JSONObject(response);
                    String resultStatus = json.getString("resultStatus");
                    // The field is locked before the list is read so the user picks from the list
                    // instead of typing; each path that closes the sheet unlocks it again.
                    editText.setFocusable(false);
                    editText.setClickable(false);
                    editText.setCursorVisible(false);
                    editText.setFocusableInTouchMode(false);

                    // The array is read under the key the sheet was opened with, such as "states"
                    // or "cities". A missing key throws JSONException and goes to the catch block
                    // below.
                    JSONArray jsonArray = json.getJSONArray(keyValue);

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            String arrayName = jsonArray.getString(i);
                            DataList dataList = new DataList();
                            dataList.setRideName(arrayName);
                            myList.add(dataList);
                        }

                        // Example: key "cities", resultStatus "true" and two names give three
                        // rows, the two names followed by "Other". If resultStatus is not "true",
                        // the names are still listed but the title becomes "No City Found !".
                        if (resultStatus.equalsIgnoreCase("true")) {

                            if (keyValue.equalsIgnoreCase("cities")) {
                                DataList dataList = new DataList();
                                dataList.setRideName("Other");
                                myList.add(dataList);
                            }
                        } else {
                            tv_name.setText("No City Found !");
                        }

                        progressBar.setVisibility(View.GONE);
                        LocationAdapter adapter = new LocationAdapter(getActivity(), myList, BottomSheetUserLocationActivity.this);
                        listView.setAdapter(adapter);
                        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter.notifyDataSetChanged();

                    } else {
                        BottomSheetUserLocationActivity.this.dismiss();
                        editText.setFocusable(true);
                        editText.setClickable(true);
                        editText.setCursorVisible(true);
                        editText.setFocusableInTouchMode(true);
                    }


                } catch (JSONException e) {

                    // On a malformed response the sheet closes, and the field is unlocked, focused
                    // and given the keyboard so the user can type the value by hand.
                    BottomSheetUserLocationActivity.this.dismiss();
                    editText.setFocusable(true);
                    editText.setClickable(true);
                    editText.setCursorVisible(true);
                    editText.setFocusableInTouchMode(true);
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    editText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);

            }
        }) {
            // Volley calls this to build the form body; an empty country or state is sent as an
            // empty string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("country", country);
                params.put("state", state);

                Log.e("Location", params.toString());
                return params;

            }
        };

        requestQueue.add(stringRequest);

        // After each finished request on this queue, its response cache is cleared.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.getCache().clear();
            }
        });

    }

}
