// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final Float bearing;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, Float bearing, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.bounds = bounds;
        this.padding = padding;
    }
}
