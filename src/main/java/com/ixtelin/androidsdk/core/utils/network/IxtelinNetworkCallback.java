package com.ixtelin.androidsdk.core.utils.network;

/**
 * Called on the network thread with the server's answer, or with code -1 when no answer came.
 */
public interface IxtelinNetworkCallback {
    void onComplete(NetworkResponse response);
}
