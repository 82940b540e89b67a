/*
 * Lists the challenges of one named group in a two-column grid, lets the user filter them through
 * the toolbar search, and opens the screen that matches a tapped challenge. onCreate picks the
 * service address and parameter name from the "type" extra. getJsonData then posts the saved
 * mobile number, plus the type when it is not fitness. The group in the reply whose "names" equals
 * the "arrName" extra supplies the DataModel list for MoreChallengesAdapter. The adapter calls
 * back into itemClick, which copies the model's fields into preferences and, after 300 ms, starts
 * an activity chosen by the model's category, joined flag and sport type.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.challengeInfo.ChallengeInfo;
import life.cykul.com.lifeCykul.database.HomeDatabaseHelper;
import life.cykul.com.lifeCykul.events.home.EventsMainActivity;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MoreChallengesAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.search.EventRegistration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as an AppCompatActivity, and receives taps from MoreChallengesAdapter through itemClick.
 */
public class MoreSportChallengesFragment extends AppCompatActivity implements MoreChallengesAdapter.MoreChallegesInterface {


    Context context;
    /**
     * This list starts empty from onCreate and is replaced by a fixed-size list when a reply
     * contains the matching group.
     */
    List<DataModel> list;
    RecyclerView list_more;
    MaterialSearchView searchView;
    /**
     * url and paranm are chosen in onCreate from category, which holds the "type" extra. eventID
     * is read from MyPref and is null if it was never saved.
     */
    String eventID, paranm = "", url = "", category;
    MoreChallengesAdapter adapter;
    Gson gson;
    HomeDatabaseHelper myDB;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_challenges);
        context = this;
        list = new ArrayList<>();
        gson = new GsonBuilder().create();
        myDB = new HomeDatabaseHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        // itemClick declares its own local eventID and does not read this field.
        eventID = getSharedPreferences("MyPref", MODE_PRIVATE).getString("eventID", null);
        Intent it = getIntent();
        String mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        String arrName = it.getStringExtra("arrName");
        // The "type" extra must be present, because category.equals is called on it below and
        // again in getParams.
        category = it.getStringExtra("type");
        Log.d("categorytype", category);
        // For "fitness", the first address is used with paranm "type". Any other value, such as
        // "cricket", uses the second address with paranm "sportType".
        if (category.equals("fitness")) {
            url = "https://fitapp.example/app/fitapp/webservice/Vfinal/homeScreenData.php";
            paranm = "type";
        } else {
            url = "https://203.0.113.10/app/fitapp/webservice/departments/allSportsByCategory.php";
            paranm = "sportType";
        }
        tv_name.setText(arrName);
        // The request starts before list_more is looked up. Volley delivers the reply later on the
        // main thread, after onCreate has returned, so list_more is assigned by then.
        getJsonData(mno, arrName);
        list_more = (RecyclerView) findViewById(R.id.list_more);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // adapter stays null until the first successful reply, so text typed before then
                // filters nothing. Both callbacks return false.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the action_search item, so that tapping the item opens the
        // search view.
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * loads the challenges of the group named arrName from the server and shows them in a grid
     *
     */
    private void getJsonData(final String mobileno, final String arrName) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        final StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress bar is hidden as soon as any reply arrives, before parsing
                        // begins.
                        progressBar.setVisibility(View.GONE);
                        try {
                            Log.e("sunnyresponse", "" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray Data = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < Data.length(); i++) {
                                JSONObject object = (JSONObject) Data.get(i);
                                // Names match ignoring case. If several groups match, the last one
                                // wins. If none match, list keeps its earlier value, which is the
                                // empty list from onCreate, and an empty grid is shown.
                                if (object.getString("names").equalsIgnoreCase(arrName)) {
                                    JSONArray dataarray = object.getJSONArray("data");
                                    // Gson maps each element of the "data" array onto DataModel.
                                    // Arrays.asList wraps the array in a fixed-size list.
                                    list = Arrays.asList(gson.fromJson(dataarray.toString(), DataModel[].class));
                                }
                            }
                            // A new adapter is built on each reply, with this activity as its
                            // click callback.
                            adapter = new MoreChallengesAdapter(context, list, MoreSportChallengesFragment.this);
                            list_more.setAdapter(adapter);
                            list_more.setLayoutManager(new GridLayoutManager(context, 2));
                            adapter.notifyDataSetChanged();
                            list_more.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            // A malformed reply, or one missing the "Data", "names" or "data" key,
                            // is only logged, and the grid is not set up.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                // On a network or server error, a toast appears and the grid is hidden along with
                // the progress bar.
                list_more.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobileNumber", mobileno);
                // For category "cricket", the form holds mobileNumber and sportType=cricket. For
                // "fitness", only mobileNumber is sent, so the "type" parameter name is never
                // posted.
                if (!category.equals("fitness")) {
                    map.put(paranm, category);
                }
                Log.d("moreparams", map.toString());
                return map;
            }
        };
        requestQueue.add(request);
        //to retry the cycle when its fail and set cache false
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        request.setShouldCache(false);
    }

    /**
     *  this function to perform the action while press the back button
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     *  here we are click the particular list and get data from model call and pass to activity
     */
    @Override
    public void itemClick(final DataModel model) {

        // These locals shadow the fields category and eventID, so the branches below use the
        // tapped model's values.
        final String category, logo, eventID, eventType, sportType;
        category = model.getCategory();
        logo = model.getBanner();
        eventID = model.getChallengeID();
        eventType = model.getEventType();
        sportType = model.getSportType();
        // This is the same MyPref file that onCreate reads eventID from.
        final SharedPreferences pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("eventID", model.getChallengeID());
        editor.putString("eventName", model.getRideName());
        editor.putString("about", model.getAbout());
        editor.putString("tabheader", model.getTabheader());
        editor.putString("header", model.getHeader());
        editor.putString("challengeInfo", model.getChallengeInfo());
        editor.putString("rewards", model.getRewards());
        editor.putString("menuItems", model.getMenuItems());
        editor.putString("banner", model.getBanner());
        editor.putString("invite", model.getInviteText());
        editor.putString("amount", model.getAmount());
        editor.putString("totalAmount", model.getTotalAmount());
        editor.putString("amountRised", model.getAmountRised());
        editor.putString("cibuttons", model.getChallengeInfoButtons());
        editor.putString("cibuttonsone", model.getChallengeInfoButtonsOne());
        editor.putString("promo", model.getPromo());
        editor.putString("leader", model.getLeader());
        editor.putString("filter", model.getFilter());
        editor.putString("tabsOrder", model.getTabsOrder());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the activity started below reads these values.
        editor.apply();
        PrefController.savePrefs("rideCategory", category, context);
        PrefController.savePrefs("EventTypesearch", eventType, context);

        Log.d("mycategory", category + "," + model.getTabsOrder() + "," + sportType + "," + model.getHeader() + model.getTabheader());
        // category is compared ignoring case. "ride", "event" and "league" each have a branch, and
        // any other value takes the last one. Each branch acts after 300 ms through a Handler on
        // the calling thread's looper. Every branch except the last calls equalsIgnoreCase on
        // getJoined, so the joined value must not be null there.
        if (category.equalsIgnoreCase("ride")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        Intent it = new Intent(context, EventsMainActivity.class);
                        it.putExtra("url", logo);
                        context.startActivity(it);
                    } else {
                        // A ride that is not joined shows a registration dialog with the banner
                        // and two choices.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.event_registartion_layout, null, false);
                        dialog.setView(dialogView);
                        AlertDialog alertDialog = dialog.create();
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        alertDialog.show();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        final RelativeLayout rl_joy = (RelativeLayout) dialogView.findViewById(R.id.rl_joy);
                        RelativeLayout rl_sign = (RelativeLayout) dialogView.findViewById(R.id.rl_sign);
                        final ImageView img_banner = (ImageView) dialogView.findViewById(R.id.img_banner);
                        // Picasso shows lc_logo_snap if the banner fails to load.
                        Picasso.with(context).load(model.getBanner()).error(R.drawable.lc_logo_snap).into(img_banner);
                        rl_joy.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          alertDialog.dismiss();
                                                          Intent event = new Intent(context, EventRegistration.class);
                                                          event.putExtra("challengeID", model.getChallengeID());
                                                          // The two choices differ only in the category and
                                                          // name extras passed to EventRegistration.
                                                          event.putExtra("category", "joy");
                                                          event.putExtra("name", context.getString(R.string.joy_rider));
                                                          context.startActivity(event);
                                                      }
                                                  }
                        );
                        rl_sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                Intent event = new Intent(context, EventRegistration.class);
                                event.putExtra("challengeID", model.getChallengeID());
                                event.putExtra("category", "signature");
                                event.putExtra("name", context.getString(R.string.signature_rider));
                                context.startActivity(event);
                            }
                        });
                    }
                }
            }, 300);
        } else if (category.equalsIgnoreCase("event")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        // sportType is compared ignoring case. "cycling", "stair" or "plank" open
                        // SportsMainActivity, and any other sport opens SportLeagueMainActivity.
                        if (sportType.equalsIgnoreCase("cycling") || sportType.equalsIgnoreCase("stair") || sportType.equalsIgnoreCase("plank")) {
                            Intent it = new Intent(context, SportsMainActivity.class);
                            it.putExtra("url", logo);
                            context.startActivity(it);
                        } else {
                            Intent it = new Intent(context, SportLeagueMainActivity.class);
                            it.putExtra("departmentID", model.getChallengeID());
                            // name and category are read from MyPref keys that this method does
                            // not write, so they hold values saved elsewhere, or "".
                            it.putExtra("name", pref.getString("name", ""));
                            it.putExtra("category", pref.getString("category", ""));
                            context.startActivity(it);
                        }
                    } else {
                        // An event that is not joined opens ChallengeInfo with the banner address.
                        Intent it = new Intent(context, ChallengeInfo.class);
                        it.putExtra("url", logo);
                        context.startActivity(it);
                    }
                }
            }, 300);
        } else if (category.equalsIgnoreCase("league")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model.getJoined().equalsIgnoreCase("Yes")) {
                        // eventID here is the local copy of model.getChallengeID(), passed as
                        // departmentID together with the ride name.
                        context.startActivity(new Intent(context, LeagueMainActivity.class).putExtra("departmentID", eventID).putExtra("name", model.getRideName()));
                    } else {
                        Intent it = new Intent(context, ChallengeInfo.class);
                        it.putExtra("url", logo);
                        context.startActivity(it);
                    }
                }
            }, 300);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only this last branch logs the ChallengeClicked event and passes the joined
                    // flag as "join".
                    IxtelinSDK.logAppEvent("ChallengeClicked");
                    Intent it = new Intent(context, ChallengeInfo.class);
                    it.putExtra("url", logo);
                    it.putExtra("join", model.getJoined());
                    context.startActivity(it);
                }
            }, 300);
        }
    }
}
