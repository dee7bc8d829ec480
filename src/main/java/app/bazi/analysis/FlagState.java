/*
 * Process-wide flags and strings held as static fields, all starting as false or empty. Any class
 * can read or write them, so a value set on one screen stays visible to the others for as long as
 * the class stays loaded.
 */
package app.bazi.analysis;

public class FlagState {
    public static boolean enabled = false;
    public static boolean visible = false;
    public static boolean locked = false;
    public static boolean debug = false;
    public static boolean autoSave = false;
    public static boolean darkMode = false;
    public static boolean showTips = false;
    public static boolean showDetails = false;
    public static String analysisType = "";
    public static String lastKey = "";
    public static String lastText = "";
    public static boolean fromChart = false;

}
