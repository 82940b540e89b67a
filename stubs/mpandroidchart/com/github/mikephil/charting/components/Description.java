// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }
}
