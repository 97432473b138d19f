/*
 * Holds the axis drawing flags and label settings that the chart reads.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's axis (not served): whether its line, grid and labels are drawn,
 * the dash of its line, how many labels at most, and the formatter of its labels.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected float[] mAxisLineDash;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected ValueFormatter mValueFormatter = new ValueFormatter();

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDash = new float[]{lineLength, spaceLength, phase};
    }

    /**
     * MPAndroidChart clamps the count to between 2 and 25, but here it is stored as given.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public float[] getAxisLineDash() {
        return mAxisLineDash;
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
