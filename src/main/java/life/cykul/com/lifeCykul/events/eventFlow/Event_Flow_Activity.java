/*
 * Shows the flow of an event: it reads the event ID saved in shared preferences, posts it to the
 * eventFlow endpoint with Volley, and lists the returned description and value pairs in a
 * RecyclerView. onCreate wires the views and an empty adapter before calling fetch_evetFlow. The
 * success listener fills eventList and shows the list, or, when the server reports failure, hides
 * the list and shows the server's message in the status layout. Network failures are reported with
 * a toast instead, and the progress dialog shown at the start of the request is dismissed in both
 * listeners.
 */
package life.cykul.com.lifeCykul.events.eventFlow;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Event_Flow_Activity extends AppCompatActivity {
    String eventID;
    TextView statusMsg;
    ProgressDialog progressDialog;
    LinearLayout layout;
    private List<EventFlowModal> eventList;
    private RecyclerView recyclerView;
    private EventFlowAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventflow_fr);

        Toolbar toolbar = (Toolbar) findViewById(R.id.event_flow_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // eventID is null when nothing has been stored under that key, and it is sent as it is in
        // the request parameters.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = pref.getString("eventID", null);

        eventList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);



        layout = (LinearLayout) findViewById(R.id.layout);
        statusMsg = (TextView) findViewById(R.id.status);


        // The adapter starts on the empty list so the view has an adapter before the response
        // arrives.
        mAdapter = new EventFlowAdapter(eventList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        // Runs only after the adapter and views are set up, since the response listener touches
        // recyclerView, layout and statusMsg.
        fetch_evetFlow();


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    private void fetch_evetFlow() {


        // The dialog is not cancelable, so it stays until one of the response listeners dismisses
        // it.
        progressDialog = new ProgressDialog(Event_Flow_Activity.this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/sample/functions/eventFlow.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("result_status");

                            // Success is signalled by result_status reading "true"; any other
                            // value takes the message branch.
                            if (status.equals("true")) {

                                recyclerView.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.GONE);

                                int count = jsonObject.getInt("request_count");


                                // Entries are stored under the keys "0" to request_count minus
                                // one; for example, a count of 2 reads objects "0" and "1". Each
                                // entry is appended to eventList, so entries already in the list
                                // are kept.
                                for (int i = 0; i < count; i++) {
                                    JSONObject object = jsonObject.getJSONObject("" + i);



                                    String description = object.getString("description");
                                    Log.e("description===",description);
                                    String value = object.getString("value");
                                    Log.e("DAteValue==",value);

                                    EventFlowModal eventFlowModal=new EventFlowModal(description,value);
                                    eventList.add(eventFlowModal);




                                }

                                //Adding Adapter
                                mAdapter = new EventFlowAdapter(eventList);


                                // A fresh adapter over the same list is attached, which makes the
                                // view redraw with the added rows.
                                recyclerView.setAdapter(mAdapter);


                            } else {

                                // A missing message key throws JSONException before any visibility
                                // change, leaving the list and status views as they were.
                                String message = jsonObject.getString("message");

                                recyclerView.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                statusMsg.setText(message);


                            }


                        } catch (JSONException e) {
                            // A malformed body or a missing key stops parsing here; rows added
                            // before the exception stay in eventList, but no new adapter is
                            // attached.
                            e.printStackTrace();


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                // Connection, network and timeout errors all show the same toast; other error
                // types only close the dialog.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(Event_Flow_Activity.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {

                    Toast.makeText(Event_Flow_Activity.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {

                    Toast.makeText(Event_Flow_Activity.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {


                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmas = new HashMap<String, String>();


                // Sent as a form parameter in the POST body.
                parmas.put("eventID", eventID);


                return parmas;
            }
        };
        requestQueue.add(stringRequest);


    }
}
