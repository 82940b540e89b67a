package com.ixtelin.androidsdk.core.utils.application;

import android.content.Context;

/**
 * Told when the app's first activity starts (foreground) and its last one stops (background).
 */
public interface IVisibilityListener {
    void onBecameForeground(Context context, long tick);

    void onBecameBackground(Context context, long tick);
}
