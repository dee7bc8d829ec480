/*
 * Robolectric tests of the birth time input and the BaZi chart it opens. Each test first sets the
 * static ChartSettings fields the screen reads (solar date, no summer time, clock time), because
 * statics persist from one test to the next. pick() clicks a field, takes the list from the latest
 * AlertDialog and clicks one row; that is how year, month and day are chosen. Results are read
 * back from ChartSettings, from the started intent or from the chart's result.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The birth time input: the date picked in its lists is the date that its confirm hands on. */
@RunWith(RobolectricTestRunner.class)
public class BzTimeInputTest {
    @Test
    public void pickedDateIsConfirmed() {
        // the chart state as a first run has it: solar date, no daylight saving, clock time
        ChartSettings.yalMode = true;
        ChartSettings.summerTime = false;
        ChartSettings.isReal = false;
        BzTimeInput input = Robolectric.buildActivity(BzTimeInput.class).setup().get();
        // Year row 88 gives 1988 and month row 1 gives month 2, so both lists count from their
        // first entry: the year list from 1900 and the month list from month 1.
        pick(input.yearView, 88);
        pick(input.valueText, 1);
        input.selectedView.performClick();
        ListView days = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // A leap February lists 29 days, and row 28, the last one, is day 29.
        assertEquals(29, days.getAdapter().getCount());
        shadowOf(days).performItemClick(28);
        input.hourInput.setText("10");
        input.minuteInput.setText("30");
        input.findViewById(R.id.bz_time_input_ok_btn).performClick();

        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(BzPPShow.class.getName(), next.getComponent().getClassName());
        assertEquals(1988, ChartSettings.birthYear);
        assertEquals(2, ChartSettings.birthMonth);
        assertEquals(29, ChartSettings.birthDay);
        assertEquals(10, ChartSettings.birthHour);
        assertEquals(30, ChartSettings.birthMinute);
    }

    /** The confirmed time opens its BaZi chart, whose 确定 hands the pillars back. */
    @Test
    public void confirmedTimeShowsItsChart() {
        ChartSettings.yalMode = true;
        ChartSettings.summerTime = false;
        ChartSettings.isReal = false;
        BzTimeInput input = Robolectric.buildActivity(BzTimeInput.class).setup().get();
        pick(input.yearView, 88);
        pick(input.valueText, 1);
        // Picking the day with pick() does the same as the explicit dialog steps of the test
        // above.
        pick(input.selectedView, 28);
        input.hourInput.setText("10");
        input.minuteInput.setText("30");
        input.findViewById(R.id.bz_time_input_ok_btn).performClick();
        BzPPShow show = Robolectric.buildActivity(BzPPShow.class, shadowOf(input).getNextStartedActivity()).setup().get();
        assertEquals("戊", show.chartPanel.yearGanView.getText().toString());   // 1988-02-29: 戊辰 year
        assertEquals("辰", show.chartPanel.yearZhiView.getText().toString());
        show.findViewById(R.id.bz_pp_show_title_ok_iv).performClick();
        // 确定 sets result code 2 and returns the pillars as bz_str, the year stem first and then
        // the month stem.
        assertEquals(2, shadowOf(show).getResultCode());
        assertEquals(true, shadowOf(show).getResultIntent().getStringExtra("bz_str").startsWith("戊 甲"));
    }

    @Test
    public void emptyHourIsRefused() {
        ChartSettings.yalMode = true;
        ChartSettings.summerTime = false;
        ChartSettings.isReal = false;
        BzTimeInput input = Robolectric.buildActivity(BzTimeInput.class).setup().get();
        // An empty hour is refused with a toast, and no chart screen is started.
        input.hourInput.setText("");
        input.findViewById(R.id.bz_time_input_ok_btn).performClick();
        assertEquals("请输入有效的时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** A chart that cannot be computed (true solar time with no place) hands back no pillars on 确定. */
    @Test
    public void failedChartHandsNothingBack() {
        // Runs the previous test so that a computed chart and its ChartSettings are in place, then
        // switches to true solar time with neither coordinates nor a city, which the chart cannot
        // compute.
        confirmedTimeShowsItsChart();
        ChartSettings.isReal = true;
        ChartSettings.hasDjjd = false;
        ChartSettings.city = "";
        BzPPShow show = Robolectric.buildActivity(BzPPShow.class).setup().get();
        show.findViewById(R.id.bz_pp_show_title_ok_iv).performClick();
        // The result is anything but 2, so no pillars are handed back.
        assertNotEquals(2, shadowOf(show).getResultCode());
    }

    /** BirthdayPickerListener lists the days of the birth month: 28 for February 2023. */
    @Test
    public void birthdayPickerFollowsBirthMonth() {
        ChartSettings.yalMode = true;
        ChartSettings.running = false;
        ChartSettings.birthYear = 2023;
        ChartSettings.birthMonth = 2;
        ChartSettings.birthDay = 1;
        BzTimeInput input = Robolectric.buildActivity(BzTimeInput.class).setup().get();
        // The listener is called directly; it fills timeList from the birth year and month in
        // ChartSettings, and February of a non-leap year gives 28 days.
        new app.ui.listeners2.BirthdayPickerListener(input).onClick(input.selectedView);
        assertEquals(28, input.timeList.length);
    }

    /**
     * Clicks the field, then clicks row position in the list of the dialog the click opened.
     */
    static void pick(View view, int position) {
        view.performClick();
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        shadowOf(list).performItemClick(position);
    }
}
