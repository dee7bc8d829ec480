package almanac.core;

/**
 * Plain holder for one date's calendar values; strings start empty and numbers start at zero.
 */
public class DateState {
    public String ganzhi = "";
    public boolean isLeap = false;
    public String zodiac = "";
    public String solarTerm = "";
    public long timestamp = 0L;
    public String jieriName = "";
    public int lunarDay = 0;
    public boolean isJieqi = false;
    public int solarYear = 0;
    public int solarMonth = 0;
    public int solarDay = 0;
    public int hourValue = 0;
    public int minuteValue = 0;
    public int weekDay = 1;
    public String weekName = "";
    public int jieqiIndex = 0;
    public int jieriIndex = 0;
    public int leapMonth = 0;
    public String timeNote = "";
    public String extraNote = "";
    public boolean selected = false;

    /**
     * weekDay runs 1 to 7 from Sunday, so 1 gives 星期日 and 7 gives 星期六; other values keep weekName
     * unchanged.
     */
    public final void updateWeekName() {
        if (weekDay == 1) weekName = "星期日";
        if (weekDay == 2) weekName = "星期一";
        if (weekDay == 3) weekName = "星期二";
        if (weekDay == 4) weekName = "星期三";
        if (weekDay == 5) weekName = "星期四";
        if (weekDay == 6) weekName = "星期五";
        if (weekDay == 7) weekName = "星期六";
    }
}
