// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

public abstract class AntPlusLegacyCommonPcc extends AntPluginPcc {
    public interface ICumulativeOperatingTimeReceiver {
        void onNewCumulativeOperatingTime(long estTimestamp, EnumSet<EventFlag> eventFlags, long cumulativeOperatingTime);
    }

    public interface IManufacturerAndSerialReceiver {
        void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID, int serialNumber);
    }

    public interface IVersionAndModelReceiver {
        void onNewVersionAndModel(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareVersion, int softwareVersion, int modelNumber);
    }

    protected ICumulativeOperatingTimeReceiver operatingTimeReceiver;
    protected IManufacturerAndSerialReceiver manufacturerReceiver;
    protected IVersionAndModelReceiver versionReceiver;

    /**
     * Here a subscribe only stores the receiver in a field, while the plugin library calls that
     * receiver as the sensor sends those data pages.
     */
    public void subscribeCumulativeOperatingTimeEvent(ICumulativeOperatingTimeReceiver receiver) { operatingTimeReceiver = receiver; }

    public void subscribeManufacturerAndSerialEvent(IManufacturerAndSerialReceiver receiver) { manufacturerReceiver = receiver; }

    public void subscribeVersionAndModelEvent(IVersionAndModelReceiver receiver) { versionReceiver = receiver; }
}
