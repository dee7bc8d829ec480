package almanac.core;

/**
 * Input of AlmanacCalculator: a solar date (isSolar) or a lunar date with its leap flag, the time,
 * and the true-solar-time options (realtime with a city or a longitude text). The calculator
 * writes the converted date, the lunar date and the titles back into it.
 */
public class CalendarInput {
    /**
     * A new input is read as a lunar date until isSolar is set.
     */
    public boolean isSolar = false;
    public int year = 0, month = 0, day = 0, hour = 0, minute = 0;
    public int lunarYear = 0, lunarMonth = 0, lunarDay = 0;
    public boolean isLeap = false;
    public String titleText = "", subtitleText = "";
    public boolean adjustBounds = false;
    public boolean realtime = false;
    public boolean useCalendarCalc = false;
    public String cityName = "";
    public String realtimeInput = "";
    public String expandedArgs = "";
    public String builtArgs = "";
    public boolean ziHour = false;
    /**
     * Written by the calculator rather than read from the caller.
     */
    public int resultYear = 0, resultDay = 0;
    /**
     * Starts at 1, not 0 like the other numbers.
     */
    public int hourSystem = 1;
    public boolean sectFlag = false;
}
