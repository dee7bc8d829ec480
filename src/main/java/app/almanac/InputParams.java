package app.almanac;

/**
 * The birth input of a Qizheng chart, copied from the shared chart state. AlmanacBuilder fills the
 * derived fields: calcMode, sectType and yearSect hold the month, hour and minute of the time the
 * chart is cast for, and bothNlMonth the lunar month of birth.
 */
public class InputParams {
    public boolean yalMode = true;
    /**
     * AlmanacBuilder copies this into LunarAlmanac.useSpecialRule.
     */
    public boolean zaoMode = true;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int birthHour;
    public int birthMinute;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean running;
    public boolean noHour;
    public boolean summerTime;
    public boolean isReal;
    public boolean hasDjjd;
    public String djjdStr = "";
    public String city = "";
    public int sex = 1;
    /**
     * calcMode, sectType and yearSect are set by AlmanacBuilder, not entered: they are the
     * adjusted month, hour and minute.
     */
    public int calcMode;
    public int sectType;
    public int yearSect;
    public int bothNlMonth;
}
