package app.teltebex.ui;

/**
 * The hexagram last cast and the time it was cast for, shared by the hexagram screen, which
 * sets them, and the analysis screens it opens: the solar date and time, the lunar date as text,
 * the four pillars, and the six-line code of the hexagram.
 */
public class YaoState {
    /**
     * All static; each cast overwrites every field, so the fields describe only the last cast.
     */
    public static int year = 0;
    public static int month = 0;
    public static int day = 0;
    public static int hour = 0;
    public static int minute = 0;

    public static String lunarYearText = "";
    public static String lunarMonthText = "";
    public static String lunarDayText = "";

    public static String yearGanZhi = "";
    public static String monthGanZhi = "";
    public static String dayGanZhi = "";
    public static String hourGanZhi = "";

    /**
     * Stays "" until the hexagram screen has cast a hexagram.
     */
    public static String yaoCode = "";
}
