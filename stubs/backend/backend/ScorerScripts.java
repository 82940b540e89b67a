// Stand-in for the app's PHP backend (not available): match scoring (box cricket, T20, table tennis, carrom) computed from the balls, sets and scores the app posts.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scorer scripts. Teams, players, match types, table-tennis categories and carrom fixtures come from the seed
 * ("scorer" key); fixtures, squads, balls, sets and points edits come from what the app posts. Every score, scorecard,
 * commentary and points table is computed from the stored balls and sets.
 */
public class ScorerScripts implements Backend.Scripts {

    private static final List<String> NOT_BOWLER_WICKETS = Arrays.asList("Run Out", "Retired Out", "Retired Hurt",
            "Timed Out", "Obstruct Field", "Absent", "Mankaded");

    private Store store;

    @Override
    public void register(Backend backend) {
        store = backend.store;
        // ---- fixtures, teams, players, squads ----
        backend.register("listofMatches/scoring", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONArray rows = new JSONArray();
                for (JSONObject m : store.table("fixtures")) {
                    if (!m.getString("eventID").equals(r.param("eventID")) || !m.getString("gameType").equalsIgnoreCase(r.param("gameType", ""))) {
                        continue;
                    }
                    rows.put(new JSONObject().put("matchID", m.getString("matchID")).put("eventID", m.getString("eventID"))
                            .put("matchDate", m.getString("matchDate")).put("teamID1", m.getString("teamID1")).put("teamID2", m.getString("teamID2"))
                            .put("teamName1", teamName(m.getString("teamID1"))).put("teamName2", teamName(m.getString("teamID2")))
                            .put("team1score", inningsScore(m, m.getString("teamID1"))).put("team2score", inningsScore(m, m.getString("teamID2")))
                            .put("matchResult", m.getString("result")).put("gameOver", m.getString("gameOver"))
                            .put("currBatTeamID", m.getString("currBatTeamID")).put("currBowlTeamID", m.getString("currBowlTeamID"))
                            .put("toss", m.getString("toss")).put("electToBatTeamID", m.getString("electToBatTeamID")));
                }
                if (rows.length() == 0) {
                    return status(false, "No fixtures found");
                }
                return status(true, "").put("teamData", rows);
            }
        });
        backend.register("listofMatches/listOfTeams", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONArray teams = new JSONArray();
                for (JSONObject t : teams()) {
                    if (t.getString("eventID").equals(r.param("eventID"))) {
                        teams.put(new JSONObject().put("teamID", t.getString("teamID")).put("teamName", t.getString("teamName")));
                    }
                }
                return status(true, "").put("teamDetails", teams).put("matchType", seed("matchTypes"));
            }
        });
        backend.register("listofMatches/createTeam", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                for (JSONObject t : teams()) {
                    if (t.getString("eventID").equals(r.param("eventID")) && t.getString("teamName").equalsIgnoreCase(r.param("teamName", ""))) {
                        return status(false, "Team already exists");
                    }
                }
                insertTeam(new JSONObject().put("eventID", r.param("eventID")).put("teamName", r.param("teamName")).put("groupName", ""));
                return status(true, "Team created successfully");
            }
        });
        backend.register("index.php/addFixture", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                if (r.param("teamID1", "").equals(r.param("teamID2", ""))) {
                    return status(false, "Select two different teams");
                }
                JSONObject m = new JSONObject(r.params);
                for (String key : new String[]{"gameOver", "toss", "electToBatTeamID", "currBatTeamID", "currBowlTeamID", "result",
                        "winTeamID", "looseTeamID", "manofthematch", "matchNotes", "revTarget", "matchStatus"}) {
                    m.put(key, "");
                }
                m.put("gameOver", "0").put("innings", "1").put("gameType", r.param("gameType", "BOX").toUpperCase());
                store.insert("fixtures", "matchID", m);
                return status(true, "Fixture created successfully");
            }
        });
        backend.register("addPlayer/deleteFixture", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                List<String> ids = Arrays.asList(r.param("matchMultiple", "").split(","));
                removeWhere(store.table("fixtures"), "matchID", ids);
                removeWhere(store.table("balls"), "matchID", ids);
                return status(true, "Fixture deleted successfully");
            }
        });
        backend.register("addPlayer/deleteTeam", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                List<String> ids = Arrays.asList(r.param("teamMultiple", "").split(","));
                for (JSONObject m : store.table("fixtures")) {
                    if (ids.contains(m.getString("teamID1")) || ids.contains(m.getString("teamID2"))) {
                        return status(false, "A team with fixtures cannot be deleted");
                    }
                }
                removeWhere(teams(), "teamID", ids);
                return status(true, "Team deleted successfully");
            }
        });
        backend.register("playersSquad/updateToss", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                if (m == null) {
                    return status(false, "No such match");
                }
                m.put("toss", r.param("toss")).put("electToBatTeamID", r.param("battingTeamID"));
                if (balls(m, m.getString("innings")).isEmpty() && m.getString("innings").equals("1")) {
                    m.put("currBatTeamID", r.param("battingTeamID")).put("currBowlTeamID", r.param("bowlingTeamID"));
                }
                m.put("gameOver", "3");
                return status(true, "Toss updated");
            }
        });
        backend.register("index.php/playersSquad", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                String side = r.params.containsKey("team1ID") ? "1" : "2";
                String teamID = r.param("team" + side + "ID");
                JSONObject squad = squad(r.param("matchID"), teamID);
                squad.put("players", r.param("team" + side + "Players", "")).put("captain", r.param("team" + side + "Captain", ""))
                        .put("wk", r.param("team" + side + "WK", ""));
                return status(true, "Squad saved successfully");
            }
        });
        Backend.Script playersData = new Backend.Script() {
            public Object handle(Request r) throws Exception {
                return playersData(r);
            }
        };
        backend.register("index.php/playersData", playersData);
        backend.register("index.php/fieldPlayersData", playersData);
        backend.register("playersData/getAllPlayers", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject p : players()) {
                    if (p.getString("eventID").equals(r.param("eventID"))) {
                        list.put(new JSONObject().put("playerID", p.getString("playerID")).put("firstName", p.getString("firstName"))
                                .put("lastName", p.getString("lastName")));
                    }
                }
                return list.length() == 0 ? status(false, "No players") : status(true, "").put("reportStatus", list);
            }
        });
        backend.register("index.php/addPlayer", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                if (!r.param("mobileNumber", "").matches("[0-9]{10}")) {
                    return status(false, "Enter a valid mobile number");
                }
                JSONObject m = fixture(r.param("matchID"));
                insertPlayer(new JSONObject().put("eventID", m == null ? r.param("eventID", "") : m.getString("eventID"))
                        .put("teamID", r.param("teamID")).put("firstName", r.param("name", "")).put("lastName", r.param("lastName", ""))
                        .put("mobileNumber", r.param("mobileNumber")).put("organization", r.param("organization", "")).put("city", r.param("city", "")));
                return status(true, "Player added successfully");
            }
        });
        backend.register("addPlayer/assignToTeam", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject p = find(players(), "playerID", r.param("playerID"));
                if (p == null) {
                    return status(false, "No such player");
                }
                p.put("teamID", r.param("teamID"));
                return status(true, "Player added to the team");
            }
        });
        // ---- ball by ball ----
        for (final String family : new String[]{"ballByBall", "fieldBallByBall"}) {
            backend.register("index.php/" + family, new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    return submitBall(r);
                }
            });
            backend.register(family + (family.equals("ballByBall") ? "/undoBox" : "/undoField"), new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    JSONObject m = fixture(r.param("matchID"));
                    List<JSONObject> innings = balls(m, m.getString("innings"));
                    if (innings.isEmpty()) {
                        return status(false, "No ball to undo");
                    }
                    store.table("balls").remove(innings.get(innings.size() - 1));
                    return status(true, "Last ball removed");
                }
            });
            backend.register(family + "/changeInnings", new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    JSONObject m = fixture(r.param("matchID"));
                    if (m.getString("innings").equals("2")) {
                        return status(false, "Second innings already started");
                    }
                    String batted = m.getString("currBatTeamID");
                    m.put("innings", "2").put("currBatTeamID", m.getString("currBowlTeamID")).put("currBowlTeamID", batted);
                    return status(true, "Innings changed");
                }
            });
            backend.register(family + "/updateOverLimit", new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    fixture(r.param("matchID")).put("overs", r.param("maxOvers"));
                    return status(true, "Over limit updated");
                }
            });
            backend.register(family + "/matchEnd", new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    fixture(r.param("matchID")).put("gameOver", "1").put("result", r.param("result", "")).put("winTeamID", r.param("winTeamID", ""))
                            .put("looseTeamID", r.param("looseTeamID", "")).put("manofthematch", r.param("manofthematch", ""))
                            .put("matchNotes", r.param("matchNotes", ""));
                    return status(true, "Match ended");
                }
            });
            backend.register(family + "/fetchBallDataByID", new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    JSONObject ball = store.find("balls", "ballID", r.param("ballID"));
                    return ball == null ? status(false, "No such ball") : status(true, "").put("reportStatus", ball);
                }
            });
            backend.register(family + "/updateBallByID", new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    JSONObject ball = store.find("balls", "ballID", r.param("ballID"));
                    if (ball == null) {
                        return status(false, "No such ball");
                    }
                    for (Map.Entry<String, String> e : r.params.entrySet()) {
                        if (!e.getKey().equals("innings") && !e.getKey().equals("teamID")) {
                            ball.put(e.getKey(), e.getValue());
                        }
                    }
                    return status(true, "Ball updated successfully");
                }
            });
            backend.register(family + "/ballDataDelete", new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    removeWhere(store.table("balls"), "ballID", Arrays.asList(r.param("ballID", "").split(",")));
                    return status(true, "Ball deleted successfully");
                }
            });
        }
        backend.register("fieldBallByBall/checkBowlOrder", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                int over = toInt(r.param("overID"));
                for (JSONObject b : balls(m, m.getString("innings"))) {
                    if (toInt(b.optString("overID")) == over - 1 && b.optString("bowlerID").equals(r.param("bowlerID"))) {
                        return status(false, "A bowler cannot bowl two overs in a row");
                    }
                }
                return status(true, "");
            }
        });
        backend.register("fieldBallByBall/updateTargetLimit", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                fixture(r.param("matchID")).put("revTarget", r.param("revTarget"));
                return status(true, "Target revised");
            }
        });
        backend.register("addFixture/matchStatus", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                fixture(r.param("matchID")).put("matchStatus", r.param("matchStatus", ""));
                return status(true, "Match status updated");
            }
        });
        backend.register("liveScore/overListByScorerID", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                JSONArray list = new JSONArray();
                for (JSONObject b : store.table("balls")) {
                    if (b.getString("matchID").equals(m.getString("matchID")) && b.getString("battingTeamID").equals(r.param("battingTeamID"))) {
                        list.put(new JSONObject().put("ballID", b.getString("ballID")).put("overNo", String.valueOf(toInt(b.optString("overID")) + 1))
                                .put("ballNo", b.optString("overID") + "." + b.optString("ballNum")).put("runs", b.optString("runs"))
                                .put("extras", String.valueOf(toInt(b.optString("extras")) + toInt(b.optString("wdnbExtras"))))
                                .put("category", b.optString("category")).put("bowler", playerName(b.optString("bowlerID")))
                                .put("striker", playerName(b.optString("strikerID"))).put("nonStriker", playerName(b.optString("nonStrikerID")))
                                .put("wicketOption", b.optString("wicketOption")));
                    }
                }
                return status(true, "").put("reportStatus", list);
            }
        });
        // ---- scorecards ----
        backend.register("scoreCard/batting", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                return status(true, "").put("reportStatus", new JSONObject().put("team1Data", battingRows(m, m.getString("teamID1")))
                        .put("team2Data", battingRows(m, m.getString("teamID2"))));
            }
        });
        backend.register("scoreCard/bowling", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                return status(true, "").put("reportStatus", new JSONObject().put("team1Data", bowlingRows(m, m.getString("teamID1")))
                        .put("team2Data", bowlingRows(m, m.getString("teamID2"))));
            }
        });
        for (final String kind : new String[]{"battingUpdate", "bowlingUpdate", "pointsUpdate"}) {
            backend.register("scoreCard/" + kind, new Backend.Script() {
                public Object handle(Request r) throws Exception {
                    JSONObject edit = store.find("scoreEdits", "id", r.param("id"));
                    if (edit == null) {
                        edit = new JSONObject().put("id", r.param("id"));
                        store.table("scoreEdits").add(edit);
                    }
                    for (Map.Entry<String, String> e : r.params.entrySet()) {
                        edit.put(e.getKey(), e.getValue());
                    }
                    return status(true, "Updated successfully");
                }
            });
        }
        backend.register("liveScore/commentry", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                return m == null ? status(false, "No such match") : commentary(m);
            }
        });
        backend.register("scoreCardCricAPI.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                if (m == null) {
                    return new JSONObject().put("response", "false");
                }
                JSONObject result = new JSONObject().put("matchDetails", matchDetails(m));
                String[][] sides = {{"A", m.getString("teamID1"), m.getString("teamID2")}, {"B", m.getString("teamID2"), m.getString("teamID1")}};
                for (String[] side : sides) {
                    List<JSONObject> balls = teamBalls(m, side[1]);
                    JSONArray bat = new JSONArray();
                    List<String> batted = new ArrayList<>();
                    JSONArray batRows = battingRows(m, side[1]);
                    for (int i = 0; i < batRows.length(); i++) {
                        JSONObject row = batRows.getJSONObject(i);
                        int runs = toInt(row.getString("runScored")), faced = toInt(row.getString("ballFaced"));
                        batted.add(row.getString("playerID"));
                        bat.put(new JSONObject().put("name", (row.getString("firstName") + " " + row.getString("lastName")).trim())
                                .put("runScored", String.valueOf(runs)).put("ballFaced", String.valueOf(faced)).put("fours", row.getString("fours"))
                                .put("sixes", row.getString("sixes")).put("sr", faced == 0 ? "0.00" : String.format("%.2f", runs * 100.0 / faced))
                                .put("wktStatus", row.getString("wktStatus")));
                    }
                    List<String> didNotBat = new ArrayList<>();
                    for (String id : squadIDs(m.getString("matchID"), side[1])) {
                        if (!batted.contains(id)) {
                            didNotBat.add(playerName(id));
                        }
                    }
                    JSONArray bowl = new JSONArray();
                    JSONArray bowlRows = bowlingRows(m, side[2]);
                    for (int i = 0; i < bowlRows.length(); i++) {
                        JSONObject row = bowlRows.getJSONObject(i);
                        int legal = oversToBalls(row.getString("overs"));
                        bowl.put(new JSONObject().put("name", (row.getString("firstName") + " " + row.getString("lastName")).trim())
                                .put("overs", row.getString("overs")).put("maiden", row.getString("maiden")).put("runs", row.getString("runs"))
                                .put("wickets", row.getString("wickets"))
                                .put("eco", legal == 0 ? "0.00" : String.format("%.2f", toInt(row.getString("runs")) * 6.0 / legal)));
                    }
                    JSONArray fall = new JSONArray();
                    int total = 0, legal = 0, wickets = 0;
                    for (JSONObject b : balls) {
                        total += ballTotal(b);
                        legal += legal(b) ? 1 : 0;
                        if (b.optString("wicketOption").equals("1")) {
                            wickets++;
                            fall.put(new JSONObject().put("name", playerName(b.optString("batsmanOutID"))).put("overs", oversText(legal))
                                    .put("runs", total + "-" + wickets));
                        }
                    }
                    int extras = 0;
                    for (JSONObject b : balls) {
                        extras += toInt(b.optString("extras")) + toInt(b.optString("wdnbExtras"));
                    }
                    result.put("batScoreRes" + side[0], bat).put("bowlingScore" + side[0], bowl).put("fallOfWkts" + side[0], fall)
                            .put("extrasData" + side[0], String.valueOf(extras))
                            .put("didNotBat" + side[0], new JSONObject().put("heading", didNotBat.isEmpty() ? "" : "Did not bat")
                                    .put("data", String.join(", ", didNotBat)));
                }
                return new JSONObject().put("response", "true").put("result", result);
            }
        });
        backend.register("scoreCardWagon.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = fixture(r.param("matchID"));
                if (m == null) {
                    return new JSONObject().put("response", "false");
                }
                JSONObject result = new JSONObject().put("matchDetails", matchDetails(m));
                for (String[] side : new String[][]{{"teamAwagon", m.getString("teamID1")}, {"teamBwagon", m.getString("teamID2")}}) {
                    JSONArray shots = new JSONArray();
                    for (JSONObject b : teamBalls(m, side[1])) {
                        if (!b.optString("angle").equals("") && toInt(b.optString("runs")) > 0) {
                            shots.put(new JSONObject().put("runs", b.optString("runs")).put("degrees", b.optString("angle")));
                        }
                    }
                    result.put(side[0], shots);
                }
                return new JSONObject().put("response", "true").put("result", result);
            }
        });
        // ---- points tables ----
        backend.register("scoreCard/pointsTable", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONArray rows = new JSONArray();
                for (JSONObject row : pointsRows(r.param("eventID"), null)) {
                    rows.put(row);
                }
                return rows.length() == 0 ? status(false, "No teams") : status(true, "").put("reportStatus", rows);
            }
        });
        backend.register("pointstableNew.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                Map<String, JSONArray> groups = new LinkedHashMap<>();
                for (JSONObject row : pointsRows(r.param("eventID"), r.param("gameType"))) {
                    String group = row.getString("groupName").equals("") ? "Points Table" : row.getString("groupName");
                    if (!groups.containsKey(group)) {
                        groups.put(group, new JSONArray());
                    }
                    groups.get(group).put(row);
                }
                JSONArray data = new JSONArray();
                for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                    data.put(new JSONObject().put("name", g.getKey()).put("data", g.getValue()));
                }
                if (data.length() == 0) {
                    return new JSONObject().put("resultStatus", "false").put("resultMessage", "No points table yet");
                }
                return new JSONObject().put("resultStatus", "true").put("resultData", data);
            }
        });
        // ---- table tennis and other racket sports ----
        backend.register("Scorer/createMatchFieldDatatt.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("response", "true").put("resultStatus", new JSONObject()
                        .put("match_type", seed("ttRounds")).put("category", seed("ttCategories")));
            }
        });
        backend.register("Scorer/createMatchtt.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = new JSONObject(r.params);
                // Players are stored as "name-organisation", the form the scoring screens split.
                m.put("team_A_ID", r.param("team_A_ID", "") + "-" + r.param("orgA", ""))
                        .put("team_B_ID", r.param("team_B_ID", "") + "-" + r.param("orgB", ""))
                        .put("teamAScore", "").put("teamBScores", "").put("result", "").put("points", "").put("gameOver", "0")
                        .put("sets", new JSONArray());
                // Kept as a date-time column: the match list's date filter reads it as yyyy-MM-dd.
                try {
                    m.put("matchDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(
                            new java.text.SimpleDateFormat("dd-MM-yyyy h:mm a", java.util.Locale.US).parse(r.param("matchDate", ""))));
                } catch (java.text.ParseException e) {
                    // any other form is kept as posted
                }
                store.insert("ttMatches", "id", m);
                return new JSONObject().put("response", "true").put("resultStatus", "Match created successfully");
            }
        });
        backend.register("Scorer/listOfMatches.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject m : store.table("ttMatches")) {
                    if (m.optString("eventID").equals(r.param("eventID")) && m.optString("sport").equalsIgnoreCase(r.param("sport", ""))) {
                        list.put(new JSONObject().put("id", m.getString("id")).put("eventID", m.optString("eventID"))
                                .put("gender", m.optString("category")).put("type", m.optString("category"))
                                .put("team_A_ID", m.getString("team_A_ID")).put("team_B_ID", m.getString("team_B_ID"))
                                .put("teamAScore", m.getString("teamAScore")).put("teamBScores", m.getString("teamBScores"))
                                .put("matchDate", m.optString("matchDate")).put("venue", m.optString("venue"))
                                .put("match_type", m.optString("match_type")).put("result", m.getString("result"))
                                .put("points", m.getString("points")).put("matchName", m.optString("match_type"))
                                .put("gameOver", m.getString("gameOver")).put("sport", m.optString("sport")).put("sets", m.getJSONArray("sets")));
                    }
                }
                if (list.length() == 0) {
                    return new JSONObject().put("responseStatus", "false").put("reportStatus", "No matches found");
                }
                return new JSONObject().put("responseStatus", "true").put("response", list);
            }
        });
        backend.register("Scorer/scoreMatch.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject m = store.find("ttMatches", "id", r.param("id"));
                if (m == null) {
                    return new JSONObject().put("responseStatus", "false").put("response", "No such match");
                }
                if (r.param("setkey", "").equals("result")) {
                    String[] sets = r.param("points", "0-0").split("-");
                    m.put("teamAScore", sets[0]).put("teamBScores", sets.length > 1 ? sets[1] : "0").put("result", r.param("result", ""))
                            .put("gameOver", r.param("gameOver", "1"));
                    return new JSONObject().put("responseStatus", "true").put("response", "Match completed");
                }
                int setNo = toInt(r.param("setkey"));
                JSONArray sets = m.getJSONArray("sets");
                if (setNo != sets.length() + 1) {
                    return new JSONObject().put("responseStatus", "false").put("response", "Set " + (sets.length() + 1) + " is next");
                }
                sets.put(r.param("set"));
                int a = 0, b = 0;
                for (int i = 0; i < sets.length(); i++) {
                    String[] p = sets.getString(i).split("-");
                    if (toInt(p[0]) > toInt(p[1])) {
                        a++;
                    } else {
                        b++;
                    }
                }
                m.put("teamAScore", String.valueOf(a)).put("teamBScores", String.valueOf(b));
                return new JSONObject().put("responseStatus", "true").put("response", "Set " + setNo + " saved");
            }
        });
        // ---- carrom ----
        backend.register("carrom/scoreamatch.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject event = carromEvent(r.param("eventID"));
                if (event == null) {
                    return new JSONObject().put("success", "false").put("message", "No matches found");
                }
                JSONArray matches = new JSONArray();
                for (JSONObject m : carromMatches(event, r.param("rider_id"), r.param("round", ""))) {
                    matches.put(m);
                }
                if (matches.length() == 0) {
                    return new JSONObject().put("success", "false").put("message", "You have no matches in this round");
                }
                return new JSONObject().put("success", "true").put("data", new JSONObject().put("bestof", event.getString("bestof"))
                        .put("rounds", event.getJSONArray("rounds")).put("matches", matches));
            }
        });
        backend.register("carrom/scheduleV2Test.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject event = carromEvent(r.param("eventID"));
                if (event == null) {
                    return new JSONObject().put("success", "false").put("message", "No matches found");
                }
                JSONArray all = new JSONArray(), mine = new JSONArray();
                for (JSONObject m : carromMatches(event, null, r.param("round", ""))) {
                    all.put(m);
                    if (m.getString("team_A_ID").equals(r.param("rider_id")) || m.getString("team_B_ID").equals(r.param("rider_id"))) {
                        mine.put(m);
                    }
                }
                return new JSONObject().put("success", "true").put("beforeTime", event.optInt("beforeTime")).put("afterTime", event.optInt("afterTime"))
                        .put("data", new JSONObject().put("rounds", event.getJSONArray("rounds")).put("matches", all))
                        .put("myMatches", new JSONObject().put("rounds", event.getJSONArray("rounds")).put("matches", mine));
            }
        });
        backend.register("carrom/carromSetScore.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONObject match = carromMatch(r.param("eventID"), r.param("matchID"));
                if (match == null) {
                    return new JSONObject().put("success", "false").put("message", "No such match");
                }
                String me = r.param("rider_id", "");
                String opponent = match.getString("team_A_ID").equals(me) ? match.getString("team_B_ID") : match.getString("team_A_ID");
                String opponentName = match.getString("team_A_ID").equals(me) ? match.getString("teamBName") : match.getString("teamAName");
                if ("submitData".equals(r.param("requestType"))) {
                    if (!me.equals(match.getString("team_A_ID")) && !me.equals(match.getString("team_B_ID"))) {
                        return new JSONObject().put("success", "false").put("message", "Only the players of this match can enter its score");
                    }
                    JSONObject entry = carromEntry(r.param("matchID"), r.param("setNo"), me, true);
                    entry.put("teamAScore", r.param("teamAScore", "")).put("teamBScores", r.param("teamBScores", ""))
                            .put("winTeamID", r.param("winTeamID", "")).put("winnerName", r.param("winnerName", ""));
                    if (!r.files.isEmpty()) {
                        entry.put("image", "http://203.0.113.10/app/sports/webservice/carrom/screenshots/" + r.param("matchID") + "-" + r.param("setNo") + "-" + me + ".png");
                    }
                    return new JSONObject().put("success", "true").put("message", "Set " + r.param("setNo") + " score saved");
                }
                JSONArray data = new JSONArray();
                for (int set = 1; set <= toInt(carromEvent(r.param("eventID")).getString("bestof")); set++) {
                    JSONObject mine = carromEntry(r.param("matchID"), String.valueOf(set), me, false);
                    JSONObject theirs = carromEntry(r.param("matchID"), String.valueOf(set), opponent, false);
                    if (mine == null && theirs == null) {
                        continue;
                    }
                    data.put(new JSONObject().put("setNo", String.valueOf(set))
                            .put("teamAScore", mine == null ? "" : mine.getString("teamAScore")).put("teamBScores", mine == null ? "" : mine.getString("teamBScores"))
                            .put("image", mine == null ? "" : mine.optString("image")).put("oppName", opponentName)
                            .put("oppTeamAScore", theirs == null ? "" : theirs.getString("teamAScore"))
                            .put("oppTeamBScore", theirs == null ? "" : theirs.getString("teamBScores"))
                            .put("oppImage", theirs == null ? "" : theirs.optString("image")));
                }
                return new JSONObject().put("success", "true").put("data", data);
            }
        });
        backend.register("carrom/getChatDetails.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                JSONArray chat = new JSONArray();
                for (JSONObject c : store.table("carromChat")) {
                    if (c.getString("matchID").equals(r.param("matchID"))) {
                        chat.put(c);
                    }
                }
                return new JSONObject().put("response", chat.length() > 0 ? "true" : "false").put("chatLimit", 5)
                        .put("informationText", "Share the room code of your Carrom King game with your opponent")
                        .put("textForCarromKing", "Open Carrom King to play the match").put("resultStatus", chat);
            }
        });
        backend.register("carrom/notifyRoomCode.php", new Backend.Script() {
            public Object handle(Request r) throws Exception {
                store.insert("carromChat", "chatID", new JSONObject().put("matchID", r.param("matchID")).put("rider_id", r.param("rider_id"))
                        .put("torider_id", r.param("opprider_id")).put("textMessage", r.param("textMessage", "") + " " + r.param("Code", ""))
                        .put("createdDate", new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new java.util.Date()))
                        .put("fullName", riderName(r.param("rider_id"))).put("tofullName", riderName(r.param("opprider_id"))));
                return new JSONObject().put("response", "true").put("message", "Room code sent");
            }
        });
    }

    // ---------------------------------------------------------------- cricket state

    private JSONObject playersData(Request r) throws Exception {
        JSONObject m = fixture(r.param("matchID"));
        if (m == null) {
            return status(false, "No such match");
        }
        String bat = r.param("battingTeamID", ""), bowl = r.param("bowlingTeamID", "");
        JSONObject batSquad = squad(m.getString("matchID"), bat), bowlSquad = squad(m.getString("matchID"), bowl);
        JSONObject reply = status(true, "").put("Batting", teamPlayers(bat)).put("Bowling", teamPlayers(bowl))
                .put("captainID1", batSquad.getString("captain")).put("WKID1", batSquad.getString("wk"))
                .put("captainID2", bowlSquad.getString("captain")).put("WKID2", bowlSquad.getString("wk"))
                .put("BattingSelectSquard", named(squadIDs(m.getString("matchID"), bat)))
                .put("BowlingSelectSquard", named(squadIDs(m.getString("matchID"), bowl)))
                .put("overLimit", m.optString("overs", "0"));
        List<JSONObject> balls = teamBalls(m, bat);
        JSONObject last = balls.isEmpty() ? null : balls.get(balls.size() - 1);
        reply.put("data", totals(balls, last == null ? -1 : toInt(last.optString("overID"))))
                .put("score", score(m, balls, last)).put("partnership", partnership(balls))
                .put("lastRuns", String.valueOf(last == null ? 0 : toInt(last.optString("runs"))))
                .put("lastExtras", String.valueOf(last == null ? 0 : toInt(last.optString("extras"))));
        JSONArray over = new JSONArray();
        if (last != null) {
            for (JSONObject b : balls) {
                if (b.optString("overID").equals(last.optString("overID"))) {
                    over.put(new JSONObject().put("category", label(b)));
                }
            }
        }
        return reply.put("overs", over);
    }

    private JSONObject submitBall(Request r) throws Exception {
        JSONObject m = fixture(r.param("matchID"));
        if (m == null || m.getString("gameOver").equals("1")) {
            return status(false, "The match is over");
        }
        String bat = r.param("battingTeamID", m.getString("currBatTeamID"));
        List<JSONObject> before = teamBalls(m, bat);
        int legalBefore = 0;
        for (JSONObject b : before) {
            legalBefore += legal(b) ? 1 : 0;
        }
        if (legalBefore >= toInt(m.optString("overs")) * 6 && toInt(m.optString("overs")) > 0) {
            return status(false, "Inning completed");
        }
        JSONObject ball = new JSONObject(r.params).put("innings", m.getString("innings")).put("battingTeamID", bat);
        store.insert("balls", "ballID", ball);
        List<JSONObject> balls = teamBalls(m, bat);
        JSONObject data = totals(balls, toInt(ball.optString("overID")));
        JSONObject report = new JSONObject().put("ballNum", data.getString("ballNum"))
                .put("data", new JSONObject().put("runs", data.getString("runs")).put("overs", data.getString("overs")).put("wickets", data.getString("wickets")))
                .put("yetToWin", yetToWin(m, balls)).put("score", score(m, balls, ball)).put("partnership", partnership(balls));
        return status(true, "").put("reportStatus", report);
    }

    static JSONObject totals(List<JSONObject> balls, int currentOver) throws Exception {
        int runs = 0, wickets = 0, legal = 0, inOver = 0;
        for (JSONObject b : balls) {
            runs += ballTotal(b);
            wickets += b.optString("wicketOption").equals("1") ? 1 : 0;
            if (legal(b)) {
                legal++;
                inOver += toInt(b.optString("overID")) == currentOver ? 1 : 0;
            }
        }
        return new JSONObject().put("runs", String.valueOf(runs)).put("wickets", String.valueOf(wickets))
                .put("overs", oversText(legal)).put("ballNum", String.valueOf(inOver));
    }

    /** The batsmen as they stood on the given ball (the app turns strike itself), without one who is out, and that ball's bowler. */
    private JSONObject score(JSONObject m, List<JSONObject> balls, JSONObject ball) throws Exception {
        JSONObject s = new JSONObject();
        for (String k : new String[]{"strplayerID", "nonstrplayerID", "sruns", "sballs", "nonsruns", "nonsballs", "bowlerID", "bowlOvers", "bowlRuns", "bowlWickets", "maidens"}) {
            s.put(k, "");
        }
        if (ball == null) {
            return s;
        }
        String out = ball.optString("wicketOption").equals("1") || ball.optString("wicket").equals("Retired Hurt") ? ball.optString("batsmanOutID") : "";
        String striker = ball.optString("strikerID"), non = ball.optString("nonStrikerID");
        if (!striker.equals(out)) {
            int[] f = batting(balls, striker);
            s.put("strplayerID", striker).put("sruns", String.valueOf(f[0])).put("sballs", String.valueOf(f[1]));
        }
        if (!non.equals(out)) {
            int[] f = batting(balls, non);
            s.put("nonstrplayerID", non).put("nonsruns", String.valueOf(f[0])).put("nonsballs", String.valueOf(f[1]));
        }
        int[] b = bowling(balls, ball.optString("bowlerID"));
        return s.put("bowlerID", ball.optString("bowlerID")).put("bowlOvers", oversText(b[0])).put("bowlRuns", String.valueOf(b[1]))
                .put("bowlWickets", String.valueOf(b[2])).put("maidens", String.valueOf(b[3]));
    }

    private JSONObject partnership(List<JSONObject> balls) throws Exception {
        int runs = 0, faced = 0;
        for (JSONObject b : balls) {
            if (b.optString("wicketOption").equals("1")) {
                runs = 0;
                faced = 0;
                continue;
            }
            runs += ballTotal(b);
            faced += legal(b) ? 1 : 0;
        }
        return new JSONObject().put("runs", String.valueOf(runs)).put("balls", String.valueOf(faced));
    }

    private String yetToWin(JSONObject m, List<JSONObject> balls) throws Exception {
        if (!m.getString("innings").equals("2")) {
            return "";
        }
        int target = toInt(m.optString("revTarget"));
        if (target == 0) {
            for (JSONObject b : teamBalls(m, m.getString("currBowlTeamID"))) {
                target += ballTotal(b);
            }
            target++;
        }
        int runs = 0, legal = 0;
        for (JSONObject b : balls) {
            runs += ballTotal(b);
            legal += legal(b) ? 1 : 0;
        }
        int need = target - runs, left = toInt(m.optString("overs")) * 6 - legal;
        if (need <= 0) {
            return teamName(m.getString("currBatTeamID")) + " won";
        }
        return "Need " + need + " runs in " + Math.max(left, 0) + " balls";
    }

    /** runs, balls faced, fours, sixes of a batsman. */
    static int[] batting(List<JSONObject> balls, String playerID) {
        int[] f = new int[4];
        for (JSONObject b : balls) {
            if (!b.optString("strikerID").equals(playerID)) {
                continue;
            }
            int runs = toInt(b.optString("runs"));
            String cat = b.optString("category");
            if (!cat.equals("P")) {
                f[0] += runs;
                f[2] += runs == 4 ? 1 : 0;
                f[3] += runs == 6 ? 1 : 0;
            }
            if (!cat.contains("WD") && !cat.equals("P") && (legal(b) || cat.contains("NB"))) {
                f[1]++;
            }
        }
        return f;
    }

    /** legal balls, runs conceded, wickets, maidens of a bowler. */
    static int[] bowling(List<JSONObject> balls, String bowlerID) {
        int[] f = new int[4];
        Map<String, int[]> overs = new LinkedHashMap<>();
        for (JSONObject b : balls) {
            if (!b.optString("bowlerID").equals(bowlerID)) {
                continue;
            }
            String cat = b.optString("category");
            // Byes and leg byes are not the bowler's; a wide or no-ball is (T20 sends it as wdnbExtras, box cricket in extras).
            int runs = toInt(b.optString("runs")), wdnb = toInt(b.optString("wdnbExtras"));
            int conceded = runs + wdnb + toInt(b.optString("extras"));
            if (cat.equals("P")) {
                conceded = 0;
            } else if (cat.contains("BYE") || cat.contains("LB")) {
                conceded = runs + (b.has("wdnbExtras") ? wdnb : (cat.contains("WD") || cat.contains("NB") ? 1 : 0));
            }
            f[0] += legal(b) ? 1 : 0;
            f[1] += conceded;
            f[2] += b.optString("wicketOption").equals("1") && !NOT_BOWLER_WICKETS.contains(b.optString("wicket")) ? 1 : 0;
            if (!overs.containsKey(b.optString("overID"))) {
                overs.put(b.optString("overID"), new int[2]);
            }
            int[] over = overs.get(b.optString("overID"));
            over[0] += legal(b) ? 1 : 0;
            over[1] += conceded;
        }
        for (int[] over : overs.values()) {
            f[3] += over[0] == 6 && over[1] == 0 ? 1 : 0;
        }
        return f;
    }

    private JSONArray battingRows(JSONObject m, String teamID) throws Exception {
        List<JSONObject> balls = teamBalls(m, teamID);
        List<String> order = new ArrayList<>();
        for (JSONObject b : balls) {
            for (String id : new String[]{b.optString("strikerID"), b.optString("nonStrikerID")}) {
                if (!id.equals("") && !order.contains(id)) {
                    order.add(id);
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (String id : order) {
            int[] f = batting(balls, id);
            String status = "not out";
            for (JSONObject b : balls) {
                if (b.optString("batsmanOutID").equals(id) && (b.optString("wicketOption").equals("1") || b.optString("wicket").equals("Retired Hurt"))) {
                    status = b.optString("wicket") + (NOT_BOWLER_WICKETS.contains(b.optString("wicket")) ? "" : " b " + playerName(b.optString("bowlerID")));
                }
            }
            JSONObject p = find(players(), "playerID", id);
            JSONObject row = new JSONObject().put("id", m.getString("matchID") + "-" + id).put("playerID", id).put("teamName", teamName(teamID))
                    .put("firstName", p == null ? "" : p.getString("firstName")).put("lastName", p == null ? "" : p.getString("lastName"))
                    .put("runScored", String.valueOf(f[0])).put("ballFaced", String.valueOf(f[1])).put("fours", String.valueOf(f[2]))
                    .put("sixes", String.valueOf(f[3])).put("wktStatus", status);
            rows.put(edited(row, "runScored", "ballFaced", "fours", "sixes"));
        }
        return rows;
    }

    /** Bowling of the side that bowled to battingTeamID's opponent: rows for the bowlers of teamID. */
    private JSONArray bowlingRows(JSONObject m, String teamID) throws Exception {
        String opponent = teamID.equals(m.getString("teamID1")) ? m.getString("teamID2") : m.getString("teamID1");
        List<JSONObject> balls = teamBalls(m, opponent);
        List<String> order = new ArrayList<>();
        for (JSONObject b : balls) {
            if (!order.contains(b.optString("bowlerID"))) {
                order.add(b.optString("bowlerID"));
            }
        }
        JSONArray rows = new JSONArray();
        for (String id : order) {
            int[] f = bowling(balls, id);
            int extras = 0;
            for (JSONObject b : balls) {
                if (b.optString("bowlerID").equals(id)) {
                    extras += toInt(b.optString("wdnbExtras")) + (b.optString("category").matches(".*(WD|NB).*") ? toInt(b.optString("extras")) : 0);
                }
            }
            JSONObject p = find(players(), "playerID", id);
            JSONObject row = new JSONObject().put("id", m.getString("matchID") + "-b" + id).put("teamName", teamName(teamID))
                    .put("firstName", p == null ? "" : p.getString("firstName")).put("lastName", p == null ? "" : p.getString("lastName"))
                    .put("overs", oversText(f[0])).put("runs", String.valueOf(f[1])).put("wickets", String.valueOf(f[2]))
                    .put("maiden", String.valueOf(f[3])).put("extras", String.valueOf(extras));
            rows.put(edited(row, "overs", "runs", "wickets", "maiden", "extras"));
        }
        return rows;
    }

    private JSONObject edited(JSONObject row, String... keys) throws Exception {
        JSONObject edit = store.find("scoreEdits", "id", row.getString("id"));
        if (edit != null) {
            for (String k : keys) {
                if (edit.has(k)) {
                    row.put(k, edit.getString(k));
                }
            }
        }
        return row;
    }

    private JSONObject commentary(JSONObject m) throws Exception {
        JSONArray rows = new JSONArray();
        List<JSONObject> all = new ArrayList<>();
        for (String innings : new String[]{"1", "2"}) {
            List<JSONObject> balls = balls(m, innings);
            int total = 0, wickets = 0;
            List<JSONObject> upto = new ArrayList<>();
            for (JSONObject b : balls) {
                upto.add(b);
                total += ballTotal(b);
                wickets += b.optString("wicketOption").equals("1") ? 1 : 0;
                JSONArray over = new JSONArray();
                for (JSONObject o : upto) {
                    if (o.optString("overID").equals(b.optString("overID"))) {
                        over.put(label(o));
                    }
                }
                int[] s = batting(upto, b.optString("strikerID")), n = batting(upto, b.optString("nonStrikerID"));
                int[] w = bowling(upto, b.optString("bowlerID"));
                String text = b.optString("commentry");
                if (text.equals("")) {
                    text = playerName(b.optString("bowlerID")) + " to " + playerName(b.optString("strikerID")) + ", " + label(b);
                }
                all.add(0, new JSONObject().put("teamName", teamName(b.optString("battingTeamID"))).put("bowler", playerName(b.optString("bowlerID")))
                        .put("striker", playerName(b.optString("strikerID"))).put("nonStriker", playerName(b.optString("nonStrikerID")))
                        .put("overID", b.optString("overID")).put("ballNum", b.optString("ballNum")).put("innings", innings).put("commentry", text)
                        .put("currentScore", total + "/" + wickets).put("srunscored", String.valueOf(s[0])).put("sballfaced", String.valueOf(s[1]))
                        .put("nonsrunscored", String.valueOf(n[0])).put("nonsballfaced", String.valueOf(n[1])).put("runs", b.optString("runs"))
                        .put("category", b.optString("category")).put("wicketOption", b.optString("wicketOption")).put("extras", String.valueOf(toInt(b.optString("extras"))))
                        .put("wdnbExtras", String.valueOf(toInt(b.optString("wdnbExtras"))))
                        .put("bowlerData", oversText(w[0]) + "-" + w[3] + "-" + w[1] + "-" + w[2]).put("overDescription", over));
            }
        }
        for (JSONObject row : all) {
            rows.put(row);
        }
        JSONObject headers = new JSONObject().put("teamOne", teamName(m.getString("teamID1"))).put("teamTwo", teamName(m.getString("teamID2")))
                .put("team1score", inningsScore(m, m.getString("teamID1"))).put("team2score", inningsScore(m, m.getString("teamID2")))
                .put("result", m.getString("result"));
        return status(true, "").put("reportStatus", new JSONObject().put("headers", headers).put("ballByBall", rows));
    }

    private JSONObject matchDetails(JSONObject m) throws Exception {
        return new JSONObject().put("teamNameA", teamName(m.getString("teamID1"))).put("teamNameB", teamName(m.getString("teamID2")))
                .put("teamScoreA", inningsScore(m, m.getString("teamID1"))).put("teamScoreB", inningsScore(m, m.getString("teamID2")))
                .put("teamScoreAData", inningsScore(m, m.getString("teamID1"))).put("result", m.getString("result"))
                .put("date", m.optString("matchDate")).put("manofthematch", m.getString("manofthematch"));
    }

    /** Points rows of an event's teams from its finished fixtures (2 for a win, 1 each without a winner), with the admin's edits. */
    private List<JSONObject> pointsRows(String eventID, String gameType) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        // As the tile scripts do, the general "sports" / "allSports" category (or none) takes every sport.
        boolean anySport = gameType == null || gameType.isEmpty() || gameType.equalsIgnoreCase("sports") || gameType.equalsIgnoreCase("allSports");
        for (JSONObject t : teams()) {
            if (!t.getString("eventID").equals(eventID)) {
                continue;
            }
            String id = t.getString("teamID");
            int played = 0, won = 0, lost = 0, points = 0, runsFor = 0, ballsFor = 0, runsAgainst = 0, ballsAgainst = 0;
            for (JSONObject m : store.table("fixtures")) {
                boolean in = id.equals(m.getString("teamID1")) || id.equals(m.getString("teamID2"));
                if (!in || !m.getString("gameOver").equals("1") || (!anySport && !m.getString("gameType").equalsIgnoreCase(gameType))) {
                    continue;
                }
                played++;
                if (id.equals(m.getString("winTeamID"))) {
                    won++;
                    points += 2;
                } else if (id.equals(m.getString("looseTeamID"))) {
                    lost++;
                } else {
                    points++;
                }
                String other = id.equals(m.getString("teamID1")) ? m.getString("teamID2") : m.getString("teamID1");
                for (JSONObject b : teamBalls(m, id)) {
                    runsFor += ballTotal(b);
                    ballsFor += legal(b) ? 1 : 0;
                }
                for (JSONObject b : teamBalls(m, other)) {
                    runsAgainst += ballTotal(b);
                    ballsAgainst += legal(b) ? 1 : 0;
                }
            }
            double nrr = (ballsFor == 0 ? 0 : runsFor * 6.0 / ballsFor) - (ballsAgainst == 0 ? 0 : runsAgainst * 6.0 / ballsAgainst);
            JSONObject row = new JSONObject().put("id", "p" + id).put("teamID", id).put("teamName", t.getString("teamName"))
                    .put("matches", String.valueOf(played)).put("wins", String.valueOf(won)).put("losses", String.valueOf(lost))
                    .put("points", String.valueOf(points)).put("nrr", String.format("%.3f", nrr)).put("groupName", t.optString("groupName"));
            rows.add(edited(row, "matches", "wins", "losses", "points", "nrr", "groupName"));
        }
        rows.sort(new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byPoints = toInt(b.optString("points")) - toInt(a.optString("points"));
                return byPoints != 0 ? byPoints : Double.compare(toDouble(b.optString("nrr")), toDouble(a.optString("nrr")));
            }
        });
        return rows;
    }

    // ---------------------------------------------------------------- carrom

    private JSONObject carromEvent(String eventID) throws Exception {
        JSONArray events = seed("carromEvents");
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getString("eventID").equals(eventID)) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject carromMatch(String eventID, String matchID) throws Exception {
        JSONObject event = carromEvent(eventID);
        if (event == null) {
            return null;
        }
        for (JSONObject m : carromMatches(event, null, "")) {
            if (m.getString("id").equals(matchID)) {
                return m;
            }
        }
        return null;
    }

    /** The event's fixtures of a round ("" for all), for one rider or everyone, with the sets won agreed by both players. */
    private List<JSONObject> carromMatches(JSONObject event, String riderID, String round) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray matches = event.getJSONArray("matches");
        int needed = toInt(event.getString("bestof")) / 2 + 1;
        for (int i = 0; i < matches.length(); i++) {
            JSONObject s = matches.getJSONObject(i);
            if (!round.equals("") && !s.getString("round").equalsIgnoreCase(round)) {
                continue;
            }
            if (riderID != null && !s.getString("team_A_ID").equals(riderID) && !s.getString("team_B_ID").equals(riderID)) {
                continue;
            }
            int a = 0, b = 0;
            for (int set = 1; set <= toInt(event.getString("bestof")); set++) {
                JSONObject pa = carromEntry(s.getString("id"), String.valueOf(set), s.getString("team_A_ID"), false);
                JSONObject pb = carromEntry(s.getString("id"), String.valueOf(set), s.getString("team_B_ID"), false);
                if (pa != null && pb != null && pa.getString("winTeamID").equals(pb.getString("winTeamID"))) {
                    a += pa.getString("winTeamID").equals(s.getString("team_A_ID")) ? 1 : 0;
                    b += pa.getString("winTeamID").equals(s.getString("team_B_ID")) ? 1 : 0;
                }
            }
            String result = a >= needed ? s.getString("teamAName") + " won " + a + "-" + b : b >= needed ? s.getString("teamBName") + " won " + b + "-" + a : "";
            list.add(new JSONObject().put("id", s.getString("id")).put("team_A_ID", s.getString("team_A_ID")).put("team_B_ID", s.getString("team_B_ID"))
                    .put("teamAName", s.getString("teamAName")).put("teamBName", s.getString("teamBName"))
                    .put("teamAScore", String.valueOf(a)).put("teamBScores", String.valueOf(b)).put("matchDate", s.getString("matchDate"))
                    .put("venue", s.optString("venue")).put("result", result));
        }
        return list;
    }

    private JSONObject carromEntry(String matchID, String setNo, String riderID, boolean create) throws Exception {
        for (JSONObject e : store.table("carromSets")) {
            if (e.getString("matchID").equals(matchID) && e.getString("setNo").equals(setNo) && e.getString("rider_id").equals(riderID)) {
                return e;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject e = new JSONObject().put("matchID", matchID).put("setNo", setNo).put("rider_id", riderID).put("image", "");
        store.table("carromSets").add(e);
        return e;
    }

    // ---------------------------------------------------------------- tables and helpers

    private JSONObject fixture(String matchID) {
        return store.find("fixtures", "matchID", matchID);
    }

    /** Balls of one innings of a match, in the order bowled. */
    private List<JSONObject> balls(JSONObject m, String innings) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : store.table("balls")) {
            if (b.optString("matchID").equals(m.optString("matchID")) && b.optString("innings").equals(innings)) {
                list.add(b);
            }
        }
        return list;
    }

    /** Balls a team faced in a match. */
    private List<JSONObject> teamBalls(JSONObject m, String teamID) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : store.table("balls")) {
            if (b.optString("matchID").equals(m.optString("matchID")) && b.optString("battingTeamID").equals(teamID)) {
                list.add(b);
            }
        }
        return list;
    }

    private String inningsScore(JSONObject m, String teamID) throws Exception {
        List<JSONObject> balls = teamBalls(m, teamID);
        if (balls.isEmpty()) {
            return "";
        }
        JSONObject t = totals(balls, -1);
        return t.getString("runs") + "/" + t.getString("wickets") + " (" + t.getString("overs") + ")";
    }

    /** How a ball shows in the over circles: runs, a wicket, or its extras. */
    private static String label(JSONObject b) {
        String cat = b.optString("category"), wicket = b.optString("wicket");
        int runs = toInt(b.optString("runs"));
        if (!wicket.equals("") && !cat.equals("")) {
            return cat + "+W";
        }
        if (!cat.equals("")) {
            return runs != 0 ? cat + "+" + runs : cat;
        }
        if (!wicket.equals("")) {
            return wicket.equals("Retired Hurt") ? "RH" : "W";
        }
        return String.valueOf(runs);
    }

    private static boolean legal(JSONObject b) {
        String conceded = b.optString("ballConceded");
        if (!conceded.equals("")) {
            return conceded.equals("1");
        }
        String cat = b.optString("category");
        return !cat.contains("WD") && !cat.contains("NB") && !cat.equals("P");
    }

    private static int ballTotal(JSONObject b) {
        return toInt(b.optString("runs")) + toInt(b.optString("extras")) + toInt(b.optString("wdnbExtras"));
    }

    private static String oversText(int legalBalls) {
        return (legalBalls / 6) + "." + (legalBalls % 6);
    }

    static int oversToBalls(String overs) {
        String[] p = overs.split("\\.");
        return toInt(p[0]) * 6 + (p.length > 1 ? toInt(p[1]) : 0);
    }

    private JSONObject squad(String matchID, String teamID) throws Exception {
        for (JSONObject s : store.table("squads")) {
            if (s.getString("matchID").equals(matchID) && s.getString("teamID").equals(teamID)) {
                return s;
            }
        }
        JSONObject s = new JSONObject().put("matchID", matchID).put("teamID", teamID).put("players", "").put("captain", "").put("wk", "");
        store.table("squads").add(s);
        return s;
    }

    private List<String> squadIDs(String matchID, String teamID) throws Exception {
        List<String> ids = new ArrayList<>();
        for (String id : squad(matchID, teamID).getString("players").split(",")) {
            if (!id.trim().equals("")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private JSONArray named(List<String> ids) throws Exception {
        JSONArray list = new JSONArray();
        for (String id : ids) {
            list.put(new JSONObject().put("id", id).put("Names", playerName(id)));
        }
        return list;
    }

    private JSONArray teamPlayers(String teamID) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject p : players()) {
            if (p.getString("teamID").equals(teamID)) {
                list.put(new JSONObject().put("id", p.getString("playerID")).put("Names", playerName(p.getString("playerID"))));
            }
        }
        return list;
    }

    private List<JSONObject> teams() throws Exception {
        List<JSONObject> teams = store.table("cricketTeams");
        if (store.table("cricketTeamsSeeded").isEmpty()) {
            store.table("cricketTeamsSeeded").add(new JSONObject());
            JSONArray seeded = seed("teams");
            for (int i = 0; i < seeded.length(); i++) {
                insertTeam(new JSONObject(seeded.getJSONObject(i).toString()));
            }
        }
        return teams;
    }

    private void insertTeam(JSONObject team) throws Exception {
        store.insert("cricketTeams", "teamID", team);
    }

    private List<JSONObject> players() throws Exception {
        List<JSONObject> players = store.table("cricketPlayers");
        if (store.table("cricketPlayersSeeded").isEmpty()) {
            store.table("cricketPlayersSeeded").add(new JSONObject());
            teams();
            JSONArray seeded = seed("players");
            for (int i = 0; i < seeded.length(); i++) {
                insertPlayer(new JSONObject(seeded.getJSONObject(i).toString()));
            }
        }
        return players;
    }

    private void insertPlayer(JSONObject player) throws Exception {
        for (String k : new String[]{"teamID", "lastName", "mobileNumber", "organization", "city"}) {
            if (!player.has(k)) {
                player.put(k, "");
            }
        }
        store.insert("cricketPlayers", "playerID", player);
    }

    private String teamName(String teamID) throws Exception {
        JSONObject t = find(teams(), "teamID", teamID);
        return t == null ? "" : t.getString("teamName");
    }

    private String playerName(String playerID) throws Exception {
        JSONObject p = find(players(), "playerID", playerID);
        return p == null ? "" : (p.getString("firstName") + " " + p.getString("lastName")).trim();
    }

    private String riderName(String riderID) {
        JSONObject r = store.find("riders", "rider_id", riderID);
        return r == null ? "" : (r.optString("firstName") + " " + r.optString("lastName")).trim();
    }

    private JSONArray seed(String key) throws Exception {
        JSONObject scorer = store.seed.optJSONObject("scorer");
        JSONArray list = scorer == null ? null : scorer.optJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static void removeWhere(List<JSONObject> rows, String column, List<String> values) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (values.contains(rows.get(i).optString(column))) {
                rows.remove(i);
            }
        }
    }

    private static JSONObject find(List<JSONObject> rows, String column, String value) {
        for (JSONObject row : rows) {
            if (value != null && value.equals(row.optString(column, null))) {
                return row;
            }
        }
        return null;
    }

    static JSONObject status(boolean ok, String report) throws Exception {
        return new JSONObject().put("resultStatus", ok ? "true" : "false").put("reportStatus", report);
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
