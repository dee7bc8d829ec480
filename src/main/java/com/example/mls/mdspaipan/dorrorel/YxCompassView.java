/*
 * Draws a fixed, square compass dial as rings stepping inward from the rim: 24 degree ticks
 * labelled every 15°, a ring of 24 characters coloured by element, minor ticks, eight trigram
 * labels with separators, and the four cardinal characters with a north–south line. The
 * constructor measures sample glyphs once and chains them into inward offsets. onDraw places every
 * ring by subtracting those offsets from the radius. onMeasure forces a square, which onDraw
 * relies on when it mixes cx and cy in line coordinates. The bearing value only feeds
 * accessibility events, and onDraw never reads it.
 */
package com.example.mls.mdspaipan.dorrorel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import app.dorrorel.listener.GanZhiTable;

import com.example.mls.mdspaipan.R;

public class YxCompassView extends View {

    public Paint fillPaint;
    public Paint ringPaint;
    public Paint tickPaint;
    public Paint needlePaint;
    /**
     * Each text paint is shared by a whole draw loop. Every drawText that depends on colour sets
     * it first, so one label's colour never carries over to the next.
     */
    public Paint degreeTextPaint;
    public Paint branchTextPaint;
    public Paint stemTextPaint;
    public Paint directionTextPaint;

    /**
     * Last value passed to setBearing. Only getBearing and the accessibility text read it; onDraw
     * does not.
     */
    public float bearing;
    /**
     * Pixel width of one sample glyph per text paint. The constructor fills these, and they are
     * used only to build the ring offsets.
     */
    public int degreeTextWidth;
    public int branchTextWidth;
    public int stemTextWidth;
    public int directionTextWidth;
    /**
     * Text sizes are raw pixels passed straight to setTextSize, so the dial's spacing does not
     * scale with screen density.
     */
    public int degreeTextSize = 45;
    public int branchTextSize = 65;
    public int stemTextSize = 75;
    public int directionTextSize = 82;
    public int innerMargin = 20;
    /**
     * Distances inward from the rim. The constructor builds each one from the previous one, and
     * they stay 0 until then.
     */
    public int outerRadiusOffset = 0;
    public int degreeTextOffset = 0;
    public int stemRingOffset = 0;
    public int branchRingOffset = 0;
    public int directionRingOffset = 0;
    /**
     * Fixed pixel gaps inserted between rings when the offsets are chained.
     */
    public int tickMargin = 10;
    public int ringGap = 25;
    public int stemTextGap = 55;
    public int directionTextGap = 55;

    public YxCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);

        Resources r = this.getResources();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(r.getColor(R.color.compass_strick_color));
        fillPaint.setStrokeWidth(1.f);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(r.getColor(R.color.compass_marker_color));
        ringPaint.setStrokeWidth(1.f);
        ringPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(r.getColor(R.color.compass_marker_color));

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStrokeWidth(2.f);
        needlePaint.setColor(r.getColor(R.color.compass_marker_color));

        degreeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        degreeTextPaint.setColor(r.getColor(R.color.compass_text_color));
        degreeTextPaint.setTextSize(degreeTextSize);
        // This is the width of one digit, not of a full angle label such as 345. It only sizes the
        // band between the rim and the degree labels.
        String testText = "5";
        degreeTextWidth = (int) degreeTextPaint.measureText(testText);

        branchTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        branchTextPaint.setColor(r.getColor(R.color.compass_text_color));
        branchTextPaint.setTextSize(branchTextSize);
        testText = "巳";
        branchTextWidth = (int) branchTextPaint.measureText(testText);

        stemTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stemTextPaint.setColor(r.getColor(R.color.compass_text_color));
        stemTextPaint.setTextSize(stemTextSize);
        testText = "巳";
        stemTextWidth = (int) stemTextPaint.measureText(testText);

        directionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        directionTextPaint.setColor(r.getColor(R.color.compass_text_color));
        directionTextPaint.setTextSize(directionTextSize);
        testText = "南";
        // Measured with stemTextPaint, so this width follows the 75 px stem size rather than the
        // 82 px size set just above.
        directionTextWidth = (int) stemTextPaint.measureText(testText);

        // Offsets accumulate from the rim inward. With glyph widths 25, 65, 75 and 75:
        // degreeTextOffset = 20+25+10 = 55, stemRingOffset = 55+65+25 = 145, branchRingOffset =
        // 145+75+55 = 275, and directionRingOffset = 275+75+55 = 405.
        outerRadiusOffset = innerMargin;
        degreeTextOffset = outerRadiusOffset + degreeTextWidth + tickMargin;
        stemRingOffset = degreeTextOffset + branchTextWidth + ringGap;
        branchRingOffset = stemRingOffset + stemTextWidth + stemTextGap;
        directionRingOffset = branchRingOffset + directionTextWidth + directionTextGap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // onMeasure makes the view square, so cx equals cy and outerRadius is half the side.
        int cx = measuredWidth / 2;
        int cy = measuredHeight / 2;
        int outerRadius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, outerRadius, fillPaint);

        // 15度外环
        int outerRadius2 = Math.min(cx, cy);
        for (int i = 0; i < 24; i++) {
            // With cx equal to cy, this is a vertical tick running innerMargin pixels down from
            // the top edge. The rotation at the end of the loop spreads it round the dial.
            canvas.drawLine(cx, cx - outerRadius2, cy, cy - outerRadius2 + innerMargin, tickPaint);

            // 📍 添加角度数字
            String angleText = String.valueOf(i * 15);
            float textWidth = degreeTextPaint.measureText(angleText);

            // 设置文字位置略微在刻度线外侧
            float textX = cx - textWidth / 2;
            // The baseline sits degreeTextOffset below the rim, just inside the ticks.
            float textY = cy - outerRadius2 + degreeTextOffset;
            canvas.drawText(angleText, (int) textX, textY, degreeTextPaint);

            // Positive rotation is clockwise, so label i*15 lands that many degrees clockwise from
            // the top. Twenty-four turns of 15° total 360°, which brings the canvas back to its
            // start without save/restore.
            canvas.rotate(15, cx, cy);
        }

        // 📍 外环圈
        int ringRadius = Math.min(cx, cy) - degreeTextOffset - tickMargin * 2;
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);

        // 📍 24个方位地支
        int tickLength = Math.min(cx, cy);

        // One fixed character's width centres every label in this ring, whichever character is
        // actually drawn.
        String testText = "宫";
        int textWidth24 = (int) branchTextPaint.measureText(testText);

        for (int i = 0; i < 24; i++) {

            int x = cx - textWidth24 / 2;
            int y = cy - tickLength + stemRingOffset;

            int angle = i * 15;
            // Angles passed here run 0, 15, …, 345.
            String branch = GanZhiTable.angleToBranch(angle);

            // 设置颜色
            Paint paint = branchTextPaint;
            // Every branch, including the fallback, sets a colour before drawing. For example, 寅
            // takes the 木 colour, 戌 the 土 colour, and any character not listed falls back to the 水
            // colour.
            if (branch.equals("壬") || branch.equals("子") || branch.equals("癸")) {
                paint.setColor(GanZhiTable.elementRgb("水"));
            } else if (branch.equals("丑") || branch.equals("艮")) {
                paint.setColor(GanZhiTable.elementRgb("土"));
            } else if (branch.equals("寅") || branch.equals("甲") || branch.equals("卯") || branch.equals("乙")) {
                paint.setColor(GanZhiTable.elementRgb("木"));
            } else if (branch.equals("辰")) {
                paint.setColor(GanZhiTable.elementRgb("土"));
            } else if (branch.equals("巽")) {
                paint.setColor(GanZhiTable.elementRgb("木"));
            } else if (branch.equals("巳") || branch.equals("丙") || branch.equals("午") || branch.equals("丁")) {
                paint.setColor(GanZhiTable.elementRgb("火"));
            } else if (branch.equals("未") || branch.equals("坤")) {
                paint.setColor(GanZhiTable.elementRgb("土"));
            } else if (branch.equals("申") || branch.equals("庚") || branch.equals("酉") || branch.equals("辛")) {
                paint.setColor(GanZhiTable.elementRgb("金"));
            } else if (branch.equals("戌")) {
                paint.setColor(GanZhiTable.elementRgb("土"));
            } else if (branch.equals("乾")) {
                paint.setColor(GanZhiTable.elementRgb("金"));
            } else {
                paint.setColor(GanZhiTable.elementRgb("水"));
            }

            canvas.drawText(branch, x, y, paint);
            canvas.rotate(15, cx, cy);
        }

        // 📍 内环刻度
        int ringRadius24 = Math.min(cx, cy);
        int ringRadius25 = ringRadius24 - stemRingOffset - ringGap;
        canvas.save();
        // A half-step offset places these minor ticks midway between the 24 labels. The save lets
        // restore undo the 7.5° afterwards.
        canvas.rotate(7.5f, cx, cy);
        for (int i = 0; i < 24; i++) {
            // In Java (i - 1) % 3 is -1 when i = 0, so the tick at i = 0 is drawn. Ticks are
            // skipped for i = 1, 4, 7, …, 22, which leaves 16 of 24.
            if (i != 1 && (i - 1) % 3 != 0) {
                // Each tick runs from the rim down stemRingOffset + ringGap pixels and meets the
                // circle drawn next at ringRadius25.
                canvas.drawLine(cx, cx - ringRadius24, cy, cy - ringRadius24 + stemRingOffset + ringGap, tickPaint);
            }
            canvas.rotate(15, cx, cy);
        }

        // 内环圈
        canvas.restore();
        canvas.drawCircle(cx, cy, ringRadius25, ringPaint);

        // 八卦方位
        float stemWidth = stemTextPaint.measureText("宫");
        int tickLength24 = Math.min(cx, cy);
        for (int i = 0; i < 24; i++) {

            // Only every third step is labelled, i.e. every 45°.
            if (i % 3 == 0) {
                int x = (int) (cx - stemWidth / 2f);
                int y = cy - tickLength24 + branchRingOffset;

                float angle = i * 15;
                String str = "";

                // Angles here are exact multiples of 45, so the strict bounds never land on a 22.5
                // boundary: 0→坎, 45→艮, 90→震, 135→巽, 180→离, 225→坤, 270→兑, 315→乾.
                if (angle >= 0 && angle < 22.5) str = "坎";
                else if (angle > 337.5 && angle < 360)
                    str = "坎";
                else if (angle > 22.5 && angle < 67.5) str = "艮";
                else if (angle > 67.5 && angle < 112.5) str = "震";
                else if (angle > 112.5 && angle < 157.5) str = "巽";
                else if (angle > 157.5 && angle < 202.5) str = "离";
                else if (angle > 202.5 && angle < 247.5) str = "坤";
                else if (angle > 247.5 && angle < 292.5) str = "兑";
                else if (angle > 292.5 && angle < 337.5) str = "乾";

                Paint paint = stemTextPaint;

                // The colour comes from elementColor keyed by the trigram, not from elementRgb as
                // in the other rings.
                paint.setColor(GanZhiTable.elementColor(str));
                canvas.drawText(str, x, y, paint);
            }
            canvas.rotate(15, cx, cy);
        }

        // 📍 八卦分隔线
        int tickLength23 = Math.min(cx, cy);
        canvas.save();
        // A 22.5° offset puts each of the eight separators midway between two trigram labels.
        canvas.rotate(22.5f, cx, cy);
        for (int i = 0; i < 8; i++) {
            // On a square view, each line runs from the top edge straight to the centre, so it
            // crosses every inner ring.
            canvas.drawLine(cx, cx - tickLength23, cy, cx, tickPaint);
            canvas.rotate(45, cx, cy);
        }
        // 八卦分隔线内环
        canvas.restore();
        // This circle closes the trigram band stemTextGap pixels inside its labels.
        int ringRadius23 = Math.min(cx, cy) - branchRingOffset - stemTextGap;
        canvas.drawCircle(cx, cy, ringRadius23, ringPaint);

        int directionTickLength = Math.min(cx, cy);
        for (int i = 0; i < 24; i++) {
            // The label steps are i = 0, 6, 12 and 18, which are 0°, 90°, 180° and 270°.
            if (i % 6 == 0) {
                String direction = "";
                switch (i) {
                    case 0:
                        direction = "北";
                        // This line is drawn at north and again after 180° of rotation at south,
                        // so the two halves form one line through the centre. Its start is an
                        // absolute y value, and it agrees with the rim-relative offsets only
                        // because a square view puts the rim's top at y = 0.
                        canvas.drawLine(cx, directionTextWidth + branchRingOffset +
                                stemTextGap * 2, cx, cy, needlePaint);
                        break;
                    case 6:
                        direction = "东";
                        break;
                    case 12:
                        direction = "南";
                        canvas.drawLine(cx, directionTextWidth + branchRingOffset +
                                stemTextGap * 2, cx, cy, needlePaint);
                        break;
                    case 18:
                        direction = "西";
                        break;
                }

                float tw = directionTextPaint.measureText(direction);
                int x = (int) (cx - tw / 2f);
                // The cardinal baseline sits directionTextGap below directionRingOffset, the
                // innermost band.
                int y = cy - directionTickLength + directionRingOffset + directionTextGap;

                Paint paint = directionTextPaint;
                if (direction.equals("西")) {
                    paint.setColor(GanZhiTable.elementRgb("金"));
                } else if (direction.equals("北")) {
                    paint.setColor(GanZhiTable.elementRgb("水"));
                } else if (direction.equals("东")) {
                    paint.setColor(GanZhiTable.elementRgb("木"));
                } else if (direction.equals("南")) {
                    paint.setColor(GanZhiTable.elementRgb("火"));
                }
                canvas.drawText(direction, x, y, paint);

            }
            canvas.rotate(15, cx, cy);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // 宽度
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED falls back to 200 px. AT_MOST and EXACTLY both take the full offered size.
        width = specWidthMode == MeasureSpec.UNSPECIFIED ? 200 : specWidthSize;

        // 高度
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        height = specHeightMode == MeasureSpec.UNSPECIFIED ? 200 : specHeightSize;

        // 保持正方形
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    /**
     * 辅助功能
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.dispatchPopulateAccessibilityEvent(event);
        // Bearing text is added only while the view is shown. Returning true marks the event as
        // populated.
        if (isShown()) {
            String bearingStr = String.valueOf(bearing);
            // Caps the spoken text at 500 characters.
            if (bearingStr.length() > 500) {
                bearingStr = bearingStr.substring(0, 500);
            }
            event.getText().add(bearingStr);
            return true;
        } else {
            return false;
        }
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        // This only notifies accessibility services. The drawing does not depend on bearing, so no
        // redraw is requested.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
    }
}
