/*
 * Custom View that draws a triangle filled in opaque red across its whole canvas. The apex sits at
 * the top centre and the base runs along the bottom edge.
 */
package com.example.mls.mdspaipan.dorrorel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SanJiaoShape extends View {
    public Paint paint = null;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public SanJiaoShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffff0000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read from the canvas on each draw, so the triangle scales with the current
        // drawing area.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        int triHeight = viewHeight;
        int triWidth = viewWidth;
        Path path = new Path();
        path.moveTo(0,triHeight);
        path.lineTo(triWidth/2,0);
        path.lineTo(triWidth,triHeight);
        path.lineTo(0,triHeight);
        path.close();
        canvas.drawPath(path,paint);
    }
}
