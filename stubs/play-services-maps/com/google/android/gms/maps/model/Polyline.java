// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final Runnable onChange;

    public Polyline(PolylineOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(options.getPoints()); }

    public void setPoints(List<LatLng> points) {
        options.getPoints().clear();
        options.getPoints().addAll(points);
        onChange.run();
    }

    public int getColor() { return options.getColor(); }

    public float getWidth() { return options.getWidth(); }
}
