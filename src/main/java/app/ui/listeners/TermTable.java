package app.ui.listeners;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The 24 solar terms of a year, computed from the sun's apparent longitude (VSOP87 as truncated in
 * Meeus, Astronomical Algorithms, within a minute or so). The list of year Y holds 24 entries: index
 * i is the instant the sun reaches 15*i degrees, so it runs from 春分 (0) of Y through 立春 (21) to
 * 惊蛰 (23) of Y+1. Each date is the Beijing (UTC+8) wall-clock time, set in the default time zone
 * the way the app builds its birth times. Years outside 1 .. 9999 give null.
 */
public class TermTable {
    public static final String[] NAMES = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};

    /**
     * Shared by all instances and guarded by locking on itself. It is never cleared, so it keeps
     * one list per distinct year asked for.
     */
    static final Map<Integer, ArrayList<TimedNote>> cache = new HashMap<>();

    public ArrayList<TimedNote> getYearTerms(int year) {
        if (year < 1 || year > 9999) return null;
        // The lock is held while a year is computed, so two callers never build the same year at
        // once.
        synchronized (cache) {
            ArrayList<TimedNote> list = cache.get(year);
            if (list == null) {
                list = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    TimedNote note = new TimedNote();
                    note.text = NAMES[i];
                    // The target is 15 degrees per index. Index 21 targets 315 degrees, about 319
                    // days after 21 March, so it lands in early February of the next year.
                    note.date = beijingDate(termJd(year, i * 15));
                    list.add(note);
                }
                cache.put(year, list);
            }
            // each caller gets its own copies, so changing one leaves the cache as it was
            ArrayList<TimedNote> copy = new ArrayList<>();
            for (TimedNote n : list) {
                TimedNote note = new TimedNote();
                note.text = n.text;
                note.date = new java.util.Date(n.date.getTime());
                copy.add(note);
            }
            return copy;
        }
    }

    /** Julian day (TT) of the sun's apparent longitude reaching deg, searched from about 21 March of year. */
    public static double termJd(int year, double deg) {
        // The first guess moves the mean rate from 21 March. For example, 90 degrees starts about
        // 91.3 days later, near 21 June.
        double jd = julianDay(year, 3, 21) + deg / 360.0 * 365.2422;
        for (int i = 0; i < 50; i++) {
            double diff = deg - sunLongitude(jd);
            // Wraps diff into [-180, 180) so that a target across the 0/360 seam takes the short
            // way. For example, target 0 with longitude 359.5 gives +0.5, not -359.5.
            diff -= 360.0 * Math.floor((diff + 180.0) / 360.0);
            // Converts the degree error to days at the mean solar rate, about 1.01 days per
            // degree.
            jd += diff / 360.0 * 365.2422;
            // Stops once within 1e-7 degree. Otherwise it gives up after 50 steps and returns the
            // last estimate.
            if (Math.abs(diff) < 1e-7) break;
        }
        return jd;
    }

    // VSOP87 terms of the earth's heliocentric longitude, truncated as in Meeus, Table 32.A:
    // {amplitude (1e-8 rad), phase, frequency} for the series L0 .. L5
    static final double[][][] EARTH_L = {{
            {175347046, 0, 0}, {3341656, 4.6692568, 6283.07585}, {34894, 4.6261, 12566.1517},
            {3497, 2.7441, 5753.3849}, {3418, 2.8289, 3.5231}, {3136, 3.6277, 77713.7715},
            {2676, 4.4181, 7860.4194}, {2343, 6.1352, 3930.2097}, {1324, 0.7425, 11506.7698},
            {1273, 2.0371, 529.691}, {1199, 1.1096, 1577.3435}, {990, 5.233, 5884.927},
            {902, 2.045, 26.298}, {857, 3.508, 398.149}, {780, 1.179, 5223.694}, {753, 2.533, 5507.553},
            {505, 4.583, 18849.228}, {492, 4.205, 775.523}, {357, 2.92, 0.067}, {317, 5.849, 11790.629},
            {284, 1.899, 796.298}, {271, 0.315, 10977.079}, {243, 0.345, 5486.778}, {206, 4.806, 2544.314},
            {205, 1.869, 5573.143}, {202, 2.458, 6069.777}, {156, 0.833, 213.299}, {132, 3.411, 2942.463},
            {126, 1.083, 20.775}, {115, 0.645, 0.98}, {103, 0.636, 4694.003}, {102, 0.976, 15720.839},
            {102, 4.267, 7.114}, {99, 6.21, 2146.17}, {98, 0.68, 155.42}, {86, 5.98, 161000.69},
            {85, 1.3, 6275.96}, {85, 3.67, 71430.7}, {80, 1.81, 17260.15}, {79, 3.04, 12036.46},
            {75, 1.76, 5088.63}, {74, 3.5, 3154.69}, {74, 4.68, 801.82}, {70, 0.83, 9437.76},
            {62, 3.98, 8827.39}, {61, 1.82, 7084.9}, {57, 2.78, 6286.6}, {56, 4.39, 14143.5},
            {56, 3.47, 6279.55}, {52, 0.19, 12139.55}, {52, 1.33, 1748.02}, {51, 0.28, 5856.48},
            {49, 0.49, 1194.45}, {41, 5.37, 8429.24}, {41, 2.4, 19651.05}, {39, 6.17, 10447.39},
            {37, 6.04, 10213.29}, {37, 2.57, 1059.38}, {36, 1.71, 2352.87}, {36, 1.78, 6812.77},
            {33, 0.59, 17789.85}, {30, 0.44, 83996.85}, {30, 2.74, 1349.87}, {25, 3.16, 4690.48}}, {
            {628331966747.0, 0, 0}, {206059, 2.678235, 6283.07585}, {4303, 2.6351, 12566.1517},
            {425, 1.59, 3.523}, {119, 5.796, 26.298}, {109, 2.966, 1577.344}, {93, 2.59, 18849.23},
            {72, 1.14, 529.69}, {68, 1.87, 398.15}, {67, 4.41, 5507.55}, {59, 2.89, 5223.69},
            {56, 2.17, 155.42}, {45, 0.4, 796.3}, {36, 0.47, 775.52}, {29, 2.65, 7.11}, {21, 5.34, 0.98},
            {19, 1.85, 5486.78}, {19, 4.97, 213.3}, {17, 2.99, 6275.96}, {16, 0.03, 2544.31},
            {16, 1.43, 2146.17}, {15, 1.21, 10977.08}, {12, 2.83, 1748.02}, {12, 3.26, 5088.63},
            {12, 5.27, 1194.45}, {12, 2.08, 4694}, {11, 0.77, 553.57}, {10, 1.3, 6286.6},
            {10, 4.24, 1349.87}, {9, 2.7, 242.73}, {9, 5.64, 951.72}, {8, 5.3, 2352.87},
            {6, 2.65, 9437.76}, {6, 4.67, 4690.48}}, {
            {52919, 0, 0}, {8720, 1.0721, 6283.0758}, {309, 0.867, 12566.152}, {27, 0.05, 3.52},
            {16, 5.19, 26.3}, {16, 3.68, 155.42}, {10, 0.76, 18849.23}, {9, 2.06, 77713.77},
            {7, 0.83, 775.52}, {5, 4.66, 1577.34}, {4, 1.03, 7.11}, {4, 3.44, 5573.14}, {3, 5.14, 796.3},
            {3, 6.05, 5507.55}, {3, 1.19, 242.73}, {3, 6.12, 529.69}, {3, 0.31, 398.15},
            {3, 2.28, 553.57}, {2, 4.38, 5223.69}, {2, 3.75, 0.98}}, {
            {289, 5.844, 6283.076}, {35, 0, 0}, {17, 5.49, 12566.15}, {3, 5.2, 155.42}, {1, 4.72, 3.52},
            {1, 5.3, 18849.23}, {1, 5.97, 242.73}}, {
            {114, 3.142, 0}, {8, 4.13, 6283.08}, {1, 3.84, 12566.15}}, {
            {1, 3.14, 0}}};

    /**
     * Apparent geocentric longitude of the sun in degrees, for a Julian day (TT): VSOP87 (Meeus,
     * ch. 32) with the FK5 correction, nutation in longitude and aberration (ch. 25).
     */
    public static double sunLongitude(double jd) {
        // Tau is counted in Julian millennia from J2000.0 (JD 2451545.0).
        double tau = (jd - 2451545.0) / 365250.0;
        double l = 0, power = 1;
        for (double[][] series : EARTH_L) {
            double sum = 0;
            // Each series sums its terms, and series k is weighted by tau to the power k.
            // Amplitudes are in 1e-8 radians.
            for (double[] term : series) sum += term[0] * Math.cos(term[1] + term[2] * tau);
            l += sum * power;
            power *= tau;
        }
        // t is in Julian centuries, the unit of the nutation arguments below.
        double t = tau * 10;
        // Earth-sun distance in AU, used only to scale the aberration.
        double r = 1.00013989 + 0.016707 * Math.cos(3.0984635 + 6283.07585 * tau)
                + 0.00013956 * Math.cos(3.05525 + 12566.1517 * tau);
        double omega = Math.toRadians(125.04452 - 1934.136261 * t);
        double lSun = Math.toRadians(280.4665 + 36000.7698 * t);
        double lMoon = Math.toRadians(218.3165 + 481267.8813 * t);
        double nutation = -17.2 * Math.sin(omega) - 1.32 * Math.sin(2 * lSun) - 0.23 * Math.sin(2 * lMoon)
                + 0.21 * Math.sin(2 * omega);
        // Adding 180 turns the earth's heliocentric longitude into the sun's geocentric one. The
        // FK5 (-0.09033), nutation and aberration terms are in arcseconds, hence the division by
        // 3600.
        double lon = Math.toDegrees(l / 1e8) + 180.0 + (-0.09033 + nutation - 20.4898 / r) / 3600.0;
        // Brings the result into [0, 360).
        return lon - 360.0 * Math.floor(lon / 360.0);
    }

    /** Julian day at 0h of a Gregorian date. */
    public static double julianDay(int y, int m, double d) {
        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end.
        if (m <= 2) {
            y--;
            m += 12;
        }
        int a = y / 100;
        // The Gregorian correction is always applied, so dates before 1582 are proleptic
        // Gregorian.
        int b = 2 - a + a / 4;
        // For example, 2000-01-01 gives y=1999 and m=13, so 2452653 + 428 + 1 - 13 - 1524.5 =
        // 2451544.5.
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5;
    }

    // TT minus UT in seconds at the start of each decade from 1900 to 2020
    static final double[] DELTA_T = {-2.8, 10.4, 21.2, 24.0, 24.3, 29.1, 33.2, 40.2, 50.5, 56.9, 63.8, 66.1, 69.4};

    /** TT minus UT in days: observed values from 1900 to 2020, a slow rise after, the long-term parabola before. */
    static double deltaT(double jd) {
        double year = (jd - 2451545.0) / 365.25 + 2000;
        double seconds;
        if (year < 1900) {
            double u = (year - 1820) / 100.0;
            seconds = -20 + 32 * u * u;
        } else if (year >= 2020) {
            seconds = 69.4 + 0.3 * (year - 2020);
        } else {
            // For years 1900 to 2019, i runs 0 to 11, so i+1 stays inside the table. For example,
            // 1965 gives i=6 and 33.2 + 7.0 * 0.5 = 36.7 s.
            int i = (int) ((year - 1900) / 10);
            seconds = DELTA_T[i] + (DELTA_T[i + 1] - DELTA_T[i]) * ((year - 1900) / 10 - i);
        }
        return seconds / 86400.0;
    }

    /** Beijing civil day number (the Julian day number of the local date) of a Julian day (TT). */
    static long beijingDay(double jdTT) {
        // Subtracting deltaT turns TT into UT. Adding 0.5 moves the day start from noon to
        // midnight, and adding 8/24 shifts to UTC+8. For example, JD 2451545.0 gives day 2451545.
        return (long) Math.floor(jdTT - deltaT(jdTT) + 0.5 + 8.0 / 24.0);
    }

    /** Beijing wall-clock time of a Julian day (TT), as a Date in the default time zone. */
    static java.util.Date beijingDate(double jdTT) {
        double local = jdTT - deltaT(jdTT) + 0.5 + 8.0 / 24.0;
        long day = (long) Math.floor(local);
        // A time within half a minute of midnight rounds to 1440 minutes.
        long minutes = Math.round((local - day) * 1440.0);
        int[] ymd = fromDayNumber(day);
        Calendar cal = Calendar.getInstance();
        // Clears the milliseconds and all other fields so that only the date and minutes set below
        // count.
        cal.clear();
        cal.set(ymd[0], ymd[1] - 1, ymd[2], 0, 0, 0);
        // The minutes are added, not set as hour and minute, so that 1440 rolls into the next day.
        cal.add(Calendar.MINUTE, (int) minutes);
        return cal.getTime();
    }

    /** Gregorian {year, month, day} of a Julian day number. */
    static int[] fromDayNumber(long jdn) {
        // For example, 2451545 gives b=67, d=99 and m=10, which comes out as 2000-01-01.
        long a = jdn + 32044;
        long b = (4 * a + 3) / 146097;
        long c = a - 146097 * b / 4;
        long d = (4 * c + 3) / 1461;
        long e = c - 1461 * d / 4;
        long m = (5 * e + 2) / 153;
        int day = (int) (e - (153 * m + 2) / 5 + 1);
        int month = (int) (m + 3 - 12 * (m / 10));
        int year = (int) (100 * b + d - 4800 + m / 10);
        return new int[]{year, month, day};
    }

    /** Julian day number of a Gregorian date. */
    static long dayNumber(int y, int m, int d) {
        // The 0.5 is added because julianDay returns the value at midnight, x.5.
        return (long) Math.floor(julianDay(y, m, d) + 0.5);
    }
}
