// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    private boolean zoomControlsEnabled;

    public void setMapToolbarEnabled(boolean enabled) { this.mapToolbarEnabled = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }

    public void setZoomControlsEnabled(boolean enabled) { this.zoomControlsEnabled = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
}
