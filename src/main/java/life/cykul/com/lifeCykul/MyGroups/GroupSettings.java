/*
 * Shows and edits one group, identified by the "groupId" extra. fetchDetails posts the user's
 * mobile number and the group id to the server. It copies the returned settings into string fields
 * and redraws the header, the participant list and which actions are visible. Every other action
 * (rename, edit info, set rewards, exit, delete, remove a member, make admin, cancel an invite)
 * posts to a server endpoint. On a "true" status it either refreshes through fetchDetails or
 * broadcasts the groups action and closes the screen. Admin rights are decided on the client by
 * comparing the stored rider id with the admin id from the last fetch, so the dialogs rely on a
 * fetch having already succeeded.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.MyGroups.Adapters.Participants_Adapter;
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
 * Activity that also receives participant-row actions from Participants_Adapter through Click, and
 * pull-to-refresh gestures through onRefresh.
 */
public class GroupSettings extends AppCompatActivity implements Participants_Adapter.ClickInterface,SwipeRefreshLayout.OnRefreshListener {



    /**
     * Set to this activity in onCreate and used by every listener, dialog, toast and Volley queue
     * in the class, so all of them are bound to this activity.
     */
    Context context;
    RecyclerView recycler_view;
    Calendar myCalendar;
    RelativeLayout rl_progress_center;
    ImageView edit_leaguename;
    LinearLayout ll_rewards, ll_challengeinfo,ll_exit,ll_delete,ll_leagename,main_card,ll_footer;
    TextView groupname,tvparticipants,group,inivitemore,exitgroup,tv_leaguename,tv_teamname,tv_act;
    SwipeRefreshLayout swipeRefresh;
    /**
     * mno is the user's own mobile number, sent with the fetch, exit and delete requests. rider_Id
     * is compared with admin_id to unlock admin-only controls. The group fields start as empty
     * strings and hold server values as text. Numeric ones such as teamsize are parsed only when
     * used, so they need a successful fetch first.
     */
    String mno = "", groupId = "", rider_Id = "", actname = "", target = "", startDate = "", endDate = "";
    /**
     * Mirrors the last fetchDetails response. isEditable and isFinished hold "true"/"false" text
     * and are compared case-insensitively. A category of "league" switches both the screen and the
     * info dialog to league labels and keys.
     */
    String elevation = "", activityBase = "", teamsize = "",participationFee= "",isEditable="",isFinished="",
            challengeName="",admin_id="",participantsCount="",category="",participants="",leaguename="";
    MenuItem deleteteam;

    /**
     * Refilled from the "mobileNumbers" value on every successful fetch. Being static, it is
     * shared by every instance and keeps its value after this activity ends.
     */
    public static String mobilenumbers;
    /**
     * Numbers with pending invitations, cleared and rebuilt on each successful fetch. Being
     * static, the list is shared across instances for the life of the process.
     */
    public static ArrayList<String> invitedarray = new ArrayList<String>();
    /**
     * Raw "rewards" array from the last successful fetch. rewarddialog builds one read-only row
     * per entry from it, so it stays null until a fetch has succeeded.
     */
    JSONArray rewardsarray;
    /**
     * Index of the last reward row shown in the editable reward dialog. Rows 0 through dview
     * exist, so a dialog showing three rows has dview 2. The add and delete buttons move it, and
     * the update button reads up to it.
     */
    int dview = 0;
    /**
     * Row containers and their position, amount and percentage widgets, indexed by row number.
     * They are reallocated to the team size each time the editable dialog opens, which caps the
     * dialog at one row per team slot.
     */
    LinearLayout[] ll;
    CustomTextView[] tvposi;
    CustomEditText[] tvreward, tvpercen;
    /**
     * Parallel lists: index i in each one describes the same prize. fetchDetails fills them from
     * the server, and the update button replaces them with the dialog's rows before posting.
     */
    ArrayList<String> rewardposition;
    ArrayList<String> rewardamount;
    ArrayList<String> rewardpecentage;
    /**
     * Prize pool that caps the rewards: participation fee times maximum team size. A fee of 100
     * with a team size of 5 gives 500.0. It is set each time the editable reward dialog opens and
     * is read by the amount watcher and the update check.
     */
    double fee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        this.context = this;
        // Pull-to-refresh calls onRefresh, which reruns fetchDetails. The response and error paths
        // switch the spinner off again.
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The mobile number falls back to a fixed non-empty default, while the rider id falls back
        // to an empty string.
        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        rider_Id = PrefController.loadPreferences("riderID", "",this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);
        groupname = (TextView) findViewById(R.id.groupname);
        tvparticipants = (TextView) findViewById(R.id.tvparticipants);
        group = (TextView) findViewById(R.id.group);
        inivitemore = (TextView) findViewById(R.id.inivitemore);
        ll_rewards = (LinearLayout) findViewById(R.id.ll_rewards);
        ll_challengeinfo = (LinearLayout) findViewById(R.id.ll_challengeinfo);
        exitgroup = (TextView) findViewById(R.id.exitgroup);
        tv_leaguename = (TextView) findViewById(R.id.tv_leaguename);
        tv_teamname = (TextView) findViewById(R.id.tv_teamname);
        tv_act = (TextView) findViewById(R.id.tv_act);
        ll_exit = (LinearLayout)findViewById(R.id.ll_exit);
        ll_leagename = (LinearLayout)findViewById(R.id.ll_leagename);
        ll_delete = (LinearLayout)findViewById(R.id.ll_delete);
        edit_leaguename = (ImageView)findViewById(R.id.edit_leaguename);
        main_card = (LinearLayout)findViewById(R.id.main_card);
        ll_footer = (LinearLayout)findViewById(R.id.ll_footer);
        myCalendar = Calendar.getInstance();
        // Any broadcast delivered here reloads the whole group through fetchDetails. The receiver
        // is registered in onPause and unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchDetails();
            }
        };


        Bundle extras = getIntent().getExtras();
        // Replaces the contact-selection list held statically on Create_Group with an empty one
        // each time this screen is created.
        Create_Group.namesmobno =new ArrayList<>();
        // Without extras, groupId stays empty and every request posts an empty group id.
        if (extras != null) {
            groupId = extras.getString("groupId");
        }


        inivitemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count and size are compared as text. A count of "4" against a size of "5" opens
                // the contacts screen with "from" set to settings and the group id, while "5"
                // against "5" shows the full-group toast.
                if (!participantsCount.equalsIgnoreCase(teamsize)) {
                    Intent i1 = new Intent(context, ContactsTabFragment.class);
                    i1.putExtra("from", "settings");
                    i1.putExtra("groupId", groupId);
                    startActivity(i1);
                }else {
                    Toast.makeText(context, "Group is fully subscribed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The pencil icon is shown only to the admin by fetchDetails. It opens the rename dialog.
        edit_leaguename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_teamname();
            }
        });

        ll_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs participantsCount from a fetch, since it must parse as an integer. An
                // admin with "3" participants is told to hand over admin first, because leaving
                // would leave the team without one.
                if (rider_Id.equalsIgnoreCase(admin_id)&&Integer.parseInt(participantsCount)>1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Please make another user/participant an Admin before you Exit");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else {
                    Log.d("parti",""+participantsCount);
                    String message = "";
                    // Only the wording differs. With one member left, the message warns that
                    // leaving deletes the team. Both paths call exitgroup with the user's own
                    // number and type "user", which closes this screen on success.
                    if (Integer.parseInt(participantsCount)>1) {
                        message = "Are you sure you want to Exit from this team?";
                    }else {
                        message = "You are the only member remaining this Team. If you exit, the team will be Deleted.";
                    }


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(message);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitgroup(mno,"user");
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deletegroup runs only when the user confirms with Yes. No just closes the
                // prompt.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to Delete this Team ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletegroup();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });




        ll_challengeinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeinfodialog();
            }
        });


        // The request is asynchronous, so the fields it fills stay empty until its response
        // arrives. Anything tapped before then sees the initial empty strings.
        fetchDetails();
        ll_rewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The admin gets the editable dialog unless the group reports isEditable as
                    // "false". Anyone else, or a locked group, sees the read-only list built by
                    // rewarddialog.
                    if (rider_Id.equalsIgnoreCase(admin_id)&&!isEditable.equalsIgnoreCase("false")) {
                        // Restarts the row counter for a fresh dialog. The reward loop below moves
                        // it to the last prefilled row.
                        dview =0;
                        final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);

                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.set_reward_layout, null);
                        ImageView close = (ImageView) view.findViewById(R.id.close);
                        TextView delete = (TextView) view.findViewById(R.id.delete);
                        TextView add = (TextView) view.findViewById(R.id.add);
                        Button btset = (Button) view.findViewById(R.id.btset);
                        Button btupdate = (Button) view.findViewById(R.id.btupdate);
                        // The reward layout holds both a set and an update button. Here only
                        // update is shown, together with the collected-fee line.
                        btupdate.setVisibility(View.VISIBLE);
                        btset.setVisibility(View.GONE);

                        TextView tvtotalfee = (TextView) view.findViewById(R.id.tvtotalfee);
                        TextView tvcollectedfee = (TextView) view.findViewById(R.id.tvcollectedfee);
                        tvcollectedfee.setVisibility(View.VISIBLE);
                        // Points the ll_rewards field at the dialog's container, so
                        // createdynamicviews adds its rows inside the dialog. From here on the
                        // field no longer refers to the screen's rewards row, which matters to the
                        // later visibility calls in fetchDetails.
                        ll_rewards = (LinearLayout) view.findViewById(R.id.ll_rewards);

                        // The total uses the maximum team size; the collected figure uses the
                        // joined count. A fee of 100, a size of 5 and 3 joined show "Total Fee"
                        // 500.0 and "Collected Fee" 300.0, since String.valueOf on a double keeps
                        // the ".0".
                        fee = Double.parseDouble(participationFee)* Double.parseDouble(teamsize);
                        tvcollectedfee.setText("Collected Fee : "+getResources().getString(R.string.rupee)+String.valueOf(Double.parseDouble(participationFee)* Double.parseDouble(participantsCount)));
                        tvtotalfee.setText("Total Fee : "+getResources().getString(R.string.rupee)+String.valueOf(fee));
                        dialog.setContentView(view);
                        dialog.show();

                        // Sized to the team size, so a team of 4 allows rows 0 to 3.
                        // createdynamicviews writes into these arrays by index.
                        ll = new LinearLayout[Integer.parseInt(teamsize)];
                        tvposi = new CustomTextView[Integer.parseInt(teamsize)];
                        tvreward = new CustomEditText[Integer.parseInt(teamsize)];
                        tvpercen = new CustomEditText[Integer.parseInt(teamsize)];

                        // Saved rewards are redrawn one row each, prefilled from the lists, and
                        // dview ends at the last index. With none saved, a single blank row 0 is
                        // shown.
                        if (rewardposition.size() != 0) {
                            for (int i = 0; i < rewardposition.size(); i++) {
                                dview = i;
                                createdynamicviews(dview, i);
                            }
                        } else {
                            createdynamicviews(dview, -1);

                        }

                        add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Adds a row only while another team slot is free. With a team
                                // size of 4, rows can grow up to index 3 and further taps do
                                // nothing.
                                if (dview < (Integer.parseInt(teamsize) - 1)) {
                                    dview++;
                                    createdynamicviews(dview, -1);
                                }

                            }
                        });

                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Row 0 is never removed. Deleting empties the last row's children
                                // and steps dview back, so the update loop stops reading that row.
                                // The empty container stays in the dialog, and a later add creates
                                // a new container at that index.
                                if (dview > 0) {
                                    ll[dview].removeAllViews();

                                    dview--;

                                }
                            }
                        });

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                        btupdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The three lists are replaced at once, before the server answers.
                                // getParams reads these fields when Volley builds the request
                                // body.
                                rewardposition = new ArrayList<>();
                                rewardpecentage = new ArrayList<>();
                                rewardamount = new ArrayList<>();
                                String rewardstring = "";
                                double total = 0;

                                // Walks rows 0 to dview. A row counts only if both amount and
                                // percentage are filled, and its amount is added to total. The
                                // check waits for the last row so it sees the whole sum. With a
                                // fee of 500, rows of 300 and 150 total 450 and are posted; 300
                                // and 250 total 550 and show the exceed toast.
                                for (int i = 0; i < dview + 1; i++) {
                                    if (!tvreward[i].getText().toString().equals("") && !tvpercen[i].getText().toString().equals("")) {
                                        rewardposition.add(tvposi[i].getText().toString().trim());
                                        rewardpecentage.add(tvpercen[i].getText().toString().trim());
                                        rewardamount.add(tvreward[i].getText().toString().trim());
                                        total = total + Double.parseDouble(tvreward[i].getText().toString().trim());
                                        rewardstring = rewardstring + "Position : " + tvposi[i].getText().toString().trim() + " - Amount : " + getResources().getString(R.string.rupee) + tvreward[i].getText().toString().trim() + "\n";
                                    }
                                    if (i==dview) {
                                        if (total <= fee) {
                                            // If no row was complete the lists stay empty, so the
                                            // user is asked for reward amounts instead.
                                            if (rewardposition.size() > 0 && rewardamount.size() > 0 && rewardpecentage.size() > 0) {

                                                if (Utils.isNetConnected(context)) {
                                                    // A fresh Volley queue is created for this tap, as
                                                    // in every request method of this activity.
                                                    RequestQueue queue = Volley.newRequestQueue(context);
                                                    StringRequest jsonReq = new StringRequest(Request.Method.POST,
                                                            "https://203.0.113.10/app/webservice/myGroup/editGroup.php", new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {

                                                            Log.d("ResponseHome", "" + response);
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                String status = jsonObject.getString("status");
                                                                String message = jsonObject.getString("message");
                                                                // On success the dialog closes and fetchDetails
                                                                // reloads the group, which rebuilds the reward lists
                                                                // and rewardsarray from the server.
                                                                if (status.equalsIgnoreCase("true")) {
                                                                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                                                    dialog.cancel();
                                                                    fetchDetails();

                                                                } else {
                                                                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError e) {
                                                            Log.e("error", "" + e);
                                                            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }) {
                                                        @Override
                                                        protected Map<String, String> getParams() {
                                                            Map<String, String> params = new HashMap<String, String>();
                                                            params.put("groupID", groupId);
                                                            params.put("key", "reward");
                                                            // The lists are sent as their ArrayList toString
                                                            // text, so positions 1 and 2 go as "[1, 2]".
                                                            params.put("rewardPosition", rewardposition.toString());
                                                            params.put("rewardAmount", rewardamount.toString());
                                                            params.put("rewardPercentage", rewardpecentage.toString());

                                                            Log.e("Params", params.toString());

                                                            return params;
                                                        }
                                                    };

                                                    // The policy is attached after queuing. It has a
                                                    // zero initial timeout and a retry count of -1, so
                                                    // Volley makes no retry after a failed attempt.
                                                    // Caching is switched off for this post.
                                                    queue.add(jsonReq);
                                                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                                                            -1,
                                                            1.0f));
                                                    jsonReq.setShouldCache(false);





                                                } else {
                                                    Utils.showDialog(context);
                                                }
                                            } else {
                                                Toast.makeText(context, "Please enter Reward amount", Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            Toast.makeText(context, "Reward amount should not exceed total fee", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            }
                        });

                    }else {
                    rewarddialog();
                }

            }
        });


    }


    /**
     * Rename dialog that reuses the edit-score layout. Its field starts with the current name and
     * the cursor at the end. A successful post updates only tv_teamname and challengeName locally.
     * The header name and initial keep their old text until the next fetch.
     */
    public void update_teamname(){
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        LayoutInflater inflater=getLayoutInflater();
        View dialogLayout=inflater.inflate(R.layout.dialog_carrom_editscore, null);
        builder.setView(dialogLayout);
        final AlertDialog alert = builder.create();
        final EditText  et_score= (EditText) dialogLayout.findViewById(R.id.et_score);
        TextView tv_close = (TextView) dialogLayout.findViewById(R.id.tv_close);
        TextView tv_update = (TextView) dialogLayout.findViewById(R.id.tv_update);
        TextView tv_editheader= (TextView) dialogLayout.findViewById(R.id.tv_editheader);
        tv_editheader.setText("Edit Team Name");
        et_score.setInputType(InputType.TYPE_CLASS_TEXT);
        et_score.setText(challengeName);
        // Places the cursor after the existing name. The name's length is always a valid position
        // in the text just set.
        et_score.setSelection(challengeName.length());
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(true);
        alert.show();

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isNetConnected(context)) {
                    RequestQueue queue = Volley.newRequestQueue(context);
                    StringRequest jsonReq = new StringRequest(Request.Method.POST,
                            "https://203.0.113.10/app/webservice/myGroup/editGroup.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.d("ResponseHome", "" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                if (status.equalsIgnoreCase("true")) {

                                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                    // The display and the stored name use trimmed text, while
                                    // getParams below sends the field's text untrimmed.
                                    tv_teamname.setText(et_score.getText().toString().trim());
                                    challengeName = tv_teamname.getText().toString().trim();
                                    alert.cancel();
                                } else {
                                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            Log.e("error", "" + e);
                            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("groupID", groupId);
                            // The key separates this post from the "reward" and "info" edits sent
                            // to the same endpoint.
                            params.put("key", "teamname");
                            params.put("challengeName", et_score.getText().toString());
                            Log.e("Params", params.toString());
                            return params;
                        }
                    };
                    queue.add(jsonReq);
                    jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                            -1,
                            1.0f));
                    jsonReq.setShouldCache(false);
                } else {
                    Utils.showDialog(context);
                }

            }
        });


    }


    /**
     * Posts a member's number, the group id and a user type. Type "admin" comes from Click when
     * the admin removes someone: the screen stays, broadcasts and refetches. Any other type, such
     * as the "user" sent by the exit button, broadcasts and closes the activity.
     */
    public void exitgroup(final String  mobno, final String usertype) {
        if (Utils.isNetConnected(context)) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.show();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest jsonReq = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/webservice/myGroup/exitGroup.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("exit_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {

                            // Shows the centre progress view while the refetch runs. fetchDetails
                            // hides it again on every path.
                            if(usertype.equalsIgnoreCase("admin")){
                                rl_progress_center.setVisibility(View.VISIBLE);
                                Intent intent = new Intent();
                                intent.setAction("com.cykul.groups");
                                context.sendBroadcast(intent);
                                fetchDetails();
                            }else {
                                // Finishes before broadcasting. The broadcast still goes out, so
                                // screens listening for the groups action can reload without this
                                // one.
                                finish();
                                Intent intent = new Intent();
                                intent.setAction("com.cykul.groups");
                                context.sendBroadcast(intent);
                            }


                        }else {
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            rl_progress_center.setVisibility(View.GONE);
                        }

                        // Closes the progress dialog after either status. The error listener
                        // closes it as well.
                        pDialog.cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    pDialog.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobileNumber", mobno);
                    params.put("groupID", groupId);
                    params.put("usertype", usertype);
                    Log.e("param", "" + params);
                    return params;
                }
            };

            queue.add(jsonReq);
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    1.0f));
        } else {
            Utils.showDialog(context);
        }
    }


    /**
     * Main load. It posts the user's number and group id and, on a "true" status, copies the data
     * into fields. It then sets each control's visibility from admin status, counts and flags and
     * rebuilds the participant adapter. Most other actions call it again after a successful
     * change.
     */
    public void fetchDetails() {
        if (Utils.isNetConnected(context)) {
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest jsonReq = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/webservice/myGroup/groupSettings.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("groups_response", response);
                    // Stops the pull-to-refresh spinner as soon as any response arrives, before
                    // parsing.
                    swipeRefresh.setRefreshing(false);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {
                            // The card and footer are shown only once a load has succeeded.
                            main_card.setVisibility(View.VISIBLE);
                            ll_footer.setVisibility(View.VISIBLE);
                            JSONObject data = jsonObject.getJSONObject("data");

                            challengeName = data.getString("challengeName");
                            admin_id = data.getString("rider_id");
                            target = data.getString("target");
                            endDate = data.getString("endDate");
                            activityBase = data.getString("activityBased");
                            participationFee = data.getString("participationFee");
                            mobilenumbers = data.getString("mobileNumbers");
                            isEditable = data.getString("isEditable");
                            isFinished = data.getString("isFinished");
                            // The first character of the name, upper-cased below, becomes the
                            // avatar letter. This needs a non-empty challengeName.
                            String initialChar=challengeName.substring(0,1);
                            participantsCount = data.getString("participantsCount");
                            category = data.getString("category");


                            groupname.setText(challengeName);
                            group.setText(initialChar.toUpperCase());
                            // Plural only above one: a count of "1" reads "1 Participant Joined"
                            // and "3" reads "3 Participants Joined".
                            if (Integer.parseInt(participantsCount)>1) {
                                tvparticipants.setText(participantsCount + " Participants Joined");
                            }else {
                                tvparticipants.setText(participantsCount + " Participant Joined");
                            }
                            // League groups read league-specific keys and hide the rewards and
                            // challenge-info rows. Other groups read "activityName", falling back
                            // to "activity" when it is empty, and "startDate".
                            if (category.equalsIgnoreCase("league")){
                                actname = data.getString("activity");
                                startDate = data.getString("lStartDate");
                                participants = data.getString("participants");
                                leaguename = data.getString("leagueName");
                                teamsize = data.getString("maxTeamSize");
                                ll_rewards.setVisibility(View.GONE);
                                ll_challengeinfo.setVisibility(View.GONE);
                                ll_leagename.setVisibility(View.VISIBLE);

                            }else {
                                ll_challengeinfo.setVisibility(View.VISIBLE);
                                actname = data.getString("activityName");
                                if(actname.equals("")){
                                    // optString returns an empty string when the key is absent, so
                                    // a missing "activity" leaves actname empty instead of ending
                                    // the parse.
                                    actname = data.optString("activity");

                                }
                                startDate = data.getString("startDate");
                                teamsize = data.getString("maxTeamSize");
                            }

                            // Read for every category, so the response has to carry "leagueName"
                            // for non-league groups too. A missing key throws JSONException, which
                            // skips everything after this point.
                            tv_leaguename.setText(data.getString("leagueName"));
                            tv_teamname.setText(data.getString("challengeName"));
                            tv_act.setText(actname);


                            // Each participant entry becomes a GroupModel with number, name,
                            // joined flag and rider id, in server order.
                            JSONArray  participantsNames = data.getJSONArray("participantsNames");
                            ArrayList<GroupModel> accountItems = new ArrayList<>();
                            for (int i = 0; i < participantsNames.length(); i++) {
                                JSONObject eventData = participantsNames.getJSONObject(i);
                                GroupModel ci = new GroupModel();
                                ci.setMobileNo(eventData.getString("mobileNumber"));
                                ci.setName(eventData.getString("name"));
                                ci.setJoined(eventData.getString("joined"));
                                ci.setMriderId(eventData.getString("rider_id"));
                                accountItems.add(ci);
                            }

                            // Clears the shared invite list first, so numbers from an earlier
                            // fetch do not linger after invitations are cancelled.
                            invitedarray.clear();
                            JSONArray invitedarr = data.getJSONArray("inviteNumbers");
                            for (int i = 0; i < invitedarr.length(); i++) {
                                JSONObject invited = invitedarr.getJSONObject(i);
                                invitedarray.add(invited.getString("mobileNumber"));


                            }
                            // Passed to the adapter along with admin_id, so rows can show
                            // admin-only actions.
                            boolean isadmin=false;
                            if (rider_Id.equalsIgnoreCase(admin_id)){
                                isadmin=true;
                                ll_delete.setVisibility(View.VISIBLE);
                                edit_leaguename.setVisibility(View.VISIBLE);
                            }else {
                                isadmin=false;
                                ll_delete.setVisibility(View.GONE);
                                edit_leaguename.setVisibility(View.GONE);

                            }
                            // Exit is hidden only for an admin who is the sole participant. That
                            // user removes the team through delete instead.
                            if (rider_Id.equalsIgnoreCase(admin_id) && Integer.parseInt(participantsCount)==1){
                                ll_exit.setVisibility(View.GONE);
                            }else {
                                ll_exit.setVisibility(View.VISIBLE);
                            }




                            Log.d("ggggggg", rider_Id+"/"+admin_id+"/"+participantsCount+"/"+teamsize+"/"+isFinished);

                            // Invite more is shown to the admin while the count text differs from
                            // the team size and the group is not finished.
                            if (rider_Id.equalsIgnoreCase(admin_id)&&!participantsCount.equals(teamsize)&&isFinished.equalsIgnoreCase("false")) {
                                inivitemore.setVisibility(View.VISIBLE);
                            } else {
                                inivitemore.setVisibility(View.GONE);

                            }
                            // Controls only the exitgroup text view. The tappable ll_exit row was
                            // set separately above.
                            if (isEditable.equalsIgnoreCase("true")){
                                exitgroup.setVisibility(View.VISIBLE);
                            }else {
                                exitgroup.setVisibility(View.GONE);
                            }

                            // The lists are rebuilt on every fetch. An empty rewards array hides
                            // whatever ll_rewards currently points to, which after the editable
                            // dialog has opened is that dialog's container.
                            rewardamount = new ArrayList<>();
                            rewardposition = new ArrayList<>();
                            rewardpecentage = new ArrayList<>();
                            rewardsarray = data.getJSONArray("rewards");
                            if (rewardsarray.length() > 0) {
                                for (int o = 0; o < rewardsarray.length(); o++) {
                                    JSONObject rewards = rewardsarray.getJSONObject(o);
                                    rewardposition.add(rewards.getString("position"));
                                    rewardamount.add(rewards.getString("reward"));
                                    rewardpecentage.add(rewards.getString("percentage"));
                                }
                            } else {
                                ll_rewards.setVisibility(View.GONE);
                            }
                            // The adapter is replaced on each fetch. A one-column vertical grid
                            // acts as a plain list, and nested scrolling is off so it scrolls with
                            // the enclosing view.
                            Participants_Adapter adapter = new Participants_Adapter(accountItems, context, GroupSettings.this,admin_id,isadmin);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(gridLayoutManager);
                            recycler_view.setAdapter(adapter);
                            recycler_view.setNestedScrollingEnabled(false);



                        }else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            rl_progress_center.setVisibility(View.GONE);
                        }

                        // The progress view is hidden on every path through the response,
                        // including a failed parse.
                        rl_progress_center.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                    }

                    rl_progress_center.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    swipeRefresh.setRefreshing(false);
                    rl_progress_center.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobileNumber", mno);
                    params.put("groupID", groupId);
                    Log.e("param", "" + params);
                    return params;
                }
            };

            queue.add(jsonReq);
            // No retry after a failed attempt, as in the other requests. A network error only
            // stops the spinner and hides the progress view.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    1.0f));
        } else {
            // Offline, both indicators are stopped before the connectivity dialog appears, so the
            // screen is not left loading.
            rl_progress_center.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            Utils.showDialog(context);
        }
    }


    /**
     * Full-screen info dialog. Fields are enabled and the Update button shown only for the admin
     * when isEditable is "true". League groups relabel target as league name and team size as
     * participants, and hide end date and fee. The elevation row appears only when activityBase is
     * "Map".
     */
    public void challengeinfodialog() {
        final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.request_info_dialog, null);
        final TextView tv_activity = (TextView) view.findViewById(R.id.tv_activity);
        final EditText tv_target = (EditText) view.findViewById(R.id.tv_target);
        final EditText tv_teamsize = (EditText) view.findViewById(R.id.tv_teamsize);
        final TextView tv_fee = (TextView) view.findViewById(R.id.tv_fee);
        final EditText tv_startdate = (EditText) view.findViewById(R.id.tv_startdate);
        final EditText tv_enddate = (EditText) view.findViewById(R.id.tv_enddate);
        final EditText tv_elevation = (EditText) view.findViewById(R.id.tv_elevation);
        TextView tvgroupname = (TextView) view.findViewById(R.id.tvgroupname);
        LinearLayout ll_elevation = (LinearLayout) view.findViewById(R.id.ll_elevation);
        Button bt_request = (Button) view.findViewById(R.id.bt_update);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView targettext = (TextView) view.findViewById(R.id.targettext);
        TextView tvteamsize = (TextView) view.findViewById(R.id.teamsizetext);
        LinearLayout ll_enddate = (LinearLayout) view.findViewById(R.id.ll_enddate);
        LinearLayout ll_partfee = (LinearLayout) view.findViewById(R.id.ll_partfee);



        tvgroupname.setText(challengeName);
        tv_activity.setText(actname);
        tv_target.setText(target);
        tv_teamsize.setText(teamsize);
        tv_fee.setText(getResources().getString(R.string.rupee)+" "+participationFee);
        tv_startdate.setText(startDate);
        tv_enddate.setText(endDate);

        if (rider_Id.equalsIgnoreCase(admin_id)&&isEditable.equalsIgnoreCase("true")) {
            tv_target.setEnabled(true);
            tv_teamsize.setEnabled(true);
            tv_startdate.setEnabled(true);
            tv_enddate.setEnabled(true);
            tv_elevation.setEnabled(true);
            bt_request.setVisibility(View.VISIBLE);
        }

        // The league branch overwrites the target and team-size values set just above with
        // leaguename and participants.
        if (category.equalsIgnoreCase("league")) {
            targettext.setText("League Name");
            tv_target.setText(leaguename);

            tvteamsize.setText("Participants  :  ");
            tv_teamsize.setText(participants);

            ll_enddate.setVisibility(View.GONE);
            ll_partfee.setVisibility(View.GONE);
        }else {
            targettext.setText("Target");
            tv_target.setText(target);
            tvteamsize.setText("Team Size  :  ");
            tv_teamsize.setText(teamsize);
            ll_enddate.setVisibility(View.VISIBLE);
            ll_partfee.setVisibility(View.VISIBLE);

        }
        if (activityBase.equalsIgnoreCase("Map")) {
            ll_elevation.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(view);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Day, month and four-digit year joined by hyphens, with day and month padded to two
        // digits. Locale.US keeps the digits Latin regardless of the device locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Both listeners write the shared myCalendar, so a picker opens on the date last picked in
        // either field, or today the first time. DatePicker's zero-based month matches
        // Calendar.MONTH and is stored as given.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                tv_startdate.setText(sdf.format(myCalendar.getTime()));
            }
        };
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                tv_enddate.setText(sdf.format(myCalendar.getTime()));
            }
        };
        tv_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        tv_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        bt_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target, team size, start and end dates are mandatory. Elevation is optional and
                // is sent even when empty.
                if (!tv_target.getText().toString().equals("") && !tv_teamsize.getText().toString().equals("") &&
                        !tv_startdate.getText().toString().equals("") &&
                        !tv_enddate.getText().toString().equals("")) {



                    if (Utils.isNetConnected(context)) {
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest jsonReq = new StringRequest(Request.Method.POST,
                                "https://203.0.113.10/app/webservice/myGroup/editGroup.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("ResponseHome", "" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");
                                    // On success the dialog closes and fetchDetails reloads, so
                                    // the screen shows the server's stored values instead of the
                                    // typed ones.
                                    if (status.equalsIgnoreCase("true")) {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        fetchDetails();

                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError e) {
                                Log.e("error", "" + e);
                                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("groupID", groupId);
                                // The key separates this edit from the "teamname" and "reward"
                                // posts to the same endpoint.
                                params.put("key", "info");
                                params.put("target", tv_target.getText().toString());
                                params.put("elevation", tv_elevation.getText().toString());
                                params.put("startDate", tv_startdate.getText().toString());
                                params.put("endDate", tv_enddate.getText().toString());
                                params.put("maxTeamSize", tv_teamsize.getText().toString());

                                Log.e("Params===", params.toString());

                                return params;
                            }
                        };

                        queue.add(jsonReq);
                        jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                                -1,
                                1.0f));
                        jsonReq.setShouldCache(false);



                    } else {
                        Utils.showDialog(context);
                    }
                } else {
                    Toast.makeText(context, "Please Enter all mandatory fields", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Builds reward row value: a 1-based position label, an amount input and a percentage input,
     * each of equal weight. If m is zero or more, the widgets at m are filled from the saved
     * lists; the callers pass either m equal to value or -1. Rows are added to the ll_rewards
     * field, so that field has to point at the dialog's container.
     */
    public void createdynamicviews(final int value, int m) {
        LinearLayout.LayoutParams lp_row = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        ll[value] = new LinearLayout(this);
        ll[value].setOrientation(LinearLayout.HORIZONTAL);
        ll[value].setLayoutParams(lp_row);
        ll_rewards.addView(ll[value]);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp_tv.weight = 1;
        lp_tv.setMargins(5, 5, 5, 5);
        lp_tv.gravity = Gravity.CENTER;

        tvposi[value] = new CustomTextView(this);
        // The default label is the row number plus one, so row 0 reads "1". A saved position
        // replaces it when prefilled.
        tvposi[value].setText(String.valueOf(value + 1));
        tvposi[value].setLayoutParams(lp_tv);
        tvposi[value].setSingleLine(true);
        tvposi[value].setGravity(Gravity.CENTER);
        ll[value].addView(tvposi[value]);

        tvreward[value] = new CustomEditText(this);
        tvreward[value].setLayoutParams(lp_tv);
        tvreward[value].setSingleLine(true);
        tvreward[value].setInputType(InputType.TYPE_CLASS_NUMBER);
        tvreward[value].setGravity(Gravity.CENTER);
        ll[value].addView(tvreward[value]);

        tvpercen[value] = new CustomEditText(this);
        tvpercen[value].setLayoutParams(lp_tv);
        tvpercen[value].setSingleLine(true);
        tvpercen[value].setInputType(InputType.TYPE_CLASS_NUMBER);
        tvpercen[value].setGravity(Gravity.CENTER);
        ll[value].addView(tvpercen[value]);

        // The prefill runs before the watcher is attached, so the saved percentage is shown as
        // stored and is not recomputed from the amount.
        if (m >= 0) {
            tvposi[m].setText(rewardposition.get(m));
            tvreward[m].setText(rewardamount.get(m));
            tvpercen[m].setText(rewardpecentage.get(m));
        }


        // Keeps the percentage field in step with the entered reward amount
        tvreward[value].addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                double p = 0;

                // An empty field or an amount above fee shows the exceed toast and leaves the
                // percentage as it was. Clearing the field therefore also shows the toast.
                if (!tvreward[value].getText().toString().equals("")
                        && Double.parseDouble(tvreward[value].getText().toString()) <= fee) {

                    // percentage = amount × 100 / fee, rounded to at most two decimals by "##.##".
                    // US symbols keep a dot, so the text parses back as a double. 120 of 500 gives
                    // 24.0, and 50 of 300 gives 16.67.
                    p = Integer.parseInt(tvreward[value].getText().toString()) * 100.0 / fee;
                    DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                    p = Double.parseDouble(df.format(p));

                    tvpercen[value].setText(String.valueOf(p));

                } else {
                    Toast.makeText(context, "Reward amount should not exceed total fee", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Read-only reward list built from rewardsarray, one row per entry showing position, reward
     * and percentage. It works from a successful fetch, since rewardsarray is null before one.
     */
    public void rewarddialog() {
        final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.settings_reward_layout, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        // Local names shadow the fields, so this dialog leaves ll_rewards and the editable row
        // arrays untouched.
        LinearLayout ll_rewards = (LinearLayout) view.findViewById(R.id.ll_rewards);

        LinearLayout[] ll= new LinearLayout[rewardsarray.length()];
        CustomTextView[] tvpositions = new CustomTextView[rewardsarray.length()];
        CustomTextView[] tvrewards = new CustomTextView[rewardsarray.length()];
        CustomTextView[] tvpercentages = new CustomTextView[rewardsarray.length()];

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });




        for (int i=0;i<rewardsarray.length();i++){

            // A JSONException in one entry stops building that row and moves on to the next, so a
            // partly filled row can appear.
            try {
                JSONObject reward = rewardsarray.getJSONObject(i);
                LinearLayout.LayoutParams lp_row = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                ll[i]=new LinearLayout(this);
                ll[i].setOrientation(LinearLayout.HORIZONTAL);
                ll[i].setLayoutParams(lp_row);
                ll_rewards.addView( ll[i]);
                LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp_tv.weight=1;
                lp_tv.setMargins(5, 5, 5, 5);
                lp_tv.gravity = Gravity.CENTER;

                tvpositions[i] = new CustomTextView(this);
                tvpositions[i].setText(reward.getString("position"));
                tvpositions[i].setPadding(2,2,2,2);
                tvpositions[i].setLayoutParams(lp_tv);
                tvpositions[i].setTextColor(getResources().getColor(R.color.black));
                tvpositions[i].setSingleLine(true);
                tvpositions[i].setTextSize(15);
                tvpositions[i].setGravity(Gravity.CENTER);
                ll[i].addView(tvpositions[i]);

                tvrewards[i]  = new CustomTextView(this);
                tvrewards[i] .setPadding(2,2,2,2);
                tvrewards[i].setLayoutParams(lp_tv);
                tvrewards[i] .setText(reward.getString("reward"));
                tvrewards[i] .setSingleLine(true);
                tvrewards[i] .setTextSize(15);
                tvrewards[i] .setTextColor(getResources().getColor(R.color.black));
                tvrewards[i] .setInputType(InputType.TYPE_CLASS_NUMBER);
                tvrewards[i] .setGravity(Gravity.CENTER);
                ll[i].addView(tvrewards[i] );

                tvpercentages[i] = new CustomTextView(this);
                tvpercentages[i].setPadding(2,2,2,2);
                tvpercentages[i].setLayoutParams(lp_tv);
                tvpercentages[i].setText(reward.getString("percentage"));
                tvpercentages[i].setSingleLine(true);
                tvpercentages[i].setTextSize(15);
                tvpercentages[i].setTextColor(getResources().getColor(R.color.black));
                tvpercentages[i].setInputType(InputType.TYPE_CLASS_NUMBER);
                tvpercentages[i].setGravity(Gravity.CENTER);
                ll[i].addView(tvpercentages[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }






        dialog.setContentView(view);
        dialog.show();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar's up arrow closes this screen. Other menu items go to the superclass.
        if (id ==android.R.id.home) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Posts the group id and the user's own number. On a "true" status it toasts, broadcasts the
     * groups action and closes the screen. On any other status it shows the server message and
     * stays.
     */
    public void deletegroup(){
        if (Utils.isNetConnected(context)) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Deleting Team Please wait...");
            pDialog.show();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest jsonReq = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/webservice/myGroup/deleteGroup.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("delete_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction("com.cykul.groups");
                            context.sendBroadcast(intent);
                            finish();


                        }else {
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            rl_progress_center.setVisibility(View.GONE);
                        }

                        // Closes the progress dialog after either status. The error listener also
                        // closes it.
                        pDialog.cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    pDialog.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("groupID", groupId);
                    params.put("mobileNumber", mno);
                    Log.e("param", "" + params);
                    return params;
                }
            };

            queue.add(jsonReq);
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    1.0f));
        } else {
            Utils.showDialog(context);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Row callback from Participants_Adapter. It acts only when the current user is admin and the
     * row is someone else. Type "remove" goes through exitgroup with type "admin", "makeadmin"
     * calls makeadmin, and any other type cancels an invitation. Each action waits for the user to
     * confirm.
     */
    @Override
    public void Click(final String mobno, String name, final String type, final String userID) {
        if (rider_Id.equalsIgnoreCase(admin_id)&&!mobno.equals(mno)) {
            String message = "";
            if (type.equalsIgnoreCase("remove")) {
                message = "Are you sure you want to Remove " + name + " from " + challengeName + " ?";
            }else if(type.equalsIgnoreCase("makeadmin")){
                message = "Are you sure you want to make " + name + " admin of this " + challengeName + " ?";
            }else {
                message = "Are you sure you want to Cancel the invitation of " + name + " from " + challengeName + " ?";
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (type.equalsIgnoreCase("remove")) {
                        exitgroup(mobno,"admin");
                    }else if(type.equalsIgnoreCase("makeadmin")){
                        makeadmin(mobno,userID);
                    } else{
                        cancelinvitation(mobno);
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Posts type "cancelinvite" with the invited number to the accept/decline endpoint. Success
     * refetches without a toast, which drops the number from the invite list; failure shows the
     * server message.
     */
    public void cancelinvitation(final String  mobno){
        if (Utils.isNetConnected(context)) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Canceling request...");
            pDialog.show();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest jsonReq = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/webservice/myGroup/acceptDecline.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("ac_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {

                                fetchDetails();

                        }else {
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        }

                        pDialog.cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    pDialog.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("groupID", groupId);
                    params.put("mobileNumber", mobno);
                    params.put("type", "cancelinvite");
                    Log.e("param", "" + params);
                    return params;
                }
            };

            queue.add(jsonReq);
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    1.0f));
        } else {
            Utils.showDialog(context);
        }
    }

    /**
     * Posts the member's number and user id. Success refetches, and the new admin_id then moves
     * the admin-only controls away from the current user.
     */
    public void makeadmin(final String  mobno, final String user_id){
        if (Utils.isNetConnected(context)) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Making as an Admin...");
            pDialog.show();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest jsonReq = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/webservice/myGroup/makeGroupAdmin.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("admin_response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();

                            fetchDetails();

                        }else {
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        }

                        pDialog.cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    pDialog.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("groupID", groupId);
                    params.put("mobileNumber", mobno);
                    params.put("user_id", user_id);
                    Log.e("param", "" + params);
                    return params;
                }
            };

            queue.add(jsonReq);
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    -1,
                    1.0f));
        } else {
            Utils.showDialog(context);
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything; the response turns the spinner off.
        fetchDetails();
    }
    /**
     * Created in onCreate. It reruns fetchDetails on each broadcast it receives.
     */
    BroadcastReceiver receiver;
    @Override
    public void onPause() {
        super.onPause();
        // Registered on every pause for the group-settings action, so a matching broadcast sent
        // while another screen covers this one triggers a refresh.
        IntentFilter filter = new IntentFilter("com.cykul.groupssettings");
        context.registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered once when the activity is destroyed.
        context.unregisterReceiver(receiver);
    }

}
