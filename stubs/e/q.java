/*
 * Stand-in for the ephemeris library's date class (the app names it e.q): the Julian day of a
 * Gregorian date and the difference TT - UT. Written from its callers in ChartBuilder.
 */
package e;

public class q {
    /** Julian day (UT) of the date given. */
    public double b_4;

    /** hour is the UT hour of the day with its fraction; it may run below 0 or past 24. */
    public q(int year, int month, int day, double hour) {
        int y = year;
        int m = month;
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        int a = y / 100;
        int b = 2 - a + a / 4;
        b_4 = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524.5 + hour / 24.0;
    }

    /** Delta T (TT - UT) in days for a Julian day, by the polynomials of Espenak and Meeus. */
    public static double b(double jd) {
        double y = 2000.0 + (jd - 2451544.5) / 365.2425;
        double seconds;
        if (y < 1900) {
            double t = y - 1860;
            seconds = 7.62 + 0.5737 * t - 0.251754 * t * t + 0.01680668 * t * t * t
                    - 0.0004473624 * t * t * t * t + t * t * t * t * t / 233174;
        } else if (y < 1920) {
            double t = y - 1900;
            seconds = -2.79 + 1.494119 * t - 0.0598939 * t * t + 0.0061966 * t * t * t - 0.000197 * t * t * t * t;
        } else if (y < 1941) {
            double t = y - 1920;
            seconds = 21.20 + 0.84493 * t - 0.076100 * t * t + 0.0020936 * t * t * t;
        } else if (y < 1961) {
            double t = y - 1950;
            seconds = 29.07 + 0.407 * t - t * t / 233 + t * t * t / 2547;
        } else if (y < 1986) {
            double t = y - 1975;
            seconds = 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        } else if (y < 2005) {
            double t = y - 2000;
            seconds = 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
                    + 0.000651814 * t * t * t * t + 0.00002373599 * t * t * t * t * t;
        } else if (y < 2050) {
            double t = y - 2000;
            seconds = 62.92 + 0.32217 * t + 0.005589 * t * t;
        } else {
            double u = (y - 1820) / 100;
            seconds = -20 + 32 * u * u - 0.5628 * (2150 - y);
        }
        return seconds / 86400.0;
    }

    /** The Julian day in TT of a Julian day in UT; the flags are not read. */
    public static double i(double jdUt, int iflag, int unused) {
        return jdUt + b(jdUt);
    }
}
