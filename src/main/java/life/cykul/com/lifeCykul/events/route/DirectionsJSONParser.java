/*
 * Turns a directions reply into one list of points per route, flattening every leg and step in
 * order. parse walks routes, legs and steps and hands each step's encoded polyline to decodePoly,
 * which rebuilds the coordinates. Each point becomes a map holding lat and lng as decimal strings.
 */
package life.cykul.com.lifeCykul.events.route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Reads a Directions API answer: for each route, the points ("lat", "lng") of every step's encoded polyline. */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        for (double[] p : decodePoly(polyline)) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(p[0]));
                            hm.put("lng", Double.toString(p[1]));
                            path.add(hm);
                        }
                    }
                }
                // A route is added only after all its steps are read, so a JSONException keeps the
                // routes finished before it and drops the one in progress.
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }

    /** Decodes an encoded polyline into {lat, lng} pairs. */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        // lat and lng are running totals: each pair in the string is a change from the previous
        // point, and both restart at zero for each step's string.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 gives five data bits plus a continue flag (0x20). For
                // example, "@A" gives lat 1, which is odd and so becomes ~(1 >> 1) = -1, and lng
                // 2, which is even and so becomes 2 >> 1 = 1. That yields the point (-0.00001,
                // 0.00001).
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
