// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): a view that shows a player's video on a surface.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows only a full-size surface: the library view's playback controls, shutter and artwork are
 * absent, and only a SimpleExoPlayer gets the surface.
 */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoSurfaceHolder(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void setPlayer(Player player) {
        this.player = player;
        if (player instanceof SimpleExoPlayer && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    public Player getPlayer() {
        return player;
    }
}
