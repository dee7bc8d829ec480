/*
 * Runs a perpetual-calendar screen that shows either a month grid or a single-day panel inside one
 * content container, and both read the shared selectedDate. onCreate first resolves a starting
 * solar date from TimeSettings, converting a lunar date when needed. It then runs the load chain
 * loadMonthData, syncDateEntries, computeEntryValues, linkEntriesToDates, copySelectedDate and
 * loadDateInfo, and builds the flying-star tables in updateFortuneInfo. Only after that does it
 * inflate both views, bind the adapters to those tables and attach listeners. Grid taps, swipes
 * and the time-input result all go through setSelectedDate, which reruns as much of that chain as
 * the change needs and then refreshes every view. Listener objects are built with the form and the
 * static helpers take it as a parameter, so they act on these public fields directly.
 */
package com.example.mls.mdspaipan.wnl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.settings.AppSettings;
import app.calendar2.BaziCalculator;
import app.calendar2.Cell;
import app.calendar2.CellTable;
import app.calendar2.DateLookup;
import app.calendar2.Options;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TermTable;
import app.ui.listeners2.TimeSettings;
import app.common.ToastHelper;
import almanac.core.ChouBranchClickListener;
import almanac.core.DateState;
import almanac.core.DayEntry;
import almanac.core.HaiBranchClickListener;
import almanac.core.LunarDayInfo;
import almanac.core.MaoBranchClickListener;
import almanac.core.PillarFormatter;
import almanac.core.ShenBranchClickListener;
import almanac.core.WeiBranchClickListener;
import almanac.core.WnlSingleBackOrFinish;
import almanac.core.WnlSingleChenListener;
import almanac.core.WnlSingleEighthClick;
import almanac.core.WnlSingleFifthClick;
import almanac.core.WnlSingleThirdClick;
import almanac.core.WnlSingleFormItemClickListener;
import almanac.core.WnlSingleFourthClick;
import almanac.core.WnlSingleSecondClick;
import almanac.core.WnlSingleSeventhClick;
import almanac.core.WnlSingleSiListener;
import almanac.core.WnlSingleSixthClick;
import almanac.core.WuBranchClickListener;
import almanac.core.XuBranchClickListener;
import almanac.core.YinBranchClickListener;
import almanac.core.YouBranchClickListener;
import almanac.core.Zi2BranchClickListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Util.ScrollGrid;
import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

import java.util.ArrayList;

/**
 * 万年历：月视图与单日视图
 */
public class WnlSingleForm extends Activity implements View.OnTouchListener {

    /**
     * Visible only while the month view is shown: showDayView hides it and showMonthView shows it
     * again, and both check it for null first.
     */
    public TextView analysisButton;
    /**
     * Controls what a swipe steps by (a month or a day), which title format updateTitle writes,
     * and whether the back key returns to the month view or finishes the activity.
     */
    public boolean monthMode = true; // 是否为月视图

    /**
     * monthView and dayView are inflated once in onCreate and swapped in and out of
     * currentContentLayout with removeAllViews/addView, so the TextView fields bound from them
     * stay valid across switches.
     */
    public LinearLayout monthView = null; // 月视图
    public LinearLayout dayView = null; // 日视图
    public LinearLayout currentContentLayout = null; // 中央区域容器

    /**
     * Both layouts are hidden by updateHeader when the selected day has no term or no festival.
     */
    public LinearLayout currentJieqiLayout = null; // 节气显示区域
    public LinearLayout currentJieriLayout = null; // 节日显示区域

    public TextView monthTopTab = null;
    public TextView monthBottomTab = null;
    public TextView dayTopTab = null;
    public TextView dayBottomTab = null;

    /**
     * Title text written by both updateTitle and updateHeader; updateTitle adds the day only when
     * monthMode is false.
     */
    public TextView currentMonthDayText = null;
    public TextView monthDaySetText = null;

    public TextView currentNlDayText = null;
    public TextView currentJieriDayText = null;
    public TextView currentJqText = null;
    public TextView currentJqTimeText = null;

    public TextView singleFxText = null;
    public TextView ganzhiBeforeJqText = null;
    public TextView ganzhiAfterJqText = null;

    /**
     * Fields from here down to simenText are bound from dayView in onCreate and stay null until
     * then, which is why updateDayDetail checks singleWxText before writing.
     */
    public TextView singleNlDayText = null;
    public TextView singleWeekdayText = null;
    public TextView singleJieriText = null;
    public TextView singleJqText = null;
    public TextView singleJqTimeText = null;
    public TextView singleDayGanzhiText = null;
    public TextView singleGanzhiBeforeText = null;
    public TextView singleGanzhiAfterText = null;
    public TextView singleGanzhiBeforeTimeText = null;
    public TextView singleGanzhiAfterTimeText = null;
    // 建除宜忌
    public TextView yiBeforeText = null;
    public TextView jiBeforeText = null;
    /**
     * Bound in onCreate to the same view ids as yiBeforeText and jiBeforeText, so writes through
     * either pair reach the same TextViews.
     */
    public TextView yiBeforeCopyText = null;
    public TextView jiBeforeCopyText = null;
    public TextView yiAfterText = null;
    public TextView jiAfterText = null;
    /**
     * Made visible by updateDayDetail only when the selected day carries one of the twelve
     * month-changing term names.
     */
    public LinearLayout chujianAfterLayout = null;

    public TextView singleWxText = null;
    public TextView congshaText = null;
    public TextView caishenText = null;
    public TextView zhishenText = null;
    public TextView fushenText = null;
    public TextView yangguishenText = null;
    public TextView yinguishenText = null;
    public TextView xishenText = null;
    public TextView baihuText = null;
    public TextView wuguiText = null;
    public TextView shengmenText = null;
    public TextView simenText = null;
    public TextView chujianSsText = null;
    public TextView chujian12sText = null;
    /**
     * updateDayDetail shows both of these only together with chujianAfterLayout, that is, only on
     * a month-changing term day.
     */
    public TextView jianchuBeforeText = null; // 建除十二神（节气前）
    public TextView jianchuAfterText = null; // 建除十二神（节气后）
    public TextView xingxiu28Text = null;
    public TextView huangdaoJsText = null;
    public TextView taishenText = null;
    public TextView pengzhuText = null;
    public TextView yearBeforeText = null;
    public TextView yearAfterText = null;
    public TextView monthBeforeText = null;
    public TextView monthAfterText = null;
    public TextView dayFortuneText = null;

    // 十二时辰飞星适配器
    public FxAdapter ziHourAdapter = null;
    public FxAdapter chouHourAdapter = null;
    public FxAdapter yinHourAdapter = null;
    public FxAdapter maoHourAdapter = null;
    public FxAdapter chenHourAdapter = null;
    public FxAdapter siHourAdapter = null;
    public FxAdapter wuHourAdapter = null;
    public FxAdapter weiHourAdapter = null;
    public FxAdapter shenHourAdapter = null;
    public FxAdapter youHourAdapter = null;
    public FxAdapter xuHourAdapter = null;
    public FxAdapter haiHourAdapter = null;

    /**
     * The single date every view reads. Its year, month and day are set by setSelectedDate or
     * onCreate, and its other fields (termName, hour, minute, lunar names, flyStar) are copied
     * from the matching grid cell by copySelectedDate. When termName is non-empty, hour and minute
     * hold the term time.
     */
    public DateState selectedDate = new DateState();

    /**
     * Year indices are the yearCycleIndex from LunarDayInfo, and month indices come from
     * getBranchIndex (寅 = 1 … 丑 = 12, 0 if not found). loadDateInfo resets all four to 0 and fills
     * the after pair only on month-changing term days; updateYearFortune and updateMonthFortune
     * compare before and after to decide whether to show a second chart.
     */
    public int beforeYearIndex = 0;
    public int afterYearIndex = 0;
    public int beforeMonthIndex = 0;
    public int afterMonthIndex = 0;

    /**
     * Filled by loadDateInfo from start-of-day pillars; the after* strings stay empty unless the
     * day is a month-changing term, and updateHeader uses a non-empty afterYearGanzhi to switch to
     * its two-line form.
     */
    public String yearGanzhi = ""; // 年柱干支
    public String monthGanzhi = ""; // 月柱干支
    public String dayGanzhi = ""; // 日柱干支
    public String dayStem = ""; // 日天干
    public String dayBranch = ""; // 日地支
    public String monthBranch = ""; // 月地支
    public String afterMonthBranch = ""; // 节气后月地支
    /**
     * Copied from selectedDate.lunarMonth in loadDateInfo; updateDayDetail passes it to
     * getStarIndex to pick the 28-mansion entry.
     */
    public int lunarMonth = 1;
    public String afterYearGanzhi = ""; // 节气后年柱干支
    public String afterMonthGanzhi = ""; // 节气后月柱干支
    public String afterDayGanzhi = ""; // 节气后日柱干支

    /**
     * Stays null until the month grid is bound in onCreate; updateDateGrid does nothing while it
     * is null.
     */
    public DateAdapter dateAdapter = null;

    /**
     * Source of grid cells, whole-year day entries, term dates, adjacent-day navigation and the
     * lookup tables used by updateDayDetail.
     */
    public PillarFormatter almanac = new PillarFormatter();
    /**
     * beforeMonthEntries is filled by fillYearEntries for year - 1 and afterMonthEntries for the
     * selected year. computeEntryValues rebuilds allEntries as the first list followed by the
     * second, and star propagation walks that combined order.
     */
    public ArrayList<DayEntry> beforeMonthEntries = new ArrayList<>(); // 上一年的逐日数据
    public ArrayList<DayEntry> afterMonthEntries = new ArrayList<>(); // 当年的逐日数据
    public ArrayList<DayEntry> allEntries = new ArrayList<>();
    /**
     * Term dates from TermTable for year - 1 and for the selected year. syncDateEntries and
     * computeEntryValues search the current-year list first and fall back to the previous-year
     * list.
     */
    public ArrayList<DateState> prevMonthDates = new ArrayList<>(); // 上一年的节气
    public ArrayList<DateState> currentMonthDates = new ArrayList<>(); // 当年的节气
    /**
     * Passed to fillEntries and held by DateAdapter as the same list object, so refilling it
     * changes what the grid draws on the next notifyDataSetChanged.
     */
    public ArrayList<DateState> gridDates = new ArrayList<>(); // 月视图网格日期

    /**
     * All eighteen tables are created lazily at the top of updateFortuneInfo, before any adapter
     * is built from their cells. The before tables are refilled on every call; yearFxAfterList
     * only on 立春 with a non-zero second year value, and monthFxAfterList only when the day has a
     * term name.
     */
    public CellTable yearFxBeforeList = null; // 流年飞星
    public CellTable yearFxAfterList = null; // 立春后流年飞星
    public CellTable monthFxBeforeList = null; // 流月飞星
    public CellTable monthFxAfterList = null; // 节气后流月飞星
    public CellTable dayFxBeforeList = null; // 流日飞星
    public CellTable dayFxAfterList = null;
    public CellTable timeFxZiList = null; // 子时
    public CellTable timeFxChouList = null; // 丑时
    public CellTable timeFxYinList = null; // 寅时
    public CellTable timeFxMaoList = null; // 卯时
    public CellTable timeFxChenList = null; // 辰时
    public CellTable timeFxSiList = null; // 巳时
    public CellTable timeFxWuList = null; // 午时
    public CellTable timeFxWeiList = null; // 未时
    public CellTable timeFxShenList = null; // 申时
    public CellTable timeFxYouList = null; // 酉时
    public CellTable timeFxXuList = null; // 戌时
    public CellTable timeFxHaiList = null; // 亥时

    /**
     * Hidden unless updateYearFortune or updateMonthFortune find that the year or month index
     * changes within the selected day.
     */
    public LinearLayout yearAfterLayout = null;
    public LinearLayout monthAfterLayout = null;

    public ScrollGrid yearBeforeGrid = null;
    public ScrollGrid yearAfterGrid = null;
    public ScrollGrid monthBeforeGrid = null;
    public ScrollGrid monthAfterGrid = null;
    public ScrollGrid dayFxGrid = null;

    /**
     * Built once in onCreate over the before-tables' cells. The after grids instead get a new
     * FxAdapter each time their panel is shown.
     */
    public FxAdapter yearFxAdapter = null;
    public FxAdapter monthFxAdapter = null;
    public FxAdapter dayFxAdapter = null;

    /**
     * Both are created in onCreate before the first updateFortuneInfo call, which uses them
     * without a null check.
     */
    public BaziCalculator lunarCalculator = null;
    public DateLookup dateUtil = null;
    /**
     * The order starts at 寅, so getBranchIndex numbers months from 寅: 寅 = 1, 卯 = 2 … 子 = 11, 丑 =
     * 12.
     */
    public String[] earthlyBranchNames = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};

    // 不同节气对应的起始九星
    public int dongzhiScore = 1;
    public int yushuiScore = 7;
    public int gulyuScore = 4;
    public int xiazhiScore = 9;
    public int chushuScore = 3;
    public int shuangjiangScore = 6;
    /**
     * Read from AppSettings.getFxMidQi in onCreate. When true, each of the six season terms is
     * itself a day-star start, and updateFortuneInfo uses computeYearLuck for the day chart. When
     * false, the start moves to the first 甲子 day at or after the term, and computeMonthLuck is
     * used.
     */
    public boolean isSolarTermMode = true;
    /**
     * openTimeInput sends ResultCode as the "rstcode" extra and starts the picker with
     * RequestCode; onActivityResult acts only when both codes come back matching.
     */
    public int ResultCode = 20;
    public int RequestCode = 55;
    /**
     * Created at the end of onCreate; onTouch (month scroll view and grid) and onTouchEvent (the
     * activity) both forward to it.
     */
    public GestureDetector gestureDetector = null;

    // 月视图网格点击切换日期
    public static void handleGridItemClick(WnlSingleForm form, int position) {
        Log.v("test", "onGridClick");
        if (position < form.gridDates.size()) {
            DateState item = form.gridDates.get(position);
            int year = item.year;
            if (year > 0) {
                form.setSelectedDate(year, item.month, item.day);
            }
        }
    }

    /**
     * Swaps the tab colours (red marks the active tab), then puts dayView in the container, clears
     * monthMode, and refreshes the title and every star grid. If the container or dayView is
     * missing, only the colours change and monthMode stays true.
     */
    public static void showDayView(WnlSingleForm form) {
        TextView analysisButton = form.analysisButton;
        if (analysisButton != null) {
            analysisButton.setVisibility(View.GONE);
        }
        form.monthTopTab.setTextColor(Color.rgb(0x08, 0x08, 0x08));
        form.monthBottomTab.setBackgroundColor(Color.rgb(0x08, 0x08, 0x08));
        form.dayTopTab.setTextColor(Color.rgb(0xfe, 0x08, 0x08));
        form.dayBottomTab.setBackgroundColor(Color.rgb(0xfe, 0x08, 0x08));
        LinearLayout contentLayout = form.currentContentLayout;
        if (contentLayout != null && form.dayView != null) {
            contentLayout.removeAllViews();
            form.currentContentLayout.addView(form.dayView);
            form.monthMode = false;
            form.updateTitle();
            form.notifyAllAdapters();
        }
    }

    /**
     * Starts the analysis screen with no extras, unlike openHourAnalysis, which passes the
     * selected date and hour.
     */
    public static void openDayKeAnalysis(WnlSingleForm form) {
        form.startActivity(new Intent(form, DayKeAnalysizeForm.class));
    }

    public static void backToMonthView(WnlSingleForm form) {
        form.showMonthView();
    }

    /**
     * Seeds the picker with the selected year, month and day and sets "buserealtime" to false. The
     * chosen date comes back through onActivityResult, and only when the picker returns ResultCode
     * for RequestCode.
     */
    public static void openTimeInput(WnlSingleForm form) {
        Intent selIntent = new Intent(form, TimeInputActivity.class);
        selIntent.putExtra("buserealtime", false);
        selIntent.putExtra("rstcode", form.ResultCode);
        selIntent.putExtra("cyear", form.selectedDate.year);
        selIntent.putExtra("cmonth", form.selectedDate.month);
        selIntent.putExtra("cday", form.selectedDate.day);
        form.startActivityForResult(selIntent, form.RequestCode);
    }

    /**
     * Sends the selected date plus an hour value derived from the clicked branch label to one of
     * two analysis screens; dates before 1901 stop with a toast.
     */
    public static void openHourAnalysis(WnlSingleForm form, String timebranch) {
        int reqYear = form.selectedDate.year;
        int reqMonth = form.selectedDate.month;
        int reqDay = form.selectedDate.day;

        if (reqYear < 1901) {
            ToastHelper.showToast(form, "不支持1901年以前的分析");
            return;
        }
        // Each branch maps to an odd hour counting up by two: 丑 → 1, 寅 → 3, 卯 → 5 … 亥 → 21. "子2"
        // (the second 子 label) gives 23. Plain "子" and any unmatched string keep 0.
        int hourScore = 0; // 子1
        if (timebranch.equals("丑"))
            hourScore = 1;
        if (timebranch.equals("寅"))
            hourScore = 3;
        if (timebranch.equals("卯"))
            hourScore = 5;
        if (timebranch.equals("辰"))
            hourScore = 7;
        if (timebranch.equals("巳"))
            hourScore = 9;
        if (timebranch.equals("午"))
            hourScore = 11;
        if (timebranch.equals("未"))
            hourScore = 13;
        if (timebranch.equals("申"))
            hourScore = 15;
        if (timebranch.equals("酉"))
            hourScore = 17;
        if (timebranch.equals("戌"))
            hourScore = 19;
        if (timebranch.equals("亥"))
            hourScore = 21;
        if (timebranch.equals("子2"))
            hourScore = 23;

        // The checkbox in dayView picks the target. ShowTelteBexForm also gets "flag" = 1; both
        // targets receive the same year, month, day and hour, with minute and second fixed at 1.
        CheckBox dklybox = (CheckBox) form.findViewById(R.id.wnl_singleday_dayke_fx_ly_cb);
        if (dklybox.isChecked()) {
            Intent intgkze = new Intent(form, ShowTelteBexForm.class);
            intgkze.putExtra("flag", 1);
            intgkze.putExtra("year", reqYear);
            intgkze.putExtra("month", reqMonth);
            intgkze.putExtra("day", reqDay);
            intgkze.putExtra("hour", hourScore);
            intgkze.putExtra("minute", 1);
            intgkze.putExtra("second", 1);
            form.startActivity(intgkze);
        } else {
            Intent intgkze = new Intent(form, DayKeAnalysizeForm.class);
            intgkze.putExtra("year", reqYear);
            intgkze.putExtra("month", reqMonth);
            intgkze.putExtra("day", reqDay);
            intgkze.putExtra("hour", hourScore);
            intgkze.putExtra("minute", 1);
            intgkze.putExtra("second", 1);
            form.startActivity(intgkze);
        }
    }

    /**
     * Does only the reloading that the kind of change needs, then always refreshes in this order:
     * copy the cell data, compute pillars, update the header and day detail, rebuild the star
     * tables, redraw the adapters, the title and the grid highlight.
     */
    public final void setSelectedDate(int year, int month, int day) {

        // A call with the already selected date returns before any refresh, so it cannot be used
        // to force a redraw.
        if (selectedDate.year == year && selectedDate.month == month && selectedDate.day == day) {
            return;
        }

        // Same month: the grid cells, year entries and stars are all still valid, so only the day
        // changes. The hour and minute reset here are later overwritten by copySelectedDate from
        // the grid cell.
        if (selectedDate.year == year && selectedDate.month == month) {
            selectedDate.day = day;
            selectedDate.hour = 0;
            selectedDate.minute = 2;
        } else {
            // Same year, new month: the grid is refilled for the new month and given term names,
            // but the year-wide entries and their stars are reused because they cover the whole
            // year.
            if (selectedDate.year == year) {
                selectedDate.month = month;
                selectedDate.day = day;
                selectedDate.hour = 0;
                selectedDate.minute = 2;
                almanac.fillEntries(selectedDate.year, month, gridDates);
                syncDateEntries();
            } else {
                selectedDate.year = year;
                selectedDate.month = month;
                selectedDate.day = day;
                selectedDate.hour = 0;
                selectedDate.minute = 2;
                loadMonthData(); // 重新加载数据
                syncDateEntries();
                this.computeEntryValues();
            }
            // Needed in both branches that refill gridDates, because fresh cells carry no flyStar
            // until it is copied over from allEntries.
            linkEntriesToDates();
        }
        // copySelectedDate must run before loadDateInfo, which reads termName, hour, minute and
        // lunarMonth. loadDateInfo must run before updateFortuneInfo (afterYearIndex) and before
        // notifyAllAdapters (the index comparisons in updateYearFortune and updateMonthFortune).
        copySelectedDate();
        this.loadDateInfo();
        this.updateHeader();
        this.updateDayDetail();
        this.updateFortuneInfo();
        this.notifyAllAdapters();
        updateTitle();
        updateDateGrid();
    }

    /**
     * Builds the start values for the year, month, day and twelve hour charts into an Options
     * object from the calculator, then turns each value into a nine-cell table through
     * dateUtil.reverseTable or forwardTable. If the pillars cannot be computed it shows a toast
     * and leaves the tables as they were.
     */
    public final void updateFortuneInfo() {
        // Creation happens before any early return, so onCreate can build adapters from these
        // tables' cells even when the date could not be resolved.
        if (this.yearFxBeforeList == null)
            this.yearFxBeforeList = new CellTable();
        if (this.yearFxAfterList == null)
            this.yearFxAfterList = new CellTable();
        if (this.monthFxBeforeList == null)
            this.monthFxBeforeList = new CellTable();
        if (this.monthFxAfterList == null)
            this.monthFxAfterList = new CellTable();
        if (this.dayFxBeforeList == null)
            this.dayFxBeforeList = new CellTable();
        if (this.dayFxAfterList == null)
            this.dayFxAfterList = new CellTable();

        // All twelve hour tables are created together, keyed on timeFxZiList alone.
        if (this.timeFxZiList == null) {
            this.timeFxZiList = new CellTable();
            this.timeFxChouList = new CellTable();
            this.timeFxYinList = new CellTable();
            this.timeFxMaoList = new CellTable();
            this.timeFxChenList = new CellTable();
            this.timeFxSiList = new CellTable();
            this.timeFxWuList = new CellTable();
            this.timeFxWeiList = new CellTable();
            this.timeFxShenList = new CellTable();
            this.timeFxYouList = new CellTable();
            this.timeFxXuList = new CellTable();
            this.timeFxHaiList = new CellTable();
        }

        // On a term day the month chart after the term is computed at term time plus one minute,
        // for example a 14:37 term gives 14:38. At minute 59 nothing is added, and the time stays
        // at the term minute.
        int almHour = 0, almMinute = 0;
        boolean hasMinute = false;
        if (this.selectedDate.termName.length() > 0) { // 节气当天需计算节气后的流月
            almHour = this.selectedDate.hour;
            almMinute = this.selectedDate.minute;
            hasMinute = true;
            if (almMinute < 59)
                almMinute++;
        }
        int year = selectedDate.year;
        int month = selectedDate.month;
        int day = selectedDate.day;
        int yfafter = afterYearIndex;
        // Start-of-day pillars (hour 0, minute 1) give this day's year cycle and the base for
        // every chart below.
        LunarDayInfo aft = new LunarDayInfo(year, month, day, 0, 1, 1);
        Options nlset = null;
        if (aft.computePillars()) {
            nlset = new Options();
            // slot1 comes from the start-of-day year. slot2 is filled only when afterYearIndex
            // from loadDateInfo differs from it; otherwise it keeps whatever Options holds, and
            // the 立春 branch below copies it only when it is non-zero.
            nlset.slot1 = lunarCalculator.yearLuckOffset(aft.yearCycleIndex);
            if (aft.yearCycleIndex != yfafter) {
                nlset.slot2 = lunarCalculator.yearLuckOffset(yfafter);
            }

            Log.v("test", "bz.bzYear bzyearafter" + aft.yearCycleIndex + "," + yfafter);

            // slot3 drives monthFxBeforeList; slot4, filled only on term days, drives
            // monthFxAfterList.
            nlset.slot3 = lunarCalculator.monthXingIndex(aft);

            // 日盘起始参数
            BaziCalculator.LuckResult aftbx;
            // The setting read in onCreate picks which calculator call supplies the day chart's
            // start value (slot5) and its direction (flag1).
            if (this.isSolarTermMode) {
                aftbx = lunarCalculator.computeYearLuck(year, month, day, aft);
            } else {
                aftbx = lunarCalculator.computeMonthLuck(year, month, day, aft);
            }
            nlset.slot5 = aftbx.luckIndex;
            nlset.flag1 = aftbx.forward;

            // slot6 and flag2 feed dayFxAfterList.
            BaziCalculator.LuckResult aftcx = lunarCalculator.computeStartLuck(year, month, day, aft);
            nlset.slot6 = aftcx.luckIndex;
            nlset.flag2 = aftcx.forward;

            // 节气后的流月
            if (hasMinute) {
                LunarDayInfo aft2 = new LunarDayInfo(year, month, day, almHour, almMinute, 10);
                if (aft2.computePillars()) {
                    nlset.slot4 = lunarCalculator.monthXingIndex(aft2);
                }
            }

            // 十二时辰飞星
            BaziCalculator.LuckResult atxmsg0 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 0);
            nlset.slot7 = atxmsg0.luckIndex;
            nlset.flag3 = atxmsg0.forward;

            BaziCalculator.LuckResult atxmsg1 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 1);
            nlset.slot8 = atxmsg1.luckIndex;
            nlset.flag4 = atxmsg1.forward;

            BaziCalculator.LuckResult atxmsg2 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 2);
            nlset.slot9 = atxmsg2.luckIndex;
            nlset.flag5 = atxmsg2.forward;

            BaziCalculator.LuckResult atxmsg3 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 3);
            nlset.slot10 = atxmsg3.luckIndex;
            nlset.flag6 = atxmsg3.forward;

            BaziCalculator.LuckResult atxmsg4 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 4);
            nlset.slot11 = atxmsg4.luckIndex;
            nlset.flag7 = atxmsg4.forward;

            BaziCalculator.LuckResult atxmsg5 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 5);
            nlset.slot12 = atxmsg5.luckIndex;
            nlset.flag8 = atxmsg5.forward;

            BaziCalculator.LuckResult atxmsg6 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 6);
            nlset.slot13 = atxmsg6.luckIndex;
            nlset.flag9 = atxmsg6.forward;

            BaziCalculator.LuckResult atxmsg7 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 7);
            nlset.slot14 = atxmsg7.luckIndex;
            nlset.flag10 = atxmsg7.forward;

            BaziCalculator.LuckResult atxmsg8 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 8);
            nlset.slot15 = atxmsg8.luckIndex;
            nlset.flag11 = atxmsg8.forward;

            BaziCalculator.LuckResult atxmsg9 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 9);
            nlset.slot16 = atxmsg9.luckIndex;
            nlset.flag12 = atxmsg9.forward;

            BaziCalculator.LuckResult atxmsg10 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 10);
            nlset.slot17 = atxmsg10.luckIndex;
            nlset.flag13 = atxmsg10.forward;

            BaziCalculator.LuckResult atxmsg11 = lunarCalculator.computeStartLuckAt(year, month, day, aft, 11);
            nlset.slot18 = atxmsg11.luckIndex;
            nlset.flag14 = atxmsg11.forward;
        }
        // nlset stays null only when the start-of-day pillars fail, and then nothing below runs.
        if (nlset == null) {
            ToastHelper.showToast(this, "流年月日时间有误");
            return;
        }

        // Year and month charts always go through reverseTable whatever the direction flags say.
        this.yearFxBeforeList.copyFrom(this.dateUtil.reverseTable(nlset.slot1));
        // A second year chart is built only on 立春, matching the condition updateYearFortune uses
        // to show yearAfterLayout.
        if (this.selectedDate.termName.equals("立春") && nlset.slot2 != 0) {
            this.yearFxAfterList.copyFrom(this.dateUtil.reverseTable(nlset.slot2));
        }
        this.monthFxBeforeList.copyFrom(this.dateUtil.reverseTable(nlset.slot3));
        if (this.selectedDate.termName.length() > 0)
            this.monthFxAfterList.copyFrom(this.dateUtil.reverseTable(nlset.slot4));

        Log.v("test", "day fx " + nlset.slot5);

        // When the "fxallshun" preference in "bzotherset" is true, every day and hour chart uses
        // reverseTable and the direction flags are ignored. Otherwise a true flag picks
        // reverseTable and a false flag picks forwardTable.
        SharedPreferences sp = this.getSharedPreferences("bzotherset", MODE_PRIVATE);
        boolean fxallshun = sp.getBoolean("fxallshun", false);

        if (fxallshun) {
            this.dayFxBeforeList.copyFrom(this.dateUtil.reverseTable(nlset.slot5));
            this.dayFxAfterList.copyFrom(this.dateUtil.reverseTable(nlset.slot6));

            this.timeFxZiList.copyFrom(this.dateUtil.reverseTable(nlset.slot7));
            this.timeFxChouList.copyFrom(this.dateUtil.reverseTable(nlset.slot8));
            this.timeFxYinList.copyFrom(this.dateUtil.reverseTable(nlset.slot9));
            this.timeFxMaoList.copyFrom(this.dateUtil.reverseTable(nlset.slot10));
            this.timeFxChenList.copyFrom(this.dateUtil.reverseTable(nlset.slot11));
            this.timeFxSiList.copyFrom(this.dateUtil.reverseTable(nlset.slot12));
            this.timeFxWuList.copyFrom(this.dateUtil.reverseTable(nlset.slot13));
            this.timeFxWeiList.copyFrom(this.dateUtil.reverseTable(nlset.slot14));
            this.timeFxShenList.copyFrom(this.dateUtil.reverseTable(nlset.slot15));
            this.timeFxYouList.copyFrom(this.dateUtil.reverseTable(nlset.slot16));
            this.timeFxXuList.copyFrom(this.dateUtil.reverseTable(nlset.slot17));
            this.timeFxHaiList.copyFrom(this.dateUtil.reverseTable(nlset.slot18));
        } else {
            if (nlset.flag1) {
                this.dayFxBeforeList.copyFrom(this.dateUtil.reverseTable(nlset.slot5));
            } else {
                this.dayFxBeforeList.copyFrom(this.dateUtil.forwardTable(nlset.slot5));
            }
            if (nlset.flag2) {
                this.dayFxAfterList.copyFrom(this.dateUtil.reverseTable(nlset.slot6));
            } else {
                this.dayFxAfterList.copyFrom(this.dateUtil.forwardTable(nlset.slot6));
            }

            // 时辰飞星
            if (nlset.flag3) {
                this.timeFxZiList.copyFrom(this.dateUtil.reverseTable(nlset.slot7));
            } else {
                this.timeFxZiList.copyFrom(this.dateUtil.forwardTable(nlset.slot7));
            }
            if (nlset.flag4) {
                this.timeFxChouList.copyFrom(this.dateUtil.reverseTable(nlset.slot8));
            } else {
                this.timeFxChouList.copyFrom(this.dateUtil.forwardTable(nlset.slot8));
            }

            if (nlset.flag5) {
                this.timeFxYinList.copyFrom(this.dateUtil.reverseTable(nlset.slot9));
            } else {
                this.timeFxYinList.copyFrom(this.dateUtil.forwardTable(nlset.slot9));
            }

            if (nlset.flag6) {
                this.timeFxMaoList.copyFrom(this.dateUtil.reverseTable(nlset.slot10));
            } else {
                this.timeFxMaoList.copyFrom(this.dateUtil.forwardTable(nlset.slot10));
            }

            if (nlset.flag7) {
                this.timeFxChenList.copyFrom(this.dateUtil.reverseTable(nlset.slot11));
            } else {
                this.timeFxChenList.copyFrom(this.dateUtil.forwardTable(nlset.slot11));
            }

            if (nlset.flag8) {
                this.timeFxSiList.copyFrom(this.dateUtil.reverseTable(nlset.slot12));
            } else {
                this.timeFxSiList.copyFrom(this.dateUtil.forwardTable(nlset.slot12));
            }

            if (nlset.flag9) {
                this.timeFxWuList.copyFrom(this.dateUtil.reverseTable(nlset.slot13));
            } else {
                this.timeFxWuList.copyFrom(this.dateUtil.forwardTable(nlset.slot13));
            }

            if (nlset.flag10) {
                this.timeFxWeiList.copyFrom(this.dateUtil.reverseTable(nlset.slot14));
            } else {
                this.timeFxWeiList.copyFrom(this.dateUtil.forwardTable(nlset.slot14));
            }

            if (nlset.flag11) {
                this.timeFxShenList.copyFrom(this.dateUtil.reverseTable(nlset.slot15));
            } else {
                this.timeFxShenList.copyFrom(this.dateUtil.forwardTable(nlset.slot15));
            }

            if (nlset.flag12) {
                this.timeFxYouList.copyFrom(this.dateUtil.reverseTable(nlset.slot16));
            } else {
                this.timeFxYouList.copyFrom(this.dateUtil.forwardTable(nlset.slot16));
            }

            if (nlset.flag13) {
                this.timeFxXuList.copyFrom(this.dateUtil.reverseTable(nlset.slot17));
            } else {
                this.timeFxXuList.copyFrom(this.dateUtil.forwardTable(nlset.slot17));
            }

            // Same rule as the branches above with the test negated: a false flag14 gives
            // forwardTable.
            if (!nlset.flag14) {
                this.timeFxHaiList.copyFrom(this.dateUtil.forwardTable(nlset.slot18));
            } else {
                this.timeFxHaiList.copyFrom(this.dateUtil.reverseTable(nlset.slot18));
            }
        }
    }

    // 加载选定年份的节气、当月网格与逐日数据
    public final void loadMonthData() {
        int year = selectedDate.year;
        if (year > 1 && prevMonthDates != null && currentMonthDates != null) {
            TermTable termTable = new TermTable();
            ArrayList<DateState> prevTerms = almanac.termDates(termTable.getYearTerms(year - 1));
            if (prevTerms != null) {
                prevMonthDates.clear();
                prevMonthDates.addAll(prevTerms);
            }
            ArrayList<DateState> currentTerms = almanac.termDates(termTable.getYearTerms(year));
            if (currentTerms != null) {
                currentMonthDates.clear();
                currentMonthDates.addAll(currentTerms);
            }
        }
        almanac.fillEntries(selectedDate.year, selectedDate.month, gridDates);
        almanac.fillYearEntries(selectedDate.year - 1, beforeMonthEntries);
        almanac.fillYearEntries(selectedDate.year, afterMonthEntries);
    }

    /**
     * Works in three passes: copy term names onto the day entries, mark the six season terms (or
     * the 甲子 day after each) as star starts with their start star and direction, then walk
     * allEntries in order and give each later day its star.
     */
    public final void computeEntryValues() {
        // 当年逐日数据：先在当年节气中找，找不到再在上一年节气中找
        for (int i = 0; i < afterMonthEntries.size(); i++) {
            DayEntry targetEntry = afterMonthEntries.get(i);
            boolean matched = false;
            for (int j = 0; j < currentMonthDates.size(); j++) {
                DateState currDate = currentMonthDates.get(j);
                if (currDate.year == targetEntry.year && currDate.month == targetEntry.month
                        && currDate.day == targetEntry.day) {
                    targetEntry.termName = currDate.termName;
                    matched = true;
                    break;
                }
            }
            // An entry found in neither term list keeps the termName it already had.
            if (!matched) {
                for (int j = 0; j < prevMonthDates.size(); j++) {
                    DateState prevDate = prevMonthDates.get(j);
                    if (prevDate.year == targetEntry.year && prevDate.month == targetEntry.month
                            && prevDate.day == targetEntry.day) {
                        targetEntry.termName = prevDate.termName;
                        break;
                    }
                }
            }
        }
        // 上一年逐日数据只在上一年节气中找
        for (int i = 0; i < beforeMonthEntries.size(); i++) {
            DayEntry targetEntry = beforeMonthEntries.get(i);
            for (int j = 0; j < prevMonthDates.size(); j++) {
                DateState prevDate = prevMonthDates.get(j);
                if (prevDate.year == targetEntry.year && prevDate.month == targetEntry.month
                        && prevDate.day == targetEntry.day) {
                    targetEntry.termName = prevDate.termName;
                    break;
                }
            }
        }
        // The two branches differ in how the start day is chosen and in what counts the cycle: the
        // day's ganzhi index in the first, days since the start in the second.
        if (isSolarTermMode) {
            // 节气当日即为起点
            int count = beforeMonthEntries.size();
            for (int i = 0; i < count; i++) {
                DayEntry entry = beforeMonthEntries.get(i);
                // These six names are the only terms that start a cycle, each with its own score
                // and direction.
                boolean isSeasonEntry = entry.termName.equals("冬至") || entry.termName.equals("雨水")
                        || entry.termName.equals("谷雨") || entry.termName.equals("夏至")
                        || entry.termName.equals("处暑") || entry.termName.equals("霜降");
                if (isSeasonEntry) {
                    beforeMonthEntries.get(i).isStart = true;
                    beforeMonthEntries.get(i).forward = isSpecialSeason(entry.termName);
                    beforeMonthEntries.get(i).star = getSeasonScore(entry.termName);
                }
            }
            count = afterMonthEntries.size();
            for (int i = 0; i < count; i++) {
                DayEntry entry = afterMonthEntries.get(i);
                boolean isSeasonEntry = entry.termName.equals("冬至") || entry.termName.equals("雨水")
                        || entry.termName.equals("谷雨") || entry.termName.equals("夏至")
                        || entry.termName.equals("处暑") || entry.termName.equals("霜降");
                if (isSeasonEntry) {
                    afterMonthEntries.get(i).isStart = true;
                    afterMonthEntries.get(i).forward = isSpecialSeason(entry.termName);
                    afterMonthEntries.get(i).star = getSeasonScore(entry.termName);
                }
            }
            // allEntries is rebuilt on every call, and because the previous year comes first, a
            // start marked late in that year keeps driving the stars into the new year until the
            // next start.
            allEntries.clear();
            allEntries.addAll(beforeMonthEntries);
            allEntries.addAll(afterMonthEntries);
            int totalSize = allEntries.size();
            boolean isFilling = false;
            int startStar = 0;
            boolean isForward = false;
            // Entries before the first start keep their existing star. From a start onward, every
            // entry is recomputed, including the start itself, so its final star also depends on
            // its own ganzhi index.
            for (int i = 0; i < totalSize; i++) {
                DayEntry entry = allEntries.get(i);
                if (entry.isStart) {
                    isForward = entry.forward;
                    startStar = entry.star;
                    isFilling = true;
                }
                if (isFilling) {
                    // 按日干支序号推算九星
                    int ganzhiIndex = GanZhiTables.indexOf(entry.ganzhi);
                    int currentStar;
                    if (ganzhiIndex == 0) {
                        currentStar = startStar;
                    } else {
                        // Forward: star = (cycle + start) mod 9, with 0 read as 9. Example: start
                        // 4, index 5 → 9 mod 9 = 0 → 9. Backward: star = start - cycle, plus 9 if
                        // not positive. Example: start 1, index 11 → cycle 2 → -1 → 8. A negative
                        // index is made positive first.
                        int cycle = (ganzhiIndex < 0 ? ganzhiIndex * -1 : ganzhiIndex) % 9;
                        if (isForward) {
                            currentStar = (cycle + startStar) % 9;
                            if (currentStar == 0)
                                currentStar = 9;
                        } else {
                            currentStar = startStar - cycle;
                            if (currentStar <= 0)
                                currentStar += 9;
                        }
                    }
                    entry.star = currentStar;
                }
            }
        } else {
            // 节气后的第一个甲子日为起点
            int count = beforeMonthEntries.size();
            for (int i = 0; i < count; i++) {
                DayEntry entry = beforeMonthEntries.get(i);
                boolean isSeasonEntry = entry.termName.equals("冬至") || entry.termName.equals("雨水")
                        || entry.termName.equals("谷雨") || entry.termName.equals("夏至")
                        || entry.termName.equals("处暑") || entry.termName.equals("霜降");
                if (isSeasonEntry) {
                    for (int k = i; k < count; k++) {
                        if (beforeMonthEntries.get(k).ganzhi.equals("甲子")) {
                            beforeMonthEntries.get(k).isStart = true;
                            beforeMonthEntries.get(k).forward = isSpecialSeason(entry.termName);
                            beforeMonthEntries.get(k).star = getSeasonScore(entry.termName);
                            break;
                        }
                    }
                }
            }
            count = afterMonthEntries.size();
            for (int i = 0; i < count; i++) {
                DayEntry entry = afterMonthEntries.get(i);
                boolean isSeasonEntry = entry.termName.equals("冬至") || entry.termName.equals("雨水")
                        || entry.termName.equals("谷雨") || entry.termName.equals("夏至")
                        || entry.termName.equals("处暑") || entry.termName.equals("霜降");
                if (isSeasonEntry) {
                    for (int k = i; k < count; k++) {
                        if (afterMonthEntries.get(k).ganzhi.equals("甲子")) {
                            afterMonthEntries.get(k).isStart = true;
                            afterMonthEntries.get(k).forward = isSpecialSeason(entry.termName);
                            afterMonthEntries.get(k).star = getSeasonScore(entry.termName);
                            break;
                        }
                    }
                }
            }
            allEntries.clear();
            allEntries.addAll(beforeMonthEntries);
            allEntries.addAll(afterMonthEntries);
            int totalSize = allEntries.size();
            int dayOffset = 0;
            int startStar = 0;
            boolean isForward = false;
            boolean isFilling = false;
            // Here the start entry keeps the star set by getSeasonScore, and each later entry uses
            // its distance in days from the start, reset at every new start. Example: forward from
            // 7 gives 8, 9, 1, 2 …; backward from 9 gives 8, 7, 6 ….
            for (int i = 0; i < totalSize; i++) {
                DayEntry entry = allEntries.get(i);
                if (entry.isStart) {
                    isForward = entry.forward;
                    startStar = entry.star;
                    isFilling = true;
                    dayOffset = 1;
                } else if (isFilling) {
                    // 按距起点的天数推算九星
                    int currentStar;
                    if (dayOffset == 0) {
                        currentStar = startStar;
                    } else {
                        // dayOffset only grows from 1, so cycle runs 1 … 8, 0 and the nine-day
                        // pattern repeats.
                        int cycle = (dayOffset < 0 ? dayOffset * -1 : dayOffset) % 9;
                        if (isForward) {
                            currentStar = (cycle + startStar) % 9;
                            if (currentStar == 0)
                                currentStar = 9;
                        } else {
                            currentStar = startStar - cycle;
                            if (currentStar <= 0)
                                currentStar += 9;
                        }
                    }
                    entry.star = currentStar;
                    dayOffset++;
                }
            }
        }
    }

    // 从网格日期中拷贝选中日期的完整数据
    public final void copySelectedDate() {
        for (int i = 0; i < gridDates.size(); i++) {
            DateState gridDate = gridDates.get(i);
            DateState date = this.selectedDate;
            if (gridDate.year == date.year && gridDate.month == date.month && gridDate.day == date.day) {
                date.selected = true;
                date.festival = gridDate.festival;
                date.termName = gridDate.termName;
                date.selected = gridDate.selected;
                date.monthGanzhi = gridDate.monthGanzhi;
                date.dayGanzhi = gridDate.dayGanzhi;
                date.flyStar = gridDate.flyStar;
                date.otherMonth = gridDate.otherMonth;
                date.year = gridDate.year;
                date.month = gridDate.month;
                date.day = gridDate.day;
                date.hour = gridDate.hour;
                date.minute = gridDate.minute;
                date.lunarMonth = gridDate.lunarMonth;
                date.weekday = gridDate.weekday;
                date.lunarYear = gridDate.lunarYear;
                date.lunarYearNumber = gridDate.lunarYearNumber;
                date.lunarDay = gridDate.lunarDay;
                date.lunarMonthName = gridDate.lunarMonthName;
                date.lunarDayName = gridDate.lunarDayName;
                date.leap = gridDate.leap;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wnl_single_form);

        if (this.dateUtil == null) {
            this.dateUtil = new DateLookup();
        }
        if (this.lunarCalculator == null) {
            this.lunarCalculator = new BaziCalculator();
        }

        // Read once per creation; changing the setting takes effect only when the activity is
        // created again.
        this.isSolarTermMode = AppSettings.getFxMidQi(this);

        // yearerr is set true only when a usable solar year, month and day have been found;
        // without it the load chain is skipped and selectedDate keeps its DateState defaults.
        boolean yearerr = false;
        int solarYear = 0;
        int solarMonth = 0;
        int solarDay = 0;
        if (TimeSettings.yalMode) { // 公历模式
            solarYear = TimeSettings.birthYear;
            solarMonth = TimeSettings.birthMonth;
            solarDay = TimeSettings.birthDay;
            yearerr = true;
        } else { // 农历模式
            int lunarYear = TimeSettings.lunarYear;
            int lunarMonth = TimeSettings.lunarMonth;
            int lunarDay = TimeSettings.lunarDay;
            String strError = null;
            // Lunar years before 1901 and lunar months from 10 of 2050 onward are refused with a
            // message, and no date is set.
            if (lunarYear < 1901) {
                strError = "不支持1901年以前的农历排盘";
            } else if (lunarYear == 2050 && lunarMonth >= 10) {
                strError = "不支持2050年10月以后的农历排盘";
            } else {
                // With a leap month requested, the year's leap month must equal the requested
                // month and the day must not exceed that month's length. For example, asking for
                // leap 5 in a year whose leap month is 4 gives "…无闰5月".
                if (TimeSettings.running) {
                    int lpMonth = LunarConverter.getLeapMonth(lunarYear);
                    int monthDays = LunarConverter.getLeapMonthDays(lunarYear);
                    // 验证闰月是否存在及日期是否超过闰月天数
                    if (lpMonth != lunarMonth) {
                        strError = "农历" + lunarYear + "年无闰" + lunarMonth + "月";
                    } else if (monthDays < lunarDay) {
                        strError = "闰" + lunarMonth + "月，无" + lunarDay + "日";
                    }
                }
                if (strError == null) {
                    // The converted solar year, month and day are read from pillarIndex, yearValue
                    // and monthValue in that order; onActivityResult reads them the same way.
                    PillarData lsd = LunarConverter.lunarToSolar(lunarYear, lunarMonth, lunarDay, TimeSettings.running);
                    if (lsd != null) {
                        solarYear = lsd.pillarIndex;
                        solarMonth = lsd.yearValue;
                        solarDay = lsd.monthValue;
                        yearerr = true;
                    } else {
                        strError = "数据错误";
                    }
                }
            }
            // Every rejection shows its toast here, yet onCreate continues and builds the screen
            // without a loaded date.
            if (strError != null) {
                ToastHelper.showToast(this, strError);
            }
        }
        if (yearerr) {
            this.selectedDate.year = solarYear;
            this.selectedDate.month = solarMonth;
            this.selectedDate.day = solarDay;
            this.selectedDate.hour = 0;
            this.selectedDate.minute = 2;
        }

        // Same chain as a year change in setSelectedDate, ending with loadDateInfo so that pillars
        // exist before the views are filled.
        if (yearerr) {
            this.loadMonthData();
            this.syncDateEntries();
            this.computeEntryValues();
            this.linkEntriesToDates();
            this.copySelectedDate();
            this.loadDateInfo();
        }
        // 加载飞星
        this.updateFortuneInfo();

        analysisButton = (TextView) this.findViewById(R.id.wnl_show_analysize_tv);
        analysisButton.setOnClickListener(new WnlSingleThirdClick(this));

        // The scroll view forwards its touches to this activity's onTouch, so a horizontal fling
        // anywhere in the month view reaches the gesture detector.
        if (monthView == null) {
            monthView = (LinearLayout) getLayoutInflater().inflate(R.layout.wnl_month, null);
            ScrollView monthScrollView = (ScrollView) monthView.findViewById(R.id.wnl_month_sv);
            monthScrollView.setLongClickable(true);
            monthScrollView.setOnTouchListener(this);
        }

        if (dayView == null) {
            dayView = (LinearLayout) getLayoutInflater().inflate(R.layout.wnl_single_day, null);
        }

        if (currentContentLayout == null) {
            currentContentLayout = (LinearLayout) findViewById(R.id.wnl_current_content_ll);
        }
        if (currentMonthDayText == null) {
            currentMonthDayText = (TextView) findViewById(R.id.wnl_current_monthday_tv);
            monthDaySetText = (TextView) findViewById(R.id.wnl_monthday_set_tv);
        }

        monthTopTab = (TextView) findViewById(R.id.wnl_witch_month_tv);
        monthBottomTab = (TextView) findViewById(R.id.wnl_witch_month_bottom_tv);

        dayTopTab = (TextView) findViewById(R.id.wnl_witch_day_tv);
        dayBottomTab = (TextView) findViewById(R.id.wnl_witch_day_bottom_tv);

        final ImageView backToPastBtn = (ImageView) findViewById(R.id.wnl_title_back_iv);

        final LinearLayout swithToMonthBtn = (LinearLayout) this.findViewById(R.id.wnl_monthwitch_ll);
        final LinearLayout swithToDayBtn = (LinearLayout) this.findViewById(R.id.wnl_daywitch_ll);

        // These listener classes receive the form; the static methods above, such as showDayView
        // and openTimeInput, are written to be called with it.
        swithToMonthBtn.setOnClickListener(new WnlSingleFourthClick(this));
        swithToDayBtn.setOnClickListener(new WnlSingleFifthClick(this));
        currentMonthDayText.setOnClickListener(new WnlSingleSixthClick(this));
        monthDaySetText.setOnClickListener(new WnlSingleSeventhClick(this));
        backToPastBtn.setOnClickListener(new WnlSingleBackOrFinish(this));

        // 月视图内部组件
        if (monthView != null) {
            currentNlDayText = (TextView) monthView.findViewById(R.id.wnl_current_nlday_tv);
            TextView nlDayNoteText = (TextView) monthView.findViewById(R.id.wnl_current_nlday_note_tv);
            currentJieriDayText = (TextView) monthView.findViewById(R.id.wnl_current_jieriday_tv);
            currentJqText = (TextView) monthView.findViewById(R.id.wnl_current_jq_tv);
            currentJqTimeText = (TextView) monthView.findViewById(R.id.wnl_current_jqtime_tv);

            ganzhiBeforeJqText = (TextView) monthView.findViewById(R.id.wnl_ganzhi_before_jiqei_tv);
            ganzhiAfterJqText = (TextView) monthView.findViewById(R.id.wnl_ganzhi_after_jiqei_tv);

            if (this.currentJieqiLayout == null)
                this.currentJieqiLayout = (LinearLayout) monthView.findViewById(R.id.wnl_currentmonth_jieqi_ll);

            if (this.currentJieriLayout == null)
                this.currentJieriLayout = (LinearLayout) this.monthView.findViewById(R.id.wnl_current_jieriday_ll);

            // The grid also forwards touches for swipe detection. Its adapter shares gridDates,
            // and updateDateGrid can highlight the selected day only after dateAdapter exists.
            ScrollGrid monthGrid = (ScrollGrid) monthView.findViewById(R.id.wnl_day_gv);
            monthGrid.setLongClickable(true);
            monthGrid.setOnTouchListener(this);
            dateAdapter = new DateAdapter(gridDates, this);
            monthGrid.setAdapter(dateAdapter);
            monthGrid.setOnItemClickListener(new WnlSingleFormItemClickListener(this));
            updateDateGrid();

            TextView dayBottomText = (TextView) monthView.findViewById(R.id.wnl_show_singleday_tv);
            dayBottomText.setOnClickListener(new WnlSingleSecondClick(this));
        }

        // 日视图内部组件
        if (dayView != null) {
            this.singleNlDayText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_nlday_tv);
            this.singleNlDayText.setTextColor(Color.rgb(250, 30, 50));
            this.singleWeekdayText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_weekday_tv);
            this.singleWeekdayText.setTextColor(Color.rgb(138, 2, 129));

            this.singleJieriText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_jieriday_tv);
            this.singleJqText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_jq_tv);
            this.singleJqTimeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_jqtime_tv);

            this.singleDayGanzhiText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayganzhi_tv);
            this.singleGanzhiBeforeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_ganzhi_before_tv);
            this.singleGanzhiAfterText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_ganzhi_after_tv);

            this.singleGanzhiBeforeTimeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_ganzhi_before_time_tv);
            this.singleGanzhiAfterTimeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_ganzhi_after_time_tv);

            this.singleFxText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_fx_tv);
            this.singleWxText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_wx_tv);
            this.congshaText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_congsha_tv);
            this.caishenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_caishen_tv);
            this.zhishenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_zhishen_tv);
            this.fushenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_fushen_tv);
            this.yangguishenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_yangguishen_tv);
            this.yinguishenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_yinguishen_tv);
            this.xishenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_xishen_tv);
            this.baihuText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_baihu_tv);
            this.wuguiText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_wugui_tv);
            this.shengmenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_shengmen_tv);
            this.simenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_simen_tv);

            this.jianchuBeforeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujian12s_before_tv);
            this.jianchuAfterText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujian12s_after_tv);
            this.chujianSsText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujians_ss_tv);
            this.chujian12sText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujian12s_tv);
            this.xingxiu28Text = (TextView) this.dayView.findViewById(R.id.wnl_singleday_28xingxiu_tv);
            this.huangdaoJsText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_huangdaojs_tv);
            this.taishenText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_taishen_tv);
            this.pengzhuText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_pengzhu_tv);

            this.yiBeforeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujianyyi_before_tv);
            this.jiBeforeText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujianji_before_tv);
            this.yiBeforeCopyText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujianyyi_before_tv);
            this.jiBeforeCopyText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujianji_before_tv);
            this.yiAfterText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujianyyi_after_tv);
            this.jiAfterText = (TextView) this.dayView.findViewById(R.id.wnl_singleday_chujianji_after_tv);
            this.chujianAfterLayout = (LinearLayout) this.dayView.findViewById(R.id.wnl_singleday_chujian_after_ll);

            // Thirteen hour labels, with 子 at both ends (zi1 and zi2); each gets its own listener.
            TextView diZhi0 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_zi1_tv);
            TextView diZhi1 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_chou_tv);
            TextView diZhi2 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_yin_tv);
            TextView diZhi3 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_mao_tv);
            TextView diZhi4 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_chen_tv);
            TextView diZhi5 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_si_tv);
            TextView diZhi6 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_wu_tv);
            TextView diZhi7 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_wei_tv);
            TextView diZhi8 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_shen_tv);
            TextView diZhi9 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_you_tv);
            TextView diZhi10 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_xu_tv);
            TextView diZhi11 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_hai_tv);
            TextView diZhi12 = (TextView) this.dayView.findViewById(R.id.wnl_singleday_dayke_fx_zi2_tv);

            diZhi0.setOnClickListener(new WnlSingleEighthClick(this));
            diZhi1.setOnClickListener(new ChouBranchClickListener(this));
            diZhi2.setOnClickListener(new YinBranchClickListener(this));
            diZhi3.setOnClickListener(new MaoBranchClickListener(this));
            diZhi4.setOnClickListener(new WnlSingleChenListener(this));
            diZhi5.setOnClickListener(new WnlSingleSiListener(this));
            diZhi6.setOnClickListener(new WuBranchClickListener(this));
            diZhi7.setOnClickListener(new WeiBranchClickListener(this));
            diZhi8.setOnClickListener(new ShenBranchClickListener(this));
            diZhi9.setOnClickListener(new YouBranchClickListener(this));
            diZhi10.setOnClickListener(new XuBranchClickListener(this));
            diZhi11.setOnClickListener(new HaiBranchClickListener(this));
            diZhi12.setOnClickListener(new Zi2BranchClickListener(this));

            // 飞星
            this.yearAfterLayout = (LinearLayout) this.dayView.findViewById(R.id.wnl_singleday_fx_year_after_ll);
            this.monthAfterLayout = (LinearLayout) this.dayView.findViewById(R.id.wnl_singleday_fx_monthafter_ll);

            this.yearBeforeText = (TextView) dayView.findViewById(R.id.wnl_singleday_fx_year_before_tv);
            this.yearAfterText = (TextView) dayView.findViewById(R.id.wnl_singleday_fx_year_after_tv);
            this.monthBeforeText = (TextView) dayView.findViewById(R.id.wnl_singleday_fx_monthbefore_tv);
            this.monthAfterText = (TextView) dayView.findViewById(R.id.wnl_singleday_fx_monthafter_tv);
            this.dayFortuneText = (TextView) dayView.findViewById(R.id.wnl_singleday_fx_day_tv);
            this.yearBeforeGrid = (ScrollGrid) this.dayView.findViewById(R.id.wnl_singleday_yearfx_before_gv);
            this.yearAfterGrid = (ScrollGrid) this.dayView.findViewById(R.id.wnl_singleday_yearfx_after_gv);

            this.monthBeforeGrid = (ScrollGrid) this.dayView.findViewById(R.id.wnl_singleday_monthfx_gv_before);
            this.monthAfterGrid = (ScrollGrid) this.dayView.findViewById(R.id.wnl_singleday_monthfx_gv_after);

            this.dayFxGrid = (ScrollGrid) this.dayView.findViewById(R.id.wnl_singleday_dayfx_gv);

            // Each adapter takes the cells list of a table that updateFortuneInfo has already
            // created. updateYearFortune and updateMonthFortune then write the labels and, on
            // change days, attach the after grids.
            this.yearFxAdapter = new FxAdapter(this.yearFxBeforeList.cells, this);
            this.yearBeforeGrid.setAdapter(this.yearFxAdapter);
            this.updateYearFortune();
            this.monthFxAdapter = new FxAdapter(this.monthFxBeforeList.cells, this);
            this.monthBeforeGrid.setAdapter(this.monthFxAdapter);
            this.updateMonthFortune();
            this.dayFxAdapter = new FxAdapter(this.dayFxBeforeList.cells, this);
            this.dayFxGrid.setAdapter(this.dayFxAdapter);

            ScrollGrid zifx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_zi_gv);
            ScrollGrid choufx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_chou_gv);
            ScrollGrid yinfx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_yin_gv);
            ScrollGrid maofx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_mao_gv);
            ScrollGrid chenfx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_chen_gv);
            ScrollGrid sifx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_si_gv);
            ScrollGrid wufx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_wu_gv);
            ScrollGrid weifx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_wei_gv);
            ScrollGrid shenfx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_shen_gv);
            ScrollGrid youfx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_you_gv);
            ScrollGrid xufx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_xu_gv);
            ScrollGrid haifx_gv = (ScrollGrid) dayView.findViewById(R.id.wnl_singleday_timefx_hai_gv);

            this.ziHourAdapter = new FxAdapter(this.timeFxZiList.cells, this);
            this.chouHourAdapter = new FxAdapter(this.timeFxChouList.cells, this);
            this.yinHourAdapter = new FxAdapter(this.timeFxYinList.cells, this);
            this.maoHourAdapter = new FxAdapter(this.timeFxMaoList.cells, this);
            this.chenHourAdapter = new FxAdapter(this.timeFxChenList.cells, this);
            this.siHourAdapter = new FxAdapter(this.timeFxSiList.cells, this);
            this.wuHourAdapter = new FxAdapter(this.timeFxWuList.cells, this);
            this.weiHourAdapter = new FxAdapter(this.timeFxWeiList.cells, this);
            this.shenHourAdapter = new FxAdapter(this.timeFxShenList.cells, this);
            this.youHourAdapter = new FxAdapter(this.timeFxYouList.cells, this);
            this.xuHourAdapter = new FxAdapter(this.timeFxXuList.cells, this);
            this.haiHourAdapter = new FxAdapter(this.timeFxHaiList.cells, this);

            zifx_gv.setAdapter(this.ziHourAdapter);
            choufx_gv.setAdapter(this.chouHourAdapter);
            yinfx_gv.setAdapter(this.yinHourAdapter);
            maofx_gv.setAdapter(this.maoHourAdapter);
            chenfx_gv.setAdapter(this.chenHourAdapter);
            sifx_gv.setAdapter(this.siHourAdapter);
            wufx_gv.setAdapter(this.wuHourAdapter);
            weifx_gv.setAdapter(this.weiHourAdapter);
            shenfx_gv.setAdapter(this.shenHourAdapter);
            youfx_gv.setAdapter(this.youHourAdapter);
            xufx_gv.setAdapter(this.xuHourAdapter);
            haifx_gv.setAdapter(this.haiHourAdapter);
        }

        // These need TextViews from both inflated views, so they run only after binding;
        // showMonthView then makes the month grid the first screen.
        this.updateHeader();
        this.updateDayDetail();
        this.showMonthView();

        // 手势检测：左右滑动切换日期或月份
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 向左滑动：日视图下一天，月视图下个月
                if (e1.getX() - e2.getX() > 150.0F) {
                    if (!monthMode) {
                        DateState nextEntry = almanac.nextEntry(selectedDate.year, selectedDate.month, selectedDate.day);
                        setSelectedDate(nextEntry.year, nextEntry.month, nextEntry.day);
                    } else {
                        int nextYear = selectedDate.year;
                        int nextMonth = selectedDate.month + 1;
                        if (nextMonth == 13) {
                            nextYear++;
                            nextMonth = 1;
                        }
                        setSelectedDate(nextYear, nextMonth, 1);
                    }
                }
                // 向右滑动：日视图上一天，月视图上个月
                if (e2.getX() - e1.getX() > 150.0F) {
                    if (!monthMode) {
                        DateState prevEntry = almanac.prevEntry(selectedDate.year, selectedDate.month, selectedDate.day);
                        setSelectedDate(prevEntry.year, prevEntry.month, prevEntry.day);
                    } else {
                        int prevYear = selectedDate.year;
                        int prevMonth = selectedDate.month - 1;
                        if (prevMonth == 0) {
                            prevYear--;
                            prevMonth = 12;
                        }
                        setSelectedDate(prevYear, prevMonth, 1);
                    }
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Fills the day view from selectedDate and the pillar fields set by loadDateInfo, so it must
     * run after loadDateInfo. It returns early while the day-view fields are unbound.
     */
    public final void updateDayDetail() {

        if (this.singleWxText == null) {
            return;
        }
        String nldstr = selectedDate.lunarMonthName + selectedDate.lunarDayName;
        this.singleNlDayText.setText(nldstr);
        String weekday = selectedDate.weekday;
        this.singleWeekdayText.setText(weekday);
        // Weekend names get the red text colour; other days get the purple one used when the view
        // is created.
        if (weekday.equals("星期六") || weekday.equals("星期日")) {
            this.singleWeekdayText.setTextColor(Color.rgb(253, 30, 50));
        } else {
            this.singleWeekdayText.setTextColor(Color.rgb(138, 2, 129));
        }
        this.singleGanzhiBeforeText.setText("");
        this.singleGanzhiAfterText.setText("");

        // The festival line is shown only when selectedDate has a festival name.
        if (selectedDate.festival.length() > 0) { // 节日
            this.singleJieriText.setText(selectedDate.festival);
            this.singleJieriText.setVisibility(View.VISIBLE);
        } else {
            this.singleJieriText.setVisibility(View.GONE);
        }

        SpannableStringBuilder bzStyle;
        if (selectedDate.termName.length() > 0) {
            String jqTime = selectedDate.hour + "时" + selectedDate.minute + "分";
            this.singleJqText.setText(selectedDate.termName);
            this.singleJqTimeText.setText(jqTime);
            this.singleJqText.setVisibility(View.VISIBLE);
            this.singleJqTimeText.setVisibility(View.VISIBLE);
            // On a month-changing term, two pillar lines are shown, before and after the term
            // time. The colour spans are set only when each ganzhi string has at least two characters.
            if (isSolarTermName(selectedDate.termName)) { // 交节当天显示节前、节后两组干支
                this.singleGanzhiAfterText.setVisibility(View.VISIBLE);
                String nlGanzhi0 = yearGanzhi + "年." + monthGanzhi + "月";
                String nlGanzhi1 = afterYearGanzhi + "年." + afterMonthGanzhi + "月";

                bzStyle = new SpannableStringBuilder(nlGanzhi0);
                colorPillars(bzStyle, yearGanzhi, monthGanzhi);

                SpannableStringBuilder bzStyleAfter = new SpannableStringBuilder(nlGanzhi1);
                colorPillars(bzStyleAfter, afterYearGanzhi, afterMonthGanzhi);

                this.singleGanzhiBeforeTimeText.setText("(" + jqTime + "前)");
                this.singleGanzhiAfterTimeText.setText("(" + jqTime + "后)");
                this.singleGanzhiBeforeTimeText.setVisibility(View.VISIBLE);
                this.singleGanzhiAfterTimeText.setVisibility(View.VISIBLE);
                this.singleGanzhiAfterText.setVisibility(View.VISIBLE);
                this.singleGanzhiBeforeText.setText(bzStyle);
                this.singleGanzhiAfterText.setText(bzStyleAfter);

            } else {
                String nlGanzhi0 = yearGanzhi + "年." + monthGanzhi + "月";
                bzStyle = new SpannableStringBuilder(nlGanzhi0);
                colorPillars(bzStyle, yearGanzhi, monthGanzhi);
                this.singleGanzhiBeforeText.setText(bzStyle);
                this.singleGanzhiAfterText.setVisibility(View.GONE);
                this.singleGanzhiBeforeTimeText.setVisibility(View.GONE);
                this.singleGanzhiAfterTimeText.setVisibility(View.GONE);
            }
        } else {
            String nlGanzhi0 = yearGanzhi + "年." + monthGanzhi + "月";
            bzStyle = new SpannableStringBuilder(nlGanzhi0);
            colorPillars(bzStyle, yearGanzhi, monthGanzhi);
            this.singleGanzhiBeforeText.setText(bzStyle);

            this.singleGanzhiAfterText.setVisibility(View.GONE);
            this.singleGanzhiBeforeTimeText.setVisibility(View.GONE);
            this.singleGanzhiAfterTimeText.setVisibility(View.GONE);
            this.singleJqText.setText("");
            this.singleJqTimeText.setText("");
            this.singleJqText.setVisibility(View.GONE);
            this.singleJqTimeText.setVisibility(View.GONE);
        }

        // Replaces a day pillar that is not exactly two characters with 甲子 in the field itself, so
        // the substring calls below and the table lookups always get two characters.
        if (this.dayGanzhi.length() != 2) {
            this.dayGanzhi = "甲子";
        }

        SpannableStringBuilder bzbStyle = new SpannableStringBuilder(dayGanzhi + "日");
        bzbStyle.setSpan(new ForegroundColorSpan(getWuxingColor(GanZhiTables.elementOf(dayGanzhi.substring(0, 1)))), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        bzbStyle.setSpan(new ForegroundColorSpan(getWuxingColor(GanZhiTables.branchElement(dayGanzhi.substring(1, 2)))), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.singleDayGanzhiText.setText(bzbStyle);

        // 纳音
        String nianyin = GanZhiTables.naYin(this.dayGanzhi);

        // 冲煞：日支相冲的地支及煞方
        String chongBranch = "";
        if (dayBranch.equals("子"))
            chongBranch = "午";
        if (dayBranch.equals("丑"))
            chongBranch = "未";
        if (dayBranch.equals("寅"))
            chongBranch = "申";
        if (dayBranch.equals("卯"))
            chongBranch = "酉";
        if (dayBranch.equals("辰"))
            chongBranch = "戌";
        if (dayBranch.equals("巳"))
            chongBranch = "亥";
        if (dayBranch.equals("午"))
            chongBranch = "子";
        if (dayBranch.equals("未"))
            chongBranch = "丑";
        if (dayBranch.equals("申"))
            chongBranch = "寅";
        if (dayBranch.equals("酉"))
            chongBranch = "卯";
        if (dayBranch.equals("戌"))
            chongBranch = "辰";
        if (dayBranch.equals("亥"))
            chongBranch = "巳";
        // The direction follows the branch's triad: 寅午戌 → 北, 申子辰 → 南, 亥卯未 → 西, 巳酉丑 → 东. For 子 the
        // text is "冲午煞南".
        String chongDirection = "";
        if (dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌"))
            chongDirection = "北";
        if (dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰"))
            chongDirection = "南";
        if (dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未"))
            chongDirection = "西";
        if (dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑"))
            chongDirection = "东";
        String chongNameStr = "";
        // An unknown branch leaves both parts empty, and the line is then blank rather than
        // partial.
        if (chongBranch.length() > 0 && chongDirection.length() > 0) {
            chongNameStr = "冲" + chongBranch + "煞" + chongDirection;
        }

        // 财神
        String caishenDirection = "";
        if (dayStem.equals("甲"))
            caishenDirection = "东北";
        if (dayStem.equals("乙"))
            caishenDirection = "正东";
        if (dayStem.equals("丙"))
            caishenDirection = "东南";
        if (dayStem.equals("丁"))
            caishenDirection = "正南";
        if (dayStem.equals("戊"))
            caishenDirection = "东南";
        if (dayStem.equals("己"))
            caishenDirection = "正南";
        if (dayStem.equals("庚"))
            caishenDirection = "西南";
        if (dayStem.equals("辛"))
            caishenDirection = "正西";
        if (dayStem.equals("壬"))
            caishenDirection = "西北";
        if (dayStem.equals("癸"))
            caishenDirection = "正北";

        // 值日神
        String zhishenName = almanac.getHourLuck(this.monthBranch, this.dayBranch);

        // 福神
        String fushenDirection = "";
        if (dayStem.equals("甲"))
            fushenDirection = "正北";
        if (dayStem.equals("乙"))
            fushenDirection = "西南";
        if (dayStem.equals("丙"))
            fushenDirection = "西北";
        if (dayStem.equals("丁"))
            fushenDirection = "东南";
        if (dayStem.equals("戊"))
            fushenDirection = "东北";
        if (dayStem.equals("己"))
            fushenDirection = "正北";
        if (dayStem.equals("庚"))
            fushenDirection = "西南";
        if (dayStem.equals("辛"))
            fushenDirection = "西北";
        if (dayStem.equals("壬"))
            fushenDirection = "东南";
        if (dayStem.equals("癸"))
            fushenDirection = "东北";

        // 喜神
        String xishenDirection = "";
        if (dayStem.equals("甲"))
            xishenDirection = "东北";
        if (dayStem.equals("乙"))
            xishenDirection = "西北";
        if (dayStem.equals("丙"))
            xishenDirection = "西南";
        if (dayStem.equals("丁"))
            xishenDirection = "正南";
        if (dayStem.equals("戊"))
            xishenDirection = "东南";
        if (dayStem.equals("己"))
            xishenDirection = "东北";
        if (dayStem.equals("庚"))
            xishenDirection = "西北";
        if (dayStem.equals("辛"))
            xishenDirection = "西南";
        if (dayStem.equals("壬"))
            xishenDirection = "正南";
        if (dayStem.equals("癸"))
            xishenDirection = "东南";

        // 阳贵神
        String yangguishenDirection = "";
        if (dayStem.equals("甲"))
            yangguishenDirection = "西南";
        if (dayStem.equals("乙"))
            yangguishenDirection = "西南";
        if (dayStem.equals("丙"))
            yangguishenDirection = "正西";
        if (dayStem.equals("丁"))
            yangguishenDirection = "西北";
        if (dayStem.equals("戊"))
            yangguishenDirection = "东北";
        if (dayStem.equals("己"))
            yangguishenDirection = "正北";
        if (dayStem.equals("庚"))
            yangguishenDirection = "东北";
        if (dayStem.equals("辛"))
            yangguishenDirection = "东北";
        if (dayStem.equals("壬"))
            yangguishenDirection = "正东";
        if (dayStem.equals("癸"))
            yangguishenDirection = "东南";

        // 阴贵神
        String yinguishenDirection = "";
        if (dayStem.equals("甲"))
            yinguishenDirection = "东北";
        if (dayStem.equals("乙"))
            yinguishenDirection = "正北";
        if (dayStem.equals("丙"))
            yinguishenDirection = "西北";
        if (dayStem.equals("丁"))
            yinguishenDirection = "正西";
        if (dayStem.equals("戊"))
            yinguishenDirection = "西南";
        if (dayStem.equals("己"))
            yinguishenDirection = "西南";
        if (dayStem.equals("庚"))
            yinguishenDirection = "西南";
        if (dayStem.equals("辛"))
            yinguishenDirection = "正南";
        if (dayStem.equals("壬"))
            yinguishenDirection = "东南";
        if (dayStem.equals("癸"))
            yinguishenDirection = "正东";

        // 白虎
        String baihuDirection = "";
        if (dayStem.equals("甲"))
            baihuDirection = "东南";
        if (dayStem.equals("乙"))
            baihuDirection = "西南";
        if (dayStem.equals("丙"))
            baihuDirection = "正南";
        if (dayStem.equals("丁"))
            baihuDirection = "正东";
        if (dayStem.equals("戊"))
            baihuDirection = "正西";
        if (dayStem.equals("己"))
            baihuDirection = "东北";
        if (dayStem.equals("庚"))
            baihuDirection = "西南";
        if (dayStem.equals("辛"))
            baihuDirection = "西北";
        if (dayStem.equals("壬"))
            baihuDirection = "正北";
        if (dayStem.equals("癸"))
            baihuDirection = "正北";

        // 五鬼
        String wuguiDirection = "";
        if (dayStem.equals("甲"))
            wuguiDirection = "东南";
        if (dayStem.equals("乙"))
            wuguiDirection = "东北";
        if (dayStem.equals("丙"))
            wuguiDirection = "正北";
        if (dayStem.equals("丁"))
            wuguiDirection = "西北";
        if (dayStem.equals("戊"))
            wuguiDirection = "西南";
        if (dayStem.equals("己"))
            wuguiDirection = "东南";
        if (dayStem.equals("庚"))
            wuguiDirection = "东北";
        if (dayStem.equals("辛"))
            wuguiDirection = "正北";
        if (dayStem.equals("壬"))
            wuguiDirection = "西北";
        if (dayStem.equals("癸"))
            wuguiDirection = "西南";

        // 生门、死门
        String shengmenXun = almanac.getMenXunName(this.dayGanzhi, 1);
        String simenXun = almanac.getMenXunName(this.dayGanzhi, 2);

        // 二十八星宿
        String star28Str;
        // The day branch's triad picks one of four 28-mansion tables, and getStarIndex(lunarMonth)
        // picks the entry; an unknown branch gives an empty string.
        if (dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑")) {
            star28Str = almanac.getStarDescription(almanac.siYouChouStars[almanac.getStarIndex(lunarMonth)]);
        } else if (dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰")) {
            star28Str = almanac.getStarDescription(almanac.shenZiChenStars[almanac.getStarIndex(lunarMonth)]);
        } else if (dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未")) {
            star28Str = almanac.getStarDescription(almanac.haiMaoWeiStars[almanac.getStarIndex(lunarMonth)]);
        } else if (dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌")) {
            star28Str = almanac.getStarDescription(almanac.yinWuXuStars[almanac.getStarIndex(lunarMonth)]);
        } else {
            star28Str = "";
        }

        // 彭祖百忌
        String stemTaboo = "";
        if (dayStem.equals("甲"))
            stemTaboo = "甲不开仓，财物耗完";
        if (dayStem.equals("乙"))
            stemTaboo = "乙不栽植，千株不良";
        if (dayStem.equals("丙"))
            stemTaboo = "丙不修灶，必见火殃";
        if (dayStem.equals("丁"))
            stemTaboo = "丁不剃头，头主生疮";
        if (dayStem.equals("戊"))
            stemTaboo = "戊不受田，田主不详";
        if (dayStem.equals("己"))
            stemTaboo = "己不破券，二主并亡";
        if (dayStem.equals("庚"))
            stemTaboo = "庚不经络，织机虚张";
        if (dayStem.equals("辛"))
            stemTaboo = "辛不合酱，主人不尝";
        if (dayStem.equals("壬"))
            stemTaboo = "壬不决水，难更堤防";
        if (dayStem.equals("癸"))
            stemTaboo = "癸不词讼，理弱敌强";
        String branchTaboo = "";
        if (dayBranch.equals("子"))
            branchTaboo = "子不问卜，自惹灾殃";
        if (dayBranch.equals("丑"))
            branchTaboo = "丑不冠带，主不还乡";
        if (dayBranch.equals("寅"))
            branchTaboo = "寅不祭祀，鬼神不尝";
        if (dayBranch.equals("卯"))
            branchTaboo = "卯不穿井，泉水不香";
        if (dayBranch.equals("辰"))
            branchTaboo = "辰不哭泣，必主重丧";
        if (dayBranch.equals("巳"))
            branchTaboo = "巳不远行，财物伏藏";
        if (dayBranch.equals("午"))
            branchTaboo = "午不苫盖，室主更张";
        if (dayBranch.equals("未"))
            branchTaboo = "未不服药，毒气入肠";
        if (dayBranch.equals("申"))
            branchTaboo = "申不安床，鬼崇入房";
        if (dayBranch.equals("酉"))
            branchTaboo = "酉不会客，宾主有伤";
        if (dayBranch.equals("戌"))
            branchTaboo = "戌不吃犬，作怪上床";
        if (dayBranch.equals("亥"))
            branchTaboo = "亥不嫁娶，必主分张";
        // Two lines, the stem rule first and the branch rule second; either line is empty if its
        // key is not matched.
        String pengzuStr = stemTaboo + "\n" + branchTaboo;

        // 胎神
        String taishenStr = "";
        // Picks the first table row whose first two characters equal dayGanzhi and shows the text
        // from its fifth character on; with no match the field stays empty.
        for (int k = 0; k < this.almanac.taishenTable.length; k++) {
            if (this.almanac.taishenTable[k].substring(0, 2).equals(this.dayGanzhi)) {
                taishenStr = this.almanac.taishenTable[k].substring(4);
                break;
            }
        }

        // 黄道吉时
        String goodHours = "";
        // Loops over the first twelve entries of GanZhiTables.branches and keeps those whose
        // getHourLuck name is one of the six listed. For example, 子 and 丑 passing give "子时  丑时",
        // since trim removes only the leading spaces.
        String[] dizhiStrings = GanZhiTables.branches;
        for (int i = 0; i < 12; i++) {
            String dmsg = dizhiStrings[i];
            String zhstr = almanac.getHourLuck(this.dayBranch, dizhiStrings[i]);
            if (zhstr.equals("青龙") || zhstr.equals("明堂") || zhstr.equals("金匮")
                    || zhstr.equals("天德") || zhstr.equals("玉堂") || zhstr.equals("司命"))
                goodHours = goodHours + "  " + dmsg + "时";
        }
        goodHours = goodHours.trim();

        // 建除十二神及宜忌
        String x12json = this.almanac.get12sFor(this.monthBranch, this.dayBranch);
        String yiStr = almanac.getYiFor(x12json);
        String jiStr = almanac.getJiFor(x12json);

        this.singleWxText.setText(nianyin);
        this.congshaText.setText(chongNameStr);
        this.caishenText.setText(caishenDirection);
        this.zhishenText.setText(zhishenName);
        this.fushenText.setText(fushenDirection);
        this.yangguishenText.setText(yangguishenDirection);
        this.yinguishenText.setText(yinguishenDirection);
        this.xishenText.setText(xishenDirection);
        this.baihuText.setText(baihuDirection);
        this.wuguiText.setText(wuguiDirection);
        this.shengmenText.setText(shengmenXun);
        this.simenText.setText(simenXun);
        this.taishenText.setText(taishenStr);
        this.pengzhuText.setText(pengzuStr);
        this.xingxiu28Text.setText(star28Str);
        this.yiBeforeText.setText(yiStr);
        this.jiBeforeText.setText(jiStr);
        this.jianchuBeforeText.setText(x12json);
        this.yiBeforeCopyText.setText(yiStr);
        this.jiBeforeCopyText.setText(jiStr);
        this.huangdaoJsText.setText(goodHours);

        int afterVisibility;
        // On a month-changing term day a second duty name is computed from afterMonthBranch, and
        // both names are shown with the term time marked before and after.
        if (this.selectedDate.termName.length() > 0 && isSolarTermName(this.selectedDate.termName)) {
            this.chujianAfterLayout.setVisibility(View.VISIBLE);
            String x122json = this.almanac.get12sFor(this.afterMonthBranch, this.dayBranch);
            String x122msg = almanac.getYiFor(x122json);
            String x12b2 = almanac.getJiFor(x122json);
            this.yiAfterText.setText(x122msg);
            this.jiAfterText.setText(x12b2);
            this.jianchuAfterText.setText(x122json);

            String jianchuV0 = x12json + "(" + this.selectedDate.hour + "时" + this.selectedDate.minute + "分前)";
            jianchuV0 = jianchuV0 + "\n" + x122json + "(" + this.selectedDate.hour + "时" + this.selectedDate.minute + "分后)";
            this.chujian12sText.setText(jianchuV0);
            this.chujianSsText.setText(x12json + "/" + x122json);
            afterVisibility = View.VISIBLE;
        } else {
            this.chujian12sText.setText(x12json);
            this.chujianSsText.setText(x12json);
            afterVisibility = View.GONE;
        }
        // On other days all three after/before term views are hidden and only the combined
        // single-name fields remain.
        this.chujianAfterLayout.setVisibility(afterVisibility);
        this.jianchuAfterText.setVisibility(afterVisibility);
        this.jianchuBeforeText.setVisibility(afterVisibility);
    }

    /**
     * Only moves the highlight to selectedDate and redraws; gridDates must already be refilled for
     * a new month.
     */
    public final void updateDateGrid() {
        if (this.dateAdapter == null) {
            return;
        }
        int iptyear = this.selectedDate.year;
        int iptmonth = this.selectedDate.month;
        int iptday = this.selectedDate.day;
        dateAdapter.highlightYear = iptyear;
        dateAdapter.highlightMonth = iptmonth;
        dateAdapter.highlightDay = iptday;
        dateAdapter.notifyDataSetChanged();
    }

    // 计算选中日期及交节后的年、月、日柱
    public final void loadDateInfo() {
        this.yearGanzhi = "";
        this.monthGanzhi = "";
        this.dayGanzhi = "";
        this.afterYearGanzhi = "";
        this.afterMonthGanzhi = "";
        this.afterDayGanzhi = "";
        this.monthBranch = "";
        this.afterMonthBranch = "";
        this.beforeYearIndex = 0;
        this.beforeMonthIndex = 0;
        this.afterYearIndex = 0;
        this.afterMonthIndex = 0;

        DateState date = selectedDate;
        lunarMonth = date.lunarMonth;
        LunarDayInfo lunardInfo = new LunarDayInfo(date.year, date.month, date.day, 0, 1, 1);
        if (lunardInfo.computePillars()) {
            this.yearGanzhi = lunardInfo.yearPillar;
            this.monthGanzhi = lunardInfo.monthPillar;
            this.dayGanzhi = lunardInfo.dayPillar;
            if (this.dayGanzhi.length() >= 2) {
                this.dayStem = this.dayGanzhi.substring(0, 1);
                this.dayBranch = this.dayGanzhi.substring(1, 2);
            }
            if (this.monthGanzhi.length() >= 2) {
                this.monthBranch = this.monthGanzhi.substring(1, 2);
            }
            this.beforeYearIndex = lunardInfo.yearCycleIndex;
            this.beforeMonthIndex = this.getBranchIndex(this.monthBranch);
        }

        // A day without a term keeps a single set of pillars, and the after fields stay empty.
        if (selectedDate.termName.length() <= 0) // 不是节气，只有一个盘面
            return;

        // Only the twelve month-changing terms get after-term pillars, computed five minutes past
        // the term time. The minute is passed unchanged, so minute 57 becomes 62.
        if (isSolarTermName(selectedDate.termName)) {
            // 交节之后的干支
            LunarDayInfo aftLunardInfo = new LunarDayInfo(selectedDate.year, selectedDate.month, selectedDate.day, selectedDate.hour, selectedDate.minute + 5, 1);
            if (aftLunardInfo.computePillars()) {
                this.afterYearGanzhi = aftLunardInfo.yearPillar;
                this.afterMonthGanzhi = aftLunardInfo.monthPillar;
                this.afterDayGanzhi = aftLunardInfo.dayPillar;
                if (this.afterMonthGanzhi.length() >= 2) {
                    this.afterMonthBranch = this.afterMonthGanzhi.substring(1, 2);
                }
                this.afterYearIndex = aftLunardInfo.yearCycleIndex;
                this.afterMonthIndex = this.getBranchIndex(this.afterMonthBranch);
            }
        }
    }

    /**
     * Unknown elements fall back to the near-black default; 水 is also near black, only a slightly
     * different shade.
     */
    public final int getWuxingColor(String element) {
        int color = Color.rgb(0x08, 0x08, 0x08);
        if (element.equals("木")) {
            color = Color.rgb(0x22, 0xa0, 0x36);
        }
        if (element.equals("火")) {
            color = Color.rgb(0xe6, 0x0a, 0x0a);
        }
        if (element.equals("土")) {
            color = Color.rgb(0xc7, 0x61, 0x14);
        }
        if (element.equals("金")) {
            color = Color.rgb(0x00, 0x00, 0xcd);
        }
        if (element.equals("水")) {
            color = Color.rgb(0x0a, 0x0a, 0x0a);
        }
        return color;
    }

    // Colours the year and month pillars of "XX年.YY月"; leaves the text plain unless both are complete.
    private void colorPillars(SpannableStringBuilder sb, String yearGz, String monthGz) {
        if (yearGz.length() < 2 || monthGz.length() < 2) {
            return;
        }
        // Positions assume the "XX年.YY月" layout: in "甲子年.丙寅月", characters 0–1 are the year pillar
        // and 4–5 the month pillar. Stems and branches each get their own element colour.
        sb.setSpan(new ForegroundColorSpan(getWuxingColor(GanZhiTables.elementOf(yearGz.substring(0, 1)))), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getWuxingColor(GanZhiTables.branchElement(yearGz.substring(1, 2)))), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getWuxingColor(GanZhiTables.elementOf(monthGz.substring(0, 1)))), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getWuxingColor(GanZhiTables.branchElement(monthGz.substring(1, 2)))), 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Names outside the six season terms score 1; computeEntryValues calls it only for those six.
     */
    public final int getSeasonScore(String seasonName) {
        int score = 1;
        if (seasonName.equals("冬至"))
            score = dongzhiScore;
        if (seasonName.equals("雨水"))
            score = yushuiScore;
        if (seasonName.equals("谷雨"))
            score = gulyuScore;
        if (seasonName.equals("夏至"))
            score = xiazhiScore;
        if (seasonName.equals("处暑"))
            score = chushuScore;
        if (seasonName.equals("霜降"))
            score = shuangjiangScore;
        return score;
    }

    // 冬至、雨水、谷雨起顺飞，夏至、处暑、霜降起逆飞
    public final boolean isSpecialSeason(String seasonName) {
        boolean forward = false;
        if (seasonName.equals("冬至") || seasonName.equals("雨水") || seasonName.equals("谷雨")) {
            forward = true;
        }
        if (seasonName.equals("夏至") || seasonName.equals("处暑") || seasonName.equals("霜降")) {
            forward = false;
        }
        return forward;
    }

    /**
     * Returns the 1-based position in earthlyBranchNames: 寅 → 1, 子 → 11, 丑 → 12. Null, empty or
     * unknown names return 0.
     */
    public final int getBranchIndex(String branchName) {

        int index = 0;
        if (branchName != null && branchName.length() >= 1) {
            for (int i = 0; i < earthlyBranchNames.length; i++) {
                if (branchName.equals(earthlyBranchNames[i])) {
                    index = i + 1;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode && resultCode == ResultCode) {
            boolean byalTime = data.getBooleanExtra("byalTime", false);
            boolean bnlmonthRun = data.getBooleanExtra("bnlmonth_run", false);
            int yalBothYear = data.getIntExtra("yal_both_year", 0);
            int yalBothMonth = data.getIntExtra("yal_both_month", 0);
            int yalBothDay = data.getIntExtra("yal_both_day", 0);
            int nlBothYear = data.getIntExtra("nl_both_year", 0);
            int nlBothMonth = data.getIntExtra("nl_both_month", 0);
            int nlBothDay = data.getIntExtra("nl_both_day", 0);

            if (!byalTime) {
                PillarData solar = LunarConverter.lunarToSolar(nlBothYear, nlBothMonth, nlBothDay, bnlmonthRun);
                if (solar == null) {
                    ToastHelper.showToast(this, "数据错误");
                    return;
                }
                yalBothYear = solar.pillarIndex;
                yalBothMonth = solar.yearValue;
                yalBothDay = solar.monthValue;
            }
            setSelectedDate(yalBothYear, yalBothMonth, yalBothDay);
        }
    }

    @Override
    public void onBackPressed() {
        if (!monthMode) {
            showMonthView();
            return;
        }
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // 是否为交节（月令更替）的节气
    public final boolean isSolarTermName(String name) {
        return name.equals("立春") || name.equals("惊蛰") || name.equals("清明") || name.equals("立夏")
                || name.equals("芒种") || name.equals("小暑") || name.equals("立秋") || name.equals("白露")
                || name.equals("寒露") || name.equals("立冬") || name.equals("大雪") || name.equals("小寒");
    }

    /**
     * Tab colours change first. If the container or monthView is missing, the method returns with
     * monthMode unchanged, the reverse order of showDayView's null check.
     */
    public final void showMonthView() {

        if (analysisButton != null) {
            this.analysisButton.setVisibility(View.VISIBLE);
        }
        this.monthTopTab.setTextColor(Color.rgb(0xfe, 0x08, 0x08));
        this.monthBottomTab.setBackgroundColor(Color.rgb(0xfe, 0x08, 0x08));

        this.dayTopTab.setTextColor(Color.rgb(0x08, 0x08, 0x08));
        this.dayBottomTab.setBackgroundColor(Color.rgb(0x08, 0x08, 0x08));

        if (currentContentLayout == null || monthView == null) {
            return;
        }
        currentContentLayout.removeAllViews();
        currentContentLayout.addView(monthView);

        this.monthMode = true;
        updateTitle();
    }

    /**
     * Besides redrawing every adapter, it reruns updateYearFortune and updateMonthFortune, which
     * rewrite the labels and may attach new after-grid adapters. It needs all fifteen adapters to
     * exist, as onCreate ensures.
     */
    public final void notifyAllAdapters() {
        this.yearFxAdapter.notifyDataSetChanged();
        this.updateYearFortune();
        this.monthFxAdapter.notifyDataSetChanged();
        this.updateMonthFortune();
        this.dayFxAdapter.notifyDataSetChanged();

        this.ziHourAdapter.notifyDataSetChanged();
        this.chouHourAdapter.notifyDataSetChanged();
        this.yinHourAdapter.notifyDataSetChanged();
        this.maoHourAdapter.notifyDataSetChanged();
        this.chenHourAdapter.notifyDataSetChanged();
        this.siHourAdapter.notifyDataSetChanged();
        this.wuHourAdapter.notifyDataSetChanged();
        this.weiHourAdapter.notifyDataSetChanged();
        this.shenHourAdapter.notifyDataSetChanged();
        this.youHourAdapter.notifyDataSetChanged();
        this.xuHourAdapter.notifyDataSetChanged();
        this.haiHourAdapter.notifyDataSetChanged();
    }

    /**
     * Month view shows year and month, and day view adds the day.
     */
    public final void updateTitle() {

        String xrTitle;
        if (this.monthMode) {
            xrTitle = "" + selectedDate.year + "年" + selectedDate.month + "月";
        } else {
            xrTitle = "" + selectedDate.year + "年" + selectedDate.month + "月" + selectedDate.day + "日";
        }

        currentMonthDayText.setText(xrTitle);
    }

    // 把逐日九星写回网格日期
    public final void linkEntriesToDates() {
        for (int i = 0; i < gridDates.size(); i++) {
            DateState gridDate = gridDates.get(i);
            for (int j = 0; j < allEntries.size(); j++) {
                DayEntry dayEntry = allEntries.get(j);
                if (dayEntry.year == gridDate.year && dayEntry.month == gridDate.month
                        && dayEntry.day == gridDate.day) {
                    gridDate.flyStar = dayEntry.star;
                    break;
                }
            }
        }
    }

    // 把节气名称与交节时间写回网格日期
    public final void syncDateEntries() {

        for (int i = 0; i < gridDates.size(); i++) {
            DateState gridDate = gridDates.get(i);
            boolean matched = false;
            for (int j = 0; j < currentMonthDates.size(); j++) {
                DateState currDate = currentMonthDates.get(j);
                if (currDate.year == gridDate.year && currDate.month == gridDate.month
                        && currDate.day == gridDate.day) {
                    gridDate.termName = currDate.termName;
                    gridDate.hour = currDate.hour;
                    gridDate.minute = currDate.minute;
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                for (int j = 0; j < prevMonthDates.size(); j++) {
                    DateState prevDate = prevMonthDates.get(j);
                    if (prevDate.year == gridDate.year && prevDate.month == gridDate.month
                            && prevDate.day == gridDate.day) {
                        gridDate.termName = prevDate.termName;
                        gridDate.hour = prevDate.hour;
                        gridDate.minute = prevDate.minute;
                        break;
                    }
                }
            }
        }
    }

    // 月视图表头
    public final void updateHeader() {

        String xrTitle = "" + selectedDate.year + "年" + selectedDate.month + "月";
        currentMonthDayText.setText(xrTitle);

        this.currentNlDayText.setText(selectedDate.lunarYear + "." + selectedDate.lunarMonthName + selectedDate.lunarDayName);
        if (selectedDate.festival.length() > 0) { // 节日
            this.currentJieriDayText.setText(selectedDate.festival);
            this.currentJieriLayout.setVisibility(View.VISIBLE);
        } else {
            this.currentJieriLayout.setVisibility(View.GONE);
        }

        if (selectedDate.termName.length() > 0) { // 节气
            this.currentJqText.setText(selectedDate.termName);
            this.currentJqTimeText.setText("(" + selectedDate.hour + "时" + selectedDate.minute + "分)");
            this.currentJqText.setVisibility(View.VISIBLE);
            this.currentJqTimeText.setVisibility(View.VISIBLE);
            this.currentJieqiLayout.setVisibility(View.VISIBLE);
        } else {
            this.currentJqText.setText("");
            this.currentJqTimeText.setText("");
            this.currentJieqiLayout.setVisibility(View.GONE);
        }

        this.singleFxText.setText("" + selectedDate.flyStar); // 九星

        this.ganzhiBeforeJqText.setText("");
        ganzhiAfterJqText.setText("");
        // afterYearGanzhi is non-empty only when loadDateInfo computed after-term pillars, that
        // is, on a month-changing term day.
        this.ganzhiBeforeJqText.setText(yearGanzhi + "年 " + monthGanzhi + "月 " + dayGanzhi + "日");
        if (afterYearGanzhi.length() > 0) {

            String time_str = this.selectedDate.hour + "时" + this.selectedDate.minute + "分";
            String bz0 = yearGanzhi + "年 " + this.monthGanzhi + "月 " + this.dayGanzhi + "日";
            String bz1 = afterYearGanzhi + "年 " + this.afterMonthGanzhi + "月 " + this.afterDayGanzhi + "日";
            String timestr0 = bz0 + "(" + time_str + "前)";
            String timestr1 = bz1 + "(" + time_str + "后)";
            this.ganzhiAfterJqText.setVisibility(View.VISIBLE);
            SpannableStringBuilder bzStyle = new SpannableStringBuilder(timestr0);
            // Positions 4–6 cover the month pillar in "甲子年 丙寅月 …": year pillar 0–1, 年 at 2, a
            // space at 3, then the month pillar.
            bzStyle.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x0a, 0x0a)), 4, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            SpannableStringBuilder bzStyle2 = new SpannableStringBuilder(timestr1);
            bzStyle2.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x0a, 0x0a)), 4, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            this.ganzhiBeforeJqText.setText(bzStyle);
            ganzhiAfterJqText.setText(bzStyle2);
        } else {
            String gzdate = yearGanzhi + "年 " + this.monthGanzhi + "月 " + this.dayGanzhi + "日";
            this.ganzhiBeforeJqText.setText(gzdate);
            this.ganzhiAfterJqText.setText("");
            this.ganzhiAfterJqText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a second month chart only when the day has a month-changing term and the two month
     * indices differ. The label starts with the index, for example "1月(丙寅，…前)飞星:", and the day
     * chart's label is rewritten either way.
     */
    public final void updateMonthFortune() {

        // 交节当天且月令发生变化时显示两组流月飞星
        if (this.isSolarTermName(selectedDate.termName) && this.beforeMonthIndex != this.afterMonthIndex) {
            String befmonStr = "" + this.beforeMonthIndex + "月(" + this.monthGanzhi + "，" + this.selectedDate.hour + "时" + this.selectedDate.minute + "分前)飞星:";
            String aftmonStr = "" + this.afterMonthIndex + "月(" + this.afterMonthGanzhi + "，" + this.selectedDate.hour + "时" + this.selectedDate.minute + "分后)飞星:";
            this.monthBeforeText.setText(befmonStr);
            this.monthAfterText.setText(aftmonStr);
            // A new adapter is set on every call so the after grid shows monthFxAfterList as it is
            // now.
            FxAdapter timeFxAdapter2 = new FxAdapter(this.monthFxAfterList.cells, this);
            this.monthAfterGrid.setAdapter(timeFxAdapter2);
            this.monthAfterLayout.setVisibility(View.VISIBLE);
        } else {
            String mmsg0 = "" + this.beforeMonthIndex + "月(" + this.monthGanzhi + ")飞星:";
            this.monthBeforeText.setText(mmsg0);
            this.monthAfterLayout.setVisibility(View.GONE);
        }
        this.dayFortuneText.setText("" + this.selectedDate.month + "月" + selectedDate.day + "日飞星:");
    }

    /**
     * Shows a second year chart only on 立春 and only when the before and after year indices differ;
     * this matches when updateFortuneInfo fills yearFxAfterList.
     */
    public final void updateYearFortune() {

        if (this.selectedDate.termName.equals("立春") && this.beforeYearIndex != this.afterYearIndex) {
            String fxmsg = "" + this.beforeYearIndex + " " + this.yearGanzhi + "年(" + this.selectedDate.hour + "时" + this.selectedDate.minute + "分前)飞星:";
            this.yearBeforeText.setText(fxmsg);
            String fxmsg2 = "" + this.afterYearIndex + " " + this.afterYearGanzhi + "年(" + this.selectedDate.hour + "时" + this.selectedDate.minute + "分后)飞星:";
            this.yearAfterText.setText(fxmsg2);
            FxAdapter timeFxAdapter2 = new FxAdapter(this.yearFxAfterList.cells, this);
            this.yearAfterGrid.setAdapter(timeFxAdapter2);
            this.yearAfterLayout.setVisibility(View.VISIBLE);
        } else {
            String fxmsg = "" + this.beforeYearIndex + "(" + this.yearGanzhi + ")年飞星:";
            this.yearBeforeText.setText(fxmsg);
            this.yearAfterLayout.setVisibility(View.GONE);
        }
    }

    // 九宫飞星网格适配器
    public class FxAdapter extends BaseAdapter {

        public ArrayList<Cell> items = null;
        public Activity context = null;

        public FxAdapter(ArrayList<Cell> itemsArg, Activity contextArg) {
            items = itemsArg;
            context = contextArg;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A null list gives a count of 0, so this empty TextView only guards direct calls.
            if (items == null) {
                return new TextView(context);
            }
            View gridView = context.getLayoutInflater().inflate(R.layout.wnl_fx_item, null);

            TextView fxText = (TextView) gridView.findViewById(R.id.fx_item_tv);
            TextView topLineText = (TextView) gridView.findViewById(R.id.fx_item_line_top);
            TextView bottomLineText = (TextView) gridView.findViewById(R.id.fx_item_line_bottom);
            TextView leftLineText = (TextView) gridView.findViewById(R.id.fx_item_line_left);
            TextView rightLineText = (TextView) gridView.findViewById(R.id.fx_item_line_right);

            if (position < items.size()) {
                fxText.setText("" + items.get(position).value);
            } else {
                return gridView;
            }

            // For nine cells in three rows of three: the right line is hidden in the first two
            // columns and the bottom line in the first two rows, so only the last column and last
            // row keep those edges.
            if (position == 0 || position == 1) {
                bottomLineText.setVisibility(View.GONE);
                rightLineText.setVisibility(View.GONE);
            }
            if (position == 2) {
                bottomLineText.setVisibility(View.GONE);
            }
            if (position == 3 || position == 4) {
                bottomLineText.setVisibility(View.GONE);
                rightLineText.setVisibility(View.GONE);
            }
            if (position == 5) {
                bottomLineText.setVisibility(View.GONE);
            }
            if (position == 6 || position == 7) {
                rightLineText.setVisibility(View.GONE);
                bottomLineText.setVisibility(View.VISIBLE);
            }
            if (position == 8) {
                bottomLineText.setVisibility(View.VISIBLE);
            }

            return gridView;
        }
    }

    // 月视图日期网格适配器
    public class DateAdapter extends BaseAdapter {

        public ArrayList<DateState> dates = null;
        public Activity context = null;
        public int highlightYear = 0;
        public int highlightMonth = 0;
        public int highlightDay = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View gridView = context.getLayoutInflater().inflate(R.layout.wnl_date_item, null);

            TextView yalText = (TextView) gridView.findViewById(R.id.wnl_gitem_yal_tv);
            TextView nlText = (TextView) gridView.findViewById(R.id.wnl_gitem_nl_tv);
            TextView gzText = (TextView) gridView.findViewById(R.id.wnl_gitem_gz_tv);
            TextView fxText = (TextView) gridView.findViewById(R.id.wnl_gitem_fx_tv);

            DateState dateState = this.dates.get(position);
            // Cells with day 0 come back as the bare item layout with no text.
            if (dateState.day == 0) {
                return gridView;
            }

            yalText.setTextColor(Color.rgb(250, 50, 60));
            nlText.setTextColor(Color.rgb(28, 28, 28));
            gzText.setTextColor(Color.rgb(50, 205, 50));
            fxText.setTextColor(Color.rgb(139, 0, 139));
            // Days from the neighbouring months are drawn at 20% opacity.
            if (dateState.otherMonth) {
                // 非本月日期淡化显示
                yalText.setAlpha(0.2f);
                nlText.setAlpha(0.2f);
                gzText.setAlpha(0.2f);
                fxText.setAlpha(0.2f);
            }

            yalText.setText("" + dateState.day);

            // The lower label shows, in order of priority, a festival, a term name, the lunar day
            // name, or the lunar month name on lunar day 1. Every case except a plain lunar day is
            // drawn bold, underlined and red.
            boolean isHighlight;
            if (dateState.festival.length() > 0) {
                nlText.setText(dateState.festival);
                isHighlight = true;
            } else if (dateState.termName.length() > 0) {
                nlText.setText(dateState.termName);
                isHighlight = true;
            } else if (dateState.lunarDay != 1) {
                nlText.setText(dateState.lunarDayName);
                isHighlight = false;
            } else {
                nlText.setText(dateState.lunarMonthName);
                isHighlight = true;
            }

            String ganzhi = dateState.ganzhi;
            // The colour spans are computed from this checked copy, while the text shown is
            // dateState.ganzhi itself.
            if (ganzhi.length() != 2) {
                ganzhi = "甲子";
            }
            SpannableStringBuilder ganzhiStyle = new SpannableStringBuilder(dateState.ganzhi);
            ganzhiStyle.setSpan(new ForegroundColorSpan(this.getElementColor(GanZhiTables.elementOf(ganzhi.substring(0, 1)))), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ganzhiStyle.setSpan(new ForegroundColorSpan(this.getElementColor(GanZhiTables.branchElement(ganzhi.substring(1, 2)))), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            gzText.setText(ganzhiStyle);

            fxText.setText("" + dateState.flyStar);

            if (isHighlight) {
                yalText.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                nlText.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                nlText.setTextColor(Color.rgb(253, 8, 8));
                gzText.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fxText.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                yalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                nlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            // The selected day gets a rounded green outline and red date text on top of any other
            // styling.
            if (dateState.year == highlightYear && dateState.month == highlightMonth && dateState.day == highlightDay) {
                int hColor = Color.parseColor("#22B464");
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(7);
                shape.setStroke(2, hColor);
                gridView.setBackground(shape);
                yalText.setTextColor(Color.rgb(254, 8, 8));
                nlText.setTextColor(Color.rgb(254, 8, 8));
            }
            return gridView;
        }

        public DateAdapter(ArrayList<DateState> datesArg, Activity contextArg) {
            dates = datesArg;
            context = contextArg;
        }

        /**
         * Same element-to-colour mapping as getWuxingColor in the activity.
         */
        public final int getElementColor(String element) {
            int color = Color.rgb(0x08, 0x08, 0x08);
            if (element.equals("木")) {
                color = Color.rgb(0x22, 0xa0, 0x36);
            }
            if (element.equals("火")) {
                color = Color.rgb(0xe6, 0x0a, 0x0a);
            }
            if (element.equals("土")) {
                color = Color.rgb(0xc7, 0x61, 0x14);
            }
            if (element.equals("金")) {
                color = Color.rgb(0x00, 0x00, 0xcd);
            }
            if (element.equals("水")) {
                color = Color.rgb(0x0a, 0x0a, 0x0a);
            }
            return color;
        }

        @Override
        public int getCount() {
            if (this.dates != null) {
                return dates.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
