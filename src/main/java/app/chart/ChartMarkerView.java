/*
 * Chart highlight marker that inflates a small layout and shows the touched entry's Y value as a
 * signed whole count with the 人 suffix, drawn centred above the point.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.seltavio.nezhacollege.R;

public class ChartMarkerView extends MarkerView {
    public TextView valueText;

    public ChartMarkerView(Context context) {
        super(context, R.layout.layout_chart_mark_view);

        valueText = findViewById(R.id.tv_num);
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The int cast truncates toward zero, so 3.9 shows as +3; the text is set before the
        // superclass call so the marker is laid out with the new text.
        valueText.setText("+" + (int) e.getY() + "人");
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Half the width left and the full height up puts the marker's bottom centre on the point,
        // e.g. a 100x40 view is offset by (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
