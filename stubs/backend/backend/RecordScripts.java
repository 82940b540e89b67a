// Stand-in for the app's PHP backend (not available): the record part's scripts (recording, saving, timelines, activity details, likes, comments, follows, levels).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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
 * Activities are the rows saveActivityV2.php stores in the "activities" table (the form fields as
 * posted). Likes, reports, comments and follows live in their own tables; pace, theme, activity
 * list and stair QR code data an administrator would enter come from record-seed.json.
 */
public class RecordScripts implements Backend.Scripts {
    static final int PAGE_SIZE = 10;
    private final JSONObject seed;

    public RecordScripts() {
        try (InputStream in = RecordScripts.class.getResourceAsStream("/backend/record-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("stubs/backend/backend/record-seed.json", e);
        }
    }

    @Override
    public void register(Backend backend) {
        final Store store = backend.store;

        backend.register("getPaceValues.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("pushUpPace", seed.getJSONArray("pushUpPace"))
                        .put("suryanamaskarPace", seed.getJSONArray("suryanamaskarPace"))
                        .put("SNnewPace", seed.getJSONArray("suryanamaskarPace"));
            }
        });
        backend.register("SNThemeValues.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray themes = seed.getJSONArray("snThemes");
                return new JSONObject().put("response", themes.length() > 0 ? "true" : "false").put("resultStatus", themes)
                        .put("messages", new JSONObject().put("lowVolume", "Please increase the volume to hear the count."));
            }
        });
        backend.register("getMoreActivities.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("reportStatus", "true").put("pentagon", seed.getString("pentagon"))
                        .put("resultStatus", seed.getJSONArray("moreActivities"));
            }
        });
        backend.register("stepProfileReqs.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "rider_id", r.param("rider_id"));
                if (rider == null) {
                    return FoundationScripts.status(false, "Rider not found");
                }
                rider.put("gender", r.param("gender", "")).put("height", r.param("height", ""));
                return FoundationScripts.status(true, "Profile updated");
            }
        });
        backend.register("fetchLeagueDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("data", challengesFor(store, r.param("riderID"), r.param("activityType", "")));
            }
        });
        backend.register("myChallengesType.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("resultStatus", "true").put("reportStatus", "")
                        .put("data", challengesFor(store, r.param("riderID"), r.param("activityType", "")));
            }
        });
        backend.register("userScan.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String type = r.param("type", "");
                JSONObject start = qrCode(r.param("startqrCode"));
                if (start == null) {
                    return FoundationScripts.status(false, "This QR code is not part of the challenge.");
                }
                if (type.equals("start")) {
                    store.insert("stairScans", "scanID", new JSONObject().put("riderID", r.param("riderID"))
                            .put("challengeID", r.param("challengeID")).put("startqrCode", r.param("startqrCode")).put("startedAt", now()));
                    return FoundationScripts.status(true, "Start scan recorded at floor " + start.getInt("floor"));
                }
                JSONObject end = qrCode(r.param("endqrCode"));
                if (end == null || !end.getString("building").equals(start.getString("building"))) {
                    return FoundationScripts.status(false, "This QR code does not belong to the same stairwell.");
                }
                int steps = Math.abs(end.getInt("steps") - start.getInt("steps"));
                String calories = String.format(Locale.US, "%.2f", steps * seed.getDouble("caloriesPerStairStep"));
                store.insert("stairScans", "scanID", new JSONObject().put("riderID", r.param("riderID"))
                        .put("challengeID", r.param("challengeID")).put("startqrCode", r.param("startqrCode"))
                        .put("endqrCode", r.param("endqrCode")).put("steps", steps).put("endedAt", now()));
                return FoundationScripts.status(true, "You climbed " + steps + " steps")
                        .put("steps", String.valueOf(steps)).put("Calories", calories);
            }
        });

        backend.register("timelineActivitiesV16.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if ("following".equals(r.param("key"))) {
                    return HomeScripts.following(store, r);
                }
                return timeline(store, r);
            }
        });
        backend.register("timelineActivityDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = activity(store, r.param("activityID"));
                if (a == null) {
                    return new JSONObject().put("status", "false").put("mapStatus", "false").put("message", "")
                            .put("resultStatus", "Activity not found");
                }
                return details(store, a);
            }
        });
        backend.register("notificationActivityDetailsV2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if ("videoFeed".equals(r.param("activityMode"))) {
                    // a like or comment on the rider's video: the post as its shared link shows it, with its likers and comments
                    JSONObject video = (JSONObject) backend.script("feedApp/webservice/Vfinal/notificationActivityDetailsV2.php").handle(r);
                    JSONArray likes = new JSONArray();
                    for (JSONObject like : store.table("videoLikes")) {
                        if (like.optString("videoID").equals(r.param("activityID"))) {
                            likes.put(liker(store, like.getString("riderID"), r.param("rider_id")));
                        }
                    }
                    return video.put("likesData", likes).put("commentsData", comments(store, r.param("activityID")));
                }
                JSONObject a = activity(store, r.param("activityID"));
                if (a == null) {
                    return new JSONObject().put("status", "false").put("resultStatus", "false");
                }
                JSONObject card = card(store, a, r.param("rider_id"));
                card.put("riderName", card.getString("name")).put("activityImage", "").put("myScore", "").put("oppScore", "")
                        .put("oppname", "").put("oppprofileUrl", "").put("backgroundImage", "").put("challengeName", card.getString("ChallengeName"));
                JSONArray likes = likers(store, a.getString("activityID"), r.param("rider_id"));
                JSONArray comments = comments(store, a.getString("activityID"));
                card.put("likesData", likes).put("commentsData", comments);
                return new JSONObject().put("status", "true").put("resultStatus", card).put("likesData", likes).put("commentsData", comments);
            }
        });
        backend.register("likeandComment.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String activityID = r.param("activityID");
                // The video wall comments on its videos through this script (activityMode videoFeed).
                boolean video = "videoFeed".equals(r.param("activityMode")) && store.find("videos", "videoID", activityID) != null;
                if (activity(store, activityID) == null && !video) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                if (r.param("comment") != null) {
                    store.insert("comments", "id", new JSONObject().put("activity_id", activityID).put("activityMode", r.param("activityMode", "")).put("rider_id", r.param("rider_id"))
                            .put("comment", r.param("comment")).put("taggedNames", r.param("taggedNames", ""))
                            .put("createdDate", now()).put("status", "1"));
                    return new JSONObject().put("resultStatus", "true").put("reportStatus", "Comment added")
                            .put("response", "true");
                }
                JSONObject row = null;
                for (JSONObject like : store.table("likes")) {
                    if (like.getString("activityID").equals(activityID) && like.getString("rider_id").equals(r.param("rider_id"))) {
                        row = like;
                    }
                }
                if (row == null) {
                    row = store.insert("likes", "likeID", new JSONObject().put("activityID", activityID)
                            .put("rider_id", r.param("rider_id")).put("like", "0").put("report", "0"));
                }
                if (r.param("like") != null) {
                    row.put("like", r.param("like"));
                }
                if ("1".equals(r.param("report"))) {
                    row.put("report", "1").put("reportText", r.param("reportText", ""));
                }
                return FoundationScripts.status(true, "1".equals(r.param("report")) ? "Reported" : "Updated");
            }
        });
        backend.register("comments.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = comments(store, r.param("activityID"));
                if (list.length() == 0) {
                    return new JSONObject().put("response", "false").put("resultStatus", "No comments yet");
                }
                return new JSONObject().put("response", "true").put("resultStatus", list);
            }
        });
        backend.register("updateComment.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject comment = store.find("comments", "id", r.param("id"));
                if (comment == null) {
                    return FoundationScripts.status(false, "Comment not found");
                }
                // "delete" from the comment's menu, "swipedelete" once a swipe's undo time has passed
                if ("delete".equalsIgnoreCase(r.param("type", "")) || "swipedelete".equalsIgnoreCase(r.param("type", ""))) {
                    store.table("comments").remove(comment);
                    return FoundationScripts.status(true, "Comment deleted");
                }
                comment.put("comment", r.param("text", comment.getString("comment")));
                return FoundationScripts.status(true, "Comment updated");
            }
        });
        backend.register("likedNames.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = likers(store, r.param("activityID"), r.param("user_id", r.param("rider_id")));
                if (list.length() == 0) {
                    return new JSONObject().put("response", "false").put("resultStatus", "No likes yet");
                }
                return new JSONObject().put("response", "true").put("resultStatus", list);
            }
        });

        backend.register("follow/checkfollow.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String follower = r.param("follower");
                JSONArray list = new JSONArray();
                for (String number : r.param("mobileNumbers", "").split(",")) {
                    JSONObject f = follow(store, follower, number.trim());
                    list.put(new JSONObject().put("mobileNumber", number.trim()).put("following", f != null && f.getString("status").equals("1") ? "1" : "0")
                            .put("requestsent", f != null && f.getString("status").equals("0") ? "1" : "0")
                            .put("block", f != null && f.getString("status").equals("3") ? "1" : "0")
                            .put("lcmember", store.find("riders", "mobileNumber", number.trim()) != null ? "1" : "0"));
                }
                return new JSONObject().put("resultStatus", "true").put("reportStatus", list);
            }
        });
        registerFollow(backend, store, "follow/followRequest.php", "1", "You are now following");
        registerFollow(backend, store, "follow/unfollow.php", null, "Unfollowed");
        registerFollow(backend, store, "follow/block.php", "3", "Blocked");
        registerFollow(backend, store, "follow/unblock.php", null, "Unblocked");
        registerFollow(backend, store, "follow/cancelrequest.php", null, "Request cancelled");
        registerLevels(backend, store);
        registerStats(backend, store);

        backend.register("updateActivityMode.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = own(store, r.param("activityID"), r.param("rider_id"));
                if (a == null) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                a.put("rideMode", r.param("activityMode"));
                return FoundationScripts.status(true, "Activity mode changed to " + r.param("activityMode"));
            }
        });
        backend.register("updatePrivacyStatus.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = activity(store, r.param("activityID"));
                if (a == null) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                for (String key : new String[]{"dataRestrict", "mapRestrict", "activityName", "description", "flagDuplicate"}) {
                    if (r.param(key) != null) {
                        a.put(key, r.param(key));
                    }
                }
                return FoundationScripts.status(true, "Activity updated");
            }
        });
        backend.register("deleteActivity.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = own(store, r.param("activityID"), r.param("rider_id"));
                if (a == null) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                store.table("activities").remove(a);
                return FoundationScripts.status(true, "Activity deleted");
            }
        });
        backend.register("assignChallenge.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = own(store, r.param("activityID"), r.param("rider_id"));
                if (a == null) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                a.put("challengeID", r.param("challengeID"));
                return FoundationScripts.status(true, "Activity assigned to " + challengeName(store, r.param("challengeID")));
            }
        });
        backend.register("moveActitivites.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                // {NewChallengeID, riderID, ActData: [{activityID, distance, avgSpeed, challengeID (the old one)}]}
                JSONObject data = new JSONObject(r.param("activityData", "{}"));
                JSONArray moves = data.optJSONArray("ActData");
                int moved = 0;
                for (int i = 0; moves != null && i < moves.length(); i++) {
                    JSONObject a = own(store, moves.getJSONObject(i).optString("activityID"), data.optString("riderID"));
                    if (a != null) {
                        a.put("challengeID", data.getString("NewChallengeID"));
                        moved++;
                    }
                }
                return FoundationScripts.status(moved > 0, moved + " activities moved");
            }
        });
        backend.register("updateActivityWithMultiImage.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = own(store, r.param("activityid"), r.param("rider_id"));
                if (a == null) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                a.put("images", a.optInt("images", 0) + r.files.size());
                return FoundationScripts.status(true, "Images added");
            }
        });
        backend.register("mapImageRefresh.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = own(store, r.param("activityID"), r.param("riderID"));
                if (a == null) {
                    return FoundationScripts.status(false, "Activity not found");
                }
                a.put("mapImage", r.param("activityImage", "").length() > 0 || !r.files.isEmpty() ? "1" : "0");
                return FoundationScripts.status(true, "Map image updated");
            }
        });
    }

    private void registerLevels(Backend backend, final Store store) {
        backend.register("timelineLevelProfileDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String activity = r.param("activity", "Walking");
                List<JSONObject> rows = riderActivities(store, r.param("rider_id"), activity);
                if (rows.isEmpty()) {
                    return new JSONObject().put("success", "No " + activity + " activities yet");
                }
                double total = 0, best = 0;
                for (JSONObject a : rows) {
                    total += parse(a.optString("distance"));
                    best = Math.max(best, parse(a.optString("distance")));
                }
                JSONArray powerwalk = new JSONArray();
                JSONArray bands = seed.getJSONArray("powerwalkBandsKm");
                for (int i = 0; i < bands.length(); i++) {
                    powerwalk.put(walkSummary(rows, bands.getDouble(i), seed.getDouble("powerwalkMinSpeed"), bands.getDouble(i) + " km"));
                }
                return new JSONObject().put("success", "true").put("level", level(total)).put("activity", activity)
                        .put("activityDetails", new JSONObject().put("totDistance", fmt(total)).put("best", fmt(best))
                                .put("totRides", String.valueOf(rows.size())))
                        .put("powerwalk", powerwalk)
                        .put("speedwalk", walkSummary(rows, 0, seed.getDouble("speedwalkMinSpeed"), "All"));
            }
        });
        backend.register("timelineLevelDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("rider_id");
                JSONObject rider = store.find("riders", "rider_id", riderID);
                if (rider == null) {
                    return new JSONObject().put("success", "Rider not found");
                }
                String activity = r.param("activity", "Walking");
                List<JSONObject> rows = riderActivities(store, riderID, activity);
                double total = 0, calories = 0;
                String first = "", last = "";
                for (JSONObject a : rows) {
                    total += parse(a.optString("distance"));
                    calories += parse(a.optString("calories"));
                    String start = a.optString("startTime", "");
                    if (start.length() >= 10) {
                        first = first.isEmpty() || start.compareTo(first) < 0 ? start.substring(0, 10) : first;
                        last = start.compareTo(last) > 0 ? start.substring(0, 10) : last;
                    }
                }
                JSONArray data = new JSONArray()
                        .put(item("Started on", first)).put(item("Ends on", last))
                        .put(item("Total Distance (KMs)", fmt(total))).put(item("Total Elevation", "0"))
                        .put(item("Calories Burned", fmt(calories))).put(item("Total Rides", String.valueOf(rows.size())));
                return new JSONObject().put("success", "true").put("level", level(total))
                        .put("profile", new JSONObject().put("firstName", rider.optString("firstName")).put("lastName", rider.optString("lastName"))
                                .put("profileUrl", rider.optString("profileUrl")))
                        .put("activityData", data);
            }
        });
    }

    private void registerStats(Backend backend, final Store store) {
        backend.register("departments/statsByActivityTypes.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String mode = r.param("activityMode", "");
                List<JSONObject> rows = riderActivities(store, r.param("rider_id"), mode);
                String weekAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
                List<JSONObject> week = new ArrayList<>();
                JSONObject best = null;
                JSONArray byDate = new JSONArray();
                for (JSONObject a : rows) {
                    if (a.optString("startTime").compareTo(weekAgo) >= 0) {
                        week.add(a);
                    }
                    if (best == null || score(a) > score(best)) {
                        best = a;
                    }
                    String start = a.optString("startTime", "");
                    byDate.put(new JSONObject().put("date(activityDate)", start.length() >= 10 ? start.substring(0, 10) : start)
                            .put("sets", a.optString("sets", "0")).put("elapsedTime", a.optString("elapsedTime", "00:00:00"))
                            .put("distance", a.optString("distance", "0")));
                }
                JSONObject reply = new JSONObject().put("activityType", mode)
                        .put("activityIcons", new JSONObject().put(mode, ""))
                        .put("totalActivityData", totals(rows)).put("thisWeekData", totals(week)).put("activityData12WD", byDate);
                if (best != null) {
                    String start = best.optString("startTime", "");
                    reply.put("activityDataMyBest", new JSONArray().put(new JSONObject()
                            .put("movingTime", best.optString("movingTime", best.optString("elapsedTime")))
                            .put("elapsedTime", best.optString("elapsedTime")).put("sets", best.optString("sets", "0"))
                            .put("pace", best.optString("pace", "0")).put("distance", best.optString("distance", "0"))
                            .put("avgspeed", best.optString("avgSpeed", "")).put("activityDate", start.length() >= 10 ? start.substring(0, 10) : "0")));
                }
                return reply;
            }
        });
        backend.register("follow/followData.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray following = new JSONArray();
                JSONArray followers = new JSONArray();
                for (JSONObject f : store.table("follows")) {
                    boolean mine = f.getString("follower").equals(r.param("follower"));
                    if ((mine || f.getString("following").equals(r.param("follower"))) && f.getString("status").equals("1")) {
                        JSONObject rider = store.find("riders", "mobileNumber", f.getString(mine ? "following" : "follower"));
                        if (rider != null) {
                            JSONObject back = mine ? null : follow(store, r.param("follower"), rider.getString("mobileNumber"));
                            (mine ? following : followers).put(new JSONObject().put("firstName", rider.optString("firstName"))
                                    .put("lastName", rider.optString("lastName")).put("rider_id", rider.optString("rider_id"))
                                    .put("mobileNumber", rider.getString("mobileNumber")).put("location", rider.optString("city"))
                                    .put("requestsent", back != null && back.getString("status").equals("0") ? "1" : "0"));
                        }
                    }
                }
                return new JSONObject().put("resultStatus", "true").put("reportStatus", new JSONObject().put("following", following).put("followers", followers));
            }
        });
        backend.register("individualDashboard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("rider_id");
                String challengeID = r.param("challengeID", "all");
                StringBuilder html = new StringBuilder("<html><body><h2>" + riderName(store, riderID) + "</h2><table>");
                html.append("<tr><th>Activity</th><th>Count</th><th>Distance (km)</th></tr>");
                Map<String, double[]> perMode = new LinkedHashMap<>();
                for (JSONObject a : riderActivities(store, riderID, "")) {
                    if (!challengeID.equals("all") && !challengeID.equals(a.optString("challengeID"))) {
                        continue;
                    }
                    double[] t = perMode.get(mode(a));
                    if (t == null) {
                        t = new double[2];
                        perMode.put(mode(a), t);
                    }
                    t[0]++;
                    t[1] += parse(a.optString("distance"));
                }
                for (Map.Entry<String, double[]> e : perMode.entrySet()) {
                    html.append("<tr><td>").append(e.getKey()).append("</td><td>").append((int) e.getValue()[0])
                            .append("</td><td>").append(fmt(e.getValue()[1])).append("</td></tr>");
                }
                return html.append("</table></body></html>").toString();
            }
        });
    }

    static JSONObject item(String title, String value) throws Exception {
        return new JSONObject().put("title", title).put("icon", "").put("value", value);
    }

    static String fmt(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Level by total distance, from the seed's thresholds (km). */
    String level(double totalKm) throws Exception {
        JSONArray levels = seed.getJSONArray("walkingLevels");
        String level = "1";
        for (int i = 0; i < levels.length(); i++) {
            if (totalKm >= levels.getJSONObject(i).getDouble("minKm")) {
                level = levels.getJSONObject(i).getString("level");
            }
        }
        return level;
    }

    /** Walks of at least minKm at an average of at least minSpeed km/h: count, distance, best speed and its pace (min/km). */
    static JSONObject walkSummary(List<JSONObject> rows, double minKm, double minSpeed, String label) throws Exception {
        int count = 0;
        double distance = 0, bestSpeed = 0;
        for (JSONObject a : rows) {
            double km = parse(a.optString("distance")), speed = parse(a.optString("avgSpeed"));
            if (km >= minKm && speed >= minSpeed) {
                count++;
                distance += km;
                bestSpeed = Math.max(bestSpeed, speed);
            }
        }
        return new JSONObject().put("distance", label.equals("All") ? fmt(distance) : label).put("totRides", String.valueOf(count))
                .put("speed", fmt(bestSpeed)).put("pace", bestSpeed > 0 ? fmt(60 / bestSpeed) : "0");
    }

    static List<JSONObject> riderActivities(Store store, String riderID, String activityMode) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : store.table("activities")) {
            if (a.optString("rider_id").equals(riderID) && (activityMode.isEmpty() || activityMode.equalsIgnoreCase(mode(a)))) {
                rows.add(a);
            }
        }
        return rows;
    }

    static double score(JSONObject a) {
        return parse(a.optString("distance")) + parse(a.optString("sets"));
    }

    static long seconds(String hms) {
        String[] p = hms == null ? new String[0] : hms.split(":");
        long s = 0;
        for (String part : p) {
            s = s * 60 + (long) parse(part);
        }
        return s;
    }

    /** Totals of a list: duration as "days:hours:minutes", count, sets, average pace and speed, distance. */
    static JSONObject totals(List<JSONObject> rows) throws Exception {
        long secs = 0;
        double km = 0, sets = 0, pace = 0;
        for (JSONObject a : rows) {
            secs += seconds(a.optString("elapsedTime"));
            km += parse(a.optString("distance"));
            sets += parse(a.optString("sets"));
            pace += parse(a.optString("pace"));
        }
        String duration = (secs / 86400) + ":" + (secs % 86400 / 3600) + ":" + (secs % 3600 / 60);
        return new JSONObject().put("duration", duration).put("totalActivities", String.valueOf(rows.size()))
                .put("sets", String.valueOf((int) sets)).put("avgPace", rows.isEmpty() ? "" : fmt(pace / rows.size()))
                .put("distance", fmt(km)).put("avgspeed", secs > 0 ? fmt(km * 3600 / secs) : "");
    }

    private void registerFollow(Backend backend, final Store store, String script, final String status, final String message) {
        backend.register(script, new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String follower = r.param("follower");
                String following = r.param("following");
                JSONObject f = follow(store, follower, following);
                if (f != null) {
                    store.table("follows").remove(f);
                }
                // A private profile (updateProfile.php "privacy") approves its followers; lifting a block restores what it replaced.
                JSONObject rider = store.find("riders", "mobileNumber", following);
                String now = "1".equals(status) && rider != null && rider.optString("privacy").equalsIgnoreCase("private") ? "0"
                        : status == null && f != null && f.has("before") ? f.getString("before") : status;
                if (now != null) {
                    JSONObject row = new JSONObject().put("follower", follower).put("following", following).put("status", now).put("date", now());
                    store.table("follows").add("3".equals(now) && f != null && !f.getString("status").equals("3") ? row.put("before", f.getString("status")) : row);
                }
                return FoundationScripts.status(true, message).put("following", "1".equals(now) ? "1" : "0");
            }
        });
    }

    /** The follower's row in the shared "follows" table; its status is "0" requested, "1" following, "3" blocked. */
    static JSONObject follow(Store store, String follower, String following) throws Exception {
        for (JSONObject f : store.table("follows")) {
            if (f.getString("follower").equals(follower) && f.getString("following").equals(following)) {
                return f;
            }
        }
        return null;
    }

    JSONObject qrCode(String code) throws Exception {
        JSONArray codes = seed.getJSONArray("stairQrCodes");
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getJSONObject(i).getString("qrCode").equals(code)) {
                return codes.getJSONObject(i);
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static JSONObject activity(Store store, String activityID) {
        return store.find("activities", "activityID", activityID);
    }

    static JSONObject own(Store store, String activityID, String riderID) {
        JSONObject a = activity(store, activityID);
        return a != null && (riderID == null || riderID.equals(a.optString("rider_id"))) ? a : null;
    }

    /** The seed's challenges (an administrator's data), those of the activity type when they name types. */
    static JSONArray challengesFor(Store store, String riderID, String activityType) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = HomeScripts.seed().getJSONArray("challenges");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (!joined(store, c.optString("challengeID"), riderID)) {
                continue;
            }
            String types = c.optString("activityTypes", "");
            if (activityType.isEmpty() || types.isEmpty() || types.toLowerCase(Locale.US).contains(activityType.toLowerCase(Locale.US))) {
                out.put(new JSONObject().put("challengeID", c.optString("challengeID")).put("rideName", c.optString("rideName", c.optString("name")))
                        .put("rideLogo", c.optString("rideLogo", "")).put("header", c.optString("header", ""))
                        .put("tabsOrder", c.optString("tabsOrder", "Walk,Run,Cycle")).put("leaderboard", c.optString("leaderboard", ""))
                        .put("eventType", c.optString("eventType", "")));
            }
        }
        return out;
    }

    static boolean joined(Store store, String challengeID, String riderID) throws Exception {
        for (JSONObject row : store.table("joins")) {
            if (row.getString("challengeID").equals(challengeID) && row.getString("rider_id").equals(riderID)) {
                return true;
            }
        }
        return false;
    }

    static String challengeName(Store store, String challengeID) throws Exception {
        JSONArray all = HomeScripts.seed().getJSONArray("challenges");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("challengeID").equals(challengeID)) {
                return all.getJSONObject(i).optString("rideName", all.getJSONObject(i).optString("name"));
            }
        }
        return "My Activity";
    }

    static String riderName(Store store, String riderID) {
        JSONObject rider = store.find("riders", "rider_id", riderID);
        if (rider == null) {
            return "-";
        }
        return (rider.optString("firstName") + " " + rider.optString("lastName")).trim();
    }

    static String mode(JSONObject a) {
        return a.optString("rideMode", "");
    }

    /** A Java List.toString() array as posted ("[1.0, 2.0]"), as a JSON array of strings. */
    static JSONArray list(String posted) {
        JSONArray out = new JSONArray();
        if (posted == null) {
            return out;
        }
        String inner = posted.trim().replaceAll("^\\[|\\]$", "").trim();
        if (inner.isEmpty()) {
            return out;
        }
        for (String item : inner.split(",")) {
            out.put(item.trim().replace("\"", ""));
        }
        return out;
    }

    /** The activity's photo URLs less those its owner deleted; with none left, the mode's image. */
    static JSONArray images(JSONObject a) throws Exception {
        JSONArray images = new JSONArray();
        JSONArray deleted = a.optJSONArray("deletedImages"); // removed by the owner (HomeScripts, deleteActivityImage.php)
        for (int i = 0; i < a.optInt("images", 0); i++) {
            String url = "http://203.0.113.10/app/images/activity/" + a.getString("activityID") + "_" + i + ".png";
            boolean gone = false;
            for (int j = 0; deleted != null && j < deleted.length(); j++) {
                gone |= deleted.getString(j).equals(url);
            }
            if (!gone) {
                images.put(url);
            }
        }
        if (images.length() == 0) {
            images.put("http://203.0.113.10/app/images/modes/" + mode(a).replaceAll("[^A-Za-z0-9]", "") + ".png"); // no photo or map: the mode's image
        }
        return images;
    }

    /** One timeline card, with every key the timeline parsers read. */
    static JSONObject card(Store store, JSONObject a, String viewerID) throws Exception {
        String id = a.getString("activityID");
        String start = a.optString("startTime", "");
        int likes = 0, reports = 0, likedByMe = 0;
        for (JSONObject like : store.table("likes")) {
            if (like.getString("activityID").equals(id)) {
                if (like.optString("like").equals("1")) {
                    likes++;
                    if (like.getString("rider_id").equals(viewerID)) {
                        likedByMe = 1;
                    }
                }
                if (like.optString("report").equals("1")) {
                    reports++;
                }
            }
        }
        JSONArray images = images(a);
        JSONObject rider = store.find("riders", "rider_id", a.optString("rider_id"));
        JSONObject card = new JSONObject()
                .put("category", "activity")
                .put("activityID", id)
                .put("rider_id", a.optString("rider_id"))
                .put("name", riderName(store, a.optString("rider_id")))
                .put("mobileNumber", rider == null ? "" : rider.optString("mobileNumber"))
                .put("profileUrl", rider == null ? "" : rider.optString("profileUrl"))
                .put("challengeID", a.optString("challengeID"))
                .put("ChallengeName", challengeName(store, a.optString("challengeID")))
                .put("activityMode", mode(a))
                .put("activityName", a.optString("activityName"))
                .put("description", a.optString("description"))
                .put("distance", a.optString("distance", "0"))
                .put("avgspeed", a.optString("avgSpeed", "0"))
                .put("elapsedTime", a.optString("elapsedTime", ""))
                .put("movingTime", a.optString("movingTime", ""))
                .put("rideDate", start.length() >= 10 ? start.substring(0, 10) : start)
                .put("rideTime", start.length() > 11 ? start.substring(11) : "")
                .put("accessType", a.optString("accessType", "public"))
                .put("mapRestrict", a.optString("mapRestrict", "no"))
                .put("dataRestrict", a.optString("dataRestrict", "no"))
                .put("errorText", "")
                .put("pedSteps", a.optString("pedSteps", "0"))
                .put("calories", a.optString("calories", "0"))
                .put("pace", a.optString("pace", "0"))
                .put("sets", a.optString("sets", "0"))
                .put("activityBased", a.optString("activityBased", ""))
                .put("aiFlag", a.optString("aiFlag", "0"))
                .put("likeCount", String.valueOf(likes))
                .put("likedbyme", likedByMe)
                .put("commentCount", String.valueOf(comments(store, id).length()))
                .put("reportCount", String.valueOf(reports))
                .put("activityImages", images)
                .put("timelineCardType", "").put("activityIcon", "")
                .put("webUrl", "").put("matchID", "").put("versus", "").put("oppRiderID", "")
                .put("goals", "").put("moves", "").put("matchResult", "");
        JSONObject own = a.optJSONObject("card"); // a home-part row's own card keys (HomeScripts.timelineRows)
        for (java.util.Iterator<String> keys = own == null ? null : own.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            card.put(key, own.get(key));
        }
        return card;
    }

    /** A day's activities as one card: the day's summary (rider, newest activity, date, total time), then each activity's card. */
    static JSONObject aggregate(Store store, List<JSONObject> day, String viewerID) throws Exception {
        JSONObject newest = card(store, day.get(0), viewerID);
        long secs = 0;
        for (JSONObject a : day) {
            secs += seconds(a.optString("elapsedTime"));
        }
        JSONArray list = new JSONArray().put(new JSONObject().put("rider_id", newest.getString("rider_id")).put("name", newest.getString("name"))
                .put("challengeID", newest.getString("challengeID")).put("activityID", newest.getString("activityID"))
                .put("rideDate", newest.getString("rideDate")).put("totalTime", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60)));
        for (JSONObject a : day) {
            list.put(card(store, a, viewerID));
        }
        return new JSONObject().put("category", "aggregatecards").put("aggregatecardslist", list);
    }

    static JSONArray comments(Store store, String activityID) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : store.table("comments")) {
            if (c.getString("activity_id").equals(activityID)) {
                JSONObject rider = store.find("riders", "rider_id", c.getString("rider_id"));
                out.put(new JSONObject(c.toString()).put("name", riderName(store, c.getString("rider_id")))
                        .put("mobileNumber", rider == null ? "" : rider.optString("mobileNumber")));
            }
        }
        return out;
    }

    static JSONArray likers(Store store, String activityID, String viewerID) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject like : store.table("likes")) {
            if (like.getString("activityID").equals(activityID) && like.optString("like").equals("1")) {
                out.put(liker(store, like.getString("rider_id"), viewerID));
            }
        }
        return out;
    }

    /** One rider who liked, as the viewer sees them (following, request sent). */
    static JSONObject liker(Store store, String riderID, String viewerID) throws Exception {
        JSONObject viewer = store.find("riders", "rider_id", viewerID);
        JSONObject rider = store.find("riders", "rider_id", riderID);
        String number = rider == null ? "" : rider.optString("mobileNumber");
        JSONObject f = follow(store, viewer == null ? "" : viewer.optString("mobileNumber"), number);
        return new JSONObject().put("name", riderName(store, riderID)).put("rider_id", riderID).put("riderID", riderID)
                .put("mobileNumber", number).put("lcmember", "1").put("status", "1")
                .put("following", f != null && f.getString("status").equals("1") ? "1" : "0")
                .put("requestsent", f != null && f.getString("status").equals("0") ? "1" : "0");
    }

    /** The viewed rider's activities, newest first, paged, with per-mode totals and the last week's rows. */
    static JSONObject timeline(Store store, Request r) throws Exception {
        String riderID = r.param("rider_id");
        String viewerID = r.param("user_id", riderID);
        String challengeID = r.param("challengeID", "");
        String activityFilter = r.param("activity", "");
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(store.table("activities"));
        all.addAll(HomeScripts.timelineRows(store, riderID)); // imported days and Ashta Chamma games
        for (JSONObject a : all) {
            if (!a.optString("rider_id").equals(riderID)) {
                continue;
            }
            if (!challengeID.isEmpty() && !challengeID.equalsIgnoreCase("Myactivity") && !challengeID.equals(a.optString("challengeID"))) {
                continue;
            }
            if (!activityFilter.isEmpty() && !activityFilter.equalsIgnoreCase("all") && !activityFilter.equalsIgnoreCase(mode(a))) {
                continue;
            }
            rows.add(a);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                int byTime = y.optString("startTime").compareTo(x.optString("startTime"));
                return byTime != 0 ? byTime : Double.compare(parse(y.optString("activityID")), parse(x.optString("activityID")));
            }
        });
        // The rider's own "My activities" tab shows a day of several activities as one aggregate card.
        boolean aggregate = "myActivities".equals(r.param("key")) && riderID.equals(viewerID);
        List<List<JSONObject>> items = new ArrayList<>();
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject a : rows) {
            String day = aggregate && a.opt("card") == null ? a.optString("startTime").substring(0, Math.min(10, a.optString("startTime").length())) : null;
            List<JSONObject> item = day == null ? null : days.get(day);
            if (item == null) {
                item = new ArrayList<>();
                items.add(item);
                if (day != null) {
                    days.put(day, item);
                }
            }
            item.add(a);
        }
        JSONArray cards = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            cards.put(items.get(i).size() == 1 ? card(store, items.get(i).get(0), viewerID) : aggregate(store, items.get(i), viewerID));
        }
        Map<String, double[]> perMode = new LinkedHashMap<>();
        int walking = 0, running = 0, cycling = 0;
        String weekAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        JSONArray week = new JSONArray();
        for (JSONObject a : rows) {
            String m = mode(a);
            double[] t = perMode.get(m);
            if (t == null) {
                t = new double[2];
                perMode.put(m, t);
            }
            t[0]++;
            t[1] += parse(a.optString("distance"));
            walking += m.equalsIgnoreCase("Walking") ? 1 : 0;
            running += m.equalsIgnoreCase("Running") ? 1 : 0;
            cycling += m.equalsIgnoreCase("Cycling") ? 1 : 0;
            if (a.optString("startTime").compareTo(weekAgo) >= 0) {
                week.put(card(store, a, viewerID));
            }
        }
        JSONArray activityData = new JSONArray();
        for (Map.Entry<String, double[]> e : perMode.entrySet()) {
            activityData.put(new JSONObject().put("activity", e.getKey()).put("count", String.valueOf((int) e.getValue()[0]))
                    .put("distance", String.format(Locale.US, "%.2f", e.getValue()[1])).put("loose", "0").put("points", "0"));
        }
        return new JSONObject().put("count", cards.length()).put("count2", week.length()).put("walkingCount", walking)
                .put("runCount", running).put("cyclingCount", cycling)
                .put("respText", rows.isEmpty() ? "No activities yet. Start recording!" : "")
                .put("activityData", activityData).put("resultStatus", cards).put("weekData", week);
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The detail screen's reply: the track as posted, cumulative distance and time per fix for the graphs. */
    static JSONObject details(Store store, JSONObject a) throws Exception {
        JSONArray lat = list(a.optString("latitude")), lng = list(a.optString("longitude"));
        JSONArray alt = list(a.optString("altitude")), spd = list(a.optString("speedArray")), times = list(a.optString("locTime"));
        JSONArray distances = new JSONArray(), durations = new JSONArray(), analytics = new JSONArray();
        double km = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date first = null;
        for (int i = 0; i < lat.length() && i < lng.length(); i++) {
            if (i > 0) {
                km += haversineKm(parse(lat.getString(i - 1)), parse(lng.getString(i - 1)), parse(lat.getString(i)), parse(lng.getString(i)));
            }
            String time = i < times.length() ? times.getString(i) : "";
            long seconds = 0;
            try {
                Date d = f.parse(time);
                if (first == null) {
                    first = d;
                }
                seconds = (d.getTime() - first.getTime()) / 1000;
            } catch (Exception e) {
                // no time for this fix
            }
            distances.put(String.format(Locale.US, "%.2f", km));
            durations.put(String.valueOf(seconds));
            analytics.put(new JSONObject().put("lat", lat.getString(i)).put("lng", lng.getString(i))
                    .put("alt", i < alt.length() ? alt.getString(i) : "0").put("spd", i < spd.length() ? spd.getString(i) : "0")
                    .put("locationtime", time));
        }
        boolean track = lat.length() > 1;
        String start = a.optString("startTime", "");
        String end = a.optString("endTime", "");
        JSONObject result = new JSONObject()
                .put("rider_id", a.optString("rider_id")).put("activityID", a.getString("activityID"))
                .put("activityMode", mode(a)).put("elapsedTime", a.optString("elapsedTime")).put("movingTime", a.optString("movingTime"))
                .put("avgspeed", a.optString("avgSpeed", "0")).put("startedDate", start.isEmpty() ? JSONObject.NULL : start)
                .put("endDate", end.isEmpty() ? JSONObject.NULL : end)
                .put("challengeName", challengeName(store, a.optString("challengeID"))).put("avgCadence", a.optString("avgCadence", "0"))
                .put("finished", "1").put("pace", a.optString("pace", "0")).put("enableAnalysis", track ? "1" : "0")
                .put("pedSteps", a.optString("pedSteps", "0"))
                .put("lat", lat).put("lng", lng).put("alt", alt).put("spd", spd)
                .put("analysisDuration2", durations).put("analysisDistance2", distances).put("analyticsData", analytics);
        boolean hidden = "yes".equalsIgnoreCase(a.optString("mapRestrict"));
        return new JSONObject().put("status", "true").put("mapStatus", "true")
                .put("message", hidden ? "The rider keeps this map private." : track ? "" : "No route was recorded for this activity.")
                .put("resultStatus", result);
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
