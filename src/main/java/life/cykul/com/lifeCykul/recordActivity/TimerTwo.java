/*
 * Runs the stopwatch on its own thread, which once a second computes the elapsed time and posts
 * the text to the UI thread through the Handler. pause and unPause flip timerState and, through a
 * class-wide lock, park and wake the loop; time spent parked is summed in pausedTime and
 * subtracted. stopTimer ends the loop and wakes it if parked. startTimer must come first, since it
 * is what starts the thread.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.os.Handler;
import android.widget.TextView;

/**
 * Stopwatch that shows minutes and seconds ("MM:SS", minutes not wrapped at 60) once a second;
 * paused time is left out.
 */
public class TimerTwo extends Thread {
    /**
     * Static, so every TimerTwo waits and notifies on the same monitor; unPause on one wakes
     * parked loops of all instances, and each then rechecks its own state.
     */
    private static final Object lock = new Object();

    private final Handler handler;
    private final TextView timerField;
    private final long rememberedTime;
    private final String mode;
    private long pausedTime = 0;
    private boolean running = false;
    private String timerState = "init";

    public TimerTwo(Handler handler, TextView timerField, long rememberedTime, String mode) {
        this.handler = handler;
        this.timerField = timerField;
        this.rememberedTime = rememberedTime;
        this.mode = mode;
    }

    @Override
    public void run() {
        // rememberedTime moves the start back, so a value of 60000 makes the first tick show
        // "01:00".
        long start = System.currentTimeMillis() - rememberedTime;
        running = true;
        while (running) {
            synchronized (lock) {
                // A loop rather than an if, so a wake-up while still paused parks again.
                while (timerState.equals("paused")) {
                    long pauseStart = System.currentTimeMillis();
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Pausing for 5 s at 10 s elapsed adds 5000 to pausedTime, so the display
                    // resumes at "00:10" rather than "00:15".
                    pausedTime += System.currentTimeMillis() - pauseStart;
                }
            }
            final long elapsed = System.currentTimeMillis() - start - pausedTime;
            handler.post(new Runnable() {
                public void run() {
                    // Checked on the UI thread, so a tick posted just before stopTimer does not
                    // write into the view.
                    if (running) {
                        timerField.setText(format(elapsed));
                    }
                }
            });
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** 754000 ms gives "12:34". */
    public static String format(long elapsedMillis) {
        long seconds = elapsedMillis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void startTimer() {
        timerState = "started";
        // A Thread can be started only once; a second startTimer throws
        // IllegalThreadStateException.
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
        unPause();
    }

    public String getMode() {
        return mode;
    }
}
