/*
 * Keeps GPS fixes flowing for a bound client. Binding returns LocalBinder so the client can call
 * requestLocationUpdates and removeLocationUpdates directly; the first also starts the service so
 * it outlives the binding, and the second stops it. Each fix from LocationManager is kept in
 * location and broadcast locally under ACTION_BROADCAST with the Location in EXTRA_LOCATION.
 */
package life.cykul.com.lifeCykul.recordActivity.maps;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Location source of the GPS recorder. MapsActivityNew binds to it; requestLocationUpdates()
 * starts it (so it keeps running while the screen is away) and asks the platform GPS provider for
 * fixes, each of which is broadcast locally with the Location as extra; removeLocationUpdates()
 * stops the fixes and the service.
 */
public class LocationUpdatesService extends Service {
    private static final String TAG = LocationUpdatesService.class.getSimpleName();
    /**
     * Only a prefix for the action and extra keys; receivers must use exactly the resulting
     * strings, which MapsActivityNew spells out in full.
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice";
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    /**
     * At least one second between fixes; with a minimum distance of 0 m below, a stationary rider
     * still gets fixes.
     */
    static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;
    private Location location;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    /**
     * Runs on the main looper passed in requestLocationUpdates, so each broadcast is sent from the
     * UI thread.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
            Intent intent = new Intent(ACTION_BROADCAST);
            intent.putExtra(EXTRA_LOCATION, newLocation);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after being killed; fixes then stop until a client requests them again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void requestLocationUpdates() {
        // Started as well as bound, so the client unbinding in its onStop does not destroy the
        // service during a recording.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        // Without location permission the request throws SecurityException; it is logged, no fixes
        // arrive and the service stays started.
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_IN_MILLISECONDS, 0f,
                    listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.e(TAG, "Lost location permission. Could not request updates. " + e);
        }
    }

    public void removeLocationUpdates() {
        // The listener is removed before stopSelf; a started service that still has bound clients
        // ends only once they unbind.
        locationManager.removeUpdates(listener);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Also covers destruction without a prior removeLocationUpdates call.
        locationManager.removeUpdates(listener);
        super.onDestroy();
    }
}
