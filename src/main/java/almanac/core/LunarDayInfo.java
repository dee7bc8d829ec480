/*
 * Computes the year, month, day and hour sexagenary pillars and the enclosing solar-term interval
 * for one date and time. The constructor only stores the date and time, so computePillars must be
 * called before any pillar, yearCycleIndex, solarTerm or boundary field is read. computePillars
 * reads three years of term lists from a TermTable and name tables from GanZhiTable. The year
 * pillar is found first because its stem picks the month table, and the day pillar comes before
 * the hour pillar because its stem picks the hour table. getHourPillar also writes
 * hourBranchIndex, while the static dayPillarOf repeats only the day arithmetic and touches no
 * instance.
 */
package almanac.core;

import app.util.StringUtils;
import app.dorrorel.listener.GanZhiTable;
import app.ui.listeners.TermTable;
import app.ui.listeners.TimedNote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 单日干支信息：计算年、月、日、时四柱及所在节气区间
 */
public class LunarDayInfo {

    /** 本年节气列表 */
    public List<TimedNote> thisMonthCells = null;

    /** 上一年节气列表 */
    public List<TimedNote> prevMonthCells = null;

    /** 下一年节气列表 */
    public List<TimedNote> nextMonthCells = null;

    /** 节气信息对象 */
    public TermTable calendar = new TermTable();

    /** 年 */
    public int year = 0;

    /** 月 */
    public int month = 0;

    /** 日 */
    public int day = 0;

    /** 时 */
    public int hour = 0;

    /** 分 */
    public int minute = 0;

    /** 以立春为界的年份 */
    public int yearCycleIndex = 0;

    /** 以节气为界的月序，立春起为1 */
    public int solarTerm = 0;

    /** 年柱 */
    public String yearPillar = null;

    /** 月柱 */
    public String monthPillar = null;

    /** 日柱 */
    public String dayPillar = null;

    /** 时柱 */
    public String hourPillar = null;

    /** 给定日期转换成毫秒值 */
    public long timeMillis = 0;

    /** 所在节气区间起点的毫秒值 */
    public long boundaryMillis = 0;

    /** 所在节气区间终点的毫秒值 */
    public long nextBoundaryMillis = 0;

    /** 所在节气区间终点的节气名 */
    public String solarTermName = null;

    /** 基准日（1900-01-31）毫秒值 */
    public long baseMillis = 0;

    /** 基准日 */
    public Date baseDate = null;

    /** 给定日期时间 */
    public Date date = null;

    /** 时支序号（0-11，子至亥） */
    public int hourBranchIndex = 0;

    /**
     * 构造函数
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param hour   时
     * @param minute 分
     * @param second 未使用
     */
    public LunarDayInfo(int year, int month, int day, int hour, int minute,
                        int second) {
        new ArrayList<TimedNote>();
        new ArrayList<TimedNote>();
        this.baseMillis = 0L;
        this.baseDate = null;
        this.date = null;
        this.hourBranchIndex = 0;

        // The values are stored without range checks. They only meet validation when
        // computePillars formats them into a date string and parses it.
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * 计算年、月、日、时四柱及所在节气区间
     *
     * @return true=成功，false=失败
     */
    public boolean computePillars() {
        // Both this date and the base date are parsed in GMT, so their millisecond difference is
        // plain wall-clock arithmetic with no daylight-saving shifts. That lets the later division
        // by 86,400,000 count whole calendar days.
        SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        baseFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String monthStr = "" + this.month;
        // Month, day, hour and minute below 10 get a leading zero to fit the two-digit pattern.
        // For example, month 3, day 7, 9:05 become 03, 07, 09 and 05. The year is appended as a
        // plain int.
        if (this.month < 10) {
            monthStr = StringUtils.newBuilder("0").append(this.month).toString();
        }
        String dayStr = StringUtils.newBuilder("").append(this.day).toString();
        if (this.day < 10) {
            dayStr = StringUtils.newBuilder("0").append(this.day).toString();
        }
        String hourStr = StringUtils.newBuilder("").append(this.hour).toString();
        if (this.hour < 10) {
            hourStr = StringUtils.newBuilder("0").append(this.hour).toString();
        }
        String minuteStr = StringUtils.newBuilder("").append(this.minute).toString();
        if (this.minute < 10) {
            minuteStr = StringUtils.newBuilder("0").append(this.minute).toString();
        }
        StringBuilder sb = new StringBuilder();
        StringUtils.appendIntParts(sb, this.year, "-", monthStr, "-");
        StringUtils.appendParts(sb, dayStr, " ", hourStr, ":");
        // The literal :01 supplies the seconds, so the constructor's second argument never affects
        // any result.
        String secondStr = StringUtils.concat(sb, minuteStr, ":01");
        boolean success = true;
        try {
            // 解析给定日期时间
            this.date = baseFormat.parse(secondStr);
            // 基准时间为1900年1月31日
            this.baseDate = baseFormat.parse("1900-01-31 00:00:00");
            this.baseMillis = this.baseDate.getTime();
            this.timeMillis = this.date.getTime();
        } catch (Exception e) {
            // A parse failure returns false before any term list, boundary or pillar field is
            // touched, so values from an earlier successful call stay in place.
            success = false;
            e.printStackTrace();
            return success;
        }
        int yearValue = this.year;
        // Lists kept from an earlier call are emptied only when they hold more than one entry. The
        // three fields are then replaced in any case by fresh results from calendar.
        if (this.thisMonthCells != null && this.thisMonthCells.size() > 1) {
            this.thisMonthCells.clear();
        }
        if (this.prevMonthCells != null && this.prevMonthCells.size() > 1) {
            this.prevMonthCells.clear();
        }
        if (this.nextMonthCells != null && this.nextMonthCells.size() > 1) {
            this.nextMonthCells.clear();
        }
        // 获得本年及前后一年的节气数据
        this.thisMonthCells = this.calendar.getYearTerms(yearValue);
        this.prevMonthCells = this.calendar.getYearTerms(yearValue - 1);
        this.nextMonthCells = this.calendar.getYearTerms(yearValue + 1);
        // A missing list ends the computation with false, but only after the list fields have
        // already been overwritten.
        if (this.thisMonthCells == null || this.prevMonthCells == null
                || this.nextMonthCells == null) {
            success = false;
            return success;
        }
        long currentTime = this.timeMillis;
        if (this.prevMonthCells != null && this.thisMonthCells != null) {
            // 当年立春时间
            long springBeginTime = this.prevMonthCells.get(21).date.getTime();
            // 次年立春时间
            long springEndTime = this.thisMonthCells.get(21).date.getTime();
            // The year changes at 立春, not on 1 January. For example, a date of 2024-01-20 lies
            // before prevMonthCells.get(21), so yearCycleIndex becomes 2023. The three branches
            // cover every time value, so one of them always assigns yearCycleIndex.
            if (currentTime < springBeginTime) {
                // 当年立春之前，属前一年
                this.yearCycleIndex = yearValue - 1;
            } else if (currentTime >= springEndTime) {
                // 次年立春之后，属后一年
                this.yearCycleIndex = yearValue + 1;
            } else if (currentTime >= springBeginTime
                    && currentTime < springEndTime) {
                // 当年立春到次年立春之间，即当年
                this.yearCycleIndex = yearValue;
            }
        } else {
            this.yearCycleIndex = -1;
        }
        if (this.yearCycleIndex == -1) {
            success = false;
            return success;
        }
        // 以1804年为基准求年柱在六十甲子中的序号
        int yearOffset = this.yearCycleIndex - 1804;
        // Years before 1804 give a negative offset, which goes through StringUtils.wrapNegative
        // with 60 before the modulo, since a negative remainder cannot index the table. For
        // example, 2024 gives 220, and 220 % 60 = 40.
        if (yearOffset < 0) {
            yearOffset = StringUtils.wrapNegative(yearOffset,
                    60, 60);
        }
        int cycleIndex = yearOffset % 60;
        this.yearPillar = GanZhiTable.sexagenaryNames[cycleIndex];
        if (this.yearPillar == null) {
            success = false;
            return success;
        }
        // currentTime is read again from timeMillis; nothing above changes it, so both phases
        // compare the same instant.
        currentTime = this.timeMillis;
        // 依次比较各节气区间，立春起为1月
        int monthIndex = -1;
        // Intervals are tested in time order, from this year's 立春 at prevMonthCells.get(21)
        // onward, and each step moves the old end to the new start. Every interval is half-open,
        // so a time exactly on a boundary belongs to the month that begins there. solarTermName
        // always names the end of the interval under test.
        if (this.prevMonthCells != null && this.thisMonthCells != null) {
            this.boundaryMillis = this.prevMonthCells.get(21)
                    .date.getTime();
            this.nextBoundaryMillis = this.prevMonthCells.get(23)
                    .date.getTime();
            this.solarTermName = "惊蛰";
            if (currentTime >= this.boundaryMillis
                    && currentTime < this.nextBoundaryMillis) {
                monthIndex = 1;
            } else {
                this.boundaryMillis = this.nextBoundaryMillis;
                // List positions advance by two per month (1, 3, 5 and on to 23), so only odd
                // positions serve as month boundaries here.
                this.nextBoundaryMillis = this.thisMonthCells.get(1).date.getTime();
                this.solarTermName = "清明";
                if (currentTime >= this.boundaryMillis
                        && currentTime < this.nextBoundaryMillis) {
                    monthIndex = 2;
                } else {
                    this.boundaryMillis = this.nextBoundaryMillis;
                    this.nextBoundaryMillis = this.thisMonthCells.get(3).
                            date.getTime();
                    this.solarTermName = "立夏";
                    if (currentTime >= this.boundaryMillis
                            && currentTime < this.nextBoundaryMillis) {
                        monthIndex = 3;
                    } else {
                        this.boundaryMillis = this.nextBoundaryMillis;
                        this.nextBoundaryMillis = this.thisMonthCells.get(5)
                                .date.getTime();
                        this.solarTermName = "芒种";
                        if (currentTime >= this.boundaryMillis
                                && currentTime < this.nextBoundaryMillis) {
                            monthIndex = 4;
                        } else {
                            this.boundaryMillis = this.nextBoundaryMillis;
                            this.nextBoundaryMillis = this.thisMonthCells
                                    .get(7).date.getTime();
                            this.solarTermName = "小暑";
                            if (currentTime >= this.boundaryMillis
                                    && currentTime < this.nextBoundaryMillis) {
                                monthIndex = 5;
                            } else {
                                this.boundaryMillis = this.nextBoundaryMillis;
                                this.nextBoundaryMillis = this.thisMonthCells
                                        .get(9).date.getTime();
                                this.solarTermName = "立秋";
                                if (currentTime >= this.boundaryMillis
                                        && currentTime
                                        < this.nextBoundaryMillis) {
                                    monthIndex = 6;
                                } else {
                                    this.boundaryMillis = this.nextBoundaryMillis;
                                    this.nextBoundaryMillis = this.thisMonthCells
                                            .get(11).date.getTime();
                                    this.solarTermName = "白露";
                                    if (currentTime >= this.boundaryMillis
                                            && currentTime
                                            < this.nextBoundaryMillis) {
                                        monthIndex = 7;
                                    } else {
                                        this.boundaryMillis = this.nextBoundaryMillis;
                                        this.nextBoundaryMillis = this.
                                                thisMonthCells
                                                .get(13).date.getTime();
                                        this.solarTermName = "寒露";
                                        if (currentTime >= this.boundaryMillis
                                                && currentTime
                                                < this.nextBoundaryMillis) {
                                            monthIndex = 8;
                                        } else {
                                            this.boundaryMillis = this.
                                                    nextBoundaryMillis;
                                            this.nextBoundaryMillis = this.
                                                    thisMonthCells.get(15)
                                                    .date.getTime();
                                            this.solarTermName = "立冬";
                                            if (currentTime >= this.boundaryMillis
                                                    && currentTime
                                                    < this.nextBoundaryMillis) {
                                                monthIndex = 9;
                                            } else {
                                                this.boundaryMillis = this.
                                                        nextBoundaryMillis;
                                                this.nextBoundaryMillis = this.
                                                        thisMonthCells
                                                        .get(17).date.getTime();
                                                this.solarTermName = "大雪";
                                                if (currentTime >= this.boundaryMillis
                                                        && currentTime
                                                        < this.nextBoundaryMillis) {
                                                    monthIndex = 10;
                                                } else {
                                                    this.boundaryMillis = this.
                                                            nextBoundaryMillis;
                                                    this.nextBoundaryMillis = this.
                                                            thisMonthCells
                                                            .get(19).date.getTime();
                                                    this.solarTermName = "小寒";
                                                    if (currentTime >= this.boundaryMillis
                                                            && currentTime
                                                            < this.nextBoundaryMillis) {
                                                        monthIndex = 11;
                                                    } else {
                                                        this.boundaryMillis = this.
                                                                nextBoundaryMillis;
                                                        this.nextBoundaryMillis = this.
                                                                thisMonthCells
                                                                .get(21).date.
                                                                getTime();
                                                        this.solarTermName = "立春";
                                                        if (currentTime >= this.boundaryMillis
                                                                && currentTime
                                                                < this.nextBoundaryMillis) {
                                                            // Month 12 is the 小寒 to 立春 span, with 立春 at this
                                                            // list's position 21. Past that, the numbering
                                                            // starts again at 1 for the following year's 立春 to
                                                            // 惊蛰 span and continues into nextMonthCells.
                                                            monthIndex = 12;
                                                        } else {
                                                            this.boundaryMillis = this.
                                                                    nextBoundaryMillis;
                                                            this.nextBoundaryMillis = this.
                                                                    thisMonthCells
                                                                    .get(23)
                                                                    .date.getTime();
                                                            this.solarTermName = "惊蛰";
                                                            if (currentTime >= this.boundaryMillis
                                                                    && currentTime
                                                                    < this.nextBoundaryMillis) {
                                                                monthIndex = 1;
                                                            } else {
                                                                this.boundaryMillis = this.
                                                                        nextBoundaryMillis;
                                                                this.nextBoundaryMillis = this.
                                                                        nextMonthCells
                                                                        .get(1).
                                                                        date.getTime();
                                                                this.solarTermName = "清明";
                                                                if (currentTime >= this.boundaryMillis
                                                                        && currentTime
                                                                        < this.nextBoundaryMillis) {
                                                                    monthIndex = 2;
                                                                } else {
                                                                    this.boundaryMillis = this.
                                                                            nextBoundaryMillis;
                                                                    this.nextBoundaryMillis = this.
                                                                            nextMonthCells
                                                                            .get(3).
                                                                            date.
                                                                            getTime();
                                                                    this.solarTermName = "立夏";
                                                                    if (currentTime >= this.boundaryMillis
                                                                            && currentTime
                                                                            < this.nextBoundaryMillis) {
                                                                        monthIndex = 3;
                                                                    } else {
                                                                        // 再比较上一年列表中的大雪至立春区间
                                                                        this.boundaryMillis = this.
                                                                                prevMonthCells.
                                                                                get(15).
                                                                                date.getTime();
                                                                        this.nextBoundaryMillis = this.
                                                                                prevMonthCells
                                                                                .get(17).
                                                                                date.getTime();
                                                                        this.solarTermName = "大雪";
                                                                        // The code steps back to the previous list's 立冬 to
                                                                        // 立春 span only after every forward interval has
                                                                        // failed. That span holds the January months before
                                                                        // this year's 立春. For example, 2024-01-03 falls
                                                                        // between prevMonthCells.get(17) and get(19), giving
                                                                        // monthIndex 11.
                                                                        if (currentTime >= this.boundaryMillis
                                                                                && currentTime
                                                                                < this.nextBoundaryMillis) {
                                                                            monthIndex = 10;
                                                                        } else {
                                                                            this.boundaryMillis = this.
                                                                                    nextBoundaryMillis;
                                                                            this.nextBoundaryMillis = this.
                                                                                    prevMonthCells
                                                                                    .get(19)
                                                                                    .date.getTime();
                                                                            this.solarTermName = "小寒";
                                                                            if (currentTime >= this.boundaryMillis
                                                                                    && currentTime
                                                                                    < this.nextBoundaryMillis) {
                                                                                monthIndex = 11;
                                                                            } else {
                                                                                this.boundaryMillis = this.
                                                                                        nextBoundaryMillis;
                                                                                this.nextBoundaryMillis = this.
                                                                                        prevMonthCells
                                                                                        .get(21)
                                                                                        .date.getTime();
                                                                                this.solarTermName = "立春";
                                                                                if (currentTime >= this.boundaryMillis
                                                                                        && currentTime
                                                                                        < this.nextBoundaryMillis) {
                                                                                    monthIndex = 12;
                                                                                } else {
                                                                                    // When nothing matches, monthIndex is -1, and the
                                                                                    // boundary fields and solarTermName keep the last
                                                                                    // pair tested, the previous list's 小寒 to 立春.
                                                                                    monthIndex = -1;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            monthIndex = -1;
        }
        this.solarTerm = monthIndex;
        // Any index of zero or below returns false, and yearPillar, already set, stays as
        // computed. On success solarTerm lies in 1 to 12, with 1 for 立春 to 惊蛰 and 12 for 小寒 to 立春.
        if (this.solarTerm <= 0) {
            success = false;
            return success;
        }
        // The year stem, the first character of yearPillar, selects one of five 12-entry month
        // tables, each shared by two stems. Since solarTerm runs 1 to 12, solarTerm - 1 indexes 0
        // to 11; for example, the 立春 to 惊蛰 month reads entry 0. Any other first character leaves
        // monthPillar null and ends with false.
        String c = this.yearPillar.substring(0, 1);
        if (c.equals("甲") || c.equals("己")) {
            this.monthPillar = GanZhiTable.jiaJiMonths[this.solarTerm - 1];
        } else if (c.equals("乙") || c.equals("庚")) {
            this.monthPillar = GanZhiTable.yiGengMonths[this.solarTerm - 1];
        } else if (c.equals("丙") || c.equals("辛")) {
            this.monthPillar = GanZhiTable.bingXinMonths[this.solarTerm - 1];
        } else if (c.equals("丁") || c.equals("壬")) {
            this.monthPillar = GanZhiTable.dingRenMonths[this.solarTerm - 1];
        } else if (c.equals("戊") || c.equals("癸")) {
            this.monthPillar = GanZhiTable.wuGuiMonths[this.solarTerm - 1];
        } else {
            this.monthPillar = null;
        }
        if (this.monthPillar == null) {
            success = false;
            return success;
        }
        // 得到与基准时间差的天数
        long timeDiff = this.timeMillis - this.baseMillis;
        int dayOffset = 0;
        // Java integer division truncates toward zero, so before the base date one day is
        // subtracted first to round down. For example, 1900-01-30 00:00:01 gives -86,399,000 ms,
        // and (-86,399,000 - 86,400,000) / 86,400,000 truncates to -1. That negative count then
        // goes through StringUtils.wrapNegative with 60, so the modulo below can index the table.
        if (timeDiff >= 0L) {
            // For example, 1900-02-01 00:00:01 is 86,401,000 ms after the base, which divides to
            // day 1.
            dayOffset = (int) (timeDiff / 86400000L);
        } else {
            dayOffset = (int) ((timeDiff - 86400000L) / 86400000L);
            dayOffset = StringUtils.wrapNegative(dayOffset, 60, 60);
        }
        // 基准日对应六十甲子序号40
        dayOffset += 40;
        // Day 1 becomes 41, and twenty days after the base the sum reaches 60, which wraps to 0.
        dayOffset %= 60;
        this.dayPillar = GanZhiTable.sexagenaryNames[dayOffset];
        if (this.dayPillar == null) {
            success = false;
            return success;
        }
        c = this.dayPillar.substring(0, 1);
        // Hour 23 already belongs to the next day's first two-hour branch. So the hour pillar is
        // looked up with the next sexagenary day and hour 0, while dayPillar itself keeps the
        // calendar day. For example, a day at index 59 wraps to index 0, and hourBranchIndex ends
        // as 0.
        if (this.hour == 23) {
            // 23点按次日00点计
            int dayIndex = GanZhiTable.indexOf(this.dayPillar);
            if (dayIndex < 0) {
                success = false;
                return success;
            }
            dayOffset = dayIndex + 1;
            dayOffset %= 60;
            this.hourPillar = getHourPillar(GanZhiTable.sexagenaryNames[dayOffset],
                    0);
        } else {
            // For every other hour, the current day's stem picks the hour table, and a null result
            // ends with false.
            this.hourPillar = getHourPillar(this.dayPillar,
                    this.hour);
            if (this.hourPillar == null) {
                success = false;
                return success;
            }
        }
        // Reaching here means yearPillar, monthPillar and dayPillar were all found and solarTerm
        // lies in 1 to 12.
        success = true;
        return success;
    }

    /**
     * 根据日柱和小时取得时柱表达字串
     *
     * @param dayPillar 日柱
     * @param hour      小时
     * @return 时柱字串
     */
    public final String getHourPillar(String dayPillar, int hour) {
        String hourPillar = null;
        // Hours outside 1 to 22, including negative values and values above 23, also keep index 0
        // because no range below matches. For example, hour 14 falls in 13 to 15 and gets 7.
        int hourBranch = 0;
        // 0点及23点为序号0，1-3点为1，此后每两小时加1，21-23点为11
        if (hour >= 1 && hour < 3) {
            hourBranch = 1;
        }
        if (hour >= 3 && hour < 5) {
            hourBranch = 2;
        }
        if (hour >= 5 && hour < 7) {
            hourBranch = 3;
        }
        if (hour >= 7 && hour < 9) {
            hourBranch = 4;
        }
        if (hour >= 9 && hour < 11) {
            hourBranch = 5;
        }
        if (hour >= 11 && hour < 13) {
            hourBranch = 6;
        }
        if (hour >= 13 && hour < 15) {
            hourBranch = 7;
        }
        if (hour >= 15 && hour < 17) {
            hourBranch = 8;
        }
        if (hour >= 17 && hour < 19) {
            hourBranch = 9;
        }
        if (hour >= 19 && hour < 21) {
            hourBranch = 10;
        }
        if (hour >= 21 && hour < 23) {
            hourBranch = 11;
        }
        // hourBranchIndex is written as a side effect on every call. That includes the hour-23
        // path of computePillars, which passes hour 0.
        this.hourBranchIndex = hourBranch;
        // Only the day stem, the first character, matters. The parameter is reassigned to it, and
        // a first character outside the ten stems listed yields null.
        dayPillar = dayPillar.substring(0, 1);
        if (dayPillar.equals("甲") || dayPillar.equals("己")) {
            hourPillar = GanZhiTable.jiaJiHours[hourBranch];
        } else if (dayPillar.equals("乙") || dayPillar.equals("庚")) {
            hourPillar = GanZhiTable.yiGengHours[hourBranch];
        } else if (dayPillar.equals("丙") || dayPillar.equals("辛")) {
            hourPillar = GanZhiTable.bingXinHours[hourBranch];
        } else if (dayPillar.equals("丁") || dayPillar.equals("壬")) {
            hourPillar = GanZhiTable.dingRenHours[hourBranch];
        } else if (dayPillar.equals("戊") || dayPillar.equals("癸")) {
            hourPillar = GanZhiTable.wuGuiHours[hourBranch];
        } else {
            hourPillar = null;
        }
        return hourPillar;
    }

    /**
     * 计算指定日期的日柱
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 日柱表达字串
     */
    public static String dayPillarOf(int year, int month, int day) {
        Date baseDate = null;
        long timeDiff = 0;
        Date date = null;
        String pillar = "";
        int dayOffset = 0;

        // Static counterpart of the day step in computePillars. It uses the same GMT parsing and
        // 1900-01-31 base but needs no term lists and no instance.
        SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        baseFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 组合成日期时间字符串
        StringBuilder sb = new StringBuilder();
        // Unlike computePillars, month is appended without zero padding.
        sb.append(year);
        sb.append("-");
        sb.append(month);
        sb.append("-");
        StringUtils.appendPairs(sb, day, " ", 0, ":");
        String secondStr = StringUtils.appendIntAndText(sb, 2, ":01");
        try {
            // 解析给定日期
            date = baseFormat.parse(secondStr);
            // 基准时间为1900年1月31日
            baseDate = baseFormat.parse("1900-01-31 00:00:00");
            timeDiff = date.getTime() - baseDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure the initial empty string is returned instead of a pillar.
            return pillar;
        }
        // 得到与基准时间差的天数
        if (timeDiff >= 0L) {
            dayOffset = (int) (timeDiff / 86400000L);
        } else {
            dayOffset = (int) ((timeDiff - 86400000L) / 86400000L);
            dayOffset = StringUtils.wrapNegative(dayOffset, 60, 60);
        }
        // 基准日对应六十甲子序号40
        dayOffset += 40;
        // No hour-23 shift exists here, so the result is always the calendar day's pillar.
        dayOffset %= 60;
        pillar = GanZhiTable.sexagenaryNames[dayOffset];
        return pillar;
    }
}
