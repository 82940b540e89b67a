/*
 * Lists the event's routes from Config.MyMapActivity on top of EventListActivity, one row per
 * entry with its label, start, finish, breakfast point, way points and support stations. It also
 * offers a static helper that renders any view into a bitmap.
 */
package life.cykul.com.lifeCykul.events.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import life.cykul.com.lifeCykul.Config;
import life.cykul.com.lifeCykul.events.EventListActivity;

/** The event's route map (routeMap.php): the places named in its label, start, finish, breakfast point, way points and support stations. */
public class MyMapActivity extends EventListActivity {

    @Override
    protected String url() {
        return Config.MyMapActivity;
    }

    @Override
    protected JSONArray result(JSONObject answer) throws JSONException {
        // A reply without a result key yields null instead of throwing JSONException.
        return answer.has("result") ? answer.getJSONArray("result") : null;
    }

    @Override
    protected String row(JSONObject row, int position) throws JSONException {
        // getString throws JSONException when any of these six keys is missing from a row.
        return row.getString("label") + "\nStart: " + row.getString("start") + "\nFinish: " + row.getString("finish")
                + "\nBreakfast: " + row.getString("breakfast") + "\nWay points: " + row.getString("waypoints")
                + "\nSupport stations: " + row.getString("stations");
    }

    /** Draws a view (e.g. a numbered marker layout) into a bitmap of its measured size. */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // AT_MOST with the screen size lets the view take its content size, but never more than
        // the display.
        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST));
        // Width and height are raised to at least 1 because Bitmap.createBitmap throws for a zero
        // size, so an empty view gives a 1 by 1 bitmap. Laying out first positions the children so
        // that draw paints them.
        view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
