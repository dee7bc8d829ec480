package com.example.mls.mdspaipan.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows instead of scrolling, so several grids can
 * stand one under another inside a scrolling screen.
 */
public class ExpandableGridView extends GridView {

    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30-bit size field of a
        // MeasureSpec; the top two bits hold the mode. With AT_MOST at that size, GridView
        // measures the height of all its rows instead of a scrolled window, and the enclosing view
        // does the scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
