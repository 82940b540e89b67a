/*
 * Lets the user pick a country dialling code from a list fetched from the server and returns that
 * code to the caller. onCreate sets up the toolbar, the list and the search view, starts the
 * network fetch, then attaches a CountryAdapter. The adapter holds the same list object that the
 * fetch later fills, so the response only has to notify it. Typing in the search view runs the
 * adapter's filter. Tapping a row sends the code back with RESULT_OK and closes the screen with a
 * slide animation.
 */
package life.cykul.com.lifeCykul.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryListActivity extends AppCompatActivity implements CountryAdapter.CountryInterface {

    Context context;
    /**
     * Shared by reference with the adapter and its filter, so rows added by the fetch appear after
     * a notify without rebuilding the adapter.
     */
    List<CountryModel> list ;

    RecyclerView list_country;
    CountryAdapter adapter;
    ProgressBar progressBar;

    MaterialSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_country_list);

        Toolbar toolbar =  findViewById( R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        list = new ArrayList<>();
        progressBar = findViewById(R.id.progressbar);
        list_country = findViewById(R.id.list_country);

        searchView  = (MaterialSearchView) findViewById(R.id.search_view);

        // Runs before the adapter exists. This works because Volley delivers the response on the
        // main thread, which cannot happen until onCreate has returned and adapter is set.
        getCountriesList();
        adapter = new CountryAdapter(context,list,this);
        list_country.setAdapter(adapter);
        list_country.setLayoutManager(new LinearLayoutManager(this));
        adapter.notifyDataSetChanged();


        searchView.setOnQueryTextListener (new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each keystroke filters the full list, and an empty string brings back every
                // country.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main,menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search view needs this menu item so it can open and close from the toolbar.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
    private void getCountriesList() {

        if (Utils.isNetConnected(this)) {
            RequestQueue queue = Volley.newRequestQueue(context);

            StringRequest request = new StringRequest(Request.Method.POST,"http://203.0.113.10/app/lifeCykul/webservice/V3.1.2/countryCodes.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Clearing first keeps a repeated response from duplicating rows. The bar is
                    // hidden before parsing, so it goes away whether or not parsing succeeds.
                    list.clear();
                    progressBar.setVisibility(View.GONE);
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects an object with a countries array whose entries hold name and
                        // code. A missing key or malformed body throws into the catch below, which
                        // only prints the stack trace.
                        JSONArray jsonArray = jsonObject.getJSONArray("countries");

                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String name = jsonObject1.getString("name");
                            String code = jsonObject1.getString("code");

                            CountryModel model = new CountryModel(name,code);
                            list.add(model);
                        }

                        adapter.notifyDataSetChanged();

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the progress bar is not hidden; only a toast and a log entry report
                    // the failure.
                    Toast.makeText(context,R.string.error_message,Toast.LENGTH_SHORT).show();
                    Log.e("error",""+error);

                }
            });

            queue.add(request);
            // The policy asks for no socket time limit and, with a retry count of -1, for no
            // retries. Caching is off, so every visit fetches a fresh list.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1);
            request.setRetryPolicy(policy);
            request.setShouldCache(false);
        }
        else{
            Toast.makeText(this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void CountryClick( String code) {
        // The caller reads the chosen code from the code extra of the result intent.
        Intent i = new Intent ();
        i.putExtra("code", code);
        setResult (Activity.RESULT_OK, i);
        finish ();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
