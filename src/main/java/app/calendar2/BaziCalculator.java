/*
 * Computes ring positions in 1..9 for a requested date from the date timestamps stored in a
 * LunarDayInfo's current-month and previous-month cell lists. Each luck method turns those
 * timestamps into anchors and tests them against the requested day in a fixed order. The first
 * anchor already reached picks a start position and a walk direction. How far the walk goes
 * depends on the method: the position of the day's stem-branch name, the day count from a
 * following 甲子 day, or an hour or caller offset chosen by branch group. wrapIndex and
 * computeIndexFromText hold the shared modulo-9 arithmetic, while stemBranchOf and findJiaziDay
 * map times onto the sixty-name cycle counted from baseMillis. computeStartLuck and
 * computeStartLuckAt overwrite the monthStartTime and yearStartTime fields, so those fields keep
 * whatever the last such call stored.
 */
package app.calendar2;

import almanac.core.LunarDayInfo;
import app.dorrorel.listener.GanZhiTable;
import app.settings.CalendarUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Apart from monthStartTime and yearStartTime, calls keep no state between them. The index fields
 * are public and mutable, so changing one changes which cell every later call reads.
 */
public class BaziCalculator {

    /**
     * These are positions in lunarDayInfo.thisMonthCells, and also in prevMonthCells for the hour,
     * year-luck and month-luck cells, whose date timestamps act as anchors. Both lists must hold
     * more than monthLuckIndex (22) entries, or the get calls in the luck methods fail.
     */
    public int yearIndex = 2;
    public int monthIndex = 6;
    public int dayIndex = 10;
    public int hourIndex = 14;
    public int yearLuckIndex = 18;
    public int monthLuckIndex = 22;
    /**
     * These starting values are replaced by cell timestamps at the top of computeStartLuck and
     * computeStartLuckAt. No shown method reads either field before one of those calls has set it.
     */
    public long monthStartTime = 1;
    public long yearStartTime = 4;
    /**
     * It holds nine entries, the same count as the 1..9 values that wrapIndex and
     * computeIndexFromText produce.
     */
    public static String[] symbols = {"坎","坤","震","巽","中","乾","兑","艮","离"};

    public BaziCalculator() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Tests nine anchors in order: month-luck, year-luck, hour, day, month and year from this
     * month's cells, then month-luck, year-luck and hour from the previous month's cells. For the
     * first anchor whose day count to the requested date is nonnegative, it returns
     * computeIndexFromText of the day's stem-branch name with that anchor's start and direction.
     * The pairs are 7 forward, 1 forward, 6 back, 3 back, 9 back, 4 forward, 7 forward, 1 forward
     * and 6 back. Reordering the checks changes which anchor wins.
     */
    public final LuckResult computeYearLuck(int year, int month, int day, LunarDayInfo lunarDayInfo) {
        LuckResult result = new LuckResult();

        // Six timestamps come from the current month's cells and three from the previous month's,
        // read at the same indices. Each cell's date must be non-null.
        long yearMillis = lunarDayInfo.thisMonthCells.get(yearIndex).date.getTime();
        long monthMillis = lunarDayInfo.thisMonthCells.get(monthIndex).date.getTime();
        long dayMillis = lunarDayInfo.thisMonthCells.get(dayIndex).date.getTime();
        long hourMillis = lunarDayInfo.thisMonthCells.get(hourIndex).date.getTime();
        long prevHourMillis = lunarDayInfo.prevMonthCells.get(hourIndex).date.getTime();
        long yearLuckMillis = lunarDayInfo.thisMonthCells.get(yearLuckIndex).date.getTime();
        long prevYLMillis = lunarDayInfo.prevMonthCells.get(yearLuckIndex).date.getTime();
        long monthLuckMillis = lunarDayInfo.thisMonthCells.get(monthLuckIndex).date.getTime();
        long prevMonthLuckMillis = lunarDayInfo.prevMonthCells.get(monthLuckIndex).date.getTime();

        int calYear;
        int calMonth;
        int calDay;
        int calHour;
        int calMin;

        {
            // getFieldInZone is asked for field 1 (Calendar.YEAR) in GMT, and its return value is
            // used as the year. The month, day, hour and minute reads below use the same Calendar,
            // so they rely on that call having set its time. MONTH is shifted by one because
            // Calendar counts months from 0, and the comparisons with sendTime.month assume
            // 1-based months.
            Calendar cal = Calendar.getInstance();
            calYear = StringUtils.getFieldInZone("GMT", cal, yearLuckMillis, 1);
            calMonth = cal.get(Calendar.MONTH) + 1;
            calDay = cal.get(Calendar.DAY_OF_MONTH);
            calHour = cal.get(Calendar.HOUR_OF_DAY);
            calMin = cal.get(Calendar.MINUTE);
        }

        // Each block below repeats the conversion for one more timestamp. Each uses its own
        // Calendar, so fields from one timestamp are never mixed with another's.
        int calYearPrevYL;
        int calMonthPrevYL;
        int calDayPrevYL;
        int calHourPrevYL;
        int calMinPrevYL;
        {
            Calendar cal = Calendar.getInstance();
            calYearPrevYL = StringUtils.getFieldInZone("GMT", cal, prevYLMillis, 1);
            calMonthPrevYL = cal.get(Calendar.MONTH) + 1;
            calDayPrevYL = cal.get(Calendar.DAY_OF_MONTH);
            calHourPrevYL = cal.get(Calendar.HOUR_OF_DAY);
            calMinPrevYL = cal.get(Calendar.MINUTE);
        }

        int calYearMonthLuck;
        int calMonthMonthLuck;
        int calDayMonthLuck;
        int calHourMonthLuck;
        int calMinMonthLuck;
        {
            Calendar cal = Calendar.getInstance();
            calYearMonthLuck = StringUtils.getFieldInZone("GMT", cal, monthLuckMillis, 1);
            calMonthMonthLuck = cal.get(Calendar.MONTH) + 1;
            calDayMonthLuck = cal.get(Calendar.DAY_OF_MONTH);
            calHourMonthLuck = cal.get(Calendar.HOUR_OF_DAY);
            calMinMonthLuck = cal.get(Calendar.MINUTE);
        }

        int calYearPrevMonthLuck;
        int calMonthPrevMonthLuck;
        int calDayPrevMonthLuck;
        int calHourPrevMonthLuck;
        int calMinPrevMonthLuck;
        {
            Calendar cal = Calendar.getInstance();
            calYearPrevMonthLuck = StringUtils.getFieldInZone("GMT", cal, prevMonthLuckMillis, 1);
            calMonthPrevMonthLuck = cal.get(Calendar.MONTH) + 1;
            calDayPrevMonthLuck = cal.get(Calendar.DAY_OF_MONTH);
            calHourPrevMonthLuck = cal.get(Calendar.HOUR_OF_DAY);
            calMinPrevMonthLuck = cal.get(Calendar.MINUTE);
        }

        int calYearYear;
        int calMonthYear;
        int calDayYear;
        int calHourYear;
        int calMinYear;
        {
            Calendar cal = Calendar.getInstance();
            calYearYear = StringUtils.getFieldInZone("GMT", cal, yearMillis, 1);
            calMonthYear = cal.get(Calendar.MONTH) + 1;
            calDayYear = cal.get(Calendar.DAY_OF_MONTH);
            calHourYear = cal.get(Calendar.HOUR_OF_DAY);
            calMinYear = cal.get(Calendar.MINUTE);
        }

        int calYearMonth;
        int calMonthMonth;
        int calDayMonth;
        int calHourMonth;
        int calMinMonth;
        {
            Calendar cal = Calendar.getInstance();
            calYearMonth = StringUtils.getFieldInZone("GMT", cal, monthMillis, 1);
            calMonthMonth = cal.get(Calendar.MONTH) + 1;
            calDayMonth = cal.get(Calendar.DAY_OF_MONTH);
            calHourMonth = cal.get(Calendar.HOUR_OF_DAY);
            calMinMonth = cal.get(Calendar.MINUTE);
        }

        int calYearDay;
        int calMonthDay;
        int calDayDay;
        int calHourDay;
        int calMinDay;
        {
            Calendar cal = Calendar.getInstance();
            calYearDay = StringUtils.getFieldInZone("GMT", cal, dayMillis, 1);
            calMonthDay = cal.get(Calendar.MONTH) + 1;
            calDayDay = cal.get(Calendar.DAY_OF_MONTH);
            calHourDay = cal.get(Calendar.HOUR_OF_DAY);
            calMinDay = cal.get(Calendar.MINUTE);
        }

        int calYearHour;
        int calMonthHour;
        int calDayHour;
        int calHourHour;
        int calMinHour;
        {
            Calendar cal = Calendar.getInstance();
            calYearHour = StringUtils.getFieldInZone("GMT", cal, hourMillis, 1);
            calMonthHour = cal.get(Calendar.MONTH) + 1;
            calDayHour = cal.get(Calendar.DAY_OF_MONTH);
            calHourHour = cal.get(Calendar.HOUR_OF_DAY);
            calMinHour = cal.get(Calendar.MINUTE);
        }

        int calYearPrevHour;
        int calMonthPrevHour;
        int calDayPrevHour;
        int calHourPrevHour;
        int calMinPrevHour;
        {
            Calendar cal = Calendar.getInstance();
            calYearPrevHour = StringUtils.getFieldInZone("GMT", cal, prevHourMillis, 1);
            calMonthPrevHour = cal.get(Calendar.MONTH) + 1;
            calDayPrevHour = cal.get(Calendar.DAY_OF_MONTH);
            calHourPrevHour = cal.get(Calendar.HOUR_OF_DAY);
            calMinPrevHour = cal.get(Calendar.MINUTE);
        }

        // The day-count rule below compares only year, month and day with sendTime. Its time part
        // matters only in the millis comparisons.
        DateTime sendTime = new DateTime(year, month, day, 0, 1);
        int yearLuckPeriod;
        CalendarUtil calendarUtil = new CalendarUtil();

        // Every branch below walks by this name's position in GanZhiTable. The day counts
        // therefore only decide which branch applies, never how far the walk goes.
        String dayTextPeriod = stemBranchOf(sendTime.millis, lunarDayInfo.baseMillis);
        // An anchor after sendTime counts as 0 when it falls on the same calendar day, so it is
        // still treated as reached, and as -1 otherwise. An anchor at or before sendTime counts
        // the days elapsed. Example: anchor on day 40 and send day 52 of the same year gives 12.
        if (monthLuckMillis > sendTime.millis) {
            if (calYearMonthLuck == sendTime.year && calMonthMonthLuck == sendTime.month && calDayMonthLuck == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearMonthLuck == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayMonthLuck, calMonthMonthLuck, calYearMonthLuck);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                // Days left in the anchor's year, plus the send date's day-of-year, plus every
                // whole year in between. Example, assuming standard dayOfYear and daysInYear:
                // anchor 30 Dec 2023 and send 5 Jan 2024 give 365-364=1, plus 5, plus 0, which is
                // 6.
                int restStart = calendarUtil.daysInYear(calYearMonthLuck) - calendarUtil.dayOfYear(calDayMonthLuck, calMonthMonthLuck, calYearMonthLuck);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                // The loop adds a year's length only for years strictly between the two, so
                // adjacent years add nothing. An anchor year later than the send year skips the
                // sum entirely.
                if (calYearMonthLuck <= sendTime.year) {
                    int startY = calYearMonthLuck;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        int y = yearLuckPeriod;

        // The month-luck anchor is reached, so the walk starts at 7 and runs forward. Any
        // nonnegative count, however large, gives this same result.
        if (y >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 7, true);
            result.forward = true;
            return result;
        }

        // Each later anchor is computed from scratch and tested only when every earlier anchor
        // lies after the requested day.
        yearLuckPeriod = 0;
        if (yearLuckMillis > sendTime.millis) {
            if (calYear == sendTime.year && calMonth == sendTime.month && calDay == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYear == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDay, calMonth, calYear);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYear) - calendarUtil.dayOfYear(calDay, calMonth, calYear);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYear > sendTime.year) {
                } else {
                    int startY = calYear;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The year-luck anchor is reached: start 1, walking forward.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 1, true);
            result.forward = true;
            return result;
        }

        yearLuckPeriod = 0;
        if (hourMillis > sendTime.millis) {
            if (calYearHour == sendTime.year && calMonthHour == sendTime.month && calDayHour == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearHour == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayHour, calMonthHour, calYearHour);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearHour) - calendarUtil.dayOfYear(calDayHour, calMonthHour, calYearHour);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearHour > sendTime.year) {
                } else {
                    int startY = calYearHour;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The hour anchor is reached: start 6, walking backward, and backward is reported.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 6, false);
            result.forward = false;
            return result;
        }

        yearLuckPeriod = 0;
        if (dayMillis > sendTime.millis) {
            if (calYearDay == sendTime.year && calMonthDay == sendTime.month && calDayDay == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearDay == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayDay, calMonthDay, calYearDay);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearDay) - calendarUtil.dayOfYear(calDayDay, calMonthDay, calYearDay);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearDay > sendTime.year) {
                } else {
                    int startY = calYearDay;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The day anchor is reached: start 3, walking backward.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 3, false);
            result.forward = false;
            return result;
        }

        yearLuckPeriod = 0;
        if (monthMillis > sendTime.millis) {
            if (calYearMonth == sendTime.year && calMonthMonth == sendTime.month && calDayMonth == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearMonth == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayMonth, calMonthMonth, calYearMonth);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearMonth) - calendarUtil.dayOfYear(calDayMonth, calMonthMonth, calYearMonth);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearMonth > sendTime.year) {
                } else {
                    int startY = calYearMonth;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The month anchor is reached: start 9, walking backward.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 9, false);
            result.forward = false;
            return result;
        }

        yearLuckPeriod = 0;
        if (yearMillis > sendTime.millis) {
            if (calYearYear == sendTime.year && calMonthYear == sendTime.month && calDayYear == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearYear == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayYear, calMonthYear, calYearYear);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearYear) - calendarUtil.dayOfYear(calDayYear, calMonthYear, calYearYear);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearYear > sendTime.year) {
                } else {
                    int startY = calYearYear;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The year anchor is reached: start 4, walking forward.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 4, true);
            result.forward = true;
            return result;
        }

        yearLuckPeriod = 0;
        // From here on the anchors come from the previous month's cells. They are reached only
        // when the requested date precedes all six current-month anchors.
        if (prevMonthLuckMillis > sendTime.millis) {
            if (calYearPrevMonthLuck == sendTime.year && calMonthPrevMonthLuck == sendTime.month && calDayPrevMonthLuck == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearPrevMonthLuck == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayPrevMonthLuck, calMonthPrevMonthLuck, calYearPrevMonthLuck);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearPrevMonthLuck) - calendarUtil.dayOfYear(calDayPrevMonthLuck, calMonthPrevMonthLuck, calYearPrevMonthLuck);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearPrevMonthLuck <= sendTime.year) {
                    int startY = calYearPrevMonthLuck;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The previous month's month-luck anchor is reached: start 7, forward, the same pair as
        // the first check.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 7, true);
            result.forward = true;
            return result;
        }

        yearLuckPeriod = 0;
        if (prevYLMillis > sendTime.millis) {
            if (calYearPrevYL == sendTime.year && calMonthPrevYL == sendTime.month && calDayPrevYL == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearPrevYL == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayPrevYL, calMonthPrevYL, calYearPrevYL);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearPrevYL) - calendarUtil.dayOfYear(calDayPrevYL, calMonthPrevYL, calYearPrevYL);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearPrevYL > sendTime.year) {
                } else {
                    int startY = calYearPrevYL;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // The previous month's year-luck anchor is reached: start 1, forward.
        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 1, true);
            result.forward = true;
            return result;
        }

        yearLuckPeriod = 0;
        if (prevHourMillis > sendTime.millis) {
            if (calYearPrevHour == sendTime.year && calMonthPrevHour == sendTime.month && calDayPrevHour == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearPrevHour == sendTime.year) {
                int startDay = calendarUtil.dayOfYear(calDayPrevHour, calMonthPrevHour, calYearPrevHour);
                int currDay = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = calendarUtil.daysInYear(calYearPrevHour) - calendarUtil.dayOfYear(calDayPrevHour, calMonthPrevHour, calYearPrevHour);
                int rest = calendarUtil.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;
                if (calYearPrevHour <= sendTime.year) {
                    int startY = calYearPrevHour;
                    while (++startY < sendTime.year) {
                        diff += calendarUtil.daysInYear(startY);
                    }
                }
                yearLuckPeriod = restStart + rest + diff;
            }
        }

        if (yearLuckPeriod >= 0) {
            result.luckIndex = computeIndexFromText(dayTextPeriod, 6, false);
            // This block's walk runs backward, and backward is reported.
            result.forward = false;
            return result;
        }
        // This point is reached only when all nine anchors lie after the requested day. The
        // default LuckResult has luckIndex 0 and forward true, and no ring walk from a 1..9 start
        // yields 0.
        return result;
    }
    /**
     * Chooses a direction from up to three anchors, then walks from a start picked by the day
     * branch's group by lunarDayInfo.hourBranchIndex steps. If the year-luck cell is reached the
     * walk is forward. Otherwise, if the month cell is reached it is backward. Otherwise it is
     * forward only when the previous month's year-luck cell is reached.
     */
    public final LuckResult computeStartLuck(int year, int month, int day, LunarDayInfo lunarDayInfo) {
        // These write instance fields rather than locals, so the values outlive the call and are
        // shared with computeStartLuckAt.
        monthStartTime = lunarDayInfo.thisMonthCells.get(monthIndex).date.getTime();
        yearStartTime = lunarDayInfo.thisMonthCells.get(yearLuckIndex).date.getTime();

        long prevYLStartTime = lunarDayInfo.prevMonthCells.get(yearLuckIndex).date.getTime();

        // This takes the second character of dayPillar, so dayPillar must be at least two
        // characters long, or substring throws StringIndexOutOfBoundsException.
        String dayBranchText = lunarDayInfo.dayPillar.substring(1,2);

        DateTime sendTime = new DateTime(year, month, day, 0,1);
        int yearLuckPeriod = 0;
        int monthLuckPeriod = 0;
        int prevYearLuckPeriod = 0;
        int result = 0;

        int calMonthStartYear;
        int calMonthStartMonth;
        int calMonthStartDay;
        int calMonthStartHour;
        int calMonthStartMin;
        {
            Calendar c = Calendar.getInstance();
            calMonthStartYear = StringUtils.getFieldInZone("GMT", c, monthStartTime, 1);
            calMonthStartMonth = c.get(Calendar.MONTH) + 1;
            calMonthStartDay = c.get(Calendar.DAY_OF_MONTH);
            calMonthStartHour = c.get(Calendar.HOUR_OF_DAY);
            calMonthStartMin = c.get(Calendar.MINUTE);
        }

        int calYearStartYear;
        int calYearStartMonth;
        int calYearStartDay;
        int calYearStartHour;
        int calYearStartMin;
        {
            Calendar c11 = Calendar.getInstance();
            calYearStartYear = StringUtils.getFieldInZone("GMT", c11, yearStartTime, 1);
            calYearStartMonth = c11.get(Calendar.MONTH) + 1;
            calYearStartDay = c11.get(Calendar.DAY_OF_MONTH);
            calYearStartHour = c11.get(Calendar.HOUR_OF_DAY);
            calYearStartMin = c11.get(Calendar.MINUTE);
        }

        int calPrevYearStartYear;
        int calPrevYearStartMonth;
        int calPrevYearStartDay;
        int calPrevYearStartHour;
        int calPrevYearStartMin;
        {
            Calendar cc = Calendar.getInstance();
            calPrevYearStartYear = StringUtils.getFieldInZone("GMT", cc, prevYLStartTime, 1);
            calPrevYearStartMonth = cc.get(Calendar.MONTH) + 1;
            calPrevYearStartDay = cc.get(Calendar.DAY_OF_MONTH);
            calPrevYearStartHour = cc.get(Calendar.HOUR_OF_DAY);
            calPrevYearStartMin = cc.get(Calendar.MINUTE);
        }

        CalendarUtil u = new CalendarUtil();

        // Same day-count rule as in computeYearLuck. An anchor later on the same calendar day
        // counts as 0, and any other later anchor counts as -1.
        if (yearStartTime > sendTime.millis) {
            if (calYearStartYear == sendTime.year &&
                    calYearStartMonth == sendTime.month &&
                    calYearStartDay == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearStartYear == sendTime.year) {
                int startDay = u.dayOfYear(calYearStartDay, calYearStartMonth, calYearStartYear);
                int currDay = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = u.daysInYear(calYearStartYear) - u.dayOfYear(calYearStartDay, calYearStartMonth, calYearStartYear);
                int rest = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;

                if (calYearStartYear <= sendTime.year) {
                    int startY = calYearStartYear;
                    while (++startY < sendTime.year) {
                        diff += u.daysInYear(startY);
                    }
                }

                yearLuckPeriod = restStart + rest + diff;
            }
        }

        // These defaults stand when the year-luck anchor is reached. In that case the month and
        // previous-year counts are never computed and stay 0.
        boolean isIndexForward = true;
        int indexOfBaseStars = 1;
        int y = yearLuckPeriod;

        // The month anchor is tested only when the year-luck anchor is still ahead of the
        // requested day.
        if (y < 0) {
            if (monthStartTime > sendTime.millis) {
                if (calMonthStartYear == sendTime.year &&
                        calMonthStartMonth == sendTime.month &&
                        calMonthStartDay == sendTime.day) {
                    monthLuckPeriod = 0;
                } else {
                    monthLuckPeriod = -1;
                }
            } else {
                if (calMonthStartYear == sendTime.year) {
                    int startDay = u.dayOfYear(calMonthStartDay, calMonthStartMonth, calMonthStartYear);
                    int currDay = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                    monthLuckPeriod = currDay - startDay;
                } else {
                    int restStart = u.daysInYear(calMonthStartYear) - u.dayOfYear(calMonthStartDay, calMonthStartMonth, calMonthStartYear);
                    int rest = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                    int diff = 0;

                    if (calMonthStartYear <= sendTime.year) {
                        int startY = calMonthStartYear;
                        while (++startY < sendTime.year) {
                            diff += u.daysInYear(startY);
                        }
                    }

                    monthLuckPeriod = restStart + rest + diff;
                }
            }

            int m = monthLuckPeriod;

            // Reaching the month anchor gives backward, via the else branch below. Only when it
            // too is ahead does the previous month's year-luck anchor decide.
            if (m < 0) {
                if (prevYLStartTime > sendTime.millis) {
                    if (calPrevYearStartYear == sendTime.year &&
                            calPrevYearStartMonth == sendTime.month &&
                            calPrevYearStartDay == sendTime.day) {
                        prevYearLuckPeriod = 0;
                    } else {
                        prevYearLuckPeriod = -1;
                    }
                } else {
                    if (calPrevYearStartYear == sendTime.year) {
                        int startDay = u.dayOfYear(calPrevYearStartDay, calPrevYearStartMonth, calPrevYearStartYear);
                        int currDay = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                        prevYearLuckPeriod = currDay - startDay;
                    } else {
                        int restStart = u.daysInYear(calPrevYearStartYear) - u.dayOfYear(calPrevYearStartDay, calPrevYearStartMonth, calPrevYearStartYear);
                        int rest = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                        int diff = 0;

                        // The empty branch skips the whole-year sum when the anchor's year is
                        // later than the send year, leaving diff at 0.
                        if (calPrevYearStartYear > sendTime.year) {
                        } else {
                            int startY = calPrevYearStartYear;
                            while (++startY < sendTime.year) {
                                diff += u.daysInYear(startY);
                            }
                        }

                        prevYearLuckPeriod = restStart + rest + diff;
                    }
                }

                y = prevYearLuckPeriod;

                // If even the previous month's year-luck anchor lies ahead, the direction falls
                // back to backward.
                if (y >= 0) {
                    isIndexForward = true;
                } else {
                    isIndexForward = false;
                }
            } else {
                isIndexForward = false;
            }
        }

        // This is the step count for the walk below. wrapIndex walks a negative offset by its
        // magnitude and returns the start unchanged for 0.
        int offset = lunarDayInfo.hourBranchIndex;

        // The three groups cover all twelve branches, four each. For 子/午/卯/酉 the start is 1
        // forward or 9 backward. Example with offset 10: forward gives wrapIndex(1,10,true)=2, and
        // backward gives 9-1=8.
        if (dayBranchText.equals("子") || dayBranchText.equals("午") || dayBranchText.equals("卯") || dayBranchText.equals("酉")) {
            int firstLuck = isIndexForward ? indexOfBaseStars : 9;
            result = wrapIndex(firstLuck, offset, isIndexForward);
        }

        // For 寅/申/巳/亥 the start is 7 forward or 3 backward. Example with offset 5: forward gives
        // 7+5=12, so 3, and backward gives 3-5=-2, so 7.
        if (dayBranchText.equals("寅") || dayBranchText.equals("申") || dayBranchText.equals("巳") || dayBranchText.equals("亥")) {
            int baseStar = isIndexForward ? 7 : 3;
            result = wrapIndex(baseStar, offset, isIndexForward);
        }

        // For 辰/戌/丑/未 the start is 4 forward or 6 backward. A branch text outside all three groups
        // leaves result at 0.
        if (dayBranchText.equals("辰") || dayBranchText.equals("戌") || dayBranchText.equals("丑") || dayBranchText.equals("未")) {
            int baseStar = isIndexForward ? 4 : 6;
            result = wrapIndex(baseStar, offset, isIndexForward);
        }

        // The direction used for the walk is reported together with the index, so callers can tell
        // which way it went.
        LuckResult luckResult = new LuckResult();
        luckResult.forward = isIndexForward;
        luckResult.luckIndex = result;

        return luckResult;
    }
    /**
     * Same anchors, direction rules and branch groups as computeStartLuck. The only difference is
     * that the step count is the caller's luckForward instead of lunarDayInfo.hourBranchIndex. It
     * also overwrites monthStartTime and yearStartTime.
     */
    public final LuckResult computeStartLuckAt(int year, int month, int day, LunarDayInfo lunarDayInfo, int luckForward) {
        monthStartTime = lunarDayInfo.thisMonthCells.get(monthIndex).date.getTime();
        yearStartTime = lunarDayInfo.thisMonthCells.get(yearLuckIndex).date.getTime();

        long prevYLStartTime = lunarDayInfo.prevMonthCells.get(yearLuckIndex).date.getTime();

        String dayBranchText = lunarDayInfo.dayPillar.substring(1,2);

        DateTime sendTime = new DateTime(year, month, day, 0,1);
        int yearLuckPeriod = 0;
        int monthLuckPeriod = 0;
        int prevYearLuckPeriod = 0;
        int result = 0;

        int calMonthStartYear;
        int calMonthStartMonth;
        int calMonthStartDay;
        int calMonthStartHour;
        int calMonthStartMin;
        {
            Calendar c = Calendar.getInstance();
            calMonthStartYear = StringUtils.getFieldInZone("GMT", c, monthStartTime, 1);
            calMonthStartMonth = c.get(Calendar.MONTH) + 1;
            calMonthStartDay = c.get(Calendar.DAY_OF_MONTH);
            calMonthStartHour = c.get(Calendar.HOUR_OF_DAY);
            calMonthStartMin = c.get(Calendar.MINUTE);
        }

        int calYearStartYear;
        int calYearStartMonth;
        int calYearStartDay;
        int calYearStartHour;
        int calYearStartMin;
        {
            Calendar c11 = Calendar.getInstance();
            calYearStartYear = StringUtils.getFieldInZone("GMT", c11, yearStartTime, 1);
            calYearStartMonth = c11.get(Calendar.MONTH) + 1;
            calYearStartDay = c11.get(Calendar.DAY_OF_MONTH);
            calYearStartHour = c11.get(Calendar.HOUR_OF_DAY);
            calYearStartMin = c11.get(Calendar.MINUTE);
        }

        int calPrevYearStartYear;
        int calPrevYearStartMonth;
        int calPrevYearStartDay;
        int calPrevYearStartHour;
        int calPrevYearStartMin;
        {
            Calendar cc = Calendar.getInstance();
            calPrevYearStartYear = StringUtils.getFieldInZone("GMT", cc, prevYLStartTime, 1);
            calPrevYearStartMonth = cc.get(Calendar.MONTH) + 1;
            calPrevYearStartDay = cc.get(Calendar.DAY_OF_MONTH);
            calPrevYearStartHour = cc.get(Calendar.HOUR_OF_DAY);
            calPrevYearStartMin = cc.get(Calendar.MINUTE);
        }

        CalendarUtil u = new CalendarUtil();

        if (yearStartTime > sendTime.millis) {
            if (calYearStartYear == sendTime.year &&
                    calYearStartMonth == sendTime.month &&
                    calYearStartDay == sendTime.day) {
                yearLuckPeriod = 0;
            } else {
                yearLuckPeriod = -1;
            }
        } else {
            if (calYearStartYear == sendTime.year) {
                int startDay = u.dayOfYear(calYearStartDay, calYearStartMonth, calYearStartYear);
                int currDay = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                yearLuckPeriod = currDay - startDay;
            } else {
                int restStart = u.daysInYear(calYearStartYear) - u.dayOfYear(calYearStartDay, calYearStartMonth, calYearStartYear);
                int rest = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                int diff = 0;

                if (calYearStartYear <= sendTime.year) {
                    int startY = calYearStartYear;
                    while (++startY < sendTime.year) {
                        diff += u.daysInYear(startY);
                    }
                }

                yearLuckPeriod = restStart + rest + diff;
            }
        }

        boolean isIndexForward = true;
        int indexOfBaseStars = 1;
        int y = yearLuckPeriod;

        // The direction cascade matches computeStartLuck: year-luck reached gives forward, else
        // month reached gives backward, else the previous month's year-luck decides.
        if (y < 0) {
            if (monthStartTime > sendTime.millis) {
                if (calMonthStartYear == sendTime.year &&
                        calMonthStartMonth == sendTime.month &&
                        calMonthStartDay == sendTime.day) {
                    monthLuckPeriod = 0;
                } else {
                    monthLuckPeriod = -1;
                }
            } else {
                if (calMonthStartYear == sendTime.year) {
                    int startDay = u.dayOfYear(calMonthStartDay, calMonthStartMonth, calMonthStartYear);
                    int currDay = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                    monthLuckPeriod = currDay - startDay;
                } else {
                    int restStart = u.daysInYear(calMonthStartYear) - u.dayOfYear(calMonthStartDay, calMonthStartMonth, calMonthStartYear);
                    int rest = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                    int diff = 0;

                    if (calMonthStartYear <= sendTime.year) {
                        int startY = calMonthStartYear;
                        while (++startY < sendTime.year) {
                            diff += u.daysInYear(startY);
                        }
                    }

                    monthLuckPeriod = restStart + rest + diff;
                }
            }

            int m = monthLuckPeriod;

            if (m < 0) {
                if (prevYLStartTime > sendTime.millis) {
                    if (calPrevYearStartYear == sendTime.year &&
                            calPrevYearStartMonth == sendTime.month &&
                            calPrevYearStartDay == sendTime.day) {
                        prevYearLuckPeriod = 0;
                    } else {
                        prevYearLuckPeriod = -1;
                    }
                } else {
                    if (calPrevYearStartYear == sendTime.year) {
                        int startDay = u.dayOfYear(calPrevYearStartDay, calPrevYearStartMonth, calPrevYearStartYear);
                        int currDay = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                        prevYearLuckPeriod = currDay - startDay;
                    } else {
                        int restStart = u.daysInYear(calPrevYearStartYear) - u.dayOfYear(calPrevYearStartDay, calPrevYearStartMonth, calPrevYearStartYear);
                        int rest = u.dayOfYear(sendTime.day, sendTime.month, sendTime.year);
                        int diff = 0;

                        if (calPrevYearStartYear > sendTime.year) {
                        } else {
                            int startY = calPrevYearStartYear;
                            while (++startY < sendTime.year) {
                                diff += u.daysInYear(startY);
                            }
                        }

                        prevYearLuckPeriod = restStart + rest + diff;
                    }
                }

                y = prevYearLuckPeriod;

                if (y >= 0) {
                    isIndexForward = true;
                } else {
                    isIndexForward = false;
                }
            } else {
                isIndexForward = false;
            }
        }

        // A caller-supplied offset. Example: branch 辰, backward, luckForward -4 gives
        // wrapIndex(6,-4,false), which walks 4 back to 2.
        int offset = luckForward;

        if (dayBranchText.equals("子") || dayBranchText.equals("午") || dayBranchText.equals("卯") || dayBranchText.equals("酉")) {
            int firstLuck = isIndexForward ? indexOfBaseStars : 9;
            result = wrapIndex(firstLuck, offset, isIndexForward);
        }

        if (dayBranchText.equals("寅") || dayBranchText.equals("申") || dayBranchText.equals("巳") || dayBranchText.equals("亥")) {
            int baseStar = isIndexForward ? 7 : 3;
            result = wrapIndex(baseStar, offset, isIndexForward);
        }

        if (dayBranchText.equals("辰") || dayBranchText.equals("戌") || dayBranchText.equals("丑") || dayBranchText.equals("未")) {
            int baseStar = isIndexForward ? 4 : 6;
            result = wrapIndex(baseStar, offset, isIndexForward);
        }

        LuckResult luckResult = new LuckResult();
        luckResult.forward = isIndexForward;
        luckResult.luckIndex = result;

        return luckResult;
    }
    /**
     * Same nine anchors, order, starts and directions as computeYearLuck. Here each anchor is
     * first moved to the 甲子 day at or after it, and the walk length is the compareDates result for
     * the first anchor whose result is nonnegative. That count therefore sets both the branch and
     * the position.
     */
    public final LuckResult computeMonthLuck(int year, int month, int day, LunarDayInfo lunarDayInfo) {
        LuckResult result = new LuckResult();

        long yearMillis = lunarDayInfo.thisMonthCells.get(yearIndex).date.getTime();
        long monthMillis = lunarDayInfo.thisMonthCells.get(monthIndex).date.getTime();
        long dayMillis = lunarDayInfo.thisMonthCells.get(dayIndex).date.getTime();
        long hourMillis = lunarDayInfo.thisMonthCells.get(hourIndex).date.getTime();
        long prevHourMillis = lunarDayInfo.prevMonthCells.get(hourIndex).date.getTime();
        long yearLuckMillis = lunarDayInfo.thisMonthCells.get(yearLuckIndex).date.getTime();
        long prevYLMillis = lunarDayInfo.prevMonthCells.get(yearLuckIndex).date.getTime();
        long monthLuckMillis = lunarDayInfo.thisMonthCells.get(monthLuckIndex).date.getTime();
        long prevMonthLuckMillis = lunarDayInfo.prevMonthCells.get(monthLuckIndex).date.getTime();

        // Each of these makes up to 61 calls to stemBranchOf. Every timestamp must lie no more
        // than 40 whole days before baseMillis, or stemBranchOf's index goes negative.
        DateTime yearLuckJiazi = findJiaziDay(yearLuckMillis, lunarDayInfo.baseMillis);
        DateTime prevYLJiazi = findJiaziDay(prevYLMillis, lunarDayInfo.baseMillis);
        DateTime monthLuckJiazi = findJiaziDay(monthLuckMillis, lunarDayInfo.baseMillis);
        DateTime prevMonthLuckJiazi = findJiaziDay(prevMonthLuckMillis, lunarDayInfo.baseMillis);
        DateTime yearJiazi = findJiaziDay(yearMillis, lunarDayInfo.baseMillis);
        DateTime monthJiazi = findJiaziDay(monthMillis, lunarDayInfo.baseMillis);
        DateTime dayJiazi = findJiaziDay(dayMillis, lunarDayInfo.baseMillis);
        DateTime hourJiazi = findJiaziDay(hourMillis, lunarDayInfo.baseMillis);
        DateTime prevHourJiazi = findJiaziDay(prevHourMillis, lunarDayInfo.baseMillis);

        // These are the start positions, one per anchor, in the order the checks below use them.
        // Forward and backward are fixed per check, not stored here.
        int walkYearLuck = 7;
        int walkYear = 1;
        int walkHour = 6;
        int walkDay = 3;
        int walkMonth = 9;
        int walkYearAgain = 4;
        int walkPrevMonthLuck = 7;
        int walkPrevYearLuck = 1;
        int walkPrevHour = 6;
        int days;
        boolean isIndexForward;

        DateTime sendTime = new DateTime(year, month, day, 0,1);
        DateTime currTime = sendTime;

        CalendarUtil u = new CalendarUtil();

        // A nonnegative compareDates(anchor, sendTime) is taken to mean the anchor's 甲子 day has
        // been reached, and the value becomes the step count.
        days = u.compareDates(monthLuckJiazi, sendTime);

        // Example: 20 days after the month-luck 甲子 day gives 20%9=2, and 7+2=9, so 9.
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkYearLuck, days, true);
            result.forward = true;
            return result;
        }

        days = u.compareDates(yearLuckJiazi, sendTime);

        if (days >= 0) {
            result.luckIndex = wrapIndex(walkYear, days, true);
            result.forward = true;
            return result;
        }

        days = u.compareDates(hourJiazi, sendTime);
        if (days >= 0) {
            // Example: 11 days after the hour anchor's 甲子 day, walking backward from 6, gives
            // 11%9=2, so 4.
            result.luckIndex = wrapIndex(walkHour, days, false);
            result.forward = false;
            return result;
        }

        days = u.compareDates(dayJiazi, sendTime);
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkDay, days, false);
            result.forward = false;
            return result;
        }

        days = u.compareDates(monthJiazi, sendTime);
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkMonth, days, false);
            result.forward = false;
            return result;
        }

        days = u.compareDates(yearJiazi, sendTime);
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkYearAgain, days, true);
            result.forward = true;
            return result;
        }

        days = u.compareDates(prevMonthLuckJiazi, sendTime);
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkPrevMonthLuck, days, true);
            result.forward = true;
            return result;
        }

        days = u.compareDates(prevYLJiazi, sendTime);
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkPrevYearLuck, days, true);
            result.forward = true;
            return result;
        }

        days = u.compareDates(prevHourJiazi, sendTime);
        if (days >= 0) {
            result.luckIndex = wrapIndex(walkPrevHour, days, false);
            // This block's walk runs backward, and backward is reported.
            result.forward = false;
            return result;
        }
        // This is reached only when every shifted anchor lies after the requested date. It returns
        // luckIndex 0 and forward true.
        return result;
    }

    /**
     * Walks a ring of nine positions from start by |days| steps. Forward wraps past 9 back to 1,
     * and backward wraps below 1 to 9. For start in 1..9 the result is always in 1..9, and a days
     * value of 0 or any multiple of 9 returns start.
     */
    public final int wrapIndex(int start, int days, boolean isForward) {
        int index;

        if (days > 0) {
            // positive, fall through
        } else {
            if (days < 0) {
                days = days * (-1);
                // fall through
            } else {
                return start;
            }
        }

        // Only the remainder matters. Example: wrapIndex(4,13,true) gives k=4 and f=8, so 8, and
        // wrapIndex(4,13,false) gives b=0, so 9.
        int k = days % 9;

        if (isForward) {
            int f = start + k;
            // A sum of exactly 9 or 18 would be 0 mod 9, so it is mapped to 9 to keep positions
            // 1-based.
            index = f % 9 == 0
                    ? 9
                    : f % 9;
        } else {
            int b = start - k;
            // With start at least 1 and k at most 8, b is at least -7, so adding 9 lands in 2..9.
            // For example, start 2 and k 5 give -3, so 6.
            index = b <= 0 ? 9 + b : b;
        }

        return index;
    }

    /**
     * Maps a time to a sixty-cycle name. The day of baseTime has index 40, and each whole day
     * later adds one. Example: 25 days after baseTime gives 65%60=5.
     */
    public String stemBranchOf(long time, long baseTime) {
        int idx = 40;
        // Integer division truncates toward zero, so a time 12 hours before baseTime still counts
        // as day 0, which is index 40.
        idx += (int) ((time - baseTime) / (1000l * 24l * 60l * 60l));
        // A time more than 40 whole days before baseTime leaves idx negative after %. The array
        // lookup then throws ArrayIndexOutOfBoundsException.
        idx = idx % 60;
        return GanZhiTable.sexagenaryNames[idx];
    }

    // Steps forward one day at a time (at most 61 steps) until the day's stem-branch is 甲子.
    public final DateTime findJiaziDay(long current, long baseMillis) {
        // next starts equal to current, so a day that is already 甲子 is returned unmoved.
        long next = current;
        String currDayText = stemBranchOf(current, baseMillis);
        int i = 0;

        // The condition tests i before incrementing it, so the body runs for i = 0 through 60.
        // Whole-day steps keep the time of day of the original timestamp.
        while (i++ <= 60) {
            if (!currDayText.equals("甲子")) {
                long ONE_DAY = (1000l * 24l * 60l * 60l);
                next = current + ONE_DAY;
                currDayText = stemBranchOf(next, baseMillis);
                current = next;
            } else {
                break;
            }
        }

        DateTime dt = new DateTime(next);
        return dt;
    }

    /**
     * Reduces the last two digits of the year to a single digit by summing digits twice. For
     * 1900..1999 it returns 10 minus that digit, for 2000..2099 it returns 9 minus it with 0
     * mapped to 9, and for any other year it returns 0.
     */
    public int yearLuckOffset(int year)
    {
        if (year >= 1900 && year <= 1999)
        {
            // Example: 1987 gives 87, then 15, then 6, so the method returns 4. 1999 gives 99,
            // then 18, then 9, so it returns 1. 1900 gives 0 and returns 10.
            int modYear = year - 1900;
            if (modYear >= 10)
            {
                modYear = (modYear / 10) + (modYear % 10);
            }

            // Two reductions suffice, since the first turns at most 99 into at most 18.
            if (modYear >= 10)
            {
                modYear = (modYear / 10) + (modYear % 10);
            }

            return 10 - modYear;
        }
        else if (year >= 2000 && year <= 2099)
        {
            int modYear = year - 2000;
            if (modYear >= 10)
            {
                modYear = (modYear / 10) + (modYear % 10);
            }

            if (modYear >= 10)
            {
                modYear = (modYear / 10) + (modYear % 10);
            }

            // Example: 2024 gives 24, then 6, so f is 3. 2009 gives 9, so f is 0, which is
            // returned as 9. 2000 gives 9 as well.
            int f = 9 - modYear;
            if (f == 0) return 9;
            else return f;
        }

        return 0;
    }

    /**
     * Same 1..9 ring walk as wrapIndex, but the step count is GanZhiTable.indexOf(s) for a
     * stem-branch name rather than a day count. An offset of 0 returns indexOfBaseStars unchanged.
     * A negative offset is walked by its magnitude in the chosen direction.
     */
    public final int computeIndexFromText(String s, int indexOfBaseStars, boolean isForward) {
        int ud = GanZhiTable.indexOf(s);

        if (ud > 0) {

        } else {
            if (ud < 0) {
                ud = ud * (-1);
            } else {
                return indexOfBaseStars;
            }
        }

        // Example: an indexOf result of 25 gives k=7. Forward from 7 gives 14, so 5, and backward
        // from 7 gives 0, so 9.
        int k = ud % 9;

        int index = indexOfBaseStars;
        if (isForward) {
            int f = indexOfBaseStars + k;
            index = f % 9 == 0
                    ? 9
                    : f % 9;
        } else {
            int b = indexOfBaseStars - k;
            index = b <= 0 ? 9 + b : b;
        }

        return index;
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing BaziCalculator. The
     * luck methods create it with this. The defaults, luckIndex 0 and forward true, are what
     * computeYearLuck and computeMonthLuck return when no anchor is reached.
     */
    public class LuckResult {
        public int luckIndex = 0;
        public boolean forward = true;
    }

    /**
     * Walks backward from a start chosen by the year branch's group (8, 2 or 5) by solarTerm minus
     * one steps. Example: solarTerm 5 in the 寅 group gives wrapIndex(2,4,false) = 2-4 = -2, so 7.
     */
    public final int monthXingIndex(LunarDayInfo lunarDayInfo) {

        int solarTerm = lunarDayInfo.solarTerm;

        // solarTerm 1 gives offset 0, which returns the group's start unchanged. A solarTerm of 0
        // gives -1, which wrapIndex walks as one step.
        int solarTermEntryIdx = solarTerm - 1;
        int m = solarTermEntryIdx;

        // The label, the value and a tag go to StringUtils.logValue before and after the lookup.
        // This leaves the result unchanged.
        StringUtils.logValue("monthIndexOffset ", m, "test");

        int result = 0;

        // This is the second character of yearPillar, so yearPillar needs at least two characters.
        // A branch outside the three groups leaves result at 0.
        String yearBranchText = lunarDayInfo.yearPillar.substring(1,2);

        int offset = m;

        if (yearBranchText.equals("子") || yearBranchText.equals("午") || yearBranchText.equals("卯") || yearBranchText.equals("酉")) {
            result = wrapIndex(8, offset, false);
        }

        if (yearBranchText.equals("寅") || yearBranchText.equals("申") || yearBranchText.equals("巳") || yearBranchText.equals("亥")) {
            result = wrapIndex(2, offset, false);
        }

        if (yearBranchText.equals("辰") || yearBranchText.equals("戌") || yearBranchText.equals("丑") || yearBranchText.equals("未")) {
            result = wrapIndex(5, offset, false);
        }

        StringUtils.logValue("_monthXingIndex ", result, "test");

        return result;
    }
}
