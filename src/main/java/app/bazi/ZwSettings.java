package app.bazi;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.StringUtils;

/**
 * 紫微斗数设置管理类
 */
public class ZwSettings {
    /** 紫微设置的偏好文件名 */
    private static final String PREF_NAME = "app_zw_set";

    /**
     * Static cache shared across the app; only some setters below keep it in sync.
     */
    public static int stateCode;
    public static String vjType = "";
    public static int optionCode;
    public static String ppSetting = "";
    public static String extraText = "";
    public static String runMonth = "";
    public static String noteText = "";
    public static boolean colorEnabled;
    public static boolean flagI;
    public static boolean flagJ;

    /**
     * 获取排盘设置类型
     * @param paramContext 上下文
     * @return 排盘类型，默认为 nl_pp
     */
    public static String getPpSetting(Context paramContext) {
        // Mode 0 is MODE_PRIVATE; the default is lunar chart setup when nothing is stored.
        return paramContext.getSharedPreferences(PREF_NAME, 0).getString("zw_pp_set", "nl_pp");
    }

    /**
     * 获取闰月处理方式
     * @param paramContext 上下文
     * @return 默认为 this
     */
    public static String getRunMonth(Context paramContext) {
        // Default leap-month handling is "this" when nothing is saved.
        return paramContext.getSharedPreferences(PREF_NAME, 0).getString("zw_run_month", "this");
    }

    /**
     * 获取字色设置
     * @param paramContext 上下文
     * @return 是否使用字色，默认为 false
     */
    public static boolean isColorEnabled(Context paramContext) {
        // Reads the stored value directly and does not use the cached colorEnabled field.
        return paramContext.getSharedPreferences(PREF_NAME, 0).getBoolean("zw_color", false);
    }

    /**
     * 设置排盘类型
     * @param paramContext 上下文
     * @param paramString 排盘类型字符串（nl_pp 为农历排盘，jq_pp 为节气排盘）
     */
    public static void setPpSetting(Context paramContext, final String paramString) {
        // Written synchronously with commit, so the value is on disk before the static cache
        // changes.
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(PREF_NAME, 0).edit();
        localEditor.putString("zw_pp_set", paramString);
        localEditor.commit();
        // The cache is updated only after the commit, whatever commit returned.
        ppSetting = paramString;
    }

    /**
     * 设置闰月方式
     * @param paramContext 上下文
     * @param paramString 闰月方式（如 this）
     */
    public static void setRunMonth(Context paramContext, final String paramString) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(PREF_NAME, 0).edit();
        localEditor.putString("zw_run_month", paramString);
        localEditor.commit();
        // Keeps the cache in step with the stored value, following the same order as setPpSetting.
        runMonth = paramString;
    }

    /**
     * 设置是否使用字色
     * @param paramContext 上下文
     * @param paramBoolean 是否启用字色
     */
    public static void setColorEnabled(Context paramContext, final boolean paramBoolean) {
        // Goes through StringUtils rather than an editor here, but uses the same file name and key
        // that isColorEnabled reads.
        StringUtils.saveBoolean(paramContext, PREF_NAME, 0, "zw_color", paramBoolean);
        colorEnabled = paramBoolean;
    }
}
