// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): the platform renderers.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context.getApplicationContext();
    }
}
