// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final List<MarkerOptions> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    private final MapCanvasView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new com.google.android.gms.maps.model.LatLng(0, 0), 2f, 0f, 0f);
    LatLngBounds shownBounds;
    private boolean myLocationEnabled;

    GoogleMap(MapCanvasView view) {
        this.view = view;
        view.map = this;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options, new Runnable() {
            @Override
            public void run() {
                view.invalidate();
            }
        });
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        float zoom = update.zoom != null ? update.zoom : camera.zoom;
        float bearing = update.bearing != null ? update.bearing : camera.bearing;
        camera = new CameraPosition(update.target != null ? update.target : camera.target, zoom, camera.tilt, bearing);
        shownBounds = update.bounds;
        view.invalidate();
    }

    /**
     * Jumps straight to the new camera, as moveCamera does, while the library animates the change.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored, and onFinish is posted right after the jump. The library instead
     * calls onFinish when an animation of that length ends, or onCancel if it is interrupted.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stores the flag. Unlike the library, nothing checks location permission (the library
     * throws SecurityException without it) and no location layer is drawn.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The map is "loaded" once it has been handed out: the callback runs on the main thread. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /** Draws the map view (its lines and markers) into a bitmap and hands it over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth() > 0 ? view.getWidth() : 640;
                int height = view.getHeight() > 0 ? view.getHeight() : 480;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.drawMap(new Canvas(bitmap), width, height);
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /**
     * The library's GoogleMap has nothing like this or getMarkers. Both return the live lists that
     * MapCanvasView draws from.
     */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
