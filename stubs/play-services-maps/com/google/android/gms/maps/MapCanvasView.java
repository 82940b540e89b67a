// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/** The stand-in's map: a plain background with the lines and markers fitted into the view. */
final class MapCanvasView extends View {
    GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapCanvasView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas, getWidth(), getHeight());
    }

    /**
     * Draws no tiles and ignores the camera's target, zoom, tilt and bearing, unlike the library's
     * map. The view is fitted to the bounds from the last moveCamera or, when there are none, to
     * every line point and marker.
     */
    void drawMap(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(232, 236, 228));
        if (map == null || width == 0 || height == 0) {
            return;
        }
        double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;
        if (map.shownBounds != null) {
            south = map.shownBounds.southwest.latitude;
            west = map.shownBounds.southwest.longitude;
            north = map.shownBounds.northeast.latitude;
            east = map.shownBounds.northeast.longitude;
        } else {
            for (PolylineOptions line : map.polylines) {
                for (LatLng p : line.getPoints()) {
                    if (p == null) {
                        continue;
                    }
                    south = Math.min(south, p.latitude);
                    north = Math.max(north, p.latitude);
                    west = Math.min(west, p.longitude);
                    east = Math.max(east, p.longitude);
                }
            }
            for (MarkerOptions m : map.markers) {
                if (m.getPosition() != null) {
                    south = Math.min(south, m.getPosition().latitude);
                    north = Math.max(north, m.getPosition().latitude);
                    west = Math.min(west, m.getPosition().longitude);
                    east = Math.max(east, m.getPosition().longitude);
                }
            }
        }
        if (south > north) {
            return;
        }
        double spanLat = Math.max(north - south, 1e-4), spanLng = Math.max(east - west, 1e-4);
        float margin = 24f;
        // One linear scale serves both axes, so latitude is not Mercator-projected as it is in the
        // library's map.
        float scale = (float) Math.min((width - 2 * margin) / spanLng, (height - 2 * margin) / spanLat);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            LatLng previous = null;
            for (LatLng p : line.getPoints()) {
                if (p == null) {
                    continue;
                }
                if (previous != null) {
                    canvas.drawLine(x(previous, west, scale, margin), y(previous, north, scale, margin),
                            x(p, west, scale, margin), y(p, north, scale, margin), paint);
                }
                previous = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions m : map.markers) {
            if (m.getPosition() != null) {
                // Each marker is drawn as a plain circle in its icon's hue. A fromBitmap icon (hue
                // 0) therefore shows as a red circle, not its image, and the title is never drawn.
                paint.setColor(Color.HSVToColor(new float[]{m.getIcon().getHue(), 1f, 0.9f}));
                canvas.drawCircle(x(m.getPosition(), west, scale, margin), y(m.getPosition(), north, scale, margin), 10f, paint);
            }
        }
    }

    private static float x(LatLng p, double west, float scale, float margin) {
        return margin + (float) (p.longitude - west) * scale;
    }

    private static float y(LatLng p, double north, float scale, float margin) {
        return margin + (float) (north - p.latitude) * scale;
    }
}
