package a.b.k;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import almanac.core.LiuQinChart;
import app.almanac.EarthlyBranch;
import app.almanac.HeavenlyStem;
import app.almanac.Planet;
import app.almanac.ShenSha;
import app.almanac.StarPlacementTable;
import app.astro.CalendarDate;
import app.astro.SkyPosition;
import app.astro.aspect.Aspect;
import app.astro.data.AspectFinder;
import app.ui.listeners.Bounds;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners2.ChartSettings;
import astrology.song.EclipticMath;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.zone.ZoneRules;

/**
 * Static app helpers under their shortened name: toasts and progress dialogs, input checks, the
 * "bzotherset" settings, China's summer-time rule, and the chart astronomy (Julian day, the lunar
 * nodes, the lunar apogee and 紫气).
 */
public class AppHelpers {
    /**
     * The preference file every setting below uses; renaming it leaves the values users have
     * already saved behind in the old file.
     */
    static final String OTHER_SET = "bzotherset";

    // ---- messages ----

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shown just before the screen closes, so it stays up longer. */
    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** A spinner dialog with the message; the caller shows it. */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back cannot dismiss it, so the caller must dismiss it when the work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    // ---- checks ----

    /**
     * True, after a toast naming the field, when text holds a character that breaks the
     * "key=value&..." requests and the quoted SQL the text is put into.
     */
    public static boolean hasSpecialChars(Context context, String label, String text) {
        if (text == null) {
            // A null text passes the check.
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Only the first bad character found is reported, with a single toast.
            if ("&='\"\\".indexOf(text.charAt(i)) >= 0) {
                showToast(context, label + "不能包含特殊字符：& = ' \" \\");
                return true;
            }
        }
        return false;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        // matches must cover the whole string, so spaces, a "+86" prefix or a twelfth digit fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** The MD5 digest of the UTF-8 text, as 32 lower-case hex digits. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte value : digest) {
                // The mask turns the signed byte into 0-255, so each byte prints as exactly two
                // digits.
                hex.append(String.format("%02x", value & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    // ---- settings ("bzotherset") ----

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(OTHER_SET, Context.MODE_PRIVATE);
    }

    static void putBoolean(Context context, String key, boolean value) {
        // commit writes to disk on the calling thread before it returns. The key names must match
        // the getters here and the screens that read the same keys.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** The most simple chart display, as BzShowForm saves it. */
    public static boolean isMostSimpleDisplay(Context context) {
        return prefs(context).getBoolean("mostsimpletype", false);
    }

    /** The short display, as the settings screen's "smallshowset" box saves it. */
    public static boolean isSmallDisplay(Context context) {
        return prefs(context).getBoolean("smallshowset", false);
    }

    /** The short display's type, as AppSettings.setSmallTypeSet saves it. */
    public static int smallDisplayType(Context context) {
        return prefs(context).getInt("smalltypeset", 0);
    }

    /** The elements shown under each stem and branch. */
    public static boolean isGanZhiElementsShown(Context context) {
        return prefs(context).getBoolean("ganzhiwx", false);
    }

    /** The 五运六气 row. */
    public static boolean isWuYunLiuQiShown(Context context) {
        return prefs(context).getBoolean("wylqshow", false);
    }

    /** Study operations hidden, as HideStudyOperListener saves it. */
    public static boolean isStudyOperationsHidden(Context context) {
        return prefs(context).getBoolean("studyhideoper", false);
    }

    public static void setAnalysisGanOperationsHidden(Context context, boolean hide) {
        putBoolean(context, "anahideganoper", hide);
    }

    /** Whether charts are stored in the history; MainActivity reads the same key. */
    public static void setStoreChartHistory(Context context, boolean store) {
        putBoolean(context, "storypphistory", store);
    }

    /** The history storage type: 1 or 2 once chosen, 0 before. */
    public static int historyStoreType(Context context) {
        return prefs(context).getInt("pphistorytype", 0);
    }

    public static void setHistoryStoreType(Context context, int type) {
        putInt(context, "pphistorytype", type);
    }

    /** The collection storage type: 1 or 2 once chosen, 0 before. */
    public static int collectionStoreType(Context context) {
        return prefs(context).getInt("lcstoretype", 0);
    }

    public static void setCollectionStoreType(Context context, int type) {
        putInt(context, "lcstoretype", type);
    }

    /** The 七政 身宫 type; the settings screen reads the same key with 1 as default. */
    public static void setQizhengShenGongType(Context context, int type) {
        putInt(context, "qzshengongtype", type);
    }

    /** The old collection menu hidden. */
    public static boolean isOldCollectionMenuHidden(Context context) {
        return prefs(context).getBoolean("lcstorehideold", false);
    }

    public static void setOldCollectionMenuHidden(Context context, boolean hide) {
        putBoolean(context, "lcstorehideold", hide);
    }

    /** The new collection menu hidden. */
    public static boolean isNewCollectionMenuHidden(Context context) {
        return prefs(context).getBoolean("lcstorehidenew", false);
    }

    public static void setNewCollectionMenuHidden(Context context, boolean hide) {
        putBoolean(context, "lcstorehidenew", hide);
    }

    // ---- summer time (China kept it from 1986 to 1991) ----

    static final ZoneRules CHINA = ZoneId.of("Asia/Shanghai").getRules();

    /**
     * Whether the solar clock time start-end-count width:height (year, month, day, hour, minute)
     * falls in China's summer time.
     */
    public static boolean isSummerTime(Bounds time) {
        // LocalDateTime.of throws DateTimeException for a field out of range (month 13, hour 24,
        // 30 February), so callers must pass real clock times.
        LocalDateTime local = LocalDateTime.of(time.start, time.end, time.count, time.width, time.height);
        // Beijing's standard offset is +8 hours, so any larger offset counts as summer time in
        // whatever years the time-zone data marks. In the hour skipped at the spring change,
        // getOffset gives the offset before the change, so that hour counts as standard. In the
        // hour repeated in autumn it gives the earlier, summer offset.
        return CHINA.getOffset(local).getTotalSeconds() > 8 * 3600;
    }

    /** As isSummerTime for a lunar date (not a leap month). */
    public static boolean isLunarSummerTime(Bounds time) {
        // false: the month is not read as a leap month.
        PillarData solar = LunarConverter.lunarToSolar(time.start, time.end, time.count, false);
        // A date the converter cannot give counts as no summer time.
        if (solar == null) {
            return false;
        }
        // The converted date's fields go in as year, month and day, with the hour and minute
        // unchanged.
        return isSummerTime(new Bounds(solar.pillarIndex, solar.yearValue, solar.monthValue, time.width, time.height));
    }

    /** The summer clock time as standard time, one hour earlier; null outside summer time. */
    public static Bounds summerToStandardTime(Bounds time) {
        if (!isSummerTime(time)) {
            return null;
        }
        // minusHours carries back over midnight: 00:30 on a summer day becomes 23:30 of the day
        // before.
        LocalDateTime standard = LocalDateTime.of(time.start, time.end, time.count, time.width, time.height)
                .minusHours(1);
        return new Bounds(standard.getYear(), standard.getMonthValue(), standard.getDayOfMonth(),
                standard.getHour(), standard.getMinute());
    }

    // ---- astronomy ----

    /** The Julian day (UT) of a Gregorian date and Beijing clock time, UTC+8 (Meeus, chapter 7). */
    public static double julianDay(int year, int month, int day, int hour, int minute, int second) {
        int y = year;
        int m = month;
        // January and February count as months 13 and 14 of the year before, so the leap day falls
        // at the end of the counted year.
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        int a = y / 100;
        // The Gregorian century correction; for January 2000 (y = 1999), a = 19 and b = -13.
        int b = 2 - a + a / 4;
        // Subtracting 8 hours turns Beijing time into UT. Before 08:00 the fraction is negative
        // and moves the result into the day before. For 2000-01-01 20:00:00 the sum is 2452653 +
        // 428 + 1 + 0.5 - 13 - 1524.5 = 2451545.0, which is J2000.0.
        double dayFraction = (hour - 8 + minute / 60.0 + second / 3600.0) / 24.0;
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + dayFraction + b - 1524.5;
    }

    static double centuries(double jd) {
        // Julian centuries from J2000.0 (JD 2451545.0), the time unit of the series below.
        return (jd - 2451545.0) / 36525.0;
    }

    static double normalize(double degrees) {
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30 and only the added 360
        // makes it 330. The result lies in [0, 360).
        double d = degrees % 360.0;
        return d < 0 ? d + 360.0 : d;
    }

    /** 罗睺: the mean longitude of the Moon's ascending node (Meeus 47.7). */
    public static double rahuLongitude(double jd) {
        double t = centuries(jd);
        // The node moves backwards by 1934.136° a century, about 19.3° a year.
        return normalize(125.0445479 - 1934.1362891 * t + 0.0020754 * t * t
                + t * t * t / 467441.0 - t * t * t * t / 60616000.0);
    }

    /** 计都: the descending node, opposite 罗睺. */
    public static double ketuLongitude(double jd) {
        return normalize(rahuLongitude(jd) + 180.0);
    }

    /** 月孛: the mean longitude of the lunar apogee, opposite the mean perigee (Meeus 47.7). */
    public static double moonApogeeLongitude(double jd) {
        double t = centuries(jd);
        // The perigee advances about 40.7° a year; the apogee is the point opposite it.
        double perigee = 83.3532465 + 4069.0137287 * t - 0.0103200 * t * t
                - t * t * t / 80053.0 + t * t * t * t / 18999000.0;
        return normalize(perigee + 180.0);
    }

    /** 月孛 as the ephemeris gives it (a negative answer means none, and the caller takes moonApogeeLongitude). */
    public static double ephemerisMoonApogee(Object ephemeris, double jd) {
        // The argument must be an e.l0, or the cast throws ClassCastException; a null gives -1.
        return app.common.helper.ToastHelper.meanApogee((e.l0) ephemeris, jd);
    }

    /**
     * 紫气: a point that goes round the ecliptic once in 28 years; it stood at 0° (the start of
     * Aries, 降娄) at J2000.0.
     */
    public static double ziqiLongitude(double jd) {
        // One turn takes 28 × 365.2422 = 10226.78 days, about 12.86° a year. A quarter turn after
        // J2000.0, at JD 2454101.7, gives 90°; earlier dates normalize into [0, 360).
        return normalize((jd - 2451545.0) / (28.0 * 365.2422) * 360.0);
    }

    /** The ecliptic longitude in degrees, 0 to 360, of a right ascension x and declination y (J2000). */
    public static double equatorialToEcliptic(double x, double y) {
        return app.common.helper.ToastHelper.equatorialToEcliptic(x, y);
    }

    // ---- branches ----

    /** The 干支 of a year (a year count that falls on a 甲子 year at 4, 1984 and so on). */
    public static String yearGanZhi(int year) {
        // The double modulo keeps the index in 0-59 for years before 4 as well: 1984 gives 0 (甲子),
        // 2024 gives 40 and year 1 gives 57.
        return app.ui.listeners.GanZhiTables.sexagenaryNames[((year - 4) % 60 + 60) % 60];
    }

    /**
     * The 四柱 of a 流年 limit: the birth branch, the year's branch, the life palace's branch, and
     * the branch of the lunar month counted from the year's branch.
     */
    public static String[] yearLimitPillars(EarthlyBranch birthBranch, EarthlyBranch yearBranch, EarthlyBranch lifeBranch,
            int lunarMonth) {
        // Lunar month 1 falls on the year's own branch and month 3 on the branch two after it. The
        // double modulo keeps month 0 or a negative month within the twelve.
        return new String[]{birthBranch.chineseName, yearBranch.chineseName, lifeBranch.chineseName,
                EarthlyBranch.values()[((yearBranch.ordinal() + lunarMonth - 1) % 12 + 12) % 12].chineseName};
    }

    // ---- the stars of a year ----

    /**
     * The stars of a year in each of the twelve branches (index 子 = 0): the year-branch stars of
     * StarPlacementTable's first two groups and the month-branch stars of its third group.
     */
    public static List<List<ShenSha>> yearStarsByBranch(HeavenlyStem yearStem, EarthlyBranch yearBranch, EarthlyBranch monthBranch) {
        List<List<ShenSha>> groups = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            groups.add(new ArrayList<ShenSha>());
        }
        // The groups are tried in order and the first that places the star wins, so each star
        // lands in at most one branch list. A star that no group places is left out.
        for (ShenSha star : ShenSha.values()) {
            EarthlyBranch place = StarPlacementTable.placeStarGroupOne(yearBranch, star);
            if (place == null) {
                place = StarPlacementTable.placeStarGroupTwo(yearBranch, star);
            }
            if (place == null) {
                place = StarPlacementTable.placeStarGroupThree(monthBranch, star);
            }
            if (place != null) {
                // Lists are indexed by the branch ordinal, so EarthlyBranch must keep 子 first and
                // have twelve values.
                groups.get(place.ordinal()).add(star);
            }
        }
        return groups;
    }

    /**
     * Order matters: for 甲 the names in HUA_NAMES fall on these bodies index for index.
     */
    static final Planet[] HUA_CYCLE = {Planet.MARS, Planet.MOON_APOGEE, Planet.JUPITER, Planet.VENUS,
            Planet.SATURN, Planet.MOON, Planet.MERCURY, Planet.ZI_QI, Planet.KETU, Planet.RAHU};
    static final String[] HUA_NAMES = {"天禄", "天暗", "天福", "天耗", "天荫", "天贵", "天刑", "天印", "天囚", "天权"};

    /**
     * The 化曜 of a body in a year of the stem: for 甲 the ten names fall on 火 孛 木 金 土 月 水 炁 计 罗
     * in that order, and each later stem moves them one body along. "" for the sun or no stem.
     */
    public static String huaYao(HeavenlyStem yearStem, Planet planet) {
        if (yearStem == null) {
            return "";
        }
        for (int i = 0; i < HUA_CYCLE.length; i++) {
            if (HUA_CYCLE[i] == planet) {
                // For 乙 (ordinal 1), 火 gets index 9 (天权) and 孛 gets index 0 (天禄). The +10 keeps
                // the index non-negative for all ten stems.
                return HUA_NAMES[(i - yearStem.ordinal() + 10) % 10];
            }
        }
        // The sun, and any body outside the cycle, gets no name.
        return "";
    }

    /**
     * The mansion holding an ecliptic longitude, taken as it is: {span index, whole degrees into
     * the span counted from 1}; {27, 1} when no span holds it.
     */
    public static int[] mansionOf(double longitude, List<EclipticMath.ZodiacSpan> spans) {
        double lon = normalize(longitude);
        for (int i = 0; i < spans.size(); i++) {
            EclipticMath.ZodiacSpan span = spans.get(i);
            // A span whose start is past its end wraps through 0°: with start 350 and end 10, both
            // 355 and 5 are inside.
            boolean inside = span.start <= span.end
                    ? lon >= span.start && lon < span.end
                    : lon >= span.start || lon < span.end;
            // When spans overlap, the first span that holds the longitude wins.
            if (inside) {
                // Degrees count from 1, so 0.0 to 0.99° into the span gives 1. With start 350,
                // longitude 5 gives 15 + 1 = 16.
                return new int[]{i, (int) Math.floor(normalize(lon - span.start)) + 1};
            }
        }
        // An empty list, or no span holding the longitude, gives this fixed answer.
        return new int[]{27, 1};
    }

    /**
     * The 流年 aspects of the 明 chart, by palace as HouseAspectCalculator counts them: each
     * year's body (firstIndex, 0-10) against each natal body (secondIndex, 0-10), both placed in
     * the twelve palaces [palaceStarts[k], palaceEnds[k]) on their longitude + 87.58, the shift
     * ChartBuilder.buildMingChart lays the palaces in. The angle is the palace separation × 30;
     * a body in no palace makes no aspect.
     */
    public static List<Aspect> yearPalaceAspects(double[] yearLongitudes, double[] natalLongitudes, double[] palaceStarts,
            double[] palaceEnds) {
        double[][] sides = {yearLongitudes, natalLongitudes};
        int[][] palaces = new int[2][];
        for (int side = 0; side < 2; side++) {
            // Only as many bodies as Planet has values are placed; any further longitudes are
            // ignored.
            palaces[side] = new int[Math.min(sides[side].length, Planet.values().length)];
            for (int i = 0; i < palaces[side].length; i++) {
                double lon = normalize(sides[side][i] + 87.58000000000001);
                // -1 marks a body in no palace, and the pairing below skips it.
                palaces[side][i] = -1;
                // At most twelve palaces, fewer when either bound array is shorter.
                for (int k = 0; k < 12 && k < palaceStarts.length && k < palaceEnds.length; k++) {
                    double s = palaceStarts[k] % 360.0;
                    double e = palaceEnds[k] % 360.0;
                    // Same wrap rule as mansionOf: a palace whose start is past its end runs
                    // through 0°. The first palace that holds the body wins.
                    if (s <= e ? lon >= s && lon < e : lon >= s || lon < e) {
                        palaces[side][i] = k;
                        break;
                    }
                }
            }
        }
        List<Aspect> aspects = new ArrayList<>();
        for (int i = 0; i < palaces[0].length; i++) {
            for (int j = 0; j < palaces[1].length; j++) {
                if (palaces[0][i] < 0 || palaces[1][j] < 0) {
                    continue;
                }
                int diff = Math.abs(palaces[0][i] - palaces[1][j]);
                // The shorter way round the twelve: palaces 1 and 11 are 10 apart one way and 2
                // the other, which makes a sextile.
                diff = Math.min(diff, 12 - diff);
                // Separations of 1 and 5 palaces make no aspect.
                app.astro.aspect.AspectType type = diff == 0 ? app.astro.aspect.AspectType.CONJUNCTION
                        : diff == 6 ? app.astro.aspect.AspectType.OPPOSITION
                        : diff == 3 ? app.astro.aspect.AspectType.SQUARE
                        : diff == 4 ? app.astro.aspect.AspectType.TRINE
                        : diff == 2 ? app.astro.aspect.AspectType.SEXTILE : null;
                if (type != null) {
                    // The angle is exactly the separation × 30, so 4 palaces give 120.
                    aspects.add(new Aspect(i, j, type, diff * 30, 0));
                }
            }
        }
        return aspects;
    }

    // ---- charts of the current input ----

    /**
     * The chart of the birth time now entered, with the early/late 子 hour rule given; null when
     * it cannot be computed (a year before 1901, a missing date).
     */
    public static LunarCalendar currentChart(String ziHourMode, int mode) {
        // The corrected birth time (true solar time where it is on) goes into the counters that
        // the charts read, as WuyunForm does for itself.
        java.util.Calendar time = null;
        // The time is corrected only with true solar time on; otherwise the entered time goes into
        // the counters as it is.
        if (ChartSettings.isReal) {
            String birthStr = ChartSettings.birthYear + "-" + ChartSettings.birthMonth + "-" + ChartSettings.birthDay
                    + " " + ChartSettings.birthHour + ":" + ChartSettings.birthMinute + ":01";
            boolean summer = isSummerTime(new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth,
                    ChartSettings.birthDay, ChartSettings.birthHour, ChartSettings.birthMinute));
            // With hasDjjd set, djjdStr is used and the city is ignored.
            if (ChartSettings.hasDjjd) {
                time = new app.ui.listeners.CalendarFactory().create(ChartSettings.djjdStr, birthStr, summer);
            } else if (ChartSettings.city.length() > 0) {
                time = new app.ui.listeners.TimeParser().parse(birthStr, ChartSettings.city);
            }
            // Correction is on but gave no time (no djjdStr and no city, or a parse that returned
            // nothing), so there is no chart.
            if (time == null) return null;
        }
        ChartSettings.zIndex = time == null ? ChartSettings.birthYear : time.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        ChartSettings.counterA0 = time == null ? ChartSettings.birthMonth : time.get(java.util.Calendar.MONTH) + 1;
        ChartSettings.counterB0 = time == null ? ChartSettings.birthDay : time.get(java.util.Calendar.DATE);
        ChartSettings.counterC0 = time == null ? ChartSettings.birthHour : time.get(java.util.Calendar.HOUR_OF_DAY);
        ChartSettings.counterD0 = time == null ? ChartSettings.birthMinute : time.get(java.util.Calendar.MINUTE);
        // solarToLunar is called only for years from 1901 on.
        if (ChartSettings.zIndex >= 1901) {
            PillarData lunar = LunarConverter.solarToLunar(ChartSettings.zIndex, ChartSettings.counterA0, ChartSettings.counterB0);
            ChartSettings.counterE0 = lunar.dayValue;
            ChartSettings.counterF0 = lunar.hourValue;
            ChartSettings.counterG0 = lunar.extra;
        }
        LunarCalendar chart = new LunarCalendar(ChartSettings.zIndex, ChartSettings.counterA0,
                ChartSettings.counterB0, ChartSettings.counterC0, ChartSettings.counterD0, mode);
        chart.altRules = ChartSettings.zaoMode;
        chart.variant = ziHourMode == null ? "" : ziHourMode;
        // A failed compute gives null, so callers must check the result.
        return chart.compute() ? chart : null;
    }

    /** A row of four columns, one a pillar: its label, the pillar and its 六亲. */
    public static View pillarRow(Context context, LiuQinChart chart) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < chart.pillars.length; i++) {
            TextView column = new TextView(context);
            column.setGravity(Gravity.CENTER);
            // A missing pillar shows as an empty middle line.
            String pillar = chart.pillars[i] == null ? "" : chart.pillars[i];
            // labels must be at least as long as pillars.
            column.setText(chart.labels[i] + "\n" + pillar + "\n" + chart.liuQinOf(i));
            // Width 0 with weight 1 makes the columns share the row width equally, whatever their
            // text.
            row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    // ---- the western chart ----

    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    static final String[] SIGN_NATURE = {"火象 基本", "土象 固定", "风象 变动", "水象 基本", "火象 固定",
            "土象 变动", "风象 基本", "水象 固定", "火象 变动", "土象 基本", "风象 固定", "水象 变动"};
    static final String[] SIGN_DATES = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22",
            "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};
    static final String[] BODY_NAMES = {"Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune"};
    /** Orbital elements N, i, w, a, e, M at 2000 Jan 0.0 and their daily change (P. Schlyter). */
    static final double[][] ELEMENTS = {
            {48.3313, 3.24587E-5, 7.0047, 5.00E-8, 29.1241, 1.01444E-5, 0.387098, 0, 0.205635, 5.59E-10, 168.6562, 4.0923344368},
            {76.6799, 2.46590E-5, 3.3946, 2.75E-8, 54.8910, 1.38374E-5, 0.723330, 0, 0.006773, -1.302E-9, 48.0052, 1.6021302244},
            {49.5574, 2.11081E-5, 1.8497, -1.78E-8, 286.5016, 2.92961E-5, 1.523688, 0, 0.093405, 2.516E-9, 18.6021, 0.5240207766},
            {100.4542, 2.76854E-5, 1.3030, -1.557E-7, 273.8777, 1.64505E-5, 5.20256, 0, 0.048498, 4.469E-9, 19.8950, 0.0830853001},
            {113.6634, 2.38980E-5, 2.4886, -1.081E-7, 339.3939, 2.97661E-5, 9.55475, 0, 0.055546, -9.499E-9, 316.9670, 0.0334442282},
            {74.0005, 1.3978E-5, 0.7733, 1.9E-8, 96.6612, 3.0565E-5, 19.18171, -1.55E-8, 0.047318, 7.45E-9, 142.5905, 0.011725806},
            {131.7806, 3.0173E-5, 1.7700, -2.55E-7, 272.8461, -6.027E-6, 30.05826, 3.313E-8, 0.008606, 2.15E-9, 260.2471, 0.005995147}};

    static double sinD(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    static double cosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    /** {true anomaly in degrees, distance} on an orbit of semi-axis a and eccentricity e at mean anomaly m. */
    static double[] kepler(double m, double e, double a) {
        double mr = Math.toRadians(normalize(m));
        // First approximation of the eccentric anomaly, which keeps the iteration short for small
        // e.
        double ecc = mr + e * Math.sin(mr) * (1.0 + e * Math.cos(mr));
        for (int k = 0; k < 20; k++) {
            // Newton step for Kepler's equation E - e sin E = M, in radians. It stops when the
            // step is under 1e-12 or after 20 steps. e must be below 1, or the square root below
            // gives NaN.
            double next = ecc - (ecc - e * Math.sin(ecc) - mr) / (1.0 - e * Math.cos(ecc));
            if (Math.abs(next - ecc) < 1e-12) {
                ecc = next;
                break;
            }
            ecc = next;
        }
        double xv = a * (Math.cos(ecc) - e);
        double yv = a * Math.sqrt(1.0 - e * e) * Math.sin(ecc);
        // atan2 gives the true anomaly in -180 to 180 degrees; the distance is in the units of a.
        return new double[]{Math.toDegrees(Math.atan2(yv, xv)), Math.sqrt(xv * xv + yv * yv)};
    }

    /** Heliocentric ecliptic x, y, z of an orbit at day d; lonShift corrects the longitude in the orbit. */
    static double[] position(double[] el, double d, double lonShift) {
        // Element layout: [0,1] node N, [2,3] inclination i, [4,5] perihelion argument w, [6,7] a,
        // [8,9] e, [10,11] M. Each pair is the value at d = 0 and then its change per day; kepler
        // takes M, e, a in that order.
        double n = el[0] + el[1] * d;
        double i = el[2] + el[3] * d;
        double w = el[4] + el[5] * d;
        double[] vr = kepler(el[10] + el[11] * d, el[8] + el[9] * d, el[6] + el[7] * d);
        // Argument of latitude: true anomaly plus w, plus the perturbation shift.
        double u = vr[0] + w + lonShift;
        double r = vr[1];
        // Rotates from the orbit plane to ecliptic x, y, z by the node and the inclination.
        return new double[]{r * (cosD(n) * cosD(u) - sinD(n) * sinD(u) * cosD(i)),
                r * (sinD(n) * cosD(u) + cosD(n) * sinD(u) * cosD(i)), r * sinD(u) * sinD(i)};
    }

    static SkyPosition skyPosition(String name, double longitude) {
        double lon = normalize(longitude);
        // When normalize rounds a tiny negative up to exactly 360.0, lon / 30 is 12; the % 12
        // keeps the sign index in 0-11.
        int sign = (int) (lon / 30.0) % 12;
        return new SkyPosition(name, SIGNS[sign], (float) (lon - sign * 30.0), SIGN_NATURE[sign], SIGN_DATES[sign]);
    }

    /**
     * The tropical longitudes, as sign and degrees in the sign, of the sun, the moon, the planets
     * out to Pluto and the ascendant, for a Beijing (UTC+8) birth time at the place given, by the
     * orbital elements of P. Schlyter (about a minute of arc for the sun, a few for the planets).
     */
    public static List<SkyPosition> westernPositions(CalendarDate birth, double latitude, double longitude) {
        // The 8 hours taken off are the UTC+8 offset of the birth time.
        double jd = birth.toJulianDay() - 8.0 / 24.0;
        // Days from 2000 Jan 0.0 UT (JD 2451543.5), the epoch of the elements; J2000.0 noon is d =
        // 1.5.
        double d = jd - 2451543.5;
        List<SkyPosition> result = new ArrayList<>();

        double sunW = 282.9404 + 4.70935E-5 * d;
        double sunM = 356.0470 + 0.9856002585 * d;
        double[] sun = kepler(sunM, 0.016709 - 1.151E-9 * d, 1.0);
        double sunLon = normalize(sun[0] + sunW);
        // The sun's geocentric x and y are the negative of the Earth's heliocentric position.
        // Adding them to a heliocentric planet gives that planet as seen from Earth.
        double xs = sun[1] * cosD(sunLon);
        double ys = sun[1] * sinD(sunLon);
        result.add(skyPosition("Sun", sunLon));

        double moonN = 125.1228 - 0.0529538083 * d;
        double moonW = 318.0634 + 0.1643573223 * d;
        double moonM = 115.3654 + 13.0649929509 * d;
        // These elements are already advanced to d, so position runs at day 0. a is in Earth radii
        // and the result is already geocentric.
        double[] moon = position(new double[]{moonN, 0, 5.1454, 0, moonW, 0, 60.2666, 0, 0.054900, 0, moonM, 0}, 0, 0);
        // dd is the moon's mean elongation from the sun and f its argument of latitude, the angles
        // the correction terms use.
        double dd = moonN + moonW + moonM - (sunM + sunW);
        double f = moonW + moonM;
        // The largest corrections are evection (-1.274°), the variation (+0.658°) and the yearly
        // equation (-0.186°).
        double moonLon = Math.toDegrees(Math.atan2(moon[1], moon[0]))
                - 1.274 * sinD(moonM - 2 * dd) + 0.658 * sinD(2 * dd) - 0.186 * sinD(sunM)
                - 0.059 * sinD(2 * moonM - 2 * dd) - 0.057 * sinD(moonM - 2 * dd + sunM)
                + 0.053 * sinD(moonM + 2 * dd) + 0.046 * sinD(2 * dd - sunM) + 0.041 * sinD(moonM - sunM)
                - 0.035 * sinD(dd) - 0.031 * sinD(moonM + sunM) - 0.015 * sinD(2 * f - 2 * dd)
                + 0.011 * sinD(moonM - 4 * dd);
        result.add(skyPosition("Moon", moonLon));

        // Mean anomalies of Jupiter and Saturn (rows 3 and 4), which drive their mutual
        // perturbations.
        double mj = ELEMENTS[3][10] + ELEMENTS[3][11] * d;
        double ms = ELEMENTS[4][10] + ELEMENTS[4][11] * d;
        // Every other body keeps a zero shift.
        double[] shifts = new double[BODY_NAMES.length];
        shifts[3] = -0.332 * sinD(2 * mj - 5 * ms - 67.6) - 0.056 * sinD(2 * mj - 2 * ms + 21)
                + 0.042 * sinD(3 * mj - 5 * ms + 21) - 0.036 * sinD(mj - 2 * ms) + 0.022 * cosD(mj - ms)
                + 0.023 * sinD(2 * mj - 3 * ms + 52) - 0.016 * sinD(mj - 5 * ms - 69);
        shifts[4] = 0.812 * sinD(2 * mj - 5 * ms - 67.6) - 0.229 * cosD(2 * mj - 4 * ms - 2)
                + 0.119 * sinD(mj - 2 * ms - 3) + 0.046 * sinD(2 * mj - 6 * ms - 69)
                + 0.014 * sinD(mj - 3 * ms + 32);
        for (int k = 0; k < BODY_NAMES.length; k++) {
            double[] h = position(ELEMENTS[k], d, shifts[k]);
            // Only the longitude is kept; z is dropped.
            result.add(skyPosition(BODY_NAMES[k], Math.toDegrees(Math.atan2(h[1] + ys, h[0] + xs))));
        }

        double s = 50.03 + 0.033459652 * d;
        double p = 238.95 + 0.003968789 * d;
        // This series gives Pluto's heliocentric longitude, latitude and distance directly, with
        // no orbital elements.
        double plutoLon = 238.9508 + 0.00400703 * d - 19.799 * sinD(p) + 19.848 * cosD(p)
                + 0.897 * sinD(2 * p) - 4.956 * cosD(2 * p) + 0.610 * sinD(3 * p) + 1.211 * cosD(3 * p)
                - 0.341 * sinD(4 * p) - 0.190 * cosD(4 * p) + 0.128 * sinD(5 * p) - 0.034 * cosD(5 * p)
                - 0.038 * sinD(6 * p) + 0.031 * cosD(6 * p) + 0.020 * sinD(s - p) - 0.010 * cosD(s - p);
        double plutoLat = -3.9082 - 5.453 * sinD(p) - 14.975 * cosD(p) + 3.527 * sinD(2 * p)
                + 1.673 * cosD(2 * p) - 1.051 * sinD(3 * p) + 0.328 * cosD(3 * p) + 0.179 * sinD(4 * p)
                - 0.292 * cosD(4 * p) + 0.019 * sinD(5 * p) + 0.100 * cosD(5 * p) - 0.031 * sinD(6 * p)
                - 0.026 * cosD(6 * p) + 0.011 * cosD(s - p);
        double plutoR = 40.72 + 6.68 * sinD(p) + 6.90 * cosD(p) - 1.18 * sinD(2 * p) - 0.03 * cosD(2 * p)
                + 0.15 * sinD(3 * p) - 0.14 * cosD(3 * p);
        // Pluto's heliocentric vector plus the sun's geocentric one, as for the planets above.
        double xp = plutoR * cosD(plutoLon) * cosD(plutoLat) + xs;
        double yp = plutoR * sinD(plutoLon) * cosD(plutoLat) + ys;
        result.add(skyPosition("Pluto", Math.toDegrees(Math.atan2(yp, xp))));

        double obliquity = 23.4393 - 3.563E-7 * d;
        // Local sidereal time in degrees: Greenwich sidereal time at the UT day plus the place's
        // longitude, east positive.
        double localSidereal = 280.46061837 + 360.98564736629 * (jd - 2451545.0) + longitude;
        // atan2 picks the quadrant of the ascendant, and skyPosition normalizes it to 0-360.
        double ascendant = Math.toDegrees(Math.atan2(cosD(localSidereal),
                -(sinD(localSidereal) * cosD(obliquity) + Math.tan(Math.toRadians(latitude)) * sinD(obliquity))));
        result.add(skyPosition("Ascendant", ascendant));
        return result;
    }
}
