/*
 * Static state shared by the chart screens; the listeners in this package read and write it
 * directly. resetQuery and resetFlags clear parts of it, and loadSettings copies a snapshot from
 * TimeSettings, shortening the person name for display. The values are process-wide, so a change
 * made on one screen is seen by the others.
 */
package app.calravio.listener;

import app.ui.listeners2.TimeSettings;

import app.util.StringUtils;

/**
 * 排盘相关页面共享的静态设置
 */
public class ChartSettings {

    public static String cachedName = "";
    public static int nameIndex = 0;
    public static String nameA = "";
    public static String nameB = "";
    public static String nameC = "";

    public static boolean showPause = false;
    public static boolean showStart = false;
    public static String lastQuery = "";
    public static int colorA = 0;
    public static int colorB = 0;
    public static int colorC = 0;
    public static int colorD = 0;
    public static int colorE = 0;
    public static int colorF = 0;
    public static int colorG = 0;

    public static String titleA = "";
    public static String titleB = "";
    public static boolean showGrid = true;
    public static boolean isDirty = false;
    public static boolean isReady = false;
    public static int birthHour = 0;
    public static int birthHourIndex = 0;

    /**
     * 重置查询状态
     */
    public static void resetQuery() {
        // Leaves nameC, cachedName and lastQuery as they are.
        nameIndex = 0;
        nameA = "";
        nameB = "";
    }

    /**
     * 重置状态标志
     */
    public static void resetFlags() {
        isDirty = false;
        isReady = false;
    }

    /**
     * 从 TimeSettings 加载页面设置
     */
    public static void loadSettings() {

        // Each value is copied once, so later TimeSettings changes show up here only after
        // loadSettings runs again.
        colorA = TimeSettings.sex;
        colorB = TimeSettings.zIndex;
        colorC = TimeSettings.counterA0;
        colorD = TimeSettings.counterB0;
        colorE = TimeSettings.counterC0;
        colorF = TimeSettings.counterD0;
        colorG = TimeSettings.lunarYear;
        titleA = TimeSettings.chartSubtitle;
        titleB = TimeSettings.chartNote;
        showGrid = TimeSettings.zaoMode;
        birthHour = TimeSettings.birthHour;
        birthHourIndex = TimeSettings.birthMinute;
        nameC = TimeSettings.personName;
        // A null or empty name is stored as an empty string.
        if (nameC == null || nameC.length() < 1) {
            nameC = "";
        } else if (nameC.length() <= 10) {
            // 名字长度小于等于 10 不需要截断
        } else {
            // Names longer than 10 characters go through StringUtils.ellipsize with bounds 0 and 9
            // and a "..." suffix.
            StringBuilder rec = new StringBuilder();
            nameC = StringUtils.ellipsize(nameC, 0, 9, rec, "...");
        }
    }
}
