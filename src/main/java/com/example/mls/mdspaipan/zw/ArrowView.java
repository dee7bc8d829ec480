/*
 * Draws a horizontal arrow across the middle of the view: a stroked line with a filled triangle at
 * the right end. All geometry is recomputed from the canvas size in each onDraw, so the start, end
 * and head fields only hold the last drawn values. setColor swaps in new paints and paths and
 * requests a redraw.
 */
package com.example.mls.mdspaipan.zw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ArrowView extends View {

    // 画笔和路径
    public Paint linePaint=new Paint();
    public Paint headPaint;
    public Path headPath;
    public Path linePath;

    // 定义箭头的起点坐标和终点坐标
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    // 箭头头部大小参考
    public float headSize;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化箭头头部的画笔
        headPaint = new Paint();
        headPaint.setAntiAlias(true);
        headPaint.setColor(Color.RED); // 设置箭头颜色为红色
        headPaint.setStrokeWidth(2);  // 设置线条宽度
        headPaint.setStyle(Paint.Style.FILL);

        // 初始化箭头头部的路径
        headPath = new Path();

        // 初始化直线的路径
        linePath = new Path();

        // 初始化直线的画笔
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED); // 设置直线颜色为红色
        linePaint.setStrokeWidth(5);  // 设置线条宽度
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 获取View的宽度和高度
        int vheight = canvas.getHeight();
        int vwidth = canvas.getWidth();

        int padding=10;
        // For widths over 10, the line end is pulled 10 px in from the right edge and the head tip
        // is pushed back out by padding, so the tip reaches the right edge.
        if(vwidth>10){
            vwidth=vwidth-10;
        }

        // 计算箭头的起点坐标和终点坐标
        startX = 0;
        // vheight / 2 is integer division, so a height of 61 puts the line at y = 30.
        startY = vheight / 2;
        endX = vwidth;
        endY = vheight / 2;

        // 绘制直线
        linePath.reset();
        linePath.moveTo(startX, startY);
        linePath.lineTo(endX, endY);

        // 计算箭头头部的形状
        headSize = vwidth / 5; // 设置箭头头部的大小参考
        int headSizeInt = (int) headSize; // 强制类型转换为int类型


        // Example for a 210x60 canvas: vwidth is 200, the head size 40, the angle atan(0.5) ≈
        // 0.4636 and the hypotenuse sqrt(40² + 80²) ≈ 89.44. The (200, 0) direction, rotated and
        // scaled, gives (80, 40) and (80, -40). The base corners then sit at (120, -10) and (120,
        // 70), and the tip at (210, 30).
        double angle = Math.atan(headSizeInt/(2.0*headSizeInt));
        double hypotenuseLength = Math.sqrt(Math.pow(headSizeInt, 2) + Math.pow(2.0*headSizeInt, 2));
        double[] upperVector = rotateVector(endX - startX, endY - startY, angle, hypotenuseLength);
        double[] lowerVector = rotateVector(endX - startX, endY - startY, -angle, hypotenuseLength);

        // 计算箭头头部的顶点坐标
        double headVertexX1 = endX - upperVector[0];
        double headVertexY1 = endY - upperVector[1];
        double headVertexX2 = endX - lowerVector[0];
        double headVertexY2 = endY - lowerVector[1];

        // 绘制箭头头部
        headPath.reset();
        headPath.moveTo(endX+padding, endY);
        // The base corners are truncated to whole pixels; the tip is not.
        headPath.lineTo((int)headVertexX1, (int)headVertexY1);
        headPath.lineTo((int)headVertexX2, (int)headVertexY2);
        headPath.close();


        // 使用画笔绘制路径
        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(headPath, headPaint);
    }

    public void setColor(int color) {

        // The paths are replaced as well; onDraw resets and refills them before use, so no shape
        // state is lost.
        linePaint=new Paint();

        // 初始化箭头头部的画笔
        headPaint = new Paint();
        headPaint.setAntiAlias(true);
        headPaint.setColor(color); // 设置箭头颜色
        headPaint.setStrokeWidth(2);  // 设置线条宽度
        headPaint.setStyle(Paint.Style.FILL);

        // 初始化箭头头部的路径
        headPath = new Path();

        // 初始化直线的路径
        linePath = new Path();

        // 初始化直线的画笔
        linePaint.setAntiAlias(true);
        linePaint.setColor(color); // 设置直线颜色
        linePaint.setStrokeWidth(5);  // 设置线条宽度
        linePaint.setStyle(Paint.Style.STROKE);

        invalidate();
    }

    // 计算向量围绕角度和长度的旋转结果
    public double[] rotateVector(float vx, float vy, double angle, double length) {
        double[] result = new double[2];
        double x = vx * Math.cos(angle) - vy * Math.sin(angle);
        double y = vx * Math.sin(angle) + vy * Math.cos(angle);
        // Callers must pass a non-zero vector, since the result is divided by its magnitude.
        double magnitude = Math.sqrt(x * x + y * y);
        result[0] = (x / magnitude) * length;
        result[1] = (y / magnitude) * length;
        return result;
    }
}
