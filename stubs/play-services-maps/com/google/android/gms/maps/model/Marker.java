// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.getPosition(); }

    public String getTitle() { return options.getTitle(); }

    /** Marks the marker's info window (its title) as open. */
    public void showInfoWindow() { infoWindowShown = true; }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
