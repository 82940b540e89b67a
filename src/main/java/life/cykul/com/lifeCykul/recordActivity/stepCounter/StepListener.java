package life.cykul.com.lifeCykul.recordActivity.stepCounter;

/**
 * Told of every step that StepDetector finds.
 */
public interface StepListener {
    void step(long timeNs);
}
