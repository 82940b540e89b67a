// Stand-in for the app's PHP backend (not available): the home part's scripts (follow requests, profile, rewards, fitness goals).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HomeScripts implements Backend.Scripts {

    /** Admin data of the home part: fitness challenges, banners, sports, announcements, promo codes, reward templates. */
    final JSONObject seed = seed();

    private static JSONObject loaded;

    static synchronized JSONObject seed() {
        if (loaded == null) {
            try (InputStream in = HomeScripts.class.getResourceAsStream("/backend/home-seed.json")) {
                loaded = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("stubs/backend/backend/home-seed.json", e);
            }
        }
        return loaded;
    }

    /**
     * Vfinal/timelineActivitiesV16.php with key "following" (RecordScripts hands it here): the cards of the viewer and
     * the riders the viewer follows, newest first, paged; with no follows, the seed's challenges as plain cards. The
     * reply also carries the admin's tracking settings and the viewer's reward and announcement counts.
     */
    static JSONObject following(Store store, Request r) throws Exception {
        JSONObject seed = seed();
        String riderID = r.param("rider_id");
        JSONObject viewer = store.find("riders", "rider_id", riderID);
        String number = viewer == null ? "" : viewer.optString("mobileNumber");
        Set<String> riders = new LinkedHashSet<>();
        riders.add(riderID);
        for (JSONObject f : store.table("follows")) {
            JSONObject rider = store.find("riders", "mobileNumber", f.getString("following"));
            if (f.getString("follower").equals(number) && f.getString("status").equals("1") && rider != null) {
                riders.add(rider.getString("rider_id"));
            }
        }
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JSONArray cards = new JSONArray();
        if (riders.size() > 1) {
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            java.util.List<JSONObject> all = new java.util.ArrayList<>(store.table("activities"));
            for (String id : riders) {
                all.addAll(timelineRows(store, id)); // imported days and Ashta Chamma games
            }
            for (JSONObject a : all) {
                if (riders.contains(a.optString("rider_id"))) {
                    rows.add(a);
                }
            }
            rows.sort(new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject x, JSONObject y) {
                    int byTime = y.optString("startTime").compareTo(x.optString("startTime"));
                    return byTime != 0 ? byTime : Double.compare(RecordScripts.parse(y.optString("activityID")), RecordScripts.parse(x.optString("activityID")));
                }
            });
            for (int i = (page - 1) * RecordScripts.PAGE_SIZE; i < Math.min(rows.size(), page * RecordScripts.PAGE_SIZE); i++) {
                double km = 0;
                for (JSONObject a : store.table("activities")) {
                    km += a.optString("rider_id").equals(rows.get(i).optString("rider_id")) ? RecordScripts.parse(a.optString("distance")) : 0;
                }
                cards.put(RecordScripts.card(store, rows.get(i), riderID).put("levelHide", "0").put("level", String.valueOf(1 + (int) (km / 100))));
            }
            // The first page ends with a follow suggestions card: the viewer's followers whom the viewer does not follow.
            JSONArray people = new JSONArray();
            for (JSONObject f : store.table("follows")) {
                JSONObject fan = store.find("riders", "mobileNumber", f.getString("follower"));
                if (page == 1 && f.getString("following").equals(number) && f.getString("status").equals("1") && fan != null
                        && follow(store, number, fan.getString("mobileNumber")) == null) {
                    people.put(new JSONObject().put("firstName", fan.optString("firstName")).put("lastName", fan.optString("lastName"))
                            .put("city", fan.optString("city")).put("rider_id", fan.getString("rider_id")).put("mobileNumber", fan.getString("mobileNumber"))
                            .put("profileUrl", fan.optString("profileUrl")).put("following", "0").put("challengeID", ""));
                }
            }
            if (people.length() > 0) {
                cards.put(new JSONObject().put("category", "followsuggestions").put("title", "Your followers to follow back").put("followlist", people));
            }
        } else {
            // Following nobody: the challenges as plain cards (the app keeps only their page, name, cover and date; a tap opens the page).
            JSONArray all = seed.getJSONArray("challenges");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                cards.put(new JSONObject().put("category", "advertisement").put("webUrl", c.getString("webURL")).put("challengeName", c.getString("challengeName"))
                        .put("coverImg", c.getString("rideBanner")).put("activityDate", c.getString("startDate")));
            }
        }
        int[] counts = new int[3];
        for (JSONObject reward : store.table("rewards")) {
            if (reward.getString("riderID").equals(riderID)) {
                counts[reward.getString("category").equals("voucher") ? 0 : reward.getString("category").equals("amount") ? 1 : 2]++;
            }
        }
        JSONObject settings = seed.getJSONObject("timelineSettings");
        JSONArray announcements = seed.getJSONArray("announcements"); // the newest last; its popup is the timeline's
        JSONObject reply = new JSONObject(settings.toString()).put("followcount", riders.size() - 1)
                .put("followrespText", riders.size() > 1 ? "" : "Click Here To Start Following")
                .put("rewardVoucherCount", counts[0]).put("rewardAmountCount", counts[1]).put("rewardTrophyCount", counts[2])
                .put("upcomingCount", announcements.length()).put("upcoming", announcements.length() > 0 ? announcements.get(announcements.length() - 1) : "")
                .put("followresultStatus", cards);
        return reply;
    }

    @Override
    public void register(Backend backend) {
        final Store store = backend.store;
        registerChallenges(backend, store);
        registerRewards(backend, store);
        registerProfile(backend, store);
        registerDetails(backend, store);
        registerPushJobs(backend, store);

        // follow/fetchFollowRequestsNew.php: the pending requests to follow the given number.
        backend.register("fetchFollowRequestsNew.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject row : store.table("follows")) {
                    if (row.getString("following").equals(r.param("following")) && row.getString("status").equals("0")) {
                        JSONObject rider = store.find("riders", "mobileNumber", row.getString("follower"));
                        String name = rider == null ? row.getString("follower") : (rider.optString("firstName") + " " + rider.optString("lastName")).trim();
                        list.put(new JSONObject().put("mobileNumber", row.getString("follower")).put("date", row.optString("date"))
                                .put("status", "0").put("name", name).put("profileReadStatus", row.optString("profileReadStatus", "0")));
                    }
                }
                if (list.length() == 0) {
                    return FoundationScripts.status(false, "No requests");
                }
                return new JSONObject().put("resultStatus", "true").put("reportCount", list.length()).put("reportStatus", list);
            }
        });
        // follow/following.php: the followed rider accepts or declines a request.
        backend.register("following.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject row = follow(store, r.param("follower"), r.param("following"));
                if (row == null || !row.getString("status").equals("0")) {
                    return FoundationScripts.status(false, "No such request");
                }
                boolean accept = "accept".equals(r.param("type"));
                if (accept) {
                    row.put("status", "1");
                } else {
                    store.table("follows").remove(row);
                }
                return FoundationScripts.status(true, accept ? "Request accepted" : "Request declined");
            }
        });
        // updateUPI.php: the rider's UPI id for cash rewards.
        backend.register("updateUPI.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "rider_id", r.param("rider_id"));
                if (rider == null) {
                    return FoundationScripts.status(false, "Rider not found");
                }
                rider.put("UPIID", r.param("UPIID"));
                return FoundationScripts.status(true, "UPI ID updated");
            }
        });
        // updateProfile.php: the edit-profile form.
        backend.register("updateProfile.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "rider_id", r.param("rider_id"));
                if (rider == null) {
                    return FoundationScripts.status(false, "Rider not found");
                }
                for (String key : r.params.keySet()) {
                    if (!key.equals("rider_id") && !key.equals("mobileNumber")) {
                        rider.put(key, r.params.get(key));
                    }
                }
                return FoundationScripts.status(true, "Profile updated");
            }
        });
        // Vfinal/saveRewardClaimed.php: a scratch card is scratched; the reward becomes claimed.
        backend.register("saveRewardClaimed.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject reward = reward(store, r.param("id"));
                if (reward == null || !reward.optString("riderID").equals(r.param("riderID"))) {
                    return FoundationScripts.status(false, "Reward not found");
                }
                if ("1".equals(reward.optString("claimed"))) {
                    return FoundationScripts.status(false, "Reward already claimed");
                }
                reward.put("claimed", "1");
                return FoundationScripts.status(true, "Congratulations! The reward is added to your wallet");
            }
        });
        // Vfinal/couponDetails.php: the rider's gift card code and terms; opening it marks the voucher seen.
        backend.register("couponDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject reward = reward(store, r.param("id"));
                if (reward == null || !reward.getString("riderID").equals(r.param("riderID"))) {
                    return FoundationScripts.status(false, "Coupon not found");
                }
                reward.put("claimed", "1"); // an opened voucher is no longer new
                JSONArray details = new JSONArray();
                JSONArray terms = reward.optJSONArray("terms");
                for (int i = 0; terms != null && i < terms.length(); i++) {
                    details.put(new JSONObject().put("description", terms.getString(i)));
                }
                return FoundationScripts.status(true, "").put("couponCode", reward.optString("couponCode")).put("details", details);
            }
        });
        // Vfinal/fitnessGoals.php: list / add / edit / delete a rider's goals in a league.
        backend.register("fitnessGoals.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String type = r.param("type", "list"), rider = r.param("rider_id"), event = r.param("eventID");
                String report = "";
                JSONObject goal = store.find("goals", "goalID", r.param("goalID"));
                if (goal != null && !goal.getString("rider_id").equals(rider)) {
                    goal = null;
                }
                if (type.equals("add") || type.equals("edit")) {
                    if (r.param("activity", "").isEmpty() || !r.param("target", "").matches("\\d+(\\.\\d+)?")) {
                        return goals(store, rider, event, false, "Please enter the activity and a numeric target");
                    }
                    if (type.equals("add")) {
                        goal = store.insert("goals", "goalID", new JSONObject().put("rider_id", rider).put("eventID", event)
                                .put("archivedTarget", "0").put("activityBase", "DistanceBased").put("activityIcon", ""));
                    } else if (goal == null) {
                        return goals(store, rider, event, false, "Goal not found");
                    }
                    goal.put("activity", r.param("activity")).put("target", r.param("target"))
                            .put("startDate", r.param("startDate", "")).put("endDate", r.param("endDate", ""));
                    report = "Goal saved";
                } else if (type.equals("delete")) {
                    if (goal == null) {
                        return goals(store, rider, event, false, "Goal not found");
                    }
                    store.table("goals").remove(goal);
                    report = "Goal deleted";
                }
                return goals(store, rider, event, true, report);
            }
        });
    }

    // ---- fitness challenges, sports grid, search, joining ----

    private void registerPushJobs(Backend backend, final Store store) {
        // Vfinal/updateFCMToken.php: a refreshed push token replaces the one the rider's login gave (validateOTP's "id").
        backend.register("updateFCMToken.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "rider_id", r.param("rider_id", ""));
                if (rider == null) {
                    return FoundationScripts.status(false, "No such rider");
                }
                rider.put("token", r.param("token", "")).put("os", r.param("os", ""));
                return FoundationScripts.status(true, "Token updated");
            }
        });
    }

    private void registerChallenges(Backend backend, final Store store) {
        // Vfinal/homeScreenData.php: banners and the challenge categories, each challenge marked joined or not.
        backend.register("homeScreenData.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "mobileNumber", r.param("mobileNumber"));
                String riderID = rider == null ? "" : rider.getString("rider_id");
                JSONArray data = new JSONArray();
                JSONArray categories = seed.getJSONArray("homeCategories");
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    JSONArray ids = category.getJSONArray("challenges");
                    JSONArray list = new JSONArray();
                    for (int j = 0; j < ids.length(); j++) {
                        list.put(challengeFor(store, challenge(ids.getString(j)), riderID));
                    }
                    data.put(new JSONObject().put("names", category.getString("names")).put("data", list));
                }
                JSONArray banners = seed.getJSONArray("homeBanners");
                return new JSONObject().put("bannersCount", banners.length()).put("scrollingBanners", banners).put("Data", data);
            }
        });
        // departments/allSports.php: the sports grid, the banners and the rider's profile.
        backend.register("departments/allSports.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "mobileNumber", r.param("mobileNumber"));
                JSONArray profile = new JSONArray();
                if (rider != null) {
                    JSONObject p = new JSONObject();
                    for (String key : new String[]{"firstName", "lastName", "country", "organization", "gender", "dob", "weight", "height",
                            "emailID", "state", "city", "accessType", "bibNumber", "userType"}) {
                        p.put(key, rider.optString(key, key.equals("accessType") ? "public" : ""));
                    }
                    profile.put(p.put("rider_id", rider.getString("rider_id")));
                }
                JSONArray sports = seed.getJSONArray("sports");
                JSONArray banners = seed.getJSONArray("homeBanners");
                return new JSONObject().put("resultStatus", sports).put("Count", sports.length())
                        .put("bannersCount", banners.length()).put("scrollingBanners", banners).put("profile", profile);
            }
        });
        // searchChallenges.php (api/ and Vfinal/): challenges matching the name typed and the filters chosen.
        backend.register("searchChallenges.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("riderID", "");
                JSONArray found = new JSONArray();
                Set<String> sports = new LinkedHashSet<>();
                JSONArray all = seed.getJSONArray("challenges");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    sports.add(c.getString("activity"));
                    if (matches(c, r)) {
                        found.put(challengeFor(store, c, riderID));
                    }
                }
                boolean any = found.length() > 0;
                return new JSONObject().put("resultStatus", any ? "1" : "0").put("reportStatus", any ? "" : "No challenges found")
                        .put("data", found).put("sports", new JSONArray(sports)).put("cname", r.param("cname", ""));
            }
        });
        // V1.1.3/checkPromoCode.php: the discount (percent) of a promo code for a challenge.
        backend.register("checkPromoCode.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject promo = promo(r.param("promoCode"), r.param("challengeID"));
                if (promo == null) {
                    return new JSONObject().put("response", "false").put("resultStatus", "Invalid promo code");
                }
                return new JSONObject().put("response", "true").put("resultStatus", promo.getString("discount"))
                        .put("promoType", promo.getString("discount").equals("100") ? "free" : "paid");
            }
        });
        // V1.1.3/coupons.php: the codes a rider can use on a challenge, and its features.
        backend.register("coupons.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject c = challenge(r.param("challengeID"));
                JSONArray other = new JSONArray();
                JSONArray codes = seed.getJSONArray("promoCodes");
                for (int i = 0; i < codes.length(); i++) {
                    JSONObject code = codes.getJSONObject(i);
                    if (code.getString("challengeID").equals(r.param("challengeID"))) {
                        other.put(new JSONObject().put("challengeID", code.getString("challengeID")).put("promoCode", code.getString("code"))
                                .put("promoText", code.getString("discount") + "% off").put("discount", code.getString("discount"))
                                .put("challengeName", c == null ? "" : c.getString("challengeName"))
                                .put("promoType", code.getString("discount").equals("100") ? "free" : "public"));
                    }
                }
                JSONArray features = new JSONArray();
                if (c != null) {
                    features.put(new JSONObject().put("text", c.getString("about"))).put(new JSONObject().put("text", c.getString("rewards")));
                }
                return new JSONObject().put("availResponse", "false").put("otherResponse", other.length() > 0 ? "true" : "false")
                        .put("otherCoupons", other).put("featureResponse", features.length() > 0 ? "true" : "false").put("features", features);
            }
        });
        // cheackChallengeCodeDetails.php: join a challenge with a code that makes it free.
        backend.register("cheackChallengeCodeDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String challengeID = r.param("challengeID");
                JSONObject promo = promo(r.param("promoCode"), challengeID);
                JSONObject c = challenge(challengeID);
                boolean free = c != null && (c.getString("amount").equals("0") || (promo != null && promo.getString("discount").equals("100")));
                if (!free) {
                    return FoundationScripts.status(false, "This code does not make the challenge free");
                }
                join(store, challengeID, r.param("rider_id"), "promo");
                return FoundationScripts.status(true, "You have joined " + c.getString("challengeName"));
            }
        });
        // paymentDetails.php: a payment's outcome; only a successful transaction joins the challenge.
        backend.register("paymentDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("payments", "paymentID", new JSONObject(r.params));
                if (!"TXN_SUCCESS".equals(r.param("STATUS")) || !"01".equals(r.param("RESPCODE"))) {
                    return FoundationScripts.status(false, "Payment failed: " + r.param("RESPMSG", ""));
                }
                if ("Donation".equals(r.param("paymentType"))) {
                    // DonateScreen: the amount goes to the event's donation meter (social's "donations" table).
                    store.table("donations").add(new JSONObject().put("challengeID", r.param("challengeID")).put("rider_id", r.param("rider_id"))
                            .put("amount", r.param("TXNAMOUNT")));
                    return FoundationScripts.status(true, "Thank you for your donation");
                }
                join(store, r.param("challengeID", r.param("eventID")), r.param("rider_id"), "paid");
                return FoundationScripts.status(true, "Payment successful, you have joined the challenge");
            }
        });
        // feedApp/.../Vfinal/notificationActivityDetailsV2.php: a shared post opened by a deep link (AM=videoFeed, AI=videoID).
        backend.register("feedApp/webservice/Vfinal/notificationActivityDetailsV2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject video = "videoFeed".equals(r.param("activityMode")) ? store.find("videos", "videoID", r.param("activityID")) : null;
                if (video == null) {
                    return new JSONObject().put("resultStatus", "false");
                }
                String id = video.getString("videoID");
                JSONObject rider = store.find("riders", "rider_id", video.getString("riderID"));
                int likes = 0, comments = 0;
                boolean liked = false;
                for (JSONObject like : store.table("videoLikes")) {
                    if (like.optString("videoID").equals(id)) {
                        likes++;
                        liked |= like.optString("riderID").equals(r.param("rider_id"));
                    }
                }
                for (JSONObject comment : store.table("comments")) {
                    comments += id.equals(comment.optString("activityID", comment.optString("activity_id"))) ? 1 : 0;
                }
                JSONObject challenge = challenge(video.optString("eventID"));
                JSONObject data = new JSONObject().put("profilePic", rider == null ? "" : rider.optString("profileUrl"))
                        .put("fullName", rider == null ? "" : (rider.optString("firstName") + " " + rider.optString("lastName")).trim())
                        .put("eventname", challenge == null ? JSONObject.NULL : challenge.getString("challengeName"))
                        .put("eventID", video.optString("eventID")).put("date", video.optString("date"))
                        .put("mobileNumber", rider == null ? "" : rider.optString("mobileNumber"))
                        .put("coverPhotoURL", video.optString("coverPhotoURL")).put("videoID", id).put("videoURL", video.optString("videoURL"))
                        .put("videoTitle", video.optString("videoTitle")).put("views", String.valueOf(video.optInt("views")))
                        .put("liked", liked ? "1" : "0").put("likesCount", String.valueOf(likes)).put("commentCount", String.valueOf(comments))
                        .put("riderID", video.getString("riderID")).put("shareURL", video.optString("shareURL")).put("duration", video.optString("duration"));
                return new JSONObject().put("resultStatus", "true").put("resultData", data);
            }
        });
        // Vfinal/challengeInfo.php: a challenge's info page (its "challengeInfo" URL, which ChallengeDetailsScreen opens with ?challengeID=).
        backend.register("challengeInfo.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject c = challenge(r.param("challengeID", ""));
                if (c == null) {
                    return "<html><body><p>Challenge not found</p></body></html>";
                }
                return "<html><body><h1>" + c.getString("challengeName") + "</h1><p>" + c.getString("about") + "</p><p>Target: " + c.getString("target")
                        + " km, " + c.getString("startDate") + " to " + c.getString("endDate") + "</p><p>Rewards: " + c.getString("rewards") + "</p></body></html>";
            }
        });
        // Vfinal/popupList.php: the announcements shown under the home toolbar item.
        backend.register("popupList.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = seed.getJSONArray("announcements");
                return new JSONObject().put("response", list.length() > 0 ? "true" : "false").put("resultStatus", list)
                        .put("reportStatus", list.length() > 0 ? "" : "No announcements");
            }
        });
    }

    private JSONObject challenge(String id) throws Exception {
        JSONArray all = seed.getJSONArray("challenges");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("challengeID").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The challenge as a rider sees it: "Joined" is Yes once the rider joined it. */
    private static JSONObject challengeFor(Store store, JSONObject c, String riderID) throws Exception {
        JSONObject copy = new JSONObject(c.toString());
        return copy.put("Joined", joined(store, c.getString("challengeID"), riderID) ? "Yes" : "No");
    }

    private static boolean joined(Store store, String challengeID, String riderID) throws Exception {
        for (JSONObject row : store.table("joins")) {
            if (row.getString("challengeID").equals(challengeID) && row.getString("rider_id").equals(riderID)) {
                return true;
            }
        }
        return false;
    }

    private static void join(Store store, String challengeID, String riderID, String how) throws Exception {
        if (!joined(store, challengeID, riderID)) {
            store.insert("joins", "joinID", new JSONObject().put("challengeID", challengeID).put("rider_id", riderID).put("how", how));
        }
    }

    private JSONObject promo(String code, String challengeID) throws Exception {
        JSONArray codes = seed.getJSONArray("promoCodes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject promo = codes.getJSONObject(i);
            if (promo.getString("code").equalsIgnoreCase(code == null ? "" : code.trim()) && promo.getString("challengeID").equals(challengeID)) {
                return promo;
            }
        }
        return null;
    }

    /** The name typed (cname) and the advanced-search filters; "Select ..." and empty values match all. */
    private static boolean matches(JSONObject c, Request r) throws Exception {
        String cname = r.param("cname", "").trim().toLowerCase();
        if (!cname.isEmpty() && !c.getString("challengeName").toLowerCase().contains(cname)) {
            return false;
        }
        String[][] filters = {{"citySelected", "city"}, {"stateSelected", "state"}, {"countrySelected", "country"}, {"causeSelected", "cause"},
                {"keyPersonSelected", "keyPeople"}, {"challengeSelected", "challengeName"}, {"gender", "gender"}};
        for (String[] f : filters) {
            String v = r.param(f[0], "").trim();
            if (!v.isEmpty() && !v.startsWith("Select") && !v.equalsIgnoreCase("All") && !v.equalsIgnoreCase(c.getString(f[1]))) {
                return false;
            }
        }
        String[] activities = {r.param("activity1", ""), r.param("activity2", ""), r.param("activity3", "")};
        boolean anyActivity = false, activityMatch = false;
        for (String a : activities) {
            if (!a.trim().isEmpty()) {
                anyActivity = true;
                activityMatch |= a.trim().equalsIgnoreCase(c.getString("activity"));
            }
        }
        if (anyActivity && !activityMatch) {
            return false;
        }
        String start = r.param("startDateSelected", ""), end = r.param("endDateSelected", "");
        if (start.matches("\\d{4}-\\d{2}-\\d{2}") && c.getString("endDate").compareTo(start) < 0) {
            return false;
        }
        return !(end.matches("\\d{4}-\\d{2}-\\d{2}") && c.getString("startDate").compareTo(end) > 0);
    }

    // ---- rewards wallet and trophies ----

    private void registerRewards(Backend backend, final Store store) {
        // Vfinal/fetchRewardData.php: the rider's rewards of one category (voucher, amount, ...).
        backend.register("fetchRewardData.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("riderID");
                JSONObject rider = store.find("riders", "rider_id", riderID);
                if (rider == null) {
                    return FoundationScripts.status(false, "Rider not found");
                }
                giveRewards(store, riderID);
                JSONArray list = new JSONArray();
                int total = 0;
                for (JSONObject reward : store.table("rewards")) {
                    if (reward.getString("riderID").equals(riderID) && reward.getString("category").equalsIgnoreCase(r.param("category", ""))) {
                        list.put(reward);
                        if ("1".equals(reward.getString("claimed")) && reward.getString("category").equals("amount")) {
                            total += Integer.parseInt(reward.getString("amount"));
                        }
                    }
                }
                if (list.length() == 0) {
                    return FoundationScripts.status(false, "No rewards yet");
                }
                return new JSONObject().put("resultStatus", "true").put("totalGift", String.valueOf(total))
                        .put("bannerText", seed.getString("rewardBannerText")).put("UPIID", rider.optString("UPIID", "")).put("reportStatus", list);
            }
        });
        // Vfinal/myTrophys.php: the seed challenges the rider joined, completed once their distance reaches the target.
        backend.register("myTrophys.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("rider_id");
                JSONArray list = new JSONArray();
                JSONArray all = seed.getJSONArray("challenges");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    if (!joined(store, c.getString("challengeID"), riderID)) {
                        continue;
                    }
                    double distance = 0;
                    for (JSONObject a : store.table("activities")) {
                        if (riderID.equals(a.optString("rider_id")) && c.getString("challengeID").equals(a.optString("challengeID"))) {
                            distance += a.optDouble("distance", 0);
                        }
                    }
                    boolean completed = distance >= Double.parseDouble(c.getString("target"));
                    list.put(new JSONObject().put("challengeID", c.getString("challengeID")).put("challengeName", c.getString("challengeName"))
                            .put("text", String.format("%.2f of %s km", distance, c.getString("target"))).put("completed", completed ? "yes" : "no")
                            .put("imageUrl", c.getString("imageUrl")).put("trophyImage", completed ? c.getString("imageUrl") : "")
                            .put("medalImage", completed ? c.getString("rideBanner") : ""));
                }
                if (list.length() == 0) {
                    return new JSONObject().put("resultStatus", "false").put("heading", seed.getString("trophyHeading"))
                            .put("message", "Join a challenge to earn trophies").put("challenges", list);
                }
                return new JSONObject().put("resultStatus", "true").put("heading", seed.getString("trophyHeading")).put("message", "")
                        .put("challenges", list);
            }
        });
    }

    /** Gives a rider the admin's reward cards once (from the reward templates of the seed). */
    private void giveRewards(Store store, String riderID) throws Exception {
        if (store.find("rewards", "riderID", riderID) != null) {
            return;
        }
        JSONArray templates = seed.getJSONArray("rewardTemplates");
        for (int i = 0; i < templates.length(); i++) {
            JSONObject reward = new JSONObject(templates.getJSONObject(i).toString()).put("riderID", riderID).put("claimed", "0");
            store.insert("rewards", "id", reward);
        }
    }

    // ---- profile, quick help, preferred league, postal address, event ride ----

    private void registerProfile(Backend backend, final Store store) {
        // departments/profileDetails.php: the rider's profile and follow counts.
        backend.register("departments/profileDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "mobileNumber", r.param("mobileNumber"));
                if (rider == null) {
                    return new JSONObject().put("Count", 0).put("followersCount", "0").put("followingCount", "0").put("profile", new JSONArray());
                }
                JSONObject p = new JSONObject().put("rider_id", rider.getString("rider_id"));
                for (String key : new String[]{"firstName", "lastName", "country", "organization", "gender", "dob", "weight", "height", "emailID",
                        "state", "city", "bibNumber", "profileUrl", "lichessID", "building", "community"}) {
                    p.put(key, rider.optString(key, ""));
                }
                p.put("accessType", rider.optString("privacy", "").equalsIgnoreCase("private") ? "private" : "public")
                        .put("userType", rider.optString("userType", "rider")).put("inviteText", "Join me on LifeCykul")
                        .put("displayName", (rider.optString("firstName") + " " + rider.optString("lastName")).trim()).put("levelHide", "0");
                String number = rider.getString("mobileNumber");
                return new JSONObject().put("Count", 1).put("followersCount", String.valueOf(count(store, "following", number)))
                        .put("followingCount", String.valueOf(count(store, "follower", number))).put("profile", new JSONArray().put(p));
            }
        });
        // follow/profile.php: a friend's profile as the viewer (follower) sees it.
        backend.register("follow/profile.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject friend = store.find("riders", "mobileNumber", r.param("following"));
                if (friend == null) {
                    return FoundationScripts.status(false, "Rider not found");
                }
                String number = friend.getString("mobileNumber");
                JSONObject f = follow(store, r.param("follower"), number);
                String status = f == null ? "" : f.getString("status");
                JSONObject p = new JSONObject().put("profileUrl", friend.optString("profileUrl", ""))
                        .put("fullName", (friend.optString("firstName") + " " + friend.optString("lastName")).trim())
                        .put("followersCount", String.valueOf(count(store, "following", number)))
                        .put("followingCount", String.valueOf(count(store, "follower", number)))
                        .put("rider_id", friend.getString("rider_id"))
                        .put("accessType", friend.optString("privacy", "").equalsIgnoreCase("private") ? "private" : "public")
                        .put("block", status.equals("3") ? "1" : "0").put("requestsent", status.equals("0") ? "1" : "0")
                        .put("following", status.equals("1") ? "1" : "0").put("city", friend.optString("city", "")).put("state", friend.optString("state", ""));
                return new JSONObject().put("resultStatus", "true").put("reportStatus", p);
            }
        });
        // follow/myTotalActivitiesNew.php: a rider's totals per activity mode, from the saved activities.
        backend.register("myTotalActivitiesNew.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                java.util.Map<String, double[]> totals = new java.util.LinkedHashMap<>();
                for (JSONObject a : store.table("activities")) {
                    if (!r.param("rider_id", "").equals(a.optString("rider_id"))) {
                        continue;
                    }
                    String mode = a.optString("rideMode", a.optString("activityMode", "Activity"));
                    double[] t = totals.get(mode);
                    if (t == null) {
                        t = new double[4];
                        totals.put(mode, t);
                    }
                    t[0] += a.optDouble("distance", 0);
                    t[1] += seconds(a.optString("elapsedTime", ""));
                    t[2] += a.optDouble("sets", 0);
                    t[3] += a.optDouble("pedSteps", 0);
                }
                JSONArray list = new JSONArray();
                for (java.util.Map.Entry<String, double[]> e : totals.entrySet()) {
                    double[] t = e.getValue();
                    long sec = (long) t[1];
                    // Rank among all riders by this activity's total distance, or by total duration where none has a distance.
                    java.util.Map<String, double[]> byRider = new java.util.HashMap<>();
                    boolean distance = false;
                    for (JSONObject a : store.table("activities")) {
                        if (e.getKey().equals(a.optString("rideMode", a.optString("activityMode", "Activity")))) {
                            double[] d = byRider.get(a.optString("rider_id"));
                            if (d == null) {
                                d = new double[2];
                                byRider.put(a.optString("rider_id"), d);
                            }
                            d[0] += a.optDouble("distance", 0);
                            d[1] += seconds(a.optString("elapsedTime", ""));
                            distance |= a.optDouble("distance", 0) > 0;
                        }
                    }
                    int rank = 1;
                    for (double[] d : byRider.values()) {
                        rank += (distance ? d[0] > t[0] : d[1] > t[1]) ? 1 : 0;
                    }
                    list.put(new JSONObject().put("rank", String.valueOf(rank)).put("activity", e.getKey()).put("totalDistance", String.format("%.2f", t[0]))
                            .put("totalDuration", String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60))
                            .put("totalSets", String.valueOf((long) t[2])).put("totalMatches", "0").put("totalWins", "0")
                            .put("level", String.valueOf(1 + (int) (t[0] / 100))).put("totalSteps", String.valueOf((long) t[3])));
                }
                return new JSONObject().put("myActivity", list).put("message", list.length() == 0 ? "No activities yet" : "");
            }
        });
        // follow/updateProfileReadStatus.php: the rider has seen the follow requests.
        backend.register("updateProfileReadStatus.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = store.find("riders", "mobileNumber", r.param("myNumber"));
                if (rider == null) {
                    return FoundationScripts.status(false, "Rider not found");
                }
                for (JSONObject row : store.table("follows")) {
                    if (row.getString("following").equals(r.param("myNumber")) && row.getString("status").equals("0")) {
                        row.put("profileReadStatus", "1");
                    }
                }
                return FoundationScripts.status(true, "Updated");
            }
        });
        // Vfinal/quickHelpDynamicValues.php and quickHelpService.php: the help topics, and a rider's help request.
        backend.register("quickHelpDynamicValues.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("response", "true").put("result", seed.getJSONArray("quickHelp"));
            }
        });
        backend.register("quickHelpService.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if (r.param("message", "").trim().isEmpty()) {
                    return FoundationScripts.status(false, "Please choose or write your problem");
                }
                store.insert("helpRequests", "id", new JSONObject(r.params));
                return FoundationScripts.status(true, "Thank you. Our team will contact you soon.");
            }
        });
        // Vfinal/myJoinedLeagues.php: the rider's joined challenges grouped by activity, for the preferred league.
        backend.register("Vfinal/myJoinedLeagues.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                java.util.Map<String, JSONArray> byActivity = new java.util.LinkedHashMap<>();
                JSONArray all = seed.getJSONArray("challenges");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    if (joined(store, c.getString("challengeID"), r.param("rider_id"))) {
                        if (!byActivity.containsKey(c.getString("activity"))) {
                            byActivity.put(c.getString("activity"), new JSONArray());
                        }
                        byActivity.get(c.getString("activity")).put(new JSONObject()
                                .put("rideName", c.getString("rideName")).put("challengeID", c.getString("challengeID")).put("rideLogo", c.getString("rideLogo")));
                    }
                }
                JSONArray list = new JSONArray();
                for (java.util.Map.Entry<String, JSONArray> e : byActivity.entrySet()) {
                    list.put(new JSONObject().put("activity", e.getKey()).put("leagues", e.getValue()));
                }
                return new JSONObject().put("response", list.length() > 0 ? "true" : "false").put("resultStatus", list)
                        .put("reportStatus", list.length() > 0 ? "" : "You have not joined any league yet");
            }
        });
        // rewards/updatePostalAddress.php: the rider's postal addresses (key "fetch"), or a new one (key "add", from the address page).
        backend.register("updatePostalAddress.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("riderID");
                if ("add".equals(r.param("key"))) {
                    store.insert("addresses", "addressID", new JSONObject(r.params));
                }
                JSONArray list = new JSONArray();
                for (JSONObject a : store.table("addresses")) {
                    if (a.optString("riderID").equals(riderID)) {
                        JSONObject copy = new JSONObject();
                        for (String key : new String[]{"address", "streetLine1", "streetLine2", "city", "state_province", "zipcode", "firstName", "lastName"}) {
                            copy.put(key, a.optString(key, ""));
                        }
                        list.put(copy);
                    }
                }
                return new JSONObject().put("status", "true").put("newAddressService", "http://203.0.113.10/app/rewards/newAddress.html?riderID=" + riderID)
                        .put("addresses", list);
            }
        });
        // ashtachamma/scoreCard.php: an Ashta Chamma game of a league (the board games of sports-seed.json, as the standings
        // count them) with its score sheet (home-seed.json "ashtaScoreSheets").
        backend.register("ashtachamma/scoreCard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = ashtaGame(r.param("matchID", ""));
                if (g == null) {
                    return new JSONObject().put("success", "false");
                }
                JSONObject p1 = gamePlayer(store, g.getString("player1ID")), p2 = gamePlayer(store, g.getString("player2ID"));
                JSONObject data = new JSONObject(seed.getJSONObject("ashtaScoreSheets").getJSONObject(g.getString("matchID")).toString());
                data.put("startDate", g.getString("matchDate")).put("leagueName", sportsChallengeName(g.getString("eventID")))
                        .put("teamAName", p1.getString("name")).put("teamBName", p2.getString("name"))
                        .put("p1goals", g.getString("player1Score")).put("p2goals", g.getString("player2Score"))
                        .put("result", gamePlayer(store, g.getString("winnerID")).getString("name") + " won")
                        .put("p1Profile", p1.getString("pic")).put("p2profile", p2.getString("pic")).put("matches", new JSONArray());
                return new JSONObject().put("success", "true").put("data", data);
            }
        });
        // deleteAshtaActivity.php: a player removes the game's card from their own timeline (the league keeps the game).
        backend.register("deleteAshtaActivity.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = ashtaGame(r.param("matchID", ""));
                JSONObject rider = store.find("riders", "rider_id", r.param("rider_id", ""));
                if (g == null || rider == null || !ashtaCardShown(store, g, rider)) {
                    return FoundationScripts.status(false, "Match not found");
                }
                store.insert("ashtaDeleted", "id", new JSONObject().put("matchID", g.getString("matchID")).put("rider_id", rider.getString("rider_id")));
                return FoundationScripts.status(true, "Activity deleted");
            }
        });
        // Vfinal/confirmRewardAddress.php: the address a claimed reward is sent to.
        backend.register("confirmRewardAddress.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject reward = reward(store, r.param("id"));
                if (reward == null || !reward.getString("riderID").equals(r.param("riderID")) || r.param("address", "").trim().isEmpty()) {
                    return new JSONObject().put("status", "false").put("message", "Please choose an address for your reward");
                }
                reward.put("address", r.param("address"));
                return new JSONObject().put("status", "true").put("message", "Your reward will be sent to this address");
            }
        });
        // V1.1.3/eventsAmount.php: the fee of an event ride (Joy or Signature).
        backend.register("eventsAmount.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject c = challenge(r.param("challengeID"));
                if (c == null) {
                    return new JSONObject().put("response", "false").put("message", "Event not found");
                }
                return new JSONObject().put("response", "true").put("message", "").put("amount", c.getString("amount")).put("discount", "0");
            }
        });
        // republicRide/eventPayment.php: an event ride registration; only a successful payment registers the rider.
        backend.register("republicRide/eventPayment.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("payments", "paymentID", new JSONObject(r.params));
                if (!"TXN_SUCCESS".equals(r.param("STATUS")) || !"01".equals(r.param("RESPCODE"))) {
                    return FoundationScripts.status(false, "Payment failed: " + r.param("RESPMSG", ""));
                }
                join(store, r.param("challengeID"), r.param("riderID", r.param("rider_id")), "paid");
                return FoundationScripts.status(true, "You are registered for the ride");
            }
        });
    }

    /** Accepted follows where column ("follower" or "following") is the number. */
    private static int count(Store store, String column, String number) throws Exception {
        int n = 0;
        for (JSONObject f : store.table("follows")) {
            if (f.getString(column).equals(number) && f.getString("status").equals("1")) {
                n++;
            }
        }
        return n;
    }

    /** "hh:mm:ss" or "mm:ss" as seconds (0 when unreadable). */
    private static double seconds(String time) {
        double total = 0;
        for (String part : time.trim().split(":")) {
            try {
                total = total * 60 + Double.parseDouble(part);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return total;
    }

    // ---- locations, search filters, activity details ----

    private void registerDetails(Backend backend, final Store store) {
        // countryFilters.php (and stairclimbing/countryFilter.php): countries, a country's states, or a state's cities.
        Backend.Script locations = new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String country = r.param("country", ""), state = r.param("state", "");
                JSONArray countries = new JSONArray(), states = new JSONArray(), cities = new JSONArray();
                JSONArray all = seed.getJSONArray("locations");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    countries.put(c.getString("country"));
                    JSONArray st = c.getJSONArray("states");
                    for (int j = 0; j < st.length() && c.getString("country").equalsIgnoreCase(country); j++) {
                        states.put(st.getJSONObject(j).getString("state"));
                        if (st.getJSONObject(j).getString("state").equalsIgnoreCase(state)) {
                            cities = st.getJSONObject(j).getJSONArray("cities");
                        }
                    }
                }
                return new JSONObject().put("resultStatus", "true").put("countries", countries).put("states", states).put("cities", cities);
            }
        };
        backend.register("countryFilters.php", locations);
        backend.register("countryFilter.php", locations);
        // searchActivityDynamic.php: the values of the advanced-search filters (states and cities flat, with counts).
        backend.register("searchActivityDynamic.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray names = new JSONArray();
                JSONArray all = seed.getJSONArray("challenges");
                for (int i = 0; i < all.length(); i++) {
                    names.put(all.getJSONObject(i).getString("challengeName"));
                }
                JSONArray countries = new JSONArray(), states = new JSONArray(), cities = new JSONArray(), stateCount = new JSONArray(), cityCount = new JSONArray();
                JSONArray locations = seed.getJSONArray("locations");
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject c = locations.getJSONObject(i);
                    countries.put(c.getString("country"));
                    JSONArray st = c.getJSONArray("states");
                    stateCount.put(String.valueOf(st.length()));
                    for (int j = 0; j < st.length(); j++) {
                        states.put(st.getJSONObject(j).getString("state"));
                        JSONArray ct = st.getJSONObject(j).getJSONArray("cities");
                        cityCount.put(String.valueOf(ct.length()));
                        for (int k = 0; k < ct.length(); k++) {
                            cities.put(ct.getString(k));
                        }
                    }
                }
                JSONObject location = new JSONObject().put("country", countries).put("state", states).put("city", cities)
                        .put("stateCount", stateCount).put("cityCount", cityCount);
                return new JSONObject().put("data", new JSONObject().put("challengeName", names).put("keyPeopleName", seed.getJSONArray("keyPeople"))
                        .put("CauseName", seed.getJSONArray("causes"))).put("location", location);
            }
        });
        // V1.1.3/chanllengeJoinFeatures.php: what joining a challenge gives.
        backend.register("chanllengeJoinFeatures.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject c = challenge(r.param("challengeID"));
                if (c == null) {
                    return new JSONObject().put("response", "false").put("result", new JSONArray());
                }
                return new JSONObject().put("response", "true").put("result", new JSONArray()
                        .put(new JSONObject().put("text", c.getString("about"))).put(new JSONObject().put("text", c.getString("rewards"))));
            }
        });
        // Vfinal/timelineActivityHistogramDetailsV2IOS.php: the sessions of an imported day (its timeline card, HomeScripts.timelineRows)
        // in the day's challenge (longest first on the screen) and its hourly distances.
        backend.register("timelineActivityHistogramDetailsV2IOS.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String riderID = r.param("rider_id");
                JSONObject day = store.find("importedDays", "dayID", r.param("activityID", "").replaceFirst("^day", "")); // the day card's id
                String date = day == null ? "" : day.optString("startdate");
                date = date.length() >= 10 ? date.substring(0, 10) : date;
                JSONArray sessions = new JSONArray();
                double[] hours = new double[24];
                for (JSONObject a : store.table("importedActivities")) {
                    String start = a.optString("startdate");
                    if (!riderID.equals(a.optString("rider_id")) || date.isEmpty() || !start.startsWith(date) || !day.optString("challengeID").equals(a.optString("challengeID"))) {
                        continue;
                    }
                    String startTime = clock(start), endTime = clock(a.optString("enddate"));
                    sessions.put(new JSONObject().put("distance", a.optString("distance", "0")).put("startTime", startTime).put("endTime", endTime));
                    if (!endTime.isEmpty()) {
                        hours[Integer.parseInt(endTime.substring(0, 2))] += a.optDouble("distance", 0);
                    }
                }
                JSONArray histogram = new JSONArray();
                for (int h = 0; h < 24; h++) {
                    if (hours[h] > 0) {
                        histogram.put(new JSONObject().put("distance", String.format("%.2f", hours[h])).put("endTime", String.format("%02d:00", h)));
                    }
                }
                if (sessions.length() == 0) {
                    return new JSONObject().put("status", false).put("message", "No imported sessions for this day");
                }
                return new JSONObject().put("status", true).put("resultStatus", new JSONObject().put("activityDetails", sessions)
                        .put("histogramActivityDetails", histogram));
            }
        });
        // Vfinal/timelineActivityAggrDetails.php: a rider's activities of one day, grouped by activity mode.
        backend.register("timelineActivityAggrDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                java.util.Map<String, JSONArray> byMode = new java.util.LinkedHashMap<>();
                for (JSONObject a : store.table("activities")) {
                    if (!r.param("rider_id", "").equals(a.optString("rider_id")) || !a.optString("startTime").startsWith(r.param("activityDate", "-"))) {
                        continue;
                    }
                    String mode = a.optString("rideMode", a.optString("activityMode"));
                    if (!byMode.containsKey(mode)) {
                        byMode.put(mode, new JSONArray());
                    }
                    JSONArray images = RecordScripts.card(store, a, "").getJSONArray("activityImages");
                    byMode.get(mode).put(new JSONObject().put("activityID", a.getString("activityID")).put("activityMode", mode)
                            .put("challengeID", a.optString("challengeID")).put("rider_id", a.optString("rider_id"))
                            .put("distance", a.optString("distance", "0")).put("elapsedTime", a.optString("elapsedTime"))
                            .put("startedDate", a.optString("startTime")).put("endDate", a.optString("endTime"))
                            .put("pace", a.optString("pace")).put("sets", a.optString("sets")).put("activityImages", images));
                }
                JSONArray groups = new JSONArray();
                for (JSONArray g : byMode.values()) {
                    groups.put(g);
                }
                return new JSONObject().put("status", groups.length() > 0 ? "true" : "false").put("resultStatus", groups);
            }
        });
        // Vfinal/deleteActivityImage.php: the owner removes one picture of an activity (one of those its card shows).
        backend.register("deleteActivityImage.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject a = store.find("activities", "activityID", r.param("activityID"));
                if (a == null || !r.param("riderID", "").equals(a.optString("rider_id"))) {
                    return FoundationScripts.status(false, "Image not found");
                }
                JSONArray images = RecordScripts.card(store, a, "").getJSONArray("activityImages");
                for (int i = 0; i < images.length(); i++) {
                    if (images.getString(i).equals(r.param("deleteImage"))) {
                        a.put("deletedImages", a.has("deletedImages") ? a.getJSONArray("deletedImages") : new JSONArray());
                        a.getJSONArray("deletedImages").put(images.getString(i));
                        return FoundationScripts.status(true, "Image deleted");
                    }
                }
                return FoundationScripts.status(false, "Image not found");
            }
        });
    }

    // ---- imported days and Ashta Chamma games on a rider's timeline ----

    private static JSONObject sportsLoaded;

    /** The sports part's admin data (sports-seed.json): its board games are the leagues' Ashta Chamma games. */
    static synchronized JSONObject sportsSeed() {
        if (sportsLoaded == null) {
            try (InputStream in = HomeScripts.class.getResourceAsStream("/backend/sports-seed.json")) {
                sportsLoaded = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("stubs/backend/backend/sports-seed.json", e);
            }
        }
        return sportsLoaded;
    }

    /**
     * Rows the home part adds to a rider's activity timeline (RecordScripts.timeline, among the recorded activities):
     * each day a Google Fit import summed up (importedDays), a histogram card opening that day's imported sessions, and
     * each played Ashta Chamma game of the rider. Shaped as activity rows; "card" holds their own card keys.
     */
    static List<JSONObject> timelineRows(Store store, String riderID) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : store.table("importedDays")) {
            if (d.optString("rider_id").equals(riderID)) {
                rows.add(new JSONObject().put("activityID", "day" + d.getString("dayID")).put("rider_id", riderID).put("challengeID", d.optString("challengeID"))
                        .put("startTime", d.optString("startdate")).put("rideMode", "Steps").put("distance", d.optString("distance"))
                        .put("pedSteps", d.optString("stepCount")).put("card", new JSONObject().put("timelineCardType", "histogram")
                                .put("syncType", d.optString("source")).put("ChallengeName", sportsChallengeName(d.optString("challengeID")))));
            }
        }
        JSONObject rider = store.find("riders", "rider_id", riderID);
        JSONArray games = sportsSeed().getJSONArray("boardGames");
        for (int i = 0; rider != null && i < games.length(); i++) {
            JSONObject g = ashtaGame(games.getJSONObject(i).getString("matchID"));
            if (g == null || !ashtaCardShown(store, g, rider)) {
                continue;
            }
            boolean first = gamePlayer(store, g.getString("player1ID")).getString("mobileNumber").equals(rider.optString("mobileNumber"));
            String me = first ? "1" : "2", other = first ? "2" : "1";
            JSONObject opponent = gamePlayer(store, g.getString("player" + other + "ID"));
            JSONObject sheet = seed().getJSONObject("ashtaScoreSheets").getJSONObject(g.getString("matchID"));
            rows.add(new JSONObject().put("activityID", g.getString("matchID")).put("rider_id", riderID).put("challengeID", g.getString("eventID"))
                    .put("startTime", g.getString("matchDate")).put("rideMode", "Ashta Chamma").put("activityName", "Ashta Chamma")
                    .put("card", new JSONObject().put("ChallengeName", sportsChallengeName(g.getString("eventID"))).put("matchID", g.getString("matchID"))
                            .put("versus", opponent.getString("name")).put("oppRiderID", g.getString("player" + other + "ID"))
                            .put("oppname", opponent.getString("name")).put("oppprofileUrl", opponent.getString("pic"))
                            .put("goals", g.getString("player" + me + "Score") + "-" + g.getString("player" + other + "Score"))
                            .put("moves", sheet.getString("p" + me + "moves") + "-" + sheet.getString("p" + other + "moves"))
                            .put("matchResult", gamePlayer(store, g.getString("winnerID")).getString("name") + " won")
                            .put("rounds", g.getString("round")).put("backgroundImage", "")));
        }
        return rows;
    }

    /** A played Ashta Chamma game of the sports seed, or null. */
    private static JSONObject ashtaGame(String matchID) throws Exception {
        JSONArray games = sportsSeed().getJSONArray("boardGames");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            if (g.getString("game").equals("ashta") && g.getString("matchID").equals(matchID) && !g.optString("winnerID").isEmpty()) {
                return g;
            }
        }
        return null;
    }

    /** A board-game player of the sports seed (name, pic, mobileNumber); a registered rider with that number goes by their profile. */
    private static JSONObject gamePlayer(Store store, String id) throws Exception {
        JSONArray players = sportsSeed().getJSONArray("gamePlayers");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("riderID").equals(id)) {
                JSONObject player = new JSONObject(players.getJSONObject(i).toString());
                JSONObject rider = store.find("riders", "mobileNumber", player.getString("mobileNumber"));
                if (rider != null) {
                    player.put("name", (rider.optString("firstName") + " " + rider.optString("lastName")).trim()).put("pic", rider.optString("profileUrl"));
                }
                return player;
            }
        }
        return null;
    }

    /** Whether the game's card is on this rider's timeline: a player of it who has not deleted it. */
    private static boolean ashtaCardShown(Store store, JSONObject g, JSONObject rider) throws Exception {
        String mobile = rider.optString("mobileNumber");
        if (!gamePlayer(store, g.getString("player1ID")).getString("mobileNumber").equals(mobile)
                && !gamePlayer(store, g.getString("player2ID")).getString("mobileNumber").equals(mobile)) {
            return false;
        }
        for (JSONObject d : store.table("ashtaDeleted")) {
            if (d.getString("matchID").equals(g.getString("matchID")) && d.getString("rider_id").equals(rider.getString("rider_id"))) {
                return false;
            }
        }
        return true;
    }

    /** A challenge's name: a sports challenge's or league's (sports seed), else as the timeline names it. */
    private static String sportsChallengeName(String challengeID) throws Exception {
        JSONArray all = sportsSeed().getJSONArray("challenges");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("challengeID").equals(challengeID)) {
                return all.getJSONObject(i).getString("rideName");
            }
        }
        return RecordScripts.challengeName(null, challengeID);
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm..." or "yyyy-MM-ddTHH:mm..." time ("" when it has none). */
    private static String clock(String time) {
        return time.length() >= 16 ? time.substring(11, 16) : "";
    }

    private static JSONObject goals(Store store, String rider, String event, boolean ok, String report) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject goal : store.table("goals")) {
            if (goal.getString("rider_id").equals(rider) && goal.getString("eventID").equals(event)) {
                list.put(goal);
            }
        }
        return FoundationScripts.status(ok, report).put("goals", list);
    }

    private static JSONObject follow(Store store, String follower, String following) throws Exception {
        for (JSONObject row : store.table("follows")) {
            if (row.getString("follower").equals(follower) && row.getString("following").equals(following)) {
                return row;
            }
        }
        return null;
    }

    /** A reward given to a rider (table "rewards", rows added by the scripts that give rewards). */
    private static JSONObject reward(Store store, String id) {
        return store.find("rewards", "id", id);
    }
}
