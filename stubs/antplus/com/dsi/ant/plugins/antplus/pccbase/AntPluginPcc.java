// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

public abstract class AntPluginPcc {
    public interface IPluginAccessResultReceiver<T> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    protected int deviceNumber;

    public static String getMissingDependencyName() { return "ANT+ Plugins Service"; }

    public static String getMissingDependencyPackageName() { return "com.dsi.ant.plugins.antplus"; }

    public int getAntDeviceNumber() { return deviceNumber; }

    public void releaseAccess() {
    }

    /** No ANT adapter on this host: every access request answers ADAPTER_NOT_DETECTED on the main thread. */
    protected static <T> PccReleaseHandle<T> noAdapter(final IPluginAccessResultReceiver<T> receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onResultReceived(null, RequestAccessResult.ADAPTER_NOT_DETECTED, DeviceState.DEAD);
            }
        });
        return new PccReleaseHandle<T>();
    }
}
