/*
 * Walks the app's start-up and login screens under Robolectric against the test backend. The
 * splash screen hands off to LoginScreen, the rider picks a country and a number, and the OTP
 * screen either accepts the code the backend stored or refuses another. The private helpers share
 * these steps: launchToLogin runs the splash delay, pickCountry finishes a picker that the
 * caller's click must already have started, otpFor reads the generated code, and
 * firstIssueReported submits whichever help dialog is open. Each test then checks preferences,
 * toasts, dialogs or the next started activity.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.login.CountryListActivity;
import life.cykul.com.lifeCykul.login.LoginScreen;
import life.cykul.com.lifeCykul.login.OtpVerificationScreen;
import life.cykul.com.lifeCykul.login.RegisterScreen;

/** The start chain: launch, sign up, log in with the OTP, wrong OTP, expired OTP resent, help, empty number, a logged-in launch. */
public class StartChainTest extends AppTest {

    /**
     * Starts the splash screen with no login saved and moves the clock 3000 ms, enough for it to
     * pass on to LoginScreen.
     */
    private LoginScreen launchToLogin() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        advance(3000);
        return next(LoginScreen.class);
    }

    /** Picks a country on CountryListActivity, started for a result by the given screen, and hands the result back. */
    private void pickCountry(Activity from, String code) throws Exception {
        // This only works right after a click that started CountryListActivity for a result;
        // otherwise no picker is waiting.
        final CountryListActivity list = next(CountryListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.list_country);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The country list fills asynchronously, so the test waits for rows before laying
                // them out.
                return rows.getAdapter().getItemCount() > 0;
            }
        });
        // Measuring and laying out at 480 by 2000 makes the adapter bind child views. Only rows
        // that fit in that height are searched by the loop below.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tvCode = rows.getChildAt(i).findViewById(R.id.tv_code);
            // Rows show the code as "(+91)", so the wanted code is wrapped the same way. If no row
            // matches, nothing is clicked and the isFinishing assertion fails.
            if (tvCode.getText().toString().equals("(+" + code + ")")) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        assertTrue(list.isFinishing());
        // Robolectric does not carry results between activities by itself, so the picker's result
        // intent is handed to the starting screen by hand.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    private String otpFor(String code, String mobile) throws Exception {
        // OTP rows are keyed as code, dash, mobile, e.g. "91-9000000001". The result is the code
        // the backend generated for that number.
        return backend.store.find("otps", "key", code + "-" + mobile).getString("otp");
    }

    private void typeOtpAndConfirm(OtpVerificationScreen otp, String value) {
        ((EditText) otp.findViewById(R.id.otp)).setText(value);
        otp.findViewById(R.id.buttonConfirm).performClick();
    }

    /** The help dialog on screen: its first issue ticked and sent; returns the report the stand-in stored. */
    private JSONObject firstIssueReported(final String mobile) throws Exception {
        // Acts on the latest dialog, so the caller must have just opened help.
        Dialog help = ShadowDialog.getLatestDialog();
        ((ListView) help.findViewById(R.id.listView)).setItemChecked(0, true);
        help.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The report is stored asynchronously. The same lookup by mobile number serves
                // both as the wait condition and as the return value.
                return backend.store.find("loginIssues", "mobileNumber", mobile) != null;
            }
        });
        return backend.store.find("loginIssues", "mobileNumber", mobile);
    }

    @Test
    public void newRiderSignsUpAndLandsOnHome() throws Exception {
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.tv_signup).performClick();
        RegisterScreen register = next(RegisterScreen.class);
        ((EditText) register.findViewById(R.id.et_firstname)).setText("Asha");
        ((EditText) register.findViewById(R.id.et_lastname)).setText("Rao");
        ((EditText) register.findViewById(R.id.et_mobile)).setText("9000000001");
        // Clicking the country field starts the picker that pickCountry completes with code 91.
        register.findViewById(R.id.et_country).performClick();
        pickCountry(register, "91");
        register.findViewById(R.id.btn_register).performClick();

        OtpVerificationScreen otp = next(OtpVerificationScreen.class);
        // The code typed here is the one the backend issued for 91 and this number, which is what
        // lets the rider past the OTP screen.
        typeOtpAndConfirm(otp, otpFor("91", "9000000001"));
        next(HomeScreenV2.class);

        // Rider keys join code and number, so the new rider is found as "91-9000000001".
        JSONObject rider = backend.store.find("riders", "key", "91-9000000001");
        assertEquals("Asha", rider.getString("firstName"));
        // Login leaves the backend-assigned rider ID and a "success" flag in preferences.
        // loggedInLaunchGoesStraightHome seeds the same flag to skip the login screens.
        assertEquals(rider.getString("rider_id"), PrefController.loadPreferences("riderID", "", RuntimeEnvironment.getApplication()));
        assertEquals("success", PrefController.loadPreferences("login", "", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void existingRiderLogsInAndWrongOtpIsRefused() throws Exception {
        // Seeds a rider keyed "1-5550001" so that login takes the existing-rider path. The insert
        // returns the stored object, whose rider_id is compared later.
        JSONObject rider = backend.store.insert("riders", "rider_id", new JSONObject().put("key", "1-5550001")
                .put("firstName", "Ben").put("lastName", "Ode").put("mobileNumber", "5550001").put("code", "1")
                .put("profileUrl", "").put("gender", "male").put("height", "180"));
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.et_country).performClick();
        pickCountry(login, "1");
        ((EditText) login.findViewById(R.id.et_mobile)).setText("5550001");
        login.findViewById(R.id.btn_login).performClick();

        final OtpVerificationScreen otp = next(OtpVerificationScreen.class);
        // A fixed code is entered; the toast below confirms that it was refused.
        typeOtpAndConfirm(otp, "0000");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Invalid OTP. Please try again.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // With no activity started and the OTP screen still open, the rider can retry on the same
        // screen, as the next step does.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(!otp.isFinishing());

        typeOtpAndConfirm(otp, otpFor("1", "5550001"));
        next(HomeScreenV2.class);
        assertEquals(rider.getString("rider_id"), PrefController.loadPreferences("riderID", "", otp));
        // Login also copies the rider's gender into the "category" preference.
        assertEquals("male", PrefController.loadPreferences("category", "", otp));
    }

    /** An SMS OTP expires after 3 minutes; Resend asks one50Login.php for a new one, which logs the rider in. */
    @Test
    public void expiredOtpIsResentAndTheNewOneLogsIn() throws Exception {
        backend.store.insert("riders", "rider_id", new JSONObject().put("key", "91-9222222222").put("firstName", "Ravi").put("lastName", "K")
                .put("mobileNumber", "9222222222").put("code", "91").put("profileUrl", "").put("gender", "male").put("height", "170"));
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.et_country).performClick();
        pickCountry(login, "91");
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9222222222");
        login.findViewById(R.id.btn_login).performClick();
        OtpVerificationScreen otp = next(OtpVerificationScreen.class);
        // 181000 ms is one second past three minutes, enough for the expiry dialog to appear.
        advance(181000);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("Your One-Time Password has expired.", ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button, which triggers the resend.
        expired.findViewById(android.R.id.button1).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "OTP has been sent to your mobile number".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The first recorded one50Login.php call carries type "login". The OTP is read only after
        // the resend, so the current code is typed.
        assertEquals("login", backend.requests("one50Login.php").get(0).param("type", ""));
        typeOtpAndConfirm(otp, otpFor("91", "9222222222"));
        next(HomeScreenV2.class);
    }

    /** On the OTP screen, Help sends the chosen problems with the number to one50Login.php (type issueList). */
    @Test
    public void otpScreenHelpReportsTheChosenProblem() throws Exception {
        backend.store.insert("riders", "rider_id", new JSONObject().put("key", "91-9333333333").put("firstName", "Sita").put("lastName", "M")
                .put("mobileNumber", "9333333333").put("code", "91"));
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.et_country).performClick();
        pickCountry(login, "91");
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9333333333");
        login.findViewById(R.id.btn_login).performClick();
        OtpVerificationScreen otp = next(OtpVerificationScreen.class);
        // Help opens the issue dialog that firstIssueReported submits.
        otp.findViewById(R.id.tv_help).performClick();
        JSONObject issue = firstIssueReported("9333333333");
        // Only the first issue is ticked, so the list holds that single entry, sent with the
        // country code.
        assertEquals("[I did not receive the OTP]", issue.getString("issueList"));
        assertEquals("91", issue.getString("code"));
    }

    @Test
    public void unregisteredRiderReportsALoginProblem() throws Exception {
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.et_country).performClick();
        pickCountry(login, "91");
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9111111111");
        login.findViewById(R.id.btn_login).performClick();
        // The not-registered answer comes back from the backend, so the test waits for an alert
        // that has a help link.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_help) != null;
            }
        });
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This mobile number is not registered. Please sign up.",
                ((TextView) alert.findViewById(R.id.tv_text)).getText().toString());
        alert.findViewById(R.id.tv_help).performClick();
        JSONObject issue = firstIssueReported("9111111111");
        assertEquals("[I did not receive the OTP]", issue.getString("issueList"));
        // Nothing is started: an unknown number never reaches the OTP screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void countrySearchFiltersByNameOrCode() throws Exception {
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.et_country).performClick();
        CountryListActivity list = next(CountryListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.list_country);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is expected to hold five countries before searching, and the empty
                // query later must restore that total.
                return rows.getAdapter().getItemCount() == 5;
            }
        });
        // Opening the search item creates search_view, and its first child is cast to the EditText
        // that receives the query.
        shadowOf(list).clickMenuItem(R.id.action_search);
        ViewGroup search = list.findViewById(R.id.search_view);
        EditText query = (EditText) search.getChildAt(0);
        query.setText("united");
        // After each change, 100 ms of clock passes so that the filtered result is posted before
        // counting.
        advance(100);
        // "united" matches by country name (three rows), "44" matches by dialing code (one row),
        // and an empty query shows all five again.
        assertEquals(3, rows.getAdapter().getItemCount());
        query.setText("44");
        advance(100);
        assertEquals(1, rows.getAdapter().getItemCount());
        query.setText("");
        advance(100);
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    @Test
    public void loginNeedsAMobileNumber() throws Exception {
        LoginScreen login = launchToLogin();
        login.findViewById(R.id.et_country).performClick();
        pickCountry(login, "91");
        // With no number typed, the login button stops at a toast and starts nothing.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loggedInLaunchGoesStraightHome() throws Exception {
        // A "login" flag of "success" plus a rider ID is the state a finished login leaves, so the
        // splash skips the login screens.
        PrefController.savePrefs("login", "success", RuntimeEnvironment.getApplication());
        PrefController.savePrefs("riderID", "7", RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashScreen.class).setup();
        advance(3000);
        next(HomeScreenV2.class);
    }
}
