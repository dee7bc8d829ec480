/*
 * Shows and analyzes a 日课, the four pillars of a chosen moment, together with two 年命 and the
 * mountain, 兼山 and 修方卦 settings. onCreate binds the views, spinners and listeners, and when the
 * launching Intent carries a nonzero solar year, month and day it computes the pillars with
 * AlmanacCalculator. onActivityResult accepts pillar characters and a solar date returned with
 * result code 32 and runs the same calendar step. Both paths store the pillars, the date,
 * resultText, the 四离/四绝 flags and solarTermName in public fields and then call showResult. analyze
 * reads those fields, the mountain fields set by the static select methods and the checkboxes,
 * builds its text through DayFortune, and writes it into the result panel; hasInput gates both
 * analyze and showResult.
 */
package com.example.mls.mdspaipan.wnl;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.CalendarUtil;
import app.settings.ReportText;
import almanac.core.Almanac;
import almanac.core.AlmanacCalculator;
import almanac.core.BranchRelation;
import almanac.core.CalendarInput;
import almanac.core.DayFortune;
import almanac.core.DayKeAnalysizeBackListener;
import almanac.core.DayKeAnalysizeGenderListener;
import almanac.core.DayKeAnalysizeTelteBexListener;
import almanac.core.DayKeAnalysizeNoteListener;
import almanac.core.DayKeAnalysizeSubmitListener;
import almanac.core.DayKeAnalysizeToInputListener;
import almanac.core.DayKeJianShanSelectedListener;
import almanac.core.DayKeShanXiangSelectedListener;
import almanac.core.DayKeXiuFangGuaSelectedListener;
import almanac.core.LiuQinChart;
import almanac.core.MarriageAnalyzer;
import almanac.core.SeparatedAppender;
import almanac.core.TianYiGuiRen;
import almanac.core.StemBranchTable;
import app.dorrorel.listener.GanZhiTable;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

/**
 * All state lives in public mutable fields. The static helpers take the form as a parameter and
 * read or write those fields directly, so a change to a field's meaning must be checked against
 * every helper as well as analyze and the two input paths.
 */
public class DayKeAnalysizeForm extends Activity {
    /**
     * onActivityResult returns at once for any result whose request code differs from this value,
     * so the input screen has to be started with this same code for its data to be read.
     */
    public int requestCode = 1;
    /**
     * Set to true only after a full set of pillar characters and a nonzero solar year, month and
     * day were accepted and the almanac calculation returned a result. When it is false, analyze
     * and showResult only show a toast.
     */
    public boolean hasInput = false;
    /**
     * Read only in analyze, where it picks the labels of the two 年命 六亲 panels. When true, panel 1
     * reads "女命日课六亲:" and panel 2 reads "男命日课六亲:"; otherwise they read "年命1…" and "年命2…".
     */
    public boolean isFemale = false;

    /**
     * sizhuTv gets the two-line stem/branch grid from showResult, timeTv gets resultText, and
     * mountainTv shows the facing that selectMountain derives rather than the chosen mountain.
     */
    public TextView sizhuTv, timeTv, mountainTv;
    public TextView analyzeBtn;
    public CheckBox marriageCb, nianming11Cb, nianming22Cb;
    public CheckBox shanxiangCb, jianMountainCb, xiufangGuaSetCb;
    public LinearLayout resultLayout;
    public TextView nianming11LabelTv, nianming22LabelTv;
    /**
     * Built the same way in both input paths: a solar date-and-time line, then a lunar line that
     * ends with the hour pillar's branch and "时". showResult copies it into timeTv.
     */
    public String resultText = "";  //阳历 农历 信息
    /**
     * Single characters, empty until an input is accepted. analyze joins each pair back into a
     * pillar before splitting it into DayFortune, so a pair that does not make exactly two
     * characters leaves that pillar unset in DayFortune.
     */
    public String yearGan = "", yearZhi = "",
            monthGan = "", monthZhi = "",
            dayGan = "", dayZhi = "",
            timeGan = "", timeZhi = "";   //年月日时
    /**
     * Always set together with the single-character fields above. analyze passes these whole
     * strings, not the joined pairs, to LiuQinChart for the 年命 六亲 panels.
     */
    public String yearPillar = "", monthPillar = "", dayPillar = "", timePillar = ""; // 四柱
    /**
     * Written only when an input is accepted. onActivityResult rebuilds its CalendarInput from
     * these fields, and birthSecond is kept but never passed to CalendarInput.
     */
    public int birthYear = 0, birthMonth = 0, birthDay = 0; // 阳历年月日
    public int birthHour = 0, birthMinute = 0, birthSecond = 0; // 时、分、秒
    /**
     * In analyze the two inputs become DayFortune's nianMing1 and nianMing2 as they stand. They
     * are split into a stem and a branch only when exactly two characters long. The liuqin inputs
     * go to LiuQinChart.setNianMing.
     */
    public String yearPillarInput = "", liuqinInput1 = ""; // 年命1，年命1六亲
    public String monthPillarInput = "", liuqinInput2 = ""; // 年命2，年命2六亲
    /**
     * Each flag picks whether analyze fills and shows that 年命's 六亲 panel or hides it with GONE.
     */
    public boolean showNianming11 = false; // 是否显示年命1六亲
    public boolean showNianming22 = false; // 是否显示年命2六亲
    // 结果栏组件
    public TextView yearGanNameTv, yearZhiNameTv, monthGanNameTv, monthZhiNameTv,
        dayGanNameTv, dayZhiNameTv, timeGanNameTv, timeZhiNameTv,
        yearGanLiuqinTv, yearZhiLiuqinTv, monthGanLiuqinTv, monthZhiLiuqinTv,
        dayGanLiuqinTv, dayZhiLiuqinTv, timeGanLiuqinTv, timeZhiLiuqinTv,
        yearZhuShiShenTv, monthZhuShiShenTv, dayZhuShiShenTv, timeZhuShiShenTv,
        wholeShiShenTv;

    // 山向参数：向、山、兼山、修方卦，后四个为副本
    public String yearGanMountain = "戌", yearZhiMountain = "辰",
            monthGanMountain = "辰", monthZhiTrigram = "震",
            dayGanMountain = "戌", dayZhiMountain = "辰",
            timeGanMountain = "辰", timeZhiTrigram = "震";
    // 二十四山
    public String[] mountainNames = {"辰", "巽", "巳", "丙", "午", "丁", "未", "坤", "申",
                                "庚", "酉", "辛", "戌", "乾", "亥", "壬", "子", "癸",
                                "丑", "艮", "寅", "甲", "卯", "乙"};
    /**
     * selectTrigram accepts an index only when it is below 9, the length of this array. The
     * mountain spinners index the 24-entry mountainNames in the same way, and selectMountain and
     * selectJianShan check for an index below 24.
     */
    public String[] trigramNames = {"震", "巽", "坎", "离", "坤", "艮", "乾", "兑", "中"};
    // 节气名称
    public String[] solarTermNames = {"大寒", "雨水",  "春分", "谷雨", "小满",
                                    "夏至", "大暑", "处暑", "秋分", "霜降", "小雪", "冬至"};
    /**
     * Filled by both input paths from solarTermNames at rst.mingGongMonth minus one, with 0 kept
     * as 0. analyze hands it to DayFortune unchanged.
     */
    public String solarTermName = "";

    /**
     * Computed by CalendarUtil.anyIsPrevDay from the autumn, next-term, winter and previous-term
     * stamps. analyze copies it into df.hasYinFlag, which adds "四离日" to the whole-chart text and
     * "四离" to the day column.
     */
    public boolean dayZhiYinChaFlag = false; // 四离日
    /**
     * Computed from the previous-year-term, equinox, spring and summer stamps. analyze copies it
     * into df.hasYangFlag, which adds "四绝日" to the whole-chart text and "四绝" to the day column.
     */
    public boolean monthZhiYinChaFlag = false; // 四绝日

    /**
     * The note key is set before the note screen starts, since NoteForm is opened with a bare Intent
     * that carries no extras.
     */
    public static void openNote(DayKeAnalysizeForm form) {
        // The note screen is started with startActivity rather than startActivityForResult, so
        // nothing it does comes back through onActivityResult.
        ReportText.content = "daykeanalysize";
        form.startActivity(new Intent(form, NoteForm.class));
    }

    /**
     * Finishes without setting a result, so the screen that opened this form gets no data back.
     */
    public static void closeForm(DayKeAnalysizeForm form) {
        form.finish();
    }

    /**
     * 根据选择的山，设置山与向
     * @param mountainIndex
     */
    public static void selectMountain(DayKeAnalysizeForm v, int mountainIndex) {
        // An index of 24 or more leaves every mountain field, and mountainTv, unchanged.
        if (mountainIndex < 24) {
            // 根据用户选择的山向下标，设置 山向
            v.yearZhiMountain = v.mountainNames[mountainIndex];
            // The facing is derived from the chosen mountain through GanZhiTable.getNextStem.
            // analyze reads yearZhiMountain as the mountain and yearGanMountain as the facing.
            v.yearGanMountain = GanZhiTable.getNextStem(v.yearZhiMountain); // 对应的向
            // 保存副本
            v.dayZhiMountain = v.yearZhiMountain;
            v.dayGanMountain = v.yearGanMountain;

            v.mountainTv.setText(v.yearGanMountain);
        }
    }

    /**
     * 设置兼山
     * @param mountainIndex
     */
    public static void selectJianShan(DayKeAnalysizeForm v, int mountainIndex) {
        // Writes the same mountain into monthGanMountain, which analyze passes as
        // df.mountainBranch, and into its copy timeGanMountain. No view is updated here.
        if (mountainIndex < 24) {
            v.timeGanMountain = v.monthGanMountain = v.mountainNames[mountainIndex];
        }
    }

    /**
     * 设置修方的卦
     * @param trigramIndex
     */
    public static void selectTrigram(DayKeAnalysizeForm v, int trigramIndex) {
        // monthZhiTrigram becomes df.monthOmen in analyze, and timeZhiTrigram is its copy. An
        // index of 9 or more changes nothing.
        if (trigramIndex < 9) {
            v.timeZhiTrigram = v.monthZhiTrigram = v.trigramNames[trigramIndex];
        }
    }

    /**
     * 分析日课，并把结果显示到结果栏
     */
    public final void analyze() {
        // Without an accepted input the analysis stops at a toast, and the result panel keeps
        // whatever it showed before.
        if (!hasInput) {
            AppHelpers.showToast(this, "数据错误，请重新输入，重新分析");
        } else {
            // A new DayFortune is built on each call, so nothing carries over between analyses.
            // Its fields are filled first, then its query methods are called below.
            DayFortune df = new DayFortune();

            // The pillars are rebuilt from the single characters rather than taken from yearPillar
            // and the others. Each one is split only when exactly two characters long.
            String tempYearPillar = yearGan + yearZhi;
            String tempMonthPillar = monthGan + monthZhi;
            String tempDayPillar = dayGan + dayZhi;
            String tempTimePillar = timeGan + timeZhi;

            // 把输入的 干支 信息传递到 日课 统计类 DayFortune 中
            String tempStr = tempYearPillar; // 年柱
            if (tempStr != null && tempStr.length() == 2) {
                df.yearStem = tempStr.substring(0, 1); // 年干
                df.yearBranch = tempStr.substring(1, 2); // 年支
            }
            tempStr = tempMonthPillar; // 月柱
            if (tempStr != null && tempStr.length() == 2) {
                df.monthStem = tempStr.substring(0, 1); // 月干
                df.monthBranch = tempStr.substring(1, 2); // 月支
            }
            tempStr = tempDayPillar; // 日柱
            if (tempStr != null && tempStr.length() == 2) {
                df.dayStem = tempStr.substring(0, 1); // 日干
                df.dayBranch = tempStr.substring(1, 2); // 日支
            }
            tempStr = tempTimePillar; // 时柱
            if (tempStr != null && tempStr.length() == 2) {
                df.hourStem = tempStr.substring(0, 1); // 时干
                df.hourBranch = tempStr.substring(1, 2); // 时支
            }

            // 年命信息
            String tempYear1 = yearPillarInput; String tempYear2 = monthPillarInput;
            // The 年命 strings are copied whatever their length, so the 年命 checks below still get
            // them as they stand even when the stem and branch were not split out.
            df.nianMing1 = tempYear1; // 年命1，共2个字
            df.nianMing2 = tempYear2; // 年命2，共2个字
            if (tempYear1 != null && tempYear1.length() == 2) {
                df.nianMing1Stem = df.nianMing1.substring(0, 1); // 年命1干
                df.nianMing1Branch = df.nianMing1.substring(1, 2); // 年命1支
            }
            if (tempYear2 != null && tempYear2.length() == 2) {
                df.nianMing2Stem = df.nianMing2.substring(0, 1); // 年命2干
                df.nianMing2Branch = df.nianMing2.substring(1, 2); // 年命2支
            }

            // 设置 所有和 山向 相关的参数
            df.facing = yearGanMountain; // 向
            // The facing is also reused in the 天乙贵人 check of the day column, where it is tested
            // only when exactly one character long.
            df.mountain = yearZhiMountain; // 山
            df.mountainBranch = monthGanMountain; // 兼山
            df.monthOmen = monthZhiTrigram; // 修方卦
            // The 四离 flag maps to hasYinFlag and the 四绝 flag to hasYangFlag. The day column below
            // reads the same two DayFortune fields.
            df.hasYinFlag = dayZhiYinChaFlag; // 四离
            df.hasYangFlag = monthZhiYinChaFlag; // 四绝
            // 当前的节气信息
            df.solarTermName = solarTermName;

            // 生成的 课信息
            SeparatedAppender keInfo = new SeparatedAppender("\n");

            // 律吕课：四支相连
            boolean siZhiXiangLian = false;
            // 四支相连 holds when the month, day and hour branches each follow the previous one in
            // StemBranchTable.BRANCHES, wrapping modulo 12. For example, a year branch at index 10
            // needs the month at 11, the day at 0 and the hour at 1. An unknown year branch (index
            // below 0) skips the test.
            int yearBranchIndex = StemBranchTable.branchIndex(df.yearBranch);
            if (yearBranchIndex >= 0) {
                int monthBranchIndex = (yearBranchIndex + 1) % 12;
                if (StemBranchTable.BRANCHES[monthBranchIndex].equals(df.monthBranch)) {
                    int dayBranchIndex = (monthBranchIndex + 1) % 12;
                    if (StemBranchTable.BRANCHES[dayBranchIndex].equals(df.dayBranch)) {
                        int hourBranchIndex = (dayBranchIndex + 1) % 12;
                        siZhiXiangLian = StemBranchTable.BRANCHES[hourBranchIndex].equals(df.hourBranch);
                    }
                }
            }
            // The tests run in a fixed order: table-based 四支相连, then a forward chain through
            // nextBranch, a backward chain through prevBranch, then the order-free 错综 forward and
            // backward variants. The first match names dvInfo, and only when every test fails is
            // isLvLvKe cleared.
            boolean isLvLvKe = true;
            String dvInfo;
            if (siZhiXiangLian) {
                dvInfo = "四支相连";
            } else {
                // 顺排
                String next1 = df.nextBranch(df.yearBranch);
                // next2 and next3 are assigned inside the condition, so short-circuit evaluation
                // computes each one only when every earlier comparison has passed.
                String next2;
                String next3;
                if (next1.length() >= 1 && next1.equals(df.monthBranch)
                        && (next2 = df.nextBranch(df.monthBranch)).length() >= 1 && next2.equals(df.dayBranch)
                        && (next3 = df.nextBranch(df.dayBranch)).length() >= 1 && next3.equals(df.hourBranch)) {
                    dvInfo = "顺8";
                } else {
                    // 逆排
                    String prev1 = df.prevBranch(df.yearBranch);
                    String prev2;
                    String prev3;
                    if (prev1.length() >= 1 && prev1.equals(df.monthBranch)
                            && (prev2 = df.prevBranch(df.monthBranch)).length() >= 1 && prev2.equals(df.dayBranch)
                            && (prev3 = df.prevBranch(df.dayBranch)).length() >= 1 && prev3.equals(df.hourBranch)) {
                        dvInfo = "逆8";
                    } else {
                        // 错综顺排：不论次序
                        String mixNext1 = df.nextBranch(df.yearBranch);
                        String mixNext2;
                        String mixNext3;
                        // In the 错综 tests, each of the three candidate branches only has to appear
                        // somewhere among the month, day or hour branches. Their position is
                        // ignored. Here mixNext2 is the successor of mixNext1, and mixNext3 is the
                        // successor of mixNext2.
                        if (mixNext1.length() >= 1 && (mixNext2 = df.nextBranch(mixNext1)).length() >= 1
                                && (mixNext3 = df.nextBranch(mixNext2)).length() >= 1
                                && (mixNext1.equals(df.monthBranch) || mixNext1.equals(df.dayBranch) || mixNext1.equals(df.hourBranch))
                                && (mixNext2.equals(df.monthBranch) || mixNext2.equals(df.dayBranch) || mixNext2.equals(df.hourBranch))
                                && (mixNext3.equals(df.monthBranch) || mixNext3.equals(df.dayBranch) || mixNext3.equals(df.hourBranch))) {
                            dvInfo = "错综顺8";
                        } else {
                            // 错综逆排：不论次序
                            String mixPrev1 = df.prevBranch(df.yearBranch);
                            String mixPrev2;
                            String mixPrev3;
                            // Mirrors the 错综顺 test with prevBranch. If the year branch's
                            // predecessors are P1, P2 and P3, then month, day and hour set to P3,
                            // P1 and P2 pass, because only presence is checked.
                            if (mixPrev1.length() >= 1 && (mixPrev2 = df.prevBranch(mixPrev1)).length() >= 1
                                    && (mixPrev3 = df.prevBranch(mixPrev2)).length() >= 1
                                    && (mixPrev1.equals(df.monthBranch) || mixPrev1.equals(df.dayBranch) || mixPrev1.equals(df.hourBranch))
                                    && (mixPrev2.equals(df.monthBranch) || mixPrev2.equals(df.dayBranch) || mixPrev2.equals(df.hourBranch))
                                    && (mixPrev3.equals(df.monthBranch) || mixPrev3.equals(df.dayBranch) || mixPrev3.equals(df.hourBranch))) {
                                dvInfo = "错综逆8";
                            } else {
                                dvInfo = "";
                                isLvLvKe = false;
                            }
                        }
                    }
                }
            }
            // When no 律吕 pattern matched, an empty string is appended instead of a note.
            keInfo.append(isLvLvKe ? "律吕课(" + dvInfo + ")" : "");

            // 判断天干争克
            SeparatedAppender cKeInfo = new SeparatedAppender();
            // Each block needs both stems of a pair and then adds one note for each target stem
            // present, so one pair can add two notes. Several blocks can fire for the same chart:
            // for example, 丙, 丁, 壬 and 癸 together fire both the 丙丁 block and the 壬癸 block.
            if (df.containStem("丙") && df.containStem("丁") ) {
                if (df.containStem("庚")) cKeInfo.append("天干争克(丙丁克庚)");
                if (df.containStem("辛")) cKeInfo.append("天干争克(丙丁克辛)");
            }
            if (df.containStem("戊") && df.containStem("己") ) {
                if (df.containStem("壬")) cKeInfo.append("天干争克(戊己克壬)");
                if (df.containStem("癸")) cKeInfo.append("天干争克(戊己克癸)");
            }
            if (df.containStem("庚") && df.containStem("辛")) {
                if (df.containStem("甲")) cKeInfo.append("天干争克(庚辛克甲)");
                if (df.containStem("乙")) cKeInfo.append("天干争克(庚辛克乙)");
            }
            if (df.containStem("壬") && df.containStem("癸")) {
                if (df.containStem("丙")) cKeInfo.append("天干争克(壬癸克丙)");
                if (df.containStem("丁")) cKeInfo.append("天干争克(壬癸克丁)");
            }
            if (df.containStem("甲") && df.containStem("乙")) {
                if (df.containStem("戊")) cKeInfo.append("天干争克(甲乙克戊)");
                if (df.containStem("己")) cKeInfo.append("天干争克(甲乙克己)");
            }
            // The 争克 notes are gathered in an appender built with the no-argument constructor,
            // then added to keInfo as a single entry.
            keInfo.append(cKeInfo.text);

            // 判断杀师时、杀师日
            if (df.isShaShiShi(df.dayBranch, df.hourBranch)) keInfo.append("杀师时");
            // 杀师日 is added when either the month/day branch test or the month branch/day pillar
            // test holds. The day column below repeats the same two tests and reuses shaShiRiText.
            String dfDayPillar = df.dayStem + df.dayBranch;
            boolean isShaShiRi = df.isShaShiRi(df.monthBranch, df.dayBranch);
            String shaShiRiText = "杀师日";
            if (isShaShiRi || df.isShaShiRiOfPillar(df.monthBranch, dfDayPillar)) keInfo.append("杀师日");

            // 判断 四离四绝
            if (df.hasYinFlag) keInfo.append("四离日");
            // Both flags come from the input step, not from DayFortune, so changing the date
            // without going through one of the input paths leaves them stale.
            if (df.hasYangFlag) keInfo.append("四绝日");

            // 日课强弱：统计与日干同类或生日干的干支数量
            int scoreGan = 0, scoreZhi = 0, score;
            String monthZhiWx, dayGanWx, dayZhiWx, timeZhiWx;
            String yearStem = df.yearStem, yearBranch = df.yearBranch;
            String monthStem = df.monthStem, monthBranch = df.monthBranch;
            String dayStem = df.dayStem, dayBranch = df.dayBranch;
            String hourStem = df.hourStem, hourBranch = df.hourBranch;
            // The strength count needs all eight pillar characters present and each exactly one
            // character long. Otherwise the else branch sets the score to 0 and every element
            // string to empty.
            if (yearStem != null && yearBranch != null && monthStem != null && monthBranch != null &&
                    dayStem != null && dayBranch != null && hourStem != null && hourBranch != null &&
                    yearStem.length() == 1 && yearBranch.length() == 1 && monthStem.length() == 1 &&
                    monthBranch.length() == 1 && dayStem.length() == 1 && dayBranch.length() == 1 &&
                    hourStem.length() == 1 && hourBranch.length() == 1) {
                // Stems are mapped with jyPhase and branches with getCorrespondingStem. A
                // character counts as supporting when its mapped value equals the day stem's value
                // or isCombinable(dayGanWx, value) holds.
                String yearGanWx = StemBranchTable.jyPhase(yearStem);
                String yearZhiWx = StemBranchTable.getCorrespondingStem(yearBranch);
                String monthGanWx = StemBranchTable.jyPhase(monthStem);
                monthZhiWx = StemBranchTable.getCorrespondingStem(monthBranch);
                dayGanWx = StemBranchTable.jyPhase(dayStem);
                dayZhiWx = StemBranchTable.getCorrespondingStem(dayBranch);
                String timeGanWx = StemBranchTable.jyPhase(hourStem);
                timeZhiWx = StemBranchTable.getCorrespondingStem(hourBranch);

                // The day stem itself is not counted among the stems, while the day branch is
                // counted among the branches, so scoreGan ranges from 0 to 3 and scoreZhi from 0
                // to 4.
                if (yearGanWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, yearGanWx)) scoreGan++;
                if (monthGanWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, monthGanWx)) scoreGan++;
                if (timeGanWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, timeGanWx)) scoreGan++;
                if (yearZhiWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, yearZhiWx)) scoreZhi++;
                if (monthZhiWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, monthZhiWx)) scoreZhi++;
                if (dayZhiWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, dayZhiWx)) scoreZhi++;
                if (timeZhiWx.equals(dayGanWx) || StemBranchTable.isCombinable(dayGanWx, timeZhiWx)) scoreZhi++;
                // The score runs from 0 to 7. For example, year and hour stems matching the day
                // stem's value plus a combinable month branch give 2 + 1 = 3, which is neither
                // weak nor strong.
                score = scoreGan + scoreZhi;
            } else {
                // With these empty strings monthZhiWx equals dayGanWx, so the 过弱 test fails at its
                // second clause and score 0 fails every 过强 clause; neither note is added.
                score = 0;
                monthZhiWx = ""; dayGanWx = ""; dayZhiWx = ""; timeZhiWx = "";
            }

            // 帮扶不超过1个且月、日、时支都不帮扶日干，为日课过弱
            if (score <= 1 && !monthZhiWx.equals(dayGanWx) && !dayZhiWx.equals(dayGanWx)
                    && !timeZhiWx.equals(dayGanWx) && !StemBranchTable.isCombinable(dayGanWx, monthZhiWx)
                    && !StemBranchTable.isCombinable(dayGanWx, dayZhiWx)
                    && !StemBranchTable.isCombinable(dayGanWx, timeZhiWx)) {
                // 过弱 needs at most one supporter and also none of the month, day or hour branches
                // supporting the day stem. For example, a score of 1 that comes from the day
                // branch is not weak.
                keInfo.append("日课过弱");
            } else if (score >= 6 || score >= 5 && monthZhiWx.equals(dayGanWx)
                    || score >= 4 && monthZhiWx.equals(dayGanWx) && monthZhiWx.equals(dayGanWx)) {
                // && binds tighter than ||, so this reads as: score ≥ 6, or score ≥ 5 with the
                // month branch's value equal to the day stem's, or score ≥ 4 with the same
                // condition. For example, a score of 4 with an equal month value is 过强, while a
                // score of 5 without it is not.
                keInfo.append("日课过强");
            } else {
                keInfo.append("");
            }

            // 年命相关
            SeparatedAppender nmInfo = new SeparatedAppender("\n");
            // Each relation (冲, 刑, 破, 害, 墓) is checked for 年命1 and then 年命2 before the next
            // relation starts, which sets the order of the notes in the whole-chart text.
            nmInfo.append(df.nianMingChong(df.nianMing1, df.nianMing1Branch));
            nmInfo.append(df.nianMingChong(df.nianMing2, df.nianMing2Branch));
            nmInfo.append(df.nianMingXing(df.nianMing1, df.nianMing1Branch));
            nmInfo.append(df.nianMingXing(df.nianMing2, df.nianMing2Branch));
            nmInfo.append(df.nianMingPo(df.nianMing1, df.nianMing1Branch));
            nmInfo.append(df.nianMingPo(df.nianMing2, df.nianMing2Branch));
            nmInfo.append(df.nianMingHai(df.nianMing1, df.nianMing1Branch));
            nmInfo.append(df.nianMingHai(df.nianMing2, df.nianMing2Branch));
            nmInfo.append(df.nianMingMu(df.nianMing1, df.nianMing1Branch));
            nmInfo.append(df.nianMingMu(df.nianMing2, df.nianMing2Branch));
            String nianMing1Stem = df.nianMing1Stem;
            // The label passed in is "年命干" followed by the stem, for example "年命干甲" when 年命1 is
            // 甲子.
            nmInfo.append(df.nianMingStemInfo(nianMing1Stem, "年命干" + nianMing1Stem));
            String nianMing2Stem = df.nianMing2Stem;
            nmInfo.append(df.nianMingStemInfo(nianMing2Stem, "年命干" + nianMing2Stem));
            // A non-empty result is wrapped as "日课三合生年命" plus the full 年命 and the result in
            // brackets; an empty result appends an empty string.
            String sanHe1 = df.sanHeShengNianMing(df.nianMing1Branch);
            nmInfo.append(sanHe1.length() > 0 ? "日课三合生年命" + df.nianMing1 + "(" + sanHe1 + ")" : "");
            String sanHe2 = df.sanHeShengNianMing(df.nianMing2Branch);
            nmInfo.append(sanHe2.length() > 0 ? "日课三合生年命" + df.nianMing2 + "(" + sanHe2 + ")" : "");
            if (df.isNianMing1RuKe()) nmInfo.append("年命" + df.nianMing1 + "入课");
            if (df.isNianMing2RuKe()) nmInfo.append("年命" + df.nianMing2 + "入课");
            // The marriage notes are added only when df.marriageMode is set. It is taken from the
            // marriage checkbox.
            df.marriageMode = marriageCb.isChecked();
            if (df.marriageMode) {
                // A fresh MarriageAnalyzer is made in each section that needs one. No state is
                // shared between them.
                MarriageAnalyzer ma = new MarriageAnalyzer();
                nmInfo.append(ma.nianMing1YearBranchInfo(df.nianMing1, df.nianMing1Branch, df.yearBranch));
                nmInfo.append(ma.nianMing2YearBranchInfo(df.nianMing2, df.nianMing2Branch, df.yearBranch));
            }
            // The whole 年命 block becomes one entry in keInfo, followed by DayFortune's extraInfo.
            String nmText = nmInfo.count > 0 ? nmInfo.text : "";
            String extraText = df.extraInfo();
            keInfo.append(nmText);
            keInfo.append(extraText);
            // Falls back to an empty string when keInfo reports a count of zero. The text goes to
            // wholeShiShenTv.
            String wholeText = keInfo.count > 0 ? keInfo.text : "";

            // 年柱
            SeparatedAppender yearInfo = new SeparatedAppender("\n");
            // The number passed to the pillar methods selects the pillar: 1 is used in the year
            // section, 2 in the month section and 3 in the day section.
            yearInfo.append(df.pillarShenSha(1));
            yearInfo.append(df.pillarMountainInfo(1));
            yearInfo.append(df.pillarJianShanInfo(1));
            yearInfo.append(df.pillarNianMingInfo(1, df.nianMing1, df.nianMing1Branch));
            yearInfo.append(df.pillarNianMingInfo(1, df.nianMing2, df.nianMing2Branch));
            yearInfo.append(df.pillarNianMingBranchInfo(1, df.nianMing1, df.nianMing1Branch));
            yearInfo.append(df.pillarNianMingBranchInfo(1, df.nianMing2, df.nianMing2Branch));
            yearInfo.append(df.pillarNianMingStemInfo(1, df.nianMing1, df.nianMing1Stem));
            yearInfo.append(df.pillarNianMingStemInfo(1, df.nianMing2, df.nianMing2Stem));
            // In marriage mode the year column also gets the month and hour marriage notes. The
            // two year-branch notes are the same calls already appended to the 年命 block.
            if (df.marriageMode) {
                MarriageAnalyzer ma = new MarriageAnalyzer();
                yearInfo.append(ma.nianMing1YearBranchInfo(df.nianMing1, df.nianMing1Branch, df.yearBranch));
                yearInfo.append(ma.nianMing2YearBranchInfo(df.nianMing2, df.nianMing2Branch, df.yearBranch));
                yearInfo.append(ma.monthChongInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                yearInfo.append(ma.monthChongInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                yearInfo.append(ma.monthXingInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                yearInfo.append(ma.monthXingInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                yearInfo.append(ma.monthHaiInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                yearInfo.append(ma.monthHaiInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                yearInfo.append(ma.monthPoInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                yearInfo.append(ma.monthPoInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                yearInfo.append(ma.monthMuInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                yearInfo.append(ma.monthMuInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                yearInfo.append(ma.monthJueInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                yearInfo.append(ma.monthJueInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                yearInfo.append(ma.hourBranchInfo(df.nianMing1, df.nianMing1Branch, df.hourBranch));
                yearInfo.append(ma.hourBranchInfo(df.nianMing2, df.nianMing2Branch, df.hourBranch));
            }
            // Taken without a count check, unlike nmText and wholeText.
            String yearText = yearInfo.text;

            // 月柱
            SeparatedAppender monthInfo = new SeparatedAppender("\n");
            monthInfo.append(df.pillarShenSha(2));
            monthInfo.append(df.pillarMountainInfo(2));
            monthInfo.append(df.pillarJianShanInfo(2));
            monthInfo.append(df.pillarNianMingInfo(2, df.nianMing1, df.nianMing1Branch));
            monthInfo.append(df.pillarNianMingInfo(2, df.nianMing2, df.nianMing2Branch));
            monthInfo.append(df.pillarNianMingBranchInfo(2, df.nianMing1, df.nianMing1Branch));
            monthInfo.append(df.pillarNianMingBranchInfo(2, df.nianMing2, df.nianMing2Branch));
            monthInfo.append(df.pillarNianMingStemInfo(2, df.nianMing1, df.nianMing1Stem));
            monthInfo.append(df.pillarNianMingStemInfo(2, df.nianMing2, df.nianMing2Stem));
            // In marriage mode the month column repeats the month marriage notes from the year
            // column but leaves out the year-branch and hour notes.
            if (df.marriageMode) {
                MarriageAnalyzer ma = new MarriageAnalyzer();
                monthInfo.append(ma.monthChongInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                monthInfo.append(ma.monthChongInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                monthInfo.append(ma.monthXingInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                monthInfo.append(ma.monthXingInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                monthInfo.append(ma.monthHaiInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                monthInfo.append(ma.monthHaiInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                monthInfo.append(ma.monthPoInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                monthInfo.append(ma.monthPoInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                monthInfo.append(ma.monthMuInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                monthInfo.append(ma.monthMuInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
                monthInfo.append(ma.monthJueInfo(df.nianMing1, df.nianMing1Branch, df.monthBranch));
                monthInfo.append(ma.monthJueInfo(df.nianMing2, df.nianMing2Branch, df.monthBranch));
            }
            String monthText = monthInfo.text;

            // 日柱
            SeparatedAppender dayInfo = new SeparatedAppender("\n");
            // The day column starts with the 四离 and 四绝 markers and then the month-to-day branch
            // relation from BranchRelation.
            if (df.hasYinFlag) dayInfo.append("四离");
            if (df.hasYangFlag) dayInfo.append("四绝");
            dayInfo.append(new BranchRelation().describe(df.monthBranch, df.dayBranch));

            // 天乙贵人
            TianYiGuiRen tianYi = new TianYiGuiRen();
            // Every 天乙贵人 test is made against the day branch: the day stem, each 年命 stem and the
            // facing. The 年命 stems and the facing are tested only when exactly one character long.
            SeparatedAppender uuInfo = new SeparatedAppender("\n");
            if (tianYi.isGuiRen(df.dayStem, df.dayBranch)) uuInfo.append("日课天乙贵人");
            if (df.nianMing1Stem.length() == 1 && tianYi.isGuiRen(df.nianMing1Stem, df.dayBranch))
                uuInfo.append("年命" + df.nianMing1 + "天乙贵人");
            if (df.nianMing2Stem.length() == 1 && tianYi.isGuiRen(df.nianMing2Stem, df.dayBranch))
                uuInfo.append("年命" + df.nianMing2 + "天乙贵人");
            if (df.facing.length() == 1 && tianYi.isGuiRen(df.facing, df.dayBranch))
                uuInfo.append(df.facing + "向天乙贵人");
            dayInfo.append(uuInfo.count > 0 ? uuInfo.text : "");
            dayInfo.append(df.pillarShenSha(3));
            // The same two 杀师日 tests as above, run on the same inputs. The label is appended when
            // either holds; otherwise an empty string is appended.
            String dfDayPillar2 = df.dayStem + df.dayBranch;
            dayInfo.append(!df.isShaShiRi(df.monthBranch, df.dayBranch)
                    && !df.isShaShiRiOfPillar(df.monthBranch, dfDayPillar2) ? "" : shaShiRiText);
            // The 入课 notes appear both in the whole-chart text and in the day column.
            if (df.isNianMing1RuKe()) dayInfo.append("年命" + df.nianMing1 + "入课");
            if (df.isNianMing2RuKe()) dayInfo.append("年命" + df.nianMing2 + "入课");
            dayInfo.append(df.pillarMountainInfo(3));
            dayInfo.append(df.pillarJianShanInfo(3));
            dayInfo.append(df.pillarNianMingInfo(3, df.nianMing1, df.nianMing1Branch));
            dayInfo.append(df.pillarNianMingInfo(3, df.nianMing2, df.nianMing2Branch));
            dayInfo.append(df.pillarNianMingBranchInfo(3, df.nianMing1, df.nianMing1Branch));
            dayInfo.append(df.pillarNianMingBranchInfo(3, df.nianMing2, df.nianMing2Branch));
            dayInfo.append(df.pillarNianMingStemInfo(3, df.nianMing1, df.nianMing1Stem));
            dayInfo.append(df.pillarNianMingStemInfo(3, df.nianMing2, df.nianMing2Stem));
            String dayText = dayInfo.text;

            // 时柱
            String timeText = df.timePillarInfo();

            // 各干支相对日干的六亲
            String lqYearPillar = yearGan + yearZhi;
            String lqMonthPillar = monthGan + monthZhi;
            String lqDayPillar = dayGan + dayZhi;
            String lqTimePillar = timeGan + timeZhi;
            String lqYearGan, lqYearZhi, lqMonthGan, lqMonthZhi, lqDayGan, lqDayZhi, lqTimeGan, lqTimeZhi;
            if (lqYearPillar != null && lqMonthPillar != null && lqDayPillar != null && lqTimePillar != null
                    && lqYearPillar.length() == 2 && lqMonthPillar.length() == 2
                    && lqDayPillar.length() == 2 && lqTimePillar.length() == 2) {
                lqYearGan = lqYearPillar.substring(0, 1);
                lqYearZhi = lqYearPillar.substring(1, 2);
                lqMonthGan = lqMonthPillar.substring(0, 1);
                lqMonthZhi = lqMonthPillar.substring(1, 2);
                lqDayGan = lqDayPillar.substring(0, 1);
                lqDayZhi = lqDayPillar.substring(1, 2);
                lqTimeGan = lqTimePillar.substring(0, 1);
                lqTimeZhi = lqTimePillar.substring(1, 2);
            } else {
                lqYearGan = ""; lqYearZhi = ""; lqMonthGan = ""; lqMonthZhi = "";
                lqDayGan = ""; lqDayZhi = ""; lqTimeGan = ""; lqTimeZhi = "";
            }
            String yearGanLq, yearZhiLq, monthGanLq, monthZhiLq, dayGanLq, dayZhiLq, timeGanLq, timeZhiLq;
            // An empty day stem blanks all eight 六亲 values, since each one is reckoned relative to
            // the day stem.
            if (lqDayGan.length() < 1) {
                yearGanLq = ""; yearZhiLq = ""; monthGanLq = ""; monthZhiLq = "";
                dayGanLq = ""; dayZhiLq = ""; timeGanLq = ""; timeZhiLq = "";
            } else {
                // Stems use stemLiuQin and branches use branchLiuQin, each with the day stem
                // first. The day stem is also compared with itself.
                yearGanLq = StemBranchTable.stemLiuQin(lqDayGan, lqYearGan);
                yearZhiLq = StemBranchTable.branchLiuQin(lqDayGan, lqYearZhi);
                monthGanLq = StemBranchTable.stemLiuQin(lqDayGan, lqMonthGan);
                monthZhiLq = StemBranchTable.branchLiuQin(lqDayGan, lqMonthZhi);
                dayGanLq = StemBranchTable.stemLiuQin(lqDayGan, lqDayGan);
                dayZhiLq = StemBranchTable.branchLiuQin(lqDayGan, lqDayZhi);
                timeGanLq = StemBranchTable.stemLiuQin(lqDayGan, lqTimeGan);
                timeZhiLq = StemBranchTable.branchLiuQin(lqDayGan, lqTimeZhi);
            }

            // The name views show the stored characters directly, not the parts split here, so
            // they are filled even when the 六亲 values are blank.
            yearGanNameTv.setText(yearGan);
            yearZhiNameTv.setText(yearZhi);
            monthGanNameTv.setText(monthGan);
            monthZhiNameTv.setText(monthZhi);
            dayGanNameTv.setText(dayGan);
            dayZhiNameTv.setText(dayZhi);
            timeGanNameTv.setText(timeGan);
            timeZhiNameTv.setText(timeZhi);
            yearGanLiuqinTv.setText(yearGanLq);
            monthGanLiuqinTv.setText(monthGanLq);
            dayGanLiuqinTv.setText(dayGanLq);
            timeGanLiuqinTv.setText(timeGanLq);
            yearZhiLiuqinTv.setText(yearZhiLq);
            monthZhiLiuqinTv.setText(monthZhiLq);
            dayZhiLiuqinTv.setText(dayZhiLq);
            timeZhiLiuqinTv.setText(timeZhiLq);
            yearZhuShiShenTv.setText(yearText);
            monthZhuShiShenTv.setText(monthText);
            dayZhuShiShenTv.setText(dayText);
            timeZhuShiShenTv.setText(timeText);
            wholeShiShenTv.setText(wholeText);

            // 年命1 六亲
            if (showNianming11) {
                // Labels depend on isFemale. The chart is built from the stored whole-pillar
                // fields and the panel's own liuqin input.
                findViewById(R.id.daykeanlaysize_nm11_liuqin_ll).setVisibility(View.VISIBLE);
                TextView labelTv;
                String label;
                if (isFemale) {
                    labelTv = findViewById(R.id.daykeanlaysize_nm11_liuqin_tv);
                    label = "女命日课六亲:";
                } else {
                    labelTv = findViewById(R.id.daykeanlaysize_nm11_liuqin_tv);
                    label = "年命1日课六亲:";
                }
                labelTv.setText(label);
                LiuQinChart chart = new LiuQinChart(yearPillar, monthPillar, dayPillar, timePillar);
                chart.setNianMing(liuqinInput1);
                LinearLayout contentLayout = findViewById(R.id.daykeanlaysize_nm11_lq_content_ll);
                AppHelpers.pillarRow(this, chart);
                // Old content is removed before the new row is added, so repeated analyses replace
                // the chart instead of stacking rows.
                contentLayout.removeAllViews();
                contentLayout.addView(AppHelpers.pillarRow(this, chart));
            } else {
                findViewById(R.id.daykeanlaysize_nm11_liuqin_ll).setVisibility(View.GONE);
            }
            // 年命2 六亲
            if (showNianming22) {
                // The second panel follows the same steps as the first, with its own views and
                // liuqinInput2.
                findViewById(R.id.daykeanlaysize_nm22_liuqin_ll).setVisibility(View.VISIBLE);
                TextView labelTv;
                String label;
                if (isFemale) {
                    labelTv = findViewById(R.id.daykeanlaysize_nm22_liuqin_tv);
                    label = "男命日课六亲:";
                } else {
                    labelTv = findViewById(R.id.daykeanlaysize_nm22_liuqin_tv);
                    label = "年命2日课六亲:";
                }
                labelTv.setText(label);
                LiuQinChart chart = new LiuQinChart(yearPillar, monthPillar, dayPillar, timePillar);
                chart.setNianMing(liuqinInput2);
                LinearLayout contentLayout = findViewById(R.id.daykeanlaysize_nm22_lq_content_ll);
                AppHelpers.pillarRow(this, chart);
                // As in the first panel, the content is cleared first so only the latest chart row
                // remains.
                contentLayout.removeAllViews();
                contentLayout.addView(AppHelpers.pillarRow(this, chart));
            } else {
                findViewById(R.id.daykeanlaysize_nm22_liuqin_ll).setVisibility(View.GONE);
            }
            // The panel is made visible only after every view has been filled. onCreate hides it,
            // so it stays hidden until the first successful analysis.
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results started with any other request code are ignored.
        if (requestCode != this.requestCode) return;

        // Only result code 32 is handled. Any other result code leaves every field, and hasInput,
        // unchanged.
        if (resultCode == 32) { //返回时间设置信息
            //免得在设置过程中还有数据，先重置为false;
            hasInput = false;
            String tempYearGan = data.getStringExtra("yeargan"); //年的干字
            String tempYearZhi = data.getStringExtra("yearzhi"); // 年的支字
            String tempMonthGan = data.getStringExtra("monthgan"); //月的干字
            String tempMonthZhi = data.getStringExtra("monthzhi"); // 月的支字
            String tempDayGan = data.getStringExtra("daygan"); //日的干字
            String tempDayZhi = data.getStringExtra("dayzhi"); // 日的支字
            String tempTimeGan = data.getStringExtra("timegan"); // 时辰的干字
            String tempTimeZhi = data.getStringExtra("timezhi"); //时辰的支字

            // getIntExtra yields 0 for a missing key, so a missing year, month or day is treated
            // the same as a zero and rejects the input.
            int tempYear = data.getIntExtra("year", 0), tempMonth = data.getIntExtra("month", 0), tempDay = data.getIntExtra("day", 0); // 阳历年月日
            int tempHour = data.getIntExtra("hour", 0), tempMinute = data.getIntExtra("minute", 0), tempSecond = data.getIntExtra("second", 0); // 时、分、秒

            // 干支和年月日都齐全才算有输入
            hasInput = true;
            // Any empty pillar character or zero date part clears hasInput. The old field values
            // are then kept, but analyze and showResult refuse while the flag is false, and
            // showResult is not called in this case.
            if (tempYearGan.length() < 1 || tempYearZhi.length() < 1 || tempMonthGan.length() < 1 || tempMonthZhi.length() < 1) {
                hasInput = false;
            }
            if (tempDayGan.length() < 1 || tempDayZhi.length() < 1 || tempTimeGan.length() < 1 || tempTimeZhi.length() < 1) {
                hasInput = false;
            }
            if (tempYear == 0 || tempMonth == 0 || tempDay == 0) {
                hasInput = false;
            }
            if (hasInput) {
                // Hour, minute and second are accepted as they are, and 0 is allowed, unlike year,
                // month and day.
                yearGan = tempYearGan; yearZhi = tempYearZhi;
                monthGan = tempMonthGan; monthZhi = tempMonthZhi;
                dayGan=tempDayGan; dayZhi = tempDayZhi;
                timeGan = tempTimeGan; timeZhi = tempTimeZhi;
                yearPillar = yearGan + yearZhi; monthPillar =  monthGan + monthZhi;
                dayPillar = dayGan + dayZhi; timePillar =  timeGan + timeZhi;
                birthYear = tempYear;birthMonth = tempMonth; birthDay=tempDay; birthHour = tempHour;
                birthMinute = tempMinute; birthSecond = tempSecond;
            }
            if (hasInput) {
                // The calendar input is rebuilt from the stored date. The seconds are not passed.
                CalendarInput ci = new CalendarInput();
                ci.isSolar = true; // 已生成了干支
                ci.year = birthYear; // 阳历年
                ci.month = birthMonth; // 阳历月
                ci.day = birthDay; // 阳历日
                ci.hour = birthHour; // 阳历时
                ci.minute = birthMinute; // 阳历分

                AlmanacCalculator ac = new AlmanacCalculator(ci);
                Almanac rst = ac.calculate("", 1);
                // A null result clears hasInput. showResult is still called below, so the user
                // sees the "数据错误" toast.
                if (rst == null) {
                    hasInput = false; // 直接设置为没有输入
                } else {
                    // 阳历 农历 信息
                    String str1 = "阳历: " + String.valueOf(ci.year) + "年" + String.valueOf(ci.month) + "月" + String.valueOf(ci.day) + "日" + String.valueOf(ci.hour) + "时";
                    // The lunar part is read from ci's lunar fields after calculate has run.
                    str1 += String.valueOf(ci.minute) + "分";
                    String str2 = ci.isLeap? "年闰" : "年";
                    str2 = "农历: " + String.valueOf(ci.lunarYear)+ str2 + String.valueOf(ci.lunarMonth) + "月" + String.valueOf(ci.lunarDay) + ",";
                    // This takes the branch character of the hour pillar, so rst.hourGanzhi must
                    // be at least two characters here.
                    str2 += rst.hourGanzhi.substring(1, 2) + "时";
                    resultText = str1 + "\n" + str2;

                    // In this path the stored pillars come from the returned extras, not from rst.
                    // The pillars in rst are only checked for length here.
                    String tempYearPillar = rst.getCycleName;
                    String tempMonthPillar = rst.monthGanzhi;
                    String tempDayPillar = rst.dayGanzhi;
                    String tempTimePillar = rst.hourGanzhi;
                    if (tempYearPillar != null && tempMonthPillar != null && tempDayPillar != null && tempTimePillar != null) {
                        if (tempYearPillar.length() == 2 && tempMonthPillar.length() == 2 && tempDayPillar.length() == 2 && tempTimePillar.length() == 2) {
                            tempYearPillar.substring(0, 1);
                            tempYearPillar.substring(1, 2);
                            tempMonthPillar.substring(0, 1);
                            tempMonthPillar.substring(1, 2);
                            tempDayPillar.substring(0, 1);
                            tempDayPillar.substring(1, 2);
                            tempTimePillar.substring(0, 1);
                            tempTimePillar.substring(1, 2);
                        }
                    }
                    // 四离、四绝标志
                    long yearNextTiaoHouStamp = rst.autumnTime; long yearNextTiaoHouDayStamp = rst.nextTermTime;
                    long monthNextTiaoHouStamp = rst.winterTime; long monthNextTiaoHouDayStamp = rst.prevTermTime;
                    // Each call replaces the 四离 flag from the previous input, so the flags always
                    // match the latest accepted date.
                    dayZhiYinChaFlag = (new CalendarUtil()).anyIsPrevDay( yearNextTiaoHouStamp, yearNextTiaoHouDayStamp, monthNextTiaoHouStamp, monthNextTiaoHouDayStamp, rst.buildNextDayEntries, rst.fillSlotsA, rst.day);
                    long ganZhiYearStamp = rst.prevYearTermTime; long ganZhiYearDayStamp = rst.equinoxMillis;
                    long ganZhiMonthStamp = rst.springMillis; long ganZhiMonthDayStamp = rst.summerTime;
                    // The 四绝 flag is recomputed the same way as the 四离 flag, from its own four
                    // stamps.
                    monthZhiYinChaFlag = (new CalendarUtil()).anyIsPrevDay(ganZhiYearStamp, ganZhiYearDayStamp,
                            ganZhiMonthStamp, ganZhiMonthDayStamp,
                            rst.buildNextDayEntries, rst.fillSlotsA, rst.day);

                    // 节气名称
                    int solarTermIndex = rst.mingGongMonth;
                    // rst.mingGongMonth is shifted down by one before indexing the 12-entry
                    // solarTermNames, and 0 stays 0. For example, 3 becomes 2, which gives "春分".
                    // Any index above 12 would go past the array.
                    if (solarTermIndex > 0) solarTermIndex--;
                    solarTermName = solarTermNames[solarTermIndex];
                }
                // Reached in both the success and the null-result case. showResult picks between
                // the display and the toast by hasInput.
                showResult();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or every lookup below would
        // return null.
        setContentView(R.layout.activity_day_ke_analysize_form);

        // 返回按钮
        ImageView backIv = findViewById(R.id.daykeanlaysize_title_back_iv);
        // The text view is used as the button that opens the note screen.
        TextView startNoteBtn = findViewById(R.id.daykeanlaysize_dayke_note_btn); // 教程 文字
        // 输入栏
        LinearLayout inputLayout = findViewById(R.id.daykeanlaysize_dayke_info_input_ll);
        resultLayout = findViewById(R.id.daykeanlaysize_dayke_analysize_rst_ll);
        sizhuTv = findViewById(R.id.daykeanlaysize_dayke_sizhu_tv); // 输入的四柱
        timeTv = findViewById(R.id.daykeanlaysize_dayke_time_tv); // 农历 阳历
        mountainTv = findViewById(R.id.daykeanlaysize_shanxiang_xiang_tv); // 向
        analyzeBtn = findViewById(R.id.daykeanlaysize_dayke_an_btn); // 分析按钮
        marriageCb = findViewById(R.id.daykeanlaysize_marriage_cb); // 结婚 复选框
        marriageCb = findViewById(R.id.daykeanlaysize_marriage_cb); // 结婚 复选框
        nianming11Cb = findViewById(R.id.daykeanlaysize_nianming11_cb);
        nianming22Cb = findViewById(R.id.daykeanlaysize_nianming22_cb);
        nianming11LabelTv = findViewById(R.id.daykeanlaysize_nianming11_lab_tv); //年命1文字
        nianming22LabelTv = findViewById(R.id.daykeanlaysize_nianming22_lab_tv); //年命2文字

        // 山向相关
        shanxiangCb = findViewById(R.id.daykeanlaysize_shanxiang_cb);
        jianMountainCb = findViewById(R.id.daykeanlaysize_jianshan_cb);
        xiufangGuaSetCb = findViewById(R.id.daykeanlaysize_xiufang_gua_set_cb);

        // This text view gets the DayKeAnalysizeTelteBexListener below as its click handler.
        TextView virtualLyshTv = findViewById(R.id.daykeanlaysize_dayke_analysize_showly_tv);
        // 结果栏：年、月、日、时各柱
        // 年柱
        yearGanNameTv = findViewById(R.id.daykeanlaysize_yeargan_name_tv);
        yearZhiNameTv = findViewById(R.id.daykeanlaysize_yearzhi_name_tv);
        yearGanLiuqinTv = findViewById(R.id.daykeanlaysize_yeargan_lq_tv);
        yearZhiLiuqinTv = findViewById(R.id.daykeanlaysize_yearzhi_lq_tv);
        yearZhuShiShenTv = findViewById(R.id.daykeanlaysize_yearzhu_ss_tv);
        // 月柱
        monthGanNameTv = findViewById(R.id.daykeanlaysize_monthgan_name_tv);
        monthZhiNameTv = findViewById(R.id.daykeanlaysize_monthzhi_name_tv);
        monthGanLiuqinTv = findViewById(R.id.daykeanlaysize_monthgan_lq_tv);
        monthZhiLiuqinTv = findViewById(R.id.daykeanlaysize_monthzhi_lq_tv);
        monthZhuShiShenTv = findViewById(R.id.daykeanlaysize_monthzhu_ss_tv);
        // 日柱
        dayGanNameTv = findViewById(R.id.daykeanlaysize_daygan_name_tv);
        dayZhiNameTv = findViewById(R.id.daykeanlaysize_dayzhi_name_tv);
        dayGanLiuqinTv = findViewById(R.id.daykeanlaysize_daygan_lq_tv);
        dayZhiLiuqinTv = findViewById(R.id.daykeanlaysize_dayzhi_lq_tv);
        dayZhuShiShenTv = findViewById(R.id.daykeanlaysize_dayzhu_ss_tv);
        // 时柱
        timeGanNameTv = findViewById(R.id.daykeanlaysize_timegan_name_tv);
        timeZhiNameTv = findViewById(R.id.daykeanlaysize_timezhi_name_tv);
        timeGanLiuqinTv = findViewById(R.id.daykeanlaysize_timegan_lq_tv);
        timeZhiLiuqinTv = findViewById(R.id.daykeanlaysize_timezhi_lq_tv);
        timeZhuShiShenTv = findViewById(R.id.daykeanlaysize_timezhu_ss_tv);
        // 整体
        wholeShiShenTv = findViewById(R.id.daykeanlaysize_whole_ss_tv);

        // 注册点击监听器
        // 输入干支
        findViewById(R.id.daykeanlaysize_dayke_input_btn).setOnClickListener(new DayKeAnalysizeToInputListener(this));
        // Each listener gets the form, so the listener classes reach the public fields and static
        // helpers directly.
        startNoteBtn.setOnClickListener(new DayKeAnalysizeNoteListener(this)); // 教程 文字
        // 具体的分析按钮
        analyzeBtn.setOnClickListener(new DayKeAnalysizeSubmitListener(this));
        // 是否是结婚 复选框
        marriageCb.setOnCheckedChangeListener(new DayKeAnalysizeGenderListener(this));
        // This click listener is registered separately from the analyze and input buttons.
        virtualLyshTv.setOnClickListener(new DayKeAnalysizeTelteBexListener(this));
        //返回键
        backIv.setOnClickListener(new DayKeAnalysizeBackListener(this));

        // Trigram items go to the 修方卦 spinner. Mountain items use the 24-entry mountainNames,
        // which keeps spinner positions in step with the bounds checks in selectMountain and
        // selectJianShan.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.compass_spinner_text_item, trigramNames);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, R.layout.compass_spinner_text_item, mountainNames);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, R.layout.compass_spinner_text_item, mountainNames);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 山向、兼山、修方卦 下拉框
        Spinner xiufangSp = findViewById(R.id.daykeanlaysize_xiufang_gua_set_sp);
        xiufangSp.setAdapter(adapter1);
        Spinner jianshanSp = findViewById(R.id.daykeanlaysize_jianshan_shan_sp);
        // The 兼山 spinner and the mountain spinner share adapter3, so both list the same 24
        // mountains in the same order.
        jianshanSp.setAdapter(adapter3);
        Spinner shanSp = findViewById(R.id.daykeanlaysize_shanxiang_shan_sp);
        shanSp.setAdapter(adapter3);

        // 选择山
        shanSp.setOnItemSelectedListener(new DayKeShanXiangSelectedListener(this));
        // 选择兼山
        jianshanSp.setOnItemSelectedListener(new DayKeJianShanSelectedListener(this));
        // 选择修方卦
        xiufangSp.setOnItemSelectedListener(new DayKeXiuFangGuaSelectedListener(this));

        // 结果栏相关隐藏
        resultLayout.setVisibility(View.GONE);

        // 根据传入的阳历时间计算四柱
        hasInput = false;
        Intent intent = getIntent();
        if (intent != null) {
            // Only the solar date and time are read from the launching Intent. The pillars are
            // then computed here, unlike onActivityResult, which takes them from the returned
            // extras.
            int tempYear = intent.getIntExtra("year", 0), tempMonth = intent.getIntExtra("month", 0), tempDay = intent.getIntExtra("day", 0); // 阳历年月日
            int tempHour = intent.getIntExtra("hour", 0), tempMinute = intent.getIntExtra("minute", 0), tempSecond = intent.getIntExtra("second", 0); // 时、分、秒

            // 有阳历的年月日信息时为true
            hasInput = true;
            // A zero year, month or day skips the calculation and falls through to the reset
            // below.
            if (tempYear == 0 || tempMonth == 0 || tempDay == 0) {
                hasInput = false;
            }
            if (hasInput) {
                CalendarInput ci = new CalendarInput();
                ci.isSolar = true; // 已生成了干支
                ci.isSolar = true; // 阳历转农历
                ci.year = tempYear; // 阳历年
                ci.month = tempMonth; // 阳历月
                ci.day = tempDay; // 阳历日
                ci.hour = tempHour; // 阳历时
                ci.minute = tempMinute; // 阳历分

                AlmanacCalculator ac = new AlmanacCalculator(ci);
                // The "" and 1 arguments are the same as in onActivityResult.
                Almanac rst = ac.calculate("", 1);
                // Input is accepted only when the result exists and all four pillar strings are
                // exactly two characters long, which the splitting below and the hour-branch
                // lookup rely on.
                if ( rst != null && rst.getCycleName.length() == 2 && rst.monthGanzhi.length() == 2
                        && rst.dayGanzhi.length() == 2 && rst.hourGanzhi.length() == 2 ) {
                    // 设置四柱及各干支
                    yearPillar = rst.getCycleName; monthPillar = rst.monthGanzhi; dayPillar = rst.dayGanzhi; timePillar = rst.hourGanzhi;
                    // The stem is the first character and the branch the second. For example, "甲子"
                    // gives 甲 and 子.
                    yearGan = yearPillar.substring(0,1); yearZhi = yearPillar.substring(1,2);
                    monthGan = monthPillar.substring(0,1); monthZhi = monthPillar.substring(1,2);
                    dayGan = dayPillar.substring(0,1); dayZhi = dayPillar.substring(1,2);
                    timeGan = timePillar.substring(0,1); timeZhi = timePillar.substring(1,2);
                    // The date fields are stored only after the pillars have been validated, so a
                    // failed calculation leaves them as they were.
                    birthYear = tempYear; birthMonth = tempMonth; birthDay = tempDay; birthHour = tempHour;
                    birthMinute = tempMinute; birthSecond = tempSecond;

                    // 阳历 农历 信息
                    String str1 = "阳历: " + String.valueOf(ci.year) + "年" + String.valueOf(ci.month) + "月" + String.valueOf(ci.day) + "日" + String.valueOf(ci.hour) + "时";
                    // Minutes are printed without zero padding, so 5 minutes reads "5分".
                    str1 += String.valueOf(ci.minute) + "分";
                    String str2 = ci.isLeap? "年闰" : "年";
                    str2 = "农历: " + String.valueOf(ci.lunarYear)+ str2 + String.valueOf(ci.lunarMonth) + "月" + String.valueOf(ci.lunarDay) + ",";
                    // hourGanzhi has already been checked to be two characters long, so this takes
                    // its branch.
                    str2 += rst.hourGanzhi.substring(1, 2) + "时";
                    resultText = str1 + "\n" + str2;

                    String tempYearPillar = rst.getCycleName;
                    String tempMonthPillar = rst.monthGanzhi;
                    String tempDayPillar = rst.dayGanzhi;
                    String tempTimePillar = rst.hourGanzhi;
                    if (tempYearPillar != null && tempMonthPillar != null && tempDayPillar != null && tempTimePillar != null) {
                        if (tempYearPillar.length() == 2 && tempMonthPillar.length() == 2 && tempDayPillar.length() == 2 && tempTimePillar.length() == 2) {
                            tempYearPillar.substring(0, 1);
                            tempYearPillar.substring(1, 2);
                            tempMonthPillar.substring(0, 1);
                            tempMonthPillar.substring(1, 2);
                            tempDayPillar.substring(0, 1);
                            tempDayPillar.substring(1, 2);
                            tempTimePillar.substring(0, 1);
                            tempTimePillar.substring(1, 2);
                        }
                    }
                    // 四离、四绝标志
                    long yearNextTiaoHouStamp = rst.autumnTime; long yearNextTiaoHouDayStamp = rst.nextTermTime;
                    long monthNextTiaoHouStamp = rst.winterTime; long monthNextTiaoHouDayStamp = rst.prevTermTime;
                    // Same 四离 computation as onActivityResult, using the stamps from this result.
                    dayZhiYinChaFlag = (new CalendarUtil()).anyIsPrevDay( yearNextTiaoHouStamp, yearNextTiaoHouDayStamp, monthNextTiaoHouStamp, monthNextTiaoHouDayStamp, rst.buildNextDayEntries, rst.fillSlotsA, rst.day);
                    long ganZhiYearStamp = rst.prevYearTermTime; long ganZhiYearDayStamp = rst.equinoxMillis;
                    long ganZhiMonthStamp = rst.springMillis; long ganZhiMonthDayStamp = rst.summerTime;
                    // Same 四绝 computation as onActivityResult, using the stamps from this result.
                    monthZhiYinChaFlag = (new CalendarUtil()).anyIsPrevDay(ganZhiYearStamp, ganZhiYearDayStamp,
                            ganZhiMonthStamp, ganZhiMonthDayStamp,
                            rst.buildNextDayEntries, rst.fillSlotsA, rst.day);

                    // 节气名称
                    int solarTermIndex = rst.mingGongMonth;
                    // Same shift as in onActivityResult: for example, an index of 1 becomes 0,
                    // which gives "大寒".
                    if (solarTermIndex > 0) solarTermIndex--;
                    solarTermName = solarTermNames[solarTermIndex];
                    // Returning here skips the reset below, which runs for every other outcome.
                    showResult();
                    return;
                }
            }
            // Reached when the date is missing or zero, or when the calculation returns null or
            // malformed pillars. No toast is shown, the result panel stays hidden and sizhuTv is
            // left unset.
            hasInput = false;
        }
    }

    /**
     * 判断传入的字是否为地支
     * @param dstb
     * @return
     */
    public final boolean containsBranch(String dstb) {
        // A linear scan over the 12 entries of BRANCHES with exact string matching, so a
        // two-character string or null returns false.
        for (int i = 0; i < 12; i++) {
            if (StemBranchTable.BRANCHES[i].equals(dstb)) return true;
        }
        return false;
    }

    /**
     * 判断传入的字是否为天干
     * @param dstb
     * @return
     */
    public final boolean containsStem(String dstb) {
        // A linear scan over the 10 entries of STEMS with exact matching, so a null or
        // multi-character argument returns false.
        for (int i = 0; i < 10; i++) {
            if (StemBranchTable.STEMS[i].equals(dstb)) return true;
        }
        return false;
    }

    /**
     * 显示输入的四柱及阳历、农历信息
     */
    public final void showResult() {
        // Without an accepted input only the toast appears, and both text views keep their earlier
        // content.
        if (!hasInput) {
            AppHelpers.showToast(this, "数据错误"); //没有时间输入
        } else {
            String rst = "";
            // 第一行天干，第二行地支
            String tmpStr = "";
            // Builds a grid of stems on the first line and branches on the second, separated by
            // spaces. For example, pillars 甲子, 丙寅, 戊辰 and 庚午 give "甲 丙 戊 庚" and "子 寅 辰 午".
            tmpStr += yearGan + " " + monthGan + " " + dayGan + " " + timeGan;
            tmpStr = tmpStr + "\n";
            rst = tmpStr;
            rst += yearZhi + " " + monthZhi + " " + dayZhi + " " + timeZhi;

            sizhuTv.setText(rst); // 四柱信息
            // resultText was built by the same input path that set hasInput, so the date lines
            // match the pillars shown above them.
            timeTv.setText(resultText); // 阳历、农历信息
        }
    }
}
