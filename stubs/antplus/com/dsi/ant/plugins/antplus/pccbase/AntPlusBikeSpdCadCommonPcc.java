// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

public abstract class AntPlusBikeSpdCadCommonPcc extends AntPlusLegacyCommonPcc {
    public interface IBatteryStatusReceiver {
        void onNewBatteryStatus(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal cumulativeOperatingTime, BatteryStatus batteryStatus);
    }

    protected boolean combinedSensor;
    protected IBatteryStatusReceiver batteryReceiver;

    public boolean isSpeedAndCadenceCombinedSensor() { return combinedSensor; }

    public void subscribeBatteryStatusEvent(IBatteryStatusReceiver receiver) { batteryReceiver = receiver; }
}
