// Stand-in for Google Fit's Value (play-services-fitness, not served): one field's value of a data point.
package com.google.android.gms.fitness.data;

/**
 * Holds one field's value in int or float format.
 */
public final class Value {
    private final int format;
    private int intValue;
    private float floatValue;

    Value(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return intValue;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return floatValue;
    }

    /**
     * Stores the number whatever the format, unlike Google Fit's Value, which throws when the
     * format is not int.
     */
    public void setInt(int value) {
        intValue = value;
    }

    public void setFloat(float value) {
        floatValue = value;
    }
}
