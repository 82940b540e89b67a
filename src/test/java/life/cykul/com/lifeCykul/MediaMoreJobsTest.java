/*
 * Robolectric tests that drive the event services, photo contest and video wall screens through
 * their views and check both what they show and what the in-memory backend store holds afterwards.
 * Most tests build EventsSubMainActivity for a department of event E100 with tap, click a tile by
 * its child index, take the started screen from next, then fill fields, click buttons and use
 * waitFor until the store or the views reach the expected state. The helpers rows, wall and sheet
 * lay list views out at fixed sizes so that their child rows exist before text reads them. The
 * helpers photo and video seed the store records the feeds load. The tests share the inherited
 * app, backend, me and other members, and switch the riderID preference when a step must run as a
 * different rider.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import life.cykul.com.lifeCykul.events.eventFlow.Event_Flow_Activity;
import life.cykul.com.lifeCykul.events.home.EventsSubMainActivity;
import life.cykul.com.lifeCykul.events.training.TraingActivity;

/** More event services, photo contest and video wall jobs, started from the event's tiles where the app starts them. */
public class MediaMoreJobsTest extends EventRiders {
    /**
     * Returns the RecyclerView with the given id once its adapter holds exactly count rows, laid
     * out so that getChildAt works. The count must match exactly, so a list that loads more or
     * fewer rows keeps the condition false.
     */
    static RecyclerView rows(final android.app.Activity a, int id, final int count) throws Exception {
        final RecyclerView rows = a.findViewById(id);
        // The adapter is checked for null first because the screen attaches it only after its data
        // arrives, and calling getItemCount on a missing adapter would throw.
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count; } });
        // A RecyclerView binds and attaches child views only during layout, so without this
        // measure and layout pass getChildAt would return null. The 4000 pixel height is tall
        // enough for every row of these short lists, including the 18 service tiles, so child
        // index and adapter position line up.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    /**
     * Reads the text of the child view with that id, cast to TextView. A missing id throws
     * NullPointerException, and a view of another type throws ClassCastException.
     */
    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the department's sub-tiles of event E100 and taps tile k. */
    EventsSubMainActivity tap(String departmentID, int tiles, int k) throws Exception {
        // The department id is passed both as the screen's name and as its departmentID, and the
        // event is always E100. A tile index k then picks from that department's tiles.
        Intent i = new Intent(app, EventsSubMainActivity.class).putExtra("name", departmentID).putExtra("departmentID", departmentID).putExtra("eventID", "E100");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its loading has begun before rows is called.
        EventsSubMainActivity sub = Robolectric.buildActivity(EventsSubMainActivity.class, i).setup().get();
        // k is a laid-out child index. Because rows lays the list out 4000 pixels tall, it equals
        // the tile's position in the adapter.
        rows(sub, R.id.recyclerView_List, tiles).getChildAt(k).performClick();
        return sub;
    }

    @Test
    public void eventScheduleAndTrainingVideos() throws Exception {
        // Tile 1 of the 18 service tiles opens the event schedule. The schedule's second row,
        // index 1, is the one checked below.
        tap("SERVICES", 18, 1);
        RecyclerView flow = rows(next(Event_Flow_Activity.class), R.id.recycler_view, 4);
        assertEquals("Flag off", text(flow.getChildAt(1), R.id.title));
        assertEquals("06:00", text(flow.getChildAt(1), R.id.time_text));
        // The training tile is index 3. Its screen takes its heading from the tile, which is read
        // from tv_name in the window's decor view.
        tap("SERVICES", 18, 3);
        TraingActivity training = next(TraingActivity.class);
        assertEquals("Training", text(training.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView videos = rows(training, R.id.traing_recyclerView, 2);
        assertEquals("Group riding basics", text(videos.getChildAt(1), R.id.traing_text));
        // Clicking a training row starts a view intent whose data is a vnd.youtube URI built from
        // that row's video id, and the test reads it from the started-activity queue.
        videos.getChildAt(1).performClick();
        assertEquals("vnd.youtube://tv0002bbbbb", shadowOf(training).getNextStartedActivity().getData().toString());
    }

    @Test
    public void mechanicQrCodeAndRiderKit() throws Exception {
        // Tile 9 opens the mechanic request form. Only the message is typed; the type and bib
        // number in the stored request come from the app.
        tap("SERVICES", 18, 9);
        life.cykul.com.lifeCykul.events.emergencyRequests.MechanicRequest mech = next(life.cykul.com.lifeCykul.events.emergencyRequests.MechanicRequest.class);
        ((android.widget.EditText) mech.findViewById(R.id.et_message)).setText("Flat tyre at km 12");
        mech.findViewById(R.id.btn_request).performClick();
        // The request is written asynchronously, so the test finds it by its unique message text
        // rather than by an id it does not know.
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("helpRequests", "message", "Flat tyre at km 12") != null; } });
        JSONObject req = backend.store.find("helpRequests", "message", "Flat tyre at km 12");
        assertEquals("mechanic", req.getString("type"));
        // The bib number is never typed, so this checks that the signed-in rider's bib is attached
        // to the request.
        assertEquals("1001", req.getString("bibNumber"));
        // After a successful request the button is disabled. This condition checks that a second
        // request cannot be sent from the same form.
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return !mech.findViewById(R.id.btn_request).isEnabled(); } });
        // Tile 12 opens the rider's QR code page. It shows the bib and the rider's name and places
        // a generated image in iv_qrcode.
        tap("SERVICES", 18, 12);
        life.cykul.com.lifeCykul.events.RepublicRideMyQRCode qr = next(life.cykul.com.lifeCykul.events.RepublicRideMyQRCode.class);
        assertEquals("1001", text(qr.getWindow().getDecorView(), R.id.tv_bib));
        assertEquals("Asha Rao", text(qr.getWindow().getDecorView(), R.id.tv_name));
        // A non-null drawable only proves that some image was set on the view. The image's content
        // is not checked.
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        // Tile 6 opens the rider kit list. Each adapter item is one string: the kit item's name, a
        // newline, then its collection status.
        tap("SERVICES", 18, 6);
        final android.widget.ListView kit = next(life.cykul.com.lifeCykul.events.riderKit.RiderKitActivity.class).findViewById(R.id.list);
        // The kit list loads asynchronously, and the test waits for all 3 items before reading the
        // first two.
        waitFor(new Callable<Boolean>() { public Boolean call() { return kit.getAdapter().getCount() == 3; } });
        assertEquals("Bib\nCollected", kit.getAdapter().getItem(0));
        assertEquals("T-shirt\nNot collected", kit.getAdapter().getItem(1));
    }

    @Test
    public void routeMapAndSharePhoto() throws Exception {
        // Tile 8 lists the event's routes. Each item joins the route name and its distance with a
        // newline.
        tap("SERVICES", 18, 8);
        life.cykul.com.lifeCykul.events.route.Route_Activity routes = next(life.cykul.com.lifeCykul.events.route.Route_Activity.class);
        final android.widget.ListView list = routes.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getAdapter().getCount() == 1; } });
        assertEquals("A\n25 km", list.getAdapter().getItem(0));
        // A click on position 0 with a null view is enough here, because the list's item listener
        // works from the position.
        list.performItemClick(null, 0, 0);
        final android.widget.ListView map = next(life.cykul.com.lifeCykul.events.route.MyMapActivity.class).findViewById(R.id.list);
        waitFor(new Callable<Boolean>() { public Boolean call() { return map.getAdapter().getCount() == 1; } });
        // The map screen lists route points as strings. contains is used because the start entry
        // holds more text than the coordinates being checked.
        assertTrue(((String) map.getAdapter().getItem(0)).contains("Start: 28.6129,77.2295"));
        // Tile 13 opens photo sharing. The shared record is expected to carry department SHARE and
        // event E100 even though the tap passed SERVICES.
        tap("SERVICES", 18, 13);
        final life.cykul.com.lifeCykul.events.share.SharingActivity share = next(life.cykul.com.lifeCykul.events.share.SharingActivity.class);
        assertEquals("Share a Photo", text(share.getWindow().getDecorView(), R.id.tv_name));
        // A real 32 by 32 PNG is written to the cache directory, so the size stored by the upload
        // can be compared with an actual file length.
        java.io.File png = new java.io.File(app.getCacheDir(), "ride.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(png);
        android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The choose button starts a picker for a result. receiveResult then answers that same
        // intent with the file's URI, as if the rider had picked it.
        share.findViewById(R.id.btn_choose).performClick();
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        ((android.widget.EditText) share.findViewById(R.id.et_caption)).setText("At the finish");
        share.findViewById(R.id.btn_share).performClick();
        // The screen finishes once the upload succeeds, so isFinishing marks when the store can be
        // checked.
        waitFor(new Callable<Boolean>() { public Boolean call() { return share.isFinishing(); } });
        JSONObject shared = backend.store.find("sharedPhotos", "caption", "At the finish");
        assertEquals("E100", shared.getString("eventID"));
        assertEquals("SHARE", shared.getString("departmentID"));
        // The stored size equals the file's byte count on disk, which shows the chosen file was
        // uploaded at its full length.
        assertEquals(png.length(), shared.getLong("size"));
    }

    /**
     * Inserts a photo-contest image for event E100 and department PHOTO by the given rider and
     * returns the imageID read back from the inserted record. Tests call it before opening a feed
     * so that the feed's first load includes the photo.
     */
    String photo(String riderID, String title) throws Exception {
        return backend.store.insert("photos", "imageID", new JSONObject().put("eventID", "E100").put("departmentID", "PHOTO").put("riderID", riderID)
                .put("imageTitle", title).put("date", "2026-01-26").put("imageURL", "http://203.0.113.10/p.jpg").put("originalImage", "")).getString("imageID");
    }

    /**
     * advance(10) lets the bottom sheet fragment's transaction run before the lookup by tag. If
     * the sheet is not shown, getView returns null and the callers' findViewById throws.
     */
    static android.view.View sheet(life.cykul.com.lifeCykul.fotolity.ImageHomeScreen feed) throws Exception {
        advance(10);
        return feed.getSupportFragmentManager().findFragmentByTag("CustomBottomSheetRegistrationValidationFragment").getView();
    }

    /** Star rating and likers of another rider's photo; a rider may report it, but delete only their own. */
    @Test
    public void photoRatingLikersReportAndDelete() throws Exception {
        // The other rider's photo is inserted first and the signed-in rider's second. Child 0 is
        // then expected to be the signed-in rider's own photo, the later one, so the feed lists
        // newer photos first.
        final String theirs = photo(other, "Climb");
        // A like by the other rider on their own photo gives the likers screen exactly one row to
        // show.
        backend.store.insert("photoLikes", "likeID", new JSONObject().put("imageID", theirs).put("riderID", other));
        final String mine = photo(me, "Descent");
        final life.cykul.com.lifeCykul.fotolity.ImageHomeScreen feed = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.ImageHomeScreen.class).setup().get();
        final RecyclerView rows = feed.findViewById(R.id.list_feed);
        // At least two rows are required, because child 0 and child 1 are both read below.
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter().getItemCount() >= 2; } });
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        android.view.View minesRow = rows.getChildAt(0), theirsRow = rows.getChildAt(1);
        assertEquals("Climb", text(theirsRow, R.id.tv_imagetitle));
        // The vote button opens a dialog with a RatingBar. Setting 4 stars and submitting should
        // store a photoVotes record with rating 4 for that image.
        theirsRow.findViewById(R.id.bt_vote).performClick();
        android.app.Dialog stars = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) stars.findViewById(R.id.ratingBar)).setRating(4);
        stars.findViewById(R.id.bt_submit).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("photoVotes", "imageID", theirs) != null; } });
        assertEquals(4, backend.store.find("photoVotes", "imageID", theirs).getInt("rating"));
        // Tapping the like area of another rider's photo opens the likers list instead of adding a
        // like.
        theirsRow.findViewById(R.id.linear_like).performClick();
        RecyclerView likers = rows(next(life.cykul.com.lifeCykul.fotolity.LikesViewActivity.class), R.id.list_likes, 1);
        assertEquals("Ravi K", text(likers.getChildAt(0), R.id.tv_name));
        theirsRow.findViewById(R.id.menuitem).performClick();
        android.view.View sheet = sheet(feed);
        // The sheet's delete option stays GONE for another rider's photo. Only the report option,
        // layoutissue, is used on it.
        assertEquals(android.view.View.GONE, sheet.findViewById(R.id.layoutdelete).getVisibility());
        sheet.findViewById(R.id.layoutissue).performClick();
        android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) report.findViewById(R.id.reportET)).setText("Not from this ride");
        report.findViewById(R.id.submitissue).performClick();
        // The condition also requires that the latest dialog is no longer a ProgressDialog. This
        // keeps the next menu click from landing while the report's progress dialog is still the
        // latest dialog.
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("photoReports", "message", "Not from this ride") != null
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); } });
        assertEquals(theirs, backend.store.find("photoReports", "message", "Not from this ride").getString("imageID"));
        // The signed-in rider's own row opens the same sheet, where delete is available. The
        // deletion is confirmed with the tv_yes view of the following dialog.
        minesRow.findViewById(R.id.menuitem).performClick();
        sheet = sheet(feed);
        sheet.findViewById(R.id.layoutdelete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Success means the photo's record is gone from the store and no progress dialog is still
        // the latest dialog.
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("photos", "imageID", mine) == null
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); } });
    }

    /** The jury browser pages on to the last photo, and the page past it only ends the list. */
    @Test
    public void juryBrowserPagesToTheLastPhoto() throws Exception {
        // The riderID preference is set to 1 before the jury browser opens. The photos below
        // belong to the other rider, so none of them is the viewer's own.
        PrefController.savePrefs("riderID", "1", app);
        // Twenty photos fill exactly two pages of ten, so the third page request returns nothing.
        for (int k = 0; k < 20; k++) {
            photo(other, "Lap " + k);
        }
        life.cykul.com.lifeCykul.fotolity.JuryViewer browser = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.JuryViewer.class).setup().get();
        final RecyclerView images = browser.findViewById(R.id.rv_images);
        // After each expected count is reached, the last row is scrolled into view to trigger the
        // next page. The counts run 10 photos plus a loading row, then 20 plus a loading row, then
        // 20 once the empty page removes the loading row.
        for (final int rows : new int[]{11, 21, 20}) { // a page of ten and the loading row, two pages and it, then the end
            waitFor(new Callable<Boolean>() { public Boolean call() { return images.getAdapter().getItemCount() == rows; } });
            images.scrollToPosition(rows - 1);
            // Exact 480 by 800 measure specs make the viewport short, so scrollToPosition followed
            // by layout really brings the last row into view. OR-ing the size with EXACTLY builds
            // the same spec as MeasureSpec.makeMeasureSpec for these small sizes.
            images.measure(480 | android.view.View.MeasureSpec.EXACTLY, 800 | android.view.View.MeasureSpec.EXACTLY);
            images.layout(0, 0, 480, 800);
        }
        // Three feed requests were made, one per page including the empty third. The browser stays
        // visible after the empty page, not hidden as if there were nothing to show.
        assertEquals(3, backend.requests("imageFeedsPNV2.php").size());
        assertEquals(android.view.View.VISIBLE, images.getVisibility());
    }

    /** A juror scores a photo from the jury browser; the jury board, the rider's own page and the group board follow. */
    @Test
    public void juryScoresPhotoAndBoards() throws Exception {
        // The juror runs as riderID 1, and the scored photo belongs to the other rider.
        PrefController.savePrefs("riderID", "1", app);
        final String entry = photo(other, "Sprint");
        life.cykul.com.lifeCykul.fotolity.JuryViewer browser = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.JuryViewer.class).setup().get();
        final RecyclerView images = browser.findViewById(R.id.rv_images);
        waitFor(new Callable<Boolean>() { public Boolean call() { return images.getAdapter().getItemCount() >= 1; } });
        images.measure(0, 0);
        images.layout(0, 0, 480, 4000);
        // The juryvote button on the first browser row opens the question screen for that photo.
        images.getChildAt(0).findViewById(R.id.juryvote).performClick();
        final life.cykul.com.lifeCykul.fotolity.Juryquestions jury = next(life.cykul.com.lifeCykul.fotolity.Juryquestions.class);
        RecyclerView q = rows(jury, R.id.recycle, 3);
        // The three questions are rated 5, 4 and 3 stars. The sum, 5 + 4 + 3 = 12, is the point
        // total the jury board must show below.
        for (int k = 0; k < 3; k++) {
            ((android.widget.RatingBar) q.getChildAt(k).findViewById(R.id.rating)).setRating(5 - k);
        }
        jury.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return jury.isFinishing(); } });
        // The answers are stored under rider_id 1 with that photo's id as entryID, which links the
        // juror's scores to the entry.
        assertEquals(entry, backend.store.find("juryAnswers", "rider_id", "1").getString("entryID"));
        // The jury leaderboard is opened with explicit event and department extras. Its first row
        // should credit the photo's uploader with the 12 points.
        Intent i = new Intent(app, life.cykul.com.lifeCykul.fotolity.JuryPhotolityLeaderboard.class).putExtra("eventID", "E100").putExtra("departmentID", "PHOTO").putExtra("name", "Jury");
        final RecyclerView board = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.JuryPhotolityLeaderboard.class, i).setup().get().findViewById(R.id.recyclerview);
        waitFor(new Callable<Boolean>() { public Boolean call() { return board.getAdapter() != null && board.getAdapter().getItemCount() >= 1; } });
        board.measure(0, 0);
        board.layout(0, 0, 480, 4000);
        assertEquals("Ravi K", text(board.getChildAt(0), R.id.juryname));
        assertEquals("12", text(board.getChildAt(0), R.id.jurypoints));
        // The uploader's own page lists only their photos. Each laid-out row is checked to show
        // the same uploader name.
        Intent own = new Intent(app, life.cykul.com.lifeCykul.fotolity.IndividualImageScreen.class).putExtra("riderID", other).putExtra("departmentID", "PHOTO");
        final RecyclerView ravis = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.IndividualImageScreen.class, own).setup().get().findViewById(R.id.list_feed);
        waitFor(new Callable<Boolean>() { public Boolean call() { return ravis.getAdapter().getItemCount() >= 1; } });
        ravis.measure(0, 0);
        // An 8000 pixel height is used here because these rows are taller, and the loop should
        // cover every row that gets laid out.
        ravis.layout(0, 0, 480, 8000);
        for (int k = 0; k < ravis.getChildCount(); k++) {
            assertEquals("Ravi K", text(ravis.getChildAt(k), R.id.tv_name));
        }
        Intent g = new Intent(app, life.cykul.com.lifeCykul.fotolity.FotolitygroupLeaderboard.class).putExtra("eventID", "E100").putExtra("departmentID", "PHOTO").putExtra("name", "Groups");
        final android.widget.ListView groups = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.FotolitygroupLeaderboard.class, g).setup().get().findViewById(R.id.list);
        waitFor(new Callable<Boolean>() { public Boolean call() { return groups.getAdapter().getCount() == 2; } });
        // The group board item must read as rank 1, a space, "Team" and a single word, then a
        // newline and a like count. The regex leaves the team name and count open.
        assertTrue(((String) groups.getAdapter().getItem(0)).matches("1\\. Team \\w+\\n\\d+ likes"));
    }

    @Test
    public void foodTileOpensStallMenu() throws Exception {
        // The FOOD department has two tiles, and the first opens a stall's menu list whose first
        // item is checked.
        tap("FOOD", 2, 0);
        life.cykul.com.lifeCykul.events.food.SubListStallsActivity stall = next(life.cykul.com.lifeCykul.events.food.SubListStallsActivity.class);
        RecyclerView menu = rows(stall, R.id.recyclerView_List, 2);
        assertEquals("Masala chai", text(menu.getChildAt(0), R.id.t1));
    }

    /**
     * Writes the event, department DANCE and name into the MyPref preferences, which the dance
     * screens read when they are opened without extras. It then inserts a zero-view video by the
     * other rider and returns its videoID. The shareURL ends in "?=", and the share test expects
     * the video id appended to it.
     */
    String video(String title) throws Exception {
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "E100").putString("departmentID", "DANCE").putString("name", "Dance").apply();
        return backend.store.insert("videos", "videoID", new JSONObject().put("eventID", "E100").put("departmentID", "DANCE").put("riderID", other)
                .put("videoTitle", title).put("duration", "40").put("date", "2026-01-26").put("views", 0)
                .put("videoURL", "http://203.0.113.10/v.mp4").put("coverPhotoURL", "").put("shareURL", "http://203.0.113.10/s?=")).getString("videoID");
    }

    /**
     * Like rows, but it waits for at least one video row instead of an exact count, since the wall
     * may list more than the seeded video.
     */
    static RecyclerView wall(android.app.Activity a) throws Exception {
        final RecyclerView vids = a.findViewById(R.id.recycle);
        waitFor(new Callable<Boolean>() { public Boolean call() { return vids.getAdapter() != null && vids.getAdapter().getItemCount() >= 1; } });
        vids.measure(0, 0);
        vids.layout(0, 0, 480, 4000);
        return vids;
    }

    /** The newest video on the wall: comment, report, play (a view counted); the uploader's own wall lists it. */
    @Test
    public void videoWallCommentReportPlay() throws Exception {
        // The wall's controller is kept so the test can later pause and resume this same wall
        // instance.
        final String id = video("Garba");
        org.robolectric.android.controller.ActivityController<life.cykul.com.lifeCykul.dance.DanceMainActivity> walling = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup();
        life.cykul.com.lifeCykul.dance.DanceMainActivity all = walling.get();
        // With a single seeded video in this test, the newest video is child 0.
        android.view.View row = wall(all).getChildAt(0);
        assertEquals("Garba", text(row, R.id.tv_imagetitle));
        row.findViewById(R.id.ll_comment).performClick();
        life.cykul.com.lifeCykul.myActivities.CommentActivity comments = next(life.cykul.com.lifeCykul.myActivities.CommentActivity.class);
        ((android.widget.EditText) comments.findViewById(R.id.comment_et)).setText("Great moves");
        comments.findViewById(R.id.send_image).performClick();
        // The comment is stored against the video, with activity_id holding the video's id. The
        // uploader's wall later shows a comment count of 1 from it.
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("comments", "comment", "Great moves") != null; } });
        assertEquals(id, backend.store.find("comments", "comment", "Great moves").getString("activity_id"));
        row.findViewById(R.id.ll_report).performClick();
        android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) report.findViewById(R.id.rb_one)).setChecked(true);
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("videoReports", "videoID", id) != null; } });
        // Play starts the VideoPlayer and raises the video's view count from 0 to 1 in the store.
        row.findViewById(R.id.playbutton).performClick();
        Intent playing = next(life.cykul.com.lifeCykul.dance.VideoPlayer.class).getIntent();
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("videos", "videoID", id).getInt("views") == 1; } });
        // Leaving the video (the player stops, then closes) keeps the app running.
        Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.VideoPlayer.class, playing).setup().pause().stop().destroy();
        // Switching the riderID to the uploader makes the myvideowall listing show the uploader's
        // own videos, with the share control visible on them.
        PrefController.savePrefs("riderID", other, app);
        Intent mine = new Intent(app, life.cykul.com.lifeCykul.dance.DanceMainActivity.class).putExtra("type", "myvideowall");
        RecyclerView own = wall(Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class, mine).setup().get());
        assertEquals("1", text(own.getChildAt(0), R.id.tv_comment_count));
        assertEquals(android.view.View.VISIBLE, own.getChildAt(0).findViewById(R.id.ll_share).getVisibility());
        // Back twice from a video, then a detail's play tells the wall to reload: each video is listed once.
        final RecyclerView listed = all.findViewById(R.id.recycle);
        // Two pause and resume cycles followed by the reload broadcast could each start a load.
        // The row count from before is the number that must still hold at the end.
        final int shown = listed.getAdapter().getItemCount();
        walling.pause().resume().pause().resume();
        // setPackage makes the broadcast explicit to the app, so the wall's receiver gets it.
        app.sendBroadcast(new Intent("com.cykul.DanceFeed").setPackage(app.getPackageName()));
        advance(100);
        waitFor(new Callable<Boolean>() { public Boolean call() { return listed.getAdapter().getItemCount() >= shown; } });
        // Three sleep and advance rounds give any extra load the time to arrive. A duplicate load
        // would raise the count above shown and fail the assertion.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            advance(100);
        }
        assertEquals(shown, listed.getAdapter().getItemCount());
    }

    /** A contest of exactly one page of videos: scrolling to its end asks for the next page, which only ends the list. */
    @Test
    public void videoWallOfOnePageEndsWithoutALoadingRow() throws Exception {
        // Twenty videos form exactly one page, so the next page request must end the list instead
        // of adding a loading row for a page that never comes.
        for (int k = 0; k < 20; k++) {
            video("Garba " + k);
        }
        final RecyclerView vids = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup().get().findViewById(R.id.recycle);
        for (final int rows : new int[]{21, 20}) { // the page and the loading row, then the page past it only ends the list
            waitFor(new Callable<Boolean>() { public Boolean call() { return vids.getAdapter().getItemCount() == rows; } });
            vids.scrollToPosition(rows - 1);
            // The exact 480 by 800 specs keep the viewport short, so scrolling to the last row is
            // what triggers the next page request.
            vids.measure(480 | android.view.View.MeasureSpec.EXACTLY, 800 | android.view.View.MeasureSpec.EXACTLY);
            vids.layout(0, 0, 480, 800);
        }
        // After the final layout the last visible child is the first video inserted, which shows
        // the wall lists its newest videos first.
        assertEquals("Garba 0", text(vids.getChildAt(vids.getChildCount() - 1), R.id.tv_imagetitle));
    }

    /**
     * Clicks the positive button of the latest dialog. It throws ClassCastException if that dialog
     * is not an androidx AlertDialog.
     */
    static void yes() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** From the leaderboard a dancer's wall offers follow, unfollow and block; search finds a rider's videos; a juror scores one. */
    @Test
    public void danceBoardsFollowSearchAndJury() throws Exception {
        final String id = video("Kathak");
        life.cykul.com.lifeCykul.dance.DanceLeaderboard board = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceLeaderboard.class).setup().get();
        RecyclerView rows = wall(board);
        // The board row is found by its displayed name. If no row matches, ravi stays null and the
        // next line throws.
        android.view.View ravi = null;
        for (int k = 0; k < rows.getChildCount(); k++) {
            if (text(rows.getChildAt(k), R.id.tv_name).equals("Ravi K")) ravi = rows.getChildAt(k);
        }
        ravi.findViewById(R.id.tv_name).performClick();
        life.cykul.com.lifeCykul.dance.DanceMainActivity theirs = next(life.cykul.com.lifeCykul.dance.DanceMainActivity.class);
        final TextView status = theirs.findViewById(R.id.request_Status);
        // A dancer who is not yet followed shows "Follow", and each tap followed by a confirm
        // moves the status on.
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        theirs.findViewById(R.id.request_layout).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Following"); } });
        // Status "1" in the follows record means following. The record is looked up by the
        // followed dancer's number.
        assertEquals("1", backend.store.find("follows", "following", "9000000072").getString("status"));
        theirs.findViewById(R.id.request_layout).performClick();
        // From Following, a tap opens a choice dialog: btn1 unfollows and btn2 blocks, each
        // confirmed through yes.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        theirs.findViewById(R.id.request_layout).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Following"); } });
        theirs.findViewById(R.id.request_layout).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Blocked"); } });
        // Blocking stores status "3". A later tap and confirm from Blocked returns to Following
        // and sets status "1" again.
        assertEquals("3", backend.store.find("follows", "following", "9000000072").getString("status"));
        theirs.findViewById(R.id.request_layout).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Following"); } });
        assertEquals("1", backend.store.find("follows", "following", "9000000072").getString("status"));

        // An activities record for the other rider under E100 makes that rider one of the search's
        // suggestions.
        backend.store.insert("activities", "activityID", new JSONObject().put("rider_id", other).put("challengeID", "E100"));
        org.robolectric.android.controller.ActivityController<life.cykul.com.lifeCykul.dance.SearchDancePage> searching = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.SearchDancePage.class).setup();
        life.cykul.com.lifeCykul.dance.SearchDancePage search = searching.get();
        final android.widget.AutoCompleteTextView box = search.findViewById(R.id.autoCompleteTextView);
        waitFor(new Callable<Boolean>() { public Boolean call() { return box.getAdapter() != null && box.getAdapter().getCount() >= 1; } });
        // The autocomplete adapter is placed in a ListView so that the item listener gets a parent
        // whose getItemAtPosition returns the rider at that position.
        android.widget.ListView picks = new android.widget.ListView(search);
        picks.setAdapter((android.widget.ListAdapter) box.getAdapter());
        int at = 0;
        while (!((life.cykul.com.lifeCykul.leaderboard.model.RiderModel) picks.getItemAtPosition(at)).getRiderID().equals(other)) at++;
        // The rider typed into the box, so it holds the focus.
        shadowOf(search).setCurrentFocus(box);
        // The listener is called directly with the position of the other rider's entry, found by
        // scanning RiderModel ids. The scan runs past the end if that rider is absent.
        box.getOnItemClickListener().onItemClick(picks, null, at, at);
        RecyclerView found = wall(search);
        for (int k = 0; k < found.getChildCount(); k++) {
            assertEquals("Ravi K", text(found.getChildAt(k), R.id.tv_name));
        }
        // Back twice from a video, then a detail's play tells the wall to reload: each video is listed once.
        final int shown = found.getAdapter().getItemCount();
        // The same duplicate check as on the main wall runs on the search results: two pause and
        // resume cycles, the reload broadcast, then the count must still equal shown.
        searching.pause().resume().pause().resume();
        app.sendBroadcast(new Intent("com.cykul.DanceFeed").setPackage(app.getPackageName()));
        advance(100);
        waitFor(new Callable<Boolean>() { public Boolean call() { return found.getAdapter().getItemCount() >= shown; } });
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            advance(100);
        }
        assertEquals(shown, found.getAdapter().getItemCount());

        PrefController.savePrefs("riderID", "1", app);
        life.cykul.com.lifeCykul.dance.DanceMainActivity juror = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup().get();
        // tv_jury on the first row opens the question screen for that video.
        wall(juror).getChildAt(0).findViewById(R.id.tv_jury).performClick();
        final life.cykul.com.lifeCykul.fotolity.Juryquestions jury = next(life.cykul.com.lifeCykul.fotolity.Juryquestions.class);
        RecyclerView q = rows(jury, R.id.recycle, 3);
        for (int k = 0; k < 3; k++) {
            // ll_five is clicked on all three questions. Three fives make 3 × 5 = 15, the total
            // the dance jury board must show for the uploader.
            q.getChildAt(k).findViewById(R.id.ll_five).performClick();
        }
        jury.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return jury.isFinishing(); } });
        life.cykul.com.lifeCykul.dance.DanceJuryLeaderboard juryBoard = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceJuryLeaderboard.class).setup().get();
        final RecyclerView points = juryBoard.findViewById(R.id.recycle);
        waitFor(new Callable<Boolean>() { public Boolean call() { return points.getAdapter().getItemCount() >= 1; } });
        points.measure(0, 0);
        points.layout(0, 0, 480, 4000);
        assertEquals("Ravi K", text(points.getChildAt(0), R.id.tv_name));
        assertEquals("15", text(points.getChildAt(0), R.id.tv_count));
    }

    /**
     * Returns the last URL the page's WebView was asked to load, taken from Robolectric's WebView
     * shadow.
     */
    static String page(android.app.Activity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The hub's banner, its web department and a web sub-tile open the page they carry, a browser sub-tile its page with the rider's ids; feedback needs text and is stored. */
    @Test
    public void webPagesAndFeedback() throws Exception {
        String about = "http://203.0.113.10/app/events/E100/about.html";
        life.cykul.com.lifeCykul.events.home.EventsMainActivity hub = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.home.EventsMainActivity.class).setup().get();
        // The event hub lists 4 departments. Child 3 is a web department whose page is the same
        // about page the banner carries.
        RecyclerView departments = rows(hub, R.id.recyclerView_rideList, 4);
        androidx.viewpager.widget.ViewPager banners = hub.findViewById(R.id.image_pagerview);
        // The banner pager must be measured and laid out before it has child pages to click.
        banners.measure(0, 0);
        banners.layout(0, 0, 480, 200);
        banners.getChildAt(0).performClick();
        assertEquals(about, page(next(life.cykul.com.lifeCykul.events.EventsWebViewActivity.class)));
        departments.getChildAt(3).performClick();
        life.cykul.com.lifeCykul.events.EventsWebViewActivity department = next(life.cykul.com.lifeCykul.events.EventsWebViewActivity.class);
        assertEquals("About the Ride", text(department.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(about, page(department));
        // The web sub-tile at index 17 opens that same page inside EventsWebViewActivity.
        tap("SERVICES", 18, 17);
        assertEquals(about, page(next(life.cykul.com.lifeCykul.events.EventsWebViewActivity.class)));
        Intent i = new Intent(app, EventsSubMainActivity.class).putExtra("name", "Ride Partners").putExtra("departmentID", "PARTNERS").putExtra("eventID", "E110");
        EventsSubMainActivity partners = Robolectric.buildActivity(EventsSubMainActivity.class, i).setup().get();
        // In event E110's partners department, the single tile opens the external browser rather
        // than a WebView. Its URL carries the rider's id, the event and its own OFFERS department
        // as query parameters.
        rows(partners, R.id.recyclerView_List, 1).getChildAt(0).performClick();
        Intent browser = shadowOf(partners).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://203.0.113.10/app/events/E110/offers.html?riderID=" + me + "&&eventID=E110&&departmentID=OFFERS", browser.getDataString());

        tap("SERVICES", 18, 5);
        final life.cykul.com.lifeCykul.events.Feedback feedback = next(life.cykul.com.lifeCykul.events.Feedback.class);
        // Submitting with empty text must send no request, which is checked as zero calls to the
        // feedback endpoint.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(0, backend.requests("userRequest.php").size());
        ((android.widget.EditText) feedback.findViewById(R.id.et_feedback)).setText("More water at km 20");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The field is cleared after a successful submit, which marks when the stored feedback can
        // be read.
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) feedback.findViewById(R.id.et_feedback)).getText().length() == 0; } });
        JSONObject sent = backend.store.find("userRequests", "message", "More water at km 20");
        assertEquals(me, sent.getString("riderID"));
        assertEquals("E100", sent.getString("eventID"));
        assertEquals("FEEDBACK", sent.getString("departmentID"));
    }

    /** A walk-or-run tile lets the rider choose the mode; a food-festival tile opens its department's stalls; a plank tile the plank timer. */
    @Test
    public void modeChoiceFoodFestivalAndPlankTiles() throws Exception {
        // The GPS provider is enabled before the walk-or-run tile is tapped, so the tile can offer
        // its mode sheet.
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        EventsSubMainActivity services = tap("SERVICES", 18, 15);
        advance(10);
        // The mode sheet is a DialogFragment found by its tag once advance(10) has run its
        // transaction. Its list holds two modes.
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) services.getSupportFragmentManager().findFragmentByTag("BottomSheetDialog")).getDialog();
        RecyclerView modes = sheet.findViewById(R.id.rv_activity);
        modes.measure(0, 0);
        modes.layout(0, 0, 480, 800);
        assertEquals(2, modes.getAdapter().getItemCount());
        // Mode index 1 starts MapsActivityNew with mode "Running".
        modes.getChildAt(1).performClick();
        Intent ride = shadowOf(services).getNextStartedActivity();
        assertEquals(life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew.class.getName(), ride.getComponent().getClassName());
        assertEquals("Running", ride.getStringExtra("mode"));
        Intent i = new Intent(app, EventsSubMainActivity.class).putExtra("name", "Fest Corner").putExtra("departmentID", "FEST").putExtra("eventID", "E110");
        // The fest department has two tiles: index 0 opens a nested food-festival sub-tile screen,
        // and index 1 opens the plank timer.
        RecyclerView fest = rows(Robolectric.buildActivity(EventsSubMainActivity.class, i).setup().get(), R.id.recyclerView_List, 2);
        fest.getChildAt(0).performClick();
        EventsSubMainActivity food = next(EventsSubMainActivity.class);
        assertEquals("Food Festival", text(food.getWindow().getDecorView(), R.id.tv_name));
        rows(food, R.id.recyclerView_List, 1).getChildAt(0).performClick();
        // The food festival's single stall tile passes its own department id, STALL3, on to the
        // stall screen.
        assertEquals("STALL3", shadowOf(food).getNextStartedActivity().getStringExtra("departmentID"));
        fest.getChildAt(1).performClick();
        next(life.cykul.com.lifeCykul.recordActivity.PlankActivity.class);
    }

    /** The contest's sub-tile opens its feed with the contest's settings; a photo the rider liked shows as liked; unliking lowers its count and removes the like; a tap shows it full screen. */
    @Test
    public void photoUnlikeAndFullScreen() throws Exception {
        final String id = photo(other, "Dawn");
        backend.store.insert("photoLikes", "likeID", new JSONObject().put("imageID", id).put("riderID", me));
        // departmentID and name are removed from MyPref, so the feed's title and contest message
        // can only come from the settings the tile passes.
        app.getSharedPreferences("MyPref", 0).edit().remove("departmentID").remove("name").apply();
        tap("SERVICES", 18, 16);
        life.cykul.com.lifeCykul.fotolity.ImageHomeScreen feed = next(life.cykul.com.lifeCykul.fotolity.ImageHomeScreen.class);
        assertEquals("Photo Contest", text(feed.getWindow().getDecorView(), R.id.title));
        // The contest message dialog appears only after any progress dialog, so the condition
        // skips a ProgressDialog, which is itself an AlertDialog.
        waitFor(new Callable<Boolean>() { public Boolean call() { return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); } });
        assertEquals("Upload up to 3 photos of the ride; the most liked win.", shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage().toString());
        android.view.View row = rows(feed, R.id.list_feed, 1).getChildAt(0);
        assertEquals("1", text(row, R.id.tv_like_count));
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.img_unlike).getVisibility());
        // Unliking updates the count shown on the row at once, from 1 to 0, before the like
        // service runs.
        row.findViewById(R.id.img_unlike).performClick();
        assertEquals("0", text(row, R.id.tv_like_count));
        // The unlike is sent by starting LikeService with likeValue "0". Robolectric only queues
        // started services, so the test runs the service itself with that same intent.
        Intent unlike = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("0", unlike.getStringExtra("likeValue"));
        Robolectric.buildService(life.cykul.com.lifeCykul.fotolity.LikeService.class, unlike).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("photoLikes", "imageID", id) == null; } });
        // A tap on the image opens the full-screen viewer, which shows the uploader's name.
        row.findViewById(R.id.imageView).performClick();
        life.cykul.com.lifeCykul.fotolity.ImageViewer viewer = next(life.cykul.com.lifeCykul.fotolity.ImageViewer.class);
        assertEquals("Ravi K", text(viewer.getWindow().getDecorView(), R.id.tv_name));
    }

    /** On the uploader's own video, the heart lists who liked it instead of liking; share sends the video's link. */
    @Test
    public void ownVideoLikersAndShareLink() throws Exception {
        // The like is by the signed-in rider, and the wall is then opened as the uploader, so the
        // heart is on the uploader's own video.
        final String id = video("Lavani");
        backend.store.insert("videoLikes", "likeID", new JSONObject().put("videoID", id).put("riderID", me));
        PrefController.savePrefs("riderID", other, app);
        life.cykul.com.lifeCykul.dance.DanceMainActivity wall = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup().get();
        android.view.View row = wall(wall).getChildAt(0);
        row.findViewById(R.id.img_like).performClick();
        // No like service is started for an own video. The heart opens the likers list, whose
        // single row is the rider who liked it.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        RecyclerView likers = rows(next(life.cykul.com.lifeCykul.fotolity.LikesViewActivity.class), R.id.list_likes, 1);
        assertEquals("Asha Rao", text(likers.getChildAt(0), R.id.tv_name));
        row.findViewById(R.id.ll_share).performClick();
        // Share starts a chooser whose wrapped intent has EXTRA_TEXT set to the video's shareURL
        // with its id appended.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://203.0.113.10/s?=" + id, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A gallery video of that size, as the media store and the retriever describe it. */
    static android.net.Uri galleryVideo(android.app.Activity a, String name, int bytes, long millis) throws Exception {
        // Inserts a MediaStore video row, writes a zero-filled file of the given size at the path
        // that row reports, and registers its duration in milliseconds with Robolectric's
        // MediaMetadataRetriever shadow under the content URI.
        android.content.ContentValues v = new android.content.ContentValues();
        v.put(android.provider.MediaStore.Video.Media.DISPLAY_NAME, name);
        v.put(android.provider.MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
        v.put(android.provider.MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        android.net.Uri uri = a.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // The _data column gives the file path the media store assigned, which is where the file
        // must be written for its size to be read.
        android.database.Cursor c = a.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        java.io.File file = new java.io.File(c.getString(0));
        c.close();
        // The Movies directory may not exist yet, so it is created before the file is opened for
        // writing.
        file.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(a, uri),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        return uri;
    }

    /** The settings reply's limits: a video longer than the duration limit is refused; one over the size limit is compressed first. */
    @Test
    public void videoPickObeysDurationAndSizeLimits() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("MyPref", 0).edit().putString("departmentID", "DANCE").apply();
        final life.cykul.com.lifeCykul.dance.UploadVideoActivity up = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.UploadVideoActivity.class).setup().get();
        // The note shows the duration limit from the settings reply, and it is waited for so that
        // the limits are loaded before any pick.
        waitFor(new Callable<Boolean>() { public Boolean call() { return text(up.getWindow().getDecorView(), R.id.tv_note_video).contains("90"); } });
        up.findViewById(R.id.tv_browse).performClick();
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        // 120000 ms is 120 seconds, over the 90 second limit, so the pick is refused: the upload
        // panel stays GONE and a toast explains why.
        shadowOf(up).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(galleryVideo(up, "long.mp4", 1024, 120000)));
        assertEquals(android.view.View.GONE, up.findViewById(R.id.ll_upload).getVisibility());
        assertEquals("Video should not be more then 90 second", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // 6 << 20 is 6,291,456 bytes at 60 seconds, under the duration limit but over the size
        // limit. It is accepted and one file is written to LifeCykul/Compress.
        shadowOf(up).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(galleryVideo(up, "big.mp4", 6 << 20, 60000)));
        assertEquals(android.view.View.VISIBLE, up.findViewById(R.id.ll_upload).getVisibility());
        java.io.File[] compressed = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "LifeCykul/Compress").listFiles();
        assertEquals(1, compressed.length);
        // The compressed file has the same 6 << 20 byte length as the original.
        assertEquals(6 << 20, compressed[0].length());
    }

    /** A picked gallery video is uploaded with its title, duration and cover photo, and the video wall lists it. */
    @Test
    public void pickedVideoUploadedAndListedOnTheWall() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("MyPref", 0).edit().putString("departmentID", "DANCE").putString("name", "Dance").apply();
        final life.cykul.com.lifeCykul.dance.UploadVideoActivity up = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.UploadVideoActivity.class).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return text(up.getWindow().getDecorView(), R.id.tv_note_video).contains("90"); } });
        up.findViewById(R.id.tv_browse).performClick();
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        android.net.Uri uri = galleryVideo(up, "garba.mp4", 3000, 40000);
        // the device's decoder reads the file at its path for the thumbnail: a 320x240 video with a frame at its middle
        android.database.Cursor c = up.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        org.robolectric.shadows.util.DataSource file = org.robolectric.shadows.util.DataSource.toDataSource(c.getString(0));
        c.close();
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The frame is keyed at 20000000 microseconds, 20 seconds, the middle of the 40000 ms
        // video, where the thumbnail is taken.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file, 20000000L, android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(up).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(android.view.View.VISIBLE, up.findViewById(R.id.ll_upload).getVisibility());
        ((android.widget.EditText) up.findViewById(R.id.et_descrption)).setText("Garba night");
        up.findViewById(R.id.tv_submit).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return up.isFinishing(); } });
        // The stored duration is "40", the 40000 ms in seconds. The size is the 3000 bytes
        // written, and the cover is an uploaded PNG.
        assertEquals("Your video is uploaded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JSONObject video = backend.store.find("videos", "videoTitle", "Garba night");
        assertEquals(me, video.getString("riderID"));
        assertEquals("DANCE", video.getString("departmentID"));
        assertEquals("40", video.getString("duration"));
        assertEquals(3000, video.getInt("size"));
        assertTrue(video.getString("coverPhotoURL").endsWith(".png"));
        // A fresh wall lists the new upload first, under the title typed in the description field.
        RecyclerView rows = wall(Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup().get());
        assertEquals("Garba night", text(rows.getChildAt(0), R.id.tv_imagetitle));
    }

    /** A wall row opens the video's detail, where its uploader renames it; the wall behind reloads with the new title. */
    @Test
    public void uploaderRenamesVideoFromItsDetail() throws Exception {
        final String id = video("Bhavai");
        PrefController.savePrefs("riderID", other, app);
        org.robolectric.android.controller.ActivityController<life.cykul.com.lifeCykul.dance.DanceMainActivity> wall =
                Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup();
        wall(wall.get()).getChildAt(0).findViewById(R.id.ll_header).performClick();
        // The wall is paused as it would be when the detail opens on top of it. Its later resume
        // or reload then shows the new title.
        wall.pause();
        final life.cykul.com.lifeCykul.dance.DanceActivityDetail detail = next(life.cykul.com.lifeCykul.dance.DanceActivityDetail.class);
        // The edit area is visible because the signed-in rider, switched above, is the video's
        // uploader.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_edit).getVisibility());
        ((android.widget.EditText) detail.findViewById(R.id.et_title)).setText("Bhavai solo");
        detail.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("videos", "videoID", id).getString("videoTitle").equals("Bhavai solo"); } });
        final RecyclerView rows = wall.get().findViewById(R.id.recycle);
        // The condition measures and lays out again on each check, because the reloaded adapter's
        // rows only show the new title after a fresh layout.
        waitFor(new Callable<Boolean>() { public Boolean call() {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 4000);
            return rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.tv_imagetitle).equals("Bhavai solo"); } });
    }

    /** Following a private dancer from the board sends a request, which the rider can cancel. */
    @Test
    public void requestToPrivateDancerCancelled() throws Exception {
        video("Ghoomar");
        // The rider's store record is changed to private before the dancer's wall opens, so a
        // follow becomes a request.
        backend.store.find("riders", "rider_id", other).put("privacy", "private");
        Intent i = new Intent(app, life.cykul.com.lifeCykul.dance.DanceMainActivity.class).putExtra("type", "fromleaderboard").putExtra("id", other).putExtra("mobile", "9000000072");
        life.cykul.com.lifeCykul.dance.DanceMainActivity theirs = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class, i).setup().get();
        final TextView status = theirs.findViewById(R.id.request_Status);
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        theirs.findViewById(R.id.request_layout).performClick();
        yes();
        // A request shows as "Requested" with status "0". Cancelling it removes the follows record
        // entirely rather than changing its status.
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Requested"); } });
        assertEquals("0", backend.store.find("follows", "following", "9000000072").getString("status"));
        theirs.findViewById(R.id.request_layout).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return status.getText().toString().equals("Follow"); } });
        assertEquals(null, backend.store.find("follows", "following", "9000000072"));
    }

    /** Contacts given access are remembered: the next time the picker offers only the rest of the five. */
    @Test
    public void liveTrackContactsCountTowardsFive() throws Exception {
        // Contact permissions are granted first so the select button starts the contact picker for
        // a result.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        life.cykul.com.lifeCykul.events.liveTrack.Contact_List contacts = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.liveTrack.Contact_List.class).setup().get();
        contacts.findViewById(R.id.btn_select_contacts).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        java.util.ArrayList<com.onegravity.contactpicker.contact.Contact> picked = new java.util.ArrayList<>();
        // Two contacts, each with one phone number, are returned as the picker's result under
        // RESULT_CONTACT_DATA.
        for (int k = 1; k <= 2; k++) {
            com.onegravity.contactpicker.contact.Contact c = new com.onegravity.contactpicker.contact.Contact(k, "Friend " + k);
            c.addPhone("900000002" + k);
            picked.add(c);
        }
        shadowOf(contacts).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("RESULT_CONTACT_DATA", picked));
        contacts.findViewById(R.id.btn_tracking).performClick();
        yes();
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.store.find("liveTrackAccess", "mobile_no", "9000000022") != null; } });
        // The condition passes once the latest dialog is not a showing ProgressDialog, so the
        // tracking call has finished before the list is opened again.
        waitFor(new Callable<Boolean>() { public Boolean call() { return !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); } });
        life.cykul.com.lifeCykul.events.liveTrack.Contact_List again = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.liveTrack.Contact_List.class).setup().get();
        again.findViewById(R.id.btn_select_contacts).performClick();
        // The two stored contacts count toward five, so the next picker allows 5 - 2 = 3 more.
        assertEquals(3, shadowOf(again).getNextStartedActivityForResult().intent.getIntExtra("EXTRA_SELECT_CONTACTS_LIMIT", 0));
    }

    /** The contest's message shows once per event; the upload button goes once the rider has uploaded the contest's limit. */
    @Test
    public void contestMessageOnceAndUploadUpToLimit() throws Exception {
        final life.cykul.com.lifeCykul.fotolity.ImageHomeScreen first = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.ImageHomeScreen.class).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); } });
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.fab).getVisibility());
        android.app.AlertDialog message = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Upload up to 3 photos of the ride; the most liked win.", shadowOf(message).getMessage().toString());
        // Dismissing the message lets the next screen for the same event skip it. The second
        // screen then must show no dialog.
        message.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Three own photos reach the contest's limit of 3, so the next feed hides the upload
        // button.
        for (int k = 0; k < 3; k++) {
            photo(me, "Mine " + k);
        }
        final life.cykul.com.lifeCykul.fotolity.ImageHomeScreen again = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.ImageHomeScreen.class).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return again.findViewById(R.id.fab).getVisibility() == android.view.View.GONE; } });
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** On the likes board another rider's name opens their profile; the rider's own name opens nothing. */
    @Test
    public void photoBoardNameOpensOthersProfile() throws Exception {
        photo(me, "Mine");
        photo(other, "Theirs");
        // The like targets imageID "1". It is the only like seeded, and the board's rows are
        // checked by position, not by like totals.
        backend.store.insert("photoLikes", "likeID", new JSONObject().put("imageID", "1").put("riderID", other));
        Intent i = new Intent(app, life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard.class).putExtra("eventID", "E100").putExtra("departmentID", "PHOTO").putExtra("name", "Photo");
        life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard board = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard.class, i).setup().get();
        RecyclerView rows = rows(board, R.id.recyclerview, 2);
        // Row 0 shows the signed-in rider's own name, and clicking it must start no activity.
        assertEquals("Asha Rao", text(rows.getChildAt(0), R.id.name));
        rows.getChildAt(0).findViewById(R.id.name).performClick();
        assertEquals(null, shadowOf(board).getNextStartedActivity());
        // The other rider's name starts their profile with friendnum set to that rider's number.
        rows.getChildAt(1).findViewById(R.id.name).performClick();
        assertEquals("9000000072", shadowOf(board).getNextStartedActivity().getStringExtra("friendnum"));
    }
}
