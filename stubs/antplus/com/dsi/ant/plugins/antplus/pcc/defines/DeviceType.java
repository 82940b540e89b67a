// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum DeviceType {
    BIKE_POWER(11, "Bike Power Sensors"),
    HEARTRATE(120, "Heart Rate Monitors"),
    BIKE_SPDCAD(121, "Bike Speed and Cadence Sensors"),
    BIKE_CADENCE(122, "Bike Cadence Sensors"),
    BIKE_SPD(123, "Bike Speed Sensors"),
    UNKNOWN(-1, "Unknown");

    private final int intValue;
    private final String name;

    DeviceType(int intValue, String name) {
        this.intValue = intValue;
        this.name = name;
    }

    public int getIntValue() { return intValue; }

    @Override
    public String toString() { return name; }
}
