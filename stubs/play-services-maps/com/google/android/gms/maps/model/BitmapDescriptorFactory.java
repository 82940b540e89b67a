// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_BLUE = 240.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(HUE_RED, null);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(HUE_RED, image);
    }
}
