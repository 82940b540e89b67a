// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): builds players.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl) {
        return new SimpleExoPlayer(((DefaultRenderersFactory) renderersFactory).context);
    }
}
