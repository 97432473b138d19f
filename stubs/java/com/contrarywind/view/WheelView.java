package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for Android-PickerView's WheelView (not served): shows the items around the current
 * one, the current one between two lines; a drag scrolls by whole items, and where the wheel
 * stops is the current item, which is reported to the listener. A cyclic wheel wraps around.
 */
public class WheelView extends View {
    private static final int VISIBLE_ABOVE_BELOW = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private WheelAdapter adapter;
    private boolean cyclic = true;
    private int currentItem;
    private float dragOffset;
    private float downY;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Item height is fixed at 36dp and no XML attributes are read, while the library's
        // WheelView takes its text size, colours and line spacing from them.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item `steps` away from the current one, or -1 past an end of a wheel that does not wrap. */
    private int indexAt(int steps) {
        int index = currentItem + steps;
        if (cyclic && count() > 0) return ((index % count()) + count()) % count();
        return index >= 0 && index < count() ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        for (int step = -VISIBLE_ABOVE_BELOW; step <= VISIBLE_ABOVE_BELOW; step++) {
            int index = indexAt(step);
            if (index < 0) continue;
            boolean current = step == 0;
            paint.setColor(current ? Color.parseColor("#222222") : Color.parseColor("#AAAAAA"));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, current ? 18 : 15, getResources().getDisplayMetrics()));
            float y = center + step * itemHeight + dragOffset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger jumps straight to the nearest whole item, while the library's
                // WheelView also flings with inertia, animates the settling and reports the
                // selection once it stops.
                int target = indexAt(-Math.round(dragOffset / itemHeight));
                if (target < 0) target = dragOffset > 0 ? 0 : count() - 1;
                dragOffset = 0;
                if (count() > 0) {
                    currentItem = target;
                    if (listener != null) listener.onItemSelected(currentItem);
                }
                invalidate();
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
