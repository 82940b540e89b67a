// Stand-in for PhilJay MPAndroidChart (not served): one chart point (only used as a list's element type here).
package com.github.mikephil.charting.data;

public class Entry {
}
