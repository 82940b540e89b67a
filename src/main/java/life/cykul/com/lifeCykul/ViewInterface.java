/*
 * Callback contract passing one MyRideModel to its implementer.
 */
package life.cykul.com.lifeCykul;

import life.cykul.com.lifeCykul.myActivities.MyRideModel;

public interface ViewInterface {

    void ViewClick(MyRideModel view);
}
