/*
 * Holds one line's points and the settings used to draw them.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's line data set (not served): the points of one line and how the
 * line, its points and their value labels are drawn.
 */
public class LineDataSet {
    private final List<Entry> values;
    private final String label;
    /**
     * This defaults to 1 dp, where MPAndroidChart's LineDataSet defaults to 2.5.
     */
    private float lineWidth = 1f;
    private int color = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private float valueTextSize = 17f;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
