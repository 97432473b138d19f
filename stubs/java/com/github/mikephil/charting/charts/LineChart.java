/*
 * Draws each data set as a line and handles drag, tap and double tap itself. Unlike
 * MPAndroidChart, it extends View, not ViewGroup, and never draws the legend, description, y axes
 * or grid lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (not served): draws each data set as a line over the
 * x range it shows, with its point labels, the x axis line and labels, and the marker of the
 * tapped point. A drag moves the shown range, a double tap zooms in.
 */
public class LineChart extends View {
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;
    private boolean pinchZoom, doubleTapToZoom = true, customViewPort;
    private float zoomX = 1f, visibleMin, visibleMax = Float.MAX_VALUE, extraLeftOffset, startX;
    /** The data's x range and largest y, taken when the data is set. */
    private float minX, maxX, maxY;
    private float downX, lastX;
    private long lastTapTime;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        startX = 0;
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        maxY = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) minX = maxX = 0;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * These values are only stored, because this chart has no pinch gesture; pinch zoom and y
     * scaling change nothing.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Fixed margins of the drawing area, in pixels; extra offsets no longer apply. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        // MPAndroidChart uses these offsets as the exact content edges, while this chart adds 16
        // dp more on the left and right and 20 dp at the top.
        customViewPort = true;
        viewPortHandler.setOffsets(left, top, right, bottom);
        invalidate();
    }

    /** Zooms by these factors; only the x factor applies, y always shows the whole range. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Only the x factor is kept, and the zoom is not centred on (x, y), unlike MPAndroidChart,
        // which zooms both axes around that point.
        zoomX = Math.max(1f, zoomX * scaleX);
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleMin = range;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleMax = range;
    }

    /** Extra left margin in dp, used while no fixed margins are set. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = dp(offset);
    }

    /** The x range shown: the data's range shrunk by the zoom, kept within the visible limits. */
    public float getVisibleXRange() {
        float range = maxX - minX;
        float shown = range / Math.max(zoomX, viewPortHandler.getMinScaleX());
        shown = Math.max(shown, visibleMin);
        shown = Math.min(shown, visibleMax);
        return Math.min(shown, range);
    }

    public float getLowestVisibleX() {
        return minX + startX;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float contentLeft() {
        return customViewPort ? viewPortHandler.offsetLeft() + dp(16) : dp(16) + extraLeftOffset;
    }

    private float contentRight() {
        return getWidth() - (customViewPort ? viewPortHandler.offsetRight() : 0) - dp(16);
    }

    private float contentTop() {
        return viewPortHandler.offsetTop() + dp(20);
    }

    private float contentBottom() {
        float labels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize() + 8) : 0;
        return getHeight() - viewPortHandler.offsetBottom() - labels;
    }

    private float pixelX(float x) {
        float range = getVisibleXRange();
        float width = contentRight() - contentLeft();
        return range == 0 ? contentLeft() + width / 2 : contentLeft() + (x - getLowestVisibleX()) / range * width;
    }

    private float pixelY(float y) {
        // The y range always starts at 0 and ends 20% above the largest y, whereas MPAndroidChart
        // computes the axis minimum from the data.
        float max = Math.max(1f, maxY * 1.2f);
        return contentBottom() - y / max * (contentBottom() - contentTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().stream().allMatch(set -> set.getValues().isEmpty())) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        drawXAxis(canvas);
        for (LineDataSet set : data.getDataSets()) drawDataSet(canvas, set);
        if (highlight != null && marker != null) {
            marker.draw(canvas, pixelX(highlight.getX()), pixelY(highlight.getY()));
        }
        canvas.restoreToCount(save);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? contentBottom() : contentTop();
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(1));
            float[] dash = xAxis.getAxisLineDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            canvas.drawLine(contentLeft(), y, contentRight(), y, paint);
            paint.setPathEffect(null);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float first = (float) Math.ceil(getLowestVisibleX());
            float last = getLowestVisibleX() + getVisibleXRange();
            float step = Math.max(1f, (float) Math.ceil((last - first + 1) / Math.max(1, xAxis.getLabelCount())));
            for (float x = first; x <= last + 0.001f; x += step) {
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x), pixelX(x), y + dp(xAxis.getTextSize() + 4), paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            if (i == 0) path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            else path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : values) {
            if (set.isDrawCirclesEnabled()) canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), dp(3), paint);
        }
        if (set.isDrawValuesEnabled()) {
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : values) {
                canvas.drawText(set.getValueFormatter().getPointLabel(e), pixelX(e.getX()), pixelY(e.getY()) - dp(6), paint);
            }
        }
        // The highlight line is drawn once for each data set, in that set's colour, and not only
        // for the highlighted set as in MPAndroidChart.
        if (highlight != null) {
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(1));
            float x = pixelX(highlight.getX());
            canvas.drawLine(x, contentTop(), x, contentBottom(), paint);
        }
    }

    /** Highlights the point nearest to this x pixel and hands it to the marker. */
    private void highlightAt(float pixel) {
        Entry nearest = null;
        int setIndex = 0;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                if (nearest == null || Math.abs(pixelX(e.getX()) - pixel) < Math.abs(pixelX(nearest.getX()) - pixel)) {
                    nearest = e;
                    setIndex = i;
                }
            }
        }
        if (nearest == null) return;
        highlight = new Highlight(nearest.getX(), nearest.getY(), setIndex);
        if (marker != null) marker.refreshContent(nearest, highlight);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > dp(8)) dragging = true;
                if (dragging && dragEnabled) {
                    float unitsPerPixel = getVisibleXRange() / Math.max(1f, contentRight() - contentLeft());
                    float maxStart = maxX - minX - getVisibleXRange();
                    startX = Math.max(0, Math.min(maxStart, startX - (event.getX() - lastX) * unitsPerPixel));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    long now = event.getEventTime();
                    // A double tap is two taps less than 300 ms apart and zooms only x by 1.4;
                    // MPAndroidChart zooms each enabled axis.
                    if (doubleTapToZoom && scaleXEnabled && now - lastTapTime < 300) {
                        zoom(1.4f, 1f, event.getX(), event.getY());
                    } else {
                        // A tap on the point that is already highlighted keeps it highlighted,
                        // while MPAndroidChart clears the highlight.
                        highlightAt(event.getX());
                    }
                    lastTapTime = now;
                }
                performClick();
                return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
