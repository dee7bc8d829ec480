package app.common.helper;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.HeavenlyStem;
import app.almanac.Planet;
import app.almanac.ShenSha;
import app.almanac.StarPlacementTable;
import app.astro.aspect.ReportGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * ToastHelper - the static helpers of the Qizheng chart and its report: the Julian day of a
 * Beijing time, ecliptic longitudes, the houses' ruling bodies and the trine test.
 */
public class ToastHelper {

    /** Mean obliquity of the ecliptic at J2000, in degrees. */
    private static final double OBLIQUITY_J2000 = 23.4392911;

    /** Julian day (UT) of a Beijing time (UTC+8), Gregorian calendar. */
    public static double julianDay(int year, int month, int day, int hour, int minute, int second) {
        return a.b.k.AppHelpers.julianDay(year, month, day, hour, minute, second);
    }

    /** Ecliptic longitude, 0 to 360 degrees, of a right ascension and declination in degrees. */
    public static double equatorialToEcliptic(double rightAscension, double declination) {
        double ra = Math.toRadians(rightAscension);
        double dec = Math.toRadians(declination);
        double eps = Math.toRadians(OBLIQUITY_J2000);
        // The standard conversion with the J2000 mean obliquity; atan2 picks the quadrant.
        double lon = Math.toDegrees(Math.atan2(Math.sin(ra) * Math.cos(eps) + Math.tan(dec) * Math.sin(eps),
                Math.cos(ra)));
        // Brings a negative atan2 result into [0, 360).
        return (lon % 360.0 + 360.0) % 360.0;
    }

    /** Longitude of the mean lunar apogee (月孛), 0 to 360 degrees, by Meeus' series. */
    public static double moonApogeeLongitude(double jd) {
        return a.b.k.AppHelpers.moonApogeeLongitude(jd);
    }

    /** The body whose home (垣) is the branch: 午 the sun, 未 the moon, the five stars two each. */
    public static Planet branchRuler(EarthlyBranch branch) {
        // All twelve branches are listed, so default is never reached by a real branch; a null
        // branch throws NullPointerException at the switch.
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
                // When a branch repeats, the first house holding it is returned.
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
        // The double modulo keeps the distance in 0-11 for either order. House 2 against index 10
        // is 8 and counts; the same house (0) is not a trine.
        int distance = ((index - house) % 12 + 12) % 12;
        return distance == 4 || distance == 8;
    }

    /** Longitude of the moon's mean ascending node (罗睺), 0 to 360 degrees (Meeus 47.7). */
    public static double rahuLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525.0;
        double node = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t + t * t * t / 467441.0
                - t * t * t * t / 60616000.0;
        return (node % 360.0 + 360.0) % 360.0;
    }

    /** Longitude of the descending node (计都), opposite 罗睺. */
    public static double ketuLongitude(double jd) {
        // rahuLongitude is already in [0, 360), so one modulo is enough.
        return (rahuLongitude(jd) + 180.0) % 360.0;
    }

    /** 紫炁: a point that goes round the ecliptic once in 28 years, at 0° at J2000.0. */
    public static double ziQiLongitude(double jd) {
        double lon = (jd - 2451545.0) / (28.0 * 365.2422) * 360.0;
        return (lon % 360.0 + 360.0) % 360.0;
    }

    /** 月孛 from the ephemeris (the lunar apogee, body 12), or -1 when it gives none. */
    public static double meanApogee(e.l0 ephemeris, double jd) {
        double[] x = new double[6];
        // A null ephemeris or a negative return from y gives -1, which callers read as no value.
        if (ephemeris == null || ephemeris.y(jd, 12, 0, x, new StringBuffer()) < 0) {
            return -1.0;
        }
        return (x[0] % 360.0 + 360.0) % 360.0;
    }

    /** Index of the house (of twelve starts) that holds the longitude, or -1. */
    public static int findHouse(double longitude, double[] starts) {
        double lon = (longitude % 360.0 + 360.0) % 360.0;
        for (int i = 0; i < 12; i++) {
            double start = starts[i];
            double end = starts[(i + 1) % 12];
            // A house that crosses 0° gets its end pushed past 360. The lon + 360 test then
            // catches small longitudes: with start 350 and end 370, longitude 5 matches as 365.
            // starts needs at least twelve entries.
            if (end <= start) {
                end += 360.0;
            }
            if ((lon >= start && lon < end) || (lon + 360.0 >= start && lon + 360.0 < end)) {
                return i;
            }
        }
        return -1;
    }

    /** The body of a mansion: the 七曜 named in its name (角木蛟 → 木星), or null. */
    public static Planet mansionLord(int mansion, String[] names) {
        if (names == null || mansion < 0 || mansion >= names.length || names[mansion] == null) {
            return null;
        }
        String name = names[mansion];
        String[] marks = {"日", "月", "木", "火", "土", "金", "水"};
        Planet[] bodies = {Planet.SUN, Planet.MOON, Planet.JUPITER, Planet.MARS, Planet.SATURN, Planet.VENUS,
                Planet.MERCURY};
        for (int i = 0; i < marks.length; i++) {
            // The first character is the mansion's own name and is skipped, so only the body
            // character counts. When several marks appear, the earliest in marks wins.
            if (name.length() > 1 ? name.substring(1).contains(marks[i]) : name.contains(marks[i])) {
                return bodies[i];
            }
        }
        return null;
    }

    /**
     * 身宫 by the ancient rule (太阴起生时逆数至酉): from the moon's house, step back as many houses as
     * there are hours from the birth hour to 酉. houseNames names the houses in the order of starts;
     * null when the moon is in no house.
     */
    public static EarthlyBranch findAncientBodyBranch(double moonLongitude, EarthlyBranch hour, double[] starts,
            String[] houseNames) {
        int moonHouse = findHouse(moonLongitude, starts);
        if (moonHouse < 0 || hour == null) {
            return null;
        }
        // Hours counted forward from the birth hour to 酉: birth hour 卯 gives 6 steps.
        int steps = (EarthlyBranch.酉.ordinal() - hour.ordinal() + 12) % 12;
        // steps is at most 11, so the +12 keeps the index non-negative. houseNames must have
        // twelve entries.
        return EarthlyBranch.fromChineseName(houseNames[(moonHouse - steps + 12) % 12]);
    }

    /**
     * The year's stars in each of the twelve branches (index 子 = 0): the year-branch stars of
     * StarPlacementTable's first two groups and the month-branch stars of its third.
     */
    public static List<List<ShenSha>> buildStarGroups(HeavenlyStem yearStem, EarthlyBranch yearBranch,
            EarthlyBranch monthBranch) {
        List<List<ShenSha>> groups = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            groups.add(new ArrayList<ShenSha>());
        }
        for (ShenSha star : ShenSha.values()) {
            // A null branch skips the groups that need it. As in AppHelpers, the first group that
            // places the star wins.
            EarthlyBranch place = yearBranch == null ? null : StarPlacementTable.placeStarGroupOne(yearBranch, star);
            if (place == null && yearBranch != null) {
                place = StarPlacementTable.placeStarGroupTwo(yearBranch, star);
            }
            if (place == null && monthBranch != null) {
                place = StarPlacementTable.placeStarGroupThree(monthBranch, star);
            }
            if (place != null) {
                groups.get(place.ordinal()).add(star);
            }
        }
        return groups;
    }

    /** House index (0 the life palace) of the body in the chart, or -1. */
    public static int planetIndex(ChartInput chart, Planet planet) {
        // A new ReportGenerator is built on every call; the body is looked up by its Planet
        // ordinal.
        return new ReportGenerator(chart).signOfPlanet(planet.ordinal());
    }

    /** True when the body stands in house index. */
    public static boolean isPlanetIn(ChartInput chart, Planet planet, int house) {
        return house >= 0 && planetIndex(chart, planet) == house;
    }

    /** True when index is a house in trine (four houses either way) of house; -1 never is. */
    public static boolean isInRange(int house, int index) {
        // Without the index guard, -1 against house 3 would give distance 8 and count as a trine.
        return index >= 0 && hasAspectAt(house, index);
    }
}
