/*
 * Custom view that draws a zodiac wheel with planet markers and supports pinch zoom and drag
 * panning. Callers push data through setPlanets, setCurrentZodiacInfo and setShowAscendant, each
 * of which stores the value and requests a redraw. onDraw reads those fields together with the
 * shared scale and offsets, which onTouchEvent and ZoomListener update. Positions use 30 degrees
 * per sign index from zodiacIndexOf, and Canvas angles run clockwise from the positive x axis.
 */
package com.example.mls.mdspaipan.astrology;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.astro.SkyPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZodiacWheelView extends View {
    public final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public List<SkyPosition> planets;
    public float scale = 1.0f; // 缩放比例
    public float offsetX = 0;  // 平移X
    public float offsetY = 0;  // 平移Y
    public float lastTouchX;   // 上次触摸位置
    public float lastTouchY;
    /**
     * Recomputed on every draw from the view size, so it holds a useful value only after the first
     * onDraw.
     */
    public int radius;
    public String zodiacInfo = "";
    public boolean showAscendant = false;
    /**
     * Four semi-transparent colours are repeated three times, one per 30-degree sector; the 0x88
     * high byte is the alpha of each ARGB value.
     */
    public final int[] sectorColors = {
            0x88FF0000, 0x88FFD700, 0x8800FF00, 0x880000FF,
            0x88FF0000, 0x88FFD700, 0x8800FF00, 0x880000FF,
            0x88FF0000, 0x88FFD700, 0x8800FF00, 0x880000FF
    };

    // 12星座名称
    public final String[] zodiacNames = {"白羊", "金牛", "双子", "巨蟹",
            "狮子", "处女", "天秤", "天蝎",
            "射手", "摩羯", "水瓶", "双鱼"};
    // 行星中文名称映射
    public final Map<String, String> planetNames = new HashMap<>();
    public ScaleGestureDetector scaleDetector;
    {
        planetNames.put("Sun", "太阳");
        planetNames.put("Moon", "月亮");
        planetNames.put("Mercury", "水星");
        planetNames.put("Venus", "金星");
        planetNames.put("Mars", "火星");
        planetNames.put("Jupiter", "木星");
        planetNames.put("Saturn", "土星");
        planetNames.put("Uranus", "天王");
        planetNames.put("Neptune", "海王");
        planetNames.put("Pluto", "冥王");
        planetNames.put("Ascendant", "上升");
    }

    public ZodiacWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelPaint.setStyle(Paint.Style.FILL);
        wheelPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24);
        // 初始化手势检测器
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener());

        // 启用触摸事件
        setClickable(true);
    }

    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Keeps the point under the fingers roughly in place by moving the offset toward or
            // away from the focus in proportion to the scale change. For example, going from scale
            // 1.0 to 1.2 with focus 100 and offset 0 gives delta -0.2 and a new offset of -20.
            float prevScale = scale;
            scale *= detector.getScaleFactor();
            scale = Math.max(0.5f, Math.min(scale, 2.0f)); // 限制缩放范围

            // 以触摸中心为基准缩放
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            float delta = 1 - scale / prevScale;

            offsetX += (focusX - offsetX) * delta;
            offsetY += (focusY - offsetY) * delta;
            invalidate();
            return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The translation is applied first and the scaling is about the view centre, so offsets
        // are measured in unscaled screen pixels.
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setBackgroundColor(Color.TRANSPARENT);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // A 50 pixel margin leaves room around the ring; e.g. a 1080 by 1200 view gives centre
        // 540,600 and radius 490.
        radius = Math.min(centerX, centerY) - 50;
        final RectF oval = new RectF(
                centerX - radius, centerY - radius,
                centerX + radius, centerY + radius
        );

        // The info text is drawn after the transform, so it zooms and pans with the wheel. The
        // alignment is restored to CENTER because the later labels rely on it.
        if (!zodiacInfo.isEmpty()) {
            textPaint.setTextSize(36);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(zodiacInfo, 20, 50, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        // 1. 绘制12个扇区和背景
        // 绘制扇区
        final RectF outerOval = new RectF(
                centerX - radius, centerY - radius,
                centerX + radius, centerY + radius
        );
        final RectF innerOval = new RectF(
                centerX - radius + 30, centerY - radius + 30,
                centerX + radius - 30, centerY + radius - 30
        );

        for (int i = 0; i < 12; i++) {
            wheelPaint.setColor(sectorColors[i]);

            Path path = new Path();
            // Each path traces the outer arc forward and the inner arc back, closing into a 30
            // pixel thick ring segment for sector i.
            path.arcTo(outerOval, i * 30, 30);
            path.arcTo(innerOval, i * 30 + 30, -30);
            path.close();

            canvas.drawPath(path, wheelPaint);
        }


        // 2. 绘制12星座
        // 绘制星座符号
        int zodiacRadius = radius - 30;
        String[] zodiacSymbols = {"♈", "♉", "♊", "♋", "♌", "♍", "♎", "♏", "♐", "♑", "♒", "♓"};

        for (int i = 0; i < 12; i++) {
            wheelPaint.setColor(sectorColors[i] & 0x10FFFFFF);
            canvas.drawArc(oval, i * 30, 30, true, wheelPaint);

            // 绘制星座符号
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(50);
            // Symbols sit at the middle of each sector, at angle i*30+15 and at 0.7 of
            // zodiacRadius. With radius 490 that is 0.7*460 = 322 pixels from the centre, while
            // the names go at 410.
            float symbolX = (float) Math.cos((float) Math.toRadians(i * 30 + 15)) * (zodiacRadius * 0.7f) + centerX;
            float symbolY = (float) Math.sin((float) Math.toRadians(i * 30 + 15)) * (zodiacRadius * 0.7f) + centerY;
            canvas.drawText(zodiacSymbols[i], symbolX, symbolY + 18, textPaint);

            // 绘制星座名称
            textPaint.setTextSize(32);
            float nameX = (float) Math.cos((float) Math.toRadians(i * 30 + 15)) * (zodiacRadius - 50) + centerX;
            float nameY = (float) Math.sin((float) Math.toRadians(i * 30 + 15)) * (zodiacRadius - 50) + centerY + 12;
            canvas.drawText(zodiacNames[i], nameX, nameY, textPaint);
        }

        // 3. 绘制所有行星
        if (planets != null) {
            int planetRadius = radius - 80; // 行星位置距离圆心比星座稍近
            textPaint.setTextSize(20); // 设置小号字体

            for (SkyPosition planet : planets) {
                // While the ascendant is hidden it gets neither a dot nor any labels.
                if (!showAscendant && planet.name.equals("Ascendant")) continue;
                // 将行星黄道度数转换为绘图角度
                int zodiacIndex = zodiacIndexOf(planet.place);
                // The angle adds the in-sign degrees to the start of the sign, e.g. Leo (index 4)
                // at 12.5 gives 132.5 degrees. cos and sin of that angle place the dot on a circle
                // of radius-80.
                double angle = zodiacIndex * 30 + planet.degrees;
                float rad = (float) Math.toRadians(angle);

                // 绘制行星位置
                float x = (float) Math.cos(rad) * planetRadius + centerX;
                float y = (float) Math.sin(rad) * planetRadius + centerY;

                wheelPaint.setColor(Color.BLACK);
                canvas.drawCircle(x, y, 8, wheelPaint);
                // 文字相对行星位置的偏移角度
                float offsetAngle = (float) Math.toRadians(15); // 15度偏移
                float textRadius = 25; // 调整文字距离
                float degreeRadius = 40; // 度数距离稍大

                // 计算左侧文字位置
                float nameX = x + textRadius * (float) Math.cos(rad + offsetAngle);
                float nameY = y + textRadius * (float) Math.sin(rad + offsetAngle);

                // 计算右侧度数位置
                float degX = x + degreeRadius * (float) Math.cos(rad - offsetAngle);
                float degY = y + degreeRadius * (float) Math.sin(rad - offsetAngle);

                // 计算星座名称位置
                float signX = x + degreeRadius * (float) Math.cos(rad + offsetAngle * 2);
                float signY = y + degreeRadius * (float) Math.sin(rad + offsetAngle * 2);

                String text = planet.name;
// 检查是否在映射表中存在，否则使用原始文本
                String chineseName = planetNames.get(planet.name);
                if (chineseName != null) {
                    text = chineseName;
                }
                String degText = String.format("%.1f°", planet.degrees);
// 第三项：星座中文
                String zodiacText = zodiacNames[zodiacIndex];

                // 特殊处理上升点
                if (planet.name.equals("Ascendant")) {
                    // The colour set in this branch also applies to the degree and sign texts
                    // drawn just below.
                    textPaint.setColor(Color.MAGENTA);
                    canvas.drawText("↑" + text, nameX, nameY, textPaint);
                } else {
                    textPaint.setColor(Color.BLACK);
                    canvas.drawText(text, nameX, nameY, textPaint);
                }
// 绘制度数和星座文字
                canvas.drawText(degText, degX, degY, textPaint);
                canvas.drawText(zodiacText, signX, signY, textPaint);
            }

            // 4. 最后绘制上升点标记（仅在查询模式下显示）
            if (showAscendant) {
                // The label goes at radius+40 from the centre, outside the ring, in the middle of
                // the ascendant's sign; only the first entry named Ascendant is used.
                int ascRadius = radius - 20;

                if (showAscendant) { // 确保显示上升点的状态
                    // 安全获取上升点位置
                    SkyPosition ascendant = null;
                    if (planets.size() > 0) {
                        for (SkyPosition p : planets) {
                            if (p.name.equals("Ascendant")) {
                                ascendant = p;
                                break;
                            }
                        }
                    }

                    if (ascendant != null) {
                        int ascZodiacIndex = zodiacIndexOf(ascendant.place);
                        textPaint.setColor(Color.MAGENTA);
                        textPaint.setTextSize(36);

                        float ascX = (float) Math.cos((float) Math.toRadians(ascZodiacIndex * 30 + 15)) * (ascRadius + 60) + centerX;
                        float ascY = (float) Math.sin((float) Math.toRadians(ascZodiacIndex * 30 + 15)) * (ascRadius + 60) + centerY + 18;
                        canvas.drawText("上升点 " + zodiacNames[ascZodiacIndex], ascX, ascY, textPaint);
                    }
                }
            }
        }
        canvas.restore();
    }
    /**
     * Case-insensitive lookup of an English sign name; an unmatched or null input returns 0, so
     * that body is drawn in the first sector.
     */
    public final int zodiacIndexOf(String place) {
        String[] zodiacSigns = {
                "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius", "Capricorn", "Aquarius", "Pisces"
        };
        for (int i = 0; i < zodiacSigns.length; i++) {
            if (zodiacSigns[i].equalsIgnoreCase(place)) return i;
        }
        return 0;
    }
    /**
     * Every event first goes to the scale detector, so isInProgress below reflects a pinch in this
     * same event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 注入缩放手势
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the gesture until UP or CANCEL
                // releases it.
                getParent().requestDisallowInterceptTouchEvent(true); // 请求控制触摸事件
                return true;

            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch, but the last position is still updated, so
                // the next drag step does not jump.
                if (!scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastTouchX;
                    float dy = event.getY() - lastTouchY;

                    // 更新平移偏移
                    offsetX += dx;
                    offsetY += dy;

                    // 限制平移范围
                    offsetX = Math.max(-500, Math.min(offsetX, 500));
                    offsetY = Math.max(-500, Math.min(offsetY, 500));

                    invalidate(); // 触发重绘
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false); // 释放触摸控制
                return true;
        }
        // Every branch returns true, so this view consumes all touches.
        return true;
    }

    public void setCurrentZodiacInfo(String info) {
        this.zodiacInfo = info;
        invalidate();
    }

    /**
     * The list is stored by reference and read again on every draw.
     */
    public void setPlanets(List<SkyPosition> planets) {
        this.planets = planets;
        invalidate();
    }

    public void setShowAscendant(boolean show) {
        this.showAscendant = show;
        invalidate();
    }
}
