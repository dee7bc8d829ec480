/*
 * Drives the almanac screens end to end under Robolectric. almanac() opens MainActivity, picks
 * each date field from its list dialog and starts WnlSingleForm on 2024-02-10, and most tests
 * begin from there. Tests switch between the month and day views and start the date input and
 * day-selection forms. They feed those forms' results back with receiveResult and then read the
 * text views. The helpers show, idle, text, clickDay and pick wrap the lifecycle, the main looper
 * and list clicks. One test presets TimeSettings statics, and the last one calls PillarFormatter
 * and BranchRelation directly.
 */
package com.example.mls.mdspaipan.wnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import almanac.core.BranchRelation;
import almanac.core.PillarFormatter;
import app.ui.listeners2.TimeSettings;

/** The day almanac (万年历), picking a date, and day selection (日课). */
@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {

    /** MainActivity, type 万年历 (position 4), 2024-02-10 (甲辰年正月初一), then its start button. */
    static WnlSingleForm almanac() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.banmianSpinner.setSelection(4);
        // Drains the main looper so work queued by the selection runs before the date fields are
        // clicked.
        idle();
        // Values match fields by index: year 2024, month 2, day 10, hour 10, minute 0. Each click
        // opens a list dialog, and pick chooses the matching entry.
        int[] date = {2024, 2, 10, 10, 0};
        TextView[] fields = {main.yearTv, main.monthTv, main.dayTv, main.hourTv, main.minuteTv};
        for (int i = 0; i < 5; i++) {
            fields[i].performClick();
            pick(date[i]);
        }
        main.runIv.performClick();
        idle();
        return show(WnlSingleForm.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * buildActivity would create type whatever the intent named, so the class is checked first. A
     * null intent, as when nothing was started, throws NullPointerException at getComponent.
     */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted clicks and UI updates land before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if root
        // lacks it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only entries with month 2 match, so this helper serves the February that almanac() opens.
     * The cell's index is passed as both position and id, with no view.
     */
    static void clickDay(WnlSingleForm form, int day) {
        GridView grid = form.monthView.findViewById(R.id.wnl_day_gv);
        for (int i = 0; i < form.gridDates.size(); i++) {
            if (form.gridDates.get(i).month == 2 && form.gridDates.get(i).day == day) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void almanacShowsPillarsTermAndActivitiesOfTheDay() {
        WnlSingleForm form = almanac();
        assertEquals("2024年2月", form.currentMonthDayText.getText().toString());
        assertEquals("甲辰年 丙寅月 甲辰日", form.ganzhiBeforeJqText.getText().toString());
        // Switches the form to its single-day view, whose text views dayView holds.
        form.findViewById(R.id.wnl_daywitch_ll).performClick();
        idle();
        View day = form.dayView;
        assertEquals("甲辰日", text(day, R.id.wnl_singleday_dayganzhi_tv));
        assertEquals("星期六", text(day, R.id.wnl_singleday_weekday_tv));
        assertEquals("满", text(day, R.id.wnl_singleday_chujians_ss_tv));
        assertEquals("祈福 祭祀 结亲 开市 交易", text(day, R.id.wnl_singleday_chujianyyi_before_tv));
        assertEquals("金匮", text(day, R.id.wnl_singleday_zhishen_tv));
        assertEquals("冲戌煞南", text(day, R.id.wnl_singleday_congsha_tv));

        // Another day of the month, picked in the month grid; 2024-02-04 is 立春.
        form.findViewById(R.id.wnl_monthwitch_ll).performClick();
        // Day 11 follows the 10th: the day pillar steps from 甲辰 to 乙巳 and the 建除 name from 满 to 平,
        // both read from the same dayView.
        clickDay(form, 11);
        assertEquals("乙巳日", form.dayGanzhi + "日");
        assertEquals("平", text(day, R.id.wnl_singleday_chujians_ss_tv));
        clickDay(form, 4);
        assertEquals("立春", form.currentJqText.getText().toString());
        assertEquals(View.VISIBLE, form.ganzhiAfterJqText.getVisibility());
    }

    @Test
    public void pickedDateReturnsToTheAlmanac() {
        WnlSingleForm form = almanac();
        form.monthDaySetText.performClick();
        // The same intent is kept for receiveResult, which matches the result to this request.
        Intent ask = shadowOf(form).getNextStartedActivity();
        TimeInputActivity input = Robolectric.buildActivity(TimeInputActivity.class, ask).setup().get();
        assertEquals("2024", input.yearText.getText().toString());
        input.monthText.performClick();
        pick(5);
        input.dayText.performClick();
        // Month 5 and day 1 give 2024-05-01, while the year stays at 2024.
        pick(1);
        input.findViewById(R.id.time_input_ok_btn).performClick();
        assertTrue(input.isFinishing());
        // Hands the input's result code and data back to the form as if the input had returned,
        // and the form then shows the new month.
        shadowOf(form).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        idle();
        assertEquals("2024年5月", form.currentMonthDayText.getText().toString());
        assertEquals("甲辰年 戊辰月 乙丑日", form.ganzhiBeforeJqText.getText().toString());
    }

    @Test
    public void lunarDateOutsideTheRangeIsRefused() {
        WnlSingleForm form = almanac();
        form.monthDaySetText.performClick();
        Intent ask = shadowOf(form).getNextStartedActivity();
        TimeInputActivity input = Robolectric.buildActivity(TimeInputActivity.class, ask).setup().get();
        input.yearText.performClick();
        pick(2050);
        input.monthText.performClick();
        pick(10);
        input.nlRadio.setChecked(true);
        input.findViewById(R.id.time_input_ok_btn).performClick();
        assertEquals("不支持2050年10月以后的农历排盘", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        input.yearText.performClick();
        // This refusal comes when the year is picked, not at OK, and it turns the radio back to
        // the solar calendar.
        pick(1900);
        assertEquals("不支持1901年以前的农历", ShadowToast.getTextOfLatestToast());
        assertTrue(input.yalRadio.isChecked());
    }

    @Test
    public void emptyHourIsRefusedOnTheDateInput() {
        WnlSingleForm form = almanac();
        form.monthDaySetText.performClick();
        TimeInputActivity input = show(TimeInputActivity.class, shadowOf(form).getNextStartedActivity());
        // A blank hour field must be refused before any date is handed back.
        input.hourInput.setText("");
        input.findViewById(R.id.time_input_ok_btn).performClick();
        assertEquals("请输入有效的时间", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }

    /** A loaded lunar chart in a leap month the year lacks: the almanac says so and still opens. */
    @Test
    public void refusedLunarDateStillOpensTheAlmanac() {
        // With yalMode false and running true, the form takes lunar 2024, month 3, day 1 from
        // these statics, and its toast treats month 3 as a leap month.
        TimeSettings.yalMode = false;
        TimeSettings.running = true;
        TimeSettings.lunarYear = 2024;
        TimeSettings.lunarMonth = 3;
        TimeSettings.lunarDay = 1;
        try {
            // Built without an intent, so the date comes from the statics above. setup must not
            // throw even though that date is refused.
            Robolectric.buildActivity(WnlSingleForm.class).setup();
            assertTrue(ShadowToast.showedToast("农历2024年无闰3月"));
        } finally {
            TimeSettings.yalMode = true;
            TimeSettings.running = false;
        }
    }

    /** Picks value in the list of the dialog that shows last. */
    static void pick(int value) {
        // Takes whichever dialog showed last, so call this right after the click that opens the
        // list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_time_list);
        // A dialog without that id is taken to be an AlertDialog whose set view is the list. Any
        // other dialog type would throw ClassCastException.
        if (list == null) list = (ListView) shadowOf((AlertDialog) dialog).getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares trimmed text, so an item of " 5" matches pick(5) but "05" does not, and the
            // first match wins.
            if (String.valueOf(list.getAdapter().getItem(i)).trim().equals(String.valueOf(value))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + value + " to pick");
    }

    @Test
    public void daySelectionFindsTheDayAndAnalysesIt() {
        WnlSingleForm form = almanac();
        form.analysisButton.performClick();
        DayKeAnalysizeForm analysis = Robolectric.buildActivity(DayKeAnalysizeForm.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        analysis.findViewById(R.id.daykeanlaysize_dayke_input_btn).performClick();
        // Kept so the input's result can be delivered back to the analysis form against this
        // request.
        Intent ask = shadowOf(analysis).getNextStartedActivity();
        DayKeInputForm input = Robolectric.buildActivity(DayKeInputForm.class, ask).setup().get();
        // Eight taps, stem then branch for each pillar: 甲辰 year, 丙寅 month, 甲辰 day, 己巳 hour. These
        // are the pillars the sizhu text shows once the result returns.
        int[] keys = {R.id.bz_recon_input_bj_gan_jia_tv, R.id.bz_recon_input_bj_zhi_chen_tv,
                R.id.bz_recon_input_bj_gan_bing_tv, R.id.bz_recon_input_bj_zhi_yin_tv,
                R.id.bz_recon_input_bj_gan_jia_tv, R.id.bz_recon_input_bj_zhi_chen_tv,
                R.id.bz_recon_input_bj_gan_ji_tv, R.id.bz_recon_input_bj_zhi_si_tv};
        for (int id : keys) input.findViewById(id).performClick();
        input.findViewById(R.id.bz_recon_input_run_btn).performClick();
        idle();
        // The run lists matching dates in an alert dialog. The loop keeps the last item starting
        // with 阳历2024年2月10日, because it does not stop at the first.
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = found.getListView();
        int match = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith("阳历2024年2月10日")) match = i;
        }
        assertTrue("2024-02-10 listed", match >= 0);
        // Choosing the item finishes the input with that date as its result.
        shadowOf(found).clickOnItem(match);
        assertTrue(input.isFinishing());
        shadowOf(analysis).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        idle();
        assertEquals("甲 丙 甲 己\n辰 寅 辰 巳", analysis.sizhuTv.getText().toString());
        analysis.nianming11Cb.setChecked(true);
        ((TextView) analysis.findViewById(R.id.daykeanlaysize_nianming11_et)).setText("庚午");
        analysis.analyzeBtn.performClick();
        idle();
        assertEquals(View.VISIBLE, analysis.resultLayout.getVisibility());
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.daykeanlaysize_nm11_liuqin_ll).getVisibility());
        assertEquals("年命1日课六亲:", text(analysis.getWindow().getDecorView(), R.id.daykeanlaysize_nm11_liuqin_tv));
        // The time is the one carried by the chosen list item, 9:01 and 巳时, not the 10:00 the
        // almanac was opened at.
        assertEquals("阳历: 2024年2月10日9时1分\n农历: 2024年1月1,巳时", analysis.timeTv.getText().toString());
        assertEquals("杀师时", analysis.timeZhuShiShenTv.getText().toString());
        assertEquals("杀师日", analysis.dayZhuShiShenTv.getText().toString());
        assertEquals("杀师时\n杀师日", analysis.wholeShiShenTv.getText().toString());
        assertEquals("子孙", analysis.monthGanLiuqinTv.getText().toString());
        assertEquals("妻财", analysis.timeGanLiuqinTv.getText().toString());
        assertEquals("兄弟", analysis.monthZhiLiuqinTv.getText().toString());
    }

    /** Day selection run with nothing typed asks for the year stem. */
    @Test
    public void emptyDaySelectionAsksForTheYearStem() {
        WnlSingleForm form = almanac();
        form.analysisButton.performClick();
        DayKeAnalysizeForm analysis = show(DayKeAnalysizeForm.class, shadowOf(form).getNextStartedActivity());
        analysis.findViewById(R.id.daykeanlaysize_dayke_input_btn).performClick();
        DayKeInputForm input = show(DayKeInputForm.class, shadowOf(analysis).getNextStartedActivity());
        input.findViewById(R.id.bz_recon_input_run_btn).performClick();
        assertEquals("请输入年干", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hourAnalysisOfTheDayBeforeLiChunIsSiJue() {
        WnlSingleForm form = almanac();
        // February 3 is the day before 立春 on the 4th, so its year and month pillars are still 癸卯
        // and 乙丑, as the sizhu text shows.
        clickDay(form, 3);
        form.findViewById(R.id.wnl_daywitch_ll).performClick();
        // This text view of the day view starts the analysis for that day with a 巳 hour, which
        // appears as 乙巳 in the pillars below.
        form.dayView.findViewById(R.id.wnl_singleday_dayke_fx_si_tv).performClick();
        DayKeAnalysizeForm analysis = show(DayKeAnalysizeForm.class, shadowOf(form).getNextStartedActivity());
        assertEquals("癸 乙 丁 乙\n卯 丑 酉 巳", analysis.sizhuTv.getText().toString());
        analysis.analyzeBtn.performClick();
        assertTrue(analysis.dayZhuShiShenTv.getText().toString().startsWith("四绝"));
    }

    /** With 结婚 ticked, a 甲子 年命 in the 卯 year of that day gets the 女命禁婚年 note. */
    @Test
    public void marriageTickAddsTheMarriageNotes() {
        WnlSingleForm form = almanac();
        clickDay(form, 3);
        form.findViewById(R.id.wnl_daywitch_ll).performClick();
        form.dayView.findViewById(R.id.wnl_singleday_dayke_fx_si_tv).performClick();
        DayKeAnalysizeForm analysis = show(DayKeAnalysizeForm.class, shadowOf(form).getNextStartedActivity());
        analysis.marriageCb.setChecked(true);
        analysis.nianming11Cb.setChecked(true);
        ((TextView) analysis.findViewById(R.id.daykeanlaysize_nianming11_et)).setText("甲子");
        analysis.analyzeBtn.performClick();
        assertTrue(analysis.wholeShiShenTv.getText().toString().contains("女命禁婚年"));
    }

    @Test
    public void almanacRules() {
        PillarFormatter p = new PillarFormatter();
        // With 寅 as the first argument, the same branch gives 建 and 丑 gives 闭.
        assertEquals("建", p.get12sFor("寅", "寅"));
        assertEquals("闭", p.get12sFor("寅", "丑"));
        assertEquals("青龙", p.getHourLuck("子", "申"));
        assertEquals("勾陈", p.getHourLuck("巳", "巳"));
        // An argument that is not a branch gives an empty string rather than an exception.
        assertEquals("", p.getHourLuck("子", "x"));
        // 子 and 午 clash, which reads as 月破, while 子 and 丑 combine.
        assertEquals("月破日(日支冲月建)", new BranchRelation().describe("子", "午"));
        assertEquals("日支合月建", new BranchRelation().describe("子", "丑"));
    }
}
