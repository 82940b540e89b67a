// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pccbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.EnumSet;

public class MultiDeviceSearch {
    public enum RssiSupport { AVAILABLE, UNAVAILABLE, UNKNOWN_OLDSERVICE }

    public interface SearchCallbacks {
        void onSearchStarted(RssiSupport supportsRssi);

        void onDeviceFound(MultiDeviceSearchResult deviceFound);

        void onSearchStopped(RequestAccessResult reason);
    }

    public interface RssiCallback {
        void onRssiUpdate(int resultId, int rssi);
    }

    public static class MultiDeviceSearchResult implements Parcelable {
        public final int resultID;
        private final DeviceType deviceType;
        private final int deviceNumber;
        private final String displayName;
        private final boolean alreadyConnected;

        public MultiDeviceSearchResult(int resultID, DeviceType deviceType, int deviceNumber, String displayName, boolean alreadyConnected) {
            this.resultID = resultID;
            this.deviceType = deviceType;
            this.deviceNumber = deviceNumber;
            this.displayName = displayName;
            this.alreadyConnected = alreadyConnected;
        }

        public DeviceType getAntDeviceType() { return deviceType; }

        public int getAntDeviceNumber() { return deviceNumber; }

        public String getDeviceDisplayName() { return displayName; }

        public boolean isAlreadyConnected() { return alreadyConnected; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(resultID);
            dest.writeString(deviceType.name());
            dest.writeInt(deviceNumber);
            dest.writeString(displayName);
            dest.writeInt(alreadyConnected ? 1 : 0);
        }

        public static final Creator<MultiDeviceSearchResult> CREATOR = new Creator<MultiDeviceSearchResult>() {
            @Override
            public MultiDeviceSearchResult createFromParcel(Parcel in) {
                return new MultiDeviceSearchResult(in.readInt(), DeviceType.valueOf(in.readString()), in.readInt(), in.readString(), in.readInt() == 1);
            }

            @Override
            public MultiDeviceSearchResult[] newArray(int size) {
                return new MultiDeviceSearchResult[size];
            }
        };
    }

    private boolean closed;

    /** Starts the search: there is no ANT radio here, so it reports RSSI unavailable and never finds a device. */
    public MultiDeviceSearch(Context context, EnumSet<DeviceType> deviceTypes, final SearchCallbacks callbacks, RssiCallback rssiCallback) {
        // The context, the device types and the RSSI callback are ignored here, while the plugin
        // library searches for the given device types and can report RSSI through that callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!closed) callbacks.onSearchStarted(RssiSupport.UNAVAILABLE);
            }
        });
    }

    /**
     * Here close only keeps the posted onSearchStarted from running, while in the plugin library
     * it ends a search that is under way.
     */
    public void close() { closed = true; }
}
