/*
 * Checks two detail paths reached from HomeScreenV2's "my activities" list, using data placed on
 * the test backend. The first posts a one-day import straight to the import endpoint over HTTP. It
 * then follows the day's card to ImportActivityDetail's hourly list and bar chart, its top-ten
 * sessions tab, and ImportActivityAllDetail's full list. The second opens a stored activity's
 * photo viewer, deletes one photo and checks the image URL the backend recorded.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import com.github.mikephil.charting.charts.BarChart;

import apptest.AppTest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

/** The home screen's detail jobs: an imported day's histogram and its sessions; an activity's photos. */
public class HomeDetailTest extends AppTest {

    @Test
    public void importedDayOpensItsHistogramTopTenAndFullList() throws Exception {
        String riderID = loggedIn("9300000051", "Ira").getString("rider_id");
        // Googlefit1's sync of one day: eleven walks of 1.0 to 2.0 km, an hour apart, and the day's total.
        JSONArray walks = new JSONArray();
        // Walk i covers 1.0 + i/10 km from hour 6+i to minute 20 of that hour. So i=0 is 1.00 km
        // starting at 06:00, and i=10 is 2.00 km from 16:00 to 16:20.
        for (int i = 0; i < 11; i++) {
            walks.put(new JSONObject().put("rider_id", riderID).put("challengeID", "S200").put("departmentID", "S200-SYNC").put("activity", "walking")
                    .put("distance", String.format("%.2f", 1 + i / 10.0)).put("startdate", String.format("2026-12-05 %02d:00:00", 6 + i))
                    .put("enddate", String.format("2026-12-05 %02d:20:00", 6 + i)).put("activityId", "fit" + i).put("activityName", "Morning walking"));
        }
        // The day total of 16.50 km equals the walks' sum: 11 × 1 km plus 0.1 × (0+1+…+10) = 11 +
        // 5.5.
        JSONArray day = new JSONArray().put(new JSONObject().put("rider_id", riderID).put("challengeID", "S200").put("departmentID", "S200-SYNC")
                .put("distance", "16.50").put("stepCount", "20100").put("startdate", "2026-12-05").put("enddate", "2026-12-05"));
        // The import is posted as form fields activityGroup and summaryGroup holding URL-encoded
        // JSON. A 200 response shows the backend accepted it before any screen loads.
        HttpURLConnection sync = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/app/lifeCykul/webservice/import/importGoogleFitGroupV2.php").openConnection();
        sync.setDoOutput(true);
        sync.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        sync.getOutputStream().write(("activityGroup=" + URLEncoder.encode(walks.toString(), "UTF-8") + "&summaryGroup=" + URLEncoder.encode(day.toString(), "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, sync.getResponseCode());

        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        // Waiting for one row lets the first load finish before switching tabs. After the tab
        // click, two rows are expected with the imported day's card first.
        list(home, R.id.mRecyclerView, 1);
        home.findViewById(R.id.tvmyactivities).performClick();
        advance(100);
        RecyclerView rows = list(home, R.id.mRecyclerView, 2);
        assertEquals("16.50", ((TextView) rows.getChildAt(0).findViewById(R.id.distanceValue)).getText().toString());
        rows.getChildAt(0).performClick();
        ImportActivityDetail detail = next(ImportActivityDetail.class);
        RecyclerView hourly = list(detail, R.id.recycle, 11);
        assertEquals(11, hourly.getAdapter().getItemCount()); // one row per hour with a walk
        // A fresh holder is bound by hand because the row may not be laid out. Rows start at the
        // 06:00 hour, so position 5 is the 11:00 walk.
        RecyclerView.ViewHolder eleven = hourly.getAdapter().createViewHolder(hourly, 0); // the walk of 11:00
        hourly.getAdapter().bindViewHolder(eleven, 5);
        assertEquals("11am - 12pm", ((TextView) eleven.itemView.findViewById(R.id.tv_end_time)).getText().toString());
        BarChart chart = detail.findViewById(R.id.severityBarChart);
        // Chart entries are indexed by hour of day, so entry 16 holds walk 10's 2.0 km.
        assertEquals(2.0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(16).getY(), 0.001f); // the 2 km walk ended at 16:20
        // The title shown is not the walks' own activityName, "Morning walking".
        assertEquals("City Sports Fest", ((TextView) detail.findViewById(R.id.tv_activityname)).getText().toString());
        final View more = detail.findViewById(R.id.more);
        detail.findViewById(R.id.activitybasedtab).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sessions tab loads asynchronously, and the More link turning visible marks
                // that its list is ready.
                return more.getVisibility() == View.VISIBLE;
            }
        });
        // Of the eleven walks, this tab keeps ten; the full list opened by More shows all eleven.
        assertEquals(10, list(detail, R.id.recycle_activities, 10).getAdapter().getItemCount()); // the ten longest
        more.performClick();
        ImportActivityAllDetail all = next(ImportActivityAllDetail.class);
        assertEquals(11, list(all, R.id.recycle_activities, 11).getAdapter().getItemCount());
    }

    @Test
    public void ownerDeletesAPhotoOfAnActivityFromItsViewer() throws Exception {
        String riderID = loggedIn("9300000052", "Ola").getString("rider_id");
        // The activity is stored with an image count of 3. Index 0 is the map, which is shown
        // without a delete button.
        final JSONObject walk = backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", riderID)
                .put("startTime", "2026-12-06 07:00:00").put("distance", "3.2").put("rideMode", "Walking").put("activityName", "Lake walk")
                .put("elapsedTime", "00:40:00").put("avgSpeed", "4.8").put("challengeID", "").put("images", 3)); // the map and two photos
        HomeScreenV2 home = Robolectric.buildActivity(HomeScreenV2.class).setup().get();
        list(home, R.id.mRecyclerView, 1);
        home.findViewById(R.id.tvmyactivities).performClick();
        advance(100);
        list(home, R.id.mRecyclerView, 2).getChildAt(0).performClick();
        next(life.cykul.com.lifeCykul.myActivities.ViewActivityDetails.class).findViewById(R.id.activityimges).performClick();
        Activities_Images photos = next(Activities_Images.class);
        RecyclerView rows = list(photos, R.id.mRecyclerView, 3);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_delete).getVisibility()); // the map stays
        // Position 1 is bound into a new holder, since only the first row is laid out in the
        // viewer.
        RecyclerView.ViewHolder photo = rows.getAdapter().createViewHolder(rows, 0); // one full-screen photo at a time: the second
        rows.getAdapter().bindViewHolder(photo, 1);
        photo.itemView.findViewById(R.id.img_delete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete returns to HomeScreenV2. The backend records the removed URL,
        // whose file name is the activityID plus "_1.png" for index 1.
        next(HomeScreenV2.class);
        assertEquals("http://203.0.113.10/app/images/activity/" + walk.getString("activityID") + "_1.png", walk.getJSONArray("deletedImages").getString(0));
    }
}
