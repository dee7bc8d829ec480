/*
 * Draws a round chart with twelve houses, 28 mansion divisions, natal and annual body positions,
 * labels and aspect lines on an Android canvas, plus date and note text in the corners.
 * setChartData stores a ChartInput and works out its major aspects, and the other setters store a
 * mode or display flag and ask for a redraw. onDraw paints the corner text without any transform,
 * then applies pan and zoom and calls drawChart. drawChart turns house and mansion longitudes into
 * canvas angles anchored on the 子 house, and hands those angles and eight ring radii to the helper
 * draw methods. Layout sizes come from onSizeChanged, and the natal ring must be drawn before the
 * annual ring because the annual aspect lines read the natal markers it stores.
 */
package com.example.mls.mdspaipan.qizheng;

import a.b.k.AppHelpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.ui.listeners.GanZhiTables;
import app.astro.aspect.AspectType;
import app.astro.aspect.HouseAspectCalculator;
import app.astro.aspect.OrbAspectCalculator;
import app.astro.aspect.Aspect;
import app.astro.aspect.AspectCalculator;
import app.astro.aspect.Dignities;
import app.almanac.ChartScrollListener;
import app.almanac.ChartBComparator;
import app.almanac.ChartAComparator;
import app.almanac.ChartScaleListener;
import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.LunarMansionTable;
import app.almanac.ShenSha;
import app.almanac.Planet;
import astrology.ming.EarthlyBranches;
import astrology.ming.BranchNames;
import astrology.song.PlanetSigns;
import astrology.song.MansionNameTable;
import app.astro.data.SignAngles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//继承View类，View用于在屏幕上绘制图形。
public class ChartView extends View {

    /**
     * This field is not final, but the colors below are parsed from it once when the class is
     * first initialised, so changing it later leaves every already-parsed color as it was.
     */
    public static String accentHex = "#2200FF";
    public static final int backgroundColor = Color.parseColor("#D0D0D0");

    public static final int accentColor = Color.parseColor(accentHex);
    public static final int textColor = Color.parseColor("#1A1A1A");
    public static final int hotRed = Color.parseColor("#FF2200");
    public static final int highlightColor = Color.parseColor(accentHex);
    public static final int pinkColor = Color.parseColor("#FF8888");
    public static final int grayColor = Color.parseColor("#666666");


    public static final int zodiacColor = Color.parseColor(accentHex);
    public static final int blueColor = Color.parseColor(accentHex);
    public static final int mansionColor = Color.parseColor(accentHex);
    public static final int aspectColor = Color.parseColor(accentHex);


    public static final int tickColor = Color.parseColor("#555555");
    public static final int limitColor = Color.parseColor(accentHex);
    public static final int degreeColor = Color.parseColor("#555555");


    public static final int liunianColor = Color.parseColor("#FF0022");
    public static final int mainStarColor = Color.parseColor("#FF2200");
    public static final int infoColor = Color.parseColor("#333333");
    public static final int selectedColor = Color.parseColor("#FF0022");//命宫地支的强调色

    /**
     * Indexed by house position: entry 0 labels houses[0], the house that drawPalaceNames draws in
     * red and bold and that drawChart marks with the red dot near the centre.
     */
    public static final String[] palaceNames = {"命宫", "财帛", "兄弟", "田宅", "男女", "奴仆", "妻妾", "疾厄", "迁移", "官禄", "福德", "相貌"};
    /**
     * Indexed by Planet ordinal in both body rings, so Planet must not have more than these eleven
     * constants or the name lookup goes out of bounds.
     */
    public static final String[] planetNames = {"日","月","木","火","土","金","水","罗","计","孛","炁"};




    // ========== 变量 ==========
    public ChartInput chartData;
    /**
     * Annual body markers stored by drawLiuNianPlanets, only for non-Song charts, and kept from
     * frame to frame.
     */
    public List<LiuNianMarker> liuNianMarkers;
    /**
     * Natal markers stored by drawPlanetRing. drawLiuNianPlanets reads them for its
     * annual-to-natal aspect lines, so within one frame it has to run after drawPlanetRing.
     */
    public List<PlanetMarker> planetMarkers;
    /**
     * Canvas centre, ring unit and innermost radius are all set by onSizeChanged. onDraw forces
     * that call while baseRadius is still zero.
     */
    public float centerX;
    public float centerY;
    public float baseRadius;
    public float ringWidth;

    /**
     * These defaults hold only until onSizeChanged rescales each size from its base value. For
     * example, at a 1440 px wide view the factor is 1440/1080 × 1.03 ≈ 1.373, so signTextSize
     * becomes about 54.9.
     */
    public float signTextSize = (float) 40;

    public float liuNianTextSize = (float) 40;

    public float mansionNameTextSize = (float) 35;

    public float ganzhiTextSize = (float) 32;



    public float palaceTextSize = (float) 30;




    public float taiSuiTextSize = (float) 22;


    public float shenShaTextSize = (float) 20;

    public float weekdayTextSize = (float) 20;

    public float mainStarTextSize = (float) 20;


    public float infoTextSize = (float) 25;

    public float titleTextSize = (float) 30;

    public float subtitleTextSize = (float) 30;

    public float planetTextSize = (float) 20;


    public float zodiacTextSize = (float) 25;


    public float limitTextSize = (float) 25;

    public float limitYearTextSize = (float) 17;

    /**
     * Extra outward shift applied to the palace-name ring while drawLiunianShensha is on.
     */
    public float liuNianRingOffset = (float) 7;

    /**
     * Distance inward from the palace-name radius at which drawPalaceNames writes the per-house
     * labels from shenLabels.
     */
    public float taiSuiRadiusOffset = (float) 35;

    public float textPadding = (float) 5;

    /**
     * Pixels moved between neighbouring rings: drawLiunianShensha shifts this amount from ring 1–2
     * to ring 3–4, and the outer radius does not change.
     */
    public float ringPadding = (float) 7;

    public float ringTextSize = (float) 16;




    /**
     * These four are unscaled bases. onSizeChanged multiplies them by the clamped scale into
     * valueOffset, zodiacInset, mansionOffset and ringInner.
     */
    public float valueOffsetBase = (float) 25;


    public float starRingBase = (float) 45;


    public float zodiacInsetBase = (float) 35;

    public float mansionOffsetBase = (float) 55;

    /**
     * ringInner is derived from this base but capped at 20 px.
     */
    public float ringInnerBase = (float) 15;
    public float valueOffset;// 宿内度标注相对星曜环中线的偏移

    public float zodiacInset;  // 宋版神煞标注向内的偏移

    public float mansionOffset; // 值日曜标注向外的偏移

    public float ringInner;


    /**
     * Paint for the eight ring circles and the solid part of each house divider. drawChart and
     * drawKeyPointMarkers change its style or color for a moment.
     */
    public Paint outerRingPaint;

    /**
     * Centre-aligned paint for body names, the centre title and the life star. Each of these sets
     * its own size and color before drawing.
     */
    public Paint signTextPaint;



    /**
     * Shared centre-aligned paint for most labels. Callers set size and color before use, but the
     * bold state carries over from whichever step set it last.
     */
    public Paint mansionTextPaint;



    public Paint dividerPaint;
    /**
     * Dashed leader line that joins a body's label to its degree value.
     */
    public Paint dashedLinePaint;
    public Paint accentTextPaint;
    public Paint aspectLinePaint;
    public Paint limitTickPaint;
    public Paint degreeTickPaint;
    /**
     * Long-dash pattern used for the outer part of each house divider, from radii[2] out to
     * radii[7].
     */
    public Paint dashedRingPaint;
    public Paint infoTextPaint;

    /**
     * songVersion and tropicalVersion pick the layout and the data sources. With both false,
     * drawChart takes the 明版 path.
     */
    public boolean songVersion = false;
    public boolean tropicalVersion = false;
    public Paint highlightPaint;
    /**
     * Zoom and pan are applied in onDraw and reset to identity by every onSizeChanged.
     */
    public float zoomScale = 1.0f;
    public float panX = 0;
    public float panY = 0;
    public boolean gesturesDisabled = false;//是否禁用手势
    public boolean wxColorMode = false;//五行颜色模式
    public boolean drawSanFang = false;
    public boolean drawSiZheng = false;
    public boolean drawLiunianShensha = false;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Natal aspect types whose lines drawPlanetRing draws. An empty list shows none.
     */
    public List<AspectType> visibleAspectTypes = new ArrayList<>();
    /**
     * Annual-to-natal aspect types whose lines drawLiuNianPlanets draws. An empty list shows none.
     */
    public List<AspectType> liunianAspectTypes = new ArrayList<>();

    /**
     * When true, both the natal and the annual aspect lines are limited to those touching
     * chartData.selectedIndex.
     */
    public boolean filterByHouseIndex = false;


    // ========== 构造函数 ==========
    public ChartView(Context context, AttributeSet attrs) {
        // Paints are built once here and only reconfigured while drawing. Text sizes depend on the
        // view size, so onSizeChanged sets them.
        super(context, attrs);

        outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(2);
        outerRingPaint.setColor(accentColor);

        signTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signTextPaint.setStyle(Paint.Style.FILL);
        signTextPaint.setColor(textColor);
        signTextPaint.setTextAlign(Paint.Align.CENTER);  // 关键：居中对齐

        mansionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mansionTextPaint.setStyle(Paint.Style.FILL);
        mansionTextPaint.setColor(textColor);
        mansionTextPaint.setTextAlign(Paint.Align.CENTER);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(2);
        dividerPaint.setColor(pinkColor);

        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeWidth(1.5f);
        dashedLinePaint.setColor(grayColor);
        // Dash pattern of 5 px on and 5 px off.
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        accentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentTextPaint.setStyle(Paint.Style.FILL);
        accentTextPaint.setColor(blueColor);
        accentTextPaint.setTextAlign(Paint.Align.CENTER);

        aspectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aspectLinePaint.setStyle(Paint.Style.STROKE);
        aspectLinePaint.setStrokeWidth(2);
        aspectLinePaint.setColor(aspectColor);

        limitTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        limitTickPaint.setStyle(Paint.Style.STROKE);
        limitTickPaint.setStrokeWidth(1.5f);
        limitTickPaint.setColor(tickColor);

        degreeTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        degreeTickPaint.setStyle(Paint.Style.STROKE);
        degreeTickPaint.setStrokeWidth(2);
        degreeTickPaint.setColor(degreeColor);

        dashedRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedRingPaint.setStyle(Paint.Style.STROKE);
        dashedRingPaint.setStrokeWidth(2);
        dashedRingPaint.setColor(accentColor);
        // Dash pattern of 15 px on and 30 px off, so the outer part of each divider stays sparse.
        dashedRingPaint.setPathEffect(new DashPathEffect(new float[]{15, 30}, 0));


        infoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoTextPaint.setStyle(Paint.Style.FILL);
        infoTextPaint.setColor(infoColor);
        infoTextPaint.setTextAlign(Paint.Align.LEFT);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.RED);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(3);

        // Both detectors forward events to listeners that are built with this view. onTouchEvent
        // feeds the detectors.
        scaleDetector = new ScaleGestureDetector(getContext(), new ChartScaleListener(this));
        gestureDetector = new GestureDetector(getContext(), new ChartScrollListener(this));
    }

    // ========== onDraw ==========
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is painted, not even the background, until chart data has been set.
        if (chartData == null) return;
        // Guards against drawing before any layout sizes exist. If baseRadius is still 0 but the
        // view has a width, the size pass runs now, which also resets zoom and pan.
        if (baseRadius == 0 && getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }

        // 一、填充背景色
        canvas.drawColor(backgroundColor);

        // 二、绘制信息
        if(chartData  != null) {

            // 基础间距定义（保持统一）
            float leftMargin = 10;          // 左右安全边距
            float bottomMargin = 10;        // 底部安全边距
            // Row pitch is the scaled text size plus 4 px, so 25 px text gives 29 px rows.
            float lineHeight = infoTextSize + 4;  // 行高

            // 预格式化数据
            String topLeftLine1 = String.format("阳历 %d年%d月%d日", chartData.solarYear, chartData.solarMonth, chartData.solarDay);
            String topLeftLine2 = String.format("%d时%d分", chartData.solarHour, chartData.solarMinute);
            String topLeftLine3 = chartData.dateText != null ? chartData.dateText : "";

            // 基础样式
            infoTextPaint.setTextAlign(Paint.Align.LEFT);
            float topMargin = 10;  // 顶部外边距
            // The first baseline sits 5 px above the plain pitch. With 29 px rows, the three left
            // baselines fall at 34, 68 and 97.
            float firstLineY = topMargin + lineHeight - 5;  // 第一行基线
            float secondLineY = topMargin + lineHeight * 2;
            float thirdLineY = topMargin + lineHeight * 3;

            canvas.drawText(topLeftLine1, leftMargin, firstLineY, infoTextPaint);
            canvas.drawText(topLeftLine2, leftMargin, secondLineY, infoTextPaint);
            canvas.drawText(topLeftLine3, leftMargin, thirdLineY, infoTextPaint);

            // The right-hand lines appear only when lunarYear is positive.
            if (chartData.lunarYear > 0) {
                String topRightLine1 = String.format("流年 %d年%d月%d日", chartData.lunarYear, chartData.lunarMonth, chartData.lunarDay);
                String topRightLine2 = String.format("%d时%d分", chartData.lunarHour, chartData.lunarMinute);
                float rightX = getWidth() - leftMargin;
                // Alignment is switched to RIGHT so each line ends at rightX, then set back to
                // LEFT for the rows that follow.
                infoTextPaint.setTextAlign(Paint.Align.RIGHT);

                canvas.drawText(topRightLine1, rightX, firstLineY, infoTextPaint);
                canvas.drawText(topRightLine2, rightX, secondLineY, infoTextPaint);
                infoTextPaint.setTextAlign(Paint.Align.LEFT);
            }

// 底部信息：统一行距计算
            float bottomLineHeight = infoTextSize + 4;
            // Bottom-left block: remark sits on the last baseline and birthPlace one row above it,
            // and each is skipped when null or empty.
            float y = getHeight() - bottomMargin;

// 地点和简注（左侧，左对齐）
            infoTextPaint.setTextAlign(Paint.Align.LEFT);
            if (chartData.birthPlace != null && !chartData.birthPlace.isEmpty()) {
                canvas.drawText(chartData.birthPlace, leftMargin, y - bottomLineHeight, infoTextPaint);
            }
            if (chartData.remark != null && !chartData.remark.isEmpty()) {
                canvas.drawText(chartData.remark, leftMargin, y, infoTextPaint);
            }

// 大限和小限（右侧，右对齐）
            float startX = getWidth() - leftMargin;
            float startY = getHeight() - bottomMargin;
            infoTextPaint.setTextAlign(Paint.Align.RIGHT);
// 动态计算行高（统一）
            float rowHeight = infoTextSize + 4;
            // Records whether the 大限 line took the row above the bottom, so that the tropical
            // coordinate lines can stack above it.
            boolean hasNoteLine = false;
            if (chartData.noteText != null && !chartData.noteText.isEmpty()) {
                String noteLine = "大限 " + chartData.noteText;
                canvas.drawText(noteLine, startX, startY - rowHeight, infoTextPaint);
                hasNoteLine = true;
            }
            if (chartData.titleText != null && !chartData.titleText.isEmpty()) {
                String titleLine = "小限 " + chartData.titleText;
                canvas.drawText(titleLine, startX, startY, infoTextPaint);
            }
            // In tropical mode, cellWidth and cellHeight are printed as 经 and 纬 lines stacked
            // upward. With a note line they take rows 2 and 3 above the bottom; otherwise rows 1
            // and 2.
            if (tropicalVersion) {
                String xLine = "经:" + chartData.cellWidth ;
                String yLine = "纬:" + chartData.cellHeight;
                float yLineOffset;
                if (hasNoteLine) {
                    canvas.drawText(xLine, startX, startY - rowHeight*2, infoTextPaint);
                    yLineOffset = rowHeight * 3;
                } else {
                    canvas.drawText(xLine, startX, startY - rowHeight, infoTextPaint);
                    yLineOffset = rowHeight * 2;
                }
                canvas.drawText(yLine, startX, startY - yLineOffset, infoTextPaint);
            }
        }

        // 三、应用变换
        canvas.save();
        canvas.translate(panX, panY);
        canvas.scale(zoomScale, zoomScale, centerX, centerY);

        // 四、核心绘制（星盘+宫位）
        drawChart(canvas);

        canvas.restore();
    }

    // ========== onSizeChanged ==========
// 控件尺寸改变时调用，按画布尺寸计算半径与各字号。
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Leaves a 20 px margin inside the shorter side, so a 1080 × 1920 view gives 520.
        float maxRadius = Math.min(w, h) / 2f - 20;
        // 6.8333335 units: baseRadius is 0.8333334 of a ring unit and drawChart stacks six more
        // units outside it, so radii[7] lands on maxRadius. At 520 px that gives ringWidth ≈ 76.1
        // and baseRadius ≈ 63.4.
        float totalUnit = 6.8333335f;
        ringWidth = maxRadius / totalUnit;
        baseRadius = ringWidth * 0.8333334f;

        float screenWidthRaw = (float) w;
        float screenWidthRaw1 = (float) 1080;
        // Text scale is measured against a 1080 px wide view, and the height plays no part in it.
        float scale = (screenWidthRaw/screenWidthRaw1);

        // 放大系数（确保屏幕 > 1.0 时确实放大）
        if (scale > 1.0f) {
            // For example, a 1440 px view gives 1.333 × 1.03 ≈ 1.373.
            scale *= 1.03f;
        }

        // 屏幕 < 1.0 时缩小
        if (scale < 1.0f) {
            // For example, a 720 px view gives 0.667 / 1.1 ≈ 0.606, while exactly 1080 px keeps
            // 1.0.
            scale /= 1.1f;
        }
        // Clamped to the range 0.4–1.7, so views wider than about 1783 px or narrower than about
        // 475 px get no further change.
        float clampedScale = Math.max(0.4f, Math.min(1.7f, scale));

        signTextSize = 40 * clampedScale;
        liuNianTextSize = 40 * clampedScale;
        mansionNameTextSize = 35 * clampedScale;
        ganzhiTextSize = 32 * clampedScale;
        palaceTextSize = 30 * clampedScale;
        taiSuiTextSize = 22 * clampedScale;
        shenShaTextSize = 20 * clampedScale;
        weekdayTextSize = 20 * clampedScale;
        mainStarTextSize = 20 * clampedScale;
        infoTextSize = 25 * clampedScale;
        titleTextSize = 30 * clampedScale;
        subtitleTextSize = 30 * clampedScale;
        planetTextSize = 20 * clampedScale;
        // Any resize also throws away the current zoom and pan.
        zoomScale = 1.0f;
        panX = 0;
        panY = 0;
        zodiacTextSize = 25 * clampedScale;
        limitTextSize = 25 * clampedScale;
        limitYearTextSize = 17 * clampedScale;
        liuNianRingOffset = 7 * clampedScale;
        taiSuiRadiusOffset = 35 * clampedScale;
        textPadding = 5 * clampedScale;
        ringPadding = 7 * clampedScale;
        ringTextSize = 16 * clampedScale;

        // 同步更新所有文字画笔
        signTextPaint.setTextSize(signTextSize);
        mansionTextPaint.setTextSize(palaceTextSize);
        accentTextPaint.setTextSize(weekdayTextSize);
        infoTextPaint.setTextSize(infoTextSize);

        // 同步更新布局参数
        valueOffset = valueOffsetBase * clampedScale;
        zodiacInset = zodiacInsetBase * clampedScale;
        mansionOffset = mansionOffsetBase * clampedScale;
        // Capped at 20 px however wide the view is.
        ringInner = Math.min(ringInnerBase * clampedScale, 20);

        Log.d("ChartDraw1", "屏幕尺寸 w=" + w + " h=" + h +
                "  baseRadius=" + baseRadius +
                " ringWidth=" + ringWidth + " scale " + scale);
    }

    /**
     * Returns the mansion widths in degrees. It uses the per-chart array only when it has exactly
     * 28 entries; any other length falls back, without notice, to the Song or LunarMansionTable
     * static table.
     */
    private double[] getMansionDegrees() {
        if (chartData != null && chartData.fuxingPositions != null && chartData.fuxingPositions.length == 28) {
            return chartData.fuxingPositions;
        }
        return songVersion ? MansionNameTable.mansionWidths : LunarMansionTable.mansionWidths;
    }

    /**
     * Returns the mansion names by the same rule: the per-chart array when it has exactly 28
     * entries, otherwise the static table for the current mode.
     */
    private String[] getMansionNames() {
        if (chartData != null && chartData.tianganNames != null && chartData.tianganNames.length == 28) {
            return chartData.tianganNames;
        }
        return songVersion ? MansionNameTable.mansionPillars : LunarMansionTable.mansionNames;
    }

    /**
     * Returns the start longitude of each of the 28 mansions by the same rule and logs which
     * source was used. drawPlanetLabel also calls it, so every such call logs again.
     */
    private double[] getMansionStarts() {
        double[] starts;
        String source;

        if (chartData != null && chartData.dayPositions != null && chartData.dayPositions.length == 28) {
            starts = chartData.dayPositions;
            source = "宿度表来源: chartData.mansionStartLongitudes (动态)";
        } else if (songVersion) {
            starts = MansionNameTable.mansionStarts;
            source = "宿度表来源: SongMansionConst.START_LONG (宋版静态)";
        } else {
            starts = LunarMansionTable.mansionStarts;
            source = "宿度表来源: MansionConst.START_LONG (明版静态)";
        }

        // 日志记录数据来源
        Log.d("ChartDraw", source);

        if (starts != null && starts.length > 0) {
            Log.d("ChartDraw", "角宿初度=" + starts[0] + "°");
        }

        return starts;
    }

    /**
     * Maps the eleven body names in planetNames to five element characters; for example 罗 gives 火.
     * Anything else, including null, gives an empty string, which elementColor draws in its
     * default near-black.
     */
    public static String mapToElement(String star) {
        if (star == null) return "";
        switch (star) {
            case "土":
            case "计":
                return "土";

            case "日":
            case "火":
            case "罗":
                return "火";

            case "木":
            case "炁":
                return "木";

            case "金":
                return "金";

            case "月":
            case "水":
            case "孛":
                return "水";

            default:
                return ""; // 未知不着色
        }
    }

    /**
     * The ifs are checked in turn and the last match wins. An empty or unknown element keeps
     * rgb(8,8,8), and element must not be null because equals is called on it.
     */
    public final int elementColor(String element) {
        int color = Color.rgb(8, 8, 8);
        if (element.equals("木")) {
            color = Color.rgb(34, 160, 54);
        }
        if (element.equals("火")) {
            color = Color.rgb(230, 10, 10);
        }
        if (element.equals("土")) {
            color = Color.rgb( 199, 97, 20);
        }if (element.equals("金")) {
            color = Color.rgb(0, 0, 205);
        }
        if (element.equals("水")) {
            color = Color.rgb( 10, 10, 10);
        }
        return color;
    }

    // ========== 触摸事件 ==========
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector always gets the event, so pinch events reach ChartScaleListener even
        // while gesturesDisabled is set; only the scroll detector is skipped. Returning true keeps
        // the view receiving the rest of each gesture.
        scaleDetector.onTouchEvent(event);
        if (!gesturesDisabled) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }


    // ========== 主绘制方法 ==========
    public final void drawChart(Canvas canvas) {
        // Builds one frame of the chart. It picks house boundaries for the current mode, reorders
        // them into house order, rotates them to canvas angles, draws the rings and inner labels,
        // and then calls the layer helpers in a fixed order.
        Log.d("ChartDraw", "========== 开始绘制星盘 ==========");
        Log.d("ChartDraw", "盘式: 明版=" + (!songVersion && !tropicalVersion) +
                " 宋版=" + songVersion +
                " 回归制=" + tropicalVersion);

        // The mansion tables are fetched once per frame and passed to the ring helpers. Each must
        // have 28 entries, since the loops below index 0–27.
        double[] mansionStarts = getMansionStarts();
        String[] mansionNames = getMansionNames();
        double[] starWidths = getMansionDegrees();

        double[] houseStartLongitudes = new double[12];
        double[] houseEndLongitudes = new double[12];
        // branchArray gives the branch at each house position, and index 0 is the house named 命宫
        // in palaceNames. It must hold at least 12 entries.
        EarthlyBranch[] houses = chartData.branchArray;

        // 获取宫位起止经度
        if (tropicalVersion) {
            // 回归制：等宫制，每宫30度
            for (int i = 0; i < 12; i++) {
                houseStartLongitudes[i] = SignAngles.getSignStartDegree(houses[i]);
                houseEndLongitudes[i] = SignAngles.getSignEndDegree(houses[i]);
            }
            Log.d("ChartDraw", "宫位: 使用回归制等宫制");
        } else if (songVersion) {
            // 宋版：使用等宫划分
            for (int i = 0; i < 12; i++) {
                // Song boundaries: the house's sign index times 30, so an index of 3 gives
                // 90–120°.
                houseStartLongitudes[i] = PlanetSigns.planetOrder[houses[i].ordinal()] * 30.0;
                houseEndLongitudes[i] = PlanetSigns.planetOrder[houses[i].ordinal()] * 30.0 + 30.0;
            }
            Log.d("ChartDraw", "宫位: 使用宋版等宫制");
        } else {
            // 明版：使用动态过宫表
            if (chartData.yinYangPositions != null && chartData.ziweiPositions != null) {
                houseStartLongitudes = chartData.yinYangPositions.clone();
                houseEndLongitudes = chartData.ziweiPositions.clone();
                Log.d("ChartDraw", "宫位: 使用明版过宫表（动态宫界）");
            } else {
                // 降级：每宫等分30°
                for (int i = 0; i < 12; i++) {
                    // Fallback when those arrays are missing: house i spans i·30 to (i+1)·30, in
                    // that same name order.
                    houseStartLongitudes[i] = i * 30.0;
                    houseEndLongitudes[i] = (i + 1) * 30.0;
                }
                Log.w("ChartDraw", "宫位: 未找到明版宫界，降级为等宫30°");
            }
        }

// 构建宫位起始/结束经度数组（与 houses[] 同索引）
        double[] drawHouseStartLongitudes = new double[12];
        double[] drawHouseEndLongitudes = new double[12];

        if (!songVersion && !tropicalVersion) {
            // 明版分支：使用地图映射（标准顺序：丑、子、亥...）
            Log.d("ChartDraw", "明版分支：使用地图映射（标准顺序：丑、子、亥...）");
            String[] yaochuHouseNames = EarthlyBranches.earthlyBranchNames;
            Map<EarthlyBranch, Double> startMap = new HashMap<>();
            Map<EarthlyBranch, Double> endMap = new HashMap<>();

            // Each boundary is keyed by branch so it can be looked up in house order. Every branch
            // in houses must be one of these twelve, because unboxing a missing map entry throws.
            for (int i = 0; i < 12; i++) {
                EarthlyBranch house = EarthlyBranch.fromChineseName(yaochuHouseNames[i]);
                startMap.put(house, houseStartLongitudes[i]);
                endMap.put(house, houseEndLongitudes[i]);
                Log.d("ChartDraw", "明版映射：标准顺序[" + i + "] 地支=" + house.chineseName +
                        " startLong=" + houseStartLongitudes[i] + " endLong=" + houseEndLongitudes[i]);
            }

            for (int i = 0; i < 12; i++) {
                EarthlyBranch house = houses[i];
                double start = startMap.get(house);
                double end = endMap.get(house);

                // Each start is raised by whole turns until it is no lower than the previous
                // house's start, and each end until it is no lower than its own start. For
                // example, a previous start of 340 and a start of 10 become 370, and an end of 40
                // becomes 400, which keeps the 30° width.
                if (i == 0) {
                    drawHouseStartLongitudes[i] = start;
                } else {
                    drawHouseStartLongitudes[i] = start;
                    while (drawHouseStartLongitudes[i] < drawHouseStartLongitudes[i - 1]) {
                        drawHouseStartLongitudes[i] += 360;
                    }
                }
                drawHouseEndLongitudes[i] = end;
                while (drawHouseEndLongitudes[i] < drawHouseStartLongitudes[i]) {
                    drawHouseEndLongitudes[i] += 360;
                }
                Log.d("ChartDraw", "明版最终：i=" + i + " 地支=" + house.chineseName +
                        " drawStart=" + drawHouseStartLongitudes[i] + " drawEnd=" + drawHouseEndLongitudes[i]);
            }
        } else if (tropicalVersion) {
            Log.d("ChartDraw", "清版分支：使用地图映射（标准顺序：丑、子、亥...）");
            String[] yaochuHouseNames = BranchNames.branchNames;
            Map<EarthlyBranch, Double> startMap = new HashMap<>();
            Map<EarthlyBranch, Double> endMap = new HashMap<>();

            for (int i = 0; i < 12; i++) {
                EarthlyBranch house = EarthlyBranch.fromChineseName(yaochuHouseNames[i]);
                double start = SignAngles.getSignStartDegree(house);  // 获取该星座起始黄经
                // Tropical houses are fixed at 30°. The end may pass 360, and the modulo in the
                // angle conversion absorbs that.
                double end = start + 30.0;  // 每宫30度
                startMap.put(house, start);
                endMap.put(house, end);
                Log.d("ChartDraw", "清版映射：顺序[" + i + "] 地支=" + house.chineseName +
                        " startLong=" + start + " endLong=" + end);
            }

            // No unwrapping happens on this path; the later modulo handles starts in any order.
            for (int i = 0; i < 12; i++) {
                EarthlyBranch house = houses[i];
                drawHouseStartLongitudes[i] = startMap.get(house);
                drawHouseEndLongitudes[i] = endMap.get(house);
                Log.d("ChartDraw", "清版最终：i=" + i + " 地支=" + house.chineseName +
                        " drawStart=" + drawHouseStartLongitudes[i] + " drawEnd=" + drawHouseEndLongitudes[i]);
            }

        } else {
            // 宋版分支：使用地图映射
            String[] songOrderNames = BranchNames.branchNames;
            Map<EarthlyBranch, Double> startMap = new HashMap<>();
            Map<EarthlyBranch, Double> endMap = new HashMap<>();

            for (int i = 0; i < 12; i++) {
                EarthlyBranch house = EarthlyBranch.fromChineseName(songOrderNames[i]);
                double startVal, endVal;

                // Here songVersion is true, so the per-chart arrays are read in BranchNames order.
                // Both yinYangPositions and ziweiPositions must then be non-null and hold 12
                // entries.
                if (songVersion) {
                    // 宋版：从动态数组读取
                    startVal = chartData.yinYangPositions[i];
                    endVal = chartData.ziweiPositions[i];
                } else {
                    // 从 SignAngles 获取标准宫界
                    startVal = SignAngles.getSignStartDegree(house);
                    endVal = SignAngles.getSignEndDegree(house);
                }

                startMap.put(house, startVal);
                endMap.put(house, endVal);

                Log.d("ChartDraw", (songVersion ? "宋版" : "清版") + "映射：顺序[" + i + "] 地支=" + house.chineseName +
                        " startLong=" + startVal + " endLong=" + endVal);
            }

            // 将数据填入绘制数组（保持与 houses[] 同索引）
            for (int i = 0; i < 12; i++) {
                EarthlyBranch house = houses[i];
                double start = startMap.get(house);
                double end = endMap.get(house);

                // Same unwrapping as on the 明版 path, so starts never fall behind the previous
                // house and ends never fall behind their own start.
                if (i == 0) {
                    drawHouseStartLongitudes[i] = start;
                } else {
                    drawHouseStartLongitudes[i] = start;
                    while (drawHouseStartLongitudes[i] < drawHouseStartLongitudes[i - 1]) {
                        drawHouseStartLongitudes[i] += 360;
                    }
                }
                drawHouseEndLongitudes[i] = end;
                while (drawHouseEndLongitudes[i] < drawHouseStartLongitudes[i]) {
                    drawHouseEndLongitudes[i] += 360;
                }

                Log.d("ChartDraw", (songVersion ? "宋版" : "清版") + "最终：i=" + i + " 地支=" + house.chineseName +
                        " drawStart=" + drawHouseStartLongitudes[i] + " drawEnd=" + drawHouseEndLongitudes[i]);
            }
        }

        double START_ANGLE;

        // Finds the house position that holds 子; the whole chart is rotated around it.
        int ziIndex = -1;
        for (int i = 0; i < 12; i++) {
            if (houses[i] == EarthlyBranch.子) {
                ziIndex = i;
                break;
            }
        }

        if (ziIndex != -1) {
            double startLong = drawHouseStartLongitudes[ziIndex];
            double endLong = drawHouseEndLongitudes[ziIndex];
            double midLong = (startLong + endLong) / 2.0;

            // 使子宫中心落在画布 90°（正下方）
            double correctStart = (midLong + 90.0) % 360.0;
            // Canvas angle is START_ANGLE minus longitude, so longitude grows counterclockwise on
            // screen. For example, a 子 mid-longitude of 315 gives START_ANGLE 45, and 45 − 315 +
            // 360 = 90.
            START_ANGLE = correctStart;

            Log.d("ChartDraw", "子宫中心经度=" + midLong + "° 基准旋转角度 baseAngle=" + START_ANGLE + "°");
        } else {
            // Without 子, longitude 270 is drawn at 0°, on the right-hand side.
            START_ANGLE = 270.0;
            Log.w("ChartDraw", "未找到子宫，使用默认START_ANGLE=270.0");
        }

        // houseBaseAngles 为宫起始绘图角度，houseBaseStartAngles 为宫结束绘图角度，housePlanetAngles 为宫中心角度
        float[] houseBaseAngles = new float[12];
        float[] houseBaseStartAngles = new float[12];
        float[] housePlanetAngles = new float[12];

        for (int i = 0; i < 12; i++) {
            // The start edge, which has the lower longitude, gets the larger canvas angle. With
            // START_ANGLE 45, a house spanning 300–330 gives a start angle of 105 and an end angle
            // of 75.
            float baseStartAngle = (float) ((START_ANGLE - drawHouseStartLongitudes[i] + 360) % 360);
            float baseAngle = (float) ((START_ANGLE - drawHouseEndLongitudes[i] + 360) % 360);

            houseBaseAngles[i] = baseStartAngle;
            houseBaseStartAngles[i] = baseAngle;

            // span is the end angle minus the start angle, mod 360, and a 30° house gives 330. Its
            // centre is then (360 − 330)/2 + 75 = 90. A span under 180 only occurs for a house
            // wider than 180°, and that case takes the plain average.
            float span = (baseAngle - baseStartAngle + 360) % 360;
            float centerAngle;
            if (span < 180) {
                centerAngle = (baseStartAngle + baseAngle) / 2;
            } else {
                float angle360 = 360;
                centerAngle = ((angle360 - span) / 2 + baseAngle) % angle360;
            }
            housePlanetAngles[i] = centerAngle;

            Log.d("ChartDraw", String.format(
                    "宫位%d 地支:%s 经度[%.1f,%.1f] 绘图角度[%.1f,%.1f] 中心%.1f",
                    i, houses[i].chineseName,
                    drawHouseStartLongitudes[i], drawHouseEndLongitudes[i],
                    baseStartAngle, baseAngle, centerAngle
            ));
        }

        for (int i = 0; i < 12; i++) {
            Log.d("ChartDraw", String.format(
                    "%s宫 经度[%.2f, %.2f] → 绘图角度[%.2f, %.2f]",
                    houses[i].chineseName,
                    drawHouseStartLongitudes[i], drawHouseEndLongitudes[i],
                    houseBaseAngles[i], houseBaseStartAngles[i]
            ));
        }


        // ========== 2. 计算各环半径 ==========
        float[] radii = new float[8];
        // Radii build outward from baseRadius in ringWidth steps. Both branches end with radii[4]
        // = baseRadius + 4·ringWidth and radii[7] = baseRadius + 6·ringWidth; the flag only moves
        // ringPadding from ring 1–2 to ring 3–4.
        radii[0] = baseRadius;
        radii[1] = radii[0] + ringWidth;
        if (drawLiunianShensha){
            radii[2] = radii[1] + ringWidth;
            radii[3] = radii[2] + ringWidth + ringPadding;
            radii[4] = radii[3] + ringWidth - ringPadding;
        }else{
            radii[2] = radii[1] + ringWidth - ringPadding;
            radii[3] = radii[2] + ringWidth + ringPadding;
            radii[4] = radii[3] + ringWidth;
        }

        // Ring 5–6 is 0.7 of a unit wide and ring 6–7 is 0.3.
        radii[5] = radii[4] + ringWidth;
        radii[6] = radii[5] + ringWidth*0.7f;
        radii[7] = radii[6] + ringWidth*0.3f;

        outerRingPaint.setColor(accentColor);
        for (int i = 0; i < 8; i++) {
            canvas.drawCircle(centerX, centerY, radii[i], outerRingPaint);
        }

        // Each divider runs along its house's start edge: solid from baseRadius to radii[2], then
        // dashed out to radii[7].
        for (int i = 0; i < 12; i++) {
            double rad = Math.toRadians(houseBaseAngles[i]);
            float x1 = centerX + (float) Math.cos(rad) * baseRadius;
            float y1 = centerY + (float) Math.sin(rad) * baseRadius;
            float x2 = centerX + (float) Math.cos(rad) * radii[2];
            float y2 = centerY + (float) Math.sin(rad) * radii[2];
            float x3 = centerX + (float) Math.cos(rad) * radii[7];
            float y3 = centerY + (float) Math.sin(rad) * radii[7];
            canvas.drawLine(x1, y1, x2, y2, outerRingPaint);
            canvas.drawLine(x2, y2, x3, y3, dashedRingPaint);
        }

        String birthYearGZ = chartData.birthStem.chineseName + chartData.birthBranch.chineseName;
        // 命度: endAge is the index of the life mansion, and only the first character of its name is
        // shown, followed by the degree in it (solarLongitude) truncated to an integer.
        String lifePalaceInfo = getMansionNames()[chartData.endAge].substring(0,1) + (int) chartData.solarLongitude;
        signTextPaint.setColor(textColor);
        signTextPaint.setTextSize(titleTextSize);
        canvas.drawText(birthYearGZ, centerX, centerY - 20, signTextPaint);
        mansionTextPaint.setColor(textColor);
        mansionTextPaint.setTextSize(subtitleTextSize);
        canvas.drawText(lifePalaceInfo, centerX, centerY + 25, mansionTextPaint);

        // A red dot is placed at 70% of baseRadius toward the centre of house 0.
        float lifePalaceAngle = housePlanetAngles[0];
        double lifeRad = Math.toRadians(lifePalaceAngle);
        float markerX = centerX + (float) Math.cos(lifeRad) * baseRadius * 0.7f;
        float markerY = centerY + (float) Math.sin(lifeRad) * baseRadius * 0.7f;
        outerRingPaint.setStyle(Paint.Style.FILL);
        outerRingPaint.setColor(Color.RED);
        canvas.drawCircle(markerX, markerY, 6, outerRingPaint);
        // The style goes back to STROKE because later code strokes with this paint. Its color
        // stays red until the ring loop of the next frame resets it.
        outerRingPaint.setStyle(Paint.Style.STROKE);

        Log.d("ChartDraw", "命宫中心角度=" + lifePalaceAngle);
        // Branch names sit midway between radii[0] and radii[1].
        float diZhiRadius = (radii[0] + radii[1]) / 2;
        mansionTextPaint.setTextSize(ganzhiTextSize);

        // ========== 绘制地支宫名层标记 ==========
        EarthlyBranch lifeBranch = chartData.lifeBranch;

        // Song mode puts each branch name 12 px outside that radius and a character from the fixed
        // table below 35 px inside it, both rotated to face outward.
        if (songVersion) {
            // 宋版：双层绘制（地支 + 五行）

            float outerRadius = diZhiRadius + 12;
            float innerRadius = diZhiRadius - 35;
            float smallFontSize = ganzhiTextSize * 4 / 5;  // 五行字体为地支4/5


            for (int i = 0; i < 12; i++) {
                float centerAngle = housePlanetAngles[i];
                double cx = Math.toRadians(centerAngle);

                // 宫位所属五行
                String wuXingName = "";
                // Fixed branch-to-character table for the inner layer. A null branch leaves the
                // character empty, and that layer is then skipped for the house.
                EarthlyBranch branchForWx = houses[i];
                if (branchForWx != null) {
                    switch (branchForWx) {
                        case 子:
                        case 丑:
                            wuXingName = "土";
                            break;
                        case 寅:
                        case 亥:
                            wuXingName = "木";
                            break;
                        case 卯:
                        case 午:
                        case 未:
                        case 戌:
                            wuXingName = "火";
                            break;
                        case 辰:
                        case 酉:
                            wuXingName = "金";
                            break;
                        case 巳:
                        case 申:
                            wuXingName = "水";
                            break;
                        default:
                            wuXingName = "";
                            break;
                    }
                }

                // === 第一步：绘制五行（内层）===
                if (!wuXingName.isEmpty()) {
                    float wxX = centerX + (float) Math.cos(cx) * innerRadius;
                    float wxY = centerY + (float) Math.sin(cx) * innerRadius;

                    canvas.save();
                    canvas.translate(wxX, wxY);

                    // 文字沿径向旋转
                    float rotateAngle = (float) Math.toDegrees(cx) + 90;
                    canvas.rotate(rotateAngle);

                    // 设置五行样式
                    mansionTextPaint.setTextSize(smallFontSize);
                    mansionTextPaint.setColor(blueColor);

                    // 生命宫加粗
                    if (lifeBranch != null && houses[i] == lifeBranch) {
                        mansionTextPaint.setFakeBoldText(true);
                    } else {
                        mansionTextPaint.setFakeBoldText(false);
                    }

                    // In element mode the character takes its element color and the life-branch
                    // red is not used; bold still marks the life branch.
                    if (wxColorMode){
                        mansionTextPaint.setColor(elementColor(wuXingName));
                    }else {
                        if (lifeBranch != null && houses[i] == lifeBranch) {
                            mansionTextPaint.setColor(selectedColor);
                        } else {
                            mansionTextPaint.setColor(textColor);
                        }
                    }

                    canvas.drawText(wuXingName, 0, 0, mansionTextPaint);
                    canvas.restore();
                }

                // === 第二步：绘制地支（外层）===
                float dzX = centerX + (float) Math.cos(cx) * outerRadius;
                float dzY = centerY + (float) Math.sin(cx) * outerRadius;

                canvas.save();
                canvas.translate(dzX, dzY);

                // 文字沿径向旋转
                float rotateAngle = (float) Math.toDegrees(cx) + 90;
                canvas.rotate(rotateAngle);

                // 恢复地支字体大小
                mansionTextPaint.setTextSize(ganzhiTextSize);

                // 生命宫加粗
                if (lifeBranch != null && houses[i] == lifeBranch) {
                    mansionTextPaint.setFakeBoldText(true);
                } else {
                    mansionTextPaint.setFakeBoldText(false);
                }

                // In element mode the branch color comes from GanZhiTables.branchElement applied
                // to the branch's name.
                if (wxColorMode){
                    mansionTextPaint.setColor(elementColor(GanZhiTables.branchElement(houses[i].chineseName)));
                }else {
                    // 生命宫用强调色
                    if (lifeBranch != null && houses[i] == lifeBranch) {
                        mansionTextPaint.setColor(selectedColor);
                    } else {
                        mansionTextPaint.setColor(textColor);
                    }
                }

                canvas.drawText(houses[i].chineseName, 0, 0, mansionTextPaint);



                canvas.restore();
                Log.d("ChartDraw", "drawDiZhiLayer(宋版): i=" + i + " 地支=" + houses[i].chineseName +
                        " 化曜=" + wuXingName + " centerAngle=" + centerAngle);
            }

            // 恢复默认字体大小
            mansionTextPaint.setTextSize(ganzhiTextSize);

        } else {
            // 清版/明版：统一单层绘制（地支）
            for (int i = 0; i < 12; i++) {
                // Non-Song branch names are drawn upright at the ring midpoint, without rotation.
                float centerAngle = housePlanetAngles[i];
                double cx = Math.toRadians(centerAngle);

                float x = centerX + (float) Math.cos(cx) * diZhiRadius;
                float y = centerY + (float) Math.sin(cx) * diZhiRadius;

                // 生命宫加粗
                if (lifeBranch != null && houses[i] == lifeBranch) {
                    mansionTextPaint.setFakeBoldText(true);
                } else {
                    mansionTextPaint.setFakeBoldText(false);
                }


                if (wxColorMode){
                    mansionTextPaint.setColor(elementColor(GanZhiTables.branchElement(houses[i].chineseName)));
                }else {
                    // 生命宫用强调色
                    if (lifeBranch != null && houses[i] == lifeBranch) {
                        mansionTextPaint.setColor(selectedColor);
                    } else {
                        mansionTextPaint.setColor(textColor);
                    }
                }

                canvas.drawText(houses[i].chineseName, x, y, mansionTextPaint);
            }

            // 恢复默认颜色
            mansionTextPaint.setColor(textColor);
        }


        // ========== 绘制宫名层 ==========

        drawPalaceNames(canvas, housePlanetAngles, radii);

        // drawPlanetRing receives the start-edge angles as its sixth argument and the end-edge
        // angles as its seventh, and its house lookup relies on that order. It has to run before
        // drawLiuNianPlanets, which reads the planetMarkers it stores.
        drawPlanetRing(canvas, START_ANGLE, radii, mansionStarts, mansionNames, houseBaseAngles, houseBaseStartAngles, houses);


        // Ring 3–4 carries a line at each mansion start, the mansion initials and a one-degree
        // scale.
        float degreeRingStart = radii[3];
        float degreeRingEnd = radii[4];
        for (int degree = 0; degree < 28; degree++) {
            double angle = mansionStarts[degree];
            float indicatorAngle = (float) ((START_ANGLE - angle + 360) % 360);
            double indicatorRad = Math.toRadians(indicatorAngle);
            float indStartX = centerX + (float) Math.cos(indicatorRad) * degreeRingStart;
            float indStartY = centerY + (float) Math.sin(indicatorRad) * degreeRingStart;
            float indEndX = centerX + (float) Math.cos(indicatorRad) * degreeRingEnd;
            float indEndY = centerY + (float) Math.sin(indicatorRad) * degreeRingEnd;

            canvas.drawLine(indStartX, indStartY, indEndX, indEndY, aspectLinePaint);
        }

        mansionTextPaint.setTextSize(mansionNameTextSize);
        mansionTextPaint.setColor(mansionColor);
        for (int j = 0; j < 28; j++) {
            double startAngle = mansionStarts[j];
            double baseWidth = starWidths[j];
            double adjustedWidth = baseWidth;

            // Each label sits at the mansion's mid-longitude, 10 px inside the middle of ring 3–4,
            // and shows only the name's first character.
            double displayAngle = startAngle + adjustedWidth / 2;
            float labelAngle = (float) ((START_ANGLE - displayAngle + 360) % 360);
            double labelRad = Math.toRadians(labelAngle);
            String starName = mansionNames[j].substring(0,1);

            float nameTextOffset = (degreeRingEnd - degreeRingStart) / 2 + degreeRingStart - 10;
            // In element mode the paint color changes for each mansion and is not restored.
            // Outside element mode, every label keeps the mansionColor set before the loop.
            if (wxColorMode) {
                // 单字宿名先在明版宿名表中补全为三字全称，再按第二字取五行
                String fullName = mansionNames[j];
                String element = "";
                if (fullName != null) {
                    if (fullName.length() == 1) {
                        String matched = "";
                        for (String candidate : LunarMansionTable.mansionNames) {
                            if (candidate.length() == 3 && candidate.substring(0, 1).equals(fullName)) {
                                matched = candidate;
                                break;
                            }
                        }
                        // With no three-character match, fullName becomes empty, element stays
                        // empty and the label gets elementColor's default.
                        fullName = matched;
                    }
                    if (fullName.length() >= 2) {
                        switch (fullName.charAt(1)) {
                            case '土':
                                element = "土";
                                break;
                            case '木':
                                element = "木";
                                break;
                            case '水':
                                element = "水";
                                break;
                            case '火':
                                element = "火";
                                break;
                            case '金':
                                element = "金";
                                break;
                        }
                    }
                }
                mansionTextPaint.setColor(elementColor(element));
            }

            // For narrow mansions, a width between 0 and 1 puts the label 0.5° past the start
            // instead of at half its width, so a 0.3° mansion gets start + 0.5 rather than start +
            // 0.15. A width of zero or less puts the label on the start line.
            if (baseWidth < 1) {
                double halfDeg = 0.5;
                displayAngle = startAngle + (baseWidth > 0 ? halfDeg : 0);
                labelAngle = (float) ((START_ANGLE - displayAngle + 360) % 360);
                labelRad = Math.toRadians(labelAngle);
            }

            float startDisplayAngle = (float) ((START_ANGLE - startAngle + 360) % 360);
            float endDisplayAngle = (float) ((START_ANGLE - displayAngle + 360) % 360);
            Log.d("ChartDraw", "星宿 " + mansionNames[j] + " 起始角度=" + startDisplayAngle + " 实际绘图角度=" + endDisplayAngle);

            float textX = centerX + (float) Math.cos(labelRad) * nameTextOffset;
            float textY = centerY + (float) Math.sin(labelRad) * nameTextOffset;

            canvas.save();
            canvas.translate(textX, textY);

            float textRotation = (float) Math.toDegrees(labelRad);
            float finalTextRotation = textRotation + 90;
            canvas.rotate(finalTextRotation);

            canvas.drawText(starName, 0, 0, mansionTextPaint);
            canvas.restore();
        }


        degreeTickPaint.setColor(degreeColor);
        // Draws one tick per degree of longitude, inward from radii[4]: 25 px at multiples of 10,
        // 18 px at other multiples of 5, and 12 px otherwise. These lengths do not follow the view
        // scale.
        for (int i = 0; i < 360; i++) {
            double rad = Math.toRadians((float) ((START_ANGLE - i + 360) % 360));
            float tickOuterRadius = degreeRingEnd;
            float tickOuterX = centerX + (float) Math.cos(rad) * tickOuterRadius;
            float tickOuterY = centerY + (float) Math.sin(rad) * tickOuterRadius;
            float tickLength = (i % 10 == 0) ? 25 : (i % 5 == 0) ? 18 : 12;

            float tickInnerRadius = degreeRingEnd - tickLength;
            float tickInnerX = centerX + (float) Math.cos(rad) * tickInnerRadius;
            float tickInnerY = centerY + (float) Math.sin(rad) * tickInnerRadius;

            canvas.drawLine(tickOuterX, tickOuterY, tickInnerX, tickInnerY, degreeTickPaint);
        }

        double firstTickAngle = mansionStarts[0];
        float firstTickDisplay = (float) ((START_ANGLE - firstTickAngle + 360) % 360);
        Log.d("ChartDraw", "角宿初度经度=" + firstTickAngle + "° 画布角度=" + firstTickDisplay + "°");

        // Annual bodies go in ring 4–5. drawDegreeRing and drawShenSha share ring 5–6, and the
        // limit ticks and life star use ring 6–7.
        drawLiuNianPlanets(canvas, START_ANGLE, radii, mansionStarts, mansionNames);
        drawDegreeRing(canvas, houseBaseAngles, houseBaseStartAngles, radii[5], radii[6]);
        drawShenSha(canvas, houseBaseAngles, houseBaseStartAngles, housePlanetAngles, radii, houses);
        drawLimitTicks(canvas, houseBaseAngles, houseBaseStartAngles, radii);
        drawKeyPointMarkers(canvas, houseBaseAngles, houseBaseStartAngles, housePlanetAngles, radii);

        // 宫位限年标签（外圈，沿宫中心）
        if (chartData.palaceLabels != null) {
            // Each house's age-range label is printed 10 px outside radii[7] at the house centre,
            // bold and rotated outward. palaceLabels needs 12 entries, and null or empty ones are
            // skipped.
            float rangeRadius = radii[7] + 10;
            Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rangePaint.setColor(limitColor);
            rangePaint.setTextSize(limitTextSize);
            rangePaint.setTextAlign(Paint.Align.CENTER);
            rangePaint.setFakeBoldText(true);
            for (int i = 0; i < 12; i++) {
                String label = chartData.palaceLabels[i];
                if (label != null && !label.isEmpty()) {
                    double rad = Math.toRadians(housePlanetAngles[i]);
                    float x = centerX + (float) Math.cos(rad) * rangeRadius;
                    float y = centerY + (float) Math.sin(rad) * rangeRadius;
                    canvas.save();
                    canvas.translate(x, y);
                    canvas.rotate((float) Math.toDegrees(rad) + 90);
                    canvas.drawText(label, 0, 0, rangePaint);
                    canvas.restore();
                }
            }
        }

        drawLimitAgeLabels(canvas, houseBaseAngles, radii);
        drawSiZhengSanFang(canvas, houseBaseAngles, houseBaseStartAngles, houses, radii);
        Log.d("ChartDraw", "========== 绘制完成 ==========");
    }

    /**
     * Places each natal body in ring 2–3 and spreads crowded names apart. It then adds degree
     * values, the ruling-body circle and 主 mark, Song or dignity tags, 明/暗 tags and aspect lines,
     * and stores the markers in planetMarkers.
     */
    public final void drawPlanetRing(Canvas canvas, double START_ANGLE, float[] radii,
                                double[] mansionStarts, String[] mansionNames, float[] houseBaseStartAngles, float[] houseBaseAngles, EarthlyBranch[] houses) {
        // ========== 本命星 ==========
        float planetRingStart = radii[2];
        float planetRingEnd = radii[3];
        float avgRadius = (planetRingStart + planetRingEnd) / 2f;
        // palaceOrders and planetPositions are indexed by Planet ordinal and hold the mansion
        // index and the degree within it.
        int[] theGoodsPalace = chartData.palaceOrders;

        List<PlanetMarker> markers = new ArrayList<>();

        for (int i = 0; i < Planet.values().length; i++) {
            int mansionIdx = theGoodsPalace[i];
            double theGoodsValue = chartData.planetPositions[i];
            // A body whose mansion index is outside 0–27 is left out of this ring and of every
            // later step.
            if (mansionIdx < 0 || mansionIdx >= 28) continue;

            // 优先使用已计算好的绝对经度
            double finalEclipticLongitude;
            // shenPositions gives the longitude directly when it is long enough. Otherwise the
            // in-mansion degree counts from 1, so a body at 5.4 in a mansion starting at 100 lands
            // at 104.4.
            if (chartData.shenPositions != null && chartData.shenPositions.length > i) {
                finalEclipticLongitude = chartData.shenPositions[i];
            } else {
                // 备用计算逻辑（基于宿起点与宿内度）
                finalEclipticLongitude = mansionStarts[mansionIdx] + theGoodsValue - 1.0;
            }
            float degreeAlignedOffset = (float) ((START_ANGLE - finalEclipticLongitude + 360) % 360);


            // 将角度转换为弧度
            double degreeAlignedRad = Math.toRadians(degreeAlignedOffset);

            // rawAngle keeps the true position, while angle and startX/Y may move during
            // spreading. endX/Y stay at the true angle on the ring's outer edge, so each divider
            // links a shifted name to its true place.
            PlanetMarker pm = new PlanetMarker();
            pm.houseIndex = i;
            pm.angle = degreeAlignedOffset;         // 行度角度（用于星曜绘制）
            pm.radians = degreeAlignedRad;
            pm.rawAngle = degreeAlignedOffset;      // 保存原始计算角度（调整前）

            pm.startX = centerX + (float) Math.cos(degreeAlignedRad) * avgRadius;
            pm.startY = centerY + (float) Math.sin(degreeAlignedRad) * avgRadius;
            pm.endX = centerX + (float) Math.cos(degreeAlignedRad) * planetRingEnd;
            pm.endY = centerY + (float) Math.sin(degreeAlignedRad) * planetRingEnd;
            pm.planetName = planetNames[i];
            // The value text is the in-mansion degree truncated toward zero, so 5.4 shows as 5.
            pm.valueText = String.valueOf((int) theGoodsValue);

            markers.add(pm);
            Log.d("ChartDraw", String.format(
                    "本命星 %s 宿=%s 宿内度=%d 计算经度=%.2f 原始角度=%.2f",
                    pm.planetName,
                    mansionNames[mansionIdx],
                    (int) theGoodsValue,
                    finalEclipticLongitude,
                    degreeAlignedOffset
            ));
        }

        if (markers.isEmpty()) return;

        // ========== 星曜防重叠算法 ==========
        if (markers.size() > 1) {
            // 保存原始角度（用于计算最大偏离）
            float[] rawAngles = new float[markers.size()];

            signTextPaint.setTextSize(signTextSize);
            // The minimum gap is the arc that a 日 glyph plus padding covers at avgRadius, in
            // degrees, with a 0.5° floor and 10% extra. For example, 45 px at radius 250 gives
            // 10.3°, for a target of about 11.3°.
            float char1Length = signTextPaint.measureText("日");
            float textWidth = char1Length + textPadding;
            float minAngleDiff = (float) Math.toDegrees(textWidth / avgRadius);
            if (minAngleDiff < 0.5f) minAngleDiff = 0.5f;

            float paddingFactor = 1.1f;  // 间距因子
            float targetMinAngleDiff = minAngleDiff * paddingFactor;

            Log.d("ChartDraw", "星曜最小角度差=" + targetMinAngleDiff + "°");

            // After sorting with ChartBComparator, each angle is raised by whole turns until it is
            // not below the one before it, which gives a non-decreasing sequence to push apart.
            Collections.sort(markers, new ChartBComparator(this));

            float[] angles = new float[markers.size()];
            for (int i = 0; i < angles.length; i++) {
                PlanetMarker marker = markers.get(i);
                angles[i] = marker.rawAngle;  // 使用原始角度
                rawAngles[i] = marker.rawAngle;
            }

            for (int i = 1; i < angles.length; i++) {
                while (angles[i] < angles[i - 1]) {
                    angles[i] += 360;
                }
            }

            // Each pass moves any marker that is closer than the target to its predecessor forward
            // by the shortfall. Pushes run front to back, so later markers see the ones already
            // moved; at most 20 passes run.
            boolean adjusted = true;
            int iteration = 0;
            while (adjusted && iteration < 20) {
                adjusted = false;
                for (int i = 1; i < angles.length; i++) {
                    float angleDiff = angles[i] - angles[i - 1];
                    if (angleDiff < targetMinAngleDiff) {
                        float shift = targetMinAngleDiff - angleDiff;
                        angles[i] += shift;
                        adjusted = true;
                    }
                }
                iteration++;
            }

            // 调整超出范围后
            float[] finalAngles = new float[angles.length];
            for (int i = 0; i < angles.length; i++) {
                // 正常归一化
                float normalizedAngle = angles[i] % 360;

                // 仅处理跨0度的边界情况（如-5° → 355°）
                float diffPositive = Math.abs(normalizedAngle - rawAngles[i]);
                float diffNegative = Math.abs((normalizedAngle - 360) - rawAngles[i]);

                if (diffNegative < diffPositive) {
                    normalizedAngle -= 360;  // 取负角度（如-5°）
                }

                // 限制最大偏离±30°
                float maxDeviation = 30.0f;
                // Limits how far a name may move: raw 100 pushed to 140 is pulled back to 130. In
                // a dense cluster, names therefore never stray more than 30° from their own body.
                float deviation = normalizedAngle - rawAngles[i];
                if (deviation > maxDeviation) {
                    normalizedAngle = rawAngles[i] + maxDeviation;
                } else if (deviation < -maxDeviation) {
                    normalizedAngle = rawAngles[i] - maxDeviation;
                }

                finalAngles[i] = (normalizedAngle + 360) % 360;  // 确保正角度
                Log.d("ChartDraw", "星曜 " + markers.get(i).planetName +
                        " 原始角度=" + rawAngles[i] + " 调整后=" + finalAngles[i] +
                        " 偏移=" + (finalAngles[i] - rawAngles[i]));
            }

            // Only angle, radians and the name position are updated; endX/endY keep the true
            // angle.
            for (int i = 0; i < markers.size(); i++) {
                PlanetMarker pm = markers.get(i);
                pm.angle = finalAngles[i];
                pm.radians = Math.toRadians(pm.angle);
                pm.startX = centerX + (float) Math.cos(pm.radians) * avgRadius;
                pm.startY = centerY + (float) Math.sin(pm.radians) * avgRadius;
            }
        }
        for (PlanetMarker pm : markers) {
            canvas.drawLine(pm.startX, pm.startY, pm.endX, pm.endY, dividerPaint);
        }

        // The ruling body is the first of the seven characters, in the order checked below, that
        // the life mansion's name contains. A name with none of them leaves bornPlanet null, and
        // then no circle or 主 mark is drawn.
        int bornHouseIndex = -1;
        Planet bornPlanet = null;
        // 按命宫所在宿名中的七政字确定命主星
        if (chartData.endAge >= 0 && chartData.endAge < 28) {
            String starName = getMansionNames()[chartData.endAge]; // 直接取命宫星名
            if (starName.contains("日")) bornPlanet = Planet.SUN;
            else if (starName.contains("月")) bornPlanet = Planet.MOON;
            else if (starName.contains("木")) bornPlanet = Planet.JUPITER;
            else if (starName.contains("火")) bornPlanet = Planet.MARS;
            else if (starName.contains("土")) bornPlanet = Planet.SATURN;
            else if (starName.contains("金")) bornPlanet = Planet.VENUS;
            else if (starName.contains("水")) bornPlanet = Planet.MERCURY;
        }
        if (bornPlanet != null) bornHouseIndex = bornPlanet.ordinal();

        // Bold is used only in element mode. Names use highlightColor unless element mode recolors
        // each one.
        signTextPaint.setFakeBoldText(wxColorMode ? true : false);
        signTextPaint.setColor(highlightColor);
        for (PlanetMarker pm : markers) {
            if (pm.houseIndex == bornHouseIndex) {
                Rect textBounds = new Rect();
                signTextPaint.getTextBounds(pm.planetName, 0, pm.planetName.length(), textBounds);
                float textWidth1 = textBounds.width();
                float textHeight1 = textBounds.height();
                float centerX1 = pm.startX;
                // Text is drawn on its baseline at startY, so the circle centre is raised by half
                // the glyph height. The radius is half the larger bound plus 5 px.
                float centerY1 = pm.startY - textHeight1 / 2;
                float radius = Math.max(textWidth1, textHeight1) / 2 + 5;

                Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                redPaint.setColor(Color.RED);
                redPaint.setStyle(Paint.Style.STROKE);
                redPaint.setStrokeWidth(3);
                canvas.drawCircle(centerX1, centerY1, radius, redPaint);
            }
            if (wxColorMode){
                signTextPaint.setColor(elementColor(mapToElement(pm.planetName)));
            }
            canvas.drawText(pm.planetName, pm.startX, pm.startY, signTextPaint);
            mansionTextPaint.setColor(highlightColor);
            mansionTextPaint.setTextSize(planetTextSize);

            float labelRadius;
            // Angles 0–180 are the lower half of the screen, where the degree value goes outward
            // by valueOffset; in the upper half it goes inward.
            if (pm.angle >= 0 && pm.angle <= 180) {
                labelRadius = valueOffset + avgRadius;
            } else {
                labelRadius = avgRadius - valueOffset;
            }

            float connectX = centerX + (float) Math.cos(pm.radians) * labelRadius;
            float connectY = centerY + (float) Math.sin(pm.radians) * labelRadius;

            canvas.drawLine(connectX, connectY, pm.startX, pm.startY, dashedLinePaint);
            canvas.drawText(pm.valueText, connectX, connectY, mansionTextPaint);
        }
        // Song only: wuxingIndices, indexed by Planet ordinal, picks an entry of
        // PlanetSigns.planetNames, drawn mansionOffset outside the ring middle. Each slot must be
        // a valid index into that array.
        if (songVersion && chartData.wuxingIndices != null) {
            for (PlanetMarker pm : markers) {
                int slot = chartData.wuxingIndices[pm.houseIndex];
                float labelRadius = mansionOffset + avgRadius;
                float labelX = centerX + (float) Math.cos(pm.radians) * labelRadius;
                float labelY = centerY + (float) Math.sin(pm.radians) * labelRadius;
                mansionTextPaint.setColor(0xFF0022FF);
                mansionTextPaint.setTextSize(weekdayTextSize);
                mansionTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(PlanetSigns.planetNames[slot], labelX, labelY, mansionTextPaint);
            }
        }
        // 主 is drawn a fixed 25 px right of and 25 px above the ruling body's name, and this
        // offset does not scale.
        if (bornPlanet != null) {
            for (PlanetMarker pm : markers) {
                if (pm.houseIndex == bornPlanet.ordinal()) {
                    mansionTextPaint.setColor(mainStarColor);
                    mansionTextPaint.setTextSize(mainStarTextSize);
                    canvas.drawText("主", pm.startX + 25, pm.startY - 25, mansionTextPaint);
                    break;
                }
            }
        }
        // Song only: AppHelpers.huaYao gives a tag for the year stem and body, which must not be
        // null. Non-empty tags are written zodiacInset inside the ring middle.
        if (songVersion && chartData.heavenlyStem != null) {
            for (PlanetMarker pm : markers) {
                String shenShaName = AppHelpers.huaYao(chartData.heavenlyStem, Planet.values()[pm.houseIndex]);
                if (!shenShaName.isEmpty()) {
                    float labelRadius = avgRadius - zodiacInset;
                    float labelX = centerX + (float) Math.cos(pm.radians) * labelRadius;
                    float labelY = centerY + (float) Math.sin(pm.radians) * labelRadius;
                    accentTextPaint.setColor(blueColor);
                    accentTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(shenShaName, labelX, labelY, accentTextPaint);
                }
            }
        }

        // Non-Song only: finds the house whose canvas interval holds the marker's adjusted angle.
        // Here houseBaseAngles holds end edges and houseBaseStartAngles start edges, so [end,
        // start) ascends, and the else branch covers a house crossing 0°: with end 350 and start
        // 20, an angle of 5 matches.
        if (!songVersion) {
            for (PlanetMarker pm : markers) {
                float planetAngle = pm.angle;
                int houseIndex = -1;
                for (int h = 0; h < 12; h++) {
                    float start = (houseBaseAngles[h] + 360) % 360;
                    float end = (houseBaseStartAngles[h] + 360) % 360;
                    if (start <= end) {
                        if (planetAngle >= start && planetAngle < end) {
                            houseIndex = h;
                            break;
                        }
                    } else {
                        if (planetAngle >= start || planetAngle < end) {
                            houseIndex = h;
                            break;
                        }
                    }
                }
                if (houseIndex >= 0) {
                    EarthlyBranch diZhi = houses[houseIndex];
                    String dignityName1 = Dignities.dignityName(Planet.values()[pm.houseIndex], diZhi);
                    if (!dignityName1.isEmpty()) {
                        mansionTextPaint.setColor(Color.parseColor("#0022FF"));
                        mansionTextPaint.setTextSize(mainStarTextSize);
                        // The dignity tag is pushed 12% of avgRadius outward and 6% sideways, and
                        // the sideways sign flips in the lower half.
                        float offsetDistance = avgRadius * 0.12f;
                        float dx = offsetDistance * (float) Math.cos(pm.radians);
                        float dy = offsetDistance * (float) Math.sin(pm.radians);
                        float verticalOffset = avgRadius * 0.06f;
                        if (pm.angle >= 0 && pm.angle <= 180) {
                            verticalOffset = -verticalOffset;
                        }
                        float offsetX = verticalOffset * (float) (-Math.sin(pm.radians));
                        float offsetY = verticalOffset * (float) (Math.cos(pm.radians));
                        float finalX = pm.startX + dx + offsetX;
                        float finalY = pm.startY + dy + offsetY;
                        canvas.drawText(dignityName1, finalX, finalY, mansionTextPaint);
                    }
                }
            }
        }
        // 明版 only: bodies in palaceList get 明 and those in palaceOrderList get 暗, written 20 px
        // outside the ring middle through drawPlanetLabel.
        if (!songVersion && !tropicalVersion && chartData.palaceList != null) {
            for (Planet planet : chartData.palaceList) {
                drawPlanetLabel(canvas, planet, START_ANGLE, avgRadius + 20, "明", Color.BLUE);
            }
        }
        if (!songVersion && !tropicalVersion && chartData.palaceOrderList != null) {
            for (Planet planet : chartData.palaceOrderList) {
                drawPlanetLabel(canvas, planet, START_ANGLE, avgRadius + 20, "暗", Color.BLUE);
            }
        }


        // Markers are keyed by Planet ordinal to match Aspect.firstIndex and secondIndex, and
        // lines join label positions rather than true positions. An aspect is dropped when either
        // of its bodies was skipped, or when its type is not in visibleAspectTypes.
        if (!songVersion && visibleAspectTypes != null && !visibleAspectTypes.isEmpty() && chartData.majorLimits != null) {
            List<Aspect> aspects = chartData.majorLimits;
            List<AspectType> visibleTypes = visibleAspectTypes;
            if (visibleTypes != null && !visibleTypes.isEmpty() && !aspects.isEmpty()) {
                Map<Integer, PlanetMarker> markerMap = new HashMap<>();
                for (PlanetMarker pm : markers) {
                    markerMap.put(pm.houseIndex, pm);
                }
                // filterByHouseIndex 为 true 时仅显示与选中星曜相关的相位
                int selectedPlanetIndex = -1;
                // With filtering on but no valid selection, the markers are stored and the method
                // ends before any aspect line is drawn.
                if (filterByHouseIndex) {
                    if (chartData == null
                            || chartData.selectedIndex < 0 || chartData.selectedIndex >= Planet.values().length) {
                        planetMarkers = markers;
                        return;
                    }
                    selectedPlanetIndex = chartData.selectedIndex;
                }

                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(3);

                for (Aspect limit : aspects) {
                    if (!visibleAspectTypes.contains(limit.type)) continue;

                    PlanetMarker pm1 = markerMap.get(limit.firstIndex);
                    PlanetMarker pm2 = markerMap.get(limit.secondIndex);

                    if (pm1 != null && pm2 != null) {
                        if (filterByHouseIndex) {
                            if (pm1.houseIndex != selectedPlanetIndex && pm2.houseIndex != selectedPlanetIndex) {
                                continue;
                            }
                        }
                        // Line color follows the AspectType ordinal for the first five types, and
                        // any other type is gray. drawLiuNianPlanets uses the same table.
                        switch (limit.type.ordinal()) {
                            case 0:
                                linePaint.setColor(Color.parseColor("#FF4444"));
                                break;
                            case 1:
                                linePaint.setColor(Color.parseColor("#4499FF"));
                                break;
                            case 2:
                                linePaint.setColor(Color.parseColor("#FFAA40"));
                                break;
                            case 3:
                                linePaint.setColor(Color.parseColor("#00AA00"));
                                break;
                            case 4:
                                linePaint.setColor(Color.parseColor("#AA00AA"));
                                break;
                            default:
                                linePaint.setColor(Color.GRAY);
                        }

                        canvas.drawLine(pm1.startX, pm1.startY, pm2.startX, pm2.startY, linePaint);
                    }
                }
            }
        }
        // Reached on every path that draws markers. An empty marker list returned earlier and left
        // the previous value in place.
        planetMarkers =  markers;
    }

    /**
     * Places the annual bodies in ring 4–5 the way drawPlanetRing places natal ones, but with 1.4×
     * spacing and a ±40° limit. It then adds leader lines to the ring's inner edge, degree values,
     * Song slot names and, for non-Song charts, annual-to-natal aspect lines. It returns without
     * drawing anything when houseIndices is null.
     */
    public final void drawLiuNianPlanets(Canvas canvas, double START_ANGLE, float[] radii,
                                         double[] mansionStarts, String[] mansionNames) {
        if (chartData.houseIndices == null) {
            Log.d("ChartDraw", "无流年星曜数据，跳过绘制");
            return;
        }
        // ========== 流年星 ==========
        float avgRadius = (radii[4] + radii[5]) / 2f;
        float ringStart = radii[4];

        List<LiuNianMarker> markers = new ArrayList<>();

        if (chartData.houseIndices != null && chartData.starLongitudes != null) {
            for (int i = 0; i < Planet.values().length; i++) {
                int mansionIdx = chartData.houseIndices[i];
                double value = chartData.starLongitudes[i];
                if (mansionIdx < 0 || mansionIdx >= 28) continue;

                double finalEclipticLongitude;
                // palaceAnchorLons gives the longitude when it is long enough. Otherwise the
                // longitude is the mansion start plus the degree minus 1, as for natal bodies.
                if (chartData.palaceAnchorLons != null && chartData.palaceAnchorLons.length > i) {
                    finalEclipticLongitude = chartData.palaceAnchorLons[i];
                } else {
                    finalEclipticLongitude = mansionStarts[mansionIdx] + value - 1.0;
                }
                float degreeAlignedOffset = (float) ((START_ANGLE - finalEclipticLongitude + 360) % 360);
                double degreeAlignedRad = Math.toRadians(degreeAlignedOffset);

                LiuNianMarker lm = new LiuNianMarker();
                lm.houseIndex = i;
                lm.angle = degreeAlignedOffset;
                lm.radians = degreeAlignedRad;
                lm.rawAngle = degreeAlignedOffset;

                lm.startX = centerX + (float) Math.cos(degreeAlignedRad) * avgRadius;
                lm.startY = centerY + (float) Math.sin(degreeAlignedRad) * avgRadius;
                // endX/Y lie on radii[4], the ring's inner edge, so the leader lines here point
                // inward, unlike the natal ring.
                lm.endX = centerX + (float) Math.cos(degreeAlignedRad) * ringStart;
                lm.endY = centerY + (float) Math.sin(degreeAlignedRad) * ringStart;
                lm.starName = planetNames[i];
                lm.valueText = String.valueOf((int) value);

                markers.add(lm);
                Log.d("ChartDraw", String.format(
                        "流年星 %s 宿=%s 宿内度=%d 计算经度=%.2f 原始角度=%.2f",
                        lm.starName,
                        mansionNames[mansionIdx],
                        (int) value,
                        finalEclipticLongitude,
                        degreeAlignedOffset
                ));
            }
        }

        if (markers.isEmpty()) return;

        // ========== 流年星曜防重叠算法 ==========
        if (markers.size() > 1) {
            signTextPaint.setTextSize(liuNianTextSize);
            float textWidth = signTextPaint.measureText("日") + textPadding;
            float minAngleDiff = (float) Math.toDegrees(textWidth / avgRadius);
            if (minAngleDiff < 0.5f) minAngleDiff = 0.5f;
            // Spacing is wider than on the natal ring: 1.4 times the glyph arc instead of 1.1,
            // measured at liuNianTextSize.
            float targetMinAngleDiff = minAngleDiff * 1.4f;

            Log.d("ChartDraw", "流年星曜最小角度差=" + targetMinAngleDiff + "°");

            // Sorted with ChartAComparator, then unwrapped and pushed apart in the same way as the
            // natal markers.
            Collections.sort(markers, new ChartAComparator(this));

            float[] angles = new float[markers.size()];
            for (int i = 0; i < angles.length; i++) {
                angles[i] = markers.get(i).rawAngle;
            }

            for (int i = 1; i < angles.length; i++) {
                while (angles[i] < angles[i - 1]) {
                    angles[i] += 360;
                }
            }

            boolean adjusted = true;
            int iteration = 0;
            while (adjusted && iteration < 20) {
                adjusted = false;
                for (int i = 1; i < angles.length; i++) {
                    float angleDiff = angles[i] - angles[i - 1];
                    if (angleDiff < targetMinAngleDiff) {
                        angles[i] += targetMinAngleDiff - angleDiff;
                        adjusted = true;
                    }
                }
                iteration++;
            }

            float[] finalAngles = new float[angles.length];
            for (int i = 0; i < angles.length; i++) {
                float rawAngle = markers.get(i).rawAngle;
                float normalizedAngle = angles[i] % 360;

                float diffPositive = Math.abs(normalizedAngle - rawAngle);
                float diffNegative = Math.abs((normalizedAngle - 360) - rawAngle);
                if (diffNegative < diffPositive) {
                    normalizedAngle -= 360;
                }

                // 限制最大偏离±40°
                float maxDeviation = 40.0f;
                float deviation = normalizedAngle - rawAngle;
                if (deviation > maxDeviation) {
                    normalizedAngle = rawAngle + maxDeviation;
                } else if (deviation < -maxDeviation) {
                    normalizedAngle = rawAngle - maxDeviation;
                }

                finalAngles[i] = (normalizedAngle + 360) % 360;
                Log.d("ChartDraw", "流年星曜 " + markers.get(i).starName +
                        " 原始角度=" + rawAngle + " 调整后=" + finalAngles[i] +
                        " 偏移=" + (finalAngles[i] - rawAngle));
            }

            for (int i = 0; i < markers.size(); i++) {
                LiuNianMarker lm = markers.get(i);
                lm.angle = finalAngles[i];
                lm.radians = Math.toRadians(lm.angle);
                lm.startX = centerX + (float) Math.cos(lm.radians) * avgRadius;
                lm.startY = centerY + (float) Math.sin(lm.radians) * avgRadius;
            }
        }

        signTextPaint.setFakeBoldText(wxColorMode ? true : false);
        signTextPaint.setColor(liunianColor);
        for (LiuNianMarker lm : markers) {
            canvas.drawLine(lm.startX, lm.startY, lm.endX, lm.endY, dividerPaint);
            if (wxColorMode) {
                signTextPaint.setColor(elementColor(mapToElement(lm.starName)));
            }
            canvas.drawText(lm.starName, lm.startX, lm.startY, signTextPaint);
        }

        // Degree values follow the same half-screen rule as the natal ring: outward in the lower
        // half, inward in the upper.
        mansionTextPaint.setColor(liunianColor);
        mansionTextPaint.setTextSize(planetTextSize);
        for (LiuNianMarker lm : markers) {
            float labelRadius;
            if (lm.angle >= 0 && lm.angle <= 180) {
                labelRadius = valueOffset + avgRadius;
            } else {
                labelRadius = avgRadius - valueOffset;
            }
            float connectX = centerX + (float) Math.cos(lm.radians) * labelRadius;
            float connectY = centerY + (float) Math.sin(lm.radians) * labelRadius;
            canvas.drawLine(connectX, connectY, lm.startX, lm.startY, dashedLinePaint);
            canvas.drawText(lm.valueText, connectX, connectY, mansionTextPaint);
        }

        // Song only: branchIndices, indexed by Planet ordinal, picks a PlanetSigns name, checked
        // against the array bounds and drawn a fixed 50 px outside the ring middle. A slot out of
        // range is logged and skipped.
        if (songVersion && chartData.branchIndices != null) {
            Log.d("ChartDraw", "绘制流年值日曜，共有 " + chartData.branchIndices.length + " 个数据");
            for (LiuNianMarker lm : markers) {
                int slot = chartData.branchIndices[lm.houseIndex];
                if (slot >= 0 && slot < PlanetSigns.planetNames.length) {
                    String slotName = PlanetSigns.planetNames[slot];
                    float labelRadius = 50 + avgRadius;
                    float labelX = centerX + (float) Math.cos(lm.radians) * labelRadius;
                    float labelY = centerY + (float) Math.sin(lm.radians) * labelRadius;
                    mansionTextPaint.setColor(Color.parseColor("#FF2222"));
                    mansionTextPaint.setTextSize(weekdayTextSize);
                    mansionTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(slotName, labelX, labelY, mansionTextPaint);
                    Log.d("ChartDraw", "绘制度日曜: " + slotName + " 在 " + lm.starName);
                    continue;
                }
                Log.w("ChartDraw", "无效的值日曜索引: " + slot + " 星曜:" + lm.starName);
            }
        } else if (songVersion) {
            Log.w("ChartDraw", "宋版无流年值日曜数据 (liuNianStarWeekday is null)");
        }

        // liuNianMarkers is stored only for non-Song charts, so in Song mode it keeps its earlier
        // value.
        if (!songVersion) {
            liuNianMarkers = markers;
            // Annual aspects come from minorLimits: firstIndex is looked up among the annual
            // markers and secondIndex among the natal ones.
            List<Aspect> aspects = chartData.minorLimits;
            if (aspects != null && !aspects.isEmpty() && liuNianMarkers != null && planetMarkers != null
                    && liunianAspectTypes != null && !liunianAspectTypes.isEmpty()) {
                Map<Integer, LiuNianMarker> liuNianMap = new HashMap<>();
                for (LiuNianMarker lm : liuNianMarkers) {
                    liuNianMap.put(lm.houseIndex, lm);
                }
                Map<Integer, PlanetMarker> planetMap = new HashMap<>();
                for (PlanetMarker pm : planetMarkers) {
                    planetMap.put(pm.houseIndex, pm);
                }

                int selectedPlanetIndex = -1;
                // Filtering keeps only the lines whose natal end is the selected body, and an
                // invalid selection draws none.
                if (filterByHouseIndex) {
                    if (chartData == null) return;
                    if (chartData.selectedIndex < 0 || chartData.selectedIndex >= Planet.values().length) {
                        return;
                    }
                    selectedPlanetIndex = chartData.selectedIndex;
                }

                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(3.5f);

                for (Aspect limit : aspects) {
                    if (!liunianAspectTypes.contains(limit.type)) continue;

                    LiuNianMarker lm = liuNianMap.get(limit.firstIndex);
                    PlanetMarker pm = planetMap.get(limit.secondIndex);

                    if (lm != null && pm != null && (!filterByHouseIndex || pm.houseIndex == selectedPlanetIndex)) {
                        switch (limit.type.ordinal()) {
                            case 0:
                                linePaint.setColor(Color.parseColor("#FF4444"));
                                break;
                            case 1:
                                linePaint.setColor(Color.parseColor("#4499FF"));
                                break;
                            case 2:
                                linePaint.setColor(Color.parseColor("#FFAA40"));
                                break;
                            case 3:
                                linePaint.setColor(Color.parseColor("#00AA00"));
                                break;
                            case 4:
                                linePaint.setColor(Color.parseColor("#AA00AA"));
                                break;
                            default:
                                linePaint.setColor(Color.GRAY);
                        }

                        // Each line runs from the annual name to the natal name, 3.5 px wide.
                        canvas.drawLine(lm.startX, lm.startY, pm.startX, pm.startY, linePaint);
                    }
                }
            }
        }
    }

    /**
     * Called only from drawShenSha in Song mode. Writes each house's branch and a fixed sign name,
     * joined by a middle dot, 7 px inside the middle of the given ring and rotated outward; an
     * unknown branch leaves the sign part empty.
     */
    public final void drawZodiacSigns(Canvas canvas, float[] centerAngles, float radius3, float radius4) {
        float arcRadius = (radius3 + radius4) / 2;
        float textRadius = arcRadius - 7;

        Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signPaint.setColor(highlightColor);
        signPaint.setTextSize(zodiacTextSize);
        signPaint.setTextAlign(Paint.Align.CENTER);

        EarthlyBranch[] houses = chartData.branchArray;

        for (int i = 0; i < 12; i++) {
            float centerAngle = centerAngles[i];
            double radians = Math.toRadians(centerAngle);
            float textX = centerX + (float) Math.cos(radians) * textRadius;
            float textY = centerY + (float) Math.sin(radians) * textRadius;

            // 黄道星座名称
            String diZhiChar = houses[i].chineseName;
            String signSymbol = "";
            switch (houses[i]) {
                case 子:
                    signSymbol = "水瓶";
                    break;
                case 丑:
                    signSymbol = "摩羯";
                    break;
                case 寅:
                    signSymbol = "射手";
                    break;
                case 卯:
                    signSymbol = "天蝎";
                    break;
                case 辰:
                    signSymbol = "天秤";
                    break;
                case 巳:
                    signSymbol = "处女";
                    break;
                case 午:
                    signSymbol = "狮子";
                    break;
                case 未:
                    signSymbol = "巨蟹";
                    break;
                case 申:
                    signSymbol = "双子";
                    break;
                case 酉:
                    signSymbol = "金牛";
                    break;
                case 戌:
                    signSymbol = "白羊";
                    break;
                case 亥:
                    signSymbol = "双鱼";
                    break;
                default:
                    signSymbol = "";
                    break;
            }
            String displayText = diZhiChar + "·" + signSymbol;

            canvas.save();
            canvas.translate(textX, textY);

            float textRotation = (float) Math.toDegrees(radians);
            float finalTextRotation = textRotation + 90;
            canvas.rotate(finalTextRotation);

            canvas.drawText(displayText, 0, 0, signPaint);
            canvas.restore();
        }
    }

    /**
     * Song charts get zodiac labels in ring 5–6 instead. Otherwise the labels in starGroups are
     * fitted into each house's span in ring 5–6, walking from the house that holds 戌.
     * One-character labels sit 2 px inside radii[6], and longer ones are stacked along the radius;
     * startAngles are the house start edges and endAngles the end edges.
     */
    public final void drawShenSha(Canvas canvas, float[] startAngles, float[] endAngles,
                             float[] centerAngles, float[] radii, EarthlyBranch[] houses) {

        // 宋版在此层绘制黄道星座
        if (songVersion){
            drawZodiacSigns(canvas, centerAngles, radii[5], radii[6]);
            return;
        }
        if (chartData.starGroups == null) return;

        // 1. 确定神煞层的半径范围（从 radii[5] 到 radii[6]）
        float shenRingStart = radii[5];
        float shenRingEnd = radii[6];
        float shenRadius =  shenRingEnd-2;

        // 2. 设置绘制样式
        mansionTextPaint.setTextSize(shenShaTextSize);
        mansionTextPaint.setColor(zodiacColor);

        // 3. 找到戌宫索引，作为排列起始位置
        int ziIndex = -1;
        // ziIndex holds the index of 戌 here. Without 戌 the walk starts at house 0, and the walk
        // order sets the order of finalAngles.
        EarthlyBranch[] houses1 = houses;
        EarthlyBranch targetHouse = EarthlyBranch.戌;
        for (int i = 0; i < 12; i++) {
            if (houses1[i] == targetHouse) {
                ziIndex = i;
                break;
            }
        }
        if (ziIndex == -1) ziIndex = 0;

        // 4. 收集有神煞的宫位信息
        List<List<ShenSha>> daysOfHouse = new ArrayList<>();
        List<Float> wyList = new ArrayList<>();
        List<Integer> originalHouseIndexList = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            int houseIdx = (ziIndex + i) % 12;
            EarthlyBranch house = houses[houseIdx];
            // starGroups is looked up by branch ordinal, not by house position. Null or empty
            // lists are skipped, so cells exist only for houses that have labels.
            List<ShenSha> daysOfStar = chartData.starGroups.get(house.ordinal());
            if (daysOfStar != null && !daysOfStar.isEmpty()) {
                daysOfHouse.add(daysOfStar);
                originalHouseIndexList.add(houseIdx);

                float startAngle = startAngles[houseIdx];
                float endAngle = endAngles[houseIdx];
                // The end-edge angle is taken as the cell start, so names fill the house from
                // that side.
                float actualStartAngle = endAngle;
                wyList.add(actualStartAngle);
            }
        }

        if (daysOfHouse.isEmpty()) {
            Log.d("ChartDraw", "神煞层：无神煞数据");
            return;
        }

        // 5. 计算每个神煞字符宽度
        List<List<Float>> chaDayOfShenWith = new ArrayList<>();
        for (List<ShenSha> daysOfStar : daysOfHouse) {
            List<Float> star = new ArrayList<>();
            for (ShenSha shenSha : daysOfStar) {
                String label = shenSha.label;

                // 计算实际字符宽度
                float maxWidth = 0;
                Paint paint = mansionTextPaint;
                // A label's width is its widest single character, converted to degrees at
                // shenRadius. Multi-character labels are stacked radially, so one character's
                // width is what takes up arc.
                for (int i = 0; i < label.length(); i++) {
                    String character = label.substring(i, i + 1);
                    float width = paint.measureText(character);
                    if (width > maxWidth) maxWidth = width;
                }

                float angleWidth = (maxWidth == 0) ? 0 : (float) Math.toDegrees(maxWidth / shenRadius);
                star.add(angleWidth);
            }
            chaDayOfShenWith.add(star);
        }

        // 6. 计算每个字的实际位置（考虑宽度）
        List<Float> finalAngles = new ArrayList<>();

        for (int cellIdx = 0; cellIdx < daysOfHouse.size(); cellIdx++) {
            List<ShenSha> daysOfCell = daysOfHouse.get(cellIdx);
            List<Float> chaDay = chaDayOfShenWith.get(cellIdx);
            float cellStart = wyList.get(cellIdx);
            int houseIdx = originalHouseIndexList.get(cellIdx);
            // The cell end is the cell start plus the clockwise gap to the start-edge angle. It is
            // then lifted by a turn if needed, so cellAngle is always the positive house width.
            float cellEnd = cellStart + (startAngles[houseIdx] - endAngles[houseIdx] + 360) % 360;
            if (cellEnd < cellStart) cellEnd += 360;
            // For example, a start edge of 100 and an end edge of 70 give a cell from 70 to 100
            // that is 30° wide.
            float cellAngle = cellEnd - cellStart;
            if (cellAngle <= 0) continue;

            int n = daysOfCell.size();
            float[] angles = new float[n];
            // Labels start evenly spaced at cell fractions (i + 0.5)/n, so three labels in 70–100
            // sit at 75, 85 and 95.
            if (n == 1) angles[0] = cellStart + cellAngle / 2;
            else {
                for (int i = 0; i < n; i++) angles[i] = cellStart + (i + 0.5f) * cellAngle / n;
            }

            // 避免字符重叠
            for (int iter = 0; iter < 10; iter++) {
                // Neighbours must be at least their mean width plus 2° apart. Widths of 5° need
                // 7°, which 75/85/95 already meet; up to 10 rounds of pushing and refitting run.
                boolean adjusted = false;
                for (int i = 1; i < n; i++) {
                    float minStep = (chaDay.get(i - 1) + chaDay.get(i)) / 2 + 2;
                    float step = angles[i] - angles[i - 1];
                    if (step < minStep) { angles[i] += (minStep - step); adjusted = true; }
                }

                // If pushing carried the last label past the cell end, all positions are scaled
                // toward cellStart so the last one lands exactly on cellEnd.
                if (angles[n - 1] > cellEnd) {
                    float validAngle = angles[n - 1] - cellStart;
                    if (validAngle > 0) {
                        float scaleFactor = cellAngle / validAngle;
                        for (int i = 0; i < n; i++) angles[i] = cellStart + (angles[i] - cellStart) * scaleFactor;
                    } else {
                        for (int i = 0; i < n; i++) angles[i] = cellStart + (i + 0.5f) * cellAngle / n;
                    }
                    adjusted = true;
                }
                if (!adjusted) break;
            }

            // Angles are taken mod 360 before storing, so a cell that crosses 0° still yields
            // angles in the usual range.
            for (int i = 0; i < n; i++) finalAngles.add(angles[i] % 360);
        }

        // 7. 绘制神煞字符（沿径向旋转）
        int idx = 0;
        for (int cellIdx = 0; cellIdx < daysOfHouse.size(); cellIdx++) {
            List<ShenSha> daysOfCell = daysOfHouse.get(cellIdx);
            int houseIdx = originalHouseIndexList.get(cellIdx);

            for (ShenSha shenSha : daysOfCell) {
                String label = shenSha.label;
                float finalAngle = finalAngles.get(idx++);
                double rad = Math.toRadians(finalAngle);

                Log.d("ChartDraw", "神煞 " + label + " 最终角度=" + finalAngle +
                        "° (宫位" + houses[houseIdx].chineseName + ")");

                if (label.length() == 1) {
                    // 一字神煞
                    float textX = centerX + (float) Math.cos(rad) * shenRadius;
                    float textY = centerY + (float) Math.sin(rad) * shenRadius;

                    canvas.save();
                    canvas.translate(textX, textY);

                    float rotationDeg = (float) Math.toDegrees(rad) + 90;
                    canvas.rotate(rotationDeg);

                    canvas.drawText(label, 0, 0, mansionTextPaint);
                    canvas.restore();
                } else {
                    // 多字神煞：沿径向逐字排列
                    Paint.FontMetrics fm = mansionTextPaint.getFontMetrics();
                    float textHeight = fm.descent - fm.ascent;

                    // For multi-character labels, the band between radii[5] + 5 and radii[6] − 5,
                    // less parts of the text height, is shrunk to 75% about its centre, and
                    // characters are spread from its outer end inward. With a ring from 500 to 553
                    // and 24 px text, the band is 514.6–536, shrunk to 517.3–533.3, so a
                    // two-character label sits at 533.3 and then 517.3.
                    float bottomRadius = shenRingEnd - (textHeight * 0.5f + 5);
                    float topRadius = shenRingStart + 5 + (textHeight * 0.4f);
                    float textRange = (bottomRadius - topRadius) * 0.75f;
                    float centerRadius = (bottomRadius + topRadius) / 2;

                    topRadius = centerRadius + textRange / 2;
                    bottomRadius = centerRadius - textRange / 2;

                    if (label.length() > 1) {
                        float space = (topRadius - bottomRadius) / (label.length() - 1);

                        for (int i = 0; i < label.length(); i++) {
                            float y = topRadius - i * space;
                            float charX = centerX + (float) Math.cos(rad) * y;
                            float charY = centerY + (float) Math.sin(rad) * y;

                            canvas.save();
                            canvas.translate(charX, charY);

                            float rotationDeg = (float) Math.toDegrees(rad) + 90;
                            canvas.rotate(rotationDeg);

                            String ch = label.substring(i, i + 1);
                            canvas.drawText(ch, 0, 0, mansionTextPaint);
                            canvas.restore();
                        }
                    } else {
                        float textX = centerX + (float) Math.cos(rad) * centerRadius;
                        float textY = centerY + (float) Math.sin(rad) * centerRadius;

                        canvas.save();
                        canvas.translate(textX, textY);

                        float rotationDeg = (float) Math.toDegrees(rad) + 90;
                        canvas.rotate(rotationDeg);

                        canvas.drawText(label, 0, 0, mansionTextPaint);
                        canvas.restore();
                    }
                }
            }
        }

        Log.d("ChartDraw", "神煞绘制完成，共绘制 " + finalAngles.size() + " 个神煞");
    }
    /**
     * Draws a red star for the house that holds lifeBranch in ring 6–7. When yearOffset and
     * monthOffset are both non-negative, it also draws two bold red lines along the edges of house
     * yearOffset, from baseRadius out to radii[7].
     */
    public final void drawKeyPointMarkers(Canvas canvas, float[] startAngles, float[] endAngles,
                                     float[] centerAngles, float[] radii) {
        EarthlyBranch lifeBranch = chartData.lifeBranch;
        // 1. 生命宫地支角标
        if (lifeBranch != null) {
            // The life marker is placed at the house holding the life branch.
            int lifeIndex = lifeBranch.ordinal();
            // If lifeBranch is not found in branchArray, its own ordinal is used as the house
            // index.
            EarthlyBranch[] lifeHouses = chartData.branchArray;
            for (int i = 0; i < lifeHouses.length; i++) {
                if (lifeHouses[i] == lifeBranch) {
                    lifeIndex = i;
                    break;
                }
            }
            float lifeAngle = centerAngles[lifeIndex];
            double lifeRad = Math.toRadians(lifeAngle);
            float markerRadius = (radii[6] + radii[7]) / 2f;

            float markerX = centerX + (float) Math.cos(lifeRad) * markerRadius;
            float markerY = centerY + (float) Math.sin(lifeRad) * markerRadius;

            // Leaves signTextPaint red and at 20 px, unscaled; drawPlanetRing sets its own size
            // and color on the next frame.
            signTextPaint.setColor(Color.RED);
            signTextPaint.setTextSize(20);
            canvas.drawText("★", markerX, markerY, signTextPaint);
        }

        // 2. 小限层两条辅助线
        if (chartData.yearOffset >= 0 && chartData.monthOffset >= 0) {
            // Both lines use house yearOffset, one along its start edge and one along its end
            // edge; monthOffset only decides whether they are drawn. yearOffset must be below 12.
            float yearStartAngle = startAngles[chartData.yearOffset];
            float monthEndAngle = endAngles[chartData.yearOffset];

            double yearStartRad = Math.toRadians(yearStartAngle);
            double monthEndRad = Math.toRadians(monthEndAngle);

            // 起始边：从内圈到最外圈
            float yearStartCenterX = centerX + (float) Math.cos(yearStartRad) * baseRadius;
            float yearStartCenterY = centerY + (float) Math.sin(yearStartRad) * baseRadius;
            float yearStartEndX = centerX + (float) Math.cos(yearStartRad) * radii[7];
            float yearStartEndY = centerY + (float) Math.sin(yearStartRad) * radii[7];

            // 结束边：从内圈到最外圈
            float monthEndCenterX = centerX + (float) Math.cos(monthEndRad) * baseRadius;
            float monthEndCenterY = centerY + (float) Math.sin(monthEndRad) * baseRadius;
            float monthEndEndX = centerX + (float) Math.cos(monthEndRad) * radii[7];
            float monthEndEndY = centerY + (float) Math.sin(monthEndRad) * radii[7];

            // 红色加粗，绘制后恢复画笔
            float originalStroke = outerRingPaint. getStrokeWidth();
            int originalColor = outerRingPaint. getColor();
            outerRingPaint. setStrokeWidth(4);
            outerRingPaint.setColor(Color.RED);
            canvas.drawLine(yearStartCenterX, yearStartCenterY, yearStartEndX, yearStartEndY, outerRingPaint);

            canvas.drawLine(monthEndCenterX, monthEndCenterY, monthEndEndX, monthEndEndY, outerRingPaint);

            // 恢复画笔默认状态（不影响其他绘制）
            outerRingPaint.setStrokeWidth(originalStroke);
            outerRingPaint.setColor(originalColor);


        }
    }
    /**
     * Writes palaceNames[i] at the centre of house i in ring 1–2, rotated outward, with 命宫 in red
     * and bold. The radius is pulled in by half a 日 width, or pushed out by liuNianRingOffset when
     * drawLiunianShensha is on.
     */
    public final void drawPalaceNames(Canvas canvas, float[] centerAngles, float[] radii) {
        mansionTextPaint.setTextSize(palaceTextSize);

        float palaceRadius = (radii[1] + radii[2]) / 2 - mansionTextPaint.measureText("日") / 2;
        if(drawLiunianShensha) {
            palaceRadius = (radii[1]+radii[2])/2+  liuNianRingOffset;
        }
        for (int i = 0; i < 12; i++) {
            float angle = centerAngles[i];
            double rad = Math.toRadians(angle);
            float x = centerX + (float) Math.cos(rad) * palaceRadius;
            float y = centerY + (float) Math.sin(rad) * palaceRadius;

            canvas.save();
            canvas.translate(x, y);

            float textRotation = (float) Math.toDegrees(rad);
            float finalTextRotation = textRotation + 90;
            canvas.rotate(finalTextRotation);

            String name = palaceNames[i];
            if (name.equals("命宫")) {
                mansionTextPaint.setColor(hotRed);
                mansionTextPaint.setFakeBoldText(true);
            } else {
                mansionTextPaint.setColor(textColor);
                mansionTextPaint.setFakeBoldText(false);
            }

            canvas.drawText(name, 0, 0, mansionTextPaint);
            canvas.restore();
        }
        if (drawLiunianShensha) {
            // The per-house labels need exactly 12 entries, or none are drawn. They sit
            // taiSuiRadiusOffset inside the palace names, with 太岁 in red and bold.
            if (chartData.shenLabels == null || chartData.shenLabels.length != 12) return;

            for (int i = 0; i < 12; i++) {
                float angle = centerAngles[i];
                double rad = Math.toRadians(angle);

                String label = chartData.shenLabels[i];
                if (label == null || label.isEmpty()) continue;

                float radius = palaceRadius - taiSuiRadiusOffset;
                float x = centerX + (float) Math.cos(rad) * radius;
                float y = centerY + (float) Math.sin(rad) * radius;

                canvas.save();
                canvas.translate(x, y);

                float textRotation = (float) Math.toDegrees(rad);
                float finalTextRotation = textRotation + 90;
                canvas.rotate(finalTextRotation);

                if (label.equals("太岁")) {
                    mansionTextPaint.setColor(hotRed);
                    mansionTextPaint.setFakeBoldText(true);
                } else {
                    mansionTextPaint.setColor(textColor);
                    mansionTextPaint.setFakeBoldText(false);
                }

                // The size is set inside the loop and left at taiSuiTextSize afterwards; later
                // steps set their own sizes.
                mansionTextPaint.setTextSize(taiSuiTextSize);
                canvas.drawText(label, 0, 0, mansionTextPaint);

                canvas.restore();
            }
        }
    }

    /**
     * For each house label of the form start-end, splits the house's span in ring 6–7 into end −
     * start equal sectors, counting from the end edge. It draws a tick between sectors and writes
     * one age per sector; a house narrower than 0.5° is skipped.
     */
    public final void drawLimitTicks(Canvas canvas, float[] startAngles, float[] endAngles, float[] radii) {
        if (chartData.palaceLabels == null) return;
        float tickStartRadius = radii[6];
        float tickEndRadius = radii[7];
        float labelRingRadius = (tickStartRadius + tickEndRadius) / 2f;
        Log.d("LimitTicks", "========== drawLimitTicks start ==========");

        for (int i = 0; i < 12; i++) {
            String label = chartData.palaceLabels[i];
            if (label == null || label.isEmpty()) continue;

            // A leading minus sign produces an extra empty part, so negative ages fail the length
            // check and the label is skipped.
            String[] parts = label.split("-");
            if (parts.length != 2) continue;

            try {
                int palaceStartAge = Integer.parseInt(parts[0]);
                int palaceEndAge = Integer.parseInt(parts[1]);
                int palaceSpan = palaceEndAge - palaceStartAge;
                if (palaceSpan <= 0) continue;

                // === 角度计算保持顺时针 ===
                float startAngle = startAngles[i];
                float endAngle = endAngles[i];
                float rangeClockwise = (startAngle - endAngle + 360) % 360;

                if (rangeClockwise < 0.5f) {
                    Log.w("LimitTicks", "宫位 " + i + " 角度范围过小: " + rangeClockwise);
                    continue;
                }

                // For example, label 16-25 on a 30° house gives 9 sectors of 3.33° and 8 ticks,
                // with ages 16 to 24, so the end age itself is not written.
                float stepAngle = rangeClockwise / palaceSpan;

                Log.d("LimitTicks", String.format(
                        "宫位 %d | label=%s | years=%d | startAngle=%.2f | endAngle=%.2f | rangeClockwise=%.2f | stepAngle=%.4f",
                        i, label, palaceSpan, startAngle, endAngle, rangeClockwise, stepAngle));

                // === 绘制分隔线 ===
                for (int k = 1; k < palaceSpan; k++) {
                    float tickAngle = (endAngle + k * stepAngle) % 360;
                    double rad = Math.toRadians(tickAngle);

                    float sx = centerX + (float) Math.cos(rad) * tickStartRadius;
                    float sy = centerY + (float) Math.sin(rad) * tickStartRadius;
                    float ex = centerX + (float) Math.cos(rad) * tickEndRadius;
                    float ey = centerY + (float) Math.sin(rad) * tickEndRadius;
                    canvas.drawLine(sx, sy, ex, ey, limitTickPaint);

                    if (k <= 3 || k == palaceSpan - 1) {
                        Log.d("LimitTicks", String.format("  刻度线 k=%d angle=%.2f", k, tickAngle));
                    }
                }

                // === 绘制年龄===
                for (int k = 0; k < palaceSpan; k++) {
                    float labelAngle = (endAngle + (k + 0.5f) * stepAngle) % 360;
                    double rad = Math.toRadians(labelAngle);

                    float tx = centerX + (float) Math.cos(rad) * labelRingRadius;
                    float ty = centerY + (float) Math.sin(rad) * labelRingRadius;

                    int currentAge = palaceStartAge + k;

                    if (k <= 3 || k == palaceSpan - 1) {
                        Log.d("LimitTicks", String.format("  年龄 k=%d age=%d angle=%.2f", k, currentAge, labelAngle));
                    }

                    // The bold state is not set here, so it stays as the previous drawing step
                    // left it.
                    mansionTextPaint.setColor(limitColor);
                    mansionTextPaint.setTextSize(limitYearTextSize);
                    canvas.drawText(String.valueOf(currentAge), tx, ty, mansionTextPaint);
                }

            } catch (NumberFormatException e) {
                Log.e("LimitTicks", "解析标签失败: " + label, e);
            }
        }
        Log.d("LimitTicks", "========== drawLimitTicks end ==========");
    }



    /**
     * Writes solarYear plus each house's start age 10 px outside radii[7], on the house's start
     * edge and rotated outward, so a start age of 16 adds 16 to solarYear. The whole step is
     * skipped when palaceLabels is null or solarYear is 0.
     */
    public final void drawLimitAgeLabels(Canvas canvas, float[] startAngles, float[] radii) {
        if (chartData.palaceLabels == null || chartData.solarYear == 0) return;

        float labelRadius = radii[7] + 10;

        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(limitColor);
        labelPaint.setTextSize(limitTextSize + 2);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < 12; i++) {
            String label = chartData.palaceLabels[i];
            if (label == null || label.isEmpty()) continue;

            String[] parts = label.split("-");
            if (parts.length != 2) continue;

            try {
                int startAge = Integer.parseInt(parts[0]);
                int actualYear = chartData.solarYear + startAge;

                float centerAngle = startAngles[i];
                double rad = Math.toRadians(centerAngle);
                float x = centerX + (float) Math.cos(rad) * labelRadius;
                float y = centerY + (float) Math.sin(rad) * labelRadius;

                canvas.save();
                canvas.translate(x, y);

                float textRotation = (float) Math.toDegrees(rad) + 90;
                canvas.rotate(textRotation);

                canvas.drawText(String.valueOf(actualYear), 0, 0, labelPaint);
                canvas.restore();

            } catch (NumberFormatException e) {
                // 无法解析的标签直接跳过
            }
        }
    }

    /**
     * Writes a short tag at a body's longitude on the given radius, at a fixed 20 px size. The
     * longitude is always rebuilt from the mansion start and degree, never from shenPositions, and
     * the label spreading is not applied; an out-of-range mansion skips the tag.
     */
    public final void drawPlanetLabel(Canvas canvas, Planet planet, double startAngle, float labelRadius, String label, int color) {
        int idx = planet.ordinal();
        int palace = chartData.palaceOrders[idx];
        double value = chartData.planetPositions[idx];
        if (palace < 0 || palace >= 28) return;

        // 1. 计算精确经度
        double[] refO = getMansionStarts();
        double startLongitude = refO[palace];
        double exactLongitude = startLongitude + value - 1.0;

        // 2. 角度计算
        float signAngle = (float) ((startAngle - exactLongitude + 360) % 360);
        double rad = Math.toRadians(signAngle);

        // 3. 坐标计算
        float cx = centerX + (float) Math.cos(rad) * labelRadius;
        float cy = centerY + (float) Math.sin(rad) * labelRadius;

        // 4. 绘制
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(color);
        labelPaint.setTextSize(20);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(label, cx, cy, labelPaint);
    }

    /**
     * Optionally draws red lines from the centre to the mid-angle of each house holding 子, 午, 卯 or
     * 酉, out to radii[7]. It also draws a red triangle joining house 0 with the two houses holding
     * the other branches of its group, with corners at 85% of that radius.
     */
    public final void drawSiZhengSanFang(Canvas canvas, float[] startAngles, float[] endAngles,
                                          EarthlyBranch[] houses, float[] radii) {
        EarthlyBranch ziBranch = EarthlyBranch.子;
        EarthlyBranch wuBranch = EarthlyBranch.午;
        EarthlyBranch maoBranch = EarthlyBranch.卯;
        EarthlyBranch youBranch = EarthlyBranch.酉;

        // 数组判空
        if (houses == null || houses.length != 12) return;

        float shenShaRadius = radii[7];
        if (drawSiZheng) {


        // 找到四正宫的索引
            List<Integer> si_zheng_indices = new ArrayList<>();
            for (int i = 0; i < houses.length; i++) {
                if (houses[i] == ziBranch || houses[i] == wuBranch ||
                        houses[i] == maoBranch || houses[i] == youBranch) {
                    si_zheng_indices.add(i);
                }
            }

            Paint sanFangPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sanFangPaint.setStyle(Paint.Style.STROKE);
            sanFangPaint.setStrokeWidth(3);
            sanFangPaint.setColor(Color.RED);

            // 绘制四正线条（圆心到宫中点）
            for (int idx : si_zheng_indices) {
                // When the end angle is above the start, the house wraps past 0°. Adding 360
                // before halving keeps the midpoint inside the house.
                float angle = (startAngles[idx] + endAngles[idx]) / 2;
                // For example, a start of 10 and an end of 340, for a house crossing 0°, gives (10
                // + 340 + 360)/2 = 355.
                if (endAngles[idx] > startAngles[idx]) {
                    angle = (startAngles[idx] + endAngles[idx] + 360) / 2;
                    if (angle >= 360) angle -= 360;
                }

                double rad = Math.toRadians(angle);
                float endX = centerX + (float) Math.cos(rad) * shenShaRadius;
                float endY = centerY + (float) Math.sin(rad) * shenShaRadius;
                canvas.drawLine(centerX, centerY, endX, endY, sanFangPaint);
            }
        }
        if (drawSanFang) {
            // === 绘制三合线 ===
        // 1. 以第一个宫位的地支为基准
            EarthlyBranch yearBranch = houses[0];

            // 2. 确定同一三合局中的另外两个地支
            List<EarthlyBranch> triads = new ArrayList<>();

            // Four fixed groups of three branches. triads gets the two members other than house
            // 0's branch, so a null or unknown branch leaves it empty and nothing is drawn.
            if (yearBranch == EarthlyBranch.申 || yearBranch == EarthlyBranch.子 || yearBranch == EarthlyBranch.辰) {
                if (yearBranch != EarthlyBranch.子) triads.add(EarthlyBranch.子);
                if (yearBranch != EarthlyBranch.申) triads.add(EarthlyBranch.申);
                if (yearBranch != EarthlyBranch.辰) triads.add(EarthlyBranch.辰);
            }
            else if (yearBranch == EarthlyBranch.寅 || yearBranch == EarthlyBranch.午 || yearBranch == EarthlyBranch.戌) {
                if (yearBranch != EarthlyBranch.寅) triads.add(EarthlyBranch.寅);
                if (yearBranch != EarthlyBranch.午) triads.add(EarthlyBranch.午);
                if (yearBranch != EarthlyBranch.戌) triads.add(EarthlyBranch.戌);
            }
            else if (yearBranch == EarthlyBranch.亥 || yearBranch == EarthlyBranch.卯 || yearBranch == EarthlyBranch.未) {
                if (yearBranch != EarthlyBranch.亥) triads.add(EarthlyBranch.亥);
                if (yearBranch != EarthlyBranch.卯) triads.add(EarthlyBranch.卯);
                if (yearBranch != EarthlyBranch.未) triads.add(EarthlyBranch.未);
            }
            else if (yearBranch == EarthlyBranch.巳 || yearBranch == EarthlyBranch.酉 || yearBranch == EarthlyBranch.丑) {
                if (yearBranch != EarthlyBranch.巳) triads.add(EarthlyBranch.巳);
                if (yearBranch != EarthlyBranch.酉) triads.add(EarthlyBranch.酉);
                if (yearBranch != EarthlyBranch.丑) triads.add(EarthlyBranch.丑);
            }

            // 3. 必须恰好2个其余地支
            if (triads.size() != 2) {
                return;
            }

            // 4. 构建完整三合集合（包含基准宫，索引固定为0）
            List<Integer> sanHeIndices = new ArrayList<>();

            // House 0 is always the first corner. A group member missing from houses leaves fewer
            // than three corners, and the triangle is then skipped.
            sanHeIndices.add(0);

            for (EarthlyBranch targetBranch : triads) {
                int foundIndex = -1;
                if (targetBranch != null) {
                    for (int i = 0; i < houses.length; i++) {
                        if (houses[i] == targetBranch) {
                            foundIndex = i;
                            break;
                        }
                    }
                }

                if (foundIndex >= 0) {
                    sanHeIndices.add(foundIndex);
                }
            }



            // 5. 确认恰好3个点
            if (sanHeIndices.size() != 3) {
                return;
            }

            // 6. 绘制三合线
            Paint sanHePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sanHePaint.setStyle(Paint.Style.STROKE);
            sanHePaint.setStrokeWidth(3);           // 线条宽度
            sanHePaint.setColor(Color.RED);    // 红色三合线
        // 7. 计算各三合顶点坐标
            float[] triadX = new float[3];
            float[] triadY = new float[3];
            float triadRadius = shenShaRadius*0.85f;  // 顶点半径（略小于外圈）

            for (int j = 0; j < 3; j++) {
                int idx = sanHeIndices.get(j);

                // 计算宫位中点角度
                float angle = (startAngles[idx] + endAngles[idx]) / 2;
                if (endAngles[idx] > startAngles[idx]) {
                    // 跨0度处理
                    angle = (startAngles[idx] + endAngles[idx] + 360) / 2;
                    if (angle >= 360) angle -= 360;
                }

                double rad = Math.toRadians(angle);

                triadX[j] = centerX + (float) Math.cos(rad) * triadRadius;
                triadY[j] = centerY + (float) Math.sin(rad) * triadRadius;
            }
        // 8. 绘制三角形三边
            for (int j = 0; j < 3; j++) {
                int nextJ = (j + 1) % 3;
                canvas.drawLine(triadX[j], triadY[j], triadX[nextJ], triadY[nextJ], sanHePaint);
            }

        }

    }

    /**
     * Splits each house into five equal segments in ring 5–6. Each segment gets a tick from
     * radius7 out to 60% of the ring at its start and a name from weekNames 2 px outside radius7
     * at its middle. Both arrays hold canvas angles, start edges first; without a 戌 house nothing
     * is drawn.
     */
    public final void drawDegreeRing(Canvas canvas, float[] startLongitudes, float[] houseBaseAngles,
                                float radius7, float radius8) {
        Log.d("ChartDraw", "绘制行度层（神煞环内侧）");
        float ringMidRadius = (radius8 - radius7) / 2 * 0.6f + radius7;
        float degreeTextRadius = radius7 + 2;
        String[] weekNames = {"日", "月", "火", "水", "木", "金", "土"};
        EarthlyBranch[] houses = chartData.branchArray;

        // 数组判空
        if (houses == null || houses.length != 12) {
            Log.w("ChartDraw", "houses 为空或长度不正确，跳过绘制");
            return;
        }

        int startHouseIndex = -1;
        for (int i = 0; i < houses.length; i++) {
            EarthlyBranch house = houses[i];
            if (house == EarthlyBranch.戌) {
                startHouseIndex = i;
                break;
            }
        }
        if (startHouseIndex == -1) {
            Log.w("ChartDraw", "未找到戌宫（白羊座），跳过行度绘制");
            return;
        }

        Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(1.5f);
        tickPaint.setColor(Color.parseColor("#666666"));

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ringTextSize);

        int globalDegreeIndex = 0;  // 全局行度计数器，决定星曜

        for (int step = 0; step < 12; step++) {
            int houseIndex = (startHouseIndex + step) % 12;  // 当前宫位索引

            // 当前宫位起止角度
            float houseStartLongitude = startLongitudes[houseIndex];
            float houseEndLongitude = houseBaseAngles[houseIndex];

            // 每宫等分为5段
            float longitudeStep = (houseStartLongitude - houseEndLongitude + 360) % 360 / 5;

            // A 30° house gives 6° segments, with ticks at start, start − 6 and so on, and names
            // at start − 3, start − 9 and so on. Names cycle through all 60 segments starting with
            // 日 in the 戌 house, so the eighth segment comes back to 日.
            for (int degreeStep = 0; degreeStep < 5; degreeStep++) {
                float tickStartLongitude = houseStartLongitude - degreeStep * longitudeStep;
                float tickStartAngle = tickStartLongitude % 360;
                if (tickStartAngle < 0) tickStartAngle += 360;

                float textLongitude = (tickStartLongitude - longitudeStep / 2) % 360;
                if (textLongitude < 0) textLongitude += 360;
                int weekIndex = globalDegreeIndex % 7;

                // 刻度线
                double tickRad = Math.toRadians(tickStartAngle);
                float tickStartX = centerX + (float) Math.cos(tickRad) * radius7;
                float tickStartY = centerY + (float) Math.sin(tickRad) * radius7;
                float tickEndX = centerX + (float) Math.cos(tickRad) * ringMidRadius;
                float tickEndY = centerY + (float) Math.sin(tickRad) * ringMidRadius;
                canvas.drawLine(tickStartX, tickStartY, tickEndX, tickEndY, tickPaint);

                // 星期文字
                double textRad = Math.toRadians(textLongitude);
                float textX = centerX + (float) Math.cos(textRad) * degreeTextRadius;
                float textY = centerY + (float) Math.sin(textRad) * degreeTextRadius;

                canvas.save();
                canvas.translate(textX, textY);
                float textRotation = (float) Math.toDegrees(textRad) + 90;

                canvas.rotate(textRotation);
                canvas.drawText(weekNames[weekIndex], 0, 0, textPaint);
                canvas.restore();

                globalDegreeIndex++;
            }
        }
        Log.d("ChartDraw", "行度层绘制结束");
    }

    /**
     * Stores the data and, when shenPositions is present, replaces its majorLimits with aspects
     * from OrbAspectCalculator in tropical mode or HouseAspectCalculator otherwise. The calculator
     * is chosen from tropicalVersion at the time of this call, so a later setTropicalVersion does
     * not recompute the aspects.
     */
    public void setChartData(ChartInput data) {
        chartData = data;
        if (data != null && data.shenPositions != null) {
            AspectCalculator calculator;

            if (tropicalVersion) {
                // 回归制：使用 OrbAspectCalculator
                calculator = new OrbAspectCalculator();
            } else {
                // 明版/宋版：使用 HouseAspectCalculator

                calculator = new HouseAspectCalculator();
            }

            chartData.majorLimits = calculator.calculate(data);
        }
        invalidate();
    }

    /**
     * Only the flag changes here. The mansion tables and house boundaries are chosen again on the
     * next draw.
     */
    public void setSongVersion(boolean isSongVersion) {
        this.songVersion = isSongVersion;
        invalidate();
    }

    public void setTropicalVersion(boolean isTropical) {
        this.tropicalVersion = isTropical;
        invalidate();
    }


    public void setWxColor(boolean enable) {
        this.wxColorMode = enable;
        invalidate();
    }

    /**
     * The list is stored by reference. null becomes an empty list, which hides all natal aspect
     * lines.
     */
    public void setVisibleAspectTypes(List<AspectType> types) {
        this.visibleAspectTypes = (types != null) ? types : new ArrayList<>();
        invalidate();
    }

    public void setDrawSanFang(boolean draw) {
        this.drawSanFang = draw;
        invalidate();  // 重绘图表
    }
    public void setDrawSiZheng(boolean draw) {
        this.drawSiZheng = draw;
        invalidate();  // 重绘图表
    }

    /**
     * true stores a fixed-size list of every AspectType; false stores an empty list.
     */
    @Deprecated
    public void setShowAspects(boolean show) {
        if (show) {
            // 设为 true：显示所有相位类型
            this.visibleAspectTypes = Arrays.asList(AspectType.values());
        } else {
            // 设为 false：清空显示列表
            this.visibleAspectTypes = new ArrayList<>();
        }
        invalidate();
    }

    /** The year's aspect types to draw, and whether only those to the selected natal body show. */
    public void setLiunianAspect(List<AspectType> types, boolean toSelected) {
        this.liunianAspectTypes = (types != null) ? types : new ArrayList<>();
        // This flag also filters the natal aspect lines in drawPlanetRing, not only the annual
        // ones.
        this.filterByHouseIndex = toSelected;
        invalidate();
    }

    /**
     * Moves ringPadding between rings, shifts the palace names outward and turns on the per-house
     * labels in drawPalaceNames.
     */
    public void setDrawLiunianShensha(boolean flag) {
        this.drawLiunianShensha = flag;
        invalidate();
    }

    /**
     * 流年星标记：存储流年星在本层的位置数据
     */
    public static class LiuNianMarker {
        public int houseIndex;          // 对应 Planet 序号
        public float angle;             // 最终绘制角度
        public double radians;
        public float rawAngle;          // 原始未调整角度
        public float startX, startY;
        /**
         * endX/endY lie on radii[4], the annual ring's inner edge, at the unshifted angle.
         */
        public float endX, endY;
        public String starName;         // 流年星名称
        public String valueText;        // 度数文本
    }

    /**
     * Natal body marker. houseIndex holds the Planet ordinal, startX/Y the name point at the ring
     * middle after any shifting, and endX/Y the true position on the ring's outer edge.
     */
    public static class PlanetMarker {
        public int houseIndex;
        public float angle;
        public double radians;
        public float rawAngle;  // 保存原始计算角度（调整前）
        public float startX, startY;
        public float endX, endY;
        public String planetName;
        public String valueText;
    }


}
