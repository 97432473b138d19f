package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's y axis (not served).
 */
public class YAxis extends AxisBase {
}
