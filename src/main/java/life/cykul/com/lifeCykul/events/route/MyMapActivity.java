package life.cykul.com.lifeCykul.events.route;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/** The event's route map (routeMap.php): start, finish, breakfast point, way points and support stations of each route. */
public class MyMapActivity extends AppCompatActivity {
    ListView list;
    TextView tv_name, tv_nodata;
    ProgressBar progressBar;
    String riderID, bibNumber, eventID, departmentID;
    List<String> rows = new ArrayList<>();
    List<JSONObject> items = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        list = findViewById(R.id.list);
        tv_name = findViewById(R.id.tv_name);
        tv_nodata = findViewById(R.id.tv_nodata);
        progressBar = findViewById(R.id.progressBar);

        SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = preferences.getString("eventID", "");
        departmentID = getIntent().hasExtra("departmentID") ? getIntent().getStringExtra("departmentID") : preferences.getString("departmentID", "");
        riderID = PrefController.loadPreferences("riderID", "", this);
        bibNumber = PrefController.loadPreferences("bibNumber", "", this);
        if (getIntent().hasExtra("ToolbarName")) {
            tv_name.setText(getIntent().getStringExtra("ToolbarName"));
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);

        if (Utils.isNetConnected(this)) {
            getData();
        } else {
            Utils.showDialog(this);
        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Config.MyMapActivity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                rows.clear();
                items.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("result")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = result.getJSONObject(i);
                            items.add(row);
                            rows.add("Route " + row.getString("label") + "\nStart: " + row.getString("start") + "\nFinish: " + row.getString("finish")
                                    + "\nBreakfast: " + row.getString("breakfast") + "\nWay points: " + row.getString("waypoints")
                                    + "\nSupport stations: " + row.getString("stations"));
                        }
                    } else {
                        tv_nodata.setText(jsonObject.optString("message", "No data found"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tv_nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MyMapActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("eventID", eventID);
                return params;
            }
        };
        MyRequest.getInstance(this).addToRequestQueue(request);
    }

    /** Draws a view (e.g. a numbered marker layout) into a bitmap of its measured size. */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
