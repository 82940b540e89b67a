/*
 * Plays one remote video full screen with ExoPlayer, taking its URL from the "videourl" intent
 * extra. onCreate sets up the window and acquires a screen wake lock. onResume builds a fresh
 * player, attaches it to the view and starts progressive HTTP playback, with a listener that shows
 * a progress bar while buffering. onPause pauses playback, and onStop and onDestroy release the
 * player and the wake lock.
 */
package life.cykul.com.lifeCykul.dance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import life.cykul.com.lifeCykul.R;

public class VideoPlayer extends AppCompatActivity {
    Context context;
    /**
     * Read from the intent in onCreate and parsed again each time onResume builds a player.
     */
    String video_url="";

    PlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    private PowerManager.WakeLock wakeLock;
    private static final String WAKE_LOCK_NAME = "customvideoplayer:wakelock";
    public static final int MIN_BUFFER_DURATION = 2000;
    public static final int MAX_BUFFER_DURATION = 5000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 2000;
    ImageView iv_back;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // Has to run before setContentView, because window features cannot be requested once
         // content is set.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player2);
        context=VideoPlayer.this;
        iv_back=findViewById(R.id.iv_back);
        progressBar=findViewById(R.id.progressBar);
        exoPlayerView = (PlayerView) findViewById(R.id.exo_player_view);
        Intent intent=getIntent();
        video_url=intent.getStringExtra("videourl");

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on; it is acquired here without a timeout and
        // released in onStop or onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKE_LOCK_NAME);
        wakeLock.acquire();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

    }

    /**
     * Applies sticky immersive flags to the player view, hiding the status and navigation bars
     * while keeping the layout stable.
     */
    private void hideSystemUi() {
        exoPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * A new player is built on every resume because onStop releases the previous one; any instance
     * still held is released first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            if (exoPlayer != null) {
                exoPlayer.release();
            }
            exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(),
                    new DefaultLoadControl());

            Uri videoURI = Uri.parse(video_url);

            // Loads the URL over HTTP with the user agent "exoplayer_video" and chooses the
            // container extractor automatically.
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The null event handler and listener mean the media source reports no load events of
            // its own.
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            wakeLock.acquire(exoPlayer.getDuration());
            exoPlayerView.setPlayer(exoPlayer);

            // The player starts as soon as enough data is buffered, with no extra call needed.
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);


            exoPlayer.addListener(new com.google.android.exoplayer2.Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The bar is shown while buffering and hidden on ready or ended; the idle
                    // state only logs.
                    if (playbackState == Player.STATE_BUFFERING) {
                        progressBar.setVisibility(View.VISIBLE);
                        Log.d("Myvideostate","buffering");
                    } else if (playbackState==Player.STATE_IDLE){
                        Log.d("Myvideostate","iddle");
                    }else if (playbackState==Player.STATE_READY){
                        progressBar.setVisibility(View.GONE);
                    }else if (playbackState==Player.STATE_ENDED){
                        Log.d("Myvideostate","ended");
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

        } catch (Exception e) {
            // Any setup failure is only logged, leaving the screen without playback.
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }

    }

    @Override
       protected void onPause() {
        super.onPause();
        // Pauses through the view's player, which is the instance onResume attached.
        exoPlayerView.getPlayer().setPlayWhenReady(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the player here is why onResume must build a new one.
        if (exoPlayerView.getPlayer() != null) {
            exoPlayerView.getPlayer().release();
        }

        // The isHeld check matters because releasing a wake lock that is not held throws;
        // onDestroy repeats the same guarded release.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (exoPlayerView.getPlayer() != null) {
            exoPlayerView.getPlayer().release();
        }

    }
}
