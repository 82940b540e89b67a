/*
 * Lets the user pick an activity from a downloaded catalogue and set a challenge target for it. On
 * creation the fragment POSTs for the catalogue and appends each parsed row to the shared list.
 * The seven category labels then open a bottom sheet whose grid holds only the rows whose category
 * contains the tapped key, and the search button opens a dialog over every row with a live text
 * filter. Any tile tap reaches TileClick, whose form writes the target and dates into static
 * fields of Create_Group and finishes the host activity. onClick must assign the bottom-sheet
 * fields before fetchsub reads them.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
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
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
 * Serves as its own tile, click and refresh listener, so the adapters, the category labels and a
 * swipe refresh all call back into this one instance.
 */
public class SetChallenge_Body_fragment extends Fragment implements MoreActivitiesAdapter.TileInterface, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category labels; each one is routed to the shared onClick, which tells them apart by view
     * id.
     */
    TextView tvcardio,tvbalance,tvstructure,tvflexibility,tvsportskills,tvstrength,tvendurance;

    Context context;
    RecyclerView RecyclerView;
    /**
     * Catalogue rows shared by fetchsub and search; every successful response to
     * fetchDetails("all") appends to it, and nothing in this class removes rows.
     */
    ArrayList<DataModel> list = new ArrayList<>();
    ArrayList<DataModel> catlist = new ArrayList<>();
    ArrayList<DataModel> templist = new ArrayList<>();

    TextView tv_nodata,btsearch;
    ImageView imagehexagon ;
    CardView cardview;
    TextView heagonfooter;

    RelativeLayout rl_progress_center,rl_progress_dilog;
    LinearLayout ll_nodata;

    /**
     * Rebuilt on every category tap in onClick, so it always refers to the most recently opened
     * sheet.
     */
    BottomSheetDialog mBottomSheetDialog;

    /**
     * Grid inside the current bottom sheet, assigned in onClick and filled by fetchsub; search
     * declares a local of the same name and leaves this field untouched.
     */
    RecyclerView mRecyclerView;

    MoreActivitiesAdapter moreActivitiesAdapter;
    EditText et_search;

    AlertDialog.Builder builder;
    /**
     * Shared by both date pickers, so picking a start date moves this calendar and the end-date
     * picker then opens on that same day.
     */
    Calendar myCalendar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_body_fragment, container, false);
        context = getActivity();
        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        tvcardio = view.findViewById(R.id.tvcardio);
        tvbalance = view.findViewById(R.id.tvbalance);
        tvstructure = view.findViewById(R.id.tvstructure);
        tvflexibility = view.findViewById(R.id.tvflexibility);
        tvsportskills = view.findViewById(R.id.tvsportskills);
        tvstrength = view.findViewById(R.id.tvstrength);
        tvendurance = view.findViewById(R.id.tvendurance);
        imagehexagon = view.findViewById(R.id.imagehexagon);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        btsearch = view.findViewById(R.id.btsearch);
        cardview = view.findViewById(R.id.cardview);
        heagonfooter = view.findViewById(R.id.heagonfooter);

        // All seven labels share one listener, and the switch in onClick maps each view id to a
        // filter key.
        tvcardio.setOnClickListener(this);
        tvbalance.setOnClickListener(this);
        tvstructure.setOnClickListener(this);
        tvflexibility.setOnClickListener(this);
        tvsportskills.setOnClickListener(this);
        tvstrength.setOnClickListener(this);
        tvendurance.setOnClickListener(this);

        myCalendar = Calendar.getInstance();

        // Initial load uses "all", the only category value for which fetchDetails builds rows.
        fetchDetails("all");

        btsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        return view;
    }

    /**
     * Sends a POST with no parameters and, when reportStatus is "true", loads the header image and
     * appends one DataModel per entry of resultStatus to list. Any other reportStatus, or no
     * network, shows the no-data view instead. The progress spinner is hidden on every path.
     */
    public void fetchDetails(final String category) {

        // Offline case skips the request entirely and shows the internet message from resources.
        if (Utils.isNetConnected(context)) {
            RequestQueue l_objQueue = Volley.newRequestQueue(context);
            StringRequest l_stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/app/webservice/V1.1.3/getMoreActivities.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("card_claimed_response", response);

                            try {
                                JSONObject l_objJsonRoot = new JSONObject(response);

                                // Compared ignoring case, so "TRUE" also counts as success; any
                                // other value takes the else branch below.
                                if (l_objJsonRoot.getString("reportStatus").equalsIgnoreCase("true")) {

                                    String res_url = l_objJsonRoot.getString("pentagon");
                                    // Glide is given the application context, so the load is bound
                                    // to the application's lifetime instead of this fragment's.
                                    Glide.with(context.getApplicationContext()).load(res_url).into(imagehexagon);

                                        heagonfooter.setVisibility(View.VISIBLE);

                                    cardview.setVisibility(View.VISIBLE);

                                    // getJSONArray throws JSONException if the key is missing,
                                    // which skips the loop and lands in the catch below.
                                    JSONArray l_jarrMyActivities = l_objJsonRoot.getJSONArray("resultStatus");

                                    for (int i = 0; i < l_jarrMyActivities.length(); i++) {
                                        JSONObject l_jobjData = l_jarrMyActivities.getJSONObject(i);
                                        DataModel model = new DataModel();
                                        String getdata = l_jobjData.getString("category");

                                        // Only "all" builds models. For example,
                                        // fetchDetails("cardio") parses every entry but adds none,
                                        // so per-category filtering happens later, in fetchsub.
                                        if (category.equalsIgnoreCase("all")){

                                            // Each getString throws when its key is absent; the
                                            // loop then stops, rows already added stay in list,
                                            // and the catch only prints the trace.
                                            model.setActivitiesmode(l_jobjData.getString("activityMode"));
                                            model.setImage(l_jobjData.getString("image"));
                                            model.setSportType(l_jobjData.getString("sportType"));
                                            model.setChallengeID(l_jobjData.getString("challengeID"));
                                            model.setSubImage(l_jobjData.getString("subImage"));
                                            model.setActivityBase(l_jobjData.getString("activityBased"));
                                            model.setCategory(l_jobjData.getString("category"));
                                            list.add(model);

                                        }


                                    }


                                }
                                else {
                                    rl_progress_center.setVisibility(View.GONE);
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    // Shows the reportStatus value itself as the message, for
                                    // example "false".
                                    tv_nodata.setText(l_objJsonRoot.getString("reportStatus"));
                                    cardview.setVisibility(View.GONE);
                                }

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Reached after both success and a parse failure, so the spinner never
                            // stays visible once a response arrives.
                            rl_progress_center.setVisibility(View.GONE);

                        }

                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                            // Network or server errors only hide the spinner; the no-data view is
                            // not shown on this path.
                            rl_progress_center.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // The map stays empty, so the POST body carries no form fields.
                    Map<String, String> params = new HashMap<>();


                    Log.e("param", "" + params);
                    return params;

                }
            };
            l_objQueue.add(l_stringRequest);

            // no retries
            l_stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        else {
            ll_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.internet);
            rl_progress_center.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows in the current bottom sheet the rows of list whose category contains the given key, or
     * a "Coming Soon" toast when none match. It depends on onClick having assigned mRecyclerView,
     * rl_progress_dilog and mBottomSheetDialog first. Passing "all" does nothing.
     */
    public void fetchsub(String category){

        ArrayList<DataModel> list1 = new ArrayList<>();

        Log.d("listdata",list.toString());
        if (!category.equalsIgnoreCase("all")){
            for (int si = 0; si < list.size(); si++) {
                DataModel singleUpdate = list.get(si);
                   String actmode = singleUpdate.getCategory();

                // Substring match that is case-sensitive. For example, key "cardio" matches
                // category "cardio,strength" but not "Cardio".
                if (actmode.contains(category)) {
                    String activ = singleUpdate.getActivitiesmode();

                    String Image = singleUpdate.getImage();

                    String ChallengeID = singleUpdate.getSportType();

                    String SportName = singleUpdate.getChallengeID();

                    String MoreImage = singleUpdate.getSubImage();

                    String ActivityBased = singleUpdate.getActivityBase();

                    // Adds the same DataModel object, so this filtered list and list share their
                    // rows.
                    list1.add(singleUpdate);
                }
            }

            if (list1.size()>0){
                moreActivitiesAdapter = new MoreActivitiesAdapter(context,list1,SetChallenge_Body_fragment.this);
                // A span count of 1 lays the grid out as a single column.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(moreActivitiesAdapter);
                mRecyclerView.setNestedScrollingEnabled(false);

                rl_progress_dilog.setVisibility(View.GONE);
                // The sheet is shown only here, after its adapter is set, so an empty result never
                // opens it.
                mBottomSheetDialog.show();
            }
            else {
                // Cancelling the sheet before it was ever shown just discards it; the toast is the
                // only feedback.
                mBottomSheetDialog.cancel();
                rl_progress_dilog.setVisibility(View.GONE);
                Toast.makeText(context, "Coming Soon...", Toast.LENGTH_SHORT).show();

            }
        }

    }


    /**
     * Opens a plain dialog listing every catalogue row and narrows it as the user types, using the
     * adapter's own filter.
     */
    public void search(){

        final Dialog dialog = new Dialog(getActivity());

        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.moreactivities_search, null);
        RecyclerView mRecyclerView = sheetView.findViewById(R.id.mRecyclerView);
        RelativeLayout rl_progress_dilog = sheetView.findViewById(R.id.rl_progress_center);

        EditText et_search = sheetView.findViewById(R.id.et_search);
        dialog.setContentView(sheetView);

        ArrayList<DataModel> searchlist = new ArrayList<>();
        Log.d("listdata",list.toString());

        // Copies every row reference into a separate list, so the adapter's filter works on its
        // own list object and not on list.
        for (int s = 0; s < list.size(); s++) {
            DataModel singleUpdate = list.get(s);
            String actmode1 = singleUpdate.getCategory();
            String activ1 = singleUpdate.getActivitiesmode();

            String Image1 = singleUpdate.getImage();

            String ChallengeID1 = singleUpdate.getSportType();

            String SportName1 = singleUpdate.getChallengeID();

            String MoreImage1 = singleUpdate.getSubImage();

            String ActivityBased1 = singleUpdate.getActivityBase();

            searchlist.add(singleUpdate);
        }

        // Replaces the moreActivitiesAdapter field, so the text watcher below filters this
        // dialog's adapter and not one left over from a bottom sheet.
        moreActivitiesAdapter = new MoreActivitiesAdapter(context,searchlist, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(moreActivitiesAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The layout's spinner is hidden at once because the rows are already in memory.
        rl_progress_dilog.setVisibility(View.GONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // Skips filtering when the catalogue is empty; otherwise each keystroke passes the
                // whole current text to the adapter's filter.
                if (list.size() > 0) {
                    moreActivitiesAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        dialog.show();

    }


    /**
     * Stores the tile's activity mode and base in Create_Group before the form opens, so those two
     * values are set even if the user closes the form. It then builds a form whose target hint
     * depends on the activity base and, on a valid submit, writes the target, dates and elevation
     * there as well.
     */
    @Override
    public void TileClick(DataModel dataModel) {

        Create_Group.activity = dataModel.getActivitiesmode();
        Create_Group.activityBased = dataModel.getActivityBase();

        // A full dialog styled with the platform Holo light widget theme, not a bottom sheet.
        final Dialog dialog = new Dialog(context, android.R.style.Widget_Holo_Light);

        View sheetView = LayoutInflater.from(context).inflate(R.layout.set_challenge_layout, null);
        final EditText et_distance = sheetView.findViewById(R.id.et_distance);
        ImageView close = sheetView.findViewById(R.id.close);
        final EditText et_startdate = sheetView.findViewById(R.id.et_startdate);
        final EditText et_enddate = sheetView.findViewById(R.id.et_enddate);
        Button button = sheetView.findViewById(R.id.btset);
        final EditText et_elevation = sheetView.findViewById(R.id.et_elevation);

        TextView tvactive = sheetView.findViewById(R.id.tvactivity);


        final TextInputLayout textInputLayout = sheetView.findViewById(R.id.header);
        tvactive.setText(Create_Group.activity);
        dialog.setContentView(sheetView);
        dialog.show();

        // Picks the target label from the base, ignoring case. TimeBased becomes "Duration in
        // Min", or "Attempts" when the mode contains "Cube"; CountBased becomes "Sets"; Map
        // becomes "Distance in Km" and reveals the elevation field; Mind becomes "Games"; any
        // other base falls through to "Steps".
        if (dataModel.getActivityBase().equalsIgnoreCase("TimeBased")) {
            et_distance.setHint("Target Duration in Min");
            textInputLayout.setHint("Target Duration in Min*");
            if (dataModel.getActivitiesmode().contains("Cube")) {
                et_distance.setHint("Target Attempts");
                textInputLayout.setHint("Target Attempts*");
            }
        } else if (dataModel.getActivityBase().equalsIgnoreCase("CountBased")) {
            et_distance.setHint("Target Sets");
            textInputLayout.setHint("Target Sets*");
        } else if (dataModel.getActivityBase().equalsIgnoreCase("Map")) {
            et_distance.setHint("Target Distance in Km");
            textInputLayout.setHint("Target Distance in Km*");
            et_elevation.setVisibility(View.VISIBLE);
        } else if (dataModel.getActivityBase().equalsIgnoreCase("Mind")) {
            et_distance.setHint("Target Games");
            textInputLayout.setHint("Target Games*");
        } else {
            et_distance.setHint("Target Steps");
            textInputLayout.setHint("Target Steps*");
        }

        // Locale.US keeps the digits ASCII. Day 5 with zero-based month 2 formats as "05-03-"
        // followed by the year, because MM prints month index plus one.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear from the picker is zero-based, the same as Calendar.MONTH, so it is
                // stored without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                et_startdate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        // Same as the start-date listener but writes to the end-date field, still through the
        // shared myCalendar.
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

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

                // Opens on whatever date myCalendar currently holds: today at first, or the last
                // date picked in either field.
                DatePickerDialog dialog = new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                dialog.show();
            }
        });
        et_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dialog = new DatePickerDialog(context, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                dialog.show();
            }
        });


        // Cancelling only closes the form; the Create_Group values set at the top of TileClick
        // stay as they were.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires only that target, start and end are non-empty; elevation is optional
                // and may be stored as an empty string, and the dates are not compared.
                if (!et_distance.getText().toString().equals("") && !et_startdate.getText().toString().equals("") &&
                        !et_enddate.getText().toString().equals("")) {
                    // Sets the flag first, then copies the raw field texts into Create_Group.
                    // Finishing the host activity hands control back to whatever screen reads
                    // those fields.
                    Create_Group.sethallengestatus = true;
                    Create_Group.startdate = et_startdate.getText().toString();
                    Create_Group.enddate = et_enddate.getText().toString();
                    Create_Group.tartgetdist = et_distance.getText().toString();
                    Create_Group.elevation = et_elevation.getText().toString();
                    getActivity().finish();
                } else {
                    Toast.makeText(context, "Please Enter all mandatory fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {


        // A fresh sheet, grid and spinner are bound to the fields on every tap, before fetchsub
        // uses them.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());

        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        mRecyclerView = sheetView.findViewById(R.id.mRecyclerView);
        rl_progress_dilog = sheetView.findViewById(R.id.rl_progress_center);

        TextView tv_name = sheetView.findViewById(R.id.tv_name);
        mBottomSheetDialog.setContentView(sheetView);


        // Maps each label to the key passed to fetchsub; the shown title can differ from the key,
        // as with tvstructure, and "sports skills" keeps its space because fetchsub matches by
        // substring.
        switch (v.getId()){
            case R.id.tvcardio:
                tv_name.setText("Cardio");
                fetchsub("cardio");
                break;
            case R.id.tvbalance:
                tv_name.setText("Balance");
                fetchsub("balance");
                break;
            case R.id.tvstructure:
                tv_name.setText("Nutrition Consultation");
                fetchsub("structure");
                break;
            case R.id.tvflexibility:
                tv_name.setText("Flexibility");
                fetchsub("flexibility");
                break;
            case R.id.tvsportskills:
                tv_name.setText("Skills");
                fetchsub("sports skills");
                break;
            case R.id.tvstrength:
                tv_name.setText("Strength");
                fetchsub("strength");
                break;
            case R.id.tvendurance:
                tv_name.setText("Endurance");
                fetchsub("endurance");
                break;
        }
    }

    /**
     * Pull-to-refresh repeats the initial "all" request, and its rows are appended to those
     * already in list.
     */
    @Override
    public void onRefresh() {

        fetchDetails("all");
    }
}
