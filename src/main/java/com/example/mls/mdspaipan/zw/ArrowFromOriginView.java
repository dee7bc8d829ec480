/*
 * Draws a line from the view centre to a point at a given angle and length, capped by a filled
 * triangular head. onSizeChanged sizes everything from the view and calls updateEndPoint. setAngle
 * and setColor change state and then invalidate. onDraw rebuilds the head path from the current
 * centre and end point on each draw.
 */
package com.example.mls.mdspaipan.zw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ArrowFromOriginView extends View {
    public Paint strokePaint;   // 边框的画笔
    public Paint fillPaint;     // 填充箭头的画笔
    /**
     * The angle is in degrees and setAngle keeps it in [0, 360). Screen y points down, so 0 points
     * right and growing angles turn clockwise.
     */
    public float angle = 0;  // 角度值（单位：度），初始为 0
    public float centerX;      // 圆心 X
    public float centerY;      // 圆心 Y
    public float endX;         // 箭头端点 X
    public float endY;         // 箭头端点 Y
    public float length = 100; // 箭头长度（默认 100）

    // 定义直线箭头的部分参数（宽度和长度）
    public float headWidth = 20;   // 箭头宽度（箭头底边宽度）
    public float headLength = 40;  // 箭头长度（箭头尖部长度）

    // 用于组合直线和箭头的路径
    public Path arrowPath;

    public ArrowFromOriginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化边框画笔（红色、线宽 5）
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Paint.Style.STROKE);

        // 初始化填充画笔（红色、实心）
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);

        // 初始化用于绘制箭头的路径
        arrowPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制直线（从圆心到终点）
        canvas.drawLine(centerX, centerY, endX, endY, strokePaint);

        // 绘制箭头（在终点处）
        arrowPath.reset();
        // 计算箭头方向向量
        float dx = endX - centerX;
        float dy = endY - centerY;
        double magnitude = Math.hypot(dx, dy);
        // The line is still drawn and only the head is skipped, because a zero direction has no
        // heading.
        if (magnitude < 0.001f) return; // 长度过短时不画箭头

        // 设置箭头的两翼端点
        // 利用 Math.atan(headWidth / headLength) 得到翼的旋转角度，
        // 使得两侧端点正好构成底边。
        double angle = Math.atan(headWidth / headLength);
        double base = Math.hypot(headWidth, headLength);

        // 计算箭头两侧端点（左右对称）
        double[] leftOffset = rotateVector(dx, dy, angle, base);
        // At angle 0 the end is (430, 150) and the direction is (180, 0). Rotating by ±0.4636 and
        // scaling to 60.37 gives (54, 27) and (54, -27). The wings therefore land at (376, 123)
        // and (376, 177): headLength behind the tip and headWidth to each side.
        double[] rightOffset = rotateVector(dx, dy, -angle, base);

        // 箭头两翼端点的坐标（相对于终点）
        float leftX = (float) (endX - leftOffset[0]);
        float leftY = (float) (endY - leftOffset[1]);
        float rightX = (float) (endX - rightOffset[0]);
        float rightY = (float) (endY - rightOffset[1]);


        // 构造箭头填充路径：起点（终点）→ 左端点 → 右端点 → 回到终点，从而填充出完整箭头
        arrowPath.moveTo(endX, endY);
        arrowPath.lineTo(leftX, leftY);
        arrowPath.lineTo(rightX, rightY);
        arrowPath.close();

        canvas.drawPath(arrowPath, fillPaint);
    }

    // 根据原向量 (vx, vy) 绕角度 angle（弧度）旋转，并归一化后乘以 base 得到向量
    public final double[] rotateVector(float vx, float vy, double angle, double base) {
        // 旋转公式
        double rx = vx * Math.cos(angle) - vy * Math.sin(angle);
        double ry = vx * Math.sin(angle) + vy * Math.cos(angle);
        // 将向量归一化后乘以给定的长度
        double norm = Math.hypot(rx, ry);
        // A zero vector is returned unscaled, which avoids dividing by zero.
        if (norm > 0) {
            rx = rx / norm * base;
            ry = ry / norm * base;
        }
        return new double[]{rx, ry};
    }

    // 根据角度和长度计算终点坐标
    public final void updateEndPoint() {
        // 将角度转换为弧度
        double radians = Math.toRadians(angle);
        // 计算终点坐标：以圆心为起点，角度方向延伸 length
        endX = centerX + (length * (float) Math.cos(radians));
        endY = centerY + (length * (float) Math.sin(radians));
    }

    // 尺寸变化时更新中心和数据
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;

        // 根据 View 尺寸调整箭头长度，这里取宽高较小值的 60%
        length = Math.min(w, h) * 0.6f;

        // 根据长度设定箭头的宽度和箭头头部长度
        headWidth = length * 0.15f;
        headLength = headWidth * 2f;

        // 更新终点
        updateEndPoint();
    }

    // 外部设置角度（会自动重绘）
    public void setAngle(float angleDegree) {
        // 限制角度范围在 0~360
        this.angle = angleDegree % 360;
        if (this.angle < 0) {
            this.angle += 360;
        }
        // Before the first onSizeChanged the centre is (0, 0) and length is 100, so this end point
        // is replaced once layout runs.
        updateEndPoint();
        invalidate();
    }

    // 外部设置直线和箭头颜色（如红色）
    public void setColor(int color) {
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        invalidate();
    }
}
