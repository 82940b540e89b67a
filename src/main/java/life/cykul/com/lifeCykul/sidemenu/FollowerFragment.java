/*
 * Shows the current user's followers in a searchable list sorted by name, fetched from the follow
 * web service. Following() posts the user's number, taken from the "Mymob" argument, and the
 * Volley callback builds ContactNumber rows from the response's followers array. A follower is
 * marked as followed back when its number also appears in the following array. The rows live in
 * the shared folling list, which the callback sorts and hands to a new ContactsAdapter that the
 * search box then filters. Loads start when the tab becomes visible and on swipe-to-refresh, and
 * the loading, no-data and search views are toggled by the callback, the error listener and the
 * offline branch.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowerFragment extends Fragment implements ContactsAdapter.TileInterface {
    private final String DISPLAY_NAME = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME;
    @SuppressLint("InlinedApi")
    RecyclerView rv_home;
    /**
     * Replaced by a new instance on every successful response, so the search watcher always
     * filters the most recently shown list.
     */
    ContactsAdapter adapter;
    String mno;
    TextView tv_nodata;
    String mobile = new String();
    ArrayList<String> StoreContacts;
    /**
     * folling holds the follower rows for the current load; Following() clears it before each
     * request and the response callback refills it, so it stays empty between a refresh and its
     * reply.
     */
    ArrayList<ContactNumber> checkstorenum, folling = new ArrayList<>();

    public static final int RequestPermissionCode = 1;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    RelativeLayout rl_loading;
    LinearLayout ll_nodata,searchlayout;
    EditText et_search;
    RequestQueue requestQueue;
    Boolean bool;

    public FollowerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.contt, container, false);
        rv_home = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        // Requires arguments containing "Mymob", as Follwers.getItem supplies; this number is the
        // "follower" value posted to the service.
        this.mno = getArguments().getString("Mymob");
        rl_loading = (RelativeLayout) rootView.findViewById(R.id.rl_progress_center);
        ll_nodata = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        searchlayout = (LinearLayout) rootView.findViewById(R.id.searchlayout);
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        requestQueue = Volley.newRequestQueue(getActivity());
        checkstorenum = new ArrayList<>();
        StoreContacts = new ArrayList<>();
        // The spinner stays up until the first response, a network error or the offline branch of
        // Following() hides it.
        rl_loading.setVisibility(View.VISIBLE);
        final SwipeRefreshLayout swipeRefreshLayout
                = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Swipe-to-refresh reloads the list.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Following();
                        // The refresh indicator is cleared at once rather than when the reply
                        // arrives; the request keeps running and its callback redraws the list.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                if (folling.size() > 0) {
                    adapter.getFilter().filter(cs);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Following();
        }
    }

    /**
     * Runs only with a network connection; otherwise it just hides the spinner and leaves the
     * current list as it is.
     */
    public void Following() {
        if (Utils.isNetConnected(getActivity())) {

            folling.clear();
            String url = "http://203.0.113.10/app/lifeCykul/webservice/follow/followData.php";
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                public void onResponse(String s) {
                    rl_loading.setVisibility(View.GONE);
                    String response = s;
                    try {
                        JSONObject obj;
                        String resultStatus, reportStatus;
                        // mng collects the accounts the user follows and is used only to test for
                        // mutual follows below; c records follower numbers already added so that
                        // duplicates are dropped.
                        ArrayList<ContactNumber> mng = new ArrayList<>();
                        ArrayList<String> c = new ArrayList<>();
                        obj = new JSONObject(response);
                        resultStatus = obj.getString("resultStatus");
                        // reportStatus is read as a string before the success check because on
                        // failure it carries the message shown in the no-data view.
                        reportStatus = obj.getString("reportStatus");

                        if (resultStatus.equals("true")) {
                            searchlayout.setVisibility(View.VISIBLE);
                            // On success, reportStatus is an object holding both the followers and
                            // the following arrays.
                            JSONObject obj1 = obj.getJSONObject("reportStatus");
                            JSONArray msgs = obj1.getJSONArray("followers");
                            JSONArray joftrgt = obj1.getJSONArray("following");
                            for (int j = 0; j < joftrgt.length(); j++) {

                                JSONObject msgobj1 = joftrgt.getJSONObject(j);
                                String firstname = msgobj1.getString("firstName").trim();
                                String lastname = msgobj1.getString("lastName").trim();

                                String chname = firstname + " " + lastname;
                                // Both name parts are trimmed, so an entry whose first and last
                                // names are blank joins to " " and is skipped.
                                if (!chname.trim().isEmpty()) {
                                    ContactNumber contactNumber = new ContactNumber();
                                    contactNumber.setMobnumber(msgobj1.getString("mobileNumber"));
                                    contactNumber.setFollow("0");
                                    contactNumber.setMember("1");
                                    contactNumber.setRequestsent("0");
                                    contactNumber.setBlock("0");
                                    contactNumber.setName(chname);
                                    contactNumber.setLocation(msgobj1.getString("location"));
                                    mng.add(contactNumber);
                                }

                            }
                            for (int i = 0; i < msgs.length(); i++) {
                                JSONObject msgobj = msgs.getJSONObject(i);

                                String allMembers = msgobj.getString("mobileNumber");
                                String number1 = "0";
                                // Numbers are compared after removing whitespace and '+' and
                                // parsing both as integers, so "+91 98765" matches "9198765", and
                                // leading zeros do not matter. Any other non-digit makes
                                // BigInteger throw NumberFormatException, which the JSONException
                                // handler does not catch. Example: if the user follows 9198765
                                // back, that follower gets follow "1"; otherwise it keeps "0".
                                for (int k = 0; k < mng.size(); k++) {
                                    String origNumber = allMembers.replaceAll("\\s+", "").replace("+", "");
                                    String oldnumber = mng.get(k).getMobnumber().replaceAll("\\s+", "").replace("+", "");
                                    BigInteger cmob = new BigInteger(origNumber);
                                    if (cmob.compareTo(new BigInteger(oldnumber)) == 0) {
                                        number1 = "1";
                                        break;
                                    }

                                }


                                // Unlike the following entries, followers are not filtered on
                                // blank names, and their requestsent value comes from the server.
                                ContactNumber contactNumber = new ContactNumber();
                                contactNumber.setMobnumber(msgobj.getString("mobileNumber"));
                                contactNumber.setFollow(number1);
                                contactNumber.setMember("1");
                                contactNumber.setBlock("0");
                                contactNumber.setRequestsent(msgobj.getString("requestsent"));
                                contactNumber.setName(msgobj.getString("firstName") + " " + msgobj.getString("lastName"));
                                contactNumber.setLocation(msgobj.getString("location"));
                                contactNumber.setIdmk("");
                                // Duplicates are detected on the raw mobileNumber string, so the
                                // same number written in two formats is kept twice.
                                if (!c.contains(msgobj.getString("mobileNumber"))) {
                                    folling.add(contactNumber);
                                    c.add(msgobj.getString("mobileNumber"));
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
                                // An empty follower list shows "no data found" and hides the
                                // search box, but an empty adapter is still attached below.
                                ll_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("no data found");
                                rl_loading.setVisibility(View.GONE);
                                searchlayout.setVisibility(View.GONE);

                            }
                            // A fresh adapter is created over the shared folling list on every
                            // reply, replacing any earlier one.
                            adapter = new ContactsAdapter(folling, getActivity(), FollowerFragment.this);
                            rv_home.setAdapter(adapter);
                            rv_home.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rv_home.setNestedScrollingEnabled(false);
                            adapter.notifyDataSetChanged();

                        } else {
                            // When resultStatus is anything other than "true", the server's
                            // reportStatus text is shown as the no-data message.
                            ll_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(reportStatus);
                            rl_loading.setVisibility(View.GONE);
                            searchlayout.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network or server error, only the spinner and the search box are
                    // hidden; the previous list stays on screen.
                    rl_loading.setVisibility(View.GONE);
                    searchlayout.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("follower", mno);
                    Log.e("mmkl2", params.toString());
                    return params;
                }
            };
            requestQueue.add(request);
            int socketTimeout = 0;
            // Volley's DefaultRetryPolicy receives an initial timeout of 0 ms, a retry count of -1
            // and a backoff multiplier of 1; caching is disabled so each load goes to the server.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
            request.setRetryPolicy(policy);
            request.setShouldCache(false);
        } else {
            rl_loading.setVisibility(View.GONE);
        }


    }

    /**
     * Part of ContactsAdapter.TileInterface; this screen does nothing when the adapter asks it to
     * send an SMS.
     */
    @Override
    public void Sendsms(String number, String message) {

    }
}
