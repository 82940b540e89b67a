// Stand-in for the ANT+ Android PluginLib (vendor jar, not served): no ANT radio here, so searches find no device and access requests report no adapter.
package com.dsi.ant.plugins.antplus.pccbase;

public class PccReleaseHandle<T> {
    private boolean closed;

    public void close() { closed = true; }

    public boolean isClosed() { return closed; }
}
