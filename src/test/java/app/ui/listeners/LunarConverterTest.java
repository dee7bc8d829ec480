/*
 * Checks conversion between Gregorian and lunar dates in LunarConverter, covering the 2024 New
 * Year both ways, round trips, leap months and the sexagenary day. solarToLunar is read from
 * dayValue, hourValue, extra and flagged as lunar year, month, day and leap flag. lunarToSolar is
 * read from pillarIndex, yearValue and monthValue as solar year, month and day.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class LunarConverterTest {
    @Test
    public void solarToLunarNewYear2024() {
        PillarData p = LunarConverter.solarToLunar(2024, 2, 10);
        assertEquals(2024, p.dayValue);
        assertEquals(1, p.hourValue);
        assertEquals(1, p.extra);
        assertFalse(p.flagged);
        assertEquals("正", p.title);
        assertEquals("初一", p.subtitle);
        // the day before is the last day (30th) of 腊月 of lunar 2023
        PillarData eve = LunarConverter.solarToLunar(2024, 2, 9);
        assertEquals(2023, eve.dayValue);
        assertEquals(12, eve.hourValue);
        assertEquals("三十", eve.subtitle);
    }

    @Test
    public void lunarToSolarBothWays() {
        PillarData p = LunarConverter.lunarToSolar(2024, 1, 1, false);
        assertEquals(2024, p.pillarIndex);
        assertEquals(2, p.yearValue);
        assertEquals(10, p.monthValue);
        // 1984 (甲子) began on 1984-02-02
        PillarData q = LunarConverter.lunarToSolar(1984, 1, 1, false);
        assertEquals(2, q.yearValue);
        assertEquals(2, q.monthValue);
        for (int[] d : new int[][]{{1985, 5, 20}, {2001, 1, 24}, {2033, 12, 22}}) {
            PillarData l = LunarConverter.solarToLunar(d[0], d[1], d[2]);
            PillarData s = LunarConverter.lunarToSolar(l.dayValue, l.hourValue, l.extra, l.flagged);
            // Both dates are packed as yyyymmdd, so 1985-05-20 compares as 19850520.
            assertEquals(d[0] * 10000 + d[1] * 100 + d[2], s.pillarIndex * 10000 + s.yearValue * 100 + s.monthValue);
        }
    }

    @Test
    public void leapMonths() {
        // 2023 had a leap second month, starting 2023-03-22; 2024 has none
        assertEquals(2, LunarConverter.getLeapMonth(2023));
        assertEquals(0, LunarConverter.getLeapMonth(2024));
        PillarData p = LunarConverter.lunarToSolar(2023, 2, 1, true);
        assertEquals(3, p.yearValue);
        assertEquals(22, p.monthValue);
        assertTrue(LunarConverter.solarToLunar(2023, 3, 22).flagged);
        assertEquals("闰二", LunarConverter.solarToLunar(2023, 3, 22).title);
        // A leap month the year lacks and a 31st lunar day are both refused with null.
        assertNull(LunarConverter.lunarToSolar(2024, 2, 1, true));
        assertNull(LunarConverter.lunarToSolar(2024, 1, 31, false));
    }

    @Test
    public void dayPillar() {
        // 1949-10-01 was a 甲子 day
        long millis = new GregorianCalendar(1949, 9, 1, 12, 0).getTimeInMillis();
        // GregorianCalendar counts months from 0, so 9 is October.
        assertEquals("甲子", GanZhiTables.sexagenaryNames[LunarConverter.dayGanZhiIndex(millis)]);
        assertEquals(29, LunarConverter.daysInMonth(2024, 2));
    }
}
