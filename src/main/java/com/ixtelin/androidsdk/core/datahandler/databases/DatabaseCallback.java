/*
 * Declares a callback type with one method, onComplete, that takes no arguments and returns
 * nothing.
 */
package com.ixtelin.androidsdk.core.datahandler.databases;

public interface DatabaseCallback {
    void onComplete();
}
