// Stand-in for the app's PHP backend (not available): the in-memory tables, with the seed data an administrator would enter.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();
    public final JSONObject seed;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stubs/backend/backend/seed.json", e);
        }
    }

    /** A table's rows, created empty on first use. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds a row with the next id of its table under idColumn, and returns it. */
    public synchronized JSONObject insert(String name, String idColumn, JSONObject row) throws JSONException {
        int id = nextIds.containsKey(name) ? nextIds.get(name) : 1;
        nextIds.put(name, id + 1);
        row.put(idColumn, String.valueOf(id));
        table(name).add(row);
        return row;
    }

    /** The first row whose column equals value, or null. */
    public synchronized JSONObject find(String name, String column, String value) {
        for (JSONObject row : table(name)) {
            if (value != null && value.equals(row.optString(column, null))) {
                return row;
            }
        }
        return null;
    }

    /** The seed list under key (empty when absent). */
    public JSONArray seedList(String key) {
        JSONArray list = seed.optJSONArray(key);
        return list == null ? new JSONArray() : list;
    }
}
