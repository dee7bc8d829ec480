/*
 * Checks the computing helpers of AppHelpers: China's summer-time window and conversion back to
 * standard time, western positions at two instants, stem-by-stem transformation names, mansion
 * lookup, year stars by branch, a digest, mobile numbers and year pillars. Every call is static
 * and no state is shared.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.b.k.AppHelpers;

import app.almanac.EarthlyBranch;
import app.almanac.HeavenlyStem;
import app.almanac.Planet;
import app.almanac.ShenSha;
import app.astro.CalendarDate;
import app.astro.SkyPosition;
import app.ui.listeners.Bounds;

import astrology.song.EclipticMath;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The app helpers of a.b.k.AppHelpers that compute something: summer time, the charts' astronomy, checks. */
public class AppHelpersTest {

    @Test
    public void summerTimeFollowsChinasRuleOf1986To1991() {
        assertTrue(AppHelpers.isSummerTime(new Bounds(1988, 6, 1, 12, 0)));
        assertFalse(AppHelpers.isSummerTime(new Bounds(1992, 6, 1, 12, 0)));
        // 1986 began on 4 May at 02:00.
        assertFalse(AppHelpers.isSummerTime(new Bounds(1986, 5, 4, 1, 30)));
        assertTrue(AppHelpers.isSummerTime(new Bounds(1986, 5, 4, 3, 0)));
        // Bounds is built and read in the order start, end, count, width, height. An hour off
        // 1990-07-01 00:30 crosses into 30 June, and a 1995 time outside the window gives null.
        Bounds standard = AppHelpers.summerToStandardTime(new Bounds(1990, 7, 1, 0, 30));
        assertEquals(Arrays.asList(1990, 6, 30, 23, 30),
                Arrays.asList(standard.start, standard.end, standard.count, standard.width, standard.height));
        assertNull(AppHelpers.summerToStandardTime(new Bounds(1995, 7, 1, 0, 30)));
    }

    @Test
    public void westernChartAtJ2000() {
        // 2000-01-01 20:00 Beijing is J2000.0: the sun at 280.4 degrees, the moon at 223.3.
        List<SkyPosition> chart = AppHelpers.westernPositions(new CalendarDate(2000, 1, 1, 20, 0), 39.9, 116.4);
        assertEquals("Sun", chart.get(0).name);
        assertEquals("Capricorn", chart.get(0).place);
        // Signs are 30 degrees each from Aries at 0: 280.4 is 10.4 into Capricorn (270 to 300),
        // and 223.3 is 13.3 into Scorpio (210 to 240).
        assertEquals(10.4, chart.get(0).degrees, 0.1);
        assertEquals("Scorpio", chart.get(1).place);
        assertEquals(13.3, chart.get(1).degrees, 0.2);
        assertEquals("Ascendant", chart.get(chart.size() - 1).name);
        assertEquals(2451545.0, AppHelpers.julianDay(2000, 1, 1, 20, 0, 0), 1e-9);
    }

    @Test
    public void newMoonOfLunarNewYear2024() {
        // 2024-02-10 was 初一: at 08:00 Beijing the sun and the moon stand together in Aquarius.
        List<SkyPosition> chart = AppHelpers.westernPositions(new CalendarDate(2024, 2, 10, 8, 0), 39.9, 116.4);
        assertEquals("Aquarius", chart.get(0).place);
        assertEquals("Aquarius", chart.get(1).place);
        // At a new moon the two lights share a sign and are expected within 1.5 degrees.
        assertEquals(chart.get(0).degrees, chart.get(1).degrees, 1.5);
    }

    @Test
    public void transformationNamesMoveOneBodyEachStem() {
        // A body takes the next name with the next stem: MARS is 天禄 under 甲 and 天权 under 乙, and
        // KETU does the same under 壬 and 癸. A body with no name gives an empty string.
        assertEquals("天禄", AppHelpers.huaYao(HeavenlyStem.甲, Planet.MARS));
        assertEquals("天权", AppHelpers.huaYao(HeavenlyStem.乙, Planet.MARS));
        assertEquals("天禄", AppHelpers.huaYao(HeavenlyStem.壬, Planet.KETU));
        assertEquals("天权", AppHelpers.huaYao(HeavenlyStem.癸, Planet.KETU));
        assertEquals("", AppHelpers.huaYao(HeavenlyStem.甲, Planet.SUN));
    }

    @Test
    public void mansionOfALongitude() {
        List<EclipticMath.ZodiacSpan> spans = Arrays.asList(new EclipticMath.ZodiacSpan("角", 350.0, 10.0),
                new EclipticMath.ZodiacSpan("亢", 10.0, 30.0));
        // 角 wraps from 350 to 10, so 5.5 lies 15.5 degrees in and is expected as degree 16. 10.0
        // is degree 1 of 亢, so a span holds its start but not its end.
        assertEquals(Arrays.asList(0, 16), Arrays.asList(AppHelpers.mansionOf(5.5, spans)[0], AppHelpers.mansionOf(5.5, spans)[1]));
        assertEquals(Arrays.asList(1, 1), Arrays.asList(AppHelpers.mansionOf(10.0, spans)[0], AppHelpers.mansionOf(10.0, spans)[1]));
        assertEquals(Arrays.asList(27, 1), Arrays.asList(AppHelpers.mansionOf(100.0, spans)[0], AppHelpers.mansionOf(100.0, spans)[1]));
    }

    @Test
    public void yearStarsAreFiledUnderTheirBranch() {
        // The list has one entry per branch, indexed by EarthlyBranch ordinal.
        List<List<ShenSha>> stars = AppHelpers.yearStarsByBranch(HeavenlyStem.甲, EarthlyBranch.子, EarthlyBranch.子);
        assertEquals(12, stars.size());
        // 天喜 of a 子 year stands in 酉.
        assertTrue(stars.get(EarthlyBranch.酉.ordinal()).contains(ShenSha.天喜));
    }

    @Test
    public void checksAndDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppHelpers.md5Hex("abc"));
        assertTrue(AppHelpers.isMobileNumber("13812345678"));
        assertFalse(AppHelpers.isMobileNumber("2381234567"));
        // Both years fit (year − 4) mod 60 from 甲子: 1979 gives 55, with stem 55 mod 10 = 5 (己) and
        // branch 55 mod 12 = 7 (未).
        assertEquals("甲子", AppHelpers.yearGanZhi(1984));
        assertEquals("己未", AppHelpers.yearGanZhi(1979));
    }
}
