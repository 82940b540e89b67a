// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import java.util.EnumSet;

public class MultiDeviceSearch extends com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch {
    public MultiDeviceSearch(Context context, EnumSet<DeviceType> deviceTypes, SearchCallbacks callbacks, RssiCallback rssiCallback) {
        super(context, deviceTypes, callbacks, rssiCallback);
    }
}
