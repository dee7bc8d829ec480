/*
 * Draws, in dashed black lines, the triangle through the three branches of the group that holds
 * the chosen branch, plus a line from that branch to its opposite. The twelve branch strings sit
 * at fixed spots on the view's rectangle border, placed by pointOf from the width and height
 * fields. Each draw method refreshes those fields from the canvas before asking pointOf for
 * points. setSanFang stores the branch and requests a redraw.
 */
package com.example.mls.mdspaipan.zw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class SanFangSiZhengShape extends View {
    public int width=0;
    public int height=0;

    /**
     * The field is empty until setSanFang runs, so nothing is drawn before then. It must stay
     * non-null because onDraw calls equals on it.
     */
    public String branch="";

    public Paint dashPaint;

    /**
     * A mutable coordinate pair; a new instance starts at (0, 0), which is also what unmatched
     * branches get.
     */
    public class Point{
        public int x=0;
        public int y=0;
    }

    public SanFangSiZhengShape(Context context, AttributeSet attrs) {
        super(context, attrs);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.BLACK);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        // Dashes are 10 px drawn and 10 px gap, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.v("test", "onDraw ");

        // The four groups of three share no branch and together cover all twelve. A known branch
        // therefore triggers exactly one draw method, and any other string draws nothing.
        if(branch.equals("巳") || branch.equals("酉") || branch.equals("丑")){
            drawSiYC(branch, canvas);
        }

        if(branch.equals("申") || branch.equals("子") || branch.equals("辰")){
            drawShenZC(branch, canvas);
        }

        if(branch.equals("亥") || branch.equals("卯") || branch.equals("未")){
            drawHaiMW(branch, canvas);
        }

        if(branch.equals("寅") || branch.equals("午") || branch.equals("戌")){
            drawYinWX(branch, canvas);
        }


    }

    // 画巳酉丑
    void drawSiYC(String branch, Canvas canvas){
        Log.v("test", "onDraw drawSiYC");

        // These must be set before any pointOf call, which reads them; otherwise the points use
        // the previous size or the initial zeros.
        width = canvas.getWidth();
        height = canvas.getHeight();

        // For "酉" on a 400x400 canvas, the triangle runs through (0, 0), (400, 100) and (100,
        // 400). The line runs from (400, 100) to the opposite "卯" at (0, 300).
        Point ptSi = pointOf("巳");
        Point ptYou = pointOf("酉");
        Point ptChou = pointOf("丑");
        // The branch's own point repeats one of the three corners, and the last lineTo closes the
        // triangle back to its first point.
        Point ptSelf = pointOf(branch);
        Point ptOpposite = opposite(branch);

        Path path = new Path();
        path.moveTo(ptSi.x, ptSi.y);
        path.lineTo(ptYou.x, ptYou.y);
        path.lineTo(ptChou.x, ptChou.y);
        path.lineTo(ptSi.x, ptSi.y);

        // moveTo starts a separate segment in the same path, so one drawPath call renders both the
        // triangle and the opposite line.
        path.moveTo(ptSelf.x, ptSelf.y);
        path.lineTo(ptOpposite.x, ptOpposite.y);

        canvas.drawPath(path, dashPaint);
    }

    // 申子辰
    void drawShenZC(String branch, Canvas canvas){

        Log.v("test", "onDraw drawShenZC");

        width = canvas.getWidth();
        height = canvas.getHeight();

        Point ptSi = pointOf("申");
        Point ptYou = pointOf("子");
        Point ptChou = pointOf("辰");
        Point ptSelf = pointOf(branch);
        Point ptOpposite = opposite(branch);

        Path path = new Path();
        path.moveTo(ptSi.x, ptSi.y);
        path.lineTo(ptYou.x, ptYou.y);
        path.lineTo(ptChou.x, ptChou.y);
        path.lineTo(ptSi.x, ptSi.y);

        path.moveTo(ptSelf.x, ptSelf.y);
        path.lineTo(ptOpposite.x, ptOpposite.y);

        canvas.drawPath(path, dashPaint);
    }

    // 亥卯未
    void drawHaiMW(String branch, Canvas canvas){

        Log.v("test", "onDraw drawHaiMW");

        width = canvas.getWidth();
        height = canvas.getHeight();

        Point ptSi = pointOf("亥");
        Point ptYou = pointOf("卯");
        Point ptChou = pointOf("未");
        Point ptSelf = pointOf(branch);
        Point ptOpposite = opposite(branch);

        Path path = new Path();
        path.moveTo(ptSi.x, ptSi.y);
        path.lineTo(ptYou.x, ptYou.y);
        path.lineTo(ptChou.x, ptChou.y);
        path.lineTo(ptSi.x, ptSi.y);

        path.moveTo(ptSelf.x, ptSelf.y);
        path.lineTo(ptOpposite.x, ptOpposite.y);

        canvas.drawPath(path, dashPaint);
    }

    /**
     * Follows the same steps as the other three draw methods, for its own group of three.
     */
    void drawYinWX(String branch, Canvas canvas) {
        Log.v("test", "onDraw drawYinWX");

        width = canvas.getWidth();
        height = canvas.getHeight();

        Point ptSi = pointOf("寅");
        Point ptYou = pointOf("午");
        Point ptChou = pointOf("戌");
        Point ptSelf = pointOf(branch);
        Point ptOpposite = opposite(branch);

        Path path = new Path();
        path.moveTo(ptSi.x, ptSi.y);
        path.lineTo(ptYou.x, ptYou.y);
        path.lineTo(ptChou.x, ptChou.y);
        path.lineTo(ptSi.x, ptSi.y);

        path.moveTo(ptSelf.x, ptSelf.y);
        path.lineTo(ptOpposite.x, ptOpposite.y);

        canvas.drawPath(path, dashPaint);
    }

    //相冲坐标点
    public final Point opposite(String br){
        if(br.equals("巳")){
            return pointOf("亥");
        }
        if(br.equals("午")){
            return pointOf("子");
        }
        if(br.equals("未")){
            return pointOf("丑");
        }
        if(br.equals("申")){
            return pointOf("寅");
        }
        if(br.equals("酉")){
            return pointOf("卯");
        }
        if(br.equals("戌")){
            return pointOf("辰");
        }
        if(br.equals("亥")){
            return pointOf("巳");
        }
        if(br.equals("子")){
            return pointOf("午");
        }
        if(br.equals("丑")){
            return pointOf("未");
        }
        if(br.equals("寅")){
            return pointOf("申");
        }
        if(br.equals("卯")){
            return pointOf("酉");
        }
        if(br.equals("辰")){
            return pointOf("戌");
        }

        return new Point();
    }

    /**
     * Places the twelve branches clockwise around the border, starting with "巳" at the top-left
     * corner. Four go on the corners and two at the quarter points of each side. Coordinates use
     * integer division, so a width of 402 puts "午" at x = 100 and "未" at x = 301. Any other string
     * stays at (0, 0).
     */
    public final Point pointOf(String br){

        Point point=new Point();

        if(br.equals("巳")){
            point.x=0;
            point.y=0;
        }
        if(br.equals("午")){
            point.x=width/4;
            point.y=0;
        }
        if(br.equals("未")){
            point.x=(3*width)/4;
            point.y=0;
        }
        if(br.equals("申")){
            point.x=width;
            point.y=0;
        }
        if(br.equals("酉")){
            point.x=width;
            point.y=height/4;
        }
        if(br.equals("戌")){
            point.x=width;
            point.y=(3*height)/4;
        }
        if(br.equals("亥")){
            point.x=width;
            point.y=height;
        }
        if(br.equals("子")){
            point.x=(3*width)/4;
            point.y=height;
        }
        if(br.equals("丑")){
            point.x=width/4;
            point.y=height;
        }
        if(br.equals("寅")){
            point.x=0;
            point.y=height;
        }
        if(br.equals("卯")){
            point.x=0;
            point.y=(3*height)/4;
        }
        if(br.equals("辰")){
            point.x=0;
            point.y=height/4;
        }

        return point;
    }

    //设置地支
    public void setSanFang(String br){
        branch=br;
        invalidate();
    }
}
