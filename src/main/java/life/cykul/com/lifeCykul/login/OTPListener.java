/*
 * Callback contract that hands over the text of a received OTP message.
 */
package life.cykul.com.lifeCykul.login;

public interface OTPListener {
  public void otpReceived(String messageText);
}
