package com.ixtelin.androidsdk;

import android.app.Application;
import android.os.Handler;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.contextevaluator.ContextEvaluator;
import com.ixtelin.androidsdk.core.datahandler.HourlyEventLogger;
import com.ixtelin.androidsdk.plugins.survey.SurveyResponder;

import java.lang.reflect.Field;

/**
 * The SDK keeps process-wide singletons, while Robolectric gives each test a new Application in the
 * same JVM. Forgetting them after a test lets the next test's IxtelinApp start the SDK afresh, as a
 * new process would.
 */
public final class SdkReset {

    private SdkReset() {
    }

    public static void reset() throws Exception {
        Object controller = get(SDKController.class, null, "instance");
        if (controller != null) {
            Handler background = (Handler) get(SDKController.class, controller, "backgroundHandler");
            if (background != null) {
                background.getLooper().quit();
            }
            Object network = get(SDKController.class, controller, "networkManager");
            Handler worker = (Handler) get(network.getClass(), network, "workerHandler");
            if (worker != null) {
                worker.getLooper().quit();
            }
        }
        set(SDKController.class, "instance");
        set(ContextEvaluator.class, "instance");
        set(HourlyEventLogger.class, "instance");
        set(SurveyResponder.class, "instance");
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** True when the SDK was started by this test's Application. */
    public static boolean startedFor(Application application) throws Exception {
        Object controller = get(SDKController.class, null, "instance");
        return controller != null && get(SDKController.class, controller, "context") == application;
    }

    private static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
