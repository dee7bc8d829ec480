package almanac.core;

/**
 * One day of a year's day list: its date and day ganzhi, the solar term falling on it, and the
 * day's nine-star number, with the start flag and direction of the star sequence it begins.
 */
public class DayEntry {
    /**
     * fillYearEntries sets only year, month, day and ganzhi; the other fields keep these defaults.
     */
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public String ganzhi = "";
    public String termName = "";
    public boolean isStart = false;
    public boolean forward = false;
    public int star = 0;
}
