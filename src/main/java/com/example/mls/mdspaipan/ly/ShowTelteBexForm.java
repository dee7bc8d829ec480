/*
 * Shows a six-line hexagram chart in an Android activity. It builds a code string in
 * YaoState.yaoCode from a year pillar, a lunar month, a lunar day and an hour, decodes that into a
 * 本卦 and a 变卦 Hexagram, and fills either a static or a moving layout with their lines, 六亲, 世/应
 * markers, 伏神 and header pillars. Input comes from the static ChartSettings chart (flag 0, or no
 * intent) or from a date and time passed in the intent (flag 1). onCreate loads the data, picks
 * the layout and calls the bind methods in a fixed order, because bindHeaderInfo sets dayStem
 * before bindThisGua reads it. Static helpers handle font scaling, navigation and adjustHour,
 * which steps the hour by two and rebinds the whole screen.
 */
package com.example.mls.mdspaipan.ly;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.calendar.FontAdjustPopup;
import almanac.core.Almanac;
import almanac.core.AlmanacCalculator;
import almanac.core.CalendarInput;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarCalendarDay;
import app.teltebex.ui.FontScaleHelper;
import app.paipan.core.common.teltebex.Hexagram;
import app.teltebex.ui.ShowTelteBexCalcListener;
import app.teltebex.ui.ShowTelteBexSaveListener;
import app.teltebex.ui.YaoDecrementListener;
import app.teltebex.ui.YaoDelayedRefreshThread;
import app.teltebex.ui.YaoIncrementListener;
import app.teltebex.ui.YaoState;
import app.paipan.core.common.teltebex.YaoTextHelper;
import app.ui.listeners2.ChartSettings;
import app.settings.AppSettings;
import app.settings.ReportText;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Activity whose public fields double as shared state: the listener classes and the static helpers
 * below receive this instance and read or change its fields directly, so a field that is renamed
 * or left unbound here affects them too. Views are looked up by the bind methods rather than in
 * the declarations, so every view field is null until its bind method has run for the current
 * layout.
 */
public class ShowTelteBexForm extends Activity {

    /**
     * Created anew on each tap of lyFontTv and given fontClickListener, so the popup's add,
     * subtract and reset buttons land in the switch of that listener.
     */
    public FontAdjustPopup fontAdjustPopup;
    /**
     * Cleared to an empty string by bindQuestionViews each time the question views are bound.
     */
    public TextView questionForTv = null;
    public TextView ssTv = null;
    public TextView ssNoteTv = null;

    public TextView questionTimeLabTv = null; //起卦时间Lab
    public TextView questionTimeTv = null;    //起卦时间
    /**
     * Header views filled by bindHeaderInfo from the chart's own year, month and day pillars and
     * the void pair derived from its day pillar.
     */
    public TextView yearKeyTv = null;

    /**
     * These four show the pillars and void pair for the device's current date and time, which
     * bindHeaderInfo computes separately from the chart.
     */
    public TextView yearPpKeyTv = null;
    public TextView monthPpKeyTv = null;
    public TextView dayPpKeyTv = null;
    public TextView ppXkTv = null;

    /**
     * Label views bound in bindHeaderInfo; in the time entry the year label text becomes 成卦:, and
     * all three are rescaled by applyFontScale.
     */
    public TextView yearKeyLabTv = null;
    public TextView monthKeyLabTv = null;
    public TextView dayKeyLabTv = null;

    public TextView yaoQgStyleTv = null; //卦式：时间卦 or 终身卦
    public TextView yaoQgStyleLabTv = null;
    /**
     * Set by bindHeaderInfo to the month and day pillars padded with one space on each side.
     */
    public TextView monthKeyTv = null;
    public TextView dayKeyTv = null;
    public TextView xkTv = null;

    //本卦数据部分
    public TextView thisLiushen5Tv = null;
    /**
     * The digit in each row's name is the line position: row n is filled from character n of
     * lineBits or yaoCode, so 0 is the first character and 5 the last.
     */
    public TextView thisLiushen4Tv = null;
    public TextView thisLiushen3Tv = null;
    public TextView thisLiushen2Tv = null;
    public TextView thisLiushen1Tv = null;
    public TextView thisLiushen0Tv = null;

    /**
     * Filled from the matching liuQin field of thisGua; when showDetail is true the upper three
     * rows also get the upper-trigram star label and the lower three the lower-trigram label.
     */
    public TextView thisLiuqin5Tv = null;
    public TextView thisLiuqin4Tv = null;
    public TextView thisLiuqin3Tv = null;
    public TextView thisLiuqin2Tv = null;
    public TextView thisLiuqin1Tv = null;
    public TextView thisLiuqin0Tv = null;

    /**
     * Bound only by bindToGuaNames, which onCreate calls only for the moving layout, so in the
     * static layout these fields stay null.
     */
    public TextView toLiuqin5Tv = null;
    public TextView toLiuqin4Tv = null;
    public TextView toLiuqin3Tv = null;
    public TextView toLiuqin2Tv = null;
    public TextView toLiuqin1Tv = null;
    public TextView toLiuqin0Tv = null;

    /**
     * Each image is the yang drawable when the matching lineBits character is '1' and the yin
     * drawable for any other character.
     */
    public ImageView thisYao5Iv = null;
    public ImageView thisYao4Iv = null;
    public ImageView thisYao3Iv = null;
    public ImageView thisYao2Iv = null;
    public ImageView thisYao1Iv = null;
    public ImageView thisYao0Iv = null;

    //变卦爻
    public ImageView toYao5Iv = null;
    public ImageView toYao4Iv = null;
    public ImageView toYao3Iv = null;
    public ImageView toYao2Iv = null;
    public ImageView toYao1Iv = null;
    public ImageView toYao0Iv = null;

    /**
     * Each row is cleared by bindThisGuaViews, then bindThisGua writes 世 into the row matching
     * shiIndex and 应 into the row matching yingIndex.
     */
    public TextView shiYing5Tv = null;
    public TextView shiYing4Tv = null;
    public TextView shiYing3Tv = null;
    public TextView shiYing2Tv = null;
    public TextView shiYing1Tv = null;
    public TextView shiYing0Tv = null;

    /**
     * Marks moving lines of the moving layout: bindToGua writes O where yaoCode has '3' and X
     * where it has '0', leaving other rows empty.
     */
    public TextView arrow5Tv = null;
    public TextView arrow4Tv = null;
    public TextView arrow3Tv = null;
    public TextView arrow2Tv = null;
    public TextView arrow1Tv = null;
    public TextView arrow0Tv = null;

    //卦名
    public TextView thisGuaNameTv = null;
    /**
     * Shows the 变卦 as subtitle followed by name, the reverse of the name-then-subtitle order used
     * for thisGuaNameTv.
     */
    public TextView toGuaNameTv = null;

    /**
     * Row labels for hidden spirits; bindThisGua writes 伏: into the rows named by fuShenIndex and
     * secondFuShenIndex and leaves the rest empty.
     */
    public TextView fuShen0Tv = null;
    public TextView fuShen1Tv = null;
    public TextView fuShen2Tv = null;
    public TextView fuShen3Tv = null;
    public TextView fuShen4Tv = null;
    public TextView fuShen5Tv = null;

    /**
     * Hold the fuShenText or secondFuShenText of thisGua in the same rows as the 伏: labels.
     */
    public TextView fuLiuqin0Tv = null;
    public TextView fuLiuqin1Tv = null;
    public TextView fuLiuqin2Tv = null;
    public TextView fuLiuqin3Tv = null;
    public TextView fuLiuqin4Tv = null;
    public TextView fuLiuqin5Tv = null;

    //卦状态
    public TextView thisGuaTzTv = null;
    /**
     * Status line of the 变卦, written from the same four flags as thisGuaTzTv but read from toGua.
     */
    public TextView toGuaTzTv = null;

    /**
     * These eight explanation views are hidden by bindYaoCiViews and are only touched afterwards
     * by applyFontScale.
     */
    public TextView huakeExpTv = null;
    public TextView liuheExpTv = null;
    public TextView liucongExpTv = null;
    public TextView chishiExpTv = null;
    public TextView shikwExpTv = null;
    public TextView yingkwExpTv = null;
    public TextView dongyaoExpTv = null;
    public TextView shiyingExpTv = null;
    /**
     * Hour step buttons, bound only in the moving layout and hidden unless entryFlag is 1;
     * adjustHour shows or hides each one depending on whether the hour has reached 0 or 23.
     */
    public TextView changgeSubTv;
    public TextView changgeAddTv;
    public TextView questionForNoteTv = null;
    public TextView bzLabTv = null;
    public TextView showNoteTv = null;

    /**
     * Keys decoded from YaoState.yaoCode; each is passed to lookupHexagram to get thisGua and
     * toGua, and a null key makes loading fail.
     */
    public String thisGuaKey = "";
    public String toGuaKey = "";
    /**
     * Every bind method that fills hexagram data dereferences these, so they must be non-null
     * before bindThisGua, bindToGua or bindYaoCiViews runs; onCreate returns early when loading
     * leaves them null.
     */
    public Hexagram thisGua = null;
    public Hexagram toGua = null;
    /**
     * Replaced by the first character of the day pillar in bindHeaderInfo; bindThisGua passes it
     * to getLiuShen, so bindHeaderInfo must run first or the initial 甲 is used.
     */
    public String dayStem = "甲";
    /**
     * Void pair of the chart's day pillar, set in bindHeaderInfo from GanZhiTables.voidBranches.
     */
    public String xunKong = "";
    /**
     * Bound in both layouts and given a ShowTelteBexCalcListener holding this activity.
     */
    public TextView yongtiBtnTv = null;
    /**
     * Loaded once in onCreate and reused for all twelve yao images; bindThisGua and bindToGua
     * choose between them per line.
     */
    public Drawable yinDrawable = null;
    public Drawable yangDrawable = null;

    /**
     * 变卦 relation texts cached by bindToGua so the detail branch can append star labels to the
     * same values.
     */
    public String toQin5 = "";
    public String toQin4 = "";
    public String toQin3 = "";
    public String toQin2 = "";
    public String toQin1 = "";
    public String toQin0 = "";

    public int entryFlag = 0; //0 = 终身卦; 1 = 时间卦
    /**
     * Chart date and time; adjustHour changes birthHour in steps of two and clamps it to the range
     * 0 to 23 before recalculating.
     */
    public int birthYear = 0;
    public int birthMonth = 0;
    public int birthDay = 0;
    public int birthHour = 0;
    public int birthMinute = 0;
    /**
     * Each pillar is expected to hold at least two characters, stem then branch; bindQuestionViews
     * and bindHeaderInfo call substring(1, 2) on them, which throws
     * StringIndexOutOfBoundsException for shorter text.
     */
    public String yearGanZhi = "";
    public String monthGanZhi = "";
    public String dayGanZhi = "";
    public String hourGanZhi = "";
    /**
     * A value of 0 shows 坤 in the question note and any other value shows 乾; the time entry and
     * adjustHour set it to 1.
     */
    public int sex = 1;
    /**
     * Copied into YaoState by bindHeaderInfo and shown in the lunar line of the question time
     * text.
     */
    public String lunarYearText = "";
    public String lunarMonthText = "";
    public String lunarDayText = "";

    /**
     * Tapping this view opens a FontAdjustPopup.
     */
    public TextView lyFontTv = null;
    /**
     * Handler for font refresh messages; it is created with the activity instance, so it exists
     * before onCreate runs.
     */
    public FontHandler fontHandler = new FontHandler(this);
    /**
     * When true, bindThisGua and bindToGua append trigram star names to the 六亲 rows; when false,
     * those rows show only the 六亲 text.
     */
    public boolean showDetail = false;
    /**
     * Shows the text returned by getYaoCi for the subtitle of thisGua; left unchanged when that
     * lookup returns null.
     */
    public TextView yaociTv = null;

    /**
     * Handles message code 111 by reloading the saved font scale and reapplying it; the activity
     * is reached through a WeakReference so a collected activity is skipped with a log line.
     */
    public class FontHandler extends Handler {
        public WeakReference<ShowTelteBexForm> maRef;

        public FontHandler(ShowTelteBexForm a) {
            maRef = new WeakReference<ShowTelteBexForm>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been garbage collected, so the null check
            // guards the dereference below.
            ShowTelteBexForm ma = maRef.get();
            if (ma == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }

            // Type 0 passed to applyFontScale writes nothing to preferences and only reapplies the
            // scale just loaded.
            if (msg.what == 111) {
                FontScaleHelper.fontScale = FontScaleHelper.loadFontScale(ma);
                ma.applyFontScale(0);
            }
            // Messages with other codes fall through to Handler's default handling without any
            // font work.
            super.handleMessage(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yinDrawable = ContextCompat.getDrawable(this, R.drawable.yinyao);
        yangDrawable = this.getDrawable(R.drawable.yangyao);

        // Only the yin drawable is checked; when it is missing, onCreate returns before any layout
        // is set.
        boolean initResult = (yinDrawable != null);

        if (!initResult) {
            Log.v("test", "!initYaoDb()");
            return;
        }

        // Stays false for any flag other than 0 or 1, so such an intent ends in the error toast
        // below.
        boolean loadResult = false;
        int fromFlag = 0;
        Intent intent = getIntent();

        if (intent != null) {
            fromFlag = intent.getIntExtra("flag", 0);
            entryFlag = fromFlag;

            // Flag 0 reads the chart from ChartSettings; a missing flag extra defaults to 0 and
            // takes this path too.
            if (fromFlag == 0) {
                loadResult = loadFromSettings();
            } else if (fromFlag == 1) {
                //时间卦入口
                int year = intent.getIntExtra("year", 0);
                int month = intent.getIntExtra("month", 0);
                int day = intent.getIntExtra("day", 0);
                int hour = intent.getIntExtra("hour", 0);
                int minute = intent.getIntExtra("minute", 0);
                int second = intent.getIntExtra("second", 0);

                loadResult = false;

                // A zero year, month or day means the date extras were missing, so loadResult
                // stays false and the error toast is shown.
                if ((year != 0) && (month != 0) && (day != 0)) {
                    CalendarInput input = new CalendarInput();
                    input.isSolar = true;
                    input.realtime = false;
                    input.year          = year;
                    input.month         = month;
                    input.day           = day;
                    input.hour          = hour;
                    input.minute        = minute;

                    // The second extra read above is not copied into input; only year to minute
                    // feed the calculation.
                    AlmanacCalculator calculator = new AlmanacCalculator(input);
                    Almanac almanac = calculator.calculate("", 1);

                    // Only the year and month pillars are length-checked; the day and hour pillars
                    // are used later as if they also had two characters.
                    if (almanac != null && almanac.getCycleName.length() == 2 &&
                            almanac.monthGanzhi.length() == 2) {
                        birthYear   = input.year;
                        birthMonth  = input.month;
                        birthDay    = input.day;
                        birthHour   = input.hour;
                        birthMinute = input.minute;

                        // 算八字
                        yearGanZhi  = almanac.getCycleName;
                        monthGanZhi = almanac.monthGanzhi;
                        dayGanZhi   = almanac.dayGanzhi;
                        hourGanZhi  = almanac.hourGanzhi;

                        sex = 1; //默认乾卦
                        lunarYearText   = "" + input.lunarYear;
                        lunarMonthText  = input.titleText;
                        lunarDayText    = input.subtitleText;

                        // The code comes from the calculated year pillar, the lunar month and day
                        // read back from input, and the solar hour, the same inputs that
                        // loadFromSettings takes from ChartSettings.
                        YaoTextHelper helper = new YaoTextHelper();
                        YaoState.yaoCode = helper.buildYaoCode(almanac.getCycleName, input.lunarMonth, input.lunarDay, input.hour);

                        thisGuaKey  = helper.decodeThisGua(YaoState.yaoCode); //本卦code;
                        toGuaKey   = helper.decodeToGua(YaoState.yaoCode);  //变卦code;

                        // A null key means yaoCode could not be decoded, and a null Hexagram means
                        // the key had no entry; either one fails the load.
                        if (thisGuaKey == null || toGuaKey == null) {
                            loadResult = false;
                            Log.v("test", "thisGuaYao == null ||toGuaYao == null");
                        } else {
                            thisGua = helper.lookupHexagram(thisGuaKey); //本卦对象
                            toGua   = helper.lookupHexagram(toGuaKey); //变卦对象

                            if (thisGua == null || toGua == null) {
                                loadResult = false;
                                Log.v("test", "thisGua ==null ||toGua == null");
                            } else {
                                loadResult = true;
                            }
                        }

                    } //end if
                }
            } //时间卦入口
        } else {
            loadResult = loadFromSettings();
        }

        // Reached on every failed load path, including an unknown flag; returning here keeps the
        // bind methods from dereferencing a null thisGua or toGua.
        if (!loadResult) {
            Toast.makeText(this, "输入数据有误", Toast.LENGTH_SHORT).show();
            return;
        }

        //有无动爻分类处理
        //========================================
        boolean isStaticView = true;

        // Scans the six code characters; the first '0' or '3' marks a moving line and selects the
        // layout with a 变卦 column. For example a code holding a '3' at index 2 breaks out on the
        // third character with isStaticView false.
        for (int idx = 0; idx < 6; idx++) {
            if (YaoState.yaoCode.charAt(idx) == '0' || YaoState.yaoCode.charAt(idx) == '3') {
                isStaticView = false;
                break;
            }
        }

        // The static layout has no 变卦 views, so bindToGuaNames and bindToGua are skipped and the
        // to-side fields stay null.
        if (isStaticView) {
            setContentView(R.layout.activity_show_static_liu_yao_form);
            bindThisGuaViews();
            bindHeaderInfo();
            bindThisGua();
            yongtiBtnTv = findViewById(R.id.teltebex_yongti_btn_tv);
            // The same listener type is attached in both layouts.
            yongtiBtnTv.setOnClickListener(new ShowTelteBexCalcListener(this));

        } else {
            //有动爻
            setContentView(R.layout.activity_show_liu_yao_form);
            // bindThisGuaViews and bindToGuaNames only find and clear views; the data-filling
            // binds follow after the step buttons are set up.
            bindThisGuaViews();
            bindToGuaNames();
            changgeSubTv = findViewById(R.id.teltebex_changge_time_sub_tv);
            changgeAddTv = findViewById(R.id.teltebex_changge_time_add_tv);
            changgeSubTv.setOnClickListener(new YaoDecrementListener(this));
            changgeAddTv.setOnClickListener(new YaoIncrementListener(this));

            // The hour step buttons are only offered in the time entry, since adjustHour
            // recomputes the chart from birthYear to birthMinute.
            if (entryFlag != 1) {
                changgeSubTv.setVisibility(View.GONE);
                changgeAddTv.setVisibility(View.GONE);
            }

            bindHeaderInfo();
            bindThisGua();
            bindToGua();
            yongtiBtnTv = findViewById(R.id.teltebex_yongti_btn_tv);
            yongtiBtnTv.setOnClickListener(new ShowTelteBexCalcListener(this));
        }

        //通用bind init
        bindQuestionViews();
        // bindQuestionViews runs after the branch in both layouts and needs the pillar fields
        // filled; bindYaoCiViews needs thisGua to be non-null.
        bindYaoCiViews();
        ImageView backIv = findViewById(R.id.teltebex_show_form_title_back_iv);
        backIv.setOnClickListener(new ShowTelteBexSaveListener(this));
        bindStyleLabel();

        // Started last, after all views exist; it receives this activity.
        YaoDelayedRefreshThread sleepThread = new YaoDelayedRefreshThread(this);
        sleepThread.start();
    }

    /**
     * Copies the chart from ChartSettings into this activity's fields, builds YaoState.yaoCode
     * from the year pillar, lunar month, lunar day and birth hour, and decodes both hexagrams.
     * Returns true only when both keys and both Hexagram lookups are non-null; the pillar and date
     * fields are overwritten even when it returns false.
     */
    public final boolean loadFromSettings() {
        boolean loadResult;
        birthHour   = ChartSettings.birthHour;
        birthMinute = ChartSettings.birthMinute;
        birthDay    = ChartSettings.birthDay;
        birthMonth  = ChartSettings.birthMonth;
        birthYear   = ChartSettings.birthYear;

        yearGanZhi  = ChartSettings.yearPillar;
        monthGanZhi = ChartSettings.monthPillar;
        dayGanZhi   = ChartSettings.dayPillar;
        hourGanZhi  = ChartSettings.hourPillar;
        sex         = ChartSettings.sex;
        lunarYearText   = "" + ChartSettings.lunarYear;
        lunarMonthText  = ChartSettings.chartSubtitle;
        lunarDayText    = ChartSettings.chartNote;

        // YaoState.yaoCode is a static field, so this overwrites any code left by an earlier chart
        // or by adjustHour.
        YaoTextHelper helper = new YaoTextHelper();
        YaoState.yaoCode = helper.buildYaoCode(ChartSettings.yearPillar,
                ChartSettings.lunarMonth,
                ChartSettings.lunarDay,
                ChartSettings.birthHour);

        thisGuaKey  = helper.decodeThisGua(YaoState.yaoCode); //本卦code;
        toGuaKey   = helper.decodeToGua(YaoState.yaoCode);  //变卦code;

        if (thisGuaKey == null || toGuaKey == null) {
            loadResult = false;
            Log.v("test", "thisGuaYao == null ||toGuaYao == null");
        } else {
            thisGua = helper.lookupHexagram(thisGuaKey); //本卦对象
            toGua   = helper.lookupHexagram(toGuaKey); //变卦对象

            if (thisGua == null || toGua == null) {
                loadResult = false;
                Log.v("test", "thisGua ==null ||toGua == null");
            } else {
                loadResult = true;
            }
        }
        return loadResult;
    }

    /**
     * Forces the style row visible and writes 终身卦 for flag 0 or 时间卦 for flag 1; any other
     * entryFlag value also shows 终身卦.
     */
    public final void bindStyleLabel() {
        LinearLayout styleLabLL = findViewById(R.id.yao_qg_styple_ll);
        String displayStyle     = "终身卦";

        if (entryFlag == 1)
            displayStyle = "时间卦";

        styleLabLL.setVisibility(View.VISIBLE);
        yaoQgStyleTv = findViewById(R.id.yao_qg_styple_tv);
        yaoQgStyleTv.setText(displayStyle);
        yaoQgStyleLabTv = findViewById(R.id.yao_qg_styple_lab_tv);
    }

    /**
     * Binds the question area and writes a two-line summary of the four pillars: stems on the
     * first line, branches plus a 乾/坤 mark on the second. Also wires the font popup and the note
     * screen; adjustHour calls it again, which replaces both click listeners.
     */
    public final void bindQuestionViews() {
        lyFontTv = findViewById(R.id.ly_font_tv);
        questionForTv = findViewById(R.id.yao_qustion_for_tv);
        questionForNoteTv = findViewById(R.id.yao_qustion_for_note_tv);
        bzLabTv = findViewById(R.id.ly_bz_lab_tv);
        showNoteTv = findViewById(R.id.yao_qustion_for_show_note_tv);
        questionForTv.setText("");
        //logo
        TextView titleView = findViewById(R.id.teltebex_show_form_title_logo_tv);

        // The time entry drops the 乾/坤 mark entirely, whatever sex holds.
        String sexNote = "乾";

        if (sex == 0) {
            sexNote = "坤";
        }

        if (entryFlag == 1) {
            sexNote = "";
        }

        // Pillars 甲子, 丙寅, 戊辰, 庚申 with sex 1 and entryFlag 0 give "甲  丙  戊  庚" then "子  寅  辰  申
        // 乾".
        String setBasicInfo = "" +
                yearGanZhi.substring(0, 1) + "  " +
                monthGanZhi.substring(0, 1) + "  " +
                dayGanZhi.substring(0, 1) + "  " +
                hourGanZhi.substring( 0, 1);

        setBasicInfo += "\n" +
                yearGanZhi.substring(1, 2) + "  " +
                monthGanZhi.substring(1, 2) + "  " +
                dayGanZhi.substring(1, 2) + "  " +
                hourGanZhi.substring(1, 2) + "  " +
                sexNote;

        questionForNoteTv.setText(setBasicInfo);

        // The title tests entryFlag == 0 while bindStyleLabel tests entryFlag == 1, so the two
        // agree only for flags 0 and 1.
        if (entryFlag == 0) {
            titleView.setText("八字排盘宝-终身卦");
        } else {
            titleView.setText("八字排盘宝-时间卦");
        }

        // Each tap builds a new popup; the listener passed in routes button taps back through
        // scaleFont or resetFontScale.
        lyFontTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontAdjustPopup = new FontAdjustPopup(ShowTelteBexForm.this, fontClickListener);
                fontAdjustPopup.show();
            }
        });

        // Goes through openNoteForm so ReportText.content is set before NoteForm starts.
        showNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNoteForm(ShowTelteBexForm.this);
            }
        });
    }

    /**
     * Finds the 本卦 views of the current layout and blanks their text. Clearing matters on a rebind
     * from adjustHour: bindThisGua only writes the rows named by shiIndex, yingIndex and the 伏神
     * indexes, so without this step markers from the previous hexagram would stay on other rows.
     */
    public final void bindThisGuaViews() {
        thisGuaNameTv = findViewById(R.id.teltebex_thisguaname_tv);
        thisGuaTzTv = findViewById(R.id.thisgua_tz_tv);
        thisGuaTzTv.setText("");
        //六神
        thisLiushen5Tv = findViewById(R.id.teltebex_liushen5_tv);
        thisLiushen4Tv = findViewById(R.id.teltebex_liushen4_tv);
        thisLiushen3Tv = findViewById(R.id.teltebex_liushen3_tv);
        thisLiushen2Tv = findViewById(R.id.teltebex_liushen2_tv);
        thisLiushen1Tv = findViewById(R.id.teltebex_liushen1_tv);
        thisLiushen0Tv = findViewById(R.id.teltebex_liushen0_tv);
        //本卦六亲
        thisLiuqin5Tv = findViewById(R.id.teltebex_thisliuqin5_tv);
        thisLiuqin4Tv = findViewById(R.id.teltebex_thisliuqin4_tv);
        thisLiuqin3Tv = findViewById(R.id.teltebex_thisliuqin3_tv);
        thisLiuqin2Tv = findViewById(R.id.teltebex_thisliuqin2_tv);
        thisLiuqin1Tv = findViewById(R.id.teltebex_thisliuqin1_tv);
        thisLiuqin0Tv = findViewById(R.id.teltebex_thisliuqin0_tv);
        //本卦爻（阳、阴）
        thisYao5Iv = findViewById(R.id.teltebex_thisyao5_iv);
        thisYao4Iv = findViewById(R.id.teltebex_thisyao4_iv);
        thisYao3Iv = findViewById(R.id.teltebex_thisyao3_iv);
        thisYao2Iv = findViewById(R.id.teltebex_thisyao2_iv);
        thisYao1Iv = findViewById(R.id.teltebex_thisyao1_iv);
        thisYao0Iv = findViewById(R.id.teltebex_thisyao0_iv);
        //世应
        shiYing5Tv = findViewById(R.id.teltebex_shiying5_tv);
        shiYing4Tv = findViewById(R.id.teltebex_shiying4_tv);
        shiYing3Tv = findViewById(R.id.teltebex_shiying3_tv);
        shiYing2Tv = findViewById(R.id.teltebex_shiying2_tv);
        shiYing1Tv = findViewById(R.id.teltebex_shiying1_tv);
        shiYing0Tv = findViewById(R.id.teltebex_shiying0_tv);
        //伏神
        fuShen0Tv = findViewById(R.id.teltebex_fushen0_tv);
        fuShen1Tv = findViewById(R.id.teltebex_fushen1_tv);
        fuShen2Tv = findViewById(R.id.teltebex_fushen2_tv);
        fuShen3Tv = findViewById(R.id.teltebex_fushen3_tv);
        fuShen4Tv = findViewById(R.id.teltebex_fushen4_tv);
        fuShen5Tv = findViewById(R.id.teltebex_fushen5_tv);
        //伏神六亲
        fuLiuqin0Tv = findViewById(R.id.teltebex_fuliuqin0_tv);
        fuLiuqin1Tv = findViewById(R.id.teltebex_fuliuqin1_tv);
        fuLiuqin2Tv = findViewById(R.id.teltebex_fuliuqin2_tv);
        fuLiuqin3Tv = findViewById(R.id.teltebex_fuliuqin3_tv);
        fuLiuqin4Tv = findViewById(R.id.teltebex_fuliuqin4_tv);
        fuLiuqin5Tv = findViewById(R.id.teltebex_fuliuqin5_tv);

        LinearLayout fu0 = findViewById(R.id.teltebex_fu0_ll);
        LinearLayout fu1 = findViewById(R.id.teltebex_fu1_ll);
        LinearLayout fu2 = findViewById(R.id.teltebex_fu2_ll);
        LinearLayout fu3 = findViewById(R.id.teltebex_fu3_ll);
        LinearLayout fu4 = findViewById(R.id.teltebex_fu4_ll);
        LinearLayout fu5 = findViewById(R.id.teltebex_fu5_ll);

        //六神
        thisLiushen5Tv.setText("");
        thisLiushen4Tv.setText("");
        thisLiushen3Tv.setText("");
        thisLiushen2Tv.setText("");
        thisLiushen1Tv.setText("");
        thisLiushen0Tv.setText("");
        //本卦六亲
        thisLiuqin5Tv.setText("");
        thisLiuqin4Tv.setText("");
        thisLiuqin3Tv.setText("");
        thisLiuqin2Tv.setText("");
        thisLiuqin1Tv.setText("");
        thisLiuqin0Tv.setText("");
        //世应
        shiYing5Tv.setText("");
        shiYing4Tv.setText("");
        shiYing3Tv.setText("");
        shiYing2Tv.setText("");
        shiYing1Tv.setText("");
        shiYing0Tv.setText("");
        //伏神
        fuShen0Tv.setText("");
        fuShen1Tv.setText("");
        fuShen2Tv.setText("");
        fuShen3Tv.setText("");
        fuShen4Tv.setText("");
        fuShen5Tv.setText("");
        //伏神六亲
        fuLiuqin0Tv.setText("");
        fuLiuqin1Tv.setText("");
        fuLiuqin2Tv.setText("");
        fuLiuqin3Tv.setText("");
        fuLiuqin4Tv.setText("");
        fuLiuqin5Tv.setText("");
        thisGuaTzTv.setText("");
    }

    /**
     * Finds the 变卦 name, status, 六亲, yao and arrow views and blanks the text ones; the arrows must
     * start empty because bindToGua only writes rows whose code is '3' or '0'.
     */
    public final void bindToGuaNames() {
        toGuaNameTv  = findViewById(R.id.teltebex_toguaname_tv);
        toGuaTzTv = findViewById(R.id.togua_tz_tv);
        toGuaTzTv.setText("");
        //变卦六亲
        toLiuqin5Tv = findViewById(R.id.teltebex_toliuqin5_tv);
        toLiuqin4Tv = findViewById(R.id.teltebex_toliuqin4_tv);
        toLiuqin3Tv = findViewById(R.id.teltebex_toliuqin3_tv);
        toLiuqin2Tv = findViewById(R.id.teltebex_toliuqin2_tv);
        toLiuqin1Tv = findViewById(R.id.teltebex_toliuqin1_tv);
        toLiuqin0Tv = findViewById(R.id.teltebex_toliuqin0_tv);
        //变卦爻
        toYao5Iv = findViewById(R.id.teltebex_toyao5_iv);
        toYao4Iv = findViewById(R.id.teltebex_toyao4_iv);
        toYao3Iv = findViewById(R.id.teltebex_toyao3_iv);
        toYao2Iv = findViewById(R.id.teltebex_toyao2_iv);
        toYao1Iv = findViewById(R.id.teltebex_toyao1_iv);
        toYao0Iv = findViewById(R.id.teltebex_toyao0_iv);
        //动爻标记
        arrow5Tv = findViewById(R.id.teltebex_arraw5_tv);
        arrow4Tv = findViewById(R.id.teltebex_arraw4_tv);
        arrow3Tv = findViewById(R.id.teltebex_arraw3_tv);
        arrow2Tv = findViewById(R.id.teltebex_arraw2_tv);
        arrow1Tv = findViewById(R.id.teltebex_arraw1_tv);
        arrow0Tv = findViewById(R.id.teltebex_arraw0_tv);
        //变卦六亲
        toLiuqin5Tv.setText("");
        toLiuqin4Tv.setText("");
        toLiuqin3Tv.setText("");
        toLiuqin2Tv.setText("");
        toLiuqin1Tv.setText("");
        toLiuqin0Tv.setText("");
        //动爻标记
        arrow5Tv.setText("");
        arrow4Tv.setText("");
        arrow3Tv.setText("");
        arrow2Tv.setText("");
        arrow1Tv.setText("");
        arrow0Tv.setText("");
    }

    /**
     * Fills the 本卦 views from thisGua and dayStem. Within each group the checks run in sequence,
     * so when two conditions name the same row or view, the later write is what stays on screen.
     */
    public final void bindThisGua() {
        // Written as name, a colon and the subtitle.
        thisGuaNameTv.setText(thisGua.guaName + ": " + thisGua.guaSubtitle);

        //六神
        YaoTextHelper helper = new YaoTextHelper();
        // The 六神 depend only on the day stem and the row index, not on the hexagram, so the same
        // six values appear for any hexagram with the same day stem.
        String liushen5 = helper.getLiuShen(dayStem, 5);
        String liushen4 = helper.getLiuShen(dayStem, 4);
        String liushen3 = helper.getLiuShen(dayStem, 3);
        String liushen2 = helper.getLiuShen(dayStem, 2);
        String liushen1 = helper.getLiuShen(dayStem, 1);
        String liushen0 = helper.getLiuShen(dayStem, 0);
        thisLiushen5Tv.setText(liushen5);
        thisLiushen4Tv.setText(liushen4);
        thisLiushen3Tv.setText(liushen3);
        thisLiushen2Tv.setText(liushen2);
        thisLiushen1Tv.setText(liushen1);
        thisLiushen0Tv.setText(liushen0);

        //本卦六亲
        thisLiuqin5Tv.setText(thisGua.liuQin5);
        thisLiuqin4Tv.setText(thisGua.liuQin4);
        thisLiuqin3Tv.setText(thisGua.liuQin3);
        thisLiuqin2Tv.setText(thisGua.liuQin2);
        thisLiuqin1Tv.setText(thisGua.liuQin1);
        thisLiuqin0Tv.setText(thisGua.liuQin0);

        // With detail on, each row is written a second time, replacing the plain 六亲 text set just
        // above.
        if (showDetail) {
            // lineBits characters 0 to 2 are read as the lower trigram and 3 to 5 as the upper,
            // matching rows 0 to 2 and 3 to 5 below.
            String downGua = thisGua.lineBits.substring(0, 3);
            String upGua = thisGua.lineBits.substring(3);
            String upStarLabel   = " " + helper.getStarName(upGua, 1);     // 上卦
            String downStarLabel = " " + helper.getStarName(downGua, 2);   // 下卦
            thisLiuqin5Tv.setText(thisGua.liuQin5 + upStarLabel);
            thisLiuqin4Tv.setText(thisGua.liuQin4 + upStarLabel);
            thisLiuqin3Tv.setText(thisGua.liuQin3 + upStarLabel);
            thisLiuqin2Tv.setText(thisGua.liuQin2 + downStarLabel);
            thisLiuqin1Tv.setText(thisGua.liuQin1 + downStarLabel);
            thisLiuqin0Tv.setText(thisGua.liuQin0 + downStarLabel);
        }

        // Row n reads lineBits character n, so lineBits must hold at least six characters or
        // charAt throws StringIndexOutOfBoundsException.
        thisYao5Iv.setImageDrawable(thisGua.lineBits.charAt(5) == '1' ? yangDrawable : yinDrawable);
        thisYao4Iv.setImageDrawable(thisGua.lineBits.charAt(4) == '1' ? yangDrawable : yinDrawable);
        thisYao3Iv.setImageDrawable(thisGua.lineBits.charAt(3) == '1' ? yangDrawable : yinDrawable);
        thisYao2Iv.setImageDrawable(thisGua.lineBits.charAt(2) == '1' ? yangDrawable : yinDrawable);
        thisYao1Iv.setImageDrawable(thisGua.lineBits.charAt(1) == '1' ? yangDrawable : yinDrawable);
        thisYao0Iv.setImageDrawable(thisGua.lineBits.charAt(0) == '1' ? yangDrawable : yinDrawable);

        //世
        if (thisGua.shiIndex == 5) {
            shiYing5Tv.setText("世");
            thisGua.liuQin5.substring(2, 3);
        }
        // Only the row equal to shiIndex gets 世; an index outside 0 to 5 leaves every row without
        // the mark.
        if (thisGua.shiIndex == 4) {
            shiYing4Tv.setText("世");
            thisGua.liuQin4.substring(2, 3);
        }
        if (thisGua.shiIndex == 3) {
            shiYing3Tv.setText("世");
            thisGua.liuQin3.substring(2, 3);
        }
        if (thisGua.shiIndex == 2) {
            shiYing2Tv.setText("世");
            thisGua.liuQin2.substring(2, 3);
        }
        if (thisGua.shiIndex == 1) {
            shiYing1Tv.setText("世");
            thisGua.liuQin1.substring(2, 3);
        }
        if (thisGua.shiIndex == 0) {
            shiYing0Tv.setText("世");
            thisGua.liuQin0.substring(2, 3);
        }
        //应
        if (thisGua.yingIndex == 5) {
            shiYing5Tv.setText("应");
            thisGua.liuQin5.substring(2, 3);
        }
        // The 应 checks run after the 世 checks, so if yingIndex and shiIndex named the same row,
        // that row would end up showing 应.
        if (thisGua.yingIndex == 4) {
            shiYing4Tv.setText("应");
            thisGua.liuQin4.substring(2, 3);
        }
        if (thisGua.yingIndex == 3) {
            shiYing3Tv.setText("应");
            thisGua.liuQin3.substring(2, 3);
        }
        if (thisGua.yingIndex == 2) {
            shiYing2Tv.setText("应");
            thisGua.liuQin2.substring(2, 3);
        }
        if (thisGua.yingIndex == 1) {
            shiYing1Tv.setText("应");
            thisGua.liuQin1.substring(2, 3);
        }
        if (thisGua.yingIndex == 0) {
            shiYing0Tv.setText("应");
            thisGua.liuQin0.substring(2, 3);
        }

        //伏神
        int fuShenIndex = thisGua.fuShenIndex;
        // Rows whose index matches neither value keep the empty text set by bindThisGuaViews.
        int secondFuShenIndex = thisGua.secondFuShenIndex;
        String fuShenText = thisGua.fuShenText;
        String secondFuShenText = thisGua.secondFuShenText;

        if (fuShenIndex == 0) {
            fuShen0Tv.setText("伏:");
            fuLiuqin0Tv.setText(fuShenText);
        }
        if (fuShenIndex == 1) {
            fuShen1Tv.setText("伏:");
            fuLiuqin1Tv.setText(fuShenText);
        }
        if (fuShenIndex == 2) {
            fuShen2Tv.setText("伏:");
            fuLiuqin2Tv.setText(fuShenText);
        }
        if (fuShenIndex == 3) {
            fuShen3Tv.setText("伏:");
            fuLiuqin3Tv.setText(fuShenText);
        }
        if (fuShenIndex == 4) {
            fuShen4Tv.setText("伏:");
            fuLiuqin4Tv.setText(fuShenText);
        }
        if (fuShenIndex == 5) {
            fuShen5Tv.setText("伏:");
            fuLiuqin5Tv.setText(fuShenText);
        }

        // Checked after the first 伏神, so when both indexes name the same row the second text
        // replaces the first.
        if (secondFuShenIndex == 0) {
            fuShen0Tv.setText("伏:");
            fuLiuqin0Tv.setText(secondFuShenText);
        }
        if (secondFuShenIndex == 1) {
            fuShen1Tv.setText("伏:");
            fuLiuqin1Tv.setText(secondFuShenText);
        }
        if (secondFuShenIndex == 2) {
            fuShen2Tv.setText("伏:");
            fuLiuqin2Tv.setText(secondFuShenText);
        }
        if (secondFuShenIndex == 3) {
            fuShen3Tv.setText("伏:");
            fuLiuqin3Tv.setText(secondFuShenText);
        }
        if (secondFuShenIndex == 4) {
            fuShen4Tv.setText("伏:");
            fuLiuqin4Tv.setText(secondFuShenText);
        }
        if (secondFuShenIndex == 5) {
            fuShen5Tv.setText("伏:");
            fuLiuqin5Tv.setText(secondFuShenText);
        }

        // Later checks overwrite earlier ones: with both liuHeFlag and guiHunFlag set to 1 the
        // view shows 归魂卦, and with no flag set it keeps the empty text from bindThisGuaViews.
        if (thisGua.liuHeFlag == 1)
            thisGuaTzTv.setText("六合卦");
        if (thisGua.liuChongFlag == 1)
            thisGuaTzTv.setText("六冲卦");
        if (thisGua.youHunFlag == 1)
            thisGuaTzTv.setText("游魂卦");
        if (thisGua.guiHunFlag == 1)
            thisGuaTzTv.setText("归魂卦");
    }

    /**
     * Fills the 变卦 column from toGua and marks moving lines from YaoState.yaoCode. It needs
     * bindToGuaNames to have bound the views and thisGua to be set, since the 变卦 relations are
     * computed against the 本卦 name.
     */
    public final void bindToGua() {
        // Subtitle comes first here, the reverse of the 本卦 name line.
        toGuaNameTv.setText(toGua.guaSubtitle + " :" + toGua.guaName);

        //变卦六亲
        toQin5 = YaoTextHelper.getLiuQin(thisGua.guaName, toGua.liuQin5);
        // The 变卦 relations are not copied from toGua: each row's liuQin text is passed to
        // getLiuQin together with the 本卦 name.
        toQin4 = YaoTextHelper.getLiuQin(thisGua.guaName, toGua.liuQin4);
        toQin3 = YaoTextHelper.getLiuQin(thisGua.guaName, toGua.liuQin3);
        toQin2 = YaoTextHelper.getLiuQin(thisGua.guaName, toGua.liuQin2);
        toQin1 = YaoTextHelper.getLiuQin(thisGua.guaName, toGua.liuQin1);
        toQin0 = YaoTextHelper.getLiuQin(thisGua.guaName, toGua.liuQin0);

        // Same split as in bindThisGua: characters 0 to 2 feed the lower-trigram label and 3
        // onward the upper one.
        String toDownGua = toGua.lineBits.substring(0, 3);
        String toUpGua = toGua.lineBits.substring(3);
        toLiuqin5Tv.setText(toQin5);
        toLiuqin4Tv.setText(toQin4);
        toLiuqin3Tv.setText(toQin3);
        toLiuqin2Tv.setText(toQin2);
        toLiuqin1Tv.setText(toQin1);
        toLiuqin0Tv.setText(toQin0);

        // Appends star labels to the cached toQin values, replacing the plain texts set just
        // above.
        if (showDetail) {
            YaoTextHelper helper     = new YaoTextHelper();
            String upStarLabel   = " " + helper.getStarName(toUpGua, 1);     // 变卦上卦
            String downStarLabel = " " + helper.getStarName(toDownGua, 2);   // 变卦下卦
            toLiuqin5Tv.setText(toQin5 + upStarLabel);
            toLiuqin4Tv.setText(toQin4 + upStarLabel);
            toLiuqin3Tv.setText(toQin3 + upStarLabel);
            toLiuqin2Tv.setText(toQin2 + downStarLabel);
            toLiuqin1Tv.setText(toQin1 + downStarLabel);
            toLiuqin0Tv.setText(toQin0 + downStarLabel);
        }

        // Row n takes the yang drawable only when character n of toGua.lineBits is '1'.
        toYao5Iv.setImageDrawable(toGua.lineBits.charAt(5) == '1' ? yangDrawable : yinDrawable);
        toYao4Iv.setImageDrawable(toGua.lineBits.charAt(4) == '1' ? yangDrawable : yinDrawable);
        toYao3Iv.setImageDrawable(toGua.lineBits.charAt(3) == '1' ? yangDrawable : yinDrawable);
        toYao2Iv.setImageDrawable(toGua.lineBits.charAt(2) == '1' ? yangDrawable : yinDrawable);
        toYao1Iv.setImageDrawable(toGua.lineBits.charAt(1) == '1' ? yangDrawable : yinDrawable);
        toYao0Iv.setImageDrawable(toGua.lineBits.charAt(0) == '1' ? yangDrawable : yinDrawable);

        // Arrows come from the code string, not from comparing lineBits: '3' gives O, '0' gives X,
        // and other characters leave the row blank.
        if (YaoState.yaoCode.charAt(5) == '3') {
            arrow5Tv.setText("O");
        }
        if (YaoState.yaoCode.charAt(5) == '0') {
            arrow5Tv.setText("X");
        }
        if (YaoState.yaoCode.charAt(4) == '3') {
            arrow4Tv.setText("O");
        }
        if (YaoState.yaoCode.charAt(4) == '0') {
            arrow4Tv.setText("X");
        }
        if (YaoState.yaoCode.charAt(3) == '3') {
            arrow3Tv.setText("O");
        }
        if (YaoState.yaoCode.charAt(3) == '0') {
            arrow3Tv.setText("X");
        }
        if (YaoState.yaoCode.charAt(2) == '3') {
            arrow2Tv.setText("O");
        }
        if (YaoState.yaoCode.charAt(2) == '0') {
            arrow2Tv.setText("X");
        }
        if (YaoState.yaoCode.charAt(1) == '3') {
            arrow1Tv.setText("O");
        }
        if (YaoState.yaoCode.charAt(1) == '0') {
            arrow1Tv.setText("X");
        }
        if (YaoState.yaoCode.charAt(0) == '3') {
            arrow0Tv.setText("O");
        }
        if (YaoState.yaoCode.charAt(0) == '0') {
            arrow0Tv.setText("X");
        }

        // Same precedence as for the 本卦: 归魂卦 wins over 游魂卦, which wins over 六冲卦, which wins over
        // 六合卦.
        if (toGua.liuHeFlag == 1)
            toGuaTzTv.setText("六合卦");
        if (toGua.liuChongFlag == 1)
            toGuaTzTv.setText("六冲卦");
        if (toGua.youHunFlag == 1)
            toGuaTzTv.setText("游魂卦");
        if (toGua.guiHunFlag == 1)
            toGuaTzTv.setText("归魂卦");
    }

    /**
     * Publishes the chart's date, pillars and lunar texts to YaoState, then fills the header:
     * question time, the chart's pillars and void pair, a block of derived stars, and a second set
     * of pillars for the current device time. It also sets dayStem, so it must run before
     * bindThisGua.
     */
    public final void bindHeaderInfo() {
        // These static copies are what the question-time text below reads, so they must be
        // assigned before that text is built.
        YaoState.year       = birthYear;
        YaoState.month      = birthMonth;
        YaoState.day        = birthDay;
        YaoState.hour       = birthHour;
        YaoState.minute     = birthMinute;
        YaoState.yearGanZhi     = yearGanZhi;
        YaoState.monthGanZhi    = monthGanZhi;
        YaoState.dayGanZhi      = dayGanZhi;
        YaoState.hourGanZhi     = hourGanZhi;

        YaoState.lunarYearText  = lunarYearText;
        YaoState.lunarMonthText = lunarMonthText;
        YaoState.lunarDayText   = lunarDayText;

        // Looked up on every call, so after adjustHour these fields point at the same views again.
        yearKeyLabTv = findViewById(R.id.teltebex_year_key_lab_tv);
        monthKeyLabTv = findViewById(R.id.teltebex_month_key_lab_tv);
        dayKeyLabTv = findViewById(R.id.teltebex_day_key_lab_tv);

        TextView yearPpKeyLabTv = findViewById(R.id.teltebex_year_ppkey_lab_tv);
        TextView monthPpKeyLabTv = findViewById(R.id.teltebex_month_ppkey_lab_tv);
        TextView dayPpKeyLabTv = findViewById(R.id.teltebex_day_ppkey_lab_tv);

        questionTimeLabTv = findViewById(R.id.yao_qustion_time_lab_tv);
        questionTimeTv = findViewById(R.id.yao_qustion_time_tv);

        yearKeyTv = findViewById(R.id.teltebex_year_key_tv);
        monthKeyTv = findViewById(R.id.teltebex_month_key_tv);
        dayKeyTv = findViewById(R.id.teltebex_day_key_tv);
        xkTv = findViewById(R.id.teltebex_xk_tv);

        yearPpKeyTv = findViewById(R.id.teltebex_year_ppkey_tv);
        monthPpKeyTv = findViewById(R.id.teltebex_month_ppkey_tv);
        dayPpKeyTv= findViewById(R.id.teltebex_day_ppkey_tv);
        ppXkTv= findViewById(R.id.teltebex_ppxk_tv);

        // Two lines: the solar date and time with the 年/月/日/时/分 units, then the lunar year, month
        // text, day text and hour pillar.
        String showQZTime = "阳历" + YaoState.year + "年" + YaoState.month + "月" + YaoState.day + "日"
                + YaoState.hour + "时" + YaoState.minute + "分";
        showQZTime += "\n农历" + YaoState.lunarYearText + "年"
                + YaoState.lunarMonthText + "月" + YaoState.lunarDayText + ", "
                + YaoState.hourGanZhi + " 时";
        questionTimeTv.setText(showQZTime);

        // Only the time entry relabels both the question time and the year key as 成卦:; flag 0
        // keeps the layout's own label text.
        if (entryFlag == 1) {
            questionTimeLabTv.setText("成卦:");
            yearKeyLabTv.setText("成卦:");
        }

        String yearText = YaoState.yearGanZhi;
        String monthText = YaoState.monthGanZhi;
        String dayText = YaoState.dayGanZhi;
        // The first character of the day pillar becomes the stem used for the 六神 in bindThisGua.
        dayStem = dayText.substring(0, 1);
        yearKeyTv.setText("(" + yearText + "年) ");

        // The void pair shown in the header is derived from the day pillar through
        // GanZhiTables.voidBranches.
        xunKong = GanZhiTables.voidBranches(dayText);
        xkTv.setText(" (日空 " + xunKong + ")");

        monthKeyTv.setText(" " + monthText + " ");

        dayKeyTv.setText(" " + dayText + " ");

        ssNoteTv = findViewById(R.id.teltebex_ss_note_tv);
        ssTv = findViewById(R.id.teltebex_ss_tv);

        // Lookups below are keyed by one of three characters: the day stem, the day branch or the
        // month branch.
        String dayStartWithText = YaoState.dayGanZhi.substring(0, 1);
        String dayBranchText    = YaoState.dayGanZhi.substring(1, 2);
        String monthBranchText  = YaoState.monthGanZhi.substring(1, 2);

        // Builds one text of twelve labelled entries, four per line, ending in a single entry on
        // the last line. Day pillar 甲子 with month pillar 丙寅 gives "驿马-寅  桃花-酉  禄神-寅  贵人-丑,未", then
        // "文昌-巳  劫煞-巳  华盖-辰  将星-子", then "天喜-戌  天医-丑  阳刃-卯  灾煞-午", then "谋星-戌".
        String tianyima = "驿马-";

        // Keyed by day branch; the results repeat every four branches, so 子, 辰 and 申 all give 寅,
        // and 丑, 巳 and 酉 all give 亥.
        switch (dayBranchText) {
            case "子":
                tianyima += "寅";
                break;
            case "丑":
                tianyima += "亥";
                break;
            case "寅":
                tianyima += "申";
                break;
            case "卯":
                tianyima += "巳";
                break;
            case "辰":
                tianyima += "寅";
                break;
            case "巳":
                tianyima += "亥";
                break;
            case "午":
                tianyima += "申";
                break;
            case "未":
                tianyima += "巳";
                break;
            case "申":
                tianyima += "寅";
                break;
            case "酉":
                tianyima += "亥";
                break;
            case "戌":
                tianyima += "申";
                break;
            case "亥":
                tianyima += "巳";
                break;
            // A character outside the twelve branches appends nothing, leaving the label with an
            // empty value; every switch below does the same.
            default:
                tianyima += "";
        }

        // Also keyed by day branch with a four-branch cycle: 子 gives 酉, 丑 gives 午, 寅 gives 卯, 卯
        // gives 子, then repeats.
        tianyima += "  桃花-";

        switch (dayBranchText) {
            case "子":
                tianyima += "酉";
                break;
            case "丑":
                tianyima += "午";
                break;
            case "寅":
                tianyima += "卯";
                break;
            case "卯":
                tianyima += "子";
                break;
            case "辰":
                tianyima += "酉";
                break;
            case "巳":
                tianyima += "午";
                break;
            case "午":
                tianyima += "卯";
                break;
            case "未":
                tianyima += "子";
                break;
            case "申":
                tianyima += "酉";
                break;
            case "酉":
                tianyima += "午";
                break;
            case "戌":
                tianyima += "卯";
                break;
            case "亥":
                tianyima += "子";
                break;
            default:
                tianyima += "";
        }

        // Keyed by the day stem; 戊 shares 丙's result and 己 shares 丁's.
        tianyima += "  禄神-";

        switch (dayStartWithText) {
            case "甲":
                tianyima += "寅";
                break;
            case "乙":
                tianyima += "卯";
                break;
            case "丙":
                tianyima += "巳";
                break;
            case "丁":
                tianyima += "午";
                break;
            case "戊":
                tianyima += "巳";
                break;
            case "己":
                tianyima += "午";
                break;
            case "庚":
                tianyima += "申";
                break;
            case "辛":
                tianyima += "酉";
                break;
            case "壬":
                tianyima += "亥";
                break;
            case "癸":
                tianyima += "子";
                break;
            default:
                tianyima += "";
        }

        // Keyed by the day stem and appends two branches separated by a comma; several stems share
        // a pair, for example 甲, 戊 and 庚 all give 丑,未.
        tianyima += "  贵人-";

        switch (dayStartWithText) {
            case "甲":
                tianyima += "丑,未";
                break;
            case "乙":
                tianyima += "子,申";
                break;
            case "丙":
                tianyima += "亥,酉";
                break;
            case "丁":
                tianyima += "亥,酉";
                break;
            case "戊":
                tianyima += "丑,未";
                break;
            case "己":
                tianyima += "子,申";
                break;
            case "庚":
                tianyima += "丑,未";
                break;
            case "辛":
                tianyima += "寅,午";
                break;
            case "壬":
                tianyima += "卯,巳";
                break;
            case "癸":
                tianyima += "卯,巳";
                break;
            default:
                tianyima += "";
        }

        // The line break starts the second row of entries.
        tianyima += "\n文昌-";

        switch (dayStartWithText) {
            case "甲":
                tianyima += "巳";
                break;
            case "乙":
                tianyima += "午";
                break;
            case "丙":
                tianyima += "申";
                break;
            case "丁":
                tianyima += "酉";
                break;
            case "戊":
                tianyima += "申";
                break;
            case "己":
                tianyima += "酉";
                break;
            case "庚":
                tianyima += "亥";
                break;
            case "辛":
                tianyima += "子";
                break;
            case "壬":
                tianyima += "寅";
                break;
            case "癸":
                tianyima += "卯";
                break;
            default:
                tianyima += "";
        }

        // Day-branch cycle of four: 子 gives 巳, 丑 gives 寅, 寅 gives 亥, 卯 gives 申.
        tianyima += "  劫煞-";

        switch (dayBranchText) {
            case "子":
                tianyima += "巳";
                break;
            case "丑":
                tianyima += "寅";
                break;
            case "寅":
                tianyima += "亥";
                break;
            case "卯":
                tianyima += "申";
                break;
            case "辰":
                tianyima += "巳";
                break;
            case "巳":
                tianyima += "寅";
                break;
            case "午":
                tianyima += "亥";
                break;
            case "未":
                tianyima += "申";
                break;
            case "申":
                tianyima += "巳";
                break;
            case "酉":
                tianyima += "寅";
                break;
            case "戌":
                tianyima += "亥";
                break;
            case "亥":
                tianyima += "申";
                break;
            default:
                tianyima += "";
        }

        // Day-branch cycle of four: 子 gives 辰, 丑 gives 丑, 寅 gives 戌, 卯 gives 未.
        tianyima += "  华盖-";

        switch (dayBranchText) {
            case "子":
                tianyima += "辰";
                break;
            case "丑":
                tianyima += "丑";
                break;
            case "寅":
                tianyima += "戌";
                break;
            case "卯":
                tianyima += "未";
                break;
            case "辰":
                tianyima += "辰";
                break;
            case "巳":
                tianyima += "丑";
                break;
            case "午":
                tianyima += "戌";
                break;
            case "未":
                tianyima += "未";
                break;
            case "申":
                tianyima += "辰";
                break;
            case "酉":
                tianyima += "丑";
                break;
            case "戌":
                tianyima += "戌";
                break;
            case "亥":
                tianyima += "未";
                break;
            default:
                tianyima += "";
        }

        // Day-branch cycle of four: 子 gives 子, 丑 gives 酉, 寅 gives 午, 卯 gives 卯.
        tianyima += "  将星-";

        switch (dayBranchText) {
            case "子":
                tianyima += "子";
                break;
            case "丑":
                tianyima += "酉";
                break;
            case "寅":
                tianyima += "午";
                break;
            case "卯":
                tianyima += "卯";
                break;
            case "辰":
                tianyima += "子";
                break;
            case "巳":
                tianyima += "酉";
                break;
            case "午":
                tianyima += "午";
                break;
            case "未":
                tianyima += "卯";
                break;
            case "申":
                tianyima += "子";
                break;
            case "酉":
                tianyima += "酉";
                break;
            case "戌":
                tianyima += "午";
                break;
            case "亥":
                tianyima += "卯";
                break;
            default:
                tianyima += "";
        }

        // Keyed by the month branch in groups of three consecutive branches; for example 寅, 卯 and
        // 辰 all give 戌.
        tianyima += "\n天喜-";

        switch (monthBranchText) {
            case "寅":
            case "卯":
            case "辰":
                tianyima += "戌";
                break;
            case "巳":
            case "午":
            case "未":
                tianyima += "丑";
                break;
            case "申":
            case "酉":
            case "戌":
                tianyima += "辰";
                break;
            case "亥":
            case "子":
            case "丑":
                tianyima += "未";
                break;
            default:
                tianyima += "";
        }

        // Keyed by the month branch, and each result is the branch just before it in the table: 子
        // gives 亥, 寅 gives 丑, 亥 gives 戌.
        tianyima += "  天医-";

        switch (monthBranchText) {
            case "子":
                tianyima += "亥";
                break;
            case "丑":
                tianyima += "子";
                break;
            case "寅":
                tianyima += "丑";
                break;
            case "卯":
                tianyima += "寅";
                break;
            case "辰":
                tianyima += "卯";
                break;
            case "巳":
                tianyima += "辰";
                break;
            case "午":
                tianyima += "巳";
                break;
            case "未":
                tianyima += "午";
                break;
            case "申":
                tianyima += "未";
                break;
            case "酉":
                tianyima += "申";
                break;
            case "戌":
                tianyima += "酉";
                break;
            case "亥":
                tianyima += "戌";
                break;
            default:
                tianyima += "";
        }

        // Keyed by the day stem with one branch per stem; 戊 shares 丙's result and 己 shares 丁's.
        tianyima += "  阳刃-";

        switch (dayStartWithText) {
            case "甲":
                tianyima += "卯";
                break;
            case "乙":
                tianyima += "寅";
                break;
            case "丙":
                tianyima += "午";
                break;
            case "丁":
                tianyima += "巳";
                break;
            case "戊":
                tianyima += "午";
                break;
            case "己":
                tianyima += "巳";
                break;
            case "庚":
                tianyima += "酉";
                break;
            case "辛":
                tianyima += "申";
                break;
            case "壬":
                tianyima += "子";
                break;
            case "癸":
                tianyima += "亥";
                break;
            default:
                tianyima += "";
        }

        // Day-branch cycle of four: 子 gives 午, 丑 gives 卯, 寅 gives 子, 卯 gives 酉.
        tianyima += "  灾煞-";

        switch (dayBranchText) {
            case "子":
                tianyima += "午";
                break;
            case "丑":
                tianyima += "卯";
                break;
            case "寅":
                tianyima += "子";
                break;
            case "卯":
                tianyima += "酉";
                break;
            case "辰":
                tianyima += "午";
                break;
            case "巳":
                tianyima += "卯";
                break;
            case "午":
                tianyima += "子";
                break;
            case "未":
                tianyima += "酉";
                break;
            case "申":
                tianyima += "午";
                break;
            case "酉":
                tianyima += "卯";
                break;
            case "戌":
                tianyima += "子";
                break;
            case "亥":
                tianyima += "酉";
                break;
            default:
                tianyima += "";
        }

        // Keyed by the day branch in four explicit groups of three, such as 申, 子 and 辰 giving 戌.
        tianyima += "\n谋星-";

        switch (dayBranchText) {
            case "申":
            case "子":
            case "辰":
                tianyima += "戌";
                break;
            case "巳":
            case "酉":
            case "丑":
                tianyima += "未";
                break;
            case "寅":
            case "午":
            case "戌":
                tianyima += "辰";
                break;
            case "亥":
            case "卯":
            case "未":
                tianyima += "丑";
                break;
            default:
                tianyima += "";
        }

        // The whole derived text replaces ssTv's content in one call, so a rebind from adjustHour
        // leaves no stale entries.
        ssTv.setText(tianyima);

        // This second block describes the current device time, independent of the chart date, so
        // its pillars change with the clock rather than with the chart.
        Calendar calendar = Calendar.getInstance(); //获取当前日期时间
        int currentSolarYear = calendar.get(Calendar.YEAR); //获取年
        int currentSolarMonth = calendar.get(Calendar.MONTH) + 1; //获取月份，0表示1月份
        int currentSolarDay = calendar.get(Calendar.DAY_OF_MONTH); //获取当前天数
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        LunarCalendarDay dPp = new LunarCalendarDay(currentSolarYear,
                                                    currentSolarMonth,
            currentSolarDay, currentHour, currentMinute, 1);
        // The current-time calculation takes the early or late 子 hour mode from ChartSettings and
        // the stored setting from AppSettings.
        dPp.lateZiHour    = ChartSettings.zaoMode;
        dPp.configKey       = AppSettings.getZaoWanZi(this);

        // When calculate() returns false, the current-time views keep whatever text they already
        // had.
        if (dPp.calculate()) {
            String yearText2    = dPp.yearGanZhi;
            String monthText2   = dPp.monthGanZhi;
            String dayText2     = dPp.dayGanZhi;
            yearPpKeyTv.setText("(" + yearText2 + "年) ");
            String tmpXk = GanZhiTables.voidBranches(dayText2);
            ppXkTv.setText(" (日空 " + tmpXk + ")");
            monthPpKeyTv.setText(" " + monthText2 + " ");
            dayPpKeyTv.setText(" " + dayText2 + " ");
        }
    }

    /**
     * Binds and hides the eight explanation views, then shows the text returned by getYaoCi for
     * the 本卦 subtitle. It dereferences thisGua, so it must run after a successful load.
     */
    public final void bindYaoCiViews() {
        huakeExpTv      = findViewById(R.id.teltebex_huake_exp_tv);
        liuheExpTv      = findViewById(R.id.teltebex_liuhe_exp_tv);
        liucongExpTv    = findViewById(R.id.teltebex_liucong_exp_tv);
        chishiExpTv     = findViewById(R.id.teltebex_chishi_exp_tv);
        shikwExpTv      = findViewById(R.id.teltebex_shikw_exp_tv);
        yingkwExpTv     = findViewById(R.id.teltebex_yingkw_exp_tv);
        dongyaoExpTv    = findViewById(R.id.teltebex_dongyao_exp_tv);
        shiyingExpTv    = findViewById(R.id.teltebex_shiying_exp_tv);


        // All eight start hidden; nothing else in this class makes them visible again.
        huakeExpTv.setVisibility(View.GONE);
        liuheExpTv.setVisibility(View.GONE);
        liucongExpTv.setVisibility(View.GONE);
        chishiExpTv.setVisibility(View.GONE);
        shikwExpTv.setVisibility(View.GONE);
        yingkwExpTv.setVisibility(View.GONE);
        dongyaoExpTv.setVisibility(View.GONE);
        shiyingExpTv.setVisibility(View.GONE);
        LinearLayout lyContentLl = findViewById(R.id.teltebex_show_form_duanyu_ll);

        yaociTv = findViewById(R.id.teltebex_yaoci_tv);

        YaoTextHelper helper = new YaoTextHelper();
        String thisGua_Yaoci = helper.getYaoCi(thisGua.guaSubtitle);
        if (thisGua_Yaoci != null) {
            yaociTv.setText(thisGua_Yaoci);
        }
    }

    /**
     * Reloads the saved scale, for type 1 or 2 stores a new one, then passes the type to
     * FontScaleHelper for every text and yao view. In the static layout the 变卦 fields are null and
     * are passed as they are.
     */
    public final void applyFontScale(int type) {
        FontScaleHelper.fontScale = FontScaleHelper.loadFontScale(ShowTelteBexForm.this);

        // Enlarging divides the saved scale by 0.95, so 1.0 becomes about 1.0526; shrinking
        // multiplies by 0.95, so 1.0 becomes 0.95. One step each way returns to about the same
        // value.
        if (type == 1) { //大
            FontScaleHelper.fontScale  = FontScaleHelper.loadFontScale(ShowTelteBexForm.this) / 0.95F;
            SharedPreferences sp = getSharedPreferences("app_font", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("lyy_font_scale_dt", FontScaleHelper.fontScale);
            // commit() writes synchronously, so the next loadFontScale call, for example from
            // FontHandler, sees the new value.
            edit.commit();
            Log.v("test", "addFontSizeScale " + FontScaleHelper.fontScale);
        }

        // Starts again from the saved value rather than from the value in memory, so each tap
        // moves exactly one step from what is stored.
        if (type == 2) { //小
            FontScaleHelper.fontScale  = FontScaleHelper.loadFontScale(ShowTelteBexForm.this) * 0.95F;
            SharedPreferences sp = getSharedPreferences("app_font", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("lyy_font_scale_dt", FontScaleHelper.fontScale);
            edit.commit();
            Log.v("test", "subFontSizeScale " + FontScaleHelper.fontScale);
        }

        // The same type is passed on, so how each view is resized for 0, 1 or 2 is up to
        // FontScaleHelper.
        FontScaleHelper.applyTextScale(questionForTv, type);
        FontScaleHelper.applyTextScale(ssTv, type);
        FontScaleHelper.applyTextScale(ssNoteTv, type);
        FontScaleHelper.applyTextScale(questionTimeLabTv, type);
        FontScaleHelper.applyTextScale(questionTimeTv, type);
        FontScaleHelper.applyTextScale(yearKeyTv, type);
        FontScaleHelper.applyTextScale(monthKeyTv, type);
        FontScaleHelper.applyTextScale(dayKeyTv, type);
        FontScaleHelper.applyTextScale(xkTv, type);
        FontScaleHelper.applyTextScale(questionForNoteTv, type);
        FontScaleHelper.applyTextScale(showNoteTv, type);
        FontScaleHelper.applyTextScale(lyFontTv, type);
        FontScaleHelper.applyTextScale(yongtiBtnTv, type);
        FontScaleHelper.applyTextScale(changgeAddTv, type);
        FontScaleHelper.applyTextScale(changgeSubTv, type);
        FontScaleHelper.applyTextScale(bzLabTv, type);
        FontScaleHelper.applyTextScale(yearKeyLabTv, type);
        FontScaleHelper.applyTextScale(monthKeyLabTv, type);
        FontScaleHelper.applyTextScale(dayKeyLabTv, type);
        FontScaleHelper.applyTextScale(yaoQgStyleTv, type);
        FontScaleHelper.applyTextScale(yaoQgStyleLabTv, type);
        //本卦数据部分
        FontScaleHelper.applyTextScale(thisLiushen5Tv, type);
        FontScaleHelper.applyTextScale(thisLiushen4Tv, type);
        FontScaleHelper.applyTextScale(thisLiushen3Tv, type);
        FontScaleHelper.applyTextScale(thisLiushen2Tv, type);
        FontScaleHelper.applyTextScale(thisLiushen1Tv, type);
        FontScaleHelper.applyTextScale(thisLiushen0Tv, type);
        FontScaleHelper.applyTextScale(thisLiuqin5Tv, type);
        FontScaleHelper.applyTextScale(thisLiuqin4Tv, type);
        FontScaleHelper.applyTextScale(thisLiuqin3Tv, type);
        FontScaleHelper.applyTextScale(thisLiuqin2Tv, type);
        FontScaleHelper.applyTextScale(thisLiuqin1Tv, type);
        FontScaleHelper.applyTextScale(thisLiuqin0Tv, type);
        //变卦六亲
        FontScaleHelper.applyTextScale(toLiuqin5Tv, type);
        FontScaleHelper.applyTextScale(toLiuqin4Tv, type);
        FontScaleHelper.applyTextScale(toLiuqin3Tv, type);
        FontScaleHelper.applyTextScale(toLiuqin2Tv, type);
        FontScaleHelper.applyTextScale(toLiuqin1Tv, type);
        FontScaleHelper.applyTextScale(toLiuqin0Tv, type);
        //世应
        FontScaleHelper.applyTextScale(shiYing5Tv, type);
        FontScaleHelper.applyTextScale(shiYing4Tv, type);
        FontScaleHelper.applyTextScale(shiYing3Tv, type);
        FontScaleHelper.applyTextScale(shiYing2Tv, type);
        FontScaleHelper.applyTextScale(shiYing1Tv, type);
        FontScaleHelper.applyTextScale(shiYing0Tv, type);
        //动变
        FontScaleHelper.applyTextScale(arrow5Tv, type);
        FontScaleHelper.applyTextScale(arrow4Tv, type);
        FontScaleHelper.applyTextScale(arrow3Tv, type);
        FontScaleHelper.applyTextScale(arrow2Tv, type);
        FontScaleHelper.applyTextScale(arrow1Tv, type);
        FontScaleHelper.applyTextScale(arrow0Tv, type);
        //卦名
        FontScaleHelper.applyTextScale(thisGuaNameTv, type);
        FontScaleHelper.applyTextScale(toGuaNameTv, type);
        //伏神
        FontScaleHelper.applyTextScale(fuShen0Tv, type);
        FontScaleHelper.applyTextScale(fuShen1Tv, type);
        FontScaleHelper.applyTextScale(fuShen2Tv, type);
        FontScaleHelper.applyTextScale(fuShen3Tv, type);
        FontScaleHelper.applyTextScale(fuShen4Tv, type);
        FontScaleHelper.applyTextScale(fuShen5Tv, type);
        FontScaleHelper.applyTextScale(fuLiuqin0Tv, type);
        FontScaleHelper.applyTextScale(fuLiuqin1Tv, type);
        FontScaleHelper.applyTextScale(fuLiuqin2Tv, type);
        FontScaleHelper.applyTextScale(fuLiuqin3Tv, type);
        FontScaleHelper.applyTextScale(fuLiuqin4Tv, type);
        FontScaleHelper.applyTextScale(fuLiuqin5Tv, type);
        //卦状态
        FontScaleHelper.applyTextScale(thisGuaTzTv, type);
        FontScaleHelper.applyTextScale(toGuaTzTv, type);
        FontScaleHelper.applyTextScale(huakeExpTv, type);
        FontScaleHelper.applyTextScale(liuheExpTv, type);
        FontScaleHelper.applyTextScale(liucongExpTv, type);
        FontScaleHelper.applyTextScale(chishiExpTv, type);
        FontScaleHelper.applyTextScale(shikwExpTv, type);
        FontScaleHelper.applyTextScale(yingkwExpTv, type);
        FontScaleHelper.applyTextScale(dongyaoExpTv, type);
        FontScaleHelper.applyTextScale(shiyingExpTv, type);
        FontScaleHelper.applyTextScale(yaociTv, type);
        // Yao images are scaled with the same type so the lines keep pace with the text beside
        // them.
        FontScaleHelper.applyImageScale(thisYao5Iv, type);
        FontScaleHelper.applyImageScale(thisYao4Iv, type);
        FontScaleHelper.applyImageScale(thisYao3Iv, type);
        FontScaleHelper.applyImageScale(thisYao2Iv, type);
        FontScaleHelper.applyImageScale(thisYao1Iv, type);
        FontScaleHelper.applyImageScale(thisYao0Iv, type);
        FontScaleHelper.applyImageScale(toYao5Iv, type);
        FontScaleHelper.applyImageScale(toYao4Iv, type);
        FontScaleHelper.applyImageScale(toYao3Iv, type);
        FontScaleHelper.applyImageScale(toYao2Iv, type);
        FontScaleHelper.applyImageScale(toYao1Iv, type);
        FontScaleHelper.applyImageScale(toYao0Iv, type);
    }

    /**
     * Routes the popup's three buttons: add goes to type 1, subtract to type 2, reset stores 1 and
     * recreates; any other view id is ignored.
     */
    public View.OnClickListener fontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pp_bottom_adjust_font_add:
                    scaleFont(ShowTelteBexForm.this, 1);
                    break;
                case R.id.pp_bottom_adjust_font_sub:
                    scaleFont(ShowTelteBexForm.this, 2);
                    break;
                case R.id.pp_bottom_adjust_font_reset:
                    resetFontScale(ShowTelteBexForm.this);
                    break;
            }
        }
    };

    /**
     * Static entry point for font steps; it only forwards to applyFontScale on the given activity.
     */
    public static void scaleFont(ShowTelteBexForm activity, int type) {
        activity.applyFontScale(type);
    }

    //重置字体
    public static void resetFontScale(ShowTelteBexForm ma) {
        // Stores a scale of 1 and recreates the activity, so onCreate runs again with the same
        // intent and reapplies everything from the reset value.
        SharedPreferences sp = ma.getSharedPreferences("app_font", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat("lyy_font_scale_dt", 1);
        edit.commit();
        ma.recreate();
    }

    //关闭窗口
    public static void closeForm(ShowTelteBexForm ma) {
        // Static helper that closes the given activity.
        ma.finish();
    }

    /**
     * Opens YongtiForm on top of this activity without passing any extras.
     */
    public static void openYongti(ShowTelteBexForm ma) {
        Intent intent = new Intent(ma, YongtiForm.class);
        ma.startActivity(intent);
    }

    /**
     * ReportText.content must be set before NoteForm starts, so the note screen knows it was
     * opened for a teltebex hexagram.
     */
    public static void openNoteForm(ShowTelteBexForm ma) {
        ReportText.content = "type_lygua";
        Intent intent = new Intent(ma, NoteForm.class);
        ma.startActivity(intent);
    }

    /**
     * Moves the chart hour by two (type 1 forward, type -1 back; other types keep it), clamps it
     * to 0..23, updates the step buttons, recalculates the almanac and, on success, rebinds the
     * current layout without calling setContentView. Returns false if the calculation or either
     * hexagram lookup fails; birthHour keeps its new value either way.
     */
    public static boolean adjustHour(ShowTelteBexForm ma, int type) {
        boolean initResult = false;
        CalendarInput input = new CalendarInput();
        input.isSolar = true;
        input.realtime = false;

        if (type == 1) { //时辰后推2小时
            // From 22 a forward step gives 24, which is clamped to 23 with a toast; from 23 a
            // backward step gives 21, so after a clamp the hours visited are odd.
            ma.birthHour += 2;

            if (ma.birthHour > 23) {
                ma.birthHour = 23; //最大到23时
                AppHelpers.showToast(ma, "时辰已经最大");
            }

            // The add button hides at 23 and the subtract button at 0, so neither limit can be
            // passed by a further tap.
            if (ma.birthHour == 23) {
                ma.changgeAddTv.setVisibility(View.GONE);
            } else {
                ma.changgeAddTv.setVisibility(View.VISIBLE);
            }

            if (ma.birthHour == 0) {
                ma.changgeSubTv.setVisibility(View.GONE);
            } else {
                ma.changgeSubTv.setVisibility(View.VISIBLE);
            }

        }

        if (type == -1) { //时辰回退2小时
            // From 1 a backward step gives -1, which is clamped to 0 with a toast and hides the
            // subtract button.
            ma.birthHour -= 2;

            if (ma.birthHour < 0 ) {
                ma.birthHour = 0;
                AppHelpers.showToast(ma, "时辰已经最小");
            }

            if (ma.birthHour == 0) {
                ma.changgeSubTv.setVisibility(View.GONE);
            } else {
                ma.changgeSubTv.setVisibility(View.VISIBLE);
            }

            if (ma.birthHour == 23) {
                ma.changgeAddTv.setVisibility(View.GONE);
            } else {
                ma.changgeAddTv.setVisibility(View.VISIBLE);
            }
        }

        // birthYear to birthMinute go back in unchanged except for the hour, so only the hour
        // pillar and the hour-based part of the code are expected to change.
        input.year = ma.birthYear;
        input.month = ma.birthMonth;
        input.day = ma.birthDay;
        input.hour = ma.birthHour;
        input.minute = ma.birthMinute;

        // Same solar, non-realtime calculation as the time entry in onCreate.
        AlmanacCalculator calculator = new AlmanacCalculator(input);
        Almanac almanac = calculator.calculate("", 1);

        // On failure nothing below runs, so the views keep the previous chart while birthHour
        // already holds the new hour.
        if (almanac != null && almanac.getCycleName.length() == 2 &&
                almanac.monthGanzhi.length() == 2) {
            initResult = true;

            // 算八字
            ma.yearGanZhi  = almanac.getCycleName;
            ma.monthGanZhi = almanac.monthGanzhi;
            ma.dayGanZhi   = almanac.dayGanzhi;
            ma.hourGanZhi  = almanac.hourGanzhi;
            ma.sex = 1; //默认乾卦
            ma.lunarYearText    = "" + input.lunarYear;
            ma.lunarMonthText   = input.titleText;
            ma.lunarDayText     = input.subtitleText;

            YaoTextHelper helper = new YaoTextHelper();
            // Replaces the static code that bindToGua reads for the arrows, so the new code must
            // be in place before the rebind below.
            YaoState.yaoCode = helper.buildYaoCode(almanac.getCycleName, input.lunarMonth, input.lunarDay, input.hour);

            ma.thisGuaKey  = helper.decodeThisGua(YaoState.yaoCode); //本卦code;
            ma.toGuaKey   = helper.decodeToGua(YaoState.yaoCode);  //变卦code;

            // A failed decode or lookup still leaves the new keys, and possibly one new Hexagram,
            // in the fields.
            if (ma.thisGuaKey == null || ma.toGuaKey == null) {
                initResult = false;
                Log.v("test", "thisGuaYao == null ||toGuaYao == null");
            } else {
                ma.thisGua = helper.lookupHexagram(ma.thisGuaKey); //本卦对象
                ma.toGua   = helper.lookupHexagram(ma.toGuaKey); //变卦对象

                if (ma.thisGua == null || ma.toGua == null) {
                    initResult = false;
                    Log.v("test", "thisGua ==null ||toGua == null");
                } else {
                    // Same order as onCreate: views are found and cleared first, bindHeaderInfo
                    // sets dayStem before bindThisGua, and the 变卦 column is rebound because it is
                    // bound here whichever layout is showing.
                    ma.bindThisGuaViews();
                    ma.bindToGuaNames();
                    ma.bindHeaderInfo();
                    ma.bindThisGua();
                    ma.bindToGua();
                    ma.bindQuestionViews();
                    ma.bindYaoCiViews();
                    ImageView backIv = ma.findViewById(R.id.teltebex_show_form_title_back_iv);
                    backIv.setOnClickListener(new ShowTelteBexSaveListener(ma));
                    ma.bindStyleLabel();
                }
            } //end else

        } //end if

        // True only when the almanac had valid year and month pillars and both hexagrams were
        // found.
        return initResult;
    } //end method

}
