package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): a part of the chart that can be shown or hidden and
 * has a text size.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** The text size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
