/*
 * Process-wide flags and texts held in static fields. Each flag starts false and each text starts
 * empty, and nothing here resets them.
 */
package app.calravio.listener;

/**
 * 共享的静态标志和文本
 */
public class ChartFlags {

    public static boolean showA = false;
    public static boolean showB = false;
    public static boolean showC = false;
    public static boolean showD = false;
    public static boolean showE = false;
    public static String textF = "";
    public static String textG = "";
    public static String textH = "";
    public static String textI = "";
}
