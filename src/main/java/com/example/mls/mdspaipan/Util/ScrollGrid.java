package com.example.mls.mdspaipan.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that reports its full content height, for use inside a scrolling parent.
 */
public class ScrollGrid extends GridView {
	public ScrollGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	// Measure with an effectively unbounded height so every row is laid out.
	@Override
	public void onMeasure(int widthMeasure, int heightMeasure) {
	    // The value is shifted right by two because the top two bits of a measure spec hold the
	    // mode.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                                                 MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasure, expandSpec);
	}
}
