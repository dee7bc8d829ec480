package app.ui.listeners;

import app.settings.AppSettings;
import app.ui.listeners2.ChartSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The BaZi chart engine: four pillars, palaces, luck pillars and their start, for one birth. */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {
    /**
     * AppSettings fields are static and outlive a test, so each test sets them before computing;
     * the luck start asserted below assumes these values.
     */
    @Before
    public void defaults() {
        AppSettings.qiYunType = "anql";
        AppSettings.mingGongSet = "mg_mq";
    }

    /** 1990-05-15 10:30, a man: 庚午 辛巳 庚辰 辛巳; a yang year for a man counts the luck forward. */
    @Test
    public void maleChartRunsForward() {
        LunarCalendar chart = new LunarCalendar(1990, 5, 15, 10, 30, 1);
        assertTrue(chart.compute());
        assertEquals("庚午", chart.yearGanZhi);
        assertEquals("辛巳", chart.monthGanZhi);
        assertEquals("庚辰", chart.dayGanZhi);
        assertEquals("辛巳", chart.hourGanZhi);
        assertEquals("壬申", chart.dayLabel);            // 胎元: month stem +1, branch +3
        assertEquals("辛巳", ChartSettings.monthPillar);  // published for the other screens
        assertEquals("立夏", ChartSettings.pendingText);  // the term the birth follows
        assertEquals(9, chart.daysSinceTerm);
        assertTrue(chart.startsWithMonth());
        // Forward luck steps on from the month pillar 辛巳 one place at a time: 壬午, then 癸未.
        assertEquals("壬午", chart.entries.get(1).ganZhi);
        assertEquals("癸未", chart.entries.get(2).ganZhi);
        assertEquals(1997, chart.entries.get(1).solarYear);
        assertEquals("丁丑", chart.entries.get(1).items.get(0).name);
        // termCycle holds the years and termSlot the months of the luck start.
        assertEquals(7, chart.termCycle);                // luck starts at 7 years 3 months
        assertEquals(3, chart.termSlot);
        assertEquals("丁壬", chart.luckStartYear());
    }

    /** The same birth for a woman counts the luck backward and starts it earlier. */
    @Test
    public void femaleChartRunsBackward() {
        LunarCalendar chart = new LunarCalendar(1990, 5, 15, 10, 30, 0);
        assertTrue(chart.compute());
        // Backward luck steps back from the same month pillar 辛巳: 庚辰, then 己卯.
        assertEquals("庚辰", chart.entries.get(1).ganZhi);
        assertEquals("己卯", chart.entries.get(2).ganZhi);
        // The backward count starts in 1993, four years before the forward chart's 1997.
        assertEquals(1993, chart.entries.get(1).solarYear);
    }
}
