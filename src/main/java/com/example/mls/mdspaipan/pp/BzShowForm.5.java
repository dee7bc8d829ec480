package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bazi.analysis.ZodiacHelper;
import app.settings.AppSettings;
import app.settings.ZodiacSettings;
import app.ui.listeners.AnalysisNoteClickListener;
import app.ui.listeners.AppState;
import app.ui.listeners.ChoiceItem;
import app.ui.listeners.DayGridAdapter;
import app.ui.listeners.FlowTimeAdapter;
import app.ui.listeners.FlowYearAdapter;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LuckGridAdapter;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.MonthDayBuilder;
import app.ui.listeners.MonthGridAdapter;
import app.ui.listeners.MonthTable;
import app.ui.listeners.PillarData;
import app.ui.listeners2.ChartSettings;
import app.util.StringUtils;
import com.example.mls.mdspaipan.R;

public class BzShowForm extends Activity {

    public TextView titleText = null;
    public RelativeLayout headerLayout = null;
    public ImageView spinnerImage = null;
    public ImageView collectionIcon = null;
    public TextView dateTextView = null;
    public RelativeLayout headerLayout2 = null;
    public RelativeLayout footerLayout = null;
    public LinearLayout contentLayout = null;
    public TextView labelText = null;
    public TextView infoText2 = null;
    public TextView yearTenGodText = null;
    public TextView yearStemText = null;
    public TextView yearBranchText = null;
    public TextView hourText = null;
    public TextView subHeaderText = null;
    public TextView dayLabel = null;
    public TextView monthTenGodText = null;
    public TextView monthStemText = null;
    public TextView monthBranchText = null;
    public TextView noteText = null;
    public TextView dayStemLabel = null;
    public TextView bzText = null;
    public TextView captionText = null;
    public TextView dayLabelText = null;
    public TextView dayStemText = null;
    public TextView dayBranchText = null;
    public TextView ageTextView = null;
    public TextView dayBranchSymbol = null;
    public TextView hourTenGodText = null;
    public TextView hourStemText = null;
    public TextView hourBranchText = null;
    public TextView hourHiddenStem1 = null;
    public TextView hourHiddenStem2 = null;
    public TextView dayGanzhiView = null;
    public TextView hourStemSymbol = null;
    public TextView hourBranchSymbol = null;
    public TextView customCangTime = null;
    public LinearLayout cangGanLayout = null;
    public LinearLayout detailLayout = null;
    public TextView detailText = null;
    public TextView analysisText = null;
    public TextView ageText2 = null;
    public TextView ageLabelText = null;
    public TextView flowMonthLabel = null;
    public TextView flowMonthValue = null;
    public TextView bottomText = null;
    public LinearLayout summaryLayout = null;
    public TextView endAgeView = null;
    public TextView flowHourValue = null;
    public LinearLayout noteLayout = null;
    public TextView flowTitleLabel = null;
    public TextView flowTitleValue = null;
    public TextView flowNoteLabel = null;
    public TextView flowNoteValue = null;
    public TextView flowStemLabel = null;
    public TextView branchView = null;
    public TextView birthSolarText = null;
    public TextView birthLunarText = null;
    public TextView ageText = null;
    public TextView branchLabelView = null;
    public LinearLayout actionLayout = null;
    public TextView bottomLabel = null;
    public LinearLayout bottomLayout = null;
    public TextView ganHeText = null;
    public TextView ganHeLabel = null;
    public TextView zhi3HuiText = null;
    public TextView zhi3HuiLabel = null;
    public TextView zhi3HeText = null;
    public TextView zhi3HeLabel = null;
    public TextView zhi6HeText = null;
    public TextView zhi6HeLabel = null;
    public TextView zhiCongText = null;
    public TextView zhiCongLabel = null;
    public TextView zhiXingText = null;
    public TextView zhiXingLabel = null;
    public TextView zhiChuanText = null;
    public TextView zhiChuanLabel = null;
    public TextView zhiJiagongText = null;
    public TextView zhiJiagongLabel = null;
    public TextView qiYunText = null;
    public TextView birthInfoView = null;
    public GridView luckGridView = null;
    public TextView flowYearGanTv = null;
    public TextView flowYearZhiTv = null;
    public TextView flowMonthGanTv = null;
    public TextView flowMonthZhiTv = null;
    public TextView flowDayGanTv = null;
    public TextView flowDayZhiTv = null;
    public TextView flowTimeGanTv = null;
    public TextView flowTimeZhiTv = null;
    public TextView currentFlowMonthNoteTv = null;
    public LinearLayout currentFlowYearNoteLl = null;
    public LinearLayout currentFlowMonthNoteLl = null;
    public LinearLayout currentFlowDayNoteLl = null;
    public AppState baziChart = null;
    public LinearLayout luckDetailLl = null;
    public LinearLayout flowYearLl = null;
    public LinearLayout flowYearLl1 = null;
    public LinearLayout flowMonthLl = null;
    public LinearLayout flowDayLl = null;
    public LinearLayout flowTimeLl = null;
    public TextView yearCg00Tv = null;
    public TextView yearCg11Tv = null;
    public TextView yearCg22Tv = null;
    public TextView yearCg33Tv = null;
    public TextView yearCgss00Tv = null;
    public TextView yearCgss11Tv = null;
    public TextView yearCgss22Tv = null;
    public TextView yearCgss33Tv = null;
    public TextView monthCg00Tv = null;
    public TextView monthCg11Tv = null;
    public TextView monthCg22Tv = null;
    public TextView monthCg33Tv = null;
    public TextView monthCgss00Tv = null;
    public TextView monthCgss11Tv = null;
    public TextView monthCgss22Tv = null;
    public TextView monthCgss33Tv = null;
    public TextView dayCg00Tv = null;
    public TextView dayCg11Tv = null;
    public TextView dayCg22Tv = null;
    public TextView dayCg33Tv = null;
    public TextView dayCgss00Tv = null;
    public TextView dayCgss11Tv = null;
    public TextView dayCgss22Tv = null;
    public TextView dayCgss33Tv = null;
    public TextView timeCg00Tv = null;
    public TextView timeCg11Tv = null;
    public TextView timeCg22Tv = null;
    public TextView timeCg33Tv = null;
    public TextView timeCgss00Tv = null;
    public TextView timeCgss11Tv = null;
    public TextView timeCgss22Tv = null;
    public TextView timeCgss33Tv = null;
    public LinearLayout yearCgLl = null;
    public LinearLayout monthCgLl = null;
    public LinearLayout dayCgLl = null;
    public LinearLayout timeCgLl = null;
    public TextView extraInfoText = null;
    public TextView branchValue1 = null;
    public TextView branchValue2 = null;
    public LinearLayout liuLuckCgLl = null;
    public LinearLayout liuYearCgLl = null;
    public LinearLayout liuMonthCgLl = null;
    public LinearLayout liuDayCgLl = null;
    public LinearLayout liuTimeCgLl = null;
    public TextView customYearTv = null;
    public TextView customMonthTv = null;
    public TextView customDayTv = null;
    public TextView customTimeTv = null;
    public LinearLayout analysisContainer = null;
    public TextView analysisNoteView = null;
    public GridView flowYearListGv = null;
    public FlowYearAdapter flowYearAdapter = null;
    public GridView flowMonthListGv = null;
    public MonthGridAdapter monthAdapter = null;
    public GridView dayGridView = null;
    public DayGridAdapter dayAdapter = null;
    public GridView flowTimeListGv = null;
    public FlowTimeAdapter timeAdapter = null;
    public LuckAdapter luckAdapter = null;
    public String luckStartText = "";
    public LuckGridAdapter cardAdapter = null;
    public PillarData currentBzFlowDay = null;

    public final void refreshBaziView() {
        if (ChartSettings.sex == 1) {
            titleText.setText("乾: ");
        } else {
            titleText.setText("坤: ");
        }
        // Every pillar string must hold at least two characters: stem first, branch second. A
        // shorter value throws in substring before anything is shown.
        String rtg = ChartSettings.dayPillar.substring(0, 1);
        String rdz = ChartSettings.dayPillar.substring(1, 2);
        String ptg = ChartSettings.yearPillar.substring(0, 1);
        String pdz = ChartSettings.yearPillar.substring(1, 2);
        String qtg = ChartSettings.monthPillar.substring(0, 1);
        String qdz = ChartSettings.monthPillar.substring(1, 2);
        String stg = ChartSettings.hourPillar.substring(0, 1);
        String sdz = ChartSettings.hourPillar.substring(1, 2);
        // Ten gods of the year, month and hour stems are relative to the day stem; the day pillar
        // shows a sex label instead of a ten god.
        String tPtg = GanZhiTables.tenGod(rtg, ptg);
        String tQtg = GanZhiTables.tenGod(rtg, qtg);
        String tStg = GanZhiTables.tenGod(rtg, stg);
        String solarText;
        // Both solar and lunar lines drop the time part when the birth hour is unknown; the lunar
        // line otherwise names the hour by its branch through hourNameOf.
        if (!ChartSettings.noHour) {
            solarText = StringUtils.newBuilder("阳历").append(ChartSettings.birthYear).append("年").append(ChartSettings.birthMonth).append("月").append(ChartSettings.birthDay).append("日")
                    .append(ChartSettings.birthHour).append("时").append(ChartSettings.birthMinute).append("分").toString();
        } else {
            solarText = StringUtils.newBuilder("阳历").append(ChartSettings.birthYear).append("年").append(ChartSettings.birthMonth).append("月").append(ChartSettings.birthDay)
                    .append("日，时辰不详").toString();
        }
        birthSolarText.setText(solarText);
        // A leap lunar month is written by inserting "闰" right after "年".
        String yearSuffix = ChartSettings.running ? "年闰" : "年";
        String lunarText;
        if (!ChartSettings.noHour) {
            lunarText = StringUtils.newBuilder("农历").append(ChartSettings.lunarYear).append(yearSuffix).append(ChartSettings.chartSubtitle).append("月").append(ChartSettings.chartNote)
                    .append(",").append(GanZhiTables.hourNameOf(ChartSettings.birthHour)).append("时").toString();
        } else {
            lunarText = StringUtils.newBuilder("农历").append(ChartSettings.lunarYear).append(yearSuffix).append(ChartSettings.chartSubtitle).append("月").append(ChartSettings.chartNote)
                    .toString();
        }
        birthLunarText.setText(lunarText);
        // The lunar line is always built but hidden when the chart did not use lunar input; it is
        // never made visible again here.
        if (!baziChart.nongliUsed) {
            Log.v("test", "!bz.bNongliUsed analysize");
            birthLunarText.setVisibility(View.GONE);
        }
        yearTenGodText.setText(tPtg);
        yearStemText.setText(ptg);
        yearBranchText.setText(pdz);
        yearStemText.getPaint().setFakeBoldText(true);
        yearBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(yearStemText, ptg);
        setElementColorByCode(yearBranchText, pdz);
        monthTenGodText.setText(tQtg);
        monthStemText.setText(qtg);
        monthBranchText.setText(qdz);
        monthStemText.getPaint().setFakeBoldText(true);
        monthBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(monthStemText, qtg);
        setElementColorByCode(monthBranchText, qdz);
        String dayLabelValue = ChartSettings.sex == 1 ? "乾干" : "坤干";
        dayLabelText.setText(dayLabelValue);
        dayStemText.setText(rtg);
        dayBranchText.setText(rdz);
        dayStemText.getPaint().setFakeBoldText(true);
        dayBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(dayStemText, rtg);
        setElementColorByCode(dayBranchText, rdz);
        hourTenGodText.setText(tStg);
        hourStemText.setText(stg);
        hourBranchText.setText(sdz);
        // The hour pillar is still computed and coloured when the hour is unknown; only its three
        // texts are blanked, so hourPillar must still hold at least two characters.
        if (ChartSettings.noHour) {
            hourTenGodText.setText("");
            hourStemText.setText("");
            hourBranchText.setText("");
        }
        hourStemText.getPaint().setFakeBoldText(true);
        hourBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(hourStemText, stg);
        setElementColorByCode(hourBranchText, sdz);
        if (!AppSettings.cangGan) {
            yearCgLl.setVisibility(View.GONE);
            monthCgLl.setVisibility(View.GONE);
            dayCgLl.setVisibility(View.GONE);
            timeCgLl.setVisibility(View.GONE);

            liuLuckCgLl.setVisibility(View.GONE);
            liuYearCgLl.setVisibility(View.GONE);
            liuMonthCgLl.setVisibility(View.GONE);
            liuDayCgLl.setVisibility(View.GONE);
            liuTimeCgLl.setVisibility(View.GONE);
        } else {
            yearCgLl.setVisibility(View.VISIBLE);
            monthCgLl.setVisibility(View.VISIBLE);
            dayCgLl.setVisibility(View.VISIBLE);
            timeCgLl.setVisibility(View.VISIBLE);

            liuLuckCgLl.setVisibility(View.VISIBLE);
            liuYearCgLl.setVisibility(View.VISIBLE);
            liuMonthCgLl.setVisibility(View.VISIBLE);
            liuDayCgLl.setVisibility(View.VISIBLE);
            liuTimeCgLl.setVisibility(View.VISIBLE);
            // hidden stems of each branch: configured slots against the default ones
            String[] exYear = ZodiacSettings.slotsFor(baziChart.yearPillar.substring(1, 2));
            String[] exMonth = ZodiacSettings.slotsFor(baziChart.monthPillar.substring(1, 2));
            String[] exDay = ZodiacSettings.slotsFor(baziChart.dayPillar.substring(1, 2));
            String[] exTime = ZodiacSettings.slotsFor(baziChart.hourPillar.substring(1, 2));
            String[] defYear = GanZhiTables.slotsOfBranch(baziChart.yearPillar.substring(1, 2));
            String[] defMonth = GanZhiTables.slotsOfBranch(baziChart.monthPillar.substring(1, 2));
            String[] defDay = GanZhiTables.slotsOfBranch(baziChart.dayPillar.substring(1, 2));
            String[] defTime = GanZhiTables.slotsOfBranch(baziChart.hourPillar.substring(1, 2));
            if (!ZodiacSettings.sameSlots(exYear, defYear)) {
                customYearTv.setVisibility(View.VISIBLE);
            }
            if (!ZodiacSettings.sameSlots(exMonth, defMonth)) {
                customMonthTv.setVisibility(View.VISIBLE);
            }
            if (!ZodiacSettings.sameSlots(exDay, defDay)) {
                customDayTv.setVisibility(View.VISIBLE);
            }
            if (!ZodiacSettings.sameSlots(exTime, defTime)) {
                customTimeTv.setVisibility(View.VISIBLE);
            }
            // Ten gods of hidden stems are computed against ChartSettings.dayStem, whereas the
            // visible pillars above use the first character of dayPillar.
            String lunarDayStem = ChartSettings.dayStem;
            // "0" marks an empty hidden-stem slot
            int slot00 = 0;
            String cg00 = exYear[slot00];
            if (!cg00.equals("0")) {
                String tg00 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00));
                setElementColorByName(yearCg00Tv, cg00);
                setElementColorByName(yearCgss00Tv, cg00);
                yearCg00Tv.setText(cg00);
                yearCgss00Tv.setText(tg00);
            }
            int slot11 = 1;
            String cg11 = exYear[slot11];
            if (!cg11.equals("0")) {
                String tg11 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11));
                setElementColorByName(yearCg11Tv, cg11);
                setElementColorByName(yearCgss11Tv, cg11);
                yearCg11Tv.setText(cg11);
                yearCgss11Tv.setText(tg11);
            }
            int slot22 = 2;
            String cg22 = exYear[slot22];
            if (!cg22.equals("0")) {
                String tg22 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22));
                setElementColorByName(yearCg22Tv, cg22);
                setElementColorByName(yearCgss22Tv, cg22);
                yearCg22Tv.setText(cg22);
                yearCgss22Tv.setText(tg22);
            } else {
                yearCg22Tv.setVisibility(View.GONE);
                yearCgss22Tv.setVisibility(View.GONE);
            }
            int slot33 = 3;
            String cg33 = exYear[slot33];
            if (!cg33.equals("0")) {
                String tg33 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33));
                setElementColorByName(yearCg33Tv, cg33);
                setElementColorByName(yearCgss33Tv, cg33);
                yearCg33Tv.setText(cg33);
                yearCgss33Tv.setText(tg33);
                yearCg33Tv.setVisibility(View.VISIBLE);
                yearCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                yearCg33Tv.setVisibility(View.GONE);
                yearCgss33Tv.setVisibility(View.GONE);
            }

            int slot00yc = 0;
            String cg00yc = exMonth[slot00yc];
            if (!cg00yc.equals("0")) {
                String tg00yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00yc));
                setElementColorByName(monthCg00Tv, cg00yc);
                setElementColorByName(monthCgss00Tv, cg00yc);
                monthCg00Tv.setText(cg00yc);
                monthCgss00Tv.setText(tg00yc);
            }
            int slot11yc = 1;
            String cg11yc = exMonth[slot11yc];
            if (!cg11yc.equals("0")) {
                String tg11yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11yc));
                setElementColorByName(monthCg11Tv, cg11yc);
                setElementColorByName(monthCgss11Tv, cg11yc);
                monthCg11Tv.setText(cg11yc);
                monthCgss11Tv.setText(tg11yc);
            }
            int slot22yc = 2;
            String cg22yc = exMonth[slot22yc];
            if (!cg22yc.equals("0")) {
                String tg22yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22yc));
                setElementColorByName(monthCg22Tv, cg22yc);
                setElementColorByName(monthCgss22Tv, cg22yc);
                monthCg22Tv.setText(cg22yc);
                monthCgss22Tv.setText(tg22yc);
            } else {
                monthCg22Tv.setVisibility(View.GONE);
                monthCgss22Tv.setVisibility(View.GONE);
            }
            int slot33yc = 3;
            String cg33yc = exMonth[slot33yc];
            if (!cg33yc.equals("0")) {
                String tg33yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33yc));
                setElementColorByName(monthCg33Tv, cg33yc);
                setElementColorByName(monthCgss33Tv, cg33yc);
                monthCg33Tv.setText(cg33yc);
                monthCgss33Tv.setText(tg33yc);
                monthCg33Tv.setVisibility(View.VISIBLE);
                monthCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                monthCg33Tv.setVisibility(View.GONE);
                monthCgss33Tv.setVisibility(View.GONE);
            }

            int slot00r = 0;
            String cg00r = exDay[slot00r];
            if (!cg00r.equals("0")) {
                String tg00r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00r));
                setElementColorByName(dayCg00Tv, cg00r);
                setElementColorByName(dayCgss00Tv, cg00r);
                dayCg00Tv.setText(cg00r);
                dayCgss00Tv.setText(tg00r);
            }
            int slot11r = 1;
            String cg11r = exDay[slot11r];
            if (!cg11r.equals("0")) {
                String tg11r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11r));
                setElementColorByName(dayCg11Tv, cg11r);
                setElementColorByName(dayCgss11Tv, cg11r);
                dayCg11Tv.setText(cg11r);
                dayCgss11Tv.setText(tg11r);
            }
            int slot22r = 2;
            String cg22r = exDay[slot22r];
            if (!cg22r.equals("0")) {
                String tg22r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22r));
                setElementColorByName(dayCg22Tv, cg22r);
                setElementColorByName(dayCgss22Tv, cg22r);
                dayCg22Tv.setText(cg22r);
                dayCgss22Tv.setText(tg22r);
            } else {
                dayCg22Tv.setVisibility(View.GONE);
                dayCgss22Tv.setVisibility(View.GONE);
            }
            int slot33r = 3;
            String cg33r = exDay[slot33r];
            if (!cg33r.equals("0")) {
                String tg33r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33r));
                setElementColorByName(dayCg33Tv, cg33r);
                setElementColorByName(dayCgss33Tv, cg33r);
                dayCg33Tv.setText(cg33r);
                dayCgss33Tv.setText(tg33r);
                dayCg33Tv.setVisibility(View.VISIBLE);
                dayCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                dayCg33Tv.setVisibility(View.GONE);
                dayCgss33Tv.setVisibility(View.GONE);
            }

            int slot00t = 0;
            String cg00t = exTime[slot00t];
            if (!cg00t.equals("0")) {
                String tg00t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00t));
                setElementColorByName(timeCg00Tv, cg00t);
                setElementColorByName(timeCgss00Tv, cg00t);
                timeCg00Tv.setText(cg00t);
                timeCgss00Tv.setText(tg00t);
            }
            int slot11t = 1;
            String cg11t = exTime[slot11t];
            if (!cg11t.equals("0")) {
                String tg11t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11t));
                setElementColorByName(timeCg11Tv, cg11t);
                setElementColorByName(timeCgss11Tv, cg11t);
                timeCg11Tv.setText(cg11t);
                timeCgss11Tv.setText(tg11t);
            }
            int slot22t = 2;
            String cg22t = exTime[slot22t];
            if (!cg22t.equals("0")) {
                String tg22t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22t));
                setElementColorByName(timeCg22Tv, cg22t);
                setElementColorByName(timeCgss22Tv, cg22t);
                timeCg22Tv.setText(cg22t);
                timeCgss22Tv.setText(tg22t);
            } else {
                timeCg22Tv.setVisibility(View.GONE);
                timeCgss22Tv.setVisibility(View.GONE);
            }
            int slot33t = 3;
            String cg33t = exTime[slot33t];
            if (!cg33t.equals("0")) {
                String tg33t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33t));
                setElementColorByName(timeCg33Tv, cg33t);
                setElementColorByName(timeCgss33Tv, cg33t);
                timeCg33Tv.setText(cg33t);
                timeCgss33Tv.setText(tg33t);
                timeCg33Tv.setVisibility(View.VISIBLE);
                timeCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                timeCg33Tv.setVisibility(View.GONE);
                timeCgss33Tv.setVisibility(View.GONE);
            }

            // With no birth hour the hour column's hidden stems are made INVISIBLE rather than
            // GONE, so the column keeps its width and the other columns stay aligned.
            if (ChartSettings.noHour) {
                timeCg00Tv.setVisibility(View.INVISIBLE);
                timeCg11Tv.setVisibility(View.INVISIBLE);
                timeCg22Tv.setVisibility(View.INVISIBLE);
                timeCg33Tv.setVisibility(View.INVISIBLE);
                timeCgss00Tv.setVisibility(View.INVISIBLE);
                timeCgss11Tv.setVisibility(View.INVISIBLE);
                timeCgss22Tv.setVisibility(View.INVISIBLE);
                timeCgss33Tv.setVisibility(View.INVISIBLE);
            }
        }

        analysisContainer = (LinearLayout) findViewById(R.id.bz_show_form_bz_fx_ll);
        analysisNoteView = (TextView) findViewById(R.id.bz_show_form_fx_note_tv);
        analysisNoteView.setOnClickListener(new AnalysisNoteClickListener(this));
        LinearLayout ganHeContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_gan_he_ll);
        ganHeText = (TextView) findViewById(R.id.bz_show_form_fx_gan_he_tv);
        ganHeLabel = (TextView) findViewById(R.id.bz_show_form_fx_ganhe_lab_tv);
        LinearLayout zhi3HuiContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_3hui_ll);
        zhi3HuiText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_3hui_tv);
        zhi3HuiLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhi3hui_lab_tv);
        LinearLayout zhi3HeContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_3he_ll);
        zhi3HeText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_3he_tv);
        zhi3HeLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhi3he_lab_tv);
        LinearLayout zhi6HeContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_6he_ll);
        zhi6HeText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_6he_tv);
        zhi6HeLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhi6he_lab_tv);
        LinearLayout zhiCongContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_cong_ll);
        zhiCongText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_cong_tv);
        zhiCongLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhicong_lab_tv);
        LinearLayout zhiXingContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_xing_ll);
        zhiXingText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_xing_tv);
        zhiXingLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhixing_lab_tv);
        LinearLayout zhiChuanContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_chuan_ll);
        zhiChuanText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_chuan_tv);
        zhiChuanLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhichuan_lab_tv);
        LinearLayout zhiJiagongContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_jiagong_ll);
        zhiJiagongText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_jiagong_tv);
        zhiJiagongLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhijiagong_lab_tv);

        String yearGan = ChartSettings.yearPillar.substring(0, 1);
        String yearZhi = ChartSettings.yearPillar.substring(1, 2);
        String monthGan = ChartSettings.monthPillar.substring(0, 1);
        String monthZhi = ChartSettings.monthPillar.substring(1, 2);
        String dayGan = ChartSettings.dayPillar.substring(0, 1);
        String dayZhi = ChartSettings.dayPillar.substring(1, 2);
        String hourGan = ChartSettings.hourPillar.substring(0, 1);
        String hourZhi = ChartSettings.hourPillar.substring(1, 2);

        Log.v("test", "initFxViewAnalysize");
        String ganHe = GanZhiTables.findGanHe(yearGan, monthGan, dayGan, hourGan);
        String sanHui = GanZhiTables.findZhiSanHui(yearZhi, monthZhi, dayZhi, hourZhi);
        String sanHe = GanZhiTables.findZhiSanHe(yearZhi, monthZhi, dayZhi, hourZhi);
        String liuHe = GanZhiTables.findZhiLiuHe(yearZhi, monthZhi, dayZhi, hourZhi);
        String cong = GanZhiTables.findZhiCong(yearZhi, monthZhi, dayZhi, hourZhi);
        String xing = GanZhiTables.findZhiXing(yearZhi, monthZhi, dayZhi, hourZhi);
        String chuan = GanZhiTables.findZhiChuan(yearZhi, monthZhi, dayZhi, hourZhi);
        String jiaGong = GanZhiTables.findZhiJiaGong(yearZhi, monthZhi, dayZhi, hourZhi);

        if (ganHe != null) {
            ganHe = ganHe.trim();
        }
        if (sanHui != null) {
            sanHui = sanHui.trim();
        }
        if (sanHe != null) {
            sanHe = sanHe.trim();
        }
        if (liuHe != null) {
            liuHe = liuHe.trim();
        }
        if (cong != null) {
            cong = cong.trim();
        }
        if (xing != null) {
            xing = xing.trim();
        }
        if (chuan != null) {
            chuan = chuan.trim();
        }
        if (jiaGong != null) {
            jiaGong = jiaGong.trim();
        }

        // The eight finder results are trimmed only when non-null, but length() is then called
        // unconditionally, so each finder must return a string (possibly empty) rather than null.
        if (ganHe.length() > 0) {
            ganHeText.setText(ganHe);
        } else {
            // An empty result hides the whole row container, label included, rather than showing a
            // blank value.
            ganHeContainer.setVisibility(View.GONE);
        }

        if (sanHui.length() > 0) {
            zhi3HuiText.setText(sanHui);
        } else {
            zhi3HuiContainer.setVisibility(View.GONE);
        }

        if (sanHe.length() > 0) {
            zhi3HeText.setText(sanHe);
        } else {
            zhi3HeContainer.setVisibility(View.GONE);
        }

        if (liuHe.length() > 0) {
            zhi6HeText.setText(liuHe);
        } else {
            zhi6HeContainer.setVisibility(View.GONE);
        }

        if (cong.length() > 0) {
            zhiCongText.setText(cong);
        } else {
            zhiCongContainer.setVisibility(View.GONE);
        }

        if (xing.length() > 0) {
            zhiXingText.setText(xing);
        } else {
            zhiXingContainer.setVisibility(View.GONE);
        }

        if (chuan.length() > 0) {
            zhiChuanText.setText(chuan);
        } else {
            zhiChuanContainer.setVisibility(View.GONE);
        }

        if (jiaGong.length() > 0) {
            zhiJiagongText.setText(jiaGong);
        } else {
            zhiJiagongContainer.setVisibility(View.GONE);
        }

        // The analysis block is filled in full and then collapsed; its contents are ready for when
        // it is shown again.
        analysisContainer.setVisibility(View.GONE);

        yearXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_year_xyzz_tv);
        yearZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_year_zz_tv);
        yearKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_year_kw_tv);
        monthXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_month_xyzz_tv);
        monthZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_month_zz_tv);
        monthKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_month_kw_tv);
        dayXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_day_xyzz_tv);
        dayZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_day_zz_tv);
        dayKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_day_kw_tv);
        timeXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_time_xyzz_tv);
        timeZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_time_zz_tv);
        timeKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_time_kw_tv);
        luckZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_luck_zz_tv);
        liuYearZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_liuyear_zz_tv);
        luckXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_luck_xyzz_tv);
        liuYearXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_liuyear_xyzz_tv);
        String yearXyzz;
        String monthXyzz;
        String dayXyzz;
        String timeXyzz;
        // The xyzz line is taken either from the sex with each branch or from the chart's year
        // code with each branch, depending on the nayin setting.
        if (AppSettings.nayinZs) {
            yearXyzz = GanZhiTables.ganLuckText(baziChart.sex, baziChart.yearPillar.substring(1, 2));
            monthXyzz = GanZhiTables.ganLuckText(baziChart.sex, baziChart.monthPillar.substring(1, 2));
            dayXyzz = GanZhiTables.ganLuckText(baziChart.sex, baziChart.dayPillar.substring(1, 2));
            timeXyzz = GanZhiTables.ganLuckText(baziChart.sex, baziChart.hourPillar.substring(1, 2));
        } else {
            yearXyzz = GanZhiTables.ganLuckTextAlt(baziChart.yearCode, baziChart.yearPillar.substring(1, 2));
            monthXyzz = GanZhiTables.ganLuckTextAlt(baziChart.yearCode, baziChart.monthPillar.substring(1, 2));
            dayXyzz = GanZhiTables.ganLuckTextAlt(baziChart.yearCode, baziChart.dayPillar.substring(1, 2));
            timeXyzz = GanZhiTables.ganLuckTextAlt(baziChart.yearCode, baziChart.hourPillar.substring(1, 2));
        }
        yearXyzzTv.setText(yearXyzz);
        monthXyzzTv.setText(monthXyzz);
        dayXyzzTv.setText(dayXyzz);
        timeXyzzTv.setText(timeXyzz);
        // The self-seat texts pair each pillar's own stem and branch. With the setting off, the
        // four views and their label are GONE; with it on and no birth hour, only the hour entry
        // is made INVISIBLE so the columns stay aligned.
        if (AppSettings.showZiZuo) {
            String yearZz = GanZhiTables.ganLuckTextAlt(baziChart.yearPillar.substring(0, 1), baziChart.yearPillar.substring(1, 2));
            String monthZz = GanZhiTables.ganLuckTextAlt(baziChart.monthPillar.substring(0, 1), baziChart.monthPillar.substring(1, 2));
            String dayZz = GanZhiTables.ganLuckTextAlt(baziChart.dayPillar.substring(0, 1), baziChart.dayPillar.substring(1, 2));
            String timeZz = GanZhiTables.ganLuckTextAlt(baziChart.hourPillar.substring(0, 1), baziChart.hourPillar.substring(1, 2));
            yearZzTv.setText(yearZz);
            monthZzTv.setText(monthZz);
            dayZzTv.setText(dayZz);
            timeZzTv.setText(timeZz);
            yearZzTv.setVisibility(View.VISIBLE);
            monthZzTv.setVisibility(View.VISIBLE);
            dayZzTv.setVisibility(View.VISIBLE);
            timeZzTv.setVisibility(View.VISIBLE);
            analysizeBzNoteLabZz.setVisibility(View.VISIBLE);
            if (ChartSettings.noHour) {
                if (timeZzTv != null) {
                    timeZzTv.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            yearZzTv.setVisibility(View.GONE);
            monthZzTv.setVisibility(View.GONE);
            dayZzTv.setVisibility(View.GONE);
            timeZzTv.setVisibility(View.GONE);
            analysizeBzNoteLabZz.setVisibility(View.GONE);
        }
        String yearKw = GanZhiTables.branchPillarText(baziChart.yearPillar);
        String monthKw = GanZhiTables.branchPillarText(baziChart.monthPillar);
        String dayKw = GanZhiTables.branchPillarText(baziChart.dayPillar);
        String timeKw = GanZhiTables.branchPillarText(baziChart.hourPillar);
        yearKwTv.setText(yearKw);
        monthKwTv.setText(monthKw);
        dayKwTv.setText(dayKw);
        timeKwTv.setText(timeKw);
        // Hour-column xyzz and kw texts are still set but hidden without a birth hour, again
        // INVISIBLE to keep the layout.
        if (ChartSettings.noHour) {
            if (timeXyzzTv != null) {
                timeXyzzTv.setVisibility(View.INVISIBLE);
            }
            if (timeKwTv != null) {
                timeKwTv.setVisibility(View.INVISIBLE);
            }
        }
        // The two simplified start-age modes show the age text with a mode note and defaults, and
        // skip the luck-start sentence, its highlight spans and the name-hiding preference
        // entirely.
        if (AppSettings.qiYunType.equals("as_simple")) {
            qiYunText.setText(buildAgeText() + " (按岁简化)");
            showBirthDefaults();
        } else if (AppSettings.qiYunType.equals("as_sr")) {
            qiYunText.setText(buildAgeText() + " (按岁舍入)");
            showBirthDefaults();
        } else {
            String summaryText;
            if (AppSettings.qiYunType.equals("as_lj")) {
                // Only "as_lj" uses the non-empty variant and appends its own mode note; every
                // other value, including unknown ones, falls through to buildSummaryText.
                summaryText = buildSummaryTextIfNonEmpty();
            } else {
                summaryText = buildSummaryText();
            }
            String prefix;
            if (summaryText.length() > 0) {
                if (AppSettings.qiYunType.equals("as_lj")) {
                    summaryText = StringUtils.appendSuffix(summaryText, " (按岁累加)");
                }
                qiYunText.setText(summaryText);
                // The prefix differs only by whether an exact start summary could be shown: "即"
                // when summaryText is present, "约" when it was empty and qiYunText was hidden.
                prefix = "即每逢";
            } else {
                qiYunText.setVisibility(View.GONE);
                prefix = "约每逢";
            }
            StringBuilder stringBuilder = StringUtils.newBuilder("");
            String dayText = StringUtils.appendField(baziChart.luckSummary, 1, stringBuilder);
            String startLabel = baziChart.startLabel;
            String startAge = baziChart.getStartAge();
            String fullText = StringUtils.joinTwo(StringUtils.concatAll(prefix, startLabel, "年", startAge, "后第"), dayText, "日交脱大运");
            luckStartText = StringUtils.spanText(startAge, "后", dayText, "日交运");
            // highlight the year label, the start age and the day number
            int i1 = prefix.length();
            int i2 = startLabel.length() + i1;
            int i3 = i2 + 1;
            int i4 = startAge.length() + i3;
            int i5 = i4 + 2;
            int i6 = dayText.length() + i5;

            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            // Red marks the year label, green the start age, red again the day number;
            // EXCLUSIVE_INCLUSIVE lets text inserted right at a span's end take its colour.
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), i1, i2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), i3, i4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), i5, i6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            birthInfoView.setText(ssb);
            // The stored preference can hide name views after the luck-start line is built; it is
            // read only in this branch, so the simplified modes never apply it.
            if (getSharedPreferences("bzotherset", MODE_PRIVATE).getBoolean("anahideganoper", false)) {
                hideNameViews();
            }
        }
        ZodiacHelper.lastTag = baziChart.tagText;
        ZodiacHelper.ganZhi = baziChart.ganZhiText;
        ZodiacHelper.lastKey = baziChart.keyText;
        cardAdapter = new LuckGridAdapter(this, baziChart);
        // The luck grid takes its column count from the chart, so the adapter and column count
        // must come from the same baziChart.
        luckGridView.setNumColumns(baziChart.getColumns());
        luckGridView.setAdapter(cardAdapter);
        luckGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is checked against luckList so a stray index logs instead of
                // throwing.
                LuckPillar luck = null;
                if (i >= 0 && i < baziChart.luckList.size()) {
                    luck = baziChart.luckList.get(i);
                }
                if (luck == null) {
                    Log.v("test", "OnLuckGvClick currentBzLuck == null");
                } else {
                    // Choosing a luck period collapses everything below it: month, day and time
                    // lists go GONE and the year/month/day/time headers become INVISIBLE until a
                    // year is tapped.
                    currentFlowYearNoteLl.setVisibility(View.GONE);
                    flowMonthListGv.setVisibility(View.GONE);
                    currentFlowMonthNoteLl.setVisibility(View.GONE);
                    dayGridView.setVisibility(View.GONE);
                    currentFlowDayNoteLl.setVisibility(View.GONE);
                    flowTimeListGv.setVisibility(View.GONE);
                    luckDetailLl.setVisibility(View.VISIBLE);
                    flowYearLl.setVisibility(View.INVISIBLE);
                    flowYearLl1.setVisibility(View.INVISIBLE);
                    flowMonthLl.setVisibility(View.INVISIBLE);
                    flowDayLl.setVisibility(View.INVISIBLE);
                    flowTimeLl.setVisibility(View.INVISIBLE);
                    // The year list and its texts are refilled for the new luck period before the
                    // adapter is told to redraw, so the year grid never draws a mix of two
                    // periods.
                    appendNextEntry(currentLuckYearList, luck.yearList);
                    fillPillarList(currentLuckYearTexts, luck.yearTexts);
                    currentBzLuck = luck;
                    ZodiacHelper.lastInput = luck.luckGanZhi;
                    int yearOffset = getYearOffset(luck);
                    float yearStep = getYearStep(i);
                    // flowYearAdapter exists only if the initial luck index was valid; otherwise
                    // tapping a luck cell updates state but no year grid is bound.
                    if (flowYearAdapter != null) {
                        flowYearAdapter.yearOffset = yearOffset;
                        flowYearAdapter.yearStep = yearStep;
                        flowYearAdapter.notifyDataSetChanged();
                    }
                    showLuckDetail(currentBzLuck.luckGanZhi);
                    // All flow ganzhi labels are cleared because they belonged to the previously
                    // chosen luck period.
                    flowYearGanTv.setText("");
                    flowYearZhiTv.setText("");
                    flowMonthGanTv.setText("");
                    flowMonthZhiTv.setText("");
                    flowDayGanTv.setText("");
                    flowDayZhiTv.setText("");
                    flowTimeGanTv.setText("");
                    flowTimeZhiTv.setText("");
                    selectLuckItem(i);
                }
            }
        });

        selectLuckItem(baziChart.luckIndex);

        // An out-of-range luckIndex leaves currentBzLuck null and skips building the year, month,
        // day and time grids entirely, so those lists stay unbound.
        LuckPillar startLuck = baziChart.luckIndex >= 0 && baziChart.luckIndex < baziChart.luckList.size() ? baziChart.luckList.get(baziChart.luckIndex) : null;
        currentBzLuck = startLuck;
        if (startLuck == null) {
            Log.v("test", "currentBzLuck == null");
        } else {
            // The assignment inside the call both records the luck ganzhi for ZodiacHelper and
            // passes it to showLuckDetail.
            showLuckDetail(ZodiacHelper.lastInput = startLuck.luckGanZhi);

            int currentBzYear = baziChart.baseYear;
            appendNextEntry(currentLuckYearList, currentBzLuck.yearList);
            fillPillarList(currentLuckYearTexts, currentBzLuck.yearTexts);
            int yearOffset = getYearOffset(currentBzLuck);
            // The initial step uses position 0, while a tap uses the tapped luck position.
            float yearStep = getYearStep(0);
            flowYearAdapter = new FlowYearAdapter(this, currentLuckYearList, currentLuckYearTexts, currentBzYear, yearOffset, yearStep);
            this.flowYearListGv.setAdapter(flowYearAdapter);
            // Eleven year columns are set here; the month and time grids use twelve and the day
            // grid eleven.
            this.flowYearListGv.setNumColumns(11);

            this.flowYearListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A tap may come before any year list exists or beyond its end; both cases
                    // return without changing what is shown.
                    if (currentLuckYearList == null) {
                        return;
                    }
                    if (currentLuckYearList.size() < 1) {
                        Log.v("test", "currentLuckFYearList<1");
                        return;
                    } else if (i >= currentLuckYearList.size()) {
                        Log.v("test", "currentLuckFYearListsize<=pos,size " + currentLuckYearList.size() + ",pos " + i);
                        return;
                    }
                    MonthTable newYear = currentLuckYearList.get(i);
                    currentFlowMonthNoteLl.setVisibility(View.GONE);
                    dayGridView.setVisibility(View.GONE);
                    currentFlowDayNoteLl.setVisibility(View.GONE);
                    flowTimeListGv.setVisibility(View.GONE);
                    currentFlowYearNoteLl.setVisibility(View.VISIBLE);
                    flowMonthListGv.setVisibility(View.VISIBLE);
                    luckDetailLl.setVisibility(View.VISIBLE);
                    flowYearLl.setVisibility(View.VISIBLE);
                    flowYearLl1.setVisibility(View.VISIBLE);
                    flowMonthLl.setVisibility(View.INVISIBLE);
                    flowDayLl.setVisibility(View.INVISIBLE);
                    flowTimeLl.setVisibility(View.INVISIBLE);
                    if (newYear != null) {
                        // Year selected by tapping: luck start index plus grid position; the index
                        // is then counted from the birth lunar year, so the birth year itself
                        // gives 1.
                        ZodiacHelper.selectedYear = currentBzLuck.startIndex + i;
                        ZodiacHelper.selectedIndex = ZodiacHelper.selectedYear - ChartSettings.lunarYear + 1;
                        ZodiacHelper.lastOutput = newYear.name;
                        // fillEntries is called for its side effect, and its result is ignored
                        // here; entries is copied in either way.
                        newYear.fillEntries();
                        flowMonthList.clear();
                        flowMonthList.addAll(newYear.entries);
                        currentBzFlowYear = newYear;
                        // monthAdapter is created only when the initial year's entries filled;
                        // until then the refreshed flowMonthList has no grid to redraw.
                        if (monthAdapter != null) {
                            monthAdapter.notifyDataSetChanged();
                        }
                        showFlowYearDetail(currentBzFlowYear.name);
                        flowMonthGanTv.setText("");
                        flowMonthZhiTv.setText("");
                        flowDayGanTv.setText("");
                        flowDayZhiTv.setText("");
                        flowTimeGanTv.setText("");
                        flowTimeZhiTv.setText("");
                        selectFlowYearItem(i);
                    } else {
                        Log.v("test", "newYear == null");
                    }
                }
            });
            // The initial flow year is looked up by baseYear; if it is absent from the period's
            // list, no month, day or time grid is built.
            MonthTable flowYear = findItemByKey(currentLuckYearList, currentBzYear);
            currentBzFlowYear = flowYear;
            if (flowYear == null) {
                Log.v("test", "currentBzFlowYear == null currentBzYear " + currentBzYear);
            } else {
                int yearIndex = flowYear.index;
                // On first display the year is taken from yearListStart and the index from
                // ChartSettings.extraCount, a different base from the tap handler above; both
                // write the same ZodiacHelper fields.
                ZodiacHelper.selectedYear = currentBzLuck.yearListStart + yearIndex;
                ZodiacHelper.selectedIndex = ZodiacHelper.selectedYear - ChartSettings.extraCount + 1;
                ZodiacHelper.lastOutput = flowYear.name;

                selectFlowYearItem(yearIndex);
                showFlowYearDetail(currentBzFlowYear.name);
                // A failed fill leaves the month grid unbound and the remaining lower levels
                // unbuilt.
                if (!currentBzFlowYear.fillEntries()) {
                    Log.v("test", "!currentBzFlowYear.initYearMonth()");
                } else {
                    flowMonthList.clear();
                    flowMonthList.addAll(currentBzFlowYear.entries);
                    monthAdapter = new MonthGridAdapter(this, flowMonthList, baziChart.getMonthIndex());
                    flowMonthListGv.setAdapter(monthAdapter);
                    flowMonthListGv.setNumColumns(12);

                    flowMonthListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The month tap is ignored if no flow year is set or it has no
                            // entries.
                            if (currentBzFlowYear == null) {
                                return;
                            } else if (currentBzFlowYear.entries.size() < 1) {
                                Log.v("test", "currentBzFlowYear.monthList.size() <1");
                                return;
                            }
                            currentFlowMonthNoteLl.setVisibility(View.VISIBLE);
                            // The day grid is shown even when the tapped month's days fail to
                            // build; in that case flowDayList keeps the previous month's days and
                            // currentBzFlowMonth stays the previously selected month, so the
                            // detail line below shows that earlier month.
                            dayGridView.setVisibility(View.VISIBLE);
                            currentFlowDayNoteLl.setVisibility(View.GONE);
                            flowTimeListGv.setVisibility(View.GONE);
                            luckDetailLl.setVisibility(View.VISIBLE);
                            flowYearLl.setVisibility(View.VISIBLE);
                            flowYearLl1.setVisibility(View.VISIBLE);
                            flowMonthLl.setVisibility(View.VISIBLE);
                            flowDayLl.setVisibility(View.INVISIBLE);
                            flowTimeLl.setVisibility(View.INVISIBLE);

                            // The grid position indexes entries directly, so the grid must be
                            // showing exactly currentBzFlowYear.entries; flowMonthList is refilled
                            // from it on every year change to keep that true.
                            MonthDayBuilder newMonth = currentBzFlowYear.entries.get(i);
                            if (newMonth == null) {
                                Log.v("test", "newMonth == null");
                            } else {
                                if (!newMonth.buildDays(currentBzFlowYear)) {
                                    Log.v("test", "newMonth.initMonthDayList(currentBzFlowYear) fall");
                                } else {
                                    flowDayList.clear();
                                    flowDayList.addAll(newMonth.days);
                                    currentBzFlowMonth = newMonth;
                                }
                                // dayAdapter exists only when the initial month's days built;
                                // before that, refilling flowDayList has nothing to redraw.
                                if (dayAdapter != null) {
                                    dayAdapter.notifyDataSetChanged();
                                }
                                // currentBzFlowMonth can still be null here if the initial month
                                // lookup failed and this month's days also failed to build, in
                                // which case reading label throws.
                                showFlowMonthDetail(currentBzFlowMonth.label);
                                flowDayGanTv.setText("");
                                flowDayZhiTv.setText("");
                                flowTimeGanTv.setText("");
                                flowTimeZhiTv.setText("");
                                selectFlowMonthItem(i);
                            }
                        }
                    });
                    // getMonthIndex is 1-based here: the selection and the entries lookup both
                    // subtract 1, so a month index of 1 selects entries[0], and an index of 0
                    // would read entries[-1].
                    selectFlowMonthItem(baziChart.getMonthIndex() - 1);
                    MonthDayBuilder flowMonth = currentBzFlowYear.entries.get(baziChart.getMonthIndex() - 1);
                    currentBzFlowMonth = flowMonth;
                    if (flowMonth == null) {
                        Log.v("test", "currentBzFlowMonth == null");
                    } else {
                        showFlowMonthDetail(flowMonth.label);

                        if (!currentBzFlowMonth.buildDays(currentBzFlowYear)) {
                            Log.v("test", "!currentBzFlowMonth.constructMonthDayList");
                        } else {
                            flowDayList.clear();
                            flowDayList.addAll(currentBzFlowMonth.days);
                            dayAdapter = new DayGridAdapter(this, flowDayList);
                            dayGridView.setAdapter(dayAdapter);
                            dayGridView.setNumColumns(11);
                            setupDayGrid(dayGridView);
                            dayGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The day tap returns early if there is no current month or it
                                    // has no days.
                                    if (currentBzFlowMonth == null) {
                                        return;
                                    } else if (currentBzFlowMonth.days.size() < 1) {
                                        Log.v("test", "currentBzFlowMonth.dayList.size() <1");
                                        return;
                                    }
                                    // The position indexes days directly; flowDayList is refilled
                                    // from currentBzFlowMonth.days whenever the month changes,
                                    // keeping grid and list aligned.
                                    PillarData newDay = currentBzFlowMonth.days.get(i);
                                    if (newDay == null) {
                                        Log.v("test", "newDay == null");
                                    } else {
                                        currentFlowDayNoteLl.setVisibility(View.VISIBLE);
                                        flowTimeListGv.setVisibility(View.VISIBLE);
                                        luckDetailLl.setVisibility(View.VISIBLE);
                                        flowYearLl.setVisibility(View.VISIBLE);
                                        flowYearLl1.setVisibility(View.VISIBLE);
                                        flowMonthLl.setVisibility(View.VISIBLE);
                                        flowDayLl.setVisibility(View.VISIBLE);
                                        flowTimeLl.setVisibility(View.INVISIBLE);
                                        if (!newDay.fillItems()) {
                                            Log.v("test", "newDay.initTimeList() fall");
                                        } else {
                                            flowTimeList.clear();
                                            flowTimeList.addAll(newDay.items);
                                            currentBzFlowDay = newDay;
                                        }
                                        if (timeAdapter != null) {
                                            timeAdapter.notifyDataSetChanged();
                                        }
                                        // When fillItems fails, currentBzFlowDay is left at the
                                        // previous day, so the detail text and the time list both
                                        // still describe that earlier day.
                                        showFlowDayDetail(currentBzFlowDay.text);
                                        flowTimeGanTv.setText("");
                                        flowTimeZhiTv.setText("");
                                        // The single checked flag keeps one highlighted day; all
                                        // are cleared first so the previous selection does not
                                        // stay marked.
                                        if (flowDayList != null) {
                                            if (i < flowDayList.size() && i >= 0) {
                                                for (int j = 0; j < flowDayList.size(); j++) {
                                                    flowDayList.get(j).checked = false;
                                                }
                                                flowDayList.get(i).checked = true;
                                            }
                                        }
                                        // dayAdapter is only assigned when the initial month's
                                        // days built, and this listener is only installed in that
                                        // same branch, so it is non-null whenever this runs.
                                        dayAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            // The initial day comes from findDayItem; if it returns null the time
                            // grid is never created.
                            PillarData flowDay = findDayItem(currentBzFlowMonth);
                            currentBzFlowDay = flowDay;
                            if (flowDay == null) {
                                Log.v("test", "currentBzFlowDay  == null");
                            } else {
                                showFlowDayDetail(flowDay.text);

                                if (!currentBzFlowDay.fillItems()) {
                                    Log.v("test", "!currentBzFlowDay.initTimeList()");
                                } else {
                                    flowTimeList.clear();
                                    flowTimeList.addAll(currentBzFlowDay.items);
                                    timeAdapter = new FlowTimeAdapter(this, flowTimeList);
                                    flowTimeListGv.setAdapter(timeAdapter);
                                    flowTimeListGv.setNumColumns(12);

                                    flowTimeListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // The time tap returns early when no day is selected
                                            // or the day has no time items.
                                            if (currentBzFlowDay == null) {
                                                Log.v("test", "currentBzFlowDay == null");
                                                return;
                                            } else if (currentBzFlowDay.items.size() < 1) {
                                                Log.v("test", "currentBzFlowDay.timeList.size()<1");
                                                return;
                                            }
                                            // The index from the grid is used directly; it assumes
                                            // the grid shows currentBzFlowDay.items, which holds
                                            // only while flowTimeList was last filled from that
                                            // same day.
                                            ChoiceItem newTime = currentBzFlowDay.items.get(i);
                                            luckDetailLl.setVisibility(View.VISIBLE);
                                            flowYearLl.setVisibility(View.VISIBLE);
                                            flowYearLl1.setVisibility(View.VISIBLE);
                                            flowMonthLl.setVisibility(View.VISIBLE);
                                            flowDayLl.setVisibility(View.VISIBLE);
                                            flowTimeLl.setVisibility(View.VISIBLE);
                                            showFlowTimeDetail(newTime.text);
                                            // Only one time item stays selected: all flags are
                                            // cleared and then the tapped one is set.
                                            if (flowTimeList != null) {
                                                if (i < flowTimeList.size() && i >= 0) {
                                                    for (int j = 0; j < flowTimeList.size(); j++) {
                                                        flowTimeList.get(j).selected = false;
                                                    }
                                                    flowTimeList.get(i).selected = true;
                                                }
                                            }
                                            // timeAdapter is created just before this listener is
                                            // installed, so it is non-null whenever a time cell
                                            // can be tapped.
                                            timeAdapter.notifyDataSetChanged();
                                        }
                                    });

                                    AppState chart = baziChart;
                                    // After the first day is loaded, the time detail line is
                                    // seeded from the chart's own day-luck text, then every level
                                    // below the year is collapsed so only luck and year start
                                    // expanded.
                                    showFlowTimeDetail(chart.computeDayLuck(currentBzFlowDay.text, chart.dayTagStart, chart.dayTagEnd));
                                    // These four views were made visible by the setup steps above;
                                    // hiding them here leaves the first screen showing only the
                                    // year row while the adapters are already primed for later
                                    // taps.
                                    currentFlowMonthNoteLl.setVisibility(View.GONE);
                                    dayGridView.setVisibility(View.GONE);
                                    currentFlowDayNoteLl.setVisibility(View.GONE);
                                    flowTimeListGv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
