/*
 * Shows a bottom sheet of cities for the current challenge, fetched from the server, and reports
 * the chosen one to the host activity. setupDialog reads the challenge id from the "MyPref"
 * preferences under "eventID" and calls getLocationData. That method posts the id and, when the
 * reply arrives, fills a CityAdapter whose clicks come back to CityClick. The host is captured in
 * onAttach as a LocationData and receives the picked name before the sheet closes.
 */
package life.cykul.com.lifeCykul.leaderboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetLocationActivity extends BottomSheetDialogFragment implements CityAdapter.CityInterface {
    Context context;
    String challengeID = "",tabsOrder="";
    LocationData dataPasser;
    String eventID;
    public static BottomSheetLocationActivity newInstance() {
        return new BottomSheetLocationActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Requires the host activity to implement LocationData; any other host makes this cast
        // throw ClassCastException.
        dataPasser = (LocationData) context;
    }

    @Override
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        context =  getActivity();
        View contentView = View.inflate(getContext(), R.layout.bottem_activity, null);
        dialog.setContentView(contentView);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        tv_name.setText(R.string.select_city);
        ImageView img_down = contentView.findViewById(R.id.img_down);
        img_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_activity);
        ProgressBar progressBar = contentView.findViewById(R.id.progress_bar);
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Null when no event id has been saved under that key.
        eventID = prefs.getString("eventID", null);
        Log.e("Bottom Sheet Fragment", ""+tabsOrder);
        getLocationData(eventID,progressBar,recyclerView);
    }
    /**
     * Fetches the cities asynchronously and binds them to listView inside the response callback; a
     * new Volley queue is created on each call. The progress bar is shown at once and hidden on
     * every outcome: success, malformed JSON or a network error.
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

                    // "All" always heads the list, so even a count of zero leaves one selectable
                    // row.
                    DataList mylist = new DataList();
                    mylist.setRideName("All");
                    myList.add(mylist);
                    // count only gates reading the array. The loop runs over locationData's actual
                    // length, so a reply with count 2 and three cities lists All plus all three.
                    if (count > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("locationData");
                        for (int i=0;i<jsonArray.length();i++ ){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String city = jsonObject1.getString("city");

                            DataList mList = new DataList();
                            mList.setRideName(city);
                            myList.add(mList);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                    CityAdapter cityAdapter = new CityAdapter(getActivity(),myList, BottomSheetLocationActivity.this);
                    listView.setAdapter(cityAdapter);
                    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    cityAdapter.notifyDataSetChanged();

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
                // Volley sends these as form fields of the POST body, with the stored event id
                // under the key "challengeID".
                HashMap<String, String> params = new HashMap<>();
                params.put("challengeID", eventID);
                Log.d("params",params.toString());
                return params;
            }
        };

        request.add(sr);

    }

    @Override
    public void CityClick(String aname) {

        // The host gets the city name, or "All", before the sheet is dismissed.
        dataPasser.LocData(aname);
        dismiss();
    }
}
