// Stand-in for the app's PHP backend (not available): the home part's scripts (follow requests, likes and reports, profile, rewards, fitness goals).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeScripts implements Backend.Scripts {

    @Override
    public void register(Backend backend) {
        final Store store = backend.store;

        // follow/followRequest.php: follower asks to follow following (a pending request).
        backend.register("followRequest.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String follower = r.param("follower"), following = r.param("following");
                JSONObject row = follow(store, follower, following);
                if (row != null && row.getString("status").equals("accepted")) {
                    return FoundationScripts.status(false, "You already follow this rider");
                }
                if (row == null) {
                    store.insert("follows", "id", new JSONObject().put("follower", follower).put("following", following)
                            .put("status", "requested").put("date", today()));
                } else {
                    row.put("status", "requested").put("date", today());
                }
                return FoundationScripts.status(true, "Request sent");
            }
        });
        // follow/fetchFollowRequestsNew.php: the pending requests to follow the given number.
        backend.register("fetchFollowRequestsNew.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject row : store.table("follows")) {
                    if (row.getString("following").equals(r.param("following")) && row.getString("status").equals("requested")) {
                        JSONObject rider = store.find("riders", "mobileNumber", row.getString("follower"));
                        String name = rider == null ? row.getString("follower") : (rider.optString("firstName") + " " + rider.optString("lastName")).trim();
                        list.put(new JSONObject().put("mobileNumber", row.getString("follower")).put("date", row.getString("date"))
                                .put("status", "0").put("name", name));
                    }
                }
                if (list.length() == 0) {
                    return FoundationScripts.status(false, "No requests");
                }
                return new JSONObject().put("resultStatus", "true").put("reportStatus", list);
            }
        });
        // follow/following.php: the followed rider accepts or declines a request.
        backend.register("following.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject row = follow(store, r.param("follower"), r.param("following"));
                if (row == null || !row.getString("status").equals("requested")) {
                    return FoundationScripts.status(false, "No such request");
                }
                boolean accept = "accept".equals(r.param("type"));
                row.put("status", accept ? "accepted" : "declined");
                return FoundationScripts.status(true, accept ? "Request accepted" : "Request declined");
            }
        });
        // likeandComment.php: like/unlike ("like" 1/0) or report an activity card.
        backend.register("likeandComment.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String rider = r.param("rider_id"), activity = r.param("activityID");
                if ("1".equals(r.param("report"))) {
                    store.insert("reports", "id", new JSONObject().put("rider_id", rider).put("activityID", activity)
                            .put("reportText", r.param("reportText", "")));
                    return FoundationScripts.status(true, "Reported");
                }
                List<JSONObject> likes = store.table("likes");
                JSONObject mine = null;
                for (JSONObject like : likes) {
                    if (like.getString("rider_id").equals(rider) && like.getString("activityID").equals(activity)) {
                        mine = like;
                    }
                }
                if ("1".equals(r.param("like")) && mine == null) {
                    store.insert("likes", "id", new JSONObject().put("rider_id", rider).put("activityID", activity)
                            .put("challengeID", r.param("challengeID", "")));
                } else if ("0".equals(r.param("like")) && mine != null) {
                    likes.remove(mine);
                }
                int count = 0;
                for (JSONObject like : likes) {
                    if (like.getString("activityID").equals(activity)) {
                        count++;
                    }
                }
                return FoundationScripts.status(true, "1".equals(r.param("like")) ? "Liked" : "Unliked").put("likeCount", String.valueOf(count));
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
        // Vfinal/couponDetails.php: a claimed gift card's code and terms.
        backend.register("couponDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject reward = reward(store, r.param("id"));
                if (reward == null || !"1".equals(reward.optString("claimed"))) {
                    return FoundationScripts.status(false, "Coupon not found");
                }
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

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
