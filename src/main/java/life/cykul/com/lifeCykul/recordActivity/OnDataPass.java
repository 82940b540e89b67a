package life.cykul.com.lifeCykul.recordActivity;

/**
 * Implemented by the activity that hosts BottomSheetActivity: receives the name of the activity
 * the rider picked (Walk, Run, Cycle, ...).
 */
public interface OnDataPass {
    void dataPass(String data);
}
