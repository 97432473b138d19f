package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import h.h.a.a.f_2;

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
     * Layout items along the horizontal direction (row).
     */
    @Override
    public void a(boolean isRtl, int left, int top, int right, int bottom) {
        // Lays out every flex line as a row: each line's first visible child goes to x = 0, later
        // children follow from there, and each line's height advances the vertical position.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int width = right - left;
        int childBottom = bottom - top - getPaddingBottom();
        int childTop = getPaddingTop();
        final int flexLineCount = Q.size();
        for (int i = 0; i < flexLineCount; i++) {
            f_2 line = Q.get(i);

            // When a divider is drawn before line i, both vertical edges move inward by its
            // thickness L before the line is placed.
            if (d(i)) {
                childBottom -= L;
                childTop += L;
            }
            float childLeft;
            float childRight;
            float spaceBetweenItem = 0f;
            // Every justify mode sets a start position (childRight) and an end position
            // (childLeft). For the first visible child the start position is replaced with 0
            // further down.
            switch (c) {
                case 0: // flex-start
                    childRight = paddingLeft;
                    childLeft = width - paddingRight;
                    break;
                case 1: // flex-end
                    // line.e is the main size the line already takes up. Example: width 300 and
                    // line.e 200 give a start of 100 plus paddingRight.
                    childRight = width - line.e + paddingRight;
                    childLeft = line.e - paddingLeft;
                    break;
                case 2: // center
                    childRight = paddingLeft + (width - line.e) / 2f;
                    childLeft = width - paddingRight - (width - line.e) / 2f;
                    break;
                case 3: // space-between
                    childRight = paddingLeft;
                    float denominator =
                            line.d() != 1 ? line.d() - 1 : 1f;
                    spaceBetweenItem = (width - line.e) / denominator;
                    childLeft = width - paddingRight;
                    break;
                case 4: // space-around
                    float spaceAroundItem = 0f;
                    if (line.d() != 0) {
                        // Example: width 300, line.e 180 and 3 items give a gap of 40, with 20 on
                        // each outer side.
                        spaceAroundItem = (float) (width - line.e) / line.d();
                    }
                    childRight = paddingLeft + spaceAroundItem / 2;
                    childLeft = width - paddingRight - spaceAroundItem / 2;
                    spaceBetweenItem = spaceAroundItem;
                    break;
                case 5: // space-evenly
                    float spaceEvenlyItem = 0f;
                    if (line.d() != 0) {
                        // Example: width 300, line.e 180 and 3 items give 4 equal gaps of 30 each.
                        spaceEvenlyItem = (float) (width - line.e) / (line.d() + 1);
                    }
                    childRight = paddingLeft + spaceEvenlyItem;
                    childLeft = width - paddingRight - spaceEvenlyItem;
                    spaceBetweenItem = spaceEvenlyItem;
                    break;
                default:
                    throw new IllegalStateException(
                            "Invalid justifyContent is set: " + c);
            }
            // When the items overflow the line, the computed gap is negative. It is clamped to 0
            // so items never overlap.
            spaceBetweenItem = Math.max(spaceBetweenItem, 0);
            // line.o is the index of the line's first child and line.h is the number of children
            // in the line. Null and GONE children are skipped without moving either cursor.
            for (int j = 0; j < line.h; j++) {
                int viewIndex = line.o + j;
                View view = a(viewIndex);
                if (view == null) {
                    continue;
                } else if (view.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // This is the only change from FlexboxLayout. The first child of every line starts
                // at x = 0, and paddingLeft and its left margin are both ignored. Only j == 0 is
                // checked, so if the child at j == 0 is null or GONE, the next visible child keeps
                // the justify offset.
                if (j == 0) {
                    childRight = 0;
                } else {
                    childRight += lp.leftMargin;
                }
                childLeft -= lp.rightMargin;
                int leftDividerLength = 0;
                if (a(viewIndex, j)) {
                    leftDividerLength = M;
                    childRight += leftDividerLength;
                    childLeft -= leftDividerLength;
                }

                int rightDividerLength = 0;
                if (j == line.h - 1
                        && (K & SHOW_DIVIDER_END) > 0) {
                    rightDividerLength = M;
                }
                // b == 2 anchors children to the bottom edge of the line. Every other value
                // anchors them to the top edge.
                if (b == 2) { // row-reverse
                    if (isRtl) {
                        P.a(view, line, Math.round(childLeft) - view.getMeasuredWidth(),
                                childBottom - view.getMeasuredHeight(), Math.round(childLeft), childBottom);
                    } else {
                        P.a(view, line, Math.round(childRight),
                                childBottom - view.getMeasuredHeight(),
                                Math.round(childRight) + view.getMeasuredWidth(), childBottom);
                    }
                } else {
                    if (isRtl) {
                        P.a(view, line, Math.round(childLeft) - view.getMeasuredWidth(),
                                childTop, Math.round(childLeft), childTop + view.getMeasuredHeight());
                    } else {
                        P.a(view, line, Math.round(childRight),
                                childTop, Math.round(childRight) + view.getMeasuredWidth(),
                                childTop + view.getMeasuredHeight());
                    }
                }
                // Both cursors advance by the child's width, the gap and the trailing margin
                // whether the layout is RTL or not, so they stay in step.
                childRight += view.getMeasuredWidth() + spaceBetweenItem + lp.rightMargin;
                childLeft -= view.getMeasuredWidth() + spaceBetweenItem + lp.leftMargin;
                if (isRtl) {
                    // In RTL the divider lengths are passed in swapped order because the visual
                    // left and right sides are mirrored.
                    line.a(view, rightDividerLength,
                            0, leftDividerLength, 0);
                } else {
                    line.a(view, leftDividerLength,
                            0, rightDividerLength, 0);
                }
            }

            // Moves past this line's cross size before the next line is placed.
            childTop += line.g;
            childBottom -= line.g;
        }
    }
}
