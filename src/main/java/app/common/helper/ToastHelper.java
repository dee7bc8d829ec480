package app.common.helper;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.Planet;

/**
 * ToastHelper - the static helpers of the Qizheng chart and its report: the Julian day of a
 * Beijing time, ecliptic longitudes, the houses' ruling bodies and the trine test.
 */
public class ToastHelper {

    /** Mean obliquity of the ecliptic at J2000, in degrees. */
    private static final double OBLIQUITY_J2000 = 23.4392911;

    /** Julian day (UT) of a Beijing time (UTC+8), Gregorian calendar. */
    public static double julianDay(int year, int month, int day, int hour, int minute, int second) {
        int y = year;
        int m = month;
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        int a = y / 100;
        int b = 2 - a + a / 4;
        double dayFraction = (hour - 8 + minute / 60.0 + second / 3600.0) / 24.0;
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524.5
                + dayFraction;
    }

    /** Ecliptic longitude, 0 to 360 degrees, of a right ascension and declination in degrees. */
    public static double equatorialToEcliptic(double rightAscension, double declination) {
        double ra = Math.toRadians(rightAscension);
        double dec = Math.toRadians(declination);
        double eps = Math.toRadians(OBLIQUITY_J2000);
        double lon = Math.toDegrees(Math.atan2(Math.sin(ra) * Math.cos(eps) + Math.tan(dec) * Math.sin(eps),
                Math.cos(ra)));
        return (lon % 360.0 + 360.0) % 360.0;
    }

    /** Longitude of the mean lunar apogee (月孛), 0 to 360 degrees, by Meeus' series. */
    public static double moonApogeeLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525.0;
        double perigee = 83.3532465 + 4069.0137287 * t - 0.0103200 * t * t - t * t * t / 80053.0
                + t * t * t * t / 18999000.0;
        double apogee = perigee + 180.0;
        return (apogee % 360.0 + 360.0) % 360.0;
    }

    /** The body whose home (垣) is the branch: 午 the sun, 未 the moon, the five stars two each. */
    public static Planet branchRuler(EarthlyBranch branch) {
        switch (branch) {
            case 子:
            case 丑:
                return Planet.SATURN;
            case 寅:
            case 亥:
                return Planet.JUPITER;
            case 卯:
            case 戌:
                return Planet.MARS;
            case 辰:
            case 酉:
                return Planet.VENUS;
            case 巳:
            case 申:
                return Planet.MERCURY;
            case 午:
                return Planet.SUN;
            case 未:
                return Planet.MOON;
            default:
                return null;
        }
    }

    /** Branch of house index (0 the life palace), or null when the chart has none there. */
    public static EarthlyBranch branchAt(ChartInput chart, int house) {
        if (chart.branchArray == null || house < 0 || house >= chart.branchArray.length) {
            return null;
        }
        return chart.branchArray[house];
    }

    /** House index that holds the branch, or -1. */
    public static int branchIndex(ChartInput chart, EarthlyBranch branch) {
        if (chart.branchArray != null) {
            for (int i = 0; i < chart.branchArray.length; i++) {
                if (chart.branchArray[i] == branch) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** One-line summary of a chart for the log: version, birth time, gender and house branches. */
    public static String chartSummary(ChartInput chart, String version) {
        StringBuilder sb = new StringBuilder("chart v").append(version).append(": ")
                .append(chart.solarYear).append('-').append(chart.solarMonth).append('-').append(chart.solarDay)
                .append(' ').append(chart.solarHour).append(':').append(chart.solarMinute)
                .append(' ').append(chart.gender).append(" houses");
        if (chart.branchArray != null) {
            for (EarthlyBranch branch : chart.branchArray) {
                sb.append(' ').append(branch == null ? "-" : branch.chineseName);
            }
        }
        return sb.toString();
    }

    /** True when house index is a trine (four houses either way) of the given house. */
    public static boolean hasAspectAt(int house, int index) {
        int distance = ((index - house) % 12 + 12) % 12;
        return distance == 4 || distance == 8;
    }
}
