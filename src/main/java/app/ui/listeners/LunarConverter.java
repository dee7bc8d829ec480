package app.ui.listeners;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Solar (Gregorian) and Chinese lunar dates, computed from new moons (Meeus, ch. 49) and the
 * solar terms of TermTable, all in Beijing time: a month starts on the day of a new moon, the month
 * holding the winter solstice is the 11th, and in a year of 13 months the first month without a
 * mid-month term (中气) is the leap month.
 * <p>
 * The results come in PillarData, its fields used by position: for a solar date, dayValue is the
 * lunar year, hourValue the lunar month, extra the lunar day, flagged the leap flag, title the
 * month name (e.g. "正", "闰四") and subtitle the day name (e.g. "初一"); for a lunar date,
 * pillarIndex, yearValue and monthValue are the solar year, month and day. A lunar date that does
 * not exist gives null.
 */
public class LunarConverter {
    static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** One lunar month: first day (Julian day number), length, number 1 .. 12, leap flag, lunar year. */
    static final class Month {
        long start;
        int days;
        int number;
        boolean leap;
        int year;
    }

    // ---- solar to lunar ----
    public static PillarData solarToLunar(int year, int month, int day) {
        long jdn = TermTable.dayNumber(year, month, day);
        int y = year;
        // A date late in December can fall after the 11th month of its own year starts, so it is
        // also looked up in the next year's months.
        for (int k = 0; k < 2; k++, y++) {
            for (Month m : monthsOf(y)) {
                if (jdn >= m.start && jdn < m.start + m.days) {
                    PillarData p = new PillarData();
                    // The solar fields are set before fillLunar fills the lunar ones.
                    p.pillarIndex = year;
                    p.yearValue = month;
                    p.monthValue = day;
                    fillLunar(p, m, (int) (jdn - m.start) + 1);
                    return p;
                }
            }
        }
        return null;
    }

    /** The lunar date of the day an instant falls on in the default time zone. */
    public static PillarData fromMillis(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    // ---- lunar to solar ----
    public static PillarData lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean leap) {
        // The day's upper bound depends on the month's length, so it is checked once the month is
        // found.
        if (lunarMonth < 1 || lunarMonth > 12 || lunarDay < 1) return null;
        Month m = find(lunarYear, lunarMonth, leap);
        if (m == null || lunarDay > m.days) return null;
        int[] ymd = TermTable.fromDayNumber(m.start + lunarDay - 1);
        PillarData p = new PillarData();
        p.pillarIndex = ymd[0];
        p.yearValue = ymd[1];
        p.monthValue = ymd[2];
        fillLunar(p, m, lunarDay);
        return p;
    }

    // ---- months of a lunar year ----
    /** The leap month of a lunar year, or 0 when it has none. */
    public static int getLeapMonth(int lunarYear) {
        for (Month m : monthsOfLunarYear(lunarYear)) if (m.leap) return m.number;
        return 0;
    }

    /** Days of a lunar year's leap month, 0 when it has none. */
    public static int getLeapMonthDays(int lunarYear) {
        for (Month m : monthsOfLunarYear(lunarYear)) if (m.leap) return m.days;
        return 0;
    }

    /** Days of a solar month (solar true) or of a lunar year's ordinary month. */
    public static int getMonthDays(int year, int month, boolean solar) {
        if (solar) return daysInMonth(year, month);
        Month m = find(year, month, false);
        return m == null ? 0 : m.days;
    }

    /** Days of a Gregorian month. */
    public static int daysInMonth(int year, int month) {
        return (int) (TermTable.dayNumber(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1)
                - TermTable.dayNumber(year, month, 1));
    }

    /** Position in the sexagenary cycle of the day an instant falls on (default time zone); 甲子 is 0. */
    public static int dayGanZhiIndex(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        long jdn = TermTable.dayNumber(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // The double modulo keeps the result in 0..59 when jdn + 49 is negative, e.g. jdn -50
        // gives ((-1 % 60) + 60) % 60 = 59.
        return (int) (((jdn + 49) % 60 + 60) % 60);
    }

    static void fillLunar(PillarData p, Month m, int day) {
        p.dayValue = m.year;
        p.hourValue = m.number;
        p.extra = day;
        p.flagged = m.leap;
        p.title = (m.leap ? "闰" : "") + MONTH_NAMES[m.number - 1];
        p.subtitle = dayName(day);
    }

    /** 初一 .. 初十, 十一 .. 二十, 廿一 .. 三十. */
    static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // Day 25 gives 廿 + 五. Days 10, 20 and 30 are handled first because this formula would give
        // 十十, 廿十 and 三十 from the wrong tens digit.
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }

    static Month find(int lunarYear, int number, boolean leap) {
        for (Month m : monthsOfLunarYear(lunarYear)) if (m.number == number && m.leap == leap) return m;
        return null;
    }

    /** The months of one lunar year, 正月 to 腊月 with any leap month. */
    static List<Month> monthsOfLunarYear(int lunarYear) {
        List<Month> out = new ArrayList<>();
        // Months 1 to 10 and any leap month among them come from monthsOf(lunarYear). The 冬月 and
        // 腊月 come from monthsOf(lunarYear + 1).
        for (int y = lunarYear; y <= lunarYear + 1; y++)
            for (Month m : monthsOf(y)) if (m.year == lunarYear) out.add(m);
        return out;
    }

    /**
     * The months from the 11th month before the winter solstice of year-1 up to the one before the
     * 11th month of year: 冬月 and 腊月 belong to lunar year-1, the rest to lunar year.
     */
    static synchronized List<Month> monthsOf(int year) {
        // Callers share the cached list, so it must not be changed.
        List<Month> cached = cache.get(year);
        if (cached != null) return cached;
        long ws1 = TermTable.beijingDay(TermTable.termJd(year - 1, 270));
        long ws2 = TermTable.beijingDay(TermTable.termJd(year, 270));
        // new moons from the last one on or before the first solstice to two past the second
        List<Long> moons = new ArrayList<>();
        // Starts one lunation before the estimate for 1 November of year-1, so the first new moon
        // lies before the first solstice.
        double k = Math.floor((TermTable.julianDay(year - 1, 11, 1) - 2451550.09766) / 29.530588861) - 1;
        for (int past = 0; past < 2; k++) {
            long d = TermTable.beijingDay(newMoon(k));
            // Clearing on every moon up to the solstice leaves the last such moon at index 0, the
            // start of the 11th month.
            if (d <= ws1) moons.clear();
            moons.add(d);
            if (d > ws2) past++;
        }
        int last = 0; // index of the 11th month of the following year
        // This is the last new moon on or before the second solstice. Indices 0 .. last-1 are the
        // months between the two 11th months.
        for (int i = 0; i < moons.size(); i++) if (moons.get(i) <= ws2) last = i;
        // Thirteen months between the two solstice months means one of them is a leap month.
        boolean leapYear = last == 13;
        List<Month> months = new ArrayList<>();
        int number = 11;
        boolean leapUsed = false;
        for (int i = 0; i < last; i++) {
            Month m = new Month();
            m.start = moons.get(i);
            m.days = (int) (moons.get(i + 1) - moons.get(i));
            // Only the first month without a mid-month term is the leap month. i > 0 keeps the
            // solstice month from being chosen. The leap month repeats the number of the month
            // before it.
            if (leapYear && !leapUsed && i > 0 && !hasMidTerm(m.start, moons.get(i + 1))) {
                m.leap = true;
                leapUsed = true;
                m.number = months.get(months.size() - 1).number;
            } else {
                // 11 goes to 12, 12 goes to 1.
                m.number = i == 0 ? 11 : number % 12 + 1;
                number = m.number;
            }
            // Months numbered 11 or 12, a leap one included, belong to the previous lunar year
            // until 正月 has been reached.
            m.year = m.number >= 11 && !reachedFirst(months) ? year - 1 : year;
            months.add(m);
        }
        cache.put(year, months);
        return months;
    }

    static final java.util.Map<Integer, List<Month>> cache = new java.util.HashMap<>();

    static boolean reachedFirst(List<Month> months) {
        for (Month m : months) if (m.number == 1) return true;
        return false;
    }

    /** Whether a mid-month term (sun at a multiple of 30 degrees) falls on a day in [start, end). */
    static boolean hasMidTerm(long start, long end) {
        // A different 30-degree sector at the two midnights means the sun crossed a multiple of 30
        // degrees in between.
        return Math.floor(TermTable.sunLongitude(midnight(start)) / 30.0)
                != Math.floor(TermTable.sunLongitude(midnight(end)) / 30.0);
    }

    /** Julian day (TT) of the Beijing midnight that starts a day number. */
    static double midnight(long day) {
        // Julian day numbers change at noon, so day - 0.5 is midnight UT. Subtracting 8 hours
        // gives Beijing midnight, e.g. 2451545 becomes 2451544.1667.
        double jdUt = day - 0.5 - 8.0 / 24.0;
        return jdUt + TermTable.deltaT(jdUt);
    }

    /** Julian day (TT) of the new moon of lunation k (k = 0 near 2000-01-06), Meeus ch. 49. */
    static double newMoon(double k) {
        double t = k / 1236.85;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t - 0.000000150 * t * t * t
                + 0.00000000073 * t * t * t * t;
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;
        double m = Math.toRadians(2.5534 + 29.10535670 * k - 0.0000014 * t * t - 0.00000011 * t * t * t);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t + 0.00001238 * t * t * t
                - 0.000000058 * t * t * t * t);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t - 0.00000227 * t * t * t
                + 0.000000011 * t * t * t * t);
        double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t * t + 0.00000215 * t * t * t);
        jde += -0.40720 * Math.sin(mp) + 0.17241 * e * Math.sin(m) + 0.01608 * Math.sin(2 * mp)
                + 0.01039 * Math.sin(2 * f) + 0.00739 * e * Math.sin(mp - m) - 0.00514 * e * Math.sin(mp + m)
                + 0.00208 * e * e * Math.sin(2 * m) - 0.00111 * Math.sin(mp - 2 * f) - 0.00057 * Math.sin(mp + 2 * f)
                + 0.00056 * e * Math.sin(2 * mp + m) - 0.00042 * Math.sin(3 * mp) + 0.00042 * e * Math.sin(m + 2 * f)
                + 0.00038 * e * Math.sin(m - 2 * f) - 0.00024 * e * Math.sin(2 * mp - m) - 0.00017 * Math.sin(om)
                - 0.00007 * Math.sin(mp + 2 * m) + 0.00004 * Math.sin(2 * mp - 2 * f) + 0.00004 * Math.sin(3 * m)
                + 0.00003 * Math.sin(mp + m - 2 * f) + 0.00003 * Math.sin(2 * mp + 2 * f)
                - 0.00003 * Math.sin(mp + m + 2 * f) + 0.00003 * Math.sin(mp - m + 2 * f)
                - 0.00002 * Math.sin(mp - m - 2 * f) - 0.00002 * Math.sin(3 * mp + m) + 0.00002 * Math.sin(4 * mp);
        // planetary arguments
        double[][] a = {{299.77, 0.107408, 0.000325}, {251.88, 0.016321, 0.000165}, {251.83, 26.651886, 0.000164},
                {349.42, 36.412478, 0.000126}, {84.66, 18.206239, 0.000110}, {141.74, 53.303771, 0.000062},
                {207.14, 2.453732, 0.000060}, {154.84, 7.306860, 0.000056}, {34.52, 27.261239, 0.000047},
                {207.19, 0.121824, 0.000042}, {291.34, 1.844379, 0.000040}, {161.72, 24.198154, 0.000037},
                {239.56, 25.513099, 0.000035}, {331.55, 3.592518, 0.000023}};
        for (int i = 0; i < a.length; i++) {
            // Only the first planetary argument carries the t² term.
            double arg = a[i][0] + a[i][1] * k - (i == 0 ? 0.009173 * t * t : 0);
            jde += a[i][2] * Math.sin(Math.toRadians(arg));
        }
        return jde;
    }
}
