/*
 * Abstract callback whose one method hands subclasses a received response string.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

 public abstract class UrlResponce {
        public abstract void onReceived(String data);
}
