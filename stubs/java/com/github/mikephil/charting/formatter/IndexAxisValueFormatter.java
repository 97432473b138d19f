package com.github.mikephil.charting.formatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's axis formatter by index (not served): the label of x value i is
 * the i-th string, and none for a value outside the list.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = values;
    }

    @Override
    public String getFormattedValue(float value) {
        // 1.6 gives the label at 2 here; MPAndroidChart gives none for fractions.
        int index = Math.round(value);
        return index < 0 || index >= values.size() ? "" : values.get(index);
    }
}
