/*
 * A screen where the user picks an activity and sets a challenge target for it, with start and end
 * dates, and hands the choice back through static fields on Create_Group. onCreate builds the
 * toolbar, shows SetChallenge_Body_fragment, and wires two tab buttons that swap between that
 * fragment and Setchallenge_mind. fetchDetails fills the shared list from a server response.
 * search shows that list in a filterable dialog. Tapping a tile calls TileClick, which opens the
 * challenge form, and a valid submit closes the activity.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.homeScreenNew.models.DataModel;
import life.cykul.com.lifeCykul.recordActivity.MoreActivitiesAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MoreActivitiesAdapter.TileInterface so that tiles in the search dialog's adapter
 * report taps back to TileClick.
 */
public class Setchallenge_hexa extends AppCompatActivity implements MoreActivitiesAdapter.TileInterface {

    TextView tvmyactivities, tvfollowing, btsearch;
    TextView tv_appname;
    /**
     * Filled only by fetchDetails and read by search. Entries are appended and never cleared, so a
     * second fetch of "all" would add every entry again.
     */
    ArrayList<DataModel> list = new ArrayList<>();
    Context context;
    /**
     * A single calendar shared by both date pickers. Whichever date was picked last becomes the
     * starting date of the next picker opened, start or end.
     */
    Calendar myCalendar;
    /**
     * Replaced each time search runs; the text watcher filters through whichever adapter was
     * created last.
     */
    MoreActivitiesAdapter moreActivitiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_activities_v2);
        context = this;
        tvmyactivities = (TextView) findViewById(R.id.tvmyactivities);
        tvfollowing = (TextView) findViewById(R.id.tvfollowing);
        btsearch = (TextView) findViewById(R.id.btsearch);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_appname.setText("More");
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The first fragment is added rather than replaced and is not put on the back stack, so it
        // is the base content of the container.
        SetChallenge_Body_fragment fragment = new SetChallenge_Body_fragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.framecontainer, fragment);
        fragmentTransaction.commit();

        // Highlights the following tab to match the body fragment that is shown first. The other
        // tab keeps its layout colours until the user switches.
        tvfollowing.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        myCalendar = Calendar.getInstance();
        // Loads the activity list once at creation. A search opened before the response arrives
        // shows an empty or partial list.
        fetchDetails("all");
        tvfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler swaps the colour pair on both buttons, then replaces the
                // fragment. Only one tab looks selected at a time.
                tvfollowing.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.white));
                tvfollowing.setTextColor(getResources().getColor(R.color.white));
                tvmyactivities.setTextColor(getResources().getColor(R.color.black));

                // Each tap creates a new fragment instance and pushes it on the back stack, even
                // if that tab is already showing.
                SetChallenge_Body_fragment fragment = new SetChallenge_Body_fragment();
                loadFragment(fragment);

            }
        });
        tvmyactivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvmyactivities.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvfollowing.setBackgroundColor(getResources().getColor(R.color.white));
                tvmyactivities.setTextColor(getResources().getColor(R.color.white));
                tvfollowing.setTextColor(getResources().getColor(R.color.black));

                Setchallenge_mind fragment = new Setchallenge_mind();
                loadFragment(fragment);


            }
        });

        btsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Opens a dialog over the current contents of list, with a search box that filters the adapter
     * as the user types.
     */
    public void search() {

        Dialog dialog = new Dialog(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.moreactivities_search, null);
        RecyclerView mRecyclerView = (RecyclerView) dialogView.findViewById(R.id.mRecyclerView);
        RelativeLayout progress = (RelativeLayout) dialogView.findViewById(R.id.rl_progress_center);
        EditText et_search = dialogView.findViewById(R.id.et_search);
        dialog.setContentView(dialogView);
        // A new ArrayList holding the same DataModel objects as list, handed to the adapter
        // instead of list itself.
        ArrayList<DataModel> list1 = new ArrayList<>();
        Log.d("listdata", list.toString());

        for (int i = 0; i < list.size(); i++) {
            DataModel model = list.get(i);
            model.getCategory();
            String activityMode = model.getActivitiesmode();
            String image = model.getImage();
            String sportype = model.getSportType();
            String challengeID = model.getChallengeID();
            String subImage = model.getSubImage();
            String base = model.getActivityBase();
            list1.add(model);
        }

        // Passes this activity as the tile listener, so a tap on a filtered row reaches TileClick
        // with that row's model.
        moreActivitiesAdapter = new MoreActivitiesAdapter(context, list1, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        mRecyclerView.setAdapter(moreActivitiesAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The data is already in memory, so the dialog's loading indicator is hidden straight
        // away.
        progress.setVisibility(View.GONE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped while list is empty, so typing before any data has loaded
                // does nothing.
                if (list.size() > 0) {
                    moreActivitiesAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * Posts to the activities endpoint and, on a true reportStatus, turns each entry of
     * resultStatus into a DataModel appended to list. Models are built only when category is
     * "all", ignoring case. Any other value parses the response but adds nothing. Without a
     * network connection nothing is sent and list is unchanged.
     */
    public void fetchDetails(String category) {

        if (Utils.isNetConnected(context)) {

            RequestQueue queue = Volley.newRequestQueue(context);

            String url = "http://api.example/webservice/V1.1.3/getMoreActivities.php";

            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("card_claimed_response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The comparison ignores case, so "TRUE" or "True" also counts as
                                // success; any other value leaves list and the search button
                                // untouched.
                                if (jsonObject.getString("reportStatus").equalsIgnoreCase("true")) {
                                    String pentagon = jsonObject.getString("pentagon");
                                    // The search button is revealed only once a successful
                                    // response arrives.
                                    btsearch.setVisibility(View.VISIBLE);
                                    JSONArray resultLists = jsonObject.getJSONArray("resultStatus");
                                    for (int i = 0; i < resultLists.length(); i++) {
                                        JSONObject resultList = resultLists.getJSONObject(i);
                                        DataModel model = new DataModel();
                                        String category1 = resultList.getString("category");
                                        if (category.equalsIgnoreCase("all")) {
                                            model.setActivitiesmode(resultList.getString("activityMode"));
                                            model.setImage(resultList.getString("image"));
                                            model.setSportType(resultList.getString("sportType"));
                                            model.setChallengeID(resultList.getString("challengeID"));
                                            model.setSubImage(resultList.getString("subImage"));
                                            model.setActivityBase(resultList.getString("activityBased"));
                                            model.setCategory(resultList.getString("category"));
                                            // A JSONException on a later entry stops the loop, but
                                            // models added before it stay in list.
                                            list.add(model);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("param", "" + params);
                    return params;
                }
            };
            queue.add(postRequest);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        }
    }

    /**
     * Replaces the container's fragment and records the change on the back stack.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framecontainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the whole activity rather than popping a fragment.
            case android.R.id.home:
                // app icon in action bar clicked; close this screen.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void TileClick(DataModel model) {
        Create_Group.activity = model.getActivitiesmode();
        Create_Group.activityBased = model.getActivityBase();

        final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.set_challenge_layout, null);
        final EditText et_distance = (EditText) v.findViewById(R.id.et_distance);
        ImageView close = (ImageView) v.findViewById(R.id.close);
        final EditText et_startdate = (EditText) v.findViewById(R.id.et_startdate);
        final EditText et_enddate = (EditText) v.findViewById(R.id.et_enddate);
        Button btset = (Button) v.findViewById(R.id.btset);
        final EditText et_elevation = (EditText) v.findViewById(R.id.et_elevation);
        TextView tvactivity = (TextView) v.findViewById(R.id.tvactivity);
        TextInputLayout header = (TextInputLayout) v.findViewById(R.id.header);
        tvactivity.setText(Create_Group.activity);
        dialog.setContentView(v);
        dialog.show();

        // Base names are compared ignoring case, but the "Cube" check is case-sensitive. For
        // example, base "timebased" with mode "Rubik Cube" gets "Target Attempts", while mode
        // "rubik cube" keeps "Target Duration in Min". Any base not listed falls through to steps.
        if (model.getActivityBase().equalsIgnoreCase("TimeBased")) {
            et_distance.setHint("Target Duration in Min");
            header.setHint("Target Duration in Min*");
            if (model.getActivitiesmode().contains("Cube")) {
                et_distance.setHint("Target Attempts");
                header.setHint("Target Attempts*");
            }
        } else if (model.getActivityBase().equalsIgnoreCase("CountBased")) {
            et_distance.setHint("Target Sets");
            header.setHint("Target Sets*");
        } else if (model.getActivityBase().equalsIgnoreCase("Map")) {
            et_distance.setHint("Target Distance in Km");
            header.setHint("Target Distance in Km*");
            // Elevation is shown only for the Map base; for other bases it stays in its layout
            // state and usually submits as an empty string.
            et_elevation.setVisibility(View.VISIBLE);
        } else if (model.getActivityBase().equalsIgnoreCase("Mind")) {
            et_distance.setHint("Target Games");
            header.setHint("Target Games*");
        } else {
            et_distance.setHint("Target Steps");
            header.setHint("Target Steps*");
        }

        // Months from DatePicker are zero-based, but Calendar takes them as is, so picking day 5
        // of month index 2 formats as 05-03 followed by the four-digit year. Locale.US keeps the
        // digits ASCII whatever the device locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // Writing the picked date into the shared calendar also moves the starting point
                // of the end-date picker. Nothing checks that the end date comes after the start
                // date.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                et_startdate.setText(sdf.format(myCalendar.getTime()));
            }

        };
        final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                et_enddate.setText(sdf.format(myCalendar.getTime()));
            }

        };
        et_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens a new picker set to the shared calendar's current date, which is
                // today until a date has been picked.
                new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        et_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(context, date2, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the form; the mode and base already written to
                // Create_Group stay in place.
                dialog.cancel();
            }
        });

        btset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Distance, start date and end date are mandatory, and only an empty string counts
                // as missing, so whitespace passes. Elevation is optional and may be stored empty.
                if (!et_distance.getText().toString().equals("") &&
                        !et_startdate.getText().toString().equals("") &&
                        !et_enddate.getText().toString().equals("")) {
                    // The status flag is set together with the four values, so a reader of
                    // Create_Group sees a complete challenge once the flag is true.
                    Create_Group.sethallengestatus = true;
                    Create_Group.startdate = et_startdate.getText().toString();
                    Create_Group.enddate = et_enddate.getText().toString();
                    Create_Group.tartgetdist = et_distance.getText().toString();
                    Create_Group.elevation = et_elevation.getText().toString();
                    // Closes the activity straight after storing the values, returning to
                    // whichever screen opened it.
                    finish();
                } else {
                    Toast.makeText(context, "Please Enter all mandatory fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
