/*
 * Exercises event-day screens of the app: the events hub and its tiles, timing and certificate,
 * live-track sharing, the wallet, help requests, food stalls, the photo contest with jury
 * questions and leaderboard, and the dance video wall. Every test inherits `EventRiders`' setup,
 * so it starts with the first rider logged in with bib 1001 on event E100's photo contest, and a
 * second rider available as photo or video owner. Tests seed rows in `backend.store`, build
 * screens with Robolectric, click through them, wait for asynchronous loads, then assert on views,
 * captured intents or new store rows. The static `layout` helper is what makes RecyclerView
 * children exist before a test clicks them.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import life.cykul.com.lifeCykul.dance.UploadVideoActivity;
import life.cykul.com.lifeCykul.events.Support_Stations;
import life.cykul.com.lifeCykul.events.food.WalletProfile;
import life.cykul.com.lifeCykul.events.home.EventsMainActivity;
import life.cykul.com.lifeCykul.events.home.EventsSubMainActivity;
import life.cykul.com.lifeCykul.fotolity.ImageHomeScreen;
import life.cykul.com.lifeCykul.fotolity.LikeService;

/** Events hub, wallet, rider services, photo contest and video wall, driven through their screens against the backend stand-in. */
public class MediaJobsTest extends EventRiders {
    /**
     * Measure specs of 0 are `UNSPECIFIED` with size 0, so the list measures without limits.
     * Laying it out at 480×4000 then binds enough rows for tests to reach children such as index
     * 14 by `getChildAt`.
     */
    static void layout(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
    }

    @Test
    public void eventHubToSupportStations() throws Exception {
        // The hub is built with no intent extras.
        EventsMainActivity hub = Robolectric.buildActivity(EventsMainActivity.class).setup().get();
        final RecyclerView tiles = hub.findViewById(R.id.recyclerView_rideList);
        // The tile count is awaited before layout, because laying out an empty list would create
        // no children to click.
        waitFor(new Callable<Boolean>() { public Boolean call() { return tiles.getAdapter().getItemCount() == 4; } });
        layout(tiles);
        // Tile 0 leads to `EventsSubMainActivity`, and `next` returns that started screen.
        tiles.getChildAt(0).performClick();
        EventsSubMainActivity sub = next(EventsSubMainActivity.class);
        final RecyclerView subTiles = sub.findViewById(R.id.recyclerView_List);
        // The sub screen's adapter may still be null while it loads, hence the null guard before
        // counting its 18 tiles.
        waitFor(new Callable<Boolean>() { public Boolean call() { return subTiles.getAdapter() != null && subTiles.getAdapter().getItemCount() == 18; } });
        layout(subTiles);
        // Child 11 is the twelfth tile, which opens `Support_Stations`.
        subTiles.getChildAt(11).performClick();
        Support_Stations stations = next(Support_Stations.class);
        final ListView list = stations.findViewById(R.id.list);
        // The station list loads asynchronously, so its count of 2 is awaited rather than
        // asserted.
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getAdapter().getCount() == 2; } });
    }

    @Test
    public void rideTileStartsRecordingWithMode() throws Exception {
        // The GPS provider is switched on through the `LocationManager` shadow before the tile is
        // clicked.
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The sub screen is opened directly with its extras rather than through the hub.
        Intent i = new Intent(app, EventsSubMainActivity.class).putExtra("name", "Rider Services").putExtra("departmentID", "SERVICES").putExtra("eventID", "E100");
        EventsSubMainActivity sub = Robolectric.buildActivity(EventsSubMainActivity.class, i).setup().get();
        final RecyclerView subTiles = sub.findViewById(R.id.recyclerView_List);
        waitFor(new Callable<Boolean>() { public Boolean call() { return subTiles.getAdapter() != null && subTiles.getAdapter().getItemCount() == 18; } });
        layout(subTiles);
        subTiles.getChildAt(14).performClick();
        // `getNextStartedActivity` returns the intent the click started without launching the map
        // screen, so the test can check its target and its `mode` extra.
        Intent started = shadowOf(sub).getNextStartedActivity();
        assertEquals(life.cykul.com.lifeCykul.recordActivity.maps.MapsActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals("Cycling", started.getStringExtra("mode"));
    }

    @Test
    public void timingReportCertificateAndSponsors() throws Exception {
        // Storage permissions are granted before `MyStats` is built; the certificate step below
        // uses external storage.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        final life.cykul.com.lifeCykul.events.MyStats stats = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.MyStats.class).setup().get();
        // The bib field shows the 1001 saved in preferences by `EventRiders`.
        assertEquals("1001", ((TextView) stats.findViewById(R.id.bibEdt)).getText().toString());
        stats.findViewById(R.id.goBtn).performClick();
        // The result views are looked up after `goBtn`, since `startButton` may be null until the
        // report has loaded.
        waitFor(new Callable<Boolean>() { public Boolean call() { return stats.findViewById(R.id.startButton) != null; } });
        assertEquals("06:00:10", ((TextView) stats.findViewById(R.id.startButton)).getText().toString());
        assertEquals("08:02:44", ((TextView) stats.findViewById(R.id.end)).getText().toString());
        // As on a device, the public Download folder lies inside external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The count of certificate requests is taken first, so the wait below demands exactly one
        // new request from this click.
        final int before = backend.requests("certificateV2.php").size();
        stats.findViewById(R.id.pdfForCertificate).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() { return backend.requests("certificateV2.php").size() == before + 1; } });
        // The sponsors screen is built on its own, and its three logos are awaited in its grid.
        life.cykul.com.lifeCykul.events.ProudPartners sponsors = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.ProudPartners.class).setup().get();
        final android.widget.GridView grid = sponsors.findViewById(R.id.grid);
        waitFor(new Callable<Boolean>() { public Boolean call() { return grid.getAdapter() != null && grid.getAdapter().getCount() == 3; } });
    }

    @Test
    public void liveTrackAccessForPickedContacts() throws Exception {
        // Contact permissions are granted before the live-track screen is built.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        life.cykul.com.lifeCykul.events.liveTrack.LiveTrack_Activity live = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.liveTrack.LiveTrack_Activity.class).setup().get();
        final ListView timings = live.findViewById(R.id.list);
        // The timing list loads asynchronously, so its two rows are awaited.
        waitFor(new Callable<Boolean>() { public Boolean call() { return timings.getAdapter().getCount() == 2; } });
        live.findViewById(R.id.btn_give_access).performClick();
        life.cykul.com.lifeCykul.events.liveTrack.Contact_List contacts = next(life.cykul.com.lifeCykul.events.liveTrack.Contact_List.class);
        contacts.findViewById(R.id.btn_select_contacts).performClick();
        // `getNextStartedActivityForResult` captures the picker's intent without running the
        // picker, so its result can be delivered by hand below.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(com.onegravity.contactpicker.core.ContactPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A missing extra would read as the default 0, so the expected 5 proves the screen set a
        // limit.
        assertEquals(5, pick.intent.getIntExtra("EXTRA_SELECT_CONTACTS_LIMIT", 0));
        java.util.ArrayList<com.onegravity.contactpicker.contact.Contact> picked = new java.util.ArrayList<>();
        // One picked contact is built with id 1 and a single phone number.
        com.onegravity.contactpicker.contact.Contact mom = new com.onegravity.contactpicker.contact.Contact(1, "Mom");
        mom.addPhone("9000000011");
        picked.add(mom);
        // `receiveResult` calls the screen's result handler with `RESULT_OK` and the picked list
        // under `RESULT_CONTACT_DATA`, as if the picker had returned.
        shadowOf(contacts).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("RESULT_CONTACT_DATA", picked));
        // `btn_tracking` opens an AppCompat confirm dialog; the next line accepts it.
        contacts.findViewById(R.id.btn_tracking).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("liveTrackAccess", "mobile_no", "9000000011") != null; } });
        // The saved access row carries bib 1001 from preferences alongside the contact's number.
        assertEquals("1001", backend.store.find("liveTrackAccess", "mobile_no", "9000000011").getString("bib_no"));
    }

    /** A rider's wallet starts at 0; Paytm's stand-in answers unpaid: nothing is credited; only a paid answer tops the wallet up. */
    @Test
    public void walletTopUpCreditedOnlyWhenPaid() throws Exception {
        final WalletProfile wallet = Robolectric.buildActivity(WalletProfile.class).setup().get();
        // `total_price` is awaited until its text holds a digit, so the zero check reads a loaded
        // balance and not the screen's first text.
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) wallet.findViewById(R.id.total_price)).getText().toString().matches(".*\\d.*"); } });
        assertEquals("0", ((TextView) wallet.findViewById(R.id.total_price)).getText().toString());
        wallet.findViewById(R.id.add_money).performClick();
        life.cykul.com.lifeCykul.events.food.AddMoneyActivity add = next(life.cykul.com.lifeCykul.events.food.AddMoneyActivity.class);
        // The amount buttons add to the field rather than replace it: 50 then 100 gives the 150
        // checked next.
        add.findViewById(R.id.btn_fifty).performClick();
        add.findViewById(R.id.btn_hundred).performClick();
        assertEquals("150", ((android.widget.EditText) add.findViewById(R.id.add_amount)).getText().toString());
        add.findViewById(R.id.btn_add_money).performClick();
        // The wait needs a showing dialog that has `tv_payment_status`, so only the payment result
        // dialog satisfies it.
        waitFor(new Callable<Boolean>() { public Boolean call() { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); return d != null && d.isShowing() && d.findViewById(R.id.tv_payment_status) != null; } });
        android.app.Dialog failed = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) failed.findViewById(R.id.tv_payment_status)).getText().toString().contains("failed"));
        // An unpaid answer leaves `walletTopups` empty.
        assertEquals(0, backend.store.table("walletTopups").size());
        // The failed dialog is dismissed so that the next wait, which requires `isShowing`, can't
        // be met by it.
        failed.dismiss();
        // `setAnswerPaid` is static; the `finally` block turns it back off for later tests even if
        // a wait fails.
        com.paytm.pgsdk.PaytmPGService.setAnswerPaid(true);
        try {
            add.findViewById(R.id.btn_add_money).performClick();
            // In this second attempt the success dialog shows a visible `btn_ok`, which the wait
            // requires.
            waitFor(new Callable<Boolean>() { public Boolean call() { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); return d != null && d.isShowing() && d.findViewById(R.id.btn_ok) != null && d.findViewById(R.id.btn_ok).getVisibility() == android.view.View.VISIBLE; } });
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // `btn_ok` reopens `WalletProfile`, whose balance must reach 150, the amount added.
            final WalletProfile again = next(WalletProfile.class);
            waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) again.findViewById(R.id.total_price)).getText().toString().equals("150"); } });
        } finally {
            com.paytm.pgsdk.PaytmPGService.setAnswerPaid(false);
        }
    }

    @Test
    public void photoFeedLike() throws Exception {
        // The event is switched to E300 so the feed holds only the photo seeded next.
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "E300").apply();
        JSONObject p = backend.store.insert("photos", "imageID", new JSONObject().put("eventID", "E300").put("departmentID", "PHOTO")
                .put("riderID", other).put("imageTitle", "Sunrise").put("date", "2026-01-26").put("imageURL", "http://203.0.113.10/x.jpg").put("originalImage", "http://203.0.113.10/x.jpg"));
        ImageHomeScreen feed = Robolectric.buildActivity(ImageHomeScreen.class).setup().get();
        final RecyclerView rows = feed.findViewById(R.id.list_feed);
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1; } });
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.img_like).performClick();
        // Robolectric records `startService` calls without running them, so the like's intent is
        // taken from the application's shadow.
        Intent like = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LikeService.class.getName(), like.getComponent().getClassName());
        // The service is then built from that intent and run with flags 0 and start id 1; only
        // then does the like reach the backend.
        Robolectric.buildService(LikeService.class, like).create().startCommand(0, 1);
        final String id = p.getString("imageID");
        // The like row is matched by the seeded photo's `imageID`.
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("photoLikes", "imageID", id) != null; } });
    }

    @Test
    public void helpRequestAndFeedback() throws Exception {
        life.cykul.com.lifeCykul.events.emergencyRequests.MedicalRequest med = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.emergencyRequests.MedicalRequest.class).setup().get();
        med.findViewById(R.id.btn_request).performClick();
        // The request click must save a help request row whose type is `medical`.
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("helpRequests", "type", "medical") != null; } });
        // The stall screen gets its department and toolbar name through the intent.
        Intent i = new Intent(app, life.cykul.com.lifeCykul.events.food.SubListStallsActivity.class).putExtra("departmentID", "STALL1").putExtra("ToolbarName", "Chai Point");
        life.cykul.com.lifeCykul.events.food.SubListStallsActivity menu = Robolectric.buildActivity(life.cykul.com.lifeCykul.events.food.SubListStallsActivity.class, i).setup().get();
        final RecyclerView rows = menu.findViewById(R.id.recyclerView_List);
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter().getItemCount() == 2; } });
    }

    @Test
    public void danceLeaderboardAndDetail() throws Exception {
        // The event and department are switched so the wall and leaderboard see only the video
        // seeded next.
        app.getSharedPreferences("MyPref", 0).edit().putString("eventID", "E400").putString("departmentID", "DANCE").apply();
        // `views` starts at 0, so the play check below can expect exactly 1.
        final String videoID = backend.store.insert("videos", "videoID", new JSONObject().put("eventID", "E400").put("departmentID", "DANCE").put("riderID", other)
                .put("videoTitle", "Bhangra").put("duration", "40").put("date", "2026-01-26").put("views", 0)
                .put("videoURL", "http://203.0.113.10/v.mp4").put("coverPhotoURL", "").put("shareURL", "http://203.0.113.10/s?=")).getString("videoID");
        life.cykul.com.lifeCykul.dance.DanceMainActivity wall = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceMainActivity.class).setup().get();
        final RecyclerView vids = wall.findViewById(R.id.recycle);
        waitFor(new Callable<Boolean>() { public Boolean call() { return vids.getAdapter() != null && vids.getAdapter().getItemCount() >= 1; } });
        layout(vids);
        vids.getChildAt(0).findViewById(R.id.img_like).performClick();
        Intent like = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // As in the photo feed, the recorded `LikeService` intent is run by hand for the like to
        // be saved.
        Robolectric.buildService(LikeService.class, like).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("videoLikes", "videoID", videoID) != null; } });
        life.cykul.com.lifeCykul.dance.DanceLeaderboard lb = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceLeaderboard.class).setup().get();
        final RecyclerView rows = lb.findViewById(R.id.recycle);
        // The leaderboard is built after the like, and it shows the one seeded video.
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter().getItemCount() == 1; } });
        // The detail screen gets the video id, owner, URL and view count through extras.
        Intent d = new Intent(app, life.cykul.com.lifeCykul.dance.DanceActivityDetail.class).putExtra("id", videoID).putExtra("riderID", other)
                .putExtra("videourl", "http://203.0.113.10/v.mp4").putExtra("viewcount", "0").putExtra("name", "Ravi K");
        life.cykul.com.lifeCykul.dance.DanceActivityDetail detail = Robolectric.buildActivity(life.cykul.com.lifeCykul.dance.DanceActivityDetail.class, d).setup().get();
        detail.findViewById(R.id.iv_play).performClick();
        // Pressing play must raise the stored `views` from 0 to 1.
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return backend.store.find("videos", "videoID", videoID).getInt("views") == 1; } });
    }

    @Test
    public void uploadPhotoThenJuryScores() throws Exception {
        // A 64×48 PNG is written to the cache directory; its file URI is later returned as the
        // gallery pick.
        java.io.File png = new java.io.File(app.getCacheDir(), "pick.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(png);
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The contest opens from the events hub, with only the event chosen: the hub's tile brings its department and settings.
        app.getSharedPreferences("MyPref", 0).edit().remove("departmentID").remove("name").apply();
        // Storage and camera permissions are granted before the upload flow starts.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        EventsMainActivity hub = Robolectric.buildActivity(EventsMainActivity.class).setup().get();
        final RecyclerView tiles = hub.findViewById(R.id.recyclerView_rideList);
        waitFor(new Callable<Boolean>() { public Boolean call() { return tiles.getAdapter().getItemCount() == 4; } });
        layout(tiles);
        // Child 2 is the third hub tile, which opens the photo feed, here under the title "Photo
        // Contest".
        tiles.getChildAt(2).performClick();
        ImageHomeScreen feed = next(ImageHomeScreen.class);
        assertEquals("Photo Contest", ((TextView) feed.findViewById(R.id.title)).getText().toString());
        // `ProgressDialog` is a subclass of `AlertDialog`, so it is excluded; only the contest's
        // message dialog ends the wait.
        waitFor(new Callable<Boolean>() { public Boolean call() { return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); } });
        android.app.AlertDialog message = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Upload up to 3 photos of the ride; the most liked win.", shadowOf(message).getMessage().toString());
        // The message is dismissed through its positive button before the add button is used.
        message.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        feed.findViewById(R.id.fab).performClick();
        final life.cykul.com.lifeCykul.fotolity.UploadImages up = next(life.cykul.com.lifeCykul.fotolity.UploadImages.class);
        // The feed tells `UploadImages` to enable the title field through the `ImageTitleEnable`
        // extra.
        assertEquals("1", up.getIntent().getStringExtra("ImageTitleEnable"));
        up.findViewById(R.id.btn_gallery).performClick();
        // The gallery intent is read back and answered with the PNG's URI, as if a photo had been
        // picked.
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        ((android.widget.EditText) up.findViewById(R.id.et_title)).setText("Flag off");
        // The photo count is taken before upload, so the new row is at index `before`.
        final int before = backend.store.table("photos").size();
        up.findViewById(R.id.btn_upload).performClick();
        // `isFinishing` becoming true marks the upload screen's close after it saves.
        waitFor(new Callable<Boolean>() { public Boolean call() { return up.isFinishing(); } });
        assertEquals(before + 1, backend.store.table("photos").size());
        // `departmentID` was removed from preferences earlier, so PHOTO here must come from the
        // hub tile.
        assertEquals("PHOTO", backend.store.table("photos").get(before).getString("departmentID"));
        final String imageID = backend.store.table("photos").get(before).getString("imageID");
        // The extra key `orinalImage` is passed as it stands.
        Intent j = new Intent(app, life.cykul.com.lifeCykul.fotolity.Juryquestions.class).putExtra("eventID", "E100").putExtra("departmentID", "PHOTO")
                .putExtra("imageID", imageID).putExtra("orinalImage", "");
        life.cykul.com.lifeCykul.fotolity.Juryquestions jq = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.Juryquestions.class, j).setup().get();
        final RecyclerView q = jq.findViewById(R.id.recycle);
        // The jury screen lists three questions for the uploaded image.
        waitFor(new Callable<Boolean>() { public Boolean call() { return q.getAdapter() != null && q.getAdapter().getItemCount() == 3; } });
    }

    /** Riders ranked by their photos' likes; the search box keeps the names that contain the query. */
    @Test
    public void photoLeaderboardRanksAndFilters() throws Exception {
        // Each pair is a rider id and how many likes their single photo gets: 2 for the logged-in
        // rider, 1 for the other.
        String[][] photos = {{me, "2"}, {other, "1"}};
        for (String[] p : photos) {
            String id = backend.store.insert("photos", "imageID", new JSONObject().put("eventID", "E200").put("departmentID", "PHOTO").put("riderID", p[0])
                    .put("imageTitle", "").put("date", "2026-01-26").put("imageURL", "http://203.0.113.10/p.jpg").put("originalImage", "")).getString("imageID");
            // Likes go in under distinct rider ids, liker0 and liker1 for the first photo, so each
            // counts once.
            for (int k = 0; k < Integer.parseInt(p[1]); k++) {
                backend.store.insert("photoLikes", "likeID", new JSONObject().put("imageID", id).put("riderID", "liker" + k));
            }
        }
        Intent i = new Intent(app, life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard.class).putExtra("eventID", "E200").putExtra("departmentID", "PHOTO").putExtra("name", "Photo");
        life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard board = Robolectric.buildActivity(life.cykul.com.lifeCykul.fotolity.PhotolityLeaderboard.class, i).setup().get();
        final RecyclerView rows = board.findViewById(R.id.recyclerview);
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2; } });
        layout(rows);
        // The logged-in rider has 2 likes against 1, so they must be ranked first.
        assertEquals("Asha Rao", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.likes)).getText().toString());
        android.view.ViewGroup search = board.findViewById(R.id.search_view);
        ((android.widget.EditText) search.getChildAt(0)).setText("ravi");
        waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getAdapter().getItemCount() == 1; } });
    }

    @Test
    public void uploadVideoShowsQuota() throws Exception {
        // The department is switched to DANCE for both upload screens.
        app.getSharedPreferences("MyPref", 0).edit().putString("departmentID", "DANCE").apply();
        final UploadVideoActivity up = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        // The quota note is awaited until it mentions 90, and the upload form stays visible while
        // quota remains.
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) up.findViewById(R.id.tv_note_video)).getText().toString().contains("90"); } });
        assertEquals(android.view.View.VISIBLE, up.findViewById(R.id.ll_main).getVisibility());
        // Two videos are added to the rider's uploads for this event and department.
        for (int k = 0; k < 2; k++) {
            backend.store.insert("videos", "videoID", new JSONObject().put("eventID", "E100").put("departmentID", "DANCE").put("riderID", me)
                    .put("videoTitle", "Mine").put("duration", "30").put("date", "2026-01-26").put("views", 0).put("videoURL", "").put("coverPhotoURL", "").put("shareURL", ""));
        }
        // A second screen is built after the inserts, so its quota check sees the two videos. It
        // must then hide the form and show the limit message instead.
        final UploadVideoActivity full = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) full.findViewById(R.id.tv_limit_exhaust)).getText().toString().startsWith("You have already uploaded"); } });
        assertEquals(android.view.View.GONE, full.findViewById(R.id.ll_main).getVisibility());
        assertEquals(android.view.View.VISIBLE, full.findViewById(R.id.rl_limit).getVisibility());
    }
}
