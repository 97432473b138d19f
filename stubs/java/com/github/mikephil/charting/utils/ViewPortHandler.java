package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's viewport (not served): the margins of the drawing area and the
 * least horizontal zoom.
 */
public class ViewPortHandler {
    float offsetLeft, offsetTop, offsetRight, offsetBottom;
    float minScaleX = 1f;

    public float offsetTop() {
        return offsetTop;
    }

    public float offsetBottom() {
        return offsetBottom;
    }

    public void setMinimumScaleX(float scale) {
        minScaleX = Math.max(1f, scale);
    }

    public float getMinScaleX() {
        return minScaleX;
    }

    public void setOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetRight() {
        return offsetRight;
    }
}
