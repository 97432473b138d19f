package com.seltavio.nezhacollege.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The home tab's scroll container: the header, the chart and the whole return-visit list scroll
 * as one page, the list being laid out at its full height inside it.
 */
public class ScrollViewNestedRecyclerView extends NestedScrollView {

    /**
     * Only the attribute constructor exists, so the view can only be created by layout inflation.
     */
    public ScrollViewNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
