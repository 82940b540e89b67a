/*
 * Runs a background tick loop that shows the elapsed time as HH:MM:SS and counts exercise steps
 * aloud with text-to-speech. Each tick works out the elapsed time on this thread and posts the
 * view updates to the supplied Handler, then sleeps for SLEEP_TIME ms. For "Push-Ups" every tick
 * speaks the next number. For "Surya Namaskar" each set spans 13 ticks: a set announcement, then
 * twelve numbered steps, each with a pose image. pause, unPause and stopTimer change the loop
 * through timerState, running and the shared lock; paused time is left out of the shown time.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class ContedTimer extends Thread {

    private static final int SECOND_FACTOR = 1000;
    private static final int MINUTE_FACTOR = 60000;
    private static final int HOUR_FACTOR = 3600000;
    /**
     * Static, so all instances share it; notifyAll from any timer wakes every waiting timer, and
     * each rechecks its own state before going on.
     */
    private static final Object lock = new Object();

    /**
     * Milliseconds already counted earlier; the clock resumes from this value.
     */
    private long rememberedTime;
    private long pausedTime = 0;
    private long elapsedTime = 0;
    /**
     * Tick interval in milliseconds; it starts at pace and can be changed with updateTimer.
     */
    public int SLEEP_TIME;

    private boolean running = false;
    private String timerState = "init";
    public String type;
    public static int pace;
    /**
     * Static and shared by all instances: countvalue is the current set number and sec is the step
     * within it. The constructor and stopTimer reset them to 1 and 0.
     */
    public static int countvalue = 1, sec = 0;

    public static String actualTimeInFormat;
    private TextView timerField;
    private TextView count;
    private Handler handler;
    private ImageView conut_image;
    Bundle params;
    TextToSpeech speech;
    TextToSpeech speech2;
    private TextView time;
    Context context;

    /**
     * Pose images for steps 1 to 12, indexed by sec - 1 and used for odd-numbered sets.
     * drawableOddArray swaps the two ashwa images at indexes 3 and 8 and is used for even-numbered
     * sets.
     */
    static Integer[] drawableArray = {
            R.drawable.pranamasana,
            R.drawable.hasta_uttanasana,
            R.drawable.pada_hastasana_1,
            R.drawable.ashwa_anchalanasana,
            R.drawable.parvathasana,
            R.drawable.ashtanga_namaskara,
            R.drawable.bhujangasana,
            R.drawable.parvathasana_2,
            R.drawable.ashwa_sanchalanasana,
            R.drawable.pada_hastasana_2,
            R.drawable.hasta_uttanasana_2,
            R.drawable.pranamasana
    };

    static Integer[] drawableOddArray = {
            R.drawable.pranamasana,
            R.drawable.hasta_uttanasana,
            R.drawable.pada_hastasana_1,
            R.drawable.ashwa_sanchalanasana,
            R.drawable.parvathasana,
            R.drawable.ashtanga_namaskara,
            R.drawable.bhujangasana,
            R.drawable.parvathasana_2,
            R.drawable.ashwa_anchalanasana,
            R.drawable.pada_hastasana_2,
            R.drawable.hasta_uttanasana_2,
            R.drawable.pranamasana
    };

    public ContedTimer(Handler handler, TextView timerField, TextView countTv, long rememberedTime, String type, TextToSpeech speech, TextToSpeech speech2, int pace, ImageView conut_image, Context context, TextView time) {
        this.handler = handler;
        this.timerField = timerField;
        this.count = countTv;
        this.rememberedTime = rememberedTime;
        // getMeasuredTime returns the remembered value until the first tick replaces it.
        this.elapsedTime = rememberedTime;
        this.type = type;
        this.speech = speech;
        this.speech2 = speech2;
        this.countvalue = 1;
        this.sec = 0;
        this.pace = pace;
        this.conut_image = conut_image;
        this.context = context;
        this.time = time;
        this.SLEEP_TIME = pace;
        params = new Bundle();
    }

    @Override
    public void run() {
        long systemTime = System.currentTimeMillis();
        // A virtual start time placed rememberedTime ms in the past. With rememberedTime 5000, the
        // first tick measures about 5000 ms.
        long systemTimeElapsed = systemTime - rememberedTime;

        running = true;

        while (running) {

            pausedTime = checkIfIsPaused(pausedTime);
            // stopTimer wakes a paused loop through the lock; this check lets the loop exit
            // without running one more tick.
            if (!running) break;

            try {
                final long timeElapsedInMillis = System.currentTimeMillis() - systemTimeElapsed;

                // View and speech work runs on the Handler's thread, while this thread only
                // measures time and sleeps.
                handler.post(new Runnable() {
                    public void run() {
                        // pausedTime is read when the Runnable runs, so it includes every pause
                        // finished by then.
                        elapsedTime = timeElapsedInMillis - pausedTime;
                        actualTimeInFormat = getActualTimeInFormatWithoutMillis(elapsedTime);
                        if (running)
                            time.setText(actualTimeInFormat);
                        if (type.equalsIgnoreCase("Push-Ups")) {
                            sec++;
                            timerField.setText(String.valueOf(sec));
                            // A stored "volumecontrol" of "0" sets the speech volume to 0; any
                            // other value sets it to full.
                            if (PrefController.loadPreferences("volumecontrol", "", context).equalsIgnoreCase("0")) {
                                mute();
                            } else {
                                unmute();
                            }
                            // QUEUE_FLUSH drops any unfinished utterance, so at short intervals
                            // only the newest number is heard.
                            speech.speak(String.valueOf(sec), TextToSpeech.QUEUE_FLUSH, params, null);

                        } else if (type.equalsIgnoreCase("Surya Namaskar")) {
                            // Step 0 announces the set, for example "SET 2", and resets the step
                            // display to 0.
                            if (sec == 0) {
                                count.setText(String.valueOf(countvalue));
                                timerField.setText(String.valueOf(0));
                                if (PrefController.loadPreferences("volumecontrol", "", context).equalsIgnoreCase("0")) {
                                    mute();
                                } else {
                                    unmute();
                                }
                                speech.speak("SET " + String.valueOf(countvalue), TextToSpeech.QUEUE_FLUSH, params, null);
                            } else if (sec < 13) {
                                timerField.setText(String.valueOf(sec));
                                if (PrefController.loadPreferences("volumecontrol", "", context).equalsIgnoreCase("0")) {
                                    mute();
                                } else {
                                    unmute();
                                }
                                speech.speak(String.valueOf(sec), TextToSpeech.QUEUE_FLUSH, params, null);
                                if (countvalue % 2 == 0) {
                                    conut_image.setImageResource(drawableOddArray[sec - 1]);
                                } else
                                    conut_image.setImageResource(drawableArray[sec - 1]);
                            }
                            // After step 12, sec reaches 13 and rolls over to step 0 of the next
                            // set. Set 1 therefore covers ticks 1 to 13 and set 2 starts on tick
                            // 14.
                            sec++;
                            if (sec == 13) {
                                countvalue++;
                                sec = 0;
                            }

                        }
                    }
                });

                // With a pace of 1000, the loop ticks about once per second.
                Thread.sleep(SLEEP_TIME);

            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }

        }
    }

    /**
     * Returns the total paused time in milliseconds. The parameter shadows the field of the same
     * name.
     */
    private long checkIfIsPaused(long pausedTime) {
        synchronized (lock) {
            // Waits until unPause() or stopTimer() notifies lock, adding each wait's length to pausedTime.
            while (running && timerState.equals("paused")) {
                try {
                    long systemTimePaused = System.currentTimeMillis();
                    lock.wait();
                    pausedTime += System.currentTimeMillis() - systemTimePaused;
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
            return pausedTime;
        }
    }


    /**
     * Hours are not zero-padded, and the last field is tenths of a second. For 3,723,456 ms: 1
     * hour, remainder 123,456 gives 02 minutes, remainder 3,456 gives 03 seconds, remainder 456
     * gives 4, so the result is "1:02:03:4".
     */
    public static String getActualTimeInFormat(long elapsedTime) {
        StringBuilder strBuilder = new StringBuilder();
        long time = elapsedTime;

        // Hour Factor
        long hours = time / HOUR_FACTOR;
        strBuilder.append(Long.toString(hours)).append(":");
        time = time % HOUR_FACTOR;

        // Minute Factor
        strBuilder.append(getMinutes(time)).append(":");
        time = time % MINUTE_FACTOR;

        // Second Factor
        strBuilder.append(getSeconds(time)).append(":");
        time = time % SECOND_FACTOR;

        // Millisecond Factor
        strBuilder.append(getMillis(time));

        return strBuilder.toString();
    }

    /**
     * The same 3,723,456 ms gives "01:02:03". Hours are padded but not wrapped, so 100 hours
     * prints as "100".
     */
    public static String getActualTimeInFormatWithoutMillis(long elapsedTime) {
        StringBuilder strBuilder = new StringBuilder();
        long time = elapsedTime;

        // Hour Factor
        strBuilder.append(getHours(time)).append(":");
        time = time % HOUR_FACTOR;

        // Minute Factor
        strBuilder.append(getMinutes(time)).append(":");
        time = time % MINUTE_FACTOR;

        // Second Factor
        strBuilder.append(getSeconds(time));

        return strBuilder.toString();
    }

    private static String getHours(long time) {
        int hour = (int) time / HOUR_FACTOR;
        String hourStr;
        if (hour < 10) hourStr = "0" + hour;
        else hourStr = Integer.toString(hour);
        return hourStr;
    }

    private static String getMinutes(long time) {
        int minute = (int) time / MINUTE_FACTOR;
        String minuteStr;
        if (minute < 10) minuteStr = "0" + minute;
        else minuteStr = Integer.toString(minute);
        return minuteStr;
    }

    private static String getSeconds(long time) {
        int second = (int) time / SECOND_FACTOR;
        String secondStr;
        if (second < 10) secondStr = "0" + second;
        else secondStr = Integer.toString(second);
        return secondStr;
    }

    private static String getMillis(long time) {
        // Given fewer than 1000 ms, this returns a single tenths digit from 0 to 9.
        int ms = (int) time / 100;
        return Integer.toString(ms);
    }

    /**
     * Only the state changes here; the loop blocks at its next pause check, after the current
     * sleep and tick have finished.
     */
    public synchronized void pause() {
        timerState = "paused";
    }

    public void startTimer() {
        timerState = "started";
        // Thread.start may be called only once, so calling startTimer a second time on the same
        // instance throws IllegalThreadStateException.
        start();
    }

    public void stopTimer() {
        // A paused loop is woken so it can see running is false and exit. A loop that is sleeping
        // finishes its current sleep first.
        running = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        this.countvalue = 1;
        this.sec = 0;
    }

    public void updateTimer(int pace) {
        // The new interval takes effect from the next sleep.
        this.SLEEP_TIME = pace;
    }

    public void unPause() {
        timerState = "started";
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public String getTimerState() {
        return timerState;
    }

    public void setTimerState(String state) {
        // "paused" blocks the loop just as pause does; any other string lets it run.
        this.timerState = state;
    }

    public long getMeasuredTime() {
        return elapsedTime;
    }

    public void setRunning(boolean running) {
        // Setting this to false does not wake a paused loop; stopTimer also notifies the lock.
        this.running = running;
    }

    public void mute() {
        // params goes with every speak call, so the volume applies to the next utterance.
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 0f);
    }

    public void unmute() {
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1f);
    }

}
