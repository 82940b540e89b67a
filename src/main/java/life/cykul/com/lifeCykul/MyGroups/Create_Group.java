/*
 * Runs a screen for creating a group, which is either a private challenge or a team in one of the
 * rider's joined leagues. On start it posts the rider id to fetch the joined leagues into a
 * spinner. The first spinner entry, "Select league", stands for a private group and shows the team
 * size, fee, challenge and reward inputs; a real league hides them and may lock the team size.
 * Participants are picked on a contacts screen and come back through the public static namesmobno
 * list, which onResume turns into a three-column grid and the names list. The create button checks
 * the fields for the chosen case and posts everything to the store endpoint, then broadcasts an
 * action and closes on success.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.MyGroups.Adapters.NameAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.views.CustomEditText;
import life.cykul.com.lifeCykul.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Challenge values, participant lists and status flags are public static, so code outside this
 * activity can read and write them; onCreate resets most of them so each new screen starts without
 * a challenge.
 */
public class Create_Group extends AppCompatActivity {

    EditText et_groupname;
    TextView btcreate, et_partsize, et_participantfee, challengedata, tvrewarddata;
    RelativeLayout rl_progress_center;
    Spinner sp_leagues;
    LinearLayout tvaddparticipant, ll_setrewards, ll_setchallenge, ll_fee, ll_rewards, ll_teamsize;
    /**
     * One horizontal row per reward position; the array is sized to the max team size each time
     * the reward dialog opens, and tvposi, tvreward and tvpercen below are indexed the same way.
     */
    LinearLayout[] ll;
    RecyclerView recycler_view;
    Context context;
    /**
     * Mobile numbers of the participants, sent as the participants parameter; onResume puts the
     * user's own number first and submitcall removes it again before posting.
     */
    public static ArrayList<String> names = new ArrayList<>();
    Calendar myCalendar;
    /**
     * Total prize pool, per-participant fee times team size; reward amounts are checked against it
     * in the dialog, in the amount watcher and in submitdata.
     */
    double fee;
    CustomEditText[] tvreward, tvpercen;
    CustomTextView[] tvposi;
    /**
     * Index of the last reward row on screen, so rows 0..dview are live and the row count is dview
     * + 1.
     */
    int dview = 0;
    /**
     * leagueID holds the challengeID of the selected spinner entry and is "Private" for the
     * placeholder entry; teamSize is the league's fixed size or empty.
     */
    String rider_id, leagueID = "", category, teamSize = "", fn = "";
    public static String startdate = "", enddate = "", tartgetdist = "", activity = "", activityBased = "", elevation = "";
    /**
     * When sethallengestatus is false, tapping the challenge row opens Setchallenge_hexa; when
     * true, a local edit dialog is shown instead.
     */
    public static boolean sethallengestatus = false, setrewardstatus = false;
    /**
     * Backs the league spinner; spinner position n maps to entry n because the adapter strings are
     * built from this list in order.
     */
    List<Map<String, String>> league_list = new ArrayList<>();
    /**
     * Maps with "name" and "mobno" keys; nothing in this class adds entries, onResume only reads
     * what it holds when the screen comes back.
     */
    public static List<Map<String, String>> namesmobno;
    /**
     * Parallel lists where the same index describes one reward row; they are replaced each time
     * the reward dialog's Set button is pressed.
     */
    ArrayList<String> rewardposition, rewardpecentage, rewardamount;
    JSONArray array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        tvaddparticipant = (LinearLayout) findViewById(R.id.tvaddparticipant);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        ll_setchallenge = (LinearLayout) findViewById(R.id.ll_setchallenge);
        ll_setrewards = (LinearLayout) findViewById(R.id.ll_setrewards);
        et_partsize = (TextView) findViewById(R.id.et_partsize);
        et_participantfee = (TextView) findViewById(R.id.et_participantfee);
        btcreate = (TextView) findViewById(R.id.btcreate);
        et_groupname = (EditText) findViewById(R.id.et_groupname);
        challengedata = (TextView) findViewById(R.id.challengedata);
        tvrewarddata = (TextView) findViewById(R.id.tvrewarddata);
        sp_leagues = (Spinner) findViewById(R.id.sp_leagues);
        ll_teamsize = (LinearLayout) findViewById(R.id.ll_teamsize);
        ll_fee = (LinearLayout) findViewById(R.id.ll_fee);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);

        context = this;

        // One calendar is shared by both date pickers, so each picker opens on the last date
        // picked in either of them.
        myCalendar = Calendar.getInstance();
        // A fresh participant list per new screen, so contacts picked for an earlier group do not
        // appear again.
        namesmobno = new ArrayList<>();
        rewardposition = new ArrayList<>();
        rewardpecentage = new ArrayList<>();
        rewardamount = new ArrayList<>();
        sethallengestatus = false;
        // Clearing the challenge values together with the flag keeps onResume from showing a
        // challenge summary left over from a previous group.
        startdate = ""; enddate = ""; tartgetdist = ""; activity = ""; activityBased = ""; elevation = "";
        // Defaults the group name to "Team " plus the stored first name, falling back to "cykul";
        // the cursor is then put at the end, e.g. index 10 for "Team cykul".
        fn = PrefController.loadPreferences("firstName", "cykul", context);
        et_groupname.setText("Team " + fn);
        et_groupname.setSelection(et_groupname.getText().toString().trim().length());

        // The rider id goes out as rider_id when leagues are loaded and as user_id when the group
        // is stored.
        rider_id = PrefController.loadPreferences("riderID", "", this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The league request is asynchronous and the spinner listener is only installed when the
        // reply arrives, so until then leagueID stays "" and submitdata treats the group as a
        // league group.
        getSpinnerData();
        tvaddparticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contacts screen receives the selected league's team size and id, along with
                // "newgroup" as its source.
                Intent in = new Intent(context, ContactsTabFragment.class);
                in.putExtra("teamsize", teamSize);
                in.putExtra("from", "newgroup");
                in.putExtra("leagueID", leagueID);
                startActivity(in);
            }
        });

        ll_setchallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The first tap hands challenge setup to Setchallenge_hexa; later taps edit the
               // current static values in a dialog filled from them.
               if (sethallengestatus == false) {
                    Intent in = new Intent(context, Setchallenge_hexa.class);
                    startActivity(in);
                } else {
                    final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View dialogview = inflater.inflate(R.layout.set_challenge_layout, null);
                    final EditText et_distance = (EditText) dialogview.findViewById(R.id.et_distance);
                    final ImageView close = (ImageView) dialogview.findViewById(R.id.close);
                    final EditText et_startdate = (EditText) dialogview.findViewById(R.id.et_startdate);
                    final EditText et_enddate = (EditText) dialogview.findViewById(R.id.et_enddate);
                    final EditText et_elevation = (EditText) dialogview.findViewById(R.id.et_elevation);
                    Button btset = (Button) dialogview.findViewById(R.id.btset);
                    TextView tvactivity = (TextView) dialogview.findViewById(R.id.tvactivity);
                    tvactivity.setText(activity);
                    final TextInputLayout header = (TextInputLayout) dialogview.findViewById(R.id.header);
                    // The elevation field is only made visible for Map-based activities, and only
                    // then filled from the stored elevation.
                    if (activityBased.equalsIgnoreCase("Map")) {
                        et_elevation.setVisibility(View.VISIBLE);
                        et_elevation.setText(elevation);
                    }

                    et_distance.setText(tartgetdist);
                    et_startdate.setText(startdate);
                    et_enddate.setText(enddate);
                    dialog.setContentView(dialogview);
                    dialog.show();

                    // Chooses the target field's hint from activityBased: TimeBased asks for
                    // minutes, CountBased for sets, Map for kilometres, Mind for games, and any
                    // other value for steps.
                    if (activityBased.equalsIgnoreCase("TimeBased")) {
                        et_distance.setHint("Target Duration in Min");
                        header.setHint("Target Duration in Min*");
                        if(activityBased.contains("Cube")){
                            et_distance.setHint("Target Attempts");
                            header.setHint("Target Attempts*");
                        }

                    } else if (activityBased.equalsIgnoreCase("CountBased")) {
                        et_distance.setHint("Target Sets");
                        header.setHint("Target Sets*");
                    } else {
                        if (activityBased.equalsIgnoreCase("Map")) {
                            et_distance.setHint("Target Distance in Km");
                            header.setHint("Target Distance in Km*");
                            et_elevation.setVisibility(View.VISIBLE);
                        } else {
                            if (activityBased.equalsIgnoreCase("Mind")) {
                                et_distance.setHint("Target Games");
                                header.setHint("Target Games*");
                            } else {
                                et_distance.setHint("Target Steps");
                                header.setHint("Target Steps*");
                            }
                        }
                    }

                    // Dates are shown as two-digit day, two-digit month and four-digit year joined
                    // by hyphens; Locale.US keeps the digits ASCII on any device locale.
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // DatePicker months are zero-based like Calendar.MONTH, so the picked
                            // values can be set as they are.
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            et_startdate.setText(sdf.format(myCalendar.getTime()));
                        }

                    };
                    final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            et_enddate.setText(sdf.format(myCalendar.getTime()));
                        }

                    };
                    et_startdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the picker on the shared calendar's current date; picking
                            // writes the formatted date into the start field only.
                            new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });
                    et_enddate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DatePickerDialog(context, date2, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    btset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set copies every field back into the statics, including elevation
                            // even when its field is hidden, and then rebuilds the summary; the
                            // Map form adds the elevation line.
                            startdate = et_startdate.getText().toString();
                            enddate = et_enddate.getText().toString();
                            tartgetdist = et_distance.getText().toString();
                            elevation = et_elevation.getText().toString();
                            dialog.cancel();

                            if (sethallengestatus) {
                                if (activityBased.equalsIgnoreCase("Map")) {
                                    challengedata.setText("Activity : " + activity + "\nTarget(KM) : " + tartgetdist + "\nElevation(Mts) : " + elevation + "\nStart Date : " + startdate + "\nEnd Date : " + enddate);
                                } else {
                                    challengedata.setText("Activity : " + activity + "\nTarget : " + tartgetdist + "\nStart Date : " + startdate + "\nEnd Date : " + enddate);
                                }
                            }
                        }
                    });
                }
            }
        });

        ll_setrewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rewards need a team size and a fee first; the size is parsed as an int and must
                // be above zero, since it sizes the row arrays.
                if (!et_partsize.getText().toString().equals("") && !et_participantfee.getText().toString().equals("") && Integer.parseInt(et_partsize.getText().toString()) > 0) {
                    // Starting from row 0 on every open, because a new dialog and new arrays are
                    // created and the old rows are gone.
                    dview = 0;
                    final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View dialogview = inflater.inflate(R.layout.set_reward_layout, null);
                    ImageView close = (ImageView) dialogview.findViewById(R.id.close);
                    TextView delete = (TextView) dialogview.findViewById(R.id.delete);
                    TextView add = (TextView) dialogview.findViewById(R.id.add);
                    Button btset = (Button) dialogview.findViewById(R.id.btset);
                    TextView tvtotalfee = (TextView) dialogview.findViewById(R.id.tvtotalfee);
                    ll_rewards = (LinearLayout) dialogview.findViewById(R.id.ll_rewards);

                    // For example a fee of 100 with a team size of 5 gives a pool of 500.0, shown
                    // after the rupee string resource.
                    fee = (Double.parseDouble(et_participantfee.getText().toString()) * Double.parseDouble(et_partsize.getText().toString()));
                    tvtotalfee.setText("Total Fee : " + getResources().getString(R.string.rupee) + String.valueOf(fee));

                    dialog.setContentView(dialogview);
                    dialog.show();
                    // Team size caps the number of reward positions, e.g. size 4 allows rows 0 to
                    // 3.
                    ll = new LinearLayout[Integer.parseInt(et_partsize.getText().toString())];
                    tvposi = new CustomTextView[Integer.parseInt(et_partsize.getText().toString())];
                    tvreward = new CustomEditText[Integer.parseInt(et_partsize.getText().toString())];
                    tvpercen = new CustomEditText[Integer.parseInt(et_partsize.getText().toString())];

                    // When rewards were saved, one row is rebuilt per saved position, up to the
                    // array length, each filled from the lists; e.g. three saved positions and
                    // size 5 give rows 0, 1 and 2 and leave dview at 2. Otherwise a single empty
                    // row for position 1 is made.
                    if (setrewardstatus == true) {
                        if (rewardposition.size() != 0) {
                            for (int j = 0; j < rewardposition.size() && j < ll.length; j++) {
                                dview = j;
                                createdynamicviews(dview, j);
                            }
                        } else {
                            createdynamicviews(dview, -1);
                        }
                    } else {
                        createdynamicviews(dview, -1);
                    }

                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds a row only while there is room in the arrays; with size 4,
                            // dview stops at 3.
                            if (dview < Integer.parseInt(et_partsize.getText().toString()) - 1) {
                                dview = dview + 1;
                                createdynamicviews(dview, -1);
                            }
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row 0 is never removed; the last row's views are cleared, its empty
                            // container stays in ll_rewards, and the next add creates a new
                            // container at that index.
                            if (dview > 0) {
                                ll[dview].removeAllViews();
                                dview = dview - 1;
                            }
                        }
                    });


                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    btset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Rebuilds the reward lists from rows 0..dview, skipping rows with an
                            // empty amount or percentage, and sums the amounts. When the last row
                            // is reached, a sum within the pool marks rewards as set and closes
                            // the dialog; otherwise a toast is shown and the dialog stays open.
                            // For example, with a pool of 500, amounts 300 and 150 (450) are
                            // accepted, while 300 and 250 (550) are refused.
                            rewardposition = new ArrayList<>();
                            rewardpecentage = new ArrayList<>();
                            rewardamount = new ArrayList<>();
                            double checktotal = 0;
                            String setdata = "";

                            for (int c = 0; c < dview + 1; c++) {

                                if (tvreward[c].getText().toString().equals("") || tvpercen[c].getText().toString().equals("")) {

                                } else {
                                    rewardposition.add(tvposi[c].getText().toString().trim());
                                    rewardpecentage.add(tvpercen[c].getText().toString().trim());
                                    rewardamount.add(tvreward[c].getText().toString().trim());
                                    checktotal = checktotal + Double.parseDouble(tvreward[c].getText().toString().trim());
                                    setdata = setdata + "Position : " + tvposi[c].getText().toString().trim() + " - Amount : " + getResources().getString(R.string.rupee) + tvreward[c].getText().toString().trim() + "\n";
                                }
                                if (c == dview) {
                                    if (checktotal <= fee) {
                                        setrewardstatus = true;
                                        dialog.cancel();
                                    } else {
                                        Toast.makeText(context, "Reward amount should not exceed total fee", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // The summary text and the lists are updated whether or not the total
                            // was accepted.
                            tvrewarddata.setText(setdata);
                        }
                    });
                } else {
                    Toast.makeText(context, "Please enter max team size and contribution fee", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btcreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdata();
            }
        });
    }

    private void getSpinnerData() {
        // Without a connection no request is made; a toast is shown and the progress overlay is
        // hidden.
        if (Utils.isNetConnected(this)) {

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // Posts rider_id and expects JSON with a "response" flag and a "resultStatus" array of
            // leagues holding challengeID, rideName and teamSize.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/myJoinedLeagues.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("league_Response", response);
                    try {

                        JSONObject data = new JSONObject(response);
                        String mResponse = data.getString("response");
                        // getJSONArray throws when the key is missing; that JSONException is
                        // caught by the generic catch below, so no adapter is set.
                        JSONArray mResultStatus = data.getJSONArray("resultStatus");

                        if (mResponse.equalsIgnoreCase("true")) {

                            // The placeholder always goes first, with challengeID "Private" and
                            // empty teamSize, so choosing "Select league" means a private group.
                            Map<String, String> selectLeague = new HashMap<>();
                            selectLeague.put("challengeID", "Private");
                            selectLeague.put("rideName", "Select league");
                            selectLeague.put("teamSize", "");
                            league_list.add(selectLeague);

                            for (int i = 0; i < mResultStatus.length(); i++) {
                                JSONObject league = mResultStatus.getJSONObject(i);

                                Map<String, String> leagues = new HashMap<>();
                                leagues.put("challengeID", league.getString("challengeID"));
                                leagues.put("rideName", league.getString("rideName"));
                                leagues.put("teamSize", league.getString("teamSize"));
                                league_list.add(leagues);
                            }

                        }
                        // When the response flag is not "true", only an empty list remains and the
                        // spinner gets no items.
                        String[] str = new String[league_list.size()];
                        if (league_list.size() != 0) {
                            for (int i = 0; i < league_list.size(); i++) {
                                str[i] = league_list.get(i).get("rideName");
                            }
                        }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, str);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_leagues.setAdapter(adapter);
                        // Android calls this for the initial selection too, so leagueID becomes
                        // "Private" as soon as the list loads.
                        sp_leagues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Every change of league clears the picked participants and the
                                // grid, since the allowed team size can differ.
                                String leadid = league_list.get(position).get("challengeID");
                                String rideName = league_list.get(position).get("rideName");
                                teamSize = league_list.get(position).get("teamSize");

                                recycler_view.removeAllViews();
                                recycler_view.setVisibility(View.GONE);
                                namesmobno.clear();
                                names.clear();

                                // Private shows all setup inputs with an editable size; a league
                                // hides fee, challenge and rewards, and shows its team size locked
                                // when it has one, or hides the size entirely when it does not.
                                if (leadid.equalsIgnoreCase("Private")) {
                                    et_partsize.setVisibility(View.VISIBLE);
                                    et_participantfee.setVisibility(View.VISIBLE);
                                    ll_setchallenge.setVisibility(View.VISIBLE);
                                    ll_setrewards.setVisibility(View.VISIBLE);
                                    ll_fee.setVisibility(View.VISIBLE);
                                    ll_teamsize.setVisibility(View.VISIBLE);
                                    et_partsize.setEnabled(true);
                                } else {
                                    et_participantfee.setVisibility(View.GONE);
                                    ll_setchallenge.setVisibility(View.GONE);
                                    ll_setrewards.setVisibility(View.GONE);
                                    ll_fee.setVisibility(View.GONE);

                                    if (teamSize.equals("")) {
                                        ll_teamsize.setVisibility(View.GONE);
                                        et_partsize.setVisibility(View.GONE);
                                        et_partsize.setEnabled(true);
                                        et_partsize.setText("");
                                    } else {
                                        ll_teamsize.setVisibility(View.VISIBLE);
                                        et_partsize.setVisibility(View.VISIBLE);
                                        et_partsize.setEnabled(false);
                                        et_partsize.setText(teamSize);
                                    }
                                }

                                // An empty challengeID is stored as "", which submitdata handles
                                // like a league group.
                                if (!leadid.isEmpty() && !leadid.equals(null)) {
                                    leagueID = leadid;
                                } else {
                                    leagueID = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        rl_progress_center.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //displaying the error in toast if occurrs
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
                    Log.e("error", error + "");
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    //creating parameters for the post request
                    Map<String, String> params = new HashMap<>();

                    //adding parameters to the request
                    params.put("rider_id", rider_id);
                    Log.e("param", params + "");

                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            // Caching is turned off so every call reaches the server.
            stringRequest.setShouldCache(false);
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            rl_progress_center.setVisibility(View.GONE);
        }
    }

    /**
     * Builds reward row value with a 1-based position label, an amount field and a percentage
     * field that share one weighted LayoutParams, so they split the width equally. When pos is
     * zero or more, row pos is filled from the saved lists; callers pass either pos equal to value
     * or -1.
     */
    public void createdynamicviews(final int value, final int pos) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll[value] = new LinearLayout(this);
        ll[value].setOrientation(LinearLayout.HORIZONTAL);
        ll[value].setLayoutParams(lp);
        ll_rewards.addView(ll[value]);

        LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpv.weight = 1;
        lpv.setMargins(5, 5, 5, 5);
        lpv.gravity = Gravity.CENTER;
        tvposi[value] = new CustomTextView(this);
        // Position labels are 1-based: index 0 shows "1".
        String v = String.valueOf(value + 1);
        tvposi[value].setText(v);
        tvposi[value].setLayoutParams(lpv);
        tvposi[value].setSingleLine(true);
        tvposi[value].setGravity(Gravity.CENTER);
        ll[value].addView(tvposi[value]);

        tvreward[value] = new CustomEditText(this);
        tvreward[value].setLayoutParams(lpv);
        tvreward[value].setSingleLine(true);
        // TYPE_CLASS_NUMBER accepts digits only, so amounts are whole numbers, which lets the
        // watcher below parse them as int.
        tvreward[value].setInputType(InputType.TYPE_CLASS_NUMBER);
        tvreward[value].setGravity(Gravity.CENTER);
        ll[value].addView(tvreward[value]);

        tvpercen[value] = new CustomEditText(this);
        tvpercen[value].setLayoutParams(lpv);
        tvpercen[value].setSingleLine(true);
        tvpercen[value].setInputType(InputType.TYPE_CLASS_NUMBER);
        tvpercen[value].setGravity(Gravity.CENTER);
        ll[value].addView(tvpercen[value]);

        if (pos >= 0) {
            tvposi[pos].setText(rewardposition.get(pos));
            tvreward[pos].setText(rewardamount.get(pos));
            tvpercen[pos].setText(rewardpecentage.get(pos));
        }

        // Recomputes the percentage on every edit: an empty amount, or one above the pool, gives a
        // toast; otherwise amount times 100 over the pool is rounded to two decimals. For example,
        // with a pool of 300, an amount of 100 gives 33.333..., then round(3333.33) = 3333, shown
        // as 33.33.
        tvreward[value].addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tvreward[value].getText().toString().equals("") || Double.parseDouble(tvreward[value].getText().toString()) > fee) {
                    Toast.makeText(context, "Reward amount should not exceed total fee", Toast.LENGTH_SHORT).show();
                } else {
                    double percontage = (Integer.parseInt(tvreward[value].getText().toString()) * 100.0) / fee;
                    double rounded = Math.round(percontage * 100) / 100.0;
                    tvpercen[value].setText(String.valueOf(rounded));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button is the up arrow enabled in onCreate and simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on first start and again on return from the contacts or challenge screen, rebuilding
     * the grid and names from namesmobno each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume", "true");
        ArrayList<GroupModel> model = new ArrayList<>();
        names.clear();
        recycler_view.setVisibility(View.VISIBLE);
        // Before the first contact, the user's own entry is inserted: the first name and the
        // stored mobile number. Two contacts therefore give three grid items and names [own, c1,
        // c2], while no contacts leave both empty, which submitdata rejects.
        for (int i = 0; i < namesmobno.size(); i++) {
            if (i == 0) {
                GroupModel g = new GroupModel();
                g.setName(fn);
                g.setMobileNo(PrefController.loadPreferences("mobileNumber", "", context));
                names.add(PrefController.loadPreferences("mobileNumber", "", context));
                model.add(g);
            }
            GroupModel grp = new GroupModel();
            grp.setName(namesmobno.get(i).get("name"));
            grp.setMobileNo(namesmobno.get(i).get("mobno"));
            names.add(namesmobno.get(i).get("mobno"));
            model.add(grp);
        }
        NameAdapter groupAdapter = new NameAdapter(
                model, context);
        // Participants are laid out three per grid row.
        GridLayoutManager LayoutManager = new GridLayoutManager(context, 3);
        recycler_view.setLayoutManager(LayoutManager);
        recycler_view.setAdapter(groupAdapter);
        Log.d("mobno", names.toString());

        /*
         * Get Set challenge Data
         */
        if (sethallengestatus) {
            challengedata.setVisibility(View.VISIBLE);
            if (activityBased.equalsIgnoreCase("Map")) {
                challengedata.setText("Activity : " + activity + "\nTarget(KM) : " + tartgetdist + "\nElevation(Mts) : " + elevation + "\nStart Date : " + startdate + "\nEnd Date : " + enddate);
            } else {
                challengedata.setText("Activity : " + activity + "\nTarget : " + tartgetdist + "\nStart Date : " + startdate + "\nEnd Date : " + enddate);
            }

        }

    }

    /**
     * Checks the fields for the selected case and calls submitcall with "pay" for a private group
     * with a fee, "nopay" for a free private group, or "league".
     */
    public void submitdata() {
        if (Utils.isNetConnected(context)) {

            if (leagueID.equalsIgnoreCase("Private")) {

                // A fee other than "0" or empty makes it a paid private group, which also needs
                // rewards, participants and the full challenge.
                if (!et_participantfee.getText().toString().equalsIgnoreCase("0") && !et_participantfee.getText().toString().equalsIgnoreCase("")) {

                    if (et_groupname.getText().toString().equals("") || et_partsize.getText().toString().equals("") || et_participantfee.getText().toString().equals("") || rewardamount.size() <= 0 || rewardposition.size() <= 0 || rewardpecentage.size() <= 0 || names.size() <= 0 || activity.equals("") || tartgetdist.equals("") || startdate.equals("") || enddate.equals("")) {
                        Toast.makeText(context, "Please Enter all mandatory fields", Toast.LENGTH_SHORT).show();
                    } else {
                        // The pool is computed again from the current fields, because size or fee
                        // may have changed after the reward dialog; e.g. a fee of 50 with a size
                        // of 8 gives 400, so rewards of 200 and 150 (350) pass.
                        fee = (Double.parseDouble(et_participantfee.getText().toString()) * Double.parseDouble(et_partsize.getText().toString()));
                        double checktotal = 0;
                        for (int c = 0; c < rewardamount.size(); c++) {
                            checktotal = checktotal + Double.parseDouble(rewardamount.get(c));
                        }
                        if (checktotal <= fee) {

                            // Chauka-Bara needs a team size that is a multiple of 8: 16 passes, 12
                            // is refused.
                            if(activity.equalsIgnoreCase("Chauka-Bara")&& !Div_by_8(Integer.parseInt(et_partsize.getText().toString()))){
                                Toast.makeText(context, "Participant size should be 8 or multiple of 8", Toast.LENGTH_SHORT).show();
                            }else {
                                submitcall("pay");
                            }
                        } else {
                            Toast.makeText(context, "Reward amount should not exceed total fee", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (et_groupname.getText().toString().equals("") || et_partsize.getText().toString().equals("") || names.size() <= 0 || activity.equals("") || tartgetdist.equals("") || startdate.equals("") || enddate.equals("")) {
                        Toast.makeText(context, "Please Enter all mandatory fields", Toast.LENGTH_SHORT).show();
                    } else {
                        // A free private group sends no rewards, so any rewards set earlier are
                        // dropped.
                        rewardamount.clear();
                        rewardpecentage.clear();
                        rewardposition.clear();
                        submitcall("nopay");
                    }

                }
            } else if (!leagueID.equalsIgnoreCase("Private")) {
                // League groups need only a name and participants; fee, activity, target and dates
                // are blanked so the request carries empty values for them.
                if (et_groupname.getText().toString().equals("") || names.size() <= 0) {
                    Toast.makeText(context, "Please Enter all mandatory fields", Toast.LENGTH_SHORT).show();
                } else {
                    rewardamount.clear();
                    rewardpecentage.clear();
                    rewardposition.clear();
                    et_participantfee.setText("");
                    activity = "";
                    tartgetdist = "";
                    startdate = "";
                    enddate = "";
                    Log.d("names", names.toString());
                    submitcall("league");
                }
            }
        } else {
            // Offline, no validation runs and the shared utility dialog is shown instead.
            Utils.showDialog(this);
        }
    }

    public void submitcall(final String cat) {
        // Drops the user's own number added by onResume, so participants lists only the invited
        // numbers; remove takes out the first match.
        if (names.contains(PrefController.loadPreferences("mobileNumber", "", context))) {
            names.remove(PrefController.loadPreferences("mobileNumber", "", context));
        }
        // The progress dialog stays until the reply is handled or the request fails.
        final ProgressDialog progressDoalog = new ProgressDialog(context);
        progressDoalog.setMessage("Please wait...");
        progressDoalog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/myGroup/storeGroup.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("card_claimed_response", response);

                        try {
                            JSONObject resObj = new JSONObject(response);
                            String status = resObj.getString("status");
                            // On status "true" the server message is shown, an intent with action
                            // "com.cykul.groups" and an empty "timerdata" bundle is broadcast so
                            // listeners can refresh the group list, and the screen closes;
                            // otherwise the server message is shown for longer and the screen
                            // stays.
                            if (status.equalsIgnoreCase("true")) {
                                String message = resObj.getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                                /*created group update on group list*/
                                Intent groupintent = new Intent();
                                Bundle bundle = new Bundle();
                                groupintent.putExtra("timerdata", bundle);
                                groupintent.setAction("com.cykul.groups");
                                context.sendBroadcast(groupintent);
                                finish();
                            } else {
                                String message = resObj.getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDoalog.cancel();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDoalog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", rider_id);
                params.put("challengeName", et_groupname.getText().toString().trim());
                params.put("maxTeamSize", et_partsize.getText().toString().trim());
                params.put("participationFee", et_participantfee.getText().toString().trim());
                params.put("activityName", activity);
                params.put("target", tartgetdist);
                params.put("startDate", startdate);
                params.put("endDate", enddate);
                params.put("elevation", elevation);
                params.put("activityBased", activityBased);
                // Lists are sent in ArrayList.toString form; e.g. amounts 300 and 150 go as "[300,
                // 150]", and position and percentage follow in the same row order.
                params.put("rewardAmount", rewardamount.toString());
                params.put("rewardPosition", rewardposition.toString());
                params.put("rewardPercentage", rewardpecentage.toString());
                // Participant numbers are sent in the same bracketed, comma-separated form.
                params.put("participants", names.toString());
                // The category, pay, nopay or league, tells the server which kind of group the
                // other fields describe.
                params.put("category", cat);
                params.put("leagueID", leagueID);

                Log.e("param", params + "");
                return params;
            }
        };
        requestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        stringRequest.setShouldCache(false);

    }

    /**
     * Shifting right then left by 3 clears the low three bits, so the result equals n only when n
     * is a multiple of 8: 24 gives 3 then 24 (true), 20 gives 2 then 16 (false), and 0 gives true.
     */
    static boolean Div_by_8(int n) {
        return ((n >> 3) << 3) == n;
    }
}
