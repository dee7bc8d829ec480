/*
 * Draws a vertical line chart of luck levels: each entry in items is one row, top to bottom, and
 * its index from 3 down to -3 picks one of seven evenly spaced columns from left to right. A
 * polyline joins the rows, and a text label is drawn at every point. onDraw recomputes the view
 * size, the column positions and itemCount on each pass, and getPositionByItemIndex and drawLabel
 * read those fields, so their positions only make sense once a draw pass has set them. A dashed
 * vertical line marks the centre column used by level 0.
 */
package com.example.mls.mdspaipan.cs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.calravio.listener.LuckPeriod;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class MyCurve extends View
{

    //声明画笔
    public Paint linePaint;
    public Paint dashPaint;

    public Paint blackTextPaint;
    public Paint redTextPaint;

    //用来确定View的宽高
    public int width = 0;
    public int height = 0;

    /**
     * Column x positions for levels 3 to -3, left to right. All of them are rewritten at the start
     * of every onDraw: for example, width 600 gives 0, 100, 200, 300, 400, 500 and 600.
     */
    public int colX3 = 0;
    public int colX2 = 0;
    public int colX1 = 0;
    public int colX0 = 0;
    public int colXMinus1 = 0;
    public int colXMinus2 = 0;
    public int colXMinus3 = 0;

    /**
     * Row count copied from items.size() in onDraw. getPositionByItemIndex divides the height by
     * it, so it has to be set before any positions are computed.
     */
    public int itemCount = 0;

    /**
     * Text size in pixels for both label paints. It is applied in the constructor, so changing the
     * field afterwards does not resize labels.
     */
    public int textSize = 45;

    /**
     * One entry per row, top to bottom. Only the index field is read, and an index outside -3..3
     * falls through the column switch and lands at x 0.
     */
    public ArrayList<LuckPeriod> items = new ArrayList<>();

    public MyCurve(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        Resources res = getResources();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);//设置抗锯齿
        dashPaint.setColor(Color.BLACK);
        dashPaint.setStyle(Paint.Style.STROKE);

        dashPaint.setStrokeWidth(2);
        // Dash pattern: 10 px drawn, then a 10 px gap, starting at phase 0.
        PathEffect dash = new DashPathEffect(new float[]{10,10}, 0);
        dashPaint.setPathEffect(dash);

        blackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackTextPaint.setColor(res.getColor(R.color.note_textc_black));
        blackTextPaint.setTextSize(textSize);

        redTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redTextPaint.setColor(res.getColor(R.color.note_textc_red));
        redTextPaint.setTextSize(textSize);
    }

    public class Point
    {
        public int x = 0;
        public int y = 0;
    }

    //等级3到-3从左到右对应各列,行号决定纵坐标
    public final Point getPositionByItemIndex(int index, int row)
    {
        // Maps a level and row to a pixel point. The row height is height / itemCount using
        // integer division, and the point sits in the middle of its row: height 500 with 5 items
        // gives rowHeight 100, so row 2 lands at y 250. With itemCount 0, y stays 0 instead of
        // dividing by zero.
        Point pos = new Point();

        switch(index) {
            case 3:
                pos.x = colX3;
                break;
            case 2:
                pos.x = colX2;
                break;
            case 1:
                pos.x = colX1;
                break;
            case 0:
                pos.x = colX0;
                break;
            case -1:
                pos.x = colXMinus1;
                break;
            case -2:
                pos.x = colXMinus2;
                break;
            case -3:
                pos.x = colXMinus3;
                break;
        }

        pos.y = 0;
        if(itemCount > 0) {
            int rowHeight = height / itemCount;
            pos.y = rowHeight * row + rowHeight / 2;
        }

        return pos;
    }

    //重写onDraw()方法
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Log.v("test", "onDraw ");

        itemCount = items.size();
        // Fewer than two items leaves no segment to draw, so nothing is painted, not even the
        // centre dashed line.
        if(itemCount <=1) return;


        width = canvas.getWidth();
        height = canvas.getHeight();

        colX3 = 0;
        // width / 6 is divided first, so each column is a whole multiple of that step: width 601
        // gives colX1 = 100 * 2 = 200, while colX0 = 601 / 2 = 300.
        colX2 = width / 6;
        colX1 = width / 6 * 2;
        colX0 = width / 2;
        colXMinus1 = width / 6 * 4;
        colXMinus2 = width / 6 * 5;
        colXMinus3 = width;

        Path path = new Path();

        Path dashPath = new Path();

        int j = items.get(0).index;
        Log.v("test", "xj" + j);
        Point pos = getPositionByItemIndex(j, 0) ;
        Log.v("test", "p " + pos.x + " " + pos.y);
        path.moveTo(pos.x, pos.y);

        // Labels are drawn onto the canvas before the paths, so lines are painted over any text
        // they cross.
        drawLabel(canvas, items.get(0), pos);


        for(int i = 1; i < itemCount; i++) {
            j = items.get(i).index;
            Log.v("test", "xj" + j);
            pos = getPositionByItemIndex(j, i) ;
            Log.v("test", "p " + pos.x + " " + pos.y);
            // lineTo joins from the previous point. The moveTo to the same point that follows
            // starts a new contour there, so the polyline is a chain of separate segments that
            // still looks continuous.
            path.lineTo(pos.x, pos.y);

            //在点的地方绘制文字
            path.moveTo(pos.x, pos.y);

            drawLabel(canvas, items.get(i), pos);
        }

        // Dashed guide down the middle, matching colX0 where level 0 points sit.
        dashPath.moveTo(width / 2, 0);
        dashPath.lineTo(width / 2, height);

        //绘制折线
        canvas.drawPath(path, linePaint);

        canvas.drawPath(dashPath, dashPaint);
    }

    /**
     * Picks a text by level, defaulting to the level 0 text for any value outside -3..3. Negative
     * levels are drawn with the black paint and all others with the red paint.
     */
    public final void drawLabel(Canvas canvas, LuckPeriod item, Point p)
    {
        String label = "一般";
        if(item.index == -3) label = "很差";
        else if(item.index == -2) label = "较差";
        else if(item.index == -1) label = "偏差";

        if(item.index == 0) label = "一般";

        if(item.index == 1) label = "偏好";
        else if(item.index == 2) label = "较好";
        else if(item.index == 3) label = "很好";

        float leg = 0;
        float px = 0;
        float py = 0;

        // Horizontal placement keeps text inside the view at the edges: level -3 (x = width) is
        // right-aligned so it ends at the point, and level 3 (x = 0) starts at the point. Levels
        // -2 and -1 start at the point, while levels 0, 1 and 2 end at it. py is the text
        // baseline.
        if(item.index <= -1) {
            if(item.index < -2) {
                leg = blackTextPaint.measureText(label);
                // The cast truncates the offset to whole pixels: p.x 600 with a text width of 90.5
                // gives 509.
                px = (int) (p.x - leg);
            }
            else {
                px = p.x;
            }
            py = p.y;

            canvas.drawText(label, px, py, blackTextPaint);
        }
        else {
            if(item.index < 3) {
                leg = redTextPaint.measureText(label);
                px = (int) (p.x - leg);
            }
            else {
                px = p.x;
            }
            py = p.y;

            canvas.drawText(label, px, py, redTextPaint);
        }
    }
}
