/*
 * Shows a bottom sheet that fetches every player of the current event from the server, drops
 * anyone whose ID is already in the squad list, and lists the rest with a search box that filters
 * them. Tapping a player sends the name and ID to the hosting activity and closes the sheet.
 * Create it through newInstance so the squad list is set, and host it in an activity that
 * implements PlayerData, because onAttach casts the host to that type. setupDialog builds the
 * view, sends the POST request, and connects the search box to the adapter that the response
 * callback creates.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.PlayerAllDataAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces.PlayerData;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottonSheetPlayersActivity extends BottomSheetDialogFragment implements PlayerAllDataAdapter.PlayerDataInterface {

    /**
     * Set by newInstance, then replaced with the hosting activity in setupDialog before any
     * request is made.
     */
    Context context;
    /**
     * Players that passed the squad filter. It is cleared before each fetch, filled in the
     * response callback and handed to the adapter, so the adapter shows exactly what this list
     * holds.
     */
    ArrayList<DataList> arrayList = new ArrayList<>();
    /**
     * IDs to leave out of the list. They are matched by exact string equality against each
     * player's "playerID". This must not be null, because the response loop calls size() and
     * contains() on it for every player.
     */
    ArrayList<String> squadplayerId;
    /**
     * Loaded from preferences, empty if none is saved, and sent as the request's only parameter.
     */
    String eventID;
    /**
     * Passed empty to the adapter. Nothing in this class adds to it or reads it.
     */
    ArrayList<DataList> multiselect_list = new ArrayList<>();
    /**
     * Stays null until a successful response. The search watcher checks for null, so anything
     * typed before then is ignored.
     */
    PlayerAllDataAdapter adapter;

    /**
     * Stores the squad list used to exclude players. The context stored here is overwritten with
     * getActivity() in setupDialog.
     */
    public static BottonSheetPlayersActivity newInstance(Context context, ArrayList<String> squadplayerId) {
        BottonSheetPlayersActivity bottonSheet = new BottonSheetPlayersActivity();
        bottonSheet.context = context;
        bottonSheet.squadplayerId = squadplayerId;
        return bottonSheet;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement PlayerData, so the
        // sheet cannot attach to any other activity.
        dataPasser = (PlayerData) context;
    }

    @Override
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        context = getActivity();
        eventID = PrefController.loadPreferences("eventID", "", context);
        Log.d("teamone_eventId", eventID);
        final ProgressDialog pDialog = new ProgressDialog(context);
        View contentView = View.inflate(getContext(), R.layout.bottem_cricket_activity, null);
        dialog.setContentView(contentView);
        final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
        LinearLayout linear = (LinearLayout) contentView.findViewById(R.id.serachlay);
        final EditText searchbox = (EditText) contentView.findViewById(R.id.searchview);
        linear.setVisibility(View.VISIBLE);

        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_name);
        // Without a network connection, no request is made and only the Utils dialog is shown. The
        // adapter stays null, so the search box does nothing.
        if (Utils.isNetConnected(context)) {
            progressBar.setVisibility(View.VISIBLE);
            tv_cancel.setText("Select Player");
            final RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.rv_activity);
            // Clearing first keeps players from appearing twice if the dialog is set up again.
            arrayList.clear();
              RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/boxCricketLeagues/LCBCScorer/index.php/playersData/getAllPlayers",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.d("Response_all_player", "" + response);
                                JSONObject object = new JSONObject(response);
                                // Only a resultStatus equal to "true", in any letter case, is
                                // treated as success. Any other value shows "No data found".
                                if (object.getString("resultStatus").equalsIgnoreCase("true")) {
                                    JSONArray reportStatus = object.getJSONArray("reportStatus");
                                    for (int i = 0; i < reportStatus.length(); i++) {
                                        JSONObject jsonObject = reportStatus.getJSONObject(i);
                                        String firstName = jsonObject.getString("firstName");
                                        String lastName = jsonObject.getString("lastName");
                                        String playerId = jsonObject.getString("playerID");
                                        // An empty last name leaves the first name alone. For
                                        // example, "first" and "" stay "first", while "first" and
                                        // "last" become "first last".
                                        if (!lastName.equals("")) {
                                            firstName = firstName + " " + lastName;
                                        }
                                        Log.d("squadlength",""+ squadplayerId.size());
                                        // players already in the squad are not offered again
                                        if(!squadplayerId.contains(playerId)) {
                                            DataList dataList = new DataList();
                                            dataList.setName(firstName);
                                            dataList.setPlayerID(playerId);
                                            arrayList.add(dataList);

                                        }
                                    }
                                    // The adapter is built only after the whole array has been
                                    // filtered. It gets this fragment as its click callback, which
                                    // routes taps to playerClick.
                                    adapter = new PlayerAllDataAdapter(getActivity(), arrayList,
                                            BottonSheetPlayersActivity.this, multiselect_list);
                                    listView.setAdapter(adapter);
                                    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    adapter.notifyDataSetChanged();
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);

                            }
                            Log.d("cykuldaya", "" + arrayList.size());
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Shows a generic error toast. The progress bar is not hidden on this path.
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    Log.d("Parms_Team_Role", params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
            stringRequest.setShouldCache(false);
        } else {
            Utils.showDialog(context);
        }

        // Each keystroke passes the whole current text to the adapter's filter. The filter works
        // on the list the adapter was given.
        searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (adapter != null) {
                    adapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void playerClick(String playerId, String player_name) {
        // The host's callback takes the name first and then the ID, the opposite order of this
        // method's parameters.
        dataPasser.SinglePlayerData(player_name, playerId);
        dismiss();
    }

    /**
     * Assigned in onAttach and null before the fragment is attached.
     */
    PlayerData dataPasser;

}
