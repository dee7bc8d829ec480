/*
 * Holds chart display and calculation options as public static fields that other code reads
 * directly, with setters that first persist a value and then update the matching field. Most
 * booleans go to the "app_set" preferences file through StringUtils.saveBoolean, a few go to
 * "bzotherset", and string options are written with an editor and commit(). Getters read
 * SharedPreferences directly and never touch the static fields, so a field keeps its initializer
 * until a setter runs or other code assigns it. syncFields copies the live fields into the *Copy
 * fields as a snapshot taken at the time of the call.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.util.StringUtils;

public class AppSettings {
    /**
     * Starts true and changes only through setNaYin or direct assignment; setNaYin persists it
     * under "set_nayin" in "app_set".
     */
    public static boolean naYin = true;
    
    public static boolean showSiZhuKw = false;
    /**
     * Empty in memory, while getQiYunType falls back to "anql" when nothing is stored, so the two
     * differ until setQiYunType runs or other code assigns this field.
     */
    public static String qiYunType = "";
    /**
     * Read by getRenYuanLabel; an empty or unlisted code gives an empty label.
     */
    public static String renYuan = "";
    
    public static boolean cangGan = true;
    
    public static boolean showZiZuo = false;
    
    public static boolean cunColor = false;
    
    public static boolean nayinZs = false;
    
    
    /**
     * syncFields 保存的设置副本
     */
    public static boolean cangGanCopy;
    public static boolean naYinCopy;
    public static boolean cunColorCopy;
    public static boolean nayinZsCopy;
    public static boolean showZiZuoCopy;
    public static boolean showSiZhuKwCopy;
    
    public static boolean mingGongCopy;
    
    public static String zaoWanZiCopy = "";
    
    public static boolean mingGuaCopy;
    public static boolean feiXingCopy;
    public static boolean xingZuoCopy;
    public static boolean sanJiaoCopy;
    public static boolean guanKaCopy;
    public static boolean huaGenCopy;
    public static boolean showShouMingCopy;
    public static boolean cunFlagCopy;
    public static boolean renFlagCopy;
    public static boolean flagA;
    public static boolean flagB4;
    public static boolean dayunFlagCopy;
    public static boolean typeShenShaCopy;
    public static boolean luckSsCopy;
    public static boolean luckColorCopy;
    public static boolean mingGuaFlagCopy;
    
    /**
     * Holds smallTypeSet as of the last syncFields call.
     */
    public static int smallTypeSetCopy;
    
    public static boolean jingDuCopy;
    public static boolean shangYunCopy;
    public static boolean anQyShuiSuiCopy;
    public static boolean sanJiaoFlagCopy;
    public static boolean showSiZhuKwFlagCopy;
    public static boolean fxMidQiCopy;
    public static String mingGongSetCopy = "";
    public static String qiYunTypeCopy = "";
    public static String renYuanCopy = "";
 
    /**
     * Persisted under "minggong_set" by setMingGongSet.
     */
    public static String mingGongSet = "";
    
    /**
     * 早晚子
     */
    public static String zaoWanZi = "";
    
    public static boolean mingGua = true;
    public static boolean feiXing = true;
    public static boolean sanJiao = true;
    public static boolean xingZuo = true;
    public static boolean guanKa = true;
    public static boolean huaGen = false;
    public static boolean showShouming = false;
    public static boolean cunFlag = false;
    public static boolean renFlag = false;
    public static boolean dayunFlag = true;
    public static boolean typeShenSha = false;
    public static boolean luckSs = false;
    public static boolean mingGuaFlag = false;
 
    public static boolean luckColor = false;
    
    
    /**
     * 经度
     */
    public static boolean jingDu = true;
    
    public static boolean shangYun = true;
    
    public static boolean anQyShuiSui = false;
    
    public static boolean sanJiaoFlag = false;
    public static boolean showSiZhuKwFlag = true;
    public static boolean fxMidQi = false;
    
    /**
     * Persisted as an int under "smalltypeset" in "bzotherset", not in "app_set".
     */
    public static int smallTypeSet = 0;
    

    /**
     * Mode 0 is Context.MODE_PRIVATE; returns "" when the key has never been written.
     */
    public static String getRyZdyySets(Context context) {
        String sets = context.getSharedPreferences("app_set", 0).getString("ry_zdyy_sets", "");
        return sets;
    }
    
    
    /**
     * Only persists; no static field mirrors it, so readers must call getBzPaipanType, which
     * yields 0 when the key is unset.
     */
    public static void setBzPaipanType(Context context, int value) {
        StringUtils.putIntPreference(context, "app_set", 0, "set_bzpaipantype", value);
    }

    public static int getBzPaipanType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        return prefs.getInt("set_bzpaipantype", 0);
    }
    
    /**
     * Stored default handling differs by path: the field starts false, but getFxMidQi returns true
     * when the key is absent.
     */
    public static void setFxMidQi(Context context, boolean value) {
        StringUtils.saveBoolean(context, "app_set", 0, "fxmidqi", value);
        fxMidQi = value;
    }
    
    public static boolean getFxMidQi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        
        return prefs.getBoolean("fxmidqi", true);
    }
    
    /**
     * Read-only here; returns false until some other code writes "set_showfx".
     */
    public static boolean getShowFx(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        
        return prefs.getBoolean("set_showfx", false);
    }
    
    public static void setLuckColor(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_luckcolor", value);
        luckColor = value;
    }

    /**
     * Writes to "bzotherset", so a lookup of "set_shouming" in "app_set" would not find this
     * value.
     */
    public static void setShowShouming(Context context, boolean value) {
       StringUtils.saveBoolean(context, "bzotherset", 0, "set_shouming", value);
        showShouming = value;
    }
    
    public static void setNayinZs(Context context, boolean value) {
       StringUtils.saveBoolean(context, "bzotherset", 0, "set_nayinzs", value);
        nayinZs = value;
    }
    
    /**
     * Persisted with putIntPreference in "bzotherset", then mirrored into smallTypeSet.
     */
    public static void setSmallTypeSet(Context context, int value) {
       StringUtils.putIntPreference(context, "bzotherset", 0, "smalltypeset", value);
        smallTypeSet = value;
    }

    /**
     * Default false when absent matches the initial luckSs field.
     */
    public static boolean getLuckSs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        
        return prefs.getBoolean("set_luckss", false);
    }

    public static void setLuckSs(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_luckss", value);
        luckSs = value;
    }

    public static void setJingDu(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_jingdu", value);
        jingDu = value;
    }

    public static void setShangYun(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_shangyun", value);
        shangYun = value;
    }

    public static void setAnQyShuiSui(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_anqyshuisui", value);
        anQyShuiSui = value;
    }

    public static void setSanJiao(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_sanjiao", value);
        sanJiao = value;
    }

    public static void setCangGan(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_canggan", value);
        cangGan = value;
    }

    public static void setCunColor(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_cuncolor", value);
        cunColor = value;
    }

    public static void setFeiXing(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_feixing", value);
        feiXing = value;
    }

    public static void setGuanKa(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_guanka", value);
        guanKa = value;
    }

    public static void setHuaGen(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_huagen", value);
        huaGen = value;
    }

    public static void setNaYin(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_nayin", value);
        naYin = value;
    }

    public static void setMingGong(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_minggong", value);
        mingGong = value;
    }

    /**
     * commit() writes synchronously before the field is updated; its boolean result is not
     * checked, so the field changes even if the write fails.
     */
    public static void setMingGongSet(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_set", 0).edit();
        editor.putString("minggong_set", value);
        editor.commit();
        mingGongSet = value;
    }

    public static void setXingZuo(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_xingzuo", value);
        xingZuo = value;
    }

    public static void setZaoWanZi(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_set", 0).edit();
        editor.putString("set_zaowanzi", value);
        editor.commit();
        zaoWanZi = value;
    }

    /**
     * Returns "commzwz" when nothing is stored, while the zaoWanZi field starts as "".
     */
    public static String getZaoWanZi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        
        return prefs.getString("set_zaowanzi", "commzwz");
    }

    /**
     * Only persists the flag; no static field mirrors it, so getSelectedZaoWanZi is the only way
     * to read it back (false by default).
     */
    public static void setSelectedZaoWanZi(Context context, boolean flag) {
        Log.v("test", "setSelectedZaoWanZi " + flag);
        SharedPreferences.Editor editor = context.getSharedPreferences("app_set", 0).edit();
        editor.putBoolean("set_selectedzwz", flag);
        editor.commit();
    }

    public static boolean getSelectedZaoWanZi(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_set", 0);
 
        return preferences.getBoolean("set_selectedzwz", false);
    }

    public static void setMingGua(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_minggua", value);
        mingGua = value;
    }
    
    /**
     * Uses the key "type_shensha" without the "set_" prefix; setTypeShenSha writes the same key,
     * so the pair stays in step.
     */
    public static boolean getTypeShenSha(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        
        return prefs.getBoolean("type_shensha", false);
    }
    
    public static void setTypeShenSha(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "type_shensha", value);
        typeShenSha = value;
    }
    
    /**
     * Same key that setQiYunType writes; an unset key yields "anql".
     */
    public static String getQiYunType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_set", 0);
        
        return prefs.getString("set_qiyuntype", "anql");
    }
    
    public static void setQiYunType(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_set", 0).edit();
        editor.putString("set_qiyuntype", value);
        editor.commit();
        qiYunType = value; 
    }
    
    /**
     * Reads the static renYuan field, not preferences, so it reflects only values set through
     * setRenYuan or direct assignment; renYuan must be non-null or equals throws
     * NullPointerException. For example renYuan "smth" matches the third branch and returns that
     * branch's label, and "" returns "".
     */
    public static String getRenYuanLabel() {
        String renyuanlabel = "";
        if (AppSettings.renYuan.equals("zdyy")) {
            renyuanlabel = "(\u81ea\u5b9a)";
        } else if (AppSettings.renYuan.equals("zpzq")) {
            renyuanlabel = "(\u771f\u8be0)";
        } else if (AppSettings.renYuan.equals("smth")) {
            renyuanlabel = "(\u901a\u4f1a)";
        } else if (AppSettings.renYuan.equals("yhzp")) {
            renyuanlabel = "(\u6e0a\u6d77)";
        } else if (AppSettings.renYuan.equals("sftk")) {
            renyuanlabel = "(\u795e\u5cf0)";
        }
        
        return renyuanlabel;
    }
    
    /**
     * Persists the code with commit() and then updates renYuan, which getRenYuanLabel reads.
     */
    public static void setRenYuan(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_set", 0).edit();
        editor.putString("set_renyuan", value);
        editor.commit();
        renYuan = value; 
    }
    
    
    public static void setShowSiZhuKw(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_showsizhukw", value);
        showSiZhuKw = value;
    }
    
    public static void setShowZiZuo(Context context, boolean value) {
              StringUtils.saveBoolean(context, "app_set", 0, "set_showzizuo", value);
        showZiZuo = value;
    }
    
    /**
     * 保存当前设置的副本
     */
    public static void syncFields(){
        cunColorCopy = cunColor;
        cangGanCopy = cangGan;
        naYinCopy = naYin;
        showZiZuoCopy = showZiZuo;
        nayinZsCopy = nayinZs; 
        showSiZhuKwCopy = showSiZhuKw;
        mingGongCopy = mingGong;
        zaoWanZiCopy = zaoWanZi;
        mingGuaCopy = mingGua;
        feiXingCopy = feiXing;
        sanJiaoCopy = sanJiao;
        xingZuoCopy = xingZuo;
        guanKaCopy = guanKa;
        huaGenCopy = huaGen;
        showShouMingCopy = showShouming;
        cunFlagCopy = cunFlag;
        renFlagCopy = renFlag;
        dayunFlagCopy = dayunFlag; 
        typeShenShaCopy = typeShenSha;
        luckSsCopy = luckSs;
        mingGuaFlagCopy = mingGuaFlag;
        luckColorCopy = luckColor;
        jingDuCopy = jingDu;
        shangYunCopy = shangYun;
        anQyShuiSuiCopy = anQyShuiSui;  
        sanJiaoFlagCopy = sanJiaoFlag;
        showSiZhuKwFlagCopy = showSiZhuKwFlag;
        mingGongSetCopy =mingGongSet;
        fxMidQiCopy = fxMidQi;
        qiYunTypeCopy = qiYunType;
        renYuanCopy = renYuan;
        
        smallTypeSetCopy = smallTypeSet;
        
    }
    
    
    /**
     * Declared last but still initialized to true during class initialization, before any static
     * method here can read it.
     */
    public static boolean mingGong = true;

}
