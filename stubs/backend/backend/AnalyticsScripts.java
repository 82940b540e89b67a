// Stand-in for the analytics SDK's servers (not available): config, chunks, logs, historic data, survey configs and survey answers.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

/**
 * Stores what the SDK sends (tables analytics_config_requests, analytics_chunks, analytics_logs,
 * analytics_survey_responses) and answers the SDK's config from the built-in server config. The
 * survey configs an administrator would publish come from analytics-seed.json. While the table
 * analytics_outage holds a row, chunk uploads fail with 500 (a server outage, set by a test).
 */
public class AnalyticsScripts implements Backend.Scripts {

    private final JSONObject seed;

    public AnalyticsScripts() {
        try (InputStream in = AnalyticsScripts.class.getResourceAsStream("/backend/analytics-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/backend/backend/analytics-seed.json", e);
        }
    }

    @Override
    public void register(Backend backend) {
        final Store store = backend.store;
        backend.register("v2/api/config", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                JSONObject posted = new JSONObject(r.body);
                store.insert("analytics_config_requests", "id", posted.put("appId", r.param("appId")));
                JSONObject details = new JSONObject(seed.getJSONObject("serverConfig").toString());
                return new JSONObject().put("details", details);
            }
        });
        Backend.Script chunks = new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                if (!store.table("analytics_outage").isEmpty()) {
                    throw new IllegalStateException("analytics server down");
                }
                JSONObject chunk = new JSONObject(r.body);
                store.insert("analytics_chunks", "id", chunk.put("appId", r.param("appId")));
                return new JSONObject().put("status", "ok").put("chunk_id", chunk.getJSONObject("chunk_meta").optString("id"));
            }
        };
        backend.register("v2/api/chunks", chunks);
        backend.register("v2/api/gzip-chunks", chunks);
        backend.register("logs", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("analytics_logs", "id", new JSONObject(r.body).put("path", r.path));
                return new JSONObject().put("status", "ok");
            }
        });
        backend.register("v1/sync/historic-data", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                // the SDK sends one "dates" key per day asked for
                StringBuilder dates = new StringBuilder();
                for (String pair : r.query == null ? new String[0] : r.query.split("&")) {
                    if (pair.startsWith("dates=")) {
                        dates.append(java.net.URLDecoder.decode(pair.substring(6), java.nio.charset.StandardCharsets.UTF_8)).append(',');
                    }
                }
                return historicData(store, r.param("userId", ""), dates.toString());
            }
        });
        backend.register("configs/hash", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("hash", Integer.toHexString(configs(r.param("type")).toString().hashCode()));
            }
        });
        backend.register("configs", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                return new JSONObject().put("configs", configs(r.param("type")));
            }
        });
        backend.register("survey-responses", new Backend.Script() {
            @Override
            public Object handle(Request r) throws Exception {
                store.insert("analytics_survey_responses", "id", new JSONObject(r.body));
                return new JSONObject().put("status", "ok");
            }
        });
    }

    /** The published configs of the type (all types when none is given). */
    private JSONArray configs(String type) throws Exception {
        JSONArray all = seed.getJSONArray("configs");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject config = all.getJSONObject(i);
            if (type == null || type.equals(config.getJSONObject("meta").getString("type"))) {
                matching.put(config);
            }
        }
        return matching;
    }

    /**
     * Per requested day, how often the device logged each app event, counted from the chunks
     * received: {"2024-05-01": {"App Open": 2}}. Days without events are left out.
     */
    private static JSONObject historicData(Store store, String userId, String dates) throws Exception {
        JSONObject byDay = new JSONObject();
        List<JSONObject> chunks = store.table("analytics_chunks");
        for (JSONObject chunk : chunks) {
            JSONObject session = chunk.getJSONObject("session_info");
            String day = session.optString("launch_time_string", "");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (day.isEmpty() || !userId.equals(session.optString("device_id")) || !dates.contains(day)) {
                continue;
            }
            JSONObject counts = byDay.optJSONObject(day);
            if (counts == null) {
                counts = new JSONObject();
                byDay.put(day, counts);
            }
            JSONArray events = flatten(chunk.getJSONObject("chunk_details").opt("app_events"));
            for (int i = 0; i < events.length(); i++) {
                String name = events.getJSONObject(i).optString("name");
                counts.put(name, counts.optInt(name) + 1);
            }
        }
        Iterator<String> days = byDay.keys();
        while (days.hasNext()) {
            if (byDay.getJSONObject(days.next()).length() == 0) {
                days.remove();
            }
        }
        return byDay;
    }

    /** The SDK accumulates one array per database, so app_events may be an array of arrays. */
    public static JSONArray flatten(Object events) {
        JSONArray flat = new JSONArray();
        if (events instanceof JSONArray) {
            JSONArray array = (JSONArray) events;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (item instanceof JSONArray) {
                    JSONArray inner = flatten(item);
                    for (int j = 0; j < inner.length(); j++) {
                        flat.put(inner.opt(j));
                    }
                } else if (item != null) {
                    flat.put(item);
                }
            }
        }
        return flat;
    }
}
