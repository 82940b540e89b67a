// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum BatteryStatus { NEW, GOOD, OK, LOW, CRITICAL, INVALID, UNRECOGNIZED }
