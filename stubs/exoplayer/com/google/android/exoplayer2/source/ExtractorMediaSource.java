// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): a media file at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
