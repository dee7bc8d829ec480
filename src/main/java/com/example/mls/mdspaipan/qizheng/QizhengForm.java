/*
 * Loads the birth data held in TimeSettings, turns it into four ganzhi pillars with
 * AlmanacBuilder, and shows a Seven Governors chart in one of four calculation versions selected
 * by qizhengType. recalculate builds the natal ChartInput with ChartBuilder and then calls
 * updateFortune. updateFortune adds flow-year planet positions, the current major-limit palace,
 * the bright and dark stars and a text section to that same chartData object, then pushes it to
 * ChartView. applyVersionType sets the three version flags, changes which panels are visible,
 * saves the choice in the "bzotherset" preferences and recomputes. The static helpers near the end
 * take the activity as a parameter, and the listener objects created in onCreate, each given this
 * activity, call back into it.
 */
package com.example.mls.mdspaipan.qizheng;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ReportText;
import app.almanac.AlmanacBuilder;
import app.almanac.ChartBuilder;
import app.almanac.ChartInput;
import app.almanac.CoordinateInputListener;
import app.almanac.EarthlyBranch;
import app.almanac.FlagCheckListener;
import app.almanac.FlagToggleListenerB;
import app.almanac.FlagToggleListenerC;
import app.almanac.FlagToggleListenerD;
import app.almanac.FlagToggleListenerE;
import app.almanac.FlagToggleListenerF;
import app.almanac.FlagToggleListenerG;
import app.almanac.FormActionListener;
import app.almanac.FormClickListener;
import app.almanac.FormEventListener;
import app.almanac.InputParams;
import app.almanac.LiunianShenshaToggleListener;
import app.almanac.LunarAlmanac;
import app.almanac.LunarMansionTable;
import app.almanac.Mode1ClickListener;
import app.almanac.Mode2ClickListener;
import app.almanac.Mode3ClickListener;
import app.almanac.Mode4ClickListener;
import app.almanac.PalaceTable;
import app.almanac.Planet;
import app.almanac.PlanetNameTable;
import app.almanac.QizhengCheckListener;
import app.almanac.RefreshToggleListener;
import app.almanac.RefreshToggleListener2;
import app.almanac.RefreshToggleListener3;
import app.almanac.ReportClickListener;
import app.almanac.SanFangToggleListener;
import app.almanac.ScrollDismissClickListener;
import app.almanac.ScrollHideClickListener;
import app.almanac.ShowBzClickListener;
import app.almanac.SiZhengToggleListener;
import app.almanac.SpinnerSelectListener;
import app.almanac.WuxingColorToggleListener;
import app.almanac.WuxingJuTable;
import app.almanac.ZodiacMapper;
import app.astro.aspect.AspectType;
import app.astro.aspect.ZodiacPalaces;
import app.astro.data.AspectFinder;
import app.astro.data.LimitCalculator;
import app.astro.data.MansionMath;
import astrology.ming.MansionDegrees;
import astrology.ming.MingLimitChart;
import astrology.song.EclipticMath;
import astrology.song.MansionNameTable;
import astrology.song.PlanetSigns;
import astrology.song.SongLimitChart;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 七政四余星盘展示界面
 * <p>
 * 提供明版、宋版、现代版与郑案四种算法版本，
 * 支持行星位置显示、大限标注、流年计算、相位显示切换等功能。
 */
public class QizhengForm extends Activity {


    // ==================== UI 控件引用 ====================
    public ChartView chartView;
    /**
     * Shows the natal text from buildReport; updateFortune then replaces it with that text
     * followed by the flow-year section.
     */
    public TextView infoTv;
    public CheckBox wxColorCb;
    /**
     * Hidden in onCreate; applyVersionType shows it only for versions 3 and 4.
     */
    public LinearLayout jinWeiInputLayout;
    public TextView jinInputTv;
    public TextView weiInputTv;
    /**
     * Assigned only when showLongitudeDialog inflates its dialog, so both input fields are null
     * until that dialog has been opened once.
     */
    public EditText jinInputEt;  // 经度输入框
    public EditText weiInputEt;  // 纬度输入框
    /**
     * Its items come from yearList, which holds every year from baseYear through 2050.
     */
    public Spinner yearSpinner;
    public TextView yuanjuBtn;
    public RadioButton moiraRb;
    public RadioButton qingRb;
    public RadioButton songRb;
    public RadioButton mingRb;
    public LinearLayout xwLayout;
    public CheckBox xwConjunctionCb;
    public CheckBox xwOppositionCb;
    public CheckBox xwSquareCb;
    public CheckBox xwTrineCb;
    public CheckBox xwSextileCb;
    public CheckBox lyConjunctionCb;
    public CheckBox lyOppositionCb;
    public CheckBox lySquareCb;
    public CheckBox lyTrineCb;
    public CheckBox lySextileCb;
    public CheckBox toMingzhuCb;
    public ScrollView reportScroll;
    public TextView reportContentTv;

    // ==================== 出生时间参数 ====================
    public int birthYear = 0;
    public int birthMonth = 0;
    public int birthDay = 0;
    public int birthHour = 0;
    public int birthMinute = 0;
    /**
     * When above 0 and the year pillar has two characters, updateFortune passes it to
     * AppHelpers.yearLimitPillars; otherwise chartData.sizhuNames is cleared.
     */
    public int bothNlMonth = 0;

    // ==================== 排盘计算参数 ====================
    public int calcMode = 0;
    public int sectType = 0;
    public int yearSect = 0;
    /**
     * Origin of every age: flow year = baseYear + age. A value below 1, as left by a failed
     * almanac, makes recalculate and refreshView return without computing anything.
     */
    public int baseYear = 0;
    /**
     * Preselects the spinner, and recalculate uses currentYear - baseYear, clamped at 0, as the
     * first age handed to updateFortune.
     */
    public int currentYear = 0;
    /**
     * Set only when the onCreate preselection finds the year in yearList; otherwise it stays 0.
     */
    public int selectedYear = 0;

    // ==================== 算法版本控制 ====================
    public int qizhengType = 1;
    /**
     * At most one of the three flags is true, and all false means the Ming version. updateFortune
     * runs its Ming branch whenever both tropicalVersion and songVersion are false, so the Zheng
     * version also goes through that branch.
     */
    public boolean tropicalVersion = false;
    public boolean songVersion = false;
    public boolean zhengVersion = false;

    // ==================== 显示选项 ====================
    public boolean wxColor = false;
    /**
     * Passed to ChartBuilder.shenGongMethod on every recalculate.
     */
    public int shenGongType = 1;

    // ==================== 干支信息 ====================
    public String yearPillar = "";
    public String monthPillar = "";
    public String dayPillar = "";
    public String hourPillar = "";

    // ==================== 盘数据 ====================
    public ChartInput chartData;
    /**
     * Filled in onCreate with the birth time, a fixed lunar date of 1978-1-1 and every optional
     * flag turned off.
     */
    public InputParams chartSettings = new InputParams();

    // ==================== 经纬度 ====================
    public double jinDegree = 120.0;  // 经度（默认120度）
    public double weiDegree = 30.0;   // 纬度（默认30度）

    /**
     * Backing list of the spinner adapter; it is empty when baseYear is above 2050.
     */
    public List<Integer> yearList = new ArrayList<>();

    // ==================== 相位显示控制 ====================
    public List<AspectType> xwAspects = new ArrayList<>();
    public List<AspectType> lyAspects = new ArrayList<>();
    /**
     * Passed together with lyAspects to ChartView.setLiunianAspect.
     */
    public boolean includeToMingzhu = false;

    /**
     * The natal part of the text. updateFortune appends its section to this field rather than to
     * the text already in infoTv, so each flow-year update replaces the previous section instead
     * of adding to it.
     */
    public String reportText = "";
    /**
     * Read from the "isfrombz" intent extra, false when the extra or the intent is absent.
     */
    public boolean fromBz = false;
    /**
     * Copied from TimeSettings.sex and passed with the pillars to ChartBuilder.setPillars.
     */
    public int gender = 1;

    // ==================== 生命周期 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qizheng_form);

        // A null intent leaves fromBz false.
        Intent intentFrom = getIntent();
        if (intentFrom != null) {
            fromBz = intentFrom.getBooleanExtra("isfrombz", false);
        }

        // 初始化出生信息
        InputParams params = new InputParams();
        params.yalMode = TimeSettings.yalMode;
        params.zaoMode = TimeSettings.zaoMode;
        params.birthYear = TimeSettings.birthYear;
        params.birthMonth = TimeSettings.birthMonth;
        params.birthDay = TimeSettings.birthDay;
        params.birthHour = TimeSettings.birthHour;
        params.birthMinute = TimeSettings.birthMinute;
        params.lunarYear = TimeSettings.lunarYear;
        params.lunarMonth = TimeSettings.lunarMonth;
        params.lunarDay = TimeSettings.lunarDay;
        params.running = TimeSettings.running;
        params.noHour = TimeSettings.noHour;
        params.summerTime = TimeSettings.summerTime;
        params.isReal = TimeSettings.isReal;
        params.hasDjjd = TimeSettings.hasDjjd;
        params.djjdStr = TimeSettings.djjdStr;
        params.city = TimeSettings.city;
        params.sex = TimeSettings.sex;
        gender = params.sex;

        AlmanacBuilder almanacBuilder = new AlmanacBuilder(params);
        LunarAlmanac almanac = almanacBuilder.build("",3);
        // The almanac counts as valid only when it is not null and its year and month ganzhi have
        // exactly two characters. Otherwise every birth and pillar field keeps its default,
        // baseYear stays 0, and recalculate later does nothing.
        if (almanac != null
                && almanac.yearGanZhi.length() == 2
                && almanac.monthGanZhi.length() == 2) {
            // Year offsets from the almanac become the age origin and the year the spinner
            // preselects.
            baseYear = almanac.yearOffset;
            currentYear = almanac.currentYearOffset;
            // calcMode, sectType, yearSect and bothNlMonth are read back from params after the
            // build, not from TimeSettings.
            calcMode = params.calcMode;
            sectType = params.sectType;
            yearSect = params.yearSect;
            birthYear = params.birthYear;
            birthMonth = params.birthMonth;
            birthDay = params.birthDay;
            birthHour = params.birthHour;
            birthMinute = params.birthMinute;
            bothNlMonth = params.bothNlMonth;
            yearPillar = almanac.yearGanZhi;
            monthPillar = almanac.monthGanZhi;
            dayPillar = almanac.dayGanZhi;
            hourPillar = almanac.hourGanZhi;
            // chartSettings takes the birth time while its lunar date and optional flags are fixed
            // values.
            chartSettings.yalMode = true;
            chartSettings.zaoMode = params.zaoMode;
            chartSettings.birthYear = birthYear;
            chartSettings.birthMonth = birthMonth;
            chartSettings.birthDay = birthDay;
            chartSettings.birthHour = birthHour;
            chartSettings.birthMinute = birthMinute;
            chartSettings.lunarYear = 1978;
            chartSettings.lunarMonth = 1;
            chartSettings.lunarDay = 1;
            chartSettings.running = false;
            chartSettings.noHour = false;
            chartSettings.summerTime = false;
            chartSettings.isReal = false;
            chartSettings.hasDjjd = false;
            chartSettings.djjdStr = "";
            // The flag mapping here matches applyVersionType. onCreate calls applyVersionType
            // later as well, which sets the flags again and writes the same type back to
            // preferences.
            qizhengType = this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE).getInt("qizhengtype", 1);
            if (qizhengType == 4) {
                tropicalVersion = false;
                songVersion = false;
                zhengVersion = true;
            } else if (qizhengType == 3) {
                tropicalVersion = true;
                songVersion = false;
                zhengVersion = false;
            } else if (qizhengType == 2) {
                tropicalVersion = false;
                songVersion = true;
                zhengVersion = false;
            } else {
                tropicalVersion = false;
                songVersion = false;
                zhengVersion = false;
            }
            // Both display options come from the same "bzotherset" preferences file, with defaults
            // of true and 1.
            wxColor = this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE).getBoolean("qizhengwxcolor", true);
            shenGongType = this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE).getInt("qzshengongtype", 1);
        }

        // 初始化控件引用
        chartView = findViewById(R.id.qizheng_chart_view);
        infoTv = findViewById(R.id.qizheng_info_tv);
        wxColorCb = findViewById(R.id.qizheng_wx_color_cb);
        jinWeiInputLayout = findViewById(R.id.qizheng_jin_wei_input_ll);
        // The coordinate row starts hidden, and only versions 3 and 4 show it again.
        jinWeiInputLayout.setVisibility(View.GONE);
        jinInputTv = findViewById(R.id.qizheng_jin_input_tv);
        weiInputTv = findViewById(R.id.qizheng_wei_input_tv);
        TextView jinWeiSet = findViewById(R.id.qizheng_wei_jin_set_tv);
        CheckBox liuNianCb = findViewById(R.id.qizheng_liunian_ss_cb);
        CheckBox sanFangCb = findViewById(R.id.qizheng_sanfang_cb);
        CheckBox sizhengCb = findViewById(R.id.qizheng_sizheng_cb);
        TextView versionNoteTv = findViewById(R.id.qizheng_version_note_tv);
        TextView showBzTv = findViewById(R.id.qizheng_showbz_tv);

        // Shows the current coordinates as plain decimal text, for example "120.0" and "30.0" with
        // the defaults.
        jinInputTv.setText(new StringBuilder("").append(jinDegree).toString());
        weiInputTv.setText(new StringBuilder("").append(weiDegree).toString());

        // 返回按钮
        ImageView backIv = findViewById(R.id.qizheng_back_iv);
        // Each listener object receives this activity so it can call back into its fields and
        // static helpers.
        backIv.setOnClickListener(new FormActionListener(this));

        // 版本说明
        versionNoteTv.setOnClickListener(new FormClickListener(this));
        showBzTv.setOnClickListener(new ShowBzClickListener(this));

        // 经纬度设置按钮
        jinWeiSet.setOnClickListener(new FormEventListener(this));

        // 流年神煞开关
        liuNianCb.setOnCheckedChangeListener(new LiunianShenshaToggleListener(this));


        // The listener is registered before setChecked, so restoring a saved true value also runs
        // it. A false value leaves the box in its layout state.
        wxColorCb.setOnCheckedChangeListener(new WuxingColorToggleListener(this));
        if (wxColor) {
            wxColorCb.setChecked(true);
        }
        sanFangCb.setOnCheckedChangeListener(new SanFangToggleListener(this));
        sizhengCb.setOnCheckedChangeListener(new SiZhengToggleListener(this));

        // 初始化年份选择Spinner
        yearSpinner = findViewById(R.id.qizheng_year_spinner);
        // Fills years baseYear through 2050 inclusive; for example, baseYear 1990 gives 61
        // entries, index 0 being 1990.
        if (yearSpinner != null) {
            for (int y = baseYear; y <= 2050; y++) {
                yearList.add(y);
            }
            ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, yearList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearSpinner.setAdapter(adapter);
            // The selection listener is attached before the preselection below, so setSelection
            // can trigger it.
            yearSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        }

        // 报告按钮
        yuanjuBtn = findViewById(R.id.qizheng_btn_yuanju);
        yuanjuBtn.setOnClickListener(new ReportClickListener(this));

        // 选中当前年份
        int year = currentYear > baseYear ? currentYear : baseYear;
        for (int yi = 0; yi < yearList.size(); yi++) {
            if (yearList.get(yi) == year) {
                yearSpinner.setSelection(yi);
                selectedYear = year;
                break;
            }
        }

        // 版本选择RadioButton
        moiraRb = findViewById(R.id.qizheng_moira_version_rb);
        qingRb = findViewById(R.id.qizheng_qing_version_rb);
        songRb = findViewById(R.id.qizheng_song_version_rb);
        mingRb = findViewById(R.id.qizheng_ming_version_rb);
        // Each radio button gets its own listener object holding this activity.
        moiraRb.setOnClickListener(new Mode4ClickListener(this));
        qingRb.setOnClickListener(new Mode3ClickListener(this));
        songRb.setOnClickListener(new Mode2ClickListener(this));
        mingRb.setOnClickListener(new Mode1ClickListener(this));

        // applyVersionType runs refreshView, and so a full recalculate, at this point. That is
        // before the aspect and report views below are looked up, so xwLayout is still null and
        // its visibility is not changed on this call.
        if (qizhengType == 1) {
            mingRb.setChecked(true);
            applyVersionType(1);
        } else if (qizhengType == 2) {
            songRb.setChecked(true);
            applyVersionType(2);
        } else if (qizhengType == 3) {
            qingRb.setChecked(true);
            applyVersionType(3);
        } else if (qizhengType == 4) {
            moiraRb.setChecked(true);
            applyVersionType(4);
        } else {
            mingRb.setChecked(true);
            applyVersionType(1);
        }


        // 初始化相位控件引用
        xwLayout = findViewById(R.id.qizheng_xw_ll);
        xwConjunctionCb = findViewById(R.id.qizheng_xw_he_cb);
        xwOppositionCb = findViewById(R.id.qizheng_xw_cong_cb);
        xwSquareCb = findViewById(R.id.qizheng_xw_xing_cb);
        xwTrineCb = findViewById(R.id.qizheng_xw_gong_cb);
        xwSextileCb = findViewById(R.id.qizheng_xw_liuhe_cb);

        lyConjunctionCb = findViewById(R.id.qizheng_lyxw_he_cb);
        lyOppositionCb = findViewById(R.id.qizheng_lyxw_cong_cb);
        lySquareCb = findViewById(R.id.qizheng_lyxw_xing_cb);
        lyTrineCb = findViewById(R.id.qizheng_lyxw_gong_cb);
        lySextileCb = findViewById(R.id.qizheng_lyxw_liuhe_cb);
        toMingzhuCb = findViewById(R.id.qizheng_lyxw_tomingzhu_cb);

        // Registered after the boxes are looked up; no box is checked here, so these listeners do
        // not fire during onCreate.
        xwConjunctionCb.setOnCheckedChangeListener(new RefreshToggleListener(this));
        xwOppositionCb.setOnCheckedChangeListener(new RefreshToggleListener2(this));
        xwSquareCb.setOnCheckedChangeListener(new RefreshToggleListener3(this));
        xwTrineCb.setOnCheckedChangeListener(new QizhengCheckListener(this));
        xwSextileCb.setOnCheckedChangeListener(new FlagToggleListenerF(this));

        lyConjunctionCb.setOnCheckedChangeListener(new FlagToggleListenerB(this));
        lyOppositionCb.setOnCheckedChangeListener(new FlagToggleListenerC(this));
        lySquareCb.setOnCheckedChangeListener(new FlagToggleListenerD(this));
        lyTrineCb.setOnCheckedChangeListener(new FlagToggleListenerE(this));
        lySextileCb.setOnCheckedChangeListener(new FlagToggleListenerG(this));
        toMingzhuCb.setOnCheckedChangeListener(new FlagCheckListener(this));

        // 初始化报告滚动面板
        reportScroll = findViewById(R.id.qizheng_report_sv);
        reportContentTv = findViewById(R.id.qizheng_report_content_tv);
        TextView closeBtn = findViewById(R.id.qizheng_report_close_tv);
        TextView closeAllTv = findViewById(R.id.qizheng_report_close1_tv);
        closeBtn.setOnClickListener(new ScrollHideClickListener(this));
        closeAllTv.setOnClickListener(new ScrollDismissClickListener(this));

        // Runs once more after all views exist; if the almanac failed, baseYear is below 1 and
        // this returns at once.
        recalculate();
    }

    // ==================== 排盘计算核心 ====================

    public final void recalculate() {
        // baseYear below 1 means onCreate did not get a valid almanac, so there is nothing to
        // compute.
        if (baseYear < 1) return;
        // Only NumberFormatException is caught; its message replaces the report text, and
        // chartData and the chart view keep their previous state.
        try {
            // The builder is given pillars, gender, birth time, the three version flags, the
            // coordinates and the body-palace method before buildChart is called.
            ChartBuilder builder = new ChartBuilder(baseYear);
            builder.setPillars(yearPillar, monthPillar, dayPillar, hourPillar, gender);
            builder.setBirthTime(birthYear, birthMonth, birthDay, birthHour, birthMinute);
            builder.useSong = songVersion;
            builder.useTropical = tropicalVersion;
            builder.useMoira = zhengVersion;
            double longitude = jinDegree;
            double latitude = weiDegree;

            builder.longitude = longitude;
            builder.latitude = latitude;
            builder.shenGongMethod = shenGongType;

            // buildChart returns a new ChartInput, and its gender text is overwritten with 男 when
            // TimeSettings.sex is 1 and 女 otherwise.
            chartData = builder.buildChart();
            chartData.gender = TimeSettings.sex == 1 ? "男" : "女";
            // The natal report is stored before the flow-year step, because updateFortune rebuilds
            // infoTv as this text plus its own section.
            reportText = buildReport(chartData);
            infoTv.setText(reportText);
            chartView.setChartData(chartData);
            // Reapplies the current natal aspect filter to the chart view after new data is set.
            chartView.setVisibleAspectTypes(xwAspects);
            Log.d("PanInfo", reportText);
            Log.d("DaXian", "limitStartAges = " + Arrays.toString((double[]) null));
            Log.d("DaXian", "limitYears = " + Arrays.toString((double[]) null));
            // Age for the first flow-year view, for example 2024 - 1990 = 34; a negative
            // difference becomes 0.
            int updateAge = currentYear - baseYear; if (updateAge < 0) updateAge = 0;
            updateFortune(updateAge);
        } catch (NumberFormatException nfe) {
            infoTv.setText("请输入有效数字");
        }
    }

    /**
     * Builds the natal text: version label, solar date, term text, life and body palaces,
     * five-element pattern, degrees of the ming and shen lords, and then one line per planet whose
     * palace index and degree are valid.
     */
    public final String buildReport(ChartInput data) {
        StringBuilder sb = new StringBuilder();
        // Labels are checked in the order modern, Song, Zheng and then Ming, which matches the
        // flags set by applyVersionType.
        String verStr = tropicalVersion ? "现代版" : (songVersion ? "宋版" : (zhengVersion ? "郑案" : "明版"));
        sb.append(verStr).append("\n");
        sb.append("阳历:").append(data.year).append("年")
          .append(data.month).append("月")
          .append(data.day).append("日\n");
        sb.append("节气:").append(data.timeText).append("\n").append("命宫:");
        sb.append(data.birthStem.chineseName);
        sb.append(data.birthBranchValue.chineseName).append("\n").append("身宫:");
        sb.append(data.birthBranch.chineseName).append("\n").append("五行局:");
        // data.startAge is used as an index into WuxingJuTable.juNames and must fall within that
        // table.
        sb.append(WuxingJuTable.juNames[data.startAge]).append("\n");
        // Mansion names come from getSignNames, so they change with songVersion unless the chart
        // carries its own 28 names; endAge and palaceOrders[1] index into them.
        String[] shenNames = getSignNames();
        sb.append("命主度:").append(shenNames[data.endAge]).append(" ");
        sb.append((int) data.solarLongitude).append("度\n");
        sb.append("身主度:").append(shenNames[data.palaceOrders[1]]).append(" ");
        sb.append((int) data.lunarLongitude).append("度\n\n");

        sb.append("[七政四余躔度]\n");
        // Planet i reads palaceOrders[i], planetPositions[i] and PlanetNameTable.planetNames[i],
        // so all three must follow the order of Planet.values().
        for (int pi = 0; pi < Planet.values().length; pi++) {
            int houseIdx = data.palaceOrders[pi];
            double degree = data.planetPositions[pi];
            // Planets outside mansions 0 to 27, or with a degree of 0 or below, get no line at
            // all.
            if (houseIdx < 0 || houseIdx >= 28 || degree <= 0) continue;

            String pName = PlanetNameTable.planetNames[pi];
            String shenName = shenNames[houseIdx];

            // Modern version: name, mansion, whole degree, and the nianPositions value shifted
            // into range with (x + 360) % 360, for example -10 becomes 350.00.
            if (!songVersion && tropicalVersion) {
                sb.append(pName).append("：")
                        .append(shenName).append(" ")
                        .append((int) degree);
                if (data.nianPositions != null && pi < data.nianPositions.length) {
                    double j2000 = (data.nianPositions[pi] + 360.0) % 360.0;
                    sb.append(" J2000.0 :");
                    sb.append(String.format("%.2f", j2000));
                }
            } else {
                // In every other version the degree line is written only when both shenPositions
                // and nianPositions exist. The double modulo brings any value into 0 to 360, for
                // example -370 goes to -10 and then to 350.
                if (data.shenPositions != null && data.nianPositions != null
                        && pi < data.nianPositions.length) {
                    double shenDegree = data.shenPositions[pi];
                    double nianDegree = data.nianPositions[pi];
                    nianDegree = (nianDegree % 360.0 + 360.0) % 360.0;
                    shenDegree = (shenDegree % 360.0 + 360.0) % 360.0;
                    String line = String.format("%s：%s %d J2000.0 :%.2f 赤:%.2f",
                            pName, shenName, (int) degree, nianDegree, shenDegree);
                    sb.append(line);
                }
            }
            // Only the Song version adds the transformation label, when huaYao returns text, and
            // the 值日 name taken from wuxingIndices.
            if (songVersion && data.heavenlyStem != null) {
                String hua = AppHelpers.huaYao(data.heavenlyStem, Planet.values()[pi]);
                if (!hua.isEmpty()) {
                    sb.append(" 化曜:").append(hua);
                }
                if (data.wuxingIndices != null && pi < data.wuxingIndices.length) {
                    int wx = data.wuxingIndices[pi];
                    String wxName = PlanetSigns.planetNames[wx];
                    sb.append(" 值日:").append(wxName);
                }
            }
            // The line break is added even when the version-specific part above wrote nothing.
            sb.append("\n");
        }

        return sb.toString();
    }

    // ==================== 版本切换 ====================

    public final void applyVersionType(int type) {
        // Type 4 and type 3 show the aspect panel and the coordinate row and hide the report
        // button. Type 2 hides all three. Any other type selects Ming, showing the aspect panel
        // and the report button and hiding the coordinate row.
        if (type == 4) {
            tropicalVersion = false;
            songVersion = false;
            zhengVersion = true;
            if (xwLayout != null) xwLayout.setVisibility(View.VISIBLE);
            if (yuanjuBtn != null) yuanjuBtn.setVisibility(View.GONE);
            if (jinWeiInputLayout != null) jinWeiInputLayout.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tropicalVersion = true;
            songVersion = false;
            zhengVersion = false;
            if (xwLayout != null) xwLayout.setVisibility(View.VISIBLE);
            if (yuanjuBtn != null) yuanjuBtn.setVisibility(View.GONE);
            if (jinWeiInputLayout != null) jinWeiInputLayout.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tropicalVersion = false;
            songVersion = true;
            zhengVersion = false;
            if (xwLayout != null) xwLayout.setVisibility(View.GONE);
            if (yuanjuBtn != null) yuanjuBtn.setVisibility(View.GONE);
            if (jinWeiInputLayout != null) jinWeiInputLayout.setVisibility(View.GONE);
        } else {
            tropicalVersion = false;
            songVersion = false;
            zhengVersion = false;
            if (xwLayout != null) xwLayout.setVisibility(View.VISIBLE);
            if (yuanjuBtn != null) yuanjuBtn.setVisibility(View.VISIBLE);
            if (jinWeiInputLayout != null) jinWeiInputLayout.setVisibility(View.GONE);
        }

        // The raw type is saved even if it is outside 1 to 4, and the next onCreate then maps it
        // to Ming; commit writes synchronously before the recompute below.
        SharedPreferences.Editor prefEditor = this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE).edit();
        prefEditor.putInt("qizhengtype", type);
        prefEditor.commit();
        Log.v("test", "setQizhengTypeSet " + type);

        // Recomputes the chart under the new flags and updates the view's version settings.
        refreshView();
    }

    public final void refreshView() {
        // Same guard as recalculate; the flags are passed to the chart view only after the new
        // data exists.
        if (baseYear < 1) return;
        recalculate();
        if (chartView != null) {
            chartView.setSongVersion(songVersion);
            chartView.setTropicalVersion(tropicalVersion);
        }
    }

    // ==================== 大限流年模块入口 ====================

    /**
     * 大限流年计算总入口
     */
    public final void updateFortune(int age) {
        // Requires a chart from recalculate, since every branch below reads and writes chartData.
        if (chartData == null) return;

        // 1. 计算流年日期 & 儒略日
        int lYear = baseYear + age;
        int lDay = birthDay; 

        // 2月29日在非闰年改为28日
        if (birthMonth == 2 && birthDay == 29 && age > 0 && !isLeapYear(lYear)) lDay = 28;

        // The flow-year date is written into chartData's lunar fields, using the solar birth month
        // and the adjusted day.
        chartData.lunarYear = lYear;
        chartData.lunarMonth = birthMonth;
        chartData.lunarDay = lDay;
        chartData.lunarHour = birthHour;
        chartData.lunarMinute = birthMinute;

        // jd is used for planet longitudes, and yearJd, a little later, is used for the Song and
        // modern mansion tables.
        double jd = AppHelpers.julianDay(lYear, calcMode, lDay, sectType, yearSect, 0);
        // 再加 69 秒
        double yearJd = 0.0007986111111111112 + jd;

        double[] planetLons;
        // True for both Ming and Zheng, which selects the first branch below.
        boolean needLongitudeAdjust = !tropicalVersion && !songVersion; 
        
        // 2. 提取宫位数据
        double[] tianGui = PalaceTable.computePlanetPositions(lYear, calcMode, lDay, sectType, yearSect);
        chartData.tianGuiPositions = tianGui;

        // houseIdx maps a limit order index, xian[0], to a palace index, and houseNames is indexed
        // by that palace index.
        int[] houseIdx = PalaceTable.copyPalaceIndices();
        String[] houseNames = PalaceTable.copyPalaceNames();

        // 3. 分版计算大限 & 流年星曜落宿
        int yearShenIdx = -1;
        int yearShenHouse = -1;
        EarthlyBranch plPalaceBranch;
        String yearShen;
        double minStart;

        List<Planet> brightPlanets;
        List<Planet> darkPlanets;

        if (needLongitudeAdjust) {
            // Ming path: the flow-year label from branchNameAt(age) feeds parseBranchStar and
            // lookupStars, and findLimit returns the limit order and year-in-limit pair, or null.
            MingLimitChart mingChart = new MingLimitChart(chartData, baseYear);
            yearShen = mingChart.branchNameAt(age);
            plPalaceBranch = mingChart.parseBranchStar(yearShen);
            mingChart.lookupStars(yearShen);
            // 取得所在大限的索引
            int[] xian = mingChart.findLimit(age);
            // With no start-age table the Ming threshold is 0, so any age counts as inside a limit
            // once findLimit returns a result.
            minStart = mingChart.limitStartAges == null ? 0 : mingChart.limitStartAges[0];
            chartData.titleText = houseNames[mingChart.yearOffset(age)];

            // These debug lines also index houseIdx with xian[0], so an index outside that array
            // fails here before the real lookup.
            Log.d("DaXianDebug", "=== 明版大限调试 ===");
            Log.d("DaXianDebug", "当前虚岁年龄: " + age);
            Log.d("DaXianDebug", "minStart = " + minStart);
            if (xian != null) {
                Log.d("DaXianDebug", "xian[0] (大限顺序索引) = " + xian[0]);
                Log.d("DaXianDebug", "xian[1] (限内年索引) = " + xian[1]);
                int parentHouse = houseIdx[xian[0]];
                Log.d("DaXianDebug", "映射后 houseIdx = " + parentHouse);
                Log.d("DaXianDebug", "对应宫位名称: " + houseNames[parentHouse]);
            } else {
                Log.d("DaXianDebug", "xian == null");
            }
            Log.d("DaXianDebug", "limitStartAges = " + java.util.Arrays.toString(mingChart.limitStartAges));
            Log.d("DaXianDebug", "limitYears = " + java.util.Arrays.toString(mingChart.limitYears));
            
            if (xian != null) {
                Log.d("DaXianDebug", "xian[0] = " + xian[0]);
                Log.d("DaXianDebug", "映射后的 houseIdx = " + houseIdx[xian[0]]);
                Log.d("DaXianDebug", "对应宫位名称 = " + houseNames[houseIdx[xian[0]]]);
            }

            // Bright and dark star lists come from the Ming chart only when a limit has started;
            // otherwise both are empty and both indices are -1.
            if (age >= minStart && xian != null) {
                yearShenHouse = houseIdx[xian[0]];
                yearShenIdx = xian[1];
                brightPlanets = mingChart.starsAtExact(yearShenHouse, yearShenIdx);
                darkPlanets = mingChart.starsAtDistinct(yearShenHouse, yearShenIdx);
            } else {
                brightPlanets = new ArrayList<>();
                darkPlanets = new ArrayList<>();
                yearShenHouse = -1;
                yearShenIdx = -1;
            }
            // 流年星曜位置
            e.l0 eph = new e.l0();
            eph.C(null);
            double[] xyz = new double[6];
            StringBuffer err = new StringBuffer();
            int n = Planet.values().length;
            
            planetLons = new double[n];
            // 星历计算用的天体编号，依次写入前七个星曜
            int[] nativeOrder = {0, 1, 5, 4, 6, 3, 2};
            int[] targetIdx = {0, 1, 2, 3, 4, 5, 6};
            for (int i = 0; i < 7; i++) {
                int nId = nativeOrder[i];
                int tId = targetIdx[i];
                int err_code = eph.y(jd, nId, 2080, xyz, err);
                // A -1 result is logged with the error buffer and sets that longitude to 0.0.
                if (err_code == -1) {
                    Log.e("MingProjection", "流年星曜 " + tId + " 计算失败: " + err);
                    planetLons[tId] = 0.0;
                } else {
                    // The first two output values are converted by
                    // AppHelpers.equatorialToEcliptic.
                    planetLons[tId] = AppHelpers.equatorialToEcliptic(xyz[0], xyz[1]);
                }
            }

            // Slots 7, 8 and 10 come from AppHelpers functions of jd, and slot 9 from the apogee
            // code below; any slot past 10 stays 0.
            planetLons[7] = AppHelpers.rahuLongitude(jd);
            planetLons[8] = AppHelpers.ketuLongitude(jd);
            planetLons[10] = AppHelpers.ziqiLongitude(jd);

            double dengArg = AppHelpers.ephemerisMoonApogee(eph, jd);
            // A negative result from AppHelpers.ephemerisMoonApogee means no value, and AppHelpers.moonApogeeLongitude is used instead.
            if (dengArg >= 0) {
                planetLons[9] = dengArg % 360.0;
            } else {
                planetLons[9] = AppHelpers.moonApogeeLongitude(jd) % 360.0;
            }
            // 统一归一到 0~360 度
            for (int i = 0; i < n; i++) {
                // (x + 360) % 360 brings values above -360 into range, for example -15 becomes
                // 345.
                planetLons[i] = (planetLons[i] + 360.0) % 360.0;
            }

            // 各星经度顺移 87.58 度后再落宿
            double[] planetLons2 = new double[Planet.values().length];
            for (int i = 0; i < n; i++) {
                // Only this shifted copy is used to find mansions, for example 300 becomes 387.58
                // % 360 = 27.58; the unshifted planetLons is kept for positions and aspects.
                planetLons2[i] = (planetLons[i] + 87.58000000000001) % 360.0;
            }

            // Mansion start degrees are computed for jd, and locateMansion returns a mansion index
            // and an entry degree, both stored per planet.
            double[] mansionStarts =  MansionDegrees.computeMansionStarts(jd);
            getSignNames();
            int[] tempHouseIndices = new int[Planet.values().length];
            double[] tempStarLongs = new double[Planet.values().length];
            for (int i = 0; i < Planet.values().length; i++) {
                int[] sec = MansionDegrees.locateMansion(planetLons2[i], mansionStarts);
                tempHouseIndices[i] = sec[0];
                tempStarLongs[i] = sec[1];
            }
            chartData.houseIndices = tempHouseIndices;
            chartData.starLongitudes = tempStarLongs;
            
            double[] anchorLons = new double[Planet.values().length];
            Arrays.fill(anchorLons, -1.0); // -1 表示无落宿
            for (int i = 0; i < Planet.values().length; i++) {
                int house = tempHouseIndices[i];
                double rawSec = tempStarLongs[i]; 
                if (house >= 0 && house < 28) {
                    // Entry degrees count from 1, so degree 1 lands on the mansion start; for
                    // example, start 100 with degree 5 gives 104.
                    anchorLons[i] = (mansionStarts[house] + rawSec - 1.0) % 360.0;
                }
            }
            chartData.palaceAnchorLons = anchorLons;
            
            // The unshifted longitudes replace the palace-table values computed earlier.
            chartData.tianGuiPositions = planetLons;
            chartData.branchIndices = null; // 明版不使用值日表

            // The minor-limit aspects are replaced only when all three natal position arrays
            // exist; otherwise whatever buildChart left there is kept.
            if (chartData.nianPositions != null && chartData.yinYangPositions != null && chartData.ziweiPositions != null) {
                chartData.minorLimits = AppHelpers.yearPalaceAspects(planetLons, chartData.nianPositions, chartData.yinYangPositions, chartData.ziweiPositions);
            }
        } else if (songVersion) {
            // Song path: longitudes come from ChartBuilder for jd, and SongLimitChart gives the
            // label, branch and limit pair in the same way as the Ming path.
            planetLons = ChartBuilder.computePlanetLongitudes(jd); 
            SongLimitChart songChart = new SongLimitChart(chartData, baseYear);
            yearShen = songChart.branchNameAt(age);
            plPalaceBranch = songChart.parseBranchStar(yearShen);
            songChart.lookupStars(yearShen);
            // 取得所在大限的索引
            int[] xian = songChart.findLimit(age);
            // With no start-age table the Song threshold is 1, so age 0 never counts as inside a
            // limit.
            minStart = songChart.limitStartAges == null ? 1 : songChart.limitStartAges[0];
            chartData.titleText = houseNames[songChart.yearOffset(age)];
            Log.d("DaXianDebug", "=== 宋版大限调试 ===");
            Log.d("DaXianDebug", "当前虚岁年龄: " + age);
            Log.d("DaXianDebug", "minStart = " + minStart);
            if (xian != null) {
                Log.d("DaXianDebug", "xian[0] (大限顺序索引) = " + xian[0]);
                Log.d("DaXianDebug", "xian[1] (限内年索引) = " + xian[1]);
                int parentHouse = houseIdx[xian[0]];
                Log.d("DaXianDebug", "映射后 houseIdx = " + parentHouse);
                Log.d("DaXianDebug", "对应宫位名称: " + houseNames[parentHouse]);
            } else {
                Log.d("DaXianDebug", "xian == null");
            }
            Log.d("DaXianDebug", "limitStartAges = " + java.util.Arrays.toString(songChart.limitStartAges));
            Log.d("DaXianDebug", "limitYears = " + java.util.Arrays.toString(songChart.limitYears));
            
            if (xian != null) {
                Log.d("DaXianDebug", "xian[0] = " + xian[0]);
                Log.d("DaXianDebug", "映射后的 houseIdx = " + houseIdx[xian[0]]);
                Log.d("DaXianDebug", "对应宫位名称 = " + houseNames[houseIdx[xian[0]]]);
            }
            // 计算流年二十八宿区间
            List<EclipticMath.ZodiacSpan> hrs = EclipticMath.buildZodiacSpans(yearJd);

            // In this version the limit only sets indices; the bright and dark star lists are
            // always empty.
            if (age >= minStart && xian != null) {
                yearShenHouse = houseIdx[xian[0]];
                yearShenIdx = xian[1];
            } else {
                yearShenHouse = -1;
                yearShenIdx = -1;
            }
            brightPlanets = new ArrayList<>();
            darkPlanets = new ArrayList<>();
            chartData.houseIndices = new int[Planet.values().length];
            chartData.starLongitudes = new double[Planet.values().length];
            // 第 10 号星曜单独落宿
            int[] parent0 = AppHelpers.mansionOf(planetLons[10], hrs);
            chartData.houseIndices[10] = parent0[0];
            chartData.starLongitudes[10] = parent0[1];
            for (int i = 0; i < Planet.values().length; i++) {
                if (i == 10) continue; 
                int[] sec = EclipticMath.locateSignDegree(planetLons[i], hrs);
                chartData.houseIndices[i] = sec[0];   // 各星曜落入的宿
                chartData.starLongitudes[i] = sec[1];
            }
            double[] anchorLons = new double[Planet.values().length];
            Arrays.fill(anchorLons, -1.0);
            // Span starts are made relative to the first span, for example first 350 and span i at
            // 10 gives (10 - 350 + 360) % 360 = 20, so Song anchors are measured from the first
            // span and not from 0°.
            double baseLong = hrs.get(0).start;
            double[] zodiacRel = new double[28];
            for (int i = 0; i < 28; i++) {
                zodiacRel[i] = (hrs.get(i).start - baseLong + 360.0) % 360.0;
            }

            for (int i = 0; i < Planet.values().length; i++) {
                int house = chartData.houseIndices[i];
                double rawSec = chartData.starLongitudes[i];
                if (house >= 0 && house < 28) {
                    anchorLons[i] = (zodiacRel[house] + rawSec - 1.0) % 360.0;
                }
            }
            chartData.palaceAnchorLons = anchorLons;
        
            // 值日表：每 6 度一格，取 7 的余数
            chartData.branchIndices = new int[Planet.values().length];
            for (int i = 0; i < Planet.values().length; i++) {
                double lon = planetLons[i];
                lon = lon % 360.0;
                if (lon < 0) lon += 360.0;
                
                // For example, 100° gives 16 and then 16 % 7 = 2, while -5° wraps to 355°, giving
                // 59 and then 3; the result 0 to 6 indexes PlanetSigns.planetNames.
                int zhiIdx = (int) (lon / 6.0) % 60;
                chartData.branchIndices[i] = zhiIdx % 7;
            }
            chartData.tianGuiPositions = planetLons;

        } else if (tropicalVersion) {
            // Modern path: LimitCalculator gives the label, sign and limit pair, and the threshold
            // is 1 when it has no start-age table.
            LimitCalculator limitCalc = new LimitCalculator(chartData, baseYear);
            yearShen = limitCalc.getLimitYearLabel(age);
            plPalaceBranch = limitCalc.parseSign(yearShen);
            limitCalc.parseSignSequence(yearShen);
            // 取得所在大限的索引
            int[] xian = limitCalc.getLimitIndex(age);
            minStart = limitCalc.limitStartAges == null ? 1 : limitCalc.limitStartAges[0];
            chartData.titleText = houseNames[limitCalc.getStartSignOffset(age)];
            Log.d("DaXianDebug", "=== 清版大限调试 ===");
            Log.d("DaXianDebug", "当前虚岁年龄: " + age);
            Log.d("DaXianDebug", "minStart = " + minStart);
            if (xian != null) {
                Log.d("DaXianDebug", "xian[0] (大限顺序索引) = " + xian[0]);
                Log.d("DaXianDebug", "xian[1] (限内年索引) = " + xian[1]);
                int parentHouse = houseIdx[xian[0]];
                Log.d("DaXianDebug", "映射后 houseIdx = " + parentHouse);
                Log.d("DaXianDebug", "对应宫位名称: " + houseNames[parentHouse]);
            } else {
                Log.d("DaXianDebug", "xian == null");
            }
            Log.d("DaXianDebug", "limitStartAges = " + java.util.Arrays.toString(limitCalc.limitStartAges));
            Log.d("DaXianDebug", "limitYears = " + java.util.Arrays.toString(limitCalc.limitYears));
            
            if (xian != null) {
                Log.d("DaXianDebug", "xian[0] = " + xian[0]);
                Log.d("DaXianDebug", "映射后的 houseIdx = " + houseIdx[xian[0]]);
                Log.d("DaXianDebug", "对应宫位名称 = " + houseNames[houseIdx[xian[0]]]);
            }
            planetLons = ChartBuilder.computePlanetLongitudes(jd);
            // 计算流年二十八宿起点
            double[] dayPositions = MansionMath.buildMansionStarts(yearJd);

            if (age >= minStart && xian != null) {
                yearShenHouse = houseIdx[xian[0]];
                yearShenIdx = xian[1];
            } else {
                // Only the palace is reset here; yearShenIdx keeps its initial -1 when no limit
                // applies.
                yearShenHouse = -1;
            }
            brightPlanets = new ArrayList<>();
            darkPlanets = new ArrayList<>();
            chartData.houseIndices = new int[Planet.values().length];
            chartData.starLongitudes = new double[Planet.values().length];
            for (int i = 0; i < Planet.values().length; i++) {
                int[] sec = MansionMath.findMansion(planetLons[i], dayPositions);
                chartData.houseIndices[i] = sec[0];   // 各星曜落入的宿
                chartData.starLongitudes[i] = sec[1];
            }
            double[] anchorLons = new double[Planet.values().length];
            Arrays.fill(anchorLons, -1.0);

            for (int i = 0; i < Planet.values().length; i++) {
                int house = chartData.houseIndices[i];
                double rawSec = chartData.starLongitudes[i];
                if (house >= 0 && house < 28) {
                    // Modern anchors use the absolute mansion start from dayPositions, with entry
                    // degree 1 landing on that start.
                    anchorLons[i] = (dayPositions[house] + rawSec - 1.0) % 360.0;
                }
            }
            chartData.palaceAnchorLons = anchorLons;
            chartData.tianGuiPositions = planetLons;
            chartData.branchIndices = null;
            AspectFinder finder = new AspectFinder();
            
            // Aspects are computed between the flow-year longitudes and the natal nianPositions.
            chartData.minorLimits = finder.findAspects(planetLons, chartData.nianPositions);
        } else return;
        // Shared tail: the flow-year label and its branch drive the palace arrangement around the
        // chart's branch array.
        chartData.dateText = yearShen;
        chartData.lifeBranch = plPalaceBranch;
        ZodiacPalaces.PalaceTable etaTable = ZodiacPalaces.arrangePalaces(plPalaceBranch, chartData.branchArray);
        chartData.shenLabels = etaTable.names;
        chartData.anchorIndex = etaTable.anchorIndex;
        chartData.yearOffset = yearShenHouse;  // 大限宫位索引
        // 太岁: the house of the flow year's branch (1984 is a 子 year).
        chartData.taiSuiIndex = app.common.helper.ToastHelper.branchIndex(chartData, EarthlyBranch.values()[((lYear - 4) % 12 + 12) % 12]);
        chartData.monthOffset = yearShenIdx;   // 限内年索引
        chartData.palaceList = brightPlanets;
        chartData.palaceOrderList = darkPlanets;

        Log.v("test", "both_nl_month " + bothNlMonth + ", yearZhu " + yearPillar);
        // The second character of the birth-year pillar is parsed as a branch and passed with the
        // birth branch, life branch and bothNlMonth.
        if (bothNlMonth > 0 && yearPillar.length() == 2) {
            String lnYearShen = yearPillar.substring(1, 2);
            EarthlyBranch lnshen = EarthlyBranch.fromChineseName(lnYearShen);
            AppHelpers.yearLimitPillars(
                    chartData.birthBranchValue,
                    lnshen,
                    chartData.lifeBranch, 
                    bothNlMonth
            );
        } else {
             // Cleared so a stale value is not left in chartData when there is no lunar month or
             // the year pillar is malformed.
             chartData.sizhuNames = null;
        }
        StringBuilder sb0 = new StringBuilder();
       // A limit is reported only when age has reached minStart and a palace index was found;
       // otherwise the section reads 未入大限 and noteText is cleared.
       if (age >= minStart && chartData.yearOffset >= 0) {
            sb0.append("\n[当前大限]\n");
            int hIdx = chartData.yearOffset;
            chartData.noteText = houseNames[hIdx];
            String irIdx = chartData.palaceLabels[hIdx];
            // monthOffset is 0-based, so the text shows it plus one, for example index 4 reads
            // 第5年.
            int monthIndex = chartData.monthOffset + 1;
            sb0.append(chartData.noteText).append("(").append(irIdx).append("岁)")
              .append("第").append(monthIndex).append("年 ");

            EarthlyBranch shenBranch = chartData.branchArray[hIdx];
            double baseDeg;
            // The modern version takes the palace's own degree from yinYangPositions, and the
            // others take the branch's starting longitude from ZodiacMapper.
            if (tropicalVersion && chartData.yinYangPositions != null && hIdx < chartData.yinYangPositions.length) {
                baseDeg = chartData.yinYangPositions[hIdx];
            } else {
                baseDeg = ZodiacMapper.branchStartLongitude(shenBranch);
            }

            // Adds one degree per year inside the limit, for example base 30 with offset 4 gives
            // 34.
            double currentYearEcl = baseDeg + chartData.monthOffset;
            // 返回 {宿索引, 入宿度}
            int[] sec;
            // The modern version looks up the mansion in the chart's dayPositions with
            // findSignIndex; the others use ZodiacMapper's fixed table.
            if (tropicalVersion && chartData.dayPositions != null) {
                sec = findSignIndex(currentYearEcl, chartData.dayPositions);
            } else {
                sec = ZodiacMapper.mansionForLongitude(currentYearEcl);
            }

            String mansionName = getSignNames()[sec[0]];
            int starLong = sec[1];
            sb0.append(mansionName).append(" ").append(starLong).append("度\n");

        } else {
            chartData.noteText = null;
            sb0.append("\n[当前大限]\n未入大限\n");
        }

        // Same flow year as lYear, shown in brackets after the label.
        int cppanage = baseYear + age;
        sb0.append("流年:").append(chartData.dateText).append("(")
          .append(cppanage).append(")")
          .append("太岁在").append(chartData.lifeBranch.chineseName).append("\n");
        StringBuilder sb = sb0;
        // Each bright star is followed by the label from getPlanetStarName, keyed by the first
        // character of the flow-year label.
        sb.append("明顶星:");
        if (chartData.palaceList != null && !chartData.palaceList.isEmpty()) {
            boolean firstStar = true;
            for (Planet s : chartData.palaceList) {
                if (!firstStar) sb.append("，");
                String starText = PlanetNameTable.planetNames[s.ordinal()];
                // 按流年天干标注星曜
                String tenGName = getPlanetStarName(chartData.dateText.substring(0, 1), s);
                if (!tenGName.isEmpty()) {
                    starText = starText + "(" + tenGName + ")";
                }
                sb.append(starText);
                firstStar = false;
            }
        } else {
            sb.append("无");
        }
        sb.append("\n");

        // 暗顶星
        sb.append("暗顶星:");
        if (chartData.palaceOrderList != null && !chartData.palaceOrderList.isEmpty()) {
            boolean firstHidden = true;
            for (Planet s : chartData.palaceOrderList) {
                if (!firstHidden) sb.append("，");
                String starText = PlanetNameTable.planetNames[s.ordinal()];

                // 按流年天干标注星曜
                String tenGName = getPlanetStarName(chartData.dateText.substring(0, 1), s);
                if (!tenGName.isEmpty()) {
                    starText = starText + "(" + tenGName + ")";
                }
                // The dark-star location uses the natal palaceOrders and planetPositions, not the
                // flow-year arrays.
                int pIdx = chartData.palaceOrders[s.ordinal()];
                double degree = chartData.planetPositions[s.ordinal()];

                if (pIdx >= 0 && pIdx < 28 && degree > 0) {
                    double sIdx;
                    if (tropicalVersion && chartData.dayPositions != null) {
                        sIdx = chartData.dayPositions[pIdx];
                    } else {
                        sIdx = getSignDegrees()[pIdx];
                    }
                    // Mansion start plus entry degree minus one, the same convention as the
                    // anchors above.
                    double lon = (sIdx + degree - 1 );
                    EarthlyBranch branch = null;

                    if (tropicalVersion) { // 现代版：每 30 度一宫
                        // Modern version: 30° per branch, for example 95° gives index 3 and 370°
                        // gives 12 % 12 = 0.
                        int index = (int) (lon / 30.0) % 12;
                        branch = EarthlyBranch.values()[index];
                    } else {
                        branch = ZodiacMapper.branchForLongitude(lon);
                    }
                    if (branch != null) {
                        starText = starText + " 在" + houseNames[branch.ordinal()];
                    }
                }
                sb.append(starText);
                firstHidden = false;
            }
        } else {
            sb.append("无");
        }
        sb.append("\n");

        sb.append("[流年星曜]\n");
        // Lists each flow-year planet whose mansion is 0 to 27 and whose entry degree is above 0.
        if (chartData.houseIndices != null) {
            String[] shenshaNames = getSignNames();
            for (int i = 0; i < Planet.values().length; i++) {
                int house = chartData.houseIndices[i];
                double sec = chartData.starLongitudes[i];

                if (house >= 0 && house < 28) {
                    if (sec > 0 ) {
                        String planetName = PlanetNameTable.planetNames[i];
                        String houseName;

                        // This condition holds in every version, so the chart's own mansion names
                        // are used whenever they exist.
                        if (tropicalVersion || needLongitudeAdjust || songVersion) {
                            if (chartData.tianganNames != null) {
                                houseName = chartData.tianganNames[house];
                            } else {
                                houseName = shenshaNames[house];
                            }
                        } else {
                            houseName = shenshaNames[house];
                        }
                        sb.append(planetName).append(":").append(houseName).append(" ");
                        sb.append((int) sec);
                        // True only for the modern version, which shows the flow longitude alone;
                        // Ming, Zheng and Song also show the anchor longitude as 赤, both
                        // normalised with a double modulo.
                        if (!needLongitudeAdjust && !songVersion) {
                            if (chartData.tianGuiPositions != null && i < chartData.tianGuiPositions.length) {
                                double j2000Deg = (chartData.tianGuiPositions[i] + 360.0) % 360.0;
                                sb.append(" J2000.0:");
                                String line = String.format("%.2f", j2000Deg);
                                sb.append(line);
                            }
                        } else {
                            if (chartData.palaceAnchorLons != null && chartData.tianGuiPositions != null
                                    && i < chartData.palaceAnchorLons.length && i < chartData.tianGuiPositions.length) {
                                double redDeg = chartData.palaceAnchorLons[i];
                                double sectDeg = chartData.tianGuiPositions[i];
                                sectDeg = (sectDeg % 360.0 + 360.0) % 360.0;
                                redDeg = (redDeg % 360.0 + 360.0) % 360.0;
                                String line = String.format(" J2000.0 :%.2f 赤:%.2f", sectDeg, redDeg);
                                sb.append(line);
                            }
                        }
                        // Only the Song version filled branchIndices above, so only it prints 值日.
                        if (songVersion && chartData.branchIndices != null && i < chartData.branchIndices.length) {
                            int zhiIdx = chartData.branchIndices[i];
                            String zhiName = PlanetSigns.planetNames[zhiIdx];
                            sb.append(" 值日:").append(zhiName);
                        }
                        sb.append("\n");
                    }
                }
            }
        } else {
            sb.append("无数据\n");
        }

        // Rebuilt from the natal reportText each time, so choosing a new year replaces the old
        // section instead of stacking sections.
        String finalReport = reportText + sb.toString();
        infoTv.setText(finalReport);
        Log.d("PanInfo", sb.toString());
        // The chart view gets the changed chartData and the current flags, whichever branch ran.
        chartView.setChartData(chartData);
        chartView.setSongVersion(songVersion);
        chartView.setTropicalVersion(tropicalVersion);
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years and 1900 is not.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Returns the label for a planet under the stem given in dz. Each stem moves the same
     * ten-planet order one step along, so 甲 starts the 天禄 label at MARS and 乙 at MOON_APOGEE.
     * Planets outside these ten, or any other string, give "".
     */
    public final String getPlanetStarName(String dz, Planet p) {
        if (dz == null || dz.isEmpty()) return "";
        switch (dz) {
            case "甲":
                if (p == Planet.MARS) return "天禄";
                if (p == Planet.MOON_APOGEE) return "天暗";
                if (p == Planet.JUPITER) return "天福";
                if (p == Planet.VENUS) return "天耗";
                if (p == Planet.SATURN) return "天荫";
                if (p == Planet.MOON) return "天贵";
                if (p == Planet.MERCURY) return "天刑";
                if (p == Planet.ZI_QI) return "天印";
                if (p == Planet.KETU) return "天囚";
                if (p == Planet.RAHU) return "天权";
                break;
            case "乙":
                if (p == Planet.MOON_APOGEE) return "天禄";
                if (p == Planet.JUPITER) return "天暗";
                if (p == Planet.VENUS) return "天福";
                if (p == Planet.SATURN) return "天耗";
                if (p == Planet.MOON) return "天荫";
                if (p == Planet.MERCURY) return "天贵";
                if (p == Planet.ZI_QI) return "天刑";
                if (p == Planet.KETU) return "天印";
                if (p == Planet.RAHU) return "天囚";
                if (p == Planet.MARS) return "天权";
                break;
            case "丙":
                if (p == Planet.JUPITER) return "天禄";
                if (p == Planet.VENUS) return "天暗";
                if (p == Planet.SATURN) return "天福";
                if (p == Planet.MOON) return "天耗";
                if (p == Planet.MERCURY) return "天荫";
                if (p == Planet.ZI_QI) return "天贵";
                if (p == Planet.KETU) return "天刑";
                if (p == Planet.RAHU) return "天印";
                if (p == Planet.MARS) return "天囚";
                if (p == Planet.MOON_APOGEE) return "天权";
                break;
            case "丁":
                if (p == Planet.VENUS) return "天禄";
                if (p == Planet.SATURN) return "天暗";
                if (p == Planet.MOON) return "天福";
                if (p == Planet.MERCURY) return "天耗";
                if (p == Planet.ZI_QI) return "天荫";
                if (p == Planet.KETU) return "天贵";
                if (p == Planet.RAHU) return "天刑";
                if (p == Planet.MARS) return "天印";
                if (p == Planet.MOON_APOGEE) return "天囚";
                if (p == Planet.JUPITER) return "天权";
                break;
            case "戊":
                if (p == Planet.SATURN) return "天禄";
                if (p == Planet.MOON) return "天暗";
                if (p == Planet.MERCURY) return "天福";
                if (p == Planet.ZI_QI) return "天耗";
                if (p == Planet.KETU) return "天荫";
                if (p == Planet.RAHU) return "天贵";
                if (p == Planet.MARS) return "天刑";
                if (p == Planet.MOON_APOGEE) return "天印";
                if (p == Planet.JUPITER) return "天囚";
                if (p == Planet.VENUS) return "天权";
                break;
            case "己":
                if (p == Planet.MOON) return "天禄";
                if (p == Planet.MERCURY) return "天暗";
                if (p == Planet.ZI_QI) return "天福";
                if (p == Planet.KETU) return "天耗";
                if (p == Planet.RAHU) return "天荫";
                if (p == Planet.MARS) return "天贵";
                if (p == Planet.MOON_APOGEE) return "天刑";
                if (p == Planet.JUPITER) return "天印";
                if (p == Planet.VENUS) return "天囚";
                if (p == Planet.SATURN) return "天权";
                break;
            case "庚":
                if (p == Planet.MERCURY) return "天禄";
                if (p == Planet.ZI_QI) return "天暗";
                if (p == Planet.KETU) return "天福";
                if (p == Planet.RAHU) return "天耗";
                if (p == Planet.MARS) return "天荫";
                if (p == Planet.MOON_APOGEE) return "天贵";
                if (p == Planet.JUPITER) return "天刑";
                if (p == Planet.VENUS) return "天印";
                if (p == Planet.SATURN) return "天囚";
                if (p == Planet.MOON) return "天权";
                break;
            case "辛":
                if (p == Planet.ZI_QI) return "天禄";
                if (p == Planet.KETU) return "天暗";
                if (p == Planet.RAHU) return "天福";
                if (p == Planet.MARS) return "天耗";
                if (p == Planet.MOON_APOGEE) return "天荫";
                if (p == Planet.JUPITER) return "天贵";
                if (p == Planet.VENUS) return "天刑";
                if (p == Planet.SATURN) return "天印";
                if (p == Planet.MOON) return "天囚";
                if (p == Planet.MERCURY) return "天权";
                break;
            case "壬":
                if (p == Planet.KETU) return "天禄";
                if (p == Planet.RAHU) return "天暗";
                if (p == Planet.MARS) return "天福";
                if (p == Planet.MOON_APOGEE) return "天耗";
                if (p == Planet.JUPITER) return "天荫";
                if (p == Planet.VENUS) return "天贵";
                if (p == Planet.SATURN) return "天刑";
                if (p == Planet.MOON) return "天印";
                if (p == Planet.MERCURY) return "天囚";
                if (p == Planet.ZI_QI) return "天权";
                break;
            case "癸":
                if (p == Planet.RAHU) return "天禄";
                if (p == Planet.MARS) return "天暗";
                if (p == Planet.MOON_APOGEE) return "天福";
                if (p == Planet.JUPITER) return "天耗";
                if (p == Planet.VENUS) return "天荫";
                if (p == Planet.SATURN) return "天贵";
                if (p == Planet.MOON) return "天刑";
                if (p == Planet.MERCURY) return "天印";
                if (p == Planet.ZI_QI) return "天囚";
                if (p == Planet.KETU) return "天权";
                break;
        }
        return "";
    }

    /**
     * Returns {mansion index, entry degree}, with the degree counted from 1, for example starts 0
     * and 15 with input 20 give {1, 6}. The starts must be ascending, and the last interval runs
     * up to the first start plus 360. Inputs below the first start when it is above 0 match no
     * interval and fall back to {last index, 1}.
     */
    public final int[] findSignIndex(double pLong, double[] signDegreeStart) {
        // 先把角度归一到 0~360 度
        double pLongNormalized = (pLong + 360.0) % 360.0;

        for (int i = 0; i < signDegreeStart.length; i++) {
            double start = signDegreeStart[i];
            double end = ((i < signDegreeStart.length - 1) ? signDegreeStart[i + 1] : (signDegreeStart[0] + 360.0));

            if (pLongNormalized >= start && pLongNormalized < end) {
                double starRelative = pLongNormalized - start;
                if (starRelative < 0) starRelative += 360;
                int starWhole = (int) Math.floor(starRelative);
                return new int[]{i, starWhole + 1};
            }
        }
        return new int[]{signDegreeStart.length - 1, 1};
    }

    /**
     * A 28-entry name array carried by the chart takes priority; otherwise the Song or the default
     * mansion table is chosen by songVersion.
     */
    public final String[] getSignNames() {
        if (chartData != null && chartData.tianganNames != null && chartData.tianganNames.length == 28)
            return chartData.tianganNames;
        return songVersion ? MansionNameTable.mansionPillars : LunarMansionTable.mansionNames;
    }

    /**
     * Start degrees chosen by songVersion, matching the name tables returned by getSignNames.
     */
    public final double[] getSignDegrees() {
        return songVersion ? MansionNameTable.mansionStarts : LunarMansionTable.mansionStarts;
    }

    // ==================== 事件处理 ====================

    public static void closeForm(QizhengForm activity) {
        // Ends the activity.
        activity.finish();
    }

    /**
     * Rebuilds lyAspects in the fixed order conjunction, opposition, square, trine, sextile from
     * the boxes that exist and are checked, then passes the list with includeToMingzhu to the
     * chart view.
     */
    public static void applyLyAspects(QizhengForm activity) {
        List<AspectType> lyAspects = activity.lyAspects;
        lyAspects.clear();
        if (activity.lyConjunctionCb != null && activity.lyConjunctionCb.isChecked()) lyAspects.add(AspectType.CONJUNCTION);
        if (activity.lyOppositionCb != null && activity.lyOppositionCb.isChecked()) lyAspects.add(AspectType.OPPOSITION);
        if (activity.lySquareCb != null && activity.lySquareCb.isChecked()) lyAspects.add(AspectType.SQUARE);
        if (activity.lyTrineCb != null && activity.lyTrineCb.isChecked()) lyAspects.add(AspectType.TRINE);
        if (activity.lySextileCb != null && activity.lySextileCb.isChecked()) lyAspects.add(AspectType.SEXTILE);
        activity.chartView.setLiunianAspect(lyAspects, activity.includeToMingzhu);
    }

    /**
     * ReportText.content is set to "qizhengnote" before NoteForm starts.
     */
    public static void openNoteForm(QizhengForm activity) {
        ReportText.content = "qizhengnote";
        activity.startActivity(new Intent(activity, NoteForm.class));
    }

    /**
     * The input fields are stored on the activity so that CoordinateInputListener can read them
     * after the user confirms. Both start with the current degrees, and the cancel button has no
     * listener, so it only closes the dialog.
     */
    public static void showLongitudeDialog(QizhengForm activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.qz_jin_wei_input, null);
        activity.jinInputEt = dialogView.findViewById(R.id.qizheng_jin_input_et);
        activity.weiInputEt = dialogView.findViewById(R.id.qizheng_wei_input_et);
        activity.jinInputEt.setText(new StringBuilder("").append(activity.jinDegree).toString());
        activity.weiInputEt.setText(new StringBuilder("").append(activity.weiDegree).toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请输入经纬度")
                .setView(dialogView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new CoordinateInputListener(activity));
        builder.show();
    }

    /**
     * Rebuilds xwAspects in the same fixed order from the checked boxes and applies it to the
     * chart view at once; recalculate applies the same list again on each rebuild.
     */
    public static void applyXwAspects(QizhengForm activity) {
        List<AspectType> xwAspects = activity.xwAspects;
        xwAspects.clear();
        if (activity.xwConjunctionCb != null && activity.xwConjunctionCb.isChecked()) xwAspects.add(AspectType.CONJUNCTION);
        if (activity.xwOppositionCb != null && activity.xwOppositionCb.isChecked()) xwAspects.add(AspectType.OPPOSITION);
        if (activity.xwSquareCb != null && activity.xwSquareCb.isChecked()) xwAspects.add(AspectType.SQUARE);
        if (activity.xwTrineCb != null && activity.xwTrineCb.isChecked()) xwAspects.add(AspectType.TRINE);
        if (activity.xwSextileCb != null && activity.xwSextileCb.isChecked()) xwAspects.add(AspectType.SEXTILE);
        activity.chartView.setVisibleAspectTypes(xwAspects);
    }

    /**
     * Delegates to applyVersionType, which saves the type and recomputes.
     */
    public static void selectVersionType(QizhengForm activity, int type) {
        activity.applyVersionType(type);
    }

}
