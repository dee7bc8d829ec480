package app.settings;

/**
 * The last computed chart's birth time, its solar-term name, day count and index within the
 * term, and the eight term instants around the birth (in milliseconds), kept for other screens.
 */
public class ChartTimes {
    /**
     * All static and shared across screens; each computed chart overwrites them.
     */
    public static int year = 0;
    public static int month = 0;
    public static int day = 0;
    public static long birthMillis = 0;
    public static String termName = "";
    public static int termIndex = 0;
    public static int dayCount = 0;
    public static String fiveElements = "";
    /**
     * termTime1 to termTime8 are epoch milliseconds, like birthMillis, and stay 0 until a chart is
     * computed.
     */
    public static long termTime1 = 0;
    public static long termTime2 = 0;
    public static long termTime3 = 0;
    public static long termTime4 = 0;
    public static long termTime5 = 0;
    public static long termTime6 = 0;
    public static long termTime7 = 0;
    public static long termTime8 = 0;
}
