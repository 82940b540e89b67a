// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): a piece of media to play.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
