/*
 * Shows the phone's contacts in a searchable list and, after a confirm dialog, sends the chosen
 * name and number to the server as an invite for the event. onCreate loads the contacts
 * synchronously into contactList before the adapter is built over that same list. The search box
 * passes every change to the adapter's filter. The server's message, or a generic error, is shown
 * as a toast.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.FindFriend.MyContactmodel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/**
 * Lists the phone's contacts; a tap refers the contact to the event: the invite is saved on the server
 * (Config.SEND_INVITE_DATA), which answers with the message shown.
 */
public class RefreInvite extends AppCompatActivity implements ReferInviteAdapter.ReferInviteInterface {

    Context context;
    /**
     * name titles the toolbar, eventName fills the confirm dialog, and eventID and riderID go with
     * each invite.
     */
    String eventID, name, eventName, riderID;
    RecyclerView rv_contacts;
    EditText et_search;
    RelativeLayout progressBar;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    /**
     * Filled only by loadContacts and then shared with the adapter, which filters over it.
     */
    ArrayList<MyContactmodel> contactList = new ArrayList<>();
    ReferInviteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refre_invite);
        context = this;
        Toolbar toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_name = findViewById(R.id.tv_toolbar_name);
        rv_contacts = findViewById(R.id.rv_contacts);
        et_search = findViewById(R.id.et_search);
        progressBar = findViewById(R.id.rl_progress_center);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);

        eventID = getIntent().getStringExtra("eventID");
        name = getIntent().getStringExtra("name");
        eventName = getIntent().getStringExtra("eventName");
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        tv_name.setText(name);

        // Must run before the adapter is created so the adapter sees the loaded rows from its
        // first bind.
        loadContacts();
        adapter = new ReferInviteAdapter(context, contactList, this);
        rv_contacts.setLayoutManager(new LinearLayoutManager(context));
        rv_contacts.setAdapter(adapter);
        // The empty notice is decided only here, so filtering down to zero rows later does not
        // show it.
        if (contactList.isEmpty()) {
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText("No contacts found");
        } else {
            ll_nodata.setVisibility(View.GONE);
        }

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change, including clearing the box, reruns the filter with the full current
                // text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Phone contacts with a number, one row per number, sorted by name. */
    private void loadContacts() {
        // Holds the cleaned numbers already added, so a number stored on several contacts appears
        // only once.
        Set<String> seen = new HashSet<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor leaves the list empty, and the screen then shows its no-contacts notice.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String contactName = cursor.getString(0);
            String number = cursor.getString(1);
            if (contactName == null || number == null) {
                continue;
            }
            // Keeps only digits and '+', so "+91 98765-43210" becomes "+919876543210"; a number
            // with neither becomes empty and is skipped. Rows arrive sorted by name, so the
            // alphabetically first contact holding a duplicate number is the one kept.
            number = number.replaceAll("[^0-9+]", "");
            if (!number.isEmpty() && seen.add(number)) {
                MyContactmodel model = new MyContactmodel();
                model.setName(contactName);
                model.setMobile(number);
                contactList.add(model);
            }
        }
        // Closed after the loop; the early return above covers the case where there is no cursor
        // to close.
        cursor.close();
    }

    @Override
    public void itemClick(final MyContactmodel myContactmodel) {
        // Asks first, so a single tap sends nothing; only the Invite button calls sendInvite.
        new AlertDialog.Builder(context)
                .setMessage("Invite " + myContactmodel.getName() + " to " + eventName + "?")
                .setPositiveButton("Invite", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        sendInvite(myContactmodel);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void sendInvite(final MyContactmodel model) {
        // When offline, shows the app's no-network dialog and sends nothing.
        if (Utils.isNetConnected(context)) {
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SEND_INVITE_DATA, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    Log.d("saveInvites", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Success and refusal both arrive as a message that is shown unchanged; no
                        // status field is checked.
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // The invite carries the cleaned number from loadContacts, not the raw text
                    // stored on the contact.
                    params.put("riderID", riderID);
                    params.put("eventID", eventID);
                    params.put("name", model.getName());
                    params.put("mobileNumber", model.getMobile());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
