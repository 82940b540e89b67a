// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xFF000000;
    private boolean geodesic;
    private int jointType = JointType.DEFAULT;
    private Cap startCap;
    private Cap endCap;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... more) {
        for (LatLng p : more) points.add(p);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        this.jointType = jointType;
        return this;
    }

    public PolylineOptions startCap(Cap cap) {
        this.startCap = cap;
        return this;
    }

    public PolylineOptions endCap(Cap cap) {
        this.endCap = cap;
        return this;
    }

    public List<LatLng> getPoints() { return points; }

    public float getWidth() { return width; }

    public int getColor() { return color; }
}
