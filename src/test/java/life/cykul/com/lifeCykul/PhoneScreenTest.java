/*
 * Walks a new rider from the splash screen through sign-up, OTP, the home tabs and every More menu
 * row by sending real touch events, and checks each screen as it arrives. touch() gets the
 * control's shown rectangle from reached(), sends a down and an up at its centre, then lets queued
 * work run through settle(). fits() settles, then walks the screen's view tree and any showing
 * dialog with check(), which puts each clickable control through reached(). reached() hit-tests
 * the centre point with top(), the way a touch is routed, so a control covered by another view
 * fails.
 */
package life.cykul.com.lifeCykul;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import apptest.AppTest;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;
import life.cykul.com.lifeCykul.login.CountryListActivity;
import life.cykul.com.lifeCykul.login.LoginScreen;
import life.cykul.com.lifeCykul.login.OtpVerificationScreen;
import life.cykul.com.lifeCykul.login.RegisterScreen;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: sign-up, the home tabs and each screen of the More menu.
 * Every control each screen shows has a size, lies on the screen and takes the touch.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends AppTest {

    @Test
    public void newRiderWalksFromTheStartByTouch() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The 3000 ms advance lets the splash screen's scheduled work run before the login screen
        // is taken as the next one.
        advance(3000);
        LoginScreen login = fits(next(LoginScreen.class));
        touch(login, login.findViewById(R.id.tv_signup));
        RegisterScreen register = fits(next(RegisterScreen.class));
        ((EditText) register.findViewById(R.id.et_firstname)).setText("Asha");
        ((EditText) register.findViewById(R.id.et_lastname)).setText("Rao");
        ((EditText) register.findViewById(R.id.et_mobile)).setText("9000000001");
        touch(register, register.findViewById(R.id.et_country));
        CountryListActivity countries = fits(next(CountryListActivity.class));
        RecyclerView rows = countries.findViewById(R.id.list_country);
        touch(countries, rows.getChildAt(0));
        // Results are not routed between activities built separately, so the country list's result
        // intent is handed to the register screen against the request it made.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        touch(register, register.findViewById(R.id.btn_register));
        OtpVerificationScreen otp = fits(next(OtpVerificationScreen.class));
        ((EditText) otp.findViewById(R.id.otp)).setText(backend.store.find("otps", "key", "91-9000000001").getString("otp"));
        touch(otp, otp.findViewById(R.id.buttonConfirm));
        HomeScreenV2 home = fits(next(HomeScreenV2.class));
        // Each tab is touched, then the home screen is checked again, since a tab can show a new
        // set of controls.
        for (int tab : new int[]{R.id.tvmyactivities, R.id.tvmygroups, R.id.nav_challenges, R.id.nav_sports, R.id.nav_search, R.id.nav_more}) {
            touch(home, home.findViewById(tab));
            fits(home);
        }
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // Only rows the menu has laid out are touched, one after another from the home screen.
        for (int row = 0; row < menu.getChildCount(); row++) {
            touch(home, menu.getChildAt(row));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A row that starts nothing, or starts an intent with no component, is passed over
            // without opening anything.
            if (opened != null && opened.getComponent() != null) {
                // The started screen is built from its own intent, so it gets the extras the menu
                // row put on it.
                fits(Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get());
            }
        }
    }

    /** A touch at the middle of the control, as a finger gives it; the control must be there to take it. */
    private static void touch(Activity screen, View control) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        Rect shown = reached(root, control, true);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap; both go to the decor view, so
        // normal dispatch picks the target.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        settle();
    }

    /** The screen once its answers are in, each control it and its open dialog show checked. */
    private static <T extends Activity> T fits(T screen) throws InterruptedException {
        settle();
        View root = screen.getWindow().getDecorView();
        // A root starts with scrolled false: every clickable control outside scrolling containers
        // must be mostly on the screen.
        check(root, root, false);
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) {
            check(shown.getWindow().getDecorView(), shown.getWindow().getDecorView(), false);
        }
        return screen;
    }

    private static void check(View root, View view, boolean scrolled) {
        // A hidden or gone view hides its whole subtree, so none of it is checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect shown = new Rect();
        // Inside a scrolling container a clickable view is checked only if some part of it shows,
        // and it then need not show half of itself.
        if (view.hasOnClickListeners() && (!scrolled || view.getGlobalVisibleRect(shown))) {
            reached(root, view, !scrolled);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Once a container can scroll down or right, or is any RecyclerView, every view
                // below it counts as scrolled.
                check(root, ((ViewGroup) view).getChildAt(i), scrolled || view.canScrollVertically(1) || view.canScrollHorizontally(1) || view instanceof RecyclerView);
            }
        }
    }

    /** The control's shown part: it has a size, lies on the screen and is the view a touch at its middle reaches. */
    private static Rect reached(View root, View control, boolean whole) {
        // Ids whose top byte is 0x7f are named by their resource entry name; any other id,
        // including none, falls back to the view's toString().
        String name = control.getId() >>> 24 != 0x7f ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        Rect shown = new Rect();
        boolean seen = control.getGlobalVisibleRect(shown);
        // With whole set, at least half of the control must show on each axis, capped by the
        // root's size: a 300 px wide control needs 150 px shown, and one 1000 px wide on a 720 px
        // root needs 360.
        assertTrue(name + " is off the screen", seen && (!whole || shown.width() * 2 >= Math.min(control.getWidth(), root.getWidth())
                && shown.height() * 2 >= Math.min(control.getHeight(), root.getHeight())));
        View touched = top(root, shown.centerX(), shown.centerY());
        // Walks up from the hit view; running out of parents before reaching the control means
        // another view would take the touch.
        for (View up = touched; up != control; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            assertTrue(name + " is covered by " + touched, up != null);
        }
        return shown;
    }

    /** The view drawn last at that point, as a touch finds it. */
    private static View top(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is not visible, or does not contain the point, is ruled out together with
        // all of its children.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried last to first, because the last drawn is on top; the deepest hit
        // wins, and the view answers for itself only when no child does.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = top(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return view;
    }

    /** Lets the backend's answers and the screen's timers arrive. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idling the main looper with 25 ms real sleeps, about a second, give
        // background threads time to post their answers; advance(500) then runs timers due within
        // the next half second.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        advance(500);
    }
}
