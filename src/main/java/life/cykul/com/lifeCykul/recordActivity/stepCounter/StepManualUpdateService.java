/*
 * Counts steps in a started service. onStartCommand picks the action. startCounting seeds the
 * total, gives a new StepDetector this service as its listener, feeds it accelerometer readings
 * through onSensorChanged, and queues the one-second tick. Each step the detector reports comes
 * back through step(), which raises the total and broadcasts it with the distance from distanceKm.
 * The tick broadcasts elapsed time on the same action. The counting flag guards against a second
 * start and ends the tick loop, and stopCounting clears it and unregisters the sensor on the stop
 * action and in onDestroy.
 */
package life.cykul.com.lifeCykul.recordActivity.stepCounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import life.cykul.com.lifeCykul.PrefController;

/**
 * Background pedometer of StepActivityManual. "StartserviceManual" starts counting from the
 * "stepcount" extra; each step is broadcast as "Mysteps" (total) and "MyDistance" (km, from the
 * rider's height and gender), and every second "MyTime" (ms since this start) goes out.
 * "StopserviceManual" stops counting and the service.
 */
public class StepManualUpdateService extends Service implements SensorEventListener, StepListener {
    /**
     * Every broadcast from this service uses this one action, so receivers tell step, distance and
     * time updates apart by which extra the intent carries.
     */
    public static final String BROADCAST = "packageNamestepmanual.broadcast";

    private final IBinder binder = new MyBinder();
    /**
     * Runs tick on the main thread; removing tick from this handler is what ends the once-a-second
     * loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    private StepDetector stepDetector;
    /**
     * Starts from the stepcount extra and goes up by one for each detected step; stopping does not
     * reset it.
     */
    private int steps;
    /**
     * Wall-clock time of the last start; MyTime is measured from here, so time from an earlier
     * session is not included.
     */
    private long startMillis;
    private boolean counting;

    public class MyBinder extends Binder {
        public StepManualUpdateService getService() {
            return StepManualUpdateService.this;
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a run that was already queued when counting stopped neither
            // broadcasts nor queues itself again.
            if (!counting) {
                return;
            }
            Intent intent = new Intent(BROADCAST);
            intent.putExtra("MyTime", System.currentTimeMillis() - startMillis);
            LocalBroadcastManager.getInstance(StepManualUpdateService.this).sendBroadcast(intent);
            // Each delay counts from the end of a run, so ticks can drift a little, but MyTime is
            // read from the clock and stays correct.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any other action, does nothing and only returns.
        String action = intent != null ? intent.getAction() : null;
        if ("StartserviceManual".equals(action)) {
            startCounting(intent.getStringExtra("stepcount"));
        } else if ("StopserviceManual".equals(action)) {
            stopCounting();
            stopSelf();
        }
        // If the process is killed, the system does not recreate the service, so counting resumes
        // only on a new start action.
        return START_NOT_STICKY;
    }

    private void startCounting(String stepCount) {
        // A second start while counting is ignored, so the total and the start time are kept.
        if (counting) {
            return;
        }
        // A missing or non-numeric stepcount starts the total at 0; "120" makes the next step
        // broadcast "121".
        try {
            steps = Integer.parseInt(stepCount);
        } catch (NumberFormatException | NullPointerException e) {
            steps = 0;
        }
        stepDetector = new StepDetector();
        stepDetector.registerListener(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer no steps are found, but the timer still ticks.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
        startMillis = System.currentTimeMillis();
        counting = true;
        // The first MyTime goes out one second after the start.
        handler.postDelayed(tick, 1000);
    }

    private void stopCounting() {
        counting = false;
        handler.removeCallbacks(tick);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void step(long timeNs) {
        steps++;
        Intent intent = new Intent(BROADCAST);
        intent.putExtra("Mysteps", String.valueOf(steps));
        // Locale.US keeps a dot as the decimal separator on every device; both values go out as
        // strings.
        intent.putExtra("MyDistance", String.format(Locale.US, "%.2f", distanceKm(steps)));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** Stride length from height: 0.415 x height for men, 0.413 x height for women (cm); 70 cm when unknown. */
    double distanceKm(int stepCount) {
        // Worked example: height "170" with a non-Female category gives 170 × 0.415 = 70.55 cm.
        // For 1000 steps that is 70550 cm, and 70550 / 100000 = 0.7055 km, broadcast as "0.71".
        double strideCm = 70;
        try {
            // An empty or non-numeric saved height throws NumberFormatException here, which keeps
            // the 70 cm stride.
            double heightCm = Double.parseDouble(PrefController.loadPreferences("height", "", this).trim());
            String gender = PrefController.loadPreferences("category", "", this).trim();
            // Only a category equal to "Female", ignoring case, uses 0.413; any other value uses
            // 0.415.
            strideCm = heightCm * (gender.equalsIgnoreCase("Female") ? 0.413 : 0.415);
        } catch (NumberFormatException e) {
            // no height saved: average stride
        }
        // Dividing by 100000 turns centimetres into kilometres.
        return stepCount * strideCm / 100000.0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            stepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Also stops here, so neither the sensor listener nor the tick outlives the service.
        stopCounting();
        super.onDestroy();
    }
}
