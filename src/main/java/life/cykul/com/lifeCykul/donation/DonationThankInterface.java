/*
 * Callback for a thank-you tap; DonationMainActivity implements it with its card dialog.
 */
package life.cykul.com.lifeCykul.donation;

public interface DonationThankInterface {
    void thankclick();
}
