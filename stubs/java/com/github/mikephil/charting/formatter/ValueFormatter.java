package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's formatter of labels (not served): point labels and axis labels
 * fall back to getFormattedValue.
 */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getAxisLabel(float value) {
        return getFormattedValue(value);
    }
}
