// Stand-in for ExoPlayer 2.9-era API (the served 2.14.2 no longer has ExoPlayerFactory, ExtractorMediaSource and the
// BandwidthMeter track-selection factory the app calls): a player over the platform MediaPlayer, reporting its states to the listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = STATE_IDLE;
    private SurfaceHolder surfaceHolder;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        // Unlike the library, prepare first releases any earlier MediaPlayer and resets the state
        // to idle without telling listeners.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                setState(STATE_READY);
                if (playWhenReady) mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ExoPlaybackException error = new ExoPlaybackException("playback error " + what + "/" + extra);
                for (EventListener l : new ArrayList<>(listeners)) l.onPlayerError(error);
                setState(STATE_IDLE);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).getUri());
            if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException(String.valueOf(e.getMessage()));
            for (EventListener l : new ArrayList<>(listeners)) l.onPlayerError(error);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady) mediaPlayer.start();
            else mediaPlayer.pause();
        }
        // Listeners hear this on every call, even when the flag is unchanged; the library notifies
        // only on a change.
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    /** Duration in ms, or 0 while unknown. */
    @Override
    public long getDuration() {
        // The library gives C.TIME_UNSET for an unknown duration, not 0.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, newState);
    }
}
