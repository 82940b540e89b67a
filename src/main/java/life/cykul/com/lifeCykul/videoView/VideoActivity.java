/*
 * The video URL is read from the intent. When it is null or empty, a toast is shown and the screen
 * stays open with only its back icon. Otherwise a MediaController is anchored to the VideoView,
 * prepare and error listeners are registered, and then the URI is set to start loading. Playback
 * begins once prepared and is paused whenever the activity pauses.
 */
package life.cykul.com.lifeCykul.videoView;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;

/** Plays a sports tile's video (extra videoUrl) full screen with the platform VideoView and its controls. */
public class VideoActivity extends AppCompatActivity {
    VideoView videoView;
    ProgressBar progressBar;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String videoUrl = getIntent().getStringExtra("videoUrl");
        // The spinner is hidden so it does not spin forever; the activity is not finished, so the
        // back icon remains the way out.
        if (videoUrl == null || videoUrl.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Registered before setVideoURI so the prepare and error callbacks are in place before
        // loading begins.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VideoActivity.this, "Could not play this video", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to the completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing resumes playback in onResume, so after returning the user restarts it from the
        // controller.
        videoView.pause();
    }
}
