/*
 * Shows the accounts the current user follows, in a list sorted by name and loaded from the follow
 * web service. Following() posts the user's number, taken from the "Mymob" argument, and the
 * Volley callback turns the response's following array into ContactNumber rows that are all marked
 * as followed. Each reply builds a new local list and adapter, so no list state is shared between
 * loads. Loading starts in onCreateView and again on swipe-to-refresh, and the loading and no-data
 * views are toggled by the callback, the error listener and the offline branch.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.events.liveTrack.Contact_List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingFragment extends Fragment implements ContactsAdapter.TileInterface {
    private final String DISPLAY_NAME = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME;
    String bib;
    String eventID;
    /**
     * The log tag is taken from Contact_List's simple class name.
     */
    private static final String TAG = Contact_List.class.getSimpleName();
    /**
     * FILTER is an SQL selection on the contact display name that excludes names containing '@'.
     */
    private final String FILTER = DISPLAY_NAME + " NOT LIKE '%@%'";
    /**
     * ORDER sorts by display name without regard to case, using SQLite's NOCASE collation.
     */
    private final String ORDER = String.format("%1$s COLLATE NOCASE", DISPLAY_NAME);
    /**
     * PROJECTION lists the contact id, display name and has-phone-number columns.
     */
    @SuppressLint("InlinedApi")
    private final String[] PROJECTION =
            {
                    ContactsContract.Contacts._ID,
                    DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER
            };
    LinearLayout linearLayout1, linearLayout2;

    private Uri uriContact;
    RecyclerView rv_home;
    String mno;
    TextView tv_nodata;
    String mobile = new String();
    ArrayList<String> StoreContacts;
    String file_name;
    ArrayList<ContactNumber> checkstorenum;

    public static final int RequestPermissionCode = 1;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    RelativeLayout rl_loading;
    LinearLayout ll_nodata;
    RequestQueue requestQueue;

    public FollowingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.contt, container, false);
        rv_home = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        // Requires arguments containing "Mymob", as Follwers.getItem supplies; this number is
        // posted as the "follower" field.
        this.mno = getArguments().getString("Mymob");
        rl_loading = (RelativeLayout) rootView.findViewById(R.id.rl_progress_center);
        ll_nodata = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        requestQueue = Volley.newRequestQueue(getActivity());
        checkstorenum = new ArrayList<>();
        StoreContacts = new ArrayList<>();
        rl_loading.setVisibility(View.VISIBLE);
        // The first load starts as soon as the view is built, with no visibility check.
        Following();
        final SwipeRefreshLayout swipeRefreshLayout
                = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Following();
                        // The refresh indicator is cleared immediately; the list updates later,
                        // when the reply arrives.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        return rootView;
    }

    /**
     * Runs only with a network connection; when offline it just hides the spinner and leaves the
     * current list unchanged.
     */
    public void Following() {
        if (Utils.isNetConnected(getActivity())) {
            String url = "https://203.0.113.10/app/lifeCykul/webservice/follow/followData.php";
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                public void onResponse(String s) {
                    rl_loading.setVisibility(View.GONE);
                    String response = s;
                    try {
                        Log.e("mmkls", response.toString());
                        JSONObject obj;
                        String resultStatus, reportStatus;
                        // The list is local to the callback, so each reply starts from empty and
                        // no clearing is needed between refreshes.
                        ArrayList<ContactNumber> folling = new ArrayList<>();
                        obj = new JSONObject(response);
                        resultStatus = obj.getString("resultStatus");
                        reportStatus = obj.getString("reportStatus");
                        // On failure, reportStatus holds the message text; on success, it is an
                        // object whose following array is read here, while its followers array is
                        // ignored.
                        if (resultStatus.equals("true")) {
                            JSONObject obj3 = obj.getJSONObject("reportStatus");
                            JSONArray msgs = obj3.getJSONArray("following");

                            for (int i = 0; i < msgs.length(); i++) {
                                JSONObject msgobj = msgs.getJSONObject(i);
                                String firstname = msgobj.getString("firstName").trim();
                                String lastname = msgobj.getString("lastName").trim();
                                String chname = firstname + " " + lastname;
                                // First and last names are trimmed before joining, so an entry
                                // with only blank names yields " " and is skipped.
                                if (!chname.trim().isEmpty()) {
                                    ContactNumber contactNumber = new ContactNumber();
                                    contactNumber.setMobnumber(msgobj.getString("mobileNumber"));
                                    // Every row is marked as followed and as a member, with no
                                    // pending request and no block, because each entry comes from
                                    // the user's own following list.
                                    contactNumber.setFollow("1");
                                    contactNumber.setMember("1");
                                    contactNumber.setBlock("0");
                                    contactNumber.setName(chname);
                                    contactNumber.setRequestsent("0");
                                    contactNumber.setLocation(msgobj.getString("location"));
                                    folling.add(contactNumber);
                                }

                            }
                            if (folling.size() > 0) {
                                // The sort ignores case, so "alice" comes before "Bob".
                                Collections.sort(folling, new Comparator<ContactNumber>() {
                                    @Override
                                    public int compare(ContactNumber s1, ContactNumber s2) {
                                        return s1.getName().compareToIgnoreCase(s2.getName());
                                    }
                                });
                            } else {
                                // An empty result shows "no data found"; the empty adapter is
                                // still attached below.
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no data found");
                                rl_loading.setVisibility(View.GONE);
                            }
                            // A new adapter is created on every successful reply and replaces the
                            // one shown before.
                            ContactsAdapter adapter = new ContactsAdapter(folling, getActivity(), FollowingFragment.this);
                            rv_home.setAdapter(adapter);
                            rv_home.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rv_home.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            // When resultStatus is anything other than "true", the server's
                            // message is shown.
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(reportStatus);
                            rl_loading.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyErr) {
                    // Errors only hide the spinner; the earlier list remains visible.
                    rl_loading.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", mno);
                    Log.e("mmkl", params.toString());
                    return params;
                }
            };
            requestQueue.add(request);
            int socketTimeout = 0;
            // Volley's DefaultRetryPolicy is given an initial timeout of 0 ms, a retry count of -1
            // and a backoff multiplier of 1; caching is turned off so each refresh reaches the
            // server.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
            request.setRetryPolicy(policy);
            request.setShouldCache(false);
        } else {
            rl_loading.setVisibility(View.GONE);
        }

    }

    /**
     * Part of ContactsAdapter.TileInterface; the SMS request is ignored on this screen.
     */
    @Override
    public void Sendsms(String number, String message) {

    }
}
