package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A FlexboxLayout that places the first item of every line at the left edge,
 * ignoring the left padding.
 */

public class NoLeftPaddingFlexboxLayout extends FlexboxLayout {
    public NoLeftPaddingFlexboxLayout(Context context) {
        super(context);
    }

    public NoLeftPaddingFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoLeftPaddingFlexboxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lays out as FlexboxLayout does, then moves each row so that its first child starts at x = 0
     * (its left margin and the left padding ignored) and the later children keep their distance
     * from it. Only left-to-right rows move; if a row's first child is GONE, the row keeps the
     * justify offset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getFlexDirection() != FlexDirection.ROW || ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            return;
        }
        for (FlexLine line : getFlexLinesInternal()) {
            View first = getReorderedChildAt(line.getFirstIndex());
            if (first == null || first.getVisibility() == View.GONE) {
                continue;
            }
            int shift = first.getLeft();
            for (int j = 0; j < line.getItemCount(); j++) {
                View view = getReorderedChildAt(line.getFirstIndex() + j);
                if (view != null && view.getVisibility() != View.GONE) {
                    view.offsetLeftAndRight(-shift);
                }
            }
        }
    }
}
