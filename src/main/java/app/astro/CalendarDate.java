/*
 * Holds a calendar date plus an hour field, stored as zoneOffset, and minutes, and converts them
 * to a Julian day number with a fractional part.
 */
package app.astro;

/**
 * 表示一个公历日期和时刻。
 */
public class CalendarDate {

    /**
     * 年
     */
    public final int year;

    /**
     * 月
     */
    public final int month;

    /**
     * 日
     */
    public final int day;
    /**
     * 时
     */
    public final int zoneOffset;

    /**
     * 分
     */
    public final int minute;

    public CalendarDate(int year, int month, int day, int zoneId, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.zoneOffset = zoneId;
        this.minute = minute;
    }

    public double toJulianDay() {
        int year = this.year;
        int month = this.month;
        // January and February count as months 13 and 14 of the previous year, so the month term
        // below grows steadily through the year.
        if (month <= 2) {
            --year;
        }
        if (month <= 2) {
            month += 12;
        }
        int temp = year / 100;
        int A = temp;
        int B = temp / 4;
        temp = 2 - A;
        // For 2000-01-01 the values are year 1999, month 13, A=19 and B=4, so JD =
        // 2452653+428+1-13-1524.5 = 2451544.5.
        double JD = (double) ((int) (365.25D * (double) (year + 4716))) + (double) ((int) (30.600100000000001D * (double) (month + 1))) + (double) day + (double) (B + temp) - 1524.5D;
        // Adds the time of day as a fraction of a day: zoneOffset counts as hours and minute as
        // minutes.
        return (minute / 60.0 + (double) zoneOffset) / 24.0 + JD;
    }
}
