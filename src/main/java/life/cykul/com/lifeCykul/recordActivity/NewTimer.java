/*
 * Runs as its own thread. run loops until stopTimer, and on each pass it computes the elapsed time
 * minus paused time, checks whether one play of durationSec has passed, and posts the view updates
 * and any broadcast through handler. pause, unPause and stopTimer are called from other threads
 * and reach the loop through timerState, running and the shared lock.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Clock of a Surya Namaskar theme played with its audio: every tick (stepMs) it writes the total
 * time ("HH:MM:SS") and moves the seek bar through the theme's length (durationSec). When one play
 * of the theme is over it broadcasts "com.cykul.timer" (Bundle "timerdata": plays, duration) and
 * starts the next play from zero.
 */
public class NewTimer extends Thread {
    /**
     * Static, so every NewTimer instance waits and is woken on the same monitor.
     */
    private static final Object lock = new Object();

    private final Handler handler;
    private int stepMs;
    private final SeekBar seekBar;
    private final Context context;
    private final TextView time;
    private final int durationSec;
    private long pausedTime = 0;
    private long playStart;
    private int plays = 0;
    private boolean running = false;
    private String timerState = "init";

    public NewTimer(Handler handler, int stepMs, SeekBar seekBar, Context context, TextView time, int durationSec) {
        this.handler = handler;
        this.stepMs = stepMs;
        this.seekBar = seekBar;
        this.context = context;
        this.time = time;
        this.durationSec = durationSec;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        playStart = 0;
        running = true;
        while (running) {
            synchronized (lock) {
                while (timerState.equals("paused")) {
                    long pauseStart = System.currentTimeMillis();
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    pausedTime += System.currentTimeMillis() - pauseStart;
                }
            }
            // Paused intervals are subtracted, so the clock stands still while paused.
            final long elapsed = System.currentTimeMillis() - start - pausedTime;
            final long inPlay = elapsed - playStart;
            // With durationSec 30, a tick at 30,400 ms into the play ends it: plays becomes 1, and
            // the next play is measured from this elapsed value. With durationSec 0 no play ever
            // ends, and only the clock runs.
            final boolean playOver = durationSec > 0 && inPlay >= durationSec * 1000L;
            if (playOver) {
                plays++;
                playStart = elapsed;
            }
            // Copied for the posted Runnable, which may run after plays has changed again.
            final int playsNow = plays;
            handler.post(new Runnable() {
                public void run() {
                    if (!running) {
                        return;
                    }
                    time.setText(ContedTimer.getActualTimeInFormatWithoutMillis(elapsed));
                    if (durationSec > 0) {
                        // Progress is the share of the play completed, capped at full; 15,000 ms
                        // into a 30 s play with a max of 100 gives 50.
                        seekBar.setProgress((int) (Math.min(inPlay, durationSec * 1000L) * seekBar.getMax() / (durationSec * 1000L)));
                    }
                    if (playOver) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("plays", playsNow);
                        bundle.putInt("duration", durationSec);
                        context.sendBroadcast(new Intent("com.cykul.timer").putExtra("timerdata", bundle));
                    }
                }
            });
            try {
                Thread.sleep(stepMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses Thread.start, so each instance can be started only once.
     */
    public void startTimer() {
        timerState = "started";
        start();
    }

    public synchronized void pause() {
        timerState = "paused";
    }

    public void unPause() {
        timerState = "started";
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void stopTimer() {
        running = false;
        // Wakes a paused loop so it sees running is false and exits; a sleeping loop exits after
        // at most one more stepMs.
        unPause();
    }

    public void updateTimer(int stepMs) {
        // Takes effect at the loop's next sleep.
        this.stepMs = stepMs;
    }
}
