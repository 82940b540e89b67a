package life.cykul.com.lifeCykul.recordActivity.stepCounter;

/**
 * Pedometer on accelerometer readings: the length of the acceleration vector is smoothed, and a
 * step is a rise of the smoothed value above gravity by STEP_THRESHOLD, at least STEP_DELAY_NS
 * after the previous step. The value has to fall back below the threshold before the next step.
 */
public class StepDetector {
    static final float GRAVITY = 9.81f;
    static final float STEP_THRESHOLD = 2.0f;
    static final long STEP_DELAY_NS = 250000000L;
    static final float SMOOTHING = 0.5f;

    private StepListener listener;
    private float smoothed = GRAVITY;
    private boolean above = false;
    private long lastStepNs = 0;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z) {
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        smoothed = smoothed + SMOOTHING * (magnitude - smoothed);
        float excess = smoothed - GRAVITY;
        if (!above && excess > STEP_THRESHOLD) {
            above = true;
            if (lastStepNs == 0 || timeNs - lastStepNs > STEP_DELAY_NS) {
                lastStepNs = timeNs;
                if (listener != null) {
                    listener.step(timeNs);
                }
            }
        } else if (above && excess < STEP_THRESHOLD / 2) {
            above = false;
        }
    }
}
