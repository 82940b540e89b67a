/*
 * Shows a ball-by-ball commentary list that it does not fetch itself. One second after its view is
 * built, it takes the sort2 list held by its LiveScoreActivity field and hands it to a
 * LiveCommentaryAdapter, or shows the no-data panel when that list is empty. Swipe-to-refresh only
 * stops the spinner, and the public static sort2 is also read by OverFragment for logging.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;
import life.cykul.com.lifeCykul.lcSports.leagues.adapters.LiveCommentaryAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities.LiveScoreActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class LiveCommentaryFragment extends Fragment {

    RecyclerView recyclerview;
    TextView team1, team2, team1_score, team2_score, result, tv_nodata;
    String matchID, eventID, gameType, riderID;
    LinearLayout rl_progress_center, ll_nodata, main_layout;
    Context context;
    LiveCommentaryAdapter liveCommentaryAdapter;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    /**
     * Static, so one list is shared by every instance and by other classes. onCreateView resets it
     * to an empty list, and getolddata then replaces it with the activity's list.
     */
    public static ArrayList<AllSportsModel> sort2;
    ArrayList<AllSportsModel> list, sort1;
    /**
     * getolddata reads this object's sort2 field; nothing in this class fills that list.
     */
    LiveScoreActivity liveScoreActivity = new LiveScoreActivity();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.live_commentary, container, false);
        context = getActivity();
        list = new ArrayList<>();
        sort1 = new ArrayList<>();
        sort2 = new ArrayList<>();
        // getArguments() must be non-null here, and missing matchID, eventID or type keys leave
        // the matching fields null.
        matchID = getArguments().getString("matchID");
        eventID = getArguments().getString("eventID");
        gameType = getArguments().getString("type");
        riderID = PrefController.loadPreferences("riderID", "cykul", getActivity());
        simpleSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.simpleSwipeRefreshLayout);
        // 500 is a pull distance in pixels, so a long drag is needed before onRefresh fires.
        simpleSwipeRefreshLayout.setDistanceToTriggerSync(500);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        team1 = view.findViewById(R.id.team1);
        team2 = view.findViewById(R.id.team2);
        team1_score = view.findViewById(R.id.team1_score);
        team2_score = view.findViewById(R.id.team2_score);
        result = view.findViewById(R.id.result);
        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        main_layout = view.findViewById(R.id.main_layout);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        simpleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads nothing; it only clears the spinner, so the list changes only
                // through getolddata.
                simpleSwipeRefreshLayout.setRefreshing(false);
            }
        });
        getolddata();
        return view;
    }

    /**
     * Puts a space after each entry, so ["a", "b"] gives "a b " with a trailing space, and an
     * empty list gives "".
     */
    public static String convertArrayToString(ArrayList<String> arrayList) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            str.append(arrayList.get(i) + " "); //Separate the words by a space character so that the resulting string is readable
        }
        return str.toString();
    }

    /**
     * A null array gives an empty list. An element that throws JSONException is logged and
     * skipped, so the result can be shorter than the input.
     */
    public static ArrayList<String> convertJSonArrayToArray(JSONArray arry) {
        ArrayList<String> stringarry = new ArrayList<>();
        if (arry != null) {
            for (int i = 0; i < arry.length(); i++) {
                try {
                    stringarry.add(arry.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringarry;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("livecommenteryfragment", "" + isVisibleToUser);
    }

    public void getolddata() {
        // The runnable runs once on the main looper after 1000 ms, and whatever the activity's
        // list holds at that moment is shown; later changes are not picked up.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                    // The activity's list must be non-null here. Its reference replaces the static
                    // sort2, so OverFragment then logs the size of this same list.
                    sort2 = liveScoreActivity.sort2;
                    Log.d("Livedatalength", "" + sort2.size());
                    if (sort2.size() > 0) {
                        {
                            ll_nodata.setVisibility(View.GONE);
                            main_layout.setVisibility(View.VISIBLE);
                            liveCommentaryAdapter = new LiveCommentaryAdapter(context, sort2);
                            recyclerview.setAdapter(liveCommentaryAdapter);
                            liveCommentaryAdapter.notifyDataSetChanged();
                            rl_progress_center.setVisibility(View.GONE);
                        }
                    } else {
                        main_layout.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText(R.string.internet);
                        rl_progress_center.setVisibility(View.GONE);
                    }
            }
        }, 1000);
    }

}
