/*
 * Holds one calendar day's values as plain mutable public fields that start as empty strings, zero
 * or false, except weekDay, which starts at 1.
 */
package almanac.core;

public class DateState {
    public String ganzhi = "";
    public boolean leap = false;
    public String zodiac = "";
    public String termName = "";
    public long timestamp = 0L;
    public String festival = "";
    public int lunarDay = 0;
    public boolean isJieqi = false;
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    /**
     * Starts at 1, so calling updateWeekName on a fresh object yields 星期日 instead of leaving
     * weekday empty.
     */
    public int weekDay = 1;
    /**
     * Kept in step with weekDay only when updateWeekName is called, so setting weekDay alone
     * leaves this name stale.
     */
    public String weekday = "";
    public int jieqiIndex = 0;
    public int jieriIndex = 0;
    public int leapMonth = 0;
    public String timeNote = "";
    public String extraNote = "";
    public boolean selected = false;
    public String monthGanzhi = "";
    public String dayGanzhi = "";
    public int flyStar = 0;
    public boolean otherMonth = false;
    public int lunarMonth = 0;
    public String lunarYear = "";
    public int lunarYearNumber = 0;
    public String lunarMonthName = "";
    public String lunarDayName = "";

    /**
     * weekDay runs 1 to 7 from Sunday, so 1 gives 星期日 and 7 gives 星期六; other values keep weekday
     * unchanged.
     */
    public final void updateWeekName() {
        // The checks are separate ifs rather than an else chain, so a value such as 0 or 8 matches
        // none of them.
        if (weekDay == 1) weekday = "星期日";
        if (weekDay == 2) weekday = "星期一";
        if (weekDay == 3) weekday = "星期二";
        if (weekDay == 4) weekday = "星期三";
        if (weekDay == 5) weekday = "星期四";
        if (weekDay == 6) weekday = "星期五";
        if (weekDay == 7) weekday = "星期六";
    }
}
