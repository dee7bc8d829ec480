/*
 * Builds 七政四余 charts from birth times entered on the main screen and checks the ChartInput, the
 * view that draws it, the report text and the options that redraw it. Most tests go through open,
 * or the same MainScreen steps, and then read QizhengForm fields directly. assertMingChart works
 * out the life palace again from the chart's own positions, so the check does not rely on fixed
 * palace numbers. The options test changes the checkboxes, the year spinner and the version radio
 * one after another on one form, so each later assertion sees the state the earlier steps left.
 */
package com.example.mls.mdspaipan.qizheng;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.Planet;
import app.astro.aspect.AspectType;
import app.astro.aspect.Dignities;
import app.common.helper.ToastHelper;

import astrology.ming.BranchNames;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.dorrorel.MainScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 七政四余 chart type: the chart of a birth, its versions, options and year steps. */
@RunWith(RobolectricTestRunner.class)
public class QizhengFormTest {
    /**
     * Type 9 is chosen before the birth time is entered, and the form is built from the intent the
     * main screen started.
     */
    static QizhengForm open(int year, int month, int day, int hour, int minute) {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 9);
        MainScreen.birthTime(main, year, month, day, hour, minute);
        return MainScreen.show(QizhengForm.class, MainScreen.start(main));
    }

    /** The Ming rule: the life palace is the sun's palace less the birth hour plus three. */
    static void assertMingChart(QizhengForm form, double sunLongitude) {
        // The form and its view must share one ChartInput instance, or the drawn chart could
        // differ from the data checked here.
        ChartInput chart = form.chartData;
        assertSame(chart, form.chartView.chartData);
        assertEquals(sunLongitude, chart.nianPositions[Planet.SUN.ordinal()], 0.3);
        // The sun's longitude is shifted by the fixed offset and wrapped into 0–360. findHouse
        // then matches it against the palace bounds in yinYangPositions, and the index it returns
        // picks the branch name.
        int sunHouse = ToastHelper.findHouse((chart.nianPositions[0] + 87.58) % 360.0, chart.yinYangPositions);
        EarthlyBranch sun = EarthlyBranch.fromChineseName(BranchNames.NAMES[sunHouse]);
        EarthlyBranch hour = EarthlyBranch.fromChineseName(form.hourPillar.substring(1));
        // Adding 15 (12 + 3) keeps the difference non-negative before the modulo: a sun branch of
        // ordinal 3 and an hour of ordinal 10 give (3 − 10 + 15) % 12 = 8.
        assertEquals(EarthlyBranch.values()[(sun.ordinal() - hour.ordinal() + 15) % 12], chart.birthBranchValue);
        String shown = form.infoTv.getText().toString();
        assertTrue(shown, shown.startsWith("明版"));
        assertTrue(shown, shown.contains("命宫:" + chart.birthStem.chineseName + chart.birthBranchValue.chineseName));
        assertTrue(shown, shown.contains("太阳：" + chart.tianganNames[chart.palaceOrders[0]]));
        // The view draws the chart it was given.
        form.chartView.layout(0, 0, 900, 900);
        // Drawing onto a 900×900 bitmap only checks that rendering the laid-out view finishes
        // without an exception.
        form.chartView.draw(new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theChartOfEachBirthPlacesTheSunWhereItStood() {
        QizhengForm spring = open(1995, 5, 5, 10, 0);
        assertEquals("乙亥", spring.yearPillar);
        assertMingChart(spring, 44.19);
        QizhengForm autumn = open(2010, 11, 5, 20, 0);
        assertEquals("庚寅", autumn.yearPillar);
        assertMingChart(autumn, 222.81);
        // Births in different seasons and hours must land in different life palaces, so a constant
        // result fails here.
        assertNotEquals(spring.chartData.birthBranchValue, autumn.chartData.birthBranchValue);
    }

    @Test
    public void optionsVersionsAndYearStepsRedrawTheChart() {
        QizhengForm form = open(1995, 5, 5, 10, 0);
        form.xwTrineCb.setChecked(true);
        assertTrue(form.chartView.visibleAspectTypes.contains(AspectType.TRINE));
        form.toMingzhuCb.setChecked(true);
        form.lyConjunctionCb.setChecked(true);
        assertTrue(form.chartView.filterByHouseIndex);
        assertEquals(Arrays.asList(AspectType.CONJUNCTION), form.chartView.liunianAspectTypes);

        // A year step recomputes the year's bodies: the node goes back about 19.3° a year.
        form.yearSpinner.setSelection(form.yearList.indexOf(2005));
        idle();
        assertEquals(2005, form.chartData.lunarYear);
        double node2005 = form.chartData.tianGuiPositions[Planet.RAHU.ordinal()];
        form.yearSpinner.setSelection(form.yearList.indexOf(2006));
        idle();
        assertEquals(2006, form.chartData.lunarYear);
        double node2006 = form.chartData.tianGuiPositions[Planet.RAHU.ordinal()];
        // Normalising into 0–360 handles the node wrapping past 0°: 5.00 in 2005 and 345.65 in
        // 2006 give (−340.65 % 360 + 360) % 360 = 19.35.
        assertEquals(19.35, ((node2005 - node2006) % 360.0 + 360.0) % 360.0, 0.3);

        // The Song version rebuilds the chart on its own mansion table.
        form.songRb.performClick();
        idle();
        assertTrue(form.chartView.songVersion);
        assertTrue(form.reportText.startsWith("宋版"));
        assertEquals("角木蛟", form.chartData.tianganNames[0]);
        // Choosing the Song version also stores it as qizhengtype 2 in the bzotherset preferences.
        assertEquals(2, form.getSharedPreferences("bzotherset", 0).getInt("qizhengtype", 0));
    }

    @Test
    public void eachBodyIsMarkedWithItsDignityInItsOwnPalace() {
        QizhengForm form = open(1995, 5, 5, 10, 0);
        ChartInput chart = form.chartData;
        List<String> expected = new ArrayList<>();
        for (Planet p : Planet.values()) {
            int house = ToastHelper.findHouse(chart.shenPositions[p.ordinal()], chart.yinYangPositions);
            expected.add(Dignities.dignityName(p, EarthlyBranch.fromChineseName(BranchNames.NAMES[house])));
        }
        List<String> drawn = new ArrayList<>();
        form.chartView.layout(0, 0, 900, 900);
        // The anonymous Canvas records every string the view draws and still draws it.
        form.chartView.draw(new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        // Only the dignity labels are kept, and both lists are sorted because drawing order does
        // not matter. Duplicates stay, so each body must get exactly one label.
        drawn.retainAll(Arrays.asList(Dignities.dignityNames));
        Collections.sort(expected);
        Collections.sort(drawn);
        assertEquals(expected, drawn);
    }

    @Test
    public void aCardinalPalaceHoldingSaturnAloneNamesItInTheReport() {
        QizhengForm form = open(1995, 6, 15, 0, 30);
        form.yuanjuBtn.performClick();
        String report = form.reportContentTv.getText().toString();
        assertTrue(report, report.contains("兄弟（四正之位）：福禄照临"));
    }

    @Test
    public void aLunarBirthIsChartedOnItsSolarDate() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 9);
        // With timeNlRb checked before the date is entered, 2024-1-1 is read as a lunar date and
        // must be converted to its solar day.
        main.timeNlRb.setChecked(true);
        MainScreen.birthTime(main, 2024, 1, 1, 8, 30);
        QizhengForm form = MainScreen.show(QizhengForm.class, MainScreen.start(main));
        // 农历 2024 正月初一 is 2024-02-10, a 甲辰 day of the 甲辰 year.
        assertTrue(form.reportText, form.reportText.contains("阳历:2024年2月10日"));
        assertEquals("甲辰丙寅甲辰", form.yearPillar + form.monthPillar + form.dayPillar);
    }

    @Test
    public void theYearOfABirthBeforeLichunIsTheYearItShows() {
        QizhengForm form = open(2000, 1, 1, 12, 0);
        // A birth on 2000-01-01 comes before 立春, so its base year stays 1999.
        assertEquals(1999, form.baseYear);
        int y = form.currentYear;
        // The year's stem and branch are counted from year 4, which is index 0 in both strings:
        // for 2024, 2020 % 10 = 0 gives 甲 and 2020 % 12 = 4 gives 辰.
        String year = "甲乙丙丁戊己庚辛壬癸".charAt((y - 4) % 10) + "" + "子丑寅卯辰巳午未申酉戌亥".charAt((y - 4) % 12);
        String shown = form.infoTv.getText().toString();
        assertTrue(shown, shown.contains("流年:" + year + "(" + y + ")"));
        assertEquals(y, form.chartData.lunarYear);
    }
}
