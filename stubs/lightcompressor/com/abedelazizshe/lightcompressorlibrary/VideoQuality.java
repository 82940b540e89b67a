// Stand-in for LightCompressor (not served): the quality levels a compression may ask for.
package com.abedelazizshe.lightcompressorlibrary;

public enum VideoQuality {
    VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW
}
