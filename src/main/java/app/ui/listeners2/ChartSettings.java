/*
 * Holds the current chart's birth date and time, calendar mode, display flags and location as
 * static fields that every screen reads and writes, and turns them into and out of two JSON
 * layouts. loadFromJson and toJson use a short layout with the minite key and pack the place and
 * local setting into one "city#localSet" string, which parseCity splits again on load. toFullJson
 * and loadFullJson use a longer layout with a separate key for each value. TimeInputClickListener
 * fills most fields when the user confirms an entry, and buildTitle reads the pillar strings and
 * sex to build a two-line heading. Because all fields are static, a load changes what every screen
 * sees.
 */
package app.ui.listeners2;

import android.util.Log;

import app.util.StringUtils;
import org.json.JSONObject;

/**
 * ChartSettings - Settings for chart display
 * Contains time, clock mode, date mode, and various display options
 */
public class ChartSettings {

    // Time settings
    public static int birthHour = 0;
    public static int birthMinute = 0;
    /**
     * toJson writes the solar fields in place of the birth fields when summerTime is on, under the
     * same y_y, y_m, y_d, hour and minite keys.
     */
    public static int solarHour = 0;
    public static int solarMinute = 0;

    // Date settings
    public static int solarYear = 0;
    public static int solarMonth = 0;
    public static int solarDay = 0;
    /**
     * Holds the lunar date; TimeInputClickListener writes the entered date here when yalMode is
     * false.
     */
    public static int lunarYear = 0;
    public static int lunarMonth = 0;
    public static int lunarDay = 0;
    public static int birthYear = 0;
    public static int birthMonth = 0;
    public static int birthDay = 0;

    // Display options
    public static boolean yalMode = true;
    /**
     * For a lunar entry this marks a leap month: TimeInputClickListener checks the leap month only
     * when it is set, passes it to lunarToSolar, and sets it from the solarToLunar result.
     */
    public static boolean running = false;
    public static boolean isReal = false;
    public static boolean zaoMode = true;
    /**
     * When set, the entered time must fall within daylight saving time, and save mode shifts it to
     * standard time before storing it.
     */
    public static boolean summerTime = false;
    /**
     * Together with a birthHour of -1, this makes buildTitle leave out the hour pillar.
     */
    public static boolean noHour = false;

    // Location
    public static String city = "";
    public static String localSet = "";
    /**
     * Set when the place is a longitude string. It comes from the checkbox in
     * TimeInputClickListener or from a digit-led city in parseCity, and it picks djjdStr over city
     * in toJson.
     */
    public static boolean hasDjjd = false;
    public static String djjdStr = "";

    // JSON key names
    private static final String S_NAME = "name";
    /**
     * The short layout stores the minute under minite, while the full layout uses minute, so JSON
     * from one layout does not load its minute through the other.
     */
    private static final String S_Y_Y = "y_y";
    private static final String S_Y_M = "y_m";
    private static final String S_Y_D = "y_d";
    private static final String S_HOUR = "hour";
    private static final String S_MINUTE = "minute";
    private static final String S_MINITE = "minite";
    private static final String S_N_Y = "n_y";
    private static final String S_N_M = "n_m";
    private static final String S_N_D = "n_d";
    private static final String S_SEX = "sex";
    private static final String S_YAL = "yal";
    private static final String S_RUN = "run";
    private static final String S_REAL = "real";
    private static final String S_ZAO = "zao";
    private static final String S_SUMMER = "summer";
    private static final String S_NOHOUR = "nohour";
    private static final String S_CITY = "city";
    /**
     * The qm keys and the four keys after them are written and read only by the full layout.
     */
    private static final String S_QM_N = "qm_n";
    private static final String S_QM_YY = "qm_yy";
    private static final String S_B_DJJD = "b_djjd";
    private static final String S_DJJD_STR = "djjd_str";
    private static final String S_LOCAL_SET = "local_set";
    private static final String S_LOCATION = "location";

    /**
     * Load settings from JSON string
     */
    public static boolean loadFromJson(String json, String defaultName) {
        // Reads keys in order with getString, getInt and getBoolean, so a missing required key
        // throws part way through. The exception is caught and the method returns false after the
        // earlier fields have already been overwritten. Only sex and nohour may be absent.
        try {
            JSONObject obj = new JSONObject(json);
            ChartSettings.personName = obj.getString(S_NAME);
            birthYear = obj.getInt(S_Y_Y);
            birthMonth = obj.getInt(S_Y_M);
            birthDay = obj.getInt(S_Y_D);
            birthHour = obj.getInt(S_HOUR);
            birthMinute = obj.getInt(S_MINITE);
            lunarYear = obj.getInt(S_N_Y);
            lunarMonth = obj.getInt(S_N_M);
            lunarDay = obj.getInt(S_N_D);

            // When sex is missing, defaultName must be non-null or the call fails. A name ending
            // in 男 gives 1, a name ending in 女 gives 0, and any other ending or an empty name
            // gives 1.
            if (!obj.has(S_SEX)) {
                // Without a stored sex, the last character of the name decides it
                int sex = 1;
                int len = defaultName.length();
                if (len > 0) {
                    String lastChar = defaultName.substring(len - 1, len);
                    Log.v("test", "_p_bz sex" + lastChar);
                    if (lastChar.equals("男")) {
                        sex = 1;
                    } else if (lastChar.equals("女")) {
                        sex = 0;
                    } else {
                        sex = 1;
                    }
                }
                ChartSettings.sex = sex;
                Log.v("test", "has no sex " + ChartSettings.sex);
            } else {
                ChartSettings.sex = obj.getInt(S_SEX);
                Log.v("test", "has sex " + ChartSettings.sex);
            }

            yalMode = obj.getBoolean(S_YAL);
            running = obj.getBoolean(S_RUN);
            isReal = obj.getBoolean(S_REAL);
            zaoMode = obj.getBoolean(S_ZAO);
            summerTime = obj.getBoolean(S_SUMMER);
            // optBoolean turns a missing nohour into false instead of failing, unlike the
            // getBoolean reads above.
            noHour = obj.optBoolean(S_NOHOUR);

            // getString fails if city is missing, and parseCity then splits the value into city
            // and localSet.
            String cityStr = obj.getString(S_CITY);
            parseCity(cityStr);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parse city string (format: city#localSet or just city)
     */
    public static void parseCity(String cityStr) {
        // A null or empty string returns early, leaving city, localSet, hasDjjd and djjdStr as
        // they were.
        if (cityStr == null || cityStr.length() < 1) {
            return;
        }
        int length = cityStr.length();
        int index = 0;
        // Finds the first '#'. For example, "A#b" gives city "A" and localSet "b", "A#" gives city
        // "A" and an empty localSet, and "A" with no '#' keeps the whole string as the city.
        while (index < length) {
            if (cityStr.charAt(index) == '#') {
                break;
            }
            index++;
        }

        if (index != length) {
            if (index != length - 1) {
                city = cityStr.substring(0, index);
                localSet = cityStr.substring(index + 1);
            } else {
                city = cityStr.substring(0, index);
                localSet = "";
            }
        } else {
            city = cityStr;
            localSet = "";
        }

        // Check if city string starts with a digit (indicating DJJD format)
        int city_len = city.length();
        // A city beginning with a digit is also stored as djjdStr with hasDjjd set; any other
        // city clears hasDjjd.
        hasDjjd = false;
        if (city_len > 0) {
            char firstChar = city.charAt(0);
            if (firstChar >= '0' && firstChar <= '9') {
                hasDjjd = true;
                // When the first character is not a digit, djjdStr keeps its earlier value, but
                // hasDjjd is false, so toJson writes city instead.
                djjdStr = city;
                StringUtils.appendAndLog(StringUtils.newBuilder("bRealTime_Djjd_str "), djjdStr, "test");
            }
        }
    }

    /**
     * Convert settings to JSON string
     */
    public static String toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(S_NAME, ChartSettings.personName);

            // With summerTime on, the solar values are saved under the birth keys, so a later
            // loadFromJson reads them back into the birth fields.
            if (summerTime) {
                obj.put(S_Y_Y, ChartSettings.solarYear);
                obj.put(S_Y_M, ChartSettings.solarMonth);
                obj.put(S_Y_D, ChartSettings.solarDay);
                obj.put(S_HOUR, ChartSettings.solarHour);
                obj.put(S_MINITE, ChartSettings.solarMinute);
            } else {
                obj.put(S_Y_Y, ChartSettings.birthYear);
                obj.put(S_Y_M, ChartSettings.birthMonth);
                obj.put(S_Y_D, ChartSettings.birthDay);
                obj.put(S_HOUR, ChartSettings.birthHour);
                obj.put(S_MINITE, ChartSettings.birthMinute);
            }

            obj.put(S_N_Y, ChartSettings.lunarYear);
            obj.put(S_N_M, ChartSettings.lunarMonth);
            obj.put(S_N_D, ChartSettings.lunarDay);
            obj.put(S_SEX, ChartSettings.sex);
            obj.put(S_YAL, yalMode);
            obj.put(S_RUN, running);
            obj.put(S_REAL, isReal);
            obj.put(S_ZAO, zaoMode);
            obj.put(S_SUMMER, summerTime);
            obj.put(S_NOHOUR, noHour);

            String cityStr;
            // Mirrors parseCity. With hasDjjd set, djjdStr "120.30" and an empty localSet give
            // "120.30#", which parseCity reads back as city "120.30" with hasDjjd set again.
            if (hasDjjd) {
                cityStr = djjdStr + "#" + localSet;
            } else {
                cityStr = city + "#" + localSet;
            }
            obj.put(S_CITY, cityStr);

            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives an empty string, so callers must treat "" as a failed save.
            return "";
        }
    }

    // Pillar strings
    public static String yearPillar = "甲子";
    public static String monthPillar = "甲子";
    public static String dayPillar = "甲子";
    public static String hourPillar = "甲子";


    public static int ganzhiIndexA = 0;
    public static int ganzhiIndexB = 0;

    public static boolean flagX = false;

    public static int yIndex = 0;

    /**
     * zIndex, counterA0, counterB0, counterC0 and counterD0 receive the computed chart year,
     * month, day, hour and minute, in that order, from TimeInputClickListener in save mode.
     */
    public static int zIndex = 0;

    public static String personName = "";

    public static int counterA0 = 0;

    public static int counterB4 = 0;

    public static int counterB0 = 0;

    public static int counterC0 = 0;

    /**
     * qmNumber and qmYear are saved only by toFullJson and loadFullJson.
     */
    public static int qmNumber = 0;

    public static int counterD0 = 0;

    public static int qmYear = 0;

    /**
     * A value of 0 gives 坤 in buildTitle, and any other value gives 乾. loadFromJson infers it from
     * the name when the JSON has no sex key.
     */
    public static int sex = 0;

    public static int counterE0 = 0;

    public static boolean flagF = false;

    public static int counterF0 = 0;

    public static boolean flagG = false;

    public static int counterG0 = 0;

    public static boolean flagH = false;

    /**
     * textH0, textM and textI0 are filled by the real-time step of TimeInputClickListener with the
     * place text, the place description and the processed place data.
     */
    public static String textH0 = "";

    public static boolean flagI = false;

    public static String textI0 = "";

    public static long timestampJ = 0;

    public static boolean flagJ0 = false;

    public static int countK = 0;

    public static boolean flagK0 = false;

    public static boolean flagL = false;

    public static boolean flagL0 = false;

    public static boolean flagM0 = false;

    public static String textM = "";

    public static int extraCount = 0;


    /**
     * These three are filled from the calendar conversion result in TimeInputClickListener's save
     * mode.
     */
    public static String chartTitle = "";
    public static String chartSubtitle = "";
    public static String chartNote = "";

    public static String pendingText = "";

    public static String extraPillar = "甲子";
    public static String dayStem = "甲";

    // Chart display style (bz paipan type), title of that style, the name-edited flag,
    // the vector chart option and the login flag
    public static int showStyle = 0;
    public static String modeTitle = "";
    public static int nameChanged = 0;
    public static boolean vectBzMode = false;
    public static boolean logonFlag = false;

    /**
     * Build a two-line title: the first characters of the pillars, then their second characters,
     * followed by the gender character
     */
    public static String buildTitle() {
        // Without an hour, " 不" and " 详" end the two lines where the hour pillar's characters
        // would go, and the first line ends with "\n" in both branches. The gender character is
        // appended after the second line.
        String genderChar = (sex == 0) ? "坤" : "乾";
        StringBuilder sb;
        if (noHour || birthHour == -1) {
            sb = new StringBuilder();
            StringUtils.appendSubstringWithSeparator(yearPillar, 0, 1, sb, " ");
            StringUtils.appendSubstringWithSeparator(monthPillar, 0, 1, sb, " ");
            sb = StringUtils.newBuilder(StringUtils.concat(StringUtils.ellipsize(dayPillar, 0, 1, sb, " 不"), "\n"));
            StringUtils.appendSubstringWithSeparator(yearPillar, 1, 2, sb, " ");
            StringUtils.appendSubstringWithSeparator(monthPillar, 1, 2, sb, " ");
            sb = StringUtils.appendLabel(StringUtils.ellipsize(dayPillar, 1, 2, sb, " 详"), " ");
        } else {
            sb = new StringBuilder();
            StringUtils.appendSubstringWithSeparator(yearPillar, 0, 1, sb, " ");
            StringUtils.appendSubstringWithSeparator(monthPillar, 0, 1, sb, " ");
            StringUtils.appendSubstringWithSeparator(dayPillar, 0, 1, sb, " ");
            sb = StringUtils.newBuilder(StringUtils.concat(StringUtils.appendSubstring(hourPillar, 0, 1, sb), "\n"));
            StringUtils.appendSubstringWithSeparator(yearPillar, 1, 2, sb, " ");
            StringUtils.appendSubstringWithSeparator(monthPillar, 1, 2, sb, " ");
            StringUtils.appendSubstringWithSeparator(dayPillar, 1, 2, sb, " ");
            sb = StringUtils.appendLabel(StringUtils.appendSubstring(hourPillar, 1, 2, sb), "  ");
        }
        return sb.append(genderChar).toString();
    }

    /**
     * Complete serialization to JSON (including qmNumber, qmYear, isReal, city, localSet, etc.)
     */
    public static String toFullJson() {
        try {
            JSONObject obj = new JSONObject();
            // Unlike toJson, always writes the birth fields, and stores city, localSet, hasDjjd
            // and djjdStr under their own keys instead of one '#'-joined string.
            obj.put(S_NAME, personName);
            obj.put(S_Y_Y, birthYear);
            obj.put(S_Y_M, birthMonth);
            obj.put(S_Y_D, birthDay);
            obj.put(S_HOUR, birthHour);
            obj.put(S_MINUTE, birthMinute);
            obj.put(S_N_Y, lunarYear);
            obj.put(S_N_M, lunarMonth);
            obj.put(S_N_D, lunarDay);
            obj.put(S_SEX, sex);
            obj.put(S_QM_N, qmNumber);
            obj.put(S_QM_YY, qmYear);
            obj.put(S_YAL, yalMode);
            obj.put(S_RUN, running);
            obj.put(S_REAL, isReal);
            obj.put(S_ZAO, zaoMode);
            obj.put(S_SUMMER, summerTime);
            obj.put(S_NOHOUR, noHour);
            obj.put(S_B_DJJD, hasDjjd);
            obj.put(S_DJJD_STR, djjdStr);
            obj.put(S_LOCAL_SET, localSet);
            obj.put(S_LOCATION, city);
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Complete deserialization from JSON (including qmNumber, qmYear, isReal, city, localSet, etc.)
     */
    public static boolean loadFullJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Every read uses opt, so missing keys become 0, false or "" and only unparsable JSON
            // returns false. A missing yal key therefore sets yalMode false, although it starts as
            // true. The place comes from location and is not passed through parseCity.
            personName = obj.optString(S_NAME);
            birthYear = obj.optInt(S_Y_Y);
            birthMonth = obj.optInt(S_Y_M);
            birthDay = obj.optInt(S_Y_D);
            birthHour = obj.optInt(S_HOUR);
            birthMinute = obj.optInt(S_MINUTE);
            lunarYear = obj.optInt(S_N_Y);
            lunarMonth = obj.optInt(S_N_M);
            lunarDay = obj.optInt(S_N_D);
            sex = obj.optInt(S_SEX);
            qmNumber = obj.optInt(S_QM_N);
            qmYear = obj.optInt(S_QM_YY);
            yalMode = obj.optBoolean(S_YAL);
            running = obj.optBoolean(S_RUN);
            isReal = obj.optBoolean(S_REAL);
            zaoMode = obj.optBoolean(S_ZAO);
            summerTime = obj.optBoolean(S_SUMMER);
            noHour = obj.optBoolean(S_NOHOUR);
            hasDjjd = obj.optBoolean(S_B_DJJD);
            djjdStr = obj.optString(S_DJJD_STR);
            localSet = obj.optString(S_LOCAL_SET);
            city = obj.optString(S_LOCATION);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
