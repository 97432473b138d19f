package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's x axis (not served): an axis drawn at the top or the bottom.
 */
public class XAxis extends AxisBase {
    /**
     * Only TOP and BOTTOM here, fewer than MPAndroidChart's positions.
     */
    public enum XAxisPosition {TOP, BOTTOM}

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
