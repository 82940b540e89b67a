/*
 * Shows an event's home screen: it reads the event ID and name from the "MyPref" preferences,
 * posts the ID to a departments web service with Volley, and fills a two-column grid of
 * departments and an optional banner pager from the JSON reply. The response handler fills
 * pageList and then calls getTrendingData. That method builds one dot indicator per banner and
 * starts a Timer that moves the pager forward every five seconds, and onPageSelected keeps the
 * highlighted dot in step. Taps on grid tiles come back through itemClick, which picks a
 * destination from the tile's mode string, and onDestroy cancels the timer.
 */
package life.cykul.com.lifeCykul.events.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.GridSpacingItemDecoration;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.events.EventsWebViewActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own grid click callback and pager listener, so both the adapter and the
 * pager report back to it.
 */
public class EventsMainActivity extends AppCompatActivity implements RepublicListAdapter.TailClick, ViewPager.OnPageChangeListener
{

    /**
     * Backing list shared with the adapter; the response handler fills it in place and then
     * notifies the adapter.
     */
    ArrayList<RepublicListModel> arrayList = new ArrayList<>();
    RepublicListAdapter adapter;
    /**
     * Read from preferences in onCreate and reused both as the request parameter and as an extra
     * for each screen opened from here; it is null if it was never stored.
     */
    String eventID;
    Context context;
    private LinearLayout rl_viewpager;
    ViewPager mPager;
    /**
     * Created only once banners arrive and stays null otherwise, which is why onDestroy checks it.
     */
    Timer timer;
    RecyclerView recyclerView;
    private LinearLayout mDotsLayout;
    private ImageAdapter mAdapter;
    /**
     * One dot per banner, indexed by pager position; its length equals mDotsCount.
     */
    static ImageView[] mDotsText;
    /**
     * Starts at 0, so the first dot is highlighted when the pager is first set up.
     */
    private int mPosition = 0;
    private int mDotsCount;
    /**
     * Banner entries parsed from the response; its size decides how many pages and dots exist.
     */
    List<DataList> pageList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_republic_ride_list_activty);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = EventsMainActivity.this;
        pageList = new ArrayList<>();

        mPager = findViewById(R.id.image_pagerview);
        mDotsLayout = findViewById(R.id.image_count);
        rl_viewpager = findViewById(R.id.rl_viewpager);
        TextView tvName = findViewById(R.id.tv_name);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        sharedpreferences.getString("banner", "");
        eventID = sharedpreferences.getString("eventID", null);
        String eventName = sharedpreferences.getString("eventName", null);
        tvName.setText(eventName);

        recyclerView = findViewById(R.id.recyclerView_rideList);
        adapter = new RepublicListAdapter(EventsMainActivity.this, arrayList, this);
        recyclerView.setAdapter(adapter);
        // The two columns here must match the span count passed to the spacing decoration, or the
        // gaps would be worked out for the wrong number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(EventsMainActivity.this, 2));
        int spacing = getResources().getDimensionPixelOffset(R.dimen._12sdp);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, spacing, true);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        // Lets the grid scroll together with its parent layout rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // Loading starts at once; the grid stays empty until the reply arrives.
        sendDatatoServer(eventID);

    }

    /**
     * Must run only after pageList is filled, because the dot array and the page count are taken
     * from its size at this moment. For example, three banners give three dots, each with 8 px
     * side margins, with dot 0 selected.
     */
    public void getTrendingData()
    {
        mPager.addOnPageChangeListener(this);
        mAdapter = new ImageAdapter(context);
        mDotsCount = pageList.size();
        Log.e("PageList Count", "" + mDotsCount);
        mDotsText = new ImageView[mDotsCount];
        for (int i = 0; i < mDotsCount; i++)
        {
            mDotsText[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            mDotsLayout.addView(mDotsText[i], params);
        }

        mAdapter.setList(pageList);
        mPager.setAdapter(mAdapter);
        setSelectedDotColor(mPosition);

        timer = new Timer();
        // The first move comes after five seconds and then every five seconds, on the Timer's own
        // background thread.
        timer.schedule(new UpdateTimeTask(), 5000, 5000);
    }

    /**
     * Resets every dot to the unselected drawable, then marks one; position must be below
     * mDotsCount or the array access throws.
     */
    private void setSelectedDotColor(int position)
    {
        for (int i = 0; i < mDotsCount; i++)
        {
            mDotsText[i].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_color));
        }
        mDotsText[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageSelected(int i)
    {
        // Called for user swipes and timer moves alike, so the dots follow both.
        mPosition = i;
        setSelectedDotColor(mPosition);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }

    /**
     * Shows a progress dialog, posts eventID as a form field, and dismisses the dialog in both the
     * success and the error callback. With no connection it shows a dialog from Utils and sends
     * nothing.
     */
    private void sendDatatoServer(final String eventID)
    {
        if (Utils.isNetConnected(EventsMainActivity.this))
        {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://203.0.113.10/app/lifeCykul/webservice/republicRide/departments.php",
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            try
                            {
                                // Dismissed before parsing starts, so a JSON error still leaves
                                // the dialog closed.
                                progressDialog.dismiss();

                                Log.e("Response_from_tempReg", "" + response);
                                JSONObject jsonObject = new JSONObject(response);

                                // Read before the banner section, so a reply without resultStatus
                                // throws and skips both the banners and the grid.
                                JSONArray jsonArray = jsonObject.getJSONArray("resultStatus");

                                // Banners appear only when bannerCount is present and positive;
                                // when the key is absent, the pager area is hidden.
                                if (jsonObject.has("bannerCount"))
                                {
                                    int bannerCount = jsonObject.getInt("bannerCount");
                                    if (bannerCount > 0)
                                    {
                                        rl_viewpager.setVisibility(View.VISIBLE);
                                        Log.e("Join Challenges", "Working");
                                        JSONArray pageImageObject = jsonObject.getJSONArray("bannerImages");

                                        // Each banner object must carry every key read below. A
                                        // missing key throws JSONException, which skips the pager
                                        // setup and the whole department grid.
                                        for (int pi = 0; pi < pageImageObject.length(); pi++)
                                        {
                                            JSONObject pageImageInfo;
                                            pageImageInfo = (JSONObject) pageImageObject.get(pi);
                                            String evetID = pageImageInfo.getString("eventID");
                                            String rideName = pageImageInfo.getString("bannerName");
                                            String rideLogo = pageImageInfo.getString("image");
                                            pageImageInfo.getString("country");
                                            String category = pageImageInfo.getString("category");
                                            String webUrl = pageImageInfo.getString("webUrl");

                                            DataList dataList = new DataList();
                                            dataList.setEvetID(evetID);
                                            dataList.setRideName(rideName);
                                            dataList.setRideLogo(rideLogo);
                                            dataList.setCategory(category);
                                            dataList.setWebUrl(webUrl);

                                            pageList.add(dataList);

                                        }
                                        // Keeps the pager setup from running when the count is
                                        // positive but the image array is empty.
                                        if (pageList.size() > 0)
                                        {
                                            getTrendingData();
                                        }
                                    }
                                } else
                                {
                                    rl_viewpager.setVisibility(View.GONE);
                                }

                                // Each department becomes one grid tile, in reply order, and all
                                // five keys are required.
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String departmentName = jsonObject1.getString("name");
                                    String departmentID = jsonObject1.getString("departmentID");
                                    String imageUrl = jsonObject1.getString("imageUrl");
                                    String category = jsonObject1.getString("category");
                                    String webUrl = jsonObject1.getString("webUrl");
                                    RepublicListModel model = new RepublicListModel(departmentName, departmentID, imageUrl, category, webUrl);
                                    arrayList.add(model);
                                }
                                adapter.notifyDataSetChanged();

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Log.e("err", "" + error.getMessage());
                    Toast.makeText(EventsMainActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("eventID", eventID);
                    Log.e("Parms", stringMap.toString());
                    return stringMap;
                }
            };

            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
            stringRequest.setShouldCache(false);
        } else
        {
            Utils.showDialog(EventsMainActivity.this);
        }
    }

    /**
     * Runs on the Timer thread, so it only schedules the page change onto the pager's UI thread.
     */
    class UpdateTimeTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Only the UI thread may touch the pager, so advance it there.
            mPager.post(new Runnable()
            {
                public void run()
                {
                    // Steps forward one page and wraps to the first page after the last; with
                    // three banners the order is 0, 1, 2, 0.
                    if (mPager.getCurrentItem() < (mAdapter.getCount() - 1))
                    {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    } else
                    {
                        mPager.setCurrentItem(0, true);
                    }
                }

            });
        }
    }

    /**
     * The fourth argument selects the target, matched without regard to case. "activity" opens the
     * sub-list with the name and IDs, and "webview" opens the in-app page at url. "browser" hands
     * url to any app that can view it, and "fotolity" saves eventID, departmentID and name to
     * "MyPref" before opening the photo screen. Any other value does nothing. In every case the
     * address used is url, not webUrl.
     */
    @Override
    public void itemClick(String title, String webUrl, String departmentId, String webview, String url)
    {
        if (webview.equalsIgnoreCase("activity")){

            Intent intent = new Intent(EventsMainActivity.this, EventsSubMainActivity.class);
            intent.putExtra("name", title);
            intent.putExtra("departmentID", departmentId);
            intent.putExtra("eventID", eventID);
            startActivity(intent);
        }
        else if (webview.equalsIgnoreCase("webview")){

            Intent intent = new Intent(EventsMainActivity.this, EventsWebViewActivity.class);
            intent.putExtra("name", title);
            intent.putExtra("webUrl", url);
            intent.putExtra("departmentID", departmentId);
            intent.putExtra("eventID", eventID);
            startActivity(intent);
        }
        else if (webview.equalsIgnoreCase("browser")){

            Intent n = new Intent(Intent.ACTION_VIEW);
            n.setData(Uri.parse(url));
            startActivity(n);
        }
        else if (webview.equalsIgnoreCase("fotolity")){
            // These values reach the next screen through shared preferences instead of intent
            // extras; apply writes them in the background.
            SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            editor.putString("eventID", eventID);
            editor.putString("departmentID", departmentId);
            editor.putString("name", title);
            editor.apply();
            startActivity(new Intent(context,ImageHomeScreen.class));
        }

    }

    @Override
    protected void onDestroy()
    {
        // Cancelled before teardown so the task stops posting page changes to a pager that is
        // going away.
        if (timer != null)
        {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up closes this screen instead of navigating to a declared parent.
        finish();
        return super.onSupportNavigateUp();

    }


}
