package life.cykul.com.lifeCykul.recordActivity;

import android.os.Handler;
import android.widget.TextView;

/**
 * Stopwatch of the GPS recorder: a ContedTimer that counts nothing and only writes the elapsed
 * time ("HH:MM:SS") into its TextView once a second.
 */
public class Timer extends ContedTimer {

    public Timer(Handler handler, TextView timerField, long rememberedTime) {
        super(handler, timerField, timerField, rememberedTime, "Timer", null, null, 1000, null, null, timerField);
    }
}
