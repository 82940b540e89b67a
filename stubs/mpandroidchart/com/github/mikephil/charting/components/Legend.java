// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
