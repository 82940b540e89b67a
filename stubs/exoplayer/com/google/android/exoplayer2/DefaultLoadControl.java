// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): the buffering settings (defaults only).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
