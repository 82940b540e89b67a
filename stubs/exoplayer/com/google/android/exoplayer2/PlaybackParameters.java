// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): playback speed and pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
