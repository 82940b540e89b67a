// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum RequestAccessResult {
    SUCCESS(0), USER_CANCELLED(-2), CHANNEL_NOT_AVAILABLE(-3), OTHER_FAILURE(-4), DEPENDENCY_NOT_INSTALLED(-5),
    DEVICE_ALREADY_IN_USE(-6), SEARCH_TIMEOUT(-7), ALREADY_SUBSCRIBED(-8), BAD_PARAMS(-9), ADAPTER_NOT_DETECTED(-10),
    UNRECOGNIZED(-99999);

    private final int intValue;

    RequestAccessResult(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() { return intValue; }
}
