/*
 * Checks connectivity and runs HTTP requests on one background looper thread. initialize must be
 * called before any send method, because workerHandler stays null until then and posting would
 * throw a NullPointerException. Each send method posts a task that builds a fresh NetworkRequest
 * around the caller's callback. These tasks run one at a time on the "Network" thread, in the
 * order they were posted.
 */
package com.ixtelin.androidsdk.core.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

public class NetworkManager {

    private final String logTag = NetworkManager.class.getSimpleName();

    private ConnectivityManager connectivityManager = null;
    /**
     * Bound to the looper of the thread started in initialize, so every posted task runs on that
     * single thread rather than the caller's.
     */
    private Handler workerHandler;

    public void initialize(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each call starts another thread and rebinds workerHandler to it, so later posts go only
        // to the newest thread.
        HandlerThread thread = new HandlerThread("Network");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    public boolean isNetworkConnected() {
        // Reading the field once means the null check and the call use the same reference.
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the result is
        // false with no network and also before initialize.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public void sendPost(final String endPoint, final String jsonData, final IxtelinNetworkCallback callback) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                NetworkRequest request = new NetworkRequest(callback);
                request.execute("POST", endPoint, jsonData);
            }
        });
    }

    public void sendCompressedPost(final String endPoint, final String data, final IxtelinNetworkCallback callback) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                NetworkRequest request = new NetworkRequest(callback);
                request.executeCompressed(true, "POST", endPoint, data);
            }
        });
    }

    public void sendGet(final String endPoint, final IxtelinNetworkCallback callback) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                NetworkRequest request = new NetworkRequest(callback);
                // A GET request has no body, so null is passed in place of the JSON data.
                request.execute("GET", endPoint, null);
            }
        });
    }

    // Runs the task on the network thread, swallowing any exception it throws
    private void runOnWorker(final Runnable task) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        workerHandler.post(r);
    }
}
