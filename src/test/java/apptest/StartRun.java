/*
 * Starts from the package's launch intent and walks screen by screen. Each recorded intent is
 * built and set up as an activity, and the main looper runs 500 ms before a screenshot is saved.
 * The looper then runs another 4 s, and the next activity the app started is taken. The walk ends
 * when no activity was started or after ten screens.
 */
package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, run by StartApp: launches the manifest's launcher activity through the real IxtelinApp, follows
 * each activity the app opens, prints its name and saves a picture of its screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun extends AppTest {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int step = 1;
        // The ten-step cap ends the walk even when screens keep starting one another.
        while (intent != null && step <= 10) {
            // The class comes from the intent's component, so every followed intent has to be
            // explicit.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen " + step + ": " + type.getName());
            // The short wait lets posted work draw before capture. The longer one after the save
            // lets timers run that may start the next screen.
            advance(500);
            // For example, step 3 with VideoActivity is saved as "03-VideoActivity.png".
            save(activity, new File(screens, String.format("%02d-%s.png", step, type.getSimpleName())));
            advance(4000);
            // getNextStartedActivity removes the intent it returns, so each step follows one start
            // and any further starts stay queued for later steps.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            step++;
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // An exact 720×1280 measure and layout gives every screenshot the same size whatever the
        // window reports. NATIVE graphics mode is what makes draw produce real pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
