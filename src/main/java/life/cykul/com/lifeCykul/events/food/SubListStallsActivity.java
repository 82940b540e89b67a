/*
 * Loads the menu of one stall for the current event and lists each item with its price. onCreate
 * binds the RecyclerView to an adapter over the shared list field. Then, if the device is online,
 * getMenu posts the department and event ids. The reply refills that same list in place and
 * notifies the adapter, and a text view shown only when the list ends up empty tells the user
 * there is nothing to show.
 */
package life.cykul.com.lifeCykul.events.food;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.MyRequest;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

/** A food stall's menu (menuList.php): each item with its price. */
public class SubListStallsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView tv_name, tv_nodata;
    String departmentID, eventID;
    /**
     * The adapter keeps this very list object, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old items.
     */
    List<StallsSubModel> list = new ArrayList<>();
    StallsSubAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_list_stalls);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_name = findViewById(R.id.tv_name);
        tv_nodata = findViewById(R.id.tv_nodata);
        recyclerView = findViewById(R.id.recyclerView_List);
        tv_name.setText(getIntent().getStringExtra("ToolbarName"));
        departmentID = getIntent().getStringExtra("departmentID");
        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");

        adapter = new StallsSubAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (Utils.isNetConnected(this)) {
            getMenu();
        } else {
            Utils.showDialog(this);
        }
    }

    private void getMenu() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Unlike the dialogs in Feedback and MechanicRequest, this one can be cancelled with back,
        // which only hides it; the request still completes and fills the list.
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Config.SubListStalls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // Cleared before parsing, so if a row lacks itemName or price, the items read
                // before it stay shown and the rest are dropped. A reply without resultStatus
                // leaves the list empty.
                list.clear();
                try {
                    JSONArray items = new JSONObject(response).getJSONArray("resultStatus");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        list.add(new StallsSubModel(item.getString("itemName"), item.getString("price")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a parse failure, so an unreadable reply shows the no-data text
                // instead of a blank list.
                tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list and the no-data text are left as they were, so
                // nothing is redrawn.
                progressDialog.dismiss();
                Toast.makeText(SubListStallsActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // A missing departmentID extra is sent as an empty string, since Volley cannot
                // encode a null value.
                params.put("departmentID", departmentID == null ? "" : departmentID);
                params.put("eventID", eventID);
                return params;
            }
        };
        MyRequest.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
