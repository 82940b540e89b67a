// Stand-in for the app's PHP backend (not available): the events hub, photo contest (fotolity) and video wall (dance) scripts.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Events, stalls, menus, stations, routes, timings, sponsors, schedules, training videos and jury questions come from
 * the seed (an administrator's data); photos, videos, likes, votes, views, reports, jury answers, wallet top-ups, help
 * requests, feedback and live-tracking grants are made by what the app posts.
 */
public class MediaScripts implements Backend.Scripts {
    static final int PHOTO_PAGE = 10;
    static final int VIDEO_PAGE = 20;

    private Store store;

    @Override
    public void register(Backend backend) {
        store = backend.store;

        // ---- events hub ----
        backend.register("republicRide/departments.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject event = event(r.param("eventID"));
                JSONArray banners = new JSONArray();
                JSONArray departments = new JSONArray();
                if (event != null) {
                    banners = event.optJSONArray("bannerImages") == null ? banners : event.getJSONArray("bannerImages");
                    JSONArray all = event.getJSONArray("departments");
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject d = all.getJSONObject(i);
                        departments.put(new JSONObject().put("name", d.getString("name"))
                                .put("departmentID", d.getString("departmentID")).put("imageUrl", d.optString("imageUrl"))
                                .put("category", d.getString("category")).put("webUrl", d.optString("webUrl")));
                    }
                }
                return new JSONObject().put("bannerCount", banners.length()).put("bannerImages", banners)
                        .put("resultStatus", departments);
            }
        });
        backend.register("republicRide/event.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray tiles = new JSONArray();
                JSONObject event = event(r.param("eventID"));
                JSONObject department = event == null ? null : byKey(event.getJSONArray("departments"), "departmentID", r.param("departmentID"));
                if (department != null && department.has("tiles")) {
                    JSONArray all = department.getJSONArray("tiles");
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject t = new JSONObject(all.getJSONObject(i).toString());
                        if (!t.has("eventID")) {
                            t.put("eventID", event.getString("eventID"));
                        }
                        tiles.put(t);
                    }
                }
                return new JSONObject().put("resultStatus", tiles);
            }
        });
        backend.register("getRidersTimingReport.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject report = timingReport(r.param("eventID"), r.param("rider_id"));
                if (report == null) {
                    return new JSONObject().put("timing_report_status", "false")
                            .put("timing_report_status_message", "No timing report found for this number");
                }
                JSONObject reply = new JSONObject(report.toString()).put("timing_report_status", "true")
                        .put("timing_report_status_message", "Timing report found");
                reply.remove("bibNumber");
                reply.remove("eventID");
                return reply;
            }
        });
        backend.register("Certificate/certificateV2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject report = timingReport(r.param("eventID"), r.param("rider_id"));
                if (report == null || !"1".equals(report.optString("certificate_issuable_flag"))) {
                    return new JSONObject().put("timing_report_status", "false")
                            .put("timing_report_status_message", "No certificate can be issued for this number");
                }
                return new JSONObject().put("timing_report_status", "true")
                        .put("timing_report_status_message", "Your certificate is ready")
                        .put("certificate_issuable_path", "http://203.0.113.10/app/fitapp/rewards/Certificate/files/"
                                + r.param("eventID") + "_" + r.param("rider_id") + ".pdf");
            }
        });
        backend.register("getSponsorImages.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray images = forEvent("sponsors", r.param("eventID"));
                JSONObject reply = new JSONObject().put("image_details_status", images.length() > 0 ? "true" : "false")
                        .put("request_count", images.length());
                for (int i = 0; i < images.length(); i++) {
                    reply.put(String.valueOf(i), new JSONObject().put("sponsorImage", images.getJSONObject(i).getString("sponsorImage")));
                }
                return reply;
            }
        });
        backend.register("functions/eventFlow.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray rows = forEvent("eventFlow", r.param("eventID"));
                if (rows.length() == 0) {
                    return new JSONObject().put("result_status", "false").put("message", "The schedule is not out yet");
                }
                JSONObject reply = new JSONObject().put("result_status", "true").put("request_count", rows.length());
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    reply.put(String.valueOf(i), new JSONObject().put("description", row.getString("description")).put("value", row.getString("value")));
                }
                return reply;
            }
        });
        backend.register("trainingVideos.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray videos = store.seedList("trainingVideos");
                return new JSONObject().put("resultStatus", videos.length() > 0 ? "true" : "false").put("reportStatus", videos);
            }
        });
        backend.register("republicRide/orderHistory.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String bib = r.param("bibNumber", "");
                JSONArray rows = new JSONArray();
                long balance = 0;
                for (JSONObject e : walletEntries(bib)) {
                    long amount = Math.round(Double.parseDouble(e.getString("amount")));
                    balance += "Wallet".equals(e.getString("stallName")) ? amount : -amount;
                    rows.put(new JSONObject().put("itemName", e.getString("itemName")).put("amount", e.getString("amount"))
                            .put("orderTime", e.getString("orderTime")).put("stallName", e.getString("stallName")));
                }
                return new JSONObject().put("balance", String.valueOf(balance)).put("response", "true").put("resultStatus", rows);
            }
        });
        backend.register("republicRide/walletTopup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("paymentReports", "reportID", new JSONObject(r.params));
                boolean paid = "01".equals(r.param("RESPCODE")) && "TXN_SUCCESS".equals(r.param("STATUS"));
                if (!paid) {
                    return FoundationScripts.status(false, "Payment failed. Your wallet was not topped up.");
                }
                store.insert("walletTopups", "topupID", new JSONObject().put("bibNumber", r.param("bibNumber", ""))
                        .put("itemName", "Wallet top-up").put("amount", r.param("TXNAMOUNT", "0"))
                        .put("orderTime", r.param("TXNDATE", now())).put("stallName", "Wallet")
                        .put("orderID", r.param("ORDERID", "")));
                return FoundationScripts.status(true, "Your wallet is topped up");
            }
        });
        backend.register("generateChecksum.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                // The payment gateway's checksum over the order's fields (sorted by name), as a merchant server signs them.
                StringBuilder fields = new StringBuilder();
                for (String name : new java.util.TreeSet<>(r.params.keySet())) {
                    fields.append(name).append('=').append(r.params.get(name)).append('|');
                }
                byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(fields.toString().getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                return new JSONObject().put("CHECKSUMHASH", hex.toString()).put("ORDER_ID", r.param("ORDER_ID", ""));
            }
        });
        backend.register("republicRide/menuList.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray items = new JSONArray();
                JSONArray menus = store.seedList("stallMenus");
                for (int i = 0; i < menus.length(); i++) {
                    JSONObject item = menus.getJSONObject(i);
                    if (item.getString("departmentID").equals(r.param("departmentID"))) {
                        items.put(new JSONObject().put("itemName", item.getString("itemName")).put("price", item.getString("price")));
                    }
                }
                return new JSONObject().put("resultStatus", items);
            }
        });
        backend.register("functions/supportStations.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return list(forEvent("supportStations", r.param("eventID")), "No support stations for this event");
            }
        });
        backend.register("republicRide/riderKit.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray kit = forEvent("riderKit", r.param("eventID"));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < kit.length(); i++) {
                    JSONObject item = kit.getJSONObject(i);
                    boolean collected = contains(item.optJSONArray("collectedBy"), r.param("bibNumber", ""));
                    rows.put(new JSONObject().put("itemName", item.getString("itemName"))
                            .put("status", collected ? "Collected" : "Not collected"));
                }
                return list(rows, "No rider kit for this event");
            }
        });
        backend.register("functions/liveTrackTimings.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray all = forEvent("liveTimings", r.param("eventID"));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject t = all.getJSONObject(i);
                    if (t.getString("bibNumber").equals(r.param("bibNumber"))) {
                        rows.put(new JSONObject().put("checkpoint", t.getString("checkpoint")).put("time", t.getString("time")));
                    }
                }
                return list(rows, "No checkpoint timings yet");
            }
        });
        backend.register("livetrack/grantAccess.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                int added = 0;
                for (String mobile : r.param("mobile_no", "").split(",")) {
                    if (!mobile.trim().isEmpty()) {
                        store.insert("liveTrackAccess", "accessID", new JSONObject().put("bib_no", r.param("bib_no", ""))
                                .put("eventID", r.param("eventID", "")).put("mobile_no", mobile.trim()));
                        added++;
                    }
                }
                return added == 0 ? new JSONObject().put("status", "false").put("message", "No contacts selected")
                        : new JSONObject().put("status", "true").put("message", added + " contact(s) can now see your live location");
            }
        });
        backend.register("functions/fetchNavigation.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray routes = forEvent("routes", r.param("eventID"));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < routes.length(); i++) {
                    JSONObject route = routes.getJSONObject(i);
                    rows.put(new JSONObject().put("label", route.getString("name")).put("distance", route.getString("distance")));
                }
                return list(rows, "No routes for this event");
            }
        });
        backend.register("functions/routeMap.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray routes = forEvent("routes", r.param("eventID"));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < routes.length(); i++) {
                    JSONObject route = new JSONObject(routes.getJSONObject(i).toString());
                    route.remove("eventID");
                    route.remove("distance");
                    route.remove("name");
                    rows.put(route);
                }
                return new JSONObject().put("result", rows);
            }
        });
        backend.register("requests/mechRequest.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return helpRequest(r, "mechanic");
            }
        });
        backend.register("requests/medRequest.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return helpRequest(r, "medical");
            }
        });
        backend.register("functions/userRequest.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if (r.param("message", "").trim().isEmpty()) {
                    return new JSONObject().put("status", "false").put("message", "Please write your feedback");
                }
                store.insert("userRequests", "requestID", new JSONObject(r.params).put("time", now()));
                return new JSONObject().put("status", "true").put("message", "Thank you for your feedback");
            }
        });
        backend.register("Vfinal/sharePhoto.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if (!r.files.containsKey("image")) {
                    return new JSONObject().put("status", "false").put("message", "No photo received");
                }
                store.insert("sharedPhotos", "photoID", new JSONObject(r.params).put("size", r.files.get("image").length).put("time", now()));
                return new JSONObject().put("status", "true").put("message", "Your photo is shared");
            }
        });

        // ---- photo contest ----
        Backend.Script feed = new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return photoFeed(r, null);
            }
        };
        backend.register("imageFeedsPNV2.php", feed);
        backend.register("imageFeedsByRider.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return photoFeed(r, r.param("riderID"));
            }
        });
        backend.register("imageFeeds/imageUpload.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject contest = contest(r.param("eventID"), r.param("departmentID"));
                if (!r.files.containsKey("image")) {
                    return new JSONObject().put("response", "false").put("message", "No photo received");
                }
                if (uploadsBy("photos", r.param("eventID"), r.param("riderID")) >= contest.optInt("uploadLimit", 1)) {
                    return new JSONObject().put("response", "false").put("message", "You have reached the upload limit");
                }
                JSONObject photo = store.insert("photos", "imageID", new JSONObject()
                        .put("eventID", r.param("eventID", "")).put("departmentID", r.param("departmentID", ""))
                        .put("riderID", r.param("riderID", "")).put("imageTitle", r.param("imageTitle", ""))
                        .put("date", now()).put("size", r.files.get("image").length));
                String url = "http://203.0.113.10/app/rideapp/imageFeeds/images/" + photo.getString("imageID") + ".jpg";
                photo.put("imageURL", url).put("originalImage", url);
                return new JSONObject().put("response", "true").put("message", "Your photo is uploaded");
            }
        });
        backend.register("imageFeeds/likeFeedOps.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return like("photoLikes", "imageID", r.param("imageID"), r);
            }
        });
        backend.register("videoFeed/likeFeedOps.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return like("videoLikes", "videoID", r.param("videoID"), r);
            }
        });
        backend.register("imageFeeds/likedBy.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return likedBy("photoLikes", "imageID", r.param("imageID"), r.param("riderID"));
            }
        });
        backend.register("videoFeed/likedBy.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return likedBy("videoLikes", "videoID", r.param("videoID"), r.param("riderID"));
            }
        });
        backend.register("imageFeedVotes.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                int rating = Integer.parseInt(r.param("rating", "0").split("\\.")[0]);
                if (rating < 1 || rating > 5) {
                    return new JSONObject().put("response", "false").put("message", "Please give 1 to 5 stars");
                }
                JSONObject vote = findPair("photoVotes", "imageID", r.param("imageID"), r.param("riderID"));
                if (vote == null) {
                    store.insert("photoVotes", "voteID", new JSONObject().put("imageID", r.param("imageID"))
                            .put("riderID", r.param("riderID")).put("rating", rating));
                } else {
                    vote.put("rating", rating);
                }
                return new JSONObject().put("response", "true").put("message", "Thank you for your rating");
            }
        });
        backend.register("imageFeeds/reportPostIssue.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject photo = store.find("photos", "imageID", r.param("imageID"));
                if (photo == null) {
                    return new JSONObject().put("response", "false").put("message", "This photo no longer exists");
                }
                if ("delete".equals(r.param("issue"))) {
                    if (!photo.getString("riderID").equals(r.param("riderID"))) {
                        return new JSONObject().put("response", "false").put("message", "Only the uploader can delete this photo");
                    }
                    store.table("photos").remove(photo);
                    return new JSONObject().put("response", "true").put("message", "Your photo is deleted");
                }
                store.insert("photoReports", "reportID", new JSONObject(r.params));
                return new JSONObject().put("response", "true").put("message", "Thank you. We will review this photo");
            }
        });
        backend.register("Vfinal/juryQuestions.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return juryQuestions(r, "photo", r.param("imageID", ""));
            }
        });
        backend.register("videoFeed/juryQuestions.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return juryQuestions(r, "dance", r.param("videoID", ""));
            }
        });
        backend.register("Vfinal/juryResultSubmit.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return juryResult(r, "photo", r.param("imageID", ""));
            }
        });
        backend.register("videoFeed/juryResultSubmit.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return juryResult(r, "dance", r.param("videoID", ""));
            }
        });
        backend.register("leaderboardFotolity.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return riderBoard("photos", r.param("challengeID"), r.param("departmentID"), "likes");
            }
        });
        backend.register("leaderboardFotolityJury.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return riderBoard("photos", r.param("challengeID"), r.param("departmentID"), "juryPoints");
            }
        });
        backend.register("leaderboardFotolityGroup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return groupBoard(r.param("challengeID"));
            }
        });

        // ---- video wall ----
        backend.register("videoFeed/videosFeed.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return videoFeed(r);
            }
        });
        backend.register("videoFeed/settings.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject video = store.find("videos", "videoID", r.param("videoID"));
                if (video == null) {
                    return new JSONObject().put("response", "false").put("message", "This video no longer exists");
                }
                if ("views".equals(r.param("category"))) {
                    video.put("views", video.optInt("views") + 1);
                    return new JSONObject().put("response", "true").put("message", "View counted");
                }
                if ("title".equals(r.param("category"))) {
                    if (!video.getString("riderID").equals(r.param("riderID"))) {
                        return new JSONObject().put("response", "false").put("message", "Only the uploader can rename this video");
                    }
                    video.put("videoTitle", r.param("videoTitle", ""));
                    return new JSONObject().put("response", "true").put("message", "Title saved");
                }
                return new JSONObject().put("response", "false").put("message", "Unknown setting");
            }
        });
        backend.register("videoFeed/videoUploadSettings.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject contest = contest(r.param("eventID"), r.param("departmentID"));
                if (!contest.optBoolean("uploadOpen", true)) {
                    return new JSONObject().put("upload", "false").put("message", "Uploads are closed for this event");
                }
                int limit = contest.optInt("uploadCountLimit", 1);
                return new JSONObject().put("upload", "true")
                        .put("uploadlimit", String.valueOf(contest.optInt("uploadLimitKB", 5120)))
                        .put("uploadlimitMideum", String.valueOf(contest.optInt("uploadLimitMediumKB", 20480)))
                        .put("durationlimit", String.valueOf(contest.optInt("durationLimit", 90)))
                        .put("uploadCountlimit", String.valueOf(limit))
                        .put("uploadedCount", String.valueOf(uploadsBy("videos", r.param("eventID"), r.param("riderID"))))
                        .put("warningMSG", "You have already uploaded " + limit + " video(s)");
            }
        });
        backend.register("videoFeed/videoUpload.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject contest = contest(r.param("eventID"), r.param("departmentID"));
                if (!r.files.containsKey("vfile")) {
                    return new JSONObject().put("upload", "false").put("response", "No video received");
                }
                if (uploadsBy("videos", r.param("eventID"), r.param("riderID")) >= contest.optInt("uploadCountLimit", 1)) {
                    return new JSONObject().put("upload", "false").put("response", "You have reached the upload limit");
                }
                JSONObject video = store.insert("videos", "videoID", new JSONObject()
                        .put("eventID", r.param("eventID", "")).put("departmentID", r.param("departmentID", ""))
                        .put("riderID", r.param("riderID", "")).put("videoTitle", r.param("videoTitle", ""))
                        .put("duration", r.param("duration", "0")).put("date", now()).put("views", 0)
                        .put("size", r.files.get("vfile").length));
                String base = "http://203.0.113.10/app/fitapp/videoFeed/videos/" + video.getString("videoID");
                video.put("videoURL", base + ".mp4")
                        .put("coverPhotoURL", r.files.containsKey("coverPhoto") ? base + ".png" : "")
                        .put("shareURL", "http://203.0.113.10/app/fitapp/videoFeed/share.php?videoID=");
                return new JSONObject().put("upload", "true").put("response", "Your video is uploaded");
            }
        });
        backend.register("videoFeed/reportPostIssue.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if (store.find("videos", "videoID", r.param("videoID")) == null) {
                    return new JSONObject().put("response", "false").put("message", "This video no longer exists");
                }
                store.insert("videoReports", "reportID", new JSONObject(r.params));
                return new JSONObject().put("response", "true").put("message", "Thank you. We will review this video");
            }
        });
        backend.register("leaderboardVideowall.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return riderBoard("videos", r.param("eventID"), r.param("departmentID"), "likes");
            }
        });
        backend.register("leaderboardVideowallJury.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return riderBoard("videos", r.param("eventID"), r.param("departmentID"), "juryPoints");
            }
        });
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private JSONObject event(String eventID) throws Exception {
        return byKey(store.seedList("events"), "eventID", eventID);
    }

    private static JSONObject byKey(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray values, String value) throws Exception {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The seed rows under key that belong to the event. */
    private JSONArray forEvent(String key, String eventID) throws Exception {
        JSONArray all = store.seedList(key);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("eventID").equals(eventID)) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private static JSONObject list(JSONArray rows, String empty) throws Exception {
        return rows.length() == 0 ? new JSONObject().put("status", "false").put("message", empty)
                : new JSONObject().put("status", "true").put("result", rows);
    }

    private JSONObject timingReport(String eventID, String bib) throws Exception {
        JSONArray reports = forEvent("timingReports", eventID);
        return byKey(reports, "bibNumber", bib == null ? "" : bib.trim());
    }

    private List<JSONObject> walletEntries(String bib) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject topup : store.table("walletTopups")) {
            if (topup.getString("bibNumber").equals(bib)) {
                rows.add(topup);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("orderTime").compareTo(a.optString("orderTime"));
            }
        });
        return rows;
    }

    private JSONObject helpRequest(Request r, String type) throws Exception {
        if (r.param("riderID", "").isEmpty()) {
            return new JSONObject().put("status", "false").put("message", "Please log in again");
        }
        store.insert("helpRequests", "requestID", new JSONObject(r.params).put("type", type).put("time", now()));
        return new JSONObject().put("status", "true").put("message", "Your request is sent. Help is on the way.");
    }

    /** The contest settings of an event's photo or video department (seed "contests"), with defaults. */
    private JSONObject contest(String eventID, String departmentID) throws Exception {
        JSONArray contests = forEvent("contests", eventID);
        for (int i = 0; i < contests.length(); i++) {
            JSONObject c = contests.getJSONObject(i);
            if (!c.has("departmentID") || c.getString("departmentID").equals(departmentID)) {
                return c;
            }
        }
        return new JSONObject();
    }

    private int uploadsBy(String table, String eventID, String riderID) throws Exception {
        int n = 0;
        for (JSONObject row : store.table(table)) {
            if (row.getString("eventID").equals(eventID) && row.getString("riderID").equals(riderID)) {
                n++;
            }
        }
        return n;
    }

    private JSONObject rider(String riderID) {
        JSONObject rider = store.find("riders", "rider_id", riderID);
        return rider == null ? new JSONObject() : rider;
    }

    private static String fullName(JSONObject rider) {
        String last = rider.optString("lastName");
        return (rider.optString("firstName") + (last.isEmpty() ? "" : " " + last)).trim();
    }

    private JSONObject findPair(String table, String idColumn, String id, String riderID) {
        for (JSONObject row : store.table(table)) {
            if (row.optString(idColumn).equals(id) && row.optString("riderID").equals(riderID)) {
                return row;
            }
        }
        return null;
    }

    private int count(String table, String idColumn, String id) {
        int n = 0;
        for (JSONObject row : store.table(table)) {
            if (row.optString(idColumn).equals(id)) {
                n++;
            }
        }
        return n;
    }

    /** Jury points of an entry: the sum of every juror's answers. */
    private int juryPoints(String kind, String entryID) throws Exception {
        int sum = 0;
        for (JSONObject row : store.table("juryAnswers")) {
            if (row.getString("kind").equals(kind) && row.getString("entryID").equals(entryID)) {
                JSONObject answers = row.getJSONObject("answers");
                java.util.Iterator<String> keys = answers.keys();
                while (keys.hasNext()) {
                    sum += answers.getInt(keys.next());
                }
            }
        }
        return sum;
    }

    /** Comments on a video (stored by likeandComment.php with activityMode videoFeed). */
    private int videoComments(String videoID) {
        int n = 0;
        for (JSONObject row : store.table("comments")) {
            if (row.optString("activity_id").equals(videoID) && row.optString("activityMode").equals("videoFeed")) {
                n++;
            }
        }
        return n;
    }

    private JSONObject like(String table, String idColumn, String id, Request r) throws Exception {
        if (store.find(table.equals("photoLikes") ? "photos" : "videos", idColumn, id) == null) {
            return new JSONObject().put("response", "false").put("message", "This post no longer exists");
        }
        JSONObject existing = findPair(table, idColumn, id, r.param("riderID"));
        if ("1".equals(r.param("likeValue"))) {
            if (existing == null) {
                store.insert(table, "likeID", new JSONObject().put(idColumn, id).put("riderID", r.param("riderID")));
            }
        } else if (existing != null) {
            store.table(table).remove(existing);
        }
        return new JSONObject().put("response", "true").put("likesCount", count(table, idColumn, id));
    }

    private JSONObject likedBy(String table, String idColumn, String id, String viewer) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject like : store.table(table)) {
            if (like.optString(idColumn).equals(id)) {
                JSONObject rider = rider(like.getString("riderID"));
                JSONObject f = RecordScripts.follow(store, rider(viewer).optString("mobileNumber"), rider.optString("mobileNumber"));
                String status = f == null ? "" : f.getString("status");
                rows.put(new JSONObject().put("profilePic", rider.optString("profileUrl")).put("fullName", fullName(rider))
                        .put("mobileNumber", rider.optString("mobileNumber")).put("lcmember", "1")
                        .put("requestsent", status.equals("0") ? "1" : "0").put("following", status.equals("1") ? "1" : "0").put("riderID", like.getString("riderID")));
            }
        }
        if (rows.length() == 0) {
            return new JSONObject().put("resultStatus", "false").put("resultData", "No likes yet");
        }
        return new JSONObject().put("resultStatus", "true").put("resultData", rows);
    }

    private JSONObject photoFeed(Request r, String onlyRider) throws Exception {
        String eventID = r.param("eventID", "");
        String departmentID = r.param("departmentID", "");
        String viewer = onlyRider == null ? r.param("riderID", "") : r.param("userID", r.param("riderID", ""));
        JSONObject contest = contest(eventID, departmentID);
        int limit = contest.optInt("pageSize", PHOTO_PAGE);
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        List<JSONObject> photos = new ArrayList<>();
        for (JSONObject p : store.table("photos")) {
            if (p.getString("eventID").equals(eventID) && (onlyRider == null || p.getString("riderID").equals(onlyRider))) {
                photos.add(p);
            }
        }
        Collections.reverse(photos);
        boolean canUpload = uploadsBy("photos", eventID, r.param("riderID", "")) < contest.optInt("uploadLimit", 1);
        JSONObject reply = new JSONObject()
                .put("juryEnable", contest.optString("juryEnable", "0"))
                .put("riderEnable", contains(contest.optJSONArray("jury"), r.param("riderID", "")) ? "1" : "0")
                .put("voteEnable", contest.optString("voteEnable", "1"))
                .put("HighResEnable", contest.optString("HighResEnable", "0"))
                .put("imageTitleEnable", contest.optInt("imageTitleEnable", 0))
                .put("enableImageUploadButton", contest.optBoolean("uploadOpen", true) ? 1 : 0)
                .put("enableLimitBasedUploadButton", canUpload ? 1 : 0)
                .put("limit", limit)
                .put("alertMessage", contest.optString("alertMessage", "Upload your best photo and collect likes"));
        int from = (page - 1) * limit;
        if (from >= photos.size()) {
            return reply.put("resultStatus", "false").put("resultData", "No photos yet");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject p : photos.subList(from, Math.min(photos.size(), from + limit))) {
            JSONObject rider = rider(p.getString("riderID"));
            String imageID = p.getString("imageID");
            JSONObject vote = findPair("photoVotes", "imageID", imageID, viewer);
            rows.put(new JSONObject().put("imageID", imageID).put("imageURL", p.getString("imageURL"))
                    .put("originalImage", p.getString("originalImage"))
                    .put("likesCount", String.valueOf(count("photoLikes", "imageID", imageID)))
                    .put("profilePic", rider.optString("profileUrl")).put("fullName", fullName(rider))
                    .put("liked", findPair("photoLikes", "imageID", imageID, viewer) == null ? 0 : 1)
                    .put("riderID", p.getString("riderID")).put("uploadMsg", contest.optString("uploadMsg", ""))
                    .put("date", p.getString("date")).put("mobileNumber", rider.optString("mobileNumber"))
                    .put("voted", vote == null ? "" : String.valueOf(vote.getInt("rating")))
                    .put("imageTitle", p.optString("imageTitle")).put("eventID", eventID));
        }
        return reply.put("resultStatus", "true").put("resultData", rows);
    }

    private JSONObject juryQuestions(Request r, String kind, String entryID) throws Exception {
        JSONArray questions = forEvent("juryQuestions", r.param("eventID"));
        if (questions.length() == 0) {
            return new JSONObject().put("response", "false").put("resultStatus", "No jury questions for this event");
        }
        JSONObject previous = null;
        for (JSONObject row : store.table("juryAnswers")) {
            if (row.getString("kind").equals(kind) && row.getString("entryID").equals(entryID)
                    && row.getString("rider_id").equals(r.param("rider_id", ""))) {
                previous = row.getJSONObject("answers");
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            JSONObject row = new JSONObject().put("questionID", q.getString("questionID")).put("question", q.getString("question"));
            row.put("answer", previous != null && previous.has(q.getString("questionID"))
                    ? String.valueOf(previous.getInt(q.getString("questionID"))) : JSONObject.NULL);
            rows.put(row);
        }
        return new JSONObject().put("response", "true").put("resultStatus", rows);
    }

    private JSONObject juryResult(Request r, String kind, String entryID) throws Exception {
        JSONObject answers = new JSONObject(r.param("answers", "{}"));
        java.util.Iterator<String> keys = answers.keys();
        while (keys.hasNext()) {
            int points = answers.getInt(keys.next());
            if (points < 1 || points > 5) {
                return new JSONObject().put("response", "false").put("resultStatus", "Each answer must be 1 to 5");
            }
        }
        JSONObject previous = null;
        for (JSONObject row : store.table("juryAnswers")) {
            if (row.getString("kind").equals(kind) && row.getString("entryID").equals(entryID)
                    && row.getString("rider_id").equals(r.param("rider_id", ""))) {
                previous = row;
            }
        }
        if (previous != null) {
            store.table("juryAnswers").remove(previous);
        }
        store.insert("juryAnswers", "answerID", new JSONObject().put("kind", kind).put("entryID", entryID)
                .put("eventID", r.param("eventID", "")).put("rider_id", r.param("rider_id", "")).put("answers", answers));
        return new JSONObject().put("response", "true").put("resultStatus", "Your scores are saved");
    }

    /** Riders ranked by the likes or jury points of their photos or videos in the event. */
    private JSONObject riderBoard(String table, String eventID, String departmentID, String by) throws Exception {
        String idColumn = table.equals("photos") ? "imageID" : "videoID";
        String likes = table.equals("photos") ? "photoLikes" : "videoLikes";
        String kind = table.equals("photos") ? "photo" : "dance";
        Map<String, int[]> totals = new LinkedHashMap<>();
        Map<String, String> image = new LinkedHashMap<>();
        for (JSONObject row : store.table(table)) {
            if (!row.getString("eventID").equals(eventID)) {
                continue;
            }
            String id = row.getString(idColumn);
            int points = by.equals("likes") ? count(likes, idColumn, id) : juryPoints(kind, id);
            int[] t = totals.get(row.getString("riderID"));
            if (t == null) {
                totals.put(row.getString("riderID"), new int[]{points});
                image.put(row.getString("riderID"), row.optString(table.equals("photos") ? "imageURL" : "coverPhotoURL"));
            } else {
                t[0] += points;
            }
        }
        List<Map.Entry<String, int[]>> ranked = new ArrayList<>(totals.entrySet());
        Collections.sort(ranked, new Comparator<Map.Entry<String, int[]>>() {
            @Override
            public int compare(Map.Entry<String, int[]> a, Map.Entry<String, int[]> b) {
                return b.getValue()[0] - a.getValue()[0];
            }
        });
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, int[]> e : ranked) {
            JSONObject rider = rider(e.getKey());
            rows.put(new JSONObject().put("firstName", rider.optString("firstName")).put("lastName", rider.optString("lastName"))
                    .put(by, String.valueOf(e.getValue()[0])).put("imageURL", image.get(e.getKey()))
                    .put("mobileNumber", rider.optString("mobileNumber")).put("riderID", e.getKey())
                    .put("location", rider.optString("city")));
        }
        if (rows.length() == 0) {
            return new JSONObject().put("reportStatus", "false").put("message", "No entries yet").put("resultStatus", rows);
        }
        return new JSONObject().put("reportStatus", "true").put("resultStatus", rows);
    }

    /** Groups (seed "photoGroups": name and member rider ids) ranked by the likes of their members' photos. */
    private JSONObject groupBoard(String eventID) throws Exception {
        JSONArray groups = forEvent("photoGroups", eventID);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            int likes = 0;
            for (JSONObject p : store.table("photos")) {
                if (p.getString("eventID").equals(eventID) && contains(g.getJSONArray("members"), p.getString("riderID"))) {
                    likes += count("photoLikes", "imageID", p.getString("imageID"));
                }
            }
            rows.add(new JSONObject().put("groupName", g.getString("groupName")).put("likes", String.valueOf(likes)));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.parseInt(b.optString("likes")) - Integer.parseInt(a.optString("likes"));
            }
        });
        return rows.isEmpty() ? new JSONObject().put("reportStatus", "false").put("message", "No groups yet")
                : new JSONObject().put("reportStatus", "true").put("resultStatus", new JSONArray(rows));
    }

    private JSONObject videoFeed(Request r) throws Exception {
        String eventID = r.param("eventID", "");
        String viewer = r.param("riderID", "");
        boolean search = "search".equals(r.param("key"));
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JSONObject contest = contest(eventID, r.param("departmentID", ""));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject v : store.table("videos")) {
            if (v.getString("eventID").equals(eventID) && (!search || v.getString("riderID").equals(r.param("searchID")))) {
                videos.add(v);
            }
        }
        Collections.reverse(videos);
        JSONObject reply = new JSONObject().put("riderEnable", contains(contest.optJSONArray("jury"), viewer) ? "1" : "0");
        int from = (page - 1) * VIDEO_PAGE;
        if (from >= videos.size()) {
            return reply.put("resultStatus", "false").put("resultData", "No videos yet");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject v : videos.subList(from, Math.min(videos.size(), from + VIDEO_PAGE))) {
            JSONObject rider = rider(v.getString("riderID"));
            String videoID = v.getString("videoID");
            boolean juryDone = false;
            for (JSONObject a : store.table("juryAnswers")) {
                juryDone |= a.getString("kind").equals("dance") && a.getString("entryID").equals(videoID)
                        && a.getString("rider_id").equals(viewer);
            }
            rows.put(new JSONObject().put("videoID", videoID).put("videoURL", v.getString("videoURL"))
                    .put("riderID", v.getString("riderID")).put("fullName", fullName(rider))
                    .put("mobileNumber", rider.optString("mobileNumber")).put("profilePic", rider.optString("profileUrl"))
                    .put("likesCount", String.valueOf(count("videoLikes", "videoID", videoID)))
                    .put("liked", findPair("videoLikes", "videoID", videoID, viewer) == null ? "0" : "1")
                    .put("date", v.getString("date")).put("videoTitle", v.optString("videoTitle"))
                    .put("jury", juryDone ? 1 : 0).put("duration", v.optString("duration"))
                    .put("commentCount", String.valueOf(videoComments(videoID)))
                    .put("juryPoints", String.valueOf(juryPoints("dance", videoID)))
                    .put("views", String.valueOf(v.optInt("views"))).put("coverPhotoURL", v.optString("coverPhotoURL"))
                    .put("shareURL", v.optString("shareURL")));
        }
        return reply.put("resultStatus", "true").put("resultData", rows);
    }
}
