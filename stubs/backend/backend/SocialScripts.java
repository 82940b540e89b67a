// Stand-in for the app's PHP backend (not available): the social part's scripts (leaderboards, groups, StepUP
// configurator, league people, quizzes, donations), computed from the store and the social seed file.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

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

public class SocialScripts implements Backend.Scripts {

    static final int PAGE_SIZE = 50;

    /** Administrator data of this part: teams, activity catalogue, quizzes, donation meters, StepUP codes, leagues. */
    final JSONObject seed;

    public SocialScripts() {
        try (InputStream in = SocialScripts.class.getResourceAsStream("/backend/social_seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/backend/backend/social_seed.json", e);
        }
    }

    @Override
    public void register(Backend backend) {
        registerLeaderboards(backend);
        registerGroups(backend);
        registerStepUp(backend);
        registerQuizzes(backend);
        registerDonations(backend);
    }

    // ---- leaderboards: computed from the activities saveActivityV2.php stored ----

    /** What a leaderboard of this activity ranks by. */
    static String metric(String activity) {
        if (activity.equalsIgnoreCase("Plank") || activity.equalsIgnoreCase("Flat Foot Squat") || activity.contains("Cube")) {
            return "duration";
        } else if (activity.equalsIgnoreCase("Stair Climbing")) {
            return "steps";
        } else if (activity.equalsIgnoreCase("Push-Ups") || activity.equalsIgnoreCase("Surya Namaskar")) {
            return "sets";
        } else if (activity.equalsIgnoreCase("Steps")) {
            return "pedSteps";
        }
        return "distance";
    }

    static double measure(JSONObject activity, String metric) {
        switch (metric) {
            case "duration":
                return seconds(activity.optString("elapsedTime", "0"));
            case "steps":
                return num(activity.optString("steps", activity.optString("pedSteps", "0")));
            case "sets":
                return num(activity.optString("sets", "0"));
            case "pedSteps":
                return num(activity.optString("pedSteps", "0"));
            default:
                return num(activity.optString("distance", "0"));
        }
    }

    /** "All"/"Activity"/"Location"/"This Month" are the screens' labels for no filter. */
    static String filter(Request r, String name) {
        String value = r.param(name, "").trim();
        if (value.equalsIgnoreCase("All") || value.equalsIgnoreCase("Activity") || value.equalsIgnoreCase("Location")
                || value.equalsIgnoreCase("Select date")) {
            return "";
        }
        return value;
    }

    /**
     * The event's activities the request's filters keep: activity mode, rider's city, month (monthDate "yyyy-MM";
     * empty = this month, "All" = any) or a startDate..endDate range (yyyy-MM-dd).
     */
    static List<JSONObject> eventActivities(Store store, Request r) {
        String event = r.param("challengeID", "");
        String activity = filter(r, "activity");
        String city = filter(r, "location");
        String month = r.param("monthDate", "").trim();
        if (month.equalsIgnoreCase("This Month")) {
            month = "";
        }
        String start = r.param("startDate", "").trim();
        String end = r.param("endDate", "").trim();
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject a : store.table("activities")) {
            if (!event.equals(a.optString("challengeID"))) {
                continue;
            }
            if (!activity.isEmpty() && !activity.equalsIgnoreCase(a.optString("rideMode"))) {
                continue;
            }
            JSONObject rider = rider(store, a.optString("rider_id"));
            if (!city.isEmpty() && (rider == null || !city.equalsIgnoreCase(rider.optString("city")))) {
                continue;
            }
            String day = day(a);
            if (!start.isEmpty() && !end.isEmpty()) {
                if (day.compareTo(start) < 0 || day.compareTo(end) > 0) {
                    continue;
                }
            } else if (month.isEmpty()) {
                if (!day.startsWith(today().substring(0, 7))) {
                    continue;
                }
            } else if (!month.equalsIgnoreCase("All") && !day.startsWith(month)) {
                continue;
            }
            kept.add(a);
        }
        return kept;
    }

    /** One rider's totals over some activities. */
    static class Totals {
        double distance, steps, sets, pedSteps, speed;
        long duration, best, max;
        int count;
        String mode = "", pace = "";

        void add(JSONObject a) {
            distance += num(a.optString("distance", "0"));
            steps += num(a.optString("steps", a.optString("pedSteps", "0")));
            sets += num(a.optString("sets", "0"));
            pedSteps += num(a.optString("pedSteps", "0"));
            speed += num(a.optString("avgSpeed", "0"));
            long d = seconds(a.optString("elapsedTime", "0"));
            duration += d;
            best = count == 0 ? d : Math.min(best, d);
            max = Math.max(max, d);
            count++;
            mode = a.optString("rideMode", mode);
            pace = a.optString("pace", pace);
        }

        double value(String metric) {
            switch (metric) {
                case "duration":
                    return duration;
                case "steps":
                    return steps;
                case "sets":
                    return sets;
                case "pedSteps":
                    return pedSteps;
                default:
                    return distance;
            }
        }
    }

    static Map<String, Totals> totalsBy(List<JSONObject> activities, Map<String, String> groupOf) {
        Map<String, Totals> totals = new LinkedHashMap<>();
        for (JSONObject a : activities) {
            String key = groupOf == null ? a.optString("rider_id") : groupOf.get(a.optString("rider_id"));
            if (key == null) {
                continue;
            }
            Totals t = totals.get(key);
            if (t == null) {
                t = new Totals();
                totals.put(key, t);
            }
            t.add(a);
        }
        return totals;
    }

    static List<String> order(final Map<String, Totals> totals, final String metric) {
        List<String> keys = new ArrayList<>(totals.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(totals.get(b).value(metric), totals.get(a).value(metric));
            }
        });
        return keys;
    }

    /** A rider's leaderboard row, with every figure the leaderboard screens read. */
    static JSONObject riderRow(Store store, String riderID, Totals t, String event) throws Exception {
        JSONObject rider = rider(store, riderID);
        if (rider == null) {
            rider = new JSONObject();
        }
        return new JSONObject()
                .put("rider_id", riderID)
                .put("firstName", rider.optString("firstName"))
                .put("lastName", rider.optString("lastName"))
                .put("city", rider.optString("city"))
                .put("mobileNumber", rider.optString("mobileNumber"))
                .put("accessType", rider.optString("accessType", "public"))
                .put("challengeID", event)
                .put("activityMode", t.mode)
                .put("distance", twoPlaces(t.distance))
                .put("duration", hms(t.duration))
                .put("steps", String.valueOf((long) t.steps))
                .put("pedSteps", String.valueOf((long) t.pedSteps))
                .put("sets", String.valueOf((long) t.sets))
                .put("avgspeed", twoPlaces(t.count == 0 ? 0 : t.speed / t.count))
                .put("pace", t.pace)
                .put("bestDuration", hms(t.best))
                .put("maxDuration", hms(t.max))
                .put("avgDuration", hms(t.count == 0 ? 0 : t.duration / t.count))
                .put("playedCount", String.valueOf(t.count));
    }

    /** Rider id -> team id of the event's teams (seed "teams", members by mobile number). */
    Map<String, String> teamOf(Store store, String event) {
        Map<String, String> map = new LinkedHashMap<>();
        for (JSONObject team : rows(seedList("teams"))) {
            if (!event.equals(team.optString("challengeID"))) {
                continue;
            }
            JSONArray members = team.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                JSONObject rider = riderByMobile(store, members.optString(i));
                if (rider != null) {
                    map.put(rider.optString("rider_id"), team.optString("teamID"));
                }
            }
        }
        return map;
    }

    JSONObject team(String teamID) {
        for (JSONObject team : rows(seedList("teams"))) {
            if (teamID.equals(team.optString("teamID"))) {
                return team;
            }
        }
        return new JSONObject();
    }

    /** Individual (and stepUP) board: a page of riders ranked, and the asking rider's rank and totals. */
    static JSONObject individualBoard(Store store, Request r, List<JSONObject> activities) throws Exception {
        String metric = metric(filter(r, "activity"));
        String me = r.param("rider_id", "");
        Map<String, Totals> totals = totalsBy(activities, null);
        List<String> ranked = order(totals, metric);
        int page = Math.max(1, (int) num(r.param("page", "1")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
            rows.put(riderRow(store, ranked.get(i), totals.get(ranked.get(i)), r.param("challengeID", "")));
        }
        Totals mine = totals.containsKey(me) ? totals.get(me) : new Totals();
        return new JSONObject()
                .put("overalloopsCount", rows.length())
                .put("overallloops", rows)
                .put("message", ranked.isEmpty() ? "No activities yet for this leaderboard" : "")
                .put("rank", String.valueOf(ranked.indexOf(me) + 1))
                .put("totalRecords", String.valueOf(ranked.size()))
                .put("totalDistance", twoPlaces(mine.distance))
                .put("totalDuration", hms(mine.duration))
                .put("sets", String.valueOf((long) mine.sets))
                .put("pedSteps", String.valueOf((long) mine.pedSteps));
    }

    private void registerLeaderboards(final Backend backend) {
        final Store store = backend.store;
        backend.register("leaderboardAdvanced.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> activities = eventActivities(store, r);
                if (!"Team".equalsIgnoreCase(r.param("key", ""))) {
                    return individualBoard(store, r, activities);
                }
                String event = r.param("challengeID", "");
                String metric = metric(filter(r, "activity"));
                Map<String, String> teamOf = teamOf(store, event);
                Map<String, Totals> totals = totalsBy(activities, teamOf);
                for (String teamID : new ArrayList<>(teamOf.values())) {
                    if (!totals.containsKey(teamID)) {
                        totals.put(teamID, new Totals());
                    }
                }
                List<String> ranked = order(totals, metric);
                int page = Math.max(1, (int) num(r.param("page", "1")));
                JSONArray rows = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
                    JSONObject team = team(ranked.get(i));
                    Totals t = totals.get(ranked.get(i));
                    rows.put(new JSONObject()
                            .put("teamID", ranked.get(i))
                            .put("teamName", team.optString("teamName"))
                            .put("city", team.optString("city"))
                            .put("totalDistance", twoPlaces(t.distance))
                            .put("steps", String.valueOf((long) t.steps))
                            .put("sets", String.valueOf((long) t.sets)));
                }
                String myTeam = teamOf.get(r.param("rider_id", ""));
                Totals mine = myTeam != null && totals.containsKey(myTeam) ? totals.get(myTeam) : new Totals();
                return new JSONObject()
                        .put("teaminfoCount", rows.length())
                        .put("teaminfo", rows)
                        .put("message", ranked.isEmpty() ? "No teams in this leaderboard yet" : "")
                        .put("rank", String.valueOf(myTeam == null ? 0 : ranked.indexOf(myTeam) + 1))
                        .put("totalRecords", String.valueOf(ranked.size()))
                        .put("totalDistance", twoPlaces(mine.distance))
                        .put("totalDuration", hms(mine.duration))
                        .put("sets", String.valueOf((long) mine.sets));
            }
        });
        backend.register("leaderboardTeamMembersLatest.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                Map<String, String> teamOf = teamOf(store, r.param("challengeID", ""));
                List<JSONObject> members = new ArrayList<>();
                for (JSONObject a : eventActivities(store, r)) {
                    if (r.param("teamID", "").equals(teamOf.get(a.optString("rider_id")))) {
                        members.add(a);
                    }
                }
                return individualBoard(store, r, members);
            }
        });
        backend.register("leaderSelectDynamicValues.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("challengeID", "");
                Map<String, String> months = new LinkedHashMap<>();
                Map<String, String> cities = new LinkedHashMap<>();
                for (JSONObject a : store.table("activities")) {
                    if (!event.equals(a.optString("challengeID"))) {
                        continue;
                    }
                    String month = day(a).substring(0, 7);
                    Date date = new SimpleDateFormat("yyyy-MM", Locale.US).parse(month);
                    months.put(month, new SimpleDateFormat("MMMM yyyy", Locale.US).format(date));
                    JSONObject rider = rider(store, a.optString("rider_id"));
                    if (rider != null && !rider.optString("city").isEmpty()) {
                        cities.put(rider.optString("city"), rider.optString("city"));
                    }
                }
                // The donation leaderboard of the event picks among its donors' cities.
                for (JSONObject d : store.table("donations")) {
                    JSONObject rider = rider(store, d.optString("rider_id"));
                    if (event.equals(d.optString("challengeID")) && rider != null && !rider.optString("city").isEmpty()) {
                        cities.put(rider.optString("city"), rider.optString("city"));
                    }
                }
                JSONArray monthData = new JSONArray();
                for (Map.Entry<String, String> m : months.entrySet()) {
                    monthData.put(new JSONObject().put("month", m.getValue()).put("monthDate", m.getKey()));
                }
                JSONArray locationData = new JSONArray();
                for (String city : cities.keySet()) {
                    locationData.put(new JSONObject().put("city", city));
                }
                return new JSONObject().put("count", monthData.length() + locationData.length())
                        .put("monthData", monthData).put("locationData", locationData);
            }
        });
        backend.register("leaderFilter.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                Map<String, String> cities = new LinkedHashMap<>();
                for (JSONObject rider : store.table("riders")) {
                    if (!rider.optString("city").isEmpty()) {
                        cities.put(rider.optString("city"), "");
                    }
                }
                JSONObject filters = seed.getJSONObject("leaderboardFilters");
                return new JSONObject()
                        .put("orgCount", 0)
                        .put("cityCount", cities.size())
                        .put("cities", new JSONArray(cities.keySet()))
                        .put("age", filters.getJSONArray("age"))
                        .put("gender", filters.getJSONArray("gender"))
                        .put("activity", filters.getJSONArray("activity"))
                        .put("levels", filters.getJSONArray("levels"));
            }
        });
        backend.register("leaderboardAllRidersList.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                Map<String, String> riders = new LinkedHashMap<>();
                for (JSONObject a : store.table("activities")) {
                    JSONObject rider = rider(store, a.optString("rider_id"));
                    if (rider != null && r.param("challengeID", "").equals(a.optString("challengeID"))) {
                        riders.put(rider.optString("rider_id"), fullName(rider));
                    }
                }
                JSONArray all = new JSONArray();
                for (Map.Entry<String, String> e : riders.entrySet()) {
                    all.put(new JSONObject().put("name", e.getValue()).put("rider_id", e.getKey()));
                }
                return new JSONObject().put("reportStatus", "true").put("resultStatus", new JSONObject().put("allRiders", all));
            }
        });
        backend.register("filterByRiderIDLeaderboard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("challengeID", "");
                String metric = metric(filter(r, "activity"));
                String searched = r.param("rider_id", "");
                Map<String, Totals> totals = totalsBy(eventActivities(store, r), null);
                List<String> ranked = order(totals, metric);
                JSONArray top = new JSONArray();
                for (int i = 0; i < Math.min(3, ranked.size()); i++) {
                    top.put(riderRow(store, ranked.get(i), totals.get(ranked.get(i)), event));
                }
                int at = ranked.indexOf(searched);
                JSONArray around = new JSONArray();
                for (int i = Math.max(0, at - 1); at >= 0 && i <= Math.min(ranked.size() - 1, at + 1); i++) {
                    around.put(riderRow(store, ranked.get(i), totals.get(ranked.get(i)), event).put("rank", String.valueOf(i + 1)));
                }
                Totals found = at >= 0 ? totals.get(searched) : new Totals();
                String total = metric.equals("duration") ? hms(found.duration)
                        : metric.equals("distance") ? twoPlaces(found.distance) : String.valueOf((long) found.value(metric));
                return new JSONObject()
                        .put("rank", at >= 0 ? String.valueOf(at + 1) : "")
                        .put("totalRecords", String.valueOf(ranked.size()))
                        .put("totalMatches", total)
                        .put("individual", new JSONObject().put("top", top).put("playerData", around));
            }
        });
        backend.register("leaderboardTarget.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("challengeID", "");
                JSONObject goal = new JSONObject();
                for (JSONObject g : rows(seedList("eventTargets"))) {
                    if (event.equals(g.optString("challengeID"))) {
                        goal = g;
                    }
                }
                String activityBased = goal.optString("activityBased", "");
                String metric = metric(filter(r, "activity"));
                Map<String, Totals> totals = totalsBy(eventActivities(store, r), null);
                List<String> ranked = order(totals, metric);
                int page = Math.max(1, (int) num(r.param("page", "1")));
                JSONArray rows = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
                    Totals t = totals.get(ranked.get(i));
                    JSONObject row = riderRow(store, ranked.get(i), t, event);
                    rows.put(row.put("achived", achieved(t, metric)).put("target", goal.optString("target", "0")));
                }
                String me = r.param("rider_id", "");
                return new JSONObject()
                        .put("overalloopsCount", rows.length())
                        .put("overallloops", rows)
                        .put("message", ranked.isEmpty() ? "No activities yet for this leaderboard" : "")
                        .put("rank", String.valueOf(ranked.indexOf(me) + 1))
                        .put("myTargetReached", totals.containsKey(me) ? achieved(totals.get(me), metric) : "0")
                        .put("totalRecords", String.valueOf(ranked.size()))
                        .put("activityBased", activityBased);
            }
        });
    }

    // ---- groups: private group challenges and league teams, with invitations ----

    /** "dd-MM-yyyy" (the group screens' dates) as "yyyy-MM-dd"; other text unchanged. */
    static String iso(String date) {
        String[] p = date.trim().split("-");
        if (p.length == 3 && p[2].length() == 4) {
            return p[2] + "-" + p[1] + "-" + p[0];
        }
        return date.trim();
    }

    /** The items of a list the app sends as Java's List.toString ("[a, b]"). */
    static List<String> items(String list) {
        List<String> values = new ArrayList<>();
        String inner = list.trim().replaceAll("^\\[", "").replaceAll("]$", "");
        for (String v : inner.split(",")) {
            if (!v.trim().isEmpty()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    static JSONObject group(Store store, String groupID) {
        return store.find("groups", "id", groupID);
    }

    static JSONObject member(JSONObject group, String mobile) {
        for (JSONObject m : rows(group.optJSONArray("members"))) {
            if (m.optString("mobileNumber").equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    static void removeMember(JSONObject group, String mobile) {
        JSONArray members = group.optJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.optJSONObject(i).optString("mobileNumber").equals(mobile)) {
                members.remove(i);
                return;
            }
        }
    }

    static int joinedCount(JSONObject group) {
        int n = 0;
        for (JSONObject m : rows(group.optJSONArray("members"))) {
            if (m.optString("joined").equals("1")) {
                n++;
            }
        }
        return n;
    }

    static boolean finished(JSONObject group) {
        String end = iso(group.optString("endDate"));
        return !end.isEmpty() && end.compareTo(today()) < 0;
    }

    static boolean isAdmin(Store store, JSONObject group, String mobile) {
        JSONObject admin = rider(store, group.optString("rider_id"));
        return admin != null && admin.optString("mobileNumber").equals(mobile);
    }

    static JSONObject groupStatus(boolean ok, String message) throws Exception {
        return new JSONObject().put("status", ok ? "true" : "false").put("message", message);
    }

    /** A group as the list screens read it. */
    static JSONObject groupRow(JSONObject g) throws Exception {
        boolean done = finished(g);
        return new JSONObject()
                .put("id", g.optString("id"))
                .put("challengeName", g.optString("challengeName"))
                .put("leagueName", g.optString("leagueName"))
                .put("participantsCount", String.valueOf(joinedCount(g)))
                .put("target", g.optString("target"))
                .put("activityBased", g.optString("activityBased"))
                .put("isFinished", done ? "true" : "false")
                .put("finishedMsg", done ? "This challenge ended on " + g.optString("endDate") : "")
                .put("category", g.optString("category"))
                .put("activity", g.optString("activityName"))
                .put("activityName", g.optString("activityName"));
    }

    private void registerGroups(final Backend backend) {
        final Store store = backend.store;
        backend.register("myGroup/storeGroup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject admin = rider(store, r.param("user_id", ""));
                if (admin == null) {
                    return groupStatus(false, "Please login again");
                }
                if (r.param("challengeName", "").trim().isEmpty()) {
                    return groupStatus(false, "Please enter a group name");
                }
                String category = r.param("category", "nopay");
                JSONObject league = new JSONObject();
                for (JSONObject l : rows(seedList("leagues"))) {
                    if (l.optString("challengeID").equals(r.param("leagueID", ""))) {
                        league = l;
                    }
                }
                JSONArray rewards = new JSONArray();
                List<String> positions = items(r.param("rewardPosition", ""));
                List<String> amounts = items(r.param("rewardAmount", ""));
                List<String> percentages = items(r.param("rewardPercentage", ""));
                for (int i = 0; i < positions.size(); i++) {
                    rewards.put(new JSONObject().put("position", positions.get(i))
                            .put("reward", i < amounts.size() ? amounts.get(i) : "")
                            .put("percentage", i < percentages.size() ? percentages.get(i) : ""));
                }
                JSONArray members = new JSONArray();
                String adminMobile = admin.optString("mobileNumber");
                members.put(new JSONObject().put("mobileNumber", adminMobile).put("joined", "1"));
                for (String mobile : items(r.param("participants", ""))) {
                    if (!mobile.equals(adminMobile)) {
                        members.put(new JSONObject().put("mobileNumber", mobile).put("joined", "0").put("accepted", "0"));
                    }
                }
                boolean isLeague = category.equalsIgnoreCase("league");
                store.insert("groups", "id", new JSONObject()
                        .put("challengeName", r.param("challengeName").trim())
                        .put("rider_id", admin.optString("rider_id"))
                        .put("maxTeamSize", isLeague ? league.optString("teamSize", r.param("maxTeamSize", "")) : r.param("maxTeamSize", ""))
                        .put("participationFee", r.param("participationFee", ""))
                        .put("activityName", isLeague ? league.optString("activity") : r.param("activityName", ""))
                        .put("target", r.param("target", ""))
                        .put("startDate", isLeague ? league.optString("startDate") : r.param("startDate", ""))
                        .put("endDate", isLeague ? league.optString("endDate") : r.param("endDate", ""))
                        .put("elevation", r.param("elevation", ""))
                        .put("activityBased", r.param("activityBased", ""))
                        .put("category", category)
                        .put("leagueID", r.param("leagueID", ""))
                        .put("leagueName", league.optString("rideName"))
                        .put("rewards", rewards)
                        .put("members", members));
                return groupStatus(true, isLeague ? "Team created successfully" : "Group created successfully");
            }
        });
        backend.register("myGroup/myGroups.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return groupList(store, r.param("mobileNumber", ""), false);
            }
        });
        backend.register("myGroup/finishedGroups.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return groupList(store, r.param("mobileNumber", ""), true);
            }
        });
        backend.register("myGroup/fetGroupRequests.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray data = new JSONArray();
                for (JSONObject g : store.table("groups")) {
                    JSONObject m = member(g, r.param("mobileNumber", ""));
                    if (m == null || !m.optString("joined").equals("0") || finished(g)) {
                        continue;
                    }
                    JSONObject admin = rider(store, g.optString("rider_id"));
                    String adminName = admin == null ? "" : fullName(admin);
                    data.put(groupRow(g)
                            .put("groupID", g.optString("id"))
                            .put("participationFee", g.optString("participationFee"))
                            .put("endDate", g.optString("endDate"))
                            .put("adminName", adminName)
                            .put("teamSize", String.valueOf(joinedCount(g)))
                            .put("maxTeamSize", g.optString("maxTeamSize"))
                            .put("startDate", g.optString("startDate"))
                            .put("lStartDate", g.optString("startDate"))
                            .put("message", adminName + " invited you to join " + g.optString("challengeName")));
                }
                if (data.length() == 0) {
                    return groupStatus(false, "No pending requests");
                }
                return groupStatus(true, "").put("data", data);
            }
        });
        backend.register("myGroup/acceptDecline.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                String mobile = r.param("mobileNumber", "");
                JSONObject m = g == null ? null : member(g, mobile);
                if (m == null || !m.optString("joined").equals("0")) {
                    return groupStatus(false, "No such invitation");
                }
                String type = r.param("type", "");
                if (type.equalsIgnoreCase("accept")) {
                    if (!g.optString("maxTeamSize").isEmpty() && joinedCount(g) >= num(g.optString("maxTeamSize"))) {
                        return groupStatus(false, "This group is already full");
                    }
                    m.put("accepted", "1");
                    return groupStatus(true, "Invitation accepted");
                }
                removeMember(g, mobile);
                return groupStatus(true, type.equalsIgnoreCase("cancelinvite") ? "Invitation cancelled" : "Invitation declined");
            }
        });
        backend.register("myGroup/assignedtoGroup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                JSONObject rider = rider(store, r.param("rider_id", ""));
                if (g == null || rider == null) {
                    return ok("resultStatus", false, "reportStatus", "Group not found");
                }
                if (g.optString("category").equalsIgnoreCase("pay")) {
                    return ok("resultStatus", false, "reportStatus", "Please pay the participation fee to join");
                }
                JSONObject m = member(g, rider.optString("mobileNumber"));
                if (m == null) {
                    return ok("resultStatus", false, "reportStatus", "You are not invited to this group");
                }
                m.put("joined", "1");
                return ok("resultStatus", true, "reportStatus", "You joined " + g.optString("challengeName"));
            }
        });
        backend.register("myGroup/paymentDetails.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("payments", "paymentID", new JSONObject(r.params));
                JSONObject g = group(store, r.param("groupID", ""));
                JSONObject rider = rider(store, r.param("rider_id", ""));
                JSONObject m = g == null || rider == null ? null : member(g, rider.optString("mobileNumber"));
                if (m == null || !"01".equals(r.param("RESPCODE"))) {
                    return ok("resultStatus", false, "reportStatus", "Payment not completed");
                }
                m.put("joined", "1");
                return ok("resultStatus", true, "reportStatus", "Payment received. You joined " + g.optString("challengeName"));
            }
        });
        backend.register("myGroup/groupSettings.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                if (g == null) {
                    return groupStatus(false, "Group not found");
                }
                JSONArray names = new JSONArray();
                JSONArray invited = new JSONArray();
                List<String> joined = new ArrayList<>();
                for (JSONObject m : rows(g.optJSONArray("members"))) {
                    JSONObject rider = riderByMobile(store, m.optString("mobileNumber"));
                    names.put(new JSONObject().put("mobileNumber", m.optString("mobileNumber"))
                            .put("name", rider == null ? m.optString("mobileNumber") : fullName(rider))
                            .put("joined", m.optString("joined"))
                            .put("rider_id", rider == null ? "" : rider.optString("rider_id")));
                    if (m.optString("joined").equals("1")) {
                        joined.add(m.optString("mobileNumber"));
                    } else {
                        invited.put(new JSONObject().put("mobileNumber", m.optString("mobileNumber")));
                    }
                }
                String start = iso(g.optString("startDate"));
                JSONObject data = groupRow(g)
                        .put("rider_id", g.optString("rider_id"))
                        .put("endDate", g.optString("endDate"))
                        .put("startDate", g.optString("startDate"))
                        .put("lStartDate", g.optString("startDate"))
                        .put("participationFee", g.optString("participationFee"))
                        .put("mobileNumbers", String.join(",", joined))
                        .put("isEditable", start.isEmpty() || start.compareTo(today()) > 0 ? "true" : "false")
                        .put("participants", String.valueOf(joined.size()))
                        .put("maxTeamSize", g.optString("maxTeamSize"))
                        .put("participantsNames", names)
                        .put("inviteNumbers", invited)
                        .put("rewards", g.optJSONArray("rewards"));
                return groupStatus(true, "").put("data", data);
            }
        });
        backend.register("myGroup/editGroup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                if (g == null) {
                    return groupStatus(false, "Group not found");
                }
                String key = r.param("key", "");
                if (key.equalsIgnoreCase("reward")) {
                    JSONArray rewards = new JSONArray();
                    List<String> positions = items(r.param("rewardPosition", ""));
                    List<String> amounts = items(r.param("rewardAmount", ""));
                    List<String> percentages = items(r.param("rewardPercentage", ""));
                    for (int i = 0; i < positions.size(); i++) {
                        rewards.put(new JSONObject().put("position", positions.get(i))
                                .put("reward", i < amounts.size() ? amounts.get(i) : "")
                                .put("percentage", i < percentages.size() ? percentages.get(i) : ""));
                    }
                    g.put("rewards", rewards);
                } else if (key.equalsIgnoreCase("teamname")) {
                    if (r.param("challengeName", "").trim().isEmpty()) {
                        return groupStatus(false, "Please enter a name");
                    }
                    g.put("challengeName", r.param("challengeName").trim());
                } else {
                    for (String field : new String[]{"target", "elevation", "startDate", "endDate", "maxTeamSize"}) {
                        if (r.params.containsKey(field)) {
                            g.put(field, r.param(field));
                        }
                    }
                }
                return groupStatus(true, "Group updated");
            }
        });
        backend.register("myGroup/exitGroup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                String mobile = r.param("mobileNumber", "");
                if (g == null || member(g, mobile) == null) {
                    return groupStatus(false, "You are not in this group");
                }
                boolean wasAdmin = isAdmin(store, g, mobile);
                removeMember(g, mobile);
                if (wasAdmin) {
                    JSONObject next = null;
                    for (JSONObject m : rows(g.optJSONArray("members"))) {
                        JSONObject rider = riderByMobile(store, m.optString("mobileNumber"));
                        if (next == null && m.optString("joined").equals("1") && rider != null) {
                            next = rider;
                        }
                    }
                    if (next == null) {
                        store.table("groups").remove(g);
                    } else {
                        g.put("rider_id", next.optString("rider_id"));
                    }
                }
                return groupStatus(true, "You left " + g.optString("challengeName"));
            }
        });
        backend.register("myGroup/deleteGroup.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                if (g == null || !isAdmin(store, g, r.param("mobileNumber", ""))) {
                    return groupStatus(false, "Only the admin can delete this group");
                }
                store.table("groups").remove(g);
                return groupStatus(true, "Group deleted");
            }
        });
        backend.register("myGroup/makeGroupAdmin.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                // GroupSettings sends the new admin's number and rider id (user_id).
                JSONObject newAdmin = riderByMobile(store, r.param("mobileNumber", ""));
                if (g == null || newAdmin == null || !newAdmin.optString("rider_id").equals(r.param("user_id", ""))) {
                    return groupStatus(false, "No such member");
                }
                JSONObject m = member(g, r.param("mobileNumber", ""));
                if (newAdmin == null || m == null || !m.optString("joined").equals("1")) {
                    return groupStatus(false, "Only a joined member can be admin");
                }
                g.put("rider_id", newAdmin.optString("rider_id"));
                return groupStatus(true, fullName(newAdmin) + " is now the admin");
            }
        });
        backend.register("myGroup/inviteMember.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                String mobile = r.param("participant", "");
                if (g == null) {
                    return groupStatus(false, "Group not found");
                }
                if (member(g, mobile) != null) {
                    return groupStatus(false, "Already in this group");
                }
                g.getJSONArray("members").put(new JSONObject().put("mobileNumber", mobile).put("joined", "0").put("accepted", "0"));
                return groupStatus(true, "Invitation sent");
            }
        });
        backend.register("myGroup/checkDuplicateMember.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String mobile = r.param("participant", "");
                for (JSONObject g : store.table("groups")) {
                    if (g.optString("leagueID").equals(r.param("leagueID", "")) && member(g, mobile) != null) {
                        return groupStatus(false, "Already in the team " + g.optString("challengeName") + " of this league");
                    }
                }
                return groupStatus(true, "");
            }
        });
        backend.register("myGroup/myJoinedLeagues.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = rider(store, r.param("rider_id", ""));
                JSONArray list = new JSONArray();
                for (JSONObject l : rows(seedList("leagues"))) {
                    JSONArray members = l.optJSONArray("members");
                    for (int i = 0; rider != null && members != null && i < members.length(); i++) {
                        if (members.optString(i).equals(rider.optString("mobileNumber"))) {
                            list.put(new JSONObject().put("challengeID", l.optString("challengeID"))
                                    .put("rideName", l.optString("rideName")).put("teamSize", l.optString("teamSize")));
                        }
                    }
                }
                return new JSONObject().put("response", rider != null ? "true" : "false").put("resultStatus", list);
            }
        });
        backend.register("myGroup/myLeaderboard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject g = group(store, r.param("groupID", ""));
                if (g == null) {
                    return groupStatus(false, "Group not found").put("activityName", "").put("isRewardsEnable", "false");
                }
                String mode = filter(r, "activity").isEmpty() ? g.optString("activityName") : filter(r, "activity");
                String metric = metric(mode);
                Map<String, String> byRider = new LinkedHashMap<>();
                for (JSONObject m : rows(g.optJSONArray("members"))) {
                    JSONObject rider = riderByMobile(store, m.optString("mobileNumber"));
                    if (m.optString("joined").equals("1") && rider != null) {
                        byRider.put(rider.optString("rider_id"), rider.optString("rider_id"));
                    }
                }
                String start = iso(g.optString("startDate"));
                String end = iso(g.optString("endDate"));
                List<JSONObject> activities = new ArrayList<>();
                for (JSONObject a : store.table("activities")) {
                    String day = day(a);
                    if (byRider.containsKey(a.optString("rider_id")) && (mode.isEmpty() || mode.equalsIgnoreCase(a.optString("rideMode")))
                            && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        activities.add(a);
                    }
                }
                Map<String, Totals> totals = totalsBy(activities, byRider);
                for (String id : byRider.keySet()) {
                    if (!totals.containsKey(id)) {
                        totals.put(id, new Totals());
                    }
                }
                JSONArray rewards = g.optJSONArray("rewards");
                JSONArray data = new JSONArray();
                List<String> ranked = order(totals, metric);
                for (int i = 0; i < ranked.size(); i++) {
                    Totals t = totals.get(ranked.get(i));
                    String reward = "";
                    for (JSONObject rw : rows(rewards)) {
                        if (num(rw.optString("position")) == i + 1) {
                            reward = rw.optString("reward");
                        }
                    }
                    data.put(riderRow(store, ranked.get(i), t, g.optString("id"))
                            .put("activityBased", g.optString("activityBased"))
                            .put("matches", String.valueOf(t.count)).put("looses", "0").put("wins", "0").put("points", "0")
                            .put("attempts", String.valueOf(t.count))
                            .put("reward", reward));
                }
                return groupStatus(true, "")
                        .put("activityName", mode)
                        .put("activityBased", g.optString("activityBased"))
                        .put("isRewardsEnable", rewards != null && rewards.length() > 0 ? "true" : "false")
                        .put("data", data);
            }
        });
        backend.register("follow/followDataV2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject f : store.table("follows")) {
                    String status = f.optString("status");
                    if (f.optString("follower").equals(r.param("follower", "")) && status.equals("1")) {
                        JSONObject rider = riderByMobile(store, f.optString("following"));
                        if (rider != null) {
                            list.put(new JSONObject().put("firstName", rider.optString("firstName"))
                                    .put("lastName", rider.optString("lastName")).put("mobileNumber", rider.optString("mobileNumber")));
                        }
                    }
                }
                return new JSONObject().put("resultStatus", list.length() > 0 ? "true" : "false")
                        .put("reportStatus", list.length() > 0 ? new JSONObject().put("AllfollowNumbers", list) : "You are not following anyone yet");
            }
        });
        backend.register("Vfinal/followRequestTile.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String me = r.param("follower", "");
                Map<String, JSONObject> people = new LinkedHashMap<>();
                for (JSONObject a : store.table("activities")) {
                    JSONObject rider = rider(store, a.optString("rider_id"));
                    if (rider != null && r.param("challengeID", "").equals(a.optString("challengeID")) && !rider.optString("mobileNumber").equals(me)) {
                        people.put(rider.optString("rider_id"), rider);
                    }
                }
                JSONArray list = new JSONArray();
                for (JSONObject rider : people.values()) {
                    String state = "";
                    for (JSONObject f : store.table("follows")) {
                        if (f.optString("follower").equals(me) && f.optString("following").equals(rider.optString("mobileNumber"))) {
                            state = f.optString("status");
                        }
                    }
                    list.put(new JSONObject().put("firstName", rider.optString("firstName")).put("lastName", rider.optString("lastName"))
                            .put("mobileNumber", rider.optString("mobileNumber")).put("rider_id", rider.optString("rider_id"))
                            .put("following", state.equals("1") ? "true" : "false")
                            .put("requestsent", state.equals("0") ? "true" : "false")
                            .put("block", state.equals("3") ? "true" : "false")
                            .put("lcmember", "true"));
                }
                return new JSONObject().put("resultStatus", list.length() > 0 ? "true" : "false")
                        .put("reportStatus", list.length() > 0 ? list : new JSONArray());
            }
        });
    }

    /** The rider's groups (joined), running or finished, and the count of pending invitations. */
    JSONObject groupList(Store store, String mobile, boolean wantFinished) throws Exception {
        JSONArray data = new JSONArray();
        int pending = 0;
        for (JSONObject g : store.table("groups")) {
            JSONObject m = member(g, mobile);
            if (m == null) {
                continue;
            }
            if (m.optString("joined").equals("0")) {
                if (!finished(g)) {
                    pending++;
                }
            } else if (finished(g) == wantFinished) {
                data.put(groupRow(g));
            }
        }
        JSONObject reply = data.length() > 0 ? groupStatus(true, "") : groupStatus(false, wantFinished ? "No completed challenges yet" : "You are not in any group yet");
        return reply.put("data", data).put("pendingReq", String.valueOf(pending)).put("inviteText", seed.optString("groupInviteText"));
    }

    // ---- StepUP configurator: authentication codes (seed), buildings, stairwells, floors and their QR codes ----

    /** A list the app sends as List.toString() of quoted strings (["a", "b"]). */
    static List<String> quoted(String list) {
        List<String> values = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                values.add(array.optString(i));
            }
        } catch (Exception e) {
            values.addAll(items(list));
        }
        return values;
    }

    static JSONObject stairChallenge(Store store, String challengeID) {
        return store.find("stairChallenges", "challengeID", challengeID);
    }

    /** Replaces one stairwell's floors (names, steps above, QR codes) of a StepUP challenge. */
    static void putFloors(JSONObject challenge, Request r) throws Exception {
        List<String> floors = quoted(r.param("floorDetails", "[]"));
        List<String> steps = quoted(r.param("StepsDetails", "[]"));
        List<String> codes = quoted(r.param("QrCodeDetails", "[]"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < floors.size(); i++) {
            list.put(new JSONObject().put("floorID", String.valueOf(i + 1)).put("floorName", floors.get(i))
                    .put("steps", i < steps.size() ? steps.get(i) : "0").put("assiginedQRcode", i < codes.size() ? codes.get(i) : ""));
        }
        challenge.getJSONObject("stairwells").put(r.param("stairwellID", ""),
                new JSONObject().put("stairwellName", r.param("stairwellName", "")).put("floors", list));
    }

    static void putBuilding(JSONObject challenge, List<String> building) throws Exception {
        String[] keys = {"country", "state", "city", "locality", "building", "block", "stairwell", "floors"};
        for (int i = 0; i < keys.length && i < building.size(); i++) {
            challenge.put(keys[i], building.get(i));
        }
    }

    private void registerStepUp(final Backend backend) {
        final Store store = backend.store;
        backend.register("stairclimbing/login.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                for (JSONObject user : rows(seedList("stepupUsers"))) {
                    if (user.optString("authorizationcode").equals(r.param("authorizationcode", "").trim())) {
                        return new JSONObject().put("response", "true").put("resultStatus", "Logged in");
                    }
                }
                return new JSONObject().put("response", "false").put("resultStatus", "Wrong authentication code");
            }
        });
        backend.register("forgotAuthenticationcode.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                for (JSONObject user : rows(seedList("stepupUsers"))) {
                    if (user.optString("mobileNumber").equals(r.param("mobileNumber", "").trim())) {
                        System.out.println("backend: SMS to " + user.optString("mobileNumber") + ": your StepUP authentication code is "
                                + user.optString("authorizationcode"));
                        return new JSONObject().put("response", "true").put("resultStatus", "The authentication code was sent to your mobile number");
                    }
                }
                return new JSONObject().put("response", "false").put("resultStatus", "This mobile number has no StepUP authentication code");
            }
        });
        backend.register("createChallengeandupdate.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject challenge = stairChallenge(store, r.param("challengeID", ""));
                if (challenge == null) {
                    challenge = store.insert("stairChallenges", "challengeID", new JSONObject()
                            .put("riderID", r.param("riderID", "")).put("stairwells", new JSONObject()));
                    challenge.put("challengeID", "SC" + challenge.getString("challengeID"));
                }
                putBuilding(challenge, quoted(r.param("BuildingDetails", "[]")));
                putFloors(challenge, r);
                return new JSONObject().put("response", "true").put("challengeID", challenge.getString("challengeID"))
                        .put("resultStatus", "Saved");
            }
        });
        backend.register("addremovefloor.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject challenge = stairChallenge(store, r.param("challengeID", ""));
                if (challenge == null) {
                    return new JSONObject().put("response", "Please save the challenge first").put("resultStatus", "false");
                }
                putFloors(challenge, r);
                return new JSONObject().put("response", "true").put("resultStatus", "Floors updated");
            }
        });
        backend.register("getCreatedChalleges.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject c : store.table("stairChallenges")) {
                    if (!c.optString("riderID").equals(r.param("riderID", ""))) {
                        continue;
                    }
                    JSONArray qrData = new JSONArray();
                    JSONObject stairwells = c.getJSONObject("stairwells");
                    for (java.util.Iterator<String> it = stairwells.keys(); it.hasNext(); ) {
                        String id = it.next();
                        JSONObject sw = stairwells.getJSONObject(id);
                        for (JSONObject f : rows(sw.getJSONArray("floors"))) {
                            qrData.put(new JSONObject(f.toString()).put("challengeID", c.getString("challengeID"))
                                    .put("stairwellID", id).put("stairwellName", sw.optString("stairwellName")));
                        }
                    }
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"challengeID", "country", "state", "city", "locality", "building", "block", "stairwell", "floors"}) {
                        row.put(key, c.optString(key));
                    }
                    list.put(row.put("qrcount", qrData.length()).put("qrData", qrData));
                }
                if (list.length() == 0) {
                    return ok("resultStatus", false, "reportStatus", "No challenges created yet");
                }
                return new JSONObject().put("resultStatus", "true").put("reportStatus", list);
            }
        });
        backend.register("updatefloorandqrtest.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject challenge = stairChallenge(store, r.param("challengeID", ""));
                if (challenge == null) {
                    return new JSONObject().put("response", "true").put("message", "Building details noted").put("updateStair", "false");
                }
                putBuilding(challenge, java.util.Arrays.asList(r.param("country", ""), r.param("state", ""), r.param("city", ""),
                        r.param("locality", ""), r.param("communityName", ""), r.param("block", ""), r.param("stairWell", ""), r.param("floorCount", "")));
                List<String> names = quoted(r.param("stairwellNameDetails", "[]"));
                List<String> ids = quoted(r.param("stairwellIDDetails", "[]"));
                JSONObject stairwells = challenge.getJSONObject("stairwells");
                for (int i = 0; i < ids.size() && i < names.size(); i++) {
                    JSONObject sw = stairwells.optJSONObject(ids.get(i));
                    if (sw == null) {
                        stairwells.put(ids.get(i), new JSONObject().put("stairwellName", names.get(i)).put("floors", new JSONArray()));
                    } else {
                        sw.put("stairwellName", names.get(i));
                    }
                }
                return new JSONObject().put("response", "true").put("message", "Building details updated").put("updateStair", "true");
            }
        });
        backend.register("deleteStairwell.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject challenge = stairChallenge(store, r.param("challengeID", ""));
                if (challenge == null || challenge.getJSONObject("stairwells").remove(r.param("stairwellID", "")) == null) {
                    return new JSONObject().put("response", "false").put("message", "Stairwell not found");
                }
                return new JSONObject().put("response", "true").put("message", "Stairwell deleted");
            }
        });
        backend.register("assignqr.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String code = r.param("qrcode", "");
                for (JSONObject c : store.table("stairChallenges")) {
                    JSONObject stairwells = c.getJSONObject("stairwells");
                    for (java.util.Iterator<String> it = stairwells.keys(); it.hasNext(); ) {
                        for (JSONObject f : rows(stairwells.getJSONObject(it.next()).getJSONArray("floors"))) {
                            boolean sameFloor = c.getString("challengeID").equals(r.param("clickedChallengeID", ""))
                                    && f.optString("floorID").equals(r.param("floor", ""));
                            if (code.equals(f.optString("assiginedQRcode")) && !sameFloor) {
                                return ok("resultStatus", false, "reportStatus", "This QR code is already assigned to floor " + f.optString("floorName"));
                            }
                        }
                    }
                }
                return ok("resultStatus", true, "reportStatus", "QR code can be assigned");
            }
        });
    }

    // ---- quizzes: topics and questions from the seed, answers scored against the seed's answers ----

    JSONObject quizOf(String eventID) {
        for (JSONObject q : rows(seedList("quizzes"))) {
            if (q.optString("eventID").equals(eventID)) {
                return q;
            }
        }
        return null;
    }

    JSONObject topic(String eventID, String topicID) throws Exception {
        JSONObject quiz = quizOf(eventID);
        for (JSONObject t : quiz == null ? new ArrayList<JSONObject>() : rows(quiz.getJSONArray("topics"))) {
            if (t.optString("id").equals(topicID)) {
                return t;
            }
        }
        return null;
    }

    /** Scores answers ([{questionID, answer}]) against questions: correct and wrong counts. */
    static int[] score(JSONArray questions, String answers) throws Exception {
        Map<String, String> correct = new LinkedHashMap<>();
        Map<String, String> correctText = new LinkedHashMap<>();
        for (JSONObject q : rows(questions)) {
            correct.put(q.optString("questionID"), q.optString("questionAnswer"));
            // Some screens send the chosen option's text instead of its letter.
            int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(q.optString("questionAnswer").toUpperCase(Locale.US));
            JSONArray options = q.optJSONArray("optionList");
            correctText.put(q.optString("questionID"), options != null && index >= 0 && index < options.length() ? options.optString(index) : "");
        }
        int right = 0, wrong = 0;
        for (JSONObject a : rows(new JSONArray(answers.isEmpty() ? "[]" : answers))) {
            String expected = correct.get(a.optString("questionID"));
            String answer = a.optString("answer").trim();
            if (expected != null && (expected.equalsIgnoreCase(answer) || correctText.get(a.optString("questionID")).equalsIgnoreCase(answer))) {
                right++;
            } else if (expected != null) {
                wrong++;
            }
        }
        return new int[]{right, wrong};
    }

    static List<JSONObject> attempts(Store store, String riderID, String eventID, String topicID, String mode) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : store.table("quizAttempts")) {
            if ((riderID == null || a.optString("riderID").equals(riderID)) && a.optString("eventID").equals(eventID)
                    && (topicID == null || a.optString("topicID").equals(topicID)) && (mode == null || a.optString("mode").equals(mode))) {
                list.add(a);
            }
        }
        return list;
    }

    /** League quiz (loadQuiz/loadQuizMCQ): the event's questions; answered once per rider. */
    JSONObject leagueQuiz(Store store, Request r, String kind) throws Exception {
        for (JSONObject q : rows(seedList("leagueQuizzes"))) {
            if (q.optString("eventID").equals(r.param("eventID", "")) && q.optString("kind").equals(kind)) {
                if (store.find("leagueQuizAnswers", "key", kind + "|" + r.param("eventID") + "|" + r.param("riderID", "")) != null) {
                    return ok("resultStatus", false, "reportStatus", "You have already taken this quiz");
                }
                return new JSONObject().put("resultStatus", "true").put("duration", q.optString("duration", "0"))
                        .put("questions", q.getJSONArray("questions"));
            }
        }
        return ok("resultStatus", false, "reportStatus", "No quiz for this league yet");
    }

    JSONObject leagueSubmit(Store store, Request r, String kind) throws Exception {
        for (JSONObject q : rows(seedList("leagueQuizzes"))) {
            if (q.optString("eventID").equals(r.param("eventID", "")) && q.optString("kind").equals(kind)) {
                String key = kind + "|" + r.param("eventID") + "|" + r.param("riderID", "");
                if (store.find("leagueQuizAnswers", "key", key) != null) {
                    return ok("resultStatus", false, "reportStatus", "You have already taken this quiz");
                }
                int[] result = score(q.getJSONArray("questions"), r.param("quiz", "[]"));
                store.insert("leagueQuizAnswers", "answerID", new JSONObject().put("key", key).put("answers", r.param("quiz", "[]"))
                        .put("correct", result[0]).put("wrong", result[1]));
                return ok("resultStatus", true, "reportStatus", "Thank you, your answers were submitted");
            }
        }
        return ok("resultStatus", false, "reportStatus", "No quiz for this league");
    }

    private void registerQuizzes(final Backend backend) {
        final Store store = backend.store;
        backend.register("webservices/topic.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject quiz = quizOf(r.param("eventID", ""));
                if (quiz == null) {
                    return new JSONObject().put("result_status", "false").put("report_status", "No quiz for this event yet");
                }
                JSONArray topics = new JSONArray();
                for (JSONObject t : rows(quiz.getJSONArray("topics"))) {
                    List<JSONObject> mine = attempts(store, r.param("rider_id", ""), quiz.optString("eventID"), t.optString("id"), null);
                    int best = 0;
                    for (JSONObject a : mine) {
                        best = Math.max(best, a.optInt("scored"));
                    }
                    topics.put(new JSONObject().put("id", t.optString("id")).put("quizID", t.optString("quizID"))
                            .put("quizName", t.optString("quizName")).put("date", t.optString("date"))
                            .put("count", String.valueOf(t.getJSONArray("questions").length()))
                            .put("total_attempt", String.valueOf(mine.size())).put("totalScore", String.valueOf(best))
                            .put("duration", t.optString("duration")));
                }
                return new JSONObject().put("result_status", "true").put("maintext", quiz.optString("maintext"))
                        .put("quizTitle", quiz.optString("quizTitle")).put("practicemodeenable", quiz.optString("practicemodeenable"))
                        .put("eventBanner", quiz.optString("eventBanner")).put("channel", quiz.optJSONArray("channel") == null ? new JSONArray() : quiz.getJSONArray("channel"))
                        .put("topics", topics);
            }
        });
        backend.register("webservices/question2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject t = topic(r.param("eventID", ""), r.param("topicID", ""));
                if (t == null || t.getJSONArray("questions").length() == 0) {
                    return new JSONObject().put("result_status", "false").put("report_status", "No questions in this topic yet");
                }
                return new JSONObject().put("result_status", "true").put("questions", t.getJSONArray("questions"));
            }
        });
        backend.register("webservices/submitQuiz.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("eventID", "");
                JSONObject t = topic(event, r.param("topicID", ""));
                if (t == null) {
                    return new JSONObject().put("result_status", "false").put("report_status", "Quiz not found");
                }
                JSONArray questions = t.getJSONArray("questions");
                int[] result = score(questions, r.param("quiz", "[]"));
                int points = seed.optInt("quizPointsPerCorrect", 10) * result[0];
                String mode = r.param("quiz_mode", "practice");
                store.insert("quizAttempts", "attemptID", new JSONObject().put("riderID", r.param("riderID", "")).put("eventID", event)
                        .put("topicID", t.optString("id")).put("mode", mode).put("scored", points).put("correct", result[0])
                        .put("wrong", result[1]).put("duration", r.param("quizduration", "0")));
                int taken = attempts(store, r.param("riderID", ""), event, t.optString("id"), null).size();
                int needed = seed.optInt("quizReviewAfterAttempts", 1);
                return new JSONObject().put("result_status", "true").put("report_status", "Quiz submitted")
                        .put("scored", String.valueOf(points))
                        .put("completionPercentages", String.valueOf((result[0] + result[1]) * 100 / Math.max(1, questions.length())))
                        .put("totalQuestions", String.valueOf(questions.length()))
                        .put("correctAnswers", String.valueOf(result[0]))
                        .put("wrongAnswers", String.valueOf(result[1]))
                        .put("enableAnswer", taken >= needed ? "1" : "0")
                        .put("attempts", taken >= needed ? "" : "Answers can be reviewed after " + needed + " attempts");
            }
        });
        backend.register("webservices/questionAnswer.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject quiz = quizOf(r.param("eventID", ""));
                JSONObject t = null;
                for (JSONObject topic : quiz == null ? new ArrayList<JSONObject>() : rows(quiz.getJSONArray("topics"))) {
                    // ReviewAnswers posts the topic's id under "quizID".
                    if (topic.optString("id").equals(r.param("quizID", ""))) {
                        t = topic;
                    }
                }
                if (t == null || attempts(store, r.param("riderID", ""), quiz.optString("eventID"), t.optString("id"), null).size()
                        < seed.optInt("quizReviewAfterAttempts", 1)) {
                    return new JSONObject().put("result_status", "false").put("report_status", "Take the quiz first to review its answers");
                }
                JSONArray list = new JSONArray();
                for (JSONObject q : rows(t.getJSONArray("questions"))) {
                    int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(q.optString("questionAnswer").toUpperCase(Locale.US));
                    JSONArray options = q.getJSONArray("optionList");
                    list.put(new JSONObject().put("question", q.optString("question"))
                            .put("answer", index >= 0 && index < options.length() ? options.getString(index) : q.optString("questionAnswer")));
                }
                return new JSONObject().put("result_status", "true").put("questionary", list);
            }
        });
        backend.register("webservices/leaderboard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("eventID", "");
                Map<String, Double> points = new LinkedHashMap<>();
                Map<String, Integer> best = new LinkedHashMap<>();
                for (JSONObject a : attempts(store, null, event, null, "test")) {
                    String key = a.optString("riderID") + "|" + a.optString("topicID");
                    best.put(key, Math.max(best.containsKey(key) ? best.get(key) : 0, a.optInt("scored")));
                }
                for (Map.Entry<String, Integer> e : best.entrySet()) {
                    String rider = e.getKey().split("\\|")[0];
                    points.put(rider, (points.containsKey(rider) ? points.get(rider) : 0) + e.getValue());
                }
                List<Map.Entry<String, Double>> ranked = ranked(points);
                if (ranked.isEmpty()) {
                    return new JSONObject().put("response", "false").put("report_status", "No test scores yet");
                }
                JSONArray rows = new JSONArray();
                String myRank = "0", myPoints = "0";
                for (int i = 0; i < ranked.size(); i++) {
                    JSONObject rider = rider(store, ranked.get(i).getKey());
                    String name = rider == null ? "" : fullName(rider);
                    String value = String.valueOf(ranked.get(i).getValue().intValue());
                    if (ranked.get(i).getKey().equals(r.param("riderID", ""))) {
                        myRank = String.valueOf(i + 1);
                        myPoints = value;
                    }
                    rows.put(new JSONObject().put("tabledata", new JSONArray().put(String.valueOf(i + 1)).put(name).put(value))
                            .put("rider_id", ranked.get(i).getKey()).put("mobileNumber", rider == null ? "" : rider.optString("mobileNumber"))
                            .put("Fullname", name));
                }
                return new JSONObject().put("response", "true").put("report_status", "")
                        .put("tabletitle", "Quiz leaderboard").put("Rank", myRank).put("total_people", String.valueOf(ranked.size()))
                        .put("tablekey", "Points").put("points", myPoints).put("activityMode", "")
                        .put("tableheader", new JSONArray().put("Rank").put("Name").put("Points"))
                        .put("tablelenght", new JSONArray().put(1).put(3))
                        .put("tabledataarray", rows);
            }
        });
        backend.register("webservices/sharedCard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("eventID", "");
                JSONObject rider = rider(store, r.param("riderID", ""));
                List<JSONObject> tests = attempts(store, r.param("riderID", ""), event, null, "test");
                List<JSONObject> thisTopic = attempts(store, r.param("riderID", ""), event, r.param("topicID", ""), "test");
                int lifetime = 0;
                for (JSONObject a : tests) {
                    lifetime += a.optInt("scored");
                }
                String last = thisTopic.isEmpty() ? "0" : String.valueOf(thisTopic.get(thisTopic.size() - 1).optInt("scored"));
                JSONObject quiz = quizOf(event);
                return new JSONObject().put("result_status", "true").put("name", rider == null ? "" : fullName(rider))
                        .put("maintext", quiz == null ? "" : quiz.optString("quizTitle"))
                        .put("test_taken", String.valueOf(tests.size())).put("this_test", last).put("Lifetime", String.valueOf(lifetime))
                        .put("Vocab_meter", "").put("bg_timeline_card", "").put("speak_bubble", "").put("speedometer", "");
            }
        });
        backend.register("quiz/loadQuiz.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return leagueQuiz(store, r, "quiz");
            }
        });
        backend.register("quiz/loadQuizMCQ.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return leagueQuiz(store, r, "mcq");
            }
        });
        backend.register("quiz/submitQuiz.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return leagueSubmit(store, r, "quiz");
            }
        });
        backend.register("quiz/submitQuizMCQ.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return leagueSubmit(store, r, "mcq");
            }
        });
    }

    // ---- donations: an event's meter (target per rider, raised from the stored donations) and donor board ----

    private void registerDonations(final Backend backend) {
        final Store store = backend.store;
        backend.register("myDonationMeter.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String event = r.param("challengeID", "");
                JSONObject meter = null;
                for (JSONObject m : rows(seedList("donationMeters"))) {
                    if (m.optString("challengeID").equals(event)) {
                        meter = m;
                    }
                }
                if (meter == null) {
                    return new JSONObject().put("response", "false").put("resultStatus", "No donation drive for this event");
                }
                JSONObject target = store.find("donationTargets", "key", r.param("rider_id", "") + "|" + event);
                long raised = 0;
                Map<String, Long> byDonor = new LinkedHashMap<>();
                for (JSONObject d : store.table("donations")) {
                    if (d.optString("challengeID").equals(event)) {
                        long amount = (long) num(d.optString("amount"));
                        raised += amount;
                        String donor = d.optString("rider_id");
                        byDonor.put(donor, (byDonor.containsKey(donor) ? byDonor.get(donor) : 0) + amount);
                    }
                }
                JSONArray donors = new JSONArray();
                for (Map.Entry<String, Long> e : byDonor.entrySet()) {
                    JSONObject rider = rider(store, e.getKey());
                    donors.put(new JSONObject().put("name", rider == null ? "Guest" : fullName(rider)).put("rider_id", rider == null ? "" : e.getKey())
                            .put("mobileNumber", rider == null ? "" : rider.optString("mobileNumber")).put("donation", String.valueOf(e.getValue())));
                }
                return new JSONObject().put("response", "true").put("resultStatus", new JSONObject()
                        .put("donationRaised", String.valueOf(raised))
                        .put("donationTarget", target == null ? meter.optString("donationTarget") : target.optString("donationTarget"))
                        .put("donationLink", meter.optString("donationLink"))
                        .put("donationInfo", meter.optString("donationInfo"))
                        .put("shareInfo", meter.optString("shareInfo"))
                        .put("thankyouImage", meter.optString("thankyouImage"))
                        .put("donor", donors));
            }
        });
        backend.register("editDonationTarget.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                long amount = (long) num(r.param("donationTarget", "0"));
                if (amount <= 0) {
                    return new JSONObject().put("response", "false").put("resultStatus", "Please enter a target above zero");
                }
                String key = r.param("rider_id", "") + "|" + r.param("challengeID", "");
                JSONObject row = store.find("donationTargets", "key", key);
                if (row == null) {
                    row = store.insert("donationTargets", "id", new JSONObject().put("key", key));
                }
                row.put("donationTarget", String.valueOf(amount));
                return new JSONObject().put("response", "true").put("resultStatus", "Target updated");
            }
        });
        backend.register("leaderboardDonation.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String city = filter(r, "location");
                Map<String, Double> totals = new LinkedHashMap<>();
                for (JSONObject d : store.table("donations")) {
                    JSONObject rider = rider(store, d.optString("rider_id"));
                    if (!d.optString("challengeID").equals(r.param("challengeID", "")) || rider == null
                            || (!city.isEmpty() && !city.equalsIgnoreCase(rider.optString("city")))) {
                        continue;
                    }
                    String id = d.optString("rider_id");
                    totals.put(id, (totals.containsKey(id) ? totals.get(id) : 0) + num(d.optString("amount")));
                }
                List<Map.Entry<String, Double>> ranked = ranked(totals);
                int page = Math.max(1, (int) num(r.param("page", "1")));
                JSONArray rows = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
                    JSONObject rider = rider(store, ranked.get(i).getKey());
                    rows.put(new JSONObject().put("rider_id", ranked.get(i).getKey()).put("firstName", rider.optString("firstName"))
                            .put("lastName", rider.optString("lastName")).put("mobileNumber", rider.optString("mobileNumber"))
                            .put("location", rider.optString("city")).put("amount", String.valueOf(ranked.get(i).getValue().longValue())));
                }
                return new JSONObject().put("overallloops", rows);
            }
        });
    }

    static String achieved(Totals t, String metric) {
        return metric.equals("duration") ? twoPlaces(t.duration / 3600.0)
                : metric.equals("distance") ? twoPlaces(t.distance) : String.valueOf((long) t.value(metric));
    }

    JSONArray seedList(String key) {
        JSONArray list = seed.optJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    // ---- helpers shared by the social scripts ----

    static JSONObject rider(Store store, String riderID) {
        return store.find("riders", "rider_id", riderID);
    }

    static JSONObject riderByMobile(Store store, String mobile) {
        return store.find("riders", "mobileNumber", mobile);
    }

    static String fullName(JSONObject rider) {
        return (rider.optString("firstName") + " " + rider.optString("lastName")).trim();
    }

    static double num(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Seconds of an "HH:mm:ss" / "mm:ss" / plain-seconds text. */
    static long seconds(String value) {
        long total = 0;
        for (String part : value.trim().split(":")) {
            total = total * 60 + (long) num(part);
        }
        return total;
    }

    static String hms(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static String twoPlaces(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The date (yyyy-MM-dd) an activity was done: its start time, else the day it was stored. */
    static String day(JSONObject activity) {
        String start = activity.optString("startTime", "");
        if (start.length() >= 10 && start.charAt(4) == '-') {
            return start.substring(0, 10);
        }
        if (!activity.has("storedOn")) {
            try {
                activity.put("storedOn", today());
            } catch (Exception ignored) {
            }
        }
        return activity.optString("storedOn");
    }

    static JSONObject ok(String key, boolean ok, String valueKey, String value) throws Exception {
        return new JSONObject().put(key, ok ? "true" : "false").put(valueKey, value);
    }

    static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** Totals per key, kept in first-seen order, then sorted descending by value. */
    static List<Map.Entry<String, Double>> ranked(Map<String, Double> totals) {
        List<Map.Entry<String, Double>> list = new ArrayList<>(new LinkedHashMap<>(totals).entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> a, Map.Entry<String, Double> b) {
                return Double.compare(b.getValue(), a.getValue());
            }
        });
        return list;
    }
}
