// Stand-in for the app's PHP backend (not available): sport challenges, event and league tiles, teams and players, schedules, board-game fixtures and leaderboards, invites, check-ins and tracker imports.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sports scripts. What an administrator sets up (sport challenges, tiles, league teams and players, fixtures, invite
 * texts, check-in points) comes from sports-seed.json; joins, board-game results, invites, scans and imported
 * activities come from the store. A rider has joined a challenge when the store's "joins" table (written by the
 * home part's join scripts) holds (rider_id, challengeID) or the seed lists the rider's mobile number among the
 * challenge's members.
 */
public class SportsScripts implements Backend.Scripts {

    private final JSONObject seed;
    private Store store;

    public SportsScripts() {
        try (InputStream in = SportsScripts.class.getResourceAsStream("/backend/sports-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("stubs/backend/backend/sports-seed.json", e);
        }
    }

    @Override
    public void register(Backend backend) {
        store = backend.store;
        try {
            shareFixtures();
        } catch (Exception e) {
            throw new IllegalStateException("sports-seed.json leagueMatches", e);
        }

        // ---- sport challenges and event tiles ----
        backend.register("departments/allSportsByCategory.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject rider = riderByMobile(r.param("mobileNumber"));
                String riderID = rider == null ? "" : rider.getString("rider_id");
                String sportType = r.param("sportType", "");
                Map<String, JSONArray> groups = new LinkedHashMap<>();
                for (JSONObject c : list(seed.getJSONArray("challenges"))) {
                    // The home grid's general "sports" tile (and "allSports") lists every sport.
                    if (sportType.isEmpty() || sportType.equalsIgnoreCase(c.getString("sportType"))
                            || sportType.equalsIgnoreCase("allSports") || sportType.equalsIgnoreCase("sports")) {
                        String group = c.getString("group");
                        if (!groups.containsKey(group)) {
                            groups.put(group, new JSONArray());
                        }
                        groups.get(group).put(challengeRow(c, riderID));
                    }
                }
                JSONArray data = new JSONArray();
                for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                    data.put(new JSONObject().put("names", g.getKey()).put("data", g.getValue()));
                }
                JSONArray banners = new JSONArray();
                for (JSONObject b : list(seed.getJSONArray("sportBanners"))) {
                    if (sportType.isEmpty() || sportType.equalsIgnoreCase(b.getString("sportType"))
                            || sportType.equalsIgnoreCase("allSports") || sportType.equalsIgnoreCase("sports")) {
                        banners.put(b);
                    }
                }
                JSONArray profile = new JSONArray();
                if (rider != null) {
                    profile.put(profile(rider));
                }
                return new JSONObject().put("Data", data).put("bannersCount", banners.length()).put("scrollingBanners", banners)
                        .put("Count", profile.length()).put("profile", profile);
            }
        });
        backend.register("departments/subDepartments.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                // "upcoming": the event's announcement popup, when the organiser has set one.
                JSONObject event = challenge(r.param("eventID"));
                JSONObject upcoming = event == null ? null : event.optJSONObject("upcoming");
                return new JSONObject().put("resultStatus", tiles(r.param("eventID"), r.param("eventID"), r.param("riderID", ""))).put("apprating", 0)
                        .put("upcoming", upcoming == null ? "" : upcoming);
            }
        });
        Backend.Script subLevels = new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("resultStatus", tiles(r.param("departmentID"), r.param("eventID"), r.param("riderID", "")));
            }
        };
        backend.register("departments/subLevels.php", subLevels);
        backend.register("departments/subLeagueWithinLeague.php", subLevels);
        backend.register("departments/loadGameTypeSportTiles.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String category = r.param("gameTypeCategory", "");
                JSONArray out = new JSONArray();
                for (JSONObject t : list(tiles(r.param("eventID"), r.param("eventID"), r.param("riderID", "")))) {
                    // As in allSportsByCategory, the general "sports" / "allSports" category takes every tile.
                    if (category.isEmpty() || category.equalsIgnoreCase("sports") || category.equalsIgnoreCase("allSports")
                            || category.equalsIgnoreCase(t.optString("gameTypeCategory"))) {
                        out.put(t);
                    }
                }
                return out.length() == 0 ? failure("No tiles for this tournament yet")
                        : new JSONObject().put("response", "true").put("resultStatus", out);
            }
        });
        backend.register("boxCricketLeagues/loadTiles.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String leagueID = r.param("eventID");
                JSONArray tiles = tiles(leagueID, leagueID, r.param("riderID", ""));
                if (tiles.length() == 0) {
                    return failure("No tiles for this league yet").put("apprating", 0);
                }
                JSONObject league = challenge(leagueID);
                return new JSONObject().put("response", "true").put("apprating", 0)
                        .put("banner", league == null ? "" : league.getString("banners")).put("resultStatus", tiles);
            }
        });

        // ---- teams, players, profiles ----
        backend.register("boxCricketLeagues/fetchTeams.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject t : list(seed.getJSONArray("teams"))) {
                    if (t.getString("eventID").equals(r.param("eventID"))) {
                        out.put(new JSONObject(t.toString()).put("departmentID", r.param("departmentID", ""))
                                .put("playerIDs", String.join(",", playerIDs(t.getString("teamID")))));
                    }
                }
                return out.length() == 0 ? failure("No teams yet") : new JSONObject().put("response", "true").put("resultStatus", out);
            }
        });
        backend.register("boxCricketLeagues/fetchPlayersNew.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                final String type = r.param("type", "team");
                List<JSONObject> players = new ArrayList<>();
                for (JSONObject p : list(seed.getJSONArray("players"))) {
                    if (p.getString("eventID").equals(r.param("eventID"))
                            && (!type.equals("team") || p.getString("teamID").equals(r.param("teamID")))) {
                        players.add(p);
                    }
                }
                if (type.equals("batting") || type.equals("bowling")) {
                    // Rankings: most runs, or most wickets, in this league's scored matches first.
                    final Map<String, Integer> best = new LinkedHashMap<>();
                    for (JSONObject p : players) {
                        best.put(p.getString("playerID"), scored(p.getString("playerID"), r.param("eventID"))
                                .getJSONObject(type).getInt(type.equals("batting") ? "runs" : "wickets"));
                    }
                    Collections.sort(players, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            return best.get(b.optString("playerID")) - best.get(a.optString("playerID"));
                        }
                    });
                }
                JSONArray out = new JSONArray();
                for (JSONObject p : players) {
                    out.put(new JSONObject().put("eventID", p.getString("eventID")).put("departmentID", r.param("departmentID", ""))
                            .put("teamID", p.getString("teamID")).put("playerID", p.getString("playerID"))
                            .put("firstName", p.getString("firstName")).put("lastName", p.getString("lastName"))
                            .put("city", p.getString("city")).put("pic", "http://203.0.113.10/app/images/player_" + p.getString("playerID") + ".png")
                            .put("role", p.getString("role")).put("teamName", teamName(p.getString("teamID"))));
                }
                return out.length() == 0 ? failure("No players found") : new JSONObject().put("response", "true").put("resultStatus", out);
            }
        });
        backend.register("boxCricketLeagues/fetchPlayerProfileNewAll.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject p = null;
                for (JSONObject x : list(seed.getJSONArray("players"))) {
                    if (x.getString("playerID").equals(r.param("playerID"))) {
                        p = x;
                    }
                }
                if (p == null) {
                    return failure("Player not found");
                }
                // "current": this league's matches; "overAll": every match the player was scored in.
                JSONObject season = scored(p.getString("playerID"), "overAll".equalsIgnoreCase(r.param("overAll", "")) ? null : r.param("eventID", ""));
                String type = r.param("type", "info");
                if (type.equals("info")) {
                    JSONObject bat = season.getJSONObject("batting");
                    JSONArray data = new JSONArray()
                            .put(info("Team", teamName(p.getString("teamID"))))
                            .put(info("Role", p.getString("role")))
                            .put(info("City", p.getString("city")))
                            .put(info("Organization", p.getString("organization")));
                    return new JSONObject().put("response", "true").put("resultStatus", new JSONObject()
                            .put("firstName", p.getString("firstName")).put("lastName", p.getString("lastName"))
                            .put("pic", "http://203.0.113.10/app/images/player_" + p.getString("playerID") + ".png")
                            .put("organization", p.getString("organization")).put("city", p.getString("city"))
                            .put("innings", String.valueOf(bat.getInt("innings"))).put("runsScored", String.valueOf(bat.getInt("runs")))
                            .put("wickets", String.valueOf(season.getJSONObject("bowling").getInt("wickets")))
                            .put("matchesPlayed", String.valueOf(bat.getInt("matches")))
                            .put("data", data));
                }
                JSONObject s = season.optJSONObject(type);
                if (s == null) {
                    return failure("No " + type + " figures");
                }
                return new JSONObject().put("response", "true").put("resultStatus", figures(type, s));
            }
        });

        // ---- schedules ----
        backend.register("listofMatches/roundMatches", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> matches = leagueMatches(r.param("eventID"));
                if (matches.isEmpty()) {
                    return new JSONObject().put("resultStatus", "false").put("reportStatus", "No matches scheduled yet");
                }
                String round = r.param("roundType", "");
                JSONArray teamData = new JSONArray();
                for (JSONObject m : matches) {
                    if (round.isEmpty() || round.equalsIgnoreCase("all") || round.equalsIgnoreCase(m.getString("round"))) {
                        teamData.put(matchModel(m, r.param("departmentID", "")));
                    }
                }
                return new JSONObject().put("resultStatus", "true").put("roundData", rounds(matches)).put("teamData", teamData);
            }
        });
        backend.register("Scorer/schedule.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> matches = leagueMatches(r.param("eventID"));
                if (matches.isEmpty()) {
                    return new JSONObject().put("response", "false").put("resultStatus", "No matches scheduled yet");
                }
                String round = r.param("roundType", "");
                JSONArray out = new JSONArray();
                for (JSONObject m : matches) {
                    if (round.isEmpty() || round.equalsIgnoreCase("all") || round.equalsIgnoreCase(m.getString("round"))) {
                        out.put(new JSONObject().put("team_A_ID", teamName(m.getString("team1"))).put("team_B_ID", teamName(m.getString("team2")))
                                .put("matchDate", m.getString("matchDate")).put("gameOver", over(m) ? "1" : "0")
                                .put("result", result(m)).put("category", r.param("category", ""))
                                .put("teamAScore", m.getString("team1Score")).put("teamBScores", m.getString("team2Score"))
                                .put("match_type", m.getString("round")));
                    }
                }
                return new JSONObject().put("response", "true").put("roundData", rounds(matches)).put("resultData", out);
            }
        });

        // ---- Ashta Chamma, Chauka-Bara and chess ----
        backend.register("ashtachamma/familyLeaderboardIndividual.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> table = standings(r.param("eventID"), "ashta");
                JSONArray top = new JSONArray();
                JSONArray rest = new JSONArray();
                for (int i = 0; i < table.size(); i++) {
                    (i < 3 ? top : rest).put(table.get(i));
                }
                return new JSONObject().put("rank", rankOf(table, r.param("riderID"))).put("totalRecords", String.valueOf(table.size()))
                        .put("totalMatches", String.valueOf(games(r.param("eventID"), "ashta", true).size()))
                        .put("individual", new JSONObject().put("top", top).put("playerData", rest));
            }
        });
        backend.register("ashtachamma/familyLeaderboardPage.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> table = standings(r.param("eventID"), "ashta");
                // "paginate" is the page size: a shorter page is the last.
                int page = Math.max(1, toInt(r.param("page", "1")));
                JSONArray rows = new JSONArray();
                for (int i = (page - 1) * 20; i < Math.min(table.size(), page * 20); i++) {
                    rows.put(table.get(i));
                }
                return new JSONObject().put("rank", rankOf(table, r.param("riderID"))).put("totalRecords", String.valueOf(table.size()))
                        .put("totalMatches", String.valueOf(games(r.param("eventID"), "ashta", true).size())).put("individual", rows);
            }
        });
        backend.register("ashtachamma/familyLeaderboard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                Map<String, List<JSONObject>> byGroup = new LinkedHashMap<>();
                for (JSONObject g : games(r.param("eventID"), "ashta", false)) {
                    String group = g.getString("group");
                    if (!byGroup.containsKey(group)) {
                        byGroup.put(group, new ArrayList<JSONObject>());
                    }
                    byGroup.get(group).add(g);
                }
                JSONArray groups = new JSONArray();
                for (Map.Entry<String, List<JSONObject>> e : byGroup.entrySet()) {
                    JSONArray data = new JSONArray();
                    for (JSONObject row : table(e.getValue())) {
                        data.put(row);
                    }
                    groups.put(new JSONObject().put("name", e.getKey()).put("data", data));
                }
                return new JSONObject().put("groups", groups);
            }
        });
        backend.register("ashtachamma/cbNewFixtures.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> all = games(r.param("eventID"), "chaukabara", false);
                return new JSONObject().put("success", "true").put("cbMatches", new JSONObject()
                        .put("roundNames", roundNames(all)).put("matches", fixtures(all, r.param("round", ""), false)));
            }
        });
        backend.register("ashtachamma/cbNewFixtureResults.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray played = fixtures(games(r.param("eventID"), "chaukabara", true), r.param("round", ""), true);
                if (played.length() == 0) {
                    return new JSONObject().put("success", "false").put("message", "No results yet");
                }
                return new JSONObject().put("success", "true").put("message", "").put("cbMatches", new JSONObject().put("matches", played));
            }
        });
        backend.register("chess/chessFixtures.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> all = games(r.param("eventID"), "chess", false);
                if (all.isEmpty()) {
                    return new JSONObject().put("success", "false").put("message", "No fixtures yet");
                }
                JSONArray matches = new JSONArray();
                for (JSONObject g : all) {
                    String round = r.param("round", "");
                    if (round.isEmpty() || round.equalsIgnoreCase(g.getString("round"))) {
                        matches.put(new JSONObject().put("id", g.getString("matchID"))
                                .put("player1ID", g.getString("player1ID")).put("player2ID", g.getString("player2ID"))
                                .put("player1Name", playerName(g.getString("player1ID"))).put("player2Name", playerName(g.getString("player2ID")))
                                .put("p1ProfilePic", playerPic(g.getString("player1ID"))).put("p2ProfilePic", playerPic(g.getString("player2ID")))
                                .put("result", played(g) ? "completed" : "upcoming").put("matchDate", g.getString("matchDate"))
                                .put("winnerID", g.getString("winnerID"))
                                .put("winnerName", played(g) ? playerName(g.getString("winnerID")) : ""));
                    }
                }
                return new JSONObject().put("success", "true").put("message", "")
                        .put("chessMatches", new JSONObject().put("roundNames", roundNames(all)).put("matches", matches));
            }
        });
        backend.register("chess/chessFixtureResults.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray matches = new JSONArray();
                for (JSONObject g : games(r.param("eventID"), "chess", true)) {
                    // Rated games move the ratings by Elo (K = 32): a win scores 1, a draw (neither player won) 0.5.
                    double s1 = g.getString("winnerID").equals(g.getString("player1ID")) ? 1 : g.getString("winnerID").equals(g.getString("player2ID")) ? 0 : 0.5;
                    double e1 = 1 / (1 + Math.pow(10, (toInt(g.getString("player2Rating")) - toInt(g.getString("player1Rating"))) / 400.0));
                    boolean rated = g.getString("rated").equals("1");
                    matches.put(new JSONObject().put("id", g.getString("matchID"))
                            .put("player1ID", g.getString("player1ID")).put("player2ID", g.getString("player2ID"))
                            .put("matchDate", g.getString("matchDate"))
                            .put("matchResult", playerName(g.getString("winnerID")) + " won")
                            .put("description", g.getString("description"))
                            .put("player1Name", playerName(g.getString("player1ID"))).put("player2Name", playerName(g.getString("player2ID")))
                            .put("player1Rating", g.getString("player1Rating")).put("player2Rating", g.getString("player2Rating"))
                            .put("rated", g.getString("rated"))
                            .put("player1RatingDiff", rated ? String.valueOf(Math.round(32 * (s1 - e1))) : "")
                            .put("player2RatingDiff", rated ? String.valueOf(Math.round(32 * (e1 - s1))) : "")
                            .put("p1ProfilePic", playerPic(g.getString("player1ID"))).put("p2ProfilePic", playerPic(g.getString("player2ID"))));
                }
                if (matches.length() == 0) {
                    return new JSONObject().put("success", "false").put("message", "No results yet");
                }
                return new JSONObject().put("success", "true").put("message", "").put("chessMatches", new JSONObject().put("matches", matches));
            }
        });
        backend.register("Vfinal/chessLeaderboard.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                List<JSONObject> table = standings(r.param("eventID"), "chess");
                // "paginate" is the page size: a shorter page is the last.
                int page = Math.max(1, toInt(r.param("page", "1")));
                JSONArray rows = new JSONArray();
                for (int i = (page - 1) * 20; i < Math.min(table.size(), page * 20); i++) {
                    JSONObject row = table.get(i);
                    rows.put(new JSONObject(row.toString()).put("activityName", "Chess").put("location", playerLocation(row.getString("riderID"))));
                }
                if (table.isEmpty()) {
                    return new JSONObject().put("resultStatus", "false").put("paginate", "0").put("totalMatches", "")
                            .put("rank", "").put("reportStatus", "No games played yet");
                }
                return new JSONObject().put("resultStatus", "true").put("paginate", "20")
                        .put("totalMatches", String.valueOf(games(r.param("eventID"), "chess", true).size()))
                        .put("rank", rankOf(table, r.param("riderID"))).put("reportStatus", rows);
            }
        });

        // ---- invites, check-ins ----
        backend.register("Vfinal/socialMediaContent.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject c = challenge(r.param("challengeID"));
                String name = c == null ? "LifeCykul" : c.getString("rideName");
                JSONArray out = new JSONArray();
                for (JSONObject s : list(seed.getJSONArray("socialMedia"))) {
                    out.put(new JSONObject().put("socialmedia", s.getString("socialmedia")).put("image", s.getString("image"))
                            .put("text", String.format(s.getString("invitetext"), name)));
                }
                return new JSONObject().put("response", "true").put("resultStatus", out);
            }
        });
        backend.register("saveInvites.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                for (JSONObject i : store.table("invites")) {
                    if (i.getString("riderID").equals(r.param("riderID")) && i.getString("eventID").equals(r.param("eventID"))
                            && i.getString("mobileNumber").equals(r.param("mobileNumber"))) {
                        return new JSONObject().put("status", "false").put("message", r.param("name") + " has already been invited");
                    }
                }
                store.insert("invites", "inviteID", new JSONObject().put("riderID", r.param("riderID")).put("eventID", r.param("eventID"))
                        .put("name", r.param("name", "")).put("mobileNumber", r.param("mobileNumber")));
                return new JSONObject().put("status", "true").put("message", "Invitation sent to " + r.param("name"));
            }
        });
        backend.register("scanning/loadCheckinActivity.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray tiles = tiles(r.param("departmentID"), r.param("eventID"), r.param("riderID", ""));
                return tiles.length() == 0 ? failure("No check-in points") : new JSONObject().put("response", "true").put("resultStatus", tiles);
            }
        });
        backend.register("scanning/scanActivities.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                for (JSONObject p : list(seed.getJSONArray("checkpoints"))) {
                    if (p.getString("eventID").equals(r.param("eventID")) && p.getString("departmentID").equals(r.param("departmentID"))) {
                        if (!p.getString("qrCode").equals(r.param("qrCode"))) {
                            return new JSONObject().put("status", "false").put("message", "This QR code does not belong to this check-in point");
                        }
                        for (JSONObject s : store.table("checkins")) {
                            if (s.getString("riderID").equals(r.param("riderID")) && s.getString("departmentID").equals(r.param("departmentID"))) {
                                return new JSONObject().put("status", "false").put("message", "You have already checked in here");
                            }
                        }
                        store.insert("checkins", "checkinID", new JSONObject(r.params).put("time", now()));
                        return new JSONObject().put("status", "true").put("message", "Checked in successfully");
                    }
                }
                return new JSONObject().put("status", "false").put("message", "Unknown check-in point");
            }
        });

        // ---- carrom played in the Carrom King app: fixtures from the scorer seed's carromEvents, results from the store ----
        backend.register("carrom/myMatches.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject event = carromEvent(r.param("eventID"));
                if (event == null) {
                    return new JSONObject().put("success", "false").put("message", "No carrom matches for this event")
                            .put("chatButton", 0).put("myMatchesCount", 0).put("previousMatchesCount", 0).put("tilesStatus", "false");
                }
                String rider = r.param("rider_id", "");
                JSONArray upcoming = new JSONArray();
                JSONArray previous = new JSONArray();
                for (JSONObject m : list(event.getJSONArray("matches"))) {
                    if (!m.getString("team_A_ID").equals(rider) && !m.getString("team_B_ID").equals(rider)) {
                        continue;
                    }
                    JSONObject row = carromRow(m);
                    if (carromFinal(m.getString("id")) != null) {
                        previous.put(row);
                    } else {
                        upcoming.put(row);
                    }
                }
                JSONArray tiles = tiles(r.param("eventID"), r.param("eventID"), rider);
                return new JSONObject().put("success", "true").put("message", upcoming.length() == 0 ? "No upcoming matches" : "")
                        .put("matchEnableTime", event.optInt("beforeTime")).put("matchTimeoutTime", event.optInt("afterTime"))
                        .put("EnterScoreTime", event.optInt("afterTime"))
                        .put("chatButton", upcoming.length() > 0 ? 1 : 0)
                        .put("myMatchesCount", upcoming.length()).put("myMatches", new JSONObject().put("matches", upcoming))
                        .put("previousMatchesCount", previous.length()).put("previousMatches", new JSONObject().put("matches", previous))
                        .put("tilesStatus", tiles.length() > 0 ? "true" : "false").put("listofTiles", tiles);
            }
        });
        backend.register("carrom/notifyOpponent.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("notifications", "notificationID", new JSONObject().put("rider_id", r.param("opprider_id"))
                        .put("from", r.param("rider_id")).put("matchID", r.param("matchID"))
                        .put("message", r.param("name", "Your opponent") + " is ready to play your carrom match"));
                return new JSONObject().put("response", "true").put("message", "Your opponent has been notified");
            }
        });
        backend.register("carrom/carromScoreUpdate.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject m = carromFixture(r.param("eventID"), r.param("matchID"));
                if (m == null) {
                    return new JSONObject().put("success", false).put("message", "Match not found");
                }
                String rider = r.param("rider_id", "");
                String type = r.param("requestType", "");
                if (type.equals("walkOver")) {
                    if (carromFinal(m.getString("id")) != null) {
                        return new JSONObject().put("success", false).put("message", "This match already has a result");
                    }
                    store.insert("carromResults", "resultID", new JSONObject().put("matchID", m.getString("id")).put("rider_id", rider)
                            .put("myScore", "").put("opponentScore", "").put("winTeamID", r.param("winTeamID"))
                            .put("winnerName", r.param("winnerName", "")).put("screenshot", "").put("walkOver", "1").put("accepted", "1"));
                    return new JSONObject().put("success", true).put("matchResult", r.param("winnerName", "") + " won by walkover");
                }
                if (type.equals("submitData")) {
                    JSONObject entry = carromEntry(m.getString("id"), rider);
                    if (entry == null) {
                        entry = store.insert("carromResults", "resultID", new JSONObject().put("matchID", m.getString("id")).put("rider_id", rider)
                                .put("screenshot", "").put("walkOver", "0").put("accepted", ""));
                    }
                    entry.put("myScore", r.param("myScore", "")).put("opponentScore", r.param("opponentScore", ""))
                            .put("winTeamID", r.param("winTeamID", "")).put("winnerName", r.param("winnerName", "")).put("accepted", "");
                    if (!r.files.isEmpty()) {
                        entry.put("screenshot", "http://203.0.113.10/app/lifeCykul/webservice/carrom/screenshots/" + m.getString("id") + "-" + rider
                                + "-" + entry.getString("resultID") + ".png").put("screenshotBytes", r.files.values().iterator().next().length);
                    }
                }
                JSONObject reply = carromScores(m, rider).put("success", true).put("matchNumber", carromMatchNumber(m, r));
                JSONArray issues = new JSONArray()
                        .put(new JSONObject().put("issueText", "My score was entered wrongly").put("category", "updateScore"))
                        .put(new JSONObject().put("issueText", "I forgot to upload my screenshot").put("category", "updateScore"))
                        .put(new JSONObject().put("issueText", "I uploaded the wrong image").put("category", "updateScore"))
                        .put(new JSONObject().put("issueText", "I do not agree with the result").put("category", "decline"));
                return reply.put("issueList", new JSONObject().put("issues", new JSONArray().put(issues)));
            }
        });
        backend.register("carrom/carromAcceptResult.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject m = carromFixture(r.param("eventID"), r.param("matchID"));
                String rider = r.param("rider_id", "");
                JSONObject mine = m == null ? null : carromEntry(m.getString("id"), rider);
                if (mine == null) {
                    return new JSONObject().put("success", false).put("message", "Enter your score first");
                }
                carromMatchNumber(m, r);
                if (!"1".equals(r.param("accepted"))) {
                    mine.put("accepted", "0");
                    return new JSONObject().put("success", true).put("message", "You have declined the result. Please correct your entry.");
                }
                String opponent = m.getString("team_A_ID").equals(rider) ? m.getString("team_B_ID") : m.getString("team_A_ID");
                JSONObject theirs = carromEntry(m.getString("id"), opponent);
                if (theirs == null) {
                    return new JSONObject().put("success", false).put("message", "Your opponent has not entered the score yet");
                }
                // Both entries must tell the same story: same winner, and each one's score is the other's opponent score.
                boolean agree = mine.getString("winTeamID").equals(theirs.getString("winTeamID"))
                        && mine.getString("myScore").equals(theirs.getString("opponentScore"))
                        && mine.getString("opponentScore").equals(theirs.getString("myScore"));
                if (!agree) {
                    return new JSONObject().put("success", false)
                            .put("message", "The results entered by you and your opponent do not match. Please check the scores.");
                }
                mine.put("accepted", "1");
                String winner = mine.getString("winTeamID");
                return new JSONObject().put("success", true).put("winnerDetails", new JSONObject().put("winner", new JSONArray()
                        .put(new JSONObject().put("winnerName", carromName(m, winner)).put("winTeamID", winner).put("profilePic", playerPic(winner)))));
            }
        });
        Backend.Script carromFixtures = new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject event = carromEvent(r.param("eventID"));
                boolean results = r.path.endsWith("carromFixtureResults.php");
                JSONArray matches = new JSONArray();
                for (JSONObject m : event == null ? new ArrayList<JSONObject>() : list(event.getJSONArray("matches"))) {
                    String round = r.param("round", "");
                    boolean done = carromFinal(m.getString("id")) != null;
                    if ((results && !done) || (!round.isEmpty() && !round.equalsIgnoreCase(m.getString("round")))) {
                        continue;
                    }
                    matches.put(carromRow(m));
                }
                if (matches.length() == 0) {
                    return new JSONObject().put("success", "false").put("message", results ? "No results yet" : "No fixtures yet");
                }
                return new JSONObject().put("success", "true").put("message", "").put("carromMatches",
                        new JSONObject().put("roundNames", event.getJSONArray("rounds")).put("matches", matches));
            }
        };
        backend.register("carrom/carromFixtures.php", carromFixtures);
        backend.register("carrom/carromFixtureResults.php", carromFixtures);

        // ---- league timeline: the activities saved or imported into the league, newest first, 20 a page; page 1 ends with the Starlist card ----
        backend.register("Vfinal/leagueTimelineActivities.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String league = r.param("challengeID", "");
                String viewer = r.param("rider_id", "");
                List<JSONObject> cards = new ArrayList<>();
                for (JSONObject a : store.table("activities")) {
                    if (a.optString("challengeID").equals(league)) {
                        cards.add(timelineCard(a, viewer, a.optString("rideMode", a.optString("activityBased", "")), ""));
                    }
                }
                for (JSONObject a : store.table("importedActivities")) {
                    if (a.optString("challengeID").equals(league)) {
                        JSONObject row = new JSONObject(a.toString()).put("activityID", "imp" + a.getString("importID"))
                                .put("startTime", a.optString("startdate")).put("avgSpeed", a.optString("avgspeed"))
                                .put("elapsedTime", a.optString("duration")).put("pedSteps", a.optString("stepCount"));
                        cards.add(timelineCard(row, viewer, a.optString("activity"), "Google Fit"));
                    }
                }
                Collections.sort(cards, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject x, JSONObject y) {
                        return (y.optString("rideDate") + y.optString("rideTime")).compareTo(x.optString("rideDate") + x.optString("rideTime"));
                    }
                });
                int page = Math.max(1, toInt(r.param("page", "1")));
                JSONArray out = new JSONArray();
                for (int i = (page - 1) * 20; i < Math.min(cards.size(), page * 20); i++) {
                    out.put(cards.get(i));
                }
                JSONArray stars = stars(league, viewer);
                if (page == 1 && stars.length() > 0) {
                    out.put(new JSONObject().put("category", "Starlist").put("stars", stars));
                }
                return new JSONObject().put("followcount", out.length())
                        .put("followrespText", out.length() == 0 ? "No activities in this league yet" : "")
                        .put("followresultStatus", out);
            }
        });

        // ---- tracker imports ----
        backend.register("import/getLastSyncDateGoogleFit.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                // The end of the latest imported day or activity; a first sync starts some days back.
                String last = "";
                for (JSONObject a : store.table("importedActivities")) {
                    if (a.getString("rider_id").equals(r.param("rider_id")) && a.getString("challengeID").equals(r.param("challengeID"))
                            && a.getString("source").equals("googlefit") && a.getString("enddate").compareTo(last) > 0) {
                        last = a.getString("enddate");
                    }
                }
                if (last.isEmpty()) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_YEAR, -seed.getJSONObject("importDefaults").getInt("daysBack"));
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
                } else if (last.length() == 10) {
                    last = last + " 23:59:59";
                }
                return new JSONObject().put("status", "true").put("syncDate", last);
            }
        });
        backend.register("import/importGoogleFitGroupV2.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONArray activities = new JSONArray(r.param("activityGroup", "[]"));
                JSONArray summaries = new JSONArray(r.param("summaryGroup", "[]"));
                int added = 0;
                for (JSONObject a : list(activities)) {
                    boolean seen = false;
                    for (JSONObject old : store.table("importedActivities")) {
                        seen |= old.optString("activityId").equals(a.getString("activityId")) && old.getString("rider_id").equals(a.getString("rider_id"));
                    }
                    if (!seen) {
                        store.insert("importedActivities", "importID", new JSONObject(a.toString()).put("source", "googlefit"));
                        added++;
                    }
                }
                for (JSONObject s : list(summaries)) {
                    JSONObject old = null;
                    for (JSONObject o : store.table("importedDays")) {
                        if (o.getString("rider_id").equals(s.getString("rider_id")) && o.getString("challengeID").equals(s.getString("challengeID"))
                                && o.getString("startdate").equals(s.getString("startdate"))) {
                            old = o;
                        }
                    }
                    if (old != null) {
                        store.table("importedDays").remove(old);
                    }
                    store.insert("importedDays", "dayID", new JSONObject(s.toString()).put("source", "googlefit"));
                }
                if (added == 0 && summaries.length() == 0) {
                    return new JSONObject().put("status", "false").put("message", "Nothing new to import");
                }
                return new JSONObject().put("status", "true").put("message", added + " activities imported");
            }
        });

        // ---- Fitbit, Strava and Garmin: their sign-in pages link a tracker account to the rider; an import copies the
        // tracker's activities (table "trackerActivities": tracker, rider_id, activity, distance, startdate, enddate,
        // duration, avgspeed, stepCount) into the challenge ----
        backend.register("import/fitbitAuthCode.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                // Fitbit's own sign-in is not rebuilt here: the token its redirect gave the app is linked as posted.
                if (r.param("accesstoken", "").isEmpty() || r.param("userId", "").isEmpty()) {
                    return new JSONObject().put("status", "false").put("message", "Fitbit did not authorise this sign-in. Please try again.");
                }
                link(r.param("riderID"), "fitbit", r.param("accesstoken"));
                return new JSONObject().put("status", "true").put("message", "Fitbit connected");
            }
        });
        backend.register("import/importFitbitbyWebAPI.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return importTracker("fitbit", "Fitbit", r.param("rider_id"), r.param("challengeID"), r.param("departmentID", ""));
            }
        });
        backend.register("strava/authentication.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String rider = r.param("rider_id", "");
                if (!"1".equals(r.param("approve"))) {
                    return "<html><body><h3>Connect Strava to LifeCykul</h3><a id=\"allow\" href=\"?rider_id=" + rider
                            + "&approve=1\">Authorize</a></body></html>";
                }
                String token = "st" + Long.toHexString(System.nanoTime());
                link(rider, "strava", token);
                long expires = System.currentTimeMillis() / 1000 + 6 * 3600;
                return "<html><body><script>window.interface.onButtonClick('" + token + "','r" + token + "','" + expires
                        + "','Bearer');</script>Strava connected</body></html>";
            }
        });
        backend.register("strava/importDatafromStrava.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return importTracker("strava", "Strava", r.param("rider_id"), r.param("challengeID"), r.param("departmentID", ""));
            }
        });
        backend.register("import/garminAuth.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                String rider = r.param("rider_id", "");
                if (!"1".equals(r.param("approve"))) {
                    return "<html><body><h3>Connect Garmin to LifeCykul</h3><a id=\"allow\" href=\"?rider_id=" + rider
                            + "&approve=1\">Authorize</a></body></html>";
                }
                link(rider, "garmin", "gm" + Long.toHexString(System.nanoTime()));
                return "<html><body><script>window.interface.onButtonClick('true','Garmin connected');</script>Garmin connected</body></html>";
            }
        });
        backend.register("import/garminActivityInit.php", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return importTracker("garmin", "Garmin", r.param("rider_id"), r.param("eventID"), r.param("departmentID", ""));
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("response", "false").put("resultStatus", message);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
    }

    private JSONObject riderByMobile(String mobile) {
        return mobile == null ? null : store.find("riders", "mobileNumber", mobile);
    }

    private JSONObject challenge(String id) throws Exception {
        for (JSONObject c : list(seed.getJSONArray("challenges"))) {
            if (c.getString("challengeID").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private boolean joined(String challengeID, String riderID) throws Exception {
        for (JSONObject j : store.table("joins")) {
            if (j.optString("rider_id").equals(riderID) && j.optString("challengeID").equals(challengeID)) {
                return true;
            }
        }
        JSONObject rider = store.find("riders", "rider_id", riderID);
        JSONObject c = challenge(challengeID);
        JSONArray members = c == null ? new JSONArray() : c.getJSONArray("members");
        for (int i = 0; rider != null && i < members.length(); i++) {
            if (members.getString(i).equals(rider.optString("mobileNumber"))) {
                return true;
            }
        }
        return false;
    }

    /** A challenge as the home cards read it (DataModel keys), with the rider's joined flag. */
    private JSONObject challengeRow(JSONObject c, String riderID) throws Exception {
        JSONObject row = new JSONObject().put("challengeID", c.getString("challengeID")).put("rideName", c.getString("rideName"))
                .put("rideLogo", c.getString("rideLogo")).put("rideBanner", c.getString("rideBanner"))
                .put("category", c.getString("category")).put("sportType", c.getString("sportType")).put("eventType", c.getString("eventType"))
                .put("about", c.getString("about")).put("inviteText", c.getString("inviteText"))
                .put("Joined", joined(c.getString("challengeID"), riderID) ? "Yes" : "No").put("tabsOrder", c.optString("tabsOrder"));
        for (String k : new String[]{"header", "tabheader", "challengeInfo", "rewards", "menuItems", "amount", "totalAmount", "amountRised",
                "challengeInfoButtons", "promo", "leaderboard", "filter", "status"}) {
            row.put(k, c.optString(k));
        }
        return row;
    }

    private static JSONObject profile(JSONObject rider) throws Exception {
        JSONObject p = new JSONObject();
        for (String k : new String[]{"rider_id", "firstName", "lastName", "country", "organization", "gender", "dob", "weight", "height",
                "emailID", "state", "city", "accessType", "bibNumber", "userType"}) {
            p.put(k, rider.optString(k, ""));
        }
        return p;
    }

    /** The tiles under an event or department, as AllSportsModel/HomeModel read them. */
    private JSONArray tiles(String owner, String eventID, String riderID) throws Exception {
        JSONArray seeded = seed.getJSONObject("tiles").optJSONArray(owner);
        JSONArray out = new JSONArray();
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject t = new JSONObject(seeded.getJSONObject(i).toString());
            t.put("eventID", eventID == null ? owner : eventID).put("id", String.valueOf(i + 1)).put("title", t.getString("name"))
                    .put("newImageUrl", t.getString("imageUrl")).put("tabsOrder", t.optString("tabsOrder")).put("activity", t.optString("activity"))
                    .put("header", t.optString("header")).put("inviteText", t.optString("inviteText")).put("leaderbspecify", t.optString("leaderbspecify"))
                    .put("Joined", joined(t.getString("departmentID"), riderID) ? "Yes" : "No");
            if (!t.has("gameTypeCategory")) {
                t.put("gameTypeCategory", "");
            }
            out.put(t);
        }
        return out;
    }

    private List<String> playerIDs(String teamID) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject p : list(seed.getJSONArray("players"))) {
            if (p.getString("teamID").equals(teamID)) {
                ids.add(p.getString("playerID"));
            }
        }
        return ids;
    }

    private String teamName(String teamID) throws Exception {
        for (JSONObject t : list(seed.getJSONArray("teams"))) {
            if (t.getString("teamID").equals(teamID)) {
                return t.getString("teamName");
            }
        }
        JSONObject team = store.find("cricketTeams", "teamID", teamID);
        return team == null ? teamID : team.getString("teamName");
    }

    /**
     * A player's batting, bowling and fielding figures from what the scorer posted: the balls of the fixtures of one
     * event (of every event when eventID is null) and the scorecard rows the scorer edited. All zero until scored.
     */
    private JSONObject scored(String playerID, String eventID) throws Exception {
        int matches = 0, innings = 0, runs = 0, faced = 0, fours = 0, sixes = 0, highest = 0;
        int bowled = 0, conceded = 0, wickets = 0, catches = 0, runOuts = 0, stumpings = 0;
        for (JSONObject m : store.table("fixtures")) {
            if (eventID != null && !m.getString("eventID").equals(eventID)) {
                continue;
            }
            List<JSONObject> balls = new ArrayList<>();
            boolean batted = false, tookPart = false;
            for (JSONObject b : store.table("balls")) {
                if (!b.optString("matchID").equals(m.getString("matchID"))) {
                    continue;
                }
                balls.add(b);
                batted |= playerID.equals(b.optString("strikerID")) || playerID.equals(b.optString("nonStrikerID"));
                tookPart |= playerID.equals(b.optString("bowlerID")) || playerID.equals(b.optString("fielder1")) || playerID.equals(b.optString("fielder2"));
                if (b.optString("wicketOption").equals("1")) {
                    // The catcher, the fielders of a run out and the keeper of a stumping are the ball's fielder1 (and fielder2).
                    String how = b.optString("wicket");
                    catches += how.startsWith("Caught") && playerID.equals(b.optString("fielder1")) ? 1 : 0;
                    runOuts += how.equals("Run Out") && (playerID.equals(b.optString("fielder1")) || playerID.equals(b.optString("fielder2"))) ? 1 : 0;
                    stumpings += how.equals("Stumped") && playerID.equals(b.optString("fielder1")) ? 1 : 0;
                }
            }
            for (JSONObject squad : store.table("squads")) {
                tookPart |= squad.getString("matchID").equals(m.getString("matchID"))
                        && Arrays.asList(squad.getString("players").split(",")).contains(playerID);
            }
            if (balls.isEmpty() || !(batted || tookPart)) {
                continue;
            }
            matches++;
            if (batted) {
                int[] bat = ScorerScripts.batting(balls, playerID);
                String row = m.getString("matchID") + "-" + playerID;
                int scoredRuns = edited(row, "runScored", bat[0]);
                innings++;
                runs += scoredRuns;
                highest = Math.max(highest, scoredRuns);
                faced += edited(row, "ballFaced", bat[1]);
                fours += edited(row, "fours", bat[2]);
                sixes += edited(row, "sixes", bat[3]);
            }
            int[] bowl = ScorerScripts.bowling(balls, playerID);
            String bowlRow = m.getString("matchID") + "-b" + playerID;
            JSONObject edit = store.find("scoreEdits", "id", bowlRow);
            bowled += edit != null && edit.has("overs") ? ScorerScripts.oversToBalls(edit.getString("overs")) : bowl[0];
            conceded += edited(bowlRow, "runs", bowl[1]);
            wickets += edited(bowlRow, "wickets", bowl[2]);
        }
        return new JSONObject()
                .put("batting", new JSONObject().put("matches", matches).put("innings", innings).put("runs", runs).put("balls", faced)
                        .put("fours", fours).put("sixes", sixes).put("highest", highest))
                .put("bowling", new JSONObject().put("balls", bowled).put("runs", conceded).put("wickets", wickets))
                .put("fielding", new JSONObject().put("catches", catches).put("runOuts", runOuts).put("stumpings", stumpings));
    }

    /** A scorecard figure as the scorer edited it, else as counted from the balls. */
    private int edited(String row, String key, int counted) throws Exception {
        JSONObject edit = store.find("scoreEdits", "id", row);
        return edit != null && edit.has(key) ? ScorerScripts.toInt(edit.getString(key)) : counted;
    }

    private static JSONObject info(String name, String value) throws Exception {
        return new JSONObject().put("name", name).put("value", value);
    }

    /** A profile tab's figures as name/value rows, with the averages and rates worked out. */
    private static JSONArray figures(String type, JSONObject s) throws Exception {
        JSONArray rows = new JSONArray();
        if (type.equals("batting")) {
            int innings = s.getInt("innings");
            rows.put(info("Matches", String.valueOf(s.getInt("matches")))).put(info("Innings", String.valueOf(innings)))
                    .put(info("Runs", String.valueOf(s.getInt("runs")))).put(info("Highest", String.valueOf(s.getInt("highest"))))
                    .put(info("Average", innings == 0 ? "-" : String.format(Locale.US, "%.2f", s.getInt("runs") / (double) innings)))
                    .put(info("Strike rate", s.getInt("balls") == 0 ? "-" : String.format(Locale.US, "%.2f", 100.0 * s.getInt("runs") / s.getInt("balls"))))
                    .put(info("4s", String.valueOf(s.getInt("fours")))).put(info("6s", String.valueOf(s.getInt("sixes"))));
        } else if (type.equals("bowling")) {
            int balls = s.getInt("balls");
            int wickets = s.getInt("wickets");
            rows.put(info("Overs", (balls / 6) + "." + (balls % 6))).put(info("Runs", String.valueOf(s.getInt("runs"))))
                    .put(info("Wickets", String.valueOf(wickets)))
                    .put(info("Economy", balls == 0 ? "-" : String.format(Locale.US, "%.2f", s.getInt("runs") * 6.0 / balls)))
                    .put(info("Average", wickets == 0 ? "-" : String.format(Locale.US, "%.2f", s.getInt("runs") / (double) wickets)));
        } else {
            for (String k : new String[]{"catches", "runOuts", "stumpings"}) {
                rows.put(info(k.substring(0, 1).toUpperCase(Locale.US) + k.substring(1), String.valueOf(s.getInt(k))));
            }
        }
        return rows;
    }

    /**
     * The league schedule and the scorer share one table, "fixtures" (the scorer's rows: teamID1/2, gameType, gameOver,
     * toss, innings...): the seeded league matches go in with the scorer's keys, and their teams and players into the
     * scorer's teams and players, so the scorer can score them.
     */
    private void shareFixtures() throws Exception {
        for (JSONObject t : list(seed.getJSONArray("teams"))) {
            store.table("cricketTeams").add(new JSONObject().put("eventID", t.getString("eventID")).put("teamID", t.getString("teamID"))
                    .put("teamName", t.getString("teamName")).put("groupName", ""));
        }
        for (JSONObject p : list(seed.getJSONArray("players"))) {
            store.table("cricketPlayers").add(new JSONObject().put("eventID", p.getString("eventID")).put("teamID", p.getString("teamID"))
                    .put("playerID", p.getString("playerID")).put("firstName", p.getString("firstName")).put("lastName", p.getString("lastName"))
                    .put("mobileNumber", "").put("organization", p.getString("organization")).put("city", p.getString("city")));
        }
        for (JSONObject m : list(seed.getJSONArray("leagueMatches"))) {
            JSONObject f = new JSONObject(m.toString()).put("teamID1", m.getString("team1")).put("teamID2", m.getString("team2"))
                    .put("gameType", "BOX").put("gameOver", over(m) ? "1" : "0").put("innings", "1").put("result", result(m))
                    .put("winTeamID", m.getString("winner"))
                    .put("looseTeamID", over(m) ? (m.getString("winner").equals(m.getString("team1")) ? m.getString("team2") : m.getString("team1")) : "");
            for (String key : new String[]{"toss", "electToBatTeamID", "currBatTeamID", "currBowlTeamID", "manofthematch", "matchNotes", "revTarget", "matchStatus"}) {
                f.put(key, "");
            }
            store.table("fixtures").add(f);
        }
    }

    private List<JSONObject> leagueMatches(String eventID) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : store.table("fixtures")) {
            if (m.getString("eventID").equals(eventID)) {
                if (!m.has("round")) {
                    // A fixture the scorer added: scheduled as a league match, its result as the scorer records it.
                    m.put("team1", m.getString("teamID1")).put("team2", m.getString("teamID2")).put("round", "League")
                            .put("sport", "cricket").put("venue", "");
                }
                boolean done = m.getString("gameOver").equals("1");
                m.put("status", done ? "completed" : "upcoming").put("winner", m.optString("winTeamID"))
                        .put("team1Score", done ? sideScore(m, m.getString("team1")) : "").put("team2Score", done ? sideScore(m, m.getString("team2")) : "");
                out.add(m);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.optString("matchDate").compareTo(b.optString("matchDate"));
            }
        });
        return out;
    }

    /** A side's score from the scorer's balls, as the scorer shows it: runs/wickets (overs). */
    private String sideScore(JSONObject m, String teamID) throws Exception {
        List<JSONObject> balls = new ArrayList<>();
        for (JSONObject b : store.table("balls")) {
            if (b.optString("matchID").equals(m.getString("matchID")) && b.optString("battingTeamID").equals(teamID)) {
                balls.add(b);
            }
        }
        JSONObject t = ScorerScripts.totals(balls, -1);
        return t.getString("runs") + "/" + t.getString("wickets") + " (" + t.getString("overs") + ")";
    }

    private static boolean over(JSONObject m) {
        return m.optString("status").equals("completed");
    }

    private String result(JSONObject m) throws Exception {
        // A match the scorer ended without a winner keeps the scorer's result text.
        return !over(m) ? "" : m.getString("winner").isEmpty() ? m.optString("result") : teamName(m.getString("winner")) + " won";
    }

    private static JSONArray rounds(List<JSONObject> matches) throws Exception {
        JSONArray out = new JSONArray().put(new JSONObject().put("rounds", "All"));
        for (String r : roundSet(matches, "round")) {
            out.put(new JSONObject().put("rounds", r));
        }
        return out;
    }

    private static LinkedHashSet<String> roundSet(List<JSONObject> games, String key) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (JSONObject g : games) {
            set.add(g.optString(key));
        }
        return set;
    }

    private static JSONArray roundNames(List<JSONObject> games) {
        return new JSONArray(roundSet(games, "round"));
    }

    private JSONObject matchModel(JSONObject m, String departmentID) throws Exception {
        JSONObject o = new JSONObject().put("matchID", m.getString("matchID")).put("eventID", m.getString("eventID"))
                .put("departmentID", departmentID).put("matchDate", m.getString("matchDate")).put("matchDateSort", m.getString("matchDate"))
                .put("matchResult", result(m)).put("gameOver", over(m) ? "1" : "0").put("rounds", m.getString("round"))
                .put("matchName", m.getString("round")).put("team1score", m.getString("team1Score")).put("team2score", m.getString("team2Score"))
                // the schedule appends ?eventID=..&&departmentID=..&&matchID=.. itself
                .put("webUrl", "http://scores.example/app/lifeCykul/webservice/boxCricketLeagues/defaultScoreCard.php")
                .put("urlCategory", over(m) ? "webview" : "appview").put("gameType", "Box").put("category", m.getString("sport"))
                .put("instantScoring", "0");
        for (int n = 1; n <= 2; n++) {
            String teamID = m.getString("team" + n);
            JSONObject team = null;
            for (JSONObject t : list(seed.getJSONArray("teams"))) {
                if (t.getString("teamID").equals(teamID)) {
                    team = t;
                }
            }
            o.put("teamID" + n, teamID).put("teamName" + n, teamName(teamID)).put("teamLogo" + n, team == null ? "" : team.getString("teamLogo"))
                    .put("abbrevation" + n, teamName(teamID).substring(0, Math.min(3, teamName(teamID).length())).toUpperCase(Locale.US))
                    .put("playerIDs" + n, String.join(",", playerIDs(teamID))).put("substituteIDs" + n, "")
                    .put("captainID" + n, "").put("wicketKeeperID" + n, "");
        }
        return o;
    }

    /** The seeded board games of an event and kind, with results the store records over the seed's. */
    private List<JSONObject> games(String eventID, String kind, boolean playedOnly) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : list(seed.getJSONArray("boardGames"))) {
            if (g.getString("eventID").equals(eventID) && g.getString("game").equals(kind)) {
                JSONObject game = new JSONObject(g.toString());
                JSONObject recorded = store.find("boardGameResults", "matchID", g.getString("matchID"));
                if (recorded != null) {
                    java.util.Iterator<String> keys = recorded.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        game.put(k, recorded.get(k));
                    }
                }
                if (!playedOnly || played(game)) {
                    out.add(game);
                }
            }
        }
        return out;
    }

    private static boolean played(JSONObject g) {
        return !g.optString("winnerID").isEmpty();
    }

    private JSONArray fixtures(List<JSONObject> games, String round, boolean results) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject g : games) {
            if (!results && !round.isEmpty() && !round.equalsIgnoreCase(g.getString("round"))) {
                continue;
            }
            out.put(new JSONObject().put("matchID", g.getString("matchID"))
                    .put("player1ID", g.getString("player1ID")).put("player2ID", g.getString("player2ID"))
                    .put("player1Name", playerName(g.getString("player1ID"))).put("player2Name", playerName(g.getString("player2ID")))
                    .put("p1ProfilePic", playerPic(g.getString("player1ID"))).put("p2ProfilePic", playerPic(g.getString("player2ID")))
                    .put("player1Score", g.optString("player1Score")).put("player2Score", g.optString("player2Score"))
                    .put("player1Moves", g.optString("player1Moves")).put("player2Moves", g.optString("player2Moves"))
                    .put("matchDate", g.getString("matchDate")).put("venue", g.getString("venue"))
                    .put("result", played(g) ? playerName(g.getString("winnerID")) + " won" : "")
                    .put("winTeamID", g.optString("winnerID")).put("winnerName", played(g) ? playerName(g.getString("winnerID")) : "")
                    .put("type", g.getString("round")));
        }
        return out;
    }

    private JSONObject gamePlayer(String riderID) throws Exception {
        for (JSONObject p : list(seed.getJSONArray("gamePlayers"))) {
            if (p.getString("riderID").equals(riderID)) {
                return p;
            }
        }
        return null;
    }

    /** A registered rider's own name, else the name the organiser entered. */
    private String playerName(String riderID) throws Exception {
        JSONObject rider = store.find("riders", "rider_id", riderID);
        if (rider != null && !(rider.optString("firstName") + rider.optString("lastName")).trim().isEmpty()) {
            return (rider.optString("firstName") + " " + rider.optString("lastName")).trim();
        }
        JSONObject p = gamePlayer(riderID);
        return p == null ? "Player " + riderID : p.getString("name");
    }

    private String playerPic(String riderID) throws Exception {
        JSONObject rider = store.find("riders", "rider_id", riderID);
        if (rider != null && !rider.optString("profileUrl").isEmpty()) {
            return rider.getString("profileUrl");
        }
        JSONObject p = gamePlayer(riderID);
        return p == null ? "" : p.getString("pic");
    }

    private String playerMobile(String riderID) throws Exception {
        JSONObject rider = store.find("riders", "rider_id", riderID);
        if (rider != null) {
            return rider.optString("mobileNumber");
        }
        JSONObject p = gamePlayer(riderID);
        return p == null ? "" : p.getString("mobileNumber");
    }

    private String playerLocation(String riderID) throws Exception {
        JSONObject rider = store.find("riders", "rider_id", riderID);
        if (rider != null && !rider.optString("city").isEmpty()) {
            return rider.getString("city");
        }
        JSONObject p = gamePlayer(riderID);
        return p == null ? "" : p.getString("location");
    }

    private List<JSONObject> standings(String eventID, String kind) throws Exception {
        return table(games(eventID, kind, false));
    }

    /**
     * Leaderboard rows from played games: 2 points a win; ordered by points, then fewer games, then name.
     * Each row carries its rank.
     */
    private List<JSONObject> table(List<JSONObject> games) throws Exception {
        final Map<String, int[]> counts = new LinkedHashMap<>();
        for (JSONObject g : games) {
            if (!played(g)) {
                continue;
            }
            for (String id : new String[]{g.getString("player1ID"), g.getString("player2ID")}) {
                if (!counts.containsKey(id)) {
                    counts.put(id, new int[2]);
                }
                counts.get(id)[0]++;
                if (id.equals(g.getString("winnerID"))) {
                    counts.get(id)[1]++;
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            int played = e.getValue()[0];
            int wins = e.getValue()[1];
            rows.add(new JSONObject().put("riderID", e.getKey()).put("name", playerName(e.getKey()))
                    .put("matches", String.valueOf(played)).put("wins", String.valueOf(wins)).put("looses", String.valueOf(played - wins))
                    .put("points", String.valueOf(2 * wins)).put("mobileNumber", playerMobile(e.getKey())));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = toInt(b.optString("points")) - toInt(a.optString("points"));
                if (c == 0) {
                    c = toInt(a.optString("matches")) - toInt(b.optString("matches"));
                }
                return c != 0 ? c : a.optString("name").compareTo(b.optString("name"));
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
        }
        return rows;
    }

    private static String rankOf(List<JSONObject> table, String riderID) {
        for (JSONObject row : table) {
            if (row.optString("riderID").equals(riderID)) {
                return row.optString("rank");
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- carrom

    private JSONObject carromEvent(String eventID) throws Exception {
        JSONObject scorer = store.seed.optJSONObject("scorer");
        JSONArray events = scorer == null ? null : scorer.optJSONArray("carromEvents");
        for (int i = 0; events != null && i < events.length(); i++) {
            if (events.getJSONObject(i).getString("eventID").equals(eventID)) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject carromFixture(String eventID, String matchID) throws Exception {
        JSONObject event = carromEvent(eventID);
        for (JSONObject m : event == null ? new ArrayList<JSONObject>() : list(event.getJSONArray("matches"))) {
            if (m.getString("id").equals(matchID)) {
                return m;
            }
        }
        return null;
    }

    /** The matchNumber last sent for a carrom match ("0" before any); a request that sends one records it. */
    private String carromMatchNumber(JSONObject m, Request r) throws Exception {
        JSONObject sent = store.find("carromMatchNumbers", "matchID", m.getString("id"));
        if (r.param("matchNumber") != null) {
            if (sent == null) {
                sent = store.insert("carromMatchNumbers", "numberID", new JSONObject().put("matchID", m.getString("id")));
            }
            sent.put("matchNumber", r.param("matchNumber"));
        }
        return sent == null ? "0" : sent.getString("matchNumber");
    }

    private JSONObject carromEntry(String matchID, String riderID) throws Exception {
        for (JSONObject e : store.table("carromResults")) {
            if (e.getString("matchID").equals(matchID) && e.getString("rider_id").equals(riderID)) {
                return e;
            }
        }
        return null;
    }

    /** The agreed result of a match: a walkover, or an entry its player accepted after both agreed. */
    private JSONObject carromFinal(String matchID) throws Exception {
        for (JSONObject e : store.table("carromResults")) {
            if (e.getString("matchID").equals(matchID) && e.optString("accepted").equals("1")) {
                return e;
            }
        }
        return null;
    }

    private String carromName(JSONObject m, String riderID) throws Exception {
        if (store.find("riders", "rider_id", riderID) != null) {
            return playerName(riderID);
        }
        return m.getString("team_A_ID").equals(riderID) ? m.getString("teamAName") : m.getString("teamBName");
    }

    /** A fixture as the carrom screens read it; a seed date in "dd-MM-yyyy h:mm a" becomes "yyyy-MM-dd HH:mm:ss". */
    private JSONObject carromRow(JSONObject m) throws Exception {
        String a = m.getString("team_A_ID");
        String b = m.getString("team_B_ID");
        JSONObject done = carromFinal(m.getString("id"));
        // No result yet is winTeamID "0"; a walkover has no scores and counts 0-0 (the fixtures list parses both as numbers).
        String scoreA = "", scoreB = "", winner = "0", result = "";
        if (done != null) {
            winner = done.getString("winTeamID");
            boolean byA = done.getString("rider_id").equals(a);
            scoreA = byA ? done.optString("myScore") : done.optString("opponentScore");
            scoreB = byA ? done.optString("opponentScore") : done.optString("myScore");
            scoreA = scoreA.isEmpty() ? "0" : scoreA;
            scoreB = scoreB.isEmpty() ? "0" : scoreB;
            result = carromName(m, winner) + (done.optString("walkOver").equals("1") ? " won by walkover" : " won");
        }
        String date = m.getString("matchDate");
        if (!date.matches("\\d{4}-.*")) {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.US).parse(date));
        }
        return new JSONObject().put("id", m.getString("id")).put("player1ID", a).put("player2ID", b)
                .put("player1Name", carromName(m, a)).put("player2Name", carromName(m, b))
                .put("p1ProfilePic", playerPic(a)).put("p2ProfilePic", playerPic(b))
                .put("player1Score", scoreA).put("player2Score", scoreB).put("matchDate", date).put("venue", m.optString("venue"))
                .put("result", result).put("winTeamID", winner).put("winnerName", done == null ? "" : carromName(m, winner))
                .put("match_type", m.getString("round"));
    }

    /** Each player's entry, the asking rider's as player 1. */
    private JSONObject carromScores(JSONObject m, String rider) throws Exception {
        String opponent = m.getString("team_A_ID").equals(rider) ? m.getString("team_B_ID") : m.getString("team_A_ID");
        JSONObject mine = carromEntry(m.getString("id"), rider);
        JSONObject theirs = carromEntry(m.getString("id"), opponent);
        return new JSONObject()
                .put("player1Data", new JSONObject().put("player1Name", carromName(m, rider)).put("scoreEntered", mine != null ? "true" : "false")
                        .put("player1Score", mine == null ? "" : mine.optString("myScore")).put("player1OppoScore", mine == null ? "" : mine.optString("opponentScore"))
                        .put("p1Screenshot", mine == null ? "" : mine.optString("screenshot")))
                .put("player2Data", new JSONObject().put("player2Name", carromName(m, opponent)).put("scoreEntered", theirs != null ? "true" : "false")
                        .put("player2Score", theirs == null ? "" : theirs.optString("myScore")).put("player2OppoScore", theirs == null ? "" : theirs.optString("opponentScore"))
                        .put("p2Screenshot", theirs == null ? "" : theirs.optString("screenshot")));
    }

    // ---------------------------------------------------------------- timeline

    /** The stars of the league, newest day first: each day's longest activity saved to the league, as a Starlist card lists them. */
    private JSONArray stars(String league, String viewer) throws Exception {
        Map<String, JSONObject> best = new LinkedHashMap<>();
        for (JSONObject a : store.table("activities")) {
            String day = a.optString("startTime", "");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (a.optString("challengeID").equals(league) && !day.isEmpty()
                    && (!best.containsKey(day) || RecordScripts.parse(a.optString("distance")) > RecordScripts.parse(best.get(day).optString("distance")))) {
                best.put(day, a);
            }
        }
        List<String> days = new ArrayList<>(best.keySet());
        Collections.sort(days, Collections.reverseOrder());
        JSONArray stars = new JSONArray();
        for (String day : days) {
            JSONObject a = best.get(day);
            JSONObject card = timelineCard(a, viewer, a.optString("rideMode", a.optString("activityBased", "")), "");
            JSONObject r = store.find("riders", "rider_id", a.optString("rider_id"));
            stars.put(new JSONObject().put("coverImg", "").put("profileUrl", card.getString("profileUrl"))
                    .put("rideDate", new SimpleDateFormat("dd-MMM-yy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day)))
                    .put("firstName", r == null ? "" : r.optString("firstName")).put("lastName", r == null ? "" : r.optString("lastName"))
                    .put("challengeName", card.getString("ChallengeName")).put("activityMode", card.getString("activityMode"))
                    .put("distance", card.getString("distance")).put("avgspeed", card.getString("avgspeed")).put("elapsedTime", card.getString("elapsedTime"))
                    .put("activityID", card.getString("activityID")).put("rider_id", card.getString("rider_id")).put("likedbyme", String.valueOf(card.getInt("likedbyme")))
                    .put("likeCount", card.getString("likeCount")).put("commentCount", card.getString("commentCount")));
        }
        return stars;
    }

    /** One activity card with every key the league timeline reads; likes and reports from the "likes" table. */
    private JSONObject timelineCard(JSONObject a, String viewer, String mode, String syncType) throws Exception {
        String id = a.getString("activityID");
        int likes = 0, reports = 0, likedByMe = 0, comments = 0;
        // A "likes" row is a like unless it says like=0; reports are "reports" rows or rows marked report=1.
        for (JSONObject like : store.table("likes")) {
            if (like.optString("activityID").equals(id)) {
                if (like.optString("like", "1").equals("1")) {
                    likes++;
                    likedByMe |= like.optString("rider_id").equals(viewer) ? 1 : 0;
                }
                reports += like.optString("report").equals("1") ? 1 : 0;
            }
        }
        for (JSONObject report : store.table("reports")) {
            reports += report.optString("activityID").equals(id) ? 1 : 0;
        }
        for (JSONObject c : store.table("comments")) {
            comments += c.optString("activity_id").equals(id) ? 1 : 0;
        }
        String rider = a.optString("rider_id");
        JSONObject r = store.find("riders", "rider_id", rider);
        String start = a.optString("startTime", "");
        JSONObject league = challenge(a.optString("challengeID"));
        JSONArray images = RecordScripts.images(a);
        return new JSONObject().put("category", "activity").put("activityID", id).put("rider_id", rider)
                .put("name", r == null ? "" : (r.optString("firstName") + " " + r.optString("lastName")).trim())
                .put("profileUrl", r == null ? "" : r.optString("profileUrl")).put("challengeID", a.optString("challengeID"))
                .put("ChallengeName", league == null ? "" : league.getString("rideName")).put("activityMode", mode)
                .put("activityName", a.optString("activityName")).put("description", a.optString("description"))
                .put("distance", a.optString("distance", "0")).put("avgspeed", a.optString("avgSpeed", "0"))
                .put("elapsedTime", a.optString("elapsedTime", "")).put("rideDate", start.length() >= 10 ? start.substring(0, 10) : start)
                .put("rideTime", start.length() > 11 ? start.substring(11) : "").put("accessType", a.optString("accessType", "public"))
                .put("mapRestrict", a.optString("mapRestrict", "no")).put("dataRestrict", a.optString("dataRestrict", "no"))
                .put("errorText", "").put("pedSteps", a.optString("pedSteps", "0")).put("calories", a.optString("calories", "0"))
                .put("pace", a.optString("pace", "0")).put("sets", a.optString("sets", "0")).put("activityBased", a.optString("activityBased", ""))
                .put("aiFlag", a.optString("aiFlag", "0")).put("likeCount", String.valueOf(likes)).put("likedbyme", likedByMe)
                .put("commentCount", String.valueOf(comments)).put("reportCount", String.valueOf(reports)).put("activityImages", images)
                .put("syncType", syncType).put("timelineCardType", "").put("webUrl", "").put("matchID", "").put("versus", "")
                .put("oppRiderID", "").put("goals", "").put("moves", "").put("levelHide", "1").put("level", "");
    }

    // ---------------------------------------------------------------- trackers

    private void link(String riderID, String tracker, String token) throws Exception {
        for (JSONObject l : new ArrayList<>(store.table("trackerLinks"))) {
            if (l.getString("rider_id").equals(riderID) && l.getString("tracker").equals(tracker)) {
                store.table("trackerLinks").remove(l);
            }
        }
        store.insert("trackerLinks", "linkID", new JSONObject().put("rider_id", riderID).put("tracker", tracker).put("token", token));
    }

    /** Copies the tracker's activities not imported before into the challenge; an unlinked rider must sign in again (login "1"). */
    private JSONObject importTracker(String tracker, String label, String riderID, String challengeID, String departmentID) throws Exception {
        boolean linked = false;
        for (JSONObject l : store.table("trackerLinks")) {
            linked |= l.getString("rider_id").equals(riderID) && l.getString("tracker").equals(tracker);
        }
        if (!linked) {
            return new JSONObject().put("status", "false").put("login", "1").put("message", "Please connect your " + label + " account again");
        }
        int added = 0;
        for (JSONObject a : store.table("trackerActivities")) {
            if (!a.optString("tracker").equals(tracker) || !a.optString("rider_id").equals(riderID)) {
                continue;
            }
            String key = tracker + ":" + a.optString("startdate");
            boolean seen = false;
            for (JSONObject old : store.table("importedActivities")) {
                seen |= old.optString("activityId").equals(key) && old.optString("challengeID").equals(challengeID);
            }
            if (!seen) {
                store.insert("importedActivities", "importID", new JSONObject(a.toString()).put("activityId", key)
                        .put("challengeID", challengeID).put("departmentID", departmentID).put("source", tracker));
                added++;
            }
        }
        return new JSONObject().put("status", "true").put("login", "0")
                .put("message", added == 0 ? "Your " + label + " activities are up to date" : added + " " + label + " activities imported");
    }
}
